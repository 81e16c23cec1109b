/*
 * Gives typed access to the four views of one history row: a TimelineView marker and three
 * TextViews for date, program name and total time. inflate builds the row, adds it to a parent
 * only on request, and hands it to bind. bind resolves each child by id and returns a holder whose
 * fields cannot change. If any child is absent, it throws instead.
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
import com.zenviria.hzsound.view.TimelineView;

public final class RowHistoryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TimelineView timeMarker;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvProgramName;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Private, so bind is the only path to an instance, and every field it sets has passed a null
   * check.
   */
  private RowHistoryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TimelineView timeMarker, @NonNull TextView tvDate, @NonNull TextView tvProgramName,
      @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.timeMarker = timeMarker;
    this.tvDate = tvDate;
    this.tvProgramName = tvProgramName;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater size the root's layout params for
    // that container. The root is added only when attachToParent is true.
    View root = inflater.inflate(R.layout.row_history_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHistoryLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // time_marker is checked first. A row missing both the marker and any text view is reported
      // as time_marker.
      id = R.id.time_marker;
      TimelineView timeMarker = ViewBindings.findChildViewById(rootView, id);
      if (timeMarker == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvProgramName;
      TextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramName == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // This cast is not checked against null or type. A root that is not a LinearLayout throws
      // ClassCastException even though every child was found.
      return new RowHistoryLayoutBinding((LinearLayout) rootView, timeMarker, tvDate, tvProgramName,
          tvTotalTime);
    }
    // getResourceName turns the failing int id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
