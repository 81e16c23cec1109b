/*
 * Binds spinner_dropdown_item_anniversary, whose root is a single TextView, so getRoot and text1
 * return the same view object. inflate creates the view and bind wraps it without any ID lookup.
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

public final class SpinnerDropdownItemAnniversaryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SpinnerDropdownItemAnniversaryBinding(@NonNull TextView rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropdownItemAnniversaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropdownItemAnniversaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the TextView itself; a given parent only supplies layout
    // params, and attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.spinner_dropdown_item_anniversary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDropdownItemAnniversaryBinding bind(@NonNull View rootView) {
    // Fails fast with the message rootView; the casts below throw ClassCastException for any root
    // that is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    return new SpinnerDropdownItemAnniversaryBinding((TextView) rootView,
        (TextView) rootView);
  }
}
