/*
 * Lets the user run a timed audio session through a DigitalCaffeineEngine, choosing a timer
 * length, a beat frequency, a BPM, the volume and on/off sound layers. Play, pause and stop clicks
 * move a four-value UiState, and refreshTransportUi redraws the controls to match it. Starting a
 * session plays the engine, takes a partial wake lock, sets a wall-clock deadline and starts a 500
 * ms tick that redraws the countdown and fades playback out when the deadline passes. The engine's
 * onFadeOutComplete callback returns the screen to IDLE, frees the wake lock and shows a
 * session-ended dialog, and onBeat forwards beats to the pulse view. Time spent paused is added to
 * the deadline, so it does not count against the session.
 */
package com.zenviria.hzsound.ui.membership.digitalcaffeine;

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

public class DigitalCaffeineActivity extends BaseUIActivity implements DigitalCaffeineEngine.Listener {

    /**
     * STOPPING covers the engine's fade-out after a stop or timeout; onPlayPause has no branch for
     * it, so play/pause clicks do nothing until onFadeOutComplete sets IDLE.
     */
    private enum UiState { IDLE, PLAYING, PAUSED, STOPPING }

    private final DigitalCaffeineEngine engine = new DigitalCaffeineEngine();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CaffeinePulseView pulseView;
    private TextView tvStatus;
    private TextView tvRemaining;
    private TextView tvVolumeValue;
    private SeekBar seekVolume;
    private ImageView ivPlayPause;
    private View btnStop;

    private TextView btnTimer15, btnTimer25, btnTimer30, btnTimerNone;
    private TextView btnFocusLight, btnFocusActive, btnFocusDeep, btnFocusSprint;
    private TextView btnBpm75, btnBpm90, btnBpm100, btnBpm120;

    /**
     * These two fields record the last values sent to the engine by selectFocus and selectBpm.
     */
    private float currentFocusHz = 17f;
    private int currentBpm = 90;

    private static final int[] TIMER_MINUTES = {15, 25, 30, 0};

    private UiState uiState = UiState.IDLE;
    /**
     * Minutes for the next session; 0 means no timer, so the session runs until stopped.
     */
    private int selectedMinutes = 25;
    /**
     * Wall-clock end time in epoch milliseconds, or 0 when no timer is set.
     */
    private long sessionDeadlineMs = 0L;
    private boolean sessionEndScheduled = false;
    /**
     * Time the last pause began; shiftDeadlinePastPause measures the pause from here.
     */
    private long pausedAtMs = 0L;
    private PowerManager.WakeLock wakeLock;

    // Refreshes the countdown every 500 ms while not paused and ends the session once the deadline passes
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // While paused the loop keeps reposting itself without redrawing, so the countdown
            // stays frozen and the timeout cannot fire.
            if (uiState == UiState.PAUSED) {
                mainHandler.postDelayed(this, 500);
                return;
            }
            updateRemaining();
            // With a 25-minute timer, once currentTimeMillis reaches the deadline, remaining is 0
            // or less, so the session ends and the tick is not reposted, which ends the loop.
            if (sessionEndScheduled && sessionDeadlineMs > 0) {
                long remaining = sessionDeadlineMs - System.currentTimeMillis();
                if (remaining <= 0) {
                    onSessionTimeout();
                    return;
                }
            }
            mainHandler.postDelayed(this, 500);
        }
    };

    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_caffeine);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        engine.setListener(this);
        // Fade times are set before any play call, so the first session already uses the 4 s
        // fade-in and 3 s fade-out.
        engine.setFadeInDurationMs(4000);
        engine.setFadeOutDurationMs(3000);
        bindViews();
        setupListeners();
        // These calls highlight the default buttons and send 17 Hz and 90 BPM to the engine before
        // the first play. refreshTransportUi then draws the idle controls.
        selectTimer(selectedMinutes);
        selectFocus(17f);
        selectBpm(90);
        refreshTransportUi();
        updateRemaining();
    }

    private void bindViews() {
        pulseView = findViewById(R.id.pulseView);
        tvStatus = findViewById(R.id.tvStatus);
        tvRemaining = findViewById(R.id.tvRemaining);
        tvVolumeValue = findViewById(R.id.tvVolumeValue);
        seekVolume = findViewById(R.id.seekVolume);
        ivPlayPause = findViewById(R.id.ivPlayPause);
        btnStop = findViewById(R.id.btnStop);

        btnTimer15 = findViewById(R.id.btnTimer15);
        btnTimer25 = findViewById(R.id.btnTimer25);
        btnTimer30 = findViewById(R.id.btnTimer30);
        btnTimerNone = findViewById(R.id.btnTimerNone);

        btnFocusLight = findViewById(R.id.btnFocusLight);
        btnFocusActive = findViewById(R.id.btnFocusActive);
        btnFocusDeep = findViewById(R.id.btnFocusDeep);
        btnFocusSprint = findViewById(R.id.btnFocusSprint);

        btnBpm75 = findViewById(R.id.btnBpm75);
        btnBpm90 = findViewById(R.id.btnBpm90);
        btnBpm100 = findViewById(R.id.btnBpm100);
        btnBpm120 = findViewById(R.id.btnBpm120);

        findViewById(R.id.ivHelp).setOnClickListener(v -> showHelpDialog());
    }

    private void setupListeners() {
        findViewById(R.id.btnPlayPause).setOnClickListener(v -> onPlayPause());
        btnStop.setOnClickListener(v -> onStopClicked());

        seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 65 becomes a volume of 0.65 and the label "65%".
                float vol = progress / 100f;
                engine.setVolume(vol);
                tvVolumeValue.setText(String.format(Locale.getDefault(), "%d%%", progress));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        btnTimer15.setOnClickListener(v -> selectTimer(15));
        btnTimer25.setOnClickListener(v -> selectTimer(25));
        btnTimer30.setOnClickListener(v -> selectTimer(30));
        btnTimerNone.setOnClickListener(v -> selectTimer(0));

        btnFocusLight.setOnClickListener(v -> selectFocus(14f));
        btnFocusActive.setOnClickListener(v -> selectFocus(17f));
        // Deep and Sprint only change the focus when requireVip passes; otherwise the current
        // selection stays.
        btnFocusDeep.setOnClickListener(v -> { if (requireVip()) selectFocus(20f); });
        btnFocusSprint.setOnClickListener(v -> { if (requireVip()) selectFocus(24f); });

        btnBpm75.setOnClickListener(v -> { if (requireVip()) selectBpm(75); });
        btnBpm90.setOnClickListener(v -> selectBpm(90));
        btnBpm100.setOnClickListener(v -> { if (requireVip()) selectBpm(100); });
        btnBpm120.setOnClickListener(v -> { if (requireVip()) selectBpm(120); });

        ((SwitchCompat) findViewById(R.id.swDrone)).setOnCheckedChangeListener((b, c) -> engine.setLayerDrone(c));
        ((SwitchCompat) findViewById(R.id.swBinaural)).setOnCheckedChangeListener((b, c) -> engine.setLayerBinaural(c));
        ((SwitchCompat) findViewById(R.id.swClick)).setOnCheckedChangeListener((b, c) -> engine.setLayerClick(c));
        SwitchCompat swTick = findViewById(R.id.swTick);
        swTick.setOnCheckedChangeListener((b, c) -> {
            // For a non-VIP user, setChecked(false) fires this listener again with c false. That
            // call skips the check and sends setLayerTick(false), so the engine's tick layer stays
            // off.
            if (c && !UserManager.getInstance().isVip()) {
                swTick.setChecked(false);
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            engine.setLayerTick(c);
        });
        SwitchCompat swAccent = findViewById(R.id.swAccent);
        swAccent.setOnCheckedChangeListener((b, c) -> {
            if (c && !UserManager.getInstance().isVip()) {
                swAccent.setChecked(false);
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            engine.setLayerAccent(c);
        });
    }

    /**
     * Returns true for a VIP user; otherwise shows the VIP-only dialog and returns false.
     */
    private boolean requireVip() {
        if (UserManager.getInstance().isVip()) return true;
        DialogUtils.showVipOnlyDialog(this);
        return false;
    }

    /**
     * Highlighting compares exact float constants, so a value other than 14, 17, 20 or 24 reaches
     * the engine but leaves every focus button unhighlighted.
     */
    private void selectFocus(float hz) {
        currentFocusHz = hz;
        engine.setBeatHz(hz);
        applyFocusBtnStyle(btnFocusLight, hz == 14f);
        applyFocusBtnStyle(btnFocusActive, hz == 17f);
        applyFocusBtnStyle(btnFocusDeep, hz == 20f);
        applyFocusBtnStyle(btnFocusSprint, hz == 24f);
    }

    private void applyFocusBtnStyle(TextView btn, boolean selected) {
        if (selected) {
            btn.setBackgroundColor(0xFFFF8F00);
            btn.setTextColor(0xFFFFFFFF);
            btn.setTypeface(btn.getTypeface(), Typeface.BOLD);
        } else {
            btn.setBackgroundColor(0xFFFFF3E0);
            btn.setTextColor(0xFF7F8C8D);
            btn.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * The BPM buttons reuse the focus button style.
     */
    private void selectBpm(int bpm) {
        currentBpm = bpm;
        engine.setBpm(bpm);
        applyFocusBtnStyle(btnBpm75, bpm == 75);
        applyFocusBtnStyle(btnBpm90, bpm == 90);
        applyFocusBtnStyle(btnBpm100, bpm == 100);
        applyFocusBtnStyle(btnBpm120, bpm == 120);
    }

    private void selectTimer(int minutes) {
        selectedMinutes = minutes;
        applyTimerBtnStyle(btnTimer15, minutes == 15);
        applyTimerBtnStyle(btnTimer25, minutes == 25);
        applyTimerBtnStyle(btnTimer30, minutes == 30);
        applyTimerBtnStyle(btnTimerNone, minutes == 0);
        // During a session the displayed countdown is left alone; the new minutes only apply when
        // the next startSession calls scheduleSessionEnd.
        if (uiState == UiState.IDLE) renderRemainingMinutes(minutes);
    }

    private void applyTimerBtnStyle(TextView btn, boolean selected) {
        if (selected) {
            btn.setBackgroundColor(0xFFFF8F00);
            btn.setTextColor(0xFFFFFFFF);
            btn.setTypeface(btn.getTypeface(), Typeface.BOLD);
        } else {
            btn.setBackgroundColor(0xFFFFF3E0);
            btn.setTextColor(0xFF7F8C8D);
            btn.setTypeface(Typeface.DEFAULT);
        }
    }

    private void onPlayPause() {
        switch (uiState) {
            case IDLE:
                startSession();
                break;
            case PLAYING:
                engine.pause();
                // The pause start is recorded so the deadline can be pushed back by the pause
                // length on resume or stop.
                pausedAtMs = System.currentTimeMillis();
                uiState = UiState.PAUSED;
                refreshTransportUi();
                break;
            case PAUSED:
                // The deadline is shifted before resuming, so the first tick after resume already
                // shows the time left when the pause began.
                shiftDeadlinePastPause();
                engine.resume();
                uiState = UiState.PLAYING;
                refreshTransportUi();
                break;
        }
    }

    private void onStopClicked() {
        if (uiState == UiState.IDLE) return;
        // Stopping from PAUSED also shifts the deadline, because the tick loop redraws from the
        // deadline during STOPPING and would otherwise count the paused time.
        if (uiState == UiState.PAUSED) shiftDeadlinePastPause();
        engine.stopWithFadeOut();
        uiState = UiState.STOPPING;
        refreshTransportUi();
    }

    /** Moves a scheduled session end on by the time spent paused since pausedAtMs. */
    private void shiftDeadlinePastPause() {
        if (sessionEndScheduled && sessionDeadlineMs > 0) {
            // Example: paused at 100000 ms and resumed at 130000 ms, the deadline moves 30000 ms
            // later. With no timer nothing changes.
            sessionDeadlineMs += System.currentTimeMillis() - pausedAtMs;
        }
    }

    private void startSession() {
        engine.play();
        uiState = UiState.PLAYING;
        acquireWakeLock();
        scheduleSessionEnd();
        refreshTransportUi();
        // scheduleSessionEnd has already removed any pending tick, so one loop runs, starting 500
        // ms from now.
        mainHandler.postDelayed(tickRunnable, 500);
    }

    private void scheduleSessionEnd() {
        // Clears any pending tick and the scheduled flag before the flag and deadline are set
        // again below.
        removeSessionEndCallback();
        if (selectedMinutes > 0) {
            // The long multiplier avoids int overflow; 25 minutes gives now plus 1,500,000 ms.
            sessionDeadlineMs = System.currentTimeMillis() + selectedMinutes * 60_000L;
            sessionEndScheduled = true;
        } else {
            sessionDeadlineMs = 0;
            sessionEndScheduled = false;
        }
    }

    private void removeSessionEndCallback() {
        mainHandler.removeCallbacks(tickRunnable);
        sessionEndScheduled = false;
    }

    private void onSessionTimeout() {
        engine.stopWithFadeOut();
        uiState = UiState.STOPPING;
        refreshTransportUi();
    }

    @Override
    public void onFadeOutComplete() {
        // The state is set to IDLE first so refreshTransportUi and updateRemaining draw the idle
        // view with the selected minutes, then the tick stops and the wake lock is freed.
        uiState = UiState.IDLE;
        refreshTransportUi();
        removeSessionEndCallback();
        releaseWakeLock();
        updateRemaining();
        showSessionEndedDialog();
    }

    private void refreshTransportUi() {
        switch (uiState) {
            case IDLE:
                tvStatus.setText(R.string.caffeine_status_idle);
                tvStatus.setTextColor(0xFF7F8C8D);
                ivPlayPause.setImageResource(android.R.drawable.ic_media_play);
                btnStop.setAlpha(0.4f);
                // Returning to IDLE resets the countdown text to the full selected duration.
                renderRemainingMinutes(selectedMinutes);
                break;
            case PLAYING:
                tvStatus.setText(R.string.caffeine_status_playing);
                tvStatus.setTextColor(0xFFE65100);
                ivPlayPause.setImageResource(android.R.drawable.ic_media_pause);
                btnStop.setAlpha(1f);
                break;
            case PAUSED:
                tvStatus.setText(R.string.caffeine_status_paused);
                tvStatus.setTextColor(0xFF7F8C8D);
                ivPlayPause.setImageResource(android.R.drawable.ic_media_play);
                btnStop.setAlpha(1f);
                break;
            case STOPPING:
                tvStatus.setText(R.string.caffeine_status_stopping);
                tvStatus.setTextColor(0xFF7F8C8D);
                ivPlayPause.setImageResource(android.R.drawable.ic_media_play);
                btnStop.setAlpha(0.4f);
                break;
        }
    }

    /**
     * The text has three forms: the selected minutes when idle, "--:--" when no timer is running,
     * and otherwise the live time left before the deadline.
     */
    private void updateRemaining() {
        if (uiState == UiState.IDLE) {
            renderRemainingMinutes(selectedMinutes);
            return;
        }
        if (!sessionEndScheduled || sessionDeadlineMs <= 0) {
            tvRemaining.setText("--:--");
            return;
        }
        // Clamping at 0 keeps a deadline just passed from showing a negative time.
        long remMs = Math.max(0, sessionDeadlineMs - System.currentTimeMillis());
        renderRemainingMs(remMs);
    }

    private void renderRemainingMinutes(int min) {
        // Shows whole minutes only, so 0 minutes appears as "00:00".
        tvRemaining.setText(String.format(Locale.getDefault(), "%02d:00", min));
    }

    private void renderRemainingMs(long remMs) {
        // Seconds are truncated: 1,499,400 ms gives 1499 s, shown as "24:59".
        int total = (int) (remMs / 1000);
        int m = total / 60, s = total % 60;
        tvRemaining.setText(String.format(Locale.getDefault(), "%02d:%02d", m, s));
    }

    @Override
    public void onBeat(int bpm) {
        if (pulseView != null) {
            pulseView.onBeat();
        }
    }

    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this).setCustomerContent(R.layout.dialog_caffeine_help);
        View btnClose = dialog.getContainerView().findViewById(R.id.btnClose);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // The close button is looked up from the dialog's container view and wired after show;
        // clicking it dismisses the dialog.
        btnClose.setOnClickListener(v -> dialog.dismiss());
    }

    private void showSessionEndedDialog() {
        BaseDialog dialog = new BaseDialog(this).setCustomerContent(R.layout.dialog_caffeine_session_end);
        View btnClose = dialog.getContainerView().findViewById(R.id.btnClose);
        // The session-ended dialog ignores taps outside it, but back still closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        btnClose.setOnClickListener(v -> dialog.dismiss());
    }

    private void acquireWakeLock() {
        // A lock that is already held is kept rather than replaced.
        if (wakeLock != null && wakeLock.isHeld()) return;
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm == null) return;
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HZSound:DigitalCaffeine");
        // Without reference counting, one release frees the lock however often it was acquired.
        // The one-hour timeout makes the system drop the lock even if releaseWakeLock is never
        // reached.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire(60 * 60 * 1000L);
    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        wakeLock = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses a playing session the same way the pause button does. The wake
        // lock is kept, and the tick keeps running in its paused branch.
        if (uiState == UiState.PLAYING) {
            engine.pause();
            pausedAtMs = System.currentTimeMillis();
            uiState = UiState.PAUSED;
            refreshTransportUi();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tick loop, frees the wake lock and releases the engine; the tick must not run
        // after the views and engine are gone.
        removeSessionEndCallback();
        releaseWakeLock();
        engine.release();
    }
}
