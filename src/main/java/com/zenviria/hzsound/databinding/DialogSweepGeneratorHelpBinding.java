/*
 * Binds the dialog_sweep_generator_help layout, whose top LinearLayout is exposed twice: as the
 * private root behind getRoot and as the public sweepHelpRoot field. inflate builds the tree, and
 * bind resolves the close and ok controls by id. If either is absent, bind throws with that id's
 * name.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogSweepGeneratorHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton sweepHelpBtnClose;

  @NonNull
  public final TextView sweepHelpBtnOk;

  /**
   * Same object as rootView, because bind takes it from the root itself instead of looking it up.
   */
  @NonNull
  public final LinearLayout sweepHelpRoot;

  private DialogSweepGeneratorHelpBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton sweepHelpBtnClose, @NonNull TextView sweepHelpBtnOk,
      @NonNull LinearLayout sweepHelpRoot) {
    this.rootView = rootView;
    this.sweepHelpBtnClose = sweepHelpBtnClose;
    this.sweepHelpBtnOk = sweepHelpBtnOk;
    this.sweepHelpRoot = sweepHelpRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSweepGeneratorHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSweepGeneratorHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind always receives the layout's root. Attaching, if asked
    // for, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sweep_generator_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSweepGeneratorHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.sweep_help_btn_close;
      ImageButton sweepHelpBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (sweepHelpBtnClose == null) {
        break missingId;
      }

      id = R.id.sweep_help_btn_ok;
      TextView sweepHelpBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (sweepHelpBtnOk == null) {
        break missingId;
      }

      // The root itself is used rather than a lookup, so this step cannot break out. It throws
      // ClassCastException only if the root is not a LinearLayout.
      LinearLayout sweepHelpRoot = (LinearLayout) rootView;

      return new DialogSweepGeneratorHelpBinding((LinearLayout) rootView, sweepHelpBtnClose,
          sweepHelpBtnOk, sweepHelpRoot);
    }
    // Reached only by a break above, so id names either sweep_help_btn_close or sweep_help_btn_ok,
    // whichever was first found absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
