/*
 * Feeds the calculator a synthetic 4 s decaying noise burst, then checks the overall time and one
 * band's validity flag.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.rt60;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RT60CalculatorTest {

    /** A noise burst that falls 60 dB in 0.5 s is measured as a 0.5 s reverberation time. */
    @Test
    public void measuresTheDecayTimeOfARecordedImpulse() {
        int rate = 44100;
        short[] data = new short[rate * 4];
        // The fixed seed keeps the burst the same on every run.
        Random random = new Random(7);
        for (int i = 0; i < data.length; i++) {
            // The envelope is exp(-ln 1000 · t / 0.5 s), reaching 1/1000, or 60 dB down, at i =
            // 22050.
            double envelope = Math.exp(-6.9078 * i / (rate * 0.5));
            data[i] = (short) (random.nextGaussian() * 8000 * envelope);
        }
        RT60Result result = new RT60Calculator().calculateSynchronously(data, 0, rate, 0.5f);
        assertEquals(0.5f, result.getOverallRT60(), 0.1f);
        assertTrue(result.getBandValid()[3]);
    }
}
