/*
 * Declares getters for noise settings: silent flag, period, minimum volume, per-band bars, a
 * mutable copy, equality check, and JSON or Intent output.
 */
package com.zenviria.hzsound.ui.noise_generator;

import android.content.Intent;

public interface Phonon {


    boolean isSilent();

    int getPeriod();

    String getPeriodText();

    int getMinVol();

    String getMinVolText();

    float getBar(int t);

    PhononMutable makeMutableCopy();

    boolean fastEquals(Phonon other);


    String toJSON();

    void writeIntent(Intent intent);



}
