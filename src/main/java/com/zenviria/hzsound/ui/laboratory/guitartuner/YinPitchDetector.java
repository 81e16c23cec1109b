package com.zenviria.hzsound.ui.laboratory.guitartuner;

/**
 * YIN 基频检测算法实现。
 *
 * <p>算法参考：de Cheveigné &amp; Kawahara, "YIN, a fundamental frequency estimator for
 * speech and music", JASA 2002。
 *
 * <p>流程：差分函数 → 累积均值归一化（CMNDF）→ 绝对阈值搜索 → 抛物线插值精化。
 */
public class YinPitchDetector {

    /** 缓冲区大小（2048 采样 ≈ 42ms @48kHz） */
    private static final int BUFFER_SIZE  = 2048;
    /** YIN 绝对阈值 */
    private static final double THRESHOLD = 0.15;

    /** 录音采样率 */
    private final int sampleRate;

    /**
     * 构造基频检测器。
     *
     * @param sampleRate 录音采样率（Hz）
     */
    public YinPitchDetector(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * 从音频缓冲区检测基频频率（Hz）。
     *
     * @param buffer 输入音频（short 格式，已由录音器提供）
     * @return 基频频率（Hz）；返回 -1 表示无信号或置信度不足
     */
    public double detectFrequency(short[] buffer) {
        // Only the first 2048 samples are used, and shorter buffers shrink the lag range. At least
        // 2 samples are needed, otherwise halfLen is 0 and writing cmndfBuf[0] throws. With 2048
        // samples at 48 kHz, lags 2 to 1023 cover roughly 47 Hz to 24 kHz.
        int length = Math.min(buffer.length, BUFFER_SIZE);
        int halfLen = length / 2;

        // 将 short[] 转换为 float[]（归一化到 [-1, 1]）
        float[] x = new float[length];
        for (int i = 0; i < length; i++) {
            x[i] = buffer[i] / 32768.0f;
        }

        // ---- 步骤 1：差分函数 d[tau] ----
        float[] diffBuf = new float[halfLen];
        for (int tau = 0; tau < halfLen; tau++) {
            float sum = 0f;
            // i and tau both stay below halfLen, so x[i + tau] reaches at most 2 x halfLen - 2,
            // always inside x.
            for (int i = 0; i < halfLen; i++) {
                float delta = x[i] - x[i + tau];
                sum += delta * delta;
            }
            diffBuf[tau] = sum;
        }

        // ---- 步骤 2：累积均值归一化 CMNDF[tau] ----
        float[] cmndfBuf = new float[halfLen];
        cmndfBuf[0] = 1f;
        float runningSum = 0f;
        for (int tau = 1; tau < halfLen; tau++) {
            runningSum += diffBuf[tau];
            cmndfBuf[tau] = diffBuf[tau] * tau / runningSum;
        }

        // ---- 步骤 3：绝对阈值搜索 ----
        int bestTau = -1;
        // Taking the first lag below 0.15 and walking down to its local minimum, rather than the
        // global minimum, favours the true period over its multiples.
        for (int tau = 2; tau < halfLen; tau++) {
            if (cmndfBuf[tau] < THRESHOLD) {
                // 找到第一个低于阈值的点，继续寻找局部最小值
                while (tau + 1 < halfLen && cmndfBuf[tau + 1] < cmndfBuf[tau]) {
                    tau++;
                }
                bestTau = tau;
                break;
            }
        }

        // 没找到低于阈值的点时，找全局最小（低置信度）
        if (bestTau == -1) {
            // This fallback accepts the lowest value anywhere if it is at most 0.5; above that the
            // frame counts as unpitched.
            float minVal = Float.MAX_VALUE;
            for (int tau = 2; tau < halfLen; tau++) {
                if (cmndfBuf[tau] < minVal) {
                    minVal = cmndfBuf[tau];
                    bestTau = tau;
                }
            }
            // 若最小值也太大，认为无声
            if (bestTau == -1 || minVal > 0.5) {
                return -1;
            }
        }

        // ---- 步骤 4：抛物线插值精化 ----
        double refined = parabolicInterpolation(cmndfBuf, bestTau, halfLen);
        if (refined <= 0) {
            return -1;
        }

        return sampleRate / refined;
    }

    /**
     * 抛物线插值：在整数滞后点附近插值，获得亚采样精度。
     * 缺少一侧邻点时，取该点与另一侧邻点中值较小者。
     *
     * @param cmndf  归一化差分函数
     * @param tau    整数最优滞后
     * @param length 缓冲区有效长度
     * @return 精化后的滞后值（浮点，用于频率计算）
     */
    private double parabolicInterpolation(float[] cmndf, int tau, int length) {
        int left = tau < 1 ? tau : tau - 1;
        int right = tau + 1 < length ? tau + 1 : tau;
        if (left == tau) {
            return cmndf[tau] <= cmndf[right] ? tau : right;
        }
        if (right == tau) {
            return cmndf[tau] <= cmndf[left] ? tau : left;
        }
        double s0 = cmndf[left];
        double s1 = cmndf[tau];
        double s2 = cmndf[right];
        return tau + (s2 - s0) / ((s1 * 2.0 - s2 - s0) * 2.0);
    }

    /**
     * 频率转音分 N cents（相对于参考频率）。
     *
     * @param freq 检测频率（Hz）
     * @param ref  参考频率（Hz）
     * @return 音分值（负=偏低，正=偏高）；输入非法时返回 0
     */
    public static double frequencyToCents(double freq, double ref) {
        if (freq <= 0 || ref <= 0) return 0;
        // Example: 445 Hz against 440 Hz gives 1200 x log2(1.01136) ≈ +19.6 cents.
        return 1200.0 * Math.log(freq / ref) / Math.log(2.0);
    }

    /**
     * 频率转最近音名（如 "A2"、"E4"）。
     *
     * @param freq 检测频率（Hz）
     * @return 音名字符串（如 "E2"、"C#3"）；无效频率返回 "-"
     */
    public static String frequencyToNoteName(double freq) {
        if (freq <= 0) return "-";
        String[] names = {"C","C#","D","D#","E","F","F#","G","G#","A","A#","B"};
        // Names are always relative to A4 = 440 Hz, whatever standardA the schemes use. Example:
        // 82.41 Hz rounds to MIDI 40, giving index 4 ("E") and octave 40 / 12 - 1 = 2, so "E2".
        int midi = (int) Math.round(12 * Math.log(freq / 440.0) / Math.log(2.0)) + 69;
        // Java % 对负数返回负值，需修正到 [0, 11]
        int noteIdx = ((midi % 12) + 12) % 12;
        int octave  = (midi / 12) - 1;
        return names[noteIdx] + octave;
    }

    /**
     * 计算信号 RMS（均方根），用于静音判断。
     *
     * @param buffer 输入缓冲区（short 格式）
     * @return RMS 值（0~32768 范围）
     */
    public static float calcRMS(short[] buffer) {
        long sum = 0;
        for (short s : buffer) {
            sum += (long) s * s;
        }
        return (float) Math.sqrt((double) sum / buffer.length);
    }
}
