/*
 * Compares two PCM clips on a background thread and reports a 0-100 similarity score. analyze
 * trims both clips to their common leading length and builds a FeatureVector for each through
 * FFTAnalyzer and MFCCExtractor. It scores each feature pair from 0 to 1 and combines seven such
 * scores with fixed weights into a SimilarityResult. Callback calls are posted to the main looper
 * in order: progress 1 to 7, then onComplete, or onError in place of the remaining calls if any
 * step throws.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.similarity;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

/**
 * Main analysis engine that orchestrates feature extraction and comparison
 * between two audio waveform segments.
 */
public class SimilarityAnalyzer {

    /**
     * FFT_SIZE caps the single transform used for centroid, bandwidth and the MFCC transform size;
     * FRAME_SIZE is the frame length for the averaged spectrum, the RMS envelope and MFCC frames.
     */
    private static final int FFT_SIZE = 4096;
    private static final int FRAME_SIZE = 2048;

    /**
     * Every method here is invoked on the main thread through a Handler, not on the analysis
     * thread.
     */
    public interface AnalysisCallback {
        void onProgress(int current, int total);
        void onComplete(SimilarityResult result);
        void onError(String message);
    }

    /**
     * Returns at once, and each call runs its work on a new thread named SimilarityAnalysis.
     */
    public void analyze(short[] waveformA, short[] waveformB, AnalysisCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());

        new Thread(() -> {
            try {
                // Ensure both segments have the same length for comparison
                int minLen = Math.min(waveformA.length, waveformB.length);
                short[] a = new short[minLen];
                short[] b = new short[minLen];
                System.arraycopy(waveformA, 0, a, 0, minLen);
                System.arraycopy(waveformB, 0, b, 0, minLen);

                mainHandler.post(() -> callback.onProgress(1, 7));

                // 1. Feature extraction
                FeatureVector fvA = extractFeatures(a);
                mainHandler.post(() -> callback.onProgress(2, 7));

                FeatureVector fvB = extractFeatures(b);
                mainHandler.post(() -> callback.onProgress(3, 7));

                // 2. Compute similarity scores
                SimilarityResult result = new SimilarityResult();
                result.setTimestamp(System.currentTimeMillis());
                result.setFeaturesA(fvA);
                result.setFeaturesB(fvB);

                // Relative difference of spectral centroid + bandwidth
                result.setSpectralSimilarity(computeSpectralSim(fvA, fvB));
                mainHandler.post(() -> callback.onProgress(4, 7));

                // Brightness (band energy profile)
                result.setBrightnessSimilarity(computeBrightnessSim(fvA, fvB));

                // Octave profile similarity
                result.setOctaveSimilarity(computeOctaveSim(fvA, fvB));
                mainHandler.post(() -> callback.onProgress(5, 7));

                // MFCC similarity (using DCT-coefficients 1-12, skipping energy)
                result.setMfccSimilarity(computeMfccSim(fvA, fvB));

                // Loudness envelope correlation
                result.setLoudnessSimilarity(computeLoudnessSim(fvA, fvB));
                mainHandler.post(() -> callback.onProgress(6, 7));

                // F0 pitch similarity (log-ratio)
                result.setPitchSimilarity(computePitchSim(fvA, fvB));

                // ZCR similarity
                result.setZcrSimilarity(computeZcrSim(fvA, fvB));

                // 3. Overall weighted score
                float overall = 0.20f * result.getSpectralSimilarity()
                        + 0.10f * result.getBrightnessSimilarity()
                        + 0.15f * result.getOctaveSimilarity()
                        + 0.25f * result.getMfccSimilarity()
                        + 0.10f * result.getLoudnessSimilarity()
                        + 0.10f * result.getPitchSimilarity()
                        + 0.10f * result.getZcrSimilarity();
                // The weights add to 1.00 and each component lies in 0..1, so overall*100 already
                // falls within 0..100; for example, all components at 0.8 give 80.
                overall = Math.max(0, Math.min(100, overall * 100));
                result.setOverallSimilarity(overall);

                mainHandler.post(() -> callback.onProgress(7, 7));
                // Posted on the same Handler after the last progress update, so onComplete arrives
                // after onProgress(7, 7).
                mainHandler.post(() -> callback.onComplete(result));

            } catch (Exception e) {
                mainHandler.post(() -> callback.onError(
                        e.getMessage() != null ? e.getMessage() : "Analysis error"));
            }
        }, "SimilarityAnalysis").start();
    }

    private FeatureVector extractFeatures(short[] waveform) {
        FeatureVector fv = new FeatureVector();
        fv.waveform = waveform;

        // FFT analysis
        int fftLen = FFTAnalyzer.nextPowerOfTwo(Math.min(waveform.length, FFT_SIZE));
        short[] fftInput = Arrays.copyOf(waveform, Math.min(waveform.length, fftLen));
        float[] fftDb = FFTAnalyzer.computeSpectrumDb(fftInput);

        fv.avgSpectrumDb = FFTAnalyzer.computeAvgSpectrumDb(waveform, FRAME_SIZE);
        fv.spectralCentroid = FFTAnalyzer.computeSpectralCentroid(fftDb);
        fv.spectralBandwidth = FFTAnalyzer.computeSpectralBandwidth(fftDb, fv.spectralCentroid);

        // Band energy for brightness
        fv.bandEnergy = FFTAnalyzer.computeBandEnergy(waveform);

        // Loudness
        fv.rmsMean = FFTAnalyzer.computeRms(waveform, 0, waveform.length);
        fv.rmsEnvelope = FFTAnalyzer.computeRmsEnvelope(waveform, FRAME_SIZE);

        // Pitch
        fv.fundamentalFreq = FFTAnalyzer.computeFundamentalFreq(waveform);

        // ZCR
        fv.zcrMean = FFTAnalyzer.computeZcrMean(waveform);

        // MFCC - use the valid FFT length directly
        MFCCExtractor mfccExt = new MFCCExtractor(fftLen);
        fv.mfcc = mfccExt.extractAvgMFCC(waveform, FRAME_SIZE);

        return fv;
    }

    private float computeSpectralSim(FeatureVector a, FeatureVector b) {
        // Centroid difference normalized (relative error)
        float centroidDiff = Math.abs(a.spectralCentroid - b.spectralCentroid);
        // Each difference is taken relative to the sum, with a floor of 1: centroids of 1000 and
        // 3000 give 1 - 2000/4000 = 0.5. Bandwidth is scored the same way, and the two scores are
        // averaged.
        float centroidScale = Math.max(a.spectralCentroid + b.spectralCentroid, 1f);
        float centroidSim = 1f - (centroidDiff / centroidScale);

        float bwDiff = Math.abs(a.spectralBandwidth - b.spectralBandwidth);
        float bwScale = Math.max(a.spectralBandwidth + b.spectralBandwidth, 1f);
        float bwSim = 1f - (bwDiff / bwScale);

        return Math.max(0f, (centroidSim + bwSim) / 2f);
    }

    private float computeBrightnessSim(FeatureVector a, FeatureVector b) {
        return Math.max(0f, cosineSimilarity(a.bandEnergy, b.bandEnergy));
    }

    /**
     * This is the same computation as computeBrightnessSim, so the two scores are always equal and
     * band energy carries 0.25 of the overall weight.
     */
    private float computeOctaveSim(FeatureVector a, FeatureVector b) {
        // Use band energy correlation as proxy for octave profile similarity
        return Math.max(0f, cosineSimilarity(a.bandEnergy, b.bandEnergy));
    }

    private float computeMfccSim(FeatureVector a, FeatureVector b) {
        // Skip first MFCC (energy/log-energy) to focus on spectral shape
        float[] mA = new float[a.mfcc.length - 1];
        float[] mB = new float[b.mfcc.length - 1];
        System.arraycopy(a.mfcc, 1, mA, 0, mA.length);
        System.arraycopy(b.mfcc, 1, mB, 0, mB.length);
        return Math.max(0f, cosineSimilarity(mA, mB));
    }

    private float computeLoudnessSim(FeatureVector a, FeatureVector b) {
        int len = Math.min(a.rmsEnvelope.length, b.rmsEnvelope.length);
        // Pearson correlation ignores scale, so envelopes [1,2,3] and [10,20,30] score 1; fewer
        // than two shared frames, or anti-correlated envelopes, score 0.
        if (len < 2) return 0f;
        float[] envA = Arrays.copyOf(a.rmsEnvelope, len);
        float[] envB = Arrays.copyOf(b.rmsEnvelope, len);
        return Math.max(0f, pearsonCorrelation(envA, envB));
    }

    private float computePitchSim(FeatureVector a, FeatureVector b) {
        if (a.fundamentalFreq <= 0 || b.fundamentalFreq <= 0) return 0f;
        // Natural-log ratio of the two fundamentals
        float logRatio = Math.abs((float) Math.log(a.fundamentalFreq)
                - (float) Math.log(b.fundamentalFreq));
        return Math.max(0f, 1f - logRatio / 3f);
    }

    private float computeZcrSim(FeatureVector a, FeatureVector b) {
        // Two clips with no positive rate count as identical. Otherwise the difference is taken
        // relative to the larger rate, so 0.10 against 0.05 gives 1 - 0.05/0.10 = 0.5.
        if (a.zcrMean <= 0 && b.zcrMean <= 0) return 1f;
        float zcrDiff = Math.abs(a.zcrMean - b.zcrMean);
        float zcrMax = Math.max(a.zcrMean, b.zcrMean);
        return Math.max(0f, 1f - zcrDiff / (zcrMax > 0 ? zcrMax : 1f));
    }

    private static float cosineSimilarity(float[] x, float[] y) {
        // Only the common prefix is compared, and a zero-norm vector such as an all-zero MFCC
        // yields 0 instead of NaN.
        int len = Math.min(x.length, y.length);
        float dot = 0, normX = 0, normY = 0;
        for (int i = 0; i < len; i++) {
            dot += x[i] * y[i];
            normX += x[i] * x[i];
            normY += y[i] * y[i];
        }
        float denom = (float) Math.sqrt(normX) * (float) Math.sqrt(normY);
        return denom > 0 ? dot / denom : 0f;
    }

    private static float pearsonCorrelation(float[] x, float[] y) {
        int len = Math.min(x.length, y.length);
        if (len < 2) return 0f;

        float meanX = 0, meanY = 0;
        for (int i = 0; i < len; i++) { meanX += x[i]; meanY += y[i]; }
        meanX /= len;
        meanY /= len;

        float sumXY = 0, sumXX = 0, sumYY = 0;
        for (int i = 0; i < len; i++) {
            float dx = x[i] - meanX;
            float dy = y[i] - meanY;
            sumXY += dx * dy;
            sumXX += dx * dx;
            sumYY += dy * dy;
        }
        // A constant series has zero variance, so the result is 0 rather than a division by zero.
        float denom = (float) Math.sqrt(sumXX) * (float) Math.sqrt(sumYY);
        return denom > 0 ? sumXY / denom : 0f;
    }
}
