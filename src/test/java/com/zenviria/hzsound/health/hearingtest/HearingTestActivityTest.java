/*
 * Tests HearingTestActivity, opened through LabTestSupport, and HearingTestEngine on its own. The
 * non-member test checks that quick screening is forced, then presses "heard" until the flipper
 * leaves the test page, and reads the saved result back from HearingHistoryStorage. The member
 * test reverses makeMember in a finally block so membership does not leak into other tests. The
 * engine tests trace the level staircase step by step.
 */
package com.zenviria.hzsound.health.hearingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenviria.hzsound.ui.membership.MemberTestSupport;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HearingTestActivityTest {

    @Test
    public void nonMemberRunsQuickScreeningAndResultIsSaved() {
        HearingTestActivity a = LabTestSupport.open(HearingTestActivity.class).get();
        CheckBox quick = a.findViewById(R.id.hearing_cb_quick);
        assertTrue(quick.isChecked());
        assertFalse(quick.isEnabled());

        a.findViewById(R.id.hearing_btn_start).performClick();
        ViewFlipper flipper = a.findViewById(R.id.hearing_view_flipper);
        assertEquals(1, flipper.getDisplayedChild());
        // 每次都听到：30 → 20 → 10 → 0 → -10 dB，最小音量处听到即为听阈；双耳 × 4 个频率
        for (int i = 0; i < 60 && flipper.getDisplayedChild() == 1; i++) {
            // Each press comes one second after the previous one on Robolectric's clock. idle()
            // then runs whatever the click posted.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            a.findViewById(R.id.hearing_btn_heard).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, flipper.getDisplayedChild());
        assertEquals(a.getString(R.string.hearing_quick_pass),
                ((TextView) a.findViewById(R.id.hearing_tv_quick_grade)).getText().toString());

        List<HearingResult> saved = HearingHistoryStorage.loadAllNewestFirst(a);
        assertEquals(1, saved.size());
        // Keys are Float frequencies, so the lookup must use 1000f; an Integer 1000 would never
        // equal a Float key.
        assertEquals(Integer.valueOf(-10), saved.get(0).leftEarResults.get(1000f));
        assertEquals(4, saved.get(0).rightEarResults.size());
    }

    /** 测试中短暂离开再回来：纯音重新响起。 */
    @Test
    public void toneResumesAfterLeavingDuringTest() {
        ActivityController<HearingTestActivity> c = LabTestSupport.open(HearingTestActivity.class);
        c.get().findViewById(R.id.hearing_btn_start).performClick();
        c.pause().stop().start().resume();
        // Reads the private player field, then its track field, and checks that the resumed
        // activity is playing again.
        AudioTrack track = ReflectionHelpers.getField(ReflectionHelpers.getField(c.get(), "player"), "track");
        assertTrue(track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
        c.pause().stop().destroy();
    }

    @Test
    public void memberMayChooseFullTest() {
        MemberTestSupport.makeMember();
        try {
            HearingTestActivity a = LabTestSupport.open(HearingTestActivity.class).get();
            assertTrue(((CheckBox) a.findViewById(R.id.hearing_cb_quick)).isEnabled());
        } finally {
            MemberTestSupport.leaveMembership();
        }
    }

    @Test
    public void engineFindsThresholdOnSecondAscendingHit() {
        HearingTestEngine e = new HearingTestEngine(false);
        assertEquals(HearingTestEngine.StepResult.CONTINUE, e.onHeard());      // 40 → 30
        assertEquals(HearingTestEngine.StepResult.CONTINUE, e.onNotHeard());   // 30 → 35
        assertEquals(HearingTestEngine.StepResult.CONTINUE, e.onHeard());      // 35 第 1 次 → 25
        assertEquals(HearingTestEngine.StepResult.CONTINUE, e.onNotHeard());   // 25 → 30
        assertEquals(HearingTestEngine.StepResult.CONTINUE, e.onNotHeard());   // 30 → 35
        assertEquals(HearingTestEngine.StepResult.THRESHOLD_FOUND, e.onHeard()); // 35 第 2 次
        assertEquals(Integer.valueOf(35), e.getThresholdDbHl());
    }

    @Test
    public void engineGivesUpAtMaximumVolume() {
        HearingTestEngine e = new HearingTestEngine(true);
        HearingTestEngine.StepResult r = HearingTestEngine.StepResult.CONTINUE;
        // The 20-step cap turns a staircase that never ends into a failed assertion rather than an
        // endless loop.
        for (int i = 0; i < 20 && r == HearingTestEngine.StepResult.CONTINUE; i++) {
            r = e.onNotHeard();
        }
        assertEquals(HearingTestEngine.StepResult.MAX_VOLUME_REACHED, r);
        // Giving up at maximum volume leaves no threshold recorded.
        assertEquals(null, e.getThresholdDbHl());
    }
}
