/*
 * Shows ambient light from the default light sensor. The first value of each event is read as lux,
 * sorted into one of four level strings, and shown as "N lux  level" in one label. A bundled HTML
 * page in the WebView lists typical levels. The listener runs only between onResume and onPause;
 * without a sensor the label shows a no-sensor message and nothing is registered.
 */
package com.zenviria.hzsound.ui.other;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.databinding.GuangxainqiangduLayoutBinding;

import java.util.Locale;

/**
 * 光线强度计：读取光线传感器的照度（lux），下方网页说明常见场所的照度
 */
public class LightActivity extends BaseActivity implements SensorEventListener {
    private GuangxainqiangduLayoutBinding binding;
    private SensorManager sensorManager;
    private Sensor light;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GuangxainqiangduLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();
        setToolbarHomeNavigation(true);
        setToolbarTitle(getIntent().getStringExtra("unitDataBeanTitle"));

        binding.webview.loadUrl("file:///android_asset/guangxian_shuoming.html");
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        light = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // The label says it is waiting until the first reading replaces it.
        binding.colorPrimary.setText(light == null ? R.string.no_light_sensor : R.string.light_waiting);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (light != null) {
            sensorManager.registerListener(this, light, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float lux = event.values[0];
        int level;
        // The buckets are half-open: below 10 is dark, 10 up to 300 dim, 300 up to 1000 bright,
        // 1000 and above strong; 300 lux counts as bright.
        if (lux < 10) {
            level = R.string.light_dark;
        } else if (lux < 300) {
            level = R.string.light_dim;
        } else if (lux < 1000) {
            level = R.string.light_bright;
        } else {
            level = R.string.light_strong;
        }
        // %.0f rounds only the shown number, so 299.6 lux displays as 300 while still classed as
        // dim.
        binding.colorPrimary.setText(String.format(Locale.getDefault(), "%.0f lux  %s", lux, getString(level)));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
