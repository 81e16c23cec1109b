/*
 * Ties the views of the activity_pomodoro layout to typed final fields so callers can reach them
 * without their own lookups. The two inflate methods build the tree and pass it to bind. bind
 * searches for each required ID in turn and calls the private constructor only when all
 * thirty-three children are found, so a returned instance never holds a null field. The first ID
 * that cannot be found ends bind with a NullPointerException whose message names it. The root must
 * be a LinearLayout, and getRoot returns that same object.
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
import com.zenviria.hzsound.ui.laboratory.pomodoro.BrainwaveCardView;
import com.zenviria.hzsound.ui.laboratory.pomodoro.CelebrationView;
import com.zenviria.hzsound.ui.laboratory.pomodoro.CountdownRingView;
import com.zenviria.hzsound.ui.laboratory.pomodoro.WeeklyChartView;

public final class ActivityPomodoroBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the view handed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout has to declare this exact custom class, or a subclass, under the ID; the same goes
   * for celebrationView, countdownRing and weeklyChart, or bind throws ClassCastException.
   */
  @NonNull
  public final BrainwaveCardView brainwaveCard;

  @NonNull
  public final ImageView btnReset;

  @NonNull
  public final LinearLayout cardCompletionToast;

  @NonNull
  public final CelebrationView celebrationView;

  /**
   * The four chip fields are all TextViews and sit next to each other in the constructor, so their
   * order there must match the order in bind.
   */
  @NonNull
  public final TextView chip15;

  @NonNull
  public final TextView chip25;

  @NonNull
  public final TextView chip45;

  @NonNull
  public final TextView chip60;

  @NonNull
  public final CountdownRingView countdownRing;

  @NonNull
  public final ImageView fabPlayPause;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final LinearLayout panelDurations;

  @NonNull
  public final LinearLayout panelLevel;

  @NonNull
  public final LinearLayout panelTomatoes;

  /**
   * Typed as SeekBar, so its progress and listener methods are usable without a cast.
   */
  @NonNull
  public final SeekBar seekbarBwVolume;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBwVol;

  @NonNull
  public final TextView tvDailyGoal;

  @NonNull
  public final TextView tvLevelBadge;

  @NonNull
  public final TextView tvLevelTitle;

  @NonNull
  public final TextView tvPomodoroLabel;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStreak;

  @NonNull
  public final TextView tvStreakBest;

  @NonNull
  public final TextView tvToastTitle;

  @NonNull
  public final TextView tvToastXp;

  @NonNull
  public final TextView tvTodayCount;

  @NonNull
  public final TextView tvTodayMins;

  @NonNull
  public final TextView tvXpText;

  /**
   * Only View is promised for this ID; any subclass method needs a cast by the caller.
   */
  @NonNull
  public final View viewXpProgress;

  @NonNull
  public final LinearLayout waveContainer;

  @NonNull
  public final WeeklyChartView weeklyChart;

  /**
   * Private; bind is its only caller and runs it only after every lookup succeeded. With
   * thirty-four positional parameters, many of them TextViews, exchanging two, say tvStreak and
   * tvStreakBest, still compiles but shows each value in the other's view.
   */
  private ActivityPomodoroBinding(@NonNull LinearLayout rootView,
      @NonNull BrainwaveCardView brainwaveCard, @NonNull ImageView btnReset,
      @NonNull LinearLayout cardCompletionToast, @NonNull CelebrationView celebrationView,
      @NonNull TextView chip15, @NonNull TextView chip25, @NonNull TextView chip45,
      @NonNull TextView chip60, @NonNull CountdownRingView countdownRing,
      @NonNull ImageView fabPlayPause, @NonNull ImageView ivHelp, @NonNull ImageView ivHistory,
      @NonNull LinearLayout panelDurations, @NonNull LinearLayout panelLevel,
      @NonNull LinearLayout panelTomatoes, @NonNull SeekBar seekbarBwVolume,
      @NonNull Toolbar toolbar, @NonNull TextView tvBwVol, @NonNull TextView tvDailyGoal,
      @NonNull TextView tvLevelBadge, @NonNull TextView tvLevelTitle,
      @NonNull TextView tvPomodoroLabel, @NonNull TextView tvStatus, @NonNull TextView tvStreak,
      @NonNull TextView tvStreakBest, @NonNull TextView tvToastTitle, @NonNull TextView tvToastXp,
      @NonNull TextView tvTodayCount, @NonNull TextView tvTodayMins, @NonNull TextView tvXpText,
      @NonNull View viewXpProgress, @NonNull LinearLayout waveContainer,
      @NonNull WeeklyChartView weeklyChart) {
    this.rootView = rootView;
    this.brainwaveCard = brainwaveCard;
    this.btnReset = btnReset;
    this.cardCompletionToast = cardCompletionToast;
    this.celebrationView = celebrationView;
    this.chip15 = chip15;
    this.chip25 = chip25;
    this.chip45 = chip45;
    this.chip60 = chip60;
    this.countdownRing = countdownRing;
    this.fabPlayPause = fabPlayPause;
    this.ivHelp = ivHelp;
    this.ivHistory = ivHistory;
    this.panelDurations = panelDurations;
    this.panelLevel = panelLevel;
    this.panelTomatoes = panelTomatoes;
    this.seekbarBwVolume = seekbarBwVolume;
    this.toolbar = toolbar;
    this.tvBwVol = tvBwVol;
    this.tvDailyGoal = tvDailyGoal;
    this.tvLevelBadge = tvLevelBadge;
    this.tvLevelTitle = tvLevelTitle;
    this.tvPomodoroLabel = tvPomodoroLabel;
    this.tvStatus = tvStatus;
    this.tvStreak = tvStreak;
    this.tvStreakBest = tvStreakBest;
    this.tvToastTitle = tvToastTitle;
    this.tvToastXp = tvToastXp;
    this.tvTodayCount = tvTodayCount;
    this.tvTodayMins = tvTodayMins;
    this.tvXpText = tvXpText;
    this.viewXpProgress = viewXpProgress;
    this.waveContainer = waveContainer;
    this.weeklyChart = weeklyChart;
  }

  /**
   * Returns the LinearLayout bind received; after inflate with attachToParent true it is the same
   * child that was added to parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root stays detached and gets no LayoutParams from a parent.
   */
  @NonNull
  public static ActivityPomodoroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPomodoroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given but attach set to false, the inflater builds LayoutParams for parent yet
    // returns the layout's own root instead of parent, which is the view bind must search.
    View root = inflater.inflate(R.layout.activity_pomodoro, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added before bind runs, so a missing view throws while the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * Accepts any tree built from this layout. Only the views beneath rootView are searched, so
   * rootView is never matched by its own ID.
   */
  @NonNull
  public static ActivityPomodoroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block used as a jump target. Each step stores its ID in id before searching, and a
    // null result breaks out past the return, so the code after the block names the ID that
    // failed. Lookups run in alphabetical ID order, so if both chip_15 and tv_streak are absent,
    // only chip_15 is reported.
    missingId: {
      id = R.id.brainwave_card;
      // The lookup's return type is taken from this variable, so a view of another class under the
      // ID throws ClassCastException instead of reaching the break.
      BrainwaveCardView brainwaveCard = ViewBindings.findChildViewById(rootView, id);
      if (brainwaveCard == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      ImageView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.card_completion_toast;
      LinearLayout cardCompletionToast = ViewBindings.findChildViewById(rootView, id);
      if (cardCompletionToast == null) {
        break missingId;
      }

      id = R.id.celebration_view;
      CelebrationView celebrationView = ViewBindings.findChildViewById(rootView, id);
      if (celebrationView == null) {
        break missingId;
      }

      id = R.id.chip_15;
      TextView chip15 = ViewBindings.findChildViewById(rootView, id);
      if (chip15 == null) {
        break missingId;
      }

      id = R.id.chip_25;
      TextView chip25 = ViewBindings.findChildViewById(rootView, id);
      if (chip25 == null) {
        break missingId;
      }

      id = R.id.chip_45;
      TextView chip45 = ViewBindings.findChildViewById(rootView, id);
      if (chip45 == null) {
        break missingId;
      }

      id = R.id.chip_60;
      TextView chip60 = ViewBindings.findChildViewById(rootView, id);
      if (chip60 == null) {
        break missingId;
      }

      id = R.id.countdown_ring;
      CountdownRingView countdownRing = ViewBindings.findChildViewById(rootView, id);
      if (countdownRing == null) {
        break missingId;
      }

      id = R.id.fab_play_pause;
      ImageView fabPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (fabPlayPause == null) {
        break missingId;
      }

      // iv_help, toolbar and tv_status are the same R.id constants that
      // ActivityPitchDetectorBinding uses, but each search stays inside this root, so a view
      // elsewhere with the same ID is never picked up.
      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_history;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.panel_durations;
      LinearLayout panelDurations = ViewBindings.findChildViewById(rootView, id);
      if (panelDurations == null) {
        break missingId;
      }

      id = R.id.panel_level;
      LinearLayout panelLevel = ViewBindings.findChildViewById(rootView, id);
      if (panelLevel == null) {
        break missingId;
      }

      id = R.id.panel_tomatoes;
      LinearLayout panelTomatoes = ViewBindings.findChildViewById(rootView, id);
      if (panelTomatoes == null) {
        break missingId;
      }

      id = R.id.seekbar_bw_volume;
      SeekBar seekbarBwVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBwVolume == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bw_vol;
      TextView tvBwVol = ViewBindings.findChildViewById(rootView, id);
      if (tvBwVol == null) {
        break missingId;
      }

      id = R.id.tv_daily_goal;
      TextView tvDailyGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyGoal == null) {
        break missingId;
      }

      id = R.id.tv_level_badge;
      TextView tvLevelBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelBadge == null) {
        break missingId;
      }

      id = R.id.tv_level_title;
      TextView tvLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTitle == null) {
        break missingId;
      }

      id = R.id.tv_pomodoro_label;
      TextView tvPomodoroLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPomodoroLabel == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_streak;
      TextView tvStreak = ViewBindings.findChildViewById(rootView, id);
      if (tvStreak == null) {
        break missingId;
      }

      id = R.id.tv_streak_best;
      TextView tvStreakBest = ViewBindings.findChildViewById(rootView, id);
      if (tvStreakBest == null) {
        break missingId;
      }

      id = R.id.tv_toast_title;
      TextView tvToastTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToastTitle == null) {
        break missingId;
      }

      id = R.id.tv_toast_xp;
      TextView tvToastXp = ViewBindings.findChildViewById(rootView, id);
      if (tvToastXp == null) {
        break missingId;
      }

      id = R.id.tv_today_count;
      TextView tvTodayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayCount == null) {
        break missingId;
      }

      id = R.id.tv_today_mins;
      TextView tvTodayMins = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayMins == null) {
        break missingId;
      }

      id = R.id.tv_xp_text;
      TextView tvXpText = ViewBindings.findChildViewById(rootView, id);
      if (tvXpText == null) {
        break missingId;
      }

      id = R.id.view_xp_progress;
      View viewXpProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewXpProgress == null) {
        break missingId;
      }

      id = R.id.wave_container;
      LinearLayout waveContainer = ViewBindings.findChildViewById(rootView, id);
      if (waveContainer == null) {
        break missingId;
      }

      id = R.id.weekly_chart;
      WeeklyChartView weeklyChart = ViewBindings.findChildViewById(rootView, id);
      if (weeklyChart == null) {
        break missingId;
      }

      // Reached only after all lookups pass; the LinearLayout cast is the last check and throws
      // ClassCastException for any other root type.
      return new ActivityPomodoroBinding((LinearLayout) rootView, brainwaveCard, btnReset,
          cardCompletionToast, celebrationView, chip15, chip25, chip45, chip60, countdownRing,
          fabPlayPause, ivHelp, ivHistory, panelDurations, panelLevel, panelTomatoes,
          seekbarBwVolume, toolbar, tvBwVol, tvDailyGoal, tvLevelBadge, tvLevelTitle,
          tvPomodoroLabel, tvStatus, tvStreak, tvStreakBest, tvToastTitle, tvToastXp, tvTodayCount,
          tvTodayMins, tvXpText, viewXpProgress, waveContainer, weeklyChart);
    }
    // getResourceName turns the numeric id into the readable package:type/entry form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a missing view must catch NullPointerException, the type thrown
    // here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
