package com.zenviria.hzsound.ui.laboratory.analyzer.rt60;

/**
 * Finds a sudden onset in 16-bit PCM, measured against a noise floor given in raw sample units.
 */
public class ImpulseDetector {

    /**
     * Stays 0 until it is set, which makes detectImpulse fall back to its minimum threshold of
     * 100.
     */
    private float noiseFloorRms;
    /** Number of samples skipped before scanning for an impulse */
    private static final int MIN_SILENCE_BEFORE = 2048;
    /** Window size for peak detection */
    private static final int WINDOW_SIZE = 1024;
    /** Threshold: peak must be THRESHOLD_MULTIPLIER times above noise floor */
    private static final float THRESHOLD_MULTIPLIER = 8.0f; // ~18.1 dB

    public void setNoiseFloor(float noiseFloorRms) {
        this.noiseFloorRms = noiseFloorRms;
    }

    public float getNoiseFloor() {
        return noiseFloorRms;
    }

    /**
     * Compute RMS of a PCM buffer.
     */
    public float computeRms(short[] buffer, int offset, int length) {
        // The window is cut at the end of the buffer, and the RMS is taken over the samples that
        // remain.
        int end = Math.min(offset + length, buffer.length);
        int samples = end - offset;
        if (samples <= 0) return 0;
        long sumSq = 0;
        for (int i = offset; i < end; i++) {
            // The sum needs a long: 1024 samples at 32768² come to about 1.1e12, which is past the
            // int range.
            sumSq += (long) buffer[i] * buffer[i];
        }
        return (float) Math.sqrt((double) sumSq / samples);
    }

    /**
     * Compute RMS in dB (relative to full scale 32768).
     * Returns -100 for silence.
     */
    public float computeRmsDb(short[] buffer, int offset, int length) {
        float rms = computeRms(buffer, offset, length);
        if (rms <= 0) return -100f;
        // A full-scale RMS of 32768 gives 0 dB, and an RMS of 3277 gives about -20 dB.
        return 20.0f * (float) Math.log10(rms / 32768.0f);
    }

    /**
     * Detect impulse in a PCM buffer.
     * Returns the sample index where the impulse peak is located, or -1 if no valid impulse found.
     *
     * Logic:
     * 1. Scanning starts after the first MIN_SILENCE_BEFORE samples.
     * 2. Scan for first window where RMS > noiseFloor * THRESHOLD_MULTIPLIER
     *    and the WINDOW_SIZE samples before it stayed at or below half the threshold (not sustained noise).
     * 3. Within the detected window, find the peak sample.
     */
    public int detectImpulse(short[] buffer) {
        if (buffer == null || buffer.length < MIN_SILENCE_BEFORE) return -1;
        float threshold = noiseFloorRms * THRESHOLD_MULTIPLIER;
        if (threshold < 100.0f) {
            // Minimum threshold to avoid catching very low-level noise
            threshold = 100.0f;
        }
        // Scan for first window exceeding threshold after the minimum silence window
        int scanStart = MIN_SILENCE_BEFORE;
        // A buffer shorter than 3072 samples is never scanned and returns -1.
        int scanEnd = buffer.length - WINDOW_SIZE;
        // The step is a quarter window (256 samples), so neighbouring windows overlap by three
        // quarters.
        for (int pos = scanStart; pos < scanEnd; pos += WINDOW_SIZE / 4) {
            float rms = computeRms(buffer, pos, WINDOW_SIZE);
            // Verify this is a sudden event, not gradual noise rise
            if (pos >= WINDOW_SIZE) {
                float previousRms = computeRms(buffer, pos - WINDOW_SIZE, WINDOW_SIZE);
                if (previousRms > threshold * 0.5f) {
                    // Previous window was already significant, this is background noise rising
                    continue;
                }
            }
            if (rms > threshold) {
                // Find the peak sample within this window as impulse center
                int peakPos = pos;
                int maxAbs = 0;
                int peakEnd = Math.min(pos + WINDOW_SIZE, buffer.length);
                for (int i = pos; i < peakEnd; i++) {
                    int abs = Math.abs((int) buffer[i]);
                    if (abs > maxAbs) {
                        maxAbs = abs;
                        peakPos = i;
                    }
                }
                return peakPos;
            }
        }
        return -1;
    }

}
