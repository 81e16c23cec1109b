/*
 * Holds one reported feedback frequency with its level, run duration and risk level, records the
 * wall-clock time of creation, and formats these values as display strings.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.feedback;

/**
 * 啸叫频点数据模型
 */
public class FeedbackPoint
{

    /**
     * 啸叫频率 (Hz)
     */
    private float frequency;

    /**
     * 能量值 (dBFS)
     */
    private float intensityDb;

    /**
     * 啸叫持续时间 (毫秒)
     */
    private long durationMs;

    /**
     * 风险等级
     */
    private RiskLevel riskLevel;

    /**
     * 记录时间戳
     */
    private long timestampMs;

    public FeedbackPoint(float frequency, float intensityDb, long durationMs, RiskLevel riskLevel)
    {
        this.frequency = frequency;
        this.intensityDb = intensityDb;
        this.durationMs = durationMs;
        this.riskLevel = riskLevel;
        // This is the construction time, which the detector's reports pair with a duration
        // measured up to the same moment.
        this.timestampMs = System.currentTimeMillis();
    }

    public float getFrequency()
    {
        return frequency;
    }

    public float getIntensityDb()
    {
        return intensityDb;
    }

    public long getDurationMs()
    {
        return durationMs;
    }

    public RiskLevel getRiskLevel()
    {
        return riskLevel;
    }

    public long getTimestampMs()
    {
        return timestampMs;
    }

    public void setDurationMs(long durationMs)
    {
        this.durationMs = durationMs;
    }

    public void setIntensityDb(float intensityDb)
    {
        this.intensityDb = intensityDb;
    }

    /**
     * 获取格式化的频率文本
     */
    public String getFrequencyText()
    {
        if (frequency >= 1000)
        {
            // Example: 2153.3 Hz shows as "2.2 kHz" and 850 Hz as "850 Hz".
            return String.format("%.1f kHz", frequency / 1000);
        }
        return String.format("%.0f Hz", frequency);
    }

    /**
     * 获取格式化的dB文本
     */
    public String getIntensityText()
    {
        return String.format("%.1f dB", intensityDb);
    }

    /**
     * 获取格式化的持续时间文本
     */
    public String getDurationText()
    {
        float sec = durationMs / 1000f;
        // Under one second shows whole milliseconds (450 → "450 ms"), otherwise tenths of a second
        // (1500 → "1.5 s").
        if (sec < 1)
        {
            return String.format("%d ms", durationMs);
        }
        return String.format("%.1f s", sec);
    }

    /**
     * 获取风险等级文本（根据RiskLevel枚举映射）
     */
    public String getRiskText()
    {
        // These are the same words the gauge shows; any level other than DANGER or CAUTION reads
        // as 安全.
        switch (riskLevel)
        {
            case DANGER:
                return "危险";
            case CAUTION:
                return "注意";
            default:
                return "安全";
        }
    }

    /**
     * 返回建议陷波滤波器参数
     */
    public String getNotchFilterSuggestion()
    {
        // Because the bandwidth is 2% of the frequency, Q = frequency / bandwidth is 50 for any
        // non-zero frequency; e.g. 1000 Hz gives BW 20 Hz and Q 50.0.
        float bandwidth = frequency * 0.02f; // 2% bandwidth
        return String.format("Notch: %.0f Hz, BW: %.0f Hz, Q: %.1f",
                frequency, bandwidth, frequency / bandwidth);
    }

    /**
     * Declared from least to most severe; the detector maps levels to its own thresholds and the
     * gauge maps them to colours.
     */
    public enum RiskLevel
    {
        /**
         * 安全
         */
        SAFE,
        /**
         * 注意
         */
        CAUTION,
        /**
         * 危险
         */
        DANGER
    }
}
