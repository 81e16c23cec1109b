/*
 * Gives typed, final references to the fourteen required child views of the
 * activity_voice_gender_training layout, including a PitchChartView, a RadioGroup with two
 * RadioButtons and several TextViews. Both inflate overloads create the layout and hand its root
 * to bind, which can also be called on a view tree inflated elsewhere. bind looks up each id
 * beneath the root in a fixed order and calls the private constructor only once all of them
 * resolve. The first absent id ends binding with a NullPointerException that names that resource,
 * so a partly filled binding is never returned.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.membership.PitchChartView;

/**
 * The constructor is private, so instances come only from bind, and the LinearLayout root
 * satisfies the ViewBinding getRoot contract.
 */
public final class ActivityVoiceGenderTrainingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnResetChart;

  @NonNull
  public final TextView btnSave;

  /**
   * 开始 / 暂停按钮。
   */
  @NonNull
  public final TextView btnStartStop;

  @NonNull
  public final TextView btnViewHistory;

  /**
   * 频率图表控件。
   */
  @NonNull
  public final PitchChartView pitchChart;

  @NonNull
  public final RadioButton rbTargetFemale;

  @NonNull
  public final RadioButton rbTargetMale;

  /**
   * 目标性别选择。
   */
  @NonNull
  public final RadioGroup rgTarget;

  /**
   * The toolbar is typed as plain View, so callers need their own cast for anything beyond View
   * methods.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvAvgHz;

  @NonNull
  public final TextView tvCurrentHz;

  @NonNull
  public final TextView tvMinMax;

  @NonNull
  public final TextView tvResultLabel;

  @NonNull
  public final TextView tvSuggestion;

  /**
   * Stores the references without checks; bind has already found each one non-null on the only
   * path that reaches here, which is what backs the NonNull annotations.
   */
  private ActivityVoiceGenderTrainingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnResetChart, @NonNull TextView btnSave, @NonNull TextView btnStartStop,
      @NonNull TextView btnViewHistory, @NonNull PitchChartView pitchChart,
      @NonNull RadioButton rbTargetFemale, @NonNull RadioButton rbTargetMale,
      @NonNull RadioGroup rgTarget, @NonNull View toolbar, @NonNull TextView tvAvgHz,
      @NonNull TextView tvCurrentHz, @NonNull TextView tvMinMax, @NonNull TextView tvResultLabel,
      @NonNull TextView tvSuggestion) {
    this.rootView = rootView;
    this.btnResetChart = btnResetChart;
    this.btnSave = btnSave;
    this.btnStartStop = btnStartStop;
    this.btnViewHistory = btnViewHistory;
    this.pitchChart = pitchChart;
    this.rbTargetFemale = rbTargetFemale;
    this.rbTargetMale = rbTargetMale;
    this.rgTarget = rgTarget;
    this.toolbar = toolbar;
    this.tvAvgHz = tvAvgHz;
    this.tvCurrentHz = tvCurrentHz;
    this.tvMinMax = tvMinMax;
    this.tvResultLabel = tvResultLabel;
    this.tvSuggestion = tvSuggestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, and the root comes
   * back detached.
   */
  @NonNull
  public static ActivityVoiceGenderTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceGenderTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that suit the
    // parent while leaving the view detached; the addView below attaches it, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_voice_gender_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view; the root must be a LinearLayout, or the cast at the return
   * throws ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static ActivityVoiceGenderTrainingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    // Lookups run in the order listed, so when several ids are absent only the first is named: if
    // btn_save and tv_suggestion are both missing, the message names btn_save.
    missingId: {
      id = R.id.btn_reset_chart;
      TextView btnResetChart = ViewBindings.findChildViewById(rootView, id);
      if (btnResetChart == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_start_stop;
      TextView btnStartStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStartStop == null) {
        break missingId;
      }

      id = R.id.btn_view_history;
      TextView btnViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnViewHistory == null) {
        break missingId;
      }

      id = R.id.pitch_chart;
      // The declared type sets the cast at this assignment, so a view of another class under
      // pitch_chart fails with ClassCastException rather than taking the missing-view path.
      PitchChartView pitchChart = ViewBindings.findChildViewById(rootView, id);
      if (pitchChart == null) {
        break missingId;
      }

      id = R.id.rb_target_female;
      RadioButton rbTargetFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbTargetFemale == null) {
        break missingId;
      }

      id = R.id.rb_target_male;
      RadioButton rbTargetMale = ViewBindings.findChildViewById(rootView, id);
      if (rbTargetMale == null) {
        break missingId;
      }

      id = R.id.rg_target;
      RadioGroup rgTarget = ViewBindings.findChildViewById(rootView, id);
      if (rgTarget == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_avg_hz;
      TextView tvAvgHz = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgHz == null) {
        break missingId;
      }

      id = R.id.tv_current_hz;
      TextView tvCurrentHz = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentHz == null) {
        break missingId;
      }

      id = R.id.tv_min_max;
      TextView tvMinMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMinMax == null) {
        break missingId;
      }

      id = R.id.tv_result_label;
      TextView tvResultLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvResultLabel == null) {
        break missingId;
      }

      id = R.id.tv_suggestion;
      TextView tvSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestion == null) {
        break missingId;
      }

      return new ActivityVoiceGenderTrainingBinding((LinearLayout) rootView, btnResetChart,
          btnSave, btnStartStop, btnViewHistory, pitchChart, rbTargetFemale, rbTargetMale, rgTarget,
          toolbar, tvAvgHz, tvCurrentHz, tvMinMax, tvResultLabel, tvSuggestion);
    }
    // getResourceName gives a name of the form package:id/entry, so a missing rg_target ends as
    // the prefix plus that name; an id unknown to the resources would raise
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
