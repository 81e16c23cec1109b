/*
 * Wraps start_meditation_layout so code reaches its nineteen views (seek bars, a progress bar, a
 * toolbar, image views, containers and text views) through typed final fields. Both inflate
 * overloads end in bind, which resolves each view by ID under the root and hands all of them to
 * the private constructor at once. Because bind throws on the first absent ID, every field of a
 * returned binding is non-null and stays tied to the one view tree it was built from.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class StartMeditationLayoutBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts the received view to LinearLayout, so a root of another type
   * fails with ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Status;

  @NonNull
  public final LinearLayout graphVoices;

  @NonNull
  public final ImageView ivMeditationHistory;

  @NonNull
  public final ImageView kaishibofang;

  @NonNull
  public final LinearLayout layoutDescription;

  @NonNull
  public final LinearLayout layoutInfoBrainwave;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final Toolbar mToolBar;

  @NonNull
  public final ProgressBar progressBarMeditation;

  @NonNull
  public final SeekBar soundBGVolumeBar;

  @NonNull
  public final SeekBar soundVolumeBar;

  @NonNull
  public final TextView tvElapsed;

  @NonNull
  public final TextView tvInfoBrainwave;

  @NonNull
  public final TextView tvInfoDuration;

  @NonNull
  public final TextView tvInfoStages;

  @NonNull
  public final TextView tvProgramDescription;

  @NonNull
  public final TextView tvRemainingTime;

  @NonNull
  public final TextView tvStageIndicator;

  @NonNull
  public final TextView tvTotal;

  /**
   * Only bind calls this, after checking every argument is non-null. The parameter order must
   * match the argument order in bind's final call: several adjacent parameters share a type (for
   * example the eight TextViews at the end), so a swap would still compile but bind the wrong
   * views.
   */
  private StartMeditationLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView Status,
      @NonNull LinearLayout graphVoices, @NonNull ImageView ivMeditationHistory,
      @NonNull ImageView kaishibofang, @NonNull LinearLayout layoutDescription,
      @NonNull LinearLayout layoutInfoBrainwave, @NonNull LinearLayout layoutProgress,
      @NonNull Toolbar mToolBar, @NonNull ProgressBar progressBarMeditation,
      @NonNull SeekBar soundBGVolumeBar, @NonNull SeekBar soundVolumeBar,
      @NonNull TextView tvElapsed, @NonNull TextView tvInfoBrainwave,
      @NonNull TextView tvInfoDuration, @NonNull TextView tvInfoStages,
      @NonNull TextView tvProgramDescription, @NonNull TextView tvRemainingTime,
      @NonNull TextView tvStageIndicator, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.Status = Status;
    this.graphVoices = graphVoices;
    this.ivMeditationHistory = ivMeditationHistory;
    this.kaishibofang = kaishibofang;
    this.layoutDescription = layoutDescription;
    this.layoutInfoBrainwave = layoutInfoBrainwave;
    this.layoutProgress = layoutProgress;
    this.mToolBar = mToolBar;
    this.progressBarMeditation = progressBarMeditation;
    this.soundBGVolumeBar = soundBGVolumeBar;
    this.soundVolumeBar = soundVolumeBar;
    this.tvElapsed = tvElapsed;
    this.tvInfoBrainwave = tvInfoBrainwave;
    this.tvInfoDuration = tvInfoDuration;
    this.tvInfoStages = tvInfoStages;
    this.tvProgramDescription = tvProgramDescription;
    this.tvRemainingTime = tvRemainingTime;
    this.tvStageIndicator = tvStageIndicator;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static StartMeditationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartMeditationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so root is the layout's own LinearLayout, not the parent; a
    // parent still shapes its layout params, and attaching is done afterwards.
    View root = inflater.inflate(R.layout.start_meditation_layout, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartMeditationLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id first, then looks the view up, then breaks out on null; leaving the
    // block that way skips the return and carries id to the code after it. The order decides which
    // ID is reported: with both tvElapsed and tvTotal absent, the sequence stops at tvElapsed, the
    // twelfth lookup, and never checks tvTotal.
    missingId: {
      id = R.id.Status;
      // findChildViewById looks below rootView only and yields null rather than throwing when the
      // ID is absent; the result is assigned to the declared type, so a view of another class with
      // this ID fails with ClassCastException.
      TextView Status = ViewBindings.findChildViewById(rootView, id);
      if (Status == null) {
        break missingId;
      }

      id = R.id.graphVoices;
      LinearLayout graphVoices = ViewBindings.findChildViewById(rootView, id);
      if (graphVoices == null) {
        break missingId;
      }

      id = R.id.ivMeditationHistory;
      ImageView ivMeditationHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivMeditationHistory == null) {
        break missingId;
      }

      id = R.id.kaishibofang;
      ImageView kaishibofang = ViewBindings.findChildViewById(rootView, id);
      if (kaishibofang == null) {
        break missingId;
      }

      id = R.id.layoutDescription;
      LinearLayout layoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutDescription == null) {
        break missingId;
      }

      id = R.id.layoutInfoBrainwave;
      LinearLayout layoutInfoBrainwave = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoBrainwave == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      Toolbar mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.progressBarMeditation;
      ProgressBar progressBarMeditation = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMeditation == null) {
        break missingId;
      }

      id = R.id.soundBGVolumeBar;
      SeekBar soundBGVolumeBar = ViewBindings.findChildViewById(rootView, id);
      if (soundBGVolumeBar == null) {
        break missingId;
      }

      id = R.id.soundVolumeBar;
      SeekBar soundVolumeBar = ViewBindings.findChildViewById(rootView, id);
      if (soundVolumeBar == null) {
        break missingId;
      }

      id = R.id.tvElapsed;
      TextView tvElapsed = ViewBindings.findChildViewById(rootView, id);
      if (tvElapsed == null) {
        break missingId;
      }

      id = R.id.tvInfoBrainwave;
      TextView tvInfoBrainwave = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoBrainwave == null) {
        break missingId;
      }

      id = R.id.tvInfoDuration;
      TextView tvInfoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoDuration == null) {
        break missingId;
      }

      id = R.id.tvInfoStages;
      TextView tvInfoStages = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoStages == null) {
        break missingId;
      }

      id = R.id.tvProgramDescription;
      TextView tvProgramDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramDescription == null) {
        break missingId;
      }

      id = R.id.tvRemainingTime;
      TextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      id = R.id.tvStageIndicator;
      TextView tvStageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvStageIndicator == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeeded; the arguments follow the constructor's
      // parameter order exactly.
      return new StartMeditationLayoutBinding((LinearLayout) rootView, Status, graphVoices,
          ivMeditationHistory, kaishibofang, layoutDescription, layoutInfoBrainwave, layoutProgress,
          mToolBar, progressBarMeditation, soundBGVolumeBar, soundVolumeBar, tvElapsed,
          tvInfoBrainwave, tvInfoDuration, tvInfoStages, tvProgramDescription, tvRemainingTime,
          tvStageIndicator, tvTotal);
    }
    // Runs only after a break; getResourceName gives the readable resource name for id, so the
    // message identifies the first view bind could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
