/*
 * Lists the background sounds a period can loop, where NONE means no background.
 */
package com.zenviria.hzsound.home.meditation;

/**
 * 阶段循环播放的背景音
 */
public enum SoundLoop {
    NONE,
    WHITE_NOISE,
    UNITY
}
