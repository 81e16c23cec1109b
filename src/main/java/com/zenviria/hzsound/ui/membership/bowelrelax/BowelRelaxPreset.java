/*
 * Defines the parameter sets for a relaxation tone. Each set has six frequencies in Hz, a parallel
 * array of gains, a breathing modulation rate and a VIP flag. all() builds four fixed sets, and
 * byId picks one of them by its string id.
 */
package com.zenviria.hzsound.ui.membership.bowelrelax;

import com.zenviria.hzsound.R;

/**
 * 舒缓音频预设参数：6 个频率 + 各自增益。
 */
public final class BowelRelaxPreset {

    public final String id;
    public final int nameRes;
    /**
     * hz and gain are read as parallel arrays, so gain[i] belongs to hz[i]. The constructor stores
     * both arrays as given and does not compare their lengths. Every built-in preset uses six
     * entries in each.
     */
    public final double[] hz;
    public final double[] gain;
    /** 呼吸调制频率，单位 Hz。如 0.12 ≈ 8 秒一次呼吸。 */
    public final double breathHz;
    /** 是否为 VIP 专属预设。 */
    public final boolean vip;

    public BowelRelaxPreset(String id, int nameRes, double[] hz, double[] gain, double breathHz) {
        // This overload sets vip to false, which is why the "gentle" and "deep" presets are not
        // VIP-only.
        this(id, nameRes, hz, gain, breathHz, false);
    }

    public BowelRelaxPreset(String id, int nameRes, double[] hz, double[] gain, double breathHz, boolean vip) {
        this.id = id;
        this.nameRes = nameRes;
        this.hz = hz;
        this.gain = gain;
        this.breathHz = breathHz;
        this.vip = vip;
    }

    /**
     * Each call creates a new array and new preset objects. As a result, byId builds the table
     * once more when it falls back.
     */
    public static BowelRelaxPreset[] all() {
        return new BowelRelaxPreset[]{
                new BowelRelaxPreset("gentle",
                        R.string.bowel_relax_preset_gentle,
                        new double[]{120, 180, 240, 360, 480, 720},
                        new double[]{0.34, 0.26, 0.20, 0.14, 0.10, 0.06},
                        0.12),
                new BowelRelaxPreset("deep",
                        R.string.bowel_relax_preset_deep,
                        new double[]{80, 120, 160, 240, 320, 480},
                        new double[]{0.40, 0.30, 0.22, 0.16, 0.10, 0.06},
                        0.10),
                new BowelRelaxPreset("rhythmic",
                        R.string.bowel_relax_preset_rhythmic,
                        new double[]{100, 150, 200, 300, 450, 600},
                        new double[]{0.28, 0.24, 0.22, 0.18, 0.12, 0.08},
                        0.22,
                        true),
                new BowelRelaxPreset("ethereal",
                        R.string.bowel_relax_preset_ethereal,
                        new double[]{200, 300, 400, 600, 800, 1200},
                        new double[]{0.26, 0.24, 0.22, 0.18, 0.12, 0.08},
                        0.15,
                        true),
        };
    }

    /** 根据 id 查表；找不到回退为 gentle。 */
    public static BowelRelaxPreset byId(String id) {
        for (BowelRelaxPreset p : all()) {
            if (p.id.equals(id)) return p;
        }
        // Both an unknown id and a null id end here and return "gentle", the first entry. For a
        // null id, p.id.equals(null) is false for every preset.
        return all()[0];
    }
}
