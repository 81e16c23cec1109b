/*
 * Hosts a 16-step drum sequencer screen. onCreate builds a DrumSequencerEngine, keeps the pattern
 * and track objects it hands out, and wires the controls to edit those shared objects in place.
 * Tempo, swing, preset, random, clear and saved-pattern edits write into the one DrumPattern and
 * then call engine.setPattern. Sound edits write into a DrumTrack and then call
 * engine.rebuildTrackCache. The engine reports each played step through a listener, and the grid
 * uses it to highlight the playing column. Saving, and presets from the fourth one on, depend on
 * UserManager's VIP flag.
 */
package com.zenviria.hzsound.ui.laboratory.drummachine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.List;
import java.util.Locale;

/**
 * 架子鼓 DrumMachine 效果器界面
 * 负责：UI 初始化 / 用户交互 / 引擎控制 / 对话框管理
 * 时序调度在 DrumSequencerEngine，存储在 DrumPatternStorage
 */
public class DrumMachineActivity extends BaseUIActivity {

    // ============ 引擎组件 ============
    private DrumSequencerEngine engine;
    /**
     * Taken from the engine, never replaced. Grid cell edits and preset or saved-pattern loads
     * copy values into this object, so the grid, given this reference once, sees every change.
     */
    private DrumPattern pattern;
    private DrumTrack[] tracks;
    private TapTempoHelper tapTempo;

    // ============ UI 组件 ============
    private SequencerGridView gridSequencer;
    private TextView tvBpm;
    private TextView btnPlayStop;
    private TextView btnSwing;
    private LinearLayout llTrackControls;
    /**
     * Bound to the main looper so callbacks from the engine can be turned into view updates on the
     * UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final int FREE_PRESET_COUNT = 3; // 前3个预设免费，第4个起 VIP

    private boolean isVip() {
        return UserManager.getInstance().isVip();
    }

    /**
     * Fixed fill probability passed to DrumPattern.randomize. With 0.5, about half of each track's
     * steps are switched on, and track 0 gets a quarter.
     */
    private float currentDensity = 0.5f; // Random 密度，默认 50%

    @Override
    protected boolean needFullScreen() { return false; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drum_machine);
        setupStatusBar();
        // Order matters here: the engine must exist before initViews reads its pattern, and the
        // views must exist before loadPreset(0) pushes the first preset into the grid and the BPM
        // label.
        initEngine();
        initViews();
        initTrackControls();
        initListeners();
        loadPreset(0);
    }

    private void setupStatusBar() {
        Window window = getWindow();
        window.setStatusBarColor(0xFF0A0A0F);
        window.getDecorView().setSystemUiVisibility(0);
    }

    // ========== 引擎初始化 ==========

    private void initEngine() {
        engine = new DrumSequencerEngine();
        pattern = engine.getPattern();
        tracks = engine.getTracks();
        tapTempo = new TapTempoHelper();

        // The isPlaying check drops step posts still queued when Stop is pressed, so they cannot
        // overwrite the -1 reset the stop branch applies.
        engine.setStepListener(step -> mainHandler.post(() -> {
            if (gridSequencer != null && engine.isPlaying()) gridSequencer.setPlayStep(step);
        }));
    }

    // ========== 视图初始化 ==========

    private void initViews() {
        gridSequencer = findViewById(R.id.grid_sequencer);
        tvBpm = findViewById(R.id.tv_bpm);
        btnPlayStop = findViewById(R.id.btn_play_stop);
        btnSwing = findViewById(R.id.btn_swing);
        llTrackControls = findViewById(R.id.ll_track_controls);

        // Hands the grid the shared pattern reference, which later loads reuse instead of
        // replacing.
        gridSequencer.setPattern(pattern);
        updateBpmDisplay();
        updateSwingDisplay();
        updateVipStatus();
    }

    /** VIP 标识更新 */
    private void updateVipStatus() {
        // Only non-VIP users get the relabelled, recoloured save button. VIP users keep the text
        // from the layout.
        if (!isVip()) {
            TextView btnSave = findViewById(R.id.btn_save);
            btnSave.setText("VIP 保存");
            btnSave.setTextColor(0xFFFFD700);
        }
    }

    /** 八轨控制区 */
    private void initTrackControls() {
        llTrackControls.removeAllViews();
        for (int i = 0; i < DrumTrack.TRACK_COUNT; i++) {
            // Inflated with attachToRoot false so the row takes the container's layout params,
            // then added explicitly at the end of the loop.
            View item = LayoutInflater.from(this).inflate(R.layout.item_drum_track, llTrackControls, false);

            TextView tvName = item.findViewById(R.id.tv_track_name);
            TextView btnMute = item.findViewById(R.id.btn_mute);
            TextView btnSolo = item.findViewById(R.id.btn_solo);
            SeekBar seekVolume = item.findViewById(R.id.seekbar_volume);

            tvName.setText(DrumTrack.NAMES[i]);
            tvName.setTextColor(DrumTrack.COLORS[i]);
            // Track volume 0..1 is shown as progress 0..100. A volume of 0.8 starts the bar at 80.
            seekVolume.setProgress((int)(tracks[i].volume * 100));

            final int idx = i;
            btnMute.setOnClickListener(v -> {
                tracks[idx].muted = !tracks[idx].muted;
                // A muted or soloed button is shown fully opaque in its accent colour, and an
                // inactive one is dimmed to 0.4 in grey.
                btnMute.setAlpha(tracks[idx].muted ? 1f : 0.4f);
                btnMute.setTextColor(tracks[idx].muted ? 0xFFFF4136 : 0xFF666680);
            });

            btnSolo.setOnClickListener(v -> {
                tracks[idx].solo = !tracks[idx].solo;
                btnSolo.setAlpha(tracks[idx].solo ? 1f : 0.4f);
                btnSolo.setTextColor(tracks[idx].solo ? 0xFFFFDC00 : 0xFF666680);
            });

            seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Written on every progress change, user or programmatic, with no setPattern call.
                // Progress 75 becomes volume 0.75.
                public void onProgressChanged(SeekBar s, int p, boolean b) { tracks[idx].volume = p / 100f; }
                public void onStartTrackingTouch(SeekBar s) {}
                public void onStopTrackingTouch(SeekBar s) {}
            });

            // Tapping the track name opens the pitch, decay and noise editor for that track.
            tvName.setOnClickListener(v -> showSoundEditDialog(idx));

            // Both buttons start dimmed, matching the inactive look used by the click handlers.
            btnMute.setAlpha(0.4f); btnSolo.setAlpha(0.4f);
            llTrackControls.addView(item);
        }
    }

    // ========== 交互绑定 ==========

    private void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // 播放/停止
        btnPlayStop.setOnClickListener(v -> {
            // Stopping also clears the grid highlight with -1. Starting leaves highlighting to the
            // step listener.
            if (engine.isPlaying()) {
                engine.stop();
                btnPlayStop.setText("\u25B6");
                btnPlayStop.setTextColor(0xFF2ECC40);
                gridSequencer.setPlayStep(-1);
            } else {
                engine.start();
                btnPlayStop.setText("\u25A0");
                btnPlayStop.setTextColor(0xFFFF4136);
            }
        });

        // BPM 调节
        findViewById(R.id.tv_bpm_minus5).setOnClickListener(v -> adjustBpm(-5));
        findViewById(R.id.tv_bpm_minus1).setOnClickListener(v -> adjustBpm(-1));
        findViewById(R.id.tv_bpm_plus1).setOnClickListener(v -> adjustBpm(1));
        findViewById(R.id.tv_bpm_plus5).setOnClickListener(v -> adjustBpm(5));

        // TAP
        findViewById(R.id.btn_tap_tempo).setOnClickListener(v -> {
            int bpm = tapTempo.tap();
            // Only a positive tap result is applied, and it is written as returned, without the
            // 60..200 clamp used by adjustBpm.
            if (bpm > 0) { pattern.bpm = bpm; engine.setPattern(pattern); updateBpmDisplay(); }
        });

        // 节奏网格
        gridSequencer.setOnCellClickListener(new SequencerGridView.OnCellClickListener() {
            @Override public void onCellClick(int track, int step) {
                int vel = pattern.steps[track][step];
                // A tap toggles between empty and full velocity 4, so any lower velocity (1..3) is
                // cleared. Only the grid is redrawn and setPattern is not called.
                pattern.steps[track][step] = vel > 0 ? 0 : 4;
                gridSequencer.invalidate();
            }
            @Override public void onCellLongPress(int track, int step) { showVelocityDialog(track, step); }
        });

        // Swing
        btnSwing.setOnClickListener(v -> showSwingDialog());

        // 预设 / 随机 / 清空 / 保存
        findViewById(R.id.btn_preset).setOnClickListener(v -> showPresetDialog());
        findViewById(R.id.btn_random).setOnClickListener(v -> {
            // Randomize overwrites every cell, then the grid redraws and the engine is handed the
            // pattern.
            pattern.randomize(currentDensity);
            gridSequencer.invalidate();
            engine.setPattern(pattern);
        });
        findViewById(R.id.btn_clear).setOnClickListener(v -> {
            // clear() swaps in a new steps array, so the grid is redrawn and the engine given the
            // pattern again.
            pattern.clear(); gridSequencer.invalidate(); engine.setPattern(pattern);
        });
        findViewById(R.id.btn_save).setOnClickListener(v -> showSaveDialog());
        findViewById(R.id.btn_my_patterns).setOnClickListener(v -> showMyPatternsDialog());
        findViewById(R.id.btn_help).setOnClickListener(v -> showHelpDialog());
    }

    private void adjustBpm(int d) {
        // Clamped to 60..200. For example, 198 + 5 becomes 200 and 62 - 5 becomes 60.
        pattern.bpm = Math.max(60, Math.min(200, pattern.bpm + d));
        engine.setPattern(pattern); updateBpmDisplay();
    }

    private void updateBpmDisplay() { tvBpm.setText(String.valueOf(pattern.bpm)); }
    private void updateSwingDisplay() { btnSwing.setText("Swing:" + (int)(pattern.swing * 100) + "%"); }

    private void loadPreset(int index) {
        DrumPresetLibrary.Preset[] presets = DrumPresetLibrary.getPresets();
        // An out-of-range index is ignored and the current pattern is left unchanged.
        if (index >= 0 && index < presets.length) {
            DrumPresetLibrary.Preset p = presets[index];
            pattern.bpm = p.bpm;
            // Copies cell by cell into the existing steps array instead of assigning the preset's
            // array. The preset's own array stays unshared and the pattern object stays the same.
            // Swing is not touched by a preset.
            for (int t = 0; t < DrumTrack.TRACK_COUNT; t++)
                for (int s = 0; s < DrumPattern.STEPS; s++)
                    pattern.steps[t][s] = p.steps[t][s];
            gridSequencer.setPattern(pattern); engine.setPattern(pattern); updateBpmDisplay();
        }
    }

    // ========== 对话框 ==========

    /** 力度弹窗 */
    private void showVelocityDialog(int track, int step) {
        BaseDialog d = new BaseDialog(DrumMachineActivity.this);
        d.setCustomerContent(R.layout.dialog_drum_velocity);
        d.setCanCancelOutside(true);
        setDialogFullWidth(d);
        ((TextView) d.findViewById(R.id.tv_velocity_title)).setText(DrumTrack.NAMES[track] + " Step " + (step + 1));
        int[] ids = {R.id.btn_velocity_25, R.id.btn_velocity_50, R.id.btn_velocity_75, R.id.btn_velocity_100};
        // The four buttons map to the velocity levels 1..4 stored in the cell.
        int[] vels = {1, 2, 3, 4};
        int cur = pattern.steps[track][step];
        for (int i = 0; i < 4; i++) {
            TextView btn = d.findViewById(ids[i]);
            // Only the button matching the cell's current level is highlighted. An empty cell (0)
            // highlights none.
            if (vels[i] == cur) { btn.setBackgroundResource(R.drawable.bg_drum_btn_velocity_active); btn.setTextColor(0xFF0A0A0F); }
        }
        for (int i = 0; i < 4; i++) {
            final int v = vels[i];
            // Choosing a level writes it directly, so a long press can also turn an empty cell on
            // at a chosen velocity.
            d.setViewOnClickListener(ids[i], x -> { pattern.steps[track][step] = v; gridSequencer.invalidate(); d.dismiss(); });
        }
        d.setViewOnClickListener(R.id.btn_velocity_close, x -> d.dismiss());
        d.show();
    }

    /** Swing 弹窗 */
    private void showSwingDialog() {
        BaseDialog d = new BaseDialog(DrumMachineActivity.this);
        d.setCustomerContent(R.layout.dialog_drum_swing);
        d.setCanCancelOutside(true);
        setDialogFullWidth(d);
        SeekBar sb = d.findViewById(R.id.seekbar_swing);
        TextView tv = d.findViewById(R.id.tv_swing_value);
        // A max of 50 limits swing to 0.00..0.50. A swing of 0.25 opens the bar at 25.
        sb.setMax(50); sb.setProgress((int)(pattern.swing * 100)); tv.setText(sb.getProgress() + "%");
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar s, int p, boolean b) { tv.setText(p + "%"); }
            public void onStartTrackingTouch(SeekBar s) {} public void onStopTrackingTouch(SeekBar s) {}
        });
        d.setViewOnClickListener(R.id.btn_swing_close, x -> d.dismiss());
        d.setViewOnClickListener(R.id.btn_swing_cancel, x -> d.dismiss());
        // Moving the bar only changes the label. Swing is written, and the engine updated, only on
        // confirm, so close, cancel or an outside tap discard the change.
        d.setViewOnClickListener(R.id.btn_swing_confirm, x -> { pattern.swing = sb.getProgress() / 100f; engine.setPattern(pattern); updateSwingDisplay(); d.dismiss(); });
        d.show();
    }

    /** 预设弹窗 — 前3个预设免费，第4个起 VIP 限定 */
    private void showPresetDialog() {
        BaseDialog d = new BaseDialog(DrumMachineActivity.this);
        d.setCustomerContent(R.layout.dialog_drum_preset);
        d.setCanCancelOutside(true);
        setDialogFullWidth(d);
        LinearLayout list = d.findViewById(R.id.ll_preset_list);
        list.removeAllViews();
        DrumPresetLibrary.Preset[] presets = DrumPresetLibrary.getPresets();
        boolean vip = isVip();
        for (int i = 0; i < presets.length; i++) {
            DrumPresetLibrary.Preset p = presets[i];
            // Indexes 0..2 are free. Index 3 onward is tagged VIP for everyone but blocked only
            // for non-VIP users.
            boolean locked = i >= FREE_PRESET_COUNT;
            View item = LayoutInflater.from(this).inflate(R.layout.item_drum_preset, list, false);
            TextView name = item.findViewById(R.id.tv_preset_name);
            TextView style = item.findViewById(R.id.tv_preset_style);
            TextView bpm = item.findViewById(R.id.tv_preset_bpm);
            name.setText(p.name); style.setText(p.style); bpm.setText(p.bpm + "BPM");
            if (locked) {
                // VIP 预设：显示金色 VIP 标识+灰化
                name.setText(p.name + "  VIP");
                name.setTextColor(0xFFFFD700);
                if (!vip) {
                    style.setTextColor(0xFF666680); bpm.setTextColor(0xFF666680);
                    item.setAlpha(0.6f);
                    // A locked item closes the list and shows the VIP dialog. The continue skips
                    // the load listener below.
                    item.setOnClickListener(x -> { d.dismiss(); DialogUtils.showVipOnlyDialog(DrumMachineActivity.this); });
                    list.addView(item);
                    continue;
                }
            }
            final int idx = i;
            // Loads the preset, then closes the list.
            item.setOnClickListener(x -> { loadPreset(idx); d.dismiss(); });
            list.addView(item);
        }
        d.setViewOnClickListener(R.id.btn_preset_close, x -> d.dismiss());
        d.setViewOnClickListener(R.id.btn_preset_bottom_close, x -> d.dismiss());
        d.show();
    }

    /** 保存弹窗 — VIP 专属功能，非 VIP 弹确认框 */
    private void showSaveDialog() {
        // Non-VIP users get the VIP prompt and never see the save form.
        if (!isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        BaseDialog d = new BaseDialog(DrumMachineActivity.this);
        d.setCustomerContent(R.layout.dialog_drum_save);
        d.setCanCancelOutside(true);
        setDialogFullWidth(d);
        EditText et = d.findViewById(R.id.et_pattern_name);
        d.setViewOnClickListener(R.id.btn_save_close, x -> d.dismiss());
        d.setViewOnClickListener(R.id.btn_save_cancel, x -> d.dismiss());
        d.setViewOnClickListener(R.id.btn_save_confirm, x -> {
            String name = et.getText().toString().trim();
            // A blank or whitespace-only name is stored under the fallback name. A false result
            // from storage is reported with the capacity message.
            boolean ok = DrumPatternStorage.save(name.isEmpty() ? "未命名" : name, "\uD83E\uDD41", pattern);
            Toast.makeText(this, ok ? "已保存" : "保存失败（已满32个）", Toast.LENGTH_SHORT).show();
            d.dismiss();
        });
        d.show();
    }

    /** 音色编辑弹窗 —— 三滑杆调 Pitch/Decay/Noise，点击音轨名称触发 */
    private void showSoundEditDialog(int trackIdx) {
        BaseDialog d = new BaseDialog(DrumMachineActivity.this);
        d.setCustomerContent(R.layout.dialog_drum_sound_edit);
        d.setCanCancelOutside(true);
        setDialogFullWidth(d);

        DrumTrack t = tracks[trackIdx];
        ((TextView) d.findViewById(R.id.tv_sound_edit_title)).setText(
                DrumTrack.EMOJIS[trackIdx] + " " + DrumTrack.NAMES[trackIdx] + " 音色编辑");

        SeekBar sbPitch = d.findViewById(R.id.sb_pitch);
        SeekBar sbDecay = d.findViewById(R.id.sb_decay);
        SeekBar sbNoise = d.findViewById(R.id.sb_noise);
        TextView tvPitchVal = d.findViewById(R.id.tv_pitch_val);
        TextView tvDecayVal = d.findViewById(R.id.tv_decay_val);
        TextView tvNoiseVal = d.findViewById(R.id.tv_noise_val);

        // 初始值
        sbPitch.setProgress((int)((t.pitch + 12) / 24f * 100));
        // Decay 0.05..2.0 maps to 0..100. A decay of 1.025 gives (1.025 - 0.05) / 1.95 * 100 = 50.
        sbDecay.setProgress((int)((t.decay - 0.05) / 1.95 * 100));
        sbNoise.setProgress((int)(t.noiseMix * 100));
        tvPitchVal.setText(String.format(Locale.getDefault(), "%.0f", t.pitch));
        tvDecayVal.setText(String.format(Locale.getDefault(), "%.2f", t.decay));
        tvNoiseVal.setText(String.format(Locale.getDefault(), "%.0f%%", t.noiseMix * 100));

        sbPitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar s, int p, boolean b) {
                // The slider only previews the label, and the int cast truncates toward zero.
                // Progress 1 gives -11.76, shown as -11.
                float v = -12 + (p / 100f) * 24; tvPitchVal.setText(String.valueOf((int) v));
            }
            public void onStartTrackingTouch(SeekBar s) {}
            public void onStopTrackingTouch(SeekBar s) {}
        });
        sbDecay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar s, int p, boolean b) {
                float v = 0.05f + (p / 100f) * 1.95f; tvDecayVal.setText(String.format(Locale.getDefault(), "%.2f", v));
            }
            public void onStartTrackingTouch(SeekBar s) {}
            public void onStopTrackingTouch(SeekBar s) {}
        });
        sbNoise.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar s, int p, boolean b) { tvNoiseVal.setText(p + "%"); }
            public void onStartTrackingTouch(SeekBar s) {}
            public void onStopTrackingTouch(SeekBar s) {}
        });

        d.setViewOnClickListener(R.id.btn_sound_edit_close, x -> d.dismiss());
        d.setViewOnClickListener(R.id.btn_sound_edit_cancel, x -> d.dismiss());
        d.setViewOnClickListener(R.id.btn_sound_edit_confirm, x -> {
            // The inverse mappings write into the track only on confirm. For example, progress 75
            // gives pitch 6 and progress 50 gives decay 1.025. The cache rebuild must come after
            // these writes so it picks up the new values.
            t.pitch = -12 + (sbPitch.getProgress() / 100f) * 24;
            t.decay = 0.05f + (sbDecay.getProgress() / 100f) * 1.95f;
            t.noiseMix = sbNoise.getProgress() / 100f;
            engine.rebuildTrackCache(trackIdx);
            d.dismiss();
        });
        d.show();
    }

    /** 我的节奏面板 —— 列出已保存的节奏，加载/删除 */
    private void showMyPatternsDialog() {
        BaseDialog d = new BaseDialog(DrumMachineActivity.this);
        d.setCustomerContent(R.layout.dialog_drum_my_patterns);
        d.setCanCancelOutside(true);
        setDialogFullscreen(d);

        LinearLayout list = d.findViewById(R.id.ll_my_patterns_list);
        TextView tvEmpty = d.findViewById(R.id.tv_my_patterns_empty);
        list.removeAllViews();

        // An empty list shows the placeholder text and hides the list container.
        List<DrumPatternStorage.SavedPattern> saved = DrumPatternStorage.loadAll();
        if (saved.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE); list.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE); list.setVisibility(View.VISIBLE);
            for (int i = 0; i < saved.size(); i++) {
                DrumPatternStorage.SavedPattern sp = saved.get(i);
                View item = LayoutInflater.from(this).inflate(R.layout.item_drum_my_pattern, list, false);
                TextView em = item.findViewById(R.id.tv_pattern_emoji);
                TextView nm = item.findViewById(R.id.tv_pattern_name);
                TextView inf = item.findViewById(R.id.tv_pattern_info);
                TextView delBtn = item.findViewById(R.id.btn_delete_pattern);
                em.setText(sp.emoji); nm.setText(sp.name);
                inf.setText(sp.pattern.bpm + " BPM · Swing " + (int)(sp.pattern.swing * 100) + "%");
                // 点击加载
                item.setOnClickListener(x -> {
                    // Copies bpm, swing and every step into the live pattern rather than replacing
                    // it, then refreshes the grid, the engine and both labels.
                    pattern.bpm = sp.pattern.bpm; pattern.swing = sp.pattern.swing;
                    for (int t = 0; t < DrumTrack.TRACK_COUNT; t++) for (int s = 0; s < DrumPattern.STEPS; s++)
                        pattern.steps[t][s] = sp.pattern.steps[t][s];
                    gridSequencer.setPattern(pattern); engine.setPattern(pattern);
                    updateBpmDisplay(); updateSwingDisplay();
                    Toast.makeText(this, "已加载: " + sp.name, Toast.LENGTH_SHORT).show();
                    d.dismiss();
                });
                // 删除
                final int idx = i;
                delBtn.setOnClickListener(x -> {
                    // Deletion is by list position, which shifts the later entries. The dialog is
                    // therefore closed and rebuilt from a fresh loadAll so each row's index
                    // matches storage again.
                    DrumPatternStorage.delete(idx);
                    Toast.makeText(this, "已删除", Toast.LENGTH_SHORT).show();
                    d.dismiss(); showMyPatternsDialog(); // 刷新
                });
                list.addView(item);
            }
        }

        d.setViewOnClickListener(R.id.btn_my_patterns_close, x -> d.dismiss());
        d.setViewOnClickListener(R.id.btn_my_patterns_bottom_close, x -> d.dismiss());
        d.show();
    }

    /** 帮助弹窗 */
    private void showHelpDialog() {
        BaseDialog d = new BaseDialog(DrumMachineActivity.this);
        d.setCustomerContent(R.layout.dialog_drum_help);
        d.setCanCancelOutside(true);
        setDialogFullscreen(d);
        d.setViewOnClickListener(R.id.btnClose, x -> d.dismiss());
        d.setViewOnClickListener(R.id.btnGotIt, x -> d.dismiss());
        d.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the engine when the screen is destroyed so playback does not continue afterwards.
        engine.stop();
    }

    private void setDialogFullWidth(BaseDialog d) {
        // 保持对话框默认窗口参数
    }

    private void setDialogFullscreen(BaseDialog d) {
        // 保持对话框默认窗口参数
    }
}
