/*
 * Picks a random note from C3 to B5 and gives its name and equal-tempered frequency. The note is
 * fixed when the question is created.
 */
package com.zenviria.hzsound.ui.laboratory.games;

import java.util.Random;

/**
 * 绝对音感题目：随机一个音（C3–B5），按十二平均律（A4 = 440 Hz）给出频率。
 */
public class PitchQuestion {

    /** 答题按钮上的 12 个音名 */
    public static final String[] NOTE_NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

    private static final int MIN_OCTAVE = 3;
    private static final int OCTAVES = 3;

    private final int noteIndex;
    private final int octave;

    private PitchQuestion(int noteIndex, int octave) {
        this.noteIndex = noteIndex;
        this.octave = octave;
    }

    public static PitchQuestion generateRandom(Random random) {
        // noteIndex is 0..11 and octave is 3..5, each uniform, giving 36 possible notes.
        return new PitchQuestion(random.nextInt(NOTE_NAMES.length), MIN_OCTAVE + random.nextInt(OCTAVES));
    }

    public double getFrequency() {
        // MIDI number, where A4 is 69 and 440 Hz. For example, C3 gives 48 (about 130.8 Hz) and B5
        // gives 83 (about 987.8 Hz).
        int midi = (octave + 1) * 12 + noteIndex;
        return 440.0 * Math.pow(2, (midi - 69) / 12.0);
    }

    /** 不带八度的音名，与按钮文字比较 */
    public String getNoteName() {
        return NOTE_NAMES[noteIndex];
    }

    /** 带八度的音名，如 A4 */
    public String getDisplayNote() {
        return NOTE_NAMES[noteIndex] + octave;
    }
}
