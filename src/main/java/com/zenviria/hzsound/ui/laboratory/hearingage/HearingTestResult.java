/*
 * Records one hearing-age test as a list of tone frequencies plus a per-index flag for whether the
 * listener heard each one. Callers build an instance with default or generated frequencies, mark
 * each tone through setResult, then call calculate, which finds the highest heard frequency and
 * stamps the time. The label, emoji, age-range and suggestion getters all bucket that single
 * highest frequency, so they return stale values until calculate runs. toJson and fromJson
 * round-trip the fields, and fromJsonArray rebuilds a stored list.
 */
package com.zenviria.hzsound.ui.laboratory.hearingage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 听力年龄测试结果
 *
 * 听力年龄/最高听到频率区间：
 * - 10k 以下：关注耳
 * - 10-12k：保护耳
 * - 12-14k：注意耳
 * - 14-16k：正常耳
 * - 16-18k：标准耳
 * - 18-20k：青春耳
 * - 20k+：蝙蝠耳
 */
public class HearingTestResult {

    // 默认测试频率（从高到低）
    public static final int[] FREQUENCIES = {20000, 19000, 18000, 17000, 16000, 15000, 14000, 13000, 12000, 11000,
            10000, 9000, 8000};

    // 插值用频率池（从高到低，覆盖 22.5kHz–3kHz 范围）
    public static final int[] ALL_FREQUENCIES = {22500, 22000, 21500, 21000, 20000, 19500, 19000, 18500, 18000, 17500,
            17000, 16500, 16000, 15500, 15000, 14500, 14000, 13500, 13000, 12500, 12000, 11500, 11000, 10500, 10000,
            9000, 8000, 7000, 5000, 3000};

    /**
     * 在频率池上按均匀间隔插值生成频率数组
     * @param count 需要生成的频率数量；不大于 0 时返回默认频率
     * @return 从高到低排列的频率数组
     */
    public static int[] generateFrequencies(int count) {
        // A non-positive count returns the FREQUENCIES array itself, not a fresh copy.
        if (count <= 0) return FREQUENCIES;
        int[] result = new int[count];
        for (int i = 0; i < count; i++) {
            float idx;
            // With one element the divisor count - 1 would be zero, so the single frequency is
            // pinned to the top of the pool, 22500.
            if (count == 1) {
                idx = 0;
            } else {
                // Spacing is even in pool index, not in Hz: positions run from 0 to 29 across the
                // 30-entry pool. For count 3, idx is 0, 14.5 and 29, which gives 22500, then
                // round(15000*0.5 + 14500*0.5) = 14750, then 3000.
                idx = (float) i * (ALL_FREQUENCIES.length - 1) / (count - 1);
            }
            int low = (int) Math.floor(idx);
            // Clamping keeps the last position (idx 29, frac 0) from reading past the end of the
            // pool.
            int high = Math.min(low + 1, ALL_FREQUENCIES.length - 1);
            float frac = idx - low;
            result[i] = Math.round(ALL_FREQUENCIES[low] * (1 - frac) + ALL_FREQUENCIES[high] * frac);
        }
        return result;
    }

    // 测试频率及每个频率点的结果：是否听到
    private int[] frequencies;
    /**
     * Parallel to frequencies, so heard[i] belongs to frequencies[i]. Both constructors size it to
     * match, and every entry starts false.
     */
    private boolean[] heard;
    // 最高听到频率 HZ
    private int highestHeardFrequency;
    // 测试时间戳
    private long timestamp;
    // 左右耳（默认双耳）
    private String ear;
    // 测试时长 ms
    private int testDurationMs;

    public HearingTestResult() {
        this.highestHeardFrequency = 0;
        this.ear = "both";
        this.frequencies = FREQUENCIES;
        this.heard = new boolean[FREQUENCIES.length];
    }

    /**
     * Null or empty input falls back to the defaults. A non-empty array is kept by reference, so
     * later edits by the caller show through getFrequencies.
     */
    public HearingTestResult(int[] customFrequencies) {
        this.highestHeardFrequency = 0;
        this.ear = "both";
        if (customFrequencies != null && customFrequencies.length > 0) {
            this.frequencies = customFrequencies;
        } else {
            this.frequencies = FREQUENCIES;
        }
        this.heard = new boolean[this.frequencies.length];
    }

    public int[] getFrequencies() { return frequencies; }

    /**
     * Indices outside the heard array are silently ignored rather than throwing.
     */
    public void setResult(int index, boolean heard) {
        if (index >= 0 && index < this.heard.length) {
            this.heard[index] = heard;
        }
    }

    /**
     * Takes the maximum heard frequency regardless of list order, so ascending or generated lists
     * work too. With nothing heard the result is 0, which falls into the lowest bracket in every
     * getter. It also overwrites timestamp, so calling it on a result restored by fromJson
     * replaces the stored time.
     */
    public void calculate() {
        highestHeardFrequency = 0;
        for (int i = 0; i < frequencies.length; i++) {
            if (heard[i] && frequencies[i] > highestHeardFrequency) {
                highestHeardFrequency = frequencies[i];
            }
        }
        timestamp = System.currentTimeMillis();
    }

    public int getHighestHeardFrequency() { return highestHeardFrequency; }

    /**
     * 获取听力年龄标签（趣味命名）
     * 基于最高听到频率判断
     */
    public String getHearingAgeLabel() {
        // Brackets are checked top-down and the first lower bound met wins. For example, 17500 Hz
        // fails 20000 and 18000 and lands on 16000, giving 标准耳. The emoji and age-range getters
        // use the same bounds and must stay aligned with these.
        if (highestHeardFrequency >= 20000) return "蝙蝠耳";
        if (highestHeardFrequency >= 18000) return "青春耳";
        if (highestHeardFrequency >= 16000) return "标准耳";
        if (highestHeardFrequency >= 14000) return "正常耳";
        if (highestHeardFrequency >= 12000) return "注意耳";
        if (highestHeardFrequency >= 10000) return "保护耳";
        return "关注耳";
    }

    /**
     * 获取听力年龄 emoji
     */
    public String getHearingAgeEmoji() {
        if (highestHeardFrequency >= 20000) return "🦇";
        if (highestHeardFrequency >= 18000) return "👂";
        if (highestHeardFrequency >= 16000) return "😊";
        if (highestHeardFrequency >= 14000) return "👍";
        if (highestHeardFrequency >= 12000) return "⚠️";
        if (highestHeardFrequency >= 10000) return "🛡️";
        return "❤️";
    }

    /**
     * 获取估测听力年龄区间
     */
    public String getHearingAgeRange() {
        if (highestHeardFrequency >= 20000) return "18岁以下";
        if (highestHeardFrequency >= 18000) return "18-25岁";
        if (highestHeardFrequency >= 16000) return "25-30岁";
        if (highestHeardFrequency >= 14000) return "30-40岁";
        if (highestHeardFrequency >= 12000) return "40-50岁";
        if (highestHeardFrequency >= 10000) return "50-60岁";
        return "60岁以上";
    }

    /**
     * 获取建议
     */
    public String getSuggestion() {
        // Uses four coarser brackets than the label, with bounds at 18000, 14000 and 10000 Hz. So
        // 15000 Hz and 17000 Hz both get the normal-range advice.
        if (highestHeardFrequency >= 18000) {
            return "你的听力非常优秀！请继续保持良好的用耳习惯，避免长时间暴露在高音量环境中。";
        } else if (highestHeardFrequency >= 14000) {
            return "你的听力在正常范围内。建议减少耳机使用时间，音量不要超过60%。";
        } else if (highestHeardFrequency >= 10000) {
            return "高频听力有所下降，建议定期进行专业听力检查，注意保护听力。";
        } else {
            return "建议尽快到医院进行专业听力检测，日常注意远离噪声环境。";
        }
    }

    /**
     * Returns a copy, unlike getFrequencies, so edits to it do not change the stored results.
     */
    public boolean[] getHeardArray() { return heard.clone(); }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String getEar() { return ear; }
    public void setEar(String ear) { this.ear = ear; }
    public int getTestDurationMs() { return testDurationMs; }
    public void setTestDurationMs(int testDurationMs) { this.testDurationMs = testDurationMs; }

    // ========== JSON 序列化方法 ==========

    /**
     * 序列化为 JSONObject
     */
    public JSONObject toJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("timestamp", timestamp);
            obj.put("highestHz", highestHeardFrequency);
            obj.put("ear", ear);
            obj.put("durationMs", testDurationMs);
            JSONArray freqArr = new JSONArray();
            for (int f : frequencies) freqArr.put(f);
            obj.put("frequencies", freqArr);
            JSONArray heardArr = new JSONArray();
            for (boolean h : heard) heardArr.put(h);
            obj.put("heard", heardArr);
            return obj;
        } catch (Exception e) {
            // Any failure while building yields an empty object instead of a partial one.
            return new JSONObject();
        }
    }

    /**
     * 从 JSONObject 反序列化
     */
    public static HearingTestResult fromJson(JSONObject obj) {
        try {
            HearingTestResult result;
            // A missing or empty frequency list rebuilds the result on the default frequencies,
            // and their count then limits how many heard entries are read.
            JSONArray freqArr = obj.optJSONArray("frequencies");
            if (freqArr != null && freqArr.length() > 0) {
                int[] freqs = new int[freqArr.length()];
                for (int i = 0; i < freqArr.length(); i++) freqs[i] = freqArr.getInt(i);
                result = new HearingTestResult(freqs);
            } else {
                result = new HearingTestResult();
            }
            result.timestamp = obj.optLong("timestamp", 0);
            // highestHz is taken as stored, not recomputed from heard, so a record where the two
            // disagree keeps the stored value.
            result.highestHeardFrequency = obj.optInt("highestHz", 0);
            result.ear = obj.optString("ear", "both");
            result.testDurationMs = obj.optInt("durationMs", 0);
            JSONArray heardArr = obj.optJSONArray("heard");
            if (heardArr != null) {
                // Copies only as many entries as both arrays hold: extra stored flags are dropped
                // and missing ones stay false.
                for (int i = 0; i < Math.min(heardArr.length(), result.heard.length); i++) {
                    result.heard[i] = heardArr.getBoolean(i);
                }
            }
            return result;
        } catch (Exception e) {
            // Any parse failure, including a null obj or a non-numeric frequency, returns a fresh
            // default result rather than null.
            return new HearingTestResult();
        }
    }

    /**
     * 从 JSONArray 反序列化为 List
     */
    public static List<HearingTestResult> fromJsonArray(JSONArray arr) {
        List<HearingTestResult> list = new ArrayList<>();
        if (arr == null) return list;
        for (int i = 0; i < arr.length(); i++) {
            try {
                // fromJson already absorbs bad fields, so only entries that are not JSON objects
                // are skipped here. A damaged object still becomes a default result in the list.
                list.add(fromJson(arr.getJSONObject(i)));
            } catch (Exception ignored) {}
        }
        return list;
    }
}
