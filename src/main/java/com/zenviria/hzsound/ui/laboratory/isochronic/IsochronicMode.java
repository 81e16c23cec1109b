package com.zenviria.hzsound.ui.laboratory.isochronic;

/**
 * 等时音模式。各模式的会话参数见 {@link IsochronicConfig#applyModeDefaults(IsochronicMode)}。
 */
public enum IsochronicMode {
    /** 深度专注：中频载波 + 中高脉冲 */
    FOCUS,
    /** 安静冥想：低载波 + 慢脉冲 */
    MEDITATION,
    /** 柔和放松 */
    RELAX,
    /** 夜间安眠向（低脉冲） */
    NIGHT_REPOSE,
    /** 阅读陪伴 */
    READING,
    /** 创意工坊 */
    CREATIVE_FLOW,
    /** 晨间提振 */
    UPLIFT,
    /** 稳态跟随 */
    STEADY,
    /** 午后漫步 */
    STROLL,
    /** 微时段（短会话） */
    MICRO_BREAK,
    /** 长流深潜（长会话） */
    FLOW_DEEP,
    /**
     * CUSTOM has no default parameters. applyModeDefaults leaves fields unchanged for it and also
     * maps null to it.
     */
    CUSTOM
}
