/*
 * Captures mono 16-bit microphone audio on a worker thread, turns each block into a magnitude
 * spectrum and reports an estimated pitch plus a dB level through the listener. start opens the
 * recorder and launches a read loop that runs while the volatile isRunning flag is true. stop
 * clears the flag, stops recording, waits for the loop and releases the recorder. detectPitch runs
 * on that worker thread, so listener callbacks arrive there, not on the caller's thread.
 */
package com.zenviria.hzsound.ui.laboratory.tuner;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.zenviria.hzsound.utils.FFT;

/**
 * 音频采集与音高分析引擎 (HPS 频域分析算法)
 */
public class PitchAnalyzer {
    private static final String TAG = "PitchAnalyzer";
    private static final int SAMPLE_RATE = 44100;
    /**
     * At 44100 Hz each bin spans 44100/8192 ≈ 5.38 Hz, and a full block holds about 186 ms of
     * audio.
     */
    private static final int FFT_SIZE = 8192;
    private AudioRecord audioRecord;
    private volatile boolean isRunning = false;
    private Thread processThread;
    private OnPitchListener listener;

    public interface OnPitchListener {
        void onPitchDetected(double frequency, double amplitude);
    }

    public void setListener(OnPitchListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public boolean start() {
        // A second call while running returns true without opening another recorder.
        if (isRunning) return true;

        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
            return false;
        }

        // At least 8192 samples × 2 bytes = 16384 bytes, so one full block fits in the recorder's
        // buffer.
        int bufferSize = Math.max(minBufferSize, FFT_SIZE * 2);

        try {
            audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize
            );
        } catch (Exception e) {
            Log.e(TAG, "Error creating AudioRecord", e);
            return false;
        }

        // Construction does not guarantee initialization; the failed instance is released and the
        // field cleared, so a later start begins fresh.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            return false;
        }

        audioRecord.startRecording();
        isRunning = true;

        // The loop uses this local copy because stop nulls the field while the loop may still be
        // reading.
        final AudioRecord record = audioRecord;
        processThread = new Thread(() -> {
            short[] buffer = new short[FFT_SIZE];
            while (isRunning) {
                int readResult = record.read(buffer, 0, FFT_SIZE);
                if (readResult > 0) {
                    // 使用 FFT 计算频谱
                    float[] magnitude = FFT.calculateFFT(buffer, SAMPLE_RATE);

                    // 使用 HPS 检测音高
                    detectPitch(magnitude);
                }
            }
        });
        processThread.start();
        return true;
    }

    public void stop() {
        // The flag is cleared first so the loop ends after its current read; the join is skipped
        // when stop runs on the loop thread itself, since a thread joining itself would wait
        // forever.
        isRunning = false;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
                if (processThread != null && processThread != Thread.currentThread()) {
                    try {
                        processThread.join();
                    } catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                    }
                }
                audioRecord.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even if stop or release threw, so the next start builds a new recorder.
            audioRecord = null;
        }
    }

    private void detectPitch(float[] magnitude) {
        // With no listener the spectrum is dropped without any analysis.
        if (listener == null) return;

        // The strongest bin sets the level: a peak magnitude of 100 gives 40 dB and passes the
        // cutoff, while 50 gives about 34 dB and counts as silence.
        float max = -1;
        for (float v : magnitude) if (v > max) max = v;

        // 为了防止负数或极小值 log10 warning
        double db = 20 * Math.log10(max + 1e-10);

        // 静音阈值过滤
        if (db < 35) {
            // Silent frames still notify, with -1 as the frequency and the level as the amplitude.
            listener.onPitchDetected(-1, db);
            return;
        }

        // HPS (Harmonic Product Spectrum) 算法
        int hpsHarms = 4;
        // 搜索范围上限为 928 个频点 (约 5 kHz)
        int maxIndex = Math.min(magnitude.length / hpsHarms, 928);

        // Each bin i is multiplied by bins 2i, 3i and 4i, so a fundamental with strong harmonics
        // outscores a lone harmonic peak; capping maxIndex at length/4 keeps 4i inside the array.
        float[] hpsOutput = new float[maxIndex];
        for (int i = 0; i < maxIndex; i++) {
            hpsOutput[i] = magnitude[i];
            for (int h = 2; h <= hpsHarms; h++) {
                int k = i * h;
                if (k < magnitude.length) {
                    hpsOutput[i] *= magnitude[k];
                }
            }
        }

        // 忽略最开头的极低频噪音 (index 0, 1, 2 对应极低频轰鸣)
        int startIndex = 3;
        // The search starts at bin 3, so the lowest reportable peak is about 3 × 5.38 ≈ 16 Hz.
        float maxHps = -1;
        int maxHpsIndex = 0;
        for (int i = startIndex; i < maxIndex; i++) {
            if (hpsOutput[i] > maxHps) {
                maxHps = hpsOutput[i];
                maxHpsIndex = i;
            }
        }

        double peakIndex = maxHpsIndex;
        // Interpolation needs a neighbour on each side, so a peak in the last searched bin is used
        // unrefined.
        if (maxHpsIndex > 0 && maxHpsIndex < maxIndex - 1) {
            // 二次抛物线插值求峰值位置
            float f_prev = hpsOutput[maxHpsIndex - 1];
            float f_curr = hpsOutput[maxHpsIndex];
            float f_next = hpsOutput[maxHpsIndex + 1];
            float denom = f_prev - 2 * f_curr + f_next;
            if (denom != 0.0f) {
                // This is the vertex of the parabola through the three values, within ±0.5 bin
                // when the centre is the largest; 2, 4, 3 gives denom -3 and p = 0.5·(−1)/(−3) ≈
                // 0.17.
                double p = 0.5 * (f_prev - f_next) / denom;
                peakIndex += p;
            }
        }

        // 频点序号 × 频率分辨率 (采样率 / FFT 点数)
        double freq = peakIndex * ((double) SAMPLE_RATE / FFT_SIZE);

        // A refined peak at 81.7 reports 81.7 × 44100/8192 ≈ 439.8 Hz.
        listener.onPitchDetected(freq, db);
    }
}
