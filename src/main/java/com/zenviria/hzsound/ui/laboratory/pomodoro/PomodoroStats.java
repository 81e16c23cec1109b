/*
 * Keeps daily pomodoro counts and focus minutes, experience points, the consecutive-day streak and
 * a daily goal in one private SharedPreferences file. Each day's data sits under keys built from
 * the local date string plus a suffix such as "_count" or "_minutes", so every reader must build
 * the same key the writer used. recordComplete is the one call that updates everything after a
 * finished session, in a fixed order. The readers rebuild day lists by stepping back one calendar
 * day at a time from today. There is no caching, so each getter reads storage afresh.
 */
package com.zenviria.hzsound.ui.laboratory.pomodoro;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 番茄钟统计管理器
 * 基于 SharedPreferences 存储每日番茄钟完成数据
 */
public class PomodoroStats {

    /**
     * Holds all keys: per-day "yyyy-MM-dd_count" and "yyyy-MM-dd_minutes", plus single keys for
     * the daily maximum, XP, streak, last active date, best streak and goal.
     */
    private static final String PREFS_NAME = "pomodoro_stats";
    private final SharedPreferences prefs;

    public PomodoroStats(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 记录一个完成的番茄钟
     * @param durationMinutes 专注时长（分钟）
     */
    public void recordPomodoro(int durationMinutes) {
        // Read-modify-write of today's two counters, saved together in one apply; two calls racing
        // on separate threads could both read the same old value.
        String todayKey = getTodayKey();
        int count = prefs.getInt(todayKey + "_count", 0);
        int minutes = prefs.getInt(todayKey + "_minutes", 0);

        prefs.edit()
                .putInt(todayKey + "_count", count + 1)
                .putInt(todayKey + "_minutes", minutes + durationMinutes)
                .apply();

        // 更新历史最高单日番茄数
        int max = prefs.getInt("max_pomodoros", 0);
        // Only today's new count is compared with the stored maximum; e.g. count 2 becomes 3
        // against a max of 2, so 3 is written.
        if (count + 1 > max) {
            prefs.edit().putInt("max_pomodoros", count + 1).apply();
        }
    }

    /**
     * 获取今日番茄钟完成数
     */
    public int getTodayPomodoros() {
        return prefs.getInt(getTodayKey() + "_count", 0);
    }

    /**
     * 获取今日专注分钟数
     */
    public int getTodayFocusMinutes() {
        return prefs.getInt(getTodayKey() + "_minutes", 0);
    }

    /**
     * 获取最近 7 天的统计数据
     * @return 每天是一个 DayStats（包含日期和数量）
     */
    public List<DayStats> getWeekStats() {
        return getDayStats(7);
    }

    /**
     * 获取最近 N 天的统计数据
     * @param days 天数
     * @return 每天是一个 DayStats
     */
    public List<DayStats> getDayStats(int days) {
        List<DayStats> result = new ArrayList<>();

        // Counts i down from days-1 to 0, so the list runs oldest first with today last; days=7
        // visits offsets -6 through 0, and days of 0 or less return an empty list.
        for (int i = days - 1; i >= 0; i--) {
            String dateKey = getDayOffsetKey(-i);

            DayStats dayStats = new DayStats();
            dayStats.date = dateKey;
            dayStats.pomodoros = prefs.getInt(dateKey + "_count", 0);
            dayStats.focusMinutes = prefs.getInt(dateKey + "_minutes", 0);
            result.add(dayStats);
        }

        return result;
    }

    /**
     * 获取有数据的天（去除空白天）— 用于历史列表展示
     */
    public List<DayStats> getHistoryDays(int days) {
        List<DayStats> all = getDayStats(days);
        List<DayStats> result = new ArrayList<>();
        for (DayStats d : all) {
            // A day stays if either value is nonzero, so a day with minutes but no counted
            // pomodoro is still listed.
            if (d.pomodoros > 0 || d.focusMinutes > 0) {
                result.add(d);
            }
        }
        return result;
    }

    /**
     * 获取全部时间累计数据
     * @return int[2] {totalPomodoros, totalFocusMinutes}
     */
    public int[] getAllTimeTotals() {
        int totalPomodoros = 0;
        int totalMinutes = 0;
        // 最多往前看 365 天
        for (int d = 0; d < 365; d++) {
            String dateKey = getDayOffsetKey(-d);
            int count = prefs.getInt(dateKey + "_count", 0);
            int minutes = prefs.getInt(dateKey + "_minutes", 0);
            totalPomodoros += count;
            totalMinutes += minutes;
        }
        return new int[]{totalPomodoros, totalMinutes};
    }

    /**
     * 获取历史最高单日番茄数
     */
    public int getAllTimeMaxPomodoros() {
        return prefs.getInt("max_pomodoros", 0);
    }

    // ---- 经验值 / 等级（委托给 PomodoroLevel 静态等级表） ----

    /**
     * 给用户发放经验
     * @return 本次发放的经验值
     */
    public int addXp(int focusMinutes) {
        // XP is linear in minutes, at the per-minute rate PomodoroLevel supplies, and the result
        // is added to the running total.
        int gain = focusMinutes * PomodoroLevel.getXpPerFocusMinute();
        int current = prefs.getInt("total_xp", 0);
        prefs.edit().putInt("total_xp", current + gain).apply();
        return gain;
    }

    public int getTotalXp() {
        return prefs.getInt("total_xp", 0);
    }

    /**
     * 获取等级信息 — 委托给 PomodoroLevel
     */
    public PomodoroLevel.LevelInfo getLevelInfo() {
        return PomodoroLevel.calculateLevel(getTotalXp());
    }

    // ---- 连续专注天数 / 历史最佳连续专注 ----

    /**
     * 更新连续天数，返回本次完成后的连续天数
     */
    public int updateStreak() {
        String todayKey = getTodayKey();
        String lastDateKey = prefs.getString("last_active_date", "");
        int currentStreak = prefs.getInt("streak_count", 0);

        // Repeated completions on one day leave the streak unchanged, so the streak grows at most
        // once per calendar day.
        if (todayKey.equals(lastDateKey)) {
            // 今天已经记录过，不增加
            return currentStreak;
        }

        // 检查是否是昨天（连续）
        String yesterdayKey = getDayOffsetKey(-1);
        // If the last active day was yesterday a streak of 3 becomes 4; any older date, or no
        // stored date, starts again at 1.
        if (yesterdayKey.equals(lastDateKey)) {
            currentStreak++;
        } else {
            currentStreak = 1;
        }

        prefs.edit()
                .putString("last_active_date", todayKey)
                .putInt("streak_count", currentStreak)
                .apply();

        return currentStreak;
    }

    public int getStreak() {
        // 验证 streak 当前是否仍然有效（最后活跃是否在昨天或今天）
        String todayKey = getTodayKey();
        String yesterdayKey = getDayOffsetKey(-1);
        String lastDateKey = prefs.getString("last_active_date", "");
        int streak = prefs.getInt("streak_count", 0);

        // Nothing is written here: a lapsed streak still sits in storage but is reported as 0
        // until updateStreak resets it to 1.
        if (todayKey.equals(lastDateKey) || yesterdayKey.equals(lastDateKey)) {
            return streak;
        }
        return 0; // 断签了
    }

    /**
     * 获取历史最佳连续专注天数
     */
    public int getBestStreak() {
        return prefs.getInt("best_streak", 0);
    }

    // ---- 完成一次番茄钟的聚合结果 ----

    /**
     * 完成一次番茄钟 — 记录统计 + 发放经验值 + 更新连续天数
     * @return 包含本次获得的经验值、连续天数等信息
     */
    public CompletionResult recordComplete(int focusMinutes) {
        // 1) 记录今日统计
        recordPomodoro(focusMinutes);
        // 2) 发放经验值
        int xpGained = addXp(focusMinutes);
        // 3) 更新连续天数
        int streak = updateStreak();
        // 4) 更新最佳连续天数
        int best = prefs.getInt("best_streak", 0);
        // best_streak is raised only here, so calling updateStreak on its own never changes the
        // best streak.
        if (streak > best) {
            prefs.edit().putInt("best_streak", streak).apply();
        }
        // 5) 获取等级信息
        PomodoroLevel.LevelInfo levelInfo = getLevelInfo();

        // The level info is read after addXp has saved, so it already includes this session's
        // gain.
        return new CompletionResult(xpGained, streak, levelInfo);
    }

    /**
     * 番茄钟完成后的聚合结果
     */
    public static class CompletionResult {
        public final int xpGained;
        public final int currentStreak;
        public final PomodoroLevel.LevelInfo levelInfo;

        public CompletionResult(int xpGained, int currentStreak, PomodoroLevel.LevelInfo levelInfo) {
            this.xpGained = xpGained;
            this.currentStreak = currentStreak;
            this.levelInfo = levelInfo;
        }
    }

    // ---- 每日目标 ----

    /**
     * 获取每日目标（番茄数），默认 4
     */
    public int getDailyGoal() {
        return prefs.getInt("daily_goal", 4);
    }

    /**
     * 设置每日目标
     */
    public void setDailyGoal(int goal) {
        // Clamps the goal to 1 through 12; 0 is stored as 1 and 20 as 12.
        prefs.edit().putInt("daily_goal", Math.max(1, Math.min(12, goal))).apply();
    }

    /**
     * 今日目标完成百分比（0.0 ~ 1.0）
     */
    public float getDailyGoalProgress() {
        int goal = getDailyGoal();
        if (goal <= 0) return 0f;
        int completed = getTodayPomodoros();
        // The value is capped at 1, so 3 of 4 gives 0.75 and 6 of 4 still gives 1.0.
        return Math.min(1f, (float) completed / goal);
    }

    /**
     * 今日目标是否已达成
     */
    public boolean isDailyGoalReached() {
        return getTodayPomodoros() >= getDailyGoal();
    }

    /**
     * 获取偏移日期的 key（offset 为负数为过去，正数为未来）
     */
    private String getDayOffsetKey(int offsetDays) {
        // Calendar steps whole calendar days, so days of 23 or 25 hours still move one date each.
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.add(java.util.Calendar.DAY_OF_MONTH, offsetDays);
        // Must produce the same pattern as getTodayKey, or keys written for today would not be
        // found by the day lists.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(cal.getTime());
    }

    // ---- 内部辅助 ----

    private String getTodayKey() {
        // Offset 0 of getDayOffsetKey gives the same string; both use the default locale, so a
        // change in locale could change the digits in the keys.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new java.util.Date());
    }

    /**
     * 单日统计数据
     */
    public static class DayStats {
        /**
         * Public and mutable; filled field by field in getDayStats.
         */
        public String date;         // yyyy-MM-dd
        public int pomodoros;       // 番茄数
        public int focusMinutes;    // 专注分钟数
    }
}
