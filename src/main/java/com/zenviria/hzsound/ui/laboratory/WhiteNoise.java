/*
 * Generates stereo white noise on a writer thread. start sizes and plays an AudioTrack, then loops
 * filling a short buffer with random samples and writing it until stop clears playing. Volume and
 * silent are read once per buffer, so changes apply on the next fill. close simply calls stop.
 */
package com.zenviria.hzsound.ui.laboratory;

import android.content.Context;
import android.media.AudioTrack;

import java.util.Random;

/**
 * 背景白噪音：立体声 16 位 PCM 写入 AudioTrack。
 */
public class WhiteNoise extends Sound {

    private final int rate;
    private final Random random = new Random();
    private AudioTrack track;
    private Thread thread;
    private volatile boolean playing = false;
    private volatile float volume = 1f;

    public WhiteNoise(Context context) {
        super(context);
        rate = getAudioRate(context);
    }

    public synchronized void start() {
        if (playing) return;
        int min = AudioTrack.getMinBufferSize(rate, DEFAULT_CHANNELS, DEFAULT_TYPE);
        // Frames per write are the larger of a quarter of the minimum byte buffer (4 bytes per
        // stereo frame) and a tenth of a second. At 44100 Hz that is at least 4410 frames.
        final int frames = Math.max(min / 4, rate / 10);
        track = new AudioTrack(DEFAULT_STREAM, rate, DEFAULT_CHANNELS, DEFAULT_TYPE,
                Math.max(min, frames * 4), AudioTrack.MODE_STREAM);
        track.play();
        playing = true;
        final AudioTrack t = track;
        thread = new Thread(() -> {
            // Two shorts per frame, interleaved left and right.
            short[] buf = new short[frames * 2];
            while (playing) {
                fill(buf);
                t.write(buf, 0, buf.length);
            }
        }, "WhiteNoise");
        thread.start();
    }

    /** 生成一段白噪音，左右声道独立随机 */
    void fill(short[] buf) {
        float v = silent ? 0f : volume;
        for (int i = 0; i < buf.length; i++) {
            // Uniform in -1..1 and scaled by volume to the 16-bit range. Volume 0.5 keeps samples
            // within about ±16383.
            buf[i] = (short) ((random.nextFloat() * 2f - 1f) * v * Short.MAX_VALUE);
        }
    }

    public synchronized void stop() {
        // Guarded by playing, so a second stop or close does nothing.
        if (!playing) return;
        playing = false;
        if (thread != null) {
            try {
                thread.join(500);
            } catch (InterruptedException ignored) {
            }
            thread = null;
        }
        if (track != null) {
            track.stop();
            track.release();
            track = null;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void close() {
        stop();
    }
}
