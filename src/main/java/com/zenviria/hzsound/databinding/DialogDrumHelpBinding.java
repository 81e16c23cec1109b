/*
 * Binds the dialog_drum_help layout: a LinearLayout root with two required TextView buttons,
 * btnClose and btnGotIt. Both inflate overloads lead to bind, which resolves the children in a
 * fixed order and stops at the first missing one, reporting its resource name in a
 * NullPointerException.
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

public final class DialogDrumHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  /**
   * Bound from R.id.btnGotIt. It is the second lookup in bind, so a missing btnClose is reported
   * ahead of a missing btnGotIt.
   */
  @NonNull
  public final TextView btnGotIt;

  private DialogDrumHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView btnGotIt) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnGotIt = btnGotIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDrumHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDrumHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to build layout params. The explicit addView below
    // attaches it, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_drum_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDrumHelpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // btnClose is checked first. If it is absent the block exits at once and btnGotIt is never
      // looked up.
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnGotIt;
      TextView btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      // Both children are confirmed non-null at this point. The cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new DialogDrumHelpBinding((LinearLayout) rootView, btnClose, btnGotIt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
