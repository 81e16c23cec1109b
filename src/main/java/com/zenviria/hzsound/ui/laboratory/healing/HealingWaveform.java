/*
 * Lists six waveform kinds, each with a display name and short description, and isFree marks PURE
 * and SOFT as the only ones open without VIP.
 */
package com.zenviria.hzsound.ui.laboratory.healing;

/**
 * 疗愈波形类型
 *
 * 6 种波形，免费波形为 PURE/SOFT。
 */
public enum HealingWaveform {
    PURE("纯音", "纯正弦波"),
    SOFT("柔和", "正弦+轻微谐波"),
    RICH("丰富", "多谐波叠加"),
    MEDITATION("冥想", "带AM调制"),
    OCEAN("海浪", "正弦+低频起伏"),
    CRYSTAL("水晶", "高频谐波+衰减");

    public final String name;
    public final String desc;

    HealingWaveform(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    /** 免费波形：PURE/SOFT */
    public boolean isFree() {
        return this == PURE || this == SOFT;
    }
}
