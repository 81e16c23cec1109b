/*
 * Three intensity levels, each pairing a label string resource with a high-frequency ratio of 0.6,
 * 1.0 or 1.4, which AsmrEngine passes to its track synthesizers.
 */
package com.zenviria.hzsound.ui.laboratory.asmr;

import com.zenviria.hzsound.R;

/**
 * 波形强度枚举 — 控制高频成分比例
 */
public enum AsmrIntensity {
    GENTLE(R.string.asmr_intensity_gentle, 0.6f),
    STANDARD(R.string.asmr_intensity_standard, 1.0f),
    INTENSE(R.string.asmr_intensity_intense, 1.4f);

    public final int labelRes;
    public final float highFreqRatio;

    AsmrIntensity(int labelRes, float highFreqRatio) {
        this.labelRes = labelRes;
        this.highFreqRatio = highFreqRatio;
    }
}
