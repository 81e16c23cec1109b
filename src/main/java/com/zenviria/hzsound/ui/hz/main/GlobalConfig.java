package com.zenviria.hzsound.ui.hz.main;

import android.media.AudioFormat;

/**
 * 项目采样率和编码配置
 */
public class GlobalConfig {
    // 采样率
    public static final int SAMPLE_RATE_INHZ = 44100;
    // 声道配置
    public static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    // 音频格式
    public static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
}
