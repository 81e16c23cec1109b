/*
 * Collects the thirteen child views of the activity_user_profile_detail layout (image views, row
 * containers and TextViews) into typed fields around a LinearLayout root. A caller inflates
 * through inflate, which passes the new tree to bind, or calls bind on a tree it already has. bind
 * searches for each id in declaration order and, at the first one missing, throws a
 * NullPointerException naming that resource. The private constructor is reached only when all
 * thirteen were found, so every field of a returned binding is set.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ActivityUserProfileDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout, so the view at R.id.fl_avatar_ring must be that class or a subclass for bind's
   * assignment to succeed.
   */
  @NonNull
  public final FrameLayout flAvatarRing;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDeleteIcon;

  @NonNull
  public final ImageView ivDetailAvatar;

  @NonNull
  public final ImageView ivLogoutRowIcon;

  /**
   * The row fields are container types: rowBatchPurchase and rowRedeemCode must be LinearLayouts,
   * and rowDeleteAccount and rowLogout must be RelativeLayouts, matching the local types bind
   * assigns them to. Changing a row's container class in the layout means changing its type here
   * and in bind too.
   */
  @NonNull
  public final LinearLayout rowBatchPurchase;

  @NonNull
  public final RelativeLayout rowDeleteAccount;

  @NonNull
  public final RelativeLayout rowLogout;

  @NonNull
  public final LinearLayout rowRedeemCode;

  @NonNull
  public final TextView tvDetailNickname;

  @NonNull
  public final TextView tvLoginTimeValue;

  @NonNull
  public final TextView tvUserIdValue;

  @NonNull
  public final TextView tvVipValue;

  /**
   * Private, with bind as the only caller, which keeps every field non-null.
   */
  private ActivityUserProfileDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAvatarRing, @NonNull ImageView ivBack, @NonNull ImageView ivDeleteIcon,
      @NonNull ImageView ivDetailAvatar, @NonNull ImageView ivLogoutRowIcon,
      @NonNull LinearLayout rowBatchPurchase, @NonNull RelativeLayout rowDeleteAccount,
      @NonNull RelativeLayout rowLogout, @NonNull LinearLayout rowRedeemCode,
      @NonNull TextView tvDetailNickname, @NonNull TextView tvLoginTimeValue,
      @NonNull TextView tvUserIdValue, @NonNull TextView tvVipValue) {
    this.rootView = rootView;
    this.flAvatarRing = flAvatarRing;
    this.ivBack = ivBack;
    this.ivDeleteIcon = ivDeleteIcon;
    this.ivDetailAvatar = ivDetailAvatar;
    this.ivLogoutRowIcon = ivLogoutRowIcon;
    this.rowBatchPurchase = rowBatchPurchase;
    this.rowDeleteAccount = rowDeleteAccount;
    this.rowLogout = rowLogout;
    this.rowRedeemCode = rowRedeemCode;
    this.tvDetailNickname = tvDetailNickname;
    this.tvLoginTimeValue = tvLoginTimeValue;
    this.tvUserIdValue = tvUserIdValue;
    this.tvVipValue = tvVipValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated root instead of parent, though the
    // root still takes its layout params from parent. Attaching happens below, and only on
    // request.
    View root = inflater.inflate(R.layout.activity_user_profile_detail, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; addView keeps the layout params set during
      // inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Ids are snake_case while fields are camelCase, so R.id.fl_avatar_ring fills flAvatarRing.
      // The checks follow the field order.
      id = R.id.fl_avatar_ring;
      FrameLayout flAvatarRing = ViewBindings.findChildViewById(rootView, id);
      if (flAvatarRing == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete_icon;
      ImageView ivDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteIcon == null) {
        break missingId;
      }

      id = R.id.iv_detail_avatar;
      ImageView ivDetailAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailAvatar == null) {
        break missingId;
      }

      id = R.id.iv_logout_row_icon;
      ImageView ivLogoutRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoutRowIcon == null) {
        break missingId;
      }

      id = R.id.row_batch_purchase;
      LinearLayout rowBatchPurchase = ViewBindings.findChildViewById(rootView, id);
      if (rowBatchPurchase == null) {
        break missingId;
      }

      // If row_delete_account and tv_vip_value were both missing, the exception would name only
      // row_delete_account, since the search stops at the first gap.
      id = R.id.row_delete_account;
      RelativeLayout rowDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (rowDeleteAccount == null) {
        break missingId;
      }

      id = R.id.row_logout;
      RelativeLayout rowLogout = ViewBindings.findChildViewById(rootView, id);
      if (rowLogout == null) {
        break missingId;
      }

      id = R.id.row_redeem_code;
      LinearLayout rowRedeemCode = ViewBindings.findChildViewById(rootView, id);
      if (rowRedeemCode == null) {
        break missingId;
      }

      id = R.id.tv_detail_nickname;
      TextView tvDetailNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailNickname == null) {
        break missingId;
      }

      id = R.id.tv_login_time_value;
      TextView tvLoginTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_user_id_value;
      TextView tvUserIdValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIdValue == null) {
        break missingId;
      }

      id = R.id.tv_vip_value;
      TextView tvVipValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVipValue == null) {
        break missingId;
      }

      // Reached after all thirteen lookups succeed; the root cast still throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new ActivityUserProfileDetailBinding((LinearLayout) rootView, flAvatarRing, ivBack,
          ivDeleteIcon, ivDetailAvatar, ivLogoutRowIcon, rowBatchPurchase, rowDeleteAccount,
          rowLogout, rowRedeemCode, tvDetailNickname, tvLoginTimeValue, tvUserIdValue, tvVipValue);
    }
    // Resolves the failing id to a name such as com.zenviria.hzsound:id/row_delete_account, so the
    // message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind need no throws clause, and no partly built binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
