/*
 * Holds a fixed, ordered table of named presets. Each preset names a BrainwaveMode plus its own
 * base frequency, beat and session length, which may differ from the mode's defaults: the relax
 * preset runs 10 minutes while ALPHA defaults to 15. The constructor is private, so the PRESETS
 * entries are the only instances. Whether a preset is free is decided purely by its array
 * position, through isPresetFreeForNonVip.
 */
package com.zenviria.hzsound.ui.laboratory.brainwave;

import com.zenviria.hzsound.R;

/** 脑波预设列表；前 FREE_PRESET_COUNT 个对非会员开放，其余为 VIP 专属 */
public final class BrainwavePreset {
    public final int nameRes;
    public final BrainwaveMode mode;
    public final float baseHz;
    public final float beatHz;
    public final int sessionMin;

    private BrainwavePreset(int nameRes, BrainwaveMode mode, float baseHz, float beatHz, int sessionMin) {
        this.nameRes = nameRes;
        this.mode = mode;
        this.baseHz = baseHz;
        this.beatHz = beatHz;
        this.sessionMin = sessionMin;
    }

    /** 未开通会员时仅前 N 个预设可用 */
    public static final int FREE_PRESET_COUNT = 3;

    /**
     * Index 2 returns true, while 3 or -1 return false. The length check also stops indices past
     * the end of a shorter array from counting as free.
     */
    public static boolean isPresetFreeForNonVip(int index) {
        return index >= 0 && index < FREE_PRESET_COUNT && index < PRESETS.length;
    }

    /**
     * Order matters, because moving an entry into the first three positions makes it free. Of the
     * 17 entries, 14 are VIP-only. Every base (176 to 255 Hz) and beat (4.5 to 22 Hz) lies inside
     * the ranges that BinauralBeatPlayer's setters clamp to.
     */
    public static final BrainwavePreset[] PRESETS = {
            new BrainwavePreset(R.string.brainwave_preset_relax, BrainwaveMode.ALPHA, 220f, 10f, 10),
            new BrainwavePreset(R.string.brainwave_preset_focus, BrainwaveMode.BETA, 240f, 18f, 20),
            new BrainwavePreset(R.string.brainwave_preset_meditate, BrainwaveMode.THETA, 200f, 6f, 15),
            new BrainwavePreset(R.string.brainwave_preset_night, BrainwaveMode.THETA, 180f, 5f, 20),
            new BrainwavePreset(R.string.brainwave_preset_afternoon, BrainwaveMode.ALPHA, 210f, 8f, 15),
            new BrainwavePreset(R.string.brainwave_preset_morning, BrainwaveMode.BETA, 232f, 16f, 12),
            new BrainwavePreset(R.string.brainwave_preset_calm, BrainwaveMode.ALPHA, 218f, 11f, 18),
            new BrainwavePreset(R.string.brainwave_preset_bedtime, BrainwaveMode.THETA, 182f, 5f, 22),
            new BrainwavePreset(R.string.brainwave_preset_read, BrainwaveMode.ALPHA, 214f, 9f, 25),
            new BrainwavePreset(R.string.brainwave_preset_power_nap, BrainwaveMode.THETA, 188f, 5.5f, 12),
            new BrainwavePreset(R.string.brainwave_preset_create, BrainwaveMode.BETA, 248f, 20f, 25),
            new BrainwavePreset(R.string.brainwave_preset_stroll, BrainwaveMode.ALPHA, 205f, 7f, 18),
            new BrainwavePreset(R.string.brainwave_preset_night_read, BrainwaveMode.BETA, 228f, 14f, 30),
            new BrainwavePreset(R.string.brainwave_preset_deep_calm, BrainwaveMode.THETA, 176f, 4.5f, 20),
            new BrainwavePreset(R.string.brainwave_preset_sprint, BrainwaveMode.BETA, 255f, 22f, 15),
            new BrainwavePreset(R.string.brainwave_preset_soft_wake, BrainwaveMode.ALPHA, 225f, 12f, 10),
            new BrainwavePreset(R.string.brainwave_preset_long_focus, BrainwaveMode.BETA, 238f, 17f, 45),
    };
}
