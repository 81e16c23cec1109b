/*
 * Robolectric tests of the world-clock list: one adds a clock through the time-zone search screen
 * and then deletes it, the other loads a clock saved beforehand. Entries travel through
 * StoreDataManager's file store: TimeZoneActivity writes to it on a row tap and WorldClockActivity
 * reads it back, so the clock screen is paused and resumed to pick up a new entry. Deleting goes
 * through a dialog and empties the same store. row() forces a measure and layout pass so a
 * RecyclerView binds its rows before they are looked up.
 */
package com.zenviria.hzsound.ui.other.world_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.constants.TimeZoneEntry;
import com.zenviria.hzsound.utils.StoreDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WorldClockActivityTest {

    /**
     * Activities built with setup() alone are not laid out, and findViewByPosition returns only
     * views the layout manager has attached, so this pass at a fixed 480 × 2000 px makes the first
     * rows exist.
     */
    private static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    @Test
    public void addClockThroughTimeZoneListThenDeleteIt() throws Exception {
        // FunctionNavigator id 2001
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WorldClockActivity.class);
        intent.putExtra("unitDataBean", 2001);
        intent.putExtra("unitDataBeanTitle", "世界时钟");
        ActivityController<WorldClockActivity> clock = Robolectric.buildActivity(WorldClockActivity.class, intent).setup();
        WorldClockActivity a = clock.get();
        // With no saved clocks the start button is the visible empty state.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnStart).getVisibility());

        a.findViewById(R.id.btnTimeZone).performClick();
        // getNextStartedActivity only records the intent, so TimeZoneActivity is built by hand
        // from it.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TimeZoneActivity.class.getName(), next.getComponent().getClassName());

        TimeZoneActivity tz = Robolectric.buildActivity(TimeZoneActivity.class, next).setup().get();
        ((EditText) tz.findViewById(R.id.mEditText)).setText("shanghai");
        RecyclerView list = tz.findViewById(R.id.mRecyclerView);
        // Typing the filter text must narrow the zone list to a single entry; the count is read
        // with no looper idle.
        assertEquals(1, list.getAdapter().getItemCount());
        View shanghai = row(list, 0);
        assertEquals("Asia/Shanghai", ((TextView) shanghai.findViewById(R.id.name)).getText().toString());
        // Tapping the row must save the zone to the store and finish the picker.
        shanghai.performClick();
        assertTrue(tz.isFinishing());
        assertEquals("Asia/Shanghai", StoreDataManager.getInstance().loadTimeZoneEntryFromFile().get(0).getName());

        // Pausing and resuming stands for returning from the picker; the new entry is read from
        // the store during that cycle.
        clock.pause().resume();
        RecyclerView clocks = a.findViewById(R.id.mRecyclerView);
        assertEquals(View.VISIBLE, clocks.getVisibility());
        View item = row(clocks, 0);
        // The row label is the part of the zone id after the slash, followed by its GMT offset.
        assertEquals("Shanghai (GMT + 08:00)", ((TextView) item.findViewById(R.id.name)).getText().toString());

        item.performClick();
        // Tapping a clock opens a dialog whose delete view removes it; idle() then runs posted UI
        // work so the empty state can come back.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnStart).getVisibility());
        assertTrue(StoreDataManager.getInstance().loadTimeZoneEntryFromFile().isEmpty());
    }

    /** A clock saved with a picture id this build lacks still shows and can be deleted. */
    @Test
    public void clockWithMissingPictureShowsAndDeletes() throws Exception {
        ArrayList<TimeZoneEntry> saved = new ArrayList<>();
        saved.add(new TimeZoneEntry("Asia/Tokyo", 0x7f7f0001));
        // The entry is written before the activity is built, so the list already holds it at
        // launch.
        StoreDataManager.getInstance().saveTimeZoneEntryToFile(ApplicationProvider.getApplicationContext(), saved);
        WorldClockActivity a = Robolectric.buildActivity(WorldClockActivity.class).setup().get();
        View item = row(a.findViewById(R.id.mRecyclerView), 0);
        assertEquals("Tokyo (GMT + 09:00)", ((TextView) item.findViewById(R.id.name)).getText().toString());

        item.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        // Only the store is checked here, so no looper idle is needed after the delete.
        assertTrue(StoreDataManager.getInstance().loadTimeZoneEntryFromFile().isEmpty());
    }
}
