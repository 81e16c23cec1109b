/*
 * Fixed table of 15 preset frequencies, each carrying its Hz value, label, note name, intention
 * text, ARGB color and emoji, used to build the picker grid and favorite chips. Declaration order
 * matters: grid position and free access both derive from the ordinal. fromFreq and isPresetFreq
 * are linear scans over values(), with fromFreq never returning null.
 */
package com.zenviria.hzsound.ui.laboratory.healing;

/**
 * Solfeggio 疗愈频率定义
 *
 * 每个频率包含：频率值、名称、对应音名、意图描述、颜色、emoji。
 */
public enum SolfeggioFrequency {

    /**
     * Each color is a fully opaque ARGB value; the visualizer derives its translucent variants by
     * masking the alpha byte.
     */
    F136(136, "OM频率", "C3", "深度冥想，连接宇宙本源",
            0xFF795548, "\ud83d\udd49\ufe0f"),

    F174(174, "基础减痛", "F3", "减轻疼痛与压力，安全感",
            0xFFF44336, "\u2764\ufe0f\u200d\ud83e\ude79"),

    F210(210, "能量充电", "G#3", "提升生命能量，活力焕发",
            0xFFFF9800, "⚡"),

    F285(285, "组织修复", "D4", "促进细胞修复，活力恢复",
            0xFFFFEB3B, "🌿"),

    F320(320, "内在平静", "E4", "稳定情绪，内心宁静",
            0xFFCDDC39, "🧘"),

    F396(396, "释放恐惧", "G4", "释放恐惧与内疚，根基稳固",
            0xFF4CAF50, "🪨"),

    F417(417, "清除负面", "Ab4", "清除负面能量，促进改变",
            0xFF009688, "🌊"),

    F432(432, "宇宙和谐", "A4", "自然调频，与宇宙共振",
            0xFF2196F3, "🌌"),

    F528(528, "爱与奇迹", "C5", "DNA修复，爱与奇迹频率",
            0xFF9C27B0, "💜"),

    F639(639, "关系和谐", "Eb5", "促进关系连接，和谐共鸣",
            0xFF00BCD4, "🤝"),

    F741(741, "直觉表达", "F#5", "清除毒素，激发直觉",
            0xFFFF5722, "🔥"),

    F852(852, "心灵秩序", "Ab5", "回归心灵秩序，开启直觉",
            0xFF607D8B, "\ud83d\udc41\ufe0f"),

    F963(963, "宇宙意识", "B5", "松果体激活，宇宙意识",
            0xFFE91E63, "✨"),

    F1080(1080, "高维连接", "C6", "连接高维意识，灵性觉醒",
            0xFF3F51B5, "🔮"),

    F1720(1720, "灵性唤醒", "A6", "深层灵性唤醒，直觉增强",
            0xFF8BC34A, "🌟");

    /** 频率值 Hz */
    public final int freq;
    /** 名称 */
    public final String name;
    /** 对应音名（含八度，如 A4=432Hz） */
    public final String solfegeNote;
    /** 意图描述 */
    public final String intention;
    /** 代表色 */
    public final int color;
    /** emoji 图标 */
    public final String emoji;

    SolfeggioFrequency(int freq, String name, String solfegeNote,
                       String intention, int color, String emoji) {
        this.freq = freq;
        this.name = name;
        this.solfegeNote = solfegeNote;
        this.intention = intention;
        this.color = color;
        this.emoji = emoji;
    }

    /** 通过频率值查找 */
    public static SolfeggioFrequency fromFreq(int freq) {
        // A miss returns F432, so callers cannot tell an unknown value from 432; isPresetFreq
        // exists for that check.
        for (SolfeggioFrequency f : values()) {
            if (f.freq == freq) return f;
        }
        return F432; // 默认返回 432Hz
    }

    /** 是否存在于预设频率中 */
    public static boolean isPresetFreq(int freq) {
        for (SolfeggioFrequency f : values()) {
            if (f.freq == freq) return true;
        }
        return false;
    }

    /** 非 VIP 免费频率：前 3 个 */
    public boolean isFreeForNonVip() {
        // ordinal < 3 makes F136, F174 and F210 free, so inserting an entry before them changes
        // the free set, as does changing FREE_FREQ_COUNT in the activity.
        return this.ordinal() < 3;
    }
}
