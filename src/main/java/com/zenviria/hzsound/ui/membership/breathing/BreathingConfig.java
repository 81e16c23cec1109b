/*
 * Holds the timing, hint text, colours and behaviour flags for one breathing exercise, and builds
 * a fixed catalogue of preset exercises. A new instance copies each BreathingPhase's own default
 * duration and hint into two maps, and chained setters then overwrite chosen entries. The getters
 * read a map entry and fall back to the phase default when it is absent or null. Cycle length,
 * each phase's share of it and each phase's start fraction are computed on demand from the
 * durations and BreathingPhase.getCycleOrder(), so they reflect the latest setter calls.
 * getAllModes pairs each preset from the static factories with localized labels and a VIP flag in
 * a ModeInfo.
 */
package com.zenviria.hzsound.ui.membership.breathing;

import android.content.Context;

import com.zenviria.hzsound.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 呼吸训练配置类
 * 定义每个呼吸阶段的时长、显示配置等
 */
public class BreathingConfig {

    // 当前模式名称
    private String modeName = "瞳之世界";

    // 每个阶段的时长（毫秒）
    private final Map<BreathingPhase, Long> phaseDurations = new HashMap<>();

    // 每个阶段的提示文本
    private final Map<BreathingPhase, String> phaseHints = new HashMap<>();

    // 球体颜色
    private int ballColor = android.graphics.Color.parseColor("#67E8F9");

    // 路径颜色（未激活）
    private int pathColor = android.graphics.Color.parseColor("#3A5A70");

    // 路径颜色（激活）
    private int pathActiveColor = android.graphics.Color.parseColor("#2DD4BF");

    // 提示窗口背景色
    private int hintBgColor = android.graphics.Color.parseColor("#5EEAD4");

    // 提示文字颜色
    private int hintTextColor = android.graphics.Color.parseColor("#0B1E2C");

    // 是否循环
    private boolean loop = true;

    // 是否在阶段切换时震动
    private boolean vibrateOnPhaseChange = true;

    // 是否在阶段切换时播放声音
    private boolean soundOnPhaseChange = false;

    // 单次训练总时长（毫秒）
    private long totalTrainingMs = 300000;

    /**
     * Fills both maps from BreathingPhase.values() before any setter runs, so the factories only
     * have to override the phases they change and leave the rest at the phase defaults.
     */
    public BreathingConfig() {
        // 初始化默认阶段配置
        for (BreathingPhase phase : BreathingPhase.values()) {
            phaseDurations.put(phase, phase.getDefaultDurationMs());
            phaseHints.put(phase, phase.getDefaultHint());
        }
    }

    // ---- Getters ----

    public String getModeName() {
        return modeName;
    }

    /**
     * Returns the stored duration in milliseconds, falling back to the phase default when the map
     * has no entry. A null phase finds no entry unless one was stored under a null key, and then
     * the call to getDefaultDurationMs on it throws NullPointerException.
     */
    public long getPhaseDuration(BreathingPhase phase) {
        Long duration = phaseDurations.get(phase);
        return duration != null ? duration : phase.getDefaultDurationMs();
    }

    /**
     * Uses the same lookup as getPhaseDuration, but setPhaseHint can store null. That stored null
     * is treated like a missing entry and replaced by the phase's default hint.
     */
    public String getPhaseHint(BreathingPhase phase) {
        String hint = phaseHints.get(phase);
        return hint != null ? hint : phase.getDefaultHint();
    }

    /**
     * 获取完整周期的总时长（毫秒）
     */
    public long getCycleDuration() {
        long total = 0;
        // Sums only the phases that getCycleOrder lists, so a phase left out of that order still
        // has a duration but adds nothing here. For example, four phases of 4000, 2000, 4000 and
        // 2000 ms in the order give 12000 ms.
        for (BreathingPhase phase : BreathingPhase.getCycleOrder()) {
            total += getPhaseDuration(phase);
        }
        return total;
    }

    /**
     * 获取某阶段在周期中的权重（0.0~1.0）
     */
    public double getPhaseWeight(BreathingPhase phase) {
        // Divides in double so short phases do not truncate to 0: a 2000 ms phase in a 12000 ms
        // cycle gives 0.1667 rather than integer 0. The cycle total is re-summed on every call. If
        // it is 0, double division yields NaN for a 0 ms phase and Infinity otherwise. A phase
        // outside the cycle order still gets a weight measured against the cycle total.
        return getPhaseDuration(phase) / (double) getCycleDuration();
    }

    /**
     * 获取某阶段在周期中的起始位置（0.0~1.0）
     */
    public double getPhaseStartNorm(BreathingPhase phase) {
        // Adds the weights of the phases that precede the target in cycle order and stops on
        // reaching it, which gives the fraction of the cycle already elapsed when that phase
        // begins. With 4000, 2000, 4000 and 2000 ms in order, the third phase starts at 4000/12000
        // + 2000/12000 = 0.5, and the first starts at 0.0. A phase not in the order is never
        // matched, so every weight is added and the result is about 1.0. Each weight call re-sums
        // the whole cycle.
        double totalWeight = 0;
        for (BreathingPhase p : BreathingPhase.getCycleOrder()) {
            if (p == phase) break;
            totalWeight += getPhaseWeight(p);
        }
        return totalWeight;
    }

    /**
     * Packed colour int as produced by Color.parseColor. Every preset except createDefault and
     * create424 replaces it.
     */
    public int getBallColor() {
        return ballColor;
    }

    /**
     * Inactive path colour. setPathColor can change it, but no preset here calls that setter, so
     * every preset keeps the field default.
     */
    public int getPathColor() {
        return pathColor;
    }

    /**
     * This class has no setter for it, so each instance returns the colour parsed in the field
     * initializer.
     */
    public int getPathActiveColor() {
        return pathActiveColor;
    }

    /**
     * Like the active path colour, this has no setter here and keeps its initializer value.
     */
    public int getHintBgColor() {
        return hintBgColor;
    }

    /**
     * Has no setter here and always returns the initializer value.
     */
    public int getHintTextColor() {
        return hintTextColor;
    }

    /**
     * Starts true, and no preset in this class changes it.
     */
    public boolean isLoop() {
        return loop;
    }

    /**
     * Starts true and is left unchanged by every preset.
     */
    public boolean isVibrateOnPhaseChange() {
        return vibrateOnPhaseChange;
    }

    /**
     * Starts false and is left unchanged by every preset.
     */
    public boolean isSoundOnPhaseChange() {
        return soundOnPhaseChange;
    }

    /**
     * Defaults to 300000 ms, which is five minutes. It is not derived from getCycleDuration, so it
     * need not be a whole number of cycles: 300000 / 12000 is exactly 25, while 300000 / 21000 is
     * about 14.3.
     */
    public long getTotalTrainingMs() {
        return totalTrainingMs;
    }

    // ---- Setters (链式调用) ----

    public BreathingConfig setModeName(String name) {
        // Returns this so calls can be chained, as every factory below does. The name is stored as
        // given, including null.
        this.modeName = name;
        return this;
    }

    public BreathingConfig setPhaseDuration(BreathingPhase phase, long durationMs) {
        // Overwrites any earlier value for the phase, so the last call wins. The value goes
        // unchecked straight into the cycle, weight and start arithmetic above.
        this.phaseDurations.put(phase, durationMs);
        return this;
    }

    public BreathingConfig setPhaseHint(BreathingPhase phase, String hint) {
        // Storing null here does not blank the hint, because getPhaseHint turns a null entry back
        // into the phase default.
        this.phaseHints.put(phase, hint);
        return this;
    }

    public BreathingConfig setBallColor(int color) {
        // Expects a packed colour int such as Color.parseColor returns. Twenty of the twenty-two
        // presets call it.
        this.ballColor = color;
        return this;
    }

    public BreathingConfig setPathColor(int color) {
        // Changes only the inactive path colour. The active path and hint colours have no
        // counterpart setter.
        this.pathColor = color;
        return this;
    }

    public BreathingConfig setLoop(boolean loop) {
        // Stored flag only. Nothing in this class reads it apart from isLoop.
        this.loop = loop;
        return this;
    }

    public BreathingConfig setVibrateOnPhaseChange(boolean vibrate) {
        // Stored flag that only isVibrateOnPhaseChange reads back.
        this.vibrateOnPhaseChange = vibrate;
        return this;
    }

    public BreathingConfig setSoundOnPhaseChange(boolean sound) {
        // Stored flag that only isSoundOnPhaseChange reads back.
        this.soundOnPhaseChange = sound;
        return this;
    }

    public BreathingConfig setTotalTrainingMs(long totalMs) {
        // Replaces the 300000 ms default. It has no link to the phase durations.
        this.totalTrainingMs = totalMs;
        return this;
    }

    // ---- 静态工厂方法：创建常用配置 ----

    /**
     * 模式信息类
     */
    public static class ModeInfo {
        /**
         * getAllModes reads this from the same string resource the matching factory passes to
         * setModeName. For each listed preset it therefore equals config.getModeName().
         */
        public final String name;
        public final String subtitle;
        /**
         * Holds the localized category label itself rather than a key. Grouping by it therefore
         * compares translated text, and several entries share one label resource.
         */
        public final String category;
        /**
         * In getAllModes only three entries set this false: default, 4-2-4 and quick calm.
         */
        public final boolean vipOnly;
        /**
         * A config built fresh on each getAllModes call. It is mutable, so changes made through
         * this reference touch only this entry's instance.
         */
        public final BreathingConfig config;

        public ModeInfo(String name, String subtitle, String category, boolean vipOnly, BreathingConfig config) {
            this.name = name;
            this.subtitle = subtitle;
            this.category = category;
            this.vipOnly = vipOnly;
            this.config = config;
        }
    }

    /**
     * Builds a new list of 22 entries on every call, in a fixed order. Each entry resolves its
     * strings through the given context and constructs its own BreathingConfig, so editing the
     * list or its configs does not affect later calls.
     */
    public static List<ModeInfo> getAllModes(Context context) {
        List<ModeInfo> modes = new ArrayList<>();
        // Each entry draws its name and subtitle from paired resource keys and builds its config
        // from the matching factory. When adding a mode, use the same name resource here and in
        // that factory's setModeName so the two agree.
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_default), context.getString(R.string.breathing_sub_default), context.getString(R.string.breathing_cat_relax), false, createDefault(context)));
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_424), context.getString(R.string.breathing_sub_424), context.getString(R.string.breathing_cat_relax), false, create424(context)));

        // From here on, category labels for sleep, focus, meditation, energy and relax are reused
        // across entries, and that label is the only grouping data a ModeInfo carries.
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_478), context.getString(R.string.breathing_sub_478), context.getString(R.string.breathing_cat_sleep), true, create478(context)));
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_box), context.getString(R.string.breathing_sub_box), context.getString(R.string.breathing_cat_focus), true, createBoxBreathing(context)));
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_coherence), context.getString(R.string.breathing_sub_coherence), context.getString(R.string.breathing_cat_meditation), true, createCoherence(context)));
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_deep_sleep), context.getString(R.string.breathing_sub_deep_sleep), context.getString(R.string.breathing_cat_sleep), true, createDeepSleep(context)));
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_energy), context.getString(R.string.breathing_sub_energy), context.getString(R.string.breathing_cat_energy), true, createEnergy(context)));
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_meditation), context.getString(R.string.breathing_sub_meditation), context.getString(R.string.breathing_cat_meditation), true, createMeditation(context)));
        // This is the only free entry after the first two.
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_quick_calm), context.getString(R.string.breathing_sub_quick_calm), context.getString(R.string.breathing_cat_focus), false, createQuickCalm(context)));
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_yoga), context.getString(R.string.breathing_sub_yoga), context.getString(R.string.breathing_cat_meditation), true, createYoga(context)));
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_anxiety), context.getString(R.string.breathing_sub_anxiety), context.getString(R.string.breathing_cat_relax), true, createAnxietyRelief(context)));
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_deep_meditation), context.getString(R.string.breathing_sub_deep_meditation), context.getString(R.string.breathing_cat_meditation), true, createDeepMeditation(context)));
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_beginner), context.getString(R.string.breathing_sub_beginner), context.getString(R.string.breathing_cat_relax), true, createBeginner(context)));
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_bedtime), context.getString(R.string.breathing_sub_bedtime), context.getString(R.string.breathing_cat_sleep), true, createBedtime(context)));
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_deep_relax), context.getString(R.string.breathing_sub_deep_relax), context.getString(R.string.breathing_cat_relax), true, createDeepRelax(context)));
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_super_box), context.getString(R.string.breathing_sub_super_box), context.getString(R.string.breathing_cat_focus), true, createSuperBox(context)));
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_sleep_aid), context.getString(R.string.breathing_sub_sleep_aid), context.getString(R.string.breathing_cat_sleep), true, createSleepAid(context)));
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_quick_relax), context.getString(R.string.breathing_sub_quick_relax), context.getString(R.string.breathing_cat_relax), true, createQuickRelax(context)));
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_balanced), context.getString(R.string.breathing_sub_balanced), context.getString(R.string.breathing_cat_focus), true, createBalanced(context)));
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_zen), context.getString(R.string.breathing_sub_zen), context.getString(R.string.breathing_cat_meditation), true, createZen(context)));
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_warm), context.getString(R.string.breathing_sub_warm), context.getString(R.string.breathing_cat_energy), true, createWarm(context)));
        modes.add(new ModeInfo(context.getString(R.string.breathing_mode_calm_mind), context.getString(R.string.breathing_sub_calm_mind), context.getString(R.string.breathing_cat_focus), true, createCalmMind(context)));
        return modes;
    }

    /**
     * 默认呼吸法（使用各阶段默认时长与提示）
     */
    public static BreathingConfig createDefault(Context context) {
        // Sets only the name, so every duration, hint and colour keeps the BreathingPhase and
        // field defaults that the constructor filled in.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_default));
    }

    /**
     * 4-2-4 呼吸法
     */
    public static BreathingConfig create424(Context context) {
        // REST gets 2000 ms but no hint, and PREPARE never gets a hint in any preset, so both keep
        // their phase defaults. The four phases after PREPARE sum to 4000 + 2000 + 4000 + 2000 =
        // 12000 ms; getCycleDuration returns whichever of these phases the cycle order includes.
        // The ball colour stays at the field default.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_424))
                .setPhaseDuration(BreathingPhase.PREPARE, 2000)
                .setPhaseDuration(BreathingPhase.INHALE, 4000)
                .setPhaseDuration(BreathingPhase.HOLD, 2000)
                .setPhaseDuration(BreathingPhase.EXHALE, 4000)
                .setPhaseDuration(BreathingPhase.REST, 2000)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_inhale_4))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_hold_2))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_exhale_4));
    }

    /**
     * 4-7-8 助眠呼吸法
     */
    public static BreathingConfig create478(Context context) {
        // The phases after PREPARE sum to 4000 + 7000 + 8000 + 2000 = 21000 ms, and the exhale
        // alone is 8000 / 21000, about 0.38 of that span. REST keeps its default hint, and the
        // ball colour matches createCalmMind.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_478))
                .setPhaseDuration(BreathingPhase.PREPARE, 2000)
                .setPhaseDuration(BreathingPhase.INHALE, 4000)
                .setPhaseDuration(BreathingPhase.HOLD, 7000)
                .setPhaseDuration(BreathingPhase.EXHALE, 8000)
                .setPhaseDuration(BreathingPhase.REST, 2000)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_inhale_4))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_hold_7))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_exhale_8))
                .setBallColor(android.graphics.Color.parseColor("#80DEEA"));
    }

    /**
     * 盒式呼吸法（4-4-4-4）
     */
    public static BreathingConfig createBoxBreathing(Context context) {
        // Four equal 4000 ms phases after PREPARE give 16000 ms, each 0.25 of that span. The
        // durations and ball colour match createSuperBox; only the hint resources differ.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_box))
                .setPhaseDuration(BreathingPhase.PREPARE, 2000)
                .setPhaseDuration(BreathingPhase.INHALE, 4000)
                .setPhaseDuration(BreathingPhase.HOLD, 4000)
                .setPhaseDuration(BreathingPhase.EXHALE, 4000)
                .setPhaseDuration(BreathingPhase.REST, 4000)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_inhale_4))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_hold_4))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_exhale_4))
                .setPhaseHint(BreathingPhase.REST, context.getString(R.string.breathing_hint_rest_4))
                .setBallColor(android.graphics.Color.parseColor("#A5D6A7"));
    }

    /**
     * 心脏相干性呼吸法（吸 5 秒、呼 5 秒）
     * 均匀缓慢呼吸，屏息仅作短暂过渡
     */
    public static BreathingConfig createCoherence(Context context) {
        // The 500 ms HOLD and REST act as brief transitions. Of 5000 + 500 + 5000 + 500 = 11000 ms
        // after PREPARE, each transition is about 0.045 and each breath about 0.455.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_coherence))
                .setPhaseDuration(BreathingPhase.PREPARE, 2000)
                .setPhaseDuration(BreathingPhase.INHALE, 5000)
                .setPhaseDuration(BreathingPhase.HOLD, 500)
                .setPhaseDuration(BreathingPhase.EXHALE, 5000)
                .setPhaseDuration(BreathingPhase.REST, 500)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_inhale_5))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_soft_transition))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_exhale_5))
                .setPhaseHint(BreathingPhase.REST, context.getString(R.string.breathing_hint_soft_transition))
                .setBallColor(android.graphics.Color.parseColor("#CE93D8"));
    }

    /**
     * 深度睡眠呼吸法（3-7-6-3）
     * 长屏息与缓慢呼气，深度放松助眠
     */
    public static BreathingConfig createDeepSleep(Context context) {
        // After a 3000 ms PREPARE, the phases sum to 3000 + 7000 + 6000 + 3000 = 19000 ms. The
        // ball colour matches createSleepAid.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_deep_sleep))
                .setPhaseDuration(BreathingPhase.PREPARE, 3000)
                .setPhaseDuration(BreathingPhase.INHALE, 3000)
                .setPhaseDuration(BreathingPhase.HOLD, 7000)
                .setPhaseDuration(BreathingPhase.EXHALE, 6000)
                .setPhaseDuration(BreathingPhase.REST, 3000)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_inhale_3))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_hold_7))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_slow_exhale_6))
                .setPhaseHint(BreathingPhase.REST, context.getString(R.string.breathing_hint_rest_3))
                .setBallColor(android.graphics.Color.parseColor("#5C6BC0"));
    }

    /**
     * 能量提升呼吸法（2-1-4-1）
     * 快吸慢呼，提升活力
     */
    public static BreathingConfig createEnergy(Context context) {
        // The exhale is twice the inhale. After PREPARE the phases sum to 2000 + 1000 + 4000 +
        // 1000 = 8000 ms, the shortest such span among the presets that set their durations.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_energy))
                .setPhaseDuration(BreathingPhase.PREPARE, 2000)
                .setPhaseDuration(BreathingPhase.INHALE, 2000)
                .setPhaseDuration(BreathingPhase.HOLD, 1000)
                .setPhaseDuration(BreathingPhase.EXHALE, 4000)
                .setPhaseDuration(BreathingPhase.REST, 1000)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_quick_inhale_2))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_brief_hold))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_exhale_4))
                .setPhaseHint(BreathingPhase.REST, context.getString(R.string.breathing_hint_brief_rest))
                .setBallColor(android.graphics.Color.parseColor("#FFB74D"));
    }

    /**
     * 冥想呼吸法（吸 6 秒、呼 6 秒）
     * 缓慢均匀，禅修专用
     */

    public static BreathingConfig createMeditation(Context context) {
        // HOLD and REST at 300 ms are the shortest phases of any preset, shared only with
        // createQuickRelax. After PREPARE the phases sum to 12600 ms.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_meditation))
                .setPhaseDuration(BreathingPhase.PREPARE, 3000)
                .setPhaseDuration(BreathingPhase.INHALE, 6000)
                .setPhaseDuration(BreathingPhase.HOLD, 300)
                .setPhaseDuration(BreathingPhase.EXHALE, 6000)
                .setPhaseDuration(BreathingPhase.REST, 300)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_deep_inhale_6))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_dash))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_exhale_6))
                .setPhaseHint(BreathingPhase.REST, context.getString(R.string.breathing_hint_dash))
                .setBallColor(android.graphics.Color.parseColor("#90CAF9"));
    }

    /**
     * 快速镇静呼吸法（3-3-3-1）
     * 短节奏，快速平静
     */
    public static BreathingConfig createQuickCalm(Context context) {
        // PREPARE is 1000 ms, the shortest lead-in of the presets, and REST keeps its default
        // hint. After PREPARE the phases sum to 3000 + 3000 + 3000 + 1000 = 10000 ms.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_quick_calm))
                .setPhaseDuration(BreathingPhase.PREPARE, 1000)
                .setPhaseDuration(BreathingPhase.INHALE, 3000)
                .setPhaseDuration(BreathingPhase.HOLD, 3000)
                .setPhaseDuration(BreathingPhase.EXHALE, 3000)
                .setPhaseDuration(BreathingPhase.REST, 1000)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_quick_inhale_3))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_hold_3))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_exhale_3))
                .setBallColor(android.graphics.Color.parseColor("#EF9A9A"));
    }

    /**
     * 瑜伽呼吸法（6-3-6-3）
     * 左右交替呼吸
     */
    public static BreathingConfig createYoga(Context context) {
        // The durations are symmetric while the hints carry the side-to-side cues: 6000 + 3000 +
        // 6000 + 3000 = 18000 ms after a 3000 ms PREPARE.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_yoga))
                .setPhaseDuration(BreathingPhase.PREPARE, 3000)
                .setPhaseDuration(BreathingPhase.INHALE, 6000)
                .setPhaseDuration(BreathingPhase.HOLD, 3000)
                .setPhaseDuration(BreathingPhase.EXHALE, 6000)
                .setPhaseDuration(BreathingPhase.REST, 3000)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_left_inhale_6))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_hold_brief_3))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_right_exhale_6))
                .setPhaseHint(BreathingPhase.REST, context.getString(R.string.breathing_hint_switch_3))
                .setBallColor(android.graphics.Color.parseColor("#F48FB1"));
    }

    /**
     * 焦虑缓解呼吸法（7-4-7-2）
     * 深吸气与屏息，缓解焦虑
     */
    public static BreathingConfig createAnxietyRelief(Context context) {
        // REST gets 2000 ms but no hint, so it keeps its default. After PREPARE the phases sum to
        // 7000 + 4000 + 7000 + 2000 = 20000 ms.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_anxiety))
                .setPhaseDuration(BreathingPhase.PREPARE, 2000)
                .setPhaseDuration(BreathingPhase.INHALE, 7000)
                .setPhaseDuration(BreathingPhase.HOLD, 4000)
                .setPhaseDuration(BreathingPhase.EXHALE, 7000)
                .setPhaseDuration(BreathingPhase.REST, 2000)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_deep_inhale_7))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_hold_4))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_exhale_7))
                .setBallColor(android.graphics.Color.parseColor("#4DB6AC"));
    }

    /**
     * 深度冥想呼吸法（吸 10 秒、呼 10 秒）
     * 超长均匀呼吸，深度冥想专用
     */
    public static BreathingConfig createDeepMeditation(Context context) {
        // The 10000 ms inhale and exhale are the longest such phases in the catalogue. After
        // PREPARE the phases sum to 21000 ms, and each 500 ms transition is about 0.024 of that
        // span. The ball colour matches createZen.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_deep_meditation))
                .setPhaseDuration(BreathingPhase.PREPARE, 3000)
                .setPhaseDuration(BreathingPhase.INHALE, 10000)
                .setPhaseDuration(BreathingPhase.HOLD, 500)
                .setPhaseDuration(BreathingPhase.EXHALE, 10000)
                .setPhaseDuration(BreathingPhase.REST, 500)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_slow_inhale_10))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_dash))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_slow_exhale_10))
                .setPhaseHint(BreathingPhase.REST, context.getString(R.string.breathing_hint_dash))
                .setBallColor(android.graphics.Color.parseColor("#B39DDB"));
    }

    /**
     * 初学者友好呼吸法（吸 4 秒、呼 4 秒）
     * 简单易学，适合新手
     */
    public static BreathingConfig createBeginner(Context context) {
        // After PREPARE the phases sum to 4000 + 500 + 4000 + 500 = 9000 ms, with each breath
        // about 0.44 of that span.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_beginner))
                .setPhaseDuration(BreathingPhase.PREPARE, 2000)
                .setPhaseDuration(BreathingPhase.INHALE, 4000)
                .setPhaseDuration(BreathingPhase.HOLD, 500)
                .setPhaseDuration(BreathingPhase.EXHALE, 4000)
                .setPhaseDuration(BreathingPhase.REST, 500)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_natural_inhale_4))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_dash))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_natural_exhale_4))
                .setPhaseHint(BreathingPhase.REST, context.getString(R.string.breathing_hint_dash))
                .setBallColor(android.graphics.Color.parseColor("#81D4FA"));
    }

    /**
     * 睡前呼吸法（5-2-8-2）
     * 睡前放松专用，包含短屏息
     */
    public static BreathingConfig createBedtime(Context context) {
        // After a 3000 ms PREPARE, the phases sum to 5000 + 2000 + 8000 + 2000 = 17000 ms, with
        // the exhale taking 8000 / 17000, about 0.47.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_bedtime))
                .setPhaseDuration(BreathingPhase.PREPARE, 3000)
                .setPhaseDuration(BreathingPhase.INHALE, 5000)
                .setPhaseDuration(BreathingPhase.HOLD, 2000)
                .setPhaseDuration(BreathingPhase.EXHALE, 8000)
                .setPhaseDuration(BreathingPhase.REST, 2000)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_soft_inhale_5))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_hold_2))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_exhale_8))
                .setPhaseHint(BreathingPhase.REST, context.getString(R.string.breathing_hint_rest_2))
                .setBallColor(android.graphics.Color.parseColor("#7986CB"));
    }

    /**
     * 深度放松呼吸法（8-4-8-3）
     * 长屏息版本，深度放松
     */
    public static BreathingConfig createDeepRelax(Context context) {
        // After PREPARE the phases sum to 8000 + 4000 + 8000 + 3000 = 23000 ms, the longest such
        // span among the presets.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_deep_relax))
                .setPhaseDuration(BreathingPhase.PREPARE, 3000)
                .setPhaseDuration(BreathingPhase.INHALE, 8000)
                .setPhaseDuration(BreathingPhase.HOLD, 4000)
                .setPhaseDuration(BreathingPhase.EXHALE, 8000)
                .setPhaseDuration(BreathingPhase.REST, 3000)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_deep_inhale_8))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_hold_4))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_exhale_8))
                .setPhaseHint(BreathingPhase.REST, context.getString(R.string.breathing_hint_full_rest_3))
                .setBallColor(android.graphics.Color.parseColor("#80CBC4"));
    }

    /**
     * 超级盒式呼吸法（4-4-4-4）
     * 等节奏屏息，提升专注力
     */
    public static BreathingConfig createSuperBox(Context context) {
        // The durations and ball colour match createBoxBreathing. Only the inhale, exhale and rest
        // hint resources differ, and the hold hint is the same.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_super_box))
                .setPhaseDuration(BreathingPhase.PREPARE, 2000)
                .setPhaseDuration(BreathingPhase.INHALE, 4000)
                .setPhaseDuration(BreathingPhase.HOLD, 4000)
                .setPhaseDuration(BreathingPhase.EXHALE, 4000)
                .setPhaseDuration(BreathingPhase.REST, 4000)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_even_inhale_4))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_hold_4))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_even_exhale_4))
                .setPhaseHint(BreathingPhase.REST, context.getString(R.string.breathing_hint_empty_hold_4))
                .setBallColor(android.graphics.Color.parseColor("#A5D6A7"));
    }

    /**
     * 助眠呼吸法（6-3-9-4）
     * 长呼气+屏息，深度助眠
     */
    public static BreathingConfig createSleepAid(Context context) {
        // PREPARE and REST are both 4000 ms. After PREPARE the phases sum to 6000 + 3000 + 9000 +
        // 4000 = 22000 ms, and the 9000 ms exhale is about 0.41 of that span.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_sleep_aid))
                .setPhaseDuration(BreathingPhase.PREPARE, 4000)
                .setPhaseDuration(BreathingPhase.INHALE, 6000)
                .setPhaseDuration(BreathingPhase.HOLD, 3000)
                .setPhaseDuration(BreathingPhase.EXHALE, 9000)
                .setPhaseDuration(BreathingPhase.REST, 4000)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_soft_inhale_6))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_hold_3))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_slow_exhale_9))
                .setPhaseHint(BreathingPhase.REST, context.getString(R.string.breathing_hint_natural_rest_4))
                .setBallColor(android.graphics.Color.parseColor("#5C6BC0"));
    }

    /**
     * 快速放松呼吸法（吸 3 秒、呼 6 秒）
     * 短吸长呼，快速放松
     */
    public static BreathingConfig createQuickRelax(Context context) {
        // The exhale is twice the inhale. After PREPARE the phases sum to 3000 + 300 + 6000 + 300
        // = 9600 ms.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_quick_relax))
                .setPhaseDuration(BreathingPhase.PREPARE, 2000)
                .setPhaseDuration(BreathingPhase.INHALE, 3000)
                .setPhaseDuration(BreathingPhase.HOLD, 300)
                .setPhaseDuration(BreathingPhase.EXHALE, 6000)
                .setPhaseDuration(BreathingPhase.REST, 300)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_easy_inhale_3))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_dash))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_exhale_6))
                .setPhaseHint(BreathingPhase.REST, context.getString(R.string.breathing_hint_dash))
                .setBallColor(android.graphics.Color.parseColor("#4DD0E1"));
    }

    /**
     * 平衡呼吸法（5-5-5-5）
     * 等节奏呼吸，平衡身心
     */
    public static BreathingConfig createBalanced(Context context) {
        // Four equal 5000 ms phases follow a 3000 ms PREPARE, giving 20000 ms with each phase 0.25
        // of that span.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_balanced))
                .setPhaseDuration(BreathingPhase.PREPARE, 3000)
                .setPhaseDuration(BreathingPhase.INHALE, 5000)
                .setPhaseDuration(BreathingPhase.HOLD, 5000)
                .setPhaseDuration(BreathingPhase.EXHALE, 5000)
                .setPhaseDuration(BreathingPhase.REST, 5000)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_stable_inhale_5))
                .setPhaseHint(BreathingPhase.HOLD, "屏住呼吸 5 秒")
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_stable_exhale_5))
                .setPhaseHint(BreathingPhase.REST, context.getString(R.string.breathing_hint_empty_hold_5))
                .setBallColor(android.graphics.Color.parseColor("#9FA8DA"));
    }

    /**
     * 静心呼吸法（吸 7 秒、呼 7 秒）
     * 慢节奏，禅修静心
     */
    public static BreathingConfig createZen(Context context) {
        // PREPARE is 4000 ms. The phases after it sum to 7000 + 500 + 7000 + 500 = 15000 ms.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_zen))
                .setPhaseDuration(BreathingPhase.PREPARE, 4000)
                .setPhaseDuration(BreathingPhase.INHALE, 7000)
                .setPhaseDuration(BreathingPhase.HOLD, 500)
                .setPhaseDuration(BreathingPhase.EXHALE, 7000)
                .setPhaseDuration(BreathingPhase.REST, 500)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_slow_inhale_7))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_dash))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_slow_exhale_7))
                .setPhaseHint(BreathingPhase.REST, context.getString(R.string.breathing_hint_dash))
                .setBallColor(android.graphics.Color.parseColor("#B39DDB"));
    }

    /**
     * 温暖呼吸法（吸 4 秒、呼 6 秒）
     * 短吸长呼，温暖身体
     */
    public static BreathingConfig createWarm(Context context) {
        // After PREPARE the phases sum to 4000 + 500 + 6000 + 500 = 11000 ms, so the exhale is
        // about 0.55 of that span.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_warm))
                .setPhaseDuration(BreathingPhase.PREPARE, 2000)
                .setPhaseDuration(BreathingPhase.INHALE, 4000)
                .setPhaseDuration(BreathingPhase.HOLD, 500)
                .setPhaseDuration(BreathingPhase.EXHALE, 6000)
                .setPhaseDuration(BreathingPhase.REST, 500)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_warm_inhale_4))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_dash))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_exhale_6))
                .setPhaseHint(BreathingPhase.REST, context.getString(R.string.breathing_hint_dash))
                .setBallColor(android.graphics.Color.parseColor("#FFAB91"));
    }

    /**
     * 宁静呼吸法（5-3-7-2）
     * 长屏息放空，宁静致远
     */
    public static BreathingConfig createCalmMind(Context context) {
        // After a 3000 ms PREPARE, the phases sum to 5000 + 3000 + 7000 + 2000 = 17000 ms. The
        // ball colour matches create478.
        return new BreathingConfig()
                .setModeName(context.getString(R.string.breathing_mode_calm_mind))
                .setPhaseDuration(BreathingPhase.PREPARE, 3000)
                .setPhaseDuration(BreathingPhase.INHALE, 5000)
                .setPhaseDuration(BreathingPhase.HOLD, 3000)
                .setPhaseDuration(BreathingPhase.EXHALE, 7000)
                .setPhaseDuration(BreathingPhase.REST, 2000)
                .setPhaseHint(BreathingPhase.INHALE, context.getString(R.string.breathing_hint_calm_inhale_5))
                .setPhaseHint(BreathingPhase.HOLD, context.getString(R.string.breathing_hint_hold_3))
                .setPhaseHint(BreathingPhase.EXHALE, context.getString(R.string.breathing_hint_slow_exhale_7))
                .setPhaseHint(BreathingPhase.REST, context.getString(R.string.breathing_hint_rest_2))
                .setBallColor(android.graphics.Color.parseColor("#80DEEA"));
    }
}
