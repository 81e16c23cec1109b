/*
 * Lets the user shape a pulsed tone through its carrier pitch, pulse rate, duty cycle, waveform
 * and volume, and sends each value both to RhythmicDigitalGenerator for sound and to
 * PulseWaveformView for drawing. The tone, rhythm and duty seek bars are where those values enter:
 * buttons and presets move the bars, and the bar listeners pass the values on. Starting playback
 * starts the generator, the ambient sound, the animation, a once-a-second main-thread ticker for
 * the session clock and countdown, and an optional auto-stop timer. Stopping tears all of these
 * down and adds the run to totals kept through SPUtils. Membership from UserManager gates the
 * presets after the second one and the ambient controls.
 */
package com.zenviria.hzsound.ui.laboratory.pulse;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.ui.laboratory.brainwave.AmbientSoundManager;
import com.zenviria.hzsound.ui.laboratory.brainwave.AmbientSoundType;
import com.zenviria.hzsound.ui.laboratory.pulse.RhythmicDigitalGenerator.WaveformType;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 动态数字节律
 * 包含：波形类型切换、6条预设芯片、占空比调节、定时关闭、波形可视化、使用统计
 */
public class RhythmicPulseActivity extends BaseUIActivity {

    // ── 波形类型常量（顺序对应芯片索引）──────────────────────────────────────────
    private static final int[] WAVEFORM_LABELS = {
            R.string.rhythm_wave_sine,
            R.string.rhythm_wave_square,
            R.string.rhythm_wave_triangle,
            R.string.rhythm_wave_sawtooth,
    };
    /**
     * Entry i here pairs with entry i of WAVEFORM_LABELS, because chip i shows label i and selects
     * type i. Both arrays must keep the same length and order.
     */
    private static final WaveformType[] WAVEFORM_TYPES = {
            WaveformType.SINE,
            WaveformType.SQUARE,
            WaveformType.TRIANGLE,
            WaveformType.SAWTOOTH,
    };

    // ── 定时器选项（分钟）────────────────────────────────────────────────────────
    // 0 = 关闭
    private static final int[] TIMER_MINUTES = {0, 1, 5, 10, 15, 30};

    // ── 模型类 ───────────────────────────────────────────────────────────────────
    private static class Preset {
        /**
         * Each value is written into a seek bar: toneHz is used as the tone progress directly,
         * rhythmHz is multiplied by 10 and dutyCycle by 100. They must therefore fit the bar
         * ranges: tone 0–2000, rhythm 0–400 (0–40 Hz) and duty 0–100.
         */
        final int labelRes;
        final int toneHz;
        final float rhythmHz;
        final float dutyCycle;
        final WaveformType waveform;

        Preset(int labelRes, int toneHz, float rhythmHz, float dutyCycle, WaveformType waveform) {
            this.labelRes = labelRes;
            this.toneHz = toneHz;
            this.rhythmHz = rhythmHz;
            this.dutyCycle = dutyCycle;
            this.waveform = waveform;
        }
    }

    /**
     * The chip order follows this array. Indexes below FREE_PRESET_COUNT, the first two, are open
     * to everyone and the rest need membership. For example, the gamma entry at index 5 sets the
     * tone bar to 432, the rhythm bar to 350 and the duty bar to 50.
     */
    private static final Preset[] PRESETS = {
            new Preset(R.string.rhythm_preset_heartbeat, 100,  1.2f, 0.30f, WaveformType.SINE),
            new Preset(R.string.rhythm_preset_delta,    150,   2.0f, 0.50f, WaveformType.SINE),
            new Preset(R.string.rhythm_preset_theta,    200,   6.0f, 0.50f, WaveformType.SINE),
            new Preset(R.string.rhythm_preset_alpha,    250,  10.0f, 0.50f, WaveformType.SINE),
            new Preset(R.string.rhythm_preset_beta,     300,  20.0f, 0.50f, WaveformType.SQUARE),
            new Preset(R.string.rhythm_preset_gamma,    432,  35.0f, 0.50f, WaveformType.TRIANGLE),
    };

    // ── 视图 ─────────────────────────────────────────────────────────────────────
    private TextView tvToneHz;
    private SeekBar seekbarTone;
    private Button btnToneMinus, btnTonePlus;

    private TextView tvRhythmHz, tvBrainwave;
    private SeekBar seekbarRhythm;
    private Button btnRhythmMinus, btnRhythmPlus;

    private TextView tvDutyValue;
    private SeekBar seekbarDuty;

    private TextView tvVolumeValue;
    private SeekBar seekbarVolume;

    private Button btnPlaySwitch;
    private PulseWaveformView pulseWaveformView;

    /** 预设芯片容器（6条芯片） */
    private LinearLayout llPresetChips;
    /** 波形类型芯片容器（4条） */
    private LinearLayout llWaveformChips;
    /** 定时器芯片容器（6条） */
    private LinearLayout llTimerChips;

    // 波形芯片View列表（用于刷新选中态）
    private final List<TextView> waveformChipViews = new ArrayList<>();
    // 定时芯片View列表（用于刷新选中态）
    private final List<TextView> timerChipViews = new ArrayList<>();

    /** 底部倒计时标签 */
    private TextView tvCountdown;

    /**
     * The session label shows the current run as mm:ss, the total label shows stored minutes
     * through formatMinutes, and the count label shows the number of recorded sessions.
     */
    private TextView tvStatSession, tvStatTotal, tvStatCount;

    // ── 引擎与状态 ────────────────────────────────────────────────────────────────
    private RhythmicDigitalGenerator generator;

    /**
     * These defaults hold until a bar moves: 440 Hz tone, 1.0 Hz rhythm (rhythm progress 10) and
     * 50% duty. initLogic copies them into the bars.
     */
    private int currentToneHz = 440;
    private float currentRhythmHz = 1.0f;
    private float currentDutyCycle = 0.5f;
    private WaveformType currentWaveform = WaveformType.SINE;

    /** 已选定的定时器选项索引（对应 TIMER_MINUTES，0=关闭） */
    private int selectedTimerIndex = 0;

    // ── 白噪环境音 ────────────────────────────────────────────────────────────────
    private Spinner spinnerAmbient;
    private SeekBar seekAmbientVolume;
    private TextView lblAmbientVolume;
    private int ambientTypeIndex = 0;         // AmbientSoundType 枚举索引
    /**
     * Kept on a 0–1 scale, while the seek bar shows it as 0–100, so 0.4 starts the bar at 40.
     */
    private float ambientVolume = 0.4f;

    // ── 使用统计 ─────────────────────────────────────────────────────────────────
    private static final String STATS_FILE         = "rhythm_stats";
    /**
     * Stats store keys: the number of recorded sessions and the running total of whole minutes.
     */
    private static final String KEY_TOTAL_SESSIONS  = "total_sessions";
    private static final String KEY_TOTAL_MIN       = "total_minutes";
    private static final int    MIN_RECORD_MS        = 60_000; // 至少运行1分钟才计入统计

    /**
     * Wall-clock start of the current run. A value of 0 means no run has started, and
     * recordSessionIfNeeded then records nothing.
     */
    private long sessionStartMs = 0;
    private boolean sessionActive = false;

    /**
     * Both handlers post to the main looper, so the ticker and the timer touch views on the UI
     * thread.
     */
    private final Handler statsHandler = new Handler(Looper.getMainLooper());
    private final Runnable statsTicker = new Runnable() {
        @Override
        public void run() {
            // The ticker reposts itself every second only while sessionActive is true.
            // stopPlayback clears the flag and removes the pending post, which ends the chain.
            if (sessionActive) {
                updateSessionStat();
                updateCountdown();
                statsHandler.postDelayed(this, 1000);
            }
        }
    };

    // ── 定时器 ────────────────────────────────────────────────────────────────────
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    private Runnable timerRunnable;
    /**
     * Wall-clock time at which auto-stop fires. A value of 0 means no timer is running, and
     * updateCountdown then hides the label.
     */
    private long timerEndMs = 0;

    // ── 白噪环境音 ────────────────────────────────────────────────────────────────
    private final AmbientSoundManager ambient = new AmbientSoundManager();

    // ─────────────────────────────────────────────────────────────────────────────

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rhythmic_pulse);

        needToolbar(getString(R.string.rhythm_pulse_title));

        // The generator must exist before the chip and seek bar handlers are built, because those
        // handlers call into it.
        generator = new RhythmicDigitalGenerator();

        // The order matters: views are looked up first, then chips, the spinner and the listeners
        // are built. refreshVipUi runs last because it reads the ambient volume views that
        // setupAmbientVolumeSeek prepared.
        initViews();
        buildPresetChips();
        buildWaveformChips();
        buildTimerChips();
        setupAmbientSpinner();
        setupAmbientVolumeSeek();
        initLogic();
        refreshStatsTotals();
        refreshVipUi();
    }

    // ── 视图初始化 ───────────────────────────────────────────────────────────────

    private void initViews() {
        tvToneHz        = findViewById(R.id.tv_tone_hz);
        seekbarTone     = findViewById(R.id.seekbar_tone);
        btnToneMinus    = findViewById(R.id.btn_tone_minus);
        btnTonePlus     = findViewById(R.id.btn_tone_plus);

        tvRhythmHz      = findViewById(R.id.tv_rhythm_hz);
        tvBrainwave     = findViewById(R.id.tv_brainwave);
        seekbarRhythm   = findViewById(R.id.seekbar_rhythm);
        btnRhythmMinus  = findViewById(R.id.btn_rhythm_minus);
        btnRhythmPlus   = findViewById(R.id.btn_rhythm_plus);

        tvDutyValue     = findViewById(R.id.tv_duty_value);
        seekbarDuty     = findViewById(R.id.seekbar_duty);

        tvVolumeValue   = findViewById(R.id.tv_volume_value);
        seekbarVolume   = findViewById(R.id.seekbar_volume);

        btnPlaySwitch   = findViewById(R.id.btn_play_switch);
        pulseWaveformView = findViewById(R.id.pulse_waveform_view);

        llPresetChips   = findViewById(R.id.ll_preset_chips);
        llWaveformChips = findViewById(R.id.ll_waveform_chips);
        llTimerChips    = findViewById(R.id.ll_timer_chips);

        tvStatSession   = findViewById(R.id.tv_stat_session);
        tvStatTotal     = findViewById(R.id.tv_stat_total);
        tvStatCount     = findViewById(R.id.tv_stat_count);
        tvCountdown     = findViewById(R.id.tv_countdown);

        spinnerAmbient    = findViewById(R.id.spinner_ambient);
        seekAmbientVolume = findViewById(R.id.seek_ambient_volume);
        lblAmbientVolume  = findViewById(R.id.lbl_ambient_volume);

        // The open-membership button may be absent from the layout. When it is present, it only
        // shows the member-only dialog.
        View btnVipOpen = findViewById(R.id.rhythm_btn_vip_open);
        if (btnVipOpen != null) {
            btnVipOpen.setOnClickListener(v -> DialogUtils.showVipOnlyDialog(this));
        }
    }

    // ── 预设芯片 ─────────────────────────────────────────────────────────────────

    private void buildPresetChips() {
        llPresetChips.removeAllViews();
        // Converts dp to pixels with rounding. At density 2.0, 34 dp gives (int)68.5 = 68 px of
        // height, 14 dp gives 28 px of padding and 8 dp gives 16 px of margin.
        float d = getResources().getDisplayMetrics().density;
        int h   = (int)(34 * d + 0.5f);
        int px  = (int)(14 * d + 0.5f);
        int mg  = (int)(8  * d + 0.5f);

        for (int i = 0; i < PRESETS.length; i++) {
            final int idx = i;
            TextView chip = makeChip(h, px, mg);
            String label = getString(PRESETS[i].labelRes);
            // 付费锁标注（前2个免费，其余需会员）
            if (i >= FREE_PRESET_COUNT) {
                // Locked presets still get a click handler. applyPreset itself turns non-members
                // away, so the lock mark is only a label.
                label = "🔒 " + label;
            }
            chip.setText(label);
            chip.setOnClickListener(v -> applyPreset(idx));
            llPresetChips.addView(chip);
        }
    }

    /** 免费预设数量（前2个免费，其余需会员） */
    private static final int FREE_PRESET_COUNT = 2;

    // ── 波形类型芯片 ──────────────────────────────────────────────────────────────

    private void buildWaveformChips() {
        llWaveformChips.removeAllViews();
        // Clearing the list together with the container keeps list index i aligned with
        // WAVEFORM_TYPES index i, which refreshWaveformChips relies on.
        waveformChipViews.clear();
        float d  = getResources().getDisplayMetrics().density;
        int h    = (int)(34 * d + 0.5f);
        int px   = (int)(14 * d + 0.5f);
        int mg   = (int)(8  * d + 0.5f);

        for (int i = 0; i < WAVEFORM_LABELS.length; i++) {
            final int idx = i;
            TextView chip = makeChip(h, px, mg);
            chip.setText(getString(WAVEFORM_LABELS[i]));
            // A waveform tap updates the generator and the preview directly, because no seek bar
            // carries the waveform type.
            chip.setOnClickListener(v -> {
                currentWaveform = WAVEFORM_TYPES[idx];
                generator.setWaveformType(currentWaveform);
                pulseWaveformView.updateWaveformType(currentWaveform);
                refreshWaveformChips();
            });
            llWaveformChips.addView(chip);
            waveformChipViews.add(chip);
        }
        // Highlights the chip for the starting waveform before any tap.
        refreshWaveformChips();
    }

    // ── 定时器芯片 ───────────────────────────────────────────────────────────────

    private void buildTimerChips() {
        llTimerChips.removeAllViews();
        timerChipViews.clear();
        float d = getResources().getDisplayMetrics().density;
        int h   = (int)(34 * d + 0.5f);
        int px  = (int)(14 * d + 0.5f);
        int mg  = (int)(8  * d + 0.5f);

        for (int i = 0; i < TIMER_MINUTES.length; i++) {
            final int idx = i;
            TextView chip = makeChip(h, px, mg);
            // Option 0 becomes the "off" chip, and the others read like "5 min".
            if (TIMER_MINUTES[i] == 0) {
                chip.setText(R.string.rhythm_timer_off);
            } else {
                chip.setText(String.format(Locale.US, "%d min", TIMER_MINUTES[i]));
            }
            chip.setOnClickListener(v -> {
                selectedTimerIndex = idx;
                refreshTimerChips();
                // 如果正在运行，立即重置定时器
                if (generator.isPlaying()) {
                    startTimer(TIMER_MINUTES[idx]);
                }
                updateCountdown();
            });
            llTimerChips.addView(chip);
            timerChipViews.add(chip);
        }
        refreshTimerChips();
    }

    /** 统一创建 chip TextView */
    private TextView makeChip(int h, int px, int mg) {
        // Builds chips with a fixed height, width that wraps the text and an end margin. The grey
        // text matches the normal background that the refresh methods swap.
        TextView tv = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                h);
        lp.setMarginEnd(mg);
        tv.setLayoutParams(lp);
        tv.setGravity(android.view.Gravity.CENTER);
        tv.setPadding(px, 0, px, 0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setBackgroundResource(R.drawable.bg_rhythm_chip_normal);
        tv.setTextColor(0xFF555555); // 未选中深灰，选中时改白色
        return tv;
    }

    /** 刷新波形芯片选中态 */
    private void refreshWaveformChips() {
        for (int i = 0; i < waveformChipViews.size(); i++) {
            TextView tv = waveformChipViews.get(i);
            // Selection is decided by waveform value rather than by tap index, so a preset that
            // sets currentWaveform highlights the matching chip.
            boolean selected = WAVEFORM_TYPES[i] == currentWaveform;
            tv.setBackgroundResource(selected
                    ? R.drawable.bg_rhythm_chip_selected
                    : R.drawable.bg_rhythm_chip_normal);
            tv.setTextColor(selected ? 0xFFFFFFFF : 0xFF555555);
        }
    }

    /** 刷新定时器芯片选中态 */
    private void refreshTimerChips() {
        for (int i = 0; i < timerChipViews.size(); i++) {
            TextView tv = timerChipViews.get(i);
            // Timer chips are selected by position, which matches the index into TIMER_MINUTES.
            boolean selected = (i == selectedTimerIndex);
            tv.setBackgroundResource(selected
                    ? R.drawable.bg_rhythm_chip_selected
                    : R.drawable.bg_rhythm_chip_normal);
            tv.setTextColor(selected ? 0xFFFFFFFF : 0xFF555555);
        }
    }

    // ── 白噪环境音 ────────────────────────────────────────────────────────────────

    private void setupAmbientSpinner() {
        // The item position is passed to the ambient manager as the type index, so this list must
        // follow AmbientSoundType's order. Position 0 is treated as off by
        // refreshAmbientVolumeEnable.
        String[] items = {
                getString(R.string.brainwave_ambient_off),
                getString(R.string.brainwave_ambient_white_noise),
                getString(R.string.brainwave_ambient_pink_noise),
                getString(R.string.brainwave_ambient_brown_noise),
                getString(R.string.brainwave_ambient_rain),
                getString(R.string.brainwave_ambient_breeze),
                getString(R.string.brainwave_ambient_ember),
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.item_isochronic_spinner_selected, items);
        adapter.setDropDownViewResource(R.layout.item_isochronic_spinner_dropdown);
        spinnerAmbient.setAdapter(adapter);
        // Shows the stored ambient index without animation.
        spinnerAmbient.setSelection(ambientTypeIndex, false);

        // 非会员：禁止选择并提示
        if (!isVipUser()) {
            // For non-members the touch listener consumes every event by returning true, so the
            // dropdown never opens, and the dialog appears once per tap on ACTION_UP. The early
            // return skips the selection listener, so the ambient type stays at its default.
            spinnerAmbient.setOnTouchListener((v, e) -> {
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    DialogUtils.showVipOnlyDialog(this);
                }
                return true;
            });
            return;
        }

        spinnerAmbient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                ambientTypeIndex = position;
                ambient.setAmbientTypeIndex(position);
                applyAmbientPlaybackState();
                refreshAmbientVolumeEnable();
            }
            @Override public void onNothingSelected(AdapterView<?> p) {}
        });
    }

    private void setupAmbientVolumeSeek() {
        // 0.4 maps to progress 40.
        seekAmbientVolume.setProgress((int)(ambientVolume * 100));
        seekAmbientVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar s, int p, boolean u) {
                // Only drags by a member change the volume. Calls from code (u == false) are
                // ignored.
                if (!u || !isVipUser()) return;
                ambientVolume = p / 100f;
                ambient.setVolume(ambientVolume);
                refreshAmbientVolumeLabel();
            }
            @Override public void onStartTrackingTouch(SeekBar s) {}
            @Override public void onStopTrackingTouch(SeekBar s) {}
        });
        refreshAmbientVolumeLabel();
    }

    /**
     * ON  + 白噪音类型 → 开始/切换
     * OFF → 停止
     */
    private void applyAmbientPlaybackState() {
        // Non-members always have the ambient layer stopped, whatever the spinner shows.
        if (!isVipUser()) {
            ambient.stop();
            return;
        }
        ambient.setVolume(ambientVolume);
        ambient.setAmbientTypeIndex(ambientTypeIndex);
        // While the generator is idle, this only stores volume and type. startPlayback calls the
        // method again after generator.start, so the ambient layer starts together with the tone.
        if (!generator.isPlaying()) return;

        if (ambientTypeIndex == AmbientSoundType.OFF.index) {
            ambient.stop();
        } else {
            ambient.startIfNeeded();
        }
    }

    private void refreshAmbientVolumeEnable() {
        // The volume control is usable only for members with a non-off type (index > 0). Otherwise
        // the bar and its label are dimmed to half alpha.
        boolean enable = isVipUser() && ambientTypeIndex > 0;
        seekAmbientVolume.setEnabled(enable);
        seekAmbientVolume.setAlpha(enable ? 1.0f : 0.5f);
        lblAmbientVolume.setAlpha(enable ? 1.0f : 0.5f);
        refreshAmbientVolumeLabel();
    }

    private void refreshAmbientVolumeLabel() {
        // Rounds to a whole percent, so 0.4 shows as 40.
        int pct = Math.round(ambientVolume * 100f);
        lblAmbientVolume.setText(getString(R.string.rhythm_ambient_volume_label, pct));
    }

    // ── 应用预设 ─────────────────────────────────────────────────────────────────

    private void applyPreset(int index) {
        // 前2个免费，其余需会员
        if (index >= FREE_PRESET_COUNT && !isVipUser()) {
            // Non-members tapping a preset at index 2 or higher get the dialog, and no parameter
            // changes.
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        // The fields are set first, but the setProgress calls below fire the bar listeners when a
        // value changes. Those listeners then push the same values to the generator and the
        // preview.
        Preset p = PRESETS[index];
        currentToneHz     = p.toneHz;
        currentRhythmHz   = p.rhythmHz;
        currentDutyCycle  = p.dutyCycle;
        currentWaveform   = p.waveform;

        seekbarTone.setProgress(p.toneHz);
        // Theta's 6.0 Hz becomes progress 60, which the rhythm listener turns back into 6.0 Hz.
        seekbarRhythm.setProgress((int)(p.rhythmHz * 10));
        seekbarDuty.setProgress((int)(p.dutyCycle * 100));
        // Rhythm/Tone/Duty listeners auto-update pulseWaveformView.updateParams/
        // updateDutyCycle. Waveform type does NOT — must refresh manually.
        generator.setWaveformType(currentWaveform);
        pulseWaveformView.updateWaveformType(currentWaveform);
        refreshWaveformChips();
    }

    /** 判断当前用户是否为付费会员 */
    private boolean isVipUser() {
        // Reads membership at every call with no cache, so the result follows login changes.
        return UserManager.getInstance().isVip();
    }

    /**
     * 根据 VIP 状态刷新付费项 UI 状态。
     * VIP：横幅隐藏，背景音音量 SeekBar 按所选类型恢复可用。
     * 非 VIP：横幅可见，背景音音量控件置灰锁定。
     */
    private void refreshVipUi() {
        // Only the banner and the ambient volume control respond here. The spinner's touch lock is
        // set once in setupAmbientSpinner.
        boolean vip = isVipUser();
        findViewById(R.id.rhythm_vip_banner).setVisibility(vip ? View.GONE : View.VISIBLE);
        // 更新背景音控件锁定状态（在 Activity resume 时调用，支持登录状态变化）
        refreshAmbientVolumeEnable();
    }

    // ── 主逻辑初始化 ──────────────────────────────────────────────────────────────

    private void initLogic() {
        // 载波频率
        seekbarTone.setMax(2000);
        // Tone progress is the frequency in Hz, up to 2000. The listener is attached after this
        // setProgress, so setting the initial value does not call the generator.
        seekbarTone.setProgress(currentToneHz);
        seekbarTone.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar s, int p, boolean u) {
                // Progress below 20 is used as 20 Hz. For example, dragging to 5 plays and shows
                // 20 Hz.
                if (p < 20) p = 20;
                currentToneHz = p;
                updateToneDisplay();
                generator.setToneFreq(currentToneHz);
                pulseWaveformView.updateParams(currentToneHz, currentRhythmHz);
            }
            @Override public void onStartTrackingTouch(SeekBar s) {}
            @Override public void onStopTrackingTouch(SeekBar s) {}
        });
        // Steps of 1 Hz. The bar's own 0–2000 bounds and the listener's floor of 20 keep the
        // result within 20–2000 Hz.
        btnToneMinus.setOnClickListener(v -> seekbarTone.setProgress(currentToneHz - 1));
        btnTonePlus.setOnClickListener(v -> seekbarTone.setProgress(currentToneHz + 1));

        // 节律频率
        seekbarRhythm.setMax(400); // 0-40.0Hz，精度0.1
        // Rhythm progress counts tenths of a hertz, so 1.0 Hz is 10.
        seekbarRhythm.setProgress((int)(currentRhythmHz * 10));
        seekbarRhythm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar s, int p, boolean u) {
                // Progress 0 is read as 0.1 Hz, so the rate never reaches zero. Progress 35 gives
                // 3.5 Hz.
                if (p < 1) p = 1;
                currentRhythmHz = p / 10.0f;
                updateRhythmDisplay();
                generator.setRhythmFreq(currentRhythmHz);
                pulseWaveformView.updateParams(currentToneHz, currentRhythmHz);
            }
            @Override public void onStartTrackingTouch(SeekBar s) {}
            @Override public void onStopTrackingTouch(SeekBar s) {}
        });
        // These buttons step by 0.1 Hz, reading the bar's progress rather than currentRhythmHz.
        btnRhythmMinus.setOnClickListener(v -> seekbarRhythm.setProgress(seekbarRhythm.getProgress() - 1));
        btnRhythmPlus.setOnClickListener(v -> seekbarRhythm.setProgress(seekbarRhythm.getProgress() + 1));

        // 占空比（0-100%，范围 5%-95%，防止全静或全响）
        seekbarDuty.setMax(100);
        seekbarDuty.setProgress((int)(currentDutyCycle * 100));
        seekbarDuty.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar s, int p, boolean u) {
                // Clamped to 5–95%: progress 2 gives 0.05, progress 99 gives 0.95 and progress 40
                // gives 0.40.
                currentDutyCycle = Math.max(0.05f, Math.min(0.95f, p / 100.0f));
                updateDutyDisplay();
                generator.setDutyCycle(currentDutyCycle);
                pulseWaveformView.updateDutyCycle(currentDutyCycle);
            }
            @Override public void onStartTrackingTouch(SeekBar s) {}
            @Override public void onStopTrackingTouch(SeekBar s) {}
        });

        // 音量
        seekbarVolume.setMax(100);
        // Volume starts at 80% and is not kept in a field. startPlayback reads it back from the
        // bar.
        seekbarVolume.setProgress(80);
        seekbarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar s, int p, boolean u) {
                updateVolumeDisplay(p);
                generator.setVolume(p / 100.0f);
            }
            @Override public void onStartTrackingTouch(SeekBar s) {}
            @Override public void onStopTrackingTouch(SeekBar s) {}
        });

        // 初始同步
        updateToneDisplay();
        // The listeners were attached after the initial setProgress calls, so the labels and the
        // preview are synced by hand here.
        updateRhythmDisplay();
        updateDutyDisplay();
        updateVolumeDisplay(80);
        pulseWaveformView.updateParams(currentToneHz, currentRhythmHz);
        pulseWaveformView.updateDutyCycle(currentDutyCycle);
        pulseWaveformView.updateWaveformType(currentWaveform);

        // 播放/停止
        btnPlaySwitch.setOnClickListener(v -> togglePlayback());
    }

    // ── 播放/停止 ────────────────────────────────────────────────────────────────

    private void togglePlayback() {
        // The generator's playing state alone decides whether a press starts or stops.
        if (generator.isPlaying()) {
            stopPlayback();
        } else {
            startPlayback();
        }
    }

    private void startPlayback() {
        // Pushes every parameter before start so the generator begins with the on-screen settings,
        // including the volume read back from the bar.
        generator.setToneFreq(currentToneHz);
        generator.setRhythmFreq(currentRhythmHz);
        generator.setDutyCycle(currentDutyCycle);
        generator.setVolume(seekbarVolume.getProgress() / 100.0f);
        generator.setWaveformType(currentWaveform);

        generator.start();
        // Called after start, so isPlaying is true and a chosen ambient type actually starts.
        applyAmbientPlaybackState();
        pulseWaveformView.startAnimation();
        updatePlayButton(true);

        // 统计：开始计时
        sessionStartMs = System.currentTimeMillis();
        sessionActive  = true;
        // Removing before posting keeps a single ticker chain. The immediate post shows 00:00 at
        // once.
        statsHandler.removeCallbacks(statsTicker);
        statsHandler.post(statsTicker);

        // 定时器
        if (selectedTimerIndex > 0) {
            // An index above 0 means a timer length was chosen, such as index 2, which is 5
            // minutes.
            startTimer(TIMER_MINUTES[selectedTimerIndex]);
        }
        updateCountdown();
    }

    private void stopPlayback() {
        // 统计：记录本次（至少1分钟才计入）
        recordSessionIfNeeded();
        // The run must be recorded before this flag is cleared, because recordSessionIfNeeded does
        // nothing once sessionActive is false.
        sessionActive = false;
        statsHandler.removeCallbacks(statsTicker);

        ambient.stop();
        generator.stop();
        pulseWaveformView.stopAnimation();
        updatePlayButton(false);
        // Also zeroes timerEndMs. When the timer's own runnable calls stopPlayback, the runnable
        // has not reposted, so nothing stays pending.
        cancelTimer();

        // Resets the session clock to 00:00 and hides the countdown.
        tvStatSession.setText(formatClock(0));
        tvCountdown.setVisibility(View.GONE);
        // Shows the totals, including a run that recordSessionIfNeeded has just added.
        refreshStatsTotals();
    }

    private void updatePlayButton(boolean isPlaying) {
        // Switches the label, the gradient background and the leading icon together between the
        // stop (red) and play (blue) states.
        if (isPlaying) {
            btnPlaySwitch.setText(R.string.stop_rhythm);
            btnPlaySwitch.setBackgroundResource(R.drawable.bg_btn_rounded_gradient_red);
            btnPlaySwitch.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_baseline_stop_24), null, null, null);
        } else {
            btnPlaySwitch.setText(R.string.start_rhythm);
            btnPlaySwitch.setBackgroundResource(R.drawable.bg_btn_rounded_gradient_blue);
            btnPlaySwitch.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_baseline_play_arrow_24), null, null, null);
        }
    }

    // ── 显示更新 ─────────────────────────────────────────────────────────────────

    private void updateToneDisplay() {
        tvToneHz.setText(String.format(Locale.US, "%d Hz", currentToneHz));
    }

    private void updateRhythmDisplay() {
        // Shows the rhythm twice, as hertz and as a per-second count. For example, 2.5 reads "2.5
        // Hz (2.5 …)".
        tvRhythmHz.setText(String.format(Locale.US, "%.1f Hz (%.1f %s)",
                currentRhythmHz, currentRhythmHz, getString(R.string.times_per_sec)));
        tvBrainwave.setText(getBrainwaveLabel(currentRhythmHz));
    }

    /** 显示占空比百分比 */
    private void updateDutyDisplay() {
        // Truncates to a whole percent, so 0.05 shows as 5%.
        tvDutyValue.setText(String.format(Locale.US, "%d%%", (int)(currentDutyCycle * 100)));
    }

    private void updateVolumeDisplay(int progress) {
        tvVolumeValue.setText(String.format(Locale.US, "%d%%", progress));
    }

    /**
     * Bands are picked by checking each upper bound in turn: under 0.5, under 4, under 8, under
     * 13, under 30, and then everything else. For example, 10 Hz gets the alpha string and 35 Hz
     * the gamma string.
     */
    private String getBrainwaveLabel(float hz) {
        if (hz < 0.5f) return getString(R.string.rhythm_bw_ultra);
        if (hz < 4f)   return getString(R.string.rhythm_bw_delta);
        if (hz < 8f)   return getString(R.string.rhythm_bw_theta);
        if (hz < 13f)  return getString(R.string.rhythm_bw_alpha);
        if (hz < 30f)  return getString(R.string.rhythm_bw_beta);
        return getString(R.string.rhythm_bw_gamma);
    }

    // ── 使用统计 ─────────────────────────────────────────────────────────────────

    private void updateSessionStat() {
        // Measured from the wall-clock start set in startPlayback.
        long elapsed = System.currentTimeMillis() - sessionStartMs;
        tvStatSession.setText(formatClock(elapsed));
    }

    private void refreshStatsTotals() {
        // Both totals default to 0 when nothing has been stored yet.
        int sessions = SPUtils.getInt(STATS_FILE, KEY_TOTAL_SESSIONS, 0);
        long totalMin = SPUtils.getLong(STATS_FILE, KEY_TOTAL_MIN, 0L);
        tvStatTotal.setText(formatMinutes(totalMin));
        tvStatCount.setText(String.format(Locale.US, "%d", sessions));
    }

    /** 仅当运行时长≥1分钟才写入统计（过滤误触） */
    private void recordSessionIfNeeded() {
        // Nothing is recorded when no run is active or no start time is set.
        if (!sessionActive || sessionStartMs == 0) return;
        long elapsed = System.currentTimeMillis() - sessionStartMs;
        if (elapsed < MIN_RECORD_MS) return; // 少于1分钟，不计入
        // Whole minutes, truncated, so 150 000 ms gives 2.
        long elapsedMin = elapsed / 60_000;
        if (elapsedMin < 1) elapsedMin = 1;

        // Reads each counter, adds to it and writes it back. For example, totals of 3 sessions and
        // 45 minutes plus a 150-second run become 4 and 47.
        int sess = SPUtils.getInt(STATS_FILE, KEY_TOTAL_SESSIONS, 0) + 1;
        long min = SPUtils.getLong(STATS_FILE, KEY_TOTAL_MIN, 0L) + elapsedMin;
        SPUtils.saveValue(STATS_FILE, KEY_TOTAL_SESSIONS, sess);
        SPUtils.saveValue(STATS_FILE, KEY_TOTAL_MIN, min);
    }

    private String formatClock(long ms) {
        // 125 000 ms gives 125 s and then "02:05". Minutes are not folded into hours, so 90
        // minutes shows "90:00", and negative input shows "00:00".
        long sec = Math.max(0, ms / 1000);
        long m = sec / 60;
        long s = sec % 60;
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private String formatMinutes(long min) {
        // 59 gives "59 分钟", 120 gives "2 小时" and 135 gives "2 小时 15 分".
        if (min < 60) return min + " 分钟";
        long h = min / 60;
        long rem = min % 60;
        return rem == 0 ? h + " 小时" : h + " 小时 " + rem + " 分";
    }

    private void updateCountdown() {
        // The label shows only when a timer is chosen, an end time is set and the generator is
        // playing.
        if (selectedTimerIndex <= 0 || timerEndMs <= 0 || !generator.isPlaying()) {
            tvCountdown.setVisibility(View.GONE);
            return;
        }
        // Uses the same wall-clock end time that the timer runnable checks.
        long remain = timerEndMs - System.currentTimeMillis();
        if (remain <= 0) {
            tvCountdown.setVisibility(View.GONE);
            return;
        }
        tvCountdown.setVisibility(View.VISIBLE);
        tvCountdown.setText(getString(R.string.rhythm_countdown_label, formatClock(remain)));
    }

    // ── 定时关闭 ─────────────────────────────────────────────────────────────────

    private void startTimer(int minutes) {
        // Starting always cancels any earlier timer first, so only one runnable chain is pending.
        cancelTimer();
        if (minutes <= 0) {
            timerEndMs = 0;
            return;
        }
        // The long constant keeps the product in long arithmetic, so 30 minutes gives 1 800 000
        // ms.
        timerEndMs = System.currentTimeMillis() + minutes * 60_000L;
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                // Checks once a second, so the stop comes up to about a second after the end time.
                long remain = timerEndMs - System.currentTimeMillis();
                if (remain <= 0) {
                    stopPlayback();
                } else {
                    timerHandler.postDelayed(this, 1000);
                }
            }
        };
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    private void cancelTimer() {
        // A zero end time hides the countdown on the next updateCountdown call.
        timerEndMs = 0;
        if (timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
            timerRunnable = null;
        }
    }

    // ── 生命周期 ─────────────────────────────────────────────────────────────────

    @Override
    protected void onResume() {
        super.onResume();
        refreshVipUi(); // 每次回到前台刷新 VIP 状态（支持后台登录后立即生效）
        // Picks up totals that may have changed while the activity was in the background.
        refreshStatsTotals();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down like stopPlayback but without UI work. sessionActive is still true when
        // recordSessionIfNeeded runs, so a run of a minute or more is still saved.
        cancelTimer();
        recordSessionIfNeeded();
        sessionActive = false;
        statsHandler.removeCallbacks(statsTicker);
        if (generator != null) generator.stop();
        if (pulseWaveformView != null) pulseWaveformView.stopAnimation();
        // The ambient manager is released here, not just stopped, because the activity is going
        // away.
        ambient.release();
    }
}
