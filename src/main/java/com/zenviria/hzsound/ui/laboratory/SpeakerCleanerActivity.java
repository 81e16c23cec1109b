/*
 * Runs a 30-second speaker-cleaning session that plays a generated sine tone while a countdown and
 * a wave view show progress: water mode holds a fixed 165 Hz, and dust mode sweeps between 150 and
 * 250 Hz. The main button toggles between startCleaning and stopCleaning; startCleaning sets
 * isCleaning, starts the CountDownTimer and then startAudioEngine, whose thread generates and
 * writes audio for as long as isCleaning stays true. stopCleaning, reached from the button, a mode
 * change, the timer's end or onDestroy, clears the flag, cancels the timer and resets the UI, and
 * the audio thread then releases its own track.
 */
package com.zenviria.hzsound.ui.laboratory;

import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;

public class SpeakerCleanerActivity extends BaseUIActivity {

    private Button btnAction;
    private FrequencyWaveView waveView;
    private TextView tvStatus;
    private TextView tvTimer;
    private TextView btnModeWater;
    private TextView btnModeDust;

    /**
     * Volatile because the audio thread polls it to decide when to stop.
     */
    private volatile boolean isCleaning = false;
    private CountDownTimer cleanTimer;

    // 音频持有
    private volatile android.media.AudioTrack audioTrack;
    private Thread audioThread;
    private final int SAMPLE_RATE = 44100;
    /**
     * Must stay under a minute, since the countdown prints only seconds after a fixed "00:".
     */
    private final long CLEAN_DURATION_MS = 30 * 1000; // 30秒清理时间

    // 0: Water, 1: Dust
    private int currentMode = 0;

    // 颜色定义
    private static final int COLOR_WATER = 0xFF0EA5E9;
    private static final int COLOR_DUST = 0xFFF59E0B;

    private AudioManager audioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_cleaner);
        needToolbar("声波自洁");
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        initViews();
    }

    private void initViews() {
        btnAction = findViewById(R.id.btn_action);
        waveView = findViewById(R.id.wave_view);
        tvStatus = findViewById(R.id.tv_status);
        tvTimer = findViewById(R.id.tv_timer);
        btnModeWater = findViewById(R.id.btn_mode_water);
        btnModeDust = findViewById(R.id.btn_mode_dust);

        btnAction.setOnClickListener(v -> {
            tapFeedback(v);
            if (isCleaning) {
                stopCleaning();
            } else {
                startCleaning();
            }
        });

        btnModeWater.setOnClickListener(v -> {
            tapFeedback(v);
            setMode(0);
        });
        btnModeDust.setOnClickListener(v -> {
            tapFeedback(v);
            setMode(1);
        });

        // Runs while isCleaning is still false, so it only paints the buttons and colors for the
        // initial water mode.
        setMode(currentMode); // 初始化UI
    }

    // 点击反馈: 震动 + 轻微缩放动画
    private void tapFeedback(View v) {
        v.performHapticFeedback(android.view.HapticFeedbackConstants.VIRTUAL_KEY);
        // Shrinks the view to 94% about its center over 80 ms, then one reverse repeat scales it
        // back, about 160 ms in all.
        android.view.animation.ScaleAnimation anim = new android.view.animation.ScaleAnimation(
                1f, 0.94f, 1f, 0.94f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f
        );
        anim.setDuration(80);
        anim.setRepeatMode(android.view.animation.Animation.REVERSE);
        anim.setRepeatCount(1);
        v.startAnimation(anim);
    }

    private void setMode(int mode) {
        if (isCleaning) {
            stopCleaning(); // 切换模式时停止清理
        }
        this.currentMode = mode;

        if (mode == 0) {
            // Water
            btnModeWater.setBackgroundResource(R.drawable.bg_speaker_mode_selected_blue);
            btnModeWater.setTextColor(Color.WHITE);
            btnModeDust.setBackgroundResource(R.drawable.bg_speaker_mode_normal);
            btnModeDust.setTextColor(0xFF6B8AA8);
            tvStatus.setTextColor(0xFF0369A1);
            tvTimer.setTextColor(COLOR_WATER);
            if (waveView != null)
                waveView.setWaveColor(COLOR_WATER);
        } else {
            // Dust
            btnModeDust.setBackgroundResource(R.drawable.bg_speaker_mode_selected_orange);
            btnModeDust.setTextColor(Color.WHITE);
            btnModeWater.setBackgroundResource(R.drawable.bg_speaker_mode_normal);
            btnModeWater.setTextColor(0xFF6B8AA8);
            tvStatus.setTextColor(0xFFB45309);
            tvTimer.setTextColor(COLOR_DUST);
            if (waveView != null)
                waveView.setWaveColor(COLOR_DUST);
        }
    }

    private void startCleaning() {
        if (audioManager != null) {
            int currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // 如果音量低于 30%，提示调大音量
            if (currentVol < maxVol * 0.3) {
                Toast.makeText(this, "⚠️ 请调大音量以达到最佳清洁效果", Toast.LENGTH_LONG).show();
            }
        }
        isCleaning = true;
        btnAction.setText("停止清理");
        btnAction.setBackgroundResource(R.drawable.bg_speaker_btn_stop);

        if (currentMode == 0)
            tvStatus.setText("正在排水...");
        else
            tvStatus.setText("正在除尘...");

        if (waveView != null)
            waveView.startAnimation();

        cleanTimer = new CountDownTimer(CLEAN_DURATION_MS, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 29980 ms left shows as 00:29.
                tvTimer.setText(String.format("00:%02d", (int) (millisUntilFinished / 1000)));
            }

            public void onFinish() {
                tvTimer.setText("00:00");
                // stopCleaning then sets the timer text to 00:30, replacing the 00:00 written just
                // above.
                stopCleaning();
                Toast.makeText(SpeakerCleanerActivity.this, "✅ 清理完成 (如未彻底可重试)", Toast.LENGTH_SHORT).show();
            }
        };
        cleanTimer.start();

        // Audio starts after isCleaning is set, because the thread's loop exits at once while the
        // flag is false.
        startAudioEngine();
    }

    private void stopCleaning() {
        isCleaning = false;
        if (cleanTimer != null) {
            cleanTimer.cancel();
            cleanTimer = null;
        }

        // 恢复 UI 状态
        btnAction.setText("开始清理");
        btnAction.setBackgroundResource(R.drawable.bg_speaker_btn_start);
        tvStatus.setText("设备就绪");
        tvTimer.setText("00:30");

        if (waveView != null)
            waveView.stopAnimation();

        stopAudioEngine();
    }

    private void startAudioEngine() {
        // getMinBufferSize returns bytes, but the thread allocates that many shorts, so each
        // blocking write carries twice the bytes the track was sized for and waits until the track
        // has room.
        int bufferSize = android.media.AudioTrack.getMinBufferSize(SAMPLE_RATE,
                android.media.AudioFormat.CHANNEL_OUT_MONO,
                android.media.AudioFormat.ENCODING_PCM_16BIT);

        audioTrack = new android.media.AudioTrack(
                android.media.AudioManager.STREAM_MUSIC,
                SAMPLE_RATE,
                android.media.AudioFormat.CHANNEL_OUT_MONO,
                android.media.AudioFormat.ENCODING_PCM_16BIT,
                bufferSize,
                android.media.AudioTrack.MODE_STREAM);

        // Play starts before the thread does, so the thread's PLAYING check passes and its writes
        // are not skipped.
        audioTrack.play();
        final android.media.AudioTrack track = audioTrack;

        audioThread = new Thread(() -> {
            short[] buffer = new short[bufferSize];
            // The phase in radians carries over between buffers, so the tone does not jump where
            // one buffer ends and the next begins.
            double sample = 0;
            double freq = 150; // Start freq
            boolean up = true;

            // currentMode and isCleaning are read on every pass, so the loop follows them live.
            // Once isCleaning is false or a newer track replaces this one, the thread stops and
            // releases its own track.
            while (isCleaning && audioTrack == track) {
                if (currentMode == 0) {
                    freq = 165; // Fixed for pure tone
                } else {
                    // Sweep up and down between 150 and 250 Hz
                    if (up) {
                        // Starting from 150 in steps of 2, the sweep reaches exactly 250 after 50
                        // passes, turns, and is back at 150 after another 50.
                        freq += 2;
                        if (freq >= 250)
                            up = false;
                    } else {
                        freq -= 2;
                        if (freq <= 150)
                            up = true;
                    }
                }

                // Update UI frequency display
                final float uiFreq = (float) freq;
                // Posts the current frequency to the wave view on the UI thread once per buffer,
                // since views must not be touched from this thread.
                runOnUiThread(() -> {
                    if (waveView != null)
                        waveView.setFrequency(uiFreq);
                });

                // Generate audio buffer
                double inc = 2 * Math.PI * freq / SAMPLE_RATE;
                for (int i = 0; i < buffer.length; i++) {
                    // The sine's range of -1 to 1 maps onto plus or minus Short.MAX_VALUE, which
                    // is full-scale output.
                    buffer[i] = (short) (Math.sin(sample) * Short.MAX_VALUE);
                    sample += inc;
                    // Wrapping keeps the phase small, so precision holds over a long run.
                    if (sample > 2 * Math.PI)
                        sample -= 2 * Math.PI;
                }

                if (track.getPlayState() == android.media.AudioTrack.PLAYSTATE_PLAYING) {
                    track.write(buffer, 0, buffer.length);
                }
            }

            // The thread that ran the loop stops and releases its own track; the check below
            // clears the field only if no newer track has replaced it.
            track.stop();
            track.release();
            if (audioTrack == track) {
                audioTrack = null;
            }
        });

        audioThread.start();
    }

    private void stopAudioEngine() {
        // The audio thread ends once isCleaning is false and releases the track itself.
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer and ends the audio thread before the activity goes away.
        if (isCleaning) {
            stopCleaning();
        }
        super.onDestroy();
    }
}
