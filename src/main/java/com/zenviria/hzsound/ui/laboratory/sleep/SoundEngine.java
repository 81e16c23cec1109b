/*
 * Synthesizes ambient sounds in real time, each on its own mono 16-bit 44.1 kHz stream-mode
 * AudioTrack fed by a dedicated thread. The synchronized engine methods keep one slot per sound
 * id; starting a sound builds a SoundTrack whose loop asks generateSample to fill a 4096-sample
 * float block, advances that track's sample counter, eases its volume, soft-clips and writes the
 * block. Every track owns a separate SynthesizerState holding filter memories, phase accumulators
 * and a random generator, so the fill methods reuse the same fields without touching other tracks.
 * Master volume and fade gain are shared multipliers that every track reads once per block.
 */
package com.zenviria.hzsound.ui.laboratory.sleep;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.Random;

/**
 * 多轨单声道合成引擎
 * 使用噪声、振荡器和滤波技术生成环境音效
 */
public class SoundEngine {

    /**
     * All time math in the fill methods divides by this rate, and the literal sample counts there
     * (176400 for 4 s, 39690 for 0.9 s, 57330 for 1.3 s) equal seconds times 44100, so they match
     * only this rate.
     */
    private static final int SAMPLE_RATE = 44100;
    /**
     * Samples per render block; at 44100 Hz one block spans about 92.9 ms, which is also how often
     * volume and gain changes take effect.
     */
    private static final int BUFFER_SIZE = 4096;
    /**
     * Equals the number of sound id constants below, 0 through 23, and sizes the slot array; every
     * public per-sound method ignores ids outside this range.
     */
    public static final int SOUND_COUNT = 24;
    /**
     * Cap on simultaneously running tracks, enforced only in startSound; with six tracks playing,
     * further starts return without effect until one is stopped.
     */
    public static final int MAX_TRACKS = 6;

    // 音效索引常量
    public static final int RAIN = 0;
    public static final int HEAVY_RAIN = 1;
    public static final int STREAM = 2;
    public static final int OCEAN = 3;
    public static final int LAKE = 4;
    public static final int FOREST = 5;
    public static final int INSECTS = 6;
    public static final int WIND = 7;
    public static final int CAMPFIRE = 8;
    public static final int SNOW = 9;
    public static final int WHITE_NOISE = 10;
    public static final int PINK_NOISE = 11;
    public static final int BROWN_NOISE = 12;
    public static final int FAN = 13;
    public static final int BOWL = 14;
    public static final int HEARTBEAT = 15;
    public static final int DRIP = 16;
    public static final int WATERFALL = 17;
    public static final int FROG = 18;
    public static final int THUNDER = 19;
    public static final int SEAGULL = 20;
    public static final int CAT_PURR = 21;
    public static final int BREATHING = 22;
    public static final int CHIMES = 23;

    /**
     * One slot per sound id; a non-null entry means that sound's thread and AudioTrack are live.
     * Read and written only inside synchronized engine methods.
     */
    private final SoundTrack[] tracks = new SoundTrack[SOUND_COUNT];
    /**
     * Volatile because render threads read it once per block while other threads set it; unlike
     * per-track volume it is not eased, so a change lands as a step at the next block.
     */
    private volatile float masterVolume = 1.0f;
    /**
     * Multiplied into every track's output alongside the master volume, so lowering it step by
     * step fades all running sounds together, one block at a time.
     */
    private volatile float fadeOutGain = 1.0f;  // 渐隐增益

    /**
     * Maps a sound id to a lowercase key; any id outside 0..23 yields "unknown".
     */
    public static String getSoundName(int sound) {
        switch (sound) {
            case RAIN: return "rain";
            case HEAVY_RAIN: return "heavy_rain";
            case STREAM: return "stream";
            case OCEAN: return "ocean";
            case LAKE: return "lake";
            case FOREST: return "forest";
            case INSECTS: return "insects";
            case WIND: return "wind";
            case CAMPFIRE: return "campfire";
            case SNOW: return "snow";
            case WHITE_NOISE: return "white_noise";
            case PINK_NOISE: return "pink_noise";
            case BROWN_NOISE: return "brown_noise";
            case FAN: return "fan";
            case BOWL: return "bowl";
            case HEARTBEAT: return "heartbeat";
            case DRIP: return "drip";
            case WATERFALL: return "waterfall";
            case FROG: return "frog";
            case THUNDER: return "thunder";
            case SEAGULL: return "seagull";
            case CAT_PURR: return "cat_purr";
            case BREATHING: return "breathing";
            case CHIMES: return "chimes";
            default: return "unknown";
        }
    }

    /**
     * Non-static so the render loop can read the engine's masterVolume and fadeOutGain directly.
     * running is never set back to true after stop, so an instance cannot be restarted; the engine
     * creates a new one for each start.
     */
    class SoundTrack {
        final int soundId;
        private volatile boolean running = true;
        private Thread thread;
        private AudioTrack audioTrack;
        /**
         * Written by setVolume on another thread and read by the render loop each block; this is
         * the level the loop eases toward.
         */
        volatile float targetVolume;
        /**
         * Touched only by the render thread after construction; it starts equal to the requested
         * volume, so a new track begins at its full requested level with no fade-in.
         */
        private float currentVolume;

        // 合成器状态
        private final SynthesizerState state = new SynthesizerState();

        SoundTrack(int soundId, float volume) {
            this.soundId = soundId;
            this.targetVolume = volume;
            this.currentVolume = volume;
            // Zero matches the initial sampleIndex, so the first bowl strike sounds at the very
            // first sample.
            if (soundId == BOWL) {
                state.bowlStartTime = 0;
            }
        }

        void start() {
            // The minimum size is in bytes; it is compared below with BUFFER_SIZE * 2, the byte
            // size of one 4096-sample 16-bit block, so the track can always hold a whole block.
            int minBufferSize = AudioTrack.getMinBufferSize(
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);

            audioTrack = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .setAudioFormat(new AudioFormat.Builder()
                            .setSampleRate(SAMPLE_RATE)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .build())
                    .setBufferSizeInBytes(Math.max(minBufferSize, BUFFER_SIZE * 2))
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build();

            audioTrack.play();

            // Both arrays are allocated once per thread and reused for every block, so the loop
            // allocates nothing while running.
            thread = new Thread(() -> {
                float[] buffer = new float[BUFFER_SIZE];
                short[] shortBuffer = new short[BUFFER_SIZE];

                // Checked once per block; if stop clears the flag mid-block, that block is still
                // generated but the check before writing skips it.
                while (running) {
                    // 生成音频样本 (mono)
                    generateSample(buffer, soundId, state);
                    // Advanced after the fill, so each fill method reads sampleIndex as the index
                    // of its block's first sample and computes absolute time as (sampleIndex + i)
                    // / SAMPLE_RATE.
                    state.sampleIndex += BUFFER_SIZE;

                    // 淡入淡出平滑
                    float volDelta = (targetVolume - currentVolume) * 0.1f;
                    // Moves 10% of the remaining gap once per block, an exponential ease: going
                    // from 1.0 toward a target of 0 gives 0.9 after one block and about 0.35 after
                    // ten blocks, roughly 0.93 s. Within a block the level is constant, so it
                    // changes in steps about 93 ms apart.
                    currentVolume += volDelta;

                    // 应用音量和软限幅
                    float vol = currentVolume * masterVolume * fadeOutGain;
                    for (int i = 0; i < BUFFER_SIZE; i++) {
                        // tanh of 0.8 times the sample keeps the shaped value strictly inside
                        // -1..1 before gain, e.g. a raw 2.0 becomes tanh(1.6) ≈ 0.92; with a
                        // combined gain of at most 1 the scaled sample fits the 16-bit range.
                        float sample = (float) Math.tanh(buffer[i] * 0.8) * vol;
                        shortBuffer[i] = (short) (sample * 32767.0f);
                    }

                    // The field is copied to a local because stop() may null it from another
                    // thread; together with the running check this skips the write once stopping
                    // has begun.
                    AudioTrack track = audioTrack;
                    if (track != null && running) {
                        // In stream mode this write blocks until the block fits in the track's
                        // buffer, which paces the loop to real time instead of letting it spin.
                        track.write(shortBuffer, 0, shortBuffer.length);
                    }
                }
            }, "SleepSound-" + soundId);
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
        }

        void stop() {
            // This flag is cleared first, so the render loop exits at its next check and skips
            // further writes. The track is released only after the loop has had its 500 ms to end.
            running = false;
            // oldTrack keeps the instance reachable after the field is nulled below, so it can
            // still be released at the end.
            AudioTrack oldTrack = audioTrack;
            if (audioTrack != null) {
                // Failures from stop, join and release are swallowed so one track's teardown never
                // prevents the engine from clearing its slot.
                try {
                    audioTrack.stop();
                } catch (Exception ignored) {}
                // Once this is null, the loop's local copy check fails for any later block.
                audioTrack = null;
            }
            if (thread != null) {
                try {
                    // The loop exits only through the running flag; join returns after at most 500
                    // ms whether or not the thread has finished.
                    thread.interrupt();
                    thread.join(500);
                } catch (Exception ignored) {}
                thread = null;
            }
            if (oldTrack != null) {
                try {
                    oldTrack.release();
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Per-track synthesis memory. Because each track plays a single sound, fields such as
     * hpLastIn, hpLastOut and birdPhase are reused with different meanings by different fill
     * methods (high-pass memory, low-pass memory, oscillator phase) without conflict.
     */
    private static class SynthesizerState {
        /**
         * Absolute index of the next block's first sample, advanced only by the render loop.
         */
        long sampleIndex = 0;
        
        // 噪声生成器状态
        final float[] pinkNoiseState = new float[7];
        float brownNoiseLast = 0;
        /**
         * Each state has its own Random, used only by its track's thread, so render threads never
         * contend on one generator.
         */
        final Random random = new Random();

        float campfireBuzzPhase = 0;

        // 颅钵音状态
        long bowlStartTime = 0;
        
        // 心跳状态
        long heartbeatStartTime = 0;

        // 昆虫状态
        float insectPhase = 0;
        boolean insectOn = false;
        long insectCycleSample = 0;
        
        // 风状态
        float windModPhase = 0;
        
        // 滤波器状态
        float streamX1 = 0, streamX2 = 0, streamY1 = 0, streamY2 = 0;
        
        // 高通滤波器状态（用于雨声去伪音）
        float hpLastIn = 0, hpLastOut = 0;
        
        // 鸟鸣状态
        float birdPhase = 0;
    }

    // ==================== ENGINE ====================

    public synchronized void startSound(int sound, float volume) {
        // Returns silently when the id is out of range, the sound is already running, or six
        // tracks are active, so callers learn whether the start took effect through isPlaying.
        if (sound < 0 || sound >= SOUND_COUNT) return;
        if (tracks[sound] != null) return;
        if (getActiveTrackCount() >= MAX_TRACKS) return;
        // start() runs while the engine lock is held, so AudioTrack creation briefly blocks other
        // engine calls.
        tracks[sound] = new SoundTrack(sound, volume);
        tracks[sound].start();
    }

    public synchronized void stopSound(int sound) {
        if (sound < 0 || sound >= SOUND_COUNT) return;
        if (tracks[sound] != null) {
            // stop() can wait up to 500 ms for the render thread, and the engine lock is held
            // throughout that wait.
            tracks[sound].stop();
            tracks[sound] = null;
        }
    }

    public synchronized void setVolume(int sound, float volume) {
        if (sound < 0 || sound >= SOUND_COUNT) return;
        if (tracks[sound] != null) {
            // Only the target changes; the render loop eases toward it over the following blocks.
            // Ignored when the sound is not running, so a new track's volume must be passed to
            // startSound.
            tracks[sound].targetVolume = volume;
        }
    }

    public synchronized float getVolume(int sound) {
        if (sound < 0 || sound >= SOUND_COUNT) return 0f;
        // Reports the target, not the eased level currently heard; 0 when the sound is not
        // running.
        return tracks[sound] != null ? tracks[sound].targetVolume : 0f;
    }

    public void setMasterVolume(float volume) {
        this.masterVolume = volume;
    }

    public float getMasterVolume() {
        return masterVolume;
    }

    public void setFadeOutGain(float gain) {
        this.fadeOutGain = gain;
    }

    public float getFadeOutGain() {
        return fadeOutGain;
    }

    /**
     * Each stop may wait up to 500 ms, so with six tracks the joins alone can hold the lock for up
     * to 3 s.
     */
    public synchronized void stopAll() {
        for (int i = 0; i < SOUND_COUNT; i++) {
            if (tracks[i] != null) {
                tracks[i].stop();
                tracks[i] = null;
            }
        }
    }

    /**
     * Leaves the engine reusable: masterVolume and fadeOutGain keep their values and sounds can be
     * started again.
     */
    public synchronized void release() {
        stopAll();
    }

    public synchronized boolean isPlaying(int sound) {
        if (sound < 0 || sound >= SOUND_COUNT) return false;
        return tracks[sound] != null;
    }

    /**
     * Counts non-null slots on each call. startSound calls it while holding the same lock, which
     * Java monitors allow re-entrantly.
     */
    public synchronized int getActiveTrackCount() {
        int count = 0;
        for (int i = 0; i < SOUND_COUNT; i++) {
            if (tracks[i] != null) count++;
        }
        return count;
    }

    // ==================== SYNTHESIS ====================

    /**
     * 生成单个音效样本 (mono输出)
     */
    private void generateSample(float[] buffer, int sound, SynthesizerState s) {
        // Every id accepted by startSound has a case here, and each fill method overwrites all
        // BUFFER_SIZE entries of the block.
        switch (sound) {
            case RAIN:                    fillRain(buffer, s); break;
            case HEAVY_RAIN:              fillHeavyRain(buffer, s); break;
            case STREAM:                  fillStream(buffer, s); break;
            case OCEAN:                   fillOcean(buffer, s); break;
            case LAKE:                    fillLake(buffer, s); break;
            case FOREST:                  fillForest(buffer, s); break;
            case INSECTS:                 fillInsects(buffer, s); break;
            case WIND:                    fillWind(buffer, s); break;
            case CAMPFIRE:                fillCampfire(buffer, s); break;
            case SNOW:                    fillSnow(buffer, s); break;
            case WHITE_NOISE:             fillWhiteNoise(buffer, s); break;
            case PINK_NOISE:              fillPinkNoise(buffer, s); break;
            case BROWN_NOISE:             fillBrownNoise(buffer, s); break;
            case FAN:                     fillFan(buffer, s); break;
            case BOWL:                    fillBowl(buffer, s); break;
            case HEARTBEAT:               fillHeartbeat(buffer, s); break;
            case DRIP:                    fillDrip(buffer, s); break;
            case WATERFALL:               fillWaterfall(buffer, s); break;
            case FROG:                    fillFrog(buffer, s); break;
            case THUNDER:                 fillThunder(buffer, s); break;
            case SEAGULL:                 fillSeagull(buffer, s); break;
            case CAT_PURR:                fillCatPurr(buffer, s); break;
            case BREATHING:               fillBreathing(buffer, s); break;
            case CHIMES:                  fillChimes(buffer, s); break;
        }
    }

    // ==================== NOISE GENERATORS ====================

    /**
     * Pink noise using a bank of one-pole filters
     */
    private float generatePinkNoise(SynthesizerState s) {
        // Uniform white noise in -1..1 feeds a bank of one-pole low-pass sections with decay
        // factors from 0.99886 (slow) to 0.55 (fast); summing them tilts the spectrum downward
        // toward a pink slope.
        float white = s.random.nextFloat() * 2.0f - 1.0f;
        s.pinkNoiseState[0] = 0.99886f * s.pinkNoiseState[0] + white * 0.0555179f;
        s.pinkNoiseState[1] = 0.99332f * s.pinkNoiseState[1] + white * 0.0750759f;
        s.pinkNoiseState[2] = 0.96900f * s.pinkNoiseState[2] + white * 0.1538520f;
        s.pinkNoiseState[3] = 0.86650f * s.pinkNoiseState[3] + white * 0.3104856f;
        s.pinkNoiseState[4] = 0.55000f * s.pinkNoiseState[4] + white * 0.5329522f;
        // The negative factor makes this section alternate sign each sample, shaping the top of
        // the spectrum.
        s.pinkNoiseState[5] = -0.7616f * s.pinkNoiseState[5] - white * 0.0168980f;
        float pink = s.pinkNoiseState[0] + s.pinkNoiseState[1] + s.pinkNoiseState[2] +
                     s.pinkNoiseState[3] + s.pinkNoiseState[4] + s.pinkNoiseState[5] +
                     s.pinkNoiseState[6] + white * 0.5362f;
        // Updated after the sum, so the sum above used the previous sample's white value, a
        // one-sample delayed term.
        s.pinkNoiseState[6] = white * 0.115926f;
        // Fixed scale on the sum; callers apply their own gains on top, e.g. fillPinkNoise
        // multiplies by 2.0 for an overall 0.22.
        return pink * 0.11f;
    }

    /**
     * Brown noise (integrated white noise)
     */
    private float generateBrownNoise(SynthesizerState s) {
        // Gaussian white noise with standard deviation 0.5.
        float white = (float)(s.random.nextGaussian() * 0.5f);
        // Leaky integrator: adding 0.02 of the input accumulates a random walk with a steep
        // low-frequency tilt, while dividing by 1.02 pulls the value back toward zero so it cannot
        // drift without bound. With zero input a value of 1.0 shrinks to about 0.98 per sample.
        s.brownNoiseLast = (s.brownNoiseLast + (0.02f * white)) / 1.02f;
        return s.brownNoiseLast * 3.5f;
    }

    // ==================== SYNTHESIZED SOUNDS (CONTINUOUS) ====================

    /**
     * 雨声 - 纯合成版本（已去伪音）
     * 使用白噪声+高通滤波+随机噪声脉冲
     */
    private void fillRain(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            double t = (s.sampleIndex + i) / (double) SAMPLE_RATE;

            // 白噪声 + 高通滤波，模拟雨滴声
            double white = s.random.nextGaussian();
            // One-pole high-pass y = 0.96 * (y_prev + x - x_prev): the difference x - x_prev
            // removes steady content and 0.96 makes the memory decay, so mainly the bright hiss
            // survives. hpLastIn and hpLastOut carry the filter across blocks.
            double hp = (s.hpLastOut + white - s.hpLastIn) * 0.96;
            s.hpLastIn = (float)white;
            s.hpLastOut = (float)hp;
            double rainBody = hp * 0.35;

            // 随机噪声脉冲
            double spike = 0;
            // Spikes occur on about 6% of samples, around 2646 per second at 44100 Hz, on top of
            // the filtered body.
            if (s.random.nextDouble() < 0.06) {
                spike = s.random.nextGaussian() * 0.5;
            }

            // 音量随时间轻微变化
            double macroEnv = 0.7 + sin(0.18, t) * 0.3;

            // macroEnv swings between 0.4 and 1.0 over one 0.18 Hz cycle, about 5.6 s, giving slow
            // swells in intensity.
            buffer[i] = (float)((rainBody + spike * 0.4) * macroEnv * 0.5);
        }
    }

    /**
     * 大雨 - 纯合成版本（已去伪音）
     * 使用高亮度噪声+深色雷声
     */
    private void fillHeavyRain(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            long idx = s.sampleIndex + i;
            double t = idx / (double) SAMPLE_RATE;

            // 更亮的雨声噪声
            double white = s.random.nextGaussian() * 1.2;
            // Same high-pass as fillRain with a lower factor of 0.94 and louder input (standard
            // deviation 1.2).
            double hp = (s.hpLastOut + white - s.hpLastIn) * 0.94;
            s.hpLastIn = (float)white;
            s.hpLastOut = (float)hp;
            double rainNoise = hp * 0.3;

            // 强烈的雨滴冲击
            double impact = 0;
            // Impacts on about 12% of samples, twice fillRain's rate.
            if (s.random.nextDouble() < 0.12) {
                impact = s.random.nextGaussian() * 0.6;
            }

            // 深色雷声
            double thunder = 0;
            double tPeriod = 12.0;
            // Position within a 12 s cycle of 12 * 44100 = 529200 samples; a rumble plays during
            // the first 2.2 s (97020 samples) of each cycle.
            double cyclePos = idx % (tPeriod * SAMPLE_RATE);
            double duration = 2.2 * SAMPLE_RATE;
            if (cyclePos < duration) {
                // Decays from 1 at the start of the rumble to exp(-2.5) ≈ 0.082 at its end, after
                // which thunder is zero until the next cycle.
                double decayEnv = Math.exp(-(cyclePos / duration) * 2.5);
                // The brown-noise memory advances only inside the rumble window, so each rumble
                // resumes from the value the last one left.
                double rumble = generateBrownNoise(s) * 0.2;  // 重新生成确保随机性
                thunder = (sin(45.0, t) * 0.2 + rumble) * decayEnv;
            }

            double macroEnv = 0.65 + sin(0.25, t) * 0.35;
            // The combined envelope ranges about 0.2 to 1.1: macroEnv spans 0.3..1.0 and microEnv
            // adds ±0.1.
            double microEnv = sin(0.07, t) * 0.1;

            buffer[i] = (float)((rainNoise + impact * 0.35 + thunder) * (macroEnv + microEnv) * 0.5);
        }
    }

    /**
     * 溪流 - 自然水流声
     */
    private void fillStream(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            double t = (s.sampleIndex + i) / (double) SAMPLE_RATE;

            // 使用粉红噪声获得自然水流质感
            double pink = generatePinkNoise(s);
            // One-pole low-pass over pink noise, y = 0.88 * y + 0.168 * x; its steady-state gain
            // is 0.168 / (1 - 0.88) = 1.4, so lows pass amplified and highs are softened. Here
            // hpLastOut serves as low-pass memory.
            s.hpLastOut = (float)(s.hpLastOut * 0.88 + pink * 0.12 * 1.4);

            // 身体（水流主体）
            double body = s.hpLastOut;

            // 细微的水滴声
            double droplets = sin(420.0, t) * 0.05 + sin(680.0, t) * 0.03;

            // 缓慢的流动变化
            double macroEnv = 0.7 + sin(0.25, t) * 0.3;
            double microEnv = sin(0.9, t) * 0.08;
            // The envelope spans 0.32..1.08 (0.7 ± 0.3 plus ± 0.08) and is applied only to the
            // noise body; the steady 420 Hz and 680 Hz tones are added afterwards unscaled.
            body *= macroEnv + microEnv;

            buffer[i] = (float)((body + droplets) * 0.5);
        }
    }

    /**
     * 海浪 - 有节奏的海浪拍打
     */
    private void fillOcean(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            double t = (s.sampleIndex + i) / (double) SAMPLE_RATE;

            // 海浪节奏周期
            double wavePeriod = 8.0;
            // phase sweeps 0..π once every 8 s. Both sin(phase) and sin(2·phase) are zero at 0 and
            // at π, so the wrap from one wave to the next has no jump.
            double phase = ((t % wavePeriod) / wavePeriod) * Math.PI;

            // 浪涌包络（有峰谷）
            double swell = Math.sin(phase * 2.0) * 0.35;  // 主波
            
            // 拍打声（粉红噪声调制）
            double crash = generatePinkNoise(s) * 0.3;
            
            // 海浪环境声
            double env = sin(0.125, t) * 0.15 + sin(0.08, t) * 0.1;

            // 应用波浪调制
            double modulation = 0.4 + Math.sin(phase) * 0.6;
            
            // modulation rises from 0.4 at the ends of each wave to 1.0 at mid-period (t mod 8 = 4
            // s) and scales both the swell and the pink-noise crash; the slow env term is added
            // unscaled.
            buffer[i] = (float)((swell * modulation + crash * modulation + env) * 0.5);
        }
    }

    /**
     * 湖泊 - 平静的水面声
     */
    private void fillLake(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            double t = (s.sampleIndex + i) / (double) SAMPLE_RATE;

            // 轻柔的水面波动
            double pink = generatePinkNoise(s) * 0.15;
            
            // 静谧的水滴
            double drops = sin(3.0, t) * 0.03 + sin(5.5, t) * 0.02;
            
            // 温和的风声
            double wind = sin(0.08, t) * 0.4 + 0.6;

            // wind ranges 0.2..1.0 on a 12.5 s cycle (0.08 Hz) and scales both the noise and the 3
            // Hz and 5.5 Hz components.
            buffer[i] = (float)((pink + drops) * wind * 0.5);
        }
    }

    /**
     * 森林 - 自然的森林环境声
     */
    private void fillForest(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            long idx = s.sampleIndex + i;

            // 轻微的风声背景
            double breeze = generatePinkNoise(s) * 0.06;

            // 鸟鸣（固定间隔）
            double bird = 0;
            // 176400 samples is 4 s; the first 7938 samples (0.18 s) form a chirp gliding from
            // 2200 Hz to 5200 Hz.
            double birdCycle = idx % 176400;  // 4秒间隔
            if (birdCycle < 7938) {
                double birdPhase = birdCycle / 7938.0;
                double freq = 2200 + 3000 * birdPhase;
                // Phase is accumulated sample by sample rather than computed from freq * t, so the
                // gliding pitch stays continuous.
                s.birdPhase = (float)(s.birdPhase + freq * 2 * Math.PI / SAMPLE_RATE);
                bird = (Math.sin(s.birdPhase) + Math.sin(s.birdPhase * 2) * 0.35) * halfSine(birdPhase) * 0.22;
            } else if (birdCycle < 10584) {
                bird = 0;
            } else {
                // From 7938 to 10584 samples (0.18–0.24 s) the phase is held; after that it resets
                // to zero, so every chirp starts from phase zero.
                s.birdPhase = 0;
            }

            // 第二只鸟（偏移时间）
            double bird2 = 0;
            // Second bird: a 229320-sample (5.2 s) cycle offset by 97020 samples (2.2 s), chirping
            // for 4851 samples (0.11 s); because its period differs from the first bird's, the two
            // drift relative to each other.
            double bird2Cycle = (idx + 97020) % 229320;
            if (bird2Cycle < 4851) {
                double birdPhase2 = bird2Cycle / 4851.0;
                // Pitch rises 1250 Hz per second of chirp time, reaching about 3337 Hz after 0.11
                // s; unlike the first bird it evaluates sin(2π·f·t) directly.
                double freq2 = 3200 + 1250 * (bird2Cycle / SAMPLE_RATE);
                bird2 = Math.sin(2 * Math.PI * freq2 * (bird2Cycle / SAMPLE_RATE)) * halfSine(birdPhase2) * 0.12;
            }

            buffer[i] = (float)(breeze + bird + bird2);
        }
    }

    /**
     * 昆虫 - 夜晚的虫鸣声
     */
    private void fillInsects(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            long idx = s.sampleIndex + i;

            double insects = 0;

            // 多个虫鸣脉冲
            double cyclePeriod = 39690;  // 0.9秒
            // 39690 samples is 0.9 s; the chirp fills the first 21829.5 samples (about 0.495 s). t
            // restarts at zero each cycle, so every chirp starts at the same oscillator phase.
            double chirpCycle = idx % cyclePeriod;
            if (chirpCycle < 21829.5) {
                double chirpPhase = chirpCycle / 21829.5;
                double t = chirpCycle / (double) SAMPLE_RATE;
                // 高频调制的虫鸣
                double chirp = sin(4800.0, t) * (0.55 + sin(45.0, t) * 0.45);
                // 泛音
                chirp += sin(9600.0, t) * 0.2;
                // A 4800 Hz tone amplitude-modulated at 45 Hz between 0.1 and 1.0, plus a 9600 Hz
                // overtone, shaped by a half-sine swell.
                insects += chirp * halfSine(chirpPhase) * 0.16;
            }

            // 第二个虫鸣脉冲（偏移）
            double chirpCycle2 = (idx + 19845) % 45643.5;
            // Second insect: a 45643.5-sample (about 1.035 s) cycle offset by 19845 samples (0.45
            // s), sounding for 0.396 s, about 17464 samples; the uneven periods keep the two
            // chirps from locking together.
            if (chirpCycle2 < 0.396 * SAMPLE_RATE) {
                double chirpPhase2 = chirpCycle2 / (0.396 * SAMPLE_RATE);
                double t = chirpCycle2 / (double) SAMPLE_RATE;
                double chirp2 = sin(5400.0, t) * (0.55 + sin(52.0, t) * 0.45);
                insects += chirp2 * halfSine(chirpPhase2) * 0.09;
            }

            buffer[i] = (float)insects;
        }
    }

    /**
     * 风声 - 呼啸的风声
     */
    private void fillWind(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            double t = (s.sampleIndex + i) / (double) SAMPLE_RATE;

            // 低通滤波噪声（风的主体）
            double whiteNoise = s.random.nextGaussian();
            // One-pole low-pass y = 0.92 * y + 0.144 * x on Gaussian noise, with steady-state gain
            // 0.144 / 0.08 = 1.8; the high factor keeps mostly low frequencies.
            s.hpLastOut = (float)(s.hpLastOut * 0.92 + whiteNoise * (1.0 - 0.92) * 1.8);
            double windBody = s.hpLastOut;

            // 无规则的风变化
            double varEnv = 0.5 + sin(0.12, t) * 0.5;
            // varEnv goes 0..1 over about 8.3 s (0.12 Hz) and windVar 0.7..1.0 over 2 s, so the
            // body falls fully silent at the bottom of the slow cycle while the 0.25 Hz term is
            // added separately.
            double windVar = 0.85 + sin(0.5, t) * 0.15;
            windBody *= varEnv * windVar;

            // 低频嗡鸣
            double rumble = sin(0.25, t) * 0.08;

            buffer[i] = (float)((windBody + rumble) * 0.55);
        }
    }

    /**
     * 篝火 - 噼啪声篝火
     */
    private void fillCampfire(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            // 底部的咝咝声（棕色噪声）
            double background = generateBrownNoise(s) * 0.28;

            // 连续的噼啪声（火势较大）
            double crackling = 0;
            // Crackle impulses on about 8% of samples; the larger pops below occur at 1.2%, about
            // 529 per second.
            if (s.random.nextDouble() < 0.08) {
                crackling = s.random.nextGaussian() * 0.3;
            }

            // 高频噼啪声 - 使用白噪声瞬变
            double popBurst = 0;
            if (s.random.nextDouble() < 0.012) {  // 火星爆裂
                popBurst = s.random.nextGaussian() * 0.85;
            }

            // 低通滤波平滑噼啪声
            double crackleIn = crackling + popBurst;
            // Both impulse streams pass through a one-pole low-pass with steady-state gain 0.2 /
            // 0.1 = 2, rounding each spike into a short decaying click; with factor 0.9 a single
            // impulse falls to about 35% after 10 samples.
            s.hpLastOut = (float)(s.hpLastOut * 0.90 + crackleIn * (1.0 - 0.90) * 2.0);

            // 组合噼啪声
            double crackle = s.hpLastOut;

            // 整体混音
            buffer[i] = (float)((background + crackle * 0.5) * 0.5);
        }
    }

    /**
     * 雪声 - 安静的落雪声
     */
    private void fillSnow(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            double t = (s.sampleIndex + i) / (double) SAMPLE_RATE;

            // 轻柔的雪声（高频）
            double whiteNoise = s.random.nextGaussian();
            // Same high-pass form as fillRain with factor 0.92, scaled to 0.1 for a quieter hiss.
            double hp = (s.hpLastOut + whiteNoise - s.hpLastIn) * 0.92;
            s.hpLastIn = (float)whiteNoise;
            s.hpLastOut = (float)hp;
            double snowBody = hp * 0.1;

            // 偶尔的雪花飘落声
            double snowflakes = 0;
            if (s.random.nextDouble() < 0.02) {
                snowflakes = s.random.nextGaussian() * 0.18;
            }

            // macroEnv spans 0.2..1.0 over a 10 s cycle (0.1 Hz) and scales both the hiss and the
            // flakes, which occur on about 2% of samples.
            double macroEnv = 0.6 + sin(0.1, t) * 0.4;

            buffer[i] = (float)((snowBody + snowflakes) * macroEnv * 0.5);
        }
    }

    // ==================== NOISE SOUNDS (CONTINUOUS) ====================

    private void fillWhiteNoise(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            // Unfiltered Gaussian noise with standard deviation 0.35; no state is carried between
            // samples.
            buffer[i] = (float)(s.random.nextGaussian() * 0.35);
        }
    }

    private void fillPinkNoise(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            // Doubles generatePinkNoise output, an overall scale of 0.22 on the filter sum.
            buffer[i] = generatePinkNoise(s) * 2.0f;
        }
    }

    private void fillBrownNoise(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            // 0.7 times the brown generator's 3.5 gives an overall 2.45 on the integrator value.
            buffer[i] = generateBrownNoise(s) * 0.7f;
        }
    }

    /**
     * 电风扇噪声 - 模拟电风扇的白噪音
     */
    private void fillFan(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            double t = (s.sampleIndex + i) / (double) SAMPLE_RATE;

            // 风扇噪声 - 低通滤波白噪声
            double white = s.random.nextGaussian();
            // Low-pass y = 0.85 * y + 0.225 * x with steady-state gain 1.5; the smaller factor
            // than fillWind's leaves more high-frequency hiss.
            s.hpLastOut = (float)(s.hpLastOut * 0.85 + white * (1.0 - 0.85) * 1.5);
            double fanNoise = s.hpLastOut * 0.5;

            // 风扇叶片转动的低频成分
            double fanTone = sin(100.0, t) * 0.04 + sin(200.0, t) * 0.02;

            // 轻微的音量变化
            double env = 0.8 + sin(7.0, t) * 0.2 + sin(23.0, t) * 0.05;

            // 100 Hz and 200 Hz tones add blade hum, and env wobbles between 0.55 and 1.05 from
            // its 7 Hz and 23 Hz terms.
            buffer[i] = (float)((fanNoise + fanTone) * env * 0.5);
        }
    }

    // ==================== SYNTHESIZED SOUNDS (PERIODIC) ====================

    /**
     * 颅钵 - 自然清脆版本，每8秒敲击一次
     * 使用非谐波泛音比和衰减包络
     */
    private void fillBowl(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            long idx = s.sampleIndex + i;
            double t = idx / (double) SAMPLE_RATE;

            // 钵音基频的角频率 (rad/s)
            double baseFreq = 256.0 * 2 * Math.PI;

            // 钵音频率比例（非谐波泛音比）
            double[] ratios = {1.0, 2.76, 5.4};  // 非谐波比，如铜钵
            double[] amps = {0.4, 0.25, 0.1};
            
            // Three partials at 256, about 706.6 and 1382.4 Hz, tied in phase to absolute time t,
            // so each restrike continues the waveform rather than restarting it.
            double bell = 0;
            for (int j = 0; j < ratios.length; j++) {
                double freq = baseFreq * ratios[j];
                bell += Math.sin(freq * t) * amps[j];
            }
            
            // 衰减时间常数（秒）- 快速衰减模拟木槌敲击
            double decay = 0.5;
            // Seconds since the last strike; exp(-0.5 * time) leaves about exp(-4) ≈ 0.018 of the
            // level after 8 s.
            double timeInBowl = (idx - s.bowlStartTime) / (double) SAMPLE_RATE;
            bell *= Math.exp(-timeInBowl * decay);

            // 每8秒触发一次
            if (timeInBowl > 8.0) {
                // The reset follows this sample's output, so the envelope jumps back to 1 on the
                // next sample: a strike every 8 s, just over 352800 samples.
                s.bowlStartTime = idx;
            }

            buffer[i] = (float)(bell * 0.45);
        }
    }

    /**
     * 心跳 - 稳定心跳声版本，规律的心跳
     */
    private void fillHeartbeat(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            double s1 = 0;
            double s2 = 0;
            
            // 心跳周期 1.0秒 = 60bpm (四分音符节奏)
            double period = 1.0;
            // Position within a 44100-sample beat, 60 beats per minute.
            double cyclePos = (s.sampleIndex + i) % (period * SAMPLE_RATE);
            
            // 咚 (S1) - 收缩期
            double s1Duration = 0.11 * SAMPLE_RATE;
            // S1 spans the first 4851 samples (0.11 s): 35 Hz with 70 Hz and 18 Hz components
            // under a half-sine envelope, its phase measured from the start of the beat.
            if (cyclePos < s1Duration) {
                double s1Phase = cyclePos / SAMPLE_RATE;
                double sound = sin(35.0, s1Phase) * 0.8 + sin(70.0, s1Phase) * 0.2;
                sound += sin(18.0, s1Phase) * 0.3;
                s1 = sound * halfSine(cyclePos / s1Duration) * 0.6;
            }
            
            // 扑 (S2) - 舒张期
            double s2StartTime = 0.25 * SAMPLE_RATE;
            double s2Duration = 0.075 * SAMPLE_RATE;
            // The S2 window is 11025–14332.5 samples (0.25–0.325 s). The offset below, 4851 + 6174
            // = 11025, equals the window start, so s2Pos runs from 0 to 3307.5 and the half-sine
            // envelope rises and falls across exactly this window.
            if (cyclePos >= s2StartTime && cyclePos < s2StartTime + s2Duration) {
                // 相位从 S1 结束后再偏移 0.14 秒起算
                double s2Pos = cyclePos - s1Duration - 0.14 * SAMPLE_RATE;
                double s2Phase = s2Pos / SAMPLE_RATE;
                double sound = sin(55.0, s2Phase) * 0.7 + sin(110.0, s2Phase) * 0.15;
                sound += sin(28.0, s2Phase) * 0.2;
                s2 = sound * halfSine(s2Pos / s2Duration) * 0.45;
            }
            
            buffer[i] = (float)(s1 + s2);
        }
    }

    /**
     * 滴水声 - 自然版本，固定间隔
     * 使用指数衰减和多泛音合成，频率下滑
     */
    private void fillDrip(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            long idx = s.sampleIndex + i;

            double drip = 0;

            double period = 1.8 * SAMPLE_RATE;
            // The 1.8 s period is 79380 samples; each drip lasts 7938 samples (0.18 s).
            double cyclePos = idx % (long)period;
            double dripDuration = 0.18 * SAMPLE_RATE;

            if (cyclePos < dripDuration) {
                double dripProgress = cyclePos / dripDuration;

                // Pitch falls linearly from 2400 Hz to 700 Hz over the drip; at the midpoint it is
                // 1550 Hz.
                double dropFreq = 2400 - 1700 * dripProgress;

                // 累加相位保持连续
                s.birdPhase = (float)(s.birdPhase + dropFreq * 2 * Math.PI / SAMPLE_RATE);
                // Accumulated phase keeps the falling pitch continuous; the overtones at 2.05 and
                // 3.1 times the phase are inharmonic.
                double dropTone = Math.sin(s.birdPhase);
                dropTone += Math.sin(s.birdPhase * 2.05) * 0.4;
                dropTone += Math.sin(s.birdPhase * 3.1) * 0.15;

                // 指数衰减包络
                double dropEnv = Math.exp(-dripProgress * 6.0);
                // The envelope falls to exp(-6) ≈ 0.0025 by the end, so little remains when the
                // drip window closes.
                drip = dropTone * dropEnv * 0.28;

                // 白噪声瞬态
                if (dripProgress < 0.04) {
                    // A noise burst over the first 4% (about 318 samples, 7 ms) ramps linearly
                    // from full to zero, adding the impact click.
                    double impact = 1.0 - (dripProgress / 0.04);
                    drip += s.random.nextGaussian() * impact * 0.18;
                }
            } else {
                // Resetting outside the window makes every drip begin at phase zero.
                s.birdPhase = 0;
            }

            buffer[i] = (float)drip;
        }
    }

    /**
     * 瀑布 - 持续的水落声
     */
    private void fillWaterfall(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            double t = (s.sampleIndex + i) / (double) SAMPLE_RATE;

            // 水流主体
            double pink = generatePinkNoise(s) * 0.5;

            // 低频轰鸣
            double roar = sin(80.0, t) * 0.1 + sin(160.0, t) * 0.05;

            // 缓慢的强弱变化
            double env = sin(0.3, t) * 0.2 + 0.8;

            // Pink noise plus 80 Hz and 160 Hz tones, scaled by an envelope between 0.6 and 1.0
            // over about 3.3 s.
            buffer[i] = (float)((pink + roar) * env * 0.5);
        }
    }

    /**
     * 青蛙 - 自然版本，池塘环境
     * 调幅 + 泛音的合成方式
     */
    private void fillFrog(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            long idx = s.sampleIndex + i;

            double frog = 0;

            double period = 2.8 * SAMPLE_RATE;
            // The 2.8 s period is 123480 samples; the first 14112 samples (0.32 s) hold a croak.
            double frogTime = idx % period;

            double frogDuration = 0.32 * SAMPLE_RATE;
            if (frogTime < frogDuration) {
                double frogPhase = frogTime / SAMPLE_RATE;
                double frogProgress = frogTime / frogDuration;

                // 使用少量泛音和调幅
                double ampMod = sin(28.0, frogPhase) * 0.5 + 0.5;

                // 多泛音合成
                double fundamentalFrequency = 380.0;
                // The 28 Hz modulation, 0..1, applies only to the 380 Hz fundamental; the 760 Hz
                // and 1140 Hz harmonics are added unmodulated.
                double frogTone = sin(fundamentalFrequency, frogPhase) * ampMod;
                frogTone += sin(fundamentalFrequency * 2, frogPhase) * 0.3;
                frogTone += sin(fundamentalFrequency * 3, frogPhase) * 0.12;

                // 平滑的包络
                double frogEnv = halfSine(frogProgress);

                frog = frogTone * frogEnv * 0.30;
            }

            // 第二只青蛙（延时）
            double frog2 = 0;
            double offsetPeriod = period * 0.85;
            // Second frog: period 0.85 × 123480 = 104958 samples (2.38 s), offset by 57330 samples
            // (1.3 s), so its croaks drift against the first frog's.
            double frog2Time = (idx + 57330L) % offsetPeriod;
            // 9878.4 samples is 0.224 s, the second croak's length.
            double frog2Duration = 9878.4;

            if (frog2Time < frog2Duration) {
                double phase2 = frog2Time / SAMPLE_RATE;
                double prog2 = frog2Time / frog2Duration;

                double fundamentalFrequency2 = 300.0;
                double ampMod2 = sin(24.0, phase2) * 0.5 + 0.5;
                double tone2 = sin(fundamentalFrequency2, phase2) * ampMod2;
                double env2 = halfSine(prog2);

                frog2 = tone2 * env2 * 0.18;
            }

            buffer[i] = (float)(frog + frog2);
        }
    }

    /**
     * 雷声 - 自然版本，周期出现
     * 平缓深邃的大地隆隆声，十分缓慢的衰减
     */
    private void fillThunder(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            long idx = s.sampleIndex + i;
            double t = idx / (double) SAMPLE_RATE;

            double thunder = 0;

            // 雷声周期 15秒
            double period = 15.0 * SAMPLE_RATE;
            // A 15 s cycle (661500 samples); the rumble occupies the first 3 s (132300 samples).
            double cyclePos = (idx % (long)period);
            double duration = 3.0 * SAMPLE_RATE;

            // The envelope reaches exp(-1.8) ≈ 0.165 at 3 s, after which output switches to pink
            // noise at 0.03 for the rest of the cycle.
            if (cyclePos < duration) {
                double thunderProgress = cyclePos / duration;

                // 振幅较为缓慢地衰减
                double thunderEnv = Math.exp(-thunderProgress * 1.8);

                // 大多是深深的低频闷响，加棕色噪声
                double brownN = generateBrownNoise(s);
                // The 40 Hz and 80 Hz tones use absolute time, and the brown-noise memory advances
                // only during rumbles.
                double deepRumble = sin(40.0, t) * 0.3;
                deepRumble += sin(80.0, t) * 0.15;
                deepRumble += brownN * 0.3;

                thunder = deepRumble * thunderEnv * 0.5;
            } else {
                // 雷声大多情况下是很低的背景噪声
                thunder = generatePinkNoise(s) * 0.03;
            }

            buffer[i] = (float)thunder;
        }
    }

    /**
     * 海鸥 - 自然版本，海岸环境
     * 频率滑变 + 泛音叠加合成
     */
    private void fillSeagull(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            long idx = s.sampleIndex + i;

            double seagull = 0;

            double period = 6.0 * SAMPLE_RATE;
            double cyclePos = (idx % (long)period);
            double duration = 0.55 * SAMPLE_RATE;

            if (cyclePos < duration) {
                double phase = cyclePos / SAMPLE_RATE;
                double progress = cyclePos / duration;

                // 平稳后下降的频率模式
                double seagullFreq;
                // For the first 45% of the call (about 0.25 s) the pitch stays at 1700 Hz.
                if (progress < 0.45) {
                    // 平稳部分
                    seagullFreq = 1700.0;
                } else {
                    // 缓慢下降
                    seagullFreq = 1700.0;
                    // Then it falls linearly to 950 Hz at the end; at progress 0.725 it is 1700 -
                    // 0.5 × 750 = 1325 Hz.
                    seagullFreq -= ((progress - 0.45) / 0.55) * 750.0;
                }

                // 累加相位
                s.birdPhase = (float)(s.birdPhase + seagullFreq * 2 * Math.PI / SAMPLE_RATE);
                // Multiples 3 and 5 of the accumulated phase add odd harmonics, and the 14 Hz
                // tremble varies amplitude by ±3%.
                double tone = Math.sin(s.birdPhase);
                tone += Math.sin(s.birdPhase * 3.0) * 0.3;
                tone += Math.sin(s.birdPhase * 5.0) * 0.12;

                // 发抖效果
                double tremble = 1.0 + sin(14.0, phase) * 0.03;
                tone *= tremble;

                // 包络
                double env = halfSine(progress);

                seagull = tone * env * 0.16;
                // A faint noise layer at 0.008 times the envelope.
                seagull += s.random.nextGaussian() * 0.08 * env * 0.1;
            } else {
                // Resetting keeps each call starting at phase zero; a call occupies 24255 of every
                // 264600 samples (0.55 s of 6 s).
                s.birdPhase = 0;
            }

            buffer[i] = (float)seagull;
        }
    }

    /**
     * 猫呼噜 - 自然版本
     * 脉动正弦 + 低通噪声，25赫兹
     */
    private void fillCatPurr(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            double t = (s.sampleIndex + i) / (double) SAMPLE_RATE;

            // 猫呼噜的基本脉动（25赫兹）
            double pulse = Math.pow(sin(25.0, t) * 0.5 + 0.5, 1.5);

            // 轻微的调制
            double purrMod = sin(0.35, t) * 0.25 + 0.75;
            // pulse raises the 0..1 form of a 25 Hz sine to the power 1.5, sharpening peaks and
            // widening troughs; purrMod varies it between 0.5 and 1.0 over about 2.9 s.
            double purr = pulse * 0.4 * purrMod;

            // 添加少量白噪声用于呼吸的感觉
            double breath = s.random.nextGaussian();
            // Low-pass y = 0.8 * y + 0.2 * x, unity steady-state gain, softens the breath noise.
            s.hpLastOut = (float)(s.hpLastOut * 0.80 + breath * (1.0 - 0.80));
            double breathNoise = s.hpLastOut * 0.12;

            buffer[i] = (float)((purr + breathNoise) * 0.5);
        }
    }

    /**
     * 呼吸 - 自然的呼吸声（吸-呼 循环）
     */
    private void fillBreathing(float[] buffer, SynthesizerState s) {
        for (int i = 0; i < buffer.length; i++) {
            long idx = s.sampleIndex + i;

            // 呼吸循环周期 8秒，分为四个等长阶段
            double breathPeriod = 8.0 * SAMPLE_RATE;
            // A 352800-sample (8 s) cycle split into four 2 s quarters; t is seconds into the
            // current cycle, so the slow sines restart with each breath.
            double cyclePos = idx % breathPeriod;
            double progress = cyclePos / breathPeriod;
            double t = cyclePos / SAMPLE_RATE;

            double breath;

            // 吸气阶段 - 渐强
            if (progress < 0.25) {
                // Each quarter multiplies a slow sine by a linear ramp that is 0 at progress 0,
                // 0.5 and 1 and peaks at 0.25 and 0.75, so the switch from the 0.2-level 0.5 Hz
                // inhale to the 0.15-level 0.3 Hz exhale happens where the ramp is zero.
                breath = sin(0.5, t) * (progress / 0.25) * 0.2;
            }
            // 吸气阶段 - 渐弱
            else if (progress < 0.5) {
                breath = sin(0.5, t) * (1.0 - (progress - 0.25) / 0.25) * 0.2;
            }
            // 呼气阶段 - 渐强
            else if (progress < 0.75) {
                breath = sin(0.3, t) * ((progress - 0.5) / 0.25) * 0.15;
            }
            // 呼气阶段 - 渐弱
            else {
                breath = sin(0.3, t) * (1.0 - (progress - 0.75) / 0.25) * 0.15;
            }

            // 叠加微弱的粉红噪声
            buffer[i] = (float)(breath + generatePinkNoise(s) * 0.08f);
        }
    }

    /**
     * 风铃 - 轻柔的风铃/钟声
     */
    private void fillChimes(float[] buffer, SynthesizerState s) {
        // Five pitches in Hz, cycled in order with one per 6 s strike.
        double[] notes = {523.25, 659.25, 783.99, 1046.50, 880.00}; // C5, E5, G5, C6, A5 (C大调)

        for (int i = 0; i < buffer.length; i++) {
            long idx = s.sampleIndex + i;
            
            // 周期 6秒
            double period = 6.0 * SAMPLE_RATE;
            double cyclePos = (idx % (long)period);
            
            // 简单的循环选择音符
            int noteIndex = (int)(idx / period) % notes.length;
            // idx / period counts completed 6 s cycles of 264600 samples; modulo 5 picks the note,
            // so the sequence repeats every 30 s. Example: sample 600000 is in cycle 2 and plays
            // 783.99 Hz.
            double freq = notes[noteIndex];
            
            double out = 0;
            
            // 敲击阶段 (前2秒)
            double hitDuration = 2.0 * SAMPLE_RATE;
            // Rings for 2 s (88200 samples) under exp(-1.5 t), about 0.05 at the end; the
            // remaining 4 s are silent. phase restarts at 0 each cycle, so every strike begins at
            // a zero crossing.
            if (cyclePos < hitDuration) {
                double phase = cyclePos / SAMPLE_RATE;
                
                // 快速启动的钟声包络
                double env = Math.exp(-phase * 1.5);
                
                // 基础正弦波
                double tone = sin(freq, phase);
                
                out = tone * env * 0.25;
            }
            
            buffer[i] = (float)out;
        }
    }

    // ==================== HELPERS ====================

    /**
     * 生成正弦波样本 (-1 到 1)
     */
    private static double sin(double freq, double t) {
        // freq in Hz and t in seconds; callers pass either absolute time or time since an event
        // began, which decides whether a tone's phase restarts per event.
        return Math.sin(2.0 * Math.PI * freq * t);
    }

    /**
     * Maps progress 0..1 to a single hump, 0 at both ends and 1 at 0.5, used as an event envelope.
     */
    private static double halfSine(double phase) {
        return Math.sin(Math.PI * phase);
    }
}
