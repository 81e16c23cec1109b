/*
 * Flags sustained, rising narrow peaks in a stream of dB magnitude spectra and keeps an overall
 * risk figure. Each processFrame call writes the frame into a 43-slot ring per bin and compares
 * every bin with its oldest stored slot to get a rise rate. It counts frames above the sensitivity
 * threshold, and a frame below takes one count off. A bin whose count reaches the required frames
 * and that passes the harmonic-or-isolation test goes to the listener as a FeedbackPoint and is
 * muted for the cooldown. After the per-bin pass, the loudest bin of the frame drives a smoothed
 * risk percent that is sent to the listener every frame.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.feedback;

import java.util.ArrayList;
import java.util.List;

/**
 * 啸叫检测器
 * <p>
 * 1. 维护每个频率bin的能量历史（环形缓冲区，~500ms窗口）
 * 2. 计算每个bin的能量上升率 (dB/sec)
 * 3. 检测持续性能量上升模式（排除瞬态）
 * 4. 结合谐波上升率与邻近bin能量判定峰值
 * 5. 输出啸叫频点 + 风险等级
 */
public class FeedbackDetector
{

    private static final int FFT_SIZE = 2048;
    private static final int HOP_SIZE = 512;
    private static final int SAMPLE_RATE = 44100;
    /**
     * Only bins below this count are tracked; a longer spectrum has its upper part ignored by the
     * per-bin detection but still counted by the risk calculation.
     */
    private static final int BINS = FFT_SIZE / 2;   // 1024

    // 约 500ms 的历史帧数: (SAMPLE_RATE / HOP_SIZE) * 0.5 ≈ 43帧
    private static final int HISTORY_FRAMES = 43;

    /**
     * 灵敏度配置
     */
    public enum Sensitivity
    {
        /** 低灵敏度 */
        LOW(8.0f, 15, 5000),
        /** 中灵敏度 */
        MEDIUM(5.0f, 20, 3000),
        /** 高灵敏度 */
        HIGH(3.0f, 25, 2000);

        /** 能量上升率阈值 dB/sec */
        public final float riseThresholdDbPerSec;
        /** 持续帧数阈值 */
        public final int persistentFrames;
        /** 冷却期ms，同频率两次报告间隔 */
        public final int cooldownMs;

        /**
         * Higher sensitivity lowers the rise threshold but demands more frames above it: at the
         * assumed 512-sample hop, MEDIUM's 20 frames take about 232 ms and HIGH's 25 about 290 ms.
         */
        Sensitivity(float rise, int frames, int cooldown)
        {
            this.riseThresholdDbPerSec = rise;
            this.persistentFrames = frames;
            this.cooldownMs = cooldown;
        }
    }

    // 能量历史 [BINS][HISTORY_FRAMES]
    private final float[][] energyHistory;
    /**
     * Slot of the frame being processed; the slot after it (wrapping) holds the oldest stored
     * frame, which is how calculateRiseRate finds the start of the window.
     */
    private int historyIndex = 0;

    // 每个bin的持续帧计数
    private final int[] persistentCount;
    // 每个bin的冷却截止时间
    private final long[] cooldownUntil;

    // 当前灵敏度
    private Sensitivity sensitivity = Sensitivity.MEDIUM;

    // 风险等级（实时更新）
    private float currentRiskPercent = 0;
    /**
     * Last level reported; updateRiskLevel compares each newly computed level with it.
     */
    private FeedbackPoint.RiskLevel currentRiskLevel = FeedbackPoint.RiskLevel.SAFE;

    // 最大能量bin
    private float maxBinEnergy = -90.0f;
    private int maxBinIndex = 0;
    // 每个bin开始持续计数的时间，报告时用于计算持续时间
    private final long[] binStartTime = new long[BINS];

    // 监听器
    private OnFeedbackListener listener;

    /**
     * Both callbacks run synchronously on the thread that calls processFrame; onRiskLevelChanged
     * fires on every frame, not only when the level changes.
     */
    public interface OnFeedbackListener
    {
        void onFeedbackDetected(FeedbackPoint point);
        void onRiskLevelChanged(float riskPercent, FeedbackPoint.RiskLevel level);
    }

    public FeedbackDetector()
    {
        // Every slot starts at the -90 dB floor, so the first frames compare against silence: a
        // bin at -40 dB on the very first frame already shows (−40 + 90) / 0.499 ≈ 100 dB/s.
        energyHistory = new float[BINS][HISTORY_FRAMES];
        for (int i = 0; i < BINS; i++)
        {
            for (int j = 0; j < HISTORY_FRAMES; j++)
            {
                energyHistory[i][j] = -90.0f;
            }
        }
        persistentCount = new int[BINS];
        cooldownUntil = new long[BINS];
    }

    public void setSensitivity(Sensitivity sensitivity)
    {
        this.sensitivity = sensitivity;
    }

    public void setListener(OnFeedbackListener listener)
    {
        this.listener = listener;
    }

    /**
     * 处理一帧FFT数据
     *
     * @param magnitudeDb 幅度谱数组 (dBFS)
     */
    public void processFrame(float[] magnitudeDb)
    {
        // One wall-clock reading serves the cooldown test, the run start time and the cooldown end
        // for the whole frame.
        long now = System.currentTimeMillis();

        // 1. 更新能量历史
        for (int i = 1; i < BINS && i < magnitudeDb.length; i++)
        {
            // Bin 0 (DC) is never stored or tested, so it stays at -90 in the history.
            energyHistory[i][historyIndex] = magnitudeDb[i];
        }
        // The whole frame is stored first, so the harmonic check below reads this frame's levels.
        for (int i = 1; i < BINS && i < magnitudeDb.length; i++)
        {
            // 检查冷却期
            if (cooldownUntil[i] > now)
            {
                // Counting is held at zero while the bin cools down, so once the cooldown ends a
                // report needs a fresh full run of frames.
                persistentCount[i] = 0;
                continue;
            }

            // 2. 计算能量上升率
            float riseRate = calculateRiseRate(i);

            // 3. 检查是否超过阈值
            if (riseRate > sensitivity.riseThresholdDbPerSec)
            {
                // The run's start time is taken whenever the count leaves zero, whether after a
                // report, a cooldown or decrements back to zero.
                if (persistentCount[i] == 0) binStartTime[i] = now;
                persistentCount[i]++;

                if (persistentCount[i] >= sensitivity.persistentFrames)
                {
                    // 4. 检查谐波与孤立峰条件
                    float freq = i * (float) SAMPLE_RATE / FFT_SIZE;
                    // When the test fails the count is not reset and keeps growing, so the bin is
                    // retested on every later frame while its rise rate stays above the threshold.
                    if (hasHarmonicSupport(i, magnitudeDb))
                    {
                        // 5. 报告啸叫
                        long duration = now - binStartTime[i];
                        // Example: a bin at -15 dB rising at 6 dB/s is CAUTION, since -15 > -20
                        // while 6 is below both rate limits.
                        FeedbackPoint.RiskLevel riskLevel = classifyRisk(magnitudeDb[i], riseRate);

                        // The reported level is this frame's raw value, and the duration runs from
                        // the first frame of the run to now.
                        FeedbackPoint point = new FeedbackPoint(freq, magnitudeDb[i],
                                duration, riskLevel);

                        if (listener != null)
                        {
                            listener.onFeedbackDetected(point);
                        }

                        // 设置冷却期
                        cooldownUntil[i] = now + sensitivity.cooldownMs;
                        persistentCount[i] = 0;
                    }
                }
            }
            else
            {
                // A frame below the threshold removes one count rather than clearing it, so brief
                // dips do not restart the run; 20 frames above, 2 below and 2 above leave the
                // count at 20.
                persistentCount[i] = Math.max(0, persistentCount[i] - 1);
            }
        }

        // 6. 更新风险等级
        updateRiskLevel(magnitudeDb);

        // 更新历史索引
        historyIndex = (historyIndex + 1) % HISTORY_FRAMES;
    }

    /**
     * 计算某个bin的能量上升率 (dB/sec)
     */
    private float calculateRiseRate(int bin)
    {
        float currentEnergy = energyHistory[bin][historyIndex];
        // Once the ring is full this slot was written 42 calls earlier; example: -40 dB then -37
        // dB gives 3 / 0.499229 ≈ 6.0 dB/s, above MEDIUM's 5.0.
        float oldEnergy = energyHistory[bin][(historyIndex + 1) % HISTORY_FRAMES];

        // 历史窗口时长: HISTORY_FRAMES * HOP_SIZE / SAMPLE_RATE 秒
        float windowSec = 0.499229f;

        // (dB变化量) / 时间 = dB/sec
        return (currentEnergy - oldEnergy) / windowSec;
    }

    /**
     * 检查峰值条件：
     * 2次或3次谐波同步上升，或邻近bin均比中心低6dB以上时返回true；
     * 邻近bin中有能量接近中心时返回false
     */
    private boolean hasHarmonicSupport(int bin, float[] magnitudeDb)
    {
        // Only bins whose second harmonic lies inside both BINS and the spectrum get any test; for
        // a full 1024-bin spectrum, bin 512 (about 11 kHz) and above return true at once.
        if (bin > 0)
        {
            int secondBin = bin * 2;
            if (secondBin < BINS && secondBin < magnitudeDb.length)
            {
                // Recomputed from the same history, so it equals the positive, above-threshold
                // rate processFrame found; example: a fundamental at 10 dB/s passes if its second
                // harmonic rises faster than 3 dB/s.
                float fundamentalRiseRate = calculateRiseRate(bin);

                // 2次谐波也在上升
                if (calculateRiseRate(secondBin) > fundamentalRiseRate * 0.3f)
                {
                    return true;
                }

                // 3次谐波也在上升
                int thirdBin = bin * 3;
                // The third harmonic is bounds-checked on its own because it can fall outside when
                // the second does not, e.g. bin 400 has its second at 800 but its third at 1200;
                // here the limit is 20% of the fundamental's rate.
                if (thirdBin < BINS && thirdBin < magnitudeDb.length && calculateRiseRate(thirdBin) > fundamentalRiseRate * 0.2f)
                {
                    return true;
                }

                // 邻近bin中有能量在中心6dB以内时，不是孤立峰
                float threshold = magnitudeDb[bin] - 6.0f;
                // The neighbour span widens with frequency: bin 100 checks bins 90 to 110, while
                // every bin below 30 checks two on each side.
                int range = Math.max(2, bin / 10);
                for (int nb = Math.max(0, bin - range); nb <= Math.min(magnitudeDb.length - 1, bin + range); nb++)
                {
                    if (nb != bin && magnitudeDb[nb] > threshold)
                    {
                        // One neighbour within 6 dB of the centre is enough to reject, e.g. a
                        // centre at -20 dB with any neighbour above -26 dB.
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * 分类风险等级
     */
    private FeedbackPoint.RiskLevel classifyRisk(float energyDb, float riseRate)
    {
        // 高能量 或 高上升率 = 高风险
        if (energyDb > -10 || riseRate > 20)
        {
            return FeedbackPoint.RiskLevel.DANGER;
        }
        // Either condition alone raises the level, so only a bin at or below -20 dB that rises at
        // 10 dB/s or less is SAFE.
        if (energyDb > -20 || riseRate > 10)
        {
            return FeedbackPoint.RiskLevel.CAUTION;
        }
        return FeedbackPoint.RiskLevel.SAFE;
    }

    /**
     * 更新全局风险等级
     */
    private void updateRiskLevel(float[] magnitudeDb)
    {
        // Starting at -90 makes a spectrum of zero or one element count as silence; bin 0 is
        // skipped and, unlike detection, bins past BINS are included.
        float maxEnergy = -90;
        for (int i = 1; i < magnitudeDb.length; i++)
        {
            if (magnitudeDb[i] > maxEnergy)
            {
                maxEnergy = magnitudeDb[i];
            }
        }

        // 根据最大能量计算风险百分比
        float riskPercent;
        // The loudest bin maps piecewise-linearly to 0-100 with no jumps between branches: -60 dB
        // and below give 0, -30 gives 30, -20 gives 60, -10 gives 90 and -5 or louder gives 100;
        // e.g. -15 gives 60 + 5/10 × 30 = 75.
        if (maxEnergy > -10)
        {
            riskPercent = 90 + Math.min(10, (maxEnergy + 10) * 2);
        }
        else if (maxEnergy > -20)
        {
            riskPercent = 60 + (maxEnergy + 20) / 10 * 30;
        }
        else if (maxEnergy > -30)
        {
            riskPercent = 30 + (maxEnergy + 30) / 10 * 30;
        }
        else
        {
            riskPercent = Math.max(0, (maxEnergy + 60) / 30 * 30);
        }

        // 平滑过渡
        currentRiskPercent = currentRiskPercent * 0.8f + riskPercent * 0.2f;

        FeedbackPoint.RiskLevel newLevel;
        // The level follows the smoothed value: from zero with a steady target of 100 it goes 20,
        // 36, 48.8, so CAUTION appears on the third frame and DANGER (above 75) on the seventh.
        if (currentRiskPercent > 75)
        {
            newLevel = FeedbackPoint.RiskLevel.DANGER;
        }
        else if (currentRiskPercent > 40)
        {
            newLevel = FeedbackPoint.RiskLevel.CAUTION;
        }
        else
        {
            newLevel = FeedbackPoint.RiskLevel.SAFE;
        }

        // 每帧通知，状态变化时先更新等级
        if (newLevel != currentRiskLevel)
        {
            // The field is updated before the callback so a listener reading getCurrentRiskLevel
            // sees the new level.
            currentRiskLevel = newLevel;
            if (listener != null)
            {
                listener.onRiskLevelChanged(currentRiskPercent, newLevel);
            }
        }
        else if (listener != null)
        {
            listener.onRiskLevelChanged(currentRiskPercent, currentRiskLevel);
        }
    }

    public float getCurrentRiskPercent()
    {
        return currentRiskPercent;
    }

    public FeedbackPoint.RiskLevel getCurrentRiskLevel()
    {
        return currentRiskLevel;
    }

    /**
     * 重置检测器状态
     */
    public void reset()
    {
        // Clears history, counts, cooldowns and the smoothed risk without calling the listener;
        // the next processFrame then behaves like the first one after construction.
        historyIndex = 0;
        for (int i = 0; i < BINS; i++)
        {
            for (int j = 0; j < HISTORY_FRAMES; j++)
            {
                energyHistory[i][j] = -90.0f;
            }
            persistentCount[i] = 0;
            cooldownUntil[i] = 0;
        }
        currentRiskPercent = 0;
        currentRiskLevel = FeedbackPoint.RiskLevel.SAFE;
    }

    /**
     * 检测给定频谱中的啸叫峰（用于快速自检，无需历史）
     *
     * @param magnitudeDb 幅度谱
     * @param threshold   能量阈值
     * @return 检测到的峰的bin索引列表
     */
    public static List<Integer> detectFeedbackPeaks(float[] magnitudeDb, float threshold)
    {
        // Uses no instance state; a bin qualifies only if it is above the threshold and strictly
        // above both neighbours on each side, so bins 0, 1 and the last two are never reported, a
        // flat top of two equal bins is missed, and a spectrum shorter than five gives an empty
        // list.
        List<Integer> peaks = new ArrayList<>();
        for (int i = 2; i < magnitudeDb.length - 2; i++)
        {
            if (magnitudeDb[i] > threshold)
            {
                // 局部峰值检测
                if (magnitudeDb[i] > magnitudeDb[i - 1] &&
                        magnitudeDb[i] > magnitudeDb[i + 1] &&
                        magnitudeDb[i] > magnitudeDb[i - 2] &&
                        magnitudeDb[i] > magnitudeDb[i + 2])
                {
                    peaks.add(i);
                }
            }
        }
        return peaks;
    }

    /**
     * bin索引转频率
     */
    public static float binToFrequency(int binIndex)
    {
        // Example: bin 100 is 100 × 44100 / 2048 ≈ 2153.3 Hz; each bin is about 21.5 Hz wide.
        return binIndex * (float) SAMPLE_RATE / FFT_SIZE;
    }
}
