/*
 * Holds typed references to the child views of the activity_perfect_pitch layout so callers can
 * reach each one without repeated lookups. Both inflate overloads inflate that layout and then
 * hand the root to bind, and callers that already have an inflated root can call bind directly.
 * bind resolves all 32 child views by ID and creates an instance only when every one is found;
 * otherwise it throws and names the first missing ID. Every field is assigned once by the private
 * constructor, so a binding never changes after bind returns.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * Implementing ViewBinding lets generic code call getRoot without knowing this layout, and because
 * the constructor is private, bind is the only place an instance is created.
 */
public final class ActivityPerfectPitchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose LinearLayout return type narrows the View
   * declared by ViewBinding, so callers get the concrete type without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnChallenge through btnPractice are LinearLayout containers, while btnReplay through btnShare
   * are TextViews; bind assigns each lookup to these declared types, so changing an element's tag
   * in the XML without changing the type here ends in a ClassCastException.
   */
  @NonNull
  public final LinearLayout btnChallenge;

  @NonNull
  public final LinearLayout btnClassic;

  @NonNull
  public final LinearLayout btnHistory;

  @NonNull
  public final LinearLayout btnPractice;

  @NonNull
  public final TextView btnReplay;

  @NonNull
  public final TextView btnRestart;

  @NonNull
  public final TextView btnResultHistory;

  @NonNull
  public final TextView btnShare;

  /**
   * The import is the framework android.widget.GridLayout, so the layout element must be that
   * class or one of its subclasses for bind to succeed.
   */
  @NonNull
  public final GridLayout gridNotes;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final LinearLayout layoutPlaying;

  /**
   * layoutReady and layoutResult are ScrollViews while layoutPlaying is a LinearLayout; each type
   * must match its XML element for the same reason as the button fields.
   */
  @NonNull
  public final ScrollView layoutReady;

  @NonNull
  public final ScrollView layoutResult;

  @NonNull
  public final TextView tvChallengeVip;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvFrequencyHint;

  @NonNull
  public final TextView tvHistoryVip;

  @NonNull
  public final TextView tvPracticeVip;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvResultAccuracy;

  @NonNull
  public final TextView tvResultCorrect;

  @NonNull
  public final TextView tvResultEmoji;

  @NonNull
  public final TextView tvResultGrade;

  @NonNull
  public final TextView tvResultScore;

  @NonNull
  public final TextView tvResultStreak;

  @NonNull
  public final TextView tvResultTime;

  @NonNull
  public final TextView tvResultWrong;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so any element type carrying the view_pulse ID satisfies bind.
   */
  @NonNull
  public final View viewPulse;

  /**
   * Stores the references without checking them, which is sound only because bind has already
   * rejected every null lookup before calling this.
   */
  private ActivityPerfectPitchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnChallenge, @NonNull LinearLayout btnClassic,
      @NonNull LinearLayout btnHistory, @NonNull LinearLayout btnPractice,
      @NonNull TextView btnReplay, @NonNull TextView btnRestart,
      @NonNull TextView btnResultHistory, @NonNull TextView btnShare, @NonNull GridLayout gridNotes,
      @NonNull ImageView ivBack, @NonNull ImageView ivHelp, @NonNull LinearLayout layoutPlaying,
      @NonNull ScrollView layoutReady, @NonNull ScrollView layoutResult,
      @NonNull TextView tvChallengeVip, @NonNull TextView tvFeedback,
      @NonNull TextView tvFrequencyHint, @NonNull TextView tvHistoryVip,
      @NonNull TextView tvPracticeVip, @NonNull TextView tvProgress,
      @NonNull TextView tvResultAccuracy, @NonNull TextView tvResultCorrect,
      @NonNull TextView tvResultEmoji, @NonNull TextView tvResultGrade,
      @NonNull TextView tvResultScore, @NonNull TextView tvResultStreak,
      @NonNull TextView tvResultTime, @NonNull TextView tvResultWrong, @NonNull TextView tvScore,
      @NonNull TextView tvTimer, @NonNull TextView tvTitle, @NonNull View viewPulse) {
    this.rootView = rootView;
    this.btnChallenge = btnChallenge;
    this.btnClassic = btnClassic;
    this.btnHistory = btnHistory;
    this.btnPractice = btnPractice;
    this.btnReplay = btnReplay;
    this.btnRestart = btnRestart;
    this.btnResultHistory = btnResultHistory;
    this.btnShare = btnShare;
    this.gridNotes = gridNotes;
    this.ivBack = ivBack;
    this.ivHelp = ivHelp;
    this.layoutPlaying = layoutPlaying;
    this.layoutReady = layoutReady;
    this.layoutResult = layoutResult;
    this.tvChallengeVip = tvChallengeVip;
    this.tvFeedback = tvFeedback;
    this.tvFrequencyHint = tvFrequencyHint;
    this.tvHistoryVip = tvHistoryVip;
    this.tvPracticeVip = tvPracticeVip;
    this.tvProgress = tvProgress;
    this.tvResultAccuracy = tvResultAccuracy;
    this.tvResultCorrect = tvResultCorrect;
    this.tvResultEmoji = tvResultEmoji;
    this.tvResultGrade = tvResultGrade;
    this.tvResultScore = tvResultScore;
    this.tvResultStreak = tvResultStreak;
    this.tvResultTime = tvResultTime;
    this.tvResultWrong = tvResultWrong;
    this.tvScore = tvScore;
    this.tvTimer = tvTimer;
    this.tvTitle = tvTitle;
    this.viewPulse = viewPulse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no ViewGroup to build layout params from; whoever adds
   * the returned root to a container supplies them.
   */
  @NonNull
  public static ActivityPerfectPitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerfectPitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, not the parent,
    // and bind receives the view it expects; the parent is still passed so the root gets layout
    // params of the parent's type.
    View root = inflater.inflate(R.layout.activity_perfect_pitch, parent, false);
    // With attachToParent true the parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, but the cast happens only after every lookup succeeds, so a
   * wrong root type with all children present fails with a ClassCastException, not the missing-ID
   * error.
   */
  @NonNull
  public static ActivityPerfectPitchBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Each step sets id before its lookup, so a break leaves the block with id naming the failed
    // view; for example, if tv_feedback is absent, id equals R.id.tv_feedback when control reaches
    // the throw below.
    missingId: {
      id = R.id.btn_challenge;
      // The lookup's return type is inferred from the variable, so a view that exists under this
      // ID but has another class fails here with a ClassCastException rather than being reported
      // as missing.
      LinearLayout btnChallenge = ViewBindings.findChildViewById(rootView, id);
      if (btnChallenge == null) {
        break missingId;
      }

      id = R.id.btn_classic;
      LinearLayout btnClassic = ViewBindings.findChildViewById(rootView, id);
      if (btnClassic == null) {
        break missingId;
      }

      id = R.id.btn_history;
      LinearLayout btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_practice;
      LinearLayout btnPractice = ViewBindings.findChildViewById(rootView, id);
      if (btnPractice == null) {
        break missingId;
      }

      id = R.id.btn_replay;
      TextView btnReplay = ViewBindings.findChildViewById(rootView, id);
      if (btnReplay == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      TextView btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.btn_result_history;
      TextView btnResultHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnResultHistory == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.grid_notes;
      GridLayout gridNotes = ViewBindings.findChildViewById(rootView, id);
      if (gridNotes == null) {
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

      id = R.id.layout_playing;
      LinearLayout layoutPlaying = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaying == null) {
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

      id = R.id.tv_challenge_vip;
      TextView tvChallengeVip = ViewBindings.findChildViewById(rootView, id);
      if (tvChallengeVip == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_frequency_hint;
      TextView tvFrequencyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequencyHint == null) {
        break missingId;
      }

      id = R.id.tv_history_vip;
      TextView tvHistoryVip = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryVip == null) {
        break missingId;
      }

      id = R.id.tv_practice_vip;
      TextView tvPracticeVip = ViewBindings.findChildViewById(rootView, id);
      if (tvPracticeVip == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_result_accuracy;
      TextView tvResultAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (tvResultAccuracy == null) {
        break missingId;
      }

      id = R.id.tv_result_correct;
      TextView tvResultCorrect = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCorrect == null) {
        break missingId;
      }

      id = R.id.tv_result_emoji;
      TextView tvResultEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvResultEmoji == null) {
        break missingId;
      }

      id = R.id.tv_result_grade;
      TextView tvResultGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvResultGrade == null) {
        break missingId;
      }

      id = R.id.tv_result_score;
      TextView tvResultScore = ViewBindings.findChildViewById(rootView, id);
      if (tvResultScore == null) {
        break missingId;
      }

      id = R.id.tv_result_streak;
      TextView tvResultStreak = ViewBindings.findChildViewById(rootView, id);
      if (tvResultStreak == null) {
        break missingId;
      }

      id = R.id.tv_result_time;
      TextView tvResultTime = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTime == null) {
        break missingId;
      }

      id = R.id.tv_result_wrong;
      TextView tvResultWrong = ViewBindings.findChildViewById(rootView, id);
      if (tvResultWrong == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pulse;
      View viewPulse = ViewBindings.findChildViewById(rootView, id);
      if (viewPulse == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null views, which is what lets the constructor
      // skip its own checks.
      return new ActivityPerfectPitchBinding((LinearLayout) rootView, btnChallenge, btnClassic,
          btnHistory, btnPractice, btnReplay, btnRestart, btnResultHistory, btnShare, gridNotes,
          ivBack, ivHelp, layoutPlaying, layoutReady, layoutResult, tvChallengeVip, tvFeedback,
          tvFrequencyHint, tvHistoryVip, tvPracticeVip, tvProgress, tvResultAccuracy,
          tvResultCorrect, tvResultEmoji, tvResultGrade, tvResultScore, tvResultStreak, tvResultTime,
          tvResultWrong, tvScore, tvTimer, tvTitle, viewPulse);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry string such as
    // com.zenviria.hzsound:id/tv_timer, so the message names the view directly.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: a missing view always ends in this exception, so callers need no
    // null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
