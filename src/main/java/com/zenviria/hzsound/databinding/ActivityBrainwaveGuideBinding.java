/*
 * Maps the thirty-one child views of the activity_brainwave_guide layout to typed final fields
 * under a LinearLayout root. Control runs one way: an inflate overload builds the tree, then bind
 * walks the ids in declaration order and either calls the private constructor with every view
 * found or throws for the first id with no match. The fields are fixed once built, so each
 * instance belongs to the one tree it was bound from, and getRoot returns the root bind was given.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.brainwave.BrainwaveVisualizerView;

public final class ActivityBrainwaveGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are the camelCase form of the layout ids looked up in bind, e.g.
   * R.id.brainwave_btn_play_pause fills brainwaveBtnPlayPause, so the lookup in bind must stay in
   * step with the id in the layout.
   */
  @NonNull
  public final TextView brainwaveBtnHelp;

  @NonNull
  public final TextView brainwaveBtnPlayPause;

  @NonNull
  public final TextView brainwaveBtnStop;

  @NonNull
  public final TextView brainwaveBtnTimer;

  /**
   * The only ImageView among the fields; the layout element with this id must be an ImageView or a
   * subclass, or bind fails on the cast.
   */
  @NonNull
  public final ImageView brainwaveIvBack;

  @NonNull
  public final TextView brainwaveLblAmbientVol;

  @NonNull
  public final TextView brainwaveLblBase;

  @NonNull
  public final TextView brainwaveLblBeat;

  @NonNull
  public final TextView brainwaveLblFadeIn;

  @NonNull
  public final TextView brainwaveLblFadeOut;

  @NonNull
  public final TextView brainwaveLblVolume;

  @NonNull
  public final TextView brainwaveModeAlpha;

  @NonNull
  public final TextView brainwaveModeBeta;

  @NonNull
  public final TextView brainwaveModeTheta;

  /**
   * A LinearLayout child distinct from the root; bind finds it by id among the root's descendants,
   * not by its position.
   */
  @NonNull
  public final LinearLayout brainwavePresetContainer;

  /**
   * Six SeekBar fields follow; each lookup in bind casts to SeekBar, so swapping one for another
   * widget class in the layout throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final SeekBar brainwaveSeekAmbientVol;

  @NonNull
  public final SeekBar brainwaveSeekBase;

  @NonNull
  public final SeekBar brainwaveSeekBeat;

  @NonNull
  public final SeekBar brainwaveSeekFadeIn;

  @NonNull
  public final SeekBar brainwaveSeekFadeOut;

  @NonNull
  public final SeekBar brainwaveSeekVolume;

  /**
   * Both Spinner fields reach the constructor as Spinner instances or bind throws first; no
   * adapter or selection is set in this class.
   */
  @NonNull
  public final Spinner brainwaveSpinnerAmbient;

  @NonNull
  public final Spinner brainwaveSpinnerSession;

  @NonNull
  public final TextView brainwaveToolbarTitle;

  @NonNull
  public final TextView brainwaveTvAmbientVipHint;

  @NonNull
  public final TextView brainwaveTvModeHint;

  @NonNull
  public final TextView brainwaveTvModeName;

  @NonNull
  public final TextView brainwaveTvModeTag;

  @NonNull
  public final TextView brainwaveTvPresetVipHint;

  @NonNull
  public final TextView brainwaveTvStatus;

  /**
   * Typed as the custom BrainwaveVisualizerView, so the layout must declare that class or a
   * subclass under this id for the cast in bind to succeed.
   */
  @NonNull
  public final BrainwaveVisualizerView brainwaveVisual;

  /**
   * Only bind calls this, after all thirty-one lookups succeeded, so every argument is non-null
   * and each field is assigned exactly once.
   */
  private ActivityBrainwaveGuideBinding(@NonNull LinearLayout rootView,
      @NonNull TextView brainwaveBtnHelp, @NonNull TextView brainwaveBtnPlayPause,
      @NonNull TextView brainwaveBtnStop, @NonNull TextView brainwaveBtnTimer,
      @NonNull ImageView brainwaveIvBack, @NonNull TextView brainwaveLblAmbientVol,
      @NonNull TextView brainwaveLblBase, @NonNull TextView brainwaveLblBeat,
      @NonNull TextView brainwaveLblFadeIn, @NonNull TextView brainwaveLblFadeOut,
      @NonNull TextView brainwaveLblVolume, @NonNull TextView brainwaveModeAlpha,
      @NonNull TextView brainwaveModeBeta, @NonNull TextView brainwaveModeTheta,
      @NonNull LinearLayout brainwavePresetContainer, @NonNull SeekBar brainwaveSeekAmbientVol,
      @NonNull SeekBar brainwaveSeekBase, @NonNull SeekBar brainwaveSeekBeat,
      @NonNull SeekBar brainwaveSeekFadeIn, @NonNull SeekBar brainwaveSeekFadeOut,
      @NonNull SeekBar brainwaveSeekVolume, @NonNull Spinner brainwaveSpinnerAmbient,
      @NonNull Spinner brainwaveSpinnerSession, @NonNull TextView brainwaveToolbarTitle,
      @NonNull TextView brainwaveTvAmbientVipHint, @NonNull TextView brainwaveTvModeHint,
      @NonNull TextView brainwaveTvModeName, @NonNull TextView brainwaveTvModeTag,
      @NonNull TextView brainwaveTvPresetVipHint, @NonNull TextView brainwaveTvStatus,
      @NonNull BrainwaveVisualizerView brainwaveVisual) {
    // Assignment order carries no meaning; all fields are final, so none of them can later point
    // at a different view.
    this.rootView = rootView;
    this.brainwaveBtnHelp = brainwaveBtnHelp;
    this.brainwaveBtnPlayPause = brainwaveBtnPlayPause;
    this.brainwaveBtnStop = brainwaveBtnStop;
    this.brainwaveBtnTimer = brainwaveBtnTimer;
    this.brainwaveIvBack = brainwaveIvBack;
    this.brainwaveLblAmbientVol = brainwaveLblAmbientVol;
    this.brainwaveLblBase = brainwaveLblBase;
    this.brainwaveLblBeat = brainwaveLblBeat;
    this.brainwaveLblFadeIn = brainwaveLblFadeIn;
    this.brainwaveLblFadeOut = brainwaveLblFadeOut;
    this.brainwaveLblVolume = brainwaveLblVolume;
    this.brainwaveModeAlpha = brainwaveModeAlpha;
    this.brainwaveModeBeta = brainwaveModeBeta;
    this.brainwaveModeTheta = brainwaveModeTheta;
    this.brainwavePresetContainer = brainwavePresetContainer;
    this.brainwaveSeekAmbientVol = brainwaveSeekAmbientVol;
    this.brainwaveSeekBase = brainwaveSeekBase;
    this.brainwaveSeekBeat = brainwaveSeekBeat;
    this.brainwaveSeekFadeIn = brainwaveSeekFadeIn;
    this.brainwaveSeekFadeOut = brainwaveSeekFadeOut;
    this.brainwaveSeekVolume = brainwaveSeekVolume;
    this.brainwaveSpinnerAmbient = brainwaveSpinnerAmbient;
    this.brainwaveSpinnerSession = brainwaveSpinnerSession;
    this.brainwaveToolbarTitle = brainwaveToolbarTitle;
    this.brainwaveTvAmbientVipHint = brainwaveTvAmbientVipHint;
    this.brainwaveTvModeHint = brainwaveTvModeHint;
    this.brainwaveTvModeName = brainwaveTvModeName;
    this.brainwaveTvModeTag = brainwaveTvModeTag;
    this.brainwaveTvPresetVipHint = brainwaveTvPresetVipHint;
    this.brainwaveTvStatus = brainwaveTvStatus;
    this.brainwaveVisual = brainwaveVisual;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the cast root without any lookup; it is usable as soon as bind has returned.
    return rootView;
  }

  @NonNull
  public static ActivityBrainwaveGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root keeps no parent-derived LayoutParams and stays detached here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrainwaveGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; with true it would return
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_brainwave_guide, parent, false);
    // This branch needs a non-null parent, because addView is called on it whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees the same root whether or not it was attached, so the lookups below behave
    // identically in both cases.
    return bind(root);
  }

  @NonNull
  public static ActivityBrainwaveGuideBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Order only settles which id is reported: if brainwave_btn_help and brainwave_visual are
      // both absent, the message names brainwave_btn_help, the first one checked.
      id = R.id.brainwave_btn_help;
      // If rootView is not a ViewGroup, findChildViewById finds nothing, so bind breaks out at
      // this very first id.
      TextView brainwaveBtnHelp = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveBtnHelp == null) {
        break missingId;
      }

      id = R.id.brainwave_btn_play_pause;
      TextView brainwaveBtnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveBtnPlayPause == null) {
        break missingId;
      }

      id = R.id.brainwave_btn_stop;
      TextView brainwaveBtnStop = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveBtnStop == null) {
        break missingId;
      }

      id = R.id.brainwave_btn_timer;
      TextView brainwaveBtnTimer = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveBtnTimer == null) {
        break missingId;
      }

      // The declared ImageView type drives the cast here; a TextView under this id would throw
      // ClassCastException instead of breaking out.
      id = R.id.brainwave_iv_back;
      ImageView brainwaveIvBack = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveIvBack == null) {
        break missingId;
      }

      id = R.id.brainwave_lbl_ambient_vol;
      TextView brainwaveLblAmbientVol = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveLblAmbientVol == null) {
        break missingId;
      }

      id = R.id.brainwave_lbl_base;
      TextView brainwaveLblBase = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveLblBase == null) {
        break missingId;
      }

      id = R.id.brainwave_lbl_beat;
      TextView brainwaveLblBeat = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveLblBeat == null) {
        break missingId;
      }

      id = R.id.brainwave_lbl_fade_in;
      TextView brainwaveLblFadeIn = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveLblFadeIn == null) {
        break missingId;
      }

      id = R.id.brainwave_lbl_fade_out;
      TextView brainwaveLblFadeOut = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveLblFadeOut == null) {
        break missingId;
      }

      id = R.id.brainwave_lbl_volume;
      TextView brainwaveLblVolume = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveLblVolume == null) {
        break missingId;
      }

      id = R.id.brainwave_mode_alpha;
      TextView brainwaveModeAlpha = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveModeAlpha == null) {
        break missingId;
      }

      id = R.id.brainwave_mode_beta;
      TextView brainwaveModeBeta = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveModeBeta == null) {
        break missingId;
      }

      id = R.id.brainwave_mode_theta;
      TextView brainwaveModeTheta = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveModeTheta == null) {
        break missingId;
      }

      // Searching the root's children means this container is found however deeply it sits in the
      // layout.
      id = R.id.brainwave_preset_container;
      LinearLayout brainwavePresetContainer = ViewBindings.findChildViewById(rootView, id);
      if (brainwavePresetContainer == null) {
        break missingId;
      }

      id = R.id.brainwave_seek_ambient_vol;
      SeekBar brainwaveSeekAmbientVol = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveSeekAmbientVol == null) {
        break missingId;
      }

      // The base and beat seek bars are bound independently; bind sets no range, progress or
      // listener on any SeekBar.
      id = R.id.brainwave_seek_base;
      SeekBar brainwaveSeekBase = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveSeekBase == null) {
        break missingId;
      }

      id = R.id.brainwave_seek_beat;
      SeekBar brainwaveSeekBeat = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveSeekBeat == null) {
        break missingId;
      }

      id = R.id.brainwave_seek_fade_in;
      SeekBar brainwaveSeekFadeIn = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveSeekFadeIn == null) {
        break missingId;
      }

      id = R.id.brainwave_seek_fade_out;
      SeekBar brainwaveSeekFadeOut = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveSeekFadeOut == null) {
        break missingId;
      }

      id = R.id.brainwave_seek_volume;
      SeekBar brainwaveSeekVolume = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveSeekVolume == null) {
        break missingId;
      }

      // Spinner lookups follow the same rule: null breaks out, while a different widget class
      // throws on the cast.
      id = R.id.brainwave_spinner_ambient;
      Spinner brainwaveSpinnerAmbient = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveSpinnerAmbient == null) {
        break missingId;
      }

      id = R.id.brainwave_spinner_session;
      Spinner brainwaveSpinnerSession = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveSpinnerSession == null) {
        break missingId;
      }

      id = R.id.brainwave_toolbar_title;
      TextView brainwaveToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveToolbarTitle == null) {
        break missingId;
      }

      id = R.id.brainwave_tv_ambient_vip_hint;
      TextView brainwaveTvAmbientVipHint = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveTvAmbientVipHint == null) {
        break missingId;
      }

      id = R.id.brainwave_tv_mode_hint;
      TextView brainwaveTvModeHint = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveTvModeHint == null) {
        break missingId;
      }

      id = R.id.brainwave_tv_mode_name;
      TextView brainwaveTvModeName = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveTvModeName == null) {
        break missingId;
      }

      id = R.id.brainwave_tv_mode_tag;
      TextView brainwaveTvModeTag = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveTvModeTag == null) {
        break missingId;
      }

      id = R.id.brainwave_tv_preset_vip_hint;
      TextView brainwaveTvPresetVipHint = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveTvPresetVipHint == null) {
        break missingId;
      }

      id = R.id.brainwave_tv_status;
      TextView brainwaveTvStatus = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveTvStatus == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all thirty-one ids matched views of the
      // expected types.
      id = R.id.brainwave_visual;
      BrainwaveVisualizerView brainwaveVisual = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveVisual == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, after every child was found, so a
      // non-LinearLayout root with all children present throws ClassCastException rather than the
      // missing-view exception.
      return new ActivityBrainwaveGuideBinding((LinearLayout) rootView, brainwaveBtnHelp,
          brainwaveBtnPlayPause, brainwaveBtnStop, brainwaveBtnTimer, brainwaveIvBack,
          brainwaveLblAmbientVol, brainwaveLblBase, brainwaveLblBeat, brainwaveLblFadeIn,
          brainwaveLblFadeOut, brainwaveLblVolume, brainwaveModeAlpha, brainwaveModeBeta,
          brainwaveModeTheta, brainwavePresetContainer, brainwaveSeekAmbientVol, brainwaveSeekBase,
          brainwaveSeekBeat, brainwaveSeekFadeIn, brainwaveSeekFadeOut, brainwaveSeekVolume,
          brainwaveSpinnerAmbient, brainwaveSpinnerSession, brainwaveToolbarTitle,
          brainwaveTvAmbientVipHint, brainwaveTvModeHint, brainwaveTvModeName, brainwaveTvModeTag,
          brainwaveTvPresetVipHint, brainwaveTvStatus, brainwaveVisual);
    }
    // Reached only by a break; getResourceName returns package:type/entry, e.g.
    // com.zenviria.hzsound:id/brainwave_tv_status when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to that name, so it reads Missing required view with
    // ID: com.zenviria.hzsound:id/brainwave_tv_status.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
