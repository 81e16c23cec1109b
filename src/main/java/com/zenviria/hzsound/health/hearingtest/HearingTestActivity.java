/*
 * Runs a self-administered hearing test across four ViewFlipper pages (setup, testing, result,
 * history) and builds a HearingResult from the user's heard and not-heard taps. Full mode takes
 * each ear through three phases: a LOW sweep for the lowest audible frequency, a STANDARD phase
 * where HearingTestEngine steps the volume at each frequency until it reports a threshold, and a
 * HIGH sweep for the highest audible frequency. Quick mode runs only STANDARD over a shorter
 * frequency list. Both answer buttons go through one debounce and dispatch on mainPhase; each
 * handler either replays a tone through playCurrentTone or advances the phase. When both ears are
 * chosen, testSide moves the second pass to the right channel, and the finished result is saved to
 * history and shown as ranges, grades, an audiogram and a table.
 */
package com.zenviria.hzsound.health.hearingtest;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;

import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HearingTestActivity extends BaseUIActivity {

    /**
     * Preference key whose true value means the disclaimer callback has already run, so
     * maybeShowDisclaimer stops showing the dialog.
     */
    private static final String SP_DISCLAIMER = "hearing_disclaimer_ok_v1";
    /**
     * Fixed gain for LOW and HIGH sweep tones; those phases vary frequency at a constant level,
     * and only STANDARD takes its volume from the engine.
     */
    private static final float LOW_HIGH_GAIN = 0.22f;

    /**
     * Stage of the current ear's pass; the answer buttons dispatch on it, and quick mode only ever
     * uses STANDARD.
     */
    private enum MainPhase {
        LOW,
        STANDARD,
        HIGH
    }

    /**
     * One tone player for the activity's lifetime: stopped before every new tone and in onPause,
     * released in onDestroy.
     */
    private final HearingTestPlayer player = new HearingTestPlayer();

    private ViewFlipper flipper;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private RadioGroup rgEar;
    private CheckBox cbQuick;
    private TextView tvNonVipBanner;
    private TextView tvFullModeHint;
    private Button btnStart;
    private TextView tvPhase;
    private TextView tvEarLabel;
    private TextView tvFreq;
    private TextView tvVolHint;
    private PulseWaveView pulse;
    private Button btnHeard;
    private Button btnNotHeard;
    private TextView tvRangeSummary;
    private TextView tvQuickGrade;
    private TextView tvGradeLeft;
    private TextView tvGradeRight;
    private AudiogramView audiogram;
    private TableLayout table;
    private Button btnShare;
    private Button btnRetake;
    private Button btnHistory;
    private RecyclerView rvHistory;
    private TextView tvHistoryEmpty;
    private android.widget.Button btnBackHistory;

    /**
     * Ear selection as returned by readEarMode: 0 left, 1 right, 2 both; it also decides the
     * denominator of the progress bar.
     */
    private int earMode = 2;
    private boolean quickMode;

    private HearingTestEngine engine;
    private MainPhase mainPhase = MainPhase.LOW;
    private int lowIdx;
    /**
     * Consecutive heard answers at LOW_FREQ_SEQUENCE[lowIdx]; two are needed to accept that
     * frequency as the lowest heard.
     */
    private int lowSameFreqHeard;
    /**
     * Cloned so that switching between the clinical and quick lists never changes the shared
     * constant arrays.
     */
    private float[] stdFreqs = HearingTestConstants.STANDARD_FREQS_CLINICAL_ORDER.clone();
    private int stdIdx;
    private int highIdx;
    /**
     * Last HIGH_FREQ_SEQUENCE frequency the user heard, or -1 until one is heard; used as the
     * upper limit when the sweep ends.
     */
    private int lastHeardHigh = -1;
    /**
     * Consecutive misses in the HIGH sweep; two in a row end it, and a heard answer resets the
     * count.
     */
    private int highNotConsec;
    private int testSide; // 0=first ear this run, 1=second (both)
    private int stepCounter;
    /**
     * Rough number of answers expected, used only for the progress bar; onClickStart sets it per
     * run.
     */
    private int totalStepsEstimate = 60;

    /**
     * Result assembled during the current run; applyResultToUi also swaps in a history entry, so
     * sharing always reports the result on screen.
     */
    private HearingResult building = new HearingResult();
    /**
     * Groups thousands with US symbols whatever the device locale, e.g. 12000 formats as "12,000".
     */
    private final java.text.DecimalFormat freqFmt = new java.text.DecimalFormat("#,###", DecimalFormatSymbols.getInstance(java.util.Locale.US));

    /**
     * elapsedRealtime of the last accepted answer tap, read by onDebounced.
     */
    private long lastBtnMs;

    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hearing_test);
        bindViews();
        findViewById(R.id.hearing_iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.hearing_iv_help).setOnClickListener(v -> HearingDialogHelper.showUsageGuide(this));
        btnStart.setOnClickListener(v -> onClickStart());

        // The debounce wraps both buttons, and any phase other than STANDARD or LOW is handled as
        // HIGH.
        btnHeard.setOnClickListener(v -> onDebounced(() -> {
            if (mainPhase == MainPhase.STANDARD) onStandardHeard();
            else if (mainPhase == MainPhase.LOW) onLowHeard();
            else onHighHeard();
        }));
        btnNotHeard.setOnClickListener(v -> onDebounced(() -> {
            if (mainPhase == MainPhase.STANDARD) onStandardNotHeard();
            else if (mainPhase == MainPhase.LOW) onLowNotHeard();
            else onHighNotHeard();
        }));

        btnShare.setOnClickListener(v -> shareReport());
        // Retake returns to the setup page and clears phase counters; building is only replaced
        // once Start is pressed.
        btnRetake.setOnClickListener(v -> {
            flipper.setDisplayedChild(0);
            resetSessionState();
            refreshVipUi();
        });
        btnHistory.setOnClickListener(v -> showHistoryPage());
        btnBackHistory.setOnClickListener(v -> flipper.setDisplayedChild(2));

        // Tapping a history entry renders it on the result page and makes it the current building
        // result.
        HearingHistoryAdapter adapter = new HearingHistoryAdapter(r -> {
            applyResultToUi(r);
            flipper.setDisplayedChild(2);
        });
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setAdapter(adapter);

        // The checkbox only toggles the full-mode hint here; the test mode itself is read when
        // Start is pressed.
        cbQuick.setOnCheckedChangeListener((buttonView, isChecked) -> refreshModeHintUi());
        refreshVipUi();
        maybeShowDisclaimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshVipUi();
        // Page 1 is the testing page; the tone stopped in onPause is restarted at the same step so
        // the user can carry on where they were.
        if (flipper.getDisplayedChild() == 1) {
            playCurrentTone();
        }
    }

    /** 非 VIP 强制快速筛查，只有 VIP 可切换快速 / 完整模式 */
    private void refreshVipUi() {
        // Runs from onCreate, onResume and Retake, so the checkbox follows the VIP status each
        // time this screen comes back.
        boolean vip = UserManager.getInstance().isVip();
        if (tvNonVipBanner != null) {
            tvNonVipBanner.setVisibility(vip ? View.GONE : View.VISIBLE);
        }
        cbQuick.setEnabled(vip);
        if (!vip) {
            // Non-VIP users get a checked, disabled box, which matches onClickStart forcing quick
            // mode for them; the lower alpha dims it.
            cbQuick.setChecked(true);
            cbQuick.setAlpha(0.88f);
        } else {
            cbQuick.setAlpha(1f);
        }
        refreshModeHintUi();
    }

    private void refreshModeHintUi() {
        // Returns early if the layout has no hint view.
        if (tvFullModeHint == null) {
            return;
        }
        boolean vip = UserManager.getInstance().isVip();
        if (!vip) {
            tvFullModeHint.setVisibility(View.GONE);
            return;
        }
        // The hint is visible only to VIP users who have unchecked quick mode, i.e. chose the full
        // test.
        tvFullModeHint.setVisibility(cbQuick.isChecked() ? View.GONE : View.VISIBLE);
    }

    private void bindViews() {
        flipper = findViewById(R.id.hearing_view_flipper);
        progressBar = findViewById(R.id.hearing_progress_bar);
        tvProgress = findViewById(R.id.hearing_tv_progress);
        rgEar = findViewById(R.id.hearing_rg_ear);
        cbQuick = findViewById(R.id.hearing_cb_quick);
        tvNonVipBanner = findViewById(R.id.hearing_tv_nonvip_banner);
        tvFullModeHint = findViewById(R.id.hearing_tv_full_mode_hint);
        btnStart = findViewById(R.id.hearing_btn_start);
        tvPhase = findViewById(R.id.hearing_tv_phase);
        tvEarLabel = findViewById(R.id.hearing_tv_ear_label);
        tvFreq = findViewById(R.id.hearing_tv_freq);
        tvVolHint = findViewById(R.id.hearing_tv_volume_hint);
        pulse = findViewById(R.id.hearing_pulse);
        btnHeard = findViewById(R.id.hearing_btn_heard);
        btnNotHeard = findViewById(R.id.hearing_btn_not_heard);
        tvRangeSummary = findViewById(R.id.hearing_tv_range_summary);
        tvQuickGrade = findViewById(R.id.hearing_tv_quick_grade);
        tvGradeLeft = findViewById(R.id.hearing_tv_grade_left);
        tvGradeRight = findViewById(R.id.hearing_tv_grade_right);
        audiogram = findViewById(R.id.hearing_audiogram);
        table = findViewById(R.id.hearing_table);
        btnShare = findViewById(R.id.hearing_btn_share);
        btnRetake = findViewById(R.id.hearing_btn_retake);
        btnHistory = findViewById(R.id.hearing_btn_history);
        rvHistory = findViewById(R.id.hearing_rv_history);
        tvHistoryEmpty = findViewById(R.id.hearing_tv_history_empty);
        btnBackHistory = findViewById(R.id.hearing_btn_back_history);
    }

    private void maybeShowDisclaimer() {
        SharedPreferences sp = getSharedPreferences("hearing_test", MODE_PRIVATE);
        if (sp.getBoolean(SP_DISCLAIMER, false)) {
            return;
        }
        // The flag is written only when the dialog helper runs the callback; until then the
        // disclaimer is offered on every create.
        HearingDialogHelper.showDisclaimer(this, () ->
                getSharedPreferences("hearing_test", MODE_PRIVATE).edit().putBoolean(SP_DISCLAIMER, true).apply());
    }

    private void onClickStart() {
        earMode = readEarMode();
        // 快速筛查免费用户也可用：未开 VIP 时强制快速；开 VIP 时按用户勾选
        quickMode = !UserManager.getInstance().isVip() || cbQuick.isChecked();
        // A fresh result per run, so thresholds from an earlier run never mix into this one.
        building = new HearingResult();
        building.earMode = earMode;
        testSide = 0;
        stepCounter = 0;
        // Quick runs estimate 20 answers per ear and full runs 100, doubled for both ears;
        // bumpProgress raises the total if it is exceeded.
        totalStepsEstimate = quickMode ? (earMode == 2 ? 40 : 20) : (earMode == 2 ? 200 : 100);
        flipper.setDisplayedChild(1);
        // Runs after quickMode is set because it builds the engine from that flag; the full-mode
        // branch then sets LOW and a non-quick engine again.
        resetSessionState();
        if (quickMode) {
            enterQuickStandard();
        } else {
            mainPhase = MainPhase.LOW;
            lowIdx = 0;
            lowSameFreqHeard = 0;
            engine = new HearingTestEngine(false);
            playCurrentTone();
        }
    }

    /** 0 = 左耳，1 = 右耳，2 = 双耳 */
    private int readEarMode() {
        // Any id other than the left or right button, including -1 for no selection, counts as
        // both ears.
        int id = rgEar.getCheckedRadioButtonId();
        if (id == R.id.hearing_rb_left) {
            return 0;
        }
        if (id == R.id.hearing_rb_right) {
            return 1;
        }
        return 2;
    }

    /**
     * Clears the per-ear phase counters and builds a new engine; building, testSide and stdFreqs
     * are left as they are.
     */
    private void resetSessionState() {
        mainPhase = MainPhase.LOW;
        lowIdx = 0;
        lowSameFreqHeard = 0;
        stdIdx = 0;
        highIdx = 0;
        lastHeardHigh = -1;
        highNotConsec = 0;
        engine = new HearingTestEngine(quickMode);
    }

    private void enterQuickStandard() {
        mainPhase = MainPhase.STANDARD;
        // Quick mode tests only the QUICK_FREQS list, which is also the set mergeWorstPerFreq
        // grades.
        stdFreqs = HearingTestConstants.QUICK_FREQS.clone();
        stdIdx = 0;
        engine = new HearingTestEngine(true);
        updatePhaseUi();
        playCurrentTone();
    }

    private void onDebounced(Runnable r) {
        long now = SystemClock.elapsedRealtime();
        // Taps less than 800 ms after the last accepted one are dropped and do not count toward
        // progress; with an accepted tap at 1000 ms, one at 1500 is ignored and one at 1900 is
        // accepted.
        if (now - lastBtnMs < 800) {
            return;
        }
        lastBtnMs = now;
        r.run();
        bumpProgress();
    }

    private void bumpProgress() {
        stepCounter++;
        // If more answers than estimated were given, the total grows with them: 10 of 40 shows
        // 25%, and 45 answers show 45/45 at 100%.
        int total = Math.max(totalStepsEstimate, stepCounter);
        int pct = Math.min(100, (int) (100f * stepCounter / Math.max(1, total)));
        progressBar.setProgress(pct);
        tvProgress.setText(getString(R.string.hearing_progress_fmt, stepCounter, total));
    }

    /**
     * Channel 0 is left and 1 is right; with both ears, testSide picks the ear for this pass.
     */
    private int channelForPlay() {
        if (earMode == 0) {
            return 0;
        }
        if (earMode == 1) {
            return 1;
        }
        return testSide == 0 ? 0 : 1;
    }

    /**
     * Must agree with channelForPlay so that results are stored for the ear that actually heard
     * the tone.
     */
    private boolean testingLeftEar() {
        return earMode == 0 || (earMode == 2 && testSide == 0);
    }

    private void playCurrentTone() {
        // The previous tone and pulse are stopped first so that only one tone sounds at a time.
        player.stop();
        pulse.stopPulse();
        int ch = channelForPlay();
        if (mainPhase == MainPhase.LOW) {
            float f = HearingTestConstants.LOW_FREQ_SEQUENCE[lowIdx];
            tvFreq.setText(formatFreqHz(f));
            tvVolHint.setVisibility(View.GONE);
            player.play(f, LOW_HIGH_GAIN, ch);
        } else if (mainPhase == MainPhase.STANDARD) {
            float f = stdFreqs[stdIdx];
            tvFreq.setText(formatFreqHz(f));
            tvVolHint.setVisibility(View.VISIBLE);
            // STANDARD is the only phase that shows a level, the engine's current dB HL, and plays
            // at the engine's current volume.
            tvVolHint.setText(getString(R.string.hearing_volume_level, engine.getCurrentDbHl()));
            player.play(f, engine.getCurrentVolume(), ch);
        } else {
            float f = HearingTestConstants.HIGH_FREQ_SEQUENCE[highIdx];
            tvFreq.setText(formatFreqHz(f));
            tvVolHint.setVisibility(View.GONE);
            player.play(f, LOW_HIGH_GAIN, ch);
        }
        pulse.startPulse();
        updatePhaseUi();
    }

    private String formatFreqHz(float hz) {
        // Below 1000 Hz the value is truncated to an int, e.g. 125.0 shows "125 Hz"; from 1000 up
        // it is grouped, e.g. "8,000 Hz".
        if (hz >= 1000f) {
            return freqFmt.format(hz) + " Hz";
        }
        return (int) hz + " Hz";
    }

    private void updatePhaseUi() {
        if (testingLeftEar()) {
            tvEarLabel.setText(R.string.hearing_testing_ear_left);
            tvEarLabel.setTextColor(ContextCompat.getColor(this, R.color.hearing_left));
        } else {
            tvEarLabel.setText(R.string.hearing_testing_ear_right);
            tvEarLabel.setTextColor(ContextCompat.getColor(this, R.color.hearing_right));
        }
        // Quick mode shows a single phase label because it only runs STANDARD.
        if (quickMode) {
            tvPhase.setText(R.string.hearing_phase_quick);
            return;
        }
        switch (mainPhase) {
            case LOW:
                tvPhase.setText(R.string.hearing_phase_low);
                break;
            case STANDARD:
                tvPhase.setText(R.string.hearing_phase_standard);
                break;
            case HIGH:
                tvPhase.setText(R.string.hearing_phase_high);
                break;
            default:
                break;
        }
    }

    private void onLowHeard() {
        lowSameFreqHeard++;
        // Two heard answers in a row accept the current frequency as the ear's minimum and start
        // STANDARD; after one heard answer the same tone is replayed for confirmation.
        if (lowSameFreqHeard >= 2) {
            saveMinHz((int) HearingTestConstants.LOW_FREQ_SEQUENCE[lowIdx]);
            enterStandardPhase();
            return;
        }
        playCurrentTone();
    }

    private void onLowNotHeard() {
        // A miss resets the confirmation count and moves to the next frequency; missing every one
        // in the sequence records 150 Hz as the minimum.
        lowSameFreqHeard = 0;
        lowIdx++;
        if (lowIdx >= HearingTestConstants.LOW_FREQ_SEQUENCE.length) {
            saveMinHz(150);
            enterStandardPhase();
            return;
        }
        playCurrentTone();
    }

    private void enterStandardPhase() {
        mainPhase = MainPhase.STANDARD;
        stdFreqs = HearingTestConstants.STANDARD_FREQS_CLINICAL_ORDER.clone();
        stdIdx = 0;
        // Only full mode reaches this point, so the engine is built with quickMode false.
        engine = new HearingTestEngine(quickMode);
        playCurrentTone();
    }

    private void onStandardHeard() {
        HearingTestEngine.StepResult sr = engine.onHeard();
        // Only these two outcomes finish the current frequency; any other result replays the tone
        // at the level the engine has now set.
        if (sr == HearingTestEngine.StepResult.THRESHOLD_FOUND
                || sr == HearingTestEngine.StepResult.MAX_VOLUME_REACHED) {
            Integer th = engine.getThresholdDbHl();
            // If the engine reports no threshold, 80 dB HL is recorded instead.
            int th2 = th != null ? th : 80;
            putThreshold(stdFreqs[stdIdx], th2);
            stdIdx++;
            // The engine is reset before the next frequency so that its level and state do not
            // carry over.
            engine.reset();
            if (stdIdx >= stdFreqs.length) {
                finishStandardPhase();
            } else {
                playCurrentTone();
            }
            return;
        }
        playCurrentTone();
    }

    private void onStandardNotHeard() {
        HearingTestEngine.StepResult sr = engine.onNotHeard();
        // The engine's new volume goes to the player right away, and playCurrentTone then restarts
        // the tone at that same level.
        player.setVolume(engine.getCurrentVolume());
        if (sr == HearingTestEngine.StepResult.THRESHOLD_FOUND
                || sr == HearingTestEngine.StepResult.MAX_VOLUME_REACHED) {
            Integer th = engine.getThresholdDbHl();
            int th2 = th != null ? th : 80;
            putThreshold(stdFreqs[stdIdx], th2);
            stdIdx++;
            engine.reset();
            if (stdIdx >= stdFreqs.length) {
                finishStandardPhase();
            } else {
                playCurrentTone();
            }
        } else {
            playCurrentTone();
        }
    }

    private void finishStandardPhase() {
        // Quick mode skips the HIGH sweep and goes straight to the next ear or to the result.
        if (quickMode) {
            finishEarOrComplete();
            return;
        }
        mainPhase = MainPhase.HIGH;
        highIdx = 0;
        lastHeardHigh = -1;
        highNotConsec = 0;
        playCurrentTone();
    }

    private void onHighHeard() {
        highNotConsec = 0;
        // Each heard tone becomes the new upper limit; hearing through the whole sequence records
        // 20000 Hz.
        lastHeardHigh = (int) HearingTestConstants.HIGH_FREQ_SEQUENCE[highIdx];
        highIdx++;
        if (highIdx >= HearingTestConstants.HIGH_FREQ_SEQUENCE.length) {
            saveMaxHz(20000);
            finishEarOrComplete();
            return;
        }
        playCurrentTone();
    }

    private void onHighNotHeard() {
        highNotConsec++;
        if (highNotConsec >= 2) {
            // Two misses in a row end the sweep at the last heard frequency, e.g. 12000 if that
            // was the last one heard, or 4000 if nothing in the sweep was heard.
            int maxHz = lastHeardHigh < 0 ? 4000 : lastHeardHigh;
            saveMaxHz(maxHz);
            finishEarOrComplete();
            return;
        }
        playCurrentTone();
    }

    private void saveMinHz(int hz) {
        if (testingLeftEar()) {
            building.leftMinHz = hz;
        } else {
            building.rightMinHz = hz;
        }
    }

    private void saveMaxHz(int hz) {
        if (testingLeftEar()) {
            building.leftMaxHz = hz;
        } else {
            building.rightMaxHz = hz;
        }
    }

    /**
     * Thresholds are keyed by frequency in the map for the ear chosen by testingLeftEar.
     */
    private void putThreshold(float hz, int db) {
        if (testingLeftEar()) {
            building.leftEarResults.put(hz, db);
        } else {
            building.rightEarResults.put(hz, db);
        }
    }

    private void finishEarOrComplete() {
        // After the first ear in both-ears mode, testSide switches to the right ear and the same
        // mode restarts from its first phase; building keeps the left-ear data.
        if (earMode == 2 && testSide == 0) {
            testSide = 1;
            resetSessionState();
            engine = new HearingTestEngine(quickMode);
            if (quickMode) {
                stdFreqs = HearingTestConstants.QUICK_FREQS.clone();
                stdIdx = 0;
                mainPhase = MainPhase.STANDARD;
                playCurrentTone();
            } else {
                mainPhase = MainPhase.LOW;
                lowIdx = 0;
                lowSameFreqHeard = 0;
                playCurrentTone();
            }
            return;
        }
        finalizeAndShowResult();
    }

    private void finalizeAndShowResult() {
        player.stop();
        pulse.stopPulse();
        if (quickMode) {
            // The quick verdict uses the worse of the two ears at each frequency.
            Map<Float, Integer> merged = mergeWorstPerFreq();
            HearingResultHelper.QuickScreening q = HearingResultHelper.quickScreen(merged);
            if (q == HearingResultHelper.QuickScreening.PASS) {
                // Stored as a key in the result; applyResultToUi maps it back to text, and any key
                // other than pass or attention shows the doctor message.
                building.quickAssessmentKey = "pass";
            } else if (q == HearingResultHelper.QuickScreening.ATTENTION) {
                building.quickAssessmentKey = "attention";
            } else {
                building.quickAssessmentKey = "doctor";
            }
        }
        HearingHistoryStorage.save(this, building);
        applyResultToUi(building);
        flipper.setDisplayedChild(2);
    }

    private Map<Float, Integer> mergeWorstPerFreq() {
        Map<Float, Integer> out = new HashMap<>();
        for (float f : HearingTestConstants.QUICK_FREQS) {
            // A missing ear counts as -1, so the other ear's value wins: left 20 and right 35 give
            // 35, left 25 alone gives 25, and a frequency with neither is left out.
            int l = building.leftEarResults.containsKey(f) ? building.leftEarResults.get(f) : -1;
            int r = building.rightEarResults.containsKey(f) ? building.rightEarResults.get(f) : -1;
            int w = Math.max(l, r);
            if (w >= 0) {
                out.put(f, w);
            }
        }
        return out;
    }

    private void applyResultToUi(HearingResult r) {
        // The shown result becomes the current one, so Share reports whatever is on screen,
        // history entries included.
        building = r;
        // A negative Hz value means the limit was not measured and is shown as a dash.
        String leftMin = r.leftMinHz >= 0 ? freqFmt.format(r.leftMinHz) : "—";
        String leftMax = r.leftMaxHz >= 0 ? freqFmt.format(r.leftMaxHz) : "—";
        String rightMin = r.rightMinHz >= 0 ? freqFmt.format(r.rightMinHz) : "—";
        String rightMax = r.rightMaxHz >= 0 ? freqFmt.format(r.rightMaxHz) : "—";
        // Single-ear results fill both pairs of the summary format with the tested ear's range.
        if (r.earMode == 0) {
            tvRangeSummary.setText(getString(R.string.hearing_range_summary_fmt, leftMin, leftMax, leftMin, leftMax));
        } else if (r.earMode == 1) {
            tvRangeSummary.setText(getString(R.string.hearing_range_summary_fmt, rightMin, rightMax, rightMin, rightMax));
        } else if (r.earMode == 2) {
            tvRangeSummary.setText(getString(R.string.hearing_range_lr_fmt, leftMin, leftMax, rightMin, rightMax));
        } else {
            tvRangeSummary.setText(getString(R.string.hearing_range_summary_fmt, leftMin, leftMax, leftMin, leftMax));
        }

        // Both ears are graded even when only one was tested, in which case the other map holds no
        // thresholds from this run.
        HearingResultHelper.HearingGrade gl = HearingResultHelper.evaluateGrade(r.leftEarResults);
        HearingResultHelper.HearingGrade gr = HearingResultHelper.evaluateGrade(r.rightEarResults);
        tvGradeLeft.setText(getString(R.string.hearing_legend_left) + " " + gl.label + " · " + gl.advice);
        tvGradeRight.setText(getString(R.string.hearing_legend_right) + " " + gr.label + " · " + gr.advice);

        // Only results with a quick assessment key show the quick verdict line.
        if (!TextUtils.isEmpty(r.quickAssessmentKey)) {
            tvQuickGrade.setVisibility(View.VISIBLE);
            if ("pass".equals(r.quickAssessmentKey)) {
                tvQuickGrade.setText(R.string.hearing_quick_pass);
            } else if ("attention".equals(r.quickAssessmentKey)) {
                tvQuickGrade.setText(R.string.hearing_quick_attention);
            } else {
                tvQuickGrade.setText(R.string.hearing_quick_doctor);
            }
        } else {
            tvQuickGrade.setVisibility(View.GONE);
        }

        audiogram.setResults(r.leftEarResults, r.rightEarResults);
        fillTable(r);
    }

    private void fillTable(HearingResult r) {
        // Old rows are removed first so that showing a result again does not duplicate them.
        table.removeAllViews();
        addTableRow(getString(R.string.hearing_table_freq), getString(R.string.hearing_table_db) + " (左)", getString(R.string.hearing_table_db) + " (右)");
        for (float f : AudiogramView.TEST_FREQS) {
            // Labels in kHz are truncated to whole numbers: 1500 becomes "1k", 250 stays "250".
            String fs = f >= 1000f ? (int) (f / 1000f) + "k" : String.valueOf((int) f);
            String l = r.leftEarResults.containsKey(f) ? String.valueOf(r.leftEarResults.get(f)) : "—";
            String rr = r.rightEarResults.containsKey(f) ? String.valueOf(r.rightEarResults.get(f)) : "—";
            addTableRow(fs, l, rr);
        }
    }

    private void addTableRow(String a, String b, String c) {
        TableRow row = new TableRow(this);
        TextView t1 = new TextView(this);
        TextView t2 = new TextView(this);
        TextView t3 = new TextView(this);
        t1.setText(a);
        t2.setText(b);
        t3.setText(c);
        // 8 dp converted to pixels for horizontal padding, with half that used vertically.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        t1.setPadding(pad, pad / 2, pad, pad / 2);
        t2.setPadding(pad, pad / 2, pad, pad / 2);
        t3.setPadding(pad, pad / 2, pad, pad / 2);
        t1.setTextColor(ContextCompat.getColor(this, R.color.hearing_text_primary));
        t2.setTextColor(ContextCompat.getColor(this, R.color.hearing_left));
        t3.setTextColor(ContextCompat.getColor(this, R.color.hearing_right));
        row.addView(t1);
        row.addView(t2);
        row.addView(t3);
        table.addView(row);
    }

    private void shareReport() {
        String text = HearingResultHelper.generateReport(building);
        Intent it = new Intent(Intent.ACTION_SEND);
        it.setType("text/plain");
        it.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(it, getString(R.string.hearing_share_report)));
    }

    private void showHistoryPage() {
        // The cast relies on the HearingHistoryAdapter set on this RecyclerView in onCreate.
        List<HearingResult> list = HearingHistoryStorage.loadAllNewestFirst(this);
        ((HearingHistoryAdapter) rvHistory.getAdapter()).setData(list);
        tvHistoryEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        flipper.setDisplayedChild(3);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The tone is stopped when the screen leaves the foreground; onResume replays it if the
        // testing page is still showing.
        player.stop();
        pulse.stopPulse();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }

    /** 翻页：0 = 设置，1 = 测试中，2 = 结果，3 = 历史 */
    @Override
    public void onBackPressed() {
        // Back steps from history to result and from result to setup; on the testing page it first
        // asks for confirmation and then stops playback; only the setup page leaves the activity.
        int sel = flipper.getDisplayedChild();
        if (sel == 3) {
            flipper.setDisplayedChild(2);
            return;
        }
        if (sel == 2) {
            flipper.setDisplayedChild(0);
            return;
        }
        if (sel == 1) {
            HearingDialogHelper.showExitConfirm(this, () -> {
                flipper.setDisplayedChild(0);
                player.stop();
                pulse.stopPulse();
            });
            return;
        }
        super.onBackPressed();
    }
}
