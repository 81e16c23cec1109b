/*
 * Turns the current synth settings into one beat of 16-bit mono PCM at 44100 Hz.
 * generateBeatBuffer allocates a zero-filled array of the requested length, picks the accent or
 * normal pitch, and hands the array to one generator chosen by soundType. Each generator writes a
 * decaying tone, a noise burst or a mix of both into the start of the array and leaves the rest as
 * silence, so the array length alone fixes the time until the next beat. The setters clamp pitch
 * and volume, and every generator reads them on each call, so a change takes effect from the next
 * buffer.
 */
package com.zenviria.hzsound.ui.membership.metronome;

import java.util.Random;

/**
 * Metronome Audio Synthesizer
 * Generates metronome click sounds in short audio clips using PCM data
 */
public class MetronomeAudioSynthesizer {

    /**
     * Used in every phase step (2π·f/SAMPLE_RATE) and in the fixed sample counts below; if it
     * differs from the playback rate, both pitch and click length shift.
     */
    private static final int SAMPLE_RATE = 44100;

    /**
     * The defaults keep the 2:1 ratio that setClickFrequency enforces; generateBeatBuffer uses
     * accentFrequency for accented beats and clickFrequency otherwise.
     */
    private float clickFrequency = 1200f;
    private float accentFrequency = 2400f;
    /**
     * Scale factor in 0..1 that multiplies every generator's peak; setVolume clamps it.
     */
    private float volume = 0.8f;
    private SoundType soundType = SoundType.CRISP;

    /**
     * SILENT writes nothing, so its buffer is all zeros but still full length, and beat timing
     * keeps running.
     */
    public enum SoundType {
        CRISP, WOOD, ELECTRONIC, BELL, DRUM, CLAVE,
        BEEP, MARIMBA, COWBELL, TICK, CONGA, TAMBOURINE, SNAP, HIHAT, SILENT
    }

    /**
     * Generate a short click sound in PCM buffer
     * @param samples Total samples to fill (including padding silence)
     * @param accent Whether this is the first beat
     * @return short[] PCM data
     */
    public short[] generateBeatBuffer(int samples, boolean accent) {
        // Java zero-fills the new array, so every sample after the click is silence; samples must
        // not be negative or the allocation throws.
        short[] buffer = new short[samples];
        float freq = accent ? accentFrequency : clickFrequency;
        float duration = accent ? 0.05f : 0.03f;
        // clickSamples is 0.05 s for accents and 0.03 s otherwise (2205 or 1323 samples), capped
        // at the buffer size; only CRISP, WOOD and ELECTRONIC use it, while the other generators
        // use their own fixed lengths capped at buffer.length.
        int clickSamples = Math.min((int)(duration * SAMPLE_RATE), samples);

        switch (soundType) {
            case CRISP:
                generateCrispClick(buffer, clickSamples, freq, accent);
                break;
            case WOOD:
                generateWoodClick(buffer, clickSamples, freq, accent);
                break;
            case ELECTRONIC:
                generateElectronicClick(buffer, clickSamples, freq, accent);
                break;
            case BELL:
                generateBellClick(buffer, clickSamples, freq, accent);
                break;
            case DRUM:
                generateDrumClick(buffer, clickSamples, freq, accent);
                break;
            case CLAVE:
                generateClaveClick(buffer, clickSamples, freq, accent);
                break;
            case BEEP:
                generateBeepClick(buffer, clickSamples, freq, accent);
                break;
            case MARIMBA:
                generateMarimbaClick(buffer, clickSamples, freq, accent);
                break;
            case COWBELL:
                generateCowbellClick(buffer, clickSamples, freq, accent);
                break;
            case TICK:
                generateTickClick(buffer, clickSamples, freq, accent);
                break;
            case CONGA:
                generateCongaClick(buffer, clickSamples, freq, accent);
                break;
            case TAMBOURINE:
                generateTambourineClick(buffer, clickSamples, freq, accent);
                break;
            case SNAP:
                generateSnapClick(buffer, clickSamples, freq, accent);
                break;
            case HIHAT:
                generateHihatClick(buffer, clickSamples, freq, accent);
                break;
            case SILENT:
                break;
        }

        return buffer;
    }

    // ==================== Sound Generators ====================

    private void generateCrispClick(short[] buffer, int clickSamples, float freq, boolean accent) {
        double phase = 0;
        // Phase advance per sample in radians; at 1200 Hz it is about 0.171.
        double angularFreq = 2.0 * Math.PI * freq / SAMPLE_RATE;
        // Accents play at full volume and normal beats at 75%, e.g. 0.8 and 0.6 with the default
        // volume.
        float amplitude = volume * (accent ? 1.0f : 0.75f);

        for (int i = 0; i < clickSamples; i++) {
            // Exponential decay from 1 at the first sample to e^-8 (about 0.0003) at the last, so
            // the tone has faded before the silent tail.
            float envelope = (float) Math.exp(i * -8.0 / clickSamples);
            buffer[i] = (short)(Math.sin(phase) * Short.MAX_VALUE * amplitude * envelope);
            phase += angularFreq;
        }
    }

    private void generateWoodClick(short[] buffer, int clickSamples, float freq, boolean accent) {
        double phase = 0;
        double phase2 = 0;
        double angularFreq1 = 2.0 * Math.PI * freq / SAMPLE_RATE;
        // A second partial at 2.7 times the base frequency, mixed 70/30 with it so the sum stays
        // within ±1 before scaling.
        double angularFreq2 = 2.7 * angularFreq1;
        float amplitude = volume * (accent ? 1.0f : 0.75f);

        for (int i = 0; i < clickSamples; i++) {
            float envelope = (float) Math.exp(i * -10.0 / clickSamples);
            double sample = Math.sin(phase) * 0.7 + Math.sin(phase2) * 0.3;
            buffer[i] = (short)(envelope * (sample * Short.MAX_VALUE * amplitude));
            phase += angularFreq1;
            phase2 += angularFreq2;
        }
    }

    private void generateElectronicClick(short[] buffer, int clickSamples, float freq, boolean accent) {
        double phase = 0;
        double angularFreq = 2.0 * Math.PI * freq / SAMPLE_RATE;
        float amplitude = volume * (accent ? 1.0f : 0.75f);

        for (int i = 0; i < clickSamples; i++) {
            float envelope = (float) Math.exp(i * -15.0 / clickSamples);
            // Square wave taken from the sign of the sine; it sits at full level on every sample,
            // and the extra 0.6 factor on the next line lowers that peak.
            double square = Math.sin(phase) >= 0 ? 1.0 : -1.0;
            buffer[i] = (short)(square * Short.MAX_VALUE * amplitude * envelope * 0.6f);
            phase += angularFreq;
        }
    }

    private void generateBellClick(short[] buffer, int clickSamples, float freq, boolean accent) {
        double phase1 = 0, phase2 = 0, phase3 = 0, phase4 = 0;
        double omega1 = 2.0 * Math.PI * freq / SAMPLE_RATE;
        double omega2 = 2.0 * Math.PI * freq * 2.0 / SAMPLE_RATE;
        double omega3 = 2.0 * Math.PI * freq * 3.0 / SAMPLE_RATE;
        double omega4 = 2.0 * Math.PI * freq * 4.17 / SAMPLE_RATE;
        float amplitude = volume * (accent ? 1.0f : 0.75f);
        // Ignores clickSamples and rings for up to 5292 samples (0.12 s at 44100 Hz), longer than
        // either click length.
        int bellSamples = Math.min(5292, buffer.length);

        for (int i = 0; i < bellSamples; i++) {
            float envelope = (float) Math.exp(i * -4.0 / bellSamples);
            // Partials at 1, 2, 3 and 4.17 times the pitch, weighted 0.4 + 0.25 + 0.2 + 0.15 = 1,
            // so the mix stays within ±1.
            double sample =
                Math.sin(phase1) * 0.4 +
                Math.sin(phase2) * 0.25 +
                Math.sin(phase3) * 0.2 +
                Math.sin(phase4) * 0.15;
            buffer[i] = (short)(envelope * (sample * Short.MAX_VALUE * amplitude));
            phase1 += omega1;
            phase2 += omega2;
            phase3 += omega3;
            phase4 += omega4;
        }
    }

    private void generateDrumClick(short[] buffer, int clickSamples, float freq, boolean accent) {
        double phase = 0;
        // Pitch is a third of freq but at least 80 Hz, e.g. 396 Hz for the 1200 Hz default and 792
        // Hz for the 2400 Hz accent.
        double angularFreq = Math.max(80, freq * 0.33f) * 2.0 * Math.PI / SAMPLE_RATE;
        float amplitude = volume * (accent ? 1.0f : 0.75f);
        // A fixed seed gives the same noise sequence on every call, so repeated beats sound
        // identical; TICK, TAMBOURINE, SNAP and HIHAT seed their noise the same way.
        Random noise = new Random(42);
        int drumSamples = Math.min(2646, buffer.length);

        for (int i = 0; i < drumSamples; i++) {
            float progress = (float) i / drumSamples;
            float envelope = (float) Math.exp(i * -12.0 / drumSamples);
            // The sine argument is scaled by a factor that falls from 1 at the start to 0.5 at the
            // end, bending the pitch downward over the hit.
            float freqMod = 1.0f - progress * 0.5f;
            // The noise weight works out to 0.3 × 0.3 = 0.09, so the tone dominates the mix.
            double sample =
                Math.sin(freqMod * phase) * 0.7 +
                (noise.nextFloat() * 2.0f - 1.0f) * 0.3 * 0.3;
            buffer[i] = (short)(sample * Short.MAX_VALUE * amplitude * envelope);
            phase += angularFreq;
        }
    }

    private void generateClaveClick(short[] buffer, int clickSamples, float freq, boolean accent) {
        double phase1 = 0, phase2 = 0;
        double omega1 = 2.0 * Math.PI * freq / SAMPLE_RATE;
        // Third harmonic, mixed 60/40 with the fundamental.
        double omega2 = 3.0 * omega1;
        float amplitude = volume * (accent ? 1.0f : 0.75f);
        // 661 samples is about 15 ms; together with the decay rate of 20, this makes a very short,
        // sharp hit.
        int claveSamples = Math.min(661, buffer.length);

        for (int i = 0; i < claveSamples; i++) {
            float envelope = (float) Math.exp(i * -20.0 / claveSamples);
            double sample =
                Math.sin(phase1) * 0.6 +
                Math.sin(phase2) * 0.4;
            buffer[i] = (short)(envelope * (sample * Short.MAX_VALUE * amplitude));
            phase1 += omega1;
            phase2 += omega2;
        }
    }

    private void generateBeepClick(short[] buffer, int clickSamples, float freq, boolean accent) {
        double phase = 0;
        double angularFreq = 2.0 * Math.PI * freq / SAMPLE_RATE;
        // Uses lower gains than most generators (0.9 and 0.65) and a gentle decay rate of 5 over
        // 1764 samples (0.04 s).
        float amplitude = volume * (accent ? 0.9f : 0.65f);
        int beepSamples = Math.min(1764, buffer.length);

        for (int i = 0; i < beepSamples; i++) {
            float envelope = (float) Math.exp(i * -5.0 / beepSamples);
            buffer[i] = (short)(Math.sin(phase) * Short.MAX_VALUE * amplitude * envelope);
            phase += angularFreq;
        }
    }

    private void generateMarimbaClick(short[] buffer, int clickSamples, float freq, boolean accent) {
        double phase1 = 0, phase2 = 0;
        double omega1 = 2.0 * Math.PI * freq / SAMPLE_RATE;
        double omega2 = 2.0 * Math.PI * freq * 4.0 / SAMPLE_RATE;
        float amplitude = volume * (accent ? 1.0f : 0.75f);
        int marimbaSamples = Math.min(3528, buffer.length);

        for (int i = 0; i < marimbaSamples; i++) {
            // The attack reaches 1 at progress 0.05, about 176 of the 3528 samples, so the tone
            // ramps in instead of starting at full level.
            float progress = (float) i / marimbaSamples;
            // Quick attack, moderate decay for wooden mallet feel
            float attack = Math.min(1.0f, progress * 20.0f);
            float decay = (float) Math.exp(-progress * 6.0);
            float envelope = attack * decay;
            // Add harmonic for wooden character
            float harmonicDecay = (float) Math.exp(-progress * 12.0);
            double sample =
                Math.sin(phase1) * 0.8 +
                Math.sin(phase2) * 0.2 * harmonicDecay;
            buffer[i] = (short)(envelope * (sample * Short.MAX_VALUE * amplitude));
            phase1 += omega1;
            phase2 += omega2;
        }
    }

    private void generateCowbellClick(short[] buffer, int clickSamples, float freq, boolean accent) {
        double phase1 = 0, phase2 = 0;
        // Two inharmonic tones at 0.7 and 1.15 times the pitch, e.g. 840 and 1380 Hz for the 1200
        // Hz default, mixed equally.
        double omega1 = 0.7f * freq * 2.0 * Math.PI / SAMPLE_RATE;
        double omega2 = 1.15f * freq * 2.0 * Math.PI / SAMPLE_RATE;
        float amplitude = volume * (accent ? 1.0f : 0.75f);
        int cowbellSamples = Math.min(3528, buffer.length);

        for (int i = 0; i < cowbellSamples; i++) {
            float envelope = (float) Math.exp(i * -12.0 / cowbellSamples);
            double sample =
                Math.sin(phase1) * 0.5 +
                Math.sin(phase2) * 0.5;
            buffer[i] = (short)(sample * Short.MAX_VALUE * amplitude * envelope);
            phase1 += omega1;
            phase2 += omega2;
        }
    }

    private void generateTickClick(short[] buffer, int clickSamples, float freq, boolean accent) {
        double phase = 0;
        double angularFreq = 2.0 * Math.PI * freq / SAMPLE_RATE;
        float amplitude = volume * (accent ? 1.0f : 0.75f);
        int tickSamples = Math.min(661, buffer.length);
        Random noise = new Random(42);

        for (int i = 0; i < tickSamples; i++) {
            // Decay rate 25 over 661 samples makes the burst very short; the sine and noise
            // weights of 0.6 and 0.4 sum to 1.
            float envelope = (float) Math.exp(i * -25.0 / tickSamples);
            // High frequency tick with noise burst
            double sample =
                Math.sin(phase) * 0.6 +
                (noise.nextFloat() * 2.0f - 1.0f) * 0.4;
            buffer[i] = (short)(envelope * (sample * Short.MAX_VALUE * amplitude));
            phase += angularFreq;
        }
    }

    private void generateCongaClick(short[] buffer, int clickSamples, float freq, boolean accent) {
        double phase = 0;
        // Conga is lower frequency with more sustain
        double baseFreq = Math.max(120, freq * 0.4f);
        double angularFreq = 2.0 * Math.PI * baseFreq / SAMPLE_RATE;
        float amplitude = accent ? volume * 1.2f : volume * 0.9f;
        // 6615 samples (0.15 s) is the longest of the fixed lengths.
        int congaSamples = Math.min(6615, buffer.length);

        for (int i = 0; i < congaSamples; i++) {
            float ratio = (float) i / congaSamples;
            float envelope = (float) Math.exp(-ratio * 8.0);
            double value = Math.sin(phase) * Short.MAX_VALUE * amplitude * envelope;
            // The value is clamped before the cast because the amplitude can exceed 1: at volume
            // 1, an accent peaks near 1.2 × 32767 ≈ 39320, which is outside the short range.
            buffer[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, value));
            phase += angularFreq;
        }
    }

    private void generateTambourineClick(short[] buffer, int clickSamples, float freq, boolean accent) {
        float amplitude = volume * (accent ? 1.0f : 0.75f);
        int tambourineSamples = Math.min(5292, buffer.length);
        Random noise = new Random(42);

        // Partials at 2.5, 3.7 and 4.9 times freq; for the 2400 Hz accent these are 6000, 8880 and
        // 11760 Hz, all below the 22050 Hz limit of this sample rate.
        double omega1 = 2.5 * freq * 2.0 * Math.PI / SAMPLE_RATE;
        double omega2 = 3.7 * freq * 2.0 * Math.PI / SAMPLE_RATE;
        double omega3 = freq * 4.9 * 2.0 * Math.PI / SAMPLE_RATE;
        double phase1 = 0, phase2 = 0, phase3 = 0;

        for (int i = 0; i < tambourineSamples; i++) {
            float envelope = (float) Math.exp(i * -15.0 / tambourineSamples);
            // Multiple metallic frequencies + noise
            double sample =
                Math.sin(phase1) * 0.25 +
                Math.sin(phase2) * 0.25 +
                Math.sin(phase3) * 0.2 +
                (noise.nextFloat() * 2.0f - 1.0f) * 0.3;
            buffer[i] = (short)(envelope * (sample * Short.MAX_VALUE * amplitude));
            phase1 += omega1;
            phase2 += omega2;
            phase3 += omega3;
        }
    }

    private void generateSnapClick(short[] buffer, int clickSamples, float freq, boolean accent) {
        float amplitude = volume * (accent ? 1.0f : 0.75f);
        int snapSamples = Math.min(2205, buffer.length);
        Random noise = new Random(42);

        double phase = 0;
        // Tone at 1.5 times freq, mixed equally with noise, with a decay rate of 25 over 2205
        // samples (0.05 s).
        double fingerFreq = freq * 1.5;
        double omega = 2.0 * Math.PI * fingerFreq / SAMPLE_RATE;

        for (int i = 0; i < snapSamples; i++) {
            float envelope = (float) Math.exp(i * -25.0 / snapSamples);
            // Short noise burst + tonal component
            double sample =
                (noise.nextFloat() * 2.0f - 1.0f) * 0.5 +
                Math.sin(phase) * 0.5;
            buffer[i] = (short)(sample * Short.MAX_VALUE * amplitude * envelope);
            phase += omega;
        }
    }

    private void generateHihatClick(short[] buffer, int clickSamples, float freq, boolean accent) {
        float amplitude = volume * (accent ? 1.0f : 0.75f);
        int hihatSamples = Math.min(1764, buffer.length);
        Random noise = new Random(42);

        // White noise through a simple first-order high-pass filter
        double prevSample = 0;
        for (int i = 0; i < hihatSamples; i++) {
            float envelope = (float) Math.exp(i * -30.0 / hihatSamples);
            double white = noise.nextFloat() * 2.0f - 1.0f;
            // Subtracting 0.8 of the previous raw noise sample suppresses slow changes and keeps
            // fast ones; the result can reach ±1.8, so the 0.5 factor keeps the peak at 0.9.
            double filtered = white - prevSample * 0.8;
            prevSample = white;
            buffer[i] = (short)(filtered * 0.5 * Short.MAX_VALUE * amplitude * envelope);
        }
    }

    // ==================== Settings ====================

    public void setClickFrequency(float freq) {
        // Clamps to 200..2000 Hz and resets the accent to double the click, e.g. 2500 becomes 2000
        // with an accent of 4000; to use a different accent, call setAccentFrequency after this.
        this.clickFrequency = Math.max(200, Math.min(2000, freq));
        this.accentFrequency = clickFrequency * 2f;
    }

    public void setAccentFrequency(float freq) {
        // The 200..4000 range tops out at twice the click maximum.
        this.accentFrequency = Math.max(200, Math.min(4000, freq));
    }

    public void setVolume(float vol) {
        // Clamped to 0..1; at 0, every generator produces an all-zero buffer.
        this.volume = Math.max(0, Math.min(1, vol));
    }

    public void setSoundType(SoundType type) {
        this.soundType = type;
    }

    public float getClickFrequency() { return clickFrequency; }
    public float getAccentFrequency() { return accentFrequency; }
    public float getVolume() { return volume; }
    public SoundType getSoundType() { return soundType; }
}
