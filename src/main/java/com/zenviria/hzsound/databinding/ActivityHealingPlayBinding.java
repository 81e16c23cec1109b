/*
 * Binds the activity_healing_play layout to typed fields, so callers reach each of its views
 * without doing their own lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind looks up each required child by resource id, in field order, and passes them all
 * to the private constructor; bind can also be called on a tree inflated elsewhere. The fields are
 * final and set once, so a binding always reflects the single tree it was built from. If any
 * required child is missing, bind throws rather than returning a partly filled binding.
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
import com.zenviria.hzsound.ui.laboratory.healing.HealingVisualizerView;

public final class ActivityHealingPlayBinding implements ViewBinding {
  /**
   * Holds the root that getRoot returns; it is the same object that layout_2 refers to, because
   * bind passes one cast root for both arguments.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBbAlpha;

  @NonNull
  public final TextView btnBbDelta;

  @NonNull
  public final TextView btnBbNone;

  @NonNull
  public final TextView btnBbTheta;

  @NonNull
  public final TextView btnBgBowl;

  @NonNull
  public final TextView btnBgBrown;

  @NonNull
  public final TextView btnBgCricket;

  @NonNull
  public final TextView btnBgHeartbeat;

  @NonNull
  public final TextView btnBgNone;

  @NonNull
  public final TextView btnBgPink;

  @NonNull
  public final TextView btnBgRain;

  @NonNull
  public final TextView btnBgStream;

  @NonNull
  public final TextView btnBgWhite;

  @NonNull
  public final TextView btnBgWind;

  @NonNull
  public final TextView btnFavorite;

  @NonNull
  public final TextView btnPlayPause;

  @NonNull
  public final TextView btnStop;

  @NonNull
  public final TextView btnTimerSet;

  @NonNull
  public final TextView btnWaveCrystal;

  @NonNull
  public final TextView btnWaveMeditation;

  @NonNull
  public final TextView btnWaveOcean;

  @NonNull
  public final TextView btnWavePure;

  @NonNull
  public final TextView btnWaveRich;

  @NonNull
  public final TextView btnWaveSoft;

  @NonNull
  public final ImageView ivBack;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is always identical to
   * getRoot().
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final LinearLayout llBinaural;

  @NonNull
  public final LinearLayout llWaveform;

  @NonNull
  public final SeekBar seekbarVolume;

  @NonNull
  public final SwitchCompat switchOvertones;

  @NonNull
  public final TextView tvFreqTitle;

  @NonNull
  public final TextView tvIntention;

  @NonNull
  public final TextView tvTimer;

  /**
   * Holds a view of this app's own class; a layout view under this id of any other class makes
   * bind fail with ClassCastException.
   */
  @NonNull
  public final HealingVisualizerView visualizer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores them in the same order they are declared.
   */
  private ActivityHealingPlayBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBbAlpha,
      @NonNull TextView btnBbDelta, @NonNull TextView btnBbNone, @NonNull TextView btnBbTheta,
      @NonNull TextView btnBgBowl, @NonNull TextView btnBgBrown, @NonNull TextView btnBgCricket,
      @NonNull TextView btnBgHeartbeat, @NonNull TextView btnBgNone, @NonNull TextView btnBgPink,
      @NonNull TextView btnBgRain, @NonNull TextView btnBgStream, @NonNull TextView btnBgWhite,
      @NonNull TextView btnBgWind, @NonNull TextView btnFavorite, @NonNull TextView btnPlayPause,
      @NonNull TextView btnStop, @NonNull TextView btnTimerSet, @NonNull TextView btnWaveCrystal,
      @NonNull TextView btnWaveMeditation, @NonNull TextView btnWaveOcean,
      @NonNull TextView btnWavePure, @NonNull TextView btnWaveRich, @NonNull TextView btnWaveSoft,
      @NonNull ImageView ivBack, @NonNull LinearLayout layout2,
      @NonNull LinearLayout llBackground, @NonNull LinearLayout llBinaural,
      @NonNull LinearLayout llWaveform, @NonNull SeekBar seekbarVolume,
      @NonNull SwitchCompat switchOvertones, @NonNull TextView tvFreqTitle,
      @NonNull TextView tvIntention, @NonNull TextView tvTimer,
      @NonNull HealingVisualizerView visualizer) {
    this.rootView = rootView;
    this.btnBbAlpha = btnBbAlpha;
    this.btnBbDelta = btnBbDelta;
    this.btnBbNone = btnBbNone;
    this.btnBbTheta = btnBbTheta;
    this.btnBgBowl = btnBgBowl;
    this.btnBgBrown = btnBgBrown;
    this.btnBgCricket = btnBgCricket;
    this.btnBgHeartbeat = btnBgHeartbeat;
    this.btnBgNone = btnBgNone;
    this.btnBgPink = btnBgPink;
    this.btnBgRain = btnBgRain;
    this.btnBgStream = btnBgStream;
    this.btnBgWhite = btnBgWhite;
    this.btnBgWind = btnBgWind;
    this.btnFavorite = btnFavorite;
    this.btnPlayPause = btnPlayPause;
    this.btnStop = btnStop;
    this.btnTimerSet = btnTimerSet;
    this.btnWaveCrystal = btnWaveCrystal;
    this.btnWaveMeditation = btnWaveMeditation;
    this.btnWaveOcean = btnWaveOcean;
    this.btnWavePure = btnWavePure;
    this.btnWaveRich = btnWaveRich;
    this.btnWaveSoft = btnWaveSoft;
    this.ivBack = ivBack;
    this.layout_2 = layout2;
    this.llBackground = llBackground;
    this.llBinaural = llBinaural;
    this.llWaveform = llWaveform;
    this.seekbarVolume = seekbarVolume;
    this.switchOvertones = switchOvertones;
    this.tvFreqTitle = tvFreqTitle;
    this.tvIntention = tvIntention;
    this.tvTimer = tvTimer;
    this.visualizer = visualizer;
  }

  /**
   * Returns the root as a LinearLayout rather than a plain View, so callers can pass it straight
   * to setContentView or use it as a layout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent, so the root gets no layout params from a container;
   * this suits use as an activity's content view.
   */
  @NonNull
  public static ActivityHealingPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it, then delegates all view lookup to bind, so it
   * fails in exactly the same way as bind when a child is missing.
   */
  @NonNull
  public static ActivityHealingPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent without attaching the view, so the returned root is the layout's own root and not the
    // parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_healing_play, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException; the one-argument overload avoids this by always passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required ids one at a time and stops at the first view it cannot find. Only when
   * every lookup succeeds does it construct the binding, so a returned binding never holds a null
   * field.
   */
  @NonNull
  public static ActivityHealingPlayBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the throw below; id keeps the value of the lookup that failed.
    missingId: {
      id = R.id.btn_bb_alpha;
      // findChildViewById searches only the descendants of rootView, never rootView itself. Its
      // generic result is cast to the declared type on assignment, so a view that has the right id
      // but a different class throws ClassCastException here instead of producing a wrong binding.
      TextView btnBbAlpha = ViewBindings.findChildViewById(rootView, id);
      if (btnBbAlpha == null) {
        break missingId;
      }

      id = R.id.btn_bb_delta;
      TextView btnBbDelta = ViewBindings.findChildViewById(rootView, id);
      if (btnBbDelta == null) {
        break missingId;
      }

      id = R.id.btn_bb_none;
      TextView btnBbNone = ViewBindings.findChildViewById(rootView, id);
      if (btnBbNone == null) {
        break missingId;
      }

      id = R.id.btn_bb_theta;
      TextView btnBbTheta = ViewBindings.findChildViewById(rootView, id);
      if (btnBbTheta == null) {
        break missingId;
      }

      id = R.id.btn_bg_bowl;
      TextView btnBgBowl = ViewBindings.findChildViewById(rootView, id);
      if (btnBgBowl == null) {
        break missingId;
      }

      id = R.id.btn_bg_brown;
      TextView btnBgBrown = ViewBindings.findChildViewById(rootView, id);
      if (btnBgBrown == null) {
        break missingId;
      }

      id = R.id.btn_bg_cricket;
      TextView btnBgCricket = ViewBindings.findChildViewById(rootView, id);
      if (btnBgCricket == null) {
        break missingId;
      }

      id = R.id.btn_bg_heartbeat;
      TextView btnBgHeartbeat = ViewBindings.findChildViewById(rootView, id);
      if (btnBgHeartbeat == null) {
        break missingId;
      }

      id = R.id.btn_bg_none;
      TextView btnBgNone = ViewBindings.findChildViewById(rootView, id);
      if (btnBgNone == null) {
        break missingId;
      }

      id = R.id.btn_bg_pink;
      TextView btnBgPink = ViewBindings.findChildViewById(rootView, id);
      if (btnBgPink == null) {
        break missingId;
      }

      id = R.id.btn_bg_rain;
      TextView btnBgRain = ViewBindings.findChildViewById(rootView, id);
      if (btnBgRain == null) {
        break missingId;
      }

      id = R.id.btn_bg_stream;
      TextView btnBgStream = ViewBindings.findChildViewById(rootView, id);
      if (btnBgStream == null) {
        break missingId;
      }

      id = R.id.btn_bg_white;
      TextView btnBgWhite = ViewBindings.findChildViewById(rootView, id);
      if (btnBgWhite == null) {
        break missingId;
      }

      id = R.id.btn_bg_wind;
      TextView btnBgWind = ViewBindings.findChildViewById(rootView, id);
      if (btnBgWind == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      TextView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      TextView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      TextView btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btn_timer_set;
      TextView btnTimerSet = ViewBindings.findChildViewById(rootView, id);
      if (btnTimerSet == null) {
        break missingId;
      }

      id = R.id.btn_wave_crystal;
      TextView btnWaveCrystal = ViewBindings.findChildViewById(rootView, id);
      if (btnWaveCrystal == null) {
        break missingId;
      }

      id = R.id.btn_wave_meditation;
      TextView btnWaveMeditation = ViewBindings.findChildViewById(rootView, id);
      if (btnWaveMeditation == null) {
        break missingId;
      }

      id = R.id.btn_wave_ocean;
      TextView btnWaveOcean = ViewBindings.findChildViewById(rootView, id);
      if (btnWaveOcean == null) {
        break missingId;
      }

      id = R.id.btn_wave_pure;
      TextView btnWavePure = ViewBindings.findChildViewById(rootView, id);
      if (btnWavePure == null) {
        break missingId;
      }

      id = R.id.btn_wave_rich;
      TextView btnWaveRich = ViewBindings.findChildViewById(rootView, id);
      if (btnWaveRich == null) {
        break missingId;
      }

      id = R.id.btn_wave_soft;
      TextView btnWaveSoft = ViewBindings.findChildViewById(rootView, id);
      if (btnWaveSoft == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root is taken directly instead of being searched for, because the child lookup never
      // matches the root itself. If the root is not a LinearLayout, this cast throws
      // ClassCastException and the views after it are never checked.
      LinearLayout layout2 = (LinearLayout) rootView;

      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.ll_binaural;
      LinearLayout llBinaural = ViewBindings.findChildViewById(rootView, id);
      if (llBinaural == null) {
        break missingId;
      }

      id = R.id.ll_waveform;
      LinearLayout llWaveform = ViewBindings.findChildViewById(rootView, id);
      if (llWaveform == null) {
        break missingId;
      }

      id = R.id.seekbar_volume;
      SeekBar seekbarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolume == null) {
        break missingId;
      }

      id = R.id.switch_overtones;
      SwitchCompat switchOvertones = ViewBindings.findChildViewById(rootView, id);
      if (switchOvertones == null) {
        break missingId;
      }

      id = R.id.tv_freq_title;
      TextView tvFreqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqTitle == null) {
        break missingId;
      }

      id = R.id.tv_intention;
      TextView tvIntention = ViewBindings.findChildViewById(rootView, id);
      if (tvIntention == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.visualizer;
      HealingVisualizerView visualizer = ViewBindings.findChildViewById(rootView, id);
      if (visualizer == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; the cast cannot fail here, since the
      // identical cast above has already succeeded.
      return new ActivityHealingPlayBinding((LinearLayout) rootView, btnBbAlpha, btnBbDelta,
          btnBbNone, btnBbTheta, btnBgBowl, btnBgBrown, btnBgCricket, btnBgHeartbeat, btnBgNone,
          btnBgPink, btnBgRain, btnBgStream, btnBgWhite, btnBgWind, btnFavorite, btnPlayPause,
          btnStop, btnTimerSet, btnWaveCrystal, btnWaveMeditation, btnWaveOcean, btnWavePure,
          btnWaveRich, btnWaveSoft, ivBack, layout2, llBackground, llBinaural, llWaveform,
          seekbarVolume, switchOvertones, tvFreqTitle, tvIntention, tvTimer, visualizer);
    }
    // getResourceName gives the package:type/entry form, for example
    // "com.zenviria.hzsound:id/tv_timer". Callers handling a missing view must catch
    // NullPointerException, not a layout-specific exception.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. id still holds the identifier of the first view that was not
    // found, because each assignment comes before its lookup; for example, if only tv_timer is
    // absent, id equals R.id.tv_timer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
