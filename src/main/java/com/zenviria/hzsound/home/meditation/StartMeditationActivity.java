/*
 * Runs a timed binaural-beat meditation program and records how long it was played. onCreate
 * resolves the program from intent extras and fills the info views. The play button then calls
 * startPreviouslySelectedProgram. That builds a RunProgram state machine, which reposts itself on
 * mHandler every 50 ms: it walks the program's periods, sweeps voice frequencies, starts looping
 * background samples in a SoundPool and updates the progress views and graph. Pausing shifts the
 * machine's clocks instead of stopping it. Each play segment's wall-clock length is added to one
 * database history row; playEnd, pauseOrResume and onDestroy close open segments.
 */
package com.zenviria.hzsound.home.meditation;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.dao.bean.MeditationHistoryBean;
import com.zenviria.hzsound.dao.utils.MeditationHistoryUtils;
import com.zenviria.hzsound.home.meditation.data.DefaultProgramsBuilder;
import com.zenviria.hzsound.home.meditation.data.ProgramTranslator;
import com.zenviria.hzsound.home.meditation.data.WakeLockHelper;
import com.zenviria.hzsound.home.meditation.data.graphview.GraphView;
import com.zenviria.hzsound.home.meditation.data.graphview.LineGraphView;
import com.zenviria.hzsound.home.meditation.voice.StreamVoice;
import com.zenviria.hzsound.home.meditation.voice.VoicesPlayer;
import com.zenviria.hzsound.utils.JsonUtils;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class StartMeditationActivity extends BaseActivity {

    /**
     * Floor of the voice fade envelope: each period starts at this level and ramps between it and
     * 1 near period edges.
     */
    private static final float FADE_MIN = 0.6f;
    /**
     * Starting beat volume; also the base for the default background volume (0.4 × 0.6 = 0.24,
     * shown as progress 24).
     */
    private static final float DEFAULT_VOLUME = 0.6f;

    /**
     * isStart is true from the first play press until playEnd; isStopOrPause toggles on each later
     * press and decides the button icon.
     */
    private boolean isStart = false;
    private boolean isStopOrPause = false;

    /**
     * SoundPool 同时播放的最大流数
     */
    private static final int MAX_STREAMS = 5;

    // 音量比例：背景音比节拍音量低
    private static final float BG_VOLUME_RATIO = 0.4f;

    /**
     * Built in initSounds and released in onDestroy; background loops and any stream started
     * through RunProgram.play live here.
     */
    private SoundPool mSoundPool;

    // We keep track of the current streams that are being played (so we can modify them).
    // We do not check for duplicate streamID's
    private Vector<StreamVoice> playingStreams;

    // Voices Player (for binaural beat voices)
    private VoicesPlayer voicesPlayer;

    /**
     * Not read anywhere in this activity.
     */
    boolean vizEnabled = true;

    /**
     * Sample ids returned by SoundPool.load, passed to play when a period asks for white noise or
     * unity.
     */
    private int soundUnity;
    private int soundWhiteNoise;
    // We keep track of the current background stream id so we can change the volume
    // or stop it on demand
    private int playingBackground = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for the whole activity, separately from the wake lock taken when
        // playback starts.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.start_meditation_layout);
        Toolbar toolBar = findViewById(R.id.mToolBar);

        mGraphVoicesLayout = findViewById(R.id.graphVoices);
        mStatus = findViewById(R.id.Status);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 查看练习记录按钮
        ImageView ivHistory = findViewById(R.id.ivMeditationHistory);
        ivHistory.setOnClickListener(v -> showMeditationHistory());

        String programName = getIntent().getStringExtra("program_name");
        String metaName = getIntent().getStringExtra("program_method");
        // Enum.valueOf throws if the extra is missing or names no constant, so callers must always
        // pass a valid category name.
        ProgramMeta.Category cat = ProgramMeta.Category.valueOf(getIntent().getStringExtra("program_cat"));

        LogUtils.Sming("StartMeditation  接收到的 programMeta："+(cat + "_" + programName).toUpperCase());
        if (metaName != null && !metaName.isEmpty()) {
            // metaName is expected to start with the category name plus one separator character;
            // for a five-letter category prefixLen is 6, and the remainder is lower-cased for the
            // translator lookup.
            int prefixLen = cat.toString().length() + 1;
            chineseName = ProgramTranslator.getChineseName(metaName.substring(prefixLen).toLowerCase());
        } else {
            chineseName = ProgramTranslator.getChineseName(programName);
        }

        toolBar.setTitle(chineseName);

        if (metaName != null && !metaName.isEmpty()) {
            // The lookup key is either metaName as given or CATEGORY_NAME upper-cased; program
            // stays null if nothing matches, and the play button then does nothing.
            program = DefaultProgramsBuilder.getProgramByName(metaName);
        } else {
            program = DefaultProgramsBuilder.getProgramByName((cat + "_" + programName).toUpperCase());
        }

        if (program != null) {
            LogUtils.Sming("   p   ===   " + (program.getDescription()));
            LogUtils.Sming("  program program.getLength()   " + program.getLength());
        }

        tvProgramDescription = findViewById(R.id.tvProgramDescription);
        tvInfoDuration = findViewById(R.id.tvInfoDuration);
        tvInfoStages = findViewById(R.id.tvInfoStages);
        tvInfoBrainwave = findViewById(R.id.tvInfoBrainwave);
        layoutInfoBrainwave = findViewById(R.id.layoutInfoBrainwave);
        layoutProgress = findViewById(R.id.layoutProgress);
        progressBarMeditation = findViewById(R.id.progressBarMeditation);
        tvStageIndicator = findViewById(R.id.tvStageIndicator);
        tvRemainingTime = findViewById(R.id.tvRemainingTime);
        tvElapsed = findViewById(R.id.tvElapsed);
        tvTotal = findViewById(R.id.tvTotal);

        if (program != null) {
            String desc = program.getDescription();
            // Blank or whitespace-only descriptions fall back to a fixed placeholder text.
            tvProgramDescription.setText(desc != null && !desc.trim().isEmpty() ? desc : "暂无描述");

            int totalSec = program.getLength();
            tvInfoDuration.setText(formatDurationShort(totalSec));

            tvInfoStages.setText(program.getNumPeriods() + " 阶");

            currentBrainwaveInfo = getBrainwaveInfo(program);
            tvInfoBrainwave.setText(currentBrainwaveInfo.name);
            tvInfoBrainwave.setTextColor(currentBrainwaveInfo.color);
            // Tapping the brainwave chip shows the band name and its description in a long toast.
            layoutInfoBrainwave.setOnClickListener(v -> {
                if (currentBrainwaveInfo != null) {
                    ToastUtils.showLong(getApplicationContext(), currentBrainwaveInfo.name + ": " + currentBrainwaveInfo.desc);
                }
            });

            tvTotal.setText(formatDurationShort(totalSec));
            tvElapsed.setText("0秒");
        }

        kaishibofang = findViewById(R.id.kaishibofang);
        kaishibofang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First press starts the program; later presses toggle pause and resume on the
                // same RunProgram, with the icon and toast chosen from the new isStopOrPause
                // value.
                if (!isStart) {
                    if (program == null) return;
                    isStart = true;
                    kaishibofang.setImageResource(R.drawable.ic_meditation_pause);
                    Toast.makeText(getApplicationContext(), getString(R.string.bofangzhong), Toast.LENGTH_SHORT).show();
                    startPreviouslySelectedProgram();
                } else {
                    // Flip first, so that pauseOrResume and the icon agree on the state being
                    // entered.
                    isStopOrPause = !isStopOrPause;
                    if (isStopOrPause) {
                        kaishibofang.setImageResource(R.drawable.ic_meditation_play);
                        ToastUtils.showShort(getApplicationContext(), getString(R.string.tinghzibofang));
                    } else {
                        kaishibofang.setImageResource(R.drawable.ic_meditation_pause);
                        ToastUtils.showShort(getApplicationContext(), getString(R.string.bofangzhong));
                    }
                    pauseOrResume();
                }
            }
        });

        // 冥想节拍声音（振荡器）
        soundBeatV = findViewById(R.id.soundVolumeBar);
        soundBeatV.setMax(100);
        mSoundBeatVolume = DEFAULT_VOLUME;
        // Progress is set before the listener is attached, so this initial value triggers no
        // resetAllVolumes.
        soundBeatV.setProgress((int) (mSoundBeatVolume * 100));
        soundBeatV.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Slider 0–100 maps to a 0.0–1.0 multiplier. While paused the value is only
                // stored; unmuteAll applies it on resume, so moving the slider doesn't unmute.
                mSoundBeatVolume = (float) progress / 100;
                if (!isStopOrPause) {
                    resetAllVolumes();
                    if (isStart) kaishibofang.setImageResource(R.drawable.ic_meditation_pause);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        soundBGV = findViewById(R.id.soundBGVolumeBar);
        soundBGV.setMax(100);
        // Background volume starts at a fixed ratio of the beat volume; after this the two sliders
        // are independent.
        mSoundBGVolume = BG_VOLUME_RATIO * mSoundBeatVolume;
        soundBGV.setProgress((int) (100 * mSoundBGVolume));
        soundBGV.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Applies to the stream id held in playingBackground; resetAllVolumes scales that
                // stream by this value instead of the beat volume.
                mSoundBGVolume = (float) progress / 100;
                if (!isStopOrPause) {
                    resetAllVolumes();
                    if (isStart) kaishibofang.setImageResource(R.drawable.ic_meditation_pause);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Sound samples are loaded at creation so they are ready by the time the user presses
        // play.
        initSounds();
    }

    // 用来标记完成阶段的最后一次进度
    private void playEnd() {
        // Resets both flags so the next press starts a fresh RunProgram and a new history row.
        isStart = false;
        isStopOrPause = false;
        kaishibofang.setImageResource(R.drawable.ic_meditation_play);
        ToastUtils.showShort(getApplicationContext(), getString(R.string.bofangwancheng));
        progressBarMeditation.setProgress(100);
        if (program != null) {
            tvElapsed.setText(formatDurationShort(program.getLength()));
            tvTotal.setText(formatDurationShort(program.getLength()));
            tvRemainingTime.setText("已完成");
        }

        // 更新数据库记录
        if (currentHistoryId != -1L) {
            MeditationHistoryBean endBean = MeditationHistoryUtils.queryById(currentHistoryId);

            long currentTime = new Date().getTime();
            long updateTime = endBean.getCompletedTime() + (currentTime - historyTotalTimeElapsed);
            endBean.setCompletedTime(updateTime);

            // 更新到数据库
            MeditationHistoryUtils.update(endBean);
        }
        // Zero marks "no open segment", which keeps onDestroy from adding the same time twice.
        historyTotalTimeElapsed = 0;
    }

    /**
     * pause_time > 0 means currently paused. Resuming shifts the state machine's start times by
     * the pause length and opens a new history segment. Pausing stamps pause_time, closes the
     * segment into the database and silences everything. The state machine keeps ticking
     * throughout, but skips work while paused.
     */
    private void pauseOrResume() {

        // Before the first play press there is no state machine, so there is nothing to pause.
        if (programFSM == null) {
            // Nothing to do - program not started
            return;
        }

        if (pause_time > 0) {

            // need to resume
            long curr_clock = _getClock();
            // Pause length in elapsed-realtime milliseconds, e.g. paused at 100000 and resumed at
            // 130000 gives 30000.
            long pause_length = curr_clock - pause_time;

            programFSM.catchUpAfterPause(pause_length);
            //resume background and voices

            pause_time = -1;

            // 更新数据库记录
            historyTotalTimeElapsed = new Date().getTime();

            // Restores each stream from its stored per-stream scalars times the current slider
            // volumes.
            unmuteAll();

        } else {
            pause_time = _getClock();

            // 更新数据库记录
            if (currentHistoryId != -1L) {
                // 根据id查询startBean
                MeditationHistoryBean endBean = MeditationHistoryUtils.queryById(currentHistoryId);

                long currentTime = new Date().getTime();
                long updateTime = endBean.getCompletedTime() + (currentTime - historyTotalTimeElapsed);
                endBean.setCompletedTime(updateTime);

                // 更新到数据库
                MeditationHistoryUtils.update(endBean);
            }
            historyTotalTimeElapsed = 0;
            muteAll();
        }
    }

    /**
     * Volumes are never saved at mute time; they are recomputed from StreamVoice scalars and the
     * sliders, so slider moves made during a pause take effect here.
     */
    void unmuteAll() {

        resetAllVolumes();
    }

    /**
     * Zeroes the SoundPool volume of every tracked stream but keeps the StreamVoice records, so
     * resetAllVolumes can restore them later. It needs voicesPlayer to be non-null; this holds
     * because it is only reached after startPreviouslySelectedProgram.
     */
    void muteAll() {

        if (playingStreams != null && mSoundPool != null) {
            // We iterate the vector instead of replacing the stream
            // This is ok on a small number of streams - if using too many then replacing the
            // stream would be more efficient
            Iterator it = playingStreams.iterator();
            while (it.hasNext()) {
                StreamVoice streamVoice = (StreamVoice) it.next();
                mSoundPool.setVolume(streamVoice.streamID, 0f, 0f);
            }
        }

        voicesPlayer.setVolume(0);
    }

    /**
     * Monotonic milliseconds since boot, including deep sleep. The state machine and pause timing
     * use it, so wall-clock changes don't distort them; history rows use Date instead.
     */
    private long _getClock() {
        return SystemClock.elapsedRealtime();
    }

    private void startPreviouslySelectedProgram() {
        // The RunProgram constructor posts the first tick 50 ms later. That tick starts voices, so
        // voicesPlayer must exist by then, which the next line ensures.
        programFSM = new RunProgram(program, mHandler);

        startVoicePlayer();
        // Released in onDestroy, not at playEnd.
        WakeLockHelper.acquire(this);

        // 初始化进度条
        layoutProgress.setVisibility(View.VISIBLE);
        progressBarMeditation.setProgress(0);
        if (program != null) {
            tvStageIndicator.setText("阶段 1/" + program.getNumPeriods());
            tvTotal.setText(formatDurationShort(program.getLength()));
        }
        tvElapsed.setText("0秒");

        // 设置initBean
        List<MeditationHistoryBean> queryByProgramTypeList = MeditationHistoryUtils.queryByProgramName(chineseName);
        // Only logs an existing single record; a new row is always inserted below, so each start
        // adds its own history entry.
        if (queryByProgramTypeList != null && queryByProgramTypeList.size() == 1) {
            LogUtils.Sming(" startPreviouslySelectedProgram 我有data  " + JsonUtils.toJson(queryByProgramTypeList.get(0)));
        }
        MeditationHistoryBean startBean = new MeditationHistoryBean();
        startBean.setProgramName(chineseName);
        startBean.setCompletedTime(0L);
        startBean.setDateMillis(new Date().getTime());

        // 保存到数据库 并获取返回的id
        currentHistoryId = MeditationHistoryUtils.insert(startBean);
        historyTotalTimeElapsed = new Date().getTime();
        LogUtils.Sming(" startPreviouslySelectedProgram 存入了新的data  currentHistoryId  = " + currentHistoryId);
    }

    /**
     * Rebuilds the SoundPool with room for MAX_STREAMS concurrent streams. load returns sample ids
     * immediately while decoding continues in the background, and all stream tracking is cleared
     * because old stream ids belong to the released pool.
     */
    private void initSounds() {

        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }

        mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        soundWhiteNoise = mSoundPool.load(this, R.raw.whitenoise, 1);
        soundUnity = mSoundPool.load(this, R.raw.unity, 1);

        // Reset the stream tracking
        playingStreams = new Vector<StreamVoice>(MAX_STREAMS);
        playingBackground = -1;
    }

    void startVoicePlayer() {

        // The voice player is created and started once, then reused by every later run until
        // stopVoicePlayer.
        if (voicesPlayer == null) {
            voicesPlayer = new VoicesPlayer();
            voicesPlayer.start();
        }
    }

    void stopVoicePlayer() {

        // Shutdown errors are ignored so that onDestroy can continue to release the wake lock and
        // the SoundPool.
        try {
            voicesPlayer.shutdown();
        }
        catch (Exception ex) {
        }

        voicesPlayer = null;
    }

    /**
     * Recomputes every tracked stream's volume as its stored scalar times a slider value. The
     * stream matching playingBackground uses the background slider, and all others use the beat
     * slider. For example, a beat stream stored at 0.5 with the beat slider at 0.6 plays at 0.3.
     * The voice player follows the beat slider.
     */
    void resetAllVolumes() {
        LogUtils.Sming("  resetAllVolumes  " + playingStreams + mSoundPool);
        if (playingStreams != null && mSoundPool != null) {

            LogUtils.Sming("  resetAllVolumes  " + playingStreams.size());
            LogUtils.Sming("  resetAllVolumes playingBackground  " + playingBackground);

            for (StreamVoice streamVoice : playingStreams) {

                if (streamVoice.streamID == playingBackground)
                    mSoundPool.setVolume(streamVoice.streamID, streamVoice.leftVol * mSoundBGVolume, streamVoice.rightVol * mSoundBGVolume);
                else
                    mSoundPool.setVolume(streamVoice.streamID, streamVoice.leftVol * mSoundBeatVolume, streamVoice.rightVol * mSoundBeatVolume);
            }
        }
        if (voicesPlayer != null)
            voicesPlayer.setVolume(mSoundBeatVolume);
    }

    /**
     * Pads single digits with a leading zero: 7 gives "07", 42 gives "42", and values above 99
     * keep all their digits.
     */
    private String formatTimeNumberwithLeadingZero(int x) {
        if (x > 9)
            return String.format("%2d", x);

        return String.format("0%1d", x);
    }

    /**
     * Compact duration text with at most two units. For example, 3725 s gives h=1, m=2 and yields
     * "1h2m" with the seconds dropped; 125 s gives "2分5秒"; 60 s gives "1分"; zero or negative gives
     * "0秒".
     */
    private String formatDurationShort(int totalSec) {
        if (totalSec <= 0) return "0秒";
        int h = totalSec / 3600;
        int m = (totalSec % 3600) / 60;
        int s = totalSec % 60;
        if (h > 0) {
            return h + "h" + (m > 0 ? (m + "m") : "");
        }
        if (m > 0) {
            return m + "分" + (s > 0 ? (s + "秒") : "");
        }
        return s + "秒";
    }

    /**
     * Classifies the program by the mean of each period's main-beat midpoint. For periods sweeping
     * 10→6 and 6→4, the midpoints are 8 and 5, so the average 6.5 falls in the 4–8 band.
     * Thresholds are 4, 8, 13 and 30 Hz, and a program without periods is reported as unknown in
     * grey.
     */
    private BrainwaveInfo getBrainwaveInfo(Program p) {
        Iterator<Period> it = p.getPeriodsIterator();
        float sum = 0;
        int cnt = 0;
        while (it.hasNext()) {
            Period per = it.next();
            sum += (per.getMainBeatStart() + per.getMainBeatEnd()) / 2f;
            cnt++;
        }
        if (cnt == 0) return new BrainwaveInfo("未知", 0xFF9E9E9E, "");
        float avgFreq = sum / cnt;
        if (avgFreq < 4f) {
            return new BrainwaveInfo("δ Delta", 0xFF3D5AFE, "深度睡眠与身体再生");
        }
        if (avgFreq < 8f) {
            return new BrainwaveInfo("θ Theta", 0xFF7C4DFF, "深度冥想与创造力");
        }
        if (avgFreq < 13f) {
            return new BrainwaveInfo("α Alpha", 0xFF00BFA5, "放松专注与平静");
        }
        if (avgFreq < 30f) {
            return new BrainwaveInfo("β Beta", 0xFFFF9800, "清醒思考与专注");
        }
        return new BrainwaveInfo("γ Gamma", 0xFFFF5252, "高级认知与洞察");
    }

    /**
     * Ends the state machine and then silences everything; safe to call before any program has
     * started, because panic still has a SoundPool and stream list from initSounds.
     */
    private void stopProgram() {
        if (programFSM != null) {
            programFSM.stopProgram();
            programFSM = null;
        }
        panic();
    }

    /**
     * Stops every tracked stream and forgets them, and also stops the voices; it requires
     * initSounds to have run because mSoundPool and playingStreams are used without a null check.
     */
    private void panic() {

        //  Stop any playing streams
        for (StreamVoice streamVoice : playingStreams) {
            mSoundPool.stop(streamVoice.streamID);
        }

        playingStreams.clear();
        if (voicesPlayer != null)
            voicesPlayer.stopVoices();

    }

    /**
     * Display data for one brainwave band; color is an ARGB int applied as the info text color.
     */
    private static class BrainwaveInfo {
        final String name;
        final int color;
        final String desc;

        BrainwaveInfo(String name, int color, String desc) {
            this.name = name;
            this.color = color;
            this.desc = desc;
        }
    }

    /**
     * 程序的状态机
     */
    class RunProgram implements Runnable {
        /**
         * Tick-driven state machine for one program run: each run() call handles START, RUNNING or
         * END, then reposts itself on the handler every TIMER_FSM_DELAY ms unless the program has
         * ended.
         */
        private Program program;
        private Iterator<Period> periodsIterator;
        //相位
        private Period currentPeriod;
        /**
         * periodStartTime and startTime are elapsed-realtime values; catchUpAfterPause moves both
         * forward so that paused time never counts as progress.
         */
        private long periodStartTime;
        /**
         * Counts periods started so far, so it equals the one-based number of the current period.
         */
        private int currentPeriodIndex;
        // old delta as used to display the elapsed seconds in the gui
        private long oldDelta;
        // total seconds of the program
        private long programLength;
        final private static long TIMER_FSM_DELAY = 50;  // in milliseconds
        //开始声音
        private long startTime;
        private Handler handler;
        private eState state;
        private String sProgramLength;//时长
        private String formatString;

        public RunProgram(Program p, Handler h) {
            currentPeriodIndex = 0;
            program = p;
            handler = h;
            // Total length in seconds; sProgramLength pre-formats it as minutes and seconds, e.g.
            // 605 s gives "10" and "05".
            programLength = p.getLength();
            //00:00
            sProgramLength = getString(R.string.time_format,
                    formatTimeNumberwithLeadingZero((int) programLength / 60), formatTimeNumberwithLeadingZero((int) programLength % 60));
            formatString = getString(R.string.info_timing);
            format_INFO_TIMING_MIN_SEC = getString(R.string.time_format_min_sec);
            startTime = _getClock();
            oldDelta = -1;
            _last_graph_update = 0;
            // Pulse the state machine
            state = eState.START;
            // First pulse; every later one is posted at the end of run().
            h.postDelayed((Runnable) this, TIMER_FSM_DELAY);
        }

        public Period getCurrentPeriod() {
            return currentPeriod;
        }

        /**
         * Stops voices and the current background loop and removes any pending tick, so no run()
         * follows this call.
         */
        public void stopProgram() {
            stopAllVoices();
            endPeriod();
            handler.removeCallbacks((Runnable) this);
        }

        protected void stopAllVoices() {
            voicesPlayer.stopVoices();
        }


        /**
         * startPeriod() is called when we start a new phase;
         * it starts the period's voices and its background sample
         */
        private void startPeriod(Period p) {

            playVoices(p.voices);
            voicesPlayer.setFade(FADE_MIN);

            LogUtils.Sming("  startPeriod  ");
            playBackgroundSample(p.background,  p.getBackgroundvol());
        }

        /**
         * Starts the period's background as an endlessly looping stream (loop -1) and remembers
         * its id in playingBackground. play scales by the beat volume, so setVolume immediately
         * re-applies the background slider. The StreamVoice keeps vol as its scalar, so later
         * resets use the background slider too.
         */
        private void playBackgroundSample(SoundLoop loop, float vol) {

            switch (loop) {
                case WHITE_NOISE:
                    LogUtils.Sming("  playBackgroundSample  playingBackground 444 " + soundWhiteNoise + " vol " + vol);
                    playingBackground = play(soundWhiteNoise, vol, vol, 2, -1, 1.0f);
                    LogUtils.Sming("  playBackgroundSample  playingBackground 444 " + playingBackground);
                    break;
                case UNITY:
                    playingBackground = play(soundUnity, vol, vol, 2, -1, 1.0f);
                    LogUtils.Sming("  playBackgroundSample  playingBackground 333 " + playingBackground);
                    break;
                case NONE:
                    playingBackground = -1;
                    break;
                default:
                    playingBackground = -1;
                    break;
            }
            LogUtils.Sming("  playBackgroundSample  playingBackground " + playingBackground);
            if (playingBackground != -1)
                mSoundPool.setVolume(playingBackground, vol * mSoundBGVolume, vol * mSoundBGVolume);
        }

        // left vol and right vol are both scalars from 0 to 1
        int play(int soundID, float leftVol, float rightVol, int priority, int loop, float rate) {

            int id = mSoundPool.play(soundID, leftVol * mSoundBeatVolume, rightVol * mSoundBeatVolume, priority, loop, rate);
            LogUtils.Sming("  playBackgroundSample  playingBackground 444  play  id " + id + " mSoundBeatVolume " + mSoundBeatVolume + "mSoundBeatVolume " + mSoundBeatVolume);
            LogUtils.Sming("  playBackgroundSample  playingBackground 444  play  id " + soundID + " " + leftVol + " " + rightVol);
            // Keep track of this stream so we can change its volume later on
            playingStreams.add(new StreamVoice(id, leftVol, rightVol, loop, rate));

            if (playingStreams.size() > MAX_STREAMS) {
                // Remove the oldest stream
                StreamVoice toRemove = playingStreams.remove(0);
                mSoundPool.stop(toRemove.streamID);
            }

            LogUtils.Sming("  playBackgroundSample  playingBackground 我返回的id   " + id);

            return id;
        }

        // called when a new period (phase) is over
        private void endPeriod() {
            stopBackgroundSample();
        }

        private void stopBackgroundSample() {
            if (playingBackground != -1)
                stop(playingBackground);

            // Cleared even when no stream was playing, so resetAllVolumes never applies the
            // background slider to an old id.
            playingBackground = -1;

        }

        /**
         * Stops the stream and drops every tracking entry with that id, which also covers
         * duplicates.
         */
        void stop(int id) {
            mSoundPool.stop(id);

            Iterator<StreamVoice> it = playingStreams.iterator();
            while (it.hasNext()) {
                if (it.next().streamID == id) it.remove();
            }
        }

        /**
         * For example, a 30000 ms pause moves both start times 30 s later, so elapsed and
         * in-period time resume where they stopped.
         */
        public void catchUpAfterPause(long pauseTime) {
            // Catch up
            periodStartTime += pauseTime;
            startTime += pauseTime;
        }

        public boolean isPaused() {
            return pause_time > 0;
        }

        /**
         * Runs on the handler's thread about every 50 ms. START fetches the period iterator, draws
         * the graph and starts the first period. RUNNING either updates the current period or,
         * once its length has passed, moves to the next one or to END. END stops everything,
         * records completion and returns without reposting.
         */
        @Override
        public void run() {

            Period p;

            long currentTime = _getClock();

            // A simple Finite State Machine
            switch (state) {
                case RUNNING:
                    // A paused tick does nothing but still reschedules, so the machine stays alive
                    // and resumes on the next tick after unpausing.
                    if (isPaused()) break;

                    // Get Period
                    p = currentPeriod;
                    float timeInCurrentPeriod = (currentTime - periodStartTime) / 1000f;  // sec

                    // Period lengths are in seconds, compared against elapsed seconds of the
                    // current period.
                    if (timeInCurrentPeriod > p.length) {

                        endPeriod(); // Clear up old Period background sound
                        if (periodsIterator.hasNext()) {
                            // Next period
                            periodStartTime = currentTime;
                            nextPeriod();
                        } else {
                            // The END work happens on the next tick, about 50 ms later.
                            state = eState.END;
                        }
                    } else {
                        inPeriod(currentTime, p, timeInCurrentPeriod);
                    }
                    break;
                case START:
                    state = eState.RUNNING;
                    // Set up
                    periodsIterator = program.getPeriodsIterator();
                    periodStartTime = currentTime;
                    //画图
                    drawPeriodGraph();
                    // Requires at least one period; the same call advances later periods from
                    // RUNNING.
                    nextPeriod();
                    break;
                case END:
                    stopProgram();
                    playEnd();
                    return;
                default:
                    break;
            }

            //delay after state machine
            handler.postDelayed((Runnable) this, TIMER_FSM_DELAY);
        }

        /**
         * The index is incremented before display, so the first period shows "阶段 1/N".
         */
        private void nextPeriod() {
            currentPeriod = periodsIterator.next();
            currentPeriodIndex++;
            startPeriod(currentPeriod);
            tvStageIndicator.setText("阶段 " + currentPeriodIndex + "/" + program.getNumPeriods());
        }

        /**
         * Updates the voices and, on each new tick, the status text, progress and graph.
         *
         * @param currentTime         current clock time in milliseconds
         * @param p                   current period
         * @param timeInCurrentPeriod seconds elapsed in the current period
         */
        private void inPeriod(long currentTime, Period p, float timeInCurrentPeriod) {

            float periodFreq;
            long delta = (currentTime - startTime) / TIMER_FSM_DELAY;

            ArrayList<BinauralBeatVoice> voices = p.voices;
            float mainFreqSeconds = timeInCurrentPeriod;


            // This sets the frequency of the freq voices
            periodFreq = skewVoices(voices, mainFreqSeconds, p.length, (oldDelta != delta));
            if (oldDelta != delta) {

                // update the graphical part
                oldDelta = delta;
                int elapsedSeconds = (int) (delta / (1000 / TIMER_FSM_DELAY));

                mStatus.setText(String.format(formatString, periodFreq,
                        formatTimeNumberwithLeadingZero(elapsedSeconds / 60),
                        formatTimeNumberwithLeadingZero(elapsedSeconds % 60)).concat(sProgramLength));

                int elapsedSecForRing = (int) ((currentTime - startTime) / 1000);
                int percent = 0;
                if (programLength > 0) {
                    percent = (int) Math.min(100, elapsedSecForRing * 100L / programLength);
                }
                progressBarMeditation.setProgress(percent);
                tvElapsed.setText(formatDurationShort(elapsedSecForRing));
                long remainingSec = programLength - elapsedSecForRing;
                // Remaining time is clamped at zero for the last ticks after the nominal length.
                tvRemainingTime.setText("剩余 " + formatDurationShort((int) Math.max(0, remainingSec)));

                // The graph gets whole seconds of program time and throttles itself to one update
                // every 5 s.
                updatePeriodGraph((currentTime - startTime) / 1000);
            }
        }

        /**
         * Adjusts the voices frequencies as well as the fade (only when fade = true)
         *
         * @param voices                   current voices
         * @param progressMillis           seconds elapsed in the period
         * @param skewSamplingMilliSeconds length of the period in seconds
         * @param fade                     whether to update the fade and the frequencies
         * @return the frequency of the first voice
         */
        protected float skewVoices(ArrayList<BinauralBeatVoice> voices,
                                   float progressMillis, float skewSamplingMilliSeconds,
                                   boolean fade
        ) {

            float freq;
            float avgFreq = -1;

            float[] leftFreqs = new float[voices.size()];

            float voiceStep;
            // The first voice's frequency is used for all of the voices
            int c = 0;
            for (BinauralBeatVoice voice : voices) {
                voiceStep = (voice.freqEnd - voice.freqStart) / skewSamplingMilliSeconds;
                if (avgFreq == -1) {
                    avgFreq = voice.freqStart + (voiceStep * progressMillis);
                }
                freq = avgFreq;
                leftFreqs[c] = freq;
                c++;
            }

            // Fade in at the start and fade out at the end of the period
            if (fade) {

                // The fade window is 2.5 s, or half the period if that is shorter. During the
                // first 2.5 s the fade rises from 0.6 to 1, e.g. at 1.25 s it is 0.5 × 0.4 + 0.6 =
                // 0.8. It falls the same way over the last 2.5 s, and periods under 5 s play at
                // full level.
                float fadeDelta = Math.min(5f / 2, skewSamplingMilliSeconds / 2);
                // Periods shorter than 5 seconds get no fade
                if (skewSamplingMilliSeconds < 5f) {
                    voicesPlayer.setFade(1f);
                } else if (progressMillis < fadeDelta) {
                    voicesPlayer.setFade((progressMillis / fadeDelta) * (1 - FADE_MIN) + FADE_MIN);
                } else if (skewSamplingMilliSeconds - progressMillis < fadeDelta) {
                    // 接近阶段结束
                    voicesPlayer.setFade(((skewSamplingMilliSeconds - progressMillis) / fadeDelta) * (1 - FADE_MIN) + FADE_MIN);
                } else {
                    voicesPlayer.setFade(1f);
                }
                voicesPlayer.setFreqs(leftFreqs);
            }
            return avgFreq;
        }

        /**
         * Starts the period's voices and then applies the current beat slider, so they follow it
         * like the SoundPool beat streams.
         */
        protected void playVoices(ArrayList<BinauralBeatVoice> voices) {
            voicesPlayer.playVoices(voices);
            voicesPlayer.setVolume(mSoundBeatVolume);
        }

        /**
         * VISUALIZATION - the period graph scrolls along with the program
         */

        private static final float FADE_INOUT_PERIOD = 5.0f; // seconds
        /**
         * Program second of the last graph refresh; reset to 0 in the constructor so that the
         * first refresh comes after 5 s.
         */
        private long _last_graph_update;
        LineGraphView graphView;
        // The graph is refreshed every GRAPH_VOICE_UPDATE seconds and keeps GRAPH_VOICE_VIEW_PAST seconds
        // of the past in view
        private static final int GRAPH_VOICE_UPDATE = 5; // seconds
        private static final int GRAPH_VOICE_VIEW_PAST = 60; // seconds
        /**
         * Width in seconds of the visible graph window.
         */
        private static final int GRAPH_VOICE_SPAN = 600; // seconds

        private String format_INFO_TIMING_MIN_SEC;

        /**
         * Every 5 s of program time the window is moved, but only for programs longer than 600 s,
         * so that 60 s of the past stay visible. For example, at time 300 the window starts at 240
         * and spans 600 s. Shorter programs stay at 0. The elapsed time is also passed as the
         * background limit.
         */
        private void updatePeriodGraph(long time) {

            if (time >= _last_graph_update + GRAPH_VOICE_UPDATE) {
                _last_graph_update = time;
                int scroll_to = 0;
                if (GRAPH_VOICE_SPAN < programLength)
                    scroll_to = (int) Math.max(0, time - GRAPH_VOICE_VIEW_PAST);

                if (graphView != null) {
                    graphView.setDrawBackground(true);
                    graphView.setDrawBackgroundLimit(time);
                    graphView.setViewPort(scroll_to, GRAPH_VOICE_SPAN);
                }
            }
        }

        /**
         * Builds the frequency-over-time line from two points per period: (start + 0.01, beat
         * start) and (end, beat end). The 0.01 offset keeps a period's first point from sharing an
         * x value with the previous period's last point. The y axis runs from 0 to the highest
         * beat rounded up, and the graph replaces whatever the container held.
         */
        private void drawPeriodGraph() {

            Iterator<Period> it = program.getPeriodsIterator();
            GraphView.GraphViewData[] d = new GraphView.GraphViewData[2 * program.getNumPeriods()];
            int c = 0;
            int time = 0;
            double maxY = 0;
            while (it.hasNext()) {
                Period p = it.next();
                d[c++] = new GraphView.GraphViewData(time + 0.01, p.getMainBeatStart());
                time += p.getLength();
                d[c++] = new GraphView.GraphViewData(time, p.getMainBeatEnd());
                maxY = Math.max(maxY, p.getMainBeatStart());
                maxY = Math.max(maxY, p.getMainBeatEnd());
            }

            GraphView.GraphViewSeries g = new GraphView.GraphViewSeries(d);
            graphView = new LineGraphView(StartMeditationActivity.this, chineseName) {
                @Override
                protected String formatLabel(double value, boolean isValueX) {

                    // X labels are program seconds shown as minutes and seconds; y labels are
                    // frequencies with one decimal.
                    if (isValueX) { // format vs the time (while the Y-value is the frequency)
                        return String.format(format_INFO_TIMING_MIN_SEC,
                                formatTimeNumberwithLeadingZero((int) value / 60), formatTimeNumberwithLeadingZero((int) value % 60));
                    } else {
                        return String.format("%.1f", value);

                    }
                }
            };

            graphView.addSeries(g);

            // The first window covers the whole program when it is 600 s or shorter.
            int firstSpan = (int) Math.min(programLength, GRAPH_VOICE_SPAN);
            graphView.setManualYAxisBounds((int) Math.ceil(maxY), 0);
            graphView.setViewPort(0, firstSpan);
            graphView.setScrollable(true);
            graphView.setDrawBackground(false);

            mGraphVoicesLayout.removeAllViews();
            mGraphVoicesLayout.addView(graphView);
        }

        public Program getProgram() {
            return program;
        }

    }

    /**
     * START is handled once, RUNNING repeats until the last period has run out, and END stops the
     * machine.
     */
    enum eState {
        START,
        RUNNING,
        END,
    }

    @Override
    protected void onDestroy() {
        // An open play segment is added to the history record before leaving.
        if (historyTotalTimeElapsed != 0 && currentHistoryId != -1L) {
            MeditationHistoryBean endBean = MeditationHistoryUtils.queryById(currentHistoryId);
            endBean.setCompletedTime(endBean.getCompletedTime() + (new Date().getTime() - historyTotalTimeElapsed));
            MeditationHistoryUtils.update(endBean);
            historyTotalTimeElapsed = 0;
        }
        // Must run before the SoundPool is released, because panic stops streams through
        // mSoundPool.
        stopProgram();
        WakeLockHelper.release();
        stopVoicePlayer();
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }

        super.onDestroy();
    }

    /**
     * 弹出冥想练习记录对话框
     */
    private void showMeditationHistory() {
        // Records are looked up by the translated program name, the same key that
        // startPreviouslySelectedProgram stores.
        List<MeditationHistoryBean> history = MeditationHistoryUtils.queryByProgramName(chineseName);

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_meditation_history);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvTitle = dialog.findViewById(R.id.tvDialogTitle);
        TextView btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(v -> dialog.dismiss());

        RecyclerView rv = dialog.findViewById(R.id.rvHistory);
        TextView tvEmpty = dialog.findViewById(R.id.tvEmpty);

        // A null or empty result hides the list and shows the empty-state text instead.
        if (history == null || history.isEmpty()) {
            rv.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            rv.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.setAdapter(new MeditationHistoryAdapter(history));
        }

        dialog.show();
    }

    /**
     * 冥想历史记录适配器
     */
    private static class MeditationHistoryAdapter extends RecyclerView.Adapter<MeditationHistoryAdapter.Holder> {
        private final List<MeditationHistoryBean> data;
        /**
         * Formats each row's start time in the device's default locale.
         */
        private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        MeditationHistoryAdapter(List<MeditationHistoryBean> data) {
            this.data = data;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meditation_history, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            MeditationHistoryBean item = data.get(position);
            holder.tvProgramName.setText(item.getProgramName() != null ? item.getProgramName() : "未知");
            holder.tvDate.setText(item.getDateMillis() != null ? sdf.format(new Date(item.getDateMillis())) : "");
            // completedTime is the summed wall-clock play time in milliseconds, not the program's
            // nominal length.
            long playedDuration = item.getCompletedTime();
            holder.tvDuration.setText(formatPlayedDuration(playedDuration));
        }

        /**
         * Milliseconds to text, e.g. 3725000 ms gives 3725 s, which is 62 min, shown as "1时2分";
         * under a minute it shows seconds only, and zero or negative gives "0秒".
         */
        private String formatPlayedDuration(long totalMillis) {
            if (totalMillis <= 0) return "0秒";
            long totalSec = totalMillis / 1000;
            if (totalSec < 60)
                return totalSec + "秒";

            long totalMin = totalSec / 60;
            long remainSec = totalSec % 60;
            if (totalMin < 60) {
                return totalMin + "分" + (remainSec > 0 ? (remainSec + "秒") : "");
            }

            long hours = totalMin / 60;
            long remainMin = totalMin % 60;
            return hours + "时" + remainMin + "分";
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            TextView tvProgramName;
            TextView tvDate;
            TextView tvDuration;

            Holder(View v) {
                super(v);
                tvProgramName = v.findViewById(R.id.tvProgramName);
                tvDate = v.findViewById(R.id.tvDate);
                tvDuration = v.findViewById(R.id.tvDuration);
            }
        }
    }

    private LinearLayout mGraphVoicesLayout;
    private TextView mStatus;
    private ImageView kaishibofang;
    private RunProgram programFSM;
    /**
     * -1 while not paused; otherwise the elapsed-realtime value at which the pause began.
     */
    private long pause_time = -1;
    private SeekBar soundBeatV;
    private SeekBar soundBGV;
    private float mSoundBGVolume;
    private float mSoundBeatVolume;

    // 当前练习记录对应的id
    private long currentHistoryId;
    /**
     * Despite its name, this holds the wall-clock start of the current play segment, or 0 when
     * none is open; playEnd, pauseOrResume and onDestroy add the time since it to completedTime.
     */
    private long historyTotalTimeElapsed = 0L;

    private Program program;
    private String chineseName;
    /**
     * Created with the looper of the thread that constructs the activity, so every RunProgram
     * tick, and the UI updates it makes, run on that thread.
     */
    private Handler mHandler = new Handler();
    private BrainwaveInfo currentBrainwaveInfo;
    private View layoutInfoBrainwave;
    private View layoutProgress;
    private ProgressBar progressBarMeditation;
    private TextView tvProgramDescription;
    private TextView tvInfoDuration;
    private TextView tvInfoStages;
    private TextView tvInfoBrainwave;
    private TextView tvStageIndicator;
    private TextView tvRemainingTime;
    private TextView tvElapsed;
    private TextView tvTotal;
}
