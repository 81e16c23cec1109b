/*
 * Runs SonicRulerAudioEngine to measure distance from an echo and shows each reading along with
 * the waveform and its two peak indices. The start button checks for RECORD_AUDIO, saves the
 * current media volume, raises it to maximum, updates the button and starts the engine. Stopping
 * writes the saved volume back and stops the engine. A seek bar from 0 to 40 °C sets the engine's
 * temperature and displays the matching speed of sound. Engine callbacks are posted to the UI
 * thread with runOnUiThread before they touch views, and an error stops measuring. onStop pauses a
 * running measurement and onStart resumes it.
 */
package com.zenviria.hzsound.ui.laboratory.sonic;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.home.PermissionDialogUtils;
import com.zenviria.hzsound.utils.LogUtils;

import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 声学测距仪
 * <p>
 * 扬声器播放调频脉冲 (Chirp)，麦克风同步录音，
 * 由引擎算出回波距离，并显示实时波形。
 */
public class SonicRulerActivity extends BaseUIActivity
        implements SonicRulerAudioEngine.OnDistanceListener {

    private TextView tvDistance;              // 距离数字
    private SonicWaveformView waveformView;   // 波形图
    private Button btnStart;                  // 开始/停止测量

    private SeekBar seekTemperature;
    private TextView tvTemperature;

    private SonicRulerAudioEngine engine;

    private boolean isMeasuring = false;
    /**
     * Set by onStop only when a measurement was running, so onStart restarts exactly that case and
     * nothing else.
     */
    private boolean resumeMeasuring = false;
    /**
     * Counts results since the last start. It holds back the no-echo label until more than three
     * results have arrived.
     */
    private int measureCount = 0;

    private AudioManager audioManager;
    /**
     * Saved in startMeasurement and written back by stopMeasurement and onDestroy.
     */
    private int originalVolume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sonic_ruler);
        needToolbar("声学测距仪");

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        initViews();
        initTemperature();

        engine = new SonicRulerAudioEngine();
        engine.setListener(this);

        // 用默认 20°C 设上声速
        engine.setTemperatureC(getTemperatureFromSeekBar());
    }

    // ─────────────────────── 控件初始化 ───────────────────────

    private void initViews() {
        tvDistance = findViewById(R.id.tv_distance);
        waveformView = findViewById(R.id.waveform_view);
        btnStart = findViewById(R.id.btn_start);
        seekTemperature = findViewById(R.id.seek_temperature);
        tvTemperature = findViewById(R.id.tv_temperature);

        btnStart.setOnClickListener(v -> toggleMeasurement());

        findViewById(R.id.tv_guide).setOnClickListener(v -> showPrincipleDialog());
    }

    private void initTemperature() {
        if (seekTemperature == null || tvTemperature == null) {
            return;
        }

        // Progress maps directly to degrees Celsius, from 0 to 40.
        seekTemperature.setMax(40);
        seekTemperature.setProgress(20);
        updateTemperatureLabel(20);

        // The listener is attached after setProgress(20), so that initial value does not trigger
        // it. The engine is set up separately in onCreate.
        seekTemperature.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateTemperatureLabel(progress);
                if (engine != null) {
                    engine.setTemperatureC(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void updateTemperatureLabel(int celsius) {
        if (tvTemperature == null) {
            return;
        }
        // At 20 °C this gives 331.3 + 12.12 = 343.42, shown as 343 m/s. At 40 °C it gives 355.54,
        // shown as 356.
        double speed = 331.3 + 0.606 * celsius;
        tvTemperature.setText(String.format(Locale.getDefault(),
                "%d ℃  (声速 %.0f m/s)", celsius, speed));
    }

    private float getTemperatureFromSeekBar() {
        return seekTemperature != null ? seekTemperature.getProgress() : 20;
    }

    // ─────────────────────── 测量控制 ───────────────────────

    private void toggleMeasurement() {
        if (isMeasuring) {
            stopMeasurement();
            return;
        }

        // Without RECORD_AUDIO, this path shows a permission dialog and does not start a
        // measurement.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            startMeasurement();
        } else {
            PermissionDialogUtils.getPermission(this,
                    Manifest.permission.RECORD_AUDIO,
                    "需要录音权限", "测距仪需要麦克风接收反射声波");
        }
    }

    private void startMeasurement() {
        // 临时最大化媒体音量，提升扬声器输出功率 → 回波更强 → 距离更准
        if (audioManager != null) {
            // The current level is saved before it is raised. Flag 0 sets the volume without
            // showing the system volume UI.
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVol, 0);
        }
        Toast.makeText(this, "📢 已自动调大音量以提高测量精度", Toast.LENGTH_SHORT).show();

        isMeasuring = true;
        // Resetting the counter makes the no-echo threshold count from this run.
        measureCount = 0;
        btnStart.setText("停止测量");
        btnStart.setBackgroundResource(R.drawable.bg_btn_gradient_red);
        tvDistance.setText("测量中");
        engine.start();
    }

    private void stopMeasurement() {
        // 恢复用户原音量
        if (audioManager != null) {
            // Writes back the level saved by the last startMeasurement.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
        }
        isMeasuring = false;
        btnStart.setText("开始测量");
        btnStart.setBackgroundResource(R.drawable.bg_btn_gradient_blue);
        engine.stop();
    }

    // ─────────────────────── 引擎回调 ───────────────────────

    @Override
    public void onDistanceMeasured(float distance, float[] waveform,
                                   int peak1, int peak2) {
        // Both the counter and the views are touched only on the UI thread.
        runOnUiThread(() -> {
            measureCount++;
            // A negative distance means no usable echo. The counter includes every result, so
            // misses among the first three keep the previous text. After that, any miss shows
            // no-echo, even one that follows good readings.
            if (distance >= 0) {
                tvDistance.setText(String.format(Locale.getDefault(),"%.1f",distance));
            } else if (measureCount > 3) {
                tvDistance.setText("无回波");
            }
            if (waveformView != null) {
                waveformView.updateData(waveform, peak1, peak2);
            }
        });
    }

    @Override
    public void onError(String message) {
        LogUtils.Sming(" message  " + message);
        runOnUiThread(() -> {
            // Stopping on error also restores the saved volume and resets the button.
            stopMeasurement();
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        });
    }

    // ─────────────────────── 使用说明 ───────────────────────

    private void showPrincipleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_resonance_guide, null);

        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        if (tvContent != null) {
            tvContent.setText("" +
                    "📐 测量原理：\n" +
                    "手机扬声器发出高频调频脉冲 (Chirp)，麦克风同步录音。\n" +
                    "系统将录音与脉冲信号做“互相关”计算，精确锁定：\n" +
                    "1. 直达声 (T0)：声音直接从扬声器传到麦克风。\n" +
                    "2. 反射声 (T1)：声音撞到障碍物反弹回来的回声。\n\n" +
                    "距离 = (T1 - T0) × 声速 / 2，并对多次结果取中位数以提升稳定性。\n\n" +
                    "🌡️ 温度补偿：\n" +
                    "声速随温度变化 (331.3 + 0.606×℃ m/s)。\n" +
                    "请滑动上方温度滑条设为实际环境温度，可显著提升精度。\n\n" +
                    "⚠️ 使用建议：\n" +
                    "• 将手机麦克风/底部朝向被测物体\n" +
                    "• 有效范围约 70cm – 5m (受脉冲时长限制存在盲区)\n" +
                    "• 面对平整、较硬的表面 (墙壁/木板/玻璃) 反射最好\n" +
                    "• 安静环境下测量更准；太近或太远可能显示“无回波”");
        }

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(v -> dialog.dismiss());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    // ─────────────────────── 生命周期 ───────────────────────

    @Override
    protected void onStart() {
        super.onStart();
        // 回到前台时继续之前的测量
        if (resumeMeasuring) {
            // The flag is cleared before restarting, so each pause resumes only once.
            resumeMeasuring = false;
            startMeasurement();
        }
    }

    @Override
    protected void onStop() {
        // 离开界面时停止测量，释放麦克风并恢复音量
        if (isMeasuring) {
            // Flags the measurement so onStart resumes it, then stops it while the activity is
            // hidden.
            resumeMeasuring = true;
            stopMeasurement();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 测量中退出时恢复用户原音量
        if (isMeasuring && audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
        }
        engine.stop();
        super.onDestroy();
    }
}
