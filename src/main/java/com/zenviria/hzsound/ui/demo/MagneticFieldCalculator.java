/*
 * Computes the Euclidean norm of three axis readings, so (3, 4, 0) gives 5.0, and formats a value
 * with two decimals and a period separator.
 */
package com.zenviria.hzsound.ui.demo;

import java.util.Locale;

/**
 * 由磁力计三轴读数（μT）计算合成磁场强度。
 */
public class MagneticFieldCalculator {

    public double calculateMagneticFieldStrength(float x, float y, float z) {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public String formatMagneticFieldStrength(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
