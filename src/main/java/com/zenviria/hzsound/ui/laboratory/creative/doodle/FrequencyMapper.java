/*
 * Converts between screen positions and frequencies on a logarithmic scale within a FreqRange: map
 * turns a y coordinate into Hz, and freqToX turns Hz into an x coordinate.
 */
package com.zenviria.hzsound.ui.laboratory.creative.doodle;

public class FrequencyMapper {

    /**
     * 频率范围
     */
    public enum FreqRange {
        FULL(50f, 4000f, "全音域"),
        LOW(20f, 500f, "低频深沉"),
        MID(200f, 2000f, "中频人声"),
        HIGH(500f, 8000f, "高频明亮");

        public final float minHz;
        public final float maxHz;
        public final String label;

        FreqRange(float minHz, float maxHz, String label) {
            this.minHz = minHz;
            this.maxHz = maxHz;
            this.label = label;
        }
    }

    // 使用Canvas的高度/宽度作为分母
    public float map(float y, int canvasHeight, FreqRange range) {
        float t = y / canvasHeight;
        // A y value above or below the canvas maps to the range's minimum or maximum.
        t = Math.max(0f, Math.min(1f, t)); // clamp 0~1
        // 在对数空间中线性映射
        double logMin = Math.log10(range.minHz);
        double logMax = Math.log10(range.maxHz);
        // y = 0 gives minHz, so higher y means higher pitch; halfway down the FULL range gives
        // 10^((log 50 + log 4000) / 2), about 447 Hz.
        double logFreq = logMin + t * (logMax - logMin);
        return (float) Math.pow(10.0, logFreq);
    }

    public float freqToX(float freq, int width, FreqRange range) {
        double logFreq = Math.log10(freq);
        double logMin = Math.log10(range.minHz);
        double logMax = Math.log10(range.maxHz);
        // No clamping is done, so a frequency outside the range yields x below 0 or beyond width.
        return (float)((logFreq - logMin) / (logMax - logMin) * width);
    }
}
