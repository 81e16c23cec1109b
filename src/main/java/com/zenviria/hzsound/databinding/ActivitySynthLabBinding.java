/*
 * Binds the activity_synth_lab layout to typed fields, so callers reach its views without repeated
 * lookups. Either inflate overload builds the view tree and passes its root to bind. bind resolves
 * every id-bearing child once and throws if any is absent, so a returned binding never holds a
 * null view. All fields are final and set only by the private constructor, so an instance always
 * refers to the tree it was built from. A new tree needs a new instance from bind or inflate.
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
import com.zenviria.hzsound.ui.membership.synthlab.AdsrView;
import com.zenviria.hzsound.ui.membership.synthlab.SynthScopeView;

/**
 * View binding for the activity_synth_lab layout.
 */
public final class ActivitySynthLabBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Its LinearLayout type comes from the cast in bind, so the
   * layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the AdsrView instance found under adsr_view; the binding does nothing with it beyond
   * storing the reference.
   */
  @NonNull
  public final AdsrView adsrView;

  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final ImageView btnRecord;

  /**
   * The four wave selectors are typed as LinearLayout rather than Button, so click listeners or
   * selected state must be set on the layouts themselves.
   */
  @NonNull
  public final LinearLayout btnWaveSaw;

  @NonNull
  public final LinearLayout btnWaveSine;

  @NonNull
  public final LinearLayout btnWaveSquare;

  @NonNull
  public final LinearLayout btnWaveTriangle;

  /**
   * The LFO and preset chips are plain TextViews; nothing in the binding groups them or keeps one
   * selected.
   */
  @NonNull
  public final TextView chipLfoCutoff;

  @NonNull
  public final TextView chipLfoNone;

  @NonNull
  public final TextView chipLfoPitch;

  @NonNull
  public final TextView chipPresetBass;

  @NonNull
  public final TextView chipPresetBell;

  @NonNull
  public final TextView chipPresetDefault;

  @NonNull
  public final TextView chipPresetLead;

  @NonNull
  public final TextView chipPresetPluck;

  @NonNull
  public final TextView chipPresetWarm;

  /**
   * Both keyboard rows are held only as LinearLayout containers.
   */
  @NonNull
  public final LinearLayout keyboardBlack;

  @NonNull
  public final LinearLayout keyboardWhite;

  @NonNull
  public final LinearLayout layoutLfoPanel;

  @NonNull
  public final SynthScopeView scopeView;

  /**
   * SeekBar ranges and progress come from the layout or from the caller; the binding sets none of
   * them.
   */
  @NonNull
  public final SeekBar seekAttack;

  @NonNull
  public final SeekBar seekCutoff;

  @NonNull
  public final SeekBar seekDecay;

  @NonNull
  public final SeekBar seekFreq;

  @NonNull
  public final SeekBar seekLfoDepth;

  @NonNull
  public final SeekBar seekLfoRate;

  @NonNull
  public final SeekBar seekRelease;

  @NonNull
  public final SeekBar seekReso;

  @NonNull
  public final SeekBar seekSustain;

  /**
   * Each tag is a separate TextView from the chip or button sharing its name; the binding does not
   * link the two.
   */
  @NonNull
  public final TextView tagLfoVip;

  @NonNull
  public final TextView tagPresetBassVip;

  @NonNull
  public final TextView tagPresetBellVip;

  @NonNull
  public final TextView tagPresetLeadVip;

  @NonNull
  public final TextView tagPresetPluckVip;

  @NonNull
  public final TextView tagPresetWarmVip;

  @NonNull
  public final TextView tagWaveSawVip;

  @NonNull
  public final TextView tagWaveSquareVip;

  /**
   * This is the androidx.appcompat Toolbar rather than android.widget.Toolbar, so it is the type
   * AppCompatActivity.setSupportActionBar accepts.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAttackValue;

  @NonNull
  public final TextView tvCutoffValue;

  @NonNull
  public final TextView tvDecayValue;

  /**
   * tvFreq and tvFreqValue are two distinct views with their own ids.
   */
  @NonNull
  public final TextView tvFreq;

  @NonNull
  public final TextView tvFreqValue;

  @NonNull
  public final TextView tvLfoDepthValue;

  @NonNull
  public final TextView tvLfoRateValue;

  @NonNull
  public final TextView tvRecTime;

  @NonNull
  public final TextView tvReleaseValue;

  @NonNull
  public final TextView tvResoValue;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSustainValue;

  @NonNull
  public final TextView tvWaveName;

  /**
   * Private, so instances come only from bind. Parameters follow the same order as bind's lookups
   * and its constructor call. Many share the TextView or SeekBar type, so swapping two of them
   * still compiles but binds the wrong views.
   */
  private ActivitySynthLabBinding(@NonNull LinearLayout rootView, @NonNull AdsrView adsrView,
      @NonNull ImageView btnHelp, @NonNull ImageView btnRecord,
      @NonNull LinearLayout btnWaveSaw, @NonNull LinearLayout btnWaveSine,
      @NonNull LinearLayout btnWaveSquare, @NonNull LinearLayout btnWaveTriangle,
      @NonNull TextView chipLfoCutoff, @NonNull TextView chipLfoNone,
      @NonNull TextView chipLfoPitch, @NonNull TextView chipPresetBass,
      @NonNull TextView chipPresetBell, @NonNull TextView chipPresetDefault,
      @NonNull TextView chipPresetLead, @NonNull TextView chipPresetPluck,
      @NonNull TextView chipPresetWarm, @NonNull LinearLayout keyboardBlack,
      @NonNull LinearLayout keyboardWhite, @NonNull LinearLayout layoutLfoPanel,
      @NonNull SynthScopeView scopeView, @NonNull SeekBar seekAttack, @NonNull SeekBar seekCutoff,
      @NonNull SeekBar seekDecay, @NonNull SeekBar seekFreq, @NonNull SeekBar seekLfoDepth,
      @NonNull SeekBar seekLfoRate, @NonNull SeekBar seekRelease, @NonNull SeekBar seekReso,
      @NonNull SeekBar seekSustain, @NonNull TextView tagLfoVip, @NonNull TextView tagPresetBassVip,
      @NonNull TextView tagPresetBellVip, @NonNull TextView tagPresetLeadVip,
      @NonNull TextView tagPresetPluckVip, @NonNull TextView tagPresetWarmVip,
      @NonNull TextView tagWaveSawVip, @NonNull TextView tagWaveSquareVip,
      @NonNull Toolbar toolbar, @NonNull TextView tvAttackValue, @NonNull TextView tvCutoffValue,
      @NonNull TextView tvDecayValue, @NonNull TextView tvFreq, @NonNull TextView tvFreqValue,
      @NonNull TextView tvLfoDepthValue, @NonNull TextView tvLfoRateValue,
      @NonNull TextView tvRecTime, @NonNull TextView tvReleaseValue, @NonNull TextView tvResoValue,
      @NonNull TextView tvStatus, @NonNull TextView tvSustainValue, @NonNull TextView tvWaveName) {
    // Each assignment stores the reference it was given; no view is created here.
    this.rootView = rootView;
    this.adsrView = adsrView;
    this.btnHelp = btnHelp;
    this.btnRecord = btnRecord;
    this.btnWaveSaw = btnWaveSaw;
    this.btnWaveSine = btnWaveSine;
    this.btnWaveSquare = btnWaveSquare;
    this.btnWaveTriangle = btnWaveTriangle;
    this.chipLfoCutoff = chipLfoCutoff;
    this.chipLfoNone = chipLfoNone;
    this.chipLfoPitch = chipLfoPitch;
    this.chipPresetBass = chipPresetBass;
    this.chipPresetBell = chipPresetBell;
    this.chipPresetDefault = chipPresetDefault;
    this.chipPresetLead = chipPresetLead;
    this.chipPresetPluck = chipPresetPluck;
    this.chipPresetWarm = chipPresetWarm;
    this.keyboardBlack = keyboardBlack;
    this.keyboardWhite = keyboardWhite;
    this.layoutLfoPanel = layoutLfoPanel;
    this.scopeView = scopeView;
    this.seekAttack = seekAttack;
    this.seekCutoff = seekCutoff;
    this.seekDecay = seekDecay;
    this.seekFreq = seekFreq;
    this.seekLfoDepth = seekLfoDepth;
    this.seekLfoRate = seekLfoRate;
    this.seekRelease = seekRelease;
    this.seekReso = seekReso;
    this.seekSustain = seekSustain;
    this.tagLfoVip = tagLfoVip;
    this.tagPresetBassVip = tagPresetBassVip;
    this.tagPresetBellVip = tagPresetBellVip;
    this.tagPresetLeadVip = tagPresetLeadVip;
    this.tagPresetPluckVip = tagPresetPluckVip;
    this.tagPresetWarmVip = tagPresetWarmVip;
    this.tagWaveSawVip = tagWaveSawVip;
    this.tagWaveSquareVip = tagWaveSquareVip;
    this.toolbar = toolbar;
    this.tvAttackValue = tvAttackValue;
    this.tvCutoffValue = tvCutoffValue;
    this.tvDecayValue = tvDecayValue;
    this.tvFreq = tvFreq;
    this.tvFreqValue = tvFreqValue;
    this.tvLfoDepthValue = tvLfoDepthValue;
    this.tvLfoRateValue = tvLfoRateValue;
    this.tvRecTime = tvRecTime;
    this.tvReleaseValue = tvReleaseValue;
    this.tvResoValue = tvResoValue;
    this.tvStatus = tvStatus;
    this.tvSustainValue = tvSustainValue;
    this.tvWaveName = tvWaveName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySynthLabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySynthLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the layout's own root rather than the parent. The
    // parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.activity_synth_lab, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps the root passed to bind as the layout's root
      // whether or not it was attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySynthLabBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one leaves the block
    // with its id kept for the error message.
    int id;
    // A break anywhere inside jumps past the return to the error code below. Normal completion of
    // the block is impossible, because the block ends with a return.
    missingId: {
      // id is set before each lookup, so at a break it always names the view that was just found
      // missing.
      id = R.id.adsr_view;
      // findChildViewById searches only below rootView. The generic result is cast on assignment,
      // so a view of another class under this id throws ClassCastException here instead of
      // breaking out.
      AdsrView adsrView = ViewBindings.findChildViewById(rootView, id);
      if (adsrView == null) {
        break missingId;
      }

      id = R.id.btn_help;
      ImageView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      // Example: if btn_record is absent, the adsr_view and btn_help lookups succeed and id holds
      // R.id.btn_record when the break runs. The message then ends with that resource's full name,
      // for example "<package>:id/btn_record".
      id = R.id.btn_record;
      ImageView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_wave_saw;
      LinearLayout btnWaveSaw = ViewBindings.findChildViewById(rootView, id);
      if (btnWaveSaw == null) {
        break missingId;
      }

      id = R.id.btn_wave_sine;
      LinearLayout btnWaveSine = ViewBindings.findChildViewById(rootView, id);
      if (btnWaveSine == null) {
        break missingId;
      }

      id = R.id.btn_wave_square;
      LinearLayout btnWaveSquare = ViewBindings.findChildViewById(rootView, id);
      if (btnWaveSquare == null) {
        break missingId;
      }

      id = R.id.btn_wave_triangle;
      LinearLayout btnWaveTriangle = ViewBindings.findChildViewById(rootView, id);
      if (btnWaveTriangle == null) {
        break missingId;
      }

      id = R.id.chip_lfo_cutoff;
      TextView chipLfoCutoff = ViewBindings.findChildViewById(rootView, id);
      if (chipLfoCutoff == null) {
        break missingId;
      }

      id = R.id.chip_lfo_none;
      TextView chipLfoNone = ViewBindings.findChildViewById(rootView, id);
      if (chipLfoNone == null) {
        break missingId;
      }

      id = R.id.chip_lfo_pitch;
      TextView chipLfoPitch = ViewBindings.findChildViewById(rootView, id);
      if (chipLfoPitch == null) {
        break missingId;
      }

      id = R.id.chip_preset_bass;
      TextView chipPresetBass = ViewBindings.findChildViewById(rootView, id);
      if (chipPresetBass == null) {
        break missingId;
      }

      id = R.id.chip_preset_bell;
      TextView chipPresetBell = ViewBindings.findChildViewById(rootView, id);
      if (chipPresetBell == null) {
        break missingId;
      }

      id = R.id.chip_preset_default;
      TextView chipPresetDefault = ViewBindings.findChildViewById(rootView, id);
      if (chipPresetDefault == null) {
        break missingId;
      }

      id = R.id.chip_preset_lead;
      TextView chipPresetLead = ViewBindings.findChildViewById(rootView, id);
      if (chipPresetLead == null) {
        break missingId;
      }

      id = R.id.chip_preset_pluck;
      TextView chipPresetPluck = ViewBindings.findChildViewById(rootView, id);
      if (chipPresetPluck == null) {
        break missingId;
      }

      id = R.id.chip_preset_warm;
      TextView chipPresetWarm = ViewBindings.findChildViewById(rootView, id);
      if (chipPresetWarm == null) {
        break missingId;
      }

      id = R.id.keyboard_black;
      LinearLayout keyboardBlack = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBlack == null) {
        break missingId;
      }

      id = R.id.keyboard_white;
      LinearLayout keyboardWhite = ViewBindings.findChildViewById(rootView, id);
      if (keyboardWhite == null) {
        break missingId;
      }

      id = R.id.layout_lfo_panel;
      LinearLayout layoutLfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLfoPanel == null) {
        break missingId;
      }

      // The declared type SynthScopeView must match the class used in the layout, or the
      // assignment fails with ClassCastException.
      id = R.id.scope_view;
      SynthScopeView scopeView = ViewBindings.findChildViewById(rootView, id);
      if (scopeView == null) {
        break missingId;
      }

      id = R.id.seek_attack;
      SeekBar seekAttack = ViewBindings.findChildViewById(rootView, id);
      if (seekAttack == null) {
        break missingId;
      }

      id = R.id.seek_cutoff;
      SeekBar seekCutoff = ViewBindings.findChildViewById(rootView, id);
      if (seekCutoff == null) {
        break missingId;
      }

      id = R.id.seek_decay;
      SeekBar seekDecay = ViewBindings.findChildViewById(rootView, id);
      if (seekDecay == null) {
        break missingId;
      }

      id = R.id.seek_freq;
      SeekBar seekFreq = ViewBindings.findChildViewById(rootView, id);
      if (seekFreq == null) {
        break missingId;
      }

      id = R.id.seek_lfo_depth;
      SeekBar seekLfoDepth = ViewBindings.findChildViewById(rootView, id);
      if (seekLfoDepth == null) {
        break missingId;
      }

      id = R.id.seek_lfo_rate;
      SeekBar seekLfoRate = ViewBindings.findChildViewById(rootView, id);
      if (seekLfoRate == null) {
        break missingId;
      }

      id = R.id.seek_release;
      SeekBar seekRelease = ViewBindings.findChildViewById(rootView, id);
      if (seekRelease == null) {
        break missingId;
      }

      id = R.id.seek_reso;
      SeekBar seekReso = ViewBindings.findChildViewById(rootView, id);
      if (seekReso == null) {
        break missingId;
      }

      id = R.id.seek_sustain;
      SeekBar seekSustain = ViewBindings.findChildViewById(rootView, id);
      if (seekSustain == null) {
        break missingId;
      }

      id = R.id.tag_lfo_vip;
      TextView tagLfoVip = ViewBindings.findChildViewById(rootView, id);
      if (tagLfoVip == null) {
        break missingId;
      }

      id = R.id.tag_preset_bass_vip;
      TextView tagPresetBassVip = ViewBindings.findChildViewById(rootView, id);
      if (tagPresetBassVip == null) {
        break missingId;
      }

      id = R.id.tag_preset_bell_vip;
      TextView tagPresetBellVip = ViewBindings.findChildViewById(rootView, id);
      if (tagPresetBellVip == null) {
        break missingId;
      }

      id = R.id.tag_preset_lead_vip;
      TextView tagPresetLeadVip = ViewBindings.findChildViewById(rootView, id);
      if (tagPresetLeadVip == null) {
        break missingId;
      }

      id = R.id.tag_preset_pluck_vip;
      TextView tagPresetPluckVip = ViewBindings.findChildViewById(rootView, id);
      if (tagPresetPluckVip == null) {
        break missingId;
      }

      id = R.id.tag_preset_warm_vip;
      TextView tagPresetWarmVip = ViewBindings.findChildViewById(rootView, id);
      if (tagPresetWarmVip == null) {
        break missingId;
      }

      id = R.id.tag_wave_saw_vip;
      TextView tagWaveSawVip = ViewBindings.findChildViewById(rootView, id);
      if (tagWaveSawVip == null) {
        break missingId;
      }

      id = R.id.tag_wave_square_vip;
      TextView tagWaveSquareVip = ViewBindings.findChildViewById(rootView, id);
      if (tagWaveSquareVip == null) {
        break missingId;
      }

      // The view under R.id.toolbar must be the appcompat Toolbar for this assignment's cast to
      // succeed.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_attack_value;
      TextView tvAttackValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAttackValue == null) {
        break missingId;
      }

      id = R.id.tv_cutoff_value;
      TextView tvCutoffValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCutoffValue == null) {
        break missingId;
      }

      id = R.id.tv_decay_value;
      TextView tvDecayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDecayValue == null) {
        break missingId;
      }

      id = R.id.tv_freq;
      TextView tvFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvFreq == null) {
        break missingId;
      }

      id = R.id.tv_freq_value;
      TextView tvFreqValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqValue == null) {
        break missingId;
      }

      id = R.id.tv_lfo_depth_value;
      TextView tvLfoDepthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLfoDepthValue == null) {
        break missingId;
      }

      id = R.id.tv_lfo_rate_value;
      TextView tvLfoRateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLfoRateValue == null) {
        break missingId;
      }

      id = R.id.tv_rec_time;
      TextView tvRecTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecTime == null) {
        break missingId;
      }

      id = R.id.tv_release_value;
      TextView tvReleaseValue = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseValue == null) {
        break missingId;
      }

      id = R.id.tv_reso_value;
      TextView tvResoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvResoValue == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_sustain_value;
      TextView tvSustainValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSustainValue == null) {
        break missingId;
      }

      // This is the last lookup; reaching the next statement means every required view was found.
      id = R.id.tv_wave_name;
      TextView tvWaveName = ViewBindings.findChildViewById(rootView, id);
      if (tvWaveName == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. A root that is not a LinearLayout fails this cast
      // with ClassCastException, even though every child was found.
      return new ActivitySynthLabBinding((LinearLayout) rootView, adsrView, btnHelp, btnRecord,
          btnWaveSaw, btnWaveSine, btnWaveSquare, btnWaveTriangle, chipLfoCutoff, chipLfoNone,
          chipLfoPitch, chipPresetBass, chipPresetBell, chipPresetDefault, chipPresetLead,
          chipPresetPluck, chipPresetWarm, keyboardBlack, keyboardWhite, layoutLfoPanel, scopeView,
          seekAttack, seekCutoff, seekDecay, seekFreq, seekLfoDepth, seekLfoRate, seekRelease,
          seekReso, seekSustain, tagLfoVip, tagPresetBassVip, tagPresetBellVip, tagPresetLeadVip,
          tagPresetPluckVip, tagPresetWarmVip, tagWaveSawVip, tagWaveSquareVip, toolbar,
          tvAttackValue, tvCutoffValue, tvDecayValue, tvFreq, tvFreqValue, tvLfoDepthValue,
          tvLfoRateValue, tvRecTime, tvReleaseValue, tvResoValue, tvStatus, tvSustainValue,
          tvWaveName);
    }
    // Reached only by a break. getResourceName turns the numeric id into the "package:type/entry"
    // form, so the message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull promise on bind and both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
