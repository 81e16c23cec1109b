/*
 * Records 16-bit stereo PCM from the microphone at 44.1 kHz on a background thread and, for every
 * buffer read, reports per-channel loudness in dB and a left/right balance in [−1, 1] to a
 * listener. start opens the AudioRecord and spawns the thread that loops in processAudio until
 * stop clears the volatile isRecording flag; stop then joins that thread before stopping and
 * releasing the recorder. The listener is invoked on the recording thread, so UI updates must be
 * posted to the main thread by the caller.
 */
package com.zenviria.hzsound.ui.laboratory.radar;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * 双声道音频分析器
 * 采集立体声麦克风，分别计算左右声道能量，输出方向向量与强度
 */
public class SoundDirectionAnalyzer {

    private static final String TAG = "SoundAnalyzer";
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    public interface OnAudioUpdateListener {
        /**
         * @param leftDb   左声道能量（dB）
         * @param rightDb  右声道能量（dB）
         * @param direction 方向向量 -1(完全左) ~ 1(完全右)
         */
        void onAudioUpdate(float leftDb, float rightDb, float direction);
    }

    private AudioRecord audioRecord;
    private volatile boolean isRecording = false;
    private Thread recordingThread;
    /**
     * Value from getMinBufferSize, reused as the short-array length and the read count in
     * processAudio.
     */
    private int bufferSize;
    private OnAudioUpdateListener listener;

    /** 设置音频数据监听器 */
    public void setOnAudioUpdateListener(OnAudioUpdateListener listener) {
        this.listener = listener;
    }

    /** 启动录音 */
    public void start() {
        // A second call while recording is ignored.
        if (isRecording) return;

        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE) {
            Log.e(TAG, "Invalid buffer size");
            return;
        }

        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize);

            // An AudioRecord that fails to initialise is released and nulled here, so stop finds
            // nothing to free.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "AudioRecord init failed");
                audioRecord.release();
                audioRecord = null;
                return;
            }

            audioRecord.startRecording();
            // The flag is set before the thread starts so the loop in processAudio does not see
            // false and exit at once.
            isRecording = true;

            recordingThread = new Thread(this::processAudio);
            recordingThread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 停止录音 */
    public void stop() {
        // Clearing the flag first lets the loop end after its current read; join then waits for
        // it, so stop and release never run while read is still in progress.
        isRecording = false;
        try {
            if (recordingThread != null) {
                recordingThread.join();
                recordingThread = null;
            }
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processAudio() {
        short[] buffer = new short[bufferSize];

        while (isRecording) {
            int read = audioRecord.read(buffer, 0, bufferSize);
            // Error codes and empty reads (zero or negative) are skipped.
            if (read > 0) {
                calculateDirection(buffer, read);
            }
        }
    }

    /** 计算左右声道能量差 */
    private void calculateDirection(short[] buffer, int size) {
        long leftSum = 0;
        long rightSum = 0;
        // half is the number of left/right frame pairs and serves as the RMS divisor; with an odd
        // size the last lone sample is left out of the sums.
        int half = size / 2;

        // 交错采集：偶数左声道、奇数右声道
        for (int i = 0; i < size; i += 2) {
            if (i + 1 < size) {
                short left = buffer[i];
                short right = buffer[i + 1];
                // Each square is at most 32768² ≈ 1.07e9, within int range, and the long sums hold
                // the running total.
                leftSum += left * left;
                rightSum += right * right;
            }
        }

        double leftRms = Math.sqrt(leftSum / (double) half);
        double rightRms = Math.sqrt(rightSum / (double) half);

        // dB relative to an amplitude of 1: RMS 1000 gives 60 dB and full scale about 90.3 dB;
        // silence is treated as 1, i.e. 0 dB, avoiding log10(0), while an RMS between 0 and 1
        // gives negative dB.
        float leftDb = (float) (20.0 * Math.log10(leftRms > 0 ? leftRms : 1.0));
        float rightDb = (float) (20.0 * Math.log10(rightRms > 0 ? rightRms : 1.0));

        float direction = 0f;

        // 计算方向向量：正为右，负为左，[-1, 1]
        if ((float) Math.max(leftRms, rightRms) > 10f) {
            // The balance is computed only when one channel's RMS exceeds 10 (about 20 dB), which
            // also keeps the denominator positive; e.g. left 100, right 300 gives (300 − 100) /
            // 400 = 0.5. Quieter input reports 0.
            direction = (float) ((rightRms - leftRms) / (rightRms + leftRms));
        }

        if (listener != null) {
            // Runs on the recording thread, once per buffer read.
            listener.onAudioUpdate(leftDb, rightDb, direction);
        }
    }
}
