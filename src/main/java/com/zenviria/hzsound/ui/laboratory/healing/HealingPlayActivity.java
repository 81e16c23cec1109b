/*
 * Plays one frequency chosen by intent extras through a HealingAudioEngine, with controls for
 * waveform, background sound, binaural beat, overtones, volume, a timer and a favorite toggle.
 * onCreate reads the extras and sets the engine's frequency, builds views and listeners, and
 * starts and binds the foreground service; sound begins only when the play button is pressed.
 * Play/pause, stop, timer finish and onDestroy each pair a change in engine state with starting or
 * stopping that service, and every timer tick refreshes its notification. Custom, 440 comparison,
 * non-preset and preset frequencies each get their own title, intention and notification wording.
 */
package com.zenviria.hzsound.ui.laboratory.healing;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

/**
 * 疗愈频率播放页面
 * 支持波形切换、背景音、双耳节拍、泛音、定时器、后台播放
 */
public class HealingPlayActivity extends BaseUIActivity {

    private HealingAudioEngine engine;
    private HealingVisualizerView visualizer;
    private HealingForegroundService foregroundService;
    private boolean serviceBound = false;

    /**
     * Looked up from the integer "freq" extra; it supplies the name, color, intention and the key
     * used for favorites.
     */
    private SolfeggioFrequency currentFreq;
    private boolean isCustomFreq = false;
    private boolean isCompareFreq = false;
    /**
     * Defaults to the integer extra when no float extra is given, so a custom page without one
     * plays the integer frequency.
     */
    private float customFreqValue = 0;
    /**
     * Mirrors HealingFavorite for currentFreq; loaded in updateFavoriteState and flipped by the
     * star button.
     */
    private boolean isFavorite = false;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // UI引用
    private TextView btnPlayPause;
    private TextView tvTimer;
    private TextView tvIntention;
    private TextView tvFreqTitle;
    private TextView btnFavorite;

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
        setContentView(R.layout.activity_healing_play);
        setupStatusBar();

        // A missing "freq" extra falls back to 432.
        int freq = getIntent().getIntExtra("freq", 432);
        isCustomFreq = getIntent().getBooleanExtra("is_custom", false);
        isCompareFreq = getIntent().getBooleanExtra("compare", false);
        // The integer freq is the default here, so freq 432 with no float extra yields 432.0.
        customFreqValue = getIntent().getFloatExtra("custom_freq_float", freq);
        currentFreq = SolfeggioFrequency.fromFreq(freq);

        engine = new HealingAudioEngine();
        // Custom pages play the float value; all other pages play the integer extra.
        engine.setFrequency(isCustomFreq ? customFreqValue : freq);

        initViews();
        initListeners();
        startForegroundService();
        // Must follow initViews, since it writes to btnFavorite, which initViews looks up.
        updateFavoriteState();
    }

    private void setupStatusBar() {
        getWindow().setStatusBarColor(0xFFEDE7F6);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initViews() {
        visualizer = findViewById(R.id.visualizer);
        btnPlayPause = findViewById(R.id.btn_play_pause);
        tvTimer = findViewById(R.id.tv_timer);
        tvIntention = findViewById(R.id.tv_intention);
        tvFreqTitle = findViewById(R.id.tv_freq_title);
        btnFavorite = findViewById(R.id.btn_favorite);

        // 设置可视化频率和颜色
        visualizer.setFrequency(isCustomFreq ? (int) customFreqValue : currentFreq.freq);
        // Custom frequencies use one fixed color instead of a preset color.
        visualizer.setFreqColor(isCustomFreq ? 0xFF4FC3F7 : currentFreq.color);

        // 设置标题
        int freq = getIntent().getIntExtra("freq", 432);
        if (isCustomFreq) {
            // Whole values print without decimals, e.g. 432.0 gives "432Hz", while 12.5 uses %.1f
            // and gives "12.5Hz" in the default locale's number format.
            String freqLabel = (customFreqValue == (int) customFreqValue)
                    ? (int) customFreqValue + "Hz" : String.format("%.1fHz", customFreqValue);
            tvFreqTitle.setText(getString(R.string.healing_freq_title_custom, freqLabel));
            tvIntention.setText(getString(R.string.healing_custom_freq_intention, freqLabel));
        } else if (isCompareFreq || !SolfeggioFrequency.isPresetFreq(freq)) {
            // 对比模式 440Hz 或非预设频率
            String freqName = SolfeggioFrequency.isPresetFreq(freq) ? currentFreq.name
                    : getString(freq == 440 ? R.string.healing_compare_440_name : R.string.healing_custom_freq_label);
            // Reached in compare mode or for a non-preset value. The name is the preset's name
            // when freq is a preset, the 440 name when it is exactly 440, and the custom label
            // otherwise.
            tvFreqTitle.setText(getString(R.string.healing_freq_title, freq, freqName));
            // Only exactly 440 gets the comparison text. Any other preset shows currentFreq's
            // intention, and other values get the custom text.
            tvIntention.setText(freq == 440
                    ? getString(R.string.healing_compare_440_intention)
                    : SolfeggioFrequency.isPresetFreq(freq) ? currentFreq.emoji + " " + currentFreq.intention
                    : getString(R.string.healing_custom_freq_intention, freq + "Hz"));
            // Replaces the frequency set above with the raw integer extra, so a non-preset value
            // is drawn as requested.
            visualizer.setFrequency(freq);
        } else {
            tvFreqTitle.setText(getString(R.string.healing_freq_title, currentFreq.freq, currentFreq.name));
            tvIntention.setText(currentFreq.emoji + " " + currentFreq.intention);
        }

        // 默认音量
        SeekBar volumeBar = findViewById(R.id.seekbar_volume);
        // Runs before initListeners attaches the change listener, so this only moves the bar and
        // does not call engine.setVolume.
        volumeBar.setProgress(50);
    }

    private void initListeners() {
        // 返回
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // 播放/暂停
        btnPlayPause.setOnClickListener(v -> {
            // The toggle follows the engine's own playing state, not a field of this class;
            // pausing also stops the service.
            if (engine.isPlaying()) {
                engine.stop();
                btnPlayPause.setText("▶");
                btnPlayPause.setTextColor(0xFFFFFFFF);
                visualizer.setAnimating(false);
                stopForegroundService();
            } else {
                engine.start();
                btnPlayPause.setText("⏸");
                btnPlayPause.setTextColor(0xFFFFD700);
                visualizer.setAnimating(true);
                // Started again on every play because pause and stop send the service its stop
                // action.
                startForegroundService();
            }
        });

        // 停止
        findViewById(R.id.btn_stop).setOnClickListener(v -> {
            // Unlike pause, stop also hides the timer label.
            engine.stop();
            btnPlayPause.setText("▶");
            btnPlayPause.setTextColor(0xFFFFFFFF);
            visualizer.setAnimating(false);
            tvTimer.setVisibility(View.GONE);
            stopForegroundService();
        });

        // 音量
        SeekBar volumeBar = findViewById(R.id.seekbar_volume);
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Divides by 100, so progress 50 gives a volume of 0.5 and progress 0 gives
                // silence.
                engine.setVolume(progress / 100f);
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // 波形选择
        int[] waveBtnIds = {
            R.id.btn_wave_pure, R.id.btn_wave_soft, R.id.btn_wave_rich,
            R.id.btn_wave_meditation, R.id.btn_wave_ocean, R.id.btn_wave_crystal
        };
        // Buttons are paired with values() by position, so the id order must match the enum's
        // declaration order, and there must be no more ids than values.
        HealingWaveform[] waveforms = HealingWaveform.values();
        int bgWaveBtn = R.drawable.bg_healing_wave_btn;
        int bgWaveBtnActive = R.drawable.bg_healing_wave_btn_active;
        // Read once when the listeners are built; a change in VIP status while the page is open
        // does not change which options are locked.
        boolean isVip = UserManager.getInstance().isVip();

        // VIP用户解锁付费选项的显示
        for (int i = 0; i < waveBtnIds.length; i++) {
            final HealingWaveform wf = waveforms[i];
            TextView btn = findViewById(waveBtnIds[i]);
            // For VIP users each paid button is relabelled with the waveform's name and given the
            // inactive color; other users keep the layout's text.
            if (isVip && !wf.isFree()) {
                btn.setText(wf.name);
                btn.setTextColor(0xFF8A8AA8);
            }
        }

        for (int i = 0; i < waveBtnIds.length; i++) {
            final int idx = i;
            final HealingWaveform wf = waveforms[i];
            TextView btn = findViewById(waveBtnIds[i]);
            btn.setOnClickListener(v -> {
                // A paid option tapped by a non-VIP user opens the VIP dialog and leaves both the
                // engine and the highlight unchanged.
                if (!wf.isFree() && !isVip) {
                    DialogUtils.showVipOnlyDialog(HealingPlayActivity.this);
                    return;
                }
                engine.setWaveform(waveforms[idx]);
                for (int j = 0; j < waveBtnIds.length; j++) {
                    TextView b = findViewById(waveBtnIds[j]);
                    HealingWaveform w = waveforms[j];
                    // Only unlocked buttons are restyled, so locked ones keep their own look while
                    // the selection moves.
                    if (w.isFree() || isVip) {
                        b.setBackgroundResource(j == idx ? bgWaveBtnActive : bgWaveBtn);
                        b.setTextColor(j == idx ? 0xFFFFFFFF : 0xFF8A8AA8);
                    }
                }
            });
        }

        // 背景音选择
        int[] bgBtnIds = {
            R.id.btn_bg_none, R.id.btn_bg_rain, R.id.btn_bg_stream,
            R.id.btn_bg_bowl, R.id.btn_bg_white, R.id.btn_bg_pink,
            R.id.btn_bg_brown, R.id.btn_bg_wind, R.id.btn_bg_cricket,
            R.id.btn_bg_heartbeat
        };
        // Paired with the ten ids by position, like the waveforms.
        HealingBackgroundSound[] bgSounds = HealingBackgroundSound.values();

        // VIP用户解锁付费选项的显示
        for (int i = 0; i < bgBtnIds.length; i++) {
            final HealingBackgroundSound bs = bgSounds[i];
            TextView btn = findViewById(bgBtnIds[i]);
            // Same relabelling as the waveform buttons, applied to paid background sounds.
            if (isVip && !bs.isFree()) {
                btn.setText(bs.name);
                btn.setTextColor(0xFF8A8AA8);
            }
        }

        for (int i = 0; i < bgBtnIds.length; i++) {
            final int idx = i;
            final HealingBackgroundSound bs = bgSounds[i];
            TextView btn = findViewById(bgBtnIds[i]);
            btn.setOnClickListener(v -> {
                // Same lock as the waveform buttons: a non-VIP tap on a paid sound only opens the
                // dialog.
                if (!bs.isFree() && !isVip) {
                    DialogUtils.showVipOnlyDialog(HealingPlayActivity.this);
                    return;
                }
                engine.setBackgroundSound(bgSounds[idx]);
                for (int j = 0; j < bgBtnIds.length; j++) {
                    TextView b = findViewById(bgBtnIds[j]);
                    HealingBackgroundSound sound = bgSounds[j];
                    if (sound.isFree() || isVip) {
                        // Background buttons reuse the waveform button drawables and colors for
                        // the selected and idle states.
                        b.setBackgroundResource(j == idx ? bgWaveBtnActive : bgWaveBtn);
                        b.setTextColor(j == idx ? 0xFFFFFFFF : 0xFF8A8AA8);
                    }
                }
            });
        }

        // 双耳节拍
        int[] bbBtnIds = {R.id.btn_bb_none, R.id.btn_bb_delta, R.id.btn_bb_theta, R.id.btn_bb_alpha};
        HealingBinauralBeat[] beats = HealingBinauralBeat.values();
        // Binaural beats have no lock check; every button applies its beat and takes the
        // highlight.
        for (int i = 0; i < bbBtnIds.length; i++) {
            final int idx = i;
            TextView btn = findViewById(bbBtnIds[i]);
            btn.setOnClickListener(v -> {
                engine.setBinauralBeat(beats[idx]);
                for (int j = 0; j < bbBtnIds.length; j++) {
                    TextView b = findViewById(bbBtnIds[j]);
                    b.setBackgroundResource(j == idx ? bgWaveBtnActive : bgWaveBtn);
                    b.setTextColor(j == idx ? 0xFFFFFFFF : 0xFF8A8AA8);
                }
            });
        }

        // 泛音
        SwitchCompat switchOvertones = findViewById(R.id.switch_overtones);
        switchOvertones.setOnCheckedChangeListener((buttonView, isChecked) -> {
            engine.setOvertonesEnabled(isChecked);
        });

        // 定时器
        findViewById(R.id.btn_timer_set).setOnClickListener(v -> {
            showTimerDialog();
        });

        // 收藏
        btnFavorite.setOnClickListener(v -> {
            if (isFavorite) {
                // Favorites are keyed by the preset's integer frequency; the button is hidden on
                // custom pages, so a custom value is never stored here.
                HealingFavorite.removeFavorite(currentFreq.freq);
                isFavorite = false;
                btnFavorite.setText("☆");
                btnFavorite.setTextColor(0xFF5E35B1);
            } else {
                HealingFavorite.addFavorite(currentFreq.freq);
                isFavorite = true;
                btnFavorite.setText("★");
                btnFavorite.setTextColor(0xFFFFD700);
            }
        });
    }

    private void updateFavoriteState() {
        // Custom pages hide the star and leave isFavorite false.
        if (isCustomFreq) {
            btnFavorite.setVisibility(View.GONE);
            return;
        }
        isFavorite = HealingFavorite.isFavorite(currentFreq.freq);
        if (isFavorite) {
            btnFavorite.setText("★");
            btnFavorite.setTextColor(0xFFFFD700);
        } else {
            btnFavorite.setText("☆");
            btnFavorite.setTextColor(0xFF5E35B1);
        }
    }

    private void showTimerDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_healing_timer);
        dialog.setCanCancelOutside(true);

        int[] timerBtnIds = {
            R.id.btn_timer_5, R.id.btn_timer_10, R.id.btn_timer_15,
            R.id.btn_timer_20, R.id.btn_timer_30, R.id.btn_timer_60
        };
        // Paired with timerBtnIds by position, so the third button starts a 15-minute timer.
        int[] minutes = {5, 10, 15, 20, 30, 60};

        for (int i = 0; i < timerBtnIds.length; i++) {
            final int min = minutes[i];
            // Picking a duration starts the timer right away and closes the dialog.
            dialog.setViewOnClickListener(timerBtnIds[i], v -> {
                startTimer(min);
                dialog.dismiss();
            });
        }

        dialog.setViewOnClickListener(R.id.btn_timer_close, v -> {
            // The close button cancels the engine's timer as well as hiding its label.
            engine.stopTimer();
            tvTimer.setVisibility(View.GONE);
            dialog.dismiss();
        });

        dialog.show();
    }

    private void startTimer(int minutes) {
        tvTimer.setVisibility(View.VISIBLE);
        engine.startTimer(minutes,
            // onTick: 更新倒计时显示
            () -> {
                long remaining = engine.getTimerRemainingMs();
                // Splits the remaining time into minutes and seconds, e.g. 125000 ms gives 2 and
                // 5, shown as "⏱ 02:05".
                int rm = (int) (remaining / 60000);
                int rs = (int) ((remaining % 60000) / 1000);
                tvTimer.setText(String.format("⏱ %02d:%02d", rm, rs));
                updateNotification();
            },
            // onFinish: 定时结束，执行完整停止流程
            () -> {
                // Puts the controls back in the stopped state and stops the service when the timer
                // ends.
                tvTimer.setVisibility(View.GONE);
                btnPlayPause.setText("▶");
                btnPlayPause.setTextColor(0xFFFFFFFF);
                visualizer.setAnimating(false);
                stopForegroundService();
            }
        );
    }

    private void startForegroundService() {
        Intent serviceIntent = new Intent(this, HealingForegroundService.class);
        startForegroundService(serviceIntent);
        // Same start-then-bind order as on the journey page, so the notification reference arrives
        // later through onServiceConnected.
        serviceBound = bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void stopForegroundService() {
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        Intent serviceIntent = new Intent(this, HealingForegroundService.class);
        serviceIntent.setAction("com.zenviria.hzsound.HEALING_STOP");
        // Unbinding alone does not stop a started service, so the HEALING_STOP action is sent as
        // well.
        startService(serviceIntent);
    }

    private void updateNotification() {
        if (foregroundService != null) {
            // Re-read from the intent, following the same branch rules as the title in initViews.
            int freq = getIntent().getIntExtra("freq", 432);
            String title;
            String text;
            if (isCustomFreq) {
                String freqLabel = (customFreqValue == (int) customFreqValue)
                        ? (int) customFreqValue + "Hz" : String.format("%.1fHz", customFreqValue);
                title = getString(R.string.healing_freq_title_custom, freqLabel);
                // Custom pages show a fixed label instead of an intention.
                text = "🎛️ " + getString(R.string.healing_custom_freq_label);
            } else if (isCompareFreq || !SolfeggioFrequency.isPresetFreq(freq)) {
                // 对比模式 440Hz 或非预设频率
                String freqName = SolfeggioFrequency.isPresetFreq(freq) ? currentFreq.name
                        : getString(freq == 440 ? R.string.healing_compare_440_name : R.string.healing_custom_freq_label);
                title = getString(R.string.healing_freq_title, freq, freqName);
                // Same choice as in initViews, except that the preset intention is used without
                // its emoji.
                text = freq == 440
                        ? getString(R.string.healing_compare_440_intention)
                        : SolfeggioFrequency.isPresetFreq(freq) ? currentFreq.intention
                        : "🎛️ " + getString(R.string.healing_custom_freq_label);
            } else {
                title = getString(R.string.healing_freq_title, currentFreq.freq, currentFreq.name);
                text = currentFreq.intention;
            }
            // While the timer runs, the remaining time is appended, e.g. " · 02:05" for 125000 ms.
            if (engine.isTimerRunning()) {
                long remaining = engine.getTimerRemainingMs();
                int rm = (int) (remaining / 60000);
                int rs = (int) ((remaining % 60000) / 1000);
                text += " · " + String.format("%02d:%02d", rm, rs);
            }
            foregroundService.updateNotification(title, text);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History is recorded only if sound is still playing when the page is destroyed. It is
        // keyed by the truncated custom value or the preset frequency and uses the engine's play
        // duration.
        if (engine.isPlaying()) {
            long duration = engine.getPlayDurationMs();
            HealingFavorite.addHistory(isCustomFreq ? (int) customFreqValue : currentFreq.freq, duration);
        }
        // The engine is stopped and the stop action is sent even if playback was already paused.
        engine.stop();
        stopForegroundService();
    }
}
