/*
 * Binds one history row whose LinearLayout root holds seven labels: date, delete, ear, frequency,
 * share, type and volume. inflate creates the row layout and passes its root to bind. bind can
 * also take an existing view. bind resolves all seven labels in a fixed order and builds a binding
 * only when every one is present. Otherwise it throws with the resource name of the first one
 * missing.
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

@SuppressWarnings("CPD-START")
public final class ItemTinnitusHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHistoryDate;

  @NonNull
  public final TextView tvHistoryDelete;

  @NonNull
  public final TextView tvHistoryEar;

  @NonNull
  public final TextView tvHistoryFreq;

  @NonNull
  public final TextView tvHistoryShare;

  @NonNull
  public final TextView tvHistoryType;

  @NonNull
  public final TextView tvHistoryVolume;

  /**
   * Private, so every instance comes through bind, whose checks ensure none of the eight arguments
   * is null.
   */
  private ItemTinnitusHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHistoryDate, @NonNull TextView tvHistoryDelete,
      @NonNull TextView tvHistoryEar, @NonNull TextView tvHistoryFreq,
      @NonNull TextView tvHistoryShare, @NonNull TextView tvHistoryType,
      @NonNull TextView tvHistoryVolume) {
    this.rootView = rootView;
    this.tvHistoryDate = tvHistoryDate;
    this.tvHistoryDelete = tvHistoryDelete;
    this.tvHistoryEar = tvHistoryEar;
    this.tvHistoryFreq = tvHistoryFreq;
    this.tvHistoryShare = tvHistoryShare;
    this.tvHistoryType = tvHistoryType;
    this.tvHistoryVolume = tvHistoryVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTinnitusHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the row is not attached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTinnitusHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout parameters while the inflater is told not to attach. addView
    // then attaches on request, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_tinnitus_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTinnitusHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Seven lookups, stopped at the first failure. If date, delete and ear are found but the
    // frequency label is not, id is left at R.id.tv_history_freq, and the later labels are never
    // searched.
    missingId: {
      id = R.id.tv_history_date;
      TextView tvHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDate == null) {
        break missingId;
      }

      id = R.id.tv_history_delete;
      TextView tvHistoryDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDelete == null) {
        break missingId;
      }

      id = R.id.tv_history_ear;
      TextView tvHistoryEar = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryEar == null) {
        break missingId;
      }

      id = R.id.tv_history_freq;
      TextView tvHistoryFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryFreq == null) {
        break missingId;
      }

      id = R.id.tv_history_share;
      TextView tvHistoryShare = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryShare == null) {
        break missingId;
      }

      id = R.id.tv_history_type;
      TextView tvHistoryType = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryType == null) {
        break missingId;
      }

      id = R.id.tv_history_volume;
      TextView tvHistoryVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryVolume == null) {
        break missingId;
      }

      // Reached only after all seven labels are found. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ItemTinnitusHistoryBinding((LinearLayout) rootView, tvHistoryDate,
          tvHistoryDelete, tvHistoryEar, tvHistoryFreq, tvHistoryShare, tvHistoryType,
          tvHistoryVolume);
    }
    // Turns the saved id back into its resource name so the message names the missing view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
