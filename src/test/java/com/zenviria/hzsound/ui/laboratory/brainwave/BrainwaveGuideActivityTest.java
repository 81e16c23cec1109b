package com.zenviria.hzsound.ui.laboratory.brainwave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;
import com.zenviria.hzsound.ui.laboratory.PcmBlocks;
import com.zenviria.hzsound.ui.laboratory.PcmTrack;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BrainwaveGuideActivityTest {

    private ActivityController<BrainwaveGuideActivity> c;

    @Before
    public void setUp() {
        MemberTestSupport.leaveMembership();
        PcmTrack.clear();
    }

    @After
    public void tearDown() {
        if (c != null) c.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) c.get().findViewById(id)).getText().toString();
    }

    /**
     * id 1024: the free preset 冥想 (θ, 200 Hz, 6 Hz beat) plays 197 Hz left and 203 Hz right; stop
     * fades out back to idle; the fourth preset is for members.
     */
    @Test
    public void presetPlaysItsBinauralBeat() {
        c = LabTestSupport.open(BrainwaveGuideActivity.class);
        BrainwaveGuideActivity a = c.get();
        ViewGroup presets = a.findViewById(R.id.brainwave_preset_container);
        presets.getChildAt(2).performClick();
        assertEquals(a.getString(R.string.brainwave_mode_theta), text(R.id.brainwave_tv_mode_name));
        assertEquals("基础频率 · 200.0 Hz", text(R.id.brainwave_lbl_base));
        assertEquals("节拍频率 · 6.0 Hz", text(R.id.brainwave_lbl_beat));
        assertEquals("15分钟", text(R.id.brainwave_btn_timer));

        a.findViewById(R.id.brainwave_btn_play_pause).performClick();
        assertEquals("播放中", text(R.id.brainwave_tv_status));
        // The player glides from its last pitch to the new one: the third second holds the settled tones.
        short[] pcm = PcmBlocks.samples(2, 2 * 44100 * 3);
        double left197 = PcmBlocks.amplitude(pcm, 88200, 132300, 44100, 2, 0, 197);
        double left203 = PcmBlocks.amplitude(pcm, 88200, 132300, 44100, 2, 0, 203);
        double right197 = PcmBlocks.amplitude(pcm, 88200, 132300, 44100, 2, 1, 197);
        double right203 = PcmBlocks.amplitude(pcm, 88200, 132300, 44100, 2, 1, 203);
        assertTrue(left197 + " / " + left203, left197 > 0.03 && left197 > 5 * left203);
        assertTrue(right203 + " / " + right197, right203 > 0.03 && right203 > 5 * right197);

        a.findViewById(R.id.brainwave_btn_stop).performClick();
        assertEquals("正在停止…", text(R.id.brainwave_tv_status));
        boolean idle = false;
        for (int i = 0; i < 5 && !idle; i++) idle = LabTestSupport.waitFor(() -> text(R.id.brainwave_tv_status).equals("未播放"));
        assertTrue(idle);

        presets.getChildAt(3).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }
}
