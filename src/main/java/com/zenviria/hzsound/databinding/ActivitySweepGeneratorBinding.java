/*
 * Collects the 32 child views of the activity_sweep_generator layout, plus its LinearLayout root,
 * into final typed fields so screen code can wire listeners and read values without calling
 * findViewById. Either inflate overload builds the layout and hands its root to bind. bind
 * resolves every id in turn and stops at the first one it cannot find; otherwise it passes all
 * views by position to the private constructor. The constructor runs only after every lookup
 * succeeds, so each public field of a returned instance refers to a view in that hierarchy.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.sweep.SweepVisualizerView;

public final class ActivitySweepGeneratorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDirHighLow;

  @NonNull
  public final TextView btnDirLowHigh;

  @NonNull
  public final TextView btnModeLinear;

  @NonNull
  public final TextView btnModeLog;

  @NonNull
  public final TextView btnModeLogLoop;

  @NonNull
  public final TextView btnModeLogPong;

  @NonNull
  public final TextView btnModeLoop;

  @NonNull
  public final TextView btnModePingpong;

  @NonNull
  public final TextView btnModeQuadIn;

  @NonNull
  public final TextView btnModeQuadOut;

  @NonNull
  public final TextView btnModeSmooth;

  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final TextView btnPresetBasic;

  @NonNull
  public final TextView btnPresetFull;

  @NonNull
  public final TextView btnPresetHigh;

  @NonNull
  public final TextView btnPresetLow;

  @NonNull
  public final TextView btnPresetPingpong;

  @NonNull
  public final ImageView btnReset;

  @NonNull
  public final ImageView btnStop;

  @NonNull
  public final LinearLayout layoutModeSelector;

  @NonNull
  public final SeekBar seekbarDuration;

  @NonNull
  public final SeekBar seekbarEndFreq;

  @NonNull
  public final SeekBar seekbarStartFreq;

  @NonNull
  public final SeekBar seekbarVolume;

  @NonNull
  public final TextView sweepTvVipHint;

  @NonNull
  public final SwitchCompat switchLoop;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEndFreq;

  @NonNull
  public final TextView tvSafetyTip;

  @NonNull
  public final TextView tvStartFreq;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final SweepVisualizerView visualizer;

  /**
   * Parameters are positional, and 22 of the 32 views share the TextView type. Swapping two
   * arguments in bind's call would still compile but would bind the wrong views, so this order
   * must match both the assignments below and that call.
   */
  private ActivitySweepGeneratorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDirHighLow, @NonNull TextView btnDirLowHigh,
      @NonNull TextView btnModeLinear, @NonNull TextView btnModeLog, @NonNull TextView btnModeLogLoop,
      @NonNull TextView btnModeLogPong, @NonNull TextView btnModeLoop, @NonNull TextView btnModePingpong,
      @NonNull TextView btnModeQuadIn, @NonNull TextView btnModeQuadOut,
      @NonNull TextView btnModeSmooth, @NonNull ImageView btnPlayPause,
      @NonNull TextView btnPresetBasic, @NonNull TextView btnPresetFull,
      @NonNull TextView btnPresetHigh, @NonNull TextView btnPresetLow,
      @NonNull TextView btnPresetPingpong, @NonNull ImageView btnReset, @NonNull ImageView btnStop,
      @NonNull LinearLayout layoutModeSelector, @NonNull SeekBar seekbarDuration,
      @NonNull SeekBar seekbarEndFreq, @NonNull SeekBar seekbarStartFreq,
      @NonNull SeekBar seekbarVolume, @NonNull TextView sweepTvVipHint,
      @NonNull SwitchCompat switchLoop, @NonNull TextView tvDuration, @NonNull TextView tvEndFreq,
      @NonNull TextView tvSafetyTip, @NonNull TextView tvStartFreq, @NonNull TextView tvVolume,
      @NonNull SweepVisualizerView visualizer) {
    this.rootView = rootView;
    this.btnDirHighLow = btnDirHighLow;
    this.btnDirLowHigh = btnDirLowHigh;
    this.btnModeLinear = btnModeLinear;
    this.btnModeLog = btnModeLog;
    this.btnModeLogLoop = btnModeLogLoop;
    this.btnModeLogPong = btnModeLogPong;
    this.btnModeLoop = btnModeLoop;
    this.btnModePingpong = btnModePingpong;
    this.btnModeQuadIn = btnModeQuadIn;
    this.btnModeQuadOut = btnModeQuadOut;
    this.btnModeSmooth = btnModeSmooth;
    this.btnPlayPause = btnPlayPause;
    this.btnPresetBasic = btnPresetBasic;
    this.btnPresetFull = btnPresetFull;
    this.btnPresetHigh = btnPresetHigh;
    this.btnPresetLow = btnPresetLow;
    this.btnPresetPingpong = btnPresetPingpong;
    this.btnReset = btnReset;
    this.btnStop = btnStop;
    this.layoutModeSelector = layoutModeSelector;
    this.seekbarDuration = seekbarDuration;
    this.seekbarEndFreq = seekbarEndFreq;
    this.seekbarStartFreq = seekbarStartFreq;
    this.seekbarVolume = seekbarVolume;
    this.sweepTvVipHint = sweepTvVipHint;
    this.switchLoop = switchLoop;
    this.tvDuration = tvDuration;
    this.tvEndFreq = tvEndFreq;
    this.tvSafetyTip = tvSafetyTip;
    this.tvStartFreq = tvStartFreq;
    this.tvVolume = tvVolume;
    this.visualizer = visualizer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySweepGeneratorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySweepGeneratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so root is always the LinearLayout
    // itself, while a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_sweep_generator, parent, false);
    if (attachToParent) {
      // This dereference needs parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySweepGeneratorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical order of id name, not in layout order. When several ids are
    // absent, the error names the alphabetically first one. Each break leaves id set to the id
    // that failed.
    missingId: {
      id = R.id.btn_dir_high_low;
      // findChildViewById searches the views under rootView. Assigning its generic result to a
      // typed local casts it, so a view of another class with this id throws ClassCastException
      // rather than reaching the null check.
      TextView btnDirHighLow = ViewBindings.findChildViewById(rootView, id);
      if (btnDirHighLow == null) {
        break missingId;
      }

      id = R.id.btn_dir_low_high;
      TextView btnDirLowHigh = ViewBindings.findChildViewById(rootView, id);
      if (btnDirLowHigh == null) {
        break missingId;
      }

      id = R.id.btn_mode_linear;
      TextView btnModeLinear = ViewBindings.findChildViewById(rootView, id);
      if (btnModeLinear == null) {
        break missingId;
      }

      id = R.id.btn_mode_log;
      TextView btnModeLog = ViewBindings.findChildViewById(rootView, id);
      if (btnModeLog == null) {
        break missingId;
      }

      id = R.id.btn_mode_log_loop;
      TextView btnModeLogLoop = ViewBindings.findChildViewById(rootView, id);
      if (btnModeLogLoop == null) {
        break missingId;
      }

      id = R.id.btn_mode_log_pong;
      TextView btnModeLogPong = ViewBindings.findChildViewById(rootView, id);
      if (btnModeLogPong == null) {
        break missingId;
      }

      id = R.id.btn_mode_loop;
      TextView btnModeLoop = ViewBindings.findChildViewById(rootView, id);
      if (btnModeLoop == null) {
        break missingId;
      }

      id = R.id.btn_mode_pingpong;
      TextView btnModePingpong = ViewBindings.findChildViewById(rootView, id);
      if (btnModePingpong == null) {
        break missingId;
      }

      id = R.id.btn_mode_quad_in;
      TextView btnModeQuadIn = ViewBindings.findChildViewById(rootView, id);
      if (btnModeQuadIn == null) {
        break missingId;
      }

      id = R.id.btn_mode_quad_out;
      TextView btnModeQuadOut = ViewBindings.findChildViewById(rootView, id);
      if (btnModeQuadOut == null) {
        break missingId;
      }

      id = R.id.btn_mode_smooth;
      TextView btnModeSmooth = ViewBindings.findChildViewById(rootView, id);
      if (btnModeSmooth == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_preset_basic;
      TextView btnPresetBasic = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetBasic == null) {
        break missingId;
      }

      id = R.id.btn_preset_full;
      TextView btnPresetFull = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetFull == null) {
        break missingId;
      }

      id = R.id.btn_preset_high;
      TextView btnPresetHigh = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetHigh == null) {
        break missingId;
      }

      id = R.id.btn_preset_low;
      TextView btnPresetLow = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetLow == null) {
        break missingId;
      }

      id = R.id.btn_preset_pingpong;
      TextView btnPresetPingpong = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetPingpong == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      ImageView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      ImageView btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.layout_mode_selector;
      LinearLayout layoutModeSelector = ViewBindings.findChildViewById(rootView, id);
      if (layoutModeSelector == null) {
        break missingId;
      }

      id = R.id.seekbar_duration;
      // The four SeekBar lookups come next. Their order here only affects which missing id gets
      // reported, not how the fields are filled.
      SeekBar seekbarDuration = ViewBindings.findChildViewById(rootView, id);
      if (seekbarDuration == null) {
        break missingId;
      }

      id = R.id.seekbar_end_freq;
      SeekBar seekbarEndFreq = ViewBindings.findChildViewById(rootView, id);
      if (seekbarEndFreq == null) {
        break missingId;
      }

      id = R.id.seekbar_start_freq;
      SeekBar seekbarStartFreq = ViewBindings.findChildViewById(rootView, id);
      if (seekbarStartFreq == null) {
        break missingId;
      }

      id = R.id.seekbar_volume;
      SeekBar seekbarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolume == null) {
        break missingId;
      }

      id = R.id.sweep_tv_vip_hint;
      TextView sweepTvVipHint = ViewBindings.findChildViewById(rootView, id);
      if (sweepTvVipHint == null) {
        break missingId;
      }

      id = R.id.switch_loop;
      SwitchCompat switchLoop = ViewBindings.findChildViewById(rootView, id);
      if (switchLoop == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_end_freq;
      TextView tvEndFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvEndFreq == null) {
        break missingId;
      }

      id = R.id.tv_safety_tip;
      TextView tvSafetyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSafetyTip == null) {
        break missingId;
      }

      id = R.id.tv_start_freq;
      TextView tvStartFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvStartFreq == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.visualizer;
      // This is the last lookup. Only after it succeeds does control leave the labeled block
      // through the return below.
      SweepVisualizerView visualizer = ViewBindings.findChildViewById(rootView, id);
      if (visualizer == null) {
        break missingId;
      }

      // Arguments mirror the constructor's parameter list one for one. The root cast happens here,
      // after all children are found, so a wrong root type shows up only when every child id
      // exists.
      return new ActivitySweepGeneratorBinding((LinearLayout) rootView, btnDirHighLow,
          btnDirLowHigh, btnModeLinear, btnModeLog, btnModeLogLoop, btnModeLogPong, btnModeLoop,
          btnModePingpong, btnModeQuadIn, btnModeQuadOut, btnModeSmooth, btnPlayPause,
          btnPresetBasic, btnPresetFull, btnPresetHigh, btnPresetLow, btnPresetPingpong, btnReset,
          btnStop, layoutModeSelector, seekbarDuration, seekbarEndFreq, seekbarStartFreq,
          seekbarVolume, sweepTvVipHint, switchLoop, tvDuration, tvEndFreq, tvSafetyTip,
          tvStartFreq, tvVolume, visualizer);
    }
    // For example, if tv_safety_tip is missing but every earlier id was found, id holds
    // R.id.tv_safety_tip. The message then ends with a name in package:id/tv_safety_tip form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
