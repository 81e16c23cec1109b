/*
 * Builds the dialog_window_info layout under a LinearLayout root and binds its single close text
 * view, throwing from bind if that view is absent.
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

public final class DialogWindowInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCloseInfo;

  private DialogWindowInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCloseInfo) {
    this.rootView = rootView;
    this.btnCloseInfo = btnCloseInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWindowInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation does not attach the root by itself. The root joins parent only through the explicit
   * addView when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static DialogWindowInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_window_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one view to find, the miss is handled inline instead of with a labelled block. The
   * message names btn_close_info by its resource name.
   */
  @NonNull
  public static DialogWindowInfoBinding bind(@NonNull View rootView) {
    int id = R.id.btn_close_info;
    TextView btnCloseInfo = ViewBindings.findChildViewById(rootView, id);
    if (btnCloseInfo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Requires rootView to be a LinearLayout; any other type throws ClassCastException here.
    return new DialogWindowInfoBinding((LinearLayout) rootView, btnCloseInfo);
  }
}
