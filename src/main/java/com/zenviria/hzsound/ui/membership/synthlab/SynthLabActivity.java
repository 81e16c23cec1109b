/*
 * Drives an interactive synthesizer screen in which slider, chip and button listeners turn UI
 * values into setter calls on one SynthEngine, whose frame listener feeds the scope view. Keyboard
 * keys are built in code and call noteOn and noteOff at equal-tempered frequencies counted up from
 * C4. VIP status gates the square and sawtooth waves, the five non-default presets and the LFO
 * panel. A preset writes its values to the engine, then moves the sliders so their labels and the
 * ADSR view match. Recording runs between the engine's startRecording and stopRecording, with a
 * main-thread ticker showing elapsed time and a share dialog on success.
 */
package com.zenviria.hzsound.ui.membership.synthlab;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.AudioShareUtils;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.io.File;
import java.util.Locale;

/**
 * 合成器实验室页面。
 * <p>
 * <ul>
 *   <li>示波器实时显示合成波形</li>
 *   <li>合成器参数：波形 / 音色预设 / 基础频率 / 滤波 / ADSR / LFO 调制</li>
 *   <li>虚拟键盘：C4-B4 一个八度，按住触发合成</li>
 *   <li>VIP 限制：免费用户切换方波/锯齿波、预设或使用 LFO 时弹窗提示</li>
 *   <li>音频录制：点击录制按钮开始，结束后可分享录音文件</li>
 * </ul>
 */
public class SynthLabActivity extends BaseUIActivity {

    /**
     * Single engine instance used by every listener on this screen; onPause only silences it with
     * panicStop, while onDestroy releases it.
     */
    private final SynthEngine engine = new SynthEngine();

    // View 引用
    private SynthScopeView scopeView;
    private AdsrView adsrView;
    private TextView tvFreq;
    private TextView tvStatus;
    private TextView tvWaveName;
    private ImageView btnRecord;
    private TextView tvRecTime;

    // 合成器状态（波形索引：0=正弦, 1=方波, 2=三角, 3=锯齿）
    private int currentWave = 3;
    /**
     * True between a successful engine.startRecording and the next stop; recTicker checks it, so a
     * tick that is already queued does nothing after stopping.
     */
    private boolean recording;

    // 录制计时
    private final Handler recHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted first by startRecording, then reposts itself every 200 ms, so the label refreshes
     * about five times a second; stopRecording and onDestroy clear the flag and remove pending
     * posts.
     */
    private final Runnable recTicker = new Runnable() {
        @Override
        public void run() {
            if (!recording) return;
            tvRecTime.setText(formatRecTime(engine.getRecordedSeconds()));
            recHandler.postDelayed(this, 200);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synth_lab);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.synth_title);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        findViewById(R.id.btn_help).setOnClickListener(v -> showHelpDialog());

        scopeView = findViewById(R.id.scope_view);
        adsrView = findViewById(R.id.adsr_view);
        tvFreq = findViewById(R.id.tv_freq);
        tvStatus = findViewById(R.id.tv_status);
        tvWaveName = findViewById(R.id.tv_wave_name);
        btnRecord = findViewById(R.id.btn_record);
        tvRecTime = findViewById(R.id.tv_rec_time);

        // Wires engine output frames to the oscilloscope; each frame is handed unchanged to
        // updateFrame, and this is set before the setup calls below.
        engine.setListener(frame -> scopeView.updateFrame(frame));

        setupWaveform();
        setupOsc();
        setupFilter();
        setupAdsr();
        setupLfo();
        setupPresets();
        setupRecorder();
        buildKeyboard();
        // VIP tags and the LFO panel read VIP status only once here, in onCreate; afterwards only
        // the per-click checks see changes. The initial waveform call after this passes
        // fromUser=false, so it bypasses the VIP dialog.
        updateVipTags();

        // VIP 用户默认锯齿波，免费用户用正弦波
        selectWaveform(isVip() ? 3 : 0, false);
    }

    /** 便捷判断当前用户是否 VIP */
    private boolean isVip() {
        return UserManager.getInstance().isVip();
    }

    /** 根据 VIP 状态显示/隐藏各控件组的 VIP 标签 */
    private void updateVipTags() {
        // GONE rather than INVISIBLE, so for VIP users the tags take up no layout space.
        int vis = isVip() ? View.GONE : View.VISIBLE;
        findViewById(R.id.tag_wave_square_vip).setVisibility(vis);
        findViewById(R.id.tag_wave_saw_vip).setVisibility(vis);
        findViewById(R.id.tag_lfo_vip).setVisibility(vis);
        findViewById(R.id.tag_preset_warm_vip).setVisibility(vis);
        findViewById(R.id.tag_preset_pluck_vip).setVisibility(vis);
        findViewById(R.id.tag_preset_bass_vip).setVisibility(vis);
        findViewById(R.id.tag_preset_lead_vip).setVisibility(vis);
        findViewById(R.id.tag_preset_bell_vip).setVisibility(vis);
    }

    /**
     * Replaces the base class's status-bar styling: a transparent bar, content laid out beneath
     * it, and setAppearanceLightStatusBars(false) so the icons are drawn light.
     */
    @Override
    protected void applyLightStatusBar() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // 内容延伸到透明状态栏下方
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // 状态栏图标使用浅色
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                .setAppearanceLightStatusBars(false);
    }

    // ========== 波形选择 ==========

    /** 初始化波形按钮事件 */
    private void setupWaveform() {
        // Every button passes fromUser=true, so square and sawtooth clicks go through the VIP
        // check in selectWaveform.
        findViewById(R.id.btn_wave_sine).setOnClickListener(v -> selectWaveform(0, true));
        findViewById(R.id.btn_wave_square).setOnClickListener(v -> selectWaveform(1, true));
        findViewById(R.id.btn_wave_triangle).setOnClickListener(v -> selectWaveform(2, true));
        findViewById(R.id.btn_wave_saw).setOnClickListener(v -> selectWaveform(3, true));
    }

    /**
     * 执行波形选择。
     * 方波和锯齿波仅 VIP 可用，用户触发时校验权限并弹窗拦截越权选择；
     * 代码内调用（如 onCreate 初始化）传 {@code fromUser=false}。
     */
    private void selectWaveform(int wave, boolean fromUser) {
        // 方波 / 锯齿波仅 VIP 可用
        if (fromUser && (wave == 1 || wave == 3) && !isVip()) {
            // Returns before touching currentWave, the engine or the button states, so a blocked
            // click leaves the previous selection intact.
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        currentWave = wave;
        engine.setWaveform(wave);
        // 刷新波形按钮选中状态
        findViewById(R.id.btn_wave_sine).setSelected(wave == 0);
        findViewById(R.id.btn_wave_square).setSelected(wave == 1);
        findViewById(R.id.btn_wave_triangle).setSelected(wave == 2);
        findViewById(R.id.btn_wave_saw).setSelected(wave == 3);
        tvWaveName.setText(waveName(wave));
    }

    /** 返回波形类型的显示名称 */
    private String waveName(int wave) {
        // Any index outside 0-2, not only 3, falls through to the sawtooth name.
        switch (wave) {
            case 0:
                return getString(R.string.synth_wave_sine);
            case 1:
                return getString(R.string.synth_wave_square);
            case 2:
                return getString(R.string.synth_wave_triangle);
            case 3:
            default:
                return getString(R.string.synth_wave_saw);
        }
    }

    // ========== 基础振荡器 ==========

    private void setupOsc() {
        SeekBar seekFreq = findViewById(R.id.seek_freq);
        TextView tvFreqValue = findViewById(R.id.tv_freq_value);
        seekFreq.setOnSeekBarChangeListener(new SimpleSeek() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress below 40 is clamped, so the engine never receives a base frequency
                // under 40 Hz; for example, progress 12 sends 40 and shows "40 Hz". Key presses
                // also call setBaseFreq, so this value holds only until the next key is pressed.
                int freq = Math.max(40, progress);
                engine.setBaseFreq(freq);
                tvFreqValue.setText(String.valueOf(freq));
                tvFreq.setText(freq + " Hz");
            }
        });
    }

    // ========== 滤波器 ==========

    private void setupFilter() {
        SeekBar seekCutoff = findViewById(R.id.seek_cutoff);
        TextView tvCutoff = findViewById(R.id.tv_cutoff_value);
        seekCutoff.setOnSeekBarChangeListener(new SimpleSeek() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 将滑块值 (2-100) 映射到频率系数
                float cutoff = Math.max(2, progress) / 100f;
                // Progress 0 or 1 still sends 0.02 because of the max with 2, while the label
                // shows the raw value; for example, progress 1 shows "1%" with a cutoff of 0.02,
                // and progress 45 sends 0.45.
                engine.setCutoff(cutoff);
                tvCutoff.setText(progress + "%");
            }
        });

        SeekBar seekReso = findViewById(R.id.seek_reso);
        TextView tvReso = findViewById(R.id.tv_reso_value);
        seekReso.setOnSeekBarChangeListener(new SimpleSeek() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Resonance is sent as a 0-1 fraction with no floor, so progress 0 sends 0.
                engine.setResonance(progress / 100f);
                tvReso.setText(progress + "%");
            }
        });
    }

    // ========== ADSR 包络 ==========

    private void setupAdsr() {
        SeekBar seekA = findViewById(R.id.seek_attack);
        TextView tvA = findViewById(R.id.tv_attack_value);
        seekA.setOnSeekBarChangeListener(new SimpleSeek() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Attack, decay and release share the quadratic mapping; for example, progress 30
                // gives 0.005 + 0.09 × 2 = 0.185 s. Each listener redraws the ADSR view after
                // calling the engine setter, because the view reads its values back from the
                // engine.
                float a = adsrProgressToTime(progress);
                engine.setAttack(a);
                tvA.setText(String.format(Locale.US, "%.2fs", a));
                refreshAdsrView();
            }
        });

        SeekBar seekD = findViewById(R.id.seek_decay);
        TextView tvD = findViewById(R.id.tv_decay_value);
        seekD.setOnSeekBarChangeListener(new SimpleSeek() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float d = adsrProgressToTime(progress);
                engine.setDecay(d);
                tvD.setText(String.format(Locale.US, "%.2fs", d));
                refreshAdsrView();
            }
        });

        SeekBar seekS = findViewById(R.id.seek_sustain);
        TextView tvS = findViewById(R.id.tv_sustain_value);
        seekS.setOnSeekBarChangeListener(new SimpleSeek() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Sustain is a level, not a time, so it uses a linear 0-1 mapping; progress 85
                // sends 0.85.
                float s = progress / 100f;
                engine.setSustain(s);
                tvS.setText(progress + "%");
                refreshAdsrView();
            }
        });

        SeekBar seekR = findViewById(R.id.seek_release);
        TextView tvR = findViewById(R.id.tv_release_value);
        seekR.setOnSeekBarChangeListener(new SimpleSeek() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float r = adsrProgressToTime(progress);
                engine.setRelease(r);
                tvR.setText(String.format(Locale.US, "%.2fs", r));
                refreshAdsrView();
            }
        });
    }

    /** 同步 ADSR 包络可视化视图 */
    private void refreshAdsrView() {
        // Reads all four values back from the engine instead of the sliders, so whatever the
        // engine holds after its setters or applyPreset is what gets drawn.
        adsrView.setAdsr(engine.getAttack(), engine.getDecay(),
                engine.getSustain(), engine.getRelease());
    }

    // ========== LFO ==========

    /**
     * 初始化 LFO 调制控件（目标索引：0=无, 1=音高, 2=截止频率）。
     * 免费用户：禁用全部子控件，点击面板弹窗提示。
     * VIP 用户：完整交互，目标芯片互斥选中（none/pitch/cutoff）。
     */
    private void setupLfo() {
        // For free users no listeners are attached to the chips or sliders; only the panel click,
        // which shows the VIP dialog, is wired, and the early return also skips the default target
        // selection.
        View lfoPanel = findViewById(R.id.layout_lfo_panel);
        if (!isVip()) {
            // 禁用子控件 + 面板点击弹窗拦截
            disableLfoControls();
            if (lfoPanel != null) {
                lfoPanel.setOnClickListener(v -> DialogUtils.showVipOnlyDialog(this));
            }
            return;
        }

        // 目标选择器：点击选中（none/pitch/cutoff 互斥）
        TextView chipNone = findViewById(R.id.chip_lfo_none);
        TextView chipPitch = findViewById(R.id.chip_lfo_pitch);
        TextView chipCutoff = findViewById(R.id.chip_lfo_cutoff);
        chipNone.setOnClickListener(v -> selectLfoTarget(0));
        chipPitch.setOnClickListener(v -> selectLfoTarget(1));
        chipCutoff.setOnClickListener(v -> selectLfoTarget(2));

        // LFO 频率
        SeekBar seekRate = findViewById(R.id.seek_lfo_rate);
        TextView tvRate = findViewById(R.id.tv_lfo_rate_value);
        seekRate.setOnSeekBarChangeListener(new SimpleSeek() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in tenths of a hertz with a 0.1 Hz floor; progress 0 and 1 both send
                // 0.1, and progress 55 sends 5.5 and shows "5.5 Hz".
                float rate = Math.max(0.1f, progress / 10f);
                engine.setLfoRate(rate);
                tvRate.setText(String.format(Locale.US, "%.1f Hz", rate));
            }
        });

        // LFO 深度
        SeekBar seekDepth = findViewById(R.id.seek_lfo_depth);
        TextView tvDepth = findViewById(R.id.tv_lfo_depth_value);
        seekDepth.setOnSeekBarChangeListener(new SimpleSeek() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Depth is a 0-1 fraction; progress 15 sends 0.15.
                engine.setLfoDepth(progress / 100f);
                tvDepth.setText(progress + "%");
            }
        });

        // 默认选中 off
        selectLfoTarget(0);
    }

    /** 将 LFO 目标芯片设为选中态（UI selected 驱动背景切换） */
    private void selectLfoTarget(int target) {
        // Sends the target to the engine first, then marks at most one chip selected; a target
        // outside 0-2 leaves all three unselected.
        engine.setLfoTarget(target);
        findViewById(R.id.chip_lfo_none).setSelected(target == 0);
        findViewById(R.id.chip_lfo_pitch).setSelected(target == 1);
        findViewById(R.id.chip_lfo_cutoff).setSelected(target == 2);
    }

    /** 禁用 LFO 面板全部子控件（免费用户使用） */
    private void disableLfoControls() {
        // Only disables the controls; setupLfo also skips attaching their listeners, so they have
        // no effect on the engine for free users.
        findViewById(R.id.chip_lfo_none).setEnabled(false);
        findViewById(R.id.chip_lfo_pitch).setEnabled(false);
        findViewById(R.id.chip_lfo_cutoff).setEnabled(false);
        findViewById(R.id.seek_lfo_rate).setEnabled(false);
        findViewById(R.id.seek_lfo_depth).setEnabled(false);
    }

    // ========== 音色预设 ==========

    /**
     * 初始化预设芯片点击事件。
     * 6 个预设芯片通过循环注册，点击后调用 selectPreset 切换参数。
     * 除"默认"外，其余 5 个预设仅 VIP 可用。
     */
    private void setupPresets() {
        // The array order must match the case numbers in selectPreset and its own ids array; idx
        // is copied per iteration, so each chip passes its own position.
        int[] ids = {R.id.chip_preset_default, R.id.chip_preset_warm,
                R.id.chip_preset_pluck, R.id.chip_preset_bass,
                R.id.chip_preset_lead, R.id.chip_preset_bell};
        for (int i = 0; i < ids.length; i++) {
            final int idx = i;
            findViewById(ids[i]).setOnClickListener(v -> selectPreset(idx));
        }
    }

    /**
     * 应用音色预设。
     * <ol>
     *   <li>VIP 限制：索引 > 0 的预设需 VIP，免费用户触发时弹窗拦截</li>
     *   <li>选中芯片高亮：清除所有芯片 selected 状态，仅选中点击的</li>
     *   <li>参数一键配置：波形 / cutoff / reso / ADSR / LFO</li>
     *   <li>UI 回显同步：波形按钮 + 滑块 SeekBar 进度全部更新</li>
     * </ol>
     * @param idx 预设索引：0=默认, 1=温暖, 2=拨弦, 3=低音, 4=主音, 5=钟琴
     */
    private void selectPreset(int idx) {
        // 默认预设免费可用，其余预设仅 VIP 可用
        if (idx > 0 && !isVip()) {
            // Returns before any chip or engine change, so the previously selected preset stays
            // highlighted.
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        // 清除所有芯片选中态，再选中当前点击的
        int[] ids = {R.id.chip_preset_default, R.id.chip_preset_warm,
                R.id.chip_preset_pluck, R.id.chip_preset_bass,
                R.id.chip_preset_lead, R.id.chip_preset_bell};
        // Every chip is cleared first, so exactly one stays selected; ids[idx] needs idx in 0-5,
        // which is all that setupPresets passes.
        for (int id : ids) findViewById(id).setSelected(false);
        findViewById(ids[idx]).setSelected(true);

        // 各预设的参数配置
        float cutoff = 0.45f, reso = 0.3f, atk = 0.01f, dec = 0.2f, sus = 0.85f,
                rel = 0.3f, lfoRate = 5f, lfoDepth = 0f;
        // Every case overwrites the wave, filter and ADSR values set here; lfoTarget, lfoRate and
        // lfoDepth keep 0, 5 and 0 unless a case changes them, and only warm and lead do.
        int wave = 3;
        int lfoTarget = 0;

        // 音色预设说明：
        // - cutoff: 滤波器截止频率，越低越暗（0.1=暗, 0.9=亮）
        // - reso: 滤波器谐振强度（0-1），拉高时截止频率处产生峰值
        // - atk/dec/sus/rel: ADSR 包络的 Attack/Decay/Sustain/Release
        // - lfoRate: LFO 频率（Hz）；lfoDepth: LFO 调制深度（0-1）
        // - lfoTarget: LFO 调制目标（none/pitch/cutoff）
        // - default: 默认音色，免费用户也可用
        switch (idx) {
            case 1: // 温暖：锯齿波 + 慢起音长释放 + 轻微音高调制
                wave = 3; cutoff = 0.45f; reso = 0.1f;
                atk = 0.6f; dec = 0.4f; sus = 0.8f; rel = 1.2f;
                lfoTarget = 1; lfoRate = 0.6f; lfoDepth = 0.1f;
                break;
            // Pluck sets the square wave directly, without selectWaveform's check; the preset
            // check above has already required VIP.
            case 2: // 拨弦：方波 + 快起快落，模拟拨弦
                wave = 1; cutoff = 0.7f; reso = 0.3f;
                atk = 0.005f; dec = 0.3f; sus = 0.0f; rel = 0.2f;
                break;
            case 3: // 低音：锯齿波 + 低截止频率
                wave = 3; cutoff = 0.3f; reso = 0.45f;
                atk = 0.01f; dec = 0.15f; sus = 0.85f; rel = 0.1f;
                break;
            case 4: // 主音：锯齿波 + 高截止频率 + 颤音
                wave = 3; cutoff = 0.8f; reso = 0.2f;
                atk = 0.05f; dec = 0.2f; sus = 0.75f; rel = 0.4f;
                lfoTarget = 1; lfoRate = 5.5f; lfoDepth = 0.15f;
                break;
            case 5: // 钟琴：正弦波 + 无持续 + 长释放
                wave = 0; cutoff = 0.9f; reso = 0.05f;
                atk = 0.005f; dec = 0.8f; sus = 0.0f; rel = 1.5f;
                break;
            case 0: // 默认：锯齿 + 适中参数
            default:
                wave = 3; cutoff = 0.85f; reso = 0.2f;
                atk = 0.02f; dec = 0.2f; sus = 0.7f; rel = 0.3f;
                break;
        }

        // 应用参数到合成引擎
        engine.setWaveform(wave);
        // Waveform is sent before the other preset values, and currentWave is updated to match, as
        // selectWaveform would do but without its VIP check.
        engine.applyPreset(cutoff, reso, atk, dec, sus, rel, lfoTarget, lfoRate, lfoDepth);
        currentWave = wave;

        // 同步 UI 回显（波形按钮 + 滑块百分比）
        findViewById(R.id.btn_wave_sine).setSelected(wave == 0);
        findViewById(R.id.btn_wave_square).setSelected(wave == 1);
        findViewById(R.id.btn_wave_triangle).setSelected(wave == 2);
        findViewById(R.id.btn_wave_saw).setSelected(wave == 3);
        // The sliders are then moved to match; SeekBar.setProgress runs a slider's listener when
        // its value changes, which refreshes its label. ADSR times go through the truncating
        // inverse, so attack 0.6 becomes progress sqrt(0.2975) × 100 ≈ 54.
        tvWaveName.setText(waveName(wave));
        // 同步滤波器/ADSR/LFO 滑块
        ((SeekBar) findViewById(R.id.seek_cutoff)).setProgress((int) (cutoff * 100));
        ((SeekBar) findViewById(R.id.seek_reso)).setProgress((int) (reso * 100));
        ((SeekBar) findViewById(R.id.seek_attack)).setProgress(timeToAdsrProgress(atk));
        ((SeekBar) findViewById(R.id.seek_decay)).setProgress(timeToAdsrProgress(dec));
        ((SeekBar) findViewById(R.id.seek_sustain)).setProgress((int) (sus * 100));
        ((SeekBar) findViewById(R.id.seek_release)).setProgress(timeToAdsrProgress(rel));
        ((SeekBar) findViewById(R.id.seek_lfo_rate)).setProgress((int) (lfoRate * 10));
        ((SeekBar) findViewById(R.id.seek_lfo_depth)).setProgress((int) (lfoDepth * 100));
        // Sets the engine target again and updates the chip highlight, which the slider updates
        // above do not cover.
        selectLfoTarget(lfoTarget);
        // 更新 ADSR 包络图形预览
        refreshAdsrView();
    }

    // ========== 键盘（一个八度 C4-B4）==========

    /**
     * 构建虚拟键盘：C4-B4（7 个白键 + 5 个黑键）。
     * <p>
     * 黑键行与白键行按槽位对应，E 与 B 之后的槽位没有黑键，用空 View 占位。
     * </p>
     * <p>
     * 频率基于十二平均律 {@code 261.63 × 2^(n/12)}，C4 固定为 261.63Hz，其余按半音推算。
     * </p>
     */
    private void buildKeyboard() {
        LinearLayout whiteRow = findViewById(R.id.keyboard_white);
        LinearLayout blackRow = findViewById(R.id.keyboard_black);

        // 7 白键：C4 D4 E4 F4 G4 A4 B4
        String[] noteNames = {"C", "D", "E", "F", "G", "A", "B"};
        // Semitone offsets from C4; for example, A is 9, giving 261.63 × 2^(9/12) ≈ 261.63 ×
        // 1.6818 ≈ 440.0 Hz.
        int[] whiteSemis = {0, 2, 4, 5, 7, 9, 11};

        // 7 槽位：E 和 B 之后无黑键（null）
        String[] blackNotes = {"C#", "D#", null, "F#", "G#", "A#", null};
        // 黑键对应的半音偏移（相对于 C4），-1 对应的槽位没有黑键
        int[] blackSemis = {1, 3, -1, 6, 8, 10, -1};

        // 渲染白键（每个权重 1f 均分宽度）
        for (int i = 0; i < whiteSemis.length; i++) {
            String note = noteNames[i];
            int semi = whiteSemis[i];
            // Frequency is computed once, when the key is built, and captured by that key's touch
            // listener.
            float freq = 261.63f * semitoneRatio(semi);

            TextView key = new TextView(this);
            key.setText(note);
            key.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            key.setPadding(0, 0, 0, 8);
            key.setTextColor(0x66000000);
            key.setTextSize(10);
            key.setBackgroundResource(R.drawable.bg_synth_key_white_selector);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            lp.setMarginStart(2);
            lp.setMarginEnd(2);
            key.setLayoutParams(lp);
            attachNoteListener(key, freq);
            whiteRow.addView(key);
        }

        // 渲染黑键：null 槽位用空 View 占位（权重 1f），其余为黑键（权重 0.65f）
        for (int i = 0; i < blackNotes.length; i++) {
            String note = blackNotes[i];
            int semi = blackSemis[i];

            View slot;
            // Null slots get a plain weight-1 View with no listener, so each sharp sits in the
            // slot of its matching white key.
            if (note == null) {
                // 无黑键槽位，透明占位保持布局
                slot = new View(this);
                slot.setLayoutParams(new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            } else {
                // semi is read only here, where it is never -1; D# (3) gives 261.63 × 2^(3/12) ≈
                // 311.13 Hz.
                float freq = 261.63f * semitoneRatio(semi);
                TextView key = new TextView(this);
                key.setBackgroundResource(R.drawable.bg_synth_key_black_selector);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT, 0.65f);
                lp.setMarginStart(4);
                lp.setMarginEnd(4);
                key.setLayoutParams(lp);
                slot = key;
                attachNoteListener(key, freq);
            }
            blackRow.addView(slot);
        }
        // 末尾补一个窄占位
        View pad = new View(this);
        // Trailing pad after the seven slots; the row's total weight is 2 × 1 + 5 × 0.65 + 0.175 =
        // 5.425.
        pad.setLayoutParams(new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 0.175f));
        blackRow.addView(pad);
    }

    /** 计算半音比率：2^(n/12) */
    private float semitoneRatio(int semitones) {
        // Returns 1 for 0 and 2 for 12; 7 semitones gives 2^(7/12) ≈ 1.4983, so G4 is about 392.0
        // Hz.
        return (float) Math.pow(2.0, semitones / 12.0);
    }

    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }

    /**
     * 为键盘按键绑定按下/松开事件。
     * <ul>
     *   <li>ACTION_DOWN：设为按下态、阻止父容器拦截触摸、设置频率并触发 noteOn</li>
     *   <li>ACTION_UP / CANCEL：解除按下态、恢复父容器拦截、触发
     *       noteOff 走 ADSR 释放</li>
     * </ul>
     */
    private void attachNoteListener(View v, float freq) {
        v.setOnTouchListener((view, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true for ACTION_DOWN is what makes this view receive the later UP
                    // or CANCEL; without it noteOff would never run.
                    view.setPressed(true);
                    // Keeps ancestors from intercepting the gesture, so a scrolling container
                    // cannot take over a held key.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // Frequency is set before noteOn so the note starts at this key's pitch; this
                    // also replaces the frequency slider's value, though the slider itself does
                    // not move.
                    engine.setBaseFreq(freq);
                    engine.noteOn();
                    tvFreq.setText(String.format(Locale.US, "%.0f Hz", freq));
                    tvStatus.setText(R.string.synth_status_playing);
                    return true;
                case MotionEvent.ACTION_UP:
                // CANCEL is handled like UP, so a gesture taken away by the system still releases
                // the note.
                case MotionEvent.ACTION_CANCEL:
                    view.setPressed(false);
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    engine.noteOff();
                    tvStatus.setText(R.string.synth_status_releasing);
                    return true;
                default:
                    // Other actions such as MOVE are not consumed and change neither the pressed
                    // state nor the note.
                    return false;
            }
        });
    }

    // ========== 录制 ==========

    /** 初始化录制按钮点击事件 */
    private void setupRecorder() {
        btnRecord.setOnClickListener(v -> toggleRecording());
    }

    /** 切换录制状态：开始/停止 */
    private void toggleRecording() {
        if (recording) {
            stopRecording();
        } else {
            startRecording();
        }
    }

    /** 开始录制：切换按钮为停止图标，启动计时器 */
    private void startRecording() {
        // 写入缓存目录
        File dir = new File(getCacheDir(), "synth_rec");
        // Names carry the current time in milliseconds, so successive takes in the cache
        // subdirectory get distinct names.
        String name = "synth_" + System.currentTimeMillis();
        try {
            // Any exception aborts before the flag or the UI changes, so a failed start leaves the
            // screen idle.
            engine.startRecording(dir, name);
        } catch (Exception e) {
            Toast.makeText(this, "\u65e0\u6cd5\u5f00\u59cb\u5f55\u5236", Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag is set before the ticker is posted, because the ticker exits at once while it
        // is false.
        recording = true;
        btnRecord.setImageResource(R.drawable.ic_synth_stop);
        btnRecord.setColorFilter(0xFFE53935);  // 录制中红色高亮
        tvRecTime.setVisibility(View.VISIBLE);
        tvRecTime.setText("00:00");
        recHandler.post(recTicker);
    }

    /**
     * 停止录制：切换按钮为录制图标，调用 stopRecording 获取结果。
     * 没有生成文件时弹 Toast 提示时长过短；有效则弹录制结果分享弹窗。
     */
    private void stopRecording() {
        // UI and ticker are reset before asking the engine for the file, so the button returns to
        // idle even when no file comes back.
        recording = false;
        recHandler.removeCallbacks(recTicker);
        btnRecord.setImageResource(R.drawable.ic_synth_record);
        btnRecord.setColorFilter(null);
        tvRecTime.setVisibility(View.GONE);

        File wav = engine.stopRecording();
        // A null or missing file shows the too-short message and no dialog.
        if (wav == null || !wav.exists()) {
            Toast.makeText(this, R.string.synth_record_too_short, Toast.LENGTH_SHORT).show();
            return;
        }
        // 按每秒 88200 字节估算录制时长
        float durationSec = (wav.length() * 1.0f) / 88200f;
        // Duration is estimated from file size at 88200 bytes per second; for example, a
        // 441000-byte file gives 5.0 s, shown as 00:05.
        showRecordResultDialog(wav, durationSec);
    }

    // ========== 弹窗 ==========

    /**
     * 弹出录制结果分享弹窗。
     * <ul>
     *   <li>关闭（叉号）：仅关闭弹窗</li>
     *   <li>分享按钮：关闭弹窗 + 立即触发系统分享</li>
     * </ul>
     *
     * @param file        录制产物文件
     * @param durationSec 录制时长（秒）
     */
    private void showRecordResultDialog(File file, float durationSec) {
        BaseDialog dialog = new BaseDialog(this).setCustomerContent(R.layout.synth_record_result_layout);
        // 取弹窗内容根 View，在其上查找控件
        View root = dialog.getContainerView();
        // Views are looked up on the dialog's container view, not the activity; close and share
        // are null-checked, but the duration text is not.
        View ivClose = root.findViewById(R.id.mIvCloseDialog);
        TextView tvDuration = root.findViewById(R.id.tv_rec_duration);
        View tvShare = root.findViewById(R.id.tv_share_now);

        // formatRecTime truncates, so 5.9 s shows as 00:05.
        tvDuration.setText(getString(R.string.synth_record_duration, formatRecTime(durationSec)));

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        if (ivClose != null) {
            ivClose.setOnClickListener(v -> dialog.dismiss());
        }
        // 点击分享按钮 → 关闭弹窗 + 立即分享
        if (tvShare != null) {
            tvShare.setOnClickListener(v -> {
                dialog.dismiss();
                // The dialog is dismissed before the share call receives the recorded file.
                AudioShareUtils.shareAudioFile(this, file);
            });
        }
    }

    private static String formatRecTime(float seconds) {
        // Negative input is clamped to 0 and fractions are dropped, so 125.7 gives 125, which
        // shows as "02:05"; minutes are not capped, so 6000 s gives "100:00".
        int s = Math.max(0, (int) seconds);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** 弹出合成器使用说明弹窗 */
    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this).setCustomerContent(R.layout.synth_help_layout);
        View ivClose = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        View tvGoto = dialog.getContainerView().findViewById(R.id.tv_goto_door);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        // 点击关闭按钮关闭弹窗
        if (ivClose != null) {
            ivClose.setOnClickListener(v -> dialog.dismiss());
        }
        // 点击底部按钮同样关闭弹窗
        if (tvGoto != null) {
            tvGoto.setOnClickListener(v -> {
                dialog.dismiss();
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still running at destroy time is stopped and its file is not offered for
        // sharing; the flag and ticker are cleared first.
        if (recording) {
            recording = false;
            recHandler.removeCallbacks(recTicker);
            engine.stopRecording();
        }
        // release runs last and unconditionally, after any recording has been stopped.
        engine.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 应用切到后台时立即释放所有发声通道，防止无限长音（如长按琴键后切换应用）
        engine.panicStop();
    }

    // ========== 工具 ==========

    /**
     * 将 ADSR 百分比滑块值 (0-100) 映射到时间 (0.005 ~ 2.005s)。
     * <p>
     * 使用二次映射，使低端有更细的调节精度：
     * {@code T = 0.005 + (progress/100)² × 2.0}
     * <ul>
     *   <li>progress=10 → 0.025s</li>
     *   <li>progress=50 → 0.505s</li>
     *   <li>progress=100 → 2.005s</li>
     * </ul>
     * 反推公式：{@code progress = sqrt((time - 0.005) / 2.0) × 100}
     * @param progress 滑块百分比 0-100
     * @return 时间（秒）
     */
    private float adsrProgressToTime(int progress) {
        // Progress is not clamped here; the SeekBar's own range keeps it in 0-100 for the
        // listeners.
        float p = progress / 100f;
        return 0.005f + (p * p) * 2.0f;
    }

    /**
     * 将预设时间值反推为滑块百分比 (0-100)。
     * 公式：{@code progress = sqrt((time - 0.005) / 2.0) × 100}
     * 与 {@link #adsrProgressToTime(int)} 互为逆操作，保证预设加载时
     * 滑块位置正确反映时间参数。
     * @param time 时间（秒）
     * @return 滑块百分比 0-100
     */
    private int timeToAdsrProgress(float time) {
        // Times below 0.005 s map to 0 and times above 2.005 s to 100; the int cast truncates, so
        // release 1.2 s gives sqrt(0.5975) × 100 ≈ 77.3, which becomes 77.
        float clamped = Math.max(0f, (time - 0.005f) / 2.0f);
        return Math.max(0, Math.min(100, (int) ((float) Math.sqrt(clamped) * 100f)));
    }

    /** SeekBar 监听简化基类（仅实现 onProgressChanged，忽略拖动开始/停止事件） */
    private abstract static class SimpleSeek implements SeekBar.OnSeekBarChangeListener {
        /**
         * Both tracking callbacks are empty, so a subclass only has to supply onProgressChanged,
         * which stays abstract here.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
