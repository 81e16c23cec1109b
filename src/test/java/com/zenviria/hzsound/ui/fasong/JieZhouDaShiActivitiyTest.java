/*
 * Drives JieZhouDaShiActivitiy through its on-time and off-time fields and its confirm button. One
 * test checks the play/pause cycle by advancing the main looper's simulated clock and reading the
 * private playing flag. The other checks the toast for each rejected input and that playback never
 * starts.
 */
package com.zenviria.hzsound.ui.fasong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.zenviria.hzsound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JieZhouDaShiActivitiyTest {

    /**
     * Runs the full setup lifecycle for a new activity, so each test starts from fresh fields.
     */
    private ActivityController<JieZhouDaShiActivitiy> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JieZhouDaShiActivitiy.class);
        return Robolectric.buildActivity(JieZhouDaShiActivitiy.class, intent).setup();
    }

    /** id 37：播放500ms、停顿300ms循环。 */
    @Test
    public void confirmRunsOnOffCycle() {
        ActivityController<JieZhouDaShiActivitiy> c = start();
        JieZhouDaShiActivitiy a = c.get();
        ((EditText) a.findViewById(R.id.edtext_jiange)).setText("500");
        ((EditText) a.findViewById(R.id.edtext_jiange1)).setText("300");
        a.findViewById(R.id.queding).performClick();
        // Runs whatever the confirm click posted to the main looper, so playback has begun before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.findViewById(R.id.playOrStop).isSelected());
        assertTrue((boolean) ReflectionHelpers.getField(a, "playing"));

        // After exactly the 500 ms on-time, playing is false. The next 300 ms off-time turns it
        // back on, so one cycle is 800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse((boolean) ReflectionHelpers.getField(a, "playing"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue((boolean) ReflectionHelpers.getField(a, "playing"));

        a.findViewById(R.id.tingzhi).performClick();
        // Stopping shows its own toast, which is the only check that the stop click was handled.
        assertEquals(a.getString(R.string.tingzhijiezhoudashi), ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
    }

    /** 时长小于100ms或不是数字时给出提示，不开始播放。 */
    @Test
    public void rejectsShortOrInvalidDurations() {
        JieZhouDaShiActivitiy a = start().get();
        EditText on = a.findViewById(R.id.edtext_jiange);
        EditText off = a.findViewById(R.id.edtext_jiange1);
        // An on-time of 99 ms is below the 100 ms minimum and gets the first tip, while the
        // off-time of 300 is valid.
        on.setText("99");
        off.setText("300");
        a.findViewById(R.id.queding).performClick();
        assertEquals(a.getString(R.string.jiezhoujiange1tip1), ShadowToast.getTextOfLatestToast());
        // 100 ms passes the on-time check, and the 99 ms off-time gets the second tip.
        on.setText("100");
        off.setText("99");
        a.findViewById(R.id.queding).performClick();
        assertEquals(a.getString(R.string.jiezhoujiange1tip2), ShadowToast.getTextOfLatestToast());
        // The off-time is still an invalid 99, yet the empty on field gets the generic "not a
        // number" message. Parsing is therefore checked before the range rules.
        on.setText("");
        a.findViewById(R.id.queding).performClick();
        assertEquals(a.getString(R.string.qingshuruzhengque), ShadowToast.getTextOfLatestToast());
        // None of the three rejected attempts started playback.
        assertFalse(a.findViewById(R.id.playOrStop).isSelected());
    }
}
