/*
 * Inflates or binds the dialog_sleep_my_soundscapes layout and keeps typed references to its close
 * control, list container and three text views, so callers avoid repeated ID lookups. Both inflate
 * overloads inflate the layout and hand its root to bind, and callers can also call bind on a view
 * they inflated themselves. bind either returns an instance with every field set or throws, so no
 * field of a constructed binding is ever null.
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

public final class DialogSleepMySoundscapesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDialogClose;

  @NonNull
  public final LinearLayout llSoundscapeList;

  @NonNull
  public final TextView tvDialogTip;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvEmptyHint;

  /**
   * Private so that bind is the only way to build an instance, which is what guarantees that every
   * field holds a found view.
   */
  private DialogSleepMySoundscapesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDialogClose, @NonNull LinearLayout llSoundscapeList,
      @NonNull TextView tvDialogTip, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvEmptyHint) {
    this.rootView = rootView;
    this.btnDialogClose = btnDialogClose;
    this.llSoundscapeList = llSoundscapeList;
    this.tvDialogTip = tvDialogTip;
    this.tvDialogTitle = tvDialogTitle;
    this.tvEmptyHint = tvEmptyHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSleepMySoundscapesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSleepMySoundscapesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is done
    // by hand below, so when attachToParent is true the parent must be non-null or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_sleep_my_soundscapes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSleepMySoundscapesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID to report it.
    int id;
    // Lookups run in a fixed order and id is overwritten before each one. When several views are
    // missing, the exception names only the first: with tv_dialog_tip and tv_empty_hint both
    // absent, the message carries tv_dialog_tip.
    missingId: {
      id = R.id.btn_dialog_close;
      TextView btnDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogClose == null) {
        break missingId;
      }

      id = R.id.ll_soundscape_list;
      LinearLayout llSoundscapeList = ViewBindings.findChildViewById(rootView, id);
      if (llSoundscapeList == null) {
        break missingId;
      }

      id = R.id.tv_dialog_tip;
      TextView tvDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTip == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_empty_hint;
      TextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type throws
      // ClassCastException, and only after all five lookups have succeeded.
      return new DialogSleepMySoundscapesBinding((LinearLayout) rootView, btnDialogClose,
          llSoundscapeList, tvDialogTip, tvDialogTitle, tvEmptyHint);
    }
    // getResourceName turns the int ID into its full package:type/entry name, so the message shows
    // which view in the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
