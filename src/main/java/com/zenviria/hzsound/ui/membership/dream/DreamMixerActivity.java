/*
 * Runs an ambient mixer screen over a DreamMixerEngine, with one switch and volume bar per sound
 * layer, preset chips, a master volume and a sleep timer. Switch, seek-bar and chip listeners push
 * state into the engine and update the bar visualizer. A small state machine (IDLE, PLAYING,
 * PAUSED, STOPPING) drives the play, pause and stop buttons. Starting a session takes a partial
 * wake lock and posts a once-a-second tick that updates the countdown and fades out at the
 * deadline. The engine's fade-out callback returns the screen to IDLE, clears the tick and wake
 * lock, and shows an end dialog.
 */
package com.zenviria.hzsound.ui.membership.dream;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
 * Ambient sound layer mixer with a sleep timer.
 */
public class DreamMixerActivity extends BaseUIActivity implements DreamMixerEngine.Listener {

    /**
     * One engine per activity instance; onCreate registers this activity as its listener, and
     * onDestroy releases it.
     */
    private final DreamMixerEngine engine = new DreamMixerEngine();
    /**
     * Runs tickRunnable on the main thread, so the tick can touch views directly.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DreamBarsView barsView;
    private TextView tvStatus;
    private TextView tvRemaining;
    private TextView tvMasterValue;
    private SeekBar seekMaster;
    private View ivPlayPause;
    private View btnStop;
    private TextView btnTimer15;
    private TextView btnTimer30;
    private TextView btnTimer45;
    private TextView btnTimer60;
    private TextView btnTimer90;
    private TextView btnTimerNone;

    /**
     * Indexed by engine layer. TRACK_COUNT must match the lengths of TRACK_NAME_RES and TRACK_VIP.
     */
    private final SwitchCompat[] trackSwitches = new SwitchCompat[DreamMixerEngine.TRACK_COUNT];
    private final SeekBar[] trackSeekBars = new SeekBar[DreamMixerEngine.TRACK_COUNT];
    private final TextView[] trackNames = new TextView[DreamMixerEngine.TRACK_COUNT];
    /**
     * PRESETS is a static field, so it is already set when this instance array is sized, even
     * though it is declared further down.
     */
    private final TextView[] presetChips = new TextView[PRESETS.length];

    /** -1 = none (after manual tweak), else index in {@link #PRESETS}. */
    private int selectedPresetIndex = -1;

    /**
     * IDLE leads to PLAYING, which toggles with PAUSED; both go to STOPPING on stop or timeout,
     * and only onFadeOutComplete leads back to IDLE.
     */
    private enum UiState {
        IDLE, PLAYING, PAUSED, STOPPING
    }

    private UiState uiState = UiState.IDLE;
    /**
     * Timer length in minutes, where 0 means no timer; the default of 30 matches the
     * selectTimer(30) call in onCreate.
     */
    private int selectedMinutes = 30;
    /**
     * Wall-clock deadline in epoch milliseconds, or 0 when no timer runs; it keeps counting down
     * while the session is paused.
     */
    private long sessionDeadlineMs;

    /**
     * True only while a timed session is running; the tick checks it before ending the session.
     */
    private boolean sessionEndScheduled;

    /**
     * Reposts itself every second until the deadline passes, then ends the session and stops
     * reposting; removeSessionEndCallback cancels any pending run.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            updateRemaining();
            // Example: a 15-minute session started at time T ends on the first tick at or after T
            // + 900,000 ms.
            if (sessionEndScheduled && sessionDeadlineMs > 0 && System.currentTimeMillis() >= sessionDeadlineMs) {
                onSessionTimeout();
                return;
            }
            mainHandler.postDelayed(this, 1000);
        }
    };

    private PowerManager.WakeLock wakeLock;

    @Override
    protected boolean needKeepScreenOn() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before the chips, rows and timer are built, because those steps use
        // the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_mixer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        engine.setListener(this);
        // Fade lengths are in milliseconds; the 6 s fade-out is what the wake-lock timeout below
        // allows for.
        engine.setFadeInDurationMs(4000);
        engine.setFadeOutDurationMs(6000);
        bindViews();
        buildPresetChips();
        buildMixerRows();
        setupListeners();
        selectTimer(30);
        refreshTransportUi();
        updateRemaining();
    }

    private void bindViews() {
        barsView = findViewById(R.id.barsView);
        tvStatus = findViewById(R.id.tvStatus);
        tvRemaining = findViewById(R.id.tvRemaining);
        tvMasterValue = findViewById(R.id.tvMasterValue);
        seekMaster = findViewById(R.id.seekMaster);
        ivPlayPause = findViewById(R.id.ivPlayPause);
        btnStop = findViewById(R.id.btnStop);
        btnTimer15 = findViewById(R.id.btnTimer15);
        btnTimer30 = findViewById(R.id.btnTimer30);
        btnTimer45 = findViewById(R.id.btnTimer45);
        btnTimer60 = findViewById(R.id.btnTimer60);
        btnTimer90 = findViewById(R.id.btnTimer90);
        btnTimerNone = findViewById(R.id.btnTimerNone);

        findViewById(R.id.ivHelp).setOnClickListener(v -> showHelpDialog());
    }

    private void buildMixerRows() {
        LinearLayout container = findViewById(R.id.mixerContainer);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Membership is read once here only to mark locked titles; the switch listener checks it
        // again on each toggle.
        boolean vip = UserManager.getInstance().isVip();
        for (int i = 0; i < DreamMixerEngine.TRACK_COUNT; i++) {
            View row = inflater.inflate(R.layout.item_dream_track, container, false);
            TextView name = row.findViewById(R.id.tvTrackName);
            SwitchCompat sw = row.findViewById(R.id.swTrack);
            SeekBar seek = row.findViewById(R.id.seekTrack);
            String title = getString(TRACK_NAME_RES[i]);
            if (TRACK_VIP[i] && !vip) {
                title = title + " \uD83D\uDD12";
            }
            name.setText(title);
            final int idx = i;
            // Toggling runs this listener, including toggles made in code such as applyPreset and
            // the refusal below.
            sw.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked && TRACK_VIP[idx]) {
                    if (!UserManager.getInstance().isVip()) {
                        // Unchecking here runs this listener again with false, which turns the
                        // layer off in the engine and clears the preset selection.
                        sw.setChecked(false);
                        DialogUtils.showVipOnlyDialog(DreamMixerActivity.this);
                        return;
                    }
                }
                engine.setLayerOn(idx, isChecked);
                // Any toggle drops the preset highlight; applyPreset depends on this and sets its
                // own selection only afterwards.
                selectedPresetIndex = -1;
                refreshPresetHighlight();
                updateBarsIntensity();
            });
            seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is ignored, so setProgress calls made by presets also reach the
                    // engine; a progress of 70 becomes 0.7.
                    engine.setLayerVolume(idx, progress / 100f);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            trackNames[i] = name;
            trackSwitches[i] = sw;
            trackSeekBars[i] = seek;
            container.addView(row);
        }
    }

    private void setupListeners() {
        findViewById(R.id.btnPlayPause).setOnClickListener(v -> onPlayPause());
        btnStop.setOnClickListener(v -> onStopClicked());

        seekMaster.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Master volume uses the same progress/100 scale as the layers, and the label
                // shows the raw progress, such as "65%".
                engine.setMasterVolume(progress / 100f);
                tvMasterValue.setText(String.format(Locale.getDefault(), "%d%%", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        btnTimer15.setOnClickListener(v -> selectTimer(15));
        btnTimer30.setOnClickListener(v -> selectTimer(30));
        btnTimer45.setOnClickListener(v -> selectTimer(45));
        btnTimer60.setOnClickListener(v -> selectTimer(60));
        btnTimer90.setOnClickListener(v -> selectTimer(90));
        // Zero selects no timer, shown by renderRemainingMinutes as its own symbol rather than a
        // time.
        btnTimerNone.setOnClickListener(v -> selectTimer(0));
    }

    /**
     * Chips are built in code, with height, margin and padding converted from dp so they scale
     * with screen density.
     */
    private void buildPresetChips() {
        LinearLayout container = findViewById(R.id.presetContainer);
        boolean vip = UserManager.getInstance().isVip();
        for (int i = 0; i < PRESETS.length; i++) {
            Preset p = PRESETS[i];
            TextView chip = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    dp(34));
            lp.setMarginEnd(dp(8));
            chip.setLayoutParams(lp);
            chip.setGravity(android.view.Gravity.CENTER);
            chip.setPadding(dp(16), 0, dp(16), 0);
            String label = getString(p.nameRes);
            if (p.vip && !vip) {
                label = label + " \uD83D\uDD12";
            }
            chip.setText(label);
            chip.setTextColor(0xFF7E57C2);
            chip.setTextSize(13);
            chip.setBackgroundResource(R.drawable.bg_dream_chip_normal);
            final int pi = i;
            chip.setOnClickListener(v -> onPresetClicked(pi));
            presetChips[i] = chip;
            container.addView(chip);
        }
    }

    /**
     * Locked presets are refused as a whole here; per-layer locks are also enforced by each switch
     * listener.
     */
    private void onPresetClicked(int idx) {
        Preset p = PRESETS[idx];
        if (p.vip && !UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        applyPreset(idx);
    }

    private void applyPreset(int idx) {
        Preset p = PRESETS[idx];
        for (int j = 0; j < DreamMixerEngine.TRACK_COUNT; j++) {
            // Clearing every row first turns off, through the listeners, any layer the preset does
            // not include.
            trackSwitches[j].setChecked(false);
            trackSeekBars[j].setProgress(0);
        }
        boolean whole = true;
        for (int[] row : p.tracks) {
            int track = row[0];
            int vol = row[1];
            // Volume is set before the switch, so the engine already has the preset level when the
            // layer turns on.
            trackSeekBars[track].setProgress(vol);
            trackSwitches[track].setChecked(true);
            // Reads the switch back because a refused layer has unchecked itself by now.
            whole &= trackSwitches[track].isChecked();
        }
        // Must come after the switch changes, because their listener resets the selection to -1.
        // A layer refused to a non-member leaves the preset unselected.
        selectedPresetIndex = whole ? idx : -1;
        refreshPresetHighlight();
        updateBarsIntensity();
    }

    private void refreshPresetHighlight() {
        for (int i = 0; i < presetChips.length; i++) {
            boolean sel = i == selectedPresetIndex;
            TextView chip = presetChips[i];
            // Skips missing chips so the highlight never throws for an unbuilt entry.
            if (chip == null) {
                continue;
            }
            if (sel) {
                chip.setBackgroundResource(R.drawable.bg_dream_chip_selected);
                chip.setTextColor(0xFFFFFFFF);
                // Keeps the chip's current typeface family and only adds bold.
                chip.setTypeface(chip.getTypeface(), android.graphics.Typeface.BOLD);
            } else {
                chip.setBackgroundResource(R.drawable.bg_dream_chip_normal);
                chip.setTextColor(0xFF7E57C2);
                chip.setTypeface(android.graphics.Typeface.DEFAULT);
            }
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: at density 2.75, 34 dp is 93.5 + 0.5, giving 94 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Counts layers the engine reports as on, so refused or cleared layers are left out.
     */
    private void updateBarsIntensity() {
        int n = 0;
        for (int i = 0; i < DreamMixerEngine.TRACK_COUNT; i++) {
            if (engine.isLayerOn(i)) {
                n++;
            }
        }
        // Each extra layer adds 0.12 above a 0.25 base: 2 layers give 0.49 and 6 give 0.97, while
        // 7 or more are capped at 1.
        float intensity = n == 0 ? 0f : Math.min(1f, 0.25f + 0.12f * n);
        barsView.setIntensity(intensity);
        if (uiState == UiState.PLAYING) {
            // Status text is rewritten only while playing, so callers must set uiState to PLAYING
            // before calling for the text to appear.
            tvStatus.setText(String.format(Locale.getDefault(), getString(R.string.dream_status_playing), n));
        }
    }

    /**
     * Updates only the highlight and the idle display; a running session keeps its deadline, and
     * the new length takes effect at the next start.
     */
    private void selectTimer(int minutes) {
        selectedMinutes = minutes;
        applyChipStyle(btnTimer15, minutes == 15);
        applyChipStyle(btnTimer30, minutes == 30);
        applyChipStyle(btnTimer45, minutes == 45);
        applyChipStyle(btnTimer60, minutes == 60);
        applyChipStyle(btnTimer90, minutes == 90);
        applyChipStyle(btnTimerNone, minutes == 0);
        if (uiState == UiState.IDLE) {
            renderRemainingMinutes(minutes);
        }
    }

    private void applyChipStyle(TextView chip, boolean sel) {
        if (sel) {
            chip.setBackgroundResource(R.drawable.bg_dream_chip_selected);
            chip.setTextColor(0xFFFFFFFF);
            chip.setTypeface(chip.getTypeface(), android.graphics.Typeface.BOLD);
        } else {
            chip.setBackgroundResource(R.drawable.bg_dream_chip_normal);
            chip.setTextColor(0xFF7E57C2);
            chip.setTypeface(android.graphics.Typeface.DEFAULT);
        }
    }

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
            // STOPPING ignores the button until the engine reports that the fade-out is done.
            default:
                break;
        }
    }

    private void onStopClicked() {
        // Stop does nothing when idle; in any other state it starts the fade-out and waits for
        // onFadeOutComplete.
        if (uiState == UiState.IDLE) {
            return;
        }
        engine.stopWithFadeOut();
        uiState = UiState.STOPPING;
        refreshTransportUi();
    }

    private void startSession() {
        // Order matters: uiState must be PLAYING before refreshTransportUi and
        // updateBarsIntensity, so that the status text is written.
        engine.play();
        uiState = UiState.PLAYING;
        acquireWakeLock();
        scheduleSessionEnd();
        refreshTransportUi();
        updateBarsIntensity();
        // The first tick runs one second in; scheduleSessionEnd has already removed any earlier
        // tick, so only one chain runs.
        mainHandler.postDelayed(tickRunnable, 1000);
    }

    private void scheduleSessionEnd() {
        removeSessionEndCallback();
        if (selectedMinutes > 0) {
            // Long arithmetic avoids int overflow: 45 minutes gives 2,700,000 ms after now.
            sessionDeadlineMs = System.currentTimeMillis() + selectedMinutes * 60_000L;
            sessionEndScheduled = true;
        } else {
            sessionDeadlineMs = 0;
            sessionEndScheduled = false;
        }
    }

    private void removeSessionEndCallback() {
        mainHandler.removeCallbacks(tickRunnable);
        // Clearing the flag stops a tick that is already running from ending the session.
        sessionEndScheduled = false;
    }

    /**
     * Reached only from the tick; it does not repost, so ticking stops here while the fade plays
     * out.
     */
    private void onSessionTimeout() {
        engine.stopWithFadeOut();
        uiState = UiState.STOPPING;
        refreshTransportUi();
    }

    @Override
    public void onFadeOutComplete() {
        uiState = UiState.IDLE;
        refreshTransportUi();
        removeSessionEndCallback();
        releaseWakeLock();
        updateRemaining();
        showSessionEndedDialog();
    }

    private void refreshTransportUi() {
        // PLAYING sets its status text through updateBarsIntensity; the other states set a fixed
        // string.
        switch (uiState) {
            case IDLE:
                tvStatus.setText(R.string.dream_status_idle);
                tvStatus.setTextColor(0xFF7F8C8D);
                ivPlayPause.setBackgroundResource(R.drawable.bg_dream_play_button);
                btnStop.setAlpha(0.4f);
                renderRemainingMinutes(selectedMinutes);
                // Idle bars still animate, but at their lowest activity level.
                barsView.setIntensity(0f);
                break;
            case PLAYING:
                updateBarsIntensity();
                tvStatus.setTextColor(0xFF7E57C2);
                ivPlayPause.setBackgroundResource(R.drawable.bg_dream_stop_button);
                btnStop.setAlpha(1f);
                break;
            case PAUSED:
                tvStatus.setText(R.string.dream_status_paused);
                tvStatus.setTextColor(0xFF7F8C8D);
                ivPlayPause.setBackgroundResource(R.drawable.bg_dream_play_button);
                btnStop.setAlpha(1f);
                break;
            case STOPPING:
                tvStatus.setText(R.string.dream_status_stopping);
                tvStatus.setTextColor(0xFF7F8C8D);
                ivPlayPause.setBackgroundResource(R.drawable.bg_dream_play_button);
                btnStop.setAlpha(0.4f);
                break;
            default:
                break;
        }
    }

    private void updateRemaining() {
        // Idle shows the chosen timer length; a session with no timer shows dashes; a timed
        // session shows the live countdown.
        if (uiState == UiState.IDLE) {
            renderRemainingMinutes(selectedMinutes);
            return;
        }
        if (!sessionEndScheduled || sessionDeadlineMs <= 0) {
            tvRemaining.setText("--:--");
            return;
        }
        long left = sessionDeadlineMs - System.currentTimeMillis();
        // Clamped so a tick that lands just past the deadline shows 00:00 instead of a negative
        // time.
        renderRemainingMs(Math.max(0, left));
    }

    private void renderRemainingMinutes(int minutes) {
        if (minutes == 0) {
            tvRemaining.setText("\u221e");
            return;
        }
        // Minutes are not wrapped into hours: 90 shows as "90:00".
        tvRemaining.setText(String.format(Locale.getDefault(), "%02d:00", minutes));
    }

    private void renderRemainingMs(long ms) {
        // Truncates to whole seconds: 125,400 ms gives 125 s, shown as "02:05".
        int totalSec = (int) (ms / 1000);
        int m = totalSec / 60;
        int s = totalSec % 60;
        tvRemaining.setText(String.format(Locale.getDefault(), "%02d:%02d", m, s));
    }

    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this)
                .setCustomerContent(R.layout.dialog_dream_help);
        View btnOk = dialog.getContainerView().findViewById(R.id.btnClose);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // The close button comes from the inflated custom content and only dismisses the dialog.
        btnOk.setOnClickListener(v -> dialog.dismiss());
    }

    private void showSessionEndedDialog() {
        BaseDialog dialog = new BaseDialog(this)
                .setCustomerContent(R.layout.dialog_dream_session_end);
        View btnOk = dialog.getContainerView().findViewById(R.id.btnClose);
        // Touching outside does not close the end dialog, but the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        btnOk.setOnClickListener(v -> dialog.dismiss());
    }

    private void acquireWakeLock() {
        // Returns early if a lock is already held, so repeated starts do not create a second lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            return;
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Without a power service the session runs with no wake lock.
        if (pm == null) {
            return;
        }
        // Not reference counted, so one release frees it. The 100-minute timeout (6,000,000 ms)
        // outlasts the longest 90-minute timer plus the 6-second fade. A session with no timer
        // holds the lock until it ends or the page is destroyed.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HZSound:DreamMixer");
        wakeLock.setReferenceCounted(false);
        if (selectedMinutes > 0) {
            wakeLock.acquire(100 * 60 * 1000L);
        } else {
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // The field is cleared even when the lock had already timed out, so the next acquire
        // builds a fresh one.
        wakeLock = null;
    }

    @Override
    protected void onPause() {
        // Playback and the timer keep running in the background.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs on destroy even mid-session: the tick is cancelled, the lock freed and the
        // engine released.
        removeSessionEndCallback();
        releaseWakeLock();
        engine.release();
    }

    private static final int[] TIMER_MINUTES = {15, 30, 45, 60, 90, 0};

    /** One preset = list of [trackIndex, volume0_100]. */
    private static final class Preset {
        final int nameRes;
        final boolean vip;
        /**
         * Track indices must be below TRACK_COUNT, or applyPreset throws when it indexes the row
         * arrays.
         */
        final int[][] tracks;

        Preset(int nameRes, boolean vip, int[][] tracks) {
            this.nameRes = nameRes;
            this.vip = vip;
            this.tracks = tracks;
        }
    }

    /**
     * 12 presets: 4 free + 8 VIP.
     * Track indices refer to {@link DreamMixerEngine} layer indices:
     * 0 rain, 1 wind, 2 campfire, 3 thunder, 4 ocean, 5 keyboard, 6 forest,
     * 7 crickets, 8 cafe, 9 clock, 10 chime, 11 fan.
     */
    private static final Preset[] PRESETS = new Preset[]{
            // ===== free presets =====
            new Preset(R.string.dream_preset_rainy_night, false,
                    new int[][]{{0, 70}, {1, 40}}),           // rain + wind
            new Preset(R.string.dream_preset_cozy_fire, false,
                    new int[][]{{2, 75}, {1, 30}}),           // fire + wind
            new Preset(R.string.dream_preset_ocean_breeze, false,
                    new int[][]{{4, 70}, {1, 40}}),           // ocean + wind
            new Preset(R.string.dream_preset_study, false,
                    new int[][]{{11, 55}, {0, 50}}),          // fan + rain
            // ===== VIP presets =====
            new Preset(R.string.dream_preset_forest_morning, true,
                    new int[][]{{6, 65}, {7, 35}, {1, 30}}),  // forest + crickets + wind
            new Preset(R.string.dream_preset_late_cafe, true,
                    new int[][]{{8, 65}, {0, 40}, {9, 20}}),  // cafe + rain + clock
            new Preset(R.string.dream_preset_storm, true,
                    new int[][]{{0, 70}, {3, 50}, {1, 45}, {4, 30}}), // rain + thunder + wind + ocean
            new Preset(R.string.dream_preset_deep_meditation, true,
                    new int[][]{{4, 60}, {11, 40}, {10, 25}, {1, 20}}), // ocean + fan + chime + wind
            new Preset(R.string.dream_preset_library, true,
                    new int[][]{{9, 30}, {5, 25}, {11, 45}}), // clock + keyboard + fan
            new Preset(R.string.dream_preset_summer_night, true,
                    new int[][]{{7, 60}, {6, 35}, {1, 25}, {10, 20}}), // crickets + forest + wind + chime
            new Preset(R.string.dream_preset_rainy_bistro, true,
                    new int[][]{{8, 55}, {0, 60}, {9, 15}, {5, 20}}),   // cafe + rain + clock + keyboard
            new Preset(R.string.dream_preset_island, true,
                    new int[][]{{4, 65}, {6, 40}, {1, 35}, {10, 25}}),  // ocean + forest + wind + chime
    };

    /**
     * Indexed by layer in buildMixerRows, in the same order as the layer list in the PRESETS
     * comment.
     */
    private static final int[] TRACK_NAME_RES = {
            R.string.dream_track_rain,
            R.string.dream_track_wind,
            R.string.dream_track_campfire,
            R.string.dream_track_thunder,
            R.string.dream_track_ocean,
            R.string.dream_track_keyboard,
            R.string.dream_track_forest,
            R.string.dream_track_crickets,
            R.string.dream_track_cafe,
            R.string.dream_track_clock,
            R.string.dream_track_chime,
            R.string.dream_track_fan
    };

    /**
     * True marks a layer that only members can switch on; by index, layers 0, 1, 2 and 4 are open
     * to all.
     */
    private static final boolean[] TRACK_VIP = {
            false, false, false, true, false, true, true, true, true, true, true, true
    };
}
