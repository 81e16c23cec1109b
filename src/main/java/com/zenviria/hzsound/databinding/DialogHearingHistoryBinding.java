/*
 * Gives typed access to the dialog_hearing_history layout: a close TextView and a LinearLayout
 * list container under a LinearLayout root. inflate creates the tree, and bind verifies both
 * children by id before the private constructor stores them. A returned binding therefore always
 * has both fields set.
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

public final class DialogHearingHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCloseHistory;

  /**
   * Typed as LinearLayout, so callers can use its container methods, such as adding child views,
   * without a cast.
   */
  @NonNull
  public final LinearLayout llHistoryList;

  private DialogHearingHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCloseHistory, @NonNull LinearLayout llHistoryList) {
    this.rootView = rootView;
    this.btnCloseHistory = btnCloseHistory;
    this.llHistoryList = llHistoryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHearingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHearingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_hearing_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHearingHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If btn_close_history is missing, ll_history_list is never looked up; id still holds
    // btn_close_history, and the exception names it.
    missingId: {
      id = R.id.btn_close_history;
      TextView btnCloseHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseHistory == null) {
        break missingId;
      }

      id = R.id.ll_history_list;
      LinearLayout llHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryList == null) {
        break missingId;
      }

      return new DialogHearingHistoryBinding((LinearLayout) rootView, btnCloseHistory,
          llHistoryList);
    }
    // The failure is reported as a NullPointerException that carries the resource name, so code
    // catching that type can see which id broke the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
