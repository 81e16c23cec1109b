/*
 * Immutable bundle of the parameters one curve render needs. LissajousFrameRenderer reads it for
 * every GIF frame, so all frames share the same shape and colours while only the rotation changes.
 */
package com.zenviria.hzsound.ui.laboratory.lissajous;

/**
 * 渲染参数快照。
 */
public final class LissajousSnapshot {
    public final float freqX;
    public final float freqY;
    public final float phase;
    public final float amplitude;
    /**
     * Already in pixels; the renderer derives the glow width (×2.4) and blur radius (×1.4) from
     * it.
     */
    public final float strokeWidthPx;
    public final LissajousTheme theme;

    public LissajousSnapshot(float freqX, float freqY, float phase,
                             float amplitude, float strokeWidthPx,
                             LissajousTheme theme) {
        this.freqX = freqX;
        this.freqY = freqY;
        this.phase = phase;
        this.amplitude = amplitude;
        this.strokeWidthPx = strokeWidthPx;
        this.theme = theme;
    }
}
