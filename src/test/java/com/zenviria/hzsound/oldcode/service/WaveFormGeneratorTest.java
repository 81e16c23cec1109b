/*
 * Checks WaveFormGenerator with each WaveFormDigitalGenerator shape plugged in. The generator is
 * built with a sample rate and configured through setParam and setDigitalGenerator before
 * getDigitalData is pulled; the mono test also calls init. Frequency is measured by counting
 * rising zero crossings, and amplitude by the largest absolute sample. The stereo test reads
 * interleaved left/right shorts to check the balance and the per-side on/off flags.
 */
package com.zenviria.hzsound.oldcode.service;

import static org.junit.Assert.assertEquals;

import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGenerator;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGeneratorHarmonic;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGeneratorPulse;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGeneratorSaw;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGeneratorTriangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WaveFormGeneratorTest {

    /**
     * Each wave shape, built the way the tone screens build it (48 kHz, mono, center 50), gives
     * 1000 cycles per second at the volume's share of full scale, also across two buffer pulls.
     */
    @Test
    public void everyWaveShapeHasTheFrequencyAndAmplitudeAsked() {
        // Shapes 0 to 3 select harmonic, triangle, saw and pulse in the chain below.
        for (int shape = 0; shape < 4; shape++) {
            WaveFormGenerator generator = new WaveFormGenerator(48000);
            generator.setParam(1000, 50, true, false, false);
            WaveFormDigitalGenerator digital = shape == 0 ? new WaveFormDigitalGeneratorHarmonic(generator)
                    : shape == 1 ? new WaveFormDigitalGeneratorTriangle(generator)
                    : shape == 2 ? new WaveFormDigitalGeneratorSaw(generator)
                    : new WaveFormDigitalGeneratorPulse(generator);
            digital.setParam(50);
            generator.setDigitalGenerator(digital);
            generator.init(1000);

            short[] samples = new short[4800];
            // Two pulls of 2400 samples at 48 kHz make 0.1 s. The second pull has to continue the
            // phase of the first, or the crossing count at the seam would be off.
            short[] first = generator.getDigitalData(2400);
            // getSamples reports how many samples the last pull produced.
            assertEquals(2400, generator.getSamples());
            short[] second = generator.getDigitalData(2400);
            System.arraycopy(first, 0, samples, 0, 2400);
            System.arraycopy(second, 0, samples, 2400, 2400);

            int rising = 0;
            int peak = 0;
            for (int i = 0; i < samples.length; i++) {
                // Only negative-to-non-negative steps count, giving one crossing per cycle.
                if (i > 0 && samples[i - 1] < 0 && samples[i] >= 0) {
                    rising++;
                }
                peak = Math.max(peak, Math.abs(samples[i]));
            }
            // 0.1 s at 1000 Hz: 100 cycles, one rising zero crossing each
            assertEquals("shape " + shape, 100, rising, 1);
            // 16383 is half of full scale (32767 / 2, rounded down). The slack of 200 covers
            // shapes whose peak falls between sample points.
            assertEquals("shape " + shape, 16383, peak, 200);
        }
    }

    /** In stereo the center value is the L/R balance; a side that is off stays silent. */
    @Test
    public void stereoFramesFollowBalanceAndChannelFlags() {
        WaveFormGenerator generator = new WaveFormGenerator(48000);
        // Centre 100 with both sides on gives a left sample at full scale and a right sample at
        // half, as the first frame shows.
        generator.setParam(500, 100, false, true, true);
        WaveFormDigitalGenerator digital = new WaveFormDigitalGeneratorPulse(generator);
        digital.setParam(25);
        generator.setDigitalGenerator(digital);
        // Asking for 101 shorts in stereo yields 100, which is an even number of left/right
        // values.
        short[] frames = generator.getDigitalData(101);
        assertEquals(100, generator.getSamples());
        // Index 0 is left and index 1 is right in each interleaved frame.
        assertEquals(32767, frames[0]);
        assertEquals(16383, frames[1]);

        // With the fourth flag now false, every even index, the left channel, stays zero. The
        // right channel reaches 32767 in magnitude instead of the 16383 it had with both sides on.
        generator.setParam(500, 100, false, false, true);
        frames = generator.getDigitalData(100);
        for (int i = 0; i < 100; i += 2) {
            assertEquals(0, frames[i]);
        }
        assertEquals(32767, Math.abs(frames[1]));
    }
}
