/*
 * Gives typed access to the views of the activity_echo layout. inflate builds the view tree from
 * R.layout.activity_echo and passes its root to bind. bind looks up each of the 22 child views by
 * id and hands them to the private constructor; if any id is missing it throws a
 * NullPointerException naming the first missing one. Whether a caller inflates a new tree or binds
 * an existing one, the root must be a LinearLayout, and getRoot returns that root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.echo.WaveformView;

/**
 * Every view field is final and set once by the private constructor, so a binding never switches
 * to other views later. The static inflate and bind methods are the only ways to get an instance.
 */
public final class ActivityEchoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its type is LinearLayout because bind casts whatever
   * root it receives to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPlayCompare;

  @NonNull
  public final TextView btnPlayOriginal;

  @NonNull
  public final TextView btnPlayProcessed;

  @NonNull
  public final TextView btnRecord;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final LinearLayout btnTuning;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final LinearLayout panelControls;

  @NonNull
  public final LinearLayout panelTuning;

  @NonNull
  public final RecyclerView rvPresets;

  @NonNull
  public final SeekBar seekDecay;

  @NonNull
  public final SeekBar seekDelay;

  @NonNull
  public final SeekBar seekWet;

  @NonNull
  public final TextView tvDecayValue;

  @NonNull
  public final TextView tvDelayValue;

  @NonNull
  public final TextView tvSaveVipTag;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTuningTag;

  @NonNull
  public final TextView tvWetValue;

  /**
   * Both waveform fields use the app's WaveformView class, so the layout must declare that class
   * under these ids. Otherwise the assignment of the generic lookup result in bind throws
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final WaveformView waveformOriginal;

  @NonNull
  public final WaveformView waveformProcessed;

  private ActivityEchoBinding(@NonNull LinearLayout rootView, @NonNull TextView btnPlayCompare,
      @NonNull TextView btnPlayOriginal, @NonNull TextView btnPlayProcessed,
      @NonNull TextView btnRecord, @NonNull LinearLayout btnSave, @NonNull LinearLayout btnTuning,
      @NonNull ImageView ivBack, @NonNull ImageView ivHelp, @NonNull LinearLayout panelControls,
      @NonNull LinearLayout panelTuning, @NonNull RecyclerView rvPresets,
      @NonNull SeekBar seekDecay, @NonNull SeekBar seekDelay, @NonNull SeekBar seekWet,
      @NonNull TextView tvDecayValue, @NonNull TextView tvDelayValue, @NonNull TextView tvSaveVipTag,
      @NonNull TextView tvStatus, @NonNull TextView tvTuningTag, @NonNull TextView tvWetValue,
      @NonNull WaveformView waveformOriginal, @NonNull WaveformView waveformProcessed) {
    // Stores the references exactly as bind passes them, with no checks. bind has already rejected
    // every null, which is what keeps the @NonNull annotations true.
    this.rootView = rootView;
    this.btnPlayCompare = btnPlayCompare;
    this.btnPlayOriginal = btnPlayOriginal;
    this.btnPlayProcessed = btnPlayProcessed;
    this.btnRecord = btnRecord;
    this.btnSave = btnSave;
    this.btnTuning = btnTuning;
    this.ivBack = ivBack;
    this.ivHelp = ivHelp;
    this.panelControls = panelControls;
    this.panelTuning = panelTuning;
    this.rvPresets = rvPresets;
    this.seekDecay = seekDecay;
    this.seekDelay = seekDelay;
    this.seekWet = seekWet;
    this.tvDecayValue = tvDecayValue;
    this.tvDelayValue = tvDelayValue;
    this.tvSaveVipTag = tvSaveVipTag;
    this.tvStatus = tvStatus;
    this.tvTuningTag = tvTuningTag;
    this.tvWetValue = tvWetValue;
    this.waveformOriginal = waveformOriginal;
    this.waveformProcessed = waveformProcessed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEchoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the inflated root gets no parent layout
    // params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEchoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach. That way the
    // inflater returns the layout's own root rather than the parent, and bind can cast that root
    // to LinearLayout.
    View root = inflater.inflate(R.layout.activity_echo, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEchoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the return and falls through
    // to the throw, with id still holding the id that failed. Lookups run in field order, so only
    // the first missing view is reported. For example, if btn_record is absent, the three play
    // buttons resolve, id is R.id.btn_record at the break, and the message names that id.
    missingId: {
      id = R.id.btn_play_compare;
      // Searches the children of rootView and their subtrees, not rootView itself, and returns
      // null when nothing matches.
      TextView btnPlayCompare = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayCompare == null) {
        break missingId;
      }

      id = R.id.btn_play_original;
      TextView btnPlayOriginal = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayOriginal == null) {
        break missingId;
      }

      id = R.id.btn_play_processed;
      TextView btnPlayProcessed = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayProcessed == null) {
        break missingId;
      }

      id = R.id.btn_record;
      TextView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_save;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_tuning;
      LinearLayout btnTuning = ViewBindings.findChildViewById(rootView, id);
      if (btnTuning == null) {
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

      id = R.id.panel_controls;
      LinearLayout panelControls = ViewBindings.findChildViewById(rootView, id);
      if (panelControls == null) {
        break missingId;
      }

      id = R.id.panel_tuning;
      LinearLayout panelTuning = ViewBindings.findChildViewById(rootView, id);
      if (panelTuning == null) {
        break missingId;
      }

      id = R.id.rv_presets;
      RecyclerView rvPresets = ViewBindings.findChildViewById(rootView, id);
      if (rvPresets == null) {
        break missingId;
      }

      id = R.id.seek_decay;
      SeekBar seekDecay = ViewBindings.findChildViewById(rootView, id);
      if (seekDecay == null) {
        break missingId;
      }

      id = R.id.seek_delay;
      SeekBar seekDelay = ViewBindings.findChildViewById(rootView, id);
      if (seekDelay == null) {
        break missingId;
      }

      id = R.id.seek_wet;
      SeekBar seekWet = ViewBindings.findChildViewById(rootView, id);
      if (seekWet == null) {
        break missingId;
      }

      id = R.id.tv_decay_value;
      TextView tvDecayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDecayValue == null) {
        break missingId;
      }

      id = R.id.tv_delay_value;
      TextView tvDelayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayValue == null) {
        break missingId;
      }

      id = R.id.tv_save_vip_tag;
      TextView tvSaveVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveVipTag == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_tuning_tag;
      TextView tvTuningTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTuningTag == null) {
        break missingId;
      }

      id = R.id.tv_wet_value;
      TextView tvWetValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWetValue == null) {
        break missingId;
      }

      id = R.id.waveform_original;
      WaveformView waveformOriginal = ViewBindings.findChildViewById(rootView, id);
      if (waveformOriginal == null) {
        break missingId;
      }

      id = R.id.waveform_processed;
      WaveformView waveformProcessed = ViewBindings.findChildViewById(rootView, id);
      if (waveformProcessed == null) {
        break missingId;
      }

      // Even when every child was found, this cast throws ClassCastException if the layout root is
      // not a LinearLayout.
      return new ActivityEchoBinding((LinearLayout) rootView, btnPlayCompare, btnPlayOriginal,
          btnPlayProcessed, btnRecord, btnSave, btnTuning, ivBack, ivHelp, panelControls,
          panelTuning, rvPresets, seekDecay, seekDelay, seekWet, tvDecayValue, tvDelayValue,
          tvSaveVipTag, tvStatus, tvTuningTag, tvWetValue, waveformOriginal, waveformProcessed);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message reads like
    // "Missing required view with ID: …:id/btn_record" instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
