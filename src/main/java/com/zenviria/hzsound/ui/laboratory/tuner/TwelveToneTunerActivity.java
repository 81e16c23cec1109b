/*
 * Hosts the twelve-tone tuner screen. A button toggles a PitchAnalyzer on and off, and each
 * reading it reports becomes a note, octave, cents offset and frequencies on screen. Readings
 * arrive through the analyzer's listener and are moved to the main thread before updateUI touches
 * any view. updateUI uses TunerUtils to find the nearest note and feeds the cents to TunerView.
 * isRunning records whether the analyzer was started and decides which way the button acts;
 * onDestroy stops the analyzer.
 */
package com.zenviria.hzsound.ui.laboratory.tuner;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;

import java.util.Locale;

public class TwelveToneTunerActivity extends BaseUIActivity {

    private TunerView tunerView;
    private TextView tvNoteName;
    private TextView tvOctave;
    private TextView tvCents;
    private TextView tvFrequency;
    private TextView tvTargetFrequency;
    private Button btnStart;

    private PitchAnalyzer analyzer;
    /**
     * True only after analyzer.start() reported success; the button's label and background follow
     * it.
     */
    private boolean isRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twelve_tone_tuner);
        needToolbar(getString(R.string.tuner_title));

        initViews();
        initLogic();
    }

    private void initViews() {
        tunerView = findViewById(R.id.tuner_view);
        tvNoteName = findViewById(R.id.tv_note_name);
        tvOctave = findViewById(R.id.tv_octave);
        tvCents = findViewById(R.id.tv_cents);
        tvFrequency = findViewById(R.id.tv_frequency);
        tvTargetFrequency = findViewById(R.id.tv_target_frequency);
        btnStart = findViewById(R.id.btn_start);
    }

    private void initLogic() {
        analyzer = new PitchAnalyzer();
        analyzer.setListener((frequency, volume) -> {
            // Update UI on main thread
            runOnUiThread(() -> updateUI(frequency, volume));
        });

        btnStart.setOnClickListener(v -> toggleTuner());
    }

    private void updateUI(double frequency, double volume) {
        // A non-positive frequency is treated as silence: the labels show placeholders and the
        // needle goes back to 0.
        if (frequency <= 0) {
            // No signal
            tvNoteName.setText("--");
            tvOctave.setText("-");
            tvCents.setText(R.string.tuner_waiting);
            tvFrequency.setText("0.0 Hz");

            // 恢复指针到中间
            tunerView.setCents(0);
            return;
        }

        TunerUtils.NoteResult result = TunerUtils.getNoteFromFrequency(frequency);
        // Always non-null at this point, because frequency is positive here and
        // getNoteFromFrequency returns null only for non-positive input.
        if (result != null) {
            tvNoteName.setText(result.noteName);
            tvOctave.setText(String.valueOf(result.octave));
            
            // Format Cents
            String sign = result.centsDeviation > 0 ? "+" : "";
            tvCents.setText(String.format(Locale.US, "%s%.1f 音分", sign, result.centsDeviation));
            
            // tvFrequency displays the CURRENT detected frequency
            tvFrequency.setText(String.format(Locale.US, "%.1f Hz", frequency));
            // tvTargetFrequency displays the IDEAL frequency for the note
            tvTargetFrequency.setText(String.format(Locale.US, "%.1f Hz", result.targetFrequency));

            tunerView.setCents(result.centsDeviation);
            tunerView.setCenterText(""); // Clear center text
        }
    }

    private void toggleTuner() {
        if (isRunning) {
            stopTuner();
        } else {
            startTuner();
        }
    }

    private void startTuner() {
        // Without RECORD_AUDIO, the permission is requested and this call returns without
        // starting, leaving isRunning false. Request code 1002 identifies this request in the
        // permission result.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1002);
            return;
        }
        
        // If the analyzer fails to start, a toast reports it and isRunning and the button stay
        // unchanged.
        if (analyzer.start()) {
            isRunning = true;
            btnStart.setText(R.string.ud_stop);
            btnStart.setBackgroundResource(R.drawable.bg_btn_rounded_gradient_red);
        } else {
            Toast.makeText(this, R.string.tuner_fail_start, Toast.LENGTH_SHORT).show();
        }
    }

    private void stopTuner() {
        analyzer.stop();
        isRunning = false;
        btnStart.setText(R.string.ud_start);
        btnStart.setBackgroundResource(R.drawable.bg_btn_rounded_gradient_blue);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate did not reach initLogic.
        if (analyzer != null) {
            analyzer.stop();
        }
    }
}
