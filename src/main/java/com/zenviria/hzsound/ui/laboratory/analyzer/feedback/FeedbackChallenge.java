/*
 * Tracks one timed challenge at a chosen difficulty. start() records the start time and clears the
 * tallies, recordFeedback counts FeedbackPoints that meet the level's minimum risk, and tick()
 * ends the run at the time limit through calculateResult. calculateResult sets SUCCESS or FAILED,
 * a 0 to 100 score and a letter grade. The class only reads the clock and never schedules
 * anything, so the caller must call tick() regularly and calls calculateResult itself when
 * recordFeedback reports that the target is reached. The state changes only in start(),
 * calculateResult() and reset().
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.feedback;

import com.zenviria.hzsound.ui.laboratory.analyzer.feedback.FeedbackPoint.RiskLevel;

import java.util.Arrays;
import java.util.List;

/**
 * 单人秒级挑战模式
 * <p>
 * 流程：准备 → 倒计时 → 挑战中(计时) → 成功/失败 → 结算
 */
public class FeedbackChallenge {

    /** 挑战状态 */
    public enum ChallengeState {
        READY,      // 准备界面
        COUNTDOWN,  // 倒计时
        RUNNING,    // 挑战中
        SUCCESS,    // 成功
        FAILED      // 失败
    }

    /** 挑战难度等级 */
    public enum ChallengeLevel {
        /**
         * Each level gives a time limit in seconds, the number of points needed, and the minimum
         * risk: EASY means one point at CAUTION or above within 30 s.
         */
        EASY(30, 1, RiskLevel.CAUTION, "入门挑战"),
        NORMAL(20, 2, RiskLevel.CAUTION, "进阶挑战"),
        HARD(15, 3, RiskLevel.DANGER, "高手挑战"),
        EXTREME(10, 5, RiskLevel.DANGER, "地狱挑战");

        private final int timeLimitSeconds;
        private final int targetPoints;
        private final RiskLevel requiredRiskLevel;
        private final String displayName;

        ChallengeLevel(int timeLimitSeconds, int targetPoints, RiskLevel requiredRiskLevel, String displayName) {
            this.timeLimitSeconds = timeLimitSeconds;
            this.targetPoints = targetPoints;
            this.requiredRiskLevel = requiredRiskLevel;
            this.displayName = displayName;
        }

        public int getTimeLimitSeconds() { return timeLimitSeconds; }
        public int getTargetPoints() { return targetPoints; }
        public RiskLevel getRequiredRiskLevel() { return requiredRiskLevel; }
        public String getDisplayName() { return displayName; }
    }

    private ChallengeState state = ChallengeState.READY;
    private ChallengeLevel level;
    private long startTimeMs;
    private long endTimeMs;
    private int detectedPoints;
    private float score;
    private String grade;
    private float peakFrequency;
    private float peakIntensity;
    private long bestReactionTimeMs;

    public FeedbackChallenge(ChallengeLevel level) {
        this.level = level;
    }

    /** 开始挑战 */
    public void start() {
        state = ChallengeState.RUNNING;
        startTimeMs = System.currentTimeMillis();
        endTimeMs = 0;
        detectedPoints = 0;
        score = 0;
        grade = null;
        peakFrequency = 0;
        // Levels are dBFS (-90 to 0): the peak starts below any of them.
        peakIntensity = -90f;
        bestReactionTimeMs = Long.MAX_VALUE;
    }

    /**
     * 记录一次回响
     *
     * @return true 表示挑战成功，false 表示未达标继续
     */
    public boolean recordFeedback(FeedbackPoint point) {
        if (state != ChallengeState.RUNNING) return false;
        // The comparison uses ordinals, so it depends on the declaration order of RiskLevel; a
        // point below the required level is ignored entirely and does not count toward the total
        // or the peak.
        if (point.getRiskLevel().ordinal() < level.getRequiredRiskLevel().ordinal()) return false;

        long elapsedMs = System.currentTimeMillis() - startTimeMs;
        // The first qualifying point sets the reaction time. Later points normally have larger
        // elapsed times, so the value ends up as the time to the first qualifying point.
        if (detectedPoints == 0) {
            bestReactionTimeMs = elapsedMs;
        } else if (elapsedMs < bestReactionTimeMs) {
            bestReactionTimeMs = elapsedMs;
        }

        if (point.getIntensityDb() > peakIntensity) {
            peakIntensity = point.getIntensityDb();
            peakFrequency = point.getFrequency();
        }

        detectedPoints++;

        // Returns true once the target is reached but leaves the state RUNNING; further calls keep
        // counting until calculateResult runs.
        return detectedPoints >= level.getTargetPoints();
    }

    /**
     * 检查超时
     *
     * @return true 表示超时
     */
    public boolean tick() {
        if (state != ChallengeState.RUNNING) return false;
        long elapsedMs = System.currentTimeMillis() - startTimeMs;
        // Multiplying by 1000L keeps the comparison in long arithmetic.
        if (elapsedMs >= level.getTimeLimitSeconds() * 1000L) {
            calculateResult();
            return true;
        }
        return false;
    }

    /** 获取剩余时间（秒） */
    public float getTimeRemainingSeconds() {
        if (state != ChallengeState.RUNNING) return 0;
        long elapsedMs = System.currentTimeMillis() - startTimeMs;
        // For example, a 20 s limit with 12.5 s elapsed leaves 7.5 s; the result is clamped at 0.
        return Math.max(0, level.getTimeLimitSeconds() - elapsedMs / 1000f);
    }

    /** 获取进度百分比 */
    public float getProgressPercent() {
        if (level.getTargetPoints() == 0) return 100;
        return Math.min(100, detectedPoints * 100f / level.getTargetPoints());
    }

    /** 计算结算成绩 */
    public void calculateResult() {
        endTimeMs = System.currentTimeMillis();
        boolean success = detectedPoints >= level.getTargetPoints();
        state = success ? ChallengeState.SUCCESS : ChallengeState.FAILED;
        // computeScore runs after the state is set, so a FAILED run gets no time bonus.
        score = success ? computeScore() : computeScore();
        grade = computeGrade(score);
    }

    /** 综合评分 = 时间奖励 + 检测奖励 + 风险加成 */
    private float computeScore() {
        // A NORMAL win at 5 s of 20 s scores 22.5 + 40 + 15 = 77.5, which is grade A. A failed
        // EXTREME run with 3 of 5 points scores 0 + 24 + 30 = 54, which is grade C.
        return Math.min(100, computeTimeBonus() + computeDetectionBonus() + computeRiskBonus());
    }

    private float computeTimeBonus() {
        if (state == ChallengeState.FAILED) return 0;
        float timeLimitMs = level.getTimeLimitSeconds() * 1000f;
        long elapsedMs = endTimeMs - startTimeMs;
        // This reads endTimeMs, so it is only meaningful after calculateResult has stamped it;
        // finishing at the limit or later gives 0.
        return Math.max(0, (timeLimitMs - elapsedMs) / timeLimitMs) * 30;
    }

    private float computeDetectionBonus() {
        if (level.getTargetPoints() == 0) return 40;
        return Math.min(1f, (float) detectedPoints / level.getTargetPoints()) * 40;
    }

    private float computeRiskBonus() {
        // The risk bonus is given only when at least one qualifying point was counted.
        if (detectedPoints == 0) return 0;
        if (level.getRequiredRiskLevel() == RiskLevel.DANGER) return 30;
        if (level.getRequiredRiskLevel() == RiskLevel.CAUTION) return 15;
        return 0;
    }

    private static String computeGrade(float score) {
        if (score >= 90) return "S";
        if (score >= 75) return "A";
        if (score >= 60) return "B";
        if (score >= 40) return "C";
        return "D";
    }

    /** 重置挑战 */
    public void reset() {
        // Returns to READY; start() must run again before recordFeedback or tick() has any effect.
        state = ChallengeState.READY;
        startTimeMs = 0;
        endTimeMs = 0;
        detectedPoints = 0;
        score = 0;
        grade = null;
        peakFrequency = 0;
        peakIntensity = 0;
        bestReactionTimeMs = 0;
    }

    // ======== Getters ========

    public ChallengeLevel getLevel() { return level; }
    public ChallengeState getState() { return state; }
    public long getStartTimeMs() { return startTimeMs; }
    public long getEndTimeMs() { return endTimeMs; }
    public int getDetectedPoints() { return detectedPoints; }
    public float getScore() { return score; }
    public String getGrade() { return grade; }
    public float getPeakFrequency() { return peakFrequency; }
    public float getPeakIntensity() { return peakIntensity; }
    public long getBestReactionTimeMs() {
        // The Long.MAX_VALUE value set by start() means no qualifying point was recorded, and it
        // is reported as 0.
        return bestReactionTimeMs == Long.MAX_VALUE ? 0 : bestReactionTimeMs;
    }

    // ======== 静态工具方法 ========

    /** 获取所有难度等级 */
    public static List<ChallengeLevel> getAllLevels() {
        // Returns a fixed-size list in declaration order, from EASY to EXTREME.
        return Arrays.asList(ChallengeLevel.values());
    }
}
