package com.zenviria.hzsound.fftpack;

/**
 * This class computes the FFT of real data, in double precision.
 */
public class RealDoubleFFT extends RealDoubleFFT_Mixed
{
	/**
	 * ndim is the number of real samples. The packed spectrum occupies the same ndim slots.
	 */
	private int ndim ;
	private double wavetable[] ;

	/**
	 * normalization factor: normalization of forward transform * normalization of backward transform = 1/normalization_factor
	 */
	public double norm_factor ;

	/**
	 * Prepares this class for performing a fast Fourier transform of a given length.
	 *
	 * @param n
	 *            length of the data to be transformed
	 */
	public RealDoubleFFT( int n )
	{
		ndim = n ;
		norm_factor = n ;
		// The table is sized 2 * ndim + 15. For ndim = 1024 that is 2063 doubles, filled once by
		// rffti.
		if( wavetable == null || wavetable.length != 2 * ndim + 15 )
		{
			wavetable = new double[2 * ndim + 15] ;
		}
		rffti( ndim, wavetable ) ;
	}

	/**
	 * Computes the Fourier transform of a sequence of real data. The transformation computed by this method is unnormalized (the
	 * normalization factor is 1). The transform is only applied when the array length equals the transform length.
	 *
	 * @param a
	 *            an array containing the data to be transformed. At the end, this array holds the result of the transformation.
	 */
	public void ft( double a[] )
	{
		if( a.length == ndim )
		{
			rfftf( ndim, a, wavetable ) ;
		}
	}

	/**
	 * Computes the Fourier transform of a sequence of real data and unpacks the result into a Complex1D. The transformation computed by
	 * this method is unnormalized (the normalization factor is 1). <br>
	 * For more information on the storage of the complex data, please read the documentation of the Complex1D class.
	 *
	 * @param a
	 *            an array containing the data to be transformed. At the end, this array holds the result of the transformation.
	 * @param c
	 *            a Complex1D, which receives (in its parts x and y) the result of the transformation. Its arrays are newly allocated.
	 */
	public void ft( double a[], Complex1D c )
	{
		if( a.length == ndim )
		{
			rfftf( ndim, a, wavetable ) ;
		}

		// Only bins 0 through ndim / 2 are kept, since a real input has a mirrored spectrum.
		// Example: ndim = 8 gives 5 bins and ndim = 7 gives 4.
		if( ndim % 2 == 0 )
		{
			c.x = new double[ndim / 2 + 1] ;
			c.y = new double[ndim / 2 + 1] ;
		}
		else
		{
			c.x = new double[( ndim + 1 ) / 2] ;
			c.y = new double[( ndim + 1 ) / 2] ;
		}

		// Bin 0 (the DC term) is purely real and sits alone at a[0]. After it come real/imaginary
		// pairs at a[2i-1] and a[2i].
		c.x[0] = a[0] ;
		c.y[0] = 0.0 ;
		// Example for ndim = 8: i runs from 1 to 3 and reads a[1] through a[6]. The leftover a[7]
		// is the purely real Nyquist bin, set below.
		for( int i = 1 ; i < ( ndim + 1 ) / 2 ; i++ )
		{
			c.x[i] = a[2 * i - 1] ;
			c.y[i] = a[2 * i] ;
		}
		if( ndim % 2 == 0 )
		{
			c.x[ndim / 2] = a[ndim - 1] ;
			c.y[ndim / 2] = 0.0 ;
		}
	}

	/**
	 * Computes the inverse Fourier transform of a sequence of real data. The transformation computed by this method is unnormalized (the
	 * normalization factor is 1). The transform is only applied when the array length equals the transform length.
	 *
	 * @param a
	 *            an array containing the data to be transformed. At the end, this array holds the result of the transformation.
	 */
	public void bt( double a[] )
	{
		if( a.length == ndim )
		{
			rfftb( ndim, a, wavetable ) ;
		}
	}

	/**
	 * Computes the inverse Fourier transform of a sequence of real data. The transformation computed by this method is unnormalized (the
	 * normalization factor is 1). A call of RealDoubleFFT.ft, followed by a call of RealDoubleFFT.bt will therefore multiply the
	 * input sequence by the factor <code>norm_factor</code>. <br>
	 * For more information on the storage of the complex data, please read the documentation of the Complex1D class.
	 *
	 * @param c
	 *            an array containing the Real and Imaginary part of the complex sequence to be transformed. The array pair (c.x,c.y) takes
	 *            the place of a single double array.
	 * @param a
	 *            a double array which contains the retransformed sequence. length of this array must be the same length as the FFT.
	 */
	public void bt( Complex1D c, double a[] )
	{
		// This is the reverse of the packing in ft(double[], Complex1D). The imaginary parts of
		// bin 0, and of bin ndim / 2 for even ndim, are ignored.
		a[0] = c.x[0] ;
		for( int i = 1 ; i < ( ndim + 1 ) / 2 ; i++ )
		{
			a[2 * i - 1] = c.x[i] ;
			a[2 * i] = c.y[i] ;
		}
		if( ndim % 2 == 0 )
		{
			a[ndim - 1] = c.x[ndim / 2] ;
		}
		// a must have at least ndim entries. ft followed by bt returns the input scaled by
		// norm_factor (ndim).
		rfftb( ndim, a, wavetable ) ;
	}

}
