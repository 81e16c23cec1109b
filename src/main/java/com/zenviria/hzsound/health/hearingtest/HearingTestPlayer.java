/*
 * Plays one tone at a time. play builds a 2-second stereo buffer with a faded tone in one channel
 * followed by silence, starts a streaming AudioTrack, and runs a worker thread that rewrites that
 * buffer until stop. play calls stop first, so at most one track and one worker exist.
 */
package com.zenviria.hzsound.health.hearingtest;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * 测听纯音播放器：脉冲纯音（响 1.5 s、停 0.5 s 循环），只在指定声道发声。
 * channel 0 = 左耳，1 = 右耳。
 */
public class HearingTestPlayer {

    private static final int SAMPLE_RATE = 44100;
    private static final int LOOP_FRAMES = SAMPLE_RATE * 2;
    private static final int TONE_FRAMES = SAMPLE_RATE * 3 / 2;
    /**
     * Gives 882 frames, 20 ms at 44.1 kHz, of linear fade at each end of the tone.
     */
    private static final int FADE_FRAMES = SAMPLE_RATE / 50;

    private AudioTrack track;
    private Thread thread;
    private volatile boolean running;
    private float freq;
    private int channel;
    private boolean playing;

    public synchronized void play(float freq, float gain, int channel) {
        stop();
        this.freq = freq;
        this.channel = channel;
        // Holds interleaved left/right shorts; frames after TONE_FRAMES stay zero, which gives the
        // 0.5 s gap.
        final short[] pcm = new short[LOOP_FRAMES * 2];
        // The gain is clamped to 0..1 before it scales Short.MAX_VALUE.
        float g = Math.max(0f, Math.min(1f, gain));
        for (int i = 0; i < TONE_FRAMES; i++) {
            // The envelope rises over the first FADE_FRAMES and falls over the last ones; for
            // example, frame 441 has an envelope of 0.5.
            float env = Math.min(1f, Math.min(i, TONE_FRAMES - 1 - i) / (float) FADE_FRAMES);
            short s = (short) (Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE) * env * g * Short.MAX_VALUE);
            // Channel 1 writes the right slot; any other value writes the left slot.
            pcm[i * 2 + (channel == 1 ? 1 : 0)] = s;
        }
        int minBuf = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        final AudioTrack t = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(minBuf, 8192), AudioTrack.MODE_STREAM);
        track = t;
        t.play();
        running = true;
        playing = true;
        // 循环写入 2 秒的脉冲音（响 1.5 s、停 0.5 s）
        thread = new Thread(() -> {
            while (running) {
                // The loop writes to the local t, so it keeps feeding the track it started with
                // even after the field changes.
                int written = t.write(pcm, 0, pcm.length);
                // A short or negative write pauses for one loop length, 2 seconds, before trying
                // again.
                if (written < pcm.length) {
                    try {
                        Thread.sleep(LOOP_FRAMES * 1000L / SAMPLE_RATE);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "HearingTestPlayer");
        thread.start();
    }

    /** 改变音量：以新增益重新生成当前纯音 */
    public synchronized void setVolume(float gain) {
        if (playing) {
            // Rebuilds the buffer and the track from scratch, so the pulse restarts at the
            // beginning of the tone.
            play(freq, gain, channel);
        }
    }

    public synchronized void stop() {
        playing = false;
        running = false;
        if (thread != null) {
            // The interrupt wakes the worker from its sleep, and join waits at most 500 ms before
            // the track is stopped and released.
            thread.interrupt();
            try {
                thread.join(500);
            } catch (InterruptedException ignored) {
            }
            thread = null;
        }
        if (track != null) {
            try {
                // stop throws IllegalStateException on an uninitialised track; the exception is
                // ignored so that release still runs.
                track.stop();
            } catch (IllegalStateException ignored) {
            }
            track.release();
            track = null;
        }
    }

    public void release() {
        stop();
    }
}
