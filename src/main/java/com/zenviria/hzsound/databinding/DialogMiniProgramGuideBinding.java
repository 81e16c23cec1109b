/*
 * Wraps the dialog_mini_program_guide layout as a LinearLayout root with two TextViews and an
 * ImageView. Fresh inflation goes through inflate, which delegates to bind; bind alone constructs
 * instances, after confirming all three children exist.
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

public final class DialogMiniProgramGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDismiss;

  @NonNull
  public final TextView btnOpenMiniProgram;

  @NonNull
  public final ImageView mIvCloseDialog;

  private DialogMiniProgramGuideBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDismiss, @NonNull TextView btnOpenMiniProgram,
      @NonNull ImageView mIvCloseDialog) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnOpenMiniProgram = btnOpenMiniProgram;
    this.mIvCloseDialog = mIvCloseDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMiniProgramGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMiniProgramGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters but never attaches; attachment happens on the
    // next line only when requested, so a null parent is allowed only with attachToParent false.
    View root = inflater.inflate(R.layout.dialog_mini_program_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMiniProgramGuideBinding bind(@NonNull View rootView) {
    int id;
    // The order btn_dismiss, btn_open_mini_program, mIvCloseDialog fixes which id is reported: id
    // is set before each lookup, so a break leaves the first missing one.
    missingId: {
      id = R.id.btn_dismiss;
      TextView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btn_open_mini_program;
      TextView btnOpenMiniProgram = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenMiniProgram == null) {
        break missingId;
      }

      id = R.id.mIvCloseDialog;
      // A view with this id that is not an ImageView fails here with ClassCastException rather
      // than the missing-id message.
      ImageView mIvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (mIvCloseDialog == null) {
        break missingId;
      }

      return new DialogMiniProgramGuideBinding((LinearLayout) rootView, btnDismiss,
          btnOpenMiniProgram, mIvCloseDialog);
    }
    // The message is built from the resource name, not the raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
