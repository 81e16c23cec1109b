/*
 * Checks the reverberation screen against a scripted room. A seeded noise source stands in for the
 * microphone, and the action button runs calibration and then measurement. Once the result state
 * shows, the test reads the time and room type. Saving is tried first as a non-member, which must
 * show the members dialog, and then as a member, whose history entry must match the shown time.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.rt60;

import static com.zenviria.hzsound.ui.laboratory.LabScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabScreens;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

/** Reverberation time (1035). */
@RunWith(RobolectricTestRunner.class)
public class RT60ActivityTest {

    @Rule
    public final LabScreens screens = new LabScreens();

    /**
     * The room as the microphone (48 kHz) hears it: 3 s of quiet for the calibration, then in the
     * measurement 1 s of quiet and a clap whose sound falls 60 dB in 0.6 s.
     */
    private static void roomWithClap() {
        int rate = 48000;
        Random random = new Random(3);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // n counts every sample handed out since the source was set, so the clap's timing
            // follows how many samples the activity has read, not wall-clock time.
            private long n;

            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, n++) {
                    // Samples since the clap began: 3 s of calibration plus 1 s of quiet, so at 48
                    // kHz the clap starts at n = 192000 and clap is negative before it.
                    long clap = n - 3 * rate - rate;
                    // The quiet floor has a standard deviation of 3, about 72 dB below the clap's
                    // 12000.
                    double v = 3 * random.nextGaussian();
                    // 6.9078 is ln 1000, so the envelope falls to 1/1000 (60 dB down) when clap
                    // reaches 0.6 * rate; at 0.3 s it is about 0.032, or 30 dB down.
                    if (clap >= 0) v += 12000 * random.nextGaussian() * Math.exp(-6.9078 * clap / (0.6 * rate));
                    // Clamped because 12000 times a Gaussian leaves the 16-bit range whenever the
                    // draw goes beyond about 2.73.
                    buf[offset + i] = (short) Math.max(-32768, Math.min(32767, v));
                }
                return size;
            }
        });
    }

    /**
     * id 1035: calibrate, clap: a 0.6 s decay is shown as 0.6 s, in a room such as a meeting room or
     * a classroom; saving is for members, and kept for them.
     */
    @Test
    public void clapDecayGivesReverberationTime() {
        LabTestSupport.grantMicrophone();
        roomWithClap();
        RT60Activity a = screens.open(RT60Activity.class).get();
        a.findViewById(R.id.btn_action).performClick();
        assertTrue(LabTestSupport.waitFor(() -> a.findViewById(R.id.state_ready).isShown()));
        a.findViewById(R.id.btn_action).performClick();
        // Allows up to five more waits, as the measurement may outlast a single wait.
        for (int i = 0; i < 5 && !a.findViewById(R.id.state_result).isShown(); i++) {
            LabTestSupport.waitFor(() -> a.findViewById(R.id.state_result).isShown());
        }
        String rt60 = text(a, R.id.tv_overall_rt60);
        assertTrue(rt60, rt60.endsWith(" 秒"));
        assertEquals(0.6, Double.parseDouble(rt60.replace(" 秒", "")), 0.08);
        String room = text(a, R.id.tv_room_type);
        assertTrue(room, room.equals("会议室") || room.equals("教室"));

        a.findViewById(R.id.btn_save).performClick();
        MemberTestSupport.assertMembersDialogShown();
        ShadowDialog.getLatestDialog().dismiss();
        MemberTestSupport.makeMember();
        a.findViewById(R.id.btn_save).performClick();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // Exactly one entry shows that the non-member attempt saved nothing.
        assertEquals(1, RT60ReportHelper.getHistory().size());
        assertEquals(Float.parseFloat(rt60.replace(" 秒", "")),
                RT60ReportHelper.getHistory().get(0).getOverallRT60(), 0.005f);
    }
}
