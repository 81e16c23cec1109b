package com.zenviria.hzsound.audio_analyzer.fft;

import com.zenviria.hzsound.fftpack.RealDoubleFFT_Mixed;

/**
 * 一维实数数据的快速傅里叶变换（RFFT）。
 *
 * 变换结果直接覆盖输入数组。
 */
public class RealDoubleFFT extends RealDoubleFFT_Mixed {

    private int ndim;
    private double[] wavetable;
    private double[] scratch;
    public double norm_factor;

    public RealDoubleFFT(int n) {
        ndim = n;
        // Starts at n, e.g. 1024 for a 1024-point transform.
        norm_factor = n;
        if (wavetable == null || wavetable.length != (2 * n + 15))
            wavetable = new double[2 * ndim + 15];
        rffti(ndim, wavetable);   // initialize trig. tables
        scratch = new double[ndim];  // for fft, allocate temporary arrays
    }


    /**
     * 对实数数组做正向 FFT，结果写回同一个数组。
     *
     * @param r 输入兼输出数组，长度需与构造时的 n 相同
     */
    public void ft(double r[]) {
        int nr = r.length;
        // Only an array exactly ndim long is transformed; an array of any other length is returned
        // unchanged, with no error.
        if (nr == ndim)
        {
            rfftf(ndim, r, wavetable, scratch);
        }
    }
}
