/*
 * Drives a screen that plays one adjustable high-frequency sine tone through DogWhistlePlayer,
 * either while the play button is held or as a timed on/off loop. Presets, the frequency seek bar
 * and the volume seek bar all write into currentFreq and currentVolume. These values go to the
 * player at once if it is sounding, and otherwise are used on the next start. Interval playback
 * runs on a background thread that repeatedly starts and stops the player, and intervalThread
 * records which thread owns that loop. stopPlay is the shared teardown path: it revokes that
 * ownership and stops the player, the waveform animation and any auto-stop countdown.
 */
package com.zenviria.hzsound.ui.laboratory.dogwhistle;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;

/**
 * 声宠对话 Activity（声音实验室）
 * 高频超声波：15kHz-22kHz，AudioTrack 实现，手动触发
 */
public class DogWhistleActivity extends BaseUIActivity {

    /**
     * One player instance is reused for every start; its start method stops any running tone
     * first, so the activity can call start without stopping beforehand.
     */
    private final DogWhistlePlayer player   = new DogWhistlePlayer();
    /**
     * Carries UI updates from the interval thread back onto the main thread; onDestroy clears its
     * pending messages.
     */
    private final Handler          mainHandler = new Handler(Looper.getMainLooper());

    // 当前参数
    private float currentFreq    = 16000f;
    /**
     * Volume as a 0..1 fraction, taken from the volume seek bar's progress divided by 100; the
     * player caps it at 0.7.
     */
    private float currentVolume  = 0.5f;
    /**
     * On and off durations in milliseconds; the interval thread reads them at each sleep, so a
     * seek-bar change takes effect from the next on or off phase.
     */
    private int   intervalOnMs   = 300;
    private int   intervalOffMs  = 500;
    /**
     * True only while interval mode is selected; it decides whether the play button responds to
     * touch (hold to play) or to clicks (start/stop the loop).
     */
    private boolean isIntervalMode = false;
    /**
     * Cleared by stopPlay so the interval loop exits at its next check; volatile because the main
     * thread writes it and the interval thread reads it.
     */
    private volatile boolean isIntervalRunning = false;
    /**
     * The interval thread that currently owns playback; older threads exit when they see another.
     */
    private volatile Thread intervalThread;

    // 定时停止（到点自停）
    private CountDownTimer autoStopTimer;

    // UI
    private TextView    tvFrequency, tvHearingLabel, tvVolume;
    private WaveformView waveformView;
    private SeekBar     seekBarFrequency, seekBarVolume;
    private LinearLayout llPresetsRow1, llPresetsRow2;
    private RadioButton rbContinuous, rbInterval;
    private LinearLayout panelInterval, llTimerButtons;
    private SeekBar     seekBarIntervalOn, seekBarIntervalOff;
    private TextView    tvIntervalOn, tvIntervalOff;
    private Button      btnPlay;
    private TextView    btnTimer5s, btnTimer10s, btnTimer30s;
    private LinearLayout[] presetViews;
    /**
     * Index into FrequencyPreset.values() of the highlighted preset, or -1 after the user drags
     * the frequency bar away from a preset.
     */
    private int          selectedPresetIndex = 0;

    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }

    /**
     * initViews must run before any setup step, and buildPresetButtons must run before
     * selectPreset(0, ...) so that presetViews exists for highlighting. The initial selectPreset
     * call skips the VIP check that preset clicks perform.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dog_whistle);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // 返回键点击事件
        toolbar.setNavigationOnClickListener(v -> finish());

        initViews();
        buildPresetButtons();
        setupFrequencySeekBar();
        setupVolumeSeekBar();
        setupPlayModeToggle();
        setupIntervalControls();
        setupPlayButton();
        setupTimerButtons();

        // 初始选中第一个预设
        selectPreset(0, FrequencyPreset.values()[0]);
        updateFrequencyDisplay(currentFreq);
    }

    /** 覆写父类状态栏样式：深色背景配白色图标 */
    @Override
    protected void applyLightStatusBar() {
        // Any failure while applying the dark status bar is swallowed, and the window keeps its
        // existing style.
        try {
            getWindow().setStatusBarColor(
                    Color.parseColor("#0A0E1A"));
            WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                .setAppearanceLightStatusBars(false); // false=白色图标，适配黑色背景
        } catch (Exception ignored) {}
    }

    // ─── 初始化 ────────────────────────────────────────────────────────────

    private void initViews() {
        tvFrequency    = findViewById(R.id.tvFrequency);
        tvHearingLabel = findViewById(R.id.tvHearingLabel);
        tvVolume       = findViewById(R.id.tvVolume);
        waveformView   = findViewById(R.id.waveformView);
        seekBarFrequency = findViewById(R.id.seekBarFrequency);
        seekBarVolume  = findViewById(R.id.seekBarVolume);
        llPresetsRow1  = findViewById(R.id.llPresetsRow1);
        llPresetsRow2  = findViewById(R.id.llPresetsRow2);
        rbContinuous   = findViewById(R.id.rbContinuous);
        rbInterval     = findViewById(R.id.rbInterval);
        panelInterval  = findViewById(R.id.panelInterval);
        llTimerButtons = findViewById(R.id.llTimerButtons);
        seekBarIntervalOn  = findViewById(R.id.seekBarIntervalOn);
        seekBarIntervalOff = findViewById(R.id.seekBarIntervalOff);
        tvIntervalOn   = findViewById(R.id.tvIntervalOn);
        tvIntervalOff  = findViewById(R.id.tvIntervalOff);
        btnPlay        = findViewById(R.id.btnPlay);
        btnTimer5s     = findViewById(R.id.btnTimer5s);
        btnTimer10s    = findViewById(R.id.btnTimer10s);
        btnTimer30s    = findViewById(R.id.btnTimer30s);
    }

    /**
     * Creates one tappable view per preset in enum order and stores it at the same index in
     * presetViews, which selectPreset and clearPresetSelection use for highlighting. VIP status is
     * checked when the button is clicked, not only when it is built.
     */
    private void buildPresetButtons() {
        FrequencyPreset[] presets = FrequencyPreset.values();
        presetViews = new LinearLayout[presets.length];

        for (int i = 0; i < presets.length; i++) {
            final FrequencyPreset preset = presets[i];
            final int idx = i;

            LinearLayout btnView = createPresetButton(preset);
            presetViews[i] = btnView;

            btnView.setOnClickListener(v -> {
                if (preset.vipOnly && !isUserVip()) {
                    DialogUtils.showVipOnlyDialog(this);
                    return;
                }
                selectPreset(idx, preset);
                // 点击动画
                v.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150)
                        .withEndAction(() -> v.animate().scaleX(1f).scaleY(1f).setDuration(150).start())
                        .start();
            });

            // Indices 0-3 fill the first row and the rest go to the second; with eight presets,
            // each row gets four equal-weight buttons.
            if (i < 4) llPresetsRow1.addView(btnView);
            else       llPresetsRow2.addView(btnView);
        }
    }

    /**
     * Builds a vertical stack of emoji, label and frequency text with zero width and weight 1, so
     * the buttons in a row share its width equally. The lock prefix and half transparency reflect
     * VIP status at the moment the button is built.
     */
    private LinearLayout createPresetButton(FrequencyPreset preset) {
        LinearLayout btn = new LinearLayout(this);
        btn.setOrientation(LinearLayout.VERTICAL);
        btn.setGravity(android.view.Gravity.CENTER);
        btn.setBackgroundColor(getResources().getColor(R.color.dw_btn_preset_bg));
        int pad = dp(10);
        btn.setPadding(pad, pad, pad, pad);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        lp.setMargins(dp(3), 0, dp(3), 0);
        btn.setLayoutParams(lp);

        // Emoji
        TextView tvEmoji = new TextView(this);
        tvEmoji.setText(preset.emoji);
        tvEmoji.setTextSize(20f);
        tvEmoji.setGravity(android.view.Gravity.CENTER);
        btn.addView(tvEmoji);

        // 名称
        TextView tvLabel = new TextView(this);
        String labelText = preset.vipOnly && !isUserVip() ? "🔒" + preset.label : preset.label;
        tvLabel.setText(labelText);
        tvLabel.setTextColor(getResources().getColor(R.color.dw_text_primary));
        tvLabel.setTextSize(11f);
        tvLabel.setGravity(android.view.Gravity.CENTER);
        btn.addView(tvLabel);

        // 频率
        TextView tvFreq = new TextView(this);
        // Whole kilohertz values print without decimals and others with one. For example, 16000
        // gives 16.0, which equals its int, so the text is 16kHz; 15500 gives 15.5, so the text is
        // 15.5kHz.
        String freqText = preset.frequency / 1000f == (int)(preset.frequency / 1000f)
                ? String.format("%.0fkHz", preset.frequency / 1000f)
                : String.format("%.1fkHz", preset.frequency / 1000f);
        tvFreq.setText(freqText);
        tvFreq.setTextColor(getResources().getColor(R.color.dw_text_secondary));
        tvFreq.setTextSize(9f);
        tvFreq.setGravity(android.view.Gravity.CENTER);
        btn.addView(tvFreq);

        if (preset.vipOnly && !isUserVip()) {
            btn.setAlpha(0.5f);
        }

        return btn;
    }

    private void setupFrequencySeekBar() {
        // 15kHz 对应 progress 0，22kHz 对应 progress 7000
        seekBarFrequency.setProgress((int)(currentFreq - FrequencyPreset.FREQ_MIN));

        seekBarFrequency.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                // Programmatic changes must be ignored here: selectPreset calls setProgress, and
                // without this return that call would immediately clear the preset it just
                // highlighted.
                if (!fromUser) return;
                // Progress is an offset in hertz above FREQ_MIN, so progress 3500 becomes 18500
                // Hz.
                currentFreq = FrequencyPreset.FREQ_MIN + progress;
                updateFrequencyDisplay(currentFreq);
                waveformView.setFrequency(currentFreq);

                // When nothing is playing, only currentFreq changes, and the next start picks it
                // up.
                if (player.isPlaying()) {
                    player.setFrequency(currentFreq);
                }
                clearPresetSelection();
            }
            @Override public void onStartTrackingTouch(SeekBar sb) {}
            @Override public void onStopTrackingTouch(SeekBar sb) {}
        });
    }

    /**
     * Thresholds are checked from the highest down: 20000 Hz and above is labelled ultrasonic,
     * 18000 up to just below 20000 is very high, and anything lower is high. For example, 19000 Hz
     * gets the yellow label.
     */
    private void updateFrequencyDisplay(float freq) {
        tvFrequency.setText(String.format("%.0f", freq));

        if (freq >= FrequencyPreset.FREQ_HUMAN_LIMIT) {
            tvHearingLabel.setText("⚠️ 超声波区间（人耳不可听）");
            tvHearingLabel.setTextColor(getResources().getColor(R.color.dw_warning));
        } else if (freq >= 18000) {
            tvHearingLabel.setText("🟡 极高频（多数人听不到）");
            tvHearingLabel.setTextColor(0xFFFFD54F);
        } else {
            tvHearingLabel.setText("🟢 高频（部分人耳可听）");
            tvHearingLabel.setTextColor(getResources().getColor(R.color.dw_primary));
        }
    }

    private void setupVolumeSeekBar() {
        // The initial progress is set before the listener is attached, so it fires no callback; a
        // volume of 0.5 gives progress 50.
        seekBarVolume.setProgress((int)(currentVolume * 100));
        tvVolume.setText((int)(currentVolume * 100) + "%");

        seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                // Runs for programmatic changes as well, because fromUser is not checked. When
                // nothing is playing, the new volume is only stored, and the waveform amplitude is
                // set on the next startWave call.
                currentVolume = progress / 100f;
                tvVolume.setText(progress + "%");
                if (player.isPlaying()) {
                    player.setVolume(currentVolume);
                    waveformView.setAmplitude(currentVolume);
                }
            }
            @Override public void onStartTrackingTouch(SeekBar sb) {}
            @Override public void onStopTrackingTouch(SeekBar sb) {}
        });
    }

    /**
     * Applies a preset to the frequency state, the seek bar, the display and any running player,
     * then highlights only the chosen button and shows its description. It does no VIP check
     * itself, so callers must do that.
     */
    private void selectPreset(int index, FrequencyPreset preset) {
        selectedPresetIndex   = index;
        currentFreq           = preset.frequency;
        // This setProgress call reports fromUser as false, so the frequency listener does not
        // clear the selection being made here.
        seekBarFrequency.setProgress((int)(currentFreq - FrequencyPreset.FREQ_MIN));
        updateFrequencyDisplay(currentFreq);
        waveformView.setFrequency(currentFreq);

        if (player.isPlaying()) {
            player.setFrequency(currentFreq);
        }

        // 更新按钮状态
        for (int i = 0; i < presetViews.length; i++) {
            if (i == index) {
                presetViews[i].setBackgroundColor(0x3300E5FF);
            } else {
                presetViews[i].setBackgroundColor(getResources().getColor(R.color.dw_btn_preset_bg));
            }
        }

        Toast.makeText(this, preset.emoji + " " + preset.label + "：" + preset.description, Toast.LENGTH_SHORT).show();
    }

    /**
     * Un-highlights every preset button; it is called when the user sets the frequency by dragging
     * the seek bar.
     */
    private void clearPresetSelection() {
        selectedPresetIndex = -1;
        for (LinearLayout v : presetViews) {
            v.setBackgroundColor(getResources().getColor(R.color.dw_btn_preset_bg));
        }
    }

    /**
     * Any mode change ends current playback through stopPlay. The mode flag and button text are
     * updated first, so stopPlay picks the matching label.
     */
    private void setupPlayModeToggle() {
        RadioGroup rg = findViewById(R.id.radioGroupMode);
        rg.setOnCheckedChangeListener((group, id) -> {
            if (id == R.id.rbInterval) {
                // For a non-VIP user, checking rbContinuous fires this listener again with the
                // continuous id. That nested call runs the else branch and stopPlay, so this outer
                // call returns without repeating them.
                if (!isUserVip()) {
                    DialogUtils.showVipOnlyDialog(this);
                    rbContinuous.setChecked(true);
                    return;
                }
                isIntervalMode = true;
                panelInterval.setVisibility(View.VISIBLE);
                llTimerButtons.setVisibility(View.VISIBLE);
                btnPlay.setText("▶ 开始间歇播放");
            } else {
                isIntervalMode = false;
                panelInterval.setVisibility(View.GONE);
                llTimerButtons.setVisibility(View.GONE);
                btnPlay.setText("按住播放");
            }
            stopPlay();
        });
    }

    /**
     * Progress is offset by 100, so the shortest on or off phase is 100 ms; progress 400 gives 500
     * ms.
     */
    private void setupIntervalControls() {
        seekBarIntervalOn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar sb, int p, boolean f) {
                intervalOnMs = p + 100;
                tvIntervalOn.setText(intervalOnMs + "ms");
            }
            @Override public void onStartTrackingTouch(SeekBar sb) {}
            @Override public void onStopTrackingTouch(SeekBar sb) {}
        });

        seekBarIntervalOff.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar sb, int p, boolean f) {
                intervalOffMs = p + 100;
                tvIntervalOff.setText(intervalOffMs + "ms");
            }
            @Override public void onStartTrackingTouch(SeekBar sb) {}
            @Override public void onStopTrackingTouch(SeekBar sb) {}
        });
    }

    /**
     * In continuous mode the touch listener consumes DOWN, UP and CANCEL, so no click is
     * generated. In interval mode it returns false, so the button's normal click handling reaches
     * the click listener.
     */
    private void setupPlayButton() {
        // 按住播放（连续模式）
        btnPlay.setOnTouchListener((v, event) -> {
            if (isIntervalMode) return false; // 间歇模式交给 OnClickListener
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startContinuousPlay();
                    return true;
                // CANCEL also stops playback, so the tone ends when the gesture is taken away from
                // the button, not only when the finger lifts.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopPlay();
                    return true;
            }
            return false;
        });

        // 间歇模式点击
        btnPlay.setOnClickListener(v -> {
            if (!isIntervalMode) return;
            if (isIntervalRunning) {
                stopPlay();
            } else {
                startIntervalPlay();
            }
        });
    }

    /**
     * player.start stops any previous tone first, so a repeated DOWN event restarts playback
     * rather than stacking it.
     */
    private void startContinuousPlay() {
        player.start(currentFreq, currentVolume);
        waveformView.startWave(currentVolume);
        btnPlay.setText("🔊 播放中...");
    }

    /**
     * Each run gets a fresh thread recorded in intervalThread, which serves as the ownership
     * token. stopPlay nulls it and a later call replaces it; any older thread sees the mismatch
     * and leaves. The player.start and player.stop calls, including stop's wait of up to 500 ms,
     * happen on this loop's thread, not the main thread.
     */
    private void startIntervalPlay() {
        isIntervalRunning = true;
        btnPlay.setText("⏹ 停止");
        waveformView.startWave(currentVolume);

        intervalThread = new Thread(() -> {
            final Thread self = Thread.currentThread();
            while (isIntervalRunning && intervalThread == self) {
                player.start(currentFreq, currentVolume);
                try { Thread.sleep(intervalOnMs); } catch (InterruptedException e) { break; }
                // A thread that lost ownership during the on-sleep exits without calling
                // player.stop, so it cannot cut off a tone the new owner has started.
                if (intervalThread != self) break;
                player.stop();
                // Skips the off-sleep once playback is stopped, so the thread ends promptly.
                if (!isIntervalRunning) break;
                try { Thread.sleep(intervalOffMs); } catch (InterruptedException e) { break; }
            }
            // The UI reset runs on the main thread and only if this thread still owns the loop.
            // This keeps a superseded thread from overwriting a newer run's button text. After
            // stopPlay, which has already set the text, the reset does nothing.
            mainHandler.post(() -> {
                if (intervalThread != self) return;
                waveformView.stopWave();
                btnPlay.setText("▶ 开始间歇播放");
            });
        });
        intervalThread.start();
    }

    /**
     * Nulling intervalThread revokes the loop's ownership. player.stop then waits up to 500 ms for
     * the tone thread to end. Any auto-stop countdown is cancelled so it cannot fire later.
     */
    private void stopPlay() {
        isIntervalRunning = false;
        intervalThread = null;
        player.stop();
        waveformView.stopWave();
        cancelAutoStopTimer();
        if (isIntervalMode) {
            btnPlay.setText("▶ 开始间歇播放");
        } else {
            btnPlay.setText("按住播放");
        }
    }

    /**
     * Each timer button starts a countdown of its own length, replacing any countdown already
     * running.
     */
    private void setupTimerButtons() {
        btnTimer5s.setOnClickListener(v -> startAutoStopTimer(5000));
        btnTimer10s.setOnClickListener(v -> startAutoStopTimer(10000));
        btnTimer30s.setOnClickListener(v -> startAutoStopTimer(30000));
    }

    private void startAutoStopTimer(long durationMs) {
        // Starts interval playback when nothing is sounding, so a timer button alone can begin a
        // run; if a tone is already playing, the countdown simply attaches to it.
        if (!isIntervalRunning && !player.isPlaying()) {
            // 尚未播放时先开始间歇播放
            startIntervalPlay();
        }
        // Cancelling first keeps only one countdown live: pressing 10 s after 5 s restarts the
        // countdown from 10.
        cancelAutoStopTimer();
        Toast.makeText(this, "将在 " + (durationMs / 1000) + " 秒后自动停止", Toast.LENGTH_SHORT).show();

        // Ticks every second and shows the remaining time truncated to whole seconds, so 4900 ms
        // shows 4s. onFinish goes through stopPlay, which also clears this timer reference.
        autoStopTimer = new CountDownTimer(durationMs, 1000) {
            @Override public void onTick(long ms) {
                btnPlay.setText("⏹ 停止（" + (ms / 1000) + "s）");
            }
            @Override public void onFinish() {
                stopPlay();
                Toast.makeText(DogWhistleActivity.this, "已自动停止", Toast.LENGTH_SHORT).show();
            }
        };
        autoStopTimer.start();
    }

    private void cancelAutoStopTimer() {
        if (autoStopTimer != null) {
            autoStopTimer.cancel();
            autoStopTimer = null;
        }
    }

    /**
     * Queried on each call rather than cached, so each check reflects the user's status at that
     * moment.
     */
    private boolean isUserVip() {
        return UserManager.getInstance().isVip();
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: at density 2.75, dp(10) is 27.5 + 0.5
     * = 28.0, which truncates to 28.
     */
    private int dp(int val) {
        return (int)(val * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ─── 生命周期 ───────────────────────────────────────────────────────────

    @Override
    protected void onDestroy() {
        // Stopping first ends the tone and revokes interval ownership. Removing handler messages
        // then drops any UI updates the interval thread has already posted.
        stopPlay();
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
