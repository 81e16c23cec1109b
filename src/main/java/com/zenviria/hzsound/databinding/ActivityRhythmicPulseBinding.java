/*
 * Binds the rhythmic pulse layout, which holds play and step buttons, sliders for rhythm, tone,
 * duty, volume and ambient volume, chip containers for presets, timers and waveforms, an ambient
 * spinner, a VIP banner, a pulse waveform view and several readouts. inflate creates the layout
 * and passes its root to bind; bind can also be called on a view that is already inflated. bind
 * looks up all twenty-eight children by ID in one fixed sequence. It either passes them to the
 * private constructor or throws a NullPointerException naming the first ID it could not find. The
 * fields are final, so one instance always refers to the same set of views, and callers wire
 * listeners and update values through these public fields.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.pulse.PulseWaveformView;

/**
 * 节奏脉冲页 布局绑定文件。
 */
public final class ActivityRhythmicPulseBinding implements ViewBinding {
  /**
   * The outermost view of the layout. It is the only view not looked up by ID, and getRoot returns
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  /** 播放/停止按钮。 */
  @NonNull
  public final Button btnPlaySwitch;

  /** 节奏频率减小按钮。 */
  @NonNull
  public final Button btnRhythmMinus;

  /** 节奏频率增大按钮。 */
  @NonNull
  public final Button btnRhythmPlus;

  /** 音调频率减小按钮。 */
  @NonNull
  public final Button btnToneMinus;

  /** 音调频率增大按钮。 */
  @NonNull
  public final Button btnTonePlus;

  /** 环境音音量标签。 */
  @NonNull
  public final TextView lblAmbientVolume;

  /** 预设标签组。 */
  @NonNull
  public final LinearLayout llPresetChips;

  /** 定时标签组。 */
  @NonNull
  public final LinearLayout llTimerChips;

  /** 波形选择标签组。 */
  @NonNull
  public final LinearLayout llWaveformChips;

  /** 脉冲波形可视化视图。 */
  @NonNull
  public final PulseWaveformView pulseWaveformView;

  /** 开通 VIP 按钮。 */
  @NonNull
  public final TextView rhythmBtnVipOpen;

  /** VIP 提示横幅。 */
  @NonNull
  public final LinearLayout rhythmVipBanner;

  /** 环境音音量滑块。 */
  @NonNull
  public final SeekBar seekAmbientVolume;

  /** 占空比滑块。 */
  @NonNull
  public final SeekBar seekbarDuty;

  /** 节奏频率滑块。 */
  @NonNull
  public final SeekBar seekbarRhythm;

  /** 音调频率滑块。 */
  @NonNull
  public final SeekBar seekbarTone;

  /** 音量滑块。 */
  @NonNull
  public final SeekBar seekbarVolume;

  /** 环境音选择下拉框。 */
  @NonNull
  public final Spinner spinnerAmbient;

  /** 顶部标题栏。 */
  @NonNull
  public final View toolbar;

  /** 当前脑波状态文本。 */
  @NonNull
  public final TextView tvBrainwave;

  /** 定时倒计时文本。 */
  @NonNull
  public final TextView tvCountdown;

  /** 占空比值显示。 */
  @NonNull
  public final TextView tvDutyValue;

  /** 节奏频率数值文本。 */
  @NonNull
  public final TextView tvRhythmHz;

  /** 次数统计值。 */
  @NonNull
  public final TextView tvStatCount;

  /** 会话统计文本。 */
  @NonNull
  public final TextView tvStatSession;

  /** 总计统计文本。 */
  @NonNull
  public final TextView tvStatTotal;

  /** 音调频率数值文本。 */
  @NonNull
  public final TextView tvToneHz;

  /** 音量数值文本。 */
  @NonNull
  public final TextView tvVolumeValue;

  /**
   * Private, so instances exist only through bind, after every view has passed its null check. The
   * twenty-nine parameters, root first, must stay in the same order as the call in bind. Adding a
   * view means editing the field, this list, the assignments below and that call together.
   */
  private ActivityRhythmicPulseBinding(@NonNull LinearLayout rootView, @NonNull Button btnPlaySwitch,
      @NonNull Button btnRhythmMinus, @NonNull Button btnRhythmPlus, @NonNull Button btnToneMinus,
      @NonNull Button btnTonePlus, @NonNull TextView lblAmbientVolume,
      @NonNull LinearLayout llPresetChips, @NonNull LinearLayout llTimerChips,
      @NonNull LinearLayout llWaveformChips, @NonNull PulseWaveformView pulseWaveformView,
      @NonNull TextView rhythmBtnVipOpen, @NonNull LinearLayout rhythmVipBanner,
      @NonNull SeekBar seekAmbientVolume, @NonNull SeekBar seekbarDuty,
      @NonNull SeekBar seekbarRhythm, @NonNull SeekBar seekbarTone, @NonNull SeekBar seekbarVolume,
      @NonNull Spinner spinnerAmbient, @NonNull View toolbar, @NonNull TextView tvBrainwave,
      @NonNull TextView tvCountdown, @NonNull TextView tvDutyValue, @NonNull TextView tvRhythmHz,
      @NonNull TextView tvStatCount, @NonNull TextView tvStatSession, @NonNull TextView tvStatTotal,
      @NonNull TextView tvToneHz, @NonNull TextView tvVolumeValue) {
    this.rootView = rootView;
    this.btnPlaySwitch = btnPlaySwitch;
    this.btnRhythmMinus = btnRhythmMinus;
    this.btnRhythmPlus = btnRhythmPlus;
    this.btnToneMinus = btnToneMinus;
    this.btnTonePlus = btnTonePlus;
    this.lblAmbientVolume = lblAmbientVolume;
    this.llPresetChips = llPresetChips;
    this.llTimerChips = llTimerChips;
    this.llWaveformChips = llWaveformChips;
    this.pulseWaveformView = pulseWaveformView;
    this.rhythmBtnVipOpen = rhythmBtnVipOpen;
    this.rhythmVipBanner = rhythmVipBanner;
    this.seekAmbientVolume = seekAmbientVolume;
    this.seekbarDuty = seekbarDuty;
    this.seekbarRhythm = seekbarRhythm;
    this.seekbarTone = seekbarTone;
    this.seekbarVolume = seekbarVolume;
    this.spinnerAmbient = spinnerAmbient;
    this.toolbar = toolbar;
    this.tvBrainwave = tvBrainwave;
    this.tvCountdown = tvCountdown;
    this.tvDutyValue = tvDutyValue;
    this.tvRhythmHz = tvRhythmHz;
    this.tvStatCount = tvStatCount;
    this.tvStatSession = tvStatSession;
    this.tvStatTotal = tvStatTotal;
    this.tvToneHz = tvToneHz;
    this.tvVolumeValue = tvVolumeValue;
  }

  /**
   * Returns the LinearLayout given to bind, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container layout params and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityRhythmicPulseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; when attachToParent is true the view is added with
   * addView afterwards, which requires parent to be non-null. A non-null parent also lets the
   * inflater give the root layout params suited to that container.
   */
  @NonNull
  public static ActivityRhythmicPulseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rhythmic_pulse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of activity_rhythmic_pulse and a LinearLayout, or the final cast
   * throws ClassCastException. Each lookup casts to its declared type, so a view under one of
   * these IDs with a different class also fails with ClassCastException rather than a null check.
   */
  @NonNull
  public static ActivityRhythmicPulseBinding bind(@NonNull View rootView) {
    // 逐个查找必需的子视图，缺失时跳出并报告缺失的 ID
    int id;
    // id is assigned before each lookup, so when a null result breaks out of this block, id still
    // holds the missing view. Checks follow alphabetical ID order; if both ll_timer_chips and
    // tv_countdown are absent, only ll_timer_chips is reported.
    missingId: {
      // 播放/停止按钮
      id = R.id.btn_play_switch;
      Button btnPlaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaySwitch == null) {
        break missingId;
      }
      // 节奏频率减小按钮
      id = R.id.btn_rhythm_minus;
      Button btnRhythmMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnRhythmMinus == null) {
        break missingId;
      }
      // 节奏频率增大按钮
      id = R.id.btn_rhythm_plus;
      Button btnRhythmPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnRhythmPlus == null) {
        break missingId;
      }
      // 音调频率减小按钮
      id = R.id.btn_tone_minus;
      Button btnToneMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnToneMinus == null) {
        break missingId;
      }
      // 音调频率增大按钮
      id = R.id.btn_tone_plus;
      Button btnTonePlus = ViewBindings.findChildViewById(rootView, id);
      if (btnTonePlus == null) {
        break missingId;
      }
      // 环境音音量标签
      id = R.id.lbl_ambient_volume;
      TextView lblAmbientVolume = ViewBindings.findChildViewById(rootView, id);
      if (lblAmbientVolume == null) {
        break missingId;
      }
      // 预设标签组
      id = R.id.ll_preset_chips;
      LinearLayout llPresetChips = ViewBindings.findChildViewById(rootView, id);
      if (llPresetChips == null) {
        break missingId;
      }
      // 定时标签组
      id = R.id.ll_timer_chips;
      LinearLayout llTimerChips = ViewBindings.findChildViewById(rootView, id);
      if (llTimerChips == null) {
        break missingId;
      }
      // 波形选择标签组
      id = R.id.ll_waveform_chips;
      LinearLayout llWaveformChips = ViewBindings.findChildViewById(rootView, id);
      if (llWaveformChips == null) {
        break missingId;
      }
      // 波形可视化视图
      id = R.id.pulse_waveform_view;
      // Must be a PulseWaveformView. Swapping in a plain View under this ID makes the assignment
      // fail.
      PulseWaveformView pulseWaveformView = ViewBindings.findChildViewById(rootView, id);
      if (pulseWaveformView == null) {
        break missingId;
      }
      // 开通 VIP 按钮
      id = R.id.rhythm_btn_vip_open;
      // Looked up as a TextView, so the layout may use any TextView subclass here, such as a
      // Button.
      TextView rhythmBtnVipOpen = ViewBindings.findChildViewById(rootView, id);
      if (rhythmBtnVipOpen == null) {
        break missingId;
      }
      // VIP 提示横幅
      id = R.id.rhythm_vip_banner;
      LinearLayout rhythmVipBanner = ViewBindings.findChildViewById(rootView, id);
      if (rhythmVipBanner == null) {
        break missingId;
      }
      // 环境音音量滑块
      id = R.id.seek_ambient_volume;
      SeekBar seekAmbientVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekAmbientVolume == null) {
        break missingId;
      }
      // 占空比滑块
      id = R.id.seekbar_duty;
      SeekBar seekbarDuty = ViewBindings.findChildViewById(rootView, id);
      if (seekbarDuty == null) {
        break missingId;
      }
      // 节奏频率滑块
      id = R.id.seekbar_rhythm;
      SeekBar seekbarRhythm = ViewBindings.findChildViewById(rootView, id);
      if (seekbarRhythm == null) {
        break missingId;
      }
      // 音调频率滑块
      id = R.id.seekbar_tone;
      SeekBar seekbarTone = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTone == null) {
        break missingId;
      }
      // 音量滑块
      id = R.id.seekbar_volume;
      SeekBar seekbarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolume == null) {
        break missingId;
      }
      // 环境音选择下拉框
      id = R.id.spinner_ambient;
      // A Spinner here cannot be replaced by a plain TextView without changing this type, the
      // field and the constructor together.
      Spinner spinnerAmbient = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAmbient == null) {
        break missingId;
      }
      // 顶部标题栏
      id = R.id.toolbar;
      // Typed as a plain View, so any view class under this ID satisfies the lookup. Callers
      // needing toolbar-specific methods must cast it themselves.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // 脑波状态
      id = R.id.tv_brainwave;
      TextView tvBrainwave = ViewBindings.findChildViewById(rootView, id);
      if (tvBrainwave == null) {
        break missingId;
      }
      // 定时倒数
      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }
      // 占空比值
      id = R.id.tv_duty_value;
      TextView tvDutyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDutyValue == null) {
        break missingId;
      }
      // 节奏频率值
      id = R.id.tv_rhythm_hz;
      TextView tvRhythmHz = ViewBindings.findChildViewById(rootView, id);
      if (tvRhythmHz == null) {
        break missingId;
      }
      // 统计次数值
      id = R.id.tv_stat_count;
      TextView tvStatCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStatCount == null) {
        break missingId;
      }
      // 会话统计
      id = R.id.tv_stat_session;
      TextView tvStatSession = ViewBindings.findChildViewById(rootView, id);
      if (tvStatSession == null) {
        break missingId;
      }
      // 总计统计
      id = R.id.tv_stat_total;
      TextView tvStatTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvStatTotal == null) {
        break missingId;
      }
      // 音调频率值
      id = R.id.tv_tone_hz;
      TextView tvToneHz = ViewBindings.findChildViewById(rootView, id);
      if (tvToneHz == null) {
        break missingId;
      }
      // 音量值
      id = R.id.tv_volume_value;
      TextView tvVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeValue == null) {
        break missingId;
      }
      // Reached only after all twenty-eight lookups succeeded. The argument order here must mirror
      // the constructor parameters.
      return new ActivityRhythmicPulseBinding((LinearLayout) rootView, btnPlaySwitch,
          btnRhythmMinus, btnRhythmPlus, btnToneMinus, btnTonePlus, lblAmbientVolume, llPresetChips,
          llTimerChips, llWaveformChips, pulseWaveformView, rhythmBtnVipOpen, rhythmVipBanner,
          seekAmbientVolume, seekbarDuty, seekbarRhythm, seekbarTone, seekbarVolume, spinnerAmbient,
          toolbar, tvBrainwave, tvCountdown, tvDutyValue, tvRhythmHz, tvStatCount, tvStatSession,
          tvStatTotal, tvToneHz, tvVolumeValue);
    }
    // Converts the numeric ID to its full resource name so the message names the view, for example
    // one ending in id/seekbar_duty.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind's @NonNull return true on every path that returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
