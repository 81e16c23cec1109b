package com.zenviria.hzsound.ui.pianoli;

import com.zenviria.hzsound.ui.pianoli.melodies.Melody;

/**
 * Manages the note-by-note state machine for step-by-step teaching mode.
 */
class TeachingController {

    private Melody song;
    private int currentNoteIndex;
    private boolean active;

    /** Begin teaching a new song. Resets state. */
    void start(Melody song) {
        // A null song leaves the controller active but with no highlight, no progress, and never
        // complete.
        this.song = song;
        this.currentNoteIndex = 0;
        this.active = true;
    }

    /** Stop teaching and clear state. */
    void stop() {
        this.active = false;
        this.song = null;
        this.currentNoteIndex = 0;
    }

    /** Returns true if teaching mode is active. */
    boolean isActive() {
        return active;
    }

    /**
     * Key index to highlight for the current note, or -1 if no
     * highlight (inactive, complete, or no song).
     */
    int getHighlightKeyIdx() {
        if (!active || song == null) return -1;
        int[] notes = song.getNotes();
        // Past the last note, or for an empty song, nothing is highlighted.
        if (currentNoteIndex >= notes.length) return -1;
        return notes[currentNoteIndex];
    }

    /**
     * Called when the user presses a key while in teaching mode.
     *
     * @return true if the pressed key matched the expected note and
     *         the index was advanced; false otherwise (no index change).
     */
    boolean onKeyPressed(int keyIdx) {
        if (!active || song == null) return false;
        int[] notes = song.getNotes();
        if (currentNoteIndex >= notes.length) return false; // already complete
        // Only an exact match advances, so a repeated note needs one press per occurrence.
        if (keyIdx == notes[currentNoteIndex]) {
            currentNoteIndex++;
            return true;
        }
        // Wrong key — do not advance.
        return false;
    }

    /** @return true if all notes of the current song have been pressed. */
    boolean isComplete() {
        // An empty song counts as complete right after start; after stop this is always false.
        return active && song != null && currentNoteIndex >= song.getNotes().length;
    }

    /** Restart from the first note. */
    void restart() {
        // Leaves active and song as they are, so after stop the controller stays inactive.
        this.currentNoteIndex = 0;
    }

    /** @return the zero-based index of the note the user should play next. */
    int getCurrentNoteIndex() {
        return currentNoteIndex;
    }

    /** @return total number of notes in the current song, or 0 if no song. */
    int getTotalNotes() {
        return song != null ? song.getNotes().length : 0;
    }

    /** @return the current song, or null. */
    Melody getSong() {
        return song;
    }
}
