/*
 * Streams binaural-beat voices to an AudioTrack. start creates the track and a writer thread that
 * repeatedly asks the BinauralVoiceMix to fill a 1024-frame byte buffer and writes it to the
 * track. playVoices and the volume setters only change values the thread reads on its next fill.
 * shutdown ends the loop, waits for the thread, then stops and releases the track.
 */
package com.zenviria.hzsound.ui.laboratory;

import android.content.Context;
import android.media.AudioTrack;

import com.zenviria.hzsound.home.meditation.BinauralBeatVoice;
import com.zenviria.hzsound.home.meditation.voice.BinauralVoiceMix;

import java.util.List;

/**
 * 双耳节拍演示播放器：每个声音左耳播放 载波-节拍/2，右耳播放 载波+节拍/2，
 * 左右声道音量可分别设置（0 即关闭该耳）。16 位立体声 PCM 持续写入 AudioTrack。
 */
public class SuangErVoicesPlayer extends Sound {

    private static final int FRAMES = 1024;

    private final int rate;
    private AudioTrack track;
    private Thread thread;
    private volatile boolean running = false;
    private volatile float volumeLeft = 1f;
    private volatile float volumeRight = 1f;

    private final BinauralVoiceMix mix = new BinauralVoiceMix();

    public SuangErVoicesPlayer(Context context) {
        super(context);
        rate = getAudioRate(context);
    }

    public synchronized void start() {
        if (running) return;
        int min = AudioTrack.getMinBufferSize(rate, DEFAULT_CHANNELS, DEFAULT_TYPE);
        track = new AudioTrack(DEFAULT_STREAM, rate, DEFAULT_CHANNELS, DEFAULT_TYPE,
                Math.max(min, FRAMES * 4), AudioTrack.MODE_STREAM);
        track.play();
        // running is set before the thread starts so its loop condition is already true, and a
        // second start returns early.
        running = true;
        // The thread captures the track in a local variable, so shutdown can null the field
        // without the loop reading null.
        final AudioTrack t = track;
        thread = new Thread(() -> {
            byte[] bytes = new byte[FRAMES * 4];
            while (running) {
                // While silent, zero-volume buffers are still written, so the stream keeps
                // flowing.
                mix.fill(bytes, rate, silent ? 0f : volumeLeft, silent ? 0f : volumeRight);
                t.write(bytes, 0, bytes.length);
            }
        }, "SuangErVoices");
        thread.start();
    }

    public void setVolume(float volume) {
        setVolume(volume, volume);
    }

    public void setVolume(float left, float right) {
        volumeLeft = left;
        volumeRight = right;
    }

    public void playVoices(List<BinauralBeatVoice> voices) {
        mix.setVoices(voices);
    }

    public void shutdown() {
        // Clearing running ends the loop. The 500 ms join bounds the wait before the track is
        // stopped and released.
        running = false;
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
}
