/*
 * Keeps the latest 30 frequency and cents readings and turns them into a steadiness score and a
 * voice-register label. Each addSample call appends to two parallel lists and drops the oldest
 * pair, so both lists always hold the same number of entries. Jitter is the sample standard
 * deviation of the cents values. The score maps jitter piecewise onto 0–100, the level buckets
 * that score, and the label names the level, with each call recomputing from the window.
 */
package com.zenviria.hzsound.ui.membership.pitchdetector;

import java.util.LinkedList;

/**
 * 音高稳定性分析器
 * <p>
 * 通过滑动窗口计算音高抖动（jitter），评估用户的发声稳定性。
 * <p>
 * 算法：基于最近 N 个采样点的 cents 偏差值计算标准差，
 * 标准差越小表示音高越稳定。
 */
public class PitchStabilityAnalyzer {

    // 滑动窗口大小（采样点数）
    private static final int WINDOW_SIZE = 30;

    // 稳定性等级阈值（cents 标准差）
    private static final double EXCELLENT_STD = 5.0;  // < 5 cents = 极稳
    private static final double GOOD_STD = 15.0;      // < 15 cents = 稳定
    private static final double FAIR_STD = 30.0;      // < 30 cents = 一般

    // 声区判定频率阈值
    private static final double LOW_REGISTER_MAX = 220.0;   // 低音区上限
    private static final double MID_REGISTER_MAX = 523.25;  // 中音区上限（C5）

    // 稳定性等级
    public static final int STABILITY_EXCELLENT = 3;
    public static final int STABILITY_GOOD = 2;
    public static final int STABILITY_FAIR = 1;
    public static final int STABILITY_POOR = 0;

    // 声区
    public static final int REGISTER_LOW = 0;
    public static final int REGISTER_MID = 1;
    public static final int REGISTER_HIGH = 2;

    /**
     * Both lists are only changed together, so equal positions pair each frequency with its cents
     * value.
     */
    private final LinkedList<Double> frequencyWindow = new LinkedList<>();
    private final LinkedList<Double> centsWindow = new LinkedList<>();

    /**
     * 添加一个新的采样到分析窗口
     *
     * @param frequency 当前频率 Hz
     * @param cents     当前偏差 cents
     */
    public void addSample(double frequency, double cents) {
        frequencyWindow.addLast(frequency);
        centsWindow.addLast(cents);

        // Only one sample is added per call, so once the window is full this removes exactly one
        // pair.
        while (frequencyWindow.size() > WINDOW_SIZE) {
            frequencyWindow.removeFirst();
            centsWindow.removeFirst();
        }
    }

    /**
     * 清空分析数据
     */
    public void reset() {
        frequencyWindow.clear();
        centsWindow.clear();
    }

    /**
     * 计算音高抖动（Jitter）— 即标准差
     *
     * @return cents 标准差，值越小越稳定
     */
    public double getJitter() {
        // Fewer than 3 samples returns 0, which reads as perfectly steady; getStabilityScore
        // checks the same count so that case does not score 100.
        if (centsWindow.size() < 3) return 0;

        // 计算平均值
        double sum = 0;
        for (double v : centsWindow) sum += v;
        double mean = sum / centsWindow.size();

        // 计算标准差
        double variance = 0;
        // Spread is measured around the window's own mean, so a note held steadily 20 cents flat
        // still yields jitter near 0.
        for (double v : centsWindow) {
            double diff = v - mean;
            variance += diff * diff;
        }
        // Dividing by n - 1 gives the sample variance. For cents 0, 10, 20 the mean is 10, the
        // squared deviations total 200, the variance is 100 and the jitter is 10.
        variance /= (centsWindow.size() - 1);

        return Math.sqrt(variance);
    }

    /**
     * 获取稳定性分数（基于 jitter）
     *
     * @return 0~100 分，越高越稳定
     */
    public int getStabilityScore() {
        if (centsWindow.size() < 3) return 0;

        double jitter = getJitter();
        // Each band is linear and meets the next at its edge: jitter 0 → 100, 5 → 85, 15 → 60, 30
        // → 30, then one point less per cent down to 0. For example jitter 10 gives 85 - 0.5 × 25
        // = 72.5, truncated to 72.
        if (jitter <= EXCELLENT_STD) {
            return (int) Math.min(100, 85 + (EXCELLENT_STD - jitter) / EXCELLENT_STD * 15);
        } else if (jitter <= GOOD_STD) {
            return (int) (85 - (jitter - EXCELLENT_STD) / (GOOD_STD - EXCELLENT_STD) * 25);
        } else if (jitter <= FAIR_STD) {
            return (int) (60 - (jitter - GOOD_STD) / (FAIR_STD - GOOD_STD) * 30);
        } else {
            return (int) Math.max(0, 30 - (jitter - FAIR_STD));
        }
    }

    /**
     * 获取稳定性等级
     */
    public int getStabilityLevel() {
        int score = getStabilityScore();
        // The cutoffs equal the scores at jitter 5, 15 and 30, so levels follow the same bands.
        // With fewer than 3 samples the score is 0 and the level is POOR.
        if (score >= 85) return STABILITY_EXCELLENT;
        if (score >= 60) return STABILITY_GOOD;
        if (score >= 30) return STABILITY_FAIR;
        return STABILITY_POOR;
    }

    /**
     * 获取稳定性描述
     */
    public String getStabilityLabel() {
        switch (getStabilityLevel()) {
            case STABILITY_EXCELLENT: return "非常稳定";
            case STABILITY_GOOD: return "较稳定";
            case STABILITY_FAIR: return "一般";
            default: return "不稳定";
        }
    }

    /**
     * 判断用户当前的声区
     *
     * @param frequency 当前频率
     * @return REGISTER_* 常量
     */
    public int getVoiceRegister(double frequency) {
        // Boundaries are inclusive: exactly 220 Hz counts as low, and exactly 523.25 Hz as mid.
        if (frequency <= LOW_REGISTER_MAX) return REGISTER_LOW;
        if (frequency <= MID_REGISTER_MAX) return REGISTER_MID;
        return REGISTER_HIGH;
    }

    /**
     * 获取声区描述
     */
    public String getRegisterLabel(double frequency) {
        switch (getVoiceRegister(frequency)) {
            case REGISTER_LOW: return "低音区";
            case REGISTER_MID: return "中音区";
            case REGISTER_HIGH: return "高音区";
            default: return "--";
        }
    }

    /**
     * 获取窗口内平均频率
     */
    public double getAverageFrequency() {
        // Returns 0 for an empty window rather than dividing by zero.
        if (frequencyWindow.isEmpty()) return 0;
        double sum = 0;
        for (double f : frequencyWindow) sum += f;
        return sum / frequencyWindow.size();
    }

    /**
     * 窗口内样本数是否足够（至少 5 个）
     */
    public boolean hasEnoughData() {
        // Requires 5 samples, more than the 3 that getJitter needs.
        return centsWindow.size() >= 5;
    }
}
