/*
 * Runs a sleep-sound screen. The user starts numbered sounds on a shared SoundEngine from category
 * cards, presets, a random mix or saved mixes. Each of these paths then rebuilds the mixer rows,
 * the card states and the bottom playing card. Starting playback also starts and binds
 * SleepSoundService and opens a session; a session of at least one minute is added to stats kept
 * in preferences. An optional timer ticks once a second on the main handler, lowers the engine's
 * fade gain over the last five minutes and then stops everything. A separate thread streams a
 * generated stereo tone pair for binaural beats, and VIP status from UserManager gates later
 * cards, presets, saving and binaural mode when they are clicked.
 */
package com.zenviria.hzsound.ui.laboratory.sleep;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.utils.SPUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 助眠音景 - 程序化环境音合成
 * 24种声音，19组预设，双耳节拍，定时停止
 */
public class SleepSoundscapeActivity extends BaseActivity {

    /** 免费用户可用预设数 */
    private static final int FREE_PRESET_COUNT = 5;
    /** 免费用户每类可用声音数 */
    private static final int FREE_SOUND_PER_CATEGORY = 3;

    // 颜色
    private static final int COLOR_PRIMARY = Color.parseColor("#7EB8F7");
    /**
     * COLOR_TIMER colours the countdown label while more than 60 s remain. From 60 s down the
     * timer loop switches it to COLOR_TIMER_URGENT.
     */
    private static final int COLOR_TIMER = Color.parseColor("#F0C060");
    private static final int COLOR_TIMER_URGENT = Color.parseColor("#FF6B35");

    /**
     * Owned by this activity and released in onDestroy. Every start, stop, volume and fade-gain
     * change in this screen goes through this one instance.
     */
    private final SoundEngine engine = new SoundEngine();
    /**
     * Fades, dot blinking, stats refresh, the timer tick and the delayed dialog open are all
     * posted here, on the main thread, so they can touch views. Cancelling them with
     * removeCallbacks only works on this same handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // UI
    private LinearLayout llMixer;
    private SleepWaveformView waveformView;
    private TextView tvMixerEmpty;
    private TextView tvTimerRemaining;
    private SeekBar seekbarMasterVolume;
    private TextView btnStopAll;
    // 底部播放状态卡片
    private View llPlayingCard;
    private TextView tvPlayingStatus;
    private TextView tvPlayingCount;
    private TextView tvPlayingTimerInline;
    private View vPlayingDot;
    /**
     * Built once in initViews. Once posted, it reposts itself every 800 ms, and only
     * removeCallbacks stops it.
     */
    private Runnable dotBlinkRunnable;

    // VIP状态UI
    private View layoutVipBanner;
    private View layoutStatsCard;
    private TextView tvStatSession;
    private TextView tvStatTotal;
    private TextView tvStatNights;
    private TextView tvStatSessions;

    // Timer state
    private int timerMinutes = 0; // 0 = off
    /**
     * Wall-clock start of the current countdown. The timer tick and showPlayingDialog both measure
     * elapsed time from it.
     */
    private long timerStartTime = 0;
    /**
     * Non-null only while a countdown is scheduled. cancelTimer removes it and sets it back to
     * null.
     */
    private Runnable timerRunnable;
    /**
     * Kept so updateStatus can refresh the track count in an open dialog. Both the dismiss
     * listener and dismissPlayingDialog null it again.
     */
    private BaseDialog playingDialog; // 当前打开的播放弹窗

    // Session stats
    private long sessionStartTs = 0;
    /**
     * Created on the first startSessionTracking and reused afterwards. sessionStartTs just above
     * is 0 whenever no session is open, and a non-zero value marks a running session.
     */
    private Runnable statsRunnable;

    // 定时器快捷选项
    private static final int[] TIMER_PRESETS = {15, 30, 45, 60, 90, 120};

    // Binaural beats（双耳节拍脉冲器）
    private AudioTrack binauralTrack;
    private Thread binauralThread;
    /**
     * Besides choosing the beat frequency, a non-zero value keeps checkStopService from stopping
     * the service while no sound tracks play, and the timer's end step resets it to 0.
     */
    private int binauralMode = 0; // 0=off, 1=delta(2Hz), 2=theta(6Hz), 3=alpha(10Hz)
    /**
     * Written on the main thread and read in the generator thread's loop. Without volatile, that
     * thread might never see the flag cleared and would keep writing.
     */
    private volatile boolean binauralRunning = false;

    // ==================== 前台服务 ====================

    private SleepSoundService sleepService;
    private boolean serviceBound = false;
    /**
     * The binder is cast to SleepSoundService.LocalBinder to reach the service. sleepService stays
     * null until this callback runs, so notification updates made before then are silently
     * skipped.
     */
    private final android.content.ServiceConnection serviceConnection = new android.content.ServiceConnection() {
        @Override
        public void onServiceConnected(android.content.ComponentName name, android.os.IBinder binder) {
            SleepSoundService.LocalBinder localBinder = (SleepSoundService.LocalBinder) binder;
            sleepService = localBinder.getService();
            serviceBound = true;
        }
        @Override
        public void onServiceDisconnected(android.content.ComponentName name) {
            sleepService = null;
            serviceBound = false;
        }
    };

    // SharedPreferences
    private static final String SP_FILE = "sleep_soundscapes";
    /**
     * Under SP_FILE, this key holds every saved mix as one JSON array string, read and rewritten
     * whole on each save or delete.
     */
    private static final String SP_KEY_LIST = "custom_list";
    private static final String SP_STATS = "sleep_stats";
    /**
     * The stats file keeps the total recorded time in ms, a session count, a count of distinct
     * days and the last day counted. The last day is stored as a yyyy-MM-dd string.
     */
    private static final String SP_KEY_TOTAL_MS = "total_ms";
    private static final String SP_KEY_SESSIONS = "sessions";
    private static final String SP_KEY_NIGHTS = "nights";
    private static final String SP_KEY_LAST_DAY = "last_day";
    /**
     * saveCurrentMix refuses to append once the stored array holds this many entries, and the user
     * sees the same failure toast as for a parse error.
     */
    private static final int MAX_CUSTOM = 20;
    private static final long MIN_RECORD_MS = 60_000; // 最短记录1分钟

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before the toolbar and the init calls below look up views by id.
        setContentView(R.layout.activity_sleep_soundscape);
        needToolbar(getString(R.string.sleep_soundscape_title));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setTitleTextColor(Color.parseColor("#2A3B5C"));

        // 状态栏设为梦幻白
        getWindow().setStatusBarColor(Color.parseColor("#F0F4FB"));
        // A light status bar needs dark icons, which is what setAppearanceLightStatusBars(true)
        // asks for. The null check guards the controller lookup.
        androidx.core.view.WindowInsetsControllerCompat controller = androidx.core.view.WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (controller != null) {
            controller.setAppearanceLightStatusBars(true);
            controller.setSystemBarsBehavior(androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.show(androidx.core.view.WindowInsetsCompat.Type.statusBars());
        }

        // Order matters: initViews fills the fields that card building, presets, listeners and
        // refreshVipUi all use. refreshVipUi runs last so it can find the stats and banner views.
        initViews();
        initSoundCards();
        initPresets();
        initListeners();
        refreshVipUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 返回页面时刷新VIP状态
        refreshVipUi();
    }

    private void initViews() {
        llMixer = findViewById(R.id.ll_mixer);
        waveformView = findViewById(R.id.waveform_view);
        tvMixerEmpty = findViewById(R.id.tv_mixer_empty);
        tvTimerRemaining = findViewById(R.id.tv_timer_remaining);
        seekbarMasterVolume = findViewById(R.id.seekbar_master_volume);
        btnStopAll = findViewById(R.id.btn_stop_all);

        // 底部播放状态
        llPlayingCard = findViewById(R.id.ll_playing_card);
        tvPlayingStatus = findViewById(R.id.tv_playing_status);
        tvPlayingCount = findViewById(R.id.tv_playing_count);
        vPlayingDot = findViewById(R.id.v_playing_dot);
        tvPlayingTimerInline = findViewById(R.id.tv_playing_timer_inline);

        // 点击播放状态卡片 → 打开全屏弹窗
        llPlayingCard.setOnClickListener(v -> showPlayingDialog());

        // VIP状态
        layoutVipBanner = findViewById(R.id.layout_vip_banner);
        layoutStatsCard = findViewById(R.id.layout_stats_card);
        tvStatSession = findViewById(R.id.tv_stat_session);
        tvStatTotal = findViewById(R.id.tv_stat_total);
        tvStatNights = findViewById(R.id.tv_stat_nights);
        tvStatSessions = findViewById(R.id.tv_stat_sessions);

        // VIP开通按钮
        View btnVipOpen = findViewById(R.id.btn_vip_open);
        if (btnVipOpen != null) {
            btnVipOpen.setOnClickListener(v ->
                DialogUtils.showVipOnlyDialog(this));
        }

        // 播放指示点闪烁
        dotBlinkRunnable = new Runnable() {
            @Override
            public void run() {
                // Flips the dot between full and 0.3 alpha: any alpha under 0.5 becomes 1,
                // otherwise 0.3. The callback stops rescheduling itself only if the dot view is
                // missing.
                if (vPlayingDot != null) {
                    float alpha = vPlayingDot.getAlpha();
                    vPlayingDot.setAlpha(alpha < 0.5f ? 1f : 0.3f);
                    mainHandler.postDelayed(this, 800);
                }
            }
        };
    }

    // ==================== VIP状态管理 ====================

    /**
     * 根据VIP状态更新UI
     */
    private void refreshVipUi() {
        // VIP users see the stats card with fresh numbers and no banner, and others see the
        // reverse. onResume calls this again, so a purchase made elsewhere shows when the user
        // comes back.
        boolean isVip = UserManager.getInstance().isVip();
        if (layoutVipBanner != null) {
            layoutVipBanner.setVisibility(isVip ? View.GONE : View.VISIBLE);
        }
        if (layoutStatsCard != null) {
            layoutStatsCard.setVisibility(isVip ? View.VISIBLE : View.GONE);
        }
        if (isVip) {
            updateStatsDisplay();
        }
        // 双耳锁定文案
        if (!isVip) {
            // Only non-VIP users get the VIP tag appended here. For VIP users the label is left as
            // is and set by toggleBinaural.
            TextView tvBinaural = findViewById(R.id.tv_binaural_btn);
            if (tvBinaural != null) {
                tvBinaural.setText(getString(R.string.sleep_binaural_title) + " · " + getString(R.string.sleep_vip_tag));
            }
        }
    }

    /**
     * 更新统计面板显示
     */
    private void updateStatsDisplay() {
        // Totals come straight from the stats preferences, so they include only sessions already
        // closed by stopSessionTracking. The current session is shown separately.
        long totalMs = SPUtils.getLong(SP_STATS, SP_KEY_TOTAL_MS, 0L);
        int sessions = SPUtils.getInt(SP_STATS, SP_KEY_SESSIONS, 0);
        int nights = SPUtils.getInt(SP_STATS, SP_KEY_NIGHTS, 0);

        // 本段时长（实时计算）
        if (tvStatSession != null) {
            // With no open session (sessionStartTs == 0) the label shows 0 minutes instead of the
            // time since the epoch.
            long sessionMs = (sessionStartTs > 0) ? System.currentTimeMillis() - sessionStartTs : 0;
            tvStatSession.setText(formatDuration(sessionMs));
        }

        // 累计总时长（毫秒）
        if (tvStatTotal != null) tvStatTotal.setText(formatDurationShort(totalMs));
        if (tvStatNights != null) tvStatNights.setText(String.valueOf(nights));
        if (tvStatSessions != null) tvStatSessions.setText(String.valueOf(sessions));
    }

    /**
     * 开始Session计时（≥1分钟才记入统计）
     */
    private void startSessionTracking() {
        // A session already open keeps its start time. Starting a second sound or loading a preset
        // while playing therefore extends the same session.
        if (sessionStartTs == 0) {
            sessionStartTs = System.currentTimeMillis();
        }
        // 每30秒刷新统计面板
        if (statsRunnable == null) {
            statsRunnable = new Runnable() {
                @Override
                public void run() {
                    if (sessionStartTs > 0 && tvStatSession != null) {
                        long elapsed = System.currentTimeMillis() - sessionStartTs;
                        tvStatSession.setText(formatDuration(elapsed));
                    }
                    mainHandler.postDelayed(this, 30000);
                }
            };
        }
        // Removing any pending copy before posting keeps exactly one 30-second refresh loop,
        // however often this is called. The first refresh comes 30 s after the call.
        mainHandler.removeCallbacks(statsRunnable);
        mainHandler.postDelayed(statsRunnable, 30000);
    }

    /**
     * 停止Session计时并累计统计
     */
    private void stopSessionTracking() {
        if (statsRunnable != null) {
            mainHandler.removeCallbacks(statsRunnable);
        }
        // With sessionStartTs at 0 there is no open session and nothing is recorded. This makes
        // repeated stop calls harmless.
        if (sessionStartTs > 0) {
            long elapsed = System.currentTimeMillis() - sessionStartTs;
            // 仅记录>=1分钟的session
            if (elapsed >= MIN_RECORD_MS) {
                long totalMs = SPUtils.getLong(SP_STATS, SP_KEY_TOTAL_MS, 0L);
                SPUtils.saveValue(SP_STATS, SP_KEY_TOTAL_MS, totalMs + elapsed);
                // 记录session次数
                recordNewSession();
            }
            // Reset in both cases, so the next startSessionTracking opens a new session and does
            // not continue the discarded one.
            sessionStartTs = 0;
        }
    }

    /**
     * 记录新的使用session（保存到SP）
     */
    private void recordNewSession() {
        // The session count always goes up by one. The day count goes up only when today's
        // yyyy-MM-dd string differs from the last day stored, so three sessions on one date add a
        // single day.
        int sessions = SPUtils.getInt(SP_STATS, SP_KEY_SESSIONS, 0);
        SPUtils.saveValue(SP_STATS, SP_KEY_SESSIONS, sessions + 1);

        // 更新晚上数（去重按天）
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = sdf.format(new Date());
        String lastDay = SPUtils.getString(SP_STATS, SP_KEY_LAST_DAY, "");
        // The empty default never equals a formatted date, so the very first recorded session
        // always counts one day. Only the last stored day is compared, not a full history.
        if (!today.equals(lastDay)) {
            int nights = SPUtils.getInt(SP_STATS, SP_KEY_NIGHTS, 0);
            SPUtils.saveValue(SP_STATS, SP_KEY_NIGHTS, nights + 1);
            SPUtils.saveValue(SP_STATS, SP_KEY_LAST_DAY, today);
        }
    }

    /**
     * 格式化时长为"XhY′"，不足1小时为"Y′"
     */
    private String formatDuration(long ms) {
        // Minutes are truncated, not rounded. For example, 5,400,000 ms gives 90 minutes, shown as
        // 1h plus 30 minutes; 3,600,000 ms gives just 1h; and 59,999 ms shows 0 minutes.
        long totalMin = ms / 1000 / 60;
        long remainHr = totalMin / 60;
        long remainMin = totalMin % 60;
        if (remainHr > 0) {
            return remainHr + "h" + (remainMin > 0 ? remainMin + "′" : "");
        }
        return totalMin + "′";
    }

    /**
     * 格式化累计总时长：>=1小时显示带一位小数的小时数，<1小时显示分钟数
     */
    private String formatDurationShort(long ms) {
        // For 5,400,000 ms, totalMin is 90, so hr is 1 and min is 30. Then min / 6 = 5 gives 1.5h,
        // and 59 spare minutes give a tenth digit of 9. Under an hour, 45 minutes shows as 45min.
        long totalMin = ms / 60000;
        if (totalMin >= 60) {
            long hr = totalMin / 60;
            long min = totalMin % 60;
            long minTens = min / 6; // 转为一位小数
            return hr + "." + minTens + "h";
        }
        return totalMin + "min";
    }

    // ==================== 声音卡片 ====================

    private void initSoundCards() {
        // The running index lets the entry animation keep staggering across the four categories
        // instead of restarting at 0 in each container.
        int idx = 0;

        int[] waterSounds = {0, 1, 2, 3, 4, 16, 17};
        int[] waterNames = {
                R.string.sleep_sound_rain,
                R.string.sleep_sound_heavy_rain,
                R.string.sleep_sound_stream,
                R.string.sleep_sound_ocean,
                R.string.sleep_sound_lake,
                R.string.sleep_sound_drip,
                R.string.sleep_sound_waterfall
        };
        // Each id list must match its name and emoji arrays position by position. refreshAllCards
        // repeats the same id lists in the same order to find each card.
        idx = buildSoundCardsWithEntry(R.id.ll_water, waterSounds, waterNames, idx, WATER_EMOJIS);

        int[] natureSounds = {5, 6, 7, 8, 9, 18, 19, 20};
        int[] natureNames = {
                R.string.sleep_sound_forest,
                R.string.sleep_sound_insects,
                R.string.sleep_sound_wind,
                R.string.sleep_sound_campfire,
                R.string.sleep_sound_snow,
                R.string.sleep_sound_frog,
                R.string.sleep_sound_thunder,
                R.string.sleep_sound_seagull
        };
        idx = buildSoundCardsWithEntry(R.id.ll_nature, natureSounds, natureNames, idx, NATURE_EMOJIS);

        int[] noiseSounds = {10, 11, 12, 13};
        int[] noiseNames = {
                R.string.sleep_sound_white_noise,
                R.string.sleep_sound_pink_noise,
                R.string.sleep_sound_brown_noise,
                R.string.sleep_sound_fan
        };
        idx = buildSoundCardsWithEntry(R.id.ll_noise, noiseSounds, noiseNames, idx, NOISE_EMOJIS);

        int[] specialSounds = {14, 15, 21, 22, 23};
        int[] specialNames = {
                R.string.sleep_sound_bowl,
                R.string.sleep_sound_heartbeat,
                R.string.sleep_sound_cat_purr,
                R.string.sleep_sound_breathing,
                R.string.sleep_sound_chimes
        };
        // The four lists together cover ids 0 to 23 once each. The return value is not needed
        // after the last category.
        buildSoundCardsWithEntry(R.id.ll_special, specialSounds, specialNames, idx, SPECIAL_EMOJIS);
    }

    private int buildSoundCardsWithEntry(int containerId, int[] soundIds, int[] nameResIds, int startDelayIndex) {
        // Passing null emojis leaves each card's emoji view as the layout defines it.
        return buildSoundCardsWithEntry(containerId, soundIds, nameResIds, startDelayIndex, null);
    }

    private int buildSoundCardsWithEntry(int containerId, int[] soundIds, int[] nameResIds, int startDelayIndex, String[] emojis) {
        LinearLayout container = findViewById(containerId);
        // A missing container builds nothing but still returns the unchanged index, so later
        // categories keep their animation offsets.
        if (container == null) return startDelayIndex;

        for (int i = 0; i < soundIds.length; i++) {
            // Inflated with the container as parent only for layout params (attachToRoot false).
            // The card is added at the end of the loop, after its listeners and animation are set.
            View card = LayoutInflater.from(this).inflate(R.layout.item_sleep_sound_card, container, false);
            TextView tvName = card.findViewById(R.id.tv_sound_name);
            ImageButton btnToggle = card.findViewById(R.id.btn_sound_toggle);
            TextView tvEmoji = card.findViewById(R.id.tv_sound_emoji);
            int soundId = soundIds[i];
            tvName.setText(nameResIds[i]);
            // An emoji array shorter than the id list only leaves the extra cards without an emoji
            // and does not throw.
            if (tvEmoji != null && emojis != null && i < emojis.length) {
                tvEmoji.setText(emojis[i]);
            }

            // VIP锁定：每类前3个免费，第4个起VIP独占
            boolean isLocked = (i >= FREE_SOUND_PER_CATEGORY);
            // Locking depends on position within the category, not on sound id. For example, in
            // the water list ids 3, 4, 16 and 17 are locked. The tag is added once at build time.
            if (isLocked) {
                // 添加VIP标签
                TextView tvVip = new TextView(this);
                tvVip.setText("VIP");
                tvVip.setTextSize(8f);
                tvVip.setTextColor(0xFFFFD700);
                tvVip.setTypeface(null, android.graphics.Typeface.BOLD);
                tvVip.setPadding(8, 2, 8, 2);
                tvVip.setBackground(getDrawable(R.drawable.bg_sleep_vip_tag));
                android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                        android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                        android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = android.view.Gravity.TOP | android.view.Gravity.END;
                lp.setMargins(0, 6, 6, 0);
                tvVip.setLayoutParams(lp);
                // The VIP tag is attached only when the card's root view is a FrameLayout;
                // otherwise the card still locks on click but shows no tag.
                if (card instanceof android.widget.FrameLayout) {
                    ((android.widget.FrameLayout) card).addView(tvVip);
                }
            }

            btnToggle.setOnClickListener(v -> {
                // VIP status is read at click time, not build time, so an upgrade unlocks cards
                // without rebuilding them. The card and its button share the same guard.
                if (isLocked && !UserManager.getInstance().isVip()) {
                    DialogUtils.showVipOnlyDialog(this);
                    return;
                }
                toggleSound(soundId, btnToggle, card);
            });

            card.setOnClickListener(v -> {
                if (isLocked && !UserManager.getInstance().isVip()) {
                    DialogUtils.showVipOnlyDialog(this);
                    return;
                }
                toggleSound(soundId, btnToggle, card);
            });

            Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
            // Each card starts 50 ms after the one before it across the whole list. For example,
            // the first nature card has index 7 and starts at 350 ms.
            anim.setStartOffset((startDelayIndex + i) * 50L);
            anim.setInterpolator(new DecelerateInterpolator());
            card.startAnimation(anim);

            container.addView(card);
        }
        // Returns the next free animation index for the following category, e.g. 0 + 7 = 7 after
        // the water cards.
        return startDelayIndex + soundIds.length;
    }

    /**
     * Each of these arrays is indexed in the same order as the matching id list in initSoundCards,
     * not by sound id.
     */
    private static final String[] WATER_EMOJIS = {"\ud83c\udf27\ufe0f", "\u26c8\ufe0f", "\ud83d\udca7", "\ud83c\udf0a",
            "\ud83c\udfde\ufe0f", "\ud83d\udca6", "\ud83c\udfd4\ufe0f"};
    private static final String[] NATURE_EMOJIS = {"\ud83c\udf32", "\ud83e\udd97", "\ud83c\udf2c\ufe0f", "\ud83d\udd25",
            "\u2744\ufe0f", "\ud83d\udc38", "\u26a1", "\ud83d\udd4a\ufe0f"};
    private static final String[] NOISE_EMOJIS = {"\u26aa", "\ud83e\ude77", "\ud83d\udfe4", "\ud83c\udf00"};
    private static final String[] SPECIAL_EMOJIS = {"\ud83c\udfb5", "\u2764\ufe0f", "\ud83d\udc31", "\ud83e\udec1",
            "\ud83d\udd14"};

    private void toggleSound(int soundId, ImageButton btnToggle, View card) {
        // The engine, not the card, is the source of truth for whether a sound is on, so this
        // stays correct after presets or the mixer change playback.
        if (engine.isPlaying(soundId)) {
            engine.stopSound(soundId);
            btnToggle.setImageResource(R.drawable.ic_sleep_play);
            btnToggle.setAlpha(0.7f);
            card.setBackground(getDrawable(R.drawable.bg_sleep_card));
            // 更新按钮容器背景
            android.widget.FrameLayout btnWrap = card.findViewById(R.id.btn_sound_toggle_wrap);
            if (btnWrap != null) {
                btnWrap.setBackground(getDrawable(R.drawable.bg_sleep_play_btn));
            }
            checkStopService();
        } else {
            // The cap is checked only when starting a sound. Stopping is always allowed, even when
            // the engine is at SoundEngine.MAX_TRACKS.
            if (engine.getActiveTrackCount() >= SoundEngine.MAX_TRACKS) {
                Toast.makeText(this, R.string.sleep_max_tracks_reached, Toast.LENGTH_SHORT).show();
                return;
            }
            // Card-started sounds begin at half volume (0.5), which the mixer row shows as
            // progress 50.
            engine.startSound(soundId, 0.5f);
            btnToggle.setImageResource(R.drawable.ic_sleep_pause);
            btnToggle.setAlpha(1f);
            card.setBackground(getDrawable(R.drawable.bg_sleep_active_sound));
            // 更新按钮容器背景（青色高亮）
            android.widget.FrameLayout btnWrap = card.findViewById(R.id.btn_sound_toggle_wrap);
            if (btnWrap != null) {
                btnWrap.setBackground(getDrawable(R.drawable.bg_sleep_play_btn_active));
            }
            // 背景弹跳效果
            Animation bounceAnim = AnimationUtils.loadAnimation(this, R.anim.scale_bounce);
            bounceAnim.setInterpolator(new android.view.animation.OvershootInterpolator());
            card.startAnimation(bounceAnim);
            // 启动前台服务保后台播放
            startForegroundService();
            // 第一个声音开始播放时弹出播放弹窗 + 启动session计时
            if (engine.getActiveTrackCount() == 1) {
                // A count of exactly 1 right after starting means this was the first active track.
                // Only then does the dialog open, 400 ms later, and a session start.
                mainHandler.postDelayed(() -> showPlayingDialog(), 400);
                startSessionTracking();
            }
        }
        // Runs for both branches, so the waveform, mixer rows and status card always match the
        // engine after a toggle.
        updateWaveform();
        updateMixer();
        updateStatus();
    }

    // ==================== 预设 ====================

    /**
     * 预设数据: {name_res_id, main_sound_id, main_volume, alt_sound_id, alt_volume, extra_sound_id, extra_volume}
     * sound_id = -1 表示跳过
     */
    private static final int[][] PRESETS = {
            {R.string.sleep_preset_rainy_night,    0, 80, 12, 30, -1, 0},
            {R.string.sleep_preset_beach_house,     3, 70, 7, 40, 6, 20},
            {R.string.sleep_preset_forest_morning,  5, 60, 2, 50, -1, 0},
            {R.string.sleep_preset_campfire,        8, 70, 6, 40, 7, 30},
            {R.string.sleep_preset_pure_white,      10, 100, -1, 0, -1, 0},
            {R.string.sleep_preset_meditation,      14, 60, 11, 30, 2, 20},
            {R.string.sleep_preset_blizzard,        7, 80, 12, 50, 9, 20},
            {R.string.sleep_preset_baby,            15, 50, 11, 60, 0, 30},
            {R.string.sleep_preset_rainforest,      0, 50, 2, 60, 18, 20},
            {R.string.sleep_preset_thunderstorm,    1, 80, 19, 40, 7, 30},
            {R.string.sleep_preset_cat_nap,         21, 60, 11, 30, 22, 20},
            {R.string.sleep_preset_breath_relax,    22, 50, 14, 30, 2, 30},
            {R.string.sleep_preset_waterfall_pool,  17, 60, 2, 40, 5, 15},
            {R.string.sleep_preset_chime_night,     23, 40, 7, 30, 11, 40},
            {R.string.sleep_preset_lake_moon,       4, 70, 6, 20, 7, 15},
            {R.string.sleep_preset_deep_brown,      12, 80, 13, 30, -1, 0},
            {R.string.sleep_preset_zen_temple,      14, 50, 23, 30, 22, 25},
            {R.string.sleep_preset_drip_cave,       16, 50, 12, 30, 17, 20},
            {R.string.sleep_preset_frog_pond,       18, 40, 2, 50, 6, 30},
    };

    // 预设Emoji（索引对应预设数组）
    private static final String[] PRESET_EMOJIS = {
            "\ud83c\udf27\ufe0f", "\ud83c\udfd6\ufe0f", "\ud83c\udf32", "\ud83d\udd25", "\u26aa", "\ud83e\uddd8",
            "\u2744\ufe0f", "\ud83d\udc76", "\ud83c\udf34", "\u26c8\ufe0f", "\ud83d\udc31", "\ud83e\udec1",
            "\ud83d\udca7", "\ud83c\udf90", "\ud83c\udf19", "\ud83d\udfe4", "\ud83c\udfef", "\ud83d\udd73\ufe0f", "\ud83d\udc38"
    };

    // 预设背景（仅前4个预设使用渐变）
    private static final int[] PRESET_BG_DRAWABLES = {
            R.drawable.bg_sleep_preset_gradient_1,
            R.drawable.bg_sleep_preset_gradient_2,
            R.drawable.bg_sleep_preset_gradient_3,
            R.drawable.bg_sleep_preset_gradient_4,
    };

    /**
     * Each PRESETS row becomes one card in array order. The row's index decides its emoji, whether
     * it gets a gradient background and whether it is locked.
     */
    private void initPresets() {
        LinearLayout llPresets = findViewById(R.id.ll_presets);
        int idx = 0;
        for (int[] preset : PRESETS) {
            View card = LayoutInflater.from(this).inflate(R.layout.item_sleep_preset_card, llPresets, false);
            TextView tvName = card.findViewById(R.id.tv_preset_name);
            TextView tvEmoji = card.findViewById(R.id.tv_preset_emoji);
            tvName.setText(preset[0]);
            // PRESET_EMOJIS has one entry per preset row. The bounds check only guards against a
            // row added without an emoji.
            if (tvEmoji != null && idx < PRESET_EMOJIS.length) {
                tvEmoji.setText(PRESET_EMOJIS[idx]);
            }
            // 绑定背景渐变
            if (idx < PRESET_BG_DRAWABLES.length) {
                // Only indexes 0 to 3 get a gradient, and for those the modulo just returns idx.
                // The remaining cards keep the layout's own background.
                card.setBackground(getResources().getDrawable(
                        PRESET_BG_DRAWABLES[idx % PRESET_BG_DRAWABLES.length]));
            }

            // 免费用户只能使用前5个预设，其余显示VIP标签
            final boolean isLocked = idx >= FREE_PRESET_COUNT;
            if (isLocked) {
                // 添加VIP标识
                TextView tvVip = new TextView(this);
                tvVip.setText("VIP");
                tvVip.setTextSize(9f);
                tvVip.setTextColor(0xFFFFD700); // 金色
                tvVip.setTypeface(null, android.graphics.Typeface.BOLD);
                tvVip.setPadding(12, 4, 12, 4);
                tvVip.setBackground(getResources().getDrawable(R.drawable.bg_sleep_vip_tag));
                android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                        android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                        android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = android.view.Gravity.TOP | android.view.Gravity.END;
                lp.setMargins(0, 8, 8, 0);
                tvVip.setLayoutParams(lp);
                // FrameLayout需要在item_sleep_preset_card中配合
                if (card instanceof android.widget.FrameLayout) {
                    ((android.widget.FrameLayout) card).addView(tvVip);
                }
            }

            final int currentIdx = idx;
            card.setOnClickListener(v -> {
                // The lock is re-checked against live VIP status at click time. Indexes 0 to 4 are
                // free and every later preset needs VIP.
                if (currentIdx >= FREE_PRESET_COUNT && !UserManager.getInstance().isVip()) {
                    DialogUtils.showVipOnlyDialog(this);
                    return;
                }
                // The lambda captures this row's array directly, so loading does not depend on the
                // card's position.
                loadPreset(preset);
            });

            // 入场动画（错开50ms）
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
            anim.setStartOffset(idx * 50L);
            anim.setInterpolator(new DecelerateInterpolator());
            card.startAnimation(anim);

            llPresets.addView(card);
            idx++;
        }
    }

    private void loadPreset(int[] preset) {
        // A preset replaces the current mix instead of adding to it. This also keeps the track
        // count within the three sounds a row can name.
        engine.stopAll();
        // 错开启动并淡入
        int delayIndex = 0;
        // Reads the pairs (1,2), (3,4) and (5,6) as sound id and volume percent.
        for (int i = 1; i <= 5; i += 2) {
            int soundId = preset[i];
            int volume = preset[i + 1];
            // A skipped slot still advances delayIndex, so later slots keep their place in time.
            // In the rainy-night row, sound 0 fades toward 0.8 at 0 ms, sound 12 toward 0.3 at 200
            // ms, and the third slot is skipped.
            if (soundId < 0) { delayIndex++; continue; }
            float targetVol = volume / 100f;
            float startVol = 0f;
            engine.startSound(soundId, startVol);
            // 每路错开200ms
            mainHandler.postDelayed(() -> {
                // Tracks are started at volume 0 at once, so the mixer and cards already list
                // them. Only the volume ramp is delayed, by 200 ms per slot.
                animateVolumeIn(soundId, targetVol);
            }, delayIndex * 200L);
            delayIndex++;
        }
        refreshAllCards();
        updateMixer();
        updateStatus();
        // 启动前台服务保后台播放
        startForegroundService();
        // The service is started even when the count is zero. The session, though, opens only if
        // at least one track is active.
        if (engine.getActiveTrackCount() >= 1) startSessionTracking();
    }

    private void loadRandomMix() {
        // 随机选择2-3个声音组合
        int[] allSounds = {0,1,2,3,4,16,17, 5,6,7,8,9,18,19,20, 10,11,12,13, 14,15,21,22,23};
        java.util.List<Integer> pool = new java.util.ArrayList<>();
        for (int s : allSounds) pool.add(s);
        java.util.Collections.shuffle(pool);
        // Math.random() is below 1, so the product is below 2 and count is 2 or 3, further capped
        // by SoundEngine.MAX_TRACKS.
        int count = 2 + (int)(Math.random() * 2); // 2-3个
        count = Math.min(count, SoundEngine.MAX_TRACKS);
        engine.stopAll();
        int startIdx = 0;
        // i and startIdx move together, so this takes the first count ids of the shuffled pool.
        // startIdx also sets each fade delay: 0, 200, then 400 ms.
        for (int i = 0; i < pool.size() && startIdx < count; i++, startIdx++) {
            int soundId = pool.get(i);
            // Volume lies from 0.35 up to just under 0.80, e.g. a random value of 0.5 gives 0.575.
            float targetVol = 0.35f + (float)(Math.random() * 0.45f); // 35%-80%
            engine.startSound(soundId, 0f);
            mainHandler.postDelayed(() -> animateVolumeIn(soundId, targetVol), startIdx * 200L);
        }
        refreshAllCards();
        updateMixer();
        updateStatus();
        startForegroundService();
        if (engine.getActiveTrackCount() >= 1) startSessionTracking();
        // 随机提示语
        String[] msgs = {"🌙 已为你生成专属混音，好梦~", "✨ 今晚的灵感来了，享受吧~", "🎵 随机组合已就绪，放松一下~", "🌟 全新的声音配方，试试看~", "🌊 自然之声已为你调配完成~"};
        Toast.makeText(this, msgs[(int)(Math.random() * msgs.length)], Toast.LENGTH_SHORT).show();
    }

    /**
     * The ramp is split into ten equal steps, 30 ms apart, so a full fade takes about 300 ms. For
     * a target of 0.8 each step adds 0.08.
     */
    private void animateVolumeIn(int soundId, float targetVol) {
        final int steps = 10;
        final float step = targetVol / steps;
        final float[] current = {0f};
        Runnable fadeIn = new Runnable() {
            @Override
            public void run() {
                current[0] += step;
                // Float additions can fall just short of the target after ten steps, so the tick
                // that reaches or passes it snaps to the exact value. A target of 0 finishes on
                // the first tick.
                if (current[0] >= targetVol) {
                    View sb = llMixer.findViewWithTag(soundId);
                    if (sb instanceof SeekBar) {
                        ((SeekBar) sb).setProgress((int) (targetVol * 100));
                    }
                    // This runs after setProgress, whose listener sets the engine volume from the
                    // truncated percent. The exact float target therefore wins over the rounded
                    // one.
                    engine.setVolume(soundId, targetVol);
                    return;
                }
                engine.setVolume(soundId, current[0]);
                mainHandler.postDelayed(this, 30);
            }
        };
        // The first step runs on the next main-loop pass. Every later step comes 30 ms after the
        // previous one.
        mainHandler.post(fadeIn);
    }

    // ==================== 播放状态 ====================

    private void refreshAllCards() {
        // The id lists here must match initSoundCards exactly in order, because card i in each
        // container is taken to be sound soundIds[i].
        refreshCardsInView(findViewById(R.id.ll_water), new int[]{0, 1, 2, 3, 4, 16, 17});
        refreshCardsInView(findViewById(R.id.ll_nature), new int[]{5, 6, 7, 8, 9, 18, 19, 20});
        refreshCardsInView(findViewById(R.id.ll_noise), new int[]{10, 11, 12, 13});
        refreshCardsInView(findViewById(R.id.ll_special), new int[]{14, 15, 21, 22, 23});
    }

    private void refreshCardsInView(LinearLayout container, int[] soundIds) {
        if (container == null) return;
        // Stops at the shorter of the child count and the id list, so a container with fewer cards
        // is updated without an index error.
        for (int i = 0; i < container.getChildCount() && i < soundIds.length; i++) {
            View card = container.getChildAt(i);
            ImageButton btnToggle = card.findViewById(R.id.btn_sound_toggle);
            android.widget.FrameLayout btnWrap = card.findViewById(R.id.btn_sound_toggle_wrap);
            if (engine.isPlaying(soundIds[i])) {
                btnToggle.setImageResource(R.drawable.ic_sleep_pause);
                btnToggle.setAlpha(1f);
                card.setBackground(getDrawable(R.drawable.bg_sleep_active_sound));
                if (btnWrap != null) {
                    btnWrap.setBackground(getDrawable(R.drawable.bg_sleep_play_btn_active));
                }
            } else {
                btnToggle.setImageResource(R.drawable.ic_sleep_play);
                btnToggle.setAlpha(0.7f);
                card.setBackground(getDrawable(R.drawable.bg_sleep_card));
                if (btnWrap != null) {
                    btnWrap.setBackground(getDrawable(R.drawable.bg_sleep_play_btn));
                }
            }
        }
    }

    private void updateWaveform() {
        if (waveformView != null) {
            waveformView.setPlaying(engine.getActiveTrackCount() > 0);
        }
    }

    private void updateMixer() {
        // 移除除第一个子view外的所有子view
        while (llMixer.getChildCount() > 1) {
            llMixer.removeViewAt(llMixer.getChildCount() - 1);
        }

        // The mixer is rebuilt from scratch on every call, with rows in sound-id order 0 to
        // SOUND_COUNT-1, not in the order sounds were started.
        boolean hasMixer = false;
        for (int i = 0; i < SoundEngine.SOUND_COUNT; i++) {
            if (engine.isPlaying(i)) {
                addMixerTrack(i);
                hasMixer = true;
            }
        }

        // The empty hint and the stop-all button are opposite states of the same flag.
        tvMixerEmpty.setVisibility(hasMixer ? View.GONE : View.VISIBLE);
        btnStopAll.setVisibility(hasMixer ? View.VISIBLE : View.GONE);
    }

    private void addMixerTrack(int soundId) {
        View trackView = LayoutInflater.from(this).inflate(R.layout.item_sleep_mixer_track, llMixer, false);

        TextView tvName = trackView.findViewById(R.id.tv_track_name);
        SeekBar seekbarVolume = trackView.findViewById(R.id.seekbar_track_volume);
        ImageView ivClose = trackView.findViewById(R.id.iv_track_close);
        TextView tvTrackEmoji = trackView.findViewById(R.id.tv_track_emoji);

        tvName.setText(getSoundDisplayName(soundId));
        if (tvTrackEmoji != null) {
            tvTrackEmoji.setText(getSoundEmoji(soundId));
        }
        // The Integer tag lets animateVolumeIn find this row's SeekBar with
        // findViewWithTag(soundId) and move it when a fade ends.
        seekbarVolume.setTag(soundId);
        // Progress is set before the listener below is attached, so showing the current volume
        // does not echo back into the engine. For example, 0.35 shows as about 35.
        seekbarVolume.setProgress((int) (engine.getVolume(soundId) * 100));

        seekbarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
                // Applies user drags and also programmatic setProgress calls, since fromUser is
                // not checked.
                engine.setVolume(soundId, p / 100f);
            }
            @Override public void onStartTrackingTouch(SeekBar s) {}
            @Override public void onStopTrackingTouch(SeekBar s) {}
        });

        // Removes only this sound and then checks whether the service can stop. The same refresh
        // sequence as a card toggle keeps cards, mixer and status in step.
        ivClose.setOnClickListener(v -> {
            engine.stopSound(soundId);
            refreshAllCards();
            updateMixer();
            updateStatus();
            checkStopService();
        });

        // 滑入动画
        Animation slideAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        slideAnim.setInterpolator(new DecelerateInterpolator());
        trackView.startAnimation(slideAnim);

        llMixer.addView(trackView);
    }

    /**
     * The cases must use the same id-to-name pairing as initSoundCards. An unknown id yields an
     * empty name.
     */
    private String getSoundDisplayName(int soundId) {
        switch (soundId) {
            case 0: return getString(R.string.sleep_sound_rain);
            case 1: return getString(R.string.sleep_sound_heavy_rain);
            case 2: return getString(R.string.sleep_sound_stream);
            case 3: return getString(R.string.sleep_sound_ocean);
            case 4: return getString(R.string.sleep_sound_lake);
            case 5: return getString(R.string.sleep_sound_forest);
            case 6: return getString(R.string.sleep_sound_insects);
            case 7: return getString(R.string.sleep_sound_wind);
            case 8: return getString(R.string.sleep_sound_campfire);
            case 9: return getString(R.string.sleep_sound_snow);
            case 10: return getString(R.string.sleep_sound_white_noise);
            case 11: return getString(R.string.sleep_sound_pink_noise);
            case 12: return getString(R.string.sleep_sound_brown_noise);
            case 13: return getString(R.string.sleep_sound_fan);
            case 14: return getString(R.string.sleep_sound_bowl);
            case 15: return getString(R.string.sleep_sound_heartbeat);
            case 16: return getString(R.string.sleep_sound_drip);
            case 17: return getString(R.string.sleep_sound_waterfall);
            case 18: return getString(R.string.sleep_sound_frog);
            case 19: return getString(R.string.sleep_sound_thunder);
            case 20: return getString(R.string.sleep_sound_seagull);
            case 21: return getString(R.string.sleep_sound_cat_purr);
            case 22: return getString(R.string.sleep_sound_breathing);
            case 23: return getString(R.string.sleep_sound_chimes);
            default: return "";
        }
    }

    /**
     * Mirrors the per-category emoji arrays, keyed by sound id instead of position. An unknown id
     * gets the default entry.
     */
    private String getSoundEmoji(int soundId) {
        switch (soundId) {
            case 0: return "\ud83c\udf27\ufe0f";
            case 1: return "\u26c8\ufe0f";
            case 2: return "\ud83d\udca7";
            case 3: return "\ud83c\udf0a";
            case 4: return "\ud83c\udfde\ufe0f";
            case 5: return "\ud83c\udf32";
            case 6: return "\ud83e\udd97";
            case 7: return "\ud83c\udf2c\ufe0f";
            case 8: return "\ud83d\udd25";
            case 9: return "\u2744\ufe0f";
            case 10: return "\u26aa";
            case 11: return "\ud83e\ude77";
            case 12: return "\ud83d\udfe4";
            case 13: return "\ud83c\udf00";
            case 14: return "\ud83c\udfb5";
            case 15: return "\u2764\ufe0f";
            case 16: return "\ud83d\udca6";
            case 17: return "\ud83c\udfd4\ufe0f";
            case 18: return "\ud83d\udc38";
            case 19: return "\u26a1";
            case 20: return "\ud83d\udd4a\ufe0f";
            case 21: return "\ud83d\udc31";
            case 22: return "\ud83e\udec1";
            case 23: return "\ud83d\udd14";
            default: return "\ud83d\udd0a";
        }
    }

    private void updateStatus() {
        int tracks = engine.getActiveTrackCount();

        // 底部播放状态卡片显示/隐藏
        if (llPlayingCard != null) {
            // The status card appears only while at least one track plays. The track-count suffix
            // is built from the live engine count.
            llPlayingCard.setVisibility(tracks > 0 ? View.VISIBLE : View.GONE);
        }
        if (tvPlayingStatus != null) {
            tvPlayingStatus.setText(tracks > 0 ? "正在播放..." : "已停止");
        }
        if (tvPlayingCount != null) {
            tvPlayingCount.setText(tracks + "路");
        }

        // 启动/停止闪烁动画
        if (tracks > 0) {
            // Removing before posting keeps a single blink loop even though updateStatus runs
            // after every change. When playback stops, only the removal runs and the dot keeps its
            // last alpha.
            mainHandler.removeCallbacks(dotBlinkRunnable);
            mainHandler.post(dotBlinkRunnable);
        } else {
            mainHandler.removeCallbacks(dotBlinkRunnable);
        }

        // 同步弹窗中的播放动画
        if (dialogPlayingView != null) {
            // dialogPlayingView is non-null only while the playing dialog is open, so this updates
            // the animation in an open dialog and does nothing otherwise.
            dialogPlayingView.setPlaying(tracks > 0);
            dialogPlayingView.setTrackCount(tracks);
        }

        // 更新dialog里的track count
        if (playingDialog != null) {
            // The dialog's track line uses the same wording as when the dialog is first built in
            // showPlayingDialog.
            TextView tvTracks = playingDialog.findViewById(R.id.tv_playing_tracks);
            if (tvTracks != null) {
                tvTracks.setText(tracks + " 路音效正在播放");
            }
        }

        updateWaveform();
    }

    private void initListeners() {
        seekbarMasterVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
                // Master volume is a separate 0 to 1 factor on the engine, independent of the
                // per-track volumes and the timer's fade gain.
                engine.setMasterVolume(p / 100f);
            }
            @Override public void onStartTrackingTouch(SeekBar s) {}
            @Override public void onStopTrackingTouch(SeekBar s) {}
        });

        // Stop-all also cancels the countdown, resets the fade gain to full, stops the service and
        // closes the session. The next playback therefore starts at normal loudness with a fresh
        // session.
        btnStopAll.setOnClickListener(v -> {
            engine.stopAll();
            updateWaveform();
            refreshAllCards();
            updateMixer();
            updateStatus();
            cancelTimer();
            engine.setFadeOutGain(1.0f);
            stopForegroundService();
            stopSessionTracking();
        });

        // Timer
        findViewById(R.id.tv_timer_btn).setOnClickListener(v -> showTimerDialog());

        // Binaural Beats
        findViewById(R.id.tv_binaural_btn).setOnClickListener(v -> toggleBinaural());

        // Help
        findViewById(R.id.iv_help).setOnClickListener(v -> showHelpDialog());

        // Random Mix
        View btnRandomMix = findViewById(R.id.btn_random_mix);
        if (btnRandomMix != null) {
            btnRandomMix.setOnClickListener(v -> loadRandomMix());
        }

        // Night Mode
        View ivNightMode = findViewById(R.id.iv_night_mode);
        if (ivNightMode != null) {
            ivNightMode.setOnClickListener(v -> toggleNightMode());
        }

        // Save Mix
        View btnSaveMix = findViewById(R.id.btn_save_mix);
        if (btnSaveMix != null) {
            btnSaveMix.setOnClickListener(v -> showSaveMixDialog());
        }

        // My Soundscapes
        View btnMySoundscapes = findViewById(R.id.btn_my_soundscapes);
        if (btnMySoundscapes != null) {
            btnMySoundscapes.setOnClickListener(v -> showMySoundscapesDialog());
        }
    }

    // ==================== 前台服务 ====================

    private void startForegroundService() {
        // The no-argument private method calls Context's startForegroundService(Intent) overload.
        // It runs on every sound start, and each call both starts the service and binds to it.
        Intent intent = new Intent(this, SleepSoundService.class);
        // 使用 startForegroundService 确保前台服务（从后台锁屏可播放）
        startForegroundService(intent);
        // Binding is what fills sleepService through serviceConnection, so that
        // updateServiceNotification can reach the service.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void stopForegroundService() {
        // Unbinding happens only when the connection callback has already set serviceBound. Any
        // exception from unbindService is ignored, and stopService is then called in either case.
        if (serviceBound) {
            try {
                unbindService(serviceConnection);
            } catch (Exception ignored) {}
            serviceBound = false;
        }
        stopService(new Intent(this, SleepSoundService.class));
    }

    /**
     * 当所有声音和双耳节拍都停止后停止服务
     */
    private void checkStopService() {
        // Sound tracks and binaural mode both keep the service alive. Only when both are off is it
        // stopped and the session recorded.
        if (engine.getActiveTrackCount() == 0 && binauralMode == 0) {
            stopForegroundService();
            stopSessionTracking();
        }
    }

    /**
     * 更新通知
     */
    private void updateServiceNotification(String statusText) {
        // A no-op until the bind completes, or after onServiceDisconnected.
        if (sleepService != null) {
            sleepService.updateNotification(
                    getString(R.string.sleep_notification_title),
                    statusText
            );
        }
    }

    // ==================== 夜间模式 ====================

    private boolean nightMode = false;
    /**
     * -1 is the window default, meaning no brightness override, and is also the value restored
     * when nothing was saved.
     */
    private float originalBrightness = -1f;

    private void toggleNightMode() {
        nightMode = !nightMode;
        ImageView ivNight = findViewById(R.id.iv_night_mode);
        if (ivNight != null) {
            ivNight.setAlpha(nightMode ? 1f : 0.5f);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (nightMode) {
            // 保存原始亮度，然后降到极低
            originalBrightness = lp.screenBrightness;
            lp.screenBrightness = 0.01f; // 接近最低亮度
        } else {
            // A saved negative value, i.e. no override before night mode, restores the
            // system-controlled brightness.
            lp.screenBrightness = originalBrightness >= 0 ? originalBrightness : -1f;
        }
        getWindow().setAttributes(lp);
    }

    // ==================== 播放中弹窗 ====================

    private SleepPlayingView dialogPlayingView;

    private void showPlayingDialog() {
        // With nothing playing the dialog is not built; a toast is shown instead. This can happen
        // when the 400 ms delayed open runs after the user has already stopped.
        int tracks = engine.getActiveTrackCount();
        if (tracks == 0) {
            Toast.makeText(this, R.string.sleep_sound_stopped, Toast.LENGTH_SHORT).show();
            return;
        }

        // Stored in the field so updateStatus can reach the track label while the dialog is open.
        playingDialog = new BaseDialog(this);
        playingDialog.setCustomerContent(R.layout.dialog_sleep_playing);
        playingDialog.setCanCancelOutside(true);
        playingDialog.setWindowBackground(R.color.sleep_dialog_bg);

        // 初始化 track 数
        TextView tvTracks = playingDialog.findViewById(R.id.tv_playing_tracks);
        if (tvTracks != null) {
            tvTracks.setText(tracks + " 路音效正在播放");
        }

        // 初始化计时器
        TextView tvTimer = playingDialog.findViewById(R.id.tv_playing_timer);
        if (tvTimer != null && timerMinutes > 0) {
            tvTimer.setVisibility(View.VISIBLE);
            // The countdown text is a snapshot at the moment the dialog opens. For example, with a
            // 30-minute timer and 125 s elapsed, 1,675 s remain and the text shows 27:55.
            long elapsed = (System.currentTimeMillis() - timerStartTime) / 1000;
            long remaining = Math.max(0, timerMinutes * 60L - elapsed);
            long min = remaining / 60;
            long sec = remaining % 60;
            tvTimer.setText("定时停止: " + min + ":" + String.format(Locale.getDefault(), "%02d", sec));
        }

        // Playing View 环动画
        dialogPlayingView = playingDialog.findViewById(R.id.playing_view_dialog);
        if (dialogPlayingView != null) {
            dialogPlayingView.setPlaying(true);
            dialogPlayingView.setTrackCount(tracks);
        }

        // 隐藏弹窗按钮（保留后台播放）
        playingDialog.setViewOnClickListener(R.id.btn_playing_hide, v -> dismissPlayingDialog());

        // 停止按钮
        playingDialog.setViewOnClickListener(R.id.btn_playing_stop, v -> {
            // Same stop sequence as the main stop-all button, plus closing the dialog.
            engine.stopAll();
            cancelTimer();
            engine.setFadeOutGain(1.0f);
            refreshAllCards();
            updateMixer();
            updateStatus();
            stopForegroundService();
            stopSessionTracking();
            dismissPlayingDialog();
        });

        // 关闭时清理
        playingDialog.setOnDismissListener(dialog -> {
            // Clearing both references on any dismissal, including a tap outside, keeps
            // updateStatus from writing into a closed dialog.
            dialogPlayingView = null;
            playingDialog = null;
        });

        playingDialog.show();
    }

    private void dismissPlayingDialog() {
        if (playingDialog != null) {
            // Fields are nulled here too, so the state is cleared at once and not only when the
            // dismiss listener runs.
            playingDialog.dismiss();
            playingDialog = null;
            dialogPlayingView = null;
        }
    }

    // ==================== 保存混音 ====================

    private void showSaveMixDialog() {
        // Saving needs VIP and at least one active track. Both checks run before any dialog is
        // built.
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }

        if (engine.getActiveTrackCount() == 0) {
            Toast.makeText(this, R.string.sleep_no_sound_to_save, Toast.LENGTH_SHORT).show();
            return;
        }

        // 复用定时器布局创建对话框
        BaseDialog inputDialog = new BaseDialog(this);
        inputDialog.setCustomerContent(R.layout.dialog_sleep_timer);
        inputDialog.setCanCancelOutside(true);
        inputDialog.setWindowBackground(R.color.sleep_dialog_bg);

        android.widget.EditText input = new android.widget.EditText(this);
        input.setHint(R.string.sleep_save_mix_hint);
        input.setTextColor(Color.parseColor("#D8E8F8"));
        input.setHintTextColor(Color.parseColor("#4A6080"));

        // 隐藏预设
        LinearLayout llTimerPresets = inputDialog.findViewById(R.id.ll_timer_presets);
        if (llTimerPresets != null) {
            llTimerPresets.setVisibility(View.GONE);
        }
        inputDialog.dismiss();

        // 改用自定义定时器布局作为名称输入框
        BaseDialog nameDialog = new BaseDialog(this);
        nameDialog.setCustomerContent(R.layout.dialog_custom_timer_new); // 复用，修改hint
        nameDialog.setCanCancelOutside(true);
        nameDialog.setWindowBackground(R.color.sleep_dialog_bg);
        // The custom-timer input is reused for the name. Switching it to plain text lets letters
        // be typed into a field built for minutes.
        EditText etInput = nameDialog.findViewById(R.id.et_timer_input);
        if (etInput != null) {
            etInput.setHint(R.string.sleep_save_mix_hint);
            etInput.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
        }

        // 查找布局中的标题TextView（未修改其内容）
        ViewGroup container = nameDialog.getContainerView();
        if (container instanceof ViewGroup) {
            // 标题文本在第一层
            View firstChild = container.getChildAt(0);
            if (firstChild instanceof LinearLayout) {
                View titleView = ((LinearLayout) firstChild).getChildAt(0);
                if (titleView instanceof TextView) {
                    TextView tvTitle = (TextView) titleView;
                }
            }
        }

        nameDialog.setViewOnClickListener(R.id.btn_cancel, v -> nameDialog.dismiss());
        nameDialog.setViewOnClickListener(R.id.btn_confirm, v -> {
            // Whitespace is trimmed, so a blank name is rejected with the hint toast and the
            // dialog stays open.
            String name = etInput != null ? etInput.getText().toString().trim() : "";
            if (name.isEmpty()) {
                Toast.makeText(this, R.string.sleep_save_mix_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            // saveCurrentMix returns false both when the list is full and on a JSON or storage
            // error, so the user sees one failure message for either.
            if (saveCurrentMix(name)) {
                Toast.makeText(this, R.string.sleep_save_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.sleep_save_failed, Toast.LENGTH_SHORT).show();
            }
            nameDialog.dismiss();
        });

        nameDialog.show();
    }

    private boolean saveCurrentMix(String name) {
        try {
            // Starts from an empty array when nothing has been saved yet. A corrupted string makes
            // the JSONArray constructor throw, and the method returns false.
            String json = SPUtils.getString(SP_FILE, SP_KEY_LIST, "[]");
            JSONArray array = new JSONArray(json);
            if (array.length() >= MAX_CUSTOM) return false;

            // 构建tracks
            JSONArray tracks = new JSONArray();
            // Only playing sounds are saved, stored by engine name rather than numeric id. Loading
            // maps the names back with getSoundIdByName.
            for (int i = 0; i < SoundEngine.SOUND_COUNT; i++) {
                if (engine.isPlaying(i)) {
                    JSONObject track = new JSONObject();
                    track.put("type", SoundEngine.getSoundName(i));
                    // Volume is stored as an integer percent, truncated toward zero, e.g. 0.5
                    // becomes 50.
                    track.put("volume", (int) (engine.getVolume(i) * 100));
                    tracks.put(track);
                }
            }

            JSONObject soundscape = new JSONObject();
            soundscape.put("name", name);
            soundscape.put("emoji", "🎵");
            soundscape.put("tracks", tracks);

            // New mixes are appended, so the list dialog shows them oldest first, and the whole
            // array is written back as one string.
            array.put(soundscape);
            SPUtils.saveValue(SP_FILE, SP_KEY_LIST, array.toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ==================== 我的音景弹窗 ====================

    private void showMySoundscapesDialog() {
        // The list is read fresh each time the dialog opens, so saves and deletes show up on the
        // next open.
        String json = SPUtils.getString(SP_FILE, SP_KEY_LIST, "[]");

        BaseDialog dlg = new BaseDialog(this);
        dlg.setCustomerContent(R.layout.dialog_sleep_my_soundscapes);
        dlg.setCanCancelOutside(true);

        LinearLayout llList = dlg.findViewById(R.id.ll_soundscape_list);
        TextView tvEmpty = dlg.findViewById(R.id.tv_empty_hint);
        TextView tvTip = dlg.findViewById(R.id.tv_dialog_tip);

        try {
            JSONArray array = new JSONArray(json);
            // An empty array shows only the empty hint. The tip and the list appear only when at
            // least one mix exists.
            if (array.length() == 0) {
                tvEmpty.setVisibility(View.VISIBLE);
                llList.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
            } else {
                tvEmpty.setVisibility(View.GONE);
                llList.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.VISIBLE);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject soundscape = array.getJSONObject(i);
                    String name = soundscape.optString("name", "未命名");
                    String emoji = soundscape.optString("emoji", "🎵");
                    JSONArray tracks = soundscape.optJSONArray("tracks");
                    int trackCount = tracks != null ? tracks.length() : 0;

                    // 创建列表项
                    View item = LayoutInflater.from(this).inflate(R.layout.item_sleep_soundscape, llList, false);
                    TextView tvEmoji = item.findViewById(R.id.tv_item_emoji);
                    TextView tvName = item.findViewById(R.id.tv_item_name);
                    TextView tvInfo = item.findViewById(R.id.tv_item_info);
                    tvEmoji.setText(emoji);
                    tvName.setText(name);
                    // 构建描述文本
                    StringBuilder info = new StringBuilder();
                    // For a mix of four tracks, the text is the count 4 with the unit, then the
                    // first three stored engine names joined by the list separator, then an
                    // ellipsis for the rest.
                    info.append(trackCount).append("路音效");
                    if (tracks != null) {
                        info.append(" · ");
                        // 用顿号拼接前3个音效名称
                        for (int ti = 0; ti < Math.min(tracks.length(), 3); ti++) {
                            if (ti > 0) info.append("、");
                            JSONObject t = tracks.getJSONObject(ti);
                            // These are the stored engine names from SoundEngine.getSoundName, not
                            // the localized names shown on the cards.
                            String tName = t.optString("type", "");
                            info.append(tName);
                        }
                        if (tracks.length() > 3) info.append("...");
                    }
                    tvInfo.setText(info.toString());

                    // 点击加载音景
                    item.setOnClickListener(v -> {
                        // Loading replaces the current mix. The list dialog closes right away.
                        loadCustomSoundscape(soundscape);
                        dlg.dismiss();
                    });

                    // 长按删除
                    final int idx = i;
                    item.setOnLongClickListener(v -> {
                        // 使用确认弹窗
                        BaseDialog confirmDlg = new BaseDialog(this);
                        confirmDlg.setCustomerContent(R.layout.dialog_sleep_confirm);
                        confirmDlg.setCanCancelOutside(true);
                        // 设置标题和内容
                        TextView tvTitle = confirmDlg.findViewById(R.id.tv_dialog_title);
                        TextView tvMsg = confirmDlg.findViewById(R.id.tv_dialog_message);
                        if (tvTitle != null) tvTitle.setText(R.string.sleep_delete_soundscape);
                        if (tvMsg != null) tvMsg.setText(R.string.sleep_delete_confirm);
                        confirmDlg.setViewOnClickListener(R.id.btn_dialog_cancel, w -> confirmDlg.dismiss());
                        confirmDlg.setViewOnClickListener(R.id.btn_dialog_confirm, w -> {
                            // idx is the position in the array read when this dialog was built.
                            // The list dialog is closed after deleting, so a stale position is
                            // never used for a second delete.
                            deleteCustomSoundscape(idx);
                            confirmDlg.dismiss();
                            dlg.dismiss();
                        });
                        confirmDlg.show();
                        return true;
                    });

                    llList.addView(item);
                }
            }
        } catch (Exception e) {
            // A parse failure anywhere in the list falls back to the empty-hint view with the
            // failure text, and no partial list is shown.
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText(R.string.sleep_save_failed);
            llList.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
        }

        dlg.setViewOnClickListener(R.id.btn_dialog_close, v -> dlg.dismiss());
        dlg.show();
    }

    private void loadCustomSoundscape(JSONObject soundscape) {
        // The current mix is stopped before parsing, so a saved mix always replaces what is
        // playing.
        engine.stopAll();
        try {
            JSONArray tracks = soundscape.optJSONArray("tracks");
            if (tracks == null) return;
            int delayIndex = 0;
            for (int i = 0; i < tracks.length(); i++) {
                JSONObject track = tracks.getJSONObject(i);
                String typeName = track.optString("type", "");
                // A track without a volume field loads at 50 percent.
                int volume = track.optInt("volume", 50);

                // 通过名称查找 soundId
                int soundId = getSoundIdByName(typeName);
                // Names no longer known to the engine are skipped and do not take a fade slot, so
                // later tracks keep 200 ms spacing among themselves.
                if (soundId < 0) continue;
                float targetVol = volume / 100f;
                engine.startSound(soundId, 0f);
                mainHandler.postDelayed(() -> animateVolumeIn(soundId, targetVol), delayIndex * 200L);
                // Unlike presets, only sounds actually started advance the delay.
                delayIndex++;
            }
        } catch (Exception e) {
            // ignore
        }
        refreshAllCards();
        updateMixer();
        updateStatus();
        // 启动前台服务保后台播放
        startForegroundService();
        if (engine.getActiveTrackCount() >= 1) startSessionTracking();
    }

    /**
     * Rebuilds the array without the element at index and writes it back. An index outside the
     * array leaves the contents unchanged.
     */
    private void deleteCustomSoundscape(int index) {
        try {
            String json = SPUtils.getString(SP_FILE, SP_KEY_LIST, "[]");
            JSONArray array = new JSONArray(json);
            JSONArray newArray = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                if (i != index) {
                    newArray.put(array.getJSONObject(i));
                }
            }
            SPUtils.saveValue(SP_FILE, SP_KEY_LIST, newArray.toString());
            Toast.makeText(this, R.string.sleep_save_success, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, R.string.sleep_save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 通过名称查找 soundId
     */
    private int getSoundIdByName(String name) {
        // Linear search over all SOUND_COUNT ids. An unknown or empty name returns -1, which
        // callers treat as skip.
        for (int i = 0; i < SoundEngine.SOUND_COUNT; i++) {
            if (SoundEngine.getSoundName(i).equals(name)) return i;
        }
        return -1;
    }

    /**
     * dp 转化为 px
     */
    private int dp(int value) {
        // Truncates toward zero, e.g. 10 dp at density 2.75 gives 27 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    // ==================== 定时器 ====================

    private void showTimerDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_sleep_timer);
        dialog.setCanCancelOutside(true);
        dialog.setWindowBackground(R.color.sleep_dialog_bg);

        LinearLayout llPresets = dialog.findViewById(R.id.ll_timer_presets);
        for (int mins : TIMER_PRESETS) {
            TextView tv = new TextView(this);
            tv.setText(mins + "分钟");
            tv.setTextSize(14);
            tv.setPadding(24, 12, 24, 12);
            // The chip matching the current timerMinutes is highlighted. With timerMinutes 0, or a
            // custom value not in TIMER_PRESETS, no chip is highlighted.
            tv.setTextColor(mins == timerMinutes ? Color.parseColor("#FFFFFF") : COLOR_PRIMARY);
            tv.setBackground(getDrawable(mins == timerMinutes ?
                    R.drawable.bg_sleep_timer_chip_selected : R.drawable.bg_sleep_timer_chip));
            tv.setOnClickListener(v -> {
                selectTimer(mins);
                dialog.dismiss();
            });
            llPresets.addView(tv);
        }

        // Selecting 0 turns the timer off through selectTimer, which cancels any countdown.
        dialog.setViewOnClickListener(R.id.btn_timer_none, v -> {
            selectTimer(0);
            dialog.dismiss();
        });
        dialog.setViewOnClickListener(R.id.btn_timer_custom, v -> {
            dialog.dismiss();
            showCustomTimerDialog();
        });
        dialog.show();
    }

    private void showCustomTimerDialog() {
        BaseDialog customDialog = new BaseDialog(this);
        customDialog.setCustomerContent(R.layout.dialog_custom_timer_new);
        customDialog.setCanCancelOutside(true);
        customDialog.setWindowBackground(R.color.sleep_dialog_bg);

        EditText etMinutes = customDialog.findViewById(R.id.et_timer_input);

        customDialog.setViewOnClickListener(R.id.btn_cancel, v -> customDialog.dismiss());
        customDialog.setViewOnClickListener(R.id.btn_confirm, v -> {
            String input = etMinutes.getText().toString().trim();
            try {
                int mins = Integer.parseInt(input);
                // Accepts 1 to 480 minutes (up to eight hours). Out-of-range or non-numeric input
                // shows the hint toast and leaves the dialog open for another try.
                if (mins < 1 || mins > 480) {
                    Toast.makeText(this, R.string.sleep_timer_custom_hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                selectTimer(mins);
                customDialog.dismiss();
            } catch (NumberFormatException e) {
                Toast.makeText(this, R.string.sleep_timer_custom_hint, Toast.LENGTH_SHORT).show();
            }
        });
        customDialog.show();
    }

    private void selectTimer(int minutes) {
        timerMinutes = minutes;
        // The chosen value is stored even when nothing plays, but a countdown starts only if a
        // track is active. Otherwise any running countdown is cancelled.
        if (minutes > 0 && engine.getActiveTrackCount() > 0) {
            startTimer();
        } else {
            cancelTimer();
        }
    }

    private void startTimer() {
        // Cancelling first guarantees only one tick loop runs, so choosing a new duration restarts
        // the count from now.
        cancelTimer();
        timerStartTime = System.currentTimeMillis();
        engine.setFadeOutGain(1.0f);
        tvTimerRemaining.setVisibility(View.VISIBLE);

        final int fadeOutDurationMin = 5; // 最后5分钟淡出
        // For a 30-minute timer, totalMs is 1,800,000 and fadeOutMs is 300,000, so the fade starts
        // with 5 minutes left.
        final long totalMs = timerMinutes * 60L * 1000;
        final long fadeOutMs = fadeOutDurationMin * 60L * 1000;

        timerRunnable = new Runnable() {
            @Override
            public void run() {
                long elapsed = System.currentTimeMillis() - timerStartTime;
                long remaining = totalMs - elapsed;

                // At the end, sounds, binaural mode, the countdown, the service and the session
                // are all shut down. Returning without reposting ends the loop.
                if (remaining <= 0) {
                    engine.stopAll();
                    if (binauralMode != 0) {
                        binauralMode = 0;
                        stopBinauralTrack();
                        TextView btn = findViewById(R.id.tv_binaural_btn);
                        btn.setText(R.string.sleep_binaural_off);
                    }
                    refreshAllCards();
                    updateMixer();
                    updateStatus();
                    cancelTimer();
                    stopForegroundService();
                    stopSessionTracking();
                    return;
                }

                // 最后5分钟淡出
                if (remaining < fadeOutMs) {
                    // The gain falls linearly from 1 to 0, e.g. 150,000 ms left gives 0.5. A timer
                    // shorter than five minutes is already inside the window on its first tick, so
                    // a 3-minute timer starts at 0.6.
                    float gain = remaining / (float) fadeOutMs;
                    engine.setFadeOutGain(gain);
                    // 更新倒计时UI
                    tvTimerRemaining.setText(getString(R.string.sleep_timer_fadeout) + " " +
                            String.format(Locale.getDefault(), getString(R.string.sleep_timer_remaining),
                                    remaining / 60000, (remaining % 60000) / 1000));
                } else {
                    tvTimerRemaining.setText(String.format(Locale.getDefault(),
                            getString(R.string.sleep_timer_remaining),
                            remaining / 60000, (remaining % 60000) / 1000));
                }

                // 颜色变化（<=1分钟）
                if (remaining <= 60000) {
                    // The colour is set again on every tick, so it follows the remaining time
                    // without needing extra state.
                    tvTimerRemaining.setTextColor(COLOR_TIMER_URGENT);
                } else {
                    tvTimerRemaining.setTextColor(COLOR_TIMER);
                }

                // 更新前台服务通知
                String notifText = tvTimerRemaining.getText().toString();
                // The notification shows the same text as the on-screen label. It is skipped while
                // the service is not yet bound.
                updateServiceNotification(notifText);

                mainHandler.postDelayed(this, 1000);
            }
        };
        // The first tick comes one second after start, and each tick reposts itself one second
        // later.
        mainHandler.postDelayed(timerRunnable, 1000);
    }

    private void cancelTimer() {
        // Gain is reset and the label hidden even when no countdown ran. timerMinutes is kept, so
        // the timer dialog still highlights the last choice.
        if (timerRunnable != null) {
            mainHandler.removeCallbacks(timerRunnable);
            timerRunnable = null;
        }
        engine.setFadeOutGain(1.0f);
        tvTimerRemaining.setVisibility(View.GONE);
    }

    // ==================== 双耳节拍 ====================

    private void toggleBinaural() {
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }

        // Each VIP tap moves one step through 0 (off), 1, 2, 3 and back to 0. Non-VIP taps stop at
        // the dialog and leave the mode unchanged.
        binauralMode = (binauralMode + 1) % 4; // 循环: off → delta → theta → alpha → off
        TextView btn = findViewById(R.id.tv_binaural_btn);

        switch (binauralMode) {
            case 0:
                // Off
                btn.setText(R.string.sleep_binaural_off);
                stopBinauralTrack();
                checkStopService();
                break;
            case 1:
                // Delta (2 Hz) - 深度睡眠
                checkEarpiecePrompt();
                // The headphone tip is shown only when entering mode 1, which is also the only
                // case here that starts the service.
                btn.setText(R.string.sleep_binaural_delta);
                startBinaural(2.0);
                // 确保前台服务运行后台保持
                startForegroundService();
                break;
            case 2:
                // Theta (6 Hz) - 轻度放松
                btn.setText(R.string.sleep_binaural_theta);
                stopBinauralTrack();
                startBinaural(6.0);
                break;
            case 3:
                // Alpha (10 Hz) - 清醒放松
                btn.setText(R.string.sleep_binaural_alpha);
                stopBinauralTrack();
                startBinaural(10.0);
                break;
        }
    }

    /**
     * 检测是否连接了有线耳机或蓝牙A2DP设备
     * 如果没有，Toast提示使用耳机达到最佳效果
     */
    private void checkEarpiecePrompt() {
        // Either a wired headset or Bluetooth A2DP counts as headphones. The toast is shown only
        // when neither is reported.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        boolean hasEarpiece = false;

        // 检查有线耳机
        if (audioManager.isWiredHeadsetOn()) {
            hasEarpiece = true;
        }

        // 检查蓝牙耳机
        if (audioManager.isBluetoothA2dpOn()) {
            hasEarpiece = true;
        }

        if (!hasEarpiece) {
            Toast.makeText(this, R.string.sleep_binaural_headphone_tip, Toast.LENGTH_LONG).show();
        }
    }

    private void startBinaural(double beatFreq) {
        stopBinauralTrack();
        binauralRunning = true;

        // 主音 200Hz，右声道加上节拍频率
        final double baseFreq = 200.0;
        // The left ear gets 200 Hz and the right ear 200 Hz plus the beat, e.g. 206 Hz for 6 Hz.
        // The difference between the ears is the beat rate.
        final double rightFreq = baseFreq + beatFreq;
        final int sampleRate = 44100;

        // The track buffer is at least 8192 bytes, or the platform minimum for 16-bit stereo at
        // 44.1 kHz if that is larger.
        int bufSize = AudioTrack.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);

        binauralTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setSampleRate(sampleRate)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                        .build())
                .setBufferSizeInBytes(Math.max(bufSize, 8192))
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();

        binauralTrack.play();
        // The thread captures this local reference, so it keeps writing to the track it was
        // created for even after the field is replaced or set to null.
        final AudioTrack track = binauralTrack;

        binauralThread = new Thread(() -> {
            final double amplitude = 0.20; // 音量适当降低
            final int bufferSize = 4096;
            // One loop pass holds 4096 stereo frames, i.e. 8192 interleaved shorts, with the left
            // sample at even indexes and the right at odd ones.
            short[] buffer = new short[bufferSize * 2];
            long sampleIndex = 0;

            while (binauralRunning) {
                for (int i = 0; i < bufferSize; i++) {
                    // Time comes from a running sample index that is never reset, so each buffer
                    // continues the sine phase of the one before with no click.
                    double t = (double)(sampleIndex + i) / sampleRate;
                    double left = Math.sin(2 * Math.PI * baseFreq * t) * amplitude;
                    double right = Math.sin(2 * Math.PI * rightFreq * t) * amplitude;
                    // An amplitude of 0.20 peaks at about 6,553 of Short.MAX_VALUE's 32,767,
                    // leaving room below clipping.
                    buffer[i * 2] = (short)(left * Short.MAX_VALUE);
                    buffer[i * 2 + 1] = (short)(right * Short.MAX_VALUE);
                }
                sampleIndex += bufferSize;
                if (binauralRunning) {
                    // In stream mode write blocks until the data fits in the track buffer, and
                    // that is what paces this loop to real time. The check skips the write once
                    // stopBinauralTrack has cleared the flag.
                    track.write(buffer, 0, buffer.length);
                }
            }
        }, "BinauralBeat");
        // Maximum priority favors the generator so it keeps the stream buffer filled.
        binauralThread.setPriority(Thread.MAX_PRIORITY);
        binauralThread.start();
    }

    private void stopBinauralTrack() {
        // The flag is cleared first so the generator loop exits at its next check. The track is
        // then stopped, the thread gets at most 500 ms to finish before its reference is dropped,
        // and the track is released last.
        binauralRunning = false;
        // The track is kept in a local variable because the field is nulled before the thread
        // join, and release must still happen afterwards.
        AudioTrack oldTrack = binauralTrack;
        if (binauralTrack != null) {
            try {
                binauralTrack.stop();
            } catch (Exception e) {
                // ignore
            }
            binauralTrack = null;
        }
        if (binauralThread != null) {
            try {
                binauralThread.interrupt();
                // The interrupt and the timed join let the wait end even if the thread is blocked.
                // After 500 ms the reference is dropped whether or not the thread has finished.
                binauralThread.join(500);
            } catch (Exception e) {
                // ignore
            }
            binauralThread = null;
        }
        if (oldTrack != null) {
            try {
                oldTrack.release();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    // ==================== 帮助 ====================

    private void showHelpDialog() {
        // A static help dialog whose close button is the only way to dismiss it, besides a tap
        // outside.
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_sleep_help);
        dialog.setCanCancelOutside(true);
        dialog.setWindowBackground(R.color.sleep_dialog_bg);
        dialog.setViewOnClickListener(R.id.btnClose, v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The engine is released first, then the binaural thread and track are stopped. After that
        // the handler work is cancelled and the service is stopped.
        engine.release();
        stopBinauralTrack();
        cancelTimer();
        mainHandler.removeCallbacks(dotBlinkRunnable);
        // 停止前台服务
        stopForegroundService();
        // Closing the session here records a session still playing at destroy time, provided it
        // lasted at least one minute.
        stopSessionTracking();
        // 恢复屏幕亮度
        if (nightMode) {
            // Brightness is restored only when night mode is on, using the same rule as
            // toggleNightMode: a saved value of 0 or more, otherwise no override.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = originalBrightness >= 0 ? originalBrightness : -1f;
            getWindow().setAttributes(lp);
        }
    }
}
