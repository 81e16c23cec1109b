/*
 * Binds the kaiping_layout: a LinearLayout root holding a FrameLayout with id splash_container and
 * a view with id toolbar. The inflate overloads both lead to bind. bind finds the two children in
 * that order and throws a NullPointerException naming the first one missing.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class KaipingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as FrameLayout, so callers can add child views into it as a ViewGroup.
   */
  @NonNull
  public final FrameLayout splashContainer;

  /**
   * Only View is required, so any widget with the toolbar id satisfies bind.
   */
  @NonNull
  public final View toolbar;

  private KaipingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout splashContainer, @NonNull View toolbar) {
    this.rootView = rootView;
    this.splashContainer = splashContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KaipingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaipingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The addView below does it, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.kaiping_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaipingLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.splash_container;
      FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast still requires the root itself to be a LinearLayout.
      return new KaipingLayoutBinding((LinearLayout) rootView, splashContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
