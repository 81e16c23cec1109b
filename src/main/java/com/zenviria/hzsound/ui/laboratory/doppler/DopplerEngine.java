/*
 * Turns a DopplerSimulator into continuous 16-bit mono audio at 44.1 kHz. start builds a streaming
 * AudioTrack, resets the simulator and launches a thread whose loop reads the simulator's
 * frequency, amplitude and wave shape, synthesizes a batch of 2048 samples, advances the simulator
 * by that batch's duration and writes the batch to the track. It can also keep a copy of each
 * batch for getRecordedPcm. Every fourth batch it reports state to the listener on that playback
 * thread, and it ends by itself when the simulator signals the end; stop or release end it from
 * outside and free the track.
 */
package com.zenviria.hzsound.ui.laboratory.doppler;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时多普勒音频引擎。
 * <p>
 * 独立线程运行音频合成循环，每处理 4 批样本后通过 {@link OnEngineListener}
 * 回调当前仿真状态供 UI 更新。支持可选的录制功能 — 录制数据来自合成器
 * 内部，所以一定与实际播放一致。
 * </p>
 */
public class DopplerEngine {

    // ---- Constants ----
    private static final int SAMPLE_RATE = 44100;
    /**
     * Samples per synthesized batch. At 44100 Hz one batch lasts 2048 / 44100 ≈ 46 ms, so four
     * batches, one listener callback, take about 186 ms.
     */
    private static final int BUFFER_SIZE_FRAMES = 2048;
    /**
     * Multiplies the simulated time advanced per batch. At 1.0 the simulation moves in step with
     * the audio that is played.
     */
    private static final double SIMULATION_SPEED = 1.0;   // 1x real-time

    // ---- Dependencies ----
    private final DopplerSimulator simulator;
    private OnEngineListener listener;

    // ---- State ----
    private volatile boolean playing;
    private volatile boolean recording;
    /**
     * Running oscillator phase in radians, carried across batches so the waveform has no jump at
     * batch boundaries when the frequency changes. start resets it to 0, and after that only the
     * playback thread changes it.
     */
    private double phase;

    // ---- Recording buffer (only used when recording) ----
    private List<short[]> recordedChunks = new ArrayList<>();
    private int recordedTotalFrames = 0;

    // ---- Audio ----
    private AudioTrack audioTrack;
    private Thread playbackThread;

    /**
     * 引擎状态回调，每 ~4 帧触发一次。
     */
    public interface OnEngineListener {
        /**
         * 每帧更新调用（约每 ~185ms，由 4 帧合并）。
         *
         * @param observedFrequency 当前观察频率 (Hz)
         * @param frequencyRatio    频率比 f_observed / f_source
         * @param approaching       true = 声源正在接近
         * @param normalizedPosition 声源归一化位置 [-1, 1]
         * @param amplitude         声源归一化振幅 [0, 1]
         */
        void onFrequencyUpdate(double observedFrequency,
                               double frequencyRatio,
                               boolean approaching,
                               float normalizedPosition,
                               float amplitude);

        /** 仿真循环完成 */
        void onSimulationEnd();
    }

    /**
     * @param simulator 多普勒仿真器实例
     */
    public DopplerEngine(DopplerSimulator simulator) {
        this.simulator = simulator;
    }

    public void setListener(OnEngineListener listener) {
        this.listener = listener;
    }

    // ==================== Public API ====================

    public void start() {
        start(false);
    }

    /**
     * 启动引擎。已在运行时忽略。
     *
     * @param record 是否捕获音频用于后续保存
     */
    public void start(boolean record) {
        // A second start while already playing is ignored, including its record flag.
        if (playing) return;
        playing = true;
        recording = record;
        phase = 0.0;
        // Earlier recordings survive stop and are discarded only here, so getRecordedPcm must be
        // read before the next start.
        recordedChunks.clear();
        recordedTotalFrames = 0;

        // Build audio track
        if (audioTrack != null) {
            audioTrack.release();
        }
        audioTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(SAMPLE_RATE)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build())
                .setBufferSizeInBytes(BUFFER_SIZE_FRAMES * 2)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();

        // The simulator is reset and set running before the thread starts, so the first batch
        // reads its initial state.
        simulator.reset();
        simulator.setRunning(true);
        audioTrack.play();

        playbackThread = new Thread(this::playbackLoop, "DopplerEngine");
        playbackThread.start();
    }

    /**
     * 停止引擎、等待线程结束并释放资源。
     */
    public void stop() {
        playing = false;
        simulator.setRunning(false);

        // The interrupt makes the loop condition fail on its next check. join waits at most 500 ms
        // before the track is stopped and released.
        if (playbackThread != null) {
            playbackThread.interrupt();
            try {
                playbackThread.join(500);
            } catch (InterruptedException ignored) {
            }
            playbackThread = null;
        }
        if (audioTrack != null) {
            try {
                audioTrack.stop();
                audioTrack.release();
            } catch (IllegalStateException ignored) {
            }
            audioTrack = null;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    // ==================== Internal Playback Loop ====================

    private void playbackLoop() {
        short[] buffer = new short[BUFFER_SIZE_FRAMES];
        // dt is the length of one batch in seconds, about 0.0464 s, so the simulator advances by
        // exactly the audio just produced.
        double dt = BUFFER_SIZE_FRAMES / (double) SAMPLE_RATE;
        double dtSim = dt * SIMULATION_SPEED;
        int frameCounter = 0;

        while (playing && !Thread.interrupted()) {
            // 1. Read current simulator state
            double obsFreq = simulator.getObservedFrequency();
            double amplitude = simulator.getAmplitude();
            DopplerSimulator.WaveType waveType = simulator.getWaveType();

            // 2. Synthesize sample batch with phase continuity
            for (int i = 0; i < BUFFER_SIZE_FRAMES; i++) {
                double sample = DopplerSimulator.generateSample(waveType, phase);
                sample *= amplitude;
                // clamp to [-1, 1]
                if (sample > 1.0) sample = 1.0;
                if (sample < -1.0) sample = -1.0;
                // Scales samples to 80% of the 16-bit range, so a full-scale sample of 1.0 becomes
                // 26213.
                buffer[i] = (short) (sample * 32767.0 * 0.8);

                // The phase step per sample is 2π·f / 44100; at 440 Hz that is about 0.0627 rad.
                phase += (2.0 * Math.PI * obsFreq) / SAMPLE_RATE;
            }

            // 3. Advance simulation (scaled by speed)
            boolean finished = simulator.step(dtSim);

            // 4. Write to AudioTrack (blocking)
            int written = audioTrack.write(buffer, 0, BUFFER_SIZE_FRAMES);
            if (written < 0) {
                playing = false;
                break;
            }

            // 5. Record if enabled
            if (recording) {
                // The batch buffer is reused for the next batch, so the recording stores its own
                // copy.
                short[] chunk = new short[BUFFER_SIZE_FRAMES];
                System.arraycopy(buffer, 0, chunk, 0, BUFFER_SIZE_FRAMES);
                recordedChunks.add(chunk);
                recordedTotalFrames += BUFFER_SIZE_FRAMES;
            }

            // 6. Notify UI (每 4 帧回调一次，降低 UI 线程压力)；仿真结束只在回调时检查
            frameCounter++;
            // With no listener there are no callbacks, so the end is checked here instead.
            if (listener == null && finished) {
                playing = false;
                break;
            }
            if (frameCounter < 4 || listener == null) {
                continue;
            }
            frameCounter = 0;
            double freq = simulator.getObservedFrequency();
            double ratio = simulator.getFrequencyRatio();
            boolean approaching = simulator.isApproaching();
            float normPos = simulator.getNormalizedPosition();
            float amp = (float) simulator.getAmplitude();
            // This call runs on the playback thread, so a listener that updates views must post
            // the work to the UI thread itself. The values are read after step, so they describe
            // the state the next batch will use.
            listener.onFrequencyUpdate(freq, ratio, approaching, normPos, amp);

            // 7. Check end
            if (finished) {
                playing = false;
                listener.onSimulationEnd();
                break;
            }
        }
    }

    // ==================== Resource Release ====================

    public void release() {
        stop();
    }

    // ==================== Recording Access ====================

    /**
     * 获取录制的 PCM 数据。仅在开始播放时传了 record=true 才有内容。
     *
     * @return 合并后的 PCM16 数组；若未录制则返回 null
     */
    public short[] getRecordedPcm() {
        // Returns null when nothing was recorded, including when start was called without record.
        // Otherwise the batches are joined in order into one array of recordedTotalFrames samples.
        if (recordedTotalFrames == 0) return null;
        short[] result = new short[recordedTotalFrames];
        int offset = 0;
        for (short[] chunk : recordedChunks) {
            System.arraycopy(chunk, 0, result, offset, chunk.length);
            offset += chunk.length;
        }
        return result;
    }
}
