/*
 * Runs the sound doodle screen, wiring a SoundDoodleView to mode buttons, a frequency-range
 * spinner, preset chips, a scale-snap toggle, a clear button and a recorder. Mode and preset
 * choices are checked against UserManager's VIP flag before they reach the view. applyPreset then
 * re-syncs the mode, snap and spinner controls so they match the preset. Start and stop drive a
 * half-second main-thread timer that caps a take at 60 seconds and, on stop, writes a WAV file to
 * the public Music folder.
 */
package com.zenviria.hzsound.ui.laboratory.creative.doodle;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 声音涂鸦页面
 *
 */
public class SoundDoodleActivity extends BaseUIActivity {

    private SoundDoodleView doodleView;

    // 音效模式按钮
    private TextView btnModePure, btnModeSoft, btnModeVibrato, btnModeSynth, btnModeNoise;
    private TextView btnModeChorus, btnModeDistortion, btnModeBell, btnModeOrgan, btnModeHarp;
    private TextView btnModeTriangle, btnModeFlute, btnModeSquare;
    private TextView btnModePiano, btnModeGuitar, btnModeBass;
    /**
     * The currently highlighted mode button starts as btnModeSoft in bindViews. It must stay
     * non-null, because the mode listener and applyPreset restyle it unconditionally.
     */
    private TextView selectedModeBtn;

    // 控制按钮
    private TextView btnScaleSnap, btnClear, btnRecord;
    private Spinner spinnerFreqRange;
    /**
     * Same order as the spinner's labels, so a spinner position indexes straight into this array.
     */
    private FrequencyMapper.FreqRange[] freqRanges;

    // 录制
    private DoodleRecorder recorder;
    /**
     * Set before the first timer tick and cleared before stopping, because updateRecordTime uses
     * it to decide whether to reschedule.
     */
    private boolean isRecording = false;
    /**
     * Main-thread handler used only for the recording timer, so removeCallbacksAndMessages(null)
     * cancels every pending tick.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    // 覆盖层
    private View panelRecording;
    private TextView tvRecordTime;

    /**
     * Mirrors the snap state last pushed to doodleView, so the toggle can flip it and applyPreset
     * can overwrite it.
     */
    private boolean scaleSnapOn = false;

    // 预设
    private List<DoodlePreset> presets;
    private TextView selectedPresetBtn;

    // ===================== 生命周期 =====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_doodle);
        // bindViews must run first, because every setup method reads the bound fields. The spinner
        // is set up before the presets, so freqRanges exists when a preset is applied.
        bindViews();
        setupModeButtons();
        setupFreqRangeSpinner();
        setupControlButtons();
        setupPresets();

        // Posted to the view's message queue, so the engine starts after onCreate returns rather
        // than during it.
        doodleView.post(() -> doodleView.startEngine());

        // One recorder is handed to the audio engine here and reused for every take.
        recorder = new DoodleRecorder();
        doodleView.getAudioEngine().setRecorder(recorder);
    }

    // ===================== 初始化 =====================

    private void bindViews() {
        doodleView = findViewById(R.id.doodle_view);

        btnModePure       = findViewById(R.id.btn_mode_pure);

        btnModeSoft       = findViewById(R.id.btn_mode_soft);
        btnModeVibrato    = findViewById(R.id.btn_mode_vibrato);
        btnModeSynth      = findViewById(R.id.btn_mode_synth);
        btnModeNoise      = findViewById(R.id.btn_mode_noise);
        btnModeChorus     = findViewById(R.id.btn_mode_chorus);
        btnModeDistortion = findViewById(R.id.btn_mode_distortion);
        btnModeBell       = findViewById(R.id.btn_mode_bell);
        btnModeOrgan      = findViewById(R.id.btn_mode_organ);
        btnModeHarp       = findViewById(R.id.btn_mode_harp);
        btnModeTriangle   = findViewById(R.id.btn_mode_triangle);
        btnModeFlute      = findViewById(R.id.btn_mode_flute);
        btnModeSquare     = findViewById(R.id.btn_mode_square);
        btnModePiano      = findViewById(R.id.btn_mode_piano);
        btnModeGuitar     = findViewById(R.id.btn_mode_guitar);
        btnModeBass       = findViewById(R.id.btn_mode_bass);

        btnScaleSnap  = findViewById(R.id.btn_scale_snap);
        btnClear      = findViewById(R.id.btn_clear);
        btnRecord     = findViewById(R.id.btn_record);

        spinnerFreqRange = findViewById(R.id.spinner_freq_range);

        panelRecording = findViewById(R.id.panel_recording);
        tvRecordTime   = findViewById(R.id.tv_record_time);

        selectedModeBtn = btnModeSoft;
        // VIP 未解锁的按钮显示角标
        if (!UserManager.getInstance().isVip()) {
            btnModeSynth.setAlpha(0.45f);
            btnModeNoise.setAlpha(0.45f);
            btnModeChorus.setAlpha(0.45f);
            btnModeDistortion.setAlpha(0.45f);
            btnModeBell.setAlpha(0.45f);
            btnModeOrgan.setAlpha(0.45f);
            btnModeHarp.setAlpha(0.45f);
            btnModeSquare.setAlpha(0.45f);
            btnModePiano.setAlpha(0.45f);
            btnModeGuitar.setAlpha(0.45f);
            btnModeBass.setAlpha(0.45f);
            btnModeSynth.setText("🟠 合成器 VIP");
            btnModeNoise.setText("🔴 噪音 VIP");
            btnModeChorus.setText("🎶 合唱 VIP");
            btnModeDistortion.setText("⚡ 失真 VIP");
            btnModeBell.setText("🔔 铃声 VIP");
            btnModeOrgan.setText("🎹 风琴 VIP");
            btnModeHarp.setText("🎵 竖琴 VIP");
            btnModeSquare.setText("🔲 方波 VIP");
            btnModePiano.setText("🎼 钢琴 VIP");
            btnModeGuitar.setText("🎸 吉他 VIP");
            btnModeBass.setText("🔊 贝斯 VIP");
        }

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        findViewById(R.id.btn_help).setOnClickListener(v -> showHelpDialog());
    }

    // ===================== 音效模式 =====================

    private void setupModeButtons() {
        // One listener serves all 16 mode buttons and tells them apart through modeFromBtn.
        View.OnClickListener listener = v -> {
            TextView clicked = (TextView) v;
            if (clicked == selectedModeBtn) return;
            SoundMode mode = modeFromBtn(clicked);
            // VIP 模式需要权限校验
            if (mode != null && mode.isVipOnly() && !UserManager.getInstance().isVip()) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            // 取消旧选中
            selectedModeBtn.setTextColor(0xFF5A6275);
            selectedModeBtn.setBackgroundResource(R.drawable.bg_doodle_mode_normal);
            // 设新选中
            clicked.setTextColor(0xFF1A2233);
            clicked.setBackgroundResource(R.drawable.bg_doodle_mode_selected);
            selectedModeBtn = clicked;

            if (mode != null) {
                doodleView.setSoundMode(mode);
            }
        };
        btnModePure.setOnClickListener(listener);
        btnModeSoft.setOnClickListener(listener);
        btnModeVibrato.setOnClickListener(listener);
        btnModeSynth.setOnClickListener(listener);
        btnModeNoise.setOnClickListener(listener);
        btnModeChorus.setOnClickListener(listener);
        btnModeDistortion.setOnClickListener(listener);
        btnModeBell.setOnClickListener(listener);
        btnModeOrgan.setOnClickListener(listener);
        btnModeHarp.setOnClickListener(listener);
        btnModeTriangle.setOnClickListener(listener);
        btnModeFlute.setOnClickListener(listener);
        btnModeSquare.setOnClickListener(listener);
        btnModePiano.setOnClickListener(listener);
        btnModeGuitar.setOnClickListener(listener);
        btnModeBass.setOnClickListener(listener);
    }

    /**
     * Maps a button back to its mode by identity. A view that is none of the 16 buttons falls back
     * to SOFT, so the result is never null.
     */
    private SoundMode modeFromBtn(TextView btn) {
        if (btn == btnModePure) return SoundMode.PURE;
        if (btn == btnModeSoft) return SoundMode.SOFT;
        if (btn == btnModeVibrato) return SoundMode.VIBRATO;
        if (btn == btnModeSynth) return SoundMode.SYNTH;
        if (btn == btnModeNoise) return SoundMode.NOISE;
        if (btn == btnModeChorus) return SoundMode.CHORUS;
        if (btn == btnModeDistortion) return SoundMode.DISTORTION;
        if (btn == btnModeBell) return SoundMode.BELL;
        if (btn == btnModeOrgan) return SoundMode.ORGAN;
        if (btn == btnModeHarp) return SoundMode.HARP;
        if (btn == btnModeTriangle) return SoundMode.TRIANGLE;
        if (btn == btnModeFlute) return SoundMode.FLUTE;
        if (btn == btnModeSquare) return SoundMode.SQUARE;
        if (btn == btnModePiano) return SoundMode.PIANO;
        if (btn == btnModeGuitar) return SoundMode.GUITAR;
        if (btn == btnModeBass) return SoundMode.BASS;
        return SoundMode.SOFT;
    }

    /**
     * Inverse of modeFromBtn, used by applyPreset to highlight the preset's mode. It returns null
     * for a null mode or one with no button.
     */
    private TextView findModeBtn(SoundMode mode) {
        if (mode == null) return null;
        switch (mode) {
            case PURE: return btnModePure;
            case SOFT: return btnModeSoft;
            case VIBRATO: return btnModeVibrato;
            case SYNTH: return btnModeSynth;
            case NOISE: return btnModeNoise;
            case CHORUS: return btnModeChorus;
            case DISTORTION: return btnModeDistortion;
            case BELL: return btnModeBell;
            case ORGAN: return btnModeOrgan;
            case HARP: return btnModeHarp;
            case TRIANGLE: return btnModeTriangle;
            case FLUTE: return btnModeFlute;
            case SQUARE: return btnModeSquare;
            case PIANO: return btnModePiano;
            case GUITAR: return btnModeGuitar;
            case BASS: return btnModeBass;
            default: return null;
        }
    }

    // ===================== 预设 =====================

    private void setupPresets() {
        // Rebuilds the chip row from scratch; removeAllViews drops anything the layout placed in
        // the container.
        presets = DoodlePreset.all();
        LinearLayout container = findViewById(R.id.preset_container);
        container.removeAllViews();

        // Converts dp to pixels: at density 3.0, chips are 108 px tall with 42 px side padding and
        // a 24 px end margin.
        float dp = getResources().getDisplayMetrics().density;
        int padH = (int)(14 * dp);
        int margin = (int)(8 * dp);

        for (DoodlePreset preset : presets) {
            TextView tv = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int)(36 * dp));
            lp.setMarginEnd(margin);
            tv.setLayoutParams(lp);
            tv.setPadding(padH, 0, padH, 0);
            tv.setGravity(Gravity.CENTER);
            tv.setAllCaps(false);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setText(preset.emoji + " " + preset.name);
            tv.setTextColor(0xFF5A6275);
            tv.setBackgroundResource(R.drawable.bg_doodle_preset_normal);

            // Each listener captures its own preset and chip, so applyPreset knows which chip to
            // highlight.
            tv.setOnClickListener(v -> applyPreset(preset, tv));
            container.addView(tv);
        }
    }

    private void applyPreset(DoodlePreset preset, TextView btn) {
        // VIP 预设需要权限校验
        if (preset.isVipOnly() && !UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        // 应用所有参数
        doodleView.setSoundMode(preset.soundMode);
        doodleView.setFreqRange(preset.freqRange);
        doodleView.setScaleSnap(preset.scaleSnap);
        doodleView.setScaleType(preset.scaleType);
        doodleView.setColorScheme(preset.colorScheme);
        doodleView.setFadeDuration(preset.fadeDurationMs);

        // UI 更新
        if (selectedPresetBtn != null) {
            selectedPresetBtn.setTextColor(0xFF5A6275);
            selectedPresetBtn.setBackgroundResource(R.drawable.bg_doodle_preset_normal);
        }
        btn.setTextColor(0xFFFFFFFF);
        btn.setBackgroundResource(R.drawable.bg_doodle_preset_selected);
        selectedPresetBtn = btn;

        // Highlights the preset's mode button directly rather than going through the mode
        // listener, which would repeat the VIP check and the setSoundMode call.
        TextView modeBtn = findModeBtn(preset.soundMode);
        if (modeBtn != null && modeBtn != selectedModeBtn) {
            selectedModeBtn.setTextColor(0xFF5A6275);
            selectedModeBtn.setBackgroundResource(R.drawable.bg_doodle_mode_normal);
            modeBtn.setTextColor(0xFF1A2233);
            modeBtn.setBackgroundResource(R.drawable.bg_doodle_mode_selected);
            selectedModeBtn = modeBtn;
        }

        // Syncing the flag makes the next tap on the snap toggle flip from the preset's state, not
        // a stale one.
        scaleSnapOn = preset.scaleSnap;
        btnScaleSnap.setTextColor(scaleSnapOn ? 0xFF1A2233 : 0xFF5A6275);
        btnScaleSnap.setBackgroundResource(scaleSnapOn ?
                R.drawable.bg_doodle_mode_selected : R.drawable.bg_doodle_mode_normal);

        // Finds the spinner index of the preset's range and selects it without animation. If the
        // spinner then reports the selection, its listener passes the same range to the view
        // again.
        if (freqRanges != null) {
            for (int i = 0; i < freqRanges.length; i++) {
                if (freqRanges[i] == preset.freqRange) {
                    spinnerFreqRange.setSelection(i, false);
                    break;
                }
            }
        }

        Toast.makeText(this, preset.emoji + preset.name + " 已应用", Toast.LENGTH_SHORT).show();
    }

    // ===================== 频率范围 =====================

    private void setupFreqRangeSpinner() {
        // Labels are copied in enum order, which keeps spinner positions aligned with freqRanges.
        freqRanges = FrequencyMapper.FreqRange.values();
        String[] labels = new String[freqRanges.length];
        for (int i = 0; i < freqRanges.length; i++) {
            labels[i] = freqRanges[i].label;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.item_doodle_spinner_selected, labels);
        adapter.setDropDownViewResource(R.layout.item_doodle_spinner_dropdown);

        spinnerFreqRange.setAdapter(adapter);
        spinnerFreqRange.setPopupBackgroundResource(R.drawable.bg_doodle_mode_normal);

        spinnerFreqRange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // pos indexes freqRanges directly because the labels were built in the same order.
                // The shown item view is then recoloured to the dark selected text.
                doodleView.setFreqRange(freqRanges[pos]);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(0xFF1A2233);
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    // ===================== 控制按钮 =====================

    private void setupControlButtons() {
        btnScaleSnap.setOnClickListener(v -> {
            // Flips the local flag first, then pushes it to the view and restyles the button with
            // the colours the mode buttons use.
            scaleSnapOn = !scaleSnapOn;
            doodleView.setScaleSnap(scaleSnapOn);
            btnScaleSnap.setTextColor(scaleSnapOn ? 0xFF1A2233 : 0xFF5A6275);
            btnScaleSnap.setBackgroundResource(scaleSnapOn ?
                    R.drawable.bg_doodle_mode_selected : R.drawable.bg_doodle_mode_normal);
            if (scaleSnapOn) {
                Toast.makeText(this, "音阶锁定：五声音阶", Toast.LENGTH_SHORT).show();
            }
        });

        btnClear.setOnClickListener(v -> doodleView.clearCanvas());

        btnRecord.setOnClickListener(v -> {
            if (!isRecording) startRecording();
            else stopRecording();
        });
    }

    private void startRecording() {
        // Set before updateRecordTime, which returns at once when the flag is false.
        isRecording = true;
        recorder.startRecording();
        btnRecord.setText("⏹ 停止");
        btnRecord.setTextColor(0xFFFF3B30);
        panelRecording.setVisibility(View.VISIBLE);
        // Runs the first tick now, so the panel's time is filled in without waiting for the first
        // delay.
        updateRecordTime();
    }

    private void stopRecording() {
        // Cleared first, so any later updateRecordTime call returns without rescheduling.
        isRecording = false;
        recorder.stopRecording();
        btnRecord.setText("⏺ 录制");
        btnRecord.setTextColor(0xFF5A6275);
        panelRecording.setVisibility(View.GONE);
        // Drops the pending timer tick. Passing null removes every callback on this handler, and
        // the timer is its only user.
        handler.removeCallbacksAndMessages(null);

        // Takes go to an HZSound_Doodle folder under the shared Music directory, which is created
        // on first use.
        File outDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MUSIC), "HZSound_Doodle");
        if (!outDir.exists()) outDir.mkdirs();

        // File names carry a local timestamp down to the second, in the form
        // doodle_yyyyMMdd_HHmmss.wav.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis()));
        String name = "doodle_" + timestamp + ".wav";
        String path = new File(outDir, name).getAbsolutePath();

        // A false return from saveAsWav is treated as an empty take: a toast says nothing was
        // saved and no dialog opens.
        if (recorder.saveAsWav(path)) {
            showSaveDialog(name, path);
        } else {
            Toast.makeText(this, "录制为空，未保存", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the saved file's name and absolute path with copy, share and close actions; tapping
     * outside also closes the dialog.
     */
    private void showSaveDialog(String name, String path) {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_doodle_save);
        dialog.setCanCancelOutside(true);
        dialog.setText(R.id.tv_file_name, name);
        dialog.setText(R.id.tv_file_path, path);
        dialog.setViewOnClickListener(R.id.btn_copy_path, v -> {
            // Copies the absolute path as plain text, then relabels the button to confirm; the
            // dialog stays open.
            android.content.ClipboardManager cm =
                    (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setPrimaryClip(android.content.ClipData.newPlainText("path", path));
            Toast.makeText(SoundDoodleActivity.this, "路径已复制", Toast.LENGTH_SHORT).show();
            // 按钮文本变为「已复制」
            dialog.setText(R.id.btn_copy_path, "✅ 已复制");
        });
        dialog.setViewOnClickListener(R.id.btn_share_wechat, v -> {
            File f = new File(path);
            DoodleShareHelper.shareToWeChat(SoundDoodleActivity.this, f);
        });
        dialog.setViewOnClickListener(R.id.btn_save_ok, v -> dialog.dismiss());
        dialog.show();
    }

    private void updateRecordTime() {
        // 如果已不在录制状态，停止递归
        if (!isRecording) return;
        // Elapsed time is truncated to whole seconds: 59 900 ms shows "00:59", while 60 200 ms
        // shows "01:00" and ends the take below.
        int sec = (int) (recorder.getElapsedMs() / 1000);
        tvRecordTime.setText(String.format("%02d:%02d", sec / 60, sec % 60));
        // Ends the take once 60 s is reached. Because ticks are 500 ms apart, the stop lands up to
        // half a second after the mark.
        if (sec >= 60) { stopRecording(); return; }
        // Polls twice a second on the main thread, and each tick schedules the next. Only a
        // cleared isRecording flag or removed callbacks end the chain.
        handler.postDelayed(this::updateRecordTime, 500);
    }

    // ===================== 帮助 =====================

    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_doodle_help);
        dialog.setCanCancelOutside(true);
        dialog.setViewOnClickListener(R.id.btn_help_close, v -> dialog.dismiss());
        dialog.show();
    }

    // ===================== 生命周期 =====================

    @Override protected boolean needKeepScreenOn() { return true; }

    @Override protected void onDestroy() {
        // Cancels the timer first, so no tick touches the views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // Stops an unfinished take on the recorder directly, bypassing this class's stopRecording.
        // This class therefore saves no WAV and shows no dialog.
        if (isRecording && recorder != null) {
            recorder.stopRecording();
        }
        if (doodleView != null) {
            doodleView.release();
        }
        super.onDestroy();
    }
}
