package com.zenviria.hzsound.ui.laboratory.spectrum;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.databinding.ActivitySpectrogramBinding;
import com.zenviria.hzsound.databinding.DialogSpectrogramHelpBinding;
import com.zenviria.hzsound.databinding.ItemSpectrumPresetBinding;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 傅里叶变换：录一段声音 → FFT 频谱 → 选择滤波器 → 试听 / 保存 / 分享滤波后的声音。
 * 滤波规则与 SpectrumView 灰显的频段一致：灰掉的频段在声音里被去掉。
 */
public class SpectrogramActivity extends BaseUIActivity {

    static final int SAMPLE_RATE = 44100;
    /** 实时频谱的 FFT 长度 */
    static final int FFT_SIZE = 1024;
    /** 最长录音 10 秒 */
    static final int MAX_SAMPLES = SAMPLE_RATE * 10;
    /** 与 SpectrumView 的柱数一致 */
    static final int BAR_COUNT = 64;
    /** 前 3 个滤波器免费，其余会员专享 */
    static final int FREE_FILTER_COUNT = 3;

    static final String[] FILTER_NAMES = {"原声", "低通", "高通", "梳状", "带通", "陷波",
            "翠绿", "紫罗兰", "橙光", "青碧", "玫红", "天蓝", "深靛"};

    private ActivitySpectrogramBinding binding;

    private volatile boolean isRecording = false;
    private Thread recordThread;
    private short[] recorded;
    private int recordedLength;

    private int filterType = 0;
    private int filterValue = 50;

    private AudioTrack audioTrack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySpectrogramBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        needToolbar("傅里叶变换");

        binding.layoutResultActions.setVisibility(View.GONE);
        binding.tvStatus.setText("准备就绪");
        binding.tvHint.setText("点击开始录音，最长 10 秒");
        binding.btnAction.setText("开始录音");
        binding.btnAction.setOnClickListener(v -> {
            if (isRecording) {
                stopRecording();
            } else {
                startRecording();
            }
        });
        binding.btnPlay.setOnClickListener(v -> playFiltered());
        binding.btnSave.setOnClickListener(v -> saveFiltered());
        binding.btnShare.setOnClickListener(v -> shareFiltered());
        binding.ivHelp.setOnClickListener(v -> showHelpDialog());

        setupFilterGrid();
        binding.seekFilter.setMax(100);
        binding.seekFilter.setProgress(filterValue);
        binding.seekFilter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                filterValue = progress;
                applyFilterToView();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        applyFilterToView();
    }

    // ==================== 滤波器 ====================

    private void setupFilterGrid() {
        GridLayout grid = binding.gridFilters;
        grid.removeAllViews();
        grid.setColumnCount(4);
        boolean vip = UserManager.getInstance().isVip();
        for (int i = 0; i < FILTER_NAMES.length; i++) {
            final int type = i;
            ItemSpectrumPresetBinding item = ItemSpectrumPresetBinding.inflate(LayoutInflater.from(this), grid, false);
            item.btnSpectrumPreset.setText(FILTER_NAMES[i]);
            item.tvSpectrumVipBadge.setText("VIP");
            item.tvSpectrumVipBadge.setVisibility(i >= FREE_FILTER_COUNT && !vip ? View.VISIBLE : View.GONE);
            item.btnSpectrumPreset.setOnClickListener(v -> selectFilter(type));
            grid.addView(item.getRoot());
        }
    }

    private void selectFilter(int type) {
        if (type >= FREE_FILTER_COUNT && !UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        filterType = type;
        applyFilterToView();
    }

    private void applyFilterToView() {
        binding.spectrumView.setFilter(filterType, filterValue);
        binding.tvFilterDesc.setText(describeFilter(filterType, filterValue));
    }

    static String describeFilter(int type, int value) {
        float nyquist = SAMPLE_RATE / 2f;
        int cutoffBar = (int) (value / 100f * BAR_COUNT);
        switch (type) {
            case 1:
                return String.format(Locale.getDefault(), "低通：保留 %.0f Hz 以下", (cutoffBar + 1) * nyquist / BAR_COUNT);
            case 2:
                return String.format(Locale.getDefault(), "高通：保留 %.0f Hz 以上", cutoffBar * nyquist / BAR_COUNT);
            case 3:
                return "梳状：每 " + (2 + value / 20) + " 个频段保留一个";
            case 4:
                return String.format(Locale.getDefault(), "带通：保留 %.0f Hz 附近", (cutoffBar + 0.5f) * nyquist / BAR_COUNT);
            case 5:
                return String.format(Locale.getDefault(), "陷波：去掉 %.0f Hz 附近", (cutoffBar + 0.5f) * nyquist / BAR_COUNT);
            case 0:
                return "原声：不做滤波";
            default:
                return FILTER_NAMES[type] + "：仅改变频谱配色，声音不变";
        }
    }

    /** 与 SpectrumView 的灰显规则相同：返回 true 的频段被滤掉。 */
    static boolean isBarRemoved(int type, int value, int bar) {
        switch (type) {
            case 1:
                return bar > (int) (value / 100f * BAR_COUNT);
            case 2:
                return bar < (int) (value / 100f * BAR_COUNT);
            case 3:
                return bar % (2 + value / 20) != 0;
            case 4:
                return Math.abs(bar - (int) (value / 100f * BAR_COUNT)) > 4;
            case 5:
                return Math.abs(bar - (int) (value / 100f * BAR_COUNT)) <= 3;
            default:
                return false;
        }
    }

    /** 整段 FFT，去掉被滤掉的频段，再 IFFT 回到时域。 */
    static short[] applyFilter(short[] samples, int length, int type, int value) {
        int n = 1;
        while (n < length) n <<= 1;
        float[] re = new float[n];
        float[] im = new float[n];
        for (int i = 0; i < length; i++) re[i] = samples[i];
        FFT.computeFFT(re, im);
        int half = n / 2;
        for (int k = 0; k <= half; k++) {
            int bar = Math.min(BAR_COUNT - 1, (int) ((long) k * BAR_COUNT / half));
            if (isBarRemoved(type, value, bar)) {
                re[k] = 0;
                im[k] = 0;
                // 负频率一侧对称去掉，保证结果为实数
                if (k > 0 && k < half) {
                    re[n - k] = 0;
                    im[n - k] = 0;
                }
            }
        }
        FFT.computeIFFT(re, im);
        short[] out = new short[length];
        for (int i = 0; i < length; i++) {
            out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(re[i])));
        }
        return out;
    }

    // ==================== 录音与频谱 ====================

    @SuppressLint("MissingPermission")
    private void startRecording() {
        if (recordThread != null && recordThread.isAlive()) return;
        stopPlayback();
        int minBuf = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuf, FFT_SIZE * 2));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                Toast.makeText(this, "麦克风初始化失败", Toast.LENGTH_SHORT).show();
                return;
            }
            record.startRecording();
        } catch (Exception e) {
            Toast.makeText(this, "无法启动录音", Toast.LENGTH_SHORT).show();
            return;
        }
        recorded = new short[MAX_SAMPLES];
        recordedLength = 0;
        isRecording = true;
        binding.btnAction.setText("停止录音");
        binding.tvStatus.setText("● 录音中");
        binding.layoutResultActions.setVisibility(View.GONE);

        recordThread = new Thread(() -> {
            short[] frame = new short[FFT_SIZE];
            while (isRecording && recordedLength < MAX_SAMPLES) {
                int want = Math.min(FFT_SIZE, MAX_SAMPLES - recordedLength);
                int read = record.read(frame, 0, want);
                if (read <= 0) break;
                System.arraycopy(frame, 0, recorded, recordedLength, read);
                recordedLength += read;
                if (read == FFT_SIZE) {
                    showSpectrum(frame, FFT_SIZE);
                }
            }
            record.stop();
            record.release();
            runOnUiThread(this::onRecordingFinished);
        });
        recordThread.start();
    }

    private void stopRecording() {
        isRecording = false;
    }

    private void onRecordingFinished() {
        isRecording = false;
        if (isFinishing()) return;
        binding.btnAction.setText("重新录音");
        if (recordedLength == 0) {
            binding.tvStatus.setText("没有录到声音");
            return;
        }
        binding.tvStatus.setText(String.format(Locale.getDefault(), "录音完成 %.1f 秒", recordedLength / (float) SAMPLE_RATE));
        binding.tvHint.setText("选择滤波器后，可试听、保存或分享滤波后的声音");
        binding.layoutResultActions.setVisibility(View.VISIBLE);
        // 整段录音的平均频谱
        int frames = recordedLength / FFT_SIZE;
        if (frames > 0) {
            float[] sum = new float[FFT_SIZE / 2];
            float[] peak = new float[2];
            short[] frame = new short[FFT_SIZE];
            for (int f = 0; f < frames; f++) {
                System.arraycopy(recorded, f * FFT_SIZE, frame, 0, FFT_SIZE);
                float[] mags = magnitudes(frame, FFT_SIZE);
                for (int i = 0; i < mags.length; i++) sum[i] += mags[i] / frames;
            }
            updatePeak(sum, peak);
            binding.spectrumView.setSpectrumData(toDisplay(sum));
            showPeakText(peak);
        }
    }

    private void showSpectrum(short[] frame, int len) {
        float[] mags = magnitudes(frame, len);
        float[] peak = new float[2];
        updatePeak(mags, peak);
        binding.spectrumView.setSpectrumData(toDisplay(mags));
        runOnUiThread(() -> showPeakText(peak));
    }

    /** 幅度谱（已按 N/2 归一，正弦满幅约 32767） */
    static float[] magnitudes(short[] frame, int len) {
        float[] re = new float[len];
        float[] im = new float[len];
        for (int i = 0; i < len; i++) re[i] = frame[i];
        FFT.computeFFT(re, im);
        float[] mags = FFT.getMagnitudes(re, im);
        for (int i = 0; i < mags.length; i++) mags[i] = mags[i] / (len / 2f);
        return mags;
    }

    /** peak[0] = 峰值频率 Hz，peak[1] = 峰值 dB */
    static void updatePeak(float[] mags, float[] peak) {
        int best = 1;
        for (int i = 1; i < mags.length; i++) {
            if (mags[i] > mags[best]) best = i;
        }
        peak[0] = best * (float) SAMPLE_RATE / (mags.length * 2);
        peak[1] = toDb(mags[best]);
    }

    static float toDb(float magnitude) {
        return (float) (20 * Math.log10(Math.max(magnitude, 1f)));
    }

    /** SpectrumView 以 50 为满高：显示 dB - 40（约 40–90 dB 的范围） */
    private static float[] toDisplay(float[] mags) {
        float[] out = new float[mags.length];
        for (int i = 0; i < mags.length; i++) out[i] = Math.max(0f, toDb(mags[i]) - 40f);
        return out;
    }

    private void showPeakText(float[] peak) {
        binding.tvPeakHz.setText(String.format(Locale.getDefault(), "峰值 %.0f Hz", peak[0]));
        binding.tvMaxDb.setText(String.format(Locale.getDefault(), "最大 %.1f dB", peak[1]));
    }

    // ==================== 试听 / 保存 / 分享 ====================

    private short[] filtered() {
        if (recorded == null || recordedLength == 0) return null;
        return applyFilter(recorded, recordedLength, filterType, filterValue);
    }

    private void playFiltered() {
        short[] data = filtered();
        if (data == null) return;
        stopPlayback();
        int minBuf = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuf, data.length * 2), AudioTrack.MODE_STATIC);
        audioTrack.write(data, 0, data.length);
        audioTrack.play();
        binding.tvStatus.setText("正在播放：" + FILTER_NAMES[filterType]);
    }

    private void stopPlayback() {
        if (audioTrack != null) {
            try {
                audioTrack.stop();
            } catch (IllegalStateException ignored) {
            }
            audioTrack.release();
            audioTrack = null;
        }
    }

    private File writeWav(File dir, String name) throws IOException {
        short[] data = filtered();
        if (data == null) return null;
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            int dataLen = data.length * 2;
            byte[] header = new byte[44];
            writeAscii(header, 0, "RIFF");
            writeInt(header, 4, 36 + dataLen);
            writeAscii(header, 8, "WAVE");
            writeAscii(header, 12, "fmt ");
            writeInt(header, 16, 16);
            header[20] = 1;          // PCM
            header[22] = 1;          // 单声道
            writeInt(header, 24, SAMPLE_RATE);
            writeInt(header, 28, SAMPLE_RATE * 2);
            header[32] = 2;
            header[34] = 16;
            writeAscii(header, 36, "data");
            writeInt(header, 40, dataLen);
            out.write(header);
            byte[] pcm = new byte[dataLen];
            for (int i = 0; i < data.length; i++) {
                pcm[i * 2] = (byte) (data[i] & 0xFF);
                pcm[i * 2 + 1] = (byte) ((data[i] >> 8) & 0xFF);
            }
            out.write(pcm);
        }
        return file;
    }

    private static void writeAscii(byte[] b, int off, String s) {
        for (int i = 0; i < 4; i++) b[off + i] = (byte) s.charAt(i);
    }

    private static void writeInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private void saveFiltered() {
        try {
            String name = "Spectrogram_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".wav";
            File file = writeWav(getExternalFilesDir(Environment.DIRECTORY_MUSIC), name);
            if (file != null) {
                Toast.makeText(this, "已保存：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareFiltered() {
        try {
            File file = writeWav(new File(getCacheDir(), "share"), "spectrogram.wav");
            if (file == null) return;
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("audio/wav");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "分享声音"));
        } catch (Exception e) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void showHelpDialog() {
        DialogSpectrogramHelpBinding help = DialogSpectrogramHelpBinding.inflate(getLayoutInflater());
        Dialog dialog = new Dialog(this);
        dialog.setContentView(help.getRoot());
        help.btnGotIt.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        isRecording = false;
        stopPlayback();
        super.onDestroy();
    }
}
