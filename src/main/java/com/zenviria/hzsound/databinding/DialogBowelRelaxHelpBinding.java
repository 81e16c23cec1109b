/*
 * Binds the dialog_bowel_relax_help layout to its LinearLayout root, a TextView and an ImageView.
 * Inflating goes through bind, which resolves both children or throws, so the fields are always
 * populated.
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

public final class DialogBowelRelaxHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  /**
   * The only child here that is an ImageView rather than a TextView. bind looks it up with that
   * type, after btnClose.
   */
  @NonNull
  public final ImageView mIvCloseDialog;

  private DialogBowelRelaxHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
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
   * Uses a null parent, so the inflater has no parent from which to resolve the root's layout_*
   * attributes. The caller sets layout params when it places the view.
   */
  @NonNull
  public static DialogBowelRelaxHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBowelRelaxHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bowel_relax_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBowelRelaxHelpBinding bind(@NonNull View rootView) {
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

      // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new DialogBowelRelaxHelpBinding((LinearLayout) rootView, btnClose, mIvCloseDialog);
    }
    // id is the failing lookup, for example btnClose when the layout lacks it. In that case
    // mIvCloseDialog is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
