/*
 * Checks the drum machine screen. After clearing the grid, one cell is tapped at its on-screen
 * position and the tempo is raised. One bar of mono PCM is then checked: the kick must sound on
 * the first step, be silent on the other fifteen, and return at the next bar. Saving a pattern
 * opens the members dialog.
 */
package com.zenviria.hzsound.ui.laboratory.drummachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabScreens;
import com.zenviria.hzsound.ui.laboratory.PcmBlocks;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrumMachineActivityTest {

    @Rule
    public final LabScreens screens = new LabScreens();

    /** Taps a grid cell where the user sees it: a label column, then 16 steps by 8 tracks. */
    private static void tapCell(View grid, int track, int step) {
        // The cell centre is worked out in pixels from dp. A 38 dp label column sits on the left,
        // with 2 dp margins, and the rest is split into 16 columns and 8 rows. For example, step 0
        // is at x = 38d + 0.5·(width − 40d) / 16.
        float d = grid.getResources().getDisplayMetrics().density;
        float left = 38 * d;
        float x = left + (step + 0.5f) * (grid.getWidth() - left - 2 * d) / 16;
        float y = 2 * d + (track + 0.5f) * (grid.getHeight() - 4 * d) / 8;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Returns the largest absolute sample in [from, to), or 0 for an empty range.
     */
    private static int peak(short[] pcm, int from, int to) {
        int p = 0;
        for (int i = from; i < to; i++) p = Math.max(p, Math.abs(pcm[i]));
        return p;
    }

    /**
     * id 1032: after 清空 a kick set on step 1 is heard on step 1 alone and again one bar (16
     * sixteenth notes at the 110 + 5 = 115 BPM shown) later; saving a pattern is for members.
     */
    @Test
    public void stepsPlayTheirSoundsAtTheTempo() {
        DrumMachineActivity a = screens.open(DrumMachineActivity.class).get();
        // Lets the first layout and posted setup finish so the grid has a real size before it is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // The pattern is cleared first, so only the one tapped cell can sound.
        a.findViewById(R.id.btn_clear).performClick();
        tapCell(a.findViewById(R.id.grid_sequencer), 0, 0);
        // The default tempo of 110 plus this 5 step gives the 115 BPM asserted next.
        a.findViewById(R.id.tv_bpm_plus5).performClick();
        assertEquals("115", ((TextView) a.findViewById(R.id.tv_bpm)).getText().toString());

        a.findViewById(R.id.btn_play_stop).performClick();
        // One sixteenth note at 115 BPM is 60 / 115 / 4 s ≈ 0.1304 s, which is about 5752 frames
        // at 44100 Hz.
        int step = (int) (60f / 115 / 4f * 44100);
        // Sixteen steps make one bar (about 92032 frames), and 200 more frames reach into the next
        // bar's first step.
        short[] pcm = PcmBlocks.samples(1, 16 * step + 200);
        a.findViewById(R.id.btn_play_stop).performClick();
        assertTrue(peak(pcm, 0, step) > 6000);
        // The other fifteen steps must be exactly silent, so the kick must not ring into them.
        assertEquals(0, peak(pcm, step, 16 * step));
        // The kick is heard again at the start of the second bar.
        assertTrue(peak(pcm, 16 * step, 16 * step + 200) > 0);

        a.findViewById(R.id.btn_save).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }
}
