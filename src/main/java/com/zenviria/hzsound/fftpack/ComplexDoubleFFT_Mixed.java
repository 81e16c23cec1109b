/*
 * Runs an in-place complex DFT on interleaved arrays. cffti fills a twiddle table, and cfftf and
 * cfftb both delegate to transform with a sign; transform then takes a radix-2 path or a direct
 * sum. The real FFT class also calls transform with a half-length count against a full-length
 * table.
 */
package com.zenviria.hzsound.fftpack;

/**
 * 复数 FFT 的底层运算。数据按 [re0, im0, re1, im1, ...] 交错存放，正变换取 e^{-i}，
 * 反变换取 e^{+i}，都不做归一化。长度为 2 的幂时用基 2 快速算法，否则直接按定义计算。
 */
public class ComplexDoubleFFT_Mixed
{
	/** wtable 前 2n 个数存放 cos(2πk/n)、sin(2πk/n) */
	void cffti( int n, double wtable[] )
	{
		for( int k = 0 ; k < n ; k++ )
		{
			wtable[2 * k] = Math.cos( 2 * Math.PI * k / n ) ;
			wtable[2 * k + 1] = Math.sin( 2 * Math.PI * k / n ) ;
		}
	}

	void cfftf( int n, double c[], double wtable[] )
	{
		transform( n, c, wtable, n, -1 ) ;
	}

	void cfftb( int n, double c[], double wtable[] )
	{
		transform( n, c, wtable, n, 1 ) ;
	}

	/**
	 * 对 c 中 m 个复数做变换；wtable 是按长度 n 建的表（n 是 m 的整数倍），sign 为 -1 正变换、1 反变换。
	 */
	static void transform( int m, double c[], double wtable[], int n, int sign )
	{
		if( m < 2 )
		{
			return ;
		}
		// step maps an m-point twiddle onto the n-entry table: n=8 and m=4 give step 2, so entry 2
		// holds the cosine and sine of 2π/4.
		int step = n / m ;
		if( ( m & ( m - 1 ) ) != 0 )
		{
			// The direct sum reads every input for each output, so results go to a scratch array
			// and are copied back at the end.
			double[] out = new double[2 * m] ;
			for( int k = 0 ; k < m ; k++ )
			{
				double re = 0, im = 0 ;
				for( int j = 0 ; j < m ; j++ )
				{
					// The product is taken in long so that j*k cannot overflow before it is
					// reduced modulo m.
					int idx = (int) ( ( (long) j * k % m ) * step ) ;
					double wr = wtable[2 * idx], wi = sign * wtable[2 * idx + 1] ;
					re += c[2 * j] * wr - c[2 * j + 1] * wi ;
					im += c[2 * j] * wi + c[2 * j + 1] * wr ;
				}
				out[2 * k] = re ;
				out[2 * k + 1] = im ;
			}
			System.arraycopy( out, 0, c, 0, 2 * m ) ;
			return ;
		}
		// 位反转重排
		for( int i = 1, j = 0 ; i < m ; i++ )
		{
			// Advances j to the bit-reversal of i. For m=8 this swaps 1 with 4 and 3 with 6, and
			// the i<j test stops each pair from being swapped twice.
			int bit = m >> 1 ;
			for( ; ( j & bit ) != 0 ; bit >>= 1 )
			{
				j ^= bit ;
			}
			j ^= bit ;
			if( i < j )
			{
				double t = c[2 * i] ; c[2 * i] = c[2 * j] ; c[2 * j] = t ;
				t = c[2 * i + 1] ; c[2 * i + 1] = c[2 * j + 1] ; c[2 * j + 1] = t ;
			}
		}
		for( int len = 2 ; len <= m ; len <<= 1 )
		{
			int half = len / 2 ;
			// n/len picks the table entry for the angle 2πt/len, so one table serves every stage.
			int stride = n / len ;
			for( int i = 0 ; i < m ; i += len )
			{
				for( int t = 0 ; t < half ; t++ )
				{
					double wr = wtable[2 * t * stride], wi = sign * wtable[2 * t * stride + 1] ;
					int a = 2 * ( i + t ), b = 2 * ( i + t + half ) ;
					double xr = c[b] * wr - c[b + 1] * wi ;
					double xi = c[b] * wi + c[b + 1] * wr ;
					// In this butterfly, b becomes a−W·b and a becomes a+W·b; b is written first
					// because both results use the old a.
					c[b] = c[a] - xr ;
					c[b + 1] = c[a + 1] - xi ;
					c[a] += xr ;
					c[a + 1] += xi ;
				}
			}
		}
	}
}
