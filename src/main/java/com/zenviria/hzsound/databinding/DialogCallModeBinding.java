/*
 * Binds the dialog_call_mode layout to a LinearLayout root, an inner LinearLayout and three
 * TextViews. Instances come only from bind, reached directly or through either inflate overload.
 * bind resolves the four children in field order and throws on the first one absent, so no field
 * is ever null.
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

public final class DialogCallModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout nested under the root, distinct from it. It is the first id bind searches for.
   */
  @NonNull
  public final LinearLayout llCallModes;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDialogSubtitle;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogCallModeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCallModes,
      @NonNull TextView tvCancel, @NonNull TextView tvDialogSubtitle,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.llCallModes = llCallModes;
    this.tvCancel = tvCancel;
    this.tvDialogSubtitle = tvDialogSubtitle;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the result is the layout root, which bind casts. Attaching is
   * then a separate addView, valid only with a non-null parent.
   */
  @NonNull
  public static DialogCallModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_call_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallModeBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // Lookups go llCallModes, tvCancel, tvDialogSubtitle, tvDialogTitle. Only the first failure is
    // reported.
    missingId: {
      id = R.id.llCallModes;
      LinearLayout llCallModes = ViewBindings.findChildViewById(rootView, id);
      if (llCallModes == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDialogSubtitle;
      TextView tvDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Reached once all four children resolve. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new DialogCallModeBinding((LinearLayout) rootView, llCallModes, tvCancel,
          tvDialogSubtitle, tvDialogTitle);
    }
    // For example, a layout lacking only tvDialogSubtitle passes the first two lookups and then
    // reports id/tvDialogSubtitle. tvDialogTitle is left unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
