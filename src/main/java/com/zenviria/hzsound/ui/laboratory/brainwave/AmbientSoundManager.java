/*
 * Holds the selected ambient sound type and forwards volume and transport calls to one
 * AmbientTrackPlayer, and registers itself as that player's listener when constructed. Setting a
 * type alone plays nothing. startIfNeeded is the call that turns the stored type into sound, and
 * an OFF selection makes it stop the player instead.
 */
package com.zenviria.hzsound.ui.laboratory.brainwave;

/** 背景环境音：委托 {@link AmbientTrackPlayer} 生成并播放所选环境音。 */
public final class AmbientSoundManager implements AmbientTrackPlayer.Listener {

    private final AmbientTrackPlayer player = new AmbientTrackPlayer();
    private AmbientSoundType currentType = AmbientSoundType.OFF;

    public AmbientSoundManager() {
        player.setListener(this);
    }

    public void setAmbientType(AmbientSoundType type) {
        // A null type is stored as OFF, so currentType stays non-null from construction on.
        currentType = type != null ? type : AmbientSoundType.OFF;
    }

    public void setAmbientTypeIndex(int index) {
        setAmbientType(AmbientSoundType.fromIndex(index));
    }

    public int getAmbientTypeIndex() {
        return currentType != null ? currentType.index : 0;
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    public float getVolume() {
        return player.getVolume();
    }

    public void startIfNeeded() {
        if (currentType == null || currentType == AmbientSoundType.OFF) {
            stop();
            return;
        }
        // The player flushes before it starts, so calling this while a sound is already playing
        // restarts the chosen type.
        player.play(currentType.index);
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public void stop() {
        player.stopImmediate();
    }

    public void stopWithFadeOut(long durationMs) {
        player.stopWithFadeOut(durationMs);
    }

    public void release() {
        stop();
        player.release();
    }

    @Override
    public void onPlaybackStopped() {
    }
}
