/*
 * Holds the sound parameters (sample rate, frequency, volume and channel flags) that an attached
 * WaveFormDigitalGenerator reads each time it fills a PCM buffer. Callers set the parameters with
 * setParam, init or updateVolume, attach a digital generator, and then call getDigitalData
 * repeatedly. After each call, getSamples reports how many shorts were written. Frequency and
 * volume are volatile, so a playback thread sees changes made from the UI thread between buffers.
 */
package com.zenviria.hzsound.oldcode.service;

import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGenerator;

/**
 * 波形发生器：保存频率、音量、声道等参数，由数字波形生成器按这些参数生成 16 位 PCM 采样。
 */
public class WaveFormGenerator {

    /**
     * Fixed at construction; the digital generator divides frequency by this to get the phase step
     * per frame.
     */
    private final int sampleRate;
    private volatile int frequency;
    private volatile int volume = 100;
    private boolean mono = true;
    private boolean left = true;
    private boolean right = true;
    private WaveFormDigitalGenerator digitalGenerator;
    /**
     * Set only by getDigitalData from fill's return value, so it reflects the most recent buffer.
     */
    private int samples;

    public WaveFormGenerator(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * @param frequency 频率 Hz
     * @param volume    音量 0-100
     * @param mono      单声道
     * @param left      立体声时左声道是否出声
     * @param right     立体声时右声道是否出声
     */
    public void setParam(int frequency, int volume, boolean mono, boolean left, boolean right) {
        this.frequency = frequency;
        this.volume = volume;
        this.mono = mono;
        this.left = left;
        this.right = right;
    }

    /**
     * 设置（或切换）频率，相位连续，正在播放时也可调用
     */
    public void init(int frequency) {
        this.frequency = frequency;
    }

    public void updateVolume(int volume) {
        this.volume = volume;
    }

    public void setDigitalGenerator(WaveFormDigitalGenerator digitalGenerator) {
        this.digitalGenerator = digitalGenerator;
    }

    public WaveFormDigitalGenerator getDigitalGenerator() {
        return digitalGenerator;
    }

    /**
     * 生成 size 个 short 的采样（立体声时左右交替），实际写入个数见 getSamples()
     */
    public short[] getDigitalData(int size) {
        // Read once into a local so that the null check and the fill use the same generator even
        // if setDigitalGenerator runs meanwhile.
        WaveFormDigitalGenerator generator = digitalGenerator;
        if (generator == null) {
            // With no generator attached, it returns null and leaves samples at its previous
            // value.
            return null;
        }
        short[] data = new short[size];
        // In stereo an odd size leaves the last short at zero, so size 1025 reports 1024.
        samples = generator.fill(data);
        return data;
    }

    /**
     * 上一次 getDigitalData 写入的 short 个数
     */
    public int getSamples() {
        return samples;
    }

    public boolean isMono() {
        return mono;
    }

    public boolean isLeft() {
        return left;
    }

    public boolean isRight() {
        return right;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getVolume() {
        return volume;
    }
}
