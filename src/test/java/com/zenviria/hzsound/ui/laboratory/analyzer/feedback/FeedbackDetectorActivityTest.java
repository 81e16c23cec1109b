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
     * id 1037: a tone that rises out of silence and stays (on FFT bin 46, 990.5 Hz) is listed as a
     * howl at 991 Hz and is the peak shown; the sweep test asks to join.
     */
    @Test
    public void steadyToneIsFlaggedAsFeedback() {
        LabTestSupport.grantMicrophone();
        LabTestSupport.microphoneHears(46 * 44100 / 2048.0, 44100);
        FeedbackDetectorActivity a = screens.open(FeedbackDetectorActivity.class).get();
        a.findViewById(R.id.btn_start).performClick();
        RecyclerView points = a.findViewById(R.id.rv_feedback_points);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) points.getAdapter();
        assertTrue(LabTestSupport.soon(() -> adapter.getItemCount() > 0));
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
