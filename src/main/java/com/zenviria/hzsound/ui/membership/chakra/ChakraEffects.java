/*
 * Holds the effect options for chakra playback as enums, plus fixed parameter tables that
 * ChakraEffectsProcessor turns into buffer lengths and gains. The NONE presets keep valid delay
 * times but set wet to 0, so switching an effect off only fades its level and does not change its
 * timing. rhythmGapSeconds scales a base gap by a mode-dependent factor taken from a 0..1 roll.
 */
package com.zenviria.hzsound.ui.membership.chakra;

import androidx.annotation.NonNull;

public final class ChakraEffects {

    private ChakraEffects() {}

    public enum BinauralMode {
        OFF(0f),
        DELTA(2f),
        THETA(6f),
        ALPHA(10f);

        /**
         * Value carried by each mode; OFF is 0.
         */
        public final float beatHz;

        BinauralMode(float beatHz) {
            this.beatHz = beatHz;
        }
    }

    public enum Ambience {
        STREAM,
        WIND,
        FIRE,
        CRICKETS
    }

    public enum ReverbPreset {
        NONE,
        QUIET_ROOM,
        VALLEY,
        TEMPLE_HALL
    }

    public enum DelayPreset {
        NONE,
        MEDITATION_ECHO
    }

    public enum RhythmMode {
        SLOW,
        MEDIUM,
        FAST,
        ZEN_RANDOM
    }

    public static final class ReverbParams {
        /**
         * Always four values in milliseconds, one per comb filter; the processor reads indices 0
         * to 3.
         */
        public final float[] combDelaysMs;
        public final float feedback;
        public final float damping;
        public final float wet;

        ReverbParams(float[] combDelaysMs, float feedback, float damping, float wet) {
            this.combDelaysMs = combDelaysMs;
            this.feedback = feedback;
            this.damping = damping;
            this.wet = wet;
        }
    }

    public static final class DelayParams {
        public final float delayMs;
        public final float feedback;
        public final float wet;

        DelayParams(float delayMs, float feedback, float wet) {
            this.delayMs = delayMs;
            this.feedback = feedback;
            this.wet = wet;
        }
    }

    @NonNull
    public static ReverbParams reverbParams(@NonNull ReverbPreset preset) {
        switch (preset) {
            case QUIET_ROOM:
                return new ReverbParams(new float[]{29.7f, 37.1f, 41.1f, 43.7f}, 0.70f, 0.35f, 0.16f);
            case VALLEY:
                return new ReverbParams(new float[]{50.0f, 56.3f, 61.7f, 68.3f}, 0.80f, 0.25f, 0.26f);
            case TEMPLE_HALL:
                return new ReverbParams(new float[]{62.3f, 69.7f, 74.9f, 79.3f}, 0.87f, 0.45f, 0.34f);
            case NONE:
            default:
                // Reuses the QUIET_ROOM timings with wet 0, so an unknown preset falls back to
                // silent reverb.
                return new ReverbParams(new float[]{29.7f, 37.1f, 41.1f, 43.7f}, 0.70f, 0.35f, 0f);
        }
    }

    @NonNull
    public static DelayParams delayParams(@NonNull DelayPreset preset) {
        if (preset == DelayPreset.MEDITATION_ECHO) {
            return new DelayParams(430f, 0.34f, 0.22f);
        }
        // Same delay time and feedback as MEDITATION_ECHO, so switching between the two presets
        // only fades the wet level.
        return new DelayParams(430f, 0.34f, 0f);
    }

    /**
     * Factor ranges are SLOW 1.45 to 1.80, MEDIUM 0.85 to 1.15, FAST 0.42 to 0.60 and ZEN_RANDOM
     * 0.50 to 2.20. Example: MEDIUM with baseGap 2 and roll 0.5 gives factor 1.0, so the gap is
     * 2.0 s.
     */
    public static float rhythmGapSeconds(@NonNull RhythmMode mode, float baseGap, float roll01) {
        // The base is clamped to at least 0.05 and the roll to 0..1, so zero, negative or
        // out-of-range inputs still give a positive gap.
        float base = Math.max(0.05f, baseGap);
        float roll = Math.max(0f, Math.min(1f, roll01));
        float factor;
        switch (mode) {
            case SLOW:
                factor = 1.45f + roll * 0.35f;
                break;
            case FAST:
                factor = 0.42f + roll * 0.18f;
                break;
            case ZEN_RANDOM:
                factor = 0.50f + roll * 1.70f;
                break;
            case MEDIUM:
            default:
                factor = 0.85f + roll * 0.30f;
                break;
        }
        return base * factor;
    }
}
