/*
 * Checks the brainwave guide screen end to end under Robolectric. Choosing a preset fills the
 * mode, base, beat and timer labels. Playing it is checked in the generated PCM, one tone in each
 * ear. Stopping passes through a stopping status back to idle, and a member-only preset opens the
 * members dialog.
 */
package com.zenviria.hzsound.ui.laboratory.brainwave;

import static com.zenviria.hzsound.ui.laboratory.LabScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabScreens;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;
import com.zenviria.hzsound.ui.laboratory.PcmBlocks;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrainwaveGuideActivityTest {

    /**
     * Opens each screen under test; its static text helper reads a view's text by id.
     */
    @Rule
    public final LabScreens screens = new LabScreens();

    /**
     * id 1024: the free preset 冥想 (θ, 200 Hz, 6 Hz beat) plays 197 Hz left and 203 Hz right; stop
     * fades out back to idle; the fourth preset is for members.
     */
    @Test
    public void presetPlaysItsBinauralBeat() {
        BrainwaveGuideActivity a = screens.open(BrainwaveGuideActivity.class).get();
        ViewGroup presets = a.findViewById(R.id.brainwave_preset_container);
        // The third preset is the θ preset the test expects, at base 200 Hz with a 6 Hz beat.
        presets.getChildAt(2).performClick();
        assertEquals(a.getString(R.string.brainwave_mode_theta), text(a, R.id.brainwave_tv_mode_name));
        assertEquals("基础频率 · 200.0 Hz", text(a, R.id.brainwave_lbl_base));
        assertEquals("节拍频率 · 6.0 Hz", text(a, R.id.brainwave_lbl_beat));
        assertEquals("15分钟", text(a, R.id.brainwave_btn_timer));

        a.findViewById(R.id.brainwave_btn_play_pause).performClick();
        assertEquals("播放中", text(a, R.id.brainwave_tv_status));
        // The player glides from its last pitch to the new one: the third second holds the settled tones.
        short[] pcm = PcmBlocks.samples(2, 2 * 44100 * 3);
        // Frames 88200 to 132300 at 44100 Hz span the third second. The ear tones come from the
        // base and the beat: 200 − 6/2 = 197 Hz on the left (channel 0) and 200 + 6/2 = 203 Hz on
        // the right (channel 1).
        double left197 = PcmBlocks.amplitude(pcm, 88200, 132300, 44100, 2, 0, 197);
        double left203 = PcmBlocks.amplitude(pcm, 88200, 132300, 44100, 2, 0, 203);
        double right197 = PcmBlocks.amplitude(pcm, 88200, 132300, 44100, 2, 1, 197);
        double right203 = PcmBlocks.amplitude(pcm, 88200, 132300, 44100, 2, 1, 203);
        // Each ear must carry its own tone above 0.03 and at least five times stronger than the
        // other ear's tone, so swapped or mixed channels fail.
        assertTrue(left197 + " / " + left203, left197 > 0.03 && left197 > 5 * left203);
        assertTrue(right203 + " / " + right197, right203 > 0.03 && right203 > 5 * right197);

        a.findViewById(R.id.brainwave_btn_stop).performClick();
        // Stop first shows a transitional status while the fade runs, so the idle text is only
        // reached later.
        assertEquals("正在停止…", text(a, R.id.brainwave_tv_status));
        // Polls rather than asserting at once, because the idle status only appears after the
        // fade-out ends.
        assertTrue(LabTestSupport.soon(() -> text(a, R.id.brainwave_tv_status).equals("未播放")));

        // The fourth preset is gated, so a tap opens the members dialog instead of selecting it.
        presets.getChildAt(3).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }
}
