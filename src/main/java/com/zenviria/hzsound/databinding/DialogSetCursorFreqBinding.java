/*
 * Binds the dialog_set_cursor_freq layout, whose root is a RelativeLayout, to an EditText and a
 * TextView; inflate creates the tree and delegates to bind, which finds both views by id or throws
 * naming whichever is missing first.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogSetCursorFreqBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etCursorFreq;

  @NonNull
  public final TextView setCursorFreqDialog;

  private DialogSetCursorFreqBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etCursorFreq, @NonNull TextView setCursorFreqDialog) {
    this.rootView = rootView;
    this.etCursorFreq = etCursorFreq;
    this.setCursorFreqDialog = setCursorFreqDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetCursorFreqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetCursorFreqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_set_cursor_freq, parent, false);
    // With attachToParent true the parent must be non-null, as addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetCursorFreqBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // et_cursor_freq is checked before set_cursor_freq_dialog, so if both are absent only
    // et_cursor_freq appears in the exception.
    missingId: {
      id = R.id.et_cursor_freq;
      EditText etCursorFreq = ViewBindings.findChildViewById(rootView, id);
      if (etCursorFreq == null) {
        break missingId;
      }

      id = R.id.set_cursor_freq_dialog;
      TextView setCursorFreqDialog = ViewBindings.findChildViewById(rootView, id);
      if (setCursorFreqDialog == null) {
        break missingId;
      }

      // This cast requires the layout root to be a RelativeLayout; otherwise a ClassCastException
      // is thrown.
      return new DialogSetCursorFreqBinding((RelativeLayout) rootView, etCursorFreq,
          setCursorFreqDialog);
    }
    // id still holds the failing lookup's id when control arrives here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
