/*
 * Wraps the activity_anniversary_list layout in an object that holds its root CoordinatorLayout
 * and six child views as final fields, so callers look each view up only once. Both inflate
 * overloads end in bind, which finds every child by ID and then either returns a fully filled
 * instance or throws. An instance therefore never holds a missing view, and its fields never
 * change after construction.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenviria.hzsound.R;

public final class ActivityAnniversaryListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final RecyclerView recyclerAnniversary;

  /**
   * Typed as LinearLayout whatever its name says. The generic lookup in bind is cast to this type,
   * so the layout's tv_empty element must be a LinearLayout or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout tvEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * checked are non-null.
   */
  private ActivityAnniversaryListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull ImageView ivBack, @NonNull ImageView ivInfo,
      @NonNull RecyclerView recyclerAnniversary, @NonNull LinearLayout tvEmpty,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.ivBack = ivBack;
    this.ivInfo = ivInfo;
    this.recyclerAnniversary = recyclerAnniversary;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnniversaryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnniversaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and attaches by hand below. The parent is still used to work out layout
    // params, but the view is added only on request. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_anniversary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnniversaryListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the null check, so breaking out leaves id naming the
    // first missing view in this order. For example, if iv_back and tv_title are both absent, only
    // iv_back is reported.
    missingId: {
      id = R.id.fab_add;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.recycler_anniversary;
      RecyclerView recyclerAnniversary = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAnniversary == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      LinearLayout tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The inflated root must itself be a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAnniversaryListBinding((CoordinatorLayout) rootView, fabAdd, ivBack,
          ivInfo, recyclerAnniversary, tvEmpty, tvTitle);
    }
    // Turns the numeric ID into its full resource name, such as com.zenviria.hzsound:id/iv_info,
    // so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
