/*
 * Records a tone into slot A and slot B through the shared record helper and runs the comparison.
 * It then re-records B two octaves up and compares again. analyze returns the overall percent once
 * the result panel shows.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.similarity;

import static com.zenviria.hzsound.ui.laboratory.LabScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabScreens;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sound similarity (1036). */
@RunWith(RobolectricTestRunner.class)
public class SimilarityActivityTest {

    @Rule
    public final LabScreens screens = new LabScreens();

    /** Records about a second while the microphone hears hz: record, pause, stop. */
    private static void record(SimilarityActivity a, double hz, int recordId, int stopId, int statusId) {
        LabTestSupport.microphoneHears(hz, 44100);
        a.findViewById(recordId).performClick();
        // A condition that never holds makes waitFor run to its limit, and that limit sets how
        // long the clip records.
        LabTestSupport.waitFor(() -> false);
        a.findViewById(recordId).performClick();
        // stopId is passed the slot's re-record button id, and the slot's status must then read
        // ready.
        a.findViewById(stopId).performClick();
        assertTrue(LabTestSupport.waitFor(() -> "已就绪".equals(text(a, statusId))));
    }

    private static int analyze(SimilarityActivity a) {
        a.findViewById(R.id.btn_action).performClick();
        // Allows up to ten waits for the result panel, since one wait may end before the
        // comparison finishes.
        for (int i = 0; i < 10 && a.findViewById(R.id.panel_result).getVisibility() != View.VISIBLE; i++) {
            LabTestSupport.waitFor(() -> a.findViewById(R.id.panel_result).getVisibility() == View.VISIBLE);
        }
        return Integer.parseInt(text(a, R.id.tv_overall_percent).replace("%", ""));
    }

    /**
     * id 1036: the same note twice is judged far more alike than a note and one two octaves up;
     * a non-member sees two dimensions, and saving asks to join.
     */
    @Test
    public void twoRecordingsAreCompared() {
        LabTestSupport.grantMicrophone();
        SimilarityActivity a = screens.open(SimilarityActivity.class).get();
        record(a, 440, R.id.btn_record_a, R.id.btn_rerecord_a, R.id.tv_status_a);
        record(a, 440, R.id.btn_record_b, R.id.btn_rerecord_b, R.id.tv_status_b);
        int same = analyze(a);
        // Two dimension rows are what a non-member sees.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.ll_dimensions)).getChildCount());

        // Slot B is re-recorded while A keeps its 440 Hz clip.
        a.findViewById(R.id.btn_rerecord_b).performClick();
        record(a, 1760, R.id.btn_record_b, R.id.btn_rerecord_b, R.id.tv_status_b);
        int other = analyze(a);
        // 1760 Hz is 440 × 4. The matching pair must score at least 80 and the mismatch more than
        // 20 points lower, e.g. 92 and then under 72.
        assertTrue(same + "% vs " + other + "%", same >= 80 && other < same - 20);

        a.findViewById(R.id.btn_save).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }
}
