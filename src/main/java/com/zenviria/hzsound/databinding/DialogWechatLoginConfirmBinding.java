/*
 * Builds the dialog_wechat_login_confirm layout, whose root is a CardView, and binds six text
 * views from it. The two inflate overloads share one path into bind. bind checks the ids in a
 * fixed order, jumps out of the labelled block at the first missing one and throws with its
 * resource name. On success the binding keeps the CardView root for getRoot and the six children
 * as public fields.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogWechatLoginConfirmBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvLinkPrivacy;

  @NonNull
  public final TextView tvLinkUserAgreement;

  @NonNull
  public final TextView tvWechatDialogCancel;

  @NonNull
  public final TextView tvWechatDialogConfirm;

  @NonNull
  public final TextView tvWechatDialogMsg;

  @NonNull
  public final TextView tvWechatDialogTitle;

  /**
   * The constructor is private, so instances come only from bind after all six views are confirmed
   * present.
   */
  private DialogWechatLoginConfirmBinding(@NonNull CardView rootView,
      @NonNull TextView tvLinkPrivacy, @NonNull TextView tvLinkUserAgreement,
      @NonNull TextView tvWechatDialogCancel, @NonNull TextView tvWechatDialogConfirm,
      @NonNull TextView tvWechatDialogMsg, @NonNull TextView tvWechatDialogTitle) {
    this.rootView = rootView;
    this.tvLinkPrivacy = tvLinkPrivacy;
    this.tvLinkUserAgreement = tvLinkUserAgreement;
    this.tvWechatDialogCancel = tvWechatDialogCancel;
    this.tvWechatDialogConfirm = tvWechatDialogConfirm;
    this.tvWechatDialogMsg = tvWechatDialogMsg;
    this.tvWechatDialogTitle = tvWechatDialogTitle;
  }

  /**
   * Returns the CardView itself, the view to hand to a dialog or container. The covariant return
   * type spares callers a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWechatLoginConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent true with a null parent throws when addView runs, after inflation has
   * already happened.
   */
  @NonNull
  public static DialogWechatLoginConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wechat_login_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWechatLoginConfirmBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was not found.
    int id;
    // Example: if only tv_wechat_dialog_msg were absent, four lookups pass and id is set to
    // R.id.tv_wechat_dialog_msg. The fifth lookup returns null and control falls to the code after
    // the block, so tv_wechat_dialog_title is never checked.
    missingId: {
      id = R.id.tv_link_privacy;
      TextView tvLinkPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_link_user_agreement;
      TextView tvLinkUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_wechat_dialog_cancel;
      TextView tvWechatDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_wechat_dialog_confirm;
      TextView tvWechatDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatDialogConfirm == null) {
        break missingId;
      }

      id = R.id.tv_wechat_dialog_msg;
      TextView tvWechatDialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatDialogMsg == null) {
        break missingId;
      }

      id = R.id.tv_wechat_dialog_title;
      TextView tvWechatDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatDialogTitle == null) {
        break missingId;
      }

      // The CardView cast holds only when the layout's root is a CardView; otherwise this line
      // throws ClassCastException.
      return new DialogWechatLoginConfirmBinding((CardView) rootView, tvLinkPrivacy,
          tvLinkUserAgreement, tvWechatDialogCancel, tvWechatDialogConfirm, tvWechatDialogMsg,
          tvWechatDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
