/*
 * Wraps the dialog_drum_swing layout in an object that holds its LinearLayout root, three
 * TextViews named as buttons, a SeekBar and a value TextView. Both inflate overloads build the
 * view tree and pass it to bind. bind looks up each child by id and creates the object only after
 * all five are found.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogDrumSwingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSwingCancel;

  @NonNull
  public final TextView btnSwingClose;

  @NonNull
  public final TextView btnSwingConfirm;

  @NonNull
  public final SeekBar seekbarSwing;

  @NonNull
  public final TextView tvSwingValue;

  private DialogDrumSwingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSwingCancel,
      @NonNull TextView btnSwingClose, @NonNull TextView btnSwingConfirm,
      @NonNull SeekBar seekbarSwing, @NonNull TextView tvSwingValue) {
    this.rootView = rootView;
    this.btnSwingCancel = btnSwingCancel;
    this.btnSwingClose = btnSwingClose;
    this.btnSwingConfirm = btnSwingConfirm;
    this.seekbarSwing = seekbarSwing;
    this.tvSwingValue = tvSwingValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDrumSwingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDrumSwingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching during inflation would make inflate
    // return the parent, and bind would then search the wrong view. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_drum_swing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDrumSwingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so after a null result breaks out, id names the missing view.
    // For example, a layout without btn_swing_close leaves id at R.id.btn_swing_close and skips
    // the later lookups.
    missingId: {
      id = R.id.btn_swing_cancel;
      TextView btnSwingCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSwingCancel == null) {
        break missingId;
      }

      id = R.id.btn_swing_close;
      TextView btnSwingClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSwingClose == null) {
        break missingId;
      }

      id = R.id.btn_swing_confirm;
      TextView btnSwingConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnSwingConfirm == null) {
        break missingId;
      }

      id = R.id.seekbar_swing;
      SeekBar seekbarSwing = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSwing == null) {
        break missingId;
      }

      id = R.id.tv_swing_value;
      TextView tvSwingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSwingValue == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so no field is null.
      return new DialogDrumSwingBinding((LinearLayout) rootView, btnSwingCancel, btnSwingClose,
          btnSwingConfirm, seekbarSwing, tvSwingValue);
    }
    // Only the first missing view in lookup order is reported, by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
