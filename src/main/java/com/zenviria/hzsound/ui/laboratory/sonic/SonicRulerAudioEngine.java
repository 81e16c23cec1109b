/*
 * Measures the distance to a reflecting surface by playing a short frequency sweep through the
 * speaker and finding two peaks in the recorded echo. start() opens the recorder and the player,
 * then starts a background thread. In a loop, that thread drains leftover input, writes the chirp,
 * and reads one window of samples. It correlates the window with the precomputed chirp spectrum,
 * picks a direct peak and a later echo peak, and turns their gap into centimetres. The result is
 * median-smoothed and sent with the raw window to the listener. stop() clears the running flag,
 * waits briefly for the thread, then releases both audio objects.
 */
package com.zenviria.hzsound.ui.laboratory.sonic;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.zenviria.hzsound.ui.laboratory.spectrum.FFT;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * 声学测距音频引擎。
 * <p>
 * 使用 Chirp 脉冲 + 时域匹配滤波（= 频域互相关）测量直达声与反射声的到达时间差（TDOA）。
 * <ul>
 *   <li>Chirp：短时 Hann 窗扫频信号，1500–6000 Hz</li>
 *   <li>匹配滤波：FFT(audio) × conj(FFT(chirp)) → IFFT</li>
 *   <li>峰值检测：第一峰 = 直达声，第二峰 = 环境反射声</li>
 *   <li>距离估计：distance = (delay_samples − directPathOffset) × c(T) / 2</li>
 * </ul>
 */
public class SonicRulerAudioEngine {

    private static final String TAG = "SonicRulerEngine";

    // ----- 音频参数 -----
    private static final int SAMPLE_RATE = 44100;

    /** Chirp 时长（秒） */
    private static final double CHIRP_DURATION_S = 0.004; // 4 ms → 176 samples
    private static final double CHIRP_F0 = 1500.0;  // Hz
    private static final double CHIRP_F1 = 6000.0;  // Hz

    /** FFT 大小 */
    private static final int FFT_SIZE = 4096;
    /** 处理窗口大小（采样点） */
    private static final int WINDOW_SIZE = 2048;
    /** 两次脉冲之间的间隔 ms */
    private static final long PULSE_INTERVAL_MS = 600;

    /** 滑动窗口大小，用于中值滤波降噪 */
    private static final int HISTORY_SIZE = 5;

    /** 反射峰相对底噪的最小倍数 */
    private static final float MIN_ACCEPT_SNR = 3.0f;

    // ----- 成员 -----
    private OnDistanceListener listener;
    private AudioRecord audioRecord;
    private AudioTrack audioTrack;
    /**
     * Read by the processing loop on each pass; start() sets it before the thread is created, and
     * stop() clears it so the loop exits at its next check.
     */
    private volatile boolean isRunning = false;
    private Thread processThread;
    /**
     * Used only for the speed of sound; the default of 20 °C gives 343.42 m/s.
     */
    private volatile float temperatureC = 20.0f;
    /** 直达声到达延迟（样本数），用于修正扬声器-麦克风物理距离 */
    private volatile float directPathOffsetSamples = 0f;

    /**
     * Holds the last accepted distances for median smoothing; start() clears it before the thread
     * starts, and after that only the processing thread touches it.
     */
    private final Deque<Float> distanceHistory = new ArrayDeque<>(HISTORY_SIZE);

    private float[] chirpSignal;        // 归一化 Chirp（时域）
    private float[] chirpSpectrumRe;    // 预计算 Chirp FFT 实部
    private float[] chirpSpectrumIm;    // 预计算 Chirp FFT 虚部
    private int chirpLength;            // Chirp 采样点数

    /**
     * onDistanceMeasured is invoked on the background "SonicRuler" thread, while onError comes
     * from the thread that called start().
     */
    public interface OnDistanceListener {
        /** @param distanceCm >0 有效距离(cm)；-1 未检测到 */
        void onDistanceMeasured(float distanceCm, float[] waveform,
                                int peak1, int peak2);
        void onError(String message);
    }

    /**
     * The chirp must exist before its spectrum is computed, because the spectrum step copies
     * chirpSignal.
     */
    public SonicRulerAudioEngine() {
        generateChirp();
        precomputeChirpSpectrum();
    }

    // ----- Public API -----

    public void setListener(OnDistanceListener listener) {
        this.listener = listener;
    }

    public void setTemperatureC(float tc) {
        this.temperatureC = tc;
    }

    /** 设定直达声延迟（样本数） */
    public void setDirectPathOffsetSamples(float offset) {
        this.directPathOffsetSamples = offset;
    }

    // ----- Chirp 生成 -----

    private void generateChirp() {
        // 0.004 s × 44100 = 176.4, which rounds to 176 samples.
        chirpLength = (int) Math.round(CHIRP_DURATION_S * SAMPLE_RATE);
        chirpSignal = new float[chirpLength];
        // Sweep rate in Hz per second: 4500 Hz over 176/44100 s is about 1.13 MHz/s, so the
        // instantaneous frequency F0 + rate·t climbs from 1500 Hz to about 5974 Hz at the last
        // sample.
        double rate = (CHIRP_F1 - CHIRP_F0) / (chirpLength / (double) SAMPLE_RATE);
        for (int i = 0; i < chirpLength; i++) {
            double t = i / (double) SAMPLE_RATE;
            // Hann taper that is zero at the first and last sample, so the burst starts and ends
            // without a click.
            double window = 0.5 * (1.0 - Math.cos(2 * Math.PI * i / (chirpLength - 1)));
            double phase = 2 * Math.PI * (CHIRP_F0 * t + rate / 2 * t * t);
            chirpSignal[i] = (float) (window * Math.sin(phase));
        }
    }

    private void precomputeChirpSpectrum() {
        chirpSpectrumRe = new float[FFT_SIZE];
        chirpSpectrumIm = new float[FFT_SIZE];
        // The chirp is zero-padded to FFT_SIZE and the imaginary part stays zero, matching the
        // padded layout the audio window gets later.
        System.arraycopy(chirpSignal, 0, chirpSpectrumRe, 0, chirpLength);
        FFT.computeFFT(chirpSpectrumRe, chirpSpectrumIm);
    }

    // ----- 引擎启停 -----

    public void start() {
        // A second start() while running does nothing.
        if (isRunning) return;

        int minBuf = AudioRecord.getMinBufferSize(
                SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (minBuf <= 0) {
            if (listener != null) listener.onError("无法初始化麦克风");
            return;
        }

        try {
            // The record buffer is given at least twice the reported minimum, and never less than
            // 4096 bytes.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuf * 2, 4096));
        } catch (IllegalArgumentException e) {
            if (listener != null) listener.onError("麦克风初始化失败: " + e.getMessage());
            return;
        }

        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            if (listener != null) listener.onError("麦克风不可用");
            release(audioRecord);
            audioRecord = null;
            return;
        }

        int playBuf = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            // The play buffer is at least chirpLength × 2 bytes, enough for one 16-bit chirp of
            // 352 bytes.
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(playBuf, chirpLength * 2), AudioTrack.MODE_STREAM);
        } catch (IllegalArgumentException e) {
            if (listener != null) listener.onError("扬声器初始化失败: " + e.getMessage());
            release(audioRecord);
            audioRecord = null;
            return;
        }

        if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            if (listener != null) listener.onError("扬声器不可用");
            audioTrack.release();
            audioTrack = null;
            release(audioRecord);
            audioRecord = null;
            return;
        }

        // The flag must be true before the thread starts, or the loop would exit at once.
        isRunning = true;
        distanceHistory.clear();
        audioRecord.startRecording();
        audioTrack.play();

        processThread = new Thread(this::processingLoop, "SonicRuler");
        processThread.start();
    }

    public void stop() {
        // The flag is cleared first, and the interrupt wakes the thread out of its sleep between
        // pulses.
        isRunning = false;
        try {
            if (processThread != null) {
                processThread.interrupt();
                // Waits at most 500 ms before the audio objects are stopped and released.
                processThread.join(500);
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        processThread = null;

        if (audioTrack != null) {
            try { audioTrack.stop(); } catch (IllegalStateException ignored) {}
            audioTrack.release();
            audioTrack = null;
        }
        if (audioRecord != null) {
            try { audioRecord.stop(); } catch (IllegalStateException ignored) {}
            audioRecord.release();
            audioRecord = null;
        }
    }

    private static void release(AudioRecord r) {
        // Swallows any exception from release, so the error paths in start() can always clean up.
        if (r != null) try { r.release(); } catch (Exception ignored) {}
    }

    // ----- 核心循环 -----

    private void processingLoop() {
        // Converted once per run and reused for every pulse.
        short[] chirpPcm = toPcm16(chirpSignal);
        short[] recordBuf = new short[WINDOW_SIZE];

        // 丢弃启动阶段约 100 ms 的录音，建立稳定录音管道
        drainInitial(audioRecord, SAMPLE_RATE / 10);

        while (isRunning) {
            // Works on local copies and stops if stop() has already cleared either field.
            AudioTrack track = audioTrack;
            AudioRecord record = audioRecord;
            if (track == null || record == null) break;

            // 清除残余能量，确保测量不受上一轮干扰
            drainInitial(record, chirpLength);
            if (!isRunning) break;

            // 播出 Chirp
            track.write(chirpPcm, 0, chirpPcm.length);

            // 录制 WINDOW_SIZE 采样
            int read = 0;
            while (isRunning && read < WINDOW_SIZE) {
                int n = record.read(recordBuf, read, WINDOW_SIZE - read);
                // A failed or empty read ends the read loop, and the partial window is then
                // dropped without analysis or a sleep.
                if (n <= 0) break;
                read += n;
            }
            // The sleep only follows a full analysed window, so each pulse cycle takes the write
            // and read time plus 600 ms.
            if (isRunning && read >= WINDOW_SIZE) {
                float[] windowBuf = toFloat(recordBuf);
                analyzeWindow(windowBuf);

                try { Thread.sleep(PULSE_INTERVAL_MS); }
                catch (InterruptedException e) { Thread.currentThread().interrupt(); break; }
            }
        }
    }

    /**
     * 丢弃录音缓冲中的残余信号，确保测量不受干扰。
     */
    private void drainInitial(AudioRecord record, int samples) {
        // The scratch buffer is capped at WINDOW_SIZE; for example, 4410 samples are read as 2048,
        // 2048 and 314.
        int bufSize = Math.min(samples, WINDOW_SIZE);
        short[] d = new short[bufSize];
        int rem = samples;
        while (rem > 0) {
            int n = record.read(d, 0, Math.min(rem, bufSize));
            if (n <= 0) break;
            rem -= n;
        }
    }

    /**
     * 分析一帧录制信号：匹配滤波 → 峰值检测 → 距离计算
     */
    private void analyzeWindow(float[] signal) {
        // FFT_SIZE 4096 is at least 2048 + 176 − 1, so the circular correlation lags 0..2047 used
        // below do not wrap around.
        float[] audRe = new float[FFT_SIZE];
        float[] audIm = new float[FFT_SIZE];
        System.arraycopy(signal, 0, audRe, 0, Math.min(signal.length, FFT_SIZE));

        // 频域互相关: F(audio) × conj(F(chirp))
        FFT.computeFFT(audRe, audIm);

        // Cross-multiply AUDIO × conj(TEMPLATE)
        for (int i = 0; i < FFT_SIZE; i++) {
            float tr = audRe[i];
            float ti = audIm[i];
            float sr = chirpSpectrumRe[i];
            float si = -chirpSpectrumIm[i]; // conj(S)
            // Complex product (tr + i·ti)(sr + i·si), written back in place.
            audRe[i] = tr * sr - ti * si;
            audIm[i] = tr * si + ti * sr;
        }
        FFT.computeIFFT(audRe, audIm);

        // 取 WINDOW_SIZE 长度的互相关结果
        float[] cc = new float[WINDOW_SIZE];
        float max = 0;
        for (int i = 0; i < WINDOW_SIZE; i++) {
            // After the inverse transform, index k holds the correlation with the chirp starting
            // at sample k; the absolute value lets inverted matches count too.
            cc[i] = Math.abs(audRe[i]);
            if (cc[i] > max) max = cc[i];
        }

        // A zero maximum means the correlation is flat, as with an all-zero recording.
        if (max <= 0) { report(-1, signal, -1, -1); return; }

        // 第一峰：直达声
        int peak1 = findPeakAfter(cc, 0, chirpLength + 4, max * 0.3f);
        if (peak1 < 0) { report(-1, signal, -1, -1); return; }

        // 第二峰：反射声 — 跳过直达声之后 chirpLength + 16 个样本
        int minSep = 16;
        // For example, peak1 = 40 gives winStart = 40 + 176 + 16 = 232, so the chirp's own tail is
        // skipped.
        int winStart = peak1 + chirpLength + minSep;
        if (winStart >= WINDOW_SIZE) { report(-1, signal, peak1, -1); return; }

        // 自适应 SNR 门槛：以窗口末尾四分之一为底噪
        int noiseBase = Math.max(winStart, WINDOW_SIZE - WINDOW_SIZE / 4);
        float noise = medianOf(cc, noiseBase, WINDOW_SIZE);
        if (noise <= 0) noise = 1e-6f;

        float threshold = noise * MIN_ACCEPT_SNR;
        // Takes the strongest value above the threshold in the rest of the window, which is not
        // necessarily the earliest echo.
        int peak2 = findPeakAfter(cc, winStart, WINDOW_SIZE, threshold);

        if (peak2 < 0) { report(-1, signal, peak1, -1); return; }

        // Example: peak1 = 40, peak2 = 300 and offset 0 give 260 samples, which is 0.0058957 s; at
        // 343.42 m/s, halved for the round trip, that is about 101.2 cm.
        float deltaSamples = peak2 - peak1 - directPathOffsetSamples;
        if (deltaSamples <= 0) { report(-1, signal, peak1, -1); return; }

        double deltaS = deltaSamples / (double) SAMPLE_RATE;
        float distCm = (float) (deltaS * speedOfSound(temperatureC) / 2.0 * 100.0);
        // Only 5–500 cm is accepted; outside that range, -1 is reported and the echo index is
        // withheld.
        if (distCm < 5f || distCm > 500f) { report(-1, signal, peak1, -1); return; }

        // The value reported is the median of up to five recent accepted distances, not the raw
        // one.
        report(pushAndMedian(distCm), signal, peak1, peak2);
    }

    /**
     * Returns the index of the largest value strictly above the threshold within the clamped range
     * [start, end), keeping the earliest on ties, or -1 if none.
     */
    private int findPeakAfter(float[] cc, int start, int end, float threshold) {
        if (start < 0) start = 0;
        if (end > cc.length) end = cc.length;
        float max = 0;
        int best = -1;
        for (int i = start; i < end; i++) {
            if (cc[i] > threshold && cc[i] > max) {
                max = cc[i];
                best = i;
            }
        }
        return best;
    }

    /**
     * For even lengths this returns the upper middle value; 512 values give index 256. An empty
     * range returns 0.
     */
    private float medianOf(float[] arr, int from, int to) {
        if (from < 0) from = 0;
        if (to > arr.length) to = arr.length;
        int len = to - from;
        if (len <= 0) return 0;
        float[] sub = new float[len];
        System.arraycopy(arr, from, sub, 0, len);
        Arrays.sort(sub);
        return sub[len / 2];
    }

    /**
     * Keeps the newest five values; with two entries, the larger one is returned.
     */
    private float pushAndMedian(float value) {
        distanceHistory.addLast(value);
        while (distanceHistory.size() > HISTORY_SIZE) {
            distanceHistory.removeFirst();
        }
        Float[] arr = distanceHistory.toArray(new Float[0]);
        Arrays.sort(arr);
        return arr[arr.length / 2];
    }

    /**
     * The waveform passed on is the newly allocated window for this pulse.
     */
    private void report(float distCm, float[] waveform, int p1, int p2) {
        if (listener != null) {
            listener.onDistanceMeasured(distCm, waveform, p1, p2);
        }
    }

    // ----- 工具 -----

    private static short[] toPcm16(float[] signal) {
        short[] pcm = new short[signal.length];
        for (int i = 0; i < signal.length; i++) {
            // The windowed chirp stays within ±1, so it scales to at most ±32767; the clamps only
            // guard the range.
            float s = signal[i] * Short.MAX_VALUE;
            if (s > Short.MAX_VALUE) s = Short.MAX_VALUE;
            if (s < Short.MIN_VALUE) s = Short.MIN_VALUE;
            pcm[i] = (short) s;
        }
        return pcm;
    }

    private static float[] toFloat(short[] pcm) {
        float[] f = new float[pcm.length];
        for (int i = 0; i < pcm.length; i++) {
            // Dividing by 32768 maps -32768 to exactly -1.0 and keeps every sample within −1..1.
            f[i] = pcm[i] / 32768f;
        }
        return f;
    }

    /** 声速近似 c(T) = 331.3 + 0.606·T  (m/s) */
    private static double speedOfSound(float tempC) {
        // At 20 °C this gives 343.42 m/s.
        return 331.3 + 0.606 * tempC;
    }
}
