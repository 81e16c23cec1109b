/*
 * Synthesizes stereo 16-bit PCM on a dedicated thread and streams it to an AudioTrack. It mixes a
 * binaural tone pair, one of eight noise-based ambient modes, a drone, a chime and a pad. Most
 * setters only write volatile fields, which the audio loop reads per 512-frame buffer or per
 * sample, and the loop smooths volume and beat rate toward their targets. play must come first: it
 * creates the track and thread and arms the fade-in. Listener callbacks are posted to the main
 * looper, and after release play does nothing.
 */
package com.zenviria.hzsound.ui.membership.alphawave;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Random;

/**
 * 脑波引擎：
 * - 双声道双耳节拍（Binaural Beats）
 * - 立体声环境声道（左右不同噪声源，真正有声音在一边的感觉）
 * - 呼吸节奏回调
 * - 间歇铃音（Chime）
 * - 持续底噪（Drone）
 * - 长淡入淡出
 * - 会话进度追踪（随进度降低整体音量）
 */
public final class AlphaWaveEngine {

    public static final int AMBIENT_PINK      = 0;   // 粉红噪音（默认柔和）
    public static final int AMBIENT_OCEAN     = 1;   // 海浪（脉冲包络）
    public static final int AMBIENT_FOREST    = 2;   // 森林（暖噪+鸟鸣）
    public static final int AMBIENT_BROWN     = 3;   // 棕噪（深沉）
    public static final int AMBIENT_WHITE     = 4;   // 白噪
    public static final int AMBIENT_STREAM    = 5;   // 溪流（起伏包络）
    public static final int AMBIENT_CAMPFIRE  = 6;   // 篝火（低频噼啪）
    public static final int AMBIENT_NIGHT     = 7;   // 夜晚（虫鸣产生点）

    /**
     * Both callbacks run on the main thread. onBreath comes once every 88200 generated samples,
     * and onFadeOutComplete comes once when a fade started by stopWithFadeOut reaches its last
     * sample.
     */
    public interface Listener {
        void onBreath();
        void onFadeOutComplete();
    }

    public static final int SAMPLE_RATE = 44100;
    private static final int RIPPLE_PERIOD_SAMPLES = 352800;  // 8s @ 44.1kHz
    private static final int DRONE_PERIOD_SAMPLES  = 264600;  // 6s
    private static final float DRONE_HZ = 55f;
    private static final float CARRIER_HZ = 200f;
    private static final double TWO_PI = 2.0 * Math.PI;
    /**
     * Phase step in radians per sample for the chime tone, added on every sample.
     */
    private static final double CHIME_FREQ_RAD_PER_SAMPLE = TWO_PI * 784 / SAMPLE_RATE;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;

    private AudioTrack audioTrack;
    private Thread audioThread;
    /**
     * The audio thread reads these on every pass. released ends the loop, and outputActive
     * together with userPaused decides whether buffers are generated and written.
     */
    private volatile boolean released;
    private volatile boolean outputActive;
    private volatile boolean userPaused;

    /**
     * Targets may be set from any thread, but the smooth counterparts are touched only by the
     * audio loop. Each buffer moves them a fixed fraction of the gap. For example, volume going
     * from 0 to 0.5 reaches about 0.48 after 80 buffers, roughly 41000 samples.
     */
    private volatile float targetVolume = 0.5f;
    private float smoothVolume = 0f;
    private volatile float targetBeatHz = 10f;
    private float smoothBeatHz = 10f;
    private volatile int ambientMode = AMBIENT_PINK;

    // 图层开关
    private volatile boolean layerBinaural = true;
    private volatile boolean layerAmbient = true;
    private volatile boolean layerChime = false;
    private volatile boolean layerDrone = false;
    private volatile boolean layerPad   = false;

    /**
     * Phases are in radians, advanced every sample and wrapped by one TWO_PI subtraction.
     * sampleCounter counts generated frames and drives the forest, stream and night patterns and
     * the breath callback.
     */
    private double phaseBeatL, phaseBeatR, phaseRipple;
    private double phaseDrone, phaseDroneTone, phaseChime;
    private long sampleCounter;

    /**
     * Fixed seed, so for the same sequence of calls the noise, crackle and chime-gap values come
     * out the same for each new engine.
     */
    private final Random rng = new Random(42);
    private double pinkNoiseState = 0.0;
    private int pinkCounter = 0;
    /**
     * Five random rows that generatePinkNoise sums; pinkCounter chooses which row is refreshed.
     */
    private double[] pinkRows = new double[5];

    /**
     * Fade counters are in samples; a remaining count or a total of zero turns that ramp off.
     */
    private long fadeInSamplesRemaining;
    private long fadeInTotalSamples;
    private volatile long fadeOutSamplesRemaining;
    private volatile long fadeOutTotalSamples;
    private volatile int fadeInDurationMs = 6000;
    private volatile int fadeOutDurationMs = 8000;

    private volatile float sessionProgress = 0f;
    /**
     * Output level at full session progress. The loop scales by 1 - progress * (1 - 0.4), so
     * progress 0 gives 1, 0.5 gives 0.7 and 1 gives 0.4.
     */
    private volatile float sessionMinRatio = 0.4f;

    public void setListener(Listener listener) { this.listener = listener; }
    public void setFadeInDurationMs(int ms) { this.fadeInDurationMs = Math.max(0, ms); }
    public void setFadeOutDurationMs(int ms) { this.fadeOutDurationMs = Math.max(0, ms); }
    public void setBeatHz(float hz) { this.targetBeatHz = clamp(hz, 0.1f, 40f); }
    public float getBeatHz() { return targetBeatHz; }
    public void setAmbientMode(int mode) { this.ambientMode = mode; }
    public int getAmbientMode() { return ambientMode; }

    public void setLayerBinaural(boolean on) { this.layerBinaural = on; }
    public void setLayerAmbient(boolean on)  { this.layerAmbient = on; }
    /**
     * Enabling the chime arms a cooldown of 176400 samples, and the loop sounds it once the count
     * enters its window, about 66150 samples later.
     */
    public void setLayerChime(boolean on)    { this.layerChime = on; if (on) chimeCooldown = SAMPLE_RATE * 4; }
    public void setLayerDrone(boolean on)    { this.layerDrone = on; }
    public void setLayerPad(boolean on)      { this.layerPad = on; }
    public boolean isLayerBinaural() { return layerBinaural; }
    public boolean isLayerAmbient()  { return layerAmbient; }
    public boolean isLayerChime()    { return layerChime; }
    public boolean isLayerDrone()    { return layerDrone; }
    public boolean isLayerPad()      { return layerPad; }
    public void setVolume(float vol) { this.targetVolume = clamp(vol, 0f, 1f); }
    public float getVolume() { return targetVolume; }

    public void setSessionProgress(float progress) {
        this.sessionProgress = clamp(progress, 0f, 1f);
    }

    public boolean isOutputActive() { return outputActive; }
    public boolean isUserPaused() { return userPaused; }

    /**
     * Always restarts with a fade-in: the counter is armed from fadeInDurationMs (6000 ms gives
     * 264600 samples) and any pending fade-out is cancelled. A failing track play is ignored.
     */
    public void play() {
        if (released) return;
        ensureAudioThread();
        fadeInTotalSamples = fadeInSamplesRemaining =
                (long) (fadeInDurationMs / 1000.0 * SAMPLE_RATE);
        fadeOutTotalSamples = 0;
        fadeOutSamplesRemaining = 0;
        outputActive = true;
        userPaused = false;
        if (audioTrack != null) {
            try { audioTrack.play(); } catch (Exception ignored) {}
        }
    }

    /**
     * Only sets the flag and pauses the track. The loop then sleeps in 25 ms steps, unless a
     * fade-out is pending, in which case it keeps generating without writing.
     */
    public void pause() {
        userPaused = true;
        if (audioTrack != null) {
            try { audioTrack.pause(); } catch (Exception ignored) {}
        }
    }

    public void resume() {
        userPaused = false;
        if (audioTrack != null) {
            try { audioTrack.play(); } catch (Exception ignored) {}
        }
    }

    /**
     * Stops nothing directly: it arms the fade-out counter (8000 ms gives 352800 samples), and the
     * loop ends output when the counter reaches zero. A second call restarts the ramp from full
     * level.
     */
    public void stopWithFadeOut() {
        fadeOutTotalSamples = fadeOutSamplesRemaining =
                (long) (fadeOutDurationMs / 1000.0 * SAMPLE_RATE);
    }

    /**
     * Silences at once without a callback: the flags and fade-out are cleared so the loop goes
     * idle, and queued audio is flushed. The thread and track stay for a later play.
     */
    public void stopImmediate() {
        outputActive = false;
        userPaused = false;
        fadeOutSamplesRemaining = 0;
        fadeOutTotalSamples = 0;
        if (audioTrack != null) {
            try {
                audioTrack.pause();
                audioTrack.flush();
            } catch (Exception ignored) {}
        }
    }

    public void release() {
        released = true;
        outputActive = false;
        // Stopped first, so a write waiting on a paused track returns and the loop ends before
        // the join runs out; the track is then not released under it.
        if (audioTrack != null) {
            try { audioTrack.stop(); } catch (Exception ignored) {}
        }
        if (audioThread != null) {
            try {
                audioThread.interrupt();
                // Waits at most 800 ms; the loop checks released at the top of each pass.
                audioThread.join(800);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            audioThread = null;
        }
        if (audioTrack != null) {
            try { audioTrack.stop(); } catch (Exception ignored) {}
            audioTrack.release();
            audioTrack = null;
        }
    }

    private void ensureAudioThread() {
        // A live thread is reused, so repeated play calls never start a second loop.
        if (audioThread != null && audioThread.isAlive()) return;
        initTrackIfNeeded();
        audioThread = new Thread(this::audioLoop, "AlphaWave");
        audioThread.start();
    }

    @SuppressWarnings("deprecation")
    private void initTrackIfNeeded() {
        if (audioTrack != null || released) return;
        int minBuf = AudioTrack.getMinBufferSize(
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        // The floor is 352800 bytes, which at four bytes per stereo 16-bit frame holds 88200
        // frames, two seconds at SAMPLE_RATE.
        int bufSize = Math.max(minBuf, 352800);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufSize,
                AudioTrack.MODE_STREAM);
    }

    private void audioLoop() {
        final int sampleRate = SAMPLE_RATE;
        final int framesPerBuffer = 512;
        final short[] pcmBuffer = new short[framesPerBuffer * 2];
        // Edge flag for the breath callback. It is local to the thread, so it starts false
        // whenever a new loop starts.
        boolean afterPeakEdge = false;

        while (!released) {
            // Generation also continues while a fade-out is pending after a pause, so the fade can
            // count down to completion.
            boolean shouldOutput = (outputActive && !userPaused)
                    || (fadeOutSamplesRemaining > 0 && fadeOutTotalSamples > 0);

            if (!shouldOutput) {
                SystemClock.sleep(25);
                continue;
            }

            if (audioTrack == null) {
                SystemClock.sleep(30);
                continue;
            }

            smoothVolume += (targetVolume - smoothVolume) * 0.04f;
            smoothBeatHz += (targetBeatHz - smoothBeatHz) * 0.01f;

            // These values stay fixed for the whole buffer, so volume, beat rate and session level
            // change in 512-frame steps.
            float sessionEnvelope = 1f - sessionProgress * (1f - sessionMinRatio);
            float halfHz = smoothBeatHz * 0.5f;
            // The carriers are split evenly around CARRIER_HZ so the difference between the ears
            // equals the beat rate: at 10 Hz, left is 195 Hz and right is 205 Hz.
            float freqL = CARRIER_HZ - halfHz;
            float freqR = CARRIER_HZ + halfHz;
            boolean fadeOutDone = false;

            for (int i = 0; i < framesPerBuffer; i++) {
                phaseBeatL += TWO_PI * freqL / sampleRate;
                phaseBeatR += TWO_PI * freqR / sampleRate;
                phaseRipple += TWO_PI / RIPPLE_PERIOD_SAMPLES;
                phaseDrone += TWO_PI / DRONE_PERIOD_SAMPLES;
                phaseDroneTone += TWO_PI * DRONE_HZ / SAMPLE_RATE;
                phaseChime += CHIME_FREQ_RAD_PER_SAMPLE;

                // One subtraction is enough because every step is far below TWO_PI. The largest,
                // the right tone at 220 Hz, adds about 0.031 rad.
                if (phaseBeatL > TWO_PI) phaseBeatL -= TWO_PI;
                if (phaseBeatR > TWO_PI) phaseBeatR -= TWO_PI;
                if (phaseRipple > TWO_PI) phaseRipple -= TWO_PI;
                if (phaseDrone > TWO_PI) phaseDrone -= TWO_PI;
                if (phaseDroneTone > TWO_PI) phaseDroneTone -= TWO_PI;
                if (phaseChime > TWO_PI) phaseChime -= TWO_PI;

                float fade = 1f;
                if (fadeInSamplesRemaining > 0 && fadeInTotalSamples > 0) {
                    // Linear ramp from 0 toward 1: the first sample after play has level 0, and
                    // halfway through the count it has 0.5.
                    float t = 1f - (float) fadeInSamplesRemaining / fadeInTotalSamples;
                    fade = t * 1f;
                    fadeInSamplesRemaining--;
                }
                if (fadeOutSamplesRemaining > 0 && fadeOutTotalSamples > 0) {
                    // Multiplies on top of any fade-in still running. The sample that brings the
                    // count to zero marks the buffer as done.
                    float tOut = (float) fadeOutSamplesRemaining / fadeOutTotalSamples;
                    fade *= tOut;
                    fadeOutSamplesRemaining--;
                    if (fadeOutSamplesRemaining == 0) fadeOutDone = true;
                }

                float vol = smoothVolume * fade * sessionEnvelope;

                // 双耳节拍：左右独立振荡
                float binL = 0, binR = 0;
                if (layerBinaural) {
                    binL = (float) Math.sin(phaseBeatL) * 0.13f;
                    binR = (float) Math.sin(phaseBeatR) * 0.13f;
                }

                // 立体声环境声道：不同左右噪声，真正感觉声音在一边流动
                float ambL = 0, ambR = 0;
                if (layerAmbient) {
                    // Drawn on every sample even in modes that ignore it, so the pink state and
                    // the shared random sequence advance in every mode.
                    float pink = generatePinkNoise();
                    switch (ambientMode) {
                        case AMBIENT_OCEAN: {
                            // Swings between 0 and 1 once per RIPPLE_PERIOD_SAMPLES, with the same
                            // sample in both ears.
                            float env = (float)(0.5 + 0.5 * Math.sin(phaseRipple));
                            ambL = pink * 0.09f * env;
                            ambR = ambL;
                            break;
                        }
                        case AMBIENT_FOREST: {
                            // 左右耳各自独立的树叶沙沙声
                            float leftLeaves = pink * 0.06f;
                            float rightLeaves = generatePinkNoise() * 0.06f;
                            // 偶尔出现鸟鸣尖音（左耳稍强）
                            if (sampleCounter % (SAMPLE_RATE / 3) < 200) {
                                float bird = (float) Math.sin(sampleCounter * 0.15) * 0.018f;
                                leftLeaves += bird;
                                rightLeaves += bird * 0.7f;
                            }
                            ambL = leftLeaves;
                            ambR = rightLeaves;
                            break;
                        }
                        case AMBIENT_BROWN: {
                            ambL = generateBrownNoise() * 0.1f;
                            ambR = generateBrownNoise() * 0.1f;
                            break;
                        }
                        case AMBIENT_WHITE: {
                            ambL = generateWhiteNoise() * 0.05f;
                            ambR = generateWhiteNoise() * 0.05f;
                            break;
                        }
                        case AMBIENT_STREAM: {
                            // 水流：缓慢起伏的包络
                            float swellEnv = 0.7f + 0.3f * (float) Math.sin(sampleCounter * 0.002);
                            ambL = pink * 0.07f * swellEnv;
                            ambR = generatePinkNoise() * 0.07f * swellEnv;
                            // 水花声（左耳稍强）
                            float splash = (float) Math.sin(sampleCounter * 0.08) * 0.013f;
                            ambL += splash;
                            ambR += splash * 0.8f;
                            break;
                        }
                        case AMBIENT_CAMPFIRE: {
                            // 篝火：低频棕噪 + 随机噼啪
                            float base = generateBrownNoise() * 0.08f;
                            ambL = base;
                            ambR = generateBrownNoise() * 0.08f;
                            // About 1.2% of samples get a crackle, roughly 529 per second. Each is
                            // a single-sample offset of up to 0.035 either way, weaker on the
                            // right.
                            if (rng.nextFloat() < 0.012f) {
                                float pop = (rng.nextFloat() - 0.5f) * 0.07f;
                                ambL += pop;
                                ambR += pop * 0.6f;
                            }
                            break;
                        }
                        case AMBIENT_NIGHT: {
                            // 夜晚虫鸣：稀疏的高频脉冲
                            float base = pink * 0.045f;
                            ambL = base;
                            ambR = generatePinkNoise() * 0.045f;
                            // 虫鸣周期
                            long nightCycle = sampleCounter % (SAMPLE_RATE * 6 / 5);
                            if (nightCycle < 1800) {
                                float chirpEnv = (float) Math.sin(nightCycle / 1800.0 * Math.PI);
                                float chirp = (float) Math.sin(sampleCounter * 0.18) * chirpEnv * 0.022f;
                                ambL += chirp;
                                ambR += chirp * 0.7f;
                            }
                            break;
                        }
                        case AMBIENT_PINK:
                        default: {
                            ambL = pink * 0.08f;
                            ambR = ambL;
                            break;
                        }
                    }
                }

                // 持续底噪
                float drone = 0;
                if (layerDrone) {
                    // The 55 Hz tone's level moves between 0.2 and 1.0 of its peak over
                    // DRONE_PERIOD_SAMPLES.
                    float droneEnv = (float)(0.6 + 0.4 * Math.sin(phaseDrone));
                    drone = (float) Math.sin(phaseDroneTone) * 0.06f * droneEnv;
                }

                // 铃音：冷却计数进入发声窗口时播放一次衰减音
                float chime = 0;
                if (layerChime) {
                    // An empty count is reloaded with 4 to 9 seconds of samples (176400 to
                    // 396900). While it runs from 110249 down to 66151, age lies in (0, 44100), so
                    // each reload gives one decaying chime after a random gap.
                    if (chimeCooldown > 0) {
                        chimeCooldown--;
                        int chimeDur = SAMPLE_RATE;
                        int age = 110250 - chimeCooldown;
                        if (age > 0 && age < chimeDur) {
                            float decay = (float) Math.exp(-age / 8000.0);
                            chime = (float) Math.sin(phaseChime) * 0.028f * decay;
                        }
                    } else {
                        chimeCooldown = (4 + rng.nextInt(6)) * SAMPLE_RATE;
                    }
                }

                // Pad 气浪层（非常轻微的白噪，增加整体空气感）
                float pad = 0;
                if (layerPad) {
                    pad = generateWhiteNoise() * 0.022f;
                }

                // 混合输出
                float outL = (binL + ambL + drone + chime + pad) * vol * 32767f;
                float outR = (binR + ambR + drone + chime + pad) * vol * 32767f;

                // Clamped short of the 16-bit limit so the short cast below never wraps, and a
                // loud mix clips instead of flipping sign.
                outL = clamp(outL, -32000, 32000);
                outR = clamp(outR, -32000, 32000);

                pcmBuffer[i * 2]     = (short) outL;
                pcmBuffer[i * 2 + 1] = (short) outR;

                sampleCounter++;
                long cycleSamples = sampleRate * 2L;
                // pos is zero once every 88200 samples, so onBreath fires every two seconds of
                // generated audio, and the edge flag prevents a second call for the same peak.
                long pos = sampleCounter % cycleSamples;
                // 每个周期只触发一次呼吸回调
                boolean breathPeak = (pos == 0);
                if (breathPeak && !afterPeakEdge) {
                    afterPeakEdge = true;
                    notifyBreath();
                } else if (!breathPeak) {
                    afterPeakEdge = false;
                }
            }

            // Buffers generated while paused are dropped, but the phases and counters above have
            // already advanced.
            if (outputActive && !userPaused && audioTrack != null) {
                audioTrack.write(pcmBuffer, 0, pcmBuffer.length);
            }

            // Completion is handled after the write so the final faded samples reach the track.
            // Stop then lets anything still queued play out before the track halts.
            if (fadeOutDone) {
                postFadeOutComplete();
                // With outputActive and the total cleared, the next pass goes idle instead of
                // generating again.
                outputActive = false;
                userPaused = false;
                fadeOutTotalSamples = 0;
                if (audioTrack != null) {
                    try { audioTrack.stop(); } catch (Exception ignored) {}
                }
            }
        }
    }

    /**
     * Row k is refreshed on calls whose counter has exactly k trailing zeros: row 0 every second
     * call, row 1 every fourth, and so on. Five or more zeros, including 0 after int overflow,
     * refresh the last row. The sum is smoothed by a 0.7/0.3 one-pole step and scaled by 0.25.
     */
    private float generatePinkNoise() {
        pinkCounter++;
        int bit = Integer.numberOfTrailingZeros(pinkCounter);
        if (bit < pinkRows.length) {
            pinkRows[bit] = rng.nextGaussian() * 0.5;
        } else {
            pinkRows[pinkRows.length - 1] = rng.nextGaussian() * 0.5;
        }
        double sum = 0;
        for (double row : pinkRows) sum += row;
        pinkNoiseState = pinkNoiseState * 0.7 + sum * 0.3;
        return (float) (pinkNoiseState * 0.25);
    }

    /**
     * setLayerChime sets this on the caller's thread, and the audio loop counts it down.
     */
    private int chimeCooldown;
    private double brownState = 0.0;

    private float generateBrownNoise() {
        // Leaky random walk: each call adds a small Gaussian, keeps 98% and clamps to ±1. Both
        // channels advance this one shared state.
        brownState = (brownState + rng.nextGaussian() * 0.02) * 0.98;
        brownState = Math.max(-1.0, Math.min(1.0, brownState));
        return (float) brownState;
    }

    private float generateWhiteNoise() {
        // Unbounded Gaussian values scaled by 0.12; the clamp in the loop limits extremes.
        return (float) rng.nextGaussian() * 0.12f;
    }

    private void notifyBreath() {
        // The listener is read when the message runs on the main thread, so a listener cleared
        // before then gets nothing.
        mainHandler.post(() -> {
            if (listener != null) listener.onBreath();
        });
    }

    private void postFadeOutComplete() {
        mainHandler.post(() -> {
            if (listener != null) listener.onFadeOutComplete();
        });
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
