/*
 * Wraps the dialog_rt60_history layout, exposing buttons to clear and close history, a container
 * for the history list, and a text view for the empty case. inflate builds the view tree and
 * passes its root to bind, which resolves the four children in a fixed order. The binding is
 * constructed only when all four are present. The first missing child ends the lookup and raises
 * an error naming its ID.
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

public final class DialogRt60HistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClearHistory;

  @NonNull
  public final TextView btnHistoryClose;

  @NonNull
  public final LinearLayout llHistoryList;

  /**
   * Held alongside llHistoryList. The binding sets neither view's visibility, so choosing which
   * one shows is left to the caller.
   */
  @NonNull
  public final TextView tvEmptyHistory;

  private DialogRt60HistoryBinding(@NonNull LinearLayout rootView,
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
  public static DialogRt60HistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRt60HistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rt60_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRt60HistoryBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of the view that was not found.
    int id;
    // Order matters for reporting. With btn_clear_history present but both ll_history_list and
    // tv_empty_history missing, id is left at R.id.ll_history_list, and only that name appears in
    // the message.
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

      return new DialogRt60HistoryBinding((LinearLayout) rootView, btnClearHistory, btnHistoryClose,
          llHistoryList, tvEmptyHistory);
    }
    // The name and message are built only on the failure path. A successful bind returns from
    // inside the block before reaching here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
