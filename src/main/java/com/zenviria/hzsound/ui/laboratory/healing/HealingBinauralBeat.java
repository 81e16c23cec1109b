/*
 * Lists the binaural beat options; beatFreq is the Hz offset that playLoop adds to the
 * right-channel carrier.
 */
package com.zenviria.hzsound.ui.laboratory.healing;

/**
 * 双耳节拍频率
 */
public enum HealingBinauralBeat {
    NONE("无", 0),
    DELTA("Delta (2Hz)", 2),
    THETA("Theta (6Hz)", 6),
    ALPHA("Alpha (10Hz)", 10);

    public final String name;
    public final int beatFreq;

    HealingBinauralBeat(String name, int beatFreq) {
        this.name = name;
        this.beatFreq = beatFreq;
    }
}
