/*
 * Computes a normalised magnitude spectrum of a 16-bit PCM block: samples are weighted by a window
 * from WindowFunction, transformed in place by the spectrum FFT class, and the magnitudes are
 * rescaled by the window's total gain.
 */
package com.zenviria.hzsound.utils;

import com.zenviria.hzsound.ui.laboratory.analyzer.spectrum.WindowFunction;

/**
 * 16 位 PCM 的幅度谱：加窗后做 FFT，返回前 N/2 个频点的线性幅度（按窗的增益归一化，
 * 满幅正弦约为 32767），第 i 个频点的频率为 i * sampleRate / N。N 应为 2 的幂。
 */
public class FFT {

    /** 窗函数代码：0 矩形窗，1 汉宁窗，2 汉明窗，3 布莱克曼窗 */
    private static final int WINDOW_HANNING = 1;

    public static float[] calculateFFT(short[] pcm, int sampleRate) {
        return calculateFFT(pcm, sampleRate, WINDOW_HANNING);
    }

    public static float[] calculateFFT(short[] pcm, int sampleRate, int windowType) {
        int n = pcm.length;
        // windowType indexes WindowFunction.Type by declaration order, so a value outside its
        // range throws.
        float[] window = WindowFunction.generate(WindowFunction.Type.values()[windowType], n);
        float[] real = new float[n];
        float[] imag = new float[n];
        double windowSum = 0;
        for (int i = 0; i < n; i++) {
            real[i] = pcm[i] * window[i];
            windowSum += window[i];
        }
        com.zenviria.hzsound.ui.laboratory.spectrum.FFT.computeFFT(real, imag);
        float[] magnitudes = com.zenviria.hzsound.ui.laboratory.spectrum.FFT.getMagnitudes(real, imag);
        // Dividing by the window sum undoes the amplitude lost to the window, and the factor 2
        // restores the half kept in the mirrored bins; for a rectangular window of 1024 ones the
        // scale is 2/1024.
        float scale = (float) (2.0 / windowSum);
        for (int i = 0; i < magnitudes.length; i++) {
            magnitudes[i] *= scale;
        }
        return magnitudes;
    }
}
