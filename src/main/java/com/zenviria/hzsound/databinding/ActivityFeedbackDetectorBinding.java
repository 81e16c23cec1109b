/*
 * Gives typed access to the views of the activity_feedback_detector layout. inflate creates the
 * tree from R.layout.activity_feedback_detector and passes its root to bind. bind resolves 25
 * child views by id, in the same order as the constructor parameters, and fails with a
 * NullPointerException naming the first id it cannot find. The views include the app's
 * FeedbackMeterView, FeedbackSpectrumView and FeedbackWaterfallView, so the layout must declare
 * those classes under the matching ids. The root must be a LinearLayout, which getRoot returns.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.analyzer.feedback.FeedbackMeterView;
import com.zenviria.hzsound.ui.laboratory.analyzer.feedback.FeedbackSpectrumView;
import com.zenviria.hzsound.ui.laboratory.analyzer.feedback.FeedbackWaterfallView;

/**
 * Holds only final view references assigned once in the private constructor; instances come only
 * from inflate or bind.
 */
public final class ActivityFeedbackDetectorBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. It is typed as LinearLayout because bind casts the root to
   * that class before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnChallenge;

  @NonNull
  public final TextView btnExport;

  @NonNull
  public final TextView btnHistory;

  /**
   * Unlike the echo layout's btnSave, which is a LinearLayout, this btn_save is a TextView. Each
   * binding resolves the id inside its own root, so the same id name can carry a different type
   * per layout.
   */
  @NonNull
  public final TextView btnSave;

  /**
   * btnSensHigh, btnSensLow and btnSensMedium are three separate TextViews with no grouping in
   * this class. Any one-of-three selection behaviour has to be handled by whoever uses the
   * binding.
   */
  @NonNull
  public final TextView btnSensHigh;

  @NonNull
  public final TextView btnSensLow;

  @NonNull
  public final TextView btnSensMedium;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final TextView btnSweep;

  @NonNull
  public final TextView btnTone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final LinearLayout llBottomControls;

  @NonNull
  public final LinearLayout llChallengeProgress;

  @NonNull
  public final LinearLayout llResultButtons;

  /**
   * Custom view types such as this one are checked only by the assignment of the generic lookup
   * result in bind. A layout that declares another class under this id fails there with
   * ClassCastException.
   */
  @NonNull
  public final FeedbackMeterView meterView;

  @NonNull
  public final ProgressBar progressChallenge;

  @NonNull
  public final RecyclerView rvFeedbackPoints;

  @NonNull
  public final FeedbackSpectrumView spectrumView;

  @NonNull
  public final TextView tvChallengeLevel;

  @NonNull
  public final TextView tvChallengeTimer;

  @NonNull
  public final TextView tvPeakFreq;

  @NonNull
  public final TextView tvSpl;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FeedbackWaterfallView waterfallView;

  /**
   * Assigns the views without further checks. Non-null values are guaranteed only because bind
   * returns early through the throw for any missing view.
   */
  private ActivityFeedbackDetectorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnChallenge, @NonNull TextView btnExport, @NonNull TextView btnHistory,
      @NonNull TextView btnSave, @NonNull TextView btnSensHigh, @NonNull TextView btnSensLow,
      @NonNull TextView btnSensMedium, @NonNull TextView btnStart, @NonNull TextView btnSweep,
      @NonNull TextView btnTone, @NonNull ImageView ivBack, @NonNull ImageView ivHelp,
      @NonNull LinearLayout llBottomControls, @NonNull LinearLayout llChallengeProgress,
      @NonNull LinearLayout llResultButtons, @NonNull FeedbackMeterView meterView,
      @NonNull ProgressBar progressChallenge, @NonNull RecyclerView rvFeedbackPoints,
      @NonNull FeedbackSpectrumView spectrumView, @NonNull TextView tvChallengeLevel,
      @NonNull TextView tvChallengeTimer, @NonNull TextView tvPeakFreq, @NonNull TextView tvSpl,
      @NonNull TextView tvTitle, @NonNull FeedbackWaterfallView waterfallView) {
    this.rootView = rootView;
    this.btnChallenge = btnChallenge;
    this.btnExport = btnExport;
    this.btnHistory = btnHistory;
    this.btnSave = btnSave;
    this.btnSensHigh = btnSensHigh;
    this.btnSensLow = btnSensLow;
    this.btnSensMedium = btnSensMedium;
    this.btnStart = btnStart;
    this.btnSweep = btnSweep;
    this.btnTone = btnTone;
    this.ivBack = ivBack;
    this.ivHelp = ivHelp;
    this.llBottomControls = llBottomControls;
    this.llChallengeProgress = llChallengeProgress;
    this.llResultButtons = llResultButtons;
    this.meterView = meterView;
    this.progressChallenge = progressChallenge;
    this.rvFeedbackPoints = rvFeedbackPoints;
    this.spectrumView = spectrumView;
    this.tvChallengeLevel = tvChallengeLevel;
    this.tvChallengeTimer = tvChallengeTimer;
    this.tvPeakFreq = tvPeakFreq;
    this.tvSpl = tvSpl;
    this.tvTitle = tvTitle;
    this.waterfallView = waterfallView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackDetectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout params from the XML are not
    // resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackDetectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout's own root, not the parent.
    // bind needs that root for the lookups and the LinearLayout cast; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_feedback_detector, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackDetectorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup stores its id before searching. A null result breaks out of this block to the
    // throw, skipping the return, so id names the view that failed. With 25 lookups in fixed
    // order, if btn_tone is missing, the ten button lookups before it succeed, id equals
    // R.id.btn_tone at the break, and no later view is checked.
    missingId: {
      id = R.id.btn_challenge;
      // Finds the view among rootView's descendants; rootView itself is not matched, and no match
      // gives null.
      TextView btnChallenge = ViewBindings.findChildViewById(rootView, id);
      if (btnChallenge == null) {
        break missingId;
      }

      id = R.id.btn_export;
      TextView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_history;
      TextView btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_sens_high;
      TextView btnSensHigh = ViewBindings.findChildViewById(rootView, id);
      if (btnSensHigh == null) {
        break missingId;
      }

      id = R.id.btn_sens_low;
      TextView btnSensLow = ViewBindings.findChildViewById(rootView, id);
      if (btnSensLow == null) {
        break missingId;
      }

      id = R.id.btn_sens_medium;
      TextView btnSensMedium = ViewBindings.findChildViewById(rootView, id);
      if (btnSensMedium == null) {
        break missingId;
      }

      id = R.id.btn_start;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_sweep;
      TextView btnSweep = ViewBindings.findChildViewById(rootView, id);
      if (btnSweep == null) {
        break missingId;
      }

      id = R.id.btn_tone;
      TextView btnTone = ViewBindings.findChildViewById(rootView, id);
      if (btnTone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.ll_bottom_controls;
      LinearLayout llBottomControls = ViewBindings.findChildViewById(rootView, id);
      if (llBottomControls == null) {
        break missingId;
      }

      id = R.id.ll_challenge_progress;
      LinearLayout llChallengeProgress = ViewBindings.findChildViewById(rootView, id);
      if (llChallengeProgress == null) {
        break missingId;
      }

      id = R.id.ll_result_buttons;
      LinearLayout llResultButtons = ViewBindings.findChildViewById(rootView, id);
      if (llResultButtons == null) {
        break missingId;
      }

      id = R.id.meter_view;
      // The meter, spectrum and waterfall lookups use the app's own view classes. A layout edit
      // that swaps in a plain View for these ids surfaces as a ClassCastException here, not as a
      // missing-view error.
      FeedbackMeterView meterView = ViewBindings.findChildViewById(rootView, id);
      if (meterView == null) {
        break missingId;
      }

      id = R.id.progress_challenge;
      ProgressBar progressChallenge = ViewBindings.findChildViewById(rootView, id);
      if (progressChallenge == null) {
        break missingId;
      }

      id = R.id.rv_feedback_points;
      RecyclerView rvFeedbackPoints = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackPoints == null) {
        break missingId;
      }

      id = R.id.spectrum_view;
      FeedbackSpectrumView spectrumView = ViewBindings.findChildViewById(rootView, id);
      if (spectrumView == null) {
        break missingId;
      }

      id = R.id.tv_challenge_level;
      TextView tvChallengeLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvChallengeLevel == null) {
        break missingId;
      }

      id = R.id.tv_challenge_timer;
      TextView tvChallengeTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvChallengeTimer == null) {
        break missingId;
      }

      id = R.id.tv_peak_freq;
      TextView tvPeakFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvPeakFreq == null) {
        break missingId;
      }

      id = R.id.tv_spl;
      TextView tvSpl = ViewBindings.findChildViewById(rootView, id);
      if (tvSpl == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.waterfall_view;
      FeedbackWaterfallView waterfallView = ViewBindings.findChildViewById(rootView, id);
      if (waterfallView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all 25 children are found. A different root
      // type still throws ClassCastException at this point.
      return new ActivityFeedbackDetectorBinding((LinearLayout) rootView, btnChallenge, btnExport,
          btnHistory, btnSave, btnSensHigh, btnSensLow, btnSensMedium, btnStart, btnSweep, btnTone,
          ivBack, ivHelp, llBottomControls, llChallengeProgress, llResultButtons, meterView,
          progressChallenge, rvFeedbackPoints, spectrumView, tvChallengeLevel, tvChallengeTimer,
          tvPeakFreq, tvSpl, tvTitle, waterfallView);
    }
    // Converts the failed numeric id to its package:type/entry resource name for the exception
    // message, for example one ending in id/btn_tone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
