/*
 * Estimates the fundamental frequency of one block of 16-bit samples at 44.1 kHz with YIN. It
 * takes squared differences of the first half against each lag and normalizes them by their
 * running mean. It then follows the first dip below 0.20 down to its local minimum, refines that
 * lag with a parabola, and returns 44100 divided by the lag. The work buffer is reused between
 * calls as long as the block length stays the same. A static RMS helper serves the caller's
 * silence gate.
 */
package com.zenviria.hzsound.ui.laboratory.tuner;

/**
 * 音高检测引擎 —— YIN 算法
 * <p>
 * 配合抛物线插值获得亚样本级精度。
 */
public class TunerEngine {

    private static final int   SAMPLE_RATE    = 44100;

    /** YIN 绝对阈值 */
    private static final float YIN_THRESHOLD  = 0.20f;

    // 预分配缓冲区，避免每帧 GC
    private float[] yinBuf;
    private int     lastHalfLen = 0;

    // ---- 音高检测 ----

    public float detectPitch(short[] buffer) {
        // For 4096 samples, halfW is 2048, so lags 0 to 2047 are tried.
        final int W = buffer.length;
        final int halfW = W / 2;

        // 按需分配 YIN 缓冲区
        if (yinBuf == null || lastHalfLen != halfW) {
            yinBuf = new float[halfW];
            lastHalfLen = halfW;
        }

        // 1. 差值函数：d(τ) = Σ (x[i] − x[i+τ])²
        for (int tau = 0; tau < halfW; tau++) {
            float sum = 0;
            for (int i = 0; i < halfW; i++) {
                float delta = buffer[i] - buffer[i + tau];
                sum += delta * delta;
            }
            yinBuf[tau] = sum;
        }

        // 2. 累积均值归一化差值函数
        //    d'(0) = 1，d'(τ) = d(τ) · τ / Σ d(j)
        yinBuf[0] = 1;
        float running = 0;
        for (int tau = 1; tau < halfW; tau++) {
            running += yinBuf[tau];
            // A run of zero differences, as with constant input, would divide by zero. Such lags
            // are set to 1 instead, which never passes the threshold.
            if (running == 0) {
                yinBuf[tau] = 1;
            } else {
                yinBuf[tau] = yinBuf[tau] * tau / running;
            }
        }

        // 3. 搜索绝对阈值：找到第一个满足 d'(τ) < threshold 的 τ，
        //    然后向前推到局部最小值
        int tauEstimate = -1;
        for (int tau = 2; tau < halfW; tau++) {
            if (yinBuf[tau] < YIN_THRESHOLD) {
                // Follows the dip while values keep falling, so the lag of its lowest point is
                // used rather than the first lag under 0.20.
                while (tau + 1 < halfW && yinBuf[tau + 1] < yinBuf[tau]) {
                    tau++;
                }
                tauEstimate = tau;
                break;
            }
        }

        if (tauEstimate == -1) return -1;

        // 4. 抛物线插值获取亚样本精度
        float betterTau = tauEstimate;
        if (tauEstimate > 0 && tauEstimate < halfW - 1) {
            float s0 = yinBuf[tauEstimate - 1];
            float s1 = yinBuf[tauEstimate];
            float s2 = yinBuf[tauEstimate + 1];
            float denom = 2 * s1 - s2 - s0;
            if (denom != 0) {
                // Shifts the lag toward the vertex of the parabola through the three neighbouring
                // values. A flat triple has denom 0 and keeps the integer lag.
                betterTau = tauEstimate + (s2 - s0) / (2 * denom);
            }
        }

        if (betterTau <= 0) return -1;
        // Example: a refined lag of 100.2 gives 44100 / 100.2 ≈ 440.1 Hz.
        return SAMPLE_RATE / betterTau;
    }

    /** 计算 RMS 振幅，用于静音门限判断 */
    public static float calcRMS(short[] buffer) {
        double sum = 0;
        for (short s : buffer) {
            sum += (double) s * s;
        }
        // Root of the mean squared sample value, in raw 16-bit units, so it can be compared with
        // the caller's gate of 100.
        return (float) Math.sqrt(sum / buffer.length);
    }
}
