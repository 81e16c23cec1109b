/*
 * Sends one touch to the FireworksView inside YanHuaActivity. Through private fields it checks
 * that one firework was added and that the launch MediaPlayer was started.
 */
package com.zenviria.hzsound.ui.demo.yanhua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zenviria.hzsound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YanHuaActivityTest {

    /** FunctionNavigator id 31：按下屏幕放出一朵烟花并播放发射声。 */
    @Test
    public void touchLaunchesFireworkWithSound() {
        // Robolectric's MediaPlayer shadow rejects data sources it has no media info for. This
        // provider gives every source a 1000 ms duration and no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YanHuaActivity.class);
        ActivityController<YanHuaActivity> c = Robolectric.buildActivity(YanHuaActivity.class, intent).setup();
        FireworksView view = c.get().findViewById(R.id.mFireworkView);
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (100, 200), with equal down and event times. No move or up
        // follows.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));

        // Exactly one firework shows that one press launches one firework.
        List<?> fireworks = ReflectionHelpers.getField(view, "fireworks");
        assertEquals(1, fireworks.size());
        MediaPlayer launch = ReflectionHelpers.getField(view, "mediaPlayer");
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.STARTED, shadowOf(launch).getState());
        c.pause().stop().destroy();
    }
}
