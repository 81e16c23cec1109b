/*
 * Plays one of 14 synthesized sounds at a time, chosen by button index, with volume control, an
 * optional auto-stop timer and a VIP gate on some modes. startPlayback creates a streaming
 * AudioTrack and a background thread that fills a buffer from AnimalSoundGenerator, scales it by
 * the current volume and writes it to the track until stopFlag is set. The main thread and the
 * audio thread share playing, stopFlag, volume and audioTrack. stopPlayback must run before any
 * new playback and on destroy, since it stops and joins the thread, releases the track and cancels
 * the timer. The timer is a Runnable reposted every second on the main looper until playback ends
 * or time runs out.
 */
package com.zenviria.hzsound.ui.laboratory.animal;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.Locale;

/**
 * 动物疗愈声音院
 * <p>
 * 使用 AnimalSoundGenerator 程序化合成14种动物治愈声音，
 * 部分为 VIP 专属。支持单曲播放、定时停止、音量调节。
 */
public class AnimalHealingActivity extends BaseActivity {

    /**
     * Sample rate used to build the AudioTrack format for the generated mono 16-bit samples.
     */
    private static final int SAMPLE_RATE = 44100;
    /**
     * Number of samples generated per loop pass; as a byte count it is also the smallest track
     * buffer requested, which holds 2048 16-bit samples.
     */
    private static final int BUFFER_SIZE = 4096;

    /**
     * The position of each id is the mode index passed to togglePlay, isVipOnly and generate, so
     * reordering the ids changes which sound each button plays.
     */
    private static final int[] PLAY_BUTTON_IDS = {
            R.id.btn_play_stream, R.id.btn_play_earth, R.id.btn_play_leaves,
            R.id.btn_play_bird, R.id.btn_play_heartbeat, R.id.btn_play_purr,
            R.id.btn_play_warmth,
            R.id.btn_play_crickets, R.id.btn_play_ocean, R.id.btn_play_thunder,
            R.id.btn_play_bowl, R.id.btn_play_whitenoise,
            R.id.btn_play_whale, R.id.btn_play_drone
    };

    /**
     * Same order as chipTimers[0..3]; 0 means no auto-stop.
     */
    private static final int[] TIMER_PRESETS = {15, 30, 60, 0};

    private final ImageButton[] btnPlay = new ImageButton[14];
    private TextView tvStatus, tvTimerRemaining;
    private SeekBar seekBarVolume;
    /**
     * Four preset chips in TIMER_PRESETS order, plus the custom chip at index 4.
     */
    private final TextView[] chipTimers = new TextView[5];

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AudioTrack audioTrack;
    /**
     * Also read by the timer Runnable, which stops reposting once this is false.
     */
    private final boolean[] playing = {false};
    /**
     * Checked by the audio loop on every pass; setting it is what ends the thread.
     */
    private final boolean[] stopFlag = {false};
    /**
     * -1 means nothing is playing; updatePlayButtons highlights the button whose index equals
     * this.
     */
    private int currentMode = -1;
    /**
     * Range 0 to 1, written by the seek bar on the main thread and read once per buffer by the
     * audio thread.
     */
    private float volume = 0.5f;
    /**
     * Kept across playbacks, so a timer chosen while stopped starts with the next playback.
     */
    private int timerMinutes = 0;
    private long timerStartTime = 0;
    private Runnable timerRunnable;

    private final AnimalSoundGenerator soundGen = new AnimalSoundGenerator();
    private Thread audioThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animal_healing);
        needToolbar(getString(R.string.animal_healing_title));
        initViews();
        initListeners();
    }

    private void initViews() {
        tvStatus = findViewById(R.id.tv_status);
        tvTimerRemaining = findViewById(R.id.tv_timer_remaining);
        seekBarVolume = findViewById(R.id.seekbar_volume);

        // Play buttons + VIP tint
        for (int i = 0; i < 14; i++) {
            btnPlay[i] = findViewById(PLAY_BUTTON_IDS[i]);
            if (AnimalSoundGenerator.isVipOnly(i)) {
                View parent = (View) btnPlay[i].getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) parent;
                    for (int j = 0; j < group.getChildCount(); j++) {
                        View child = group.getChildAt(j);
                        if (child instanceof ViewGroup) {
                            ViewGroup inner = (ViewGroup) child;
                            if (inner.getChildCount() > 0
                                    && inner.getChildAt(0) instanceof TextView) {
                                ((TextView) inner.getChildAt(0))
                                        .setTextColor(0xFFFFC107);
                            }
                        }
                    }
                }
            }
        }

        // Timer chips
        chipTimers[0] = findViewById(R.id.chip_timer_15);
        chipTimers[1] = findViewById(R.id.chip_timer_30);
        chipTimers[2] = findViewById(R.id.chip_timer_60);
        chipTimers[3] = findViewById(R.id.chip_timer_none);
        chipTimers[4] = findViewById(R.id.chip_timer_custom);
    }

    private void initListeners() {
        for (int i = 0; i < 14; i++) {
            final int mode = i;
            btnPlay[i].setOnClickListener(v -> togglePlay(mode));
        }

        seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 50 gives a volume of 0.5, which the next generated buffer
                // picks up.
                volume = progress / 100f;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        chipTimers[0].setOnClickListener(v -> selectTimer(15));
        chipTimers[1].setOnClickListener(v -> selectTimer(30));
        chipTimers[2].setOnClickListener(v -> selectTimer(60));
        chipTimers[3].setOnClickListener(v -> selectTimer(0));
        chipTimers[4].setOnClickListener(v -> showCustomTimerDialog());

        findViewById(R.id.iv_help).setOnClickListener(v -> showHelpDialog());
    }

    // ==================== 播放控制 ====================

    private void togglePlay(int mode) {
        // Non-VIP users get a dialog for VIP-only modes, and the playback state does not change.
        if (AnimalSoundGenerator.isVipOnly(mode)) {
            if (!UserManager.getInstance().isVip()) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
        }

        // Tapping the playing mode stops it; tapping any other mode switches to it, because
        // startPlayback stops the current one first.
        if (playing[0] && currentMode == mode) {
            stopPlayback();
        } else {
            startPlayback(mode);
        }
    }

    private void startPlayback(int mode) {
        // Stops any current thread and track first, so only one of each exists; stopPlayback also
        // resets currentMode and the timer, so the new state has to be set after it.
        stopPlayback();

        currentMode = mode;
        playing[0] = true;
        stopFlag[0] = false;
        updatePlayButtons();
        tvStatus.setText(R.string.animal_healing_playing);

        // Initialize AudioTrack
        int minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

        // The buffer size is in bytes: the larger of the platform minimum and BUFFER_SIZE.
        audioTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setSampleRate(SAMPLE_RATE)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build())
                .setBufferSizeInBytes(Math.max(minBufferSize, BUFFER_SIZE))
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();
        audioTrack.play();

        // Generate audio thread
        audioThread = new Thread(() -> {
            short[] buffer = new short[BUFFER_SIZE];
            long sampleCounter = 0;
            while (!stopFlag[0]) {
                // Generate raw samples
                soundGen.generate(buffer, mode, sampleCounter);
                sampleCounter += BUFFER_SIZE;

                // Apply volume
                float vol = volume;
                for (int i = 0; i < BUFFER_SIZE; i++) {
                    buffer[i] = (short) (buffer[i] * vol);
                }

                // Write to AudioTrack
                AudioTrack track = audioTrack;
                if (track != null && !stopFlag[0]) {
                    track.write(buffer, 0, buffer.length);
                }
            }
        }, "AnimalHealing-Audio");
        audioThread.setPriority(Thread.MAX_PRIORITY);
        audioThread.start();

        // Timer
        if (timerMinutes > 0) {
            startTimer();
        }
    }

    /**
     * Order matters: set the flags so the loop exits, stop the track, wait up to 500 ms for the
     * thread, then release the track. Every step is null-guarded, so it can be called when nothing
     * is playing, as startPlayback and onDestroy do.
     */
    private void stopPlayback() {
        stopFlag[0] = true;
        playing[0] = false;

        if (audioTrack != null) {
            try {
                audioTrack.stop();
            } catch (Exception e) {
                // ignore
            }
        }

        if (audioThread != null) {
            try {
                audioThread.join(500);
            } catch (InterruptedException e) {
                // ignore
            }
            audioThread = null;
        }

        if (audioTrack != null) {
            try {
                audioTrack.release();
            } catch (Exception e) {
                // ignore
            }
            audioTrack = null;
        }

        cancelTimer();
        currentMode = -1;
        updatePlayButtons();
        tvStatus.setText(R.string.animal_healing_stopped);
    }

    private void updatePlayButtons() {
        for (int i = 0; i < 14; i++) {
            if (btnPlay[i] != null) {
                btnPlay[i].setImageResource(
                        currentMode == i ? R.drawable.ic_meditation_pause : R.drawable.ic_meditation_play);
                // The playing button is fully opaque with a pause icon; all others are shown at
                // half opacity with a play icon.
                btnPlay[i].setAlpha(currentMode == i ? 1.0f : 0.5f);
            }
        }
    }

    private void startTimer() {
        timerStartTime = System.currentTimeMillis();
        // Example: 15 minutes gives 900000 ms; after 61 s, 839000 ms remain, which shows as 13:59.
        long totalMillis = timerMinutes * 60 * 1000L;
        tvTimerRemaining.setVisibility(View.VISIBLE);

        timerRunnable = new Runnable() {
            @Override
            public void run() {
                // If playback already stopped, the Runnable returns without reposting, which ends
                // the chain.
                if (!playing[0]) return;
                long elapsed = System.currentTimeMillis() - timerStartTime;
                long remaining = totalMillis - elapsed;
                if (remaining <= 0) {
                    // stopPlayback calls cancelTimer, which removes this Runnable and hides the
                    // countdown label.
                    stopPlayback();
                } else {
                    long m = remaining / 60000;
                    long s = (remaining % 60000) / 1000;
                    tvTimerRemaining.setText(String.format(Locale.getDefault(), "剩余 %d:%02d", m, s));
                    mainHandler.postDelayed(this, 1000);
                }
            }
        };
        mainHandler.postDelayed(timerRunnable, 1000);
    }

    private void cancelTimer() {
        if (timerRunnable != null) {
            mainHandler.removeCallbacks(timerRunnable);
            timerRunnable = null;
        }
        // Hides the countdown even when no timer was running.
        tvTimerRemaining.setVisibility(View.GONE);
    }

    // ==================== 定时器 ====================

    private void selectTimer(int minutes) {
        // Restarts the countdown from the full duration if audio is playing; choosing 0 only
        // cancels it.
        timerMinutes = minutes;
        cancelTimer();
        if (playing[0] && minutes > 0) {
            startTimer();
        }
        for (int i = 0; i < TIMER_PRESETS.length; i++) {
            boolean selected = minutes == TIMER_PRESETS[i];
            applyChipStyle(chipTimers[i], selected);
        }
        // Any value that is not a preset, such as 45, selects the custom chip and writes the
        // minutes on it.
        boolean isCustom = minutes != 0 && minutes != 15 && minutes != 30 && minutes != 60;
        applyChipStyle(chipTimers[4], isCustom);
        chipTimers[4].setText(isCustom && minutes > 0
                ? getString(R.string.animal_healing_timer_format, minutes)
                : getString(R.string.animal_healing_timer_custom));
    }

    private void applyChipStyle(TextView chip, boolean selected) {
        chip.setBackground(getDrawable(
                selected ? R.drawable.bg_animal_timer_chip_selected : R.drawable.bg_animal_timer_chip));
        // Selected chips have white text; unselected chips have green text.
        chip.setTextColor(selected ? 0xFFFFFFFF : 0xFF43A047);
    }

    private void showCustomTimerDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_custom_timer_new);
        dialog.setCanCancelOutside(true);

        EditText etInput = dialog.findViewById(R.id.et_timer_input);
        dialog.setViewOnClickListener(R.id.btn_cancel, v -> dialog.dismiss());
        // Accepts only whole numbers from 1 to 480; empty or non-numeric input makes parseInt
        // throw, and any rejected value shows a hint toast while the dialog stays open.
        dialog.setViewOnClickListener(R.id.btn_confirm, v -> {
            String text = etInput.getText().toString().trim();
            try {
                int minutes = Integer.parseInt(text);
                if (minutes >= 1 && minutes <= 480) {
                    selectTimer(minutes);
                    dialog.dismiss();
                    return;
                }
            } catch (NumberFormatException ignored) {
            }
            Toast.makeText(this, R.string.animal_healing_timer_custom_hint, Toast.LENGTH_SHORT).show();
        });
        dialog.show();
    }

    // ==================== 帮助 ====================

    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_animal_healing_help);
        dialog.setCanCancelOutside(true);
        dialog.setViewOnClickListener(R.id.btnClose, v -> dialog.dismiss());
        dialog.show();
    }

    // ==================== 生命周期 ====================

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the audio thread and releases the track, so neither outlives the activity.
        stopPlayback();
    }
}
