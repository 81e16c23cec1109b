/*
 * Turns a block of 16-bit PCM into a smoothed dBFS magnitude spectrum of fftSize/2 bins. process
 * applies a precomputed Hann window into reused real and imaginary buffers, runs the in-place
 * radix-2 transform, converts each bin to dB clamped to -90..0, and blends it into smoothedDb,
 * rising faster than it falls. Because the buffers and smoothing state persist, calls must not
 * overlap and each result depends on the previous calls.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.feedback;

/**
 * 轻量FFT处理器 — 用于啸叫检测
 * <p>
 * 使用 Cooley-Tukey Radix-2 算法，直接计算幅度谱
 */
public class FeedbackFFTProcessor
{

    private static final int SAMPLE_RATE = 44100;
    // 平滑系数：attack时快速跟随，decay时慢速衰减
    private static final float SMOOTH_ATTACK = 0.3f;
    private static final float SMOOTH_DECAY = 0.6f;

    private final int fftSize;
    private final float[] real;
    private final float[] imag;
    private final float[] magnitudeDb;
    private final float[] smoothedDb;
    private final float[] window;

    /**
     * The radix-2 transform assumes fftSize is a power of two; the buffers are sized once here and
     * reused by every process call.
     */
    public FeedbackFFTProcessor(int fftSize)
    {
        this.fftSize = fftSize;
        this.real = new float[fftSize];
        this.imag = new float[fftSize];
        this.magnitudeDb = new float[fftSize / 2];
        this.smoothedDb = new float[fftSize / 2];

        // Hann 窗
        window = new float[fftSize];
        for (int i = 0; i < fftSize; i++)
        {
            // Dividing by fftSize - 1 makes the window symmetric, with the first and last samples
            // at zero.
            window[i] = (float) (0.5 * (1.0 - Math.cos(2.0 * Math.PI * i / (fftSize - 1))));
        }

        // 初始化平滑值到-90dB
        for (int i = 0; i < smoothedDb.length; i++)
        {
            smoothedDb[i] = -90.0f;
        }
    }

    /**
     * 处理16位PCM音频数据，返回平滑后的幅度谱
     *
     * @param samples PCM音频采样（short数组）
     * @return 平滑后的幅度谱 (dBFS), 长度 = fftSize / 2
     */
    public float[] process(short[] samples)
    {
        // 1. 加窗 + 转换为float
        for (int i = 0; i < fftSize; i++)
        {
            // Missing samples are zero-padded and samples beyond fftSize are ignored.
            if (i < samples.length)
            {
                real[i] = (samples[i] / 32768.0f) * window[i];
            }
            else
            {
                real[i] = 0;
            }
            imag[i] = 0;
        }

        // 2. 原地FFT
        fft(real, imag);

        // 3. 计算幅度谱 (dBFS)
        for (int i = 0; i < fftSize / 2; i++)
        {
            float re = real[i];
            float im = imag[i];
            // Dividing by fftSize/2 would put an unwindowed full-scale sine near 0 dB; the Hann
            // window halves its peak, so such a sine reads about -6 dB.
            float mag = (float) Math.sqrt(re * re + im * im) / (fftSize / 2.0f);
            // A zero magnitude would give negative infinity from log10, so it is set to the floor
            // directly.
            magnitudeDb[i] = mag > 0 ? (float) (20.0 * Math.log10(mag)) : -90.0f;
            magnitudeDb[i] = Math.max(-90.0f, Math.min(0.0f, magnitudeDb[i]));
        }

        // 4. 平滑处理
        for (int i = 0; i < fftSize / 2; i++)
        {
            float target = magnitudeDb[i];
            float prev = smoothedDb[i];
            // alpha weights the previous value: rising from -90 toward -30 gives 0.3 × -90 + 0.7 ×
            // -30 = -48, while falling from -30 toward -90 gives 0.6 × -30 + 0.4 × -90 = -54.
            float alpha = target > prev ? SMOOTH_ATTACK : SMOOTH_DECAY;
            smoothedDb[i] = alpha * prev + (1 - alpha) * target;
        }

        // A copy is returned so the caller cannot change the smoothing state.
        return smoothedDb.clone();
    }

    /**
     * 将FFT bin索引转换为频率
     */
    public float binToFrequency(int binIndex)
    {
        return binIndex * (float) SAMPLE_RATE / fftSize;
    }

    /**
     * 将频率转换为最近的FFT bin索引
     */
    public int frequencyToBin(float frequency)
    {
        // Rounds to the nearest bin: 1000 Hz with 2048 points is 46.44, giving bin 46.
        return Math.round(frequency * fftSize / (float) SAMPLE_RATE);
    }

    private void fft(float[] re, float[] im)
    {
        // This first pass reorders the data into bit-reversed index order, with j kept as a
        // reversed counter; the i < j test swaps each pair only once.
        int n = re.length;
        int j = 0;
        for (int i = 1; i < n; i++)
        {
            int bit = n >> 1;
            while ((j & bit) != 0)
            {
                j ^= bit;
                bit >>= 1;
            }
            j ^= bit;
            if (i < j)
            {
                float t;
                t = re[i];
                re[i] = re[j];
                re[j] = t;
                t = im[i];
                im[i] = im[j];
                im[j] = t;
            }
        }
        // Each stage doubles the block length; the negative angle makes this the forward
        // transform, and the twiddle factor advances by complex multiplication instead of being
        // recomputed for each k.
        for (int len = 2; len <= n; len <<= 1)
        {
            double angle = -2 * Math.PI / len;
            float wlenRe = (float) Math.cos(angle);
            float wlenIm = (float) Math.sin(angle);
            for (int i = 0; i < n; i += len)
            {
                float wRe = 1;
                float wIm = 0;
                for (int k = 0; k < len / 2; k++)
                {
                    int p = i + k;
                    int q = i + k + len / 2;
                    float uRe = re[p];
                    float uIm = im[p];
                    float vRe = re[q] * wRe - im[q] * wIm;
                    float vIm = re[q] * wIm + im[q] * wRe;
                    re[p] = uRe + vRe;
                    im[p] = uIm + vIm;
                    re[q] = uRe - vRe;
                    im[q] = uIm - vIm;
                    float nwRe = wRe * wlenRe - wIm * wlenIm;
                    float nwIm = wRe * wlenIm + wIm * wlenRe;
                    wRe = nwRe;
                    wIm = nwIm;
                }
            }
        }
    }
}
