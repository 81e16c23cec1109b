/*
 * Binds layout_hearing_result to a ScrollView root and nine required children: an AudiogramView,
 * three Buttons, a TableLayout and four TextViews. The two inflate overloads differ only in
 * whether a parent is given, and both end in bind. bind collects all nine views in a fixed order
 * and then either builds the instance or throws a NullPointerException naming the first absent id.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.health.hearingtest.AudiogramView;

public final class LayoutHearingResultBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The view with this id must be an AudiogramView, or its assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final AudiogramView hearingAudiogram;

  @NonNull
  public final Button hearingBtnHistory;

  @NonNull
  public final Button hearingBtnRetake;

  @NonNull
  public final Button hearingBtnShare;

  @NonNull
  public final TableLayout hearingTable;

  @NonNull
  public final TextView hearingTvGradeLeft;

  @NonNull
  public final TextView hearingTvGradeRight;

  @NonNull
  public final TextView hearingTvQuickGrade;

  @NonNull
  public final TextView hearingTvRangeSummary;

  /**
   * Receives views that bind has already checked; nothing here validates them again.
   */
  private LayoutHearingResultBinding(@NonNull ScrollView rootView,
      @NonNull AudiogramView hearingAudiogram, @NonNull Button hearingBtnHistory,
      @NonNull Button hearingBtnRetake, @NonNull Button hearingBtnShare,
      @NonNull TableLayout hearingTable, @NonNull TextView hearingTvGradeLeft,
      @NonNull TextView hearingTvGradeRight, @NonNull TextView hearingTvQuickGrade,
      @NonNull TextView hearingTvRangeSummary) {
    this.rootView = rootView;
    this.hearingAudiogram = hearingAudiogram;
    this.hearingBtnHistory = hearingBtnHistory;
    this.hearingBtnRetake = hearingBtnRetake;
    this.hearingBtnShare = hearingBtnShare;
    this.hearingTable = hearingTable;
    this.hearingTvGradeLeft = hearingTvGradeLeft;
    this.hearingTvGradeRight = hearingTvGradeRight;
    this.hearingTvQuickGrade = hearingTvQuickGrade;
    this.hearingTvRangeSummary = hearingTvRangeSummary;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHearingResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached; the caller adds it to a container if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHearingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params from it without
    // adding the view yet.
    View root = inflater.inflate(R.layout.layout_hearing_result, parent, false);
    if (attachToParent) {
      // Because attaching happens after inflation, a null parent with attachToParent set to true
      // throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHearingResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the exception below can name its id.
    int id;
    missingId: {
      id = R.id.hearing_audiogram;
      AudiogramView hearingAudiogram = ViewBindings.findChildViewById(rootView, id);
      if (hearingAudiogram == null) {
        break missingId;
      }

      id = R.id.hearing_btn_history;
      Button hearingBtnHistory = ViewBindings.findChildViewById(rootView, id);
      if (hearingBtnHistory == null) {
        break missingId;
      }

      id = R.id.hearing_btn_retake;
      Button hearingBtnRetake = ViewBindings.findChildViewById(rootView, id);
      if (hearingBtnRetake == null) {
        break missingId;
      }

      id = R.id.hearing_btn_share;
      Button hearingBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (hearingBtnShare == null) {
        break missingId;
      }

      id = R.id.hearing_table;
      TableLayout hearingTable = ViewBindings.findChildViewById(rootView, id);
      if (hearingTable == null) {
        break missingId;
      }

      id = R.id.hearing_tv_grade_left;
      TextView hearingTvGradeLeft = ViewBindings.findChildViewById(rootView, id);
      if (hearingTvGradeLeft == null) {
        break missingId;
      }

      id = R.id.hearing_tv_grade_right;
      TextView hearingTvGradeRight = ViewBindings.findChildViewById(rootView, id);
      if (hearingTvGradeRight == null) {
        break missingId;
      }

      id = R.id.hearing_tv_quick_grade;
      TextView hearingTvQuickGrade = ViewBindings.findChildViewById(rootView, id);
      if (hearingTvQuickGrade == null) {
        break missingId;
      }

      id = R.id.hearing_tv_range_summary;
      TextView hearingTvRangeSummary = ViewBindings.findChildViewById(rootView, id);
      if (hearingTvRangeSummary == null) {
        break missingId;
      }

      // Construction happens only after the ninth check passes; the ScrollView cast is the last
      // way this method can fail before returning.
      return new LayoutHearingResultBinding((ScrollView) rootView, hearingAudiogram,
          hearingBtnHistory, hearingBtnRetake, hearingBtnShare, hearingTable, hearingTvGradeLeft,
          hearingTvGradeRight, hearingTvQuickGrade, hearingTvRangeSummary);
    }
    // Converts the failing numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
