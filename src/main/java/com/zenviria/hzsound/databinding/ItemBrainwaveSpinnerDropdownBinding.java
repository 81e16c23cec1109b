/*
 * Binds the item_brainwave_spinner_dropdown layout, whose only view is its TextView root, returned
 * by getRoot and also exposed as text1.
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

public final class ItemBrainwaveSpinnerDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private ItemBrainwaveSpinnerDropdownBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrainwaveSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrainwaveSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the TextView rather than the parent, which bind
    // then casts. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_brainwave_spinner_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrainwaveSpinnerDropdownBinding bind(@NonNull View rootView) {
    // The null check makes a null root fail at once, since the casts below would pass null
    // through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text1 = (TextView) rootView;

    // Both constructor arguments are the same view, so changes made through text1 also change the
    // root.
    return new ItemBrainwaveSpinnerDropdownBinding((TextView) rootView, text1);
  }
}
