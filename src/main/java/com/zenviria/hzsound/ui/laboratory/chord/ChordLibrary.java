/*
 * Holds a fixed catalogue of 24 chord shapes, each stored as semitone offsets from the root
 * together with display names and a category. getCategories gives the four category keys in
 * display order. getByCategory filters the catalogue by exact match on one key. findBySymbol looks
 * up one chord by its short symbol.
 */
package com.zenviria.hzsound.ui.laboratory.chord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ChordLibrary {

    public static class ChordDef {
        public final String name;
        public final String symbol;
        public final String nameEn;
        /**
         * These are offsets in semitones above the root. Values of 12 or more cross the octave: 14
         * is the ninth and 21 is the thirteenth. The array is stored without copying, so changing
         * it alters the shared definition.
         */
        public final int[] semitones;
        public final String category;

        public ChordDef(String name, String symbol, String nameEn, int[] semitones, String category) {
            this.name = name;
            this.symbol = symbol;
            this.nameEn = nameEn;
            this.semitones = semitones;
            this.category = category;
        }
    }

    /**
     * Arrays.asList gives a fixed-size list, so set works but add and remove throw. Every symbol
     * is distinct, and every category value is one of the four returned by getCategories.
     */
    public static final List<ChordDef> ALL_CHORDS = Arrays.asList(
            new ChordDef("大三和弦", "maj", "Major", new int[]{0, 4, 7}, "基础"),
            new ChordDef("小三和弦", "min", "Minor", new int[]{0, 3, 7}, "基础"),
            new ChordDef("增三和弦", "aug", "Augmented", new int[]{0, 4, 8}, "基础"),
            new ChordDef("减三和弦", "dim", "Diminished", new int[]{0, 3, 6}, "基础"),
            new ChordDef("挂留二", "sus2", "Suspended 2nd", new int[]{0, 2, 7}, "基础"),
            new ChordDef("挂留四", "sus4", "Suspended 4th", new int[]{0, 5, 7}, "基础"),
            new ChordDef("大七和弦", "maj7", "Major 7th", new int[]{0, 4, 7, 11}, "七和弦"),
            new ChordDef("属七和弦", "7", "Dominant 7th", new int[]{0, 4, 7, 10}, "七和弦"),
            new ChordDef("小七和弦", "min7", "Minor 7th", new int[]{0, 3, 7, 10}, "七和弦"),
            new ChordDef("半减七", "m7b5", "Half Diminished", new int[]{0, 3, 6, 10}, "七和弦"),
            new ChordDef("减七和弦", "dim7", "Diminished 7th", new int[]{0, 3, 6, 9}, "七和弦"),
            new ChordDef("小大七", "mMaj7", "Minor Major 7th", new int[]{0, 3, 7, 11}, "七和弦"),
            new ChordDef("大九和弦", "maj9", "Major 9th", new int[]{0, 4, 7, 11, 14}, "九和弦"),
            new ChordDef("属九和弦", "9", "Dominant 9th", new int[]{0, 4, 7, 10, 14}, "九和弦"),
            new ChordDef("小九和弦", "min9", "Minor 9th", new int[]{0, 3, 7, 10, 14}, "九和弦"),
            new ChordDef("加九和弦", "add9", "Added 9th", new int[]{0, 4, 7, 14}, "九和弦"),
            new ChordDef("五度和弦", "5", "Power Chord", new int[]{0, 7}, "特殊"),
            new ChordDef("六和弦", "6", "Major 6th", new int[]{0, 4, 7, 9}, "特殊"),
            new ChordDef("小六和弦", "min6", "Minor 6th", new int[]{0, 3, 7, 9}, "特殊"),
            new ChordDef("大六九", "6/9", "Major 6/9", new int[]{0, 4, 7, 9, 14}, "特殊"),
            new ChordDef("属七挂四", "7sus4", "Dom 7 Sus4", new int[]{0, 5, 7, 10}, "特殊"),
            new ChordDef("增七", "aug7", "Augmented 7th", new int[]{0, 4, 8, 10}, "特殊"),
            new ChordDef("减大七", "dimMaj7", "Dim Major 7th", new int[]{0, 3, 6, 11}, "特殊"),
            new ChordDef("属十三", "13", "Dominant 13th", new int[]{0, 4, 7, 10, 14, 21}, "特殊")
    );

    /**
     * Returns a new list in catalogue order. An unknown or null category yields an empty list,
     * because equals never matches it.
     */
    public static List<ChordDef> getByCategory(String category) {
        List<ChordDef> result = new ArrayList<>();
        for (ChordDef cd : ALL_CHORDS) {
            if (cd.category.equals(category)) result.add(cd);
        }
        return result;
    }

    /**
     * The order here sets the display order. The counts are 6, 6, 4 and 8 entries.
     */
    public static List<String> getCategories() {
        return Arrays.asList("基础", "七和弦", "九和弦", "特殊");
    }

    public static ChordDef findBySymbol(String symbol) {
        for (ChordDef cd : ALL_CHORDS) {
            if (cd.symbol.equals(symbol)) return cd;
        }
        // An unknown or null symbol falls back to the first entry, the major triad, so callers
        // always get a non-null result.
        return ALL_CHORDS.get(0);
    }
}
