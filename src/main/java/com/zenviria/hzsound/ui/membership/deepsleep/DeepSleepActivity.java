/*
 * Screen that lets the user pick a sleep timer, a beat frequency, an ambient sound, optional sound
 * layers and a volume, and passes each choice to a DeepSleepEngine. Pressing play starts the
 * engine, takes a partial wake lock and begins a one-second tick on the main thread that redraws
 * the countdown, sends the elapsed fraction to the engine and starts a fade-out when the deadline
 * passes. The engine reports back through its Listener: onFadeOutComplete returns the screen to
 * idle, stops the tick, frees the wake lock and shows a closing dialog. Non-VIP users are stopped
 * by a dialog before a locked option reaches the engine.
 */
package com.zenviria.hzsound.ui.membership.deepsleep;

import android.content.Context;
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

public class DeepSleepActivity extends BaseUIActivity implements DeepSleepEngine.Listener {

    private static final int[] TIMER_MINUTES = {15, 30, 45, 60, 0};

    /**
     * Built with the activity, so it exists before onCreate and is still there for onDestroy to
     * release.
     */
    private final DeepSleepEngine engine = new DeepSleepEngine();
    /**
     * Bound to the main looper, so the tick runs on the UI thread and may touch views directly.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // UI refs
    private MoonBreathView moonView;
    private TextView tvStatus;
    private TextView tvRemaining;
    private TextView tvVolumeValue;
    private SeekBar seekVolume;
    private ImageView ivPlayPause;
    private View btnStop;
    private TextView btnTimer15, btnTimer30, btnTimer45, btnTimer60, btnTimerNone;
    private TextView btnDepthLight, btnDepthDeep, btnDepthRem;
    private TextView btnAmbientRain, btnAmbientOcean, btnAmbientForest,
            btnAmbientBrown, btnAmbientWhite, btnAmbientStream, btnAmbientCampfire, btnAmbientNight;

    // State / accounting
    private float currentBeatHz = 4f;
    /**
     * Drives both the play/pause button and the countdown text; only onFadeOutComplete moves it
     * from STOPPING back to IDLE.
     */
    private UiState uiState = UiState.IDLE;
    /**
     * Zero means no timer, so the session runs until stopped; any other value is a length in
     * minutes.
     */
    private int selectedMinutes = 30;
    private long sessionStartMs = 0L;
    /**
     * Wall-clock time at which the tick starts the fade-out, or 0 when no deadline is set.
     */
    private long sessionDeadlineMs = 0L;
    /**
     * Both the tick's timeout check and the progress update read this flag together with the
     * deadline, so clearing it turns both off.
     */
    private boolean sessionEndScheduled = false;
    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_sleep);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        // The listener is set before any other engine call so that no callback is missed.
        engine.setListener(this);
        engine.setFadeInDurationMs(8000);   // 8s gentle entrances
        engine.setFadeOutDurationMs(10000); // 10s fade-out

        // Views must be bound first, because setupListeners and markVipRestrictedButtons
        // dereference the fields that bindViews fills.
        bindViews();
        setupListeners();
        markVipRestrictedButtons();

        // Sets the defaults (30 minutes, 4 Hz, the pink ambient) through the same methods the
        // buttons call, so the chip styles and the engine agree from the start.
        selectTimer(selectedMinutes);
        selectDepth(4f);
        selectAmbient(DeepSleepEngine.AMBIENT_PINK);
        refreshTransportUi();
        updateRemaining();
    }

    private void bindViews() {
        moonView = findViewById(R.id.moonView);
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

        btnDepthLight = findViewById(R.id.btnDepthLight);
        btnDepthDeep = findViewById(R.id.btnDepthDeep);
        btnDepthRem = findViewById(R.id.btnDepthRem);

        btnAmbientRain = findViewById(R.id.btnAmbientRain);
        btnAmbientOcean = findViewById(R.id.btnAmbientOcean);
        btnAmbientForest = findViewById(R.id.btnAmbientForest);
        btnAmbientBrown = findViewById(R.id.btnAmbientBrown);
        btnAmbientWhite = findViewById(R.id.btnAmbientWhite);
        btnAmbientStream = findViewById(R.id.btnAmbientStream);
        btnAmbientCampfire = findViewById(R.id.btnAmbientCampfire);
        btnAmbientNight = findViewById(R.id.btnAmbientNight);

        findViewById(R.id.ivHelp).setOnClickListener(v -> showHelpDialog());
    }

    /**
     * Only the labels change for non-VIP users; the buttons stay clickable, and requireVip blocks
     * their effect when they are tapped.
     */
    private void markVipRestrictedButtons() {
        if (UserManager.getInstance().isVip()) return;
        for (TextView b : new TextView[]{
                btnDepthDeep, btnDepthRem,
                btnAmbientOcean, btnAmbientForest, btnAmbientBrown, btnAmbientWhite,
                btnAmbientStream, btnAmbientCampfire, btnAmbientNight
        }) {
            // Runs once per onCreate, so each label gets a single lock mark.
            b.setText(b.getText() + " 🔒");
        }
    }

    private void setupListeners() {
        findViewById(R.id.btnPlayPause).setOnClickListener(v -> onPlayPause());
        btnStop.setOnClickListener(v -> onStopClicked());

        seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to a gain fraction, for example 75 to 0.75f, and shows "75%"
                // beside the bar.
                engine.setVolume(progress / 100f);
                tvVolumeValue.setText(String.format(Locale.getDefault(), "%d%%", progress));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        btnTimer15.setOnClickListener(v -> selectTimer(15));
        btnTimer30.setOnClickListener(v -> selectTimer(30));
        btnTimer45.setOnClickListener(v -> selectTimer(45));
        btnTimer60.setOnClickListener(v -> selectTimer(60));
        btnTimerNone.setOnClickListener(v -> selectTimer(0));

        btnDepthLight.setOnClickListener(v -> selectDepth(4f));
        // The VIP check comes before selectDepth, so a refused tap leaves both the engine and the
        // chip styles unchanged.
        btnDepthDeep.setOnClickListener(v -> { if (requireVip()) selectDepth(1.5f); });
        btnDepthRem.setOnClickListener(v -> { if (requireVip()) selectDepth(0.5f); });

        btnAmbientRain.setOnClickListener(v -> selectAmbient(DeepSleepEngine.AMBIENT_PINK));
        btnAmbientOcean.setOnClickListener(v -> { if (requireVip()) selectAmbient(DeepSleepEngine.AMBIENT_OCEAN); });
        btnAmbientForest.setOnClickListener(v -> { if (requireVip()) selectAmbient(DeepSleepEngine.AMBIENT_FOREST); });
        btnAmbientBrown.setOnClickListener(v -> { if (requireVip()) selectAmbient(DeepSleepEngine.AMBIENT_BROWN); });
        btnAmbientWhite.setOnClickListener(v -> { if (requireVip()) selectAmbient(DeepSleepEngine.AMBIENT_WHITE); });
        btnAmbientStream.setOnClickListener(v -> { if (requireVip()) selectAmbient(DeepSleepEngine.AMBIENT_STREAM); });
        btnAmbientCampfire.setOnClickListener(v -> { if (requireVip()) selectAmbient(DeepSleepEngine.AMBIENT_CAMPFIRE); });
        btnAmbientNight.setOnClickListener(v -> { if (requireVip()) selectAmbient(DeepSleepEngine.AMBIENT_NIGHT); });

        SwitchCompat swBinaural = findViewById(R.id.swBinaural);
        swBinaural.setOnCheckedChangeListener((b, checked) -> engine.setLayerBinaural(checked));

        SwitchCompat swAmbient = findViewById(R.id.swAmbient);
        swAmbient.setOnCheckedChangeListener((b, checked) -> engine.setLayerAmbient(checked));

        SwitchCompat swHeartbeat = findViewById(R.id.swHeartbeat);
        swHeartbeat.setOnCheckedChangeListener((b, checked) -> {
            // Turning the switch back off inside its own listener calls this lambda again with
            // checked false, and that second call passes setLayerHeartbeat(false) to the engine.
            // The same pattern repeats for the wave, drone, chime, breath and pad switches below.
            if (checked && !UserManager.getInstance().isVip()) {
                swHeartbeat.setChecked(false);
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            engine.setLayerHeartbeat(checked);
        });

        SwitchCompat swWave = findViewById(R.id.swWave);
        swWave.setOnCheckedChangeListener((b, checked) -> {
            if (checked && !UserManager.getInstance().isVip()) {
                swWave.setChecked(false);
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            engine.setLayerWave(checked);
        });

        SwitchCompat swDrone = findViewById(R.id.swDrone);
        swDrone.setOnCheckedChangeListener((b, checked) -> {
            if (checked && !UserManager.getInstance().isVip()) {
                swDrone.setChecked(false);
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            engine.setLayerDrone(checked);
        });

        SwitchCompat swChime = findViewById(R.id.swChime);
        swChime.setOnCheckedChangeListener((b, checked) -> {
            if (checked && !UserManager.getInstance().isVip()) {
                swChime.setChecked(false);
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            engine.setLayerChime(checked);
        });

        SwitchCompat swBreath = findViewById(R.id.swBreath);
        swBreath.setOnCheckedChangeListener((b, checked) -> {
            if (checked && !UserManager.getInstance().isVip()) {
                swBreath.setChecked(false);
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            engine.setLayerBreath(checked);
        });

        SwitchCompat swPad = findViewById(R.id.swPad);
        swPad.setOnCheckedChangeListener((b, checked) -> {
            if (checked && !UserManager.getInstance().isVip()) {
                swPad.setChecked(false);
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            engine.setLayerPad(checked);
        });
    }

    /**
     * Returns true for VIP users; for anyone else it shows the VIP-only dialog and returns false,
     * so callers only need to wrap their action in an if.
     */
    private boolean requireVip() {
        if (UserManager.getInstance().isVip()) return true;
        DialogUtils.showVipOnlyDialog(this);
        return false;
    }

    /**
     * The chip comparisons use exact float equality; they hold because callers pass only the
     * literals 4f, 1.5f and 0.5f, which are exactly representable.
     */
    private void selectDepth(float value) {
        currentBeatHz = value;
        engine.setBeatHz(value);
        applyBtnStyle(btnDepthLight, value == 4f);
        applyBtnStyle(btnDepthDeep, value == 1.5f);
        applyBtnStyle(btnDepthRem, value == 0.5f);
    }

    /**
     * Exactly one ambient chip is highlighted, the one whose constant equals the index; every
     * other chip is reset to the normal style.
     */
    private void selectAmbient(int index) {
        engine.setAmbientMode(index);
        applyBtnStyle(btnAmbientRain, index == DeepSleepEngine.AMBIENT_PINK);
        applyBtnStyle(btnAmbientOcean, index == DeepSleepEngine.AMBIENT_OCEAN);
        applyBtnStyle(btnAmbientForest, index == DeepSleepEngine.AMBIENT_FOREST);
        applyBtnStyle(btnAmbientBrown, index == DeepSleepEngine.AMBIENT_BROWN);
        applyBtnStyle(btnAmbientWhite, index == DeepSleepEngine.AMBIENT_WHITE);
        applyBtnStyle(btnAmbientStream, index == DeepSleepEngine.AMBIENT_STREAM);
        applyBtnStyle(btnAmbientCampfire, index == DeepSleepEngine.AMBIENT_CAMPFIRE);
        applyBtnStyle(btnAmbientNight, index == DeepSleepEngine.AMBIENT_NIGHT);
    }

    /**
     * The selected style keeps the current typeface and makes it bold. The normal style goes back
     * to the default typeface, which clears any bold left from an earlier selection.
     */
    private void applyBtnStyle(TextView b, boolean selected) {
        if (selected) {
            b.setBackgroundResource(R.drawable.bg_sleep_chip_selected);
            b.setTextColor(0xFFFFFFFF);
            b.setTypeface(b.getTypeface(), android.graphics.Typeface.BOLD);
        } else {
            b.setBackgroundResource(R.drawable.bg_sleep_chip_normal);
            b.setTextColor(0xFF5C6BC0);
            b.setTypeface(android.graphics.Typeface.DEFAULT);
        }
    }

    /**
     * The countdown text is redrawn only while idle; during a session the deadline was already
     * fixed by scheduleSessionEnd, so choosing a new timer has no effect until the next start.
     */
    private void selectTimer(int minutes) {
        selectedMinutes = minutes;
        applyBtnStyle(btnTimer15, minutes == 15);
        applyBtnStyle(btnTimer30, minutes == 30);
        applyBtnStyle(btnTimer45, minutes == 45);
        applyBtnStyle(btnTimer60, minutes == 60);
        applyBtnStyle(btnTimerNone, minutes == 0);
        if (uiState == UiState.IDLE) {
            renderRemainingMinutes(minutes);
        }
    }

    /**
     * In STOPPING the default branch runs, so play/pause is ignored until the fade-out finishes.
     * The pause branch does not touch the tick or the deadline, so the countdown keeps measuring
     * wall-clock time while paused.
     */
    private void onPlayPause() {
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
            default:
                break;
        }
    }

    private void onStopClicked() {
        // Stop does nothing when idle. Otherwise it only asks the engine to fade out; the cleanup
        // waits for onFadeOutComplete.
        if (uiState == UiState.IDLE) return;
        engine.stopWithFadeOut();
        uiState = UiState.STOPPING;
        refreshTransportUi();
    }

    /**
     * sessionStartMs is set before scheduleSessionEnd so the deadline is later than the start.
     * scheduleSessionEnd also removes any pending tick before the new one is posted, which leaves
     * a single tick chain. acquireWakeLock reads selectedMinutes to choose between a timed and an
     * untimed lock.
     */
    private void startSession() {
        engine.play();
        uiState = UiState.PLAYING;
        sessionStartMs = System.currentTimeMillis();
        acquireWakeLock();
        scheduleSessionEnd();
        refreshTransportUi();
        mainHandler.postDelayed(tickRunnable, 1000L);
    }

    private void scheduleSessionEnd() {
        removeSessionEndCallback();
        if (selectedMinutes > 0) {
            // For example, 30 minutes gives a deadline of now plus 1,800,000 ms; the long literal
            // keeps the multiplication in long arithmetic.
            sessionDeadlineMs = System.currentTimeMillis() + selectedMinutes * 60_000L;
            sessionEndScheduled = true;
            return;
        }
        // No timer: run until stopped manually
        sessionDeadlineMs = 0L;
        sessionEndScheduled = false;
    }

    /**
     * Removing tickRunnable stops the countdown loop as well, because the same runnable does both
     * the display and the timeout check.
     */
    private void removeSessionEndCallback() {
        mainHandler.removeCallbacks(tickRunnable);
        sessionEndScheduled = false;
    }

    /**
     * Reposts itself every second. The chain ends either when it returns without reposting after
     * the deadline or when removeSessionEndCallback removes it. Without a deadline it keeps
     * running until the fade-out completes or the activity is destroyed.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            updateRemaining();
            updateSessionProgress();
            if (sessionEndScheduled && sessionDeadlineMs > 0L
                    && sessionDeadlineMs - System.currentTimeMillis() <= 0L) {
                onSessionTimeout();
                return;
            }
            mainHandler.postDelayed(this, 1000L);
        }
    };

    /**
     * The tick has already stopped reposting, so from here only the engine's fade-out callback
     * finishes the session.
     */
    private void onSessionTimeout() {
        engine.stopWithFadeOut();
        uiState = UiState.STOPPING;
        refreshTransportUi();
    }

    @Override
    public void onFadeOutComplete() {
        // The state is set to IDLE first so that refreshTransportUi and updateRemaining show idle
        // values: the chosen timer length and a progress of zero.
        uiState = UiState.IDLE;
        refreshTransportUi();
        removeSessionEndCallback();
        releaseWakeLock();
        updateRemaining();
        showSessionEndedDialog();
    }

    /**
     * For example, with a 30-minute session (1,800,000 ms) and 450,000 ms elapsed, the engine
     * receives 0.25. Sessions without a timer send no progress here.
     */
    private void updateSessionProgress() {
        if (sessionEndScheduled && sessionDeadlineMs > sessionStartMs) {
            // Fraction of the scheduled session elapsed, clamped to [0, 1]
            float progress = Math.max(0f, Math.min(1f,
                    (float) (System.currentTimeMillis() - sessionStartMs) / (sessionDeadlineMs - sessionStartMs)));
            engine.setSessionProgress(progress);
        }
    }

    /**
     * Sets only the status text, its colour, the play/pause icon and how faded the stop button is;
     * in the IDLE case it also resets the countdown text and the engine's progress.
     */
    private void refreshTransportUi() {
        switch (uiState) {
            case IDLE:
                tvStatus.setText(R.string.sleep_status_idle);
                tvStatus.setTextColor(0xFF7F8C8D);
                ivPlayPause.setImageResource(android.R.drawable.ic_media_play);
                btnStop.setAlpha(0.4f);
                renderRemainingMinutes(selectedMinutes);
                engine.setSessionProgress(0f);
                break;
            case PLAYING:
                tvStatus.setText(R.string.sleep_status_playing);
                tvStatus.setTextColor(0xFF5C6BC0);
                ivPlayPause.setImageResource(android.R.drawable.ic_media_pause);
                btnStop.setAlpha(1f);
                break;
            case PAUSED:
                tvStatus.setText(R.string.sleep_status_paused);
                tvStatus.setTextColor(0xFF7F8C8D);
                ivPlayPause.setImageResource(android.R.drawable.ic_media_play);
                btnStop.setAlpha(1f);
                break;
            case STOPPING:
                tvStatus.setText(R.string.sleep_status_stopping);
                tvStatus.setTextColor(0xFF7F8C8D);
                ivPlayPause.setImageResource(android.R.drawable.ic_media_play);
                btnStop.setAlpha(0.4f);
                break;
            default:
                break;
        }
    }

    /**
     * Idle shows the chosen length. A session with a deadline shows the time left, never below
     * zero. A session without a timer shows "--:--".
     */
    private void updateRemaining() {
        if (uiState == UiState.IDLE) {
            renderRemainingMinutes(selectedMinutes);
            return;
        }
        if (sessionEndScheduled && sessionDeadlineMs > 0L) {
            renderRemainingMs(Math.max(0L, sessionDeadlineMs - System.currentTimeMillis()));
            return;
        }
        tvRemaining.setText("--:--");
    }

    private void renderRemainingMinutes(int minutes) {
        // Zero minutes means no timer, so the infinity sign is shown instead of a time.
        if (minutes == 0) {
            tvRemaining.setText("∞");
            return;
        }
        // For example, 15 gives "15:00".
        tvRemaining.setText(String.format(Locale.getDefault(), "%02d:00", minutes));
    }

    /**
     * Whole seconds are truncated, for example 125,999 ms becomes 125 s and shows "02:05"; minutes
     * are not wrapped into hours, so 3,600,000 ms shows "60:00".
     */
    private void renderRemainingMs(long ms) {
        int s = (int) (ms / 1000);
        int mm = s / 60;
        int ss = s % 60;
        tvRemaining.setText(String.format(Locale.getDefault(), "%02d:%02d", mm, ss));
    }

    @Override
    public void onBreath() {
        // moonView is null until bindViews runs, so the null check lets a breath callback arrive
        // without a crash at any point in the lifecycle.
        if (moonView != null) moonView.onBreath();
    }

    /**
     * The close button is looked up in the dialog's container view before show, and the dialog
     * closes on a tap outside it.
     */
    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this)
                .setCustomerContent(R.layout.dialog_sleep_help);
        View btnClose = dialog.getContainerView().findViewById(R.id.btnClose);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        btnClose.setOnClickListener(v -> dialog.dismiss());
    }

    private void showSessionEndedDialog() {
        BaseDialog dialog = new BaseDialog(this)
                .setCustomerContent(R.layout.dialog_sleep_session_end);
        View btnClose = dialog.getContainerView().findViewById(R.id.btnClose);
        // Unlike the help dialog, a tap outside does not close this one, though the back key still
        // does because it stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        btnClose.setOnClickListener(v -> dialog.dismiss());
    }

    private void acquireWakeLock() {
        // A lock that is already held is kept rather than replaced, so a second start does not
        // create a second lock.
        if (wakeLock != null && wakeLock.isHeld()) return;
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm == null) return;
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HZSound:DeepSleep");
        // Without reference counting, the single release in releaseWakeLock frees the lock however
        // many times acquire was called.
        wakeLock.setReferenceCounted(false);
        // Cap to 90 minutes. With no timer the lock is held until the session ends or the page is
        // destroyed.
        if (selectedMinutes > 0) {
            wakeLock.acquire(90 * 60_000L);
        } else {
            wakeLock.acquire();
        }
    }

    /**
     * Setting the field to null means the next session builds a new lock that matches its own
     * timer setting.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        wakeLock = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stay alive in background — countdown, engine, and wake lock keep running.
    }

    @Override
    protected void onDestroy() {
        // Removing the tick keeps it from touching views after destroy. The wake lock is freed
        // even in the middle of a session, and the engine is released last.
        super.onDestroy();
        removeSessionEndCallback();
        releaseWakeLock();
        engine.release();
    }

    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }

    /**
     * IDLE becomes PLAYING on start. PLAYING and PAUSED switch back and forth on play/pause, and
     * either can become STOPPING through stop or the timeout. STOPPING becomes IDLE only when the
     * engine reports that the fade-out is complete.
     */
    private enum UiState { IDLE, PLAYING, PAUSED, STOPPING }
}
