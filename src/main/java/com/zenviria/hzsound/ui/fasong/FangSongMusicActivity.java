/*
 * Shows a two-column grid of looping ambient sounds and plays whichever one the adapter asks for
 * through a single MediaPlayer, while a bottom bar mirrors what is playing. The adapter drives
 * everything through three callbacks: start with a raw resource id, stop, and a play-state change
 * that shows or hides the bar, runs the bouncing-bar animation and, on stop, clears the sleep
 * timer. The volume slider and timer chips live in that bar, and both the stop button and a
 * finished countdown go through adapter.requestStop() rather than releasing the player here. The
 * state shared between these paths is mediaPlayer, currentVolume, sleepTimer and
 * selectedTimerChip.
 */
package com.zenviria.hzsound.ui.fasong;

import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.adapter.FangSongDataBean;
import com.zenviria.hzsound.adapter.FangSongItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class FangSongMusicActivity extends BaseUIActivity {

    private RecyclerView recyclerView;
    private FangSongItemAdapter adapter;

    // 底栏控件
    private View nowPlayingBar;
    private ImageView npIcon;
    private TextView npName;
    private ImageView npStop;
    private SeekBar npVolume;
    private TextView npTimerText;

    // EQ 动画条
    private View eqBar1, eqBar2, eqBar3;
    /**
     * Indexes 0 to 2 line up with eqBar1 to eqBar3; a null slot means no animator is running for
     * that bar.
     */
    private final ObjectAnimator[] npEqAnimators = new ObjectAnimator[3];

    // 关闭时间按钮
    private TextView timerOff, timer15, timer30, timer60;
    /**
     * Compared by reference in the chip click handler and in cancelSleepTimer; it starts as
     * timerOff.
     */
    private TextView selectedTimerChip;

    // 定时关闭
    private CountDownTimer sleepTimer;

    // 当前播放的数据
    private FangSongDataBean currentBean;

    // MediaPlayer
    private MediaPlayer mediaPlayer;
    /**
     * Kept outside the player so that each new MediaPlayer starts at the last slider value; 0.8
     * matches the slider's default progress of 80.
     */
    private float currentVolume = 0.8f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fasong_music_layout);
        needToolbar(getString(R.string.fangsongdeshenyin));

        recyclerView = findViewById(R.id.mRecyclerView);

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.lib_res_anim_list_fall_down);
        recyclerView.setLayoutAnimation(controller);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        initNowPlayingBar();

        List<FangSongDataBean> dataBeanList = getData();

        // The play-state callback goes through runOnUiThread, so the bar's views are touched only
        // on the main thread, whichever thread the adapter calls from; on the main thread it runs
        // at once.
        adapter = new FangSongItemAdapter(true, this, dataBeanList, new FangSongItemAdapter.OnAdapterClickListener() {
            @Override
            public void onStartMusic(int address) {
                startMediaPlayer(address);
            }

            @Override
             public void onStopMusic() {
                stopMediaPlayer();
            }

            @Override
            public void onPlayStateChanged(FangSongDataBean dataBean, boolean playing) {
                runOnUiThread(() -> updateNowPlaying(dataBean, playing));
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Any previous player is released first, so at most one sound plays. If MediaPlayer.create
     * returns null, nothing plays and the field stays null, so the slider and stopMediaPlayer skip
     * it. Looping keeps the sound going until it is stopped.
     */
    private void startMediaPlayer(int address) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = MediaPlayer.create(this, address);
        if (mediaPlayer == null) return;
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(currentVolume, currentVolume);
        mediaPlayer.start();
    }

    /**
     * stop() can throw IllegalStateException in some player states. Swallowing it lets reset,
     * release and the nulling still run. With no player, the call does nothing.
     */
    private void stopMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // ignore
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void initNowPlayingBar() {
        nowPlayingBar = findViewById(R.id.nowPlayingBar);
        npIcon = findViewById(R.id.npIcon);
        npName = findViewById(R.id.npName);
        npStop = findViewById(R.id.npStop);
        npVolume = findViewById(R.id.npVolume);
        npTimerText = findViewById(R.id.npTimerText);

        // EQ 动画条
        eqBar1 = findViewById(R.id.eqBar1);
        eqBar2 = findViewById(R.id.eqBar2);
        eqBar3 = findViewById(R.id.eqBar3);

        // 定时按钮
        timerOff = findViewById(R.id.timerOff);
        timer15 = findViewById(R.id.timer15);
        timer30 = findViewById(R.id.timer30);
        timer60 = findViewById(R.id.timer60);

        // 默认音量
        npVolume.setProgress(80);
        currentVolume = 0.8f;
        npVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Divides by 100, so progress 35 gives 0.35f for both channels. With no player,
                // the value is only stored for the next start.
                currentVolume = progress / 100f;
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

        // 停止按钮
        npStop.setOnClickListener(v -> {
            // This does not call stopMediaPlayer; the player is released only when the adapter
            // calls back onStopMusic.
            if (adapter != null) adapter.requestStop();
        });

        // 初始化 chip 选中态
        timerOff.setSelected(true);
        selectedTimerChip = timerOff;
        applyTimerChipColors();

        View.OnClickListener timerClick = v -> {
            // Tapping the chip that is already selected returns early, so it does not restart a
            // running countdown.
            if (v == selectedTimerChip) return;
            selectedTimerChip.setSelected(false);
            selectedTimerChip = (TextView) v;
            selectedTimerChip.setSelected(true);
            applyTimerChipColors();

            // Any id other than the three timed chips maps to 0, which startSleepTimer treats as
            // no timer.
            int id = v.getId();
            int minutes;
            if (id == R.id.timer15) {
                minutes = 15;
            } else if (id == R.id.timer30) {
                minutes = 30;
            } else if (id == R.id.timer60) {
                minutes = 60;
            } else {
                minutes = 0;
            }
            startSleepTimer(minutes);
        };

        timerOff.setOnClickListener(timerClick);
        timer15.setOnClickListener(timerClick);
        timer30.setOnClickListener(timerClick);
        timer60.setOnClickListener(timerClick);
    }

    /** chip 文字颜色：选中=白色，未选中=warm_gray */
    private void applyTimerChipColors() {
        int white = ContextCompat.getColor(this, android.R.color.white);
        int warmGray = ContextCompat.getColor(this, R.color.warm_gray);
        timerOff.setTextColor(timerOff.isSelected() ? white : warmGray);
        timer15.setTextColor(timer15.isSelected() ? white : warmGray);
        timer30.setTextColor(timer30.isSelected() ? white : warmGray);
        timer60.setTextColor(timer60.isSelected() ? white : warmGray);
    }

    /**
     * With playing true, the bean is stored and the bar is shown; a null bean still shows the bar,
     * keeping the previous icon and name. With false, the timer is cancelled and the chips are
     * reset to off, so the next sound starts without a countdown.
     */
    private void updateNowPlaying(FangSongDataBean dataBean, boolean playing) {
        if (playing) {
            currentBean = dataBean;
            if (dataBean != null) {
                npIcon.setImageResource(dataBean.getBgRes());
                npName.setText(dataBean.getName());
            }
            nowPlayingBar.setVisibility(View.VISIBLE);
            startNpEqAnim();
        } else {
            currentBean = null;
            nowPlayingBar.setVisibility(View.GONE);
            cancelNpEqAnim();
            cancelSleepTimer();
        }
    }

    /**
     * 启动 EQ 均衡器动画：3 条小柱错开周期上下跳动。
     */
    private void startNpEqAnim() {
        // Cancelling first means repeated plays never leave more than three animators running.
        cancelNpEqAnim();
        // The different durations (500, 700 and 600 ms) and delays (0, 150 and 300 ms) keep the
        // bars out of step.
        npEqAnimators[0] = createNpEqAnimator(eqBar1, 500, 0);
        npEqAnimators[1] = createNpEqAnimator(eqBar2, 700, 150);
        npEqAnimators[2] = createNpEqAnimator(eqBar3, 600, 300);
        for (ObjectAnimator a : npEqAnimators) {
            if (a != null) a.start();
        }
    }

    private ObjectAnimator createNpEqAnimator(View bar, long duration, long startDelay) {
        // 从底部缩放：pivotY 设为视图底部
        bar.setPivotY(bar.getHeight() > 0 ? bar.getHeight() : dp(12));
        // Together with INFINITE repeats in REVERSE mode, the bar swings between 35% and full
        // height until it is cancelled.
        ObjectAnimator anim = ObjectAnimator.ofFloat(bar, "scaleY", 0.35f, 1f);
        anim.setDuration(duration);
        anim.setStartDelay(startDelay);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        return anim;
    }

    private void cancelNpEqAnim() {
        for (ObjectAnimator a : npEqAnimators) {
            if (a != null) a.cancel();
        }
        // Nulling the slots after cancelling stops later start or cancel calls from touching old
        // animators.
        npEqAnimators[0] = null;
        npEqAnimators[1] = null;
        npEqAnimators[2] = null;
    }

    /**
     * 启动定时关闭倒计时。
     * @param minutes 分钟数；0=关闭（不计时）
     */
    private void startSleepTimer(int minutes) {
        // stop the running countdown only; the chosen chip stays selected
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        // Zero or negative minutes hide the countdown text and leave no timer running, which is
        // the off chip's case.
        if (minutes <= 0) {
            npTimerText.setVisibility(android.view.View.GONE);
            return;
        }
        npTimerText.setVisibility(android.view.View.VISIBLE);
        // The 60L forces long arithmetic; 60 minutes gives 3,600,000 ms, ticking every 1000 ms.
        long millis = minutes * 60L * 1000L;
        sleepTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 500 rounds to the nearest second, so a tick slightly under a whole second
                // shows that second: 899,700 ms becomes 900 s, shown as 15:00 rather than 14:59.
                long totalSeconds = (millisUntilFinished + 500) / 1000;
                long min = totalSeconds / 60;
                long sec = totalSeconds % 60;
                npTimerText.setText(String.format("剩余 %02d:%02d", min, sec));
            }

            @Override
            public void onFinish() {
                npTimerText.setVisibility(android.view.View.GONE);
                // The chip is not reset here; cancelSleepTimer, which resets it, runs once a
                // stopped state reaches updateNowPlaying.
                if (adapter != null) adapter.requestStop();
            }
        }.start();
    }

    /**
     * Called when playback stops and from onDestroy; the null check on npTimerText covers a call
     * before the bar was bound.
     */
    private void cancelSleepTimer() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        if (npTimerText != null) {
            npTimerText.setVisibility(android.view.View.GONE);
        }
        // 复位到"关闭"状态
        if (selectedTimerChip != timerOff) {
            if (selectedTimerChip != null) selectedTimerChip.setSelected(false);
            timerOff.setSelected(true);
            selectedTimerChip = timerOff;
            applyTimerChipColors();
        }
    }

    /**
     * Builds seven fixed entries in display order, each with a name string, cover image, raw
     * sound, tag label, description and a tagType of 0 or 1. A new list is returned on every call.
     */
    public List<FangSongDataBean> getData() {
        ArrayList<FangSongDataBean> dataBeans = new ArrayList<>();
        initUniDateBean(dataBeans, getString(R.string.xinyehuanxiang), R.mipmap.nature_night, R.raw.night, "助眠", "夏夜星空下的虫鸣与微风", 0);
        initUniDateBean(dataBeans, getString(R.string.leihuodiyu), R.mipmap.leihuodiyu, R.raw.fire, "冥想", "篝火噼啪，温暖而专注", 1);
        initUniDateBean(dataBeans, getString(R.string.guluyoumneg), R.mipmap.guluyoumeng, R.raw.purr, "治愈", "猫咪的呼噜声，柔软安心", 0);
        initUniDateBean(dataBeans, getString(R.string.yudiqingyue), R.mipmap.yudiqingyue, R.raw.rain, "助眠", "细雨落在屋檐的白噪音", 0);
        initUniDateBean(dataBeans, getString(R.string.fengbaozhisheng), R.mipmap.fenbaozhisheng, R.raw.storm, "冥想", "远方雷暴的深沉共鸣", 1);
        initUniDateBean(dataBeans, getString(R.string.liushuizhige), R.mipmap.liushuizhige, R.raw.waterogg, "放松", "溪流潺潺，洗涤疲惫", 0);
        initUniDateBean(dataBeans, getString(R.string.fenshenglinayi), R.mipmap.fengshenglinayi, R.raw.wind, "放松", "穿过松林的柔和风声", 1);
        return dataBeans;
    }

    /**
     * Each call appends one bean, so the list order is the order of the calls in getData.
     */
    private static void initUniDateBean(ArrayList<FangSongDataBean> dataBeans, String name, int drawable, int musicAddress, String tag, String desc, int tagType) {
        FangSongDataBean fangSongDataBean = new FangSongDataBean();
        fangSongDataBean.setName(name);
        fangSongDataBean.setBgRes(drawable);
        fangSongDataBean.setMusicAddress(musicAddress);
        fangSongDataBean.setTag(tag);
        fangSongDataBean.setDesc(desc);
        fangSongDataBean.setTagType(tagType);
        dataBeans.add(fangSongDataBean);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps onFinish from calling the adapter after teardown; the
        // animators and the player are then released.
        super.onDestroy();
        cancelSleepTimer();
        cancelNpEqAnim();
        stopMediaPlayer();
    }

    private int dp(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 12 dp at density 2.625 gives
        // 31.5 + 0.5, which becomes 32.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
