package com.zenviria.hzsound;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Robolectric plays no sound: its MediaPlayer accepts only data sources it was told about. This
 * shadow (robolectric.properties) tells it about every source the app opens, as an hour-long
 * clip, so MediaPlayer.create works as on a device.
 */
@Implements(MediaPlayer.class)
public class PlayableMediaPlayer extends ShadowMediaPlayer {

    @Override
    public void doSetDataSource(DataSource dataSource) {
        if (getMediaInfo(dataSource) == null) {
            addMediaInfo(dataSource, new MediaInfo(3_600_000, 0));
        }
        super.doSetDataSource(dataSource);
    }
}
