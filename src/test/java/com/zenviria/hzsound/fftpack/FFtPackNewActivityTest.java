/*
 * Tests FFtPackNewActivity's detection button and its WatermelonMaturityDetector. The detector is
 * read from the activity's private field, and its private analyzeFrequencies is called by
 * reflection with a spectrum computed here, so the result text can be checked without the
 * microphone. Another test checks that leaving and returning during detection keeps the detector's
 * isRecording flag true. A third checks the ripeness band edges of getWatermelonRipeness.
 */
package com.zenviria.hzsound.fftpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.zenviria.hzsound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class FFtPackNewActivityTest {

    /** FunctionNavigator id 27：点开始，敲击的频谱里 150 Hz 为主频，判为熟瓜，显示熟瓜可能性 100%。 */
    @Test
    public void knockAt150HzShowsRipe() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFtPackNewActivity.class);
        ActivityController<FFtPackNewActivity> c = Robolectric.buildActivity(FFtPackNewActivity.class, intent).setup();
        FFtPackNewActivity a = c.get();
        Button start = a.findViewById(R.id.new_xigua_jiance_hz_layout_start);
        start.performClick();
        assertEquals("停止检测", start.getText().toString());

        // 敲击录音：150 Hz 衰减正弦，8000 Hz 采样 4096 点，经检测器自己的变换
        int n = 4096;
        // The decay exp(−i/2000) falls to about e^−2 ≈ 0.14 by the last sample. At 8000 Hz over
        // 4096 points, each bin is about 1.95 Hz wide, so 150 Hz sits near bin 77.
        double[] x = new double[n];
        for (int i = 0; i < n; i++) {
            x[i] = Math.exp(-i / 2000.0) * Math.sin(2 * Math.PI * 150 * i / 8000.0);
        }
        // ft works in place, so x now holds the FFTPACK-packed spectrum rather than samples.
        new RealDoubleFFT(n).ft(x);
        WatermelonMaturityDetector detector = ReflectionHelpers.getField(a, "watermelonMaturityDetector");
        // The ClassParameter types must match the private method's declared parameters exactly, or
        // reflection cannot find the method.
        ReflectionHelpers.callInstanceMethod(detector, "analyzeFrequencies",
                ClassParameter.from(double[].class, x), ClassParameter.from(double.class, -20.0),
                ClassParameter.from(float[].class, new float[0]));

        // A main frequency of 150 Hz falls in the 133–160 band, as shown in ripenessBands.
        assertEquals("熟瓜可能性: 100.00%", ((TextView) a.findViewById(R.id.dangqian_hz)).getText().toString());
        start.performClick();
        assertEquals("开始检测", start.getText().toString());
        c.pause().stop().destroy();
    }

    /** 检测中离开再回到界面：检测接着运行，按钮仍是“停止检测”。 */
    @Test
    public void detectionResumesAfterStopAndStart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFtPackNewActivity.class);
        ActivityController<FFtPackNewActivity> c = Robolectric.buildActivity(FFtPackNewActivity.class, intent).setup();
        Button start = c.get().findViewById(R.id.new_xigua_jiance_hz_layout_start);
        start.performClick();
        // A full leave-and-return cycle, with pause and stop followed by start and resume, while
        // detection is running.
        c.pause().stop().start().resume();
        WatermelonMaturityDetector detector = ReflectionHelpers.getField(c.get(), "watermelonMaturityDetector");
        assertTrue(ReflectionHelpers.<Boolean>getField(detector, "isRecording"));
        assertEquals("停止检测", start.getText().toString());
        c.pause().stop().destroy();
    }

    /** 成熟度分档：133 以下过熟，133–160 熟，161–189 适熟，以上生瓜；0 为等待。 */
    @Test
    public void ripenessBands() {
        WatermelonMaturityDetector d = new WatermelonMaturityDetector();
        // Each edge is checked from both sides: 132/133, 160 as the top of the ripe band, and
        // 189/190.
        assertEquals("等待...", d.getWatermelonRipeness(0));
        assertEquals("过熟瓜", d.getWatermelonRipeness(132));
        assertEquals("熟瓜", d.getWatermelonRipeness(133));
        assertEquals("熟瓜", d.getWatermelonRipeness(160));
        assertEquals("适熟瓜", d.getWatermelonRipeness(189));
        assertEquals("生瓜", d.getWatermelonRipeness(190));
    }
}
