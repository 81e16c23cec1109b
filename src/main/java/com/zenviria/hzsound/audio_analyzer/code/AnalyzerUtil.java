/*
 * Converts between frequency in Hz and fractional MIDI pitch, so 880 Hz gives 81 and pitch 57
 * gives 220 Hz.
 */
package com.zenviria.hzsound.audio_analyzer.code;

/**
 * 频率与 MIDI 音高的换算（A4 = 440 Hz = 69）。
 */
public class AnalyzerUtil {

    public static double freq2pitch(double f) {
        return 69 + 12 * Math.log(f / 440.0) / Math.log(2);
    }

    public static double pitch2freq(double p) {
        return 440.0 * Math.pow(2, (p - 69) / 12.0);
    }
}
