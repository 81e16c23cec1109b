/*
 * Ties the three views of the activity_redeem_code layout to typed fields. The inflate methods
 * build the tree and pass it to bind. bind checks each ID and either returns a fully filled
 * binding or throws a NullPointerException naming the first ID it could not find.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ActivityRedeemCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRedeem;

  @NonNull
  public final EditText etRedeemCode;

  @NonNull
  public final ImageView ivBack;

  private ActivityRedeemCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRedeem,
      @NonNull EditText etRedeemCode, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.btnRedeem = btnRedeem;
    this.etRedeemCode = etRedeemCode;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedeemCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedeemCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, while
    // still giving the root LayoutParams for parent; a true attachToParent needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.activity_redeem_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedeemCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks to the code after this block with id still set to that view's ID.
    // Checks run btn_redeem, et_redeem_code, iv_back, so if the last two are both absent, only
    // et_redeem_code is reported.
    missingId: {
      id = R.id.btn_redeem;
      TextView btnRedeem = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeem == null) {
        break missingId;
      }

      id = R.id.et_redeem_code;
      EditText etRedeemCode = ViewBindings.findChildViewById(rootView, id);
      if (etRedeemCode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Runs only when all three views were found; a root that is not a LinearLayout fails the
      // cast here with ClassCastException.
      return new ActivityRedeemCodeBinding((LinearLayout) rootView, btnRedeem, etRedeemCode,
          ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
