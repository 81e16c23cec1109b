/*
 * Plays mono 16-bit PCM at 44100 Hz through a streaming AudioTrack on the music stream. start()
 * creates and starts the track, write() pushes samples into it while running, and stop() clears
 * the flag and then stops and releases the track. write() calls made before start() or after
 * stop() are dropped without error.
 */
package com.zenviria.hzsound.ui.membership.noisecancellation;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

/**
 * 音频输出引擎
 * 使用 AudioTrack MODE_STREAM 输出 PCM 16bit 44100Hz Mono
 */
public class AudioPlaybackEngine {

    private static final String TAG = "AudioPlaybackEngine";
    private static final int SAMPLE_RATE = 44100;

    private AudioTrack audioTrack;
    private volatile boolean isRunning = false;

    public boolean start() {
        // Calling start() again while running returns true and keeps the existing track.
        if (isRunning) return true;

        int minBufferSize = AudioTrack.getMinBufferSize(
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT
        );

        if (minBufferSize == AudioTrack.ERROR_BAD_VALUE || minBufferSize == AudioTrack.ERROR) {
            Log.e(TAG, "Invalid AudioTrack min buffer: " + minBufferSize);
            return false;
        }

        // 缓冲区至少 4096 字节
        int actualBufferSize = Math.max(minBufferSize, 4096);

        // The 4096-byte floor equals 2048 16-bit samples, the same as one AudioCaptureEngine
        // frame.
        try {
            audioTrack = new AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    actualBufferSize,
                    AudioTrack.MODE_STREAM
            );
        } catch (Exception e) {
            Log.e(TAG, "Failed to create AudioTrack", e);
            return false;
        }

        // A track can be constructed without being initialized; it is released and nulled so
        // write() and stop() skip it.
        if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            Log.e(TAG, "AudioTrack not initialized");
            audioTrack.release();
            audioTrack = null;
            return false;
        }

        audioTrack.play();
        isRunning = true;
        return true;
    }

    /**
     * size is a count of samples, not bytes. In stream mode this write can wait until the track
     * has room, and any exception is logged and swallowed so that the caller's loop keeps running.
     */
    public void write(short[] pcmData, int size) {
        if (!isRunning || audioTrack == null) return;
        try {
            audioTrack.write(pcmData, 0, size);
        } catch (Exception e) {
            Log.e(TAG, "AudioTrack write error", e);
        }
    }

    public void stop() {
        // The flag is cleared first so that concurrent write() calls return early rather than
        // writing to a track that is being torn down.
        isRunning = false;
        if (audioTrack != null) {
            try {
                audioTrack.stop();
                audioTrack.release();
            } catch (Exception e) {
                Log.e(TAG, "Error stopping AudioTrack", e);
            }
            audioTrack = null;
        }
    }

    public boolean isRunning() {
        return isRunning;
    }
}
