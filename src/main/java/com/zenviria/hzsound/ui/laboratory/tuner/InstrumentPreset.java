/*
 * Fixed tuning presets, each pairing a display name and emoji with parallel arrays in which
 * noteNames[i] labels the frequency in Hz at frequencies[i]; CUSTOM has empty arrays, so it offers
 * no fixed target notes.
 */
package com.zenviria.hzsound.ui.laboratory.tuner;

/**
 * 常见乐器预设
 */
public enum InstrumentPreset {
    GUITAR("吉他", "🎸", new String[]{"E2", "A2", "D3", "G3", "B3", "E4"}, new float[]{82.41f, 110.0f, 146.83f, 196.0f, 246.94f, 329.63f}),
    BASS("贝斯", "🎸", new String[]{"E1", "A1", "D2", "G2"}, new float[]{41.20f, 55.0f, 73.42f, 98.0f}),
    VIOLIN("小提琴", "🎻", new String[]{"G3", "D4", "A4", "E5"}, new float[]{196.0f, 293.66f, 440.0f, 659.25f}),
    UKULELE("尤克里里", "🪕", new String[]{"G4", "C4", "E4", "A4"}, new float[]{392.00f, 261.63f, 329.63f, 440.00f}),
    PIANO("钢琴", "🎹", new String[]{"A4"}, new float[]{440.0f}),
    CUSTOM("自动", "🎵", new String[0], new float[0]);

    public final String name;
    public final String emoji;
    /**
     * The arrays are not sorted by pitch (UKULELE goes 392 Hz, then down to 261.63 Hz), and as
     * public final arrays their contents can still be written, which changes the shared enum
     * constant.
     */
    public final String[] noteNames;
    public final float[] frequencies;

    InstrumentPreset(String name, String emoji, String[] noteNames, float[] frequencies) {
        this.name = name;
        this.emoji = emoji;
        this.noteNames = noteNames;
        this.frequencies = frequencies;
    }
}
