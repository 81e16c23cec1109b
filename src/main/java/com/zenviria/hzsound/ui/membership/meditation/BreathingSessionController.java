/*
 * Steps a BreathingPattern through its four phases on the main thread, skipping phases whose
 * duration is zero. start and resume run tickLoop, which reposts itself about every 32 ms, reports
 * the current phase's progress to the listener and moves on once the phase's duration has passed.
 * pause stores the time already spent in the phase so resume can continue from it. start, pause
 * and stop clear the handler queue, and tickLoop exits once running is false.
 */
package com.zenviria.hzsound.ui.membership.meditation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 按 {@link BreathingPattern} 循环呼吸相位。
 * 以 {@link SystemClock#elapsedRealtime()} 为时间基准。
 */
public final class BreathingSessionController {

    public interface Listener {
        void onPhaseChanged(BreathPhase phase);

        /** @param phaseProgress 当前相位完成度 0..1 */
        void onBreathTick(BreathPhase phase, float phaseProgress);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private BreathingPattern pattern = BreathingPattern.pattern4262();
    private BreathPhase phase = BreathPhase.INHALE;
    /** 当前相位在 {@link SystemClock#elapsedRealtime()} 下的起始时刻 */
    private long phaseStartElapsed = 0L;
    /**
     * Time already spent in the current phase when pause was called; resume rebuilds
     * phaseStartElapsed from it.
     */
    private long frozenElapsedInPhase;

    private boolean running;
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPattern(BreathingPattern pattern) {
        // Read by the next tick, so the running phase is measured against the new duration without
        // restarting.
        this.pattern = pattern;
    }

    public BreathingPattern getPattern() {
        return pattern;
    }

    public BreathPhase getPhase() {
        return phase;
    }

    public void start() {
        main.removeCallbacksAndMessages(null);
        running = true;
        // Starts at INHALE or, if its duration is 0, at the first later phase that has time.
        phase = nextNonEmptyPhase(BreathPhase.INHALE);
        phaseStartElapsed = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onPhaseChanged(phase);
        }
        tickLoop();
    }

    public void stop() {
        running = false;
        main.removeCallbacksAndMessages(null);
    }

    public void pause() {
        if (running) {
            // Captured only while running, so a second pause keeps the first value instead of
            // counting time spent paused.
            frozenElapsedInPhase = elapsedInPhaseMs();
        }
        running = false;
        main.removeCallbacksAndMessages(null);
    }

    public void resume() {
        if (running) {
            return;
        }
        running = true;
        // If the phase had already run its full length before the pause, the session moves to a
        // fresh next phase. Otherwise the start time is shifted back so progress continues: 2500
        // ms into a 4000 ms phase resumes at 0.625.
        long dur = pattern.phaseDurationMs(phase);
        long el = frozenElapsedInPhase;
        if (dur > 0 && el >= dur) {
            phase = advance(phase);
            phaseStartElapsed = SystemClock.elapsedRealtime();
        } else {
            phaseStartElapsed = SystemClock.elapsedRealtime() - Math.max(0L, el);
        }
        if (listener != null) {
            // onPhaseChanged fires on resume even when the phase is unchanged.
            listener.onPhaseChanged(phase);
        }
        tickLoop();
    }

    private long elapsedInPhaseMs() {
        return SystemClock.elapsedRealtime() - phaseStartElapsed;
    }

    private void tickLoop() {
        if (!running) {
            return;
        }
        long dur = pattern.phaseDurationMs(phase);
        // A zero-length phase is passed over without a progress tick, and the next check is posted
        // at once rather than after 32 ms.
        if (dur <= 0) {
            phase = advance(phase);
            phaseStartElapsed = SystemClock.elapsedRealtime();
            if (listener != null) {
                listener.onPhaseChanged(phase);
            }
            main.post(this::tickLoop);
            return;
        }
        long elapsed = elapsedInPhaseMs();
        // Progress is capped at 1, so the tick reported just before a switch reads 1.0 even when
        // the timer overshot.
        float p = Math.min(1f, (float) elapsed / (float) dur);
        if (listener != null) {
            listener.onBreathTick(phase, p);
        }
        if (elapsed >= dur) {
            phase = advance(phase);
            // The new phase starts at the current time, so any overshoot past the old phase's end
            // is not carried over.
            phaseStartElapsed = SystemClock.elapsedRealtime();
            if (listener != null) {
                listener.onPhaseChanged(phase);
            }
        }
        main.postDelayed(this::tickLoop, 32L);
    }

    private BreathPhase advance(BreathPhase p) {
        // Tries at most eight steps, two full laps of the four phases, to find one with a positive
        // duration; if every phase is 0 it returns INHALE.
        for (int i = 0; i < 8; i++) {
            switch (p) {
                case INHALE:
                    p = BreathPhase.HOLD_IN;
                    break;
                case HOLD_IN:
                    p = BreathPhase.EXHALE;
                    break;
                case EXHALE:
                    p = BreathPhase.HOLD_OUT;
                    break;
                case HOLD_OUT:
                default:
                    p = BreathPhase.INHALE;
                    break;
            }
            if (pattern.phaseDurationMs(p) > 0) {
                return p;
            }
        }
        return BreathPhase.INHALE;
    }

    /** 从 p 开始找到第一个时长不为 0 的相位（p 本身可用则直接返回） */
    private BreathPhase nextNonEmptyPhase(BreathPhase p) {
        for (int i = 0; i < 8; i++) {
            if (pattern.phaseDurationMs(p) > 0) {
                return p;
            }
            p = advance(p);
        }
        return BreathPhase.INHALE;
    }
}
