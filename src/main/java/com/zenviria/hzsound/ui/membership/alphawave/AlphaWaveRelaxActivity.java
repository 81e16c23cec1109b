/*
 * Drives a timed Alpha-wave audio session: user choices on this page (beat depth, ambient sound,
 * sound layers, volume, timer) are forwarded straight to an AlphaWaveEngine, and a small state
 * machine tracks play, pause and fade-out. Starting a session records wall-clock start and
 * deadline times, takes a partial wake lock and begins a one-second tick on the main handler. Each
 * tick redraws the countdown, feeds elapsed progress to the engine and, past the deadline, starts
 * the engine's fade-out. The engine's onFadeOutComplete callback resets the page to idle, stops
 * the tick, frees the wake lock and shows an end dialog.
 */
package com.zenviria.hzsound.ui.membership.alphawave;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.Locale;

/**
 * 大脑放松 / 专注 Alpha 音频播放页。
 *
 * 页面主体保持简洁：播放控制、定时、节拍深度、环境音和音层。
 */
public class AlphaWaveRelaxActivity extends BaseUIActivity implements AlphaWaveEngine.Listener {

    /**
     * Indexes 0 to 4 line up with the 15, 30, 45, 60 and no-timer buttons; the value 0 means no
     * deadline and is shown as "∞".
     */
    private static final int[] TIMER_MINUTES = {15, 30, 45, 60, 0};

    /**
     * Moves IDLE to PLAYING on start, PLAYING and PAUSED swap on play/pause, any non-idle state
     * goes to STOPPING on stop or timeout, and only the engine's fade-out callback returns it to
     * IDLE.
     */
    private enum UiState {
        IDLE,
        PLAYING,
        PAUSED,
        STOPPING
    }

    /**
     * Owned by this page for its whole life and released in onDestroy.
     */
    private final AlphaWaveEngine engine = new AlphaWaveEngine();
    /**
     * Runs the tick on the main looper, so the tick can update views directly.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RippleBreathView rippleView;
    private TextView tvStatus;
    private TextView tvRemaining;
    private TextView tvVolumeValue;
    private SeekBar seekVolume;
    private ImageView ivPlayPause;
    private View btnStop;
    private TextView btnTimer15;
    private TextView btnTimer30;
    private TextView btnTimer45;
    private TextView btnTimer60;
    private TextView btnTimerNone;
    private TextView btnDepthRelax;
    private TextView btnDepthMeditate;
    private TextView btnDepthCreative;
    private TextView btnAmbientRain;
    private TextView btnAmbientOcean;
    private TextView btnAmbientForest;
    private TextView btnAmbientBrown;
    private TextView btnAmbientWhite;
    private TextView btnAmbientStream;
    private TextView btnAmbientCampfire;
    private TextView btnAmbientNight;

    /**
     * Starts at 10 Hz to match the selectDepth(10.0f) call in onCreate.
     */
    private float currentBeatHz = 10.0f;
    private UiState uiState = UiState.IDLE;
    /**
     * Read when a session starts, both for the deadline and for the wake-lock timeout; changing it
     * mid-session only restyles buttons.
     */
    private int selectedMinutes = 30;
    /**
     * Wall-clock milliseconds; paired with sessionDeadlineMs to compute progress.
     */
    private long sessionStartMs;
    private long sessionDeadlineMs;
    /**
     * True only while a timed session has a live deadline; cleared whenever the tick is removed.
     */
    private boolean sessionEndScheduled;
    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alpha_wave_relax);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        // The listener is set before any play call so fade-out and breath callbacks can reach this
        // page.
        engine.setListener(this);
        engine.setFadeInDurationMs(6000);
        engine.setFadeOutDurationMs(8000);

        // Views must be bound before listeners and VIP labels touch them, and the ripple view must
        // exist before the breath guide is set up.
        bindViews();
        setupListeners();
        markVipRestrictedButtons();
        setupBreathGuide();

        // The default selections are pushed to the engine and styled before the first transport
        // refresh, so the idle screen shows 30:00 and the matching chips.
        selectTimer(selectedMinutes);
        selectDepth(10.0f);
        selectAmbient(AlphaWaveEngine.AMBIENT_PINK);
        refreshTransportUi();
        updateRemaining();
    }

    private void bindViews() {
        rippleView = findViewById(R.id.rippleView);
        tvStatus = findViewById(R.id.tvStatus);
        tvRemaining = findViewById(R.id.tvRemaining);
        tvVolumeValue = findViewById(R.id.tvVolumeValue);
        seekVolume = findViewById(R.id.seekVolume);
        ivPlayPause = findViewById(R.id.ivPlayPause);
        btnStop = findViewById(R.id.btnStop);
        btnTimer15 = findViewById(R.id.btnTimer15);
        btnTimer30 = findViewById(R.id.btnTimer30);
        btnTimer45 = findViewById(R.id.btnTimer45);
        btnTimer60 = findViewById(R.id.btnTimer60);
        btnTimerNone = findViewById(R.id.btnTimerNone);
        btnDepthRelax = findViewById(R.id.btnDepthRelax);
        btnDepthMeditate = findViewById(R.id.btnDepthMeditate);
        btnDepthCreative = findViewById(R.id.btnDepthCreative);
        btnAmbientRain = findViewById(R.id.btnAmbientRain);
        btnAmbientOcean = findViewById(R.id.btnAmbientOcean);
        btnAmbientForest = findViewById(R.id.btnAmbientForest);
        btnAmbientBrown = findViewById(R.id.btnAmbientBrown);
        btnAmbientWhite = findViewById(R.id.btnAmbientWhite);
        btnAmbientStream = findViewById(R.id.btnAmbientStream);
        btnAmbientCampfire = findViewById(R.id.btnAmbientCampfire);
        btnAmbientNight = findViewById(R.id.btnAmbientNight);

        View btnHelp = findViewById(R.id.ivHelp);
        btnHelp.setOnClickListener(v -> showHelpDialog());
    }

    private void markVipRestrictedButtons() {
        // VIP users see unmarked labels; for others the gated buttons stay clickable and are gated
        // again by requireVip at click time.
        if (UserManager.getInstance().isVip()) {
            return;
        }
        TextView[] vipButtons = new TextView[]{
                btnDepthMeditate, btnDepthCreative,
                btnAmbientOcean, btnAmbientForest, btnAmbientBrown, btnAmbientWhite,
                btnAmbientStream, btnAmbientCampfire, btnAmbientNight
        };
        for (TextView tv : vipButtons) {
            // Appends a lock mark to the current label text, so running this twice would add two
            // marks.
            tv.setText(tv.getText().toString() + " 🔒");
        }
    }

    private void setupBreathGuide() {
        rippleView.setBreathTexts(
                getString(R.string.alpha_breath_inhale),
                getString(R.string.alpha_breath_hold),
                getString(R.string.alpha_breath_exhale)
        );
        SwitchCompat swBreathGuide = findViewById(R.id.swBreathGuide);
        // The breath-guide switch is looked up optionally; without it the ripple view keeps
        // whatever guide setting it already has.
        if (swBreathGuide != null) {
            swBreathGuide.setChecked(true);
            swBreathGuide.setOnCheckedChangeListener((b, on) -> rippleView.setTextGuideEnabled(on));
        }
    }

    private void setupListeners() {
        findViewById(R.id.btnPlayPause).setOnClickListener(v -> onPlayPause());
        btnStop.setOnClickListener(v -> onStopClicked());

        seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the 0 to 100 bar onto a 0 to 1 gain, e.g. progress 75 gives 0.75 and a
                // label of "75%".
                engine.setVolume(progress / 100f);
                tvVolumeValue.setText(String.format(Locale.getDefault(), "%d%%", progress));
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        // Each timer button passes its TIMER_MINUTES entry, so the array order must match these
        // buttons.
        btnTimer15.setOnClickListener(v -> selectTimer(TIMER_MINUTES[0]));
        btnTimer30.setOnClickListener(v -> selectTimer(TIMER_MINUTES[1]));
        btnTimer45.setOnClickListener(v -> selectTimer(TIMER_MINUTES[2]));
        btnTimer60.setOnClickListener(v -> selectTimer(TIMER_MINUTES[3]));
        btnTimerNone.setOnClickListener(v -> selectTimer(TIMER_MINUTES[4]));

        btnDepthRelax.setOnClickListener(v -> selectDepth(10.0f));
        btnDepthMeditate.setOnClickListener(v -> {
            // Non-VIP taps show the VIP dialog and leave the current depth and highlight
            // unchanged.
            if (requireVip()) selectDepth(8.0f);
        });
        btnDepthCreative.setOnClickListener(v -> {
            if (requireVip()) selectDepth(12.0f);
        });

        // The rain chip maps to the pink-noise mode, which is also the default chosen in onCreate.
        btnAmbientRain.setOnClickListener(v -> selectAmbient(AlphaWaveEngine.AMBIENT_PINK));
        btnAmbientOcean.setOnClickListener(v -> {
            if (requireVip()) selectAmbient(AlphaWaveEngine.AMBIENT_OCEAN);
        });
        btnAmbientForest.setOnClickListener(v -> {
            if (requireVip()) selectAmbient(AlphaWaveEngine.AMBIENT_FOREST);
        });
        btnAmbientBrown.setOnClickListener(v -> {
            if (requireVip()) selectAmbient(AlphaWaveEngine.AMBIENT_BROWN);
        });
        btnAmbientWhite.setOnClickListener(v -> {
            if (requireVip()) selectAmbient(AlphaWaveEngine.AMBIENT_WHITE);
        });
        btnAmbientStream.setOnClickListener(v -> {
            if (requireVip()) selectAmbient(AlphaWaveEngine.AMBIENT_STREAM);
        });
        btnAmbientCampfire.setOnClickListener(v -> {
            if (requireVip()) selectAmbient(AlphaWaveEngine.AMBIENT_CAMPFIRE);
        });
        btnAmbientNight.setOnClickListener(v -> {
            if (requireVip()) selectAmbient(AlphaWaveEngine.AMBIENT_NIGHT);
        });

        SwitchCompat swBinaural = findViewById(R.id.swBinaural);
        // Free layers go straight to the engine with no VIP check.
        swBinaural.setOnCheckedChangeListener((b, on) -> engine.setLayerBinaural(on));

        SwitchCompat swAmbient = findViewById(R.id.swAmbient);
        swAmbient.setOnCheckedChangeListener((b, on) -> engine.setLayerAmbient(on));

        // 水晶音符为 VIP 功能
        SwitchCompat swChime = findViewById(R.id.swChime);
        swChime.setOnCheckedChangeListener((b, on) -> {
            if (on && !UserManager.getInstance().isVip()) {
                // Unchecking here fires this listener again with on false, which calls
                // setLayerChime(false) before the outer call returns, so the engine never sees the
                // layer enabled.
                swChime.setChecked(false);
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            engine.setLayerChime(on);
        });

        // 低频涵道管为 VIP 功能
        SwitchCompat swDrone = findViewById(R.id.swDrone);
        swDrone.setOnCheckedChangeListener((b, on) -> {
            if (on && !UserManager.getInstance().isVip()) {
                swDrone.setChecked(false);
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            engine.setLayerDrone(on);
        });

        // 氛围垫音为 VIP 功能
        SwitchCompat swPad = findViewById(R.id.swPad);
        swPad.setOnCheckedChangeListener((b, on) -> {
            if (on && !UserManager.getInstance().isVip()) {
                swPad.setChecked(false);
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            engine.setLayerPad(on);
        });
    }

    /**
     * Returns true for VIP users; otherwise shows the VIP-only dialog and returns false so callers
     * skip the action.
     */
    private boolean requireVip() {
        if (UserManager.getInstance().isVip()) {
            return true;
        }
        DialogUtils.showVipOnlyDialog(this);
        return false;
    }

    // === 选择控制 ===
    private void selectDepth(float hz) {
        // Stores the depth and forwards it to the engine even while playing, so a change takes
        // effect mid-session.
        currentBeatHz = hz;
        engine.setBeatHz(hz);
        // Exact float comparison works because only the literals 10, 8 and 12 are ever passed; any
        // other value would leave no depth chip highlighted.
        applyBtnStyle(btnDepthRelax, hz == 10.0f);
        applyBtnStyle(btnDepthMeditate, hz == 8.0f);
        applyBtnStyle(btnDepthCreative, hz == 12.0f);
    }

    private void selectAmbient(int mode) {
        engine.setAmbientMode(mode);
        applyBtnStyle(btnAmbientRain, mode == AlphaWaveEngine.AMBIENT_PINK);
        applyBtnStyle(btnAmbientOcean, mode == AlphaWaveEngine.AMBIENT_OCEAN);
        applyBtnStyle(btnAmbientForest, mode == AlphaWaveEngine.AMBIENT_FOREST);
        applyBtnStyle(btnAmbientBrown, mode == AlphaWaveEngine.AMBIENT_BROWN);
        applyBtnStyle(btnAmbientWhite, mode == AlphaWaveEngine.AMBIENT_WHITE);
        applyBtnStyle(btnAmbientStream, mode == AlphaWaveEngine.AMBIENT_STREAM);
        applyBtnStyle(btnAmbientCampfire, mode == AlphaWaveEngine.AMBIENT_CAMPFIRE);
        applyBtnStyle(btnAmbientNight, mode == AlphaWaveEngine.AMBIENT_NIGHT);
    }

    private void applyBtnStyle(TextView tv, boolean selected) {
        if (selected) {
            tv.setBackgroundResource(R.drawable.bg_alpha_chip_selected);
            tv.setTextColor(0xFFFFFFFF);
            // Passing the current typeface keeps its family and only adds bold; the unselected
            // branch resets to the default typeface.
            tv.setTypeface(tv.getTypeface(), android.graphics.Typeface.BOLD);
        } else {
            tv.setBackgroundResource(R.drawable.bg_alpha_chip_normal);
            tv.setTextColor(0xFF26A69A);
            tv.setTypeface(android.graphics.Typeface.DEFAULT);
        }
    }

    private void selectTimer(int minutes) {
        selectedMinutes = minutes;
        applyBtnStyle(btnTimer15, minutes == 15);
        applyBtnStyle(btnTimer30, minutes == 30);
        applyBtnStyle(btnTimer45, minutes == 45);
        applyBtnStyle(btnTimer60, minutes == 60);
        applyBtnStyle(btnTimerNone, minutes == 0);
        // Outside IDLE the countdown belongs to the tick, so a new selection is not drawn over the
        // running time.
        if (uiState == UiState.IDLE) {
            renderRemainingMinutes(minutes);
        }
    }

    // === 播放控制 ===
    private void onPlayPause() {
        // Only IDLE starts a new session; PAUSED resumes the same engine session without resetting
        // the deadline.
        switch (uiState) {
            case IDLE:
                startSession();
                break;
            case PLAYING:
                engine.pause();
                uiState = UiState.PAUSED;
                refreshTransportUi();
                break;
            case PAUSED:
                engine.resume();
                uiState = UiState.PLAYING;
                refreshTransportUi();
                break;
            // Taps during STOPPING are ignored until the fade-out finishes.
            default:
                break;
        }
    }

    private void onStopClicked() {
        // Stop does nothing when idle; otherwise the engine fades out and IDLE is reached later
        // through onFadeOutComplete, with the tick still running until then.
        if (uiState == UiState.IDLE) {
            return;
        }
        engine.stopWithFadeOut();
        uiState = UiState.STOPPING;
        refreshTransportUi();
    }

    private void startSession() {
        engine.play();
        uiState = UiState.PLAYING;
        sessionStartMs = System.currentTimeMillis();
        acquireWakeLock();
        // Must run before the tick is posted, because scheduleSessionEnd removes tickRunnable from
        // the handler first.
        scheduleSessionEnd();
        rippleView.startBreathing();
        refreshTransportUi();
        // The first tick comes one second after start; later ticks repost themselves.
        mainHandler.postDelayed(tickRunnable, 1000);
    }

    private void scheduleSessionEnd() {
        // Clears any earlier tick so only one tickRunnable is ever queued.
        removeSessionEndCallback();
        if (selectedMinutes > 0) {
            // For 30 minutes the deadline is now plus 1,800,000 ms; the deadline is wall-clock, so
            // time spent paused still counts down.
            sessionDeadlineMs = System.currentTimeMillis() + selectedMinutes * 60_000L;
            sessionEndScheduled = true;
        } else {
            sessionDeadlineMs = 0L;
            sessionEndScheduled = false;
        }
    }

    private void removeSessionEndCallback() {
        // Also stops the countdown and progress updates, not only the deadline check.
        mainHandler.removeCallbacks(tickRunnable);
        sessionEndScheduled = false;
    }

    private void onSessionTimeout() {
        // Same path as the stop button, so timeout and manual stop both end in onFadeOutComplete.
        engine.stopWithFadeOut();
        uiState = UiState.STOPPING;
        refreshTransportUi();
    }

    @Override
    public void onFadeOutComplete() {
        // Setting IDLE before refreshing makes the transport show the selected minutes and resets
        // engine progress to zero.
        uiState = UiState.IDLE;
        rippleView.stopBreathing();
        refreshTransportUi();
        removeSessionEndCallback();
        releaseWakeLock();
        updateRemaining();
        showSessionEndedDialog();
    }

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            updateRemaining();
            updateSessionProgress();
            // The countdown and progress are drawn before the deadline check, so the last tick
            // shows 00:00; on timeout it returns without reposting.
            if (sessionEndScheduled && sessionDeadlineMs > 0 && System.currentTimeMillis() >= sessionDeadlineMs) {
                onSessionTimeout();
                return;
            }
            mainHandler.postDelayed(this, 1000);
        }
    };

    private void updateSessionProgress() {
        // Untimed sessions send no progress, so the engine keeps the last value, which
        // refreshTransportUi sets to 0 when idle.
        if (!sessionEndScheduled || sessionDeadlineMs <= 0) {
            return;
        }
        // totalMs is always the full timer length, e.g. 1,800,000 ms for 30 minutes, and cannot be
        // zero because the deadline is only set for positive minutes.
        long totalMs = sessionDeadlineMs - sessionStartMs;
        long elapsed = System.currentTimeMillis() - sessionStartMs;
        // Clamped to 0 to 1; 900,000 ms elapsed of 1,800,000 gives 0.5, and ticks past the
        // deadline give 1.
        float progress = Math.max(0f, Math.min(1f, (float) elapsed / totalMs));
        engine.setSessionProgress(progress);
    }

    private void refreshTransportUi() {
        switch (uiState) {
            case IDLE:
                tvStatus.setText(R.string.alpha_status_idle);
                tvStatus.setTextColor(0xFF7F8C8D);
                ivPlayPause.setImageResource(android.R.drawable.ic_media_play);
                btnStop.setAlpha(0.4f);
                renderRemainingMinutes(selectedMinutes);
                // Idle is the only state that resets engine progress; the other states leave the
                // countdown text to the tick.
                engine.setSessionProgress(0f);
                break;
            case PLAYING:
                tvStatus.setText(R.string.alpha_status_playing);
                tvStatus.setTextColor(0xFF26A69A);
                ivPlayPause.setImageResource(android.R.drawable.ic_media_pause);
                btnStop.setAlpha(1f);
                break;
            case PAUSED:
                tvStatus.setText(R.string.alpha_status_paused);
                tvStatus.setTextColor(0xFF7F8C8D);
                ivPlayPause.setImageResource(android.R.drawable.ic_media_play);
                btnStop.setAlpha(1f);
                break;
            case STOPPING:
                tvStatus.setText(R.string.alpha_status_stopping);
                tvStatus.setTextColor(0xFF7F8C8D);
                ivPlayPause.setImageResource(android.R.drawable.ic_media_play);
                btnStop.setAlpha(0.4f);
                break;
            default:
                break;
        }
    }

    private void updateRemaining() {
        if (uiState == UiState.IDLE) {
            renderRemainingMinutes(selectedMinutes);
            return;
        }
        // A timed session shows live minutes and seconds; an untimed one that is playing, paused
        // or stopping shows "--:--".
        if (sessionEndScheduled && sessionDeadlineMs > 0) {
            long remainingMs = Math.max(0L, sessionDeadlineMs - System.currentTimeMillis());
            renderRemainingMs(remainingMs);
            return;
        }
        tvRemaining.setText("--:--");
    }

    private void renderRemainingMinutes(int minutes) {
        if (minutes == 0) {
            tvRemaining.setText("∞");
        } else {
            // 45 minutes renders as "45:00"; 0 is handled above as "∞".
            tvRemaining.setText(String.format(Locale.getDefault(), "%02d:00", minutes));
        }
    }

    private void renderRemainingMs(long remainingMs) {
        // Truncates to whole seconds, so 125,400 ms becomes 125 s and shows "02:05".
        int totalSeconds = (int) (remainingMs / 1000);
        int mins = totalSeconds / 60;
        int secs = totalSeconds % 60;
        tvRemaining.setText(String.format(Locale.getDefault(), "%02d:%02d", mins, secs));
    }

    @Override
    public void onBreath() {
        // Engine breath callbacks are forwarded only when the ripple view has been bound.
        if (rippleView != null) {
            rippleView.onBreath();
        }
    }

    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this)
                .setCustomerContent(R.layout.dialog_alpha_help);
        View btnClose = dialog.getContainerView().findViewById(R.id.btnClose);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // The close button comes from the custom content layout, so it is found through the
        // dialog's container view.
        btnClose.setOnClickListener(v -> dialog.dismiss());
    }

    private void showSessionEndedDialog() {
        BaseDialog dialog = new BaseDialog(this)
                .setCustomerContent(R.layout.dialog_alpha_session_end);
        View btnClose = dialog.getContainerView().findViewById(R.id.btnClose);
        // Touching outside does not dismiss the end dialog, but the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        btnClose.setOnClickListener(v -> dialog.dismiss());
    }

    private void acquireWakeLock() {
        // A lock that is still held is reused, so repeated starts never stack locks.
        if (wakeLock != null && wakeLock.isHeld()) {
            return;
        }
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return;
        }
        wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "HZSound:AlphaWave"
        );
        // Without reference counting a single release frees the lock however many times it was
        // acquired.
        wakeLock.setReferenceCounted(false);
        // The 90-minute timeout exceeds the longest timer (60 minutes) plus the 8-second fade-out,
        // so the lock cannot outlive a forgotten release indefinitely. With no timer the lock is
        // held until the session ends or the page is destroyed.
        if (selectedMinutes > 0) {
            wakeLock.acquire(90 * 60_000L);
        } else {
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Nulled even when not held, so the next session creates a fresh lock.
        wakeLock = null;
    }

    @Override
    protected boolean needKeepScreenOn() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tick before the engine is released, so no tick touches the engine or views
        // afterwards.
        removeSessionEndCallback();
        releaseWakeLock();
        engine.release();
    }
}
