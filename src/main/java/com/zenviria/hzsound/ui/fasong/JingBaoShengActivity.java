/*
 * Plays one looping alert sound at a time, chosen from a three-column grid or from a row of preset
 * chips, and offers a sleep timer that ends playback. The grid's adapter reports a start through
 * its play listener, which replaces the single MediaPlayer and switches the header view and labels
 * to the playing state. An adapter stop report, the stop button or the finished timer resets them
 * through onPlayStopped. Preset chips look the sound up in the adapter by its display name and
 * hand it to the adapter's playSound. The player, the countdown and the two selected-chip fields
 * are shared across these callbacks, and onDestroy cancels the countdown and releases the player.
 */
package com.zenviria.hzsound.ui.fasong;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.adapter.AlertItemAdapter;
import com.zenviria.hzsound.adapter.FangSongDataBean;
import com.zenviria.hzsound.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class JingBaoShengActivity extends BaseUIActivity {

    /** 定时选项（分钟） */
    private static final int[] TIMER_MINUTES = {5, 10, 15, 30};

    private AlertPulseView alertView;
    private TextView tvBenefitDesc;
    private TextView tvNowPlayingLabel;
    private TextView tvTimerCountdown;
    private TextView btnStopAll;
    private View playingDot;
    private RecyclerView recyclerView;
    private LinearLayout presetContainer;
    private LinearLayout timerContainer;
    private AlertItemAdapter adapter;
    private MediaPlayer mediaPlayer;
    private CountDownTimer sleepTimer;
    /**
     * Preset chip currently highlighted, or null; onPlayStopped clears it so no preset looks
     * active after any kind of stop.
     */
    private TextView lastPresetChip;
    /**
     * Highlighted timer chip; it starts as the off chip and is moved back to the off chip when a
     * countdown finishes, so one timer chip always shows as chosen.
     */
    private TextView lastTimerChip;

    /**
     * Each row pairs a chip label resource with the string resource of a sound name; all four name
     * resources also name beans built in getData, and the resolved text is what findByName is
     * asked for.
     */
    private final Object[][] presets = new Object[][]{
            {R.string.alert_preset_emergency, R.string.jiuhuchedeshengying},
            {R.string.alert_preset_drill,    R.string.fangkongjingbao},
            {R.string.alert_preset_fun,      R.string.jingchedeshengyiing},
            {R.string.alert_preset_cinema,   R.string.daodanfase},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be looked up before the setup calls, which fill presetContainer and
        // timerContainer and create the adapter that preset clicks use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingbaosheng);
        setupDarkToolbar(getString(R.string.jingbaosheng));

        initViews();
        setupGrid();
        setupPresets();
        setupTimers();

        // Start in the same idle state that onPlayStopped restores, with the dot hidden and the
        // stop button removed from layout.
        alertView.setCenterText(getString(R.string.jingbaosheng), getString(R.string.alert_ready));
        alertView.setPlaying(false);
        playingDot.setVisibility(View.INVISIBLE);
        btnStopAll.setVisibility(View.GONE);
    }

    private void initViews() {
        alertView = findViewById(R.id.alertView);
        tvBenefitDesc = findViewById(R.id.tvBenefitDesc);
        tvNowPlayingLabel = findViewById(R.id.tvNowPlayingLabel);
        tvTimerCountdown = findViewById(R.id.tvTimerCountdown);
        btnStopAll = findViewById(R.id.btnStopAll);
        playingDot = findViewById(R.id.playingDot);
        presetContainer = findViewById(R.id.presetContainer);
        timerContainer = findViewById(R.id.timerContainer);
        recyclerView = findViewById(R.id.mRecyclerView);

        // The layout may have no toolbar, hence the null check; when present, its title and back
        // icon are tinted white over a transparent background.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            toolbar.setTitleTextColor(0xFFFFFFFF);
            if (toolbar.getNavigationIcon() != null) {
                DrawableCompat.setTint(toolbar.getNavigationIcon(), 0xFFFFFFFF);
            }
        }

        btnStopAll.setOnClickListener(v -> stopAllPlayback());
    }

    private void setupGrid() {
        // Three columns in a vertical grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // Only the stop callback does work here, resetting the UI and releasing the player; starts
        // arrive through setOnPlayListener below.
        adapter = new AlertItemAdapter(true, this, getData(), new AlertItemAdapter.OnAdapterClickListener() {
            @Override
            public void onStartMusic(int adapterPosition) {
            }

            @Override
            public void onStopMusic() {
                onPlayStopped();
            }
        });

        adapter.setOnPlayListener(this::onPlayStarted);
        recyclerView.setAdapter(adapter);
    }

    // ===== Play control =====

    private void onPlayStarted(FangSongDataBean bean) {
        // Release the previous player first so only one sound plays and its native resources are
        // freed; MediaPlayer.create returns null if the raw resource can't be prepared, and the UI
        // then stays unchanged.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = MediaPlayer.create(this, bean.getMusicAddress());
        if (mediaPlayer == null) return;
        // Looping keeps the alert sounding until the adapter reports a stop, the stop button is
        // pressed or the timer ends.
        mediaPlayer.setLooping(true);
        mediaPlayer.start();

        alertView.setCenterText(bean.getName(), getSoundShort(bean.getName()));
        alertView.setPlaying(true);

        tvBenefitDesc.setText(getSoundDesc(bean.getName()));
        // For example, this shows the alert_now_playing text, a middle dot and the bean's display
        // name.
        tvNowPlayingLabel.setText(getString(R.string.alert_now_playing) + " · " + bean.getName());
        playingDot.setVisibility(View.VISIBLE);
        btnStopAll.setVisibility(View.VISIBLE);
    }

    private void onPlayStopped() {
        // Each step either checks for null or only resets views, so this works as the reset even
        // when nothing is playing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        alertView.setPlaying(false);
        alertView.setCenterText(getString(R.string.jingbaosheng), getString(R.string.alert_ready));
        tvNowPlayingLabel.setText(getString(R.string.alert_select_to_start));
        tvBenefitDesc.setText(getString(R.string.alert_subtitle));
        playingDot.setVisibility(View.INVISIBLE);
        btnStopAll.setVisibility(View.GONE);
        if (lastPresetChip != null) {
            lastPresetChip.setSelected(false);
            lastPresetChip = null;
        }
    }

    private void stopAllPlayback() {
        // The adapter is told to stop so its own play state matches before the activity resets its
        // views and player.
        if (adapter != null) {
            adapter.stopAll();
        }
        onPlayStopped();
    }

    // ===== Presets =====

    private void setupPresets() {
        // soundName and chip are resolved once per row and captured by the click lambda.
        for (Object[] p : presets) {
            int labelRes = (int) p[0];
            String soundName = getString((int) p[1]);
            TextView chip = createChip(getString(labelRes));
            chip.setOnClickListener(v -> {
                // Single selection: the previous preset chip is cleared before this one is marked.
                if (lastPresetChip != null) lastPresetChip.setSelected(false);
                chip.setSelected(true);
                lastPresetChip = chip;
                FangSongDataBean bean = adapter.findByName(soundName);
                if (bean != null) {
                    adapter.playSound(bean);
                    tvBenefitDesc.setText(getSoundDesc(soundName));
                }
            });
            presetContainer.addView(chip);
        }
    }

    /**
     * Chips wrap their text, stand 38dp tall with an 8dp gap after each and 18dp side padding; the
     * selector background shows the selected state.
     */
    private TextView createChip(String text) {
        TextView chip = new TextView(this);
        chip.setText(text);
        chip.setTextColor(0xFFFFFFFF);
        chip.setTextSize(13f);
        chip.setBackgroundResource(R.drawable.bg_alert_preset_chip_selector);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, dp(38));
        lp.setMarginEnd(dp(8));
        chip.setLayoutParams(lp);
        int h = dp(18);
        chip.setPadding(h, 0, h, 0);
        chip.setGravity(android.view.Gravity.CENTER);
        return chip;
    }

    // ===== Sleep timer =====

    private void setupTimers() {
        // "关闭" option
        TextView offChip = createTimerChip(getString(R.string.alert_timer_off), 0);
        // The off chip, carrying 0 ms, is added first and selected; onFinish relies on it being
        // child 0 of timerContainer.
        timerContainer.addView(offChip);
        lastTimerChip = offChip;
        offChip.setSelected(true);

        for (int min : TIMER_MINUTES) {
            // For example, 15 minutes becomes 15 * 60_000L = 900_000 ms; the long literal keeps
            // the product a long.
            TextView chip = createTimerChip(getString(R.string.alert_timer_min, min),
                    min * 60_000L);
            timerContainer.addView(chip);
        }
    }

    /**
     * Width 0 with weight 1 splits the row equally among the five chips, with 4dp margins on each
     * side.
     */
    private TextView createTimerChip(String label, long millis) {
        TextView chip = new TextView(this);
        chip.setText(label);
        chip.setTextColor(0xFFFFFFFF);
        chip.setTextSize(13f);
        chip.setBackgroundResource(R.drawable.bg_alert_timer_chip_selector);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0, dp(38), 1f);
        lp.setMarginStart(dp(4));
        lp.setMarginEnd(dp(4));
        chip.setLayoutParams(lp);
        chip.setGravity(android.view.Gravity.CENTER);

        // Every click cancels a running countdown first, so choosing a duration restarts from its
        // full length and choosing off just stops it.
        chip.setOnClickListener(v -> {
            if (lastTimerChip != null) lastTimerChip.setSelected(false);
            chip.setSelected(true);
            lastTimerChip = chip;

            // cancel previous timer
            if (sleepTimer != null) {
                sleepTimer.cancel();
                sleepTimer = null;
            }

            // Only the off chip has millis of 0; it hides the countdown text and starts nothing.
            if (millis <= 0) {
                tvTimerCountdown.setVisibility(View.GONE);
                return;
            }

            tvTimerCountdown.setVisibility(View.VISIBLE);
            startCountdown(millis);
        });

        return chip;
    }

    private void startCountdown(long totalMillis) {
        // Ticks arrive once per second until totalMillis has elapsed.
        sleepTimer = new CountDownTimer(totalMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                // For example, 299_500 ms left gives sec 299, shown as 4:59.
                long sec = millisUntilFinished / 1000;
                tvTimerCountdown.setText(String.format("%d:%02d", sec / 60, sec % 60));
            }

            public void onFinish() {
                tvTimerCountdown.setVisibility(View.GONE);
                // Stops the adapter and the player, then moves the chip highlight back to off, the
                // same state as clicking off.
                stopAllPlayback();
                ToastUtils.showShort(JingBaoShengActivity.this,
                        getString(R.string.alert_timer_done));
                // reset timer chips to "关闭"
                if (lastTimerChip != null) lastTimerChip.setSelected(false);
                // Child 0 is the off chip added first in setupTimers; the instanceof check gives
                // null if the container holds no TextView there.
                lastTimerChip = (timerContainer.getChildAt(0) instanceof TextView)
                        ? (TextView) timerContainer.getChildAt(0) : null;
                if (lastTimerChip != null) lastTimerChip.setSelected(true);
            }
        }.start();
    }

    // ===== Sound descriptions =====

    private String getSoundShort(String name) {
        // Substring tests run in a fixed order and the first match wins; a null or unmatched name
        // gives an empty subtitle.
        if (name == null) return "";
        if (name.contains("救护")) return getString(R.string.alert_ambulance_short);
        if (name.contains("导弹")) return getString(R.string.alert_missile_short);
        if (name.contains("防空")) return getString(R.string.alert_airraid_short);
        if (name.contains("核弹") || name.contains("核")) return getString(R.string.alert_nuclear_short);
        if (name.contains("警车")) return getString(R.string.alert_police_short);
        if (name.contains("消防")) return getString(R.string.alert_firetruck_short);
        return "";
    }

    private String getSoundDesc(String name) {
        // Uses the same order of tests as getSoundShort; a null or unmatched name falls back to
        // alert_subtitle, the idle description.
        if (name == null) return getString(R.string.alert_subtitle);
        if (name.contains("救护")) return getString(R.string.alert_ambulance_desc);
        if (name.contains("导弹")) return getString(R.string.alert_missile_desc);
        if (name.contains("防空")) return getString(R.string.alert_airraid_desc);
        if (name.contains("核弹") || name.contains("核")) return getString(R.string.alert_nuclear_desc);
        if (name.contains("警车")) return getString(R.string.alert_police_desc);
        if (name.contains("消防")) return getString(R.string.alert_firetruck_desc);
        return getString(R.string.alert_subtitle);
    }

    private int dp(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 38dp at density
        // 2.75 gives 104.5 + 0.5 = 105 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ===== Lifecycle =====

    @Override
    protected void onDestroy() {
        // Cancelling keeps onFinish from running after the activity is gone, and releasing frees
        // the player's native resources.
        super.onDestroy();
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public List<FangSongDataBean> getData() {
        // Builds six beans in grid order, each pairing a display name with an image resource and a
        // raw audio resource that onPlayStarted passes to MediaPlayer.create.
        ArrayList<FangSongDataBean> list = new ArrayList<>();
        addBean(list, getString(R.string.jiuhuchedeshengying), R.mipmap.jiuhuchedeshengying, R.raw.jijiudeshengyin);
        addBean(list, getString(R.string.daodanfase), R.mipmap.daodanfashe, R.raw.daodanfashedeshengyin);
        addBean(list, getString(R.string.fangkongjingbao), R.mipmap.fangkoongjingbao, R.raw.fangkkongjingbao);
        addBean(list, getString(R.string.hedanjingbao), R.mipmap.hendanjingbao, R.raw.hedanjingbao);
        addBean(list, getString(R.string.jingchedeshengyiing), R.mipmap.jingchedeshengying, R.raw.oneonedeshengyin);
        addBean(list, getString(R.string.xiaofangche), R.mipmap.xiaofangche, R.raw.xiaofangchedeshenying);
        return list;
    }

    /**
     * Fills a fresh bean with name, background image and audio resource id, then appends it.
     */
    private static void addBean(ArrayList<FangSongDataBean> list, String name, int bgRes, int musicRes) {
        FangSongDataBean b = new FangSongDataBean();
        b.setName(name);
        b.setBgRes(bgRes);
        b.setMusicAddress(musicRes);
        list.add(b);
    }
}
