/*
 * Defines colour sets for the Lissajous screen as ARGB ints: a background colour, a panel colour,
 * two text colours, a stroke-colour array for the curve gradient and a translucent glow colour.
 * The class declares four built-in instances, and ALL lists them in declaration order.
 */
package com.zenviria.hzsound.ui.laboratory.lissajous;

/**
 * 内置配色主题（4 套）。
 */
public final class LissajousTheme {
    public final String id;
    public final int backgroundColor;
    public final int panelColor;
    public final int textPrimary;
    public final int textSecondary;
    /**
     * The renderer needs at least one entry here. One colour gives a flat stroke, two give an even
     * sweep, and three put the middle colour at 45% of the sweep. Each built-in theme has three
     * colours.
     */
    public final int[] strokeColors;
    /**
     * Each built-in glow uses alpha 0x66, which the renderer raises by 40 before drawing.
     */
    public final int glowColor;

    public LissajousTheme(String id,
                          int backgroundColor,
                          int panelColor,
                          int textPrimary,
                          int textSecondary,
                          int[] strokeColors,
                          int glowColor) {
        this.id = id;
        this.backgroundColor = backgroundColor;
        this.panelColor = panelColor;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        // The array reference is stored as passed, so later changes to the caller's array show up
        // in the theme.
        this.strokeColors = strokeColors;
        this.glowColor = glowColor;
    }

    public static final LissajousTheme CYBER_BLUE = new LissajousTheme(
            "cyber_blue",
            0xFF0B1020, 0xFF121A30,
            0xFFE8EEFF, 0xFF8A9BB8,
            new int[]{0xFF00F5FF, 0xFF7B68EE, 0xFFFF2BD6},
            0x6600E5FF);

    public static final LissajousTheme AURORA_PURPLE = new LissajousTheme(
            "aurora_purple",
            0xFF12081E, 0xFF1C1230,
            0xFFF0E8FF, 0xFF9B8AB8,
            new int[]{0xFF9D4EDD, 0xFF5A189A, 0xFF00F0D8},
            0x669D4EDD);

    public static final LissajousTheme SUNSET_PINK = new LissajousTheme(
            "sunset_pink",
            0xFF1A0A12, 0xFF241018,
            0xFFFFE8F0, 0xFFB898A8,
            new int[]{0xFFFF6B9D, 0xFFFFA07A, 0xFFFFE066},
            0x66FF6B9D);

    public static final LissajousTheme EMERALD_WAVE = new LissajousTheme(
            "emerald_wave",
            0xFF061A14, 0xFF0E2820,
            0xFFE8FFF6, 0xFF78B8A0,
            new int[]{0xFF00FFAA, 0xFF00CC88, 0xFF66FFFF},
            0x6600FFAA);

    public static final LissajousTheme[] ALL = {
            CYBER_BLUE, AURORA_PURPLE, SUNSET_PINK, EMERALD_WAVE
    };
}
