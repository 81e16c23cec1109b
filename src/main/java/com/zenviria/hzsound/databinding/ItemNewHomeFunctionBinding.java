/*
 * Gives typed, non-null references to the children of the item_new_home_function layout. Both
 * inflate overloads end in bind, which finds each required child by ID, casts the root to
 * FrameLayout and passes everything to the private constructor, so bind is the only way an
 * instance is made. The root FrameLayout ends up in two fields, the private rootView returned by
 * getRoot and the public rootLayout, which always hold the same object. If any required child is
 * absent, bind throws NullPointerException naming that ID rather than returning a partly filled
 * binding.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ItemNewHomeFunctionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivCornerArrow;

  @NonNull
  public final ImageView ivDeleteBadge;

  @NonNull
  public final ImageView ivIconBg;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final FrameLayout rootLayout;

  private ItemNewHomeFunctionBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView image, @NonNull ImageView ivCornerArrow,
      @NonNull ImageView ivDeleteBadge, @NonNull ImageView ivIconBg, @NonNull TextView mTitle,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.image = image;
    this.ivCornerArrow = ivCornerArrow;
    this.ivDeleteBadge = ivDeleteBadge;
    this.ivIconBg = ivIconBg;
    this.mTitle = mTitle;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewHomeFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewHomeFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that suit it.
    // Attaching is left to the next step, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_new_home_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewHomeFunctionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each step writes its ID into id before searching, so a null result breaks out with id
    // holding the failing ID. If card_view is found but image is not, the message names image and
    // the remaining IDs are never searched.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_corner_arrow;
      ImageView ivCornerArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCornerArrow == null) {
        break missingId;
      }

      id = R.id.iv_delete_badge;
      ImageView ivDeleteBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteBadge == null) {
        break missingId;
      }

      id = R.id.iv_icon_bg;
      ImageView ivIconBg = ViewBindings.findChildViewById(rootView, id);
      if (ivIconBg == null) {
        break missingId;
      }

      id = R.id.mTitle;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up: a root that is not a FrameLayout throws
      // ClassCastException here, and only after all six child lookups have succeeded.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new ItemNewHomeFunctionBinding((FrameLayout) rootView, cardView, image, ivCornerArrow,
          ivDeleteBadge, ivIconBg, mTitle, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
