/*
 * Binds the layout_hearing_history resource to its LinearLayout root and three typed children: a
 * Button, a RecyclerView and a TextView. Both inflate overloads pass the inflated tree to bind,
 * which returns an instance only after all three lookups succeed and otherwise throws, naming the
 * first absent id.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class LayoutHearingHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button hearingBtnBackHistory;

  @NonNull
  public final RecyclerView hearingRvHistory;

  @NonNull
  public final TextView hearingTvHistoryEmpty;

  private LayoutHearingHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull Button hearingBtnBackHistory, @NonNull RecyclerView hearingRvHistory,
      @NonNull TextView hearingTvHistoryEmpty) {
    this.rootView = rootView;
    this.hearingBtnBackHistory = hearingBtnBackHistory;
    this.hearingRvHistory = hearingRvHistory;
    this.hearingTvHistoryEmpty = hearingTvHistoryEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHearingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached, and the caller must add it to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHearingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned View as the layout root, which bind
    // needs in order to cast it.
    View root = inflater.inflate(R.layout.layout_hearing_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHearingHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the exception below can name its id.
    int id;
    missingId: {
      id = R.id.hearing_btn_back_history;
      Button hearingBtnBackHistory = ViewBindings.findChildViewById(rootView, id);
      if (hearingBtnBackHistory == null) {
        break missingId;
      }

      id = R.id.hearing_rv_history;
      RecyclerView hearingRvHistory = ViewBindings.findChildViewById(rootView, id);
      if (hearingRvHistory == null) {
        break missingId;
      }

      id = R.id.hearing_tv_history_empty;
      TextView hearingTvHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (hearingTvHistoryEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new LayoutHearingHistoryBinding((LinearLayout) rootView, hearingBtnBackHistory,
          hearingRvHistory, hearingTvHistoryEmpty);
    }
    // id still holds the failed lookup, because every failed check breaks out right after
    // assigning it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
