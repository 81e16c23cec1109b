/*
 * Maps an isochronic mode to a palette of five packed ARGB colours for the ring, glow, centre
 * background and edge background. forMode builds a new instance on each call.
 */
package com.zenviria.hzsound.ui.laboratory.isochronic;

/**
 * 等时音页面配色（圆环、辉光与背景）。
 */
public final class IsochronicTheme {

    /**
     * Colours are packed as 0xAARRGGBB ints. Ring and background entries are fully opaque, while
     * glow uses alpha 0x55 (85 of 255), so it is partly see-through.
     */
    public final int ringBright;
    public final int ringDim;
    public final int glow;
    public final int centerBg;
    public final int edgeBg;

    private IsochronicTheme(int ringBright, int ringDim, int glow, int centerBg, int edgeBg) {
        this.ringBright = ringBright;
        this.ringDim = ringDim;
        this.glow = glow;
        this.centerBg = centerBg;
        this.edgeBg = edgeBg;
    }

    /** 按模式返回配色，mode 为 null 时按 FOCUS 处理 */
    public static IsochronicTheme forMode(IsochronicMode mode) {
        // Several modes share one palette, e.g. MEDITATION and STROLL. FOCUS has no case of its
        // own and, like null, lands on the default branch.
        IsochronicMode m = mode != null ? mode : IsochronicMode.FOCUS;
        switch (m) {
            case MEDITATION:
            case STROLL:
                // edgeBg is opaque white in every palette, so only the centre background tints by
                // mode.
                return new IsochronicTheme(0xFF6E8AE8, 0xFFBEC8EC, 0x559CAEE8, 0xFFECEFFB, 0xFFFFFFFF);
            case RELAX:
            case NIGHT_REPOSE:
            case MICRO_BREAK:
                return new IsochronicTheme(0xFFA888E0, 0xFFD0C4EC, 0x55C0A8E8, 0xFFF2ECFB, 0xFFFFFFFF);
            case READING:
            case STEADY:
                return new IsochronicTheme(0xFF4FB8C8, 0xFFB8DCE0, 0x5588D0D8, 0xFFE8F4F4, 0xFFFFFFFF);
            case CREATIVE_FLOW:
            case FLOW_DEEP:
                return new IsochronicTheme(0xFFE8A868, 0xFFECCDB8, 0x55F0BC88, 0xFFFCF2E8, 0xFFFFFFFF);
            case UPLIFT:
                return new IsochronicTheme(0xFFE0C04A, 0xFFECE0B0, 0x55ECD068, 0xFFFCF6E8, 0xFFFFFFFF);
            case CUSTOM:
                return new IsochronicTheme(0xFF4FC8AC, 0xFFB0DCD2, 0x5588DCC4, 0xFFE8F6F2, 0xFFFFFFFF);
            default:
                return new IsochronicTheme(0xFF4FA8E8, 0xFFB8D4EC, 0x558AC8F0, 0xFFE6F1FC, 0xFFFFFFFF);
        }
    }
}
