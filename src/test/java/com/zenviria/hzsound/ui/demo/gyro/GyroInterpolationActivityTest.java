/*
 * Runs GyroInterpolationActivity against a shadow gyroscope. Export is first tried with nothing
 * collected; three samples are then sent after one click on btnStartStop, and a second export
 * writes a gyro_*.csv into the app's external files directory. The file's rows are read back to
 * check the raw samples and the midpoints interpolated between neighbouring samples.
 */
package com.zenviria.hzsound.ui.demo.gyro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.zenviria.hzsound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GyroInterpolationActivityTest {

    /** FunctionNavigator id 56：采集 3 个陀螺仪样本，导出 CSV：插值点为相邻样本中点，共 5 行。 */
    @Test
    public void collectAndExportCsv() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(sm).addSensor(gyro);
        ActivityController<GyroInterpolationActivity> c = Robolectric.buildActivity(GyroInterpolationActivity.class,
                new Intent(app, GyroInterpolationActivity.class)).setup();
        GyroInterpolationActivity a = c.get();

        a.findViewById(R.id.ivExport).performClick();
        // With no samples, export only shows this toast. The later check that exactly one
        // gyro_*.csv exists would fail if this attempt had written a file.
        assertEquals("没有可导出的数据", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.btnStartStop).performClick();
        for (int i = 0; i < 3; i++) {
            // For i = 0, 1, 2 the samples have x = 1, 3, 5, y = 0 and z = -1, with timestamps 0, 5
            // ms and 10 ms given in nanoseconds.
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyro)
                    .setValues(new float[]{1 + 2 * i, 0, -1}).setTimestamp(i * 5_000_000L).build());
        }
        a.findViewById(R.id.ivExport).performClick();

        File[] files = app.getExternalFilesDir(null).listFiles((d, n) -> n.startsWith("gyro_") && n.endsWith(".csv"));
        assertEquals(1, files.length);
        List<String> lines = Files.readAllLines(files[0].toPath());
        assertEquals(6, lines.size());
        // In row 1 the last three values are the interpolated series, where x = 2 is the midpoint
        // of 1 and 3. The first three equal sample 1.
        assertEquals("1,3.000000,0.000000,-1.000000,2.000000,0.000000,-1.000000", lines.get(2));
        // Row 4 has zeros in the first group because there are only three raw samples. The
        // interpolated x reaches 5, the last sample.
        assertEquals("4,0.000000,0.000000,0.000000,5.000000,0.000000,-1.000000", lines.get(5));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已导出到 "));
        c.pause().stop().destroy();
    }
}
