/*
 * Binds layout_hearing_testing to a LinearLayout root holding two Buttons, a PulseWaveView and
 * five TextViews. bind fills all eight references before the private constructor runs, so code
 * holding an instance can read any field without null checks. inflate just inflates the resource
 * and hands the result to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.health.hearingtest.PulseWaveView;

public final class LayoutHearingTestingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button hearingBtnHeard;

  @NonNull
  public final Button hearingBtnNotHeard;

  /**
   * The view under hearing_pulse must be a PulseWaveView, or its assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final PulseWaveView hearingPulse;

  @NonNull
  public final TextView hearingTvEarLabel;

  @NonNull
  public final TextView hearingTvFreq;

  @NonNull
  public final TextView hearingTvPhase;

  @NonNull
  public final TextView hearingTvPlayingHint;

  @NonNull
  public final TextView hearingTvVolumeHint;

  /**
   * Only stores references; it neither inflates nor searches.
   */
  private LayoutHearingTestingBinding(@NonNull LinearLayout rootView,
      @NonNull Button hearingBtnHeard, @NonNull Button hearingBtnNotHeard,
      @NonNull PulseWaveView hearingPulse, @NonNull TextView hearingTvEarLabel,
      @NonNull TextView hearingTvFreq, @NonNull TextView hearingTvPhase,
      @NonNull TextView hearingTvPlayingHint, @NonNull TextView hearingTvVolumeHint) {
    this.rootView = rootView;
    this.hearingBtnHeard = hearingBtnHeard;
    this.hearingBtnNotHeard = hearingBtnNotHeard;
    this.hearingPulse = hearingPulse;
    this.hearingTvEarLabel = hearingTvEarLabel;
    this.hearingTvFreq = hearingTvFreq;
    this.hearingTvPhase = hearingTvPhase;
    this.hearingTvPlayingHint = hearingTvPlayingHint;
    this.hearingTvVolumeHint = hearingTvVolumeHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHearingTestingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHearingTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false whatever attachToParent is, so the result is the layout root and
    // not the parent.
    View root = inflater.inflate(R.layout.layout_hearing_testing, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHearingTestingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the exception below can name its id.
    int id;
    missingId: {
      id = R.id.hearing_btn_heard;
      Button hearingBtnHeard = ViewBindings.findChildViewById(rootView, id);
      if (hearingBtnHeard == null) {
        break missingId;
      }

      id = R.id.hearing_btn_not_heard;
      Button hearingBtnNotHeard = ViewBindings.findChildViewById(rootView, id);
      if (hearingBtnNotHeard == null) {
        break missingId;
      }

      id = R.id.hearing_pulse;
      PulseWaveView hearingPulse = ViewBindings.findChildViewById(rootView, id);
      if (hearingPulse == null) {
        break missingId;
      }

      id = R.id.hearing_tv_ear_label;
      TextView hearingTvEarLabel = ViewBindings.findChildViewById(rootView, id);
      if (hearingTvEarLabel == null) {
        break missingId;
      }

      id = R.id.hearing_tv_freq;
      TextView hearingTvFreq = ViewBindings.findChildViewById(rootView, id);
      if (hearingTvFreq == null) {
        break missingId;
      }

      id = R.id.hearing_tv_phase;
      TextView hearingTvPhase = ViewBindings.findChildViewById(rootView, id);
      if (hearingTvPhase == null) {
        break missingId;
      }

      id = R.id.hearing_tv_playing_hint;
      TextView hearingTvPlayingHint = ViewBindings.findChildViewById(rootView, id);
      if (hearingTvPlayingHint == null) {
        break missingId;
      }

      id = R.id.hearing_tv_volume_hint;
      TextView hearingTvVolumeHint = ViewBindings.findChildViewById(rootView, id);
      if (hearingTvVolumeHint == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type shows up as ClassCastException only when
      // all eight children exist.
      return new LayoutHearingTestingBinding((LinearLayout) rootView, hearingBtnHeard,
          hearingBtnNotHeard, hearingPulse, hearingTvEarLabel, hearingTvFreq, hearingTvPhase,
          hearingTvPlayingHint, hearingTvVolumeHint);
    }
    // The name is resolved through the root's Resources; an id unknown to them raises
    // Resources.NotFoundException instead of the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
