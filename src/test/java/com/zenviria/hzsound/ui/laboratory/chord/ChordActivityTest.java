/*
 * Checks the chord screen. Choosing a root and shifting an octave names the chord and lists its
 * notes with their frequencies. Holding the play button is checked in the generated mono PCM,
 * which must contain exactly those notes. The lock toggle, which needs membership, is checked to
 * bounce back with the members dialog.
 */
package com.zenviria.hzsound.ui.laboratory.chord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabScreens;
import com.zenviria.hzsound.ui.laboratory.PcmBlocks;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChordActivityTest {

    @Rule
    public final LabScreens screens = new LabScreens();

    /**
     * Reads a TextView's text from a bound note row rather than from the activity.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * id 1022: root A, one octave down: the A3 major chord lists A3, C#4, E4 with their Hz, and
     * holding 播放 sounds exactly these three notes until released; Lock is for members.
     */
    @Test
    public void heldChordSoundsItsListedNotes() {
        ChordActivity a = screens.open(ChordActivity.class).get();
        ((ViewGroup) a.findViewById(R.id.ll_root_notes)).getChildAt(9).performClick();
        a.findViewById(R.id.btn_oct_down).performClick();
        // Runs the posted main-thread work so the chord name and note list are updated before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A3 大三和弦 / Major", ((TextView) a.findViewById(R.id.tv_chord_full_name)).getText().toString());
        RecyclerView.Adapter<ChordNoteAdapter.Holder> notes = ((RecyclerView) a.findViewById(R.id.rv_chord_notes)).getAdapter();
        // A3 is 440 / 2 = 220 Hz. C#4 is 220·2^(4/12) ≈ 277.18 Hz, and E4 is 220·2^(7/12) ≈ 329.63
        // Hz.
        String[][] expected = {{"A3", "220.00 Hz"}, {"C#4", "277.18 Hz"}, {"E4", "329.63 Hz"}};
        assertEquals(3, notes.getItemCount());
        for (int i = 0; i < 3; i++) {
            // Each row gets a fresh holder bound straight through the adapter, so the check does
            // not depend on RecyclerView layout.
            ChordNoteAdapter.Holder row = notes.createViewHolder(a.findViewById(R.id.rv_chord_notes), 0);
            notes.bindViewHolder(row, i);
            assertEquals(expected[i][0], text(row.itemView, R.id.tv_note_name));
            assertEquals(expected[i][1], text(row.itemView, R.id.tv_frequency));
        }

        View hold = a.findViewById(R.id.btn_play_hold);
        long t = SystemClock.uptimeMillis();
        // The hold button plays only while the finger is down, so the PCM is collected between
        // this DOWN and the UP below.
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // 2205 frames are the 50 ms fade-in at 44100 Hz, and 22050 more are half a second of the
        // sustained chord, in one channel.
        short[] pcm = PcmBlocks.samples(1, 2205 + 22050);
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 5, 5, 0));
        // After the 50 ms fade-in: half a second of the chord.
        for (double hz : new double[]{220.00, 277.18, 329.63}) {
            double amp = PcmBlocks.amplitude(pcm, 2205, 2205 + 22050, 44100, 1, 0, hz);
            assertTrue(hz + " Hz: " + amp, amp > 0.1);
        }
        // A4 at 440 Hz must be nearly silent. If the octave-down step were lost, the A would sound
        // there instead of at 220 Hz.
        double a4 = PcmBlocks.amplitude(pcm, 2205, 2205 + 22050, 44100, 1, 0, 440);
        assertTrue("440 Hz: " + a4, a4 < 0.02);

        ToggleButton lock = a.findViewById(R.id.btn_play_lock);
        lock.performClick();
        // For a non-member the toggle is turned back off at once, and the members dialog is shown
        // instead.
        assertFalse(lock.isChecked());
        MemberTestSupport.assertMembersDialogShown();
    }
}
