/*
 * Converts a frequency into the nearest equal-tempered note, its octave, its ideal frequency and
 * the deviation in cents. All results are relative to a reference A4 held in static state shared
 * by every caller.
 */
package com.zenviria.hzsound.ui.laboratory.tuner;

public class TunerUtils {
    // 默认 A4 = 440Hz，可通过 setA4Frequency 修改
    private static double A4_FREQ = 440.0;

    public static final String[] NOTE_NAMES = {
        "C", "C#", "D", "D#", "E", "F",
        "F#", "G", "G#", "A", "A#", "B"
    };

    /**
     * Affects every later call of getNoteFromFrequency in the process; the value is not checked.
     */
    public static void setA4Frequency(double freq) {
        A4_FREQ = freq;
    }

    public static double getA4Frequency() {
        return A4_FREQ;
    }

    public static NoteResult getNoteFromFrequency(double freq) {
        // Zero or negative input returns null.
        if (freq <= 0) return null;

        // 使用浮点数计算 MIDI 音符编号: n = 12 * log2(f / f0) + 69
        double midiDouble = 12.0 * (Math.log(freq / A4_FREQ) / Math.log(2)) + 69.0;
        
        // 四舍五入得到最接近的整数 MIDI 音符
        int midiNearest = (int) Math.round(midiDouble);
        
        // 计算目标频率
        double targetFreq = A4_FREQ * Math.pow(2, (midiNearest - 69) / 12.0);
        
        // 计算相对于目标频率的音分: cents = 1200 * log2(f / target)
        double cents = 1200.0 * (Math.log(freq / targetFreq) / Math.log(2));

        // 获取音名
        int noteIndex = (midiNearest % 12);
        // A frequency far enough below MIDI 0 gives a negative note number whose remainder is
        // negative, so 12 is added to land inside the array.
        if (noteIndex < 0) noteIndex += 12;
        String noteName = NOTE_NAMES[noteIndex];

        // 计算八度 (MIDI 69 = A4, MIDI 60 = C4 中央 C)
        int octave = (midiNearest / 12) - 1;

        // For 445 Hz with A4 = 440, MIDI ≈ 69.196 rounds to 69: note A, octave 69/12 − 1 = 4,
        // target 440 Hz, deviation ≈ +19.56 cents. Rounding to the nearest note keeps the
        // deviation within about ±50 cents.
        return new NoteResult(noteName, octave, cents, freq, targetFreq);
    }

    public static class NoteResult {
        public String noteName;
        public int octave;
        public double centsDeviation;
        public double frequency;
        public double targetFrequency;

        public NoteResult(String noteName, int octave, double centsDeviation, double frequency, double targetFrequency) {
            this.noteName = noteName;
            this.octave = octave;
            this.centsDeviation = centsDeviation;
            this.frequency = frequency;
            this.targetFrequency = targetFrequency;
        }
    }
}
