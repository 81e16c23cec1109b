/*
 * Runs the acoustic feedback screen. An audio capture callback hands each spectrum frame to a
 * FeedbackDetector, to the spectrum and waterfall views, and to a level and peak-frequency
 * readout. Detector callbacks append detected points to a list that the RecyclerView adapter and
 * the current FeedbackSession share. A single State field switches between idle, plain monitoring,
 * a sweep test driven by SweepTestPlayer, and a timed challenge that a main-thread Handler ticks
 * every 100 ms. Each start path clears the point list, opens a new session and changes state only
 * after capture starts; each stop path returns to IDLE and calls updateUI to re-lay the buttons.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.feedback;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 声反馈检测 Activity
 *
 * 功能：
 * 1. 实时检测麦克风输入
 * 2. 识别啸叫频点
 * 3. 显示频点强度和风险等级
 * 4. 输出陷波滤波器建议
 *
 * 权限控制：
 * - IDLE: 对所有用户可开始监测
 * - MONITORING: 实时频谱显示
 * - 保存/导出/历史/扫频测试: VIP only
 */
public class FeedbackDetectorActivity extends AppCompatActivity {

    /** 检测器状态 */
    private enum State {
        /**
         * MONITORING, SWEEP and CHALLENGE are each set only after audioCapture.start() returns
         * true. Every stop path resets to IDLE.
         */
        IDLE,        // 空闲
        MONITORING,  // 正在监测
        SWEEP,       // 扫频测试中
        CHALLENGE    // 啸叫挑战中
    }

    // 状态
    private State currentState = State.IDLE;

    // 组件
    private FeedbackAudioCapture audioCapture;
    /**
     * Created in initDetector. processFrame runs on whatever thread delivers capture frames, while
     * its listener callbacks post their work to the UI thread.
     */
    private FeedbackDetector detector;
    private FeedbackSpectrumView spectrumView;
    private FeedbackMeterView meterView;
    private RecyclerView rvPoints;
    /**
     * Wraps the same feedbackPoints list instance, not a copy, so every add or clear on that list
     * must be followed by a notify call on this adapter.
     */
    private FeedbackPointAdapter adapter;
    private FeedbackReportHelper reportHelper;

    // 扫频测试
    private SweepTestPlayer sweepPlayer;

    // 频点列表
    private final List<FeedbackPoint> feedbackPoints = new ArrayList<>();

    // 当前检测到的频点 bin（用于波形图高亮）
    private final List<Integer> currentFeedbackBins = new ArrayList<>();

    // 当前会话
    private FeedbackSession currentSession;

    // 灵敏度
    private FeedbackDetector.Sensitivity currentSensitivity = FeedbackDetector.Sensitivity.MEDIUM;

    // 灵敏度按钮
    private TextView btnSensLow, btnSensMedium, btnSensHigh;

    // 控件
    private TextView btnStart, btnSweep, btnSave, btnExport, btnHistory, btnChallenge, btnTone;
    private TextView tvSpl, tvPeakFreq;
    private View llResultButtons;
    private View llBottomControls;

    // 啸叫挑战 UI
    private LinearLayout llChallengeProgress;
    private TextView tvChallengeLevel;
    private ProgressBar progressChallenge;
    private TextView tvChallengeTimer;

    // 啸叫挑战
    private FeedbackChallenge challenge;
    /**
     * Kept in a field so that completeChallenge, stopChallenge and onDestroy can remove a pending
     * tick from challengeHandler.
     */
    private Runnable challengeTickRunnable;

    // 瀑布图
    private FeedbackWaterfallView waterfallView;

    // 音调生成器
    private FeedbackToneGenerator toneGenerator;

    // 震动
    private Vibrator vibrator;
    /**
     * Wall-clock time of the last vibrateWarning call that got past the 3-second throttle. The
     * starting 0 lets the first DANGER point vibrate at once.
     */
    private long lastVibrateTime = 0;

    // Handler
    private Handler challengeHandler = new Handler(Looper.getMainLooper());

    // 当前声压级和峰值频率
    private float smoothedSpl = 0f;
    /**
     * Frequency in Hz of the loudest bin in the last frame, set by updateSPL. startMonitoring and
     * startChallenge reset it and smoothedSpl to 0.
     */
    private float peakFrequency = 0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detector);

        // initViews has to run before updateUI, which reads the buttons and layouts it looks up.
        // initDetector's lambdas only touch the views once frames arrive.
        setupStatusBar();
        initVibrator();
        initViews();
        initDetector();
        updateUI();
    }

    private void setupStatusBar() {
        // The light-status-bar flag switches the system icons to dark so they stay visible on this
        // light lavender bar colour.
        getWindow().setStatusBarColor(0xFFEDE7F6);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initVibrator() {
        // From API 31 the vibrator comes from VibratorManager, before that from VIBRATOR_SERVICE.
        // vibrator can stay null, and vibrateWarning checks for that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibratorManager vm = (VibratorManager) getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            if (vm != null) vibrator = vm.getDefaultVibrator();
        } else {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    private void initViews() {
        spectrumView = findViewById(R.id.spectrum_view);
        waterfallView = findViewById(R.id.waterfall_view);
        meterView = findViewById(R.id.meter_view);
        rvPoints = findViewById(R.id.rv_feedback_points);

        btnStart = findViewById(R.id.btn_start);
        btnSweep = findViewById(R.id.btn_sweep);
        btnSave = findViewById(R.id.btn_save);
        btnExport = findViewById(R.id.btn_export);
        btnHistory = findViewById(R.id.btn_history);
        btnChallenge = findViewById(R.id.btn_challenge);
        btnTone = findViewById(R.id.btn_tone);
        tvSpl = findViewById(R.id.tv_spl);
        tvPeakFreq = findViewById(R.id.tv_peak_freq);
        llResultButtons = findViewById(R.id.ll_result_buttons);
        llBottomControls = findViewById(R.id.ll_bottom_controls);

        // 啸叫挑战 UI
        llChallengeProgress = findViewById(R.id.ll_challenge_progress);
        tvChallengeLevel = findViewById(R.id.tv_challenge_level);
        progressChallenge = findViewById(R.id.progress_challenge);
        tvChallengeTimer = findViewById(R.id.tv_challenge_timer);

        btnSensLow = findViewById(R.id.btn_sens_low);
        btnSensMedium = findViewById(R.id.btn_sens_medium);
        btnSensHigh = findViewById(R.id.btn_sens_high);

        // The adapter gets the activity's own feedbackPoints list, so the detector listener can
        // update the RecyclerView by adding to that list and notifying.
        rvPoints.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeedbackPointAdapter(feedbackPoints);
        rvPoints.setAdapter(adapter);

        reportHelper = new FeedbackReportHelper(this);
        toneGenerator = new FeedbackToneGenerator();

        // 返回
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // 帮助图标 - 显示功能介绍
        findViewById(R.id.iv_help).setOnClickListener(v -> showHelpDialog());

        // 开始/停止监测
        btnStart.setOnClickListener(v -> {
            // During a challenge this button reads as a stop-challenge button (see updateUI), so
            // it ends the challenge instead of toggling monitoring.
            if (currentState == State.CHALLENGE) {
                stopChallenge();
            } else {
                toggleMonitoring();
            }
        });

        // 扫频测试（VIP）
        btnSweep.setOnClickListener(v -> {
            // VIP status is read at each click, not cached, so the four gated buttons follow the
            // current UserManager state.
            if (!UserManager.getInstance().isVip()) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            startSweepTest();
        });

        // 保存（VIP）
        btnSave.setOnClickListener(v -> {
            if (!UserManager.getInstance().isVip()) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            saveSession();
        });

        // 导出（VIP）
        btnExport.setOnClickListener(v -> {
            if (!UserManager.getInstance().isVip()) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            exportReport();
        });

        // 历史（VIP）
        btnHistory.setOnClickListener(v -> {
            if (!UserManager.getInstance().isVip()) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            showHistory();
        });

        // 啸叫挑战
        btnChallenge.setOnClickListener(v -> {
            // The same button enters or leaves a challenge. Entering goes through the level
            // dialog, which calls startChallenge.
            if (currentState == State.CHALLENGE) {
                stopChallenge();
            } else {
                showChallengeSelectDialog();
            }
        });

        // 音调生成器
        btnTone.setOnClickListener(v -> showToneGeneratorDialog());

        // 灵敏度按钮
        updateSensitivityUI();
        // Each button sets the field, pushes the value to the detector at once and re-colours all
        // three buttons through setSensitivity.
        btnSensLow.setOnClickListener(v -> setSensitivity(FeedbackDetector.Sensitivity.LOW));
        btnSensMedium.setOnClickListener(v -> setSensitivity(FeedbackDetector.Sensitivity.MEDIUM));
        btnSensHigh.setOnClickListener(v -> setSensitivity(FeedbackDetector.Sensitivity.HIGH));
    }

    private void initDetector() {
        // The detector takes the sensitivity held in the field, so a level picked by initViews'
        // defaults or later clicks stays in step.
        detector = new FeedbackDetector();
        detector.setSensitivity(currentSensitivity);
        detector.setListener(new FeedbackDetector.OnFeedbackListener() {
            @Override
            public void onFeedbackDetected(FeedbackPoint point) {
                // Detector callbacks can come from the capture thread. List and adapter changes
                // must happen on the main thread, so all handling is posted there.
                runOnUiThread(() -> {
                    feedbackPoints.add(point);
                    if (currentSession != null) {
                        currentSession.addPoint(point);
                    }
                    // The point was just appended, so its index is size - 1. The list scrolls to
                    // show the newest entry.
                    adapter.notifyItemInserted(feedbackPoints.size() - 1);
                    rvPoints.smoothScrollToPosition(feedbackPoints.size() - 1);

                    // 危险频点震动警告
                    if (point.getRiskLevel() == FeedbackPoint.RiskLevel.DANGER) {
                        // Rate-limited to one vibration every 3 seconds inside vibrateWarning, so
                        // a burst of DANGER points gives a single buzz.
                        vibrateWarning();
                    }

                    // 啸叫挑战模式：记录挑战反馈
                    if (currentState == State.CHALLENGE && challenge != null) {
                        // recordFeedback returns true once the challenge counts as finished.
                        // completeChallenge then stops capture and shows the result, and the tick
                        // runnable's state check stops further ticks.
                        boolean challengeDone = challenge.recordFeedback(point);
                        updateChallengeProgress();
                        if (challengeDone) {
                            completeChallenge();
                        }
                    }
                });
            }

            @Override
            public void onRiskLevelChanged(float riskPercent, FeedbackPoint.RiskLevel riskLevel) {
                runOnUiThread(() -> {
                    // The meter and the spectrum view get the same risk percent and level, so
                    // their colouring agrees.
                    meterView.setRisk(riskPercent, riskLevel);
                    spectrumView.setRiskLevel(riskPercent, riskLevel);
                });
            }
        });

        audioCapture = new FeedbackAudioCapture((waveform, spectrum) -> {
            // Runs on the capture callback for every frame. The detector gets the spectrum first,
            // and its callbacks are posted to the UI thread.
            detector.processFrame(spectrum);

            // 更新波形图高亮频点
            List<Integer> feedbackBins = FeedbackDetector.detectFeedbackPeaks(spectrum, -20f);
            // The -20 dB threshold here only picks bins for highlighting. It is separate from the
            // detector's own sensitivity used in processFrame.
            currentFeedbackBins.clear();
            currentFeedbackBins.addAll(feedbackBins);
            // The freshly returned list is passed on directly; currentFeedbackBins keeps a copy of
            // the same bins.
            spectrumView.updateSpectrum(spectrum, feedbackBins);

            // 更新瀑布图
            waterfallView.updateFrame(spectrum, feedbackBins);

            // 计算并更新声压级和峰值频率
            updateSPL(spectrum);
        });

        sweepPlayer = new SweepTestPlayer();
        sweepPlayer.setListener(new SweepTestPlayer.OnSweepListener() {
            @Override
            public void onFrequencyChanged(double frequency) {}

            @Override
            public void onSweepComplete() {
                // When the sweep ends on its own, capture is stopped and the session closed
                // through the same path as a manual stop, which returns the screen to IDLE.
                runOnUiThread(() -> stopMonitoring());
            }
        });
    }

    /**
     * 计算声压级（简化版）
     * 基于频谱最大值估算当前声压级
     */
    private void updateSPL(float[] spectrum) {
        // 获取频谱中的最大值
        float maxDb = -90f;
        // peakBin stays 0 and maxDb stays -90 when no bin from 1 upward is louder than -90 dB,
        // which gives a 0 Hz peak.
        int peakBin = 0;
        // The loop starts at index 1, so bin 0 (the DC term) never counts as the peak.
        for (int i = 1; i < spectrum.length; i++) {
            if (spectrum[i] > maxDb) {
                maxDb = spectrum[i];
                peakBin = i;
            }
        }

        // 平滑处理
        smoothedSpl = smoothedSpl * 0.7f + (maxDb + 90f) * 0.3f;

        // 计算峰值频率
        float freqResolution = 44100f / 2048f; // FFT bin 频率分辨率
        // Uses a hard-coded 44100 Hz sample rate and 2048-point FFT, about 21.53 Hz per bin. For
        // example, bin 46 gives about 990.5 Hz and bin 47 about 1011.9 Hz.
        peakFrequency = peakBin * freqResolution;

        // 更新 UI
        runOnUiThread(() -> {
            // The +90 offset maps -90 dB to 0. With 0.7/0.3 smoothing and maxDb held at -30, the
            // figure goes 18.0, 30.6, 39.4 and onward toward 60. The posted lambda reads the
            // fields when it runs, so it shows the newest values.
            tvSpl.setText(String.format("%.1f dB SPL", smoothedSpl));
            // Bin 47 (about 1011.9 Hz) shows as "1.0 kHz" with one decimal, and bin 46 (about
            // 990.5 Hz) shows as "991 Hz" with no decimals.
            if (peakFrequency >= 1000) {
                tvPeakFreq.setText(String.format("峰值: %.1f kHz", peakFrequency / 1000f));
            } else {
                tvPeakFreq.setText(String.format("峰值: %.0f Hz", peakFrequency));
            }
        });
    }

    /**
     * SWEEP and CHALLENGE are not handled here. The start button's click handler routes CHALLENGE
     * away, and the start button is hidden in SWEEP.
     */
    private void toggleMonitoring() {
        if (currentState == State.MONITORING) {
            stopMonitoring();
        } else {
            startMonitoring();
        }
    }

    /**
     * Points, highlight bins, SPL values and the waterfall are cleared and a new session is opened
     * before capture starts. So even a failed start leaves an empty screen and a fresh session.
     */
    private void startMonitoring() {
        feedbackPoints.clear();
        currentFeedbackBins.clear();
        adapter.notifyDataSetChanged();

        // 创建新会话
        currentSession = new FeedbackSession();

        // 重置 SPL 相关变量
        smoothedSpl = 0f;
        peakFrequency = 0f;

        // 重置瀑布图
        waterfallView.clear();

        // If capture cannot start, the state stays as it was and updateUI is not called.
        if (!audioCapture.start()) {
            return;
        }

        // The detector is reset only after capture is running, so it starts from a clean state for
        // this session's frames.
        detector.reset();
        currentState = State.MONITORING;
        updateUI();
    }

    private void stopMonitoring() {
        // Also used when no monitoring is running (from startSweepTest and onSweepComplete). It
        // always ends the current session if there is one and forces IDLE.
        audioCapture.stop();

        // 结束会话
        if (currentSession != null) {
            // Closes the session so that save and export work on a finished session.
            currentSession.endSession();
        }

        currentState = State.IDLE;
        updateUI();
    }

    private void startSweepTest() {
        // The sweep button toggles: when a sweep is running, the sweep and capture stop and the
        // screen returns to IDLE, and the method returns.
        if (currentState == State.SWEEP) {
            sweepPlayer.stop();
            audioCapture.stop();
            currentState = State.IDLE;
            updateUI();
            return;
        }

        // Stops any plain monitoring run and closes its session before the sweep session replaces
        // it.
        stopMonitoring();

        feedbackPoints.clear();
        currentFeedbackBins.clear();
        adapter.notifyDataSetChanged();

        // 创建新会话
        currentSession = new FeedbackSession();

        // 重置瀑布图
        waterfallView.clear();

        // 同时启动采集来检测
        if (!audioCapture.start()) {
            // If capture fails, the sweep never starts and the state stays IDLE, as stopMonitoring
            // set it above.
            return;
        }
        detector.reset();

        // Playback starts only after capture and the detector are ready, so the detector hears the
        // sweep from its first frequencies.
        sweepPlayer.start();
        currentState = State.SWEEP;
        updateUI();
    }

    // ========== 啸叫挑战功能 ==========

    /**
     * 显示挑战难度选择对话框
     */
    private void showChallengeSelectDialog() {
        // Each of the four level buttons is set up to close this dialog and start a challenge at
        // its level.
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_feedback_challenge_select);
        dialog.setCanCancelOutside(true);

        // 设置各难度按钮
        setupChallengeButton(dialog, R.id.btn_level_easy, FeedbackChallenge.ChallengeLevel.EASY, dialog);
        setupChallengeButton(dialog, R.id.btn_level_normal, FeedbackChallenge.ChallengeLevel.NORMAL, dialog);
        setupChallengeButton(dialog, R.id.btn_level_hard, FeedbackChallenge.ChallengeLevel.HARD, dialog);
        setupChallengeButton(dialog, R.id.btn_level_extreme, FeedbackChallenge.ChallengeLevel.EXTREME, dialog);

        // 关闭按钮
        dialog.setViewOnClickListener(R.id.btn_close_select, v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Both call sites pass the same dialog as dialog and dlg. The first is used to find the button
     * and the second is dismissed on click.
     */
    private void setupChallengeButton(BaseDialog dialog, int btnId, FeedbackChallenge.ChallengeLevel level, BaseDialog dlg) {
        TextView btn = dialog.findViewById(btnId);
        // The label combines display name, time limit in seconds and target point count, e.g. a 30
        // s level with 3 points reads "Name (30s / 3个点)".
        btn.setText(String.format("%s (%ds / %d个点)",
                level.getDisplayName(), level.getTimeLimitSeconds(), level.getTargetPoints()));
        btn.setOnClickListener(v -> {
            dlg.dismiss();
            startChallenge(level);
        });
    }

    /**
     * 开始啸叫挑战
     */
    private void startChallenge(FeedbackChallenge.ChallengeLevel level) {
        // 停止当前状态
        if (currentState == State.MONITORING || currentState == State.SWEEP) {
            // The sweep player is stopped as well, whichever of the two states was active, so no
            // sweep keeps playing into the challenge.
            audioCapture.stop();
            sweepPlayer.stop();
        }

        // 重置数据
        feedbackPoints.clear();
        currentFeedbackBins.clear();
        adapter.notifyDataSetChanged();
        currentSession = new FeedbackSession();
        smoothedSpl = 0f;
        peakFrequency = 0f;
        waterfallView.clear();

        // 创建挑战
        challenge = new FeedbackChallenge(level);
        // The challenge is started before capture so its clock is running when the first frames
        // arrive.
        challenge.start();

        if (!audioCapture.start()) {
            // On capture failure the new challenge is reset and the state is left unchanged, so no
            // timer is scheduled.
            challenge.reset();
            return;
        }

        // Reset after capture starts, as in startMonitoring, so earlier frames do not carry into
        // the challenge.
        detector.reset();
        currentState = State.CHALLENGE;
        updateUI();

        // 启动定时器更新进度
        challengeTickRunnable = new Runnable() {
            @Override
            public void run() {
                // 挑战已结束或已退出时停止计时
                if (challenge == null || currentState != State.CHALLENGE) return;

                // tick returns true when time has run out. The runnable checks the challenge and
                // the state first, so a challenge already completed or stopped is not ticked.
                boolean timeOut = challenge.tick();
                updateChallengeProgress();

                if (timeOut) {
                    completeChallenge();
                } else {
                    // Re-posts itself every 100 ms while the challenge runs. The chain ends on
                    // timeout, on a state change, or when the callbacks are removed.
                    challengeHandler.postDelayed(this, 100);
                }
            }
        };
        // The first tick runs 100 ms after the start, from the main-thread handler, so the UI
        // updates inside run() are on the main thread.
        challengeHandler.postDelayed(challengeTickRunnable, 100);
    }

    /**
     * 更新挑战进度
     */
    private void updateChallengeProgress() {
        // Called from both the tick runnable and the feedback callback, and does nothing once the
        // challenge has been cleared.
        if (challenge == null) return;

        float remaining = challenge.getTimeRemainingSeconds();
        float progress = challenge.getProgressPercent();

        tvChallengeLevel.setText(challenge.getLevel().getDisplayName());
        // The float percent is truncated, so 66.7 shows as 66 on the progress bar.
        progressChallenge.setProgress((int) progress);
        tvChallengeTimer.setText(String.format("%.1fs", remaining));

        // 警告颜色
        if (remaining < 5) {
            // The timer turns red when fewer than 5 seconds remain and goes back to the normal
            // colour otherwise, e.g. 4.9 s is red and 5.0 s is not.
            tvChallengeTimer.setTextColor(0xFFFF1744); // 红色警告
        } else {
            tvChallengeTimer.setTextColor(0xFFE0EEFF);
        }
    }

    /**
     * 完成挑战
     */
    private void completeChallenge() {
        // Reached from both a timeout tick and a target hit in the feedback callback. The
        // challenge is kept here, not cleared, so the result dialog can read it.
        if (challenge == null) return;

        if (challengeTickRunnable != null) {
            challengeHandler.removeCallbacks(challengeTickRunnable);
        }

        // The result is calculated only while the challenge is still RUNNING.
        if (challenge.getState() == FeedbackChallenge.ChallengeState.RUNNING) {
            challenge.calculateResult();
        }

        // Stops capture and closes the session before going IDLE, then shows the result dialog.
        audioCapture.stop();

        if (currentSession != null) {
            currentSession.endSession();
        }

        currentState = State.IDLE;
        updateUI();

        // 显示结果对话框
        showChallengeResultDialog();
    }

    /**
     * 停止挑战
     */
    private void stopChallenge() {
        // A manual stop calculates the result without a state check, then clears the challenge so
        // that no result dialog is shown.
        if (challenge != null) {
            challenge.calculateResult();
        }

        if (challengeTickRunnable != null) {
            challengeHandler.removeCallbacks(challengeTickRunnable);
        }

        audioCapture.stop();

        if (currentSession != null) {
            currentSession.endSession();
        }

        currentState = State.IDLE;
        // Setting challenge to null also makes any tick or feedback callback still queued return
        // early.
        challenge = null;
        updateUI();
    }

    /**
     * 显示挑战结果对话框
     */
    private void showChallengeResultDialog() {
        // Needs the challenge that completeChallenge left in place. After stopChallenge it is null
        // and nothing is shown.
        if (challenge == null) return;

        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_feedback_challenge);
        dialog.setCanCancelOutside(false);

        // 评级
        TextView tvGrade = dialog.findViewById(R.id.tv_grade);
        String grade = challenge.getGrade();
        // A null grade is shown and coloured as "D", which falls into the default colour branch.
        tvGrade.setText(grade != null ? grade : "D");
        switch (grade != null ? grade : "D") {
            case "S": tvGrade.setTextColor(0xFFFF1744); break;
            case "A": tvGrade.setTextColor(0xFFFFAB00); break;
            case "B": tvGrade.setTextColor(0xFF00E676); break;
            case "C": tvGrade.setTextColor(0xFF00CCCC); break;
            default: tvGrade.setTextColor(0xFF3A5070); break;
        }

        // 分数
        TextView tvScore = dialog.findViewById(R.id.tv_score);
        tvScore.setText(String.format("%.0f / 100", challenge.getScore()));

        // 详情
        TextView tvTime = dialog.findViewById(R.id.tv_time);
        // If the challenge has no end time yet (0 or less), the current time is used, so the
        // duration shown is up to now.
        long endTime = challenge.getEndTimeMs() > 0 ? challenge.getEndTimeMs() : System.currentTimeMillis();
        float duration = (endTime - challenge.getStartTimeMs()) / 1000f;
        tvTime.setText(String.format("%.1f 秒", duration));

        TextView tvPoints = dialog.findViewById(R.id.tv_points);
        tvPoints.setText(String.format("%d / %d",
                challenge.getDetectedPoints(), challenge.getLevel().getTargetPoints()));

        TextView tvResultPeak = dialog.findViewById(R.id.tv_peak_freq);
        if (challenge.getPeakFrequency() >= 1000) {
            tvResultPeak.setText(String.format("%.1f kHz", challenge.getPeakFrequency() / 1000f));
        } else {
            tvResultPeak.setText(String.format("%.0f Hz", challenge.getPeakFrequency()));
        }

        // 再来一次
        dialog.setViewOnClickListener(R.id.btn_retry, v -> {
            dialog.dismiss();
            // Retry reuses the level of the finished challenge, which is still set because only
            // the close button clears it.
            startChallenge(challenge.getLevel());
        });

        // 关闭
        dialog.setViewOnClickListener(R.id.btn_close, v -> {
            dialog.dismiss();
            // Cancel-outside is off, so the dialog can only be left with retry or close, and close
            // drops the finished challenge.
            challenge = null;
        });

        dialog.show();
    }

    // ========== 音调生成器功能 ==========

    /**
     * 显示音调生成器对话框
     */
    private void showToneGeneratorDialog() {
        // The tone dialog drives toneGenerator, which is shared with the activity and stopped when
        // the dialog is dismissed and in onDestroy.
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_feedback_tone);
        dialog.setCanCancelOutside(true);

        TextView tvFreqDisplay = dialog.findViewById(R.id.tv_freq_display);
        SeekBar seekFreq = dialog.findViewById(R.id.seekbar_freq);
        SeekBar seekVolume = dialog.findViewById(R.id.seekbar_volume);
        TextView btnPlayTone = dialog.findViewById(R.id.btn_play_tone);

        // 频率滑块监听（对数刻度）
        seekFreq.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 将线性进度转换为对数频率
                double freq = seekBarToFreq(progress);
                // This listener also fires for setProgress calls from the preset buttons, so
                // presets update the label and a tone that is already playing.
                tvFreqDisplay.setText(formatFrequency(freq));
                // While the tone is silent only the label changes. The play button reads the
                // slider again when it starts.
                if (toneGenerator.isPlaying()) {
                    toneGenerator.setFrequency(freq);
                }
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // 音量滑块监听
        seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided by 100, so progress 50 gives volume 0.5.
                toneGenerator.setVolume(progress / 100f);
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // 预设频率按钮
        int[] presetIds = {R.id.btn_freq_100, R.id.btn_freq_440, R.id.btn_freq_1000, R.id.btn_freq_2000, R.id.btn_freq_4000};
        // Each preset frequency is turned into a slider position, and the slider listener then
        // does the display and tone update.
        double[] presetFreqs = {100, 440, 1000, 2000, 4000};
        for (int i = 0; i < presetIds.length; i++) {
            final double freq = presetFreqs[i];
            dialog.findViewById(presetIds[i]).setOnClickListener(v -> {
                // For example, 1000 Hz gives ratio (3 - 1.30103) / 3 ≈ 0.5663 and progress
                // (int)(0.5663 × 1980 + 20) = 1141, which maps back to about 999 Hz.
                int progress = freqToSeekBar(freq);
                seekFreq.setProgress(progress);
            });
        }

        // 播放按钮
        btnPlayTone.setOnClickListener(v -> {
            if (toneGenerator.isPlaying()) {
                toneGenerator.stop();
                btnPlayTone.setText("播放音调");
            } else {
                // Playback takes the frequency from the slider's current position, so the presets
                // and the slider both set what plays.
                double freq = seekBarToFreq(seekFreq.getProgress());
                toneGenerator.start(freq);
                btnPlayTone.setText("停止播放");
            }
        });

        // Dismissing the dialog in any way, including a tap outside, stops the tone.
        dialog.setOnDismissListener(dlg -> toneGenerator.stop());

        dialog.show();
    }

    // 频率范围常量
    private static final double FREQ_MIN = 20.0;
    /**
     * The slider spans 20 Hz to 20 kHz, which is exactly three decades on a log10 scale.
     */
    private static final double FREQ_MAX = 20000.0;
    /**
     * Positions from 20 up to SEEKBAR_MAX cover that range, so 1980 steps are spread evenly across
     * the three decades.
     */
    private static final int SEEKBAR_MAX = 2000;

    // 预计算对数范围，避免重复计算
    private static final double LOG_MIN = Math.log10(FREQ_MIN);
    /**
     * LOG_MIN ≈ 1.30103 and LOG_RANGE = 3.0, both computed once when the class loads.
     */
    private static final double LOG_RANGE = Math.log10(FREQ_MAX) - LOG_MIN;

    /**
     * 将 SeekBar 值转换为对数频率
     */
    private double seekBarToFreq(int progress) {
        // Progress is mapped onto an exponent: 20 gives 10^1.30103 = 20 Hz, 2000 gives 10^4.30103
        // = 20000 Hz, and 1010 gives ratio 0.5 and 10^2.80103 ≈ 632 Hz.
        double ratio = (double)(progress - 20) / (SEEKBAR_MAX - 20);
        return Math.pow(10, LOG_MIN + ratio * LOG_RANGE);
    }

    /**
     * 将频率转换为 SeekBar 值（用于预设按钮）
     */
    private int freqToSeekBar(double freq) {
        // The input is clamped to 20 Hz to 20 kHz first, so 10 Hz maps to 20 and 30 kHz maps to
        // 2000. The (int) cast rounds down.
        double ratio = (Math.log10(Math.max(FREQ_MIN, Math.min(FREQ_MAX, freq))) - LOG_MIN) / LOG_RANGE;
        return (int)(ratio * (SEEKBAR_MAX - 20) + 20);
    }

    /**
     * 格式化频率显示
     */
    private String formatFrequency(double freq) {
        // Frequencies from 1000 Hz upward show in kHz with one decimal (e.g. 2500 → "2.5 kHz"),
        // lower ones in whole hertz.
        if (freq >= 1000) {
            return String.format("%.1f kHz", freq / 1000);
        } else {
            return String.format("%.0f Hz", freq);
        }
    }

    private void saveSession() {
        // Saves only a session that exists and has at least one detected point. Otherwise the
        // click does nothing.
        if (currentSession != null && currentSession.getTotalFeedbackPoints() > 0) {
            reportHelper.saveSession(currentSession);
        }
    }

    private void exportReport() {
        // Unlike save, export also runs for a session with no points.
        if (currentSession != null) {
            String report = reportHelper.generateReport(currentSession);
            reportHelper.shareReport(report);
        }
    }

    private void showHistory() {
        List<FeedbackSession> sessions = reportHelper.loadSessions();
        // With no stored sessions the click returns without any feedback.
        if (sessions.isEmpty()) {
            return;
        }

        // 汇总最近 5 条记录
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.min(5, sessions.size()); i++) {
            FeedbackSession s = sessions.get(i);
            sb.append(String.format("#%d  %d个啸叫点  峰值%.0fHz\n",
                    i + 1, s.getTotalFeedbackPoints(), s.getPeakFrequency()));
        }

        // 分享第一条的详细报告
        FeedbackSession latest = sessions.get(0);
        // Builds and shares the report for the session at index 0 of the loaded list.
        String report = reportHelper.generateReport(latest);
        reportHelper.shareReport(report);
    }

    /**
     * 显示功能说明对话框
     */
    private void showHelpDialog() {
        // A plain info dialog whose only action is the close button.
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_feedback_help);
        dialog.setCanCancelOutside(true);

        dialog.setViewOnClickListener(R.id.btn_close, v -> dialog.dismiss());

        dialog.show();
    }

    private void setSensitivity(FeedbackDetector.Sensitivity sensitivity) {
        // The field, the detector and the button styling are updated together so they cannot drift
        // apart.
        currentSensitivity = sensitivity;
        detector.setSensitivity(sensitivity);
        updateSensitivityUI();
    }

    private void updateSensitivityUI() {
        // Each button is selected only when it matches currentSensitivity, so at most one appears
        // selected.
        btnSensLow.setSelected(currentSensitivity == FeedbackDetector.Sensitivity.LOW);
        btnSensMedium.setSelected(currentSensitivity == FeedbackDetector.Sensitivity.MEDIUM);
        btnSensHigh.setSelected(currentSensitivity == FeedbackDetector.Sensitivity.HIGH);

        // 更新文字颜色 - 使用硬编码颜色值
        int selectedColor = getColorValue("#FFFFFF");
        // Selected buttons get white text and the others get the purple, matching the selected
        // state set above.
        int unselectedColor = getColorValue("#7E57C2");

        btnSensLow.setTextColor(currentSensitivity == FeedbackDetector.Sensitivity.LOW ? selectedColor : unselectedColor);
        btnSensMedium.setTextColor(currentSensitivity == FeedbackDetector.Sensitivity.MEDIUM ? selectedColor : unselectedColor);
        btnSensHigh.setTextColor(currentSensitivity == FeedbackDetector.Sensitivity.HIGH ? selectedColor : unselectedColor);
    }

    /**
     * 获取颜色值（使用硬编码颜色值）
     */
    private int getColorValue(String colorStr) {
        return Color.parseColor(colorStr);
    }

    private void updateUI() {
        // VIP status is read again on each refresh, so the lock labels follow the current
        // UserManager state.
        boolean isVip = UserManager.getInstance().isVip();
        boolean isChallenge = currentState == State.CHALLENGE;

        // 显示/隐藏挑战进度条
        llChallengeProgress.setVisibility(isChallenge ? View.VISIBLE : View.GONE);

        // 更新挑战按钮
        if (isChallenge) {
            // In a challenge, both this button and the start button act as exit controls.
            btnChallenge.setText("退出");
            btnChallenge.setTextColor(0xFFFF1744);
        } else {
            btnChallenge.setText("挑战");
            btnChallenge.setTextColor(0xFFFFAB00);
        }

        // Each state sets the start and sweep visibility. The result buttons are shown only in
        // IDLE.
        switch (currentState) {
            case IDLE:
                btnStart.setText(R.string.feedback_start);
                btnStart.setVisibility(View.VISIBLE);
                btnSweep.setVisibility(View.VISIBLE);
                // Save, export and history appear only when the last run found at least one point.
                llResultButtons.setVisibility(feedbackPoints.isEmpty() ? View.GONE : View.VISIBLE);
                break;

            case MONITORING:
                btnStart.setText(R.string.feedback_stop);
                btnStart.setVisibility(View.VISIBLE);
                btnSweep.setVisibility(View.GONE);
                llResultButtons.setVisibility(View.GONE);
                break;

            case SWEEP:
                btnStart.setVisibility(View.GONE);
                btnSweep.setVisibility(View.VISIBLE);
                btnSweep.setText(R.string.feedback_stop_sweep);
                llResultButtons.setVisibility(View.GONE);
                break;

            case CHALLENGE:
                btnStart.setText("停止挑战");
                btnStart.setVisibility(View.VISIBLE);
                btnSweep.setVisibility(View.GONE);
                llResultButtons.setVisibility(View.GONE);
                break;
        }

        // 重置扫频按钮文字
        if (currentState != State.SWEEP) {
            // Restores the normal sweep label after the SWEEP branch set it to the stop text.
            btnSweep.setText(R.string.feedback_sweep_test);
        }

        // 非 VIP 用户在功能按钮上添加锁定标识（挑战/音调无锁定）
        updateVipLabels(isVip);
    }

    /**
     * 更新 VIP 功能按钮的锁定标识
     * 只有保存/导出/历史/扫频测试有 VIP 限制
     */
    private void updateVipLabels(boolean isVip) {
        // VIP users keep the labels that the layout and the code above set. Only non-VIP users get
        // the suffix.
        if (isVip) return;

        // 在锁定按钮上添加标识（VIP 专属）
        btnSave.setText(getString(R.string.feedback_save) + " VIP");
        // Runs at the end of every updateUI, so the sweep label set just before gets its " VIP"
        // suffix back for non-VIP users.
        btnExport.setText(getString(R.string.feedback_export) + " VIP");
        btnHistory.setText(getString(R.string.feedback_history) + " VIP");
        btnSweep.setText(getString(R.string.feedback_sweep_test) + " VIP");
    }

    /**
     * 危险频点震动警告
     */
    private void vibrateWarning() {
        long now = System.currentTimeMillis();
        // Throttle: with DANGER points at 0 ms, 2500 ms and 3100 ms, only the first and third
        // vibrate.
        if (now - lastVibrateTime < 3000) return; // 3秒内只震动一次
        lastVibrateTime = now;

        // The throttle time is updated even when there is no vibrator, so the 3-second window
        // still applies.
        if (vibrator != null) {
            VibrationEffect effect = VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.vibrate(effect);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Capture, sweep playback and tone are all stopped, and the pending tick is removed, so no
        // callback touches the views after destruction.
        audioCapture.stop();
        sweepPlayer.stop();
        toneGenerator.stop();
        if (challengeTickRunnable != null) {
            challengeHandler.removeCallbacks(challengeTickRunnable);
        }
    }

    /**
     * 反馈点适配器
     */
    private static class FeedbackPointAdapter extends RecyclerView.Adapter<FeedbackPointAdapter.ViewHolder> {

        /**
         * The activity's list, shared by reference. The activity changes it and sends the matching
         * notify calls.
         */
        private final List<FeedbackPoint> points;

        // 风险等级颜色对应
        private static final int[] RISK_COLORS = {
            0xFF00E676,  // 默认 - 绿色
            0xFFFFAB00,  // CAUTION - 橙色
            0xFFFF1744   // DANGER - 红色
        };

        /**
         * The list is stored as given, not copied, so the adapter always shows the activity's
         * current points.
         */
        FeedbackPointAdapter(List<FeedbackPoint> points) {
            this.points = points;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_feedback_point, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            FeedbackPoint point = points.get(position);

            holder.tvFrequency.setText(point.getFrequencyText());
            holder.tvIntensity.setText(point.getIntensityText());
            holder.tvDuration.setText(point.getDurationText());
            holder.tvSuggestion.setText(point.getNotchFilterSuggestion());

            int riskColor;
            // DANGER maps to index 2 and CAUTION to index 1. Any other risk level falls back to
            // index 0, the green colour.
            switch (point.getRiskLevel()) {
                case DANGER:
                    riskColor = RISK_COLORS[2];
                    break;
                case CAUTION:
                    riskColor = RISK_COLORS[1];
                    break;
                default:
                    riskColor = RISK_COLORS[0];
                    break;
            }
            // The indicator bar and the risk text get the same colour, so each row has one colour
            // for its risk level.
            holder.vRiskIndicator.setBackgroundColor(riskColor);
            holder.tvRiskLevel.setText(point.getRiskText());
            holder.tvRiskLevel.setTextColor(riskColor);
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the shared list, so it is right only if each change
            // was followed by a notify call.
            return points.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Holds the row's views, looked up once in the constructor so each bind reuses them.
             */
            View vRiskIndicator;
            TextView tvFrequency;
            TextView tvIntensity;
            TextView tvRiskLevel;
            TextView tvDuration;
            TextView tvSuggestion;

            ViewHolder(View view) {
                super(view);
                vRiskIndicator = view.findViewById(R.id.v_risk_indicator);
                tvFrequency = view.findViewById(R.id.tv_frequency);
                tvIntensity = view.findViewById(R.id.tv_intensity);
                tvRiskLevel = view.findViewById(R.id.tv_risk_level);
                tvDuration = view.findViewById(R.id.tv_duration);
                tvSuggestion = view.findViewById(R.id.tv_suggestion);
            }
        }
    }
}
