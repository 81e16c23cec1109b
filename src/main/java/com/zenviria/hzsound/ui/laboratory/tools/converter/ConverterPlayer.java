/*
 * Plays a 3-second tone of a chosen waveform by generating 16-bit mono PCM at 44100 Hz on a
 * background thread and streaming it to an AudioTrack in chunks. play first calls stop, so only
 * one tone sounds at a time. The volatile fields are shared between the caller and the play
 * thread, and the thread compares itself with playThread so a replaced thread exits without
 * clearing the newer playback state. onComplete is posted to the main thread after the track
 * stops, whether the tone finished or was cut short.
 */
package com.zenviria.hzsound.ui.laboratory.tools.converter;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

/**
 * 频率播放引擎 - 自包含AudioTrack播放器，支持多波形
 */
public class ConverterPlayer {

    public enum WaveType { SINE, TRIANGLE, SQUARE }

    private static final int SAMPLE_RATE = 44100;

    private volatile AudioTrack audioTrack;
    private volatile Thread playThread;
    private volatile boolean isPlaying = false;

    public void play(double freq, float volume, WaveType wave, Runnable onComplete) {
        stop();
        isPlaying = true;

        // Frequencies are clamped to 20 to 20000 Hz, so 5 plays as 20 and 30000 as 20000.
        double clampedFreq = Math.max(20, Math.min(20000, freq));

        playThread = new Thread(() -> {
            // The minimum buffer size returned here also serves as the chunk length, in samples,
            // for each write.
            int bufferSize = AudioTrack.getMinBufferSize(
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT
            );

            AudioTrack track = new AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize,
                    AudioTrack.MODE_STREAM
            );

            // Published so that stop can halt and release it from another thread.
            audioTrack = track;
            track.play();

            // This comes to 132300 samples.
            int numSamples = 3 * SAMPLE_RATE; // 3 seconds
            short[] buffer = new short[bufferSize];
            double phase = 0.0;
            double phaseIncrement = 2.0 * Math.PI * clampedFreq / SAMPLE_RATE;
            int written = 0;

            // The loop ends when stop clears the flag, when a newer play call replaces this
            // thread, or when all samples are written.
            while (isPlaying && playThread == Thread.currentThread() && written < numSamples) {
                int chunkSize = Math.min(bufferSize, numSamples - written);

                for (int i = 0; i < chunkSize; i++) {
                    // Fade envelope: fade-in 50ms, fade-out 100ms
                    float envelope = 1.0f;
                    int idx = written + i;
                    // The fade-in covers 2205 samples and the fade-out covers 4410; at index 1102
                    // the linear ramp is about 0.5, which squaring turns into about 0.25.
                    int fadeIn = (int)(SAMPLE_RATE * 0.05);
                    int fadeOut = SAMPLE_RATE / 10;
                    if (idx < fadeIn) {
                        envelope = (float)idx / fadeIn;
                    }
                    if (idx > numSamples - fadeOut) {
                        envelope = (float)(numSamples - idx) / fadeOut;
                    }
                    envelope = envelope * envelope; // smoother curve

                    double sample;
                    switch (wave) {
                        case SQUARE:
                            // The square wave takes the sign of the sine at a fixed level of 0.8.
                            sample = (Math.sin(phase) >= 0) ? 0.8 : -0.8;
                            break;
                        case TRIANGLE:
                            // Triangle wave from the fractional cycle position
                            double t = phase / (2.0 * Math.PI);
                            // t is the position within the cycle, from 0 to 1: t = 0 gives 1, t =
                            // 0.25 gives 0 and t = 0.5 gives -1.
                            sample = 1.0 - 4.0 * Math.abs(Math.round(t) - t);
                            break;
                        case SINE:
                        default:
                            sample = Math.sin(phase);
                            break;
                    }

                    // At a volume of 0.5 and full envelope, a sine peak reaches about 16383.
                    buffer[i] = (short)(sample * Short.MAX_VALUE * volume * envelope);
                    phase += phaseIncrement;
                    // Wrapping the phase by one turn keeps it small, so the sine and the triangle
                    // stay precise over long runs.
                    if (phase > 2.0 * Math.PI) {
                        phase -= 2.0 * Math.PI;
                    }
                }

                // In stream mode this call blocks until the chunk is queued, which paces the loop
                // to playback speed.
                track.write(buffer, 0, chunkSize);
                written += chunkSize;
            }

            try {
                track.stop();
                track.release();
            } catch (IllegalStateException ignored) {
            }

            // Only the current thread clears the shared state; a thread replaced by a newer play
            // call leaves it alone.
            if (playThread == Thread.currentThread()) {
                isPlaying = false;
                audioTrack = null;
            }

            if (onComplete != null) {
                new Handler(Looper.getMainLooper()).post(onComplete);
            }
        });
        playThread.setName("ConverterPlayThread");
        playThread.start();
    }

    public void stop() {
        // The flag is cleared first so the generator loop exits; then the track is released and
        // the thread is interrupted and forgotten.
        isPlaying = false;
        AudioTrack track = audioTrack;
        if (track != null) {
            try {
                track.stop();
                track.release();
            } catch (IllegalStateException ignored) {
            }
            audioTrack = null;
        }
        Thread thread = playThread;
        if (thread != null) {
            thread.interrupt();
            playThread = null;
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }
}
