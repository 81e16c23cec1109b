/*
 * Runs a guitar tuner that reads the microphone on a background HandlerThread, estimates the pitch
 * of each 2048-sample buffer, and compares it in cents against one string of the selected
 * six-string tuning scheme, built from the chosen A4 reference. onResume starts recording and
 * onPause stops it. recordLoop posts results to uiHandler, and on the main thread processFrequency
 * updates the dial, the labels and the per-string tuned flags. When all six flags are set, a toast
 * shows the elapsed time and progress resets. Changing the scheme or A4 rebuilds the buttons and
 * clears progress. While a reference tone plays on its own thread, detection pauses.
 */
package com.zenviria.hzsound.ui.laboratory.guitartuner;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.List;
import java.util.Locale;

public class GuitarTunerActivity extends BaseActivity {

    //  常量
    private static final int SAMPLE_RATE   = 44100;
    /**
     * 2048 samples at 44100 Hz is about 46 ms of audio per pitch estimate.
     */
    private static final int BUFFER_SIZE   = 2048;
    private static final int NUM_STRINGS   = 6;
    /**
     * A reading within plus or minus 10 cents of the reference counts as in tune, for example 8
     * cents, while 12 cents shows as high.
     */
    private static final float IN_TUNE_CENTS    = 10f;
    /**
     * Compared against the RMS of signed 16-bit samples; buffers below it are treated as silence
     * and get no pitch detection.
     */
    private static final float SILENCE_THRESHOLD = 500f;
    /**
     * At 44100 Hz this is 132300 samples of tone.
     */
    private static final int REFERENCE_TONE_DURATION_MS = 3000;

    //  组件
    private TunerDialView dialView;
    private TextView tvStatus, tvNoteName, tvStdFreq, tvActualFreq, tvCents;
    private LinearLayout llStrings, llSchemes;
    private TextView tvA4Value;
    private TextView btnPlayReference;
    private TextView tvMicStatus;
    private ImageView btnHelp;

    //  A4 按钮
    private final TextView[] btnA4 = new TextView[4];
    /**
     * Parallel to btnA4 by index, so btnA4[1] selects 440 Hz.
     */
    private final int[] a4Values = {432, 440, 442, 444};

    //  状态
    private final YinPitchDetector pitchDetector = new YinPitchDetector(SAMPLE_RATE);
    /**
     * The no-argument Handler binds to the looper of the thread that creates it. Activities are
     * constructed on the main thread, so posts here run on the UI thread.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Volatile because the main thread writes these flags while the audio loop and the tone thread
     * read them.
     */
    private volatile boolean isRecording = false;
    private volatile boolean isPlayingReference = false;
    private double a4Frequency = 440.0;
    /**
     * Indexes tuningSchemes and is kept unchanged when the list is rebuilt for a new A4 value.
     */
    private int selectedSchemeIndex = 0;       // 当前调弦方案索引
    private List<TuningScheme> tuningSchemes;

    // 音频录制
    private AudioRecord audioRecord;
    private HandlerThread audioThread;
    private Handler audioHandler;
    /**
     * Once set, startRecording stops asking for the permission again, so each later onResume does
     * not re-prompt.
     */
    private boolean permissionDenied = false;

    // 当前选中的弦索引
    private int selectedStringIndex = -1;

    /**
     * Manual mode means this is false and selectedStringIndex is 0 or more. In auto mode the index
     * only follows the last detected string.
     */
    private boolean isAutoMode = true;

    // 每根弦的校准任务状态
    private final boolean[] stringTuned = new boolean[NUM_STRINGS];
    private final TextView[] stringButtons = new TextView[NUM_STRINGS];
    /**
     * Set at the first detected pitch after a reset, not when the screen opens, so the completion
     * time covers only active tuning.
     */
    private long tuningStartTime = 0;
    private boolean hasStartedTuning = false;

    // ========================================================================
    // 生命周期
    // ========================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guitar_tuner);
        // Views must be bound first and the schemes loaded before the button builders index
        // tuningSchemes.
        initViews();
        setupToolbar();
        initTuningSchemes();
        initStringButtons();
        initSchemeButtons();
        initA4Buttons();
        initClickListeners();
    }

    private void initViews() {
        dialView      = findViewById(R.id.dialView);
        tvStatus      = findViewById(R.id.tvStatus);
        tvNoteName    = findViewById(R.id.tvNoteName);
        tvStdFreq     = findViewById(R.id.tvStdFreq);
        tvActualFreq  = findViewById(R.id.tvActualFreq);
        tvCents       = findViewById(R.id.tvCents);
        llStrings     = findViewById(R.id.llStrings);
        llSchemes     = findViewById(R.id.llSchemes);
        tvA4Value     = findViewById(R.id.tvA4Value);
        btnPlayReference = findViewById(R.id.btnPlayReference);
        tvMicStatus   = findViewById(R.id.tvMicStatus);
        btnHelp       = findViewById(R.id.btnHelp);

        btnA4[0] = findViewById(R.id.btnA4_432);
        btnA4[1] = findViewById(R.id.btnA4_440);
        btnA4[2] = findViewById(R.id.btnA4_442);
        btnA4[3] = findViewById(R.id.btnA4_444);
    }

    @Override
    protected void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    // ========================================================================
    // 调弦方案
    // ========================================================================

    private void initTuningSchemes() {
        tuningSchemes = TuningScheme.getAll(a4Frequency);
    }

    /**
     * 初始化6根弦按钮（根据当前方案生成）
     */
    private void initStringButtons() {
        // The method is also called after scheme and A4 changes, so old buttons are removed before
        // six new ones are added.
        llStrings.removeAllViews(); // 清空旧按钮
        TuningScheme scheme = tuningSchemes.get(selectedSchemeIndex);

        for (int i = 0; i < NUM_STRINGS; i++) {
            TextView btn = new TextView(this);
            // 使用 weight 让按钮均分宽度（不依赖父容器实时宽度）
            int btnHeight = getResources().getDimensionPixelSize(R.dimen.dp_34);
            // Zero width with weight 1 gives each of the six buttons an equal share of the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // Every button except the last gets a left margin.
            lp.setMargins(i < NUM_STRINGS - 1 ?
                    getResources().getDimensionPixelSize(R.dimen.dp_4) : 0, 0, 0, 0);
            btn.setLayoutParams(lp);
            btn.setText(scheme.noteNames[i]);
            btn.setTextSize(12);
            btn.setGravity(Gravity.CENTER);
            btn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_string_button, null));
            btn.setTextColor(getResources().getColor(R.color.color_7E57C2, null));

            final int index = i;
            btn.setOnClickListener(v -> onStringButtonClicked(index));

            // Kept in stringButtons so updateStringButtonStates can restyle the buttons without
            // rebuilding them.
            stringButtons[i] = btn;
            llStrings.addView(btn);
        }
        updateStringButtonStates();
    }

    /**
     * 弦按钮点击——切换自动/手动
     */
    private void onStringButtonClicked(int index) {
        // Transitions: in auto mode with nothing highlighted, a tap selects that string manually.
        // In auto mode after detection has highlighted, say, string 2, tapping 2 clears it and
        // stays in auto, while tapping 4 switches to manual on string 4. In manual mode, tapping
        // the chosen string returns to auto.
        if (isAutoMode && selectedStringIndex == -1) {
            // 自动模式且尚未选中弦：切换到手动并选中点击的弦
            selectedStringIndex = index;
            isAutoMode = false;
        } else {
            // 再次点击当前选中的弦→回到自动
            if (selectedStringIndex == index) {
                selectedStringIndex = -1;
                isAutoMode = true;
            } else {
                selectedStringIndex = index;
                isAutoMode = false;
            }
        }
        updateStringButtonStates();
    }

    /**
     * 刷新弦按钮的选中/校准状态
     */
    private void updateStringButtonStates() {
        TuningScheme scheme = tuningSchemes.get(selectedSchemeIndex);
        for (int i = 0; i < NUM_STRINGS; i++) {
            TextView btn = stringButtons[i];
            // A tuned string takes priority over the selected style, so a selected string that is
            // already tuned shows green with a check mark.
            btn.setText(stringTuned[i] ? scheme.noteNames[i] + " ✓" : scheme.noteNames[i]);
            if (stringTuned[i]) {
                btn.setBackground(ResourcesCompat.getDrawable(getResources(),
                        R.drawable.bg_string_button_tuned, null));
                btn.setTextColor(getResources().getColor(R.color.color_43A047, null));
            } else if (selectedStringIndex == i) {
                btn.setBackground(ResourcesCompat.getDrawable(getResources(),
                        R.drawable.bg_string_button_selected, null));
                btn.setTextColor(getResources().getColor(android.R.color.white, null));
            } else {
                btn.setBackground(ResourcesCompat.getDrawable(getResources(),
                        R.drawable.bg_string_button, null));
                btn.setTextColor(getResources().getColor(R.color.color_7E57C2, null));
            }
        }
    }

    // ========================================================================
    // 调弦方案按钮
    // ========================================================================

    private TextView[] schemeButtons;
    /**
     * Indices 0 to 2 are free; any higher index is locked unless the user is VIP.
     */
    private static final int FREE_SCHEME_COUNT = 3; // 免费3个方案
    private static final int SCHEMES_PER_ROW = 4;

    private void initSchemeButtons() {
        llSchemes.removeAllViews();
        schemeButtons = new TextView[tuningSchemes.size()];
        boolean isVip = UserManager.getInstance().isVip();

        LinearLayout currentRow = null;
        for (int i = 0; i < tuningSchemes.size(); i++) {
            // 每行 SCHEMES_PER_ROW 个，换行创建新行
            if (i % SCHEMES_PER_ROW == 0) {
                currentRow = new LinearLayout(this);
                currentRow.setOrientation(LinearLayout.HORIZONTAL);
                currentRow.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // The params object was just set on the row, so changing its topMargin here
                // affects the row. Only rows after the first get spacing.
                if (i > 0) {
                    ((LinearLayout.LayoutParams) currentRow.getLayoutParams())
                            .topMargin = getResources().getDimensionPixelSize(R.dimen.dp_6);
                }
                llSchemes.addView(currentRow);
            }

            TextView btn = new TextView(this);
            String schemeName = tuningSchemes.get(i).name;

            // VIP 方案（索引 >= FREE_SCHEME_COUNT）
            boolean isLockedScheme = !isVip && i >= FREE_SCHEME_COUNT;
            if (isLockedScheme) {
                schemeName += " · VIP";
            }

            btn.setText(schemeName);
            btn.setTextSize(12);
            btn.setGravity(Gravity.CENTER);
            int schemePad = getResources().getDimensionPixelSize(R.dimen.dp_8);
            int schemePadV = getResources().getDimensionPixelSize(R.dimen.dp_6);
            btn.setPadding(schemePad, schemePadV, schemePad, schemePadV);
            btn.setBackground(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.bg_string_button, null));
            btn.setTextColor(getResources().getColor(R.color.color_7E57C2, null));

            // The weight lets buttons in a short last row stretch to fill the width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            int margin = getResources().getDimensionPixelSize(R.dimen.dp_4);
            lp.setMargins(margin, 0, margin, 0);
            btn.setLayoutParams(lp);

            final int index = i;
            btn.setOnClickListener(v -> onSchemeButtonClicked(index));

            schemeButtons[i] = btn;
            currentRow.addView(btn);
        }
        updateSchemeButtonStates();
    }

    private void onSchemeButtonClicked(int index) {
        // VIP status is checked again at each click, so a locked scheme is blocked here even if
        // its label is stale.
        boolean isVip = UserManager.getInstance().isVip();

        // 超出免费范围且非 VIP →显示 VIP 弹窗
        if (!isVip && index >= FREE_SCHEME_COUNT) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }

        // A blocked click returns above, so the selection and progress stay untouched.
        selectedSchemeIndex = index;

        // 切换方案时重置校准进度
        for (int i = 0; i < NUM_STRINGS; i++) stringTuned[i] = false;
        // The tuned flags refer to strings of the old scheme, so they are cleared together with
        // the timer.
        hasStartedTuning = false;

        // 重建弦按钮（按新方案）
        initStringButtons();
        updateSchemeButtonStates();
    }

    private void updateSchemeButtonStates() {
        boolean isVip = UserManager.getInstance().isVip();
        for (int i = 0; i < schemeButtons.length; i++) {
            boolean isLocked = i >= FREE_SCHEME_COUNT;

            // The selected style is checked first, so a selected scheme never shows the locked
            // colour.
            if (i == selectedSchemeIndex) {
                // 当前选中方案：保持选中样式
                schemeButtons[i].setBackground(ResourcesCompat.getDrawable(getResources(),
                        R.drawable.bg_string_button_selected, null));
                schemeButtons[i].setTextColor(getResources().getColor(android.R.color.white, null));
            } else if (!isVip && isLocked) {
                // 未解锁的 VIP 方案：使用 VIP 文字颜色
                schemeButtons[i].setBackground(ResourcesCompat.getDrawable(getResources(),
                        R.drawable.bg_string_button, null));
                schemeButtons[i].setTextColor(getResources().getColor(R.color.color_F9A825, null));
            } else {
                // 普通状态
                schemeButtons[i].setBackground(ResourcesCompat.getDrawable(getResources(),
                        R.drawable.bg_string_button, null));
                schemeButtons[i].setTextColor(getResources().getColor(R.color.color_7E57C2, null));
            }
        }
    }

    // ========================================================================
    // A4 基准频率
    // ========================================================================

    private void initA4Buttons() {
        for (int i = 0; i < btnA4.length; i++) {
            final int idx = i;
            btnA4[i].setOnClickListener(v -> onA4ButtonClicked(idx));
        }
        updateA4ButtonStates();
        updateA4Display();
    }

    private void onA4ButtonClicked(int index) {
        // The schemes are regenerated from the new reference and progress is cleared. Both button
        // sets are rebuilt from the new list, while selectedSchemeIndex is kept.
        a4Frequency = a4Values[index];
        tuningSchemes = TuningScheme.getAll(a4Frequency);
        // 重置校准进度
        for (int i = 0; i < NUM_STRINGS; i++) stringTuned[i] = false;
        hasStartedTuning = false;
        // 重建所有按钮
        initStringButtons();
        initSchemeButtons();
        updateA4ButtonStates();
        updateA4Display();
    }

    private void updateA4ButtonStates() {
        for (int i = 0; i < btnA4.length; i++) {
            // All values in a4Values are whole numbers, so comparing through an int cast matches
            // exactly.
            if (a4Values[i] == (int) a4Frequency) {
                btnA4[i].setTextColor(getResources().getColor(R.color.color_5E35B1, null));
                btnA4[i].setPaintFlags(btnA4[i].getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
            } else {
                btnA4[i].setTextColor(getResources().getColor(R.color.color_7E57C2, null));
                btnA4[i].setPaintFlags(btnA4[i].getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
            }
        }
    }

    private void updateA4Display() {
        tvA4Value.setText(getString(R.string.guitar_tuner_a4_format, (int) a4Frequency));
    }

    // ========================================================================
    //  点击事件
    // ========================================================================

    private void initClickListeners() {
        btnPlayReference.setOnClickListener(v -> playReferenceTone());
        btnHelp.setOnClickListener(v -> showHelpDialog());
    }

    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_guitar_tuner_help);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The dialog is shown before its views are looked up, and the height limit is applied
        // afterwards.
        dialog.show();

        // 限制帮助内容最大高度为屏幕的45%，内容超过时ScrollView自动滚动
        View svHelp = dialog.getContainerView().findViewById(R.id.svHelpContent);
        if (svHelp != null) {
            // On a 2000 px tall screen, for example, this gives 900 px.
            int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.45);
            // 布局已内含ScrollView，内容超过maxHeight会自动滚动
            // 这里限制外层容器高度——让根容器wrap_content但设maxHeight
            svHelp.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Measuring unconstrained gives the content's natural height; the view is capped only
            // when that height exceeds the limit.
            svHelp.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            if (svHelp.getMeasuredHeight() > maxHeight) {
                svHelp.getLayoutParams().height = maxHeight;
            }
        }

        View btnClose = dialog.getContainerView().findViewById(R.id.btnHelpClose);
        if (btnClose != null) {
            btnClose.setOnClickListener(v -> dialog.dismiss());
        }
    }

    // ========================================================================
    // 参考音播放
    // ========================================================================

    /**
     * 播放当前选中弦的参考音3秒
     * 有选中弦时播放该弦的频率，否则播放 findClosestString() 给出的弦
     */
    private void playReferenceTone() {
        // Ignores taps while a tone is playing, so two tones never overlap.
        if (isPlayingReference) return;

        // In auto mode after a detection, selectedStringIndex holds the last detected string, so
        // the tone uses that string. Otherwise findClosestString returns 0.
        int targetStringIndex = selectedStringIndex >= 0 ? selectedStringIndex : findClosestString();
        if (targetStringIndex < 0) targetStringIndex = 0;

        TuningScheme scheme = tuningSchemes.get(selectedSchemeIndex);
        double frequency = scheme.frequencies[targetStringIndex];

        // Set on the UI thread before the worker starts, so recordLoop pauses detection and
        // further taps are ignored at once.
        isPlayingReference = true;
        btnPlayReference.setText("播放中…");

        new Thread(() -> {
            try {
                // The minimum buffer size is used for a streaming track. Each write of short data
                // blocks until it is queued, so the loop runs at playback speed.
                int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        bufferSize, AudioTrack.MODE_STREAM);

                track.play();

                // 44100 * 3000 / 1000 = 132300 samples; the intermediate product 132300000 still
                // fits in an int.
                int durationSamples = SAMPLE_RATE * REFERENCE_TONE_DURATION_MS / 1000;
                int chunkSize = 1024;
                short[] chunk = new short[chunkSize];
                double twoPi = 2.0 * Math.PI;
                double phase = 0.0;
                // For 440 Hz the phase advances by 2π·440/44100, about 0.0627 radians per sample.
                double phaseInc = twoPi * frequency / SAMPLE_RATE;
                // 2205 samples, which is 50 ms at 44100 Hz.
                int fadeSamples = SAMPLE_RATE / 20; // 50ms渐入渐出
                long totalSamples = 0;

                while (totalSamples < durationSamples && isPlayingReference) {
                    long chunkStart = totalSamples;
                    // The inner loop also stops at durationSamples, so the last chunk is partial:
                    // 132300 − 129·1024 leaves 204 samples.
                    for (int i = 0; i < chunkSize && totalSamples < durationSamples; i++, totalSamples++) {
                        double amplitude = 1.0;
                        // 渐入渐出
                        if (totalSamples < fadeSamples) {
                            // Linear ramps: gain rises from 0 over the first 2205 samples. After
                            // sample 130095 it falls to 1/2205 at the last sample, which avoids
                            // clicks at the start and end.
                            amplitude = (double) totalSamples / fadeSamples;
                        } else if (totalSamples > durationSamples - fadeSamples) {
                            amplitude = (double) (durationSamples - totalSamples) / fadeSamples;
                        }
                        // Peak level is 30% of full scale, about 9830.
                        chunk[i] = (short) (Math.sin(phase) * Short.MAX_VALUE * 0.3 * amplitude);
                        phase += phaseInc;
                    }
                    // 只写入本轮实际生成的采样
                    track.write(chunk, 0, (int) (totalSamples - chunkStart));
                }

                track.stop();
                track.release();

            } catch (Exception e) {
                LogUtils.Sming("GuitarTuner: reference tone error: " + e.getMessage());
            } finally {
                // Runs in finally, so the flag and the button label are restored on the UI thread
                // even if the track fails.
                runOnUiThread(() -> {
                    isPlayingReference = false;
                    btnPlayReference.setText("播放参考音");
                });
            }
        }).start();
    }

    // ========================================================================
    // 音频录制 & 音高检测
    // ========================================================================

    @Override
    protected void onResume() {
        super.onResume();
        // Recording runs only while the activity is in the foreground.
        startRecording();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopRecording();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRecording();
        // The audio thread lives across pauses and is reused by startRecording. It is quit only
        // when the activity is destroyed.
        if (audioThread != null) {
            audioThread.quitSafely();
            audioThread = null;
        }
    }

    private void startRecording() {
        if (isRecording) return;
        // 检查权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 must match the check in onRequestPermissionsResult, which retries
            // recording once the permission is granted.
            if (permissionDenied) return;
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO}, 100);
            return;
        }

        try {
            // The size is in bytes. 2 * 2048 bytes holds 2048 16-bit samples, so the record buffer
            // can take at least one full read.
            int minBuf = Math.max(
                    AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT),
                    2 * BUFFER_SIZE);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBuf);

            // A failed construction leaves the recorder unusable, so it is released and the field
            // cleared before returning.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                tvMicStatus.setText("麦克风初始化失败");
                audioRecord.release();
                audioRecord = null;
                return;
            }

            // The thread and its handler are created only once and reused on later resumes.
            if (audioThread == null) {
                audioThread = new HandlerThread("AudioRecorder");
                audioThread.start();
                audioHandler = new Handler(audioThread.getLooper());
            }

            audioRecord.startRecording();
            // Must be true before recordLoop is posted, or the loop would exit at once.
            isRecording = true;
            tvMicStatus.setText("监听中…");

            audioHandler.post(this::recordLoop);

        } catch (Exception e) {
            LogUtils.Sming("GuitarTuner: startRecording error: " + e.getMessage());
            tvMicStatus.setText("启动录音失败");
        }
    }

    private void stopRecording() {
        // Clearing the flag first ends recordLoop's while loop. The loop reads audioRecord into a
        // local each pass, so it sees the null set below.
        isRecording = false;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
                audioRecord.release();
            } catch (Exception ignored) {}
            audioRecord = null;
        }
        tvMicStatus.setText("等待声音…");
    }

    /**
     * 后台音频录制 + 检测循环（无录音或播放参考音时每50ms轮询一次）
     */
    private void recordLoop() {
        // One buffer is reused for every read in this loop.
        short[] buffer = new short[BUFFER_SIZE];

        while (isRecording) {
            AudioRecord record = audioRecord;
            // While a reference tone plays, reads are suspended in 50 ms sleeps so the tone is not
            // analysed as input. An interrupt ends the loop.
            if (record == null || isPlayingReference) {
                try { Thread.sleep(50); } catch (InterruptedException e) { break; }
                continue;
            }

            int read = record.read(buffer, 0, BUFFER_SIZE);
            // Zero or negative counts, which include AudioRecord error codes, are skipped without
            // touching the UI.
            if (read <= 0) {
                continue;
            }

            // 计算音量
            double rms = YinPitchDetector.calcRMS(buffer);
            if (rms < SILENCE_THRESHOLD) {
                // 静音——更新UI
                uiHandler.post(() -> {
                    dialView.setSilent();
                    tvStatus.setText(R.string.guitar_tuner_silent);
                    tvStatus.setTextColor(getResources().getColor(R.color.color_7E57C2, null));
                    tvMicStatus.setText("等待声音…");
                });
                continue;
            }

            // 检测音高
            double detectedFreq = pitchDetector.detectFrequency(buffer);
            // A non-positive result means no pitch was found. The buffer is dropped and the
            // display keeps its last reading.
            if (detectedFreq <= 0) {
                continue;
            }

            // 找到最近的标准音
            uiHandler.post(() -> processFrequency(detectedFreq));
        }
    }

    /**
     * 处理检测到的频率
     */
    private void processFrequency(double detectedFreq) {
        TuningScheme scheme = tuningSchemes.get(selectedSchemeIndex);

        double referenceFreq;
        int stringIndex;

        // In manual mode the fixed string is the reference even if the note played is far away, so
        // the cents value can be large.
        if (!isAutoMode && selectedStringIndex >= 0) {
            // 手动模式：用固定弦
            stringIndex = selectedStringIndex;
            referenceFreq = scheme.frequencies[stringIndex];
        } else {
            // 自动模式：找最近弦
            stringIndex = findClosestStringIndex(detectedFreq, scheme);
            referenceFreq = scheme.frequencies[stringIndex];
        }

        // A negative value means the note is below the reference; the status branch below maps it
        // to the low message.
        double cents = YinPitchDetector.frequencyToCents(detectedFreq, referenceFreq);
        boolean inTune = Math.abs(cents) <= IN_TUNE_CENTS;
        String noteName = YinPitchDetector.frequencyToNoteName(detectedFreq);

        // 记录开始调弦时间
        if (!hasStartedTuning) {
            hasStartedTuning = true;
            tuningStartTime = System.currentTimeMillis();
        }

        // 更新校准状态
        if (inTune) {
            stringTuned[stringIndex] = true;
        }

        // 自动模式同步选中弦
        if (isAutoMode) {
            selectedStringIndex = stringIndex;
        }

        // 捕获最终变量供lambda使用
        final double finalDetectedFreq = detectedFreq;
        final double finalReferenceFreq = referenceFreq;
        final double finalCents = cents;
        final boolean finalInTune = inTune;
        final int finalStringIndex = stringIndex;
        final String finalNoteName = noteName;

        final String status;
        final int statusColor;

        if (inTune) {
            status = getString(R.string.guitar_tuner_in_tune);
            statusColor = getResources().getColor(R.color.color_43A047, null);
        } else if (finalCents < 0) {
            status = getString(R.string.guitar_tuner_low);
            statusColor = getResources().getColor(R.color.color_5C6BC0, null);
        } else {
            status = getString(R.string.guitar_tuner_high);
            statusColor = getResources().getColor(R.color.color_E53935, null);
        }

        // 更新UI（主线程）
        uiHandler.post(() -> {
            dialView.setCents((float) finalCents);
            dialView.setInTune(finalInTune);
            tvStatus.setText(status);
            tvStatus.setTextColor(statusColor);
            tvNoteName.setText(finalNoteName);
            tvStdFreq.setText(String.format(Locale.getDefault(), "标准 %.2f Hz", finalReferenceFreq));
            tvActualFreq.setText(String.format(Locale.getDefault(), "%.1f Hz", finalDetectedFreq));
            // The value is rounded and signed, so −3.6 shows as "-4 Cents".
            tvCents.setText(String.format(Locale.getDefault(), "%+d Cents", (int) Math.round(finalCents)));
            tvMicStatus.setText(String.format(Locale.getDefault(), "%.1f Hz", finalDetectedFreq));

            if (isAutoMode) {
                // Also set above. Repeating it here keeps the highlighted button in step with
                // the reading being shown.
                selectedStringIndex = finalStringIndex;
            }

            // 更新弦按钮状态（✓标记）
            updateStringButtonStates();

            // 检查是否全部校准完成
            checkAllStringsTuned();
        });
    }

    /**
     * 根据频率找到最近的调弦方案中的弦索引
     */
    private int findClosestStringIndex(double frequency, TuningScheme scheme) {
        // Strings are compared by absolute cents distance rather than hertz. The strict less-than
        // keeps the lower index on a tie, and an empty array returns 0.
        int closest = 0;
        double minDiff = Double.MAX_VALUE;
        for (int i = 0; i < scheme.frequencies.length; i++) {
            double diff = Math.abs(YinPitchDetector.frequencyToCents(frequency, scheme.frequencies[i]));
            if (diff < minDiff) {
                minDiff = diff;
                closest = i;
            }
        }
        return closest;
    }

    /**
     * 检查是否全部弦校准完成
     */
    private void checkAllStringsTuned() {
        boolean allDone = true;
        for (boolean t : stringTuned) {
            // Stops at the first untuned string; all six must be set.
            if (!t) { allDone = false; break; }
        }

        if (allDone) {
            // For example, 125000 ms gives 125 seconds, shown as 2 minutes and 5 seconds.
            long elapsed = System.currentTimeMillis() - tuningStartTime;
            int minutes = (int) (elapsed / 1000 / 60);
            int seconds = (int) ((elapsed / 1000) % 60);
            String timeStr = getString(R.string.guitar_tuner_complete)
                    + " " + getString(R.string.guitar_tuner_time_format, minutes, seconds);
            Toast.makeText(this, timeStr, Toast.LENGTH_LONG).show();

            // 重置校准
            for (int i = 0; i < NUM_STRINGS; i++) stringTuned[i] = false;
            hasStartedTuning = false;
            updateStringButtonStates();
        }
    }

    /**
     * 未选中弦时参考音使用的弦索引
     */
    private int findClosestString() {
        // Always 0. playReferenceTone uses this only when no string index is set.
        return 0; // 默认第一根弦
    }

    // ========================================================================
    // 权限回调
    // ========================================================================

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // An empty result array, which occurs when the request is interrupted, is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                tvMicStatus.setText("需要录音权限才能使用调音器");
                // This stops later onResume calls from asking again; the user must grant the
                // permission elsewhere.
                permissionDenied = true;
            }
        }
    }
}
