/*
 * Accumulates one test run answer by answer and derives the reported figures on demand. Each
 * recordCorrect or recordWrong call raises totalQuestions and exactly one of correctCount and
 * wrongCount, so the total equals their sum, and adds the answer time to totalTimeMs. Accuracy,
 * average time, grade and emoji are recomputed from these counters on every call.
 */
package com.zenviria.hzsound.ui.laboratory.games;

/**
 * 绝对音感测试的结果数据类。
 * 记录每局测试的模式、题目数、正确率、反应时间、连对等信息，
 * 供报告生成和历史记录使用。
 */
public class PitchResult {

    public static final int MODE_CLASSIC = 0;
    public static final int MODE_PRACTICE = 1;
    public static final int MODE_CHALLENGE = 2;

    private int mode;
    private int totalQuestions;
    private int correctCount;
    private int wrongCount;
    private int score;
    /**
     * Sums the times of correct and wrong answers alike and feeds the average.
     */
    private long totalTimeMs;
    /**
     * Current run of consecutive correct answers, reset by any wrong one; it is not the longest
     * run.
     */
    private int streak;

    public PitchResult() {
        this.mode = MODE_CLASSIC;
        this.totalQuestions = 0;
        this.correctCount = 0;
        this.wrongCount = 0;
        this.score = 0;
        this.totalTimeMs = 0;
        this.streak = 0;
    }

    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }

    public int getTotalQuestions() { return totalQuestions; }
    public int getCorrectCount() { return correctCount; }
    public int getWrongCount() { return wrongCount; }
    public int getScore() { return score; }
    public long getTotalTimeMs() { return totalTimeMs; }
    public int getStreak() { return streak; }

    /**
     * 记录一次正确回答
     */
    public void recordCorrect(long timeMs) {
        totalQuestions++;
        correctCount++;
        // A correct answer in 800 ms or 1000 ms earns 15 points, in 1001 ms only 10.
        int bonus = timeMs <= 1000 ? 5 : 0; // 1秒内额外5分
        score += 10 + bonus;
        totalTimeMs += timeMs;
        streak++;
    }

    /**
     * 记录一次错误回答
     */
    public void recordWrong(long timeMs) {
        totalQuestions++;
        wrongCount++;
        // The penalty is floored at zero: from score 1 a wrong answer gives 0, not -1.
        score = Math.max(0, score - 2);
        totalTimeMs += timeMs;
        streak = 0;
    }

    /**
     * 获取正确率百分比
     */
    public float getAccuracyPercent() {
        if (totalQuestions == 0) return 0f;
        // Float arithmetic avoids integer truncation: 7 correct of 8 gives 87.5.
        return 100f * correctCount / totalQuestions;
    }

    /**
     * 获取平均反应时间（毫秒）
     */
    public long getAverageReactionMs() {
        if (totalQuestions == 0) return 0;
        // Integer division truncates: 2501 ms over 2 answers gives 1250.
        return totalTimeMs / totalQuestions;
    }

    /**
     * 根据正确率返回等级称号
     */
    public String getGrade() {
        // Tiers are checked from the top, so 87.5 fails 96 and matches 86; getGradeEmoji repeats
        // these thresholds and must change with them.
        float acc = getAccuracyPercent();
        if (acc >= 96) return "绝对音感大师 \uD83C\uDFC6";
        if (acc >= 86) return "准绝对音感 \uD83C\uDFBB";
        if (acc >= 71) return "相对音感 \uD83C\uDFB9";
        if (acc >= 51) return "音感不错 \uD83C\uDFBC";
        if (acc >= 31) return "音感学习者 \uD83C\uDFB6";
        return "音感初学者 \uD83C\uDFB5";
    }

    /**
     * 返回用于分享卡片的等级表情
     */
    public String getGradeEmoji() {
        float acc = getAccuracyPercent();
        if (acc >= 96) return "\uD83C\uDFC6";
        if (acc >= 86) return "\uD83C\uDFBB";
        if (acc >= 71) return "\uD83C\uDFB9";
        if (acc >= 51) return "\uD83C\uDFBC";
        if (acc >= 31) return "\uD83C\uDFB6";
        return "\uD83C\uDFB5";
    }
}
