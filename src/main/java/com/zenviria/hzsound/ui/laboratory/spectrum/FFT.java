/*
 * Computes an in-place radix-2 discrete Fourier transform over separate real and imaginary float
 * arrays, and also its inverse and a half-spectrum magnitude helper. computeFFT reorders the
 * elements by bit-reversed index and then runs butterfly stages of doubling size. computeIFFT
 * reuses computeFFT, and getMagnitudes reads the arrays after a forward transform.
 */
package com.zenviria.hzsound.ui.laboratory.spectrum;

public class FFT {
    
    public static void computeFFT(float[] real, float[] imag) {
        int n = real.length;
        if (n != imag.length) {
            throw new IllegalArgumentException("Mismatched arrays");
        }
        
        // j tracks the bit-reversed partner of i, and swapping only when i < j exchanges each pair
        // once. The length must be a power of two for this counter and the stages below to reach
        // every element.
        int j = 0;
        for (int i = 0; i < n - 1; i++) {
            if (i < j) {
                float temp = real[i];
                real[i] = real[j];
                real[j] = temp;
                temp = imag[i];
                imag[i] = imag[j];
                imag[j] = temp;
            }
            int k = n / 2;
            while (k <= j) {
                j -= k;
                k /= 2;
            }
            j += k;
        }
        
        // Each stage merges pairs of sub-transforms of length l/2. The twiddle wn starts at 1 and
        // is multiplied by e^(-2πi/l) after each butterfly, so for l = 4 it takes the values 1 and
        // -i.
        for (int l = 2; l <= n; l <<= 1) {
            double theta = -2.0 * Math.PI / l;
            float wRe = (float) Math.cos(theta);
            float wIm = (float) Math.sin(theta);
            
            for (int i = 0; i < n; i += l) {
                float wnRe = 1.0f;
                float wnIm = 0.0f;
                
                for (int k = 0; k < l / 2; k++) {
                    int startIdx = i + k;
                    int endIdx = i + k + l / 2;
                    
                    float tRe = wnRe * real[endIdx] - wnIm * imag[endIdx];
                    float tIm = wnRe * imag[endIdx] + wnIm * real[endIdx];
                    
                    real[endIdx] = real[startIdx] - tRe;
                    imag[endIdx] = imag[startIdx] - tIm;
                    real[startIdx] += tRe;
                    imag[startIdx] += tIm;
                    
                    float nextWnRe = wnRe * wRe - wnIm * wIm;
                    float nextWnIm = wnRe * wIm + wnIm * wRe;
                    wnRe = nextWnRe;
                    wnIm = nextWnIm;
                }
            }
        }
    }
    
    public static void computeIFFT(float[] real, float[] imag) {
        int n = real.length;
        
        // Conjugating the input and the output turns the forward transform into the inverse, and
        // dividing by n restores the original scale.
        for (int i = 0; i < n; i++) {
            imag[i] = -imag[i];
        }
        
        computeFFT(real, imag);
        
        for (int i = 0; i < n; i++) {
            imag[i] = -imag[i];
            real[i] = real[i] / n;
            imag[i] = imag[i] / n;
        }
    }
    
    public static float[] getMagnitudes(float[] real, float[] imag) {
        // Returns only the first half of the bins, e.g. 512 magnitudes for 1024 samples; for real
        // input the upper half mirrors it.
        int n = real.length / 2;
        float[] magnitudes = new float[n];
        
        for (int i = 0; i < n; i++) {
            magnitudes[i] = (float) Math.sqrt(real[i] * real[i] + imag[i] * imag[i]);
        }
        
        return magnitudes;
    }
}
