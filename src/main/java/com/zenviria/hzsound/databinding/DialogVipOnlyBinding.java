/*
 * Builds the dialog_vip_only layout under a LinearLayout root and binds its four text views. bind
 * resolves them in declaration order and constructs the binding only when all four exist.
 * Otherwise it throws, naming the first missing id.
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

public final class DialogVipOnlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVipCancel;

  @NonNull
  public final TextView tvVipDialogMsg;

  @NonNull
  public final TextView tvVipDialogTitle;

  @NonNull
  public final TextView tvVipSubscribe;

  private DialogVipOnlyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVipCancel,
      @NonNull TextView tvVipDialogMsg, @NonNull TextView tvVipDialogTitle,
      @NonNull TextView tvVipSubscribe) {
    this.rootView = rootView;
    this.tvVipCancel = tvVipCancel;
    this.tvVipDialogMsg = tvVipDialogMsg;
    this.tvVipDialogTitle = tvVipDialogTitle;
    this.tvVipSubscribe = tvVipSubscribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a null parent and attachToParent false, the root gets no layout parameters from a parent.
   * Passing true with a null parent fails at addView.
   */
  @NonNull
  public static DialogVipOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each break leaves the labelled block with id set to the view that failed. This way the code
   * after the block handles every miss in one place instead of repeating the throw four times.
   */
  @NonNull
  public static DialogVipOnlyBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.tv_vip_cancel;
      TextView tvVipCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvVipCancel == null) {
        break missingId;
      }

      id = R.id.tv_vip_dialog_msg;
      TextView tvVipDialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDialogMsg == null) {
        break missingId;
      }

      id = R.id.tv_vip_dialog_title;
      TextView tvVipDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_subscribe;
      TextView tvVipSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvVipSubscribe == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The cast needs rootView to really be a
      // LinearLayout.
      return new DialogVipOnlyBinding((LinearLayout) rootView, tvVipCancel, tvVipDialogMsg,
          tvVipDialogTitle, tvVipSubscribe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so callers never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
