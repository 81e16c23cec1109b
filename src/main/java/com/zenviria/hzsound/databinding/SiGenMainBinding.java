/*
 * Binds si_gen_main, a RelativeLayout root holding 21 required children found by id. The children
 * mix ImageButtons, Buttons, SeekBars, a LinearLayout and the project's own Display, Knob and
 * Scale views. inflate builds the tree and passes the root to bind, which looks up the children
 * one at a time in alphabetical order of id name and hands them to the private constructor only
 * after all 21 are found. The layout_2 field is not looked up: bind fills it with the root itself.
 * Callers therefore get 22 non-null public fields, or an exception from bind.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.siggen.Display;
import com.zenviria.hzsound.siggen.Knob;
import com.zenviria.hzsound.siggen.Scale;

public final class SiGenMainBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as layout_2.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final ImageButton btnHistoryPreset;

  @NonNull
  public final ImageButton btnSavePreset;

  @NonNull
  public final Display display;

  @NonNull
  public final SeekBar dutySeekBarId;

  @NonNull
  public final SeekBar fine;

  @NonNull
  public final ImageButton forward;

  @NonNull
  public final ImageButton higher;

  @NonNull
  public final Knob knob;

  /**
   * Refers to the same object as rootView, since bind assigns the cast root instead of searching
   * for a child, so it can never be reported missing.
   */
  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final ImageButton less;

  @NonNull
  public final SeekBar level;

  @NonNull
  public final ImageButton lower;

  @NonNull
  public final ImageButton more;

  @NonNull
  public final Button mute;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ImageButton previous;

  @NonNull
  public final Button sawtooth;

  @NonNull
  public final Scale scale;

  @NonNull
  public final Button sine;

  @NonNull
  public final Button square;

  @NonNull
  public final LinearLayout waveform;

  /**
   * Takes the root and the 22 views in alphabetical order of field name; bind must pass layout2 in
   * the layout_2 slot, between knob and less.
   */
  private SiGenMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton back,
      @NonNull ImageButton btnHistoryPreset, @NonNull ImageButton btnSavePreset,
      @NonNull Display display, @NonNull SeekBar dutySeekBarId, @NonNull SeekBar fine,
      @NonNull ImageButton forward, @NonNull ImageButton higher, @NonNull Knob knob,
      @NonNull RelativeLayout layout_2, @NonNull ImageButton less, @NonNull SeekBar level,
      @NonNull ImageButton lower, @NonNull ImageButton more, @NonNull Button mute,
      @NonNull ImageButton next, @NonNull ImageButton previous, @NonNull Button sawtooth,
      @NonNull Scale scale, @NonNull Button sine, @NonNull Button square,
      @NonNull LinearLayout waveform) {
    this.rootView = rootView;
    this.back = back;
    this.btnHistoryPreset = btnHistoryPreset;
    this.btnSavePreset = btnSavePreset;
    this.display = display;
    this.dutySeekBarId = dutySeekBarId;
    this.fine = fine;
    this.forward = forward;
    this.higher = higher;
    this.knob = knob;
    this.layout_2 = layout_2;
    this.less = less;
    this.level = level;
    this.lower = lower;
    this.more = more;
    this.mute = mute;
    this.next = next;
    this.previous = previous;
    this.sawtooth = sawtooth;
    this.scale = scale;
    this.sine = sine;
    this.square = square;
    this.waveform = waveform;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SiGenMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes yield no layout params until the caller
    // places it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiGenMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so root is the RelativeLayout itself and not the parent that
    // attaching would return.
    View root = inflater.inflate(R.layout.si_gen_main, parent, false);
    // When true, parent must be non-null, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiGenMainBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    // The lookup order decides which id is named: if both knob and less are absent, knob is
    // checked first and is the one reported.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_history_preset;
      ImageButton btnHistoryPreset = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryPreset == null) {
        break missingId;
      }

      id = R.id.btn_save_preset;
      ImageButton btnSavePreset = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePreset == null) {
        break missingId;
      }

      id = R.id.display;
      // Display, Knob and Scale come from com.zenviria.hzsound.siggen and are cast on assignment. A
      // view of another class with the same id throws ClassCastException instead of breaking out.
      Display display = ViewBindings.findChildViewById(rootView, id);
      if (display == null) {
        break missingId;
      }

      id = R.id.duty_seek_bar_id;
      // dutySeekBarId, fine and level are all SeekBars, so swapping their ids in the layout would
      // bind the wrong bar without any error.
      SeekBar dutySeekBarId = ViewBindings.findChildViewById(rootView, id);
      if (dutySeekBarId == null) {
        break missingId;
      }

      id = R.id.fine;
      SeekBar fine = ViewBindings.findChildViewById(rootView, id);
      if (fine == null) {
        break missingId;
      }

      id = R.id.forward;
      ImageButton forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.higher;
      ImageButton higher = ViewBindings.findChildViewById(rootView, id);
      if (higher == null) {
        break missingId;
      }

      id = R.id.knob;
      Knob knob = ViewBindings.findChildViewById(rootView, id);
      if (knob == null) {
        break missingId;
      }

      // Unlike the other bindings, the root cast happens here, in the middle of the lookups: a
      // root that is not a RelativeLayout throws ClassCastException after nine successful lookups
      // and before the remaining twelve run.
      RelativeLayout layout2 = (RelativeLayout) rootView;

      id = R.id.less;
      ImageButton less = ViewBindings.findChildViewById(rootView, id);
      if (less == null) {
        break missingId;
      }

      id = R.id.level;
      SeekBar level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.lower;
      ImageButton lower = ViewBindings.findChildViewById(rootView, id);
      if (lower == null) {
        break missingId;
      }

      id = R.id.more;
      ImageButton more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.mute;
      // mute, sawtooth, sine and square are Buttons while the other clickable controls are
      // ImageButtons; the view carrying each id must be assignable to its field's type, or the
      // assignment throws.
      Button mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.next;
      ImageButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageButton previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.sawtooth;
      Button sawtooth = ViewBindings.findChildViewById(rootView, id);
      if (sawtooth == null) {
        break missingId;
      }

      id = R.id.scale;
      Scale scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.sine;
      Button sine = ViewBindings.findChildViewById(rootView, id);
      if (sine == null) {
        break missingId;
      }

      id = R.id.square;
      Button square = ViewBindings.findChildViewById(rootView, id);
      if (square == null) {
        break missingId;
      }

      id = R.id.waveform;
      LinearLayout waveform = ViewBindings.findChildViewById(rootView, id);
      if (waveform == null) {
        break missingId;
      }

      // rootView is cast a second time here; this cannot fail, since the same cast already
      // succeeded when layout2 was assigned.
      return new SiGenMainBinding((RelativeLayout) rootView, back, btnHistoryPreset, btnSavePreset,
          display, dutySeekBarId, fine, forward, higher, knob, layout2, less, level, lower, more,
          mute, next, previous, sawtooth, scale, sine, square, waveform);
    }
    // id holds the last id assigned, which is the one whose lookup failed, e.g.
    // "com.zenviria.hzsound:id/knob".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
