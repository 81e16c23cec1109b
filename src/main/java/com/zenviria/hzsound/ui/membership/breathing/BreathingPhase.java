/*
 * Lists the five breathing phases, each with a display label, a hint and a default duration in
 * milliseconds. The defaults total 18000 ms. getCycleOrder fixes the order that BreathingPathView
 * uses to lay out the path and to map progress to a phase.
 */
package com.zenviria.hzsound.ui.membership.breathing;

/**
 * 呼吸阶段枚举
 *
 * 每个阶段携带：
 * - 名称
 * - 提示文字
 * - 默认时长（毫秒）
 */
public enum BreathingPhase {

    /** 准备阶段：小球在底部等待 */
    PREPARE("准备", "请放松身体，准备开始呼吸训练", 2000L),

    /** 吸气阶段：小球上升 */
    INHALE("吸气", "小球上升时请缓缓吸气", 4000L),

    /** 屏息阶段：小球在顶部保持 */
    HOLD("屏息", "请屏住呼吸", 2000L),

    /** 呼气阶段：小球下降 */
    EXHALE("呼气", "小球下降时请缓缓呼气", 8000L),

    /** 放松阶段：短暂休息 */
    REST("放松", "自然放松", 2000L);

    private final String label;
    private final String defaultHint;
    private final long defaultDurationMs;

    BreathingPhase(String label, String defaultHint, long defaultDurationMs) {
        this.label = label;
        this.defaultHint = defaultHint;
        this.defaultDurationMs = defaultDurationMs;
    }

    public String getLabel() {
        return label;
    }

    public String getDefaultHint() {
        return defaultHint;
    }

    public long getDefaultDurationMs() {
        return defaultDurationMs;
    }

    /**
     * 获取循环顺序的所有阶段，路径按此顺序绘制
     */
    public static BreathingPhase[] getCycleOrder() {
        // A new array is returned on each call, so callers cannot change a shared order.
        // BreathingPathView relies on phase i ending at path point i + 1.
        return new BreathingPhase[]{
                PREPARE, INHALE, HOLD, EXHALE, REST
        };
    }
}
