/*
 * Synthesizes up to twelve ambience layers from noise and sine formulas alone and streams the mix
 * as 16-bit stereo PCM at 44.1 kHz through one AudioTrack. Setters store layer switches, per-layer
 * targets and a master volume. A render thread started by play() reads these values, renders
 * 512-frame blocks and writes them to the track. play() starts a linear fade-in. stopWithFadeOut()
 * starts a linear fade-out; when it ends, the loop stops the track and posts
 * Listener.onFadeOutComplete to the main looper. Fade counters are shared under the engine's
 * monitor, run flags are volatile, and release() ends the thread and frees the track.
 */
package com.zenviria.hzsound.ui.membership.dream;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Random;

/**
 * 助眠轨道混音引擎：12 路音效为乐音/拍音/拍打等合成，无真实录音。
 */
public final class DreamMixerEngine {

    /**
     * Fade lengths, cooldown reloads and oscillator steps are computed from this rate, while the
     * thunder, chime and clock windows use literal sample counts that assume 44100 (198_450 is 4.5
     * s at this rate).
     */
    public static final int SAMPLE_RATE = 44100;
    public static final int TRACK_RAIN = 0;
    public static final int TRACK_WIND = 1;
    public static final int TRACK_CAMPFIRE = 2;
    public static final int TRACK_THUNDER = 3;
    public static final int TRACK_OCEAN = 4;
    public static final int TRACK_KEYBOARD = 5;
    public static final int TRACK_FOREST = 6;
    public static final int TRACK_CRICKETS = 7;
    public static final int TRACK_CAFE = 8;
    public static final int TRACK_CLOCK = 9;
    public static final int TRACK_CHIME = 10;
    public static final int TRACK_FAN = 11;
    /**
     * Sizes the per-layer arrays; valid indices are 0 to 11, and the index-taking setters and
     * getters ignore or default anything outside that range.
     */
    public static final int TRACK_COUNT = 12;

    private static final double TWO_PI = Math.PI * 2.0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AudioTrack audioTrack;
    private Thread audioThread;
    /**
     * Set by release() and cleared by play(); the render loop exits as soon as it reads true.
     */
    private volatile boolean released;

    /**
     * The render loop checks this per sample, and an off layer skips its code entirely, so its
     * smoothed level, phase and cooldown stay frozen until it is switched back on.
     */
    private final boolean[] layerOn = new boolean[TRACK_COUNT];
    /**
     * Every layer's target starts at 0.6; setLayerVolume clamps new targets to 0..1.
     */
    private final float[] targetVol = new float[TRACK_COUNT];
    /**
     * Levels the render loop eases toward targetVol. They start at 0 so a newly enabled layer
     * rises gradually instead of starting at full level.
     */
    private final float[] smoothVol = new float[TRACK_COUNT];
    private volatile float masterVolume = 0.7f;
    /**
     * Touched only by the render thread, once per block, so master changes glide in over several
     * blocks; starting at 0 gives an initial rise.
     */
    private float smoothMaster = 0f;

    /**
     * True from play() until a stop; while false the loop idles unless a fade-out tail is still
     * counting down.
     */
    private volatile boolean outputActive;
    /**
     * Set by pause() and cleared by resume(), play() and both stops; it blocks writes to the track
     * without ending the session.
     */
    private volatile boolean userPaused;
    /**
     * Frame count used as the time base for the forest, crickets and cafe sines.
     */
    private long sampleCounter;

    private Listener listener;

    /**
     * The four fade counters are read and written only inside synchronized(this), because both
     * caller methods and the render loop change them.
     */
    private long fadeInSamplesRemaining;
    private long fadeInTotalSamples;
    private long fadeOutSamplesRemaining;
    private long fadeOutTotalSamples;

    /**
     * Incremented per pink sample; its trailing-zero count picks which entry of pinkRows is
     * refreshed.
     */
    private int pinkCounter;
    private double pinkNoiseState;
    /**
     * Shared by wind, campfire, thunder and fan, so enabling several of them draws successive
     * steps from one random walk.
     */
    private double brownState;
    private double phaseWind;
    private double phaseOcean;
    private double phaseChime;
    private double cafeChatRadPerSample;
    /**
     * Cooldowns drop by one per rendered sample while their layer is on, and each layer reloads
     * its own when it reaches 0.
     */
    private int thunderCooldown;
    private double thunderEnv;
    private int keyboardCooldown;
    private double keyboardEnv;
    private int chimeCooldown;
    private int clockTickCooldown;

    /**
     * The fixed seed gives each new engine the same number sequence; every layer draws from this
     * one generator on the render thread.
     */
    private final Random rng = new Random(20240706);

    /**
     * Read only when play() or stopWithFadeOut() starts a fade, so changing them mid-fade does not
     * alter the fade in progress.
     */
    private volatile int fadeInDurationMs = 4000;
    private volatile int fadeOutDurationMs = 6000;

    /**
     * Twelve rows refreshed at halving rates; the last row also absorbs every deeper level.
     */
    private final double[] pinkRows = new double[12];

    /**
     * Delivered through mainHandler on the main looper, not on the render thread.
     */
    public interface Listener {
        void onFadeOutComplete();
    }

    public DreamMixerEngine() {
        for (int i = 0; i < TRACK_COUNT; i++) {
            layerOn[i] = false;
            targetVol[i] = 0.6f;
            smoothVol[i] = 0f;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Negative values become 0; a zero fade-in makes play() start at full level because the fade
     * branch needs a positive total.
     */
    public void setFadeInDurationMs(int ms) {
        fadeInDurationMs = Math.max(0, ms);
    }

    public void setFadeOutDurationMs(int ms) {
        fadeOutDurationMs = Math.max(0, ms);
    }

    public void setLayerOn(int index, boolean on) {
        if (index < 0 || index >= TRACK_COUNT) {
            return;
        }
        layerOn[index] = on;
    }

    public boolean isLayerOn(int index) {
        if (index < 0 || index >= TRACK_COUNT) {
            return false;
        }
        return layerOn[index];
    }

    /**
     * Only the target changes here; the render loop reaches it gradually, sample by sample.
     */
    public void setLayerVolume(int index, float vol01) {
        if (index < 0 || index >= TRACK_COUNT) {
            return;
        }
        targetVol[index] = clamp(vol01, 0f, 1f);
    }

    public float getLayerVolume(int index) {
        if (index < 0 || index >= TRACK_COUNT) {
            return 0f;
        }
        return targetVol[index];
    }

    public void setMasterVolume(float vol01) {
        masterVolume = clamp(vol01, 0f, 1f);
    }

    public float getMasterVolume() {
        return masterVolume;
    }

    public boolean isOutputActive() {
        return outputActive;
    }

    public boolean isUserPaused() {
        return userPaused;
    }

    /** 从静默淡入播放 */
    public void play() {
        // Clearing released lets play() after release() build a new track and thread, since
        // initTrackIfNeeded refuses while released is true.
        released = false;
        outputActive = true;
        userPaused = false;
        synchronized (this) {
            // Computed in long so large durations cannot overflow; the default 4000 ms gives 4000
            // * 44100 / 1000 = 176400 ramp samples. Clearing the fade-out cancels any stop in
            // progress.
            fadeInTotalSamples = ((long) fadeInDurationMs * SAMPLE_RATE) / 1000L;
            fadeInSamplesRemaining = fadeInTotalSamples;
            fadeOutTotalSamples = 0;
            fadeOutSamplesRemaining = 0;
        }
        // The track is created inside ensureAudioThread, so this must come before the play call
        // below for a first start to reach the new track.
        ensureAudioThread();
        if (audioTrack != null) {
            try {
                audioTrack.play();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Leaves the render thread running; during a fade-out the tail is still computed and counted
     * down but not written.
     */
    public void pause() {
        userPaused = true;
        if (audioTrack != null) {
            try {
                audioTrack.pause();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Has no effect once a session has stopped (outputActive false); a new session needs play().
     */
    public void resume() {
        if (outputActive) {
            userPaused = false;
            if (audioTrack != null) {
                try {
                    audioTrack.play();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** 淡出结束后自动停流并回调 onFadeOutComplete */
    public void stopWithFadeOut() {
        // A zero duration stops at once and posts onFadeOutComplete without a fade.
        long total = ((long) fadeOutDurationMs * SAMPLE_RATE) / 1000L;
        if (total == 0) {
            stopImmediate();
            postFadeOutComplete();
            return;
        }
        // outputActive stays true, so blocks keep being written while the level drops, and the
        // loop performs the stop when the count reaches 0. Calling again resets the fade to full
        // level and starts it over.
        synchronized (this) {
            fadeOutTotalSamples = total;
            fadeOutSamplesRemaining = total;
        }
    }

    /**
     * Cancels any fade-out without posting onFadeOutComplete; flush drops samples already queued,
     * so sound ends at once while the thread keeps idling.
     */
    public void stopImmediate() {
        outputActive = false;
        userPaused = false;
        synchronized (this) {
            fadeOutSamplesRemaining = 0;
            fadeOutTotalSamples = 0;
        }
        if (audioTrack != null) {
            try {
                audioTrack.pause();
                audioTrack.flush();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Unlike stopImmediate, this frees the track and ends the thread; only a later play() builds
     * new ones.
     */
    public void release() {
        released = true;
        outputActive = false;
        userPaused = false;
        if (audioTrack != null) {
            try {
                audioTrack.stop();
            } catch (Exception ignored) {
            }
            try {
                audioTrack.release();
            } catch (Exception ignored) {
            }
            audioTrack = null;
        }
        if (audioThread != null) {
            // The loop exits on the released flag or on this interrupt.
            audioThread.interrupt();
            audioThread = null;
        }
    }

    /**
     * Reuses a live render thread; otherwise it creates the track if absent and starts a new
     * thread named DreamMixer.
     */
    private void ensureAudioThread() {
        if (audioThread != null && audioThread.isAlive()) {
            return;
        }
        initTrackIfNeeded();
        audioThread = new Thread(this::audioLoop, "DreamMixer");
        audioThread.start();
    }

    /**
     * Does nothing if a track already exists or the engine has been released.
     */
    private void initTrackIfNeeded() {
        if (audioTrack != null || released) {
            return;
        }
        int bufferSize = AudioTrack.getMinBufferSize(
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        // The floor of 44100 * 2 channels * 2 bytes * 2 = 352800 bytes holds two seconds of stereo
        // 16-bit audio, used whenever the reported minimum is smaller.
        bufferSize = Math.max(bufferSize, SAMPLE_RATE * 2 * 2 * 2);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize,
                AudioTrack.MODE_STREAM);
    }

    /**
     * Each pass renders one block: it applies the fades and every enabled layer per sample, writes
     * the block if playing, then completes a finished fade-out.
     */
    private void audioLoop() {
        final int framesPerWrite = 512;
        // Interleaved left/right, so 1024 shorts per block.
        final short[] pcm = new short[framesPerWrite * 2];

        while (!released && !Thread.currentThread().isInterrupted()) {
            boolean fadingOut;
            synchronized (this) {
                // Read before the idle test so a fade-out tail keeps counting down even when
                // output is inactive or paused.
                fadingOut = fadeOutSamplesRemaining > 0 && fadeOutTotalSamples > 0;
            }
            // While there is nothing to render, the thread polls every 25 ms and stays alive for
            // the next session.
            if (!outputActive || userPaused) {
                if (fadingOut) {
                    // fall through to generate fade tail
                } else {
                    SystemClock.sleep(25);
                    continue;
                }
            }

            if (audioTrack == null) {
                SystemClock.sleep(30);
                continue;
            }

            // One-pole glide once per block that closes 4% of the gap; for example, with master
            // 0.7 and a start from 0, the first block reaches 0.028.
            smoothMaster += (masterVolume - smoothMaster) * 0.04f;
            // Set when the fade-out count reaches 0, and acted on only after the block is written
            // so the last faded samples still reach the track.
            boolean fadeOutJustFinished = false;

            for (int i = 0; i < framesPerWrite; i++) {
                float fadeScale = 1f;
                synchronized (this) {
                    // Linear ramp from 0 to 1: with 176400 total, 88200 remaining gives 0.5. Once
                    // remaining hits 0 this branch is skipped and the scale stays 1.
                    if (fadeInSamplesRemaining > 0 && fadeInTotalSamples > 0) {
                        float t = 1f - (float) fadeInSamplesRemaining / (float) fadeInTotalSamples;
                        fadeScale = t;
                        fadeInSamplesRemaining--;
                    }
                    // Multiplies with any fade-in still running; with the default 264600 samples,
                    // halfway through the scale is 0.5.
                    if (fadeOutSamplesRemaining > 0 && fadeOutTotalSamples > 0) {
                        float t = (float) fadeOutSamplesRemaining / (float) fadeOutTotalSamples;
                        fadeScale *= t;
                        fadeOutSamplesRemaining--;
                        if (fadeOutSamplesRemaining == 0) {
                            fadeOutJustFinished = true;
                        }
                    }
                }

                float master = smoothMaster * fadeScale;
                float left = 0f;
                float right = 0f;

                if (layerOn[TRACK_RAIN]) {
                    // Each layer eases its own level per sample at its own rate, from 0.02 for
                    // ocean up to 0.1 for keyboard and clock.
                    smoothVol[TRACK_RAIN] += (targetVol[TRACK_RAIN] - smoothVol[TRACK_RAIN]) * 0.05f;
                    float g = smoothVol[TRACK_RAIN];
                    float n = generatePinkNoise() * 0.32f;
                    // On about 2% of samples a random spike of up to ±0.2 is added on top of the
                    // pink noise.
                    if (rng.nextFloat() < 0.02f) {
                        n += (rng.nextFloat() - 0.5f) * 0.4f;
                    }
                    left += n * g;
                    // Each layer scales the right channel a little (0.96 here) for a slight stereo
                    // difference.
                    right += n * g * 0.96f;
                }

                if (layerOn[TRACK_WIND]) {
                    smoothVol[TRACK_WIND] += (targetVol[TRACK_WIND] - smoothVol[TRACK_WIND]) * 0.03f;
                    float g = smoothVol[TRACK_WIND];
                    // A 0.3 Hz sweep completes about every 3.3 s, swinging the swirl gain between
                    // 0.1 and 1.0.
                    phaseWind += TWO_PI * 0.3 / SAMPLE_RATE;
                    if (phaseWind > TWO_PI) {
                        phaseWind -= TWO_PI;
                    }
                    float swirl = 0.55f + 0.45f * (float) Math.sin(phaseWind);
                    float w = generateBrownNoise() * 0.45f * swirl;
                    left += w * g;
                    right += w * g * 0.9f;
                }

                if (layerOn[TRACK_CAMPFIRE]) {
                    smoothVol[TRACK_CAMPFIRE] += (targetVol[TRACK_CAMPFIRE] - smoothVol[TRACK_CAMPFIRE]) * 0.05f;
                    float g = smoothVol[TRACK_CAMPFIRE];
                    float crackle = generateBrownNoise() * 0.18f;
                    if (rng.nextFloat() < 0.04f) {
                        crackle += (rng.nextFloat() - 0.5f) * 0.6f;
                    }
                    left += crackle * g;
                    right += crackle * g * 0.7f;
                }

                if (layerOn[TRACK_THUNDER]) {
                    smoothVol[TRACK_THUNDER] += (targetVol[TRACK_THUNDER] - smoothVol[TRACK_THUNDER]) * 0.04f;
                    float g = smoothVol[TRACK_THUNDER];
                    if (thunderCooldown > 0) {
                        thunderCooldown--;
                        // Sound plays only while the remaining cooldown is between 66151 and
                        // 198449 samples. For example, a 5 s reload (220500) gives 0.5 s of
                        // silence, a 3 s decaying rumble, then 1.5 s of silence.
                        int t = 198_450 - thunderCooldown;
                        if (t > 0 && t < 132_300) {
                            thunderEnv = Math.exp(-t / 18000.0);
                            float boom = generateBrownNoise() * 0.7f * (float) thunderEnv;
                            left += boom * g;
                            right += boom * g * 0.85f;
                        }
                    } else {
                        // Reloads with 5 to 16 whole seconds; the reloading sample itself adds no
                        // thunder.
                        thunderCooldown = (5 + rng.nextInt(12)) * SAMPLE_RATE;
                    }
                }

                if (layerOn[TRACK_OCEAN]) {
                    smoothVol[TRACK_OCEAN] += (targetVol[TRACK_OCEAN] - smoothVol[TRACK_OCEAN]) * 0.02f;
                    float g = smoothVol[TRACK_OCEAN];
                    phaseOcean += TWO_PI * 0.12 / SAMPLE_RATE;
                    if (phaseOcean > TWO_PI) {
                        phaseOcean -= TWO_PI;
                    }
                    // The wash gain runs from 0.4 to 1.0 over a 0.12 Hz cycle, about 8.3 s per
                    // wave.
                    float wash = 0.4f + 0.6f * (float) (0.5 + 0.5 * Math.sin(phaseOcean));
                    float o = generatePinkNoise() * 0.3f * wash;
                    left += o * g;
                    right += o * g * 0.95f;
                }

                if (layerOn[TRACK_KEYBOARD]) {
                    smoothVol[TRACK_KEYBOARD] += (targetVol[TRACK_KEYBOARD] - smoothVol[TRACK_KEYBOARD]) * 0.1f;
                    float g = smoothVol[TRACK_KEYBOARD];
                    if (keyboardCooldown > 0) {
                        keyboardCooldown--;
                        // The click covers only the final 61 samples of each 30–209 ms
                        // cooldown (t runs from 0 to 60).
                        int t = 60 - keyboardCooldown;
                        if (t >= 0 && t < 400) {
                            keyboardEnv = Math.exp(-t / 120.0);
                            float tick = (float) Math.sin(t * 0.9) * 0.5f * (float) keyboardEnv;
                            left += tick * g;
                            right += tick * g * 0.8f;
                        }
                    } else {
                        // 30–209 ms between clicks.
                        keyboardCooldown = (30 + rng.nextInt(180)) * SAMPLE_RATE / 1000;
                    }
                }

                if (layerOn[TRACK_FOREST]) {
                    smoothVol[TRACK_FOREST] += (targetVol[TRACK_FOREST] - smoothVol[TRACK_FOREST]) * 0.04f;
                    float g = smoothVol[TRACK_FOREST];
                    float leaf = generatePinkNoise() * 0.1f;
                    if (rng.nextFloat() < 0.008f) {
                        // Each hit adds a single sample of a sine at 1200–1999 Hz, evaluated at
                        // the current frame count, on about 0.8% of samples.
                        double f = 1200 + rng.nextInt(800);
                        leaf += (float) Math.sin(sampleCounter * (f * TWO_PI / SAMPLE_RATE)) * 0.25f;
                    }
                    left += leaf * g;
                    right += leaf * g * 0.9f;
                }

                if (layerOn[TRACK_CRICKETS]) {
                    smoothVol[TRACK_CRICKETS] += (targetVol[TRACK_CRICKETS] - smoothVol[TRACK_CRICKETS]) * 0.04f;
                    float g = smoothVol[TRACK_CRICKETS];
                    // The amplitude glides between 0.2 and 1.0 at 0.02 rad per sample (about 314
                    // samples per cycle) over a 4500 Hz carrier.
                    double glide = 0.6 + 0.4 * Math.sin(sampleCounter * 0.02);
                    float chirp = (float) Math.sin(sampleCounter * (4500 * TWO_PI / SAMPLE_RATE)) * 0.12f * (float) glide;
                    left += chirp * g;
                    right += chirp * g * 0.95f;
                }

                if (layerOn[TRACK_CAFE]) {
                    smoothVol[TRACK_CAFE] += (targetVol[TRACK_CAFE] - smoothVol[TRACK_CAFE]) * 0.04f;
                    float g = smoothVol[TRACK_CAFE];
                    float hum = generatePinkNoise() * 0.16f;
                    if (rng.nextFloat() < 0.015f) {
                        double chat = 200 + rng.nextInt(400);
                        // Like the forest, each hit adds one sample of a 200–599 Hz sine, on about
                        // 1.5% of samples.
                        cafeChatRadPerSample = chat * TWO_PI / SAMPLE_RATE;
                        hum += (float) Math.sin(sampleCounter * cafeChatRadPerSample) * 0.1f;
                    }
                    left += hum * g;
                    right += hum * g * 0.92f;
                }

                if (layerOn[TRACK_CLOCK]) {
                    smoothVol[TRACK_CLOCK] += (targetVol[TRACK_CLOCK] - smoothVol[TRACK_CLOCK]) * 0.1f;
                    float g = smoothVol[TRACK_CLOCK];
                    if (clockTickCooldown > 0) {
                        clockTickCooldown--;
                        // The tick fills only the final 31 samples of each 44100-sample cycle (t
                        // runs 0 to 30), so the 120 bound is never reached.
                        int t = 30 - clockTickCooldown;
                        if (t >= 0 && t < 120) {
                            float env = (float) Math.exp(-t / 25.0);
                            float tick = (float) Math.sin(t * 2.2) * 0.4f * env;
                            left += tick * g;
                            right += tick * g;
                        }
                    } else {
                        clockTickCooldown = SAMPLE_RATE;
                    }
                }

                if (layerOn[TRACK_CHIME]) {
                    smoothVol[TRACK_CHIME] += (targetVol[TRACK_CHIME] - smoothVol[TRACK_CHIME]) * 0.05f;
                    float g = smoothVol[TRACK_CHIME];
                    phaseChime += TWO_PI * 1318 / SAMPLE_RATE;
                    if (phaseChime > TWO_PI) {
                        phaseChime -= TWO_PI;
                    }
                    if (chimeCooldown > 0) {
                        chimeCooldown--;
                        // Rings while the remaining cooldown is between 88201 and 176399. For
                        // example, a 4 s reload (176400) rings from t = 1 for about 2 s, decaying
                        // with a 12000-sample constant, then stays silent for 2 s.
                        int t = 176_400 - chimeCooldown;
                        if (t > 0 && t < 88200) {
                            float env = (float) Math.exp(-t / 12000.0);
                            float bell = (float) Math.sin(phaseChime) * 0.2f * env;
                            left += bell * g;
                            right += bell * g;
                        }
                    } else {
                        // Reloads with 3 to 8 whole seconds.
                        chimeCooldown = (3 + rng.nextInt(6)) * SAMPLE_RATE;
                    }
                }

                if (layerOn[TRACK_FAN]) {
                    smoothVol[TRACK_FAN] += (targetVol[TRACK_FAN] - smoothVol[TRACK_FAN]) * 0.04f;
                    float g = smoothVol[TRACK_FAN];
                    float hum = generateBrownNoise() * 0.25f;
                    left += hum * g;
                    right += hum * g;
                }

                // For example, a sum of 1.0 after master becomes 0.5 and 3.0 becomes 0.75, so
                // stacked loud layers compress instead of wrapping when cast to short.
                float outL = left * master;
                float outR = right * master;
                // soft clip into (-1, 1)
                outL = outL / (1f + Math.abs(outL));
                outR = outR / (1f + Math.abs(outR));
                // The clipped magnitude is below 1, so scaling by 32767 stays inside the short
                // range.
                pcm[i * 2] = (short) (outL * 32767f);
                pcm[i * 2 + 1] = (short) (outR * 32767f);
                sampleCounter++;
            }

            // A single read means the null check and the write use the same track even if
            // release() clears the field meanwhile.
            AudioTrack track = audioTrack;
            // Blocks rendered while paused or inactive, such as a fade tail, are dropped here, but
            // their counters have already advanced.
            if (outputActive && !userPaused && track != null) {
                try {
                    track.write(pcm, 0, pcm.length);
                } catch (Exception ignored) {
                }
            }

            // Ends the session: posts the callback, marks output inactive and stops the track, so
            // only play() restarts sound.
            if (fadeOutJustFinished) {
                postFadeOutComplete();
                outputActive = false;
                userPaused = false;
                synchronized (this) {
                    // Clears the total only if no new stopWithFadeOut() restarted the count since
                    // the block ended.
                    if (fadeOutSamplesRemaining == 0) {
                        fadeOutTotalSamples = 0;
                    }
                }
                if (audioTrack != null) {
                    try {
                        audioTrack.stop();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Row n is refreshed when the counter has n trailing zeros: row 0 every other sample, row 1
     * every fourth, and so on; counter 12 (binary 1100) refreshes row 2. A counter that wraps to 0
     * has 32 zeros and falls into row 11.
     */
    private float generatePinkNoise() {
        pinkCounter++;
        int n = Integer.numberOfTrailingZeros(pinkCounter);
        if (n >= pinkRows.length) {
            n = pinkRows.length - 1;
        }
        pinkRows[n] = rng.nextGaussian() * 0.5;
        double sum = 0;
        for (double row : pinkRows) {
            sum += row;
        }
        // An extra low-pass keeps 70% of the previous value and blends in 30% of the new sum, then
        // scales the result by 0.25.
        pinkNoiseState = pinkNoiseState * 0.7 + sum * 0.3;
        return (float) (pinkNoiseState * 0.25);
    }

    /**
     * Random walk with Gaussian steps of standard deviation 0.02, pulled 2% toward zero per sample
     * and clamped to ±1.
     */
    private float generateBrownNoise() {
        brownState = brownState + rng.nextGaussian() * 0.02;
        brownState *= 0.98;
        brownState = Math.max(-1.0, Math.min(1.0, brownState));
        return (float) brownState;
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * Reads the listener once; with none set, nothing is posted.
     */
    private void postFadeOutComplete() {
        Listener l = listener;
        if (l == null) {
            return;
        }
        mainHandler.post(l::onFadeOutComplete);
    }
}
