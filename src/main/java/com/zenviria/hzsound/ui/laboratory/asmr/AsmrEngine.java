/*
 * Mixes up to four synthesized mono tracks into a 16-bit stereo PCM stream and writes it to a
 * streaming AudioTrack from a dedicated thread. The public setters change fixed slots in the
 * tracks array on the caller's thread, while playLoop reads those same slots sample by sample, so
 * a change is heard within the current buffer. start() creates the AudioTrack before the loop
 * thread runs; stop(), or the timer expiring, ends the loop and releases the track. Each buffer is
 * built by per-sample gain, panning and tanh limiting, and the timer's closing fade may then scale
 * it before it is written.
 */
package com.zenviria.hzsound.ui.laboratory.asmr;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

/**
 * ASMR 音频合成引擎 — 4 轨道 + 双耳声像 + 音轨独立控制 + 安全混音
 *
 *   - masterVolume 默认 0.5
 *   - 每轨道增益 MASTER_VOLUME × trackVolume × masterVolume
 *   - 软限幅 SOFT_CLIP_FACTOR=0.85 (先缩再 tanh)
 *   - 淡入 2 秒 (88200 samples) 平滑过渡
 *   - 定时器结束前 3 分钟渐弱，结束时停止
 */
public class AsmrEngine {

    /**
     * Used both to configure the AudioTrack and as the time base passed to SpatialMovement, so
     * motion speed stays in step with playback.
     */
    private static final int SAMPLE_RATE = 44100;
    /**
     * Size of the slot array. Valid track indexes are 0 to 3, and addTrack returns -1 once all
     * four slots are active.
     */
    private static final int MAX_TRACKS = 4;
    /**
     * The summed mix is multiplied by this before tanh. A sum of 1.0 comes out near 0.69, and
     * larger sums bend toward full scale without reaching it.
     */
    private static final float SOFT_CLIP_FACTOR = 0.85f;
    /**
     * Fixed per-track gain. A track at the default volume 0.5 enters the mix at 0.5 × 0.7 = 0.35
     * times the master volume once the fade-in is complete.
     */
    private static final float MASTER_VOLUME = 0.7f;
    // 淡入 2 秒样本数 = 2 × 44100
    private static final int FADE_SAMPLES = 88200;

    /**
     * One reusable slot, which the play loop mixes only while active is set. removeTrack and
     * clearAllTracks leave volume, azimuth and muted as they were, and addTrack resets them.
     */
    private static class TrackState {
        AsmrSoundType type;
        AsmrSynthesizer synthesizer;
        float volume = 0.5f;
        float azimuth = 0f;
        boolean muted = false;
        boolean active = false;
    }

    private final TrackState[] tracks = new TrackState[MAX_TRACKS];
    private final BinauralPanner panner = new BinauralPanner();
    /**
     * Written by start, stop and the timer's teardown thread, and read by playLoop once per
     * buffer, hence volatile.
     */
    private volatile boolean playing = false;
    private volatile float masterVolume = 0.5f;
    private volatile SpatialMovement spatialMovement = SpatialMovement.LR_CYCLE;
    private volatile AsmrIntensity intensity = AsmrIntensity.STANDARD;
    /**
     * Counts frames produced since the last start(). It drives the fade-in and the time fed to
     * SpatialMovement, and only playLoop advances it.
     */
    private long globalSampleIndex = 0;

    private AudioTrack audioTrack;
    private Thread playThread;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // 定时器
    private long timerRemainingMs = 0;
    private volatile boolean timerRunning = false;
    private Runnable onTimerTick;
    private Runnable onTimerFinish;
    /**
     * Wall-clock time of the last timer update. The timer only counts down inside playLoop, so
     * start and startTimer reset this to keep idle time from being subtracted.
     */
    private long lastTimerTick = 0;

    public AsmrEngine() {
        for (int i = 0; i < MAX_TRACKS; i++) {
            tracks[i] = new TrackState();
        }
    }

    // ==================== 音轨管理 ====================

    public int addTrack(AsmrSoundType type) {
        // Takes the lowest inactive slot, so with slots 0 and 2 in use a new track goes to slot 1.
        // Nothing stops the same type from filling several slots.
        for (int i = 0; i < MAX_TRACKS; i++) {
            if (!tracks[i].active) {
                tracks[i].active = true;
                tracks[i].type = type;
                tracks[i].synthesizer = new AsmrSynthesizer(type);
                tracks[i].synthesizer.setIntensity(intensity);
                tracks[i].volume = 0.5f;
                tracks[i].azimuth = 0f;
                tracks[i].muted = false;
                return i;
            }
        }
        return -1;
    }

    /**
     * Out-of-range indexes are ignored. Once synthesizer is null, the play loop skips this slot
     * from its next sample on.
     */
    public void removeTrack(int index) {
        if (index >= 0 && index < MAX_TRACKS) {
            tracks[index].active = false;
            tracks[index].synthesizer = null;
            tracks[index].type = null;
        }
    }

    public void setTrackVolume(int index, float volume) {
        if (index >= 0 && index < MAX_TRACKS && tracks[index].active) {
            // Clamped to 0..1, so 1.3 becomes 1.0. Calls on an inactive slot are ignored.
            tracks[index].volume = Math.max(0f, Math.min(1f, volume));
        }
    }

    public float getTrackVolume(int index) {
        if (index >= 0 && index < MAX_TRACKS && tracks[index].active) {
            return tracks[index].volume;
        }
        return 0f;
    }

    public void setTrackAzimuth(int index, float azimuth) {
        if (index >= 0 && index < MAX_TRACKS && tracks[index].active) {
            // Clamped to -1 (left) .. +1 (right). It only counts in moving spatial modes, where it
            // supplies 40% of the angle.
            tracks[index].azimuth = Math.max(-1f, Math.min(1f, azimuth));
        }
    }

    public void setTrackMuted(int index, boolean muted) {
        if (index >= 0 && index < MAX_TRACKS) {
            tracks[index].muted = muted;
        }
    }

    public boolean isTrackMuted(int index) {
        if (index >= 0 && index < MAX_TRACKS) {
            return tracks[index].muted;
        }
        return false;
    }

    public void setMasterVolume(float volume) {
        this.masterVolume = Math.max(0f, Math.min(1f, volume));
    }

    public float getMasterVolume() {
        return masterVolume;
    }

    public void setSpatialMovement(SpatialMovement movement) {
        // Read per sample in playLoop, so a new mode takes effect at once. FIXED_LEFT and
        // FIXED_RIGHT bypass the per-track azimuth and distance.
        this.spatialMovement = movement;
    }

    public SpatialMovement getSpatialMovement() {
        return spatialMovement;
    }

    // 波形强度控制 — 实时生效
    public void setIntensity(AsmrIntensity intensity) {
        // Stored first so that tracks added later pick it up through addTrack, then pushed to the
        // synthesizers that are already running.
        this.intensity = intensity;
        // 遍历所有活跃轨道，将强度传播到合成器
        for (TrackState ts : tracks) {
            if (ts.active && ts.synthesizer != null) {
                ts.synthesizer.setIntensity(intensity);
            }
        }
    }

    public AsmrIntensity getIntensity() {
        return intensity;
    }

    public boolean isTrackActive(int index) {
        return index >= 0 && index < MAX_TRACKS && tracks[index].active;
    }

    public AsmrSoundType getTrackType(int index) {
        return (index >= 0 && index < MAX_TRACKS) ? tracks[index].type : null;
    }

    public int getActiveTrackCount() {
        int count = 0;
        for (TrackState ts : tracks) {
            if (ts.active) count++;
        }
        return count;
    }

    /** 查找指定声音类型是否已在轨道中，返回轨道索引，未找到返回 -1 */
    public int findTrackByType(AsmrSoundType type) {
        for (int i = 0; i < MAX_TRACKS; i++) {
            if (tracks[i].active && tracks[i].type == type) {
                return i;
            }
        }
        return -1;
    }

    // ==================== 播放控制 ====================

    public void start() {
        // A second start while playing does nothing. A restart zeroes globalSampleIndex, so the
        // 2-second fade-in plays again.
        if (playing) return;
        playing = true;
        globalSampleIndex = 0;
        lastTimerTick = System.currentTimeMillis();

        createAudioTrack();

        playThread = new Thread(this::playLoop);
        playThread.start();
    }

    public void stop() {
        // Clearing the flags lets the loop exit at its next check. join then waits up to 500 ms
        // for the loop before the track is released. Stopping also cancels any running timer.
        playing = false;
        timerRunning = false;
        if (playThread != null) {
            playThread.interrupt();
            try {
                playThread.join(500);
            } catch (InterruptedException ignored) {
            }
            playThread = null;
        }
        releaseAudioTrack();
    }

    public boolean isPlaying() {
        return playing;
    }

    // ==================== 定时器 ====================

    public void startTimer(int durationMinutes, Runnable onTick, Runnable onFinish) {
        // 60L keeps the multiplication in long, so 30 minutes gives 1,800,000 ms. The countdown
        // advances only while playLoop runs.
        this.timerRemainingMs = durationMinutes * 60L * 1000L;
        this.onTimerTick = onTick;
        this.onTimerFinish = onFinish;
        this.timerRunning = true;
        this.lastTimerTick = System.currentTimeMillis();
    }

    public void stopTimer() {
        timerRunning = false;
    }

    public long getTimerRemainingMs() {
        return timerRemainingMs;
    }

    public boolean isTimerRunning() {
        return timerRunning;
    }

    // ==================== 内部 ====================

    private void createAudioTrack() {
        int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        int encoding = AudioFormat.ENCODING_PCM_16BIT;
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, channelConfig, encoding);

        audioTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setSampleRate(SAMPLE_RATE)
                        .setEncoding(encoding)
                        .setChannelMask(channelConfig)
                        .build())
                .setBufferSizeInBytes(bufferSize * 2)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();
        audioTrack.play();
    }

    private void releaseAudioTrack() {
        if (audioTrack != null) {
            try {
                audioTrack.stop();
                audioTrack.release();
            } catch (Exception ignored) {
            }
            audioTrack = null;
        }
    }

    private void playLoop() {
        // Frames per buffer. 2048 stereo frames fill 4096 interleaved shorts, about 46 ms of audio
        // at 44100 Hz, and this is also the timer's update step.
        final int BUFFER_SIZE = 2048;
        short[] buffer = new short[BUFFER_SIZE * 2]; // 立体声 interleaved

        while (playing && !Thread.interrupted()) {
            // 计算当前淡入因子 (0.0 → 1.0 over FADE_SAMPLES)
            float fadeIn = Math.min(1.0f, (float) globalSampleIndex / FADE_SAMPLES);
            // 使用平方曲线让淡入更自然
            fadeIn = fadeIn * fadeIn;

            for (int i = 0; i < BUFFER_SIZE; i++) {
                float left = 0f, right = 0f;

                for (TrackState ts : tracks) {
                    AsmrSynthesizer synth = ts.synthesizer;
                    if (!ts.active || ts.muted || synth == null) continue;

                    float mono = synth.generateSample();
                    // 先应用音轨音量和主音量，再经过淡入
                    // mixSample = trackSample × trackVolume × MASTER_VOLUME × masterVolume
                    float gain = ts.volume * MASTER_VOLUME * masterVolume * fadeIn;
                    mono *= gain;

                    float azimuth;
                    // Fixed modes take the angle from the movement alone. Moving modes blend 60%
                    // motion with 40% of the track's own azimuth, so motion 1.0 and azimuth -1.0
                    // give 0.2.
                    if (spatialMovement == SpatialMovement.FIXED_LEFT
                            || spatialMovement == SpatialMovement.FIXED_RIGHT) {
                        azimuth = spatialMovement.getAngle(globalSampleIndex + i, SAMPLE_RATE);
                    } else {
                        float autoAzimuth = spatialMovement.getAngle(globalSampleIndex + i, SAMPLE_RATE);
                        azimuth = autoAzimuth * 0.6f + ts.azimuth * 0.4f;
                    }

                    // 获取当前距离（自动运动模式下会变化），FIXED 模式用固定距离
                    float distance;
                    if (spatialMovement == SpatialMovement.FIXED_LEFT
                            || spatialMovement == SpatialMovement.FIXED_RIGHT) {
                        // Distance 0.3 makes the panner scale the level by about 0.82 (1 / 1.15 ×
                        // 0.94).
                        distance = 0.3f;
                    } else {
                        distance = spatialMovement.getDistance(globalSampleIndex + i, SAMPLE_RATE);
                    }

                    // 使用带距离衰减的声像版本
                    float[] panned = panner.pan(mono, azimuth, distance);
                    left += panned[0];
                    right += panned[1];
                }

                // 先缩放再 tanh 软限幅
                left = (float) Math.tanh(left * SOFT_CLIP_FACTOR);
                right = (float) Math.tanh(right * SOFT_CLIP_FACTOR);

                buffer[i * 2] = floatToShort(left);
                buffer[i * 2 + 1] = floatToShort(right);
            }
            globalSampleIndex += BUFFER_SIZE;

            // 定时器：更新剩余时间
            if (timerRunning) {
                long now = System.currentTimeMillis();
                long delta = now - lastTimerTick;
                lastTimerTick = now;
                timerRemainingMs -= delta;

                // On expiry the remaining time is clamped to 0, and the teardown and finish
                // callback are posted to the main thread. The loop then breaks without writing
                // this buffer, which ends the play thread.
                if (timerRemainingMs <= 0) {
                    timerRemainingMs = 0;
                    timerRunning = false;
                    mainHandler.post(() -> {
                        fadeOutAndStop();
                        if (onTimerFinish != null) onTimerFinish.run();
                    });
                    break;
                }

                // Posted once per buffer, that is once per 2048 frames of audio.
                if (onTimerTick != null) mainHandler.post(onTimerTick);

                // 渐弱：最后 3 分钟 (180s) 音量渐弱
                long fadeStartMs = 3 * 60 * 1000L;
                if (timerRemainingMs < fadeStartMs) {
                    // The factor is the remaining time over 180,000 ms, squared, so with 90,000 ms
                    // left the buffer is scaled by 0.25 and it reaches 0 at expiry. The scaling
                    // acts on the converted shorts and truncates each product.
                    float fadeFactor = timerRemainingMs / (float) fadeStartMs;
                    fadeFactor = fadeFactor * fadeFactor;
                    for (int j = 0; j < BUFFER_SIZE; j++) {
                        buffer[j * 2] = (short) (buffer[j * 2] * fadeFactor);
                        buffer[j * 2 + 1] = (short) (buffer[j * 2 + 1] * fadeFactor);
                    }
                }
            }

            if (audioTrack != null && playing) {
                audioTrack.write(buffer, 0, buffer.length);
            }
        }
    }

    /**
     * 在后台线程等待 100ms 后停止播放线程并释放 AudioTrack，调用方最多等待 700ms
     */
    private void fadeOutAndStop() {
        Thread fadeThread = new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
            // Clearing playing here lets isPlaying report false and a later start() begin again.
            // The loop thread has already broken out of its loop on expiry, so join only waits for
            // it to finish.
            playing = false;
            if (playThread != null) {
                playThread.interrupt();
                try {
                    playThread.join(500);
                } catch (InterruptedException ignored) {
                }
                playThread = null;
            }
            releaseAudioTrack();
        });
        fadeThread.start();
        try {
            fadeThread.join(700);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * 批量清除所有轨道
     */
    public void clearAllTracks() {
        // Applies the same reset as removeTrack to every slot. Volume, azimuth and muted persist
        // until addTrack reuses the slot.
        for (int i = 0; i < MAX_TRACKS; i++) {
            tracks[i].active = false;
            tracks[i].synthesizer = null;
            tracks[i].type = null;
        }
    }

    private short floatToShort(float f) {
        // Clamps, then scales by 32767 and truncates toward zero: 0.5 gives 16383, and -1 gives
        // -32767, never -32768.
        f = Math.max(-1f, Math.min(1f, f));
        return (short) (f * Short.MAX_VALUE);
    }
}
