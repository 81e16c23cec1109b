/*
 * Runs an interactive hearing test as a three-state screen: ready, playing and result. Starting a
 * test picks the frequency list, creates a fresh result and plays the first tone. Each yes, no or
 * skip answer stops the player, advances currentIndex and plays the next tone. Past the last
 * frequency, the activity computes and saves the result and shows it with the chart. Custom step
 * counts, single-ear tests, history and the result chart are gated on UserManager's VIP flag.
 */
package com.zenviria.hzsound.ui.laboratory.hearingage;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.List;

public class HearingAgeActivity extends BaseActivity {

    /**
     * Each tone is 3 s, i.e. 132000 samples at the player's 44100 Hz rate.
     */
    private static final int PLAY_DURATION_MS = 3000;

    private enum State { READY, PLAYING, RESULT }

    private State currentState = State.READY;
    /**
     * The seek bar maps progress to steps as progress + 5, so the default 13 corresponds to
     * progress 8.
     */
    private int customStepCount = 13;

    private HearingChartView chartView;
    private FrequencyPlayer player;
    private HearingReportHelper reportHelper;

    private View layoutReady;
    private View layoutTesting;
    private View layoutResult;

    private TextView tvFrequency;
    private TextView tvProgress;
    private TextView tvEar;
    private TextView btnHeardYes;
    private TextView btnHeardNo;
    private TextView btnSkip;

    private View chartContainer;

    private TextView tvResultEmoji;
    private TextView tvResultAge;
    private TextView tvResultLabel;
    private TextView tvResultHz;
    private TextView tvResultSuggestion;
    private TextView btnShare;
    private View btnHistory;
    private TextView tvHistoryText;
    private TextView tvHistoryVipTag;
    private TextView btnRetest;

    private View btnLeftEar;
    private View btnRightEar;
    private TextView tvLeftEarVip;
    private TextView tvRightEarVip;

    private View llResultChart;
    private View chartVipOverlay;

    private SeekBar seekBarStepCount;
    private TextView tvStepCount;
    private TextView tvStepVipTag;

    private int currentIndex = 0;
    /**
     * Stored on each new result by startTest; stays set across retests until the other ear button
     * is pressed.
     */
    private String currentEar = "both";
    /**
     * Replaced in startTest, so every index into the result and chart refers to the list of the
     * current run.
     */
    private int[] freqs = HearingTestResult.FREQUENCIES;
    private HearingTestResult testResult;
    /**
     * Wall-clock start of the current run, used by finishTest to compute the duration.
     */
    private long testStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hearing_age);
        needToolbar(getString(R.string.hearing_age_title));

        reportHelper = new HearingReportHelper(this);
        player = new FrequencyPlayer();

        testResult = new HearingTestResult();

        initViews();
        updateUI();
    }

    private void initViews() {
        findViewById(R.id.iv_help).setOnClickListener(v -> showHelpDialog());

        layoutReady = findViewById(R.id.layout_ready);
        layoutTesting = findViewById(R.id.layout_testing);
        layoutResult = findViewById(R.id.layout_result);

        tvFrequency = findViewById(R.id.tv_frequency);
        tvProgress = findViewById(R.id.tv_progress);
        tvEar = findViewById(R.id.tv_ear);
        btnHeardYes = findViewById(R.id.btn_heard_yes);
        btnHeardNo = findViewById(R.id.btn_heard_no);
        btnSkip = findViewById(R.id.btn_skip);

        chartContainer = findViewById(R.id.chart_container);
        chartView = findViewById(R.id.chart_view);

        tvResultEmoji = findViewById(R.id.tv_result_emoji);
        tvResultAge = findViewById(R.id.tv_result_age);
        tvResultLabel = findViewById(R.id.tv_result_label);
        tvResultHz = findViewById(R.id.tv_result_hz);
        tvResultSuggestion = findViewById(R.id.tv_result_suggestion);
        btnShare = findViewById(R.id.btn_share);
        btnHistory = findViewById(R.id.btn_history);
        tvHistoryText = findViewById(R.id.tv_history_text);
        tvHistoryVipTag = findViewById(R.id.tv_history_vip_tag);
        btnRetest = findViewById(R.id.btn_retest);

        btnLeftEar = findViewById(R.id.btn_left_ear);
        btnRightEar = findViewById(R.id.btn_right_ear);
        tvLeftEarVip = findViewById(R.id.tv_left_ear_vip);
        tvRightEarVip = findViewById(R.id.tv_right_ear_vip);

        llResultChart = findViewById(R.id.ll_result_chart);
        chartVipOverlay = findViewById(R.id.chart_vip_overlay);

        findViewById(R.id.iv_help).setOnClickListener(v -> showHelpDialog());

        seekBarStepCount = findViewById(R.id.seekbar_step_count);
        tvStepCount = findViewById(R.id.tv_step_count);
        tvStepVipTag = findViewById(R.id.tv_step_vip_tag);

        seekBarStepCount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                if (!fromUser) return;
                if (UserManager.getInstance().isVip()) {
                    // Only VIP drags change the count, e.g. progress 10 gives 15 steps; non-VIP
                    // drags leave customStepCount unchanged.
                    customStepCount = progress + 5;
                    tvStepCount.setText(customStepCount + " 步");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar sb) {
                if (!UserManager.getInstance().isVip()) {
                    DialogUtils.showVipOnlyDialog(HearingAgeActivity.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
                if (!UserManager.getInstance().isVip()) {
                    // Snaps a non-VIP user's thumb back to progress 8, the position matching the
                    // default 13 steps.
                    sb.setProgress(8);
                }
            }
        });

        findViewById(R.id.btn_start_test).setOnClickListener(v -> startTest());
        btnHeardYes.setOnClickListener(v -> onHeard(true));
        btnHeardNo.setOnClickListener(v -> onHeard(false));
        btnSkip.setOnClickListener(v -> skipFrequency());
        // Keeps the current ear and step count; startTest resets the chart again with the list it
        // chooses.
        btnRetest.setOnClickListener(v -> {
            chartView.reset(freqs);
            startTest();
        });
        btnShare.setOnClickListener(v -> {
            if (testResult != null) {
                reportHelper.shareReport(testResult);
            }
        });
        btnHistory.setOnClickListener(v -> {
            if (checkVip()) return;
            showHistory();
        });
        // For VIP users, switches to a left-ear run and restarts immediately; checkVip shows the
        // dialog and aborts for others.
        btnLeftEar.setOnClickListener(v -> {
            if (checkVip()) return;
            currentEar = "left";
            tvEar.setText(R.string.hearing_age_ear_left);
            btnLeftEar.setSelected(true);
            btnRightEar.setSelected(false);
            chartView.reset(freqs);
            startTest();
        });
        btnRightEar.setOnClickListener(v -> {
            if (checkVip()) return;
            currentEar = "right";
            tvEar.setText(R.string.hearing_age_ear_right);
            btnRightEar.setSelected(true);
            btnLeftEar.setSelected(false);
            chartView.reset(freqs);
            startTest();
        });

        // Captured once here, so the chart click below uses the status at setup time, not a later
        // change.
        boolean vip = UserManager.getInstance().isVip();
        if (!vip) {
            tvLeftEarVip.setVisibility(View.VISIBLE);
            tvRightEarVip.setVisibility(View.VISIBLE);
            tvHistoryVipTag.setVisibility(View.VISIBLE);
            tvStepVipTag.setVisibility(View.VISIBLE);
        }
        chartVipOverlay.setOnClickListener(v -> checkVip());
        llResultChart.setOnClickListener(v -> { if (!vip) checkVip(); });
    }

    /**
     * Returns true when the user is not VIP, after showing the VIP-only dialog, so callers return
     * early on true.
     */
    private boolean checkVip() {
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return true;
        }
        return false;
    }

    /**
     * Close is wired only if the dialog layout contains that view; outside taps also dismiss.
     */
    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_hearing_result);
        dialog.setCanCancelOutside(true);
        dialog.show();
        View dv = dialog.getContainerView();
        View btnClose = dv.findViewById(R.id.btn_close);
        if (btnClose != null) btnClose.setOnClickListener(v -> dialog.dismiss());
    }

    private void startTest() {
        // A generated list is used only for VIP users who moved away from 13 steps, otherwise the
        // shared default list.
        if (UserManager.getInstance().isVip() && customStepCount != 13) {
            freqs = HearingTestResult.generateFrequencies(customStepCount);
        } else {
            freqs = HearingTestResult.FREQUENCIES;
        }
        // A new result object per run, sized to this run's frequencies, so answers never carry
        // over from an earlier run.
        testResult = new HearingTestResult(freqs);
        testResult.setEar(currentEar);
        currentIndex = 0;
        testStartTime = System.currentTimeMillis();
        chartView.reset(freqs);

        currentState = State.PLAYING;
        updateUI();
        playCurrentFrequency();
    }

    private void playCurrentFrequency() {
        // The end of the list is detected here, so the last answer or skip leads straight into
        // finishTest.
        if (currentIndex >= freqs.length) {
            finishTest();
            return;
        }

        int freq = freqs[currentIndex];
        tvFrequency.setText(HearingReportHelper.formatKHz(freq) + " kHz");
        tvProgress.setText(getString(R.string.hearing_age_progress, currentIndex + 1, freqs.length));
        // During testing, the current index goes in the second argument and -1 in the third.
        chartView.updateResults(testResult.getHeardArray(), currentIndex, -1, freqs);
        // play stops any previous tone itself; answers also stop it first, so only one tone plays
        // at a time.
        player.play(freq, PLAY_DURATION_MS);
    }

    private void onHeard(boolean heard) {
        // The answer is recorded at the current index before advancing; a tone still playing is
        // cut off.
        player.stop();
        testResult.setResult(currentIndex, heard);
        currentIndex++;
        playCurrentFrequency();
    }

    /**
     * Advances without calling setResult, so this index keeps whatever value the result holds by
     * default.
     */
    private void skipFrequency() {
        player.stop();
        currentIndex++;
        playCurrentFrequency();
    }

    private void finishTest() {
        player.stop();
        // calculate runs before saving and before updateUI, which reads the computed age, label
        // and suggestion.
        testResult.calculate();
        testResult.setTestDurationMs((int) (System.currentTimeMillis() - testStartTime));

        reportHelper.saveResult(testResult);

        currentState = State.RESULT;
        updateUI();

        // After the test, the second argument is -1 and the third is the index returned by
        // findHighestHeardIndex.
        chartView.updateResults(testResult.getHeardArray(), -1, findHighestHeardIndex(), freqs);
    }

    /**
     * Scans from index 0 and returns the first index marked heard, or -1 if none was heard.
     */
    private int findHighestHeardIndex() {
        boolean[] heard = testResult.getHeardArray();
        for (int i = 0; i < heard.length; i++) {
            if (heard[i]) return i;
        }
        return -1;
    }

    private void showHistory() {
        // Shows a toast and no dialog when there is no saved result.
        List<HearingTestResult> history = reportHelper.loadHistory();
        if (history.isEmpty()) {
            Toast.makeText(this, R.string.hearing_age_no_history, Toast.LENGTH_SHORT).show();
            return;
        }

        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_hearing_history);
        dialog.setCanCancelOutside(true);
        dialog.show();

        View dv = dialog.getContainerView();
        LinearLayout llHistoryList = dv.findViewById(R.id.ll_history_list);
        View btnClose = dv.findViewById(R.id.btn_close_history);
        if (btnClose != null) btnClose.setOnClickListener(v -> dialog.dismiss());

        // At most 10 rows are shown, in the order loadHistory returns them.
        int max = Math.min(history.size(), 10);
        for (int i = 0; i < max; i++) {
            HearingTestResult r = history.get(i);
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(dp(12), dp(10), dp(12), dp(10));

            TextView tvMain = new TextView(this);
            tvMain.setText(r.getHearingAgeEmoji() + " " + r.getHearingAgeRange()
                    + "  " + HearingReportHelper.formatKHz(r.getHighestHeardFrequency()) + " kHz");
            tvMain.setTextColor(0xFF2E7D32);
            tvMain.setTextSize(14);
            tvMain.setTypeface(null, android.graphics.Typeface.BOLD);
            row.addView(tvMain);

            // The stored timestamp is formatted as year-month-day hour:minute.
            String dateStr = DateFormat.format("yyyy-MM-dd HH:mm",
                    r.getTimestamp()).toString();
            // Maps "left" and "right" to their labels; any other ear value gets the both-ears
            // label.
            String earStr = r.getEar().equals("left") ? "左耳"
                    : r.getEar().equals("right") ? "右耳" : "双耳";
            TextView tvSub = new TextView(this);
            tvSub.setText(dateStr + "  " + earStr);
            tvSub.setTextColor(0xFF66BB6A);
            tvSub.setTextSize(12);
            tvSub.setPadding(0, dp(4), 0, 0);
            row.addView(tvSub);

            // A divider is added inside every row except the last, e.g. 3 rows get 2 dividers.
            if (i < max - 1) {
                View divider = new View(this);
                divider.setBackgroundColor(0xFFA5D6A7);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                lp.topMargin = dp(6);
                divider.setLayoutParams(lp);
                row.addView(divider);
            }

            llHistoryList.addView(row);
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel, e.g. 12 dp at density 2.75 is 33 + 0.5 = 33.5, truncated to
        // 33.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void updateUI() {
        // Exactly one of the three layouts is visible for the current state.
        layoutReady.setVisibility(currentState == State.READY ? View.VISIBLE : View.GONE);
        layoutTesting.setVisibility(currentState == State.PLAYING ? View.VISIBLE : View.GONE);
        layoutResult.setVisibility(currentState == State.RESULT ? View.VISIBLE : View.GONE);

        if (currentState == State.RESULT && testResult != null) {
            tvResultEmoji.setText(testResult.getHearingAgeEmoji());
            tvResultAge.setText(testResult.getHearingAgeRange());
            tvResultLabel.setText(testResult.getHearingAgeLabel());
            tvResultHz.setText(getString(R.string.hearing_age_result_hz,
                    HearingReportHelper.formatKHz(testResult.getHighestHeardFrequency())));
            tvResultSuggestion.setText(testResult.getSuggestion());
            boolean vip = UserManager.getInstance().isVip();
            llResultChart.setVisibility(View.VISIBLE);
            // The chart is always shown on the result screen; non-VIP users see the overlay, whose
            // click opens the VIP dialog.
            chartVipOverlay.setVisibility(vip ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Stops the tone before closing so the worker thread's track is released.
            player.stop();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any track and interrupts any worker still running when the screen is destroyed.
        player.stop();
    }
}
