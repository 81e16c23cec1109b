/*
 * Sine quarter-wave transform, computed with the inherited cosine quarter-wave routines on the
 * inherited size and wave table. ft reverses x, runs cosqf, then negates odd-indexed entries; bt
 * undoes this in the opposite order: negate odd entries, run cosqb, then reverse.
 */
package com.zenviria.hzsound.fftpack;

public class RealDoubleFFT_Odd_Odd extends RealDoubleFFT_Even_Odd {
    public RealDoubleFFT_Odd_Odd(int n) {
        super(n);
    }

    @Override // com.zenviria.hzsound.fftpack.RealDoubleFFT_Even_Odd
    public void ft(double[] x) {
        sinqf(this.ndim, x, this.wavetable);
    }

    @Override // com.zenviria.hzsound.fftpack.RealDoubleFFT_Even_Odd
    public void bt(double[] x) {
        sinqb(this.ndim, x, this.wavetable);
    }

    void sinqf(int n, double[] x, double[] wtable) {
        int k = 1;
        // A single-element input is left unchanged by the forward direction.
        if (n != 1) {
            int half = n / 2;
            for (int i = 0; i < half; i++) {
                int j = n - i - 1;
                double tmp = x[i];
                x[i] = x[j];
                x[j] = tmp;
            }
            for (cosqf(n, x, wtable); k < n; k += 2) {
                x[k] = -x[k];
            }
        }
    }

    void sinqb(int n, double[] x, double[] wtable) {
        if (n <= 1) {
            // For a single element, cosqb is skipped and only the scale of 4 is applied.
            x[0] = x[0] * 4.0d;
            return;
        }
        int half = n / 2;
        for (int k = 1; k < n; k += 2) {
            x[k] = -x[k];
        }
        cosqb(n, x, wtable);
        for (int i = 0; i < half; i++) {
            int j = n - i - 1;
            double tmp = x[i];
            x[i] = x[j];
            x[j] = tmp;
        }
    }
}
