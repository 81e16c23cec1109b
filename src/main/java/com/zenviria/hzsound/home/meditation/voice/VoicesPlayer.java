/*
 * Runs a thread that keeps an AudioTrack fed with binaural beats. The thread pulls 2048-frame
 * stereo buffers from a shared BinauralVoiceMix and writes them in a loop. Other threads change
 * the voices, beats, volume and fade; the mix is synchronized and the scalar settings are
 * volatile. shutdown stops the loop, waits for the thread, then releases the track.
 */
package com.zenviria.hzsound.home.meditation.voice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.zenviria.hzsound.home.meditation.BinauralBeatVoice;

import java.util.ArrayList;

/**
 * 双耳节拍合成线程：每个声音左耳播放 载波-节拍/2，右耳播放 载波+节拍/2，
 * 两耳相差的频率即节拍频率。以 16 位立体声 PCM 持续写入 AudioTrack，没有声音时写入静音。
 */
public class VoicesPlayer extends Thread {
    private static final int SAMPLE_RATE = 44100;
    // 每次写入的帧数（约 46 毫秒）
    private static final int FRAMES = 2048;

    /**
     * Uses streaming mode, so each blocking write paces the loop at the sample rate.
     */
    private final AudioTrack track;
    private volatile boolean running = true;
    private volatile float volume = 1f;
    private volatile float fade = 1f;
    private final BinauralVoiceMix mix = new BinauralVoiceMix();

    public VoicesPlayer() {
        // Makes the buffer at least one 8192-byte chunk (2048 frames × 4 bytes), even if the
        // device minimum is smaller.
        int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, FRAMES * 4), AudioTrack.MODE_STREAM);
    }

    public void playVoices(ArrayList<BinauralBeatVoice> voices) {
        mix.setVoices(voices);
    }

    /**
     * 设置各声音当前的节拍频率（与 playVoices 的顺序一致）
     */
    public void setFreqs(float[] freqs) {
        mix.setBeats(freqs);
    }

    /**
     * Multiplied by volume for both ears in each buffer, so changes take effect at the next
     * buffer, about 46 ms later.
     */
    public void setFade(float fade) {
        this.fade = fade;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * An empty voice list makes fill write zero samples, so the track keeps playing silence
     * instead of stopping.
     */
    public void stopVoices() {
        playVoices(new ArrayList<>());
    }

    /**
     * Stops the loop and waits up to one second for it to finish before releasing the track;
     * interruption of that wait is ignored.
     */
    public void shutdown() {
        running = false;
        try {
            join(1000);
        } catch (InterruptedException ignored) {
        }
        track.release();
    }

    @Override
    public void run() {
        byte[] bytes = new byte[FRAMES * 4];
        track.play();
        while (running) {
            // Uses the same gain for both ears; the beat comes only from the frequency difference
            // the mix builds in.
            mix.fill(bytes, SAMPLE_RATE, volume * fade, volume * fade);
            track.write(bytes, 0, bytes.length);
        }
        track.stop();
    }
}
