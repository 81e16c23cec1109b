/*
 * Synthesizes healing tones in real time and streams them through Android AudioTrack on background
 * threads. Setters called on the caller's thread write volatile fields, and playLoop copies them
 * once per buffer. For each stereo frame it builds the tone with toneSample, optionally offsets
 * the right channel for a binaural beat and optionally adds a background layer; it then counts
 * down the sleep timer and writes the buffer. compareLoop plays a fixed 440 Hz mono sine on a
 * second track and runs only while playing is true, so start() must come before
 * startCompareMode(). switchToMain and switchToCompare flip mainGain and compareGain to choose
 * which tone is heard. stop() clears the flags that end both loops, interrupts the threads and
 * releases both tracks.
 */
package com.zenviria.hzsound.ui.laboratory.healing;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

/**
 * 疗愈播放引擎
 * <p>
 * 使用 AudioTrack 实时生成音频，支持：
 * <ul>
 *     <li>多种波形（纯频/柔和/丰富/冥想/海洋/空灵）</li>
 *     <li>谐波叠加</li>
 *     <li>背景音（白噪音/雨声/溪流等）</li>
 *     <li>双耳节拍（Binaural Beat）</li>
 *     <li>淡入淡出</li>
 *     <li>定时关闭</li>
 *     <li>AB 对比模式</li>
 * </ul>
 */
public class HealingAudioEngine {

    // ==================== 音频参数 ====================
    private static final int SAMPLE_RATE = 44100;
    private static final int FADE_DURATION_MS = 2000;
    /**
     * Caps the stored volume and also scales the tone a second time, so a pure tone peaks at 0.7 ×
     * 0.7 = 0.49 of full scale when volume is at its cap.
     */
    private static final float MAX_VOLUME = 0.7f;

    // ==================== AudioTrack ====================
    private AudioTrack mainTrack;
    private AudioTrack compareTrack;

    // ==================== 播放状态 ====================
    private volatile boolean playing = false;
    /**
     * These fields are volatile because the setters run on the caller's thread while playLoop
     * reads them on its own thread. A change is picked up at the start of the next buffer, about
     * 46 ms later.
     */
    private volatile float frequency = 432f;
    private volatile float volume = 0.5f;
    private volatile HealingWaveform waveform = HealingWaveform.PURE;
    private volatile HealingBackgroundSound backgroundSound = HealingBackgroundSound.NONE;
    private volatile HealingBinauralBeat binauralBeat = HealingBinauralBeat.NONE;
    private volatile boolean overtonesEnabled = false;
    private volatile boolean compareMode = false;

    // ==================== 播放线程 ====================
    private Thread playThread;
    private Thread compareThread;

    // ==================== 定时关闭 ====================
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Decremented by the play thread and read from other threads through getTimerRemainingMs.
     */
    private volatile long timerRemainingMs = 0;
    private volatile boolean timerRunning = false;
    private Runnable onTimerTick;
    private Runnable onTimerFinish;

    // ==================== A/B 对比 ====================
    private volatile float mainGain = 1.0f;
    private volatile float compareGain = 0.0f;

    // ==================== 淡入淡出 ====================
    private long playStartTime = 0;

    // ==================== 频率/音量 ====================

    public void setFrequency(float frequency) {
        this.frequency = frequency;
    }

    public float getFrequency() {
        return frequency;
    }

    public void setVolume(float volume) {
        // Only the upper end is capped: setVolume(1.0f) stores 0.7f, and negative values are
        // stored as given.
        this.volume = Math.min(volume, MAX_VOLUME);
    }

    public float getVolume() {
        return volume;
    }

    // ==================== 波形 ====================

    public void setWaveform(HealingWaveform waveform) {
        this.waveform = waveform;
    }

    public HealingWaveform getWaveform() {
        return waveform;
    }

    // ==================== 背景音 ====================

    public void setBackgroundSound(HealingBackgroundSound sound) {
        this.backgroundSound = sound;
    }

    public HealingBackgroundSound getBackgroundSound() {
        return backgroundSound;
    }

    // ==================== 双耳节拍 ====================

    public void setBinauralBeat(HealingBinauralBeat beat) {
        this.binauralBeat = beat;
    }

    public HealingBinauralBeat getBinauralBeat() {
        return binauralBeat;
    }

    // ==================== 谐波 ====================

    public void setOvertonesEnabled(boolean enabled) {
        this.overtonesEnabled = enabled;
    }

    public boolean isOvertonesEnabled() {
        return overtonesEnabled;
    }

    // ==================== 播放控制 ====================

    /**
     * 开始播放
     */
    public void start() {
        // A repeated call while playing returns here, so it creates no second thread or track.
        if (playing) return;
        playing = true;
        playStartTime = System.currentTimeMillis();
        mainGain = 1.0f;

        // The track is created and started before the thread, so playLoop finds a non-null
        // mainTrack on its first write.
        createMainTrack();

        playThread = new Thread(this::playLoop);
        playThread.start();
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Clearing these flags ends both loops at their next check. The interrupts also make
        // Thread.interrupted() true for their next loop test.
        playing = false;
        timerRunning = false;
        compareMode = false;

        if (playThread != null) {
            playThread.interrupt();
            playThread = null;
        }
        if (compareThread != null) {
            compareThread.interrupt();
            compareThread = null;
        }

        // Releasing sets the track fields to null, and the loops check for null before each write.
        releaseMainTrack();
        releaseCompareTrack();
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return playing;
    }

    /**
     * 获取已播放时长 (ms)
     */
    public long getPlayDurationMs() {
        // Returns 0 once playback has stopped, so a caller that needs the session length must read
        // it before calling stop().
        if (playStartTime == 0 || !playing) return 0;
        return System.currentTimeMillis() - playStartTime;
    }

    // ==================== 定时关闭 ====================

    /**
     * 启动定时关闭
     * @param minutes 分钟数
     * @param onTick 定时更新回调
     * @param onFinish 定时结束回调
     */
    public void startTimer(int minutes, Runnable onTick, Runnable onFinish) {
        // minutes * 60 is int arithmetic and the * 1000L widens the result to long, so 30 minutes
        // gives 1,800,000 ms. The countdown only advances inside playLoop, so it does not move
        // while playback is stopped.
        timerRemainingMs = minutes * 60 * 1000L;
        this.onTimerTick = onTick;
        this.onTimerFinish = onFinish;
        timerRunning = true;
    }

    /**
     * 停止定时器
     */
    public void stopTimer() {
        // Only the flag is cleared: timerRemainingMs keeps its value and playLoop stops
        // subtracting from it.
        timerRunning = false;
    }

    /**
     * 获取剩余定时时间 (ms)
     */
    public long getTimerRemainingMs() {
        return timerRemainingMs;
    }

    /**
     * 是否定时器在运行
     */
    public boolean isTimerRunning() {
        return timerRunning;
    }

    // ==================== A/B 对比 ====================

    /**
     * 开始 A/B 对比模式（对比频率 440Hz）
     */
    public void startCompareMode() {
        if (compareMode) return;
        compareMode = true;

        // This is a fixed reference pitch; the main frequency setting has no effect on it.
        float compareFreq = 440f;
        createCompareTrack(compareFreq);

        // compareLoop requires playing as well as compareMode, so this thread exits at once if
        // main playback is not running.
        compareThread = new Thread(() -> compareLoop(compareFreq));
        compareThread.start();
    }

    /**
     * 停止 A/B 对比模式
     */
    public void stopCompareMode() {
        // Main playback keeps running, and compareGain is left at whatever value it had.
        compareMode = false;
        if (compareThread != null) {
            compareThread.interrupt();
            compareThread = null;
        }
        releaseCompareTrack();
    }

    public boolean isCompareMode() {
        return compareMode;
    }

    /**
     * 切换到主频率播放
     */
    public void switchToMain() {
        // The background layer is not scaled by mainGain, so it stays audible in both A and B
        // states.
        mainGain = 1.0f;
        compareGain = 0.0f;
    }

    /**
     * 切换到对比频率播放
     */
    public void switchToCompare() {
        mainGain = 0.0f;
        compareGain = 1.0f;
    }

    // ==================== 内部方法 ====================

    private void createMainTrack() {
        // The buffer is twice the platform minimum for 16-bit stereo at 44.1 kHz, which leaves
        // headroom between the loop's writes.
        int minBufferSize = AudioTrack.getMinBufferSize(
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT
        );

        mainTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setSampleRate(SAMPLE_RATE)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                        .build())
                .setBufferSizeInBytes(minBufferSize * 2)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();

        // play() is called before any write, so in stream mode each buffer is heard as soon as it
        // is queued.
        mainTrack.play();
    }

    private void createCompareTrack(float freq) {
        // The track is mono to match compareLoop, which fills one short per frame.
        int minBufferSize = AudioTrack.getMinBufferSize(
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT
        );

        compareTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setSampleRate(SAMPLE_RATE)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build())
                .setBufferSizeInBytes(minBufferSize * 2)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();

        compareTrack.play();
    }

    private void releaseMainTrack() {
        if (mainTrack != null) {
            // Errors from stop or release are ignored, and the field is cleared either way, so a
            // later call to this method does nothing.
            try {
                mainTrack.stop();
                mainTrack.release();
            } catch (Exception ignored) {}
            mainTrack = null;
        }
    }

    private void releaseCompareTrack() {
        if (compareTrack != null) {
            try {
                compareTrack.stop();
                compareTrack.release();
            } catch (Exception ignored) {}
            compareTrack = null;
        }
    }

    private void playLoop() {
        // 4096 shorts hold 2048 interleaved left/right frames, about 46 ms of audio at 44,100 Hz.
        final short[] buffer = new short[4096]; // stereo: L + R
        // Counts frames since start. It sets the phase of every waveform and drives the fade-in.
        long sampleIdx = 0;
        long lastTime = System.currentTimeMillis();

        // Settings are copied once per buffer, so each buffer is built from one consistent set of
        // values.
        while (playing && !Thread.interrupted()) {
            float freq = frequency;
            float vol = volume;
            HealingWaveform wf = waveform;
            HealingBackgroundSound bgSound = backgroundSound;
            HealingBinauralBeat beat = binauralBeat;
            boolean overtones = overtonesEnabled;

            // 计算淡入增益
            float fadeIn = 1.0f;
            // Fades in over the first 88,200 frames (two seconds), squared. The gain is computed
            // once per buffer, so the ramp rises in 2048-frame steps; for example, at sampleIdx
            // 44,100 the gain is 0.5² = 0.25.
            if (sampleIdx < SAMPLE_RATE * 2) { // 2秒淡入
                fadeIn = sampleIdx / (float) (SAMPLE_RATE * 2);
                fadeIn = fadeIn * fadeIn; // 平方淡入
            }

            for (int i = 0; i < buffer.length / 2; i++) {
                long t = sampleIdx + i;
                double time = t / (double) SAMPLE_RATE;

                // 基础波形 + 谐波叠加
                float sample = toneSample(time, freq, wf, overtones);

                // 应用增益
                sample = MAX_VOLUME * vol * fadeIn * mainGain * sample;

                // 双耳节拍
                float leftSample = sample;
                float rightSample = sample;
                // The left channel keeps the plain carrier, and NONE leaves both channels
                // identical. For THETA at 432 Hz, the right channel plays 438 Hz.
                if (beat != HealingBinauralBeat.NONE) {
                    double beatFreq = beat.beatFreq;
                    // The right ear gets a carrier offset by beatFreq (e.g. 6 Hz for THETA), so the
                    // two ears differ in frequency by the beat rate.
                    rightSample = MAX_VOLUME * vol * fadeIn * mainGain
                            * toneSample(time, freq + (float) beatFreq, wf, overtones);
                }

                // 背景音
                if (bgSound != HealingBackgroundSound.NONE) {
                    // The background layer gets neither fadeIn nor mainGain, only half of the
                    // volume, and the same value goes to both ears.
                    float bgSample = generateBackgroundNoise(t, bgSound);
                    bgSample = bgSample * vol * 0.5f;
                    leftSample += bgSample;
                    rightSample += bgSample;
                }

                // clamp limits each channel to [-1, 1] before scaling to 16 bits, so stacked
                // layers saturate instead of wrapping around.
                buffer[i * 2] = clamp(leftSample);
                buffer[i * 2 + 1] = clamp(rightSample);
            }

            // The index advances by frames, not shorts, so time stays in seconds of audio.
            sampleIdx += buffer.length / 2;

            // 定时关闭
            if (timerRunning) {
                // This measures wall-clock time between buffers. In stream mode, write blocks
                // until the track has room, so this roughly follows the pace of playback.
                long now = System.currentTimeMillis();
                long elapsed = now - lastTime;
                lastTime = now;

                timerRemainingMs -= elapsed;

                // On expiry this buffer is dropped and the loop returns. The stop and the finish
                // callback then run on the main looper.
                if (timerRemainingMs <= 0) {
                    timerRunning = false;
                    timerRemainingMs = 0;
                    // 触发定时结束
                    mainHandler.post(() -> {
                        fadeOutAndStop();
                        if (onTimerFinish != null) onTimerFinish.run();
                    });
                    return;
                }

                // 定时回调
                if (onTimerTick != null) {
                    // This is posted once per buffer, so onTick runs roughly 21 times a second.
                    mainHandler.post(onTimerTick);
                }

                // 最后2分钟淡出
                if (timerRemainingMs < 2 * 60 * 1000) {
                    float fadeOut = timerRemainingMs / (float) (2 * 60 * 1000);
                    fadeOut = fadeOut * fadeOut; // 平方淡出
                    for (int i = 0; i < buffer.length / 2; i++) {
                        buffer[i * 2] *= fadeOut;
                        buffer[i * 2 + 1] *= fadeOut;
                    }
                }
            } else {
                // Keeps lastTime current while no timer runs, so time played before startTimer is
                // not subtracted from a new countdown.
                lastTime = System.currentTimeMillis();
            }

            // 写入 AudioTrack
            AudioTrack track = mainTrack;
            if (track != null && playing) {
                track.write(buffer, 0, buffer.length);
            }
        }
    }

    private void compareLoop(float freq) {
        // Holds one short per frame because compareTrack is mono. The tone is a pure sine whatever
        // the waveform setting, with no fade-in.
        final short[] buffer = new short[1024];
        long sampleIdx = 0;

        while (playing && compareMode && !Thread.interrupted()) {
            for (int i = 0; i < buffer.length; i++) {
                double t = sampleIdx + i;
                double time = t / SAMPLE_RATE;
                float sample = (float) Math.sin(2 * Math.PI * freq * time);
                // volume and compareGain are read per sample, so switches and volume changes apply
                // mid-buffer.
                sample = sample * (volume * MAX_VOLUME * compareGain);
                buffer[i] = clamp(sample);
            }
            sampleIdx += buffer.length;

            AudioTrack track = compareTrack;
            if (track != null && playing && compareMode) {
                track.write(buffer, 0, buffer.length);
            }
        }
    }

    /** The waveform at freq, plus its 2nd to 4th partials when overtones are on. */
    private float toneSample(double time, float freq, HealingWaveform wf, boolean overtones) {
        // The partial weights 0.15, 0.08 and 0.04 sum to 0.27, so with overtones on the peak can
        // reach 1.27 and is then cut by clamp. For the binaural right channel the partials sit on
        // multiples of the offset carrier.
        float sample = generateSample(time, freq, wf);
        if (overtones) {
            sample += generateSample(time, freq * 2, HealingWaveform.PURE) * 0.15f;
            sample += generateSample(time, freq * 3, HealingWaveform.PURE) * 0.08f;
            sample += generateSample(time, freq * 4, HealingWaveform.PURE) * 0.04f;
        }
        return sample;
    }

    /**
     * 生成波形样本
     */
    private float generateSample(double time, float freq, HealingWaveform wf) {
        // Phase is computed from absolute time rather than accumulated from sample to sample.
        double angle = 2 * Math.PI * freq * time;

        switch (wf) {
            case PURE:
                return (float) Math.sin(angle);

            // The weights sum to 1.15, so this shape can slightly exceed 1 before clamping.
            case SOFT:
                // 纯音 + 轻微二次、三次谐波
                return (float) (Math.sin(angle) + 0.1 * Math.sin(2 * angle)
                        + 0.05 * Math.sin(3 * angle));

            case RICH:
                // 基频 + 丰富谐波
                return (float) (Math.sin(angle) * 0.6
                        + Math.sin(2 * angle) * 0.2
                        + Math.sin(3 * angle) * 0.12
                        + Math.sin(4 * angle) * 0.08);

            // Amplitude swings between 0 and 1 three times per second.
            case MEDITATION:
                // 深沉低频 + 渐变调制
                double mod = 0.5 + 0.5 * Math.sin(2 * Math.PI * 3 * time);
                return (float) (Math.sin(angle) * mod);

            // The breathing gain moves between 0.2 and 1.0 with a period of about 6.7 s. The
            // second term adds a partial at half the frequency.
            case OCEAN:
                // 低频海浪感 + 呼吸调制
                double breathe = 0.6 + 0.4 * Math.sin(2 * Math.PI * 0.15 * time);
                return (float) (Math.sin(angle) * breathe
                        + 0.15 * Math.sin(0.5 * angle) * breathe);

            // decay restarts every two seconds and falls from 1 to about e^-4 ≈ 0.018. As the
            // bright partials fade, the fundamental grows from 0 toward about 0.49.
            case CRYSTAL:
                // 清脆泛音 + 快速衰减
                double decay = Math.exp(-2 * (time % 2));
                return (float) (Math.sin(angle) * 0.5 * (1 - decay)
                        + Math.sin(2 * angle) * 0.25 * decay
                        + Math.sin(5 * angle) * 0.12 * decay
                        + Math.sin(8 * angle) * 0.06 * decay);

            default:
                return (float) Math.sin(angle);
        }
    }

    /**
     * 生成背景音噪声样本
     */
    private float generateBackgroundNoise(long sampleIdx, HealingBackgroundSound sound) {
        // The sin(sampleIdx * k) terms count in frames: for k = 2e-05 one cycle is about 314,000
        // frames, roughly 7.1 s.
        double time = sampleIdx / (double) SAMPLE_RATE;

        switch (sound) {
            case WHITE_NOISE:
                // Math.random() is called once per frame, giving uniform values in [-0.2, 0.2).
                return (float) (Math.random() * 2 - 1) * 0.2f;

            case PINK_NOISE:
                // 简化的粉红噪声
                return (float) (Math.random() * 2 - 1) * 0.15f;

            case BROWN_NOISE:
                // 布朗噪声（缓慢变化的低频 + 少量噪声）
                double brown = Math.sin(sampleIdx * 2e-05) * 0.2
                        + Math.sin(sampleIdx * 5e-05) * 0.12
                        + (Math.random() * 2 - 1) * 0.05;
                return (float) brown;

            case RAIN:
                // 雨声：随机高频噪声 + 低频底
                double rainNoise = (Math.random() * 2 - 1) * 0.3;
                // 添加雨滴感的周期脉冲
                double rainPulse = Math.sin(sampleIdx * 0.0001) * 0.1;
                return (float) (rainNoise + rainPulse);

            case STREAM:
                // 溪流：持续的水声
                double streamBase = Math.sin(sampleIdx * 5e-05) * 0.15;
                double streamFlow = Math.sin(sampleIdx * 8e-05) * 0.1;
                double streamDetail = (Math.random() * 2 - 1) * 0.08;
                return (float) (streamBase + streamFlow + streamDetail);

            case SINGING_BOWL:
                // 颂钵：共振音 + 缓慢调制
                double bowlFundamental = Math.sin(2 * Math.PI * 220 * time) * 0.05;
                double bowlMod = 0.5 + 0.5 * Math.sin(2 * Math.PI * 0.5 * time);
                return (float) (bowlFundamental * bowlMod);

            case WIND:
                // 风声：缓慢变化的噪声
                double windSlow = Math.sin(sampleIdx * 3e-05) * 0.18;
                double windMod = Math.sin(sampleIdx * 7e-05) * 0.1;
                double windNoise = (Math.random() * 2 - 1) * 0.06;
                return (float) (windSlow + windMod + windNoise);

            case CRICKET:
                // 蟋蟀声：高频脉冲
                double cricketPulse1 = Math.sin(2 * Math.PI * 4200 * time);
                double cricketEnv1 = 0.5 + 0.5 * Math.sin(2 * Math.PI * 8 * time);
                double cricketPulse2 = Math.sin(2 * Math.PI * 3800 * time);
                double cricketEnv2 = 0.5 + 0.5 * Math.sin(2 * Math.PI * 6 * time);
                return (float) (cricketPulse1 * 0.04 * cricketEnv1 + cricketPulse2 * 0.03 * cricketEnv2);

            case HEARTBEAT:
                // 心跳声
                double heartPeriod = time % 1.0; // 1Hz 心跳
                double heartBeat = Math.exp(-30 * heartPeriod) * Math.sin(2 * Math.PI * 60 * time) * 0.3;
                if (heartPeriod > 0.2) {
                    // 第二下心跳
                    heartBeat += Math.exp(-25 * (heartPeriod - 0.2)) * Math.sin(2 * Math.PI * 50 * time) * 0.2;
                }
                return (float) heartBeat;

            // NONE yields silence, although playLoop already skips the call in that case.
            case NONE:
            default:
                return 0;
        }
    }

    /**
     * 淡出并停止
     */
    private void fadeOutAndStop() {
        // 简化的淡出：直接停止
        new Thread(() -> {
            // This sleeps 100 ms off the main thread, then stops playback and releases the main
            // and compare tracks.
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {}
            // Clearing playing makes isPlaying() false and lets start() run again. With
            // compareMode also cleared, compareLoop exits at its next check.
            playing = false;
            if (playThread != null) playThread.interrupt();
            compareMode = false;
            releaseMainTrack();
            releaseCompareTrack();
        }).start();
    }

    /**
     * Values are truncated toward zero, so 1.3f becomes 32767 and -0.5f becomes -16383.
     */
    private short clamp(float value) {
        if (value > 1.0f) value = 1.0f;
        if (value < -1.0f) value = -1.0f;
        return (short) (value * 32767);
    }
}
