/*
 * Screen that edits a shared SweepConfig with seek bars, mode and direction chips, a loop switch
 * and preset chips, and plays it through a SweepTonePlayer. Controls write straight into config,
 * which may be swapped for a new object by presets, reset or the VIP refresh; the player gets the
 * current object through setConfig before each play and on every refresh. Player callbacks are
 * posted to the UI thread, where they update the visualizer, play icon and safety tip. VIP status
 * is read on create and on every resume; non-VIP users are forced to the basic preset with linear,
 * low-to-high sweeps and no loop.
 */
package com.zenviria.hzsound.ui.laboratory.sweep;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;

/**
 * 扫频产生器 - 内容区域 UI
 *
 * 包含可视化、频率设置、模式选择、扫频时长、方向、循环设置、音量、播放控制与预设。
 */
public class SweepGeneratorActivity extends BaseUIActivity {

    /** 免费用户唯一可用的扫频模式（与「仅线性」UI 状态保持一致） */
    private static final SweepMode FREE_SWEEP_MODE = SweepMode.LINEAR;

    // ==================== UI Components ====================

    // 可视化区
    private SweepVisualizerView visualizer;

    // 频率设置
    private SeekBar seekbarStartFreq;
    private SeekBar seekbarEndFreq;
    private TextView tvStartFreq;
    private TextView tvEndFreq;

    // 模式选择
    private TextView btnModeLinear;
    private TextView btnModeLog;
    private TextView btnModeLoop;
    private TextView btnModePingPong;
    private TextView btnModeQuadIn;
    private TextView btnModeQuadOut;
    private TextView btnModeSmooth;
    private TextView btnModeLogLoop;
    private TextView btnModeLogPong;

    // 扫频时长
    private SeekBar seekbarDuration;
    private TextView tvDuration;

    // 方向
    private TextView btnDirLowHigh;
    private TextView btnDirHighLow;

    // 循环
    private SwitchCompat switchLoop;

    // 音量
    private SeekBar seekbarVolume;
    private TextView tvVolume;

    // 播放控制
    private ImageView btnPlayPause;
    private ImageView btnStop;
    private ImageView btnReset;

    // 预设
    private TextView btnPresetBasic;
    private TextView btnPresetLow;
    private TextView btnPresetHigh;
    private TextView btnPresetFull;
    private TextView btnPresetPingPong;

    /**
     * Text and background are swapped by updateSafetyTip on every player state change.
     */
    private TextView tvSafetyTip;

    /** VIP 限制说明条，非 VIP 显示 */
    private TextView tvVipHint;

    /** 避免 UI 同步 switch 时触发监听误判 */
    private boolean suppressLoopCallback;

    // ==================== Data ====================

    private SweepConfig config;
    /**
     * Created in initPlayer and set to null in onDestroy, which is why the volume listener,
     * onPause and navigateUpFinish check it for null.
     */
    private SweepTonePlayer player;

    /**
     * Mirrors config's mode only for chip styling; every path that replaces config must copy the
     * new mode here, or the highlighted chip goes stale.
     */
    private SweepMode currentMode = SweepMode.LINEAR;
    private SweepDirection currentDirection = SweepDirection.LOW_TO_HIGH;
    /**
     * Set from the player's state and completion callbacks, and cleared at once by stopIfPlaying;
     * it decides whether the play button pauses or starts playback.
     */
    private boolean isPlaying = false;

    // ==================== Lifecycle ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweep_generator);
        needToolbar(getString(R.string.sweep_generator_title));

        // 强制设置 Toolbar 背景色（确保生效）
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // 背景色
            toolbar.setBackgroundColor(Color.parseColor("#0D1117"));
            
            // 标题颜色
            toolbar.setTitleTextColor(Color.parseColor("#CCFFFFFF"));
            
            // Home 按钮图标
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        }

        // config must exist before initPlayer, which hands it to the player constructor, and
        // before refreshVipRestrictedUi, which reads its volume.
        config = SweepConfig.createDefault();
        // Keeps the chip-styling field in step with the default config before any UI is drawn.
        currentMode = config.getMode();

        // Views are looked up first because the player callbacks and the listeners dereference
        // them; refreshing last with true also resets the visualizer to the start frequency.
        initViews();
        initPlayer();
        setupListeners();
        refreshVipRestrictedUi(true);
    }

    /**
     * Only binds layout views to fields; it sets no state and registers no listeners.
     */
    private void initViews() {
        // 可视化
        visualizer = findViewById(R.id.visualizer);

        // 频率
        seekbarStartFreq = findViewById(R.id.seekbar_start_freq);
        seekbarEndFreq = findViewById(R.id.seekbar_end_freq);
        tvStartFreq = findViewById(R.id.tv_start_freq);
        tvEndFreq = findViewById(R.id.tv_end_freq);

        // 模式
        btnModeLinear = findViewById(R.id.btn_mode_linear);
        btnModeLog = findViewById(R.id.btn_mode_log);
        btnModeLoop = findViewById(R.id.btn_mode_loop);
        btnModePingPong = findViewById(R.id.btn_mode_pingpong);
        btnModeQuadIn = findViewById(R.id.btn_mode_quad_in);
        btnModeQuadOut = findViewById(R.id.btn_mode_quad_out);
        btnModeSmooth = findViewById(R.id.btn_mode_smooth);
        btnModeLogLoop = findViewById(R.id.btn_mode_log_loop);
        btnModeLogPong = findViewById(R.id.btn_mode_log_pong);

        // 时长
        seekbarDuration = findViewById(R.id.seekbar_duration);
        tvDuration = findViewById(R.id.tv_duration);

        // 方向
        btnDirLowHigh = findViewById(R.id.btn_dir_low_high);
        btnDirHighLow = findViewById(R.id.btn_dir_high_low);

        // 循环
        switchLoop = findViewById(R.id.switch_loop);

        // 音量
        seekbarVolume = findViewById(R.id.seekbar_volume);
        tvVolume = findViewById(R.id.tv_volume);

        // 播放控制
        btnPlayPause = findViewById(R.id.btn_play_pause);
        btnStop = findViewById(R.id.btn_stop);
        btnReset = findViewById(R.id.btn_reset);

        // 预设
        btnPresetBasic = findViewById(R.id.btn_preset_basic);
        btnPresetLow = findViewById(R.id.btn_preset_low);
        btnPresetHigh = findViewById(R.id.btn_preset_high);
        btnPresetFull = findViewById(R.id.btn_preset_full);
        btnPresetPingPong = findViewById(R.id.btn_preset_pingpong);

        // 安全
        tvSafetyTip = findViewById(R.id.tv_safety_tip);
        tvVipHint = findViewById(R.id.sweep_tv_vip_hint);
    }

    /**
     * Builds the player on the current config and wires its three callbacks into UI updates.
     */
    private void initPlayer() {
        player = new SweepTonePlayer(config);

        // 频率回调 → 更新可视化
        player.setFrequencyListener((frequency, progress) -> {
            // Views may only be touched on the main thread, so each callback is posted there with
            // runOnUiThread.
            runOnUiThread(() -> {
                visualizer.setFrequency((float) frequency);
                visualizer.setProgress((float) progress);
                visualizer.invalidate();
            });
        });

        // 状态回调 → 更新 UI
        player.setStateListener(state -> {
            runOnUiThread(() -> {
                // Any state other than PLAYING, paused or stopped alike, counts as not playing,
                // which turns the button back into a play button.
                isPlaying = state == SweepTonePlayer.State.PLAYING;
                visualizer.setPlaying(isPlaying);
                updatePlayButton();
                updateSafetyTip(state);
            });
        });

        // 完成回调
        player.setCompleteListener(() -> {
            // Completion clears the same flags the state callback sets, so the UI returns to idle
            // even if no non-playing state arrives.
            runOnUiThread(() -> {
                isPlaying = false;
                visualizer.setPlaying(false);
                updatePlayButton();
            });
        });
    }

    private void setupListeners() {
        // ===== 起始频率 =====
        seekbarStartFreq.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // updateUI calls setProgress too, which also fires this callback; the fromUser
                // guard keeps those programmatic moves from writing back into config.
                if (fromUser) {
                    // 进度 + 20 即频率（Hz）
                    float freq = 20 + progress;
                    config.setStartFrequency(freq);
                    tvStartFreq.setText(formatFrequency(freq));
                }
            }
        });

        // ===== 终止频率 =====
        seekbarEndFreq.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float freq = 20 + progress;
                    config.setEndFrequency(freq);
                    tvEndFreq.setText(formatFrequency(freq));
                }
            }
        });

        // ===== 扫频模式 =====
        View.OnClickListener modeClickListener = v -> {
            // Playback is stopped before the VIP check, so even a tap on a locked mode chip ends
            // the current sweep.
            stopIfPlaying();

            SweepMode mode;
            if (v == btnModeLinear) {
                mode = SweepMode.LINEAR;
            } else if (v == btnModeLog) {
                mode = SweepMode.LOG;
            } else if (v == btnModeLoop) {
                mode = SweepMode.LOOP;
            } else if (v == btnModePingPong) {
                mode = SweepMode.PING_PONG;
            } else if (v == btnModeQuadIn) {
                mode = SweepMode.QUAD_IN;
            } else if (v == btnModeQuadOut) {
                mode = SweepMode.QUAD_OUT;
            } else if (v == btnModeSmooth) {
                mode = SweepMode.SMOOTH;
            } else if (v == btnModeLogLoop) {
                mode = SweepMode.LOG_LOOP;
            } else if (v == btnModeLogPong) {
                mode = SweepMode.LOG_PONG;
            } else {
                // Reached only by a view other than the nine chips registered below; it falls back
                // to the one mode free users may use.
                mode = FREE_SWEEP_MODE;
            }

            // Free users may pick only LINEAR; every other mode shows the VIP dialog and leaves
            // config and currentMode unchanged.
            if (!isVipUser() && mode != FREE_SWEEP_MODE) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }

            currentMode = mode;
            config.setMode(mode);
            updateModeButtons();
        };

        btnModeLinear.setOnClickListener(modeClickListener);
        btnModeLog.setOnClickListener(modeClickListener);
        btnModeLoop.setOnClickListener(modeClickListener);
        btnModePingPong.setOnClickListener(modeClickListener);
        btnModeQuadIn.setOnClickListener(modeClickListener);
        btnModeQuadOut.setOnClickListener(modeClickListener);
        btnModeSmooth.setOnClickListener(modeClickListener);
        btnModeLogLoop.setOnClickListener(modeClickListener);
        btnModeLogPong.setOnClickListener(modeClickListener);

        // ===== 扫频方向 =====
        View.OnClickListener directionClickListener = v -> {
            // Unlike the mode handler, the VIP check runs before stopping, so a rejected tap
            // leaves playback running.
            if (!isVipUser()) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            stopIfPlaying();
            // Any view other than the low-to-high button maps to HIGH_TO_LOW.
            SweepDirection dir = (v == btnDirLowHigh) ? SweepDirection.LOW_TO_HIGH : SweepDirection.HIGH_TO_LOW;
            currentDirection = dir;
            config.setDirection(dir);
            updateDirectionButtons();
        };
        btnDirLowHigh.setOnClickListener(directionClickListener);
        btnDirHighLow.setOnClickListener(directionClickListener);

        // ===== 扫频时长 =====
        seekbarDuration.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress n means n+1 whole seconds, so progress 0 gives 1000 ms and progress
                    // 9 gives 10000 ms; zero duration cannot be chosen.
                    long durationMs = (progress + 1) * 1000L;
                    config.setDurationMs(durationMs);
                    tvDuration.setText((progress + 1) + " 秒");
                }
            }
        });

        // ===== 循环开关 =====
        switchLoop.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Ignores changes made by the activity itself while the flag is raised.
            if (suppressLoopCallback) {
                return;
            }
            if (!isVipUser()) {
                // A free user's toggle is undone at once; raising the flag first stops this
                // setChecked from re-entering the check.
                suppressLoopCallback = true;
                switchLoop.setChecked(false);
                suppressLoopCallback = false;
                return;
            }
            config.setLoopEnabled(isChecked);
        });

        // ===== 音量 =====
        seekbarVolume.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress 0 to 100 maps to a gain from 0.0 to 1.0, so 75 gives 0.75.
                    float vol = progress / 100f;
                    config.setVolume(vol);
                    tvVolume.setText(progress + "%");
                    // Volume goes to the player immediately, so it changes during a sweep, while
                    // the other settings take effect only at the next play.
                    if (player != null) {
                        player.setVolume(vol);
                    }
                }
            }
        });

        // ===== 播放/暂停 =====
        btnPlayPause.setOnClickListener(v -> {
            // Toggles on isPlaying, which follows the player's callbacks rather than the button's
            // icon.
            if (isPlaying) {
                player.pause();
            } else {
                // 每次播放前同步当前 UI 配置
                player.setConfig(config);
                // Pushing config right before play matters because presets and reset replace
                // config with a new object the player has not seen.
                player.play();
            }
        });

        // ===== 停止 =====
        btnStop.setOnClickListener(v -> {
            // isPlaying is not cleared here; it is left to the state callback the stop triggers.
            player.stop();
            visualizer.setProgress(0);
            // Parks the visualizer at the start of the sweep so it shows the idle position after a
            // stop.
            visualizer.setFrequency(config.getActualStartFrequency());
            visualizer.invalidate();
        });

        // ===== 重置 =====
        btnReset.setOnClickListener(v -> {
            // VIP users get the full default config; free users get the basic preset but keep
            // their current volume.
            player.stop();
            if (isVipUser()) {
                config = SweepConfig.createDefault();
            } else {
                float vol = config.getVolume();
                config = SweepConfig.presetBasic();
                config.setVolume(vol);
            }
            // Both chip-state fields must follow the new config, since updateUI styles chips from
            // them.
            currentMode = config.getMode();
            currentDirection = config.getDirection();
            visualizer.setProgress(0);
            visualizer.setFrequency(config.getActualStartFrequency());
            // Reset does not call setConfig; the new config reaches the player at the next press
            // of play.
            updateUI();
        });

        // ===== 预设 =====
        View.OnClickListener presetClickListener = v -> {
            // Only the basic preset is open to free users; any other preset shows the VIP dialog
            // and leaves config untouched.
            if (!isVipUser() && v != btnPresetBasic) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            stopIfPlaying();
            // If the view matches no preset button, config stays as it was and the UI is simply
            // redrawn.
            if (v == btnPresetBasic) {
                config = SweepConfig.presetBasic();
            } else if (v == btnPresetLow) {
                config = SweepConfig.presetLowFreq();
            } else if (v == btnPresetHigh) {
                config = SweepConfig.presetHighFreq();
            } else if (v == btnPresetFull) {
                config = SweepConfig.presetFullRange();
            } else if (v == btnPresetPingPong) {
                config = SweepConfig.presetPingPong();
            }
            // As in reset, chip state is copied from the new config, and the player receives it at
            // the next play.
            currentMode = config.getMode();
            currentDirection = config.getDirection();
            visualizer.setProgress(0);
            visualizer.setFrequency(config.getActualStartFrequency());
            updateUI();
        };
        btnPresetBasic.setOnClickListener(presetClickListener);
        btnPresetLow.setOnClickListener(presetClickListener);
        btnPresetHigh.setOnClickListener(presetClickListener);
        btnPresetFull.setOnClickListener(presetClickListener);
        btnPresetPingPong.setOnClickListener(presetClickListener);
    }

    /**
     * Clears isPlaying at once rather than waiting for the callback, so code running right after,
     * such as a mode change, sees the stopped state.
     */
    private void stopIfPlaying() {
        if (isPlaying) {
            player.stop();
            isPlaying = false;
        }
    }

    // ==================== UI Update ====================

    private void updateUI() {
        // The one-argument form always resyncs the visualizer; only the resume path passes false.
        updateUI(true);
    }

    /**
     * @param syncVisualizer {@code true} 时同步可视化（初始、预设、重置）；恢复页仅刷新控件。
     */
    private void updateUI(boolean syncVisualizer) {
        // Pushes config back into every control, the inverse of the listeners above; because
        // setProgress is not fromUser, the listeners do not write it back.
        float startFreq = config.getStartFrequency();
        float endFreq = config.getEndFrequency();

        // 1000 Hz gives progress 980; the cast drops any fractional hertz.
        seekbarStartFreq.setProgress((int) (startFreq - 20));
        seekbarEndFreq.setProgress((int) (endFreq - 20));
        tvStartFreq.setText(formatFrequency(startFreq));
        tvEndFreq.setText(formatFrequency(endFreq));

        // Integer division truncates, so 2500 ms shows as 2 seconds with progress 1.
        long durSec = config.getDurationMs() / 1000;
        seekbarDuration.setProgress((int) (durSec - 1));
        tvDuration.setText(durSec + " 秒");

        // The cast truncates, so a volume of 0.755 shows as 75%.
        int volPct = (int) (config.getVolume() * 100);
        seekbarVolume.setProgress(volPct);
        tvVolume.setText(volPct + "%");

        updateModeButtons();
        updateDirectionButtons();
        // Raised around setChecked so the loop listener neither writes to config nor runs its VIP
        // revert.
        suppressLoopCallback = true;
        switchLoop.setChecked(config.isLoopEnabled());
        suppressLoopCallback = false;

        // When true, the visualizer is reset to the start frequency and shown as idle; on resume
        // it is left where it was.
        if (syncVisualizer) {
            visualizer.setFrequency(startFreq);
            visualizer.setProgress(0);
            visualizer.setPlaying(false);
            visualizer.invalidate();
        }

        // The play icon is redrawn from isPlaying, which this method does not change.
        updatePlayButton();
        updatePresetChipStyles();
    }

    /**
     * Status is read live on each call, so every gate and style reflects the current membership
     * rather than a cached value.
     */
    private boolean isVipUser() {
        return UserManager.getInstance().isVip();
    }

    /**
     * 锁定 SeekBar 与说明条，并在非 VIP 下强制「仅线性单向」+ 无循环 + 基础频宽。
     */
    private void refreshVipRestrictedUi(boolean syncVisualizer) {
        // Runs from onCreate and every onResume, so a change in membership is picked up when the
        // user returns to the screen.
        boolean vip = isVipUser();
        if (tvVipHint != null) {
            tvVipHint.setVisibility(vip ? View.GONE : View.VISIBLE);
        }
        // For free users config is rebuilt from the basic preset on every call, so any earlier
        // edits except volume are discarded each time the screen resumes.
        if (!vip) {
            stopIfPlaying();
            float vol = config.getVolume();
            config = SweepConfig.presetBasic();
            config.setVolume(vol);
            currentMode = FREE_SWEEP_MODE;
            currentDirection = SweepDirection.LOW_TO_HIGH;
            // Loop is cleared in config and on the switch while the flag is up, so the switch
            // listener does not react.
            suppressLoopCallback = true;
            config.setLoopEnabled(false);
            switchLoop.setChecked(false);
            suppressLoopCallback = false;
        }
        // The mode and preset chips stay clickable; their handlers do the VIP check and show the
        // dialog instead.
        seekbarStartFreq.setEnabled(vip);
        seekbarEndFreq.setEnabled(vip);
        seekbarDuration.setEnabled(vip);
        btnDirLowHigh.setEnabled(vip);
        btnDirHighLow.setEnabled(vip);
        switchLoop.setEnabled(vip);
        // Disabled controls are dimmed to 45% opacity; VIP users see them at full opacity.
        float dim = vip ? 1f : 0.45f;
        seekbarStartFreq.setAlpha(dim);
        seekbarEndFreq.setAlpha(dim);
        seekbarDuration.setAlpha(dim);
        // 音量条始终可用
        seekbarVolume.setAlpha(1f);
        seekbarVolume.setEnabled(true);
        // The player exists whenever this runs from onCreate or onResume; the check covers a call
        // after onDestroy cleared it.
        if (player != null) {
            player.setConfig(config);
        }
        // Controls are redrawn last so they show the possibly rebuilt config.
        updateUI(syncVisualizer);
    }

    /**
     * Free users always see linear selected and the rest locked, whatever currentMode holds.
     */
    private void updateModeButtons() {
        if (!isVipUser()) {
            applyNonVipModeChipStyles();
            return;
        }
        // Labels are reset first to strip the suffix lockModeChip appends, in case the user was
        // non-VIP on an earlier refresh.
        restoreModeChipLabels();
        int selectedColor = Color.parseColor("#00E5FF");
        int normalColor = Color.parseColor("#80FFFFFF");

        setModeChipStyle(btnModeLinear, currentMode == SweepMode.LINEAR, selectedColor, normalColor);
        setModeChipStyle(btnModeLog, currentMode == SweepMode.LOG, selectedColor, normalColor);
        setModeChipStyle(btnModeLoop, currentMode == SweepMode.LOOP, selectedColor, normalColor);
        setModeChipStyle(btnModePingPong, currentMode == SweepMode.PING_PONG, selectedColor, normalColor);
        setModeChipStyle(btnModeQuadIn, currentMode == SweepMode.QUAD_IN, selectedColor, normalColor);
        setModeChipStyle(btnModeQuadOut, currentMode == SweepMode.QUAD_OUT, selectedColor, normalColor);
        setModeChipStyle(btnModeSmooth, currentMode == SweepMode.SMOOTH, selectedColor, normalColor);
        setModeChipStyle(btnModeLogLoop, currentMode == SweepMode.LOG_LOOP, selectedColor, normalColor);
        setModeChipStyle(btnModeLogPong, currentMode == SweepMode.LOG_PONG, selectedColor, normalColor);
    }

    private void restoreModeChipLabels() {
        btnModeLinear.setText(R.string.sweep_mode_label_linear);
        btnModeLog.setText(R.string.sweep_mode_label_log);
        btnModeLoop.setText(R.string.sweep_mode_label_loop);
        btnModePingPong.setText(R.string.sweep_mode_label_pingpong);
        btnModeQuadIn.setText(R.string.sweep_mode_label_quad_in);
        btnModeQuadOut.setText(R.string.sweep_mode_label_quad_out);
        btnModeSmooth.setText(R.string.sweep_mode_label_smooth);
        btnModeLogLoop.setText(R.string.sweep_mode_label_log_loop);
        btnModeLogPong.setText(R.string.sweep_mode_label_log_pong);
    }

    /** 非 VIP：仅线性可用，其余锁定 */
    private void applyNonVipModeChipStyles() {
        // Linear is drawn as selected unconditionally, matching the forced FREE_SWEEP_MODE.
        int selectedColor = Color.parseColor("#00E5FF");

        btnModeLinear.setText(R.string.sweep_mode_label_linear);
        btnModeLinear.setBackgroundResource(R.drawable.sweep_mode_bg_selected);
        btnModeLinear.setTextColor(selectedColor);

        lockModeChip(btnModeLog, R.string.sweep_mode_label_log);
        lockModeChip(btnModeLoop, R.string.sweep_mode_label_loop);
        lockModeChip(btnModePingPong, R.string.sweep_mode_label_pingpong);
        lockModeChip(btnModeQuadIn, R.string.sweep_mode_label_quad_in);
        lockModeChip(btnModeQuadOut, R.string.sweep_mode_label_quad_out);
        lockModeChip(btnModeSmooth, R.string.sweep_mode_label_smooth);
        lockModeChip(btnModeLogLoop, R.string.sweep_mode_label_log_loop);
        lockModeChip(btnModeLogPong, R.string.sweep_mode_label_log_pong);
    }

    private void lockModeChip(TextView btn, int labelRes) {
        // Appends a fixed suffix to the localized label and applies the locked background and grey
        // text.
        btn.setText(getString(labelRes) + " \uD83D\uDD12");
        btn.setBackgroundResource(R.drawable.bg_brainwave_preset_locked);
        btn.setTextColor(0xFF8A95A8);
    }

    private void setModeChipStyle(TextView btn, boolean selected, int selectedColor, int normalColor) {
        // Exactly one chip gets the selected background because updateModeButtons passes true only
        // for currentMode.
        btn.setBackgroundResource(selected ? R.drawable.sweep_mode_bg_selected : R.drawable.sweep_mode_bg_normal);
        btn.setTextColor(selected ? selectedColor : normalColor);
    }

    private void updateDirectionButtons() {
        int selectedColor = Color.parseColor("#00E5FF");
        int normalColor = Color.parseColor("#80FFFFFF");

        // Free users see low-to-high selected and high-to-low locked, matching the direction
        // forced in refreshVipRestrictedUi.
        if (!isVipUser()) {
            btnDirLowHigh.setText(R.string.sweep_dir_low_high);
            btnDirLowHigh.setBackgroundResource(R.drawable.sweep_mode_bg_selected);
            btnDirLowHigh.setTextColor(selectedColor);
            btnDirHighLow.setText(getString(R.string.sweep_dir_high_low) + " \uD83D\uDD12");
            btnDirHighLow.setBackgroundResource(R.drawable.bg_brainwave_preset_locked);
            btnDirHighLow.setTextColor(0xFF8A95A8);
            return;
        }

        // Plain labels are restored here, which drops the suffix the non-VIP branch adds.
        btnDirLowHigh.setText(R.string.sweep_dir_low_high);
        btnDirHighLow.setText(R.string.sweep_dir_high_low);

        btnDirLowHigh.setBackgroundResource(
                currentDirection == SweepDirection.LOW_TO_HIGH
                        ? R.drawable.sweep_mode_bg_selected : R.drawable.sweep_mode_bg_normal);
        btnDirLowHigh.setTextColor(
                currentDirection == SweepDirection.LOW_TO_HIGH ? selectedColor : normalColor);

        btnDirHighLow.setBackgroundResource(
                currentDirection == SweepDirection.HIGH_TO_LOW
                        ? R.drawable.sweep_mode_bg_selected : R.drawable.sweep_mode_bg_normal);
        btnDirHighLow.setTextColor(
                currentDirection == SweepDirection.HIGH_TO_LOW ? selectedColor : normalColor);
    }

    private void updatePresetChipStyles() {
        boolean vip = isVipUser();
        // The basic preset is always drawn unlocked; the other four unlock only for VIP users.
        stylePresetChip(btnPresetBasic, getString(R.string.sweep_preset_basic), true);
        stylePresetChip(btnPresetLow, getString(R.string.sweep_preset_low), vip);
        stylePresetChip(btnPresetHigh, getString(R.string.sweep_preset_high), vip);
        stylePresetChip(btnPresetFull, getString(R.string.sweep_preset_full), vip);
        stylePresetChip(btnPresetPingPong, getString(R.string.sweep_preset_pingpong), vip);
    }

    private void stylePresetChip(TextView btn, String baseLabel, boolean unlocked) {
        // Locked chips get the same suffix, background and grey text as locked mode chips.
        if (unlocked) {
            btn.setText(baseLabel);
            btn.setBackgroundResource(R.drawable.sweep_chip_bg);
            btn.setTextColor(Color.parseColor("#B0FFFFFF"));
        } else {
            btn.setText(baseLabel + " \uD83D\uDD12");
            btn.setBackgroundResource(R.drawable.bg_brainwave_preset_locked);
            btn.setTextColor(0xFF8A95A8);
        }
    }

    private void updatePlayButton() {
        // 根据播放状态切换图标
        if (isPlaying) {
            // Uses the platform's built-in media icons, chosen by isPlaying alone.
            btnPlayPause.setImageResource(android.R.drawable.ic_media_pause);
        } else {
            btnPlayPause.setImageResource(android.R.drawable.ic_media_play);
        }
    }

    private void updateSafetyTip(SweepTonePlayer.State state) {
        // Only PLAYING shows the warning text; every other state shows the comfort tip.
        if (state == SweepTonePlayer.State.PLAYING) {
            tvSafetyTip.setText("⚠️ 正在播放，请注意音量安全");
            tvSafetyTip.setBackgroundColor(Color.parseColor("#1AFF9800"));
        } else {
            tvSafetyTip.setText("💡 建议从舒适音量开始，高频声音可能较刺耳");
            tvSafetyTip.setBackgroundColor(Color.parseColor("#1A00E5FF"));
        }
    }

    private String formatFrequency(float freq) {
        // 1500 Hz gives "1.5 kHz" and 440 Hz gives "440 Hz"; a value of 999.6 stays below the
        // threshold and rounds to "1000 Hz".
        if (freq >= 1000) {
            return String.format("%.1f kHz", freq / 1000);
        }
        return String.format("%.0f Hz", freq);
    }

    // ==================== Lifecycle ====================

    /** 保持屏幕常亮 */
    @Override
    protected boolean needKeepScreenOn() {
        // Keeps the display awake for the whole life of this screen, not only while a sweep is
        // playing.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing false rechecks VIP status and redraws the controls without moving the
        // visualizer.
        refreshVipRestrictedUi(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses; the player is kept so a later play can continue, and it is released only in
        // onDestroy.
        if (player != null && isPlaying) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Release frees the player's resources; nulling the field lets later callers see that it
        // is gone.
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    // ==================== Menu ====================

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sweep_generator, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handles the help item itself and returns true so the base class does not handle it
        // again.
        if (id == R.id.action_sweep_help) {
            showSweepHelpDialog();
            return true;
        }
        // The toolbar's up button takes the same stop-then-finish path as the back key.
        if (id == android.R.id.home) {
            navigateUpFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 自定义帮助弹窗。
     */
    private void showSweepHelpDialog() {
        // Builds the help dialog from its own layout and theme; tapping outside it also dismisses
        // it.
        Dialog dlg = new Dialog(this, R.style.Theme_Isochronic_HelpDialog);
        dlg.setContentView(R.layout.dialog_sweep_generator_help);
        dlg.setCanceledOnTouchOutside(true);
        // Both the OK button and the close icon share one dismiss listener; the close icon is
        // optional in the layout.
        View root = dlg.findViewById(R.id.sweep_help_root);
        if (root != null) {
            View.OnClickListener close = v -> dlg.dismiss();
            root.findViewById(R.id.sweep_help_btn_ok).setOnClickListener(close);
            View ic = root.findViewById(R.id.sweep_help_btn_close);
            if (ic != null) {
                ic.setOnClickListener(close);
            }
        }
        Window w = dlg.getWindow();
        if (w != null) {
            // The dialog is 88% of the screen width, so a 1080 px screen gives 950 px, with height
            // fitted to content.
            w.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.88f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dlg.show();
    }

    /**
     * Stops sound before finishing so nothing keeps playing while the activity closes.
     */
    private void navigateUpFinish() {
        // 先停声再 finish
        if (player != null) {
            player.stop();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through navigateUpFinish and does not call the superclass method.
        navigateUpFinish();
    }

    // ==================== Helper ====================

    /**
     * 简化的 SeekBar 监听器
     */
    private static class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * A no-op base for the seek bar listeners, so each anonymous subclass above overrides only
         * onProgressChanged.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    }
}
