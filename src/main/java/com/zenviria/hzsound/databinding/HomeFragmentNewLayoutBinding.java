/*
 * Binds home_fragment_new_layout, a LinearLayout root with an empty-state LinearLayout and a
 * RecyclerView, both found by bind. The inflate overloads inflate the layout, optionally add it to
 * a parent and hand the root to bind. bind either returns a complete instance or throws
 * NullPointerException naming the absent view.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class HomeFragmentNewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final RecyclerView newHomeRecyclerView;

  private HomeFragmentNewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyStateLayout, @NonNull RecyclerView newHomeRecyclerView) {
    this.rootView = rootView;
    this.emptyStateLayout = emptyStateLayout;
    this.newHomeRecyclerView = newHomeRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with the attach flag false lets the inflater give the root layout params from
    // the parent without adding it; the addView call after this requires parent to be non-null.
    View root = inflater.inflate(R.layout.home_fragment_new_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentNewLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // empty_state_layout is checked before new_home_recycler_view, so if both are missing the
    // message names empty_state_layout.
    missingId: {
      id = R.id.empty_state_layout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.new_home_recycler_view;
      RecyclerView newHomeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (newHomeRecyclerView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new HomeFragmentNewLayoutBinding((LinearLayout) rootView, emptyStateLayout,
          newHomeRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
