/*
 * Gives typed, non-null references to the views of the activity_binaural_beats layout, whose root
 * is a LinearLayout. Either inflate overload inflates the layout and hands its root to bind. bind
 * looks up every required child by id and, only when all are found, calls the private constructor,
 * which stores each view in a final field. If any lookup fails, bind throws instead of returning a
 * partial object, so code holding an instance can use every field without null checks. getRoot
 * returns the same root that was passed to bind.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.BinauralWaveformView;

/**
 * Instances do not change after construction. The fields are public and final, so callers read
 * views directly, for example binding.btnPlayStop, rather than searching by id again.
 */
public final class ActivityBinauralBeatsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type from View
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCustomTimer;

  @NonNull
  public final TextView btnNonvipOpen;

  @NonNull
  public final TextView btnPlayStop;

  @NonNull
  public final CheckBox cbFade;

  @NonNull
  public final TextView chipBandAlpha;

  @NonNull
  public final TextView chipBandBeta;

  @NonNull
  public final TextView chipBandDelta;

  @NonNull
  public final TextView chipBandGamma;

  @NonNull
  public final TextView chipBandTheta;

  @NonNull
  public final GridLayout gridFreePresets;

  @NonNull
  public final GridLayout gridVipPresets;

  /**
   * Declared as plain View, so only View methods are available on it without a cast; the same
   * holds for toolbar.
   */
  @NonNull
  public final View heroCircle;

  @NonNull
  public final LinearLayout layoutNonvipBanner;

  @NonNull
  public final RadioButton rb15Min;

  @NonNull
  public final RadioButton rb30Min;

  @NonNull
  public final RadioButton rb60Min;

  @NonNull
  public final RadioButton rbNone;

  /**
   * The group and the four radio buttons rbNone, rb15Min, rb30Min and rb60Min are separate fields.
   * bind requires all five, so removing any one of them from the layout makes bind throw.
   */
  @NonNull
  public final RadioGroup rgTimer;

  @NonNull
  public final SeekBar seekbarAmbientVolume;

  @NonNull
  public final SeekBar seekbarBaseFreq;

  @NonNull
  public final SeekBar seekbarBeatFreq;

  @NonNull
  public final SeekBar seekbarVolLeft;

  @NonNull
  public final SeekBar seekbarVolRight;

  @NonNull
  public final TextView tabAmbientBrown;

  @NonNull
  public final TextView tabAmbientNone;

  @NonNull
  public final TextView tabAmbientPink;

  @NonNull
  public final TextView tabAmbientWhite;

  @NonNull
  public final TextView tabWaveSawtooth;

  @NonNull
  public final TextView tabWaveSine;

  @NonNull
  public final TextView tabWaveSquare;

  @NonNull
  public final TextView tabWaveTriangle;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvAmbientVipHint;

  @NonNull
  public final TextView tvAmbientVolumeValue;

  @NonNull
  public final TextView tvBandBadge;

  @NonNull
  public final TextView tvBaseFreqValue;

  @NonNull
  public final TextView tvBeatFreqValue;

  @NonNull
  public final TextView tvBeatSetValue;

  @NonNull
  public final TextView tvLeftFreqTitle;

  @NonNull
  public final TextView tvRightFreqTitle;

  @NonNull
  public final TextView tvTimerStatus;

  @NonNull
  public final TextView tvVipTag;

  @NonNull
  public final TextView tvWaveVipHint;

  /**
   * Typed as BinauralWaveformView, so the view with id waveform_view must be that class or a
   * subclass; any other type fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final BinauralWaveformView waveformView;

  /**
   * Private, so an instance can only come from bind, which passes arguments it has already checked
   * for null. The parameters are positional and many share the type TextView, so swapping two of
   * them in the call inside bind would still compile but attach fields to the wrong views.
   */
  private ActivityBinauralBeatsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCustomTimer, @NonNull TextView btnNonvipOpen,
      @NonNull TextView btnPlayStop, @NonNull CheckBox cbFade, @NonNull TextView chipBandAlpha,
      @NonNull TextView chipBandBeta, @NonNull TextView chipBandDelta,
      @NonNull TextView chipBandGamma, @NonNull TextView chipBandTheta,
      @NonNull GridLayout gridFreePresets, @NonNull GridLayout gridVipPresets,
      @NonNull View heroCircle, @NonNull LinearLayout layoutNonvipBanner,
      @NonNull RadioButton rb15Min, @NonNull RadioButton rb30Min, @NonNull RadioButton rb60Min,
      @NonNull RadioButton rbNone, @NonNull RadioGroup rgTimer,
      @NonNull SeekBar seekbarAmbientVolume, @NonNull SeekBar seekbarBaseFreq,
      @NonNull SeekBar seekbarBeatFreq, @NonNull SeekBar seekbarVolLeft,
      @NonNull SeekBar seekbarVolRight, @NonNull TextView tabAmbientBrown,
      @NonNull TextView tabAmbientNone, @NonNull TextView tabAmbientPink,
      @NonNull TextView tabAmbientWhite, @NonNull TextView tabWaveSawtooth,
      @NonNull TextView tabWaveSine, @NonNull TextView tabWaveSquare,
      @NonNull TextView tabWaveTriangle, @NonNull View toolbar, @NonNull TextView tvAmbientVipHint,
      @NonNull TextView tvAmbientVolumeValue, @NonNull TextView tvBandBadge,
      @NonNull TextView tvBaseFreqValue, @NonNull TextView tvBeatFreqValue,
      @NonNull TextView tvBeatSetValue, @NonNull TextView tvLeftFreqTitle,
      @NonNull TextView tvRightFreqTitle, @NonNull TextView tvTimerStatus, @NonNull TextView tvVipTag,
      @NonNull TextView tvWaveVipHint, @NonNull BinauralWaveformView waveformView) {
    this.rootView = rootView;
    this.btnCustomTimer = btnCustomTimer;
    this.btnNonvipOpen = btnNonvipOpen;
    this.btnPlayStop = btnPlayStop;
    this.cbFade = cbFade;
    this.chipBandAlpha = chipBandAlpha;
    this.chipBandBeta = chipBandBeta;
    this.chipBandDelta = chipBandDelta;
    this.chipBandGamma = chipBandGamma;
    this.chipBandTheta = chipBandTheta;
    this.gridFreePresets = gridFreePresets;
    this.gridVipPresets = gridVipPresets;
    this.heroCircle = heroCircle;
    this.layoutNonvipBanner = layoutNonvipBanner;
    this.rb15Min = rb15Min;
    this.rb30Min = rb30Min;
    this.rb60Min = rb60Min;
    this.rbNone = rbNone;
    this.rgTimer = rgTimer;
    this.seekbarAmbientVolume = seekbarAmbientVolume;
    this.seekbarBaseFreq = seekbarBaseFreq;
    this.seekbarBeatFreq = seekbarBeatFreq;
    this.seekbarVolLeft = seekbarVolLeft;
    this.seekbarVolRight = seekbarVolRight;
    this.tabAmbientBrown = tabAmbientBrown;
    this.tabAmbientNone = tabAmbientNone;
    this.tabAmbientPink = tabAmbientPink;
    this.tabAmbientWhite = tabAmbientWhite;
    this.tabWaveSawtooth = tabWaveSawtooth;
    this.tabWaveSine = tabWaveSine;
    this.tabWaveSquare = tabWaveSquare;
    this.tabWaveTriangle = tabWaveTriangle;
    this.toolbar = toolbar;
    this.tvAmbientVipHint = tvAmbientVipHint;
    this.tvAmbientVolumeValue = tvAmbientVolumeValue;
    this.tvBandBadge = tvBandBadge;
    this.tvBaseFreqValue = tvBaseFreqValue;
    this.tvBeatFreqValue = tvBeatFreqValue;
    this.tvBeatSetValue = tvBeatSetValue;
    this.tvLeftFreqTitle = tvLeftFreqTitle;
    this.tvRightFreqTitle = tvRightFreqTitle;
    this.tvTimerStatus = tvTimerStatus;
    this.tvVipTag = tvVipTag;
    this.tvWaveVipHint = tvWaveVipHint;
    this.waveformView = waveformView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no container to build LayoutParams from, so the root's
   * own layout_* attributes are not applied at this point.
   */
  @NonNull
  public static ActivityBinauralBeatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBinauralBeatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because, when it is true, LayoutInflater returns the
    // parent rather than the inflated view, and bind needs the layout's own root. Passing parent
    // still lets the root's layout_* attributes become LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.activity_binaural_beats, parent, false);
    // Attaching is done by hand instead. parent must be non-null whenever attachToParent is true,
    // or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as its subtree holds all the ids below. The
   * root itself must be a LinearLayout because of the cast before the constructor call; otherwise
   * ClassCastException is thrown.
   */
  @NonNull
  public static ActivityBinauralBeatsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so when a lookup returns null and breaks out of this
    // block, id still names the missing view. Checks run in the order below and stop at the first
    // failure: if both cb_fade and toolbar were absent, the message would name only cb_fade. The
    // label and the later String share the name missingId, which Java allows because labels and
    // variables live in separate namespaces.
    missingId: {
      id = R.id.btn_custom_timer;
      // findChildViewById is generic, so its result is cast to the declared variable type on
      // assignment. A view that has this id but a different type throws ClassCastException here
      // instead of returning null.
      TextView btnCustomTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomTimer == null) {
        break missingId;
      }

      id = R.id.btn_nonvip_open;
      TextView btnNonvipOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnNonvipOpen == null) {
        break missingId;
      }

      id = R.id.btn_play_stop;
      TextView btnPlayStop = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayStop == null) {
        break missingId;
      }

      id = R.id.cb_fade;
      CheckBox cbFade = ViewBindings.findChildViewById(rootView, id);
      if (cbFade == null) {
        break missingId;
      }

      // The five band chips are typed as TextView, so a view of any TextView subclass under these
      // ids passes the check.
      id = R.id.chip_band_alpha;
      TextView chipBandAlpha = ViewBindings.findChildViewById(rootView, id);
      if (chipBandAlpha == null) {
        break missingId;
      }

      id = R.id.chip_band_beta;
      TextView chipBandBeta = ViewBindings.findChildViewById(rootView, id);
      if (chipBandBeta == null) {
        break missingId;
      }

      id = R.id.chip_band_delta;
      TextView chipBandDelta = ViewBindings.findChildViewById(rootView, id);
      if (chipBandDelta == null) {
        break missingId;
      }

      id = R.id.chip_band_gamma;
      TextView chipBandGamma = ViewBindings.findChildViewById(rootView, id);
      if (chipBandGamma == null) {
        break missingId;
      }

      id = R.id.chip_band_theta;
      TextView chipBandTheta = ViewBindings.findChildViewById(rootView, id);
      if (chipBandTheta == null) {
        break missingId;
      }

      id = R.id.grid_free_presets;
      GridLayout gridFreePresets = ViewBindings.findChildViewById(rootView, id);
      if (gridFreePresets == null) {
        break missingId;
      }

      id = R.id.grid_vip_presets;
      GridLayout gridVipPresets = ViewBindings.findChildViewById(rootView, id);
      if (gridVipPresets == null) {
        break missingId;
      }

      id = R.id.hero_circle;
      View heroCircle = ViewBindings.findChildViewById(rootView, id);
      if (heroCircle == null) {
        break missingId;
      }

      id = R.id.layout_nonvip_banner;
      LinearLayout layoutNonvipBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonvipBanner == null) {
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

      id = R.id.rb_none;
      RadioButton rbNone = ViewBindings.findChildViewById(rootView, id);
      if (rbNone == null) {
        break missingId;
      }

      id = R.id.rg_timer;
      RadioGroup rgTimer = ViewBindings.findChildViewById(rootView, id);
      if (rgTimer == null) {
        break missingId;
      }

      // The five SeekBars are only checked for presence. Their range and progress come from the
      // layout and are not read here.
      id = R.id.seekbar_ambient_volume;
      SeekBar seekbarAmbientVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarAmbientVolume == null) {
        break missingId;
      }

      id = R.id.seekbar_base_freq;
      SeekBar seekbarBaseFreq = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBaseFreq == null) {
        break missingId;
      }

      id = R.id.seekbar_beat_freq;
      SeekBar seekbarBeatFreq = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBeatFreq == null) {
        break missingId;
      }

      id = R.id.seekbar_vol_left;
      SeekBar seekbarVolLeft = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolLeft == null) {
        break missingId;
      }

      id = R.id.seekbar_vol_right;
      SeekBar seekbarVolRight = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolRight == null) {
        break missingId;
      }

      id = R.id.tab_ambient_brown;
      TextView tabAmbientBrown = ViewBindings.findChildViewById(rootView, id);
      if (tabAmbientBrown == null) {
        break missingId;
      }

      id = R.id.tab_ambient_none;
      TextView tabAmbientNone = ViewBindings.findChildViewById(rootView, id);
      if (tabAmbientNone == null) {
        break missingId;
      }

      id = R.id.tab_ambient_pink;
      TextView tabAmbientPink = ViewBindings.findChildViewById(rootView, id);
      if (tabAmbientPink == null) {
        break missingId;
      }

      id = R.id.tab_ambient_white;
      TextView tabAmbientWhite = ViewBindings.findChildViewById(rootView, id);
      if (tabAmbientWhite == null) {
        break missingId;
      }

      id = R.id.tab_wave_sawtooth;
      TextView tabWaveSawtooth = ViewBindings.findChildViewById(rootView, id);
      if (tabWaveSawtooth == null) {
        break missingId;
      }

      id = R.id.tab_wave_sine;
      TextView tabWaveSine = ViewBindings.findChildViewById(rootView, id);
      if (tabWaveSine == null) {
        break missingId;
      }

      id = R.id.tab_wave_square;
      TextView tabWaveSquare = ViewBindings.findChildViewById(rootView, id);
      if (tabWaveSquare == null) {
        break missingId;
      }

      id = R.id.tab_wave_triangle;
      TextView tabWaveTriangle = ViewBindings.findChildViewById(rootView, id);
      if (tabWaveTriangle == null) {
        break missingId;
      }

      // Looked up as View, so a view of any type under this id satisfies bind.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_ambient_vip_hint;
      TextView tvAmbientVipHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAmbientVipHint == null) {
        break missingId;
      }

      id = R.id.tv_ambient_volume_value;
      TextView tvAmbientVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAmbientVolumeValue == null) {
        break missingId;
      }

      id = R.id.tv_band_badge;
      TextView tvBandBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBandBadge == null) {
        break missingId;
      }

      id = R.id.tv_base_freq_value;
      TextView tvBaseFreqValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseFreqValue == null) {
        break missingId;
      }

      id = R.id.tv_beat_freq_value;
      TextView tvBeatFreqValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBeatFreqValue == null) {
        break missingId;
      }

      id = R.id.tv_beat_set_value;
      TextView tvBeatSetValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBeatSetValue == null) {
        break missingId;
      }

      id = R.id.tv_left_freq_title;
      TextView tvLeftFreqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftFreqTitle == null) {
        break missingId;
      }

      id = R.id.tv_right_freq_title;
      TextView tvRightFreqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightFreqTitle == null) {
        break missingId;
      }

      id = R.id.tv_timer_status;
      TextView tvTimerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerStatus == null) {
        break missingId;
      }

      id = R.id.tv_vip_tag;
      TextView tvVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTag == null) {
        break missingId;
      }

      id = R.id.tv_wave_vip_hint;
      TextView tvWaveVipHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWaveVipHint == null) {
        break missingId;
      }

      // Last lookup; only after it succeeds does control reach the constructor call below.
      id = R.id.waveform_view;
      BinauralWaveformView waveformView = ViewBindings.findChildViewById(rootView, id);
      if (waveformView == null) {
        break missingId;
      }

      // Reached only after every lookup above succeeded, so each argument is non-null. The
      // argument order must match the constructor's parameter order exactly.
      return new ActivityBinauralBeatsBinding((LinearLayout) rootView, btnCustomTimer, btnNonvipOpen,
          btnPlayStop, cbFade, chipBandAlpha, chipBandBeta, chipBandDelta, chipBandGamma,
          chipBandTheta, gridFreePresets, gridVipPresets, heroCircle, layoutNonvipBanner, rb15Min,
          rb30Min, rb60Min, rbNone, rgTimer, seekbarAmbientVolume, seekbarBaseFreq, seekbarBeatFreq,
          seekbarVolLeft, seekbarVolRight, tabAmbientBrown, tabAmbientNone, tabAmbientPink,
          tabAmbientWhite, tabWaveSawtooth, tabWaveSine, tabWaveSquare, tabWaveTriangle, toolbar,
          tvAmbientVipHint, tvAmbientVolumeValue, tvBandBadge, tvBaseFreqValue, tvBeatFreqValue,
          tvBeatSetValue, tvLeftFreqTitle, tvRightFreqTitle, tvTimerStatus, tvVipTag, tvWaveVipHint,
          waveformView);
    }
    // getResourceName yields the full "package:id/name" form, for example
    // "com.zenviria.hzsound:id/btn_play_stop". Because it is an unchecked NullPointerException, callers
    // of bind and inflate need no try block.
    String missingId = rootView.getResources().getResourceName(id);
    // missingId is never null here, since getResourceName throws Resources.NotFoundException
    // rather than returning null for an unknown id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
