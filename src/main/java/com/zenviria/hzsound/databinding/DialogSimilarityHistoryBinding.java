/*
 * Gives typed access to the dialog_similarity_history layout: three TextViews and a nested
 * LinearLayout under a LinearLayout root. Inflation funnels into bind, which finds the four
 * children in a set order and builds the binding only if each is present, else throws naming the
 * first missing id.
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

public final class DialogSimilarityHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClearHistory;

  @NonNull
  public final TextView btnHistoryClose;

  /**
   * Distinct from rootView although of the same type; it is the view found under ll_history_list
   * below the root.
   */
  @NonNull
  public final LinearLayout llHistoryList;

  @NonNull
  public final TextView tvEmptyHistory;

  /**
   * Called only from bind after all four lookups succeeded, so no argument is null.
   */
  private DialogSimilarityHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClearHistory, @NonNull TextView btnHistoryClose,
      @NonNull LinearLayout llHistoryList, @NonNull TextView tvEmptyHistory) {
    this.rootView = rootView;
    this.btnClearHistory = btnClearHistory;
    this.btnHistoryClose = btnHistoryClose;
    this.llHistoryList = llHistoryList;
    this.tvEmptyHistory = tvEmptyHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimilarityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so no parent-derived layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimilarityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_similarity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimilarityHistoryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Because the search stops at the first null, a layout lacking both btn_history_close and
    // tv_empty_history is reported as missing btn_history_close only.
    missingId: {
      id = R.id.btn_clear_history;
      TextView btnClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnClearHistory == null) {
        break missingId;
      }

      id = R.id.btn_history_close;
      TextView btnHistoryClose = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryClose == null) {
        break missingId;
      }

      id = R.id.ll_history_list;
      LinearLayout llHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryList == null) {
        break missingId;
      }

      id = R.id.tv_empty_history;
      TextView tvEmptyHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHistory == null) {
        break missingId;
      }

      // The root element must be a LinearLayout for this cast to succeed.
      return new DialogSimilarityHistoryBinding((LinearLayout) rootView, btnClearHistory,
          btnHistoryClose, llHistoryList, tvEmptyHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
