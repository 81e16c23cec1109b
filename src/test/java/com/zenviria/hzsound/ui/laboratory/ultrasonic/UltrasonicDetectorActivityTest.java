/*
 * Drives the ultrasonic detector screen against LabBMic's fake microphone. Each test checks the
 * displayed spectral peak and whether Robolectric's shadow vibrator fired. It queues a tone, opens
 * the activity and toggles detection on. LabBMic.listenUntil runs until a condition holds or 3000
 * passes, then detection is toggled off. Teardown closes the screen and resets LabBMic.
 */
package com.zenviria.hzsound.ui.laboratory.ultrasonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabBMic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UltrasonicDetectorActivityTest {

    private ActivityController<UltrasonicDetectorActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        LabBMic.reset();
    }

    private UltrasonicDetectorActivity open() {
        controller = Robolectric.buildActivity(UltrasonicDetectorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UltrasonicDetectorActivity.class)).setup();
        return controller.get();
    }

    /**
     * Looked up on each call; shadowOf on the result exposes the last requested vibration length
     * and whether it is still running.
     */
    private Vibrator vibrator() {
        return (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** FunctionNavigator id 49: a strong 20 kHz tone is found as the peak and sets off the vibration. */
    @Test
    public void strongUltrasoundPeakVibrates() {
        // The sample rate of 48000 matches the bin arithmetic in the comment below the toggles.
        LabBMic.play(LabBMic.tone(20000, 48000, 20000));
        UltrasonicDetectorActivity activity = open();
        Button toggle = activity.findViewById(R.id.btn_toggle_detector);

        toggle.performClick();
        // Listening ends as soon as the shadow records a 200 ms vibration.
        LabBMic.listenUntil(() -> shadowOf(vibrator()).getMilliseconds() == 200, 3000);
        toggle.performClick();

        // Bin width 48000 / 2048 = 23.4375 Hz; 20000 Hz falls in bin 853 = 19992 Hz.
        assertEquals("19992 Hz", ((TextView) activity.findViewById(R.id.tv_peak_hz)).getText().toString());
        // Either check passes: the 200 ms buzz may still be running or may already have ended by
        // the time of the assertion.
        assertTrue(shadowOf(vibrator()).isVibrating() || shadowOf(vibrator()).getMilliseconds() == 200);
        // After the second toggle the button is back to the start label.
        assertEquals(activity.getString(R.string.ud_start), toggle.getText().toString());
    }

    /** The same tone below 18 kHz is shown but does not vibrate. */
    @Test
    public void audiblePeakDoesNotVibrate() {
        // With 23.4375 Hz bins, 1000 Hz falls near bin 42.67. The peak is reported as bin 43, that
        // is 43 × 23.4375 = 1007.8 Hz, which is shown as "1008 Hz".
        LabBMic.play(LabBMic.tone(1000, 48000, 20000));
        UltrasonicDetectorActivity activity = open();
        Button toggle = activity.findViewById(R.id.btn_toggle_detector);

        toggle.performClick();
        LabBMic.listenUntil(() -> ((TextView) activity.findViewById(R.id.tv_peak_hz)).getText().toString()
                .equals("1008 Hz"), 3000);
        toggle.performClick();

        assertEquals("1008 Hz", ((TextView) activity.findViewById(R.id.tv_peak_hz)).getText().toString());
        // Audible peaks must never start the vibrator: it is not running and it has no recorded
        // duration.
        assertFalse(shadowOf(vibrator()).isVibrating());
        assertEquals(0, shadowOf(vibrator()).getMilliseconds());
    }
}
