/*
 * Records mono 16-bit PCM at 44100 Hz from the microphone and hands it to a listener one frame at
 * a time. start() builds and starts an AudioRecord, then launches a dedicated
 * urgent-audio-priority thread that loops reading up to FRAME_SIZE samples and passing them to the
 * current listener. stop() clears the volatile isRunning flag so that loop ends, stops the
 * recorder, waits for the thread, and only then releases the recorder. One short[] buffer is
 * reused for every frame, so a listener that keeps the array after its callback will see it
 * overwritten by the next read.
 */
package com.zenviria.hzsound.ui.membership.noisecancellation;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * 麦克风音频采集引擎
 * 使用 AudioRecord 进行 PCM 16bit 44100Hz Mono 低延迟采集
 */
public class AudioCaptureEngine {

    private static final String TAG = "AudioCaptureEngine";

    public static final int SAMPLE_RATE = 44100;
    /**
     * Counted in samples, not bytes; at 44100 Hz a full frame of 2048 samples covers about 46 ms.
     */
    public static final int FRAME_SIZE = 2048; // 每帧采样点数

    private AudioRecord audioRecord;
    /**
     * Volatile because start() and stop() write it on the caller's thread while the capture loop
     * reads it on its own thread.
     */
    private volatile boolean isRunning = false;
    private Thread captureThread;
    private OnAudioFrameListener listener;

    public interface OnAudioFrameListener {
        /** 每帧音频数据回调，在子线程调用 */
        void onAudioFrame(short[] pcmData, int readSize);
    }

    public void setListener(OnAudioFrameListener listener) {
        this.listener = listener;
    }

    public boolean start() {
        // A second start() while running returns true without creating another recorder or thread.
        if (isRunning) return true;

        int bufferSize = AudioRecord.getMinBufferSize(
                SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT
        );

        // getMinBufferSize reports failure through these negative codes instead of throwing.
        if (bufferSize == AudioRecord.ERROR_BAD_VALUE || bufferSize == AudioRecord.ERROR) {
            Log.e(TAG, "Invalid min buffer size: " + bufferSize);
            return false;
        }

        // 至少预留 2 倍帧大小
        int actualBufferSize = Math.max(bufferSize, FRAME_SIZE * 2 * 2);

        // The buffer size is in bytes: FRAME_SIZE × 2 bytes per sample × 2 frames = 8192, so the
        // platform minimum is raised to hold at least two full frames.
        try {
            audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    actualBufferSize
            );
        } catch (Exception e) {
            Log.e(TAG, "Failed to create AudioRecord", e);
            return false;
        }

        // Construction can succeed and still leave the recorder unusable, so it is released and
        // nulled here so that stop() and a later start() don't touch it.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "AudioRecord not initialized");
            audioRecord.release();
            audioRecord = null;
            return false;
        }

        audioRecord.startRecording();
        isRunning = true;

        // Captured in a final local so the loop keeps using this recorder even after stop() sets
        // the field to null.
        final AudioRecord record = audioRecord;
        captureThread = new Thread(() -> {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            short[] buffer = new short[FRAME_SIZE];
            while (isRunning) {
                int read = record.read(buffer, 0, FRAME_SIZE);
                // Zero or negative results, which are error codes, are skipped and the loop simply
                // reads again.
                if (read > 0) {
                    OnAudioFrameListener currentListener = listener;
                    if (currentListener != null) {
                        currentListener.onAudioFrame(buffer, read);
                    }
                }
            }
        }, "AudioCapture-Thread");

        captureThread.start();
        return true;
    }

    public void stop() {
        isRunning = false;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception e) {
                Log.e(TAG, "Error stopping AudioRecord", e);
            }
        }
        // Skips the join when stop() runs on the capture thread itself, for example from inside a
        // listener callback, because a thread waiting for itself would never return.
        if (captureThread != null && captureThread != Thread.currentThread()) {
            try {
                captureThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller, and the recorder is still released
                // below.
                Thread.currentThread().interrupt();
            }
        }
        captureThread = null;
        // Release happens only after the join, so the capture thread is not still reading from a
        // released recorder.
        if (audioRecord != null) {
            try {
                audioRecord.release();
            } catch (Exception e) {
                Log.e(TAG, "Error stopping AudioRecord", e);
            }
            audioRecord = null;
        }
    }

    public boolean isRunning() {
        return isRunning;
    }
}
