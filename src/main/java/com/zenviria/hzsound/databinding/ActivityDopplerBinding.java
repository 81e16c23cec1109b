/*
 * Binds the views of the activity_doppler layout into one object of typed, non-null references.
 * inflate builds the view tree from the layout resource, can add it to a parent, and then hands
 * the root to bind. bind looks up every required child by id and calls the private constructor
 * only once all of them are found, so a built instance never holds a null view. A missing child
 * stops binding with a NullPointerException that names its resource. The root must be a
 * LinearLayout, because bind casts it to one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.doppler.DopplerAnimationView;
import com.zenviria.hzsound.ui.laboratory.doppler.DopplerChartView;

/**
 * Instances are immutable: every field is final and is assigned once in the private constructor.
 * bind is the only code here that calls that constructor, so callers get an instance through
 * inflate or bind.
 */
public final class ActivityDopplerBinding implements ViewBinding {
  /**
   * This is the top view of the inflated layout. It is kept private and exposed only through
   * getRoot, and it is typed LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a custom view. bind accepts that class or a subclass under R.id.animation_view; any
   * other class under that id fails at the typed assignment.
   */
  @NonNull
  public final DopplerAnimationView animationView;

  @NonNull
  public final TextView btnPlay;

  /**
   * The ten btnPreset fields are LinearLayout containers, not TextView buttons, so click handling
   * and styling go through the container. The ambulance and train presets have a container but no
   * matching tvVip label field.
   */
  @NonNull
  public final LinearLayout btnPresetAirplane;

  @NonNull
  public final LinearLayout btnPresetAmbulance;

  @NonNull
  public final LinearLayout btnPresetBicycle;

  @NonNull
  public final LinearLayout btnPresetFireTruck;

  @NonNull
  public final LinearLayout btnPresetHelicopter;

  @NonNull
  public final LinearLayout btnPresetMotorcycle;

  @NonNull
  public final LinearLayout btnPresetPoliceCar;

  @NonNull
  public final LinearLayout btnPresetRacecar;

  @NonNull
  public final LinearLayout btnPresetShip;

  @NonNull
  public final LinearLayout btnPresetTrain;

  @NonNull
  public final LinearLayout btnSave;

  /**
   * The three waveform choices are plain TextView instances, unlike btnSave and the presets, which
   * are LinearLayout containers.
   */
  @NonNull
  public final TextView btnWaveSine;

  @NonNull
  public final TextView btnWaveSquare;

  @NonNull
  public final TextView btnWaveTriangle;

  @NonNull
  public final DopplerChartView chartView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHelp;

  /**
   * This class sets no range, progress or listener on the three seek bars, so each keeps whatever
   * the layout declares.
   */
  @NonNull
  public final SeekBar seekDist;

  @NonNull
  public final SeekBar seekFreq;

  @NonNull
  public final SeekBar seekSpeed;

  @NonNull
  public final TextView tvApproachState;

  @NonNull
  public final TextView tvDistValue;

  @NonNull
  public final TextView tvFreqRatio;

  @NonNull
  public final TextView tvFreqValue;

  @NonNull
  public final TextView tvObservedFreq;

  @NonNull
  public final TextView tvPresetVipTag;

  @NonNull
  public final TextView tvSaveVipTag;

  @NonNull
  public final TextView tvSpeedValue;

  @NonNull
  public final TextView tvTitle;

  /**
   * There are eight tvVip labels, one for each preset named in the field names. Each is a separate
   * required view, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final TextView tvVipAirplane;

  @NonNull
  public final TextView tvVipBicycle;

  @NonNull
  public final TextView tvVipFireTruck;

  @NonNull
  public final TextView tvVipHelicopter;

  @NonNull
  public final TextView tvVipMotorcycle;

  @NonNull
  public final TextView tvVipPoliceCar;

  @NonNull
  public final TextView tvVipRacecar;

  @NonNull
  public final TextView tvVipShip;

  /**
   * The parameter order must match the argument list in bind exactly. Many neighbouring parameters
   * share the TextView or LinearLayout type, so swapping two would still compile and would wire
   * the wrong views into the fields.
   */
  private ActivityDopplerBinding(@NonNull LinearLayout rootView,
      @NonNull DopplerAnimationView animationView, @NonNull TextView btnPlay,
      @NonNull LinearLayout btnPresetAirplane, @NonNull LinearLayout btnPresetAmbulance,
      @NonNull LinearLayout btnPresetBicycle, @NonNull LinearLayout btnPresetFireTruck,
      @NonNull LinearLayout btnPresetHelicopter, @NonNull LinearLayout btnPresetMotorcycle,
      @NonNull LinearLayout btnPresetPoliceCar, @NonNull LinearLayout btnPresetRacecar,
      @NonNull LinearLayout btnPresetShip, @NonNull LinearLayout btnPresetTrain,
      @NonNull LinearLayout btnSave, @NonNull TextView btnWaveSine, @NonNull TextView btnWaveSquare,
      @NonNull TextView btnWaveTriangle, @NonNull DopplerChartView chartView,
      @NonNull ImageView ivBack, @NonNull ImageView ivHelp, @NonNull SeekBar seekDist,
      @NonNull SeekBar seekFreq, @NonNull SeekBar seekSpeed, @NonNull TextView tvApproachState,
      @NonNull TextView tvDistValue, @NonNull TextView tvFreqRatio, @NonNull TextView tvFreqValue,
      @NonNull TextView tvObservedFreq, @NonNull TextView tvPresetVipTag,
      @NonNull TextView tvSaveVipTag, @NonNull TextView tvSpeedValue, @NonNull TextView tvTitle,
      @NonNull TextView tvVipAirplane, @NonNull TextView tvVipBicycle,
      @NonNull TextView tvVipFireTruck, @NonNull TextView tvVipHelicopter,
      @NonNull TextView tvVipMotorcycle, @NonNull TextView tvVipPoliceCar,
      @NonNull TextView tvVipRacecar, @NonNull TextView tvVipShip) {
    // These are plain assignments with no checks. The non-null guarantee comes from the lookups in
    // bind, not from here.
    this.rootView = rootView;
    this.animationView = animationView;
    this.btnPlay = btnPlay;
    this.btnPresetAirplane = btnPresetAirplane;
    this.btnPresetAmbulance = btnPresetAmbulance;
    this.btnPresetBicycle = btnPresetBicycle;
    this.btnPresetFireTruck = btnPresetFireTruck;
    this.btnPresetHelicopter = btnPresetHelicopter;
    this.btnPresetMotorcycle = btnPresetMotorcycle;
    this.btnPresetPoliceCar = btnPresetPoliceCar;
    this.btnPresetRacecar = btnPresetRacecar;
    this.btnPresetShip = btnPresetShip;
    this.btnPresetTrain = btnPresetTrain;
    this.btnSave = btnSave;
    this.btnWaveSine = btnWaveSine;
    this.btnWaveSquare = btnWaveSquare;
    this.btnWaveTriangle = btnWaveTriangle;
    this.chartView = chartView;
    this.ivBack = ivBack;
    this.ivHelp = ivHelp;
    this.seekDist = seekDist;
    this.seekFreq = seekFreq;
    this.seekSpeed = seekSpeed;
    this.tvApproachState = tvApproachState;
    this.tvDistValue = tvDistValue;
    this.tvFreqRatio = tvFreqRatio;
    this.tvFreqValue = tvFreqValue;
    this.tvObservedFreq = tvObservedFreq;
    this.tvPresetVipTag = tvPresetVipTag;
    this.tvSaveVipTag = tvSaveVipTag;
    this.tvSpeedValue = tvSpeedValue;
    this.tvTitle = tvTitle;
    this.tvVipAirplane = tvVipAirplane;
    this.tvVipBicycle = tvVipBicycle;
    this.tvVipFireTruck = tvVipFireTruck;
    this.tvVipHelicopter = tvVipHelicopter;
    this.tvVipMotorcycle = tvVipMotorcycle;
    this.tvVipPoliceCar = tvVipPoliceCar;
    this.tvVipRacecar = tvVipRacecar;
    this.tvVipShip = tvVipShip;
  }

  /**
   * The covariant return type narrows the View of ViewBinding to LinearLayout, so callers can use
   * the root as a LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a parent and is not
   * attached anywhere. The caller has to place it in a hierarchy.
   */
  @NonNull
  public static ActivityDopplerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDopplerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that LayoutInflater can generate the root's layout parameters
    // from it. Attachment is forced off here and, if requested, is done explicitly by addView
    // below.
    View root = inflater.inflate(R.layout.activity_doppler, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    // If it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment. If the layout lacks a required view, the root has already been
    // added to parent when the NullPointerException is thrown.
    return bind(root);
  }

  /**
   * Also takes a root that was inflated elsewhere. Once every lookup succeeds, the final cast
   * throws ClassCastException unless rootView is a LinearLayout. A view with the expected id but
   * the wrong class throws ClassCastException at its typed assignment instead of being reported as
   * missing.
   */
  @NonNull
  public static ActivityDopplerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id so it can be reported.
    int id;
    // The labelled block acts as a jump: each break skips the return and falls through to the
    // throw below, so that throw runs only when some lookup returned null.
    missingId: {
      // The lookups run in constructor-parameter order. If both btn_play and tv_title are absent,
      // id still holds btn_play when the break fires, so only btn_play is named in the message.
      id = R.id.animation_view;
      DopplerAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btn_play;
      TextView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_preset_airplane;
      LinearLayout btnPresetAirplane = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetAirplane == null) {
        break missingId;
      }

      id = R.id.btn_preset_ambulance;
      LinearLayout btnPresetAmbulance = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetAmbulance == null) {
        break missingId;
      }

      id = R.id.btn_preset_bicycle;
      LinearLayout btnPresetBicycle = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetBicycle == null) {
        break missingId;
      }

      id = R.id.btn_preset_fire_truck;
      LinearLayout btnPresetFireTruck = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetFireTruck == null) {
        break missingId;
      }

      id = R.id.btn_preset_helicopter;
      LinearLayout btnPresetHelicopter = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetHelicopter == null) {
        break missingId;
      }

      id = R.id.btn_preset_motorcycle;
      LinearLayout btnPresetMotorcycle = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetMotorcycle == null) {
        break missingId;
      }

      id = R.id.btn_preset_police_car;
      LinearLayout btnPresetPoliceCar = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetPoliceCar == null) {
        break missingId;
      }

      id = R.id.btn_preset_racecar;
      LinearLayout btnPresetRacecar = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetRacecar == null) {
        break missingId;
      }

      id = R.id.btn_preset_ship;
      LinearLayout btnPresetShip = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetShip == null) {
        break missingId;
      }

      id = R.id.btn_preset_train;
      LinearLayout btnPresetTrain = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetTrain == null) {
        break missingId;
      }

      id = R.id.btn_save;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_wave_sine;
      TextView btnWaveSine = ViewBindings.findChildViewById(rootView, id);
      if (btnWaveSine == null) {
        break missingId;
      }

      id = R.id.btn_wave_square;
      TextView btnWaveSquare = ViewBindings.findChildViewById(rootView, id);
      if (btnWaveSquare == null) {
        break missingId;
      }

      id = R.id.btn_wave_triangle;
      TextView btnWaveTriangle = ViewBindings.findChildViewById(rootView, id);
      if (btnWaveTriangle == null) {
        break missingId;
      }

      // The second custom view of the layout. As with animationView, it must be DopplerChartView
      // or a subclass.
      id = R.id.chart_view;
      DopplerChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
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

      // No view in this class is optional. Every layout variant of activity_doppler, such as one
      // per orientation or screen size, must contain every one of these ids, or bind fails for
      // that configuration.
      id = R.id.seek_dist;
      SeekBar seekDist = ViewBindings.findChildViewById(rootView, id);
      if (seekDist == null) {
        break missingId;
      }

      id = R.id.seek_freq;
      SeekBar seekFreq = ViewBindings.findChildViewById(rootView, id);
      if (seekFreq == null) {
        break missingId;
      }

      id = R.id.seek_speed;
      SeekBar seekSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekSpeed == null) {
        break missingId;
      }

      id = R.id.tv_approach_state;
      TextView tvApproachState = ViewBindings.findChildViewById(rootView, id);
      if (tvApproachState == null) {
        break missingId;
      }

      id = R.id.tv_dist_value;
      TextView tvDistValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDistValue == null) {
        break missingId;
      }

      id = R.id.tv_freq_ratio;
      TextView tvFreqRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqRatio == null) {
        break missingId;
      }

      id = R.id.tv_freq_value;
      TextView tvFreqValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqValue == null) {
        break missingId;
      }

      id = R.id.tv_observed_freq;
      TextView tvObservedFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvObservedFreq == null) {
        break missingId;
      }

      // tv_preset_vip_tag and tv_save_vip_tag are ids separate from the eight tv_vip labels
      // checked below, and both are required as well.
      id = R.id.tv_preset_vip_tag;
      TextView tvPresetVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetVipTag == null) {
        break missingId;
      }

      id = R.id.tv_save_vip_tag;
      TextView tvSaveVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveVipTag == null) {
        break missingId;
      }

      id = R.id.tv_speed_value;
      TextView tvSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_airplane;
      TextView tvVipAirplane = ViewBindings.findChildViewById(rootView, id);
      if (tvVipAirplane == null) {
        break missingId;
      }

      id = R.id.tv_vip_bicycle;
      TextView tvVipBicycle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBicycle == null) {
        break missingId;
      }

      id = R.id.tv_vip_fire_truck;
      TextView tvVipFireTruck = ViewBindings.findChildViewById(rootView, id);
      if (tvVipFireTruck == null) {
        break missingId;
      }

      id = R.id.tv_vip_helicopter;
      TextView tvVipHelicopter = ViewBindings.findChildViewById(rootView, id);
      if (tvVipHelicopter == null) {
        break missingId;
      }

      id = R.id.tv_vip_motorcycle;
      TextView tvVipMotorcycle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipMotorcycle == null) {
        break missingId;
      }

      id = R.id.tv_vip_police_car;
      TextView tvVipPoliceCar = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPoliceCar == null) {
        break missingId;
      }

      id = R.id.tv_vip_racecar;
      TextView tvVipRacecar = ViewBindings.findChildViewById(rootView, id);
      if (tvVipRacecar == null) {
        break missingId;
      }

      // This is the last lookup. If it fails, id still holds R.id.tv_vip_ship, so the message
      // names tv_vip_ship.
      id = R.id.tv_vip_ship;
      TextView tvVipShip = ViewBindings.findChildViewById(rootView, id);
      if (tvVipShip == null) {
        break missingId;
      }

      // Reached only after all lookups succeeded. Every argument is non-null, which is what lets
      // the @NonNull fields hold.
      return new ActivityDopplerBinding((LinearLayout) rootView, animationView, btnPlay,
          btnPresetAirplane, btnPresetAmbulance, btnPresetBicycle, btnPresetFireTruck,
          btnPresetHelicopter, btnPresetMotorcycle, btnPresetPoliceCar, btnPresetRacecar,
          btnPresetShip, btnPresetTrain, btnSave, btnWaveSine, btnWaveSquare, btnWaveTriangle,
          chartView, ivBack, ivHelp, seekDist, seekFreq, seekSpeed, tvApproachState, tvDistValue,
          tvFreqRatio, tvFreqValue, tvObservedFreq, tvPresetVipTag, tvSaveVipTag, tvSpeedValue,
          tvTitle, tvVipAirplane, tvVipBicycle, tvVipFireTruck, tvVipHelicopter, tvVipMotorcycle,
          tvVipPoliceCar, tvVipRacecar, tvVipShip);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like id/tv_title rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception, so it propagates out of bind, and out of inflate when
    // bind was called from there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
