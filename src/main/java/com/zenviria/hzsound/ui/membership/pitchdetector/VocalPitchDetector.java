/*
 * Captures mono 16-bit microphone audio on a background thread and turns each block of samples
 * into one listener callback that describes pitch and loudness. start() opens an AudioRecord and
 * starts a loop that reads BUFFER_SIZE samples at a time and passes them to processAudioFrame.
 * That method sorts the frame by RMS level, runs YIN pitch detection, smooths the result and maps
 * it to a note through TunerUtils. Callbacks arrive on the worker thread, not on the caller's
 * thread. The smoothed frequency carries over between frames and is reset by both start() and
 * stop().
 */
package com.zenviria.hzsound.ui.membership.pitchdetector;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.zenviria.hzsound.ui.laboratory.tuner.TunerUtils;

public class VocalPitchDetector {

    private static final String TAG           = "VocalPitchDetector";

    /** 麦克风采样率 */
    private static final int    SAMPLE_RATE   = 44100;

    /** YIN 缓冲区大小：4096 样本 ≈ 93ms */
    private static final int    BUFFER_SIZE   = 4096;

    /** 最低检测频率（C2 ≈ 65Hz），防止低频噪声干扰 */
    private static final double MIN_FREQUENCY = 65.0;

    /** 最高检测频率（Hz） */
    private static final double MAX_FREQUENCY = 2000.0;

    /** 静音检测阈值（dB） */
    private static final double SILENCE_THRESHOLD_DB  = -50.0;

    /** 不够洪亮阈值（dB），介于静音阈值与正常检测之间 */
    private static final double QUIET_THRESHOLD_DB    = -38.0;

    /** YIN 算法阈值（越小越严格，越不容易误触发） */
    private static final double YIN_THRESHOLD = 0.12;

    /** 频率平滑系数（EMA） */
    private static final double SMOOTH_ALPHA  = 0.3;

    // ── 状态回调常量 ──
    /** 状态：静音（音量低于静音阈值） */
    public static final int STATE_SILENCE   = 0;

    /** 状态：音量够但不够洪亮 */
    public static final int STATE_TOO_QUIET = 1;

    /** 状态：有声音但检测不到有效音高（噪声等） */
    public static final int STATE_NOISE    = 2;

    /** 状态：正常检测到音高 */
    public static final int STATE_ACTIVE   = 3;

    // ── 回调接口 ──
    public interface OnVocalPitchListener {
        /**
         * 每帧检测结果回调。
         *
         * @param frequency     频率 Hz，在 STATE_SILENCE / STATE_TOO_QUIET / STATE_NOISE 时为 -1
         * @param noteName      音符名称 "C"、"D#" 等，无效时为 "--"
         * @param octave        八度，无效时为 -1
         * @param centsDeviation 偏差（音分），无效时为 0
         * @param volumeDb      当前音量 dB（即使静音也会传递，供 UI 判断）
         * @param state         上述状态常量之一
         */
        void onPitchResult(double frequency,
                           String noteName,
                           int octave,
                           double centsDeviation,
                           double volumeDb,
                           int    state);
    }

    // ── 成员变量 ──
    private AudioRecord  audioRecord;
    private Thread       processThread;
    /**
     * Written by the caller in start()/stop() and read by the worker loop; volatile so the loop
     * sees the false written by stop() and exits.
     */
    private volatile boolean isRunning = false;
    /**
     * Read on the worker thread for every frame; while it is null, frames are dropped before any
     * analysis.
     */
    private OnVocalPitchListener listener;

    /** 上一帧的平滑频率（EMA 平滑用） */
    private double smoothedFrequency = -1;

    // ── Public API ────────────────────────────────────────────

    public void setListener(OnVocalPitchListener l) {
        this.listener = l;
    }

    /**
     * 后台线程启动录音，返回 false 表示麦克风初始化失败。
     * 调用前请确保已获得 RECORD_AUDIO 权限。
     */
    public boolean start() {
        // A second start while already running reports success without opening another recorder.
        if (isRunning) return true;

        int minBuffSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        // getMinBufferSize reports unsupported parameters with this error code, which is treated
        // as a microphone failure.
        if (minBuffSize == AudioRecord.ERROR_BAD_VALUE) return false;

        // 使用较大 buffer，减少 read 阻塞
        int actualBuff = Math.max(minBuffSize, BUFFER_SIZE * 2);
        // The AudioRecord buffer size is in bytes, so BUFFER_SIZE * 2 = 8192 bytes holds one full
        // 4096-sample 16-bit frame, unless the device minimum is larger.
        try {
            audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    actualBuff);
        } catch (Exception e) {
            Log.e(TAG, "Error creating AudioRecord", e);
            return false;
        }

        // The constructor can return without throwing yet leave the recorder uninitialized; it is
        // released and nulled so stop() skips it.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            return false;
        }

        // Cleared so the first voiced frame of this session seeds the EMA instead of blending with
        // an earlier session.
        smoothedFrequency = -1;
        audioRecord.startRecording();
        isRunning = true;

        // The loop captures this local reference, so it keeps reading the same recorder even after
        // stop() nulls the field.
        final AudioRecord recorder = audioRecord;
        processThread = new Thread(() -> {
            short[] buffer = new short[BUFFER_SIZE];
            while (isRunning) {
                // AudioRecord.read() blocks until BUFFER_SIZE new samples have been
                // captured (~93ms at 44100Hz), which paces this loop.
                int read = recorder.read(buffer, 0, BUFFER_SIZE);
                // A zero or negative (error) return skips the frame, and a partial read passes its
                // real count so only filled samples are analyzed.
                if (read > 0) processAudioFrame(buffer, read);
            }
        }, "VocalPitchDetector-Thread");
        processThread.setPriority(Thread.MAX_PRIORITY);
        processThread.start();

        return true;
    }

    /**
     * Order matters: the flag is cleared, the worker is joined so it leaves read(), and only then
     * is the recorder stopped and released. When called from the worker itself, for example from a
     * listener callback, the join is skipped because a thread cannot wait on itself.
     */
    public void stop() {
        isRunning = false;
        Thread worker = processThread;
        if (worker != null && worker != Thread.currentThread()) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the recorder is still stopped and released below.
                Thread.currentThread().interrupt();
            }
        }
        processThread = null;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
                audioRecord.release();
            } catch (Exception e) {
                Log.e(TAG, "Error stopping AudioRecord", e);
            }
            audioRecord = null;
        }
        smoothedFrequency = -1;
    }

    public boolean isRunning() { return isRunning; }

    // ── 核心处理 ─────────────────────────────────────────────

    /**
     * 每帧处理：先算音量，再做 YIN 音高，确定四级状态后回调。
     * 由 processThread 同步调用。
     */
    private void processAudioFrame(short[] buffer, int length) {
        if (listener == null) return;

        // ── Step 1：音量检测 ──
        double volumeDb = computeRmsDb(buffer, length);
        // Levels below -50 dB are silence, -50 up to -38 dB is too quiet, and only frames at -38
        // dB or above reach pitch detection; a frame at -45 dB gives STATE_TOO_QUIET.
        if (volumeDb < SILENCE_THRESHOLD_DB) {
            listener.onPitchResult(-1, "--", -1, 0, volumeDb, STATE_SILENCE);
            return;
        }

        if (volumeDb < QUIET_THRESHOLD_DB) {
            listener.onPitchResult(-1, "--", -1, 0, volumeDb, STATE_TOO_QUIET);
            return;
        }

        // ── Step 2：YIN 音高检测 ──
        float[] floatBuffer = new float[length];
        for (int i = 0; i < length; i++) {
            // Dividing by 32768 maps the 16-bit range onto [-1, 1), which matches the scale used
            // by computeRmsDb.
            floatBuffer[i] = buffer[i] / 32768.0f;
        }

        // When no period is found, yinDetect returns -1, which is below MIN_FREQUENCY and so is
        // reported as noise below.
        double frequency = yinDetect(floatBuffer, SAMPLE_RATE);

        // 超出范围视为无效
        if (frequency < MIN_FREQUENCY || frequency > MAX_FREQUENCY) {
            listener.onPitchResult(-1, "--", -1, 0, volumeDb, STATE_NOISE);
            return;
        }

        // ── Step 3：频率平滑（EMA） ──
        if (smoothedFrequency < 0) {
            // 首帧直接初始化
            smoothedFrequency = frequency;
        } else {
            // The 0.94 to 1.06 band is about one semitone either way (2^(1/12) ≈ 1.059). For
            // example, with smoothed 220 Hz and new 230 Hz the ratio is 1.045, so the EMA gives
            // 0.3·230 + 0.7·220 = 223 Hz; a new 240 Hz (ratio 1.09) replaces it outright.
            double ratio = frequency / smoothedFrequency;
            if (ratio > 1.06 || ratio < 0.94) {
                // 音高大幅跳变（约一个半音以上），直接更新
                smoothedFrequency = frequency;
            } else {
                // 正常平滑，抑制 YIN 帧间抖动
                smoothedFrequency = SMOOTH_ALPHA * frequency
                        + (1.0 - SMOOTH_ALPHA) * smoothedFrequency;
            }
        }

        // ── Step 4：映射到音符和偏差 ──
        TunerUtils.NoteResult result = TunerUtils.getNoteFromFrequency(smoothedFrequency);
        // When TunerUtils gives no note, the state is NOISE but the smoothed frequency is still
        // passed instead of -1.
        if (result == null) {
            listener.onPitchResult(smoothedFrequency, "--", -1, 0, volumeDb, STATE_NOISE);
        } else {
            listener.onPitchResult(
                    smoothedFrequency,
                    result.noteName,
                    result.octave,
                    result.centsDeviation,
                    volumeDb,
                    STATE_ACTIVE);
        }
    }

    // ── RMS dB 计算 ──────────────────────────────────────────

    private double computeRmsDb(short[] buffer, int length) {
        // Computes the mean of the squared normalized samples, takes its square root, then
        // converts to dB with 20·log10. The 1e-10 offset keeps an all-zero frame finite at -200
        // dB, and a full-scale square wave gives about 0 dB. The caller only passes length ≥ 1.
        double sum = 0;
        for (int i = 0; i < length; i++) {
            double s = buffer[i] / 32768.0;
            sum += s * s;
        }
        double rms = Math.sqrt(sum / length);
        return 20.0 * Math.log10(rms + 1e-10);
    }

    // ── YIN 算法 ─────────────────────────────────────────────

    /**
     * YIN 基频检测算法实现。
     * 参考：Cheveigné & Kawahara, "YIN, a fundamental frequency estimator for speech and music"
     * <p>
     * 步骤：
     * 1. 计算差分函数 d(τ)
     * 2. 累积均值归一化差分函数
     * 3. 绝对阈值法找局部最小值（取最小 τ）
     * 4. 抛物线插值精细估计 τ
     * 5. 频率 = 采样率 / τ
     */
    private double yinDetect(float[] buffer, int sampleRate) {
        // With a 4096-sample frame, halfLen = 2048, tauMax = 44100/65 = 678 and tauMin =
        // 44100/2000 = 22, so lags 22 to 677 are searched, about 2004 Hz down to 65 Hz. A partial
        // read shrinks halfLen and can cap the search below 678.
        final int bufLen  = buffer.length;
        final int halfLen = bufLen / 2; // τ 最大不超过半帧
        final int tauMax  = (int) (sampleRate / MIN_FREQUENCY);
        final int tauMin  = (int) (sampleRate / MAX_FREQUENCY);
        final int actualTauMax = Math.min(tauMax, halfLen);

        // τ 搜索起点不低于 2
        final int tauStart = tauMin < 2 ? 2 : tauMin;

        // Values are filled from lag 1 upward because the normalization at each lag needs the
        // running sum of all smaller lags.
        float[] d = new float[halfLen];
        d[0] = 1.0f;

        float runningSum = 0;

        for (int tau = 1; tau < halfLen; tau++) {
            float sum = 0;
            // Compares the first half of the frame with a copy shifted by tau; i + tau stays below
            // 2·halfLen ≤ bufLen.
            for (int i = 0; i < halfLen; i++) {
                float delta = buffer[i] - buffer[i + tau];
                sum += delta * delta;
            }
            d[tau] = sum;
            runningSum += sum;

            // CMNDF (Cumulative Mean Normalized Difference Function)
            if (runningSum > 0) {
                // Dividing by the mean of d(1..tau) pushes values with no periodicity toward 1 and
                // lets true periods dip toward 0; a zero running sum (all-zero frame) gives 1.
                d[tau] = sum * tau / runningSum;
            } else {
                d[tau] = 1.0f;
            }
        }

        // ── 绝对阈值：找第一个 < YIN_THRESHOLD 的局部最小值 ──
        int tauEstimate = -1;
        // Takes the first lag under the threshold and then walks down to the bottom of that dip,
        // so the shortest qualifying period wins over its multiples even when a later dip goes
        // deeper.
        for (int tau = tauStart; tau < actualTauMax; tau++) {
            if (d[tau] < YIN_THRESHOLD) {
                // 向后找该凹陷的局部最小值
                while (tau + 1 < actualTauMax && d[tau + 1] < d[tau]) {
                    tau++;
                }
                tauEstimate = tau;
                break;
            }
        }

        if (tauEstimate < 0) return -1;

        // ── 抛物线插值（亚采样精度） ──
        double betterTau = tauEstimate;
        // Fits a parabola through the three points around the minimum, with the vertex offset (s0
        // - s2) / (2(s0 - 2s1 + s2)). For example, s0 = 0.2, s1 = 0.05, s2 = 0.1 gives 0.1 / 0.4 =
        // +0.25 samples. The upper bound keeps d[tauEstimate + 1] in range.
        if (tauEstimate > 0 && tauEstimate < halfLen - 1) {
            float s0 = d[tauEstimate - 1];
            float s1 = d[tauEstimate];
            float s2 = d[tauEstimate + 1];
            float denom = 2 * (s0 - 2 * s1 + s2);
            if (denom != 0) {
                betterTau = tauEstimate + (s0 - s2) / denom;
            }
        }

        // For example, betterTau = 100.25 gives 44100 / 100.25 ≈ 439.9 Hz.
        return sampleRate / betterTau;
    }
}
