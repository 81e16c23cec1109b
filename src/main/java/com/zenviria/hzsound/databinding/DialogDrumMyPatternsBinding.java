/*
 * Binds the dialog_drum_my_patterns layout, which has two close TextViews, a LinearLayout
 * container for the pattern list and an empty-state TextView. inflate produces a detached or
 * parent-attached root and hands it to bind. bind checks all four children in declaration order
 * and builds the holder only when every one is present; otherwise it throws, naming the first
 * missing ID.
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

public final class DialogDrumMyPatternsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnMyPatternsBottomClose;

  @NonNull
  public final TextView btnMyPatternsClose;

  /**
   * Bound from R.id.ll_my_patterns_list. The binding fixes only the container reference; what is
   * added to it and when is up to callers, and both this field and tvMyPatternsEmpty are plain
   * views with no state tied together here.
   */
  @NonNull
  public final LinearLayout llMyPatternsList;

  /**
   * Bound from R.id.tv_my_patterns_empty. It is the last lookup, so it is reported only when the
   * three views before it all resolved.
   */
  @NonNull
  public final TextView tvMyPatternsEmpty;

  private DialogDrumMyPatternsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnMyPatternsBottomClose, @NonNull TextView btnMyPatternsClose,
      @NonNull LinearLayout llMyPatternsList, @NonNull TextView tvMyPatternsEmpty) {
    this.rootView = rootView;
    this.btnMyPatternsBottomClose = btnMyPatternsBottomClose;
    this.btnMyPatternsClose = btnMyPatternsClose;
    this.llMyPatternsList = llMyPatternsList;
    this.tvMyPatternsEmpty = tvMyPatternsEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDrumMyPatternsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDrumMyPatternsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that the returned view is the layout root that bind
    // expects; attaching, if requested, happens afterwards by addView.
    View root = inflater.inflate(R.layout.dialog_drum_my_patterns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDrumMyPatternsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookup order is bottom close, top close, list, then empty label. For example, if the list
      // and the empty label are both absent, the exception names ll_my_patterns_list.
      id = R.id.btn_my_patterns_bottom_close;
      TextView btnMyPatternsBottomClose = ViewBindings.findChildViewById(rootView, id);
      if (btnMyPatternsBottomClose == null) {
        break missingId;
      }

      id = R.id.btn_my_patterns_close;
      TextView btnMyPatternsClose = ViewBindings.findChildViewById(rootView, id);
      if (btnMyPatternsClose == null) {
        break missingId;
      }

      id = R.id.ll_my_patterns_list;
      // The lookup result is typed as LinearLayout, so a view of another type under this ID would
      // fail with a ClassCastException here rather than the missing-view exception.
      LinearLayout llMyPatternsList = ViewBindings.findChildViewById(rootView, id);
      if (llMyPatternsList == null) {
        break missingId;
      }

      id = R.id.tv_my_patterns_empty;
      TextView tvMyPatternsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPatternsEmpty == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed, and the root itself must be a LinearLayout for
      // the cast.
      return new DialogDrumMyPatternsBinding((LinearLayout) rootView, btnMyPatternsBottomClose,
          btnMyPatternsClose, llMyPatternsList, tvMyPatternsEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
