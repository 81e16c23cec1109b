/*
 * Binds the dialog_breathing_complete layout to a LinearLayout root and four TextViews. Callers
 * either inflate the layout or pass an existing view to bind. Both routes resolve all four ids in
 * field order and throw on the first one missing, so every field of a constructed binding is
 * non-null. getRoot hands back the same root that bind received.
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

public final class DialogBreathingCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCompleteOk;

  @NonNull
  public final TextView tvCompleteMessage;

  /**
   * Found by bind as the third of the four lookups, after btn_complete_ok and tv_complete_message.
   */
  @NonNull
  public final TextView tvCompleteStats;

  @NonNull
  public final TextView tvCompleteTitle;

  private DialogBreathingCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCompleteOk, @NonNull TextView tvCompleteMessage,
      @NonNull TextView tvCompleteStats, @NonNull TextView tvCompleteTitle) {
    this.rootView = rootView;
    this.btnCompleteOk = btnCompleteOk;
    this.tvCompleteMessage = tvCompleteMessage;
    this.tvCompleteStats = tvCompleteStats;
    this.tvCompleteTitle = tvCompleteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBreathingCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false so the returned view is the layout root itself; the
   * inflater's own attach would return the parent instead. Attachment is then done by addView,
   * which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogBreathingCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_breathing_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBreathingCompleteBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_complete_ok;
      TextView btnCompleteOk = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteOk == null) {
        break missingId;
      }

      id = R.id.tv_complete_message;
      TextView tvCompleteMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteMessage == null) {
        break missingId;
      }

      id = R.id.tv_complete_stats;
      TextView tvCompleteStats = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteStats == null) {
        break missingId;
      }

      id = R.id.tv_complete_title;
      TextView tvCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteTitle == null) {
        break missingId;
      }

      // Only reached after four successful lookups. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new DialogBreathingCompleteBinding((LinearLayout) rootView, btnCompleteOk,
          tvCompleteMessage, tvCompleteStats, tvCompleteTitle);
    }
    // Example: if tv_complete_stats is missing, the first two lookups succeed, the third breaks,
    // and the message names id/tv_complete_stats. tv_complete_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
