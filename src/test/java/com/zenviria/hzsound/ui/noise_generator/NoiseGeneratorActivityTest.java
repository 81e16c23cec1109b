/*
 * Tests the noise generator screen together with NoiseService. The screen asks the system to start
 * the service with an Intent that carries the spectrum bars and the volume, and runStartedService
 * acts as the system by passing that Intent to one shared ServiceController. The PCM the service
 * would play is rebuilt with NoiseService.makeBlock and a seeded Random, so two spectra or two
 * volumes can be compared sample for sample. Other tests cover saving edited bars to preferences
 * and the sleep timer, which stops the service when its countdown ends.
 */
package com.zenviria.hzsound.ui.noise_generator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenviria.hzsound.R;

import java.time.Duration;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NoiseGeneratorActivityTest {

    /**
     * One controller per test, created for the first started service and reused for later start
     * commands; it is destroyed in the after-hook, or set to null by a test that destroys it
     * itself.
     */
    private ServiceController<NoiseService> service;

    private ActivityController<NoiseGeneratorActivity> open() {
        Context context = RuntimeEnvironment.getApplication();
        // FunctionNavigator id 11
        return Robolectric.buildActivity(NoiseGeneratorActivity.class,
                new Intent(context, NoiseGeneratorActivity.class)).setup();
    }

    /** Runs the service with the Intent the screen sent, as the system would. */
    private Intent runStartedService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent sent = shadowOf(app).getNextStartedService();
        assertNotNull(sent);
        assertEquals(NoiseService.class.getName(), sent.getComponent().getClassName());
        // Create runs once per controller; later Intents reach onStartCommand of the same service
        // instance.
        if (service == null) {
            service = Robolectric.buildService(NoiseService.class, sent).create();
        }
        // Sends flags 0 and start id 1 each time, then idles the looper so main-thread work posted
        // by the start runs before the caller checks anything.
        service.withIntent(sent).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return sent;
    }

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * Sample 0 adds only to the difference term. Example: for 1, -1, 1 each step adds (±2)² = 4 to
     * diff and 1 to all, giving 8 / 2 = 4; for a constant signal diff stays 0, giving 0.
     */
    private static double highToLowRatio(short[] pcm) {
        // 一阶差分的能量与信号能量之比：高频多则大，低频多则小
        double diff = 0;
        double all = 0;
        for (int i = 1; i < pcm.length; i++) {
            diff += Math.pow(pcm[i] - pcm[i - 1], 2);
            all += Math.pow(pcm[i], 2);
        }
        return diff / all;
    }

    /** Pink preset → the service plays a spectrum with more bass than treble; stop turns it off. */
    @Test
    public void presetPlaysThroughServiceAndStops() {
        NoiseGeneratorActivity activity = open().get();
        TextView playStop = activity.findViewById(R.id.btnPlayStop);
        assertEquals("▶  开始播放", playStop.getText().toString());

        LinearLayout chips = activity.findViewById(R.id.presetChipContainer);
        assertEquals("粉噪音", ((TextView) chips.getChildAt(1)).getText().toString());
        chips.getChildAt(1).performClick();
        Intent pink = runStartedService();
        assertEquals("⏸  停止播放", playStop.getText().toString());

        float[] bars = pink.getFloatArrayExtra(NoiseService.EXTRA_BARS);
        // Pink bars fall from 0.95 at bar 0 to about 0.082 at bar 31.
        assertEquals(0.95f, bars[0], 1e-4f);
        assertEquals(0.082f, bars[31], 1e-3f);
        // Both blocks use seed 1, so only the bars differ between them; blue must score over three
        // times pink's ratio.
        short[] pinkPcm = NoiseService.makeBlock(bars, 1f, new Random(1));
        chips.getChildAt(3).performClick();
        float[] blue = runStartedService().getFloatArrayExtra(NoiseService.EXTRA_BARS);
        short[] bluePcm = NoiseService.makeBlock(blue, 1f, new Random(1));
        assertTrue(highToLowRatio(pinkPcm) * 3 < highToLowRatio(bluePcm));

        // Pressing the button while playing requests a service stop; the test then destroys the
        // controller itself and clears the field so the after-hook skips it.
        playStop.performClick();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(NoiseService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        service = null;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("▶  开始播放", playStop.getText().toString());
    }

    /** Volume limit and Clear change what is played: half volume halves the samples, clear is silence. */
    @Test
    public void volumeLimitAndClearShapeTheSound() {
        NoiseGeneratorActivity activity = open().get();
        activity.findViewById(R.id.btnPlayStop).performClick();
        Intent full = runStartedService();
        assertEquals(100, full.getIntExtra(NoiseService.EXTRA_VOLUME, -1));

        android.widget.SeekBar volume = activity.findViewById(R.id.volumeSeekBar);
        // The label follows setProgress, but setProgress does not call onStopTrackingTouch, so
        // that listener is invoked directly to send the new volume to the service.
        volume.setProgress(40);
        assertEquals("40%", ((TextView) activity.findViewById(R.id.volumeText)).getText().toString());
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        Intent limited = runStartedService();
        assertEquals(40, limited.getIntExtra(NoiseService.EXTRA_VOLUME, -1));
        float[] bars = limited.getFloatArrayExtra(NoiseService.EXTRA_BARS);
        short[] loud = NoiseService.makeBlock(bars, 1f, new Random(7));
        short[] quiet = NoiseService.makeBlock(bars, 0.4f, new Random(7));
        // Same bars and seed at gain 0.4: sample 100 must be the full-gain sample times 0.4,
        // within one unit for rounding.
        assertEquals(loud[100] * 0.4, quiet[100], 1.0);

        activity.findViewById(R.id.btnClear).performClick();
        float[] cleared = runStartedService().getFloatArrayExtra(NoiseService.EXTRA_BARS);
        // After Clear, a block built from the bars is BLOCK_SIZE zero samples.
        assertArrayEquals(new short[NoiseService.BLOCK_SIZE], NoiseService.makeBlock(cleared, 1f, new Random(1)));
    }

    /** Drawing on the spectrum edits a bar; the edit is saved in "ChromaDoze" when the screen closes. */
    @Test
    public void editedSpectrumIsSavedAndReloaded() {
        ActivityController<NoiseGeneratorActivity> controller = open();
        EqualizerView eq = controller.get().findViewById(R.id.EqualizerView);
        // Lays the view out at 320 by 200 px without a parent so touch positions map to bars; y
        // 150 of 200 is three quarters down, which gives 1 - 0.75 = 0.25.
        eq.layout(0, 0, 320, 200);
        long t = SystemClock.uptimeMillis();
        // 最左一段，按在高度的 1/4 处 → 0.75；再拖到 3/4 处 → 0.25
        eq.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 50, 0));
        eq.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, 150, 0));
        eq.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 2, 150, 0));
        // Closing the screen writes the bars to the preferences file named by PREF_NAME.
        controller.pause().stop().destroy();

        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(NoiseGeneratorActivity.PREF_NAME, Context.MODE_PRIVATE);
        assertEquals(0.25f, prefs.getFloat("bar0", -1f), 1e-4f);
        assertEquals(0.75f, prefs.getFloat("bar1", -1f), 1e-4f);

        NoiseGeneratorActivity again = open().get();
        again.findViewById(R.id.btnPlayStop).performClick();
        // A new screen loads the saved bars, and the Intent for the service carries bar 0 as 0.25.
        assertEquals(0.25f, runStartedService().getFloatArrayExtra(NoiseService.EXTRA_BARS)[0], 1e-4f);
    }

    /** The 15-minute sleep timer counts down and then stops the service. */
    @Test
    public void sleepTimerStopsPlayback() {
        NoiseGeneratorActivity activity = open().get();
        activity.findViewById(R.id.btnPlayStop).performClick();
        runStartedService();
        activity.findViewById(R.id.timer15).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView timerText = activity.findViewById(R.id.timerText);
        assertEquals(View.VISIBLE, timerText.getVisibility());
        assertEquals("剩余 15:00", timerText.getText().toString());
        assertTrue(activity.findViewById(R.id.timer15).isSelected());

        // One second past 15 minutes lets the last tick run; the timer text then hides and a stop
        // request for NoiseService is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15).plusSeconds(1));
        assertEquals(View.GONE, timerText.getVisibility());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(NoiseService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** A timer that has run out can be set again with the same chip. */
    @Test
    public void finishedSleepTimerCanBeSetAgain() {
        NoiseGeneratorActivity activity = open().get();
        View timer15 = activity.findViewById(R.id.timer15);
        timer15.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15).plusSeconds(1));
        // After the countdown ends the off chip is selected again, so clicking the 15-minute chip
        // must start a fresh countdown.
        assertTrue(activity.findViewById(R.id.timerOff).isSelected());

        timer15.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView timerText = activity.findViewById(R.id.timerText);
        assertEquals(View.VISIBLE, timerText.getVisibility());
        assertEquals("剩余 15:00", timerText.getText().toString());
    }
}
