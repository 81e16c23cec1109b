/*
 * Checks that FFT.calculateFFT turns 4096 samples of a pure 48 kHz sine into 2048 magnitudes whose
 * largest bin and height match the sine, for window codes 0 to 3 and for the overload that takes
 * no window code.
 */
package com.zenviria.hzsound.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FFTTest {

    /** A sine of amplitude 8000 on bin 85 (about 996 Hz at 48 kHz, 4096 points) peaks there at about 8000, whatever the window. */
    @Test
    public void sinePeaksAtItsBinWithItsAmplitude() {
        short[] pcm = new short[4096];
        // 85 × 48000 / 4096 ≈ 996.09 Hz is an exact bin frequency: the sine runs exactly 85 cycles
        // over the 4096 samples, so its energy is centred on bin 85 rather than split between two
        // bins.
        double hz = 85 * 48000.0 / 4096;
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * hz * i / 48000));
        }
        for (int window = 0; window < 4; window++) {
            float[] magnitudes = FFT.calculateFFT(pcm, 48000, window);
            assertEquals(2048, magnitudes.length);
            int peak = 0;
            for (int i = 1; i < magnitudes.length; i++) {
                if (magnitudes[i] > magnitudes[peak]) peak = i;
            }
            assertEquals(85, peak);
            // The 80 tolerance is 1% of 8000, so under each window code the peak must come back
            // scaled to the sine's amplitude, not left as a windowed or length-multiplied sum.
            assertEquals(8000, magnitudes[peak], 80);
        }
        assertEquals(8000, FFT.calculateFFT(pcm, 48000)[85], 80);
    }
}
