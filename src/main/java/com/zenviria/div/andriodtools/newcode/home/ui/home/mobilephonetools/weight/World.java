/*
 * Holds one shared, mutable decibel value in a static field, starting at 30.
 */
package com.zenviria.div.andriodtools.newcode.home.ui.home.mobilephonetools.weight;

/**
 * 噪音检测当前的分贝值：SoundMeterActivity 写入，表盘刷新时读取。
 */
public class World {
    public static float dbCount = 30f;
}
