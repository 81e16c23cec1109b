/*
 * Records mono 16-bit PCM from the microphone on a background thread into a buffer sized for a
 * fixed maximum duration, and posts every callback to the main looper. startInternal waits for any
 * earlier recording thread, opens a recorder through createAudioRecord, and starts the read loop.
 * The loop ends when the buffer fills, stopRecording clears the flag, or a read fails. The opened
 * rate may differ from SAMPLE_RATE, so samples must be read with getSampleRate.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.rt60;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class RT60Recorder {

    public interface RecordingCallback {
        void onRecordingStarted();

        void onRecordingComplete(short[] data);

        void onError(String message);
    }

    public static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private AudioRecord audioRecord;
    /**
     * Holds 44100 until a recorder opens, then the rate the device granted.
     */
    private volatile int actualSampleRate = SAMPLE_RATE;
    private Thread recordingThread;
    private volatile boolean isRecording = false;
    private volatile int recordedSamples = 0;
    private short[] recordedData;
    /**
     * Per-read sample count set by createAudioRecord; 0 before any recorder opens.
     */
    private int bufferSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public int getBufferSize() {
        return bufferSize;
    }

    public int getSampleRate() {
        return actualSampleRate;
    }

    public void startRecording(int durationSeconds, RecordingCallback callback) {
        startInternal(durationSeconds, callback);
    }

    /**
     * Capture still stops after 10 s of samples if stopRecording is never called.
     */
    public void startRecordingUntilStopped(RecordingCallback callback) {
        startInternal(10, callback);
    }

    public short[] getRecording() {
        short[] data = recordedData;
        // Count and array are read separately while the thread may still write, so the length is
        // clamped to the array; no samples gives null.
        int length = Math.min(recordedSamples, data == null ? 0 : data.length);
        return length > 0 ? Arrays.copyOf(data, length) : null;
    }

    public void stopRecording() {
        // Only clears the flag; the thread finishes its current read, then stops, releases and
        // delivers the partial data through onRecordingComplete.
        isRecording = false;
    }

    public boolean isRecording() {
        return isRecording;
    }

    private void release() {
        if (audioRecord != null) {
            try {
                audioRecord.release();
            } catch (Exception ignored) {
            }
            audioRecord = null;
        }
    }

    private void startInternal(int durationSeconds, RecordingCallback callback) {
        if (isRecording) {
            mainHandler.post(() -> callback.onError("Recording already in progress"));
            return;
        }
        Thread previousThread = recordingThread;
        if (previousThread != null && previousThread.isAlive()) {
            try {
                // A stopped recording finishes its current read and releases its recorder first.
                previousThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                mainHandler.post(() -> callback.onError("Recording already in progress"));
                return;
            }
        }

        audioRecord = createAudioRecord();
        if (audioRecord == null) {
            mainHandler.post(() -> callback.onError("AudioRecord not initialized"));
            return;
        }

        int totalSamples = actualSampleRate * durationSeconds;
        // The whole duration is allocated up front, e.g. 48000 Hz × 10 s = 480000 shorts.
        recordedData = new short[totalSamples];
        recordedSamples = 0;
        isRecording = true;
        // Ensures only one of onError or onRecordingComplete is posted for this run.
        AtomicBoolean callbackSent = new AtomicBoolean(false);

        recordingThread = new Thread(() -> {
            String recordingError = null;
            try {
                audioRecord.startRecording();
                mainHandler.post(callback::onRecordingStarted);
                while (isRecording && recordedSamples < totalSamples) {
                    int readCount = audioRecord.read(
                            recordedData,
                            recordedSamples,
                            Math.min(bufferSize, totalSamples - recordedSamples));
                    // A zero or negative read count counts as failure and ends the loop with that
                    // code in the message.
                    if (readCount > 0) {
                        recordedSamples += readCount;
                    } else {
                        recordingError = "Audio recording read failed: " + readCount;
                        break;
                    }
                }
            } catch (Exception e) {
                recordingError = e.getMessage() == null ? "Audio recording failed" : e.getMessage();
            } finally {
                // Clearing the flag before stopping and releasing is safe because a following
                // start joins this still-running thread before touching audioRecord.
                isRecording = false;
                try {
                    if (audioRecord != null
                            && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        audioRecord.stop();
                    }
                } catch (Exception ignored) {
                }
                release();
                short[] result = getRecording();
                if (callbackSent.compareAndSet(false, true)) {
                    // Any error discards the samples read so far; an empty capture reports "No
                    // audio recorded".
                    if (recordingError != null || result == null || result.length == 0) {
                        String error = recordingError == null ? "No audio recorded" : recordingError;
                        mainHandler.post(() -> callback.onError(error));
                    } else {
                        mainHandler.post(() -> callback.onRecordingComplete(result));
                    }
                }
            }
        }, "RT60Recorder");
        recordingThread.start();
    }

    /**
     * Tries UNPROCESSED, then VOICE_RECOGNITION, then MIC, each at 48000 then 44100 Hz, and keeps
     * the first recorder that initializes with four times the minimum buffer; failed attempts are
     * released, their exceptions ignored, and null means none worked.
     */
    private AudioRecord createAudioRecord() {
        int[] sources = {
                MediaRecorder.AudioSource.UNPROCESSED,
                MediaRecorder.AudioSource.VOICE_RECOGNITION,
                MediaRecorder.AudioSource.MIC
        };
        int[] sampleRates = {48000, SAMPLE_RATE};
        for (int source : sources) {
            for (int sampleRate : sampleRates) {
                int minBuffer = AudioRecord.getMinBufferSize(sampleRate, CHANNEL, ENCODING);
                if (minBuffer <= 0) continue;
                AudioRecord record = null;
                try {
                    record = new AudioRecord(source, sampleRate, CHANNEL, ENCODING, minBuffer * 4);
                    if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                        // The read chunk is half the reported minimum buffer, but at least 1024.
                        bufferSize = Math.max(minBuffer / 2, 1024);
                        actualSampleRate = record.getSampleRate();
                        return record;
                    }
                } catch (Exception ignored) {
                }
                if (record != null) {
                    record.release();
                }
            }
        }
        return null;
    }
}
