/*
 * Pauses SpectrumActivity, feeds one buffer of a half-amplitude 1000 Hz sine straight into process
 * and checks the Spectrum view's peak frequency and level, plus the Unit view's scale.
 */
package com.zenviria.hzsound.ui.demo.shiboqi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zenviria.hzsound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SpectrumActivityTest {

    /** FunctionNavigator id 34：半幅 1000 Hz 正弦 → 峰值频率约 1000 Hz，幅度约 0.5。 */
    @Test
    public void sineShowsPeakFrequencyAndLevel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpectrumActivity.class);
        ActivityController<SpectrumActivity> c = Robolectric.buildActivity(SpectrumActivity.class, intent).setup();
        SpectrumActivity a = c.get();
        c.pause();
        short[] buf = new short[SpectrumActivity.SAMPLES];
        for (int i = 0; i < buf.length; i++) {
            // 16384 is half of the 32768 full scale, which is why the level is expected near 0.5.
            buf[i] = (short) (16384 * Math.sin(2 * Math.PI * 1000 * i / SpectrumActivity.SAMPLE));
        }
        a.process(buf);
        Spectrum spectrum = a.findViewById(R.id.spectrum);
        // The bin width is the sample rate divided by the buffer size. The peak may be off by up
        // to one bin.
        double bin = (double) SpectrumActivity.SAMPLE / SpectrumActivity.SAMPLES;
        assertEquals(1000, spectrum.peakFreq, bin);
        // The level is read from mags at the bin nearest the reported peak frequency.
        assertEquals(0.5, spectrum.mags[(int) Math.round(spectrum.peakFreq / bin)], 0.1);
        assertEquals(0f, ((Unit) a.findViewById(R.id.specunit)).scale, 0);
        c.stop().destroy();
    }
}
