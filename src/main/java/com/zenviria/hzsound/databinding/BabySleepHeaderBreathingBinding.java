/*
 * Binds the baby_sleep_header_breathing layout, a LinearLayout root holding one
 * BreathingCircleView. The inflate overloads inflate the layout without attaching it, add it to
 * the parent only on request, and then call bind, which fails if the circle view is absent.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.baby_sleep.BreathingCircleView;

public final class BabySleepHeaderBreathingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BreathingCircleView breathingCircle;

  private BabySleepHeaderBreathingBinding(@NonNull LinearLayout rootView,
      @NonNull BreathingCircleView breathingCircle) {
    this.rootView = rootView;
    this.breathingCircle = breathingCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BabySleepHeaderBreathingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabySleepHeaderBreathingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives this layout's root and not the parent.
    View root = inflater.inflate(R.layout.baby_sleep_header_breathing, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabySleepHeaderBreathingBinding bind(@NonNull View rootView) {
    // With only one view to check, a direct null test takes the place of the labeled block used
    // for larger layouts.
    int id = R.id.breathingCircle;
    BreathingCircleView breathingCircle = ViewBindings.findChildViewById(rootView, id);
    if (breathingCircle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
                                              rootView.getResources().getResourceName(id)));
    }

    // The root must itself be a LinearLayout, or this cast throws ClassCastException.
    return new BabySleepHeaderBreathingBinding((LinearLayout) rootView, breathingCircle);
  }
}
