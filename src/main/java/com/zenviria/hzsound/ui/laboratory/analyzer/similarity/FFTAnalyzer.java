/*
 * Stateless static helpers that turn 16-bit PCM at 44100 Hz into spectral and time-domain
 * measures. computeSpectrumDb applies a Hann window, zero-pads to a power of two, runs an in-place
 * radix-2 FFT and converts magnitudes to dB. The other spectral helpers build on that result:
 * frame averaging, centroid and bandwidth (which weight bins by dB + 100), and band energy over
 * the FeatureVector band centres. The time-domain helpers compute RMS, an RMS envelope,
 * autocorrelation pitch and zero-crossing rate.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.similarity;

/**
 * FFT 频谱分析工具类
 */
public class FFTAnalyzer {

    public static final int SAMPLE_RATE = 44100;

    /**
     * 对 short[] 音频数据做 FFT，返回 dB 频谱
     *
     * @param audioData 输入音频
     * @return float[] dB 频谱, [0..n/2)，n 为 2 的幂
     */
    public static float[] computeSpectrumDb(short[] audioData) {
        // Zero-pads to the next power of two. For example, 1000 samples give n = 1024; slots past
        // the input stay 0.
        int n = nextPowerOfTwo(audioData.length);
        float[] real = new float[n];
        float[] imag = new float[n];

        // Hann 窗
        for (int i = 0; i < audioData.length; i++) {
            // The window spans the real samples, not the padded length. Dividing by 32768 scales
            // samples into [-1, 1).
            float window = 0.5f * (1f - (float) Math.cos(i * 6.2831855f / (audioData.length - 1)));
            real[i] = (audioData[i] / 32768f) * window;
            imag[i] = 0;
        }

        fft(real, imag, n);

        int half = n / 2;
        float[] mag = new float[half];
        for (int i = 0; i < half; i++) {
            float magValue = (float) Math.sqrt(real[i] * real[i] + imag[i] * imag[i]);
            // The floor turns a zero magnitude into −200 dB instead of negative infinity.
            if (magValue <= 0) {
                magValue = 1e-10f;
            }
            mag[i] = 20f * (float) Math.log10(magValue);
        }

        return mag;
    }

    /**
     * 计算帧级平均频谱：将音频分帧，每帧做 FFT，取平均
     */
    public static float[] computeAvgSpectrumDb(short[] audioData, int frameSize) {
        // A short input falls back to one whole-signal spectrum, so its length follows the input
        // length, not frameSize.
        if (audioData.length < frameSize) {
            return computeSpectrumDb(audioData);
        }

        int n = nextPowerOfTwo(frameSize);
        int half = n / 2;
        float[] avgSpectrum = new float[half];
        int frameCount = 0;

        // Frames overlap by half. Example: frameSize 2048 over 10,000 samples starts frames at 0,
        // 1024, …, 7168, which makes 8 frames.
        int hop = frameSize / 2;
        for (int pos = 0; pos + frameSize <= audioData.length; pos += hop) {
            short[] frame = new short[frameSize];
            System.arraycopy(audioData, pos, frame, 0, frameSize);
            float[] spectrum = computeSpectrumDb(frame);
            if (spectrum.length == half) {
                for (int i = 0; i < half; i++) {
                    avgSpectrum[i] += spectrum[i];
                }
                frameCount++;
            }
        }

        // The average is taken over dB values, not over linear power.
        if (frameCount > 0) {
            for (int i = 0; i < half; i++) {
                avgSpectrum[i] /= frameCount;
            }
        }

        return avgSpectrum;
    }

    /**
     * 计算频谱重心（Spectral Centroid）- 音色指纹
     */
    public static float computeSpectralCentroid(float[] spectrumDb) {
        float numerator = 0;
        float denominator = 0;
        for (int i = 0; i < spectrumDb.length; i++) {
            // The FFT size is rebuilt as twice the spectrum length. For a 512-bin spectrum, bin 10
            // maps to 10 × 44100 / 1024 ≈ 430.7 Hz.
            float freq = binToFrequency(i, spectrumDb.length * 2);
            // Weights are dB + 100 clipped at 0, so bins at −100 dB or below contribute nothing.
            float linear = Math.max(0, spectrumDb[i] + 100);
            numerator += freq * linear;
            denominator += linear;
        }
        return denominator > 0 ? numerator / denominator : 0;
    }

    /**
     * 计算频谱带宽（Spectral Bandwidth = Spread）
     */
    public static float computeSpectralBandwidth(float[] spectrumDb, float centroid) {
        float numerator = 0;
        float denominator = 0;
        for (int i = 0; i < spectrumDb.length; i++) {
            float freq = binToFrequency(i, spectrumDb.length * 2);
            float linear = Math.max(0, spectrumDb[i] + 100);
            // Weighted standard deviation of bin frequency around the given centroid, with the
            // same weights as the centroid.
            numerator += linear * (freq - centroid) * (freq - centroid);
            denominator += linear;
        }
        return denominator > 0 ? (float) Math.sqrt(numerator / denominator) : 0;
    }

    /**
     * 各频带能量
     */
    public static float[] computeBandEnergy(short[] audioData) {
        // Recomputes the FFT size used inside computeSpectrumDb so the band-to-bin mapping matches
        // the spectrum.
        int n = nextPowerOfTwo(audioData.length);
        float[] spectrumDb = computeSpectrumDb(audioData);

        float[] bandEnergy = new float[FeatureVector.BAND_COUNT];
        for (int b = 0; b < FeatureVector.BAND_COUNT; b++) {
            // Example with n = 1024, band 2 (250 Hz): the edges are 250 / 1.414 ≈ 176.8 Hz and 500
            // / 1.414 ≈ 353.6 Hz, which map to bins 4 and 8. The last band extends to 4000 × 1.414
            // ≈ 5656 Hz.
            float lowFreq = FeatureVector.BAND_FREQS[b] / 1.414f;
            float highFreq = b < FeatureVector.BAND_COUNT - 1
                    ? FeatureVector.BAND_FREQS[b + 1] / 1.414f
                    : FeatureVector.BAND_FREQS[b] * 1.414f;

            int lowBin = frequencyToBin(lowFreq, n);
            int highBin = frequencyToBin(highFreq, n);

            float energy = 0;
            int count = 0;
            // Starts at bin 1 to skip DC and is clipped to the spectrum. Energy is the mean of
            // 10^(dB/10) over the bins covered.
            for (int i = Math.max(1, lowBin); i <= Math.min(spectrumDb.length - 1, highBin); i++) {
                energy += (float) Math.pow(10, spectrumDb[i] / 10f);
                count++;
            }
            bandEnergy[b] = count > 0 ? energy / count : 0;
        }
        return bandEnergy;
    }

    /**
     * 计算 RMS
     */
    public static float computeRms(short[] audioData, int start, int length) {
        // end is clamped to the array. A long sum holds squares up to 32768², which would overflow
        // an int when summed.
        int end = Math.min(start + length, audioData.length);
        long sum = 0;
        for (int i = start; i < end; i++) {
            sum += (long) audioData[i] * audioData[i];
        }
        return (float) Math.sqrt((double) sum / (end - start));
    }

    /**
     * 计算 RMS 包络
     */
    public static float[] computeRmsEnvelope(short[] audioData, int windowSize) {
        // A trailing partial window is dropped. Input shorter than one window yields a single
        // frame over everything there is.
        int frames = audioData.length / windowSize;
        if (frames <= 0) {
            frames = 1;
        }

        float[] envelope = new float[frames];
        for (int i = 0; i < frames; i++) {
            envelope[i] = computeRms(audioData, i * windowSize, windowSize);
        }
        return envelope;
    }

    /**
     * 基频检测（自相关法）
     */
    public static float computeFundamentalFreq(short[] audioData) {
        int n = audioData.length;
        float[] t = new float[n];

        float maxVal = 0f;
        for (short s : audioData) {
            if (Math.abs(s) > maxVal) {
                maxVal = Math.abs(s);
            }
        }
        // Peak amplitude below 100 is treated as silence, and no pitch is returned.
        if (maxVal < 100f) {
            return 0f;
        }

        for (int i = 0; i < audioData.length; i++) {
            t[i] = audioData[i] / maxVal;
        }

        // Lags from 55 to 882 samples cover roughly 801.8 Hz down to 50 Hz.
        int minLag = SAMPLE_RATE / 800;
        int maxLag = SAMPLE_RATE / 50;

        float bestCorr = 0f;
        int bestLag = 0;

        for (int lag = minLag; lag <= maxLag && lag < n / 2; lag++) {
            float corr = 0f;
            float norm = 0f;
            // Compares up to the first half of the signal with its lagged copy, normalized by that
            // segment's own energy.
            int len = Math.min(n - lag, n / 2);
            for (int i = 0; i < len; i++) {
                corr += t[i] * t[i + lag];
                norm += t[i] * t[i];
            }
            if (norm > 0) {
                corr /= norm;
            }
            if (corr > bestCorr) {
                bestCorr = corr;
                bestLag = lag;
            }
        }

        // A peak correlation below 0.3 counts as no pitch.
        if (bestCorr < 0.3f) {
            return 0f;
        }

        return bestLag > 0 ? (float) SAMPLE_RATE / bestLag : 0f;
    }

    /**
     * 过零率
     */
    public static float computeZcrMean(short[] audioData) {
        // Zero counts as positive. Crossings per sample are scaled to per second, so 441 crossings
        // in 44,100 samples give 441.
        int zcr = 0;
        for (int i = 1; i < audioData.length; i++) {
            if ((audioData[i] >= 0 && audioData[i - 1] < 0)
                    || (audioData[i] < 0 && audioData[i - 1] >= 0)) {
                zcr++;
            }
        }
        return (float) zcr / audioData.length * SAMPLE_RATE;
    }

    /**
     * Rounds to the nearest bin; binToFrequency is the inverse without rounding.
     */
    public static int frequencyToBin(float freq, int n) {
        return Math.round(freq * n / SAMPLE_RATE);
    }

    public static float binToFrequency(int bin, int n) {
        return bin * (float) SAMPLE_RATE / n;
    }

    /**
     * Smallest power of two that is at least n, and 1 for any n ≤ 1.
     */
    static int nextPowerOfTwo(int n) {
        int p = 1;
        while (p < n) {
            p <<= 1;
        }
        return p;
    }

    /**
     * FFT 蝶形运算（Cooley-Tukey）
     */
    private static void fft(float[] real, float[] imag, int n) {
        // Bit-reversal permutation: j is i with its bits mirrored, and each pair is swapped once
        // when i < j. n must be a power of two no larger than the arrays.
        int j = 0;
        for (int i = 1; i < n; i++) {
            int bit = n >> 1;
            while ((j & bit) != 0) {
                j ^= bit;
                bit >>= 1;
            }
            j ^= bit;
            if (i < j) {
                float tempReal = real[i];
                real[i] = real[j];
                real[j] = tempReal;

                float tempImag = imag[i];
                imag[i] = imag[j];
                imag[j] = tempImag;
            }
        }

        // Butterfly stages run for len = 2, 4, …, n. The twiddle factor advances by a rotation
        // recurrence instead of calling cos and sin for each m. The negative angle makes this a
        // forward transform with no 1/n scaling.
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -6.2831855f / len;
            float wCos = (float) Math.cos(angle);
            float wSin = (float) Math.sin(angle);

            for (int i = 0; i < n; i += len) {
                float curCos = 1f;
                float curSin = 0f;
                for (int m = 0; m < len / 2; m++) {
                    int a = i + m;
                    int b = i + m + len / 2;

                    float tReal = real[b] * curCos - imag[b] * curSin;
                    float tImag = real[b] * curSin + imag[b] * curCos;

                    real[b] = real[a] - tReal;
                    imag[b] = imag[a] - tImag;
                    real[a] += tReal;
                    imag[a] += tImag;

                    float temp = curCos * wCos - curSin * wSin;
                    curSin = curCos * wSin + curSin * wCos;
                    curCos = temp;
                }
            }
        }
    }
}
