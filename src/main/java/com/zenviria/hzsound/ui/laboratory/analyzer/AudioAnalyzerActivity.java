/*
 * Hosts the audio analyzer screen, connecting an AudioAnalyzerEngine to the waveform and spectrum
 * views and the readout texts, and exporting the display as an image. Engine results are passed to
 * the UI thread and applied by updateUI only while isRunning is set. The start/stop button
 * requests microphone permission and retries the start when it is granted. The settings dialogs
 * write the current* fields and resend all three values to the engine. Save and share both draw
 * the capture area into a bitmap and write a JPEG under the public Pictures folder; share also
 * adds a watermark and goes through MediaStore to get a content Uri.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.ui.laboratory.tuner.TunerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Locale;

/**
 * 声音分析器主界面 (Audio Analyzer Activity)
 * <p>
 * 负责 UI 布局、权限申请、音频引擎控制，以及 "分享/保存" 分析结果功能。
 */
public class AudioAnalyzerActivity extends BaseUIActivity {

    private AudioAnalyzerEngine engine;
    /**
     * Set only after engine.start succeeds and cleared in stopAnalysis; updateUI checks it.
     */
    private boolean isRunning = false;

    // UI Components
    private AnalyzerWaveformView waveformView;
    private AnalyzerSpectrumView spectrumView;
    private TextView tvF0, tvPeak, tvRms, tvThd, tvNote;
    private Button btnRunStop;
    private View btnSettings, btnSave, btnShare;
    private ToggleButton btnLogScale;

    // Configs
    private int currentSampleRate = 48000;
    private int currentFFTSize = 4096;
    /**
     * Index into the window list shown by showWindowDialog: 0 rectangular, 1 Hanning, 2 Hamming, 3
     * Blackman.
     */
    private int currentWindowType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_analyzer);
        needToolbar("音频曲线测试");

        initViews();
        initEngine();
    }

    private void initViews() {
        waveformView = findViewById(R.id.waveform_view);
        spectrumView = findViewById(R.id.spectrum_view);
        tvF0 = findViewById(R.id.tv_f0);
        tvPeak = findViewById(R.id.tv_peak);
        tvRms = findViewById(R.id.tv_rms);
        tvThd = findViewById(R.id.tv_thd);
        tvNote = findViewById(R.id.tv_note);
        btnRunStop = findViewById(R.id.btn_run_stop);
        btnSettings = findViewById(R.id.btn_settings);
        btnSave = findViewById(R.id.btn_save);
        btnShare = findViewById(R.id.btn_share);
        btnLogScale = findViewById(R.id.btn_log_scale);

        btnRunStop.setOnClickListener(v -> toggleRun());
        btnSettings.setOnClickListener(v -> showSettingsDialog());

        // 绑定保存与分享功能
        btnSave.setOnClickListener(v -> handleSave());
        btnShare.setOnClickListener(v -> handleShare());

        btnLogScale.setOnCheckedChangeListener((buttonView, isChecked) -> {
            spectrumView.setUseLogScale(isChecked);
        });

        // 设置频谱交互监听：游标数值已由视图直接绘制
        spectrumView.setCursorListener((freq, db) -> {
        });
    }

    private void initEngine() {
        engine = new AudioAnalyzerEngine();
        engine.setConfig(currentSampleRate, currentFFTSize, currentWindowType);
        // runOnUiThread runs the update at once when called on the main thread, and otherwise
        // posts it there, so the views are touched only from the UI thread.
        engine.setListener(data -> {
            runOnUiThread(() -> updateUI(data));
        });
    }

    private void updateUI(AudioAnalyzerEngine.AnalysisData data) {
        // Drops results that arrive after stop so they do not overwrite the stopped display.
        if (!isRunning)
            return;

        waveformView.setWaveform(data.waveform);
        // 传递 SampleRate 给视图用于 X 轴频率换算
        spectrumView.setSpectrumData(data.spectrumDB, currentSampleRate);

        // f0 of zero or less means no pitch; when getNoteFromFrequency returns null the previous
        // note label stays.
        if (data.f0 > 0) {
            tvF0.setText(String.format(Locale.US, "%.1f Hz", data.f0));
            TunerUtils.NoteResult note = TunerUtils.getNoteFromFrequency(data.f0);
            if (note != null) {
                tvNote.setText(note.noteName + note.octave);
            }
        } else {
            tvF0.setText("-- Hz");
            tvNote.setText("--");
        }

        tvPeak.setText(String.format(Locale.US, "%.1f Hz", data.peakHz));
        tvRms.setText(String.format(Locale.US, "%.1f dB", data.rmsDB));
        // A THD of zero or less shows a placeholder.
        if (data.thd > 0) {
            tvThd.setText(String.format(Locale.US, "%.2f %%", data.thd));
        } else {
            tvThd.setText("-- %");
        }
    }

    private void toggleRun() {
        if (isRunning) {
            stopAnalysis();
        } else {
            startAnalysis();
        }
    }

    private void startAnalysis() {
        // Request code 1001 is matched in onRequestPermissionsResult, which calls this method
        // again once permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1001);
            return;
        }

        // The running flag and the button label change only when the engine reports a successful
        // start.
        if (engine.start()) {
            isRunning = true;
            btnRunStop.setText("停止检测");
        } else {
            Toast.makeText(this, "无法启动录音机", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopAnalysis() {
        engine.stop();
        isRunning = false;
        btnRunStop.setText("开始检测");
    }

    private void showSettingsDialog() {
        String[] options = {"采样率 (Sample Rate)", "FFT 点数 (FFT Size)", "窗函数 (Window)"};
        new AlertDialog.Builder(this, R.style.DialogTheme_BlackAccent)
                .setTitle("设置 / Settings")
                .setItems(options, (dialog, which) -> {
                    if (which == 0) showSampleRateDialog();
                    else if (which == 1) showFFTSizeDialog();
                    else if (which == 2) showWindowDialog();
                })
                .setPositiveButton("关闭", null)
                .show();
    }

    private void showSampleRateDialog() {
        String[] rates = {"44100 Hz", "48000 Hz"};
        int[] values = {44100, 48000};
        int checked = 0;
        // Falls back to the first entry when no value matches.
        for (int i = 0; i < values.length; i++) if (values[i] == currentSampleRate) checked = i;

        new AlertDialog.Builder(this, R.style.DialogTheme_BlackAccent)
                .setTitle("选择采样率")
                .setSingleChoiceItems(rates, checked, (dialog, which) -> {
                    // Each choice is applied immediately, and all three settings are resent so the
                    // other two keep their values.
                    currentSampleRate = values[which];
                    updateEngineConfig();
                    dialog.dismiss();
                })
                .show();
    }

    private void showFFTSizeDialog() {
        String[] sizes = {"2048", "4096", "8192", "16384"};
        int[] values = {2048, 4096, 8192, 16384};
        int checked = 1;
        for (int i = 0; i < values.length; i++) if (values[i] == currentFFTSize) checked = i;

        new AlertDialog.Builder(this, R.style.DialogTheme_BlackAccent)
                .setTitle("选择 FFT 点数")
                .setSingleChoiceItems(sizes, checked, (dialog, which) -> {
                    currentFFTSize = values[which];
                    updateEngineConfig();
                    dialog.dismiss();
                })
                .show();
    }

    private void showWindowDialog() {
        String[] types = {"矩形窗 (Rectangular)", "汉宁窗 (Hanning)", "汉明窗 (Hamming)", "布莱克曼窗 (Blackman)"};
        int[] values = {0, 1, 2, 3};
        // The values match the list positions, so the index itself is the window code.
        int checked = 1;
        for (int i = 0; i < values.length; i++) if (values[i] == currentWindowType) checked = i;

        new AlertDialog.Builder(this, R.style.DialogTheme_BlackAccent)
                .setTitle("选择窗函数")
                .setSingleChoiceItems(types, checked, (dialog, which) -> {
                    currentWindowType = values[which];
                    updateEngineConfig();
                    dialog.dismiss();
                })
                .show();
    }

    private void updateEngineConfig() {
        if (engine != null) {
            engine.setConfig(currentSampleRate, currentFFTSize, currentWindowType);
        }
    }

    // ================= 分享与保存功能 =================

    /**
     * 捕获当前分析区域截图
     */
    private Bitmap captureScreenshot() {
        // Returns null when the capture area is not in the layout.
        View contentView = findViewById(R.id.layout_capture_area);
        if (contentView == null) return null;

        Bitmap bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 填充背景色，防止透明部分变黑(如果View背景透明)
        canvas.drawColor(ContextCompat.getColor(this, R.color.lib_res_color_gray_common_bg));
        contentView.draw(canvas);
        return bitmap;
    }

    private void handleSave() {
        Bitmap bmp = captureScreenshot();
        File file = saveBitmapToFile(bmp, "Analyzer_Save_");
        if (file != null) {
            Toast.makeText(this, "已保存至相册: " + file.getName(), Toast.LENGTH_SHORT).show();
            // 通知相册刷新
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(file));
            sendBroadcast(scanIntent);
        }
    }

    private void handleShare() {
        Bitmap bmp = captureScreenshot();

        // 创建带水印的副本
        String watermarkText = "来源于 声音频率器App";
        // The watermark goes on a new bitmap; the captured one is left unchanged.
        Bitmap wmBmp = addWatermark(bmp, watermarkText);

        File file = saveBitmapToFile(wmBmp, "Analyzer_Share_");
        if (file != null) {
            shareImage(file);
        }
    }

    /**
     * 添加水印 (Watermark)
     */
    private Bitmap addWatermark(Bitmap src, String watermark) {
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(dp2px(12));
        paint.setAntiAlias(true);
        paint.setShadowLayer(3, 1, 1, Color.BLACK); // 增强可读性

        // 右下角水印
        float textWidth = paint.measureText(watermark);
        // x puts the text's right end 16dp from the right edge; y is the text baseline, 16dp above
        // the bottom.
        canvas.drawText(watermark, w - textWidth - dp2px(16), h - dp2px(16), paint);

        return result;
    }

    /**
     * Example: at density 3, 12dp becomes 36px.
     */
    private float dp2px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    private File saveBitmapToFile(Bitmap bitmap, String prefix) {
        try {
            // Names have one-second resolution, so two saves in the same second write to the same
            // file and the second replaces the first.
            String fileName = prefix + DateFormat.format("yyyyMMdd_HHmmss", new Date()).toString() + ".jpg";
            // mkdirs is not checked; if the folder cannot be created, opening the stream throws
            // and the catch below handles it.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "HZSound");
            if (!dir.exists()) dir.mkdirs();
            File file = new File(dir, fileName);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // Writes a JPEG at quality 90; try-with-resources closes the stream even if
                // compress throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    private void shareImage(File file) {
        try {
            // 通过 MediaStore 插入图片，获取可分享的 content Uri
            String uriString = MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), "Share Image");
            if (uriString != null) {
                Uri uri = Uri.parse(uriString);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // The chooser lets the user pick a target app and sends the image as EXTRA_STREAM.
                startActivity(Intent.createChooser(shareIntent, "分享至"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "启动分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops recording when the screen is destroyed.
        if (engine != null) {
            engine.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // Only one permission was requested, so the first result decides; on denial nothing
            // more happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startAnalysis();
            }
        }
    }
}
