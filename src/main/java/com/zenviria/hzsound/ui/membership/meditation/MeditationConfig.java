/*
 * Holds every setting of one meditation session as public mutable fields. The initial values match
 * the EMPTY_SIT preset plus fixed volumes and fade times. copy makes independent instances, which
 * the audio engine stores. toJsonString and fromJsonString save and restore a config as a JSON
 * object whose keys follow the field names, except "ambient", which holds the kind's key. Reading
 * falls back to the same defaults key by key, and to resetToDefaults when the text is not a JSON
 * object.
 */
package com.zenviria.hzsound.ui.membership.meditation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 冥想会话的全部可配置项。
 */
public class MeditationConfig {

    public int presetId = MeditationPreset.EMPTY_SIT.id;
    public BreathingPattern pattern = BreathingPattern.pattern4262();

    public MeditationAmbientKind ambientKind = MeditationAmbientKind.WIND;

    public boolean softFrequencyEnabled = true;

    public boolean chimeEnabled = true;
    public boolean chimeAtStart = true;
    public boolean chimeAtEnd = true;

    public int durationMinutes = 10;

    /**
     * Volumes are 0–1 factors that the engine multiplies together. A layer plays at masterVolume ×
     * its slider, and the chime at masterVolume × chimeVolume.
     */
    public float masterVolume = 0.6f;
    public float ambientLayerVolume = 0.55f;
    public float softFrequencyVolume = 0.28f;
    public float chimeVolume = 0.65f;

    /**
     * Given in seconds; the engine stretches any fade shorter than 200 ms, including 0, to 200 ms.
     */
    public int fadeInSeconds = 3;
    public int fadeOutSeconds = 3;

    public boolean showBreathHints = true;

    /**
     * The preset sets the pattern, ambient kind, switches and duration, and the lines below
     * restore the fields a preset leaves alone. The result matches a freshly constructed config.
     */
    public void resetToDefaults() {
        MeditationPreset.EMPTY_SIT.applyTo(this);
        masterVolume = 0.6f;
        ambientLayerVolume = 0.55f;
        softFrequencyVolume = 0.28f;
        chimeVolume = 0.65f;
        fadeInSeconds = 3;
        fadeOutSeconds = 3;
        showBreathHints = true;
    }

    public MeditationConfig copy() {
        MeditationConfig c = new MeditationConfig();
        c.presetId = presetId;
        // The pattern is rebuilt from its four fields, so the two configs do not share a pattern
        // object.
        c.pattern = new BreathingPattern(pattern.inhaleSec, pattern.holdInSec, pattern.exhaleSec, pattern.holdOutSec);
        c.ambientKind = ambientKind;
        c.softFrequencyEnabled = softFrequencyEnabled;
        c.chimeEnabled = chimeEnabled;
        c.chimeAtStart = chimeAtStart;
        c.chimeAtEnd = chimeAtEnd;
        c.durationMinutes = durationMinutes;
        c.masterVolume = masterVolume;
        c.ambientLayerVolume = ambientLayerVolume;
        c.softFrequencyVolume = softFrequencyVolume;
        c.chimeVolume = chimeVolume;
        c.fadeInSeconds = fadeInSeconds;
        c.fadeOutSeconds = fadeOutSeconds;
        c.showBreathHints = showBreathHints;
        return c;
    }

    public String toJsonString() {
        try {
            JSONObject o = new JSONObject();
            o.put("presetId", presetId);
            // The pattern is stored as its encoded string and read back through
            // BreathingPattern.decode.
            o.put("pattern", pattern.encode());
            o.put("ambient", ambientKind.key);
            o.put("softFrequencyEnabled", softFrequencyEnabled);
            o.put("chimeEnabled", chimeEnabled);
            o.put("chimeAtStart", chimeAtStart);
            o.put("chimeAtEnd", chimeAtEnd);
            o.put("durationMinutes", durationMinutes);
            o.put("masterVolume", masterVolume);
            o.put("ambientLayerVolume", ambientLayerVolume);
            o.put("softFrequencyVolume", softFrequencyVolume);
            o.put("chimeVolume", chimeVolume);
            o.put("fadeInSeconds", fadeInSeconds);
            o.put("fadeOutSeconds", fadeOutSeconds);
            o.put("showBreathHints", showBreathHints);
            return o.toString();
        } catch (JSONException e) {
            // JSONObject.put throws on a NaN or infinite double, such as a NaN volume. The output
            // is then an empty object, which fromJsonString reads as all defaults.
            return "{}";
        }
    }

    /**
     * Fills an existing object instead of returning a new one. Each missing or unconvertible key
     * falls back to its own default, so {"durationMinutes":20} yields a default config with 20
     * minutes.
     */
    public static void fromJsonString(String raw, MeditationConfig out) {
        try {
            JSONObject o = new JSONObject(raw);
            out.presetId = o.optInt("presetId", MeditationPreset.EMPTY_SIT.id);
            out.pattern = BreathingPattern.decode(o.optString("pattern", "4,2,6,2"));
            out.ambientKind = MeditationAmbientKind.fromKey(o.optString("ambient", "wind"));
            out.softFrequencyEnabled = o.optBoolean("softFrequencyEnabled", true);
            out.chimeEnabled = o.optBoolean("chimeEnabled", true);
            out.chimeAtStart = o.optBoolean("chimeAtStart", true);
            out.chimeAtEnd = o.optBoolean("chimeAtEnd", true);
            out.durationMinutes = o.optInt("durationMinutes", 10);
            out.masterVolume = (float) o.optDouble("masterVolume", 0.6);
            out.ambientLayerVolume = (float) o.optDouble("ambientLayerVolume", 0.55);
            out.softFrequencyVolume = (float) o.optDouble("softFrequencyVolume", 0.28);
            out.chimeVolume = (float) o.optDouble("chimeVolume", 0.65);
            out.fadeInSeconds = o.optInt("fadeInSeconds", 3);
            out.fadeOutSeconds = o.optInt("fadeOutSeconds", 3);
            out.showBreathHints = o.optBoolean("showBreathHints", true);
        } catch (JSONException e) {
            // Reached when the text is not a JSON object; every field is then reset, including
            // ones already set above.
            out.resetToDefaults();
        }
    }
}
