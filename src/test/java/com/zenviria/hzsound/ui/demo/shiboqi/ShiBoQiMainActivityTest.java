/*
 * Tests ShiBoQiMainActivity's oscilloscope by calling the scope's Audio.process with generated
 * blocks after the activity has been paused. The test checks that the displayed window starts at a
 * rising edge. It also checks that the timebase menu doubles the horizontal scale of both views
 * and that hold freezes the window array.
 */
package com.zenviria.hzsound.ui.demo.shiboqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenviria.hzsound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShiBoQiMainActivityTest {

    /**
     * Builds n samples of a sine at amplitude 10000. At 440 Hz and 44100 Hz the phase advances
     * 2π·440/44100 ≈ 0.0627 rad per sample.
     */
    private static short[] sine(int n, double freq, int rate, double phase) {
        short[] s = new short[n];
        for (int i = 0; i < n; i++) {
            s[i] = (short) (10000 * Math.sin(2 * Math.PI * freq * i / rate + phase));
        }
        return s;
    }

    /** FunctionNavigator id 33：麦克风波形从上升过零点起显示；时基+ 把每像素时间翻倍；暂停后波形不再更新。 */
    @Test
    public void traceStartsAtRisingEdgeAndTimebaseAndHoldWork() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShiBoQiMainActivity.class);
        ActivityController<ShiBoQiMainActivity> c = Robolectric.buildActivity(ShiBoQiMainActivity.class, intent).setup();
        ShiBoQiMainActivity a = c.get();
        c.pause();
        Scope scope = a.findViewById(R.id.scope);
        ShiBoQiMainActivity.Audio audio = scope.audio;

        // 8 块 440 Hz 正弦，起始相位在负半周
        for (int i = 0; i < 8; i++) {
            // The offset π plus the phase already reached by i earlier blocks of 4096 keeps the
            // eight blocks continuous. The signal starts at zero heading negative.
            audio.process(sine(4096, 440, 44100, Math.PI + 4096 * i * 2 * Math.PI * 440 / 44100), 4096);
        }
        // Although the input begins going negative, a window started at a rising zero crossing has
        // a first sample of at least 0.
        assertTrue(audio.data[0] >= 0);
        short[] window = audio.data;
        // length is the number of samples in the displayed window and must match the array.
        assertEquals(window.length, audio.length);

        assertEquals(1f, scope.xscale, 0);
        // Timebase up doubles xscale from 1 to 2, and the Unit view's scale follows.
        shadowOf(a).clickMenuItem(R.id.shiboqi_timebase_up);
        assertEquals(2f, scope.xscale, 0);
        assertEquals(2f, ((Unit) a.findViewById(R.id.unit)).scale, 0);

        shadowOf(a).clickMenuItem(R.id.shiboqi_hold);
        audio.process(sine(4096, 1000, 44100, 0), 4096);
        // While held, a 1000 Hz block leaves the very same array in place, which is checked by
        // identity rather than by contents.
        assertSame(window, audio.data);
        c.stop().destroy();
    }
}
