/*
 * Wraps the dialog_pay_debug layout: a LinearLayout root with a ScrollView and three TextViews.
 * inflate produces the tree and hands it to bind, which looks up each child by id and builds the
 * instance through the private constructor only when all four are present.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogPayDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPayDebugOk;

  @NonNull
  public final ScrollView svPayDebug;

  @NonNull
  public final TextView tvPayDebugMessage;

  @NonNull
  public final TextView tvPayDebugTitle;

  private DialogPayDebugBinding(@NonNull LinearLayout rootView, @NonNull TextView btnPayDebugOk,
      @NonNull ScrollView svPayDebug, @NonNull TextView tvPayDebugMessage,
      @NonNull TextView tvPayDebugTitle) {
    this.rootView = rootView;
    this.btnPayDebugOk = btnPayDebugOk;
    this.svPayDebug = svPayDebug;
    this.tvPayDebugMessage = tvPayDebugMessage;
    this.tvPayDebugTitle = tvPayDebugTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The real parent is passed for layout parameters while attach stays false; addView below
    // attaches only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_pay_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayDebugBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go btn_pay_debug_ok, sv_pay_debug, tv_pay_debug_message, tv_pay_debug_title; id is
    // updated before each, so with the ScrollView and title both missing the message names
    // sv_pay_debug.
    missingId: {
      id = R.id.btn_pay_debug_ok;
      TextView btnPayDebugOk = ViewBindings.findChildViewById(rootView, id);
      if (btnPayDebugOk == null) {
        break missingId;
      }

      id = R.id.sv_pay_debug;
      ScrollView svPayDebug = ViewBindings.findChildViewById(rootView, id);
      if (svPayDebug == null) {
        break missingId;
      }

      id = R.id.tv_pay_debug_message;
      // Found from rootView, not from svPayDebug; the search reaches views at any depth below the
      // root.
      TextView tvPayDebugMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPayDebugMessage == null) {
        break missingId;
      }

      id = R.id.tv_pay_debug_title;
      TextView tvPayDebugTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayDebugTitle == null) {
        break missingId;
      }

      return new DialogPayDebugBinding((LinearLayout) rootView, btnPayDebugOk, svPayDebug,
          tvPayDebugMessage, tvPayDebugTitle);
    }
    // getResourceName turns id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
