/*
 * Runs a live instrument tuner on screen. A background thread reads 16-bit mono microphone audio
 * at 44.1 kHz in blocks of 4096 samples and drops quiet blocks by their RMS level. For the other
 * blocks it asks TunerEngine for a pitch and turns that pitch into a note and a cents offset
 * through NoteHelper. It waits until the same note is seen on three frames in a row, then posts
 * the reading to the main thread for updateUI. Buttons built at runtime pick an instrument and,
 * optionally, a string, which decides whether cents are measured against that string's note or
 * against the nearest note. Capture starts from onResume once the microphone permission is held
 * and stops in onPause and onDestroy through the volatile isRunning flag.
 */
package com.zenviria.hzsound.ui.laboratory.tuner;

import android.Manifest;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 调音器 Activity
 * <p>
 * 支持：实时麦克风 YIN 检测音高、可调 A4 基准、
 * 多乐器预设、弦选择器、
 * 实时音高历史、音分表、VIP 限制。
 */
public class TunerActivity extends BaseUIActivity {

    /**
     * Request code passed to EasyPermissions, so onRequestPermissionsResult can tell the answer to
     * this screen's microphone request from any other.
     */
    private static final int PERMISSION_CODE = 3001;

    // ============================================================
    // Audio config
    // ============================================================
    private static final int SAMPLE_RATE = 44100;

    // Minimum RMS amplitude to process a buffer (noise floor gate)
    private static final float SILENCE_RMS = 100f;

    /**
     * Samples per read and per pitch analysis. TunerEngine compares the first half against lags up
     * to 2047, so the lowest pitch it can report is about 44100 / 2047 ≈ 21.5 Hz.
     */
    private static final int BUFFER_SIZE = 4096;

    // ============================================================
    // UI
    // ============================================================
    private TextView tvNoteName;
    private TextView tvStdFreq;
    private TextView tvActualFreq;
    private TextView tvCents;
    private TextView tvA4Value;
    private TextView tvMicStatus;
    private TunerMeterView meterView;
    private PitchHistoryView pitchHistoryView;
    private LinearLayout llInstruments;
    private LinearLayout llStrings;
    private SeekBar seekBarA4;
    private TextView btnA4_432;
    private TextView btnA4_440;
    private TextView btnA4_442;
    private TextView btnA4_444;

    // Instrument buttons
    private TextView[] instrumentViews;

    // String buttons (recreated when instrument changes)
    private TextView[] stringViews;

    // ============================================================
    // Audio / engine
    // ============================================================
    private final TunerEngine engine = new TunerEngine();
    /**
     * Holds the A4 reference used for every note conversion. The A4 controls write it on the main
     * thread and the capture loop reads it on recordThread.
     */
    private final NoteHelper noteHelper = new NoteHelper();
    private AudioRecord audioRecord;
    private Thread recordThread;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so that the false written by stopTuning, or by the capture thread itself on
     * failure, is seen by the other thread. It ends the read loop and lets startTuning run again.
     */
    private volatile boolean isRunning = false;

    // Smoothing state (accessed only from recordThread)
    private String lastNote = "";
    /**
     * Counts the repeats of lastNote after its first frame. A note is shown once this reaches
     * STABLE_FRAMES, so frames A, A, A give counts 0, 1, 2 and only the third frame is posted.
     */
    private int stableCount = 0;
    private static final int STABLE_FRAMES = 2;

    // UI update throttling
    private static final long UI_UPDATE_INTERVAL_MS = 50;

    /**
     * Time of the last posted UI update, in wall-clock milliseconds. Only the capture thread reads
     * or writes it.
     */
    private long lastUIUpdateTime = 0;

    // Selected state
    private int selectedInstrumentIndex = -1;
    /**
     * -1 means no string is chosen, and the capture loop then measures against the nearest note.
     * Indexes match InstrumentPreset.values() and the preset's noteNames, and the capture thread
     * reads both fields on every frame.
     */
    private int selectedStringIndex = -1;

    // In-tune vibration feedback
    private Vibrator vibrator;
    /**
     * Main-thread copy of the previous in-tune state, so updateUI vibrates only on the change from
     * out of tune to in tune, not on every in-tune frame.
     */
    private boolean lastInTune = false;

    // Silence-state flag to avoid repeated posts
    private volatile boolean silencePosted = false;

    /**
     * Set when the microphone request is answered with a denial, so onResume does not ask again.
     */
    private boolean audioPermissionDenied = false;

    // ============================================================
    // Colors
    // ============================================================
    private static final int COLOR_GREEN = 0xFF43A047;

    /**
     * Colour for flat readings, that is cents below -10, in updateUI.
     */
    private static final int COLOR_BLUE = 0xFF1E88E5;

    /**
     * Colour for sharp readings above +10 cents and for microphone failure messages.
     */
    private static final int COLOR_RED = 0xFFE53935;

    /**
     * Text colour of the selected string button, drawn on the green background.
     */
    private static final int COLOR_LIGHT = 0xFFF0F7F4;

    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }

    // ============================================================
    // Lifecycle
    // ============================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuner);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        // May be null. updateUI checks for that before it vibrates.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Must run before the button builders and the A4 setup, because they use llInstruments and
        // seekBarA4.
        initViews();

        buildInstrumentButtons();
        setupA4Controls();

        // Select the last instrument by default
        selectInstrument(InstrumentPreset.values().length - 1);

        // Help button
        ImageView ivHelp = findViewById(R.id.iv_help);
        if (ivHelp != null) {
            ivHelp.setOnClickListener(v -> showHelpDialog());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without the permission this only requests it, unless the user has already denied it.
        // Tuning then starts from onRequestPermissionsResult.
        if (checkAudioPermission()) {
            startTuning();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here releases the microphone whenever the screen leaves the foreground.
        // onResume starts a new capture thread.
        stopTuning();
    }

    // ============================================================
    // Init
    // ============================================================

    private void initViews() {
        // tvMicStatus is the only one of these views that later code null-checks. The other fields
        // are used directly.
        tvNoteName = findViewById(R.id.tvNoteName);
        tvStdFreq = findViewById(R.id.tvStdFreq);
        tvActualFreq = findViewById(R.id.tvActualFreq);
        tvCents = findViewById(R.id.tvCents);
        tvA4Value = findViewById(R.id.tvA4Value);
        tvMicStatus = findViewById(R.id.tvMicStatus);
        meterView = findViewById(R.id.meterView);
        pitchHistoryView = findViewById(R.id.pitchHistoryView);
        llInstruments = findViewById(R.id.llInstruments);
        llStrings = findViewById(R.id.llStrings);
        seekBarA4 = findViewById(R.id.seekBarA4);
        btnA4_432 = findViewById(R.id.btnA4_432);
        btnA4_440 = findViewById(R.id.btnA4_440);
        btnA4_442 = findViewById(R.id.btnA4_442);
        btnA4_444 = findViewById(R.id.btnA4_444);
    }

    // ============================================================
    // Instrument buttons
    // ============================================================

    private void buildInstrumentButtons() {
        // Builds one button per preset in enum order, so instrumentViews[i] belongs to
        // values()[i]. selectInstrument and the capture loop rely on that index mapping.
        InstrumentPreset[] presets = InstrumentPreset.values();
        instrumentViews = new TextView[presets.length];

        for (int i = 0; i < presets.length; i++) {
            final int index = i;
            final InstrumentPreset preset = presets[i];
            TextView tv = new TextView(this);
            tv.setText(preset.emoji + "\n" + preset.name);
            tv.setTextColor(getResources().getColor(R.color.tuner_text_secondary));
            tv.setTextSize(12);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(getResources().getColor(R.color.tuner_card_bg));
            int padH = dp(16);
            int padV = dp(10);
            tv.setPadding(padH, padV, padH, padV);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, dp(6), 0);
            tv.setLayoutParams(lp);

            // Non-VIP users may pick only the presets whose name equals the localized guitar or
            // auto string. Any other tap shows the VIP dialog and leaves the current selection
            // unchanged.
            tv.setOnClickListener(v -> {
                // VIP 检查：非 VIP 仅可使用吉他和自动模式
                if (!UserManager.getInstance().isVip()
                        && !getString(R.string.tuner_instrument_guitar).equals(preset.name)
                        && !getString(R.string.tuner_instrument_auto).equals(preset.name)) {
                    DialogUtils.showVipOnlyDialog(TunerActivity.this);
                    return;
                }
                selectInstrument(index);
                //播放动画效果
                v.animate().scaleX(1.05f).scaleY(1.05f).setDuration(100).withEndAction(() -> {
                    // Second half of the tap pulse: the view grows to 1.05 over 100 ms, then
                    // returns to 1.0 over another 100 ms.
                    v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                }).start();
            });

            instrumentViews[i] = tv;
            llInstruments.addView(tv);
        }
    }

    /**
     * Clears the string choice to -1, so the capture loop falls back to the nearest note until a
     * string of the new instrument is picked. index must be valid for InstrumentPreset.values().
     */
    private void selectInstrument(int index) {
        selectedInstrumentIndex = index;
        selectedStringIndex = -1; // reset string selection

        InstrumentPreset[] presets = InstrumentPreset.values();

        // Update instrument button highlight
        for (int i = 0; i < instrumentViews.length; i++) {
            if (i == index) {
                instrumentViews[i].setTextColor(getResources().getColor(R.color.tuner_green));
                // Selected button gets a translucent green background (alpha 0x22). The other
                // buttons are set back to the card colour.
                instrumentViews[i].setBackgroundColor(0x2243A047);
            } else {
                instrumentViews[i].setTextColor(getResources().getColor(R.color.tuner_text_secondary));
                instrumentViews[i].setBackgroundColor(getResources().getColor(R.color.tuner_card_bg));
            }
        }

        // Rebuild string buttons
        buildStringButtons(presets[index]);
    }

    // ============================================================
    // String selector
    // ============================================================

    private void buildStringButtons(InstrumentPreset preset) {
        // Clears the previous instrument's buttons, so the row only ever holds the current
        // preset's strings.
        llStrings.removeAllViews();

        if (preset.noteNames.length == 0) {
            // No strings — hide string selector
            llStrings.setVisibility(View.GONE);
            stringViews = null;
            return;
        }

        llStrings.setVisibility(View.VISIBLE);
        // stringViews[i] belongs to noteNames[i]. Both the manual and the automatic highlight
        // loops depend on that mapping.
        stringViews = new TextView[preset.noteNames.length];

        for (int i = 0; i < preset.noteNames.length; i++) {
            final int stringIndex = i;
            TextView tv = new TextView(this);
            tv.setText(preset.noteNames[i]);
            tv.setTextColor(getResources().getColor(R.color.tuner_text_secondary));
            tv.setTextSize(14);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(getResources().getColor(R.color.tuner_meter_bg));
            int padH = dp(14);
            int padV = dp(8);
            tv.setPadding(padH, padV, padH, padV);
            tv.setTypeface(Typeface.DEFAULT_BOLD);

            // Zero width with weight 1 shares the row equally among all string buttons.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            lp.setMargins(dp(3), 0, dp(3), 0);
            tv.setLayoutParams(lp);

            tv.setOnClickListener(v -> {
                // VIP 检查：非 VIP 仅可选择吉他 E2 弦
                if (!UserManager.getInstance().isVip() && (!getString(R.string.tuner_instrument_guitar).equals(preset.name) || !"E2".equals(preset.noteNames[stringIndex]))) {
                    DialogUtils.showVipOnlyDialog(this);
                    return;
                }
                selectString(stringIndex);
            });

            stringViews[i] = tv;
            llStrings.addView(tv);
        }
    }

    /**
     * Tapping the selected string again clears the choice. For example, with string 2 selected,
     * tapping 2 gives -1, and tapping 1 gives 1.
     */
    private void selectString(int index) {
        // Toggle: if already selected, deselect
        if (selectedStringIndex == index) {
            selectedStringIndex = -1;
        } else {
            selectedStringIndex = index;
        }

        // The index is updated before this check, so it changes even when the current preset has
        // no string buttons.
        if (stringViews == null) return;

        for (int i = 0; i < stringViews.length; i++) {
            // When the index is -1, no button matches and every button is drawn unselected.
            if (i == selectedStringIndex) {
                stringViews[i].setTextColor(COLOR_LIGHT);
                stringViews[i].setBackgroundColor(getResources().getColor(R.color.tuner_green));
            } else {
                stringViews[i].setTextColor(getResources().getColor(R.color.tuner_text_secondary));
                stringViews[i].setBackgroundColor(getResources().getColor(R.color.tuner_meter_bg));
            }
        }
    }

    // ============================================================
    // A4 controls
    // ============================================================

    private void setupA4Controls() {
        seekBarA4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps to Hz with an offset of 430, so progress 10 gives 440 Hz.
                float a4 = 430f + progress;
                noteHelper.setA4Frequency(a4);
                // The label shows a whole number of Hz. Progress is an int, so the cast loses
                // nothing.
                tvA4Value.setText(String.format(getString(R.string.tuner_a4_value_format), (int) a4));
                updateA4Highlights(a4);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        btnA4_432.setOnClickListener(v -> setA4(432));
        btnA4_440.setOnClickListener(v -> setA4(440));
        btnA4_442.setOnClickListener(v -> setA4(442));
        btnA4_444.setOnClickListener(v -> setA4(444));
    }

    private void setA4(int hz) {
        // SeekBar does not call the change listener when progress is already at that value. The
        // helper, label and highlights are therefore also set here directly.
        seekBarA4.setProgress(hz - 430);
        noteHelper.setA4Frequency(hz);
        tvA4Value.setText(getString(R.string.tuner_a4_value_format, hz));
        updateA4Highlights(hz);
    }

    private void updateA4Highlights(float currentA4) {
        TextView[] labels = {btnA4_432, btnA4_440, btnA4_442, btnA4_444};
        int[] values = {432, 440, 442, 444};
        for (int i = 0; i < labels.length; i++) {
            // The 0.5 Hz window matches only the exact preset value for the integer A4 values used
            // here. For example, 441 highlights none of the four buttons.
            boolean active = Math.abs(currentA4 - values[i]) < 0.5f;
            labels[i].setTextColor(active
                    ? getResources().getColor(R.color.tuner_green)
                    : getResources().getColor(R.color.tuner_text_secondary));
        }
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted. Otherwise it starts a request,
     * unless an earlier answer was a denial, and returns false.
     */
    private boolean checkAudioPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            return true;
        }
        if (audioPermissionDenied) return false;
        EasyPermissions.requestPermissions(this,
                getString(R.string.tuner_permission_rationale),
                PERMISSION_CODE,
                Manifest.permission.RECORD_AUDIO);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The result is also forwarded to EasyPermissions, which dispatches it to any callbacks
        // the activity implements.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this);
        // Permission is checked again rather than read from grantResults, so a grant starts
        // capture at once.
        if (requestCode == PERMISSION_CODE
                && EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            startTuning();
        } else if (requestCode == PERMISSION_CODE) {
            // An instance field that is not saved, so onResume stops asking only for the life of
            // this activity object.
            audioPermissionDenied = true;
        }
    }

    // ============================================================
    // Audio capture & processing
    // ============================================================

    private void startTuning() {
        // Guard against a second capture thread when onResume runs while the previous one is still
        // marked running.
        if (isRunning) return;
        isRunning = true;

        // Update mic status indicator
        mainHandler.post(() -> {
            if (tvMicStatus != null) {
                tvMicStatus.setText(R.string.tuner_mic_listening);
                tvMicStatus.setTextColor(COLOR_GREEN);
            }
        });

        recordThread = new Thread(() -> {
            // The result is in bytes and is negative on error. Taking the max with 4096 × 2 = 8192
            // bytes, exactly one 4096-sample read, gives a usable size in both cases.
            int minBufSize = AudioRecord.getMinBufferSize(
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);

            // Ensure buffer is large enough for our processing needs
            int effectiveBufSize = Math.max(minBufSize, BUFFER_SIZE * 2);

            try {
                // Try VOICE_RECOGNITION first, fall back to MIC if it fails to initialize
                audioRecord = new AudioRecord(
                        MediaRecorder.AudioSource.VOICE_RECOGNITION,
                        SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        effectiveBufSize);

                // An AudioRecord that could not be set up reports STATE_UNINITIALIZED rather than
                // throwing. It is released, and the plain MIC source is tried instead.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    audioRecord.release();
                    audioRecord = new AudioRecord(
                            MediaRecorder.AudioSource.MIC,
                            SAMPLE_RATE,
                            AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT,
                            effectiveBufSize);
                }

                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    // Cleared before returning, so a later onResume can try to open the microphone
                    // again.
                    isRunning = false;
                    mainHandler.post(() -> {
                        if (tvMicStatus != null) {
                            tvMicStatus.setText(R.string.tuner_mic_init_failed);
                            tvMicStatus.setTextColor(COLOR_RED);
                        }
                    });
                    return;
                }

                audioRecord.startRecording();
                short[] buffer = new short[BUFFER_SIZE];

                while (isRunning) {
                    int read = audioRecord.read(buffer, 0, BUFFER_SIZE);
                    // Zero or a negative error code from read skips this frame without stopping
                    // the loop.
                    if (read <= 0) continue;

                    // Silence gate: RMS amplitude check
                    float rms = TunerEngine.calcRMS(buffer);
                    // Example: a block with RMS 80 is treated as silence. Nothing is analysed, and
                    // the meter reset is posted only on the first silent block of a run.
                    if (rms < SILENCE_RMS) {
                        // Only post UI update once when entering silence state
                        if (!silencePosted) {
                            silencePosted = true;
                            mainHandler.post(() -> {
                                meterView.resetToCenter();
                                tvNoteName.setTextColor(
                                        getResources().getColor(R.color.tuner_text_secondary));
                                if (tvMicStatus != null) {
                                    tvMicStatus.setText(R.string.tuner_mic_waiting_signal);
                                    tvMicStatus.setTextColor(
                                            getResources().getColor(R.color.tuner_text_secondary));
                                }
                            });
                        }
                        // Reset stable state so a new note is accepted immediately
                        stableCount = 0;
                        // Clearing the last note means the first note after silence starts its
                        // count from 0, and stale readings from before the silence cannot carry
                        // over.
                        lastNote = "";
                        continue;
                    }
                    // Signal present — reset silence flag
                    silencePosted = false;

                    float freq = engine.detectPitch(buffer);
                    // detectPitch returns -1 when it finds no period, and this range check drops
                    // that value together with implausible pitches.
                    if (freq < 20.0f || freq > 5000.0f) continue; // ignore out-of-range pitch

                    // --- Determine target note (selected string or nearest) ---
                    String note;
                    float stdFreq;
                    float cents;

                    // The main thread may change the selection at any time. Reading it once keeps
                    // the bounds check and the lookup on the same value.
                    final int stringIndex = selectedStringIndex;
                    if (stringIndex >= 0 && selectedInstrumentIndex >= 0) {
                        // String is selected — compute cents vs. that specific note
                        InstrumentPreset preset =
                                InstrumentPreset.values()[selectedInstrumentIndex];
                        // A preset index paired with a string index from another instrument could
                        // overrun noteNames. In that case the nearest note is used instead.
                        if (stringIndex < preset.noteNames.length) {
                            note = preset.noteNames[stringIndex];
                            stdFreq = noteHelper.parseNoteToFrequency(note);
                            float targetMidi = noteHelper.frequencyToMidi(stdFreq);
                            float actualMidi = noteHelper.frequencyToMidi(freq);
                            // The MIDI difference is multiplied by 100. For example, a difference
                            // of -0.25 gives -25 cents against the chosen string.
                            cents = (actualMidi - targetMidi) * 100f;
                        } else {
                            note = noteHelper.getNearestNoteName(freq);
                            cents = noteHelper.getCents(freq);
                            stdFreq = noteHelper.getNearestNoteFrequency(freq);
                        }
                    } else {
                        // Automatic — find nearest note
                        note = noteHelper.getNearestNoteName(freq);
                        cents = noteHelper.getCents(freq);
                        stdFreq = noteHelper.getNearestNoteFrequency(freq);
                    }

                    // --- Stable-detection to suppress jitter ---
                    final String stableNote;
                    final float stableStdFreq;
                    final float stableFreq;
                    final float stableCents;

                    // A different note restarts the count at 0 and becomes the new candidate.
                    if (note.equals(lastNote)) {
                        stableCount++;
                    } else {
                        lastNote = note;
                        stableCount = 0;
                    }

                    if (stableCount >= STABLE_FRAMES) {
                        stableNote = note;
                        stableStdFreq = stdFreq;
                        stableFreq = freq;
                        stableCents = cents;

                        // --- Throttle UI updates to avoid jitter ---
                        long now = System.currentTimeMillis();
                        // Posts at most one update per 50 ms. One full read of 4096 samples covers
                        // about 93 ms of audio, so this mostly matters when reads return early.
                        if (now - lastUIUpdateTime >= UI_UPDATE_INTERVAL_MS) {
                            lastUIUpdateTime = now;
                            mainHandler.post(() ->
                                    updateUI(stableNote, stableCents, stableFreq, stableStdFreq));
                        }
                    }
                }

                // Reached only after isRunning becomes false. The finally block then releases the
                // recorder.
                audioRecord.stop();

            } catch (Exception e) {
                // On any exception, the message is shown in red through the main thread, and the
                // finally block still releases the recorder and clears isRunning.
                e.printStackTrace();
                mainHandler.post(() -> {
                    if (tvMicStatus != null) {
                        tvMicStatus.setText(getString(R.string.tuner_mic_error_prefix) + e.getMessage());
                        tvMicStatus.setTextColor(COLOR_RED);
                    }
                });
            } finally {
                // The recorder is released on every exit path and the field is set to null, so
                // each start builds a fresh AudioRecord.
                if (audioRecord != null) {
                    try {
                        audioRecord.release();
                    } catch (Exception ignored) {
                    }
                    audioRecord = null;
                }
                // Clearing the flag here also covers exits through an exception, so startTuning
                // can run again.
                isRunning = false;
            }
        });
        // Runs the audio loop at the highest thread priority.
        recordThread.setPriority(Thread.MAX_PRIORITY);
        recordThread.start();
    }

    private void stopTuning() {
        // The loop checks this flag before each read. A read already in progress still finishes
        // first.
        isRunning = false;

        if (recordThread != null) {
            try {
                // Waits at most 500 ms. After that the reference is dropped whether or not the
                // thread has ended.
                recordThread.join(500);
            } catch (InterruptedException ignored) {
            }
            recordThread = null;
        }

        // Reset mic status
        if (tvMicStatus != null) {
            tvMicStatus.setText(R.string.tuner_mic_paused);
            tvMicStatus.setTextColor(getResources().getColor(R.color.tuner_text_secondary));
        }
    }

    // ============================================================
    // UI update (main thread)
    // ============================================================

    private void updateUI(String note, float cents, float freq, float stdFreq) {
        // Note name
        tvNoteName.setText(note);

        // Frequency
        tvActualFreq.setText(String.format(getString(R.string.tuner_actual_freq_format), freq));
        tvStdFreq.setText(String.format(getString(R.string.tuner_std_freq_format), stdFreq));

        // Cents
        String centsStr = (cents >= 0 ? "+" : "") + String.format("%.0f", cents) + " cents";
        tvCents.setText(centsStr);

        // Colour based on deviation
        int color;
        // Within ±10 cents shows green, below that blue (flat), above red (sharp). For example,
        // -15 is blue and +12 is red.
        if (Math.abs(cents) <= 10) {
            color = COLOR_GREEN;
        } else if (cents < 0) {
            color = COLOR_BLUE;
        } else {
            color = COLOR_RED;
        }
        tvCents.setTextColor(color);
        tvNoteName.setTextColor(color);

        // Mic status → detected
        if (tvMicStatus != null) {
            tvMicStatus.setText(R.string.tuner_mic_detecting);
            tvMicStatus.setTextColor(COLOR_GREEN);
        }

        // Meter
        meterView.setCents(cents);

        // Pitch history
        pitchHistoryView.addPoint(cents);

        // Vibration feedback when in-tune (only on state transition)
        boolean nowInTune = noteHelper.isInTune(cents, 5f);
        if (nowInTune && !lastInTune && vibrator != null) {
            try {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            } catch (Exception ignored) {
            }
        }
        lastInTune = nowInTune;

        // Highlight matching string button
        if (stringViews != null && selectedStringIndex < 0) {
            // No string selected — highlight whichever string matches
            InstrumentPreset[] presets = InstrumentPreset.values();
            if (selectedInstrumentIndex >= 0 && selectedInstrumentIndex < presets.length) {
                InstrumentPreset preset = presets[selectedInstrumentIndex];
                // Bounded by both arrays, so a mismatch between the current buttons and the preset
                // cannot overrun either one.
                for (int i = 0; i < stringViews.length && i < preset.noteNames.length; i++) {
                    if (preset.noteNames[i].equals(note)) {
                        stringViews[i].setBackgroundColor(0x4443A047);
                    } else {
                        stringViews[i].setBackgroundColor(
                                getResources().getColor(R.color.tuner_meter_bg));
                    }
                }
            }
        }
    }

    // ============================================================
    // Help dialog
    // ============================================================

    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_tuner_help);

        // Set help content height to 45% of the screen height
        View scrollView = dialog.getContainerView().findViewById(R.id.svHelpContent);
        if (scrollView != null) {
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            // Example: a 2000 px tall screen gives a 900 px help area.
            int dialogHeight = (int) (screenHeight * 0.45);
            ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
            // Changes the params object in place before show(), so the new height applies at the
            // first layout.
            lp.height = dialogHeight;
        }

        View btnClose = dialog.getContainerView().findViewById(R.id.btnHelpClose);
        if (btnClose != null) {
            btnClose.setOnClickListener(v -> dialog.dismiss());
        }

        dialog.show();
    }

    // ============================================================
    // Utility
    // ============================================================

    private int dp(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density
        // 2.75 is 8.25 + 0.5, which truncates to 8.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDestroy() {
        // Stops capture again, then drops every posted UI update, so none runs against views of a
        // destroyed activity.
        stopTuning();
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
