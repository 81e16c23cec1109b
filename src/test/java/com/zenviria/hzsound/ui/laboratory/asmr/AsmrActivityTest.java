package com.zenviria.hzsound.ui.laboratory.asmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** ASMR mixer (1034). */
@RunWith(RobolectricTestRunner.class)
public class AsmrActivityTest {

    @Rule
    public final LabScreens screens = new LabScreens();

    /** Loudest sample written so far, waiting up to ~5 s for the 2 s fade-in to lift it. */
    private static float heard(float atLeast) {
        for (int i = 0; i < 50 && PcmTrack.peak() < atLeast; i++) LabTestSupport.waitFor(() -> false);
        return PcmTrack.peak();
    }

    /**
     * id 1034: a free sound becomes a playing track; a scene fills all four tracks and a fifth is
     * refused; stop-all empties the mix; locked sounds, scenes and movements ask to join.
     */
    @Test
    public void soundsMixIntoTracks() {
        AsmrActivity a = screens.open(AsmrActivity.class).get();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_headphone_got_it));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_headphone_got_it).performClick();

        ViewGroup grid = a.findViewById(R.id.grid_sounds);
        ViewGroup tracks = a.findViewById(R.id.ll_tracks);
        grid.getChildAt(0).performClick();
        assertEquals(1, tracks.getChildCount());
        assertEquals("🤫 轻声耳语", ((TextView) tracks.getChildAt(0).findViewById(R.id.tv_track_name)).getText().toString());
        assertTrue(heard(0.02f) > 0.02f);

        ViewGroup presets = a.findViewById(R.id.ll_presets);
        presets.getChildAt(0).performClick();
        assertEquals(4, tracks.getChildCount());
        grid.getChildAt(1).performClick();
        assertEquals("最多同时叠加4个声音", ShadowToast.getTextOfLatestToast());
        assertEquals(4, tracks.getChildCount());

        a.findViewById(R.id.btn_stop_all).performClick();
        assertEquals(0, tracks.getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.btn_stop_all).getVisibility());
        AsmrEngine engine = ReflectionHelpers.getField(a, "engine");
        assertFalse(engine.isPlaying());

        grid.getChildAt(6).performClick();
        MemberTestSupport.assertMembersDialogShown();
        ShadowDialog.getLatestDialog().dismiss();
        presets.getChildAt(3).performClick();
        MemberTestSupport.assertMembersDialogShown();
        ShadowDialog.getLatestDialog().dismiss();
        ((ViewGroup) a.findViewById(R.id.ll_spatial)).getChildAt(3).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /** id 1034: with the master volume bar at 0 a playing sound is silent. */
    @Test
    public void masterVolumeAtZeroSilencesMix() {
        AsmrActivity a = screens.open(AsmrActivity.class).get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_headphone_got_it).performClick();
        ((SeekBar) a.findViewById(R.id.seekbar_master_volume)).setProgress(0);
        ((ViewGroup) a.findViewById(R.id.grid_sounds)).getChildAt(0).performClick();
        // 1.5 s written: the fade-in is past half way, loud enough at any volume but 0.
        assertTrue(LabTestSupport.soon(() -> PcmTrack.samples(2).length >= 44100 * 3));
        assertEquals(0f, PcmTrack.peak(), 0f);
    }
}
