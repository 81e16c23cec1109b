/*
 * Mutable holder for one equalizer setup: five band positions, the preset index, the reverb
 * preset, bass strength and an enabled flag.
 */
package com.zenviria.hzsound.ui.hz.qaualizer;

/**
 * 均衡器当前设置：频段电平、预设位置、低音强度、混响预设。
 */
public class EqualizerModel {
    private boolean isEqualizerEnabled = true;
    private int[] seekbarpos = new int[5];
    private int presetPos;
    private short reverbPreset;
    private short bassStrength;

    public void setEqualizerEnabled(boolean equalizerEnabled) {
        isEqualizerEnabled = equalizerEnabled;
    }

    /**
     * The getter and setter pass the array itself rather than a copy, so later changes by the
     * caller show up in the model.
     */
    public int[] getSeekbarpos() {
        return seekbarpos;
    }

    public void setSeekbarpos(int[] seekbarpos) {
        this.seekbarpos = seekbarpos;
    }

    public int getPresetPos() {
        return presetPos;
    }

    public void setPresetPos(int presetPos) {
        this.presetPos = presetPos;
    }

    public short getReverbPreset() {
        return reverbPreset;
    }

    public void setReverbPreset(short reverbPreset) {
        this.reverbPreset = reverbPreset;
    }

    public short getBassStrength() {
        return bassStrength;
    }

    public void setBassStrength(short bassStrength) {
        this.bassStrength = bassStrength;
    }
}
