/*
 * Robolectric tests that walk the mosquito-tone screen from its intro panel through a timed
 * frequency sweep, driving time with the paused main looper instead of real waiting. Each test
 * builds the activity through open(), clicks views by id, then reads the activity's playing,
 * audioTrack and waveGenerator fields and the progress bar. The first test checks the sweep's step
 * rate, its 9000 Hz top and the stop at 60 s. The second checks the keep-screen-on switch and that
 * looping starts the sweep over.
 */
package com.zenviria.hzsound.ui.other.killmosquito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.zenviria.hzsound.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KillMosquitoActivityTest {

    /**
     * setup() runs create, start and resume, so the layout and its click listeners exist before
     * the tests start clicking.
     */
    private ActivityController<KillMosquitoActivity> open() {
        // FunctionNavigator id 7
        return Robolectric.buildActivity(KillMosquitoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KillMosquitoActivity.class)).setup();
    }

    private static void seconds(int s) {
        // idleFor moves the main looper's fake clock forward and runs every task that falls due on
        // the way, so per-second steps posted with a delay fire at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    /** After the intro, start sweeps the tone up 100 Hz a second from 5000 to 9000 Hz and stops after 60 s. */
    @Test
    public void sweepRisesAndStopsAfterOneMinute() {
        ActivityController<KillMosquitoActivity> controller = open();
        KillMosquitoActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kill_mosquito_layout_webview).getVisibility());
        // The intro panel shows first; clicking got must hide it and reveal clean_wenzi before the
        // start button is used.
        activity.findViewById(R.id.got).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clean_wenzi).getVisibility());

        activity.findViewById(R.id.cleanWater).performClick();
        assertTrue(activity.playing);
        assertNotNull(activity.audioTrack);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stop_layout).getVisibility());
        seconds(10);
        // 开始时先走一步，之后每秒一步：每步 +100 Hz，进度条记步数
        int steps = ((ProgressBar) activity.findViewById(R.id.ProgressBar)).getProgress();
        // After 10 s the bar reads 11, so the frequency is 5000 + 100 × 11 = 6100 Hz.
        assertEquals(11, steps);
        assertEquals(5000 + 100 * steps, activity.waveGenerator.getFrequency());
        // At 45 s in total the sweep has passed its 40th step (39 s after start, 5000 + 4000), so
        // the frequency has to stay at 9000 Hz instead of rising further.
        seconds(35);
        assertEquals(9000, activity.waveGenerator.getFrequency());

        // 61 s in total passes the 60 s limit: playback must have stopped, the start layout come
        // back and the bar reset to 0.
        seconds(16);
        assertFalse(activity.playing);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_layout).getVisibility());
        assertEquals(0, ((ProgressBar) activity.findViewById(R.id.ProgressBar)).getProgress());
        controller.destroy();
    }

    /** With loop on, the sweep starts over at 5000 Hz; the keep-screen-on switch sets the window flag. */
    @Test
    public void loopRestartsSweepAndScreenSwitchWorks() {
        ActivityController<KillMosquitoActivity> controller = open();
        KillMosquitoActivity activity = controller.get();
        int flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // The keep-screen-on flag is already set when the screen opens; one click on changliang
        // clears it.
        assertTrue((activity.getWindow().getAttributes().flags & flag) != 0);
        activity.findViewById(R.id.changliang).performClick();
        assertEquals(0, activity.getWindow().getAttributes().flags & flag);

        activity.findViewById(R.id.got).performClick();
        activity.findViewById(R.id.SlideButton).performClick();
        activity.findViewById(R.id.cleanWater).performClick();
        // With loop on, playback still runs at 61 s and the frequency is under 5300, so at most
        // two 100 Hz steps have passed since the sweep began again at 5000.
        seconds(61);
        assertTrue(activity.playing);
        assertTrue(activity.waveGenerator.getFrequency() < 5300);

        // Clicking the stop layout ends playback at once, with no looper time needed.
        activity.findViewById(R.id.stop_layout).performClick();
        assertFalse(activity.playing);
        controller.destroy();
    }
}
