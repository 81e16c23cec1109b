/*
 * Synthesizes 16-bit mono audio at 44100 Hz for fourteen numbered sound modes, and reports which
 * modes are marked VIP-only. generate sends each buffer to one fill method by mode id. Most fill
 * methods take time from the absolute sample index, offset plus i, so their sine phases and pulse
 * cycles line up across buffers of any size. Some state lives on the instance and moves forward
 * with every call: the shared Random, the pink and brown noise filters, and the earth-hum phase.
 * Buffers should therefore be requested in sample order.
 */
package com.zenviria.hzsound.ui.laboratory.animal;

import java.util.Random;

/**
 * Pure-computation synthesizer for the animal-sound laboratory modes.
 * <p>
 * Each fill method writes one buffer of 16-bit mono samples at
 * {@link #SAMPLE_RATE} Hz, continuing from the given sample offset so that
 * consecutive buffers join up. Randomness comes from instance-owned
 * {@code Random} instances.
 */
class AnimalSoundGenerator {

    /** Synthesis-mode identifiers. */
    interface Mode {
        /**
         * Each id is used both as an index into VIP_ONLY and as a switch case in generate.
         */
        int STREAM    = 0;
        int EARTH     = 1;
        int LEAVES    = 2;
        int BIRD      = 3;
        int HEARTBEAT = 4;
        int PURR      = 5;
        int WARMTH    = 6;
        int CRICKETS  = 7;
        int OCEAN     = 8;
        int THUNDER   = 9;
        int BOWL      = 10;
        int WHITENOISE = 11;
        int WHALE     = 12;
        int DRONE     = 13;
        /**
         * Bound used by isVipOnly; it equals the VIP_ONLY length of 14 entries.
         */
        int COUNT     = 14;
        /** indices 3(BIRD) … 13(DRONE) are VIP-only. */
        boolean[] VIP_ONLY = {
            false, false, false, true, true, true, true, true,
            true,  true,  true,  true, true, true
        };
    }

    /**
     * The sample-count constants below are derived from this rate, e.g. 5292 = 0.12 s, 35280 = 0.8
     * s, 11025 = 0.25 s.
     */
    private static final int SAMPLE_RATE = 44100;

    /**
     * Unseeded, so noise differs on every run; leaves, purr, crickets and white noise all draw
     * from it.
     */
    private final Random random = new Random();
    /**
     * Filter state persists between calls and is shared by stream, ocean and thunder, so switching
     * modes continues from whatever state the previous mode left.
     */
    private final PinkNoiseGenerator pinkNoise = new PinkNoiseGenerator();
    /**
     * Shared by warmth and thunder; each next() call moves its integrator forward.
     */
    private final BrownNoiseGenerator brownNoise = new BrownNoiseGenerator();
    /** Earth hum phase, accumulated sample by sample so the vibrato stays ±2 Hz. */
    private double earthPhase;

    /**
     * Out-of-range ids return false instead of throwing.
     */
    static boolean isVipOnly(int mode) {
        if (mode < 0 || mode >= Mode.COUNT) return false;
        return Mode.VIP_ONLY[mode];
    }

    /**
     * Fills {@code buffer} with the next chunk of audio for {@code mode}.
     * Modes outside {@code [0, COUNT)} leave the buffer untouched.
     */
    void generate(short[] buffer, int mode, long sampleOffset) {
        // An unknown id hits default and leaves the buffer's previous contents in place.
        switch (mode) {
            case Mode.STREAM:     fillStream(buffer, sampleOffset); break;
            case Mode.EARTH:      fillEarthHum(buffer, sampleOffset); break;
            case Mode.LEAVES:     fillLeaves(buffer, sampleOffset); break;
            case Mode.BIRD:       fillBird(buffer, sampleOffset); break;
            case Mode.HEARTBEAT:  fillHeartbeat(buffer, sampleOffset); break;
            case Mode.PURR:       fillPurr(buffer, sampleOffset); break;
            case Mode.WARMTH:     fillWarmth(buffer, sampleOffset); break;
            case Mode.CRICKETS:   fillCrickets(buffer, sampleOffset); break;
            case Mode.OCEAN:      fillOcean(buffer, sampleOffset); break;
            case Mode.THUNDER:    fillThunder(buffer, sampleOffset); break;
            case Mode.BOWL:       fillBowl(buffer, sampleOffset); break;
            case Mode.WHITENOISE: fillWhiteNoise(buffer, sampleOffset); break;
            case Mode.WHALE:      fillWhale(buffer, sampleOffset); break;
            case Mode.DRONE:      fillDrone(buffer, sampleOffset); break;
            default: break;
        }
    }

    // ===== 0: Stream =====
    private void fillStream(short[] buf, long offset) {
        for (int i = 0; i < buf.length; i++) {
            // Time comes from the absolute sample index, so the 0.3 Hz and 1.2 Hz sines continue
            // without a seam between buffers.
            double t = (double) (offset + i) / SAMPLE_RATE;
            double val = pinkNoise.next() * 0.4;
            val += sin(0.3, t) * 0.15;
            val += sin(1.2, t) * 0.05;
            buf[i] = toShort(val * 0.6);
        }
    }

    // ===== 1: Earth hum =====
    private void fillEarthHum(short[] buf, long offset) {
        for (int i = 0; i < buf.length; i++) {
            double t = (double) (offset + i) / SAMPLE_RATE;
            // Frequency wobbles between 526 and 530 Hz at 0.5 Hz.
            double baseFreq = 528.0 + sin(0.5, t) * 2.0;
            // The phase grows by 2π·f/44100 each sample, about 0.0752 rad at 528 Hz. Integrating
            // the frequency avoids the phase jumps that sin(freq, t) would give with a changing
            // freq. The modulo keeps the phase in [0, 2π). The result depends on call history, not
            // on offset.
            earthPhase = (earthPhase + 2 * Math.PI * baseFreq / SAMPLE_RATE) % (2 * Math.PI);
            double val = Math.sin(earthPhase) * 0.7;
            // Second and third harmonics are taken from the same accumulated phase, so they track
            // the vibrato.
            val += Math.sin(earthPhase * 2) * 0.15;
            val += Math.sin(earthPhase * 3) * 0.05;
            buf[i] = toShort(val * 0.5);
        }
    }

    // ===== 2: Leaves =====
    private void fillLeaves(short[] buf, long offset) {
        for (int i = 0; i < buf.length; i++) {
            double t = (double) (offset + i) / SAMPLE_RATE;
            // Gain ranges from 0.3 to 1.0; its swell rate itself drifts between 0.1 and 0.3 Hz
            // under a 0.07 Hz sine.
            double modulation = 0.3 + 0.7 * (0.5 + 0.5 * sin(0.2 + 0.1 * sin(0.07, t), t));
            // Gaussian values are unbounded; toShort clamps any that overflow.
            double val = random.nextGaussian() * 0.4 * modulation;
            val += sin(0.15, t) * 0.1;
            buf[i] = toShort(val * 0.55);
        }
    }

    // ===== 3: Bird =====
    private void fillBird(short[] buf, long offset) {
        // 0.12 s first chirp inside a 3 s cycle; the rest of the cycle after both chirps is
        // silent.
        int chirpSamples = 5292;
        int cycleLen = 132300;
        for (int i = 0; i < buf.length; i++) {
            // Position within the current 3 s cycle.
            double pos = (double) ((offset + i) % cycleLen);
            double val = 0;
            if (pos < chirpSamples) {
                double progress = pos / chirpSamples;
                // Sweeps the setting from 2000 to 4000 Hz, shaped by a half-sine swell.
                val = chirpSweep(pos, 2000, 4000, progress) * sinEnvelope(progress) * 0.4;
            } else if (pos >= chirpSamples && pos < chirpSamples + 3528) {
                // The second chirp lasts 3528 samples (0.08 s) right after the first; p2 runs 0 to
                // 1 across it.
                double p2 = (pos - chirpSamples) / 3528.0;
                val = chirpSweep(pos - chirpSamples, 2500, 4000, p2) * sinEnvelope(p2) * 0.3;
            }
            buf[i] = toShort(val);
        }
    }

    // ===== 4: Heartbeat =====
    private void fillHeartbeat(short[] buf, long offset) {
        // 0.8 s per beat, i.e. 75 beats per minute.
        int beatLen = 35280;
        for (int i = 0; i < buf.length; i++) {
            double pos = (double) ((offset + i) % beatLen);
            double val = 0;
            // First thump: 0.08 s of 60 Hz plus 120 Hz.
            if (pos < 3528) {
                double t = pos / SAMPLE_RATE;
                double env = sinEnvelope(pos / 3528.0);
                val = (sin(60, t) * 0.7 + sin(120, t) * 0.3) * env * 0.6;
            } else if (pos >= 8820 && pos < 8820 + 2646) {
                // 3528 + 5292 = 8820, so t restarts at zero for the second thump, e.g. pos 10000
                // gives t = 1180/44100. It lasts 2646 samples (0.06 s) at 80/160 Hz.
                double t = (pos - 3528 - 5292) / SAMPLE_RATE;
                double env = sinEnvelope((pos - 3528 - 5292) / 2646.0);
                val = (sin(80, t) * 0.6 + sin(160, t) * 0.2) * env * 0.45;
            }
            buf[i] = toShort(val);
        }
    }

    // ===== 5: Purr =====
    private void fillPurr(short[] buf, long offset) {
        for (int i = 0; i < buf.length; i++) {
            double t = (double) (offset + i) / SAMPLE_RATE;
            // 25 Hz fundamental, with partials at 50 and 75 Hz below.
            double freq = 25;
            double val = sin(freq, t) * 0.5;
            val += sin(freq * 2, t) * 0.3;
            val += sin(freq * 3, t) * 0.1;
            val += random.nextGaussian() * 0.03;
            // Gain swings between 0.6 and 1.0 at a rate that drifts around 0.3 Hz.
            double env = 0.6 + 0.4 * (0.5 + 0.5 * sin(0.3 + 0.05 * sin(0.05, t), t));
            val *= env;
            buf[i] = toShort(val * 0.55);
        }
    }

    // ===== 6: Warmth =====
    private void fillWarmth(short[] buf, long offset) {
        for (int i = 0; i < buf.length; i++) {
            double t = (double) (offset + i) / SAMPLE_RATE;
            double val = brownNoise.next() * 0.45;
            val += sin(110, t) * 0.15;
            val += sin(55, t) * 0.1;
            // Gain stays between 0.7 and 1.0, cycling at 0.12 Hz.
            double warmEnv = 0.7 + 0.3 * (0.5 + 0.5 * sin(0.12, t));
            val *= warmEnv;
            buf[i] = toShort(val * 0.5);
        }
    }

    // ===== 7: Crickets =====
    private void fillCrickets(short[] buf, long offset) {
        for (int i = 0; i < buf.length; i++) {
            long idx = offset + i;
            // First cricket: 4500 Hz chirp of 0.1 s every 0.25 s
            double pos = idx % 11025.0;
            double val = 0;
            // Sounds only in the first 4410 samples of each 11025-sample cycle.
            if (pos < 4410) {
                val += sin(4500, pos / SAMPLE_RATE) * sinEnvelope(pos / 4410.0) * 0.2;
            }
            // Second cricket: quieter 5200 Hz chirp on a longer, shifted cycle
            double pos2 = (idx + 30869L) % 13781.25;
            if (pos2 < 4823.4375) {
                val += sin(5200, pos2 / SAMPLE_RATE) * sinEnvelope(pos2 / 4823.4375) * 0.12;
            }
            // Low background hiss, standard deviation 0.015, present even between chirps.
            buf[i] = toShort(val + random.nextGaussian() * 0.015);
        }
    }

    // ===== 8: Ocean =====
    private void fillOcean(short[] buf, long offset) {
        for (int i = 0; i < buf.length; i++) {
            double t = (double) (offset + i) / SAMPLE_RATE;
            double wave1 = sin(0.1, t) * 0.3;
            double wave2 = sin(0.17, t) * 0.2;
            double wave3 = sin(0.05, t) * 0.15;
            // Three slow sines with peak sum 0.65 form the swell.
            double waveEnv = wave1 + wave2 + wave3;
            double noise = pinkNoise.next() * 0.35;
            // Ranges 0 to 1 over a 12.5 s period.
            double breathing = 0.5 + 0.5 * sin(0.08, t);
            // When breathing is high the swell is loud and noise drops to 0.7 of its level; when
            // low, noise stays at full level.
            double val = waveEnv * breathing + noise * (1 - breathing * 0.3);
            buf[i] = toShort(val * 0.55);
        }
    }

    // ===== 9: Thunder =====
    private void fillThunder(short[] buf, long offset) {
        // Cycle of 529200 samples (12 s); rumble of 110250 samples (2.5 s).
        int thunderCycle = SAMPLE_RATE * 12;
        int rumbleDur = (int)(SAMPLE_RATE * 2.5);
        for (int i = 0; i < buf.length; i++) {
            long idx = offset + i;
            double t = (double) idx / SAMPLE_RATE;
            // Rain pink noise runs through the whole cycle.
            double rain = pinkNoise.next() * 0.25;
            double thunder = 0;
            double pos = (double) (idx % thunderCycle);
            if (pos < rumbleDur) {
                double progress = pos / rumbleDur;
                // Falls to zero at the rumble's end, e.g. progress 0.5 gives exp(-1.5)·0.5 ≈
                // 0.112.
                double decay = Math.exp(-progress * 3) * (1 - progress);
                // brownNoise advances only during the rumble, so its state holds still the rest of
                // the cycle.
                double rumble = sin(40, t) * 0.4 + sin(80, t) * 0.2 + brownNoise.next() * 0.3;
                thunder = rumble * decay;
            }
            double val = rain + thunder;
            buf[i] = toShort(val * 0.5);
        }
    }

    // ===== 10: Singing bowl =====
    private void fillBowl(short[] buf, long offset) {
        for (int i = 0; i < buf.length; i++) {
            double t = (double) (offset + i) / SAMPLE_RATE;
            // Partials land at 792, 1188 and about 1995.84 Hz.
            double fundamental = 396.0;
            double val = sin(fundamental, t) * 0.5;
            val += sin(fundamental * 2, t) * 0.25;
            val += sin(fundamental * 3, t) * 0.1;
            val += sin(fundamental * 5.04, t) * 0.05;
            val += sin(0.5, t) * 0.08;
            // Gain 0.7 to 1.0 at 0.15 Hz.
            double breathEnv = 0.85 + 0.15 * sin(0.15, t);
            val *= breathEnv;
            buf[i] = toShort(val * 0.45);
        }
    }

    // ===== 11: White noise =====
    private void fillWhiteNoise(short[] buf, long offset) {
        for (int i = 0; i < buf.length; i++) {
            double t = (double) (offset + i) / SAMPLE_RATE;
            double val = random.nextGaussian() * 0.35;
            // Gain 0.6 to 1.0 over a 20 s period.
            double slowMod = 0.8 + 0.2 * sin(0.05, t);
            val *= slowMod;
            buf[i] = toShort(val * 0.5);
        }
    }

    // ===== 12: Whale =====
    private void fillWhale(short[] buf, long offset) {
        int callLen = 79380;     // ~1.8s per call
        int silenceLen = (int)(SAMPLE_RATE * 4.2); // ~4.2s silence between calls
        // Cycle length 264600 samples, 6 s.
        int cycleLen = callLen + silenceLen;
        for (int i = 0; i < buf.length; i++) {
            double pos = (double) ((offset + i) % cycleLen);
            double val = 0;
            if (pos < callLen) {
                // t is measured from the call's start, so the pitch modulation restarts with each
                // call.
                double t = pos / SAMPLE_RATE;
                double progress = pos / callLen;
                // Envelope: swell up then fade out
                double env = Math.sin(progress * Math.PI);
                // Deep modulated tone around 150Hz
                double carrier = 150 * (1 + sin(0.6, t) * 0.15 + sin(1.3, t) * 0.08);
                // A partial slightly off the exact octave, at 2.01× the carrier.
                double val2 = sin(carrier, t) * 0.5;
                val2 += sin(carrier * 2.01, t) * 0.2;
                val = val2 * env * 0.5;
            }
            buf[i] = toShort(val);
        }
    }

    // ===== 13: Drone =====
    private void fillDrone(short[] buf, long offset) {
        for (int i = 0; i < buf.length; i++) {
            double t = (double) (offset + i) / SAMPLE_RATE;
            // Drone at 136.1Hz + overtones
            double fundamental = 68.05;
            // The strongest partial is 136.1 Hz; 272.2 and 408.3 Hz follow.
            double val = sin(fundamental * 2.0, t) * 0.4;
            val += sin(fundamental * 4.0, t) * 0.2;
            val += sin(fundamental * 6.0, t) * 0.08;
            val += sin(fundamental, t) * 0.15; // sub-octave for depth
            // Breathing modulation — very slow (~15s cycles)
            double breathe = 0.85 + 0.15 * sin(0.07, t);
            // Gain stays between 0.7 and 1.0.
            val *= breathe;
            buf[i] = toShort(val * 0.45);
        }
    }

    // ===== Helpers =====

    private static double sin(double freq, double t) {
        // t in seconds, so the phase is 2π·freq·t.
        return Math.sin(2 * Math.PI * freq * t);
    }
    private static double sin(double freq, double t, long offset) {
        return Math.sin(2 * Math.PI * freq * (offset + t) / SAMPLE_RATE);
    }
    private static double sinEnvelope(double progress) {
        // Half-sine hump: 0 at both ends and 1 at progress 0.5.
        return Math.sin(progress * Math.PI);
    }
    private static double chirpSweep(double i, double f1, double f2, double progress) {
        // Linear interpolation, e.g. progress 0.5 from 2000 to 4000 Hz gives 3000 Hz. The sine is
        // then taken at sample index i.
        double freq = f1 + progress * (f2 - f1);
        return Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE);
    }
    /** Scales a sample in [-1, 1] to 16-bit PCM, clamping out-of-range values. */
    private static short toShort(double d) {
        // The cast truncates toward zero, e.g. 0.5 becomes 16383. An input of -1 gives -32767, so
        // MIN_VALUE appears only when the value is clamped.
        double scaled = d * 32767.0;
        if (scaled > 32767) return Short.MAX_VALUE;
        if (scaled < -32768) return Short.MIN_VALUE;
        return (short) scaled;
    }

    // ===== Pink Noise Generator =====
    static class PinkNoiseGenerator {
        /**
         * Seven filter stages summed into one output.
         */
        private final double[] filterState = new double[7];
        private final Random rng = new Random();

        double next() {
            // White input with standard deviation 0.5.
            double white = rng.nextGaussian() * 0.5;
            // Six one-pole filters decay at different rates, from 0.99886 (slowest) down to 0.55,
            // with one stage at -0.7616.
            filterState[0] = 0.99886 * filterState[0] + white * 0.0555179;
            filterState[1] = 0.99332 * filterState[1] + white * 0.0750759;
            filterState[2] = 0.96900 * filterState[2] + white * 0.1538520;
            filterState[3] = 0.86650 * filterState[3] + white * 0.3104856;
            filterState[4] = 0.55000 * filterState[4] + white * 0.5329522;
            filterState[5] = -0.7616 * filterState[5] - white * 0.0168980;
            double pink = filterState[0] + filterState[1] + filterState[2] + filterState[3]
                        + filterState[4] + filterState[5] + filterState[6] + white * 0.5362;
            // Updated after the sum, so this stage adds the previous sample's white term.
            filterState[6] = white * 0.115926;
            return pink * 0.11;
        }
    }

    // ===== Brown Noise Generator =====
    static class BrownNoiseGenerator {
        private double lastOut = 0;
        private final Random rng = new Random();

        double next() {
            // Gaussian step with standard deviation 0.5.
            double white = rng.nextGaussian() * 0.5;
            // Leaky integrator that adds 0.02·white and divides by 1.02. With no input it decays,
            // e.g. 1.0 becomes about 0.9804.
            lastOut = (lastOut + 0.02 * white) / 1.02;
            // Gain of 3.5 applied to the integrator state.
            return lastOut * 3.5;
        }
    }
}
