/*
 * Runs an isochronic tone screen where one shared config holds the carrier, pulse rate, volume,
 * duty, waveform, fade times and session length. Sliders, mode chips, waveform chips and preset
 * chips write into that config and push values to the tone player, while syncUiFromConfig goes the
 * other way and repaints every control from the config. Playback follows a three-state machine
 * (idle, playing, paused) plus a stopFadeInProgress flag, and a fading stop returns to idle only
 * when the player calls onFadeOutComplete. A main-thread handler drives a 32 ms visualizer refresh
 * and the optional session timer. Non-VIP users get three modes, the first preset and the volume
 * slider only, and the ambient layer is forced off for them.
 */
package com.zenviria.hzsound.ui.laboratory.isochronic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.ui.laboratory.brainwave.AmbientSoundManager;
import com.zenviria.hzsound.ui.laboratory.brainwave.AmbientSoundType;
import com.zenviria.hzsound.utils.DialogUtils;

import java.util.ArrayList;

/**
 * 等时音实验室。
 */
public class IsochronicTonesActivity extends BaseUIActivity implements IsochronicTonePlayer.Listener {

    /**
     * Session lengths in minutes, in the same order as the spinner and timer-picker rows. A value
     * of 0 means no timer: its label is the "none" string and scheduleSessionEnd posts nothing.
     * Index 3 (20 minutes) is the fallback in indexOfSessionMinutes.
     */
    private static final int[] SESSION_MINUTES_OPTIONS = {5, 10, 15, 20, 30, 0};

    /** 未会员仅可使用第一项（全体排序索引 0）。 */
    private static final int FREE_PRESET_INDEX = 0;

    /** 顺序与 {@code onPresetClick} 中的分支一一对应，不可改。 */
    private static final int[] PRESET_LABEL_RES = {
            R.string.isochronic_preset_deep_focus,
            R.string.isochronic_preset_quiet_meditation,
            R.string.isochronic_preset_soft_relax,
            R.string.isochronic_preset_night_calm,
            R.string.isochronic_preset_reading_time,
            R.string.isochronic_preset_creative_studio,
            R.string.isochronic_preset_morning_bright,
            R.string.isochronic_preset_bedtime_wind,
            R.string.isochronic_preset_study_rhythm,
            R.string.isochronic_preset_experiment,
            R.string.isochronic_preset_steady_focus,
            R.string.isochronic_preset_afternoon_stroll,
            R.string.isochronic_preset_micro_session,
            R.string.isochronic_preset_flow_long,
            R.string.isochronic_preset_quick_energize,
            R.string.isochronic_preset_warm_up
    };

    /**
     * Only FOCUS, MEDITATION and RELAX pass for non-VIP users. The same test blocks clicks in
     * applyMode, draws the locked look in styleModeChip and, in refreshVipRestrictedUi, resets a
     * disallowed current mode to FOCUS.
     */
    private static boolean isNonVipAllowedMode(IsochronicMode mode) {
        return mode == IsochronicMode.FOCUS
                || mode == IsochronicMode.MEDITATION
                || mode == IsochronicMode.RELAX;
    }

    /**
     * IDLE moves to PLAYING through play(), and PLAYING and PAUSED swap through pause and resume.
     * The only way back to IDLE is onStoppedUi, so during a fading stop the state stays PLAYING
     * until the fade finishes.
     */
    private enum UiPlayState {
        IDLE,
        PLAYING,
        PAUSED
    }

    /**
     * The single source of truth for tone parameters: controls write into it, and
     * applyConfigToPlayer copies it into the player.
     */
    private final IsochronicConfig config = new IsochronicConfig();
    private final IsochronicTonePlayer player = new IsochronicTonePlayer();
    private final AmbientSoundManager ambient = new AmbientSoundManager();
    /**
     * Bound to the main looper so the visual loop and the session timer can touch views directly.
     * Both kinds of callback are removed in onDestroy.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private IsochronicVisualizerView visual;
    private Spinner spinnerSession;
    private TextView tvModeName;
    private TextView tvModeHint;
    private TextView tvPulseBig;
    private TextView tvCarrier;
    private TextView tvStatus;
    private TextView btnPlayPause;
    private TextView btnStop;
    private TextView btnTimerLabel;

    private SeekBar seekCarrier;
    private SeekBar seekPulse;
    private SeekBar seekVolume;
    private SeekBar seekFadeIn;
    private SeekBar seekFadeOut;
    private SeekBar seekDuty;

    private TextView lblCarrier;
    private TextView lblPulse;
    private TextView lblVolume;
    private TextView lblFadeIn;
    private TextView lblFadeOut;
    private TextView lblDuty;

    private TextView modeFocus;
    private TextView modeMeditation;
    private TextView modeRelax;
    private TextView modeNight;
    private TextView modeReading;
    private TextView modeCreative;
    private TextView modeUplift;
    private TextView modeSteady;
    private TextView modeStroll;
    private TextView modeMicro;
    private TextView modeFlow;
    private TextView modeCustom;

    private TextView waveSine;
    private TextView waveSquare;
    private TextView waveTriangle;
    private TextView waveSoft;

    private LinearLayout presetContainer;
    /**
     * Entry i matches PRESET_LABEL_RES[i] and the index passed to onPresetClick. buildPresetChips
     * refills it.
     */
    private final ArrayList<TextView> presetChipViews = new ArrayList<>();
    private TextView tvVipHint;
    private View layoutVipBanner;

    private Spinner spinnerAmbient;
    private SeekBar seekAmbientVolume;
    private TextView lblAmbientVolume;

    /**
     * Ambient spinner position, where 0 is the "off" row. It is forced back to 0 for non-VIP
     * users.
     */
    private int ambientTypeIndex = 0;
    /**
     * Ambient level from 0 to 1, set from slider progress / 100, so the default 0.4 shows as 40.
     */
    private float ambientVolume = 0.4f;

    private UiPlayState uiState = UiPlayState.IDLE;
    /**
     * True from the start of a fading stop until onFadeOutComplete. While set, both transport
     * buttons are disabled and visualSync keeps rescheduling itself.
     */
    private boolean stopFadeInProgress;
    /**
     * The pending session-end callback, or null when no timer is scheduled.
     */
    private Runnable sessionEndRunnable;
    /**
     * A partial wake lock held only while playing.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Copies the player's current pulse phase and the configured pulse rate into the visualizer,
     * then reposts itself every 32 ms (about 31 frames per second) while playing or fading out.
     * When neither holds, it does not repost, which ends the loop. Callers remove it before
     * posting so only one chain runs.
     */
    private final Runnable visualSync = new Runnable() {
        @Override
        public void run() {
            visual.setPulsePhase01(player.getPulsePhase01());
            visual.setPulseHzForVisual(config.pulseHz);
            if (uiState == UiPlayState.PLAYING || stopFadeInProgress) {
                mainHandler.postDelayed(this, 32);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isochronic_tones);

        // Focus defaults are loaded and pushed into the player before any view exists, so the
        // player already has a full parameter set for the first play.
        config.applyModeDefaults(IsochronicMode.FOCUS);
        player.setListener(this);
        applyConfigToPlayer();

        // bindViews must run first because every setup method reads the view fields.
        // buildPresetChips must run before refreshVipRestrictedUi, which restyles presetChipViews.
        bindViews();
        setupSpinner();
        setupSeekBars();
        setupAmbientSpinner();
        setupAmbientVolumeSeek();
        setupModeChips();
        setupWaveformChips();
        buildPresetChips();
        // false because applyConfigToPlayer already ran above. Slider listeners are attached by
        // now, but code-driven setProgress reports fromUser = false, so they ignore it.
        syncUiFromConfig(false);
        refreshVipRestrictedUi();
        refreshAmbientVolumeEnable();
        refreshTransportUi();

        findViewById(R.id.iso_iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.iso_btn_help).setOnClickListener(v -> showHelpDialog());
        findViewById(R.id.iso_btn_timer).setOnClickListener(v -> showTimerPicker());
        // The layout may not contain this button, hence the null check.
        View vipOpen = findViewById(R.id.iso_btn_vip_open);
        if (vipOpen != null) {
            vipOpen.setOnClickListener(v -> DialogUtils.showVipOnlyDialog(IsochronicTonesActivity.this));
        }
        btnPlayPause.setOnClickListener(v -> onPlayPause());
        btnStop.setOnClickListener(v -> onStopClicked());
    }

    /**
     * Only looks views up. tvVipHint, layoutVipBanner and vipOpen are null-checked later because
     * they may be absent.
     */
    private void bindViews() {
        visual = findViewById(R.id.iso_visual);
        tvModeName = findViewById(R.id.iso_tv_mode_name);
        tvPulseBig = findViewById(R.id.iso_tv_pulse_big);
        tvCarrier = findViewById(R.id.iso_tv_carrier);
        tvModeHint = findViewById(R.id.iso_tv_mode_hint);
        tvStatus = findViewById(R.id.iso_tv_status);
        btnPlayPause = findViewById(R.id.iso_btn_play_pause);
        btnStop = findViewById(R.id.iso_btn_stop);
        btnTimerLabel = findViewById(R.id.iso_btn_timer);

        seekCarrier = findViewById(R.id.iso_seek_carrier);
        seekPulse = findViewById(R.id.iso_seek_pulse);
        seekVolume = findViewById(R.id.iso_seek_volume);
        seekFadeIn = findViewById(R.id.iso_seek_fade_in);
        seekFadeOut = findViewById(R.id.iso_seek_fade_out);
        seekDuty = findViewById(R.id.iso_seek_duty);
        spinnerSession = findViewById(R.id.iso_spinner_session);

        modeFocus = findViewById(R.id.iso_mode_focus);
        modeMeditation = findViewById(R.id.iso_mode_meditation);
        modeRelax = findViewById(R.id.iso_mode_relax);
        modeNight = findViewById(R.id.iso_mode_night);
        modeReading = findViewById(R.id.iso_mode_reading);
        modeCreative = findViewById(R.id.iso_mode_creative);
        modeUplift = findViewById(R.id.iso_mode_uplift);
        modeSteady = findViewById(R.id.iso_mode_steady);
        modeStroll = findViewById(R.id.iso_mode_stroll);
        modeMicro = findViewById(R.id.iso_mode_micro);
        modeFlow = findViewById(R.id.iso_mode_flow);
        modeCustom = findViewById(R.id.iso_mode_custom);

        waveSine = findViewById(R.id.iso_wave_sine);
        waveSquare = findViewById(R.id.iso_wave_square);
        waveTriangle = findViewById(R.id.iso_wave_triangle);
        waveSoft = findViewById(R.id.iso_wave_soft);

        lblCarrier = findViewById(R.id.iso_lbl_carrier);
        lblPulse = findViewById(R.id.iso_lbl_pulse);
        lblVolume = findViewById(R.id.iso_lbl_volume);
        lblFadeIn = findViewById(R.id.iso_lbl_fade_in);
        lblFadeOut = findViewById(R.id.iso_lbl_fade_out);
        lblDuty = findViewById(R.id.iso_lbl_duty);

        presetContainer = findViewById(R.id.iso_preset_container);
        tvVipHint = findViewById(R.id.iso_tv_vip_hint);

        spinnerAmbient = findViewById(R.id.iso_spinner_ambient);
        seekAmbientVolume = findViewById(R.id.iso_seek_ambient_volume);
        lblAmbientVolume = findViewById(R.id.iso_lbl_ambient_volume);
        layoutVipBanner = findViewById(R.id.iso_vip_banner);
    }

    /**
     * Position i of the session spinner maps to SESSION_MINUTES_OPTIONS[i]. Changing it only
     * updates the config and the timer label, and a running timer keeps its old length until the
     * next play or resume.
     */
    private void setupSpinner() {
        String[] labels = buildSessionLabels();

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                R.layout.item_isochronic_spinner_selected,
                labels);
        adapter.setDropDownViewResource(R.layout.item_isochronic_spinner_dropdown);
        spinnerSession.setAdapter(adapter);
        spinnerSession.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps positions outside the options array from indexing it.
                if (position >= 0 && position < SESSION_MINUTES_OPTIONS.length) {
                    config.sessionMinutes = SESSION_MINUTES_OPTIONS[position];
                    updateTimerButtonLabel();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds one label per option in the same order, so list indexes line up with
     * SESSION_MINUTES_OPTIONS. For example 15 formats through brainwave_session_fmt, while 0 uses
     * the "none" string.
     */
    private String[] buildSessionLabels() {
        String[] labels = new String[SESSION_MINUTES_OPTIONS.length];
        for (int i = 0; i < SESSION_MINUTES_OPTIONS.length; i++) {
            int m = SESSION_MINUTES_OPTIONS[i];
            labels[i] = m <= 0
                    ? getString(R.string.brainwave_session_none)
                    : getString(R.string.brainwave_session_fmt, m);
        }
        return labels;
    }

    /**
     * The label order sets the index handed to ambient.setAmbientTypeIndex, and index 0 is the
     * "off" row.
     */
    private void setupAmbientSpinner() {
        String[] labels = new String[]{
                getString(R.string.brainwave_ambient_off),
                getString(R.string.brainwave_ambient_white_noise),
                getString(R.string.brainwave_ambient_pink_noise),
                getString(R.string.brainwave_ambient_brown_noise),
                getString(R.string.brainwave_ambient_rain),
                getString(R.string.brainwave_ambient_breeze),
                getString(R.string.brainwave_ambient_ember)
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                R.layout.item_isochronic_spinner_selected,
                labels);
        adapter.setDropDownViewResource(R.layout.item_isochronic_spinner_dropdown);
        spinnerAmbient.setAdapter(adapter);
        spinnerAmbient.setSelection(ambientTypeIndex, false);
        // For non-VIP users the touch listener returns true for every event, so the dropdown never
        // opens, and ACTION_UP shows the VIP dialog. No item listener is attached, so the
        // selection stays at 0.
        if (!isVipUser()) {
            spinnerAmbient.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    DialogUtils.showVipOnlyDialog(IsochronicTonesActivity.this);
                }
                return true;
            });
        } else {
            spinnerAmbient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Records the choice, starts or stops the ambient sound if playing, then
                    // re-enables or dims the volume slider.
                    ambientTypeIndex = position;
                    ambient.setAmbientTypeIndex(position);
                    applyAmbientPlaybackState();
                    refreshAmbientVolumeEnable();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    private void setupAmbientVolumeSeek() {
        // Maps 0–1 to slider progress 0–100, so 0.4 becomes 40.
        seekAmbientVolume.setProgress((int) (ambientVolume * 100));
        seekAmbientVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Ignores code-driven progress changes.
                if (!fromUser) {
                    return;
                }
                // Non-VIP users cannot change the ambient level, even if the slider receives
                // input.
                if (!isVipUser()) {
                    return;
                }
                ambientVolume = progress / 100f;
                ambient.setVolume(ambientVolume);
                refreshAmbientVolumeLabel();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /**
     * Non-VIP users always get the ambient sound stopped. For VIP users, volume and type are
     * pushed every time so a later start uses them, but sound starts or stops only while PLAYING.
     * Picking a sound while idle or paused therefore waits for play or resume, and index 0 stops
     * it.
     */
    private void applyAmbientPlaybackState() {
        if (!isVipUser()) {
            ambient.stop();
            return;
        }
        ambient.setVolume(ambientVolume);
        ambient.setAmbientTypeIndex(ambientTypeIndex);
        if (uiState != UiPlayState.PLAYING) {
            return;
        }
        if (ambientTypeIndex == 0) {
            ambient.stop();
        } else {
            ambient.startIfNeeded();
        }
    }

    /**
     * Enabled only for a VIP user with a sound other than "off" selected. Otherwise the slider and
     * its label are drawn at half opacity.
     */
    private void refreshAmbientVolumeEnable() {
        boolean on = isVipUser() && ambientTypeIndex > 0;
        seekAmbientVolume.setEnabled(on);
        seekAmbientVolume.setAlpha(on ? 1f : 0.5f);
        lblAmbientVolume.setAlpha(on ? 1f : 0.5f);
        refreshAmbientVolumeLabel();
    }

    /**
     * Shows a rounded percent, for example 0.4 becomes 40.
     */
    private void refreshAmbientVolumeLabel() {
        lblAmbientVolume.setText(
                getString(R.string.isochronic_ambient_volume_label, Math.round(ambientVolume * 100)));
    }

    /**
     * One shared listener serves six sliders and tells them apart by identity. Carrier progress p
     * gives 100 + p Hz (150 gives 250 Hz). Pulse gives 1 + p/10 Hz (95 gives 10.5 Hz). Volume
     * gives p/100. Fades give p × 10 ms (300 gives 3000 ms). Duty gives 0.20 + p/1000 × 0.60 (500
     * gives 0.50). syncUiFromConfig holds the inverse maps, so both must change together.
     */
    private void setupSeekBars() {
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Without this guard, syncUiFromConfig's setProgress calls would write back into
                // the config and flip the mode to CUSTOM.
                if (!fromUser) {
                    return;
                }
                if (bar == seekCarrier) {
                    config.carrierHz = 100f + progress;
                    player.setCarrierFrequency(config.carrierHz);
                } else if (bar == seekPulse) {
                    config.pulseHz = 1f + progress / 10f;
                    player.setPulseRate(config.pulseHz);
                } else if (bar == seekVolume) {
                    config.volume = progress / 100f;
                    player.setVolume(config.volume);
                } else if (bar == seekFadeIn) {
                    config.fadeInMs = progress * 10;
                    player.setFadeInDurationMs(config.fadeInMs);
                } else if (bar == seekFadeOut) {
                    config.fadeOutMs = progress * 10;
                    player.setFadeOutDurationMs(config.fadeOutMs);
                } else if (bar == seekDuty) {
                    config.duty = 0.20f + (progress / 1000f) * 0.60f;
                    player.setDuty(config.duty);
                }
                // A VIP user's manual edit marks the config CUSTOM. For non-VIP users, only the
                // volume slider is enabled and the mode is left alone.
                if (isVipUser()) {
                    config.mode = IsochronicMode.CUSTOM;
                }
                // Redraws chips, slider labels and center numbers after every drag step.
                refreshModeChrome();
                refreshSeekLabels();
                refreshCenterNumbers();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        };

        seekCarrier.setOnSeekBarChangeListener(listener);
        seekPulse.setOnSeekBarChangeListener(listener);
        seekVolume.setOnSeekBarChangeListener(listener);
        seekFadeIn.setOnSeekBarChangeListener(listener);
        seekFadeOut.setOnSeekBarChangeListener(listener);
        seekDuty.setOnSeekBarChangeListener(listener);
    }

    /**
     * Each mode chip routes through applyMode, which applies the VIP rules.
     */
    private void setupModeChips() {
        modeFocus.setOnClickListener(v -> applyMode(IsochronicMode.FOCUS));
        modeMeditation.setOnClickListener(v -> applyMode(IsochronicMode.MEDITATION));
        modeRelax.setOnClickListener(v -> applyMode(IsochronicMode.RELAX));
        modeNight.setOnClickListener(v -> applyMode(IsochronicMode.NIGHT_REPOSE));
        modeReading.setOnClickListener(v -> applyMode(IsochronicMode.READING));
        modeCreative.setOnClickListener(v -> applyMode(IsochronicMode.CREATIVE_FLOW));
        modeUplift.setOnClickListener(v -> applyMode(IsochronicMode.UPLIFT));
        modeSteady.setOnClickListener(v -> applyMode(IsochronicMode.STEADY));
        modeStroll.setOnClickListener(v -> applyMode(IsochronicMode.STROLL));
        modeMicro.setOnClickListener(v -> applyMode(IsochronicMode.MICRO_BREAK));
        modeFlow.setOnClickListener(v -> applyMode(IsochronicMode.FLOW_DEEP));
        modeCustom.setOnClickListener(v -> applyMode(IsochronicMode.CUSTOM));
    }

    /**
     * Each waveform chip routes through applyWaveform.
     */
    private void setupWaveformChips() {
        waveSine.setOnClickListener(v -> applyWaveform(WaveformType.SINE));
        waveSquare.setOnClickListener(v -> applyWaveform(WaveformType.SQUARE));
        waveTriangle.setOnClickListener(v -> applyWaveform(WaveformType.TRIANGLE));
        waveSoft.setOnClickListener(v -> applyWaveform(WaveformType.SOFT_PULSE));
    }

    /**
     * There is no VIP check here, so every user can switch waveform, and the change reaches the
     * player at once. For VIP users it also marks the mode CUSTOM.
     */
    private void applyWaveform(WaveformType type) {
        config.waveform = type;
        player.setWaveform(type);
        if (isVipUser()) {
            config.mode = IsochronicMode.CUSTOM;
        }
        refreshWaveformChrome();
        refreshModeChrome();
    }

    /**
     * Clears the container and list first so a rebuild does not duplicate chips. Sizes go from dp
     * to pixels with rounding: at density 2.75 the height is 34 × 2.75 + 0.5 = 94 px. Chips start
     * in the normal look, and refreshPresetChipStyles then applies locks.
     */
    private void buildPresetChips() {
        presetContainer.removeAllViews();
        presetChipViews.clear();
        float dp = getResources().getDisplayMetrics().density;
        int h = (int) (34 * dp + 0.5f);
        int pad = (int) (10 * dp + 0.5f);
        int gap = (int) (6 * dp + 0.5f);
        for (int i = 0; i < PRESET_LABEL_RES.length; i++) {
            TextView chip = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, h);
            lp.setMarginEnd(gap);
            chip.setLayoutParams(lp);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(pad, 0, pad, 0);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            chip.setText(getString(PRESET_LABEL_RES[i]));
            chip.setBackgroundResource(R.drawable.bg_isochronic_chip_normal);
            chip.setTextColor(0xFF5B6B85);
            // A final copy of the loop index that the click lambda can capture.
            final int idx = i;
            chip.setOnClickListener(v -> onPresetClick(idx));
            presetContainer.addView(chip);
            presetChipViews.add(chip);
        }
        refreshPresetChipStyles();
    }

    /**
     * Non-VIP users may only use index FREE_PRESET_INDEX, and any other index shows the VIP
     * dialog. The switch loads the matching preset into the config, and default covers index 15.
     * syncUiFromConfig(true) then repaints and pushes to the player, so a playing tone changes
     * live.
     */
    private void onPresetClick(int index) {
        if (!isVipUser()) {
            if (index != FREE_PRESET_INDEX) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
        }
        switch (index) {
            case 0:  config.presetDeepFocus(); break;
            case 1:  config.presetQuietMeditation(); break;
            case 2:  config.presetSoftRelax(); break;
            case 3:  config.presetNightCalm(); break;
            case 4:  config.presetReadingTime(); break;
            case 5:  config.presetCreativeStudio(); break;
            case 6:  config.presetMorningBright(); break;
            case 7:  config.presetBedtimeWindDown(); break;
            case 8:  config.presetStudyRhythm(); break;
            case 9:  config.presetExperiment(); break;
            case 10: config.presetSteadyFocus(); break;
            case 11: config.presetAfternoonStroll(); break;
            case 12: config.presetMicroSession(); break;
            case 13: config.presetFlowLong(); break;
            case 14: config.presetQuickEnergize(); break;
            default: config.presetWarmUpGentle(); break;
        }
        syncUiFromConfig(true);
    }

    /**
     * For non-VIP users, CUSTOM and any mode outside the allowed three only show the VIP dialog,
     * and allowed modes load their defaults. For VIP users, CUSTOM only relabels and keeps the
     * current parameters, while any other mode loads its defaults. Loading defaults always
     * repaints and pushes to the player.
     */
    private void applyMode(IsochronicMode mode) {
        if (!isVipUser()) {
            if (mode == IsochronicMode.CUSTOM) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            if (!isNonVipAllowedMode(mode)) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            config.applyModeDefaults(mode);
            syncUiFromConfig(true);
            return;
        }
        if (mode == IsochronicMode.CUSTOM) {
            config.mode = IsochronicMode.CUSTOM;
            refreshModeChrome();
            return;
        }
        config.applyModeDefaults(mode);
        syncUiFromConfig(true);
    }

    /**
     * Queries UserManager on every call, so a status change shows up at the next check, such as
     * the one in onResume.
     */
    private boolean isVipUser() {
        return UserManager.getInstance().isVip();
    }

    /**
     * Runs at creation and on each resume. It hides the VIP hint and banner for VIP users, and for
     * others it forces the ambient sound off, locks five sliders and may reset the mode. The
     * volume slider and its label stay enabled at full opacity for everyone.
     */
    private void refreshVipRestrictedUi() {
        boolean vip = isVipUser();
        if (tvVipHint != null) {
            tvVipHint.setVisibility(vip ? View.GONE : View.VISIBLE);
        }
        if (layoutVipBanner != null) {
            layoutVipBanner.setVisibility(vip ? View.GONE : View.VISIBLE);
        }
        // Resets the stored index, the manager type and the spinner so all three agree on "off".
        if (!vip) {
            ambientTypeIndex = 0;
            ambient.setAmbientType(AmbientSoundType.OFF);
            ambient.stop();
            if (spinnerAmbient != null) {
                spinnerAmbient.setSelection(0, false);
            }
        }
        refreshAmbientVolumeEnable();
        // For example, if VIP lapses while NIGHT_REPOSE is active, FOCUS defaults are loaded and
        // pushed to the player.
        if (!vip) {
            if (!isNonVipAllowedMode(config.mode)) {
                config.applyModeDefaults(IsochronicMode.FOCUS);
                syncUiFromConfig(true);
            }
        }
        seekCarrier.setEnabled(vip);
        seekPulse.setEnabled(vip);
        seekFadeIn.setEnabled(vip);
        seekFadeOut.setEnabled(vip);
        seekDuty.setEnabled(vip);
        seekVolume.setEnabled(true);
        // Locked controls are drawn at 0.48 opacity rather than hidden.
        float dimVip = vip ? 1f : 0.48f;
        seekCarrier.setAlpha(dimVip);
        seekPulse.setAlpha(dimVip);
        seekFadeIn.setAlpha(dimVip);
        seekFadeOut.setAlpha(dimVip);
        seekDuty.setAlpha(dimVip);
        seekVolume.setAlpha(1f);
        lblCarrier.setAlpha(dimVip);
        lblPulse.setAlpha(dimVip);
        lblFadeIn.setAlpha(dimVip);
        lblFadeOut.setAlpha(dimVip);
        lblDuty.setAlpha(dimVip);
        lblVolume.setAlpha(1f);
        refreshModeChrome();
        refreshWaveformChrome();
        refreshPresetChipStyles();
    }

    /**
     * Text is rebuilt from the base label on every call, so the lock marker does not pile up on
     * repeat calls. For non-VIP users every chip except index 0 gets the marker, the locked
     * background and a grey text colour.
     */
    private void refreshPresetChipStyles() {
        boolean vip = isVipUser();
        for (int i = 0; i < presetChipViews.size(); i++) {
            TextView chip = presetChipViews.get(i);
            boolean locked = !vip && i != FREE_PRESET_INDEX;
            String base = getString(PRESET_LABEL_RES[i]);
            if (locked) {
                chip.setText(base + " \uD83D\uDD12");
            } else {
                chip.setText(base);
            }
            chip.setBackgroundResource(locked
                    ? R.drawable.bg_isochronic_chip_locked
                    : R.drawable.bg_isochronic_chip_normal);
            chip.setTextColor(locked ? 0xFFA8B0C0 : 0xFF5B6B85);
        }
    }

    /**
     * Copies all seven player-side parameters. Session length stays in the activity and is not
     * passed to the player.
     */
    private void applyConfigToPlayer() {
        player.setCarrierFrequency(config.carrierHz);
        player.setPulseRate(config.pulseHz);
        player.setVolume(config.volume);
        player.setDuty(config.duty);
        player.setWaveform(config.waveform);
        player.setFadeInDurationMs(config.fadeInMs);
        player.setFadeOutDurationMs(config.fadeOutMs);
    }

    /**
     * Uses the inverse of the slider maps: 250 Hz carrier gives 150, 10.5 Hz pulse gives 95, and a
     * 0.50 duty gives (0.30 / 0.60) × 1000 = 500. pushToPlayer is true when a preset or mode just
     * rewrote the config.
     */
    private void syncUiFromConfig(boolean pushToPlayer) {
        visual.setIsochronicMode(config.mode);
        refreshModeChrome();
        refreshWaveformChrome();

        seekCarrier.setProgress(Math.round(config.carrierHz - 100f));
        seekPulse.setProgress(Math.round((config.pulseHz - 1f) * 10f));
        seekVolume.setProgress(Math.round(config.volume * 100f));
        // Clamps fade progress to 0–1000, that is 0–10000 ms, so an out-of-range value cannot be
        // passed to setProgress.
        seekFadeIn.setProgress(Math.min(1000, Math.max(0, config.fadeInMs / 10)));
        seekFadeOut.setProgress(Math.min(1000, Math.max(0, config.fadeOutMs / 10)));
        seekDuty.setProgress(Math.round(((config.duty - 0.20f) / 0.60f) * 1000f));

        // A session length not in the options falls back to spinner index 3.
        int spinnerIdx = indexOfSessionMinutes(config.sessionMinutes);
        spinnerSession.setSelection(spinnerIdx, false);

        refreshSeekLabels();
        refreshCenterNumbers();
        updateTimerButtonLabel();

        if (pushToPlayer) {
            applyConfigToPlayer();
        }
    }

    /**
     * Label for a mode chip. CUSTOM and any unlisted mode get the custom label.
     */
    private int modeChipLabelRes(IsochronicMode mode) {
        switch (mode) {
            case FOCUS:
                return R.string.isochronic_mode_focus;
            case MEDITATION:
                return R.string.isochronic_mode_meditation;
            case RELAX:
                return R.string.isochronic_mode_relax;
            case NIGHT_REPOSE:
                return R.string.isochronic_mode_night_short;
            case READING:
                return R.string.isochronic_mode_reading_short;
            case CREATIVE_FLOW:
                return R.string.isochronic_mode_creative_short;
            case UPLIFT:
                return R.string.isochronic_mode_uplift_short;
            case STEADY:
                return R.string.isochronic_mode_steady_short;
            case STROLL:
                return R.string.isochronic_mode_stroll_short;
            case MICRO_BREAK:
                return R.string.isochronic_mode_micro_short;
            case FLOW_DEEP:
                return R.string.isochronic_mode_flow_short;
            case CUSTOM:
            default:
                return R.string.isochronic_mode_custom;
        }
    }

    /**
     * Linear search, so 0 gives index 5, and an unlisted value such as 45 gives 3.
     */
    private int indexOfSessionMinutes(int minutes) {
        for (int i = 0; i < SESSION_MINUTES_OPTIONS.length; i++) {
            if (SESSION_MINUTES_OPTIONS[i] == minutes) {
                return i;
            }
        }
        return 3;
    }

    /**
     * Restyles all twelve chips against the current mode, then sets the title and hint. FOCUS
     * shares the default branch.
     */
    private void refreshModeChrome() {
        IsochronicMode m = config.mode;
        styleModeChip(modeFocus, IsochronicMode.FOCUS, m);
        styleModeChip(modeMeditation, IsochronicMode.MEDITATION, m);
        styleModeChip(modeRelax, IsochronicMode.RELAX, m);
        styleModeChip(modeNight, IsochronicMode.NIGHT_REPOSE, m);
        styleModeChip(modeReading, IsochronicMode.READING, m);
        styleModeChip(modeCreative, IsochronicMode.CREATIVE_FLOW, m);
        styleModeChip(modeUplift, IsochronicMode.UPLIFT, m);
        styleModeChip(modeSteady, IsochronicMode.STEADY, m);
        styleModeChip(modeStroll, IsochronicMode.STROLL, m);
        styleModeChip(modeMicro, IsochronicMode.MICRO_BREAK, m);
        styleModeChip(modeFlow, IsochronicMode.FLOW_DEEP, m);
        styleModeChip(modeCustom, IsochronicMode.CUSTOM, m);

        switch (m) {
            case MEDITATION:
                tvModeName.setText(R.string.isochronic_mode_meditation);
                tvModeHint.setText(R.string.isochronic_hint_meditation);
                break;
            case RELAX:
                tvModeName.setText(R.string.isochronic_mode_relax);
                tvModeHint.setText(R.string.isochronic_hint_relax);
                break;
            case NIGHT_REPOSE:
                tvModeName.setText(R.string.isochronic_mode_night_short);
                tvModeHint.setText(R.string.isochronic_hint_night);
                break;
            case READING:
                tvModeName.setText(R.string.isochronic_mode_reading_short);
                tvModeHint.setText(R.string.isochronic_hint_reading);
                break;
            case CREATIVE_FLOW:
                tvModeName.setText(R.string.isochronic_mode_creative_short);
                tvModeHint.setText(R.string.isochronic_hint_creative);
                break;
            case UPLIFT:
                tvModeName.setText(R.string.isochronic_mode_uplift_short);
                tvModeHint.setText(R.string.isochronic_hint_uplift);
                break;
            case STEADY:
                tvModeName.setText(R.string.isochronic_mode_steady_short);
                tvModeHint.setText(R.string.isochronic_hint_steady);
                break;
            case STROLL:
                tvModeName.setText(R.string.isochronic_mode_stroll_short);
                tvModeHint.setText(R.string.isochronic_hint_stroll);
                break;
            case MICRO_BREAK:
                tvModeName.setText(R.string.isochronic_mode_micro_short);
                tvModeHint.setText(R.string.isochronic_hint_micro);
                break;
            case FLOW_DEEP:
                tvModeName.setText(R.string.isochronic_mode_flow_short);
                tvModeHint.setText(R.string.isochronic_hint_flow);
                break;
            case CUSTOM:
                tvModeName.setText(R.string.isochronic_mode_custom);
                tvModeHint.setText(R.string.isochronic_hint_custom);
                break;
            case FOCUS:
            default:
                tvModeName.setText(R.string.isochronic_mode_focus);
                tvModeHint.setText(R.string.isochronic_hint_focus);
                break;
        }
    }

    /**
     * A lock overrides selection: for a non-VIP user, a locked chip never shows the selected look
     * even if its mode matches. Otherwise it is selected (white text) or normal.
     */
    private void styleModeChip(TextView view, IsochronicMode targetMode, IsochronicMode selectedMode) {
        boolean vip = isVipUser();
        boolean locked = !vip && !isNonVipAllowedMode(targetMode);
        boolean selected = !locked && (selectedMode == targetMode);
        String base = getString(modeChipLabelRes(targetMode));
        if (locked) {
            view.setText(base + " \uD83D\uDD12");
            view.setBackgroundResource(R.drawable.bg_isochronic_chip_locked);
            view.setTextColor(0xFFA8B0C0);
        } else {
            view.setText(base);
            view.setBackgroundResource(selected
                    ? R.drawable.bg_isochronic_chip_selected
                    : R.drawable.bg_isochronic_chip_normal);
            view.setTextColor(selected ? 0xFFFFFFFF : 0xFF5B6B85);
        }
    }

    /**
     * Marks exactly the chip that matches config.waveform as selected.
     */
    private void refreshWaveformChrome() {
        WaveformType w = config.waveform;
        waveSine.setBackgroundResource(w == WaveformType.SINE ? R.drawable.bg_isochronic_chip_selected : R.drawable.bg_isochronic_chip_normal);
        waveSquare.setBackgroundResource(w == WaveformType.SQUARE ? R.drawable.bg_isochronic_chip_selected : R.drawable.bg_isochronic_chip_normal);
        waveTriangle.setBackgroundResource(w == WaveformType.TRIANGLE ? R.drawable.bg_isochronic_chip_selected : R.drawable.bg_isochronic_chip_normal);
        waveSoft.setBackgroundResource(w == WaveformType.SOFT_PULSE ? R.drawable.bg_isochronic_chip_selected : R.drawable.bg_isochronic_chip_normal);

        waveSine.setTextColor(w == WaveformType.SINE ? 0xFFFFFFFF : 0xFF5B6B85);
        waveSquare.setTextColor(w == WaveformType.SQUARE ? 0xFFFFFFFF : 0xFF5B6B85);
        waveTriangle.setTextColor(w == WaveformType.TRIANGLE ? 0xFFFFFFFF : 0xFF5B6B85);
        waveSoft.setTextColor(w == WaveformType.SOFT_PULSE ? 0xFFFFFFFF : 0xFF5B6B85);
    }

    /**
     * Fades are shown in whole seconds by integer division, so 2500 ms shows as 2. Duty is a
     * rounded percent, so 0.35 shows as 35%.
     */
    private void refreshSeekLabels() {
        lblCarrier.setText(getString(R.string.isochronic_label_carrier) + " · "
                + getString(R.string.brainwave_unit_hz_float, config.carrierHz));
        lblPulse.setText(getString(R.string.isochronic_label_pulse) + " · "
                + getString(R.string.brainwave_unit_hz_float, config.pulseHz));
        lblVolume.setText(getString(R.string.brainwave_label_volume) + " · "
                + getString(R.string.brainwave_unit_percent, Math.round(config.volume * 100)));
        lblFadeIn.setText(getString(R.string.brainwave_label_fade_in) + " · "
                + getString(R.string.brainwave_unit_sec, Math.max(0, config.fadeInMs / 1000)));
        lblFadeOut.setText(getString(R.string.brainwave_label_fade_out) + " · "
                + getString(R.string.brainwave_unit_sec, Math.max(0, config.fadeOutMs / 1000)));
        int dutyPct = Math.round(config.duty * 100f);
        lblDuty.setText(getString(R.string.isochronic_label_duty) + " · " + dutyPct + "%");
    }

    /**
     * Large readouts for pulse rate and carrier in the center of the screen.
     */
    private void refreshCenterNumbers() {
        tvPulseBig.setText(getString(R.string.brainwave_unit_hz_float, config.pulseHz));
        tvCarrier.setText(getString(R.string.brainwave_unit_hz_float, config.carrierHz));
    }

    private void updateTimerButtonLabel() {
        // A session length of zero or less shows the "none" label instead of a minute count.
        if (config.sessionMinutes <= 0) {
            btnTimerLabel.setText(R.string.brainwave_session_none);
        } else {
            btnTimerLabel.setText(getString(R.string.brainwave_session_fmt, config.sessionMinutes));
        }
    }

    /**
     * During a fading stop both buttons are disabled. Stop is also disabled when idle. Only the
     * play button's opacity changes.
     */
    private void refreshTransportUi() {
        boolean busy = stopFadeInProgress;
        btnPlayPause.setEnabled(!busy);
        btnStop.setEnabled(!busy && uiState != UiPlayState.IDLE);
        btnPlayPause.setAlpha(busy ? 0.5f : 1f);
    }

    /**
     * Returns early when the lock is already held, so repeated plays do not stack locks. The 4 ×
     * 60 × 60 × 1000 = 14,400,000 ms timeout releases it after four hours even if stop never runs.
     */
    private void acquireWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            return;
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HZSound:IsochronicPlay");
        wakeLock.acquire(4 * 60 * 60 * 1000L);
    }

    /**
     * Releases only a held lock, because PowerManager throws when an unheld lock is released.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Does nothing during a fading stop. Otherwise it switches on uiState between pause, resume
     * and a fresh start.
     */
    private void onPlayPause() {
        if (stopFadeInProgress) {
            return;
        }
        // Pausing cancels the session timer, and resume posts a full new delay. For example, a
        // 20-minute session paused at minute 15 runs another 20 minutes after resuming.
        if (uiState == UiPlayState.PLAYING) {
            player.pause();
            ambient.pause();
            releaseWakeLock();
            uiState = UiPlayState.PAUSED;
            visual.setPlaying(false);
            mainHandler.removeCallbacks(visualSync);
            removeSessionEndCallbackOnly();
            btnPlayPause.setText(R.string.isochronic_play);
            tvStatus.setText(R.string.isochronic_status_paused);
            refreshTransportUi();
            return;
        }
        if (uiState == UiPlayState.PAUSED) {
            // Reapplies the config first because volume and other parameters may have changed
            // while paused.
            applyConfigToPlayer();
            player.resume();
            // The state must be PLAYING before applyAmbientPlaybackState, which starts ambient
            // sound only in that state.
            uiState = UiPlayState.PLAYING;
            applyAmbientPlaybackState();
            acquireWakeLock();
            visual.setPlaying(true);
            // Removing before posting keeps a single visual loop running.
            mainHandler.removeCallbacks(visualSync);
            mainHandler.post(visualSync);
            scheduleSessionEnd();
            btnPlayPause.setText(R.string.isochronic_pause);
            tvStatus.setText(R.string.isochronic_status_playing);
            refreshTransportUi();
            return;
        }
        // Starts from idle, using the same ordering as resume.
        applyConfigToPlayer();
        player.play();
        uiState = UiPlayState.PLAYING;
        applyAmbientPlaybackState();
        acquireWakeLock();
        visual.setPlaying(true);
        mainHandler.removeCallbacks(visualSync);
        mainHandler.post(visualSync);
        btnPlayPause.setText(R.string.isochronic_pause);
        tvStatus.setText(R.string.isochronic_status_playing);
        scheduleSessionEnd();
        refreshTransportUi();
    }

    /**
     * The session timer is cancelled before the idle check, so it is cleared even when nothing
     * plays. A paused tone stops at once with no fade. A playing tone fades: ambient sound over
     * 1500 ms and the tone over the player's fade-out time. uiState stays PLAYING until
     * onFadeOutComplete.
     */
    private void onStopClicked() {
        if (stopFadeInProgress) {
            return;
        }
        resetSessionTimer();
        if (uiState == UiPlayState.IDLE) {
            return;
        }
        if (uiState == UiPlayState.PAUSED) {
            player.stopImmediate();
            onStoppedUi();
            return;
        }
        stopFadeInProgress = true;
        visual.setPlaying(false);
        mainHandler.removeCallbacks(visualSync);
        tvStatus.setText(R.string.isochronic_status_stopping);
        refreshTransportUi();
        ambient.stopWithFadeOut(1500);
        // Clears any completion action an earlier session timer may have registered, so a manual
        // stop does not show the session-ended dialog.
        player.setFadeOutCompleteAction(null);
        player.stopWithFadeOut();
    }

    /**
     * The only place that returns the screen to IDLE. It clears the fade flag, releases the lock,
     * stops ambient sound and the visual loop, and resets the button text.
     */
    private void onStoppedUi() {
        releaseWakeLock();
        ambient.stop();
        uiState = UiPlayState.IDLE;
        stopFadeInProgress = false;
        visual.setPlaying(false);
        mainHandler.removeCallbacks(visualSync);
        btnPlayPause.setText(R.string.isochronic_play);
        tvStatus.setText(R.string.isochronic_status_idle);
        refreshTransportUi();
    }

    /**
     * Cancels any pending timer, then schedules a new one unless the length is zero or less. The
     * delay is minutes × 60 × 1000 in long arithmetic, so 30 minutes gives 1,800,000 ms.
     */
    private void scheduleSessionEnd() {
        removeSessionEndCallbackOnly();
        if (config.sessionMinutes <= 0) {
            return;
        }
        sessionEndRunnable = () -> {
            // Skips the stop if playback is no longer running when the timer fires.
            if (uiState != UiPlayState.PLAYING) {
                return;
            }
            Toast.makeText(this, R.string.isochronic_session_ended_title, Toast.LENGTH_SHORT).show();
            // Registers the session-ended dialog as the player's fade-out-complete action, then
            // runs the same fading stop steps as onStopClicked.
            player.setFadeOutCompleteAction(() ->
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.isochronic_session_ended_title)
                            .setMessage(R.string.isochronic_session_ended_msg)
                            .setPositiveButton(android.R.string.ok, null)
                            .show());
            stopFadeInProgress = true;
            visual.setPlaying(false);
            mainHandler.removeCallbacks(visualSync);
            tvStatus.setText(R.string.isochronic_status_stopping);
            refreshTransportUi();
            ambient.stopWithFadeOut(1500);
            player.stopWithFadeOut();
        };
        // The 60L literal forces long arithmetic for the millisecond delay.
        long delay = config.sessionMinutes * 60L * 1000L;
        mainHandler.postDelayed(sessionEndRunnable, delay);
    }

    /**
     * Cancels and clears the pending timer, and does nothing when none is pending.
     */
    private void removeSessionEndCallbackOnly() {
        if (sessionEndRunnable != null) {
            mainHandler.removeCallbacks(sessionEndRunnable);
            sessionEndRunnable = null;
        }
    }

    /**
     * Any session timer cancellation goes through this.
     */
    private void resetSessionTimer() {
        removeSessionEndCallbackOnly();
    }

    /**
     * The OK button and the optional close button both dismiss the dialog. The width is 88% of the
     * screen, so 1080 px gives 950 px. The transparent window background lets the layout's own
     * background show.
     */
    private void showHelpDialog() {
        Dialog dialog = new Dialog(this, R.style.Theme_Isochronic_HelpDialog);
        dialog.setContentView(R.layout.dialog_isochronic_help);
        dialog.setCanceledOnTouchOutside(true);

        View root = dialog.findViewById(R.id.iso_help_root);
        if (root != null) {
            View.OnClickListener dismiss = v -> dialog.dismiss();
            root.findViewById(R.id.iso_help_btn_ok).setOnClickListener(dismiss);
            View btnClose = root.findViewById(R.id.iso_help_btn_close);
            if (btnClose != null) {
                btnClose.setOnClickListener(dismiss);
            }
        }

        Window window = dialog.getWindow();
        if (window != null) {
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.88f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.show();
    }

    /**
     * Reuses buildSessionLabels so the picked row index maps to SESSION_MINUTES_OPTIONS. It
     * updates the spinner without animation, and like the spinner it does not reschedule a running
     * timer.
     */
    private void showTimerPicker() {
        String[] labels = buildSessionLabels();
        new AlertDialog.Builder(this)
                .setTitle(R.string.isochronic_timer_picker_title)
                .setItems(labels, (dialog, which) -> {
                    if (which >= 0 && which < SESSION_MINUTES_OPTIONS.length) {
                        config.sessionMinutes = SESSION_MINUTES_OPTIONS[which];
                        spinnerSession.setSelection(which, false);
                        updateTimerButtonLabel();
                    }
                })
                .show();
    }

    /**
     * Player callback that ends a fading stop, whether it came from the stop button or the session
     * timer, by resetting the screen to idle.
     */
    @Override
    public void onFadeOutComplete() {
        stopFadeInProgress = false;
        onStoppedUi();
    }

    /**
     * Stops only the visual loop. Tone, ambient sound, wake lock and session timer keep running
     * while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mainHandler.removeCallbacks(visualSync);
    }

    /**
     * Rechecks VIP status, then restarts the visual loop if playing. No remove is needed first
     * because onPause already removed it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshVipRestrictedUi();
        if (uiState == UiPlayState.PLAYING) {
            mainHandler.post(visualSync);
        }
    }

    /**
     * Releases the wake lock, both handler callbacks, the ambient manager and the player before
     * the base class tears down.
     */
    @Override
    protected void onDestroy() {
        releaseWakeLock();
        mainHandler.removeCallbacks(visualSync);
        resetSessionTimer();
        ambient.release();
        player.release();
        super.onDestroy();
    }

    /**
     * Returns true to the base activity's keep-screen-on hook.
     */
    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }
}
