/*
 * Defines the eight selectable tones, each with a frequency, label, emoji, description and VIP
 * flag, plus the range limits used to clamp and map frequencies. Declaration order sets the button
 * order. Index 0, CALL, is the default selection and the only preset not marked vipOnly.
 */
package com.zenviria.hzsound.ui.laboratory.dogwhistle;

/**
 * 人耳可听范围参考
 * 成年人：20 Hz ~ 20,000 Hz（理论上限）
 * 实际听力下降后：15 kHz ~ 18 kHz
 * 18 kHz 以上绝大多数人听不到
 */
public enum FrequencyPreset {

    CALL(    16000f, "召唤", "🐕",
             "吸引狗狗注意，让它靠近你", false),

    STOP(    20000f, "制止", "🛑",
             "打断狗狗不当行为", true),

    TRAIN(   18000f, "训练", "🎓",
             "配合口令强化训练效果", true),

    CALM(    15500f, "安抚", "😴",
             "缓解狗狗焦虑，使其平静", true),

    ALERT(   17000f, "警示", "⚡",
             "提醒狗狗注意危险", true),

    FOCUS(   19000f, "集中", "🎯",
             "让狗狗集中注意力", true),

    AWAY(    21000f, "驱离", "🚫",
             "驱赶流浪狗，超声波区间", true),

    SLEEP(   15000f, "入睡", "🌙",
             "低频辅助狗狗入睡", true);

    public final float  frequency;
    public final String label;
    public final String emoji;
    public final String description;
    public final boolean vipOnly;

    // 人耳参考
    public static final float FREQ_HUMAN_LIMIT = 20000f; // 人耳可听上限
    /**
     * All preset frequencies lie between FREQ_MIN and FREQ_MAX, and seek-bar progress is measured
     * from FREQ_MIN. 22000 stays under 22050 Hz, half the player's 44100 Hz sample rate.
     */
    public static final float FREQ_MIN         = 15000f;
    public static final float FREQ_MAX         = 22000f; // 频率上限

    FrequencyPreset(float frequency, String label, String emoji, String description, boolean vipOnly) {
        this.frequency   = frequency;
        this.label       = label;
        this.emoji       = emoji;
        this.description = description;
        this.vipOnly     = vipOnly;
    }
}
