/*
 * Keeps up to ten test results in SharedPreferences as one JSON array of strings, each being a
 * HearingResult.toJson output. save stamps the result, puts it first and trims the oldest entries
 * from the tail. loadAll parses every non-empty entry in stored order, and loadAllNewestFirst then
 * sorts the same data by timestamp.
 */
package com.zenviria.hzsound.health.hearingtest;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/** 本地听力测试历史（最多保留最近 10 条，JSON 数组持久化） */
public final class HearingHistoryStorage {

	private static final String PREF = "hearing_test_history_v1";
	private static final String KEY_ITEMS = "items_json";
	private static final int MAX = 10;

	private HearingHistoryStorage() {}

	/** 追加一条结果（时间戳由本方法填入） */
	public static void save(Context context, HearingResult result) {
		// This overwrites any timestamp the caller set on the passed object.
		result.timestamp = System.currentTimeMillis();
		List<String> items = loadRaw(context);
		// Inserting at index 0 keeps the newest entry first. With ten already stored, the eleventh
		// push makes eleven and the loop removes the last, oldest one.
		items.add(0, result.toJson());
		while (items.size() > MAX) {
			items.remove(items.size() - 1);
		}
		writeRaw(context, items);
	}

	/** 全部历史（从新到旧） */
	public static List<HearingResult> loadAll(Context context) {
		List<String> raw = loadRaw(context);
		List<HearingResult> out = new ArrayList<>();
		for (String s : raw) {
			// optString returns "" for entries that are not strings, and those entries are skipped
			// here.
			if (!TextUtils.isEmpty(s)) out.add(HearingResult.fromJson(s));
		}
		return out;
	}

	private static List<String> loadRaw(Context context) {
		String json = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
				.getString(KEY_ITEMS, "[]");
		try {
			JSONArray arr = new JSONArray(json);
			List<String> list = new ArrayList<>();
			for (int i = 0; i < arr.length(); i++) {
				list.add(arr.optString(i, ""));
			}
			return list;
		} catch (JSONException e) {
			// A stored value that is not a JSON array reads as empty, and the next save replaces
			// it.
			return new ArrayList<>();
		}
	}

	private static void writeRaw(Context context, List<String> items) {
		JSONArray arr = new JSONArray();
		for (String s : items) arr.put(s);
		context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
				.edit().putString(KEY_ITEMS, arr.toString()).apply();
	}

	/** 按时间倒序返回全部 */
	public static List<HearingResult> loadAllNewestFirst(Context context) {
		List<HearingResult> list = loadAll(context);
		// Descending by timestamp; this can differ from the stored order if the clock moved
		// backwards between saves.
		Collections.sort(list, (a, b) -> Long.compare(b.timestamp, a.timestamp));
		return list;
	}
}
