/*
 * Holds the fixed table of named presets for the Lissajous screen. Each entry pairs whole-number
 * frequencies between 1 and 12, a phase in radians, a speed, a stroke width and an amplitude with
 * one of the built-in themes. The first FREE_PRESET_COUNT entries are open to non-VIP users, and
 * isPresetFreeForNonVip checks an index against both that count and the table length.
 */
package com.zenviria.hzsound.ui.laboratory.lissajous;

public final class LissajousPreset {
    public final String name;
    public final float freqX;
    public final float freqY;
    public final float phase;
    /**
     * Speeds in PRESETS range from 0.85 to 1.35.
     */
    public final float speed;
    public final float strokeWidth;
    /**
     * Amplitudes in PRESETS range from 0.82 to 0.91.
     */
    public final float amplitude;
    public final LissajousTheme theme;

    public LissajousPreset(String name,
                           float freqX,
                           float freqY,
                           float phase,
                           float speed,
                           float strokeWidth,
                           float amplitude,
                           LissajousTheme theme) {
        this.name = name;
        this.freqX = freqX;
        this.freqY = freqY;
        this.phase = phase;
        this.speed = speed;
        this.strokeWidth = strokeWidth;
        this.amplitude = amplitude;
        this.theme = theme;
    }

    /** 前 N 个预设非会员可用。 */
    public static final int FREE_PRESET_COUNT = 4;

    public static boolean isPresetFreeForNonVip(int index) {
        // Checking the table length as well means a free count larger than the table cannot mark
        // missing indices as free. Index 3 returns true, while 4 and -1 return false.
        return index >= 0 && index < FREE_PRESET_COUNT && index < PRESETS.length;
    }

    /**
     * Holds 21 presets. Their order matters, because an entry's index decides whether it is free.
     */
    public static final LissajousPreset[] PRESETS = {
        new LissajousPreset("蝴蝶", 5f, 4f, 1.2f, 1.1f, 4.5f, 0.88f, LissajousTheme.AURORA_PURPLE),
        new LissajousPreset("沙漏", 3f, 2f, (float) (Math.PI / 4), 0.9f, 4.0f, 0.85f, LissajousTheme.CYBER_BLUE),
        new LissajousPreset("花瓣", 6f, 5f, 0.8f, 1.15f, 5.0f, 0.90f, LissajousTheme.SUNSET_PINK),
        new LissajousPreset("无限环", 4f, 3f, (float) (Math.PI / 2), 1.0f, 4.0f, 0.82f, LissajousTheme.EMERALD_WAVE),
        new LissajousPreset("电子振荡", 7f, 6f, 1.5f, 1.35f, 3.5f, 0.86f, LissajousTheme.CYBER_BLUE),
        new LissajousPreset("对称花形", 8f, 7f, 1.0471976f, 0.85f, 4.2f, 0.90f, LissajousTheme.AURORA_PURPLE),
        new LissajousPreset("双纽结", 2f, 1f, (float) (Math.PI / 2), 1.0f, 4.0f, 0.84f, LissajousTheme.CYBER_BLUE),
        new LissajousPreset("三叶玫瑰", 3f, 1f, 0.35f, 1.05f, 4.8f, 0.90f, LissajousTheme.EMERALD_WAVE),
        new LissajousPreset("浪花", 5f, 3f, (float) (Math.PI / 4), 1.0f, 4.2f, 0.86f, LissajousTheme.CYBER_BLUE),
        new LissajousPreset("回旋", 7f, 4f, 1.1f, 1.2f, 4.0f, 0.87f, LissajousTheme.SUNSET_PINK),
        new LissajousPreset("十字星", 5f, 6f, 0.5235988f, 0.95f, 4.5f, 0.88f, LissajousTheme.AURORA_PURPLE),
        new LissajousPreset("波纹", 3f, 4f, (float) (Math.PI / 2), 1.0f, 4.2f, 0.85f, LissajousTheme.AURORA_PURPLE),
        new LissajousPreset("脉络", 9f, 7f, 1.0471976f, 1.1f, 3.8f, 0.89f, LissajousTheme.EMERALD_WAVE),
        new LissajousPreset("光影", 4f, 5f, 0.6f, 0.9f, 4.5f, 0.90f, LissajousTheme.SUNSET_PINK),
        new LissajousPreset("星云", 11f, 8f, 0.85f, 1.25f, 4.0f, 0.87f, LissajousTheme.AURORA_PURPLE),
        new LissajousPreset("星芒", 6f, 1f, (float) (Math.PI / 2), 0.88f, 5.0f, 0.83f, LissajousTheme.EMERALD_WAVE),
        new LissajousPreset("编织", 8f, 5f, 1.4f, 1.05f, 4.3f, 0.88f, LissajousTheme.SUNSET_PINK),
        new LissajousPreset("漩涡", 9f, 5f, 1.2566371f, 1.15f, 4.0f, 0.86f, LissajousTheme.CYBER_BLUE),
        new LissajousPreset("蕾丝", 10f, 9f, 0.7853982f, 0.92f, 4.4f, 0.91f, LissajousTheme.SUNSET_PINK),
        new LissajousPreset("极光束", 11f, 10f, 1.25f, 1.3f, 3.6f, 0.85f, LissajousTheme.AURORA_PURPLE),
        new LissajousPreset("量子环", 12f, 11f, 0.62831855f, 1.0f, 4.1f, 0.88f, LissajousTheme.CYBER_BLUE)
    };
}
