/*
 * Carrier shapes for the player. SOFT_PULSE keeps a sine carrier but uses a sine-squared envelope.
 */
package com.zenviria.hzsound.ui.laboratory.isochronic;

/** 等时合成载波波形类型 */
public enum WaveformType {
    SINE,
    SQUARE,
    TRIANGLE,
    SOFT_PULSE
}
