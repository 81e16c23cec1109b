/*
 * Binds the activity_ultrasonic_detector layout: a LinearLayout root and ten child views, among
 * them two buttons, a threshold SeekBar and the app's SpectrumView, kept in typed fields. inflate
 * creates the tree and hands it to bind, which can also wrap a tree built elsewhere. bind checks
 * the ten ids in declaration order. The first id not found ends the search and raises a
 * NullPointerException carrying that id's resource name, so a binding is never returned with a
 * gap.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.ultrasonic.SpectrumView;

public final class ActivityUltrasonicDetectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSettings;

  @NonNull
  public final Button btnToggleDetector;

  @NonNull
  public final SeekBar seekbarThreshold;

  /**
   * Must inflate as SpectrumView or a subclass; another class at R.id.spectrum_view fails with
   * ClassCastException during bind.
   */
  @NonNull
  public final SpectrumView spectrumView;

  /**
   * A bare View, so the lookup accepts any widget with R.id.toolbar; callers cast it if they need
   * toolbar methods.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvMaxFreqLabel;

  @NonNull
  public final TextView tvPeakDb;

  @NonNull
  public final TextView tvPeakHz;

  @NonNull
  public final TextView tvSampleRate;

  @NonNull
  public final TextView tvThresholdVal;

  /**
   * Private: bind is the one caller, and it calls this only after all ten lookups succeed, so
   * every field is filled.
   */
  private ActivityUltrasonicDetectorBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSettings, @NonNull Button btnToggleDetector,
      @NonNull SeekBar seekbarThreshold, @NonNull SpectrumView spectrumView,
      @NonNull View toolbar, @NonNull TextView tvMaxFreqLabel, @NonNull TextView tvPeakDb,
      @NonNull TextView tvPeakHz, @NonNull TextView tvSampleRate,
      @NonNull TextView tvThresholdVal) {
    this.rootView = rootView;
    this.btnSettings = btnSettings;
    this.btnToggleDetector = btnToggleDetector;
    this.seekbarThreshold = seekbarThreshold;
    this.spectrumView = spectrumView;
    this.toolbar = toolbar;
    this.tvMaxFreqLabel = tvMaxFreqLabel;
    this.tvPeakDb = tvPeakDb;
    this.tvPeakHz = tvPeakHz;
    this.tvSampleRate = tvSampleRate;
    this.tvThresholdVal = tvThresholdVal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUltrasonicDetectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUltrasonicDetectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the new root rather than parent,
    // while parent still shapes the root's layout params. The optional attach follows.
    View root = inflater.inflate(R.layout.activity_ultrasonic_detector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not it was attached, the root goes through the same lookups.
    return bind(root);
  }

  @NonNull
  public static ActivityUltrasonicDetectorBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_settings;
      Button btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btn_toggle_detector;
      Button btnToggleDetector = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleDetector == null) {
        break missingId;
      }

      // Lookups run top to bottom, so if both seekbar_threshold and tv_peak_db were absent, only
      // seekbar_threshold would be reported.
      id = R.id.seekbar_threshold;
      SeekBar seekbarThreshold = ViewBindings.findChildViewById(rootView, id);
      if (seekbarThreshold == null) {
        break missingId;
      }

      id = R.id.spectrum_view;
      SpectrumView spectrumView = ViewBindings.findChildViewById(rootView, id);
      if (spectrumView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_max_freq_label;
      TextView tvMaxFreqLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxFreqLabel == null) {
        break missingId;
      }

      id = R.id.tv_peak_db;
      TextView tvPeakDb = ViewBindings.findChildViewById(rootView, id);
      if (tvPeakDb == null) {
        break missingId;
      }

      id = R.id.tv_peak_hz;
      TextView tvPeakHz = ViewBindings.findChildViewById(rootView, id);
      if (tvPeakHz == null) {
        break missingId;
      }

      id = R.id.tv_sample_rate;
      TextView tvSampleRate = ViewBindings.findChildViewById(rootView, id);
      if (tvSampleRate == null) {
        break missingId;
      }

      id = R.id.tv_threshold_val;
      TextView tvThresholdVal = ViewBindings.findChildViewById(rootView, id);
      if (tvThresholdVal == null) {
        break missingId;
      }

      // The root's class is not checked until this cast; a root that is not a LinearLayout throws
      // ClassCastException after all child lookups have passed.
      return new ActivityUltrasonicDetectorBinding((LinearLayout) rootView, btnSettings,
          btnToggleDetector, seekbarThreshold, spectrumView, toolbar, tvMaxFreqLabel, tvPeakDb,
          tvPeakHz, tvSampleRate, tvThresholdVal);
    }
    // Turns the integer id into a readable name, such as com.zenviria.hzsound:id/tv_peak_hz, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
