/*
 * Records mono 16-bit audio on a background thread and turns each block of up to fftSize samples
 * into an AnalysisData snapshot for the listener. Each snapshot holds a normalized waveform, the
 * RMS level in dB, a dB spectrum, a smoothed spectral peak frequency, a smoothed fundamental from
 * a harmonic product spectrum, and harmonic magnitudes with a THD percentage. start() opens the
 * recorder and launches processingLoop, stop() clears isRunning, joins the thread and releases the
 * recorder, and setConfig wraps a change in that pair. The smoothedF0 and smoothedPeakHz fields
 * carry over from one block to the next, so each reading also depends on earlier blocks.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.zenviria.hzsound.utils.FFT;

import java.util.ArrayList;
import java.util.List;

public class AudioAnalyzerEngine {
    private static final String TAG = "AudioAnalyzerEngine";

    // 音频配置
    private int sampleRate = 48000; // Default to 48kHz
    /**
     * Sets both the number of samples read per block and the divisor of the bin width in
     * processingLoop.
     */
    private int fftSize = 4096;     // Default to 4096 points

    private AudioRecord audioRecord;
    /**
     * Volatile because the processing thread polls it while start() and stop() write it from the
     * caller's thread.
     */
    private volatile boolean isRunning = false;
    private Thread processThread;

    public interface OnAnalysisListener {
        void onAnalysisUpdate(AnalysisData data);
    }

    public static class AnalysisData {
        public float[] waveform;
        public float[] spectrumDB;
        public double rmsDB;
        public double peakHz;
        public double f0;
        public double thd;
        public List<Double> harmonics;
    }

    private OnAnalysisListener listener;

    /**
     * Passed unchanged to FFT.calculateFFT; the two-argument setConfig keeps whatever value is
     * current.
     */
    private int currentWindowType = 1;

    // Smoothing/Stabilization fields
    private double smoothedF0 = 0;
    private double smoothedPeakHz = 0;
    /**
     * Each update moves the smoothed value 20% of the way toward the new reading: smoothed 1000 Hz
     * and raw 1100 Hz give 0.8*1000 + 0.2*1100 = 1020 Hz.
     */
    private static final double SMOOTHING_FACTOR = 0.2; // 0.0-1.0, lower = more stable

    public void setListener(OnAnalysisListener listener) {
        this.listener = listener;
    }

    public void setConfig(int sampleRate, int fftSize) {
        setConfig(sampleRate, fftSize, this.currentWindowType);
    }

    /**
     * When running, the old thread is joined before the fields change, because processingLoop
     * sizes its buffers once when it starts; the engine then restarts with the new values.
     */
    public void setConfig(int sampleRate, int fftSize, int windowType) {
        boolean wasRunning = isRunning;
        if (wasRunning)
            stop();
        this.sampleRate = sampleRate;
        this.fftSize = fftSize;
        this.currentWindowType = windowType;
        if (wasRunning)
            start();
    }

    /**
     * Returns false if the buffer size is rejected, if construction throws, or if neither audio
     * source initializes; a call while already running returns true without opening a second
     * recorder.
     */
    public boolean start() {
        if (isRunning)
            return true;

        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        if (minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
            return false;
        }

        // Each 16-bit sample takes two bytes, so fftSize * 2 bytes holds one full block: 4096
        // points need at least 8192 bytes.
        int bufferSize = Math.max(minBufferSize, fftSize * 2);

        try {
            // The UNPROCESSED source is tried first; if it does not reach STATE_INITIALIZED, it is
            // released and replaced by MIC with the same settings.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.UNPROCESSED,
                    sampleRate,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize);

            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        sampleRate,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        bufferSize);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error creating AudioRecord", e);
            return false;
        }

        // This checks whichever recorder remains, including the MIC fallback.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            return false;
        }

        audioRecord.startRecording();
        // Set before the thread starts so that the loop's while check passes on its first
        // iteration.
        isRunning = true;

        processThread = new Thread(this::processingLoop);
        processThread.start();
        return true;
    }

    public void stop() {
        isRunning = false;
        // The join is skipped when stop() runs on the processing thread itself, for example from a
        // listener callback, because a thread waiting on itself would never return.
        if (processThread != null && processThread != Thread.currentThread()) {
            try {
                processThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (audioRecord != null) {
            try {
                audioRecord.stop();
                audioRecord.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            audioRecord = null;
        }
    }

    private void processingLoop() {
        short[] buffer = new short[fftSize];
        float[] waveform = new float[fftSize];

        while (isRunning) {
            // The read can return fewer than fftSize samples, so the loops below stop at read.
            int read = audioRecord.read(buffer, 0, fftSize);
            if (read > 0) {
                // 1. Waveform & RMS
                double sumSq = 0;
                for (int i = 0; i < read; i++) {
                    // Dividing by 32768 maps shorts into [-1, 1): 16384 becomes 0.5.
                    float val = buffer[i] / 32768.0f;
                    waveform[i] = val;
                    sumSq += val * val;
                }
                double rms = Math.sqrt(sumSq / read);
                // The 1e-10 offset keeps log10 finite for silence, so zero RMS reports -200 dB.
                double rmsDB = 20 * Math.log10(rms + 1e-10);

                // 2. FFT
                float[] spectrum = FFT.calculateFFT(buffer, sampleRate, currentWindowType);
                float[] spectrumDB = new float[spectrum.length];

                double peakMag = -1;
                int peakIndex = 0;
                for (int i = 0; i < spectrum.length; i++) {
                    spectrumDB[i] = (float) (20 * Math.log10(spectrum[i] + 1e-10));
                    // Bins 0 to 4 are skipped so that DC and very low energy cannot win; at 48000
                    // Hz and 4096 points the first candidate is bin 5, about 58.6 Hz.
                    if (i > 4 && spectrum[i] > peakMag) {
                        peakMag = spectrum[i];
                        peakIndex = i;
                    }
                }

                // At the defaults, 48000 / 4096 = 11.71875 Hz per bin.
                double binWidth = (double) sampleRate / fftSize;
                // The fractional bin is converted to Hz, so an interpolated bin of 85.4 gives
                // about 1000.8 Hz.
                double rawPeakHz = parabolicInterpolation(spectrum, peakIndex) * binWidth;

                // Stabilize Peak Hz
                if (peakIndex > 0) {
                    // Zero means there is no earlier reading, so the first one is taken directly
                    // instead of being averaged up from 0.
                    if (smoothedPeakHz == 0) {
                        smoothedPeakHz = rawPeakHz;
                    } else {
                        smoothedPeakHz = (smoothedPeakHz * (1.0 - SMOOTHING_FACTOR))
                                + (rawPeakHz * SMOOTHING_FACTOR);
                    }
                } else {
                    smoothedPeakHz = 0;
                }

                // 3. Pitch Detection (Harmonic Product Spectrum)
                double detectedF0 = detectPitchHPS(spectrum, binWidth);

                // Apply basic F0 smoothing (hysteresis)
                if (detectedF0 > 20) {
                    if (smoothedF0 == 0) {
                        smoothedF0 = detectedF0;
                    } else {
                        // If the new pitch is very different, we might be switching notes,
                        // quick jump.
                        // If it's slightly different (vibrato), dampen it.
                        double diff = Math.abs(detectedF0 - smoothedF0);
                        // The threshold is relative to the new pitch. With smoothed 220 Hz, a
                        // detection of 440 Hz differs by 220, which is more than 88, so the value
                        // jumps; a detection of 230 Hz differs by 10, which is less than 46, so it
                        // blends to 222 Hz.
                        if (diff > detectedF0 * 0.2) { // > 20% change
                            smoothedF0 = detectedF0;
                        } else {
                            smoothedF0 = (smoothedF0 * (1.0 - SMOOTHING_FACTOR))
                                    + (detectedF0 * SMOOTHING_FACTOR);
                        }
                    }
                } else {
                    // Detections of 20 Hz or below count as no pitch and clear the history, so the
                    // next valid pitch starts fresh.
                    smoothedF0 = 0;
                }

                double f0 = smoothedF0;
                double displayPeak = smoothedPeakHz;

                // 4. THD & Harmonics
                List<Double> harmonicMags = new ArrayList<>();
                double thd = 0;
                // A -60 dB RMS gate corresponds to an RMS of 0.001; below it, or without a pitch,
                // the THD stays 0 and the harmonic list stays empty.
                if (f0 > 20 && rmsDB > -60) { // Minimum threshold to calculate THD
                    double fundamentalMag = interpolateMagnitude(spectrum, f0, binWidth);
                    harmonicMags.add(fundamentalMag);

                    double harmonicPowerSum = 0;
                    for (int h = 2; h <= 10; h++) {
                        double hFreq = f0 * h;
                        // The loop stops at the Nyquist frequency. For f0 = 5000 Hz at 48000 Hz,
                        // harmonics 2 to 4 (up to 20000 Hz) are kept, and harmonic 5 (25000 Hz)
                        // breaks the loop.
                        if (hFreq >= sampleRate / 2)
                            break;
                        double mag = interpolateMagnitude(spectrum, hFreq, binWidth);
                        harmonicMags.add(mag);
                        harmonicPowerSum += mag * mag;
                    }

                    if (fundamentalMag > 0) {
                        // For example, harmonic magnitudes 0.03 and 0.04 over a fundamental of 1.0
                        // give sqrt(0.0025) / 1 * 100 = 5%.
                        thd = (Math.sqrt(harmonicPowerSum) / fundamentalMag) * 100.0;
                    }
                }

                // 5. Callback
                AnalysisData data = new AnalysisData();
                // The listener receives the loop's own waveform array, which the next block
                // overwrites in place.
                data.waveform = waveform;
                data.spectrumDB = spectrumDB;
                data.rmsDB = rmsDB;
                data.peakHz = displayPeak;
                data.f0 = f0;
                data.thd = thd;
                data.harmonics = harmonicMags;

                if (listener != null) {
                    // The callback runs on the processing thread, not the main thread.
                    listener.onAnalysisUpdate(data);
                }
            }
        }
    }

    /**
     * Harmonic Product Spectrum - enhanced pitch detection
     * Downsamples spectrum by factors of 1, 2, 3, 4 and multiplies together.
     * The fundamental frequency reinforces across all harmonics.
     */
    private double detectPitchHPS(float[] spectrum, double binWidth) {
        int n = spectrum.length;
        int harmonics = 4; // Number of harmonics to consider
        // Limiting the HPS to n / 4 keeps the highest product index 4i within the spectrum; for
        // example, n = 2048 gives 512 entries.
        int maxL = n / harmonics;

        // Search range starts at 20Hz
        int minBin = (int) (20.0 / binWidth);
        // With 11.72 Hz bins, minBin truncates 20 / 11.72 to 1, so the search covers bins 1 up to
        // maxL - 1.
        int maxBin = maxL;

        float[] hps = new float[maxL];
        for (int i = 0; i < maxL; i++) {
            // For a harmonic tone whose fundamental is in bin 20, the product of bins 20, 40, 60
            // and 80 is large, while a bin between harmonics multiplies in weak values.
            hps[i] = spectrum[i];
            for (int h = 2; h <= harmonics; h++) {
                int idx = i * h;
                if (idx < n) {
                    hps[i] *= spectrum[idx];
                }
            }
        }

        // Find peak in HPS specifically within frequency range
        double maxVal = -Float.MAX_VALUE;
        int peakIndex = 0;
        for (int i = minBin; i < maxBin; i++) {
            if (hps[i] > maxVal) {
                maxVal = hps[i];
                peakIndex = i;
            }
        }

        // An index of 0 means nothing in range beat the initial value, and it is reported as no
        // pitch.
        if (peakIndex > 0) {
            return parabolicInterpolation(hps, peakIndex) * binWidth;
        }
        return 0;
    }

    /**
     * Estimates magnitude from the spectrum at a specific frequency
     */
    private double interpolateMagnitude(float[] spectrum, double targetFreq, double binWidth) {
        // The target is truncated to the bin below: 1000 Hz / 11.72 is 85.33, so bins 84, 85 and
        // 86 are averaged.
        double binF = targetFreq / binWidth;
        int index1 = (int) binF;
        if (index1 < 0 || index1 >= spectrum.length)
            return 0;

        // Simple 3-bin average for peak capturing
        double sum = 0;
        if (index1 > 0)
            sum += spectrum[index1 - 1];
        sum += spectrum[index1];
        if (index1 < spectrum.length - 1)
            sum += spectrum[index1 + 1];

        return sum / 3.0;
    }

    /**
     * Fits a parabola through the peak and its two neighbours and returns a fractional index. For
     * left 2, center 4 and right 3, a = -3 and the offset is 0.5 * (-1) / (-3) ≈ 0.167. Edge
     * indices and flat curvature return the integer index unchanged.
     */
    private double parabolicInterpolation(float[] spectrum, int index) {
        if (index <= 0 || index >= spectrum.length - 1)
            return index;
        float left = spectrum[index - 1];
        float center = spectrum[index];
        float right = spectrum[index + 1];
        float a = left - 2 * center + right;
        if (Math.abs(a) < 1e-9)
            return index;
        return index + 0.5f * (left - right) / a;
    }
}
