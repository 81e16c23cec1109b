/*
 * Plain mutable value holder for one voice's start and end beat frequencies, volume and carrier
 * pitch, all set together by the constructor.
 */
package com.zenviria.hzsound.home.meditation;

/**
 * 一个双耳节拍声音：载波频率 pitch，左右耳相差的节拍频率在阶段内从 freqStart 变到 freqEnd
 */
public class BinauralBeatVoice {
    // 节拍频率（Hz）
    public float freqStart;
    public float freqEnd;
    // 音量 0..1
    public float volume;
    // 载波频率（Hz）
    public float pitch;

    public BinauralBeatVoice(float freqStart, float freqEnd, float volume, float pitch) {
        this.freqStart = freqStart;
        this.freqEnd = freqEnd;
        this.volume = volume;
        this.pitch = pitch;
    }
}
