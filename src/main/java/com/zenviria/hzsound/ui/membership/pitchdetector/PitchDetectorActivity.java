/*
 * Drives a live pitch-reading screen: a toggle button starts or stops a VocalPitchDetector. The
 * detector's listener posts each result to the main thread into onPitchResult, which updates the
 * meter, waveform and text fields according to the detection state. Membership is read once in
 * onCreate. It decides whether the stability section and history chart are shown and fed;
 * non-members get a banner that opens the membership dialog instead. Starting needs the
 * RECORD_AUDIO permission, so startDetection asks for it and is called again from
 * onRequestPermissionsResult once it is granted. Save and share both render the visible content
 * plus a footer into one bitmap and write it as a PNG, either to the gallery or to a cache file
 * handed to a share chooser.
 */
package com.zenviria.hzsound.ui.membership.pitchdetector;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.Locale;

/**
 * 会员专属功能 —— 音调仪 / 音高检测器
 *
 * 功能：
 * 1. 实时人声基频（音调）检测，显示频率/音名/八度
 * 2. 音准偏差仪表盘（Cents）
 * 3. 音宽（抖动）实时监测
 * 4. 音域识别
 * 5. 稳态评分
 */
public class PitchDetectorActivity extends BaseUIActivity {

    /**
     * Request code for the microphone permission; onRequestPermissionsResult matches it to decide
     * whether to retry startDetection.
     */
    private static final int REQ_AUDIO = 2001;

    // ── 引擎 ─────────────────────────────────────────────
    private VocalPitchDetector pitchDetector;
    /**
     * Both engines are created in initEngine. The analyzer is cleared on each successful start and
     * is only fed samples for members.
     */
    private PitchStabilityAnalyzer stabilityAnalyzer;

    // ── 控件 ─────────────────────────────────────────────
    private PitchMeterView    pitchMeterView;
    private PitchWaveformView waveformView;
    private PitchHistoryChartView historyChart;
    private TextView tvStatus;
    private TextView tvFrequency;
    private TextView tvNoteDisplay;
    private TextView tvRegister;
    private TextView tvStabilityScore;
    private TextView tvStabilityLabel;
    private TextView tvJitter;
    private TextView btnStartStop;
    private View     indicatorRecording;
    private View     llStabilitySection;
    private View     llHistorySection;
    private View     llVipBanner;
    private View     llRootContent;

    // ── 状态 ─────────────────────────────────────────────
    private boolean isRunning = false;
    /**
     * Assigned only in onCreate, so a membership change is not picked up while this screen stays
     * open.
     */
    private boolean isVip     = false;

    // ── 最近一次有效检测结果 ─────────────────────────────
    private String lastNoteName = "--";
    private int    lastOctave   = -1;
    private double lastFrequency = 0;
    private double lastCents    = 0;

    // ═══════════════════════════════════════════════════════
    //  生命周期
    // ═══════════════════════════════════════════════════════

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pitch_detector);

        // Membership is sampled before the views are wired, because applyVipState and
        // onPitchResult both branch on it.
        isVip = UserManager.getInstance().isVip();

        // Views must be looked up before applyVipState runs, since it calls setVisibility on the
        // section fields that initViews assigns.
        initViews();
        initEngine();
        applyVipState();
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        ImageView ivHelp = findViewById(R.id.iv_help);
        // The help icon, save and share buttons are null-checked and may be absent from the
        // layout; the toolbar and start button are used unchecked and must exist.
        if (ivHelp != null) {
            ivHelp.setOnClickListener(v -> showHelpDialog());
        }

        pitchMeterView   = findViewById(R.id.pitch_meter_view);
        waveformView     = findViewById(R.id.pitch_waveform_view);
        historyChart     = findViewById(R.id.pitch_history_chart);

        tvStatus          = findViewById(R.id.tv_status);
        tvFrequency       = findViewById(R.id.tv_frequency);
        tvNoteDisplay     = findViewById(R.id.tv_note_display);
        tvRegister        = findViewById(R.id.tv_register);
        tvStabilityScore  = findViewById(R.id.tv_stability_score);
        tvStabilityLabel  = findViewById(R.id.tv_stability_label);
        tvJitter          = findViewById(R.id.tv_jitter);
        btnStartStop      = findViewById(R.id.btn_start_stop);

        indicatorRecording = findViewById(R.id.indicator_recording);

        llStabilitySection = findViewById(R.id.ll_stability_section);
        llHistorySection   = findViewById(R.id.ll_history_section);
        llVipBanner         = findViewById(R.id.ll_vip_banner);
        llRootContent       = findViewById(R.id.ll_root_content);

        btnStartStop.setOnClickListener(v -> toggleDetection());

        View btnSave = findViewById(R.id.btn_save);
        if (btnSave != null) btnSave.setOnClickListener(v -> saveResult());

        View btnShare = findViewById(R.id.btn_share);
        if (btnShare != null) btnShare.setOnClickListener(v -> shareResult());

        // 非 VIP Banner 点击 -> 弹出会员弹窗
        if (llVipBanner != null) {
            llVipBanner.setOnClickListener(v -> DialogUtils.showVipOnlyDialog(PitchDetectorActivity.this));
        }
    }

    private void initEngine() {
        pitchDetector     = new VocalPitchDetector();
        stabilityAnalyzer = new PitchStabilityAnalyzer();

        // Results are posted through runOnUiThread so that onPitchResult, which touches views,
        // always runs on the main thread.
        pitchDetector.setListener((freq, noteName, octave, cents, level, state) ->
            runOnUiThread(() -> onPitchResult(freq, noteName, octave, cents, level, state))
        );
    }

    private void applyVipState() {
        // Both branches set all three views, so which sections are visible is decided entirely
        // here.
        if (isVip) {
            llStabilitySection.setVisibility(View.VISIBLE);
            llHistorySection.setVisibility(View.VISIBLE);
            llVipBanner.setVisibility(View.GONE);
        } else {
            llStabilitySection.setVisibility(View.GONE);
            llHistorySection.setVisibility(View.GONE);
            llVipBanner.setVisibility(View.VISIBLE);
        }
    }

    // ── 帮助弹窗 ──────────────────────────────────────────

    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_pitch_help);
        dialog.setCanCancelOutside(true);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // 宽度 82%，向下偏移 40dp
            int screenW = getResources().getDisplayMetrics().widthPixels;
            // Example: on a 1080-pixel-wide screen the dialog is (int)(1080 * 0.82) = 885 px wide,
            // and its height follows its content.
            int dialogW = (int) (screenW * 0.82);
            dialog.getWindow().setLayout(dialogW, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

            android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // dpToPx converts the 40dp offset for the current density, e.g. 120 px at density 3.0.
            lp.y = dpToPx(40);  // 向下偏移 40dp
            dialog.getWindow().setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(true);

        // The close button is optional; without it the dialog is dismissed only by touching
        // outside.
        TextView btnHelpClose = dialog.findViewById(R.id.btn_help_close);
        if (btnHelpClose != null) {
            btnHelpClose.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.show();
    }

    // ── 检测控制 ──────────────────────────────────────────

    private void toggleDetection() {
        // isRunning turns true only after the detector has started, so a pending permission
        // request or a failed start leaves the next tap trying to start again.
        if (isRunning) {
            stopDetection();
        } else {
            startDetection();
        }
    }

    private void startDetection() {
        // Without the microphone permission the request is fired and this call returns. The grant
        // arrives later in onRequestPermissionsResult, which calls this method again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.RECORD_AUDIO}, REQ_AUDIO);
            return;
        }
        // On false nothing else changes, so isRunning and the button stay in their idle state.
        boolean ok = pitchDetector.start();
        if (!ok) {
            Toast.makeText(this, R.string.pitch_fail_start, Toast.LENGTH_SHORT).show();
            return;
        }
        isRunning = true;
        // Reset so that score and jitter reflect only the samples of this run.
        stabilityAnalyzer.reset();

        // 更新按钮状态
        btnStartStop.setText(R.string.pitch_btn_stop);
        btnStartStop.setBackgroundResource(R.drawable.bg_pitch_btn_stop);
        tvStatus.setText(R.string.pitch_status_listening);
        indicatorRecording.setVisibility(View.VISIBLE);
    }

    private void stopDetection() {
        pitchDetector.stop();
        // From here on, onPitchResult drops any result still queued on the main thread.
        isRunning = false;

        btnStartStop.setText(R.string.pitch_btn_start);
        btnStartStop.setBackgroundResource(R.drawable.bg_pitch_btn_start);
        tvStatus.setText(R.string.pitch_status_idle);
        indicatorRecording.setVisibility(View.GONE);

        // 仪表盘归零
        pitchMeterView.updatePitch("--", -1, 0, false);
    }

    // ── 结果回调（主线程）────────────────────────────────

    private void onPitchResult(double freq, String noteName, int octave,
                                double cents, double volumeDb, int state) {
        // Results already posted through runOnUiThread can arrive after stopDetection. This guard
        // discards them so the cleared display is not overwritten.
        if (!isRunning) return;
        // The level is plotted for every state, including silence and noise, so the waveform keeps
        // moving even when no pitch is shown.
        waveformView.addLevel(volumeDb);

        // The three non-pitch states clear the display the same way and differ only in status
        // text. For members, each adds a -1 gap marker to the history chart so its line breaks
        // there.
        switch (state) {
            case VocalPitchDetector.STATE_SILENCE: // 静音
                tvStatus.setText(R.string.pitch_status_silence);
                pitchMeterView.updatePitch("--", -1, 0, false);
                tvFrequency.setText("-- Hz");
                tvNoteDisplay.setText("--");
                tvRegister.setText("--");
                if (isVip) historyChart.addSilence();
                break;

            case VocalPitchDetector.STATE_TOO_QUIET: // 音量过小
                tvStatus.setText(R.string.pitch_status_too_quiet);
                pitchMeterView.updatePitch("--", -1, 0, false);
                tvFrequency.setText("-- Hz");
                tvNoteDisplay.setText("--");
                tvRegister.setText("--");
                if (isVip) historyChart.addSilence();
                break;

            case VocalPitchDetector.STATE_NOISE: // 噪声
                tvStatus.setText(R.string.pitch_status_noise);
                pitchMeterView.updatePitch("--", -1, 0, false);
                tvFrequency.setText("-- Hz");
                tvNoteDisplay.setText("--");
                tvRegister.setText("--");
                if (isVip) historyChart.addSilence();
                break;

            case VocalPitchDetector.STATE_ACTIVE: // 检测到有效音高
                tvStatus.setText(R.string.pitch_status_active);

                // 仪表盘
                pitchMeterView.updatePitch(noteName, octave, cents, true);

                // 记录最近一次有效结果
                lastNoteName  = noteName;
                lastOctave    = octave;
                lastFrequency = freq;
                lastCents     = cents;

                // 基础信息
                tvFrequency.setText(String.format(Locale.getDefault(), "%.1f Hz", freq));
                // A negative octave is shown as the bare note name; otherwise the octave is
                // appended, e.g. A with octave 4 shows A4.
                if (octave >= 0) {
                    tvNoteDisplay.setText(noteName + octave);
                } else {
                    tvNoteDisplay.setText(noteName);
                }
                // The register label is computed for every user, while samples reach the analyzer
                // only for members.
                tvRegister.setText(stabilityAnalyzer.getRegisterLabel(freq));

                // VIP：稳态分析 + 历史图
                if (isVip) {
                    stabilityAnalyzer.addSample(freq, cents);
                    // Until the analyzer reports enough data, score, label and jitter keep
                    // whatever text they showed before.
                    if (stabilityAnalyzer.hasEnoughData()) {
                        int score = stabilityAnalyzer.getStabilityScore();
                        tvStabilityScore.setText(String.valueOf(score));
                        tvStabilityLabel.setText(stabilityAnalyzer.getStabilityLabel());
                        // Jitter is shown to one decimal behind a plus-minus sign, e.g. 3.27
                        // becomes ±3.3.
                        tvJitter.setText(String.format(Locale.getDefault(),
                            "±%.1f", stabilityAnalyzer.getJitter()));
                    }
                    historyChart.addPitch(freq);
                }
                break;
        }
    }

    // ── 保存 / 分享 ──────────────────────────────────────

    /** 生成带来源水印的音调仪截图 bitmap */
    private Bitmap createResultBitmap() {
        // 先把 rootContent 截图
        View root = llRootContent;
        // The view must already be laid out, since its current width and height size the bitmap. A
        // zero size makes createBitmap throw, and the callers' catch turns that into a failure
        // toast.
        root.setDrawingCacheEnabled(true);
        Bitmap contentBmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas contentCanvas = new Canvas(contentBmp);
        root.draw(contentCanvas);
        root.setDrawingCacheEnabled(false);

        // 底部水印区域高度
        int watermarkH = 80;
        int w = contentBmp.getWidth();
        // The output is 80 px taller than the content, e.g. a 1080×1600 view gives a 1080×1680
        // image, and the footer fills the last 80 rows.
        int h = contentBmp.getHeight() + watermarkH;

        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        // 背景色
        canvas.drawColor(Color.parseColor("#EDE7F6"));
        // 内容区
        canvas.drawBitmap(contentBmp, 0, 0, null);
        // Recycled once its pixels are copied onto the result canvas, so it must not be used after
        // this point.
        contentBmp.recycle();

        // 水印区分割线
        Paint linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#CE93D8"));
        linePaint.setStrokeWidth(1f);
        // The divider spans the middle 70% of the width, 8 px below the top of the footer.
        canvas.drawLine(w * 0.15f, h - watermarkH + 8, w * 0.85f, h - watermarkH + 8, linePaint);

        // 来源文字
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#5E35B1"));
        textPaint.setTextSize(24f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        String sourceText = "来源于 声音频率器 App · 音调仪";
        // Text y values are baselines measured from the footer top: +36 for this line and +62 for
        // the timestamp, both centred horizontally.
        canvas.drawText(sourceText, w / 2f, h - watermarkH + 36, textPaint);

        // 日期
        Paint datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        datePaint.setColor(Color.parseColor("#7E57C2"));
        datePaint.setTextSize(20f);
        datePaint.setTextAlign(Paint.Align.CENTER);
        @SuppressWarnings("SpellCheckingInspection")
        String dateStr = new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm", java.util.Locale.getDefault())
            .format(new java.util.Date());
        canvas.drawText(dateStr, w / 2f, h - watermarkH + 62, datePaint);

        return result;
    }

    private void saveResult() {
        try {
            Bitmap bmp = createResultBitmap();
            // The name carries the time to the second, so two saves within the same second produce
            // the same name.
            String fileName = "PitchDetector_" +
                new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.getDefault())
                    .format(new java.util.Date()) + ".png";

            // From API 29 the image goes through MediaStore into a PitchDetector subfolder of
            // Pictures. Older versions write the file directly and then broadcast a media scan so
            // it shows in the gallery.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // Android 10+ 使用 MediaStore
                android.content.ContentValues values = new android.content.ContentValues();
                values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(android.provider.MediaStore.Images.Media.RELATIVE_PATH,
                    android.os.Environment.DIRECTORY_PICTURES + "/PitchDetector");

                android.net.Uri uri = getContentResolver().insert(
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                java.io.OutputStream os = uri == null ? null : getContentResolver().openOutputStream(uri);
                // With no row or no stream nothing is written, so the failure message is shown.
                if (os == null) {
                    throw new java.io.IOException("无法写入相册");
                }
                try {
                    // The quality argument is ignored for PNG, which is lossless.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
                } finally {
                    os.close();
                }
            } else {
                // Android 9 及以下
                java.io.File dir = new java.io.File(
                    android.os.Environment.getExternalStoragePublicDirectory(
                        android.os.Environment.DIRECTORY_PICTURES), "PitchDetector");
                // If the folder cannot be made, the FileOutputStream constructor throws and the
                // outer catch shows the failure toast.
                if (!dir.exists()) dir.mkdirs();
                java.io.File file = new java.io.File(dir, fileName);
                java.io.FileOutputStream fos = new java.io.FileOutputStream(file);
                try {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } finally {
                    fos.close();
                }
                // 通知媒体库更新
                android.content.Intent scanIntent = new android.content.Intent(
                    android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(android.net.Uri.fromFile(file));
                sendBroadcast(scanIntent);
            }

            // Recycled only after whichever branch ran has finished writing the bitmap.
            bmp.recycle();
            Toast.makeText(this, "图片已保存到相册", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any exception from either branch, including the IOException thrown above, lands here
            // and its message is shown in the toast.
            e.printStackTrace();
            Toast.makeText(this, "保存失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void shareResult() {
        try {
            Bitmap bmp = createResultBitmap();
            // 保存到缓存目录
            java.io.File cacheDir = new java.io.File(getCacheDir(), "share");
            if (!cacheDir.exists()) cacheDir.mkdirs();
            // The fixed name means each share overwrites the previous cached image.
            java.io.File file = new java.io.File(cacheDir, "pitch_result.png");
            java.io.FileOutputStream fos = new java.io.FileOutputStream(file);
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } finally {
                fos.close();
            }
            bmp.recycle();

            // The authority is the package name plus .fileprovider and must match a provider the
            // app declares, otherwise getUriForFile throws and the catch below reports it.
            android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(
                this, getPackageName() + ".fileprovider", file);
            android.content.Intent shareIntent = new android.content.Intent(
                android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
            // The read grant lets the app picked in the chooser open the content URI.
            shareIntent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(android.content.Intent.createChooser(shareIntent, "分享音调仪结果"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "分享失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private int dpToPx(int dp) {
        // The cast truncates, e.g. 40dp at density 2.625 gives exactly 105 px, and any fraction is
        // dropped.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    // ── 权限回调 ──────────────────────────────────────────

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for this request code restarts detection. A denial leaves the screen idle
        // with no message.
        if (requestCode == REQ_AUDIO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startDetection();
        }
    }

    // ── 生命周期 ──────────────────────────────────────────

    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the detector if the screen closes while it is listening; the null check covers a
        // destroy before initEngine assigned it.
        if (pitchDetector != null) pitchDetector.stop();
    }
}
