/*
 * Binds share_ad_item_layout, exposing two tip TextViews, a tag TextView, the tv_action
 * LinearLayout and the root itself as layoutAllAd. inflate builds the tree, optionally adds it to
 * a parent, and calls bind. bind checks four ids in order and throws on the first one absent. The
 * root needs no lookup.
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

public final class ShareAdItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adTipTv;

  @NonNull
  public final TextView adTipTvTip;

  /**
   * bind assigns the root itself rather than searching by id. This field is therefore the same
   * object as rootView, and it has no failure path.
   */
  @NonNull
  public final LinearLayout layoutAllAd;

  /**
   * Typed as LinearLayout. A view of another class under tv_action makes bind throw
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout tvAction;

  @NonNull
  public final TextView tvTag;

  private ShareAdItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView adTipTv,
      @NonNull TextView adTipTvTip, @NonNull LinearLayout layoutAllAd,
      @NonNull LinearLayout tvAction, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.adTipTv = adTipTv;
    this.adTipTvTip = adTipTvTip;
    this.layoutAllAd = layoutAllAd;
    this.tvAction = tvAction;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareAdItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareAdItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. The root is added to it below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.share_ad_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareAdItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // ad_tip_tv is checked first. If both it and tv_tag are absent, the message names ad_tip_tv.
      id = R.id.ad_tip_tv;
      TextView adTipTv = ViewBindings.findChildViewById(rootView, id);
      if (adTipTv == null) {
        break missingId;
      }

      id = R.id.ad_tip_tv_tip;
      TextView adTipTvTip = ViewBindings.findChildViewById(rootView, id);
      if (adTipTvTip == null) {
        break missingId;
      }

      // Placed between lookups, but it does not change id. A failure at the next lookup still
      // reports the id that was searched for.
      LinearLayout layoutAllAd = (LinearLayout) rootView;

      id = R.id.tv_action;
      LinearLayout tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      return new ShareAdItemLayoutBinding((LinearLayout) rootView, adTipTv, adTipTvTip,
          layoutAllAd, tvAction, tvTag);
    }
    // getResourceName turns the last assigned id into its readable resource name for the thrown
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
