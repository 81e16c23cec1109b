/*
 * Mutable holder for one brainwave session's settings, whose public fields are read and written
 * directly. The fields start at fixed values that need not match any mode's defaults.
 * applyModeDefaults replaces the mode, tone, volume, fade and length fields with the chosen mode's
 * values.
 */
package com.zenviria.hzsound.ui.laboratory.brainwave;

public final class BrainwaveSessionConfig {
    public BrainwaveMode mode = BrainwaveMode.ALPHA;
    public float baseFrequencyHz = 220f;
    public float beatOffsetHz = 10f;
    public float volume = 0.6f;
    public int fadeInMs = 3000;
    public int fadeOutMs = 2000;
    public int sessionMinutes = 15;
    public int ambientTypeIndex = 0;
    public float ambientVolume = 0.35f;

    /** Resets the session values to the defaults of the given mode; ambient settings are kept. */
    public void applyModeDefaults(BrainwaveMode m) {
        // mode is assigned before any default is read, so a null argument stores null here and
        // then throws on the next line.
        mode = m;
        baseFrequencyHz = m.defaultBaseHz;
        beatOffsetHz = m.defaultBeatHz;
        volume = m.defaultVolume;
        fadeInMs = m.defaultFadeInMs;
        fadeOutMs = m.defaultFadeOutMs;
        sessionMinutes = m.defaultSessionMinutes;
    }
}
