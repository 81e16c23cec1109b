/*
 * Bundles everything derived from one frequency by a FreqConverter: MIDI values, sharp and flat
 * note names, cents, wavelength, period, angular frequency, and the neighboring semitones. It also
 * records the converter's A4 basis, its speed of sound and a creation time. fromFreq is the only
 * place these fields are filled.
 */
package com.zenviria.hzsound.ui.laboratory.tools.converter;

/**
 * 转换结果封装
 */
public class ConverterResult {
    public double frequency;        // Hz
    public double midiFloat;        // MIDI (浮点)
    public int midiInt;             // MIDI (整数)
    public String noteName;         // 音名
    public String noteNameFlat;     // 音名（降号版本）
    public double cents;            // 音分偏差
    public double wavelength;       // 波长 λ = v/f
    public double periodMs;         // 周期 T = 1/f
    public double angularFreq;      // 角频率 ω = 2πf
    public double prevFreq;         // 上一个半音频率
    public double nextFreq;         // 下一个半音频率
    public String prevNoteName;     // 上一个半音音名
    public String nextNoteName;     // 下一个半音音名
    public float a4Basis;           // A4基准频率
    public float soundSpeed;        // 声速
    public long timestamp;          // 时间戳

    public static ConverterResult fromFreq(double freq, FreqConverter conv) {
        ConverterResult r = new ConverterResult();
        r.frequency = freq;
        r.midiFloat = conv.freqToMidi(freq);
        r.midiInt = conv.freqToNearestMidi(freq);
        // The note name comes from the nearest whole MIDI number, while cents holds the offset
        // from it.
        r.noteName = conv.midiToNoteName(r.midiInt);
        r.noteNameFlat = toFlatName(r.noteName);
        r.cents = conv.freqToCents(freq);
        r.wavelength = conv.freqToWavelength(freq);
        r.periodMs = conv.freqToPeriod(freq);
        r.angularFreq = conv.freqToAngularFreq(freq);
        r.a4Basis = conv.getA4Frequency();
        r.soundSpeed = conv.getSoundSpeed();
        r.timestamp = System.currentTimeMillis();

        // Index 0 holds the lower neighbor and index 1 the upper one; each is named through
        // freqToNoteName.
        double[] adj = conv.getAdjacentFreqs(freq);
        r.prevFreq = adj[0];
        r.nextFreq = adj[1];
        r.prevNoteName = conv.freqToNoteName(adj[0]);
        r.nextNoteName = conv.freqToNoteName(adj[1]);
        return r;
    }

    /**
     * Digits and minus signs are split off as the octave, so "A#4" becomes "Bb4" and "C#-1"
     * becomes "Db-1". Names without a sharp, or with a sharp outside the table, are returned
     * unchanged.
     */
    private static String toFlatName(String sharpName) {
        if (sharpName.contains("#")) {
            String base = sharpName.replaceAll("[-0-9]", "");
            String octave = sharpName.replaceAll("[^-0-9]", "");
            String flat;
            switch (base) {
                case "C#": flat = "Db"; break;
                case "D#": flat = "Eb"; break;
                case "F#": flat = "Gb"; break;
                case "G#": flat = "Ab"; break;
                case "A#": flat = "Bb"; break;
                default: return sharpName;
            }
            return flat + octave;
        }
        return sharpName;
    }
}
