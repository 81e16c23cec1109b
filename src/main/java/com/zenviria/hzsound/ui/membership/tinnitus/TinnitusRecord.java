/*
 * Holds the result of one tinnitus matching session and converts it to and from a flat JSON object
 * whose keys match the field names. A new record defaults to the current time, the default sound
 * type, an empty note and ear 2. fromJson starts from those defaults and overwrites each field the
 * JSON contains.
 */
package com.zenviria.hzsound.ui.membership.tinnitus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次耳鸣匹配结果记录
 */
public class TinnitusRecord {

    public long   timestamp;
    public float  matchedFrequency;   // 匹配到的频率 Hz
    public float  matchedVolume;      // 匹配到的音量
    public String soundType;          // 声音类型
    public String note;               // 用户备注
    /**
     * The constructor sets 2, which getEarDesc reports as both ears.
     */
    public int    ear;                // 0=左耳 1=右耳 其他=双耳

    public TinnitusRecord() {
        this.timestamp = System.currentTimeMillis();
        this.soundType = "纯音";
        this.note = "";
        this.ear = 2;
    }

    // 序列化为 JSON 字符串
    public String toJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("timestamp", timestamp);
            obj.put("matchedFrequency", matchedFrequency);
            obj.put("matchedVolume", matchedVolume);
            obj.put("soundType", soundType);
            obj.put("note", note);
            obj.put("ear", ear);
            return obj.toString();
        } catch (JSONException e) {
            // Falls back to an empty object, which fromJson reads back as a default record stamped
            // with the parse time.
            return "{}";
        }
    }

    // 从 JSON 字符串反序列化
    public static TinnitusRecord fromJson(String json) {
        TinnitusRecord r = new TinnitusRecord();
        try {
            JSONObject obj = new JSONObject(json);
            // Missing keys take the same defaults as the constructor, except that the timestamp
            // becomes the time of parsing.
            r.timestamp        = obj.optLong("timestamp", System.currentTimeMillis());
            r.matchedFrequency = (float) obj.optDouble("matchedFrequency", 0);
            r.matchedVolume    = (float) obj.optDouble("matchedVolume", 0);
            r.soundType        = obj.optString("soundType", "纯音");
            r.note             = obj.optString("note", "");
            r.ear              = obj.optInt("ear", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }

    // 获取耳别描述
    public String getEarDesc() {
        switch (ear) {
            case 0: return "左耳";
            case 1: return "右耳";
            default: return "双耳";
        }
    }
}
