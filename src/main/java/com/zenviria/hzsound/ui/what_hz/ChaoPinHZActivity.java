/*
 * Plays a continuous tone at a user-chosen frequency through an AudioTrack and drives the
 * surrounding screen: a frequency seekbar with step buttons, preset chips, a sleep-timer row, a
 * wave-type picker and a volume dialog. Every frequency change goes through applyFrequency, which
 * re-initialises the shared waveGenerator, refreshes the spectrum view and range text, and
 * persists the value. Playback starts a background writer thread that repeatedly pulls 16-bit
 * samples from waveGenerator and writes them to the track, while the UI thread controls it through
 * the volatile playing flag and threadWaveGenerator reference. waveGenerator is built by
 * updateCurrentTypeWave during onCreate, before any listener can reach applyFrequency, which uses
 * it without a null check.
 */
package com.zenviria.hzsound.ui.what_hz;

import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.constants.SharedPreferenceConstants;
import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGenerator;
import com.zenviria.hzsound.ui.hz.ChoiceWaveDialogUtils;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.SharedPreferencesUtils;
import com.zenviria.hzsound.utils.ToastUtils;
import com.zenviria.hzsound.view.BaseDialog;
import com.zenviria.hzsound.view.NiceImageView;
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar;
import com.zenviria.hzsound.view.seekbar.OnSeekChangeListener;
import com.zenviria.hzsound.view.seekbar.SeekParams;

public class ChaoPinHZActivity extends BaseUIActivity {

    /**
     * Each entry becomes one timer chip after the Off chip, converted to milliseconds, e.g. 15
     * becomes 900000 ms.
     */
    private static final int[] TIMER_MINUTES = {5, 10, 15, 30};
    private static final int DEFAULT_FREQUENCY = 2400;
    /**
     * Range thresholds shared by getRangeLabel and updateFreqInfo: below 20 is infrasound, 20 to
     * 20000 inclusive is audible, above that is ultrasound, so 20 counts as audible and 20001 as
     * ultrasound.
     */
    private static final int AUDIBLE_MAX = 20000;
    private static final int INFRASOUND_MAX = 20;

    /**
     * Wave type index 0 to 3, matching the icons in updateWaveIcon; restored from and saved under
     * wave_chao_pin.
     */
    private int currentTypeWave = 0;
    protected int frequency = DEFAULT_FREQUENCY;
    private int volume = 100;

    private AudioTrack audioTrack;
    /**
     * Number of 16-bit samples requested per write, half the byte size from getMinBufferSize
     * because each sample takes two bytes.
     */
    private int minSamplesSize;

    /**
     * Used for both the generator and the AudioTrack; the two must agree or the tone plays at the
     * wrong pitch.
     */
    private final int sampleRate = 48000;
    /**
     * Serves both as the writer thread's sleep when no data is ready and as the join timeout when
     * stopping.
     */
    private final int waitPeriod = 200;
    /**
     * Channel flags handed to the generator's setParam; the AudioTrack layout is then read back
     * through waveGenerator.isMono().
     */
    private final boolean isMONO = true;
    private final boolean isLeft = false;
    private final boolean isRight = false;
    private final boolean isStereo = false;
    /**
     * Passed to the digital generator's setParam each time the wave type is rebuilt.
     */
    private int center = 50;

    private WaveFormGenerator waveGenerator;
    /**
     * Volatile because the writer thread reads both fields in its loop while the UI thread changes
     * them; the thread compares itself with threadWaveGenerator so an older thread exits once a
     * newer one replaces it.
     */
    private volatile Thread threadWaveGenerator;
    private volatile boolean playing = false;

    private UltraFreqSpectrumView ultraView;
    private View playOrStop;
    private IndicatorSeekBar indicatorSeekBar;
    private TextView tvFreqRange, tvFreqDesc;
    private TextView tvTimerCountdown;
    private LinearLayout presetContainer, timerContainer;
    private CountDownTimer sleepTimer;
    private NiceImageView niceImageViewWave;
    /**
     * Remembered so each chip group keeps at most one chip selected.
     */
    private TextView lastPresetChip;
    private TextView lastTimerChip;

    /**
     * Each row pairs a label string resource with a frequency in Hz; 22000 falls in the ultrasound
     * range, the other two in the audible range.
     */
    private final Object[][] presets = {
            {R.string.ultrafreq_preset_dog, 22000},
            {R.string.ultrafreq_preset_mosquito, 15000},
            {R.string.ultrafreq_preset_hearing, 8000},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chao_pin_about_hz);
        setupDarkToolbar(getString(R.string.chaopinhz));

        // Order matters: loadSavedState sets the seekbar before setupSeekbar registers its
        // listener, so restoring does not trigger applyFrequency, and updateCurrentTypeWave runs
        // after the frequency, volume and wave type are all loaded.
        initViews();
        loadSavedState();
        setupSeekbar();
        setupPresets();
        setupTimers();
        setupAbout();
        setupWaveButtons();
        updateCurrentTypeWave();
        ultraView.setFrequency(frequency);
        ultraView.setPlaying(false);
        updateCenterText();
        updateFreqInfo();
        showFreqTipIfFirstTime();
    }

    private void initViews() {
        ultraView = findViewById(R.id.ultraView);
        playOrStop = findViewById(R.id.playOrStop);
        indicatorSeekBar = findViewById(R.id.indicatorSeekBar);
        tvFreqRange = findViewById(R.id.tvFreqRange);
        tvFreqDesc = findViewById(R.id.tvFreqDesc);
        tvTimerCountdown = findViewById(R.id.tvTimerCountdown);
        presetContainer = findViewById(R.id.presetContainer);
        timerContainer = findViewById(R.id.timerContainer);
        niceImageViewWave = findViewById(R.id.niceImageViewWave);
    }

    private void loadSavedState() {
        volume = (int) SharedPreferencesUtils.get(this, SharedPreferenceConstants.VOICE_PROGRESS_chao_pin, 100);
        // Frequency is stored as a string; "0" means nothing stored yet, and text that is not an
        // integer, such as "abc" or "15000.5", falls back to 2400.
        String spProgress = (String) SharedPreferencesUtils.get(
                this, SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_chao_ping, "0");
        if ("0".equals(spProgress)) {
            frequency = DEFAULT_FREQUENCY;
            indicatorSeekBar.setProgress((float) DEFAULT_FREQUENCY);
        } else {
            try {
                frequency = Integer.parseInt(spProgress);
                indicatorSeekBar.setProgress(Float.parseFloat(spProgress));
            } catch (NumberFormatException e) {
                frequency = DEFAULT_FREQUENCY;
                indicatorSeekBar.setProgress((float) DEFAULT_FREQUENCY);
            }
        }
    }

    private void setupSeekbar() {
        indicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Fires on every drag step, so each intermediate value is applied and saved.
                applyFrequency(seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {}
        });

        ImageView imageViewAdd = findViewById(R.id.indicatorSeekBarAdd);
        ImageView imageViewReduce = findViewById(R.id.indicatorSeekBarReduce);

        imageViewReduce.setOnClickListener(v -> {
            int val = indicatorSeekBar.getProgress();
            // The reduce button stops at 1: from 1 nothing happens, from 2 the frequency becomes
            // 1.
            if (val > 1) {
                int newVal = val - 1;
                applyFrequency(newVal);
                indicatorSeekBar.setProgress(newVal);
            }
        });

        imageViewAdd.setOnClickListener(v -> {
            // The new value is computed here and applied before the seekbar is moved, so
            // applyFrequency does not depend on reading it back.
            int newVal = indicatorSeekBar.getProgress() + 1;
            applyFrequency(newVal);
            indicatorSeekBar.setProgress(newVal);
        });
    }

    /**
     * Single path for every frequency change; re-initialising the existing generator lets a
     * running writer thread pick up the new frequency without restarting playback. It ends by
     * clearing the preset selection, which is why a preset click selects its chip only after
     * calling this.
     */
    private void applyFrequency(int freq) {
        frequency = freq;
        waveGenerator.init(frequency);
        ultraView.setFrequency(frequency);
        updateCenterText();
        updateFreqInfo();
        // Save to SharedPreferences
        SharedPreferencesUtils.put(this, SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_chao_ping, frequency + "");
        // Clear preset chip selection
        clearPresetSelection();
    }

    private void updateCenterText() {
        // E.g. 2400 produces "2400 Hz" with the audible label.
        ultraView.setCenterText(frequency + " Hz", getRangeLabel(frequency));
    }

    private String getRangeLabel(int freq) {
        if (freq < INFRASOUND_MAX) return getString(R.string.ultrafreq_range_infrasound);
        if (freq <= AUDIBLE_MAX) return getString(R.string.ultrafreq_range_audible);
        return getString(R.string.ultrafreq_range_ultrasound);
    }

    /**
     * Uses the same thresholds as getRangeLabel so the description agrees with the chart label.
     */
    private void updateFreqInfo() {
        if (frequency < INFRASOUND_MAX) {
            tvFreqRange.setText(R.string.ultrafreq_range_infrasound);
            tvFreqDesc.setText(R.string.ultrafreq_desc_infrasound);
        } else if (frequency <= AUDIBLE_MAX) {
            tvFreqRange.setText(R.string.ultrafreq_range_audible);
            tvFreqDesc.setText(R.string.ultrafreq_desc_audible);
        } else {
            tvFreqRange.setText(R.string.ultrafreq_range_ultrasound);
            tvFreqDesc.setText(R.string.ultrafreq_desc_ultrasound);
        }
    }

    private void setupPresets() {
        for (Object[] preset : presets) {
            int nameRes = (int) preset[0];
            int freq = (int) preset[1];
            TextView chip = createChip(getString(nameRes));
            // The lambda captures this row's freq and chip, so each chip applies its own
            // frequency.
            chip.setOnClickListener(v -> {
                // Apply frequency and move the seekbar before selecting, since applying clears
                // the previous preset selection
                indicatorSeekBar.setProgress(freq);
                applyFrequency(freq);
                // Select this one
                chip.setSelected(true);
                lastPresetChip = chip;
            });
            presetContainer.addView(chip);
        }
    }

    private void setupTimers() {
        // The Off chip starts selected and passes a duration of 0, meaning no timer.
        TextView chipOff = createChip(getString(R.string.ultrafreq_timer_off));
        timerContainer.addView(chipOff);
        lastTimerChip = chipOff;
        chipOff.setSelected(true);
        chipOff.setOnClickListener(v -> selectTimerChip(chipOff, 0));

        for (int mins : TIMER_MINUTES) {
            // The 1000L forces long arithmetic; 30 minutes gives 1800000 ms.
            long ms = mins * 60 * 1000L;
            TextView chip = createChip(getString(R.string.ultrafreq_timer_min, mins));
            chip.setOnClickListener(v -> selectTimerChip(chip, ms));
            timerContainer.addView(chip);
        }
    }

    private void selectTimerChip(TextView chip, long durationMs) {
        // Deselect previous
        if (lastTimerChip != null) lastTimerChip.setSelected(false);
        chip.setSelected(true);
        lastTimerChip = chip;

        // Cancelling first guarantees only one countdown runs, so switching from 10 to 5 minutes
        // restarts from 5:00.
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }

        if (durationMs > 0) {
            tvTimerCountdown.setVisibility(View.VISIBLE);
            startCountdown(durationMs);
        } else {
            tvTimerCountdown.setVisibility(View.GONE);
        }
    }

    private void startCountdown(long ms) {
        // Ticks once per second to refresh the visible countdown.
        sleepTimer = new CountDownTimer(ms, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // E.g. 125000 ms left gives 125 s, shown as "2:05".
                long seconds = millisUntilFinished / 1000;
                long mins = seconds / 60;
                long secs = seconds % 60;
                tvTimerCountdown.setText(String.format("%d:%02d", mins, secs));
            }

            @Override
            public void onFinish() {
                tvTimerCountdown.setVisibility(View.GONE);
                if (playing) {
                    typeWaveStopPlay();
                }
                ToastUtils.showShort(ChaoPinHZActivity.this, getString(R.string.ultrafreq_timer_done));
                if (lastTimerChip != null) lastTimerChip.setSelected(false);
                lastTimerChip = null;
            }
        }.start();
    }

    private TextView createChip(String text) {
        // Width 0 with weight 1 splits each row equally among its chips; the selector background
        // shows the selected state.
        TextView chip = new TextView(this);
        chip.setText(text);
        chip.setTextColor(Color.WHITE);
        chip.setTextSize(13);
        chip.setBackgroundResource(R.drawable.bg_ultrafreq_chip_selector);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0, dp(38), 1f);
        lp.setMarginStart(dp(4));
        lp.setMarginEnd(dp(4));
        chip.setLayoutParams(lp);
        chip.setGravity(Gravity.CENTER);
        return chip;
    }

    private void clearPresetSelection() {
        if (lastPresetChip != null) {
            lastPresetChip.setSelected(false);
            lastPresetChip = null;
        }
    }

    private void setupAbout() {
        View aboutView = findViewById(R.id.about_hz_haoping);
        aboutView.setOnClickListener(v -> showDialog());
        aboutView.setOnLongClickListener(v -> {
            showFreqTipDialog();
            return true;
        });
    }

    private void setupWaveButtons() {
        playOrStop.setOnClickListener(v -> {
            // The button's selected state doubles as the play state: selected means playing, so a
            // click on a selected button stops.
            boolean isStarted = playOrStop.isSelected();
            playOrStop.setSelected(!isStarted);
            LogUtils.Sming(" selected " + isStarted);
            if (isStarted) {
                typeWaveStopPlay();
            } else {
                typeWaveStartPlay();
            }
        });
        findViewById(R.id.niceImageViewSound).setOnClickListener(v -> showChoiceVoiceDialog());
        niceImageViewWave.setOnClickListener(v -> showChoiceWaveDialog());
        // Read here so updateCurrentTypeWave in onCreate builds the generator for the saved wave
        // type.
        currentTypeWave = (int) SharedPreferencesUtils.get(this, SharedPreferenceConstants.wave_chao_pin, 0);
        updateWaveIcon(currentTypeWave);
    }

    /**
     * Values outside 0 to 3 leave the current icon unchanged.
     */
    private void updateWaveIcon(int waveType) {
        if (waveType == 0) {
            niceImageViewWave.setImageResource(R.drawable.ic_harmonic_wave);
        } else if (waveType == 1) {
            niceImageViewWave.setImageResource(R.drawable.ic_triangle_wave);
        } else if (waveType == 2) {
            niceImageViewWave.setImageResource(R.drawable.ic_saw_wave);
        } else if (waveType == 3) {
            niceImageViewWave.setImageResource(R.drawable.ic_pulse_wave);
        }
    }

    private void showChoiceWaveDialog() {
        ChoiceWaveDialogUtils.showChoiceWaveDialog(this, SharedPreferenceConstants.wave_chao_pin,
                new ChoiceWaveDialogUtils.ChooseWaveCallback() {
                    @Override
                    public void onWaveType(int waveType) {
                        currentTypeWave = waveType;
                        updateWaveIcon(currentTypeWave);
                        // Rebuilding the generator is needed for a new wave type to take effect;
                        // if playing, that method also restarts the track.
                        updateCurrentTypeWave();
                    }
                });
    }

    private void showChoiceVoiceDialog() {
        BaseDialog baseDialog = new BaseDialog(this)
                .setCustomerContent(R.layout.choic_voice_layout);
        View mIvCloseDialog = baseDialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        TextView goTo = baseDialog.getContainerView().findViewById(R.id.tv_goto_door);
        View tv_finish_exit = baseDialog.getContainerView().findViewById(R.id.tv_finish_exit);
        TextView tvVoice = baseDialog.getContainerView().findViewById(R.id.tv_voice);
        IndicatorSeekBar indicatorSeekBarVoice = baseDialog.getContainerView().findViewById(R.id.indicatorSeekBarVoice);

        baseDialog.setCanceledOnTouchOutside(true);
        baseDialog.setCancelable(false);
        baseDialog.show();

        // Opening the dialog alone resyncs the volume field with the stored value.
        int progressValue = (int) SharedPreferencesUtils.get(this, SharedPreferenceConstants.VOICE_PROGRESS_chao_pin, 100);
        tvVoice.setText(progressValue + "%");
        indicatorSeekBarVoice.setProgress(progressValue);
        volume = progressValue;
        indicatorSeekBarVoice.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                volume = progress;
                tvVoice.setText(progress + "%");
                // Pushes the change into the live generator so it is heard immediately, and saves
                // it on every step.
                if (waveGenerator != null) {
                    waveGenerator.updateVolume(volume);
                }
                SharedPreferencesUtils.put(ChaoPinHZActivity.this, SharedPreferenceConstants.VOICE_PROGRESS_chao_pin, progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {}
        });
        mIvCloseDialog.setOnClickListener(v -> baseDialog.dismiss());
        tv_finish_exit.setOnClickListener(v -> baseDialog.dismiss());
        goTo.setOnClickListener(v -> baseDialog.dismiss());
    }

    protected void updateCurrentTypeWave() {
        // A fresh generator each call; getWaveFormWaveType may return null, in which case no
        // digital generator parameters are set.
        waveGenerator = new WaveFormGenerator(sampleRate);
        waveGenerator.setParam(frequency, volume, isMONO, isLeft, isRight);
        WaveFormDigitalGenerator digiGen = ChoiceWaveDialogUtils.getWaveFormWaveType(currentTypeWave, waveGenerator);
        if (digiGen != null) {
            digiGen.setParam(center);
        }
        waveGenerator.setDigitalGenerator(digiGen);
        waveGenerator.init(frequency);
        // A running track is restarted so playback continues with the new generator.
        if (playing) {
            typeWaveStopPlay();
            typeWaveStartPlay();
        }
    }

    protected void typeWaveStartPlay() {
        playOrStop.setSelected(true);
        playing = true;
        ultraView.setPlaying(true);

        int channelConfig;
        // Mono output when the generator reports mono, stereo otherwise, so the track layout
        // matches the sample data.
        if (waveGenerator != null && waveGenerator.isMono()) {
            channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        } else {
            channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        }
        int minSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // E.g. a 3840-byte minimum buffer gives 1920 samples per request.
        minSamplesSize = minSize / 2;

        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, minSize, AudioTrack.MODE_STREAM);

        // Without a digital generator no writer thread starts and play() is not reached; the track
        // is still created, so typeWaveStopPlay can release it.
        if (waveGenerator == null || waveGenerator.getDigitalGenerator() == null) {
            return;
        }

        // A local copy keeps the thread writing to the track it was started with even after the
        // field is cleared or replaced.
        final AudioTrack track = audioTrack;
        threadWaveGenerator = new Thread() {
            @Override
            public void run() {
                // Exits when playing turns false or a newer thread has taken over
                // threadWaveGenerator.
                while (playing && threadWaveGenerator == this) {
                    short[] aux = waveGenerator.getDigitalData(minSamplesSize);
                    try {
                        if (aux != null) {
                            // Writes the count reported by getSamples(), which may differ from the
                            // number requested.
                            track.write(aux, 0, waveGenerator.getSamples());
                        } else {
                            // Sleeping when no data is ready keeps the loop from spinning.
                            Thread.sleep(waitPeriod);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        };
        threadWaveGenerator.start();
        // In streaming mode the track starts consuming data as the writer thread supplies it.
        audioTrack.play();
    }

    /**
     * Order matters: clearing playing first lets the loop exit, stop() ends output, the join waits
     * up to waitPeriod for the thread, and only then is the track released.
     */
    protected void typeWaveStopPlay() {
        playOrStop.setSelected(false);
        playing = false;
        ultraView.setPlaying(false);
        if (audioTrack != null) {
            audioTrack.stop();
        }
        if (threadWaveGenerator != null) {
            try {
                threadWaveGenerator.join(waitPeriod);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            threadWaveGenerator = null;
        }
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps onFinish from touching views after destruction; stopping
        // releases the AudioTrack and ends the writer thread.
        super.onDestroy();
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        if (playing) {
            typeWaveStopPlay();
        }
    }

    // ── First-time frequency tip ──────────────────────────────────

    private void showFreqTipIfFirstTime() {
        // The tip shows once per install; the flag is saved right after the dialog opens, so it is
        // not shown again even if dismissed at once.
        boolean shown = (boolean) SharedPreferencesUtils.get(this,
                SharedPreferenceConstants.CHAOPIN_FREQ_TIP_SHOWN, false);
        if (!shown) {
            showFreqTipDialog();
            SharedPreferencesUtils.put(this,
                    SharedPreferenceConstants.CHAOPIN_FREQ_TIP_SHOWN, true);
        }
    }

    /**
     * Also opened on demand by long-pressing the about view.
     */
    private void showFreqTipDialog() {
        BaseDialog dialog = new BaseDialog(this)
                .setCustomerContent(R.layout.dialog_chaopin_freq_tip);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View close = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        View know = dialog.getContainerView().findViewById(R.id.tv_i_know);
        View.OnClickListener dismiss = v -> dialog.dismiss();
        close.setOnClickListener(dismiss);
        know.setOnClickListener(dismiss);
        dialog.show();
    }

    private void showDialog() {
        BaseDialog baseDialog = new BaseDialog(this)
                .setCustomerContent(R.layout.dialog_webview_layout);
        TextView tv_finish_exit = baseDialog.getContainerView().findViewById(R.id.tv_finish);
        TextView goTo = baseDialog.getContainerView().findViewById(R.id.tv_goto_door);
        View mIvCloseDialog = baseDialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        WebView webview = baseDialog.getContainerView().findViewById(R.id.webview);
        // Loads a page bundled in the app's assets folder.
        webview.loadUrl("file:///android_asset/chaopin_hz.html");
        baseDialog.setCanceledOnTouchOutside(true);
        baseDialog.setCancelable(true);
        baseDialog.show();
        mIvCloseDialog.setOnClickListener(v -> baseDialog.dismiss());
        tv_finish_exit.setOnClickListener(v -> baseDialog.dismiss());
        goTo.setOnClickListener(v -> baseDialog.dismiss());
    }

    private int dp(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 38 dp at density 2.75
        // gives 104.5 + 0.5 = 105 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
