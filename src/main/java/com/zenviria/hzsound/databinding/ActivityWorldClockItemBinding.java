/*
 * Wraps the views of the activity_world_clock_item layout in typed, non-null fields, so callers
 * can reach its two buttons, a button row, a container, a list and a toolbar without repeated
 * lookups. Either inflate overload builds the view tree and passes it to bind. bind can also be
 * called on a tree inflated elsewhere. bind looks up each child by resource ID in a fixed order
 * and either returns a fully populated instance or throws, so every field is set once an instance
 * exists.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ActivityWorldClockItemBinding implements ViewBinding {
  /**
   * Root LinearLayout of the inflated tree; it stays private and is exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final LinearLayout btnStartLayout;

  @NonNull
  public final Button btnTimeZone;

  @NonNull
  public final LinearLayout conversionContainer;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Held as a plain View, so callers that need a specific toolbar type must cast it themselves.
   */
  @NonNull
  public final View toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityWorldClockItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnStart,
      @NonNull LinearLayout btnStartLayout, @NonNull Button btnTimeZone,
      @NonNull LinearLayout conversionContainer, @NonNull RecyclerView mRecyclerView,
      @NonNull View toolbar) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.btnStartLayout = btnStartLayout;
    this.btnTimeZone = btnTimeZone;
    this.conversionContainer = conversionContainer;
    this.mRecyclerView = mRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorldClockItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorldClockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so parent only supplies the root's layout params.
    // Attaching is done by the explicit addView below, and bind then runs on the same root in both
    // cases.
    View root = inflater.inflate(R.layout.activity_world_clock_item, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorldClockItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Each failed lookup jumps straight past the return with id still holding the ID that failed.
    // For example, if btnStart and btnStart_layout are found but btnTimeZone is not, id is
    // R.id.btnTimeZone and the message names that resource.
    missingId: {
      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnStart_layout;
      LinearLayout btnStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnStartLayout == null) {
        break missingId;
      }

      id = R.id.btnTimeZone;
      Button btnTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeZone == null) {
        break missingId;
      }

      id = R.id.conversion_container;
      LinearLayout conversionContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversionContainer == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityWorldClockItemBinding((LinearLayout) rootView, btnStart, btnStartLayout,
          btnTimeZone, conversionContainer, mRecyclerView, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
