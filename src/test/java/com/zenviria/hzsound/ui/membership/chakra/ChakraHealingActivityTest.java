/*
 * Robolectric tests of ChakraHealingActivity, each opened through a fresh LabScreens rule. A
 * non-member gets the members dialog both on open and on play, and the output stays silent. A
 * member plays a preset sequence and keeps it as favourite and recent. The last test taps the top
 * and bottom of the chakra column during playback and reads captured stereo PCM from PcmBlocks to
 * show the new frequency is heard within a fixed window.
 */
package com.zenviria.hzsound.ui.membership.chakra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabScreens;
import com.zenviria.hzsound.ui.laboratory.PcmBlocks;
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
        // Play after dismissing must raise the dialog again. The status stays idle and
        // PcmTrack.peak stays 0, so no audio was written.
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
        // The root preset is chosen before play, so the first chakra shown is root at 396 Hz.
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
        // The preset is kept as a single comma-joined entry, root,sacral, in both lists.
        assertEquals(Arrays.asList("root,sacral"), prefs.getFavorites());
        assertEquals(Arrays.asList("root,sacral"), prefs.getRecent());
    }

    /**
     * A down and an up at x = 10 and the given y, with one timestamp, form a tap at that height.
     */
    private static void tap(View column, float y) {
        long t = SystemClock.uptimeMillis();
        column.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        column.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** While crown (963 Hz) rings, choosing root strikes 396 Hz at once, not crown again. */
    @Test
    public void changedChakraIsHeardAtOnce() {
        MemberTestSupport.makeMember();
        ChakraHealingActivity a = screens.open(ChakraHealingActivity.class).get();
        View column = a.findViewById(R.id.chakraView);
        // y = 0 is the top of the column (crown); y = getHeight() is the bottom (root).
        tap(column, 0);
        a.findViewById(R.id.btnPlay).performClick();
        // samples(2, 4096) waits for 2048 stereo frames, and length / 2 turns shorts into frames.
        // Adding 24000 frames, half a second at 48000 Hz, places the window well after the switch.
        int from = PcmBlocks.samples(2, 2048 * 2).length / 2 + 24000;
        tap(column, column.getHeight());
        // The window is 9600 frames, 200 ms at 48000 Hz; within it, root at 396 Hz must be ten
        // times louder than crown at 963 Hz.
        short[] pcm = PcmBlocks.samples(2, (from + 9600) * 2);
        double root = PcmBlocks.amplitude(pcm, from, from + 9600, 48000, 2, 0, 396);
        double crown = PcmBlocks.amplitude(pcm, from, from + 9600, 48000, 2, 0, 963);
        assertTrue(root + " vs " + crown, root > 10 * crown);
    }
}
