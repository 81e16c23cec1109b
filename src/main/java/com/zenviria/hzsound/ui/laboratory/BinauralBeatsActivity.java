/*
 * Synthesises and plays a two-channel tone in real time. The left channel carries the base
 * frequency and the right carries base plus beat, with a selectable waveform, an optional noise
 * bed, per-channel volume and an optional three-second fade. Seek bars, band chips and preset
 * grids all write into shared volatile fields that a background audio thread rereads once per
 * buffer, so changes apply mid-playback; the noise type is the exception and is captured once at
 * start. startAudio and stopAudio flip isPlaying, which drives the button, wake lock and timer,
 * while the thread watches that flag to either exit at once or run a fade-out tail before
 * releasing its track. VIP status gates the non-sine waves, noise types, extra presets and the
 * custom timer, and is re-read on every resume.
 */
package com.zenviria.hzsound.ui.laboratory;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class BinauralBeatsActivity extends BaseUIActivity {

    /**
     * Waveform codes stored in currentWaveType and turned into a shape by sampleWave, whose
     * default branch treats any other value as sine.
     */
    private static final int WAVE_SINE     = 0;
    private static final int WAVE_SQUARE   = 1;
    private static final int WAVE_TRIANGLE = 2;
    private static final int WAVE_SAWTOOTH = 3;

    /**
     * Noise codes; AMBIENT_NONE makes the audio loop skip sampleNoise entirely and add zero noise
     * to both channels.
     */
    private static final int AMBIENT_NONE  = 0;
    private static final int AMBIENT_WHITE  = 1;
    private static final int AMBIENT_PINK   = 2;
    private static final int AMBIENT_BROWN  = 3;

    /**
     * Immutable preset: a string resource for the chip label, the base frequency in whole hertz,
     * the beat offset in hertz, and the chip text colour used while unselected.
     */
    private static class Preset {
        final int nameRes;
        final int base;
        final double beat;
        final int color;
        Preset(int n, int b, double bt, int c) { nameRes = n; base = b; beat = bt; color = c; }
    }

    /**
     * List order matters: highlightFreeChip and clearFreePresetSelection find the previous chip's
     * colour by the index captured when the grid was built. Every preset's colour equals
     * bandColorForBeat of its beat, e.g. 12.0 Hz is below 14 and gets the teal alpha colour.
     */
    private final List<Preset> freePresets = new ArrayList<Preset>() {{
        add(new Preset(R.string.preset_deep_sleep, 90,  3.0,  0xFF5B6CFF));
        add(new Preset(R.string.preset_meditation, 200, 6.0,  0xFF9B5DE5));
        add(new Preset(R.string.preset_relaxation, 285, 10.0, 0xFF00B8A9));
        add(new Preset(R.string.preset_learning,   300, 12.0, 0xFF00B8A9));
        add(new Preset(R.string.preset_focus,      432, 20.0, 0xFF3D9CFF));
        add(new Preset(R.string.preset_energy,     639, 40.0, 0xFFF15BB5));
    }};

    /**
     * Shown to every user, but only VIP users get handlers that apply them. As with the free list,
     * each colour matches bandColorForBeat for that beat, e.g. 7.83 Hz is below 8 and maps to the
     * violet theta colour, which is why clearing a VIP chip can rebuild its colour from the beat
     * alone.
     */
    private final List<Preset> vipPresets = new ArrayList<Preset>() {{
        add(new Preset(R.string.preset_sleep_induction, 100, 1.0,  0xFF5B6CFF));
        add(new Preset(R.string.preset_healing,         136, 2.5,  0xFF5B6CFF));
        add(new Preset(R.string.preset_lucid_dream,     111, 3.5,  0xFF5B6CFF));
        add(new Preset(R.string.preset_dreaming,        150, 4.5,  0xFF9B5DE5));
        add(new Preset(R.string.preset_intuition,       174, 5.5,  0xFF9B5DE5));
        add(new Preset(R.string.preset_creativity,      225, 7.0,  0xFF9B5DE5));
        add(new Preset(R.string.preset_insight,         210, 7.83, 0xFF9B5DE5));
        add(new Preset(R.string.preset_mood_lift,       396, 13.5, 0xFF00B8A9));
        add(new Preset(R.string.preset_alertness,       417, 18.0, 0xFF3D9CFF));
        add(new Preset(R.string.preset_problem_solving, 528, 25.0, 0xFF3D9CFF));
        add(new Preset(R.string.preset_memory,          600, 35.0, 0xFFF15BB5));
    }};

    private TextView tvBeatFreqValue;
    private TextView tvBandBadge;
    private TextView tvLeftFreqTitle;
    private TextView tvRightFreqTitle;
    private TextView btnPlayStop;

    private SeekBar seekbarBaseFreq;
    private SeekBar seekbarBeatFreq;
    private TextView tvBaseFreqValue;
    private TextView tvBeatSetValue;

    private TextView chipBandDelta;
    private TextView chipBandTheta;
    private TextView chipBandAlpha;
    private TextView chipBandBeta;
    private TextView chipBandGamma;

    private BinauralWaveformView waveformView;

    private TextView tabWaveSine;
    private TextView tabWaveSquare;
    private TextView tabWaveTriangle;
    private TextView tabWaveSawtooth;
    private TextView tvWaveVipHint;

    private TextView tabAmbientNone;
    private TextView tabAmbientWhite;
    private TextView tabAmbientPink;
    private TextView tabAmbientBrown;
    private TextView tvAmbientVipHint;
    private SeekBar  seekbarAmbientVolume;
    private TextView tvAmbientVolumeValue;

    private SeekBar  seekbarVolLeft;
    private SeekBar  seekbarVolRight;
    private CheckBox cbFade;

    private GridLayout gridFreePresets;
    private GridLayout gridVipPresets;

    private RadioGroup rgTimer;
    private TextView   btnCustomTimer;
    private TextView   tvTimerStatus;

    private View layoutNonVipBanner;
    private View btnNonVipOpen;

    /**
     * Stays null when no PowerManager is available; every use checks for null first.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * These volatile fields are written on the main thread and read by the audio thread at the
     * start of each buffer.
     */
    private volatile int currentWaveType = WAVE_SINE;
    private volatile int currentAmbient  = AMBIENT_NONE;
    private volatile boolean isPlaying = false;
    /**
     * Used both to configure the AudioTrack and to compute per-sample phase increments, so the two
     * always agree.
     */
    private final int SAMPLE_RATE = 44100;
    /**
     * The audio thread releases its own captured track and clears this field only if it still
     * points at that same instance, so a newer track created by a restart is left alone.
     */
    private AudioTrack audioTrack;
    private Thread audioThread;

    private final Handler elapsedHandler = new Handler(Looper.getMainLooper());
    private long elapsedSeconds = 0;
    private Runnable elapsedRunnable;
    private CountDownTimer countDownTimer;
    /**
     * -1 means no custom timer; any positive value overrides the radio selection in
     * getSelectedDuration.
     */
    private long customDurationMillis = -1;

    private volatile float volumeLeft   = 0.6f;
    private volatile float volumeRight  = 0.6f;
    private volatile float ambientVolume = 0.3f;

    private boolean isFadeEnabled = true;
    /**
     * Left channel plays baseFreq; right channel plays baseFreq + beatFreq, so the beat is their
     * difference.
     */
    private volatile double baseFreq = 200.0;
    private volatile double beatFreq = 10.0;
    /**
     * lastFreeChip and selectedFreePresetIndex are set together in highlightFreeChip and cleared
     * together, since the stored index is used to restore the chip's colour.
     */
    private TextView lastFreeChip = null;
    private TextView lastVipChip  = null;
    private int selectedFreePresetIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binaural_beats);
        needToolbar(getString(R.string.shuangerjiepai));
        // Views must be bound before setupWakeLock and before onResume calls refreshVipUi, which
        // touches several of them without null checks.
        initViews();
        setupWakeLock();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so a VIP change made elsewhere shows up; it rebuilds the VIP grid,
        // which drops any VIP preset highlight.
        refreshVipUi();
    }

    private void setupWakeLock() {
        // A partial wake lock keeps the CPU running with the screen off so the audio thread can
        // keep writing; it is acquired with a timeout in startAudio.
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "BinauralBeats::PlaybackWakeLock");
        }
    }

    private void initViews() {
        tvBeatFreqValue = findViewById(R.id.tv_beat_freq_value);
        tvBandBadge = findViewById(R.id.tv_band_badge);
        tvLeftFreqTitle = findViewById(R.id.tv_left_freq_title);
        tvRightFreqTitle = findViewById(R.id.tv_right_freq_title);
        btnPlayStop = findViewById(R.id.btn_play_stop);

        seekbarBaseFreq = findViewById(R.id.seekbar_base_freq);
        seekbarBeatFreq = findViewById(R.id.seekbar_beat_freq);
        tvBaseFreqValue = findViewById(R.id.tv_base_freq_value);
        tvBeatSetValue  = findViewById(R.id.tv_beat_set_value);

        chipBandDelta = findViewById(R.id.chip_band_delta);
        chipBandTheta = findViewById(R.id.chip_band_theta);
        chipBandAlpha = findViewById(R.id.chip_band_alpha);
        chipBandBeta  = findViewById(R.id.chip_band_beta);
        chipBandGamma = findViewById(R.id.chip_band_gamma);

        tabWaveSine     = findViewById(R.id.tab_wave_sine);
        tabWaveSquare   = findViewById(R.id.tab_wave_square);
        tabWaveTriangle = findViewById(R.id.tab_wave_triangle);
        tabWaveSawtooth = findViewById(R.id.tab_wave_sawtooth);
        tvWaveVipHint   = findViewById(R.id.tv_wave_vip_hint);

        tabAmbientNone  = findViewById(R.id.tab_ambient_none);
        tabAmbientWhite = findViewById(R.id.tab_ambient_white);
        tabAmbientPink  = findViewById(R.id.tab_ambient_pink);
        tabAmbientBrown = findViewById(R.id.tab_ambient_brown);
        tvAmbientVipHint = findViewById(R.id.tv_ambient_vip_hint);
        seekbarAmbientVolume = findViewById(R.id.seekbar_ambient_volume);
        tvAmbientVolumeValue = findViewById(R.id.tv_ambient_volume_value);

        seekbarVolLeft  = findViewById(R.id.seekbar_vol_left);
        seekbarVolRight = findViewById(R.id.seekbar_vol_right);
        cbFade          = findViewById(R.id.cb_fade);

        gridFreePresets = findViewById(R.id.grid_free_presets);
        gridVipPresets  = findViewById(R.id.grid_vip_presets);

        rgTimer           = findViewById(R.id.rg_timer);
        btnCustomTimer    = findViewById(R.id.btn_custom_timer);
        tvTimerStatus     = findViewById(R.id.tv_timer_status);

        layoutNonVipBanner = findViewById(R.id.layout_nonvip_banner);
        btnNonVipOpen      = findViewById(R.id.btn_nonvip_open);

        waveformView = findViewById(R.id.waveform_view);

        // Listeners are wired before updateLabels so the initial labels come from the field
        // defaults (200 Hz and 10 Hz), not from seek bar callbacks.
        setupFreqListeners();
        setupBandListeners();
        setupWaveListeners();
        setupAmbientListeners();
        setupBalanceListeners();
        buildFreePresetGrid();
        buildVipPresetGrid();
        setupTimerLogic();
        setupPlayButton();

        // Writes the initial L/R, band and value labels, e.g. defaults give L 200.0 Hz and R 210.0
        // Hz.
        updateLabels();
    }

    /** SeekBar 进度为频率（Hz）的 10 倍；基频不低于 20 Hz */
    private void setupFreqListeners() {
        seekbarBaseFreq.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // E.g. progress 2855 gives 285.5 Hz; progress 150 gives 15.0, which is raised to
                // 20.0 in the field only while the bar itself keeps its progress.
                baseFreq = progress / 10.0;
                if (baseFreq < 20.0) baseFreq = 20.0;
                updateLabels();
                // fromUser is false when progress is set from code (applyPreset, setBeatByBand),
                // so only a drag clears the preset highlight.
                if (fromUser) clearPresetSelection();
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        seekbarBeatFreq.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // No lower bound here: progress 0 makes both channels identical and updateLabels
                // shows the no-band badge.
                beatFreq = progress / 10.0;
                updateLabels();
                // Keeps the band chips in step with the slider while it is dragged.
                syncBandSelection();
                if (fromUser) clearPresetSelection();
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    private void setupBandListeners() {
        // Each chip sets a representative beat inside its band's half-open range, e.g. theta 6.0
        // lies in [4, 8).
        chipBandDelta.setOnClickListener(v -> setBeatByBand(2.0));
        chipBandTheta.setOnClickListener(v -> setBeatByBand(6.0));
        chipBandAlpha.setOnClickListener(v -> setBeatByBand(10.0));
        chipBandBeta.setOnClickListener(v -> setBeatByBand(20.0));
        chipBandGamma.setOnClickListener(v -> setBeatByBand(40.0));
    }

    private void setBeatByBand(double freq) {
        beatFreq = freq;
        // E.g. 6.0 becomes progress 60; if this changes the progress, the beat listener also fires
        // with fromUser false and repeats the label and band updates.
        seekbarBeatFreq.setProgress((int) (freq * 10.0));
        updateLabels();
        syncBandSelection();
        // Cleared explicitly because the listener skips clearing for programmatic progress
        // changes.
        clearPresetSelection();
    }

    private void syncBandSelection() {
        TextView sel;
        // Bands are half-open ranges; a beat below 1 Hz, including 0, selects no chip.
        if      (beatFreq >= 1  && beatFreq < 4)  sel = chipBandDelta;
        else if (beatFreq >= 4  && beatFreq < 8)  sel = chipBandTheta;
        else if (beatFreq >= 8  && beatFreq < 14) sel = chipBandAlpha;
        else if (beatFreq >= 14 && beatFreq < 30) sel = chipBandBeta;
        else if (beatFreq >= 30)                   sel = chipBandGamma;
        else                                        sel = null;
        // A null selection renders all five chips in their unselected style.
        selectBand(sel);
    }

    private void selectBand(TextView sel) {
        // Chips and colours are parallel arrays, so each unselected chip gets its own band colour
        // back.
        TextView[] all    = {chipBandDelta, chipBandTheta, chipBandAlpha, chipBandBeta, chipBandGamma};
        int[]      colors = {0xFF5B6CFF, 0xFF9B5DE5, 0xFF00B8A9, 0xFF3D9CFF, 0xFFF15BB5};
        for (int i = 0; i < all.length; i++) {
            boolean on = all[i] == sel;
            all[i].setBackgroundResource(on ? R.drawable.bg_beats_chip_selected : R.drawable.bg_beats_chip_normal);
            all[i].setTextColor(on ? 0xFFFFFFFF : colors[i]);
        }
    }

    private void setupWaveListeners() {
        tabWaveSine.setOnClickListener(v -> selectWaveType(WAVE_SINE, true));
        tabWaveSquare.setOnClickListener(v -> onVipWaveClick(WAVE_SQUARE));
        tabWaveTriangle.setOnClickListener(v -> onVipWaveClick(WAVE_TRIANGLE));
        tabWaveSawtooth.setOnClickListener(v -> onVipWaveClick(WAVE_SAWTOOTH));
    }

    /**
     * Non-VIP users get a dialog and the current wave type is left unchanged.
     */
    private void onVipWaveClick(int type) {
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        selectWaveType(type, true);
    }

    private void selectWaveType(int type, boolean fromUser) {
        // Written before the UI update; the audio thread picks up the new shape at its next buffer
        // without restarting playback.
        currentWaveType = type;
        TextView[] all = {tabWaveSine, tabWaveSquare, tabWaveTriangle, tabWaveSawtooth};
        int[] types = {WAVE_SINE, WAVE_SQUARE, WAVE_TRIANGLE, WAVE_SAWTOOTH};
        for (int i = 0; i < all.length; i++) {
            boolean sel = types[i] == type;
            all[i].setBackgroundResource(sel ? R.drawable.bg_beats_chip_selected : R.drawable.bg_beats_chip_normal);
            all[i].setTextColor(sel ? 0xFFFFFFFF : 0xFF6C5CE7);
        }
        // The toast appears only for a user-initiated change during playback.
        if (fromUser && isPlaying) {
            Toast.makeText(this, R.string.beats_toast_wave_changed, Toast.LENGTH_SHORT).show();
        }
    }

    private void setupAmbientListeners() {
        tabAmbientNone.setOnClickListener(v -> selectAmbient(AMBIENT_NONE, true));
        tabAmbientWhite.setOnClickListener(v -> onVipAmbientClick(AMBIENT_WHITE));
        tabAmbientPink.setOnClickListener(v -> onVipAmbientClick(AMBIENT_PINK));
        tabAmbientBrown.setOnClickListener(v -> onVipAmbientClick(AMBIENT_BROWN));
        seekbarAmbientVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // E.g. progress 30 gives 0.3, the field's default; the audio thread applies it
                // from the next buffer.
                ambientVolume = progress / 100f;
                tvAmbientVolumeValue.setText(progress + "%");
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    private void onVipAmbientClick(int type) {
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        selectAmbient(type, true);
    }

    private void selectAmbient(int type, boolean fromUser) {
        // Unlike the wave type, the running audio thread captured the noise type at start, so this
        // field only affects the next playback session.
        currentAmbient = type;
        TextView[] all = {tabAmbientNone, tabAmbientWhite, tabAmbientPink, tabAmbientBrown};
        int[] types = {AMBIENT_NONE, AMBIENT_WHITE, AMBIENT_PINK, AMBIENT_BROWN};
        for (int i = 0; i < all.length; i++) {
            boolean sel = types[i] == type;
            all[i].setBackgroundResource(sel ? R.drawable.bg_beats_chip_selected : R.drawable.bg_beats_chip_normal);
            all[i].setTextColor(sel ? 0xFFFFFFFF : 0xFF6C5CE7);
        }
        if (fromUser && isPlaying) {
            Toast.makeText(this, R.string.beats_toast_ambient_changed, Toast.LENGTH_SHORT).show();
        }
    }

    private void setupBalanceListeners() {
        seekbarVolLeft.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Per-channel gain read once per buffer by the audio thread; e.g. progress 60
                // gives 0.6.
                volumeLeft = progress / 100f;
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        seekbarVolRight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volumeRight = progress / 100f;
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // The audio thread reads this at start to decide on a fade-in and again when playback
        // stops to decide between exiting immediately and fading out.
        cbFade.setOnCheckedChangeListener((buttonView, isChecked) -> isFadeEnabled = isChecked);
    }

    private void buildFreePresetGrid() {
        gridFreePresets.removeAllViews();
        for (int i = 0; i < freePresets.size(); i++) {
            Preset p = freePresets.get(i);
            TextView chip = makePresetChip(p, p.color);
            // Copy of the loop index so the click lambda captures a fixed value.
            int idx = i;
            // applyPreset may start playback; the highlight then moves to this chip and any VIP
            // highlight is cleared.
            chip.setOnClickListener(v -> { applyPreset(p.base, p.beat); highlightFreeChip(chip, idx); });
            gridFreePresets.addView(chip);
        }
    }

    private void buildVipPresetGrid() {
        gridVipPresets.removeAllViews();
        // Reset because the old chip views are removed and a reference to a detached view would
        // break the next highlight swap.
        lastVipChip = null;
        boolean isVip = UserManager.getInstance().isVip();
        for (int i = 0; i < vipPresets.size(); i++) {
            Preset p = vipPresets.get(i);
            // Non-VIP chips use one fixed gold text colour, which makePresetChip recognises to dim
            // the chip.
            TextView chip = makePresetChip(p, isVip ? p.color : 0xFFB89540);
            if (isVip) {
                chip.setBackgroundResource(R.drawable.bg_beats_preset_normal);
                chip.setOnClickListener(v -> {
                    applyPreset(p.base, p.beat);
                    highlightVipChip(chip);
                    // Clearing the free grid keeps at most one preset highlighted across both
                    // grids.
                    clearFreePresetSelection();
                });
            } else {
                chip.setBackgroundResource(R.drawable.bg_beats_preset_vip);
                chip.setOnClickListener(v -> DialogUtils.showVipOnlyDialog(this));
            }
            gridVipPresets.addView(chip);
        }
    }

    private TextView makePresetChip(Preset preset, int textColor) {
        TextView chip = new TextView(this);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        // Width 0 with a column weight of 1 makes the chips split each row's width evenly; 44 dp
        // is converted to pixels for the height.
        lp.width = 0; lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        lp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
        chip.setLayoutParams(lp);
        chip.setGravity(android.view.Gravity.CENTER);
        chip.setText(getString(preset.nameRes));
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        chip.setBackgroundResource(R.drawable.bg_beats_preset_normal);
        chip.setTextColor(textColor);
        chip.setMaxLines(1);
        // Only the exact gold colour used for locked VIP chips gets the 0.9 alpha.
        chip.setAlpha(textColor == 0xFFB89540 ? 0.9f : 1f);
        return chip;
    }

    private void highlightFreeChip(TextView chip, int index) {
        if (lastFreeChip != null && lastFreeChip != chip) {
            // Restores the previous chip's colour from the preset at the stored index, which
            // relies on that index having been set with lastFreeChip.
            Preset prev = freePresets.get(selectedFreePresetIndex);
            lastFreeChip.setBackgroundResource(R.drawable.bg_beats_preset_normal);
            lastFreeChip.setTextColor(prev.color);
        }
        chip.setBackgroundResource(R.drawable.bg_beats_preset_selected);
        chip.setTextColor(0xFFFFFFFF);
        lastFreeChip = chip;
        selectedFreePresetIndex = index;
        clearVipPresetSelection();
    }

    private void highlightVipChip(TextView chip) {
        if (lastVipChip != null && lastVipChip != chip) {
            lastVipChip.setBackgroundResource(R.drawable.bg_beats_preset_normal);
            // VIP chips store no index, so the colour is rebuilt from the chip label through
            // beatFreqOf and bandColorForBeat.
            lastVipChip.setTextColor(bandColorForBeat(beatFreqOf(lastVipChip)));
        }
        chip.setBackgroundResource(R.drawable.bg_beats_preset_selected);
        chip.setTextColor(0xFFFFFFFF);
        lastVipChip = chip;
    }

    /**
     * Finds the beat by matching the chip's visible text against preset labels, VIP list first,
     * then free list; the first matching label wins.
     */
    private double beatFreqOf(TextView chip) {
        String text = chip.getText().toString();
        for (Preset p : vipPresets) {
            if (getString(p.nameRes).equals(text)) return p.beat;
        }
        for (Preset p : freePresets) {
            if (getString(p.nameRes).equals(text)) return p.beat;
        }
        // With no label match, the current slider beat is used, so the colour follows whatever
        // beat is active.
        return beatFreq;
    }

    private void clearFreePresetSelection() {
        if (lastFreeChip != null) {
            Preset p = freePresets.get(selectedFreePresetIndex);
            lastFreeChip.setBackgroundResource(R.drawable.bg_beats_preset_normal);
            lastFreeChip.setTextColor(p.color);
            lastFreeChip = null;
        }
        // Reset even when no chip was highlighted, so the index is -1 whenever lastFreeChip is
        // null.
        selectedFreePresetIndex = -1;
    }

    private void clearVipPresetSelection() {
        if (lastVipChip != null) {
            lastVipChip.setBackgroundResource(R.drawable.bg_beats_preset_normal);
            lastVipChip.setTextColor(bandColorForBeat(beatFreqOf(lastVipChip)));
            lastVipChip = null;
        }
    }

    private void clearPresetSelection() {
        clearFreePresetSelection();
        clearVipPresetSelection();
    }

    private void applyPreset(int base, double beat) {
        // Fields are set before setProgress, but the listeners then overwrite them from the
        // progress: base 285 becomes progress 2850 and 285.0 Hz, and beat 7.83 truncates to
        // progress 78, giving beatFreq 7.8 if that changes the progress.
        baseFreq = base; beatFreq = beat;
        seekbarBaseFreq.setProgress(base * 10);
        seekbarBeatFreq.setProgress((int) (beat * 10.0));
        updateLabels(); syncBandSelection();
        // Starts playback only when stopped; while playing, the thread simply picks up the new
        // frequencies at its next buffer.
        if (!isPlaying) startAudio();
    }

    private void updateLabels() {
        // E.g. base 200 and beat 10 give L 200.0 Hz and R 210.0 Hz.
        double leftHz  = baseFreq;
        double rightHz = baseFreq + beatFreq;
        tvLeftFreqTitle.setText(String.format(Locale.getDefault(), "L: %.1f Hz", leftHz));
        tvRightFreqTitle.setText(String.format(Locale.getDefault(), "R: %.1f Hz", rightHz));
        tvBaseFreqValue.setText(String.format(Locale.getDefault(), "%.1f Hz", baseFreq));
        tvBeatSetValue.setText(String.format(Locale.getDefault(), "%.1f Hz", beatFreq));

        String sym; String name;
        if      (beatFreq >= 1  && beatFreq < 4)  { sym = "δ"; name = "深睡"; }
        else if (beatFreq >= 4  && beatFreq < 8)  { sym = "θ"; name = "冥想"; }
        else if (beatFreq >= 8  && beatFreq < 14) { sym = "α"; name = "放松"; }
        else if (beatFreq >= 14 && beatFreq < 30) { sym = "β"; name = "专注"; }
        else if (beatFreq >= 30)                   { sym = "γ"; name = "活力"; }
        else                                       { sym = "—"; name = "同频"; }
        // The badge uses the same thresholds as syncBandSelection, with a separate placeholder
        // label below 1 Hz.
        tvBandBadge.setText(String.format("%s %s", sym, name));
        tvBeatFreqValue.setText(String.format(Locale.getDefault(), "%.1f Hz", beatFreq));

        if (waveformView != null) {
            // The view receives the base truncated to whole hertz, e.g. 285.5 becomes 285.
            waveformView.setFrequencies((int) baseFreq, beatFreq);
        }
    }

    private void setupTimerLogic() {
        // A method reference is used so the custom timer dialog can detach this listener and
        // reattach the same handler.
        rgTimer.setOnCheckedChangeListener(this::onTimerPresetChanged);

        btnCustomTimer.setOnClickListener(v -> {
            if (!UserManager.getInstance().isVip()) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            showCustomTimerDialog();
        });
    }

    private void onTimerPresetChanged(RadioGroup group, int checkedId) {
        // A cleared radio group reports -1, which must not wipe a custom duration.
        if (checkedId == -1) return;
        // Picking a preset duration discards any custom one and restores the custom button's
        // default text for the user's VIP state.
        customDurationMillis = -1;
        btnCustomTimer.setText(UserManager.getInstance().isVip()
                ? R.string.binaural_custom_timer
                : R.string.beats_custom_timer_vip);
        // Restart the timer only while playing; otherwise startAudio starts it.
        if (isPlaying) {
            startTimer();
        }
    }

    private long getSelectedDuration() {
        // A custom duration takes precedence over the radio buttons; -1 from this method selects
        // count-up mode in startTimer.
        if (customDurationMillis > 0) {
            return customDurationMillis;
        }
        int checkedId = rgTimer.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_15_min) return 15 * 60 * 1000L;
        if (checkedId == R.id.rb_30_min) return 30 * 60 * 1000L;
        if (checkedId == R.id.rb_60_min) return 60 * 60 * 1000L;
        return -1;
    }

    private void startTimer() {
        // Both kinds of timer are cancelled first so only one of them ever updates tvTimerStatus.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (elapsedRunnable != null) {
            elapsedHandler.removeCallbacks(elapsedRunnable);
        }

        long duration = getSelectedDuration();
        if (duration > 0) {
            // The stop time is computed once and shown as HH:mm next to the countdown.
            long targetTime = System.currentTimeMillis() + duration;
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String targetTimeStr = sdf.format(new Date(targetTime));
            tvTimerStatus.setText(String.format("剩余 %s (将于 %s 停止)", formatTime(duration), targetTimeStr));
            
            // Ticks every second with the remaining milliseconds; onFinish runs on the main thread
            // and stops playback.
            countDownTimer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long m) {
                    tvTimerStatus.setText(String.format("剩余 %s (将于 %s 停止)", formatTime(m), targetTimeStr));
                }
                @Override
                public void onFinish() { 
                    stopAudio(); 
                    tvTimerStatus.setText("完成"); 
                    Toast.makeText(BinauralBeatsActivity.this, "定时器已结束", Toast.LENGTH_SHORT).show();
                }
            }.start();
        } else {
            // Without a duration, the status counts elapsed play time up from zero instead.
            elapsedSeconds = 0;
            tvTimerStatus.setText(String.format("已播放 %s", formatTimeSeconds(0)));
            elapsedRunnable = new Runnable() {
                @Override
                public void run() {
                    elapsedSeconds++;
                    tvTimerStatus.setText(String.format("已播放 %s", formatTimeSeconds(elapsedSeconds)));
                    // Reposts itself every second until startTimer or stopAudio removes it.
                    elapsedHandler.postDelayed(this, 1000);
                }
            };
            elapsedHandler.postDelayed(elapsedRunnable, 1000);
        }
    }

    private String formatTime(long millis) {
        // Whole seconds only, e.g. 59,999 ms shows as 00:59.
        return formatTimeSeconds(millis / 1000);
    }

    private String formatTimeSeconds(long seconds) {
        // E.g. 3725 s gives 62 min and 5 s, then 1 h and 2 min, so "01:02:05"; 125 s gives "02:05"
        // without an hours field.
        long mins = seconds / 60;
        long secs = seconds % 60;
        long hours = mins / 60;
        mins = mins % 60;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, mins, secs);
        }
        return String.format("%02d:%02d", mins, secs);
    }

    private void showCustomTimerDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_custom_timer, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            // The transparent window background lets the layout's own background shape show
            // through.
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        TextView tabDuration = dialogView.findViewById(R.id.tab_duration);
        TextView tabTargetTime = dialogView.findViewById(R.id.tab_target_time);
        View layoutDurationInput = dialogView.findViewById(R.id.layout_duration_input);
        View layoutTimeInput = dialogView.findViewById(R.id.layout_time_input);

        EditText etDuration = dialogView.findViewById(R.id.et_duration);
        View btnMinus = dialogView.findViewById(R.id.btn_minus);
        View btnPlus = dialogView.findViewById(R.id.btn_plus);

        TimePicker timePicker = dialogView.findViewById(R.id.time_picker);
        TextView tvTimePreview = dialogView.findViewById(R.id.tv_time_preview);

        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        Button btnConfirm = dialogView.findViewById(R.id.btn_confirm);

        timePicker.setIs24HourView(true);

        // A one-element array lets the tab and confirm lambdas share and change the current mode.
        final boolean[] isDurationMode = {true};

        View.OnClickListener tabListener = v -> {
            // The mode is chosen by which tab view was clicked; the matching input layout is shown
            // and the other hidden.
            isDurationMode[0] = v.getId() == R.id.tab_duration;
            layoutDurationInput.setVisibility(isDurationMode[0] ? View.VISIBLE : View.GONE);
            layoutTimeInput.setVisibility(isDurationMode[0] ? View.GONE : View.VISIBLE);
            if (isDurationMode[0]) {
                tabDuration.setBackgroundResource(R.drawable.bg_preset_selected);
                tabDuration.setTextColor(0xFFFFFFFF);
                tabTargetTime.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                tabTargetTime.setTextColor(0xFF6C5CE7);
            } else {
                tabTargetTime.setBackgroundResource(R.drawable.bg_preset_selected);
                tabTargetTime.setTextColor(0xFFFFFFFF);
                tabDuration.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                tabDuration.setTextColor(0xFF6C5CE7);
            }
        };
        tabDuration.setOnClickListener(tabListener);
        tabTargetTime.setOnClickListener(tabListener);

        btnMinus.setOnClickListener(v -> {
            try {
                String durationText = etDuration.getText().toString();
                int mins = Integer.parseInt(durationText);
                // Subtracts only when the value is above 5, so the result stays positive: 7 gives
                // 2, 5 stays 5; unparsable text is left as is.
                if (mins > 5) {
                    etDuration.setText(String.valueOf(mins - 5));
                }
            } catch (Exception e) {
            }
        });

        btnPlus.setOnClickListener(v -> {
            try {
                String durationText = etDuration.getText().toString();
                int mins = Integer.parseInt(durationText);
                etDuration.setText(String.valueOf(mins + 5));
            } catch (Exception e) {
                // Empty or unparsable text is replaced with 5.
                etDuration.setText("5");
            }
        });

        timePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            Calendar now = Calendar.getInstance();
            Calendar target = Calendar.getInstance();
            target.set(Calendar.HOUR_OF_DAY, hourOfDay);
            target.set(Calendar.MINUTE, minute);
            target.set(Calendar.SECOND, 0);

            String dayText = "";
            // A time earlier than now is treated as the next day, matching the rollover in the
            // confirm handler.
            if (target.before(now)) {
                dayText = "明天";
            } else {
                dayText = "今天";
            }
            tvTimePreview.setText("将于" + dayText + " " + String.format("%02d:%02d", hourOfDay, minute) + " 停止");
        });

        Calendar calendar = Calendar.getInstance();
        // The picker starts 30 minutes ahead of the current time.
        calendar.add(Calendar.MINUTE, 30);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));

        btnCancel.setOnClickListener(v -> dialog.dismiss());

        btnConfirm.setOnClickListener(v -> {
            long durationMillis = 0;
            String valueName = "";

            if (isDurationMode[0]) {
                String durationText = etDuration.getText().toString();
                try {
                    int mins = Integer.parseInt(durationText);
                    if (mins > 0) {
                        // The 1000L literal makes the multiplication finish in long arithmetic,
                        // e.g. 90 min gives 5,400,000 ms; zero or negative minutes leave the
                        // duration at 0.
                        durationMillis = mins * 60 * 1000L;
                        valueName = mins + " 分钟";
                    }
                } catch (NumberFormatException e) {
                }
            } else {
                Calendar now = Calendar.getInstance();
                Calendar target = Calendar.getInstance();
                target.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                target.set(Calendar.MINUTE, timePicker.getMinute());
                target.set(Calendar.SECOND, 0);
                
                // E.g. at 23:50:30 with 00:10 picked, the target moves to the next day and the
                // duration is 19 min 30 s.
                if (target.before(now)) {
                    target.add(Calendar.DAY_OF_YEAR, 1);
                }
                durationMillis = target.getTimeInMillis() - now.getTimeInMillis();
                valueName = String.format("-> %02d:%02d", 
                        target.get(Calendar.HOUR_OF_DAY), target.get(Calendar.MINUTE));
            }

            // Any non-positive result is rejected with a toast and the dialog stays open.
            if (durationMillis > 0) {
                customDurationMillis = durationMillis;
                btnCustomTimer.setText("自定义: " + valueName);
                
                // The listener is detached while the radio selection is cleared so no timer
                // callback fires, then reattached.
                rgTimer.setOnCheckedChangeListener(null);
                rgTimer.clearCheck();
                rgTimer.setOnCheckedChangeListener(BinauralBeatsActivity.this::onTimerPresetChanged);
                
                Toast.makeText(BinauralBeatsActivity.this, 
                        "定时器已设置: " + valueName, Toast.LENGTH_SHORT).show();
                
                // Applied at once during playback; otherwise the next startAudio picks up the
                // custom duration.
                if (isPlaying) {
                    startTimer();
                }
                dialog.dismiss();
            } else {
                Toast.makeText(BinauralBeatsActivity.this, 
                        "请设置有效时间", Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }

    private void setupPlayButton() {
        btnPlayStop.setOnClickListener(v -> {
            // Each press toggles between starting and stopping based on isPlaying.
            if (isPlaying) stopAudio(); else startAudio();
        });
        // Both membership entry points are optional in the layout, so they are null-checked.
        if (btnNonVipOpen != null) {
            btnNonVipOpen.setOnClickListener(v -> goToMembership());
        }
        if (layoutNonVipBanner != null) {
            layoutNonVipBanner.setOnClickListener(v -> goToMembership());
        }
    }

    private void refreshVipUi() {
        boolean isVip = UserManager.getInstance().isVip();
        layoutNonVipBanner.setVisibility(isVip ? View.GONE : View.VISIBLE);
        tvWaveVipHint.setVisibility(isVip ? View.GONE : View.VISIBLE);
        tvAmbientVipHint.setVisibility(isVip ? View.GONE : View.VISIBLE);
        // A set custom timer keeps its own label; only the default text depends on VIP status.
        if (customDurationMillis <= 0) btnCustomTimer.setText(isVip
                ? getString(R.string.binaural_custom_timer)
                : getString(R.string.beats_custom_timer_vip));
        buildVipPresetGrid();
    }

    private void goToMembership() {
        Intent intent = new Intent("com.zenviria.hzsound.ACTION_SWITCH_AND_SHOW_MEMBERSHIP");
        // Setting the package limits delivery to receivers within this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void startAudio() {
        // Repeated calls while playing do nothing, so only one audio thread is started per
        // session.
        if (isPlaying) return;
        isPlaying = true;
        btnPlayStop.setText(R.string.beats_stop);
        btnPlayStop.setBackgroundResource(R.drawable.bg_beats_btn_stop);
        
        if (waveformView != null) {
            waveformView.setPlaying(true);
        }
        
        if (wakeLock != null && !wakeLock.isHeld()) {
            // The timeout is 7,200,000 ms (two hours); after that the lock lapses even if playback
            // continues.
            wakeLock.acquire(120 * 60 * 1000L);
        }
        
        startTimer();
        // The same number is later used as a count of 16-bit samples, so each write holds
        // bufSize/2 interleaved left/right frames.
        int minBufSize = AudioTrack.getMinBufferSize(
                SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT,
                minBufSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        // The thread works only on these captured locals, so a later change to the audioTrack
        // field cannot redirect it.
        final AudioTrack track = audioTrack;
        final int bufSize = minBufSize;
        // the ambient noise type is fixed for the whole playback session
        final int ambientSnap = currentAmbient;

        audioThread = new Thread(() -> {
            short[] data = new short[bufSize];
            Random ditherRng = new Random();
            // Filter memory for the noise generators: pink uses all seven slots and brown uses
            // only the last one.
            double[] noiseState = new double[7];
            // fade-in progress is tracked locally so the user's fade setting stays untouched
            boolean fadingIn = isFadeEnabled;
            float fadeMul = fadingIn ? 0f : 1f;
            boolean inFadeOutTail = false;
            double phaseL = 0, phaseR = 0;
            // Each pass renders one buffer; frequencies and wave type are read once per pass, so
            // changes land on buffer boundaries.
            while (true) {
                double f = baseFreq;
                double bf = baseFreq + beatFreq;
                int waveType = currentWaveType;
                // Per-sample phase step, e.g. 200 Hz gives 2π·200/44100, about 0.0285 rad.
                double incL = 2 * Math.PI * f / SAMPLE_RATE;
                double incR = 2 * Math.PI * bf / SAMPLE_RATE;
                // Runs once per stop: without fade the loop exits at once; with fade it switches
                // to a fade-out tail, abandoning any fade-in still running.
                if (!isPlaying && !inFadeOutTail) {
                    if (!isFadeEnabled) break;
                    inFadeOutTail = true;
                    fadingIn = false;
                }
                if (fadingIn) {
                    if (fadeMul >= 1f) { fadeMul = 1f; fadingIn = false; }
                } else if (inFadeOutTail) {
                    // The tail ends only after the multiplier has reached 0, so the last buffer
                    // written is silent.
                    if (fadeMul <= 0f) break;
                }
                float vl = volumeLeft, vr = volumeRight;
                // Noise gain is fixed per buffer, so the noise fades in buffer-sized steps while
                // the tones fade per sample.
                float amAmb = ambientVolume * fadeMul;
                // One step per stereo frame, so a full ramp between 0 and 1 takes 3 × 44,100
                // frames, or three seconds.
                float deltaPerSample = 1f / (SAMPLE_RATE * 3f);
                // Steps by two because the buffer is interleaved: even index is left, odd index is
                // right.
                for (int i = 0; i < bufSize; i += 2) {
                    if (fadingIn) {
                        fadeMul += deltaPerSample;
                        if (fadeMul > 1f) { fadeMul = 1f; fadingIn = false; }
                    } else if (inFadeOutTail) {
                        fadeMul -= deltaPerSample;
                        if (fadeMul < 0f) fadeMul = 0f;
                    }
                    // The 0.8 factor leaves headroom, e.g. a sine peak at volume 0.6 and full fade
                    // is about 32767 × 0.8 × 0.6 ≈ 15,728.
                    double sl = sampleWave(waveType, phaseL) * Short.MAX_VALUE * 0.8 * vl * fadeMul;
                    double sr = sampleWave(waveType, phaseR) * Short.MAX_VALUE * 0.8 * vr * fadeMul;
                    // Phase wraps by one full cycle past 2π, which keeps it within the range
                    // sampleWave's sawtooth formula expects.
                    phaseL += incL; if (phaseL > 2 * Math.PI) phaseL -= 2 * Math.PI;
                    phaseR += incR; if (phaseR > 2 * Math.PI) phaseR -= 2 * Math.PI;
                    // One noise value is shared by both channels, so the noise is identical left
                    // and right.
                    double nv = (ambientSnap != AMBIENT_NONE) ? sampleNoise(ambientSnap, ditherRng, noiseState) : 0;
                    double ns = nv * Short.MAX_VALUE * 0.25 * amAmb;
                    data[i]     = clamp(sl + ns);
                    data[i + 1] = clamp(sr + ns);
                }
                // Writes only while the track reports playing; in stream mode the write blocks
                // until buffer space frees up, which paces the loop.
                if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
                    track.write(data, 0, bufSize);
            }
            // stop can throw if the track is in an invalid state; release still runs afterwards.
            try { track.stop(); } catch (IllegalStateException ignored) {}
            track.release();
            if (audioTrack == track) audioTrack = null;
        });
        audioThread.start();
    }
    /**
     * Maps a phase in [0, 2π] to [-1, 1]: square follows the sign of sine, triangle comes from
     * asin(sin), and sawtooth rises linearly from -1 at 0 to 1 at 2π.
     */
    private double sampleWave(int type, double phase) {
        switch (type) {
            case WAVE_SQUARE:    return Math.sin(phase) >= 0 ? 1.0 : -1.0;
            case WAVE_TRIANGLE:  return (2.0 / Math.PI) * Math.asin(Math.sin(phase));
            case WAVE_SAWTOOTH:  return (phase / (2 * Math.PI)) * 2 - 1;
            default:             return Math.sin(phase);
        }
    }

    /**
     * Pink mixes six one-pole filtered copies of a white sample, a one-sample delayed term held in
     * b[6], and the raw sample, then scales by 0.11. Brown is a leaky running sum kept in b[6],
     * scaled by 3.5. Both use b[6], which works because the noise type is fixed for each session.
     */
    private double sampleNoise(int type, Random rng, double[] b) {
        switch (type) {
            case AMBIENT_WHITE: return rng.nextDouble() * 2 - 1;
            case AMBIENT_PINK: {
                double w = rng.nextDouble() * 2 - 1;
                b[0] = 0.99886 * b[0] + w * 0.0555179;
                b[1] = 0.99332 * b[1] + w * 0.0750759;
                b[2] = 0.96900 * b[2] + w * 0.1538520;
                b[3] = 0.86650 * b[3] + w * 0.3104856;
                b[4] = 0.55000 * b[4] + w * 0.5329522;
                b[5] = -0.7616 * b[5] - w * 0.0168980;
                double out = (b[0]+b[1]+b[2]+b[3]+b[4]+b[5]+b[6]+w*0.5362);
                b[6] = w * 0.115926; return out * 0.11;
            }
            case AMBIENT_BROWN: {
                double w = rng.nextDouble() * 2 - 1;
                b[6] = (b[6] + w * 0.02) / 1.02; return b[6] * 3.5;
            }
            default: return 0;
        }
    }

    private void stopAudio() {
        // Only clears the flag and the UI state; the audio thread notices the change and either
        // exits or fades out on its own.
        if (!isPlaying) return;
        isPlaying = false;
        btnPlayStop.setText(R.string.beats_play);
        btnPlayStop.setBackgroundResource(R.drawable.bg_beats_btn_play);
        
        if (waveformView != null) {
            waveformView.setPlaying(false);
        }
        
        // Released here rather than by the thread, so a fade-out tail may finish without the wake
        // lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Cancelling both timers stops the status text from updating after playback ends.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (elapsedRunnable != null) {
            elapsedHandler.removeCallbacks(elapsedRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        // stopAudio runs first so the thread sees isPlaying false and can start ending before the
        // join.
        stopAudio();
        Thread t = audioThread;
        audioThread = null;
        if (t != null) {
            t.interrupt();
            try {
                // Waits at most 300 ms for the thread to finish its tail or exit, so destruction
                // cannot hang on the audio loop.
                t.join(300);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
        }
        // Any track still referenced here is stopped and released, with each failure ignored so
        // super.onDestroy always runs.
        AudioTrack tr = audioTrack;
        audioTrack = null;
        if (tr != null) {
            try {
                tr.stop();
            } catch (IllegalStateException ignored) {
            }
            try {
                tr.release();
            } catch (Exception ignored) {
            }
        }
        super.onDestroy();
    }

    /**
     * Unlike syncBandSelection, any beat below 4 Hz, including 0, gets the delta colour, so a chip
     * always gets a colour.
     */
    private int bandColorForBeat(double beat) {
        if      (beat < 4)  return 0xFF5B6CFF;
        else if (beat < 8)  return 0xFF9B5DE5;
        else if (beat < 14) return 0xFF00B8A9;
        else if (beat < 30) return 0xFF3D9CFF;
        else                return 0xFFF15BB5;
    }

    /**
     * Tone plus noise can exceed the 16-bit range, e.g. 0.8 × 32767 + 0.25 × 32767 ≈ 34,405, which
     * saturates at 32767 instead of wrapping to a negative value.
     */
    private static short clamp(double v) {
        if (v > Short.MAX_VALUE) return Short.MAX_VALUE;
        if (v < Short.MIN_VALUE) return Short.MIN_VALUE;
        return (short) v;
    }
}
