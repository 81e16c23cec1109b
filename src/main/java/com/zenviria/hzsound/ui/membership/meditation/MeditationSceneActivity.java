/*
 * Runs a timed meditation screen: the user picks a preset, breathing pattern, ambient sound and
 * duration, then plays, pauses, stops or lets the session run out. One shared MeditationConfig is
 * the single source of settings; spinners, switches and seek bars write into it, and startSession
 * hands it to the audio engine and the breathing controller. A 250 ms main-thread tick counts down
 * remainingMs, while the breathing controller calls back into onBreathTick and onPhaseChanged to
 * drive the visualizer and status line. Free-tier limits are enforced by clamping the config and
 * by reverting spinner picks, and are rechecked in onResume when membership changes.
 */
package com.zenviria.hzsound.ui.membership.meditation;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.TextViewCompat;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;

import java.util.Locale;

/**
 * Acts as the breathing controller's listener, so breath phase and progress callbacks arrive here
 * and are forwarded to the visualizer and the status text.
 */
public class MeditationSceneActivity extends BaseUIActivity implements BreathingSessionController.Listener {

    /** 顺序与 {@link BreathingPattern#selectableAt(int)} / {@link BreathingPattern#indexInSelectable} 一致（9 种） */
    private static final int[] PATTERN_LABEL_RES = new int[]{
            R.string.meditation_pattern_4244,
            R.string.meditation_pattern_4262,
            R.string.meditation_pattern_478,
            R.string.meditation_pattern_55,
            R.string.meditation_pattern_5555,
            R.string.meditation_pattern_6262,
            R.string.meditation_pattern_3363,
            R.string.meditation_pattern_4242,
            R.string.meditation_pattern_6464,
    };

    /**
     * Fed by onBreathTick with the current phase and 0..1 progress; setRunning and
     * setAmbientVisual are toggled by the session methods.
     */
    private MeditationVisualizerView visualizer;
    private TextView tvSceneName;
    private TextView tvStatus;
    private TextView tvRemaining;
    private TextView tvTags;
    private Spinner spinnerPreset;
    private Spinner spinnerPattern;
    private Spinner spinnerAmbient;
    private Spinner spinnerDuration;
    private Switch switchSoft;
    private Switch switchChime;
    private Switch switchChimeStart;
    private Switch switchChimeEnd;
    private Switch switchBreathText;
    private SeekBar seekMaster;
    private SeekBar seekAmbient;
    private SeekBar seekSoft;
    private SeekBar seekChime;
    private Button btnPlay;
    private Button btnPause;
    private Button btnStop;
    private TextView tvFreeTierHint;
    /**
     * Kept as fields so refreshMembershipGatedSpinners can ask them to redraw when membership
     * changes.
     */
    private MeditationLockSpinnerAdapter presetLockAdapter;
    private MeditationLockSpinnerAdapter patternLockAdapter;
    private MeditationLockSpinnerAdapter ambientLockAdapter;

    /**
     * The one mutable settings object: every control writes into it and the audio engine and
     * breath controller read from it, so controls must be synced from it after any bulk change
     * such as a preset.
     */
    private final MeditationConfig config = new MeditationConfig();
    private final MeditationAudioEngine audioEngine = new MeditationAudioEngine();
    private final BreathingSessionController breath = new BreathingSessionController();

    /**
     * Bound to the main looper, so sessionTick and the state fields it touches run on the UI
     * thread alongside the click and spinner listeners.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Drives which buttons are enabled, what the status line says, and whether spinner choices are
     * accepted.
     */
    private SessionState sessionState = SessionState.IDLE;
    /**
     * Milliseconds left in the session; reset to durationMinutes * 60_000 whenever a session
     * starts, stops or the duration changes while not running.
     */
    private long remainingMs;
    /**
     * Set around programmatic setSelection calls so the spinner listeners ignore selections made
     * by code rather than by the user.
     */
    private boolean suppressSpinner;
    /**
     * Starts true but is overwritten in onCreate with the real membership, so onResume only reacts
     * to a change since the last check.
     */
    private boolean wasVip = true;

    /**
     * IDLE moves to PLAYING on play; PLAYING and PAUSED switch back and forth; PLAYING becomes
     * COMPLETED when the countdown reaches zero; stop returns to IDLE; play from COMPLETED goes
     * through IDLE to a new session.
     */
    private enum SessionState {
        IDLE, PLAYING, PAUSED, COMPLETED
    }

    /**
     * Countdown step that reposts itself every 250 ms while playing; it counts ticks rather than
     * wall time, so a 10 minute session is 600000 ms, or 2400 ticks.
     */
    private final Runnable sessionTick = new Runnable() {
        @Override
        public void run() {
            // Pause and stop remove pending ticks, but this check also ends a chain if one runs
            // after the state has left PLAYING.
            if (sessionState != SessionState.PLAYING) {
                return;
            }
            remainingMs -= 250L;
            // Clamps to zero so the label never shows a negative time, then ends the session
            // without reposting, which stops the chain.
            if (remainingMs <= 0) {
                remainingMs = 0;
                onSessionNaturalEnd();
                return;
            }
            updateRemainingLabel();
            // Refreshed each tick because the status switches to the ending text once remainingMs
            // falls to 10 seconds or less.
            updateStatusLine();
            uiHandler.postDelayed(this, 250);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meditation_scene);
        applySystemBarInsets();

        // Defaults are loaded before the controls are synced, so the first sync shows default
        // values rather than empty ones.
        config.resetToDefaults();
        bindViews();
        // Captured before the first sync so the clamp inside syncControlsFromConfig and the later
        // onResume comparison use the same membership.
        wasVip = isVipUser();
        breath.setListener(this);
        // Guards the listeners set inside setupSpinners against the selections that adapter
        // installation and the initial sync trigger.
        suppressSpinner = true;
        setupSpinners();
        syncControlsFromConfig(false);
        suppressSpinner = false;

        remainingMs = config.durationMinutes * 60_000L;
        updateRemainingLabel();
        updateSceneTexts();
        updateStatusLine();
        updateButtons();
        // The visualizer takes the ambient kind's ordinal, so the enum order of
        // MeditationAmbientKind decides which visual is shown.
        visualizer.setAmbientVisual(config.ambientKind.ordinal());

        findViewById(R.id.meditation_iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.meditation_btn_help).setOnClickListener(v -> showHelp());
        findViewById(R.id.meditation_btn_timer).setOnClickListener(v -> showTimerDialog());

        btnPlay.setOnClickListener(v -> onPlayClick());
        btnPause.setOnClickListener(v -> onPauseClick());
        btnStop.setOnClickListener(v -> onStopClick());

        // Seek bars and switches are wired after the initial sync, so the setProgress and
        // setChecked calls made there do not reach these listeners at startup.
        wireSeekBars();
        wireSwitches();
        updateFreeTierHintVisibility();
    }

    /** 从后台返回或切换会员后同步免费层限制。 */
    @Override
    protected void onResume() {
        super.onResume();
        boolean vip = isVipUser();
        // Only a change in membership triggers a re-clamp and resync; an unchanged state skips
        // straight to the hint and slider refresh.
        if (vip != wasVip) {
            wasVip = vip;
            // Has effect only when the user is now non-VIP; gaining membership leaves the config
            // as it was and just resyncs the controls.
            clampConfigForNonVip();
            suppressSpinner = true;
            syncControlsFromConfig(false);
            suppressSpinner = false;
            updateSceneTexts();
            updateRemainingLabel();
        }
        updateFreeTierHintVisibility();
        // The ambient volume slider is usable only for VIP users, rechecked on every resume.
        seekAmbient.setEnabled(isVipUser());
    }

    private boolean isVipUser() {
        return UserManager.getInstance().isVip();
    }

    /**
     * Shows the free-tier hint only to non-VIP users and redraws the gated spinner rows; the null
     * check covers a layout without the hint view.
     */
    private void updateFreeTierHintVisibility() {
        if (tvFreeTierHint != null) {
            tvFreeTierHint.setVisibility(isVipUser() ? View.GONE : View.VISIBLE);
        }
        refreshMembershipGatedSpinners();
    }

    /**
     * Asks each lock adapter to redraw its rows; the null checks allow calls before setupSpinners
     * has created them.
     */
    private void refreshMembershipGatedSpinners() {
        if (presetLockAdapter != null) {
            presetLockAdapter.notifyDataSetChanged();
        }
        if (patternLockAdapter != null) {
            patternLockAdapter.notifyDataSetChanged();
        }
        if (ambientLockAdapter != null) {
            ambientLockAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces any setting a non-VIP user may not use with a permitted one; VIP users return
     * immediately with the config untouched.
     */
    private void clampConfigForNonVip() {
        if (isVipUser()) {
            return;
        }
        if (!MeditationFreeTier.isPresetIdAllowedForFreeTier(config.presetId)) {
            // A disallowed preset is replaced by applying the EMPTY_SIT preset, which rewrites the
            // config through that preset's applyTo.
            MeditationPreset.EMPTY_SIT.applyTo(config);
        }
        if (!MeditationFreeTier.isPatternAllowedForFreeTier(config.pattern)) {
            config.pattern = BreathingPattern.pattern4262().copy();
        }
        // A disallowed ambient sound falls back to NONE, so the session plays without an ambient
        // layer.
        if (!MeditationFreeTier.isAmbientKindAllowedForFreeTier(config.ambientKind)) {
            config.ambientKind = MeditationAmbientKind.NONE;
        }
    }

    /**
     * Spinner rows follow MeditationPreset.values() order, so the array index is the row; an
     * unknown id falls back to row 0.
     */
    private int indexOfPresetIdInSpinner(int presetId) {
        MeditationPreset[] all = MeditationPreset.values();
        for (int i = 0; i < all.length; i++) {
            if (all[i].id == presetId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Builds labels and a parallel locked flag per row; a flag is true when the item is not
     * allowed for the free tier, whatever the user's current membership.
     */
    private void buildPresetAndPatternSpinners() {
        MeditationPreset[] all = MeditationPreset.values();
        String[] presetLabels = new String[all.length];
        boolean[] presetVip = new boolean[all.length];
        for (int i = 0; i < all.length; i++) {
            presetLabels[i] = getString(all[i].titleRes());
            presetVip[i] = !MeditationFreeTier.isPresetIdAllowedForFreeTier(all[i].id);
        }
        presetLockAdapter = new MeditationLockSpinnerAdapter(this,
                R.layout.item_meditation_spinner_lock_row,
                R.layout.item_meditation_spinner_dropdown_lock_row,
                presetLabels, presetVip);
        spinnerPreset.setAdapter(presetLockAdapter);

        String[] patternLabels = new String[PATTERN_LABEL_RES.length];
        boolean[] patternVip = new boolean[PATTERN_LABEL_RES.length];
        for (int i = 0; i < PATTERN_LABEL_RES.length; i++) {
            patternLabels[i] = getString(PATTERN_LABEL_RES[i]);
            // Locks are computed from the same selectableAt order used when a row is picked, so
            // the lock shown matches the pattern that would be applied.
            patternVip[i] = !MeditationFreeTier.isPatternAllowedForFreeTier(
                    BreathingPattern.selectableAt(i));
        }
        patternLockAdapter = new MeditationLockSpinnerAdapter(this,
                R.layout.item_meditation_spinner_lock_row,
                R.layout.item_meditation_spinner_dropdown_lock_row,
                patternLabels, patternVip);
        spinnerPattern.setAdapter(patternLockAdapter);
    }

    /**
     * Used only for the duration spinner, which has no locked rows.
     */
    private ArrayAdapter<String> makePlainSpinnerAdapter(String[] labels) {
        ArrayAdapter<String> a = new ArrayAdapter<>(this, R.layout.item_meditation_spinner, labels);
        a.setDropDownViewResource(R.layout.item_meditation_spinner_dropdown);
        return a;
    }

    private void bindViews() {
        visualizer = findViewById(R.id.meditation_visualizer);
        tvSceneName = findViewById(R.id.meditation_tv_scene_name);
        tvStatus = findViewById(R.id.meditation_tv_status);
        tvRemaining = findViewById(R.id.meditation_tv_remaining);
        tvTags = findViewById(R.id.meditation_tv_tags);
        spinnerPreset = findViewById(R.id.meditation_spinner_preset);
        spinnerPattern = findViewById(R.id.meditation_spinner_pattern);
        spinnerAmbient = findViewById(R.id.meditation_spinner_ambient);
        spinnerDuration = findViewById(R.id.meditation_spinner_duration);
        switchSoft = findViewById(R.id.meditation_switch_soft);
        switchChime = findViewById(R.id.meditation_switch_chime);
        switchChimeStart = findViewById(R.id.meditation_switch_chime_start);
        switchChimeEnd = findViewById(R.id.meditation_switch_chime_end);
        switchBreathText = findViewById(R.id.meditation_switch_breath_text);
        seekMaster = findViewById(R.id.meditation_seek_master);
        seekAmbient = findViewById(R.id.meditation_seek_ambient);
        seekSoft = findViewById(R.id.meditation_seek_soft);
        seekChime = findViewById(R.id.meditation_seek_chime);
        btnPlay = findViewById(R.id.meditation_btn_play);
        btnPause = findViewById(R.id.meditation_btn_pause);
        btnStop = findViewById(R.id.meditation_btn_stop);
        tvFreeTierHint = findViewById(R.id.meditation_tv_free_tier_hint);
    }

    private void setupSpinners() {
        buildPresetAndPatternSpinners();

        // Row order here must match ambientIndexToKind and kindToAmbientIndex, since positions are
        // translated through them.
        String[] amb = new String[]{
                getString(R.string.meditation_scene_ambient_none),
                getString(R.string.meditation_scene_ambient_white),
                getString(R.string.meditation_scene_ambient_pink),
                getString(R.string.meditation_scene_ambient_ocean),
                getString(R.string.meditation_scene_ambient_rain),
                getString(R.string.meditation_scene_ambient_wind),
                getString(R.string.meditation_scene_ambient_ember)
        };
        boolean[] ambVip = new boolean[amb.length];
        for (int i = 0; i < amb.length; i++) {
            ambVip[i] = !MeditationFreeTier.isAmbientKindAllowedForFreeTier(ambientIndexToKind(i));
        }
        ambientLockAdapter = new MeditationLockSpinnerAdapter(this,
                R.layout.item_meditation_spinner_lock_row,
                R.layout.item_meditation_spinner_dropdown_lock_row,
                amb, ambVip);
        spinnerAmbient.setAdapter(ambientLockAdapter);

        // The same six minute values appear in the duration listener, syncControlsFromConfig and
        // showTimerDialog; all four lists must stay identical for positions to agree.
        int[] mins = new int[]{3, 5, 10, 15, 20, 30};
        String[] durLabels = new String[mins.length];
        for (int i = 0; i < mins.length; i++) {
            // Builds labels such as 3 followed by the minutes unit string.
            durLabels[i] = mins[i] + getString(R.string.fenzhong1);
        }
        spinnerDuration.setAdapter(makePlainSpinnerAdapter(durLabels));

        // Applies the picked preset to the config and resyncs every control from it, or reverts
        // the spinner if the user may not use it.
        spinnerPreset.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                if (suppressSpinner) {
                    return;
                }
                // Choices are ignored during a session; the spinners are also disabled then by
                // setControlsLockedWhilePlaying.
                if (sessionState == SessionState.PLAYING || sessionState == SessionState.PAUSED) {
                    return;
                }
                MeditationPreset preset = MeditationPreset.values()[position];
                // The spinner reports a position set by code after the listener has returned, so a
                // report of the preset already in the config is not a new choice.
                if (preset.id == config.presetId) {
                    return;
                }
                // For a locked preset the VIP dialog is shown and the spinner is set back to the
                // current preset with listeners suppressed, so the config is never changed.
                if (!isVipUser() && !MeditationFreeTier.isPresetIdAllowedForFreeTier(preset.id)) {
                    DialogUtils.showVipOnlyDialog(MeditationSceneActivity.this);
                    suppressSpinner = true;
                    spinnerPreset.setSelection(indexOfPresetIdInSpinner(config.presetId));
                    suppressSpinner = false;
                    return;
                }
                preset.applyTo(config);
                // Passing true leaves the preset spinner alone, since it already shows the preset
                // just chosen.
                syncControlsFromConfig(true);
                updateSceneTexts();
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });

        spinnerPattern.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                if (suppressSpinner) {
                    return;
                }
                if (sessionState == SessionState.PLAYING || sessionState == SessionState.PAUSED) {
                    return;
                }
                // Position maps through selectableAt, the same order as PATTERN_LABEL_RES.
                BreathingPattern p = BreathingPattern.selectableAt(position);
                if (!isVipUser() && !MeditationFreeTier.isPatternAllowedForFreeTier(p)) {
                    DialogUtils.showVipOnlyDialog(MeditationSceneActivity.this);
                    suppressSpinner = true;
                    spinnerPattern.setSelection(BreathingPattern.indexInSelectable(config.pattern));
                    suppressSpinner = false;
                    return;
                }
                // The pattern is stored and pushed to the breath controller right away so a later
                // start uses it.
                config.pattern = p;
                breath.setPattern(config.pattern);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });

        spinnerAmbient.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                if (suppressSpinner) {
                    return;
                }
                if (sessionState == SessionState.PLAYING || sessionState == SessionState.PAUSED) {
                    return;
                }
                // Translates the row into a kind; a locked kind is refused and the spinner
                // reverted, just as for presets and patterns.
                MeditationAmbientKind kind = ambientIndexToKind(position);
                if (!isVipUser() && !MeditationFreeTier.isAmbientKindAllowedForFreeTier(kind)) {
                    DialogUtils.showVipOnlyDialog(MeditationSceneActivity.this);
                    suppressSpinner = true;
                    spinnerAmbient.setSelection(kindToAmbientIndex(config.ambientKind));
                    suppressSpinner = false;
                    return;
                }
                config.ambientKind = kind;
                // Refreshes the tag line, which names the ambient sound.
                updateSceneTexts();
                if (sessionState == SessionState.IDLE || sessionState == SessionState.COMPLETED) {
                    audioEngine.refreshVolumesFromConfig(config);
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });

        spinnerDuration.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                if (suppressSpinner) {
                    return;
                }
                if (sessionState == SessionState.PLAYING || sessionState == SessionState.PAUSED) {
                    return;
                }
                // Position indexes the same list as the labels built in setupSpinners, so position
                // 2 gives 10 minutes.
                int[] values = new int[]{3, 5, 10, 15, 20, 30};
                config.durationMinutes = values[position];
                // Resets the countdown to the new length, e.g. 15 minutes gives 900000 ms.
                remainingMs = config.durationMinutes * 60_000L;
                updateRemainingLabel();
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
    }

    /**
     * Unknown positions map to WIND, matching the default in kindToAmbientIndex and ambientLabel.
     */
    private static MeditationAmbientKind ambientIndexToKind(int position) {
        switch (position) {
            case 0: return MeditationAmbientKind.NONE;
            case 1: return MeditationAmbientKind.WHITE_NOISE;
            case 2: return MeditationAmbientKind.PINK_NOISE;
            case 3: return MeditationAmbientKind.OCEAN;
            case 4: return MeditationAmbientKind.RAIN;
            case 5: return MeditationAmbientKind.WIND;
            case 6: return MeditationAmbientKind.EMBER;
            default: return MeditationAmbientKind.WIND;
        }
    }

    private static int kindToAmbientIndex(MeditationAmbientKind kind) {
        switch (kind) {
            case NONE: return 0;
            case WHITE_NOISE: return 1;
            case PINK_NOISE: return 2;
            case OCEAN: return 3;
            case RAIN: return 4;
            case WIND: return 5;
            case EMBER: return 6;
            default: return 5;
        }
    }

    /**
     * Pushes the whole config into every control after clamping it; skipPresetSpinner avoids
     * re-selecting the preset spinner when it already shows the current preset.
     */
    private void syncControlsFromConfig(boolean skipPresetSpinner) {
        suppressSpinner = true;
        // Clamping first means the controls never display a setting a non-VIP user could not
        // start.
        clampConfigForNonVip();
        if (!skipPresetSpinner) {
            spinnerPreset.setSelection(indexOfPresetIdInSpinner(config.presetId));
        }
        spinnerPattern.setSelection(BreathingPattern.indexInSelectable(config.pattern));
        spinnerAmbient.setSelection(kindToAmbientIndex(config.ambientKind));
        int[] mins = new int[]{3, 5, 10, 15, 20, 30};
        // If durationMinutes is not one of the six listed values, the spinner falls back to row 2,
        // the 10 minute entry.
        int di = 2;
        for (int i = 0; i < mins.length; i++) {
            if (mins[i] == config.durationMinutes) {
                di = i;
                break;
            }
        }
        spinnerDuration.setSelection(di);

        switchSoft.setChecked(config.softFrequencyEnabled);
        switchChime.setChecked(config.chimeEnabled);
        switchChimeStart.setChecked(config.chimeAtStart);
        switchChimeEnd.setChecked(config.chimeAtEnd);
        switchBreathText.setChecked(config.showBreathHints);

        // Volumes are kept as 0..1 floats and shown on 0..100 seek bars, so 0.37 becomes progress
        // 37.
        seekMaster.setProgress(Math.round(config.masterVolume * 100f));
        seekAmbient.setProgress(Math.round(config.ambientLayerVolume * 100f));
        seekSoft.setProgress(Math.round(config.softFrequencyVolume * 100f));
        seekChime.setProgress(Math.round(config.chimeVolume * 100f));

        // The breath controller is updated here as well, so a preset's pattern reaches it without
        // a separate call.
        breath.setPattern(config.pattern);
        // Called after setChecked so the start and end chime switches follow the new main chime
        // state.
        applyChimeSwitchState();
        seekAmbient.setEnabled(isVipUser());
        suppressSpinner = false;
    }

    /** 主钟铃开关关闭时，开始/结束铃声开关不可点、变灰；开启时恢复可点 */
    private void applyChimeSwitchState() {
        boolean on = switchChime.isChecked();
        switchChimeStart.setEnabled(on);
        switchChimeEnd.setEnabled(on);
    }

    private void wireSwitches() {
        // The soft-frequency switch affects both the audio mix and the tag line, so it refreshes
        // volumes during a session and always refreshes the tags.
        switchSoft.setOnCheckedChangeListener((b, v) -> {
            config.softFrequencyEnabled = v;
            if (sessionState == SessionState.PLAYING || sessionState == SessionState.PAUSED) {
                audioEngine.refreshVolumesFromConfig(config);
            }
            updateSceneTexts();
        });
        switchChime.setOnCheckedChangeListener((b, v) -> {
            config.chimeEnabled = v;
            applyChimeSwitchState();
        });
        // These two flags are only read at session start and end, so no engine refresh is needed
        // when they change.
        switchChimeStart.setOnCheckedChangeListener((b, v) -> config.chimeAtStart = v);
        switchChimeEnd.setOnCheckedChangeListener((b, v) -> config.chimeAtEnd = v);
        // The status line is redrawn at once so turning hints on or off shows without waiting for
        // the next phase change.
        switchBreathText.setOnCheckedChangeListener((b, v) -> {
            config.showBreathHints = v;
            updateStatusLine();
        });
    }

    private void wireSeekBars() {
        // One listener serves all four sliders and tells them apart by identity.
        SeekBar.OnSeekBarChangeListener l = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set by code, such as in syncControlsFromConfig, is ignored so it cannot
                // overwrite the config with the value just read from it.
                if (!fromUser) {
                    return;
                }
                if (seekBar == seekMaster) {
                    // Progress 75 is stored as 0.75.
                    config.masterVolume = progress / 100f;
                } else if (seekBar == seekAmbient) {
                    config.ambientLayerVolume = progress / 100f;
                } else if (seekBar == seekSoft) {
                    config.softFrequencyVolume = progress / 100f;
                } else if (seekBar == seekChime) {
                    config.chimeVolume = progress / 100f;
                }
                // During a session the running engine is told to reread its volumes, so slider
                // moves are heard immediately.
                if (sessionState == SessionState.PLAYING || sessionState == SessionState.PAUSED) {
                    audioEngine.refreshVolumesFromConfig(config);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        seekMaster.setOnSeekBarChangeListener(l);
        seekAmbient.setOnSeekBarChangeListener(l);
        seekSoft.setOnSeekBarChangeListener(l);
        seekChime.setOnSeekBarChangeListener(l);
    }

    /**
     * Play does nothing while playing, resumes when paused, and otherwise starts a fresh session,
     * first moving COMPLETED back to IDLE.
     */
    private void onPlayClick() {
        if (sessionState == SessionState.PLAYING) {
            return;
        }
        if (sessionState == SessionState.PAUSED) {
            resumeSession();
            return;
        }
        if (sessionState == SessionState.COMPLETED) {
            sessionState = SessionState.IDLE;
        }
        startSession();
    }

    /**
     * Starts a new session from the config; the config is clamped first, then the engine, breath
     * controller, visualizer and countdown are started in turn.
     */
    private void startSession() {
        // Clamping again guards against a membership that lapsed while the activity stayed in
        // front.
        clampConfigForNonVip();
        sessionState = SessionState.PLAYING;
        remainingMs = config.durationMinutes * 60_000L;
        // The engine receives the config before beginSession, which is also passed the config and
        // a null second argument.
        audioEngine.setConfig(config);
        audioEngine.beginSession(config, null);
        breath.setPattern(config.pattern);
        breath.start();
        visualizer.setRunning(true);
        visualizer.setAmbientVisual(config.ambientKind.ordinal());
        // Removing pending ticks before posting prevents two tick chains running at once, which
        // would make the countdown run twice as fast.
        uiHandler.removeCallbacks(sessionTick);
        uiHandler.post(sessionTick);
        // Spinners are disabled during the session; switches and sliders stay live and act through
        // the engine refresh.
        setControlsLockedWhilePlaying(true);
        updateButtons();
        updateStatusLine();
        updateRemainingLabel();
    }

    /**
     * Resumes without touching remainingMs, so the countdown continues from where pause left it.
     */
    private void resumeSession() {
        sessionState = SessionState.PLAYING;
        audioEngine.resume();
        breath.resume();
        uiHandler.removeCallbacks(sessionTick);
        uiHandler.post(sessionTick);
        updateButtons();
        updateStatusLine();
    }

    /**
     * Pause is accepted only while playing; the tick chain is removed first so no countdown step
     * happens while paused.
     */
    private void onPauseClick() {
        if (sessionState != SessionState.PLAYING) {
            return;
        }
        sessionState = SessionState.PAUSED;
        uiHandler.removeCallbacks(sessionTick);
        audioEngine.pause();
        breath.pause();
        updateButtons();
        updateStatusLine();
    }

    /**
     * Stop works from any state: it halts ticks, audio, breathing and the visualizer, then
     * restores a full-length countdown and unlocks the spinners.
     */
    private void onStopClick() {
        uiHandler.removeCallbacks(sessionTick);
        audioEngine.stopAll();
        breath.stop();
        visualizer.setRunning(false);
        sessionState = SessionState.IDLE;
        remainingMs = config.durationMinutes * 60_000L;
        setControlsLockedWhilePlaying(false);
        updateButtons();
        updateRemainingLabel();
        updateStatusLine();
    }

    /**
     * Called from sessionTick when the countdown reaches zero; the state becomes COMPLETED at
     * once, while the UI is unlocked only after the audio fade finishes.
     */
    private void onSessionNaturalEnd() {
        uiHandler.removeCallbacks(sessionTick);
        breath.stop();
        visualizer.setRunning(false);
        sessionState = SessionState.COMPLETED;
        // The callback is wrapped in runOnUiThread, so view updates run on the main thread
        // whichever thread the engine uses to report the end of its fade.
        audioEngine.fadeOutAndStop(() -> runOnUiThread(() -> {
            // The end chime plays only when both the main chime switch and the end chime switch
            // are on.
            if (config.chimeEnabled && config.chimeAtEnd) {
                audioEngine.playEndChime();
            }
            setControlsLockedWhilePlaying(false);
            updateButtons();
            tvStatus.setText(R.string.meditation_scene_completed);
            btnPlay.setText(R.string.meditation_scene_play);
        }));
    }

    /**
     * Only the four spinners are locked; the session methods call this with true on start and
     * false on stop or completion.
     */
    private void setControlsLockedWhilePlaying(boolean locked) {
        boolean enabled = !locked;
        spinnerPreset.setEnabled(enabled);
        spinnerPattern.setEnabled(enabled);
        spinnerAmbient.setEnabled(enabled);
        spinnerDuration.setEnabled(enabled);
    }

    /**
     * Sets each button's enabled state and the play label per state; only PAUSED labels play as
     * continue.
     */
    private void updateButtons() {
        switch (sessionState) {
            case IDLE:
                btnPlay.setEnabled(true);
                btnPlay.setText(R.string.meditation_scene_play);
                btnPause.setEnabled(false);
                btnStop.setEnabled(false);
                break;
            case PLAYING:
                btnPlay.setEnabled(false);
                btnPlay.setText(R.string.meditation_scene_play);
                btnPause.setEnabled(true);
                btnStop.setEnabled(true);
                break;
            case PAUSED:
                btnPlay.setEnabled(true);
                btnPlay.setText(R.string.meditation_scene_continue);
                btnPause.setEnabled(false);
                btnStop.setEnabled(true);
                break;
            case COMPLETED:
                btnPlay.setEnabled(true);
                btnPlay.setText(R.string.meditation_scene_play);
                btnPause.setEnabled(false);
                btnStop.setEnabled(false);
                break;
        }
        // Disabled buttons are also dimmed, since their enabled state alone may not change their
        // look.
        btnPause.setAlpha(btnPause.isEnabled() ? 1f : 0.48f);
        btnStop.setAlpha(btnStop.isEnabled() ? 1f : 0.48f);
        btnPlay.setAlpha(btnPlay.isEnabled() ? 1f : 0.55f);
    }

    /**
     * Formats remainingMs as mm:ss and styles only that time inside the localized sentence; e.g.
     * 65400 ms gives 65 seconds, shown as 01:05.
     */
    private void updateRemainingLabel() {
        long sec = Math.max(0, remainingMs / 1000L);
        long m = sec / 60;
        long s = sec % 60;
        String timeStr = String.format(Locale.US, "%02d:%02d", m, s);
        String full = getString(R.string.meditation_scene_remaining, timeStr);
        SpannableString span = new SpannableString(full);
        // 时间部分加粗、强调色并放大；播放中最后 10 秒放得更大
        int start = full.indexOf(timeStr);
        // The styling is skipped when the formatted sentence does not contain the time text,
        // leaving plain text.
        if (start >= 0) {
            int end = start + timeStr.length();
            // The larger 1.9 size applies only while playing with 10 seconds or less left;
            // otherwise the time is 1.55 times the base size.
            boolean last10 = sessionState == SessionState.PLAYING && remainingMs <= 10_000L;
            int color = ContextCompat.getColor(this, R.color.meditation_accent);
            float size = last10 ? 1.9f : 1.55f;
            span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvRemaining.setText(span);
    }

    /**
     * Sets the scene title from the preset and a tag line of ambient label plus soft-frequency
     * label.
     */
    private void updateSceneTexts() {
        // An unknown preset id gives null and falls back to the empty-sit title.
        MeditationPreset p = MeditationPreset.fromId(config.presetId);
        if (p != null) {
            tvSceneName.setText(getString(p.titleRes()));
        } else {
            tvSceneName.setText(R.string.meditation_preset_empty_sit);
        }
        String ambient = ambientLabel(config.ambientKind);
        // With soft frequency off the second tag reuses the ambient-none string.
        String extra = config.softFrequencyEnabled ? getString(R.string.meditation_scene_soft_freq)
                : getString(R.string.meditation_scene_ambient_none);
        tvTags.setText(getString(R.string.meditation_scene_combo_tags, ambient, extra));
    }

    /**
     * Must cover the same kinds as the ambient spinner labels; unknown kinds fall back to the wind
     * label.
     */
    private String ambientLabel(MeditationAmbientKind k) {
        switch (k) {
            case NONE:
                return getString(R.string.meditation_scene_ambient_none);
            case WHITE_NOISE:
                return getString(R.string.meditation_scene_ambient_white);
            case PINK_NOISE:
                return getString(R.string.meditation_scene_ambient_pink);
            case OCEAN:
                return getString(R.string.meditation_scene_ambient_ocean);
            case RAIN:
                return getString(R.string.meditation_scene_ambient_rain);
            case WIND:
                return getString(R.string.meditation_scene_ambient_wind);
            case EMBER:
                return getString(R.string.meditation_scene_ambient_ember);
            default:
                return getString(R.string.meditation_scene_ambient_wind);
        }
    }

    /**
     * Picks the status text by priority: idle, paused and completed first, then the ending text in
     * the last 10 seconds, then the breath phase hint or a plain follow text.
     */
    private void updateStatusLine() {
        if (sessionState == SessionState.IDLE) {
            applyStatusNormalAppearance();
            tvStatus.setText(R.string.meditation_scene_state_idle);
            return;
        }
        if (sessionState == SessionState.PAUSED) {
            applyStatusNormalAppearance();
            tvStatus.setText(R.string.meditation_scene_state_paused);
            return;
        }
        if (sessionState == SessionState.COMPLETED) {
            applyStatusNormalAppearance();
            tvStatus.setText(R.string.meditation_scene_completed);
            return;
        }
        // The ending text overrides breath hints, so in the last 10 seconds phase changes no
        // longer alter the status.
        if (sessionState == SessionState.PLAYING && remainingMs <= 10_000L) {
            applyBreathPhaseAppearance();
            tvStatus.setText(R.string.meditation_scene_state_ending);
            return;
        }
        // Hints read the controller's current phase, so this line is refreshed from onPhaseChanged
        // as well as from the tick.
        if (config.showBreathHints) {
            applyBreathPhaseAppearance();
            tvStatus.setText(phaseToHint(breath.getPhase()));
        } else {
            applyStatusNormalAppearance();
            tvStatus.setText(R.string.meditation_scene_state_follow);
        }
    }

    private void applyBreathPhaseAppearance() {
        TextViewCompat.setTextAppearance(tvStatus, R.style.TextAppearance_MeditationScene_StatusBreath);
    }

    private void applyStatusNormalAppearance() {
        TextViewCompat.setTextAppearance(tvStatus, R.style.TextAppearance_MeditationScene_StatusNormal);
    }

    /**
     * INHALE, HOLD_IN and EXHALE have their own text; every other phase shows the rest text.
     */
    private String phaseToHint(BreathPhase phase) {
        switch (phase) {
            case INHALE:
                return getString(R.string.meditation_breath_inhale);
            case HOLD_IN:
                return getString(R.string.meditation_breath_hold);
            case EXHALE:
                return getString(R.string.meditation_breath_exhale);
            default:
                return getString(R.string.meditation_breath_rest);
        }
    }

    /**
     * Forwards each breathing step to the visualizer, which animates from the phase and 0..1
     * progress.
     */
    @Override
    public void onBreathTick(BreathPhase phase, float progress01) {
        visualizer.setBreath(phase, progress01);
    }

    /**
     * Only phase changes redraw the status text, not every tick of breath progress.
     */
    @Override
    public void onPhaseChanged(BreathPhase phase) {
        updateStatusLine();
    }

    /**
     * Shows a custom help dialog whose own OK view dismisses it.
     */
    private void showHelp() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_meditation_help, null);
        TextView title = dialogView.findViewById(R.id.meditation_dialog_help_title);
        TextView body = dialogView.findViewById(R.id.meditation_dialog_help_body);
        TextView ok = dialogView.findViewById(R.id.meditation_dialog_help_ok);
        title.setText(R.string.meditation_scene_help_title);
        body.setText(R.string.meditation_scene_help_body);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Theme_MeditationScene_Dialog)
                .setView(dialogView)
                .create();
        // The dialog is created before this listener so the lambda can dismiss it.
        ok.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Offers the same six durations as the spinner and keeps the spinner in step with the choice.
     */
    private void showTimerDialog() {
        int[] mins = new int[]{3, 5, 10, 15, 20, 30};
        String[] labels = new String[mins.length];
        for (int i = 0; i < mins.length; i++) {
            labels[i] = mins[i] + getString(R.string.fenzhong1);
        }
        new AlertDialog.Builder(this, R.style.Theme_MeditationScene_Dialog)
                .setTitle(R.string.meditation_scene_duration)
                .setItems(labels, (dialog, which) -> {
                    // The config changes at once, but the countdown is reset only when no session
                    // is running; a running or paused session keeps its time, and the new length
                    // takes effect on the next start.
                    config.durationMinutes = mins[which];
                    // Suppressed because the duration listener would otherwise run as well when
                    // the selection is set.
                    suppressSpinner = true;
                    spinnerDuration.setSelection(which);
                    suppressSpinner = false;
                    if (sessionState == SessionState.IDLE || sessionState == SessionState.COMPLETED) {
                        remainingMs = config.durationMinutes * 60_000L;
                        updateRemainingLabel();
                    }
                })
                .show();
    }

    /**
     * Removes pending ticks and stops breathing before releasing the engine, so no tick or
     * callback reaches a released engine.
     */
    @Override
    protected void onDestroy() {
        uiHandler.removeCallbacks(sessionTick);
        breath.stop();
        audioEngine.release();
        super.onDestroy();
    }

    /**
     * Answers the base class's keep-screen-on hook with true for this screen.
     */
    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }

    /**
     * Draws behind the system bars and pads the root so content stays clear of both the bars and
     * any display cutout.
     */
    private void applySystemBarInsets() {
        View root = findViewById(R.id.meditation_root);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets cutout = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout());
            // Each side uses the larger of bar and cutout inset, e.g. a 24 px status bar over a 32
            // px cutout gives 32 px of top padding.
            int left = Math.max(bars.left, cutout.left);
            int top = Math.max(bars.top, cutout.top);
            int right = Math.max(bars.right, cutout.right);
            int bottom = Math.max(bars.bottom, cutout.bottom);
            v.setPadding(left, top, right, bottom);
            // Consuming the insets stops child views from applying them a second time.
            return WindowInsetsCompat.CONSUMED;
        });
        // Requests a pass so the listener runs even when insets were already dispatched before it
        // was set.
        ViewCompat.requestApplyInsets(root);
    }
}
