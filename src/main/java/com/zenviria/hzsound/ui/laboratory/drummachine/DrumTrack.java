/*
 * Holds one drum voice's mix settings and synthesis parameters, plus the static tables that the
 * engine, the synthesizer and the grid index by track position. Type constants 0..7 follow the
 * order of NAMES, EMOJIS, COLORS and COLORS_DIM. The engine creates track i with type i, so a
 * track's index is also its sound.
 */
package com.zenviria.hzsound.ui.laboratory.drummachine;

/**
 * Hz Drum Machine — 单音轨参数
 */
public class DrumTrack {

    public static final int KICK = 0;
    public static final int SNARE = 1;
    public static final int HIHAT_CLOSED = 2;
    public static final int HIHAT_OPEN = 3;
    public static final int TOM_HIGH = 4;
    public static final int TOM_LOW = 5;
    public static final int CLAP = 6;
    public static final int RIM = 7;

    public static final String[] NAMES = {
        "Kick", "Snare", "HH-C", "HH-O", "Tom H", "Tom L", "Clap", "Rim"
    };

    public static final String[] EMOJIS = {
        "🥁", "🪘", "🔔", "🔔", "🪘", "🪘", "👏", "🎵"
    };

    public static final int[] COLORS = {
        0xFFFF4136,   // Kick — 红
        0xFFFF851B,   // Snare — 橙
        0xFFFFDC00,   // HH-C — 黄
        0xFF2ECC40,   // HH-O — 绿
        0xFF0074D9,   // Tom High — 蓝
        0xFF7FDBFF,   // Tom Low — 浅蓝
        0xFFB10DC9,   // Clap — 紫
        0xFFF012BE,   // Rim — 粉
    };

    /**
     * Same RGB as COLORS with alpha 0x40, about 25% opacity.
     */
    public static final int[] COLORS_DIM = {
        0x40FF4136, 0x40FF851B, 0x40FFDC00, 0x402ECC40,
        0x400074D9, 0x407FDBFF, 0x40B10DC9, 0x40F012BE,
    };

    /**
     * Must equal the length of each table above, because loops over tracks index those tables by
     * track number.
     */
    public static final int TRACK_COUNT = 8;

    // ── 单音轨可调参数 ──
    public float volume = 1.0f;
    /**
     * Read by the play loop on its own thread at every step, so changes take effect on the next
     * step without a cache rebuild.
     */
    public boolean muted = false;
    public boolean solo = false;

    // 音色合成参数
    public float pitch;       // 音高（半音）
    /**
     * Sets the render length in seconds; 0.40 for the kick gives 17640 samples.
     */
    public float decay;       // 衰减时间（秒）
    public float noiseMix;    // 噪声混合 0~1
    public float filterFreq;  // 滤波频率
    public int type;

    /**
     * Starts from generic defaults, then overrides decay, noiseMix and filterFreq per type. pitch
     * stays 0, and an unknown type keeps the generic values.
     */
    public DrumTrack(int type) {
        this.type = type;
        this.pitch = 0f;
        this.decay = 0.3f;
        this.noiseMix = 0.5f;
        this.filterFreq = 8000f;
        // 各音色默认参数
        switch (type) {
            case KICK:        decay = 0.40f; noiseMix = 0.1f; filterFreq = 200f; break;
            case SNARE:       decay = 0.25f; noiseMix = 0.6f; filterFreq = 5000f; break;
            case HIHAT_CLOSED: decay = 0.08f; noiseMix = 0.9f; filterFreq = 10000f; break;
            case HIHAT_OPEN:  decay = 0.40f; noiseMix = 0.85f; filterFreq = 10000f; break;
            case TOM_HIGH:    decay = 0.30f; noiseMix = 0.05f; filterFreq = 3000f; break;
            case TOM_LOW:     decay = 0.35f; noiseMix = 0.05f; filterFreq = 1500f; break;
            case CLAP:        decay = 0.20f; noiseMix = 0.8f; filterFreq = 4000f; break;
            case RIM:         decay = 0.10f; noiseMix = 0.3f; filterFreq = 6000f; break;
        }
    }
}
