/*
 * Typed holder for the ai_ad_tip_layout views: four TextViews under a LinearLayout root. It
 * follows the same inflate-then-bind path as the other bindings. inflate builds the tree, and bind
 * looks up ad_tip_tv, buzaitixing, mSureCardView and mTitle in that order, throwing on the first
 * one that is missing.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class AiAdTipLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adTipTv;

  @NonNull
  public final TextView buzaitixing;

  /**
   * These IDs match AdTipLayoutBinding, but buzaitixing and mSureCardView are typed TextView here.
   * Code written against the CardView fields there cannot use these fields without change.
   */
  @NonNull
  public final TextView mSureCardView;

  @NonNull
  public final TextView mTitle;

  private AiAdTipLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView adTipTv,
      @NonNull TextView buzaitixing, @NonNull TextView mSureCardView, @NonNull TextView mTitle) {
    this.rootView = rootView;
    this.adTipTv = adTipTv;
    this.buzaitixing = buzaitixing;
    this.mSureCardView = mSureCardView;
    this.mTitle = mTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiAdTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiAdTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent only provides layout params during inflation; the root is added to it below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.ai_ad_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiAdTipLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Example: if ad_tip_tv is present but buzaitixing is not, the block breaks with id equal to
    // R.id.buzaitixing, and the exception message carries that resource name.
    missingId: {
      id = R.id.ad_tip_tv;
      TextView adTipTv = ViewBindings.findChildViewById(rootView, id);
      if (adTipTv == null) {
        break missingId;
      }

      id = R.id.buzaitixing;
      TextView buzaitixing = ViewBindings.findChildViewById(rootView, id);
      if (buzaitixing == null) {
        break missingId;
      }

      id = R.id.mSureCardView;
      TextView mSureCardView = ViewBindings.findChildViewById(rootView, id);
      if (mSureCardView == null) {
        break missingId;
      }

      id = R.id.mTitle;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with a different root type fails here.
      return new AiAdTipLayoutBinding((LinearLayout) rootView, adTipTv, buzaitixing, mSureCardView,
          mTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
