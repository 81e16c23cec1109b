/*
 * Base for waveform shapes: a subclass supplies one period's value for a phase in [0, 1), and fill
 * scales that value into 16-bit samples using the owning WaveFormGenerator's volume, frequency,
 * sample rate and channel flags. Phase is kept per instance, so consecutive fill calls continue
 * the wave without a jump.
 */
package com.zenviria.hzsound.oldcode.service.digitalgenerator;

import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;

/**
 * 数字波形生成器：按所属 WaveFormGenerator 的频率、音量、声道生成采样，相位在多次调用间连续。
 * center 为声道平衡 (0-100，50 为中间)，只在立体声时起作用。
 */
public abstract class WaveFormDigitalGenerator {

    protected final WaveFormGenerator generator;
    protected int center = 50;
    /**
     * Fraction of the current period, kept in [0, 1) by fill and carried from one call to the
     * next.
     */
    private double phase;

    public WaveFormDigitalGenerator(WaveFormGenerator generator) {
        this.generator = generator;
    }

    public void setParam(int center) {
        this.center = center;
    }

    /**
     * 一个周期内的波形值
     *
     * @param phase 相位 [0, 1)
     * @return -1 到 1
     */
    protected abstract double getValue(double phase);

    /**
     * 填满 data（立体声时按帧左右交替），返回写入的 short 个数
     */
    public int fill(short[] data) {
        boolean mono = generator.isMono();
        // Volume 100 gives full scale 32767, and volume 50 gives about 16383.5.
        double amplitude = Short.MAX_VALUE * generator.getVolume() / 100.0;
        // Phase advance per frame: 441 Hz at 44100 Hz gives 0.01, which is one full period every
        // 100 frames.
        double step = (double) generator.getFrequency() / generator.getSampleRate();
        double leftGain = 0;
        double rightGain = 0;
        if (!mono) {
            leftGain = generator.isLeft() ? 1.0 : 0;
            rightGain = generator.isRight() ? 1.0 : 0;
            // 左右都出声时按声道平衡衰减另一侧
            if (generator.isLeft() && generator.isRight()) {
                // With center 25, left stays 1 and right becomes 0.5; with center 75, left becomes
                // 0.5; center 50 keeps both sides at 1.
                if (center < 50) {
                    rightGain = center / 50.0;
                } else if (center > 50) {
                    leftGain = (100 - center) / 50.0;
                }
            }
        }
        int channels = mono ? 1 : 2;
        int frames = data.length / channels;
        for (int i = 0; i < frames; i++) {
            double value = getValue(phase) * amplitude;
            if (mono) {
                data[i] = (short) value;
            } else {
                data[i * 2] = (short) (value * leftGain);
                data[i * 2 + 1] = (short) (value * rightGain);
            }
            phase += step;
            // Keeps only the fractional part, so phase 1.03 becomes 0.03 and the waveform stays
            // continuous.
            phase -= Math.floor(phase);
        }
        return frames * channels;
    }
}
