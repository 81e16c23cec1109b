/*
 * Binds the dialog_batch_redeem_fail layout: a root LinearLayout and three required TextViews.
 * inflate creates the tree and delegates to bind, which checks btn_redeem_fail_ok,
 * tv_redeem_fail_message and tv_redeem_fail_title in that order and throws on the first one
 * missing.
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

/** 批量兑换失败弹框；布局 {@code R.layout.dialog_batch_redeem_fail}。 */
public final class DialogBatchRedeemFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under btn_redeem_fail_ok; like the two fields below it, non-null on any constructed
   * instance.
   */
  @NonNull
  public final TextView btnRedeemFailOk;

  @NonNull
  public final TextView tvRedeemFailMessage;

  @NonNull
  public final TextView tvRedeemFailTitle;

  private DialogBatchRedeemFailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRedeemFailOk, @NonNull TextView tvRedeemFailMessage,
      @NonNull TextView tvRedeemFailTitle) {
    this.rootView = rootView;
    this.btnRedeemFailOk = btnRedeemFailOk;
    this.tvRedeemFailMessage = tvRedeemFailMessage;
    this.tvRedeemFailTitle = tvRedeemFailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatchRedeemFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBatchRedeemFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created detached even when a parent is given, then added below only if attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_batch_redeem_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatchRedeemFailBinding bind(@NonNull View rootView) {
    // id 记录当前查找的控件，缺失时用于报告资源名
    int id;
    // A break here skips the constructor and leaves id at the view that was not found, so the
    // throw after the block names it.
    missingId: {
      id = R.id.btn_redeem_fail_ok;
      TextView btnRedeemFailOk = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeemFailOk == null) {
        break missingId;
      }

      id = R.id.tv_redeem_fail_message;
      TextView tvRedeemFailMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemFailMessage == null) {
        break missingId;
      }

      id = R.id.tv_redeem_fail_title;
      TextView tvRedeemFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemFailTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new DialogBatchRedeemFailBinding((LinearLayout) rootView, btnRedeemFailOk,
          tvRedeemFailMessage, tvRedeemFailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
