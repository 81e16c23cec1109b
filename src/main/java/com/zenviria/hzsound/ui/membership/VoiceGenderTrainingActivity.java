/*
 * Live pitch-training screen. PitchAnalyzer reports each pitch to a listener, which posts it to
 * the UI thread. onPitchDetected then updates the current Hz, the label and the chart, plus
 * running stats (count, sum, min, max and the sample list) and a suggestion against the chosen
 * target range. Recording needs VIP and the RECORD_AUDIO permission. Saving turns the running
 * stats into a VoiceTrainingRecord stored through VoiceTrainingHistoryManager. Reset clears the
 * chart and stats, and onDestroy stops the analyzer.
 */
package com.zenviria.hzsound.ui.membership;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.model.VoiceTrainingRecord;
import com.zenviria.hzsound.ui.laboratory.tuner.PitchAnalyzer;
import com.zenviria.hzsound.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 语音引导 — 男女声音引导 (VIP)
 */
public class VoiceGenderTrainingActivity extends BaseUIActivity {

    /**
     * Request code matched in onRequestPermissionsResult to start recording once the microphone
     * permission is granted.
     */
    private static final int REQ_AUDIO = 1001;

    private PitchChartView pitchChartView;
    private TextView tvCurrentHz, tvResultLabel, tvAvgHz, tvMinMax, tvSuggestion;
    private TextView btnStartStop, btnResetChart, btnSave, btnViewHistory;
    private RadioGroup rgTarget;

    private PitchAnalyzer pitchAnalyzer;
    private VoiceTrainingHistoryManager historyManager;
    private boolean isRecording = false;

    /**
     * Holds every positive pitch since the last reset; it is read only by computeStd and grows
     * until resetChart clears it.
     */
    private final List<Float> pitchSamples = new ArrayList<>();
    /**
     * MAX_VALUE is a sentinel that the first sample replaces; every reader maps it back to 0 when
     * no sample exists.
     */
    private float minPitch = Float.MAX_VALUE;
    private float maxPitch = 0;
    private float sumPitch = 0f;
    private int validSampleCount = 0;

    /**
     * Target ranges in Hz. Male has midpoint 132.5 and half-width 47.5; female has midpoint 210
     * and half-width 45. The two overlap between 165 and 180.
     */
    private static final float MALE_MIN = 85, MALE_MAX = 180;
    private static final float FEMALE_MIN = 165, FEMALE_MAX = 255;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_gender_training);
        needToolbar(getString(R.string.voice_training_title));
        historyManager = new VoiceTrainingHistoryManager(this);
        pitchAnalyzer = new PitchAnalyzer();
        // The amplitude is ignored. The hop to the UI thread is needed because onPitchDetected
        // touches views.
        pitchAnalyzer.setListener((pitchHz, amp) -> runOnUiThread(() -> onPitchDetected(pitchHz)));
        initViews();
        initListeners();
    }

    private void initViews() {
        pitchChartView = findViewById(R.id.pitch_chart);
        tvCurrentHz = findViewById(R.id.tv_current_hz);
        tvResultLabel = findViewById(R.id.tv_result_label);
        tvAvgHz = findViewById(R.id.tv_avg_hz);
        tvMinMax = findViewById(R.id.tv_min_max);
        tvSuggestion = findViewById(R.id.tv_suggestion);
        btnStartStop = findViewById(R.id.btn_start_stop);
        btnResetChart = findViewById(R.id.btn_reset_chart);
        btnSave = findViewById(R.id.btn_save);
        btnViewHistory = findViewById(R.id.btn_view_history);
        rgTarget = findViewById(R.id.rg_target);
        // Male is the default target, so updateSuggestion and saveRecord always have a checked
        // button.
        rgTarget.check(R.id.rb_target_male);
    }

    private void initListeners() {
        btnStartStop.setOnClickListener(v -> toggleRecording());
        btnResetChart.setOnClickListener(v -> resetChart());
        btnSave.setOnClickListener(v -> saveRecord());
        btnViewHistory.setOnClickListener(v ->
                startActivity(new Intent(this, VoiceTrainingHistoryActivity.class)));
    }

    private void toggleRecording() {
        // VIP is checked before the permission, so non-VIP users are never asked for microphone
        // access.
        if (!UserManager.getInstance().isVip()) { DialogUtils.showVipOnlyDialog(this); return; }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Returns after the request. onRequestPermissionsResult starts recording on grant
            // without going through this method again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQ_AUDIO);
            return;
        }
        if (isRecording) stopRecording(); else startRecording();
    }

    private void startRecording() {
        // If the analyzer fails to start, isRecording stays false and the button keeps its start
        // state.
        if (pitchAnalyzer.start()) {
            isRecording = true;
            btnStartStop.setText(R.string.voice_training_stop);
            btnStartStop.setBackgroundResource(R.drawable.bg_btn_rounded_gradient_red);
            tvSuggestion.setText(R.string.voice_training_suggestion_placeholder);
        } else {
            Toast.makeText(this, R.string.tuner_fail_start, Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording() {
        pitchAnalyzer.stop();
        isRecording = false;
        btnStartStop.setText(R.string.voice_training_start);
        btnStartStop.setBackgroundResource(R.drawable.bg_voice_btn_start);
    }

    private void onPitchDetected(double pitchHz) {
        // Zero or negative pitch means no voice. The chart gets a gap, while the stats and
        // suggestion are left as they were.
        if (pitchHz <= 0) {
            tvCurrentHz.setText("-- Hz");
            tvResultLabel.setText(R.string.voice_training_result_silence);
            pitchChartView.addSilence();
            return;
        }
        float hz = (float) pitchHz;
        tvCurrentHz.setText(String.format(Locale.getDefault(), "%.0f Hz", hz));
        pitchSamples.add(hz);
        // Keeps the running count, sum, min and max, so the average needs no pass over
        // pitchSamples.
        if (hz > 0) { validSampleCount++; sumPitch += hz; if (hz < minPitch) minPitch = hz; if (hz > maxPitch) maxPitch = hz; }
        pitchChartView.addPitch(hz);
        String label = getResultLabel(hz);
        tvResultLabel.setText(label);
        if (validSampleCount > 0) {
            float avg = sumPitch / validSampleCount;
            tvAvgHz.setText(String.format(Locale.getDefault(), "平均: %.0f Hz", avg));
            tvMinMax.setText(String.format(Locale.getDefault(), "最低%.0f / 最高%.0f", minPitch == Float.MAX_VALUE ? 0 : minPitch, maxPitch));
            updateSuggestion(avg, label);
        } else { tvAvgHz.setText("平均: --"); tvMinMax.setText("最低-- / 最高--"); }
    }

    /**
     * Fixed split points: below 126 Hz is male, above 181.5 Hz is female, anything else is middle.
     * For example, 150 Hz gives middle and 200 Hz gives female.
     */
    private String getResultLabel(float hz) {
        if (hz < 126f) return getString(R.string.voice_training_result_male);
        if (hz > 181.5f) return getString(R.string.voice_training_result_female);
        return getString(R.string.voice_training_result_middle);
    }

    /**
     * The average is compared with the selected target range. For example, an average of 200 Hz
     * suggests going lower for a male target (above 180) but counts as good for a female target.
     */
    private void updateSuggestion(float avg, String label) {
        String suggestion;
        if (rgTarget.getCheckedRadioButtonId() == R.id.rb_target_male) {
            suggestion = avg < MALE_MIN ? getString(R.string.voice_training_suggest_higher) :
                         avg > MALE_MAX ? getString(R.string.voice_training_suggest_lower) :
                         getString(R.string.voice_training_suggest_good);
        } else {
            suggestion = avg < FEMALE_MIN ? getString(R.string.voice_training_suggest_higher) :
                         avg > FEMALE_MAX ? getString(R.string.voice_training_suggest_lower) :
                         getString(R.string.voice_training_suggest_good);
        }
        // With 10 or more samples, a spread above 25 Hz replaces "good" with the steadiness hint.
        // It never overrides the higher or lower hints.
        if (pitchSamples.size() >= 10 && computeStd() > 25f && suggestion.equals(getString(R.string.voice_training_suggest_good))) {
            suggestion = getString(R.string.voice_training_suggest_stable);
        }
        tvSuggestion.setText(suggestion);
    }

    /**
     * Sample standard deviation (divides by n - 1) around the running average. For example,
     * samples of 100 and 140 give an average of 120, a squared sum of 800 and a result of
     * sqrt(800), about 28.3.
     */
    private float computeStd() {
        if (validSampleCount < 2) return 0;
        float avg = sumPitch / validSampleCount, sum = 0;
        for (float hz : pitchSamples) if (hz > 0) sum += (hz - avg) * (hz - avg);
        return (float) Math.sqrt(sum / (validSampleCount - 1));
    }

    private void resetChart() {
        // Recording is not stopped, so new pitches keep adding to the freshly cleared stats.
        pitchChartView.reset(); pitchSamples.clear();
        minPitch = Float.MAX_VALUE; maxPitch = 0; sumPitch = 0; validSampleCount = 0;
        tvCurrentHz.setText("-- Hz"); tvResultLabel.setText("--");
        tvAvgHz.setText("平均: --"); tvMinMax.setText("最低-- / 最高--");
        tvSuggestion.setText(R.string.voice_training_suggestion_placeholder);
    }

    private void saveRecord() {
        // At least one voiced sample is needed; otherwise nothing is saved.
        if (validSampleCount < 1) { Toast.makeText(this, R.string.voice_training_no_data, Toast.LENGTH_SHORT).show(); return; }
        float avg = sumPitch / validSampleCount;
        float min = minPitch == Float.MAX_VALUE ? 0f : minPitch;
        String target = rgTarget.getCheckedRadioButtonId() == R.id.rb_target_male ?
                "male" : "female";
        // The label string is mapped back to the stored codes "male", "female" and "middle", which
        // the history screen's formatResult turns back into text.
        String result = getResultLabel(avg);
        String resultType = result.equals(getString(R.string.voice_training_result_male)) ? "male" :
                             result.equals(getString(R.string.voice_training_result_female)) ? "female" :
                             "middle";
        int score = computeScore(avg, target);
        VoiceTrainingRecord record = new VoiceTrainingRecord(System.currentTimeMillis(), target, avg, min, maxPitch, resultType, score);
        historyManager.saveRecord(record);
        Toast.makeText(this, R.string.voice_training_save_success, Toast.LENGTH_SHORT).show();
    }

    /**
     * Scores 100 at the target midpoint and drops 50 points per half-width away, clamped to 0–100.
     * For a male target, an average of 180 gives 100 - 47.5/47.5*50 = 50, and 227.5 or more gives
     * 0. For a female target, 210 gives 100.
     */
    private int computeScore(float avg, String target) {
        float mid = "male".equals(target) ? (MALE_MIN + MALE_MAX) / 2 : (FEMALE_MIN + FEMALE_MAX) / 2;
        float half = "male".equals(target) ? (MALE_MAX - MALE_MIN) / 2 : (FEMALE_MAX - FEMALE_MIN) / 2;
        return Math.max(0, Math.min(100, (int)(100 - Math.abs(avg - mid) / half * 50)));
    }

    @Override
    public void onRequestPermissionsResult(int req, @NonNull String[] perms, @NonNull int[] res) {
        super.onRequestPermissionsResult(req, perms, res);
        // Only the first result is checked, which matches the single permission requested.
        if (req == REQ_AUDIO && res.length > 0 && res[0] == PackageManager.PERMISSION_GRANTED) startRecording();
    }

    @Override
    protected void onDestroy() { super.onDestroy(); if (pitchAnalyzer != null) pitchAnalyzer.stop(); }
}
