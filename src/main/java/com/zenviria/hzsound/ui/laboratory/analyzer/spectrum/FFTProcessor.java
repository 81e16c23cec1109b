/*
 * Turns one block of 16-bit samples into a smoothed magnitude spectrum in dB. process() scales and
 * windows the samples into real/imag and runs the in-place radix-2 fft(). It then converts each of
 * the first fftSize/2 bins to dB clamped to -90..0 and blends the result into smoothedDb, which
 * carries over between calls. The work arrays are reused, so calls on one instance must not
 * overlap.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.spectrum;

/**
 * 频谱分析用 FFT 处理器：加窗 → Radix-2 FFT → dBFS 幅度谱（-90..0）→ 指数平滑。
 */
public class FFTProcessor {

    private static final float DB_FLOOR = -90f;

    private final int fftSize;
    private final float[] real;
    private final float[] imag;
    private final float[] smoothedDb;
    private float[] window;
    /**
     * Weight of the previous frame in the blend; 0.7 keeps 70% history.
     */
    private float smoothFactor = 0.7f;

    /** fftSize 必须是 2 的幂 */
    public FFTProcessor(int fftSize, WindowFunction.Type windowType) {
        this.fftSize = fftSize;
        this.real = new float[fftSize];
        this.imag = new float[fftSize];
        this.smoothedDb = new float[fftSize / 2];
        // Starting at the floor makes the first frames rise from -90 instead of from 0.
        java.util.Arrays.fill(smoothedDb, DB_FLOOR);
        setWindowType(windowType);
    }

    public void setWindowType(WindowFunction.Type type) {
        window = WindowFunction.generate(type, fftSize);
    }

    /** 平滑系数 0..1：保留上一帧的比例，0 为不平滑 */
    public void setSmoothFactor(float factor) {
        // Capped at 0.99, so each frame still moves the spectrum toward new data.
        smoothFactor = Math.max(0f, Math.min(0.99f, factor));
    }

    /**
     * @param samples 16 位 PCM，不足 fftSize 补零
     * @return 平滑后的 dB 幅度谱，长度 fftSize / 2
     */
    public float[] process(short[] samples) {
        for (int i = 0; i < fftSize; i++) {
            // Dividing by 32768 maps samples into -1..1. Samples past fftSize are ignored.
            real[i] = i < samples.length ? (samples[i] / 32768f) * window[i] : 0f;
            imag[i] = 0f;
        }
        fft(real, imag);
        float[] out = new float[fftSize / 2];
        for (int i = 0; i < fftSize / 2; i++) {
            // Dividing by fftSize/2 scales magnitudes so that, with an all-ones window, a
            // full-scale sine centred on a bin comes out near 0 dB.
            float mag = (float) Math.sqrt(real[i] * real[i] + imag[i] * imag[i]) / (fftSize / 2f);
            float db = mag > 0 ? (float) (20.0 * Math.log10(mag)) : DB_FLOOR;
            db = Math.max(DB_FLOOR, Math.min(0f, db));
            // Exponential smoothing; e.g. with factor 0.7, a stored -90 and a new -30 give -72.
            smoothedDb[i] = smoothFactor * smoothedDb[i] + (1 - smoothFactor) * db;
            out[i] = smoothedDb[i];
        }
        return out;
    }

    private static void fft(float[] re, float[] im) {
        int n = re.length;
        // Bit-reversal reorder: j tracks i with its bits reversed, so for n = 8, i = 1 pairs with
        // j = 4. The i < j test swaps each pair only once.
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) {
                float t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        // Each pass doubles the butterfly span and combines the two halves with twiddle factors
        // e^(-2πik/len). This needs n to be a power of two.
        for (int len = 2; len <= n; len <<= 1) {
            double ang = -2 * Math.PI / len;
            for (int i = 0; i < n; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(ang * k), wi = Math.sin(ang * k);
                    int p = i + k, q = p + len / 2;
                    float vr = (float) (re[q] * wr - im[q] * wi);
                    float vi = (float) (re[q] * wi + im[q] * wr);
                    re[q] = re[p] - vr; im[q] = im[p] - vi;
                    re[p] += vr; im[p] += vi;
                }
            }
        }
    }
}
