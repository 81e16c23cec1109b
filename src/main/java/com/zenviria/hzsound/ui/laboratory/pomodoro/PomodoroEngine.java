/*
 * Runs the pomodoro cycle as a state machine over IDLE, RUNNING, PAUSED and COMPLETED, counting
 * down each phase with a one-second CountDownTimer and reporting to a PomodoroCallback. When a
 * countdown finishes or skip() is called, handlePhaseComplete counts finished focus phases, picks
 * the next phase from the session count and settings, and leaves the engine IDLE with that phase
 * loaded. With autoStartNext, start() is posted to the main-thread handler two seconds later.
 * start, pause and reset remove that pending post.
 */
package com.zenviria.hzsound.ui.laboratory.pomodoro;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

/**
 * 番茄钟核心计时引擎
 */
public class PomodoroEngine {

    public enum State {
        IDLE,       // 未开始
        RUNNING,    // 运行中
        PAUSED,     // 已暂停
        COMPLETED   // 阶段完成
    }

    public interface PomodoroCallback {
        void onTick(long remainingMs, PomodoroPhase phase);
        void onPhaseComplete(PomodoroPhase completedPhase);
        void onPhaseStart(PomodoroPhase newPhase, long durationMs);
        void onPomodoroCountChanged(int totalPomodoros);
    }

    /**
     * Used here only for the delayed auto-start post, which removeCallbacksAndMessages(null)
     * cancels.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CountDownTimer countDownTimer;

    private final PomodoroSettings settings;
    private final PomodoroCallback callback;

    private PomodoroPhase currentPhase = PomodoroPhase.FOCUS;
    private State currentState = State.IDLE;
    private long remainingMs = 0;
    private long totalMs = 0;
    /**
     * This is the total number of completed focus phases; reset() leaves it unchanged.
     */
    private int pomodoroCount = 0;
    private int sessionCount = 0; // 连续完成的专注次数(用于长休息判断)

    public PomodoroEngine(PomodoroSettings settings, PomodoroCallback callback) {
        this.settings = settings;
        this.callback = callback;
    }

    public void setSettings(PomodoroSettings settings) {
    }

    /**
     * 开始/继续计时
     */
    public void start() {
        // Drops a pending auto-start so that a manual start is not followed by a second start two
        // seconds later.
        mainHandler.removeCallbacksAndMessages(null);
        // Only IDLE loads a fresh duration for the current phase. In any other state the countdown
        // runs on from remainingMs.
        if (currentState == State.IDLE) {
            totalMs = getPhaseDuration(currentPhase);
            remainingMs = totalMs;
            if (callback != null) {
                callback.onPhaseStart(currentPhase, totalMs);
            }
        }

        currentState = State.RUNNING;
        startCountDown(remainingMs);
    }

    /**
     * 暂停计时
     */
    public void pause() {
        // Cancels a queued auto-start even when the engine is not RUNNING, so pausing during the
        // two-second gap keeps the next phase IDLE.
        mainHandler.removeCallbacksAndMessages(null);
        if (currentState == State.RUNNING) {
            currentState = State.PAUSED;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    /**
     * 继续计时
     */
    public void resume() {
        // Only PAUSED resumes; from IDLE, start() is needed to load the phase duration.
        if (currentState == State.PAUSED) {
            currentState = State.RUNNING;
            startCountDown(remainingMs);
        }
    }

    /**
     * 跳过当前阶段
     */
    public void skip() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Treats the phase as finished from any state, so skipping FOCUS still increments both
        // counters and advances the cycle.
        handlePhaseComplete();
    }

    /**
     * 重置到初始状态
     */
    public void reset() {
        mainHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        currentPhase = PomodoroPhase.FOCUS;
        currentState = State.IDLE;
        // Loads the focus duration without calling onPhaseStart, so listeners hear of the phase
        // only when start() runs.
        totalMs = settings.focusDurationMs;
        remainingMs = totalMs;
        sessionCount = 0;
    }

    private void startCountDown(long durationMs) {
        // Ticks every 1000 ms; remainingMs holds the last tick, so pause() and resume() continue
        // from it and lose up to one second.
        countDownTimer = new CountDownTimer(durationMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMs = millisUntilFinished;
                if (callback != null) {
                    callback.onTick(millisUntilFinished, currentPhase);
                }
            }

            @Override
            public void onFinish() {
                remainingMs = 0;
                handlePhaseComplete();
            }
        };
        countDownTimer.start();
    }

    private void handlePhaseComplete() {
        // COMPLETED is the state during the callbacks below; it is replaced by IDLE once the next
        // phase is loaded.
        currentState = State.COMPLETED;

        if (callback != null) {
            callback.onPhaseComplete(currentPhase);
        }

        // 专注阶段完成 -> 增加计数
        if (currentPhase.isFocusPhase()) {
            pomodoroCount++;
            sessionCount++;
            if (callback != null) {
                callback.onPomodoroCountChanged(pomodoroCount);
            }
        }

        // 决定下一个阶段
        PomodoroPhase nextPhase = determineNextPhase();
        long nextDuration = getPhaseDuration(nextPhase);

        currentPhase = nextPhase;
        totalMs = nextDuration;
        remainingMs = totalMs;
        currentState = State.IDLE; // 等待开始

        if (callback != null) {
            // onPhaseStart fires here for the queued phase and fires again when start() begins it
            // from IDLE.
            callback.onPhaseStart(nextPhase, totalMs);
        }

        // 自动开始下一个阶段
        if (settings.autoStartNext) {
            // The posted start() finds the state IDLE and so loads the new phase's duration.
            mainHandler.postDelayed(this::start, 2000);
        }
    }

    private PomodoroPhase determineNextPhase() {
        if (currentPhase.isFocusPhase()) {
            // 专注阶段完成，进入休息
            if (sessionCount > 0 && sessionCount % settings.longBreakInterval == 0) {
                return PomodoroPhase.LONG_BREAK;
            }
            return PomodoroPhase.SHORT_BREAK;
        } else {
            // 休息结束，回到专注
            return PomodoroPhase.FOCUS;
        }
    }

    /**
     * Maps each phase to its settings field; determineNextPhase itself returns only FOCUS,
     * SHORT_BREAK or LONG_BREAK.
     */
    private long getPhaseDuration(PomodoroPhase phase) {
        switch (phase) {
            case FOCUS: return settings.focusDurationMs;
            case SHORT_BREAK: return settings.shortBreakDurationMs;
            case LONG_BREAK: return settings.longBreakDurationMs;
            case SUPER_BREAK: return settings.superBreakDurationMs;
            default: return settings.focusDurationMs;
        }
    }

    // ==================== Getters ====================

    public PomodoroPhase getCurrentPhase() { return currentPhase; }
    public State getState() { return currentState; }
    public long getRemainingMs() { return remainingMs; }
    public long getTotalMs() { return totalMs; }
    public int getPomodoroCount() { return pomodoroCount; }
}
