/*
 * Classifies a 16-bit frame as silence, noise or voice from its RMS level in dB and its
 * zero-crossing rate. detect keeps a slowly adapting background level that raises the voice
 * threshold in loud surroundings. It also keeps a hangover counter that goes on reporting voice
 * for a few frames after a voiced one. Because of this state, results depend on earlier calls, and
 * reset restores both.
 */
package com.zenviria.hzsound.ui.membership.noisecancellation;

/**
 * 噪音检测模块 - 基于自适应阈值的非语音检测
 * <p>
 * 使用多特征融合（短时能量 + 自适应噪声底 + 过零率）判断当前帧是否为噪音。
 */
public class VoiceActivityDetector {

    // 噪音检测结果常量
    public static final int RESULT_SILENCE = 0;
    public static final int RESULT_NOISE = 1;
    public static final int RESULT_VOICE = 2;

    // 自适应阈值
    private double energyThresholdHigh = -25.0;
    private double energyThresholdLow = -48.0;

    // 过零率阈值
    private double zcrThresholdHigh = 0.30;

    // 噪声底估计（自适应）
    private double bgEnergyEstimate = -60.0;
    /**
     * This is the smoothing weight for the background estimate. A background of -60 and a frame at
     * -58 give -59.97, so the estimate drifts slowly.
     */
    private static final double BG_ALPHA = 0.015;

    // 语音拖尾帧计数（语音结束后仍保持若干帧判为语音）
    private int voiceHangover = 0;
    private static final int HANGOVER_FRAMES = 4;

    public void reset() {
        bgEnergyEstimate = -60.0;
        voiceHangover = 0;
    }

    /**
     * 判断当前帧的噪音检测结果
     *
     * @param frame    音频帧数据
     * @param length   帧长度
     * @return RESULT_SILENCE / RESULT_NOISE / RESULT_VOICE
     */
    public int detect(short[] frame, int length) {
        double frameEnergyDb = computeEnergy(frame, length);
        double zcr = computeZeroCrossingRate(frame, length);

        // 更新噪声底估计（仅在能量接近当前噪声底时）
        if (frameEnergyDb < bgEnergyEstimate + 3) {
            bgEnergyEstimate = BG_ALPHA * frameEnergyDb + (1 - BG_ALPHA) * bgEnergyEstimate;
        }

        // 自适应阈值
        double adaptiveHigh = Math.max(energyThresholdHigh, bgEnergyEstimate + 12);
        double adaptiveLow = energyThresholdLow;

        // 静音判定
        if (frameEnergyDb < adaptiveLow) {
            // A silent frame also cancels any pending hangover.
            voiceHangover = 0;
            return RESULT_SILENCE;
        }

        // 语音判定：能量高 + 过零率低
        if (frameEnergyDb >= adaptiveHigh && zcr < zcrThresholdHigh) {
            voiceHangover = HANGOVER_FRAMES;
            return RESULT_VOICE;
        }

        // 保持效果
        if (voiceHangover > 0) {
            voiceHangover--;
            return RESULT_VOICE;
        }

        // 噪声判定
        if (frameEnergyDb >= adaptiveLow) {
            return RESULT_NOISE;
        }

        // This return is reached only when the energy is NaN and no hangover is pending, as with
        // length 0, where 0/0 makes every comparison false.
        return RESULT_SILENCE;
    }

    /**
     * 短时能量（dB）
     */
    private double computeEnergy(short[] frame, int length) {
        double energy = 0;
        for (int i = 0; i < length; i++) {
            double sample = frame[i] / 32768.0;
            energy += sample * sample;
        }
        // Takes the RMS of samples scaled to [-1, 1). The 1e-10 floor turns digital silence into
        // -200 dB instead of negative infinity, and a full-scale square wave comes out at ≈0 dB.
        energy = Math.sqrt(energy / length);
        return 20 * Math.log10(energy + 1e-10);
    }

    /**
     * 归一化过零率 [0, 1]
     */
    private double computeZeroCrossingRate(short[] frame, int length) {
        int crossings = 0;
        for (int i = 1; i < length; i++) {
            // Counts sign changes, treating zero as positive. Dividing by the length-1 gaps gives
            // 0 for a constant frame and 1 when every adjacent pair alternates.
            if ((frame[i] >= 0 && frame[i - 1] < 0) || (frame[i] < 0 && frame[i - 1] >= 0)) {
                crossings++;
            }
        }
        return crossings / (double) (length - 1);
    }

    /**
     * 当前检测结果是否非语音（静音或噪音）
     */
    public boolean isNonVoice(int result) {
        return result == RESULT_SILENCE || result == RESULT_NOISE;
    }
}
