/*
 * Holds typed references to a dialog layout with a LinearLayout root and one close TextView. The
 * inflate overloads create the tree and delegate to bind. bind resolves the single required child
 * and throws a NullPointerException naming its resource if it is absent.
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

public final class DialogGyroHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  private DialogGyroHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is detached and has no container layout params.
   */
  @NonNull
  public static DialogGyroHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGyroHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root. A non-null parent is needed
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_gyro_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGyroHelpBinding bind(@NonNull View rootView) {
    // With a single required view, a plain if handles the absent case in place of a labelled
    // block. The message format is the same.
    int id = R.id.btnClose;
    TextView btnClose = ViewBindings.findChildViewById(rootView, id);
    if (btnClose == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout for this cast to succeed.
    return new DialogGyroHelpBinding((LinearLayout) rootView, btnClose);
  }
}
