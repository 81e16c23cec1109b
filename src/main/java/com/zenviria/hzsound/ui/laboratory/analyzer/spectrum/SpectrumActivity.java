/*
 * Drives a spectrum analyzer screen that feeds either live microphone buffers or a decoded audio
 * file through an FFT, a top-three peak search and several readouts. In microphone mode
 * captureManager calls back with sample buffers. The magnitudes and peaks are computed in that
 * callback, and the view updates are posted to the main handler. In file mode a background thread
 * streams the decoded 16-bit mono PCM into an AudioTrack, while a 30 ms main-thread poll reads the
 * playback head, takes an fftSize window at that position and drives the same display methods.
 * analysisMode, isFrozen, fftSize, windowType and smoothFactor are shared between these paths and
 * the settings dialog, which rebuilds the FFTProcessor when the size changes.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.spectrum;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.Lifecycle;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.io.OutputStream;
import java.util.List;

/**
 * 频谱分析仪主页面
 *  - 信号源：随滑块滑动刷新频率+音名
 *  - 信号源波形选择（正弦/方波/锯齿/三角），带选中高亮
 */
public class SpectrumActivity extends AppCompatActivity {

    /**
     * Both views receive every magnitude array; toggleDisplayMode only changes their weight and
     * visibility, so a hidden view still gets pushed data.
     */
    private SpectrumBarView barView;
    private WaterfallView waterfallView;

    /**
     * Checked inside the capture callback before the FFT runs, so while true, microphone buffers
     * are dropped and the views keep their last frame. It has no effect in file mode, where the
     * freeze button pauses and resumes playback instead.
     */
    private boolean isFrozen = false;
    /**
     * Mirrors the peak-hold switch in the settings dialog, which pushes each change to barView; it
     * is also read back to preset that switch.
     */
    private boolean peakHold = true;
    /**
     * Cycled 0 to 1 to 2 and back to 0 by toggleDisplayMode.
     */
    private int displayMode = 0; // 0=分屏 1=柱状 2=瀑布

    /**
     * One generator instance is reused for every start and stop; selectedWaveform is reapplied to
     * it just before each start.
     */
    private ToneGenerator toneGenerator = new ToneGenerator();
    private ToneGenerator.Waveform selectedWaveform = ToneGenerator.Waveform.SINE;
    /**
     * currentTheme and currentStyle keep the last choice so the chips built each time the settings
     * dialog opens can highlight it.
     */
    private SpectrumTheme.Type currentTheme = SpectrumTheme.Type.RAINBOW;
    private SpectrumBarView.BarStyle currentStyle = SpectrumBarView.BarStyle.BAR;

    // 模式：实时采集 / 文件分析
    private static final int MODE_MIC = 0;
    private static final int MODE_FILE = 1;
    /**
     * Decides whether onResume restarts microphone capture, whether the freeze button pauses the
     * file player, and whether restartCapture restarts capture or only rebuilds the FFT.
     */
    private int analysisMode = MODE_MIC;

    private TextView tvSpl, tvNote, tvPeaks, tvDecodePct;
    private TextView btnModeToggle, btnFreeze, btnScreenshot, btnSettings, btnHelp, btnTone;
    private TextView btnTonePlay, btnFilePlay;
    private TextView tvToneFreq, tvToneNote;
    private TextView tvFileName, tvFileTime;
    private ProgressBar pbDecode;
    private LinearLayout llWaveforms;
    private LinearLayout filePanel;
    private View llFileDecoding, llFilePlayback;

    /**
     * Started with fftSize and a buffer callback in startAnalysis; stopped in onPause, when file
     * mode is entered and before a capture restart.
     */
    private AudioCaptureManager captureManager;
    /**
     * Replaced as a whole by restartCapture when the FFT size changes; window type and smoothing
     * are changed on the current instance in place.
     */
    private FFTProcessor fftProcessor;
    private SeekBar sbToneFreq, sbToneVol, sbFileProgress;
    /**
     * Registered from onCreate, as the Activity Result API requires registration before the
     * activity is started; launched from openAudioFilePicker.
     */
    private ActivityResultLauncher<String[]> filePickerLauncher;

    // 文件播放相关（音频写入线程方案）
    private AudioFileDecoder.DecodedAudio decodedAudio;
    /**
     * Created by startFilePlayback and released by stopFilePlayback, both on the main thread; the
     * writer thread only uses its own captured reference.
     */
    private AudioTrack fileAudioTrack;
    private Thread fileWriteThread;
    /**
     * Volatile because the writer thread polls it as its loop condition while the main thread
     * clears it to end that loop.
     */
    private volatile boolean isFileWriting = false;
    /**
     * Sample index at which the current AudioTrack began. The playback head counts frames from
     * that track's creation, so the position is fileBase plus the head. Example: a seek to sample
     * 441000 (10 s) followed by 88200 played frames gives 529200, shown as 0:12.
     */
    private volatile int fileBase = 0;          // 写线程起始帧idx
    /**
     * True while the user drags the file seek bar, so pollFilePlayback does not move the thumb
     * under the user's finger.
     */
    private volatile boolean isFileSeeking = false;
    /**
     * A single runnable instance, so removeCallbacks cancels exactly the poll that postDelayed
     * queued.
     */
    private final Runnable filePollRunnable = this::pollFilePlayback;
    /**
     * Bound to the main looper; decoder and capture results are posted through it before any view
     * is touched.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Also sets the number of samples the file poll reads per frame and the minimum AudioTrack
     * buffer; 2048 is the only size the settings dialog allows without VIP.
     */
    private int fftSize = 2048;
    /**
     * Range 0 to 1, taken from the smoothing seek bar as progress / 100.
     */
    private float smoothFactor = 0.7f;
    private WindowFunction.Type windowType = WindowFunction.Type.HANNING;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spectrum);
        applyImmersiveStatusBar();

        // Built before any capture or playback, since both paths call fftProcessor.process.
        fftProcessor = new FFTProcessor(fftSize, windowType);
        captureManager = new AudioCaptureManager();

        barView = findViewById(R.id.spectrum_bar_view);
        waterfallView = findViewById(R.id.waterfall_view);

        tvSpl = findViewById(R.id.tv_spl);
        tvPeaks = findViewById(R.id.tv_peaks);
        tvNote = findViewById(R.id.tv_note);
        btnModeToggle = findViewById(R.id.btn_mode_toggle);
        btnFreeze = findViewById(R.id.btn_freeze);
        btnScreenshot = findViewById(R.id.btn_screenshot);
        btnSettings = findViewById(R.id.btn_settings);
        btnHelp = findViewById(R.id.btn_help);
        btnTone = findViewById(R.id.btn_tone);

        // 信号源控件
        tonePanel = findViewById(R.id.ll_tone_panel);
        btnTonePlay = findViewById(R.id.btn_tone_play);
        sbToneFreq = findViewById(R.id.sb_tone_freq);
        tvToneFreq = findViewById(R.id.tv_tone_freq);
        sbToneVol = findViewById(R.id.sb_tone_vol);
        tvToneNote = findViewById(R.id.tv_tone_note);
        llWaveforms = findViewById(R.id.ll_waveforms);

        // 文件分析控件
        filePanel = findViewById(R.id.ll_file_panel);
        llFileDecoding = findViewById(R.id.ll_file_decoding);
        llFilePlayback = findViewById(R.id.ll_file_playback);
        pbDecode = findViewById(R.id.pb_decode);
        tvDecodePct = findViewById(R.id.tv_decode_pct);
        btnFilePlay = findViewById(R.id.btn_file_play);
        sbFileProgress = findViewById(R.id.sb_file_progress);
        tvFileName = findViewById(R.id.tv_file_name);
        tvFileTime = findViewById(R.id.tv_file_time);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // Registration happens here, before initListeners wires the import button that launches
        // it.
        registerFilePicker();

        // The init calls run after every findViewById above, because they dereference those views
        // right away.
        initListeners();
        initToneGenerator();
        initFileControls();
        // Pushes the default theme to both views so they start in sync with currentTheme.
        applyTheme(currentTheme);
    }

    /**
     * Only a picked URI proceeds: a cancelled picker delivers null and nothing happens. A
     * persistable read grant is requested, and the SecurityException thrown when the provider does
     * not offer one is ignored, so decoding still runs on the temporary grant.
     */
    private void registerFilePicker() {
        filePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.OpenDocument(),
                uri -> {
                    if (uri == null) return;
                    try {
                        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (SecurityException ignored) {}
                    String name = queryDisplayName(uri);
                    startFileDecode(uri, name);
                }
        );
    }

    private void initListeners() {
        btnModeToggle.setOnClickListener(v -> toggleDisplayMode());
        btnFreeze.setOnClickListener(v -> toggleFreeze());
        btnScreenshot.setOnClickListener(v -> takeScreenshot());
        btnSettings.setOnClickListener(v -> showSettingsDialog());
        btnHelp.setOnClickListener(v -> showHelpDialog());
        btnTone.setOnClickListener(v -> toggleTonePanel());
        findViewById(R.id.btn_import).setOnClickListener(v -> openAudioFilePicker());
        findViewById(R.id.btn_tone_help).setOnClickListener(v -> showHelpDialog());
        // Closing the panel also stops a playing tone and resets the play button to its green play
        // label.
        findViewById(R.id.btn_tone_close).setOnClickListener(v -> {
            tonePanel.setVisibility(View.GONE);
            if (toneGenerator.isPlaying()) { toneGenerator.stop(); btnTonePlay.setText("▶ 播放"); btnTonePlay.setTextColor(0xFF00FF9F); }
        });
    }

    /**
     * 信号源：波形选择胶囊（动态创建，带选中高亮）
     */
    private void initToneGenerator() {
        // Labels are paired with Waveform.values() by index, so their order has to follow the
        // enum's declaration order; an enum with fewer than four constants would make waves[i]
        // throw.
        String[] labels = {"正弦", "方波", "锯齿", "三角"};
        ToneGenerator.Waveform[] waves = ToneGenerator.Waveform.values();
        for (int i = 0; i < labels.length; i++) {
            TextView chip = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(20);
            chip.setLayoutParams(lp);
            chip.setText(labels[i]);
            chip.setTextSize(13);
            chip.setPadding(36, 14, 36, 14);
            ToneGenerator.Waveform w = waves[i];
            chip.setOnClickListener(v -> {
                selectedWaveform = w;
                toneGenerator.setWaveform(w);
                updateWaveformChips();
                // restart makes a tone that is already sounding switch to the new waveform at
                // once.
                if (toneGenerator.isPlaying()) toneGenerator.restart();
            });
            llWaveforms.addView(chip);
        }
        // Colors the initial SINE selection, since the loop above only creates the chips.
        updateWaveformChips();

        // 频率滑块（对数映射 20Hz-20kHz）+ 音名刷新
        sbToneFreq.setMax(1000);
        // 440 Hz maps to ((2.6435 - 1.3010) / 3) * 1000 = 447, truncated.
        sbToneFreq.setProgress(logFreqToProgress(440f));
        updateToneFreqLabel(440);
        sbToneFreq.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar sb, int p, boolean fromUser) {
                // Frequency and label follow the thumb continuously, and the restart on release
                // makes a playing tone pick up the final value.
                double f = progressToLogFreq(p);
                toneGenerator.setFrequency(f);
                updateToneFreqLabel(f);
            }
            @Override public void onStartTrackingTouch(SeekBar sb) {}
            @Override public void onStopTrackingTouch(SeekBar sb) { if (toneGenerator.isPlaying()) toneGenerator.restart(); }
        });

        // The starting progress and the volume set on the next line are kept equal, since
        // setVolume takes progress / 100.
        sbToneVol.setProgress(30);
        toneGenerator.setVolume(0.3f);
        sbToneVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar sb, int p, boolean fromUser) { toneGenerator.setVolume(p / 100f); }
            @Override public void onStartTrackingTouch(SeekBar sb) {}
            @Override public void onStopTrackingTouch(SeekBar sb) { if (toneGenerator.isPlaying()) toneGenerator.restart(); }
        });

        // Stopping is always allowed; starting requires VIP, so a non-VIP user can open the panel
        // but hears nothing.
        btnTonePlay.setOnClickListener(v -> {
            if (toneGenerator.isPlaying()) {
                toneGenerator.stop();
                btnTonePlay.setText("▶ 播放");
                btnTonePlay.setTextColor(0xFF00FF9F);
            } else {
                if (!UserManager.getInstance().isVip()) {
                    DialogUtils.showVipOnlyDialog(this);
                    return;
                }
                // Reapplied before start so the tone matches the highlighted chip.
                toneGenerator.setWaveform(selectedWaveform);
                toneGenerator.start();
                btnTonePlay.setText("⏸ 停止");
                btnTonePlay.setTextColor(0xFFFF4136);
            }
        });
    }

    /**
     * Restyles each chip by its index in Waveform.values(): the selected one gets a green fill,
     * dark text and fake bold, the others a translucent white fill and grey text. Each chip gets a
     * fresh GradientDrawable on every refresh.
     */
    private void updateWaveformChips() {
        ToneGenerator.Waveform[] waves = ToneGenerator.Waveform.values();
        for (int i = 0; i < llWaveforms.getChildCount(); i++) {
            TextView chip = (TextView) llWaveforms.getChildAt(i);
            boolean sel = waves[i] == selectedWaveform;
            chip.setTextColor(sel ? 0xFF080A0F : 0xFFAAAAAA);
            GradientDrawable d = new GradientDrawable();
            d.setCornerRadius(40f);
            d.setColor(sel ? 0xFF00FF9F : 0x33FFFFFF);
            chip.setBackground(d);
            chip.getPaint().setFakeBoldText(sel);
            chip.invalidate();
        }
    }

    private LinearLayout tonePanel;

    /**
     * Opening the panel only shows a toast for non-VIP users; playback is blocked later, in the
     * play button handler.
     */
    private void toggleTonePanel() {
        if (tonePanel.getVisibility() == View.VISIBLE) {
            tonePanel.setVisibility(View.GONE);
        } else {
            tonePanel.setVisibility(View.VISIBLE);
            // VIP 权限提示（但允许打开，实际播放时再拦截）
            if (!UserManager.getInstance().isVip()) {
                android.widget.Toast.makeText(this, "信号源为会员专享功能", android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** 信号源频率刷新：Hz + 音名 */
    private void updateToneFreqLabel(double freq) {
        tvToneFreq.setText(String.format("%.0f Hz", freq));
        NoteConverter.Note n = NoteConverter.fromFrequency((float) freq);
        tvToneNote.setText(n.name);
    }

    /** 频率滑块（对数映射 20Hz-20kHz） */
    private double progressToLogFreq(int progress) {
        double min = Math.log10(20), max = Math.log10(20000);
        return Math.pow(10, min + (progress / 1000.0) * (max - min));
    }
    /**
     * Inverse of progressToLogFreq; the int cast truncates, so a round trip can land one step low.
     */
    private int logFreqToProgress(float freq) {
        double min = Math.log10(20), max = Math.log10(20000);
        return (int) (((Math.log10(freq) - min) / (max - min)) * 1000);
    }

    // ===== 文件分析 =====
    private void openAudioFilePicker() {
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        filePickerLauncher.launch(new String[]{"audio/*"});
    }

    /**
     * Falls back to the default name when the query throws, the cursor is empty or the
     * display-name column is absent. The finally block closes the cursor even on the early return
     * from the catch.
     */
    private String queryDisplayName(Uri uri) {
        String name = "音频文件";
        Cursor c = null;
        try {
            c = getContentResolver().query(uri, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                int idx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (idx >= 0) name = c.getString(idx);
            }
        } catch (Exception ignored) {
            return "音频文件";
        } finally {
            if (c != null) c.close();
        }
        return name;
    }

    /**
     * Enters file mode first, so mic capture and any tone stop and the panel shows decode progress
     * before the decoder starts. Each decoder callback posts to mainHandler before touching views.
     */
    private void startFileDecode(Uri uri, String name) {
        enterFileMode();
        showDecodingState();
        tvFileName.setText("🎵 " + name);

        AudioFileDecoder.decode(this, uri, name, new AudioFileDecoder.DecodeListener() {
            @Override public void onProgress(int percent) {
                mainHandler.post(() -> {
                    pbDecode.setProgress(percent);
                    tvDecodePct.setText("解码中 " + percent + "%");
                });
            }
            @Override public void onComplete(AudioFileDecoder.DecodedAudio audio) {
                mainHandler.post(() -> {
                    // Drops the result if the activity is ending or the user already closed file
                    // mode during decoding, so a stale decode cannot restart playback.
                    if (isFinishing() || isDestroyed() || analysisMode != MODE_FILE) return;
                    decodedAudio = audio;
                    showPlaybackState();
                    // The length is shown as m:ss from the sample count at 44100 samples per
                    // second.
                    Toast.makeText(SpectrumActivity.this, String.format("解码完成，时长 %s", formatTime(audio.pcm.length)), Toast.LENGTH_SHORT).show();
                    startFilePlayback(0);
                });
            }
            // On a decode error the screen falls back to microphone mode, which restarts capture
            // if permission and lifecycle allow.
            @Override public void onError(String msg) {
                mainHandler.post(() -> {
                    Toast.makeText(SpectrumActivity.this, msg, Toast.LENGTH_LONG).show();
                    exitFileMode();
                });
            }
        });
    }

    private void initFileControls() {
        btnFilePlay.setOnClickListener(v -> {
            if (decodedAudio == null) return;
            // The choice follows the AudioTrack's real play state rather than a separate flag, so
            // a paused or released track both lead to resume.
            if (fileAudioTrack != null && fileAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                pauseFilePlayback();
            } else {
                resumeFilePlayback();
            }
        });
        findViewById(R.id.btn_file_close).setOnClickListener(v -> exitFileMode());

        sbFileProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar sb, int p, boolean fromUser) {
                if (fromUser && decodedAudio != null) {
                    // Maps progress 0..1000 to a sample index; the long cast prevents overflow.
                    // Example: p = 500 on a 13,230,000-sample file is 6.6 billion before dividing
                    // by 1000, beyond int range, and gives 6,615,000, shown as 2:30.
                    int targetIdx = (int) ((long) p * decodedAudio.pcm.length / 1000);
                    // While dragging only the time label follows the thumb; the audio keeps
                    // playing until release.
                    tvFileTime.setText(formatTime(targetIdx) + "/" + formatTime(decodedAudio.pcm.length));
                }
            }
            @Override public void onStartTrackingTouch(SeekBar sb) { isFileSeeking = true; }
            @Override public void onStopTrackingTouch(SeekBar sb) {
                isFileSeeking = false;
                // 拖动松手：从目标位置重启写线程
                if (decodedAudio != null) {
                    // On release the target is recomputed from the final progress, and playback is
                    // rebuilt there.
                    int targetIdx = (int) ((long) sb.getProgress() * decodedAudio.pcm.length / 1000);
                    seekFileTo(targetIdx);
                }
            }
        });
    }

    /**
     * Clearing isFrozen means a later return to microphone mode starts unfrozen. The tone is
     * stopped and its panel hidden only if it was playing.
     */
    private void enterFileMode() {
        analysisMode = MODE_FILE;
        isFrozen = false;
        captureManager.stop();
        if (toneGenerator.isPlaying()) { toneGenerator.stop(); btnTonePlay.setText("▶ 播放"); btnTonePlay.setTextColor(0xFF00FF9F); tonePanel.setVisibility(View.GONE); }
        filePanel.setVisibility(View.VISIBLE);
    }

    /**
     * The mode flips first, then playback stops and joins the writer. Clearing decodedAudio makes
     * any later poll return early. Capture restarts here only if permission is granted and the
     * activity is at least RESUMED; otherwise onResume starts it.
     */
    private void exitFileMode() {
        analysisMode = MODE_MIC;
        stopFilePlayback();
        decodedAudio = null;
        filePanel.setVisibility(View.GONE);
        if (hasAudioPermission() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) startAnalysis();
    }

    /**
     * Resets the decode bar and label so a second import does not show the previous percentage.
     */
    private void showDecodingState() {
        llFileDecoding.setVisibility(View.VISIBLE);
        llFilePlayback.setVisibility(View.GONE);
        pbDecode.setProgress(0);
        tvDecodePct.setText("解码中 0%");
    }

    /**
     * Swaps the decode row for the playback row and puts the seek bar back at the start.
     */
    private void showPlaybackState() {
        llFileDecoding.setVisibility(View.GONE);
        llFilePlayback.setVisibility(View.VISIBLE);
        sbFileProgress.setProgress(0);
    }

    /**
     * 启动文件播放：写线程独立持续写入音频；
     * 主线程定时轮询当前位置，同步更新 FFT/峰值/进度。
     */
    private void startFilePlayback(int startSample) {
        if (decodedAudio == null) return;
        stopFilePlayback(); // 先停旧的

        // Clamps the start into 0..length-1; for example a drag to progress 1000 maps to length
        // and becomes length-1.
        fileBase = Math.max(0, Math.min(startSample, decodedAudio.pcm.length - 1));
        // The track is fixed at 44100 Hz mono 16-bit, the same rate formatTime uses, so decoded
        // PCM at another rate or channel count would play at the wrong speed.
        int bufSize = AudioTrack.getMinBufferSize(44100,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        fileAudioTrack = new AudioTrack(
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build(),
                new AudioFormat.Builder().setSampleRate(44100)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build(),
                Math.max(bufSize, fftSize * 4), AudioTrack.MODE_STREAM,
                android.media.AudioManager.AUDIO_SESSION_ID_GENERATE);
        fileAudioTrack.play();

        isFileWriting = true;
        // Captured into locals so the thread keeps writing this decode to this track even after
        // the fields are replaced.
        final short[] pcm = decodedAudio.pcm;
        final AudioTrack track = fileAudioTrack;
        fileWriteThread = new Thread(() -> {
            int feed = fileBase;
            short[] buf = new short[4096];
            // The loop ends when isFileWriting is cleared, all samples have been written or write
            // reports no progress.
            while (isFileWriting && feed < pcm.length) {
                int len = Math.min(buf.length, pcm.length - feed);
                System.arraycopy(pcm, feed, buf, 0, len);
                // In stream mode this blocking write waits while the track buffer is full, so the
                // loop is paced by playback and stalls while the track is paused.
                int written = track.write(buf, 0, len);
                // Zero or a negative error code ends the thread instead of looping forever.
                if (written <= 0) break;
                feed += written;
            }
        }, "FilePlayback");
        fileWriteThread.start();

        btnFilePlay.setText("⏸");
        // The first visual update runs 30 ms after playback starts.
        mainHandler.postDelayed(filePollRunnable, 30);
    }

    /**
     * Only the track is paused; the writer thread stays alive, blocked in write, and the visual
     * poll stops.
     */
    private void pauseFilePlayback() {
        if (fileAudioTrack != null) fileAudioTrack.pause();
        mainHandler.removeCallbacks(filePollRunnable);
        btnFilePlay.setText("▶");
    }

    /**
     * With no track, which is the case after the end was reached and stopFilePlayback ran,
     * playback restarts from sample 0. Otherwise the track resumes and the blocked writer
     * continues feeding it.
     */
    private void resumeFilePlayback() {
        if (fileAudioTrack == null) { startFilePlayback(0); return; }
        // 若当前位置已 >= 结尾则从头重播
        if (getCurrentFilePos() >= decodedAudio.pcm.length) { startFilePlayback(0); return; }
        fileAudioTrack.play();
        btnFilePlay.setText("⏸");
        mainHandler.postDelayed(filePollRunnable, 30);
    }

    /**
     * A seek rebuilds the track and writer from the target, so fileBase and the head position
     * start over together.
     */
    private void seekFileTo(int targetIdx) {
        if (decodedAudio == null) return;
        startFilePlayback(targetIdx);
    }

    /**
     * The flag is cleared before the join so the writer can leave its loop; the join waits at most
     * 300 ms. IllegalStateException from stop is ignored so release still runs. Calling this with
     * nothing playing is harmless and only resets the button.
     */
    private void stopFilePlayback() {
        isFileWriting = false;
        mainHandler.removeCallbacks(filePollRunnable);
        if (fileWriteThread != null) {
            try { fileWriteThread.join(300); } catch (InterruptedException ignored) {}
            fileWriteThread = null;
        }
        if (fileAudioTrack != null) {
            try { fileAudioTrack.stop(); } catch (IllegalStateException ignored) {}
            fileAudioTrack.release();
            fileAudioTrack = null;
        }
        btnFilePlay.setText("▶");
    }

    /**
     * With no track the position is fileBase. For a mono track one frame is one sample, so the
     * head position adds directly to the sample index.
     */
    private int getCurrentFilePos() {
        if (fileAudioTrack == null) return fileBase;
        int headPos = fileAudioTrack.getPlaybackHeadPosition();
        return fileBase + headPos;
    }

    /** 可视化轮询：读当前播放位置 → FFT → 更新 UI + 进度 */
    private void pollFilePlayback() {
        if (decodedAudio == null || fileAudioTrack == null) return;
        int curIdx = getCurrentFilePos();
        // Reaching the end releases the track and does not repost, so the poll chain ends here.
        if (curIdx >= decodedAudio.pcm.length) {
            stopFilePlayback();
            tvFileTime.setText(formatTime(decodedAudio.pcm.length) + "/" + formatTime(decodedAudio.pcm.length));
            sbFileProgress.setProgress(1000);
            return;
        }

        // 取当前播放位置附近的 FFT 窗口（FFT 用它，音频由写线程独立播放）
        short[] buf = new short[fftSize];
        for (int i = 0; i < fftSize; i++) {
            int idx = curIdx + i;
            buf[i] = (idx < decodedAudio.pcm.length) ? decodedAudio.pcm[idx] : 0;
        }
        float[] mag = fftProcessor.process(buf);
        // Asks for at most three peaks; the label and note methods handle fewer, including none.
        List<PeakDetector.Peak> peaks = PeakDetector.detectTopPeaks(mag, fftSize, 3);

        barView.updateSpectrum(mag);
        waterfallView.pushSpectrum(mag);
        updatePeakLabels(peaks);
        updateSplDisplay(buf);
        updateNoteDisplay(peaks);

        if (!isFileSeeking) {
            // The long math avoids int overflow on long files, as in the seek-bar mapping above.
            sbFileProgress.setProgress((int) ((long) curIdx * 1000 / decodedAudio.pcm.length));
        }
        tvFileTime.setText(formatTime(curIdx) + "/" + formatTime(decodedAudio.pcm.length));

        // Reposting every 30 ms gives about 33 frames per second until pause, stop or the end of
        // the file.
        mainHandler.postDelayed(filePollRunnable, 30); // ~33fps
    }

    /**
     * Truncates to whole seconds, then prints m:ss; 5,000,000 samples is 113 s, shown as 1:53.
     */
    private String formatTime(int samples) {
        int totalSec = samples / 44100;
        return String.format("%d:%02d", totalSec / 60, totalSec % 60);
    }

    private void startAnalysis() {
        // The FFT and peak search run inside the capture callback; only the view updates are
        // posted to the main thread.
        captureManager.start(fftSize, (buffer, read) -> {
            if (isFrozen) return;
            float[] mag = fftProcessor.process(buffer);
            List<PeakDetector.Peak> peaks = PeakDetector.detectTopPeaks(mag, fftSize, 3);
            mainHandler.post(() -> {
                // Guards against posts that arrive after the activity has started finishing.
                if (isFinishing() || isDestroyed()) return;
                barView.updateSpectrum(mag);
                waterfallView.pushSpectrum(mag);
                updatePeakLabels(peaks);
                updateSplDisplay(buffer);
                updateNoteDisplay(peaks);
            });
        });
    }

    /**
     * Joins "Peak n: f Hz" entries with " | " and trims the trailing separator; fewer than three
     * peaks show only those found, and none shows the three-dash placeholder.
     */
    private void updatePeakLabels(List<PeakDetector.Peak> peaks) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < peaks.size(); i++) {
            sb.append(String.format("Peak %d: %.1f Hz | ", i + 1, peaks.get(i).frequency));
        }
        String str = sb.toString();
        if (str.endsWith(" | ")) str = str.substring(0, str.length() - 3);
        if (peaks.isEmpty()) str = "Peak 1: -- Hz | Peak 2: -- Hz | Peak 3: -- Hz";
        tvPeaks.setText(str);
    }

    private void updateSplDisplay(short[] buffer) {
        double sum = 0;
        // Squares are summed as doubles, since a single 16-bit sample squared can reach 2^30.
        for (short b : buffer) sum += b * (double) b;
        double rms = Math.sqrt(sum / buffer.length);
        // Converts RMS to dBFS and adds 90 for display. Example: RMS 3276.8 gives 20 * log10(0.1)
        // = -20, shown as 70.0 dB SPL. A silent buffer shows 0.0 instead of negative infinity.
        float db = rms > 0 ? (float) (20 * Math.log10(rms / 32768) + 90) : 0;
        tvSpl.setText(String.format("%.1f dB SPL", db));
    }

    private void updateNoteDisplay(List<PeakDetector.Peak> peaks) {
        if (peaks.isEmpty()) { tvNote.setText("--"); return; }
        // Names the note of the first peak in the detector's list.
        NoteConverter.Note n = NoteConverter.fromFrequency(peaks.get(0).frequency);
        tvNote.setText(n.display);
    }

    // ===== 显示模式：分屏→柱状→瀑布 循环 =====
    private void toggleDisplayMode() {
        // A weight of 0 with GONE lets the other view take the whole area, and weight 1 on both
        // splits the area evenly.
        displayMode = (displayMode + 1) % 3;
        LinearLayout.LayoutParams pb = (LinearLayout.LayoutParams) barView.getLayoutParams();
        LinearLayout.LayoutParams pw = (LinearLayout.LayoutParams) waterfallView.getLayoutParams();
        switch (displayMode) {
            case 0: // 分屏
                pb.weight = 1f; barView.setVisibility(View.VISIBLE);
                pw.weight = 1f; waterfallView.setVisibility(View.VISIBLE);
                btnModeToggle.setText("◫\n分屏");
                break;
            case 1: // 柱状
                pb.weight = 1f; barView.setVisibility(View.VISIBLE);
                pw.weight = 0f; waterfallView.setVisibility(View.GONE);
                btnModeToggle.setText("📊\n柱状");
                break;
            case 2: // 瀑布
                pb.weight = 0f; barView.setVisibility(View.GONE);
                pw.weight = 1f; waterfallView.setVisibility(View.VISIBLE);
                btnModeToggle.setText("🌊\n瀑布");
                break;
        }
        // The params are reassigned so the changed weights trigger a new layout.
        barView.setLayoutParams(pb);
        waterfallView.setLayoutParams(pw);
    }

    private void toggleFreeze() {
        // In file mode the freeze button acts as pause and resume, and isFrozen is left untouched.
        if (analysisMode == MODE_FILE) {
            // 文件模式：冻结=暂停/继续播放
            if (fileAudioTrack != null && fileAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                pauseFilePlayback();
            } else {
                resumeFilePlayback();
            }
            return;
        }
        // In microphone mode only the flag flips; the label and red color show the frozen state.
        isFrozen = !isFrozen;
        btnFreeze.setText(isFrozen ? "▶\n继续" : "⏸\n定格");
        btnFreeze.setTextColor(isFrozen ? 0xFFFF4136 : 0xFFFFFFFF);
    }

    private void takeScreenshot() {
        View view = getWindow().getDecorView().getRootView();
        // The bitmap has the decor view's size and ARGB_8888 pixels, and the view draws itself
        // into it.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        try {
            ContentValues values = new ContentValues();
            // The current time in milliseconds keeps each file name distinct.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "Spectrum_" + System.currentTimeMillis() + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // RELATIVE_PATH exists only from Android Q; older versions use the collection's
            // default folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/HZSound");
            }
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // If insert returns null, nothing is written and no toast is shown.
            if (uri != null) {
                OutputStream os = getContentResolver().openOutputStream(uri);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                } finally {
                    if (os != null) os.close();
                }
                android.widget.Toast.makeText(this, "截图已保存至相册", android.widget.Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            android.widget.Toast.makeText(this, "截图失败", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Records the theme so the settings chips can highlight it, and applies it to both views.
     */
    private void applyTheme(SpectrumTheme.Type theme) {
        currentTheme = theme;
        barView.setTheme(theme);
        waterfallView.setTheme(theme);
    }

    /**
     * Only the bar view has a style; the waterfall is unaffected.
     */
    private void applyStyle(SpectrumBarView.BarStyle style) {
        currentStyle = style;
        barView.setBarStyle(style);
    }

    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_spectrum_help);
        dialog.setViewOnClickListener(R.id.mIvCloseDialog, v -> dialog.dismiss());
        dialog.setViewOnClickListener(R.id.btnClose, v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * A new dialog is built on every open. Radio buttons, seek bar and switch are preset from the
     * fields before any listener is attached, so presetting fires no handlers.
     */
    private void showSettingsDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_spectrum_settings);
        dialog.setViewOnClickListener(R.id.mIvCloseDialog, v -> dialog.dismiss());

        RadioGroup rgFFT = dialog.findViewById(R.id.rg_fft_size);
        RadioButton rb256 = dialog.findViewById(R.id.rb_256);
        RadioButton rb512 = dialog.findViewById(R.id.rb_512);
        RadioButton rb1024 = dialog.findViewById(R.id.rb_1024);
        RadioButton rb2048 = dialog.findViewById(R.id.rb_2048);
        RadioButton rb4096 = dialog.findViewById(R.id.rb_4096);
        RadioButton rb8192 = dialog.findViewById(R.id.rb_8192);

        RadioGroup rgWindow = dialog.findViewById(R.id.rg_window);
        RadioButton rbRect = dialog.findViewById(R.id.rb_rectangle);
        RadioButton rbHanning = dialog.findViewById(R.id.rb_hanning);
        RadioButton rbHamming = dialog.findViewById(R.id.rb_hamming);
        RadioButton rbBlackman = dialog.findViewById(R.id.rb_blackman);
        RadioButton rbFlatTop = dialog.findViewById(R.id.rb_flat_top);
        RadioButton rbBartlett = dialog.findViewById(R.id.rb_bartlett);
        RadioButton rbWelch = dialog.findViewById(R.id.rb_welch);

        SeekBar sbSmooth = dialog.findViewById(R.id.sb_smooth);
        TextView tvSmooth = dialog.findViewById(R.id.tv_smooth_val);
        SwitchCompat swPeak = dialog.findViewById(R.id.sw_peak_hold);
        LinearLayout llThemes = dialog.findViewById(R.id.ll_themes);
        LinearLayout llStyles = dialog.findViewById(R.id.ll_styles);

        // 设置当前状态
        switch (fftSize) {
            case 256: rb256.setChecked(true); break;
            case 512: rb512.setChecked(true); break;
            case 1024: rb1024.setChecked(true); break;
            case 2048: rb2048.setChecked(true); break;
            case 4096: rb4096.setChecked(true); break;
            case 8192: rb8192.setChecked(true); break;
        }
        if (windowType == WindowFunction.Type.HANNING) rbHanning.setChecked(true);
        else if (windowType == WindowFunction.Type.HAMMING) rbHamming.setChecked(true);
        else if (windowType == WindowFunction.Type.BLACKMAN) rbBlackman.setChecked(true);
        else if (windowType == WindowFunction.Type.RECTANGLE) rbRect.setChecked(true);
        else if (windowType == WindowFunction.Type.FLAT_TOP) rbFlatTop.setChecked(true);
        else if (windowType == WindowFunction.Type.BARTLETT) rbBartlett.setChecked(true);
        else if (windowType == WindowFunction.Type.WELCH) rbWelch.setChecked(true);

        // smoothFactor 0.7 becomes progress 70, and the label shows 0.70.
        sbSmooth.setProgress((int) (smoothFactor * 100));
        tvSmooth.setText(String.format("%.2f", smoothFactor));
        swPeak.setChecked(peakHold);

        // VIP 限制：非VIP标记高级选项
        if (!UserManager.getInstance().isVip()) {
            markLockedIf(rb256); markLockedIf(rb512); markLockedIf(rb1024);
            markLockedIf(rb4096); markLockedIf(rb8192);
            markLockedIf(rbHamming); markLockedIf(rbBlackman); markLockedIf(rbFlatTop);
            markLockedIf(rbBartlett); markLockedIf(rbWelch);
        }

        // 主题列表
        buildThemeChips(llThemes);
        // 样式列表
        buildStyleChips(llStyles);

        rgFFT.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Non-VIP users choosing any size but 2048 get the VIP dialog. The listener is
                // removed while the group reverts to 2048, so the revert does not re-enter this
                // handler, and is then reattached.
                if (checkedId != R.id.rb_2048 && !UserManager.getInstance().isVip()) {
                    DialogUtils.showVipOnlyDialog(SpectrumActivity.this);
                    group.setOnCheckedChangeListener(null);
                    group.check(R.id.rb_2048);
                    group.setOnCheckedChangeListener(this);
                    return;
                }
                int newSize = fftSize;
                if (checkedId == R.id.rb_256) newSize = 256;
                else if (checkedId == R.id.rb_512) newSize = 512;
                else if (checkedId == R.id.rb_1024) newSize = 1024;
                else if (checkedId == R.id.rb_2048) newSize = 2048;
                else if (checkedId == R.id.rb_4096) newSize = 4096;
                else if (checkedId == R.id.rb_8192) newSize = 8192;
                // Views and capture are updated only on a real change, so rechecking the current
                // size does nothing.
                if (newSize != fftSize) {
                    fftSize = newSize;
                    barView.setFftSize(fftSize);
                    waterfallView.setFftSize(fftSize);
                    restartCapture();
                }
            }
        });

        rgWindow.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Non-VIP users may use only Hanning and Rectangle; any other choice reverts to
                // the window in use, again with the listener detached.
                if (checkedId != R.id.rb_hanning && checkedId != R.id.rb_rectangle && !UserManager.getInstance().isVip()) {
                    DialogUtils.showVipOnlyDialog(SpectrumActivity.this);
                    group.setOnCheckedChangeListener(null);
                    group.check(windowTypeToId(windowType));
                    group.setOnCheckedChangeListener(this);
                    return;
                }
                if (checkedId == R.id.rb_hanning) windowType = WindowFunction.Type.HANNING;
                else if (checkedId == R.id.rb_hamming) windowType = WindowFunction.Type.HAMMING;
                else if (checkedId == R.id.rb_blackman) windowType = WindowFunction.Type.BLACKMAN;
                else if (checkedId == R.id.rb_rectangle) windowType = WindowFunction.Type.RECTANGLE;
                else if (checkedId == R.id.rb_flat_top) windowType = WindowFunction.Type.FLAT_TOP;
                else if (checkedId == R.id.rb_bartlett) windowType = WindowFunction.Type.BARTLETT;
                else if (checkedId == R.id.rb_welch) windowType = WindowFunction.Type.WELCH;
                // The window changes on the current processor in place, so capture keeps running.
                fftProcessor.setWindowType(windowType);
            }
        });

        sbSmooth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar sb, int p, boolean f) {
                smoothFactor = p / 100f;
                // Applied to the live processor on every step and kept in smoothFactor for when
                // restartCapture builds a new one.
                fftProcessor.setSmoothFactor(smoothFactor);
                tvSmooth.setText(String.format("%.2f", smoothFactor));
            }
            @Override public void onStartTrackingTouch(SeekBar sb) {}
            @Override public void onStopTrackingTouch(SeekBar sb) {}
        });

        swPeak.setOnCheckedChangeListener((b, checked) -> { peakHold = checked; barView.setPeakHoldEnabled(checked); });

        // 添加点击事件监听器，显示窗口函数说明对话框
        dialog.findViewById(R.id.iv_window_info).setOnClickListener(v -> showWindowFunctionExplainDialog());

        dialog.show();
    }

    /**
     * Null-safe, and it appends the crown only when the text does not already contain one, so
     * repeated calls do not stack crowns.
     */
    private void markLockedIf(RadioButton rb) {
        if (rb != null && (!rb.getText().toString().contains("👑"))) {
            rb.setText(rb.getText() + " 👑");
        }
    }

    /**
     * HANNING and any type not listed fall through to the Hanning button.
     */
    private int windowTypeToId(WindowFunction.Type type) {
        switch (type) {
            case HAMMING:    return R.id.rb_hamming;
            case BLACKMAN:   return R.id.rb_blackman;
            case RECTANGLE:  return R.id.rb_rectangle;
            case FLAT_TOP:   return R.id.rb_flat_top;
            case BARTLETT:   return R.id.rb_bartlett;
            case WELCH:      return R.id.rb_welch;
            default:         return R.id.rb_hanning;
        }
    }

    /**
     * Creates one chip per theme. A click applies the theme and recolors every chip by comparing
     * its text with the clicked theme's name, so theme names need to be distinct; the selected
     * chip takes that theme's accent color.
     */
    private void buildThemeChips(LinearLayout container) {
        container.removeAllViews();
        for (SpectrumTheme.Type t : SpectrumTheme.Type.values()) {
            TextView chip = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(20);
            chip.setLayoutParams(lp);
            chip.setText(SpectrumTheme.name(t));
            chip.setTextSize(13);
            chip.setPadding(48, 18, 48, 18);
            boolean selected = (t == currentTheme);
            chip.setTextColor(selected ? 0xFFFFFFFF : 0xFF2D3436);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(40f);
            bg.setColor(selected ? SpectrumTheme.accent(t) : 0xFFEEEEEE);
            chip.setBackground(bg);
            chip.setOnClickListener(v -> {
                applyTheme(t);
                // 刷新选中状态
                for (int i = 0; i < container.getChildCount(); i++) {
                    TextView c = (TextView) container.getChildAt(i);
                    boolean sel = (SpectrumTheme.name(t).equals(c.getText().toString()));
                    c.setTextColor(sel ? 0xFFFFFFFF : 0xFF2D3436);
                    ((GradientDrawable) c.getBackground()).setColor(sel ? SpectrumTheme.accent(t) : 0xFFEEEEEE);
                }
            });
            container.addView(chip);
        }
    }

    /**
     * Names and styles are paired by index, so both arrays must keep the same order and length;
     * the selected chip uses a fixed green.
     */
    private void buildStyleChips(LinearLayout container) {
        container.removeAllViews();
        String[] names = {"柱状", "折线", "填充", "镜像"};
        SpectrumBarView.BarStyle[] styles = {
                SpectrumBarView.BarStyle.BAR, SpectrumBarView.BarStyle.LINE,
                SpectrumBarView.BarStyle.FILL, SpectrumBarView.BarStyle.MIRROR
        };
        for (int i = 0; i < names.length; i++) {
            TextView chip = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(20);
            chip.setLayoutParams(lp);
            chip.setText(names[i]);
            chip.setTextSize(13);
            chip.setPadding(48, 18, 48, 18);
            SpectrumBarView.BarStyle s = styles[i];
            String sName = names[i];
            boolean selected = (s == currentStyle);
            chip.setTextColor(selected ? 0xFFFFFFFF : 0xFF2D3436);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(40f);
            bg.setColor(selected ? 0xFF43A047 : 0xFFEEEEEE);
            chip.setBackground(bg);
            chip.setOnClickListener(v -> {
                applyStyle(s);
                for (int j = 0; j < container.getChildCount(); j++) {
                    TextView c = (TextView) container.getChildAt(j);
                    // The selection is matched by chip text, so the four names must stay distinct.
                    boolean sel = (sName.equals(c.getText().toString()));
                    c.setTextColor(sel ? 0xFFFFFFFF : 0xFF2D3436);
                    ((GradientDrawable) c.getBackground()).setColor(sel ? 0xFF43A047 : 0xFFEEEEEE);
                }
            });
            container.addView(chip);
        }
    }

    /**
     * 显示窗口函数说明对话框
     */
    private void showWindowFunctionExplainDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_window_info);
        dialog.setViewOnClickListener(R.id.btn_close_info, v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * In file mode only the processor is rebuilt; the next poll reads a window of the new fftSize.
     * In microphone mode capture is stopped before the rebuild and restarted with the new size.
     * Smoothing is set again because the new instance starts from its own default.
     */
    private void restartCapture() {
        // 文件模式只重建 FFT
        if (analysisMode == MODE_FILE) {
            fftProcessor = new FFTProcessor(fftSize, windowType);
            fftProcessor.setSmoothFactor(smoothFactor);
            return;
        }
        captureManager.stop();
        fftProcessor = new FFTProcessor(fftSize, windowType);
        fftProcessor.setSmoothFactor(smoothFactor);
        startAnalysis();
    }

    /**
     * Only checks the RECORD_AUDIO grant; callers skip microphone capture when it is missing.
     */
    private boolean hasAudioPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sets both bars to the page's dark color with light icons. Exceptions are swallowed, so a
     * failure leaves the default bar look.
     */
    private void applyImmersiveStatusBar() {
        try {
            getWindow().setStatusBarColor(0xFF080A0F);
            getWindow().setNavigationBarColor(0xFF080A0F);
            WindowInsetsControllerCompat ctrl =
                    WindowCompat.getInsetsController(
                            getWindow(), getWindow().getDecorView());
            ctrl.setAppearanceLightStatusBars(false);
            ctrl.setAppearanceLightNavigationBars(false);
        } catch (Exception ignored) {}
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.stop();
        // 文件模式：暂停播放
        if (analysisMode == MODE_FILE && fileAudioTrack != null
                && fileAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            pauseFilePlayback();
        }
        if (toneGenerator.isPlaying()) {
            toneGenerator.stop(); btnTonePlay.setText("▶ 播放"); btnTonePlay.setTextColor(0xFF00FF9F);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 仅麦克风模式恢复采集；文件模式由用户手动恢复播放
        if (analysisMode == MODE_MIC && hasAudioPermission()) startAnalysis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        toneGenerator.stop();
        stopFilePlayback();
    }
}
