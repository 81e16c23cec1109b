/*
 * Binds the dialog_batch_redeem_success layout to a LinearLayout root and three TextView children.
 * Both inflate overloads end in bind, which looks up every child by id and throws if any is
 * absent. Because of this, a built instance never holds a null view.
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

public final class DialogBatchRedeemSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once in the constructor, and only after bind has found btn_redeem_success_ok. It stays
   * non-null for the binding's lifetime.
   */
  @NonNull
  public final TextView btnRedeemSuccessOk;

  @NonNull
  public final TextView tvRedeemSuccessMessage;

  @NonNull
  public final TextView tvRedeemSuccessTitle;

  private DialogBatchRedeemSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRedeemSuccessOk, @NonNull TextView tvRedeemSuccessMessage,
      @NonNull TextView tvRedeemSuccessTitle) {
    this.rootView = rootView;
    this.btnRedeemSuccessOk = btnRedeemSuccessOk;
    this.tvRedeemSuccessMessage = tvRedeemSuccessMessage;
    this.tvRedeemSuccessTitle = tvRedeemSuccessTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatchRedeemSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot false so the inflater returns the layout's own root rather than the
   * parent, which bind needs for its LinearLayout cast. A non-null parent still supplies layout
   * params, and attachment is done afterwards by addView. attachToParent true with a null parent
   * throws at addView.
   */
  @NonNull
  public static DialogBatchRedeemSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_batch_redeem_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatchRedeemSuccessBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_redeem_success_ok;
      TextView btnRedeemSuccessOk = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeemSuccessOk == null) {
        break missingId;
      }

      id = R.id.tv_redeem_success_message;
      TextView tvRedeemSuccessMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemSuccessMessage == null) {
        break missingId;
      }

      id = R.id.tv_redeem_success_title;
      TextView tvRedeemSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemSuccessTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new DialogBatchRedeemSuccessBinding((LinearLayout) rootView, btnRedeemSuccessOk,
          tvRedeemSuccessMessage, tvRedeemSuccessTitle);
    }
    // Reached only through a break, so id holds the first id not found. For example, if only
    // tv_redeem_success_message is missing, the button is found first and the message ends in
    // id/tv_redeem_success_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
