/*
 * Binds the dialog_drum_save layout: a LinearLayout root with cancel, close and confirm TextViews
 * and an EditText for the pattern name. inflate creates the root and passes it to bind. bind
 * validates the four children in a fixed order and constructs the holder only when all exist, so
 * each public field of a returned binding is non-null.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogDrumSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.btn_save_cancel. It is the first lookup, so it is the ID reported whenever it
   * is absent, regardless of the others.
   */
  @NonNull
  public final TextView btnSaveCancel;

  @NonNull
  public final TextView btnSaveClose;

  @NonNull
  public final TextView btnSaveConfirm;

  /**
   * Bound from R.id.et_pattern_name and checked last. A missing pattern-name field is reported
   * only if the three buttons all resolved.
   */
  @NonNull
  public final EditText etPatternName;

  private DialogDrumSaveBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSaveCancel, @NonNull TextView btnSaveClose,
      @NonNull TextView btnSaveConfirm, @NonNull EditText etPatternName) {
    this.rootView = rootView;
    this.btnSaveCancel = btnSaveCancel;
    this.btnSaveClose = btnSaveClose;
    this.btnSaveConfirm = btnSaveConfirm;
    this.etPatternName = etPatternName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDrumSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDrumSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached manually below when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_drum_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDrumSaveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btn_save_cancel;
      TextView btnSaveCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveCancel == null) {
        break missingId;
      }

      // For example, with btn_save_close and btn_save_confirm both missing, the block exits here
      // and the message names btn_save_close.
      id = R.id.btn_save_close;
      TextView btnSaveClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveClose == null) {
        break missingId;
      }

      id = R.id.btn_save_confirm;
      TextView btnSaveConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveConfirm == null) {
        break missingId;
      }

      id = R.id.et_pattern_name;
      EditText etPatternName = ViewBindings.findChildViewById(rootView, id);
      if (etPatternName == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root is another view
      // type.
      return new DialogDrumSaveBinding((LinearLayout) rootView, btnSaveCancel, btnSaveClose,
          btnSaveConfirm, etPatternName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
