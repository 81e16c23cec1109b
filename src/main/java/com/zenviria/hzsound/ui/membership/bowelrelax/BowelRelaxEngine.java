/*
 * Synthesizes a calming stereo sound bed in real time and streams it to an AudioTrack from a
 * dedicated thread. Public calls from other threads only set volatile fields, or set the fade
 * counters under fadeLock. audioLoop reads these in 512-frame blocks and mixes the preset's sine
 * voices with vibrato, pink noise, an optional slow breathing swell and, in custom mode, a
 * harmonic tone that fades in and out. play starts or resumes output with a fade-in, stopWithFade
 * counts down a fade-out after which the loop pauses the track and calls the stop listener, and
 * release ends the thread and frees the track.
 */
package com.zenviria.hzsound.ui.membership.bowelrelax;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;

import com.zenviria.hzsound.utils.LogUtils;

import java.util.Random;

/**
 * 腹腔频率调理引擎
 * <p>
 * 实时合成：预设频率组（各带轻微颤音）、粉红噪音、可开关的呼吸感调制，
 * 以及 Custom 模式下可调的中频音。
 */
public final class BowelRelaxEngine {

    private static final String TAG = "BowelRelaxEngine";

    public interface OnStopListener {
        void onStopped();
    }

    private volatile OnStopListener onStopListener;  // 淡出结束时的停止回调（在音频线程中调用）

    public void setOnStopListener(OnStopListener listener) {
        this.onStopListener = listener;
    }

    public static final int SAMPLE_RATE = 44100;
    /**
     * Caps the voices mixed per sample; frequencies of a preset beyond this count are not played.
     */
    private static final int MAX_TONES = 6;

    // 呼吸感（LFO，独立）
    private volatile boolean breathEnabled = true;
    private volatile double breathHz = 0.12;
    /**
     * Advanced only by the audio thread, so it needs no volatile.
     */
    private double breathPhase;

    // 当前预设（默认第一个）
    private volatile BowelRelaxPreset preset = BowelRelaxPreset.all()[0];
    private final double[] phase = new double[MAX_TONES];
    private final double[] vibPhase = new double[MAX_TONES];
    /**
     * Vibrato rates in Hz, indexed like the preset's frequency array; voice 0, for example, swings
     * ±1.8% of its pitch once every 12.5 s.
     */
    private static final double[] TONE_VIB_RATE = {0.08, 0.10, 0.12, 0.16, 0.20, 0.25};
    private static final double TONE_VIB_DEPTH = 0.018;   // ±1.8%
    private static final double PINK_GAIN = 0.022;
    /**
     * The breath multiplier swings between 0.65 and 1.0 around a centre of 0.825.
     */
    private static final double BREATH_DEPTH = 0.35;

    // 粉红噪音（独立）
    private int pinkCounter;
    /**
     * Row k is replaced on samples whose counter has k trailing zero bits, and row 4 takes every
     * count with four or more. Row 0 therefore changes every second sample, and rows 3 and 4
     * change every sixteenth sample.
     */
    private final long[] pinkRows = new long[5];
    private final Random pinkRandom = new Random();
    /**
     * The sum of all rows is kept running, so each sample needs one subtraction and one addition
     * instead of a five-row sum.
     */
    private long pinkRunningSum;

    // 输出
    private AudioTrack audioTrack;
    private Thread audioThread;
    private volatile boolean released;
    /**
     * isPlaying needs outputActive set and userPaused clear; the loop also keeps running while a
     * fade-out counts down, even when paused.
     */
    private volatile boolean outputActive;
    private volatile boolean userPaused;

    private volatile float targetVolume = 0.55f;
    /**
     * Touched only by the audio thread; it starts at 0, so the first blocks rise from silence
     * toward targetVolume.
     */
    private float smoothVolume;
    private volatile int fadeInMs = 1500;
    private volatile int fadeOutMs = 1500;
    /**
     * The four fade counters are in frames and are read and written only under fadeLock.
     */
    private long fadeInRemaining;
    private long fadeInTotal;
    private long fadeOutRemaining;
    private long fadeOutTotal;
    private final Object fadeLock = new Object();

    /** 开始播放并触发淡入 */
    public void play() {
        if (released) return;
        synchronized (fadeLock) {
            userPaused = false;
            outputActive = true;
            fadeOutRemaining = 0;
            // 1500 ms gives 66150 frames. Clearing fadeOutRemaining above cancels a pending
            // fade-out, so a play during a fade restarts from a fade-in.
            fadeInTotal = fadeInMs * (long) SAMPLE_RATE / 1000L;
            fadeInRemaining = fadeInTotal;
        }
        // initTrackIfNeeded runs inside ensureAudioThread, so the track exists by the time it is
        // played below.
        ensureAudioThread();
        if (audioTrack != null) {
            try { audioTrack.play(); } catch (Exception e) { LogUtils.Sming(TAG + " audioTrack.play failed: " + e); }
        }
    }

    /** 暂停（仅暂停输出，不释放线程/音轨） */
    public void pause() {
        if (released) return;
        // Only the flag and the track are paused; the loop then idles unless a fade-out is still
        // counting down.
        userPaused = true;
        if (audioTrack != null) {
            try { audioTrack.pause(); } catch (Exception ignored) {}
        }
    }
    private volatile boolean customMode;    // 是否在 Custom 模式下

    // ====== 公开 API ======

    /** 按指定时长淡出，结束后停止输出 */
    public void stopWithFade(int durationMs) {
        if (released) return;
        synchronized (fadeLock) {
            // The duration is raised to at least 1 ms, so zero or negative input still gives 44
            // frames.
            fadeOutTotal = (long) Math.max(durationMs, 1) * SAMPLE_RATE / 1000L;
            fadeOutRemaining = fadeOutTotal;
        }
    }

    /** 立即停止 */
    public void stopImmediate() {
        // With the flags cleared and no fade pending, the loop idles on its next pass; unlike the
        // end of a fade, no stop callback is made.
        outputActive = false;
        userPaused = false;
        toneActive = false;
        synchronized (fadeLock) {
            fadeInRemaining = 0;
            fadeOutRemaining = 0;
        }
        if (audioTrack != null) {
            try {
                audioTrack.pause();
                audioTrack.flush();
            } catch (Exception ignored) {}
        }
    }

    /** 彻底释放 */
    public void release() {
        released = true;
        outputActive = false;
        userPaused = false;
        // Stopped first, so a write waiting on a paused track returns and the loop ends before
        // the join runs out; the track is then not released under it.
        if (audioTrack != null) {
            try { audioTrack.stop(); } catch (Exception ignored) {}
        }
        // The join waits at most 800 ms; if this thread is interrupted while waiting, its
        // interrupt flag is restored.
        if (audioThread != null) {
            try {
                audioThread.interrupt();
                audioThread.join(800);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            audioThread = null;
        }
        if (audioTrack != null) {
            try { audioTrack.stop(); } catch (Exception ignored) {}
            audioTrack.release();
            audioTrack = null;
        }
    }

    /** 设置音量 0~1 */
    public void setVolume(float v) {
        // The loop eases toward this value over several blocks rather than jumping to it.
        targetVolume = clamp(v, 0f, 1f);
    }

    public float getVolume() {
        return targetVolume;
    }

    /** 设置呼吸感开关 */
    public void setBreathEnabled(boolean enabled) {
        breathEnabled = enabled;
    }

    public boolean isBreathEnabled() {
        return breathEnabled;
    }

    /** 设置预设（同时更新呼吸频率；null 时忽略） */
    public void setPreset(BowelRelaxPreset p) {
        if (p == null) return;
        preset = p;
        // breathPhase is not reset, so the swell continues without a jump at the new rate.
        breathHz = p.breathHz;
    }

    public BowelRelaxPreset getPreset() {
        return preset;
    }

    /** 设置 Custom 模式（仅此模式下输出中频音，退出时关闭中频音） */
    public void setCustomMode(boolean custom) {
        customMode = custom;
        if (!custom) {
            // Leaving custom mode clears toneActive, so coming back needs a new startTone or
            // setTone before the tone sounds again.
            toneActive = false;
        }
    }

    public boolean isCustomMode() {
        return customMode;
    }

    // ===== 中频音：主频叠加二、三次泛音，并带颤音 =====
    private volatile boolean toneActive;
    private volatile double toneHz = 220.0;
    /**
     * Touched only by the audio thread; it eases toward 1 or 0 by 4.5% of the gap per block.
     */
    private float toneGain;
    private double tonePhase1;       // 主频
    private double tonePhase2;       // 二次泛音
    private double tonePhase3;       // 三次泛音
    private double toneVibPhase;     // 颤音相位

    /** 开始输出中频音 */
    public void startTone(double hz) {
        toneHz = clampToneHz(hz);
        toneActive = true;
    }

    /** 持续更新中频 */
    public void updateTone(double hz) {
        toneHz = clampToneHz(hz);
    }

    /** 关闭中频音（渐弱，无爆音） */
    public void stopTone() {
        toneActive = false;
    }

    /** 设置中频；hz<=0 时停止 */
    public void setTone(double hz) {
        // Routes to startTone or updateTone depending on whether the tone is already on; both
        // clamp the frequency.
        if (hz <= 0) {
            stopTone();
        } else if (toneActive) {
            updateTone(hz);
        } else {
            startTone(hz);
        }
    }

    private static double clampToneHz(double hz) {
        // Keeps the tone between 40 and 1400 Hz, so 2000 Hz plays as 1400 Hz.
        return Math.max(40.0, Math.min(1400.0, hz));
    }

    public boolean isPlaying() {
        return outputActive && !userPaused;
    }

    public int getAudioSessionId() {
        // Returns 0 until the first play creates the track, and again after release.
        return audioTrack != null ? audioTrack.getAudioSessionId() : 0;
    }

    // ====== 内部 ======

    private void ensureAudioThread() {
        // A running thread is reused; a missing or finished one is replaced by a new thread.
        if (audioThread != null && audioThread.isAlive()) return;
        initTrackIfNeeded();
        audioThread = new Thread(this::audioLoop, "BowelRelax");
        audioThread.start();
    }

    private void initTrackIfNeeded() {
        if (audioTrack != null || released) return;
        // At least 352800 bytes, which is about 2 s of 16-bit stereo at 4 bytes per frame.
        int bufferBytes = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT),
                SAMPLE_RATE * 8);
        audioTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setSampleRate(SAMPLE_RATE)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                        .build())
                .setBufferSizeInBytes(bufferBytes)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();
    }

    private void audioLoop() {
        try {android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);} catch (Exception ignored) {}
        final int framesPerBlock = 512;
        short[] buf = new short[framesPerBlock * 2];

        while (!released) {
            // An active fade-out keeps the loop writing even after output was paused or marked
            // inactive.
            boolean fading = fadeOutRemaining > 0 && fadeOutTotal > 0;
            if ((!outputActive || userPaused) && !fading) {
                SystemClock.sleep(25);
                continue;
            }
            if (audioTrack == null) {
                SystemClock.sleep(30);
                continue;
            }
            try {
                // Restarts a track left paused or flushed once output is active again.
                if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.play();
                }
            } catch (Exception e) {
                LogUtils.Sming(TAG + " audioTrack.play retry failed: " + e);
            }
            // Eases 4% of the gap per 512-frame block, about 11.6 ms; going from 0 toward 0.55,
            // the first block reaches 0.022.
            smoothVolume += (targetVolume - smoothVolume) * 0.04f;

            // 中频音平滑淡入淡出
            float toneTarget = (customMode && toneActive) ? 1f : 0f;
            toneGain += (toneTarget - toneGain) * 0.045f;

            boolean endOfFade = false;
            for (int i = 0; i < framesPerBlock; i++) {
                float fadeGain = 1f;
                // The lock is held per frame, so a play or stopWithFade from another thread is
                // seen within one frame.
                synchronized (fadeLock) {
                    if (fadeInRemaining > 0 && fadeInTotal > 0) {
                        // The fade-in gain rises linearly, so it is 0.5 halfway through the fade.
                        fadeGain = 1f - (float) fadeInRemaining / (float) fadeInTotal;
                        fadeInRemaining--;
                    }
                    if (fadeOutRemaining > 0 && fadeOutTotal > 0) {
                        // The gains multiply, so a fade-out begun during a fade-in scales the gain
                        // already reduced.
                        fadeGain *= (float) fadeOutRemaining / (float) fadeOutTotal;
                        fadeOutRemaining--;
                        // The flags change inside the lock, but the pause and the callback wait
                        // until this block has been written.
                        if (fadeOutRemaining == 0) {
                            endOfFade = true;
                            outputActive = false;
                            userPaused = true;
                        }
                    }
                }
                float gain = smoothVolume * fadeGain;

                // This is a sine swell between 0.65 and 1.0 at breathHz; with breath off the
                // multiplier stays at 1.
                double breath = breathEnabled ? (1.0 - BREATH_DEPTH * 0.5 + Math.sin(breathPhase) * BREATH_DEPTH * 0.5) : 1.0;
                breathPhase += breathHz * 2 * Math.PI / SAMPLE_RATE;
                if (breathPhase > 2 * Math.PI) breathPhase -= 2 * Math.PI;

                // 腹腔频率组
                BowelRelaxPreset p = preset;
                double[] freqs = p.hz;
                double[] gains = p.gain;
                double tones = 0;
                int voices = Math.min(freqs.length, phase.length);
                for (int t = 0; t < voices; t++) {
                    double vibRate = t < TONE_VIB_RATE.length ? TONE_VIB_RATE[t] : 0.15;
                    // Each voice's frequency wobbles ±1.8% at its own rate before its phase
                    // advances.
                    double vib = 1.0 + TONE_VIB_DEPTH * Math.sin(vibPhase[t]);
                    double f = freqs[t] * vib;
                    phase[t] += f * 2 * Math.PI / SAMPLE_RATE;
                    if (phase[t] > 2 * Math.PI) phase[t] -= 2 * Math.PI;
                    vibPhase[t] += vibRate * 2 * Math.PI / SAMPLE_RATE;
                    if (vibPhase[t] > 2 * Math.PI) vibPhase[t] -= 2 * Math.PI;
                    tones += Math.sin(phase[t]) * gains[t];
                }

                // 粉红噪音（始终开启）
                double body = tones + generatePinkNoise() * PINK_GAIN;

                // 中频音：Custom 模式下叠加主频及二、三次泛音，带 5.5 Hz 颤音
                if (toneGain > 0.0005) {
                    // The preset sound is lowered by up to half as the tone fades in, which keeps
                    // room for the tone in the mix.
                    body = body * (1.0 - toneGain * 0.5);
                    double vibF = toneHz * (1.0 + 0.012 * Math.sin(toneVibPhase));
                    toneVibPhase += 5.5 * 2 * Math.PI / SAMPLE_RATE;
                    if (toneVibPhase > 2 * Math.PI) toneVibPhase -= 2 * Math.PI;
                    tonePhase1 += vibF * 2 * Math.PI / SAMPLE_RATE;
                    if (tonePhase1 > 2 * Math.PI) tonePhase1 -= 2 * Math.PI;
                    tonePhase2 += vibF * 2 * 2 * Math.PI / SAMPLE_RATE;
                    if (tonePhase2 > 2 * Math.PI) tonePhase2 -= 2 * Math.PI;
                    tonePhase3 += vibF * 3 * 2 * Math.PI / SAMPLE_RATE;
                    if (tonePhase3 > 2 * Math.PI) tonePhase3 -= 2 * Math.PI;
                    // The weights of the fundamental and its second and third harmonics sum to
                    // 0.90.
                    double tone = Math.sin(tonePhase1) * 0.58
                            + Math.sin(tonePhase2) * 0.22
                            + Math.sin(tonePhase3) * 0.10;
                    body += tone * toneGain;
                }

                // The mix is clipped to ±1, scaled to 16-bit and written identically to both
                // channels.
                double sample = body * (breath * gain);
                if (sample > 1.0) sample = 1.0;
                if (sample < -1.0) sample = -1.0;
                short s = (short) (sample * Short.MAX_VALUE);
                buf[i * 2] = s;
                buf[i * 2 + 1] = s;
            }
            int written = 0;
            // Partial writes loop until the block is written; an error or zero result logs, sleeps
            // 10 ms and drops the rest of the block.
            while (written < buf.length && !released) {
                int n;
                try {
                    n = audioTrack.write(buf, written, buf.length - written, AudioTrack.WRITE_BLOCKING);
                } catch (Exception e) {
                    LogUtils.Sming(TAG + " audioTrack.write failed: " + e);
                    n = -1;
                }
                if (n <= 0) {
                    LogUtils.Sming(TAG + " audioTrack.write ret=" + n);
                    SystemClock.sleep(10);
                    break;
                }
                written += n;
            }
            // The listener runs on the audio thread after the last faded block has been written
            // and the track paused.
            if (endOfFade) {
                try { if (audioTrack != null) audioTrack.pause(); } catch (Exception ignored) {}
                OnStopListener cb = onStopListener;
                if (cb != null) {
                    try { cb.onStopped(); } catch (Exception ignored) {}
                }
            }
        }
    }

    private double generatePinkNoise() {
        pinkCounter++;
        // Trailing zeros of the counter pick which row is refreshed; this is what gives lower rows
        // faster updates.
        int k = Integer.numberOfTrailingZeros(pinkCounter);
        if (k > 4) k = 4;
        // Each row holds a value from -16383 to 16384, so the five-row sum divided by 4 stays
        // within about ±0.63 after scaling by Short.MAX_VALUE.
        long newSample = pinkRandom.nextInt(0x8000) - 0x3FFF;
        pinkRunningSum -= pinkRows[k];
        pinkRows[k] = newSample;
        pinkRunningSum += newSample;
        return (pinkRunningSum / 4.0) / Short.MAX_VALUE;
    }

    private static float clamp(float v, float min, float max) {
        // Values below min return min, and all other values are capped at max.
        return v < min ? min : (Math.min(v, max));
    }
}
