/*
 * Holds one progression chord as root, symbol and beat length; label joins root and symbol, giving
 * "C maj7".
 */
package com.zenviria.hzsound.ui.laboratory.chord;

public class ChordProgressionSlot {
    public String root;
    public String symbol;
    public float beats;

    public ChordProgressionSlot(String root, String symbol, float beats) {
        this.root = root;
        this.symbol = symbol;
        this.beats = beats;
    }

    public String label() {
        return root + " " + symbol;
    }
}
