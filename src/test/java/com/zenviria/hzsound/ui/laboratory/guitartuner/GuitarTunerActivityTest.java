package com.zenviria.hzsound.ui.laboratory.guitartuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;
import com.zenviria.hzsound.ui.laboratory.PcmTrack;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GuitarTunerActivityTest {

    private ActivityController<GuitarTunerActivity> c;

    @Before
    public void setUp() {
        MemberTestSupport.leaveMembership();
        LabTestSupport.grantMicrophone();
        PcmTrack.clear();
    }

    @After
    public void tearDown() {
        if (c != null) c.pause().stop().destroy();
        ShadowAudioRecord.clearSource();
    }

    private String text(int id) {
        return ((TextView) c.get().findViewById(id)).getText().toString();
    }

    private TextView string(int index) {
        return (TextView) ((ViewGroup) c.get().findViewById(R.id.llStrings)).getChildAt(index);
    }

    private static boolean soon(BooleanSupplier condition) {
        for (int i = 0; i < 5; i++) if (LabTestSupport.waitFor(condition)) return true;
        return false;
    }

    /** id 1030: a 110 Hz string is heard as A2, in tune, and the A2 button gets its tick. */
    @Test
    public void tunerNamesTheStringItHears() {
        LabTestSupport.microphoneHears(110, 44100);
        c = LabTestSupport.open(GuitarTunerActivity.class);
        assertTrue(soon(() -> "A2 ✓".contentEquals(string(1).getText())));
        assertEquals("A2", text(R.id.tvNoteName));
        assertEquals("标准 110.00 Hz", text(R.id.tvStdFreq));
        assertEquals("已调准", text(R.id.tvStatus));
        assertTrue(text(R.id.tvActualFreq), text(R.id.tvActualFreq).matches("1(09\\.[5-9]|10\\.[0-4]) Hz"));
    }

    /** 440 Hz is A4, measured against the nearest string E4 and so shown as too high. */
    @Test
    public void aNoteAboveEveryStringIsTooHigh() {
        LabTestSupport.microphoneHears(440, 44100);
        c = LabTestSupport.open(GuitarTunerActivity.class);
        assertTrue(soon(() -> text(R.id.tvNoteName).equals("A4")));
        assertEquals("标准 329.63 Hz", text(R.id.tvStdFreq));
        assertEquals("偏高", text(R.id.tvStatus));
        assertTrue(text(R.id.tvCents), text(R.id.tvCents).matches("\\+(49[89]|50[012]) Cents"));
    }

    /** With A4 = 442 and the D3 string chosen, the reference tone is D3 at 442 Hz pitch; Drop C is for members. */
    @Test
    public void referenceToneFollowsChosenStringAndA4() {
        c = LabTestSupport.open(GuitarTunerActivity.class);
        GuitarTunerActivity a = c.get();
        a.findViewById(R.id.btnA4_442).performClick();
        assertEquals("A4 = 442 Hz", text(R.id.tvA4Value));
        string(2).performClick();
        a.findViewById(R.id.btnPlayReference).performClick();
        assertEquals("播放中…", text(R.id.btnPlayReference));
        assertEquals(146.832 * 442 / 440, PcmTrack.frequency(44100, 1, 0), 0.2);
        assertTrue(soon(() -> text(R.id.btnPlayReference).equals("播放参考音")));

        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.llSchemes)).getChildAt(0)).getChildAt(3).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }
}
