/*
 * Runs a metronome screen on top of a MetronomeEngine that holds the tempo, time signature,
 * playing state and sound synthesizer. The activity keeps no copy of tempo or signature: every
 * control writes to the engine and the text views are refreshed by reading the engine back.
 * onCreate must build the engine before initViews and setupListeners, because the click handlers
 * and the per-beat callback capture it. Each beat the engine reports drives the pendulum, the beat
 * indicator and optional vibration. Sounds other than the first and last are gated on VIP status,
 * playback stops on pause, and the engine is released on destroy.
 */
package com.zenviria.hzsound.ui.membership.metronome;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;

import java.util.Locale;

public class MetronomeActivity extends BaseUIActivity {

    // 拍号预设
    private final int[][] PRESETS = {
        {2, 4}, {3, 4}, {4, 4}, {5, 4}, {6, 8}, {7, 8}
    };

    private MetronomeEngine engine;
    private TapTempoHelper tapHelper;

    // 视图组件
    private PendulumView pendulumView;
    private BeatIndicatorView beatIndicator;
    private TextView tvBpm;
    private TextView tvClickFreq;
    private TextView tvVolume;
    private TextView btnPlay;
    private TextView tvNumerator;
    private TextView tvDenominator;
    private TextView[] chipButtons;
    private TextView[] soundButtons;
    private Switch switchVibrate;

    /**
     * May be null if the service is absent, so every use checks it first.
     */
    private Vibrator vibrator;

    // 长按连发
    private final Handler repeatHandler = new Handler(Looper.getMainLooper());
    /**
     * The auto-repeat task now pending from a long press, shared by all four BPM buttons; null
     * when nothing is scheduled, so the touch listener knows whether there is anything to cancel.
     */
    private Runnable repeatRunnable;

    private int selectedPresetIndex = 2; // 默认 4/4
    /**
     * Index into both soundButtons and the local soundTypes array in initViews.
     */
    private int selectedSoundIndex = 0;  // 默认 CRISP

    @Override
    protected void applyLightStatusBar() {
        // Sets a dark bar color and turns light-status-bar mode off so the icons are drawn light;
        // any exception is swallowed so styling can never stop the screen from opening.
        try {
            getWindow().setStatusBarColor(Color.parseColor("#12100E"));
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            controller.setAppearanceLightStatusBars(false);
        } catch (Exception ignored) {}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metronome);

        engine = new MetronomeEngine();
        tapHelper = new TapTempoHelper();
        // Looked up once here, then reused by vibrateOnBeat on every beat.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        initViews();
        setupListeners();
        updateBpmDisplay();
        updateTimeSignatureDisplay();
    }

    private void initViews() {
        // 顶栏
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The help icon is null-checked, so the layout may omit it without a crash.
        View helpView = findViewById(R.id.iv_help);
        if (helpView != null) {
            helpView.setOnClickListener(v -> showHelpDialog());
        }

        // 核心组件
        pendulumView = findViewById(R.id.pendulum_view);
        beatIndicator = findViewById(R.id.beat_indicator);
        tvBpm = findViewById(R.id.tv_bpm);
        tvClickFreq = findViewById(R.id.tv_click_freq);
        tvVolume = findViewById(R.id.tv_volume);
        btnPlay = findViewById(R.id.btn_play);
        tvNumerator = findViewById(R.id.tv_numerator);
        tvDenominator = findViewById(R.id.tv_denominator);
        switchVibrate = findViewById(R.id.switch_vibrate);

        // 拍号标签
        chipButtons = new TextView[]{
            findViewById(R.id.chip_2_4), findViewById(R.id.chip_3_4),
            findViewById(R.id.chip_4_4), findViewById(R.id.chip_5_4),
            findViewById(R.id.chip_6_8), findViewById(R.id.chip_7_8)
        };

        // 音色按钮
        soundButtons = new TextView[]{
            findViewById(R.id.btn_sound_crisp),
            findViewById(R.id.btn_sound_wood),
            findViewById(R.id.btn_sound_electronic),
            findViewById(R.id.btn_sound_bell),
            findViewById(R.id.btn_sound_drum),
            findViewById(R.id.btn_sound_clave),
            findViewById(R.id.btn_sound_beep),
            findViewById(R.id.btn_sound_marimba),
            findViewById(R.id.btn_sound_cowbell),
            findViewById(R.id.btn_sound_tick),
            findViewById(R.id.btn_sound_conga),
            findViewById(R.id.btn_sound_tambourine),
            findViewById(R.id.btn_sound_snap),
            findViewById(R.id.btn_sound_hihat),
            findViewById(R.id.btn_sound_silent)
        };

        // 音色点击
        MetronomeAudioSynthesizer.SoundType[] soundTypes = {
            MetronomeAudioSynthesizer.SoundType.CRISP,
            MetronomeAudioSynthesizer.SoundType.WOOD,
            MetronomeAudioSynthesizer.SoundType.ELECTRONIC,
            MetronomeAudioSynthesizer.SoundType.BELL,
            MetronomeAudioSynthesizer.SoundType.DRUM,
            MetronomeAudioSynthesizer.SoundType.CLAVE,
            MetronomeAudioSynthesizer.SoundType.BEEP,
            MetronomeAudioSynthesizer.SoundType.MARIMBA,
            MetronomeAudioSynthesizer.SoundType.COWBELL,
            MetronomeAudioSynthesizer.SoundType.TICK,
            MetronomeAudioSynthesizer.SoundType.CONGA,
            MetronomeAudioSynthesizer.SoundType.TAMBOURINE,
            MetronomeAudioSynthesizer.SoundType.SNAP,
            MetronomeAudioSynthesizer.SoundType.HIHAT,
            MetronomeAudioSynthesizer.SoundType.SILENT
        };

        // soundButtons and soundTypes must keep the same length and order, because index i links a
        // button to the type it selects.
        for (int i = 0; i < soundButtons.length; i++) {
            final int index = i;
            // Index 0 (CRISP) and 14 (SILENT) are free; every other sound needs VIP, and
            // updateSoundButtonsVipStatus repeats the same two indexes, so both places must change
            // together.
            boolean isVipOnly = (i != 0 && i != 14);
            soundButtons[i].setOnClickListener(v -> {
                // 检查 VIP 权限
                if (!UserManager.getInstance().isVip() && isVipOnly) {
                    DialogUtils.showVipOnlyDialog(this);
                    return;
                }
                selectedSoundIndex = index;
                engine.getSynthesizer().setSoundType(soundTypes[index]);
                updateSoundHighlight();
            });
        }

        // Engine 回调
        engine.setCallback((beatInBar, isAccent) -> {
            // The swing takes the current beat duration from the engine so the arm's travel keeps
            // pace with the tempo; the vibrate switch is read on every beat, so toggling it takes
            // effect mid-play.
            pendulumView.swing(isAccent, engine.getBeatDurationMs());
            beatIndicator.hit(beatInBar);
            if (switchVibrate.isChecked() && vibrator != null) {
                vibrateOnBeat(isAccent);
            }
        });
    }

    private void setupListeners() {
        // 播放/停止
        btnPlay.setOnClickListener(v -> togglePlay());

        // BPM 加减
        setupBpmButton(findViewById(R.id.btn_minus5), -5);
        setupBpmButton(findViewById(R.id.btn_minus1), -1);
        setupBpmButton(findViewById(R.id.btn_plus1), 1);
        setupBpmButton(findViewById(R.id.btn_plus5), 5);

        // BPM 数字点击弹输入框
        tvBpm.setOnClickListener(v -> showBpmInputDialog());

        // TAP 测速
        findViewById(R.id.btn_tap).setOnClickListener(v -> {
            // Values of zero or below mean no tempo could be measured yet, and the current BPM is
            // left unchanged.
            int bpm = tapHelper.tap();
            if (bpm > 0) {
                engine.setBpm(bpm);
                updateBpmDisplay();
            }
            // 按钮缩放动画
            v.animate().scaleX(0.92f).scaleY(0.92f).setDuration(50)
                .withEndAction(() -> v.animate().scaleX(1f).scaleY(1f).setDuration(50).start())
                .start();
        });

        // 拍号预设
        for (int i = 0; i < chipButtons.length; i++) {
            final int index = i;
            chipButtons[i].setOnClickListener(v -> {
                selectedPresetIndex = index;
                // Both the engine and the indicator must learn the new beat count; the display is
                // then refreshed by reading the engine.
                engine.setTimeSignature(PRESETS[index][0], PRESETS[index][1]);
                beatIndicator.setTotalBeats(PRESETS[index][0]);
                updateTimeSignatureDisplay();
                updateChipHighlight();
            });
        }

        // 分子点击循环加一（超过 12 回到 1）
        tvNumerator.setOnClickListener(v -> {
            int num = engine.getBeatsPerBar();
            // Cycles 1 to 12 and wraps: 4 becomes 5, 12 becomes 1; the beat unit is kept.
            num = num < 12 ? num + 1 : 1;
            engine.setTimeSignature(num, engine.getBeatUnit());
            beatIndicator.setTotalBeats(num);
            updateTimeSignatureDisplay();
            updateChipHighlight();
        });

        // 分母点击循环切换
        tvDenominator.setOnClickListener(v -> {
            // Cycles 1, 2, 4, 8, 16 and wraps 16 back to 1; a unit not in the list leaves idx at
            // 0, so it also resets to 1. The beat count is unchanged, so the indicator is not
            // touched.
            int[] denomValues = {1, 2, 4, 8, 16};
            int current = engine.getBeatUnit();
            int idx = 0;
            for (int i = 0; i < denomValues.length; i++) {
                if (denomValues[i] == current) { idx = (i + 1) % denomValues.length; break; }
            }
            engine.setTimeSignature(engine.getBeatsPerBar(), denomValues[idx]);
            updateTimeSignatureDisplay();
            updateChipHighlight();
        });

        // 提示音频率滑条
        SeekBar seekClickFreq = findViewById(R.id.seekbar_click_freq);
        seekClickFreq.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider offset is added to a 200 Hz floor: progress 0 gives 200 Hz, progress
                // 600 gives 800 Hz; the top end depends on the slider's max in the layout.
                float freq = 200 + progress;
                engine.getSynthesizer().setClickFrequency(freq);
                tvClickFreq.setText(String.format(Locale.getDefault(), "%.0f Hz", freq));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // 音量滑条
        SeekBar seekVolume = findViewById(R.id.seekbar_volume);
        seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Scales progress to a 0..1 gain, so progress 75 sets volume 0.75 and shows "75%".
                engine.getSynthesizer().setVolume(progress / 100f);
                tvVolume.setText(progress + "%");
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    // ==================== 播放控制 ====================

    private void togglePlay() {
        // Stopping resets the pendulum and indicator so the next start begins from the top of the
        // bar, and animates the rotation back to 0 in case a start flip was cut short. Starting
        // flips the button half a turn and then snaps the rotation to 0, so the new label is not
        // left mirrored.
        if (engine.isPlaying()) {
            engine.stop();
            btnPlay.setText("▶  开始");
            pendulumView.reset();
            beatIndicator.reset();
            btnPlay.animate().rotationX(0f).setDuration(200).start();
        } else {
            engine.start();
            btnPlay.setText("⏹  停止");
            btnPlay.animate()
                .rotationX(180f)
                .setDuration(200)
                .withEndAction(() -> btnPlay.setRotationX(0f))
                .start();
        }
    }

    // ==================== 长按连发 BPM 按钮 ====================

    private void setupBpmButton(View button, int delta) {
        // A tap changes the BPM by delta once. A long press waits 300 ms, then repeats every 80
        // ms. Holding +5 from 120 for one second gives steps at 300, 380 and so on up to 940 ms,
        // nine in all, so 165 is passed to setBpm.
        button.setOnClickListener(v -> {
            engine.setBpm(engine.getBpm() + delta);
            updateBpmDisplay();
        });
        button.setOnLongClickListener(v -> {
            repeatRunnable = new Runnable() {
                @Override
                public void run() {
                    engine.setBpm(engine.getBpm() + delta);
                    updateBpmDisplay();
                    repeatHandler.postDelayed(this, 80);
                }
            };
            repeatHandler.postDelayed(repeatRunnable, 300);
            return true;
        });
        // Returning false lets click and long-click detection still see every event; UP or CANCEL
        // stops the repeat.
        button.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (repeatRunnable != null) {
                    repeatHandler.removeCallbacks(repeatRunnable);
                    repeatRunnable = null;
                }
            }
            return false;
        });
    }

    // ==================== BPM 输入弹窗 ====================

    private void showBpmInputDialog() {
        // Number-class input keeps out signs and letters; the field starts with the current BPM,
        // all of it selected.
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(String.valueOf(engine.getBpm()));
        input.setSelectAllOnFocus(true);
        input.setTextColor(0xFFE8C547);
        input.setBackgroundColor(0xFF1E1C1A);
        input.setPadding(dp(16), dp(12), dp(16), dp(12));

        AlertDialog dialog = new AlertDialog.Builder(this)
            .setTitle("输入 BPM")
            .setView(input)
            .setPositiveButton("确定", (d, w) -> {
                try {
                    // Empty text, or a number too large for an int, throws NumberFormatException,
                    // which is ignored so the tempo stays as it was.
                    int val = Integer.parseInt(input.getText().toString().trim());
                    engine.setBpm(val);
                    updateBpmDisplay();
                } catch (NumberFormatException ignored) {}
            })
            .setNegativeButton("取消", null)
            .create();

        // getButton only returns the buttons once the dialog is shown, so coloring must come after
        // show().
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(0xFFE8C547);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(0xFF8A8070);
    }

    // ==================== UI 刷新 ====================

    private void updateBpmDisplay() {
        tvBpm.setText(String.valueOf(engine.getBpm()));
    }

    private void updateTimeSignatureDisplay() {
        tvNumerator.setText(String.valueOf(engine.getBeatsPerBar()));
        tvDenominator.setText(String.valueOf(engine.getBeatUnit()));
    }

    /**
     * Compares the engine's current signature with every preset, so it also works after numerator
     * or denominator taps; a signature with no preset, such as 5/8, leaves every chip grey.
     */
    private void updateChipHighlight() {
        int curNum = engine.getBeatsPerBar();
        int curDenom = engine.getBeatUnit();
        for (int i = 0; i < chipButtons.length; i++) {
            boolean selected = PRESETS[i][0] == curNum && PRESETS[i][1] == curDenom;
            chipButtons[i].setTextColor(selected ? 0xFFE8C547 : 0xFF8A8070);
        }
    }

    private void updateSoundHighlight() {
        for (int i = 0; i < soundButtons.length; i++) {
            soundButtons[i].setTextColor(i == selectedSoundIndex ? 0xFFE8C547 : 0xFF8A8070);
        }
    }

    // ==================== 震动 ====================

    private void vibrateOnBeat(boolean isAccent) {
        if (vibrator == null) return;
        // Accent beats vibrate for 80 ms and the others for 30 ms, at the default amplitude.
        long duration = isAccent ? 80 : 30;
        vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    private int dp(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 12 dp at density 2.625 is
        // 31.5, which becomes 32.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void showHelpDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("使用说明")
                .setMessage("1. BPM 调节：点击中间大数字输入特定数值，或使用加减按钮微调，长按可连续调节。\n\n" +
                            "2. Tap Tempo：跟随音乐节奏连续点击该按钮，可自动测算对应的 BPM。\n\n" +
                            "3. 拍号设置：点击分子、分母数字可切换数值，或在下方快捷标签选择常用拍号。\n\n" +
                            "4. 频率与音量：通过滑动条改变每一拍的提示音频率和音量。\n\n" +
                            "5. 音色选择：提供铃鼓、响指、踩镲等 14 种专业音色，亦可选择静音。\n\n" +
                            "6. 震动反馈：开启后手机将随节拍同步震动，部分机型能够产生强弱拍区别。")
                .setPositiveButton("我知道了", null)
                .create();
        dialog.show();
        // The positive button is null-checked before it is recolored.
        Button btnOk = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (btnOk != null) {
            btnOk.setTextColor(0xFFE8C547);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on every resume, so a VIP change made on another screen updates the lock labels
        // when the user comes back.
        updateSoundButtonsVipStatus();
    }

    private void updateSoundButtonsVipStatus() {
        boolean isVip = UserManager.getInstance().isVip();
        for (int i = 0; i < soundButtons.length; i++) {
            if (i != 0 && i != 14) {
                // The lock suffix is stripped before it may be added back, so repeated resumes
                // never stack locks, and a user who became VIP loses it.
                String text = soundButtons[i].getText().toString().replace(" 🔒", "");
                if (!isVip) {
                    text += " 🔒";
                }
                soundButtons[i].setText(text);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Goes through togglePlay rather than engine.stop alone, so the button label and the
        // pendulum and indicator are reset as well.
        if (engine.isPlaying()) {
            togglePlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        engine.release();
        // Dropping every pending callback ensures no auto-repeat step runs against the engine or
        // views after destruction.
        repeatHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }
}
