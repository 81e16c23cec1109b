/*
 * Field-for-field data shape for saved equalizer settings, starting with five zeroed band
 * positions.
 */
package com.zenviria.hzsound.ui.hz.qaualizer;

/**
 * 存进偏好设置的均衡器数据（Gson 读写）。
 */
public class EqualizerSettings {
    public int[] seekbarpos = new int[5];
    public int presetPos;
    public short reverbPreset;
    public short bassStrength;
}
