package com.zenviria.hzsound.ui.laboratory;

import static com.zenviria.hzsound.ui.laboratory.LabScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.doppler.DopplerActivity;
import com.zenviria.hzsound.ui.laboratory.doppler.DopplerSimulator;
import com.zenviria.hzsound.ui.laboratory.echo.EchoActivity;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Sound in a room (1039) and a passing source (1040). */
@RunWith(RobolectricTestRunner.class)
public class EchoAndDopplerTest {

    @Rule
    public final LabScreens screens = new LabScreens();

    /** id 1039: a recording gets the room's reverb and plays back; fine tuning is for members. */
    @Test
    public void echoAddsRoomToRecording() {
        LabTestSupport.grantMicrophone();
        LabTestSupport.microphoneHears(440, 44100);
        EchoActivity a = screens.open(EchoActivity.class).get();
        a.findViewById(R.id.btn_record).performClick();
        LabTestSupport.waitFor(() -> false);
        a.findViewById(R.id.btn_record).performClick();
        assertTrue(LabTestSupport.waitFor(() -> ReflectionHelpers.getField(a, "processedData") != null));
        short[] original = ReflectionHelpers.getField(a, "originalData");
        short[] processed = ReflectionHelpers.getField(a, "processedData");
        assertEquals(original.length, processed.length);
        assertFalse(Arrays.equals(original, processed));

        a.findViewById(R.id.btn_play_processed).performClick();
        assertTrue(PcmTrack.peak() > 0.05f);

        a.findViewById(R.id.btn_tuning).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /** id 1040: an approaching source is heard higher than it sounds; the fire-truck preset is for members. */
    @Test
    public void dopplerRaisesApproachingPitch() {
        DopplerActivity a = screens.open(DopplerActivity.class).get();
        double source = Double.parseDouble(text(a, R.id.tv_freq_value).replace(" Hz", ""));
        a.findViewById(R.id.btn_play).performClick();
        // Robolectric takes the samples faster than a speaker, so the pass runs fast: read its log.
        DopplerSimulator sim = ReflectionHelpers.getField(a, "simulator");
        assertTrue(LabTestSupport.waitFor(() -> sim.getHistorySize() > 0));
        assertTrue(sim.getFrequencyHistory()[0] + " vs " + source, sim.getFrequencyHistory()[0] > source);
        assertTrue(LabTestSupport.waitFor(() -> text(a, R.id.tv_observed_freq).endsWith(" Hz")));
        assertTrue(LabTestSupport.waitFor(() -> PcmTrack.peak() > 0.001f));
        if (sim.isRunning()) a.findViewById(R.id.btn_play).performClick();

        a.findViewById(R.id.btn_preset_fire_truck).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /** id 1040: a save dialog closed by a tap outside does not keep the next recording from offering one. */
    @Test
    public void dopplerOffersSaveAgainAfterDialogTappedAway() {
        MemberTestSupport.makeMember();
        DopplerActivity a = screens.open(DopplerActivity.class).get();
        a.findViewById(R.id.btn_save).performClick();
        assertTrue(LabTestSupport.soon(() -> ShadowDialog.getLatestDialog() != null));
        Dialog first = ShadowDialog.getLatestDialog();
        first.cancel(); // as a tap outside it does
        a.findViewById(R.id.btn_save).performClick();
        assertTrue(LabTestSupport.soon(() -> ShadowDialog.getLatestDialog() != first));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_file_name));
    }
}
