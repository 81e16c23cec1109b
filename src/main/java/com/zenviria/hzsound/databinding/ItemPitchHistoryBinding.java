/*
 * Binds the item_pitch_history layout, a LinearLayout root with five TextView children, to public
 * final fields. Both inflate overloads create the tree and delegate to bind, which resolves
 * tv_accuracy, tv_date, tv_grade, tv_mode and tv_rank in that order and throws
 * NullPointerException at the first one not found. Because the constructor is private and called
 * only from bind, every instance has all five view fields set.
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

public final class ItemPitchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAccuracy;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvRank;

  private ItemPitchHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAccuracy,
      @NonNull TextView tvDate, @NonNull TextView tvGrade, @NonNull TextView tvMode,
      @NonNull TextView tvRank) {
    this.rootView = rootView;
    this.tvAccuracy = tvAccuracy;
    this.tvDate = tvDate;
    this.tvGrade = tvGrade;
    this.tvMode = tvMode;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPitchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPitchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params matching that
    // parent. addView then attaches it only on request, and that needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_pitch_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPitchHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call. Since id
    // is updated before each search, a found tv_accuracy followed by a missing tv_date yields a
    // message naming tv_date.
    missingId: {
      id = R.id.tv_accuracy;
      TextView tvAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (tvAccuracy == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups pass, so a root of another type fails
      // with ClassCastException.
      return new ItemPitchHistoryBinding((LinearLayout) rootView, tvAccuracy, tvDate, tvGrade,
          tvMode, tvRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
