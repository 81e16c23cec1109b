/*
 * Turns a frequency into an opaque colour. The frequency is placed on a logarithmic scale from 50
 * to 4000 Hz, and the result is blended within one of three schemes: a straight two-colour blend
 * for WARM_COOL and NEON, or a walk across seven rainbow stops.
 */
package com.zenviria.hzsound.ui.laboratory.creative.doodle;

import android.graphics.Color;

public class ColorMapper {

    public enum ColorScheme { RAINBOW, WARM_COOL, NEON }

    private static final int[] RAINBOW_COLORS = {
            0xFF_FF4136, 0xFF_FF851B, 0xFF_FFDC00, 0xFF_2ECC40,
            0xFF_7FDBFF, 0xFF_0074D9, 0xFF_B10DC9
    };

    private static final float LOG_FREQ_MIN = 50f;
    private static final float LOG_FREQ_MAX = 4000f;

    public static int freqToColor(float frequency, ColorScheme scheme) {
        // Position of the frequency on a log scale between the min and max, clamped to [0, 1]
        float t = (float) ((Math.log10(Math.max(LOG_FREQ_MIN, frequency)) - Math.log10(LOG_FREQ_MIN))
                / (Math.log10(LOG_FREQ_MAX) - Math.log10(LOG_FREQ_MIN)));
        // Example: 447 Hz gives t near 0.5, because 447 / 50 ≈ 8.94 is about the square root of
        // 4000 / 50 = 80.
        t = Math.max(0f, Math.min(1f, t));

        switch (scheme) {
            case WARM_COOL:
                int warmRed = 0xFF_FF4136;
                int coolBlue = 0xFF_0074D9;
                return lerpColor(warmRed, coolBlue, t);
            case NEON:
                int neonPink = 0xFF_FF00AA;
                int neonCyan = 0xFF_00FFFF;
                return lerpColor(neonPink, neonCyan, t);
            case RAINBOW:
            default:
                return interpolateColorArray(RAINBOW_COLORS, t);
        }
    }

    /**
     * Blends each channel separately and builds the result with Color.rgb, so input alphas are
     * dropped and the output is fully opaque.
     */
    static int lerpColor(int a, int b, float t) {
        int ri = (int)(Color.red(a) * (1 - t) + Color.red(b) * t);
        int gi = (int)(Color.green(a) * (1 - t) + Color.green(b) * t);
        int bi = (int)(Color.blue(a) * (1 - t) + Color.blue(b) * t);
        return Color.rgb(ri, gi, bi);
    }

    private static int interpolateColorArray(int[] colors, float t) {
        // With seven stops, t = 0.5 gives idx 3.0 and returns the green stop exactly. t = 1 gives
        // idx 6 and takes the last stop directly, which avoids reading colors[7].
        float idx = t * (colors.length - 1);
        int i = (int) idx;
        float frac = idx - i;
        if (i >= colors.length - 1) return colors[colors.length - 1];
        return lerpColor(colors[i], colors[i + 1], frac);
    }
}
