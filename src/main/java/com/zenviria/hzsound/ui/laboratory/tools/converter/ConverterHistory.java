/*
 * Keeps a newest-first list of converted frequencies with their note names, capped at 20 entries.
 * The list is stored as one JSON array string in SharedPreferences. The constructor loads it, and
 * each add, toggle or remove rewrites the whole array. getItems hands out the live list, whose
 * indices are the ones that toggleFavorite and removeItem expect.
 */
package com.zenviria.hzsound.ui.laboratory.tools.converter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 转换历史记录管理
 */
public class ConverterHistory {

    private static final String PREFS_NAME = "converter_history";
    private static final String KEY_LIST = "history_json";
    /**
     * Favorites are skipped when trimming, so the list can hold more than this many only if
     * favorites fill it.
     */
    private static final int MAX_COUNT = 20;

    private SharedPreferences prefs;
    private List<HistoryItem> items;

    public ConverterHistory(Context ctx) {
        prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        items = new ArrayList<>();
        load();
    }

    public void addItem(double freq, String noteName) {
        // 去重：同一频率不重复添加
        for (int i = items.size() - 1; i >= 0; i--) {
            // Frequencies within 0.01 Hz count as the same entry, so adding 440.004 drops an
            // existing 440.0 before the new one is inserted.
            if (Math.abs(items.get(i).freq - freq) < 0.01) {
                items.remove(i);
            }
        }
        HistoryItem item = new HistoryItem(freq, noteName);
        // New entries go to index 0, which keeps the list ordered newest first.
        items.add(0, item);
        // 限制数量
        while (items.size() > MAX_COUNT) {
            // 保留收藏的
            for (int i = items.size() - 1; i >= 0; i--) {
                // Trimming scans from the oldest end and removes the first entry that is not a
                // favorite, one per pass of the outer loop.
                if (!items.get(i).isFavorite) {
                    items.remove(i);
                    break;
                }
            }
        }
        save();
    }

    public void toggleFavorite(int index) {
        // An out-of-range index is ignored and nothing is saved.
        if (index >= 0 && index < items.size()) {
            items.get(index).isFavorite = !items.get(index).isFavorite;
            save();
        }
    }

    public void removeItem(int index) {
        if (index >= 0 && index < items.size()) {
            items.remove(index);
            save();
        }
    }

    public List<HistoryItem> getItems() {
        // Returns the internal list itself, so changes made through it are written only on the
        // next add, toggle or remove.
        return items;
    }

    private void save() {
        try {
            JSONArray arr = new JSONArray();
            for (HistoryItem item : items) {
                JSONObject obj = new JSONObject();
                obj.put("freq", item.freq);
                obj.put("note", item.noteName);
                obj.put("ts", item.timestamp);
                obj.put("fav", item.isFavorite);
                arr.put(obj);
            }
            // apply() commits asynchronously; if building the JSON fails, the exception is
            // swallowed and the previously stored string stays.
            prefs.edit().putString(KEY_LIST, arr.toString()).apply();
        } catch (Exception ignored) {
        }
    }

    private void load() {
        // With nothing stored, the default "[]" yields an empty list.
        String json = prefs.getString(KEY_LIST, "[]");
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                HistoryItem item = new HistoryItem(
                        obj.getDouble("freq"),
                        obj.getString("note")
                );
                // A missing freq, note or ts throws and ends the load, keeping the entries read so
                // far; only fav is optional and defaults to false.
                item.timestamp = obj.getLong("ts");
                item.isFavorite = obj.optBoolean("fav", false);
                items.add(item);
            }
        } catch (Exception ignored) {
        }
    }

    public static class HistoryItem {
        public double freq;
        public String noteName;
        public long timestamp;
        public boolean isFavorite;

        public HistoryItem(double freq, String noteName) {
            this.freq = freq;
            this.noteName = noteName;
            // Marks the creation time; load overwrites it with the stored value.
            this.timestamp = System.currentTimeMillis();
        }

        public String getFreqLabel() {
            return FreqConverter.formatFreq(freq);
        }
    }
}
