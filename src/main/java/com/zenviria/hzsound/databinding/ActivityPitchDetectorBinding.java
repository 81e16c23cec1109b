/*
 * Ties the views of the activity_pitch_detector layout to typed final fields so callers can use
 * them without their own lookups. Both inflate methods build the view tree and pass it to bind.
 * bind finds each required child by ID and only then calls the private constructor, so any
 * instance it returns has all twenty child fields set. If one ID cannot be found, bind throws
 * instead of returning a partly filled object. The root must be a LinearLayout, and getRoot hands
 * back that same object.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.membership.pitchdetector.PitchHistoryChartView;
import com.zenviria.hzsound.ui.membership.pitchdetector.PitchMeterView;
import com.zenviria.hzsound.ui.membership.pitchdetector.PitchWaveformView;

public final class ActivityPitchDetectorBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; it is the very view passed to bind, narrowed
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView btnStartStop;

  /**
   * Only View is promised for this ID, so code that needs a subclass method has to cast it itself.
   */
  @NonNull
  public final View indicatorRecording;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final CardView llHistorySection;

  @NonNull
  public final LinearLayout llRootContent;

  @NonNull
  public final CardView llStabilitySection;

  @NonNull
  public final LinearLayout llVipBanner;

  /**
   * The layout must place a PitchHistoryChartView, or a subclass, under this ID, and likewise for
   * the two custom views after it; any other class makes bind fail with ClassCastException.
   */
  @NonNull
  public final PitchHistoryChartView pitchHistoryChart;

  @NonNull
  public final PitchMeterView pitchMeterView;

  @NonNull
  public final PitchWaveformView pitchWaveformView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvJitter;

  @NonNull
  public final TextView tvNoteDisplay;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvStabilityLabel;

  @NonNull
  public final TextView tvStabilityScore;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so bind is the only way in, and it calls this only after every lookup succeeded.
   * Arguments are positional and many share the TextView type, so swapping two of them here or in
   * the call still compiles but wires a field to the wrong view.
   */
  private ActivityPitchDetectorBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave,
      @NonNull TextView btnShare, @NonNull TextView btnStartStop, @NonNull View indicatorRecording,
      @NonNull ImageView ivHelp, @NonNull CardView llHistorySection,
      @NonNull LinearLayout llRootContent, @NonNull CardView llStabilitySection,
      @NonNull LinearLayout llVipBanner, @NonNull PitchHistoryChartView pitchHistoryChart,
      @NonNull PitchMeterView pitchMeterView, @NonNull PitchWaveformView pitchWaveformView,
      @NonNull Toolbar toolbar, @NonNull TextView tvFrequency, @NonNull TextView tvJitter,
      @NonNull TextView tvNoteDisplay, @NonNull TextView tvRegister,
      @NonNull TextView tvStabilityLabel, @NonNull TextView tvStabilityScore,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.btnStartStop = btnStartStop;
    this.indicatorRecording = indicatorRecording;
    this.ivHelp = ivHelp;
    this.llHistorySection = llHistorySection;
    this.llRootContent = llRootContent;
    this.llStabilitySection = llStabilitySection;
    this.llVipBanner = llVipBanner;
    this.pitchHistoryChart = pitchHistoryChart;
    this.pitchMeterView = pitchMeterView;
    this.pitchWaveformView = pitchWaveformView;
    this.toolbar = toolbar;
    this.tvFrequency = tvFrequency;
    this.tvJitter = tvJitter;
    this.tvNoteDisplay = tvNoteDisplay;
    this.tvRegister = tvRegister;
    this.tvStabilityLabel = tvStabilityLabel;
    this.tvStabilityScore = tvStabilityScore;
    this.tvStatus = tvStatus;
  }

  /**
   * Returns the object bind received, so after inflate with attachToParent true it is also the
   * child just added to parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is not attached and gets no LayoutParams from a parent;
   * placing it is left to the caller.
   */
  @NonNull
  public static ActivityPitchDetectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPitchDetectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent turns the root's layout attributes into LayoutParams for that
    // parent. Passing false keeps the inflater from attaching it and makes it return the layout's
    // own root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_pitch_detector, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens first, so if a view is missing the root is already in parent when bind
    // throws.
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, not only one from inflate. Lookups search beneath
   * rootView, so rootView itself is never matched by ID.
   */
  @NonNull
  public static ActivityPitchDetectorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order and the first missing one breaks out of the block. id still holds
    // that view's ID, so the error names exactly that view. For example, "Missing required view
    // with ID: com.zenviria.hzsound:id/btn_save".
    missingId: {
      id = R.id.btn_save;
      // The lookup's type comes from the local variable, so a view of another class under this ID
      // ends in ClassCastException instead of the missing-view message.
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_start_stop;
      TextView btnStartStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStartStop == null) {
        break missingId;
      }

      id = R.id.indicator_recording;
      View indicatorRecording = ViewBindings.findChildViewById(rootView, id);
      if (indicatorRecording == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.ll_history_section;
      CardView llHistorySection = ViewBindings.findChildViewById(rootView, id);
      if (llHistorySection == null) {
        break missingId;
      }

      id = R.id.ll_root_content;
      LinearLayout llRootContent = ViewBindings.findChildViewById(rootView, id);
      if (llRootContent == null) {
        break missingId;
      }

      id = R.id.ll_stability_section;
      CardView llStabilitySection = ViewBindings.findChildViewById(rootView, id);
      if (llStabilitySection == null) {
        break missingId;
      }

      id = R.id.ll_vip_banner;
      LinearLayout llVipBanner = ViewBindings.findChildViewById(rootView, id);
      if (llVipBanner == null) {
        break missingId;
      }

      id = R.id.pitch_history_chart;
      PitchHistoryChartView pitchHistoryChart = ViewBindings.findChildViewById(rootView, id);
      if (pitchHistoryChart == null) {
        break missingId;
      }

      id = R.id.pitch_meter_view;
      PitchMeterView pitchMeterView = ViewBindings.findChildViewById(rootView, id);
      if (pitchMeterView == null) {
        break missingId;
      }

      id = R.id.pitch_waveform_view;
      PitchWaveformView pitchWaveformView = ViewBindings.findChildViewById(rootView, id);
      if (pitchWaveformView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_frequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tv_jitter;
      TextView tvJitter = ViewBindings.findChildViewById(rootView, id);
      if (tvJitter == null) {
        break missingId;
      }

      id = R.id.tv_note_display;
      TextView tvNoteDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteDisplay == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_stability_label;
      TextView tvStabilityLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStabilityLabel == null) {
        break missingId;
      }

      id = R.id.tv_stability_score;
      TextView tvStabilityScore = ViewBindings.findChildViewById(rootView, id);
      if (tvStabilityScore == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. A root that is not a LinearLayout throws
      // ClassCastException here, after all children were already found.
      return new ActivityPitchDetectorBinding((LinearLayout) rootView, btnSave, btnShare,
          btnStartStop, indicatorRecording, ivHelp, llHistorySection, llRootContent,
          llStabilitySection, llVipBanner, pitchHistoryChart, pitchMeterView, pitchWaveformView,
          toolbar, tvFrequency, tvJitter, tvNoteDisplay, tvRegister, tvStabilityLabel,
          tvStabilityScore, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so a caller that wants to catch a missing view
    // has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
