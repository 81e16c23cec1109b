package com.zenviria.hzsound.ui.laboratory.sweep;

/**
 * 扫频方向：由低到高或由高到低。
 */
public enum SweepDirection {

    LOW_TO_HIGH,

    HIGH_TO_LOW
}
