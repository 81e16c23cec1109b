/*
 * Subclass of BaseSound that fixes 16-bit stereo PCM on the music stream and passes silent and
 * unsilent to the base class after reading the default shared preferences.
 */
package com.zenviria.hzsound.ui.laboratory;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.preference.PreferenceManager;

public class Sound extends BaseSound {

    public static final int DEFAULT_CHANNELS = AudioFormat.CHANNEL_OUT_STEREO;
    public static final int DEFAULT_TYPE = AudioFormat.ENCODING_PCM_16BIT;

    public static final int DEFAULT_BUF = 1;

    public static final int DEFAULT_STREAM = AudioManager.STREAM_MUSIC;

    public static final int DEFAULT_USAGE = 1;

    public Sound(Context context) {
        super(context);
    }


    public static int getAudioRate(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context);

        // The rate comes from the inherited getValidAudioRate for 16-bit stereo, with 16000 as its
        // third argument.
        return getValidAudioRate(DEFAULT_TYPE, DEFAULT_CHANNELS, 16000);
    }

    @Override
    public void silent() {
        PreferenceManager.getDefaultSharedPreferences(context);

        super.silent();
    }

    @Override
    public void unsilent() {
        PreferenceManager.getDefaultSharedPreferences(context);

        super.unsilent();
    }

}
