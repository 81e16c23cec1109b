/*
 * Binds the dialog_sound_radar_help layout, whose root is a FrameLayout, to a Button and a
 * TextView that share the close role. inflate builds the view and delegates to bind. bind either
 * returns both views or throws naming the first missing one.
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

public final class DialogSoundRadarHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both this Button and the TextView below are required; the binding fails unless the layout
   * contains both.
   */
  @NonNull
  public final Button btnHelpClose;

  @NonNull
  public final TextView btnHelpCloseIcon;

  private DialogSoundRadarHelpBinding(@NonNull FrameLayout rootView, @NonNull Button btnHelpClose,
      @NonNull TextView btnHelpCloseIcon) {
    this.rootView = rootView;
    this.btnHelpClose = btnHelpClose;
    this.btnHelpCloseIcon = btnHelpCloseIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSoundRadarHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSoundRadarHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand with addView, so when attachToParent is true the parent must not
    // be null.
    @NonNull View root = inflater.inflate(R.layout.dialog_sound_radar_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSoundRadarHelpBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID to report it.
    int id;
    // btn_help_close is checked first, so if both views are absent only its name appears in the
    // message.
    missingId: {
      id = R.id.btn_help_close;
      Button btnHelpClose = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpClose == null) {
        break missingId;
      }

      id = R.id.btn_help_close_icon;
      TextView btnHelpCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpCloseIcon == null) {
        break missingId;
      }

      // Unlike most of these dialogs, the root is cast to FrameLayout. A layout with a different
      // top element throws ClassCastException here.
      return new DialogSoundRadarHelpBinding((FrameLayout) rootView, btnHelpClose, btnHelpCloseIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
