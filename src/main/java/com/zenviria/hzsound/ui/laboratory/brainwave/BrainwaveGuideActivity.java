/*
 * Drives a binaural-beat listening screen. The user picks a mode or preset and tunes base
 * frequency, beat offset, volume, fades, session length and a background sound. All of these live
 * in one BrainwaveSessionConfig, which the controls write to and the BinauralBeatPlayer and
 * AmbientSoundManager are fed from. syncUiFromConfig works the other way: it moves every control
 * after a mode or preset replaces config. Playback moves through IDLE, PLAYING and PAUSED, and
 * stopFadeInProgress locks the transport buttons until the player reports onFadeOutComplete. A
 * Handler-posted runnable ends timed sessions against an elapsedRealtime deadline, a partial wake
 * lock is held while playing, and VIP status gates ambient sound and most presets, rechecked on
 * every resume.
 */
package com.zenviria.hzsound.ui.laboratory.brainwave;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;

import java.util.ArrayList;

public class BrainwaveGuideActivity extends BaseUIActivity implements BinauralBeatPlayer.Listener {

    /** 播放时长选项（分钟），与 {@link #spinnerSession} 一一对应，0 表示不限时。 */
    private static final int[] SESSION_MINUTES_OPTIONS = {5, 10, 15, 20, 30, 0};

    /**
     * IDLE means not started or fully stopped. PAUSED keeps the player and the session deadline,
     * so PLAYING can pick up again from there.
     */
    private enum UiPlayState {
        IDLE,
        PLAYING, PAUSED
    }

    /**
     * Holds every tunable value. Seek bars, spinners, mode chips, presets and the timer picker all
     * write here, and starting from IDLE re-reads it before calling play.
     */
    private final BrainwaveSessionConfig config = new BrainwaveSessionConfig();
    /**
     * Receives each config change as it is made. This activity is registered as its listener for
     * fade-out completion.
     */
    private final BinauralBeatPlayer player = new BinauralBeatPlayer();
    /**
     * Background sound layer, paused and stopped alongside the player. It is only started for VIP
     * users whose ambient index is non-zero.
     */
    private final AmbientSoundManager ambient = new AmbientSoundManager();
    /**
     * Posts the session-end runnable on the main looper, so the runnable can touch views directly.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled in the same order as BrainwavePreset.PRESETS, so a chip's list index is also its
     * preset index.
     */
    private final ArrayList<TextView> presetChipViews = new ArrayList<>();

    /** True while a fade-out stop is running; cleared in {@link #onStoppedUi}. */
    private boolean stopFadeInProgress;

    private UiPlayState uiState = UiPlayState.IDLE;

    private BrainwaveVisualizerView visual;
    private TextView tvModeName;
    private TextView tvModeTag;
    private TextView tvModeHint;
    private TextView tvStatus;
    private TextView btnPlayPause;
    private TextView btnStop;
    private TextView btnTimerLabel;
    /** 预设芯片横排容器 */
    private LinearLayout presetContainer;
    /** 非 VIP 预设提示 */
    private TextView tvPresetVipHint;
    private SeekBar seekBase;
    private SeekBar seekBeat;
    private SeekBar seekVolume;
    private SeekBar seekFadeIn;
    private SeekBar seekFadeOut;
    private SeekBar seekAmbientVol;
    private Spinner spinnerSession;
    private Spinner spinnerAmbient;
    private TextView modeAlpha;
    private TextView modeBeta;
    private TextView modeTheta;
    private TextView lblBase;
    private TextView lblBeat;
    private TextView lblVolume;
    private TextView lblFadeIn;
    private TextView lblFadeOut;
    private TextView lblAmbientVol;
    /** 非 VIP 提示行；VIP 时 {@link View#GONE}。 */
    private TextView tvAmbientVipHint;
    /** 防同步调用 setSelection 导致重复触发监听。 */
    private boolean suppressAmbientSpinner;

    /** 播放期间持有的 CPU 唤醒锁 */
    private PowerManager.WakeLock wakeLock;

    /** Session deadline in {@link SystemClock#elapsedRealtime()} ms; 0 when no deadline is set. */
    private long sessionDeadlineMs;

    /**
     * The pending session-end callback, or null when none is posted. It is kept so it can be
     * removed on pause, stop, destroy or rescheduling.
     */
    private Runnable sessionEndRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brainwave_guide);

        // Mode defaults go into config before any view is bound, because syncUiFromConfig below
        // reads config to position every slider, spinner and label.
        config.applyModeDefaults(BrainwaveMode.ALPHA);
        // Listener and fade durations are set up front, so fades apply even if the user presses
        // play without touching any slider.
        player.setListener(this);
        player.setFadeInDurationMs(config.fadeInMs);
        player.setFadeOutDurationMs(config.fadeOutMs);

        // Views must be bound before listeners are attached. syncUiFromConfig(false) only moves
        // the controls, since starting from IDLE pushes every value to the player before play
        // anyway.
        bindViews();
        setupSpinners();
        setupSeekBars();
        setupModeChips();
        buildPresetChips();
        syncUiFromConfig(false);
        refreshTransportUi();
        refreshAmbientControls();

        findViewById(R.id.brainwave_iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.brainwave_btn_help).setOnClickListener(v -> showHelpDialog());
        findViewById(R.id.brainwave_btn_timer).setOnClickListener(v -> showTimerPicker());

        btnPlayPause.setOnClickListener(v -> onPlayPause());
        btnStop.setOnClickListener(v -> onStopClicked());
    }

    private void bindViews() {
        visual = findViewById(R.id.brainwave_visual);
        tvModeName = findViewById(R.id.brainwave_tv_mode_name);
        tvModeTag = findViewById(R.id.brainwave_tv_mode_tag);
        tvModeHint = findViewById(R.id.brainwave_tv_mode_hint);
        tvStatus = findViewById(R.id.brainwave_tv_status);
        btnPlayPause = findViewById(R.id.brainwave_btn_play_pause);
        btnStop = findViewById(R.id.brainwave_btn_stop);
        btnTimerLabel = findViewById(R.id.brainwave_btn_timer);
        seekBase = findViewById(R.id.brainwave_seek_base);
        seekBeat = findViewById(R.id.brainwave_seek_beat);
        seekVolume = findViewById(R.id.brainwave_seek_volume);
        seekFadeIn = findViewById(R.id.brainwave_seek_fade_in);
        seekFadeOut = findViewById(R.id.brainwave_seek_fade_out);
        seekAmbientVol = findViewById(R.id.brainwave_seek_ambient_vol);
        spinnerSession = findViewById(R.id.brainwave_spinner_session);
        spinnerAmbient = findViewById(R.id.brainwave_spinner_ambient);
        modeAlpha = findViewById(R.id.brainwave_mode_alpha);
        modeBeta = findViewById(R.id.brainwave_mode_beta);
        modeTheta = findViewById(R.id.brainwave_mode_theta);
        lblBase = findViewById(R.id.brainwave_lbl_base);
        lblBeat = findViewById(R.id.brainwave_lbl_beat);
        lblVolume = findViewById(R.id.brainwave_lbl_volume);
        lblFadeIn = findViewById(R.id.brainwave_lbl_fade_in);
        lblFadeOut = findViewById(R.id.brainwave_lbl_fade_out);
        lblAmbientVol = findViewById(R.id.brainwave_lbl_ambient_vol);
        tvAmbientVipHint = findViewById(R.id.brainwave_tv_ambient_vip_hint);
        presetContainer = findViewById(R.id.brainwave_preset_container);
        tvPresetVipHint = findViewById(R.id.brainwave_tv_preset_vip_hint);
    }

    /** 初始化播放时长与环境音 Spinner。 */
    private void setupSpinners() {
        // Labels are built from SESSION_MINUTES_OPTIONS, so spinner position i always maps to
        // SESSION_MINUTES_OPTIONS[i].
        String[] durations = buildSessionLabels();
        ArrayAdapter<String> session = new ArrayAdapter<>(this, R.layout.item_brainwave_spinner_selected, durations);
        session.setDropDownViewResource(R.layout.item_brainwave_spinner_dropdown);
        spinnerSession.setAdapter(session);
        spinnerSession.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0 && position < SESSION_MINUTES_OPTIONS.length) {
                    // A running countdown is not rescheduled here. The new length is used by the
                    // next scheduleSessionEnd that finds no future deadline.
                    config.sessionMinutes = SESSION_MINUTES_OPTIONS[position];
                    updateTimerButtonLabel();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Entry position is the ambient type index stored in config.ambientTypeIndex. Position 0
        // is treated as off by refreshAmbientControls and applyAmbientPlaybackState.
        String[] ambients = {
                getString(R.string.brainwave_ambient_off),
                getString(R.string.brainwave_ambient_white_noise),
                getString(R.string.brainwave_ambient_pink_noise),
                getString(R.string.brainwave_ambient_brown_noise),
                getString(R.string.brainwave_ambient_rain),
                getString(R.string.brainwave_ambient_breeze),
                getString(R.string.brainwave_ambient_ember)
        };
        ArrayAdapter<String> ambientAdapter = new ArrayAdapter<>(this, R.layout.item_brainwave_spinner_selected, ambients);
        ambientAdapter.setDropDownViewResource(R.layout.item_brainwave_spinner_dropdown);
        spinnerAmbient.setAdapter(ambientAdapter);

        // 非 VIP：点击整框拦截展开，弹出环境音预览（角标 + 说明 + VIP 按钮）。
        if (!UserManager.getInstance().isVip()) {
            // VIP is checked once, at creation. A non-VIP user gets this touch interceptor, and
            // the method returns before the selection listener is attached, so selections are only
            // recorded for a user who was VIP when the screen was built.
            spinnerAmbient.setOnTouchListener((v, event) -> {
                // Only ACTION_UP opens the dialog, so one tap shows it once while DOWN and MOVE
                // are still swallowed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showAmbientPreviewDialog();
                }
                return true;  // 永远消费事件，下拉不会展开
            });
            return;
        }

        spinnerAmbient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int ambientTypeIndex, long id) {
                // syncUiFromConfig raises this flag around its own setSelection, so a programmatic
                // selection does not rewrite config or restart ambient.
                if (suppressAmbientSpinner) {
                    return;
                }
                // Config is written first because applyAmbientPlaybackState reads the index back
                // from config. refreshAmbientControls then enables the volume slider only for a
                // non-zero index.
                config.ambientTypeIndex = ambientTypeIndex;
                ambient.setAmbientTypeIndex(ambientTypeIndex);
                applyAmbientPlaybackState();
                refreshAmbientControls();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private String[] buildSessionLabels() {
        String[] labels = new String[SESSION_MINUTES_OPTIONS.length];
        for (int i = 0; i < SESSION_MINUTES_OPTIONS.length; i++) {
            int m = SESSION_MINUTES_OPTIONS[i];
            // Zero or negative minutes get the no-limit label. With the current options this gives
            // five formatted minute labels followed by the none label.
            labels[i] = m <= 0 ? getString(R.string.brainwave_session_none)
                    : getString(R.string.brainwave_session_fmt, m);
        }
        return labels;
    }

    private void setupSeekBars() {
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignoring non-user changes keeps syncUiFromConfig's setProgress calls from
                // writing rounded values back into config. For example, a preset base of 251.3 Hz
                // would become progress 405 and then 251.25 Hz.
                if (!fromUser) {
                    return;
                }
                if (seekBar == seekBase) {
                    // Maps progress linearly onto 150 Hz plus up to 250 Hz, the same scale
                    // syncUiFromConfig inverts. Progress 400 gives 150 + 0.4 × 250 = 250 Hz.
                    config.baseFrequencyHz = 150f + (progress / 1000f) * 250f;
                    player.setBaseFrequency(config.baseFrequencyHz);
                } else if (seekBar == seekBeat) {
                    // Same scheme for the beat: 1 Hz plus progress/1000 × 39. Progress 500 gives 1
                    // + 0.5 × 39 = 20.5 Hz.
                    config.beatOffsetHz = 1f + (progress / 1000f) * 39f;
                    player.setBeatOffset(config.beatOffsetHz);
                } else if (seekBar == seekVolume) {
                    // Progress is read as a percentage, so 65 becomes 0.65.
                    config.volume = progress / 100f;
                    player.setVolume(config.volume);
                } else if (seekBar == seekFadeIn) {
                    // 0–10s，每格 10ms，与淡出一致
                    config.fadeInMs = (int) (progress * 10L);
                    player.setFadeInDurationMs(config.fadeInMs);
                } else if (seekBar == seekFadeOut) {
                    // 0–10s，每格 10ms
                    config.fadeOutMs = (int) (progress * 10L);
                    player.setFadeOutDurationMs(config.fadeOutMs);
                } else if (seekBar == seekAmbientVol) {
                    // 非 VIP 滑块永远 disabled，不应触发；双保险：守住 VIP 门。
                    if (!UserManager.getInstance().isVip()) {
                        return;
                    }
                    config.ambientVolume = progress / 100f;
                    ambient.setVolume(config.ambientVolume);
                    // The ambient volume label is refreshed here because refreshSeekLabels below
                    // does not cover it.
                    refreshAmbientVolumeLabel();
                }
                // Runs after every branch except the non-VIP early return, so the labels show the
                // value just written.
                refreshSeekLabels();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        seekBase.setOnSeekBarChangeListener(listener);
        seekBeat.setOnSeekBarChangeListener(listener);
        seekVolume.setOnSeekBarChangeListener(listener);
        seekFadeIn.setOnSeekBarChangeListener(listener);
        seekFadeOut.setOnSeekBarChangeListener(listener);
        seekAmbientVol.setOnSeekBarChangeListener(listener);
    }

    /** 根据 VIP 状态刷新环境音 Spinner、音量 Slider 及 VIP 引导文案的可用状态。 */
    private void refreshAmbientControls() {
        boolean vip = UserManager.getInstance().isVip();
        // 非 VIP 兜底：无论 config 持有什么，都把环境音钉在"关"。
        if (!vip) {
            // Because this also runs on every resume, a user who is not VIP at that moment has
            // ambient reset to off and stopped, even mid-session.
            config.ambientTypeIndex = 0;
            ambient.setAmbientType(AmbientSoundType.OFF);
            ambient.stop();
        }
        // 非 VIP 提示文案。
        if (tvAmbientVipHint != null) {
            tvAmbientVipHint.setVisibility(vip ? View.GONE : View.VISIBLE);
        }
        // 整框始终可感知（闭合态拦截展开），视觉由不透明度表达状态。
        spinnerAmbient.setEnabled(true);
        spinnerAmbient.setAlpha(vip ? 1.0f : 0.55f);
        // 音量滑条：仅 VIP 且环境音≠关 时可用。
        boolean ambientEnabled = vip && config.ambientTypeIndex > 0;
        seekAmbientVol.setEnabled(ambientEnabled);
        seekAmbientVol.setAlpha(ambientEnabled ? 1.0f : 0.45f);
        lblAmbientVol.setAlpha(ambientEnabled ? 1.0f : 0.55f);
        refreshAmbientVolumeLabel();
    }

    private void refreshAmbientVolumeLabel() {
        // Rounds to a whole percent, so 0.456 shows as 46.
        int pct = Math.round(config.ambientVolume * 100f);
        lblAmbientVol.setText(getString(R.string.brainwave_label_ambient_volume)
                + " · " + getString(R.string.brainwave_unit_percent, pct));
    }

    /** 播放中发现环境音索引变更时，立即 start/stop（非 PLAYING 状态只记录，等下一次播放再启动）。 */
    private void applyAmbientPlaybackState() {
        // Non-VIP users always get a stop here, whatever the play state, as a second guard behind
        // refreshAmbientControls.
        if (!UserManager.getInstance().isVip()) {
            ambient.stop();
            return;
        }
        // Volume and type are pushed on every call, so a sound started now or later uses the
        // current settings.
        ambient.setVolume(config.ambientVolume);
        ambient.setAmbientTypeIndex(config.ambientTypeIndex);
        // Only the PLAYING state starts or stops sound. onPlayPause sets PLAYING before calling
        // in, which is what lets resume and start bring ambient back.
        if (uiState == UiPlayState.PLAYING) {
            if (config.ambientTypeIndex == 0) {
                ambient.stop();
            } else {
                ambient.startIfNeeded();
            }
        }
        // 暂停态下保留 config 更新，下次 onPlayPause 再启动。
    }

    private void setupModeChips() {
        modeAlpha.setOnClickListener(v -> applyMode(BrainwaveMode.ALPHA));
        modeBeta.setOnClickListener(v -> applyMode(BrainwaveMode.BETA));
        modeTheta.setOnClickListener(v -> applyMode(BrainwaveMode.THETA));
    }

    /** 按预设列表程序化构建横向排列的预设芯片。 */
    private void buildPresetChips() {
        // Clearing both the container and the list keeps view order and list order identical on a
        // rebuild.
        presetContainer.removeAllViews();
        presetChipViews.clear();
        BrainwavePreset[] presets = BrainwavePreset.PRESETS;
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to px with +0.5 rounding. At density 2.75, 36 dp is 99 + 0.5, giving 99 px,
        // and 12 dp padding gives 33 px.
        int chipHeight = (int) (36 * density + 0.5f);
        int chipHPadding = (int) (12 * density + 0.5f);
        int chipMarginEnd = (int) (8 * density + 0.5f);
        for (int i = 0; i < presets.length; i++) {
            TextView chip = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, chipHeight);
            lp.setMarginEnd(chipMarginEnd);
            chip.setLayoutParams(lp);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(chipHPadding, 0, chipHPadding, 0);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // A per-chip final copy is needed because the lambda cannot capture the changing loop
            // variable i.
            final int idx = i;
            chip.setOnClickListener(v -> onPresetChipClick(idx));
            presetContainer.addView(chip);
            presetChipViews.add(chip);
        }
        refreshPresetChipStyles();
    }

    /** 根据 VIP 状态刷新预设芯片文案与样式（VIP 专享芯片尾部追加 🔒）。 */
    private void refreshPresetChipStyles() {
        boolean vip = UserManager.getInstance().isVip();
        if (tvPresetVipHint != null) {
            if (vip) {
                tvPresetVipHint.setVisibility(View.GONE);
            } else {
                tvPresetVipHint.setVisibility(View.VISIBLE);
                tvPresetVipHint.setText(getString(R.string.brainwave_preset_vip_hint, BrainwavePreset.FREE_PRESET_COUNT));
            }
        }
        for (int i = 0; i < presetChipViews.size(); i++) {
            TextView chip = presetChipViews.get(i);
            // A chip is locked only for a non-VIP user, and only when isPresetFreeForNonVip
            // rejects its index. VIP users see every chip unlocked.
            boolean locked = !vip && !BrainwavePreset.isPresetFreeForNonVip(i);
            // Relies on presetChipViews having been built from PRESETS in the same order.
            String nameLabel = getString(BrainwavePreset.PRESETS[i].nameRes);
            if (locked) {
                nameLabel = nameLabel + " \uD83D\uDD12"; // 🔒
            }
            chip.setText(nameLabel);
            // 视觉：锁定芯片用锁定背景与暗灰文字，解锁芯片走普通模式芯片样式。
            chip.setBackgroundResource(locked
                    ? R.drawable.bg_brainwave_preset_locked
                    : R.drawable.bg_brainwave_mode_normal);
            chip.setTextColor(locked ? 0xFF8A95A8 : 0xFFC8D4E8);
        }
    }

    private void onPresetChipClick(int index) {
        boolean vip = UserManager.getInstance().isVip();
        // The lock rule is re-checked on click, so a chip styled before VIP status changed cannot
        // apply a locked preset for a non-VIP user.
        if (vip || BrainwavePreset.isPresetFreeForNonVip(index)) {
            applyPreset(BrainwavePreset.PRESETS[index]);
            return;
        }
        // 锁定芯片：非 VIP 点击弹出会员引导对话框。
        DialogUtils.showVipOnlyDialog(this);
    }

    /**
     * 预设包含 base / beat / 时长；音量与淡入淡出取预设模式的默认值。
     */
    private void applyPreset(BrainwavePreset preset) {
        // Only mode, frequencies and session length come from the preset itself. Ambient type and
        // ambient volume are left as they were.
        config.mode = preset.mode;
        config.baseFrequencyHz = preset.baseHz;
        config.beatOffsetHz = preset.beatHz;
        config.sessionMinutes = preset.sessionMin;
        // 用模式默认淡入/淡出/音量，保证预设切换时体验一致。
        config.fadeInMs = preset.mode.defaultFadeInMs;
        config.fadeOutMs = preset.mode.defaultFadeOutMs;
        config.volume = preset.mode.defaultVolume;
        // syncUiFromConfig moves every control to the new values, and the setters below leave the
        // player holding the same values as the controls.
        syncUiFromConfig(true);
        player.setBaseFrequency(config.baseFrequencyHz);
        player.setBeatOffset(config.beatOffsetHz);
        player.setVolume(config.volume);
        player.setFadeInDurationMs(config.fadeInMs);
        player.setFadeOutDurationMs(config.fadeOutMs);
    }

    private void applyMode(BrainwaveMode mode) {
        // Whatever applyModeDefaults writes into config is then reflected in the controls and
        // handed to the player.
        config.applyModeDefaults(mode);
        syncUiFromConfig(true);
        player.setBaseFrequency(config.baseFrequencyHz);
        player.setBeatOffset(config.beatOffsetHz);
        player.setVolume(config.volume);
        player.setFadeInDurationMs(config.fadeInMs);
        player.setFadeOutDurationMs(config.fadeOutMs);
    }

    private void syncUiFromConfig(boolean pushToPlayer) {
        visual.setBrainwaveMode(config.mode);
        updateModeChrome();
        // Inverse of the seek bar mappings. 250 Hz gives round((100 / 250) × 1000) = 400, and a
        // 20.5 Hz beat gives round((19.5 / 39) × 1000) = 500.
        seekBase.setProgress(Math.round(((config.baseFrequencyHz - 150f) / 250f) * 1000));
        seekBeat.setProgress(Math.round(((config.beatOffsetHz - 1f) / 39f) * 1000));
        seekVolume.setProgress(Math.round(config.volume * 100f));
        // Fades are clamped to 0–1000 steps of 10 ms. A 12000 ms fade puts the bar at 1000, while
        // config keeps 12000.
        seekFadeIn.setProgress(Math.min(1000, Math.max(0, config.fadeInMs / 10)));
        seekFadeOut.setProgress(Math.min(1000, Math.max(0, config.fadeOutMs / 10)));
        // 环境音滑条
        seekAmbientVol.setProgress(Math.round(config.ambientVolume * 100f));
        // A minute value not in SESSION_MINUTES_OPTIONS falls back to index 2, the 15-minute
        // entry.
        int idx = indexOfSessionMinutes(config.sessionMinutes);
        spinnerSession.setSelection(idx, false);
        // The flag brackets the programmatic selection so the ambient listener's guard skips it.
        suppressAmbientSpinner = true;
        spinnerAmbient.setSelection(config.ambientTypeIndex, false);
        suppressAmbientSpinner = false;
        refreshSeekLabels();
        refreshAmbientVolumeLabel();
        updateTimerButtonLabel();
        // Callers pass false when nothing needs sending yet, as onCreate does. applyMode and
        // applyPreset pass true.
        if (pushToPlayer) {
            player.setBaseFrequency(config.baseFrequencyHz);
            player.setBeatOffset(config.beatOffsetHz);
            player.setVolume(config.volume);
            player.setFadeInDurationMs(config.fadeInMs);
            player.setFadeOutDurationMs(config.fadeOutMs);
        }
    }

    private int indexOfSessionMinutes(int minutes) {
        for (int i = 0; i < SESSION_MINUTES_OPTIONS.length; i++) {
            if (SESSION_MINUTES_OPTIONS[i] == minutes) {
                return i;
            }
        }
        return 2;
    }

    private void updateModeChrome() {
        // Exactly one mode chip gets the selected background and bright text. A mode outside the
        // three cases falls to the alpha texts through the default branch.
        modeAlpha.setBackgroundResource(config.mode == BrainwaveMode.ALPHA
                ? R.drawable.bg_brainwave_mode_selected : R.drawable.bg_brainwave_mode_normal);
        modeBeta.setBackgroundResource(config.mode == BrainwaveMode.BETA
                ? R.drawable.bg_brainwave_mode_selected : R.drawable.bg_brainwave_mode_normal);
        modeTheta.setBackgroundResource(config.mode == BrainwaveMode.THETA
                ? R.drawable.bg_brainwave_mode_selected : R.drawable.bg_brainwave_mode_normal);

        modeAlpha.setTextColor(config.mode == BrainwaveMode.ALPHA ? 0xFFE8EEFF : 0xFFB8C4DC);
        modeBeta.setTextColor(config.mode == BrainwaveMode.BETA ? 0xFFE8EEFF : 0xFFB8C4DC);
        modeTheta.setTextColor(config.mode == BrainwaveMode.THETA ? 0xFFE8EEFF : 0xFFB8C4DC);

        switch (config.mode) {
            case BETA:
                tvModeName.setText(R.string.brainwave_mode_beta);
                tvModeTag.setText(R.string.brainwave_tag_beta);
                tvModeHint.setText(R.string.brainwave_hint_beta);
                break;
            case THETA:
                tvModeName.setText(R.string.brainwave_mode_theta);
                tvModeTag.setText(R.string.brainwave_tag_theta);
                tvModeHint.setText(R.string.brainwave_hint_theta);
                break;
            case ALPHA:
            default:
                tvModeName.setText(R.string.brainwave_mode_alpha);
                tvModeTag.setText(R.string.brainwave_tag_alpha);
                tvModeHint.setText(R.string.brainwave_hint_alpha);
                break;
        }
    }

    private void refreshSeekLabels() {
        lblBase.setText(getString(R.string.brainwave_label_base_hz) + " · "
                + getString(R.string.brainwave_unit_hz_float, config.baseFrequencyHz));
        lblBeat.setText(getString(R.string.brainwave_label_beat_hz) + " · "
                + getString(R.string.brainwave_unit_hz_float, config.beatOffsetHz));
        int vol = Math.round(config.volume * 100f);
        lblVolume.setText(getString(R.string.brainwave_label_volume) + " · "
                + getString(R.string.brainwave_unit_percent, vol));
        // Fade labels show whole seconds by integer division, so 2500 ms reads as 2.
        lblFadeIn.setText(getString(R.string.brainwave_label_fade_in) + " · "
                + getString(R.string.brainwave_unit_sec, Math.max(0, config.fadeInMs / 1000)));
        lblFadeOut.setText(getString(R.string.brainwave_label_fade_out) + " · "
                + getString(R.string.brainwave_unit_sec, Math.max(0, config.fadeOutMs / 1000)));
    }

    private void updateTimerButtonLabel() {
        // Zero or negative minutes show the same no-limit label that buildSessionLabels uses.
        if (config.sessionMinutes <= 0) {
            btnTimerLabel.setText(R.string.brainwave_session_none);
        } else {
            btnTimerLabel.setText(getString(R.string.brainwave_session_fmt, config.sessionMinutes));
        }
    }

    private void onPlayPause() {
        // Ignored while a fade-out stop is running; onStoppedUi clears the flag when it finishes.
        if (stopFadeInProgress) {
            return;
        }
        if (uiState == UiPlayState.PLAYING) {
            player.pause();
            ambient.pause();
            uiState = UiPlayState.PAUSED;
            visual.setPlaying(false);
            // Pausing drops the pending callback but keeps sessionDeadlineMs, so time spent paused
            // still counts toward the session.
            removeSessionEndCallbackOnly();
            releaseWakeLock();
            btnPlayPause.setText(R.string.brainwave_play);
            tvStatus.setText(R.string.brainwave_status_paused);
            refreshTransportUi();
            return;
        }
        if (uiState == UiPlayState.PAUSED) {
            player.resume();
            // uiState must be PLAYING before applyAmbientPlaybackState runs, since that method
            // only starts ambient in the PLAYING state.
            uiState = UiPlayState.PLAYING;
            acquireWakeLock();
            visual.setPlaying(true);
            applyAmbientPlaybackState();
            // The saved deadline is reused if it is still ahead. A 10-minute session paused at
            // minute 4 and resumed at minute 6 ends 4 minutes later; resumed at minute 12, the
            // deadline has passed and a fresh 10 minutes starts.
            scheduleSessionEnd();
            btnPlayPause.setText(R.string.brainwave_pause);
            tvStatus.setText(R.string.brainwave_status_playing);
            refreshTransportUi();
            return;
        }
        // From IDLE, every config value is pushed again before play, so the player starts from
        // what the controls show.
        player.setBaseFrequency(config.baseFrequencyHz);
        player.setBeatOffset(config.beatOffsetHz);
        player.setVolume(config.volume);
        player.setFadeInDurationMs(config.fadeInMs);
        player.setFadeOutDurationMs(config.fadeOutMs);
        player.play();
        uiState = UiPlayState.PLAYING;
        acquireWakeLock();
        visual.setPlaying(true);
        btnPlayPause.setText(R.string.brainwave_pause);
        tvStatus.setText(R.string.brainwave_status_playing);
        // sessionDeadlineMs is 0 here after any stop or at first start, so scheduleSessionEnd
        // begins a full countdown.
        scheduleSessionEnd();
        applyAmbientPlaybackState();
        refreshTransportUi();
    }

    private void onStopClicked() {
        if (stopFadeInProgress) {
            return;
        }
        // The timer is cleared before the state check, so even a stop press while idle cancels a
        // pending session end.
        resetSessionTimer();
        if (uiState == UiPlayState.IDLE) {
            return;
        }
        // A paused player is stopped without a fade, and the UI is torn down at once instead of
        // waiting for onFadeOutComplete.
        if (uiState == UiPlayState.PAUSED) {
            player.stopImmediate();
            onStoppedUi();
            return;
        }
        // While playing, the flag locks both buttons until the fade-out ends and onFadeOutComplete
        // runs onStoppedUi.
        stopFadeInProgress = true;
        visual.setPlaying(false);
        tvStatus.setText(R.string.brainwave_status_stopping);
        refreshTransportUi();
        player.stopWithFadeOut();
    }

    /**
     * 停止完成后的 UI 收尾：
     * <ul>
     *   <li>清理会话计时器（{@link #resetSessionTimer}）</li>
     *   <li>播放状态 → IDLE</li>
     *   <li>播放按钮文案还原 + 重新激活</li>
     *   <li>状态文本恢复待机</li>
     *   <li>停止环境音并释放唤醒锁</li>
     *   <li>{@link #refreshTransportUi()} 刷新按钮状态</li>
     * </ul>
     */
    private void onStoppedUi() {
        // The flag is cleared first, so refreshTransportUi at the end re-enables both buttons.
        stopFadeInProgress = false;
        resetSessionTimer();
        uiState = UiPlayState.IDLE;
        visual.setPlaying(false);
        btnPlayPause.setText(R.string.brainwave_play);
        btnPlayPause.setEnabled(true);
        tvStatus.setText(R.string.brainwave_status_idle);
        ambient.stop();
        releaseWakeLock();
        refreshTransportUi();
    }

    /** 开始播放时申请 CPU 唤醒锁（上限 4 小时）。 */
    private void acquireWakeLock() {
        // Returns early when a lock is already held, so a resume or a repeated start does not
        // create a second lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            return;
        }
        try {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (pm != null) {
                // A partial wake lock keeps the CPU running while the screen may turn off. With
                // reference counting off, one release frees it however many times it was acquired.
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HZSound:BrainwavePlay");
                wakeLock.setReferenceCounted(false);
                // Times out after 4 × 60 × 60 × 1000 = 14,400,000 ms even if never released. Any
                // exception is swallowed, and playback goes on without a lock.
                wakeLock.acquire(4 * 60 * 60 * 1000L);
            }
        } catch (Exception ignored) {
        }
    }

    /** 暂停 / 停止时释放锁。 */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            try {
                wakeLock.release();
            } catch (Exception ignored) {
            }
        }
        // Nulled even when not held, so the next acquire builds a fresh lock.
        wakeLock = null;
    }

    /**
     * 根据 {@link #uiState} 与 {@link #stopFadeInProgress} 统一刷新播放 / 停止按钮的可用性与透明度：
     * <ul>
     *   <li>停止：仅在 PLAYING 或 PAUSED 且未处于淡出停止过程时可用</li>
     *   <li>播放/暂停：仅当未处于淡出停止过程时可用</li>
     * </ul>
     */
    private void refreshTransportUi() {
        boolean stopAllowed = (uiState == UiPlayState.PLAYING || uiState == UiPlayState.PAUSED)
                && !stopFadeInProgress;
        btnStop.setEnabled(stopAllowed);
        btnStop.setAlpha(stopAllowed ? 1f : 0.42f);
        boolean playAllowed = !stopFadeInProgress;
        btnPlayPause.setEnabled(playAllowed);
        btnPlayPause.setAlpha(playAllowed ? 1f : 0.55f);
    }

    private void scheduleSessionEnd() {
        // Any earlier callback is removed first, so at most one session-end runnable is pending.
        removeSessionEndCallbackOnly();
        // A no-limit session clears the deadline and posts nothing.
        if (config.sessionMinutes <= 0) {
            sessionDeadlineMs = 0L;
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // A deadline still in the future is kept; only a missing (0) or passed one is recomputed.
        // For example, 15 minutes adds 15 × 60,000 = 900,000 ms to now.
        if (sessionDeadlineMs <= now) {
            sessionDeadlineMs = now + config.sessionMinutes * 60_000L;
        }
        long delay = Math.max(0L, sessionDeadlineMs - now);
        sessionEndRunnable = () -> {
            // Does nothing once the activity is finishing, so no dialog is shown on a closing
            // screen.
            if (isFinishing()) {
                return;
            }
            // Only PLAYING or PAUSED switches the UI to stopping. The dialog and stopWithFadeOut
            // run in either case.
            if (uiState == UiPlayState.PLAYING || uiState == UiPlayState.PAUSED) {
                stopFadeInProgress = true;
                visual.setPlaying(false);
                tvStatus.setText(R.string.brainwave_status_stopping);
                refreshTransportUi();
            }
            // showSessionEndedDialog calls resetSessionTimer, which drops the stored reference to
            // this runnable and zeroes the deadline.
            showSessionEndedDialog();
            player.stopWithFadeOut();
        };
        mainHandler.postDelayed(sessionEndRunnable, delay);
    }

    private void removeSessionEndCallbackOnly() {
        // Leaves sessionDeadlineMs intact, which lets pause and resume keep the original deadline.
        // resetSessionTimer clears both.
        if (sessionEndRunnable != null) {
            mainHandler.removeCallbacks(sessionEndRunnable);
            sessionEndRunnable = null;
        }
    }

    private void resetSessionTimer() {
        removeSessionEndCallbackOnly();
        sessionDeadlineMs = 0L;
    }

    private AlertDialog.Builder brainwaveDialogBuilder() {
        // 使用本页专属的对话框主题 Theme_Brainwave_Dialog。
        return new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Brainwave_Dialog));
    }

    private void showSessionEndedDialog() {
        resetSessionTimer();
        brainwaveDialogBuilder()
                .setTitle(R.string.brainwave_session_ended_title)
                .setMessage(R.string.brainwave_session_ended_msg)
                .setPositiveButton(android.R.string.ok, (d, w) -> d.dismiss())
                .show();
    }

    private void showHelpDialog() {
        brainwaveDialogBuilder()
                .setTitle(R.string.brainwave_help_title)
                .setMessage(R.string.brainwave_help_body)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * 非 VIP 用户点击环境音下拉时弹出预览对话框：列出 7 种选项。
     * 第一项（关闭）标为免费，其余标为 VIP 限定。
     */
    private void showAmbientPreviewDialog() {
        // Rows are built in code from the two parallel arrays below, which must stay the same
        // length. Row 0 is tagged free and every other row is tagged VIP.
        com.zenviria.hzsound.view.BaseDialog dlg = new com.zenviria.hzsound.view.BaseDialog(this);
        dlg.setCustomerContent(R.layout.dialog_ambient_preview);
        dlg.setCanCancelOutside(true);
        dlg.setViewOnClickListener(R.id.btn_ambient_close, v -> dlg.dismiss());
        dlg.setViewOnClickListener(R.id.btn_ambient_vip, v -> {
            dlg.dismiss();
            // 与预设模块统一：点击开通 VIP 直接弹出标准 VIP 引导对话框
            com.zenviria.hzsound.utils.DialogUtils.showVipOnlyDialog(this);
        });

        // 动态填充选项列表
        android.widget.LinearLayout container = dlg.findViewById(R.id.ambient_list_container);
        container.removeAllViews();
        String[] names = {"\uD83D\uDD07 关闭", "\u2B1C 白噪音", "\uD83E\uDE77 粉噪音", "\uD83D\uDFE4 褐噪音", "\uD83C\uDF27 雨声", "\uD83C\uDF43 微风", "\uD83D\uDD25 篝火"};
        String[] descs = {"无背景音", "均匀频率，掩蔽环境噪音", "柔和低频，适合放松", "低沉温暖，深度助眠", "自然雨声，沉浸专注", "轻柔风声，舒缓心情", "噼啪篝火，温馨氛围"};
        float d = getResources().getDisplayMetrics().density;
        for (int i = 0; i < names.length; i++) {
            // 每项一行：左侧名字+说明，右侧"免费"或"VIP"标签
            android.widget.LinearLayout row = new android.widget.LinearLayout(this);
            row.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            // Padding converts dp by truncation, without the +0.5 used for the chips, so at
            // density 2.75, 14 dp gives 38 px.
            int ph = (int) (14 * d);
            int pv = (int) (10 * d);
            row.setPadding(ph, pv, ph, pv);
            // 名字
            TextView tvName = new TextView(this);
            tvName.setText(names[i]);
            tvName.setTextColor(i == 0 ? 0xFF8A96B0 : 0xFFE8ECF5);
            tvName.setTextSize(14);
            // Zero width with weight 1 lets the name take the leftover row width, pushing the
            // description and tag to the right end.
            tvName.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.addView(tvName);
            // 说明
            TextView tvDesc = new TextView(this);
            tvDesc.setText(descs[i]);
            tvDesc.setTextColor(0xFF7A889E);
            tvDesc.setTextSize(12);
            tvDesc.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
            ((android.widget.LinearLayout.LayoutParams) tvDesc.getLayoutParams()).setMarginEnd((int) (8 * d));
            row.addView(tvDesc);
            // 免费 / VIP 标签
            if (i == 0) {
                TextView tag = new TextView(this);
                tag.setText("免费");
                tag.setTextColor(0xFF66E8FF); // 青色
                tag.setTextSize(10);
                row.addView(tag);
            } else {
                TextView tag = new TextView(this);
                tag.setText("VIP 限定");
                tag.setTextColor(0xFFFFD700); // 金色
                tag.setTextSize(10);
                tag.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD));
                row.addView(tag);
            }
            container.addView(row);
            // 分隔线（除最后一项）
            if (i < names.length - 1) {
                android.view.View div = new android.view.View(this);
                div.setBackgroundColor(0x33FFFFFF); // 半透明白色分隔线
                android.widget.LinearLayout.LayoutParams divLp = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 1);
                divLp.setMarginStart(ph);
                divLp.setMarginEnd(ph);
                div.setLayoutParams(divLp);
                container.addView(div);
            }
        }
        dlg.show();
    }

    private void showTimerPicker() {
        // Uses the same labels as the session spinner, so the index `which` matches
        // SESSION_MINUTES_OPTIONS.
        String[] items = buildSessionLabels();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(new ContextThemeWrapper(this,
                R.style.Theme_Brainwave_Dialog), R.layout.item_brainwave_dialog_list_row,
                android.R.id.text1, items);
        brainwaveDialogBuilder()
                .setTitle(R.string.brainwave_timer_picker_title)
                .setAdapter(adapter, (dialog, which) -> {
                    if (which >= 0 && which < SESSION_MINUTES_OPTIONS.length) {
                        // A running countdown is not rescheduled here. The new length applies at
                        // the next scheduleSessionEnd that finds no future deadline.
                        config.sessionMinutes = SESSION_MINUTES_OPTIONS[which];
                        // Selecting on the spinner keeps both controls in step; the spinner's
                        // listener writes the same minutes again.
                        spinnerSession.setSelection(which, true);
                        updateTimerButtonLabel();
                        Toast.makeText(this, items[which], Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onFadeOutComplete() {
        // Moves onto the UI thread before touching views, whichever thread the player reports
        // from.
        runOnUiThread(this::onStoppedUi);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the visualizer stops here. Audio, the wake lock and the posted session timer keep
        // running while the screen is away.
        visual.setPlaying(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 预设芯片 VIP 锁定态随用户状态同步刷新（如开通 VIP 后返回本页）。
        refreshPresetChipStyles();
        // 环境音 VIP 锁定态随用户状态同步刷新。
        refreshAmbientControls();
        // If the deadline passed while the screen was away, the stop sequence runs here directly.
        // Otherwise scheduleSessionEnd re-posts the callback for the remaining time and keeps the
        // existing deadline.
        if (uiState == UiPlayState.PLAYING) {
            visual.setPlaying(true);
            if (config.sessionMinutes > 0) {
                long now = SystemClock.elapsedRealtime();
                // The > 0 check excludes the no-deadline case, which would otherwise always
                // compare as already passed.
                if (sessionDeadlineMs > 0L && sessionDeadlineMs <= now) {
                    stopFadeInProgress = true;
                    visual.setPlaying(false);
                    tvStatus.setText(R.string.brainwave_status_stopping);
                    refreshTransportUi();
                    showSessionEndedDialog();
                    player.stopWithFadeOut();
                    return;
                }
                scheduleSessionEnd();
            }
        }
    }

    /**
     * 本页保持屏幕常亮。
     */
    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the players are released, so a pending session end cannot
        // call into a released player.
        resetSessionTimer();
        releaseWakeLock();
        player.release();
        ambient.release();
        super.onDestroy();
    }
}
