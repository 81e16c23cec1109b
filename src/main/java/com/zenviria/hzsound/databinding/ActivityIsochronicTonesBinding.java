/*
 * Gives screen code typed references to every view in the activity_isochronic_tones layout, so it
 * needs no lookups of its own. A caller gets an instance from inflate, which builds the layout and
 * hands its root to bind. A caller can also call bind directly on a hierarchy that is already
 * inflated. bind looks up 48 child views by resource id in a fixed order. Only when all of them
 * are found does it pass them, with the root, to the private constructor, which stores each one in
 * a final field. The first id that cannot be found ends binding with a NullPointerException naming
 * that id, so a partly filled instance never exists.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.isochronic.IsochronicVisualizerView;

/**
 * Every field is final and assigned once in the constructor, so an instance is fixed to one
 * inflated hierarchy. Inflating the layout again produces new view objects and needs a new
 * binding.
 */
public final class ActivityIsochronicTonesBinding implements ViewBinding {
  /**
   * Holds the LinearLayout passed to bind. It is private and exposed through getRoot, which
   * returns the LinearLayout type rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five controls from here to isoBtnVipOpen are declared as TextView, not Button. Code using
   * them can rely only on TextView methods plus the click handling every View has.
   */
  @NonNull
  public final TextView isoBtnHelp;

  @NonNull
  public final TextView isoBtnPlayPause;

  @NonNull
  public final TextView isoBtnStop;

  @NonNull
  public final TextView isoBtnTimer;

  @NonNull
  public final TextView isoBtnVipOpen;

  /**
   * The only ImageView in this binding. The layout element at iso_iv_back must be an ImageView, or
   * the generic lookup in bind fails with a ClassCastException when its result is assigned.
   */
  @NonNull
  public final ImageView isoIvBack;

  /**
   * Seven label TextViews. Their suffixes pair one-to-one with the seven isoSeek bars below:
   * ambient volume, carrier, duty, fade in, fade out, pulse and volume.
   */
  @NonNull
  public final TextView isoLblAmbientVolume;

  @NonNull
  public final TextView isoLblCarrier;

  @NonNull
  public final TextView isoLblDuty;

  @NonNull
  public final TextView isoLblFadeIn;

  @NonNull
  public final TextView isoLblFadeOut;

  @NonNull
  public final TextView isoLblPulse;

  @NonNull
  public final TextView isoLblVolume;

  /**
   * Twelve mode TextViews. The binding treats them alike and gives them no grouping or selection
   * state.
   */
  @NonNull
  public final TextView isoModeCreative;

  @NonNull
  public final TextView isoModeCustom;

  @NonNull
  public final TextView isoModeFlow;

  @NonNull
  public final TextView isoModeFocus;

  @NonNull
  public final TextView isoModeMeditation;

  @NonNull
  public final TextView isoModeMicro;

  @NonNull
  public final TextView isoModeNight;

  @NonNull
  public final TextView isoModeReading;

  @NonNull
  public final TextView isoModeRelax;

  @NonNull
  public final TextView isoModeSteady;

  @NonNull
  public final TextView isoModeStroll;

  @NonNull
  public final TextView isoModeUplift;

  /**
   * Typed as LinearLayout, so callers can add or remove children through the ViewGroup API without
   * a cast.
   */
  @NonNull
  public final LinearLayout isoPresetContainer;

  /**
   * Seven SeekBars that the binding only hands out. Their ranges and listeners come from the
   * layout or from the code using this class, never from here.
   */
  @NonNull
  public final SeekBar isoSeekAmbientVolume;

  @NonNull
  public final SeekBar isoSeekCarrier;

  @NonNull
  public final SeekBar isoSeekDuty;

  @NonNull
  public final SeekBar isoSeekFadeIn;

  @NonNull
  public final SeekBar isoSeekFadeOut;

  @NonNull
  public final SeekBar isoSeekPulse;

  @NonNull
  public final SeekBar isoSeekVolume;

  /**
   * Two Spinners. No adapter is set on either one in this class.
   */
  @NonNull
  public final Spinner isoSpinnerAmbient;

  @NonNull
  public final Spinner isoSpinnerSession;

  @NonNull
  public final TextView isoToolbarTitle;

  @NonNull
  public final TextView isoTvCarrier;

  @NonNull
  public final TextView isoTvModeHint;

  @NonNull
  public final TextView isoTvModeName;

  @NonNull
  public final TextView isoTvPulseBig;

  @NonNull
  public final TextView isoTvStatus;

  @NonNull
  public final TextView isoTvVipHint;

  /**
   * Typed as LinearLayout like isoPresetContainer, so the layout element at iso_vip_banner must be
   * a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout isoVipBanner;

  /**
   * A custom view class from the app's own package. The layout must declare this class or a
   * subclass at iso_visual, or the cast in bind fails.
   */
  @NonNull
  public final IsochronicVisualizerView isoVisual;

  /**
   * Four TextViews named after wave shapes. Like the mode entries, they are plain text views with
   * no grouping in the binding.
   */
  @NonNull
  public final TextView isoWaveSine;

  @NonNull
  public final TextView isoWaveSoft;

  @NonNull
  public final TextView isoWaveSquare;

  @NonNull
  public final TextView isoWaveTriangle;

  /**
   * Private, so instances come only from bind, which passes non-null views only. The parameter
   * order must match the argument list in bind exactly: 35 of the 48 child views are TextViews, so
   * swapping two of them would still compile.
   */
  private ActivityIsochronicTonesBinding(@NonNull LinearLayout rootView, @NonNull TextView isoBtnHelp,
      @NonNull TextView isoBtnPlayPause, @NonNull TextView isoBtnStop, @NonNull TextView isoBtnTimer,
      @NonNull TextView isoBtnVipOpen, @NonNull ImageView isoIvBack,
      @NonNull TextView isoLblAmbientVolume, @NonNull TextView isoLblCarrier,
      @NonNull TextView isoLblDuty, @NonNull TextView isoLblFadeIn, @NonNull TextView isoLblFadeOut,
      @NonNull TextView isoLblPulse, @NonNull TextView isoLblVolume,
      @NonNull TextView isoModeCreative, @NonNull TextView isoModeCustom,
      @NonNull TextView isoModeFlow, @NonNull TextView isoModeFocus,
      @NonNull TextView isoModeMeditation, @NonNull TextView isoModeMicro,
      @NonNull TextView isoModeNight, @NonNull TextView isoModeReading,
      @NonNull TextView isoModeRelax, @NonNull TextView isoModeSteady,
      @NonNull TextView isoModeStroll, @NonNull TextView isoModeUplift,
      @NonNull LinearLayout isoPresetContainer, @NonNull SeekBar isoSeekAmbientVolume,
      @NonNull SeekBar isoSeekCarrier, @NonNull SeekBar isoSeekDuty, @NonNull SeekBar isoSeekFadeIn,
      @NonNull SeekBar isoSeekFadeOut, @NonNull SeekBar isoSeekPulse, @NonNull SeekBar isoSeekVolume,
      @NonNull Spinner isoSpinnerAmbient, @NonNull Spinner isoSpinnerSession,
      @NonNull TextView isoToolbarTitle, @NonNull TextView isoTvCarrier,
      @NonNull TextView isoTvModeHint, @NonNull TextView isoTvModeName,
      @NonNull TextView isoTvPulseBig, @NonNull TextView isoTvStatus,
      @NonNull TextView isoTvVipHint, @NonNull LinearLayout isoVipBanner,
      @NonNull IsochronicVisualizerView isoVisual, @NonNull TextView isoWaveSine,
      @NonNull TextView isoWaveSoft, @NonNull TextView isoWaveSquare,
      @NonNull TextView isoWaveTriangle) {
    // Plain field copies. No view is configured, measured or given listeners during construction.
    this.rootView = rootView;
    this.isoBtnHelp = isoBtnHelp;
    this.isoBtnPlayPause = isoBtnPlayPause;
    this.isoBtnStop = isoBtnStop;
    this.isoBtnTimer = isoBtnTimer;
    this.isoBtnVipOpen = isoBtnVipOpen;
    this.isoIvBack = isoIvBack;
    this.isoLblAmbientVolume = isoLblAmbientVolume;
    this.isoLblCarrier = isoLblCarrier;
    this.isoLblDuty = isoLblDuty;
    this.isoLblFadeIn = isoLblFadeIn;
    this.isoLblFadeOut = isoLblFadeOut;
    this.isoLblPulse = isoLblPulse;
    this.isoLblVolume = isoLblVolume;
    this.isoModeCreative = isoModeCreative;
    this.isoModeCustom = isoModeCustom;
    this.isoModeFlow = isoModeFlow;
    this.isoModeFocus = isoModeFocus;
    this.isoModeMeditation = isoModeMeditation;
    this.isoModeMicro = isoModeMicro;
    this.isoModeNight = isoModeNight;
    this.isoModeReading = isoModeReading;
    this.isoModeRelax = isoModeRelax;
    this.isoModeSteady = isoModeSteady;
    this.isoModeStroll = isoModeStroll;
    this.isoModeUplift = isoModeUplift;
    this.isoPresetContainer = isoPresetContainer;
    this.isoSeekAmbientVolume = isoSeekAmbientVolume;
    this.isoSeekCarrier = isoSeekCarrier;
    this.isoSeekDuty = isoSeekDuty;
    this.isoSeekFadeIn = isoSeekFadeIn;
    this.isoSeekFadeOut = isoSeekFadeOut;
    this.isoSeekPulse = isoSeekPulse;
    this.isoSeekVolume = isoSeekVolume;
    this.isoSpinnerAmbient = isoSpinnerAmbient;
    this.isoSpinnerSession = isoSpinnerSession;
    this.isoToolbarTitle = isoToolbarTitle;
    this.isoTvCarrier = isoTvCarrier;
    this.isoTvModeHint = isoTvModeHint;
    this.isoTvModeName = isoTvModeName;
    this.isoTvPulseBig = isoTvPulseBig;
    this.isoTvStatus = isoTvStatus;
    this.isoTvVipHint = isoTvVipHint;
    this.isoVipBanner = isoVipBanner;
    this.isoVisual = isoVisual;
    this.isoWaveSine = isoWaveSine;
    this.isoWaveSoft = isoWaveSoft;
    this.isoWaveSquare = isoWaveSquare;
    this.isoWaveTriangle = isoWaveTriangle;
  }

  /**
   * Returns the stored root without any lookup. The LinearLayout return type lets callers use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Short form with no parent. The root gets no layout params from a container, and nothing is
   * attached.
   */
  @NonNull
  public static ActivityIsochronicTonesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is then used
   * directly.
   */
  @NonNull
  public static ActivityIsochronicTonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root instead of parent, which bind
    // needs for its LinearLayout cast. A non-null parent still supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.activity_isochronic_tones, parent, false);
    // Adding the view by hand attaches it just as the inflater would, while keeping root as the
    // view that gets bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind happens after root has already been added to parent, so parent may then
    // hold an unbound view.
    return bind(root);
  }

  /**
   * Works on any inflated hierarchy whose root is a LinearLayout containing all 48 ids, such as
   * one built by inflate above.
   */
  @NonNull
  public static ActivityIsochronicTonesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code below, with id
    // still holding the id that failed. The return at the end of the block means the code after it
    // runs only on failure.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. For example, if both iso_btn_help
      // and iso_btn_stop are absent, only iso_btn_help appears in the message.
      id = R.id.iso_btn_help;
      // findChildViewById searches the hierarchy below rootView. A view whose class differs from
      // the variable's type causes a ClassCastException at this assignment and never reaches the
      // null check.
      TextView isoBtnHelp = ViewBindings.findChildViewById(rootView, id);
      if (isoBtnHelp == null) {
        break missingId;
      }

      id = R.id.iso_btn_play_pause;
      TextView isoBtnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (isoBtnPlayPause == null) {
        break missingId;
      }

      id = R.id.iso_btn_stop;
      TextView isoBtnStop = ViewBindings.findChildViewById(rootView, id);
      if (isoBtnStop == null) {
        break missingId;
      }

      id = R.id.iso_btn_timer;
      TextView isoBtnTimer = ViewBindings.findChildViewById(rootView, id);
      if (isoBtnTimer == null) {
        break missingId;
      }

      id = R.id.iso_btn_vip_open;
      TextView isoBtnVipOpen = ViewBindings.findChildViewById(rootView, id);
      if (isoBtnVipOpen == null) {
        break missingId;
      }

      id = R.id.iso_iv_back;
      ImageView isoIvBack = ViewBindings.findChildViewById(rootView, id);
      if (isoIvBack == null) {
        break missingId;
      }

      id = R.id.iso_lbl_ambient_volume;
      TextView isoLblAmbientVolume = ViewBindings.findChildViewById(rootView, id);
      if (isoLblAmbientVolume == null) {
        break missingId;
      }

      id = R.id.iso_lbl_carrier;
      TextView isoLblCarrier = ViewBindings.findChildViewById(rootView, id);
      if (isoLblCarrier == null) {
        break missingId;
      }

      id = R.id.iso_lbl_duty;
      TextView isoLblDuty = ViewBindings.findChildViewById(rootView, id);
      if (isoLblDuty == null) {
        break missingId;
      }

      id = R.id.iso_lbl_fade_in;
      TextView isoLblFadeIn = ViewBindings.findChildViewById(rootView, id);
      if (isoLblFadeIn == null) {
        break missingId;
      }

      id = R.id.iso_lbl_fade_out;
      TextView isoLblFadeOut = ViewBindings.findChildViewById(rootView, id);
      if (isoLblFadeOut == null) {
        break missingId;
      }

      id = R.id.iso_lbl_pulse;
      TextView isoLblPulse = ViewBindings.findChildViewById(rootView, id);
      if (isoLblPulse == null) {
        break missingId;
      }

      id = R.id.iso_lbl_volume;
      TextView isoLblVolume = ViewBindings.findChildViewById(rootView, id);
      if (isoLblVolume == null) {
        break missingId;
      }

      id = R.id.iso_mode_creative;
      TextView isoModeCreative = ViewBindings.findChildViewById(rootView, id);
      if (isoModeCreative == null) {
        break missingId;
      }

      id = R.id.iso_mode_custom;
      TextView isoModeCustom = ViewBindings.findChildViewById(rootView, id);
      if (isoModeCustom == null) {
        break missingId;
      }

      id = R.id.iso_mode_flow;
      TextView isoModeFlow = ViewBindings.findChildViewById(rootView, id);
      if (isoModeFlow == null) {
        break missingId;
      }

      id = R.id.iso_mode_focus;
      TextView isoModeFocus = ViewBindings.findChildViewById(rootView, id);
      if (isoModeFocus == null) {
        break missingId;
      }

      id = R.id.iso_mode_meditation;
      TextView isoModeMeditation = ViewBindings.findChildViewById(rootView, id);
      if (isoModeMeditation == null) {
        break missingId;
      }

      id = R.id.iso_mode_micro;
      TextView isoModeMicro = ViewBindings.findChildViewById(rootView, id);
      if (isoModeMicro == null) {
        break missingId;
      }

      id = R.id.iso_mode_night;
      TextView isoModeNight = ViewBindings.findChildViewById(rootView, id);
      if (isoModeNight == null) {
        break missingId;
      }

      id = R.id.iso_mode_reading;
      TextView isoModeReading = ViewBindings.findChildViewById(rootView, id);
      if (isoModeReading == null) {
        break missingId;
      }

      id = R.id.iso_mode_relax;
      TextView isoModeRelax = ViewBindings.findChildViewById(rootView, id);
      if (isoModeRelax == null) {
        break missingId;
      }

      id = R.id.iso_mode_steady;
      TextView isoModeSteady = ViewBindings.findChildViewById(rootView, id);
      if (isoModeSteady == null) {
        break missingId;
      }

      id = R.id.iso_mode_stroll;
      TextView isoModeStroll = ViewBindings.findChildViewById(rootView, id);
      if (isoModeStroll == null) {
        break missingId;
      }

      id = R.id.iso_mode_uplift;
      TextView isoModeUplift = ViewBindings.findChildViewById(rootView, id);
      if (isoModeUplift == null) {
        break missingId;
      }

      // Container lookups follow the same pattern as the widgets. Nothing here checks what
      // children a container holds.
      id = R.id.iso_preset_container;
      LinearLayout isoPresetContainer = ViewBindings.findChildViewById(rootView, id);
      if (isoPresetContainer == null) {
        break missingId;
      }

      id = R.id.iso_seek_ambient_volume;
      SeekBar isoSeekAmbientVolume = ViewBindings.findChildViewById(rootView, id);
      if (isoSeekAmbientVolume == null) {
        break missingId;
      }

      id = R.id.iso_seek_carrier;
      SeekBar isoSeekCarrier = ViewBindings.findChildViewById(rootView, id);
      if (isoSeekCarrier == null) {
        break missingId;
      }

      id = R.id.iso_seek_duty;
      SeekBar isoSeekDuty = ViewBindings.findChildViewById(rootView, id);
      if (isoSeekDuty == null) {
        break missingId;
      }

      id = R.id.iso_seek_fade_in;
      SeekBar isoSeekFadeIn = ViewBindings.findChildViewById(rootView, id);
      if (isoSeekFadeIn == null) {
        break missingId;
      }

      id = R.id.iso_seek_fade_out;
      SeekBar isoSeekFadeOut = ViewBindings.findChildViewById(rootView, id);
      if (isoSeekFadeOut == null) {
        break missingId;
      }

      id = R.id.iso_seek_pulse;
      SeekBar isoSeekPulse = ViewBindings.findChildViewById(rootView, id);
      if (isoSeekPulse == null) {
        break missingId;
      }

      id = R.id.iso_seek_volume;
      SeekBar isoSeekVolume = ViewBindings.findChildViewById(rootView, id);
      if (isoSeekVolume == null) {
        break missingId;
      }

      id = R.id.iso_spinner_ambient;
      Spinner isoSpinnerAmbient = ViewBindings.findChildViewById(rootView, id);
      if (isoSpinnerAmbient == null) {
        break missingId;
      }

      id = R.id.iso_spinner_session;
      Spinner isoSpinnerSession = ViewBindings.findChildViewById(rootView, id);
      if (isoSpinnerSession == null) {
        break missingId;
      }

      id = R.id.iso_toolbar_title;
      TextView isoToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (isoToolbarTitle == null) {
        break missingId;
      }

      id = R.id.iso_tv_carrier;
      TextView isoTvCarrier = ViewBindings.findChildViewById(rootView, id);
      if (isoTvCarrier == null) {
        break missingId;
      }

      id = R.id.iso_tv_mode_hint;
      TextView isoTvModeHint = ViewBindings.findChildViewById(rootView, id);
      if (isoTvModeHint == null) {
        break missingId;
      }

      id = R.id.iso_tv_mode_name;
      TextView isoTvModeName = ViewBindings.findChildViewById(rootView, id);
      if (isoTvModeName == null) {
        break missingId;
      }

      id = R.id.iso_tv_pulse_big;
      TextView isoTvPulseBig = ViewBindings.findChildViewById(rootView, id);
      if (isoTvPulseBig == null) {
        break missingId;
      }

      id = R.id.iso_tv_status;
      TextView isoTvStatus = ViewBindings.findChildViewById(rootView, id);
      if (isoTvStatus == null) {
        break missingId;
      }

      id = R.id.iso_tv_vip_hint;
      TextView isoTvVipHint = ViewBindings.findChildViewById(rootView, id);
      if (isoTvVipHint == null) {
        break missingId;
      }

      id = R.id.iso_vip_banner;
      LinearLayout isoVipBanner = ViewBindings.findChildViewById(rootView, id);
      if (isoVipBanner == null) {
        break missingId;
      }

      // The custom visualizer class had to load for the layout to inflate at all. A null here
      // therefore means only that the id is missing.
      id = R.id.iso_visual;
      IsochronicVisualizerView isoVisual = ViewBindings.findChildViewById(rootView, id);
      if (isoVisual == null) {
        break missingId;
      }

      id = R.id.iso_wave_sine;
      TextView isoWaveSine = ViewBindings.findChildViewById(rootView, id);
      if (isoWaveSine == null) {
        break missingId;
      }

      id = R.id.iso_wave_soft;
      TextView isoWaveSoft = ViewBindings.findChildViewById(rootView, id);
      if (isoWaveSoft == null) {
        break missingId;
      }

      id = R.id.iso_wave_square;
      TextView isoWaveSquare = ViewBindings.findChildViewById(rootView, id);
      if (isoWaveSquare == null) {
        break missingId;
      }

      id = R.id.iso_wave_triangle;
      TextView isoWaveTriangle = ViewBindings.findChildViewById(rootView, id);
      if (isoWaveTriangle == null) {
        break missingId;
      }

      // Reached only when all 48 lookups succeeded. The cast of rootView still throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityIsochronicTonesBinding((LinearLayout) rootView, isoBtnHelp,
          isoBtnPlayPause, isoBtnStop, isoBtnTimer, isoBtnVipOpen, isoIvBack, isoLblAmbientVolume,
          isoLblCarrier, isoLblDuty, isoLblFadeIn, isoLblFadeOut, isoLblPulse, isoLblVolume,
          isoModeCreative, isoModeCustom, isoModeFlow, isoModeFocus, isoModeMeditation,
          isoModeMicro, isoModeNight, isoModeReading, isoModeRelax, isoModeSteady, isoModeStroll,
          isoModeUplift, isoPresetContainer, isoSeekAmbientVolume, isoSeekCarrier, isoSeekDuty,
          isoSeekFadeIn, isoSeekFadeOut, isoSeekPulse, isoSeekVolume, isoSpinnerAmbient,
          isoSpinnerSession, isoToolbarTitle, isoTvCarrier, isoTvModeHint, isoTvModeName,
          isoTvPulseBig, isoTvStatus, isoTvVipHint, isoVipBanner, isoVisual, isoWaveSine,
          isoWaveSoft, isoWaveSquare, isoWaveTriangle);
    }
    // getResourceName turns the numeric id into its full name for the message, for example
    // com.zenviria.hzsound:id/iso_btn_help. It throws Resources.NotFoundException if the id has no
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so callers need no throws
    // clause. Binding either succeeds completely or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
