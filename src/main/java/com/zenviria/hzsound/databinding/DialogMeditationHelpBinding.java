/*
 * Inflates the dialog_meditation_help layout, or wraps an already inflated copy, and hands back
 * its root LinearLayout plus three TextViews as final fields. Both inflate overloads funnel into
 * bind, the only caller of the private constructor, so an instance exists only when every required
 * view was found under the root.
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

public final class DialogMeditationHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView meditationDialogHelpBody;

  @NonNull
  public final TextView meditationDialogHelpOk;

  @NonNull
  public final TextView meditationDialogHelpTitle;

  private DialogMeditationHelpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView meditationDialogHelpBody, @NonNull TextView meditationDialogHelpOk,
      @NonNull TextView meditationDialogHelpTitle) {
    this.rootView = rootView;
    this.meditationDialogHelpBody = meditationDialogHelpBody;
    this.meditationDialogHelpOk = meditationDialogHelpOk;
    this.meditationDialogHelpTitle = meditationDialogHelpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeditationHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeditationHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here while parent is still passed, so the inflater takes layout
    // parameters from parent without attaching. The addView below then attaches only on request,
    // and it throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.dialog_meditation_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeditationHelpBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so breaking out leaves id at the first absent view;
    // with body and title both missing, the message names body.
    missingId: {
      id = R.id.meditation_dialog_help_body;
      TextView meditationDialogHelpBody = ViewBindings.findChildViewById(rootView, id);
      if (meditationDialogHelpBody == null) {
        break missingId;
      }

      id = R.id.meditation_dialog_help_ok;
      TextView meditationDialogHelpOk = ViewBindings.findChildViewById(rootView, id);
      if (meditationDialogHelpOk == null) {
        break missingId;
      }

      id = R.id.meditation_dialog_help_title;
      TextView meditationDialogHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (meditationDialogHelpTitle == null) {
        break missingId;
      }

      return new DialogMeditationHelpBinding((LinearLayout) rootView, meditationDialogHelpBody,
          meditationDialogHelpOk, meditationDialogHelpTitle);
    }
    // Turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
