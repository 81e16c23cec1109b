/*
 * Builds a screen that shapes noise across the equalizer bands and controls its playback. Preset
 * chips, the Random button and the Clear button write band values into the PhononMutable held by
 * mUiState, redraw mEqualizer and then hand the state to the service through sendToService. The
 * volume seek bar sets the volume limit on mUiState, and the timer chips run a countdown that
 * stops the service when it finishes. The service reports back through
 * onNoiseServicePercentChange, which alone sets mServiceActive; that flag picks the play/stop
 * label and decides whether edits are pushed to the service. Saved state is loaded from
 * preferences in onCreate and written back in onDestroy after playback is stopped.
 */
package com.zenviria.hzsound.ui.noise_generator;

import android.app.backup.BackupManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.utils.LogUtils;

import java.util.Date;
import java.util.Random;

/**
 * Listens for service progress and lock changes; lock events are ignored, since onLockStateChange
 * has an empty body.
 */
public class NoiseGeneratorActivity extends BaseUIActivity
        implements NoiseService.PercentListener, UIState.LockListener {

    private EqualizerView mEqualizer;

    /**
     * Holds the band values that every control edits, and is the only path by which settings reach
     * NoiseService here.
     */
    private UIState mUiState;

    // Preset 区域
    private LinearLayout presetChipContainer;

    // 音量控制
    private SeekBar volumeSeekBar;
    private TextView volumeText;

    // 定时关闭
    private TextView timerText;
    private TextView timerOff, timer15, timer30, timer60;
    /**
     * Always points at exactly one of the four timer chips once initTimerChips has run; it starts
     * as timerOff.
     */
    private TextView selectedTimerChip;

    // 播放/停止按钮
    private TextView btnPlayStop;

    /**
     * Written only by onNoiseServicePercentChange, so it reflects what the service last reported
     * rather than which button was pressed.
     */
    private boolean mServiceActive = false;

    public static final String PREF_NAME = "ChromaDoze";

    /**
     * Null whenever no countdown is running.
     */
    private CountDownTimer sleepTimer;

    // 预设名
    private static final String[] PRESET_NAMES = {
            "白噪音", "粉噪音", "棕噪音", "蓝噪音", "绿噪音"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noise_generator_activity);

        needToolbar(getString(R.string.zaoshengchanshenqi));

        mUiState = new UIState(this);

        SharedPreferences prefs = this.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // The state is loaded before the equalizer receives mUiState, so the view is bound to the
        // restored bars.
        mUiState.loadState(prefs);

        mEqualizer = findViewById(R.id.EqualizerView);
        mEqualizer.setUiState(mUiState);

        presetChipContainer = findViewById(R.id.presetChipContainer);
        volumeSeekBar = findViewById(R.id.volumeSeekBar);
        volumeText = findViewById(R.id.volumeText);
        timerOff = findViewById(R.id.timerOff);
        timer15 = findViewById(R.id.timer15);
        timer30 = findViewById(R.id.timer30);
        timer60 = findViewById(R.id.timer60);
        timerText = findViewById(R.id.timerText);
        btnPlayStop = findViewById(R.id.btnPlayStop);

        // The views must all be found before these init calls, which attach listeners to them;
        // mServiceActive is still false here, so the button first shows the play label.
        initPresetChips();
        initVolumeControl();
        initTimerChips();
        initPlayStopButton();
        initMiscButtons();
        updatePlayStopVisuals();
    }

    // ================================================================
    // Preset Chips（动态生成）
    // ================================================================

    private void initPresetChips() {
        // 清除 XML 中的 TextView，动态添加 Chip
        presetChipContainer.removeAllViews();

        for (int i = 0; i < PRESET_NAMES.length; i++) {
            // A final copy of the loop index, so each chip's click lambda applies its own preset.
            final int index = i;
            TextView chip = new TextView(this);
            chip.setText(PRESET_NAMES[i]);
            chip.setTextSize(13);
            chip.setGravity(Gravity.CENTER);
            // dp converts to pixels with rounding; at density 2.0, dp(18) gives 18 * 2 + 0.5 =
            // 36.5, which truncates to 36 px.
            int hPad = dp(18);
            int vPad = dp(8);
            chip.setPadding(hPad, vPad, hPad, vPad);
            chip.setBackgroundResource(R.drawable.bg_baby_filter_chip_selector);
            chip.setSelected(false);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(dp(8));
            chip.setLayoutParams(params);

            // 初始颜色
            applyChipColor(chip);

            // Clicking the chip that is already selected skips the deselect step but still
            // reapplies the preset and sends it again.
            chip.setOnClickListener(v -> {
                // 取消之前的选中
                if (selectedPresetChip != null && selectedPresetChip != chip) {
                    selectedPresetChip.setSelected(false);
                    applyChipColor(selectedPresetChip);
                }
                chip.setSelected(true);
                applyChipColor(chip);
                selectedPresetChip = chip;
                // Unlike Random and Clear, this calls sendToService whether or not mServiceActive
                // is true.
                applyPreset(index);
            });

            presetChipContainer.addView(chip);
        }
    }

    /**
     * Callers must set the selected state first, because the text color is read from isSelected.
     */
    private void applyChipColor(TextView chip) {
        int activeTextColor = ContextCompat.getColor(this, android.R.color.white);
        int inactiveTextColor = ContextCompat.getColor(this, R.color.warm_gray);
        chip.setTextColor(chip.isSelected() ? activeTextColor : inactiveTextColor);
    }

    private void applyPreset(int index) {
        float[] presetValues = getPresetValues(index);
        PhononMutable m = mUiState.getPhononMutable();
        for (int i = 0; i < PhononMutable.BAND_COUNT; i++) {
            m.setBar(i, presetValues[i]);
        }
        mEqualizer.invalidate();
        mUiState.sendToService();
    }

    /**
     * 生成预设噪音的频率形状
     */
    private static float[] getPresetValues(int presetIndex) {
        // An index outside 0 to 4 falls through the switch and leaves every band at 0.
        float[] values = new float[PhononMutable.BAND_COUNT];
        switch (presetIndex) {
            case 0: // 白噪音 — 全频均匀
                for (int i = 0; i < PhononMutable.BAND_COUNT; i++) {
                    values[i] = 0.75f;
                }
                break;

            case 1: // 粉噪音 — 低频强，衰减
                for (int i = 0; i < PhononMutable.BAND_COUNT; i++) {
                    // Pink slope: band 0 is 0.95 and band 10 is 0.95 - 0.28 = 0.67; from roughly
                    // band 34 on, the value would go negative and is clamped to 0.
                    values[i] = clamp01(0.95f - i * 0.028f);
                }
                break;

            case 2: // 棕噪音 — 低频有峰，快速衰减
                for (int i = 0; i < PhononMutable.BAND_COUNT; i++) {
                    // Brown slope: band 10 is 0.98 - 0.55 = 0.43, band 17 is 0.045, and band 18
                    // would be -0.01, which clamps to 0.
                    values[i] = clamp01(0.98f - i * 0.055f);
                }
                break;

            case 3: // 蓝噪音 — 中高频强，升高
                for (int i = 0; i < PhononMutable.BAND_COUNT; i++) {
                    // Blue slope: band 0 is 0.15 and band 20 is 0.71; band 31 would be 1.018,
                    // which clamps to 1.
                    values[i] = clamp01(i * 0.028f + 0.15f);
                }
                break;

            case 4: // 绿噪音 — 中心频率强，两端衰减
                for (int i = 0; i < PhononMutable.BAND_COUNT; i++) {
                    // This is a bell curve centred on band 16 that falls to 1/e at 8 bands away.
                    // Band 16 gives 0.85, band 24 gives about 0.31, and band 0 gives about 0.016.
                    // The values stay within (0, 0.85], so no clamp is needed.
                    float dist = (i - 16f) / 8f;
                    values[i] = (float) (0.85f * Math.exp(-Math.pow(dist, 2.0)));
                }
                break;
        }
        return values;
    }

    private static float clamp01(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    // ================================================================
    // Volume Control
    // ================================================================

    private void initVolumeControl() {
        // The progress is set before the listener is attached, so this initial 80 does not reach
        // mUiState; the loaded volume limit stays in effect until the user moves the bar.
        volumeSeekBar.setProgress(80);
        volumeText.setText("80%");

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This fires for programmatic changes as well as drags, because fromUser is not
                // checked.
                volumeText.setText(progress + "%");
                // 映射到 UIState 的 volume limit (0-100)
                mUiState.setVolumeLimitEnabled(true);
                mUiState.setVolumeLimit(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 拖动结束后更新播放器音量
                if (mServiceActive) {
                    // The service is updated once, at the end of a drag, and only while it is
                    // playing; when stopped, the new limit is sent with the next start.
                    mUiState.sendToService();
                }
            }
        });
    }

    // ================================================================
    // Timer Chips
    // ================================================================

    private void initTimerChips() {
        // 初始选中「不关闭」
        timerOff.setSelected(true);
        selectedTimerChip = timerOff;
        applyTimerChipColors();

        // OnClick 共用
        View.OnClickListener clickListener = v -> {
            // Re-clicking the selected chip returns early, so a running countdown is not
            // restarted.
            if (v == selectedTimerChip) return;

            selectedTimerChip.setSelected(false);
            selectedTimerChip = (TextView) v;
            selectedTimerChip.setSelected(true);
            applyTimerChipColors();
            // minutes stays 0 for timerOff, and startSleepTimer treats 0 as cancel and hide.
            int minutes = 0;
            int id = v.getId();
            if (id == R.id.timer15) minutes = 15;
            else if (id == R.id.timer30) minutes = 30;
            else if (id == R.id.timer60) minutes = 60;

            startSleepTimer(minutes);
        };

        timerOff.setOnClickListener(clickListener);
        timer15.setOnClickListener(clickListener);
        timer30.setOnClickListener(clickListener);
        timer60.setOnClickListener(clickListener);
    }

    private void applyTimerChipColors() {
        int activeTextColor = ContextCompat.getColor(this, android.R.color.white);
        int inactiveTextColor = ContextCompat.getColor(this, R.color.warm_gray);
        timerOff.setTextColor(timerOff.isSelected() ? activeTextColor : inactiveTextColor);
        timer15.setTextColor(timer15.isSelected() ? activeTextColor : inactiveTextColor);
        timer30.setTextColor(timer30.isSelected() ? activeTextColor : inactiveTextColor);
        timer60.setTextColor(timer60.isSelected() ? activeTextColor : inactiveTextColor);
    }

    private void startSleepTimer(int minutes) {
        // stop the running countdown only; the chosen chip stays selected
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }

        if (minutes <= 0) {
            timerText.setVisibility(View.GONE);
            return;
        }

        timerText.setVisibility(View.VISIBLE);

        // Using long arithmetic keeps the duration exact; 60 minutes gives 3,600,000 ms, with a
        // tick every second.
        sleepTimer = new CountDownTimer(minutes * 60L * 1000L, 1000L) {
            @Override
            public void onTick(long ms) {
                // Adding 500 rounds to the nearest second. For example, 899,600 ms becomes 900 s
                // and shows 15:00, and 59,400 ms becomes 59 s and shows 00:59.
                long totalSec = (ms + 500) / 1000;
                long min = totalSec / 60;
                long sec = totalSec % 60;
                timerText.setText(String.format("剩余 %02d:%02d", min, sec));
            }

            @Override
            public void onFinish() {
                // The chip is reset to timerOff before the service is stopped.
                cancelSleepTimer();
                NoiseService.stopNow(getApplication(), R.string.stop_reason_silent);
            }
        }.start();
    }

    /**
     * Unlike startSleepTimer, this also moves the selection back to timerOff. It is called from
     * the countdown finish, from the stop button and from onDestroy.
     */
    private void cancelSleepTimer() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        if (timerText != null) timerText.setVisibility(View.GONE);
        // 重置到「不关闭」
        if (selectedTimerChip != timerOff) {
            if (selectedTimerChip != null) selectedTimerChip.setSelected(false);
            timerOff.setSelected(true);
            selectedTimerChip = timerOff;
            applyTimerChipColors();
        }
    }

    // ================================================================
    // Play/Stop
    // ================================================================

    private void initPlayStopButton() {
        btnPlayStop.setOnClickListener(v -> {
            LogUtils.Sming(" btnPlayStop clicked, mServiceActive=" + mServiceActive);
            try {
                // The label is not changed here; it flips only once the service reports a new
                // percent.
                if (mServiceActive) {
                    NoiseService.stopNow(getApplication(), R.string.stop_reason_toolbar);
                    // Cancelling also resets the timer chip, so the next start begins with no
                    // countdown.
                    cancelSleepTimer();
                } else {
                    mUiState.sendToService();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.Sming(" Error " + e.toString());
            }
        });
    }

    private void initMiscButtons() {
        // Random
        findViewById(R.id.btnRandom).setOnClickListener(v -> {
            PhononMutable m = mUiState.getPhononMutable();
            Random rng = new Random();
            for (int i = 0; i < PhononMutable.BAND_COUNT; i++) {
                // nextFloat is in [0, 1), so each band lands in [0.1, 0.9).
                m.setBar(i, rng.nextFloat() * 0.8f + 0.1f);
            }
            mEqualizer.invalidate();
            // 取消 preset chip 选中
            if (selectedPresetChip != null) {
                selectedPresetChip.setSelected(false);
                applyChipColor(selectedPresetChip);
                selectedPresetChip = null;
            }
            if (mServiceActive) {
                mUiState.sendToService();
            }
        });

        // Clear
        findViewById(R.id.btnClear).setOnClickListener(v -> {
            PhononMutable m = mUiState.getPhononMutable();
            for (int i = 0; i < PhononMutable.BAND_COUNT; i++) {
                m.setBar(i, 0f);
            }
            mEqualizer.invalidate();
            // 取消 preset chip 选中
            if (selectedPresetChip != null) {
                selectedPresetChip.setSelected(false);
                applyChipColor(selectedPresetChip);
                selectedPresetChip = null;
            }
            if (mServiceActive) {
                mUiState.sendToService();
            }
        });
    }

    /**
     * Null when no preset is highlighted, either at start or after Random or Clear.
     */
    private TextView selectedPresetChip;

    private void updatePlayStopVisuals() {
        if (mServiceActive) {
            btnPlayStop.setText("⏸  停止播放");
            btnPlayStop.setBackgroundResource(R.drawable.bg_cream_btn_secondary);
        } else {
            btnPlayStop.setText("▶  开始播放");
            btnPlayStop.setBackgroundResource(R.drawable.bg_cream_btn_primary);
        }
    }

    // ================================================================
    // Lifecycle
    // ================================================================

    @Override
    public void onResume() {
        super.onResume();
        // The listeners are registered on every resume, and they are removed only in onDestroy.
        NoiseService.addPercentListener(this);
        mUiState.addLockListener(this);
        mUiState.addLockListener(mEqualizer);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: stop the countdown and playback first, then persist the state, then
        // detach the listeners.
        cancelSleepTimer();
        NoiseService.stopNow(getApplication(), R.string.stop_reason_silent);
        SharedPreferences.Editor prefs = this.getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit();
        // Clearing first drops any keys that saveState does not write again.
        prefs.clear();
        mUiState.saveState(prefs);
        // commit writes synchronously, so the file is complete before BackupManager is told that
        // the data changed.
        prefs.commit();
        new BackupManager(this).dataChanged();
        NoiseService.removePercentListener(this);
        mUiState.removeLockListener(this);
        mUiState.removeLockListener(mEqualizer);
    }

    @Override
    public void onLockStateChange(UIState.LockListener.LockEvent lockEvent) {
    }

    @Override
    public void onNoiseServicePercentChange(int percent, Date timeRemain, int totalSleep) {
        boolean wasActive = mServiceActive;
        // A negative percent means the service is not playing; the label is refreshed only on a
        // change, and it is posted to the UI thread for the case where the callback arrives from
        // another thread.
        mServiceActive = percent >= 0;
        if (wasActive != mServiceActive) {
            runOnUiThread(this::updatePlayStopVisuals);
        }
    }

    private int dp(int dpValue) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    @Override
    protected boolean needKeepScreenOn() {
        // Keeps the display awake while this screen is shown.
        return true;
    }
}
