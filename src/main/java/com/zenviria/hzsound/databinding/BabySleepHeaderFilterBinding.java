/*
 * Binds the baby_sleep_header_filter layout, whose root is a HorizontalScrollView wrapping a
 * LinearLayout with the id filterChipContainer. inflate creates the tree, attaches it only on
 * request, and passes it to bind, which throws naming the id if the container is not found.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class BabySleepHeaderFilterBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout filterChipContainer;

  private BabySleepHeaderFilterBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout filterChipContainer) {
    this.rootView = rootView;
    this.filterChipContainer = filterChipContainer;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BabySleepHeaderFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabySleepHeaderFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind always gets the HorizontalScrollView root and not
    // the parent.
    View root = inflater.inflate(R.layout.baby_sleep_header_filter, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabySleepHeaderFilterBinding bind(@NonNull View rootView) {
    // A single required view, so the check is inline and the message names filterChipContainer
    // directly.
    int id = R.id.filterChipContainer;
    LinearLayout filterChipContainer = ViewBindings.findChildViewById(rootView, id);
    if (filterChipContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
                                              rootView.getResources().getResourceName(id)));
    }

    // The cast needs the bound root to be a HorizontalScrollView; any other root type throws
    // ClassCastException.
    return new BabySleepHeaderFilterBinding((HorizontalScrollView) rootView, filterChipContainer);
  }
}
