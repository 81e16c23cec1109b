/*
 * Binds the dialog_test_tone layout: a close button, a seek bar, a toggle button and a text view
 * under a LinearLayout root. The two inflate overloads build the tree and pass its root to bind.
 * bind resolves each view by id in turn and fails with an exception naming the first one that is
 * absent. The resulting object only holds references and keeps no other state.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogTestToneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTestToneClose;

  @NonNull
  public final SeekBar seekbarTestToneFreq;

  @NonNull
  public final ToggleButton toggleTestTone;

  @NonNull
  public final TextView tvTestToneFreq;

  /**
   * Takes the views that bind has already checked and does not validate them itself.
   */
  private DialogTestToneBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnTestToneClose, @NonNull SeekBar seekbarTestToneFreq,
      @NonNull ToggleButton toggleTestTone, @NonNull TextView tvTestToneFreq) {
    this.rootView = rootView;
    this.btnTestToneClose = btnTestToneClose;
    this.seekbarTestToneFreq = seekbarTestToneFreq;
    this.toggleTestTone = toggleTestTone;
    this.tvTestToneFreq = tvTestToneFreq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTestToneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTestToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, which bind needs.
    // parent, if given, only provides layout params.
    View root = inflater.inflate(R.layout.dialog_test_tone, parent, false);
    // Attaching requires a non-null parent; passing null here with true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTestToneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump straight past the constructor call to the error code,
    // with id still holding that view's id.
    missingId: {
      id = R.id.btn_test_tone_close;
      Button btnTestToneClose = ViewBindings.findChildViewById(rootView, id);
      if (btnTestToneClose == null) {
        break missingId;
      }

      id = R.id.seekbar_test_tone_freq;
      SeekBar seekbarTestToneFreq = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTestToneFreq == null) {
        break missingId;
      }

      id = R.id.toggle_test_tone;
      ToggleButton toggleTestTone = ViewBindings.findChildViewById(rootView, id);
      if (toggleTestTone == null) {
        break missingId;
      }

      id = R.id.tv_test_tone_freq;
      TextView tvTestToneFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvTestToneFreq == null) {
        break missingId;
      }

      return new DialogTestToneBinding((LinearLayout) rootView, btnTestToneClose,
          seekbarTestToneFreq, toggleTestTone, tvTestToneFreq);
    }
    // For example, if toggle_test_tone is absent, id still holds R.id.toggle_test_tone and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
