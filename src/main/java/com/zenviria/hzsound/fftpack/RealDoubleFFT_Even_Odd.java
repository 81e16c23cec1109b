/*
 * Computes quarter-wave cosine transforms directly in O(n²). The constructor builds one cosine
 * period in wavetable, and ft and bt call cosqf and cosqb with the stored size. x must hold at
 * least n values and is overwritten.
 */
package com.zenviria.hzsound.fftpack;

/**
 * 四分之一波余弦变换（奇数阶）：
 * 正变换 x'[k] = x[0] + 2 Σ(i=1..n-1) x[i] cos((2k+1) i π / 2n)，
 * 反变换 x'[k] = 4 Σ(i=0..n-1) x[i] cos((2i+1) k π / 2n)，不做归一化。
 */
public class RealDoubleFFT_Even_Odd extends RealDoubleFFT_Mixed
{
	protected int ndim ;
	protected double wavetable[] ;

	public RealDoubleFFT_Even_Odd( int n )
	{
		ndim = n ;
		// wavetable[m] = cos(m π / 2n)，m 取 0..4n-1，一个周期
		wavetable = new double[4 * n] ;
		for( int m = 0 ; m < 4 * n ; m++ )
		{
			// cos(mπ/2n) repeats every 4n steps, so both sums reduce their index modulo 4n.
			wavetable[m] = Math.cos( m * Math.PI / ( 2 * n ) ) ;
		}
	}

	public void ft( double x[] )
	{
		cosqf( ndim, x, wavetable ) ;
	}

	public void bt( double x[] )
	{
		cosqb( ndim, x, wavetable ) ;
	}

	void cosqf( int n, double x[], double wtable[] )
	{
		// A scratch output array keeps every term of each sum reading the original x.
		double[] out = new double[n] ;
		for( int k = 0 ; k < n ; k++ )
		{
			double v = x[0] ;
			for( int i = 1 ; i < n ; i++ )
			{
				// For n=2 and x=[1,1], k=0 gives 1+2cos(π/4)≈2.414 and k=1 gives
				// 1+2cos(3π/4)≈−0.414.
				v += 2 * x[i] * wtable[(int) ( (long) ( 2 * k + 1 ) * i % ( 4L * n ) )] ;
			}
			out[k] = v ;
		}
		System.arraycopy( out, 0, x, 0, n ) ;
	}

	void cosqb( int n, double x[], double wtable[] )
	{
		double[] out = new double[n] ;
		for( int k = 0 ; k < n ; k++ )
		{
			double v = 0 ;
			for( int i = 0 ; i < n ; i++ )
			{
				v += 4 * x[i] * wtable[(int) ( (long) ( 2 * i + 1 ) * k % ( 4L * n ) )] ;
			}
			out[k] = v ;
		}
		System.arraycopy( out, 0, x, 0, n ) ;
	}
}
