/*
 * Binds the unit_item_adapter_layout resource: a LinearLayout root with two ImageViews, a CardView
 * and two TextViews beneath it. The inflate overloads inflate the resource and call bind, which
 * finds the five children in a fixed order and builds the binding only when every one is present.
 * Otherwise it throws a NullPointerException carrying the first missing id's resource name.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class UnitItemAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * The CardView whose resource id is layout; the field name differs from the id.
   */
  @NonNull
  public final CardView layout_2;

  @NonNull
  public final ImageView mNiceImageView;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final TextView tvVipBadge;

  private UnitItemAdapterLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull CardView layout_2, @NonNull ImageView mNiceImageView, @NonNull TextView mTitle,
      @NonNull TextView tvVipBadge) {
    this.rootView = rootView;
    this.image = image;
    this.layout_2 = layout_2;
    this.mNiceImageView = mNiceImageView;
    this.mTitle = mTitle;
    this.tvVipBadge = tvVipBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitItemAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitItemAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // In the one-argument overload the parent is null, so the root's XML layout params are not
    // applied at inflation time. Attaching is left to the addView below.
    View root = inflater.inflate(R.layout.unit_item_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitItemAdapterLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The id layout maps to the field layout_2 here, so a missing CardView is reported under the
      // name layout.
      id = R.id.layout;
      CardView layout_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout_2 == null) {
        break missingId;
      }

      id = R.id.mNiceImageView;
      ImageView mNiceImageView = ViewBindings.findChildViewById(rootView, id);
      if (mNiceImageView == null) {
        break missingId;
      }

      id = R.id.mTitle;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      // tvVipBadge is checked last, so it is reported only when the other four views exist.
      id = R.id.tvVipBadge;
      TextView tvVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBadge == null) {
        break missingId;
      }

      return new UnitItemAdapterLayoutBinding((LinearLayout) rootView, image, layout_2,
          mNiceImageView, mTitle, tvVipBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
