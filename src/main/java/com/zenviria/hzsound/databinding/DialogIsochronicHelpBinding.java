/*
 * Binds the dialog_isochronic_help layout: a close ImageButton, an OK TextView, and the
 * LinearLayout root, which is exposed both through getRoot and as isoHelpRoot. bind looks up the
 * two buttons by id and throws if either is absent. It then builds the object through the private
 * constructor.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogIsochronicHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton isoHelpBtnClose;

  @NonNull
  public final TextView isoHelpBtnOk;

  /**
   * Refers to the same object as rootView; both are set from the root passed to bind.
   */
  @NonNull
  public final LinearLayout isoHelpRoot;

  private DialogIsochronicHelpBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton isoHelpBtnClose, @NonNull TextView isoHelpBtnOk,
      @NonNull LinearLayout isoHelpRoot) {
    this.rootView = rootView;
    this.isoHelpBtnClose = isoHelpBtnClose;
    this.isoHelpBtnOk = isoHelpBtnOk;
    this.isoHelpRoot = isoHelpRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIsochronicHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIsochronicHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_isochronic_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIsochronicHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iso_help_btn_close;
      ImageButton isoHelpBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (isoHelpBtnClose == null) {
        break missingId;
      }

      // If iso_help_btn_close was already missing, this line is never reached, so only that id is
      // reported.
      id = R.id.iso_help_btn_ok;
      TextView isoHelpBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (isoHelpBtnOk == null) {
        break missingId;
      }

      // The root is taken directly instead of being looked up, because findChildViewById searches
      // only below the root and would not match the root's own id. No missing-view check is
      // needed, since the root is the argument itself.
      LinearLayout isoHelpRoot = (LinearLayout) rootView;

      return new DialogIsochronicHelpBinding((LinearLayout) rootView, isoHelpBtnClose, isoHelpBtnOk,
          isoHelpRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
