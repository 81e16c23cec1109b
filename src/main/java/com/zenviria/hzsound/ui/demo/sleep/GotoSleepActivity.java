/*
 * A sleep screen that loops one bundled sound while a moon view runs a breathing animation, with
 * an optional sleep timer and a saved volume. onCreate builds chip rows for breathing presets and
 * timer lengths, then wires the volume bar, about dialog and play button. The playing flag,
 * mediaPlayer, the play button's selected state and the moon view are kept in step by
 * startPlayback and stopPlayback. When the countdown finishes, it stops playback and reselects the
 * "off" chip; onDestroy cancels the timer before releasing the player.
 */
package com.zenviria.hzsound.ui.demo.sleep;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.utils.SharedPreferencesUtils;
import com.zenviria.hzsound.utils.ToastUtils;
import com.zenviria.hzsound.view.BaseDialog;

public class GotoSleepActivity extends BaseUIActivity {

    private static final String PREF_VOLUME = "deepsleep_volume";
    /**
     * Offered after the "off" chip. Each value becomes minutes * 60000 ms, so 15 gives 900000.
     */
    private static final int[] TIMER_MINUTES = {15, 30, 45, 60};

    private SleepMoonView moonView;
    private View playOrStop;
    private TextView tvFreqLabel, tvDesc, tvTimerCountdown, tvVolumeValue;
    private SeekBar volumeSeekBar;
    private LinearLayout breathingContainer, timerContainer;

    private MediaPlayer mediaPlayer;
    private boolean playing = false;
    /**
     * Percent, 0 to 100. The saved value replaces the default in setupVolume, and applyVolume
     * scales it to 0 to 1.
     */
    private int volume = 80;
    private CountDownTimer sleepTimer;
    /**
     * Each of these holds the chip that is selected in its row, so the next click can clear that
     * chip and only one stays selected per row.
     */
    private TextView lastBreathChip;
    private TextView lastTimerChip;

    // presets: {labelRes, inhale, hold, exhale}
    private final Object[][] breathPresets = {
            {R.string.deepsleep_breath_sleep, 4, 7, 8},
            {R.string.deepsleep_breath_deep, 4, 8, 8},
            {R.string.deepsleep_breath_calm, 4, 4, 4},
    };

    // ---------- Lifecycle ----------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goto_sleep_layout);
        setupDarkToolbar(getString(R.string.shengshuixiufu));
        initViews();
        setupBreathing();
        setupTimers();
        setupVolume();
        setupAbout();
        setupPlayButton();

        // default states
        moonView.setCenterText(getString(R.string.deepsleep_freq_label), getString(R.string.deepsleep_freq_sub));
        // The 4/7/8 pattern matches the first preset, which setupBreathing marks selected without
        // firing its listener.
        moonView.setPlaying(false);
        moonView.setBreathingPattern(4, 7, 8);
        tvFreqLabel.setText(getString(R.string.deepsleep_freq_label) + " · " + getString(R.string.deepsleep_freq_sub));
        tvDesc.setText(getString(R.string.deepsleep_subtitle));
    }

    private void initViews() {
        moonView = findViewById(R.id.moonView);
        playOrStop = findViewById(R.id.playOrStop);
        tvFreqLabel = findViewById(R.id.tvFreqLabel);
        tvDesc = findViewById(R.id.tvDesc);
        tvTimerCountdown = findViewById(R.id.tvTimerCountdown);
        tvVolumeValue = findViewById(R.id.tvVolumeValue);
        volumeSeekBar = findViewById(R.id.volumeSeekBar);
        breathingContainer = findViewById(R.id.breathingContainer);
        timerContainer = findViewById(R.id.timerContainer);
    }

    // ---------- Breathing presets ----------

    private void setupBreathing() {
        for (int i = 0; i < breathPresets.length; i++) {
            // Each Integer entry is unboxed through the cast; any other type in the table would
            // throw ClassCastException.
            final int labelRes = (int) breathPresets[i][0];
            final int inhale = (int) breathPresets[i][1];
            final int hold = (int) breathPresets[i][2];
            final int exhale = (int) breathPresets[i][3];

            final TextView chip = createChip(getString(labelRes));
            chip.setOnClickListener(v -> {
                if (lastBreathChip != null) lastBreathChip.setSelected(false);
                chip.setSelected(true);
                lastBreathChip = chip;
                moonView.setBreathingPattern(inhale, hold, exhale);
            });
            breathingContainer.addView(chip);
            // Selected directly rather than by click, so moonView's pattern comes from onCreate
            // and not from this listener.
            if (i == 0) {
                chip.setSelected(true);
                lastBreathChip = chip;
            }
        }
    }

    // ---------- Sleep timer ----------

    private void setupTimers() {
        final TextView offChip = createChip(getString(R.string.deepsleep_timer_off));
        timerContainer.addView(offChip);
        // The off chip is added first, so it is child 0 of timerContainer; onFinish relies on that
        // index to reselect it.
        lastTimerChip = offChip;
        offChip.setSelected(true);
        offChip.setOnClickListener(v -> selectTimerChip(offChip, 0));

        for (int minutes : TIMER_MINUTES) {
            // The 60L makes the product long before multiplying.
            final long durationMs = minutes * 60L * 1000L;
            final TextView chip = createChip(getString(R.string.deepsleep_timer_min, minutes));
            chip.setOnClickListener(v -> selectTimerChip(chip, durationMs));
            timerContainer.addView(chip);
        }
    }

    private void selectTimerChip(TextView chip, long durationMs) {
        if (lastTimerChip != null) lastTimerChip.setSelected(false);
        chip.setSelected(true);
        lastTimerChip = chip;
        // Cancelling any running countdown before starting another keeps at most one timer alive;
        // a duration of 0 means off.
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        if (durationMs > 0) {
            tvTimerCountdown.setVisibility(View.VISIBLE);
            startCountdown(durationMs);
        } else {
            tvTimerCountdown.setVisibility(View.GONE);
        }
    }

    private void startCountdown(long durationMs) {
        // Ticks once a second with the remaining milliseconds.
        sleepTimer = new CountDownTimer(durationMs, 1000) {
            @Override
            public void onTick(long ms) {
                // For example, 899500 ms gives s = 899, shown as "14:59".
                long s = ms / 1000;
                tvTimerCountdown.setText(String.format("%d:%02d", s / 60, s % 60));
            }

            @Override
            public void onFinish() {
                tvTimerCountdown.setVisibility(View.GONE);
                // Safe to call when not playing, because stopPlayback checks mediaPlayer for null.
                stopPlayback();
                ToastUtils.showShort(GotoSleepActivity.this, getString(R.string.deepsleep_timer_done));
                // reselect the first ("off") timer chip
                if (lastTimerChip != null) lastTimerChip.setSelected(false);
                if (timerContainer.getChildCount() > 0) {
                    View first = timerContainer.getChildAt(0);
                    if (first instanceof TextView) {
                        first.setSelected(true);
                        lastTimerChip = (TextView) first;
                    }
                }
            }
        }.start();
    }

    // ---------- Volume ----------

    private void setupVolume() {
        // 80 is passed as the default when nothing is stored. The result is cast to int.
        volume = (int) SharedPreferencesUtils.get(this, PREF_VOLUME, 80);
        // Set before the listener is attached, so restoring the value does not run
        // onProgressChanged.
        volumeSeekBar.setProgress(volume);
        tvVolumeValue.setText(volume + "%");

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                // Volume is applied live on every change but saved only when the touch ends.
                volume = progress;
                tvVolumeValue.setText(progress + "%");
                applyVolume();
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
                SharedPreferencesUtils.put(GotoSleepActivity.this, PREF_VOLUME, volume);
            }
        });
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            // For example, 80 becomes 0.8 on both channels.
            float v = volume / 100f;
            mediaPlayer.setVolume(v, v);
        }
    }

    // ---------- Play / Stop ----------

    private void setupPlayButton() {
        playOrStop.setOnClickListener(v -> {
            // Toggles on the playing flag alone, so startPlayback runs only when the previous
            // player has already been released.
            if (playing) stopPlayback();
            else startPlayback();
        });
    }

    private void startPlayback() {
        playing = true;
        playOrStop.setSelected(true);
        moonView.setPlaying(true);
        // A new player is created on each start. If create returns null, the UI still shows the
        // playing state, but no audio starts.
        mediaPlayer = MediaPlayer.create(this, R.raw.goto_sleep);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
            // Called after create so the current volume reaches the new player before start.
            applyVolume();
            mediaPlayer.start();
        }
    }

    private void stopPlayback() {
        playing = false;
        playOrStop.setSelected(false);
        moonView.setPlaying(false);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            // Cleared after release so later applyVolume or stopPlayback calls do nothing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    // ---------- About dialog ----------

    private void setupAbout() {
        findViewById(R.id.about_hz_sleep).setOnClickListener(v-> showAboutDialog());
    }

    private void showAboutDialog(){
        // The dialog's WebView shows a bundled asset page; the close icon, finish text and goto
        // text all just dismiss it.
        BaseDialog dialog = new BaseDialog(this).setCustomerContent(R.layout.dialog_webview_layout);
        TextView mTvFinishDialog = dialog.getContainerView().findViewById(R.id.tv_finish);
        TextView title = dialog.getContainerView().findViewById(R.id.mTitle);

        if (title != null) {
            title.setText(getString(R.string.shengshuixiufu));
        }
        TextView tvGotoDoor = dialog.getContainerView().findViewById(R.id.tv_goto_door);
        View ivCloseDialog = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        WebView wv = dialog.getContainerView().findViewById(R.id.webview);
        wv.loadUrl("file:///android_asset/shengdu_sleep.html");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        ivCloseDialog.setOnClickListener(v -> {
            dialog.dismiss();
        });

        mTvFinishDialog.setOnClickListener(v->{
            dialog.dismiss();
        });

        tvGotoDoor.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    // ---------- Helpers ----------

    private TextView createChip(String text) {
        TextView chip = new TextView(this);
        chip.setText(text);
        chip.setTextColor(0xFFFFFFFF);
        chip.setTextSize(13);
        chip.setBackgroundResource(R.drawable.bg_sleep_chip_selector);
        // Zero width with weight 1 lets the chips in a row share its width equally.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(38), 1);
        lp.setMarginStart(dp(4));
        lp.setMarginEnd(dp(4));
        chip.setLayoutParams(lp);
        chip.setGravity(Gravity.CENTER);
        return chip;
    }

    private int dp(int v) {
        // Rounds to the nearest pixel. At density 2.75, 38 dp gives 104.5 + 0.5, which truncates
        // to 105.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled first so onFinish cannot run after destruction; stopPlayback then
        // releases the player.
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        stopPlayback();
    }
}
