/*
 * Stores tinnitus records as one JSON array string in a private SharedPreferences file, each
 * element holding a record's own JSON string. Every change reads the full list with getAll, edits
 * it in memory and writes it back with saveAll. This keeps the newest-first order and the
 * 20-record cap on every save.
 */
package com.zenviria.hzsound.ui.membership.tinnitus;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 耳鸣记录历史管理器（SharedPreferences 持久化）。
 * 最多保存 20 条，超出后自动删除最旧记录。
 */
public class TinnitusHistoryManager {

    private static final String PREF_NAME    = "tinnitus_history_pref";
    private static final String KEY_RECORDS  = "tinnitus_records";
    private static final int    MAX_RECORDS  = 20;

    private final SharedPreferences sp;

    public TinnitusHistoryManager(Context ctx) {
        sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void save(TinnitusRecord record) {
        List<TinnitusRecord> list = getAll();
        list.add(0, record); // 最新在前
        while (list.size() > MAX_RECORDS) list.remove(list.size() - 1);
        saveAll(list);
    }

    public List<TinnitusRecord> getAll() {
        List<TinnitusRecord> list = new ArrayList<>();
        String json = sp.getString(KEY_RECORDS, "[]");
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                // A parse failure stops the loop and returns the records read so far; a missing
                // key gives an empty list through the "[]" default.
                list.add(TinnitusRecord.fromJson(arr.getString(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void delete(long timestamp) {
        List<TinnitusRecord> list = getAll();
        for (int i = list.size() - 1; i >= 0; i--) {
            // Scans from the end and removes only the first match, which is the oldest record with
            // that timestamp; with no match the list is rewritten unchanged.
            if (list.get(i).timestamp == timestamp) { list.remove(i); break; }
        }
        saveAll(list);
    }

    public void clearAll() {
        sp.edit().remove(KEY_RECORDS).apply();
    }

    private void saveAll(List<TinnitusRecord> list) {
        JSONArray arr = new JSONArray();
        for (TinnitusRecord r : list) arr.put(r.toJson());
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getAll already sees the change.
        sp.edit().putString(KEY_RECORDS, arr.toString()).apply();
    }
}
