/*
 * Checks the resonance hunter screen's frequency control. The tests use the fine step buttons, a
 * typed value in the frequency dialog, the play and stop label, parsing of the prefilled value
 * under a comma-decimal locale, and the 1 Hz floor of the step buttons. Each test builds its own
 * activity, and tearDown destroys it.
 */
package com.zenviria.hzsound.ui.laboratory.resonance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenviria.hzsound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ResonanceHunterActivityTest {

    /**
     * Kept so tearDown can destroy the activity each test built.
     */
    private ActivityController<ResonanceHunterActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** FunctionNavigator id 55: fine steps, typed frequency, and play/stop of the tone. */
    @Test
    public void tuneTypeAndPlay() {
        controller = Robolectric.buildActivity(ResonanceHunterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResonanceHunterActivity.class)).setup();
        ResonanceHunterActivity activity = controller.get();
        TextView tvFrequency = activity.findViewById(R.id.tv_frequency);
        // The screen opens at 440.0 Hz.
        assertEquals("440.0 Hz", tvFrequency.getText().toString());

        activity.findViewById(R.id.btn_plus_10).performClick();
        activity.findViewById(R.id.btn_plus_1).performClick();
        activity.findViewById(R.id.btn_minus_01).performClick();
        // 440 + 10 + 1 − 0.1 = 450.9 Hz.
        assertEquals("450.9 Hz", tvFrequency.getText().toString());

        // Tapping the frequency text opens the dialog for typing a value.
        tvFrequency.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_frequency)).setText("528");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("528.0 Hz", tvFrequency.getText().toString());

        Button play = activity.findViewById(R.id.btn_play);
        // Play switches the label to the stop text, and a second tap switches it back.
        play.performClick();
        assertEquals("停止共振", play.getText().toString());
        play.performClick();
        assertEquals("开始共振", play.getText().toString());
    }

    /** With a comma decimal separator, confirming the prefilled value keeps the frequency. */
    @Test
    public void prefilledValueConfirmsInGermanLocale() {
        // The default locale is global to the JVM, so it is saved here and restored in the finally
        // block.
        Locale before = Locale.getDefault();
        // Germany's locale uses a comma as the decimal separator, so the prefilled text is 440,0.
        Locale.setDefault(Locale.GERMANY);
        try {
            controller = Robolectric.buildActivity(ResonanceHunterActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ResonanceHunterActivity.class)).setup();
            TextView tvFrequency = controller.get().findViewById(R.id.tv_frequency);
            tvFrequency.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Confirms the prefilled text unchanged, which must parse back under the same locale.
            dialog.findViewById(R.id.btn_confirm).performClick();
            // No toast means the value was not rejected.
            assertNull(ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isShowing());
            // The display keeps the locale's comma, and the frequency is still 440.
            assertEquals("440,0 Hz", tvFrequency.getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    /** The step buttons never go below 1 Hz. */
    @Test
    public void stepsStopAtOneHertz() {
        controller = Robolectric.buildActivity(ResonanceHunterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResonanceHunterActivity.class)).setup();
        ResonanceHunterActivity activity = controller.get();
        // From 440, 44 taps of −10 reach 0, and the 45th would reach −10; the value must stop at 1
        // Hz instead.
        for (int i = 0; i < 45; i++) activity.findViewById(R.id.btn_minus_10).performClick();
        assertEquals("1.0 Hz", ((TextView) activity.findViewById(R.id.tv_frequency)).getText().toString());
        // The wave view must still be present at the lowest frequency.
        assertTrue(activity.findViewById(R.id.wave_view) != null);
    }
}
