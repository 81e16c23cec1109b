/*
 * Plays a DrumPattern in a loop on a dedicated high-priority thread, mixing pre-rendered drum
 * sounds into a streaming 16-bit mono AudioTrack one step at a time. buildSoundCache renders every
 * track at four velocities through DrumSynthesizer, and the play loop mixes only from that cache.
 * After a track's synthesis parameters change, rebuildTrackCache or buildSoundCache must run
 * before the change is heard. start creates the AudioTrack and the thread, and stop clears the
 * playing flag, waits for the thread and releases the track. On each step the loop posts the step
 * index to the main thread for the step listener.
 */
package com.zenviria.hzsound.ui.laboratory.drummachine;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

/**
 * Hz Drum Machine — 序列器音频引擎
 *
 * 使用 AudioTrack (MODE_STREAM) + 独立播放线程实现精确步进时序。
 * 共 8 个音轨，每轨对应一种音色。
 *
 * 架构：
 *   播放线程 → 每 step 合成mix → AudioTrack.write → 硬件输出
 *   播放线程 → Handler.post 到主线程 → 触发视觉高亮
 */
public class DrumSequencerEngine {

    private static final int SAMPLE_RATE = DrumSynthesizer.getSampleRate();

    /** 音频输出缓冲（样本数） */
    private static final int BUFFER_SIZE = SAMPLE_RATE;  // ~1 秒

    // ── 回调 ──
    public interface OnStepListener {
        /** 每步触发时回调（在主线程） */
        void onStep(int step);
    }

    // ── 状态 ──
    private volatile boolean playing = false;
    /**
     * Only the play thread advances this; stop resets it to 0 after waiting for the thread.
     */
    private volatile int currentStep = 0;
    /**
     * Replaced as a whole by setPattern; the play loop copies the reference once per step, so one
     * step never mixes two patterns.
     */
    private volatile DrumPattern pattern;
    private DrumTrack[] tracks;
    private OnStepListener stepListener;
    private Handler mainHandler;

    // ── 音频输出 ──
    private AudioTrack audioTrack;
    private Thread playThread;

    // ── 采样缓存：每个 (track, velocity) 预渲染 ──
    // [track][velocity - 1] — 力度 1~4
    private volatile short[][][] soundCache;

    public DrumSequencerEngine() {
        mainHandler = new Handler(Looper.getMainLooper());
        tracks = new DrumTrack[DrumTrack.TRACK_COUNT];
        for (int i = 0; i < DrumTrack.TRACK_COUNT; i++) {
            tracks[i] = new DrumTrack(i);
        }
        pattern = new DrumPattern();
        buildSoundCache();
    }

    /**
     * Also rebuilds the whole sound cache, synchronously on the caller's thread.
     */
    public void setPattern(DrumPattern p) {
        pattern = p;
        buildSoundCache();
    }

    public DrumPattern getPattern() { return pattern; }
    public DrumTrack[] getTracks() { return tracks; }

    public void setStepListener(OnStepListener l) { this.stepListener = l; }

    public boolean isPlaying() { return playing; }
    public int getCurrentStep() { return currentStep; }

    // ── 预渲染采样缓存（所有 8 轨 × 4 力度一次性算好） ──
    public void buildSoundCache() {
        // The new outer array is published before it is filled, so the play thread may briefly see
        // null entries; the mixing loop skips those tracks.
        soundCache = new short[DrumTrack.TRACK_COUNT][][];
        for (int t = 0; t < DrumTrack.TRACK_COUNT; t++) {
            soundCache[t] = new short[4][];
            DrumTrack track = tracks[t];
            for (int vel = 0; vel < 4; vel++) {
                // Velocity index 0..3 maps to a gain of (vel+1)/4, that is 0.25, 0.5, 0.75 and
                // 1.0.
                soundCache[t][vel] = DrumSynthesizer.generate(t, (vel + 1) / 4f,
                        track.pitch, track.decay, track.noiseMix, track.filterFreq);
            }
        }
    }

    /** 只重建一个 track 的缓存 */
    public void rebuildTrackCache(int trackIdx) {
        int t = trackIdx;
        // trackIdx must lie in 0..TRACK_COUNT-1. The four velocity renders are replaced one at a
        // time, so a step being mixed may use old and new renders together.
        if (soundCache == null) return;
        DrumTrack track = tracks[t];
        for (int vel = 0; vel < 4; vel++) {
            soundCache[t][vel] = DrumSynthesizer.generate(t, (vel + 1) / 4f,
                    track.pitch, track.decay, track.noiseMix, track.filterFreq);
        }
    }

    // ── 启动播放 ──
    public void start() {
        // A second start while already playing is ignored, so only one play thread runs.
        if (playing) return;
        playing = true;

        // 初始化 AudioTrack
        if (audioTrack != null) {
            audioTrack.release();
        }
        // The buffer holds BUFFER_SIZE samples, 44100 × 2 = 88200 bytes, which is about one second
        // of audio. In MODE_STREAM a write blocks while this buffer is full, and those blocking
        // writes pace the play loop.
        audioTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(SAMPLE_RATE)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build())
                .setBufferSizeInBytes(BUFFER_SIZE * 2) // 16-bit = 2 bytes per sample
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();
        audioTrack.play();

        // 启动独立播放线程
        playThread = new Thread(this::playLoop);
        playThread.setPriority(Thread.MAX_PRIORITY);
        playThread.start();
    }

    public void stop() {
        playing = false;
        if (playThread != null) {
            try {
                // Waits at most 500 ms for the loop to see that playing is false and exit; the
                // loop also checks playing before each write.
                playThread.join(500);
            } catch (InterruptedException ignored) {}
            playThread = null;
        }
        if (audioTrack != null) {
            try {
                audioTrack.stop();
                audioTrack.release();
            } catch (Exception ignored) {}
            audioTrack = null;
        }
        currentStep = 0;
    }

    // ── 独立播放线程 ──
    private void playLoop() {
        // 最大单步样本数（0.375 秒 + 1000 样本余量）
        int maxSamplesPerStep = (int)(SAMPLE_RATE * 0.375f) + 1000;
        // At 44100 Hz maxSamplesPerStep is 16537 + 1000 = 17537, so both buffers hold 44100
        // samples; longer steps are clamped to that size below.
        float[] mixBuffer = new float[Math.max(BUFFER_SIZE, maxSamplesPerStep)];
        short[] outputBuffer = new short[mixBuffer.length];

        while (playing) {
            DrumPattern pattern = this.pattern;
            // A null pattern ends the loop, and the playing flag stays set until stop is called.
            if (pattern == null || pattern.steps == null) break;

            int step = currentStep;
            // An out-of-range step is reset to 0 before anything is mixed.
            if (step < 0 || step >= DrumPattern.STEPS) {
                currentStep = 0;
                continue;
            }

            // 计算每步样本数，含 Swing 偏移
            float secondsPerStep = 60f / pattern.bpm / 4f;
            // One step is a sixteenth note. At 120 bpm that is 60/120/4 = 0.125 s, or 5512
            // samples.
            int samplesThisStep = (int)(secondsPerStep * SAMPLE_RATE);
            // With swing 0.2, an odd step lasts (int)(5512 × 1.2) = 6614 samples and an even step
            // lasts (int)(5512 × 0.8) = 4409, so each pair keeps nearly the unswung length.
            if (currentStep % 2 == 1 && pattern.swing > 0) {
                // 奇数步稍晚
                samplesThisStep = (int)(samplesThisStep * (1 + pattern.swing));
            } else if (currentStep % 2 == 0 && pattern.swing > 0) {
                // 偶数步稍早，补偿
                samplesThisStep = (int)(samplesThisStep * (1 - pattern.swing));
            }
            // Clamped to 100..mixBuffer.length, so a very high tempo or a large swing cannot
            // produce an empty or overflowing write.
            if (samplesThisStep < 100) samplesThisStep = 100;
            if (samplesThisStep > mixBuffer.length) samplesThisStep = mixBuffer.length;

            // 读取当前步信息
            final int currentStepSnapshot = step;
            // This is posted before the samples are written, so the listener can run ahead of what
            // is heard by up to the audio already buffered. The listener is read when the post
            // runs, so it can be replaced during playback.
            mainHandler.post(() -> {
                OnStepListener l = stepListener;
                if (l != null) l.onStep(currentStepSnapshot);
            });

            // 清空 mix 缓冲区
            Arrays.fill(mixBuffer, 0, samplesThisStep, 0f);

            // Solo 检测
            boolean anySolo = false;
            // When any track is soloed, only soloed tracks sound; mute is checked first, so a
            // muted solo track stays silent.
            for (int i = 0; i < DrumTrack.TRACK_COUNT; i++) {
                if (tracks[i].solo) { anySolo = true; break; }
            }

            // 混音各音轨
            for (int t = 0; t < DrumTrack.TRACK_COUNT; t++) {
                int vel = pattern.steps[t][step];
                if (vel <= 0) continue;
                if (tracks[t].muted) continue;
                if (anySolo && !tracks[t].solo) continue;

                short[][] cache = soundCache != null ? soundCache[t] : null;
                if (cache == null) continue;
                // Step values 1..4 select the cached render; 0 or a negative value means silence,
                // and values above 4 are skipped.
                int velIdx = vel - 1;
                if (velIdx < 0 || velIdx >= cache.length) continue;
                short[] src = cache[velIdx];
                if (src == null) continue;

                float trackVol = tracks[t].volume;
                // Each hit is cut off at the end of its step. A 17640-sample kick at 120 bpm plays
                // only its first 5512 samples, and nothing carries into the next step.
                int srcLen = Math.min(src.length, samplesThisStep);

                // 叠加到 mix（应用音量）
                for (int i = 0; i < srcLen; i++) {
                    // Samples are scaled to -1..1 and weighted by track volume, so several loud
                    // tracks can sum beyond 1.
                    mixBuffer[i] += (src[i] / 32768f) * trackVol;
                }
            }

            // 软限幅 + 转 PCM
            for (int i = 0; i < samplesThisStep; i++) {
                // tanh brings the sum back under 1; a sum of 2 gives tanh(1.8) ≈ 0.95, about
                // 31000.
                outputBuffer[i] = (short) (Math.tanh(mixBuffer[i] * 0.9) * 32767.0);
            }

            // 写入 AudioTrack
            if (audioTrack != null && playing) {
                // Blocks until the stream has room, which keeps the loop in step with playback.
                audioTrack.write(outputBuffer, 0, samplesThisStep);
            }

            // 前进到下一步
            currentStep = (currentStep + 1) % DrumPattern.STEPS;
        }
    }
}
