/*
 * Runs the analyzer screen end to end. A fake microphone plays a 440 Hz tone and the run button
 * starts analysis. The test waits for the note text, then reads the f0 and peak fields, stops
 * analysis and tears the activity down.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class AudioAnalyzerActivityTest {

    /**
     * Clears the fake microphone source after each test so its tone does not reach later tests in
     * the same run.
     */
    @After
    public void quietMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    /** id 51: a 440 Hz note at the microphone shows as peak and f0 ≈ 440 Hz, note A4. */
    @Test
    public void showsPitchAndNoteOfWhatTheMicrophoneHears() {
        LabTestSupport.grantMicrophone();
        LabTestSupport.microphoneHears(440, 48000);
        // The activity is opened through LabTestSupport rather than a rule, so the test ends its
        // lifecycle itself on its last line.
        ActivityController<AudioAnalyzerActivity> c = LabTestSupport.open(AudioAnalyzerActivity.class);
        AudioAnalyzerActivity a = c.get();
        TextView note = a.findViewById(R.id.tv_note);

        a.findViewById(R.id.btn_run_stop).performClick();
        // contentEquals compares the CharSequence directly, so a styled, non-String text still
        // matches.
        assertTrue(LabTestSupport.waitFor(() -> "A4".contentEquals(note.getText())));

        // Within half an FFT bin (48000 / 4096 ≈ 11.7 Hz).
        String f0 = ((TextView) a.findViewById(R.id.tv_f0)).getText().toString();
        assertEquals(440, Double.parseDouble(f0.replace(" Hz", "")), 6);
        String peak = ((TextView) a.findViewById(R.id.tv_peak)).getText().toString();
        assertEquals(440, Double.parseDouble(peak.replace(" Hz", "")), 6);
        a.findViewById(R.id.btn_run_stop).performClick();
        assertEquals("开始检测", ((TextView) a.findViewById(R.id.btn_run_stop)).getText().toString());
        c.pause().stop().destroy();
    }
}
