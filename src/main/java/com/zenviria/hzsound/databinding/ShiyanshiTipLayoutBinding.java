/*
 * Binds the inflated shiyanshi_tip_layout tree: a LinearLayout root and seven children, two
 * LinearLayout groups and five TextViews, held in public final fields. inflate builds the tree
 * from the layout resource and passes its root to bind. bind checks the seven ids in the order the
 * fields are declared. It returns a full binding only when every view is found, and otherwise
 * throws a NullPointerException carrying the first missing id's resource name.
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

public final class ShiyanshiTipLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutEmail;

  @NonNull
  public final LinearLayout layoutWechat;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final TextView tvEmailValue;

  @NonNull
  public final TextView tvFinishExit;

  @NonNull
  public final TextView tvGotoDoor;

  @NonNull
  public final TextView tvWechatValue;

  /**
   * Private, so bind is the only way to build a binding, and it calls this only after all seven
   * lookups return non-null.
   */
  private ShiyanshiTipLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutEmail, @NonNull LinearLayout layoutWechat,
      @NonNull TextView mTitle, @NonNull TextView tvEmailValue, @NonNull TextView tvFinishExit,
      @NonNull TextView tvGotoDoor, @NonNull TextView tvWechatValue) {
    this.rootView = rootView;
    this.layoutEmail = layoutEmail;
    this.layoutWechat = layoutWechat;
    this.mTitle = mTitle;
    this.tvEmailValue = tvEmailValue;
    this.tvFinishExit = tvFinishExit;
    this.tvGotoDoor = tvGotoDoor;
    this.tvWechatValue = tvWechatValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShiyanshiTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShiyanshiTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the new root rather than the parent; the parent still
    // supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.shiyanshi_tip_layout, parent, false);
    // Attaching happens before bind, so a failed bind leaves the view already in the parent; a
    // null parent with this flag set throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShiyanshiTipLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each failed lookup breaks out with id set to the missing view, so the code after the block
    // knows which name to report.
    missingId: {
      id = R.id.layout_email;
      // findChildViewById searches only rootView's descendants, and a root that is not a ViewGroup
      // makes this first lookup fail as layout_email. A view of another class under this id throws
      // ClassCastException rather than returning null.
      LinearLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layout_wechat;
      LinearLayout layoutWechat = ViewBindings.findChildViewById(rootView, id);
      if (layoutWechat == null) {
        break missingId;
      }

      id = R.id.mTitle;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      id = R.id.tv_email_value;
      TextView tvEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailValue == null) {
        break missingId;
      }

      id = R.id.tv_finish_exit;
      TextView tvFinishExit = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishExit == null) {
        break missingId;
      }

      id = R.id.tv_goto_door;
      TextView tvGotoDoor = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoDoor == null) {
        break missingId;
      }

      id = R.id.tv_wechat_value;
      TextView tvWechatValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatValue == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all seven views are found, so a root of another
      // type fails here with ClassCastException.
      return new ShiyanshiTipLayoutBinding((LinearLayout) rootView, layoutEmail, layoutWechat,
          mTitle, tvEmailValue, tvFinishExit, tvGotoDoor, tvWechatValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
