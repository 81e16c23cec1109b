/*
 * Records up to five seconds of 16-bit mono microphone audio at 44100 Hz on a background thread
 * into one preallocated array. start tears down any earlier session, opens an AudioRecord and
 * launches recordLoop, which copies 1024-frame chunks into recordedData and passes growing
 * snapshots to the listener about 30 times a second. When the buffer fills, a read fails or stop
 * clears the flag, the loop releases the recorder and reports a trimmed copy. Listener callbacks
 * run on the recording thread.
 */
package com.zenviria.hzsound.ui.laboratory.echo;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 混响实验室录音引擎
 *
 * 使用 AudioRecord 录制 PCM 音频，
 * 录制完成后输出 short[] pcm 数据，用于混响处理。
 *
 * 格式：PCM, 44100 Hz, 16-bit, 单声道
 */
public class EchoRecorder {

    public interface OnWaveformListener {
        /** 每录制若干帧后回调波形数据 */
        void onWaveformUpdate(short[] samples, int recordedFrames);
        /** 录制完成 */
        void onRecordingFinished(short[] fullData, int totalFrames);
    }

    public static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int MAX_DURATION_MS = 5000; // 最长5秒
    /**
     * 44100 × 5000 / 1000 = 220500 frames, one short each since the channel is mono.
     */
    private static final int BUFFER_SIZE_FRAMES = SAMPLE_RATE * MAX_DURATION_MS / 1000;

    private AudioRecord audioRecord;
    private volatile boolean isRecording;
    private short[] recordedData;
    private int recordedFrames;
    private Thread recordThread;
    private OnWaveformListener waveformListener;

    public void setWaveformListener(OnWaveformListener listener) {
        this.waveformListener = listener;
    }

    public short[] getRecordedData() {
        return recordedData;
    }

    public int getRecordedFrames() {
        return recordedFrames;
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * 开始录制
     */
    public void start() {
        stop();
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, FORMAT);
        // In bytes: 220500 frames × 2 = 441000; the constructor then receives twice the larger of
        // this and the platform minimum.
        int bufferSize = Math.max(minBufferSize, BUFFER_SIZE_FRAMES * 2);

        try {
            audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE,
                    CHANNEL,
                    FORMAT,
                    bufferSize * 2
            );
        } catch (Exception e) {
            // A constructor failure returns silently with isRecording false and no callbacks.
            return;
        }

        // An uninitialised recorder is dropped through release(), which also clears any earlier
        // recording.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            release();
            return;
        }

        recordedData = new short[BUFFER_SIZE_FRAMES];
        recordedFrames = 0;
        // The flag must be set before the thread starts, since recordLoop exits at once when it is
        // false.
        isRecording = true;

        audioRecord.startRecording();
        recordThread = new Thread(this::recordLoop);
        recordThread.start();
    }

    private void recordLoop() {
        short[] buffer = new short[1024];
        int framesRead;
        int totalFramesSinceLastUpdate = 0;

        while (isRecording && recordedFrames < BUFFER_SIZE_FRAMES) {
            // Clamping the read size keeps the copy from writing past the 220500-frame array.
            int toRead = Math.min(buffer.length, BUFFER_SIZE_FRAMES - recordedFrames);
            framesRead = audioRecord.read(buffer, 0, toRead);

            if (framesRead > 0) {
                System.arraycopy(buffer, 0, recordedData, recordedFrames, framesRead);
                recordedFrames += framesRead;
                totalFramesSinceLastUpdate += framesRead;

                // 约每 1/30 秒回调一次波形（1470 frames）
                if (totalFramesSinceLastUpdate >= SAMPLE_RATE / 30 && waveformListener != null) {
                    // Each update copies everything recorded so far, so snapshots grow up to
                    // 220500 shorts and the listener may keep them.
                    totalFramesSinceLastUpdate = 0;
                    short[] waveformCopy = new short[recordedFrames];
                    System.arraycopy(recordedData, 0, waveformCopy, 0, recordedFrames);
                    waveformListener.onWaveformUpdate(waveformCopy, recordedFrames);
                }
            } else {
                // A zero or negative read result ends recording just as stop would.
                break;
            }
        }

        isRecording = false;
        // The recorder is released before onRecordingFinished, so the final callback sees the
        // device already stopped.
        stopInternal();

        if (waveformListener != null) {
            short[] finalData = new short[recordedFrames];
            System.arraycopy(recordedData, 0, finalData, 0, recordedFrames);
            waveformListener.onRecordingFinished(finalData, recordedFrames);
        }
    }

    /**
     * 停止录制
     */
    public void stop() {
        isRecording = false;
        if (recordThread != null) {
            try {
                // Waits at most one second for recordLoop; whether or not it has exited,
                // stopInternal below still releases the recorder.
                recordThread.join(1000);
            } catch (InterruptedException ignored) {}
            recordThread = null;
        }
        stopInternal();
    }

    private void stopInternal() {
        if (audioRecord != null) {
            try {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
            } catch (IllegalStateException ignored) {}
            try {
                audioRecord.release();
            } catch (Exception ignored) {}
            audioRecord = null;
        }
    }

    /**
     * 释放资源，重置为可重新录制状态
     */
    public void release() {
        stop();
        // After this getRecordedData returns null until the next start.
        recordedData = null;
    }
}
