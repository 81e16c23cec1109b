/*
 * Turns a 16-bit mono PCM clip into a reverberated copy in one synchronous pass and hands the
 * result to a listener on the calling thread. Both entry points run the same chain. Samples are
 * scaled to about [-1, 1], and delayed low-passed copies of the dry signal are added as discrete
 * reflections. Dry plus half the reflections then feed four parallel comb delay lines with
 * low-passed feedback. Dry, reflections and comb output are mixed, the peak is held to 0.95 and
 * the result goes back to shorts. process takes its parameters from a RoomPreset, processCustom
 * from raw values, and safeDelay sizes the comb buffers for both.
 */
package com.zenviria.hzsound.ui.laboratory.echo;

/**
 * 混响声学算法处理器（通用版）
 *
 * 处理流水线：
 *   1. 多级反射延迟线 → 每级按 decay^(n × 0.4) 衰减并经一阶低通
 *   2. 4 个 Comb 滤波器并行反馈 → 信号累加（共振/染色）
 *   3. 干湿信号混合
 *   4. 幅度归一化防削波
 */
public class EchoProcessor {

    /**
     * Called directly on the thread that ran the processing; it receives the input array itself
     * when that array is null or empty.
     */
    public interface OnProcessListener {
        void onProcessComplete(short[] processedData);
    }

    private static final double SOUND_SPEED = 343.0;

    /* ================================================================== */
    /*  预设处理入口                                                     */
    /* ================================================================== */

    /**
     * 对录音数据执行混响处理（预设参数）
     *
     * @param data        输入音频（干信号）
     * @param sampleRate  采样率
     * @param preset      房间预设
     * @param listener    处理完成回调
     */
    public static void process(
            short[] data,
            int sampleRate,
            RoomPreset preset,
            OnProcessListener listener
    ) {
        if (data == null || data.length == 0) {
            if (listener != null) listener.onProcessComplete(data);
            return;
        }

        int length = data.length;

        /* ---- 1. 预计算 ---- */

        // 干信号归一化到 [-1, 1]
        double[] dryNorm = new double[length];
        for (int i = 0; i < length; i++) {
            // Dividing by 32768 maps -32768 to exactly -1.0, while the output multiplies by 32767,
            // so an unprocessed round trip is not bit-exact.
            dryNorm[i] = data[i] / 32768.0;
        }

        // 从预设推导物理参数
        double wetMix        = preset.getWetRatio();
        double t60           = preset.getRt60();
        double baseDelayMs   = preset.getBaseDelayMs();
        double decay         = preset.getDecayFactor();
        int    refDepth      = preset.getTapCount();  // 反射阶数，由预设决定

        // 干/湿混合
        double dryWet        = 0.3;
        // Dry level falls as the wet ratio rises: ROOM has wetMix 0.40, giving 1 - 0.40 × 0.3 =
        // 0.88.
        double wetDryRatio   = 1.0 - wetMix * dryWet;

        // 反射低通系数，由 RT60 推导
        double disperse      = Math.max(0.2, Math.min(0.85, Math.min(1.0, t60 / 4.0) * 0.4 + 0.3));

        // 物理混响时间 T60 限制增益
        double globalFb      = Math.max(0.15, Math.min(0.92,
                Math.pow(10, baseDelayMs / 1000.0 * -6.0 / Math.max(t60, 0.01))));

        /* ---- 2. 多级指数衰减反射延迟线 ---- */

        double[] wetReverb = new double[length];

        for (int r = 1; r <= refDepth; r++) {
            // 反射路径模拟：次级反射延迟更长，但衰减指数更陡
            // 延迟: n × 基础延迟 × (0.76 ~ 1.24) 模拟房间不规则
            double pathFactor = ((r * 7 + 3) % 5 - 2) * 0.12 + 1.0;
            // pathFactor cycles through 0.76, 1.0, 1.24, 0.88 and 1.12 for r = 1..5 and repeats
            // every five orders; for ROOM (base ≈ 104.96 ms) at 44100 Hz, r = 1 gives 44100 × 0.76
            // × 104.96 / 1000 ≈ 3518 samples.
            int reflDelay = (int)(sampleRate * (pathFactor * r * baseDelayMs) / 1000.0);
            // Orders whose delay truncates to zero or reaches the clip length add nothing, so a
            // short clip can get fewer reflections than the preset's tap count.
            if (reflDelay <= 0 || reflDelay >= length) continue;

            // 每级反射的功率: decay^(r × 0.4) 模拟空气吸收和边界吸收
            double reflPower = Math.pow(decay, r * 0.4) * wetMix * 2.0;
            double lp = 0;
            for (int i = reflDelay; i < length; i++) {
                // One-pole low-pass with coefficient disperse = min(1, t60 / 4) × 0.4 + 0.3,
                // clamped to [0.2, 0.85]; ROOM's RT60 of 0.5 gives 0.35, so each step keeps 65% of
                // the previous value and reflections come out duller than the dry signal.
                lp = dryNorm[i - reflDelay] * disperse + lp * (1.0 - disperse);
                wetReverb[i] += lp * reflPower;
            }
        }

        /* ---- 3. Comb 滤波器并行反馈网络 ---- */

        double[] feedbackWet = new double[length];

        // 4 个 Comb 滤波器，延迟按非整数倍比例错开避免周期性叠加
        int baseDelaySamples = safeDelay(2.0 * baseDelayMs, sampleRate, length);
        // Comb lengths are 2, 2.75, 3.5 and 4.3 base delays, each capped by safeDelay; for ROOM at
        // 44100 Hz that is roughly 9257, 12730, 16200 and 19900 samples once the clip exceeds
        // about 80000 samples.
        int[] combDelays = {
                baseDelaySamples,
                safeDelay(2.75 * baseDelayMs, sampleRate, length),
                safeDelay(3.50 * baseDelayMs, sampleRate, length),
                safeDelay(4.30 * baseDelayMs, sampleRate, length)
        };

        double[][] combBufs = new double[4][];
        for (int i = 0; i < 4; i++) {
            // A zero delay leaves that buffer null; later loops skip null buffers, and with all
            // four null the comb stage adds nothing.
            if (combDelays[i] <= 0) continue;
            combBufs[i]  = new double[combDelays[i]];
        }
        int[] combIdx = {0, 0, 0, 0};
        double[] combLP = {0, 0, 0, 0};  // 独立低通
        // disperse 驱动 Comb 内反馈低通（低=更暗=更散射）
        double[] combCoeff = {disperse, disperse - 0.03, disperse + 0.02, disperse - 0.05};
        for (int i = 0; i < 4; i++) combCoeff[i] = Math.max(0.15, Math.min(0.85, combCoeff[i]));

        for (int i = 0; i < length; i++) {
            double totalOut = 0.0;
            int activeCount = 0;

            for (int c = 0; c < 4; c++) {
                double[] buf = combBufs[c];
                if (buf == null) continue;

                activeCount++;
                // The slot about to be overwritten holds the value written one buffer length ago,
                // so reading before writing yields a delay of exactly combDelays[c] samples.
                double bufOut = buf[combIdx[c]];
                combLP[c] = bufOut * combCoeff[c] + combLP[c] * (1.0 - combCoeff[c]);
                totalOut += combLP[c];
            }

            if (activeCount == 0) continue;

            // 干信号 + 多级反射 + Comb 余韵
            double combIn = dryNorm[i] + wetReverb[i] * 0.5;
            // The average filtered comb output is fed back with gain globalFb = 10^(-6 × baseDelay
            // / t60), clamped to [0.15, 0.92]; for ROOM, 10^(-6 × 0.105 / 0.5) ≈ 0.055, so the
            // 0.15 floor applies.
            combIn = combIn * wetMix + (totalOut / activeCount) * globalFb;

            for (int c = 0; c < 4; c++) {
                double[] buf = combBufs[c];
                if (buf == null) continue;

                // 微扰保证各通道节奏不同步
                buf[combIdx[c]] = combIn * (1.0 + (c - 1.5) * 0.04);
                // The writes were scaled by 0.94, 0.98, 1.02 and 1.06 for c = 0..3; wrapping the
                // index modulo the length makes each buffer a ring.
                combIdx[c] = (combIdx[c] + 1) % combDelays[c];
            }

            // The sum, not the average, is stored, so the tail is louder when more combs are
            // active.
            feedbackWet[i] = totalOut;
        }

        /* ---- 4. 混合干湿信号 ---- */

        double[] mixed = new double[length];
        for (int i = 0; i < length; i++) {
            // 干信号 + 多级反射 + Comb 输出
            mixed[i] = dryNorm[i] * wetDryRatio
                     + wetReverb[i] * wetMix
                     + feedbackWet[i] * wetMix * 0.5;
        }

        // RT60 不同衰减尾巴差异大，自适应归一化防削波
        double peak = 0;
        for (int i = 0; i < length; i++) {
            peak = Math.max(peak, Math.abs(mixed[i]));
        }
        // Scaling happens only above 0.95, so quiet mixes keep their level; a peak of 1.9 is
        // halved.
        double norm = peak > 0.95 ? 0.95 / peak : 1.0;

        /* ---- 5. 输出 ---- */

        short[] output = new short[length];
        for (int i = 0; i < length; i++) {
            double val = mixed[i] * norm;
            if (val > 1.0) val = 1.0;
            if (val < -1.0) val = -1.0;
            output[i] = (short)(val * 32767);
        }

        if (listener != null) listener.onProcessComplete(output);
    }

    /**
     * Converts milliseconds to samples and caps the result at a quarter of the clip, but never
     * below 64; a non-positive result returns 0, which callers treat as no comb. Example: 210 ms
     * at 44100 Hz on a 20000-sample clip gives 9261, capped to 5000.
     */
    private static int safeDelay(double delayMs, int sampleRate, int length) {
        int samples = (int)(delayMs * sampleRate / 1000.0);
        int safeLen = Math.max(64, length / 4);
        if (samples <= 0) return 0;
        return Math.min(samples, safeLen);
    }

    /* ================================================================== */
    /*  自定义模式处理（自由生产房间）                                     */
    /* ================================================================== */

    /**
     * 自定义房间处理，参数全部由用户滑杆控制。
     *
     * @param baseDelayMs     基础反射延迟（毫秒）
     * @param decayFactor     衰减系数
     * @param dryWetRatio     湿信号比例
     * @param reflectionDepth 反射阶数
     */
    public static void processCustom(
            short[] data, int sampleRate,
            double baseDelayMs, double decayFactor,
            double dryWetRatio,
            int reflectionDepth,
            OnProcessListener listener
    ) {
        // Same chain as process, except that reflections sit at exact multiples of the base delay
        // and both low-passes use a fixed 0.5 coefficient.
        if (data == null || data.length == 0) {
            if (listener != null) listener.onProcessComplete(data);
            return;
        }

        int length = data.length;
        double[] dryNorm = new double[length];
        for (int i = 0; i < length; i++) {
            dryNorm[i] = data[i] / 32768.0;
        }

        // Derived from the inputs and then used where process uses RT60; base 100 ms and depth 5
        // give 75, so the exponent is -6 × 0.1 / 75 ≈ -0.008 and the feedback is about 0.98 ×
        // decayFactor before clamping.
        double t60 = baseDelayMs * reflectionDepth * 0.15;

        double wetMix  = dryWetRatio;
        double dryWet   = 0.3;
        double wetDry   = 1.0 - wetMix * dryWet;
        double globalFb = Math.max(0.15, Math.min(0.92,
                Math.pow(10, baseDelayMs / 1000.0 * -6.0 / Math.max(t60, 0.01))
                * decayFactor));

        // 多级指数衰减反射
        double[] wetReverb = new double[length];
        for (int r = 1; r <= reflectionDepth; r++) {
            int delay = (int)(baseDelayMs * r * sampleRate / 1000.0);
            if (delay <= 0 || delay >= length) continue;

            double power = Math.pow(decayFactor, r * 0.4) * wetMix * 2.0;
            double lp = 0;
            for (int i = delay; i < length; i++) {
                lp = dryNorm[i - delay] * 0.5 + lp * 0.5;
                wetReverb[i] += lp * power;
            }
        }

        // Comb 并行反馈
        int base = safeDelay(baseDelayMs * 2, sampleRate, length);
        int[] combDelays = {base, safeDelay(baseDelayMs * 2.75, sampleRate, length),
                safeDelay(baseDelayMs * 3.5, sampleRate, length),
                safeDelay(baseDelayMs * 4.3, sampleRate, length)};
        double[][] combBufs = new double[4][];
        for (int i = 0; i < 4; i++) if (combDelays[i] > 0) combBufs[i] = new double[combDelays[i]];
        int[] combIdx = {0, 0, 0, 0};
        double[] lp = {0, 0, 0, 0};   // 每个通道独立低通

        double[] fbOut = new double[length];

        for (int i = 0; i < length; i++) {
            double sum = 0.0;
            int    cnt = 0;
            for (int c = 0; c < 4; c++) {
                if (combBufs[c] == null) continue;
                cnt++;
                double val = combBufs[c][combIdx[c]];
                lp[c] = val * 0.5 + lp[c] * 0.5;   // 固定轻度低通
                sum += lp[c];
            }
            if (cnt == 0) continue;

            double in = dryNorm[i] + wetReverb[i] * 0.5;
            in = in * wetMix + (sum / cnt) * globalFb;
            for (int c = 0; c < 4; c++) {
                if (combBufs[c] == null) continue;
                combBufs[c][combIdx[c]] = in * (1.0 + (c - 1.5) * 0.04);
                combIdx[c] = (combIdx[c] + 1) % combDelays[c];
            }
            fbOut[i] = sum;
        }

        // 合并
        double[] mixed = new double[length];
        for (int i = 0; i < length; i++) {
            mixed[i] = dryNorm[i] * wetDry
                     + wetReverb[i] * wetMix
                     + fbOut[i] * wetMix * 0.5;
        }

        // 自适应归一化
        double peak = 0;
        for (int i = 0; i < length; i++) {
            peak = Math.max(peak, Math.abs(mixed[i]));
        }
        double norm = peak > 0.95 ? 0.95 / peak : 1.0;

        // 输出
        short[] output = new short[length];
        for (int i = 0; i < length; i++) {
            double val = mixed[i] * norm;
            if (val > 1.0) val = 1.0;
            if (val < -1.0) val = -1.0;
            output[i] = (short)(val * 32767);
        }

        if (listener != null) listener.onProcessComplete(output);
    }
}
