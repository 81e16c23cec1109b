/*
 * Real-input FFT built on the complex transform. rffti fills a 2n-entry twiddle table. rfftf packs
 * n real samples into n/2 complex points, transforms them and splits the result into the half
 * spectrum, and rfftb reverses those steps. Lengths that are not powers of two fall back to direct
 * sums. Both directions overwrite r in place.
 */
package com.zenviria.hzsound.fftpack;

/**
 * 实数 FFT 的底层运算，结果按 FFTPACK 的顺序存放：[r0, re1, im1, re2, im2, ...]，
 * n 为偶数时最后一个数是 n/2 处的实部。正变换取 e^{-i}；反变换不做归一化，
 * 先正后反一次后数据乘以 n。
 */
public class RealDoubleFFT_Mixed
{
	/** wtable 前 2n 个数存放 cos(2πk/n)、sin(2πk/n) */
	protected void rffti( int n, double wtable[] )
	{
		for( int k = 0 ; k < n ; k++ )
		{
			wtable[2 * k] = Math.cos( 2 * Math.PI * k / n ) ;
			wtable[2 * k + 1] = Math.sin( 2 * Math.PI * k / n ) ;
		}
	}

	protected void rfftf( int n, double r[], double wtable[] )
	{
		// Allocates a fresh work array on each call; the four-argument form lets a caller reuse
		// one.
		rfftf( n, r, wtable, new double[n] ) ;
	}

	/**
	 * 正变换，ch 为长度至少 n 的工作数组。
	 */
	protected void rfftf( int n, double r[], double wtable[], double ch[] )
	{
		// An n of 0 or 1 leaves r unchanged.
		if( n < 2 )
		{
			return ;
		}
		if( ( n & ( n - 1 ) ) != 0 )
		{
			// 非 2 的幂：按定义计算
			for( int k = 0 ; k <= n / 2 ; k++ )
			{
				double re = 0, im = 0 ;
				for( int j = 0 ; j < n ; j++ )
				{
					int idx = (int) ( (long) j * k % n ) ;
					re += r[j] * wtable[2 * idx] ;
					im -= r[j] * wtable[2 * idx + 1] ;
				}
				// k=0 goes to slot 0, the n/2 term (even n only) goes to the last slot, and every
				// other k goes to the pair of slots 2k−1 and 2k.
				if( k == 0 )
				{
					ch[0] = re ;
				}
				else if( 2 * k == n )
				{
					ch[n - 1] = re ;
				}
				else
				{
					ch[2 * k - 1] = re ;
					ch[2 * k] = im ;
				}
			}
			System.arraycopy( ch, 0, r, 0, n ) ;
			return ;
		}
		// 偶数点当实部、奇数点当虚部，做 n/2 点复数 FFT 后再拆开
		int m = n / 2 ;
		// Each sample pair (r[2j], r[2j+1]) becomes the real and imaginary part of complex point
		// j.
		System.arraycopy( r, 0, ch, 0, n ) ;
		// The transform runs on m points against an n-entry table, so it uses every second
		// twiddle.
		ComplexDoubleFFT_Mixed.transform( m, ch, wtable, n, -1 ) ;
		// The sum and difference of Z[0]'s parts give X[0] and X[n/2]. For n=4 and r=[1,0,0,0],
		// Z=[1,1], so both are 1, and the loop sets slots 1 and 2 to 1 and 0, giving [1,1,0,1].
		r[0] = ch[0] + ch[1] ;
		r[n - 1] = ch[0] - ch[1] ;
		for( int k = 1 ; k < m ; k++ )
		{
			double zr = ch[2 * k], zi = ch[2 * k + 1] ;
			double cr = ch[2 * ( m - k )], ci = -ch[2 * ( m - k ) + 1] ;
			// E and O are the transforms of the even and odd samples, taken from Z[k] and
			// conj(Z[m−k]); then X[k]=E+e^{−2πik/n}·O.
			double er = ( zr + cr ) / 2, ei = ( zi + ci ) / 2 ;
			double or = ( zi - ci ) / 2, oi = -( zr - cr ) / 2 ;
			double wr = wtable[2 * k], wi = -wtable[2 * k + 1] ;
			r[2 * k - 1] = er + or * wr - oi * wi ;
			r[2 * k] = ei + or * wi + oi * wr ;
		}
	}

	/**
	 * 反变换（不归一化）。
	 */
	protected void rfftb( int n, double r[], double wtable[] )
	{
		if( n < 2 )
		{
			return ;
		}
		double[] ch = new double[n] ;
		if( ( n & ( n - 1 ) ) != 0 )
		{
			// Direct synthesis: each sample is r[0] plus twice the real part of every stored bin
			// times e^{+2πijk/n}.
			for( int j = 0 ; j < n ; j++ )
			{
				double v = r[0] ;
				for( int k = 1 ; k < ( n + 1 ) / 2 ; k++ )
				{
					int idx = (int) ( (long) j * k % n ) ;
					v += 2 * ( r[2 * k - 1] * wtable[2 * idx] - r[2 * k] * wtable[2 * idx + 1] ) ;
				}
				if( n % 2 == 0 )
				{
					// The n/2 bin adds +r[n−1] at even j and −r[n−1] at odd j.
					v += ( j % 2 == 0 ) ? r[n - 1] : -r[n - 1] ;
				}
				ch[j] = v ;
			}
			System.arraycopy( ch, 0, r, 0, n ) ;
			return ;
		}
		int m = n / 2 ;
		// Rebuilds the packed complex spectrum from X[k] and conj(X[m−k]) using e^{+2πik/n}. An
		// inverse m-point transform then puts the even samples in the real parts and the odd
		// samples in the imaginary parts. For n=4, [1,1,0,1] comes back as [4,0,0,0].
		for( int k = 0 ; k < m ; k++ )
		{
			double xr = k == 0 ? r[0] : r[2 * k - 1] ;
			double xi = k == 0 ? 0 : r[2 * k] ;
			// conj(X[m-k])
			double cr = k == 0 ? r[n - 1] : r[2 * ( m - k ) - 1] ;
			double ci = k == 0 ? 0 : -r[2 * ( m - k )] ;
			if( m - k == 0 || 2 * ( m - k ) == n )
			{
				cr = r[n - 1] ;
				ci = 0 ;
			}
			double er = xr + cr, ei = xi + ci ;
			double dr = xr - cr, di = xi - ci ;
			double wr = wtable[2 * k], wi = wtable[2 * k + 1] ;
			double or = dr * wr - di * wi, oi = dr * wi + di * wr ;
			ch[2 * k] = er - oi ;
			ch[2 * k + 1] = ei + or ;
		}
		ComplexDoubleFFT_Mixed.transform( m, ch, wtable, n, 1 ) ;
		System.arraycopy( ch, 0, r, 0, n ) ;
	}
}
