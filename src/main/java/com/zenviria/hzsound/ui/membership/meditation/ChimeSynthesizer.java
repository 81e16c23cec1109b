/*
 * Synthesizes a short three-tone chime into a 16-bit mono PCM buffer, plays it through a streaming
 * AudioTrack fed by a worker thread, and reports completion on the main thread. The atomic playing
 * flag lets only one chime run at a time. releaseTrack joins the worker and frees the track, both
 * after each chime and from release.
 */
package com.zenviria.hzsound.ui.membership.meditation;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;

/** 程序合成提示音 */
public final class ChimeSynthesizer {

    public interface OnCompleteListener {
        void onChimeComplete();
    }

    private static final int SAMPLE_RATE = 44100;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicBoolean playing = new AtomicBoolean(false);
    private Thread thread;
    private AudioTrack track;

    public void play(float gain01, OnCompleteListener listener) {
        float g = Math.max(0f, Math.min(1f, gain01));
        // A call made while a chime is still playing returns at once, and its listener is never
        // called.
        if (playing.getAndSet(true)) {
            return;
        }
        releaseTrack();

        int durationMs = 720;
        // 720 ms at 44100 Hz gives 31752 samples.
        int n = SAMPLE_RATE * durationMs / 1000;
        short[] buf = new short[n];
        double freq1 = 523.25;
        double freq2 = 784.0;
        double freq3 = 1046.5;
        for (int i = 0; i < n; i++) {
            double t = i / (double) SAMPLE_RATE;
            // Two envelopes multiply here: an exponential decay and a linear fade that reaches 0
            // at 0.65 s, so the last 70 ms of the buffer are silent.
            double envDecay = Math.exp(-4.2 * t);
            double envFade = 1.0 - Math.min(1.0, t / 0.65);
            double tone = Math.sin(2 * Math.PI * freq1 * t) * 0.5
                    + Math.sin(2 * Math.PI * freq2 * t) * 0.32
                    + Math.sin(2 * Math.PI * freq3 * t) * 0.14;
            // The partial weights sum to 0.96, so at full gain the peak is about 0.96·0.42·32767 ≈
            // 13200, well inside the ±32000 clamp.
            double sample = envDecay * envFade * tone * 32767 * 0.42 * g;
            sample = Math.max(-32000, Math.min(32000, sample));
            buf[i] = (short) sample;
        }

        int minBuf = AudioTrack.getMinBufferSize(
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // The size is in bytes, two per 16-bit sample, so 63504 for the whole chime, raised to the
        // platform minimum if that is larger.
        int bufSize = Math.max(minBuf, n * 2);

        AudioTrack t = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufSize,
                AudioTrack.MODE_STREAM);
        track = t;
        t.play();

        thread = new Thread(() -> {
            try {
                int offset = 0;
                while (offset < buf.length) {
                    // write can accept fewer samples than requested, so the loop advances by the
                    // count returned; a negative result is an error and stops the feed.
                    int wrote = t.write(buf, offset, buf.length - offset);
                    if (wrote < 0) {
                        break;
                    }
                    offset += wrote;
                }
                // Waits a further 60 ms after the last write before completion is posted.
                SystemClock.sleep(60);
            } finally {
                // Runs from finally, so the flag is cleared and the track released on the main
                // thread even if writing throws.
                main.post(() -> {
                    playing.set(false);
                    releaseTrack();
                    if (listener != null) {
                        listener.onChimeComplete();
                    }
                });
            }
        }, "MeditationChime");
        thread.start();
    }

    private void releaseTrack() {
        if (thread != null) {
            try {
                // Waits at most 400 ms for the worker to end before dropping the reference.
                thread.join(400);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
        if (track != null) {
            try {
                // stop can throw if the track is in an unexpected state; the exception is ignored
                // so that release still runs.
                track.stop();
            } catch (Exception ignored) {
            }
            track.release();
            track = null;
        }
    }

    public void release() {
        releaseTrack();
        playing.set(false);
    }
}
