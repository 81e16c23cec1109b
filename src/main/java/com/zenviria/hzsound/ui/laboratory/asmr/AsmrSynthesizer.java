/*
 * Synthesizes procedural sound one sample at a time at 44100 Hz, picking a recipe from the sound
 * type fixed at construction and scaling every recipe by the ratio taken from the chosen
 * intensity. Each call to generateSample runs one recipe and then advances the shared sample
 * counter, so the counter is the clock that every sine, envelope and event schedule reads. The
 * recipes combine three shared building blocks: white noise shaped by one of two state-variable
 * band-pass filters, sines read from the counter or from a shared phase accumulator, and two
 * independent event schedulers. Each scheduler starts bursts at jittered intervals and exposes how
 * many samples have passed since the current burst began. reset returns all of this state to time
 * zero; the random generator keeps its sequence.
 */
package com.zenviria.hzsound.ui.laboratory.asmr;

import java.util.Random;

public class AsmrSynthesizer {
    private static final int SAMPLE_RATE = 44100;
    private static final float TWO_PI = (float) (2.0 * Math.PI);
    private static final float PI = (float) Math.PI;

    /**
     * One unseeded generator feeds noise, interval jitter and event variants, so output differs on
     * every run and reset does not replay it.
     */
    private final Random random = new Random();
    private final AsmrSoundType type;

    /**
     * Master clock in samples; every time-based formula reads it, and only generateSample advances
     * it.
     */
    private long sampleIndex = 0;

    /**
     * Integrator state of the first state-variable filter. It persists between calls, so it must
     * be cleared on reset or the first samples carry over old resonance.
     */
    private float lp = 0f, hp = 0f, bp = 0f;
    /**
     * Second filter's state, kept apart so a recipe can mix two noise bands without the bands
     * disturbing each other.
     */
    private float lp2 = 0f, hp2 = 0f, bp2 = 0f;

    /**
     * Running oscillator phase in radians, used where the frequency changes during a note so the
     * sine stays continuous; it is shared by the recipes that use it and grows without wrapping.
     */
    private float phase = 0f;
    /**
     * Defaults to 1.0, so the output is unscaled until setIntensity is called.
     */
    private float intensityRatio = 1.0f;

    /**
     * Sample index at which the first scheduler starts its next event; 0 means an event starts on
     * the very first sample.
     */
    private long nextEventSample = 0;
    private long eventStartSample = 0;
    private long nextEventSample2 = 0;
    private long eventStartSample2 = 0;
    /**
     * Random value in 0..999, redrawn at each event start; recipes take it modulo a small count to
     * pick a note, pattern or length per event.
     */
    private int eventVariant = 0;
    private int eventVariant2 = 0;

    /**
     * A null type makes the switch in generateSample throw NullPointerException.
     */
    public AsmrSynthesizer(AsmrSoundType type) {
        this.type = type;
    }

    public void setIntensity(AsmrIntensity intensity) {
        // Takes effect from the next sample, because every recipe multiplies by this ratio at
        // return time.
        this.intensityRatio = intensity.highFreqRatio;
    }

    /**
     * After reset, both schedulers fire at sample 0 again, because sampleIndex and the next-event
     * fields are both zero.
     */
    public void reset() {
        sampleIndex = 0;
        lp = hp = bp = lp2 = hp2 = bp2 = 0f;
        phase = 0f;
        nextEventSample = 0;
        eventStartSample = 0;
        nextEventSample2 = 0;
        eventStartSample2 = 0;
        eventVariant = 0;
        eventVariant2 = 0;
    }

    /**
     * Types not listed in the switch return 0f, but the clock still advances.
     */
    public float generateSample() {
        float out = 0f;
        switch (type) {
            case WHISPER_SOFT: out = generateWhisperSoft(); break;
            case WHISPER_MOUTH: out = generateWhisperMouth(); break;
            case WHISPER_BREATH: out = generateWhisperBreath(); break;
            case WHISPER_LIP: out = generateWhisperLip(); break;
            case SCRATCH_PAPER: out = generateScratchPaper(); break;
            case SCRATCH_COMB: out = generateScratchComb(); break;
            case SCRATCH_HEAD: out = generateScratchHead(); break;
            case SCRATCH_FABRIC: out = generateScratchFabric(); break;
            case TAP_NAIL_GLASS: out = generateTapNailGlass(); break;
            case TAP_FINGER_WOOD: out = generateTapFingerWood(); break;
            case TAP_FINGER_SKIN: out = generateTapFingerSkin(); break;
            case TAP_PENCIL: out = generateTapPencil(); break;
            case WATER_DRIP: out = generateWaterDrip(); break;
            case WATER_POUR: out = generateWaterPour(); break;
            case WATER_STREAM: out = generateWaterStream(); break;
            case WATER_RAIN_LIGHT: out = generateWaterRainLight(); break;
            case SPECIAL_BOOK: out = generateSpecialBook(); break;
            case SPECIAL_KEYBOARD: out = generateSpecialKeyboard(); break;
            case SPECIAL_SCISSOR: out = generateSpecialScissor(); break;
            case SPECIAL_PLUG: out = generateSpecialPlug(); break;
            case HEARTBEAT: out = generateHeartbeat(); break;
            case WIND_CHIME: out = generateWindChime(); break;
            case CRICKET: out = generateCricket(); break;
            case BELL_BOWL: out = generateBellBowl(); break;
            case CAT_PURR: out = generateCatPurr(); break;
            case THUNDER: out = generateThunder(); break;
            case CAMPFIRE: out = generateCampfire(); break;
            case OCEAN_WAVE: out = generateOceanWave(); break;
            case BIRD_SONG: out = generateBirdSong(); break;
            case FOOTSTEP: out = generateFootstep(); break;
        }
        // Incrementing after the recipe means the recipe sees the index of the sample it is
        // producing; without this step, every periodic shape and every scheduler would stay
        // frozen.
        sampleIndex++;
        return out;
    }

    private float noise() {
        // Maps nextFloat's range [0, 1) to [-1, 1).
        return random.nextFloat() * 2f - 1f;
    }

    // State-variable filter fed with white noise; returns the band-pass output.
    private float bandpassNoise(float freq, float q) {
        float n = noise();
        // Maps the centre frequency to the filter coefficient 2·sin(π·freq/rate); for 3000 Hz that
        // is 2·sin(0.2137) ≈ 0.424. The clamps keep it inside the range where the update stays
        // stable.
        float f = (float) (Math.sin(Math.PI * freq / SAMPLE_RATE) * 2.0);
        if (f > 1.99f) f = 1.99f;
        if (f < 0.001f) f = 0.001f;
        // The damping is 1/q with q floored at 0.5 and the damping floored at 0.15, so the
        // effective q lies between 0.5 and about 6.67. For example, q 2 gives 0.5, q 0.4 gives 2.0
        // and q 10 gives 0.15.
        float qInv = 1f / Math.max(0.5f, q);
        qInv = Math.max(0.15f, qInv);

        // Order matters: low-pass uses the previous band-pass, high-pass uses the new low-pass,
        // then band-pass integrates the new high-pass.
        lp += f * bp;
        hp = n - lp - qInv * bp;
        bp += f * hp;

        // Fixed make-up gain; the band-pass output is otherwise quieter than the input noise.
        return bp * 1.4f;
    }

    // Second, independent filter state so two noise bands can be mixed.
    private float bandpassNoise2(float freq, float q) {
        float n = noise();
        float f = (float) (Math.sin(Math.PI * freq / SAMPLE_RATE) * 2.0);
        if (f > 1.99f) f = 1.99f;
        if (f < 0.001f) f = 0.001f;
        float qInv = 1f / Math.max(0.5f, q);
        qInv = Math.max(0.15f, qInv);

        // Same update order as the first filter, applied only to the second set of state fields.
        lp2 += f * bp2;
        hp2 = n - lp2 - qInv * bp2;
        bp2 += f * hp2;

        return bp2 * 1.4f;
    }

    private float envelopeExp(float samples, float decay) {
        return (float) Math.exp(-decay * (sampleIndex % (long) samples) / samples);
    }

    // Starts a new event at a jittered interval and returns the samples elapsed since the current one began.
    private float eventPos(float meanInterval, float jitter) {
        // When the clock reaches the scheduled time, the current sample becomes the event start
        // and the next start is drawn. For a mean of 0.8 s and a jitter of 0.35, the gap is 35280
        // samples times a factor in [0.65, 1.35], about 22932 to 47628 samples.
        if (sampleIndex >= nextEventSample) {
            eventStartSample = sampleIndex;
            float rand = (random.nextFloat() * 2f - 1f);
            float factor = 1f + rand * jitter;
            nextEventSample = sampleIndex + (long) (meanInterval * SAMPLE_RATE * factor);
            eventVariant = random.nextInt(1000);
        }
        // The elapsed count keeps growing past the burst length until the next event. Recipes
        // therefore gate their sound with their own length test, and a gap shorter than that
        // length cuts the sound off early.
        return sampleIndex - eventStartSample;
    }

    /**
     * Independent copy of eventPos with its own start, next and variant fields, so a recipe can
     * run a second event stream without moving the first.
     */
    private float eventPos2(float meanInterval, float jitter) {
        if (sampleIndex >= nextEventSample2) {
            eventStartSample2 = sampleIndex;
            float rand = (random.nextFloat() * 2f - 1f);
            float factor = 1f + rand * jitter;
            nextEventSample2 = sampleIndex + (long) (meanInterval * SAMPLE_RATE * factor);
            eventVariant2 = random.nextInt(1000);
        }
        return sampleIndex - eventStartSample2;
    }

    private float generateWhisperSoft() {
        float noise = 0f;
        noise += bandpassNoise(3000f, 2f);
        // Amplitude swings between 0.2 and 1.0 at 2.5 Hz.
        float breath = 0.6f + 0.4f * (float) Math.sin(TWO_PI * 2.5f * (double) sampleIndex / SAMPLE_RATE);
        noise *= breath;
        return 0.7f * noise * intensityRatio;
    }

    private float generateWhisperMouth() {
        float out = 0f;
        out += bandpassNoise(4000f, 3f);
        out += 0.5f * bandpassNoise2(1500f, 1.5f);
        long windowSize = 8000;
        // For the first 40 of every 8000 samples, a decaying positive offset is added to make a
        // click. By sample 40 the offset has dropped to exp(-30) of its start.
        if (sampleIndex % windowSize < 40) {
            float burstEnv = (float) Math.exp(-30f * (sampleIndex % 40) / 40f);
            out += 0.3f * burstEnv;
        }
        return 0.6f * out * intensityRatio;
    }

    private float generateWhisperBreath() {
        float out = 0f;
        out += bandpassNoise(2000f, 1.5f);
        // Position in a 3 s cycle of 132300 samples, as a fraction from 0 to 1.
        float inhaleCycle = (float)(sampleIndex % (long)(SAMPLE_RATE * 3.0f)) / (SAMPLE_RATE * 3.0f);
        float breathEnv;
        // Triangle envelope: rises linearly over the first 40 % (1.2 s) and falls back to 0 over
        // the remaining 1.8 s.
        if (inhaleCycle < 0.4f) {
            breathEnv = inhaleCycle / 0.4f;
        } else {
            breathEnv = 1f - (inhaleCycle - 0.4f) / 0.6f;
        }
        out *= breathEnv;
        return 0.7f * out * intensityRatio;
    }

    private float generateWhisperLip() {
        float noise = bandpassNoise(3500f, 2.5f);
        long clickPeriod = 2200;
        // Clicks repeat every 2200 samples, about 20 per second. At pos 110 the envelope is
        // exp(-1) ≈ 0.37.
        float clickPos = sampleIndex % clickPeriod;
        float clickEnv = (float) Math.exp(-20f * clickPos / (float)clickPeriod);
        noise += clickEnv * 0.3f;
        return 0.65f * noise * intensityRatio;
    }

    private float generateScratchPaper() {
        float out = 0f;
        out += bandpassNoise(6000f, 2f);
        out += bandpassNoise2(3000f, 1f) * 0.6f;
        // Amplitude moves between 0 and 1 at 8 Hz.
        float vibration = 0.5f + 0.5f * (float) Math.sin(TWO_PI * 8f * (double) sampleIndex / SAMPLE_RATE);
        out *= vibration;
        return 0.6f * out * intensityRatio;
    }

    private float generateScratchComb() {
        float out = 0f;
        out += bandpassNoise(5000f, 3f);
        float pulseFreq = 120f;
        double pulsePhase = TWO_PI * pulseFreq * (double) sampleIndex / SAMPLE_RATE;
        float pulse = (float) Math.sin(pulsePhase) * 0.2f;
        out += pulse;
        // Each 1600-sample stroke decays to exp(-5) ≈ 0.007 and then jumps back to 1, which
        // retriggers the stroke.
        float envelope = (float) Math.exp(-5f * (sampleIndex % 1600L) / 1600f);
        out *= envelope;
        return 0.6f * out * intensityRatio;
    }

    private float generateScratchHead() {
        float out = 0f;
        out += bandpassNoise(2500f, 1.5f);
        out += bandpassNoise2(800f, 1f) * 0.6f;
        // Sine over a 2 s cycle, so rhythm ranges from -0.4 to 1.0; in the negative part the
        // signal is inverted as well as scaled.
        float rhythm = 0.3f + 0.7f * (float) Math.sin(sampleIndex % (SAMPLE_RATE * 2f) / (SAMPLE_RATE * 2f) * TWO_PI);
        out *= rhythm;
        return 0.65f * out * intensityRatio;
    }

    private float generateScratchFabric() {
        float out = 0f;
        out += bandpassNoise(4500f, 2f);
        out *= 0.5f;
        // Rectified 12 Hz sine, giving 24 humps per second between 0.3 and 1.0.
        float shuffle = 0.3f + 0.7f * Math.abs((float) Math.sin(TWO_PI * 12f * (double) sampleIndex / SAMPLE_RATE));
        out *= shuffle;
        return 0.45f * out * intensityRatio;
    }

    private float generateTapNailGlass() {
        float out = 0f;
        float taps = eventPos(0.8f, 0.35f);
        // Reaches 1/e after 35280/40 = 882 samples (20 ms). The sines read the absolute clock, so
        // their phase is not reset at each tap.
        float envelope = (float) Math.exp(-40f * taps / (SAMPLE_RATE * 0.8f));
        out += 0.7f * (float) Math.sin(2.0 * Math.PI * 4500.0 * sampleIndex / (double)SAMPLE_RATE) * envelope;
        out += 0.25f * (float) Math.sin(2.0 * Math.PI * 7200.0 * sampleIndex / (double)SAMPLE_RATE) * envelope;
        out += 0.3f * noise() * envelope;
        return 0.55f * out * intensityRatio;
    }

    private float generateTapFingerWood() {
        float out = 0f;
        float taps = eventPos(0.6f, 0.3f);
        // For a 0.6 s mean this decays to 1/e after 882 samples, the same 20 ms as the glass tap.
        float envelope = (float) Math.exp(-30f * taps / (SAMPLE_RATE * 0.6f));
        out += 0.5f * (float) Math.sin(TWO_PI * 800f * (double) sampleIndex / SAMPLE_RATE) * envelope;
        out += 0.3f * (float) Math.sin(TWO_PI * 1600f * (double) sampleIndex / SAMPLE_RATE) * envelope;
        out += 0.15f * noise() * envelope;
        return 0.6f * out * intensityRatio;
    }

    private float generateTapFingerSkin() {
        float out = 0f;
        float taps = eventPos(0.5f, 0.3f);
        // Decays to 1/e after 22050/25 = 882 samples; a single 400 Hz tone gives the duller skin
        // tap.
        float envelope = (float) Math.exp(-25f * taps / (SAMPLE_RATE * 0.5f));
        out += 0.6f * (float) Math.sin(TWO_PI * 400f * (double) sampleIndex / SAMPLE_RATE) * envelope;
        out += 0.2f * noise() * envelope;
        return 0.6f * out * intensityRatio;
    }

    private float generateTapPencil() {
        float taps = eventPos(0.35f, 0.3f);
        // Decays to 1/e after 15435/50 ≈ 309 samples, about 7 ms.
        float envelope = (float) Math.exp(-50f * taps / (SAMPLE_RATE * 0.35f));
        float out = 0.5f * (float) Math.sin(TWO_PI * 2000f * (double) sampleIndex / SAMPLE_RATE) * envelope;
        out += 0.3f * noise() * envelope;
        return 0.55f * out * intensityRatio;
    }

    private float generateWaterDrip() {
        float out = 0f;
        float drops = eventPos(1.7f, 0.3f);
        // Per-drop pitch scale from the variant: 0.9, 0.95, 1.0, 1.05 or 1.1.
        float rhythmic = 0.9f + 0.2f * ((eventVariant % 5) / 4.0f);
        float decay = (float) Math.exp(-15f * drops / (SAMPLE_RATE * 1.7f));
        // Pitch falls 2200 Hz per mean interval (74970 samples); halfway through, it is 3000 -
        // 1100 = 1900 Hz before scaling.
        float freq = 3000f - 2200f * (drops / (SAMPLE_RATE * 1.7f));
        freq *= rhythmic;
        float tone = (float) Math.sin(phase) * decay;
        // The shared phase accumulator keeps the falling pitch free of jumps; the 2.7x partial
        // reads the same phase.
        phase += TWO_PI * freq / SAMPLE_RATE;
        tone += 0.25f * (float) Math.sin(phase * 2.7f) * decay;
        out = tone + 0.1f * noise() * decay;
        return 0.6f * out * intensityRatio;
    }

    private float generateWaterPour() {
        float out = 0f;
        out += bandpassNoise(3000f, 1f);
        out += 0.6f * bandpassNoise2(1500f, 0.8f);
        // 200 Hz sine added under the two noise bands.
        float gurgle = (float) Math.sin(TWO_PI * 200f * (double) sampleIndex / SAMPLE_RATE) * 0.15f;
        out += gurgle;
        return 0.6f * out * intensityRatio;
    }

    private float generateWaterStream() {
        float out = 0f;
        out += bandpassNoise(2000f, 0.7f);
        out += 0.5f * bandpassNoise2(500f, 0.5f);
        // Slow 0.3 Hz swell between 0.2 and 1.0.
        float flow = 0.6f + 0.4f * (float) Math.sin(TWO_PI * 0.3f * (double) sampleIndex / SAMPLE_RATE);
        out *= flow;
        return 0.6f * out * intensityRatio;
    }

    private float generateWaterRainLight() {
        float out = 0f;
        out += bandpassNoise(3500f, 0.8f);
        out += 0.4f * bandpassNoise2(800f, 0.5f);
        // Fixed grid of pattering every 6615 samples (0.15 s), each decaying to exp(-60), on top
        // of the steady noise bands.
        float taps = sampleIndex % (long)(SAMPLE_RATE * 0.15f);
        float tapEnv = (float) Math.exp(-60f * taps / (SAMPLE_RATE * 0.15f));
        out += 0.2f * noise() * tapEnv;
        return 0.6f * out * intensityRatio;
    }

    private float generateSpecialBook() {
        float out = 0f;
        float sheetFlip = eventPos(3.0f, 0.4f);
        // Page-turn sound lasts 0.4 s (17640 samples) and decays to exp(-8) by its end. The filter
        // runs only inside the burst, so its state holds between page turns.
        float envelope = (float) Math.exp(-8f * sheetFlip / (SAMPLE_RATE * 0.4f));
        if (sheetFlip < SAMPLE_RATE * 0.4f) {
            out += bandpassNoise(4000f, 2f) * envelope;
            out += 0.3f * noise() * envelope;
        }
        return 0.7f * out * intensityRatio;
    }

    private float generateSpecialKeyboard() {
        float out = 0f;
        // A 1.2 s (52920-sample) bar contains 3, 4 or 5 keys, with the count cycling with the bar
        // number.
        float period = SAMPLE_RATE * 1.2f;
        float pos = (sampleIndex % (long)period) / (float)SAMPLE_RATE;
        int keyPatternLen = 3 + (int)(sampleIndex / (long)period) % 3;
        if (pos < 0.12f * keyPatternLen) {
            // Each key owns a 0.12 s slot and sounds for its first 0.04 s. Key pitch steps 400 Hz
            // per slot, so keys sound at 1500, 1900, 2300, 2700 and 3100 Hz.
            float keyIdx = (int)(pos / 0.12f);
            float keyHit = pos - 0.12f * keyIdx;
            if (keyHit < 0.04f) {
                float keyEnv = (float) Math.exp(-80f * keyHit / 0.04f);
                float keyFreq = 1500f + keyIdx * 400f;
                out += 0.5f * (float) Math.sin(TWO_PI * keyFreq * (double) sampleIndex / SAMPLE_RATE) * keyEnv;
                out += 0.3f * noise() * keyEnv;
            }
        }
        return 0.6f * out * intensityRatio;
    }

    private float generateSpecialScissor() {
        float out = 0f;
        float cutPeriod = 0.8f;
        float cutPos = eventPos(cutPeriod, 0.3f);
        // Snip lasts 0.05 s (2205 samples) and decays to exp(-60) across it.
        float envelope = (float) Math.exp(-60f * cutPos / (SAMPLE_RATE * 0.05f));
        if (cutPos < SAMPLE_RATE * 0.05f) {
            out += 0.4f * (float) Math.sin(TWO_PI * 5000f * (double) sampleIndex / SAMPLE_RATE) * envelope;
            out += 0.2f * (float) Math.sin(TWO_PI * 8500f * (double) sampleIndex / SAMPLE_RATE) * envelope;
            out += 0.4f * noise() * envelope;
        }
        return 0.55f * out * intensityRatio;
    }

    private float generateSpecialPlug() {
        float out = 0f;
        float period = SAMPLE_RATE * 4f;
        // Fixed 4 s cycle: a push from 0 to 0.15 s, silence, a pull from 2.15 to 2.25 s, then
        // silence until the cycle restarts.
        float pos = sampleIndex % (long)period;
        if (pos < SAMPLE_RATE * 0.15f) {
            float pushEnv = (float) Math.exp(-20f * pos / (SAMPLE_RATE * 0.15f));
            out += 0.5f * noise() * pushEnv;
            // Sine reads position in the cycle, so the 150 Hz thump starts at zero phase on each
            // push.
            out += (float) Math.sin(TWO_PI * 150f * pos / SAMPLE_RATE) * pushEnv;
        } else if (pos >= SAMPLE_RATE * 2.15f && pos < SAMPLE_RATE * 2.25f) {
            float pullEnv = (float) Math.exp(-15f * (pos - SAMPLE_RATE * 2.15f) / (SAMPLE_RATE * 0.1f));
            out += 0.4f * noise() * pullEnv;
            // The pull uses gain 0.6; the push and the silent parts fall through to 0.65.
            return 0.6f * out * intensityRatio;
        }
        return 0.65f * out * intensityRatio;
    }

    private float generateHeartbeat() {
        float out = 0f;
        // Beat spacing is 0.9 s ±12 %, about 0.79 to 1.01 s.
        float beat1 = eventPos(0.9f, 0.12f);
        if (beat1 < SAMPLE_RATE * 0.08f) {
            float env1 = (float) Math.exp(-25f * beat1 / (SAMPLE_RATE * 0.08f));
            // First beat: 60 Hz over 3528 samples (0.08 s), with the phase taken from the beat
            // start so each beat begins at zero.
            out += 0.8f * (float) Math.sin(TWO_PI * 60f * beat1 / (float)SAMPLE_RATE) * env1;
            out += 0.15f * noise() * env1;
            out *= 0.65f;
            return out * intensityRatio;
        }
        // Second, softer beat from 0.2 to 0.26 s at 50 Hz; the phase is still measured from the
        // first beat's start.
        if (beat1 >= SAMPLE_RATE * 0.2f && beat1 < SAMPLE_RATE * 0.26f) {
            float env2 = (float) Math.exp(-30f * (beat1 - SAMPLE_RATE * 0.2f) / (SAMPLE_RATE * 0.06f));
            out = 0.5f * (float) Math.sin(TWO_PI * 50f * beat1 / (float)SAMPLE_RATE) * env2;
            out += 0.1f * noise() * env2;
            out *= 0.55f;
            return out * intensityRatio;
        }
        return 0f;
    }

    private float generateWindChime() {
        float out = 0f;
        float chimes = eventPos(2.5f, 0.4f);
        if (chimes < SAMPLE_RATE * 1.2f) {
            float decay = (float) Math.exp(-4f * chimes / (SAMPLE_RATE * 1.2f));
            float baseNotes[] = {1200f, 1350f, 1500f, 1800f, 2025f};
            // The variant picks one of five notes per strike; the note is stored already
            // multiplied by 2π.
            int noteIdx = eventVariant % 5;
            float freq = baseNotes[noteIdx] * TWO_PI;
            out += 0.5f * (float) Math.sin(freq * (double) sampleIndex / SAMPLE_RATE) * decay;
            // Partials at 2.76x and 5.40x the note, a non-harmonic mix. The ring lasts 1.2 s and
            // decays to exp(-4) ≈ 0.018.
            out += 0.3f * (float) Math.sin(2.76f * freq * (double) sampleIndex / SAMPLE_RATE) * decay;
            out += 0.12f * (float) Math.sin(5.40f * freq * (double) sampleIndex / SAMPLE_RATE) * decay;
        }
        return 0.55f * out * intensityRatio;
    }

    private float generateCricket() {
        float out = 0f;
        float chirp = eventPos(0.3f, 0.15f);
        if (chirp < SAMPLE_RATE * 0.18f) {
            // Half-wave rectified 35 Hz gate on a 4500 Hz carrier, about 6 pulses per 0.18 s
            // chirp.
            float chirpPattern = (float) Math.sin(TWO_PI * 35f * (double) sampleIndex / SAMPLE_RATE);
            chirpPattern = (chirpPattern < 0) ? 0 : chirpPattern;
            out += 0.4f * (float) Math.sin(TWO_PI * 4500f * (double) sampleIndex / SAMPLE_RATE) * chirpPattern;
        }
        return out * intensityRatio;
    }

    private float generateBellBowl() {
        float out = 0f;
        float ring = eventPos(4.0f, 0.4f);
        // Ring lasts 3.5 s and falls to exp(-2) ≈ 0.135 before stopping. Gaps range from 2.4 to
        // 5.6 s, so a short gap restarts the ring early.
        float decay = (float) Math.exp(-2f * ring / (SAMPLE_RATE * 3.5f));
        if (ring < SAMPLE_RATE * 3.5f) {
            float f1 = 256f;
            out += 0.4f * (float) Math.sin(TWO_PI * f1 * (double) sampleIndex / SAMPLE_RATE) * decay;
            out += 0.3f * (float) Math.sin(TWO_PI * 587f * (double) sampleIndex / SAMPLE_RATE) * decay;
            out += 0.2f * (float) Math.sin(TWO_PI * 890f * (double) sampleIndex / SAMPLE_RATE) * decay;
            out += 0.08f * (float) Math.sin(TWO_PI * 1320f * (double) sampleIndex / SAMPLE_RATE) * decay;
        }
        return 0.6f * out * intensityRatio;
    }

    private float generateCatPurr() {
        float out = 0f;
        // Rectified 25 Hz sine, giving 50 pulses per second that gate both the 300 Hz noise band
        // and the 120 Hz tone.
        float purrCycle = Math.abs((float) Math.sin(TWO_PI * 25f * (double) sampleIndex / SAMPLE_RATE));
        out += bandpassNoise(300f, 1f) * purrCycle * 0.5f;
        out += 0.15f * (float) Math.sin(TWO_PI * 120f * (double) sampleIndex / SAMPLE_RATE) * purrCycle;
        return 0.6f * out * intensityRatio;
    }

    private float generateThunder() {
        float out = 0f;
        // Rolls come 5.6 to 10.4 s apart and each lasts 3 s.
        float rumble = eventPos(8.0f, 0.3f);
        if (rumble < SAMPLE_RATE * 3.0f) {
            float env = (float) Math.exp(-1.5f * rumble / (SAMPLE_RATE * 3.0f));
            // Linear fade-in over the first 4410 samples (0.1 s) keeps the low-band onset from
            // stepping in; the exponential decay then ends near exp(-1.5) ≈ 0.22.
            if (rumble < SAMPLE_RATE * 0.1f) env *= rumble / (SAMPLE_RATE * 0.1f);
            out += bandpassNoise(200f, 0.5f) * env;
        }
        return 0.7f * out * intensityRatio;
    }

    private float generateCampfire() {
        float out = 0f;
        out += bandpassNoise(1500f, 1.5f) * 0.5f;
        // Uses the second scheduler so crackle timing stays separate from the steady noise bed.
        float crackle = eventPos2(0.35f, 0.5f);
        int crackleType = eventVariant2 % 3;
        // The variant picks a crackle length of 0.5, 0.75 or 1.0 times 882 samples: 441, 661.5 or
        // 882.
        float crackleLen = (0.5f + crackleType * 0.25f) * (SAMPLE_RATE * 0.02f);
        float crackleEnv = 0f;
        if (crackle < crackleLen) {
            crackleEnv = (float) Math.exp(-50f * crackle / crackleLen);
        }
        out += 0.5f * noise() * crackleEnv;
        return 0.6f * out * intensityRatio;
    }

    private float generateOceanWave() {
        float out = 0f;
        float wavePeriod = 7.0f;
        float waveCycle = eventPos(wavePeriod, 0.15f);
        float waveDuration = SAMPLE_RATE * wavePeriod;
        // Fraction of the nominal 7 s wave; jitter can make a cycle longer than 7 s, so this can
        // exceed 1.
        float wavePhase = waveCycle / waveDuration;
        float waveShape;
        if (wavePhase < 0.3f) {
            waveShape = wavePhase / 0.3f;
        } else if (wavePhase < 0.5f) {
            waveShape = 1.0f;
        } else {
            // Linear rise to 0.3, hold until 0.5, then fall to zero at 1.0; the max keeps phases
            // past 1 at zero.
            waveShape = Math.max(0f, (1.0f - wavePhase) / 0.5f);
        }
        // Squaring softens the edges. For example, phase 0.15 gives 0.5 before squaring and 0.25
        // after.
        waveShape = waveShape * waveShape;
        out += bandpassNoise(800f, 0.6f) * waveShape;
        out += 0.5f * bandpassNoise2(300f, 0.4f) * waveShape;
        return 0.6f * out * intensityRatio;
    }

    private float generateBirdSong() {
        float out = 0f;
        float notes = eventPos(1.5f, 0.4f);
        // Splits the event into 0.25 s slots of 11025 samples, with a note in each of the first
        // three. For example, notes = 15000 gives slot 1 and an offset of 3975, which is below
        // 6615 (0.15 s), so the second note sounds.
        int noteIdx = (int)(notes / (SAMPLE_RATE * 0.25f));
        float notePhase = notes - noteIdx * (SAMPLE_RATE * 0.25f);
        if (notePhase < SAMPLE_RATE * 0.15f && noteIdx < 3) {
            float env = (float) Math.exp(-15f * notePhase / (SAMPLE_RATE * 0.15f));
            float baseFreqs[][] = {
                {2200f, 2800f, 1900f},
                {2000f, 2600f, 2400f},
                {2400f, 2100f, 2900f},
                {1800f, 2300f, 2800f}
            };
            // The variant picks one of four three-note phrases; each note wobbles ±80 Hz at 6 Hz
            // through the phase accumulator.
            int pattern = eventVariant % 4;
            float noteFreq = baseFreqs[pattern][noteIdx];
            float chirp = 80f * (float) Math.sin(TWO_PI * 6f * (double) sampleIndex / SAMPLE_RATE);
            float freq = noteFreq + chirp;
            float tone = (float) Math.sin(phase);
            phase += TWO_PI * freq / SAMPLE_RATE;
            out += 0.45f * tone * env;
        }
        return out * intensityRatio;
    }

    private float generateFootstep() {
        float out = 0f;
        float step = eventPos(0.7f, 0.2f);
        // Thump lasts 0.08 s: a 600 Hz noise band plus a 100 Hz sine.
        if (step < SAMPLE_RATE * 0.08f) {
            float env = (float) Math.exp(-40f * step / (SAMPLE_RATE * 0.08f));
            out += bandpassNoise(600f, 1f) * env * 0.4f;
            out += 0.3f * (float) Math.sin(TWO_PI * 100f * (double) sampleIndex / SAMPLE_RATE) * env;
        }
        return 0.6f * out * intensityRatio;
    }

    private float generateBrushStroke() {
        float out = 0f;
        out += bandpassNoise(5500f, 2.5f);
        out += 0.5f * bandpassNoise2(2500f, 1.2f);
        // Rectified 4 Hz sine, giving eight strokes per second between 0.4 and 1.0.
        float brushMotion = 0.4f + 0.6f * Math.abs((float) Math.sin(TWO_PI * 4f * (double) sampleIndex / SAMPLE_RATE));
        out *= brushMotion;
        // Bristle ticks come from the second scheduler about every 0.12 s and each lasts 441
        // samples (0.01 s).
        float bristle = eventPos2(0.12f, 0.4f);
        float bristleEnv = 0f;
        if (bristle < SAMPLE_RATE * 0.01f) {
            bristleEnv = (float) Math.exp(-60f * bristle / (SAMPLE_RATE * 0.01f));
        }
        out += 0.3f * noise() * bristleEnv;
        return 0.55f * out * intensityRatio;
    }

    private float generatePlush() {
        float out = 0f;
        out += bandpassNoise(1800f, 1.5f);
        out += 0.4f * bandpassNoise2(500f, 0.8f);
        // Swells between 0 and 1 at 2 Hz.
        float petting = 0.5f + 0.5f * (float) Math.sin(TWO_PI * 2f * (double) sampleIndex / SAMPLE_RATE);
        out *= petting;
        return 0.5f * out * intensityRatio;
    }

    private float generateWoodBlock() {
        float out = 0f;
        float knock = eventPos(0.55f, 0.3f);
        // Knock lasts 0.06 s, with 1200 Hz and 2400 Hz partials over a little noise.
        if (knock < SAMPLE_RATE * 0.06f) {
            float bodyEnv = (float) Math.exp(-50f * knock / (SAMPLE_RATE * 0.06f));
            out += 0.6f * (float) Math.sin(TWO_PI * 1200f * (double) sampleIndex / SAMPLE_RATE) * bodyEnv;
            out += 0.4f * (float) Math.sin(TWO_PI * 2400f * (double) sampleIndex / SAMPLE_RATE) * bodyEnv;
            out += 0.2f * noise() * bodyEnv;
        }
        return 0.55f * out * intensityRatio;
    }

    private float generatePenClick() {
        float click = eventPos(0.45f, 0.3f);
        // Click lasts 0.03 s (1323 samples); the noise gain works out to 0.6 × 0.7 = 0.42.
        if (click < SAMPLE_RATE * 0.03f) {
            float env = (float) Math.exp(-80f * click / (SAMPLE_RATE * 0.03f));
            float out = 0.6f * noise() * env * 0.7f;
            out += 0.3f * (float) Math.sin(TWO_PI * 3000f * (double) sampleIndex / SAMPLE_RATE) * env;
            return 0.5f * out * intensityRatio;
        }
        return 0f;
    }

    private float generateClockTick() {
        // A jitter of 0.02 keeps ticks between 0.98 and 1.02 s apart; each tick lasts 661.5
        // samples.
        float tick = eventPos(1.0f, 0.02f);
        if (tick < SAMPLE_RATE * 0.015f) {
            float env = (float) Math.exp(-120f * tick / (SAMPLE_RATE * 0.015f));
            float out = 0.5f * (float) Math.sin(TWO_PI * 800f * (double) sampleIndex / SAMPLE_RATE) * env;
            out += 0.5f * noise() * env;
            return 0.4f * out * intensityRatio;
        }
        return 0f;
    }

    private float generateIceCubes() {
        float out = 0f;
        float clink = eventPos(0.4f, 0.5f);
        if (clink < SAMPLE_RATE * 0.15f) {
            float env = (float) Math.exp(-25f * clink / (SAMPLE_RATE * 0.15f));
            float freqs[] = {2500f, 4000f, 5500f};
            // The variant picks 2500, 4000 or 5500 Hz, with an upper partial at 2.3x.
            int idx = eventVariant % 3;
            float freq = freqs[idx];
            out += 0.5f * (float) Math.sin(TWO_PI * freq * (double) sampleIndex / SAMPLE_RATE) * env;
            out += 0.3f * (float) Math.sin(TWO_PI * freq * 2.3f * (double) sampleIndex / SAMPLE_RATE) * env;
            out += 0.25f * noise() * env;
        }
        return 0.5f * out * intensityRatio;
    }

    private float generateRainWindow() {
        float out = 0f;
        out += 0.5f * bandpassNoise(2500f, 0.6f);
        out += 0.3f * bandpassNoise2(400f, 0.5f);
        // Drops come about every 0.08 s ±40 % and each decays to exp(-100) within 0.015 s.
        float drops = eventPos(0.08f, 0.4f);
        float env = 0f;
        if (drops < SAMPLE_RATE * 0.015f) {
            env = (float) Math.exp(-100f * drops / (SAMPLE_RATE * 0.015f));
        }
        out += 0.3f * noise() * env;
        return 0.6f * out * intensityRatio;
    }

    private float generateBoiling() {
        float out = 0f;
        out += bandpassNoise(300f, 2.0f);
        out += 0.4f * bandpassNoise2(150f, 1.0f);
        out *= 0.5f;
        float bubbles = eventPos(0.18f, 0.6f);
        if (bubbles < SAMPLE_RATE * 0.05f) {
            float env = (float) Math.exp(-30f * bubbles / (SAMPLE_RATE * 0.05f));
            // The divisor is 0.1 s while the burst lasts only 0.05 s, so pitch falls from 600 to
            // 300 Hz across a bubble. At bubbles = 2205, the result is 600 × 0.5 = 300.
            float bubbleFreq = 600f * (1.0f - bubbles / (SAMPLE_RATE * 0.1f));
            out += 0.3f * (float) Math.sin(TWO_PI * bubbleFreq * (double) sampleIndex / SAMPLE_RATE) * env;
        }
        return 0.55f * out * intensityRatio;
    }

    private float generateBubbleWrap() {
        float out = 0f;
        float pops = eventPos(0.15f, 0.5f);
        // Pops last 0.025 s (1102.5 samples) and are mostly noise, with a 1800 Hz tint.
        if (pops < SAMPLE_RATE * 0.025f) {
            float env = (float) Math.exp(-90f * pops / (SAMPLE_RATE * 0.025f));
            out += 0.7f * noise() * env;
            out += 0.25f * (float) Math.sin(TWO_PI * 1800f * (double) sampleIndex / SAMPLE_RATE) * env;
        }
        return 0.55f * out * intensityRatio;
    }

    private float generateTypewriter() {
        float out = 0f;
        float period = SAMPLE_RATE * 1.5f;
        float pos = (sampleIndex % (long)period) / (float)SAMPLE_RATE;
        // A 1.5 s bar has 4, 5 or 6 strikes in 0.16 s slots; the most strikes fill 0.96 s, which
        // leaves a pause.
        int strikeCount = 4 + (int)(sampleIndex / (long)period) % 3;
        if (pos < 0.16f * strikeCount) {
            float strikeIdx = (int)(pos / 0.16f);
            float strikePhase = pos - 0.16f * strikeIdx;
            if (strikePhase < 0.04f) {
                float env = (float) Math.exp(-90f * strikePhase / 0.04f);
                // Pitch rises 300 Hz per strike: 1800, 2100, 2400 Hz and up.
                float freq = 1800f + strikeIdx * 300f;
                out += 0.5f * noise() * env;
                out += 0.25f * (float) Math.sin(TWO_PI * freq * (double) sampleIndex / SAMPLE_RATE) * env;
            }
        }
        return 0.5f * out * intensityRatio;
    }

    private float generateFrog() {
        float out = 0f;
        float croak = eventPos(1.8f, 0.3f);
        if (croak < SAMPLE_RATE * 0.3f) {
            float env = (float) Math.exp(-6f * croak / (SAMPLE_RATE * 0.3f));
            // Vibrato runs from 0 to 1 at 18 Hz and gates the 350 Hz and 700 Hz tones together.
            float vibrato = (float) Math.sin(TWO_PI * 18f * (double) sampleIndex / SAMPLE_RATE) * 0.5f + 0.5f;
            vibrato = (vibrato < 0) ? 0 : vibrato;
            out += (float) Math.sin(TWO_PI * 350f * (double) sampleIndex / SAMPLE_RATE) * vibrato;
            out += 0.3f * (float) Math.sin(TWO_PI * 700f * (double) sampleIndex / SAMPLE_RATE) * vibrato;
            out *= env;
        }
        return 0.45f * out * intensityRatio;
    }

    private float generateBeeBuzz() {
        float out = 0f;
        float buzz = eventPos(2.5f, 0.4f);
        if (buzz < SAMPLE_RATE * 2.0f) {
            // Flight runs from 0 to 1 across the 2 s buzz; wobble passes through 0.7 of a sine
            // cycle over it, so it rises and then dips once.
            float flight = buzz / (SAMPLE_RATE * 2.0f);
            float wobble = 0.3f + 0.7f * ((float)Math.sin(TWO_PI * 0.7f * flight) * 0.5f + 0.5f);
            out += (float) Math.sin(TWO_PI * 220f * (double) sampleIndex / SAMPLE_RATE);
            out += 0.5f * (float) Math.sin(TWO_PI * 440f * (double) sampleIndex / SAMPLE_RATE);
            out += 0.2f * (float) Math.sin(TWO_PI * 660f * (double) sampleIndex / SAMPLE_RATE);
            out *= wobble;
            // 25 Hz tremolo scales the buzz between 0.4 and 1.0.
            out *= 0.7f + 0.3f * (float) Math.sin(TWO_PI * 25f * (double) sampleIndex / SAMPLE_RATE);
        }
        return 0.35f * out * intensityRatio;
    }

    private float generateOwl() {
        float out = 0f;
        float hoot = eventPos(3.5f, 0.3f);
        if (hoot < SAMPLE_RATE * 0.4f) {
            // Half-sine envelope: zero at both ends of the 0.4 s hoot and peaking in the middle.
            float phaseEnv = (float)Math.sin(PI * hoot / (SAMPLE_RATE * 0.4f));
            float bendAmount = 15f * (float)Math.sin(TWO_PI * 5f * (double) sampleIndex / SAMPLE_RATE);
            float freq = 400f + bendAmount;
            out += 0.6f * (float) Math.sin(TWO_PI * freq * (double) sampleIndex / SAMPLE_RATE) * phaseEnv;
            out += 0.25f * (float) Math.sin(TWO_PI * 800f * (double) sampleIndex / SAMPLE_RATE) * phaseEnv;
            out *= 0.5f;
        } else if (hoot >= SAMPLE_RATE * 0.7f && hoot < SAMPLE_RATE * 1.1f) {
            float phaseEnv = (float)Math.sin(PI * (hoot - SAMPLE_RATE * 0.7f) / (SAMPLE_RATE * 0.4f));
            out += 0.4f * (float) Math.sin(TWO_PI * 380f * (double) sampleIndex / SAMPLE_RATE) * phaseEnv;
        }
        return out * intensityRatio;
    }

    private float generateWhale() {
        float out = 0f;
        float song = eventPos(5.0f, 0.3f);
        if (song < SAMPLE_RATE * 2.5f) {
            float phaseEnv = (float)Math.sin(PI * song / (SAMPLE_RATE * 2.5f));
            float bendAmount = 20f * (float)Math.sin(TWO_PI * 3f * (double) sampleIndex / SAMPLE_RATE);
            // Base pitch glides from 120 to 300 Hz across the 2.5 s song; the bend adds ±20 Hz at
            // 3 Hz through the phase accumulator.
            float baseFreq = 120f + 180f * (song / (SAMPLE_RATE * 2.5f));
            float freq = baseFreq + bendAmount;
            float tone = (float) Math.sin(phase);
            phase += TWO_PI * freq / SAMPLE_RATE;
            out += 0.7f * tone * phaseEnv;
            // The 1.5x partial reads the absolute clock rather than the accumulator, so it follows
            // the base glide without the bend.
            out += 0.2f * (float) Math.sin(TWO_PI * baseFreq * 1.5f * (double) sampleIndex / SAMPLE_RATE) * phaseEnv;
        }
        return 0.5f * out * intensityRatio;
    }

    private float generateWindLeaves() {
        float out = 0f;
        out += bandpassNoise(4500f, 1f);
        out += 0.4f * bandpassNoise2(1500f, 0.6f);
        // Gusts between 0.3 and 1.0 at 0.4 Hz.
        float gust = 0.3f + 0.7f * ((float)Math.sin(TWO_PI * 0.4f * (double) sampleIndex / SAMPLE_RATE) * 0.5f + 0.5f);
        out *= gust;
        // Rustle bursts from the second scheduler about every 0.06 s, each lasting 882 samples
        // (0.02 s).
        float rustle = eventPos2(0.06f, 0.5f);
        float env = 0f;
        if (rustle < SAMPLE_RATE * 0.02f) {
            env = (float) Math.exp(-40f * rustle / (SAMPLE_RATE * 0.02f));
        }
        out += 0.25f * noise() * env;
        return 0.5f * out * intensityRatio;
    }
}
