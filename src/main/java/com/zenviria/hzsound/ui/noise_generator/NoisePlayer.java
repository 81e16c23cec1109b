/*
 * Declares an empty class with no fields or methods.
 */
package com.zenviria.hzsound.ui.noise_generator;

public class NoisePlayer {
}
