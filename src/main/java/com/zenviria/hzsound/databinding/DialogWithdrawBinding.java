/*
 * Builds the dialog_withdraw layout under a LinearLayout root and binds six children: three edit
 * texts and three text views. bind walks the ids in the order they are declared, leaves the
 * labelled block on the first absent one and throws with that id's resource name. Otherwise it
 * passes all six to the private constructor. The fields are public and final, so callers use these
 * view references directly.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogWithdrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnWithdrawConfirm;

  @NonNull
  public final EditText etWithdrawAccountName;

  @NonNull
  public final EditText etWithdrawAccountNo;

  @NonNull
  public final EditText etWithdrawAmount;

  @NonNull
  public final TextView tvWithdrawAlipay;

  @NonNull
  public final TextView tvWithdrawBalanceTip;

  /**
   * Assigns each view once. The binding copies no text or state; it only holds references.
   */
  private DialogWithdrawBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnWithdrawConfirm, @NonNull EditText etWithdrawAccountName,
      @NonNull EditText etWithdrawAccountNo, @NonNull EditText etWithdrawAmount,
      @NonNull TextView tvWithdrawAlipay, @NonNull TextView tvWithdrawBalanceTip) {
    this.rootView = rootView;
    this.btnWithdrawConfirm = btnWithdrawConfirm;
    this.etWithdrawAccountName = etWithdrawAccountName;
    this.etWithdrawAccountNo = etWithdrawAccountNo;
    this.etWithdrawAmount = etWithdrawAmount;
    this.tvWithdrawAlipay = tvWithdrawAlipay;
    this.tvWithdrawBalanceTip = tvWithdrawBalanceTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The order matters: inflate first with attachToRoot false, then optionally addView, then bind.
   * Passing parent to the inflater still gives the root layout parameters suited to it.
   */
  @NonNull
  public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with every id present, six lookups succeed and the return runs. If
   * et_withdraw_account_no is missing, two lookups pass, id becomes R.id.et_withdraw_account_no,
   * the third lookup returns null and the exception names that id.
   */
  @NonNull
  public static DialogWithdrawBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btn_withdraw_confirm;
      TextView btnWithdrawConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdrawConfirm == null) {
        break missingId;
      }

      id = R.id.et_withdraw_account_name;
      EditText etWithdrawAccountName = ViewBindings.findChildViewById(rootView, id);
      if (etWithdrawAccountName == null) {
        break missingId;
      }

      id = R.id.et_withdraw_account_no;
      EditText etWithdrawAccountNo = ViewBindings.findChildViewById(rootView, id);
      if (etWithdrawAccountNo == null) {
        break missingId;
      }

      id = R.id.et_withdraw_amount;
      EditText etWithdrawAmount = ViewBindings.findChildViewById(rootView, id);
      if (etWithdrawAmount == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_alipay;
      TextView tvWithdrawAlipay = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawAlipay == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_balance_tip;
      TextView tvWithdrawBalanceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawBalanceTip == null) {
        break missingId;
      }

      return new DialogWithdrawBinding((LinearLayout) rootView, btnWithdrawConfirm,
          etWithdrawAccountName, etWithdrawAccountNo, etWithdrawAmount, tvWithdrawAlipay,
          tvWithdrawBalanceTip);
    }
    // Reached only through a break. The NullPointerException carries "Missing required view with
    // ID: " followed by a name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
