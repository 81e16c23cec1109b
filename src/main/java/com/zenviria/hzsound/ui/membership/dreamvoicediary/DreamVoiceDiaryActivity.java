/*
 * Runs a dream voice diary screen. Two recording pages share one DreamVoiceRecorder, and
 * currentRec says which page owns it. A main-thread tick shows the elapsed time, and on stop the
 * audio becomes a DreamDiaryEntry that VoiceAnalyzer fills in and DreamDiaryStore keeps. An
 * energy-card dialog then lets the user attach dream tags. The gallery page reads every stored
 * entry back for a month calendar, a streak card, tag-frequency chips and a per-day list whose
 * rows play, delete or open a detail dialog that can share the audio or a rendered PNG card. The
 * one MediaPlayer field serves both row and detail playback, so each start goes through stopPlayer
 * first, and a SoundEngine plays at most one ambient sound at a time.
 */
package com.zenviria.hzsound.ui.membership.dreamvoicediary;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.ui.laboratory.sleep.SoundEngine;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 梦声笔记
 *
 * - 三 Tab: 睡前 / 起床 / 记忆廊
 * - 底部 aid 行用于白/粉噪音背景音
 * - 记忆廊: 月历 + 当日 entry 列表 + 播放
 */
public class DreamVoiceDiaryActivity extends BaseUIActivity {

    private static final String TAG = "DreamVoiceDiary";

    /**
     * Request code for the microphone permission; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int REQ_AUDIO_PERM = 1101;

    /**
     * Recording state: REC_NONE means idle. The other two values decide which page's wave, hint
     * and duration views the tick runnable, the level listener and stopAndSave update. Saved
     * entries use type 0 for night and 1 for morning, not these constants.
     */
    private static final int REC_NONE = 0;
    private static final int REC_NIGHT = 1;
    private static final int REC_MORNING = 2;

    private View pageNight;
    private View pageMorning;
    private View pageGallery;

    private TextView tabNight;
    private TextView tabMorning;
    private TextView tabGallery;

    private WaveformView waveNight;
    private View btnNightRecord;
    private TextView tvNightHint;
    private TextView tvNightDuration;

    private WaveformView waveMorning;
    private View btnMorningRecord;
    private TextView tvMorningHint;
    private TextView tvMorningDuration;
    private TextView tvMorningVipLimit;

    private MoonCalendarView moonCalendar;
    private TextView tvMonthLabel;
    private TextView tvGalleryTotal;
    private TextView tvStreakDays;
    private TextView tvStreakTotal;
    private TextView tvStreakTitle;
    private TextView tvStreakMilestone;
    private View galleryDetailCard;
    private TextView tvDetailDate;
    private TextView tvDetailEmpty;
    private LinearLayout layoutDetailEntries;
    private View cardCompare;
    private View barCompareNight;
    private View barCompareMorning;
    private TextView tvCompareDesc;
    private View cardTagTrend;
    private LinearLayout layoutTagTrend;

    /**
     * One recorder serves both pages, so only one recording can run at a time; toggleRecord checks
     * currentRec before starting.
     */
    private final DreamVoiceRecorder recorder = new DreamVoiceRecorder();
    /**
     * Written only by startRecord after the recorder has started, by stopAndSave before it stops
     * the recorder, and by onDestroy.
     */
    private int currentRec = REC_NONE;
    /**
     * Wall-clock start of the current recording. The file name, the live timer, the saved duration
     * and entry.recordTime are all taken from it.
     */
    private long recStartMs;

    /**
     * Private app storage folder that receives every recording; created in onCreate before any
     * recording can start.
     */
    private File recordDir;
    /**
     * Month shown by the gallery. viewMonth is zero-based like Calendar.MONTH (0 to 11), so labels
     * add 1 and the prev/next buttons wrap it into viewYear.
     */
    private int viewYear;
    private int viewMonth;

    /**
     * Created lazily on the first ambient tap, so stopAmbient and onDestroy must handle null;
     * released and cleared in onDestroy.
     */
    @Nullable
    private SoundEngine ambientEngine;
    /**
     * Button currently styled as playing, or null. currentAmbientVip remembers its tier so the
     * button can be restored to the matching idle style later, and currentAmbientId is -1 while
     * nothing plays.
     */
    @Nullable
    private View currentAmbientBtn;
    private int currentAmbientId = -1;
    private boolean currentAmbientVip = false;

    /**
     * Single player shared by entry-row playback and detail-dialog playback. It is non-null from
     * creation until stopPlayer releases it, including while async preparation is still running.
     */
    @Nullable
    private MediaPlayer player;
    /**
     * Row whose play button started the current player; a second tap on the same row stops
     * playback instead of restarting it.
     */
    @Nullable
    private View playingEntryView;
    /**
     * Kept so a new detail dialog can dismiss the old one and so onPause can close it.
     */
    @Nullable
    private BaseDialog entryDetailDialog;
    /**
     * Play button of the open detail dialog, reassigned each time a detail dialog is built.
     */
    @Nullable
    private TextView btnDetailPlay;

    /**
     * Bound to the main looper so the tick runnable may touch views directly.
     */
    private final Handler tickHandler = new Handler(Looper.getMainLooper());
    private final Runnable tickRunnable = new Runnable() {
        @Override public void run() {
            // Returns without reposting once recording has ended, so the loop ends on its own even
            // if a callback is already queued.
            if (currentRec == REC_NONE) return;
            // Example: started 65,400 ms ago gives 65 whole seconds, which formatDuration shows as
            // "01:05".
            long dur = System.currentTimeMillis() - recStartMs;
            String text = formatDuration(dur);
            if (currentRec == REC_NIGHT) {
                tvNightDuration.setText(text);
            } else if (currentRec == REC_MORNING) {
                tvMorningDuration.setText(text);
            }
            // Reposts every 200 ms, so the seconds display lags the real time by at most about 0.2
            // s.
            tickHandler.postDelayed(this, 200);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_voice_diary);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.dreamvoice_title);
        }
        // Tint 白色返回箭头，深色背景下才看得见
        android.graphics.drawable.Drawable navIcon = toolbar.getNavigationIcon();
        if (navIcon != null) {
            android.graphics.drawable.Drawable white = navIcon.mutate();
            androidx.core.graphics.drawable.DrawableCompat.setTint(white, 0xFFFFFFFF);
            toolbar.setNavigationIcon(white);
        }
        // 手动 setNavigationOnClickListener，点返回箭头关闭页面
        toolbar.setNavigationOnClickListener(v -> finish());

        // 状态栏改深色；状态栏文字改白
        setupStatusBar();

        // Recordings live in a "dream_diary" folder under getFilesDir(); mkdirs runs once here and
        // its result is not checked.
        recordDir = new File(getFilesDir(), "dream_diary");
        if (!recordDir.exists()) recordDir.mkdirs();

        // Order matters: bindViews fills the fields that every later setup and refresh call uses,
        // and viewYear/viewMonth must be set before the first refreshGallery.
        bindViews();
        setupTabs();
        setupRecordButtons();
        setupGallery();
        refreshMorningHint();
        refreshStreak();

        // The gallery opens on the current month.
        Calendar now = Calendar.getInstance();
        viewYear = now.get(Calendar.YEAR);
        viewMonth = now.get(Calendar.MONTH);
        refreshGallery();
    }

    @Override
    protected void applyLightStatusBar() {
        // Makes the status bar transparent, lets the layout extend behind it and asks for light
        // icons (setAppearanceLightStatusBars(false)). setupStatusBar also writes the color and
        // flags, so whichever runs later decides the result.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        androidx.core.view.WindowInsetsControllerCompat
                insetsController = androidx.core.view.WindowCompat.getInsetsController(
                getWindow(), getWindow().getDecorView());
        insetsController.setAppearanceLightStatusBars(false);
    }

    /** 状态栏改深色，文字改白（适配深色 bg） */
    private void setupStatusBar() {
        // 状态栏用 #0F1729 深蓝，与 toolbar 融为一体；文字改白 (不用 LIGHT_STATUS_BAR flag)
        getWindow().setStatusBarColor(0xFF0F1729);
        // Clearing all system UI flags drops LAYOUT_FULLSCREEN and LAYOUT_STABLE as well as any
        // light-status-bar flag, so content is laid out below the status bar again.
        getWindow().getDecorView().setSystemUiVisibility(0);
    }

    // ==== 顶部菜单：📘 使用说明 ====
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dream_voice_diary, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the help item is handled here; any other item falls through to the base class. The
        // back arrow is handled by the toolbar listener set in onCreate.
        if (item.getItemId() == R.id.action_dvd_help) {
            showHelpDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** 弹「使用说明」对话框；按钮直接 dismiss() 关闭 */
    private void showHelpDialog() {
        // The dialog is not kept in a field; it closes through its own button or an outside tap.
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_dream_voice_diary_help);
        dialog.setCanCancelOutside(true);
        dialog.setViewOnClickListener(R.id.btn_help_close, v -> dialog.dismiss());
        dialog.show();
    }

    private void bindViews() {
        pageNight = findViewById(R.id.page_night);
        pageMorning = findViewById(R.id.page_morning);
        pageGallery = findViewById(R.id.page_gallery);

        tabNight = findViewById(R.id.tab_night);
        tabMorning = findViewById(R.id.tab_morning);
        tabGallery = findViewById(R.id.tab_gallery);

        waveNight = findViewById(R.id.wave_night);
        btnNightRecord = findViewById(R.id.btn_night_record);
        tvNightHint = findViewById(R.id.tv_night_hint);
        tvNightDuration = findViewById(R.id.tv_night_duration);

        waveMorning = findViewById(R.id.wave_morning);
        btnMorningRecord = findViewById(R.id.btn_morning_record);
        tvMorningHint = findViewById(R.id.tv_morning_hint);
        tvMorningDuration = findViewById(R.id.tv_morning_duration);
        tvMorningVipLimit = findViewById(R.id.tv_morning_vip_limit);

        moonCalendar = findViewById(R.id.moon_calendar);
        tvMonthLabel = findViewById(R.id.tv_month_label);
        tvGalleryTotal = findViewById(R.id.tv_gallery_total);
        galleryDetailCard = findViewById(R.id.gallery_detail_card);
        tvDetailDate = findViewById(R.id.tv_detail_date);
        tvDetailEmpty = findViewById(R.id.tv_detail_empty);
        layoutDetailEntries = findViewById(R.id.layout_detail_entries);

        cardCompare = findViewById(R.id.card_compare);
        barCompareNight = findViewById(R.id.bar_compare_night);
        barCompareMorning = findViewById(R.id.bar_compare_morning);
        tvCompareDesc = findViewById(R.id.tv_compare_desc);

        cardTagTrend = findViewById(R.id.card_tag_trend);
        layoutTagTrend = findViewById(R.id.tag_trend_container);

        tvStreakDays = findViewById(R.id.tv_streak_days);
        tvStreakTotal = findViewById(R.id.tv_streak_total);
        tvStreakTitle = findViewById(R.id.tv_streak_title);
        tvStreakMilestone = findViewById(R.id.tv_streak_milestone);

        // Calendar day taps go through onDayClicked to showDayDetail, which fills the detail card
        // under the calendar.
        moonCalendar.setOnDayClickListener(this::onDayClicked);
    }

    private void setupTabs() {
        tabNight.setOnClickListener(v -> selectTab(0));
        tabMorning.setOnClickListener(v -> selectTab(1));
        tabGallery.setOnClickListener(v -> selectTab(2));
    }

    private void selectTab(int index) {
        // Index 0 is night, 1 is morning and 2 is the gallery; any other index would hide all
        // three pages.
        pageNight.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        pageMorning.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        pageGallery.setVisibility(index == 2 ? View.VISIBLE : View.GONE);

        applyTabStyle(tabNight, index == 0);
        applyTabStyle(tabMorning, index == 1);
        applyTabStyle(tabGallery, index == 2);

        // The gallery is rebuilt on every switch to it, so entries saved on the other pages show
        // up without any extra call.
        if (index == 2) refreshGallery();
    }

    private void applyTabStyle(TextView tab, boolean active) {
        // Background resource 0 removes the pill drawable from inactive tabs.
        if (active) {
            tab.setBackgroundResource(R.drawable.bg_dvd_tab_active);
            tab.setTextColor(0xFFFFFFFF);
        } else {
            tab.setBackgroundResource(0);
            tab.setTextColor(0xFFB8C4E0);
        }
    }

    // ==== 录音交互 ====
    private void setupRecordButtons() {
        btnNightRecord.setOnClickListener(v -> toggleRecord(REC_NIGHT));
        btnMorningRecord.setOnClickListener(v -> toggleRecord(REC_MORNING));

        // Routes meter levels to the wave of the page that is recording. Levels that arrive while
        // idle are dropped, because currentRec is cleared before the recorder stops.
        recorder.setLevelListener(level -> {
            if (currentRec == REC_NIGHT) {
                waveNight.setLevel(level);
            } else if (currentRec == REC_MORNING) {
                waveMorning.setLevel(level);
            }
        });

        // aid 按钮 - 起始立即可点，如需 VIP 则先拦截提示
        View aidBreath = findViewById(R.id.aid_breath);
        View aidRain = findViewById(R.id.aid_rain);
        View aidFire = findViewById(R.id.aid_fire);
        View aidWind = findViewById(R.id.aid_wind);
        View aidStream = findViewById(R.id.aid_stream);
        View aidInsects = findViewById(R.id.aid_insects);

        View aidOcean = findViewById(R.id.aid_ocean);
        View aidForest = findViewById(R.id.aid_forest);
        View aidBowl = findViewById(R.id.aid_bowl);
        View aidThunder = findViewById(R.id.aid_thunder);
        View aidCat = findViewById(R.id.aid_cat);
        View aidChimes = findViewById(R.id.aid_chimes);

        // The breathing button opens the guided-breathing dialog instead of toggling a sound.
        if (aidBreath != null) aidBreath.setOnClickListener(v -> showBreathDialog());

        // The number is the SoundEngine sound id; true marks a button that needs VIP before
        // toggleAmbient will play it.
        bindAidButton(aidRain, 0, false);
        bindAidButton(aidFire, 8, false);
        bindAidButton(aidWind, 7, false);
        bindAidButton(aidStream, 2, false);
        bindAidButton(aidInsects, 6, false);

        bindAidButton(aidOcean, 3, true);
        bindAidButton(aidForest, 5, true);
        bindAidButton(aidBowl, 14, true);
        bindAidButton(aidThunder, 19, true);
        bindAidButton(aidCat, 21, true);
        bindAidButton(aidChimes, 23, true);
    }

    /** 给白/粉噪音按钮绑定点击 (VIP 检查在 toggleAmbient 中进行) */
    private void bindAidButton(@Nullable View view, int soundId, boolean isVip) {
        // A missing view (null) or a view that is not a TextView fails instanceof and is skipped,
        // so layouts without some aid buttons still work.
        if (!(view instanceof TextView)) return;
        TextView tv = (TextView) view;
        // Stores the plain label in the tag so setAidButtonState can add and remove the "♪ "
        // prefix without stacking it.
        tv.setTag(tv.getText().toString());
        view.setOnClickListener(v -> toggleAmbient(soundId, view, isVip));
    }

    private void toggleAmbient(int soundId, @NonNull View btn, boolean isVip) {
        // The VIP check runs before the engine is created, so a locked tap by a non-VIP user has
        // no effect on sound.
        if (isVip && !UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        if (ambientEngine == null) ambientEngine = new SoundEngine();

        // Tapping the sound that is already playing stops it. The button is restored with
        // currentAmbientVip, which describes this button whenever it is the one that was started.
        if (ambientEngine.isPlaying(soundId)) {
            // 已经在播 -> 停
            ambientEngine.stopSound(soundId);
            setAidButtonState(btn, false, currentAmbientVip);
            currentAmbientBtn = null;
            currentAmbientId = -1;
            currentAmbientVip = false;
            return;
        }

        // 设计: 同时只能一个夜间环境音, 切换时自动停掉旧的
        ambientEngine.stopAll();
        if (currentAmbientBtn != null && currentAmbientBtn != btn) {
            setAidButtonState(currentAmbientBtn, false, currentAmbientVip);
        }
        // Starts the chosen sound at volume 0.6f and records button, id and tier so a later tap or
        // stopAmbient can undo the playing style.
        ambientEngine.startSound(soundId, 0.6f);
        setAidButtonState(btn, true, isVip);
        currentAmbientBtn = btn;
        currentAmbientId = soundId;
        currentAmbientVip = isVip;
        Toast.makeText(this, R.string.dreamvoice_aid_tap_to_stop, Toast.LENGTH_SHORT).show();
    }

    private void setAidButtonState(@NonNull View btn, boolean playing, boolean isVip) {
        if (!(btn instanceof TextView)) return;
        TextView tv = (TextView) btn;
        // Reads the base label from the tag set by bindAidButton and falls back to the current
        // text if no String tag is there.
        String base = tv.getTag() instanceof String ? (String) tv.getTag() : tv.getText().toString();
        // There are three styles: selected with a "♪ " prefix while playing, and the VIP or the
        // plain outline look when idle.
        if (playing) {
            btn.setBackgroundResource(R.drawable.bg_dvd_aid_selected);
            tv.setTextColor(0xFF0F1729);
            tv.setText("♪ " + base);
        } else {
            if (isVip) {
                btn.setBackgroundResource(R.drawable.bg_dvd_btn_vip);
                tv.setTextColor(0xFFE6C84C);
                tv.setText(base);
            } else {
                btn.setBackgroundResource(R.drawable.bg_dvd_btn_outline);
                tv.setTextColor(0xFFE6ECFF);
                tv.setText(base);
            }
        }
    }

    private void stopAmbient() {
        // Nothing to stop if no ambient sound was ever tapped; onPause relies on this.
        if (ambientEngine == null) return;
        ambientEngine.stopAll();
        if (currentAmbientBtn != null) {
            setAidButtonState(currentAmbientBtn, false, currentAmbientVip);
        }
        currentAmbientBtn = null;
        currentAmbientId = -1;
        currentAmbientVip = false;
    }

    private void toggleRecord(int type) {
        // A tap on the button that is recording stops and saves.
        if (currentRec == type) {
            stopAndSave();
            return;
        }
        // A tap on the other page's button while a recording runs also only stops and saves that
        // recording; the user has to tap again to start a new one.
        if (currentRec != REC_NONE) {
            stopAndSave();
            return;
        }
        startRecord(type);
    }

    private void startRecord(int type) {
        // Without microphone permission the request dialog is shown and nothing starts;
        // onRequestPermissionsResult only tells the user to tap again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    REQ_AUDIO_PERM);
            return;
        }
        recStartMs = System.currentTimeMillis();
        // File name is the page prefix plus the start time as yyyyMMdd_HHmmss; Locale.US keeps the
        // digits ASCII whatever the device language.
        String prefix = type == REC_NIGHT ? "night_" : "morning_";
        String name = prefix + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                .format(new Date(recStartMs));
        // On failure currentRec stays REC_NONE and no views change, so the page remains idle.
        if (!recorder.start(recordDir, name)) {
            Toast.makeText(this, R.string.dreamvoice_record_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after the recorder started, so the tick and level listener never act on a
        // failed start.
        currentRec = type;
        if (type == REC_NIGHT) {
            waveNight.setActive(true);
            btnNightRecord.setSelected(true);
            tvNightHint.setText(R.string.dreamvoice_night_recording);
            tvNightDuration.setVisibility(View.VISIBLE);
            tvNightDuration.setText("00:00");
        } else {
            waveMorning.setActive(true);
            btnMorningRecord.setSelected(true);
            tvMorningHint.setText(R.string.dreamvoice_morning_recording);
            tvMorningDuration.setVisibility(View.VISIBLE);
            tvMorningDuration.setText("00:00");
        }
        // Removing first means a leftover tick can never run as a second parallel chain.
        tickHandler.removeCallbacks(tickRunnable);
        tickHandler.post(tickRunnable);
        LogUtils.Sming("DreamVoiceDiary startRecord type=" + type);
    }

    private void stopAndSave() {
        // currentRec is cleared before the recorder stops, so the tick and level callbacks stop
        // touching the views at once.
        int type = currentRec;
        currentRec = REC_NONE;
        tickHandler.removeCallbacks(tickRunnable);
        // A null result is treated as a recording too short to keep, as the toast below says.
        File savedFile = recorder.stop();
        // Duration comes from wall-clock time since recStartMs, not from the audio file.
        long duration = System.currentTimeMillis() - recStartMs;

        if (type == REC_NIGHT) {
            waveNight.setActive(false);
            btnNightRecord.setSelected(false);
            tvNightHint.setText(R.string.dreamvoice_night_envelope);
        } else {
            waveMorning.setActive(false);
            btnMorningRecord.setSelected(false);
            tvMorningHint.setText(R.string.dreamvoice_morning_record);
        }

        // Night resets its hint to the plain record text and hides the timer; morning keeps the
        // hint set above and hides the timer.
        if (savedFile == null) {
            if (type == REC_NIGHT) {
                tvNightHint.setText(R.string.dreamvoice_night_record);
                tvNightDuration.setVisibility(View.GONE);
            } else {
                tvMorningDuration.setVisibility(View.GONE);
            }
            Toast.makeText(this, R.string.dreamvoice_record_too_short, Toast.LENGTH_SHORT).show();
            return;
        }

        // The date key comes from DreamDiaryStore.todayKey() at stop time, not from recStartMs.
        String dateKey = DreamDiaryStore.todayKey();
        // Type 0 marks a night entry and 1 a morning entry; the gallery, the compare card and the
        // dialogs all read these values.
        DreamDiaryEntry entry = new DreamDiaryEntry(dateKey, type == REC_NIGHT ? 0 : 1);
        entry.audioPath = savedFile.getAbsolutePath();
        // Example: 95,500 ms is stored as 95.5f seconds.
        entry.durationSec = duration / 1000f;
        entry.recordTime = recStartMs;
        try {
            // If analysis throws, the failure is logged and the entry is still stored with
            // whatever fields analyze had set.
            VoiceAnalyzer.analyze(entry.audioPath, entry);
        } catch (Exception e) {
            LogUtils.Sming("DreamVoiceDiary analyze failed: " + e.getMessage());
        }
        // First save of the entry; the energy card may add tags and then put the same entry again.
        DreamDiaryStore.put(entry);

        String durStr = formatDuration(duration);
        if (type == REC_NIGHT) {
            tvNightDuration.setText(getString(R.string.dreamvoice_duration, durStr));
        } else {
            tvMorningDuration.setText(getString(R.string.dreamvoice_duration, durStr));
        }
        Toast.makeText(this, R.string.dreamvoice_record_saved, Toast.LENGTH_SHORT).show();

        // Refreshes the hint and streak for the new entry, then opens the energy card last so it
        // appears over the updated page.
        refreshMorningHint();
        refreshStreak();
        showEnergyCard(entry);

        LogUtils.Sming("DreamVoiceDiary saved: " + savedFile.getName());
    }

    private void refreshMorningHint() {
        // 起床录音不限制
        tvMorningVipLimit.setVisibility(View.GONE);
    }

    /** 刷新连续天数卡 */
    private void refreshStreak() {
        // The streak comes from DreamStats and the total from the entry count in DreamDiaryStore.
        int streak = DreamStats.streak();
        int total = DreamDiaryStore.count();

        tvStreakDays.setText(String.valueOf(streak));
        tvStreakTotal.setText(String.valueOf(total));
        tvStreakTitle.setText(DreamStats.title(streak, total));

        // With no entries at all, the start message replaces the milestone line.
        if (total == 0) {
            tvStreakMilestone.setText(R.string.dreamvoice_streak_start);
            return;
        }

        // Example: streak 5 with next 7 gives stepsLeft 2, and the title is picked from the range
        // that next falls in.
        int next = DreamStats.nextMilestone(streak);
        int stepsLeft = next - streak;
        String nextTitle;
        if (next <= 3) nextTitle = getString(R.string.dreamvoice_title_dreamcatcher);
        else if (next <= 7) nextTitle = getString(R.string.dreamvoice_title_dreamcatcher);
        else if (next <= 14) nextTitle = getString(R.string.dreamvoice_title_dreamweaver);
        else nextTitle = getString(R.string.dreamvoice_title_watcher);

        tvStreakMilestone.setText(getString(R.string.dreamvoice_streak_milestone, stepsLeft, nextTitle));
    }

    /**
     * Shows the post-recording card: a score ring, a mood band, the analysis values and tag chips;
     * only the OK button writes the tags back.
     */
    private void showEnergyCard(@NonNull DreamDiaryEntry entry) {
        BaseDialog dlg = new BaseDialog(this).setCustomerContent(R.layout.dialog_dvd_energy_card);

        // 限制弹窗高度为屏幕 82%
        android.view.Window win = dlg.getWindow();
        if (win != null) {
            android.view.WindowManager.LayoutParams wlp = win.getAttributes();
            // Example: a screen 2400 px high gives a dialog height of 1968 px.
            wlp.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.82f);
            win.setAttributes(wlp);
        }

        View root = dlg.getContainerView();
        EnergyCardView energyCard = root.findViewById(R.id.energy_card);
        TextView tvTitle = root.findViewById(R.id.tv_card_title);
        TextView tvMoodDesc = root.findViewById(R.id.tv_mood_desc);
        TextView tvPitch = root.findViewById(R.id.tv_pitch_value);
        TextView tvEnergy = root.findViewById(R.id.tv_energy_value);
        TextView tvRelax = root.findViewById(R.id.tv_relax_value);
        TextView tvBlessing = root.findViewById(R.id.tv_blessing);
        TextView tvFortune = root.findViewById(R.id.tv_fortune);

        tvTitle.setText(entry.type == 0 ? R.string.dreamvoice_card_night : R.string.dreamvoice_card_morning);

        int score = entry.relaxationScore;
        String moodText;
        int moodDescRes;
        int blessingRes;
        int color;
        // Bands: a score above 65 is calm, 41 to 65 is neutral and 40 or below is tense. Example:
        // 65 is neutral and 66 is calm.
        if (score > 65) {
            moodText = getString(R.string.dreamvoice_mood_calm);
            moodDescRes = R.string.dreamvoice_mood_calm_desc;
            blessingRes = R.string.dreamvoice_blessing_calm;
            color = 0xFF43E97B;
        } else if (score > 40) {
            moodText = getString(R.string.dreamvoice_mood_neutral);
            moodDescRes = R.string.dreamvoice_mood_neutral_desc;
            blessingRes = R.string.dreamvoice_blessing_neutral;
            color = 0xFF9D8DF1;
        } else {
            moodText = getString(R.string.dreamvoice_mood_tense);
            moodDescRes = R.string.dreamvoice_mood_tense_desc;
            blessingRes = R.string.dreamvoice_blessing_tense;
            color = 0xFFFFB3C7;
        }

        energyCard.setScore(score, moodText, color);
        tvMoodDesc.setText(moodDescRes);
        tvBlessing.setText(blessingRes);
        // The fortune view is optional in the layout, so it is null-checked.
        if (tvFortune != null) {
            tvFortune.setText(DreamFortune.fortuneOf(this, score, entry.dateKey));
        }

        tvPitch.setText(getString(R.string.dreamvoice_pitch_unit, entry.avgPitch));
        // avgEnergy is multiplied by 100 before it is formatted.
        tvEnergy.setText(getString(R.string.dreamvoice_energy_unit, entry.avgEnergy * 100));
        tvRelax.setText(getString(R.string.dreamvoice_relax_unit, score));

        // 梦境标签(多选) — 动态构建
        setupEnergyCardTags(root, entry);

        // Close discards any chip changes; tags are only read when OK is pressed.
        root.findViewById(R.id.btn_close).setOnClickListener(v -> dlg.dismiss());
        // OK reads the selected chips into dreamTags, saves the same entry again and refreshes the
        // gallery so the tag trend includes it.
        root.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            collectSelectedTags(root, entry);
            DreamDiaryStore.put(entry);
            Toast.makeText(this, R.string.dreamvoice_tag_saved, Toast.LENGTH_SHORT).show();
            dlg.dismiss();
            refreshGallery();
        });

        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        dlg.show();
    }

    /**
     * Order of this array is the order the chips appear in. A tag is stored and matched by its
     * displayed text, not by its resource id.
     */
    private static final int[] DREAM_TAG_RES = new int[]{
            R.string.dreamvoice_tag_fly,
            R.string.dreamvoice_tag_fall,
            R.string.dreamvoice_tag_chase,
            R.string.dreamvoice_tag_exam,
            R.string.dreamvoice_tag_old_friend,
            R.string.dreamvoice_tag_mystery,
            R.string.dreamvoice_tag_warm,
            R.string.dreamvoice_tag_lucid,
            R.string.dreamvoice_tag_underwater,
            R.string.dreamvoice_tag_monster,
            R.string.dreamvoice_tag_none,
            R.string.dreamvoice_tag_teeth,
            R.string.dreamvoice_tag_lost,
            R.string.dreamvoice_tag_naked,
            R.string.dreamvoice_tag_childhood,
            R.string.dreamvoice_tag_future,
            R.string.dreamvoice_tag_float,
            R.string.dreamvoice_tag_mirror,
            R.string.dreamvoice_tag_treasure,
            R.string.dreamvoice_tag_music,
            R.string.dreamvoice_tag_speech,
            R.string.dreamvoice_tag_tunnel,
            R.string.dreamvoice_tag_rebirth
    };

    /** 用 FlowLayout 风格动态构建 pill chip 行（多行自动换行）*/
    private void setupEnergyCardTags(@NonNull View root, @NonNull DreamDiaryEntry entry) {
        // Lays out the chips in rows by hand, measuring each one, because the container only
        // stacks rows.
        android.view.ViewGroup container = root.findViewById(R.id.tag_container);
        if (container == null) return;
        container.removeAllViews();

        // Splits the saved comma list, trims each part and skips empty parts, so chips for tags
        // saved earlier start out selected.
        java.util.Set<String> existing = new java.util.HashSet<>();
        if (entry.dreamTags != null) {
            for (String t : entry.dreamTags.split(",")) {
                String trimmed = t.trim();
                if (!trimmed.isEmpty()) existing.add(trimmed);
            }
        }

        int dpPad = dp(12);
        int dpVPad = dp(6);
        int margin = dp(8);
        // Selected chips use the first color and all other states the second.
        final android.content.res.ColorStateList tagColorList =
                new android.content.res.ColorStateList(
                        new int[][]{{android.R.attr.state_selected}, {}},
                        new int[]{0xFFFFFFFF, 0xFFB8C4E0});
        // 标签最大宽度：弹窗最大宽度 × 0.8 - 左右 padding(24dp × 2)
        int dialogMaxW = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        // Example: a width of 1080 px gives 864 px, and at density 3 dp(48) is 144 px, so the row
        // limit is 720 px.
        int maxRowWidth = dialogMaxW - dp(48);

        android.widget.LinearLayout currentRow = newRow(margin);
        int currentRowWidth = 0;
        for (int resId : DREAM_TAG_RES) {
            String name = getString(resId);
            TextView chip = new TextView(this);
            chip.setText(name);
            chip.setTextSize(12);
            chip.setBackgroundResource(R.drawable.bg_dvd_tag_selector);
            chip.setTextColor(tagColorList);
            chip.setPadding(dpPad, dpVPad, dpPad, dpVPad);
            chip.setMaxLines(1);
            // 已保存的标签默认选中
            chip.setSelected(existing.contains(name));
            chip.setTag(name);
            // Clicking a chip only flips its selected state; the choice is read later by
            // collectSelectedTags.
            chip.setOnClickListener(v -> v.setSelected(!v.isSelected()));

            // 测量 chip 宽度以决定是否换行
            chip.measure(
                    android.view.View.MeasureSpec.UNSPECIFIED,
                    android.view.View.MeasureSpec.UNSPECIFIED);
            int chipW = chip.getMeasuredWidth();

            // A new row starts only when the current row already holds a chip, so a chip wider
            // than the limit still sits alone on its own row. Example: 700 px used plus a 60 px
            // chip and a 24 px margin exceeds 720, so the chip wraps.
            if (currentRowWidth > 0 && currentRowWidth + chipW + margin > maxRowWidth) {
                container.addView(currentRow);
                currentRow = newRow(margin);
                currentRowWidth = 0;
            }
            android.widget.LinearLayout.LayoutParams lp =
                    new android.widget.LinearLayout.LayoutParams(
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(margin);
            chip.setLayoutParams(lp);
            currentRow.addView(chip);
            currentRowWidth += chipW + margin;
        }
        // Rows are added to the container only when they close, so the last row has to be added
        // after the loop.
        if (currentRow.getChildCount() > 0) {
            container.addView(currentRow);
        }
    }

    /**
     * Builds a full-width horizontal row whose bottom margin spaces it from the next row.
     */
    private android.widget.LinearLayout newRow(int bottomMargin) {
        android.widget.LinearLayout row = new android.widget.LinearLayout(this);
        row.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        android.widget.LinearLayout.LayoutParams lp =
                new android.widget.LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = bottomMargin;
        row.setLayoutParams(lp);
        return row;
    }

    private void collectSelectedTags(@NonNull View root, @NonNull DreamDiaryEntry entry) {
        android.view.ViewGroup container = root.findViewById(R.id.tag_container);
        // Without a container the tags are cleared rather than left as they were.
        if (container == null) { entry.dreamTags = ""; return; }
        StringBuilder sb = new StringBuilder();
        // Result is a comma list with no spaces, in layout order, for example "a,b"; this is the
        // format setupEnergyCardTags and refreshTagTrend split again.
        collectSelectedTagsRecursive(container, sb);
        entry.dreamTags = sb.toString();
    }

    private void collectSelectedTagsRecursive(@NonNull android.view.ViewGroup group,
                                              @NonNull StringBuilder sb) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Descends into the row layouts. Only leaf views that are selected and carry a String
            // tag are collected.
            if (child instanceof android.view.ViewGroup) {
                collectSelectedTagsRecursive((android.view.ViewGroup) child, sb);
            } else if (child.isSelected() && child.getTag() instanceof String) {
                if (sb.length() > 0) sb.append(',');
                sb.append((String) child.getTag());
            }
        }
    }

    /**
     * Guided breathing cycle of 4 s in, 7 s hold and 8 s out, 19 s in all, run for four rounds.
     */
    private void showBreathDialog() {
        BaseDialog dlg = new BaseDialog(this).setCustomerContent(R.layout.dialog_dvd_breath);
        View root = dlg.getContainerView();
        BreathingCircleView circle = root.findViewById(R.id.breath_circle);
        TextView tvRound = root.findViewById(R.id.tv_breath_round);
        TextView btnToggle = root.findViewById(R.id.btn_breath_toggle);

        // Single-element arrays let the lambdas below change the round and the running flag, which
        // plain locals would not allow.
        final int[] round = {0};
        final boolean[] running = {false};
        final Handler handler = new Handler(Looper.getMainLooper());
        // Holder so the stop action can refer to the loop runnable before it is assigned.
        final Runnable[] loop = new Runnable[1];

        Runnable stop = () -> {
            running[0] = false;
            if (loop[0] != null) handler.removeCallbacks(loop[0]);
            circle.reset();
            tvRound.setText(R.string.dreamvoice_breath_done);
            btnToggle.setText(R.string.dreamvoice_breath_start);
        };

        loop[0] = new Runnable() {
            @Override public void run() {
                if (!running[0]) return;
                // Rounds start at 0, 19, 38 and 57 s; the call at 76 s finds round 4 and stops.
                if (round[0] >= 4) {
                    stop.run();
                    return;
                }
                round[0]++;
                tvRound.setText(getString(R.string.dreamvoice_breath_round, round[0]));

                circle.setPhaseText(getString(R.string.dreamvoice_breath_in, 4));
                circle.animatePhase(0f, 1f, 4000);

                // Hold starts at 4 s, exhale at 11 s (4 + 7) and the next round at 19 s (11 + 8).
                handler.postDelayed(() -> {
                    // The running check matters because removeCallbacks(loop[0]) removes only the
                    // loop runnable, not these queued phase lambdas.
                    if (!running[0]) return;
                    circle.setPhaseText(getString(R.string.dreamvoice_breath_hold, 7));
                }, 4000);

                handler.postDelayed(() -> {
                    if (!running[0]) return;
                    circle.setPhaseText(getString(R.string.dreamvoice_breath_out, 8));
                    circle.animatePhase(1f, 0f, 8000);
                }, 11000);

                handler.postDelayed(this, 19000);
            }
        };

        btnToggle.setOnClickListener(v -> {
            if (running[0]) {
                stop.run();
            } else {
                running[0] = true;
                // Starting again resets the round counter, so each start runs four full rounds.
                round[0] = 0;
                btnToggle.setText(R.string.dreamvoice_breath_stop);
                loop[0].run();
            }
        });
        root.findViewById(R.id.btn_close).setOnClickListener(v -> {
            running[0] = false;
            if (loop[0] != null) handler.removeCallbacks(loop[0]);
            dlg.dismiss();
        });

        // Dismissal by back or an outside tap also halts the loop, not just the close button.
        dlg.setOnDismissListener(d -> {
            running[0] = false;
            if (loop[0] != null) handler.removeCallbacks(loop[0]);
        });

        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        dlg.show();
    }

    private void setupGallery() {
        View btnPrev = findViewById(R.id.btn_month_prev);
        View btnNext = findViewById(R.id.btn_month_next);
        // Month step wraps: going back from January (0) gives December (11) of the previous year,
        // and going forward from December gives January of the next year.
        btnPrev.setOnClickListener(v -> {
            viewMonth--;
            if (viewMonth < 0) {
                viewMonth = 11;
                viewYear--;
            }
            refreshGallery();
        });
        btnNext.setOnClickListener(v -> {
            viewMonth++;
            if (viewMonth > 11) {
                viewMonth = 0;
                viewYear++;
            }
            refreshGallery();
        });
    }

    private void refreshGallery() {
        // Label shows the month as 1 to 12, for example "2 月" when viewMonth is 1.
        tvMonthLabel.setText(String.format(Locale.US, "%d 年 %d 月", viewYear, viewMonth + 1));
        moonCalendar.setMonth(viewYear, viewMonth);

        // All entries in the store are passed to the calendar; the calendar gets the month
        // separately through setMonth.
        List<DreamDiaryEntry> all = collectAllEntries();
        moonCalendar.setEntries(all);

        int total = DreamDiaryStore.count();
        if (total == 0) {
            tvGalleryTotal.setText(R.string.dreamvoice_gallery_nothing);
        } else {
            tvGalleryTotal.setText(getString(R.string.dreamvoice_gallery_count, total));
        }

        // Every refresh hides the day detail card, so a day has to be tapped again after any
        // gallery refresh.
        galleryDetailCard.setVisibility(View.GONE);
        refreshStreak();
        refreshTagTrend();
    }

    private List<DreamDiaryEntry> collectAllEntries() {
        return DreamDiaryStore.allValuesDesc();
    }

    /** 梦境标签词云 / 频率统计 */
    private void refreshTagTrend() {
        // Returns early if the layout lacks the tag-trend views.
        if (cardTagTrend == null || layoutTagTrend == null) return;

        java.util.Map<String, Integer> counter = new java.util.HashMap<>();
        // Counts how often each trimmed tag appears across all entries; entries with null tags are
        // skipped.
        for (DreamDiaryEntry e : DreamDiaryStore.allValuesDesc()) {
            if (e.dreamTags == null) continue;
            for (String t : e.dreamTags.split(",")) {
                String s = t.trim();
                if (s.isEmpty()) continue;
                counter.put(s, counter.containsKey(s) ? counter.get(s) + 1 : 1);
            }
        }
        // The card is hidden when no entry has a tag.
        if (counter.isEmpty()) {
            cardTagTrend.setVisibility(View.GONE);
            return;
        }
        cardTagTrend.setVisibility(View.VISIBLE);
        layoutTagTrend.removeAllViews();

        java.util.List<java.util.Map.Entry<String, Integer>> list =
                new java.util.ArrayList<>(counter.entrySet());
        // Sorted by count, largest first; ties keep the HashMap iteration order, which is
        // unspecified.
        java.util.Collections.sort(list, (a, b) -> b.getValue().compareTo(a.getValue()));
        int max = list.get(0).getValue();

        int margin = dp(8);
        final android.widget.LinearLayout[] rowRef = new android.widget.LinearLayout[]{ newRow(margin) };
        // Row limit is the screen width minus 80 dp.
        int maxW = getResources().getDisplayMetrics().widthPixels - dp(80);
        int currentRowW = 0;
        // At most 12 tags are shown.
        int shown = Math.min(12, list.size());
        for (int i = 0; i < shown; i++) {
            java.util.Map.Entry<String, Integer> e = list.get(i);
            String name = e.getKey();
            int count = e.getValue();
            // Example: max 5 and count 2 give ratio 0.4 and a size of 14.4 sp; when max is 1 every
            // tag gets ratio 1, which is 18 sp.
            float ratio = max <= 1 ? 1f : (float) count / max;
            // 字号随频率档 12 ~ 18sp
            float sp = 12f + ratio * 6f;
            TextView chip = new TextView(this);
            chip.setText(name + " " + getString(R.string.dreamvoice_tag_trend_count, count));
            chip.setTextSize(sp);
            chip.setBackgroundResource(R.drawable.bg_dvd_tag_selector);
            chip.setTextColor(0xFFB8C4E0);
            chip.setMaxLines(1);
            int p1 = dp(12), p2 = dp(6);
            chip.setPadding(p1, p2, p1, p2);
            chip.measure(
                    android.view.View.MeasureSpec.UNSPECIFIED,
                    android.view.View.MeasureSpec.UNSPECIFIED);
            int chipW = chip.getMeasuredWidth();
            // Same wrapping rule as the energy-card chips: a row breaks only after it holds at
            // least one chip.
            if (currentRowW > 0 && currentRowW + chipW + margin > maxW) {
                layoutTagTrend.addView(rowRef[0]);
                rowRef[0] = newRow(margin);
                currentRowW = 0;
            }
            android.widget.LinearLayout.LayoutParams lp =
                    new android.widget.LinearLayout.LayoutParams(
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(margin);
            chip.setLayoutParams(lp);
            rowRef[0].addView(chip);
            currentRowW += chipW + margin;
        }
        // 收尾：把最后一行 addView
        if (rowRef[0].getChildCount() > 0) {
            layoutTagTrend.addView(rowRef[0]);
        }
    }

    private void onDayClicked(@NonNull String dateKey) {
        showDayDetail(dateKey);
    }

    private void showDayDetail(@NonNull String dateKey) {
        galleryDetailCard.setVisibility(View.VISIBLE);
        try {
            // Date keys are parsed as yyyyMMdd; a key that fails to parse is shown as it is.
            Date d = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(dateKey);
            tvDetailDate.setText(new SimpleDateFormat("yyyy.MM.dd EEE", Locale.getDefault()).format(d));
        } catch (Exception e) {
            tvDetailDate.setText(dateKey);
        }
        layoutDetailEntries.removeAllViews();

        // Empty day: the empty note shows and the compare card hides; otherwise one row per entry
        // is built.
        List<DreamDiaryEntry> entries = DreamDiaryStore.get(dateKey);
        if (entries.isEmpty()) {
            tvDetailEmpty.setVisibility(View.VISIBLE);
            cardCompare.setVisibility(View.GONE);
            return;
        }
        tvDetailEmpty.setVisibility(View.GONE);

        for (DreamDiaryEntry e : entries) {
            layoutDetailEntries.addView(buildEntryRow(e));
        }
        updateCompareCard(entries);
    }

    /** 睡前/起床对比卡：同天睡前和起床都有评分记录才显示 */
    private void updateCompareCard(@NonNull List<DreamDiaryEntry> entries) {
        // Entries with a score of 0 or below are left out of both averages.
        int nightSum = 0, nightCount = 0;
        int morningSum = 0, morningCount = 0;
        for (DreamDiaryEntry e : entries) {
            if (e.relaxationScore <= 0) continue;
            if (e.type == 0) {
                nightSum += e.relaxationScore;
                nightCount++;
            } else if (e.type == 1) {
                morningSum += e.relaxationScore;
                morningCount++;
            }
        }
        // The compare card needs at least one scored night entry and one scored morning entry on
        // the same day.
        if (nightCount == 0 || morningCount == 0) {
            cardCompare.setVisibility(View.GONE);
            return;
        }
        // Integer division truncates. Example: night scores 70 and 81 give 75.
        int nightAvg = nightSum / nightCount;
        int morningAvg = morningSum / morningCount;

        cardCompare.setVisibility(View.VISIBLE);
        int barMaxH = dp(56);
        // 设动态高度，最小 dp(8) 防止 0 看不见
        barCompareNight.getLayoutParams().height = Math.max(dp(8), barMaxH * nightAvg / 100);
        barCompareMorning.getLayoutParams().height = Math.max(dp(8), barMaxH * morningAvg / 100);
        // Changing LayoutParams height has no effect until a layout pass, hence requestLayout.
        barCompareNight.requestLayout();
        barCompareMorning.requestLayout();

        StringBuilder msg = new StringBuilder();
        msg.append(getString(R.string.dreamvoice_compare_desc, nightAvg, morningAvg))
                .append("\n");
        // Verdict needs a gap of more than 5 points either way; a gap of 5 or less counts as
        // equal.
        if (morningAvg > nightAvg + 5) {
            msg.append(getString(R.string.dreamvoice_compare_better_wake));
        } else if (nightAvg > morningAvg + 5) {
            msg.append(getString(R.string.dreamvoice_compare_better_night));
        } else {
            msg.append(getString(R.string.dreamvoice_compare_equal));
        }
        tvCompareDesc.setText(msg.toString());
    }

    /**
     * Converts dp to pixels using the display density and truncates to int.
     */
    private int dp(int v) {
        return (int) android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private View buildEntryRow(@NonNull DreamDiaryEntry entry) {
        // Inflated with attachToRoot false, so the caller adds the row itself; the parent only
        // supplies layout params.
        View row = LayoutInflater.from(this).inflate(R.layout.item_dvd_entry, layoutDetailEntries, false);
        TextView label = row.findViewById(R.id.tv_entry_label);
        TextView meta = row.findViewById(R.id.tv_entry_meta);
        TextView mood = row.findViewById(R.id.tv_entry_mood);
        View play = row.findViewById(R.id.btn_entry_play);

        label.setText(entry.type == 0 ? R.string.dreamvoice_night_label : R.string.dreamvoice_morning_label);
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(entry.recordTime));
        meta.setText(getString(R.string.dreamvoice_record_time, time)
                + "  ·  " + formatDuration((long) (entry.durationSec * 1000)));

        // Tags are shown with the commas replaced by " · ".
        if (entry.dreamTags != null && !entry.dreamTags.trim().isEmpty()) {
            meta.append("\n🏷️ " + entry.dreamTags.replace(",", " · "));
        }

        // The mood label needs a positive score and a non-null moodTag; any tag other than "calm"
        // or "tense" shows as neutral.
        if (entry.relaxationScore > 0 && entry.moodTag != null) {
            mood.setVisibility(View.VISIBLE);
            int moodRes; int moodColor;
            switch (entry.moodTag) {
                case "calm":
                    moodRes = R.string.dreamvoice_mood_calm; moodColor = 0xFF43E97B; break;
                case "tense":
                    moodRes = R.string.dreamvoice_mood_tense; moodColor = 0xFFFFB3C7; break;
                default:
                    moodRes = R.string.dreamvoice_mood_neutral; moodColor = 0xFF9D8DF1; break;
            }
            mood.setText(moodRes);
            mood.setTextColor(moodColor);
        } else {
            mood.setVisibility(View.GONE);
        }

        // Passes the row so togglePlay can tell a second tap on the same row from a tap on another
        // row.
        play.setOnClickListener(v -> togglePlay(entry.audioPath, play, row));

        // 点信息区打开详情弹窗
        View infoArea = row.findViewById(R.id.entry_info_area);
        infoArea.setOnClickListener(v -> showEntryDetailDialog(entry));

        View deleteBtn = row.findViewById(R.id.btn_entry_delete);
        // Delete stops playback first, then removes the record by dateKey and recordTime and
        // deletes the audio file. showDayDetail rebuilds the list, and refreshGallery then hides
        // the detail card.
        deleteBtn.setOnClickListener(v -> {
            stopPlayer();
            DreamDiaryStore.delete(entry.dateKey, entry.recordTime);
            deleteAudioFile(entry.audioPath);
            showDayDetail(entry.dateKey);
            refreshGallery();
        });

        return row;
    }

    private void togglePlay(@NonNull String path, @NonNull View btn, @NonNull View row) {
        // Second tap on the playing row stops playback.
        if (player != null && playingEntryView == row) {
            stopPlayer();
            return;
        }
        // Any other clip is stopped first because the player field is shared.
        stopPlayer();
        try {
            player = new MediaPlayer();
            player.setDataSource(this, Uri.fromFile(new File(path)));
            player.setOnCompletionListener(mp -> stopPlayer());
            // Playback starts in onPrepared after prepareAsync returns; completion runs
            // stopPlayer, which clears the button state.
            player.setOnPreparedListener(mp -> mp.start());
            player.prepareAsync();
            playingEntryView = row;
            btn.setSelected(true);
        } catch (Exception e) {
            LogUtils.Sming("DreamVoiceDiary play failed: " + e.getMessage());
            Toast.makeText(this, R.string.dreamvoice_record_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Releases the player and unselects the play button of every row in the day list, not just the
     * one that was playing.
     */
    private void stopPlayer() {
        if (player != null) {
            try {
                // Errors from stop or release are ignored, and the field is still cleared, so a
                // later start always builds a new player.
                if (player.isPlaying()) player.stop();
                player.release();
            } catch (Exception ignore) {
            }
            player = null;
        }
        playingEntryView = null;
        for (int i = 0; i < layoutDetailEntries.getChildCount(); i++) {
            View row = layoutDetailEntries.getChildAt(i);
            View btn = row.findViewById(R.id.btn_entry_play);
            if (btn != null) btn.setSelected(false);
        }
    }

    private void deleteAudioFile(@Nullable String path) {
        // Null paths are ignored; the result of delete() is not checked.
        if (path == null) return;
        try {
            File f = new File(path);
            f.delete();
        } catch (Exception ignore) {
        }
    }

    /** 详情弹窗：播放、分享录音、分享卡片 */
    private void showEntryDetailDialog(@NonNull DreamDiaryEntry entry) {
        // Stops row playback before a dialog takes over the shared player, and closes any detail
        // dialog already showing.
        stopPlayer();
        if (entryDetailDialog != null && entryDetailDialog.isShowing()) {
            entryDetailDialog.dismiss();
        }
        entryDetailDialog = new BaseDialog(this).setCustomerContent(R.layout.dialog_dvd_entry_detail);
        View root = entryDetailDialog.getContainerView();

        TextView tvTitle = root.findViewById(R.id.tv_detail_title);
        TextView tvTime = root.findViewById(R.id.tv_detail_time);
        TextView tvMood = root.findViewById(R.id.tv_detail_mood);
        TextView tvRelax = root.findViewById(R.id.tv_detail_relax);
        TextView tvPitch = root.findViewById(R.id.tv_detail_pitch);
        TextView tvEnergy = root.findViewById(R.id.tv_detail_energy);
        TextView tvTags = root.findViewById(R.id.tv_detail_tags);
        btnDetailPlay = root.findViewById(R.id.btn_detail_play);
        View btnShare = root.findViewById(R.id.btn_detail_share);
        View btnShareCard = root.findViewById(R.id.btn_detail_share_card);
        View btnClose = root.findViewById(R.id.btn_detail_close);
        // Close button is optional in the layout.
        if (btnClose != null) btnClose.setOnClickListener(v -> entryDetailDialog.dismiss());

        tvTitle.setText(entry.type == 0 ? R.string.dreamvoice_detail_title_night : R.string.dreamvoice_detail_title_morning);
        tvTime.setText(getString(R.string.dreamvoice_detail_time,
                new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(new Date(entry.recordTime)),
                formatDuration((long) (entry.durationSec * 1000))));

        // Same mood rule as the entry row: a positive score and a non-null moodTag are both
        // required.
        if (entry.relaxationScore > 0 && entry.moodTag != null) {
            tvMood.setVisibility(View.VISIBLE);
            int moodRes; int moodColor;
            switch (entry.moodTag) {
                case "calm":
                    moodRes = R.string.dreamvoice_mood_calm; moodColor = 0xFF43E97B; break;
                case "tense":
                    moodRes = R.string.dreamvoice_mood_tense; moodColor = 0xFFFFB3C7; break;
                default:
                    moodRes = R.string.dreamvoice_mood_neutral; moodColor = 0xFF9D8DF1; break;
            }
            tvMood.setText(moodRes);
            tvMood.setTextColor(moodColor);
        } else {
            tvMood.setVisibility(View.GONE);
        }

        tvRelax.setText(getString(R.string.dreamvoice_relax_unit, entry.relaxationScore));
        tvPitch.setText(getString(R.string.dreamvoice_pitch_unit, entry.avgPitch));
        tvEnergy.setText(getString(R.string.dreamvoice_energy_unit, entry.avgEnergy * 100));

        if (entry.dreamTags != null && !entry.dreamTags.trim().isEmpty()) {
            tvTags.setVisibility(View.VISIBLE);
            tvTags.setText("🏷️ " + entry.dreamTags.replace(",", " · "));
        } else {
            tvTags.setVisibility(View.GONE);
        }

        // 播放按钮：根据播放状态切换文字
        btnDetailPlay.setText(R.string.dreamvoice_play);
        // Per-dialog flag that drives the play button text; it is reset by the completion callback
        // and on dismiss.
        final boolean[] playingFlag = {false};
        btnDetailPlay.setOnClickListener(v -> {
            if (playingFlag[0]) {
                stopPlayer();
                playingFlag[0] = false;
                btnDetailPlay.setText(R.string.dreamvoice_play);
            } else {
                // onComplete resets the flag and label when the clip ends or when the player
                // cannot be set up.
                playAudioInternal(entry.audioPath, () -> {
                    playingFlag[0] = false;
                    btnDetailPlay.setText(R.string.dreamvoice_play);
                });
                playingFlag[0] = true;
                btnDetailPlay.setText(R.string.dreamvoice_stop_play);
            }
        });

        btnShare.setOnClickListener(v -> shareDreamAudio(entry));
        if (btnShareCard != null) {
            btnShareCard.setOnClickListener(v -> shareDreamCard(entry));
        }

        entryDetailDialog.setCanceledOnTouchOutside(true);
        entryDetailDialog.setCancelable(true);
        // Dismissal in any way stops playback, so no audio keeps playing after the dialog closes.
        entryDetailDialog.setOnDismissListener(d -> { stopPlayer(); playingFlag[0] = false; });
        entryDetailDialog.show();
    }

    /** 播放指定音频，结束后 onComplete 回调 */
    private void playAudioInternal(@NonNull String path, @Nullable Runnable onComplete) {
        stopPlayer();
        try {
            player = new MediaPlayer();
            player.setDataSource(this, Uri.fromFile(new File(path)));
            player.setOnCompletionListener(mp -> {
                stopPlayer();
                if (onComplete != null) onComplete.run();
            });
            player.setOnPreparedListener(mp -> mp.start());
            player.prepareAsync();
        } catch (Exception e) {
            LogUtils.Sming("DreamVoiceDiary detail play failed: " + e.getMessage());
            Toast.makeText(this, R.string.dreamvoice_record_failed, Toast.LENGTH_SHORT).show();
            if (onComplete != null) onComplete.run();
        }
    }

    /** 用 FileProvider 分享录音文件 (.wav) */
    private void shareDreamAudio(@NonNull DreamDiaryEntry entry) {
        // A null path or a missing file both end in the share-failed toast.
        if (entry.audioPath == null) {
            Toast.makeText(this, R.string.dreamvoice_share_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(entry.audioPath);
        if (!file.exists()) {
            Toast.makeText(this, R.string.dreamvoice_share_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Authority is the package name plus ".fileprovider"; FileProvider throws
            // IllegalArgumentException for files outside its configured paths, which the catch
            // below reports.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("audio/wav");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.dreamvoice_share_text));
            // Grants the receiving app read access to the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, getString(R.string.dreamvoice_share_chooser)));
        } catch (Exception e) {
            LogUtils.Sming("DreamVoiceDiary share failed: " + e.getMessage());
            Toast.makeText(this, R.string.dreamvoice_share_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** 渲染一张分享卡片为 PNG 后分享 */
    private void shareDreamCard(@NonNull DreamDiaryEntry entry) {
        // 用 LayoutInflater 把分享卡视图作为 hidden 布局，通过 measure/layout 后截图
        View card = LayoutInflater.from(this).inflate(R.layout.dialog_dvd_entry_share, null, false);

        TextView tvTitle = card.findViewById(R.id.tv_share_title);
        TextView tvTime = card.findViewById(R.id.tv_share_time);
        TextView tvMood = card.findViewById(R.id.tv_share_mood);
        TextView tvTags = card.findViewById(R.id.tv_share_tags);
        TextView tvRelax = card.findViewById(R.id.tv_share_relax);
        TextView tvPitch = card.findViewById(R.id.tv_share_pitch);
        TextView tvEnergy = card.findViewById(R.id.tv_share_energy);

        tvTitle.setText(entry.type == 0 ? R.string.dreamvoice_detail_title_night
                : R.string.dreamvoice_detail_title_morning);
        tvTime.setText(getString(R.string.dreamvoice_detail_time,
                new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(new Date(entry.recordTime)),
                formatDuration((long) (entry.durationSec * 1000))));

        int moodRes; int moodColor;
        // A null moodTag becomes "", which falls to neutral; unlike the detail dialog, the mood
        // always appears on the card.
        String moodKey = entry.moodTag == null ? "" : entry.moodTag;
        switch (moodKey) {
            case "calm":
                moodRes = R.string.dreamvoice_mood_calm; moodColor = 0xFF43E97B; break;
            case "tense":
                moodRes = R.string.dreamvoice_mood_tense; moodColor = 0xFFFFB3C7; break;
            default:
                moodRes = R.string.dreamvoice_mood_neutral; moodColor = 0xFF9D8DF1; break;
        }
        tvMood.setText(moodRes);
        tvMood.setTextColor(moodColor);

        // Tags view keeps its layout visibility when the entry has no tags.
        if (entry.dreamTags != null && !entry.dreamTags.trim().isEmpty()) {
            tvTags.setVisibility(View.VISIBLE);
            tvTags.setText("🏷️ " + entry.dreamTags.replace(",", " · "));
        }
        tvRelax.setText(getString(R.string.dreamvoice_relax_unit, entry.relaxationScore));
        tvPitch.setText(getString(R.string.dreamvoice_pitch_unit, entry.avgPitch));
        tvEnergy.setText(getString(R.string.dreamvoice_energy_unit, entry.avgEnergy * 100));

        // 测量 + 截图（卡片固定 300 dp 宽）
        int widthPx = dp(300);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        card.measure(widthSpec, heightSpec);
        card.layout(0, 0, card.getMeasuredWidth(), card.getMeasuredHeight());

        int w = card.getMeasuredWidth();
        int h = card.getMeasuredHeight();
        android.graphics.Bitmap bmp;
        // Catches Throwable so an OutOfMemoryError from createBitmap is reported as a failed
        // share.
        try {
            bmp = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bmp);
            // 背景色与主题一致 #0F1729
            canvas.drawColor(android.graphics.Color.parseColor("#0F1729"));
            card.draw(canvas);
        } catch (Throwable t) {
            LogUtils.Sming("DreamVoiceDiary card bitmap failed: " + t.getMessage());
            Toast.makeText(this, R.string.dreamvoice_share_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        File cacheDir = new File(getCacheDir(), "images");
        //noinspection ResultOfMethodCallIgnored
        cacheDir.mkdirs();
        // Name is built from dateKey and recordTime, so sharing the same entry again overwrites
        // the same cache file.
        File out = new File(cacheDir,
                "dream_card_" + entry.dateKey + "_" + entry.recordTime + ".png");
        try (java.io.FileOutputStream fos = new java.io.FileOutputStream(out)) {
            // PNG is lossless; the quality value of 100 has no effect for this format.
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            LogUtils.Sming("DreamVoiceDiary card save failed: " + e.getMessage());
            Toast.makeText(this, R.string.dreamvoice_share_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", out);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.dreamvoice_share_card_text));
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share,
                    getString(R.string.dreamvoice_share_card_chooser)));
        } catch (Exception e) {
            LogUtils.Sming("DreamVoiceDiary card share failed: " + e.getMessage());
            Toast.makeText(this, R.string.dreamvoice_share_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Truncates to whole seconds and does not wrap minutes at 60. Example: 125,999 ms gives
     * "02:05" and 3,725,000 ms gives "62:05".
     */
    private String formatDuration(long ms) {
        long sec = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60);
    }

    @Override
    protected boolean needKeepScreenOn() {
        // 保持屏幕常亮
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only toasts the outcome; recording does not start by itself after permission is granted.
        if (requestCode != REQ_AUDIO_PERM) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "权限已获取，请再次点击录音", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "需要麦克风权限才能录音", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing the detail dialog also runs its dismiss listener, which stops the player.
        if (entryDetailDialog != null && entryDetailDialog.isShowing()) {
            entryDetailDialog.dismiss();
        }
        // Playback and ambient sound stop on pause, but a running recording does not; only
        // onDestroy stops it.
        stopPlayer();
        stopAmbient();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer loop before the views go away.
        tickHandler.removeCallbacks(tickRunnable);
        // currentRec is cleared before stop so the callbacks ignore late levels. The file returned
        // by stop is discarded, so no entry is stored for a recording cut off here.
        if (recorder.isRecording()) {
            currentRec = REC_NONE;
            recorder.stop();
        }
        // Recorder and ambient engine are released last; the engine field is cleared so nothing
        // reuses the released engine.
        recorder.release();
        stopPlayer();
        if (ambientEngine != null) {
            ambientEngine.release();
            ambientEngine = null;
        }
    }
}
