/*
 * Binds the dialog_lissajous_help layout, whose root is a FrameLayout, so getRoot and the cast in
 * bind use that type. bind requires both a Button and a TextView close control. It builds the
 * object only when both are found.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogLissajousHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnLissaHelpClose;

  @NonNull
  public final TextView btnLissaHelpCloseIcon;

  private DialogLissajousHelpBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnLissaHelpClose, @NonNull TextView btnLissaHelpCloseIcon) {
    this.rootView = rootView;
    this.btnLissaHelpClose = btnLissaHelpClose;
    this.btnLissaHelpCloseIcon = btnLissaHelpCloseIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLissajousHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLissajousHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_lissajous_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLissajousHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_lissa_help_close;
      // Button is a TextView subclass, but the variable type is checked on assignment, so a plain
      // TextView under btn_lissa_help_close throws ClassCastException rather than reporting a
      // missing view.
      Button btnLissaHelpClose = ViewBindings.findChildViewById(rootView, id);
      if (btnLissaHelpClose == null) {
        break missingId;
      }

      id = R.id.btn_lissa_help_close_icon;
      TextView btnLissaHelpCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnLissaHelpCloseIcon == null) {
        break missingId;
      }

      // Casting a root that is not a FrameLayout throws ClassCastException; both children are
      // already verified at this point.
      return new DialogLissajousHelpBinding((FrameLayout) rootView, btnLissaHelpClose,
          btnLissaHelpCloseIcon);
    }
    // Example: if only btn_lissa_help_close_icon is missing, id still holds it from the second
    // step, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
