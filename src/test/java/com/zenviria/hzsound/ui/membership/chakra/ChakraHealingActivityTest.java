package com.zenviria.hzsound.ui.membership.chakra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabScreens;
import com.zenviria.hzsound.ui.laboratory.PcmTrack;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChakraHealingActivityTest {

    @Rule
    public final LabScreens screens = new LabScreens();

    /** id 1053 is for members only: a non-member is shown the members dialog and nothing plays. */
    @Test
    public void nonMemberSeesMembersDialogAndHearsNothing() {
        ChakraHealingActivity a = screens.open(ChakraHealingActivity.class).get();
        MemberTestSupport.assertMembersDialogShown();
        ShadowDialog.getLatestDialog().dismiss();
        a.findViewById(R.id.btnPlay).performClick();
        MemberTestSupport.assertMembersDialogShown();
        assertEquals(a.getString(R.string.chakra_status_idle),
                ((TextView) a.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(0, PcmTrack.peak(), 0);
    }

    @Test
    public void presetSequencePlaysAndIsKeptAsFavoriteAndRecent() {
        MemberTestSupport.makeMember();
        ChakraHealingActivity a = screens.open(ChakraHealingActivity.class).get();
        a.findViewById(R.id.presetRoot).performClick();
        a.findViewById(R.id.btnPlay).performClick();
        assertEquals(a.getString(R.string.chakra_status_playing),
                ((TextView) a.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(a.getString(R.string.chakra_name_freq, a.getString(R.string.chakra_root), 396),
                ((TextView) a.findViewById(R.id.tvChakraName)).getText().toString());
        assertTrue(PcmTrack.peak() > 0.01f);
        a.findViewById(R.id.btnFavorite).performClick();
        a.findViewById(R.id.btnStop).performClick();

        ChakraPreferences prefs = new ChakraPreferences(a);
        assertEquals(Arrays.asList("root,sacral"), prefs.getFavorites());
        assertEquals(Arrays.asList("root,sacral"), prefs.getRecent());
    }
}
