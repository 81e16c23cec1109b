/*
 * Holds typed references to the views of the activity_sound_doodle layout, so other code can reach
 * each view without its own lookups. The inflate overloads build the view tree from that layout
 * and hand its root to bind. bind finds every required child by id, then builds the holder through
 * the private constructor, or throws if any child is absent. bind also accepts a tree inflated
 * elsewhere, as long as its root is a FrameLayout with the same ids. After construction the
 * references never change, and getRoot returns the top FrameLayout, for example for use as an
 * activity's content.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.creative.doodle.SoundDoodleView;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the one view
 * tree it was built from; inflating the layout again needs a new binding.
 */
public final class ActivitySoundDoodleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnHelp;

  /**
   * The mode buttons from btnModeBass to btnModeVibrato are sixteen separate TextView fields
   * rather than a collection, so code that handles them as a group must name each one.
   */
  @NonNull
  public final TextView btnModeBass;

  @NonNull
  public final TextView btnModeBell;

  @NonNull
  public final TextView btnModeChorus;

  @NonNull
  public final TextView btnModeDistortion;

  @NonNull
  public final TextView btnModeFlute;

  @NonNull
  public final TextView btnModeGuitar;

  @NonNull
  public final TextView btnModeHarp;

  @NonNull
  public final TextView btnModeNoise;

  @NonNull
  public final TextView btnModeOrgan;

  @NonNull
  public final TextView btnModePiano;

  @NonNull
  public final TextView btnModePure;

  @NonNull
  public final TextView btnModeSoft;

  @NonNull
  public final TextView btnModeSquare;

  @NonNull
  public final TextView btnModeSynth;

  @NonNull
  public final TextView btnModeTriangle;

  @NonNull
  public final TextView btnModeVibrato;

  @NonNull
  public final TextView btnRecord;

  @NonNull
  public final TextView btnScaleSnap;

  /**
   * Declared with the app's own SoundDoodleView type, so bind throws a ClassCastException at this
   * lookup if the view with the doodle_view id is of some other class.
   */
  @NonNull
  public final SoundDoodleView doodleView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout panelRecording;

  @NonNull
  public final LinearLayout presetContainer;

  @NonNull
  public final Spinner spinnerFreqRange;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance, and every instance has passed all the
   * null checks there; the arguments arrive in field order.
   */
  private ActivitySoundDoodleBinding(@NonNull FrameLayout rootView, @NonNull TextView btnClear,
      @NonNull TextView btnHelp, @NonNull TextView btnModeBass, @NonNull TextView btnModeBell,
      @NonNull TextView btnModeChorus, @NonNull TextView btnModeDistortion,
      @NonNull TextView btnModeFlute, @NonNull TextView btnModeGuitar,
      @NonNull TextView btnModeHarp, @NonNull TextView btnModeNoise,
      @NonNull TextView btnModeOrgan, @NonNull TextView btnModePiano,
      @NonNull TextView btnModePure, @NonNull TextView btnModeSoft,
      @NonNull TextView btnModeSquare, @NonNull TextView btnModeSynth,
      @NonNull TextView btnModeTriangle, @NonNull TextView btnModeVibrato,
      @NonNull TextView btnRecord, @NonNull TextView btnScaleSnap,
      @NonNull SoundDoodleView doodleView, @NonNull ImageView ivBack,
      @NonNull LinearLayout panelRecording, @NonNull LinearLayout presetContainer,
      @NonNull Spinner spinnerFreqRange, @NonNull TextView tvRecordTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnHelp = btnHelp;
    this.btnModeBass = btnModeBass;
    this.btnModeBell = btnModeBell;
    this.btnModeChorus = btnModeChorus;
    this.btnModeDistortion = btnModeDistortion;
    this.btnModeFlute = btnModeFlute;
    this.btnModeGuitar = btnModeGuitar;
    this.btnModeHarp = btnModeHarp;
    this.btnModeNoise = btnModeNoise;
    this.btnModeOrgan = btnModeOrgan;
    this.btnModePiano = btnModePiano;
    this.btnModePure = btnModePure;
    this.btnModeSoft = btnModeSoft;
    this.btnModeSquare = btnModeSquare;
    this.btnModeSynth = btnModeSynth;
    this.btnModeTriangle = btnModeTriangle;
    this.btnModeVibrato = btnModeVibrato;
    this.btnRecord = btnRecord;
    this.btnScaleSnap = btnScaleSnap;
    this.doodleView = doodleView;
    this.ivBack = ivBack;
    this.panelRecording = panelRecording;
    this.presetContainer = presetContainer;
    this.spinnerFreqRange = spinnerFreqRange;
    this.tvRecordTime = tvRecordTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received, so it is the view to attach or set as
    // content.
    return rootView;
  }

  @NonNull
  public static ActivitySoundDoodleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_* attributes on the layout's root element are not
    // resolved against any container; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundDoodleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // root from parent without adding it, and it makes inflate return the layout's own root rather
    // than parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_sound_doodle, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so callers must pass a non-null parent whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundDoodleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and the first missing id ends the scan: if btn_help and
    // tv_title were both absent, btn_clear is found, btn_help fails, and only btn_help appears in
    // the message.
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

      id = R.id.btn_mode_bass;
      TextView btnModeBass = ViewBindings.findChildViewById(rootView, id);
      if (btnModeBass == null) {
        break missingId;
      }

      id = R.id.btn_mode_bell;
      TextView btnModeBell = ViewBindings.findChildViewById(rootView, id);
      if (btnModeBell == null) {
        break missingId;
      }

      id = R.id.btn_mode_chorus;
      TextView btnModeChorus = ViewBindings.findChildViewById(rootView, id);
      if (btnModeChorus == null) {
        break missingId;
      }

      id = R.id.btn_mode_distortion;
      TextView btnModeDistortion = ViewBindings.findChildViewById(rootView, id);
      if (btnModeDistortion == null) {
        break missingId;
      }

      id = R.id.btn_mode_flute;
      TextView btnModeFlute = ViewBindings.findChildViewById(rootView, id);
      if (btnModeFlute == null) {
        break missingId;
      }

      id = R.id.btn_mode_guitar;
      TextView btnModeGuitar = ViewBindings.findChildViewById(rootView, id);
      if (btnModeGuitar == null) {
        break missingId;
      }

      id = R.id.btn_mode_harp;
      TextView btnModeHarp = ViewBindings.findChildViewById(rootView, id);
      if (btnModeHarp == null) {
        break missingId;
      }

      id = R.id.btn_mode_noise;
      TextView btnModeNoise = ViewBindings.findChildViewById(rootView, id);
      if (btnModeNoise == null) {
        break missingId;
      }

      id = R.id.btn_mode_organ;
      TextView btnModeOrgan = ViewBindings.findChildViewById(rootView, id);
      if (btnModeOrgan == null) {
        break missingId;
      }

      id = R.id.btn_mode_piano;
      TextView btnModePiano = ViewBindings.findChildViewById(rootView, id);
      if (btnModePiano == null) {
        break missingId;
      }

      id = R.id.btn_mode_pure;
      TextView btnModePure = ViewBindings.findChildViewById(rootView, id);
      if (btnModePure == null) {
        break missingId;
      }

      id = R.id.btn_mode_soft;
      TextView btnModeSoft = ViewBindings.findChildViewById(rootView, id);
      if (btnModeSoft == null) {
        break missingId;
      }

      id = R.id.btn_mode_square;
      TextView btnModeSquare = ViewBindings.findChildViewById(rootView, id);
      if (btnModeSquare == null) {
        break missingId;
      }

      id = R.id.btn_mode_synth;
      TextView btnModeSynth = ViewBindings.findChildViewById(rootView, id);
      if (btnModeSynth == null) {
        break missingId;
      }

      id = R.id.btn_mode_triangle;
      TextView btnModeTriangle = ViewBindings.findChildViewById(rootView, id);
      if (btnModeTriangle == null) {
        break missingId;
      }

      id = R.id.btn_mode_vibrato;
      TextView btnModeVibrato = ViewBindings.findChildViewById(rootView, id);
      if (btnModeVibrato == null) {
        break missingId;
      }

      id = R.id.btn_record;
      TextView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_scale_snap;
      TextView btnScaleSnap = ViewBindings.findChildViewById(rootView, id);
      if (btnScaleSnap == null) {
        break missingId;
      }

      id = R.id.doodle_view;
      SoundDoodleView doodleView = ViewBindings.findChildViewById(rootView, id);
      if (doodleView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.panel_recording;
      LinearLayout panelRecording = ViewBindings.findChildViewById(rootView, id);
      if (panelRecording == null) {
        break missingId;
      }

      id = R.id.preset_container;
      LinearLayout presetContainer = ViewBindings.findChildViewById(rootView, id);
      if (presetContainer == null) {
        break missingId;
      }

      id = R.id.spinner_freq_range;
      Spinner spinnerFreqRange = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFreqRange == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a FrameLayout; any other root class throws
      // a ClassCastException here, after all the children have been found.
      return new ActivitySoundDoodleBinding((FrameLayout) rootView, btnClear, btnHelp, btnModeBass,
          btnModeBell, btnModeChorus, btnModeDistortion, btnModeFlute, btnModeGuitar, btnModeHarp,
          btnModeNoise, btnModeOrgan, btnModePiano, btnModePure, btnModeSoft, btnModeSquare,
          btnModeSynth, btnModeTriangle, btnModeVibrato, btnRecord, btnScaleSnap, doodleView,
          ivBack, panelRecording, presetContainer, spinnerFreqRange, tvRecordTime, tvTitle);
    }
    // Reached only through a break, so id still holds the value set just before the failed lookup;
    // getResourceName turns it into a package:type/entry name such as one ending in id/btn_clear.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a binding with null fields keeps the @NonNull promise on every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
