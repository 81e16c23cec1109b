/*
 * Keeps diary entries in one SharedPreferences file, where each date key maps to a Gson JSON array
 * of that day's entries. Every write reads the whole day's array, changes it, and encodes it
 * again. A day whose list becomes empty has its key removed, so emptied days leave no key behind.
 * count and allValuesDesc walk every key in the file and decode each one.
 */
package com.zenviria.hzsound.ui.membership.dreamvoicediary;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenviria.hzsound.UnitConverterApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** 梦境日记存储：SharedPreferences "dream_diary_store"，每天一个键（yyyyMMdd），值为当天条目的 JSON 数组 */
public final class DreamDiaryStore {

    private static final String SP_NAME = "dream_diary_store";
    private static final Gson GSON = new Gson();

    private DreamDiaryStore() {
    }

    private static SharedPreferences sp() {
        return UnitConverterApplication.getGlobalContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String todayKey() {
        // Formats the current date in local time; Locale.US keeps the digits ASCII so keys match
        // across device locales.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** 当天的条目，按录音时间先后 */
    public static List<DreamDiaryEntry> get(String dateKey) {
        String json = sp().getString(dateKey, null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<DreamDiaryEntry> list = GSON.fromJson(json, new TypeToken<List<DreamDiaryEntry>>() {
        }.getType());
        // Gson can return null for JSON such as "null", so a new list is returned in that case;
        // callers may change the returned list.
        return list != null ? list : new ArrayList<>();
    }

    /** 新增或按 recordTime 覆盖 */
    public static void put(DreamDiaryEntry entry) {
        List<DreamDiaryEntry> list = get(entry.dateKey);
        boolean replaced = false;
        for (int i = 0; i < list.size(); i++) {
            // Matching on recordTime means an entry with the same start time replaces the stored
            // one instead of being added as a duplicate.
            if (list.get(i).recordTime == entry.recordTime) {
                list.set(i, entry);
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            list.add(entry);
        }
        // Sorting after each insert keeps the stored array in ascending recording order, which get
        // promises to its callers.
        list.sort((a, b) -> Long.compare(a.recordTime, b.recordTime));
        save(entry.dateKey, list);
    }

    public static void delete(String dateKey, long recordTime) {
        List<DreamDiaryEntry> list = get(dateKey);
        list.removeIf(e -> e.recordTime == recordTime);
        save(dateKey, list);
    }

    public static int count() {
        int n = 0;
        for (String key : sp().getAll().keySet()) {
            n += get(key).size();
        }
        return n;
    }

    /** 全部条目，最新的在前 */
    public static List<DreamDiaryEntry> allValuesDesc() {
        List<DreamDiaryEntry> all = new ArrayList<>();
        for (Map.Entry<String, ?> e : sp().getAll().entrySet()) {
            all.addAll(get(e.getKey()));
        }
        all.sort((a, b) -> Long.compare(b.recordTime, a.recordTime));
        return all;
    }

    private static void save(String dateKey, List<DreamDiaryEntry> list) {
        if (list.isEmpty()) {
            // apply writes to disk asynchronously, but the in-memory preferences show the change
            // at once.
            sp().edit().remove(dateKey).apply();
        } else {
            sp().edit().putString(dateKey, GSON.toJson(list)).apply();
        }
    }
}
