/*
 * Checks the guitar tuner against a fake microphone tone. The tests cover the note name, the
 * standard pitch, the in-tune or too-high status, the cents and the measured frequency. They also
 * check the reference tone after changing A4 and choosing a string, and that a member-only tuning
 * scheme opens the members dialog.
 */
package com.zenviria.hzsound.ui.laboratory.guitartuner;

import static com.zenviria.hzsound.ui.laboratory.LabScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabScreens;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;
import com.zenviria.hzsound.ui.laboratory.PcmTrack;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuitarTunerActivityTest {

    /**
     * withMicrophone lets these screens read the tone that LabTestSupport.microphoneHears sets up.
     */
    @Rule
    public final LabScreens screens = new LabScreens().withMicrophone();

    /**
     * The children of llStrings are the string buttons. Index 1 is the A2 button and index 2 is
     * the D3 button.
     */
    private static TextView string(GuitarTunerActivity a, int index) {
        return (TextView) ((ViewGroup) a.findViewById(R.id.llStrings)).getChildAt(index);
    }

    /** id 1030: a 110 Hz string is heard as A2, in tune, and the A2 button gets its tick. */
    @Test
    public void tunerNamesTheStringItHears() {
        // The tone is set up before the screen opens, so the first reading already hears 110 Hz.
        LabTestSupport.microphoneHears(110, 44100);
        GuitarTunerActivity a = screens.open(GuitarTunerActivity.class).get();
        // The tick appears once the pitch has been analysed, so the test polls for it.
        assertTrue(LabTestSupport.soon(() -> "A2 ✓".contentEquals(string(a, 1).getText())));
        assertEquals("A2", text(a, R.id.tvNoteName));
        assertEquals("标准 110.00 Hz", text(a, R.id.tvStdFreq));
        assertEquals("已调准", text(a, R.id.tvStatus));
        // Accepts a reading from 109.5 to 110.4 Hz, which allows for small measuring error.
        assertTrue(text(a, R.id.tvActualFreq), text(a, R.id.tvActualFreq).matches("1(09\\.[5-9]|10\\.[0-4]) Hz"));
    }

    /** 440 Hz is A4, read as 440.0 Hz and measured against the nearest string E4, so shown as too high. */
    @Test
    public void aNoteAboveEveryStringIsTooHigh() {
        LabTestSupport.microphoneHears(440, 44100);
        GuitarTunerActivity a = screens.open(GuitarTunerActivity.class).get();
        assertTrue(LabTestSupport.soon(() -> text(a, R.id.tvNoteName).equals("A4")));
        // The nearest string is E4 at 329.63 Hz, so the note is measured against that string, not
        // against A4.
        assertEquals("标准 329.63 Hz", text(a, R.id.tvStdFreq));
        assertEquals("偏高", text(a, R.id.tvStatus));
        // 1200·log2(440 / 329.63) ≈ 500.0 cents. The pattern allows +498 to +502.
        assertTrue(text(a, R.id.tvCents), text(a, R.id.tvCents).matches("\\+(49[89]|50[012]) Cents"));
        assertEquals("440.0 Hz", text(a, R.id.tvActualFreq));
    }

    /** With A4 = 442 and the D3 string chosen, the reference tone is D3 at 442 Hz pitch; Drop C is for members. */
    @Test
    public void referenceToneFollowsChosenStringAndA4() {
        GuitarTunerActivity a = screens.open(GuitarTunerActivity.class).get();
        a.findViewById(R.id.btnA4_442).performClick();
        assertEquals("A4 = 442 Hz", text(a, R.id.tvA4Value));
        string(a, 2).performClick();
        a.findViewById(R.id.btnPlayReference).performClick();
        assertEquals("播放中…", text(a, R.id.btnPlayReference));
        // D3 at A4 = 440 is 146.832 Hz. Scaled by 442 / 440 it becomes ≈ 147.50 Hz, checked to
        // within 0.2 Hz.
        assertEquals(146.832 * 442 / 440, PcmTrack.frequency(44100, 1, 0), 0.2);
        // The button label goes back once the reference tone ends.
        assertTrue(LabTestSupport.soon(() -> text(a, R.id.btnPlayReference).equals("播放参考音")));

        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.llSchemes)).getChildAt(0)).getChildAt(3).performClick();
        // The fourth button in the first scheme row is Drop C, which is member-only.
        MemberTestSupport.assertMembersDialogShown();
    }
}
