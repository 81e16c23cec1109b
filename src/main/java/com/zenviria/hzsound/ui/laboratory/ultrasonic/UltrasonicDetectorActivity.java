/*
 * Screen that starts and stops an UltrasonicAnalyzer, shows its spectrum and peak readings, and
 * vibrates when a loud peak sits above 18 kHz. The analyzer's callback arrives on its capture
 * thread and is posted to the UI thread before any view is touched. A seek bar sets the alarm
 * threshold, and a dialog picks the sample rate, which also sets the chart's frequency limit to
 * half that rate. Detection starts only once the record-audio permission is granted, and the
 * analyzer is stopped when the screen is destroyed.
 */
package com.zenviria.hzsound.ui.laboratory.ultrasonic;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;

import java.util.Locale;

public class UltrasonicDetectorActivity extends BaseUIActivity {

    private SpectrumView spectrumView;
    private TextView tvPeakHz, tvPeakDb, tvSampleRate, tvMaxFreqLabel, tvThresholdVal;
    private Button btnToggle, btnSettings;
    private SeekBar seekbarThreshold;

    private UltrasonicAnalyzer analyzer;
    /**
     * Tracks this screen's start/stop state for the toggle button, separately from the analyzer's
     * own flag.
     */
    private boolean isRunning = false;
    /**
     * A fraction from 0 to 1 that is compared with normalizeDb; it holds 0.8 until the seek bar
     * first reports progress.
     */
    private float alarmThreshold = 0.8f;
    private Vibrator vibrator;
    private long lastAlarmTime = 0;
    private static final int ALARM_COOLDOWN_MS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ultrasonic_detector);
        needToolbar(getString(R.string.ud_title));

        initViews();
        initLogic();
    }

    private void initViews() {
        spectrumView = findViewById(R.id.spectrum_view);
        tvPeakHz = findViewById(R.id.tv_peak_hz);
        tvPeakDb = findViewById(R.id.tv_peak_db);
        tvSampleRate = findViewById(R.id.tv_sample_rate);
        tvMaxFreqLabel = findViewById(R.id.tv_max_freq_label);
        tvThresholdVal = findViewById(R.id.tv_threshold_val);
        btnToggle = findViewById(R.id.btn_toggle_detector);
        btnSettings = findViewById(R.id.btn_settings);
        seekbarThreshold = findViewById(R.id.seekbar_threshold);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void initLogic() {
        analyzer = new UltrasonicAnalyzer();
        analyzer.setOnSpectrumListener((magnitude, freqs, peakFreq, peakDb) -> {
            runOnUiThread(() -> {
                // Update Chart
                spectrumView.setSpectrumData(magnitude, freqs);

                // Update Text
                tvPeakHz.setText(String.format(Locale.US, "%.0f Hz", peakFreq));
                tvPeakDb.setText(String.format(Locale.US, "%.1f dB", peakDb));

                // Alarm when the peak is above 18 kHz and its level exceeds the threshold
                if (peakFreq > 18000 && normalizeDb(peakDb) > alarmThreshold) {
                    triggerAlarm();
                }
            });
        });

        btnToggle.setOnClickListener(v -> toggleDetection());
        btnSettings.setOnClickListener(v -> showSettingsDialog());
        
        seekbarThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 65 gives a threshold of 0.65 and the label 65%.
                alarmThreshold = progress / 100.0f;
                tvThresholdVal.setText(progress + "%");
            }
            public void onStartTrackingTouch(SeekBar seekBar) {}
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // Fills the rate labels and the chart limit from the analyzer's default before any rate is
        // chosen.
        updateSampleRateUI();
    }
    
    // Converting dB-ish value to 0.0-1.0 range roughly for threshold check
    private float normalizeDb(float db) {
        // Map 20dB..90dB -> 0..1, clamped
        float norm = (db - 20) / 70.0f;
        // For example, 55 dB maps to 0.5; values below 20 dB give 0 and values above 90 dB give 1.
        return norm > 1.0f ? 1.0f : (norm < 0 ? 0 : norm);
    }

    private void toggleDetection() {
        if (isRunning) {
            stopDetection();
        } else {
            startDetection();
        }
    }

    private void startDetection() {
        // Without permission this only asks for it and returns; the analyzer is not started.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1001);
            return;
        }

        // The button switches to its stop state only when the analyzer actually opened the
        // microphone; otherwise a toast reports the failure.
        if (analyzer.start()) {
            isRunning = true;
            btnToggle.setText(R.string.ud_stop);
            btnToggle.setBackgroundResource(R.drawable.bg_btn_rounded_gradient_red);
        } else {
            Toast.makeText(this, R.string.ud_fail_start, Toast.LENGTH_SHORT).show();
        }
    }

    private void stopDetection() {
        analyzer.stop();
        isRunning = false;
        btnToggle.setText(R.string.ud_start);
        btnToggle.setBackgroundResource(R.drawable.bg_btn_rounded_gradient_blue);
    }
    
    private void showSettingsDialog() {
        int[] rates = {44100, 48000, 88200, 96000, 192000};
        String[] labels = new String[rates.length];
        for (int i = 0; i < rates.length; i++) {
            // 44100 becomes 44.1 kHz; 48000 gets the standard tag, and rates from 96000 up get
            // Hi-Res.
            labels[i] = (rates[i] / 1000.0f) + " kHz";
            if (rates[i] == 48000) labels[i] += " (" + getString(R.string.ud_rate_std) + ")";
            if (rates[i] >= 96000) labels[i] += " (Hi-Res)";
        }

        new AlertDialog.Builder(this)
            .setTitle(getString(R.string.ud_select_rate))
            .setItems(labels, (dialog, which) -> {
                // setSampleRate already restarts a running analyzer; the stop and start here then
                // rerun the permission check and reset the button.
                analyzer.setSampleRate(rates[which]);
                updateSampleRateUI();
                if (isRunning) {
                    // Restart if running
                    stopDetection();
                    startDetection();
                }
            })
            .show();
    }

    private void updateSampleRateUI() {
        int rate = analyzer.getSampleRate();
        tvSampleRate.setText(String.format(Locale.US, "采样率: %.1f kHz", rate / 1000.0f));
        // Half the sample rate is the highest frequency it can represent, so 96000 shows 48.0 kHz
        // and sets the chart limit to 48000 Hz.
        tvMaxFreqLabel.setText(String.format(Locale.US, "%.1f kHz", (rate / 1000.0f) / 2.0f));
        spectrumView.setMaxFrequencyViewport(rate / 2.0f);
    }

    private void triggerAlarm() {
        long now = System.currentTimeMillis();
        // Vibrates at most once per second; peaks arriving within 1000 ms of the last alarm are
        // ignored.
        if (now - lastAlarmTime > ALARM_COOLDOWN_MS) {
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
            lastAlarmTime = now;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (analyzer != null) {
            // Stopping here ends the capture thread and releases the microphone when the screen
            // goes away.
            analyzer.stop();
        }
    }
}
