/*
 * Records mono 16-bit microphone audio at 44.1 kHz on its own thread and passes each block it
 * reads to a callback on that thread. start() first calls stop(), then builds an AudioRecord and a
 * reader thread. Both share the volatile running flag, which stop() clears before it joins the
 * thread and releases the recorder.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.spectrum;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 麦克风采集：44.1 kHz 单声道 16 位，每次读满一帧（fftSize 个样本）后在采集线程回调。
 */
public class AudioCaptureManager {

    private static final int SAMPLE_RATE = 44100;

    public interface Callback {
        void onAudio(short[] buffer, int read);
    }

    private volatile boolean running;
    private AudioRecord audioRecord;
    private Thread thread;

    public void start(int fftSize, Callback callback) {
        stop();
        int minBuf = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            // The buffer size is in bytes. One frame of 16-bit samples is fftSize * 2 bytes, and
            // the larger of that and the minimum is doubled; e.g. fftSize 4096 with a smaller
            // minimum gives 16384 bytes.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuf, fftSize * 2) * 2);
        } catch (Exception e) {
            audioRecord = null;
            return;
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            return;
        }
        final AudioRecord record = audioRecord;
        running = true;
        record.startRecording();
        thread = new Thread(() -> {
            while (running) {
                // A new array is made for each read, so a callback that keeps the buffer does not
                // see it overwritten by the next read.
                short[] buffer = new short[fftSize];
                int read = record.read(buffer, 0, fftSize);
                // A zero or negative count, or a stop during the blocking read, ends the loop. A
                // positive count may be below fftSize and is passed on as it is.
                if (read <= 0 || !running) break;
                callback.onAudio(buffer, read);
            }
        }, "SpectrumCapture");
        thread.start();
    }

    public void stop() {
        running = false;
        if (thread != null) {
            try {
                // Waits at most 500 ms for the reader before the recorder is stopped and released.
                thread.join(500);
            } catch (InterruptedException ignored) {
            }
            thread = null;
        }
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
    }
}
