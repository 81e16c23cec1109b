/*
 * Runs the Doppler experiment screen. Three seek bars write speed, source frequency and observer
 * distance into a DopplerSimulator, and a DopplerEngine built on that same simulator runs
 * playback. During a run, engine callbacks are posted to the main thread to update the readouts,
 * animation view and chart, and the parameter controls stay disabled. The save button starts the
 * same run in recording mode. When that run stops, its PCM goes to a naming dialog and then to a
 * background thread that writes a 16-bit mono WAV under the public Music folder. Non-free presets
 * and saving are gated on UserManager's VIP flag.
 */
package com.zenviria.hzsound.ui.laboratory.doppler;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 多普勒效应实验界面
 * <p>
 * 功能：参数调节、入场/离场动画演示、实时频率曲线、预设场景、音频保存
 */
public class DopplerActivity extends AppCompatActivity {

    // ── UI 控件 ──
    private TextView tvObservedFreq, tvFreqRatio, tvApproachState;
    private TextView tvSpeedValue, tvFreqValue, tvDistValue;
    private TextView btnPlay;
    private TextView tvPresetVipTag;
    private TextView btnWaveSine, btnWaveSquare, btnWaveTriangle;
    private SeekBar seekSpeed, seekFreq, seekDist;
    private DopplerAnimationView animationView;
    private DopplerChartView chartView;

    // VIP 标识（仅非VIP用户可见）
    private View tvSaveVipTag;

    // ── 业务模块 ──
    private DopplerSimulator simulator;
    /**
     * Built on the simulator created in onCreate, so it sees the same parameter object the seek
     * bars write to.
     */
    private DopplerEngine engine;

    /**
     * True from startSimulation until stopSimulation; togglePlay and onPause branch on it.
     */
    private boolean isPlaying;
    /**
     * Marks a run started from the save button; stopSimulation reads and clears it to decide
     * whether to offer the recorded PCM.
     */
    private boolean isSaving;
    /**
     * Engine callbacks are re-posted through this main-looper handler, so view updates run on the
     * UI thread whichever thread the engine calls from.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    // ── 保存相关 ──
    private View btnSave;
    /**
     * Blocks a second save dialog from opening; cleared on cancel, on the cancel button and on
     * confirm.
     */
    private boolean saveDialogShowing;

    // ── 预设 ──
    private DopplerSimulator.Preset selectedPreset = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doppler);
        setupStatusBar();

        // The simulator must exist before initSeekBars and updateParameterDisplay, whose listeners
        // and text read from it.
        simulator = new DopplerSimulator();
        engine = new DopplerEngine(simulator);

        // Must run before the other init steps, which use the buttons and text views it looks up.
        initViews();
        initSeekBars();
        initWaveTypeButtons();
        initPresetButtons();
        updateParameterDisplay();
    }

    private void setupStatusBar() {
        getWindow().setStatusBarColor(0xFFF0F2F5);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Looks up views and wires click handlers; VIP labels are set once here, so they reflect the
     * VIP state at creation.
     */
    private void initViews() {
        animationView = findViewById(R.id.animation_view);
        chartView = findViewById(R.id.chart_view);

        tvObservedFreq = findViewById(R.id.tv_observed_freq);
        tvFreqRatio = findViewById(R.id.tv_freq_ratio);
        tvApproachState = findViewById(R.id.tv_approach_state);

        tvSpeedValue = findViewById(R.id.tv_speed_value);
        tvFreqValue = findViewById(R.id.tv_freq_value);
        tvDistValue = findViewById(R.id.tv_dist_value);

        btnPlay = findViewById(R.id.btn_play);
        tvPresetVipTag = findViewById(R.id.tv_preset_vip_tag);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // 帮助按钮
        findViewById(R.id.iv_help).setOnClickListener(v -> showHelpDialog());

        btnPlay.setOnClickListener(v -> togglePlay());

        // 保存按钮
        btnSave = findViewById(R.id.btn_save);
        tvSaveVipTag = findViewById(R.id.tv_save_vip_tag);
        btnSave.setOnClickListener(v -> onSaveClicked());

        // 波形类型按钮
        btnWaveSine = findViewById(R.id.btn_wave_sine);
        btnWaveSquare = findViewById(R.id.btn_wave_square);
        btnWaveTriangle = findViewById(R.id.btn_wave_triangle);

        // VIP 标识更新
        updateVipLabels();
    }

    private void initSeekBars() {
        seekSpeed = findViewById(R.id.seek_speed);
        seekFreq = findViewById(R.id.seek_freq);
        seekDist = findViewById(R.id.seek_dist);

        seekSpeed.setOnSeekBarChangeListener(new SimpleSeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write to the simulator. setProgress from
                // syncSeekBarsFromSimulator reports fromUser false, so preset values are not
                // written back.
                if (fromUser) {
                    // Progress is an offset above a 20 m/s minimum: progress 0 means 20 m/s, and
                    // progress 60 means 80 m/s.
                    simulator.setSourceSpeed(progress + 20);
                    updateParameterDisplay();
                }
            }
        });

        seekFreq.setOnSeekBarChangeListener(new SimpleSeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The frequency minimum is 100 Hz, so progress 340 gives 440 Hz.
                    simulator.setSourceFrequency(progress + 100);
                    updateParameterDisplay();
                }
            }
        });

        seekDist.setOnSeekBarChangeListener(new SimpleSeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The distance minimum is 5 m, so progress 0 gives 5 m.
                    simulator.setObserverDistance(progress + 5);
                    updateParameterDisplay();
                }
            }
        });
    }

    /**
     * 初始化波形类型选择按钮
     */
    private void initWaveTypeButtons() {
        // 默认选择正弦波
        updateWaveTypeUI(DopplerSimulator.WaveType.SINE);

        // Each button sets the simulator's wave type and updates the highlight; updateWaveTypeUI
        // alone changes only appearance.
        btnWaveSine.setOnClickListener(v -> {
            simulator.setWaveType(DopplerSimulator.WaveType.SINE);
            updateWaveTypeUI(DopplerSimulator.WaveType.SINE);
        });

        btnWaveSquare.setOnClickListener(v -> {
            simulator.setWaveType(DopplerSimulator.WaveType.SQUARE);
            updateWaveTypeUI(DopplerSimulator.WaveType.SQUARE);
        });

        btnWaveTriangle.setOnClickListener(v -> {
            simulator.setWaveType(DopplerSimulator.WaveType.TRIANGLE);
            updateWaveTypeUI(DopplerSimulator.WaveType.TRIANGLE);
        });
    }

    /**
     * Selects exactly one of the three buttons and gives it the primary text colour, with the grey
     * colour for the other two; it does not touch the simulator.
     */
    private void updateWaveTypeUI(DopplerSimulator.WaveType selected) {
        btnWaveSine.setSelected(selected == DopplerSimulator.WaveType.SINE);
        btnWaveSquare.setSelected(selected == DopplerSimulator.WaveType.SQUARE);
        btnWaveTriangle.setSelected(selected == DopplerSimulator.WaveType.TRIANGLE);

        int primaryColor = getColorValue("#00838F");
        int subColor = getColorValue("#888888");

        btnWaveSine.setTextColor(selected == DopplerSimulator.WaveType.SINE ? primaryColor : subColor);
        btnWaveSquare.setTextColor(selected == DopplerSimulator.WaveType.SQUARE ? primaryColor : subColor);
        btnWaveTriangle.setTextColor(selected == DopplerSimulator.WaveType.TRIANGLE ? primaryColor : subColor);
    }

    private void initPresetButtons() {
        // Each row pairs a card view id with an index into Preset.values(), so the indices depend
        // on the enum's declaration order, and index 9 needs at least ten constants.
        int[][] presetMap = {
                {R.id.btn_preset_ambulance, 0},
                {R.id.btn_preset_train, 1},
                {R.id.btn_preset_fire_truck, 2},
                {R.id.btn_preset_police_car, 3},
                {R.id.btn_preset_motorcycle, 4},
                {R.id.btn_preset_racecar, 5},
                {R.id.btn_preset_helicopter, 6},
                {R.id.btn_preset_airplane, 7},
                {R.id.btn_preset_ship, 8},
                {R.id.btn_preset_bicycle, 9},
        };

        DopplerSimulator.Preset[] presets = DopplerSimulator.Preset.values();

        for (int[] item : presetMap) {
            int viewId = item[0];
            int index = item[1];
            DopplerSimulator.Preset preset = presets[index];
            View card = findViewById(viewId);
            // Cards missing from the layout are skipped instead of failing.
            if (card != null) {
                // The lambda captures this row's preset and card, so each click applies its own
                // preset.
                card.setOnClickListener(v -> applyPreset(preset, card));
            }
        }
    }

    private void applyPreset(DopplerSimulator.Preset preset, View card) {
        // 非免费预设：非VIP用户弹窗提示
        if (!preset.free && !UserManager.getInstance().isVip()) {
            // Non-free presets stop here for non-VIP users, with no selection or parameter change.
            DialogUtils.showVipOnlyDialog(this);
            return;
        }

        selectedPreset = preset;

        // 清除之前选择
        clearPresetSelection();
        // 选中当前的
        card.setSelected(true);

        // Order matters: the simulator takes the preset's values first, then the seek bars and
        // text are refreshed from it. The later updateWaveTypeUI call changes only the buttons'
        // look.
        simulator.applyPreset(preset);
        syncSeekBarsFromSimulator();
        updateParameterDisplay();
        // 应用预设的波形类型
        updateWaveTypeUI(preset.waveType);
    }

    private void clearPresetSelection() {
        // Must list the same cards as presetMap in initPresetButtons, or a previously selected
        // card would stay highlighted.
        int[] ids = {
                R.id.btn_preset_ambulance, R.id.btn_preset_train,
                R.id.btn_preset_fire_truck, R.id.btn_preset_police_car,
                R.id.btn_preset_motorcycle, R.id.btn_preset_racecar,
                R.id.btn_preset_helicopter, R.id.btn_preset_airplane,
                R.id.btn_preset_ship, R.id.btn_preset_bicycle,
        };
        for (int id : ids) {
            View v = findViewById(id);
            if (v != null) v.setSelected(false);
        }
    }

    private void syncSeekBarsFromSimulator() {
        // Inverts the seek listeners' offsets, so 80 m/s becomes progress 60. The int cast
        // truncates fractional values.
        seekSpeed.setProgress((int) simulator.getSourceSpeed() - 20);
        seekFreq.setProgress((int) simulator.getSourceFrequency() - 100);
        seekDist.setProgress((int) simulator.getObserverDistance() - 5);
    }

    private void updateParameterDisplay() {
        // %.0f rounds to whole units, so 340.6 shows as "341 m/s".
        tvSpeedValue.setText(String.format("%.0f m/s", simulator.getSourceSpeed()));
        tvFreqValue.setText(String.format("%.0f Hz", simulator.getSourceFrequency()));
        tvDistValue.setText(String.format("%.0f m", simulator.getObserverDistance()));
    }

    // ── 播放控制 ──

    private void togglePlay() {
        if (isPlaying) {
            stopSimulation();
        } else {
            startSimulation();
        }
    }

    private void startSimulation() {
        startSimulation(false);
    }

    private void startSimulation(boolean recording) {
        // Flags are set and controls disabled before the engine starts, so the parameters cannot
        // change mid-run.
        isPlaying = true;
        isSaving = recording;
        btnPlay.setText(R.string.doppler_stop);
        setControlsEnabled(false);
        btnSave.setEnabled(false);

        // A fresh listener is set on every start; it reads the views and simulator at callback
        // time.
        engine.setListener(new DopplerEngine.OnEngineListener() {
            @Override
            public void onFrequencyUpdate(double observedFreq, double ratio, boolean isApproaching,
                                          float normalizedPosition, float amplitude) {
                uiHandler.post(() -> {
                    // Ratio is shown to two decimals, so 1.2345 displays as "1.23x".
                    tvObservedFreq.setText(String.format("%.0f Hz", observedFreq));
                    tvFreqRatio.setText(String.format("%.2fx", ratio));

                    tvApproachState.setText(isApproaching
                            ? getString(R.string.doppler_approaching)
                            : getString(R.string.doppler_receding));
                    tvApproachState.setTextColor(getColorValue(isApproaching ? "#E53935" : "#1E88E5"));

                    // The chart receives the simulator's history buffer and its fill count, with
                    // the source frequency as a reference line and the latest observed value.
                    animationView.updateState(normalizedPosition, amplitude, isApproaching);
                    chartView.updateData(simulator.getFrequencyHistory(), simulator.getHistorySize(),
                            (float) simulator.getSourceFrequency(), (float) observedFreq, isApproaching);
                });
            }

            @Override
            public void onSimulationEnd() {
                // A run that ends on its own goes through the same stop path as the button,
                // including the save prompt for recording runs.
                uiHandler.post(() -> stopSimulation());
            }
        });

        // The recording flag is handed to the engine; stopSimulation later reads the result with
        // getRecordedPcm.
        engine.start(isSaving);
    }

    private void stopSimulation() {
        isPlaying = false;
        // The engine is stopped before the recorded PCM is read below.
        engine.stop();
        btnPlay.setText(R.string.doppler_play);
        setControlsEnabled(true);
        btnSave.setEnabled(true);

        // 如果之前是录制模式，弹出保存弹窗
        if (isSaving) {
            // Cleared first, so a second stopSimulation call (from onSimulationEnd or onPause)
            // does not prompt again.
            isSaving = false;
            // Skips opening another dialog if a save prompt is already on screen.
            if (!saveDialogShowing) {
                short[] pcmData = engine.getRecordedPcm();
                // A null or empty buffer gets a toast instead of a dialog.
                if (pcmData != null && pcmData.length > 0) {
                    saveDialogShowing = true;
                    showSaveDialog(pcmData);
                } else {
                    Toast.makeText(this, "录音数据为空", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void setControlsEnabled(boolean enabled) {
        seekSpeed.setEnabled(enabled);
        seekFreq.setEnabled(enabled);
        seekDist.setEnabled(enabled);
        btnWaveSine.setEnabled(enabled);
        btnWaveSquare.setEnabled(enabled);
        btnWaveTriangle.setEnabled(enabled);
    }

    // ── VIP 标识显示 ──

    private void updateVipLabels() {
        boolean isVip = UserManager.getInstance().isVip();
        // VIP users have every VIP tag hidden; others see them all.
        int visibility = isVip ? View.GONE : View.VISIBLE;

        tvPresetVipTag.setVisibility(visibility);
        if (tvSaveVipTag != null) tvSaveVipTag.setVisibility(visibility);

        // 预设卡片上的 VIP 标签，VIP 用户隐藏
        int[] vipTags = {
            R.id.tv_vip_fire_truck, R.id.tv_vip_police_car,
            R.id.tv_vip_motorcycle, R.id.tv_vip_racecar,
            R.id.tv_vip_helicopter, R.id.tv_vip_airplane,
            R.id.tv_vip_ship, R.id.tv_vip_bicycle
        };
        // The list covers eight cards, and the ambulance and train cards have no tag id here;
        // missing views are skipped.
        for (int id : vipTags) {
            View v = findViewById(id);
            if (v != null) v.setVisibility(visibility);
        }
    }

    // ── 帮助弹窗 ──

    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_doppler_help);
        dialog.setCanCancelOutside(true);
        dialog.setViewOnClickListener(R.id.btn_close, v -> dialog.dismiss());
        dialog.show();
    }

    // ── 保存功能 ──

    private void onSaveClicked() {
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        // The VIP check comes first, so non-VIP users get the VIP dialog even mid-run. Saving
        // needs its own run from the start, and the save dialog appears only when that run stops.
        if (isPlaying) {
            Toast.makeText(this, "请先停止播放", Toast.LENGTH_SHORT).show();
            return;
        }
        // 启动一次录制模拟
        startSimulation(true);
    }

    private void showSaveDialog(short[] pcmData) {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_doppler_save);
        dialog.setCanCancelOutside(true);
        // Cancelling by outside tap or back must also clear the flag, or no later recording could
        // show its dialog.
        dialog.setOnCancelListener(d -> saveDialogShowing = false);
        dialog.show();

        View content = dialog.getContainerView();
        EditText etFileName = content.findViewById(R.id.et_file_name);
        View btnCancel = content.findViewById(R.id.btn_cancel);
        View btnConfirm = content.findViewById(R.id.btn_confirm_save);

        // 默认文件名
        String defaultName = "多普勒_" + new SimpleDateFormat("MMdd_HHmm", Locale.getDefault()).format(new Date());
        etFileName.setText(defaultName);
        // The default name is 多普勒_ plus month-day_hour-minute, with the cursor placed at the end
        // for editing.
        etFileName.setSelection(defaultName.length());

        btnCancel.setOnClickListener(v -> {
            saveDialogShowing = false;
            dialog.dismiss();
        });

        btnConfirm.setOnClickListener(v -> {
            String fileName = etFileName.getText().toString().trim();
            // Blank or whitespace-only input falls back to the default name.
            if (fileName.isEmpty()) {
                fileName = defaultName;
            }
            // 清理非法字符
            fileName = fileName.replaceAll("[/:\\\\*?\"<>|]", "_");
            // By this point the characters / : \ * ? " < > | have been replaced with underscores,
            // so "a/b:c" becomes "a_b_c".
            saveDialogShowing = false;
            dialog.dismiss();
            saveAudioFile(fileName, pcmData);
        });
    }

    /**
     * 保存音频文件到 Music/HZSound/ 目录
     */
    private void saveAudioFile(String fileName, short[] pcmData) {
        // File work runs off the UI thread, and each outcome is reported back through
        // runOnUiThread.
        new Thread(() -> {
            try {
                // The target is HZSound under the shared public Music folder, created on first
                // save; if mkdirs fails, the save stops with a toast.
                File musicDir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_MUSIC), "HZSound");
                if (!musicDir.exists()) {
                    if (!musicDir.mkdirs()) {
                        runOnUiThread(() -> Toast.makeText(this, "保存失败：无法创建目录", Toast.LENGTH_SHORT).show());
                        return;
                    }
                }

                // An existing file with the same name is overwritten, since FileOutputStream
                // truncates it.
                File outFile = new File(musicDir, fileName + ".wav");
                // The header declares 44100 Hz and the samples are written unchanged, so the file
                // plays at that rate.
                writeWavFile(pcmData, 44100, outFile);

                String savePath = outFile.getAbsolutePath();
                runOnUiThread(() -> showSaveSuccessDialog(savePath));
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(this,
                        "保存失败：" + e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    /**
     * 写 WAV 文件（标准 PCM 16bit mono）
     */
    private void writeWavFile(short[] pcmData, int sampleRate, File outFile) throws IOException {
        // For 16-bit mono: 44100 × 16 × 1 / 8 = 88200 bytes per second.
        int byteRate = sampleRate * 16 * 1 / 8;
        // Two bytes per sample, so one second of 44100 samples is 88200 bytes.
        int dataSize = pcmData.length * 2;

        try (FileOutputStream fos = new FileOutputStream(outFile)) {
            // RIFF header
            writeString(fos, "RIFF");
            // The RIFF size is the file length minus 8: the 36 header bytes after this field plus
            // the data, so 88236 for one second. The whole header is 44 bytes.
            writeIntLE(fos, 36 + dataSize);
            writeString(fos, "WAVE");

            // fmt sub-chunk
            writeString(fos, "fmt ");
            writeIntLE(fos, 16);          // Subchunk1Size
            writeShortLE(fos, (short) 1); // AudioFormat = PCM
            writeShortLE(fos, (short) 1); // NumChannels = 1
            writeIntLE(fos, sampleRate);  // SampleRate
            writeIntLE(fos, byteRate);    // ByteRate
            writeShortLE(fos, (short) 2); // BlockAlign
            writeShortLE(fos, (short) 16);// BitsPerSample

            // data sub-chunk
            writeString(fos, "data");
            writeIntLE(fos, dataSize);

            // 分块写入 PCM 数据
            byte[] buf = new byte[1024];
            int sampleOffset = 0;
            // 512 samples fill the 1024-byte buffer exactly; the last chunk may be shorter, so
            // 1300 samples are written as 512, 512 and 276.
            int chunkShorts = 512;
            while (sampleOffset < pcmData.length) {
                int count = Math.min(chunkShorts, pcmData.length - sampleOffset);
                for (int i = 0; i < count; i++) {
                    short val = pcmData[sampleOffset + i];
                    // Little-endian, low byte first, so -2 (0xFFFE) is written as FE then FF.
                    buf[i * 2] = (byte) (val & 0xFF);
                    buf[i * 2 + 1] = (byte) ((val >> 8) & 0xFF);
                }
                fos.write(buf, 0, count * 2);
                sampleOffset += count;
            }
        }
    }

    private void writeString(FileOutputStream fos, String s) throws IOException {
        byte[] bytes = s.getBytes();
        for (byte b : bytes) fos.write(b);
    }

    /**
     * FileOutputStream.write(int) writes only the low 8 bits, so 88200 (0x00015888) comes out as
     * 88 58 01 00.
     */
    private void writeIntLE(FileOutputStream fos, int value) throws IOException {
        fos.write(value & 0xFF);
        fos.write((value >> 8) & 0xFF);
        fos.write((value >> 16) & 0xFF);
        fos.write((value >> 24) & 0xFF);
    }

    /**
     * Same little-endian order for 16-bit fields, so 16 is written as 10 00.
     */
    private void writeShortLE(FileOutputStream fos, short value) throws IOException {
        fos.write(value & 0xFF);
        fos.write((value >> 8) & 0xFF);
    }

    /**
     * 保存成功弹窗
     */
    private void showSaveSuccessDialog(String savePath) {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_doppler_save_result);
        dialog.setCanCancelOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        View content = dialog.getContainerView();
        TextView tvPath = content.findViewById(R.id.tv_save_path);
        View btnBack = content.findViewById(R.id.btn_close_result);

        // Shows the absolute path of the written file; both result views are null-checked before
        // use.
        if (tvPath != null) tvPath.setText(savePath);
        if (btnBack != null) btnBack.setOnClickListener(v -> dialog.dismiss());
    }

    // ── 颜色辅助方法 ──

    private int getColorValue(String hex) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        return Color.parseColor(hex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the engine when the screen is destroyed; onPause has already stopped any run by
        // then.
        engine.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops playback, and a recording run stopped this way still goes
        // through the save prompt.
        if (isPlaying) {
            stopSimulation();
        }
    }

    /**
     * 简单 SeekBar 监听包装器
     */
    private static class SimpleSeekListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Empty defaults let the anonymous listeners in initSeekBars override only
         * onProgressChanged.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
