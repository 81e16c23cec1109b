/*
 * Stores one float per band in a fixed 32-slot array, read and written by index; a band outside
 * 0..31 throws ArrayIndexOutOfBoundsException.
 */
package com.zenviria.hzsound.ui.noise_generator;

/**
 * 可编辑的噪音频谱：32 个频段，每段 0~1，由低频到高频。
 */
public class PhononMutable {
    public static final int BAND_COUNT = 32;

    private final float[] mBars = new float[BAND_COUNT];

    public float getBar(int band) {
        return mBars[band];
    }

    public void setBar(int band, float value) {
        mBars[band] = value;
    }
}
