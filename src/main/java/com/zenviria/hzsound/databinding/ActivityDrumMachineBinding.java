/*
 * Binds the drum machine screen's inflated layout to typed fields so callers reach its seventeen
 * child views without repeated lookups. Callers either inflate the layout through one of the
 * inflate overloads or pass an already inflated view to bind. Both paths end in bind, which looks
 * up each required child by id and only then builds the binding. Every field is final and set once
 * in the private constructor, so a binding never changes after bind returns.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.drummachine.SequencerGridView;

public final class ActivityDrumMachineBinding implements ViewBinding {
  /**
   * Holds the layout's top view itself, which bind casts to LinearLayout and getRoot returns;
   * unlike the public fields, it is not found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnHelp;

  @NonNull
  public final TextView btnMyPatterns;

  @NonNull
  public final TextView btnPlayStop;

  @NonNull
  public final TextView btnPreset;

  @NonNull
  public final TextView btnRandom;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnSwing;

  @NonNull
  public final TextView btnTapTempo;

  @NonNull
  public final SequencerGridView gridSequencer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llTrackControls;

  @NonNull
  public final TextView tvBpm;

  @NonNull
  public final TextView tvBpmMinus1;

  @NonNull
  public final TextView tvBpmMinus5;

  @NonNull
  public final TextView tvBpmPlus1;

  @NonNull
  public final TextView tvBpmPlus5;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, which is how the
   * NonNull marks on the fields hold.
   */
  private ActivityDrumMachineBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClear,
      @NonNull TextView btnHelp, @NonNull TextView btnMyPatterns, @NonNull TextView btnPlayStop,
      @NonNull TextView btnPreset, @NonNull TextView btnRandom, @NonNull TextView btnSave,
      @NonNull TextView btnSwing, @NonNull TextView btnTapTempo,
      @NonNull SequencerGridView gridSequencer, @NonNull ImageView ivBack,
      @NonNull LinearLayout llTrackControls, @NonNull TextView tvBpm,
      @NonNull TextView tvBpmMinus1, @NonNull TextView tvBpmMinus5, @NonNull TextView tvBpmPlus1,
      @NonNull TextView tvBpmPlus5) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnHelp = btnHelp;
    this.btnMyPatterns = btnMyPatterns;
    this.btnPlayStop = btnPlayStop;
    this.btnPreset = btnPreset;
    this.btnRandom = btnRandom;
    this.btnSave = btnSave;
    this.btnSwing = btnSwing;
    this.btnTapTempo = btnTapTempo;
    this.gridSequencer = gridSequencer;
    this.ivBack = ivBack;
    this.llTrackControls = llTrackControls;
    this.tvBpm = tvBpm;
    this.tvBpmMinus1 = tvBpmMinus1;
    this.tvBpmMinus5 = tvBpmMinus5;
    this.tvBpmPlus1 = tvBpmPlus1;
    this.tvBpmPlus5 = tvBpmPlus5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrumMachineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrumMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below keeps inflation the same in both cases, while a
    // non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_drum_machine, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the layout's LinearLayout root; the cast before the constructor call
   * fails with ClassCastException otherwise.
   */
  @NonNull
  public static ActivityDrumMachineBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block while id still holds the id that failed. Because
    // the lookups run in a fixed order, the first missing view in that order is the one reported.
    // For example, if both btn_help and tv_bpm are absent, btn_help is named.
    missingId: {
      id = R.id.btn_clear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_help;
      TextView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_my_patterns;
      TextView btnMyPatterns = ViewBindings.findChildViewById(rootView, id);
      if (btnMyPatterns == null) {
        break missingId;
      }

      id = R.id.btn_play_stop;
      TextView btnPlayStop = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayStop == null) {
        break missingId;
      }

      id = R.id.btn_preset;
      TextView btnPreset = ViewBindings.findChildViewById(rootView, id);
      if (btnPreset == null) {
        break missingId;
      }

      id = R.id.btn_random;
      TextView btnRandom = ViewBindings.findChildViewById(rootView, id);
      if (btnRandom == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_swing;
      TextView btnSwing = ViewBindings.findChildViewById(rootView, id);
      if (btnSwing == null) {
        break missingId;
      }

      id = R.id.btn_tap_tempo;
      TextView btnTapTempo = ViewBindings.findChildViewById(rootView, id);
      if (btnTapTempo == null) {
        break missingId;
      }

      id = R.id.grid_sequencer;
      SequencerGridView gridSequencer = ViewBindings.findChildViewById(rootView, id);
      if (gridSequencer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_track_controls;
      LinearLayout llTrackControls = ViewBindings.findChildViewById(rootView, id);
      if (llTrackControls == null) {
        break missingId;
      }

      id = R.id.tv_bpm;
      TextView tvBpm = ViewBindings.findChildViewById(rootView, id);
      if (tvBpm == null) {
        break missingId;
      }

      id = R.id.tv_bpm_minus1;
      TextView tvBpmMinus1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBpmMinus1 == null) {
        break missingId;
      }

      id = R.id.tv_bpm_minus5;
      TextView tvBpmMinus5 = ViewBindings.findChildViewById(rootView, id);
      if (tvBpmMinus5 == null) {
        break missingId;
      }

      id = R.id.tv_bpm_plus1;
      TextView tvBpmPlus1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBpmPlus1 == null) {
        break missingId;
      }

      id = R.id.tv_bpm_plus5;
      TextView tvBpmPlus5 = ViewBindings.findChildViewById(rootView, id);
      if (tvBpmPlus5 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views, so the constructor never
      // receives a null child.
      return new ActivityDrumMachineBinding((LinearLayout) rootView, btnClear, btnHelp,
          btnMyPatterns, btnPlayStop, btnPreset, btnRandom, btnSave, btnSwing, btnTapTempo,
          gridSequencer, ivBack, llTrackControls, tvBpm, tvBpmMinus1, tvBpmMinus5, tvBpmPlus1,
          tvBpmPlus5);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than a number; it throws Resources.NotFoundException if the id has no
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception signals a layout that lacks a required view, so the failure surfaces at bind
    // time rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
