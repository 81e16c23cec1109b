/*
 * Binds the dialog_breathing_mode layout to a LinearLayout root holding a close TextView, a title,
 * a hint, a ScrollView and a second LinearLayout. bind locates each of the five children by id in
 * field order, throws on the first one absent, and only then builds the instance. Both inflate
 * overloads delegate to bind.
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

public final class DialogBreathingModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  /**
   * A LinearLayout separate from the root, found by its own id. Like svModeList, it is located
   * independently, and bind does not check how the two are nested.
   */
  @NonNull
  public final LinearLayout llModeList;

  @NonNull
  public final ScrollView svModeList;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvVipHint;

  private DialogBreathingModeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull LinearLayout llModeList, @NonNull ScrollView svModeList,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvVipHint) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.llModeList = llModeList;
    this.svModeList = svModeList;
    this.tvDialogTitle = tvDialogTitle;
    this.tvVipHint = tvVipHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBreathingModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so it returns the layout root rather than the parent.
   * The optional addView afterwards needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogBreathingModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_breathing_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBreathingModeBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Found through a search of the root's descendants, which also means the root LinearLayout
      // itself cannot satisfy this id.
      id = R.id.llModeList;
      LinearLayout llModeList = ViewBindings.findChildViewById(rootView, id);
      if (llModeList == null) {
        break missingId;
      }

      id = R.id.svModeList;
      ScrollView svModeList = ViewBindings.findChildViewById(rootView, id);
      if (svModeList == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvVipHint;
      TextView tvVipHint = ViewBindings.findChildViewById(rootView, id);
      if (tvVipHint == null) {
        break missingId;
      }

      // All five lookups succeeded here. The root is cast to LinearLayout and throws
      // ClassCastException if the layout's root has another type.
      return new DialogBreathingModeBinding((LinearLayout) rootView, btnClose, llModeList,
          svModeList, tvDialogTitle, tvVipHint);
    }
    // id keeps the id whose lookup broke out of the block. For example, a missing tvVipHint is
    // reported only after the first four children were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
