/*
 * Gives typed, final references to the views of the activity_hz_visualizer layout, so callers
 * avoid looking each one up by ID. An instance comes from inflate, which inflates the layout and
 * then binds it, or from bind on a view that is already inflated. Every path ends in bind. It
 * finds each required child by ID and builds the object only if all of them are present. Otherwise
 * it throws and names the first ID it could not find. The fields are set once in the private
 * constructor and never reassigned.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.demo.hzvisualizer.HzPulseView;
import com.zenviria.hzsound.ui.demo.hzvisualizer.HzWaveformView;

public final class ActivityHzVisualizerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as LinearLayout because bind casts
   * the root view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNonVipOpen;

  @NonNull
  public final FrameLayout btnPlayPause;

  @NonNull
  public final ImageView btnSound;

  @NonNull
  public final LinearLayout containerTheme;

  @NonNull
  public final LinearLayout containerWaveType;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final LinearLayout layoutNonVipBanner;

  @NonNull
  public final LinearLayout presetContainer;

  /**
   * Custom view types: the generic lookup in bind is cast to HzPulseView or HzWaveformView when
   * assigned, so a view of another type under these IDs fails with ClassCastException instead of a
   * null.
   */
  @NonNull
  public final HzPulseView pulseView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvContextHint;

  @NonNull
  public final TextView tvEventsCount;

  @NonNull
  public final TextView tvHzValue;

  @NonNull
  public final TextView tvInterval;

  @NonNull
  public final TextView tvPlayPause;

  @NonNull
  public final TextView tvTimesPerSec;

  @NonNull
  public final HzWaveformView waveView;

  private ActivityHzVisualizerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnNonVipOpen, @NonNull FrameLayout btnPlayPause,
      @NonNull ImageView btnSound, @NonNull LinearLayout containerTheme,
      @NonNull LinearLayout containerWaveType, @NonNull ImageView ivHelp,
      @NonNull LinearLayout layoutNonVipBanner, @NonNull LinearLayout presetContainer,
      @NonNull HzPulseView pulseView, @NonNull SeekBar seekBar, @NonNull Toolbar toolbar,
      @NonNull TextView tvContextHint, @NonNull TextView tvEventsCount, @NonNull TextView tvHzValue,
      @NonNull TextView tvInterval, @NonNull TextView tvPlayPause, @NonNull TextView tvTimesPerSec,
      @NonNull HzWaveformView waveView) {
    this.rootView = rootView;
    this.btnNonVipOpen = btnNonVipOpen;
    this.btnPlayPause = btnPlayPause;
    this.btnSound = btnSound;
    this.containerTheme = containerTheme;
    this.containerWaveType = containerWaveType;
    this.ivHelp = ivHelp;
    this.layoutNonVipBanner = layoutNonVipBanner;
    this.presetContainer = presetContainer;
    this.pulseView = pulseView;
    this.seekBar = seekBar;
    this.toolbar = toolbar;
    this.tvContextHint = tvContextHint;
    this.tvEventsCount = tvEventsCount;
    this.tvHzValue = tvHzValue;
    this.tvInterval = tvInterval;
    this.tvPlayPause = tvPlayPause;
    this.tvTimesPerSec = tvTimesPerSec;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHzVisualizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHzVisualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, even when attaching is requested. The parent, if given, only
    // supplies layout params, and attaching is done by addView below. If attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_hz_visualizer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHzVisualizerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the return and reaching the
    // throw. Lookups run in the order listed, so if both btnSound and toolbar are absent, only
    // btnSound is reported.
    missingId: {
      id = R.id.btnNonVipOpen;
      TextView btnNonVipOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnNonVipOpen == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      FrameLayout btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnSound;
      ImageView btnSound = ViewBindings.findChildViewById(rootView, id);
      if (btnSound == null) {
        break missingId;
      }

      id = R.id.containerTheme;
      LinearLayout containerTheme = ViewBindings.findChildViewById(rootView, id);
      if (containerTheme == null) {
        break missingId;
      }

      id = R.id.containerWaveType;
      LinearLayout containerWaveType = ViewBindings.findChildViewById(rootView, id);
      if (containerWaveType == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.layoutNonVipBanner;
      LinearLayout layoutNonVipBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonVipBanner == null) {
        break missingId;
      }

      id = R.id.presetContainer;
      LinearLayout presetContainer = ViewBindings.findChildViewById(rootView, id);
      if (presetContainer == null) {
        break missingId;
      }

      id = R.id.pulseView;
      HzPulseView pulseView = ViewBindings.findChildViewById(rootView, id);
      if (pulseView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvContextHint;
      TextView tvContextHint = ViewBindings.findChildViewById(rootView, id);
      if (tvContextHint == null) {
        break missingId;
      }

      id = R.id.tvEventsCount;
      TextView tvEventsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEventsCount == null) {
        break missingId;
      }

      id = R.id.tvHzValue;
      TextView tvHzValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHzValue == null) {
        break missingId;
      }

      id = R.id.tvInterval;
      TextView tvInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvInterval == null) {
        break missingId;
      }

      id = R.id.tvPlayPause;
      TextView tvPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayPause == null) {
        break missingId;
      }

      id = R.id.tvTimesPerSec;
      TextView tvTimesPerSec = ViewBindings.findChildViewById(rootView, id);
      if (tvTimesPerSec == null) {
        break missingId;
      }

      id = R.id.waveView;
      // Last lookup: reaching the return below means all eighteen child views were found.
      HzWaveformView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. A root of any other
      // class throws ClassCastException here, after all the lookups have succeeded.
      return new ActivityHzVisualizerBinding((LinearLayout) rootView, btnNonVipOpen, btnPlayPause,
          btnSound, containerTheme, containerWaveType, ivHelp, layoutNonVipBanner, presetContainer,
          pulseView, seekBar, toolbar, tvContextHint, tvEventsCount, tvHzValue, tvInterval,
          tvPlayPause, tvTimesPerSec, waveView);
    }
    // Turns the numeric ID into its resource name, in the form package:type/entry, so the error
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly instead of returning null, which keeps callers from receiving a binding with
    // empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
