/*
 * Declares an empty class with no fields or methods.
 */
package com.zenviria.hzsound.constants;

public class VoiceConstants {
}
