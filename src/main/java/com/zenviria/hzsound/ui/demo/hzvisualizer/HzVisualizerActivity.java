/*
 * Drives an interactive frequency demo: a seek bar or preset chips set a clamped frequency that is
 * pushed to a pulse view and a waveform view and shown as value, rate, interval and a hint, while
 * a main-thread runnable counts events in the current second. Wave-type and theme chips are built
 * in code, and chips marked as VIP-only show a tag and open a dialog for non-VIP users. With sound
 * on, restartSound builds a looping static AudioTrack from whole waveform cycles at the current
 * frequency. Play/pause, onPause, onResume and onDestroy keep the counter loop and the audio track
 * in step with the screen.
 */
package com.zenviria.hzsound.ui.demo.hzvisualizer;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Hz 可视化 Demo：拖动滑块提高 Hz，脉冲圆加速。
 */
public class HzVisualizerActivity extends BaseActivity {

    /**
     * MIN_HZ and MAX_HZ bound the clamp in applyFrequency and set the seek bar scale, so progress
     * 0..999 maps to 1..1000 Hz.
     */
    private static final int MIN_HZ = 1;
    private static final int MAX_HZ = 1000;
    private static final int DEFAULT_HZ = 10;
    /**
     * Repost period of countRunnable, giving roughly 30 count refreshes per second.
     */
    private static final long COUNT_REFRESH_MS = 33L;

    private HzPulseView pulseView;
    private HzWaveformView waveView;

    private TextView tvHzValue;
    private TextView tvTimesPerSec;
    private TextView tvInterval;
    private TextView tvContextHint;
    private TextView tvEventsCount;
    private TextView tvPlayPause;
    private ImageView btnSound;
    private SeekBar seekBar;
    private LinearLayout presetContainer;
    private LinearLayout containerWaveType;
    private LinearLayout containerTheme;
    private View layoutNonVipBanner;

    private boolean playing = true;
    private boolean soundOn = false;
    private int frequency = DEFAULT_HZ;
    private int currentWaveType = 0;
    private int currentTheme = 0;
    /**
     * Remembered so that selecting another chip can restore the previous one's normal style;
     * buildSelectorChips reassigns them each time the chips are rebuilt.
     */
    private TextView lastWaveTypeChip;
    private TextView lastThemeChip;
    /**
     * Reference time for updateEventsCount, reset whenever counting starts so the count begins
     * from zero.
     */
    private long countStartNanos;
    private AudioTrack audioTrack;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself on the main looper and keeps running until removeCallbacks in
     * setPlaying(false), onPause or onDestroy.
     */
    private final Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            updateEventsCount();
            handler.postDelayed(this, COUNT_REFRESH_MS);
        }
    };

    // 场景预设：名称, 频率(Hz)
    private final int[][] presets = {
        {R.string.hz_preset_heartbeat, 1},
        {R.string.hz_preset_breath, 4},
        {R.string.hz_preset_alpha, 12},
        {R.string.hz_preset_movie, 24},
        {R.string.hz_preset_screen, 60},
        {R.string.hz_preset_highrefresh, 120},
        {R.string.hz_preset_esports, 240},
        {R.string.hz_preset_mouse, 1000},
    };

    // 波形选项：名称, 波形 id, 是否需要 VIP
    private final Object[][] waveTypeOptions = {
        {R.string.hz_wave_sine, 0, false},
        {R.string.hz_wave_square, 1, true},
        {R.string.hz_wave_triangle, 2, true},
        {R.string.hz_wave_sawtooth, 3, true},
    };

    // 视觉风格选项：名称, 风格 id, 是否需要 VIP
    private final Object[][] themeOptions = {
        {R.string.hz_theme_classic, 0, false},
        {R.string.hz_theme_neon, 1, true},
        {R.string.hz_theme_oscilloscope, 2, true},
        {R.string.hz_theme_aurora, 3, true},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hz_visualizer);
        needToolbar(getString(R.string.hz_visualizer_title));

        // Views must be looked up first, and presets must exist before applyFrequency, whose
        // highlightPreset walks the preset chips.
        initViews();
        initPresets();
        initVisualizationSettings();
        initListeners();
        applyFrequency(DEFAULT_HZ, false);
        setPlaying(true);
        refreshVipUi();
    }

    private void initViews() {
        pulseView = findViewById(R.id.pulseView);
        waveView = findViewById(R.id.waveView);
        tvHzValue = findViewById(R.id.tvHzValue);
        tvTimesPerSec = findViewById(R.id.tvTimesPerSec);
        tvInterval = findViewById(R.id.tvInterval);
        tvContextHint = findViewById(R.id.tvContextHint);
        tvEventsCount = findViewById(R.id.tvEventsCount);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        btnSound = findViewById(R.id.btnSound);
        seekBar = findViewById(R.id.seekBar);
        presetContainer = findViewById(R.id.presetContainer);
        containerWaveType = findViewById(R.id.containerWaveType);
        containerTheme = findViewById(R.id.containerTheme);
        layoutNonVipBanner = findViewById(R.id.layoutNonVipBanner);

        // The open button is wired only when the layout contains it.
        findViewById(R.id.ivHelp).setOnClickListener(v -> showHelpDialog());
        View nonVipOpen = findViewById(R.id.btnNonVipOpen);
        if (nonVipOpen != null) {
            nonVipOpen.setOnClickListener(v -> DialogUtils.showVipOnlyDialog(this));
        }
    }

    private void initPresets() {
        presetContainer.removeAllViews();
        int padH = dp(14);
        int padV = dp(8);
        int gap = dp(8);

        for (int[] preset : presets) {
            // Inflated with the container as parent but not attached, so the chip gets
            // LinearLayout.LayoutParams, which the cast below relies on.
            TextView chip = (TextView) LayoutInflater.from(this).inflate(R.layout.item_hz_preset_chip, presetContainer, false);
            chip.setText(getString(preset[0]) + " · " + preset[1] + "Hz");
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) chip.getLayoutParams();
            lp.setMargins(0, 0, gap, 0);
            chip.setLayoutParams(lp);
            chip.setPadding(padH, padV, padH, padV);
            int hz = preset[1];
            chip.setOnClickListener(v -> {
                applyFrequency(hz, true);
                // The PCM buffer is built for one frequency, so the sound must be rebuilt after a
                // preset changes it.
                if (soundOn && playing) restartSound();
            });
            presetContainer.addView(chip);
        }
    }

    private void initVisualizationSettings() {
        containerWaveType.removeAllViews();
        buildSelectorChips(containerWaveType, waveTypeOptions, true);
        containerTheme.removeAllViews();
        buildSelectorChips(containerTheme, themeOptions, false);
    }

    /**
     * Each options row must be {string resource, id, needs-VIP flag}; the casts below fail on any
     * other shape.
     */
    private void buildSelectorChips(LinearLayout container, Object[][] options, boolean isWaveType) {
        // Read once for the label tag; the click handler checks VIP status again, so a user who
        // became VIP after the chips were built is not blocked.
        boolean isVip = UserManager.getInstance().isVip();
        int gap = dp(8);
        for (Object[] opt : options) {
            int strRes = (int) opt[0];
            int id = (int) opt[1];
            boolean needVip = (boolean) opt[2];

            TextView chip = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, gap, 0);
            chip.setLayoutParams(lp);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(dp(16), dp(9), dp(16), dp(9));
            chip.setMaxLines(1);
            chip.setTextSize(13);

            String text = getString(strRes);
            if (needVip && !isVip) {
                text += " " + getString(R.string.hz_vip_tag);
            }
            chip.setText(text);

            chip.setOnClickListener(v -> {
                if (needVip && !UserManager.getInstance().isVip()) {
                    DialogUtils.showVipOnlyDialog(this);
                    return;
                }
                if (isWaveType) {
                    // Selection calls need the chip itself so the highlighted chip can move to it.
                    selectWaveType(id, chip);
                } else {
                    selectTheme(id, chip);
                }
            });

            // 选中当前生效的选项
            boolean selected = isWaveType ? (id == currentWaveType) : (id == currentTheme);
            if (selected) {
                applyChipSelected(chip);
                if (isWaveType) lastWaveTypeChip = chip; else lastThemeChip = chip;
            } else {
                applyChipNormal(chip);
            }
            container.addView(chip);
        }
    }

    /**
     * The waveform shape is baked into the audio buffer, so the sound restarts here; selectTheme
     * does not touch audio.
     */
    private void selectWaveType(int waveType, TextView chip) {
        currentWaveType = waveType;
        waveView.setWaveType(waveType);
        if (soundOn && playing) restartSound();
        // Skipping the same chip keeps it from being reset to normal right before it is
        // reselected.
        if (lastWaveTypeChip != null && lastWaveTypeChip != chip) {
            applyChipNormal(lastWaveTypeChip);
        }
        applyChipSelected(chip);
        lastWaveTypeChip = chip;
    }

    private void selectTheme(int theme, TextView chip) {
        currentTheme = theme;
        waveView.setTheme(theme);
        if (lastThemeChip != null && lastThemeChip != chip) {
            applyChipNormal(lastThemeChip);
        }
        applyChipSelected(chip);
        lastThemeChip = chip;
    }

    private void applyChipSelected(TextView chip) {
        chip.setBackgroundResource(R.drawable.bg_hz_chip_selected);
        chip.setTextColor(0xFFFFFFFF);
    }

    private void applyChipNormal(TextView chip) {
        chip.setBackgroundResource(R.drawable.bg_hz_chip_normal);
        chip.setTextColor(0xFF5E35B1);
    }

    private void initListeners() {
        seekBar.setMax(MAX_HZ - MIN_HZ);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // applyFrequency(..., true) calls setProgress, which also lands here with fromUser
                // false; filtering on fromUser keeps that from re-entering applyFrequency.
                if (fromUser) {
                    applyFrequency(MIN_HZ + progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A new AudioTrack is built once on release instead of on every progress step.
                if (soundOn) restartSound();
            }
        });

        findViewById(R.id.btnPlayPause).setOnClickListener(v -> setPlaying(!playing));
        btnSound.setOnClickListener(v -> toggleSound());
    }

    private void applyFrequency(int hz, boolean syncSeekBar) {
        // Clamps to the valid range, e.g. 1500 becomes 1000 and 0 becomes 1.
        frequency = Math.max(MIN_HZ, Math.min(MAX_HZ, hz));
        pulseView.setFrequency(frequency);
        waveView.setFrequency(frequency);
        if (syncSeekBar) {
            seekBar.setProgress(frequency - MIN_HZ);
        }

        tvHzValue.setText(String.format(Locale.getDefault(), "%d", frequency));
        tvTimesPerSec.setText(getString(R.string.hz_visualizer_times_per_sec_format, frequency));
        // Period in milliseconds, e.g. 24 Hz gives 41.67, shown as "41.7".
        double intervalMs = 1000.0 / frequency;
        tvInterval.setText(getString(R.string.hz_visualizer_interval_format, formatMs(intervalMs)));

        updateContextHint();
        highlightPreset();
    }

    private void updateContextHint() {
        int hintRes;
        int color;
        // Bands are 1-3, 4-30, 31-120 and above 120; for example, 60 Hz takes the third and 240 Hz
        // the fourth.
        if (frequency <= 3) {
            hintRes = R.string.hz_hint_low;
            color = 0xFF43A047;
        } else if (frequency <= 30) {
            hintRes = R.string.hz_hint_mid;
            color = 0xFF5E35B1;
        } else if (frequency <= 120) {
            hintRes = R.string.hz_hint_high;
            color = 0xFF1565C0;
        } else {
            hintRes = R.string.hz_hint_ultra;
            color = 0xFFE53935;
        }
        tvContextHint.setText(hintRes);
        tvContextHint.setTextColor(color);
    }

    private void highlightPreset() {
        for (int i = 0; i < presetContainer.getChildCount(); i++) {
            View child = presetContainer.getChildAt(i);
            // initPresets adds one chip per preset in order, so child i corresponds to presets[i].
            child.setSelected(presets[i][1] == frequency);
        }
    }

    private void setPlaying(boolean play) {
        playing = play;
        pulseView.setPlaying(play);
        waveView.setPlaying(play);
        if (play) {
            tvPlayPause.setText(R.string.hz_visualizer_pause);
            countStartNanos = System.nanoTime();
            // Removing first keeps repeated play calls from stacking two refresh loops.
            handler.removeCallbacks(countRunnable);
            handler.post(countRunnable);
            if (soundOn) restartSound();
        } else {
            tvPlayPause.setText(R.string.hz_visualizer_play);
            handler.removeCallbacks(countRunnable);
            // While paused, the count reads 0 events.
            tvEventsCount.setText(getString(R.string.hz_visualizer_events_format, 0, frequency));
            pauseSound();
        }
    }

    private void updateEventsCount() {
        // Only the fraction of the current second counts, so the number climbs to frequency - 1
        // and wraps each second; at 10 Hz and 2.35 s, phase 0.35 gives floor(3.5) = 3 events.
        double elapsedSec = (System.nanoTime() - countStartNanos) / 1_000_000_000.0;
        double phase = elapsedSec % 1.0;
        int events = (int) Math.floor(phase * frequency);
        // Guards a negative floor result.
        if (events < 0) {
            events = 0;
        }
        tvEventsCount.setText(getString(R.string.hz_visualizer_events_format, events, frequency));
    }

    private void toggleSound() {
        // Sound is VIP-only; non-VIP users get the dialog and soundOn stays unchanged.
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        soundOn = !soundOn;
        if (soundOn) {
            btnSound.setImageResource(R.drawable.ic_hz_sound_on);
            btnSound.setContentDescription(getString(R.string.hz_visualizer_sound_on));
            if (playing) restartSound();
        } else {
            btnSound.setImageResource(R.drawable.ic_hz_sound_off);
            btnSound.setContentDescription(getString(R.string.hz_visualizer_sound_off));
            stopSound();
        }
    }

    /**
     * Called from onCreate and onResume; rebuilding the chips updates their VIP tags and keeps the
     * current selections highlighted.
     */
    private void refreshVipUi() {
        boolean isVip = UserManager.getInstance().isVip();
        layoutNonVipBanner.setVisibility(isVip ? View.GONE : View.VISIBLE);
        initVisualizationSettings();
    }

    private void restartSound() {
        // Any previous track is released before a new one is created, so only one AudioTrack is
        // held at a time.
        stopSound();
        try {
            int sampleRate = 44100;
            int freq = Math.max(1, frequency);
            // Integer samples per cycle: 44100 / 10 = 4410, and 44100 / 1000 = 44, so at 1000 Hz
            // the played pitch is 44100 / 44 cycles per second.
            int minSamplesPerCycle = Math.max(1, sampleRate / frequency);
            // Taking freq cycles gives about one second of audio: 10 × 4410 = 44100 frames, and
            // 1000 × 44 = 44000 frames.
            int cycles = freq;
            int frames = cycles * minSamplesPerCycle;
            int minBuf = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // Each mono 16-bit frame takes two bytes.
            int bufferSize = frames * 2;
            // 以整周期为单位扩充，直到缓冲区不小于系统最小值
            while (bufferSize < minBuf) {
                frames += minSamplesPerCycle;
                bufferSize = frames * 2;
            }
            short[] pcm = new short[frames];
            for (int i = 0; i < pcm.length; i++) {
                // The phase restarts at every cycle boundary, so the buffer holds whole cycles and
                // the loop joins without a jump.
                double phase = 2 * Math.PI * ((i % minSamplesPerCycle) / (double) minSamplesPerCycle);
                double sample = waveSample(phase, currentWaveType);
                // waveSample returns values in [-1, 1]; scaling by 0.22 of Short.MAX_VALUE keeps
                // every sample in the short range.
                pcm[i] = (short) (sample * Short.MAX_VALUE * 0.22);
            }
            AudioAttributes attr = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            AudioFormat fmt = new AudioFormat.Builder()
                    .setSampleRate(sampleRate)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .build();
            // MODE_STATIC needs the whole buffer written before play; bufferSize matches frames ×
            // 2 bytes.
            audioTrack = new AudioTrack(attr, fmt, bufferSize, AudioTrack.MODE_STATIC, 0);
            audioTrack.write(pcm, 0, pcm.length);
            // A loop count of -1 repeats the buffer until stop.
            audioTrack.setLoopPoints(0, pcm.length - 1, -1);
            audioTrack.play();
        } catch (Exception e) {
            // On any failure, the partly built track is released and the screen stays silent.
            stopSound();
        }
    }

    // 0 正弦，1 方波，2 三角波，3 锯齿波
    private double waveSample(double omega, int waveType) {
        // The phase is normalized to [0, 1). Square is +1 in the first half of the cycle and -1 in
        // the second, and sawtooth rises linearly from -1 to 1. Unknown types fall back to sine.
        switch (waveType) {
            case 1: {
                double phase = omega / (2 * Math.PI);
                phase -= Math.floor(phase);
                return phase < 0.5 ? 1.0 : -1.0;
            }
            case 3: {
                double phase = omega / (2 * Math.PI);
                phase -= Math.floor(phase);
                return 2.0 * phase - 1.0;
            }
            case 2: {
                double phase = omega / (2 * Math.PI);
                phase -= Math.floor(phase);
                // Triangle goes -1 at 0, 0 at 0.25, 1 at 0.5, 0 at 0.75, then back toward -1.
                return phase < 0.5 ? (4.0 * phase - 1.0) : (3.0 - 4.0 * phase);
            }
            default:
                return Math.sin(omega);
        }
    }

    /**
     * Only a playing track is paused; it is kept, not released, and any error is ignored.
     */
    private void pauseSound() {
        if (audioTrack != null) {
            try {
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.pause();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Stop and release are tried separately so a failing stop still releases the track; clearing
     * the field makes later calls no-ops.
     */
    private void stopSound() {
        if (audioTrack != null) {
            try {
                audioTrack.stop();
            } catch (Exception ignored) {
            }
            try {
                audioTrack.release();
            } catch (Exception ignored) {
            }
            audioTrack = null;
        }
    }

    /**
     * The close button is looked up before show and gets its listener after it.
     */
    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this).setCustomerContent(R.layout.dialog_hz_visualizer_help);
        View btnClose = dialog.getContainerView().findViewById(R.id.btnClose);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        btnClose.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Stops the counter loop and pauses audio while the screen is not in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(countRunnable);
        pauseSound();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // VIP status may have changed while away, e.g. after the VIP dialog.
        refreshVipUi();
        if (playing) {
            // Counting restarts from zero on return, and the sound is rebuilt rather than resumed.
            countStartNanos = System.nanoTime();
            handler.post(countRunnable);
            if (soundOn) {
                restartSound();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the AudioTrack and stops the counter so neither outlives the screen.
        super.onDestroy();
        handler.removeCallbacks(countRunnable);
        stopSound();
    }

    private String formatMs(double ms) {
        // Intervals of 100 ms or more show no decimals, e.g. 4 Hz gives "250"; shorter ones show
        // at most one decimal, e.g. 12 Hz gives "83.3".
        if (ms >= 100) {
            return MessageFormat.format("{0,number,#}", ms);
        } else {
            return MessageFormat.format("{0,number,#.#}", ms);
        }
    }

    private int dp(int dp) {
        // Converts dp to pixels rounded to the nearest whole pixel, e.g. 14 dp at density 2.75 is
        // 38.5 + 0.5, which gives 39.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }
}
