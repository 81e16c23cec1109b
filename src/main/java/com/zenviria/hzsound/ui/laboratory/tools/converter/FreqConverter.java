/*
 * Converts between frequency, fractional MIDI pitch, equal-tempered note names, cents, wavelength,
 * period and angular frequency. Two mutable settings are shared by the instance methods: the A4
 * reference frequency and the speed of sound. Pitch conversions go through freqToMidi or
 * midiToFreq, which both scale from the A4 reference, so changing it shifts every note. Wavelength
 * conversions divide the sound speed by their input. Non-positive inputs to the guarded methods
 * return 0 instead of throwing, and static formatters turn the results into unit-scaled strings.
 */
package com.zenviria.hzsound.ui.laboratory.tools.converter;

import java.lang.reflect.Array;

/**
 * FreqConverter — 频率/MIDI/音名/波长换算引擎
 *
 * <p>全方位音律换算，支持：
 * <ul>
 *   <li>Hz ↔ MIDI（浮点电子校音精度）</li>
 *   <li>Hz ↔ 音名（十二平均律）</li>
 *   <li>Hz ↔ 音分（Cents，高精度音准）</li>
 *   <li>Hz ↔ 波长（声波长度）</li>
 * </ul>
 */
public class FreqConverter {

    // ===== 十二平均律音名 =====
    public static final String[] NOTE_NAMES_SHARP = {"C","C#","D","D#","E","F","F#","G","G#","A","A#","B"};
    public static final String[] NOTE_NAMES_FLAT  = {"C","Db","D","Eb","E","F","Gb","G","Ab","A","Bb","B"};

    /**
     * Reference pitch that MIDI 69 maps to, kept within 415–466 Hz by its setter.
     */
    private float a4Frequency = 440f;
    private float soundSpeed  = 343f; // 室温空气声速 m/s

    // ===== 核心换算 =====

    /**
     * Hz → MIDI 浮点数（电子校音专用，保留小数部分）
     * 例：440Hz → 69.000，442Hz → 69.079（偏高约 0.08 半音）
     */
    public double freqToMidi(double hz) {
        // Zero or negative Hz gives 0, which later name lookups treat as MIDI 0 (C-1).
        if (hz <= 0) return 0;
        return 12.0 * Math.log(hz / a4Frequency) / Math.log(2.0) + 69.0;
    }

    /**
     * Hz → 最近整数 MIDI
     */
    public int freqToNearestMidi(double hz) {
        return (int) Math.round(freqToMidi(hz));
    }

    /**
     * Hz → 音名（如 "A4"、"C#5"）
     */
    public String freqToNoteName(double hz) {
        int midi = freqToNearestMidi(hz);
        return midiToNoteName(midi);
    }

    /**
     * Hz → 音分（相对最近标准音的偏差，分）
     * 正值偏高，负值偏低
     */
    public double freqToCents(double hz) {
        double midiExact = freqToMidi(hz);
        int nearestMidi  = (int) Math.round(midiExact);
        // The offset from the nearest semitone lies between -50 and +50 cents; for 442 Hz, 69.0785
        // rounds to 69, giving +7.85 cents.
        return (midiExact - nearestMidi) * 100.0;
    }

    /**
     * Hz → 波长（米）
     */
    public double freqToWavelength(double hz) {
        if (hz <= 0) return 0;
        // At 343 m/s, 440 Hz gives 343 / 440 ≈ 0.780 m.
        return soundSpeed / hz;
    }

    // ===== 反向换算 =====

    /**
     * MIDI → Hz
     */
    public double midiToFreq(int midi) {
        return a4Frequency * Math.pow(2.0, (midi - 69) / 12.0);
    }

    /**
     * 音名 → Hz（如 "A", 4 → 440）
     */
    public double noteToFreq(String noteName, int octave) {
        int idx = noteNameToIndex(noteName);
        if (idx < 0) return 0;
        // Octave numbers start with MIDI 0 at C-1, so "A" with octave 4 gives (4 + 1) * 12 + 9 =
        // 69, which is 440 Hz.
        int midi = (octave + 1) * 12 + idx; // MIDI: C-1=0
        return midiToFreq(midi);
    }

    /**
     * MIDI + Cents → Hz（高精度调音用）
     */
    public double midiCentsToFreq(int midi, double cents) {
        double exactMidi = midi + cents / 100.0;
        // A fractional MIDI value moves the pitch within a semitone; MIDI 69 with +50 cents gives
        // 69.5, which is about 452.9 Hz.
        return a4Frequency * Math.pow(2.0, (exactMidi - 69) / 12.0);
    }

    /**
     * 波长 → Hz
     */
    public double wavelengthToFreq(double meters) {
        if (meters <= 0) return 0;
        return soundSpeed / meters;
    }

    // ===== 查表：MIDI ↔ 音名 =====

    public String midiToNoteName(int midi) {
        // Anything outside the MIDI range 0–127 returns "?"; for example 60 gives note 0 and
        // octave 4, which is "C4".
        if (midi < 0 || midi > 127) return "?";
        int note   = midi % 12;
        int octave = (midi / 12) - 1; // C-1 = 0
        return NOTE_NAMES_SHARP[note] + octave;
    }

    public int noteNameToIndex(String name) {
        for (int i = 0; i < 12; i++) {
            // The sharp and flat spellings are both accepted, ignoring case, so "db" and "C#" both
            // return 1; an unknown name or null returns -1.
            if (NOTE_NAMES_SHARP[i].equalsIgnoreCase(name) ||
                NOTE_NAMES_FLAT[i].equalsIgnoreCase(name)) return i;
        }
        return -1;
    }

    // ===== 音分差 =====

    /**
     * 两个频率之间的音分差（freqB 高于 freqA 为正）
     */
    public double centsBetween(double freqA, double freqB) {
        if (freqA <= 0 || freqB <= 0) return 0;
        // One octave is 1200 cents, so 440 → 880 gives +1200 and 880 → 440 gives -1200.
        return 1200.0 * Math.log(freqB / freqA) / Math.log(2.0);
    }

    // ===== 相邻音 =====

    /**
     * 当前频率最近标准音的上下半音邻音
     * @return [下半音, 上半音]
     */
    public double[] getAdjacentFreqs(double hz) {
        int midi = freqToNearestMidi(hz);
        // The neighbours are taken from the rounded note, not from the input; 445 Hz rounds to
        // MIDI 69, giving about [415.30, 466.16].
        return new double[]{midiToFreq(midi - 1), midiToFreq(midi + 1)};
    }

    // ===== 构建完整音符表 =====

    /**
     * 返回第0~8组（9组×12音）的频率数组，用于音阶表显示
     */
    public double[][] buildFullNoteTable() {
        double[][] table = new double[9][12];
        for (int oct = 0; oct < 9; oct++) {
            for (int note = 0; note < 12; note++) {
                // Row oct starts at MIDI (oct + 1) * 12, so rows 0–8 cover MIDI 12–119 and
                // table[4][9] is A4.
                int midi = (oct + 1) * 12 + note;
                if (midi <= 127) table[oct][note] = midiToFreq(midi);
            }
        }
        return table;
    }

    // ===== 格式化 =====

    public static String formatFreq(double hz) {
        // Thresholds are plain Hz; at 1000 and above the output switches to three decimals in
        // kHz.
        if (hz < 100)   return String.format("%.3f Hz", hz);
        // 1500 Hz gives "1.500 kHz".
        if (hz < 1000)  return String.format("%.2f Hz", hz);
        return String.format("%.3f kHz", hz / 1000);
    }

    public static String formatWavelength(double meters) {
        if (meters >= 1) return String.format("%.3f m", meters);
        if (meters >= 0.01) return String.format("%.2f cm", meters * 100);
        return String.format("%.2f mm", meters * 1000);
    }

    public static String formatPeriod(double ms) {
        // The input is in milliseconds, matching freqToPeriod; 2.2727 gives "2.273 ms".
        if (ms >= 1000) return String.format("%.3f s", ms / 1000);
        if (ms >= 1) return String.format("%.3f ms", ms);
        return String.format("%.2f μs", ms * 1000);
    }

    public static String formatCents(double cents) {
        // Anything within half a cent counts as in tune; otherwise the sign is always printed, so
        // 7.85 gives "+7.9 cents".
        if (Math.abs(cents) < 0.5) return "±0 cents（标准音）";
        return String.format("%+.1f cents", cents);
    }

    // ===== 参数设置 =====

    public void setA4Frequency(float freq) {
        // The value is clamped to the 415–466 Hz range, so a request of 500 stores 466.
        this.a4Frequency = Math.max(415f, Math.min(466f, freq));
    }

    public void setSoundSpeed(float speed) {
        // The value is clamped to 300–6000 m/s.
        this.soundSpeed = Math.max(300f, Math.min(6000f, speed));
    }

    public float getA4Frequency() { return a4Frequency; }
    public float getSoundSpeed() { return soundSpeed; }

    // ===== 角频率 ω =====

    public double freqToAngularFreq(double hz) {
        return 2.0 * Math.PI * hz;
    }

    // ===== 周期 =====

    public double freqToPeriod(double hz) {
        if (hz <= 0) return 0;
        // The result is in milliseconds, so 440 Hz gives about 2.273 ms.
        return 1000.0 / hz; // ms
    }

    public double periodToFreq(double ms) {
        if (ms <= 0) return 0;
        return 1000.0 / ms;
    }
}
