/*
 * Keeps a history of voice training records as one JSON array in shared preferences, newest first
 * and capped at MAX_RECORDS. saveRecord reads the whole list through loadAll, puts the new record
 * in front, trims the list and writes it back, so every save rewrites the full array. clear
 * removes the key, and loadAll then returns an empty list.
 */
package com.zenviria.hzsound.ui.membership;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenviria.hzsound.model.VoiceTrainingRecord;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoiceTrainingHistoryManager {

    private static final String KEY_HISTORY = "voice_training_history";
    private static final int MAX_RECORDS = 100;

    private final SharedPreferences sp;
    private final Gson gson = new Gson();
    private final Type listType = new TypeToken<ArrayList<VoiceTrainingRecord>>() {}.getType();

    public VoiceTrainingHistoryManager(Context context) {
        this.sp = context.getSharedPreferences("sp_file_name", Context.MODE_PRIVATE);
    }

    public void saveRecord(VoiceTrainingRecord record) {
        List<VoiceTrainingRecord> records = loadAll();
        records.add(0, record);
        if (records.size() > MAX_RECORDS) {
            // The new record sits at index 0 and the rest are sorted newest first, so trimming
            // keeps the first 100 and drops the oldest. For example, 101 entries lose the last
            // one.
            records = records.subList(0, MAX_RECORDS);
        }
        sp.edit().putString(KEY_HISTORY, gson.toJson(records)).apply();
    }

    public List<VoiceTrainingRecord> loadAll() {
        String json = sp.getString(KEY_HISTORY, "[]");
        List<VoiceTrainingRecord> records = gson.fromJson(json, listType);
        if (records == null) records = new ArrayList<>();
        Collections.sort(records, (a, b) -> Long.compare(b.getTimestamp(), a.getTimestamp()));
        return records;
    }

    public void clear() {
        sp.edit().remove(KEY_HISTORY).apply();
    }
}
