/*
 * Binds the dialog_chakra_help layout to a LinearLayout root, a TextView and an ImageView. bind
 * finds both children or throws, and it is the only path to a built instance.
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

public final class DialogChakraHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  /**
   * The ImageView child, looked up by bind after btnClose succeeds.
   */
  @NonNull
  public final ImageView mIvCloseDialog;

  private DialogChakraHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull ImageView mIvCloseDialog) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.mIvCloseDialog = mIvCloseDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is null here, so the root's layout_* attributes are not applied from any parent.
   * The caller must supply layout params on placement.
   */
  @NonNull
  public static DialogChakraHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChakraHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chakra_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChakraHelpBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.mIvCloseDialog;
      ImageView mIvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (mIvCloseDialog == null) {
        break missingId;
      }

      // Built only when both children exist. The cast needs the layout's root to be a
      // LinearLayout.
      return new DialogChakraHelpBinding((LinearLayout) rootView, btnClose, mIvCloseDialog);
    }
    // If btnClose is missing, the lookup of mIvCloseDialog never runs and the message names
    // id/btnClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
