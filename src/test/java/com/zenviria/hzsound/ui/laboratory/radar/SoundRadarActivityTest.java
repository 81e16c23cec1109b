/*
 * Checks the sound radar screen's start and stop toggle. With LabBMic set up, the button and
 * status switch between active and idle. Without it, a tap requests RECORD_AUDIO and the radar
 * stays stopped. The controller is kept in a field so tearDown can end the activity, then LabBMic
 * is reset.
 */
package com.zenviria.hzsound.ui.laboratory.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
public class SoundRadarActivityTest {

    /**
     * Kept so tearDown can destroy whichever activity a test opened.
     */
    private ActivityController<SoundRadarActivity> controller;

    @After
    public void tearDown() {
        // Null when a test failed before building the activity.
        if (controller != null) controller.pause().stop().destroy();
        // Clears what LabBMic.play set, so the second test runs without it.
        LabBMic.reset();
    }

    /**
     * FunctionNavigator id 47: start and stop of the radar. (Robolectric's AudioRecord min buffer
     * for 44.1 kHz stereo is 22050 bytes, not a whole 4-byte frame, so no recorder opens here and
     * the levels stay empty.)
     */
    @Test
    public void startAndStopRadar() {
        // Supplies all-zero input, so the radar can start; the test without this call gets a
        // permission request instead.
        LabBMic.play(i -> 0);
        controller = Robolectric.buildActivity(SoundRadarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SoundRadarActivity.class)).setup();
        SoundRadarActivity activity = controller.get();
        Button toggle = activity.findViewById(R.id.btn_toggle_radar);
        TextView status = activity.findViewById(R.id.tv_status);

        // The first tap starts the radar: the button offers stop and the status shows active.
        toggle.performClick();
        assertEquals(activity.getString(R.string.stop_radar), toggle.getText().toString());
        assertEquals(activity.getString(R.string.radar_status_active), status.getText().toString());

        // The second tap stops it and returns both texts to idle.
        toggle.performClick();
        assertEquals(activity.getString(R.string.start_radar), toggle.getText().toString());
        assertEquals(activity.getString(R.string.radar_status_idle), status.getText().toString());
    }

    /** Without the microphone permission the radar asks for it and does not start. */
    @Test
    public void withoutPermissionAsksForIt() {
        controller = Robolectric.buildActivity(SoundRadarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SoundRadarActivity.class)).setup();
        SoundRadarActivity activity = controller.get();
        Button toggle = activity.findViewById(R.id.btn_toggle_radar);

        // With no LabBMic set up, this tap asks for the permission.
        toggle.performClick();

        // The label still offers start, so the radar did not start.
        assertEquals(activity.getString(R.string.start_radar), toggle.getText().toString());
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]
                .equals(android.Manifest.permission.RECORD_AUDIO));
    }
}
