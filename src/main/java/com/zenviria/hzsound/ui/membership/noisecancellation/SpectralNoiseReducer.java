/*
 * Reduces noise in 16-bit audio one 2048-sample frame at a time. process windows the frame, runs
 * the in-place fft, turns per-bin signal-to-noise ratios against a caller-supplied noise magnitude
 * profile into gains, and smooths those gains across frames and neighbouring bins. It then gates
 * quiet frames, inverts the FFT and overlap-adds half of the result into a reused output buffer.
 * Strength and mode pick rows of the two parameter tables; adaptive strength replaces alpha and
 * beta using a whole-frame SNR from estimateSNR. The overlap tail and previous gains carry over
 * between calls, so call order matters, and reset restores them.
 */
package com.zenviria.hzsound.ui.membership.noisecancellation;

import java.util.Arrays;

/**
 * 频谱法降噪 - 核心降噪处理模块
 * <p>
 * 原理：
 * 1. 通过FFT将时域音频转换到频域
 * 2. 根据噪声频谱剖面（NoiseProfile）设置每个频率bin的增益
 * 3. 噪声主导的频率bin → 增益趋近0（大幅衰减）
 * 4. 语音/音乐主导的频率bin → 增益趋近1（保留原始信号）
 * 5. 通过逆FFT恢复时域信号
 * <p>
 * 相比简单FFT降噪（固定频率阈值），频谱法降噪的优势：
 * - 精准区分噪声和有用声音，而非一刀切
 * - 噪声频段大幅衰减，有用频段几乎不损失
 * - 保留语音的共振峰结构和音乐的谐波结构
 * - 两种模式：人声拾音/歌唱
 */
public class SpectralNoiseReducer {

    private static final int FFT_SIZE = 2048;
    /**
     * Number of distinct bins for a real 2048-point transform, from 0 up to Nyquist, which is
     * 1025. Bin k sits at k·44100/2048 ≈ k·21.5 Hz, so bin 1024 is 22050 Hz.
     */
    private static final int HALF_FFT = FFT_SIZE / 2 + 1;

    // ========== 降噪强度 ==========

    public static final int STRENGTH_LIGHT = 0;
    /**
     * Each strength value is a row index into STRENGTH_PARAMS, and setStrength does no checking,
     * so any value outside 0-3 makes process throw ArrayIndexOutOfBoundsException.
     */
    public static final int STRENGTH_STANDARD = 1;
    public static final int STRENGTH_STRONG = 2;
    public static final int STRENGTH_ADAPTIVE = 3;

    // 强度参数表：[过减因子(alpha), 增益下限(beta), Gate阈值dB]
    private static final double[][] STRENGTH_PARAMS = {
            // 轻度: 适度降噪，保留自然度
            {1.8, 0.12, -52.0},
            // 标准
            {3.0, 0.05, -50.0},
            // 强力: 激进降噪
            {6.0, 0.02, -46.0},
            // 自适应: 运行时动态调整 alpha/beta
            {3.0, 0.05, -50.0},
    };

    // ========== 降噪模式 ==========

    public static final int MODE_SPEECH = 0;
    /**
     * This is a row index into MODE_PASSBAND, so only 0 and 1 can be used by process.
     */
    public static final int MODE_SINGING = 1;

    // 模式参数: {语音频段低频(Hz), 语音频段高频(Hz), 语音频段增益下限}
    private static final double[][] MODE_PASSBAND = {
            // 模式0（人声拾音）：语音频段 200-4500Hz
            {200, 4500, 0.12},
            // 模式1（歌唱模式）：宽频段保护，最大限度保留歌声频率
            // 包含基频(80-300Hz) + 谐波(1-5kHz) + 气声(5-10kHz)
            // 增益下限 0.15
            {80, 10000, 0.15},
    };

    private int strength = STRENGTH_STANDARD;
    private int mode = MODE_SPEECH;

    // Hanning窗
    private final double[] hanningWindow;
    // 50%重叠相加补偿
    private final double[] windowCompensation;

    // FFT缓冲
    private final double[] fftReal;
    private final double[] fftImag;

    // 重叠相加
    private final double[] overlapBuffer;

    // 输出缓冲（每次调用复用）
    private final short[] outputBuffer;

    // 平滑增益（跨帧平滑，防止音乐噪声）
    private final double[] prevGain;
    /**
     * This is the weight of the new gain, so each frame moves a bin halfway toward its new value:
     * a previous gain of 1.0 and a new one of 0.05 give 0.525.
     */
    private static final double GAIN_SMOOTH_ALPHA = 0.5; // 跨帧平滑系数

    // 频谱可视化
    private final double[] lastInputSpectrum;
    private final double[] lastOutputSpectrum;
    /**
     * Output-to-input energy ratio of the last processed frame in dB, measured before the noise
     * gate. Negative values mean energy was removed.
     */
    private double lastReductionDb;

    /**
     * Frames advance by half their length, so every output sample is covered by two windowed
     * frames, and each process call returns HOP_SIZE samples.
     */
    private static final int HOP_SIZE = FFT_SIZE / 2;

    public SpectralNoiseReducer() {
        // 初始化Hanning窗
        hanningWindow = new double[FFT_SIZE];
        for (int i = 0; i < FFT_SIZE; i++) {
            // This is a symmetric Hanning window with N-1 in the denominator. It is applied before
            // the forward FFT and again after the inverse, so the overlap sum weights each sample
            // by the squared window.
            hanningWindow[i] = 0.5 * (1.0 - Math.cos(2.0 * Math.PI * i / (FFT_SIZE - 1)));
        }

        // 计算窗函数补偿系数：对所有帧叠加累积的hanning²求和，取倒数
        // 每个时间点同时被2个帧覆盖，补偿系数 = 1/(w²[i] + w²[i+HOP])
        windowCompensation = new double[FFT_SIZE];
        double[] wSquared = new double[FFT_SIZE];
        for (int i = 0; i < FFT_SIZE; i++) {
            wSquared[i] = hanningWindow[i] * hanningWindow[i];
        }
        // Only the first HOP_SIZE entries are filled, because overlap-add reads no others. At i=0,
        // w[0]=0 and w[1024]≈1, so the factor is ≈1. At i=512 both window values are ≈0.5, their
        // squares sum to ≈0.5, and the factor is ≈2.
        for (int i = 0; i < HOP_SIZE; i++) {
            double compensation = wSquared[i] + wSquared[i + HOP_SIZE];
            windowCompensation[i] = compensation > 1e-6 ? 1.0 / compensation : 1.0;
        }

        // 缓冲
        overlapBuffer = new double[FFT_SIZE];
        fftReal = new double[FFT_SIZE];
        fftImag = new double[FFT_SIZE];
        outputBuffer = new short[HOP_SIZE];

        // 增益
        prevGain = new double[HALF_FFT];
        // Gains start at 1 (pass-through), so the first frame's smoothed gain is at least 0.5 in
        // every bin.
        Arrays.fill(prevGain, 1.0);

        // 可视化
        lastInputSpectrum = new double[HALF_FFT];
        lastOutputSpectrum = new double[HALF_FFT];

    }

    // =====================================================================================================================
    // 公开接口
    // =====================================================================================================================

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getStrength() {
        return strength;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * 执行频谱降噪
     * <p>
     * 处理流程：
     * 1. 对输入音频进行STFT（短时傅里叶变换）
     * 2. 根据噪声剖面计算每个频率bin的增益
     * 3. 应用模式特定的频段保护，非语音时衰减低频
     * 4. 应用平滑增益防止音乐噪声
     * 5. 通过逆FFT恢复时域信号
     *
     * @param input       输入音频（short[]）
     * @param count       样本数
     * @param noiseProfile 噪声频谱剖面（null时返回原始信号）
     * @param isSpeech     是否检测到语音
     * @return 降噪后的音频（复用的内部缓冲）
     */
    public short[] process(short[] input, int count, double[] noiseProfile, boolean isSpeech) {
        // Without a profile, or with fewer than FFT_SIZE samples, the input is copied unchanged.
        // Only the first min(count, HOP_SIZE) entries of the shared buffer are written, and the
        // overlap tail and gain history stay as they were.
        if (noiseProfile == null || count < FFT_SIZE) {
            int passCount = Math.min(count, HOP_SIZE);
            for (int i = 0; i < passCount; i++) {
                outputBuffer[i] = input[i];
            }
            return outputBuffer;
        }


        // 将input加窗后复制到fftReal
        for (int i = 0; i < FFT_SIZE; i++) {
            // Samples are scaled to [-1, 1) and windowed, and only input[0..FFT_SIZE-1] is read.
            // Overlap-add lines up only if each call's input starts HOP_SIZE samples after the
            // previous call's input.
            fftReal[i] = (input[i] / 32768.0) * hanningWindow[i];
            fftImag[i] = 0.0;
        }

        // 正向FFT
        fft(fftReal, fftImag, false);

        // 提取振幅和相位，计算输入频谱能量
        double[] magnitude = new double[HALF_FFT];
        double[] phase = new double[HALF_FFT];
        double inputEnergy = 0.0;
        for (int bin = 0; bin < HALF_FFT; bin++) {
            magnitude[bin] = Math.sqrt(fftReal[bin] * fftReal[bin] + fftImag[bin] * fftImag[bin]);
            phase[bin] = Math.atan2(fftImag[bin], fftReal[bin]);
            inputEnergy += magnitude[bin] * magnitude[bin];
            lastInputSpectrum[bin] = magnitude[bin];
        }

        // ========== 计算频谱增益 ==========

        // 获取降噪参数
        double alpha = STRENGTH_PARAMS[strength][0];
        double betaFinal = STRENGTH_PARAMS[strength][1];
        double gateDb = STRENGTH_PARAMS[strength][2];

        // Adaptive strength replaces the table's alpha and beta using whole-frame SNR in dB, but
        // it keeps the table's -50 dB gate. For example, an SNR of 20 dB picks alpha 2.5 and beta
        // 0.08, and a zero noise profile yields 60 dB, the gentlest setting.
        if (strength == STRENGTH_ADAPTIVE) {
            double snr = estimateSNR(magnitude, noiseProfile);
            if (snr > 25) {
                alpha = 1.5;
                betaFinal = 0.15;
            } else if (snr > 15) {
                alpha = 2.5;
                betaFinal = 0.08;
            } else if (snr > 5) {
                alpha = 4.0;
                betaFinal = 0.04;
            } else {
                alpha = 6.0;
                betaFinal = 0.02;
            }
        }

        // 计算每个bin的增益
        double[] gain = new double[HALF_FFT];
        double[] passband = MODE_PASSBAND[mode];
        double passLow = passband[0];
        double passHigh = passband[1];
        double speechFloor = passband[2];

        for (int bin = 0; bin < HALF_FFT; bin++) {
            // 44.1kHz 采样率下每个bin对应的频率
            double freq = bin * (44100.0 / FFT_SIZE);

            // 基础增益：基于逐bin SNR的过减增益
            double noiseMag = noiseProfile[bin];
            double sigPower = magnitude[bin] * magnitude[bin];
            double noisePower = noiseMag * noiseMag;
            double snrEst = (sigPower + 1e-20) / (noisePower + 1e-20);

            // 双层安全网：宽范围防过减 + 增益下限保护
            double wienerGain = Math.max(1.0 - alpha / (snrEst + 1e-6), betaFinal);

            // 语音频段保护
            if (isSpeech && freq >= passLow && freq <= passHigh && snrEst > 1.5) {
                if (snrEst > 2.0) {
                    wienerGain = Math.max(wienerGain, 0.6);
                } else {
                    wienerGain = Math.max(wienerGain, 0.3 + speechFloor);
                }
            }

            // 极低频（<100Hz）非语音时：适度衰减
            if (freq < 100 && !isSpeech) {
                wienerGain *= 0.5;
            } else if (freq < 200 && !isSpeech) {
                wienerGain *= 0.7;
            }

            // 跨帧增益平滑（防止音乐噪声）
            double smoothedGain = GAIN_SMOOTH_ALPHA * wienerGain
                    + (1.0 - GAIN_SMOOTH_ALPHA) * prevGain[bin];
            gain[bin] = smoothedGain;
            prevGain[bin] = smoothedGain;
        }

        // 频点间平滑（[0.25, 0.5, 0.25]），进一步减少音乐噪声
        double[] smoothedGain = new double[HALF_FFT];
        // The edge bins each have only one neighbour, so they use a two-point average instead of
        // the 1-2-1 kernel.
        smoothedGain[0] = (gain[0] + gain[1]) / 2.0;
        smoothedGain[HALF_FFT - 1] = (gain[HALF_FFT - 2] + gain[HALF_FFT - 1]) / 2.0;
        for (int bin = 1; bin < HALF_FFT - 1; bin++) {
            smoothedGain[bin] = (gain[bin - 1] + 2.0 * gain[bin] + gain[bin + 1]) / 4.0;
        }

        // 应用增益到频谱
        double outputEnergy = 0.0;
        for (int bin = 0; bin < HALF_FFT; bin++) {
            double enhancedMag = magnitude[bin] * smoothedGain[bin];
            magnitude[bin] = enhancedMag;
            outputEnergy += enhancedMag * enhancedMag;
            lastOutputSpectrum[bin] = enhancedMag;
        }

        // 噪声门：输出平均能量低于阈值时整帧静音
        double meanOutputDb = 10.0 * Math.log10(outputEnergy / HALF_FFT + 1e-20);
        if (meanOutputDb < gateDb) {
            Arrays.fill(magnitude, 0);
        }

        // 计算降噪量（用于UI显示）
        if (inputEnergy > 1e-10) {
            lastReductionDb = 10.0 * Math.log10(outputEnergy / inputEnergy);
        }

        // ========== 逆FFT重建信号 ==========

        // 还原频谱（用增益后的振幅 + 原始相位）
        for (int bin = 0; bin < HALF_FFT; bin++) {
            fftReal[bin] = magnitude[bin] * Math.cos(phase[bin]);
            fftImag[bin] = magnitude[bin] * Math.sin(phase[bin]);
        }
        // 共轭对称
        for (int bin = HALF_FFT; bin < FFT_SIZE; bin++) {
            fftReal[bin] = fftReal[FFT_SIZE - bin];
            fftImag[bin] = -fftImag[FFT_SIZE - bin];
        }

        // 逆FFT
        fft(fftReal, fftImag, true);

        // 应用Hanning窗 + 重叠相加
        for (int i = 0; i < FFT_SIZE; i++) {
            // This is the synthesis window. Together with the analysis window and
            // windowCompensation, it makes the two overlapping frames add back to the input level.
            fftReal[i] *= hanningWindow[i];
        }

        // Output sample i is this frame's first half plus the previous frame's windowed second
        // half, rescaled, clipped to [-1, 1] and converted to 16-bit. A gated frame still emits
        // the previous tail, and this frame's second half is then saved for the next call.
        for (int i = 0; i < HOP_SIZE; i++) {
            double val = (fftReal[i] + overlapBuffer[i]) * windowCompensation[i];
            val = Math.min(1.0, val);
            val = Math.max(-1.0, val);
            outputBuffer[i] = (short) (val * 32767);
        }

        // 更新重叠缓冲
        System.arraycopy(fftReal, HOP_SIZE, overlapBuffer, 0, HOP_SIZE);

        return outputBuffer;
    }

    /**
     * These getters return the internal arrays, which the next process call overwrites in place.
     */
    public double[] getLastInputSpectrum() {
        return lastInputSpectrum;
    }

    public double[] getLastOutputSpectrum() {
        return lastOutputSpectrum;
    }

    public double getLastReductionDb() {
        return lastReductionDb;
    }

    // =====================================================================================================================
    // 私有方法
    // =====================================================================================================================

    private double estimateSNR(double[] signalMag, double[] noiseProfile) {
        // Computes whole-frame SNR in dB from summed squared magnitudes over the shorter array, so
        // signal power 100 times the noise power gives 20 dB. Negligible noise returns 60 dB
        // instead of dividing by zero.
        int len = Math.min(signalMag.length, noiseProfile.length);
        double signalPower = 0.0, noisePower = 0.0;
        for (int i = 0; i < len; i++) {
            signalPower += signalMag[i] * signalMag[i];
            noisePower += noiseProfile[i] * noiseProfile[i];
        }
        if (noisePower < 1e-20) return 60.0;
        return 10.0 * Math.log10(signalPower / noisePower);
    }

    /**
     * Zeros the overlap tail and returns gains to pass-through so the next stream starts without
     * the previous one's history. The last spectra are not cleared.
     */
    public void reset() {
        Arrays.fill(overlapBuffer, 0.0);
        Arrays.fill(prevGain, 1.0);
        lastReductionDb = 0.0;
    }

    /**
     * Cooley-Tukey FFT（原位计算，支持FFT和IFFT）
     *
     * @param real    实部（原地修改）
     * @param imag    虚部（原地修改）
     * @param inverse true=IFFT, false=FFT
     */
    private void fft(double[] real, double[] imag, boolean inverse) {
        // This is an iterative radix-2 transform, so n must be a power of two; FFT_SIZE is 2048.
        int n = real.length;

        // 位反转排列
        int j = 0;
        // Advances j as a bit-reversed counter by clearing set high bits and then setting the next
        // bit. Swapping only when i < j exchanges each pair exactly once.
        for (int i = 1; i < n; i++) {
            int bit = n >> 1;
            while ((j & bit) != 0) {
                j ^= bit;
                bit >>= 1;
            }
            j ^= bit;
            if (i < j) {
                double tmp = real[i];
                real[i] = real[j];
                real[j] = tmp;
                tmp = imag[i];
                imag[i] = imag[j];
                imag[j] = tmp;
            }
        }

        // 蝶形运算
        for (int len = 2; len <= n; len <<= 1) {
            double angle = 2.0 * Math.PI / len * (inverse ? -1 : 1);
            double wr = Math.cos(angle);
            double wi = Math.sin(angle);
            for (int i = 0; i < n; i += len) {
                double cr = 1.0;
                double ci = 0.0;
                for (int k = 0; k < len / 2; k++) {
                    double tr = cr * real[i + k + len / 2] - ci * imag[i + k + len / 2];
                    double ti = cr * imag[i + k + len / 2] + ci * real[i + k + len / 2];
                    real[i + k + len / 2] = real[i + k] - tr;
                    imag[i + k + len / 2] = imag[i + k] - ti;
                    real[i + k] += tr;
                    imag[i + k] += ti;
                    double newCr = cr * wr - ci * wi;
                    ci = cr * wi + ci * wr;
                    cr = newCr;
                }
            }
        }

        // IFFT归一化
        if (inverse) {
            for (int i = 0; i < n; i++) {
                real[i] /= n;
                imag[i] /= n;
            }
        }
    }
}
