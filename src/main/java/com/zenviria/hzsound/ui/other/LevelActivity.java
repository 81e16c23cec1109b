/*
 * Shows a bubble level from the default accelerometer. Each reading becomes a left-right and a
 * front-back tilt in degrees, which go to LevelView and to two text labels. The listener is
 * registered in onResume and removed in onPause, so readings arrive only while the activity is in
 * the foreground. Without an accelerometer, a message is shown and nothing is registered.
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
import com.zenviria.hzsound.databinding.ActivityLevelBinding;

import java.util.Locale;

/**
 * 水平仪：由加速度传感器算出左右、前后倾角，驱动 LevelView 的气泡
 */
public class LevelActivity extends BaseActivity implements SensorEventListener {
    private ActivityLevelBinding binding;
    private SensorManager sensorManager;
    private Sensor accelerometer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLevelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();
        setToolbarHomeNavigation(true);
        setToolbarTitle(getIntent().getStringExtra("unitDataBeanTitle"));

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // With no sensor, onResume never registers, so onSensorChanged never runs and this message
        // stays.
        if (accelerometer == null) {
            binding.tvlHorz.setText(R.string.no_accelerometer);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (accelerometer != null) {
            // SENSOR_DELAY_UI gives a rate suited to updating the screen.
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops callbacks while paused; onResume registers again.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // 平放时 x、y 为 0，z 为重力；倾角为重力在各轴分量与 z 轴的夹角
        float horizontal = (float) Math.toDegrees(Math.atan2(x, Math.hypot(y, z)));
        // Using the hypot of the other two axes keeps each angle within -90..90. For example, x=0,
        // y=4.9, z=8.49 gives atan2(4.9, 8.49) ≈ 30° vertical and 0° horizontal.
        float vertical = (float) Math.toDegrees(Math.atan2(y, Math.hypot(x, z)));
        binding.mLevelView.setAngle(horizontal, vertical);
        binding.mTVHoriz.setText(getString(R.string.level_horizontal, String.format(Locale.getDefault(), "%.1f°", horizontal)));
        binding.mTVVert.setText(getString(R.string.level_vertical, String.format(Locale.getDefault(), "%.1f°", vertical)));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
