/*
 * Starts playback in GotoSleepActivity and picks the second timer option. It then advances the
 * main looper's simulated clock past 15 minutes and checks that playback stopped, a toast appeared
 * and the first option is selected again.
 */
package com.zenviria.hzsound.ui.demo.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.zenviria.hzsound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GotoSleepActivityTest {

    /** FunctionNavigator id 32：播放后选 15 分钟定时，时间到停止播放、提示、回到“不定时”。 */
    @Test
    public void timerStopsPlayback() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GotoSleepActivity.class);
        ActivityController<GotoSleepActivity> c = Robolectric.buildActivity(GotoSleepActivity.class, intent).setup();
        GotoSleepActivity a = c.get();
        a.findViewById(R.id.playOrStop).performClick();
        assertTrue(a.findViewById(R.id.playOrStop).isSelected());

        ViewGroup timers = a.findViewById(R.id.timerContainer);
        // Child 1 of timerContainer is the 15-minute timer. Child 0 is the no-timer option checked
        // at the end.
        timers.getChildAt(1).performClick();
        // One second past 15 minutes makes sure the delayed stop has run. The clock is simulated,
        // so the test does not wait in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15).plusSeconds(1));

        assertFalse(a.findViewById(R.id.playOrStop).isSelected());
        assertEquals("定时结束，已停止播放", ShadowToast.getTextOfLatestToast());
        assertTrue(timers.getChildAt(0).isSelected());
        c.pause().stop().destroy();
    }
}
