/*
 * Turns a cumulative experience total into a level from 1 to 8, with a title, an emoji and
 * progress toward the next threshold. The three static arrays are indexed in parallel, so a
 * level's threshold, title and emoji share one index. calculateLevel packs the result into an
 * immutable LevelInfo.
 */
package com.zenviria.hzsound.ui.laboratory.pomodoro;

/**
 * 专注等级/经验值系统
 */
public class PomodoroLevel {

    /** 等级阈值(累计经验值) */
    private static final int[] XP_THRESHOLDS = {
            0,      // Lv.1
            100,    // Lv.2
            300,    // Lv.3
            600,    // Lv.4
            1000,   // Lv.5
            1800,   // Lv.6
            3000,   // Lv.7
            5000    // Lv.8
    };

    private static final String[] LEVEL_TITLES = {
            "专注新手", "专注学徒", "专注达人", "专注专家",
            "专注精英", "专注大师", "专注宗师", "专注传说"
    };

    private static final String[] LEVEL_EMOJIS = {
            "🌱", "📿", "⚡", "🔥", "💎", "👑", "🐉", "🌟"
    };

    /**
     * 根据累计经验值计算等级信息
     */
    public static LevelInfo calculateLevel(int totalXp) {
        // Scans thresholds from the highest down and keeps the first one reached; 450 XP stops at
        // 300, index 2, which is level 3. A negative total matches none and stays at index 0,
        // giving a negative xpInLevel.
        int levelIndex = 0;
        for (int i = XP_THRESHOLDS.length - 1; i >= 0; i--) {
            if (totalXp >= XP_THRESHOLDS[i]) {
                levelIndex = i;
                break;
            }
        }

        // At 5000 XP or more the level is 8, no more XP is needed and progress is fixed at 1.
        boolean isMaxLevel = levelIndex >= XP_THRESHOLDS.length - 1;
        int currentLevelXp = XP_THRESHOLDS[levelIndex];
        int nextLevelXp = isMaxLevel ? currentLevelXp : XP_THRESHOLDS[levelIndex + 1];
        // For 450 XP this gives 150 XP into the level, 300 needed and progress 0.5.
        int xpInLevel = totalXp - currentLevelXp;
        int xpNeeded = isMaxLevel ? 0 : (nextLevelXp - currentLevelXp);
        float progress = isMaxLevel ? 1f : (xpNeeded > 0 ? xpInLevel / (float) xpNeeded : 0f);

        return new LevelInfo(
                levelIndex + 1,
                LEVEL_TITLES[levelIndex],
                LEVEL_EMOJIS[levelIndex],
                totalXp,
                xpInLevel,
                xpNeeded,
                progress,
                isMaxLevel
        );
    }

    /**
     * Returns the number of levels, 8, not an XP value.
     */
    public static int getMaxLevel() { return XP_THRESHOLDS.length; }

    /** 每专注1分钟获得的经验值 */
    public static int getXpPerFocusMinute() { return 1; }

    /**
     * 等级信息类
     */
    public static class LevelInfo {
        public final int level;
        public final String title;
        public final String emoji;
        public final int totalXp;
        public final int xpInCurrentLevel;
        public final int xpNeededForNext;
        public final float progress;
        public final boolean isMaxLevel;

        public LevelInfo(int level, String title, String emoji, int totalXp,
                         int xpInCurrentLevel, int xpNeededForNext, float progress, boolean isMaxLevel) {
            this.level = level;
            this.title = title;
            this.emoji = emoji;
            this.totalXp = totalXp;
            this.xpInCurrentLevel = xpInCurrentLevel;
            this.xpNeededForNext = xpNeededForNext;
            this.progress = progress;
            this.isMaxLevel = isMaxLevel;
        }
    }
}
