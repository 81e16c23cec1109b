/*
 * Screen that wires a SoundDirectionAnalyzer to a RadarView plus two dB readouts and progress
 * bars, with a start/stop button, a rotating tip line and a help dialog. The analyzer's callback
 * arrives off the main thread and is posted with runOnUiThread, where the dB values become a radar
 * intensity and bar levels. Starting requires RECORD_AUDIO: startRadar requests it and returns,
 * and a granted result calls startRadar again. isRunning tracks the analyzer so the button toggles
 * and onDestroy stops recording, while the tip runnable is scheduled only between onResume and
 * onPause.
 */
package com.zenviria.hzsound.ui.laboratory.radar;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.Locale;

/**
 * 声音雷达 Activity
 *
 * 特性：
 * - 深色 Toolbar 的雷达 UI
 * - 左/右声道能量差映射为屏幕上的方向目标点
 * - 5 条小贴士轮播，4.5 秒切换，淡入显示
 * - 帮助按钮弹出使用说明对话框
 */
public class SoundRadarActivity extends BaseUIActivity {

    private static final int REQ_CODE_RECORD_AUDIO = 1001;

    private RadarView radarView;
    private TextView tvLeftDb;
    private TextView tvRightDb;
    private TextView tvTip;
    private TextView tvStatus;
    private View vStatusDot;
    private ProgressBar pbLeft;
    private ProgressBar pbRight;
    private Button btnToggle;

    private SoundDirectionAnalyzer analyzer;
    /**
     * Mirrors whether the button is in its stop state; read by toggleRadar and onDestroy.
     */
    private boolean isRunning = false;

    // 小贴士轮播
    private final Handler tipHandler = new Handler(Looper.getMainLooper());
    private int tipIndex = 0;
    private final int[] tipResIds = {
            R.string.radar_tip_1,
            R.string.radar_tip_2,
            R.string.radar_tip_3,
            R.string.radar_tip_4,
            R.string.radar_tip_5
    };
    private final Runnable tipRunnable = new Runnable() {
        @Override
        public void run() {
            // Steps cyclically through the five tips (index 4 wraps to 0), fades the new text in
            // over 350 ms and reposts itself, so a single post keeps the rotation going every 4.5
            // s until removeCallbacks.
            tipIndex = (tipIndex + 1) % tipResIds.length;
            if (tvTip != null) {
                tvTip.setText(tipResIds[tipIndex]);
                tvTip.setAlpha(0f);
                tvTip.animate().alpha(1f).setDuration(350).start();
            }
            tipHandler.postDelayed(this, 4500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_radar);

        applyDarkToolbar();
        bindViews();

        analyzer = new SoundDirectionAnalyzer();
        analyzer.setOnAudioUpdateListener((leftDb, rightDb, direction) -> runOnUiThread(() -> {
            // 强度归一（左/右能量最大值）
            float intensity = Math.min(1f, Math.max(0f, Math.max(leftDb, rightDb)) / 100f);
            // The intensity above divides the louder channel's dB by 100 and clamps to 0…1; since
            // 16-bit RMS tops out near 90.3 dB it stays below about 0.9, and 60 dB gives 0.6.
            radarView.updateData(direction, intensity);

            // Locale.US keeps the number formatting the same on every device locale.
            tvLeftDb.setText(String.format(Locale.US, getString(R.string.left_channel_format), leftDb));
            tvRightDb.setText(String.format(Locale.US, getString(R.string.right_channel_format), rightDb));

            // 左右声道进度条（dB 映射到 0~100）
            pbLeft.setProgress((int) (Math.min(1f, Math.max(0f, leftDb) / 100f) * 100));
            // Same 0…100 dB scale as the intensity, truncated to int: 57.8 dB shows 57, and
            // negative dB shows 0.
            pbRight.setProgress((int) (Math.min(1f, Math.max(0f, rightDb) / 100f) * 100));
        }));

        btnToggle.setOnClickListener(v -> toggleRadar());

        // 如何使用雷达
        findViewById(R.id.btn_help).setOnClickListener(v -> showHelpDialog());
    }

    /** 配置深色 Toolbar */
    private void applyDarkToolbar() {
        // After needToolbar from the base activity runs, the toolbar is looked up and recoloured;
        // this is skipped if the layout has none.
        needToolbar(getString(R.string.radar_title));
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(getColor(R.color.radar_bg_start));
            toolbar.setTitleTextColor(0xFFFFFFFF);
            toolbar.setNavigationIcon(com.meldenix.voicetest.R.drawable.ic_arrow_baise_24dp);
        }
    }

    private void bindViews() {
        radarView = findViewById(R.id.radar_view);
        tvLeftDb = findViewById(R.id.tv_left_db);
        tvRightDb = findViewById(R.id.tv_right_db);
        tvTip = findViewById(R.id.tv_tip);
        tvStatus = findViewById(R.id.tv_status);
        vStatusDot = findViewById(R.id.v_status_dot);
        pbLeft = findViewById(R.id.pb_left);
        pbRight = findViewById(R.id.pb_right);
        btnToggle = findViewById(R.id.btn_toggle_radar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarting at 0 means the first tip the runnable shows, 4.5 s later, is index 1.
        tipIndex = 0;
        tipHandler.postDelayed(tipRunnable, 4500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the tip rotation stops here; the analyzer keeps recording until stopRadar or
        // onDestroy.
        tipHandler.removeCallbacks(tipRunnable);
    }

    private void toggleRadar() {
        if (isRunning) {
            stopRadar();
        } else {
            startRadar();
        }
    }

    private void startRadar() {
        // Without the permission the request is sent and nothing else changes;
        // onRequestPermissionsResult re-enters this method once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO}, REQ_CODE_RECORD_AUDIO);
            return;
        }
        analyzer.start();
        isRunning = true;
        btnToggle.setText(R.string.stop_radar);
        btnToggle.setBackgroundResource(R.drawable.bg_radar_btn_stop);
        btnToggle.setTextColor(0xFFFFFFFF);
        tvStatus.setText(R.string.radar_status_active);
        tvStatus.setTextColor(getColor(R.color.radar_status_active));
        vStatusDot.setAlpha(1f);
        // Keeps the display on while recording; stopRadar clears the flag.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void stopRadar() {
        analyzer.stop();
        isRunning = false;
        btnToggle.setText(R.string.start_radar);
        btnToggle.setBackgroundResource(R.drawable.bg_radar_btn_start);
        btnToggle.setTextColor(getColor(R.color.radar_bg_start));
        tvStatus.setText(R.string.radar_status_idle);
        tvStatus.setTextColor(getColor(R.color.radar_text_secondary));
        vStatusDot.setAlpha(0.4f);
        // Zero targets let the blip ease out and vanish once the smoothed intensity drops below
        // the view's 0.08 threshold.
        radarView.updateData(0f, 0f);
        pbLeft.setProgress(0);
        pbRight.setProgress(0);
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** 弹出"如何使用雷达?"帮助对话框 */
    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_sound_radar_help);
        dialog.setCanCancelOutside(true);
        // Both the close button and the close icon dismiss the same dialog.
        dialog.setViewOnClickListener(R.id.btn_help_close, v -> dialog.dismiss());
        dialog.setViewOnClickListener(R.id.btn_help_close_icon, v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for this request code starts the radar; any other outcome shows the denial
        // toast.
        if (requestCode == REQ_CODE_RECORD_AUDIO
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRadar();
        } else {
            Toast.makeText(this, R.string.radar_permission_denied, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tipHandler.removeCallbacks(tipRunnable);
        // Stops the recording thread and frees the microphone if still running, without
        // stopRadar's view updates since the screen is being torn down.
        if (isRunning) {
            analyzer.stop();
        }
    }
}
