/*
 * Builds a heartbeat screen where an animated heart view, a looping heartbeat sound and an
 * optional sleep countdown all follow one playing flag. The BPM seek bar is the only path for rate
 * changes: preset chips just set its progress, and its listener clamps the value, updates the
 * label and heart view, and re-highlights the matching preset. togglePlayback flips isPlaying
 * before starting or pausing the player, the heart animation and, when a duration is selected, the
 * countdown. Timer chips store the chosen minutes and either restart the countdown during playback
 * or show the full duration as a preview. When the countdown ends, it pauses playback through the
 * same toggle.
 */
package com.zenviria.hzsound.ui.heartbeat;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.BeatingHeartView;

import java.util.Locale;

/**
 * 心跳动画页面
 * <p>
 * 功能:
 * - 动态展示心跳
 * - BPM 实时调节 (30~180), 包含常用预设快速切换
 * - 内置心跳音循环播放 (可调音量、开始/暂停)
 * - 睡眠定时 (0/5/10/15/30 分钟, 到时自动停止)
 */
public class HeartBeatAnimationActivity extends BaseUIActivity {

    /**
     * clampBpm pins seek bar progress to these bounds, so progress 10 becomes 30 and 200 becomes
     * 180.
     */
    private static final int MIN_BPM = 30;
    private static final int MAX_BPM = 180;
    private static final int DEFAULT_BPM = 72;

    /**
     * Parallel to PRESET_LABELS by index; a chip is highlighted only on exact equality, so a rate
     * such as 73 leaves every preset unselected.
     */
    private static final int[] PRESET_BPM = {45, 60, 72, 90, 120};
    private static final String[] PRESET_LABELS = {"深睡·45", "静息·60", "平静·72", "轻松·90", "活力·120"};

    /**
     * Parallel to TIMER_LABELS by index; the 0 entry means no countdown and hides the countdown
     * text.
     */
    private static final int[] TIMER_MINUTES = {0, 5, 10, 15, 30};
    private static final String[] TIMER_LABELS = {"不限时", "5分钟", "10分钟", "15分钟", "30分钟"};

    private BeatingHeartView heartView;
    private TextView tvBpm, tvVolume, btnPlayPause, tvCountdown;
    private SeekBar seekBpm, seekVolume;

    /**
     * Stays null if MediaPlayer.create fails, so every use checks for null first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Tracked apart from mediaPlayer.isPlaying(), so the animation, button and countdown follow it
     * even when no player exists.
     */
    private boolean isPlaying = false;

    private final TextView[] presetChips = new TextView[PRESET_BPM.length];
    private final TextView[] timerChips = new TextView[TIMER_MINUTES.length];
    /**
     * Kept while paused so startPlaying can start a countdown of this length.
     */
    private int selectedTimerMinutes = 0;

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_beat_animation_layout);
        needToolbar(getString(R.string.xingtiaodeshengying));

        heartView = findViewById(R.id.heartView);
        tvBpm = findViewById(R.id.tvBpm);
        seekBpm = findViewById(R.id.seekBpm);
        seekVolume = findViewById(R.id.seekVolume);
        tvVolume = findViewById(R.id.tvVolume);
        btnPlayPause = findViewById(R.id.btnPlayPause);
        tvCountdown = findViewById(R.id.tvCountdown);

        // Set before any listener exists, so the seek bar's initial progress does not drive the
        // heart until it changes.
        heartView.setBpm(DEFAULT_BPM);
        heartView.setCenterText(String.valueOf(DEFAULT_BPM), "BPM");

        setupMediaPlayer();
        buildPresetChips();
        buildTimerChips();
        setupBpmSeek();
        setupVolumeSeek();
        setupPlayButton();
        setupAboutButton();

        // Both loops index the chip arrays, so these calls must come after buildPresetChips and
        // buildTimerChips have filled them.
        selectPresetByBpm(DEFAULT_BPM);
        selectTimerChip(0);
    }

    private void setupMediaPlayer() {
        // Sets a starting gain of 0.8 that the volume bar replaces only once its progress changes.
        mediaPlayer = MediaPlayer.create(this, R.raw.xintiaodeshengyin);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(0.8f, 0.8f);
        }
    }

    private void setupBpmSeek() {
        seekBpm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used directly as BPM, so the label, heart and preset highlight all
                // agree on one clamped value.
                int bpm = clampBpm(progress);
                tvBpm.setText(String.valueOf(bpm));
                heartView.setBpm(bpm);
                heartView.setCenterText(String.valueOf(bpm), "BPM");
                selectPresetByBpm(bpm);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void buildPresetChips() {
        LinearLayout container = findViewById(R.id.presetContainer);
        for (int i = 0; i < PRESET_LABELS.length; i++) {
            TextView chip = makeChip(PRESET_LABELS[i]);
            final int idx = i;
            chip.setOnClickListener(v -> {
                // Setting progress goes through the seek bar listener, which updates the label,
                // heart view and highlight, so the click does no UI work itself.
                int bpm = PRESET_BPM[idx];
                seekBpm.setProgress(bpm);
            });
            container.addView(chip);
            presetChips[i] = chip;
        }
        applyChipSpacing(container);
    }

    private void selectPresetByBpm(int bpm) {
        for (int i = 0; i < presetChips.length; i++) {
            boolean selected = PRESET_BPM[i] == bpm;
            presetChips[i].setSelected(selected);
            // Colour is set by hand alongside setSelected: white for the selected chip, warm_gray
            // for the rest.
            presetChips[i].setTextColor(selected ? 0xFFFFFFFF : getResources().getColor(R.color.warm_gray));
        }
    }

    // ====================== 睡眠定时 ======================

    private void buildTimerChips() {
        LinearLayout container = findViewById(R.id.timerContainer);
        for (int i = 0; i < TIMER_LABELS.length; i++) {
            TextView chip = makeChip(TIMER_LABELS[i]);
            final int idx = i;
            chip.setOnClickListener(v -> {
                // Highlights the chip, stores the duration, cancels any running countdown and
                // restarts it only during playback; while paused, 10 minutes shows as a 10:00
                // preview.
                selectTimerChip(idx);
                selectedTimerMinutes = TIMER_MINUTES[idx];
                cancelCountdown();
                if (selectedTimerMinutes > 0) {
                    if (isPlaying) {
                        startCountdown(selectedTimerMinutes);
                    } else {
                        showCountdownRemaining(selectedTimerMinutes * 60_000L);
                    }
                } else {
                    tvCountdown.setVisibility(View.GONE);
                }
            });
            container.addView(chip);
            timerChips[i] = chip;
        }
        applyChipSpacing(container);
    }

    private void selectTimerChip(int idx) {
        for (int i = 0; i < timerChips.length; i++) {
            boolean selected = i == idx;
            timerChips[i].setSelected(selected);
            timerChips[i].setTextColor(selected ? 0xFFFFFFFF : getResources().getColor(R.color.warm_gray));
        }
    }

    private void startCountdown(int minutes) {
        cancelCountdown();
        // Uses long milliseconds: 15 minutes gives 900,000 ms, ticking once per second.
        long total = minutes * 60_000L;
        countDownTimer = new CountDownTimer(total, 1000) {
            @Override
            public void onTick(long millis) {
                showCountdownRemaining(millis);
            }

            @Override
            public void onFinish() {
                // Pausing through togglePlayback also updates the button and heart; stopPlaying
                // then shows the full duration again, so the finished text is set afterwards to
                // replace it.
                if (isPlaying) {
                    togglePlayback();
                }
                tvCountdown.setText("定时结束");
                tvCountdown.setVisibility(View.VISIBLE);
                Toast.makeText(HeartBeatAnimationActivity.this, "睡眠定时已结束", Toast.LENGTH_SHORT).show();
            }
        }.start();
        tvCountdown.setVisibility(View.VISIBLE);
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void showCountdownRemaining(long millis) {
        // Rounds to the nearest second because ticks arrive just under whole seconds: 299,600 ms
        // gives 300 s, shown as 05:00 rather than 04:59.
        long totalSeconds = (millis + 500L) / 1000L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        tvCountdown.setText(String.format(Locale.getDefault(), "剩余 %02d:%02d 后停止", minutes, seconds));
        tvCountdown.setVisibility(View.VISIBLE);
    }

    // ====================== 音量 ======================

    private void setupVolumeSeek() {
        seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvVolume.setText(String.valueOf(progress));
                if (mediaPlayer != null) {
                    // Maps progress linearly to gain, e.g. 50 becomes 0.5 on both channels.
                    float vol = progress / 100f;
                    mediaPlayer.setVolume(vol, vol);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    // ====================== 播放 ======================

    private void setupPlayButton() {
        btnPlayPause.setOnClickListener(v -> togglePlayback());
    }

    private void togglePlayback() {
        // Flipped before the branch so startPlaying, stopPlaying and updatePlayButton all see the
        // new state.
        isPlaying = !isPlaying;
        if (isPlaying) {
            startPlaying();
        } else {
            stopPlaying();
        }
        updatePlayButton();
    }

    private void startPlaying() {
        // The heart animation and countdown start even when no player was created.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        heartView.setPlaying(true);
        // Each start runs the countdown from the full duration; time left from an earlier run is
        // not resumed.
        if (selectedTimerMinutes > 0) {
            startCountdown(selectedTimerMinutes);
        }
    }

    private void stopPlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Paused rather than stopped, so startPlaying can start the same player again.
            mediaPlayer.pause();
        }
        heartView.setPlaying(false);
        cancelCountdown();
        // Resets the text to the full duration, e.g. 30 minutes shows 30:00, or hides it when no
        // timer is chosen.
        if (selectedTimerMinutes > 0) {
            showCountdownRemaining(selectedTimerMinutes * 60_000L);
        } else {
            tvCountdown.setVisibility(View.GONE);
        }
    }

    private void updatePlayButton() {
        if (isPlaying) {
            btnPlayPause.setText("暂停");
            btnPlayPause.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_cream_pause, 0, 0, 0);
        } else {
            btnPlayPause.setText("开始");
            btnPlayPause.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_cream_play, 0, 0, 0);
        }
    }

    // ====================== 关于 ======================

    private void setupAboutButton() {
        findViewById(R.id.btnAbout).setOnClickListener(v -> showAboutDialog());
    }

    private void showAboutDialog() {
        new AlertDialog.Builder(this)
                .setTitle("关于心率")
                .setMessage("不同状态下的心率参考区间:\n\n"
                        + "• 深睡: 40 ~ 50 BPM\n"
                        + "• 静息: 60 ~ 70 BPM\n"
                        + "• 平静: 70 ~ 80 BPM\n"
                        + "• 轻松日常: 80 ~ 100 BPM\n"
                        + "• 运动 / 活力: 100 ~ 160 BPM\n\n"
                        + "缓慢的心跳声有助于放松入睡, 建议从较低心率开始, 配合睡眠定时使用。")
                .setPositiveButton("知道了", (dialog, which) -> dialog.dismiss())
                .show();
    }

    // ====================== 工具 ======================

    private TextView makeChip(String text) {
        TextView chip = new TextView(this);
        // Zero width with weight 1 gives each chip an equal share of the row, 38 dp tall.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0, dp(38), 1f);
        lp.leftMargin = 0;
        chip.setLayoutParams(lp);
        chip.setBackgroundResource(R.drawable.bg_cream_chip_selector);
        chip.setGravity(Gravity.CENTER);
        chip.setTextColor(getResources().getColor(R.color.warm_gray));
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        chip.setText(text);
        return chip;
    }

    private void applyChipSpacing(LinearLayout container) {
        int count = container.getChildCount();
        int spacing = dp(8);
        // Starts at index 1 so only the gaps between chips get 8 dp; setLayoutParams is called
        // again so the changed margin takes effect.
        for (int i = 1; i < count; i++) {
            View v = container.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            lp.leftMargin = spacing;
            v.setLayoutParams(lp);
        }
    }

    private int dp(int dp) {
        // Rounds to whole pixels: at density 2.75, dp(38) gives 104.5 + 0.5, truncated to 105.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int clampBpm(int bpm) {
        if (bpm < MIN_BPM) return MIN_BPM;
        if (bpm > MAX_BPM) return MAX_BPM;
        return bpm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the animation and cancels the countdown so its onFinish cannot fire on a destroyed
        // screen, then releases the player and clears the reference.
        if (heartView != null) heartView.stopAnimation();
        cancelCountdown();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
