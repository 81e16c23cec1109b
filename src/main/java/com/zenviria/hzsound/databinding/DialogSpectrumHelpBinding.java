/*
 * Binds the dialog_spectrum_help layout to a TextView and an ImageView, both named as close
 * controls. inflate creates the view tree and passes it to bind. bind checks btnClose then
 * mIvCloseDialog and throws naming the first missing ID, so a returned binding holds both.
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

public final class DialogSpectrumHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  /**
   * The field keeps the layout ID mIvCloseDialog unchanged as its name, so renaming the ID in the
   * layout renames this field and breaks callers.
   */
  @NonNull
  public final ImageView mIvCloseDialog;

  private DialogSpectrumHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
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
  public static DialogSpectrumHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpectrumHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching happens below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_spectrum_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpectrumHelpBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID to report it.
    int id;
    // If btnClose is found but mIvCloseDialog is not, id was already reassigned, so the message
    // names mIvCloseDialog.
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

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogSpectrumHelpBinding((LinearLayout) rootView, btnClose, mIvCloseDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
