/*
 * Binds the views of the activity_dual_channel layout to typed final fields, so callers reach each
 * widget without looking it up by id. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated root to bind. Both paths end in bind, which looks up
 * every required id under the root in a fixed order. If every lookup succeeds, the private
 * constructor stores the root and each view; the first lookup that returns null stops the search,
 * and bind throws with that id's resource name. The fields never change afterwards, so a binding
 * stays tied to one view tree.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.BinauralWaveformView;

/**
 * Holds one reference per required view plus the root; ViewBinding asks only for getRoot, which
 * hands that root back.
 */
public final class ActivityDualChannelBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type is LinearLayout because bind casts the
   * root to that type, so a layout whose top-level view is some other class fails in bind with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCustomTimer;

  @NonNull
  public final TextView btnDeepSleep;

  @NonNull
  public final TextView btnEnergy;

  @NonNull
  public final TextView btnFocus;

  @NonNull
  public final TextView btnLearning;

  @NonNull
  public final TextView btnMeditation;

  @NonNull
  public final TextView btnNonvipOpen;

  @NonNull
  public final TextView btnPlayStop;

  @NonNull
  public final TextView btnRelaxation;

  @NonNull
  public final CheckBox cbFade;

  @NonNull
  public final GridLayout gridVipPresets;

  /**
   * heroCircle, heroGlow and toolbar are typed as plain View, so only View methods are reachable
   * through them without a cast, and bind accepts any view class under those ids.
   */
  @NonNull
  public final View heroCircle;

  @NonNull
  public final View heroGlow;

  @NonNull
  public final LinearLayout layoutModeBeat;

  @NonNull
  public final LinearLayout layoutModeIndependent;

  @NonNull
  public final LinearLayout layoutNonvipBanner;

  /**
   * The four radio buttons and rgTimer are looked up independently; bind checks only that each id
   * exists somewhere under the root, not that the buttons sit inside rgTimer.
   */
  @NonNull
  public final RadioButton rb15Min;

  @NonNull
  public final RadioButton rb30Min;

  @NonNull
  public final RadioButton rb60Min;

  @NonNull
  public final RadioButton rbNone;

  @NonNull
  public final RadioGroup rgTimer;

  /**
   * The binding sets no range, progress or listener on any of the six SeekBar fields; each bar
   * keeps whatever the layout gave it.
   */
  @NonNull
  public final SeekBar seekbarBaseFreq;

  @NonNull
  public final SeekBar seekbarBeatFreq;

  @NonNull
  public final SeekBar seekbarLeftFreq;

  @NonNull
  public final SeekBar seekbarRightFreq;

  @NonNull
  public final SeekBar seekbarVolLeft;

  @NonNull
  public final SeekBar seekbarVolRight;

  @NonNull
  public final TextView tabModeBeat;

  @NonNull
  public final TextView tabModeIndependent;

  @NonNull
  public final TextView tabWaveSawtooth;

  @NonNull
  public final TextView tabWaveSine;

  @NonNull
  public final TextView tabWaveSquare;

  @NonNull
  public final TextView tabWaveTriangle;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvBandBadge;

  @NonNull
  public final TextView tvBaseFreqValue;

  @NonNull
  public final TextView tvBeatFreqValue;

  @NonNull
  public final TextView tvBeatSetValue;

  @NonNull
  public final TextView tvHeroTitle;

  @NonNull
  public final TextView tvLeftFreqTitle;

  @NonNull
  public final TextView tvLeftValue;

  @NonNull
  public final TextView tvRightFreqTitle;

  @NonNull
  public final TextView tvRightValue;

  @NonNull
  public final TextView tvTimerStatus;

  @NonNull
  public final TextView tvWaveVipHint;

  /**
   * The one custom view class among the fields. A view of another class under waveform_view raises
   * ClassCastException during bind rather than the missing-view error.
   */
  @NonNull
  public final BinauralWaveformView waveformView;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null. The
   * parameter order must match the argument list at the end of bind. Many neighbouring parameters
   * share a type, so swapping two of them would still compile and would silently bind the wrong
   * widget to a field.
   */
  private ActivityDualChannelBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCustomTimer,
      @NonNull TextView btnDeepSleep, @NonNull TextView btnEnergy, @NonNull TextView btnFocus,
      @NonNull TextView btnLearning, @NonNull TextView btnMeditation, @NonNull TextView btnNonvipOpen,
      @NonNull TextView btnPlayStop, @NonNull TextView btnRelaxation, @NonNull CheckBox cbFade,
      @NonNull GridLayout gridVipPresets, @NonNull View heroCircle, @NonNull View heroGlow,
      @NonNull LinearLayout layoutModeBeat, @NonNull LinearLayout layoutModeIndependent,
      @NonNull LinearLayout layoutNonvipBanner, @NonNull RadioButton rb15Min,
      @NonNull RadioButton rb30Min, @NonNull RadioButton rb60Min, @NonNull RadioButton rbNone,
      @NonNull RadioGroup rgTimer, @NonNull SeekBar seekbarBaseFreq, @NonNull SeekBar seekbarBeatFreq,
      @NonNull SeekBar seekbarLeftFreq, @NonNull SeekBar seekbarRightFreq,
      @NonNull SeekBar seekbarVolLeft, @NonNull SeekBar seekbarVolRight, @NonNull TextView tabModeBeat,
      @NonNull TextView tabModeIndependent, @NonNull TextView tabWaveSawtooth,
      @NonNull TextView tabWaveSine, @NonNull TextView tabWaveSquare, @NonNull TextView tabWaveTriangle,
      @NonNull View toolbar, @NonNull TextView tvBandBadge, @NonNull TextView tvBaseFreqValue,
      @NonNull TextView tvBeatFreqValue, @NonNull TextView tvBeatSetValue,
      @NonNull TextView tvHeroTitle, @NonNull TextView tvLeftFreqTitle, @NonNull TextView tvLeftValue,
      @NonNull TextView tvRightFreqTitle, @NonNull TextView tvRightValue,
      @NonNull TextView tvTimerStatus, @NonNull TextView tvWaveVipHint,
      @NonNull BinauralWaveformView waveformView) {
    // Plain assignments with no checks; the non-null guarantee rests entirely on bind having run
    // first.
    this.rootView = rootView;
    this.btnCustomTimer = btnCustomTimer;
    this.btnDeepSleep = btnDeepSleep;
    this.btnEnergy = btnEnergy;
    this.btnFocus = btnFocus;
    this.btnLearning = btnLearning;
    this.btnMeditation = btnMeditation;
    this.btnNonvipOpen = btnNonvipOpen;
    this.btnPlayStop = btnPlayStop;
    this.btnRelaxation = btnRelaxation;
    this.cbFade = cbFade;
    this.gridVipPresets = gridVipPresets;
    this.heroCircle = heroCircle;
    this.heroGlow = heroGlow;
    this.layoutModeBeat = layoutModeBeat;
    this.layoutModeIndependent = layoutModeIndependent;
    this.layoutNonvipBanner = layoutNonvipBanner;
    this.rb15Min = rb15Min;
    this.rb30Min = rb30Min;
    this.rb60Min = rb60Min;
    this.rbNone = rbNone;
    this.rgTimer = rgTimer;
    this.seekbarBaseFreq = seekbarBaseFreq;
    this.seekbarBeatFreq = seekbarBeatFreq;
    this.seekbarLeftFreq = seekbarLeftFreq;
    this.seekbarRightFreq = seekbarRightFreq;
    this.seekbarVolLeft = seekbarVolLeft;
    this.seekbarVolRight = seekbarVolRight;
    this.tabModeBeat = tabModeBeat;
    this.tabModeIndependent = tabModeIndependent;
    this.tabWaveSawtooth = tabWaveSawtooth;
    this.tabWaveSine = tabWaveSine;
    this.tabWaveSquare = tabWaveSquare;
    this.tabWaveTriangle = tabWaveTriangle;
    this.toolbar = toolbar;
    this.tvBandBadge = tvBandBadge;
    this.tvBaseFreqValue = tvBaseFreqValue;
    this.tvBeatFreqValue = tvBeatFreqValue;
    this.tvBeatSetValue = tvBeatSetValue;
    this.tvHeroTitle = tvHeroTitle;
    this.tvLeftFreqTitle = tvLeftFreqTitle;
    this.tvLeftValue = tvLeftValue;
    this.tvRightFreqTitle = tvRightFreqTitle;
    this.tvRightValue = tvRightValue;
    this.tvTimerStatus = tvTimerStatus;
    this.tvWaveVipHint = tvWaveVipHint;
    this.waveformView = waveformView;
  }

  /**
   * Returns the same LinearLayout that bind received; through inflate this is the freshly inflated
   * layout root, never the parent container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must place it itself, for example by passing getRoot to
   * setContentView.
   */
  @NonNull
  public static ActivityDualChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDualChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the layout root. With true, LayoutInflater
    // would return parent instead, and bind would then search and cast the wrong view. The parent
    // is still passed so that the root's layout parameters are created for that container.
    View root = inflater.inflate(R.layout.activity_dual_channel, parent, false);
    // Attaching is done by hand after inflation. A true attachToParent therefore needs a non-null
    // parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere. rootView must be the root of this layout, since
   * every lookup searches below it and it is cast to LinearLayout at the end.
   */
  @NonNull
  public static ActivityDualChannelBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id set for the error below.
    int id;
    // The labeled block turns each failed lookup into a single jump past the constructor call to
    // the error code after the block. For example, if btn_custom_timer and btn_deep_sleep are
    // found but btn_energy is not, id equals R.id.btn_energy at the break, and no later id is ever
    // looked up.
    missingId: {
      // Ids are checked in this fixed order, alphabetical by id name; when several views are
      // missing, only the first one in this order is reported.
      id = R.id.btn_custom_timer;
      // findChildViewById searches below rootView and returns null when no view carries the id.
      // Its generic result is cast to the declared variable type here, so a view with the right id
      // but the wrong class fails at this assignment.
      TextView btnCustomTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomTimer == null) {
        break missingId;
      }

      id = R.id.btn_deep_sleep;
      TextView btnDeepSleep = ViewBindings.findChildViewById(rootView, id);
      if (btnDeepSleep == null) {
        break missingId;
      }

      id = R.id.btn_energy;
      TextView btnEnergy = ViewBindings.findChildViewById(rootView, id);
      if (btnEnergy == null) {
        break missingId;
      }

      id = R.id.btn_focus;
      TextView btnFocus = ViewBindings.findChildViewById(rootView, id);
      if (btnFocus == null) {
        break missingId;
      }

      id = R.id.btn_learning;
      TextView btnLearning = ViewBindings.findChildViewById(rootView, id);
      if (btnLearning == null) {
        break missingId;
      }

      id = R.id.btn_meditation;
      TextView btnMeditation = ViewBindings.findChildViewById(rootView, id);
      if (btnMeditation == null) {
        break missingId;
      }

      id = R.id.btn_nonvip_open;
      TextView btnNonvipOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnNonvipOpen == null) {
        break missingId;
      }

      id = R.id.btn_play_stop;
      TextView btnPlayStop = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayStop == null) {
        break missingId;
      }

      id = R.id.btn_relaxation;
      TextView btnRelaxation = ViewBindings.findChildViewById(rootView, id);
      if (btnRelaxation == null) {
        break missingId;
      }

      id = R.id.cb_fade;
      // A CheckBox is required here; a plain TextView or other widget under cb_fade would fail the
      // implicit cast instead of counting as missing.
      CheckBox cbFade = ViewBindings.findChildViewById(rootView, id);
      if (cbFade == null) {
        break missingId;
      }

      id = R.id.grid_vip_presets;
      GridLayout gridVipPresets = ViewBindings.findChildViewById(rootView, id);
      if (gridVipPresets == null) {
        break missingId;
      }

      id = R.id.hero_circle;
      View heroCircle = ViewBindings.findChildViewById(rootView, id);
      if (heroCircle == null) {
        break missingId;
      }

      id = R.id.hero_glow;
      View heroGlow = ViewBindings.findChildViewById(rootView, id);
      if (heroGlow == null) {
        break missingId;
      }

      id = R.id.layout_mode_beat;
      LinearLayout layoutModeBeat = ViewBindings.findChildViewById(rootView, id);
      if (layoutModeBeat == null) {
        break missingId;
      }

      id = R.id.layout_mode_independent;
      LinearLayout layoutModeIndependent = ViewBindings.findChildViewById(rootView, id);
      if (layoutModeIndependent == null) {
        break missingId;
      }

      id = R.id.layout_nonvip_banner;
      LinearLayout layoutNonvipBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonvipBanner == null) {
        break missingId;
      }

      id = R.id.rb_15_min;
      RadioButton rb15Min = ViewBindings.findChildViewById(rootView, id);
      if (rb15Min == null) {
        break missingId;
      }

      id = R.id.rb_30_min;
      RadioButton rb30Min = ViewBindings.findChildViewById(rootView, id);
      if (rb30Min == null) {
        break missingId;
      }

      id = R.id.rb_60_min;
      RadioButton rb60Min = ViewBindings.findChildViewById(rootView, id);
      if (rb60Min == null) {
        break missingId;
      }

      id = R.id.rb_none;
      RadioButton rbNone = ViewBindings.findChildViewById(rootView, id);
      if (rbNone == null) {
        break missingId;
      }

      id = R.id.rg_timer;
      // rgTimer is bound after all four radio buttons, so a layout missing both a button and the
      // group reports the button's id.
      RadioGroup rgTimer = ViewBindings.findChildViewById(rootView, id);
      if (rgTimer == null) {
        break missingId;
      }

      id = R.id.seekbar_base_freq;
      SeekBar seekbarBaseFreq = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBaseFreq == null) {
        break missingId;
      }

      id = R.id.seekbar_beat_freq;
      SeekBar seekbarBeatFreq = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBeatFreq == null) {
        break missingId;
      }

      id = R.id.seekbar_left_freq;
      SeekBar seekbarLeftFreq = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLeftFreq == null) {
        break missingId;
      }

      id = R.id.seekbar_right_freq;
      SeekBar seekbarRightFreq = ViewBindings.findChildViewById(rootView, id);
      if (seekbarRightFreq == null) {
        break missingId;
      }

      id = R.id.seekbar_vol_left;
      SeekBar seekbarVolLeft = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolLeft == null) {
        break missingId;
      }

      id = R.id.seekbar_vol_right;
      SeekBar seekbarVolRight = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolRight == null) {
        break missingId;
      }

      id = R.id.tab_mode_beat;
      TextView tabModeBeat = ViewBindings.findChildViewById(rootView, id);
      if (tabModeBeat == null) {
        break missingId;
      }

      id = R.id.tab_mode_independent;
      TextView tabModeIndependent = ViewBindings.findChildViewById(rootView, id);
      if (tabModeIndependent == null) {
        break missingId;
      }

      id = R.id.tab_wave_sawtooth;
      TextView tabWaveSawtooth = ViewBindings.findChildViewById(rootView, id);
      if (tabWaveSawtooth == null) {
        break missingId;
      }

      id = R.id.tab_wave_sine;
      TextView tabWaveSine = ViewBindings.findChildViewById(rootView, id);
      if (tabWaveSine == null) {
        break missingId;
      }

      id = R.id.tab_wave_square;
      TextView tabWaveSquare = ViewBindings.findChildViewById(rootView, id);
      if (tabWaveSquare == null) {
        break missingId;
      }

      id = R.id.tab_wave_triangle;
      TextView tabWaveTriangle = ViewBindings.findChildViewById(rootView, id);
      if (tabWaveTriangle == null) {
        break missingId;
      }

      // Accepted as any View, so this lookup can fail only because the id is absent, never because
      // of the view's class.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_band_badge;
      TextView tvBandBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBandBadge == null) {
        break missingId;
      }

      id = R.id.tv_base_freq_value;
      TextView tvBaseFreqValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseFreqValue == null) {
        break missingId;
      }

      id = R.id.tv_beat_freq_value;
      TextView tvBeatFreqValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBeatFreqValue == null) {
        break missingId;
      }

      id = R.id.tv_beat_set_value;
      TextView tvBeatSetValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBeatSetValue == null) {
        break missingId;
      }

      id = R.id.tv_hero_title;
      TextView tvHeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroTitle == null) {
        break missingId;
      }

      id = R.id.tv_left_freq_title;
      TextView tvLeftFreqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftFreqTitle == null) {
        break missingId;
      }

      id = R.id.tv_left_value;
      TextView tvLeftValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftValue == null) {
        break missingId;
      }

      id = R.id.tv_right_freq_title;
      TextView tvRightFreqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightFreqTitle == null) {
        break missingId;
      }

      id = R.id.tv_right_value;
      TextView tvRightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRightValue == null) {
        break missingId;
      }

      id = R.id.tv_timer_status;
      TextView tvTimerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerStatus == null) {
        break missingId;
      }

      id = R.id.tv_wave_vip_hint;
      TextView tvWaveVipHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWaveVipHint == null) {
        break missingId;
      }

      id = R.id.waveform_view;
      // The last lookup. Reaching the line after it means all forty-six required views were found.
      BinauralWaveformView waveformView = ViewBindings.findChildViewById(rootView, id);
      if (waveformView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup. As a result, a root that is not a
      // LinearLayout surfaces as ClassCastException only when no view is missing; otherwise the
      // missing-view error wins.
      return new ActivityDualChannelBinding((LinearLayout) rootView, btnCustomTimer, btnDeepSleep,
          btnEnergy, btnFocus, btnLearning, btnMeditation, btnNonvipOpen, btnPlayStop,
          btnRelaxation, cbFade, gridVipPresets, heroCircle, heroGlow, layoutModeBeat,
          layoutModeIndependent, layoutNonvipBanner, rb15Min, rb30Min, rb60Min, rbNone, rgTimer,
          seekbarBaseFreq, seekbarBeatFreq, seekbarLeftFreq, seekbarRightFreq, seekbarVolLeft,
          seekbarVolRight, tabModeBeat, tabModeIndependent, tabWaveSawtooth, tabWaveSine,
          tabWaveSquare, tabWaveTriangle, toolbar, tvBandBadge, tvBaseFreqValue, tvBeatFreqValue,
          tvBeatSetValue, tvHeroTitle, tvLeftFreqTitle, tvLeftValue, tvRightFreqTitle, tvRightValue,
          tvTimerStatus, tvWaveVipHint, waveformView);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full
    // package:type/entry name so the message is readable, using the resources reachable from
    // rootView to resolve it.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the absent view, and its message carries the resource name;
    // in the earlier example that name ends in id/btn_energy.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
