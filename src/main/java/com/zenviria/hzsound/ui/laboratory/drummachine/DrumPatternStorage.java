/*
 * Persists named drum patterns as one JSON array string in shared preferences through SPUtils,
 * under a single file and key. save appends an object to the end of that array, and loadAll parses
 * the array back into SavedPattern objects in stored order. delete rewrites the array without the
 * entry at one position, so the indexes it takes are the positions in the list loadAll returns.
 * Each call re-reads the stored string, so no state is kept between calls.
 */
package com.zenviria.hzsound.ui.laboratory.drummachine;

import com.zenviria.hzsound.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hz Drum Machine — 本地模式存储
 *
 * 使用 SPUtils 保存用户音乐节奏模式（JSON 格式）
 * 最多保存 32 个模式
 */
public class DrumPatternStorage {
    private static final String SP_FILE = "sp_file_name";
    private static final String SP_KEY = "drum_pattern_list";
    /**
     * save refuses to append once the stored array already holds this many entries.
     */
    private static final int MAX_PATTERNS = 32;

    /**
     * One loaded entry, holding a display name, an emoji and a pattern rebuilt from the stored
     * fields.
     */
    public static class SavedPattern {
        public String name;
        public String emoji;
        public DrumPattern pattern;
    }

    /** 加载所有保存的模式 */
    public static List<SavedPattern> loadAll() {
        List<SavedPattern> list = new ArrayList<>();
        try {
            String json = SPUtils.getString(SP_FILE, SP_KEY, "[]");
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                SavedPattern sp = new SavedPattern();
                // Missing keys fall back to defaults instead of failing, so a partial entry still
                // loads.
                sp.name = o.optString("name", "未命名");
                sp.emoji = o.optString("emoji", "🥁");
                sp.pattern = new DrumPattern();
                sp.pattern.bpm = o.optInt("bpm", 120);
                sp.pattern.beats = o.optInt("beats", 4);
                sp.pattern.swing = (float) o.optDouble("swing", 0);
                JSONArray steps = o.optJSONArray("steps");
                if (steps != null) {
                    // Rows beyond TRACK_COUNT and cells beyond STEPS are ignored, and cells that
                    // are absent keep whatever the new DrumPattern holds.
                    for (int t = 0; t < Math.min(steps.length(), DrumTrack.TRACK_COUNT); t++) {
                        JSONArray track = steps.getJSONArray(t);
                        for (int s = 0; s < Math.min(track.length(), DrumPattern.STEPS); s++) {
                            sp.pattern.steps[t][s] = track.getInt(s);
                        }
                    }
                }
                list.add(sp);
            }
        } catch (Exception e) {
            // ignore
        }
        // The catch wraps the whole loop, so a malformed entry ends loading but the entries parsed
        // before it are still returned; unreadable data gives an empty list.
        return list;
    }

    /** 保存一个模式 */
    public static boolean save(String name, String emoji, DrumPattern pattern) {
        try {
            String json = SPUtils.getString(SP_FILE, SP_KEY, "[]");
            JSONArray arr = new JSONArray(json);
            // Returns false without writing when 32 entries are already stored.
            if (arr.length() >= MAX_PATTERNS) return false;

            JSONObject o = new JSONObject();
            o.put("name", name);
            o.put("emoji", emoji);
            o.put("bpm", pattern.bpm);
            o.put("beats", pattern.beats);
            o.put("swing", pattern.swing);
            JSONArray steps = new JSONArray();
            // Steps are written as TRACK_COUNT arrays of STEPS velocities each, which is the
            // layout loadAll reads back.
            for (int t = 0; t < DrumTrack.TRACK_COUNT; t++) {
                JSONArray track = new JSONArray();
                for (int s = 0; s < DrumPattern.STEPS; s++) {
                    track.put(pattern.steps[t][s]);
                }
                steps.put(track);
            }
            o.put("steps", steps);
            arr.put(o);
            SPUtils.saveValue(SP_FILE, SP_KEY, arr.toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 删除一个模式 */
    public static void delete(int index) {
        try {
            String json = SPUtils.getString(SP_FILE, SP_KEY, "[]");
            JSONArray arr = new JSONArray(json);
            JSONArray newArr = new JSONArray();
            for (int i = 0; i < arr.length(); i++) {
                // An index outside 0..length-1 matches nothing, so the array is rewritten
                // unchanged; otherwise the later entries shift down by one.
                if (i != index) newArr.put(arr.get(i));
            }
            SPUtils.saveValue(SP_FILE, SP_KEY, newArr.toString());
        } catch (Exception e) {
            // ignore
        }
    }
}
