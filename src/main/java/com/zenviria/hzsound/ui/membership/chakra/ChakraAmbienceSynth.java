/*
 * Mixes four ambient layers into one stereo sample per render() call, built from white noise,
 * one-pole filters and sine oscillators. setEnabled only sets a per-layer target gain indexed by
 * Ambience ordinal. render eases each gain toward its target, then advances the state of every
 * layer whose gain exceeds 0.001 and leaves the sum in outL/outR for the caller to read. A
 * faded-out layer keeps its filter and phase state frozen until its gain rises again.
 */
package com.zenviria.hzsound.ui.membership.chakra;

import java.util.Random;

// 自然环境氛围（本地合成）。
// 流水=带通主导噪声，微风=低通多重滤波风啸，篝火=低频隆隆+偶发噼啪，
// 蟋蟀=间歇脉冲串。各轨独立开关+渐变。
final class ChakraAmbienceSynth {
    private static final double TWO_PI = Math.PI * 2.0;

    private final int sampleRate;
    private final Random random = new Random();
    /**
     * Sized from the Ambience enum so each constant's ordinal indexes its own gain slot.
     */
    private final float[] gain = new float[ChakraEffects.Ambience.values().length];
    private final float[] gainTarget = new float[ChakraEffects.Ambience.values().length];

    // 流水：带通=低通(噪声) -> 减低通
    private float streamLp;
    private float streamBp;
    private double streamModPhase;
    // 微风：双级低通噪声 + 阵风幅度包络
    private float windLp1;
    private float windLp2;
    private double windGustPhase;
    // 篝火：极低通隆隆 + 指数衰减噼啪
    private float fireRumbleLp;
    private float crackleAmp;
    private float crackleDecay = 1f;
    private float crackleLp;
    // 蟋蟀：载频 * 调幅 * 间歇门控
    private int cricketBurstSamples;
    private int cricketGapSamples;
    private double cricketCarrierPhase;
    private double cricketPulsePhase;
    private float cricketPan;

    /**
     * Overwritten on every render call, so read them before the next call.
     */
    float outL;
    float outR;

    ChakraAmbienceSynth(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    void setEnabled(ChakraEffects.Ambience ambience, boolean enabled) {
        gainTarget[ambience.ordinal()] = enabled ? 1f : 0f;
    }

    void render() {
        for (int i = 0; i < gain.length; i++) {
            // One-pole glide closing 0.04% of the gap per sample, a time constant of 2500 samples,
            // about 52 ms at 48 kHz, which avoids clicks when toggling.
            gain[i] += (gainTarget[i] - gain[i]) * 0.0004f;
        }
        float streamGain = gain[ChakraEffects.Ambience.STREAM.ordinal()];
        float left = 0f;
        float right = 0f;
        if (streamGain > 0.001f) {
            float white = random.nextFloat() * 2f - 1f;
            streamLp += (white - streamLp) * 0.12f;
            streamBp += (streamLp - streamBp) * 0.50f;
            // Subtracting a slower smoothing of the low-passed noise removes its lowest part,
            // leaving a band.
            float band = streamLp - streamBp;
            streamModPhase += TWO_PI * 0.35 / sampleRate;
            if (streamModPhase >= TWO_PI) streamModPhase -= TWO_PI;
            // A 0.35 Hz swell keeps the level between 75% and 100%.
            float modulation = 0.75f + 0.25f * (float) Math.sin(streamModPhase);
            float water = band * 1.6f * modulation * streamGain;
            left += water;
            // The right channel mixes in 10% unmodulated band so the two sides differ slightly.
            right += water * 0.9f + band * 0.1f * streamGain;
        }
        float windGain = gain[ChakraEffects.Ambience.WIND.ordinal()];
        if (windGain > 0.001f) {
            float white = random.nextFloat() * 2f - 1f;
            windLp1 += (white - windLp1) * 0.020f;
            windLp2 += (windLp1 - windLp2) * 0.050f;
            windGustPhase += TWO_PI * 0.08 / sampleRate;
            if (windGustPhase >= TWO_PI) windGustPhase -= TWO_PI;
            float gust = 0.55f + 0.45f * (float) Math.sin(windGustPhase);
            float breeze = windLp2 * 5.5f * gust * windGain;
            left += breeze * 1.05f;
            right += breeze * 0.95f;
        }
        float fireGain = gain[ChakraEffects.Ambience.FIRE.ordinal()];
        if (fireGain > 0.001f) {
            float white = random.nextFloat() * 2f - 1f;
            fireRumbleLp += (white - fireRumbleLp) * 0.010f;
            float rumble = fireRumbleLp * 3.2f;
            // A new crackle starts only after the previous one has decayed. A chance of
            // 2.5/sampleRate per idle sample gives at most about 2.5 starts per second.
            if (crackleAmp < 0.001f && random.nextFloat() < 2.5f / sampleRate) {
                crackleAmp = 0.5f + random.nextFloat() * 0.5f;
                // Per-sample factor for a 12 ms exponential time constant.
                crackleDecay = (float) Math.exp(-1.0 / (sampleRate * 0.012));
            }
            if (crackleAmp > 0.001f) {
                float snap = (random.nextFloat() * 2f - 1f);
                crackleLp += (snap - crackleLp) * 0.70f;
                rumble += crackleLp * crackleAmp * 1.4f;
                crackleAmp *= crackleDecay;
            }
            float fire = rumble * fireGain;
            left += fire;
            right += fire;
        }
        float cricketGain = gain[ChakraEffects.Ambience.CRICKETS.ordinal()];
        if (cricketGain > 0.001f) {
            // When both the burst and gap counters are used up, a new cycle is scheduled: a
            // 0.4–1.2 s chirp burst, then a 0.5–2.3 s silence, at a random pan.
            if (cricketBurstSamples <= 0 && cricketGapSamples <= 0) {
                cricketBurstSamples = (int) (sampleRate * (0.4f + random.nextFloat() * 0.8f));
                cricketGapSamples = (int) (sampleRate * (0.5f + random.nextFloat() * 1.8f));
                cricketPan = random.nextFloat() * 2f - 1f;
            }
            if (cricketBurstSamples > 0) {
                cricketBurstSamples--;
                cricketCarrierPhase += TWO_PI * 4200f / sampleRate;
                if (cricketCarrierPhase >= TWO_PI) cricketCarrierPhase -= TWO_PI;
                cricketPulsePhase += TWO_PI * 24f / sampleRate;
                if (cricketPulsePhase >= TWO_PI) cricketPulsePhase -= TWO_PI;
                // Half-wave-rectified and squared 24 Hz sine, so the 4200 Hz carrier sounds as 24
                // short pulses per second.
                float pulse = (float) Math.max(0.0, Math.sin(cricketPulsePhase));
                float chirp = pulse * pulse * (float) Math.sin(cricketCarrierPhase)
                        * 0.28f * cricketGain;
                // Positive pan only attenuates left and negative only right. For example, pan 0.5
                // gives left ×0.5 and right ×1.
                left += chirp * (1f - Math.max(0f, cricketPan));
                right += chirp * (1f + Math.min(0f, cricketPan));
            } else {
                cricketGapSamples--;
            }
        }
        outL = left;
        outR = right;
    }
}
