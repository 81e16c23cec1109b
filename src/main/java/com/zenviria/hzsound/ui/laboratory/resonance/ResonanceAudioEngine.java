/*
 * Produces a continuous sine tone at a settable frequency and streams it to an AudioTrack as mono
 * 32-bit float PCM at 44100 Hz. start() begins playback and launches a max-priority thread running
 * renderAudioLoop, which fills one float chunk and writes it with a blocking write, over and over,
 * until the volatile isPlaying flag is cleared. setFrequency can be called from any thread and
 * takes effect at the next chunk. stop() clears the flag, waits up to 500 ms for the thread, then
 * stops and flushes the track; release() stops, then frees and nulls the track.
 */
package com.zenviria.hzsound.ui.laboratory.resonance;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

/**
 * 共振猎手音频引擎
 * 负责按指定频率生成并播放正弦波音频
 */
public class ResonanceAudioEngine {

    private static final String TAG = "ResonanceEngine";
    private static final int SAMPLE_RATE = 44100;

    private AudioTrack audioTrack;
    private volatile boolean isPlaying = false;
    private volatile double frequency = 440.0; // 默认 A4 音
    /**
     * In radians and touched only by the render thread; it is kept across chunks and restarts so
     * the wave continues without a jump between writes.
     */
    private double phase = 0.0;
    private int bufferSize;
    private Thread audioThread;
    private float volume = 1.0f;

    public ResonanceAudioEngine() {
        initAudioTrack();
    }

    private void initAudioTrack() {
        // getMinBufferSize returns bytes, or a negative error code; the floor check below replaces
        // either when it is too small.
        bufferSize = AudioTrack.getMinBufferSize(
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_FLOAT
        );

        // Floor of SAMPLE_RATE / 10 = 4410 bytes rounded down to whole 4-byte float frames (4408
        // bytes, 1102 float samples), about 25 ms per write at 44100 Hz.
        if (bufferSize < SAMPLE_RATE / 10) {
            bufferSize = SAMPLE_RATE / 10 / 4 * 4; // 缓冲区下限（字节）
        }

        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_FLOAT,
                bufferSize,
                AudioTrack.MODE_STREAM
        );
    }

    public void start() {
        if (isPlaying) {
            return;
        }
        isPlaying = true;
        if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.play();
        }
        audioThread = new Thread(this::renderAudioLoop);
        audioThread.setPriority(Thread.MAX_PRIORITY);
        audioThread.start();
    }

    public void stop() {
        isPlaying = false;
        try {
            if (audioThread != null) {
                // The thread leaves its loop only after its current blocking write returns, so the
                // wait is capped at 500 ms.
                audioThread.join(500);
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "Interrupted waiting for audio thread", e);
        }
        if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.stop();
            audioTrack.flush();
        }
    }

    public void release() {
        stop();
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
    }

    /**
     * 设置播放频率 (Hz)
     */
    public void setFrequency(double freq) {
        this.frequency = freq;
    }

    private void renderAudioLoop() {
        int chunkSize = bufferSize / 4; // float 4 bytes
        float[] buffer = new float[chunkSize];

        while (isPlaying) {
            // Recomputed for each chunk so a new frequency applies from the next chunk; at 440 Hz
            // it is 2π·440/44100 ≈ 0.0627 rad per sample.
            double phaseIncrement = 2.0 * Math.PI * frequency / SAMPLE_RATE;
            for (int i = 0; i < chunkSize; i++) {
                buffer[i] = (float) (Math.sin(phase));
                phase += phaseIncrement;
                // Wrapping keeps the phase small so double precision is not lost; one subtraction
                // is enough while the step stays under 2π, that is, below 44100 Hz.
                if (phase >= 2.0 * Math.PI) {
                    phase -= 2.0 * Math.PI;
                }
            }
            if (audioTrack != null) {
                audioTrack.write(buffer, 0, chunkSize, AudioTrack.WRITE_BLOCKING);
            }
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }
}
