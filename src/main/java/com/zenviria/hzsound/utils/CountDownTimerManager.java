/*
 * Process-wide singleton that holds at most one CountDownTimer. Each start cancels the current
 * timer and starts a new one that forwards ticks and the finish to the given callback, and
 * stopCountDownTimer cancels it.
 */
package com.zenviria.hzsound.utils;

import android.os.CountDownTimer;

public final class CountDownTimerManager {

    private CountDownTimer mTimerCountDown;

    private CountDownTimerManager() {
    }

    /**
     * The holder class loads on the first getInstance call, so the instance is created lazily, and
     * class initialisation makes this thread-safe.
     */
    private static class CountDownTimerManagerHolder {
        private static CountDownTimerManager instance = new CountDownTimerManager();
    }

    public static CountDownTimerManager getInstance() {
        return CountDownTimerManagerHolder.instance;
    }

    public void startCountDownTimer(int second, long interval, CountDownTimerCallBack countDownTimerCallBack) {
        // Cancelling first ensures only one timer forwards callbacks at a time.
        stopCountDownTimer();
        // Multiplies in int arithmetic, so values above 2,147,483 seconds overflow to a wrong
        // duration.
        mTimerCountDown = new CountDownTimer(1000 * second, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownTimerCallBack.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                countDownTimerCallBack.onFinish();
            }
        }.start();
    }

    public void startCountDownTimer(double second, long interval, CountDownTimerCallBack countDownTimerCallBack) {
        stopCountDownTimer();
        // Fractional seconds are truncated to whole milliseconds, e.g. 1.5 gives 1500 ms and
        // 0.0005 gives 0.
        mTimerCountDown = new CountDownTimer((long) (1000 * second), interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownTimerCallBack.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                countDownTimerCallBack.onFinish();
            }
        }.start();
    }

    public void stopCountDownTimer() {
        if (mTimerCountDown != null) {
            // CountDownTimer.cancel does not call onFinish, so a stopped timer's callback never
            // sees a finish.
            mTimerCountDown.cancel();
            mTimerCountDown = null;
        }
    }

    public interface CountDownTimerCallBack {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

}
