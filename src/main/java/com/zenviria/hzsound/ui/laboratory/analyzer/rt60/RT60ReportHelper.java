/*
 * Maps reverberation times to localized room labels and quality grades, builds suggestion and
 * share text, averages several measurements, and keeps a capped, newest-first history of
 * RT60Result objects as one JSON array string in SharedPreferences. saveResult reads the list
 * through getHistory, prepends the new entry, trims it and writes it back through saveHistory.
 * saveHistory serializes each entry with toJson, and getHistory rebuilds each one with fromJson,
 * skipping any entry that comes back null. Every method that touches resources or preferences gets
 * its Context from UnitConverterApplication.getGlobalContext(), so that context must exist before
 * these helpers are called.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.rt60;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.UnitConverterApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RT60 报告辅助：房间类型判定 / 结果评价 / 历史记录（SharedPreferences + JSON） / 多次结果平均。
 */
public class RT60ReportHelper {

    /**
     * The whole history lives under this preferences file and key as a single JSON array string,
     * so renaming either one makes previously saved history unreachable.
     */
    private static final String PREFS_NAME = "rt60_history";
    private static final String KEY_HISTORY = "history";
    /**
     * saveResult trims the list back to this many entries by dropping the oldest.
     */
    private static final int MAX_HISTORY = 10;

    // ==================== 房间类型判定 ====================

    public static class RoomReference {
        public final String name;
        public final float rt60Min;
        public final float rt60Max;

        public RoomReference(String name, float min, float max) {
            this.name = name;
            this.rt60Min = min;
            this.rt60Max = max;
        }
    }

    /**
     * The ranges are half-open [min, max) and evaluateRoomType scans them in array order, so
     * overlaps resolve to the earlier entry: 0.5 s matches conference before living, and 1.6 s
     * matches church before large. Each name is a string resource name that is resolved at
     * runtime.
     */
    public static final RoomReference[] ROOM_REFERENCES = {
            new RoomReference("rt60_room_dead",       0.0f,  0.2f),
            new RoomReference("rt60_room_studio",     0.2f,  0.4f),
            new RoomReference("rt60_room_conference",  0.4f,  0.6f),
            new RoomReference("rt60_room_living",      0.4f,  0.8f),
            new RoomReference("rt60_room_classroom",   0.6f,  1.0f),
            new RoomReference("rt60_room_church",      1.0f,  2.0f),
            new RoomReference("rt60_room_large",       1.5f,  3.0f),
            new RoomReference("rt60_room_cathedral",   3.0f,  8.0f),
    };

    /**
     * Returns the label of the first range that contains rt60. Because upper bounds are exclusive,
     * 0.2 s gives studio rather than dead. If getIdentifier finds no resource (id 0), the raw name
     * is returned instead. Values of 8.0 s or more fall through to the cathedral label. Anything
     * else that matches no range, such as a negative value or NaN, gets the dead label.
     */
    public static String evaluateRoomType(float rt60) {
        Context ctx = UnitConverterApplication.getGlobalContext();
        for (RoomReference ref : ROOM_REFERENCES) {
            if (rt60 >= ref.rt60Min && rt60 < ref.rt60Max) {
                int resId = ctx.getResources().getIdentifier(ref.name, "string", ctx.getPackageName());
                return resId > 0 ? ctx.getString(resId) : ref.name;
            }
        }
        if (rt60 >= 8.0f) {
            return ctx.getString(R.string.rt60_room_cathedral);
        }
        return ctx.getString(R.string.rt60_room_dead);
    }

    /** 判断混响等级（优秀/良好/一般/较差），基于到目标范围的偏差 */
    public static String evaluateQuality(float rt60, float targetMin, float targetMax) {
        // Values inside the target range are graded excellent, with both bounds inclusive.
        Context ctx = UnitConverterApplication.getGlobalContext();
        if (rt60 >= targetMin && rt60 <= targetMax) {
            return ctx.getString(R.string.rt60_eval_excellent);
        }
        // When rt60 is outside the range, the deviation is its distance to the nearer bound. For a
        // target of 0.4–0.6 s, 0.75 gives 0.15 (good), 1.0 gives 0.4 (fair) and 1.2 gives 0.6
        // (poor).
        float deviation = Math.min(Math.abs(rt60 - targetMin), Math.abs(rt60 - targetMax));
        if (deviation < 0.2f) {
            return ctx.getString(R.string.rt60_eval_good);
        }
        if (deviation < 0.5f) {
            return ctx.getString(R.string.rt60_eval_fair);
        }
        return ctx.getString(R.string.rt60_eval_poor);
    }

    /** 生成混响建议文本 */
    public static String generateSuggestion(float rt60) {
        // Below 0.3 s the fair label is appended, and above 2.0 s the poor label. Between 0.3 and
        // 2.0 inclusive, only the prefix is returned.
        Context ctx = UnitConverterApplication.getGlobalContext();
        StringBuilder sb = new StringBuilder();
        sb.append(ctx.getString(R.string.rt60_eval_suggestion_prefix));
        if (rt60 < 0.3f) {
            sb.append(ctx.getString(R.string.rt60_eval_fair));
        } else if (rt60 > 2.0f) {
            sb.append(ctx.getString(R.string.rt60_eval_poor));
        }
        return sb.toString();
    }

    // ==================== 历史记录 ====================

    /** 保存测量结果到本地（最多保留 MAX_HISTORY 条） */
    public static void saveResult(RT60Result result) {
        // getHistory builds a fresh list, so stored data is untouched until saveHistory runs. The
        // newest entry sits at index 0, which means trimming from the end removes the oldest
        // entries.
        List<RT60Result> history = getHistory();
        history.add(0, result);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        saveHistory(history);
    }

    /** 从存储中读取历史记录 */
    public static List<RT60Result> getHistory() {
        Context ctx = UnitConverterApplication.getGlobalContext();
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key defaults to an empty array, giving an empty list. If parsing fails
        // partway, the exception is swallowed and the entries read so far are returned; a string
        // that is not a JSON array yields an empty list.
        String json = prefs.getString(KEY_HISTORY, "[]");
        List<RT60Result> list = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                RT60Result r = fromJson(arr.getJSONObject(i));
                // fromJson returns null for entries without a readable timestamp, and those
                // entries are skipped.
                if (r != null) list.add(r);
            }
        } catch (JSONException ignored) {
        }
        return list;
    }

    public static void clearHistory() {
        // Removes the key, so the next getHistory falls back to an empty list. apply() persists
        // asynchronously.
        Context ctx = UnitConverterApplication.getGlobalContext();
        ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().remove(KEY_HISTORY).apply();
    }

    /** 计算多个测量结果的平均值 */
    public static RT60Result averageResults(List<RT60Result> results) {
        // Null or empty input yields null. The timestamp is set to now, and the sample rate comes
        // from the first result only.
        if (results == null || results.isEmpty()) return null;
        RT60Result avg = new RT60Result();
        avg.setTimestamp(System.currentTimeMillis());
        avg.setSampleRate(results.get(0).getSampleRate());
        float[] sumRT60 = new float[RT60Result.BAND_COUNT];
        int[] countRT60 = new int[RT60Result.BAND_COUNT];
        float sumOverall = 0;
        int countOverall = 0;
        // Only bands flagged valid contribute to each band's sum and count, and getBandValid falls
        // back to rt60 > 0 when no flags were stored. For example, band 0 valid in two of three
        // results at 0.5 and 0.7 averages to 0.6.
        for (RT60Result r : results) {
            for (int i = 0; i < RT60Result.BAND_COUNT; i++) {
                if (r.getBandValid()[i]) {
                    sumRT60[i] += r.getBandRT60()[i];
                    countRT60[i]++;
                }
            }
            if (r.isOverallValid()) {
                sumOverall += r.getOverallRT60();
                countOverall++;
            }
        }
        float[] avgRT60 = new float[RT60Result.BAND_COUNT];
        boolean[] avgValid = new boolean[RT60Result.BAND_COUNT];
        // A band with no valid contributions becomes 0 and invalid. Only RT60 values are averaged:
        // EDT, T20, T30, the noise floor and the metric arrays keep the new object's defaults.
        for (int i = 0; i < RT60Result.BAND_COUNT; i++) {
            avgValid[i] = countRT60[i] > 0;
            avgRT60[i] = avgValid[i] ? sumRT60[i] / countRT60[i] : 0f;
        }
        avg.setBandRT60(avgRT60);
        avg.setBandValid(avgValid);
        avg.setOverallRT60(countOverall > 0 ? sumOverall / countOverall : 0f);
        // Valid is set explicitly, so a result whose average is 0 still reads as invalid rather
        // than depending on the fallback.
        avg.setOverallValid(countOverall > 0);
        return avg;
    }

    // ==================== JSON 序列化 ====================

    private static void saveHistory(List<RT60Result> list) {
        // Entries whose toJson returns null are left out of the array, which is then written
        // asynchronously with apply().
        Context ctx = UnitConverterApplication.getGlobalContext();
        JSONArray arr = new JSONArray();
        for (RT60Result r : list) {
            JSONObject obj = toJson(r);
            if (obj != null) arr.put(obj);
        }
        ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_HISTORY, arr.toString()).apply();
    }

    /**
     * Writes the scalars and nine arrays, each BAND_COUNT long. Values are read through the
     * getters, so metric arrays that were never set are written as zeros, and validity is written
     * as the derived value when no flags exist. The decay and Schroeder curves are not saved. A
     * JSONException, which org.json throws for NaN or infinite numbers, makes the whole entry
     * null.
     */
    private static JSONObject toJson(RT60Result r) {
        try {
            JSONObject o = new JSONObject();
            o.put("timestamp", r.getTimestamp());
            o.put("overallRT60", r.getOverallRT60());
            o.put("overallEDT", r.getOverallEDT());
            o.put("overallT20", r.getOverallT20());
            o.put("overallT30", r.getOverallT30());
            o.put("noiseFloorDb", r.getNoiseFloorDb());
            o.put("sampleRate", r.getSampleRate());
            o.put("roomType", r.getRoomType());
            o.put("notes", r.getNotes());
            o.put("bestMethod", r.getBestMethod());
            o.put("overallValid", r.isOverallValid());
            o.put("decayCurveHopSamples", r.getDecayCurveHopSamples());
            JSONArray bandRT60 = new JSONArray();
            JSONArray bandEDT = new JSONArray();
            JSONArray bandT20 = new JSONArray();
            JSONArray bandT30 = new JSONArray();
            JSONArray bandSnrDb = new JSONArray();
            JSONArray bandNoiseFloorDb = new JSONArray();
            JSONArray bandDynamicRangeDb = new JSONArray();
            JSONArray bandRSquared = new JSONArray();
            JSONArray bandValid = new JSONArray();
            for (int i = 0; i < RT60Result.BAND_COUNT; i++) {
                bandRT60.put(r.getBandRT60()[i]);
                bandEDT.put(r.getBandEDT()[i]);
                bandT20.put(r.getBandT20()[i]);
                bandT30.put(r.getBandT30()[i]);
                bandSnrDb.put(r.getBandSnrDb()[i]);
                bandNoiseFloorDb.put(r.getBandNoiseFloorDb()[i]);
                bandDynamicRangeDb.put(r.getBandDynamicRangeDb()[i]);
                bandRSquared.put(r.getBandRSquared()[i]);
                bandValid.put(r.getBandValid()[i]);
            }
            o.put("bandRT60", bandRT60);
            o.put("bandEDT", bandEDT);
            o.put("bandT20", bandT20);
            o.put("bandT30", bandT30);
            o.put("bandSnrDb", bandSnrDb);
            o.put("bandNoiseFloorDb", bandNoiseFloorDb);
            o.put("bandDynamicRangeDb", bandDynamicRangeDb);
            o.put("bandRSquared", bandRSquared);
            o.put("bandValid", bandValid);
            return o;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Only timestamp is required: if it is missing, getLong throws and the entry becomes null.
     * Other fields fall back to 0, a -100 dB noise floor, a 44100 sample rate or empty strings.
     * Stored arrays longer than BAND_COUNT are truncated, and shorter ones leave the remaining
     * slots at 0.
     */
    private static RT60Result fromJson(JSONObject o) {
        try {
            RT60Result r = new RT60Result();
            r.setTimestamp(o.getLong("timestamp"));
            r.setOverallRT60((float) o.optDouble("overallRT60", 0));
            r.setOverallEDT((float) o.optDouble("overallEDT", 0));
            r.setOverallT20((float) o.optDouble("overallT20", 0));
            r.setOverallT30((float) o.optDouble("overallT30", 0));
            r.setNoiseFloorDb((float) o.optDouble("noiseFloorDb", -100));
            r.setSampleRate(o.optInt("sampleRate", 44100));
            r.setRoomType(o.optString("roomType", ""));
            r.setNotes(o.optString("notes", ""));
            r.setBestMethod(o.optInt("bestMethod", 0));
            // When the key is absent, overallValid stays unset, so isOverallValid derives validity
            // from overallRT60 > 0.
            if (o.has("overallValid")) r.setOverallValid(o.optBoolean("overallValid"));
            r.setDecayCurveHopSamples(o.optInt("decayCurveHopSamples", 0));
            JSONArray bandRT60 = o.optJSONArray("bandRT60");
            JSONArray bandEDT = o.optJSONArray("bandEDT");
            JSONArray bandT20 = o.optJSONArray("bandT20");
            JSONArray bandT30 = o.optJSONArray("bandT30");
            float[] rt60 = new float[RT60Result.BAND_COUNT];
            float[] edt = new float[RT60Result.BAND_COUNT];
            float[] t20 = new float[RT60Result.BAND_COUNT];
            float[] t30 = new float[RT60Result.BAND_COUNT];
            if (bandRT60 != null) for (int i = 0; i < Math.min(bandRT60.length(), RT60Result.BAND_COUNT); i++)
                rt60[i] = (float) bandRT60.optDouble(i, 0);
            if (bandEDT != null) for (int i = 0; i < Math.min(bandEDT.length(), RT60Result.BAND_COUNT); i++)
                edt[i] = (float) bandEDT.optDouble(i, 0);
            if (bandT20 != null) for (int i = 0; i < Math.min(bandT20.length(), RT60Result.BAND_COUNT); i++)
                t20[i] = (float) bandT20.optDouble(i, 0);
            if (bandT30 != null) for (int i = 0; i < Math.min(bandT30.length(), RT60Result.BAND_COUNT); i++)
                t30[i] = (float) bandT30.optDouble(i, 0);
            r.setBandRT60(rt60);
            r.setBandEDT(edt);
            r.setBandT20(t20);
            r.setBandT30(t30);
            // Missing metric arrays become null through readFloatArray, so the fields stay unset
            // and their getters return zeros.
            r.setBandSnrDb(readFloatArray(o.optJSONArray("bandSnrDb")));
            r.setBandNoiseFloorDb(readFloatArray(o.optJSONArray("bandNoiseFloorDb")));
            r.setBandDynamicRangeDb(readFloatArray(o.optJSONArray("bandDynamicRangeDb")));
            r.setBandRSquared(readFloatArray(o.optJSONArray("bandRSquared")));
            JSONArray bandValid = o.optJSONArray("bandValid");
            // When the array is absent, the flags stay null and getBandValid derives them from
            // bandRT60.
            if (bandValid != null) {
                boolean[] valid = new boolean[RT60Result.BAND_COUNT];
                for (int i = 0; i < Math.min(bandValid.length(), RT60Result.BAND_COUNT); i++) {
                    valid[i] = bandValid.optBoolean(i, false);
                }
                r.setBandValid(valid);
            }
            return r;
        } catch (Exception e) {
            return null;
        }
    }

    private static float[] readFloatArray(JSONArray arr) {
        // Null passes straight through so the setter leaves its field unset. Otherwise the output
        // is padded with zeros or truncated to BAND_COUNT.
        if (arr == null) return null;
        float[] out = new float[RT60Result.BAND_COUNT];
        for (int i = 0; i < Math.min(arr.length(), RT60Result.BAND_COUNT); i++) {
            out[i] = (float) arr.optDouble(i, 0);
        }
        return out;
    }

    // ==================== 生成分享文本摘要 ====================

    public static String generateShareText(RT60Result r) {
        // The evaluation line reuses evaluateRoomType on the overall RT60, so it shows a room
        // label, not a quality grade. The room-type line prints the stored string as it is.
        Context ctx = UnitConverterApplication.getGlobalContext();
        StringBuilder sb = new StringBuilder();
        sb.append(ctx.getString(R.string.rt60_share_title)).append("\n\n");
        sb.append(ctx.getString(R.string.rt60_overall)).append(": ")
                .append(r.isOverallValid() ? String.format(ctx.getString(R.string.rt60_seconds_format), r.getOverallRT60())
                        : ctx.getString(R.string.rt60_insufficient_data))
                .append("\n");
        sb.append(ctx.getString(R.string.rt60_room_type)).append(": ")
                .append(r.getRoomType()).append("\n");
        sb.append(ctx.getString(R.string.rt60_evaluation)).append(": ")
                .append(r.isOverallValid() ? evaluateRoomType(r.getOverallRT60()) : ctx.getString(R.string.rt60_noisy_retest)).append("\n\n");
        sb.append(ctx.getString(R.string.rt60_band_chart_title)).append(":\n");
        // The labels follow the order of RT60Result.BAND_FREQS, and the loop indexes them up to
        // BAND_COUNT, so the two counts must stay equal. String.format uses the default locale, so
        // the decimal separator can vary.
        String[] bands = {"125Hz", "250Hz", "500Hz", "1kHz", "2kHz", "4kHz"};
        for (int i = 0; i < RT60Result.BAND_COUNT; i++) {
            sb.append(bands[i]).append(": ")
                    .append(r.getBandValid()[i] ? String.format("%.2fs", r.getBandRT60()[i]) : ctx.getString(R.string.rt60_noisy_retest))
                    .append("\n");
        }
        return sb.toString();
    }
}
