/*
 * Wraps the views of the activity_tuner layout in typed public fields so callers reach them
 * without repeated lookups. A caller either passes a LayoutInflater to inflate, which builds the
 * view tree and hands it to bind, or passes an already inflated tree straight to bind. bind looks
 * up seventeen child ids in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that id's resource. Only when every lookup succeeds does it
 * build the binding around the LinearLayout root.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.tuner.PitchHistoryView;
import com.zenviria.hzsound.ui.laboratory.tuner.TunerMeterView;

public final class ActivityTunerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnA4432;

  @NonNull
  public final TextView btnA4440;

  @NonNull
  public final TextView btnA4442;

  @NonNull
  public final TextView btnA4444;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final LinearLayout llInstruments;

  @NonNull
  public final LinearLayout llStrings;

  @NonNull
  public final TunerMeterView meterView;

  @NonNull
  public final PitchHistoryView pitchHistoryView;

  @NonNull
  public final SeekBar seekBarA4;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvA4Value;

  @NonNull
  public final TextView tvActualFreq;

  @NonNull
  public final TextView tvCents;

  @NonNull
  public final TextView tvMicStatus;

  @NonNull
  public final TextView tvNoteName;

  @NonNull
  public final TextView tvStdFreq;

  /**
   * Private, so a binding can only be obtained through bind, which calls this only after every
   * view has been found; each field is therefore non-null for the binding's lifetime.
   */
  private ActivityTunerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnA4432,
      @NonNull TextView btnA4440, @NonNull TextView btnA4442, @NonNull TextView btnA4444,
      @NonNull ImageView ivHelp, @NonNull LinearLayout llInstruments,
      @NonNull LinearLayout llStrings, @NonNull TunerMeterView meterView,
      @NonNull PitchHistoryView pitchHistoryView, @NonNull SeekBar seekBarA4,
      @NonNull Toolbar toolbar, @NonNull TextView tvA4Value, @NonNull TextView tvActualFreq,
      @NonNull TextView tvCents, @NonNull TextView tvMicStatus, @NonNull TextView tvNoteName,
      @NonNull TextView tvStdFreq) {
    this.rootView = rootView;
    this.btnA4432 = btnA4432;
    this.btnA4440 = btnA4440;
    this.btnA4442 = btnA4442;
    this.btnA4444 = btnA4444;
    this.ivHelp = ivHelp;
    this.llInstruments = llInstruments;
    this.llStrings = llStrings;
    this.meterView = meterView;
    this.pitchHistoryView = pitchHistoryView;
    this.seekBarA4 = seekBarA4;
    this.toolbar = toolbar;
    this.tvA4Value = tvA4Value;
    this.tvActualFreq = tvActualFreq;
    this.tvCents = tvCents;
    this.tvMicStatus = tvMicStatus;
    this.tvNoteName = tvNoteName;
    this.tvStdFreq = tvStdFreq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTunerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is not
    // attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTunerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it. Passing false stops
    // the inflater from attaching, so the call returns the inflated root rather than parent;
    // attachment is then done by hand, and only when requested.
    View root = inflater.inflate(R.layout.activity_tuner, parent, false);
    if (attachToParent) {
      // Adds root as the parent's last child, keeping the layout params set during inflation.
      parent.addView(root);
    }
    // Attached or not, the new tree goes through the same lookups as a tree a caller passes in.
    return bind(root);
  }

  @NonNull
  public static ActivityTunerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnA4_432;
      // ViewBindings.findChildViewById searches the views beneath rootView, not rootView itself.
      // Its result is cast to the declared local type on assignment, so a view of the wrong class
      // throws ClassCastException here.
      TextView btnA4432 = ViewBindings.findChildViewById(rootView, id);
      if (btnA4432 == null) {
        break missingId;
      }

      id = R.id.btnA4_440;
      TextView btnA4440 = ViewBindings.findChildViewById(rootView, id);
      if (btnA4440 == null) {
        break missingId;
      }

      id = R.id.btnA4_442;
      TextView btnA4442 = ViewBindings.findChildViewById(rootView, id);
      if (btnA4442 == null) {
        break missingId;
      }

      id = R.id.btnA4_444;
      TextView btnA4444 = ViewBindings.findChildViewById(rootView, id);
      if (btnA4444 == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.llInstruments;
      LinearLayout llInstruments = ViewBindings.findChildViewById(rootView, id);
      if (llInstruments == null) {
        break missingId;
      }

      id = R.id.llStrings;
      LinearLayout llStrings = ViewBindings.findChildViewById(rootView, id);
      if (llStrings == null) {
        break missingId;
      }

      id = R.id.meterView;
      TunerMeterView meterView = ViewBindings.findChildViewById(rootView, id);
      if (meterView == null) {
        break missingId;
      }

      id = R.id.pitchHistoryView;
      PitchHistoryView pitchHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (pitchHistoryView == null) {
        break missingId;
      }

      id = R.id.seekBarA4;
      SeekBar seekBarA4 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarA4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvA4Value;
      TextView tvA4Value = ViewBindings.findChildViewById(rootView, id);
      if (tvA4Value == null) {
        break missingId;
      }

      id = R.id.tvActualFreq;
      TextView tvActualFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvActualFreq == null) {
        break missingId;
      }

      // The checks run in this fixed order. If both tvCents and tvStdFreq were absent, the
      // exception would name tvCents, and tvStdFreq would never be checked.
      id = R.id.tvCents;
      TextView tvCents = ViewBindings.findChildViewById(rootView, id);
      if (tvCents == null) {
        break missingId;
      }

      id = R.id.tvMicStatus;
      TextView tvMicStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMicStatus == null) {
        break missingId;
      }

      id = R.id.tvNoteName;
      TextView tvNoteName = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteName == null) {
        break missingId;
      }

      id = R.id.tvStdFreq;
      TextView tvStdFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvStdFreq == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view. The cast on rootView is the one
      // check not covered by the missing-id path.
      return new ActivityTunerBinding((LinearLayout) rootView, btnA4432, btnA4440, btnA4442,
          btnA4444, ivHelp, llInstruments, llStrings, meterView, pitchHistoryView, seekBarA4,
          toolbar, tvA4Value, tvActualFreq, tvCents, tvMicStatus, tvNoteName, tvStdFreq);
    }
    // getResourceName gives the fully qualified name, so a missing tvCents is reported as
    // something like com.zenviria.hzsound:id/tvCents rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so bind's callers need no throws clause, and a partly filled binding
    // is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
