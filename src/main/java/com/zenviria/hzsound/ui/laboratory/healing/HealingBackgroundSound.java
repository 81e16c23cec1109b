/*
 * Enumerates the background layers mixed under the tone, each with a display label and a default
 * volume level.
 */
package com.zenviria.hzsound.ui.laboratory.healing;

/**
 * 背景音
 */
public enum HealingBackgroundSound {
    NONE("无", 0.0f),
    RAIN("雨声", 0.15f),
    STREAM("溪流", 0.13f),
    SINGING_BOWL("颂钵", 0.12f),
    WHITE_NOISE("白噪音", 0.10f),
    PINK_NOISE("粉红噪音", 0.10f),
    BROWN_NOISE("棕色噪音", 0.10f),
    WIND("风声", 0.12f),
    CRICKET("虫鸣", 0.10f),
    HEARTBEAT("心跳", 0.12f);

    public final String name;
    public final float defaultVolume;

    HealingBackgroundSound(String name, float defaultVolume) {
        this.name = name;
        this.defaultVolume = defaultVolume;
    }

    /**
     * True only for NONE and RAIN.
     */
    public boolean isFree() {
        return this == NONE || this == RAIN;
    }
}
