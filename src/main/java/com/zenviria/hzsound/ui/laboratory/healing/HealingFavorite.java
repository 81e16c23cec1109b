/*
 * Persists favorite frequencies, a play history and a running total of play time through SPUtils
 * under the healing_prefs file name. The lists are stored as JSON arrays and the total as a long.
 * Every call reads the stored list, changes that copy and writes it back, so nothing is kept in
 * memory between calls. Favorites keep insertion order with the oldest at index 0, while history
 * keeps the newest first.
 */
package com.zenviria.hzsound.ui.laboratory.healing;

import android.content.Context;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 疗愈收藏管理
 * <p>
 * 最多 5 组自定义频率收藏，已满时移除最早的收藏
 */
public class HealingFavorite {

    private static final String SP_FILE = "healing_prefs";
    private static final String KEY_FAVORITES = "favorites";
    private static final String KEY_HISTORY = "history";
    private static final String KEY_TOTAL_MS = "total_ms";

    /** 最大收藏数 */
    private static final int MAX_FAVORITES = 5;
    /** 最大历史记录数 */
    private static final int MAX_HISTORY = 50;

    // ==================== 收藏 ====================

    public static List<Integer> getFavorites() {
        String json = SPUtils.getString(SP_FILE, KEY_FAVORITES, "[]");
        return parseFreqList(json);
    }

    /**
     * 添加收藏
     *
     * @return 始终为 true
     */
    public static boolean addFavorite(int freq) {
        List<Integer> favs = getFavorites();
        // An existing frequency is not moved to the end, so adding it again does not protect it
        // from eviction.
        if (favs.contains(freq)) {
            return true; // 已存在
        }
        // Index 0 holds the oldest entry, so a sixth distinct frequency drops the first one added.
        if (favs.size() >= MAX_FAVORITES) {
            favs.remove(0); // 移除最早的
        }
        favs.add(freq);
        saveFavorites(favs);
        return true;
    }

    /**
     * 移除收藏
     */
    public static boolean removeFavorite(int freq) {
        List<Integer> favs = getFavorites();
        // Integer.valueOf selects remove(Object); remove(int) would treat freq as an index.
        boolean removed = favs.remove(Integer.valueOf(freq));
        if (removed) {
            saveFavorites(favs);
        }
        return removed;
    }

    /**
     * 检查是否收藏
     */
    public static boolean isFavorite(int freq) {
        return getFavorites().contains(freq);
    }

    // ==================== 历史记录 ====================

    /**
     * 添加播放记录
     */
    public static void addHistory(int freq, long durationMs) {
        List<Integer> history = getHistory();
        // Duplicates are kept, so the same frequency can appear many times.
        history.add(0, freq); // 最新的在前面
        // 限制最大数量
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        saveHistory(history);

        // 累计播放时长
        addTotalDuration(durationMs);
    }

    public static List<Integer> getHistory() {
        String json = SPUtils.getString(SP_FILE, KEY_HISTORY, "[]");
        return parseFreqList(json);
    }

    // ==================== 累计统计 ====================

    public static long getTotalDurationMs() {
        return SPUtils.getLong(SP_FILE, KEY_TOTAL_MS, 0L);
    }

    public static void addTotalDuration(long durationMs) {
        long total = getTotalDurationMs();
        total += durationMs;
        SPUtils.saveValue(SP_FILE, KEY_TOTAL_MS, total);
    }

    /**
     * 获取格式化的累计时长文本
     */
    public static String getTotalDurationText(Context context) {
        long totalMs = getTotalDurationMs();
        // Integer division drops leftover seconds: 5,430,000 ms is 90 minutes and shows as 1 hour
        // 30 minutes. Under one hour only minutes are shown, and under one minute shows 0.
        long totalMinutes = totalMs / (60 * 1000);
        long hours = totalMinutes / 60;
        long minutes = totalMinutes % 60;

        if (hours > 0) {
            return context.getString(R.string.healing_duration_hours, hours, minutes);
        }
        return context.getString(R.string.healing_duration_minutes, minutes);
    }

    // ==================== 内部方法 ====================

    private static void saveFavorites(List<Integer> favs) {
        SPUtils.saveValue(SP_FILE, KEY_FAVORITES, toJsonArray(favs));
    }

    private static void saveHistory(List<Integer> history) {
        SPUtils.saveValue(SP_FILE, KEY_HISTORY, toJsonArray(history));
    }

    private static List<Integer> parseFreqList(String json) {
        List<Integer> list = new ArrayList<>();
        // Malformed JSON yields an empty list. If a later element is bad, the list holds the
        // entries read before it.
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getInt(i));
            }
        } catch (JSONException ignored) {}
        return list;
    }

    private static String toJsonArray(List<Integer> list) {
        JSONArray array = new JSONArray();
        for (int v : list) {
            array.put(v);
        }
        return array.toString();
    }
}
