/*
 * Runs a timed breathing exercise screen as a three-state machine (IDLE, RUNNING, PAUSED) that the
 * play/pause button, reset, mode changes and lifecycle callbacks move between. It keeps a path
 * animation view, a 500 ms main-thread ticker that computes elapsed time, optional looping ambient
 * sound and short vibrations in step. The path view reports phase changes, which drive the label
 * and countdown, and completed cycles, which decide whether the session ends. Every mode change,
 * from a chip or the selection dialog, goes through applyConfig, which stops any session first.
 * Sessions of at least 30 seconds are added to totals stored under "breathing_stats". VIP status
 * gates ambient sound, its volume and some modes.
 */
package com.zenviria.hzsound.ui.membership.breathing;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.ui.laboratory.brainwave.AmbientSoundManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.utils.SPUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 呼吸引导主页面。
 * 展示自定义绘制路径、相位引导、计时器、音效与控制按钮。
 * 包含计时器重置、页面切换暂停与累计时间统计功能。
 * 支持可扩展的模式切换器（弹窗选择）。
 * 支持背景音效 + 音量调节（VIP）。
 * 使用 SPUtils 持久化存储呼吸引导成就统计数据。
 */
public class BreathingGuideActivity extends BaseUIActivity {

    // ==================== 视图 ====================
    private BreathingPathView pathView;
    private TextView tvModeTag;
    private TextView tvPhaseLabel;
    private TextView tvPhaseHint;
    private TextView tvCountdown;
    private TextView tvElapsedTime;
    private TextView tvCycleCount;
    private TextView tvTotalTime;
    private ImageView btnPlayPause;
    private ImageView btnReset;
    private ImageView btnSettings;
    private TextView tvGuideText;
    private TextView tvStats;
    private SeekBar seekAmbientVolume;

    // ==================== 背景音效 ====================
    /**
     * 背景音效下拉（与脑波页统一列表：index 0 关闭 / 1 白噪音 / …）。
     */
    private Spinner spinnerAmbient;
    /**
     * One manager for the activity's lifetime: paused on pause, stopped on stop or mode change,
     * and released only in onDestroy.
     */
    private final AmbientSoundManager ambient = new AmbientSoundManager();
    /**
     * Spinner position of the chosen ambient sound; 0 is the "off" entry, which both
     * refreshAmbientVolumeEnable and syncAmbientPlayback treat as no sound.
     */
    private int ambientTypeIndex = 0;
    /**
     * Volume in the range 0.0 to 1.0; setupAmbientVolumeSeek maps the default 0.4 to seek progress
     * 40.
     */
    private float ambientVolume = 0.4f;

    // ==================== 模式快捷切换（首页底部 Chip） ====================
    private final List<TextView> modeChipViews = new ArrayList<>();
    /**
     * Kept parallel to modeChipViews: entry i of each list belongs to the same chip, and
     * refreshModeChipStyles walks both by that shared index.
     */
    private final List<BreathingConfig.ModeInfo> modeChipModes = new ArrayList<>();
    private Vibrator vibrator;

    // 当前配置
    private BreathingConfig config;

    // ==================== 训练状态管理 ====================
    private TrainingState state = TrainingState.IDLE;

    private enum TrainingState {
        IDLE,       // 尚未开始（页面刚进入、已重置）
        RUNNING,    // 训练中（动画与计时进行）
        PAUSED      // 暂停（动画与计时冻结）
    }

    // 计时器
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    private long trainingStartMs = 0;       // 训练开始的时间戳
    private long trainingElapsedMs = 0;     // 已累计的训练时长（毫秒）
    private long pauseStartMs = 0;          // 最近一次暂停的时间戳
    private long totalPausedMs = 0;         // 累计暂停时长
    private long phaseStartTimeMs = 0;      // 当前相位开始时间
    /**
     * Null means the next phase report counts as a new phase, which restarts the countdown base
     * and may vibrate; stopTraining sets it back to null.
     */
    private BreathingPhase lastReportedPhase = null;
    /**
     * Ticker that reschedules itself every 500 ms only while RUNNING, so it stops itself once the
     * state changes even if not removed. Example: started at t=0, paused for 10 s in total, now at
     * t=70 s gives 70000 - 0 - 10000 = 60000 ms, shown as "01:00".
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (state == TrainingState.RUNNING) {
                // 基于系统时钟差值并扣除累计暂停时长，
                // 这样暂停后恢复时计时器不会跳变
                trainingElapsedMs = System.currentTimeMillis() - trainingStartMs - totalPausedMs;
                long seconds = trainingElapsedMs / 1000;
                tvElapsedTime.setText(formatTime(seconds));
                // A 500 ms period, half a displayed second, keeps the mm:ss readout within about
                // half a second of the true value.
                timerHandler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }
    // ==================== 生命周期 ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮，避免训练中息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_breathing_guide);
        // The config must exist before initViews, which reads its mode name and total length; the
        // seek bar must be set up before any refreshAmbientVolumeEnable call, and the views before
        // updateUIForState.
        config = new BreathingConfig();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        initViews();
        setupAmbientSpinner();
        setupAmbientVolumeSeek();
        buildModeChips();
        setupPathView();
        updateUIForState();
        refreshStats();
    }

    // ==================== 初始化 ====================

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        tvModeTag = findViewById(R.id.tv_mode_tag);
        tvModeTag.setText(config.getModeName());

        tvPhaseLabel = findViewById(R.id.tv_phase_label);
        tvPhaseHint = findViewById(R.id.tv_phase_hint);
        tvCountdown = findViewById(R.id.tv_countdown);
        tvElapsedTime = findViewById(R.id.tv_elapsed_time);
        tvCycleCount = findViewById(R.id.tv_cycle_count);
        tvTotalTime = findViewById(R.id.tv_total_time);
        btnPlayPause = findViewById(R.id.btn_play_pause);
        btnReset = findViewById(R.id.btn_reset);
        btnSettings = findViewById(R.id.btn_settings);
        tvGuideText = findViewById(R.id.tv_guide_text);
        tvStats = findViewById(R.id.tv_stats);

        btnPlayPause.setOnClickListener(v -> onPlayPauseClick());
        btnReset.setOnClickListener(v -> onResetClick());
        btnSettings.setOnClickListener(v -> showModeSelectionDialog());
        findViewById(R.id.btn_help).setOnClickListener(v -> showHelpDialog());

        // Integer division drops the millisecond part, e.g. 330900 ms becomes 330 s and shows
        // "05:30".
        long totalSec = config.getTotalTrainingMs() / 1000;
        tvTotalTime.setText(formatTime(totalSec));
    }

    private void setupAmbientSpinner() {
        spinnerAmbient = findViewById(R.id.spinner_ambient);
        // The array order defines the indices passed to ambient.setAmbientTypeIndex: 0 off, 1
        // white noise, up to 6 ember.
        String[] ambientNames = new String[]{
                getString(R.string.brainwave_ambient_off),
                getString(R.string.brainwave_ambient_white_noise),
                getString(R.string.brainwave_ambient_pink_noise),
                getString(R.string.brainwave_ambient_brown_noise),
                getString(R.string.brainwave_ambient_rain),
                getString(R.string.brainwave_ambient_breeze),
                getString(R.string.brainwave_ambient_ember)
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.item_isochronic_spinner_selected, ambientNames);
        adapter.setDropDownViewResource(R.layout.item_isochronic_spinner_dropdown);
        spinnerAmbient.setAdapter(adapter);
        spinnerAmbient.setSelection(ambientTypeIndex, false);

        // For non-VIP users the touch listener consumes every event by returning true, so the
        // dropdown never opens, and a finger lift shows the VIP prompt; the early return skips the
        // selection listener, so ambientTypeIndex stays 0.
        if (!UserManager.getInstance().isVip()) {
            spinnerAmbient.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    DialogUtils.showVipOnlyDialog(this);
                }
                return true;
            });
            return;
        }

        spinnerAmbient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ambientTypeIndex = position;
                ambient.setAmbientTypeIndex(position);
                // Syncing applies the new sound right away when RUNNING; otherwise it only stores
                // the choice for the next start or resume.
                syncAmbientPlayback();
                refreshAmbientVolumeEnable();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupAmbientVolumeSeek() {
        seekAmbientVolume = findViewById(R.id.seek_ambient_volume);
        seekAmbientVolume.setProgress((int) (ambientVolume * 100));
        seekAmbientVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic changes (fromUser false) and non-VIP users are ignored, so only a
                // VIP drag changes the volume.
                if (!fromUser || !UserManager.getInstance().isVip()) {
                    return;
                }
                // Progress is read on a 0–100 scale, e.g. 75 becomes 0.75.
                ambientVolume = progress / 100f;
                ambient.setVolume(ambientVolume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Starts disabled and dimmed, because ambientTypeIndex begins at 0.
        refreshAmbientVolumeEnable();
    }

    /** 仅当音效为非「关闭」且为 VIP 时允许拖动音量。 */
    private void refreshAmbientVolumeEnable() {
        boolean enable = UserManager.getInstance().isVip() && ambientTypeIndex > 0;
        seekAmbientVolume.setEnabled(enable);
        // A disabled bar is also drawn at half opacity so the locked state is visible.
        seekAmbientVolume.setAlpha(enable ? 1f : 0.5f);
    }

    /** 训练运行且音效开启时播放循环，音效关闭时停止。 */
    private void syncAmbientPlayback() {
        // Non-VIP users never hear ambient sound, whatever the state.
        if (!UserManager.getInstance().isVip()) {
            ambient.stop();
            return;
        }
        // Volume and type are pushed even while not RUNNING, so the next startIfNeeded uses the
        // latest choice.
        ambient.setVolume(ambientVolume);
        ambient.setAmbientTypeIndex(ambientTypeIndex);
        // IDLE and PAUSED only store the settings; startTraining and resumeTraining call this
        // again to start playback.
        if (state != TrainingState.RUNNING) {
            return;
        }
        if (ambientTypeIndex == 0) {
            ambient.stop();
        } else {
            ambient.startIfNeeded();
        }
    }

    /**
     * 构建首页底部快捷模式入口：固定显示 5 个常用模式与一个"更多"按钮。
     * 完整模式列表由弹窗承载（点击"更多"或顶部齿轮均可打开）。
     */
    private void buildModeChips() {
        LinearLayout container = findViewById(R.id.ll_mode_chips);
        container.removeAllViews();
        modeChipViews.clear();
        modeChipModes.clear();
        List<BreathingConfig.ModeInfo> all = BreathingConfig.getAllModes(this);
        // 首页快捷入口对应的模式下标
        int[] quickIndices = {0, 1, 8, 2, 3};
        // 芯片样式尺寸（dp → px）
        float density = getResources().getDisplayMetrics().density;
        // dp-to-px conversion with +0.5 rounding, e.g. 32 dp at density 2.75 is 88.0 + 0.5, giving
        // 88 px.
        int chipHeight = (int) (32 * density + 0.5f);
        int chipPadH = (int) (14 * density + 0.5f);
        int chipMarginR = (int) (8 * density + 0.5f);
        for (int idx : quickIndices) {
            if (idx >= all.size()) continue;
            BreathingConfig.ModeInfo info = all.get(idx);
            modeChipModes.add(info);
            TextView chip = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, chipHeight);
            params.setMarginEnd(chipMarginR);
            chip.setLayoutParams(params);
            chip.setGravity(android.view.Gravity.CENTER);
            chip.setPadding(chipPadH, 0, chipPadH, 0);
            chip.setTextSize(12f);
            chip.setText(info.name);
            chip.setBackgroundResource(R.drawable.bg_breathing_chip);
            chip.setTextColor(0xFF94A3B8);
            // Each lambda captures its own loop's ModeInfo, so a chip always applies the mode it
            // shows.
            chip.setOnClickListener(v -> onModeChipClick(info));
            container.addView(chip);
            modeChipViews.add(chip);
        }
        // 「更多」入口（打开完整模式选择弹窗）
        TextView more = new TextView(this);
        LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, chipHeight);
        mp.setMarginEnd(chipMarginR);
        more.setLayoutParams(mp);
        more.setGravity(android.view.Gravity.CENTER);
        more.setPadding(chipPadH, 0, chipPadH, 0);
        more.setTextSize(12f);
        more.setText(getString(R.string.breathing_chip_more));
        more.setBackgroundResource(R.drawable.bg_breathing_chip);
        more.setTextColor(0xFF5EEAD4);
        more.setOnClickListener(v -> showModeSelectionDialog());
        container.addView(more);
        refreshModeChipStyles();
    }

    /**
     * 处理首页模式 Chip 点击：VIP 校验通过后立即应用配置。
     */
    private void onModeChipClick(BreathingConfig.ModeInfo info) {
        // VIP 校验
        if (info.vipOnly && !UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        // Clicking the already-selected chip still goes through applyConfig, which stops a running
        // or paused session.
        applyConfig(info.config);
    }

    /**
     * 根据当前模式名称刷新所有 Chip 的高亮态。
     * 匹配方式：Chip 文本（即 ModeInfo.name）与当前 config.getModeName() 一致则高亮。
     */
    private void refreshModeChipStyles() {
        // A chip is highlighted when its name equals the current mode name, so two modes sharing a
        // name would both light up.
        String currentName = config != null ? config.getModeName() : null;
        for (int i = 0; i < modeChipViews.size() && i < modeChipModes.size(); i++) {
            TextView chip = modeChipViews.get(i);
            BreathingConfig.ModeInfo info = modeChipModes.get(i);
            boolean selected = currentName != null && currentName.equals(info.name);
            chip.setBackgroundResource(selected
                    ? R.drawable.bg_breathing_chip_selected
                    : R.drawable.bg_breathing_chip);
            chip.setTextColor(selected ? 0xFF0B1E2C : 0xFF94A3B8);
        }
    }

    /**
     * 从 SP 读取并展示统计数据。
     */
    private void refreshStats() {
        // Missing keys read as 0, so a first run shows zero sessions and zero minutes.
        int totalSessions = SPUtils.getInt("breathing_stats", "total_sessions", 0);
        long totalMinutes = SPUtils.getLong("breathing_stats", "total_minutes", 0);
        tvStats.setText(getString(R.string.breathing_stats_format, totalSessions, totalMinutes));
    }

    /**
     * 将本次训练的分钟数累加到 SP 统计数据中。
     */
    private void recordSession(long elapsedMs) {
        // Sessions always grow by one, but minutes are truncated per session: a 59 s session adds
        // 0 minutes and a 125 s one adds 2.
        int totalSessions = SPUtils.getInt("breathing_stats", "total_sessions", 0) + 1;
        long totalMinutes = SPUtils.getLong("breathing_stats", "total_minutes", 0) + elapsedMs / 60000;
        SPUtils.saveValue("breathing_stats", "total_sessions", totalSessions);
        SPUtils.saveValue("breathing_stats", "total_minutes", totalMinutes);
    }

    private void setupPathView() {
        pathView = findViewById(R.id.breathing_path_view);
        pathView.setConfig(config);
        pathView.setOnPhaseChangeListener(new BreathingPathView.OnPhaseChangeListener() {
            @Override
            public void onPhaseChanged(BreathingPhase phase, float progress) {
                // updatePhaseUI moves its own work onto the UI thread.
                updatePhaseUI(phase, progress);
            }

            @Override
            public void onCycleComplete(int cycleCount) {
                // runOnUiThread runs the block at once on the main thread, otherwise posts it, so
                // the views are touched only on the main thread.
                runOnUiThread(() -> {
                    tvCycleCount.setText(getString(R.string.breathing_cycle_format, cycleCount));
                    // 非循环模式，或循环模式已达到总时长时结束
                    boolean shouldStop = !config.isLoop()
                            || (trainingElapsedMs >= config.getTotalTrainingMs());
                    // A non-looping mode ends after the first completed cycle; a looping one ends
                    // at the first cycle boundary where elapsed time has reached the total.
                    // trainingElapsedMs is the ticker's last value, up to about 500 ms old, e.g.
                    // 299800 against a total of 300000 runs one more cycle.
                    if (shouldStop) {
                        // Captured before stopTraining zeros trainingElapsedMs; stopTraining also
                        // records the session first, so the dialog's totals include it.
                        long elapsed = trainingElapsedMs;
                        stopTraining();
                        showCompleteDialog(cycleCount, elapsed);
                    }
                });
            }
        });
    }

    // ==================== 按钮回调 ====================

    private void onPlayPauseClick() {
        switch (state) {
            case IDLE:
                startTraining();
                break;
            case RUNNING:
                pauseTraining();
                break;
            case PAUSED:
                resumeTraining();
                break;
        }
    }

    /** 开始训练：启动动画与计时器，启动音效 */
    private void startTraining() {
        state = TrainingState.RUNNING;
        // totalPausedMs is reset here, while trainingElapsedMs was already zeroed by the last
        // stopTraining.
        trainingStartMs = System.currentTimeMillis();
        totalPausedMs = 0;
        // The first phase report overwrites this, because lastReportedPhase is null at start.
        phaseStartTimeMs = System.currentTimeMillis();
        pathView.startAnimation();
        startTimer();
        vibrateShort();
        syncAmbientPlayback();
        updateUIForState();
    }

    /** 暂停训练：冻结动画与计时器 */
    private void pauseTraining() {
        state = TrainingState.PAUSED;
        pauseStartMs = System.currentTimeMillis();
        pathView.pauseAnimation();
        stopTimer();
        // Pause rather than stop, so resume can carry on the same loop.
        ambient.pause();
        updateUIForState();
    }

    /** 恢复训练：从暂停处继续，累计暂停时长以保证计时不跳变 */
    private void resumeTraining() {
        state = TrainingState.RUNNING;
        // Example: paused at 40000 and resumed at 55000 adds 15000 ms, which the ticker then
        // subtracts.
        long pausedMs = System.currentTimeMillis() - pauseStartMs;
        totalPausedMs += pausedMs;
        // 当前相位的开始时刻顺延本次暂停时长
        phaseStartTimeMs += pausedMs;
        pathView.resumeAnimation();
        startTimer();
        vibrateShort();
        syncAmbientPlayback();
        updateUIForState();
    }

    /** 停止训练：重置动画、计时与数据，但保留已记录的统计 */
    private void stopTraining() {
        // 训练满 30 秒才计入统计
        long elapsedMs = trainingElapsedMs;
        // The 30 s threshold uses the ticker's last value; from PAUSED that is the time before the
        // pause, with paused time left out.
        if (elapsedMs >= 30000) {
            recordSession(elapsedMs);
            refreshStats();
        }
        state = TrainingState.IDLE;
        pathView.stopAnimation();
        stopTimer();
        ambient.stop();
        // Zeroing here makes the next session start from 00:00 rather than the old value.
        trainingElapsedMs = 0;
        totalPausedMs = 0;
        // Clearing the phase makes the next start treat its first phase as new.
        lastReportedPhase = null;
        updateUIForState();
    }

    /** 重置：与停止等效，但可在任意状态调用（含暂停时） */
    private void onResetClick() {
        // stopTraining also runs from IDLE: trainingElapsedMs is 0 there, so nothing is recorded
        // and the UI just resets.
        stopTraining();
    }

    // ==================== 弹窗 ====================

    /**
     * 展示帮助弹窗。
     * 包含使用指导、各相位说明、模式详解与体验建议。
     */
    private void showHelpDialog() {
        // 滚动容器
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(0xFF121212);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(24), dp(20), dp(24), dp(24));
        scrollView.addView(content);

        // 标题
        TextView title = new TextView(this);
        title.setText(getString(R.string.breathing_help_title));
        title.setTextColor(0xFFFFD54F);
        title.setTextSize(18);
        title.setTypeface(null, android.graphics.Typeface.BOLD);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 0, 0, dp(20));
        content.addView(title);

        // 四个板块（小标题 + 正文交替）
        String[] keys = {
                getString(R.string.breathing_help_section_usage),
                getString(R.string.breathing_help_usage_content),
                "\n" + getString(R.string.breathing_help_section_phases),
                getString(R.string.breathing_help_phases_content),
                "\n" + getString(R.string.breathing_help_section_modes),
                getString(R.string.breathing_help_modes_content),
                "\n" + getString(R.string.breathing_help_section_experience),
                getString(R.string.breathing_help_experience_content),
        };
        for (int i = 0; i < keys.length; i++) {
            TextView tv = new TextView(this);
            tv.setText(keys[i]);
            if (i % 2 == 0) {
                tv.setTextColor(0xFFE0E0E0);
                tv.setTextSize(15);
                tv.setTypeface(null, android.graphics.Typeface.BOLD);
                tv.setPadding(0, dp(8), 0, dp(4));
            } else {
                tv.setTextColor(0xFF999999);
                tv.setTextSize(13);
                // Adds dp(4) px on top of a 1.2× line height for the body text.
                tv.setLineSpacing(dp(4), 1.2f);
                tv.setPadding(0, 0, 0, dp(12));
            }
            content.addView(tv);
        }

        // 关闭按钮
        TextView btnClose = new TextView(this);
        btnClose.setText(getString(R.string.breathing_help_close));
        btnClose.setTextColor(0xFF1A1A1A);
        btnClose.setTextSize(15);
        btnClose.setTypeface(null, android.graphics.Typeface.BOLD);
        btnClose.setGravity(Gravity.CENTER);
        btnClose.setBackgroundResource(R.drawable.bg_breathing_tag);
        btnClose.setPadding(0, dp(12), 0, dp(12));
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.setMargins(0, dp(16), 0, 0);
        btnClose.setLayoutParams(btnParams);
        content.addView(btnClose);

        // 用 AlertDialog 展示（自身处理背景）
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(scrollView)
                .create();
        // The dialog must exist before the close listener, since the lambda dismisses that
        // instance.
        btnClose.setOnClickListener(v -> dialog.dismiss());
        if (dialog.getWindow() != null) {
            // A transparent window background lets the scroll view's own dark fill act as the
            // dialog surface.
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
        dialog.show();
    }

    /**
     * 展示模式选择弹窗。VIP 可直接选择任意模式；非 VIP 选择 VIP 专属模式时弹出开通引导。
     * 选中后立即停止当前训练，切换配置，重置路径状态。
     */
    private void showModeSelectionDialog() {
        // VIP status is read once when the dialog opens; item clicks use this snapshot.
        boolean isVip = UserManager.getInstance().isVip();
        List<BreathingConfig.ModeInfo> modes = BreathingConfig.getAllModes(this);

        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_breathing_mode);

        // 弹窗高度占屏幕约 65%（列表可滚动）
        Window window = dialog.getWindow();
        if (window != null) {
            int screenH = getResources().getDisplayMetrics().heightPixels;
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            // Example: a 2400 px tall screen gives a 1560 px dialog.
            lp.height = (int) (screenH * 0.65);
            window.setAttributes(lp);
        }

        View containerView = dialog.getContainerView();
        LinearLayout llModeList = containerView.findViewById(R.id.llModeList);

        for (int i = 0; i < modes.size(); i++) {
            BreathingConfig.ModeInfo info = modes.get(i);

            // 用 Layout 文件构建模式项
            View itemView = getLayoutInflater().inflate(R.layout.item_breathing_mode, llModeList, false);

            TextView tvCategory = itemView.findViewById(R.id.tvCategory);
            tvCategory.setText(info.category);

            TextView tvName = itemView.findViewById(R.id.tvModeName);
            tvName.setText(info.name);

            TextView tvVipLock = itemView.findViewById(R.id.tvVipLock);
            boolean isLocked = info.vipOnly && !isVip;
            tvVipLock.setVisibility(isLocked ? View.VISIBLE : View.GONE);
            if (isLocked) {
                tvName.setTextColor(Color.parseColor("#B0BEC5"));
            }

            TextView tvSubtitle = itemView.findViewById(R.id.tvSubtitle);
            tvSubtitle.setText(info.subtitle);

            // idx is final for the lambda; modes.get(idx) is the same entry as info.
            final int idx = i;
            itemView.setOnClickListener(v -> {
                BreathingConfig.ModeInfo selected = modes.get(idx);
                // A locked mode shows the VIP prompt and leaves the list open.
                if (selected.vipOnly && !isVip) {
                    DialogUtils.showVipOnlyDialog(this);
                    return;
                }
                dialog.dismiss();
                applyConfig(selected.config);
            });

            llModeList.addView(itemView);
        }

        // VIP 提示
        TextView tvVipHint = containerView.findViewById(R.id.tvVipHint);
        // Null checks let the dialog layout omit the hint or close views.
        if (tvVipHint != null) {
            tvVipHint.setVisibility(isVip ? View.GONE : View.VISIBLE);
        }

        // 关闭按钮
        View btnClose = containerView.findViewById(R.id.btnClose);
        if (btnClose != null) {
            btnClose.setOnClickListener(v -> dialog.dismiss());
        }

        dialog.show();
    }

    /**
     * 应用新的呼吸模式配置。
     * 停止当前训练，切换配置后重置所有状态。
     */
    private void applyConfig(BreathingConfig newConfig) {
        // 停止当前所有运行状态
        if (state != TrainingState.IDLE) {
            // stopTraining records the session if it lasted at least 30 s before the mode changes.
            stopTraining();
        }
        // Also stops sound when already IDLE; stopTraining stops it on the other path.
        ambient.stop();

        // 切换配置
        config = newConfig;

        // 更新所有显示
        tvModeTag.setText(config.getModeName());
        pathView.setConfig(config);
        long totalSec = config.getTotalTrainingMs() / 1000;
        tvTotalTime.setText(formatTime(totalSec));

        // 重置 UI
        updateUIForState();
        refreshModeChipStyles();

        // 反馈提示
        Toast.makeText(this,
                getString(R.string.breathing_mode_switched, config.getModeName()),
                Toast.LENGTH_SHORT).show();
    }

    /** dp → px 转换 */
    private int dp(int dp) {
        // Truncates without rounding, unlike the chip sizes, e.g. 4 dp at density 1.5 gives 6 px
        // and 5 dp at 2.75 gives 13 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    // ==================== UI 状态更新 ====================

    /**
     * 根据当前训练状态更新 UI 展示。
     * IDLE: 显示"准备"态，按钮为播放图标，隐藏重置，显示引导语
     * RUNNING: 按钮为暂停图标，显示重置，隐藏引导语
     * PAUSED: 按钮为播放图标，显示重置，显示引导语
     */
    private void updateUIForState() {
        switch (state) {
            case IDLE:
                btnPlayPause.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                btnReset.setVisibility(View.GONE);
                tvGuideText.setVisibility(View.VISIBLE);
                tvGuideText.setText(getString(R.string.breathing_guide_text_idle));
                tvPhaseLabel.setText(getString(R.string.breathing_phase_label_ready));
                tvPhaseHint.setText(getString(R.string.breathing_phase_hint_ready));
                tvCountdown.setText("");
                tvElapsedTime.setText("00:00");
                tvCycleCount.setText(getString(R.string.breathing_cycle_format, 0));
                break;
            case RUNNING:
                btnPlayPause.setImageResource(R.drawable.ic_pause);
                btnReset.setVisibility(View.VISIBLE);
                tvGuideText.setVisibility(View.GONE);
                break;
            case PAUSED:
                btnPlayPause.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                btnReset.setVisibility(View.VISIBLE);
                tvGuideText.setVisibility(View.VISIBLE);
                tvGuideText.setText(getString(R.string.breathing_guide_text_paused));
                break;
        }
    }

    /** 根据路径动画回调更新相位文字、倒计时、相位切换震动。 */
    private void updatePhaseUI(BreathingPhase phase, float progress) {
        // The first report of a phase restarts the countdown base, sets the label and hint and may
        // vibrate; every report then recomputes the seconds left. Example: a 4000 ms phase with
        // 1300 ms elapsed leaves 2700 ms, which ceil turns into 3; past the end it clamps at 0.
        runOnUiThread(() -> {
            if (phase != lastReportedPhase) {
                lastReportedPhase = phase;
                // 记录新相位的起始时刻，用于倒计时精确计算
                phaseStartTimeMs = System.currentTimeMillis();
                tvPhaseLabel.setText(phase.getLabel());
                tvPhaseHint.setText(config.getPhaseHint(phase));
                // 相位切换震动反馈
                if (config.isVibrateOnPhaseChange()) {
                    vibrateShort();
                }
            }
            // 倒计时：基于相位开始时间计算剩余秒数
            long phaseDuration = config.getPhaseDuration(phase);
            long elapsedInPhase = System.currentTimeMillis() - phaseStartTimeMs;
            long remainingMs = Math.max(0, phaseDuration - elapsedInPhase);
            // Rounding up shows "1" until the phase's last millisecond, rather than "0" early.
            int remainingSec = (int) Math.ceil(remainingMs / 1000.0);
            tvCountdown.setText(String.valueOf(remainingSec));
        });
    }

    // ==================== 计时器 ====================

    private void startTimer() {
        // Removing first keeps repeated startTimer calls from running two ticker loops at once.
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.post(timerRunnable);
    }

    private void stopTimer() {
        timerHandler.removeCallbacks(timerRunnable);
    }

    // ==================== 工具方法 ====================

    private String formatTime(long totalSeconds) {
        // Minutes are not capped and there is no hours field, e.g. 3725 s gives 62 and 5, shown as
        // "62:05".
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /** 短震动反馈（相位切换） */
    private void vibrateShort() {
        // Returns with no vibration when no vibrator exists, and any error from vibrate is
        // swallowed, so the haptics never interrupt training.
        if (vibrator == null || !vibrator.hasVibrator()) return;
        try {
            vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
        } catch (Exception ignored) {
        }
    }

    /**
     * 训练完成弹窗。
     *
     * @param cycleCount       已完成的循环次数
     * @param elapsedMs        训练时长（毫秒）
     */
    private void showCompleteDialog(int cycleCount, long elapsedMs) {
        // Same mm:ss layout built from milliseconds, e.g. 125400 ms gives 2 and 5, shown as
        // "02:05".
        String duration = String.format(Locale.getDefault(), "%02d:%02d",
                elapsedMs / 60000, (elapsedMs % 60000) / 1000);

        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_breathing_complete);

        View container = dialog.getContainerView();
        // 完成信息
        TextView tvMessage = container.findViewById(R.id.tv_complete_message);
        if (tvMessage != null) {
            tvMessage.setText(getString(R.string.breathing_complete_dialog_message,
                    cycleCount, duration));
        }

        // 累计统计
        TextView tvStats = container.findViewById(R.id.tv_complete_stats);
        if (tvStats != null) {
            // Read after stopTraining's recordSession, so these totals include this session when
            // it qualified.
            int total = SPUtils.getInt("breathing_stats", "total_sessions", 0);
            long totalMin = SPUtils.getLong("breathing_stats", "total_minutes", 0);
            tvStats.setText(getString(R.string.breathing_stats_format, total, totalMin));
        }

        // 确认按钮
        View btnOk = container.findViewById(R.id.btn_complete_ok);
        if (btnOk != null) {
            btnOk.setOnClickListener(v -> dialog.dismiss());
        }

        // 不可取消
        dialog.setIsCancelable(false);
        dialog.setCanCancelOutside(false);
        dialog.show();
    }

    // ==================== 生命周期管理 ====================

    @Override
    protected void onPause() {
        // A running session is paused while the page is hidden, which halts the ticker, animation
        // and sound; onResume does not resume it, so the user has to press play.
        super.onPause();
        // 页面切换时自动暂停训练
        if (state == TrainingState.RUNNING) {
            pauseTraining();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从后台返回时刷新统计
        refreshStats();
    }

    @Override
    protected void onDestroy() {
        // An unfinished session of at least 30 s is still recorded; from PAUSED the value excludes
        // paused time. The stats are not refreshed, as the page is going away.
        super.onDestroy();
        // 页面退出时，如有未结束的训练，保存统计
        if (state != TrainingState.IDLE) {
            long elapsedMs = trainingElapsedMs;
            if (elapsedMs >= 30000) {
                recordSession(elapsedMs);
            }
        }
        stopTimer();
        // Ambient playback is released here, and the path view only if it was set up.
        ambient.release();
        if (pathView != null) {
            pathView.release();
        }
    }
}
