/*
 * Robolectric tests of the tinnitus match wizard. Each test first confirms the disclaimer dialog
 * shown on open. It then moves between steps with btn_next and btn_prev and taps buttons found by
 * their text on the current step page. It saves on step 4 and reads the record back from
 * TinnitusHistoryManager. The saved frequency must follow the last change, even after going back.
 */
package com.zenviria.hzsound.ui.membership.tinnitus;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TinnitusMatchActivityTest {

    @Test
    public void wizardSavesMatchedFrequencyToHistory() {
        TinnitusMatchActivity a = LabTestSupport.open(TinnitusMatchActivity.class).get();
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        // The disclaimer must be confirmed first; right after opening it is the latest dialog.
        disclaimer.findViewById(R.id.btn_confirm).performClick();

        a.findViewById(R.id.btn_next).performClick();           // 第 2 步：频率
        // +100 on the frequency step moves 4000 Hz to the expected 4100 Hz.
        clickButton(a, "+100");
        a.findViewById(R.id.btn_next).performClick();           // 第 3 步
        a.findViewById(R.id.btn_next).performClick();           // 第 4 步
        clickButton(a, a.getString(R.string.tinnitus_save));

        List<TinnitusRecord> all = new TinnitusHistoryManager(a).getAll();
        assertEquals(1, all.size());
        assertEquals(4100f, all.get(0).matchedFrequency, 0.01f);
        // Ear 2 is saved although no ear was chosen on this walk.
        assertEquals(2, all.get(0).ear);
    }

    /** Going back from step 4 and changing the frequency saves the new one, not the first result. */
    @Test
    public void resultFollowsFrequencyChangedAfterGoingBack() {
        TinnitusMatchActivity a = LabTestSupport.open(TinnitusMatchActivity.class).get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Three next taps from step 1 reach step 4 with the frequency untouched.
        for (int i = 0; i < 3; i++) a.findViewById(R.id.btn_next).performClick();  // 第 4 步：4000 Hz
        a.findViewById(R.id.btn_prev).performClick();
        a.findViewById(R.id.btn_prev).performClick();           // 回到第 2 步
        // -100 from 4000 gives the 3900 Hz that must be saved.
        clickButton(a, "-100");
        a.findViewById(R.id.btn_next).performClick();
        a.findViewById(R.id.btn_next).performClick();           // 第 4 步
        clickButton(a, a.getString(R.string.tinnitus_save));

        assertEquals(3900f, new TinnitusHistoryManager(a).getAll().get(0).matchedFrequency, 0.01f);
    }

    private static void clickButton(TinnitusMatchActivity a, String text) {
        // Only the first child of container_steps, the page of the current step, is searched.
        ViewGroup page = (ViewGroup) ((ViewGroup) a.findViewById(R.id.container_steps)).getChildAt(0);
        if (!find(page, text)) throw new AssertionError("no button " + text);
    }

    private static boolean find(ViewGroup g, String text) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            // contentEquals compares the label's characters whatever CharSequence type getText
            // returns. The first match found depth-first is clicked, and the search stops.
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                v.performClick();
                return true;
            }
            if (v instanceof ViewGroup && find((ViewGroup) v, text)) return true;
        }
        return false;
    }
}
