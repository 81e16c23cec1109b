/*
 * Static equalizer state shared across screens without any instance. seekbarpos starts as five
 * zeroed bands, and ratio starts at 1.0.
 */
package com.zenviria.hzsound.ui.hz.qaualizer;

/**
 * 均衡器页面共用的当前状态。
 */
public class Settings {
    public static boolean isEqualizerEnabled = true;
    public static boolean isEqualizerReloaded = false;
    public static boolean isEditing = false;
    public static int[] seekbarpos = new int[5];
    public static int presetPos;
    public static short reverbPreset;
    public static short bassStrength;
    public static EqualizerModel equalizerModel;
    public static double ratio = 1.0;
}
