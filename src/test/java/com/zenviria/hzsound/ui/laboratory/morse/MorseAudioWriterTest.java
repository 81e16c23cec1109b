package com.zenviria.hzsound.ui.laboratory.morse;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class MorseAudioWriterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static long samples(int ms) {
        return (long) (ms * 44100 / 1000.0);
    }

    /** "SOS" at 20 WPM: 60 ms units, dots 1, dashes 3, 1 unit inside letters, 3 after each letter. */
    @Test
    public void sosHasMorseTiming() throws Exception {
        File f = tmp.newFile("sos.wav");
        MorseAudioWriter.writeToFile(f, "sos", 700, 20);
        // S = 3 dots + 2 gaps + 3-unit letter gap = 8 units; O = 3 dashes + 2 gaps + 3 = 14 units
        long expected = samples(60) * (3 + 2 + 3) * 2 + samples(180) * 3 + samples(60) * (2 + 3);
        assertEquals(44 + expected * 2, f.length());
    }

    /** A space makes a 7-unit word gap between the letters: 4 units on top of the 3-unit letter gap. */
    @Test
    public void spaceIsSevenUnitWordGap() throws Exception {
        File e = tmp.newFile("e.wav");
        MorseAudioWriter.writeToFile(e, "E", 700, 20);
        File gap = tmp.newFile("gap.wav");
        MorseAudioWriter.writeToFile(gap, "E E", 700, 20);
        assertEquals(44 + (samples(60) + samples(180)) * 2, e.length());
        assertEquals(44 + ((samples(60) + samples(180)) * 2 + samples(240)) * 2, gap.length());
    }
}
