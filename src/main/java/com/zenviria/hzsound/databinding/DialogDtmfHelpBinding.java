/*
 * Wraps the dialog_dtmf_help layout in an object that holds its LinearLayout root and one
 * TextView, btnHelpClose. inflate builds the views, and bind looks up that single child and fails
 * if it is absent.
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

public final class DialogDtmfHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnHelpClose;

  private DialogDtmfHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView btnHelpClose) {
    this.rootView = rootView;
    this.btnHelpClose = btnHelpClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDtmfHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDtmfHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps the returned view as the layout root for bind. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_dtmf_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDtmfHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, a break here always means btn_help_close was not found beneath
    // rootView.
    missingId: {
      id = R.id.btn_help_close;
      TextView btnHelpClose = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpClose == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogDtmfHelpBinding((LinearLayout) rootView, btnHelpClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
