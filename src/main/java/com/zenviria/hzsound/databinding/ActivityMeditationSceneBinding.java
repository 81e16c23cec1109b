/*
 * Wraps the inflated meditation scene layout. It keeps the LinearLayout root and thirty public
 * final view fields, covering buttons, labels, seek bars, spinners, switches, text views and a
 * MeditationVisualizerView. The inflate overloads build the tree and call bind. bind looks up
 * twenty-nine children by id in a fixed order and breaks out at the first one missing; the
 * thirtieth field, meditationRoot, is the root itself. When every lookup succeeds, all values go
 * to the private constructor, so any binding returned holds no null field.
 */
package com.zenviria.hzsound.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.membership.meditation.MeditationVisualizerView;

public final class ActivityMeditationSceneBinding implements ViewBinding {
  /**
   * The same LinearLayout object that bind received, and getRoot returns it; meditationRoot holds
   * this same reference.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView meditationBtnHelp;

  @NonNull
  public final Button meditationBtnPause;

  @NonNull
  public final Button meditationBtnPlay;

  @NonNull
  public final Button meditationBtnStop;

  @NonNull
  public final TextView meditationBtnTimer;

  @NonNull
  public final ImageView meditationIvBack;

  @NonNull
  public final TextView meditationLblAmbientVol;

  @NonNull
  public final TextView meditationLblChimeVol;

  @NonNull
  public final TextView meditationLblMaster;

  @NonNull
  public final TextView meditationLblSoftVol;

  /**
   * Not looked up by id: bind casts the root and stores it here, so this field and getRoot return
   * one object.
   */
  @NonNull
  public final LinearLayout meditationRoot;

  @NonNull
  public final SeekBar meditationSeekAmbient;

  @NonNull
  public final SeekBar meditationSeekChime;

  @NonNull
  public final SeekBar meditationSeekMaster;

  @NonNull
  public final SeekBar meditationSeekSoft;

  @NonNull
  public final Spinner meditationSpinnerAmbient;

  @NonNull
  public final Spinner meditationSpinnerDuration;

  @NonNull
  public final Spinner meditationSpinnerPattern;

  @NonNull
  public final Spinner meditationSpinnerPreset;

  /**
   * These fields use the platform android.widget.Switch class, so the layout's views under these
   * ids must be of that class or a subclass.
   */
  @NonNull
  public final Switch meditationSwitchBreathText;

  @NonNull
  public final Switch meditationSwitchChime;

  @NonNull
  public final Switch meditationSwitchChimeEnd;

  @NonNull
  public final Switch meditationSwitchChimeStart;

  @NonNull
  public final Switch meditationSwitchSoft;

  @NonNull
  public final TextView meditationTvFreeTierHint;

  @NonNull
  public final TextView meditationTvRemaining;

  @NonNull
  public final TextView meditationTvSceneName;

  @NonNull
  public final TextView meditationTvStatus;

  @NonNull
  public final TextView meditationTvTags;

  /**
   * A custom view type; the lookup in bind casts the found view to it.
   */
  @NonNull
  public final MeditationVisualizerView meditationVisualizer;

  /**
   * The parameter order must match the argument order in bind exactly. Many parameters share a
   * type, such as the five Switches and the four SeekBars, so swapping two of them still compiles
   * but wires the wrong view into a field.
   */
  private ActivityMeditationSceneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView meditationBtnHelp, @NonNull Button meditationBtnPause,
      @NonNull Button meditationBtnPlay, @NonNull Button meditationBtnStop,
      @NonNull TextView meditationBtnTimer, @NonNull ImageView meditationIvBack,
      @NonNull TextView meditationLblAmbientVol, @NonNull TextView meditationLblChimeVol,
      @NonNull TextView meditationLblMaster, @NonNull TextView meditationLblSoftVol,
      @NonNull LinearLayout meditationRoot, @NonNull SeekBar meditationSeekAmbient,
      @NonNull SeekBar meditationSeekChime, @NonNull SeekBar meditationSeekMaster,
      @NonNull SeekBar meditationSeekSoft, @NonNull Spinner meditationSpinnerAmbient,
      @NonNull Spinner meditationSpinnerDuration, @NonNull Spinner meditationSpinnerPattern,
      @NonNull Spinner meditationSpinnerPreset, @NonNull Switch meditationSwitchBreathText,
      @NonNull Switch meditationSwitchChime, @NonNull Switch meditationSwitchChimeEnd,
      @NonNull Switch meditationSwitchChimeStart, @NonNull Switch meditationSwitchSoft,
      @NonNull TextView meditationTvFreeTierHint, @NonNull TextView meditationTvRemaining,
      @NonNull TextView meditationTvSceneName, @NonNull TextView meditationTvStatus,
      @NonNull TextView meditationTvTags, @NonNull MeditationVisualizerView meditationVisualizer) {
    this.rootView = rootView;
    this.meditationBtnHelp = meditationBtnHelp;
    this.meditationBtnPause = meditationBtnPause;
    this.meditationBtnPlay = meditationBtnPlay;
    this.meditationBtnStop = meditationBtnStop;
    this.meditationBtnTimer = meditationBtnTimer;
    this.meditationIvBack = meditationIvBack;
    this.meditationLblAmbientVol = meditationLblAmbientVol;
    this.meditationLblChimeVol = meditationLblChimeVol;
    this.meditationLblMaster = meditationLblMaster;
    this.meditationLblSoftVol = meditationLblSoftVol;
    this.meditationRoot = meditationRoot;
    this.meditationSeekAmbient = meditationSeekAmbient;
    this.meditationSeekChime = meditationSeekChime;
    this.meditationSeekMaster = meditationSeekMaster;
    this.meditationSeekSoft = meditationSeekSoft;
    this.meditationSpinnerAmbient = meditationSpinnerAmbient;
    this.meditationSpinnerDuration = meditationSpinnerDuration;
    this.meditationSpinnerPattern = meditationSpinnerPattern;
    this.meditationSpinnerPreset = meditationSpinnerPreset;
    this.meditationSwitchBreathText = meditationSwitchBreathText;
    this.meditationSwitchChime = meditationSwitchChime;
    this.meditationSwitchChimeEnd = meditationSwitchChimeEnd;
    this.meditationSwitchChimeStart = meditationSwitchChimeStart;
    this.meditationSwitchSoft = meditationSwitchSoft;
    this.meditationTvFreeTierHint = meditationTvFreeTierHint;
    this.meditationTvRemaining = meditationTvRemaining;
    this.meditationTvSceneName = meditationTvSceneName;
    this.meditationTvStatus = meditationTvStatus;
    this.meditationTvTags = meditationTvTags;
    this.meditationVisualizer = meditationVisualizer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeditationSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching gives a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeditationSceneBinding inflate(@NonNull LayoutInflater inflater,
      @SuppressLint("RestrictedApi") @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout root rather than the parent;
    // the parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_meditation_scene, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeditationSceneBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    // Labeled block: any failed lookup breaks out, and the only way to finish normally is the
    // return at its end.
    missingId: {
      // id is rewritten before each lookup, so after a break it holds the failing id. If the first
      // four views exist but meditation_btn_timer does not, the fifth check breaks with id at that
      // value and the remaining lookups never run.
      id = R.id.meditation_btn_help;
      TextView meditationBtnHelp = ViewBindings.findChildViewById(rootView, id);
      if (meditationBtnHelp == null) {
        break missingId;
      }

      id = R.id.meditation_btn_pause;
      Button meditationBtnPause = ViewBindings.findChildViewById(rootView, id);
      if (meditationBtnPause == null) {
        break missingId;
      }

      id = R.id.meditation_btn_play;
      Button meditationBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (meditationBtnPlay == null) {
        break missingId;
      }

      id = R.id.meditation_btn_stop;
      Button meditationBtnStop = ViewBindings.findChildViewById(rootView, id);
      if (meditationBtnStop == null) {
        break missingId;
      }

      id = R.id.meditation_btn_timer;
      TextView meditationBtnTimer = ViewBindings.findChildViewById(rootView, id);
      if (meditationBtnTimer == null) {
        break missingId;
      }

      id = R.id.meditation_iv_back;
      ImageView meditationIvBack = ViewBindings.findChildViewById(rootView, id);
      if (meditationIvBack == null) {
        break missingId;
      }

      id = R.id.meditation_lbl_ambient_vol;
      TextView meditationLblAmbientVol = ViewBindings.findChildViewById(rootView, id);
      if (meditationLblAmbientVol == null) {
        break missingId;
      }

      id = R.id.meditation_lbl_chime_vol;
      TextView meditationLblChimeVol = ViewBindings.findChildViewById(rootView, id);
      if (meditationLblChimeVol == null) {
        break missingId;
      }

      id = R.id.meditation_lbl_master;
      TextView meditationLblMaster = ViewBindings.findChildViewById(rootView, id);
      if (meditationLblMaster == null) {
        break missingId;
      }

      id = R.id.meditation_lbl_soft_vol;
      TextView meditationLblSoftVol = ViewBindings.findChildViewById(rootView, id);
      if (meditationLblSoftVol == null) {
        break missingId;
      }

      // This step uses no id lookup and leaves id unchanged. The cast comes after the first ten
      // lookups, so a root that is not a LinearLayout throws ClassCastException here, before any
      // of the later nineteen lookups can report a missing view.
      LinearLayout meditationRoot = (LinearLayout) rootView;

      // The four SeekBars and four Spinners are found one by one; their order decides which id is
      // reported when several are missing.
      id = R.id.meditation_seek_ambient;
      SeekBar meditationSeekAmbient = ViewBindings.findChildViewById(rootView, id);
      if (meditationSeekAmbient == null) {
        break missingId;
      }

      id = R.id.meditation_seek_chime;
      SeekBar meditationSeekChime = ViewBindings.findChildViewById(rootView, id);
      if (meditationSeekChime == null) {
        break missingId;
      }

      id = R.id.meditation_seek_master;
      SeekBar meditationSeekMaster = ViewBindings.findChildViewById(rootView, id);
      if (meditationSeekMaster == null) {
        break missingId;
      }

      id = R.id.meditation_seek_soft;
      SeekBar meditationSeekSoft = ViewBindings.findChildViewById(rootView, id);
      if (meditationSeekSoft == null) {
        break missingId;
      }

      id = R.id.meditation_spinner_ambient;
      Spinner meditationSpinnerAmbient = ViewBindings.findChildViewById(rootView, id);
      if (meditationSpinnerAmbient == null) {
        break missingId;
      }

      id = R.id.meditation_spinner_duration;
      Spinner meditationSpinnerDuration = ViewBindings.findChildViewById(rootView, id);
      if (meditationSpinnerDuration == null) {
        break missingId;
      }

      id = R.id.meditation_spinner_pattern;
      Spinner meditationSpinnerPattern = ViewBindings.findChildViewById(rootView, id);
      if (meditationSpinnerPattern == null) {
        break missingId;
      }

      id = R.id.meditation_spinner_preset;
      Spinner meditationSpinnerPreset = ViewBindings.findChildViewById(rootView, id);
      if (meditationSpinnerPreset == null) {
        break missingId;
      }

      // Each Switch lookup assigns the generic result to a Switch, so a view of a different class
      // under one of these ids throws ClassCastException here rather than breaking out of the
      // block.
      id = R.id.meditation_switch_breath_text;
      Switch meditationSwitchBreathText = ViewBindings.findChildViewById(rootView, id);
      if (meditationSwitchBreathText == null) {
        break missingId;
      }

      id = R.id.meditation_switch_chime;
      Switch meditationSwitchChime = ViewBindings.findChildViewById(rootView, id);
      if (meditationSwitchChime == null) {
        break missingId;
      }

      id = R.id.meditation_switch_chime_end;
      Switch meditationSwitchChimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (meditationSwitchChimeEnd == null) {
        break missingId;
      }

      id = R.id.meditation_switch_chime_start;
      Switch meditationSwitchChimeStart = ViewBindings.findChildViewById(rootView, id);
      if (meditationSwitchChimeStart == null) {
        break missingId;
      }

      id = R.id.meditation_switch_soft;
      Switch meditationSwitchSoft = ViewBindings.findChildViewById(rootView, id);
      if (meditationSwitchSoft == null) {
        break missingId;
      }

      id = R.id.meditation_tv_free_tier_hint;
      TextView meditationTvFreeTierHint = ViewBindings.findChildViewById(rootView, id);
      if (meditationTvFreeTierHint == null) {
        break missingId;
      }

      id = R.id.meditation_tv_remaining;
      TextView meditationTvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (meditationTvRemaining == null) {
        break missingId;
      }

      id = R.id.meditation_tv_scene_name;
      TextView meditationTvSceneName = ViewBindings.findChildViewById(rootView, id);
      if (meditationTvSceneName == null) {
        break missingId;
      }

      id = R.id.meditation_tv_status;
      TextView meditationTvStatus = ViewBindings.findChildViewById(rootView, id);
      if (meditationTvStatus == null) {
        break missingId;
      }

      id = R.id.meditation_tv_tags;
      TextView meditationTvTags = ViewBindings.findChildViewById(rootView, id);
      if (meditationTvTags == null) {
        break missingId;
      }

      // This is the last check in the order, so a missing visualizer is reported only when all
      // twenty-eight earlier views exist. A view of another class under this id fails the cast on
      // assignment.
      id = R.id.meditation_visualizer;
      MeditationVisualizerView meditationVisualizer = ViewBindings.findChildViewById(rootView, id);
      if (meditationVisualizer == null) {
        break missingId;
      }

      // The root is cast a second time here, and meditationRoot is the same reference, so the
      // constructor receives one LinearLayout in two argument positions.
      return new ActivityMeditationSceneBinding((LinearLayout) rootView, meditationBtnHelp,
          meditationBtnPause, meditationBtnPlay, meditationBtnStop, meditationBtnTimer,
          meditationIvBack, meditationLblAmbientVol, meditationLblChimeVol, meditationLblMaster,
          meditationLblSoftVol, meditationRoot, meditationSeekAmbient, meditationSeekChime,
          meditationSeekMaster, meditationSeekSoft, meditationSpinnerAmbient,
          meditationSpinnerDuration, meditationSpinnerPattern, meditationSpinnerPreset,
          meditationSwitchBreathText, meditationSwitchChime, meditationSwitchChimeEnd,
          meditationSwitchChimeStart, meditationSwitchSoft, meditationTvFreeTierHint,
          meditationTvRemaining, meditationTvSceneName, meditationTvStatus, meditationTvTags,
          meditationVisualizer);
    }
    // Reached only by a break, with id still holding the failing lookup. The message names that
    // view, for example "Missing required view with ID: com.zenviria.hzsound:id/meditation_tv_tags".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
