/*
 * Builds a fixed color set for a brainwave mode: two background colors, two ring colors, a glow
 * and a particle color, all packed as ARGB ints. Each forMode call creates a new instance. The
 * visualizer reads the fields directly, and its drawing code often replaces the alpha byte with
 * its own.
 */
package com.zenviria.hzsound.ui.laboratory.brainwave;

/**
 * Dark mode-specific palette (not tied to app theme variables).
 */
public final class BrainwaveTheme {
    public final int backgroundCenter;
    public final int backgroundEdge;
    public final int ringPrimary;
    public final int ringSecondary;
    public final int glow;
    public final int particle;

    private BrainwaveTheme(int backgroundCenter, int backgroundEdge, int ringPrimary, int ringSecondary,
                           int glow, int particle) {
        this.backgroundCenter = backgroundCenter;
        this.backgroundEdge = backgroundEdge;
        this.ringPrimary = ringPrimary;
        this.ringSecondary = ringSecondary;
        this.glow = glow;
        this.particle = particle;
    }

    /**
     * Switching on a null mode throws a NullPointerException, so callers must pass a non-null
     * mode.
     */
    public static BrainwaveTheme forMode(BrainwaveMode mode) {
        switch (mode) {
            case BETA:
                return new BrainwaveTheme(
                        0xFF152238, 0xFF0A1220,
                        0x6688DDFF, 0x4444AAEE,
                        0x5599CCFF, 0x0077AADD);
            case THETA:
                return new BrainwaveTheme(
                        0xFF1A1430, 0xFF0D0818,
                        0x669977FF, 0x44AA88EE,
                        0x55BB99AA, 0x0088CCAA);
            // ALPHA and every other mode that is not BETA or THETA get this palette.
            default:
                return new BrainwaveTheme(
                        0xFF141C32, 0xFF0A1018,
                        0x6680B0FF, 0x4490A0EE,
                        0x5590D0FF, 0x0099B8FF);
        }
    }
}
