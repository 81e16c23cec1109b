/*
 * Converts note names such as "C#1", "Db2" or "B♭" into key indices. A name with no trailing digit
 * is treated as octave 1. Only octaves 1 and 2 are mapped, and any unlisted spelling returns
 * NO_NOTE.
 */
package com.zenviria.hzsound.ui.pianoli.melodies;

public class NoteMapper
{

    /**
     * No case below returns 5, so this sentinel cannot be mistaken for a mapped note.
     */
    public static final int NO_NOTE = 5;

    public static int get_key_idx_from_note(String note)
    {
        if (note == null || note.isEmpty()) {
            return NO_NOTE;
        }
        // Notes without an octave number default to octave 1
        final char last = note.charAt(note.length() - 1);
        // Only the last character is checked: "Bb" becomes "Bb1" and returns 11, while "C3" keeps
        // its digit and falls to the default.
        if (!Character.isDigit(last)) {
            note += "1";
        }

        // Matching is exact and case-sensitive, so "c1" or "E#1" gives NO_NOTE; each black key
        // accepts a sharp, an ASCII flat and a ♭ spelling.
        switch (note)
        {
            case "C1": return 0;
            case "C2": return 14;
            case "C#1": case "Db1": case "D♭1": return 1;
            case "Ab1": case "G#1": case "A♭1": return 9;
            case "A#1": case "Bb1": case "B♭1": return 11;
            case "C#2": case "Db2": case "D♭2": return 15;
            case "Ab2": case "G#2": case "A♭2": return 23;
            case "A#2": case "Bb2": case "B♭2": return 25;

            case "D1": return 2;
            case "D#1": case "Eb1": case "E♭1": return 3;
            case "F#1": case "Gb1": case "G♭1": return 7;
            case "G1": return 8;
            case "A1": return 10;
            case "B1": return 12;

            case "D2": return 16;
            case "D#2": case "Eb2": case "E♭2": return 17;
            case "F#2": case "Gb2": case "G♭2": return 21;
            case "G2": return 22;
            case "A2": return 24;
            case "B2": return 26;

            case "E1": return 4;
            case "F1": return 6;
            case "E2": return 18;
            case "F2": return 20;
            default: return NO_NOTE;
        }
    }
}
