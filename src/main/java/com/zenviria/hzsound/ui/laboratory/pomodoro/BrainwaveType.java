/*
 * Fixed catalog of brainwave presets, each combining audio values (beat and carrier frequency),
 * display values (name, emoji, hex color, description), an isVipOnly flag, and four wave-drawing
 * parameters read by BrainwaveCardView. Across the constants, a higher beatHz always pairs with
 * more waveCycles, faster waveSpeed, lower waveAmpFactor and a thinner waveStrokeWidth, so faster
 * beats look denser and quicker. The constants are listed in declaration order, not sorted by
 * frequency.
 */
package com.zenviria.hzsound.ui.laboratory.pomodoro;

import android.graphics.Color;

public enum BrainwaveType {
    BETA("Beta 波", "🎯", 20f, 220f, "#4A90E2", "清醒专注 · 活跃思维", false, 5f, 0.6f, 0.12f, 1.5f),
    SMR("SMR 波", "🧘", 14f, 215f, "#26A69A", "镇定专注 · 平静集中", false, 4.5f, 0.65f, 0.1f, 1.7f),
    ALPHA("Alpha 波", "☕", 10f, 210f, "#34C759", "放松清醒 · 创意灵感", false, 3f, 1.0f, 0.07f, 2.0f),
    LAMBDA("Lambda 波", "🔮", 100f, 250f, "#E91E63", "超意识 · 高维觉醒", true, 8f, 0.3f, 0.2f, 0.8f),
    HYPER_GAMMA("Hyper-Gamma", "✨", 80f, 245f, "#FF5722", "超越冥想 · 灵感爆发", true, 7f, 0.35f, 0.18f, 0.9f),
    GAMMA("Gamma 波", "⚡", 40f, 240f, "#FF6B35", "高级认知 · 峰值专注", true, 6f, 0.4f, 0.16f, 1.0f),
    SIGMA("Sigma 波", "💡", 12f, 212f, "#7E57C2", "记忆巩固 · 学习强化", true, 4f, 0.7f, 0.09f, 1.8f),
    SCHUMANN("舒曼波", "🌍", 7.83f, 207f, "#8D6E63", "舒曼共振 · 接地放松", true, 2.4f, 1.1f, 0.06f, 2.2f),
    THETA("Theta 波", "🌿", 6f, 200f, "#9B59B6", "深度冥想 · 潜意识", true, 1.8f, 1.4f, 0.04f, 2.5f),
    DELTA("Delta 波", "😴", 2f, 180f, "#5C6BC0", "深度放松 · 助眠", true, 1f, 1.8f, 0.02f, 3f),
    EPSILON("Epsilon 波", "🌙", 0.5f, 175f, "#3F51B5", "极深层冥想 · 灵性修复", true, 0.6f, 2.0f, 0.01f, 3.5f);

    public final String name;
    public final String emoji;
    public final float beatHz;
    public final float carrierHz;
    public final String primaryColor;
    public final String desc;
    public final boolean isVipOnly;
    /**
     * Number of full sine periods drawn across the card width.
     */
    public final float waveCycles;
    public final float waveAmpFactor;
    /**
     * Radians added to the wave phase on each animation frame.
     */
    public final float waveSpeed;
    /**
     * Stroke width in dp, converted to pixels by the card view.
     */
    public final float waveStrokeWidth;

    BrainwaveType(String name, String emoji, float beatHz, float carrierHz,
                  String primaryColor, String desc, boolean isVipOnly,
                  float waveCycles, float waveAmpFactor, float waveSpeed, float waveStrokeWidth) {
        this.name = name;
        this.emoji = emoji;
        this.beatHz = beatHz;
        this.carrierHz = carrierHz;
        this.primaryColor = primaryColor;
        this.desc = desc;
        this.isVipOnly = isVipOnly;
        this.waveCycles = waveCycles;
        this.waveAmpFactor = waveAmpFactor;
        this.waveSpeed = waveSpeed;
        this.waveStrokeWidth = waveStrokeWidth;
    }

    /**
     * Parsed on each call; each constant stores its color in "#RRGGBB" form, which
     * Color.parseColor accepts.
     */
    public int getPrimaryColorInt() {
        return Color.parseColor(primaryColor);
    }

    /**
     * Whole beats of 10 or more print as integers, other beats of 1 or more get one decimal, and
     * sub-1 beats get two: 20 gives "20Hz", 6 gives "6.0Hz", 7.83 gives "7.8Hz", 0.5 gives
     * "0.50Hz".
     */
    public String getHzLabel() {
        if (beatHz >= 10 && beatHz == (int) beatHz) {
            return (int) beatHz + "Hz";
        } else if (beatHz >= 1) {
            return String.format("%.1fHz", beatHz);
        } else {
            return String.format("%.2fHz", beatHz);
        }
    }
}
