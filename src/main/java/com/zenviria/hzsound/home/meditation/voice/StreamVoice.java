/*
 * Holds one playing stream's ID, its loop count, its playback rate, and its per-ear volumes before
 * the slider volume is applied.
 */
package com.zenviria.hzsound.home.meditation.voice;

/**
 * SoundPool 中正在播放的一路声音及其（未乘滑块音量的）左右音量
 */
public class StreamVoice {
    public int streamID;
    public float leftVol;
    public float rightVol;
    public int loop;
    public float rate;

    /**
     * Stores the per-ear volumes unscaled, so the slider volume can be applied again later without
     * compounding.
     */
    public StreamVoice(int streamID, float leftVol, float rightVol, int loop, float rate) {
        this.streamID = streamID;
        this.leftVol = leftVol;
        this.rightVol = rightVol;
        this.loop = loop;
        this.rate = rate;
    }
}
