/*
 * Decides whether a preset id, breathing pattern or ambient kind is open to non-VIP users, using
 * fixed limits.
 */
package com.zenviria.hzsound.ui.membership.meditation;

/**
 * 非 VIP 可用的预设、节律与背景层范围。
 */
public final class MeditationFreeTier {

    /** 免费档可见的预设数量（id 0..FREE_PRESET_MAX_ID） */
    public static final int FREE_PRESET_COUNT = 3;
    public static final int FREE_PRESET_MAX_ID = 2;
    /** 免费档节律选择项数量 */
    public static final int FREE_PATTERN_SPINNER_COUNT = 2;

    private MeditationFreeTier() {
    }

    public static boolean isPatternAllowedForFreeTier(BreathingPattern p) {
        String enc = p.encode();
        // Patterns are compared by their encoded form, so one built with the same values as
        // pattern4244 or pattern4262 passes even when it is a different object.
        return enc.equals(BreathingPattern.pattern4244().encode())
                || enc.equals(BreathingPattern.pattern4262().encode());
    }

    public static boolean isAmbientKindAllowedForFreeTier(MeditationAmbientKind k) {
        // Only NONE is free; every actual ambient layer needs VIP.
        return k == MeditationAmbientKind.NONE;
    }

    public static boolean isPresetIdAllowedForFreeTier(int presetId) {
        // Ids 0, 1 and 2 pass; negative ids and ids of 3 or more do not.
        return presetId >= 0 && presetId <= FREE_PRESET_MAX_ID;
    }
}
