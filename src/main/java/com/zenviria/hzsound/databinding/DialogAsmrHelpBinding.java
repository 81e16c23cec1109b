/*
 * Gives typed access to the dialog_asmr_help layout: its root LinearLayout and a single required
 * TextView with id btn_help_close. The inflate overloads create the view tree and route it through
 * bind, so each instance is built only after that view has been found.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogAsmrHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by bind under btn_help_close; never null on a constructed instance.
   */
  @NonNull
  public final TextView btnHelpClose;

  private DialogAsmrHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView btnHelpClose) {
    this.rootView = rootView;
    this.btnHelpClose = btnHelpClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAsmrHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAsmrHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false; attaching, if asked, is done next and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_asmr_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAsmrHelpBinding bind(@NonNull View rootView) {
    int id = R.id.btn_help_close;
    TextView btnHelpClose = ViewBindings.findChildViewById(rootView, id);
    if (btnHelpClose == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the given root is not a LinearLayout, even when the button was
    // found.
    return new DialogAsmrHelpBinding((LinearLayout) rootView, btnHelpClose);
  }
}
