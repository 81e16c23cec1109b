/*
 * Wraps the dialog_pomodoro_history layout, giving typed access to its close button, the container
 * for history entries, and three summary text views for best streak, total count and total
 * minutes. inflate builds the view tree and passes it to bind, which checks the five required
 * children in a fixed order. The binding is constructed only when all five exist. The private
 * constructor is the only way in, so every instance has all five references set.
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

public final class DialogPomodoroHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnHistoryClose;

  @NonNull
  public final LinearLayout historyListContainer;

  @NonNull
  public final TextView tvHistoryBestStreak;

  @NonNull
  public final TextView tvHistoryTotalCount;

  @NonNull
  public final TextView tvHistoryTotalMins;

  private DialogPomodoroHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnHistoryClose, @NonNull LinearLayout historyListContainer,
      @NonNull TextView tvHistoryBestStreak, @NonNull TextView tvHistoryTotalCount,
      @NonNull TextView tvHistoryTotalMins) {
    this.rootView = rootView;
    this.btnHistoryClose = btnHistoryClose;
    this.historyListContainer = historyListContainer;
    this.tvHistoryBestStreak = tvHistoryBestStreak;
    this.tvHistoryTotalCount = tvHistoryTotalCount;
    this.tvHistoryTotalMins = tvHistoryTotalMins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPomodoroHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPomodoroHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build suitable layout params. attachToRoot stays
    // false here so the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.dialog_pomodoro_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPomodoroHistoryBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of the view that was not found.
    int id;
    // Lookups run in the order listed. If both tv_history_best_streak and tv_history_total_mins
    // are missing, id stops at R.id.tv_history_best_streak, so only the first gap in this order is
    // reported.
    missingId: {
      id = R.id.btn_history_close;
      TextView btnHistoryClose = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryClose == null) {
        break missingId;
      }

      id = R.id.history_list_container;
      LinearLayout historyListContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyListContainer == null) {
        break missingId;
      }

      id = R.id.tv_history_best_streak;
      TextView tvHistoryBestStreak = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryBestStreak == null) {
        break missingId;
      }

      id = R.id.tv_history_total_count;
      TextView tvHistoryTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTotalCount == null) {
        break missingId;
      }

      id = R.id.tv_history_total_mins;
      TextView tvHistoryTotalMins = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTotalMins == null) {
        break missingId;
      }

      return new DialogPomodoroHistoryBinding((LinearLayout) rootView, btnHistoryClose,
          historyListContainer, tvHistoryBestStreak, tvHistoryTotalCount, tvHistoryTotalMins);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
