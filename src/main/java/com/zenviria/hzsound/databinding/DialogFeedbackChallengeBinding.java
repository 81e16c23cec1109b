/*
 * Binds the dialog_feedback_challenge layout: a root LinearLayout, two TextViews used as close and
 * retry controls, and five TextViews for grade, peak frequency, points, score and time. inflate
 * creates the tree and passes it to bind. bind checks the seven IDs in the order they appear below
 * and stops at the first missing one. Only when all are present does it call the private
 * constructor, so every public field is non-null.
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

public final class DialogFeedbackChallengeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvPeakFreq;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTime;

  /**
   * The constructor only stores references. Filling in the result texts is up to whoever holds the
   * binding.
   */
  private DialogFeedbackChallengeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClose, @NonNull TextView btnRetry, @NonNull TextView tvGrade,
      @NonNull TextView tvPeakFreq, @NonNull TextView tvPoints, @NonNull TextView tvScore,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRetry = btnRetry;
    this.tvGrade = tvGrade;
    this.tvPeakFreq = tvPeakFreq;
    this.tvPoints = tvPoints;
    this.tvScore = tvScore;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, provides layout params during inflation. attachToParent is applied
    // afterward through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_feedback_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackChallengeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup. For example, if btn_close and btn_retry are found but
    // tv_grade is not, id stays R.id.tv_grade and the remaining four views are never searched.
    missingId: {
      // Shares the ID name btn_close with other dialogs. The lookup only searches inside rootView,
      // so views in other layouts do not interfere.
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_peak_freq;
      TextView tvPeakFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvPeakFreq == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The arguments follow the field order, not the lookup order, and the cast requires a
      // LinearLayout root.
      return new DialogFeedbackChallengeBinding((LinearLayout) rootView, btnClose, btnRetry,
          tvGrade, tvPeakFreq, tvPoints, tvScore, tvTime);
    }
    // The thrown message names the resource where the search stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
