/*
 * Gives typed access to the views of the ad_tip_layout layout: two text views, two card views and
 * an image view under a LinearLayout root. Both inflate overloads feed the inflated tree to bind.
 * bind looks up the five children in declaration order and either returns a complete binding or
 * throws on the first one that is absent.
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

public final class AdTipLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adTipTv;

  /**
   * In this layout buzaitixing and mSureCardView are both CardView, unlike the same-named TextView
   * fields in AiAdTipLayoutBinding.
   */
  @NonNull
  public final CardView buzaitixing;

  @NonNull
  public final ImageView mIvCloseDialog;

  @NonNull
  public final CardView mSureCardView;

  @NonNull
  public final TextView mTitle;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private AdTipLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView adTipTv,
      @NonNull CardView buzaitixing, @NonNull ImageView mIvCloseDialog,
      @NonNull CardView mSureCardView, @NonNull TextView mTitle) {
    this.rootView = rootView;
    this.adTipTv = adTipTv;
    this.buzaitixing = buzaitixing;
    this.mIvCloseDialog = mIvCloseDialog;
    this.mSureCardView = mSureCardView;
    this.mTitle = mTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only supplies layout params here; attachment happens below through
    // addView when it is requested.
    View root = inflater.inflate(R.layout.ad_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdTipLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Lookups run in the order ad_tip_tv, buzaitixing, mIvCloseDialog, mSureCardView, mTitle. A
    // missing mIvCloseDialog leaves id at R.id.mIvCloseDialog even though the first two views were
    // found.
    missingId: {
      id = R.id.ad_tip_tv;
      TextView adTipTv = ViewBindings.findChildViewById(rootView, id);
      if (adTipTv == null) {
        break missingId;
      }

      id = R.id.buzaitixing;
      CardView buzaitixing = ViewBindings.findChildViewById(rootView, id);
      if (buzaitixing == null) {
        break missingId;
      }

      id = R.id.mIvCloseDialog;
      ImageView mIvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (mIvCloseDialog == null) {
        break missingId;
      }

      id = R.id.mSureCardView;
      CardView mSureCardView = ViewBindings.findChildViewById(rootView, id);
      if (mSureCardView == null) {
        break missingId;
      }

      id = R.id.mTitle;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a LinearLayout; any other type fails here with
      // ClassCastException.
      return new AdTipLayoutBinding((LinearLayout) rootView, adTipTv, buzaitixing, mIvCloseDialog,
          mSureCardView, mTitle);
    }
    // Converts the failing numeric ID into a readable resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
