/*
 * Runs a note-identification quiz: a random note is played and the user taps its name in a grid of
 * buttons. currentState moves from READY through PLAYING and ANSWERING to RESULT, and updateUI
 * shows one of three layouts based on it. All three modes share nextQuestion and onNoteSelected:
 * classic has 20 questions with a 10-second timer each, practice keeps going and offers a replay
 * button, and challenge ends at the first wrong answer. Answers are recorded in a PitchResult, and
 * the following step is posted with a delay on gridNotes and kept in pendingStep so restart and
 * destroy can cancel it. showResult saves the run through PitchReportHelper, which also supplies
 * the history dialog.
 */
package com.zenviria.hzsound.ui.laboratory.games;

import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 绝对音感训练
 */
public class PerfectPitchActivity extends AppCompatActivity {

    /**
     * Classic runs end once questionIndex reaches this count, whether the last question was
     * answered or timed out.
     */
    private static final int CLASSIC_TOTAL = 20;
    /**
     * Seconds allowed per classic question before the timer records it as wrong.
     */
    private static final int CLASSIC_TIME_PER_QUESTION = 10;
    private static final double NOTE_DURATION = 1.5;

    /**
     * PLAYING is set while a question is being prepared and ANSWERING once its note is playing;
     * both show the playing layout. onNoteSelected accepts taps only in ANSWERING.
     */
    private enum State { READY, PLAYING, ANSWERING, RESULT }

    private State currentState = State.READY;
    // 0 = 经典, 1 = 练习, 2 = 挑战
    private int currentMode = PitchResult.MODE_CLASSIC;
    /**
     * Counts the questions started in the current run. nextQuestion increments it before showing
     * progress, so the first question displays as 1.
     */
    private int questionIndex;
    private PitchQuestion currentQuestion;
    private PitchResult result;
    /**
     * Wall-clock time at which the current question started. Reaction times measured from it
     * include the time the note spends playing.
     */
    private long questionStartTime;

    private NotePlayer notePlayer;
    private PitchReportHelper reportHelper;
    private Random random;
    private CountDownTimer questionTimer;
    private ValueAnimator pulseAnimator;
    /**
     * Holds the last runnable posted to gridNotes so restartCurrentMode and onDestroy can remove
     * it before it fires.
     */
    private Runnable pendingStep;

    // Views
    private View toolbar;
    private TextView tvTitle;
    private ScrollView layoutReady;
    private LinearLayout layoutPlaying;
    private ScrollView layoutResult;
    private TextView tvProgress, tvTimer, tvFrequencyHint, tvScore, tvFeedback, btnReplay;
    private View viewPulse;
    private GridLayout gridNotes;
    private TextView tvResultEmoji, tvResultGrade, tvResultScore;
    private TextView tvResultAccuracy, tvResultTime, tvResultCorrect, tvResultWrong, tvResultStreak;
    private TextView tvPracticeVip, tvChallengeVip, tvHistoryVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up views. The closing updateUI then
        // shows only the ready layout, because currentState starts as READY.
        setContentView(R.layout.activity_perfect_pitch);
        setupStatusBar();

        notePlayer = new NotePlayer();
        reportHelper = new PitchReportHelper(this);
        random = new Random();

        initViews();
        updateUI();
    }

    /**
     * The light-status-bar flag switches the status bar icons to dark so they show against the
     * light background color set here.
     */
    private void setupStatusBar() {
        Window window = getWindow();
        window.setStatusBarColor(0xFFF5F3EE);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        layoutReady = findViewById(R.id.layout_ready);
        layoutPlaying = findViewById(R.id.layout_playing);
        layoutResult = findViewById(R.id.layout_result);

        // Playing views
        tvProgress = findViewById(R.id.tv_progress);
        tvTimer = findViewById(R.id.tv_timer);
        viewPulse = findViewById(R.id.view_pulse);
        tvFrequencyHint = findViewById(R.id.tv_frequency_hint);
        tvScore = findViewById(R.id.tv_score);
        tvFeedback = findViewById(R.id.tv_feedback);
        btnReplay = findViewById(R.id.btn_replay);
        gridNotes = findViewById(R.id.grid_notes);

        // Result views
        tvResultEmoji = findViewById(R.id.tv_result_emoji);
        tvResultGrade = findViewById(R.id.tv_result_grade);
        tvResultScore = findViewById(R.id.tv_result_score);
        tvResultAccuracy = findViewById(R.id.tv_result_accuracy);
        tvResultTime = findViewById(R.id.tv_result_time);
        tvResultCorrect = findViewById(R.id.tv_result_correct);
        tvResultWrong = findViewById(R.id.tv_result_wrong);
        tvResultStreak = findViewById(R.id.tv_result_streak);

        // VIP hints
        tvPracticeVip = findViewById(R.id.tv_practice_vip);
        tvChallengeVip = findViewById(R.id.tv_challenge_vip);
        tvHistoryVip = findViewById(R.id.tv_history_vip);

        // The VIP labels are shown only to non-VIP users. VIP status is read once here, when the
        // views are initialized.
        boolean isVip = UserManager.getInstance().isVip();
        if (tvPracticeVip != null) tvPracticeVip.setVisibility(isVip ? View.GONE : View.VISIBLE);
        if (tvChallengeVip != null) tvChallengeVip.setVisibility(isVip ? View.GONE : View.VISIBLE);
        if (tvHistoryVip != null) tvHistoryVip.setVisibility(isVip ? View.GONE : View.VISIBLE);

        // Toolbar
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_help).setOnClickListener(v -> showHelpDialog());

        // Mode buttons
        findViewById(R.id.btn_classic).setOnClickListener(v -> startClassicMode());
        // checkVip returns true when the user is not VIP, after showing the VIP dialog, so the
        // mode does not start.
        findViewById(R.id.btn_practice).setOnClickListener(v -> {
            if (checkVip()) return;
            startPracticeMode();
        });
        findViewById(R.id.btn_challenge).setOnClickListener(v -> {
            if (checkVip()) return;
            startChallengeMode();
        });
        findViewById(R.id.btn_history).setOnClickListener(v -> showHistory());

        // Playing screen
        findViewById(R.id.btn_restart).setOnClickListener(v -> restartCurrentMode());

        // Result screen
        findViewById(R.id.btn_share).setOnClickListener(v -> {
            if (result != null) reportHelper.shareReport(result);
        });
        findViewById(R.id.btn_result_history).setOnClickListener(v -> showHistory());

        // Replay button
        btnReplay.setOnClickListener(v -> {
            if (currentQuestion != null) {
                notePlayer.playNote(currentQuestion.getFrequency());
                startPulseAnimation();
            }
        });

        // Build note grid
        buildNoteButtons();
    }

    /**
     * Creates one button per entry in PitchQuestion.NOTE_NAMES. Width 0 with column weight 1 makes
     * the columns share the grid width evenly. Sizes are in dp scaled by density: at density 3 the
     * margin is 12 px and the height 138 px.
     */
    private void buildNoteButtons() {
        gridNotes.removeAllViews();
        String[] names = PitchQuestion.NOTE_NAMES;
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.length; i++) {
            TextView btn = new TextView(this);
            btn.setText(names[i]);
            btn.setTextColor(0xFF555555);
            btn.setTextSize(15);
            btn.setTypeface(null, Typeface.BOLD);
            btn.setGravity(android.view.Gravity.CENTER);
            btn.setBackgroundResource(R.drawable.bg_pitch_note_btn);

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = 0;
            params.height = (int) (46 * getResources().getDisplayMetrics().density);
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            params.setMargins(margin, margin, margin, margin);
            btn.setLayoutParams(params);

            btn.setClickable(true);
            btn.setFocusable(true);

            // The name and the button are captured per iteration, so each listener reports its own
            // note and can highlight the button that was tapped.
            String name = names[i];
            btn.setOnClickListener(v -> onNoteSelected(name, btn));

            gridNotes.addView(btn);
        }
    }

    /**
     * Returns true when access is blocked, meaning the user is not VIP and the dialog has been
     * shown.
     */
    private boolean checkVip() {
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return true;
        }
        return false;
    }

    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_pitch_result);
        dialog.setCanCancelOutside(true);
        dialog.setViewOnClickListener(R.id.btn_close, v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Each run gets a new PitchResult so scores do not carry over. The state is set to PLAYING
     * before updateUI so the playing layout is visible when the first question starts. The three
     * start methods differ only in their mode constant.
     */
    private void startClassicMode() {
        currentMode = PitchResult.MODE_CLASSIC;
        result = new PitchResult();
        result.setMode(currentMode);
        questionIndex = 0;
        currentState = State.PLAYING;
        updateUI();
        nextQuestion();
    }

    private void startPracticeMode() {
        currentMode = PitchResult.MODE_PRACTICE;
        result = new PitchResult();
        result.setMode(currentMode);
        questionIndex = 0;
        currentState = State.PLAYING;
        updateUI();
        nextQuestion();
    }

    private void startChallengeMode() {
        currentMode = PitchResult.MODE_CHALLENGE;
        result = new PitchResult();
        result.setMode(currentMode);
        questionIndex = 0;
        currentState = State.PLAYING;
        updateUI();
        nextQuestion();
    }

    /**
     * Sound, pulse and timer from the previous question are stopped first, so an old timer cannot
     * fire onFinish against the new question.
     */
    private void nextQuestion() {
        notePlayer.stop();
        stopPulseAnimation();
        cancelQuestionTimer();

        currentQuestion = PitchQuestion.generateRandom(random);
        questionStartTime = System.currentTimeMillis();
        questionIndex++;
        currentState = State.PLAYING;

        // Reset UI for new question
        tvFeedback.setVisibility(View.GONE);
        // The replay button is shown only in practice mode.
        btnReplay.setVisibility(currentMode == PitchResult.MODE_PRACTICE ? View.VISIBLE : View.GONE);
        enableNoteButtons(true);

        // Update progress
        if (currentMode == PitchResult.MODE_CLASSIC) {
            tvProgress.setText(getString(R.string.pitch_progress, questionIndex, CLASSIC_TOTAL));
            tvScore.setText(getString(R.string.pitch_score_display, result.getScore()));
        } else if (currentMode == PitchResult.MODE_CHALLENGE) {
            tvProgress.setText(getString(R.string.pitch_challenge_streak, result.getStreak()));
            tvScore.setText(getString(R.string.pitch_score_display, result.getScore()));
        } else {
            tvProgress.setText(getString(R.string.pitch_practice_question, questionIndex));
            tvScore.setVisibility(View.GONE);
        }

        // Auto-play
        tvFrequencyHint.setText(R.string.pitch_listening);
        tvFrequencyHint.setTextColor(0xFF888888);
        notePlayer.playNote(currentQuestion.getFrequency());
        startPulseAnimation();

        // Note taps are accepted only from this point on.
        currentState = State.ANSWERING;

        // Timer for classic mode
        if (currentMode == PitchResult.MODE_CLASSIC) {
            // Only classic mode is timed.
            startQuestionTimer(CLASSIC_TIME_PER_QUESTION);
        }
    }

    private void onNoteSelected(String noteName, TextView btn) {
        // The state stays ANSWERING after an answer; the buttons are disabled instead. This check
        // mainly blocks taps while the result screen is showing.
        if (currentState != State.ANSWERING) return;

        // The timer is cancelled first so its onFinish cannot record a second, wrong answer for
        // the same question.
        cancelQuestionTimer();
        notePlayer.stop();
        stopPulseAnimation();

        // For example, a tap 2.3 s after the question started records 2300 ms.
        long reactionMs = System.currentTimeMillis() - questionStartTime;
        // The button's label is compared with the question's note name by exact string equality,
        // so both must use the same spelling from NOTE_NAMES.
        boolean correct = noteName.equals(currentQuestion.getNoteName());

        // Show selection feedback
        highlightButton(btn, correct);

        if (correct) {
            result.recordCorrect(reactionMs);
            tvFrequencyHint.setText(R.string.pitch_correct);
            tvFrequencyHint.setTextColor(0xFF43A047);
            tvFeedback.setVisibility(View.GONE);
        } else {
            result.recordWrong(reactionMs);
            tvFrequencyHint.setText(R.string.pitch_wrong);
            tvFrequencyHint.setTextColor(0xFFE53935);
            tvFeedback.setVisibility(View.VISIBLE);
            // Reveals the display note and its frequency to one decimal place, for example 440.0.
            tvFeedback.setText(getString(R.string.pitch_answer_was,
                    currentQuestion.getDisplayNote(),
                    String.format(Locale.getDefault(), "%.1f", currentQuestion.getFrequency())));
            tvFeedback.setTextColor(0xFF888888);
        }

        // Disabling does not reset backgrounds, so the highlighted answer stays colored until the
        // next question re-enables the grid.
        enableNoteButtons(false);

        // Update score display for classic mode
        if (currentMode == PitchResult.MODE_CLASSIC) {
            // In classic mode the score is made visible again and refreshed after each answer.
            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText(getString(R.string.pitch_score_display, result.getScore()));
        }

        // Proceed to next after delay
        if (currentMode == PitchResult.MODE_CHALLENGE && !correct) {
            // Challenge mode: wrong answer ends the game
            gridNotes.postDelayed(pendingStep = this::showResult, 1200);
        } else if (currentMode == PitchResult.MODE_CLASSIC && questionIndex >= CLASSIC_TOTAL) {
            // A classic run ends after the 20th question. Both end cases wait 1200 ms before the
            // result screen appears.
            gridNotes.postDelayed(pendingStep = this::showResult, 1200);
        } else {
            // Practice waits 1500 ms and the other modes 1000 ms before the next question.
            long delay = (currentMode == PitchResult.MODE_PRACTICE) ? 1500 : 1000;
            // pendingStep is assigned inside the call, so the exact runnable posted can be removed
            // later.
            gridNotes.postDelayed(pendingStep = this::nextQuestion, delay);
        }
    }

    private void highlightButton(TextView btn, boolean correct) {
        // A flat color replaces the button's drawable background. enableNoteButtons(true) restores
        // the drawable.
        btn.setBackgroundColor(correct ? 0xFF43A047 : 0xFFE53935);
        btn.setTextColor(0xFFFFFFFF);
    }

    /**
     * Re-enabling resets every child's background and text color; disabling changes neither.
     */
    private void enableNoteButtons(boolean enabled) {
        for (int i = 0; i < gridNotes.getChildCount(); i++) {
            View child = gridNotes.getChildAt(i);
            child.setEnabled(enabled);
            if (enabled) {
                child.setBackgroundResource(R.drawable.bg_pitch_note_btn);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(0xFF555555);
                }
            }
        }
    }

    /**
     * The timer ticks every second and shows remaining whole seconds rounded down, so 9400 ms
     * displays as 9. When it runs out, the question counts as wrong with a reaction time of the
     * full limit (10000 ms). The run then moves on, or ends once 20 questions are reached.
     */
    private void startQuestionTimer(int seconds) {
        tvTimer.setVisibility(View.VISIBLE);
        questionTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int remaining = (int) (millisUntilFinished / 1000);
                tvTimer.setText(getString(R.string.pitch_timer, remaining));
            }

            @Override
            public void onFinish() {
                tvTimer.setText(R.string.pitch_time_up);
                result.recordWrong(seconds * 1000L);
                if (questionIndex >= CLASSIC_TOTAL) {
                    showResult();
                } else {
                    nextQuestion();
                }
            }
        }.start();
    }

    /**
     * Also hides the timer text, so untimed modes never show it.
     */
    private void cancelQuestionTimer() {
        if (questionTimer != null) {
            questionTimer.cancel();
            questionTimer = null;
        }
        tvTimer.setVisibility(View.GONE);
    }

    /**
     * Any running pulse is stopped first. The scale then swings between 0.8 and 1.2 over 500 ms
     * each way. Alpha is (1.2 - scale) * 0.5 + 0.5, which gives 0.7 at scale 0.8 and 0.5 at scale
     * 1.2, so the circle fades as it grows.
     */
    private void startPulseAnimation() {
        stopPulseAnimation();
        pulseAnimator = ValueAnimator.ofFloat(0.8f, 1.2f);
        pulseAnimator.setDuration(500);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            viewPulse.setScaleX(scale);
            viewPulse.setScaleY(scale);
            viewPulse.setAlpha((1.2f - scale) * 0.5f + 0.5f);
        });
        pulseAnimator.start();
    }

    /**
     * Resets the pulse view to normal size and full opacity so it does not freeze mid-animation.
     */
    private void stopPulseAnimation() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        viewPulse.setScaleX(1.0f);
        viewPulse.setScaleY(1.0f);
        viewPulse.setAlpha(1.0f);
    }

    /**
     * Audio, pulse and timer are stopped before the result is saved and the result layout is
     * shown. The result fields are then filled in from the finished PitchResult.
     */
    private void showResult() {
        notePlayer.stop();
        stopPulseAnimation();
        cancelQuestionTimer();
        reportHelper.saveResult(result);
        currentState = State.RESULT;
        updateUI();

        // Fill result data
        tvResultEmoji.setText(result.getGradeEmoji());
        tvResultGrade.setText(result.getGrade());
        tvResultScore.setText(String.valueOf(result.getScore()));
        // No decimals are shown: 85.0 is displayed as "85%".
        tvResultAccuracy.setText(String.format(Locale.getDefault(), "%.0f%%", result.getAccuracyPercent()));
        tvResultTime.setText(getString(R.string.pitch_result_time_value, result.getAverageReactionMs()));
        tvResultCorrect.setText(getString(R.string.pitch_result_correct_count, result.getCorrectCount()));
        tvResultWrong.setText(getString(R.string.pitch_result_wrong_count, result.getWrongCount()));
        tvResultStreak.setText(getString(R.string.pitch_result_streak_count, result.getStreak()));
    }

    /**
     * Only VIP users get past the first check. An empty history shows a toast instead of a dialog.
     * Otherwise up to 10 entries are listed in the order loadHistory returns them.
     */
    private void showHistory() {
        if (checkVip()) return;

        List<String[]> history = reportHelper.loadHistory();
        if (history.isEmpty()) {
            Toast.makeText(this, R.string.pitch_no_history, Toast.LENGTH_SHORT).show();
            return;
        }

        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_pitch_history);
        dialog.setCanCancelOutside(true);

        LinearLayout listLayout = dialog.findViewById(R.id.layout_history_list);

        // 排名对应颜色：金/银/铜
        int[] rankColors = {0xFFFFB300, 0xFFAAAAAA, 0xFFCD7F32};

        // With 14 entries, 10 are listed and the footer reports the remaining 4.
        int maxShow = Math.min(history.size(), 10);
        for (int i = 0; i < maxShow; i++) {
            // Fields are read by position: 0 is the date, 1 the mode label, 4 the accuracy, 5 the
            // score and 8 the grade.
            String[] item = history.get(i);

            // 加载自定义行布局
            View row = getLayoutInflater().inflate(R.layout.item_pitch_history, listLayout, false);

            TextView tvRank = row.findViewById(R.id.tv_rank);
            TextView tvMode = row.findViewById(R.id.tv_mode);
            TextView tvDate = row.findViewById(R.id.tv_date);
            TextView tvGrade = row.findViewById(R.id.tv_grade);
            TextView tvAccuracy = row.findViewById(R.id.tv_accuracy);

            // 排名：前3名金银铜色
            tvRank.setText(String.valueOf(i + 1));
            if (i < 3) {
                tvRank.setTextColor(rankColors[i]);
            }

            // 模式标签
            tvMode.setText(item[1]);

            // 日期
            tvDate.setText(item[0]);

            // 等级 + 得分
            tvGrade.setText(item[8] + "  得分 " + item[5]);

            // 准确率：>=80绿色，<50红色，其余橙色
            tvAccuracy.setText(item[4] + "%");
            // If parsing fails, acc stays 0, and the accuracy is colored red.
            float acc = 0;
            try { acc = Float.parseFloat(item[4]); } catch (Exception ignore) {}
            if (acc >= 80) {
                tvAccuracy.setTextColor(0xFF43A047); // 绿
            } else if (acc >= 50) {
                tvAccuracy.setTextColor(0xFFFF8F00); // 橙
            } else {
                tvAccuracy.setTextColor(0xFFE53935); // 红
            }

            // 分隔线（除首行外）
            if (i > 0) {
                // Each row after the first is preceded by a one-pixel divider.
                View divider = new View(this);
                divider.setBackgroundColor(0xFFE8E0D0);
                LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                listLayout.addView(divider, dp);
            }

            listLayout.addView(row);
        }

        // 超过10条时底部提示
        if (history.size() > 10) {
            TextView tvMore = new TextView(this);
            tvMore.setText(getString(R.string.pitch_history_more, history.size() - 10));
            tvMore.setTextColor(0xFFAAAAAA);
            tvMore.setTextSize(11);
            tvMore.setGravity(android.view.Gravity.CENTER);
            tvMore.setPadding(0, 12, 0, 4);
            listLayout.addView(tvMore);
        }

        dialog.setViewOnClickListener(R.id.btn_close, v -> dialog.dismiss());
        dialog.show();
    }

    private void restartCurrentMode() {
        // Removing pendingStep stops a delayed nextQuestion or showResult from the old run from
        // firing during the new one. The start methods then reset the result and counter, and
        // nextQuestion cancels the timer and sound.
        gridNotes.removeCallbacks(pendingStep);
        switch (currentMode) {
            case PitchResult.MODE_CLASSIC:
                startClassicMode();
                break;
            case PitchResult.MODE_PRACTICE:
                startPracticeMode();
                break;
            case PitchResult.MODE_CHALLENGE:
                startChallengeMode();
                break;
        }
    }

    /**
     * Only visibility changes here: the playing layout covers both the PLAYING and ANSWERING
     * states.
     */
    private void updateUI() {
        layoutReady.setVisibility(currentState == State.READY ? View.VISIBLE : View.GONE);
        layoutPlaying.setVisibility(
                (currentState == State.PLAYING || currentState == State.ANSWERING) ? View.VISIBLE : View.GONE);
        layoutResult.setVisibility(currentState == State.RESULT ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending step and stops audio, pulse and timer, so nothing updates these
        // views after destruction.
        gridNotes.removeCallbacks(pendingStep);
        notePlayer.stop();
        stopPulseAnimation();
        cancelQuestionTimer();
    }

    @Override
    public void onBackPressed() {
        // Audio, pulse and timer are stopped before leaving. pendingStep is removed later, in
        // onDestroy.
        notePlayer.stop();
        stopPulseAnimation();
        cancelQuestionTimer();
        super.onBackPressed();
    }
}
