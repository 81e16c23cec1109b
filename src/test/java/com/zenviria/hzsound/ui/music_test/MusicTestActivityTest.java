/*
 * Drives the tone-test screen under Robolectric. Each test builds the activity, clicks its
 * buttons, then checks the frequency label and, by reflection, the screen's private waveGenerator
 * and playing fields. A test ends by pausing, stopping and destroying the controller so playback
 * ends with it.
 */
package com.zenviria.hzsound.ui.music_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MusicTestActivityTest {

    /**
     * Builds the activity with an explicit Intent and runs setup (create, start, resume), so its
     * views and click listeners exist before any click.
     */
    private ActivityController<MusicTestActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicTestActivity.class);
        return Robolectric.buildActivity(MusicTestActivity.class, intent).setup();
    }

    /** id 16：点100Hz按钮播放100Hz，播放中再点提示先停止。 */
    @Test
    public void fixedToneButtonPlaysThatFrequency() {
        ActivityController<MusicTestActivity> c = start();
        MusicTestActivity a = c.get();
        a.findViewById(R.id.hz100).performClick();
        assertEquals("100Hz", ((TextView) a.findViewById(R.id.dangqianpinlv)).getText().toString());
        // The field is read by its name at run time, so renaming waveGenerator or playing in the
        // activity breaks these tests only when they run, not when they compile.
        WaveFormGenerator gen = ReflectionHelpers.getField(a, "waveGenerator");
        assertEquals(100, gen.getFrequency());
        assertTrue((boolean) ReflectionHelpers.getField(a, "playing"));

        a.findViewById(R.id.hz200).performClick();
        // While a tone plays, a second tone button is refused with this toast, which is why the
        // stop button is pressed next.
        assertEquals(a.getString(R.string.zhengzaibofangzhong), ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.stop).performClick();
        assertFalse((boolean) ReflectionHelpers.getField(a, "playing"));
        c.pause().stop().destroy();
    }

    /** 左声道测试：200Hz，只在左声道。 */
    @Test
    public void leftChannelTestUsesLeftOnly() {
        ActivityController<MusicTestActivity> c = start();
        MusicTestActivity a = c.get();
        a.findViewById(R.id.btn_left_channel).performClick();
        assertEquals("左声道 200 HZ", ((TextView) a.findViewById(R.id.dangqianpinlv)).getText().toString());
        WaveFormGenerator gen = ReflectionHelpers.getField(a, "waveGenerator");
        assertEquals(200, gen.getFrequency());
        assertTrue(gen.isLeft());
        assertFalse(gen.isRight());
        c.pause().stop().destroy();
    }
}
