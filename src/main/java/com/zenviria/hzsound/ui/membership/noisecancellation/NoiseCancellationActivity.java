/*
 * Runs a live microphone noise-reduction screen. Captured samples are gathered into 2048-sample
 * frames, measured by NoiseProfiler, classified by VoiceActivityDetector, reduced by
 * SpectralNoiseReducer and, when a headset is present, written to AudioPlaybackEngine either raw
 * or reduced. A throttled step then posts level, reduction, voice state, waveform and, for VIP
 * users, spectra to the views through runOnUiThread. The start/stop button drives capture once the
 * record-audio permission is granted, and a broadcast receiver re-scans for headsets after wired
 * or Bluetooth connection events. VIP status gates two modes, any strength above the lowest and
 * the spectrum section, and the visible content can be rendered to a PNG with a footer, then saved
 * to the gallery or shared.
 */
package com.zenviria.hzsound.ui.membership.noisecancellation;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * 智能环境降噪页面
 * <p>
 * 功能：
 * 1. 实时麦克风降噪处理 + dB 级别监测
 * 2. 频谱可视化（VIP 专属）
 * 3. 降噪前后声音对比（需耳机）
 * 4. 保存/分享结果截图
 * 5. 模式切换、降噪强度滑动条（K歌模式、聆听模式及非轻度强度为 VIP 专属）
 * 6. 右上角说明弹窗
 * 7. 耳机检测
 */
public class NoiseCancellationActivity extends BaseUIActivity {

    /**
     * Request code passed to requestPermissions in startProcessing; onRequestPermissionsResult
     * restarts processing only when the result carries this same code.
     */
    private static final int REQ_AUDIO = 3001;

    // ===== 引擎 =====
    private VoiceActivityDetector vad;
    /**
     * The seekbar listener and frame processing both call into the reducer, so it must exist
     * before the seekbar can fire. initEngines creates it before applyVipState moves the seekbar.
     */
    private SpectralNoiseReducer noiseReducer;
    private AudioCaptureEngine captureEngine;
    private AudioPlaybackEngine playbackEngine;

    // ===== 状态 =====
    private boolean isRunning = false;
    /**
     * Assigned only in onCreate, so it stays fixed for the life of this activity.
     */
    private boolean isVip = false;
    /**
     * Set by detectHeadset at creation and again 500 ms after each matching broadcast. It gates
     * compare playback, the compare button look and the mode 3 earphone warning.
     */
    private boolean isEarphonePlugged = false;
    private int currentModeIndex = 0; // 0=通用降噪, 1=K歌模式, 2=声音优化, 3=聆听模式

    // ===== UI: 头部 =====
    private TextView tvStatusTitle, tvStatusSubtitle, tvEarphoneStatus;
    private View statusDot;
    private View indicatorRecording;

    // ===== UI: 电平 =====
    private NoiseLevelMeterView noiseMeterView;
    private TextView tvNoiseDb, tvReduction, tvVoiceStatus;
    private NoiseWaveformView waveformView;
    private View llSpectrumSection;
    private View llVipBanner;

    // ===== UI: 模式 =====
    private TextView btnModeSpeech, btnModeSinging, btnModeRecord, btnModeMonitor;
    /**
     * Order matches the indexes used by selectMode, so selectMode(i) highlights modeButtons[i] and
     * plain styling goes to the other three.
     */
    private TextView[] modeButtons;
    private SeekBar seekbarStrength;
    private TextView tvStrengthLabel;

    // ===== UI: 频谱 =====
    private NoiseSpectrumView spectrumView;

    // ===== UI: 控制 =====
    private TextView btnStartStop;
    /**
     * Null-checked at each use, so the page still works when the layout has no compare button.
     */
    private TextView btnCompare;

    // ===== UI: 根容器 =====
    private View llRootContent; // 根布局，用于截图

    // ===== 播放对比 =====
    private boolean isPlayingOriginal = false; // true=播放原始, false=播放降噪后

    // ===== 耳机检测 =====
    private BroadcastReceiver earphoneReceiver;

    /**
     * Indexed directly by the seekbar progress, so progress 0 to 3 maps to these four labels and
     * the seekbar must never report more than 3.
     */
    private static final String[] STRENGTH_LABELS = {"轻度", "标准", "强力", "自适应"};

    /**
     * Reset at every start. It supplies the noise spectrum to each reducer call and takes new
     * estimates only on frames the detector reports as non-voice.
     */
    private NoiseProfiler noiseProfiler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noise_cancellation);

        isVip = UserManager.getInstance().isVip();

        // Order matters here: views must be bound before the listeners and applyVipState use them.
        // Engines must exist before applyVipState calls setProgress, because the seekbar listener
        // calls noiseReducer.setStrength.
        initViews();
        initEngines();
        applyVipState();
        registerEarphoneReceiver();
        // The receiver reacts only to later changes, so the current headset state is read once
        // right after registering.
        checkEarphoneState();
    }

    // ==================== 初始化 ====================

    private void initViews() {
        // 返回按钮
        ImageView ivBack = findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> finish());
        }

        // 说明帮助图标
        ImageView ivHelp = findViewById(R.id.iv_help);
        if (ivHelp != null) {
            ivHelp.setOnClickListener(v -> showHelpDialog());
        }

        // 状态栏
        tvStatusTitle = findViewById(R.id.tv_status_title);
        tvStatusSubtitle = findViewById(R.id.tv_status_subtitle);
        statusDot = findViewById(R.id.status_dot);
        tvEarphoneStatus = findViewById(R.id.tv_earphone_status);
        indicatorRecording = findViewById(R.id.indicator_recording);

        // 电平
        noiseMeterView = findViewById(R.id.noise_meter_view);
        tvNoiseDb = findViewById(R.id.tv_noise_db);
        tvReduction = findViewById(R.id.tv_reduction);
        tvVoiceStatus = findViewById(R.id.tv_voice_status);
        waveformView = findViewById(R.id.noise_waveform_view);

        // 模式选择
        btnModeSpeech = findViewById(R.id.btn_mode_speech);
        btnModeSinging = findViewById(R.id.btn_mode_singing);
        btnModeRecord = findViewById(R.id.btn_mode_record);
        btnModeMonitor = findViewById(R.id.btn_mode_monitor);
        modeButtons = new TextView[]{btnModeSpeech, btnModeSinging, btnModeRecord, btnModeMonitor};

        // Speech and record modes are open to everyone. Singing and monitor check isVip first and
        // show the VIP dialog instead of switching.
        btnModeSpeech.setOnClickListener(v -> selectMode(0));
        btnModeSinging.setOnClickListener(v -> {
            if (!isVip) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            selectMode(1);
        });
        btnModeRecord.setOnClickListener(v -> selectMode(2));
        btnModeMonitor.setOnClickListener(v -> {
            if (!isVip) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            selectMode(3);
        });

        // 降噪强度
        seekbarStrength = findViewById(R.id.seekbar_strength);
        tvStrengthLabel = findViewById(R.id.tv_strength_label);
        seekbarStrength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For non-VIP users any move above 0 is pushed back. setProgress(0) fires this
                // listener again with progress 0, and that call sets the lowest label and
                // strength. For example, a drag to 2 ends with progress 0, label index 0 and
                // setStrength(0). The strength is the same 0 to 3 index used for the label.
                if (!isVip && progress > 0) {
                    seekBar.setProgress(0);
                    DialogUtils.showVipOnlyDialog(NoiseCancellationActivity.this);
                    return;
                }
                tvStrengthLabel.setText(STRENGTH_LABELS[progress]);
                noiseReducer.setStrength(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // 频谱（VIP 专属）
        spectrumView = findViewById(R.id.noise_spectrum_view);
        llSpectrumSection = findViewById(R.id.ll_spectrum_section);

        // VIP 横幅
        llVipBanner = findViewById(R.id.ll_vip_banner);

        // 根容器（用于截图）
        llRootContent = findViewById(R.id.ll_root_content);

        // 控制按钮
        btnStartStop = findViewById(R.id.btn_start_stop);
        btnStartStop.setOnClickListener(v -> toggleDetection());

        // 对比按钮
        btnCompare = findViewById(R.id.btn_compare);
        if (btnCompare != null) {
            btnCompare.setOnClickListener(v -> toggleCompare());
        }

        // 保存
        LinearLayout btnSave = findViewById(R.id.btn_save);
        if (btnSave != null) {
            btnSave.setOnClickListener(v -> saveResult());
        }

        // 分享
        LinearLayout btnShare = findViewById(R.id.btn_share);
        if (btnShare != null) {
            btnShare.setOnClickListener(v -> shareResult());
        }

        // VIP 横幅点击
        if (llVipBanner != null) {
            llVipBanner.setOnClickListener(v -> {
                DialogUtils.showVipOnlyDialog(this);
            });
        }
    }

    // ==================== 引擎初始化 ====================

    private void initEngines() {
        captureEngine = new AudioCaptureEngine();
        noiseProfiler = new NoiseProfiler();
        vad = new VoiceActivityDetector();
        noiseReducer = new SpectralNoiseReducer();
        playbackEngine = new AudioPlaybackEngine();

        // Only the capture engine gets a listener. Every incoming chunk goes to onAudioFrame,
        // which feeds the profiler, detector, reducer and playback in turn.
        captureEngine.setListener(this::onAudioFrame);
    }

    // ==================== VIP 状态应用 ====================

    private void applyVipState() {
        // Non-VIP users lose the spectrum section and see the banner. The label is set directly
        // because setProgress does not fire the listener when the progress is already 0.
        if (!isVip) {
            llSpectrumSection.setVisibility(View.GONE);
            llVipBanner.setVisibility(View.VISIBLE);
            seekbarStrength.setProgress(0);
            tvStrengthLabel.setText(STRENGTH_LABELS[0]);
        } else {
            llSpectrumSection.setVisibility(View.VISIBLE);
            llVipBanner.setVisibility(View.GONE);
        }
    }

    // ==================== 模式选择 ====================

    private void selectMode(int index) {
        // Only the stored index and the reducer mode change here. VIP checks live in the click
        // handlers, so a direct call with 1 or 3 is not gated.
        currentModeIndex = index;

        for (int i = 0; i < modeButtons.length; i++) {
            if (i == index) {
                modeButtons[i].setBackgroundResource(R.drawable.bg_noise_mode_selected);
                modeButtons[i].setTextColor(0xFFFFFFFF);
            } else {
                modeButtons[i].setBackgroundResource(R.drawable.bg_noise_mode_normal);
                modeButtons[i].setTextColor(0xFF7F8C8D);
            }
        }

        if (index == 1) { // K歌模式
            noiseReducer.setMode(SpectralNoiseReducer.MODE_SINGING);
        } else { // 通用、声音优化、聆听模式都用标准降噪
            noiseReducer.setMode(SpectralNoiseReducer.MODE_SPEECH);
        }

        // 聆听模式需要耳机
        if (index == 3 && !isEarphonePlugged) {
            // The mode is still selected without a headset; the toast is only a warning.
            Toast.makeText(this, R.string.noise_need_earphone, Toast.LENGTH_SHORT).show();
        }
    }

    // ==================== 播放对比 ====================

    private void toggleCompare() {
        // Compare flips only while processing runs and a headset is present. Otherwise it shows a
        // toast and leaves isPlayingOriginal unchanged.
        if (!isRunning) {
            Toast.makeText(this, "请先开始降噪", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isEarphonePlugged) {
            Toast.makeText(this, R.string.noise_need_earphone, Toast.LENGTH_SHORT).show();
            return;
        }

        // processFullFrame reads this flag on every frame, so the switch takes effect from the
        // next full 2048-sample frame.
        isPlayingOriginal = !isPlayingOriginal;
        updateCompareButton();
        if (isPlayingOriginal) {
            Toast.makeText(this, "▶ 播放原始声音（降噪前）", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "▶ 播放降噪后声音", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The button has three looks: neutral when not running or without a headset, original, and
     * reduced. It is refreshed after every start, stop and toggle so it follows isRunning and
     * isPlayingOriginal.
     */
    private void updateCompareButton() {
        if (btnCompare == null) return;
        if (isRunning && isEarphonePlugged) {
            btnCompare.setVisibility(View.VISIBLE);
            if (isPlayingOriginal) {
                btnCompare.setText("🔊 原始");
                btnCompare.setBackgroundResource(R.drawable.bg_noise_mode_normal);
                btnCompare.setTextColor(Color.parseColor("#FF9800"));
            } else {
                btnCompare.setText("🔇 降噪");
                btnCompare.setBackgroundResource(R.drawable.bg_noise_mode_selected);
                btnCompare.setTextColor(0xFFFFFFFF);
            }
        } else {
            btnCompare.setText("🔄 对比");
            btnCompare.setBackgroundResource(R.drawable.bg_noise_card);
            btnCompare.setTextColor(Color.parseColor("#2D3436"));
        }
    }

    // ==================== 启停 ====================

    private void toggleDetection() {
        if (isRunning) {
            stopProcessing();
        } else {
            startProcessing();
        }
    }

    private void startProcessing() {
        // Without the permission, this method returns right after the request.
        // onRequestPermissionsResult calls it again once the permission is granted, and a denial
        // leaves the page idle.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO}, REQ_AUDIO);
            return;
        }

        // 重置所有引擎状态
        noiseProfiler.reset();
        // Everything is reset before capture starts, so the first new frame does not mix with
        // samples, estimates or the half frame left from an earlier run.
        vad.reset();
        noiseReducer.reset();
        frameBufferPos = 0;
        // With straddleFrame zeroed, the first straddle window of a run has silence in its earlier
        // half.
        Arrays.fill(straddleFrame, (short) 0);

        // If capture fails to start, isRunning stays false and the UI keeps its idle look, though
        // the engines have already been reset.
        if (!captureEngine.start()) {
            Toast.makeText(this, R.string.noise_fail_start, Toast.LENGTH_SHORT).show();
            return;
        }

        // 启动播放引擎（如果耳机已连接）
        if (isEarphonePlugged) {
            // Playback is started only here. A headset connected after start does not start it,
            // and processFullFrame checks playbackEngine.isRunning() before writing.
            playbackEngine.start();
        }

        isRunning = true;
        isPlayingOriginal = false; // 每次开始默认播放降噪后
        updateUIForRunning(true);
        updateCompareButton();
    }

    private void stopProcessing() {
        // Both engines are stopped even if playback never started, and compare goes back to
        // reduced audio for the next run.
        captureEngine.stop();
        playbackEngine.stop();
        isRunning = false;
        isPlayingOriginal = false;
        updateUIForRunning(false);
        updateCompareButton();
    }

    private void updateUIForRunning(boolean running) {
        if (running) {
            btnStartStop.setText(R.string.noise_btn_stop);
            btnStartStop.setBackgroundResource(R.drawable.bg_noise_btn_stop);
            tvStatusTitle.setText(R.string.noise_status_active);
            tvStatusSubtitle.setText("正在分析环境噪声...");
            indicatorRecording.setVisibility(View.VISIBLE);
            statusDot.setBackgroundResource(R.drawable.bg_noise_mode_selected);
        } else {
            btnStartStop.setText(R.string.noise_btn_start);
            btnStartStop.setBackgroundResource(R.drawable.bg_noise_btn_start);
            tvStatusTitle.setText(R.string.noise_status_idle);
            tvStatusSubtitle.setText("点击下方按钮开始");
            indicatorRecording.setVisibility(View.GONE);
            statusDot.setBackgroundResource(R.drawable.bg_noise_mode_normal);
        }
    }

    // ==================== 音频帧处理 ====================

    private static final long UI_UPDATE_INTERVAL_MS = 33; // ~30fps 刷新UI
    /**
     * Starts at 0, so the first processed frame always updates the UI.
     */
    private long lastUiUpdateMs = 0;
    // 原始音源数据缓冲（用于对比播放）
    private final short[] originalPlaybackBuffer = new short[2048];
    // 上一帧后半 + 本帧前半，及其降噪输出（降噪器每次输出 1024 样本，输入每次前进 1024）
    private final short[] straddleFrame = new short[2048];
    /**
     * Holds the first 1024 samples returned for the straddle window until they are written to
     * playback later in the same frame.
     */
    private final short[] cleanFirstHalf = new short[1024];

    /**
     * 内部帧缓冲：录音数据按任意长度到达，积累满 2048 样本后再整帧处理。
     */
    private final short[] frameBuffer = new short[2048];
    /**
     * Count of samples already in frameBuffer, between 0 and 2047 between calls; startProcessing
     * resets it to 0.
     */
    private int frameBufferPos = 0;

    /**
     * Chunks of any size are split across frame boundaries. Each time the buffer reaches 2048
     * samples the full frame is processed, and the rest of the chunk starts a new frame at
     * position 0.
     */
    private void onAudioFrame(short[] samples, int length) {
        // 将收到的数据追加到内部缓冲
        int offset = 0;
        while (offset < length) {
            // Takes whichever is smaller: the room left in the frame or the samples left in the
            // chunk. For example, with frameBufferPos 1500 and a 1000-sample chunk, the first pass
            // copies 548 and processes a frame. The second pass copies 452, leaving frameBufferPos
            // at 452.
            int toCopy = Math.min(2048 - frameBufferPos, length - offset);
            System.arraycopy(samples, offset, frameBuffer, frameBufferPos, toCopy);
            frameBufferPos += toCopy;
            offset += toCopy;
            if (frameBufferPos >= 2048) {
                // 完整处理一帧（2048 样本）
                processFullFrame(frameBuffer, 2048);
                frameBufferPos = 0;
            }
        }
    }

    /**
     * 处理一帧完整音频（2048 样本）
     */
    private void processFullFrame(short[] fullSamples, int length) {
        // 1. 更新噪声水平
        noiseProfiler.updateLevel(fullSamples, length);

        // 2. VAD 检测
        int vadResult = vad.detect(fullSamples, length);

        // 3. 降噪处理（VAD 结果为 2 表示检测到人声）
        // Each call gives 1024 samples and expects its input to move on by 1024, so the window
        // between the previous frame and this one is reduced first, then this frame.
        System.arraycopy(fullSamples, 0, straddleFrame, 1024, 1024);
        // Before this call, straddleFrame[0..1023] holds the previous frame's second half, or
        // zeros after a start. The line above appends this frame's first half. Only the first 1024
        // output samples are kept, in cleanFirstHalf.
        System.arraycopy(noiseReducer.process(straddleFrame, length,
                noiseProfiler.getNoiseSpectrum(), vadResult == VoiceActivityDetector.RESULT_VOICE), 0, cleanFirstHalf, 0, 1024);
        // Must follow the straddle call: it saves this frame's second half as the earlier half of
        // the next window, and doing it sooner would overwrite the data about to be reduced.
        System.arraycopy(fullSamples, 1024, straddleFrame, 0, 1024);
        // Both reducer calls of a frame use the same noise spectrum and the same voice flag.
        short[] cleanAudio = noiseReducer.process(
                fullSamples, length,
                noiseProfiler.getNoiseSpectrum(),
                vadResult == VoiceActivityDetector.RESULT_VOICE
        );

        // 4. 只在非语音时更新噪声估计
        if (vad.isNonVoice(vadResult)) {
            // Read after the call on fullSamples, so the estimate comes from the whole current
            // frame rather than from the straddle window.
            noiseProfiler.updateNoiseEstimate(noiseReducer.getLastInputSpectrum());
        }

        // 5. 耳机已连接时实时播放（原始或降噪后）
        if (isEarphonePlugged && playbackEngine.isRunning()) {
            // For original playback the raw 2048-sample frame is written. For reduced playback the
            // straddle output goes out before the whole-frame output, in the order the two windows
            // were processed.
            if (isPlayingOriginal) {
                // 对比模式：播放原始音源（未降噪）
                for (int i = 0; i < length; i++) {
                    // originalPlaybackBuffer is sized 2048, matching the frame length passed here.
                    originalPlaybackBuffer[i] = fullSamples[i];
                }
                playbackEngine.write(originalPlaybackBuffer, length);
            } else {
                // 正常模式：播放降噪后音频
                playbackEngine.write(cleanFirstHalf, cleanFirstHalf.length);
                playbackEngine.write(cleanAudio, cleanAudio.length);
            }
        }

        // 6. 限流 UI 更新（避免每帧都刷新导致卡顿）
        long now = System.currentTimeMillis();
        // Frames arriving within 33 ms of the last UI update return here, after processing and
        // playback are already done, so throttling affects only the display and never the audio.
        if (now - lastUiUpdateMs < UI_UPDATE_INTERVAL_MS) {
            return;
        }
        lastUiUpdateMs = now;

        // 读取 dB 级别（dB SPL 近似值）
        final double dbSpl = noiseProfiler.getApproxDbSpl();
        // Values are taken into finals before posting, so the UI task shows this frame's numbers
        // even if later frames change the profiler and reducer in the meantime.
        final String level = noiseProfiler.getNoiseLevelText();
        final double reductionDb = noiseReducer.getLastReductionDb();
        final double dbFs = noiseProfiler.getCurrentDbFs();
        final int vadState = vadResult;

        // 频谱数据（限流时拷贝，避免竞态）
        final double[] inputSpectrum;
        final double[] outputSpectrum;
        if (isVip) {
            // Each clone gives the UI task its own array, which the next frame cannot rewrite.
            // Non-VIP users skip the copy and get null, so no spectrum is drawn.
            inputSpectrum = noiseReducer.getLastInputSpectrum().clone();
            outputSpectrum = noiseReducer.getLastOutputSpectrum().clone();
        } else {
            inputSpectrum = null;
            outputSpectrum = null;
        }

        // All view changes go through runOnUiThread, so the views are touched on the main thread
        // whichever thread delivered the audio.
        runOnUiThread(() -> {
            // 噪声电平仪 + 数值（显示 dB SPL）
            noiseMeterView.updateLevel((float) dbSpl, level);
            tvNoiseDb.setText(String.format(Locale.getDefault(), "%.0f dB", dbSpl));
            tvReduction.setText(String.format(Locale.getDefault(), "%.0f dB", reductionDb));

            // VAD 状态：1=噪声, 2=人声, 其它=静音
            switch (vadState) {
                case VoiceActivityDetector.RESULT_NOISE:
                    tvVoiceStatus.setText("噪声");
                    tvVoiceStatus.setTextColor(Color.parseColor("#FF9800"));
                    break;
                case VoiceActivityDetector.RESULT_VOICE:
                    tvVoiceStatus.setText("检测到");
                    tvVoiceStatus.setTextColor(Color.parseColor("#43A047"));
                    break;
                default:
                    tvVoiceStatus.setText("静音");
                    tvVoiceStatus.setTextColor(Color.parseColor("#7F8C8D"));
            }

            // 波形
            waveformView.addLevel(dbFs);

            // 频谱（已在后台线程拷贝完毕，直接传给 UI 线程）
            if (isVip && inputSpectrum != null && outputSpectrum != null) {
                spectrumView.updateSpectrum(inputSpectrum, outputSpectrum);
            }
        });
    }

    // ==================== 耳机检测 ====================

    private void registerEarphoneReceiver() {
        // The receiver does not read intent extras. For any of the four actions it schedules a
        // fresh detectHeadset scan 500 ms later through the status view's handler, rather than
        // scanning inside onReceive.
        earphoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (AudioManager.ACTION_HEADSET_PLUG.equals(action)
                        || BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)
                        || BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)
                        || BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    // 延迟 500ms 后重新检测
                    tvEarphoneStatus.postDelayed(() -> {
                        // This changes isEarphonePlugged without touching the compare button or
                        // playback; those follow on the next start, stop or toggle.
                        isEarphonePlugged = detectHeadset();
                        updateEarphoneUI();
                    }, 500);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // Registered from onCreate and unregistered in onDestroy.
        registerReceiver(earphoneReceiver, filter);
    }

    private void checkEarphoneState() {
        isEarphonePlugged = detectHeadset();
        updateEarphoneUI();
    }

    /**
     * Returns true at the first output device of a wired, USB, SCO, A2DP or BLE headset type.
     * Speakers and other outputs are ignored, and a missing AudioManager counts as no headset.
     */
    private boolean detectHeadset() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am == null) return false;

        // Android API 23+ 使用 getDevices 检测
        AudioDeviceInfo[] devices = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo device : devices) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || type == AudioDeviceInfo.TYPE_USB_HEADSET
                    || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                    || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                    || type == AudioDeviceInfo.TYPE_BLE_HEADSET) {
                return true;
            }
        }
        return false;
    }

    private void updateEarphoneUI() {
        // The change is posted through runOnUiThread, so callers need not already be on the main
        // thread.
        runOnUiThread(() -> {
            if (isEarphonePlugged) {
                tvEarphoneStatus.setText("🎧 已连接");
                tvEarphoneStatus.setTextColor(Color.parseColor("#43A047"));
            } else {
                tvEarphoneStatus.setText("🎧 未连接");
                tvEarphoneStatus.setTextColor(Color.parseColor("#7F8C8D"));
            }
        });
    }

    // ==================== 帮助弹窗 ====================

    private void showHelpDialog() {
        // requestWindowFeature has to come before setContentView, as Dialog requires features to
        // be set before content is added.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_noise_help);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Example: on a screen 1080 pixels wide, the dialog is (int)(1080 × 0.88) = 950 pixels
            // wide, and its height wraps the content.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.88);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        dialog.setCanceledOnTouchOutside(true);

        TextView btnClose = dialog.findViewById(R.id.btn_help_close);
        if (btnClose != null) {
            btnClose.setOnClickListener(v -> dialog.dismiss());
        }

        dialog.show();
    }

    // ==================== 保存与分享 ====================

    /**
     * 将当前页面内容截取为 Bitmap，并在底部添加品牌水印与日期
     */
    private Bitmap createResultBitmap() {
        // 创建根布局截图
        View rootView = llRootContent;
        // If the content view has not been laid out, width or height is 0 and Bitmap.createBitmap
        // throws; both callers catch this and show their failure toast.
        int width = rootView.getWidth();
        int height = rootView.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rootView.draw(canvas);

        // 添加品牌水印
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + 80, Bitmap.Config.ARGB_8888);
        // The result is 80 pixels taller than the screenshot, and the extra strip is filled with
        // the background colour. The text baselines sit 44 and 18 pixels above the bottom. For
        // example, a 1000-pixel view gives a 1080-pixel result, with the brand line at y 1036 and
        // the date at y 1062.
        Canvas resultCanvas = new Canvas(result);
        resultCanvas.drawColor(Color.parseColor("#F0F7F4"));
        resultCanvas.drawBitmap(bitmap, 0, 0, null);
        // The intermediate screenshot is recycled once it has been copied; the caller is left to
        // recycle the returned bitmap.
        bitmap.recycle();

        // 绘制底部品牌信息
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#43A047"));
        textPaint.setTextSize(24);
        textPaint.setTextAlign(Paint.Align.CENTER);
        resultCanvas.drawText("来源于 声音频率器 App · 智能降噪", result.getWidth() / 2f, result.getHeight() - 44, textPaint);

        Paint datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        datePaint.setColor(Color.parseColor("#7F8C8D"));
        datePaint.setTextSize(20);
        datePaint.setTextAlign(Paint.Align.CENTER);
        String date = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(new Date());
        resultCanvas.drawText(date, result.getWidth() / 2f, result.getHeight() - 18, datePaint);

        return result;
    }

    private void saveResult() {
        try {
            Bitmap bitmap = createResultBitmap();

            // 保存到相册
            String fileName = "NoiseCancellation_" +
                    new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".png";

            // From Android 10, the image goes through MediaStore into Pictures/NoiseCancellation
            // without a file path. Older versions write the file into that public directory and
            // then ask the media scanner to index it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/NoiseCancellation");

                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                OutputStream out = uri == null ? null : getContentResolver().openOutputStream(uri);
                // With no row or no stream nothing is written, so the failure message is shown.
                if (out == null) {
                    throw new IOException("无法写入相册");
                }
                // The stream is closed in finally, so a failed compress still releases it.
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
            } else {
                File picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NoiseCancellation");
                if (!picturesDir.exists()) {
                    picturesDir.mkdirs();
                }
                // If the directory could not be created, the FileOutputStream constructor throws
                // and the catch below reports it.
                File file = new File(picturesDir, fileName);
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }

            bitmap.recycle();
            Toast.makeText(this, "图片已保存到相册", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            // Any failure ends here with the exception message in the toast, including a bitmap
            // error from createResultBitmap.
            e.printStackTrace();
            Toast.makeText(this, "保存失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void shareResult() {
        try {
            Bitmap bitmap = createResultBitmap();

            // Shares from the app cache under a fixed name, so each share overwrites the previous
            // image.
            File shareDir = new File(getCacheDir(), "share");
            if (!shareDir.exists()) {
                shareDir.mkdirs();
            }
            File file = new File(shareDir, "noise_result.png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            bitmap.recycle();

            // The authority is the package name plus .fileprovider. getUriForFile throws unless a
            // provider with that authority covers the cache share directory, and the catch then
            // shows the failure toast.
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // The read grant lets the receiving app open the content URI without any storage
            // permission of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(shareIntent, "分享降噪结果"));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "分享失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // ==================== 生命周期 ====================

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for REQ_AUDIO restarts processing. An empty result array, as on a cancelled
        // request, or a denial does nothing.
        if (requestCode == REQ_AUDIO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startProcessing();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Capture and playback are stopped before the receiver is unregistered, and any exception
        // from unregisterReceiver is ignored.
        if (captureEngine != null) captureEngine.stop();
        if (playbackEngine != null) playbackEngine.stop();
        if (earphoneReceiver != null) {
            try {
                unregisterReceiver(earphoneReceiver);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }
}
