/*
 * Tests RealDoubleFFT on plain arrays: the packed layout of ft's output, that bt after ft returns
 * n times the input for both power-of-two and other lengths, and that an array of the wrong length
 * is left as it is.
 */
package com.zenviria.hzsound.fftpack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RealDoubleFFTTest {

    /** 正弦落在第 5 个频点：FFTPACK 顺序下 re 在 [2k-1]、im 在 [2k]；先正后反得到 n 倍原数据（长度 2 的幂与非 2 的幂）。 */
    @Test
    public void forwardPacksSpectrumAndBackwardRestoresScaledInput() {
        for (int n : new int[]{64, 60}) {
            double[] x = new double[n];
            for (int i = 0; i < n; i++) {
                // Unit sine at bin 5 plus a 0.25 offset. a[0] is then 0.25·n (16 for n = 64), and
                // bin 5 is purely imaginary at −n/2 (−32 for n = 64).
                x[i] = Math.sin(2 * Math.PI * 5 * i / n) + 0.25;
            }
            double[] a = x.clone();
            RealDoubleFFT fft = new RealDoubleFFT(n);
            fft.ft(a);
            assertEquals(0.25 * n, a[0], 1e-9);
            assertEquals(0, a[2 * 5 - 1], 1e-9);
            assertEquals(-n / 2.0, a[2 * 5], 1e-9);
            // Bin 6's imaginary slot stays empty because the sine's energy is entirely in bin 5.
            assertEquals(0, a[2 * 6], 1e-9);
            fft.bt(a);
            for (int i = 0; i < n; i++) {
                assertEquals(x[i] * n, a[i], 1e-9);
            }
        }
    }

    /** 长度与变换长度不同的数组原样返回。 */
    @Test
    public void arrayOfOtherLengthIsLeftUnchanged() {
        double[] a = {1, 2, 3, 4, 5};
        new RealDoubleFFT(8).ft(a);
        assertArrayEquals(new double[]{1, 2, 3, 4, 5}, a, 0);
    }
}
