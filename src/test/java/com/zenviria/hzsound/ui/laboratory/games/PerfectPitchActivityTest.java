/*
 * Checks that practice mode in the perfect pitch game needs membership. As a non-member, the
 * practice button opens the members dialog. After becoming a member, a freshly opened screen
 * starts practice at question 1.
 */
package com.zenviria.hzsound.ui.laboratory.games;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PerfectPitchActivityTest {

    /**
     * Membership is cleared after each test, so the member state set here does not carry into
     * other tests.
     */
    @After
    public void signOut() {
        MemberTestSupport.leaveMembership();
    }

    /** id 1041: practice mode is for members; a non-member gets the members dialog. */
    @Test
    public void practiceModeIsForMembers() {
        // Starts from a non-member state, whatever an earlier test left.
        MemberTestSupport.leaveMembership();
        ActivityController<PerfectPitchActivity> c = LabTestSupport.open(PerfectPitchActivity.class);
        c.get().findViewById(R.id.btn_practice).performClick();
        MemberTestSupport.assertMembersDialogShown();
        // The first screen is torn down before a second one is opened for the member case.
        c.pause().stop().destroy();

        // Membership is granted before the screen opens, so the new screen sees it.
        MemberTestSupport.makeMember();
        c = LabTestSupport.open(PerfectPitchActivity.class);
        PerfectPitchActivity a = c.get();
        a.findViewById(R.id.btn_practice).performClick();
        // Practice has started when the progress line shows question 1.
        assertEquals(a.getString(R.string.pitch_practice_question, 1),
                ((TextView) a.findViewById(R.id.tv_progress)).getText().toString());
        c.pause().stop().destroy();
    }
}
