/*
 * Inflates the activity_noise_cancellation layout and resolves 27 of its child views into typed,
 * final fields, so screen code can reach them without repeated id lookups. The inflate overloads
 * create the view tree and pass it to bind. bind looks up each required id in a fixed order and
 * builds the binding only when every lookup succeeds. The first missing view stops the lookup and
 * raises an exception naming its resource id. Once built, the binding is immutable: it holds one
 * ScrollView root and references to views inside it.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.membership.noisecancellation.NoiseLevelMeterView;
import com.zenviria.hzsound.ui.membership.noisecancellation.NoiseSpectrumView;
import com.zenviria.hzsound.ui.membership.noisecancellation.NoiseWaveformView;

/**
 * Instances come only from bind, which checks every child before calling the private constructor,
 * so no public field is ever null.
 */
public final class ActivityNoiseCancellationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnCompare;

  @NonNull
  public final TextView btnModeMonitor;

  @NonNull
  public final TextView btnModeRecord;

  @NonNull
  public final TextView btnModeSinging;

  @NonNull
  public final TextView btnModeSpeech;

  /**
   * Typed as LinearLayout, not TextView, so bind needs the view with id btn_save to be a
   * LinearLayout or the assignment from findChildViewById fails with a cast error.
   */
  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final TextView btnStartStop;

  /**
   * Held as a plain View, so only generic View operations such as visibility or background are
   * available without a cast.
   */
  @NonNull
  public final View indicatorRecording;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final LinearLayout llRootContent;

  /**
   * The name starts with ll, but bind requires a CardView here, and the field is typed to match.
   */
  @NonNull
  public final CardView llSpectrumSection;

  @NonNull
  public final LinearLayout llStatusCard;

  @NonNull
  public final LinearLayout llVipBanner;

  /**
   * This field and the next two use app-specific view classes, so the layout must declare those
   * exact classes for bind's typed lookups to succeed.
   */
  @NonNull
  public final NoiseLevelMeterView noiseMeterView;

  @NonNull
  public final NoiseSpectrumView noiseSpectrumView;

  @NonNull
  public final NoiseWaveformView noiseWaveformView;

  @NonNull
  public final SeekBar seekbarStrength;

  @NonNull
  public final View statusDot;

  @NonNull
  public final TextView tvEarphoneStatus;

  @NonNull
  public final TextView tvNoiseDb;

  @NonNull
  public final TextView tvReduction;

  @NonNull
  public final TextView tvStatusSubtitle;

  @NonNull
  public final TextView tvStatusTitle;

  @NonNull
  public final TextView tvStrengthLabel;

  @NonNull
  public final TextView tvVoiceStatus;

  /**
   * Only stores references. All validation has already happened in bind, and the constructor does
   * no further checks.
   */
  private ActivityNoiseCancellationBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnCompare, @NonNull TextView btnModeMonitor,
      @NonNull TextView btnModeRecord, @NonNull TextView btnModeSinging,
      @NonNull TextView btnModeSpeech, @NonNull LinearLayout btnSave,
      @NonNull LinearLayout btnShare, @NonNull TextView btnStartStop,
      @NonNull View indicatorRecording, @NonNull ImageView ivBack, @NonNull ImageView ivHelp,
      @NonNull LinearLayout llRootContent, @NonNull CardView llSpectrumSection,
      @NonNull LinearLayout llStatusCard, @NonNull LinearLayout llVipBanner,
      @NonNull NoiseLevelMeterView noiseMeterView, @NonNull NoiseSpectrumView noiseSpectrumView,
      @NonNull NoiseWaveformView noiseWaveformView, @NonNull SeekBar seekbarStrength,
      @NonNull View statusDot, @NonNull TextView tvEarphoneStatus, @NonNull TextView tvNoiseDb,
      @NonNull TextView tvReduction, @NonNull TextView tvStatusSubtitle,
      @NonNull TextView tvStatusTitle, @NonNull TextView tvStrengthLabel,
      @NonNull TextView tvVoiceStatus) {
    this.rootView = rootView;
    this.btnCompare = btnCompare;
    this.btnModeMonitor = btnModeMonitor;
    this.btnModeRecord = btnModeRecord;
    this.btnModeSinging = btnModeSinging;
    this.btnModeSpeech = btnModeSpeech;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.btnStartStop = btnStartStop;
    this.indicatorRecording = indicatorRecording;
    this.ivBack = ivBack;
    this.ivHelp = ivHelp;
    this.llRootContent = llRootContent;
    this.llSpectrumSection = llSpectrumSection;
    this.llStatusCard = llStatusCard;
    this.llVipBanner = llVipBanner;
    this.noiseMeterView = noiseMeterView;
    this.noiseSpectrumView = noiseSpectrumView;
    this.noiseWaveformView = noiseWaveformView;
    this.seekbarStrength = seekbarStrength;
    this.statusDot = statusDot;
    this.tvEarphoneStatus = tvEarphoneStatus;
    this.tvNoiseDb = tvNoiseDb;
    this.tvReduction = tvReduction;
    this.tvStatusSubtitle = tvStatusSubtitle;
    this.tvStatusTitle = tvStatusTitle;
    this.tvStrengthLabel = tvStrengthLabel;
    this.tvVoiceStatus = tvVoiceStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoiseCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoiseCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies layout
    // params. Attaching happens on the next lines, which keeps the inflated root, not the parent,
    // as the returned view.
    View root = inflater.inflate(R.layout.activity_noise_cancellation, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since the null case is not
      // guarded here.
      parent.addView(root);
    }
    // Child resolution is shared with callers that already hold an inflated tree, so the id checks
    // live in one place.
    return bind(root);
  }

  @NonNull
  public static ActivityNoiseCancellationBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with id set to the first view that is missing.
    int id;
    // Each lookup assigns id before searching, so a break carries out the id of the view just
    // found missing. For example, if btn_compare exists but btn_mode_monitor does not, id holds
    // R.id.btn_mode_monitor when the block exits, and no later view is looked up.
    missingId: {
      id = R.id.btn_compare;
      TextView btnCompare = ViewBindings.findChildViewById(rootView, id);
      if (btnCompare == null) {
        break missingId;
      }

      id = R.id.btn_mode_monitor;
      TextView btnModeMonitor = ViewBindings.findChildViewById(rootView, id);
      if (btnModeMonitor == null) {
        break missingId;
      }

      id = R.id.btn_mode_record;
      TextView btnModeRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnModeRecord == null) {
        break missingId;
      }

      id = R.id.btn_mode_singing;
      TextView btnModeSinging = ViewBindings.findChildViewById(rootView, id);
      if (btnModeSinging == null) {
        break missingId;
      }

      id = R.id.btn_mode_speech;
      TextView btnModeSpeech = ViewBindings.findChildViewById(rootView, id);
      if (btnModeSpeech == null) {
        break missingId;
      }

      id = R.id.btn_save;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ll_root_content;
      LinearLayout llRootContent = ViewBindings.findChildViewById(rootView, id);
      if (llRootContent == null) {
        break missingId;
      }

      id = R.id.ll_spectrum_section;
      CardView llSpectrumSection = ViewBindings.findChildViewById(rootView, id);
      if (llSpectrumSection == null) {
        break missingId;
      }

      id = R.id.ll_status_card;
      LinearLayout llStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (llStatusCard == null) {
        break missingId;
      }

      id = R.id.ll_vip_banner;
      LinearLayout llVipBanner = ViewBindings.findChildViewById(rootView, id);
      if (llVipBanner == null) {
        break missingId;
      }

      id = R.id.noise_meter_view;
      NoiseLevelMeterView noiseMeterView = ViewBindings.findChildViewById(rootView, id);
      if (noiseMeterView == null) {
        break missingId;
      }

      id = R.id.noise_spectrum_view;
      NoiseSpectrumView noiseSpectrumView = ViewBindings.findChildViewById(rootView, id);
      if (noiseSpectrumView == null) {
        break missingId;
      }

      id = R.id.noise_waveform_view;
      NoiseWaveformView noiseWaveformView = ViewBindings.findChildViewById(rootView, id);
      if (noiseWaveformView == null) {
        break missingId;
      }

      id = R.id.seekbar_strength;
      SeekBar seekbarStrength = ViewBindings.findChildViewById(rootView, id);
      if (seekbarStrength == null) {
        break missingId;
      }

      id = R.id.status_dot;
      View statusDot = ViewBindings.findChildViewById(rootView, id);
      if (statusDot == null) {
        break missingId;
      }

      id = R.id.tv_earphone_status;
      TextView tvEarphoneStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvEarphoneStatus == null) {
        break missingId;
      }

      id = R.id.tv_noise_db;
      TextView tvNoiseDb = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseDb == null) {
        break missingId;
      }

      id = R.id.tv_reduction;
      TextView tvReduction = ViewBindings.findChildViewById(rootView, id);
      if (tvReduction == null) {
        break missingId;
      }

      id = R.id.tv_status_subtitle;
      TextView tvStatusSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_status_title;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.tv_strength_label;
      TextView tvStrengthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStrengthLabel == null) {
        break missingId;
      }

      id = R.id.tv_voice_status;
      TextView tvVoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceStatus == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null. The cast throws ClassCastException if
      // the root is some other type.
      return new ActivityNoiseCancellationBinding((ScrollView) rootView, btnCompare,
          btnModeMonitor, btnModeRecord, btnModeSinging, btnModeSpeech, btnSave, btnShare,
          btnStartStop, indicatorRecording, ivBack, ivHelp, llRootContent, llSpectrumSection,
          llStatusCard, llVipBanner, noiseMeterView, noiseSpectrumView, noiseWaveformView,
          seekbarStrength, statusDot, tvEarphoneStatus, tvNoiseDb, tvReduction, tvStatusSubtitle,
          tvStatusTitle, tvStrengthLabel, tvVoiceStatus);
    }
    // getResourceName turns the numeric id into its package:type/entry name, ending in
    // id/btn_mode_monitor in the example above, so the message shows the readable name rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast instead of returning a partly filled binding, so callers never see null in the
    // @NonNull fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
