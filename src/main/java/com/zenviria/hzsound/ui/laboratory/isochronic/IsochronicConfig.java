/*
 * Holds the mutable parameters for an isochronic session: carrier and pulse rates in Hz, waveform,
 * volume, duty, fade times in milliseconds and session length in minutes. applyModeDefaults writes
 * a fixed parameter set for each named mode. The preset methods either delegate to it, delegate
 * and then adjust one field, or write every field themselves. All fields are public, so outside
 * code can change any value after a preset without the mode field changing to match.
 */
package com.zenviria.hzsound.ui.laboratory.isochronic;

public final class IsochronicConfig {
    /**
     * A new instance starts on FOCUS with values close to, but not the same as,
     * applyModeDefaults(FOCUS): duty starts at 0.45 here rather than 0.42.
     */
    public IsochronicMode mode = IsochronicMode.FOCUS;
    public float carrierHz = 220f;
    /** 脉冲率 Hz */
    public float pulseHz = 14f;
    public WaveformType waveform = WaveformType.SQUARE;
    public float volume = 0.6f;
    /** 占空比 */
    public float duty = 0.45f;
    public int fadeInMs = 2000;
    public int fadeOutMs = 2000;
    /** 分钟 */
    public int sessionMinutes = 20;

    public void applyModeDefaults(IsochronicMode m) {
        // A null mode is treated as CUSTOM. CUSTOM falls through to the default branch, which
        // leaves every other field as it was, so only the mode field changes.
        mode = m != null ? m : IsochronicMode.CUSTOM;
        switch (mode) {
            // Every named mode case sets all eight parameter fields, so the result never depends
            // on prior values.
            case FOCUS:
                carrierHz = 220f;
                pulseHz = 14f;
                waveform = WaveformType.SQUARE;
                volume = 0.6f;
                duty = 0.42f;
                fadeInMs = 2000;
                fadeOutMs = 2000;
                sessionMinutes = 20;
                break;
            case MEDITATION:
                carrierHz = 180f;
                pulseHz = 7f;
                waveform = WaveformType.SINE;
                volume = 0.55f;
                duty = 0.5f;
                fadeInMs = 3000;
                fadeOutMs = 2500;
                sessionMinutes = 15;
                break;
            case RELAX:
                carrierHz = 200f;
                pulseHz = 9f;
                waveform = WaveformType.SOFT_PULSE;
                volume = 0.5f;
                duty = 0.55f;
                fadeInMs = 3000;
                fadeOutMs = 3000;
                sessionMinutes = 10;
                break;
            case NIGHT_REPOSE:
                carrierHz = 185f;
                pulseHz = 6f;
                waveform = WaveformType.SINE;
                volume = 0.48f;
                duty = 0.52f;
                fadeInMs = 3500;
                fadeOutMs = 4000;
                sessionMinutes = 25;
                break;
            case READING:
                carrierHz = 230f;
                pulseHz = 11f;
                waveform = WaveformType.TRIANGLE;
                volume = 0.57f;
                duty = 0.44f;
                fadeInMs = 2000;
                fadeOutMs = 2500;
                sessionMinutes = 30;
                break;
            case CREATIVE_FLOW:
                carrierHz = 245f;
                pulseHz = 17f;
                waveform = WaveformType.SQUARE;
                volume = 0.62f;
                duty = 0.4f;
                fadeInMs = 1500;
                fadeOutMs = 2000;
                sessionMinutes = 25;
                break;
            case UPLIFT:
                carrierHz = 280f;
                pulseHz = 18f;
                waveform = WaveformType.SQUARE;
                volume = 0.58f;
                duty = 0.38f;
                fadeInMs = 1500;
                fadeOutMs = 2000;
                sessionMinutes = 15;
                break;
            case STEADY:
                carrierHz = 215f;
                pulseHz = 10f;
                waveform = WaveformType.TRIANGLE;
                volume = 0.54f;
                duty = 0.45f;
                fadeInMs = 2000;
                fadeOutMs = 2000;
                sessionMinutes = 20;
                break;
            case STROLL:
                carrierHz = 190f;
                pulseHz = 5.5f;
                waveform = WaveformType.SINE;
                volume = 0.46f;
                duty = 0.55f;
                fadeInMs = 3500;
                fadeOutMs = 4000;
                sessionMinutes = 20;
                break;
            case MICRO_BREAK:
                carrierHz = 225f;
                pulseHz = 12f;
                waveform = WaveformType.SQUARE;
                volume = 0.52f;
                duty = 0.43f;
                fadeInMs = 1500;
                fadeOutMs = 1500;
                sessionMinutes = 8;
                break;
            // Across the named modes, carriers run from 180 to 280 Hz, pulse rates from 5.5 Hz
            // (STROLL) to 18 Hz (UPLIFT), and sessions from 8 minutes (this mode) to 30 minutes.
            case FLOW_DEEP:
                carrierHz = 250f;
                pulseHz = 15f;
                waveform = WaveformType.TRIANGLE;
                volume = 0.60f;
                duty = 0.41f;
                fadeInMs = 2500;
                fadeOutMs = 2500;
                sessionMinutes = 30;
                break;
            case CUSTOM:
            default:
                break;
        }
    }

    /** 基于模式默认参数的预设 */
    public void presetDeepFocus() { applyModeDefaults(IsochronicMode.FOCUS); }
    public void presetQuietMeditation() { applyModeDefaults(IsochronicMode.MEDITATION); }
    public void presetSoftRelax() { applyModeDefaults(IsochronicMode.RELAX); }
    /**
     * Overrides the session length after delegating, so it runs 15 minutes instead of
     * NIGHT_REPOSE's 25. The order matters, since applying the defaults last would restore 25.
     */
    public void presetNightCalm() { applyModeDefaults(IsochronicMode.NIGHT_REPOSE); sessionMinutes = 15; }
    public void presetReadingTime() { applyModeDefaults(IsochronicMode.READING); }
    public void presetCreativeStudio() { applyModeDefaults(IsochronicMode.CREATIVE_FLOW); }
    public void presetMorningBright() { applyModeDefaults(IsochronicMode.UPLIFT); }
    /**
     * Labels the config RELAX but writes its own values, such as a 5.5 Hz pulse instead of RELAX's
     * 9 Hz. Calling applyModeDefaults(mode) afterwards would therefore not reproduce this preset.
     */
    public void presetBedtimeWindDown() {
        mode = IsochronicMode.RELAX;
        carrierHz = 195f;
        pulseHz = 5.5f;
        waveform = WaveformType.SOFT_PULSE;
        volume = 0.45f;
        duty = 0.58f;
        fadeInMs = 4000;
        fadeOutMs = 4500;
        sessionMinutes = 20;
    }
    /**
     * Same pattern under FOCUS: a 12 Hz pulse, triangle wave and 25 minutes, rather than FOCUS's
     * 14 Hz, square wave and 20 minutes.
     */
    public void presetStudyRhythm() {
        mode = IsochronicMode.FOCUS;
        carrierHz = 210f;
        pulseHz = 12f;
        waveform = WaveformType.TRIANGLE;
        volume = 0.56f;
        duty = 0.43f;
        fadeInMs = 2000;
        fadeOutMs = 2000;
        sessionMinutes = 25;
    }
    /**
     * Marks the config CUSTOM, so a later applyModeDefaults(CUSTOM) keeps these values untouched.
     * The session lasts only 5 minutes.
     */
    public void presetExperiment() {
        mode = IsochronicMode.CUSTOM;
        carrierHz = 240f;
        pulseHz = 16f;
        waveform = WaveformType.SQUARE;
        volume = 0.55f;
        duty = 0.42f;
        fadeInMs = 2000;
        fadeOutMs = 2000;
        sessionMinutes = 5;
    }
    public void presetSteadyFocus() { applyModeDefaults(IsochronicMode.STEADY); }
    public void presetAfternoonStroll() { applyModeDefaults(IsochronicMode.STROLL); }
    public void presetMicroSession() { applyModeDefaults(IsochronicMode.MICRO_BREAK); }
    public void presetFlowLong() { applyModeDefaults(IsochronicMode.FLOW_DEEP); }

    /** 自定义模式下的预设 */
    public void presetQuickEnergize() {
        // CUSTOM presets set every field directly, since applyModeDefaults has no values of its
        // own for CUSTOM.
        mode = IsochronicMode.CUSTOM;
        carrierHz = 270f;
        pulseHz = 19f;
        waveform = WaveformType.SQUARE;
        volume = 0.57f;
        duty = 0.39f;
        fadeInMs = 1200;
        fadeOutMs = 1500;
        sessionMinutes = 10;
    }
    /**
     * Slow 8 Hz sine pulse with equal 2.5 s fades and a 5-minute session, the same length as
     * presetExperiment.
     */
    public void presetWarmUpGentle() {
        mode = IsochronicMode.CUSTOM;
        carrierHz = 200f;
        pulseHz = 8f;
        waveform = WaveformType.SINE;
        volume = 0.48f;
        duty = 0.48f;
        fadeInMs = 2500;
        fadeOutMs = 2500;
        sessionMinutes = 5;
    }
}
