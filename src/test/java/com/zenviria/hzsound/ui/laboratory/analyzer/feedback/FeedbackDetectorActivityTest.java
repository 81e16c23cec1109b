package com.zenviria.hzsound.ui.laboratory.analyzer.feedback;

import static com.zenviria.hzsound.ui.laboratory.LabScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabScreens;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Feedback (howl) detector (1037). */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class FeedbackDetectorActivityTest {

    @Rule
    public final LabScreens screens = new LabScreens();

    /**
     * id 1037: a 1 kHz note that rises out of silence and stays, its overtones rising with it, is
     * listed as a howl that has risen for a fraction of a second; its FFT bin (46, 990.5 Hz) is the
     * peak shown; the sweep test asks to join; a member's saved session keeps the peak's frequency
     * and level.
     */
    @Test
    public void steadyToneIsFlaggedAsFeedback() {
        LabTestSupport.grantMicrophone();
        LabTestSupport.microphoneHears(1000, 44100);
        FeedbackDetectorActivity a = screens.open(FeedbackDetectorActivity.class).get();
        a.findViewById(R.id.btn_start).performClick();
        RecyclerView points = a.findViewById(R.id.rv_feedback_points);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) points.getAdapter();
        assertTrue(LabTestSupport.soon(() -> adapter.getItemCount() > 0));
        // the list sits below the fold of the generated layout: bind its first row as it would show
        RecyclerView.ViewHolder row = adapter.createViewHolder(points, 0);
        adapter.bindViewHolder(row, 0);
        // the bins beside it (969 Hz, 1012 Hz) rise with it and are listed too
        assertTrue(((TextView) row.itemView.findViewById(R.id.tv_frequency)).getText().toString().matches("(969|991) Hz"));
        String duration = ((TextView) row.itemView.findViewById(R.id.tv_duration)).getText().toString();
        assertTrue(duration, duration.matches("\\d{2,3} ms"));
        assertEquals("峰值: 991 Hz", text(a, R.id.tv_peak_freq));
        a.findViewById(R.id.btn_start).performClick();

        a.findViewById(R.id.btn_sweep).performClick();
        MemberTestSupport.assertMembersDialogShown();

        MemberTestSupport.makeMember();
        a.findViewById(R.id.btn_save).performClick();
        FeedbackSession saved = new FeedbackReportHelper(a).loadSessions().get(0);
        assertEquals(990.5, saved.getPeakFrequency(), 0.1);
        double loudest = saved.getPoints().stream().mapToDouble(FeedbackPoint::getIntensityDb).max().getAsDouble();
        assertEquals(loudest, saved.getPeakIntensity(), 0.001);
    }
}
