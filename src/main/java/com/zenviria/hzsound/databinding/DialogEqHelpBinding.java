/*
 * Binds the dialog_eq_help layout: a root LinearLayout, a TextView btnClose and an ImageView
 * mIvCloseDialog. Both inflate overloads feed bind. bind resolves the two children in that order
 * and throws naming the first one missing.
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

public final class DialogEqHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ImageView mIvCloseDialog;

  /**
   * Both views are stored exactly as bind found them.
   */
  private DialogEqHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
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

  @NonNull
  public static DialogEqHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEqHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root to parent when asked. This needs a non-null parent
    // in that case.
    View root = inflater.inflate(R.layout.dialog_eq_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEqHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This layout uses camelCase IDs, R.id.btnClose and R.id.mIvCloseDialog. These are different
      // resource names from the btn_close used by other dialogs, so the layout must keep this
      // exact spelling.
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

      return new DialogEqHelpBinding((LinearLayout) rootView, btnClose, mIvCloseDialog);
    }
    // Looks up the name of the ID still held in id when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
