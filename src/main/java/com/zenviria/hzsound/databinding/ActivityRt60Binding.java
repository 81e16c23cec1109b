/*
 * Wraps the activity_rt60 layout in a typed holder: inflate builds the view tree from that layout
 * and hands its root to bind, and bind finds every required child by ID and passes them all to the
 * private constructor. The result exposes the root plus one final reference per child, covering
 * controls, text fields, state containers and the two custom views DecayCurveView and
 * RT60ResultView. A binding only comes into being after every lookup has succeeded, so all of its
 * references are present from the start. If any required view is missing, bind throws instead of
 * returning a partial holder.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.analyzer.rt60.DecayCurveView;
import com.zenviria.hzsound.ui.laboratory.analyzer.rt60.RT60ResultView;

/**
 * Holds references only and keeps no other state; code that uses the binding reads these fields to
 * update the screen.
 */
public final class ActivityRt60Binding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts whatever view it is given to
   * LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and assigned exactly once in the constructor, and none is null,
   * because bind throws rather than construct a binding when any lookup fails.
   */
  @NonNull
  public final TextView btnAcousticScore;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final TextView btnBandDiagnosis;

  @NonNull
  public final TextView btnHistory;

  @NonNull
  public final TextView btnHistoryCompare;

  @NonNull
  public final TextView btnReference;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView btnSpaceSimulation;

  /**
   * Found by ID like every other child here; being a container does not make it the root.
   */
  @NonNull
  public final LinearLayout contentContainer;

  /**
   * The declared type is the custom DecayCurveView, so the view at this ID must be that class (or
   * a subclass), or the generic lookup's assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final DecayCurveView decayCurveView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final LinearLayout llFeatureButtons;

  @NonNull
  public final LinearLayout llSnrTable;

  /**
   * Typed as ProgressBar, so the layout must place a ProgressBar or subclass at this ID.
   */
  @NonNull
  public final ProgressBar progressCalibrate;

  /**
   * Declared as plain View, so any view class at this ID satisfies the lookup.
   */
  @NonNull
  public final View pulseIndicator;

  /**
   * Custom RT60ResultView; the same type rule as decayCurveView applies to its lookup.
   */
  @NonNull
  public final RT60ResultView rt60ResultView;

  /**
   * One of six LinearLayout fields whose names begin with state; this class only holds them and
   * never changes their visibility or content.
   */
  @NonNull
  public final LinearLayout stateCalculating;

  @NonNull
  public final LinearLayout stateCalibrate;

  @NonNull
  public final LinearLayout stateMeasuring;

  @NonNull
  public final LinearLayout statePrepare;

  @NonNull
  public final LinearLayout stateReady;

  @NonNull
  public final LinearLayout stateResult;

  @NonNull
  public final TextView tvBandDetail;

  @NonNull
  public final TextView tvCalculating;

  @NonNull
  public final TextView tvCalibrateDone;

  @NonNull
  public final TextView tvCalibrating;

  @NonNull
  public final TextView tvEdtValue;

  @NonNull
  public final TextView tvEvaluation;

  @NonNull
  public final TextView tvMeasuring;

  @NonNull
  public final TextView tvNoiseFloor;

  @NonNull
  public final TextView tvOverallRt60;

  @NonNull
  public final TextView tvPrepareHint;

  @NonNull
  public final TextView tvPrepareStep1;

  @NonNull
  public final TextView tvPrepareStep2;

  @NonNull
  public final TextView tvPrepareStep3;

  @NonNull
  public final TextView tvPrepareStep4;

  @NonNull
  public final TextView tvPrepareTitle;

  @NonNull
  public final TextView tvReadyHint;

  @NonNull
  public final TextView tvRoomType;

  @NonNull
  public final TextView tvSuggestion;

  @NonNull
  public final TextView tvT20Value;

  @NonNull
  public final TextView tvT30Value;

  /**
   * Private, so bind is the only way to get an instance, and every instance has passed all
   * forty-four lookups.
   */
  private ActivityRt60Binding(@NonNull LinearLayout rootView, @NonNull TextView btnAcousticScore,
      @NonNull TextView btnAction, @NonNull TextView btnBandDiagnosis,
      @NonNull TextView btnHistory, @NonNull TextView btnHistoryCompare,
      @NonNull TextView btnReference, @NonNull TextView btnSave, @NonNull TextView btnShare,
      @NonNull TextView btnSpaceSimulation, @NonNull LinearLayout contentContainer,
      @NonNull DecayCurveView decayCurveView, @NonNull ImageView ivBack, @NonNull ImageView ivHelp,
      @NonNull LinearLayout llFeatureButtons, @NonNull LinearLayout llSnrTable,
      @NonNull ProgressBar progressCalibrate, @NonNull View pulseIndicator,
      @NonNull RT60ResultView rt60ResultView, @NonNull LinearLayout stateCalculating,
      @NonNull LinearLayout stateCalibrate, @NonNull LinearLayout stateMeasuring,
      @NonNull LinearLayout statePrepare, @NonNull LinearLayout stateReady,
      @NonNull LinearLayout stateResult, @NonNull TextView tvBandDetail,
      @NonNull TextView tvCalculating, @NonNull TextView tvCalibrateDone,
      @NonNull TextView tvCalibrating, @NonNull TextView tvEdtValue, @NonNull TextView tvEvaluation,
      @NonNull TextView tvMeasuring, @NonNull TextView tvNoiseFloor, @NonNull TextView tvOverallRt60,
      @NonNull TextView tvPrepareHint, @NonNull TextView tvPrepareStep1,
      @NonNull TextView tvPrepareStep2, @NonNull TextView tvPrepareStep3,
      @NonNull TextView tvPrepareStep4, @NonNull TextView tvPrepareTitle,
      @NonNull TextView tvReadyHint, @NonNull TextView tvRoomType, @NonNull TextView tvSuggestion,
      @NonNull TextView tvT20Value, @NonNull TextView tvT30Value) {
    // Most parameters share the type TextView, so swapping two arguments in bind's call would
    // still compile while wiring the wrong views; keep the parameter order and the call's argument
    // order identical.
    this.rootView = rootView;
    this.btnAcousticScore = btnAcousticScore;
    this.btnAction = btnAction;
    this.btnBandDiagnosis = btnBandDiagnosis;
    this.btnHistory = btnHistory;
    this.btnHistoryCompare = btnHistoryCompare;
    this.btnReference = btnReference;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.btnSpaceSimulation = btnSpaceSimulation;
    this.contentContainer = contentContainer;
    this.decayCurveView = decayCurveView;
    this.ivBack = ivBack;
    this.ivHelp = ivHelp;
    this.llFeatureButtons = llFeatureButtons;
    this.llSnrTable = llSnrTable;
    this.progressCalibrate = progressCalibrate;
    this.pulseIndicator = pulseIndicator;
    this.rt60ResultView = rt60ResultView;
    this.stateCalculating = stateCalculating;
    this.stateCalibrate = stateCalibrate;
    this.stateMeasuring = stateMeasuring;
    this.statePrepare = statePrepare;
    this.stateReady = stateReady;
    this.stateResult = stateResult;
    this.tvBandDetail = tvBandDetail;
    this.tvCalculating = tvCalculating;
    this.tvCalibrateDone = tvCalibrateDone;
    this.tvCalibrating = tvCalibrating;
    this.tvEdtValue = tvEdtValue;
    this.tvEvaluation = tvEvaluation;
    this.tvMeasuring = tvMeasuring;
    this.tvNoiseFloor = tvNoiseFloor;
    this.tvOverallRt60 = tvOverallRt60;
    this.tvPrepareHint = tvPrepareHint;
    this.tvPrepareStep1 = tvPrepareStep1;
    this.tvPrepareStep2 = tvPrepareStep2;
    this.tvPrepareStep3 = tvPrepareStep3;
    this.tvPrepareStep4 = tvPrepareStep4;
    this.tvPrepareTitle = tvPrepareTitle;
    this.tvReadyHint = tvReadyHint;
    this.tvRoomType = tvRoomType;
    this.tvSuggestion = tvSuggestion;
    this.tvT20Value = tvT20Value;
    this.tvT30Value = tvT30Value;
  }

  /**
   * Satisfies ViewBinding and narrows the return type to LinearLayout, so callers get the layout
   * type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the inflated tree stands alone and gets no layout
   * params from a parent.
   */
  @NonNull
  public static ActivityRt60Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it.
   */
  @NonNull
  public static ActivityRt60Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching, so the parent is used only to produce layout
    // params; attaching happens as a separate step below.
    View root = inflater.inflate(R.layout.activity_rt60, parent, false);
    // Adding the root by hand after inflating gives the same result as letting the inflater attach
    // it, while keeping the returned root equal to the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after any attach; they search only under root, so adding root to the parent does
    // not change which views bind finds.
    return bind(root);
  }

  /**
   * Usable on its own for a view tree inflated elsewhere, provided that tree came from a layout
   * with the same IDs and types.
   */
  @NonNull
  public static ActivityRt60Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error code
    // below; reaching the end of the block normally means every lookup succeeded.
    missingId: {
      // id is set before each search, so after a break it still holds the ID that failed; for
      // example, if tv_edt_value is absent, id equals R.id.tv_edt_value when control leaves the
      // block.
      id = R.id.btn_acoustic_score;
      TextView btnAcousticScore = ViewBindings.findChildViewById(rootView, id);
      if (btnAcousticScore == null) {
        break missingId;
      }

      id = R.id.btn_action;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btn_band_diagnosis;
      TextView btnBandDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (btnBandDiagnosis == null) {
        break missingId;
      }

      id = R.id.btn_history;
      TextView btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_history_compare;
      TextView btnHistoryCompare = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryCompare == null) {
        break missingId;
      }

      id = R.id.btn_reference;
      TextView btnReference = ViewBindings.findChildViewById(rootView, id);
      if (btnReference == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_space_simulation;
      TextView btnSpaceSimulation = ViewBindings.findChildViewById(rootView, id);
      if (btnSpaceSimulation == null) {
        break missingId;
      }

      // Containers are looked up exactly like leaf views; finding contentContainer does not narrow
      // the search for later IDs, which still start from rootView.
      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.decay_curve_view;
      DecayCurveView decayCurveView = ViewBindings.findChildViewById(rootView, id);
      if (decayCurveView == null) {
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

      id = R.id.ll_feature_buttons;
      LinearLayout llFeatureButtons = ViewBindings.findChildViewById(rootView, id);
      if (llFeatureButtons == null) {
        break missingId;
      }

      id = R.id.ll_snr_table;
      LinearLayout llSnrTable = ViewBindings.findChildViewById(rootView, id);
      if (llSnrTable == null) {
        break missingId;
      }

      id = R.id.progress_calibrate;
      ProgressBar progressCalibrate = ViewBindings.findChildViewById(rootView, id);
      if (progressCalibrate == null) {
        break missingId;
      }

      id = R.id.pulse_indicator;
      View pulseIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pulseIndicator == null) {
        break missingId;
      }

      id = R.id.rt60_result_view;
      RT60ResultView rt60ResultView = ViewBindings.findChildViewById(rootView, id);
      if (rt60ResultView == null) {
        break missingId;
      }

      id = R.id.state_calculating;
      LinearLayout stateCalculating = ViewBindings.findChildViewById(rootView, id);
      if (stateCalculating == null) {
        break missingId;
      }

      id = R.id.state_calibrate;
      LinearLayout stateCalibrate = ViewBindings.findChildViewById(rootView, id);
      if (stateCalibrate == null) {
        break missingId;
      }

      id = R.id.state_measuring;
      LinearLayout stateMeasuring = ViewBindings.findChildViewById(rootView, id);
      if (stateMeasuring == null) {
        break missingId;
      }

      id = R.id.state_prepare;
      LinearLayout statePrepare = ViewBindings.findChildViewById(rootView, id);
      if (statePrepare == null) {
        break missingId;
      }

      id = R.id.state_ready;
      LinearLayout stateReady = ViewBindings.findChildViewById(rootView, id);
      if (stateReady == null) {
        break missingId;
      }

      id = R.id.state_result;
      LinearLayout stateResult = ViewBindings.findChildViewById(rootView, id);
      if (stateResult == null) {
        break missingId;
      }

      id = R.id.tv_band_detail;
      TextView tvBandDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvBandDetail == null) {
        break missingId;
      }

      id = R.id.tv_calculating;
      TextView tvCalculating = ViewBindings.findChildViewById(rootView, id);
      if (tvCalculating == null) {
        break missingId;
      }

      id = R.id.tv_calibrate_done;
      TextView tvCalibrateDone = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibrateDone == null) {
        break missingId;
      }

      id = R.id.tv_calibrating;
      TextView tvCalibrating = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibrating == null) {
        break missingId;
      }

      id = R.id.tv_edt_value;
      TextView tvEdtValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEdtValue == null) {
        break missingId;
      }

      id = R.id.tv_evaluation;
      TextView tvEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluation == null) {
        break missingId;
      }

      id = R.id.tv_measuring;
      TextView tvMeasuring = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasuring == null) {
        break missingId;
      }

      id = R.id.tv_noise_floor;
      TextView tvNoiseFloor = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseFloor == null) {
        break missingId;
      }

      id = R.id.tv_overall_rt60;
      TextView tvOverallRt60 = ViewBindings.findChildViewById(rootView, id);
      if (tvOverallRt60 == null) {
        break missingId;
      }

      id = R.id.tv_prepare_hint;
      TextView tvPrepareHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepareHint == null) {
        break missingId;
      }

      id = R.id.tv_prepare_step1;
      TextView tvPrepareStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepareStep1 == null) {
        break missingId;
      }

      id = R.id.tv_prepare_step2;
      TextView tvPrepareStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepareStep2 == null) {
        break missingId;
      }

      id = R.id.tv_prepare_step3;
      TextView tvPrepareStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepareStep3 == null) {
        break missingId;
      }

      id = R.id.tv_prepare_step4;
      TextView tvPrepareStep4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepareStep4 == null) {
        break missingId;
      }

      id = R.id.tv_prepare_title;
      TextView tvPrepareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepareTitle == null) {
        break missingId;
      }

      id = R.id.tv_ready_hint;
      TextView tvReadyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvReadyHint == null) {
        break missingId;
      }

      id = R.id.tv_room_type;
      TextView tvRoomType = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomType == null) {
        break missingId;
      }

      id = R.id.tv_suggestion;
      TextView tvSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestion == null) {
        break missingId;
      }

      id = R.id.tv_t20_value;
      TextView tvT20Value = ViewBindings.findChildViewById(rootView, id);
      if (tvT20Value == null) {
        break missingId;
      }

      id = R.id.tv_t30_value;
      TextView tvT30Value = ViewBindings.findChildViewById(rootView, id);
      if (tvT30Value == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even though every
      // child lookup succeeded.
      return new ActivityRt60Binding((LinearLayout) rootView, btnAcousticScore, btnAction,
          btnBandDiagnosis, btnHistory, btnHistoryCompare, btnReference, btnSave, btnShare,
          btnSpaceSimulation, contentContainer, decayCurveView, ivBack, ivHelp, llFeatureButtons,
          llSnrTable, progressCalibrate, pulseIndicator, rt60ResultView, stateCalculating,
          stateCalibrate, stateMeasuring, statePrepare, stateReady, stateResult, tvBandDetail,
          tvCalculating, tvCalibrateDone, tvCalibrating, tvEdtValue, tvEvaluation, tvMeasuring,
          tvNoiseFloor, tvOverallRt60, tvPrepareHint, tvPrepareStep1, tvPrepareStep2,
          tvPrepareStep3, tvPrepareStep4, tvPrepareTitle, tvReadyHint, tvRoomType, tvSuggestion,
          tvT20Value, tvT30Value);
    }
    // Reached only through a break, so id names the first missing view in lookup order, not
    // necessarily the only one.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as NullPointerException carrying the resource name from getResourceName,
    // which reads more clearly than a raw integer ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
