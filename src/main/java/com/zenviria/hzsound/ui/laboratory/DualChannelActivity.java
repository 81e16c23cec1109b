/*
 * Plays a continuous two-tone signal through an AudioTrack, with one frequency in each stereo
 * channel, and drives it from seek bars, presets, waveform tabs and a stop timer. UI listeners
 * write frequencies, volumes and the waveform into volatile fields, and a background thread
 * started by startAudio reads them once per buffer and fills interleaved 16-bit samples. In beat
 * mode the right ear is base plus beat; in independent mode each ear is set directly and base and
 * beat are derived back from the two ears. stopAudio only clears isPlaying and cancels the timers;
 * the audio thread notices this, fades out if fading is enabled, then stops and releases its own
 * track. Square, triangle and sawtooth waves, the grid presets and the custom timer go through
 * UserManager's VIP check.
 */
package com.zenviria.hzsound.ui.laboratory;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.TypedValue;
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
import com.zenviria.hzsound.view.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * onCreate binds views and creates the wake lock, onResume rebuilds the VIP-dependent parts each
 * time, and onDestroy stops playback.
 */
public class DualChannelActivity extends BaseUIActivity {

    /**
     * Wave type codes are stored in currentWaveType and switched on in generateWave; any unknown
     * value falls back to a sine.
     */
    private static final int WAVE_SINE = 0;
    private static final int WAVE_SQUARE = 1;
    private static final int WAVE_TRIANGLE = 2;
    private static final int WAVE_SAWTOOTH = 3;

    /**
     * Each row is {button view id, base Hz, beat Hz}. The view id also serves as selectedPresetId
     * when that button is tapped, and the beat column feeds getBeatFromPresetId for the button's
     * text color.
     */
    private static final int[][] FREE_PRESETS = {
        {R.id.btn_deep_sleep, 90, 3},
        {R.id.btn_meditation, 200, 6},
        {R.id.btn_relaxation, 285, 10},
        {R.id.btn_focus, 432, 20},
        {R.id.btn_energy, 639, 40},
        {R.id.btn_learning, 300, 12},
    };

    /**
     * Fixed data for one grid chip: a string resource for the label, base Hz, beat Hz (fractional
     * values allowed, unlike FREE_PRESETS) and the text color used for VIP users.
     */
    private static class VipPreset {
        final int nameRes;
        final int base;
        final double beat;
        final int color;

        VipPreset(int nameRes, int base, double beat, int color) {
            this.nameRes = nameRes;
            this.base = base;
            this.beat = beat;
            this.color = color;
        }
    }

    private TextView btnPlayStop;
    private TextView tvTimerStatus;
    private TextView tvLeftFreqTitle, tvRightFreqTitle, tvBeatFreqValue;

    private TextView tabModeBeat, tabModeIndependent;
    private View layoutModeBeat, layoutModeIndependent;
    private SeekBar seekbarBaseFreq, seekbarBeatFreq;
    private TextView tvBaseFreqValue, tvBeatSetValue;
    private SeekBar seekbarLeftFreq, seekbarRightFreq;
    private TextView tvLeftValue, tvRightValue;
    private TextView tabWaveSine, tabWaveSquare, tabWaveTriangle, tabWaveSawtooth;
    private TextView tvWaveVipHint;

    private TextView tvBandBadge;

    private RadioGroup rgTimer;
    private TextView btnCustomTimer;
    private BinauralWaveformView waveformView;

    private View layoutNonVipBanner;
    private View btnNonVipOpen;
    private GridLayout gridVipPresets;
    /**
     * Currently highlighted grid chip, or null. It is tracked apart from selectedPresetId because
     * grid chips pass -1 as their preset id.
     */
    private TextView lastVipChip;

    /**
     * Used both to open the stereo track and to turn a frequency into a per-sample phase step, so
     * the two uses must agree.
     */
    private final int SAMPLE_RATE = 44100;
    private AudioTrack audioTrack;
    /**
     * Identifies the thread that is meant to produce audio. A thread that finds it no longer
     * matches this field starts its fade-out, so an older loop winds down once startAudio launches
     * a newer one.
     */
    private volatile Thread audioThread;
    private volatile int currentWaveType = WAVE_SINE;

    /**
     * Cleared by stopAudio and polled by the audio thread once per buffer. It also makes
     * startAudio and stopAudio return early when playback is already in the requested state.
     */
    private volatile boolean isPlaying = false;
    private PowerManager.WakeLock wakeLock;

    private final Handler elapsedHandler = new Handler(Looper.getMainLooper());
    private Runnable elapsedRunnable;
    /**
     * Seconds counted by the elapsed runnable when no stop duration applies; each startTimer
     * resets it to 0.
     */
    private long elapsedSeconds = 0;

    private CountDownTimer countDownTimer;
    /**
     * Custom dialog duration in ms, or -1 when a radio preset or no timer applies. Any positive
     * value wins in getSelectedDuration.
     */
    private long customDurationMillis = -1;

    private SeekBar seekbarVolLeft, seekbarVolRight;
    private CheckBox cbFade;
    /**
     * Per-channel gain taken from the volume bars as progress/100, e.g. 60 gives 0.6. The audio
     * thread reads it for every sample.
     */
    private volatile float volumeLeft = 0.6f;
    private volatile float volumeRight = 0.6f;
    private boolean isFadeEnabled = true;

    /**
     * currentBase/Beat are the beat-mode controls and currentLeft/Right are the independent-mode
     * controls; each apply method rewrites the other pair. effectiveLeft/Right are the values the
     * audio thread and the labels actually use.
     */
    private volatile double currentBaseFreq = 200;
    private volatile double currentBeatFreq = 10;
    private volatile double currentLeftFreq = 200;
    private volatile double currentRightFreq = 210;
    private volatile double effectiveLeftFreq = 200;
    private volatile double effectiveRightFreq = 210;

    private boolean isBeatMode = true;
    /**
     * View id of the selected free preset button, or -1 for none, which includes the case where a
     * grid chip is selected.
     */
    private int selectedPresetId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dual_channel);
        needToolbar("双声道独立频率");
        // Views are bound here because onResume, which follows onCreate, calls refreshVipUi on
        // them.
        initViews();
        setupWakeLock();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on every resume so the banner, the wave hint, the custom timer label and
        // the chips follow the current isVip result.
        refreshVipUi();
    }

    private void setupWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm != null) {
            // A partial wake lock keeps the CPU running for the audio thread while the screen is
            // off; startAudio acquires it and stopAudio releases it. If the power service is null
            // the field stays null and both calls skip it.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "DualChannel::PlaybackWakeLock");
        }
    }

    private void initViews() {
        tvBeatFreqValue = findViewById(R.id.tv_beat_freq_value);
        tvBandBadge = findViewById(R.id.tv_band_badge);
        tvLeftFreqTitle = findViewById(R.id.tv_left_freq_title);
        tvRightFreqTitle = findViewById(R.id.tv_right_freq_title);
        btnPlayStop = findViewById(R.id.btn_play_stop);

        tabModeBeat = findViewById(R.id.tab_mode_beat);
        tabModeIndependent = findViewById(R.id.tab_mode_independent);
        layoutModeBeat = findViewById(R.id.layout_mode_beat);
        layoutModeIndependent = findViewById(R.id.layout_mode_independent);

        seekbarBaseFreq = findViewById(R.id.seekbar_base_freq);
        seekbarBeatFreq = findViewById(R.id.seekbar_beat_freq);
        tvBaseFreqValue = findViewById(R.id.tv_base_freq_value);
        tvBeatSetValue = findViewById(R.id.tv_beat_set_value);

        seekbarLeftFreq = findViewById(R.id.seekbar_left_freq);
        seekbarRightFreq = findViewById(R.id.seekbar_right_freq);
        tvLeftValue = findViewById(R.id.tv_left_value);
        tvRightValue = findViewById(R.id.tv_right_value);

        tabWaveSine = findViewById(R.id.tab_wave_sine);
        tabWaveSquare = findViewById(R.id.tab_wave_square);
        tabWaveTriangle = findViewById(R.id.tab_wave_triangle);
        tabWaveSawtooth = findViewById(R.id.tab_wave_sawtooth);
        tvWaveVipHint = findViewById(R.id.tv_wave_vip_hint);

        seekbarVolLeft = findViewById(R.id.seekbar_vol_left);
        seekbarVolRight = findViewById(R.id.seekbar_vol_right);
        cbFade = findViewById(R.id.cb_fade);

        waveformView = findViewById(R.id.waveform_view);

        rgTimer = findViewById(R.id.rg_timer);
        btnCustomTimer = findViewById(R.id.btn_custom_timer);
        tvTimerStatus = findViewById(R.id.tv_timer_status);

        layoutNonVipBanner = findViewById(R.id.layout_nonvip_banner);
        btnNonVipOpen = findViewById(R.id.btn_nonvip_open);
        gridVipPresets = findViewById(R.id.grid_vip_presets);

        // Listeners are attached before the initial setProgress calls below, so those calls pass
        // through them and fill in the frequency fields.
        setupModeListeners();
        setupFreqListeners();
        setupWaveListeners();
        setupPresets();
        setupTimerLogic();
        setupPlayButton();

        seekbarVolLeft.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The audio thread reads this gain for every sample, so a drag changes the
                // loudness mid-play without restarting.
                volumeLeft = progress / 100f;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekbarVolRight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volumeRight = progress / 100f;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The fade flag is read when a thread starts (initial gain) and when it is told to stop
        // (fade out or cut off), so toggling it mid-play only affects the coming stop.
        cbFade.setOnCheckedChangeListener((buttonView, isChecked) -> isFadeEnabled = isChecked);

        // Progress is in tenths of a hertz: 2000 is a 200.0 Hz base and 100 a 10.0 Hz beat, giving
        // L 200 Hz and R 210 Hz. Any listener call these cause has fromUser false, so no preset is
        // cleared.
        seekbarBaseFreq.setProgress(2000);
        seekbarBeatFreq.setProgress(100);
        // Passing true also moves the ear bars to 2000 and 2100, which runs the independent
        // listener; the base and beat it derives equal the ones just set, so the state stays
        // consistent.
        applyBeatMode(true);
        updateLabels();
    }

    private void setupModeListeners() {
        tabModeBeat.setOnClickListener(v -> switchMode(true));
        tabModeIndependent.setOnClickListener(v -> switchMode(false));
    }

    private void switchMode(boolean beatMode) {
        // Only the visible layout and the apply method change here; the stored frequencies carry
        // over into the other mode.
        isBeatMode = beatMode;
        if (beatMode) {
            tabModeBeat.setBackgroundResource(R.drawable.bg_dual_chip_selected);
            tabModeBeat.setTextColor(0xFFFFFFFF);
            tabModeIndependent.setBackgroundResource(R.drawable.bg_dual_chip_normal);
            tabModeIndependent.setTextColor(0xFF6C5CE7);
            layoutModeBeat.setVisibility(View.VISIBLE);
            layoutModeIndependent.setVisibility(View.GONE);
            // Rebuilds the ears from base and beat. Independent mode stored beat as |right -
            // left|, so a left 300 Hz / right 290 Hz setting comes back here as base 300 and beat
            // 10, and the right ear becomes 310 Hz.
            applyBeatMode(false);
        } else {
            tabModeIndependent.setBackgroundResource(R.drawable.bg_dual_chip_selected);
            tabModeIndependent.setTextColor(0xFFFFFFFF);
            tabModeBeat.setBackgroundResource(R.drawable.bg_dual_chip_normal);
            tabModeBeat.setTextColor(0xFF6C5CE7);
            layoutModeBeat.setVisibility(View.GONE);
            layoutModeIndependent.setVisibility(View.VISIBLE);
            // Uses currentLeft/Right, which applyBeatMode kept equal to base and base + beat, so
            // the effective pair is unchanged on entry.
            applyIndependentMode();
        }
        updateLabels();
    }

    private void setupFreqListeners() {
        seekbarBaseFreq.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in tenths: 4321 gives 432.1 Hz. Anything under 20 Hz is raised to
                // 20, so progress 150 yields 20 Hz, not 15.
                currentBaseFreq = progress / 10.0;
                if (currentBaseFreq < 20) {
                    currentBaseFreq = 20;
                }
                // With false the ear bars stay where they are; only applyBeatMode(true) moves
                // them.
                applyBeatMode(false);
                updateLabels();
                if (fromUser) {
                    clearPresetSelection();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekbarBeatFreq.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // No lower clamp here: progress 0 gives a 0 Hz beat, identical ears and the '—'
                // badge in updateLabels.
                currentBeatFreq = progress / 10.0;
                applyBeatMode(false);
                updateLabels();
                if (fromUser) {
                    clearPresetSelection();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // One listener serves both ear bars and tells them apart by view id; any other bar would
        // only re-run applyIndependentMode.
        SeekBar.OnSeekBarChangeListener indepListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getId() == R.id.seekbar_left_freq) {
                    currentLeftFreq = progress / 10.0;
                } else if (seekBar.getId() == R.id.seekbar_right_freq) {
                    currentRightFreq = progress / 10.0;
                }
                // This also runs for programmatic moves, such as those from applyPreset and
                // applyBeatMode(true), and it then overwrites the effective pair and base/beat
                // from the ear values even in beat mode.
                applyIndependentMode();
                updateLabels();
                if (fromUser) {
                    clearPresetSelection();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        seekbarLeftFreq.setOnSeekBarChangeListener(indepListener);
        seekbarRightFreq.setOnSeekBarChangeListener(indepListener);

        // Dialog ranges per field: the base floor of 20 matches the clamp in its bar listener, the
        // beat tops out at 50 Hz, and each ear at 1000 Hz.
        setupEditableFreqValue(tvBaseFreqValue, seekbarBaseFreq, getString(R.string.dual_base_freq_label), 20, 1000);
        setupEditableFreqValue(tvBeatSetValue, seekbarBeatFreq, getString(R.string.dual_beat_freq_label), 0, 50);
        setupEditableFreqValue(tvLeftValue, seekbarLeftFreq, getString(R.string.dual_left_ear), 0, 1000);
        setupEditableFreqValue(tvRightValue, seekbarRightFreq, getString(R.string.dual_right_ear), 0, 1000);
    }

    /**
     * Makes a value label tappable. It opens a dialog pre-filled with the label's number and, on
     * confirm, writes the clamped value into the paired bar, so the bar's listener does all of the
     * recomputation.
     */
    private void setupEditableFreqValue(TextView textView, SeekBar seekBar, String title, double min, double max) {
        textView.setOnClickListener(v -> {
            // The unit suffix is stripped so that a label reading '432.0 Hz' pre-fills the field
            // as '432.0'.
            String currentText = textView.getText().toString().replace("Hz", "").replace("hz", "").trim();
            BaseDialog dialog = new BaseDialog(DualChannelActivity.this)
                .setCustomerContent(R.layout.dialog_freq_input);

            TextView titleView = dialog.getContainerView().findViewById(R.id.tv_freq_title);
            TextView rangeView = dialog.getContainerView().findViewById(R.id.tv_freq_range);
            EditText editText = dialog.getContainerView().findViewById(R.id.et_freq_input);
            View btnCancel = dialog.getContainerView().findViewById(R.id.btn_freq_cancel);
            View btnConfirm = dialog.getContainerView().findViewById(R.id.btn_freq_confirm);

            titleView.setText(title + " (Hz)");
            editText.setText(currentText);
            editText.setSelection(currentText.length());
            rangeView.setText(String.format(Locale.getDefault(), "%.1f ~ %.1f Hz", min, max));

            btnCancel.setOnClickListener(cv -> dialog.dismiss());
            btnConfirm.setOnClickListener(cv -> {
                String freqStr = editText.getText().toString().trim();
                // Empty input just closes the dialog; non-numeric input shows a toast and also
                // closes it, because dismiss runs after the try in both cases.
                if (!freqStr.isEmpty()) {
                    try {
                        double freq = Double.parseDouble(freqStr);
                        // clamp the entered value into [min, max]
                        int progress = (int) (Math.min(Math.max(freq, min), max) * 10);
                        // This second clamp keeps progress inside the bar's own 0..max range.
                        // Example: 1500 typed into the base field becomes 1000 Hz, progress 10000.
                        // The call is programmatic, so the listener sees fromUser false, which is
                        // why the selection is cleared explicitly on the next line.
                        seekBar.setProgress(Math.max(0, Math.min(seekBar.getMax(), progress)));
                        clearPresetSelection();
                    } catch (NumberFormatException e) {
                        Toast.makeText(DualChannelActivity.this, "请输入有效的数字", Toast.LENGTH_SHORT).show();
                    }
                }
                dialog.dismiss();
            });

            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        });
    }

    /**
     * Beat-mode derivation: left = base and right = base + beat, so 200 and 10 give 200/210 Hz.
     * The values are copied into currentLeft/Right so that independent mode starts from the same
     * sound. With the flag set, the ear bars are moved too, and their listener then runs
     * applyIndependentMode.
     */
    private void applyBeatMode(boolean updateSeekbarVisuals) {
        effectiveLeftFreq = currentBaseFreq;
        effectiveRightFreq = currentBaseFreq + currentBeatFreq;
        currentLeftFreq = effectiveLeftFreq;
        currentRightFreq = effectiveRightFreq;

        tvBaseFreqValue.setText(String.format(Locale.getDefault(), "%.1f Hz", currentBaseFreq));
        tvBeatSetValue.setText(String.format(Locale.getDefault(), "%.1f Hz", currentBeatFreq));
        if (updateSeekbarVisuals) {
            seekbarLeftFreq.setProgress((int) (effectiveLeftFreq * 10));
            seekbarRightFreq.setProgress((int) (effectiveRightFreq * 10));
        }
    }

    /**
     * Independent-mode derivation: the ears are used as set, and base and beat are recomputed for
     * a later switch, e.g. L 300 and R 290 give base 300 and beat 10. Only the ear labels are
     * refreshed here.
     */
    private void applyIndependentMode() {
        effectiveLeftFreq = currentLeftFreq;
        effectiveRightFreq = currentRightFreq;
        currentBaseFreq = currentLeftFreq;
        currentBeatFreq = Math.abs(currentRightFreq - currentLeftFreq);

        tvLeftValue.setText(String.format(Locale.getDefault(), "%.1f Hz", currentLeftFreq));
        tvRightValue.setText(String.format(Locale.getDefault(), "%.1f Hz", currentRightFreq));
    }

    private void setupWaveListeners() {
        // Sine can always be selected; the other three go through the VIP check first.
        tabWaveSine.setOnClickListener(v -> selectWaveType(WAVE_SINE, true));
        tabWaveSquare.setOnClickListener(v -> onVipWaveClick(WAVE_SQUARE));
        tabWaveTriangle.setOnClickListener(v -> onVipWaveClick(WAVE_TRIANGLE));
        tabWaveSawtooth.setOnClickListener(v -> onVipWaveClick(WAVE_SAWTOOTH));
    }

    /**
     * Non-VIP users get the VIP dialog, and the current waveform stays as it is.
     */
    private void onVipWaveClick(int waveType) {
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        selectWaveType(waveType, true);
    }

    /**
     * Setting currentWaveType is enough to change the sound, because the audio thread reads it at
     * the start of each buffer. The toast is shown only while playing.
     */
    private void selectWaveType(int waveType, boolean toast) {
        currentWaveType = waveType;
        tabWaveSine.setBackgroundResource(waveType == WAVE_SINE ? R.drawable.bg_dual_chip_selected : R.drawable.bg_dual_chip_normal);
        tabWaveSine.setTextColor(waveType == WAVE_SINE ? 0xFFFFFFFF : 0xFF6C5CE7);
        tabWaveSquare.setBackgroundResource(waveType == WAVE_SQUARE ? R.drawable.bg_dual_chip_selected : R.drawable.bg_dual_chip_normal);
        tabWaveSquare.setTextColor(waveType == WAVE_SQUARE ? 0xFFFFFFFF : 0xFF6C5CE7);
        tabWaveTriangle.setBackgroundResource(waveType == WAVE_TRIANGLE ? R.drawable.bg_dual_chip_selected : R.drawable.bg_dual_chip_normal);
        tabWaveTriangle.setTextColor(waveType == WAVE_TRIANGLE ? 0xFFFFFFFF : 0xFF6C5CE7);
        tabWaveSawtooth.setBackgroundResource(waveType == WAVE_SAWTOOTH ? R.drawable.bg_dual_chip_selected : R.drawable.bg_dual_chip_normal);
        tabWaveSawtooth.setTextColor(waveType == WAVE_SAWTOOTH ? 0xFFFFFFFF : 0xFF6C5CE7);
        if (toast && isPlaying) {
            Toast.makeText(this, "音色已切换", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires each free preset button found in the layout and skips ids that findViewById does not
     * return. It then builds the chip grid, which onResume rebuilds again.
     */
    private void setupPresets() {
        for (int[] freePreset : FREE_PRESETS) {
            TextView button = findViewById(freePreset[0]);
            if (button != null) {
                final int baseFreq = freePreset[1];
                final double beatFreq = freePreset[2];
                // The view id is passed on as the preset id, so updatePresetSelection can match it
                // back to this button.
                button.setOnClickListener(v -> applyPreset(baseFreq, beatFreq, freePreset[0]));
            }
        }
        buildVipPresetGrid();
    }

    /**
     * Clears and repopulates the grid so that it can be rebuilt on each resume. Chip i sits at
     * column i % 3 and row i / 3, so the eleven presets fill four rows, with one cell empty in the
     * last row.
     */
    private void buildVipPresetGrid() {
        gridVipPresets.removeAllViews();
        boolean vip = UserManager.getInstance().isVip();
        int columns = 3;

        for (int i = 0; i < vipPresets.size(); i++) {
            VipPreset preset = vipPresets.get(i);
            TextView chip = new TextView(this);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            // Width 0 combined with the column weight of 1f makes the three columns share the grid
            // width equally; the height is a fixed 44 dp converted to pixels.
            layoutParams.width = 0;
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
            layoutParams.columnSpec = GridLayout.spec(i % columns, 1f);
            layoutParams.rowSpec = GridLayout.spec(i / columns);
            chip.setLayoutParams(layoutParams);
            chip.setGravity(android.view.Gravity.CENTER);
            chip.setText(getString(preset.nameRes));
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // Non-VIP chips get the locked background, a fixed text color and lower alpha; VIP
            // chips use their preset color.
            chip.setBackgroundResource(vip ? R.drawable.bg_dual_preset_normal : R.drawable.bg_dual_preset_vip);
            chip.setTextColor(vip ? preset.color : 0xFFB89540);
            chip.setMaxLines(1);
            chip.setAlpha(vip ? 1f : 0.85f);

            if (vip) {
                chip.setOnClickListener(v -> {
                    // Chips pass -1 as the preset id, which resets the free preset buttons; the
                    // chip's own highlight is tracked through lastVipChip.
                    applyPreset(preset.base, preset.beat, -1);
                    highlightVipChip(chip);
                });
            } else {
                chip.setOnClickListener(v -> DialogUtils.showVipOnlyDialog(DualChannelActivity.this));
            }
            gridVipPresets.addView(chip);
        }
    }

    /**
     * Resets the previous chip's background and marks the tapped chip; tapping the same chip again
     * just re-applies the selected style.
     */
    private void highlightVipChip(TextView chip) {
        if (lastVipChip != null && lastVipChip != chip) {
            lastVipChip.setBackgroundResource(R.drawable.bg_dual_preset_normal);
        }
        chip.setBackgroundResource(R.drawable.bg_dual_preset_selected);
        chip.setTextColor(0xFFFFFFFF);
        lastVipChip = chip;
    }

    /**
     * Sets all four control fields and moves all four bars, then runs the active mode's apply
     * method last. Bars hold tenths, so a beat such as 7.83 is written as progress 78. A preset
     * tap also starts playback when it is stopped.
     */
    private void applyPreset(int base, double beat, int presetId) {
        currentBaseFreq = base;
        currentBeatFreq = beat;
        currentLeftFreq = base;
        currentRightFreq = base + beat;

        // Any listener call these moves trigger sees fromUser false and leaves the preset
        // selection alone.
        seekbarBaseFreq.setProgress(base * 10);
        seekbarBeatFreq.setProgress((int) (beat * 10));
        seekbarLeftFreq.setProgress(base * 10);
        seekbarRightFreq.setProgress((int) ((base + beat) * 10));

        if (isBeatMode) {
            applyBeatMode(false);
        } else {
            applyIndependentMode();
        }
        updateLabels();

        selectedPresetId = presetId;
        updatePresetSelection(presetId);

        // While audio is already playing, the new frequencies reach the running thread at its next
        // buffer.
        if (!isPlaying) {
            startAudio();
        }
    }

    /**
     * Highlights the button whose view id equals presetId and restores the others to the normal
     * style, colored by their beat band; -1 matches no button and so resets all of them.
     */
    private void updatePresetSelection(int presetId) {
        for (int[] freePreset : FREE_PRESETS) {
            TextView button = findViewById(freePreset[0]);
            if (button != null) {
                if (freePreset[0] == presetId) {
                    button.setBackgroundResource(R.drawable.bg_dual_preset_selected);
                    button.setTextColor(0xFFFFFFFF);
                } else {
                    button.setBackgroundResource(R.drawable.bg_dual_preset_normal);
                    button.setTextColor(bandColorForBeat(getBeatFromPresetId(freePreset[0])));
                }
            }
        }
    }

    /**
     * Returns early when neither a free preset nor a VIP chip is selected. Listeners call this only for user drags,
     * so programmatic setProgress calls keep the selection.
     */
    private void clearPresetSelection() {
        if (selectedPresetId == -1 && lastVipChip == null) {
            return;
        }
        updatePresetSelection(-1);
        if (lastVipChip != null) {
            lastVipChip.setBackgroundResource(R.drawable.bg_dual_preset_normal);
            lastVipChip = null;
        }
        selectedPresetId = -1;
    }

    /**
     * Looks up the beat column of a free preset by view id. An unknown id gives 10, which
     * bandColorForBeat places in the 8–14 band.
     */
    private double getBeatFromPresetId(int presetId) {
        for (int[] freePreset : FREE_PRESETS) {
            if (freePreset[0] == presetId) {
                return freePreset[2];
            }
        }
        return 10;
    }

    /**
     * Shows the effective ear pair and classifies |R − L| into bands: [1,4) δ, [4,8) θ, [8,14) α,
     * [14,30) β, 30 and up γ, and the '—' badge below 1. Example: 200 and 210 Hz give 10.0 Hz,
     * which is α. The waveform view receives the left frequency truncated to an int together with
     * the beat.
     */
    private void updateLabels() {
        tvLeftFreqTitle.setText(String.format(Locale.getDefault(), "L: %.1f Hz", effectiveLeftFreq));
        tvRightFreqTitle.setText(String.format(Locale.getDefault(), "R: %.1f Hz", effectiveRightFreq));
        double beat = Math.abs(effectiveRightFreq - effectiveLeftFreq);
        String symbol;
        String band;
        if (beat >= 1 && beat < 4) {
            symbol = "δ";
            band = "深睡";
        } else if (beat >= 4 && beat < 8) {
            symbol = "θ";
            band = "冥想";
        } else if (beat >= 8 && beat < 14) {
            symbol = "α";
            band = "放松";
        } else if (beat >= 14 && beat < 30) {
            symbol = "β";
            band = "专注";
        } else if (beat >= 30) {
            symbol = "γ";
            band = "活力";
        } else {
            symbol = "—";
            band = "同频";
        }
        tvBandBadge.setText(String.format("%s %s", symbol, band));
        tvBeatFreqValue.setText(String.format(Locale.getDefault(), "%.1f Hz", beat));
        if (waveformView != null) {
            waveformView.setFrequencies((int) effectiveLeftFreq, beat);
        }
    }

    /**
     * Radio presets are open to everyone; for non-VIP users the custom timer button shows the VIP
     * dialog instead of opening the timer dialog.
     */
    private void setupTimerLogic() {
        rgTimer.setOnCheckedChangeListener(this::onTimerPresetChanged);
        btnCustomTimer.setOnClickListener(v -> {
            if (!UserManager.getInstance().isVip()) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            showCustomTimerDialog();
        });
    }

    /**
     * A checkedId of -1 arrives when the group is cleared and is ignored, so clearing never wipes
     * a custom duration. Choosing a preset drops any custom duration and restores the button
     * label, and a running session restarts its timer with the new duration.
     */
    private void onTimerPresetChanged(RadioGroup group, int checkedId) {
        if (checkedId == -1) {
            return;
        }
        customDurationMillis = -1;
        btnCustomTimer.setText(UserManager.getInstance().isVip() ? R.string.binaural_custom_timer : R.string.dual_custom_timer_vip);
        if (isPlaying) {
            startTimer();
        }
    }

    /**
     * Returns ms: a positive custom duration first, otherwise 15, 30 or 60 minutes from the
     * checked radio button, otherwise -1, which startTimer treats as counting up. Example:
     * rb_30_min gives 30 × 60 × 1000 = 1,800,000.
     */
    private long getSelectedDuration() {
        if (customDurationMillis > 0) {
            return customDurationMillis;
        }
        int checkedId = rgTimer.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_15_min) {
            return 15L * 60 * 1000;
        }
        if (checkedId == R.id.rb_30_min) {
            return 30L * 60 * 1000;
        }
        if (checkedId == R.id.rb_60_min) {
            return 60L * 60 * 1000;
        }
        return -1;
    }

    /**
     * Cancels the running countdown and removes the elapsed runnable before starting a new one, so
     * switching durations mid-play does not leave two of them updating the status. A positive
     * duration starts a 1 s CountDownTimer that stops audio when it ends; otherwise a Handler on
     * the main looper counts elapsed seconds.
     */
    private void startTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (elapsedRunnable != null) {
            elapsedHandler.removeCallbacks(elapsedRunnable);
        }

        long duration = getSelectedDuration();
        if (duration > 0) {
            // The wall-clock stop time is computed once, so that part of the status stays fixed
            // while the remaining time ticks down.
            long stopTime = System.currentTimeMillis() + duration;
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String stopText = sdf.format(new Date(stopTime));
            tvTimerStatus.setText(String.format("剩余 %s（%s 停止）", formatTime(duration), stopText));
            countDownTimer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvTimerStatus.setText(String.format("剩余 %s（%s 停止）", formatTime(millisUntilFinished), stopText));
                }

                @Override
                public void onFinish() {
                    // stopAudio cancels this timer and clears isPlaying, which starts the audio
                    // thread's fade-out.
                    stopAudio();
                    tvTimerStatus.setText("完成");
                    Toast.makeText(DualChannelActivity.this, "定时器已结束", Toast.LENGTH_SHORT).show();
                }
            }.start();
        } else {
            elapsedSeconds = 0;
            tvTimerStatus.setText(String.format("已播放 %s", formatTimeSeconds(0)));
            elapsedRunnable = new Runnable() {
                @Override
                public void run() {
                    elapsedSeconds++;
                    tvTimerStatus.setText(String.format("已播放 %s", formatTimeSeconds(elapsedSeconds)));
                    // Re-posts itself every second until stopAudio or the next startTimer removes
                    // it; the first tick comes a full second after the status shows 00:00.
                    elapsedHandler.postDelayed(this, 1000);
                }
            };
            elapsedHandler.postDelayed(elapsedRunnable, 1000);
        }
    }

    /**
     * Drops the leftover milliseconds, so 59,999 ms shows as 00:59.
     */
    private String formatTime(long millis) {
        return formatTimeSeconds(millis / 1000);
    }

    /**
     * Splits the seconds into hours, minutes and seconds, and shows hours only when they are
     * non-zero. Example: 3725 s → 62 min 5 s → 1 h 2 min 5 s → '01:02:05', while 125 s gives
     * '02:05'.
     */
    private String formatTimeSeconds(long totalSeconds) {
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        long hours = minutes / 60;
        minutes = minutes % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * Offers two ways to set a custom stop: a number of minutes, or a clock time converted into a
     * duration from now. Only a positive result is stored; the radio group is then cleared, and if
     * audio is playing the timer restarts with the new duration.
     */
    private void showCustomTimerDialog() {
        BaseDialog dialog = new BaseDialog(DualChannelActivity.this)
            .setCustomerContent(R.layout.dialog_custom_timer);

        View rootView = dialog.getContainerView();
        TextView tabDurationView = rootView.findViewById(R.id.tab_duration);
        TextView tabTimeView = rootView.findViewById(R.id.tab_target_time);
        View durationLayout = rootView.findViewById(R.id.layout_duration_input);
        View timeLayout = rootView.findViewById(R.id.layout_time_input);
        EditText etDuration = rootView.findViewById(R.id.et_duration);
        View btnMinus = rootView.findViewById(R.id.btn_minus);
        View btnPlus = rootView.findViewById(R.id.btn_plus);
        TimePicker timePicker = rootView.findViewById(R.id.time_picker);
        TextView tvTimePreview = rootView.findViewById(R.id.tv_time_preview);
        Button btnCancel = rootView.findViewById(R.id.btn_cancel);
        Button btnSet = rootView.findViewById(R.id.btn_confirm);

        timePicker.setIs24HourView(true);
        // A one-element array lets the lambdas change the flag; duration mode is the default tab.
        final boolean[] isDurationMode = {true};

        // Both tabs share this listener, which picks the mode from the clicked view's id.
        View.OnClickListener tabSwitcher = v -> {
            boolean durationMode = v.getId() == R.id.tab_duration;
            isDurationMode[0] = durationMode;
            durationLayout.setVisibility(durationMode ? View.VISIBLE : View.GONE);
            timeLayout.setVisibility(durationMode ? View.GONE : View.VISIBLE);
            if (durationMode) {
                tabDurationView.setBackgroundResource(R.drawable.bg_preset_selected);
                tabDurationView.setTextColor(Color.WHITE);
                tabTimeView.setBackgroundColor(Color.TRANSPARENT);
                tabTimeView.setTextColor(0xFF6C5CE7);
            } else {
                tabTimeView.setBackgroundResource(R.drawable.bg_preset_selected);
                tabTimeView.setTextColor(Color.WHITE);
                tabDurationView.setBackgroundColor(Color.TRANSPARENT);
                tabDurationView.setTextColor(0xFF6C5CE7);
            }
        };
        tabDurationView.setOnClickListener(tabSwitcher);
        tabTimeView.setOnClickListener(tabSwitcher);

        btnMinus.setOnClickListener(v -> {
            try {
                int value = Integer.parseInt(etDuration.getText().toString());
                // Steps down by 5 only when the value is above 5, so 7 becomes 2 while 5 stays 5;
                // non-numeric text is ignored.
                if (value > 5) {
                    etDuration.setText(String.valueOf(value - 5));
                }
            } catch (Exception ignored) {
            }
        });
        btnPlus.setOnClickListener(v -> {
            try {
                // Adds 5; empty or non-numeric text is replaced by 5.
                int value = Integer.parseInt(etDuration.getText().toString());
                etDuration.setText(String.valueOf(value + 5));
            } catch (Exception ignored) {
                etDuration.setText("5");
            }
        });

        // Live preview: a time already past today rolls over to tomorrow, and the day label
        // compares the target's day-of-year with now.
        timePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            Calendar now = Calendar.getInstance();
            Calendar target = Calendar.getInstance();
            target.set(Calendar.HOUR_OF_DAY, hourOfDay);
            target.set(Calendar.MINUTE, minute);
            target.set(Calendar.SECOND, 0);
            if (target.before(now)) {
                target.add(Calendar.DAY_OF_YEAR, 1);
            }
            String day = target.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR) ? "明天" : "今天";
            tvTimePreview.setText("将于" + day + " " + String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute) + " 停止");
        });

        // The picker starts at 30 minutes from now.
        Calendar defaultCalendar = Calendar.getInstance();
        defaultCalendar.add(Calendar.MINUTE, 30);
        timePicker.setHour(defaultCalendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(defaultCalendar.get(Calendar.MINUTE));

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnSet.setOnClickListener(v -> {
            // finalDuration stays 0 for empty, non-numeric or non-positive minutes, which leads to
            // the error toast and keeps the dialog open.
            long finalDuration = 0;
            String timerText = "";
            if (isDurationMode[0]) {
                try {
                    int minutes = Integer.parseInt(etDuration.getText().toString());
                    if (minutes > 0) {
                        // Minutes times 60,000 in long arithmetic: 45 minutes give 2,700,000 ms.
                        finalDuration = minutes * 60 * 1000L;
                        timerText = minutes + " 分钟";
                    }
                } catch (Exception ignored) {
                }
            } else {
                Calendar now = Calendar.getInstance();
                Calendar target = Calendar.getInstance();
                target.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                target.set(Calendar.MINUTE, timePicker.getMinute());
                target.set(Calendar.SECOND, 0);
                // Same next-day roll as the preview. Because the seconds are zeroed, picking the
                // current minute usually lands in the past and gives nearly 24 hours.
                if (target.before(now)) {
                    target.add(Calendar.DAY_OF_YEAR, 1);
                }
                finalDuration = target.getTimeInMillis() - now.getTimeInMillis();
                timerText = String.format(Locale.getDefault(), "-> %02d:%02d", target.get(Calendar.HOUR_OF_DAY), target.get(Calendar.MINUTE));
            }

            if (finalDuration > 0) {
                customDurationMillis = finalDuration;
                btnCustomTimer.setText("自定义: " + timerText);
                // The listener is detached while the radio group is cleared, so the clear does not
                // pass through onTimerPresetChanged; it is reattached for later picks.
                rgTimer.setOnCheckedChangeListener(null);
                rgTimer.clearCheck();
                rgTimer.setOnCheckedChangeListener(this::onTimerPresetChanged);
                Toast.makeText(this, "定时器已设置: " + timerText, Toast.LENGTH_SHORT).show();
                // A running session switches to the new duration right away; otherwise the
                // duration is used at the next startAudio.
                if (isPlaying) {
                    startTimer();
                }
                dialog.dismiss();
            } else {
                Toast.makeText(this, "请设置有效时间", Toast.LENGTH_SHORT).show();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void setupPlayButton() {
        // One button toggles playback; startAudio and stopAudio each return early when playback is
        // already in the requested state.
        btnPlayStop.setOnClickListener(v -> {
            if (isPlaying) {
                stopAudio();
            } else {
                startAudio();
            }
        });
        if (btnNonVipOpen != null) {
            btnNonVipOpen.setOnClickListener(v -> goToMembership());
        }
        if (layoutNonVipBanner != null) {
            layoutNonVipBanner.setOnClickListener(v -> goToMembership());
        }
    }

    /**
     * customDurationMillis is checked so that an active custom label is not overwritten; the grid
     * is rebuilt with the current VIP state.
     */
    private void refreshVipUi() {
        boolean vip = UserManager.getInstance().isVip();
        layoutNonVipBanner.setVisibility(vip ? View.GONE : View.VISIBLE);
        tvWaveVipHint.setVisibility(vip ? View.GONE : View.VISIBLE);
        if (customDurationMillis <= 0) {
            btnCustomTimer.setText(vip ? R.string.binaural_custom_timer : R.string.dual_custom_timer_vip);
        }
        buildVipPresetGrid();
    }

    private void goToMembership() {
        Intent intent = new Intent("com.zenviria.hzsound.ACTION_SWITCH_AND_SHOW_MEMBERSHIP");
        // Setting the package restricts delivery of the broadcast to receivers in this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * Order: mark playing and update the UI, take the wake lock, start the timer, then open a
     * 16-bit stereo stream track and hand it to a new thread. The thread keeps its own reference,
     * track, so it stops and releases the right track even if a later startAudio replaces the
     * audioTrack field.
     */
    private void startAudio() {
        if (isPlaying) {
            return;
        }
        isPlaying = true;
        btnPlayStop.setText(R.string.dual_stop);
        btnPlayStop.setBackgroundResource(R.drawable.bg_dual_btn_stop);
        if (waveformView != null) {
            waveformView.setPlaying(true);
        }
        if (wakeLock != null && !wakeLock.isHeld()) {
            // The timeout is 7,200,000 ms, i.e. two hours, after which the lock lapses even if
            // stopAudio never runs.
            wakeLock.acquire(7200000L);
        }
        startTimer();

        // The platform's minimum buffer size is used both as the track's buffer size and as the
        // length of the thread's short array.
        int minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
            AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
            AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        final AudioTrack track = audioTrack;

        audioThread = new Thread(() -> {
            // Interleaved stereo: even indices hold left samples and odd indices hold right
            // samples, hence the step of 2 below.
            short[] buffer = new short[minBufferSize];
            double phaseL = 0;
            double phaseR = 0;
            // With fade on, output starts silent and ramps up; with fade off it starts at full
            // gain.
            float amp = isFadeEnabled ? 0f : 1f;
            // per-sample fade step, about 3 seconds at 44.1 kHz
            final float attackStep = 7.558579e-06f;
            final float releaseStep = 7.558579e-06f;
            boolean isAttacking = isFadeEnabled;
            boolean isReleasing = false;

            while (true) {
                // Frequencies and waveform are sampled once per buffer, so UI changes apply at the
                // next buffer boundary. The phases carry on across the change, which keeps the
                // wave continuous.
                double freqL = effectiveLeftFreq;
                double freqR = effectiveRightFreq;
                int waveType = currentWaveType;

                // Radians per sample: 200 Hz gives 2π·200/44100 ≈ 0.0285.
                double phaseIncL = 2.0 * Math.PI * freqL / SAMPLE_RATE;
                double phaseIncR = 2.0 * Math.PI * freqR / SAMPLE_RATE;

                // The fade state is checked once per buffer here. The amplitude itself moves per
                // sample in the inner loop. A stop, or a newer thread taking over, starts the
                // release fade (or ends the loop when fade is off).
                if (!isReleasing && (!isPlaying || audioThread != Thread.currentThread())) {
                    if (!isFadeEnabled) {
                        break;
                    }
                    isReleasing = true;
                    isAttacking = false;
                }
                // Per-buffer check that ends the attack once the gain has reached 1, or leaves the
                // loop once a release has reached 0.
                if (isAttacking) {
                    if (amp >= 1f) {
                        amp = 1f;
                        isAttacking = false;
                    }
                } else if (isReleasing) {
                    if (amp <= 0f) {
                        break;
                    }
                }

                // The gain moves by one step per left/right pair, not per short.
                for (int i = 0; i < minBufferSize; i += 2) {
                    if (isAttacking) {
                        amp += attackStep;
                        if (amp > 1f) {
                            amp = 1f;
                            isAttacking = false;
                        }
                    } else if (isReleasing) {
                        amp -= releaseStep;
                        if (amp < 0f) {
                            amp = 0f;
                        }
                    }

                    // Peak is 0.8 of Short.MAX_VALUE, about 26,213, before channel volume and fade
                    // gain are applied; a sine peak at volume 0.6 and full gain is about 15,728.
                    double left = generateWave(waveType, phaseL) * Short.MAX_VALUE * 0.8;
                    buffer[i] = (short) (left * volumeLeft * amp);
                    phaseL += phaseIncL;
                    // Wrapping keeps the phase within 0..2π, which the sawtooth formula in
                    // generateWave needs to stay within −1..1.
                    if (phaseL > 2.0 * Math.PI) {
                        phaseL -= 2.0 * Math.PI;
                    }

                    double right = generateWave(waveType, phaseR) * Short.MAX_VALUE * 0.8;
                    buffer[i + 1] = (short) (right * volumeRight * amp);
                    phaseR += phaseIncR;
                    if (phaseR > 2.0 * Math.PI) {
                        phaseR -= 2.0 * Math.PI;
                    }
                }

                // In stream mode write blocks until the track has room, which paces this loop to
                // the output rate.
                if (track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    track.write(buffer, 0, buffer.length);
                }
            }

            // Cleanup after the loop. An IllegalStateException from stop is ignored, and the
            // shared field is cleared only if no newer startAudio has replaced it.
            if (track != null) {
                try {
                    track.stop();
                } catch (IllegalStateException ignored) {
                }
                track.release();
                if (audioTrack == track) {
                    audioTrack = null;
                }
            }
        });
        audioThread.start();
    }

    /**
     * Maps a phase in 0..2π to −1..1. Square is the sign of the sine, triangle is the arcsine of
     * the sine scaled by 2/π, and sawtooth rises linearly from −1 at 0 to +1 at 2π. At phase π/2
     * sine, square and triangle all give 1, and sawtooth gives −0.5.
     */
    private double generateWave(int waveType, double phase) {
        switch (waveType) {
            case WAVE_SQUARE:
                return Math.sin(phase) >= 0 ? 1.0 : -1.0;
            case WAVE_TRIANGLE:
                return (2.0 / Math.PI) * Math.asin(Math.sin(phase));
            case WAVE_SAWTOOTH:
                return (phase / (2.0 * Math.PI)) * 2.0 - 1.0;
            case WAVE_SINE:
            default:
                return Math.sin(phase);
        }
    }

    /**
     * Does not touch the thread or the track directly: clearing isPlaying is the signal the audio
     * thread polls, and the thread then fades out and releases the track itself. It also releases
     * the wake lock and cancels both kinds of timer.
     */
    private void stopAudio() {
        if (!isPlaying) {
            return;
        }
        isPlaying = false;
        btnPlayStop.setText(R.string.dual_play);
        btnPlayStop.setBackgroundResource(R.drawable.bg_dual_btn_play);
        if (waveformView != null) {
            waveformView.setPlaying(false);
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (elapsedHandler != null && elapsedRunnable != null) {
            elapsedHandler.removeCallbacks(elapsedRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears isPlaying so the audio thread winds down and releases its track once the activity
        // is gone.
        stopAudio();
        super.onDestroy();
    }

    /**
     * Uses the same band edges as updateLabels, but every beat under 4 Hz, including beats under
     * 1, shares the first color.
     */
    private int bandColorForBeat(double beat) {
        if (beat < 4) {
            return 0xFF5B6CFF;
        }
        if (beat < 8) {
            return 0xFF9B5DE5;
        }
        if (beat < 14) {
            return 0xFF00B8A9;
        }
        if (beat < 30) {
            return 0xFF3D9CFF;
        }
        return 0xFFF15BB5;
    }

    /**
     * Declared last, but as an instance field initializer it is filled during construction, before
     * onCreate reads it through buildVipPresetGrid. The list order is the grid order.
     */
    private final List<VipPreset> vipPresets = new ArrayList<VipPreset>() {
        {
            add(new VipPreset(R.string.preset_sleep_induction, 100, 1.0, 0xFF5B6CFF));
            add(new VipPreset(R.string.preset_healing, 136, 2.5, 0xFF5B6CFF));
            add(new VipPreset(R.string.preset_lucid_dream, 111, 3.5, 0xFF5B6CFF));
            add(new VipPreset(R.string.preset_dreaming, 150, 4.5, 0xFF9B5DE5));
            add(new VipPreset(R.string.preset_intuition, 174, 5.5, 0xFF9B5DE5));
            add(new VipPreset(R.string.preset_creativity, 225, 7.0, 0xFF9B5DE5));
            add(new VipPreset(R.string.preset_insight, 210, 7.83, 0xFF9B5DE5));
            add(new VipPreset(R.string.preset_mood_lift, 396, 13.5, 0xFF00B8A9));
            add(new VipPreset(R.string.preset_alertness, 417, 18.0, 0xFF3D9CFF));
            add(new VipPreset(R.string.preset_problem_solving, 528, 25.0, 0xFF3D9CFF));
            add(new VipPreset(R.string.preset_memory, 600, 35.0, 0xFFF15BB5));
        }
    };
}
