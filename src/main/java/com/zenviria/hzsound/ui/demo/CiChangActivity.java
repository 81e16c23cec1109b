/*
 * Shows live magnetic field readings as a gauge, a numeric total, the three axis values and a time
 * graph, beside an HTML explanation page loaded from assets. The sensor listener is registered in
 * onResume and removed in onPause, so readings only arrive while the screen is in the foreground.
 * Each sensor event passes a one-second throttle. onSensorData then turns the three axes into a
 * combined strength through MagneticFieldCalculator and pushes it to the gauge, the text views and
 * the graph.
 */
package com.zenviria.hzsound.ui.demo;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.utils.LogUtils;

import java.util.Locale;

public class CiChangActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cichang_layout);
        needToolbar(getString(R.string.cichang));
        //  强制设置 Toolbar 背景、标题颜色、返回按钮颜色
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackground(getResources().getDrawable(R.drawable.bg_cichang_toolbar));
            toolbar.setTitleTextColor(Color.WHITE);

            Drawable overflowIcon = toolbar.getNavigationIcon();
            if (overflowIcon != null) {
                overflowIcon = overflowIcon.mutate();
                DrawableCompat.setTint(overflowIcon, Color.WHITE);
                toolbar.setNavigationIcon(overflowIcon);
            }
        }

        // 设置状态栏颜色
        getWindow().setStatusBarColor(0xFF26A69A);
        mGaugeView = findViewById(R.id.mGaugeView);
        tvFieldValue = findViewById(R.id.tv_phone_ut_num);
        tvAxisX = findViewById(R.id.tv_axis_x);
        tvAxisY = findViewById(R.id.tv_axis_y);
        tvAxisZ = findViewById(R.id.tv_axis_z);
        mTimeValueGraphView = findViewById(R.id.mTimeValueGraphView);
        // The graph starts with a ceiling of 120 and is set to 10 points, which with the
        // one-second throttle covers about the last ten seconds.
        mTimeValueGraphView.setMaxValue(120f);
        mTimeValueGraphView.setMaxPoints(10 );
        mTimeValueGraphView.setyTip("μT");
        calculator = new MagneticFieldCalculator();

        WebView webView = findViewById(R.id.webview_for_xigua);
        webView.loadUrl("file:///android_asset/cichang_tip_shuoming.html");
    }

    private GaugeView mGaugeView;

    private TextView tvFieldValue, tvAxisX, tvAxisY, tvAxisZ;
    private TimeValueGraphView mTimeValueGraphView;

    // 传感器相关
    private SensorEventListener sensorEventListener;
    private MagneticFieldCalculator calculator;
    private long lastUpdate = 0; // 用于限制更新频率

    // 传感器采样率 - 10ms更新一次为100Hz
    private static final int SAMPLING_PERIOD_MICROS = 10000; // 10ms

    /**
     * A new listener is created on each resume and stored in the field, so stopSensor unregisters
     * the one registered last.
     */
    private void initSensor() {
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                long curTime = System.currentTimeMillis();
                // 每1000毫秒更新一次UI
                if ((curTime - lastUpdate) >= 1000) {
                    lastUpdate = curTime;

                    // 获取传感器数据 (μT)
                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];

                    onSensorData(x, y, z);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };

        // 注册传感器监听器，设置采样率为100Hz (10ms间隔)
        sensorManager.registerListener(sensorEventListener, magneticSensor, SAMPLING_PERIOD_MICROS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSensor();
    }


    @Override
    protected void onPause() {
        super.onPause();
        stopSensor();
    }

    /**
     * The gauge and graph take the strength truncated to int, so 48.7 becomes 48, while the text
     * shows the calculator's formatted string. The gauge keeps its default maximum of 200 here, so
     * stronger fields display as 200.
     */
    private void onSensorData(float x, float y, float z) {
        // 计算合成磁场强度
        double magneticField = calculator.calculateMagneticFieldStrength(x, y, z);

        // 格式化显示
        String formattedField = calculator.formatMagneticFieldStrength(magneticField);

        // 日志输出
        LogUtils.SmingE("磁场强度: " + formattedField + " μT");

        // 更新UI
        mGaugeView.setCurrentValue((int) magneticField);
        tvFieldValue.setText(formattedField + " μT");

        // UI显示保留1位小数
        tvAxisX.setText(String.format(Locale.US, "%.1f", x));
        tvAxisY.setText(String.format(Locale.US, "%.1f", y));
        tvAxisZ.setText(String.format(Locale.US,"%.1f", z));
        mTimeValueGraphView.setMaxValueJudge((int)magneticField+20);
        mTimeValueGraphView.addValue((int) magneticField );
    }



    /**
     * Called from onPause to undo the registration made in onResume, removing the listener from
     * every sensor it was registered for.
     */
    private void stopSensor() {
        SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        sm.unregisterListener(sensorEventListener);
    }
}
