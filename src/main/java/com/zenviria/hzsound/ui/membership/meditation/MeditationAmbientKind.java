/*
 * Maps each ambient background option to a stored key and a playback index, and resolves stored
 * keys back to constants.
 */
package com.zenviria.hzsound.ui.membership.meditation;

/**
 * 正念会话底噪类型：{@code key} 用于持久化，{@code brainwaveIndex} 为对应的播放类型索引。
 */
public enum MeditationAmbientKind {
    NONE(0, "none"),
    WHITE_NOISE(1, "white"),
    PINK_NOISE(2, "pink"),
    OCEAN(3, "ocean"),
    RAIN(4, "rain"),
    WIND(5, "wind"),
    EMBER(6, "ember");

    public final int brainwaveIndex;
    public final String key;

    MeditationAmbientKind(int brainwaveIndex, String key) {
        this.brainwaveIndex = brainwaveIndex;
        this.key = key;
    }

    public static MeditationAmbientKind fromKey(String k) {
        // An exact key match is tried first; the key forest maps to PINK_NOISE, and null or any
        // other unknown key yields WIND.
        for (MeditationAmbientKind k2 : values()) {
            if (k2.key.equals(k)) {
                return k2;
            }
        }
        if ("forest".equals(k)) {
            return PINK_NOISE;
        }
        return WIND;
    }
}
