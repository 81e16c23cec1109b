/*
 * Drives the twelve-tone tuner screen under Robolectric, using LabBMic as the microphone. Each
 * test queues a signal with LabBMic.play before the activity opens and presses start.
 * LabBMic.listenUntil then feeds audio until the shown text matches or the limit of 3000 runs out.
 * Teardown closes the controller and resets LabBMic, so the next test starts with nothing queued.
 */
package com.zenviria.hzsound.ui.laboratory.tuner;

import static org.junit.Assert.assertEquals;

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
public class TwelveToneTunerActivityTest {

    /**
     * Kept so tearDown can close the activity; it stays null if a test fails before open() runs.
     */
    private ActivityController<TwelveToneTunerActivity> controller;

    @After
    public void tearDown() {
        // Walks the lifecycle back down through pause, stop and destroy before LabBMic.reset
        // clears the queued sound.
        if (controller != null) controller.pause().stop().destroy();
        LabBMic.reset();
    }

    private TwelveToneTunerActivity open() {
        controller = Robolectric.buildActivity(TwelveToneTunerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TwelveToneTunerActivity.class)).setup();
        return controller.get();
    }

    /**
     * Reads a view's text as a plain String; the cast throws ClassCastException if the id is not a
     * TextView.
     */
    private static String text(TwelveToneTunerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** FunctionNavigator id 50: a played A4 (440 Hz with overtones) shows note A, octave 4. */
    @Test
    public void playedA4IsRecognised() {
        // Queued before the screen is built, so the sound is already in place when start is
        // pressed.
        LabBMic.play(LabBMic.tone(440, 44100, 8000, 4000, 2600, 2000));
        TwelveToneTunerActivity activity = open();
        Button start = activity.findViewById(R.id.btn_start);

        start.performClick();
        // Returns when the note name reads A or the 3000 limit passes; a timeout is not an error
        // here, so a miss shows up as a failure in the assertions below.
        LabBMic.listenUntil(() -> text(activity, R.id.tv_note_name).equals("A"), 3000);
        // The second click toggles listening off, so the values asserted below are no longer being
        // rewritten.
        start.performClick();

        assertEquals("A", text(activity, R.id.tv_note_name));
        assertEquals("4", text(activity, R.id.tv_octave));
        assertEquals("440.0 Hz", text(activity, R.id.tv_target_frequency));
        // Strips the " Hz" suffix before parsing; the tolerance of 3.0 accepts anything from 437
        // to 443.
        double hz = Double.parseDouble(text(activity, R.id.tv_frequency).replace(" Hz", ""));
        assertEquals(440.0, hz, 3.0);
    }

    /** Silence (below 35 dB) shows the waiting state. */
    @Test
    public void silenceShowsWaiting() {
        // Every sample index yields 0: pure silence, which must keep the screen in its waiting
        // state.
        LabBMic.play(i -> 0);
        TwelveToneTunerActivity activity = open();
        Button start = activity.findViewById(R.id.btn_start);

        start.performClick();
        LabBMic.listenUntil(() -> text(activity, R.id.tv_cents).equals(activity.getString(R.string.tuner_waiting)), 3000);

        assertEquals("--", text(activity, R.id.tv_note_name));
        assertEquals(activity.getString(R.string.tuner_waiting), text(activity, R.id.tv_cents));
        // After one press the button shows the stop label, so the screen is still listening while
        // it shows the waiting text.
        assertEquals(activity.getString(R.string.ud_stop), start.getText().toString());
    }
}
