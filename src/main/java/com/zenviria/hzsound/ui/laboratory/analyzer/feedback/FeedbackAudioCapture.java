/*
 * Records mono 16-bit PCM at 44.1 kHz on its own thread and advances a 2048-sample window by 512
 * samples per read. For each window it runs FeedbackFFTProcessor and posts a copy of the window,
 * together with the spectrum, to the listener on the main thread. start() opens the recorder and
 * thread, and stop() clears the flag, waits up to a second for the thread, then stops and releases
 * the recorder. The framePending flag drops new frames while a posted frame has not finished, so
 * the main thread never has more than one frame queued.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.feedback;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

/**
 * 回响检测专用录音器
 * <p>
 * 使用 MIC 音频源录制单声道 16 位 PCM。
 * <p>
 * 参数：
 * - 采样率：44100 Hz
 * - FFT 大小：2048 点
 * - 步长（hop）：512 样本
 * <p>
 * 每帧回调包含：short[] 原始时域样本 和 float[] 频谱
 */
public class FeedbackAudioCapture {

    private static final int SAMPLE_RATE = 44100;
    private static final int FFT_SIZE = 2048;
    private static final int HOP_SIZE = 512;

    public interface OnFrameListener {
        // 在主线程回调
        void onFrame(short[] samples, float[] spectrumDb);
    }

    private final OnFrameListener listener;
    /**
     * Volatile so that the capture thread sees stop() setting it to null; the loop copies it into
     * a local once per pass.
     */
    private volatile AudioRecord audioRecord;
    private volatile boolean isCapturing = false;
    private Thread captureThread;
    private final FeedbackFFTProcessor fftProcessor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 防止 UI 线程积压：若上一帧未消费则跳过
    private volatile boolean framePending = false;

    public FeedbackAudioCapture(OnFrameListener listener) {
        this.listener = listener;
        this.fftProcessor = new FeedbackFFTProcessor(FFT_SIZE);
    }

    /**
     * 启动录音
     *
     * @return true 若启动成功
     */
    public boolean start() {
        // Fails when no buffer size is available, when the constructor throws, or when the
        // recorder does not initialize; in the last case the recorder is released and the field is
        // cleared. The recorder gets twice the minimum buffer size.
        int minBufSize = AudioRecord.getMinBufferSize(
                SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        if (minBufSize == AudioRecord.ERROR || minBufSize == AudioRecord.ERROR_BAD_VALUE) {
            return false;
        }

        try {
            audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBufSize * 2);
        } catch (Exception e) {
            return false;
        }

        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            return false;
        }

        isCapturing = true;
        // Cleared so that a frame left pending by an earlier run cannot block the first frames of
        // this one.
        framePending = false;
        audioRecord.startRecording();

        captureThread = new Thread(this::captureLoop, "FeedbackCapture");
        captureThread.start();
        return true;
    }

    private void captureLoop() {
        // 滑动窗口缓冲区：每次左移 HOP_SIZE (512) 个样本，
        // 末尾读入 HOP_SIZE 个新样本
        final short[] fullBuffer = new short[FFT_SIZE];

        while (isCapturing) {
            AudioRecord record = audioRecord;
            if (record == null)
                break;

            // 将上一次 FFT 窗口向左滑动 HOP_SIZE 个样本，腾出末尾空间
            System.arraycopy(fullBuffer, HOP_SIZE, fullBuffer, 0, FFT_SIZE - HOP_SIZE);

            int read;
            try {
                read = record.read(fullBuffer, FFT_SIZE - HOP_SIZE, HOP_SIZE);
            } catch (Exception e) {
                break;
            }

            // An empty read or an error code ends the loop, as does a stop() that arrived during
            // the read.
            if (read <= 0 || !isCapturing)
                break;

            // 不足一个 HOP 时将末尾补零
            for (int i = FFT_SIZE - HOP_SIZE + read; i < FFT_SIZE; i++)
                fullBuffer[i] = 0;

            // 计算 FFT（后台线程执行）
            final float[] spectrum = fftProcessor.process(fullBuffer);
            // Copied because fullBuffer is shifted on the next pass while the main thread may
            // still be reading this frame.
            final short[] frameData = fullBuffer.clone();

            // Frames produced while one is still pending are dropped, not queued.
            if (listener != null && !framePending) {
                framePending = true;
                mainHandler.post(() -> {
                    try {
                        listener.onFrame(frameData, spectrum);
                    } finally {
                        // The flag is cleared in a finally block so that a listener that throws
                        // cannot leave it set and silence every later frame.
                        framePending = false;
                    }
                });
            }
        }

        // The loop ended without stop(): the flag is cleared and recording is halted so the
        // microphone is freed; stop() still releases the recorder.
        if (isCapturing) {
            isCapturing = false;
            AudioRecord record = audioRecord;
            if (record != null) {
                try {
                    record.stop();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 停止录音，释放资源
     */
    public void stop() {
        isCapturing = false;
        if (captureThread != null) {
            try {
                // Waits at most one second; after that, stop() stops and releases the recorder
                // whether or not the thread has ended.
                captureThread.join(1000);
            } catch (InterruptedException ignored) {
            }
            captureThread = null;
        }
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception ignored) {
            }
            try {
                audioRecord.release();
            } catch (Exception ignored) {
            }
            audioRecord = null;
        }
    }

    public boolean isCapturing() {
        return isCapturing;
    }
}
