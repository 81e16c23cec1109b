/*
 * Base for sound players. It keeps a Context and a volatile silent flag that subclasses read from
 * their audio threads, and it offers static helpers for choosing a sample rate and shaping volume.
 */
package com.zenviria.hzsound.ui.laboratory;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * 声音播放的基类：持有 Context，提供采样率校验、音量曲线和静音开关。
 */
public class BaseSound {

    protected Context context;

    /** 静音时播放器写出静音数据 */
    protected volatile boolean silent = false;

    public BaseSound(Context context) {
        this.context = context;
    }

    /**
     * 若设备支持该采样率则原样返回，否则返回设备的原生输出采样率。
     */
    public static int getValidAudioRate(int format, int channels, int rate) {
        // A positive minimum buffer size means this rate, channel mask and format combination is
        // accepted. An error code falls back to the native rate.
        if (AudioTrack.getMinBufferSize(rate, channels, format) > 0) {
            return rate;
        }
        return AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
    }

    /**
     * 把 0..1 的滑块值映射为对数音量曲线，0 → 0，1 → 1。
     */
    public static float log1(float value) {
        // Computes log10(1 + 9v), so 0.5 maps to about 0.74 and the curve rises fastest near 0.
        return (float) Math.log10(1 + 9 * value);
    }

    public void silent() {
        silent = true;
    }

    public void unsilent() {
        silent = false;
    }
}
