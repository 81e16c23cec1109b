package com.zenviria.hzsound.ui.laboratory.creative.doodle;

/**
 * 音色模式枚举
 */
public enum SoundMode {
    /** 纯音 */
    PURE,
    /** 柔音 */
    SOFT,
    /** 颤音 */
    VIBRATO,
    /** 三角波 */
    TRIANGLE,
    /** 笛音 */
    FLUTE,

    // ---- VIP 音色 ----
    /** 合成电子音 */
    SYNTH,
    /** 氛围噪声 */
    NOISE,
    /** 合唱效果 */
    CHORUS,
    /** 失真音色 */
    DISTORTION,
    /** 钟琴音色 */
    BELL,
    /** 管风琴 */
    ORGAN,
    /** 竖琴音色 */
    HARP,
    /** 方波音色 */
    SQUARE,
    /** 钢琴音色 */
    PIANO,
    /** 吉他音色 */
    GUITAR,
    /** 贝斯音色 */
    BASS;

    /**
     * 是否需要 VIP 权限
     */
    public boolean isVipOnly() {
        // Only these five modes are free. Any mode added to the enum is VIP-only unless it is
        // listed here.
        switch (this) {
            case PURE:
            case SOFT:
            case VIBRATO:
            case TRIANGLE:
            case FLUTE:
                return false;
            default:
                return true;
        }
    }
}
