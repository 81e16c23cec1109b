/*
 * Turns audio frames into a smoothed loudness figure and a per-bin noise spectrum estimate.
 * updateLevel() computes each frame's RMS level in dBFS and smooths it exponentially, and
 * getApproxDbSpl(), getNoiseLevel() and getNoiseLevelText() all derive from that smoothed value by
 * adding a fixed 94 dB offset and bucketing the result at 35, 55 and 75. updateNoiseEstimate()
 * separately tracks a caller-supplied magnitude spectrum with a fast-then-slow moving average that
 * a windowed minimum keeps from falling too low. reset() returns both paths to their starting
 * state.
 */
package com.zenviria.hzsound.ui.membership.noisecancellation;

/**
 * 噪声分析模块
 * - 实时计算RMS音量 (dBFS → 近似dB SPL)
 * - 噪声频谱建模
 * - 噪声等级判定 (安静/一般/嘈杂/极嘈杂)
 */
public class NoiseProfiler {

    // 噪声等级常量
    public static final int LEVEL_QUIET = 0;
    public static final int LEVEL_MODERATE = 1;
    public static final int LEVEL_LOUD = 2;
    public static final int LEVEL_VERY_LOUD = 3;

    // 平滑参数
    private static final double DB_SMOOTH_ALPHA = 0.15;      // dB平滑系数（越小越平滑）
    private static final double NOISE_EST_ALPHA = 0.04;      // 噪声谱估计平滑系数
    private static final double NOISE_EST_ALPHA_INIT = 0.4;  // 初始快速收敛
    private static final int NOISE_INIT_FRAMES = 50;         // 初始帧数，用快系数快速收敛
    /**
     * The stored spectrum always carries this factor, and the update divides it back out before
     * averaging so that the 1.3 is not compounded frame after frame.
     */
    private static final double NOISE_OVERESTIMATE = 1.3;    // 噪声过估计因子
    private boolean noiseEstimateReady = false;              // 噪声谱是否已就绪
    private int noiseFrameCount = 0;                        // 已处理帧数
    // dBFS → dB SPL 近似转换偏移（典型手机麦克风灵敏度）
    private static final double DBFS_TO_SPL_OFFSET = 94.0;

    // 实时音量
    private double currentDbFs = -80.0;
    /**
     * Both values start at -80 dBFS, so after a reset the meter climbs up from quiet instead of
     * starting at full scale.
     */
    private double smoothedDbFs = -80.0;
    // 噪声谱最小跟踪
    private double[] noiseSpectrumMin;
    private static final int MIN_TRACK_WINDOW = 50;          // 最小跟踪窗口帧数
    private int minTrackCounter = 0;                          // 计数器

    // 噪声频谱
    private double[] noiseSpectrum;

    public void reset() {
        noiseSpectrum = null;
        noiseSpectrumMin = null;
        noiseEstimateReady = false;
        noiseFrameCount = 0;
        currentDbFs = -80.0;
        smoothedDbFs = -80.0;
        minTrackCounter = 0;
    }

    /**
     * 更新实时音量电平（每帧调用）
     */
    public void updateLevel(short[] samples, int length) {
        // length must be positive and no larger than samples.length.
        double rms = 0;
        for (int i = 0; i < length; i++) {
            // Dividing by 32768 scales 16-bit samples into [-1, 1), so full scale corresponds to 0
            // dBFS.
            double sample = samples[i] / 32768.0;
            rms += sample * sample;
        }
        rms = Math.sqrt(rms / length);

        // dB FS: 以满度为0dB
        currentDbFs = 20.0 * Math.log10(rms + 1e-10);

        // 指数平滑
        smoothedDbFs = DB_SMOOTH_ALPHA * currentDbFs + (1.0 - DB_SMOOTH_ALPHA) * smoothedDbFs;
    }

    /**
     * 获取近似dB SPL（声压级）
     */
    public double getApproxDbSpl() {
        // For example, a smoothed value of -50 dBFS becomes 44 and falls in LEVEL_MODERATE. The
        // result is clamped to 0..120, so anything at or below -94 dBFS reads as 0.
        return Math.max(0, Math.min(120, smoothedDbFs + DBFS_TO_SPL_OFFSET));
    }

    /**
     * 获取当前dB FS
     */
    public double getCurrentDbFs() {
        // Returns the smoothed level, not the single-frame currentDbFs.
        return smoothedDbFs;
    }

    /**
     * 判定噪声等级
     */
    public int getNoiseLevel() {
        double spl = getApproxDbSpl();
        if (spl < 35) return LEVEL_QUIET;
        if (spl < 55) return LEVEL_MODERATE;
        if (spl < 75) return LEVEL_LOUD;
        return LEVEL_VERY_LOUD;
    }

    /**
     * 获取噪声等级文字描述
     */
    public String getNoiseLevelText() {
        switch (getNoiseLevel()) {
            case LEVEL_QUIET: return "安静";
            case LEVEL_MODERATE: return "一般";
            case LEVEL_LOUD: return "嘈杂";
            case LEVEL_VERY_LOUD: return "极嘈杂";
            default: return "--";
        }
    }

    /**
     * 更新噪声频谱估计
     * 使用指数移动平均 + 最小跟踪（minimum statistics）来估计平稳噪声
     * 初期快速收敛（NOISE_EST_ALPHA_INIT），然后切换到慢速跟踪
     */
    public void updateNoiseEstimate(double[] magnitudes) {
        // The first call, or any call whose bin count changes, seeds both arrays from this frame,
        // marks the estimate ready and returns without averaging.
        int N = magnitudes.length;
        noiseFrameCount++;
        if (noiseSpectrum == null || noiseSpectrum.length != N) {
            noiseSpectrum = new double[N];
            noiseSpectrumMin = new double[N];
            for (int k = 0; k < N; k++) {
                noiseSpectrum[k] = magnitudes[k] * NOISE_OVERESTIMATE;
                noiseSpectrumMin[k] = magnitudes[k];
            }
            noiseEstimateReady = true;
            return;
        }

        // 初期快速收敛，之后慢速跟踪
        double alpha = noiseFrameCount < NOISE_INIT_FRAMES ? NOISE_EST_ALPHA_INIT : NOISE_EST_ALPHA;

        minTrackCounter++;

        for (int k = 0; k < N; k++) {
            double mag = magnitudes[k];
            // Example: with a stored value of 1.3, mag = 2 and alpha = 0.04, the base is 1.0, so
            // newValue = 0.08 + 0.96 = 1.04 and the stored result is 1.352.
            double newValue = alpha * mag + (1.0 - alpha) * (noiseSpectrum[k] / NOISE_OVERESTIMATE);
            noiseSpectrumMin[k] = Math.min(noiseSpectrumMin[k], mag);

            // Every 50th call the minimum of every bin restarts from that frame's magnitude. The
            // counter is reset only after the loop, so all bins restart on the same frame.
            if (minTrackCounter >= MIN_TRACK_WINDOW) {
                noiseSpectrumMin[k] = magnitudes[k];
            }

            // 噪声谱不会低于跟踪最小值的 1.5 倍
            newValue = Math.max(newValue, noiseSpectrumMin[k] * 1.5);
            // After the 1.5× floor and the 1.3× factor, each stored bin is at least 1.95 times its
            // tracked minimum.
            noiseSpectrum[k] = newValue * NOISE_OVERESTIMATE;
        }
        if (minTrackCounter >= MIN_TRACK_WINDOW) {
            minTrackCounter = 0;
        }
    }

    /**
     * 获取噪声频谱估计
     */
    public double[] getNoiseSpectrum() {
        // Returns the live array rather than a copy, and it is null until the first
        // updateNoiseEstimate() call or after reset().
        return noiseSpectrum;
    }

    /**
     * True from the first updateNoiseEstimate() call until reset().
     */
    public boolean isReady() {
        return noiseEstimateReady;
    }

}
