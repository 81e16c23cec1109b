package com.zenviria.hzsound.fftpack;

/**
 * This class computes the FFT of complex data, in double precision.
 */
public class ComplexDoubleFFT extends ComplexDoubleFFT_Mixed
{
	/**
	 * ndim is the number of complex points. Arrays passed as double[] hold 2 * ndim values.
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
	public ComplexDoubleFFT( int n )
	{
		ndim = n ;
		norm_factor = n ;
		// The table is sized 4 * ndim + 15. For ndim = 512 that is 2063 doubles, filled once by
		// cffti and reused by every ft and bt call.
		if( wavetable == null || wavetable.length != 4 * ndim + 15 )
		{
			wavetable = new double[4 * ndim + 15] ;
		}
		cffti( ndim, wavetable ) ;
	}

	/**
	 * Computes the Fourier transform of a sequence of complex data. The transformation computed by this method is unnormalized (the
	 * normalization factor is 1). The transform is only applied when the array length equals twice the transform length.
	 *
	 * @param c
	 *            an array containing the real and imaginary parts of the data to be transformed. At the end, this array holds the result of the
	 *            transformation.
	 */
	public void ft( double c[] )
	{
		if( c.length == 2 * ndim )
		{
			cfftf( ndim, c, wavetable ) ;
		}
	}

	/**
	 * Computes the Fourier transform of a sequence of complex data. The transformation computed by this method is unnormalized (the
	 * normalization factor is 1). A call of ComplexDoubleFFT.ft, followed by a call of ComplexDoubleFFT.bt will therefore multiply
	 * the input sequence by the factor <code>norm_factor</code>.
	 *
	 * @param c
	 *            an ComplexDouble containing the real and imaginary parts of the data to be transformed. At the end, this array holds the
	 *            result of the transformation.
	 */
	public void ft( Complex1D c )
	{
		// cfftf works on interleaved data: the real part at even index and the imaginary part at
		// odd index. c.x and c.y are copied into that layout and back, so both need at least ndim
		// entries.
		double[] temp = new double[2 * ndim] ;
		for( int i = 0 ; i < ndim ; i++ )
		{
			temp[2 * i] = c.x[i] ;
			temp[2 * i + 1] = c.y[i] ;
		}

		cfftf( ndim, temp, wavetable ) ;
		for( int i = 0 ; i < ndim ; i++ )
		{
			c.x[i] = temp[2 * i] ;
			c.y[i] = temp[2 * i + 1] ;
		}
	}

	/**
	 * Computes the inverse Fourier transform of a sequence of complex data. The transformation computed by this method is unnormalized (the
	 * normalization factor is 1).
	 *
	 * @param c
	 *            an array containing the real and imaginary parts of the data to be transformed. At the end, this array holds the result of the
	 *            transformation.
	 */
	public void bt( double c[] )
	{
		// c must hold 2 * ndim interleaved values. Running ft then bt scales each value by
		// norm_factor (ndim), so divide by it to recover the input.
		cfftb( ndim, c, wavetable ) ;
	}

	/**
	 * Computes the inverse Fourier transform of a sequence of complex data. The transformation computed by this method is unnormalized (the
	 * normalization factor is 1). A call of ComplexDoubleFFT.ft, followed by a call of ComplexDoubleFFT.bt will therefore multiply
	 * the input sequence by the factor <code>norm_factor</code>.
	 *
	 * @param c
	 *            an ComplexDouble containing the real and imaginary parts of the data to be transformed. At the end, this array holds the
	 *            result of the transformation.
	 */
	public void bt( Complex1D c )
	{
		// This uses the same interleaving as ft(Complex1D). The temporary array is allocated on
		// every call, and c's arrays are overwritten in place.
		double[] temp = new double[2 * ndim] ;
		for( int i = 0 ; i < ndim ; i++ )
		{
			temp[2 * i] = c.x[i] ;
			temp[2 * i + 1] = c.y[i] ;
		}
		cfftb( ndim, temp, wavetable ) ;
		for( int i = 0 ; i < ndim ; i++ )
		{
			c.x[i] = temp[2 * i] ;
			c.y[i] = temp[2 * i + 1] ;
		}
	}

}
