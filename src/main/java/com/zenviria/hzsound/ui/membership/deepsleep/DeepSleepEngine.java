/*
 * Synthesizes a stereo sleep soundscape in real time and streams it as 16-bit PCM to an AudioTrack
 * from one dedicated thread. Setters, called from the caller's thread, write volatile targets,
 * layer flags and fade counters. The audio loop reads them per 512-frame chunk or per frame, eases
 * volume and beat rate toward their targets, mixes the enabled layers, clips the result and writes
 * it. play() makes the track and thread on first use and starts a fade-in; pause() and resume()
 * only toggle the track while the loop idles; stopWithFadeOut() counts a fade down, then stops the
 * track; release() ends the thread and frees the track. Listener callbacks are posted to the main
 * looper.
 */
package com.zenviria.hzsound.ui.membership.deepsleep;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Random;

/**
 * 深度睡眠音轨引擎 —— 实时 PCM 立体声合成
 *
 * 8 层音效合成：
 *   1. 双耳拍：136 Hz 载波，左右声道频差即拍频（0.5–8 Hz）
 *   2. 心跳脉冲：1 秒周期
 *   3. 环境噪声：粉/棕/白噪声及海浪、森林、溪流、篝火、夜晚等模式
 *   4. 波浪：10 秒周期包络
 *   5. 慢 Drone：6 秒周期包络
 *   6. 偶发风铃：间隔 3–7 秒的短促衰减正弦
 *   7. 呼吸：19 秒周期，后段为 pink noise 呼气声
 *   8. Pad：低电平白噪声
 *
 * pause 仅暂停 AudioTrack（保留线程），resume 直接继续；
 * release 才停止线程并释放资源。
 */
public final class DeepSleepEngine {

  /**
   * Both callbacks run on the main thread, posted through mainHandler from the audio thread.
   */
  public interface Listener {
    void onBreath();
    void onFadeOutComplete();
  }

  public static final int AMBIENT_PINK = 0;
  public static final int AMBIENT_OCEAN = 1;
  public static final int AMBIENT_FOREST = 2;
  public static final int AMBIENT_BROWN = 3;
  public static final int AMBIENT_WHITE = 4;
  public static final int AMBIENT_STREAM = 5;
  public static final int AMBIENT_CAMPFIRE = 6;
  public static final int AMBIENT_NIGHT = 7;

  public static final int SAMPLE_RATE = 44100;

  private static final float CARRIER_HZ = 136f;
  private static final int HEART_PERIOD_SAMPLES = SAMPLE_RATE;
  private static final int WAVE_PERIOD_SAMPLES = SAMPLE_RATE * 10;
  private static final int DRONE_PERIOD_SAMPLES = SAMPLE_RATE * 6;
  private static final float DRONE_HZ = 55f;
  private static final int BREATH_PERIOD_SAMPLES = SAMPLE_RATE * 19;
  private static final double TWO_PI = Math.PI * 2;
  // 880 Hz
  private static final double CHIME_FREQ_RAD_PER_SAMPLE = TWO_PI * 880 / SAMPLE_RATE;

  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private volatile boolean released;
  private volatile boolean outputActive;
  private volatile boolean userPaused;

  /**
   * Volatile fields are written by the caller and read by the audio thread; smoothVolume,
   * smoothBeatHz, the phases and the noise state are touched only inside audioLoop.
   */
  private volatile float targetVolume = 0.5f;
  /**
   * Starts at 0, so the first chunks ramp up from silence even when fade-in is off.
   */
  private float smoothVolume = 0f;

  private volatile float targetBeatHz = 2.0f;
  private float smoothBeatHz = 2.0f;

  private volatile int ambientMode = AMBIENT_PINK;
  private volatile boolean layerBinaural = true;
  private volatile boolean layerAmbient = true;
  private volatile boolean layerHeartbeat = true;
  private volatile boolean layerWave = true;
  private volatile boolean layerDrone = false;
  private volatile boolean layerChime = false;
  private volatile boolean layerBreath = false;
  private volatile boolean layerPad = false;

  private volatile long fadeInSamplesRemaining;
  private volatile long fadeInTotalSamples;
  private volatile long fadeOutSamplesRemaining;
  private volatile long fadeOutTotalSamples;

  private volatile int fadeInDurationMs = 8000;
  private volatile int fadeOutDurationMs = 10000;

  private volatile float sessionProgress = 0f;
  private volatile float sessionMinRatio = 0.15f;

  private double phaseBeatL;
  private double phaseBeatR;
  private double phaseHeart;
  private double phaseWave;
  private double phaseDrone;
  private double phaseDroneTone;
  private double phaseBreath;
  private double phaseChime;
  private int chimeCooldown;
  /**
   * One fixed-seed generator feeds every noise source, the campfire pops and chime scheduling, so
   * a new engine always produces the same random sequence.
   */
  private final Random rng = new Random(42);

  private double pinkNoiseState = 0;
  private int pinkCounter = 0;
  /**
   * Five rows for the pink noise generator; the row to refresh is picked from the counter's
   * trailing zero bits.
   */
  private double[] pinkRows = new double[5];

  private double brownState = 0;

  /**
   * Drives the forest, stream and night patterns and the once-per-second callback; stopImmediate()
   * resets it to 0.
   */
  private long sampleCounter;

  private AudioTrack audioTrack;
  private Thread audioThread;

  private Listener listener;

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public void setFadeInDurationMs(int ms) {
    this.fadeInDurationMs = Math.max(0, ms);
  }

  public void setFadeOutDurationMs(int ms) {
    this.fadeOutDurationMs = Math.max(0, ms);
  }

  public void setBeatHz(float hz) {
    this.targetBeatHz = clamp(hz, 0.5f, 8.0f);
  }

  public float getBeatHz() {
    return targetBeatHz;
  }

  public void setAmbientMode(int mode) {
    this.ambientMode = mode;
  }

  public int getAmbientMode() {
    return ambientMode;
  }

  public void setLayerBinaural(boolean v) {
    this.layerBinaural = v;
  }

  public void setLayerAmbient(boolean v) {
    this.layerAmbient = v;
  }

  public void setLayerHeartbeat(boolean v) {
    this.layerHeartbeat = v;
  }

  public void setLayerWave(boolean v) {
    this.layerWave = v;
  }

  public void setLayerDrone(boolean v) {
    this.layerDrone = v;
  }

  public void setLayerChime(boolean v) {
    this.layerChime = v;
    // Setting 3 s of cooldown gives 0.5 s of silence, then a 1 s chime window, per the arithmetic
    // in audioLoop.
    if (v) chimeCooldown = SAMPLE_RATE * 3;
  }

  public void setLayerBreath(boolean v) {
    this.layerBreath = v;
  }

  public void setLayerPad(boolean v) {
    this.layerPad = v;
  }

  public boolean isLayerBinaural() {
    return layerBinaural;
  }

  public boolean isLayerAmbient() {
    return layerAmbient;
  }

  public boolean isLayerHeartbeat() {
    return layerHeartbeat;
  }

  public boolean isLayerWave() {
    return layerWave;
  }

  public boolean isLayerDrone() {
    return layerDrone;
  }

  public boolean isLayerChime() {
    return layerChime;
  }

  public boolean isLayerBreath() {
    return layerBreath;
  }

  public boolean isLayerPad() {
    return layerPad;
  }

  public void setVolume(float volume) {
    this.targetVolume = clamp(volume, 0f, 1f);
  }

  public float getVolume() {
    return targetVolume;
  }

  public void setSessionProgress(float progress) {
    this.sessionProgress = clamp(progress, 0f, 1f);
  }

  public boolean isOutputActive() {
    return outputActive && !userPaused;
  }

  public boolean isUserPaused() {
    return userPaused;
  }

  /**
   * Cancels any pending fade-out and restarts the fade-in, e.g. 8000 ms gives 8000 * 44100 / 1000
   * = 352800 samples; 0 ms leaves fade-in off.
   */
  public void play() {
    if (released) return;
    userPaused = false;
    outputActive = true;
    fadeOutSamplesRemaining = 0;
    fadeInTotalSamples = (long) fadeInDurationMs * SAMPLE_RATE / 1000L;
    fadeInSamplesRemaining = fadeInTotalSamples;
    ensureAudioThread();
    if (audioTrack != null) audioTrack.play();
  }

  /**
   * Leaves the thread alive; audioLoop sees userPaused and sleeps in 25 ms steps without writing.
   */
  public void pause() {
    userPaused = true;
    if (audioTrack != null) audioTrack.pause();
  }

  /**
   * Does nothing after stopImmediate() or a finished fade-out, since outputActive is then false;
   * play() is needed instead.
   */
  public void resume() {
    if (released || !outputActive) return;
    userPaused = false;
    if (audioTrack != null) audioTrack.play();
  }

  /**
   * With a zero duration, the stop and the completion callback happen at once.
   */
  public void stopWithFadeOut() {
    if (released) return;

    long fadeSamples = (long) fadeOutDurationMs * SAMPLE_RATE / 1000L;
    if (fadeSamples <= 0) {
      stopImmediate();
      postFadeOutComplete();
      return;
    }

    // The loop writes only while userPaused is false, so a paused session is resumed to let the
    // fade be heard.
    userPaused = false;
    if (audioTrack != null) audioTrack.play();

    fadeOutTotalSamples = fadeSamples;
    fadeOutSamplesRemaining = fadeSamples;
  }

  /**
   * Clears both fades and the pattern counter so the next play() starts from the top; the track is
   * flushed to drop queued audio.
   */
  public void stopImmediate() {
    outputActive = false;
    userPaused = false;
    fadeInSamplesRemaining = 0;
    fadeOutSamplesRemaining = 0;
    sampleCounter = 0;

    if (audioTrack != null) {
      try {
        audioTrack.pause();
        audioTrack.flush();
      } catch (Exception ignore) {}
    }
  }

  public void release() {
    released = true;
    outputActive = false;
    userPaused = false;
    // Stopped first, so a write waiting on a paused track returns and the loop ends before
    // the join runs out; the track is then not released under it.
    if (audioTrack != null) {
      try { audioTrack.stop(); } catch (Exception ignore) {}
    }
    if (audioThread != null) {
      try {
        audioThread.interrupt();
        // Waits at most 800 ms; an interrupt of the calling thread is restored rather than
        // swallowed.
        audioThread.join(800);
      } catch (InterruptedException ignore) {
        Thread.currentThread().interrupt();
      }
      audioThread = null;
    }
    if (audioTrack != null) {
      try { audioTrack.stop(); } catch (Exception ignore) {}
      audioTrack.release();
      audioTrack = null;
    }
  }

  private void ensureAudioThread() {
    // A live thread is reused, so repeated play() calls never start a second loop.
    if (audioThread != null && audioThread.isAlive()) return;
    initTrackIfNeeded();
    audioThread = new Thread(this::audioLoop, "DeepSleep");
    audioThread.start();
  }

  private void initTrackIfNeeded() {
    if (audioTrack != null || released) return;
    int minBuf = AudioTrack.getMinBufferSize(
        SAMPLE_RATE,
        AudioFormat.CHANNEL_OUT_STEREO,
        AudioFormat.ENCODING_PCM_16BIT);
    // 44100 frames * 4 bytes per 16-bit stereo frame * 2 = 352800 bytes, two seconds of audio,
    // unless the platform minimum is larger.
    int bufferBytes = Math.max(minBuf, SAMPLE_RATE * 4 * 2);
    audioTrack = new AudioTrack(
        AudioManager.STREAM_MUSIC,
        SAMPLE_RATE,
        AudioFormat.CHANNEL_OUT_STEREO,
        AudioFormat.ENCODING_PCM_16BIT,
        bufferBytes,
        AudioTrack.MODE_STREAM);
  }

  private void audioLoop() {
    // 1024 shorts hold 512 interleaved stereo frames.
    final int chunk = 1024;
    short[] buffer = new short[chunk];
    boolean notifiedBreathThisCycle = false;

    while (!released) {
      // A running fade-out keeps the loop generating even when output is no longer active, so the
      // counter can reach zero.
      boolean fadingOut = fadeOutSamplesRemaining > 0 && fadeOutTotalSamples > 0;
      boolean shouldRun = (outputActive && !userPaused) || fadingOut;
      if (!shouldRun) {
        SystemClock.sleep(25);
        continue;
      }

      if (audioTrack == null) {
        SystemClock.sleep(30);
        continue;
      }

      // One-pole easing per chunk: about 86 chunks per second, each closing 4% of the volume gap
      // and 1% of the beat gap.
      smoothVolume += (targetVolume - smoothVolume) * 0.04f;
      smoothBeatHz += (targetBeatHz - smoothBeatHz) * 0.01f;

      // Scales the mix from 1.0 at progress 0 down to sessionMinRatio at progress 1; at progress
      // 0.5 it is 1 - 0.5 * 0.85 = 0.575.
      float sessionFactor = 1.0f - sessionProgress * (1.0f - sessionMinRatio);

      float baseHz = CARRIER_HZ;
      float halfBeat = smoothBeatHz * 0.5f;
      // The beat is split around the carrier, e.g. 2 Hz gives 135 Hz left and 137 Hz right.
      float leftHz = baseHz - halfBeat;
      float rightHz = baseHz + halfBeat;

      boolean fadeOutDone = false;

      for (int i = 0; i < chunk / 2; i++) {
        phaseBeatL += TWO_PI * leftHz / SAMPLE_RATE;
        phaseBeatR += TWO_PI * rightHz / SAMPLE_RATE;
        phaseHeart += TWO_PI / HEART_PERIOD_SAMPLES;
        phaseWave += TWO_PI / WAVE_PERIOD_SAMPLES;
        phaseDrone += TWO_PI / DRONE_PERIOD_SAMPLES;
        phaseDroneTone += TWO_PI * DRONE_HZ / SAMPLE_RATE;
        phaseBreath += TWO_PI / BREATH_PERIOD_SAMPLES;
        phaseChime += CHIME_FREQ_RAD_PER_SAMPLE;

        // Wrapping each phase keeps the doubles small so sine precision does not drift over long
        // sessions.
        if (phaseBeatL > TWO_PI) phaseBeatL -= TWO_PI;
        if (phaseBeatR > TWO_PI) phaseBeatR -= TWO_PI;
        if (phaseHeart > TWO_PI) phaseHeart -= TWO_PI;
        if (phaseWave > TWO_PI) phaseWave -= TWO_PI;
        if (phaseDrone > TWO_PI) phaseDrone -= TWO_PI;
        if (phaseDroneTone > TWO_PI) phaseDroneTone -= TWO_PI;
        if (phaseBreath > TWO_PI) phaseBreath -= TWO_PI;
        if (phaseChime > TWO_PI) phaseChime -= TWO_PI;

        float fadeFactor = 1.0f;
        if (fadeInSamplesRemaining > 0 && fadeInTotalSamples > 0) {
          // Linear ramp from 0 toward 1 as the remaining count falls; fade-out then multiplies in
          // its own falling ratio, so both can overlap.
          float t = 1.0f - (float) fadeInSamplesRemaining / fadeInTotalSamples;
          fadeFactor = t * 1.0f;
          fadeInSamplesRemaining--;
        }
        if (fadeOutSamplesRemaining > 0 && fadeOutTotalSamples > 0) {
          float t = (float) fadeOutSamplesRemaining / fadeOutTotalSamples;
          fadeFactor *= t;
          fadeOutSamplesRemaining--;
          if (fadeOutSamplesRemaining == 0) {
            fadeOutDone = true;
          }
        }

        float volume = smoothVolume * fadeFactor * sessionFactor;

        float binauralL = layerBinaural
            ? (float) Math.sin(phaseBeatL) * 0.14f : 0f;
        float binauralR = layerBinaural
            ? (float) Math.sin(phaseBeatR) * 0.14f : 0f;

        float noiseL = 0f, noiseR = 0f;
        if (layerAmbient) {
          // Drawn every frame whatever the mode, so pink noise state advances even in brown, white
          // and campfire modes.
          float pink = generatePinkNoise();
          switch (ambientMode) {
            case AMBIENT_OCEAN:
              // Mono pink swelling between 0 and full over the 10 s wave period.
              float oceanMod = (float) (Math.sin(phaseWave) * 0.5 + 0.5);
              noiseL = pink * 0.10f * oceanMod;
              noiseR = noiseL;
              break;

            case AMBIENT_FOREST:
              noiseL = pink * 0.07f;
              noiseR = generatePinkNoise() * 0.07f;
              // 44100 / 3 = 14700, so three chirp bursts of 200 samples occur per second.
              if (sampleCounter % (SAMPLE_RATE / 3) < 200) {
                float chirp = (float) Math.sin(sampleCounter * 0.15) * 0.02f;
                noiseL += chirp;
                noiseR += chirp * 0.7f;
              }
              break;

            case AMBIENT_BROWN:
              float brown = generateBrownNoise();
              noiseL = brown * 0.12f;
              noiseR = generateBrownNoise() * 0.12f;
              break;

            case AMBIENT_WHITE:
              float white = generateWhiteNoise();
              noiseL = white * 0.06f;
              noiseR = generateWhiteNoise() * 0.06f;
              break;

            case AMBIENT_STREAM:
              // Slow gain between 0.4 and 1.0, shared by both channels, with a faster ripple added
              // on top.
              float wave = (float) Math.sin(sampleCounter * 0.002) * 0.3f + 0.7f;
              float pinkR = generatePinkNoise() * 0.08f * wave;
              float ripple = (float) Math.sin(sampleCounter * 0.08) * 0.015f;
              noiseL = pink * 0.08f * wave + ripple;
              noiseR = ripple * 0.8f + pinkR;
              break;

            case AMBIENT_CAMPFIRE:
              float crackle = generateBrownNoise() * 0.09f;
              noiseL = crackle;
              noiseR = generateBrownNoise() * 0.09f;
              // About 1.2% of frames get a random pop, louder on the left.
              if (rng.nextFloat() < 0.012f) {
                float pop = (rng.nextFloat() - 0.5f) * 0.08f;
                noiseL += pop;
                noiseR += pop * 0.6f;
              }
              break;

            case AMBIENT_NIGHT:
              noiseL = pink * 0.05f;
              noiseR = generatePinkNoise() * 0.05f;
              // 44100 * 6 / 5 = 52920 samples, a 1.2 s cycle whose first 1800 samples carry a
              // half-sine-shaped chirp.
              long cycleLength = SAMPLE_RATE * 6 / 5;
              long cyclePos = sampleCounter % cycleLength;
              if (cyclePos < 1800) {
                float chirpEnv = (float) Math.sin(
                    cyclePos / 1800.0 * Math.PI);
                float chirpVal = (float) Math.sin(sampleCounter * 0.18) * chirpEnv * 0.025f;
                noiseL += chirpVal;
                noiseR += chirpVal * 0.7f;
              }
              break;

            // Any unknown mode value falls back to mono pink noise.
            case AMBIENT_PINK:
            default:
              noiseL = pink * 0.09f;
              noiseR = noiseL;
              break;
          }
        }

        float heartLayer = 0f;
        if (layerHeartbeat) {
          float heartEnv = heartbeatEnvelope(phaseHeart);
          heartLayer = heartEnv * 0.10f;
        }

        float waveLayer = 0f;
        if (layerWave) {
          float t = (float) Math.sin(phaseWave);
          float waveEnv = 0.05f + 0.05f * t;
          waveLayer = waveEnv * (float) Math.sin(phaseWave * 0.5 + 1.2) * 0.6f;
        }

        float droneLayer = 0f;
        if (layerDrone) {
          float droneEnv = (float) (0.6 + 0.4 * Math.sin(phaseDrone));
          droneLayer = (float) Math.sin(phaseDroneTone) * 0.07f * droneEnv;
        }

        float chimeLayer = 0f;
        if (layerChime) {
          if (chimeCooldown > 0) {
            chimeCooldown--;
            // chimeSample counts up from 2.5 s minus the cooldown; it lies in (0, 44100) only
            // while 1.5 s to 2.5 s of cooldown remain, so each cycle holds one 1 s chime decaying
            // by exp(-n/8000).
            int chimeSample = SAMPLE_RATE * 5 / 2 - chimeCooldown;
            if (chimeSample > 0 && chimeSample < SAMPLE_RATE) {
              float env = (float) Math.exp(-chimeSample / 8000.0);
              chimeLayer = (float) Math.sin(phaseChime) * 0.03f * env;
            }
          } else {
            // Picks the next cooldown of 3 to 7 whole seconds.
            chimeCooldown = SAMPLE_RATE * (3 + rng.nextInt(5));
          }
        }

        float breathLayer = 0f;
        if (layerBreath) {
          float breathPhase = (float) (phaseBreath / TWO_PI);
          // 周期后 8/19 为呼气段
          if (breathPhase > 0.57894737f) {
            float exhale = (float) Math.sin(
                (breathPhase - 0.57894737f) / 0.42105263f * Math.PI);
            breathLayer = generatePinkNoise() * 0.05f * exhale;
          }
        }

        float padLayer = 0f;
        if (layerPad) {
          padLayer = generateWhiteNoise() * 0.025f;
        }

        // Heartbeat, wave, drone, chime, breath and pad are added equally to both channels; only
        // the binaural tone and ambient noise differ between sides.
        float sampleL = (binauralL + noiseL + heartLayer + waveLayer
            + droneLayer + chimeLayer + breathLayer + padLayer) * volume * 32767f;
        float sampleR = (binauralR + noiseR + heartLayer + waveLayer
            + droneLayer + chimeLayer + breathLayer + padLayer) * volume * 32767f;

        // Clipping below the short range keeps the cast from wrapping loud peaks into
        // opposite-sign values.
        if (sampleL > 32000f) sampleL = 32000f;
        if (sampleL < -32000f) sampleL = -32000f;
        if (sampleR > 32000f) sampleR = 32000f;
        if (sampleR < -32000f) sampleR = -32000f;

        buffer[i * 2] = (short) sampleL;
        buffer[i * 2 + 1] = (short) sampleR;

        sampleCounter++;

        // 每秒触发一次呼吸回调
        long cycleSample = sampleCounter % SAMPLE_RATE;
        if (cycleSample == 0 && !notifiedBreathThisCycle) {
          notifiedBreathThisCycle = true;
          notifyBreath();
        } else if (cycleSample != 0) {
          notifiedBreathThisCycle = false;
        }
      }

      // Chunks generated during an inactive fade-out are computed but not written.
      if (outputActive && !userPaused && audioTrack != null) {
        audioTrack.write(buffer, 0, chunk);
      }

      // Handled after the chunk is written, so the last faded frames reach the track and stop lets
      // what is queued play out.
      if (fadeOutDone) {
        postFadeOutComplete();
        outputActive = false;
        userPaused = false;
        fadeOutTotalSamples = 0;
        if (audioTrack != null) {
          try {
            audioTrack.stop();
          } catch (Exception ignore) {}
        }
      }
    }
  }

  /**
   * Two bumps per one-second period: a full one over the first 15% and a 0.6-scaled one from 28%
   * to 40%, i.e. 0–150 ms and 280–400 ms.
   */
  private float heartbeatEnvelope(double phase) {
    double t = phase / TWO_PI;
    if (t < 0.15) {
      double p = t / 0.15;
      return (float) (Math.sin(Math.PI * p) * Math.exp(-p * 2));
    } else if (t >= 0.28 && t < 0.4) {
      double p = (t - 0.28) / 0.12;
      return (float) (Math.sin(Math.PI * p) * Math.exp(-p * 2) * 0.6);
    }
    return 0f;
  }

  private float generatePinkNoise() {
    pinkCounter++;
    // Row index is the count of trailing zeros, so row 0 changes every call, row 1 every second
    // call, and so on; higher counts, including 32 when the counter wraps to 0, go to the last
    // row.
    int lowest = Integer.numberOfTrailingZeros(pinkCounter);
    pinkRows[lowest >= pinkRows.length ? pinkRows.length - 1 : lowest] =
        (rng.nextGaussian() * 0.5);
    double sum = 0;
    for (double r : pinkRows) sum += r;
    // The row sum is then low-pass smoothed with a 0.7/0.3 blend before scaling.
    pinkNoiseState = pinkNoiseState * 0.7 + sum * 0.3;
    return (float) (pinkNoiseState * 0.25);
  }

  private float generateBrownNoise() {
    // Leaky integrator: each step adds a small Gaussian kick, decays by 0.98 and is clamped to ±1.
    brownState = (brownState + rng.nextGaussian() * 0.02) * 0.98;
    brownState = Math.max(-1, Math.min(1, brownState));
    return (float) brownState;
  }

  private float generateWhiteNoise() {
    return (float) rng.nextGaussian() * 0.12f;
  }

  private void notifyBreath() {
    mainHandler.post(() -> {
      // The listener is read when the post runs, so clearing it stops callbacks already queued.
      Listener l = listener;
      if (l != null) l.onBreath();
    });
  }

  private void postFadeOutComplete() {
    mainHandler.post(() -> {
      Listener l = listener;
      if (l != null) l.onFadeOutComplete();
    });
  }

  private static float clamp(float x, float lo, float hi) {
    return Math.max(lo, Math.min(hi, x));
  }
}
