/*
 * Plays looping baby-sleep sounds chosen from a two-column grid and shows a now-playing bar with
 * volume, stop and a sleep timer. The adapter reports start and stop requests through
 * OnSoundClickListener. This activity owns a single MediaPlayer, recreated on every start and
 * released on every stop. The adapter's onPlayStateChanged callback drives the bar's visibility,
 * its equalizer animation and the timer reset. Both the stop button and an expired timer go
 * through adapter.requestStop rather than touching the player directly.
 */
package com.zenviria.hzsound.ui.baby_sleep;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.adapter.FangSongDataBean;

import java.util.ArrayList;
import java.util.List;

public class BabySleepActivity extends BaseUIActivity {

    /**
     * getSpanSize dereferences this field, so it relies on layout not running before the adapter
     * is assigned at the end of onCreate.
     */
    private BabySleepAdapter adapter;
    private MediaPlayer mediaPlayer;

    private RecyclerView recyclerView;

    // Now playing bar views
    private View nowPlayingBar;
    private ImageView npIcon;
    private TextView npName;
    private ImageView npStop;
    private SeekBar npVolume;
    private TextView npTimerText;
    private View eqBar1, eqBar2, eqBar3;
    private TextView timerOff, timer15, timer30, timer60;

    /**
     * One animator per equalizer bar; a slot is null while its bar is not animating.
     */
    private final ObjectAnimator[] npEqAnimators = new ObjectAnimator[3];
    private CountDownTimer sleepTimer;
    private TextView selectedTimerChip;
    /**
     * Volume in the 0 to 1 range, applied to both channels; it is kept here so each newly created
     * player starts at the slider's last value.
     */
    private float currentVolume = 0.8f;
    /**
     * Bean last reported as playing; null once playback stops.
     */
    private FangSongDataBean currentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_sleep_activity);
        needToolbar(getString(R.string.baby_sleep));
        recyclerView = findViewById(R.id.mRecyclerView);

        // Two spans per row. For example, a view type of 0 or 1 gets 2 spans and fills the row,
        // while any other type gets 1, so two such cells sit side by side.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // view types 0 and 1 span the full row
                if (type == 0 || type == 1) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        initNowPlayingBar();

        List<FangSongDataBean> arrayList = getData();
        adapter = new BabySleepAdapter(BabySleepActivity.this, arrayList, new BabySleepAdapter.OnSoundClickListener() {
            @Override
            public void onStartMusic(int musicRes) {
                startMediaPlayer(musicRes);
            }

            @Override
            public void onStopMusic() {
                stopMediaPlayer();
            }

            @Override
            public void onPlayStateChanged(FangSongDataBean bean, boolean isPlaying) {
                runOnUiThread(() -> updateNowPlaying(bean, isPlaying));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    // ── Media Player ──

    private void startMediaPlayer(int musicRes) {
        // The previous player is released first, so only one sound plays at a time and its native
        // resources are freed.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // MediaPlayer.create returns null if the resource cannot be prepared; then nothing plays
        // and mediaPlayer stays null.
        mediaPlayer = MediaPlayer.create(this, musicRes);
        if (mediaPlayer != null) {
            // Looping keeps the sound going until the stop button or the sleep timer ends it.
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(currentVolume, currentVolume);
            mediaPlayer.start();
        }
    }

    private void stopMediaPlayer() {
        if (mediaPlayer != null) {
            // stop() throws IllegalStateException in some player states; it is swallowed so reset
            // and release still run.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    // ── Now Playing Bar ──

    private void initNowPlayingBar() {
        nowPlayingBar = findViewById(R.id.nowPlayingBar);
        npIcon = findViewById(R.id.npIcon);
        npName = findViewById(R.id.npName);
        npStop = findViewById(R.id.npStop);
        npVolume = findViewById(R.id.npVolume);
        npTimerText = findViewById(R.id.npTimerText);
        eqBar1 = findViewById(R.id.eqBar1);
        eqBar2 = findViewById(R.id.eqBar2);
        eqBar3 = findViewById(R.id.eqBar3);
        timerOff = findViewById(R.id.timerOff);
        timer15 = findViewById(R.id.timer15);
        timer30 = findViewById(R.id.timer30);
        timer60 = findViewById(R.id.timer60);

        // The slider's default max of 100 maps progress to volume, so 80 matches the initial 0.8f;
        // a slider at 45 gives 0.45.
        npVolume.setProgress(80);
        currentVolume = 0.8f;
        npVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentVolume = progress / 100f;
                // Volume changes reach the live player immediately, or are simply stored when
                // nothing is playing.
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(currentVolume, currentVolume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        npStop.setOnClickListener(v -> {
            if (adapter != null) {
                adapter.requestStop();
            }
        });

        // Timer chip click
        timerOff.setSelected(true);
        // Off is the starting selection, meaning no timer runs.
        selectedTimerChip = timerOff;
        applyTimerChipColors();

        View.OnClickListener chipListener = v -> {
            // Re-tapping the selected chip returns early, so a running countdown is not restarted.
            if (v == selectedTimerChip) return;
            selectedTimerChip.setSelected(false);
            selectedTimerChip = (TextView) v;
            selectedTimerChip.setSelected(true);
            applyTimerChipColors();

            // The off chip matches none of the ids, leaves minutes at 0, and so cancels any
            // countdown.
            int minutes = 0;
            int id = v.getId();
            if (id == R.id.timer15) minutes = 15;
            else if (id == R.id.timer30) minutes = 30;
            else if (id == R.id.timer60) minutes = 60;
            startSleepTimer(minutes);
        };

        timerOff.setOnClickListener(chipListener);
        timer15.setOnClickListener(chipListener);
        timer30.setOnClickListener(chipListener);
        timer60.setOnClickListener(chipListener);
    }

    private void applyTimerChipColors() {
        // The selected chip gets white text and the others warm gray; this runs after every
        // selection change.
        int white = ContextCompat.getColor(this, android.R.color.white);
        int warmGray = ContextCompat.getColor(this, R.color.warm_gray);

        timerOff.setTextColor(timerOff.isSelected() ? white : warmGray);
        timer15.setTextColor(timer15.isSelected() ? white : warmGray);
        timer30.setTextColor(timer30.isSelected() ? white : warmGray);
        timer60.setTextColor(timer60.isSelected() ? white : warmGray);
    }

    private void updateNowPlaying(FangSongDataBean bean, boolean isPlaying) {
        // The callback is posted via runOnUiThread, so these view updates happen on the main
        // thread.
        if (isPlaying) {
            currentBean = bean;
            if (bean != null) {
                npIcon.setImageResource(bean.getBgRes());
                npName.setText(bean.getName());
            }
            nowPlayingBar.setVisibility(View.VISIBLE);
            startNpEqAnim();
        } else {
            // Stopping hides the bar, halts the bars' animation and resets the timer to off, so
            // the next sound starts without a timer.
            currentBean = null;
            nowPlayingBar.setVisibility(View.GONE);
            cancelNpEqAnim();
            cancelSleepTimer();
        }
    }

    private void startNpEqAnim() {
        // Cancelling first keeps repeated starts from stacking animators on the same bars.
        cancelNpEqAnim();
        // Different durations and delays (500/0, 700/150, 600/300 ms) keep the three bars out of
        // phase.
        npEqAnimators[0] = createNpEqAnimator(eqBar1, 500, 0);
        npEqAnimators[1] = createNpEqAnimator(eqBar2, 700, 150);
        npEqAnimators[2] = createNpEqAnimator(eqBar3, 600, 300);
        for (ObjectAnimator a : npEqAnimators) {
            if (a != null) a.start();
        }
    }

    private ObjectAnimator createNpEqAnimator(View bar, long duration, long startDelay) {
        int h = bar.getHeight();
        // The pivot sits at the bottom edge so the bar grows upward; before layout the height is
        // 0, so 12dp is used instead.
        bar.setPivotY(h > 0 ? h : dp(12));
        ObjectAnimator a = ObjectAnimator.ofFloat(bar, "scaleY", 0.35f, 1f);
        a.setDuration(duration);
        a.setStartDelay(startDelay);
        // Infinite repeat in REVERSE mode makes scaleY swing 0.35 to 1 and back until cancelled.
        a.setRepeatCount(ValueAnimator.INFINITE);
        a.setRepeatMode(ValueAnimator.REVERSE);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        return a;
    }

    private void cancelNpEqAnim() {
        for (int i = 0; i < npEqAnimators.length; i++) {
            if (npEqAnimators[i] != null) {
                npEqAnimators[i].cancel();
                // Nulling the slots makes the method safe to call repeatedly, for example after a
                // stop and again in onDestroy.
                npEqAnimators[i] = null;
            }
        }
    }

    // ── Sleep Timer ──

    private void startSleepTimer(int minutes) {
        // stop the running countdown only; the chosen chip stays selected
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        // A value of 0 from the off chip only hides the countdown text.
        if (minutes <= 0) {
            npTimerText.setVisibility(View.GONE);
            return;
        }

        npTimerText.setVisibility(View.VISIBLE);
        // The long literal keeps the multiplication in long arithmetic; 15 minutes gives 900000
        // ms, ticking once per second.
        sleepTimer = new CountDownTimer(minutes * 60_000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds to the nearest second because ticks arrive slightly early. For example,
                // 899990 ms becomes 900 s and shows 15:00 rather than 14:59.
                long seconds = (millisUntilFinished + 500) / 1000;
                long min = seconds / 60;
                long sec = seconds % 60;
                npTimerText.setText(String.format("剩余 %02d:%02d", min, sec));
            }

            @Override
            public void onFinish() {
                npTimerText.setVisibility(View.GONE);
                if (adapter != null) {
                    // Expiry stops playback the same way the stop button does.
                    adapter.requestStop();
                }
            }
        }.start();
    }

    private void cancelSleepTimer() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        if (npTimerText != null) {
            npTimerText.setVisibility(View.GONE);
        }
        // Resets the chips to off only when another chip is selected, so colors are recomputed
        // only on an actual change.
        if (selectedTimerChip != timerOff) {
            if (selectedTimerChip != null) {
                selectedTimerChip.setSelected(false);
            }
            timerOff.setSelected(true);
            selectedTimerChip = timerOff;
            applyTimerChipColors();
        }
    }

    // ── Data ──

    public List<FangSongDataBean> getData() {
        // Builds the fixed catalogue of nine sounds, each with a name, image, raw audio resource,
        // tag text, description and a tagType of 0 or 1.
        ArrayList<FangSongDataBean> arrayList = new ArrayList<>();
        initBean(arrayList, getString(R.string.yinghuo), R.mipmap.yinghuo, R.raw.campfire, "白噪音",
                "篝火噼啪，如萤火微光般安宁", 0);
        initBean(arrayList, getString(R.string.hongganjizhige), R.mipmap.hongganjizhige, R.raw.dryer, "白噪音",
                "恒定节奏，模拟子宫环境安抚哭闹", 1);
        initBean(arrayList, "纯白噪音", R.mipmap.yinghuo, R.raw.white_noise, "白噪音",
                "全频段均匀噪音，隔绝外界干扰", 0);
        initBean(arrayList, getString(R.string.liushuideshenyin), R.mipmap.shuidexiaotu, R.raw.waterogg, "助眠",
                "轻柔水流，温柔包裹入睡", 0);
        initBean(arrayList, getString(R.string.huanmanxiliushen), R.mipmap.xiliusheng, R.raw.huanmandexiliusheng, "助眠",
                "缓慢溪流声，深度放松", 1);
        initBean(arrayList, getString(R.string.juanjuanliushuisheng), R.mipmap.juanjuanliushuisheng, R.raw.juanjuanliushuisheng, "助眠",
                "涓涓细流，绵长而安宁", 0);
        initBean(arrayList, "洞穴水声", R.mipmap.shandongdeshuishen, R.raw.water, "助眠",
                "空灵水声回响，自然白噪音", 1);
        initBean(arrayList, "夏夜虫鸣", R.mipmap.nature_night, R.raw.night, "自然",
                "夏夜星空下的虫鸣与微风", 0);
        initBean(arrayList, "细雨轻落", R.mipmap.yudiqingyue, R.raw.rain, "自然",
                "细雨落在屋檐，沙沙白噪音", 1);
        return arrayList;
    }

    private static void initBean(ArrayList<FangSongDataBean> list, String name, int bgRes, int musicRes,
                                 String tag, String desc, int tagType) {
        FangSongDataBean data = new FangSongDataBean();
        data.setName(name);
        data.setBgRes(bgRes);
        data.setMusicAddress(musicRes);
        data.setTag(tag);
        data.setDesc(desc);
        data.setTagType(tagType);
        list.add(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the timer, animators and player so nothing keeps running or playing after the
        // screen is destroyed.
        cancelSleepTimer();
        cancelNpEqAnim();
        stopMediaPlayer();
    }

    private int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounding to nearest; for example, 12dp at density 2.75 gives 33 +
        // 0.5, truncated to 33.
        return (int) (value * density + 0.5f);
    }
}
