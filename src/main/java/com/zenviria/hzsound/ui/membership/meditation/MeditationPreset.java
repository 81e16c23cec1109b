/*
 * Defines the fixed meditation presets, each bundling a breathing pattern, an ambient layer, chime
 * and soft-tone switches and a duration in minutes. A config keeps only the preset's id: fromId
 * turns it back into a constant and titleRes gives its display string. applyTo copies the preset's
 * session fields into a config and leaves volumes, fade times and breath hints untouched, so
 * switching presets keeps the user's mix.
 */
package com.zenviria.hzsound.ui.membership.meditation;

import com.zenviria.hzsound.R;

/**
 * 冥想预设：节律 + 底层 + 提示。
 */
public enum MeditationPreset {

    /**
     * The arguments are id, chimeAtStart, pattern, ambient, softFrequencyOn, chimeEnabled,
     * chimeAtEnd and durationMin, so chimeAtStart comes second. Ids 0 to 2 are the presets the
     * free tier allows.
     */
    EMPTY_SIT(0, true, BreathingPattern.pattern4262(), MeditationAmbientKind.WIND, true, true, true, 10),
    BREATH_MEDITATION(1, true, BreathingPattern.pattern4244(), MeditationAmbientKind.NONE, true, true, true, 5),
    NIGHT_RELAX(2, false, BreathingPattern.pattern4262(), MeditationAmbientKind.RAIN, true, true, true, 15),
    QUIET_COMPANION(3, true, BreathingPattern.pattern55(), MeditationAmbientKind.PINK_NOISE, true, true, true, 20),
    MORNING_GLOW(4, true, BreathingPattern.pattern4244(), MeditationAmbientKind.WIND, true, true, true, 5),
    DEEP_CURRENT(5, false, BreathingPattern.pattern6262(), MeditationAmbientKind.OCEAN, true, true, true, 15),
    EMBER_WARM(6, true, BreathingPattern.pattern4262(), MeditationAmbientKind.EMBER, true, true, true, 10),
    /**
     * chimeEnabled is false here, and the engine's start chime also needs chimeEnabled, so this
     * preset's session starts without one.
     */
    PINK_NAP(7, false, BreathingPattern.pattern55(), MeditationAmbientKind.PINK_NOISE, true, false, true, 8),
    BOX_FOCUS(8, true, BreathingPattern.pattern5555(), MeditationAmbientKind.NONE, true, true, true, 10),
    RAIN_WALK(9, true, BreathingPattern.pattern3363(), MeditationAmbientKind.RAIN, true, true, true, 12);

    /**
     * Ids must stay unique and unchanged: configs save them to JSON and fromId matches on them.
     */
    public final int id;
    public final boolean chimeAtStart;
    /**
     * applyTo hands configs a rebuilt pattern, never this instance.
     */
    public final BreathingPattern pattern;
    public final MeditationAmbientKind ambient;
    public final boolean softFrequencyOn;
    public final boolean chimeEnabled;
    public final boolean chimeAtEnd;
    public final int durationMin;

    MeditationPreset(int id, boolean chimeAtStart, BreathingPattern pattern, MeditationAmbientKind ambient,
                     boolean softFrequencyOn, boolean chimeEnabled, boolean chimeAtEnd, int durationMin) {
        this.id = id;
        this.chimeAtStart = chimeAtStart;
        this.pattern = pattern;
        this.ambient = ambient;
        this.softFrequencyOn = softFrequencyOn;
        this.chimeEnabled = chimeEnabled;
        this.chimeAtEnd = chimeAtEnd;
        this.durationMin = durationMin;
    }

    /**
     * A linear search over all constants; an unknown id, such as 42, returns null, which callers
     * must handle.
     */
    public static MeditationPreset fromId(int id) {
        for (MeditationPreset p : values()) {
            if (p.id == id) return p;
        }
        return null;
    }

    public int titleRes() {
        switch (this) {
            case EMPTY_SIT:
                return R.string.meditation_preset_empty_sit;
            case BREATH_MEDITATION:
                return R.string.meditation_preset_breath;
            case NIGHT_RELAX:
                return R.string.meditation_preset_night;
            case QUIET_COMPANION:
                return R.string.meditation_preset_companion;
            case MORNING_GLOW:
                return R.string.meditation_preset_morning_glow;
            case DEEP_CURRENT:
                return R.string.meditation_preset_deep_current;
            case EMBER_WARM:
                return R.string.meditation_preset_ember_warm;
            case PINK_NAP:
                return R.string.meditation_preset_pink_nap;
            case BOX_FOCUS:
                return R.string.meditation_preset_box_focus;
            case RAIN_WALK:
                return R.string.meditation_preset_rain_walk;
            // Unreachable while every constant has a case; it falls back to the first preset's
            // title.
            default:
                return R.string.meditation_preset_empty_sit;
        }
    }

    /**
     * Only these eight fields change, so volumes, fade times and showBreathHints survive a preset
     * switch.
     */
    public void applyTo(MeditationConfig c) {
        c.presetId = id;
        c.pattern = new BreathingPattern(pattern.inhaleSec, pattern.holdInSec, pattern.exhaleSec, pattern.holdOutSec);
        c.ambientKind = ambient;
        c.softFrequencyEnabled = softFrequencyOn;
        c.chimeEnabled = chimeEnabled;
        c.chimeAtStart = chimeAtStart;
        c.chimeAtEnd = chimeAtEnd;
        c.durationMinutes = durationMin;
    }
}
