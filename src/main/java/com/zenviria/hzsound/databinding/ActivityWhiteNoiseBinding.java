/*
 * Gives typed, final references to the 31 required child views of the activity_white_noise layout,
 * among them TextViews, SeekBars, RadioButtons, a RadioGroup, a Spinner, an ImageButton and a
 * NoiseWaveformView. The inflate overloads create the layout from a LayoutInflater and pass its
 * root to bind, which can also be called on a view tree inflated elsewhere. bind looks up every id
 * beneath the root in a fixed order and builds the instance through the private constructor only
 * after all of them resolve. The first absent id aborts binding with a NullPointerException naming
 * that resource, so a partly filled binding is never returned.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.NoiseWaveformView;

/**
 * The constructor is private, so bind is the only way to get an instance, and each field holds the
 * view found at bind time for the life of the object.
 */
public final class ActivityWhiteNoiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBlueNoise;

  @NonNull
  public final TextView btnBrownNoise;

  @NonNull
  public final TextView btnCustomTimer;

  @NonNull
  public final TextView btnPinkNoise;

  /**
   * The only control here typed ImageButton rather than TextView, so code that handles the other
   * buttons as TextViews cannot treat this one the same way.
   */
  @NonNull
  public final ImageButton btnPlayStop;

  @NonNull
  public final TextView btnVioletNoise;

  @NonNull
  public final TextView btnWhiteNoise;

  /**
   * 白噪音可视化视图
   */
  @NonNull
  public final NoiseWaveformView noiseVisualizer;

  /**
   * Typed only as View, so just View-level properties such as visibility, alpha or scale are
   * available without a cast.
   */
  @NonNull
  public final View playGlow;

  /**
   * Each of the three RadioButtons is bound as its own field, so it can be reached directly
   * without searching rgTimer.
   */
  @NonNull
  public final RadioButton rb15Min;

  @NonNull
  public final RadioButton rb30Min;

  @NonNull
  public final RadioButton rb60Min;

  /**
   * 快捷计时选单
   */
  @NonNull
  public final RadioGroup rgTimer;

  @NonNull
  public final SeekBar seekbarVolume;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvNoiseDesc;

  @NonNull
  public final TextView tvNoiseTip;

  @NonNull
  public final TextView tvNoiseTitle;

  @NonNull
  public final TextView tvTimerStatus;

  @NonNull
  public final TextView tvVolumeValue;

  /**
   * VIP 横幅中的开通按钮
   */
  @NonNull
  public final TextView wnBtnVipOpen;

  @NonNull
  public final TextView wnLblAmbientVolume;

  @NonNull
  public final TextView wnLblFadeIn;

  @NonNull
  public final TextView wnLblFadeOut;

  @NonNull
  public final TextView wnLblVolume;

  /**
   * 场景按钮容器
   */
  @NonNull
  public final LinearLayout wnSceneContainer;

  @NonNull
  public final SeekBar wnSeekAmbientVolume;

  @NonNull
  public final SeekBar wnSeekFadeIn;

  @NonNull
  public final SeekBar wnSeekFadeOut;

  /**
   * 环境音下拉
   */
  @NonNull
  public final Spinner wnSpinnerAmbient;

  /**
   * ━━━ 专业参数 VIP 横幅 ━━━
   */
  @NonNull
  public final LinearLayout wnVipBanner;

  /**
   * Takes 32 positional parameters, many of the same type, so swapping two TextView or SeekBar
   * arguments in the call at the end of bind would still compile and quietly bind the wrong views.
   */
  private ActivityWhiteNoiseBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBlueNoise,
      @NonNull TextView btnBrownNoise, @NonNull TextView btnCustomTimer,
      @NonNull TextView btnPinkNoise, @NonNull ImageButton btnPlayStop,
      @NonNull TextView btnVioletNoise, @NonNull TextView btnWhiteNoise,
      @NonNull NoiseWaveformView noiseVisualizer, @NonNull View playGlow,
      @NonNull RadioButton rb15Min, @NonNull RadioButton rb30Min, @NonNull RadioButton rb60Min,
      @NonNull RadioGroup rgTimer, @NonNull SeekBar seekbarVolume, @NonNull View toolbar,
      @NonNull TextView tvNoiseDesc, @NonNull TextView tvNoiseTip, @NonNull TextView tvNoiseTitle,
      @NonNull TextView tvTimerStatus, @NonNull TextView tvVolumeValue,
      @NonNull TextView wnBtnVipOpen, @NonNull TextView wnLblAmbientVolume,
      @NonNull TextView wnLblFadeIn, @NonNull TextView wnLblFadeOut, @NonNull TextView wnLblVolume,
      @NonNull LinearLayout wnSceneContainer, @NonNull SeekBar wnSeekAmbientVolume,
      @NonNull SeekBar wnSeekFadeIn, @NonNull SeekBar wnSeekFadeOut,
      @NonNull Spinner wnSpinnerAmbient, @NonNull LinearLayout wnVipBanner) {
    this.rootView = rootView;
    this.btnBlueNoise = btnBlueNoise;
    this.btnBrownNoise = btnBrownNoise;
    this.btnCustomTimer = btnCustomTimer;
    this.btnPinkNoise = btnPinkNoise;
    this.btnPlayStop = btnPlayStop;
    this.btnVioletNoise = btnVioletNoise;
    this.btnWhiteNoise = btnWhiteNoise;
    this.noiseVisualizer = noiseVisualizer;
    this.playGlow = playGlow;
    this.rb15Min = rb15Min;
    this.rb30Min = rb30Min;
    this.rb60Min = rb60Min;
    this.rgTimer = rgTimer;
    this.seekbarVolume = seekbarVolume;
    this.toolbar = toolbar;
    this.tvNoiseDesc = tvNoiseDesc;
    this.tvNoiseTip = tvNoiseTip;
    this.tvNoiseTitle = tvNoiseTitle;
    this.tvTimerStatus = tvTimerStatus;
    this.tvVolumeValue = tvVolumeValue;
    this.wnBtnVipOpen = wnBtnVipOpen;
    this.wnLblAmbientVolume = wnLblAmbientVolume;
    this.wnLblFadeIn = wnLblFadeIn;
    this.wnLblFadeOut = wnLblFadeOut;
    this.wnLblVolume = wnLblVolume;
    this.wnSceneContainer = wnSceneContainer;
    this.wnSeekAmbientVolume = wnSeekAmbientVolume;
    this.wnSeekFadeIn = wnSeekFadeIn;
    this.wnSeekFadeOut = wnSeekFadeOut;
    this.wnSpinnerAmbient = wnSpinnerAmbient;
    this.wnVipBanner = wnVipBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhiteNoiseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the root
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhiteNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that suit the
    // parent while keeping the view detached; the addView below attaches it, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_white_noise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view; the root must be a LinearLayout, or the final cast throws
   * ClassCastException after all 31 lookups have succeeded.
   */
  @NonNull
  public static ActivityWhiteNoiseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    // Lookups run from btn_blue_noise to wn_vip_banner in the order below, so when several ids are
    // absent only the earliest is named: with both rb_30_min and wn_seek_fade_in missing, the
    // message names rb_30_min.
    missingId: {
      id = R.id.btn_blue_noise;
      TextView btnBlueNoise = ViewBindings.findChildViewById(rootView, id);
      if (btnBlueNoise == null) {
        break missingId;
      }

      id = R.id.btn_brown_noise;
      TextView btnBrownNoise = ViewBindings.findChildViewById(rootView, id);
      if (btnBrownNoise == null) {
        break missingId;
      }

      id = R.id.btn_custom_timer;
      TextView btnCustomTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomTimer == null) {
        break missingId;
      }

      id = R.id.btn_pink_noise;
      TextView btnPinkNoise = ViewBindings.findChildViewById(rootView, id);
      if (btnPinkNoise == null) {
        break missingId;
      }

      // The declared ImageButton type sets the cast at this assignment, so a view of another class
      // under btn_play_stop throws ClassCastException here instead of taking the missing-view
      // path.
      id = R.id.btn_play_stop;
      ImageButton btnPlayStop = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayStop == null) {
        break missingId;
      }

      id = R.id.btn_violet_noise;
      TextView btnVioletNoise = ViewBindings.findChildViewById(rootView, id);
      if (btnVioletNoise == null) {
        break missingId;
      }

      id = R.id.btn_white_noise;
      TextView btnWhiteNoise = ViewBindings.findChildViewById(rootView, id);
      if (btnWhiteNoise == null) {
        break missingId;
      }

      id = R.id.noise_visualizer;
      NoiseWaveformView noiseVisualizer = ViewBindings.findChildViewById(rootView, id);
      if (noiseVisualizer == null) {
        break missingId;
      }

      // Because the declared type is View, this lookup can fail only when the id is absent, never
      // through a cast, whatever class the layout uses for play_glow.
      id = R.id.play_glow;
      View playGlow = ViewBindings.findChildViewById(rootView, id);
      if (playGlow == null) {
        break missingId;
      }

      id = R.id.rb_15_min;
      RadioButton rb15Min = ViewBindings.findChildViewById(rootView, id);
      if (rb15Min == null) {
        break missingId;
      }

      id = R.id.rb_30_min;
      RadioButton rb30Min = ViewBindings.findChildViewById(rootView, id);
      if (rb30Min == null) {
        break missingId;
      }

      id = R.id.rb_60_min;
      RadioButton rb60Min = ViewBindings.findChildViewById(rootView, id);
      if (rb60Min == null) {
        break missingId;
      }

      id = R.id.rg_timer;
      RadioGroup rgTimer = ViewBindings.findChildViewById(rootView, id);
      if (rgTimer == null) {
        break missingId;
      }

      id = R.id.seekbar_volume;
      SeekBar seekbarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolume == null) {
        break missingId;
      }

      // The same R.id.toolbar id is used by the other bindings, but each lookup is scoped beneath
      // its own root, so every layout resolves it on its own.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_noise_desc;
      TextView tvNoiseDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseDesc == null) {
        break missingId;
      }

      id = R.id.tv_noise_tip;
      TextView tvNoiseTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseTip == null) {
        break missingId;
      }

      id = R.id.tv_noise_title;
      TextView tvNoiseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseTitle == null) {
        break missingId;
      }

      id = R.id.tv_timer_status;
      TextView tvTimerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerStatus == null) {
        break missingId;
      }

      id = R.id.tv_volume_value;
      TextView tvVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeValue == null) {
        break missingId;
      }

      id = R.id.wn_btn_vip_open;
      TextView wnBtnVipOpen = ViewBindings.findChildViewById(rootView, id);
      if (wnBtnVipOpen == null) {
        break missingId;
      }

      id = R.id.wn_lbl_ambient_volume;
      TextView wnLblAmbientVolume = ViewBindings.findChildViewById(rootView, id);
      if (wnLblAmbientVolume == null) {
        break missingId;
      }

      id = R.id.wn_lbl_fade_in;
      TextView wnLblFadeIn = ViewBindings.findChildViewById(rootView, id);
      if (wnLblFadeIn == null) {
        break missingId;
      }

      id = R.id.wn_lbl_fade_out;
      TextView wnLblFadeOut = ViewBindings.findChildViewById(rootView, id);
      if (wnLblFadeOut == null) {
        break missingId;
      }

      id = R.id.wn_lbl_volume;
      TextView wnLblVolume = ViewBindings.findChildViewById(rootView, id);
      if (wnLblVolume == null) {
        break missingId;
      }

      // Typed LinearLayout, so it can serve as a container whose children are added or removed at
      // run time; the binding keeps only the container, not any children added later.
      id = R.id.wn_scene_container;
      LinearLayout wnSceneContainer = ViewBindings.findChildViewById(rootView, id);
      if (wnSceneContainer == null) {
        break missingId;
      }

      id = R.id.wn_seek_ambient_volume;
      SeekBar wnSeekAmbientVolume = ViewBindings.findChildViewById(rootView, id);
      if (wnSeekAmbientVolume == null) {
        break missingId;
      }

      id = R.id.wn_seek_fade_in;
      SeekBar wnSeekFadeIn = ViewBindings.findChildViewById(rootView, id);
      if (wnSeekFadeIn == null) {
        break missingId;
      }

      id = R.id.wn_seek_fade_out;
      SeekBar wnSeekFadeOut = ViewBindings.findChildViewById(rootView, id);
      if (wnSeekFadeOut == null) {
        break missingId;
      }

      id = R.id.wn_spinner_ambient;
      Spinner wnSpinnerAmbient = ViewBindings.findChildViewById(rootView, id);
      if (wnSpinnerAmbient == null) {
        break missingId;
      }

      id = R.id.wn_vip_banner;
      LinearLayout wnVipBanner = ViewBindings.findChildViewById(rootView, id);
      if (wnVipBanner == null) {
        break missingId;
      }

      // Reached only when every lookup found a view, so each argument passed here is non-null; the
      // arguments must follow the constructor's parameter order exactly.
      return new ActivityWhiteNoiseBinding((LinearLayout) rootView, btnBlueNoise, btnBrownNoise,
          btnCustomTimer, btnPinkNoise, btnPlayStop, btnVioletNoise, btnWhiteNoise, noiseVisualizer,
          playGlow, rb15Min, rb30Min, rb60Min, rgTimer, seekbarVolume, toolbar, tvNoiseDesc,
          tvNoiseTip, tvNoiseTitle, tvTimerStatus, tvVolumeValue, wnBtnVipOpen, wnLblAmbientVolume,
          wnLblFadeIn, wnLblFadeOut, wnLblVolume, wnSceneContainer, wnSeekAmbientVolume,
          wnSeekFadeIn, wnSeekFadeOut, wnSpinnerAmbient, wnVipBanner);
    }
    // getResourceName turns the saved id into a name of the form package:id/entry, so a missing
    // wn_spinner_ambient ends as the prefix plus that name; an id unknown to the resources would
    // raise Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
