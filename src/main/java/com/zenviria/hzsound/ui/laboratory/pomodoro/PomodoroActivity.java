/*
 * Runs a focus timer screen in which a PomodoroEngine owns the countdown and calls back into this
 * activity through onTick, onPhaseStart, onPhaseComplete and onPomodoroCountChanged to update the
 * ring, labels and panels. The play button reads the engine state to choose start, pause or
 * resume, and drives the PomodoroAudioController with the carrier and beat frequencies of the
 * selected brainwave. A finished focus phase is recorded in PomodoroStats, which then feeds the
 * count, level, weekly chart, streak and daily-goal views, plus a celebration, a sliding card and
 * an optional vibration. The PomodoroSettings instance is shared with the engine and is written
 * back to shared preferences whenever the volume slider or a duration chip changes it.
 */
package com.zenviria.hzsound.ui.laboratory.pomodoro;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 番茄学习法 Activity
 */
public class PomodoroActivity extends BaseActivity implements PomodoroEngine.PomodoroCallback {

    /**
     * Preferences file used both to load settings in onCreate and for every save; all of them must
     * use the same name or saved values will not be found.
     */
    private static final String PREFS_NAME = "pomodoro_settings";
    /**
     * Minutes for each duration chip, in the same order as the chips built in initDurationChips,
     * so one index addresses both lists; index 1 (25 minutes) is the fallback.
     */
    private static final List<Integer> DURATION_OPTIONS = Arrays.asList(15, 25, 45, 60);

    // 引擎
    private PomodoroEngine engine;
    /**
     * This instance is passed to the engine's constructor and is mutated in place by the volume
     * slider and the duration chips.
     */
    private PomodoroSettings settings;
    private PomodoroStats stats;
    private PomodoroAudioController audioController;

    // 视图
    private CountdownRingView countdownRing;
    private BrainwaveCardView brainwaveCard;
    private CelebrationView celebrationView;
    private WeeklyChartView weeklyChart;
    private LinearLayout waveContainer;
    private TextView tvStatus;
    private TextView tvPomodoroLabel;
    private LinearLayout panelTomatoes;
    private TextView tvBwVol;
    private TextView tvTodayCount;
    private TextView tvTodayMins;
    private ImageView fabPlayPause;
    private TextView tvLevelBadge;
    private TextView tvLevelTitle;
    private TextView tvXpText;
    private View viewXpProgress;

    private TextView tvDailyGoal;
    private TextView tvStreak;
    private TextView tvStreakBest;

    // 完成提示
    private LinearLayout cardCompletionToast;
    private TextView tvToastTitle;
    private TextView tvToastXp;

    // 时长选择
    private List<TextView> durationChips;
    /**
     * Index into both DURATION_OPTIONS and durationChips; onCreate recomputes it from the stored
     * focus duration.
     */
    private int selectedDurationIndex = 1;

    // 波形选择
    private List<View> waveChipViews = new ArrayList<>();
    /**
     * Wave used for audio start, resume and transitions, and shown in the status text; changed by
     * chip clicks and by autoSelectWaveForPhase.
     */
    private BrainwaveType activeWave = BrainwaveType.BETA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Settings must be loaded before the engine is built with them and before initViews reads
        // brainwaveVolume for the slider.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pomodoro);

        needToolbar(getString(R.string.pomo_title));

        settings = PomodoroSettings.load(getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
        stats = new PomodoroStats(this);
        engine = new PomodoroEngine(settings, this);
        audioController = new PomodoroAudioController();

        // 同步时长选择索引
        int focusMinutes = (int) (settings.focusDurationMs / 60000);
        // The stored focus length is mapped back to a chip, e.g. 1_500_000 ms gives 25 minutes and
        // index 1; a length not in the list gives -1, so the 25 chip is highlighted while
        // settings.focusDurationMs keeps its stored value.
        selectedDurationIndex = DURATION_OPTIONS.indexOf(focusMinutes);
        if (selectedDurationIndex < 0) selectedDurationIndex = 1;

        // initViews and initDurationChips must run before the update calls, which dereference the
        // view fields and the chip list.
        initViews();
        initDurationChips();
        updateLevelUI();
        updateStats();
        updateTomatoPanel();
        updateWeeklyChart();
        updateStreakUI();
        updateDailyGoalUI();

        // 状态栏颜色
        setupStatusBar();
    }

    private void setupStatusBar() {
        // Clearing the translucent flag and asking the window to draw system bar backgrounds is
        // needed for setStatusBarColor to take effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.parseColor("#E8F5E9"));
    }

    private void initViews() {
        countdownRing = findViewById(R.id.countdown_ring);
        brainwaveCard = findViewById(R.id.brainwave_card);
        celebrationView = findViewById(R.id.celebration_view);
        weeklyChart = findViewById(R.id.weekly_chart);
        waveContainer = findViewById(R.id.wave_container);
        tvStatus = findViewById(R.id.tv_status);
        tvPomodoroLabel = findViewById(R.id.tv_pomodoro_label);
        panelTomatoes = findViewById(R.id.panel_tomatoes);
        tvBwVol = findViewById(R.id.tv_bw_vol);
        tvTodayCount = findViewById(R.id.tv_today_count);
        tvTodayMins = findViewById(R.id.tv_today_mins);
        fabPlayPause = findViewById(R.id.fab_play_pause);
        tvLevelBadge = findViewById(R.id.tv_level_badge);
        tvLevelTitle = findViewById(R.id.tv_level_title);
        tvXpText = findViewById(R.id.tv_xp_text);
        viewXpProgress = findViewById(R.id.view_xp_progress);

        tvDailyGoal = findViewById(R.id.tv_daily_goal);
        tvStreak = findViewById(R.id.tv_streak);
        tvStreakBest = findViewById(R.id.tv_streak_best);

        cardCompletionToast = findViewById(R.id.card_completion_toast);
        tvToastTitle = findViewById(R.id.tv_toast_title);
        tvToastXp = findViewById(R.id.tv_toast_xp);

        // The play button and reset button are the only entry points that start, pause, resume or
        // reset the engine from the UI.
        fabPlayPause.setOnClickListener(v -> togglePlayPause());
        findViewById(R.id.btn_reset).setOnClickListener(v -> resetTimer());

        findViewById(R.id.iv_help).setOnClickListener(v -> showHelpDialog());
        findViewById(R.id.iv_history).setOnClickListener(v -> showHistoryDialog());

        initWaveSelector();

        SeekBar seekBarBw = findViewById(R.id.seekbar_bw_volume);
        // Volume is stored as 0..1 and shown as 0..100 progress, e.g. 0.35 becomes 35; the
        // listener is attached afterwards, so this initial value triggers no save.
        seekBarBw.setProgress((int) (settings.brainwaveVolume * 100));
        seekBarBw.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int p, boolean f) {
                // Progress p maps back to a 0..1 volume, e.g. 70 gives 0.7, applied live to the
                // audio controller.
                float vol = p / 100f;
                settings.brainwaveVolume = vol;
                audioController.setVolume(vol);
                tvBwVol.setText(getString(R.string.pomo_vol_format, p));
                // Settings are saved on every progress change, including each step of a drag, not
                // only when the touch ends.
                settings.save(getSharedPreferences(PREFS_NAME, MODE_PRIVATE));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // At this point activeWave is still BETA, so the first status text names that wave.
        updatePhaseUI(PomodoroPhase.FOCUS);

        // 彩带庆祝监听
        celebrationView.setOnCompleteListener(() -> {
            celebrationView.setVisibility(View.GONE);
        });
    }

    private void initDurationChips() {
        TextView chip15 = findViewById(R.id.chip_15);
        TextView chip25 = findViewById(R.id.chip_25);
        TextView chip45 = findViewById(R.id.chip_45);
        TextView chip60 = findViewById(R.id.chip_60);
        // List order must match DURATION_OPTIONS, because selectDuration uses the same index for
        // both.
        durationChips = Arrays.asList(chip15, chip25, chip45, chip60);

        for (int i = 0; i < durationChips.size(); i++) {
            final int index = i;
            durationChips.get(i).setOnClickListener(v -> selectDuration(index));
        }
        updateChipSelection();
    }

    private void selectDuration(int index) {
        // Duration changes are ignored while the engine is RUNNING or PAUSED; this guards clicks
        // even if the chips were still enabled.
        if (engine.getState() != PomodoroEngine.State.IDLE
                && engine.getState() != PomodoroEngine.State.COMPLETED) {
            return;
        }
        selectedDurationIndex = index;
        int minutes = DURATION_OPTIONS.get(index);
        // Minutes become milliseconds as a long, e.g. 45 gives 2_700_000 ms, the same unit
        // onCreate divides by 60000.
        settings.focusDurationMs = minutes * 60_000L;
        settings.save(getSharedPreferences(PREFS_NAME, MODE_PRIVATE));
        updateChipSelection();
        // The ring is redrawn full, with remaining equal to total, so the new length shows before
        // starting.
        countdownRing.update(settings.focusDurationMs, settings.focusDurationMs);
    }

    private void updateChipSelection() {
        for (int i = 0; i < durationChips.size(); i++) {
            TextView chip = durationChips.get(i);
            boolean selected = i == selectedDurationIndex;
            chip.setSelected(selected);
            // Selected state and text color are set together so only the chip at
            // selectedDurationIndex looks chosen.
            chip.setTextColor(selected ? 0xFFFFFFFF : 0xFF43A047);
        }
    }

    /**
     * Chips are disabled when a session starts and re-enabled only in resetTimer, so they stay
     * locked after a completed phase too.
     */
    private void setChipsEnabled(boolean enabled) {
        for (TextView chip : durationChips) {
            chip.setEnabled(enabled);
            chip.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    private void initWaveSelector() {
        // Both lists are cleared first so a rebuild does not duplicate chips; waveChipViews
        // position i must stay aligned with BrainwaveType.values()[i].
        waveChipViews.clear();
        waveContainer.removeAllViews();

        BrainwaveType[] types = BrainwaveType.values();
        // VIP status is read once, so dimming and tags reflect the status at build time;
        // onWaveChipClicked checks again on each click.
        boolean vip = isVip();
        float density = getResources().getDisplayMetrics().density;
        float sp = getResources().getDisplayMetrics().scaledDensity;

        for (int i = 0; i < types.length; i++) {
            BrainwaveType type = types[i];
            LinearLayout chip = new LinearLayout(this);
            chip.setOrientation(LinearLayout.VERTICAL);
            chip.setGravity(Gravity.CENTER);
            // Sizes are given in dp and converted to pixels with the display density, e.g. 8 dp at
            // density 3 gives 24 px.
            chip.setPadding((int)(8*density),(int)(8*density),(int)(8*density),(int)(8*density));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    (int)(72*density), LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only chips before the last get an end margin, so no trailing gap is left after the
            // final chip.
            if (i < types.length - 1) lp.setMarginEnd((int)(6*density));
            chip.setLayoutParams(lp);
            chip.setBackground(getResources().getDrawable(R.drawable.bg_brainwave_item));

            // A locked chip is only dimmed, not disabled; its click still reaches
            // onWaveChipClicked, which shows the VIP dialog instead.
            if (type.isVipOnly && !vip) {
                chip.setAlpha(0.5f);
            }

            TextView emoji = new TextView(this);
            emoji.setText(type.emoji);
            emoji.setTextSize(16);
            emoji.setGravity(Gravity.CENTER);
            chip.addView(emoji);

            TextView name = new TextView(this);
            name.setText(type.name);
            name.setTextSize(10);
            name.setTextColor(0xFF2E7D32);
            name.setTypeface(null, android.graphics.Typeface.BOLD);
            name.setGravity(Gravity.CENTER);
            chip.addView(name);

            TextView hz = new TextView(this);
            hz.setText(type.getHzLabel());
            hz.setTextSize(9);
            hz.setTextColor(0xFF999999);
            hz.setGravity(Gravity.CENTER);
            chip.addView(hz);

            // The bottom tag shows whether the wave is free, locked, or VIP-only but unlocked for
            // this user.
            TextView tag = new TextView(this);
            if (type.isVipOnly) {
                tag.setText(vip ? "✅" : "👑 VIP");
                tag.setTextColor(vip ? 0xFF43A047 : 0xFFFFB300);
            } else {
                tag.setText("FREE");
                tag.setTextColor(0xFF43A047);
            }
            tag.setTextSize(8);
            tag.setTypeface(null, android.graphics.Typeface.BOLD);
            tag.setGravity(Gravity.CENTER);
            chip.addView(tag);

            // The loop index is copied into a final local so each click lambda keeps its own chip
            // position.
            final int idx = i;
            chip.setOnClickListener(v -> onWaveChipClicked(idx));

            waveContainer.addView(chip);
            waveChipViews.add(chip);
        }
        updateWaveSelection();
    }

    private void onWaveChipClicked(int index) {
        // The chip position is mapped back to an enum constant, which relies on chips having been
        // built in values() order.
        BrainwaveType type = BrainwaveType.values()[index];
        if (type.isVipOnly && !isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        activeWave = type;
        updateWaveSelection();
        brainwaveCard.update(activeWave);
        // A live session moves to the new frequencies; when nothing is playing, the new wave is
        // used on the next start or resume.
        if (audioController.isPlaying()) {
            audioController.transitionTo(activeWave.carrierHz, activeWave.beatHz);
        }
    }

    private void updateWaveSelection() {
        BrainwaveType[] types = BrainwaveType.values();
        for (int i = 0; i < waveChipViews.size(); i++) {
            // Exactly the chip whose type equals activeWave gets the activated flag; all others
            // are cleared.
            waveChipViews.get(i).setActivated(types[i] == activeWave);
        }
    }

    /**
     * Each phase has a default wave, e.g. SHORT_BREAK gives ALPHA; if that wave is VIP-only and
     * the user is not VIP, BETA is used instead.
     */
    private void autoSelectWaveForPhase(PomodoroPhase phase) {
        switch (phase) {
            case FOCUS:
                activeWave = BrainwaveType.BETA;
                break;
            case SHORT_BREAK:
                activeWave = BrainwaveType.ALPHA;
                break;
            case LONG_BREAK:
                activeWave = BrainwaveType.THETA;
                break;
            case SUPER_BREAK:
                activeWave = BrainwaveType.DELTA;
                break;
            default:
                activeWave = BrainwaveType.BETA;
                break;
        }
        if (activeWave.isVipOnly && !isVip()) {
            activeWave = BrainwaveType.BETA;
        }
        updateWaveSelection();
        brainwaveCard.update(activeWave);
    }

    // ================== 播放控制 ==================

    private void togglePlayPause() {
        PomodoroEngine.State state = engine.getState();
        // A new session starts from IDLE or COMPLETED; audio uses the current wave and saved
        // volume, and the duration chips are locked until reset.
        if (state == PomodoroEngine.State.IDLE || state == PomodoroEngine.State.COMPLETED) {
            engine.start();
            audioController.start(activeWave.carrierHz, activeWave.beatHz, settings.brainwaveVolume);
            fabPlayPause.setImageResource(R.drawable.ic_pause_white);
            countdownRing.setPaused(false);
            brainwaveCard.setPlaying(true);
            setChipsEnabled(false);
        } else if (state == PomodoroEngine.State.RUNNING) {
            // Pausing stops the audio controller entirely rather than muting it, so resume
            // restarts it with the current wave and volume.
            engine.pause();
            audioController.stop();
            fabPlayPause.setImageResource(R.drawable.ic_play_white);
            countdownRing.setPaused(true);
            brainwaveCard.setPlaying(false);
        } else if (state == PomodoroEngine.State.PAUSED) {
            engine.resume();
            audioController.start(activeWave.carrierHz, activeWave.beatHz, settings.brainwaveVolume);
            fabPlayPause.setImageResource(R.drawable.ic_pause_white);
            countdownRing.setPaused(false);
            brainwaveCard.setPlaying(true);
        }
    }

    private void resetTimer() {
        // Reset returns to a FOCUS state: the wave is reselected, the ring is refilled with the
        // focus duration and its paused look cleared, and the duration chips are unlocked.
        engine.reset();
        audioController.stop();
        autoSelectWaveForPhase(PomodoroPhase.FOCUS);
        updatePhaseUI(PomodoroPhase.FOCUS);
        countdownRing.update(settings.focusDurationMs, settings.focusDurationMs);
        countdownRing.setPaused(false);
        fabPlayPause.setImageResource(R.drawable.ic_play_white);
        brainwaveCard.setPlaying(false);
        setChipsEnabled(true);
    }

    // ================== PomodoroCallback ==================

    @Override
    public void onTick(long remainingMs, PomodoroPhase phase) {
        // The engine's total for the current phase is the ring's denominator, so break phases fill
        // the ring by their own length.
        countdownRing.update(remainingMs, engine.getTotalMs());
    }

    @Override
    public void onPhaseComplete(PomodoroPhase phase) {
        // 记录 XP + 触发庆祝
        if (phase.isFocusPhase()) {
            // Minutes come from the configured focus length, which cannot change mid-session
            // because the chips stay locked from start to reset.
            int minutes = (int) (settings.focusDurationMs / 60_000);
            // Recording happens first so every update call below reads the new totals, level and
            // streak.
            PomodoroStats.CompletionResult result = stats.recordComplete(minutes);
            updateStats();
            updateTomatoPanel();
            updateLevelUI();
            updateWeeklyChart();
            updateStreakUI();
            updateDailyGoalUI();

            // 🎉 庆祝彩带
            celebrationView.setVisibility(View.VISIBLE);
            celebrationView.startCelebration();

            // 💬 显示完成提示卡
            showCompletionToast(result);

            // 📳 震动提示
            if (settings.vibrationEnabled) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                if (vibrator != null) {
                    // 双击震动效果
                    vibrator.vibrate(VibrationEffect.createOneShot(200, 180));
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (vibrator != null) {
                            vibrator.vibrate(VibrationEffect.createOneShot(100, 120));
                        }
                    }, 300);
                }
            }
        }

        // 自动切换波形
        PomodoroPhase nextPhase = engine.getCurrentPhase();
        // Runs after both focus and break completions; the wave follows whatever phase the engine
        // reports as current when this callback runs.
        autoSelectWaveForPhase(nextPhase);
        if (audioController.isPlaying()) {
            audioController.transitionTo(activeWave.carrierHz, activeWave.beatHz);
        }
    }

    @Override
    public void onPhaseStart(PomodoroPhase phase, long durationMs) {
        updatePhaseUI(phase);
        countdownRing.update(durationMs, durationMs);
        if (phase.isFocusPhase()) {
            // The label names the pomodoro about to run, so two completed today shows 3.
            tvPomodoroLabel.setText(getString(R.string.pomo_today_label, stats.getTodayPomodoros() + 1));
        } else {
            tvPomodoroLabel.setText(getString(R.string.pomo_break_hint));
        }
    }

    @Override
    public void onPomodoroCountChanged(int todayCount) {
        updateTomatoPanel();
    }

    // ================== UI 更新 ==================

    private void updatePhaseUI(PomodoroPhase phase) {
        // The status line includes the wave name, but a wave chip click does not call this method,
        // so that name refreshes only on later phase updates.
        tvStatus.setText(phase.emoji + " " + getString(phase.labelResId) + " · " + activeWave.name);
        tvStatus.setTextColor(phase.getPrimaryColorInt());
        countdownRing.setPhaseColor(phase.getPrimaryColorInt());
        fabPlayPause.setBackgroundTintList(
                android.content.res.ColorStateList.valueOf(phase.getPrimaryColorInt()));

    }

    private void updateTomatoPanel() {
        panelTomatoes.removeAllViews();
        int total = stats.getTodayPomodoros();
        int goal = stats.getDailyGoal();
        // Slot count is the largest of goal, today's total and 4, e.g. goal 3 with 1 done gives 4
        // slots and one tomato, and goal 6 with 8 done gives 8 filled slots.
        int maxDisplay = Math.max(goal, total);
        maxDisplay = Math.max(maxDisplay, 4);

        for (int i = 0; i < maxDisplay; i++) {
            TextView emoji = new TextView(this);
            if (i < total) {
                emoji.setText("🍅");
            } else {
                emoji.setText("⚪");
            }
            emoji.setTextSize(16);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins here are raw pixels, not converted by density like the wave chips.
            lp.setMargins(4, 0, 4, 0);
            emoji.setLayoutParams(lp);
            panelTomatoes.addView(emoji);
        }
    }

    private void updateStats() {
        tvTodayCount.setText(String.valueOf(stats.getTodayPomodoros()));
        tvTodayMins.setText(getString(R.string.pomo_mins_format, stats.getTodayFocusMinutes()));
    }

    private void updateLevelUI() {
        PomodoroLevel.LevelInfo info = stats.getLevelInfo();

        tvLevelBadge.setText(info.emoji + " Lv." + info.level);
        tvLevelTitle.setText(info.title);

        // XP 进度条宽度
        FrameLayout xpContainer = (FrameLayout) viewXpProgress.getParent();
        // Width is 0 before the first layout, as on the call from onCreate, so the bar width is
        // set in a posted runnable; e.g. a 600 px container at progress 0.4 gives 240 px.
        int containerWidth = xpContainer.getWidth();
        if (containerWidth > 0) {
            ViewGroup.LayoutParams lp = viewXpProgress.getLayoutParams();
            lp.width = (int) (containerWidth * info.progress);
            viewXpProgress.setLayoutParams(lp);
        } else {
            xpContainer.post(() -> {
                int w = xpContainer.getWidth();
                if (w > 0) {
                    ViewGroup.LayoutParams lp = viewXpProgress.getLayoutParams();
                    lp.width = (int) (w * info.progress);
                    viewXpProgress.setLayoutParams(lp);
                }
            });
        }

        // At max level the total XP is shown instead of the in-level fraction.
        if (info.isMaxLevel) {
            tvXpText.setText(info.totalXp + " XP MAX");
        } else {
            tvXpText.setText(info.xpInCurrentLevel + "/" + info.xpNeededForNext + " XP");
        }
    }

    private void updateWeeklyChart() {
        weeklyChart.setData(stats.getWeekStats());
    }

    // ================== 连胜 ==================

    private void updateStreakUI() {
        int streak = stats.getStreak();
        tvStreak.setText("🔥 " + streak);
        tvStreakBest.setText(getString(R.string.pomo_best_streak, stats.getBestStreak()));
    }

    // ================== 每日目标 ==================

    private void updateDailyGoalUI() {
        int todayCount = stats.getTodayPomodoros();
        int goal = stats.getDailyGoal();
        tvDailyGoal.setText(getString(R.string.pomo_daily_goal_format, todayCount, goal));
        // Once the goal is met the count text is replaced by the done string, e.g. 4 of 4 no
        // longer shows the numbers.
        if (todayCount >= goal) {
            tvDailyGoal.setTextColor(0xFF43A047);
            tvDailyGoal.setText(getString(R.string.pomo_daily_goal_done));
        } else {
            tvDailyGoal.setTextColor(0xFFAAAAAA);
        }
    }

    // ================== 完成提示 ==================

    /**
     * 显示番茄完成浮动提示卡
     */
    private void showCompletionToast(PomodoroStats.CompletionResult result) {
        tvToastTitle.setText("🎉 番茄完成！");
        tvToastXp.setText("+" + result.xpGained + " XP");

        // 滑入动画
        cardCompletionToast.setVisibility(View.VISIBLE);
        cardCompletionToast.setAlpha(0f);
        cardCompletionToast.setTranslationY(-30f);
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(cardCompletionToast, "translationY", -30f, 0f);
        slideIn.setDuration(300);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(cardCompletionToast, "alpha", 0f, 1f);
        fadeIn.setDuration(300);
        slideIn.start();
        fadeIn.start();

        // 2.5秒后自动消失
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(cardCompletionToast, "alpha", 1f, 0f);
            fadeOut.setDuration(500);
            fadeOut.start();
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> cardCompletionToast.setVisibility(View.GONE), 500);
        }, 2500);
    }

    // ================== VIP ==================

    private boolean checkVip() {
        // Returns true when the user is not VIP and the dialog has been shown, so true means the
        // action should stop.
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return true;
        }
        return false;
    }

    private boolean isVip() {
        return UserManager.getInstance().isVip();
    }

    // ================== 帮助 & 历史 ==================

    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_pomodoro_help);
        // The dialog can be dismissed by touching outside or by its close button.
        dialog.setCanCancelOutside(true);
        dialog.setViewOnClickListener(R.id.btn_close, v -> dialog.dismiss());
        dialog.show();
    }

    private void showHistoryDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_pomodoro_history);
        dialog.setCanCancelOutside(true);
        dialog.setViewOnClickListener(R.id.btn_history_close, v -> dialog.dismiss());

        // 总数据
        int[] totals = stats.getAllTimeTotals();

        TextView tvTotalCount = dialog.findViewById(R.id.tv_history_total_count);
        TextView tvTotalMins  = dialog.findViewById(R.id.tv_history_total_mins);
        TextView tvBestStreak = dialog.findViewById(R.id.tv_history_best_streak);
        // totals[0] is shown as the all-time count and totals[1] as all-time minutes.
        tvTotalCount.setText(String.valueOf(totals[0]));
        tvTotalMins.setText(String.valueOf(totals[1]));
        tvBestStreak.setText(String.valueOf(stats.getBestStreak()));

        // 动态添加历史行到列表容器
        LinearLayout listContainer = dialog.findViewById(R.id.history_list_container);
        listContainer.removeAllViews();

        // Up to 30 days are requested; an empty result shows a single centered message instead of
        // rows.
        List<PomodoroStats.DayStats> history = stats.getHistoryDays(30);
        if (history.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("暂无历史记录\n完成第一个番茄后即可查看 🍅");
            empty.setTextColor(0xFF999999);
            empty.setTextSize(13);
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(0, 40, 0, 40);
            listContainer.addView(empty);
        } else {
            SimpleDateFormat dateFmt = new SimpleDateFormat("M月d日 EEEE", Locale.CHINESE);
            SimpleDateFormat parseFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Today is formatted with the same yyyy-MM-dd pattern as ds.date so a string equality
            // check marks today's row.
            String todayStr = parseFmt.format(new java.util.Date());
            float density = getResources().getDisplayMetrics().density;

            // Rows are added from the last list index to the first, so the list is shown in
            // reverse of the order returned.
            for (int i = history.size() - 1; i >= 0; i--) {
                PomodoroStats.DayStats ds = history.get(i);
                String dateText;
                try {
                    java.util.Date d = parseFmt.parse(ds.date);
                    // A date that fails to parse or yields null skips its row and its divider.
                    if (d == null) continue;
                    dateText = ds.date.equals(todayStr) ? "今天" : dateFmt.format(d);
                } catch (Exception e) { continue; }

                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int pad = (int)(12 * density);
                int pv  = (int)(10 * density);
                row.setPadding(pad, pv, pad, pv);

                TextView tvDate = new TextView(this);
                tvDate.setText(dateText);
                tvDate.setTextColor(ds.date.equals(todayStr) ? 0xFF2E7D32 : 0xFF666666);
                tvDate.setTextSize(13);
                // Zero width with weight 1 makes the date fill the spare width, pushing the count
                // and minutes to the row's end.
                tvDate.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                row.addView(tvDate);

                TextView tvPomo = new TextView(this);
                tvPomo.setText("🍅 × " + ds.pomodoros);
                tvPomo.setTextColor(0xFFE53935);
                tvPomo.setTextSize(13);
                tvPomo.setTypeface(android.graphics.Typeface.create(
                        android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD));
                LinearLayout.LayoutParams lpPomo = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lpPomo.setMarginEnd((int)(16 * density));
                tvPomo.setLayoutParams(lpPomo);
                row.addView(tvPomo);

                TextView tvMins = new TextView(this);
                tvMins.setText(ds.focusMinutes + " 分钟");
                tvMins.setTextColor(0xFF999999);
                tvMins.setTextSize(12);
                row.addView(tvMins);

                listContainer.addView(row);

                // 分隔线（非最后一行）
                if (i > 0) {
                    // A divider follows every row except the one at index 0, which is the last row
                    // added.
                    View divider = new View(this);
                    divider.setBackgroundColor(0xFFE8F5E9);
                    LinearLayout.LayoutParams lpDiv = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    lpDiv.setMarginStart(pad);
                    lpDiv.setMarginEnd(pad);
                    divider.setLayoutParams(lpDiv);
                    listContainer.addView(divider);
                }
            }
        }

        dialog.show();
    }

    // ================== 生命周期 ==================

    @Override
    protected void onDestroy() {
        // Pausing the engine and stopping audio here keeps the timer and sound from continuing
        // once the activity is destroyed.
        super.onDestroy();
        engine.pause();
        audioController.stop();
    }

    @Override
    public void onBackPressed() {
        // Back navigation pauses the engine and stops audio before the default handling closes the
        // screen.
        engine.pause();
        audioController.stop();
        super.onBackPressed();
    }
}
