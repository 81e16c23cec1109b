/*
 * Contract for handing out a melody's notes one at a time, restartable through reset.
 */
package com.zenviria.hzsound.ui.pianoli.melodies;

public interface MelodyPlayer
{

    boolean hasNextNote();
    int nextNote();
    void reset();

}
