/*
 * Wraps the dialog_membership_agreement layout, giving its LinearLayout root, one ImageView and
 * four TextViews as final fields. Callers either inflate a fresh copy, which routes through bind,
 * or call bind on a view they already inflated; bind is what checks that all five children exist
 * before the private constructor runs.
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

public final class DialogMembershipAgreementBinding implements ViewBinding {
  /**
   * Kept as LinearLayout rather than View so getRoot can declare the narrower return type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubscribe;

  @NonNull
  public final ImageView mIvCloseDialog;

  @NonNull
  public final TextView tvAgreementDesc;

  @NonNull
  public final TextView tvAgreementLink;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogMembershipAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSubscribe, @NonNull ImageView mIvCloseDialog,
      @NonNull TextView tvAgreementDesc, @NonNull TextView tvAgreementLink,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.mIvCloseDialog = mIvCloseDialog;
    this.tvAgreementDesc = tvAgreementDesc;
    this.tvAgreementLink = tvAgreementLink;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMembershipAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMembershipAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false but the real parent gives the root layout parameters computed
    // against parent; attachment is then done by addView only when requested.
    View root = inflater.inflate(R.layout.dialog_membership_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMembershipAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in the order btn_subscribe, mIvCloseDialog, tv_agreement_desc,
    // tv_agreement_link, tv_dialog_title; id holds the one being searched, so the first failure
    // decides the reported name.
    missingId: {
      id = R.id.btn_subscribe;
      TextView btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.mIvCloseDialog;
      // Typed as ImageView, so a same-id view of another class fails with ClassCastException at
      // this assignment.
      ImageView mIvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (mIvCloseDialog == null) {
        break missingId;
      }

      id = R.id.tv_agreement_desc;
      TextView tvAgreementDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementDesc == null) {
        break missingId;
      }

      id = R.id.tv_agreement_link;
      TextView tvAgreementLink = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementLink == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      return new DialogMembershipAgreementBinding((LinearLayout) rootView, btnSubscribe,
          mIvCloseDialog, tvAgreementDesc, tvAgreementLink, tvDialogTitle);
    }
    // Converts id to its full resource name, in package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
