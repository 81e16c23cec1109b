/*
 * Plays a continuous sine tone through a streaming AudioTrack, which a background thread fills in
 * blocks of 1024 samples. start builds the track and the thread, and setFrequency and setVolume
 * change volatile fields that the thread reads once per block. stop clears the running flag,
 * releases the track and waits briefly for the thread. start refuses while a tone is already
 * playing, so only one runs at a time.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.feedback;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

/**
 * 纯音发生器
 * <p>
 * 使用 AudioTrack 流式播放，通过 Thread 循环写入正弦波采样。
 */
public class FeedbackToneGenerator {

    private static final int SAMPLE_RATE = 44100;
    /**
     * Computed once, when the class loads, as the smallest buffer the platform accepts for 44.1
     * kHz mono 16-bit output.
     */
    private static final int BUFFER_SIZE = AudioTrack.getMinBufferSize(
            SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private static final int GEN_BUFFER_SIZE = 1024;

    private AudioTrack audioTrack;
    private Thread playThread;
    /**
     * These fields are volatile because the play thread reads them while other threads write them.
     */
    private volatile boolean isPlaying = false;
    private volatile double currentFrequency = 440.0;
    private volatile float volume = 0.3f;

    /**
     * 开始播放
     *
     * @param frequency 目标频率 (Hz)
     * @return true 表示启动成功
     */
    public boolean start(double frequency) {
        // Returns false without touching the current track when a tone is already running.
        if (isPlaying) return false;

        currentFrequency = frequency;
        audioTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(SAMPLE_RATE)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build())
                .setBufferSizeInBytes(BUFFER_SIZE)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();

        // A track that fails to initialise is released at once, and start reports false with
        // isPlaying still false.
        if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            audioTrack.release();
            audioTrack = null;
            return false;
        }

        audioTrack.play();
        isPlaying = true;
        // The thread keeps its own reference to the track, so stop setting audioTrack to null does
        // not change the track the loop writes to.
        final AudioTrack track = audioTrack;

        playThread = new Thread(() -> {
            short[] samples = new short[GEN_BUFFER_SIZE];
            double phase = 0;

            while (isPlaying) {
                // Frequency and volume are sampled once per block, so a change takes effect at the
                // next block, about 23 ms later (1024 / 44100 s). For example, volume 0.3 gives an
                // amplitude of 9830.
                double freq = currentFrequency;
                float vol = volume;
                double phaseIncrement = 2.0 * Math.PI * freq / SAMPLE_RATE;
                short amplitude = (short) (vol * Short.MAX_VALUE);

                for (int i = 0; i < GEN_BUFFER_SIZE; i++) {
                    double value = Math.sin(phase);
                    // The phase carries across blocks and is wrapped to stay within 0..2π, so the
                    // waveform stays continuous when the frequency changes.
                    phase += phaseIncrement;
                    if (phase >= 2.0 * Math.PI) phase -= 2.0 * Math.PI;

                    // 正弦波 16-bit PCM
                    short sample = (short) (amplitude * value);
                    samples[i] = sample;
                }

                // In stream mode, write blocks until there is room, which paces the loop to the
                // playback rate; a negative result ends the thread.
                int written = track.write(samples, 0, GEN_BUFFER_SIZE);
                if (written < 0) {
                    // AudioTrack 写入错误
                    break;
                }

                if (!isPlaying) break;
            }
        }, "FeedbackToneGenerator");
        // Maximum priority gives the refill loop the best chance of keeping up with playback.
        playThread.setPriority(Thread.MAX_PRIORITY);
        playThread.start();

        return true;
    }

    /**
     * 设置输出频率 (Hz)
     */
    public void setFrequency(double frequency) {
        currentFrequency = frequency;
    }

    /**
     * 设置输出音量 (0.0 ~ 1.0)
     */
    public void setVolume(float vol) {
        // For example, 1.5 becomes 1.0 and -0.2 becomes 0.
        volume = Math.max(0f, Math.min(1f, vol));
    }

    /**
     * 停止并释放
     */
    public void stop() {
        // The flag is cleared first so the loop exits at its next check. Calling stop on a track
        // that is already stopped may throw IllegalStateException, which is ignored.
        isPlaying = false;

        if (audioTrack != null) {
            try {
                audioTrack.stop();
            } catch (IllegalStateException ignored) {}
            audioTrack.release();
            audioTrack = null;
        }

        if (playThread != null) {
            // The join waits at most 500 ms, and if the waiting thread is interrupted, it restores
            // its own interrupt status.
            playThread.interrupt();
            try {
                playThread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            playThread = null;
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public double getCurrentFrequency() {
        return currentFrequency;
    }
}
