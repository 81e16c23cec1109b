/*
 * Holds one stage of a program: its length in seconds, a background loop with its volume, an
 * optional visualization and a list of beat voices. The voices list starts empty and is filled
 * through addVoice. The first voice added sets the stage's main beat.
 */
package com.zenviria.hzsound.home.meditation;

import java.util.ArrayList;

/**
 * 程序的一个阶段：时长（秒）、背景音及其音量、节拍声音
 */
public class Period {
    public int length;
    public SoundLoop background;
    public float backgroundvol;
    public Visualization v;
    public ArrayList<BinauralBeatVoice> voices = new ArrayList<>();

    public Period(int length, SoundLoop background, float backgroundvol, Visualization v) {
        this.length = length;
        this.background = background;
        this.backgroundvol = backgroundvol;
        this.v = v;
    }

    /**
     * Returns this so calls can be chained while building a period.
     */
    public Period addVoice(BinauralBeatVoice voice) {
        voices.add(voice);
        return this;
    }

    public ArrayList<BinauralBeatVoice> getVoices() {
        return voices;
    }

    public int getLength() {
        return length;
    }

    public float getBackgroundvol() {
        return backgroundvol;
    }

    /**
     * 第一个声音的节拍频率即本阶段的主节拍
     */
    public float getMainBeatStart() {
        // Needs at least one voice: on an empty list, ArrayList.get(0) throws
        // IndexOutOfBoundsException.
        return voices.get(0).freqStart;
    }

    public float getMainBeatEnd() {
        return voices.get(0).freqEnd;
    }
}
