/*
 * Robolectric tests for the piano feature: the settings screen stores a sound set and opens the
 * keyboard, a key press writes one buffer of PCM audio, teaching mode steps through a melody,
 * members' songs are locked for non-members, and the corner gear needs two taps to leave. Touches
 * go straight to PianoCanvas as down/up pairs, with keys located by assuming 14 equal white keys
 * across the canvas. Audio is captured through ShadowAudioTrack's static listener list and
 * membership is set through MemberTestSupport, both undone in finally blocks so the state does not
 * reach other tests.
 */
package com.zenviria.hzsound.ui.pianoli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.constants.SharedPreferenceConstants;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;
import com.zenviria.hzsound.ui.pianoli.melodies.Melody;
import com.zenviria.hzsound.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PianoTest {

    /**
     * A down and an up with the same timestamps and coordinates make one tap, delivered through
     * the view's own touch dispatch.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** centre of white key number n (0 = C4) */
    private static void tapWhite(PianoCanvas c, int n) {
        // White key n spans n·w to (n+1)·w; on a 1400 px wide canvas w = 100, so key 5 is tapped
        // at x = 550, 5 px above the bottom edge.
        float w = c.getWidth() / 14f;
        tap(c, n * w + w / 2, c.getHeight() - 5);
    }

    @Test
    public void settingsSaveSoundSetAndStartPiano() {
        // FunctionNavigator id 9 starts the settings screen without extras
        PianoSettingActivity s = Robolectric.buildActivity(PianoSettingActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), PianoSettingActivity.class)).setup().get();
        s.findViewById(R.id.cardView_voice_setting).performClick();
        ViewGroup options = ShadowDialog.getLatestDialog().findViewById(R.id.selector_container);
        options.getChildAt(4).performClick(); // 正弦波
        // tv_goto_door confirms the dialog; the choice is only checked after that.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_goto_door).performClick();
        // The option at index 4 is stored as type 5; the default 1 is only returned if nothing was
        // saved.
        assertEquals(5, SharedPreferencesUtils.get(s, SharedPreferenceConstants.PIANO_TYPE, 1));
        assertEquals(s.getString(R.string.soundset_sine),
                ((TextView) s.findViewById(R.id.activity_main_setting_pianoli_vioce_name)).getText().toString());
        // Preferences.selectedSoundSet reads the same stored type and must map it to typeSine.
        assertEquals(PianoSettingActivity.typeSine, Preferences.selectedSoundSet(s));

        s.findViewById(R.id.qidongxunijianpan).performClick();
        assertEquals(PianoMainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keyPlaysItsNoteInTheChosenSound() {
        // The sound set is stored before launch so the activity uses sine from the start.
        SharedPreferencesUtils.put(ApplicationProvider.getApplicationContext(), SharedPreferenceConstants.PIANO_TYPE, PianoSettingActivity.typeSine);
        PianoMainActivity a = Robolectric.buildActivity(PianoMainActivity.class).setup().visible().get();
        List<short[]> written = new ArrayList<>();
        ShadowAudioTrack.OnAudioDataWrittenListener l = (track, data, format) -> {
            // Each written chunk arrives as bytes; two little-endian bytes form one 16-bit sample,
            // so a 2000-byte chunk gives 1000 samples.
            short[] s = new short[data.length / 2];
            java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
            written.add(s);
        };
        ShadowAudioTrack.addAudioDataListener(l);
        try {
            tapWhite(a.findViewById(R.id.piano_canvas), 5); // A4
        } finally {
            // The listener list is static, so the listener is removed even if the tap throws.
            ShadowAudioTrack.removeAudioDataListener(l);
        }
        // One key press must produce exactly one write.
        assertEquals(1, written.size());
        short[] pcm = written.get(0);
        // a pure tone at 440 Hz: count upward zero crossings in the first second
        int crossings = 0;
        // One negative-to-non-negative step counts one cycle; the loop covers the whole buffer, so
        // about 440 only comes out if the note's buffer lasts about one second, and the 2.0
        // tolerance absorbs partial cycles at the ends.
        for (int i = 1; i < pcm.length; i++) if (pcm[i - 1] < 0 && pcm[i] >= 0) crossings++;
        assertEquals(440.0, crossings, 2.0);
    }

    @Test
    public void teachingAdvancesOnTheRightKeyAndLocksMembersSongs() {
        PianoMainActivity a = Robolectric.buildActivity(PianoMainActivity.class).setup().visible().get();
        a.findViewById(R.id.btnLearnSongs).performClick();
        ViewGroup songs = ShadowDialog.getLatestDialog().findViewById(R.id.selector_container);
        // The selector holds one child per entry in Melody.all.
        assertEquals(Melody.all.length, songs.getChildCount());
        // 欢乐颂 is for members: a non-member gets the lock toast and no teaching
        songs.getChildAt(3).performClick();
        assertEquals(a.getString(R.string.piano_vip_song_locked), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.teachingBar).getVisibility());

        songs.getChildAt(0).performClick(); // 小星星 C C G G ...
        assertEquals(View.VISIBLE, a.findViewById(R.id.teachingBar).getVisibility());
        TextView progress = a.findViewById(R.id.tvProgress);
        // The text is notes played correctly out of the melody's note count.
        assertEquals("0 / 42", progress.getText().toString());
        PianoCanvas canvas = a.findViewById(R.id.piano_canvas);
        tapWhite(canvas, 0);
        // Trace: key 0 (C) counts as step 1, key 1 (D) is ignored, key 0 again is step 2 and key 4
        // (G) is step 3.
        tapWhite(canvas, 1); // D is wrong: no step
        tapWhite(canvas, 0);
        tapWhite(canvas, 4);
        // Idling runs posted UI updates before the progress text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 / 42", progress.getText().toString());

        // next from the last free song skips the members' songs and wraps to the first
        a.findViewById(R.id.btnNextSong).performClick();
        // From song 0 the first two presses reach song 2 and the third returns to song 0.
        a.findViewById(R.id.btnNextSong).performClick();
        assertEquals("玛丽有只小羊羔", ((TextView) a.findViewById(R.id.tvSongName)).getText().toString());
        a.findViewById(R.id.btnNextSong).performClick();
        assertEquals("小星星", ((TextView) a.findViewById(R.id.tvSongName)).getText().toString());

        a.findViewById(R.id.btnExitTeaching).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving teaching brings the learn-songs button back.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnLearnSongs).getVisibility());
    }

    @Test
    public void memberCanLearnMembersSongs() {
        // makeMember changes shared state, so leaveMembership runs in finally even when an
        // assertion fails.
        MemberTestSupport.makeMember();
        try {
            PianoMainActivity a = Robolectric.buildActivity(PianoMainActivity.class).setup().visible().get();
            a.findViewById(R.id.btnLearnSongs).performClick();
            ViewGroup songs = ShadowDialog.getLatestDialog().findViewById(R.id.selector_container);
            assertEquals("VIP", ((TextView) songs.getChildAt(3).findViewById(R.id.item_vip_badge)).getText().toString());
            songs.getChildAt(3).performClick();
            assertEquals("欢乐颂", ((TextView) a.findViewById(R.id.tvSongName)).getText().toString());
            // For a member, next moves on from song 3 to the following song instead of wrapping.
            a.findViewById(R.id.btnNextSong).performClick();
            assertEquals("生日快乐", ((TextView) a.findViewById(R.id.tvSongName)).getText().toString());
        } finally {
            MemberTestSupport.leaveMembership();
        }
    }

    @Test
    public void gearNeedsTwoTapsToLeave() {
        PianoMainActivity a = Robolectric.buildActivity(PianoMainActivity.class).setup().visible().get();
        PianoCanvas c = a.findViewById(R.id.piano_canvas);
        // A tap 3 px in from the top right corner hits the gear: the first only shows the tooltip
        // toast, the second finishes the activity.
        tap(c, c.getWidth() - 3, 3);
        assertEquals(a.getString(R.string.config_tooltip), ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
        tap(c, c.getWidth() - 3, 3);
        assertTrue(a.isFinishing());
    }
}
