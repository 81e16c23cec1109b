/*
 * Gives the metronome screen typed, non-null references to every view it uses from the
 * activity_metronome layout. Callers start with one of the inflate overloads, which build the view
 * tree and pass its root to bind, or call bind directly on a tree that already exists. bind looks
 * up each required child by id in a fixed order. The first id not found stops the process with a
 * NullPointerException that names that id, so a binding object only exists when every field was
 * found. The fields are final and set once in the private constructor, so the references never
 * change for the life of the binding.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.membership.metronome.BeatIndicatorView;
import com.zenviria.hzsound.ui.membership.metronome.PendulumView;

/**
 * Implements the ViewBinding contract, whose single method is getRoot. Every public field below is
 * a descendant of that root, found by id in bind.
 */
public final class ActivityMetronomeBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. It is typed LinearLayout because bind casts the
   * layout root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout's beat_indicator must be this custom view or a subclass. The generic lookup in bind
   * has no runtime check, so the mismatch shows up as a ClassCastException at the assignment
   * there.
   */
  @NonNull
  public final BeatIndicatorView beatIndicator;

  /**
   * Declared as TextView, like most controls here. Any widget the layout uses for btn_minus1 must
   * be a TextView or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView btnMinus1;

  @NonNull
  public final TextView btnMinus5;

  @NonNull
  public final TextView btnPlay;

  @NonNull
  public final TextView btnPlus1;

  @NonNull
  public final TextView btnPlus5;

  /**
   * Fifteen sound fields run from btnSoundBeep to btnSoundWood, each mapped to the matching
   * btn_sound_* id in bind.
   */
  @NonNull
  public final TextView btnSoundBeep;

  @NonNull
  public final TextView btnSoundBell;

  @NonNull
  public final TextView btnSoundClave;

  @NonNull
  public final TextView btnSoundConga;

  @NonNull
  public final TextView btnSoundCowbell;

  @NonNull
  public final TextView btnSoundCrisp;

  @NonNull
  public final TextView btnSoundDrum;

  @NonNull
  public final TextView btnSoundElectronic;

  @NonNull
  public final TextView btnSoundHihat;

  @NonNull
  public final TextView btnSoundMarimba;

  @NonNull
  public final TextView btnSoundSilent;

  @NonNull
  public final TextView btnSoundSnap;

  @NonNull
  public final TextView btnSoundTambourine;

  @NonNull
  public final TextView btnSoundTick;

  @NonNull
  public final TextView btnSoundWood;

  @NonNull
  public final TextView btnTap;

  /**
   * Six chip fields run from chip24 to chip78. Each name drops the underscores of its id, so
   * chip24 binds chip_2_4 and chip78 binds chip_7_8.
   */
  @NonNull
  public final TextView chip24;

  @NonNull
  public final TextView chip34;

  @NonNull
  public final TextView chip44;

  @NonNull
  public final TextView chip54;

  @NonNull
  public final TextView chip68;

  @NonNull
  public final TextView chip78;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final PendulumView pendulumView;

  /**
   * Two SeekBar references, bound from seekbar_click_freq and seekbar_volume.
   */
  @NonNull
  public final SeekBar seekbarClickFreq;

  @NonNull
  public final SeekBar seekbarVolume;

  /**
   * This is the platform android.widget.Switch. The layout's switch_vibrate must be that class or
   * a subclass.
   */
  @NonNull
  public final Switch switchVibrate;

  @NonNull
  public final TextView tvBpm;

  @NonNull
  public final TextView tvClickFreq;

  @NonNull
  public final TextView tvDenominator;

  @NonNull
  public final TextView tvNumerator;

  @NonNull
  public final TextView tvVolume;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Most parameters
   * share the type TextView, so swapping two arguments here or in the call from bind would still
   * compile but wire the wrong views to the fields.
   */
  private ActivityMetronomeBinding(@NonNull LinearLayout rootView,
      @NonNull BeatIndicatorView beatIndicator, @NonNull TextView btnMinus1,
      @NonNull TextView btnMinus5, @NonNull TextView btnPlay, @NonNull TextView btnPlus1,
      @NonNull TextView btnPlus5, @NonNull TextView btnSoundBeep, @NonNull TextView btnSoundBell,
      @NonNull TextView btnSoundClave, @NonNull TextView btnSoundConga,
      @NonNull TextView btnSoundCowbell, @NonNull TextView btnSoundCrisp,
      @NonNull TextView btnSoundDrum, @NonNull TextView btnSoundElectronic,
      @NonNull TextView btnSoundHihat, @NonNull TextView btnSoundMarimba,
      @NonNull TextView btnSoundSilent, @NonNull TextView btnSoundSnap,
      @NonNull TextView btnSoundTambourine, @NonNull TextView btnSoundTick,
      @NonNull TextView btnSoundWood, @NonNull TextView btnTap, @NonNull TextView chip24,
      @NonNull TextView chip34, @NonNull TextView chip44, @NonNull TextView chip54,
      @NonNull TextView chip68, @NonNull TextView chip78, @NonNull ImageView ivBack,
      @NonNull ImageView ivHelp, @NonNull PendulumView pendulumView,
      @NonNull SeekBar seekbarClickFreq, @NonNull SeekBar seekbarVolume,
      @NonNull Switch switchVibrate, @NonNull TextView tvBpm, @NonNull TextView tvClickFreq,
      @NonNull TextView tvDenominator, @NonNull TextView tvNumerator, @NonNull TextView tvVolume) {
    // Plain field assignments in parameter order; no view is looked up or changed here.
    this.rootView = rootView;
    this.beatIndicator = beatIndicator;
    this.btnMinus1 = btnMinus1;
    this.btnMinus5 = btnMinus5;
    this.btnPlay = btnPlay;
    this.btnPlus1 = btnPlus1;
    this.btnPlus5 = btnPlus5;
    this.btnSoundBeep = btnSoundBeep;
    this.btnSoundBell = btnSoundBell;
    this.btnSoundClave = btnSoundClave;
    this.btnSoundConga = btnSoundConga;
    this.btnSoundCowbell = btnSoundCowbell;
    this.btnSoundCrisp = btnSoundCrisp;
    this.btnSoundDrum = btnSoundDrum;
    this.btnSoundElectronic = btnSoundElectronic;
    this.btnSoundHihat = btnSoundHihat;
    this.btnSoundMarimba = btnSoundMarimba;
    this.btnSoundSilent = btnSoundSilent;
    this.btnSoundSnap = btnSoundSnap;
    this.btnSoundTambourine = btnSoundTambourine;
    this.btnSoundTick = btnSoundTick;
    this.btnSoundWood = btnSoundWood;
    this.btnTap = btnTap;
    this.chip24 = chip24;
    this.chip34 = chip34;
    this.chip44 = chip44;
    this.chip54 = chip54;
    this.chip68 = chip68;
    this.chip78 = chip78;
    this.ivBack = ivBack;
    this.ivHelp = ivHelp;
    this.pendulumView = pendulumView;
    this.seekbarClickFreq = seekbarClickFreq;
    this.seekbarVolume = seekbarVolume;
    this.switchVibrate = switchVibrate;
    this.tvBpm = tvBpm;
    this.tvClickFreq = tvClickFreq;
    this.tvDenominator = tvDenominator;
    this.tvNumerator = tvNumerator;
    this.tvVolume = tvVolume;
  }

  /**
   * Returns the same object that was handed to bind, so its identity matches the inflated layout
   * root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent. LayoutInflater then has no parent to resolve the root's layout
   * attributes against until the root is added somewhere.
   */
  @NonNull
  public static ActivityMetronomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent is optional, but attachToParent true requires a non-null parent, because
   * parent.addView is called on it.
   */
  @NonNull
  public static ActivityMetronomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. With true, LayoutInflater returns the parent
    // instead of the layout root, and bind needs the root itself. Attaching is done separately
    // just below.
    View root = inflater.inflate(R.layout.activity_metronome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root has only been inflated and possibly added to parent; bind performs every lookup on
    // it.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, inflated here or elsewhere.
   * ViewBindings.findChildViewById searches the descendants of rootView, so rootView's own id is
   * never the match.
   */
  @NonNull
  public static ActivityMetronomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // A labeled block stands in for a chain of nested ifs. Each break jumps past the return
    // straight to the throw, with id still holding the lookup that failed. Only the first missing
    // view in this order is reported. For example, if btn_play is absent, id is R.id.btn_play and
    // none of the later lookups run.
    missingId: {
      id = R.id.beat_indicator;
      // The result type comes from the assignment target and is not checked inside the lookup. A
      // view of the wrong class therefore throws ClassCastException on this line rather than
      // taking the null path.
      BeatIndicatorView beatIndicator = ViewBindings.findChildViewById(rootView, id);
      if (beatIndicator == null) {
        break missingId;
      }

      id = R.id.btn_minus1;
      TextView btnMinus1 = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus1 == null) {
        break missingId;
      }

      id = R.id.btn_minus5;
      TextView btnMinus5 = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus5 == null) {
        break missingId;
      }

      id = R.id.btn_play;
      TextView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_plus1;
      TextView btnPlus1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus1 == null) {
        break missingId;
      }

      id = R.id.btn_plus5;
      TextView btnPlus5 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus5 == null) {
        break missingId;
      }

      id = R.id.btn_sound_beep;
      TextView btnSoundBeep = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundBeep == null) {
        break missingId;
      }

      id = R.id.btn_sound_bell;
      TextView btnSoundBell = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundBell == null) {
        break missingId;
      }

      id = R.id.btn_sound_clave;
      TextView btnSoundClave = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundClave == null) {
        break missingId;
      }

      id = R.id.btn_sound_conga;
      TextView btnSoundConga = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundConga == null) {
        break missingId;
      }

      id = R.id.btn_sound_cowbell;
      TextView btnSoundCowbell = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundCowbell == null) {
        break missingId;
      }

      id = R.id.btn_sound_crisp;
      TextView btnSoundCrisp = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundCrisp == null) {
        break missingId;
      }

      id = R.id.btn_sound_drum;
      TextView btnSoundDrum = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundDrum == null) {
        break missingId;
      }

      id = R.id.btn_sound_electronic;
      TextView btnSoundElectronic = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundElectronic == null) {
        break missingId;
      }

      id = R.id.btn_sound_hihat;
      TextView btnSoundHihat = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundHihat == null) {
        break missingId;
      }

      id = R.id.btn_sound_marimba;
      TextView btnSoundMarimba = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundMarimba == null) {
        break missingId;
      }

      id = R.id.btn_sound_silent;
      TextView btnSoundSilent = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundSilent == null) {
        break missingId;
      }

      id = R.id.btn_sound_snap;
      TextView btnSoundSnap = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundSnap == null) {
        break missingId;
      }

      id = R.id.btn_sound_tambourine;
      TextView btnSoundTambourine = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundTambourine == null) {
        break missingId;
      }

      id = R.id.btn_sound_tick;
      TextView btnSoundTick = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundTick == null) {
        break missingId;
      }

      id = R.id.btn_sound_wood;
      TextView btnSoundWood = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundWood == null) {
        break missingId;
      }

      // The same find-or-break pattern repeats for every remaining id. Adding a view to the
      // binding needs a new block here, a field, a constructor parameter and an argument in the
      // call below.
      id = R.id.btn_tap;
      TextView btnTap = ViewBindings.findChildViewById(rootView, id);
      if (btnTap == null) {
        break missingId;
      }

      id = R.id.chip_2_4;
      TextView chip24 = ViewBindings.findChildViewById(rootView, id);
      if (chip24 == null) {
        break missingId;
      }

      id = R.id.chip_3_4;
      TextView chip34 = ViewBindings.findChildViewById(rootView, id);
      if (chip34 == null) {
        break missingId;
      }

      id = R.id.chip_4_4;
      TextView chip44 = ViewBindings.findChildViewById(rootView, id);
      if (chip44 == null) {
        break missingId;
      }

      id = R.id.chip_5_4;
      TextView chip54 = ViewBindings.findChildViewById(rootView, id);
      if (chip54 == null) {
        break missingId;
      }

      id = R.id.chip_6_8;
      TextView chip68 = ViewBindings.findChildViewById(rootView, id);
      if (chip68 == null) {
        break missingId;
      }

      id = R.id.chip_7_8;
      TextView chip78 = ViewBindings.findChildViewById(rootView, id);
      if (chip78 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.pendulum_view;
      PendulumView pendulumView = ViewBindings.findChildViewById(rootView, id);
      if (pendulumView == null) {
        break missingId;
      }

      id = R.id.seekbar_click_freq;
      SeekBar seekbarClickFreq = ViewBindings.findChildViewById(rootView, id);
      if (seekbarClickFreq == null) {
        break missingId;
      }

      id = R.id.seekbar_volume;
      SeekBar seekbarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolume == null) {
        break missingId;
      }

      id = R.id.switch_vibrate;
      Switch switchVibrate = ViewBindings.findChildViewById(rootView, id);
      if (switchVibrate == null) {
        break missingId;
      }

      id = R.id.tv_bpm;
      TextView tvBpm = ViewBindings.findChildViewById(rootView, id);
      if (tvBpm == null) {
        break missingId;
      }

      id = R.id.tv_click_freq;
      TextView tvClickFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvClickFreq == null) {
        break missingId;
      }

      id = R.id.tv_denominator;
      TextView tvDenominator = ViewBindings.findChildViewById(rootView, id);
      if (tvDenominator == null) {
        break missingId;
      }

      id = R.id.tv_numerator;
      TextView tvNumerator = ViewBindings.findChildViewById(rootView, id);
      if (tvNumerator == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      // Reached only after every lookup has returned non-null. The cast requires the layout's root
      // element to be a LinearLayout; otherwise it throws ClassCastException even though all
      // children were found.
      return new ActivityMetronomeBinding((LinearLayout) rootView, beatIndicator, btnMinus1,
          btnMinus5, btnPlay, btnPlus1, btnPlus5, btnSoundBeep, btnSoundBell, btnSoundClave,
          btnSoundConga, btnSoundCowbell, btnSoundCrisp, btnSoundDrum, btnSoundElectronic,
          btnSoundHihat, btnSoundMarimba, btnSoundSilent, btnSoundSnap, btnSoundTambourine,
          btnSoundTick, btnSoundWood, btnTap, chip24, chip34, chip44, chip54, chip68, chip78, ivBack,
          ivHelp, pendulumView, seekbarClickFreq, seekbarVolume, switchVibrate, tvBpm, tvClickFreq,
          tvDenominator, tvNumerator, tvVolume);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.zenviria.hzsound:id/tv_volume", so the message names the exact id from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so a missing view fails at bind time rather than later,
    // when a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
