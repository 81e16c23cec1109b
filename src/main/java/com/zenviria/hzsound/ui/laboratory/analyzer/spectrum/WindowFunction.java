/*
 * Builds arrays of window coefficients for FFT input, one value per sample index, for each of the
 * seven types in Type. generate picks the formula from the type for each index and returns the
 * filled array for the caller to multiply its samples by.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.spectrum;

/**
 * FFT 窗函数工具类
 * 支持7种常用窗函数
 */
public class WindowFunction {

    public enum Type {
        RECTANGLE,   // 矩形窗
        HANNING,     // 汉宁窗
        HAMMING,     // 汉明窗
        BLACKMAN,    // 布莱克曼窗
        FLAT_TOP,    // 平顶窗
        BARTLETT,    // 巴特利特窗
        WELCH        // 韦尔奇窗
    }

    /**
     * 生成窗函数数组
     *
     * @param type 窗函数类型
     * @param size 窗长度
     * @return 窗函数系数数组
     */
    public static float[] generate(Type type, int size) {
        // A size of 0 returns an empty array; the tapered formulas divide by size - 1, so they
        // need a size of at least 2.
        float[] window = new float[size];
        for (int n = 0; n < size; n++) {
            switch (type) {
                case RECTANGLE:
                    window[n] = 1.0f;
                    break;
                case HANNING:
                    // Example with size 5: n = 0 gives 0 and the middle index n = 2 gives 0.5 * (1
                    // - cos π) = 1.
                    window[n] = 0.5f * (1 - (float) Math.cos(2 * Math.PI * n / (size - 1)));
                    break;
                case HAMMING:
                    window[n] = 0.54f - 0.46f * (float) Math.cos(2 * Math.PI * n / (size - 1));
                    break;
                case BLACKMAN:
                    window[n] = 0.42f - 0.5f * (float) Math.cos(2 * Math.PI * n / (size - 1))
                              + 0.08f * (float) Math.cos(4 * Math.PI * n / (size - 1));
                    break;
                case FLAT_TOP:
                    window[n] = 0.21557894f
                            - 0.41663158f * (float) Math.cos(2 * Math.PI * n / (size - 1))
                            + 0.277263158f * (float) Math.cos(4 * Math.PI * n / (size - 1))
                            - 0.083578947f * (float) Math.cos(6 * Math.PI * n / (size - 1))
                            + 0.006947368f * (float) Math.cos(8 * Math.PI * n / (size - 1));
                    break;
                case BARTLETT:
                    float mid = (size - 1) / 2.0f;
                    // Example with size 5: mid = 2, so n = 1 gives 0.5, and both ends are 0.
                    window[n] = 1.0f - Math.abs(n - mid) / mid;
                    break;
                case WELCH:
                    float halfSize = (size - 1) / 2.0f;
                    float diff = n - halfSize;
                    // Parabolic taper: with size 5, halfSize = 2, so n = 1 gives 1 - 1/4 = 0.75,
                    // and both ends are 0.
                    window[n] = 1.0f - (diff * diff) / (halfSize * halfSize);
                    break;
            }
        }
        return window;
    }
}
