/*
 * Lists the ambient sounds, each with a stable index and a display label. The index is what
 * AmbientTrackPlayer switches on: 1 to 6 select a generator, and OFF's 0 produces silence.
 */
package com.zenviria.hzsound.ui.laboratory.brainwave;

public enum AmbientSoundType {
    OFF(0, "关闭"),
    /** 均匀白噪音 */
    WHITE_NOISE(1, "白噪音"),
    /** 粉噪音（低频柔和，与白噪音区分） */
    PINK_NOISE(2, "粉噪音"),
    /** 褐噪音（低频洪流感） */
    BROWN_NOISE(3, "褐噪音"),
    /** 雨声：滤波噪声 + 大雨波动 */
    RAIN(4, "雨声"),
    /** 微风：缓慢起伏的低频风声 */
    BREEZE(5, "微风"),
    /** 篝火：低频轰鸣 + 噼啪声 */
    EMBER(6, "篝火");

    public final int index;
    public final String displayName;

    AmbientSoundType(int index, String displayName) {
        this.index = index;
        this.displayName = displayName;
    }

    /** 除「关闭」外的环境音需会员 */
    public boolean isVipExclusive() {
        return this != OFF;
    }

    /**
     * Searches linearly by index; any value with no match, such as -1 or 7, falls back to OFF.
     */
    public static AmbientSoundType fromIndex(int index) {
        for (AmbientSoundType t : values()) {
            if (t.index == index) return t;
        }
        return OFF;
    }
}
