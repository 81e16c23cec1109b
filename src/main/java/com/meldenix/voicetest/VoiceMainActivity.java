/*
 * Runs a hearing check as a small state machine driven by three buttons. For each ear and each
 * entry of FREQS it plays a one-second tone on one stereo channel, starting at START_DB and rising
 * by STEP_DB on each "not heard" press. A "heard" press stores the current level, and passing 0 dB
 * stores NOT_HEARD; either one moves index to the next item. index and levelDb are the state
 * shared by showState and playTone. After the twelfth item the results are formatted into tvResult
 * and the tone is released.
 */
package com.meldenix.voicetest;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldenix.BaseUIActivity;

/**
 * 听力评估：左右耳分别在几个频率上由小到大播放测试音，记下刚能听到的音量。
 */
public class VoiceMainActivity extends BaseUIActivity {

    /**
     * Six test frequencies in Hz; results has one slot per frequency per ear, so 12 slots, left
     * ear first.
     */
    static final int[] FREQS = {250, 500, 1000, 2000, 4000, 8000};
    /** 起始音量与步长（dB，相对满幅） */
    static final int START_DB = -60;
    static final int STEP_DB = 5;
    /** 音量到 0 dB 仍听不到时记下的值 */
    static final int NOT_HEARD = 1;
    /**
     * Sample rate of the generated tone; one second of sound is exactly this many frames.
     */
    private static final int SAMPLE_RATE = 44100;

    private TextView tvEar;
    private TextView tvFreq;
    private TextView tvLevel;
    private TextView tvProgress;
    private TextView tvResult;
    private Button btnStart;
    private Button btnHeard;
    private Button btnNotHeard;
    private AudioTrack track;
    /** 当前测试项：0..FREQS.length-1 为左耳，其后为右耳；-1 表示未开始 */
    private int index = -1;
    /**
     * Current level in dB relative to full scale, between START_DB and 0 whenever a tone is
     * playing.
     */
    private int levelDb;
    /**
     * Stored level per item; a heard level is at most 0, so it never equals NOT_HEARD (1).
     */
    private final int[] results = new int[FREQS.length * 2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_main);
        needToolbar(getString(R.string.tinglipinggu));
        tvEar = findViewById(R.id.tv_voice_ear);
        tvFreq = findViewById(R.id.tv_voice_freq);
        tvLevel = findViewById(R.id.tv_voice_level);
        tvProgress = findViewById(R.id.tv_voice_progress);
        tvResult = findViewById(R.id.tv_voice_result);
        btnStart = findViewById(R.id.btn_voice_start);
        btnHeard = findViewById(R.id.btn_voice_heard);
        btnNotHeard = findViewById(R.id.btn_voice_not_heard);
        btnStart.setOnClickListener(v -> {
            // Only a fresh run resets the state; during a run this button replays the current tone
            // at the current level.
            if (index < 0) {
                index = 0;
                levelDb = START_DB;
                tvResult.setText("");
            }
            playTone();
            showState();
        });
        btnHeard.setOnClickListener(v -> next(levelDb));
        btnNotHeard.setOnClickListener(v -> {
            // Levels go -60, -55, ... 0, so an item plays up to 13 tones; one more press from 0
            // gives 5, which exceeds 0 and records NOT_HEARD.
            levelDb += STEP_DB;
            if (levelDb > 0) {
                next(NOT_HEARD);
            } else {
                playTone();
                showState();
            }
        });
        showState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_info) {
            startActivity(new Intent(this, InfoActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Records the result for the current item and resets the level, then either plays the next
     * item's first tone or, after the last slot, sets index back to -1 and shows the summary.
     */
    private void next(int result) {
        results[index] = result;
        index++;
        levelDb = START_DB;
        if (index >= results.length) {
            index = -1;
            // No tone is started after the last item; the one still loaded is released here.
            stopTone();
            tvResult.setText(buildResult());
        } else {
            playTone();
        }
        showState();
    }

    private void showState() {
        boolean testing = index >= 0;
        btnHeard.setVisibility(testing ? View.VISIBLE : View.GONE);
        btnNotHeard.setVisibility(testing ? View.VISIBLE : View.GONE);
        btnStart.setText(testing ? R.string.voice_test_replay : R.string.voice_test_start);
        if (!testing) {
            tvEar.setText(R.string.voice_test_ready);
            tvFreq.setText("");
            tvLevel.setText("");
            tvProgress.setText("");
            return;
        }
        // Indexes 0..5 are the left ear and 6..11 the right; index % FREQS.length picks the
        // frequency, e.g. index 7 gives right ear, 500 Hz.
        tvEar.setText(index < FREQS.length ? R.string.voice_test_left : R.string.voice_test_right);
        tvFreq.setText(getString(R.string.voice_test_freq, FREQS[index % FREQS.length]));
        tvLevel.setText(getString(R.string.voice_test_level, levelDb));
        // Progress is 1-based, shown as index + 1 out of 12.
        tvProgress.setText(getString(R.string.voice_test_progress, index + 1, results.length));
    }

    private String buildResult() {
        StringBuilder sb = new StringBuilder(getString(R.string.voice_test_result_title));
        for (int i = 0; i < results.length; i++) {
            // Each line lists ear, frequency and either the stored level or the not-heard text.
            sb.append('\n')
                    .append(getString(i < FREQS.length ? R.string.voice_test_left : R.string.voice_test_right))
                    .append("  ")
                    .append(getString(R.string.voice_test_freq, FREQS[i % FREQS.length]))
                    .append("  ")
                    .append(results[i] == NOT_HEARD ? getString(R.string.voice_test_not_heard)
                            : getString(R.string.voice_test_level, results[i]));
        }
        return sb.toString();
    }

    /** 当前项的测试音：1 秒正弦波，首尾 20 ms 渐变，只在被测的一侧声道 */
    static byte[] buildTone(int freq, int levelDb, boolean left) {
        // 44100 frames make exactly one second; ramp is 882 frames, i.e. 20 ms at 44.1 kHz.
        int frames = SAMPLE_RATE;
        int ramp = SAMPLE_RATE / 50;
        // Converts dB to a linear share of full 16-bit scale: -60 dB gives about 32.8, -20 dB
        // about 3276.7, 0 dB gives 32767.
        double amp = 32767 * Math.pow(10, levelDb / 20.0);
        // Four bytes per frame hold two 16-bit samples, left then right; the untested channel's
        // bytes stay 0, so that side is silent.
        byte[] data = new byte[frames * 4];
        for (int i = 0; i < frames; i++) {
            // env rises linearly over the first ramp frames and falls over the last ramp frames
            // (0.5 at i = 441), so the tone starts and ends without a sudden jump.
            double env = Math.min(1.0, Math.min(i, frames - 1 - i) / (double) ramp);
            int v = (int) Math.round(amp * env * Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE));
            // Offset 0 within the frame is the left sample, offset 2 the right.
            int offset = i * 4 + (left ? 0 : 2);
            // Low byte first, then high byte.
            data[offset] = (byte) v;
            data[offset + 1] = (byte) (v >> 8);
        }
        return data;
    }

    private void playTone() {
        // Releases any previous track, so only one tone is loaded at a time.
        stopTone();
        byte[] data = buildTone(FREQS[index % FREQS.length], levelDb, index < FREQS.length);
        // MODE_STATIC with a buffer of exactly data.length: the whole second is written once and
        // played once, without looping.
        track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, data.length, AudioTrack.MODE_STATIC);
        track.write(data, 0, data.length);
        track.play();
    }

    private void stopTone() {
        if (track != null) {
            track.release();
            track = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the AudioTrack if a tone is still loaded.
        stopTone();
        super.onDestroy();
    }
}
