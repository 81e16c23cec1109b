/*
 * Runs a relaxation sound player screen that drives a BowelRelaxEngine, shows its live spectrum
 * through a Visualizer, and adds sleep timing, theme cycling, shake-to-switch, automatic preset
 * rotation and a VIP-only touch-to-tone mode with recording and replay. onCreate wires the views,
 * builds the preset chips, selects the first preset, starts a one-second main-thread tick and
 * posts a delayed auto-start. Playback starts only after audio focus is granted, then attaches the
 * Visualizer, whose FFT bytes go straight to the spectrum view. Recordings are stored as one JSON
 * string in SharedPreferences and replayed by a chain of handler callbacks that a token can
 * cancel. Lifecycle callbacks pause on stop and release everything once, guarded by the released
 * flag.
 */
package com.zenviria.hzsound.ui.membership.bowelrelax;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 肠道放松音乐页。
 * <p>
 * 提供呼吸引导、定时睡眠、主题切换、摇一摇换频、波频循环切换，
 * 以及 VIP 专属的频谱拖动调频与录制回放，并通过 Visualizer 显示频谱。
 */
public final class BowelRelaxMusicActivity extends BaseUIActivity
        implements AudioManager.OnAudioFocusChangeListener, SensorEventListener {

    private static final String TAG = "BowelRelaxMusic";

    /**
     * Period of uiTick; sessionSeconds grows by one per active tick, so it only matches real
     * seconds while ticks keep this pace.
     */
    private static final long UI_TICK_MS = 1000L;
    /**
     * Fade length passed to engine.stopWithFade when the sleep timer runs out.
     */
    private static final int SLEEP_FADE_MS = 3000;
    /**
     * Checked once per tick, so rotation happens at the first active tick at least 45 s after
     * lastRotateMs.
     */
    private static final long AUTO_ROTATE_INTERVAL_MS = 45_000L;
    /**
     * Threshold in multiples of Earth gravity; a phone at rest reads about 1 g, so the combined
     * acceleration must reach about 2.4 × 9.81 ≈ 23.5 m/s².
     */
    private static final double SHAKE_THRESHOLD_G = 2.4d;
    private static final long SHAKE_COOLDOWN_MS = 2_200L;
    /**
     * Sleep choices in minutes, stepped through in order by cycleSleepTimer; index 0 (value 0)
     * means the timer is off, and after 60 the cycle wraps back to off.
     */
    private static final int[] SLEEP_OPTIONS_MIN = new int[]{0, 5, 10, 15, 30, 60};

    // —— 频谱拖动调频（VIP 专业功能「自由创作」）相关 ——
    private static final double TONE_HZ_MIN = 70.0d;     // 频谱最左端对应频率
    /**
     * Used with TONE_HZ_MIN by xToHz, which maps the spectrum width logarithmically across this
     * range.
     */
    private static final double TONE_HZ_MAX = 1000.0d;   // 频谱最右端对应频率
    /**
     * Only one recording is kept under KEY_TONE_RECORD; each saved recording overwrites the
     * previous one.
     */
    private static final String PREFS_NAME = "bowel_relax_prefs";
    private static final String KEY_TONE_RECORD = "tone_record_json";
    /**
     * Minimum gap between stored held-tone events, so continuous dragging stores at most about 22
     * events per second.
     */
    private static final long RECORD_EVENT_MIN_INTERVAL_MS = 45L;
    /**
     * Upper bound on stored events; at one event every 45 ms this is about 108 s of continuous
     * dragging, after which recordEvent ignores further events, end markers included.
     */
    private static final int RECORD_MAX_EVENTS = 2400;

    /**
     * Indexed by currentTheme; its length (six entries) sets where cycleTheme wraps back to zero.
     */
    private static final int[] THEME_NAME_RES = new int[]{
            R.string.bowel_relax_theme_rainbow,
            R.string.bowel_relax_theme_aurora,
            R.string.bowel_relax_theme_ocean,
            R.string.bowel_relax_theme_neon,
            R.string.bowel_relax_theme_sunset,
            R.string.bowel_relax_theme_mono
    };

    /**
     * Carries the tick, replay steps, focus changes and play-UI updates; releaseAll clears every
     * pending callback on it at once.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BowelRelaxEngine engine = new BowelRelaxEngine();

    private RainbowSpectrumView spectrumView;
    private TextView btnPlay;
    private TextView btnBreath;
    private TextView btnTheme;
    private TextView btnTimer;
    private TextView btnRotate;
    private TextView btnRecord;
    private TextView btnReplay;
    private TextView tvStatus;
    private TextView tvHz;
    private TextView tvSession;

    /**
     * Created lazily on the first successful attach and then only enabled or disabled until
     * releaseAll frees it.
     */
    private Visualizer visualizer;
    private boolean visualizerEnabled;
    private AudioManager audioManager;
    private AudioFocusRequest focusRequest;

    private boolean playing;
    /**
     * True only when a transient focus loss paused playback, so that a later focus gain knows to
     * resume it.
     */
    private boolean pausedByFocus;
    private boolean breathEnabled = true;
    private int currentTheme = 0;
    private int sleepOptionIndex = 0;
    private boolean sleepTimerActive;
    /**
     * Deadline on the elapsedRealtime clock, which keeps counting in deep sleep and ignores
     * wall-clock changes.
     */
    private long sleepTimerEndMs;

    private boolean autoRotate;
    /**
     * Reset whenever a preset is selected, playback starts or rotation is switched on, so the 45 s
     * interval restarts from that moment.
     */
    private long lastRotateMs;
    private long sessionSeconds;

    private SensorManager sensorManager;
    private long lastShakeMs;

    private BowelRelaxPreset currentPreset;
    /**
     * Chips are added in this array's order, followed by the custom chip at index presets.length;
     * highlightPresetChips depends on that layout.
     */
    private final BowelRelaxPreset[] presets = BowelRelaxPreset.all();

    // 频谱拖动调频（自由创作）状态
    private boolean customMode;          // 自由创作模式（频谱触摸调频）
    private boolean recording;           // 录音中
    private boolean replaying;           // 正在回放
    /**
     * Incremented by stopReplay and releaseAll; every pending replay callback captured the old
     * value and does nothing once it no longer matches.
     */
    private int replayToken;             // 回放会话令牌，用于取消旧回放
    private JSONArray recordEvents;      // 录音事件 [[tOffsetMs, hz], ...]
    private long recordStartMs;          // 录音开始时间（ms）
    /**
     * Offset of the last stored event relative to recordStartMs, not an absolute time; also used
     * to compute the saved duration.
     */
    private long lastRecordEventMs;
    private final ArrayList<double[]> replayEvents = new ArrayList<>(); // 回放事件 {tOffsetMs, hz}

    /**
     * Set once by releaseAll; tick, tone callbacks and startPlayback check it so nothing touches
     * the released engine.
     */
    private boolean released;

    /**
     * attachVisualizer registers this listener with waveform capture off and FFT capture on, so
     * only onFftDataCapture receives data.
     */
    private final Visualizer.OnDataCaptureListener captureListener = new Visualizer.OnDataCaptureListener() {
        @Override
        public void onWaveFormDataCapture(Visualizer vizualizer, byte[] waveform, int samplingRate) {
            // 不使用波形
        }

        @Override
        public void onFftDataCapture(Visualizer vizualizer, byte[] fft, int samplingRate) {
            // Raw FFT bytes go to the view unchanged; turning them into bars is left to
            // RainbowSpectrumView.
            spectrumView.updateFromFft(fft);
        }
    };

    /**
     * Self-rescheduling loop that runs for the whole screen lifetime, not only while playing.
     */
    private final Runnable uiTick = new Runnable() {
        @Override
        public void run() {
            if (released) return;
            // Session time and auto-rotation count only while audio is actually playing and not
            // held by a focus pause.
            boolean active = playing && !pausedByFocus;
            if (active) {
                sessionSeconds++;
                tvSession.setText(formatSession(sessionSeconds));
            }
            // The sleep timer is checked whatever the play state; once it expires the flag drops
            // so the fade is requested only once, and the button keeps its last label until
            // applySleepTimerLabel runs again.
            if (sleepTimerActive) {
                long now = SystemClock.elapsedRealtime();
                long remain = sleepTimerEndMs - now;
                if (remain <= 0) {
                    sleepTimerActive = false;
                    engine.stopWithFade(SLEEP_FADE_MS);
                } else {
                    // A positive remainder makes formatTimerLabel round up to whole minutes, e.g.
                    // 61 s left shows as 2 minutes.
                    btnTimer.setText(formatTimerLabel(remain));
                }
            }
            // lastRotateMs keeps aging during a pause, so after a pause longer than 45 s the first
            // active tick rotates at once.
            if (autoRotate && active) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastRotateMs >= AUTO_ROTATE_INTERVAL_MS) {
                    lastRotateMs = now;
                    rotateToNextPreset();
                }
            }
            // Reposting keeps the loop going; it ends only through the released check above or
            // removeCallbacksAndMessages in releaseAll.
            mainHandler.postDelayed(this, UI_TICK_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bowel_relax_music);

        spectrumView = findViewById(R.id.spectrumView);
        btnPlay = findViewById(R.id.btnPlay);
        btnBreath = findViewById(R.id.btnBreath);
        btnTheme = findViewById(R.id.btnTheme);
        btnTimer = findViewById(R.id.btnTimer);
        btnRotate = findViewById(R.id.btnRotate);
        btnRecord = findViewById(R.id.btnRecord);
        btnReplay = findViewById(R.id.btnReplay);
        tvStatus = findViewById(R.id.tvStatus);
        tvHz = findViewById(R.id.tvHz);
        tvSession = findViewById(R.id.tvSession);
        SeekBar seekVolume = findViewById(R.id.seekVolume);
        ImageButton btnHelp = findViewById(R.id.btnHelp);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        }
        // Finishing leads to onDestroy, which calls releaseAll.
        toolbar.setNavigationOnClickListener(v -> finish());

        btnHelp.setOnClickListener(v -> showHelp());
        btnPlay.setOnClickListener(v -> togglePlay());
        btnBreath.setOnClickListener(v -> toggleBreath());
        btnTheme.setOnClickListener(v -> cycleTheme());
        btnTimer.setOnClickListener(v -> cycleSleepTimer());
        btnRotate.setOnClickListener(v -> toggleAutoRotate());

        // —— 频谱拖动调频（自由创作）交互 ——
        btnRecord.setOnClickListener(v -> toggleRecord());
        btnReplay.setOnClickListener(v -> toggleReplay());
        seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar sb, int p, boolean fromUser) {
                // Progress is divided by 100, so progress 50 gives a volume of 0.5.
                engine.setVolume(p / 100f);
            }
            @Override public void onStartTrackingTouch(SeekBar sb) { }
            @Override public void onStopTrackingTouch(SeekBar sb) { }
        });

        // Chips must exist before selectPreset, because its highlight step walks the container's
        // children by index.
        buildPresetChips();
        selectPreset(presets[0]);

        spectrumView.setOnStyleChangeListener(style -> {
            int tip = style == RainbowSpectrumView.STYLE_RADIAL
                    ? R.string.bowel_relax_style_radial : R.string.bowel_relax_style_bars;
            Toast.makeText(this, getString(R.string.bowel_relax_style_format, getString(tip)),
                    Toast.LENGTH_SHORT).show();
        });

        // 频谱拖动调频：按下起音、拖动调频、抬手停音
        spectrumView.setOnSpectrumToneListener(new RainbowSpectrumView.OnSpectrumToneListener() {
            @Override
            public void onToneStart(float x) {
                // Touches are ignored outside custom mode, after release, or during replay so a
                // live touch cannot fight the replayed tones.
                if (!customMode || released || replaying) return;
                // A first touch while stopped starts playback before the tone is started.
                if (!playing) startPlayback();
                double hz = xToHz(x);
                engine.startTone(hz);
                tvHz.setText(getString(R.string.bowel_relax_tone_hz_format, hz));
                if (recording) recordEvent(hz);
            }

            @Override
            public void onToneMove(float x) {
                if (!customMode || released || replaying) return;
                double hz = xToHz(x);
                engine.updateTone(hz);
                tvHz.setText(getString(R.string.bowel_relax_tone_hz_format, hz));
                if (recording) recordEvent(hz);
            }

            @Override
            public void onToneEnd() {
                // Restores the preset's base frequency in the label and stores a 0 Hz end marker,
                // which bypasses the recording throttle.
                if (!customMode || released) return;
                engine.stopTone();
                if (currentPreset != null) {
                    tvHz.setText(getString(R.string.bowel_relax_hz_format, baseHzOf(currentPreset)));
                }
                if (recording) recordEvent(0d); // 结束音符
            }
        });
        // Posted to the main handler so handleNaturalStop changes views on the main thread
        // whatever thread the engine calls from.
        engine.setOnStopListener(() -> mainHandler.post(this::handleNaturalStop));

        // Fills every label from the initial field values before anything has played.
        applyTheme(currentTheme);
        applySleepTimerLabel();
        applyAutoRotateLabel();
        applyRecordLabel();
        applyReplayLabel();
        tvSession.setText(formatSession(0));

        // Fetched before the delayed startPlayback below runs; requestAudioFocus treats a missing
        // manager as granted.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mainHandler.post(uiTick);

        // Auto-start is posted on the button view rather than mainHandler, so releaseAll does not
        // remove it; startPlayback's released and isFinishing checks cover that case.
        btnPlay.postDelayed(this::startPlayback, 280L);
        btnPlay.postDelayed(() -> Toast.makeText(this, R.string.bowel_relax_double_tap_hint,
                Toast.LENGTH_LONG).show(), 1500L);
    }

    // ---------- 基础播放控制 ----------

    private void togglePlay() {
        if (playing) pausePlayback();
        else startPlayback();
    }

    private void toggleBreath() {
        breathEnabled = !breathEnabled;
        engine.setBreathEnabled(breathEnabled);
        btnBreath.setText(breathEnabled ? R.string.bowel_relax_breath_on : R.string.bowel_relax_breath_off);
        btnBreath.setContentDescription(getString(breathEnabled ? R.string.bowel_relax_breath_on
                : R.string.bowel_relax_breath_off));
    }

    // ---------- 预设选择 ----------

    private void buildPresetChips() {
        // Rebuilt on every resume through refreshVipLabels; removing the old children first
        // prevents duplicate chips, and the VIP labels follow the current membership.
        LinearLayout container = findViewById(R.id.presetContainer);
        container.removeAllViews();
        int padH = dp(18);
        int padV = dp(8);
        for (BowelRelaxPreset preset : presets) {
            String label = getString(preset.nameRes);
            // Locked presets stay clickable for non-VIP users; selectPreset then shows the VIP
            // dialog instead of switching.
            if (preset.vip && !isVipUser()) {
                label = getString(R.string.bowel_relax_vip_label_format, label);
            }
            TextView chip = makeChip(label, v -> selectPreset(preset), padH, padV);
            container.addView(chip);
        }
        String customLabel = getString(R.string.bowel_relax_preset_custom);
        if (!isVipUser()) {
            customLabel = getString(R.string.bowel_relax_vip_label_format, customLabel);
        }
        // The custom chip toggles custom mode and is always added last, at index presets.length.
        TextView chip = makeChip(customLabel, v -> {
            if (customMode) exitCustomMode(true);
            else enterCustomMode(true);
        }, padH, padV);
        container.addView(chip);
    }

    private TextView makeChip(String text, View.OnClickListener click, int padH, int padV) {
        TextView chip = new TextView(this);
        chip.setText(text);
        chip.setTextColor(0xFFFFFFFF);
        chip.setTextSize(13f);
        chip.setGravity(Gravity.CENTER);
        chip.setBackgroundResource(R.drawable.bg_bowel_relax_chip);
        chip.setPadding(padH, padV, padH, padV);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Spacing between chips, converted from dp so it scales with screen density.
        lp.setMarginEnd(dp(8));
        chip.setLayoutParams(lp);
        chip.setOnClickListener(click);
        return chip;
    }

    /**
     * Locked VIP presets stop here after the dialog; otherwise custom mode is left silently before
     * the engine switches preset.
     */
    private void selectPreset(BowelRelaxPreset preset) {
        if (preset == null) return;
        if (preset.vip && !requireVip()) return;
        if (customMode) exitCustomMode(false);
        currentPreset = preset;
        engine.setPreset(preset);
        highlightPresetChips();
        tvHz.setText(getString(R.string.bowel_relax_hz_format, baseHzOf(preset)));
        // A manual or shake selection restarts the auto-rotate interval.
        lastRotateMs = SystemClock.elapsedRealtime();
    }

    private void highlightPresetChips() {
        LinearLayout container = findViewById(R.id.presetContainer);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // In custom mode only the last chip is highlighted; otherwise the preset chip whose
            // object is currentPreset (compared by reference) is highlighted.
            boolean selected = customMode
                    ? i == presets.length
                    : (i < presets.length && presets[i] == currentPreset);
            child.setSelected(selected);
            // Unselected chips are dimmed to 60 % opacity.
            child.setAlpha(selected ? 1f : 0.6f);
        }
    }

    /** 返回下一个用户可选的预设（跳过未解锁的 VIP 预设）。 */
    private BowelRelaxPreset nextSelectablePreset() {
        // Finds the current index by reference, then walks forward with wraparound. With four
        // presets, current at index 2 and a locked index 3, a non-VIP user gets index 0. The last
        // step reaches the current preset itself, so it comes back when nothing else is
        // selectable; presets[0] is returned only if no step found a candidate.
        if (currentPreset == null) return presets[0];
        int idx = 0;
        for (int i = 0; i < presets.length; i++) {
            if (presets[i] == currentPreset) { idx = i; break; }
        }
        for (int step = 1; step <= presets.length; step++) {
            BowelRelaxPreset candidate = presets[(idx + step) % presets.length];
            if (!candidate.vip || isVipUser()) return candidate;
        }
        return presets[0];
    }

    private void rotateToNextPreset() {
        // Does nothing until some preset has been chosen.
        if (currentPreset == null) return;
        if (customMode) exitCustomMode(false);
        selectPreset(nextSelectablePreset());
    }

    /**
     * Returns the lowest frequency in the preset, or 0 for a null or empty preset; it is the value
     * shown in tvHz.
     */
    private static double baseHzOf(BowelRelaxPreset preset) {
        if (preset == null || preset.hz.length == 0) return 0;
        double min = preset.hz[0];
        for (double v : preset.hz) if (v < min) min = v;
        return min;
    }

    private int dp(int value) {
        // Rounds dp times density, e.g. dp(18) on a 2.75 density screen is round(49.5) = 50 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    // ---------- 主题 ----------

    private void cycleTheme() {
        // For a non-VIP user, requireVip shows the VIP dialog and returns false, so only members
        // can cycle themes; the index wraps from 5 back to 0.
        if (!isVipUser() && !requireVip()) return;
        currentTheme = (currentTheme + 1) % THEME_NAME_RES.length;
        applyTheme(currentTheme);
    }

    private void applyTheme(int theme) {
        spectrumView.setTheme(theme);
        String name = getString(THEME_NAME_RES[theme]);
        String label = getString(R.string.bowel_relax_theme_format, name);
        // The theme label also carries the VIP marker for non-members.
        if (!isVipUser()) label = getString(R.string.bowel_relax_vip_label_format, label);
        btnTheme.setText(label);
    }

    // ---------- 定时睡眠 ----------

    private void cycleSleepTimer() {
        // Each press moves to the next option and restarts the countdown from now, e.g. choosing
        // 15 sets the deadline to now + 900 000 ms.
        sleepOptionIndex = (sleepOptionIndex + 1) % SLEEP_OPTIONS_MIN.length;
        int minutes = SLEEP_OPTIONS_MIN[sleepOptionIndex];
        if (minutes <= 0) {
            sleepTimerActive = false;
        } else {
            sleepTimerActive = true;
            sleepTimerEndMs = SystemClock.elapsedRealtime() + minutes * 60_000L;
        }
        applySleepTimerLabel();
    }

    private void applySleepTimerLabel() {
        btnTimer.setText(formatTimerLabel(-1));
    }

    private String formatTimerLabel(long remainMs) {
        // A negative argument means "show the chosen option" rather than a live remainder.
        if (remainMs < 0) {
            int minutes = SLEEP_OPTIONS_MIN[sleepOptionIndex];
            if (minutes <= 0) {
                return getString(R.string.bowel_relax_timer_format,
                        getString(R.string.bowel_relax_timer_off));
            }
            return getString(R.string.bowel_relax_timer_format,
                    getString(R.string.bowel_relax_timer_min_format, minutes));
        }
        // Rounds up to whole minutes: 61 000 ms gives (61 000 + 59 999) / 60 000 = 2, and exactly
        // 60 000 ms gives 1.
        long remainMin = (remainMs + 59_999L) / 60_000L;
        return getString(R.string.bowel_relax_timer_format,
                getString(R.string.bowel_relax_timer_min_format, (int) remainMin));
    }

    // ---------- 波频循环 ----------

    private void toggleAutoRotate() {
        // Only switching rotation on needs VIP; switching it off is always allowed.
        if (!autoRotate && !isVipUser()) {
            if (!requireVip()) return;
        }
        autoRotate = !autoRotate;
        if (autoRotate) lastRotateMs = SystemClock.elapsedRealtime();
        applyAutoRotateLabel();
    }

    private void applyAutoRotateLabel() {
        String label = getString(autoRotate ? R.string.bowel_relax_rotate_on
                : R.string.bowel_relax_rotate_off);
        btnRotate.setText(getString(R.string.bowel_relax_rotate_format, label));
    }

    private String formatSession(long seconds) {
        // Minutes are not wrapped at an hour, so 3725 s shows as "62:05".
        String time = String.format("%02d:%02d",
                seconds / 60, seconds % 60);
        return getString(R.string.bowel_relax_session_format, time);
    }

    // ---------- VIP ----------

    private boolean isVipUser() {
        return UserManager.getInstance().isVip();
    }

    /**
     * Returns true for members; otherwise shows the VIP-only dialog and returns false, which
     * callers use to abort.
     */
    private boolean requireVip() {
        if (isVipUser()) return true;
        DialogUtils.showVipOnlyDialog(this);
        return false;
    }

    /**
     * Called from onResume so labels and locks follow any membership change made while the screen
     * was hidden.
     */
    private void refreshVipLabels() {
        buildPresetChips();
        highlightPresetChips();
        applyTheme(currentTheme);
        applyRecordLabel();
        applyReplayLabel();
    }

    // ---------- 频谱拖动调频（自由创作） ----------
    // 录音保存 [t, hz]，回放由 scheduleReplay 按原时间间隔复现。
    /** 横坐标 0~1 → 频率（对数映射 70~1000 Hz）。 */
    private static double xToHz(float x) {
        // Input is clamped to 0..1; the result is 70 × (1000/70)^x, so x = 0 gives 70 Hz, x = 1
        // gives 1000 Hz and x = 0.5 gives about 264.6 Hz.
        if (x < 0f) x = 0f;
        if (x > 1f) x = 1f;
        return TONE_HZ_MIN * Math.pow(TONE_HZ_MAX / TONE_HZ_MIN, x);
    }

    /** 进入自由创作模式（需 VIP）。 */
    private void enterCustomMode(boolean showHint) {
        // Does nothing if already active; non-members get the VIP dialog instead.
        if (customMode) return;
        if (!requireVip()) return;
        customMode = true;
        engine.setCustomMode(true);
        highlightPresetChips();
        if (showHint) Toast.makeText(this, R.string.bowel_relax_custom_hint, Toast.LENGTH_LONG).show();
    }

    private void exitCustomMode(boolean showHint) {
        if (!customMode) return;
        customMode = false;
        // Leaving custom mode also silences any held tone, cancels replay and stops recording,
        // which saves what was captured.
        engine.setCustomMode(false);
        engine.stopTone();
        if (replaying) stopReplay();
        if (recording) stopRecording();
        highlightPresetChips();
        if (currentPreset != null) {
            tvHz.setText(getString(R.string.bowel_relax_hz_format, baseHzOf(currentPreset)));
        }
        if (showHint) Toast.makeText(this, R.string.bowel_relax_custom_exit, Toast.LENGTH_SHORT).show();
    }

    /**
     * A second press stops and saves; starting a new take cancels replay, enters custom mode if
     * needed and discards any unsaved events.
     */
    private void toggleRecord() {
        if (recording) {
            stopRecording();
            return;
        }
        if (!requireVip()) return;
        if (replaying) stopReplay();
        if (!customMode) enterCustomMode(true);
        recording = true;
        recordEvents = new JSONArray();
        recordStartMs = SystemClock.elapsedRealtime();
        // Starts at minus the minimum gap so an event at offset 0 passes the throttle: 0 − (−45) =
        // 45.
        lastRecordEventMs = -RECORD_EVENT_MIN_INTERVAL_MS;
        applyRecordLabel();
        Toast.makeText(this, R.string.bowel_relax_record_started, Toast.LENGTH_SHORT).show();
    }

    private void recordEvent(double hz) {
        if (!recording || recordEvents == null || recordEvents.length() >= RECORD_MAX_EVENTS) return;
        long now = SystemClock.elapsedRealtime();
        // The event offset is measured from recordStartMs, so replay timing starts at zero.
        long t = now - recordStartMs;
        // hz>0（按住）时限频，避免拖动时事件过密；hz=0（松手结束）必录
        if (hz > 0 && (t - lastRecordEventMs) < RECORD_EVENT_MIN_INTERVAL_MS) return;
        try {
            JSONArray ev = new JSONArray();
            ev.put(t);      // time offset, ms
            ev.put(hz);     // frequency, Hz（0=结束音符）
            recordEvents.put(ev);
        } catch (Exception e) {
            LogUtils.Sming(TAG + " recordEvent failed: " + e);
        }
        // Updated for end markers too, so a held tone right after release must still wait the
        // minimum gap.
        lastRecordEventMs = t;
    }

    private void stopRecording() {
        if (!recording) return;
        recording = false;
        applyRecordLabel();
        // Stopping with no events keeps the previously saved recording and only shows a toast.
        if (recordEvents == null || recordEvents.length() == 0) {
            Toast.makeText(this, R.string.bowel_relax_record_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Duration is the last event offset plus 400 ms, e.g. a last event at 5200 ms stores 5600;
        // the toast shows whole seconds by integer division, here 5.
        long duration = Math.max(1, lastRecordEventMs + 400);
        try {
            JSONObject obj = new JSONObject();
            obj.put("duration", duration);
            obj.put("events", recordEvents);
            // apply writes asynchronously and replaces any earlier recording under the same key.
            getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                    .edit().putString(KEY_TONE_RECORD, obj.toString()).apply();
            Toast.makeText(this,
                    getString(R.string.bowel_relax_record_saved, (int) (duration / 1000)),
                    Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            LogUtils.Sming(TAG + " saveRecording failed: " + e);
        }
    }

    /**
     * The order matters: the recording is loaded before custom mode and playback start, and
     * replaying is set before scheduling so the first step passes its guard.
     */
    private void toggleReplay() {
        if (replaying) {
            stopReplay();
            Toast.makeText(this, R.string.bowel_relax_replay_stopped, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!requireVip()) return;
        if (!loadRecording()) {
            Toast.makeText(this, R.string.bowel_relax_replay_nothing, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!customMode) enterCustomMode(false);
        if (!playing) startPlayback();
        replaying = true;
        applyReplayLabel();
        scheduleReplay(0, 0, replayToken);
    }

    private boolean loadRecording() {
        // Cleared first so a failed or empty load never leaves events from an older recording.
        replayEvents.clear();
        try {
            String json = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                    .getString(KEY_TONE_RECORD, null);
            if (json == null) return false;
            JSONObject obj = new JSONObject(json);
            JSONArray arr = obj.optJSONArray("events");
            if (arr == null || arr.length() == 0) return false;
            for (int i = 0; i < arr.length(); i++) {
                JSONArray ev = arr.optJSONArray(i);
                // Malformed entries are skipped; optDouble yields NaN for non-numeric values
                // rather than throwing.
                if (ev == null || ev.length() < 2) continue;
                replayEvents.add(new double[]{ev.optDouble(0), ev.optDouble(1)});
            }
            return !replayEvents.isEmpty();
        } catch (Exception e) {
            LogUtils.Sming(TAG + " loadRecording failed: " + e);
            return false;
        }
    }

    /** 按录音事件的真实时间间隔逐个复现，播完静默 700ms 后循环。 */
    private void scheduleReplay(int idx, long prevTime, int token) {
        // Stale chains from a cancelled replay stop here because their captured token no longer
        // matches.
        if (!replaying || token != replayToken) return;
        if (idx >= replayEvents.size()) {
            // 一轮播完：静默后循环
            mainHandler.postDelayed(() -> {
                if (replaying && token == replayToken) {
                    engine.stopTone();
                    scheduleReplay(0, 0, token);
                }
            }, 700L);
            return;
        }
        final double[] ev = replayEvents.get(idx);
        long delay = Math.max(0, (long) ev[0] - prevTime);
        mainHandler.postDelayed(() -> {
            if (replaying && token == replayToken) {
                engine.setTone(ev[1]);
                scheduleReplay(idx + 1, (long) ev[0], token);
            }
        }, delay);
    }

    /**
     * Bumping the token invalidates every callback already posted by scheduleReplay.
     */
    private void stopReplay() {
        if (!replaying) return;
        replaying = false;
        replayToken++;
        engine.stopTone();
        applyReplayLabel();
    }

    private void applyRecordLabel() {
        String label = getString(recording ? R.string.bowel_relax_record_on
                : R.string.bowel_relax_record_off);
        label = getString(R.string.bowel_relax_record_format, label);
        // Non-members see the VIP marker on the record and replay buttons too.
        if (!isVipUser()) label = getString(R.string.bowel_relax_vip_label_format, label);
        btnRecord.setText(label);
    }

    private void applyReplayLabel() {
        String label = getString(replaying ? R.string.bowel_relax_replay_on
                : R.string.bowel_relax_replay_off);
        label = getString(R.string.bowel_relax_replay_format, label);
        if (!isVipUser()) label = getString(R.string.bowel_relax_vip_label_format, label);
        btnReplay.setText(label);
    }

    // ---------- 摇一摇换频 ----------

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Combined acceleration in g, e.g. values (20, 10, 5) give √525 ≈ 22.9 m/s² ≈ 2.34 g,
        // which stays below the threshold.
        if (event == null || event.sensor == null) return;
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        // 合加速度低于阈值视为非摇晃
        if (g < SHAKE_THRESHOLD_G) return;
        long now = SystemClock.elapsedRealtime();
        // Shakes within 2.2 s of the last accepted one are ignored, so one shake gesture switches
        // only once.
        if (now - lastShakeMs < SHAKE_COOLDOWN_MS) return;
        lastShakeMs = now;
        BowelRelaxPreset next = nextSelectablePreset();
        // When no other preset is selectable, nextSelectablePreset returns the current one and
        // nothing happens.
        if (next != null && next != currentPreset) {
            selectPreset(next);
            Toast.makeText(this, R.string.bowel_relax_shake_switched, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // no-op
    }

    /**
     * Registered in onResume and unregistered in onPause, so shaking only acts while the screen is
     * in the foreground; devices without an accelerometer simply skip it.
     */
    private void registerShakeListener() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        }
        if (sensorManager == null) return;
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) return;
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void unregisterShakeListener() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    // ---------- 播放流程 ----------

    private void startPlayback() {
        // Each start needs audio focus and resets the session clock to 0, so pausing and resuming
        // restarts the displayed time.
        if (released || isFinishing()) return;
        if (playing) return;
        if (!requestAudioFocus()) {
            Toast.makeText(this, R.string.bowel_relax_status_paused, Toast.LENGTH_SHORT).show();
            return;
        }
        pausedByFocus = false;
        sessionSeconds = 0;
        if (tvSession != null) tvSession.setText(formatSession(0));
        lastRotateMs = SystemClock.elapsedRealtime();
        engine.play();
        // playing must be true before attachVisualizer, because its retry path only reschedules
        // while playing.
        playing = true;
        attachVisualizer();
        updatePlayUI(true);
    }

    private void pausePlayback() {
        // pausedByFocus is left to callers, which decide whether a later focus gain should resume.
        if (playing) engine.pause();
        playing = false;
        if (replaying) stopReplay();
        enableVisualizer(false);
        spectrumView.fallToBottom();
        updatePlayUI(false);
    }

    private void handleNaturalStop() {
        playing = false;
        if (replaying) stopReplay();
        enableVisualizer(false);
        spectrumView.fallToBottom();
        updatePlayUI(false);
        // After a stop reported by the engine, the sleep timer returns to off and its label is
        // refreshed.
        sleepOptionIndex = 0;
        applySleepTimerLabel();
        Toast.makeText(this, R.string.bowel_relax_timer_done, Toast.LENGTH_SHORT).show();
    }

    private void attachVisualizer() {
        // An existing Visualizer is reused and only re-enabled.
        if (visualizer != null) {
            enableVisualizer(true);
            return;
        }
        int sessionId = engine.getAudioSessionId();
        // The engine has no real audio session yet, so this retries every 120 ms while still
        // playing.
        if (sessionId == AudioManager.AUDIO_SESSION_ID_GENERATE) {
            // 音频会话尚未就绪，稍后重试
            if (!released && playing) {
                mainHandler.postDelayed(this::attachVisualizer, 120L);
            }
            return;
        }
        try {
            visualizer = new Visualizer(sessionId);
            int captureRate = Visualizer.getMaxCaptureRate();
            int[] range = Visualizer.getCaptureSizeRange();
            // Uses the largest supported capture size, or 1024 when the range is unavailable.
            int captureSize = (range != null && range.length >= 2) ? range[1] : 1024;
            visualizer.setCaptureSize(captureSize);
            // Visualizer capture rates are in millihertz; half the maximum rate is requested, FFT
            // only.
            visualizer.setDataCaptureListener(captureListener, captureRate / 2, false, true);
            visualizer.setEnabled(true);
            visualizerEnabled = true;
        } catch (RuntimeException e) {
            LogUtils.Sming(TAG + " Visualizer unavailable: " + e.getMessage());
            // On failure the field stays null, so the next playback start tries to attach again.
            visualizer = null;
            visualizerEnabled = false;
        }
    }

    private void enableVisualizer(boolean enabled) {
        if (visualizer == null) return;
        try {
            visualizer.setEnabled(enabled);
            visualizerEnabled = enabled;
        } catch (IllegalStateException e) {
            LogUtils.Sming(TAG + " visualizer setEnabled failed: " + e.getMessage());
        }
    }

    private void updatePlayUI(boolean isPlaying) {
        // Posted rather than run directly, so it runs after the current callback and is dropped by
        // releaseAll if still pending.
        mainHandler.post(() -> {
            btnPlay.setText(isPlaying ? R.string.bowel_relax_pause : R.string.bowel_relax_play);
            tvStatus.setText(isPlaying ? R.string.bowel_relax_status_playing
                    : R.string.bowel_relax_status_paused);
            btnBreath.setText(breathEnabled ? R.string.bowel_relax_breath_on
                    : R.string.bowel_relax_breath_off);
        });
    }

    private void showHelp() {
        BaseDialog dialog = new BaseDialog(this).setCustomerContent(R.layout.dialog_bowel_relax_help);
        dialog.setCanCancelOutside(true);
        dialog.show();
        // Both close views are looked up after show, and either may be absent from the help
        // layout.
        View btnClose = dialog.findViewById(R.id.btnClose);
        if (btnClose != null) btnClose.setOnClickListener(v -> dialog.dismiss());
        View mIvCloseDialog = dialog.findViewById(R.id.mIvCloseDialog);
        if (mIvCloseDialog != null) mIvCloseDialog.setOnClickListener(v -> dialog.dismiss());
    }

    // ---------- 音频焦点 ----------

    private boolean requestAudioFocus() {
        // A missing AudioManager is treated as granted so playback can still start.
        if (audioManager == null) return true;
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        // setWillPauseWhenDucked(true) makes the system report duck events instead of lowering
        // volume itself; onAudioFocusChange handles them as a pause.
        focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(attributes)
                .setOnAudioFocusChangeListener(this)
                .setWillPauseWhenDucked(true)
                .build();
        int result = audioManager.requestAudioFocus(focusRequest);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private void abandonAudioFocus() {
        if (audioManager == null) return;
        if (focusRequest != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(this);
        }
        // Cleared so a later abandon without a new request takes the fallback branch.
        focusRequest = null;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus callbacks are moved onto the main thread before touching state and views.
        mainHandler.post(() -> {
            switch (focusChange) {
                // Permanent loss pauses without marking pausedByFocus, so a later gain does not
                // resume.
                case AudioManager.AUDIOFOCUS_LOSS:
                    pausedByFocus = false;
                    pausePlayback();
                    break;
                // Transient losses mark pausedByFocus only if audio was playing, so a gain resumes
                // just that case.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (playing) {
                        pausedByFocus = true;
                        pausePlayback();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (pausedByFocus) {
                        pausedByFocus = false;
                        startPlayback();
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected void applyLightStatusBar() {
        try {
            // Forces dark bar colours with light icons; any failure is ignored and the default
            // bars remain.
            getWindow().setStatusBarColor(0xFF0F1424);
            getWindow().setNavigationBarColor(0xFF0D1525);
            WindowInsetsControllerCompat insetsController =
                    WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            insetsController.setAppearanceLightStatusBars(false);
            insetsController.setAppearanceLightNavigationBars(false);
            getWindow().getDecorView().setSystemUiVisibility(0);
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Membership may have changed elsewhere, so VIP labels and chip locks are rebuilt on every
        // resume.
        refreshVipLabels();
        registerShakeListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterShakeListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Replay and recording stop first (recording saves itself), then playback pauses.
        if (replaying) stopReplay();
        if (recording) stopRecording();
        if (playing) pausePlayback();
        // Cleared so a focus gain arriving while the screen is hidden does not restart playback.
        pausedByFocus = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseAll();
    }

    private void releaseAll() {
        // Runs only once even though both onBackPressed and onDestroy call it. Flags are cleared
        // and the handler emptied before the Visualizer and engine are released, so no pending
        // callback can reach them afterwards.
        if (released) return;
        released = true;
        playing = false;
        replaying = false;
        replayToken++;
        recording = false;
        mainHandler.removeCallbacksAndMessages(null);
        unregisterShakeListener();
        enableVisualizer(false);
        if (visualizer != null) {
            try {
                visualizer.release();
            } catch (Exception e) {
                LogUtils.Sming(TAG + " visualizer release: " + e.getMessage());
            }
            visualizer = null;
        }
        engine.stopImmediate();
        engine.release();
        abandonAudioFocus();
        if (spectrumView != null) spectrumView.fallToBottom();
    }

    @Override
    public void onBackPressed() {
        // Releases audio before the default back handling finishes the screen; the later call from
        // onDestroy then returns at once.
        releaseAll();
        super.onBackPressed();
    }
}
