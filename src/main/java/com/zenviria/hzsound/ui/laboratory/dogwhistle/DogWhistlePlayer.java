/*
 * Synthesizes a sine tone on a dedicated thread and streams it to an AudioTrack in 100 ms blocks
 * until stopped. start clamps its inputs and launches the thread. setFrequency and setVolume
 * update volatile fields that the loop reads at each block, so changes apply while the tone is
 * sounding. playThread acts as an ownership token: stop clears it, a new start replaces it, and a
 * thread clears shared state only while it still owns it.
 */
package com.zenviria.hzsound.ui.laboratory.dogwhistle;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * 声宠对话播放引擎 - DogWhistlePlayer
 *
 * 高频超声波区间（15kHz-22kHz），均在 Nyquist 限制以内（44100 采样率）。
 * 使用 AudioTrack（STREAM_MUSIC）生成正弦波音频流。
 */
public class DogWhistlePlayer {

    private static final int SAMPLE_RATE = 44100;

    private volatile boolean isPlaying = false;
    private volatile float   currentFreq = 18000f;
    private volatile float   volume      = 0.5f;
    private AudioTrack       audioTrack;
    private volatile Thread  playThread;

    /**
     * 开始播放
     */
    public void start(float frequency, float initialVolume) {
        // A restart first tears down the running thread, so at most one tone thread owns playback
        // at a time.
        if (isPlaying) stop();
        // Frequency is clamped to 15000-22000 Hz and volume is capped at 0.7. isPlaying is set
        // before the thread starts, so callers see the player as playing immediately.
        currentFreq = Math.max(FrequencyPreset.FREQ_MIN, Math.min(FrequencyPreset.FREQ_MAX, frequency));
        volume      = Math.min(initialVolume, 0.7f);
        isPlaying   = true;

        playThread = new Thread(() -> {
            int bufferSize = AudioTrack.getMinBufferSize(
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT
            );
            // 44100 / 5 * 2 = 17640 bytes, which is 8820 16-bit mono samples, or 200 ms.
            bufferSize = Math.max(bufferSize, SAMPLE_RATE / 5 * 2); // 至少 200ms 缓冲

            AudioTrack track = null;
            try {
                track = new AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize,
                    AudioTrack.MODE_STREAM
                );
                // Stored in a field so stop can pause and flush the track from another thread.
                audioTrack = track;

                if (track.getState() != AudioTrack.STATE_INITIALIZED) {
                    // Only the owning thread clears isPlaying, so a failed old thread cannot mark
                    // a newer start as stopped. Returning here still runs the finally block, which
                    // releases the track.
                    if (playThread == Thread.currentThread()) isPlaying = false;
                    return;
                }

                track.play();

                // 4410 samples make 100 ms at 44100 Hz, and frequency and volume changes are
                // picked up once per block.
                short[] buffer    = new short[SAMPLE_RATE / 10]; // 每块 100ms
                double  phase     = 0.0;

                while (isPlaying && playThread == Thread.currentThread()) {
                    double freq        = currentFreq;
                    // Radians per sample: at 18000 Hz this is 2π·18000/44100 ≈ 2.565. Phase
                    // carries over between blocks, so a frequency change continues the wave
                    // without a jump.
                    double phaseIncrement = 2.0 * Math.PI * freq / SAMPLE_RATE;
                    float  amp         = Math.min(volume, 0.7f);

                    for (int i = 0; i < buffer.length; i++) {
                        buffer[i] = (short)(Math.sin(phase) * Short.MAX_VALUE * amp);
                        phase += phaseIncrement;
                        // Wrapping keeps phase small, so sin stays precise over long playback.
                        if (phase > 2 * Math.PI) phase -= 2 * Math.PI;
                    }

                    int written = track.write(buffer, 0, buffer.length);
                    if (written < 0) break; // 写入出错
                }
                track.stop();

            } catch (Exception e) {
                // 防御：不要崩溃
            } finally {
                if (track != null) {
                    try {
                        track.release();
                    } catch (Exception ignored) {}
                    // Clears the shared reference only if no newer track has replaced it.
                    if (audioTrack == track) audioTrack = null;
                }
                if (playThread == Thread.currentThread()) isPlaying = false;
            }
        });

        playThread.setPriority(Thread.MAX_PRIORITY);
        playThread.start();
    }

    /**
     * 在播放过程中实时变频
     */
    public void setFrequency(float frequency) {
        currentFreq = Math.max(FrequencyPreset.FREQ_MIN, Math.min(FrequencyPreset.FREQ_MAX, frequency));
    }

    /**
     * 设置音量（上限 0.7）
     */
    public void setVolume(float vol) {
        volume = Math.min(vol, 0.7f);
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Clearing isPlaying ends the loop at its next check. join waits at most 500 ms, then
        // playThread is dropped. A thread that outlives the wait then fails its ownership check
        // and exits.
        isPlaying = false;
        // 暂停并清空缓冲，让 write 尽快返回
        if (audioTrack != null) {
            try {
                audioTrack.pause();
                audioTrack.flush();
            } catch (Exception ignored) {}
        }
        if (playThread != null) {
            try {
                playThread.join(500);
            } catch (InterruptedException ignored) {}
            playThread = null;
        }
    }

    public boolean isPlaying() { return isPlaying; }
    public float getCurrentFreq() { return currentFreq; }
    public float getVolume() { return volume; }
}
