/*
 * Shows the preset journeys as cards and plays a chosen one through one HealingAudioEngine,
 * stepping through its frequencies on a main-thread timer. startJourney resets the index and
 * starts and binds the foreground service, then calls playCurrentFreq. playCurrentFreq sets the
 * current frequency, updates the notification and posts a runnable that raises the index and calls
 * it again after minutesPerFreq minutes. Passing the last frequency, starting another journey or
 * destroying the page runs stopJourney, which cancels the pending step, stops the engine and sends
 * the service its stop action.
 */
package com.zenviria.hzsound.ui.laboratory.healing;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;

/**
 * 疗愈之旅页面
 * 预设频率序列递进播放，每个频率播放指定时长后自动切换到下一个
 */
public class HealingJourneyActivity extends BaseUIActivity {

    private HealingAudioEngine engine;
    /**
     * Assigned only in onServiceConnected, which runs later on the main thread, so on the first
     * journey it is still null when playCurrentFreq first runs, and that first notification update
     * is skipped.
     */
    private HealingForegroundService foregroundService;
    /**
     * Set from bindService's return value and by the callbacks; stopForegroundService reads it so
     * unbindService is called only after a bind was made.
     */
    private boolean serviceBound = false;

    private HealingJourney currentJourney;
    /**
     * Points into currentJourney.frequencies; a value equal to the array length means the last
     * frequency has finished.
     */
    private int currentFreqIndex = 0;
    /**
     * Read by the posted step so that a step still queued when the journey is stopped does
     * nothing.
     */
    private boolean journeyPlaying = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so stopJourney can remove it from mainHandler; each step posts the next one, so at most
     * one is pending.
     */
    private Runnable freqAdvanceRunnable;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            HealingForegroundService.LocalBinder binder = (HealingForegroundService.LocalBinder) service;
            foregroundService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healing_journey);
        setupStatusBar();

        // One engine serves every journey started from this page; later steps change its frequency
        // instead of creating new engines.
        engine = new HealingAudioEngine();
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        buildJourneyList();
    }

    private void setupStatusBar() {
        getWindow().setStatusBarColor(0xFF0A0E1A);
        getWindow().getDecorView().setSystemUiVisibility(0);
    }

    private void buildJourneyList() {
        LinearLayout container = findViewById(R.id.ll_journey_list);
        // Clearing first keeps a rebuild from adding a second copy of each card.
        container.removeAllViews();
        HealingJourney[] journeys = HealingJourney.getJourneys();
        for (HealingJourney journey : journeys) {
            // attachToRoot is false so the container's layout params apply, but the card only
            // joins the container at addView below.
            View card = LayoutInflater.from(this).inflate(R.layout.item_healing_journey, container, false);

            TextView tvEmoji = card.findViewById(R.id.tv_journey_emoji);
            TextView tvName = card.findViewById(R.id.tv_journey_name);
            TextView tvFreq = card.findViewById(R.id.tv_journey_freq);
            TextView tvDuration = card.findViewById(R.id.tv_journey_duration);
            TextView tvDesc = card.findViewById(R.id.tv_journey_desc);
            TextView btnStart = card.findViewById(R.id.btn_journey_start);

            tvEmoji.setText(journey.emoji);
            tvName.setText(journey.name);

            // 构建频率序列文字
            StringBuilder freqText = new StringBuilder();
            // The arrow goes before every entry except the first, so three frequencies give three
            // "<freq>Hz" parts joined by two arrows.
            for (int i = 0; i < journey.frequencies.length; i++) {
                if (i > 0) freqText.append(" → ");
                freqText.append(journey.frequencies[i].freq).append("Hz");
            }
            tvFreq.setText(freqText.toString());
            tvDuration.setText(getString(R.string.healing_journey_duration, journey.getTotalMinutes()));
            tvDesc.setText(journey.description);

            // Each lambda captures the journey of its own card, so every start button launches the
            // journey shown on that card.
            btnStart.setOnClickListener(v -> startJourney(journey));
            container.addView(card);
        }
    }

    private void startJourney(HealingJourney journey) {
        // Stopping first cancels the old pending step and service, so two journeys' timers never
        // advance the shared index together.
        if (journeyPlaying) {
            stopJourney();
        }
        currentJourney = journey;
        currentFreqIndex = 0;
        journeyPlaying = true;
        // The service is requested before playback so that, once bound, its notification can
        // follow the steps.
        startForegroundService();
        playCurrentFreq();
    }

    private void playCurrentFreq() {
        // Reached when the last step's timer fires and the index has been raised to the length,
        // e.g. 3 for a three-frequency journey.
        if (currentFreqIndex >= currentJourney.frequencies.length) {
            stopJourney();
            Toast.makeText(this, R.string.healing_journey_finished, Toast.LENGTH_SHORT).show();
            return;
        }

        SolfeggioFrequency freq = currentJourney.frequencies[currentFreqIndex];
        engine.setFrequency(freq.freq);
        // The waveform is forced to MEDITATION on every step, whatever it was before.
        engine.setWaveform(HealingWaveform.MEDITATION);

        // Only the first step starts the engine; later steps retune the running engine, so sound
        // does not restart between frequencies.
        if (!engine.isPlaying()) {
            engine.start();
        }

        if (foregroundService != null) {
            String title = getString(R.string.healing_journey_notif_title, currentJourney.name);
            // Shows a 1-based position, so index 1 of a three-frequency journey reads "(2/3)".
            String content = freq.freq + "Hz " + freq.name +
                    " (" + (currentFreqIndex + 1) + "/" + currentJourney.frequencies.length + ")";
            foregroundService.updateNotification(title, content);
        }

        // 设置定时切换到下一个频率
        long delayMs = currentJourney.minutesPerFreq * 60 * 1000L;
        // A new runnable per step; it advances by re-entering playCurrentFreq through the handler,
        // not by recursion on the stack.
        freqAdvanceRunnable = () -> {
            if (journeyPlaying) {
                currentFreqIndex++;
                playCurrentFreq();
            }
        };
        mainHandler.postDelayed(freqAdvanceRunnable, delayMs);
    }

    private void stopJourney() {
        // Cleared before anything else so a step that is still queued sees the journey as stopped.
        journeyPlaying = false;
        if (freqAdvanceRunnable != null) {
            mainHandler.removeCallbacks(freqAdvanceRunnable);
            freqAdvanceRunnable = null;
        }
        engine.stop();
        stopForegroundService();
    }

    private void startForegroundService() {
        Intent serviceIntent = new Intent(this, HealingForegroundService.class);
        // Context.startForegroundService requires the service to enter the foreground soon after.
        // Binding as well gives this page a direct reference for notification updates.
        startForegroundService(serviceIntent);
        serviceBound = bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void stopForegroundService() {
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        Intent serviceIntent = new Intent(this, HealingForegroundService.class);
        // A started service keeps running after unbinding, so stopping is requested with a start
        // intent carrying the HEALING_STOP action.
        serviceIntent.setAction("com.zenviria.hzsound.HEALING_STOP");
        startService(serviceIntent);
    }

    @Override
    protected void onDestroy() {
        // stopJourney runs even if no journey was started, so the engine is stopped and the stop
        // intent is sent on every destroy.
        super.onDestroy();
        stopJourney();
    }
}
