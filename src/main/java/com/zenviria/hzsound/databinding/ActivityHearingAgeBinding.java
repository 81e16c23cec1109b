/*
 * Gives typed, non-null references to the views of the activity_hearing_age layout, so screen code
 * can reach them without doing its own id lookups. An instance comes from one of the inflate
 * methods or from a direct call to bind. The inflate methods build the view tree and hand its root
 * to bind. bind looks up all thirty-four child views by id in a fixed order and passes them, with
 * the root, to the private constructor, which only stores them. Every field is final and set once,
 * so a binding belongs to the one tree it was bound to and has to be rebuilt if the layout is
 * inflated again.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.hearingage.HearingChartView;

public final class ActivityHearingAgeBinding implements ViewBinding {
  /**
   * The root of the inflated tree, exposed only through getRoot. bind casts the view it receives
   * to LinearLayout, so the layout's top element has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnHeardNo;

  @NonNull
  public final TextView btnHeardYes;

  @NonNull
  public final LinearLayout btnHistory;

  @NonNull
  public final LinearLayout btnLeftEar;

  @NonNull
  public final TextView btnRetest;

  @NonNull
  public final LinearLayout btnRightEar;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final TextView btnStartTest;

  @NonNull
  public final FrameLayout chartContainer;

  /**
   * One of two HearingChartView fields. This one is bound to R.id.chart_view and chartViewResult
   * to R.id.chart_view_result, so they are distinct view objects.
   */
  @NonNull
  public final HearingChartView chartView;

  @NonNull
  public final HearingChartView chartViewResult;

  @NonNull
  public final LinearLayout chartVipOverlay;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ScrollView layoutReady;

  @NonNull
  public final ScrollView layoutResult;

  @NonNull
  public final LinearLayout layoutTesting;

  @NonNull
  public final FrameLayout llResultChart;

  @NonNull
  public final SeekBar seekbarStepCount;

  /**
   * Typed as the androidx Toolbar, not the platform one, so the view under R.id.toolbar must be
   * that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEar;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvHistoryText;

  @NonNull
  public final TextView tvHistoryVipTag;

  @NonNull
  public final TextView tvLeftEarVip;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvResultAge;

  @NonNull
  public final TextView tvResultEmoji;

  @NonNull
  public final TextView tvResultHz;

  @NonNull
  public final TextView tvResultLabel;

  @NonNull
  public final TextView tvResultSuggestion;

  @NonNull
  public final TextView tvRightEarVip;

  @NonNull
  public final TextView tvStepCount;

  @NonNull
  public final TextView tvStepVipTag;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   * The constructor itself checks nothing and just stores the references.
   */
  private ActivityHearingAgeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnHeardNo,
      @NonNull TextView btnHeardYes, @NonNull LinearLayout btnHistory,
      @NonNull LinearLayout btnLeftEar, @NonNull TextView btnRetest,
      @NonNull LinearLayout btnRightEar, @NonNull TextView btnShare, @NonNull TextView btnSkip,
      @NonNull TextView btnStartTest, @NonNull FrameLayout chartContainer,
      @NonNull HearingChartView chartView, @NonNull HearingChartView chartViewResult,
      @NonNull LinearLayout chartVipOverlay, @NonNull ImageView ivHelp,
      @NonNull ScrollView layoutReady, @NonNull ScrollView layoutResult,
      @NonNull LinearLayout layoutTesting, @NonNull FrameLayout llResultChart,
      @NonNull SeekBar seekbarStepCount, @NonNull Toolbar toolbar, @NonNull TextView tvEar,
      @NonNull TextView tvFrequency, @NonNull TextView tvHistoryText,
      @NonNull TextView tvHistoryVipTag, @NonNull TextView tvLeftEarVip,
      @NonNull TextView tvProgress, @NonNull TextView tvResultAge, @NonNull TextView tvResultEmoji,
      @NonNull TextView tvResultHz, @NonNull TextView tvResultLabel,
      @NonNull TextView tvResultSuggestion, @NonNull TextView tvRightEarVip,
      @NonNull TextView tvStepCount, @NonNull TextView tvStepVipTag) {
    this.rootView = rootView;
    this.btnHeardNo = btnHeardNo;
    this.btnHeardYes = btnHeardYes;
    this.btnHistory = btnHistory;
    this.btnLeftEar = btnLeftEar;
    this.btnRetest = btnRetest;
    this.btnRightEar = btnRightEar;
    this.btnShare = btnShare;
    this.btnSkip = btnSkip;
    this.btnStartTest = btnStartTest;
    this.chartContainer = chartContainer;
    this.chartView = chartView;
    this.chartViewResult = chartViewResult;
    this.chartVipOverlay = chartVipOverlay;
    this.ivHelp = ivHelp;
    this.layoutReady = layoutReady;
    this.layoutResult = layoutResult;
    this.layoutTesting = layoutTesting;
    this.llResultChart = llResultChart;
    this.seekbarStepCount = seekbarStepCount;
    this.toolbar = toolbar;
    this.tvEar = tvEar;
    this.tvFrequency = tvFrequency;
    this.tvHistoryText = tvHistoryText;
    this.tvHistoryVipTag = tvHistoryVipTag;
    this.tvLeftEarVip = tvLeftEarVip;
    this.tvProgress = tvProgress;
    this.tvResultAge = tvResultAge;
    this.tvResultEmoji = tvResultEmoji;
    this.tvResultHz = tvResultHz;
    this.tvResultLabel = tvResultLabel;
    this.tvResultSuggestion = tvResultSuggestion;
    this.tvRightEarVip = tvRightEarVip;
    this.tvStepCount = tvStepCount;
    this.tvStepVipTag = tvStepVipTag;
  }

  /**
   * Returns the LinearLayout that was passed to bind, which is the view a caller attaches or sets
   * as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attaching. Without a parent, the inflater does
   * not turn the root's layout_ attributes into LayoutParams, so they take effect only once the
   * root is added to a container with its own params.
   */
  @NonNull
  public static ActivityHearingAgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root that fit that container.
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static ActivityHearingAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand afterwards. That way the return value
    // is the layout's own top view rather than parent, and bind needs that view to cast it to
    // LinearLayout and to search beneath it.
    View root = inflater.inflate(R.layout.activity_hearing_age, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, using the layout params created during
      // inflation.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing, the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Can also be called on a tree inflated elsewhere, provided every id looked up below is present
   * beneath rootView.
   */
  @NonNull
  public static ActivityHearingAgeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so after a break the variable holds exactly the
      // id that failed. For example, if btn_heard_no is present but btn_heard_yes is absent, id
      // equals R.id.btn_heard_yes when control reaches the throw.
      id = R.id.btn_heard_no;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when none has the id. The result is cast to the declared type at the assignment, so a
      // view of another class under a matching id fails with ClassCastException rather than with
      // the missing-view message.
      TextView btnHeardNo = ViewBindings.findChildViewById(rootView, id);
      if (btnHeardNo == null) {
        break missingId;
      }

      id = R.id.btn_heard_yes;
      TextView btnHeardYes = ViewBindings.findChildViewById(rootView, id);
      if (btnHeardYes == null) {
        break missingId;
      }

      id = R.id.btn_history;
      LinearLayout btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_left_ear;
      LinearLayout btnLeftEar = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftEar == null) {
        break missingId;
      }

      id = R.id.btn_retest;
      TextView btnRetest = ViewBindings.findChildViewById(rootView, id);
      if (btnRetest == null) {
        break missingId;
      }

      id = R.id.btn_right_ear;
      LinearLayout btnRightEar = ViewBindings.findChildViewById(rootView, id);
      if (btnRightEar == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_start_test;
      TextView btnStartTest = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTest == null) {
        break missingId;
      }

      id = R.id.chart_container;
      FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.chart_view;
      // HearingChartView is an app view class, so the layout must declare this class or a subclass
      // under R.id.chart_view for the typed assignment to pass.
      HearingChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.chart_view_result;
      HearingChartView chartViewResult = ViewBindings.findChildViewById(rootView, id);
      if (chartViewResult == null) {
        break missingId;
      }

      id = R.id.chart_vip_overlay;
      LinearLayout chartVipOverlay = ViewBindings.findChildViewById(rootView, id);
      if (chartVipOverlay == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.layout_ready;
      ScrollView layoutReady = ViewBindings.findChildViewById(rootView, id);
      if (layoutReady == null) {
        break missingId;
      }

      id = R.id.layout_result;
      ScrollView layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.layout_testing;
      LinearLayout layoutTesting = ViewBindings.findChildViewById(rootView, id);
      if (layoutTesting == null) {
        break missingId;
      }

      id = R.id.ll_result_chart;
      FrameLayout llResultChart = ViewBindings.findChildViewById(rootView, id);
      if (llResultChart == null) {
        break missingId;
      }

      id = R.id.seekbar_step_count;
      SeekBar seekbarStepCount = ViewBindings.findChildViewById(rootView, id);
      if (seekbarStepCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_ear;
      TextView tvEar = ViewBindings.findChildViewById(rootView, id);
      if (tvEar == null) {
        break missingId;
      }

      id = R.id.tv_frequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tv_history_text;
      TextView tvHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryText == null) {
        break missingId;
      }

      id = R.id.tv_history_vip_tag;
      TextView tvHistoryVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryVipTag == null) {
        break missingId;
      }

      id = R.id.tv_left_ear_vip;
      TextView tvLeftEarVip = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftEarVip == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_result_age;
      TextView tvResultAge = ViewBindings.findChildViewById(rootView, id);
      if (tvResultAge == null) {
        break missingId;
      }

      id = R.id.tv_result_emoji;
      TextView tvResultEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvResultEmoji == null) {
        break missingId;
      }

      id = R.id.tv_result_hz;
      TextView tvResultHz = ViewBindings.findChildViewById(rootView, id);
      if (tvResultHz == null) {
        break missingId;
      }

      id = R.id.tv_result_label;
      TextView tvResultLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvResultLabel == null) {
        break missingId;
      }

      id = R.id.tv_result_suggestion;
      TextView tvResultSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvResultSuggestion == null) {
        break missingId;
      }

      id = R.id.tv_right_ear_vip;
      TextView tvRightEarVip = ViewBindings.findChildViewById(rootView, id);
      if (tvRightEarVip == null) {
        break missingId;
      }

      id = R.id.tv_step_count;
      TextView tvStepCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStepCount == null) {
        break missingId;
      }

      id = R.id.tv_step_vip_tag;
      TextView tvStepVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvStepVipTag == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups found a view. The cast of rootView to
      // LinearLayout comes last, so a root of another type is detected only after every child was
      // found.
      return new ActivityHearingAgeBinding((LinearLayout) rootView, btnHeardNo, btnHeardYes,
          btnHistory, btnLeftEar, btnRetest, btnRightEar, btnShare, btnSkip, btnStartTest,
          chartContainer, chartView, chartViewResult, chartVipOverlay, ivHelp, layoutReady,
          layoutResult, layoutTesting, llResultChart, seekbarStepCount, toolbar, tvEar, tvFrequency,
          tvHistoryText, tvHistoryVipTag, tvLeftEarVip, tvProgress, tvResultAge, tvResultEmoji,
          tvResultHz, tvResultLabel, tvResultSuggestion, tvRightEarVip, tvStepCount, tvStepVipTag);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name, so the message names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and of both inflate methods never
    // get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
