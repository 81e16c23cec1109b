/*
 * Turns a block of 16-bit PCM into 13 cepstral coefficients. Samples are scaled by 1/32768 and
 * Hann-windowed, then run through an in-place radix-2 FFT and reduced to a power spectrum. That
 * spectrum is summed by 26 triangular mel filters spanning 80 Hz to 8 kHz, log-compressed and
 * passed through a DCT. The filter bank is built once in the constructor for the given transform
 * size, and every extract call reuses it. extractAvgMFCC slides half-overlapping frames through
 * extract and averages the resulting coefficient vectors.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.similarity;

/**
 * Simplified MFCC (Mel-Frequency Cepstral Coefficients) extractor.
 * Uses FFT → Mel filterbank → DCT pipeline.
 */
public class MFCCExtractor {

    private static final int NUM_FILTERS = 26;
    private static final int MFCC_COUNT = 13;
    private static final float LOW_FREQ = 80f;
    private static final float HIGH_FREQ = 8000f;

    /**
     * Transform length; it must be a power of two, because the bit-reversal and butterfly loops in
     * fftImpl assume it.
     */
    private final int fftSize;
    private final float[][] filterBank;

    public MFCCExtractor(int fftSize) {
        this.fftSize = fftSize;
        // Bin positions assume 44100 Hz audio, and the bank has fftSize/2 columns to match the
        // power spectrum.
        this.filterBank = createMelFilterBank(fftSize / 2, 44100);
    }

    /**
     * Extract MFCC from a PCM short array.
     */
    public float[] extract(short[] samples) {
        // 1. Compute windowed FFT power spectrum
        float[] spectrum = new float[fftSize / 2];
        float[] real = new float[fftSize];
        float[] imag = new float[fftSize];

        // Input beyond fftSize is ignored and a shorter input is zero-padded; the window spans
        // only the len samples actually copied.
        int len = Math.min(samples.length, fftSize);
        // Hanning window
        for (int i = 0; i < len; i++) {
            // w is 0 at both ends and 1 in the middle; for example, len 5 gives 0, 0.5, 1, 0.5, 0.
            float w = 0.5f * (1 - (float) Math.cos(2 * (float) Math.PI * i / (len - 1)));
            real[i] = samples[i] / 32768.0f * w;
        }

        fftImpl(real, imag, fftSize);

        // Compute power spectrum
        for (int i = 0; i < fftSize / 2; i++) {
            // Only the lower half is kept; bin k sits at k*44100/fftSize Hz, about 10.8 Hz per bin
            // at 4096.
            spectrum[i] = real[i] * real[i] + imag[i] * imag[i];
        }

        // 2. Apply Mel filterbank
        float[] melEnergies = applyFilterBank(spectrum);

        // 3. Log of energies
        float[] logMel = new float[NUM_FILTERS];
        for (int i = 0; i < NUM_FILTERS; i++) {
            // The floor turns an empty band into about -23.03 instead of log(0) = -infinity.
            logMel[i] = (float) Math.log(Math.max(melEnergies[i], 1e-10));
        }

        // 4. DCT (Type II)
        // The DCT is unnormalized, so coefficient 0 is the plain sum of all 26 log energies.
        return dct(logMel, MFCC_COUNT);
    }

    /**
     * Average MFCC over half-overlapping frames of the waveform.
     */
    public float[] extractAvgMFCC(short[] samples, int frameSize) {
        float[] sumMfcc = new float[MFCC_COUNT];
        int count = 0;

        // Frames hop by frameSize/2, so 8192 samples with frameSize 2048 start at 0, 1024, ...,
        // 6144, giving 7 frames; a partial tail is dropped.
        for (int start = 0; start + frameSize <= samples.length; start += frameSize / 2) {
            short[] frame = new short[frameSize];
            System.arraycopy(samples, start, frame, 0, frameSize);
            float[] mfcc = extract(frame);
            for (int i = 0; i < MFCC_COUNT; i++) sumMfcc[i] += mfcc[i];
            count++;
        }

        // With fewer samples than frameSize no frame fits, so an all-zero vector is returned.
        if (count > 0) {
            for (int i = 0; i < MFCC_COUNT; i++) sumMfcc[i] /= count;
        }
        return sumMfcc;
    }

    // --- Mel filterbank ---

    private float[][] createMelFilterBank(int fftBins, int sampleRate) {
        float melLow = freqToMel(LOW_FREQ);
        float melHigh = freqToMel(HIGH_FREQ);

        float[] melPoints = new float[NUM_FILTERS + 2];
        for (int i = 0; i < melPoints.length; i++) {
            // 28 points are evenly spaced between mel(80) ≈ 122 and mel(8000) ≈ 2840. Filter f
            // uses points f, f+1 and f+2 as its left edge, peak and right edge, so neighbouring
            // filters overlap by half.
            melPoints[i] = melLow + (melHigh - melLow) * i / (NUM_FILTERS + 1);
        }

        // Convert mel → FFT bin indices
        int[] binPoints = new int[melPoints.length];
        for (int i = 0; i < melPoints.length; i++) {
            float freq = melToFreq(melPoints[i]);
            // With fftSize 4096, 8000 Hz maps to round(743.04) = 743 and 80 Hz maps to bin 7.
            binPoints[i] = Math.round(freq * fftSize / (float) sampleRate);
        }

        // Create triangular filters
        float[][] filters = new float[NUM_FILTERS][fftBins];
        for (int f = 0; f < NUM_FILTERS; f++) {
            int start = binPoints[f];
            int center = binPoints[f + 1];
            int end = binPoints[f + 2];

            // The k < fftBins bound clips triangles that run past the stored bins, and the width
            // checks avoid dividing by zero when two points round to the same bin.
            for (int k = start; k < center && k < fftBins; k++) {
                if (center > start)
                    filters[f][k] = (float) (k - start) / (center - start);
            }
            for (int k = center; k < end && k < fftBins; k++) {
                if (end > center)
                    filters[f][k] = (float) (end - k) / (end - center);
            }
        }
        return filters;
    }

    private float[] applyFilterBank(float[] spectrum) {
        float[] mel = new float[NUM_FILTERS];
        for (int f = 0; f < NUM_FILTERS; f++) {
            float sum = 0;
            for (int k = 0; k < spectrum.length && k < filterBank[f].length; k++) {
                sum += spectrum[k] * filterBank[f][k];
            }
            mel[f] = sum;
        }
        return mel;
    }

    // --- DCT ---

    private float[] dct(float[] input, int numCoeffs) {
        float[] out = new float[numCoeffs];
        int n = input.length;
        for (int k = 0; k < numCoeffs; k++) {
            float sum = 0;
            for (int i = 0; i < n; i++) {
                // Unnormalized type II basis: band i is weighted by cos(pi*k*(i+0.5)/n).
                sum += input[i] * (float) Math.cos(Math.PI * k * (i + 0.5) / n);
            }
            out[k] = sum;
        }
        return out;
    }

    // --- Helpers ---

    private static float freqToMel(float freq) {
        // Inverse of melToFreq; 1000 Hz maps to about 1000 mel.
        return 2595f * (float) Math.log10(1 + freq / 700f);
    }

    private static float melToFreq(float mel) {
        return 700f * ((float) Math.pow(10, mel / 2595f) - 1);
    }

    // --- Radix-2 FFT (in-place) ---

    private static void fftImpl(float[] real, float[] imag, int n) {
        // Reorders both arrays into bit-reversed order, with j acting as a reversed counter. For n
        // = 8, i=1 swaps with 4 and i=3 swaps with 6, and the i < j test swaps each pair only
        // once.
        int j = 0;
        for (int i = 1; i < n; i++) {
            int bit = n >> 1;
            while ((j & bit) != 0) {
                j ^= bit;
                bit >>= 1;
            }
            j ^= bit;
            if (i < j) {
                float temp = real[i]; real[i] = real[j]; real[j] = temp;
                temp = imag[i]; imag[i] = imag[j]; imag[j] = temp;
            }
        }
        // Stages double len up to n, and the negative angle makes this a forward transform. The
        // twiddle advances by multiplying with w, and the output stays unscaled in real and imag.
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * (float) Math.PI / len;
            float wRe = (float) Math.cos(angle);
            float wIm = (float) Math.sin(angle);
            for (int i = 0; i < n; i += len) {
                float curRe = 1, curIm = 0;
                for (int k = 0; k < len / 2; k++) {
                    int u = i + k, v = i + k + len / 2;
                    float tRe = curRe * real[v] - curIm * imag[v];
                    float tIm = curRe * imag[v] + curIm * real[v];
                    real[v] = real[u] - tRe;
                    imag[v] = imag[u] - tIm;
                    real[u] += tRe;
                    imag[u] += tIm;
                    float newRe = curRe * wRe - curIm * wIm;
                    curIm = curRe * wIm + curIm * wRe;
                    curRe = newRe;
                }
            }
        }
    }
}
