/*
 * Estimates reverberation time from a recorded decay. calculate runs calculateSynchronously on a
 * new thread. That method normalizes up to 4 s of 16-bit samples and builds a broadband level
 * curve. Then, for each of six octave bands, it band-pass filters the signal, estimates the band's
 * noise floor and SNR, builds a noise-compensated backward-integrated decay curve and fits lines
 * to it. Each band keeps T30, T20 and EDT plus a validity flag from SNR, dynamic-range and
 * fit-quality checks. Overall figures come from the 500 Hz and 1 kHz bands, only when both pass.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.rt60;

public class RT60Calculator {

    /**
     * Both methods run on the calculation thread, not the caller's, so UI code must switch threads
     * itself.
     */
    public interface CalculationCallback {
        void onCalculationComplete(RT60Result result);

        void onError(String message);
    }

    private static final int BAND_COUNT = 6;
    private static final int DECAY_DURATION_SECONDS = 4;
    /**
     * A band needs at least this peak-to-noise ratio in dB before its T30 or T20 estimate is
     * accepted.
     */
    static final float MIN_BAND_SNR_DB = 40f;
    private static final double R_SQUARED_THRESHOLD = 0.95;

    /**
     * Octave-band centres in Hz; indices 2 and 3 feed the overall result, and index 2 also
     * supplies the stored Schroeder curve.
     */
    private static final float[] BAND_FREQS = {125f, 250f, 500f, 1000f, 2000f, 4000f};

    /**
     * Returns at once; the result, or the message of any thrown exception ("Calculation error"
     * when it has none), reaches the callback on a thread named "RT60Calc".
     */
    public void calculate(short[] decayData, int decayStart, int sampleRate, float noiseRms, CalculationCallback callback) {
        new Thread(() -> {
            try {
                RT60Result result = calculateSynchronously(decayData, decayStart, sampleRate, noiseRms);
                callback.onCalculationComplete(result);
            } catch (Exception e) {
                callback.onError(e.getMessage() != null ? e.getMessage() : "Calculation error");
            }
        }, "RT60Calc").start();
    }

    /**
     * decayStart is the offset where the decay starts in decayData, so it must be a valid index.
     * The decay is read from there for at most 4 s. Anything shorter than 1 s of samples is
     * rejected.
     */
    RT60Result calculateSynchronously(short[] decayData, int decayStart, int sampleRate, float noiseRms) {
        if (decayData == null || sampleRate <= 0 || decayStart < 0 || decayStart >= decayData.length) {
            throw new IllegalArgumentException("Invalid recording");
        }
        // The span is capped at 4 s; at 48000 Hz with 300000 samples after decayStart it keeps
        // 192000, and fewer than 48000 available samples are rejected.
        int decaySamples = Math.min(sampleRate * DECAY_DURATION_SECONDS, decayData.length - decayStart);
        if (decaySamples < sampleRate) {
            throw new IllegalArgumentException("Decay recording too short");
        }

        double[] signal = new double[decaySamples];
        for (int i = 0; i < decaySamples; i++) {
            // Scaling by 32768 puts samples in about -1..1, so later dB values are relative to
            // digital full scale.
            signal[i] = decayData[decayStart + i] / 32768.0;
        }

        RT60Result result = new RT60Result();
        result.setTimestamp(System.currentTimeMillis());
        result.setSampleRate(sampleRate);
        result.setNoiseFloorDb(rmsToDb(noiseRms));
        // Half of the max(256, sampleRate/100) window used by computeDecayCurveDb, never below
        // 128; at 48000 Hz that is a 480-sample window every 240 samples.
        int decayHop = Math.max(128, Math.max(256, sampleRate / 100) / 2);
        result.setDecayCurveDb(computeDecayCurveDb(signal, sampleRate, decayHop));
        result.setDecayCurveHopSamples(decayHop);

        float[] rt60 = new float[BAND_COUNT];
        float[] edt = new float[BAND_COUNT];
        float[] t20 = new float[BAND_COUNT];
        float[] t30 = new float[BAND_COUNT];
        float[] snr = new float[BAND_COUNT];
        float[] noiseFloor = new float[BAND_COUNT];
        float[] dynamicRange = new float[BAND_COUNT];
        float[] rSquared = new float[BAND_COUNT];
        boolean[] valid = new boolean[BAND_COUNT];
        int bestMethod = 0;

        for (int b = 0; b < BAND_COUNT; b++) {
            double[] band = bandpassFilter(signal, BAND_FREQS[b], sampleRate);
            NoiseEstimate noise = estimateNoise(band, sampleRate);
            float[] curve = schroederBackwardIntegration(band, noise.power, sampleRate);
            BandRT60Result bandResult = computeBandRT60(curve, sampleRate, noise.snrDb);

            // An invalid band reports 0 as RT60 but still exposes its raw EDT, T20 and T30.
            rt60[b] = bandResult.valid ? bandResult.rt60 : 0f;
            edt[b] = bandResult.edt;
            t20[b] = bandResult.t20;
            t30[b] = bandResult.t30;
            snr[b] = noise.snrDb;
            noiseFloor[b] = noise.noiseDb;
            dynamicRange[b] = bandResult.dynamicRangeDb;
            rSquared[b] = bandResult.rSquared;
            valid[b] = bandResult.valid;
            // bestMethod becomes 1 if any valid band fell back to T20, and stays 0 when every
            // valid band used T30.
            if (bandResult.valid && bandResult.usedFallback) bestMethod = 1;
            if (b == 2) result.setSchroederCurveDb(curve);
        }

        result.setBandRT60(rt60);
        result.setBandEDT(edt);
        result.setBandT20(t20);
        result.setBandT30(t30);
        result.setBandSnrDb(snr);
        result.setBandNoiseFloorDb(noiseFloor);
        result.setBandDynamicRangeDb(dynamicRange);
        result.setBandRSquared(rSquared);
        result.setBandValid(valid);
        result.setBestMethod(bestMethod);
        // RT60 is the plain mean of the two bands; EDT, T20 and T30 use meanPositive, so a zero
        // estimate in either band yields 0.
        boolean overall = valid[2] && valid[3];
        result.setOverallValid(overall);
        if (overall) {
            result.setOverallRT60(mean(rt60[2], rt60[3]));
            result.setOverallEDT(meanPositive(edt[2], edt[3]));
            result.setOverallT20(meanPositive(t20[2], t20[3]));
            result.setOverallT30(meanPositive(t30[2], t30[3]));
        }
        return result;
    }

    /**
     * Expects a curve that is 0 dB at index 0. Level crossings come from a first-crossing search,
     * fits are in dB per sample and are converted to seconds, and T30 is preferred over T20. A
     * curve shorter than 10 points, including the empty one Schroeder returns for zero energy,
     * gives the all-zero invalid result.
     */
    private BandRT60Result computeBandRT60(float[] curveDb, int sampleRate, float snrDb) {
        BandRT60Result result = new BandRT60Result();
        if (curveDb == null || curveDb.length < 10) return result;

        float peak = curveDb[0];
        int i5 = findIndexAtLevel(curveDb, peak - 5f);
        int i25 = findIndexAtLevel(curveDb, peak - 25f);
        int i35 = findIndexAtLevel(curveDb, peak - 35f);
        int i10 = findIndexAtLevel(curveDb, peak - 10f);
        float min = peak;
        for (float v : curveDb) min = Math.min(min, v);
        // Usable range is the lesser of band SNR and the depth the curve reaches; the -120 dB
        // floor past the integration limit can make that depth large, so the SNR bounds it.
        result.dynamicRangeDb = Math.min(snrDb, peak - min);

        float r2T30 = 0f;
        // T30 fits from the -5 dB to the -35 dB crossing and T20 from -5 to -25 dB; a missing
        // crossing (-1) skips the fit, leaving the value and its r-squared at 0.
        if (i5 >= 0 && i35 > i5) {
            double[] fit = linearFit(curveDb, i5, i35);
            r2T30 = (float) fit[2];
            result.t30 = extrapolateRt60(fit[0], sampleRate);
        }
        float r2T20 = 0f;
        if (i5 >= 0 && i25 > i5) {
            double[] fit = linearFit(curveDb, i5, i25);
            r2T20 = (float) fit[2];
            result.t20 = extrapolateRt60(fit[0], sampleRate);
        }
        // EDT fits from the start to the -10 dB crossing; i10 must exceed 0 so the fit has at
        // least two points.
        if (i10 > 0) result.edt = extrapolateRt60(linearFit(curveDb, 0, i10)[0], sampleRate);

        // T30 needs 35 dB of usable range; otherwise T20 needs only 25 dB, and if neither passes
        // the band stays invalid.
        if (snrDb >= MIN_BAND_SNR_DB
                && result.dynamicRangeDb >= 35f
                && r2T30 >= R_SQUARED_THRESHOLD
                && plausible(result.t30)) {
            result.rt60 = result.t30;
            result.rSquared = r2T30;
            result.valid = true;
        } else if (snrDb >= MIN_BAND_SNR_DB
                && result.dynamicRangeDb >= 25f
                && r2T20 >= R_SQUARED_THRESHOLD
                && plausible(result.t20)) {
            result.rt60 = result.t20;
            result.rSquared = r2T20;
            result.valid = true;
            result.usedFallback = true;
        }
        return result;
    }

    /**
     * Accepts 50 ms to 10 s exclusive; NaN and infinities fail.
     */
    private boolean plausible(float seconds) {
        return seconds > 0.05f && seconds < 10f && Float.isFinite(seconds);
    }

    /**
     * First index at or below targetDb, or -1 if the curve never gets that low.
     */
    private int findIndexAtLevel(float[] decayDb, float targetDb) {
        for (int i = 0; i < decayDb.length; i++) {
            if (decayDb[i] <= targetDb) return i;
        }
        return -1;
    }

    /**
     * Least squares of data[i] against the sample index over the inclusive range, returning
     * {slope, intercept, rSquared}; fewer than two points or a zero denominator give all zeros,
     * and a flat range gives r-squared 0.
     */
    private double[] linearFit(float[] data, int startIdx, int endIdx) {
        int n = endIdx - startIdx + 1;
        if (n <= 1) return new double[]{0, 0, 0};

        double sumX = 0, sumY = 0, sumXY = 0, sumX2 = 0;
        for (int i = startIdx; i <= endIdx; i++) {
            double x = i;
            double y = data[i];
            sumX += x;
            sumY += y;
            sumXY += x * y;
            sumX2 += x * x;
        }

        double denominator = n * sumX2 - sumX * sumX;
        // Degenerate fit
        if (Math.abs(denominator) < 1e-10) return new double[]{0, 0, 0};

        double slope = (n * sumXY - sumX * sumY) / denominator;
        double intercept = (sumY - slope * sumX) / n;

        double ssRes = 0, ssTotal = 0;
        double meanY = sumY / n;
        for (int i = startIdx; i <= endIdx; i++) {
            double y = data[i];
            double yFit = slope * i + intercept;
            ssTotal += (y - meanY) * (y - meanY);
            ssRes += (y - yFit) * (y - yFit);
        }
        double rSquared = ssTotal > 0 ? 1 - (ssRes / ssTotal) : 0;

        return new double[]{slope, intercept, rSquared};
    }

    /**
     * Slope is dB per sample, so -0.0005 at 48000 Hz is -24 dB/s and a 60 dB fall takes 2.5 s; a
     * flat or rising slope returns 0.
     */
    private float extrapolateRt60(double slope, int sampleRate) {
        if (slope >= 0) return 0f;
        return (float) (-60.0 / (slope * sampleRate));
    }

    private float[] schroederBackwardIntegration(double[] signal, double noiseMeanSq, int sampleRate) {
        int n = signal.length;
        double[] energy = new double[n];
        int shortWindow = Math.max(32, sampleRate / 100);

        for (int i = 0; i < n; i++) {
            // Per-sample noise subtraction is clamped at zero so the backward integral never
            // decreases.
            energy[i] = Math.max(0.0, signal[i] * signal[i] - noiseMeanSq);
        }

        double shortSum = 0;
        int lastValid = n - 1;
        // A sliding window of max(32, sampleRate/100) samples tracks mean square; the last index
        // above four times the noise power (about 6 dB) becomes the integration limit, and if none
        // qualifies the whole band is integrated.
        for (int i = 0; i < n; i++) {
            shortSum += signal[i] * signal[i];
            if (i >= shortWindow) shortSum -= signal[i - shortWindow] * signal[i - shortWindow];
            if (i >= shortWindow && shortSum / shortWindow > 4.0 * noiseMeanSq) lastValid = i;
        }

        double backward = 0;
        float[] curve = new float[n];
        for (int i = lastValid; i >= 0; i--) {
            backward += energy[i];
            curve[i] = (float) backward;
        }

        float maxEn = curve[0];
        // curve[0] holds the total and largest energy, so dividing by it places the start at 0 dB;
        // a zero total means no usable decay.
        if (maxEn <= 0) return new float[0];
        for (int i = 0; i < n; i++) {
            curve[i] = i <= lastValid ? curve[i] / maxEn : 0f;
        }

        float[] curveDb = new float[n];
        for (int i = 0; i < n; i++) {
            // Zero energy, including every sample after the limit, maps to -120 dB rather than
            // negative infinity.
            curveDb[i] = curve[i] > 0 ? (float) Math.log10(curve[i]) * 10f : -120f;
        }
        return curveDb;
    }

    private float rmsToDb(float rms) {
        if (rms <= 0) return -100f;
        // rms is in 16-bit sample units; the result is dB relative to full scale, with -100 dB for
        // zero or negative input.
        return (float) Math.log10(rms / 32768.0f) * 20f;
    }

    private float[] computeDecayCurveDb(double[] signal, int sampleRate, int hopSamples) {
        int windowSize = Math.max(256, sampleRate / 100);
        // Counts windows that fit fully: 192000 samples, window 480, hop 240 gives 191520/240 + 1
        // = 799 frames; a signal shorter than one window still gets one frame with its end
        // clamped.
        int frames = Math.max(1, (signal.length - windowSize) / hopSamples + 1);
        float[] db = new float[frames];
        for (int i = 0; i < frames; i++) {
            int start = i * hopSamples;
            int end = Math.min(start + windowSize, signal.length);
            double sum = 0;
            for (int j = start; j < end; j++) sum += signal[j] * signal[j];
            double rms = Math.sqrt(sum / (end - start));
            db[i] = rms > 0 ? (float) Math.log10(rms) * 20f : -120f;
        }
        return db;
    }

    /**
     * Second-order IIR band-pass with Q of √2 and unity gain at centerFreq; coefficients are
     * divided by a0, and the direct-form loop starts from zero state, so the output begins with
     * the filter's transient.
     */
    private double[] bandpassFilter(double[] input, float centerFreq, int sampleRate) {
        double Q = Math.sqrt(2.0);
        double w0 = 2.0 * Math.PI * centerFreq / sampleRate;
        double alpha = Math.sin(w0) / (2.0 * Q);

        double b0 = alpha;
        double b1 = 0.0;
        double b2 = -alpha;
        double a0 = 1.0 + alpha;
        double a1 = -2.0 * Math.cos(w0);
        double a2 = 1.0 - alpha;

        b0 /= a0;
        b1 /= a0;
        b2 /= a0;
        a1 /= a0;
        a2 /= a0;

        double[] output = new double[input.length];
        double x1 = 0, x2 = 0, y1 = 0, y2 = 0;
        for (int i = 0; i < input.length; i++) {
            double x0 = input[i];
            double y0 = b0 * x0 + b1 * x1 + b2 * x2 - a1 * y1 - a2 * y2;
            output[i] = y0;
            x2 = x1;
            x1 = x0;
            y2 = y1;
            y1 = y0;
        }
        return output;
    }

    private NoiseEstimate estimateNoise(double[] signal, int sampleRate) {
        // Noise comes from the tail: at least half a second or a fifth of the signal, never more
        // than half of it; 192000 samples at 48000 Hz use the last 38400.
        int noiseLen = Math.min(Math.max(sampleRate / 2, signal.length / 5), signal.length / 2);
        double noiseSq = meanSquare(signal, signal.length - noiseLen, signal.length);
        int blockSize = Math.max(64, sampleRate / 50);
        double peak = 0;
        // Peak is the highest mean square over blocks of max(64, sampleRate/50) samples, stepped
        // by half a block through the first second only.
        for (int i = 0; i + blockSize <= Math.min(signal.length, sampleRate); i += blockSize / 2) {
            peak = Math.max(peak, meanSquare(signal, i, i + blockSize));
        }
        NoiseEstimate estimate = new NoiseEstimate();
        // Floors of 1e-20 keep the logarithms finite for a silent band.
        estimate.power = Math.max(noiseSq, 1e-20);
        estimate.noiseDb = (float) (Math.log10(estimate.power) * 10.0);
        estimate.snrDb = (float) (Math.log10(Math.max(peak, 1e-20) / estimate.power) * 10.0);
        return estimate;
    }

    private double meanSquare(double[] signal, int start, int end) {
        double sum = 0;
        for (int i = start; i < end; i++) sum += signal[i] * signal[i];
        // The divisor is at least 1, so an empty range yields 0.
        return sum / Math.max(1, end - start);
    }

    private float meanPositive(float a, float b) {
        return a > 0f && b > 0f ? mean(a, b) : 0f;
    }

    private float mean(float a, float b) {
        return (a + b) / 2f;
    }

    /**
     * power is linear mean square, used for subtraction; snrDb compares the loudest early block to
     * it.
     */
    private static class NoiseEstimate {
        double power;
        float noiseDb;
        float snrDb;
    }

    private static class BandRT60Result {
        float rt60;
        float edt;
        float t20;
        float t30;
        float dynamicRangeDb;
        float rSquared;
        boolean valid;
        boolean usedFallback;
    }
}
