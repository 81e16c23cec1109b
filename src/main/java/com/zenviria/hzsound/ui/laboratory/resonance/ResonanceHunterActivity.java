/*
 * Screen that lets the user pick a frequency and play it as a sine tone through
 * ResonanceAudioEngine while a FrequencyWaveView animates it. currentFrequency holds the chosen
 * value. The six fine-tune buttons and the input dialog change it, and updateFrequencyDisplay
 * shows it in the text and the wave view. It reaches the engine at once only while playing,
 * because startPlaying passes it in before starting. onCreate takes a partial wake lock with a
 * ten-minute timeout, and onDestroy stops playback, releases the engine and drops the lock if it
 * is still held.
 */
package com.zenviria.hzsound.ui.laboratory.resonance;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.ui.laboratory.FrequencyWaveView;

import java.util.Locale;

/**
 * 共振猎手 Activity
 * 提供频率输入、微调控制、正弦波播放和声场动画展示
 */
public class ResonanceHunterActivity extends BaseUIActivity {

    private ResonanceAudioEngine audioEngine;
    private FrequencyWaveView waveView;
    private PowerManager.WakeLock wakeLock;

    private TextView tvFrequency;
    private Button btnPlay;
    /**
     * The step buttons keep it at or above 1, and the dialog keeps it above 0.
     */
    private double currentFrequency = 440.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resonance_hunter);
        needToolbar("共振猎手");

        audioEngine = new ResonanceAudioEngine();

        initViews();
        acquireWakeLock();
    }

    private void initViews() {
        tvFrequency = findViewById(R.id.tv_frequency);
        waveView = findViewById(R.id.wave_view);
        btnPlay = findViewById(R.id.btn_play);

        updateFrequencyDisplay();

        // 微调按钮
        findViewById(R.id.btn_minus_10).setOnClickListener(v -> adjustFrequency(-10));
        findViewById(R.id.btn_plus_10).setOnClickListener(v -> adjustFrequency(10));
        findViewById(R.id.btn_minus_1).setOnClickListener(v -> adjustFrequency(-1));
        findViewById(R.id.btn_plus_1).setOnClickListener(v -> adjustFrequency(1));
        findViewById(R.id.btn_minus_01).setOnClickListener(v -> adjustFrequency(-0.1));
        findViewById(R.id.btn_plus_01).setOnClickListener(v -> adjustFrequency(0.1));

        // 频率显示区域点击弹出输入弹窗
        tvFrequency.setOnClickListener(v -> showFrequencyInputDialog());

        // 播放/共振按钮
        btnPlay.setOnClickListener(v -> {
            // The engine's own playing flag, not state kept here, decides whether a tap stops or
            // starts playback.
            if (audioEngine.isPlaying()) {
                stopPlaying();
            } else {
                startPlaying();
            }
        });

        // 操作指南入口
        findViewById(R.id.btn_guide).setOnClickListener(v -> showGuideDialog());
    }

    private void adjustFrequency(double delta) {
        currentFrequency += delta;
        // Clamped after the step: 5.0 − 10 gives −5.0, stored as 1.0. A value below 1 typed in the
        // dialog, such as 0.5, stays until a step is applied; then +0.1 gives 0.6, while −1 gives
        // 1.
        if (currentFrequency < 1) currentFrequency = 1;
        updateFrequencyDisplay();
        // While stopped only the display changes; startPlaying sends the value when playback
        // begins.
        if (audioEngine.isPlaying()) {
            audioEngine.setFrequency(currentFrequency);
        }
    }

    private void updateFrequencyDisplay() {
        // Shown to one decimal in the user's locale, which also hides float drift from repeated
        // ±0.1 steps.
        tvFrequency.setText(String.format(Locale.getDefault(), "%.1f Hz", currentFrequency));
        if (waveView != null) {
            waveView.setFrequency((float) currentFrequency);
        }
    }

    private void startPlaying() {
        audioEngine.setFrequency(currentFrequency);
        audioEngine.start();
        btnPlay.setText("停止共振");
        btnPlay.setBackgroundResource(R.drawable.bg_btn_gradient_red);
        if (waveView != null) {
            waveView.startAnimation();
        }
    }

    private void stopPlaying() {
        audioEngine.stop();
        btnPlay.setText("开始共振");
        btnPlay.setBackgroundResource(R.drawable.bg_btn_gradient_blue);
        if (waveView != null) {
            waveView.stopAnimation();
        }
    }

    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ResonanceHunter:Audio");
            // 10 × 60 × 1000 = 600000 ms; after ten minutes the lock is released even if onDestroy
            // has not run.
            wakeLock.acquire(10 * 60 * 1000L);
        }
    }

    // ==================== 频率输入弹窗 ====================

    private void showFrequencyInputDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_frequency_input, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        EditText etFrequency = dialogView.findViewById(R.id.et_frequency);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        Button btnConfirm = dialogView.findViewById(R.id.btn_confirm);

        // Locale.US forces a '.' decimal separator, which Double.parseDouble accepts; the default
        // locale could produce a comma instead.
        etFrequency.setText(String.format(Locale.US, "%.1f", currentFrequency));
        // Puts the cursor after the prefilled text.
        etFrequency.setSelection(etFrequency.getText().length());

        btnCancel.setOnClickListener(v -> dialog.dismiss());

        btnConfirm.setOnClickListener(v -> {
            try {
                double inputFreq = Double.parseDouble(etFrequency.getText().toString());
                // Zero, negatives and NaN fail this check and only show a toast, leaving the
                // dialog open; only a positive value closes it.
                if (inputFreq > 0) {
                    currentFrequency = inputFreq;
                    updateFrequencyDisplay();
                    if (audioEngine.isPlaying()) {
                        audioEngine.setFrequency(currentFrequency);
                    }
                    dialog.dismiss();
                } else {
                    Toast.makeText(this, "频率必须大于0", Toast.LENGTH_SHORT).show();
                }
            } catch (NumberFormatException e) {
                // Empty or non-numeric text lands here and also leaves the dialog open.
                Toast.makeText(this, "无效数值", Toast.LENGTH_SHORT).show();
            }
        });

        if (dialog.getWindow() != null) {
            // A transparent window background lets only the inflated layout's own background show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        dialog.show();
    }

    // ==================== 操作指南弹窗 ====================

    private void showGuideDialog() {
        // Built the same way as the input dialog, with a single button that only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_resonance_guide, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        Button btnConfirm = dialogView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(v -> dialog.dismiss());

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        dialog.show();
    }

    /**
     * Stops the UI and the engine, frees the engine's track, then releases the wake lock only if
     * it is still held, since its timeout may already have released it.
     */
    @Override
    protected void onDestroy() {
        stopPlaying();
        audioEngine.release();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }
}
