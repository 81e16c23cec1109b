/*
 * Generates two sine tones, one per stereo channel, whose frequencies differ by the beat offset,
 * and streams them as interleaved 16-bit PCM from one background thread. Setters only store
 * clamped targets. For each 512-frame buffer the loop eases its smoothed base, beat and volume
 * toward those targets, and for each frame it applies a fade-in and a fade-out envelope. play arms
 * the fade-in; stopWithFadeOut arms a fade-out that the loop counts down and then ends with a
 * track stop and a main-thread callback; stopImmediate cuts output without counting down. The
 * fade-out counters are shared with the loop under the instance lock.
 */
package com.zenviria.hzsound.ui.laboratory.brainwave;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 双声道 L/R 频率差生成双耳节拍。
 * 持续播放：{@link #play()}，配置调整后自动平滑过渡。
 * 淡出播放：{@link #stopWithFadeOut()}，完成后回调 Listener。
 */
public final class BinauralBeatPlayer {

    public static final int SAMPLE_RATE = 44100;
    private static final double TWO_PI = Math.PI * 2;

    private AudioTrack audioTrack;
    private Thread audioThread;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Listener listener;
    private volatile boolean released;
    /** 播放（含淡出）期间为 true；停止或淡出结束后为 false */
    private volatile boolean outputActive;
    /** 手动暂停 */
    private volatile boolean userPaused;

    // 目标参数（由外部设置，音频线程平滑逼近）
    private volatile float targetBaseHz = 220f;
    private volatile float targetBeatHz = 10f;
    private volatile float targetVolume = 0.6f;

    // 平滑插值后的实际参数
    private float smoothBaseHz = 220f;
    private float smoothBeatHz = 10f;
    private float smoothVolume = 0f;
    /**
     * The fraction of the remaining gap closed per 512-frame buffer, about 11.6 ms, so frequency
     * changes glide instead of stepping.
     */
    private static final float SMOOTH_RATE = 0.04f;

    // 淡入
    private volatile int fadeInDurationMs = 3000;
    /**
     * play sets these fade-in counters, and the audio thread counts them down once per frame.
     */
    private long fadeInTotalSamples;
    private long fadeInSamplesRemaining;

    // 淡出（默认 2s，可配置）
    private volatile int fadeOutDurationMs = 2000;
    private long fadeOutTotalSamples;
    private long fadeOutSamplesRemaining;
    /**
     * A one-shot action that runs after the listener when a fade-out finishes; it is cleared as
     * soon as it is posted.
     */
    private Runnable fadeOutCompleteAction;

    // 相位（连续不归零）
    private double phaseL;
    private double phaseR;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setFadeInDurationMs(int ms) {
        fadeInDurationMs = Math.max(0, ms);
    }

    public void setFadeOutDurationMs(int ms) {
        fadeOutDurationMs = Math.max(0, ms);
    }

    public void setBaseFrequency(float hz) {
        // Targets are clamped here, so the loop never eases toward a base outside 40 to 600 Hz.
        targetBaseHz = clamp(hz, 40f, 600f);
    }

    public void setBeatOffset(float hz) {
        // The loop later splits this offset evenly on either side of the base.
        targetBeatHz = clamp(hz, 0.5f, 80f);
    }

    /** 0~1 */
    public void setVolume(float volume) {
        targetVolume = clamp(volume, 0f, 1f);
    }

    public float getBaseFrequency() {
        return targetBaseHz;
    }

    public float getBeatOffset() {
        return targetBeatHz;
    }

    public float getVolume() {
        return targetVolume;
    }

    /** 送样已启动且非暂停 */
    public boolean isOutputActive() {
        return outputActive && !userPaused;
    }

    public boolean isUserPaused() {
        return userPaused;
    }

    /** 持续播放（带淡入） */
    public void play() {
        if (released) return;
        userPaused = false;
        outputActive = true;
        synchronized (this) {
            // Cancels any fade-out in progress under the lock, so the loop stops dimming and does
            // not count that fade toward a completion.
            fadeOutSamplesRemaining = 0;
            fadeOutTotalSamples = 0;
        }
        // Cast to long before multiplying to avoid int overflow; 3000 ms gives 132300 samples.
        // Calling play mid-session drops the gain to 0 and ramps it up again.
        fadeInTotalSamples = fadeInDurationMs * (long) SAMPLE_RATE / 1000;
        fadeInSamplesRemaining = fadeInTotalSamples;
        ensureAudioThread();
        if (audioTrack != null) audioTrack.play();
    }

    public void pause() {
        userPaused = true;
        if (audioTrack != null) audioTrack.pause();
    }

    public void resume() {
        if (released || !outputActive) return;
        userPaused = false;
        if (audioTrack != null) audioTrack.play();
    }

    /** 淡出完成后由主线程回调 onFadeOutComplete */
    public void stopWithFadeOut() {
        if (released) return;
        long fadeSamp = fadeOutDurationMs * (long) SAMPLE_RATE / 1000;
        // A zero fade-out, or one with no audio thread to count it, stops at once but still
        // posts the completion callback.
        if (fadeSamp <= 0 || audioThread == null) {
            stopImmediate();
            postFadeOutComplete();
            return;
        }
        // Unpausing lets a paused session fade out audibly, because the loop writes frames only
        // while the player is active and not paused.
        userPaused = false;
        if (audioTrack != null) audioTrack.play();
        synchronized (this) {
            // Both counters are set together under the lock, so the loop never sees a total
            // without its matching remaining count.
            fadeOutTotalSamples = fadeSamp;
            fadeOutSamplesRemaining = fadeSamp;
        }
    }

    /** 立即停止送样并 flush（再次 play 仍可用） */
    public void stopImmediate() {
        outputActive = false;
        userPaused = false;
        // Clearing both fade counters stops the loop from applying either envelope any further.
        fadeInSamplesRemaining = 0;
        fadeOutSamplesRemaining = 0;
        if (audioTrack != null) {
            try {
                audioTrack.pause();
                audioTrack.flush();
            } catch (Exception ignored) {
            }
        }
    }

    public void release() {
        released = true;
        outputActive = false;
        userPaused = false;
        // Stopped first, so a write waiting on a paused track returns and the loop ends before
        // the join runs out; the track is then not released under it.
        if (audioTrack != null) {
            try {
                audioTrack.stop();
            } catch (Exception ignored) {
            }
        }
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
            try {
                audioTrack.stop();
            } catch (Exception ignored) {
            }
            audioTrack.release();
            audioTrack = null;
        }
    }

    private void ensureAudioThread() {
        // One thread serves every play; an idle thread stays alive polling the flags.
        if (audioThread != null && audioThread.isAlive()) return;
        initTrackIfNeeded();
        audioThread = new Thread(this::audioLoop, "BinauralBeat");
        audioThread.start();
    }

    private void initTrackIfNeeded() {
        if (audioTrack != null || released) return;
        int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        int minBuf = AudioTrack.getMinBufferSize(SAMPLE_RATE, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // At least 352800 bytes: 16-bit stereo at 44100 Hz is 176400 bytes/s, so the buffer holds
        // two seconds.
        int bufSize = Math.max(minBuf, 352800);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                channelConfig, AudioFormat.ENCODING_PCM_16BIT,
                bufSize, AudioTrack.MODE_STREAM);
    }

    private void audioLoop() {
        int bufLen = 1024; // 512 stereo frames
        short[] buf = new short[bufLen];

        while (!released) {
            // While stopped or paused, the loop still runs if a fade-out is pending, so the
            // countdown can finish and report completion.
            boolean hasFadeOut = fadeOutSamplesRemaining > 0 && fadeOutTotalSamples > 0;
            if (!outputActive || userPaused) {
                if (!hasFadeOut) {
                    sleepMs(25);
                    continue;
                }
            }
            if (audioTrack == null) {
                sleepMs(30);
                continue;
            }
            smoothBaseHz += (targetBaseHz - smoothBaseHz) * SMOOTH_RATE;
            smoothBeatHz += (targetBeatHz - smoothBeatHz) * SMOOTH_RATE;
            smoothVolume += (targetVolume - smoothVolume) * 0.06f;

            float halfBeat = smoothBeatHz * 0.5f;
            // The beat is split evenly: a base of 220 and a beat of 10 give 215 Hz on the left and
            // 225 Hz on the right, 10 Hz apart. Both are clamped to 20 to 20000 Hz.
            float freqLeft = clamp(smoothBaseHz - halfBeat, 20f, 20000f);
            float freqRight = clamp(smoothBaseHz + halfBeat, 20f, 20000f);

            boolean fadeOutDone = false;

            for (int i = 0; i < bufLen / 2; i++) {
                // The per-frame phase step is 2πf/44100. Any f up to 20000 Hz steps by less than
                // 2π, so one subtraction keeps the phase wrapped.
                phaseL += TWO_PI * freqLeft / SAMPLE_RATE;
                phaseR += TWO_PI * freqRight / SAMPLE_RATE;
                if (phaseL > TWO_PI) phaseL -= TWO_PI;
                if (phaseR > TWO_PI) phaseR -= TWO_PI;

                float env = 1f;
                if (fadeInSamplesRemaining > 0 && fadeInTotalSamples > 0) {
                    // Fade-in gain rises linearly from 0 to 1 as the remaining count falls.
                    env *= 1f - (float) fadeInSamplesRemaining / fadeInTotalSamples;
                    fadeInSamplesRemaining--;
                }
                synchronized (this) {
                    if (fadeOutSamplesRemaining > 0 && fadeOutTotalSamples > 0) {
                        // Fade-out gain falls linearly from 1. With 2000 ms, or 88200 frames, it
                        // is 0.5 halfway through. When both envelopes overlap, they multiply.
                        env *= (float) fadeOutSamplesRemaining / fadeOutTotalSamples;
                        fadeOutSamplesRemaining--;
                        if (fadeOutSamplesRemaining == 0) fadeOutDone = true;
                    }
                }

                // The 0.22 factor caps the peak: at volume 0.6 it is 0.132 × 32767 ≈ 4325, well
                // inside the ±32000 clamp.
                float amp = smoothVolume * env * 0.22f;
                float sampleL = (float) (Math.sin(phaseL) * amp * Short.MAX_VALUE);
                float sampleR = (float) (Math.sin(phaseR) * amp * Short.MAX_VALUE);

                // Frames are interleaved, with left samples at even indices and right samples at
                // odd ones.
                buf[i * 2] = (short) clamp(sampleL, -32000, 32000);
                buf[i * 2 + 1] = (short) clamp(sampleR, -32000, 32000);
            }

            // Frames counted down while inactive or paused are computed but not written.
            if (outputActive && !userPaused && audioTrack != null) {
                audioTrack.write(buf, 0, bufLen);
            }

            if (fadeOutDone) {
                synchronized (this) {
                    // A play or new fade-out since the last frame supersedes this completion.
                    fadeOutDone = fadeOutTotalSamples > 0 && fadeOutSamplesRemaining == 0;
                }
            }
            if (fadeOutDone) {
                postFadeOutComplete();
                // Once marked inactive, the loop goes back to idle polling on its next pass. The
                // track is stopped below, so the next play has to start it again.
                outputActive = false;
                userPaused = false;
                fadeOutTotalSamples = 0;
                // Stop lets anything still queued play out before the track halts.
                if (audioTrack != null) {
                    try {
                        audioTrack.stop();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    private void postFadeOutComplete() {
        // Takes and clears the action here, so a set action runs at most once, after the listener,
        // on the main thread.
        final Runnable afterFadeOut = fadeOutCompleteAction;
        fadeOutCompleteAction = null;
        mainHandler.post(() -> {
            if (listener != null) listener.onFadeOutComplete();
            if (afterFadeOut != null) afterFadeOut.run();
        });
    }

    public void setFadeOutCompleteAction(Runnable action) {
        fadeOutCompleteAction = action;
    }

    private static void sleepMs(long ms) {
        SystemClock.sleep(ms);
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    public interface Listener {
        /**
         * Called on the main thread when a fade-out ends, or right away when stopWithFadeOut stops
         * without fading.
         */
        void onFadeOutComplete();
    }
}
