/*
 * Checks that MeditationListActivity lists played programs from stored history, newest first.
 * Programs are played by starting them through StartMeditationActivityTest.start and pressing
 * play. tearDown destroys every activity that start() recorded in that class's static list and
 * then clears the list, so sessions from one test do not carry into the next.
 */
package com.zenviria.hzsound.home.meditation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.dao.GreenDaoHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MeditationListActivityTest {

    @Before
    public void setUp() {
    }

    @After
    public void tearDown() {
        // The started list is static and shared with StartMeditationActivityTest, so this class
        // has to close and clear it as well.
        for (ActivityController<StartMeditationActivity> c : StartMeditationActivityTest.started) {
            c.pause().stop().destroy();
        }
        StartMeditationActivityTest.started.clear();
    }

    private static MeditationListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeditationListActivity.class);
        return Robolectric.buildActivity(MeditationListActivity.class, intent).setup().get();
    }

    /** 播放过的程序按最新在前列出；没有记录时只显示空提示。 */
    @Test
    public void listsPlayedProgramsNewestFirst() {
        // Opened before anything is played, so the history is empty and only the empty hint shows.
        MeditationListActivity empty = open();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvEmpty).getVisibility());

        for (String[] p : new String[][]{{"SLEEP", "powernap"}, {"MEDITATION", "unity"}}) {
            // Each play press writes one history row. powernap is played before unity, so unity is
            // the newest row.
            StartMeditationActivityTest.start(p[0], p[1]).get().findViewById(R.id.kaishibofang).performClick();
        }

        // A new activity is opened because the first one read the history before any program was
        // played.
        MeditationListActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.tvEmpty).getVisibility());
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The list is measured and laid out by hand so that getChildAt returns bound rows. 600 x
        // 1200 only needs to be large enough to fit both rows.
        rv.measure(0, 0);
        rv.layout(0, 0, 600, 1200);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("心灵合一", ((TextView) rv.getChildAt(0).findViewById(R.id.tvProgramName)).getText().toString());
        assertEquals("小睡复能", ((TextView) rv.getChildAt(1).findViewById(R.id.tvProgramName)).getText().toString());
        // Playback started but no time passed, so the recorded practice time is zero.
        assertEquals("练习时长 0分0秒", ((TextView) rv.getChildAt(0).findViewById(R.id.tvTotalTime)).getText().toString());
    }
}
