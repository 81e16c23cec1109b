/*
 * Records mono 16-bit PCM from the microphone at 44100 Hz on a background thread into a buffer
 * sized for the capped duration, and posts every callback to the main looper. Callers steer the
 * loop only through volatile flags: pauseRecording stops the AudioRecord until resumeRecording
 * restarts it, and stopRecording clears isRecording. The loop ends on stop, on a full buffer, on a
 * failed read or on an interrupt while paused. It then releases the recorder and delivers a
 * trimmed copy of the samples captured, or an error if there are none.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.similarity;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

/**
 * 录音模块 - 支持暂停/恢复录音
 */
public class AudioRecorder {

    /**
     * Created anew by each startRecording and set to null by release, which both the setup path
     * and the recording thread call.
     */
    private AudioRecord audioRecord;

    /**
     * Any requested duration is clamped to this, so the largest buffer is 30 × 44100 = 1,323,000
     * shorts.
     */
    public static final int MAX_DURATION_SECONDS = 30;
    public static final int SAMPLE_RATE = 44100;

    private short[] recordedData;
    /**
     * Count of valid samples in recordedData, written by the recording thread and read by
     * getRecordedData from other threads.
     */
    private volatile int recordedOffset;
    private volatile boolean isRecording;
    private volatile boolean isPaused;
    private volatile boolean stoppedByUser;
    private Thread recordingThread;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int bufferSize;

    public interface RecordingCallback {
        void onRecordingStarted();
        void onRecordingProgress(int seconds);
        void onRecordingComplete(short[] audioData);
        void onRecordingPaused();
        void onRecordingResumed();
        void onError(String message);
    }

    /**
     * Returns at once; results arrive only through the callback on the main thread. A setup
     * failure posts onError and returns without starting a thread.
     */
    public void startRecording(int maxDurationSeconds, RecordingCallback callback) {
        int duration = Math.min(maxDurationSeconds, MAX_DURATION_SECONDS);

        // A previous, already stopped thread is let finish so it does not touch the new recorder.
        if (recordingThread != null && !isRecording) {
            try {
                recordingThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        // The queried minimum is used twice: as the per-read chunk in shorts and, times four, as
        // the AudioRecord buffer. If the query fails, 88,200 is used instead.
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE) {
            bufferSize = SAMPLE_RATE * 2;
        }

        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize * 4);
        } catch (Exception e) {
            mainHandler.post(() -> callback.onError(e.getMessage() != null ? e.getMessage() : "AudioRecord init failed"));
            return;
        }

        // The constructor can return an object that is not usable, so its state is checked before
        // recording.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            mainHandler.post(() -> callback.onError("AudioRecord not initialized"));
            release();
            return;
        }

        // For example, a request of 10 s gives 441,000 samples, and a request of 60 s is clamped
        // to 30 s.
        final int maxSamples = duration * SAMPLE_RATE;
        recordedData = new short[maxSamples];
        // The flags are set before the thread starts, so isRecording() is already true when this
        // method returns and the loop condition holds on its first check.
        isRecording = true;
        isPaused = false;
        stoppedByUser = false;

        recordingThread = new Thread(() -> {
            recordedOffset = 0;
            try {
                audioRecord.startRecording();
                mainHandler.post(callback::onRecordingStarted);

                long startTime = System.currentTimeMillis();
                long pauseStartTime = 0;
                long totalPausedMs = 0;

                while (isRecording && recordedOffset < maxSamples) {
                    if (isPaused) {
                        // A zero pauseStartTime marks the first pass of a pause, so the recorder
                        // is stopped only once per pause.
                        if (pauseStartTime == 0) {
                            pauseStartTime = System.currentTimeMillis();
                            audioRecord.stop();
                        }
                        try {
                            // While paused, the thread polls every 50 ms and does not read. The
                            // AudioRecord is stopped meanwhile.
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            break;
                        }
                        continue;
                    }

                    // The first pass after a pause restarts the recorder and adds the paused span.
                    // Example: start at 0, pause from 3000 to 5000 ms; at 8000 ms the reported
                    // progress is (8000 − 0 − 2000) / 1000 = 6 s.
                    if (pauseStartTime > 0) {
                        audioRecord.startRecording();
                        totalPausedMs += System.currentTimeMillis() - pauseStartTime;
                        pauseStartTime = 0;
                    }

                    // Capped at the remaining capacity, so the last read never runs past the end
                    // of the array.
                    int toRead = Math.min(maxSamples - recordedOffset, bufferSize);
                    int read = audioRecord.read(recordedData, recordedOffset, toRead);
                    // A zero or negative result, which covers the AudioRecord error codes, ends
                    // the loop.
                    if (read > 0) {
                        recordedOffset += read;
                        int elapsed = (int) ((System.currentTimeMillis() - startTime - totalPausedMs) / 1000);
                        mainHandler.post(() -> callback.onRecordingProgress(elapsed));
                    } else {
                        break;
                    }
                }

                // After a pause followed by stop, the recorder is already stopped, so stop is
                // called only while it still records.
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                release();

                if (recordedOffset > 0) {
                    int trimmedLength = Math.min(recordedOffset, recordedData.length);
                    short[] trimmed = new short[trimmedLength];
                    System.arraycopy(recordedData, 0, trimmed, 0, trimmedLength);
                    mainHandler.post(() -> callback.onRecordingComplete(trimmed));
                } else {
                    mainHandler.post(() -> callback.onError("No audio data recorded"));
                }
            } catch (Throwable e) {
                release();
                if (recordedOffset > 0) {
                    int len = Math.min(recordedOffset, recordedData.length);
                    short[] data = new short[len];
                    System.arraycopy(recordedData, 0, data, 0, len);
                    mainHandler.post(() -> callback.onRecordingComplete(data));
                } else {
                    mainHandler.post(() -> callback.onError("No audio data recorded"));
                }
                if (e instanceof Error) {
                    throw (Error) e;
                }
            } finally {
                // Clearing the flags here makes isRecording() false once the thread exits.
                isRecording = false;
                isPaused = false;
            }
        }, "AudioRecorder");
        recordingThread.start();
    }

    /**
     * 暂停录音
     */
    public void pauseRecording() {
        // Has effect only while recording. The thread reacts on its next loop pass, after any read
        // in progress.
        if (isRecording && !isPaused) {
            isPaused = true;
        }
    }

    /**
     * 恢复录音
     */
    public void resumeRecording() {
        if (isRecording && isPaused) {
            isPaused = false;
        }
    }

    /**
     * 是否正在录音
     */
    public boolean isRecording() {
        return isRecording;
    }

    /**
     * 是否暂停
     */
    public boolean isPaused() {
        return isPaused;
    }

    /**
     * 获取当前录音数据
     */
    public short[] getRecordedData() {
        // Returns a copy of the samples so far, or null when none exist yet.
        if (recordedData != null && recordedOffset > 0) {
            int len = Math.min(recordedOffset, recordedData.length);
            short[] result = new short[len];
            System.arraycopy(recordedData, 0, result, 0, len);
            return result;
        }
        return null;
    }

    /**
     * Only signals the thread and does not wait. The thread finishes its current read, releases
     * the recorder and posts onRecordingComplete with what it has.
     */
    public void stopRecording() {
        stoppedByUser = true;
        isRecording = false;
        isPaused = false;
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
}
