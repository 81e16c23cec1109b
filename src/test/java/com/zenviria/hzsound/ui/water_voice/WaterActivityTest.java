/*
 * Drives the water-sound screen under Robolectric and checks several behaviours. Clips play as
 * loops that mix. Each row's volume bar and the stop-all button act on the right players. The
 * timer chips and the custom time dialog set the countdown text. Before each test, every
 * MediaPlayer the activity creates reports a 60-second clip and is recorded in creation order, so
 * players.get(0) is always the first clip started in that test. Rows are reached through row(),
 * which lays the list out again before each lookup.
 */
package com.zenviria.hzsound.ui.water_voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class WaterActivityTest {

    /**
     * JUnit builds a new test object for every test, so this list starts empty each time and its
     * indexes follow the order in which clips were started.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void fakeClips() {
        // Every data source reports a 60,000 ms duration and a preparation delay of 0, so prepare
        // and start succeed without real audio files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Records each player the activity creates, so tests can inspect it later through
        // shadowOf.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * Builds the activity through create, start and resume with an explicit intent that carries no
     * extras, which is the same intent the navigator's id 1 leads to.
     */
    private WaterActivity open() {
        // FunctionNavigator id 1
        return Robolectric.buildActivity(WaterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaterActivity.class)).setup().get();
    }

    /**
     * A RecyclerView in a test activity has no view holders until it is measured and laid out, so
     * this forces a 1080 by 4000 px pass before the lookup. findViewHolderForAdapterPosition
     * returns null for a row that is not bound, so a position outside the laid-out area would
     * throw a NullPointerException here.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Two loops play together, each with its own volume; "stop all" releases both. */
    @Test
    public void loopsMixWithOwnVolumeAndStopAll() {
        WaterActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("山洞的水声", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("助眠 · 放松 · 解压", ((TextView) row(list, 0).findViewById(R.id.tv_tags)).getText().toString());

        // Starts two clips, rows 0 and 2; a player count of 2 then shows that each click created
        // exactly one player.
        row(list, 0).findViewById(R.id.btn_play).performClick();
        row(list, 2).findViewById(R.id.btn_play).performClick();
        assertEquals(2, players.size());
        assertTrue(players.get(0).isPlaying() && players.get(1).isPlaying());
        assertTrue(players.get(0).isLooping());

        SeekBar volume = row(list, 2).findViewById(R.id.sb_volume);
        // Calls the listener directly with fromUser true. The asserts expect progress 40 to become
        // a volume of 0.4 on the second player only, while the first player stays at 1.
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 40, true);
        assertEquals(0.4f, shadowOf(players.get(1)).getLeftVolume(), 1e-4f);
        assertEquals(1f, shadowOf(players.get(0)).getLeftVolume(), 1e-4f);

        // Runs the main-looper tasks that are already due so the countdown can post its first
        // update. The pattern accepts any seconds from 29:50 to 29:59 rather than one exact value.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) activity.findViewById(R.id.time)).getText().toString().matches("29:5\\d"));

        // Stop all should leave both players in END, which means released, and reset the timer
        // text to the 30:00 default.
        activity.findViewById(R.id.btn_stop_all).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        assertEquals("30:00", ((TextView) activity.findViewById(R.id.time)).getText().toString());
    }

    /** The 15-minute chip sets the countdown, whose end stops every sound. */
    @Test
    public void timerChipEndsPlayback() {
        WaterActivity activity = open();
        // The chip changes the timer text to 15:00 before anything plays.
        activity.findViewById(R.id.chip_15).performClick();
        assertEquals("15:00", ((TextView) activity.findViewById(R.id.time)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A click on the row itself, not on its play button, also starts a clip.
        row(list, 1).performClick();
        assertTrue(players.get(0).isPlaying());

        // Moves the paused main-looper clock one second past 15 minutes so the final countdown
        // tick has run. The player is then released and the text shows the chosen 15:00 again, not
        // 30:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15).plusSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals("15:00", ((TextView) activity.findViewById(R.id.time)).getText().toString());
    }

    /** The custom time dialog opens at 0:30; confirming it as shown sets 30 minutes, a changed time sets that. */
    @Test
    public void customTimeDialogSetsLength() {
        WaterActivity activity = open();
        // Picking the 60-minute chip first proves that the later 30:00 comes from the dialog and
        // not from the default.
        activity.findViewById(R.id.chip_60).performClick();
        activity.findViewById(R.id.timeLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is confirmed with its picker untouched, so its opening value of 0:30 is what
        // gets applied.
        dialog.findViewById(R.id.sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("30:00", ((TextView) activity.findViewById(R.id.time)).getText().toString());

        activity.findViewById(R.id.timeLayout).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Hour 1 and minute 15 are expected to show as 01:15:00, so the hour field appears once
        // the length reaches an hour.
        android.widget.TimePicker picker = dialog.findViewById(R.id.timepicker);
        picker.setHour(1);
        picker.setMinute(15);
        dialog.findViewById(R.id.sure).performClick();
        assertEquals("01:15:00", ((TextView) activity.findViewById(R.id.time)).getText().toString());
    }
}
