/*
 * Exercises the frequency screen. Preset chips in presetContainer set the frequency and the range
 * label, and the minus button lowers the frequency down to a floor. The private fields
 * waveGenerator and frequency and the method applyFrequency are reached by reflection, so renaming
 * any of them breaks these tests. The range labels checked are 可听声 at start, 超声波 at 22000 Hz and
 * 次声波 at 1 Hz.
 */
package com.zenviria.hzsound.ui.what_hz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChaoPinHZActivityTest {

    /** FunctionNavigator id 20 启动；点预设“驱狗”→ 22000Hz，超声波。 */
    @Test
    public void presetChipSetsUltrasoundFrequency() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChaoPinHZActivity.class);
        ActivityController<ChaoPinHZActivity> c = Robolectric.buildActivity(ChaoPinHZActivity.class, intent).setup();
        ChaoPinHZActivity a = c.get();
        TextView range = a.findViewById(R.id.tvFreqRange);
        assertEquals("可听声", range.getText().toString());

        LinearLayout presets = a.findViewById(R.id.presetContainer);
        // The first preset chip is expected to set 22000 Hz on both the generator and the label.
        presets.getChildAt(0).performClick();

        assertEquals("超声波", range.getText().toString());
        WaveFormGenerator gen = ReflectionHelpers.getField(a, "waveGenerator");
        assertEquals(22000, gen.getFrequency());
        // After the checks, this test runs the activity through pause, stop and destroy; it is the
        // only test here that does so.
        c.pause().stop().destroy();
    }

    /** 点预设“驱蚊”后这枚预设保持选中，频率 15000Hz。 */
    @Test
    public void tappedPresetStaysSelected() {
        ChaoPinHZActivity a = Robolectric.buildActivity(ChaoPinHZActivity.class).setup().get();
        LinearLayout presets = a.findViewById(R.id.presetContainer);
        // The second chip is expected to give 15000 Hz and to stay selected after the click.
        presets.getChildAt(1).performClick();

        assertTrue(presets.getChildAt(1).isSelected());
        assertEquals(15000, (int) ReflectionHelpers.getField(a, "frequency"));
    }

    /** 减号按钮不会把频率降到1Hz以下；1Hz属于次声波。 */
    @Test
    public void reduceStopsAtOneHzInfrasound() {
        ChaoPinHZActivity a = Robolectric.buildActivity(ChaoPinHZActivity.class).setup().get();
        // Putting both the frequency field and the seek bar at 2 sets up the floor check. With a
        // step of one, two presses from 2 would reach 0, yet the assertion expects the frequency
        // to hold at 1.
        ReflectionHelpers.callInstanceMethod(a, "applyFrequency",
                ReflectionHelpers.ClassParameter.from(int.class, 2));
        ((com.zenviria.hzsound.view.seekbar.IndicatorSeekBar) a.findViewById(R.id.indicatorSeekBar)).setProgress(2);
        a.findViewById(R.id.indicatorSeekBarReduce).performClick();
        a.findViewById(R.id.indicatorSeekBarReduce).performClick();
        assertEquals(1, (int) ReflectionHelpers.getField(a, "frequency"));
        assertEquals("次声波", ((TextView) a.findViewById(R.id.tvFreqRange)).getText().toString());
    }
}
