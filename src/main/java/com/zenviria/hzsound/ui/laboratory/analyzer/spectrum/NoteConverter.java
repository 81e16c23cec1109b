/*
 * Maps a frequency to the nearest equal-tempered note name with its octave and its offset in
 * cents, using the MIDI note number (69 = A4 = 440 Hz).
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.spectrum;

/**
 * 频率 → 音名（A4 = 440 Hz，十二平均律）。
 */
public class NoteConverter {

    private static final String[] NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

    public static class Note {
        /** 音名加八度，如 A4 */
        public final String name;
        /** 音名加音分偏差，如 A4 +3¢ */
        public final String display;

        Note(String name, String display) {
            this.name = name;
            this.display = display;
        }
    }

    public static Note fromFrequency(float freq) {
        // Zero, negative and NaN input all give the placeholder.
        if (!(freq > 0)) return new Note("--", "--");
        double midi = 69 + 12 * Math.log(freq / 440.0) / Math.log(2);
        int nearest = (int) Math.round(midi);
        // Cents stay within ±50 of the nearest note; e.g. 445 Hz gives midi ≈ 69.196, shown as A4
        // +20¢.
        int cents = (int) Math.round((midi - nearest) * 100);
        // floorDiv and the +12 wrap keep the name and octave correct below MIDI 0; MIDI 60 gives
        // C4.
        String name = NAMES[((nearest % 12) + 12) % 12] + (Math.floorDiv(nearest, 12) - 1);
        return new Note(name, name + " " + (cents >= 0 ? "+" : "") + cents + "¢");
    }
}
