/*
 * Listens to 8 kHz mono 16-bit microphone audio on a background AsyncTask, detects knocks from
 * sudden loudness, and estimates the strongest frequency between 80 and 400 Hz just after each
 * knock. Each 512-sample read goes into a 4096-sample ring, and its RMS goes into a 40-entry
 * background history. After each read, a dB level and waveform are published. Once a knock is
 * detected, six more reads pass before the ring is windowed and transformed. The spectrum reaches
 * analyzeFrequencies on the UI thread, which refines the peak and reports the median of the last
 * five peaks to the callback. A ripeness label is mapped from that frequency.
 */
package com.zenviria.hzsound.fftpack;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class WatermelonMaturityDetector {
    private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final int BG_HISTORY_LEN = 40;       // ~2.6s 用于背景噪音估算
    private static final int BUFFER_SIZE; // 静态初始化处理
    private static final int CAPTURE_DELAY = 6;         // 延迟几帧后再做FFT
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    /**
     * At 8000 Hz this gives a bin width of 8000/4096 = 1.953125 Hz and a 512 ms window.
     */
    private static final int FFT_SIZE = 4096;
    private static final int HISTORY_SIZE = 5;
    /**
     * Each read lasts 64 ms, and the delay, cooldown and background lengths are counted in reads.
     */
    private static final int HOP_SIZE_FRAMES = 512;
    private static final int KNOCK_COOLDOWN = 12;       // 触发后锁定帧数，避免连发
    private static final int MIN_BUFFER_SIZE; // 静态初始化处理
    private static final double MAX_ANALYSIS_FREQ = 400.0;
    private static final double MIN_ANALYSIS_FREQ = 80.0;
    private static final double MIN_KNOCK_RMS = 0.010;  // 0~1 归一化下阈值（根据设备微调）
    private static final double MIN_SNR_RATIO = 2.5;    // 峰值 / 底噪 阈值
    private static final double ONSET_RATIO = 3.0;      // 与背景中位数的比值（相对 RMS）
    private static final int SAMPLE_RATE = 8000;
    private static final String TAG = "WatermelonDetector";

    public interface Callback {
        void callBack(int freq, double rms, float[] waveform);
    }

    static {
        // getMinBufferSize returns bytes, or a negative error code. In the error case the max
        // falls back to 4096 bytes, which is 2048 samples.
        MIN_BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, AUDIO_ENCODING);
        // 统一缓冲区设置为系统最小和我们的处理缓冲区的较大值
        BUFFER_SIZE = Math.max(MIN_BUFFER_SIZE * 2, FFT_SIZE);
    }

    private Callback callback;
    private final double[] hannWindow = new double[FFT_SIZE];
    /**
     * Volatile, because it is written by the caller and polled by the background loop.
     */
    private volatile boolean isRecording = false;
    /**
     * Holds up to five accepted peak frequencies. It is cleared by startRecording and appended by
     * analyzeFrequencies.
     */
    private final Deque<Double> freqHistory = new ArrayDeque<>();
    private AudioRecord recorder;
    /**
     * analyzeFrequencies reads its output as: index 0 is DC, indices 2i-1 and 2i are the real and
     * imaginary parts of bin i, and n-1 is the Nyquist bin.
     */
    private RealDoubleFFT transformer = new RealDoubleFFT(FFT_SIZE);

    /**
     * All detection state lives in this task, so each startRecording begins with an empty
     * background history and no pending capture.
     */
    private class RecordingTask extends AsyncTask<Void, Object, Boolean> {
        private final double[] bgEnergy = new double[BG_HISTORY_LEN];
        private final short[] ringBuffer = new short[FFT_SIZE]; // FFT_SIZE 作为环形缓冲
        private int ringPos = 0;
        private int bgPos = 0;
        private int bgCount = 0;
        private int captureDelay = 0;
        private int cooldown = 0;

        /**
         * Loops until stopRecording or cancel. Returns false on a failed initialisation or an
         * exception, and true after a normal stop. The recorder is released on every exit path.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            // 使用与缓冲区大小一致的参数初始化AudioRecord
            recorder = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE,
                    CHANNEL,
                    AUDIO_ENCODING,
                    BUFFER_SIZE // 使用统一后的缓冲区大小
            );

            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "AudioRecord initialization failed.");
                releaseRecorder();
                return false;
            }

            final short[] pcm = new short[HOP_SIZE_FRAMES]; // 读取块
            double[] fftInput = new double[FFT_SIZE]; // 提前分配，避免每次滤波复制

            try {
                recorder.startRecording();

                while (isRecording && !isCancelled()) {
                    int read = recorder.read(pcm, 0, pcm.length);
                    // Zero counts and negative error codes are both skipped, and the loop reads
                    // again.
                    if (read <= 0) continue;

                    // 写入环形缓冲
                    for (int i = 0; i < read; i++) {
                        // ringPos always points at the oldest sample, because the next write
                        // overwrites it.
                        ringBuffer[ringPos] = pcm[i];
                        ringPos = (ringPos + 1) % FFT_SIZE;
                    }

                    // 当前帧能量
                    double rms = computeRMS(pcm, read);
                    // The 1e-5 floor limits silence to -100 dB; an RMS of 0.01 gives -40 dB.
                    double db = 20.0 * Math.log10(Math.max(rms, 1e-5));

                    // 更新背景能量历史
                    bgEnergy[bgPos] = rms;
                    // The current read is included in the background, but once there are at least
                    // 10 entries one loud read barely moves the median.
                    bgPos = (bgPos + 1) % BG_HISTORY_LEN;
                    if (bgCount < BG_HISTORY_LEN) bgCount++;

                    // 波形绘制用（可做下采样压缩）
                    float[] waveform = makeWaveform(pcm, read);

                    if (captureDelay > 0) {
                        // 延迟阶段：倒计时
                        captureDelay--;
                        if (captureDelay == 0) {
                            // 取环形缓冲连续顺序
                            extractRingOrdered(fftInput);
                            // The ring holds the last eight reads. The FFT runs on the sixth read
                            // after the knock, so the window covers one read before the knock, the
                            // knock read, and six after it.
                            applyHannWindow(fftInput);
                            transformer.ft(fftInput);
                            // Cloned because fftInput is reused on the next capture, while the UI
                            // thread may still be reading the published array.
                            publishProgress(fftInput.clone(), db, waveform);
                        } else {
                            publishProgress(null, db, waveform);
                        }
                        continue;
                    }

                    if (cooldown > 0) {
                        cooldown--;
                        publishProgress(null, db, waveform);
                        continue;
                    }

                    // 使用前 bgCount 个样本求中位数
                    double bgMedian = median(bgEnergy, bgCount);

                    // 起始条件：
                    // 1. 当前能量 > onsetRatio * bgMedian
                    // 2. > 绝对地板（防静音误触）
                    if (bgCount >= 10 && rms > bgMedian * ONSET_RATIO && rms > MIN_KNOCK_RMS) {
                        // 进入延迟捕获阶段
                        captureDelay = CAPTURE_DELAY;
                        // Cooldown only starts counting after the capture delay, so detection is
                        // locked for 6 + 12 = 18 reads, about 1.15 s. Example: with a background
                        // median of 0.004, a knock needs an RMS above 0.012, and also above the
                        // 0.010 floor. Detection needs at least 10 reads first, about 0.64 s.
                        cooldown = KNOCK_COOLDOWN;
                        Log.d(TAG, "knock detected, rms=" + rms);
                    }

                    publishProgress(null, db, waveform);
                }
            } catch (Exception e) {
                // Recording errors end the task with false; the finally block still releases the
                // recorder.
                Log.e(TAG, "Recording failed", e);
                return false;
            } finally {
                releaseRecorder();
            }
            return true;
        }

        /**
         * values come in publishProgress order: a spectrum or null, then the dB level, then the
         * waveform. A null spectrum is reported with frequency 0.
         */
        @Override
        protected void onProgressUpdate(Object... values) {
            double[] magnitude = (double[]) values[0];
            double db = (double) values[1];
            float[] waveform = (float[]) values[2];
            if (magnitude != null) {
                analyzeFrequencies(magnitude, db, waveform);
            } else {
                if (callback != null) {
                    callback.callBack(0, db, waveform);
                }
            }
        }

        // 计算 RMS
        private double computeRMS(short[] buf, int size) {
            // Subtracts the mean first, so a DC offset does not add to the RMS. Samples are scaled
            // by 1/32768 to about [-1, 1]. size is always positive, because empty reads are
            // skipped.
            double mean = 0;
            for (int i = 0; i < size; i++) mean += buf[i];
            mean /= size;
            double sum = 0;
            for (int i = 0; i < size; i++) {
                double s = (buf[i] - mean) / 32768.0;
                sum += s * s;
            }
            return Math.sqrt(sum / size);
        }

        // 提取顺序数据并归一化
        private void extractRingOrdered(double[] out) {
            // Starting at ringPos yields the 4096 samples oldest first.
            for (int i = 0; i < FFT_SIZE; i++) {
                int idx = (ringPos + i) % FFT_SIZE;
                out[i] = ringBuffer[idx] / 32768.0;
            }
        }

        /**
         * Subtracts the window mean before applying the Hann taper, so the DC offset does not leak
         * into the low bins.
         */
        private void applyHannWindow(double[] data) {
            // 去直流
            double mean = 0;
            for (int i = 0; i < FFT_SIZE; i++) mean += data[i];
            mean /= FFT_SIZE;
            for (int i = 0; i < FFT_SIZE; i++) {
                data[i] = (data[i] - mean) * hannWindow[i];
            }
        }

        /**
         * Returns one float per sample read, centred on zero and scaled to about [-1, 1].
         */
        private float[] makeWaveform(short[] raw, int len) {
            // 直接拷贝（可后续降采样）
            float[] w = new float[len];
            // 去直流便于可视化
            double mean = 0;
            for (int i = 0; i < len; i++) mean += raw[i];
            mean /= len;
            for (int i = 0; i < len; i++) {
                w[i] = (float) ((raw[i] - mean) / 32768.0);
            }
            return w;
        }

        /**
         * Runs both on the initialisation-failure branch and in finally. stop() can throw
         * IllegalStateException if recording never started, and that exception is ignored so
         * release still runs.
         */
        private void releaseRecorder() {
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (IllegalStateException ignored) {
                }
                recorder.release();
                recorder = null;
            }
            Log.d(TAG, "Recorder released.");
        }
    }

    /**
     * Builds a symmetric Hann window that is 0 at both ends and about 1 at the centre.
     */
    public WatermelonMaturityDetector() {
        for (int i = 0; i < FFT_SIZE; i++) {
            hannWindow[i] = 0.5 * (1 - Math.cos(2 * Math.PI * i / (FFT_SIZE - 1)));
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Each call starts another task with its own state; only freqHistory is shared between tasks.
     */
    public void startRecording() {
        isRecording = true;
        freqHistory.clear();
        new RecordingTask().execute();
    }

    public void stopRecording() {
        isRecording = false;
    }

    /**
     * With these constants, binWidth is 1.953125. minBin = floor(40.96) = 40 and maxBin =
     * ceil(204.8) = 205, so bins 40..205 cover about 78 to 400 Hz. Neither the DC branch nor the
     * Nyquist branch is reached here.
     */
    private void analyzeFrequencies(double[] fftData, double db, float[] waveform) {
        int n = fftData.length;
        double binWidth = (double) SAMPLE_RATE / n;
        int minBin = (int) Math.max(1, Math.floor(MIN_ANALYSIS_FREQ / binWidth));
        int maxBin = (int) Math.min(n / 2, Math.ceil(MAX_ANALYSIS_FREQ / binWidth));
        int peakIndex = -1;
        double peakMag = 0;
        double[] magnitudes = new double[maxBin - minBin + 1];
        for (int i = minBin; i <= maxBin; i++) {
            double re, im;
            if (i == 0) {
                re = fftData[0];
                im = 0;
            } else if (i == n / 2 && n % 2 == 0) {
                re = fftData[n - 1];
                im = 0;
            } else {
                re = fftData[2 * i - 1];
                im = fftData[2 * i];
            }
            double mag = Math.sqrt(re * re + im * im);
            magnitudes[i - minBin] = mag;
            if (mag > peakMag) {
                peakMag = mag;
                peakIndex = i - minBin;
            }
        }
        double noiseEstimate = estimateNoiseFloor(magnitudes);
        // The noise estimate is the median magnitude in the band, so a peak must be at least 2.5
        // times that median to count.
        boolean valid = peakIndex >= 0 && noiseEstimate > 0 && (peakMag / noiseEstimate) >= MIN_SNR_RATIO;
        double delta = 0;
        if (valid) {
            int absoluteIndex = peakIndex + minBin;
            // At the band edges the missing neighbour is replaced by the peak itself.
            double alpha = magnitudes[Math.max(0, peakIndex - 1)];
            double beta = magnitudes[peakIndex];
            double gamma = magnitudes[Math.min(magnitudes.length - 1, peakIndex + 1)];
            // Example: alpha=2, beta=4, gamma=3 give delta = 0.5*(2-3)/(-3) ≈ 0.167. For bin 75
            // the frequency is then 75.167 × 1.953 ≈ 146.8 Hz.
            delta = parabolicInterpolate(alpha, beta, gamma);
            double refinedBin = absoluteIndex + delta;
            double freq = refinedBin * binWidth;
            freqHistory.addLast(freq);
            while (freqHistory.size() > HISTORY_SIZE) freqHistory.removeFirst();
        }
        // A spectrum that fails the check reports 0, even if older peaks remain in the history.
        int rounded = 0;
        if (valid) {
            double med = median(freqHistory);
            rounded = (int) Math.round(med);
        }
        if (callback != null) {
            callback.callBack(rounded, db, waveform);
        }
    }

    /**
     * For an even length this takes the upper of the two middle values.
     */
    private double estimateNoiseFloor(double[] mags) {
        double[] copy = mags.clone();
        Arrays.sort(copy);
        return copy[copy.length / 2]; // 中位数
    }

    /**
     * Uses only the first validLen slots. Before the history fills, writes land at indices
     * 0..bgCount-1, so exactly those slots hold valid data.
     */
    private double median(double[] arr, int validLen) {
        double[] copy = new double[validLen];
        System.arraycopy(arr, 0, copy, 0, validLen);
        Arrays.sort(copy);
        return copy[copy.length / 2];
    }

    /**
     * Called only right after an append, so the deque is never empty.
     */
    private double median(Deque<Double> d) {
        Double[] arr = d.toArray(new Double[0]);
        Arrays.sort(arr);
        return arr[arr.length / 2];
    }

    /**
     * Bands: 0 or below means waiting, below 133, 133..160, 161..189, and above 189.
     */
    public String getWatermelonRipeness(int avgFrequency) {
        if (avgFrequency <= 0) {
            return "等待...";
        } else if (avgFrequency < 133) {
            return "过熟瓜";
        } else if (avgFrequency <= 160) {
            return "熟瓜";
        } else if (avgFrequency <= 189) {
            return "适熟瓜";
        } else {
            return "生瓜";
        }
    }

    /**
     * Returns the vertex offset in bins of the parabola through the three points. For a true local
     * peak this lies within ±0.5. It returns 0 when the three points are collinear.
     */
    private double parabolicInterpolate(double alpha, double beta, double gamma) {
        double denom = (alpha - 2 * beta + gamma);
        if (denom == 0) return 0;
        return 0.5 * (alpha - gamma) / denom;
    }

    /**
     * Counts detections per ripeness label. Frequencies of 50 or less are ignored, which includes
     * the 0 reported when there is no valid peak.
     */
    public static class WatermelonRipenessTracker {
        private final Map<String, Integer> ripenessCounts = new HashMap<>();
        private int totalCount = 0;

        public void trackRipeness(WatermelonMaturityDetector detector, int frequency) {
            if (frequency <= 50) {
                return;
            }
            String ripeness = detector.getWatermelonRipeness(frequency);
            int count = ripenessCounts.getOrDefault(ripeness, 0);
            ripenessCounts.put(ripeness, count + 1);
            totalCount++;
        }

        /**
         * Returns percentages of totalCount that sum to 100, or an empty map before any detection.
         */
        public Map<String, Double> getRipenessProportions() {
            Map<String, Double> proportions = new HashMap<>();
            if (totalCount == 0) {
                return proportions;
            }

            for (Map.Entry<String, Integer> entry : ripenessCounts.entrySet()) {
                String ripeness = entry.getKey();
                int count = entry.getValue();
                double proportion = (double) count / totalCount * 100;
                proportions.put(ripeness, proportion);
            }
            return proportions;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /**
         * Clears both the counts and the total, so the proportions start over.
         */
        public void init() {
            totalCount = 0;
            ripenessCounts.clear();
        }
    }
}
