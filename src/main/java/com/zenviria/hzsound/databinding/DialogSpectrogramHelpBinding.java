/*
 * Binds the dialog_spectrogram_help layout, whose only required child is the btn_got_it Button.
 * inflate creates the view and hands it to bind, which throws if the button is absent.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogSpectrogramHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGotIt;

  private DialogSpectrogramHelpBinding(@NonNull LinearLayout rootView, @NonNull Button btnGotIt) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpectrogramHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpectrogramHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. The addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_spectrogram_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpectrogramHelpBinding bind(@NonNull View rootView) {
    // A single lookup needs no labeled block, so it throws directly with the resource name of
    // btn_got_it.
    int id = R.id.btn_got_it;
    Button btnGotIt = ViewBindings.findChildViewById(rootView, id);
    if (btnGotIt == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Reached only after the button is found. The root must be a LinearLayout or the cast throws.
    return new DialogSpectrogramHelpBinding((LinearLayout) rootView, btnGotIt);
  }
}
