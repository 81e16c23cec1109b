package com.zenviria.hzsound.ui.laboratory.analyzer.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

/** Feedback (howl) detector (1037). */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class FeedbackDetectorActivityTest {

    private ActivityController<FeedbackDetectorActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        ShadowAudioRecord.clearSource();
        MemberTestSupport.leaveMembership();
    }

    private static String text(FeedbackDetectorActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * id 1037: a tone that rises out of silence and stays (on FFT bin 46, 990.5 Hz) is listed as a
     * howl at 991 Hz and is the peak shown; the sweep test asks to join.
     */
    @Test
    public void steadyToneIsFlaggedAsFeedback() {
        LabTestSupport.grantMicrophone();
        LabTestSupport.microphoneHears(46 * 44100 / 2048.0, 44100);
        controller = LabTestSupport.open(FeedbackDetectorActivity.class);
        FeedbackDetectorActivity a = controller.get();
        a.findViewById(R.id.btn_start).performClick();
        RecyclerView points = a.findViewById(R.id.rv_feedback_points);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) points.getAdapter();
        for (int i = 0; i < 5 && adapter.getItemCount() == 0; i++) {
            LabTestSupport.waitFor(() -> adapter.getItemCount() > 0);
        }
        assertTrue(adapter.getItemCount() > 0);
        // the list sits below the fold of the generated layout: bind its first row as it would show
        RecyclerView.ViewHolder row = adapter.createViewHolder(points, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("991 Hz", ((TextView) row.itemView.findViewById(R.id.tv_frequency)).getText().toString());
        assertEquals("峰值: 991 Hz", text(a, R.id.tv_peak_freq));
        a.findViewById(R.id.btn_start).performClick();

        a.findViewById(R.id.btn_sweep).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }
}
