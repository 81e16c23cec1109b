/*
 * Robolectric tests of BabySleepActivity's sound cards, now-playing bar, sleep timer and filter
 * chips. fakeClips gives every MediaPlayer a 60 s clip with no preparation delay and records each
 * created player in players, so a test can inspect the player a card tap created. card() lays the
 * RecyclerView out at a fixed size so view holders exist for the requested adapter positions. The
 * list holds two leading rows, the second carrying the filter chips, followed by the sound cards.
 */
package com.zenviria.hzsound.ui.baby_sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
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
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BabySleepActivityTest {

    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void fakeClips() {
        // MediaInfo(60_000, 0) is a 60,000 ms clip with a preparation delay of 0, so playback can
        // start without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Every created player is captured in order, so the last one in the list is the newest.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private BabySleepActivity open() {
        // FunctionNavigator id 10
        return Robolectric.buildActivity(BabySleepActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BabySleepActivity.class)).setup().get();
    }

    private static View card(RecyclerView list, int adapterPosition) {
        // An exact 1080 x 6000 size gives enough height to bind the rows being looked up;
        // otherwise findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    /** Tapping a card loops its clip at the bar's volume and fills the now-playing bar; the 15-min timer stops it. */
    @Test
    public void cardPlaysLoopAndTimerStopsIt() {
        BabySleepActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Adapter position 2 is the first card after the two leading rows.
        card(list, 2).findViewById(R.id.startMusic).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The newest player is the one this tap created.
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // The bar starts at a volume that sets the player to 0.8.
        assertEquals(0.8f, shadowOf(player).getLeftVolume(), 1e-4f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nowPlayingBar).getVisibility());
        assertEquals("营火", ((TextView) activity.findViewById(R.id.npName)).getText().toString());

        SeekBar volume = activity.findViewById(R.id.npVolume);
        // Progress 30 gives a player volume of 0.3, so the player volume is progress / 100.
        volume.setProgress(30);
        assertEquals(0.3f, shadowOf(player).getLeftVolume(), 1e-4f);

        // The 15-minute timer shows its full remaining time as soon as it is picked.
        activity.findViewById(R.id.timer15).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView timerText = activity.findViewById(R.id.npTimerText);
        assertEquals("剩余 15:00", timerText.getText().toString());
        // One second past 15 minutes lets the final tick run. The player is then released (state
        // END), the bar is hidden and the timer choice returns to off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15).plusSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.nowPlayingBar).getVisibility());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(activity.findViewById(R.id.timerOff).isSelected());
    }

    /** The filter chips keep only the cards of their tag: 白噪音 3, 助眠 4, 自然 2. */
    @Test
    public void filterChipsKeepMatchingSounds() {
        BabySleepActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        LinearLayout chips = card(list, 1).findViewById(R.id.filterChipContainer);
        assertEquals(2 + 9, list.getAdapter().getItemCount());
        // Expected card counts per chip, in order: all 9 sounds, then the three tags. The two
        // leading rows stay in every case.
        int[] expected = {9, 3, 4, 2};
        for (int i = 0; i < expected.length; i++) {
            // The chip container is read again on each pass, so each click goes to the views of
            // the currently bound header row.
            chips = card(list, 1).findViewById(R.id.filterChipContainer);
            chips.getChildAt(i).performClick();
            assertEquals(((TextView) chips.getChildAt(i)).getText().toString(),
                    2 + expected[i], list.getAdapter().getItemCount());
        }
        // Filtering alone leaves every player stopped.
        assertFalse(players.stream().anyMatch(MediaPlayer::isPlaying));
    }
}
