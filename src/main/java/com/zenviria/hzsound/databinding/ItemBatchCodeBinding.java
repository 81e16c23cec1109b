/*
 * Binds the item_batch_code layout, a LinearLayout row showing a code. The row has value, plan,
 * status and meta texts, copy and share text views, an llRedeemer LinearLayout, and redeemer
 * avatar, name, gender, region and time views. inflate creates the row, and bind looks up all
 * twelve children by id in field order. bind stops at the first absent child and throws a
 * NullPointerException that names it. A returned binding therefore has every field set, and
 * getRoot gives the outer row to place in a list or container.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ItemBatchCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Copy and share are TextView fields, so the layout must declare them as TextView or a subclass.
   * A different class under these ids fails with ClassCastException in bind.
   */
  @NonNull
  public final TextView btnCodeCopy;

  @NonNull
  public final TextView btnCodeShare;

  @NonNull
  public final ImageView ivRedeemerAvatar;

  /**
   * llRedeemer is a LinearLayout found by id below the root, separate from rootView, which is also
   * a LinearLayout.
   */
  @NonNull
  public final LinearLayout llRedeemer;

  @NonNull
  public final TextView tvCodeMeta;

  @NonNull
  public final TextView tvCodePlan;

  @NonNull
  public final TextView tvCodeStatus;

  @NonNull
  public final TextView tvCodeValue;

  @NonNull
  public final TextView tvRedeemerGender;

  @NonNull
  public final TextView tvRedeemerName;

  @NonNull
  public final TextView tvRedeemerRegion;

  @NonNull
  public final TextView tvRedeemerTime;

  /**
   * The constructor is private, so instances come only from bind, which checks that all twelve
   * views are non-null before calling it.
   */
  private ItemBatchCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCodeCopy,
      @NonNull TextView btnCodeShare, @NonNull ImageView ivRedeemerAvatar,
      @NonNull LinearLayout llRedeemer, @NonNull TextView tvCodeMeta, @NonNull TextView tvCodePlan,
      @NonNull TextView tvCodeStatus, @NonNull TextView tvCodeValue,
      @NonNull TextView tvRedeemerGender, @NonNull TextView tvRedeemerName,
      @NonNull TextView tvRedeemerRegion, @NonNull TextView tvRedeemerTime) {
    this.rootView = rootView;
    this.btnCodeCopy = btnCodeCopy;
    this.btnCodeShare = btnCodeShare;
    this.ivRedeemerAvatar = ivRedeemerAvatar;
    this.llRedeemer = llRedeemer;
    this.tvCodeMeta = tvCodeMeta;
    this.tvCodePlan = tvCodePlan;
    this.tvCodeStatus = tvCodeStatus;
    this.tvCodeValue = tvCodeValue;
    this.tvRedeemerGender = tvRedeemerGender;
    this.tvRedeemerName = tvRedeemerName;
    this.tvRedeemerRegion = tvRedeemerRegion;
    this.tvRedeemerTime = tvRedeemerTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatchCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBatchCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the row parent-derived layout params but
    // returns the row itself, which bind needs as its root. With attachToParent true, the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_batch_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBatchCodeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child so the failing id can be reported.
    int id;
    missingId: {
      id = R.id.btn_code_copy;
      TextView btnCodeCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCodeCopy == null) {
        break missingId;
      }

      id = R.id.btn_code_share;
      TextView btnCodeShare = ViewBindings.findChildViewById(rootView, id);
      if (btnCodeShare == null) {
        break missingId;
      }

      id = R.id.iv_redeemer_avatar;
      ImageView ivRedeemerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRedeemerAvatar == null) {
        break missingId;
      }

      // The ViewBindings lookup searches the root's descendants, so the redeemer group need not be
      // a direct child.
      id = R.id.ll_redeemer;
      LinearLayout llRedeemer = ViewBindings.findChildViewById(rootView, id);
      if (llRedeemer == null) {
        break missingId;
      }

      id = R.id.tv_code_meta;
      TextView tvCodeMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeMeta == null) {
        break missingId;
      }

      id = R.id.tv_code_plan;
      TextView tvCodePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvCodePlan == null) {
        break missingId;
      }

      id = R.id.tv_code_status;
      TextView tvCodeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeStatus == null) {
        break missingId;
      }

      id = R.id.tv_code_value;
      TextView tvCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeValue == null) {
        break missingId;
      }

      id = R.id.tv_redeemer_gender;
      TextView tvRedeemerGender = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemerGender == null) {
        break missingId;
      }

      id = R.id.tv_redeemer_name;
      TextView tvRedeemerName = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemerName == null) {
        break missingId;
      }

      id = R.id.tv_redeemer_region;
      TextView tvRedeemerRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemerRegion == null) {
        break missingId;
      }

      id = R.id.tv_redeemer_time;
      TextView tvRedeemerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemerTime == null) {
        break missingId;
      }

      return new ItemBatchCodeBinding((LinearLayout) rootView, btnCodeCopy, btnCodeShare,
          ivRedeemerAvatar, llRedeemer, tvCodeMeta, tvCodePlan, tvCodeStatus, tvCodeValue,
          tvRedeemerGender, tvRedeemerName, tvRedeemerRegion, tvRedeemerTime);
    }
    // id holds whichever lookup broke out. For example, if tv_code_status is absent, the message
    // names it even when later ids are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
