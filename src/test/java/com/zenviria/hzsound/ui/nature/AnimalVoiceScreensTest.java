/*
 * Checks the grid screens that play animal call clips. A before-hook makes every MediaPlayer
 * report a 3000 ms clip and records each player as it is created, so tests can inspect players in
 * creation order. Tests open a screen, lay out its RecyclerView to reach item views, click cells
 * or the shuffle button and advance the main looper. They then compare the toolbar title, each
 * player's state and the visibility of a cell's eq_view indicator.
 */
package com.zenviria.hzsound.ui.nature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AnimalVoiceScreensTest {

    /**
     * Filled by the create listener in creation order, so index 0 is the first clip played in a
     * test; JUnit makes a new test instance, and so a new list, for each test method.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void fakeClips() {
        // Every clip reports 3000 ms, short enough that idling the looper for four seconds lets a
        // clip reach its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private static <T extends AppCompatActivity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type))
                .setup().get();
    }

    /**
     * Measures and lays out the grid at 1080 by 6000 px so view holders exist for the positions
     * asked for; findViewHolderForAdapterPosition returns null for an item that has no bound
     * holder. Called before each lookup so the view reflects the adapter's latest binding.
     */
    private static View cell(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 6000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(AppCompatActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    /** Birds (id 2): 11 calls; a tap plays the call once and names it in the toolbar; a second tap stops it. */
    @Test
    public void birdTapPlaysCallOnceAndTapAgainStops() {
        BirdActivity activity = open(BirdActivity.class);
        assertEquals("鸟的叫声", title(activity));
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(11, grid.getAdapter().getItemCount());

        cell(grid, 0).performClick();
        // Advances the main looper by 60 ms so work posted by the click runs before the title and
        // player are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals("八哥叫声", title(activity));
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());
        assertFalse(player.isLooping());
        assertEquals(View.VISIBLE, cell(grid, 0).findViewById(R.id.eq_view).getVisibility());

        cell(grid, 0).performClick();
        // A second tap on the playing cell releases the player, which leaves it in END rather than
        // paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(View.GONE, cell(grid, 0).findViewById(R.id.eq_view).getVisibility());
    }

    /** Shuffle plays one of the calls; the end of the clip stops its animation. */
    @Test
    public void shufflePlaysARandomCall() {
        BirdActivity activity = open(BirdActivity.class);
        activity.findViewById(R.id.shuffle_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals(1, players.size());
        // the scroll to a far call may move Robolectric's clock past the 3 s clip
        assertTrue(EnumSet.of(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED)
                .contains(shadowOf(players.get(0)).getState()));
        assertFalse("鸟的叫声".equals(title(activity)));

        // Four seconds passes the 3000 ms clip length, so completion has fired and each of the 11
        // cells must hide its indicator.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < 11; i++) {
            assertEquals(View.GONE, cell(grid, i).findViewById(R.id.eq_view).getVisibility());
        }
    }

    /** Farm animals (id 3): 7 calls; tapping one plays it and shows its name, tapping another switches. */
    @Test
    public void farmAnimalTapSwitchesCall() {
        XunmuActivity activity = open(XunmuActivity.class);
        assertEquals("牧畜声音", title(activity));
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(7, grid.getAdapter().getItemCount());

        cell(grid, 1).performClick();
        cell(grid, 6).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals("鸭子叫声", title(activity));
        // The player started for cell 1 is released once cell 6 is tapped, and the second recorded
        // player is the one playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertTrue(players.get(1).isPlaying());
    }
}
