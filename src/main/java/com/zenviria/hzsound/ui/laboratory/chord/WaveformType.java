package com.zenviria.hzsound.ui.laboratory.chord;

/**
 * Oscillator shapes, listed roughly from fewest to most harmonic content.
 */
public enum WaveformType {
    SINE,       // Pure sine
    TRIANGLE,   // Triangle — softer harmonics
    SQUARE,     // Square — bright, buzzy
    SAWTOOTH    // Sawtooth — rich spectrum
}
