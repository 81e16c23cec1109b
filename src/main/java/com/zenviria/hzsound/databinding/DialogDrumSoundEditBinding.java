/*
 * Binds the dialog_drum_sound_edit layout to eleven typed references under a LinearLayout root:
 * three TextView buttons, seek bars for decay, noise and pitch, a value TextView for each, and a
 * title TextView. Both inflate overloads reach bind. bind looks up the ten children one after
 * another, with each ID stored in id before its lookup, so the first failure can be named in the
 * thrown NullPointerException. A returned binding therefore holds all ten children non-null; the
 * binding links no seek bar to its value label, leaving that to callers.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogDrumSoundEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSoundEditCancel;

  @NonNull
  public final TextView btnSoundEditClose;

  @NonNull
  public final TextView btnSoundEditConfirm;

  /**
   * Bound from R.id.sb_decay. The binding holds only the reference; progress range and listeners
   * are not set here.
   */
  @NonNull
  public final SeekBar sbDecay;

  @NonNull
  public final SeekBar sbNoise;

  @NonNull
  public final SeekBar sbPitch;

  /**
   * Bound from R.id.tv_decay_val. Nothing in this class updates it when sbDecay changes.
   */
  @NonNull
  public final TextView tvDecayVal;

  @NonNull
  public final TextView tvNoiseVal;

  @NonNull
  public final TextView tvPitchVal;

  /**
   * Bound from R.id.tv_sound_edit_title and checked last, so its absence is reported only after
   * the nine other lookups succeed.
   */
  @NonNull
  public final TextView tvSoundEditTitle;

  private DialogDrumSoundEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSoundEditCancel, @NonNull TextView btnSoundEditClose,
      @NonNull TextView btnSoundEditConfirm, @NonNull SeekBar sbDecay, @NonNull SeekBar sbNoise,
      @NonNull SeekBar sbPitch, @NonNull TextView tvDecayVal, @NonNull TextView tvNoiseVal,
      @NonNull TextView tvPitchVal, @NonNull TextView tvSoundEditTitle) {
    this.rootView = rootView;
    this.btnSoundEditCancel = btnSoundEditCancel;
    this.btnSoundEditClose = btnSoundEditClose;
    this.btnSoundEditConfirm = btnSoundEditConfirm;
    this.sbDecay = sbDecay;
    this.sbNoise = sbNoise;
    this.sbPitch = sbPitch;
    this.tvDecayVal = tvDecayVal;
    this.tvNoiseVal = tvNoiseVal;
    this.tvPitchVal = tvPitchVal;
    this.tvSoundEditTitle = tvSoundEditTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDrumSoundEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDrumSoundEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the LinearLayout root for bind.
    // attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_drum_sound_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDrumSoundEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Order is the three buttons, the three seek bars, then the four labels. For example, if
      // sb_noise and tv_pitch_val are both missing, the lookups stop at sb_noise and only that ID
      // is named.
      id = R.id.btn_sound_edit_cancel;
      TextView btnSoundEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundEditCancel == null) {
        break missingId;
      }

      id = R.id.btn_sound_edit_close;
      TextView btnSoundEditClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundEditClose == null) {
        break missingId;
      }

      id = R.id.btn_sound_edit_confirm;
      TextView btnSoundEditConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundEditConfirm == null) {
        break missingId;
      }

      id = R.id.sb_decay;
      // Typed as SeekBar, so a view of another class under this ID raises ClassCastException here
      // instead of the missing-view exception.
      SeekBar sbDecay = ViewBindings.findChildViewById(rootView, id);
      if (sbDecay == null) {
        break missingId;
      }

      id = R.id.sb_noise;
      SeekBar sbNoise = ViewBindings.findChildViewById(rootView, id);
      if (sbNoise == null) {
        break missingId;
      }

      id = R.id.sb_pitch;
      SeekBar sbPitch = ViewBindings.findChildViewById(rootView, id);
      if (sbPitch == null) {
        break missingId;
      }

      id = R.id.tv_decay_val;
      // The value labels are looked up separately from their seek bars. A layout missing only a
      // label still fails, even when the matching seek bar is present.
      TextView tvDecayVal = ViewBindings.findChildViewById(rootView, id);
      if (tvDecayVal == null) {
        break missingId;
      }

      id = R.id.tv_noise_val;
      TextView tvNoiseVal = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseVal == null) {
        break missingId;
      }

      id = R.id.tv_pitch_val;
      TextView tvPitchVal = ViewBindings.findChildViewById(rootView, id);
      if (tvPitchVal == null) {
        break missingId;
      }

      id = R.id.tv_sound_edit_title;
      TextView tvSoundEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundEditTitle == null) {
        break missingId;
      }

      // All ten children are non-null here. The root must be a LinearLayout for the cast to
      // succeed.
      return new DialogDrumSoundEditBinding((LinearLayout) rootView, btnSoundEditCancel,
          btnSoundEditClose, btnSoundEditConfirm, sbDecay, sbNoise, sbPitch, tvDecayVal, tvNoiseVal,
          tvPitchVal, tvSoundEditTitle);
    }
    // Runs only after a break, with id holding the ID that was not found. getResourceName turns it
    // into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
