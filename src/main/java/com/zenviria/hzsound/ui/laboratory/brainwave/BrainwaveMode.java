/*
 * Defines three brainwave modes. Each bundles defaults for a session: base and beat frequency in
 * Hz, session length in minutes, fade-in and fade-out in ms, volume, and a visual speed factor.
 */
package com.zenviria.hzsound.ui.laboratory.brainwave;

public enum BrainwaveMode {
    /**
     * Arguments are positional: BETA means a base of 240 Hz, a beat of 18 Hz, 20 minutes, a 2000
     * ms fade-in and fade-out, volume 0.6 and visual speed 1.35.
     */
    ALPHA(220f, 10f, 15, 3000, 2000, 0.6f, 1.0f),
    BETA(240f, 18f, 20, 2000, 2000, 0.6f, 1.35f),
    THETA(200f, 6f, 15, 4000, 2000, 0.55f, 0.65f);

    public final float defaultBaseHz;
    public final float defaultBeatHz;
    public final int defaultSessionMinutes;
    public final int defaultFadeInMs;
    public final int defaultFadeOutMs;
    public final float defaultVolume;
    /** 可视化相位推进速度系数（β最快 → θ最慢） */
    public final float visualSpeed;

    BrainwaveMode(float defaultBaseHz, float defaultBeatHz, int defaultSessionMinutes,
                  int defaultFadeInMs, int defaultFadeOutMs, float defaultVolume, float visualSpeed) {
        this.defaultBaseHz = defaultBaseHz;
        this.defaultBeatHz = defaultBeatHz;
        this.defaultSessionMinutes = defaultSessionMinutes;
        this.defaultFadeInMs = defaultFadeInMs;
        this.defaultFadeOutMs = defaultFadeOutMs;
        this.defaultVolume = defaultVolume;
        this.visualSpeed = visualSpeed;
    }
}
