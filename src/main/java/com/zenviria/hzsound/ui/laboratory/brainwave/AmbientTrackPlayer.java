/*
 * Synthesizes ambient noise in real time on one background thread and streams it as 16-bit mono
 * PCM to a single AudioTrack. play, pause, resume and the stop calls only set volatile flags and
 * pause, flush or restart the track. The loop reads those flags, the chosen type index and the
 * target volume once per 2048-sample buffer. The thread and track are created on the first play
 * and reused until release sets the flag that ends the loop. Stop notifications reach the listener
 * through the main-thread Handler.
 */
package com.zenviria.hzsound.ui.laboratory.brainwave;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Random;

/**
 * 环境音播放器：常驻音频线程实时合成噪声并送样（线程留待下次 play 复用）。
 */
public final class AmbientTrackPlayer {

    public static final int SAMPLE_RATE = 44100;

    public interface Listener {
        void onPlaybackStopped();
    }

    private AudioTrack audioTrack;
    private Thread audioThread;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;

    private volatile boolean released;
    /** 播放中为 true，停止后为 false */
    private volatile boolean outputActive;
    private volatile boolean userPaused;

    /**
     * The audio thread reads this once per buffer and eases toward it rather than jumping to it.
     */
    private volatile float targetVolume = 0.4f;
    /**
     * Only the audio thread touches this, and it starts at 0, so the first buffers after
     * construction rise in level. Neither stop nor play resets it.
     */
    private float smoothVolume;
    /**
     * Holds an AmbientSoundType index. The loop copies it once per buffer, so a single buffer
     * never mixes two generators.
     */
    private volatile int currentSoundType = 1;

    /** 粉噪音一阶低通平滑系数 */
    private static final float PINK_ALPHA = 0.11f;

    private final Random rand = new Random();

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** 0~1 */
    public void setVolume(float volume) {
        targetVolume = Math.max(0f, Math.min(1f, volume));
    }

    public float getVolume() {
        return targetVolume;
    }

    public void play(int soundTypeIndex) {
        if (released) return;
        // Stops and flushes without notifying the listener, so replacing or repeating a sound does
        // not report a stop.
        stopImmediateNoNotify();
        currentSoundType = soundTypeIndex;
        userPaused = false;
        outputActive = true;
        ensureAudioThread();
        if (audioTrack != null) audioTrack.play();
    }

    public void pause() {
        userPaused = true;
        if (audioTrack != null) audioTrack.pause();
    }

    public void resume() {
        // Only a sound started by play and not stopped since can be resumed; after a stop this
        // call does nothing.
        if (released || !outputActive) return;
        userPaused = false;
        if (audioTrack != null) audioTrack.play();
    }

    /** 目前不做淡出，直接立即停止 */
    public void stopWithFadeOut(long durationMs) {
        if (released) return;
        stopImmediate();
    }

    public void stopImmediate() {
        stopImmediateNoNotify();
        notifyStopped();
    }

    private void stopImmediateNoNotify() {
        outputActive = false;
        userPaused = false;
        if (audioTrack != null) {
            try {
                audioTrack.pause();
                audioTrack.flush();
            } catch (Exception ignored) {
            }
        }
    }

    public void release() {
        released = true;
        outputActive = false;
        userPaused = false;
        if (audioThread != null) {
            try {
                // The loop ends when it sees released on its next pass; the join waits at most 800
                // ms for that before the track is released.
                audioThread.interrupt();
                audioThread.join(800);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            audioThread = null;
        }
        if (audioTrack != null) {
            try {
                audioTrack.stop();
            } catch (Exception ignored) {
            }
            audioTrack.release();
            audioTrack = null;
        }
    }

    private void ensureAudioThread() {
        // One thread serves every play. An idle thread stays alive and keeps polling the flags, so
        // after the first play this usually returns here.
        if (audioThread != null && audioThread.isAlive()) return;
        initTrackIfNeeded();
        audioThread = new Thread(this::audioLoop, "AmbientTrack");
        audioThread.start();
    }

    private void initTrackIfNeeded() {
        if (audioTrack != null || released) return;
        int minBuf = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // At least 176400 bytes: 44100 samples/s × 2 bytes is 88200 bytes/s, so the buffer holds
        // two seconds of mono audio.
        int bufSize = Math.max(minBuf, 176400);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufSize, AudioTrack.MODE_STREAM);
    }

    private void audioLoop() {
        int bufLen = 2048;
        short[] buf = new short[bufLen];
        // -1 matches no type index, so the first buffer always starts from cleared filter state.
        int lastType = -1;

        float pink = 0f;
        float brown = 0f;
        float bFast = 0f;
        float bSlow = 0f;
        float emLow = 0f;
        float emCrackle = 0f;
        float rainSwell = 0f;

        while (!released) {
            // While idle or paused, the loop polls every 25 ms instead of writing, which keeps the
            // thread ready for the next play.
            if (!outputActive || userPaused) {
                sleepMs(25);
                continue;
            }
            if (audioTrack == null) {
                sleepMs(30);
                continue;
            }
            int typeIdx = currentSoundType;
            // A new type starts its filters from zero, so the previous generator's state does not
            // carry into it.
            if (typeIdx != lastType) {
                lastType = typeIdx;
                pink = 0f;
                brown = 0f;
                bFast = 0f;
                bSlow = 0f;
                emLow = 0f;
                emCrackle = 0f;
                rainSwell = 0f;
            }
            // Easing happens once per buffer, about 46 ms at 44100 Hz. Starting from 0 with a
            // target of 0.4, the first buffer reaches 0.024, which gives amp 0.0036 and pcmScale
            // of about 118.
            smoothVolume += (targetVolume - smoothVolume) * 0.06f;
            float amp = smoothVolume * 0.15f;
            // 整体幅度压到 15%
            float pcmScale = amp * 32767f;

            for (int i = 0; i < bufLen; i++) {
                float s = 0f;
                float w = rand.nextFloat() * 2f - 1f;

                switch (typeIdx) {
                    case 1:
                        s = w;
                        break;
                    case 2:
                        // One-pole low-pass on white noise that keeps the lower frequencies; the
                        // rain case reuses the same step.
                        pink += PINK_ALPHA * (w - pink);
                        s = pink;
                        break;
                    case 3:
                        // Leaky integrator: the 0.992 decay keeps the random walk bounded, and the
                        // ×2.8 restores the level.
                        brown = (brown + w * 0.015f) * 0.992f;
                        s = brown * 2.8f;
                        break;
                    case 4: {
                        pink += PINK_ALPHA * (w - pink);
                        // Slow phase for the rain swell, kept within one sine period. The swell
                        // below then ranges from -0.16 to 1.0.
                        rainSwell += 3.1344687e-05f;
                        if (rainSwell > 6.2831855f) rainSwell -= 6.2831855f;
                        float swell = 0.42f + 0.58f * (float) Math.sin(rainSwell);
                        s = pink * swell * 1.15f;
                        break;
                    }
                    case 5: {
                        // Two low-pass stages in series (0.06, then 0.05) leave only a slow, low
                        // rumble for the breeze.
                        float k = 0.06f;
                        bFast += k * (w - bFast);
                        float k2 = 0.05f;
                        bSlow += k2 * (bFast - bSlow);
                        s = bSlow * 1.85f;
                        break;
                    }
                    case 6: {
                        // The ember rumble is another leaky integrator, decaying a little faster
                        // than the brown case.
                        emLow = (emLow + w * 0.012f) * 0.988f;
                        emCrackle *= 0.9984f;
                        // The crackle envelope decays every sample. With chance 0.002 per sample,
                        // about 88 times a second at 44100 Hz, it gets a kick of up to 0.65,
                        // capped at 1.
                        if (rand.nextFloat() < 0.002f) emCrackle += rand.nextFloat() * 0.65f;
                        if (emCrackle > 1f) emCrackle = 1f;
                        // Squaring the envelope makes each pop die away quickly after its kick.
                        float pop = (rand.nextFloat() * 2f - 1f) * emCrackle * emCrackle;
                        s = emLow * 1.15f + pop * 0.95f;
                        break;
                    }
                    default:
                        s = 0f;
                }

                float sample = s * pcmScale;

                // Clamped to ±32000 so the short cast cannot wrap around.
                buf[i] = (short) Math.max(-32000, Math.min(32000, sample));
            }
            // The flags are checked again because a stop or pause may arrive while the buffer is
            // being filled. A stale buffer is then dropped instead of written to a flushed track.
            if (outputActive && !userPaused && audioTrack != null) {
                audioTrack.write(buf, 0, bufLen);
            }
        }
    }

    private void notifyStopped() {
        // Posted to the main looper, so the listener runs on the main thread whichever thread
        // called stop.
        mainHandler.post(() -> {
            if (listener != null) listener.onPlaybackStopped();
        });
    }

    private static void sleepMs(long ms) {
        SystemClock.sleep(ms);
    }
}
