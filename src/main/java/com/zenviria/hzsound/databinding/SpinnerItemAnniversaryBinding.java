/*
 * Binds spinner_item_anniversary, a layout made of one TextView; that one object serves as both
 * getRoot and text1, so changes made through either show in the other.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenviria.hzsound.R;

public final class SpinnerItemAnniversaryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SpinnerItemAnniversaryBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemAnniversaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemAnniversaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated TextView rather than parent; attaching,
    // when requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.spinner_item_anniversary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemAnniversaryBinding bind(@NonNull View rootView) {
    // With no child lookups, the null check and the TextView casts are the only failure points:
    // null gives NullPointerException, any other view type ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    return new SpinnerItemAnniversaryBinding((TextView) rootView, (TextView) rootView);
  }
}
