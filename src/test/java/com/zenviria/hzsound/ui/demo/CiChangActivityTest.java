/*
 * Registers a shadow magnetic-field sensor with the system SensorManager before setup() runs
 * CiChangActivity's lifecycle callbacks. It then pushes one sensor event to every registered
 * listener and reads the activity's text views.
 */
package com.zenviria.hzsound.ui.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.zenviria.hzsound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CiChangActivityTest {

    /** FunctionNavigator id 30：磁力计 (30, 40, 0) μT → 合成 50.00 μT，三轴各显示一位小数。 */
    @Test
    public void magnetometerReadingShowsFieldStrength() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sm).addSensor(sensor);
        ActivityController<CiChangActivity> c = Robolectric.buildActivity(CiChangActivity.class,
                new Intent(app, CiChangActivity.class)).setup();
        CiChangActivity a = c.get();

        // Only this one event is delivered, so every value checked below comes from it.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{30f, 40f, 0f}).build());

        // The field strength is sqrt(30² + 40² + 0²) = sqrt(2500) = 50, shown with two decimals
        // and the unit.
        assertEquals("50.00 μT", ((TextView) a.findViewById(R.id.tv_phone_ut_num)).getText().toString());
        // Each axis value is shown with one decimal and no unit, so 30 reads "30.0".
        assertEquals("30.0", ((TextView) a.findViewById(R.id.tv_axis_x)).getText().toString());
        assertEquals("40.0", ((TextView) a.findViewById(R.id.tv_axis_y)).getText().toString());
        // Pause, stop and destroy run in the same order Android uses, so the activity's teardown
        // callbacks run before the test ends.
        c.pause().stop().destroy();
    }
}
