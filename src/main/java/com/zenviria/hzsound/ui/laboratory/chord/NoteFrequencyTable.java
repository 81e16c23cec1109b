/*
 * Converts between note names, MIDI numbers and equal-tempered frequencies with A4 at 440 Hz, and
 * names intervals by semitone count. Octave numbering puts C4 at MIDI 60 and A4 at 69.
 */
package com.zenviria.hzsound.ui.laboratory.chord;

/** A4=440Hz，十二平均律 */
public final class NoteFrequencyTable {

    public static final String[] NOTE_NAMES = {
            "C","C#","D","D#","E","F","F#","G","G#","A","A#","B"
    };

    private static final float A4 = 440f;

    private NoteFrequencyTable() {}

    /**
     * Unknown names, flats and null all fall back to 0, which is C.
     */
    public static int indexOfNote(String note) {
        for (int i = 0; i < NOTE_NAMES.length; i++) {
            if (NOTE_NAMES[i].equals(note)) return i;
        }
        return 0;
    }

    public static float getFrequency(String note, int octave) {
        int midi = getRootMidi(note, octave);
        return midiToFreq(midi);
    }

    public static float getFrequencyByMidi(int rootMidi, int semitoneInterval) {
        return midiToFreq(rootMidi + semitoneInterval);
    }

    public static float midiToFreq(int midi) {
        // For example, MIDI 60 gives 440 × 2^(-9/12) ≈ 261.63 Hz.
        return (float) (Math.pow(2.0, (midi - 69) / 12.0) * A4);
    }

    public static int getRootMidi(String note, int octave) {
        // For example, C with octave 4 gives (4 + 1) × 12 + 0 = 60.
        return (octave + 1) * 12 + indexOfNote(note);
    }

    public static String getNoteName(int midi) {
        int octave = (midi / 12) - 1;
        // Adding 1200 keeps the index non-negative for negative MIDI values; 69 gives "A4".
        return NOTE_NAMES[(midi + 1200) % 12] + octave;
    }

    public static final String[] INTERVAL_FROM_ROOT = {
            "纯一度", "小二度", "大二度", "小三度", "大三度", "纯四度",
            "增四度", "纯五度", "小六度", "大六度", "小七度", "大七度",
            "纯八度", "小九度", "大九度", "小十度", "大十度", "纯十一度",
            "增十一度", "纯十二度", "小十三度", "十三度"
    };

    /**
     * Semitones 0 through 21 have names in the table; larger counts get a label built from the
     * number, and negative counts give "?".
     */
    public static String intervalNameForSemitone(int semitone) {
        if (semitone < 0) return "?";
        if (semitone < INTERVAL_FROM_ROOT.length) return INTERVAL_FROM_ROOT[semitone];
        return " +" + semitone + "半音";
    }
}
