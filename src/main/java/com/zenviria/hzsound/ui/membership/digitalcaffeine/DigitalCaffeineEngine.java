/*
 * Synthesizes stereo 16-bit PCM on a background thread and streams it into an AudioTrack, mixing a
 * binaural tone pair, a low drone and beat-synced click, tick and accent envelopes. Public setters
 * only write volatile targets, and the audio thread reads them once per 512-frame block, easing
 * volume and beat frequency toward them. The fade counters, sample counter and play generation are
 * shared between caller threads and the audio thread under stateLock. play() must run first,
 * because it creates the track and thread. After release() every control call returns early, and
 * beat and fade-out events reach the Listener on the main looper.
 */
package com.zenviria.hzsound.ui.membership.digitalcaffeine;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 流式合成双耳节拍、低频底噪与节拍点击音的音频引擎，参数可在播放中实时调整。
 */
public final class DigitalCaffeineEngine {

    /**
     * Both callbacks are posted through mainHandler, so they run on the main looper thread, never
     * on the audio thread.
     */
    public interface Listener {
        void onBeat(int bpm);

        void onFadeOutComplete();
    }

    /**
     * Drives the track configuration, every phase step and every millisecond-to-sample conversion,
     * e.g. a 4000 ms fade-in becomes 4000*44100/1000 = 176400 samples.
     */
    public static final int SAMPLE_RATE = 44100;
    private static final double TWO_PI = Math.PI * 2d;
    /**
     * The left ear plays CARRIER_HZ minus half the beat and the right ear plus half; at 17 Hz that
     * is 191.5 and 208.5 Hz, 17 Hz apart.
     */
    private static final float CARRIER_HZ = 200f;
    private static final float DRONE_HZ = 55f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;

    /**
     * Samples between beat clicks: at 90 BPM, 44100*60/90 = 29400.
     */
    private volatile int beatPeriodSamples = (int) (SAMPLE_RATE * 60.0 / 90.0);
    private volatile float targetBeatHz = 17f;
    /**
     * Written only by the audio thread, which eases it toward targetBeatHz each block.
     */
    private float smoothBeatHz = 17f;
    private long fadeInTotalSamples;

    private volatile float targetVolume = 0.55f;
    /**
     * Starts at 0, so the first blocks ramp up from silence even without a fade-in.
     */
    private float smoothVolume;

    private volatile boolean layerDrone = true;
    private volatile boolean layerBinaural = true;
    private volatile boolean layerClick = true;
    private volatile boolean layerTick = true;
    private volatile boolean layerAccent = false;

    private volatile boolean outputActive;
    private volatile boolean userPaused;

    /** 正在播放且未被用户暂停 */
    public boolean isOutputActive() {
        return outputActive && !userPaused;
    }

    public boolean isUserPaused() {
        return userPaused;
    }
    /**
     * Once set it is never cleared: the audio loop exits and play, resume and stopWithFadeOut do
     * nothing.
     */
    private volatile boolean released;
    private volatile int fadeInDurationMs = 4000;
    private volatile int fadeOutDurationMs = 3000;

    /**
     * These counters and playGeneration are guarded by stateLock, which the audio thread holds for
     * a whole rendered block.
     */
    private long fadeInSamplesRemaining;
    private long fadeOutSamplesRemaining;
    private long fadeOutTotalSamples;
    private long sampleCounter;
    private final ReentrantLock stateLock = new ReentrantLock();
    /**
     * Bumped by every play() so the audio thread can tell whether playback restarted while a
     * fade-out block was being rendered.
     */
    private int playGeneration;

    private double phaseBeatL;
    private double phaseBeatR;
    private double phaseDrone;
    private double phaseTick;
    private double phaseAccent;

    private AudioTrack audioTrack;
    private Thread audioThread;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setFadeInDurationMs(int ms) {
        // A value of 0 gives full gain at once, because the render loop fades only when the total
        // sample count is above zero.
        fadeInDurationMs = Math.max(0, ms);
    }

    public void setFadeOutDurationMs(int ms) {
        fadeOutDurationMs = Math.max(0, ms);
    }

    public void setBeatHz(float beatHz) {
        // Clamped to 4–40 Hz, e.g. 50 becomes 40. The audio thread glides toward it rather than
        // jumping.
        targetBeatHz = clamp(beatHz, 4f, 40f);
    }

    public float getBeatHz() {
        return targetBeatHz;
    }

    public void setBpm(int bpm) {
        // Clamped to 40–160 BPM. The integer period truncates, e.g. 160 gives 16537 samples, and
        // notifyBeat rounds 44100*60/16537 back to 160.
        int clamped = Math.max(40, Math.min(160, bpm));
        beatPeriodSamples = (int) (SAMPLE_RATE * 60.0 / clamped);
    }

    public void setLayerDrone(boolean on) {
        layerDrone = on;
    }

    public void setLayerBinaural(boolean on) {
        layerBinaural = on;
    }

    public void setLayerClick(boolean on) {
        layerClick = on;
    }

    public void setLayerTick(boolean on) {
        layerTick = on;
    }

    public void setLayerAccent(boolean on) {
        layerAccent = on;
    }

    public void setVolume(float volume) {
        targetVolume = clamp(volume, 0f, 1f);
    }

    public float getVolume() {
        return targetVolume;
    }

    public void play() {
        if (released) {
            return;
        }
        stateLock.lock();
        // The generation bump, the cancelled fade-out and the restarted fade-in are set together
        // under the lock, so a block never sees half of them. Calling play while already playing
        // restarts the fade-in from zero gain.
        playGeneration++;
        userPaused = false;
        outputActive = true;
        fadeOutSamplesRemaining = 0;
        fadeInTotalSamples = (long) fadeInDurationMs * SAMPLE_RATE / 1000L;
        fadeInSamplesRemaining = fadeInTotalSamples;
        stateLock.unlock();
        ensureAudioThread();
        if (audioTrack != null) {
            audioTrack.play();
        }
    }

    /** 暂停输出（保持 AudioTrack 线程运行，resume 可续播） */
    public void pause() {
        // Only the flag and the track are paused. The loop then idles, keeping its phases and
        // sample counter, so resume continues the beat grid.
        userPaused = true;
        if (audioTrack != null) {
            audioTrack.pause();
        }
    }

    /** 从暂停恢复 */
    public void resume() {
        // Ignored unless play has set outputActive and no stop has cleared it since.
        if (released || !outputActive) {
            return;
        }
        userPaused = false;
        if (audioTrack != null) {
            audioTrack.play();
        }
    }

    /** 先淡出再静音；淡出由音频线程执行 */
    public void stopWithFadeOut() {
        if (released) {
            return;
        }
        // For example, 3000 ms gives 132300 samples. A zero duration stops at once and still posts
        // the completion callback.
        long fadeSamples = (long) fadeOutDurationMs * SAMPLE_RATE / 1000L;
        if (fadeSamples <= 0) {
            stopImmediate();
            postFadeOutComplete();
            return;
        }
        // Unpausing and restarting the track lets the loop render and play the fade, since a
        // pending fade-out keeps canRender true.
        userPaused = false;
        if (audioTrack != null) {
            audioTrack.play();
        }
        stateLock.lock();
        fadeOutTotalSamples = fadeSamples;
        fadeOutSamplesRemaining = fadeSamples;
        stateLock.unlock();
    }

    public void stopImmediate() {
        outputActive = false;
        userPaused = false;
        stateLock.lock();
        fadeInSamplesRemaining = 0;
        fadeOutSamplesRemaining = 0;
        // Resetting sampleCounter puts the next play's first beat at sample 0. The loop keeps
        // running and sleeps in 25 ms steps until output is active again.
        sampleCounter = 0;
        stateLock.unlock();
        if (audioTrack != null) {
            try {
                audioTrack.pause();
                // Flushing discards queued audio so the sound stops without the buffered tail.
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
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            audioThread = null;
        }
        // Only now is it released and nulled, after the thread was given up to 800 ms to leave its
        // write.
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
        // A running thread is reused. A new one starts only when none exists or the previous one
        // has ended.
        if (audioThread != null && audioThread.isAlive()) {
            return;
        }
        initTrackIfNeeded();
        audioThread = new Thread(this::audioLoop, "DigitalCaffeine");
        audioThread.start();
    }

    private void initTrackIfNeeded() {
        if (audioTrack != null || released) {
            return;
        }
        // At least 44100*2*2*2 = 352800 bytes, i.e. two seconds of 16-bit stereo, so short stalls
        // on the audio thread do not underrun the track.
        int minBuffer = Math.max(
                AudioTrack.getMinBufferSize(
                        SAMPLE_RATE,
                        AudioFormat.CHANNEL_OUT_STEREO,
                        AudioFormat.ENCODING_PCM_16BIT),
                SAMPLE_RATE * 2 * 2 * 2);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBuffer,
                AudioTrack.MODE_STREAM);
    }

    private void audioLoop() {
        int framesPerWrite = 512;
        // Interleaved left/right, so 1024 shorts per block of 512 frames, about 11.6 ms of audio.
        short[] pcm = new short[framesPerWrite * 2];
        // Set on the first sample of a beat and cleared on the next sample with a non-zero phase,
        // so each beat start notifies only once.
        int lastBeatMark = 0;
        while (!released) {
            stateLock.lock();
            boolean fadingOut = fadeOutSamplesRemaining > 0 && fadeOutTotalSamples > 0;
            stateLock.unlock();
            // A pending fade-out keeps rendering even when outputActive is false.
            boolean canRender = (outputActive && !userPaused) || fadingOut;
            if (!canRender) {
                SystemClock.sleep(25);
                continue;
            }
            if (audioTrack == null) {
                SystemClock.sleep(30);
                continue;
            }

            // One-pole smoothing per block: each block closes 6% of the gap, e.g. from 0 toward
            // 0.55 the first block reaches 0.033.
            smoothVolume += (targetVolume - smoothVolume) * 0.06f;
            smoothBeatHz += (targetBeatHz - smoothBeatHz) * 0.04f;

            final int beatPeriod = beatPeriodSamples;
            final float beatHz = smoothBeatHz;
            final float leftHz = CARRIER_HZ - beatHz * 0.5f;
            final float rightHz = CARRIER_HZ + beatHz * 0.5f;

            final double stepL = TWO_PI * leftHz / SAMPLE_RATE;
            final double stepR = TWO_PI * rightHz / SAMPLE_RATE;
            final double stepD = TWO_PI * DRONE_HZ / SAMPLE_RATE;
            final double stepT = TWO_PI * 2000.0 / SAMPLE_RATE;
            final double stepA = TWO_PI * 880.0 / SAMPLE_RATE;

            boolean finishedFadeOut = false;
            // Holding the lock for the whole block keeps play or stop calls from changing the
            // counters halfway through it.
            stateLock.lock();
            int renderGeneration = playGeneration;
            for (int i = 0; i < framesPerWrite; i++) {
                phaseBeatL += stepL;
                phaseBeatR += stepR;
                phaseDrone += stepD;
                phaseTick += stepT;
                phaseAccent += stepA;

                // Each phase wraps back by 2π so the doubles stay small and sin keeps its
                // precision.
                if (phaseBeatL > TWO_PI) {
                    phaseBeatL -= TWO_PI;
                }
                if (phaseBeatR > TWO_PI) {
                    phaseBeatR -= TWO_PI;
                }
                if (phaseDrone > TWO_PI) {
                    phaseDrone -= TWO_PI;
                }
                if (phaseTick > TWO_PI) {
                    phaseTick -= TWO_PI;
                }
                if (phaseAccent > TWO_PI) {
                    phaseAccent -= TWO_PI;
                }

                float fadeGain = 1f;
                // Linear rise from 0 to 1, e.g. with 176400 total and 88200 remaining the gain is
                // 0.5.
                if (fadeInSamplesRemaining > 0 && fadeInTotalSamples > 0) {
                    fadeGain = 1f - (float) fadeInSamplesRemaining / fadeInTotalSamples;
                    fadeInSamplesRemaining--;
                }
                if (fadeOutSamplesRemaining > 0 && fadeOutTotalSamples > 0) {
                    // Multiplies on top of any fade-in, falling from 1 toward 1/total. The sample
                    // that brings the counter to 0 marks the fade as finished.
                    fadeGain *= (float) fadeOutSamplesRemaining / fadeOutTotalSamples;
                    fadeOutSamplesRemaining--;
                    if (fadeOutSamplesRemaining == 0) {
                        finishedFadeOut = true;
                    }
                }

                long beatPhase = sampleCounter % beatPeriod;
                // The click lasts 8 ms (352 samples) on every beat, the tick 12 ms every second
                // beat and the accent 50 ms every eighth beat.
                float beatEnv = transientEnvelope(beatPhase, beatPeriod, 0.008f);
                float tickEnv = transientEnvelope(sampleCounter % (beatPeriod * 2L), beatPeriod * 2L, 0.012f);
                float accentEnv = transientEnvelope(sampleCounter % (beatPeriod * 8L), beatPeriod * 8L, 0.05f);

                float vol = smoothVolume * fadeGain;
                float binL = layerBinaural ? (float) Math.sin(phaseBeatL) * 0.20f : 0f;
                float binR = layerBinaural ? (float) Math.sin(phaseBeatR) * 0.20f : 0f;
                float drone = layerDrone ? (float) Math.sin(phaseDrone) * 0.18f : 0f;
                float click = layerClick ? beatEnv * 0.28f : 0f;
                float tick = layerTick ? tickEnv * (float) Math.sin(phaseTick) * 0.16f : 0f;
                float accent = layerAccent ? accentEnv * (float) Math.sin(phaseAccent) * 0.12f : 0f;

                float left = vol * (binL + drone + click + tick + accent);
                float right = vol * (binR + drone + click + tick + accent);
                // The mix can exceed 1.0, so it is clamped to ±32000 before the short cast to
                // saturate rather than wrap around.
                pcm[i * 2] = (short) clamp(left * Short.MAX_VALUE, -32000f, 32000f);
                pcm[i * 2 + 1] = (short) clamp(right * Short.MAX_VALUE, -32000f, 32000f);

                sampleCounter++;
                if (beatPhase == 0 && lastBeatMark == 0) {
                    lastBeatMark = 1;
                    notifyBeat();
                } else if (beatPhase != 0) {
                    lastBeatMark = 0;
                }
            }
            stateLock.unlock();

            if (outputActive && !userPaused && audioTrack != null) {
                // The blocking write paces the loop to the playback rate.
                audioTrack.write(pcm, 0, pcm.length);
            }

            // Stopping lets audio still queued from the tail of the fade play out.
            if (finishedFadeOut) {
                postFadeOutComplete();
                stateLock.lock();
                // If play ran after this block began, the new session stays active and only the
                // callback remains.
                if (renderGeneration == playGeneration) {
                    outputActive = false;
                    userPaused = false;
                    fadeOutTotalSamples = 0;
                    if (audioTrack != null) {
                        try {
                            audioTrack.stop();
                        } catch (Exception ignored) {
                        }
                    }
                }
                stateLock.unlock();
            }
        }
    }

    /** 在每个周期开头生成持续 durationSec 秒的短促包络，其余时间为 0 */
    private float transientEnvelope(long phase, long period, float durationSec) {
        // For example, 0.008 s gives 352 samples. sin(πt)·e^(−3t) rises from 0, peaks near 0.33 at
        // t≈0.26 and is back at 0 when t reaches 1.
        long dur = (long) (SAMPLE_RATE * durationSec);
        if (phase >= dur) {
            return 0f;
        }
        float t = (float) phase / dur;
        return (float) (Math.sin(t * Math.PI) * Math.exp(-t * 3.0));
    }

    private void notifyBeat() {
        // Derives BPM back from the sample period, e.g. 29400 gives 90.
        final int bpm = (int) Math.round(SAMPLE_RATE * 60.0 / beatPeriodSamples);
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onBeat(bpm);
            }
        });
    }

    private void postFadeOutComplete() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onFadeOutComplete();
            }
        });
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
