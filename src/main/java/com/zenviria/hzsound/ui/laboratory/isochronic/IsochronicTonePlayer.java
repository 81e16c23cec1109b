/*
 * Synthesizes a mono 16-bit isochronic tone and streams it to an AudioTrack from a background
 * thread. Setters clamp and store target parameters in volatile fields. Once per 512-sample chunk,
 * audioLoop eases private smoothed copies toward those targets, then builds each sample as carrier
 * × pulse envelope × volume × 0.2 × linear fade gains. play() resets the phases, arms the fade-in
 * and starts the thread and track. pause() and resume() gate output without resetting phase.
 * stopWithFadeOut() arms a fade-out whose end posts a main-thread callback, and after release()
 * play() does nothing.
 */
package com.zenviria.hzsound.ui.laboratory.isochronic;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 等时（同步）脉冲合成播放器。
 * <p>后台线程使用平滑插值逼近目标参数，控制参数突变时避免杂音与爆音。</p>
 */
public final class IsochronicTonePlayer {

    public interface Listener {
        /** 淡出结束后调用（主线程）。 */
        void onFadeOutComplete();
    }

    /**
     * Frames per second for both the track and the per-sample time step, so fade lengths in
     * samples scale from it.
     */
    public static final int SAMPLE_RATE = 44_100;

    private static final double TWO_PI = 2.0 * Math.PI;

    /**
     * Bound to the main looper so fade-out callbacks reach the listener on the UI thread, not the
     * audio thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;
    /**
     * Denominator of the fade-in ratio. A value of 0 disables the fade-in branch in the loop.
     */
    private volatile long fadeInTotalSamples;
    private volatile long fadeOutTotalSamples;

    /**
     * One-shot action, taken and cleared when the fade-out completion is posted.
     */
    private Runnable fadeOutCompleteAction;

    // 目标参数（volatile，主线程写、音频线程读）
    private volatile float targetCarrierHz = 220f;
    private volatile float targetPulseHz = 10f;
    private volatile float targetVolume = 0.55f;
    /** 脉冲占空比（梯形模式），0.2～0.8。 */
    private volatile float targetDuty = 0.45f;
    private volatile WaveformType targetWaveform = WaveformType.SINE;

    // 平滑后的内部参数（仅 AudioThread 访问）
    private float smoothCarrierHz = 220f;
    private float smoothPulseHz = 10f;
    /**
     * Starts at 0, so the first chunks after the thread starts rise from silence even with fade-in
     * set to 0 ms.
     */
    private float smoothVolume;
    private float smoothDuty = 0.45f;

    private volatile boolean outputActive;
    private volatile boolean userPaused;
    private volatile boolean released;

    /**
     * Counted down once per generated sample on the audio thread, while the control methods set or
     * clear them.
     */
    private volatile long fadeInSamplesRemaining;
    private volatile long fadeOutSamplesRemaining;

    /**
     * At 44,100 Hz, 2000 ms becomes 88,200 samples of ramp.
     */
    private volatile int fadeInDurationMs = 2000;
    private volatile int fadeOutDurationMs = 2000;

    private AudioTrack audioTrack;
    private Thread audioThread;

    private double audioTimeSec;
    private double carrierPhase;
    private double pulsePhaseAcc;

    /**
     * Rewritten every sample so a UI poll sees the phase of the most recently generated sample.
     */
    private volatile float pulsePhase01;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 0 ms gives a fade-in total of 0 samples, which skips the fade-in branch in the loop.
     */
    public void setFadeInDurationMs(int ms) {
        fadeInDurationMs = Math.max(0, ms);
    }

    /**
     * 0 ms makes stopWithFadeOut stop at once and post completion immediately.
     */
    public void setFadeOutDurationMs(int ms) {
        fadeOutDurationMs = Math.max(0, ms);
    }

    /**
     * Out-of-range values are pinned, e.g. 50 Hz becomes 100 Hz. The loop glides to the new value
     * rather than jumping.
     */
    public void setCarrierFrequency(float hz) {
        targetCarrierHz = clamp(hz, 100f, 1000f);
    }

    public void setPulseRate(float hz) {
        targetPulseHz = clamp(hz, 1f, 40f);
    }

    public void setVolume(float volume) {
        targetVolume = clamp(volume, 0f, 1f);
    }

    /** 梯形脉冲：设置占空比，范围 0.2～0.8 */
    public void setDuty(float duty) {
        targetDuty = clamp(duty, 0.2f, 0.8f);
    }

    /**
     * A null type is ignored, leaving the current waveform in place.
     */
    public void setWaveform(WaveformType type) {
        if (type != null) {
            targetWaveform = type;
        }
    }

    /**
     * Returns the target, which the audible smoothed value only approaches over a few chunks.
     */
    public float getCarrierFrequency() {
        return targetCarrierHz;
    }

    public float getPulseRate() {
        return targetPulseHz;
    }

    public float getVolume() {
        return targetVolume;
    }

    /** 当前脉冲相位 [0,1)，用于视觉同步（近似实际波形）。 */
    public float getPulsePhase01() {
        return pulsePhase01;
    }

    public boolean isOutputActive() {
        return outputActive && !userPaused;
    }

    public boolean isUserPaused() {
        return userPaused;
    }

    /**
     * Play after release is ignored, while repeated calls restart phases and the fade-in.
     */
    public void play() {
        if (released) {
            return;
        }
        userPaused = false;
        outputActive = true;
        audioTimeSec = 0.0;
        carrierPhase = 0.0;
        pulsePhaseAcc = 0.0;
        fadeOutSamplesRemaining = 0;
        // Multiplied as long so large durations do not overflow int, e.g. 2000 ms × 44,100 / 1000
        // = 88,200 samples.
        fadeInSamplesRemaining = fadeInTotalSamples = (fadeInDurationMs * (long) SAMPLE_RATE) / 1000L;
        // Creates the track before starting the thread, and reuses a live thread instead of
        // spawning another.
        ensureAudioThread();
        if (audioTrack != null) {
            // Needed because pause() or a finished fade-out leaves the track paused or stopped.
            audioTrack.play();
        }
    }

    /** 临时暂停：保持波形与相位，不停止 AudioTrack。 */
    public void pause() {
        // The loop then idles in 25 ms sleeps, while phases and smoothed values keep their state.
        userPaused = true;
        if (audioTrack != null) {
            audioTrack.pause();
        }
    }

    /** 从暂停处继续，梯度与波形相位不重置。 */
    public void resume() {
        // Only resumes a session started by play() and not yet stopped.
        if (released || !outputActive) {
            return;
        }
        userPaused = false;
        if (audioTrack != null) {
            audioTrack.play();
        }
    }

    /** 停止前渐变淡出，结束后通知 {@link Listener#onFadeOutComplete()} 并停轨。 */
    public void stopWithFadeOut() {
        if (released) {
            return;
        }
        // Fade length in samples, e.g. 2000 ms gives 88,200. A result of 0 takes the immediate
        // path below.
        long n = (fadeOutDurationMs * (long) SAMPLE_RATE) / 1000L;
        if (n <= 0) {
            stopImmediate();
            postFadeOutComplete();
            return;
        }
        // Unpausing and restarting the track lets the fade-out be heard even if the player was
        // paused.
        userPaused = false;
        if (audioTrack != null) {
            audioTrack.play();
        }
        // Total is written before the counter, so once the loop sees a nonzero counter it also
        // sees the new total.
        fadeOutTotalSamples = n;
        fadeOutSamplesRemaining = n;
    }

    /** 设置淡出完成后要执行的操作（仅执行一次）。 */
    public void setFadeOutCompleteAction(Runnable action) {
        this.fadeOutCompleteAction = action;
    }

    /**
     * Zeroing both fade counters means no pending fade-out can later post a completion. pause plus
     * flush discards buffered audio.
     */
    public void stopImmediate() {
        outputActive = false;
        userPaused = false;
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
                // Waits at most 800 ms for the loop to see released and exit.
                audioThread.join(800);
            } catch (InterruptedException e) {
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
        // The loop only exits once released is set, so a live thread can be reused by later play()
        // calls.
        if (audioThread != null && audioThread.isAlive()) {
            return;
        }
        initTrackIfNeeded();
        audioThread = new Thread(this::audioLoop, "IsochronicTone");
        audioThread.start();
    }

    private void initTrackIfNeeded() {
        if (audioTrack != null || released) {
            return;
        }
        int minSize = AudioTrack.getMinBufferSize(
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // Takes the larger of the platform minimum and 176,400 bytes (44,100 × 2 × 2).
        int bufferSize = Math.max(minSize, SAMPLE_RATE * 2 * 2); // ~1s
        // MODE_STREAM means audio is supplied by successive write calls from the loop.
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize,
                AudioTrack.MODE_STREAM);
    }

    private void audioLoop() {
        final int chunkFrames = 512;
        short[] buffer = new short[chunkFrames];
        double sampleDt = 1.0 / SAMPLE_RATE;

        while (!released) {
            // A pending fade-out keeps the loop generating even when output is otherwise inactive.
            boolean fadeOutLeft = fadeOutSamplesRemaining > 0 && fadeOutTotalSamples > 0;
            boolean shouldRun = (outputActive && !userPaused) || fadeOutLeft;
            if (!shouldRun) {
                SystemClock.sleep(25);
                continue;
            }
            if (audioTrack == null) {
                SystemClock.sleep(30);
                continue;
            }

            // One-pole smoothing per chunk (about 11.6 ms). For example, a carrier jump from 220
            // to 440 Hz moves 11 Hz to 231 Hz on the first chunk.
            smoothCarrierHz += (targetCarrierHz - smoothCarrierHz) * 0.05f;
            smoothPulseHz += (targetPulseHz - smoothPulseHz) * 0.05f;
            smoothVolume += (targetVolume - smoothVolume) * 0.08f;
            smoothDuty += (targetDuty - smoothDuty) * 0.08f;

            // Read once per chunk, so a waveform change lands on a chunk boundary.
            WaveformType wf = targetWaveform;
            boolean finishedFadeOut = false;
            for (int i = 0; i < chunkFrames; i++) {
                audioTimeSec += sampleDt;
                // Pulse phase is accumulated from the smoothed pulse rate each sample and kept
                // in [0, 1), so rate changes stay continuous.
                pulsePhaseAcc += smoothPulseHz * sampleDt;
                pulsePhaseAcc -= Math.floor(pulsePhaseAcc);
                double pulsePhase = pulsePhaseAcc;
                pulsePhase01 = (float) pulsePhase;

                float env = pulseEnvelope(pulsePhase,
                        smoothPulseHz,
                        smoothDuty,
                        wf == WaveformType.SOFT_PULSE);

                // At most 1000 Hz the step is about 0.14 rad per sample, so one subtraction keeps
                // the phase within one cycle.
                carrierPhase += TWO_PI * smoothCarrierHz * sampleDt;
                if (carrierPhase > TWO_PI) {
                    carrierPhase -= TWO_PI;
                }
                float carrier = carrierSample(carrierPhase, wf);

                // Fixed headroom, so the peak is 0.2 × 32767 ≈ 6553, well inside the ±30000 clamp.
                float amp = 0.2f;
                float g = smoothVolume * env * amp;

                if (fadeInSamplesRemaining > 0 && fadeInTotalSamples > 0) {
                    // Linear ramp from 0 up to nearly 1. With 88,200 total samples, the gain is
                    // 0.5 after 44,100 samples.
                    float ratio = (float) fadeInSamplesRemaining / (float) fadeInTotalSamples;
                    float fadeInGain = 1f - ratio;
                    g *= fadeInGain;
                    fadeInSamplesRemaining--;
                }
                if (fadeOutSamplesRemaining > 0 && fadeOutTotalSamples > 0) {
                    // Linear ramp from 1 down to 1/total. The sample that brings the counter to 0
                    // marks the end of the fade.
                    float fadeGain = fadeOutSamplesRemaining / (float) fadeOutTotalSamples;
                    g *= fadeGain;
                    fadeOutSamplesRemaining--;
                    if (fadeOutSamplesRemaining == 0) {
                        finishedFadeOut = true;
                    }
                }

                float out = clamp(carrier * g * 32767f, -30000f, 30000f);
                buffer[i] = (short) out;
            }

            // Samples are generated even when not written, so phases and fades advance. The
            // blocking write paces the loop in real time.
            if (outputActive && !userPaused && audioTrack != null) {
                audioTrack.write(buffer, 0, chunkFrames);
            }

            // After the fade-out, notify once, go inactive and stop the track once what is still
            // buffered has played.
            if (finishedFadeOut) {
                postFadeOutComplete();
                outputActive = false;
                userPaused = false;
                // Clearing the total makes fadeOutLeft false, so the loop goes back to idling.
                fadeOutTotalSamples = 0;
                if (audioTrack != null) {
                    try {
                        audioTrack.stop();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * In soft mode, sin²(π·phase) gives a hump that is 0 at both ends and 1 at mid-cycle.
     * Otherwise the shape is a trapezoid: a raised-cosine rise over edge, flat at 1 until d−edge,
     * a fall to 0 at d, then silence. For example, at 10 Hz with duty 0.45, edge = min(0.02, 0.18)
     * = 0.02, so the rise takes 2 ms of a 100 ms cycle. The 0.4·d cap always leaves a flat top,
     * and the 0.0001 floor keeps phase/edge finite.
     */
    private static float pulseEnvelope(double phase, float pulseHz, float duty, boolean soft) {
        if (soft) {
            double s = Math.sin(phase * Math.PI);
            return (float) (s * s);
        }
        float d = clamp(duty, 0.2f, 0.8f);
        float edge = Math.min(pulseHz * 0.002f, 0.4f * d);
        if (edge < 0.0001f) {
            edge = 0.0001f;
        }
        if (phase < edge) {
            return (float) (0.5 - 0.5 * Math.cos((phase / edge) * Math.PI));
        }
        if (phase < d - edge) {
            return 1f;
        }
        if (phase < d) {
            double t = (phase - (d - edge)) / edge;
            return (float) (0.5 + 0.5 * Math.cos(t * Math.PI));
        }
        return 0f;
    }

    /**
     * Square is the sign of the sine (±1). Triangle maps x in [0,1) to 2|2x−1|−1, which is +1 at
     * x=0, 0 at 0.25 and −1 at 0.5. SOFT_PULSE falls to the sine case.
     */
    private static float carrierSample(double phase, WaveformType type) {
        switch (type) {
            case SQUARE:
                return (float) Math.copySign(1.0, Math.sin(phase));
            case TRIANGLE: {
                double x = phase / TWO_PI;
                x = x - Math.floor(x);
                double tri = 2.0 * Math.abs(2.0 * x - 1.0) - 1.0;
                return (float) tri;
            }
            case SINE:
            default:
                return (float) Math.sin(phase);
        }
    }

    /**
     * The action is taken and cleared on the calling thread, so it runs at most once per set. The
     * listener is read when the posted task runs.
     */
    private void postFadeOutComplete() {
        final Runnable action = fadeOutCompleteAction;
        fadeOutCompleteAction = null;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onFadeOutComplete();
            }
            if (action != null) {
                action.run();
            }
        });
    }

    /**
     * A NaN input passes through, because Math.min and Math.max return NaN for it.
     */
    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
