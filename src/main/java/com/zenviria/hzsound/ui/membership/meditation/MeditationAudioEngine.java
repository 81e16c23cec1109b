/*
 * Mixes up to two looping audio layers, ambient sound and a soft tone, plus a one-shot chime, for
 * one meditation session, and fades them in and out. Every layer volume is a product of the
 * config's sliders and one shared sessionGain, so a fade only moves sessionGain and then calls
 * applyLayerVolumes. beginSession must come before pause, resume, refreshVolumesFromConfig or
 * fadeOutAndStop have any effect on sound. Fade steps and the start chime are posted to a
 * main-looper Handler, and fadeRunnable tracks whichever fade is pending.
 */
package com.zenviria.hzsound.ui.membership.meditation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zenviria.hzsound.ui.laboratory.brainwave.AmbientSoundManager;

/**
 * 冥想层混音与淡入淡出（主音可在各层滑块之上再乘 masterVolume）。
 */
public final class MeditationAudioEngine {

    private final AmbientSoundManager ambient = new AmbientSoundManager();
    private final SoftFrequencyTonePlayer soft = new SoftFrequencyTonePlayer();
    private final ChimeSynthesizer chime = new ChimeSynthesizer();
    /**
     * All fades and the start chime are posted here, so the fade loops and the volume writes they
     * make run on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private MeditationConfig config = new MeditationConfig();

    /**
     * playing marks an active session and paused a halt inside it; isPlaying needs playing true
     * and paused false.
     */
    private boolean playing;
    private boolean paused;
    /**
     * Holds the pending fade, in or out. It is cleared when a fade-in finishes or by cancelFade,
     * and resume reposts it only while it is non-null.
     */
    private Runnable fadeRunnable;
    /** 当前层级 0~1，用于淡入淡出 */
    private float sessionGain = 0f;

    public void setConfig(MeditationConfig c) {
        // Stores a copy, so later edits to the caller's object do not reach the engine until it is
        // passed in again.
        this.config = c.copy();
    }

    /**
     * Returns the engine's own instance, not a copy, so fields changed on it are read by the next
     * applyLayerVolumes.
     */
    public MeditationConfig getConfig() {
        return config;
    }

    /** 在会话进行中同步滑块与开关 */
    public void refreshVolumesFromConfig(MeditationConfig c) {
        config = c.copy();
        // Outside a session only the stored config changes; layers start in beginSession.
        if (!playing) return;
        if (config.ambientKind == MeditationAmbientKind.NONE) {
            ambient.stop();
        } else {
            ambient.setAmbientTypeIndex(config.ambientKind.brainwaveIndex);
            ambient.startIfNeeded();
            // Resume is skipped while paused, so a layer switched on during a pause does not sound
            // before the session resumes.
            if (!paused) {
                ambient.resume();
            }
        }
        if (config.softFrequencyEnabled) {
            soft.start();
            if (!paused) {
                soft.resume();
            }
        } else {
            soft.stop();
        }
        applyLayerVolumes();
    }

    /**
     * Each layer's volume is masterVolume × layer slider × sessionGain. For example, master 0.6,
     * ambient 0.55 and gain 0.5 give 0.165. Disabled layers are not touched, and chime volume is
     * not set here.
     */
    private void applyLayerVolumes() {
        float gain = sessionGain;
        if (config.ambientKind != MeditationAmbientKind.NONE) {
            ambient.setVolume(config.masterVolume * config.ambientLayerVolume * gain);
        }
        if (config.softFrequencyEnabled) {
            soft.setVolume(config.masterVolume * config.softFrequencyVolume * gain);
        }
    }

    /**
     * 开始会话并做淡入，依次启动选中层。
     */
    public void beginSession(MeditationConfig c, final Runnable onFadeInComplete) {
        cancelFade();
        this.config = c.copy();
        playing = true;
        paused = false;
        // Layers start at zero gain so the fade-in loop raises them from silence.
        sessionGain = 0f;

        if (config.ambientKind != MeditationAmbientKind.NONE) {
            ambient.setAmbientTypeIndex(config.ambientKind.brainwaveIndex);
            ambient.setVolume(0f);
            ambient.startIfNeeded();
        } else {
            ambient.stop();
        }

        if (config.softFrequencyEnabled) {
            soft.setVolume(0f);
            soft.start();
        } else {
            soft.stop();
        }

        applyLayerVolumes();

        // A fade lasts at least 200 ms: fadeInSeconds 0 gives 200 ms and 3 gives 3000 ms.
        final long fadeMs = Math.max(200, config.fadeInSeconds * 1000L);
        final long t0 = SystemClock.elapsedRealtime();
        fadeRunnable = new Runnable() {
            @Override
            public void run() {
                // Pausing or stopping ends this loop without posting it again. resume() posts it
                // again while the session is still playing.
                if (!playing || paused) return;
                // Progress comes from elapsed real time since t0, not from a tick count, so a late
                // tick still lands on the right gain. Time spent paused also counts toward the
                // fade.
                long t = SystemClock.elapsedRealtime() - t0;
                float k = Math.min(1f, t / (float) fadeMs);
                sessionGain = k;
                applyLayerVolumes();
                if (k < 1f) {
                    // Ticks come about every 32 ms, so a 3000 ms fade takes roughly 94 of them.
                    main.postDelayed(this, 32);
                } else {
                    // Clearing the field marks the fade-in as finished, so resume no longer
                    // reposts it.
                    fadeRunnable = null;
                    if (onFadeInComplete != null) onFadeInComplete.run();
                }
            }
        };
        main.post(fadeRunnable);

        // The start chime fires 140 ms later and checks the state again then. cancelFade does not
        // remove it, so a stop within that window is caught only by the playing/paused check.
        if (config.chimeEnabled && config.chimeAtStart) {
            final float cv = config.masterVolume * config.chimeVolume;
            main.postDelayed(() -> {
                if (!playing || paused) return;
                chime.play(cv, null);
            }, 140L);
        }
    }

    public void pause() {
        paused = true;
        ambient.pause();
        soft.pause();
    }

    public void resume() {
        paused = false;
        ambient.resume();
        // The soft layer is resumed only when enabled, while the ambient layer is resumed even
        // when its kind is NONE.
        if (config.softFrequencyEnabled) {
            soft.resume();
        }
        if (playing && fadeRunnable != null) {
            // Removing before posting keeps a single copy of the fade loop queued, whichever fade
            // is held.
            main.removeCallbacks(fadeRunnable);
            main.post(fadeRunnable);
        }
    }

    public void stopAll() {
        cancelFade();
        playing = false;
        paused = false;
        sessionGain = 0f;
        ambient.stop();
        soft.stop();
    }

    /**
     * 淡出至静音后停止各层；完成后回调。
     */
    public void fadeOutAndStop(final Runnable afterStop) {
        // Cancelling first drops any running fade-in, so its onFadeInComplete callback never runs.
        cancelFade();
        // With no session the callback still runs, at once and on the caller's thread.
        if (!playing) {
            if (afterStop != null) afterStop.run();
            return;
        }
        final long fadeMs = Math.max(200, config.fadeOutSeconds * 1000L);
        // Fade-out starts from the current gain: starting at 0.4, halfway through (k 0.5) the gain
        // is 0.2.
        final float startGain = sessionGain;
        final long t0 = SystemClock.elapsedRealtime();
        fadeRunnable = new Runnable() {
            @Override
            public void run() {
                // Unlike the fade-in, this loop does not stop on pause; only stopAll, cancelFade
                // or release end it.
                if (!playing) return;
                long t = SystemClock.elapsedRealtime() - t0;
                float k = Math.min(1f, t / (float) fadeMs);
                sessionGain = startGain * (1f - k);
                applyLayerVolumes();
                if (k < 1f) {
                    main.postDelayed(this, 32);
                } else {
                    // stopAll clears fadeRunnable and resets the gain before the callback runs.
                    stopAll();
                    if (afterStop != null) afterStop.run();
                }
            }
        };
        main.post(fadeRunnable);
    }

    /**
     * Plays at once, whatever chimeEnabled, chimeAtEnd or the session state are; the caller
     * decides when.
     */
    public void playEndChime() {
        float cv = config.masterVolume * config.chimeVolume;
        chime.play(cv, null);
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public boolean isPaused() {
        return paused;
    }

    private void cancelFade() {
        if (fadeRunnable != null) {
            main.removeCallbacks(fadeRunnable);
            fadeRunnable = null;
        }
    }

    /**
     * Unlike stopAll, the layers are released rather than stopped, and paused is not reset.
     */
    public void release() {
        cancelFade();
        playing = false;
        ambient.release();
        soft.release();
        chime.release();
    }
}
