/*
 * Tests SiGenMainActivity by calling its generate method directly on a short buffer, with the
 * activity paused right after setup. The Display view exposes frequency, level, waveform and mute,
 * which the tests read after clicking the control buttons. Signals are judged by their peak and
 * rising zero crossings, and presets by the siggen shared preferences.
 */
package com.zenviria.hzsound.siggen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.zenviria.hzsound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class SiGenMainActivityTest {

    /** FunctionNavigator id 39：默认 1000 Hz 正弦、-10 dB：交给 AudioTrack 的一秒采样峰值约 32767×0.316，上升过零 1000 次。 */
    @Test
    public void playsSineAtKnobFrequencyAndLevel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiGenMainActivity.class);
        ActivityController<SiGenMainActivity> c = Robolectric.buildActivity(SiGenMainActivity.class, intent).setup();
        SiGenMainActivity a = c.get();
        c.pause();
        Display display = a.findViewById(R.id.display);
        assertEquals(1000, display.frequency, 0.01);
        assertEquals(-10, display.level, 0);

        // A buffer of SAMPLE_RATE shorts is one second, so the count of rising crossings equals
        // the frequency in Hz.
        short[] buf = new short[SiGenMainActivity.SAMPLE_RATE];
        a.generate(buf);
        int peak = 0, rising = 0;
        for (int i = 0; i < buf.length; i++) {
            peak = Math.max(peak, Math.abs(buf[i]));
            if (i > 0 && buf[i - 1] < 0 && buf[i] >= 0) rising++;
        }
        // -10 dB is 10^(-10/20) = 10^-0.5 ≈ 0.316 of full scale, about 10362. The delta of 2
        // allows for rounding.
        assertEquals(32767 * Math.pow(10, -0.5), peak, 2);
        assertEquals(1000, rising, 1);
        c.stop().destroy();
    }

    /** 升八度、方波占空比、静音；保存预设写入 prefs，下一个预设取回该频率。 */
    @Test
    public void buttonsChangeFrequencyWaveformMuteAndPresets() {
        ActivityController<SiGenMainActivity> c = Robolectric.buildActivity(SiGenMainActivity.class).setup();
        SiGenMainActivity a = c.get();
        c.pause();
        Display display = a.findViewById(R.id.display);
        // higher goes up one octave, doubling 1000 Hz to 2000 Hz.
        a.findViewById(R.id.higher).performClick();
        assertEquals(2000, display.frequency, 0.01);
        a.findViewById(R.id.btn_save_preset).performClick();
        // Presets are stored as text with two decimals, and a single saved preset is just
        // "2000.00".
        assertEquals("2000.00", RuntimeEnvironment.getApplication()
                .getSharedPreferences("siggen", Context.MODE_PRIVATE).getString("presets", ""));

        a.findViewById(R.id.square).performClick();
        assertEquals("方波", display.waveform);
        ((android.widget.SeekBar) a.findViewById(R.id.duty_seek_bar_id)).setProgress(25);
        a.findViewById(R.id.more).performClick();
        // 20 kHz 以上被旋钮限制在最大值 660：10^(660/200+1) ≈ 19953 Hz
        assertEquals(19952.6, display.frequency, 0.1);
        // next returns to the saved preset, back to 2000 Hz.
        a.findViewById(R.id.next).performClick();
        assertEquals(2000, display.frequency, 0.01);

        // 2000 Hz 方波，每周期 22.05 点，其中前 25% 为正
        short[] buf = new short[441];
        // 441 samples are exactly 20 periods of 22.05 samples. 25% positive is about 110, and the
        // delta of 3 covers the fractional period edges.
        a.generate(buf);
        int positive = 0;
        for (short s : buf) if (s > 0) positive++;
        assertEquals(441 / 4, positive, 3);

        // Once muted, generate fills the whole buffer with zeros.
        a.findViewById(R.id.mute).performClick();
        assertTrue(display.mute);
        a.generate(buf);
        for (short s : buf) assertEquals(0, s);
        c.stop().destroy();
    }
}
