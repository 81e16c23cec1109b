package com.zenviria.hzsound.fftpack;

/**
 * This class represents the Complex Sequence. The complex sequence has one
 * dimension and one complex signal has two Parts, namely Real terms and
 * Imaginary Terms. These parts are represented by the separate arrays. This
 * class contains a single dimensional array which represents the Real part of
 * the complex sequence. Similarly A single dimensional array y contains the
 * imaginary components of the complex sequence.
 */
public class Complex1D
{
	/** The real part of the complex sequence stored in an array */
	public double x[] ;

	/** The imaginary part of the complex sequence stored in an array */
	public double y[] ;
}
