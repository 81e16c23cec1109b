package com.zenviria.hzsound.ui.laboratory;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Robolectric takes 16-bit sample arrays without a word and reports 0 written, so a static track
 * filled from short[] never becomes ready to play. This shadow accepts them as a device does.
 */
@Implements(AudioTrack.class)
public class ShortPcmAudioTrack extends ShadowAudioTrack {

    @Implementation
    protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
        return size;
    }
}
