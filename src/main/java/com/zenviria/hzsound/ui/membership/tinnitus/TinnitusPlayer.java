/*
 * Synthesizes continuous test sounds for matching a tinnitus pitch and loudness, streaming 16-bit
 * PCM at 44.1 kHz to an Android AudioTrack from a dedicated thread. play stops any running sound,
 * stores frequency, capped volume, sound type and ear in volatile fields, then starts a thread
 * that dispatches to one generator loop per SoundType. Each generator builds its own streaming
 * track and fills buffers sample by sample with a linear fade-in. It rereads the shared target
 * fields so live updates are heard, and writes until isPlaying turns false. It then hands its last
 * buffer to fadeOutAndRelease, and stop waits for that with join.
 */
package com.zenviria.hzsound.ui.membership.tinnitus;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.Random;

/**
 * 🔊 耳鸣匹配音频合成器
 * 含淡入/淡出包络处理
 */
public class TinnitusPlayer {

    /**
     * Samples per second per channel; every duration constant in the generators is a sample count
     * at this rate, so 44100 samples equal one second.
     */
    private static final int SAMPLE_RATE = 44100;
    /**
     * Upper bound that play and updateVolume apply to the linear gain; with 0.5 a full-scale sine
     * peaks near 16383 of 32767, and HUM's peak factor of 1.3 reaches only 0.65 of full scale.
     */
    private static final float MAX_VOLUME = 0.5f;
    /**
     * Each generator multiplies its samples by globalSample/2205 until this count is reached, so
     * sample 1102 plays at about half gain and sample 2205 onward at full gain.
     */
    private static final int FADE_SAMPLES = 2205; // ~50ms fade-in

    /**
     * Track of the generator now running; each generator assigns a fresh one and passes it to
     * fadeOutAndRelease, which stops and releases it.
     */
    private AudioTrack audioTrack;
    /**
     * Shared stop flag checked by the play thread once per buffer, so after stop clears it the
     * generator finishes its current write before fading out; volatile makes the caller's write
     * visible to the play thread.
     */
    private volatile boolean isPlaying = false;
    /**
     * Thread running the selected generator; play calls stop first, which joins this thread, so a
     * new thread starts only after the previous one has ended.
     */
    private Thread playThread;

    /**
     * Tone or filter reference frequency in Hz; generators read it once per buffer, so
     * updateFrequency takes effect at the next buffer boundary rather than mid-buffer.
     */
    private volatile float targetFreq = 4000f;
    /**
     * Linear gain from 0 up to MAX_VOLUME, read per sample, so volume changes apply within the
     * current buffer.
     */
    private volatile float targetVolume = 0.1f;
    /**
     * Read only by runPureTone: 0 puts the tone on the left channel, 1 on the right, and any other
     * value, such as the default 2, plays mono.
     */
    private volatile int targetEar = 2;
    /**
     * Set only by play; the play thread reads it once to choose its generator.
     */
    private volatile SoundType currentType = SoundType.PURE_TONE;

    /**
     * Each constant needs a case in play, fromTypeName and toTypeName; a constant missing from
     * play's switch matches nothing, so its thread ends without creating a track.
     */
    public enum SoundType {
        PURE_TONE, HUM, WHISTLE,
        PULSE, NOISE, CICADA,
        ELECTRIC, HISSING, RINGING,
        ROARING,                          // 轰鸣声
        CLICKING,                         // 咔嗒声
        OCEAN,                            // 海浪声
        BEE,                              // 蜂鸣声
        RAIN,                             // 雨声
        WIND,                             // 风声
        CHIME,                            // 钟声
        CRICKET,                          // 虫鸣声
        STEAM                             // 蒸汽声
    }

    // ========== public APIs ==========

    public void play(float freq, float volume, SoundType type, int ear) {
        // Joining the previous play thread first means two generators never write at once and the
        // old track is faded and released before the fields are overwritten.
        stop();
        this.targetFreq = freq;
        // Volume is capped from above only; for example 0.8 becomes 0.5.
        this.targetVolume = Math.min(volume, MAX_VOLUME);
        this.currentType = type;
        this.targetEar = ear;
        // Set before the thread starts so the generator loop does not exit on its first check.
        this.isPlaying = true;

        playThread = new Thread(() -> {
            // currentType is read when the thread runs, after the assignments above, so the new
            // type is the one dispatched.
            switch (currentType) {
                case PURE_TONE:  runPureTone(); break;
                case HUM:        runModulatedTone(5, 0.3f); break;
                case WHISTLE:    runModulatedTone(8, 0.05f); break;
                case PULSE:      runPulseTone(); break;
                case NOISE:      runNoiseTone(); break;
                case CICADA:     runCicadaTone(); break;
                case ELECTRIC:   runElectricBuzz(); break;
                case HISSING:    runHissingTone(); break;
                case RINGING:    runRingingTone(); break;
                case ROARING:    runRoaringTone(); break;
                case CLICKING:   runClickingTone(); break;
                case OCEAN:      runOceanTone(); break;
                case BEE:        runBeeTone(); break;
                case RAIN:       runRainTone(); break;
                case WIND:       runWindTone(); break;
                case CHIME:      runChimeTone(); break;
                case CRICKET:    runCricketTone(); break;
                case STEAM:      runSteamTone(); break;
            }
        });
        // Highest scheduling priority, so the generator can keep the small minimum-size track
        // buffer filled.
        playThread.setPriority(Thread.MAX_PRIORITY);
        playThread.start();
    }

    // ========== 纯音（左/右/双耳） ==========
    private void runPureTone() {
        // The channel layout is fixed for this track: switching targetEar between 0 and 1 mid-play
        // moves the tone, while switching to another value during stereo output writes zeros to
        // both channels.
        boolean isStereo = (targetEar == 0 || targetEar == 1);

        int channelConfig = isStereo
                ? AudioFormat.CHANNEL_OUT_STEREO
                : AudioFormat.CHANNEL_OUT_MONO;
        // getMinBufferSize returns bytes; at 2 bytes per 16-bit sample a mono buffer holds
        // bufferSize/2 shorts, and a stereo frame takes 4 bytes.
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, channelConfig, AudioFormat.ENCODING_PCM_16BIT);

        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();

        // chunk counts frames: stereo uses bufferSize/4 frames of two interleaved shorts, so both
        // layouts fill exactly bufferSize bytes per write.
        int chunk = isStereo ? bufferSize / 4 : bufferSize / 2;
        short[] buffer = isStereo ? new short[chunk * 2] : new short[chunk];

        double phase = 0;
        int globalSample = 0;

        while (isPlaying) {
            // Phase step per sample; at 4000 Hz it is 2π·4000/44100 ≈ 0.570 rad. Recomputing it
            // per buffer changes pitch while the running phase stays continuous, so there is no
            // click.
            double inc = 2.0 * Math.PI * targetFreq / SAMPLE_RATE;
            for (int i = 0; i < chunk; i++) {
                float env = globalSample < FADE_SAMPLES ? (float) globalSample / FADE_SAMPLES : 1.0f;
                // At volume 0.1 after the fade-in the peak is about 0.1·32767 ≈ 3276.
                short v = (short) (Math.sin(phase) * Short.MAX_VALUE * targetVolume * env);
                phase += inc;
                // Wrapping keeps the double small so precision does not degrade over long
                // playback; subtracting 2π leaves the sine value unchanged.
                if (phase > 2.0 * Math.PI) phase -= 2.0 * Math.PI;
                globalSample++;

                if (isStereo) {
                    // Interleaved order is left then right; the unselected channel gets 0.
                    buffer[i * 2] = (targetEar == 0) ? v : 0;
                    buffer[i * 2 + 1] = (targetEar == 1) ? v : 0;
                } else {
                    buffer[i] = v;
                }
            }
            // In streaming mode write waits until the data is queued, which paces the loop to real
            // time; any exception ends the loop and still goes to the fade-out.
            try { audioTrack.write(buffer, 0, buffer.length); } catch (Exception e) { break; }
        }
        // Reached both after stop and after a failed write.
        fadeOutAndRelease(buffer, audioTrack);
    }

    // ========== 幅度调制通用 ==========
    private void runModulatedTone(float lfo, float depth) {
        // Same skeleton as the other mono generators: 16-bit mono track, one short per two bytes
        // of buffer, the same fade-in, write loop and fade-out.
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        short[] buffer = new short[bufferSize / 2];
        double carry = 0, modCarry = 0;
        int globalSample = 0;
        while (isPlaying) {
            double c = 2.0 * Math.PI * targetFreq / SAMPLE_RATE;
            // lfo is the modulation rate in Hz: HUM passes 5 and WHISTLE 8.
            double m = 2.0 * Math.PI * lfo / SAMPLE_RATE;
            for (int i = 0; i < buffer.length; i++) {
                float env = globalSample < FADE_SAMPLES ? (float) globalSample / FADE_SAMPLES : 1.0f;
                // The factor 1 + depth·sin swings between 1−depth and 1+depth: HUM's depth 0.3
                // gives 0.7 to 1.3, and WHISTLE's 0.05 gives 0.95 to 1.05.
                buffer[i] = (short) (Math.sin(carry) * (1 + depth * Math.sin(modCarry))
                        * Short.MAX_VALUE * targetVolume * env);
                carry += c; modCarry += m;
                globalSample++;
                if (carry > 2.0 * Math.PI) carry -= 2.0 * Math.PI;
                if (modCarry > 2.0 * Math.PI) modCarry -= 2.0 * Math.PI;
            }
            try { audioTrack.write(buffer, 0, buffer.length); } catch (Exception e) { break; }
        }
        fadeOutAndRelease(buffer, audioTrack);
    }

    // ========== 脉冲声（间歇正弦） ==========
    private void runPulseTone() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        short[] buffer = new short[bufferSize / 2];
        double phase = 0;
        int globalSample = 0;
        // 200 ms on: 44100·200/1000 = 8820 samples.
        int onSamples = SAMPLE_RATE * 200 / 1000;
        // 44100·5/6 = 36750 samples is the whole cycle, so the off part is 36750 − 8820 = 27930
        // samples and pulses repeat 1.2 times per second.
        int offSamples = SAMPLE_RATE * 5 / 6 - onSamples;
        int cycle = onSamples + offSamples;
        // 441 samples each, a linear ramp at both edges of every pulse so the tone does not start
        // or stop abruptly.
        int attackSamples = SAMPLE_RATE * 10 / 1000;
        int decaySamples = SAMPLE_RATE * 10 / 1000;
        while (isPlaying) {
            double inc = 2.0 * Math.PI * targetFreq / SAMPLE_RATE;
            for (int i = 0; i < buffer.length; i++) {
                // Position inside the current on/off cycle; globalSample 40000 gives 40000 − 36750
                // = 3250, which falls in the on part.
                int cycleIndex = globalSample % cycle;
                float env = globalSample < FADE_SAMPLES ? (float) globalSample / FADE_SAMPLES : 1.0f;
                if (cycleIndex < onSamples) {
                    // Ramps up over the first 441 samples and down over the last 441: cycleIndex
                    // 220 gives about 0.5, and cycleIndex 8600 gives (8820 − 8600)/441 ≈ 0.5.
                    float a = cycleIndex < attackSamples
                            ? (float) cycleIndex / attackSamples
                            : (cycleIndex > onSamples - decaySamples
                               ? (float) (onSamples - cycleIndex) / decaySamples : 1.0f);
                    buffer[i] = (short) (Math.sin(phase) * Short.MAX_VALUE * targetVolume * env * a);
                    phase += inc;
                    // The phase advances only while the pulse is on, so each pulse resumes the
                    // sine where the previous one stopped.
                    if (phase > 2.0 * Math.PI) phase -= 2.0 * Math.PI;
                } else {
                    buffer[i] = 0;
                }
                globalSample++;
            }
            try { audioTrack.write(buffer, 0, buffer.length); } catch (Exception e) { break; }
        }
        fadeOutAndRelease(buffer, audioTrack);
    }

    // ========== 白噪音（低通滤波） ==========
    private void runNoiseTone() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        short[] buffer = new short[bufferSize / 2];
        Random random = new Random();
        float filtered = 0;
        int globalSample = 0;
        while (isPlaying) {
            // Cutoff follows the frequency at 30%; 4000 Hz gives 1200 Hz.
            float cutoff = targetFreq * 0.3f;
            // Smoothing factor of a one-pole low-pass: each sample moves the output this fraction
            // of the way toward the new random value, about 2π·1200/44100 ≈ 0.171 in the example.
            float rc = (float) (2.0 * Math.PI * cutoff / SAMPLE_RATE);
            for (int i = 0; i < buffer.length; i++) {
                float env = globalSample < FADE_SAMPLES ? (float) globalSample / FADE_SAMPLES : 1.0f;
                // Uniform white noise in [−1, 1).
                float white = random.nextFloat() * 2f - 1f;
                filtered += rc * (white - filtered);
                // The ×2 gain restores level lost to the low-pass.
                buffer[i] = (short) (filtered * Short.MAX_VALUE * targetVolume * 2f * env);
                globalSample++;
            }
            try { audioTrack.write(buffer, 0, buffer.length); } catch (Exception e) { break; }
        }
        fadeOutAndRelease(buffer, audioTrack);
    }

    // ========== 蝉鸣声（调幅正弦） ==========
    private void runCicadaTone() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        short[] buffer = new short[bufferSize / 2];
        double phase = 0, mod1 = 0, mod2 = 0;
        int globalSample = 0;
        while (isPlaying) {
            double c = 2.0 * Math.PI * targetFreq / SAMPLE_RATE;
            // 45 Hz modulator used through abs(sin), which repeats every half cycle, so the fast
            // flutter runs at 90 per second.
            double m1 = 2.0 * Math.PI * 45.0 / SAMPLE_RATE;
            double m2 = 2.0 * Math.PI * 3.5 / SAMPLE_RATE;
            for (int i = 0; i < buffer.length; i++) {
                float env = globalSample < FADE_SAMPLES ? (float) globalSample / FADE_SAMPLES : 1.0f;
                // am1 ranges 0.6 to 1.0 and am2 0.4 to 1.0, so their product stays between 0.24
                // and 1.0 and never raises the peak above the plain sine.
                double am1 = 0.6 + 0.4 * Math.abs(Math.sin(mod1));
                double am2 = 0.7 + 0.3 * Math.sin(mod2);
                buffer[i] = (short) (Math.sin(phase) * am1 * am2 * Short.MAX_VALUE * targetVolume * env);
                phase += c; mod1 += m1; mod2 += m2;
                globalSample++;
                if (phase > 2.0 * Math.PI) phase -= 2.0 * Math.PI;
                if (mod1 > 2.0 * Math.PI) mod1 -= 2.0 * Math.PI;
                if (mod2 > 2.0 * Math.PI) mod2 -= 2.0 * Math.PI;
            }
            try { audioTrack.write(buffer, 0, buffer.length); } catch (Exception e) { break; }
        }
        fadeOutAndRelease(buffer, audioTrack);
    }

    /** 电流声：多次谐波叠加 + 100Hz调幅 */
    private void runElectricBuzz() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        short[] buffer = new short[bufferSize / 2];
        int globalSample = 0;
        double phase = 0, lfo = 0;
        while (isPlaying) {
            double c = 2.0 * Math.PI * targetFreq / SAMPLE_RATE;
            // Fixed 100 Hz modulation, independent of targetFreq.
            double l = 2.0 * Math.PI * 100.0 / SAMPLE_RATE;
            for (int i = 0; i < buffer.length; i++) {
                float env = globalSample < FADE_SAMPLES ? (float) globalSample / FADE_SAMPLES : 1.0f;
                // 1~6次谐波叠加（锯齿波近似）
                double v = 0;
                // sin(h·phase)/h for h = 1..6; because h is a whole number, wrapping phase by 2π
                // keeps every harmonic continuous as well.
                for (int h = 1; h <= 6; h++)
                    v += Math.sin(phase * h) / h;
                // The coefficients add to at most about 2.45; halving and the 0.7 to 1.0 ripple
                // keep that bound near 1.2, which times the 0.5 volume cap fits a short.
                v *= 0.5 * (0.85 + 0.15 * Math.sin(lfo));
                buffer[i] = (short) (v * Short.MAX_VALUE * targetVolume * env);
                phase += c;
                lfo += l;
                globalSample++;
                if (phase > 2.0 * Math.PI) phase -= 2.0 * Math.PI;
                if (lfo > 2.0 * Math.PI) lfo -= 2.0 * Math.PI;
            }
            try { audioTrack.write(buffer, 0, buffer.length); } catch (Exception e) { break; }
        }
        fadeOutAndRelease(buffer, audioTrack);
    }

    /** 嘶嘶声：低通噪声 + 正弦混合 */
    private void runHissingTone() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        short[] buffer = new short[bufferSize / 2];
        Random random = new Random();
        double sinePhase = 0;
        float lpOutput = 0;
        int globalSample = 0;
        while (isPlaying) {
            // A lower cutoff than NOISE: 12% of the frequency, so 4000 Hz gives 480 Hz.
            float cutoff = targetFreq * 0.12f;
            float rc = (float) (2.0 * Math.PI * cutoff / SAMPLE_RATE);
            double inc = 2.0 * Math.PI * targetFreq / SAMPLE_RATE;
            for (int i = 0; i < buffer.length; i++) {
                float env = globalSample < FADE_SAMPLES ? (float) globalSample / FADE_SAMPLES : 1.0f;
                float white = random.nextFloat() * 2f - 1f;
                lpOutput += rc * (white - lpOutput);
                // 70% filtered noise plus 30% sine at the full target frequency, so a tonal part
                // sits inside the hiss.
                double v = 0.7 * lpOutput + 0.3 * Math.sin(sinePhase);
                buffer[i] = (short) (v * Short.MAX_VALUE * targetVolume * 2.0 * env);
                sinePhase += inc;
                globalSample++;
                if (sinePhase > 2.0 * Math.PI) sinePhase -= 2.0 * Math.PI;
            }
            try { audioTrack.write(buffer, 0, buffer.length); } catch (Exception e) { break; }
        }
        fadeOutAndRelease(buffer, audioTrack);
    }

    /** 铃声：基频+指数衰减泛音 */
    private void runRingingTone() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        short[] buffer = new short[bufferSize / 2];
        double phase1 = 0, phase2 = 0;
        int globalSample = 0;
        float decayRate = 3.0f;
        while (isPlaying) {
            double c1 = 2.0 * Math.PI * targetFreq / SAMPLE_RATE;
            // For 4000 Hz the second partial is 11024 Hz.
            double c2 = 2.0 * Math.PI * targetFreq * 2.756 / SAMPLE_RATE; // 2.756x partial
            for (int i = 0; i < buffer.length; i++) {
                float env = globalSample < FADE_SAMPLES ? (float) globalSample / FADE_SAMPLES : 1.0f;
                // t rises from 0 to 1 over each 79380-sample period and jumps back to 0,
                // restarting the strike.
                float t = (float) (globalSample % (SAMPLE_RATE * 9 / 5)) / (SAMPLE_RATE * 9 / 5); // 1.8s decay
                // exp(−3t) falls from 1 to about 0.05 across a period; at t = 0.5 it is about
                // 0.22.
                float decay = (float) Math.exp(-decayRate * t);
                // baseTone + overtone
                double v = 0.8 * Math.sin(phase1) + 0.2 * Math.sin(phase2) * decay;
                // The gain 0.7·decay + 0.3 drops from 1.0 to about 0.33, so the fundamental never
                // dies out, while the overtone is scaled by decay twice, once in v and once here.
                buffer[i] = (short) (v * Short.MAX_VALUE * targetVolume * env * (0.7f * decay + 0.3f));
                phase1 += c1;
                phase2 += c2;
                globalSample++;
                if (phase1 > 2.0 * Math.PI) phase1 -= 2.0 * Math.PI;
                if (phase2 > 2.0 * Math.PI) phase2 -= 2.0 * Math.PI;
            }
            try { audioTrack.write(buffer, 0, buffer.length); } catch (Exception e) { break; }
        }
        fadeOutAndRelease(buffer, audioTrack);
    }

    /** 轰鸣声：双级低通噪声 + 半频正弦 */
    private void runRoaringTone() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        short[] buffer = new short[bufferSize / 2];
        Random random = new Random();
        float filtered = 0;
        double modPhase = 0;
        int globalSample = 0;
        float filtered2 = 0;
        while (isPlaying) {
            // Cutoff is capped at 800 Hz, so above that target the noise color stays fixed and
            // only the sine follows the frequency.
            float cutoff = Math.min(targetFreq, 800);
            float rc = (float) (2.0 * Math.PI * cutoff / SAMPLE_RATE);
            // The sine runs at half the target frequency: 2000 Hz for 4000 Hz.
            double modInc = 2.0 * Math.PI * targetFreq * 0.5 / SAMPLE_RATE;
            for (int i = 0; i < buffer.length; i++) {
                float env = globalSample < FADE_SAMPLES ? (float) globalSample / FADE_SAMPLES : 1.0f;
                float white = random.nextFloat() * 2f - 1f;
                filtered += rc * (white - filtered);
                // A second one-pole stage with the same coefficient gives a steeper roll-off than
                // one stage.
                filtered2 += rc * (filtered - filtered2);
                double mod = Math.sin(modPhase);
                double v = filtered2 * 0.6 + mod * 0.4;
                // The ×2.5 gain restores level lost to the two filter stages.
                buffer[i] = (short) (v * Short.MAX_VALUE * targetVolume * 2.5 * env);
                modPhase += modInc;
                globalSample++;
                if (modPhase > 2.0 * Math.PI) modPhase -= 2.0 * Math.PI;
            }
            try { audioTrack.write(buffer, 0, buffer.length); } catch (Exception e) { break; }
        }
        fadeOutAndRelease(buffer, audioTrack);
    }

    /** 咔嗒声：窄脉冲打击声 */
    private void runClickingTone() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        short[] buffer = new short[bufferSize / 2];
        int globalSample = 0;
        double phase = 0;
        // 8820 samples between click starts.
        int clickInterval = SAMPLE_RATE / 5; // 5 clicks/sec
        // 44100·15/1000 = 661 samples after integer division.
        int clickDuration = SAMPLE_RATE * 15 / 1000; // ~15ms click
        while (isPlaying) {
            double inc = 2.0 * Math.PI * targetFreq / SAMPLE_RATE;
            for (int i = 0; i < buffer.length; i++) {
                // Samples since the latest click started.
                int offset = globalSample % clickInterval;
                float env = globalSample < FADE_SAMPLES ? (float) globalSample / FADE_SAMPLES : 1.0f;
                if (offset < clickDuration) {
                    // exp(−8·offset/661) falls from 1 to about 0.0003 by the click's end; offset
                    // 83 gives about exp(−1) ≈ 0.37.
                    float decay = (float) Math.exp(-8.0 * offset / clickDuration);
                    double v = Math.sin(phase) * Short.MAX_VALUE * targetVolume * env * decay;
                    buffer[i] = (short) v;
                    // The phase advances only during clicks, so each click resumes the sine where
                    // the previous one stopped.
                    phase += inc;
                    if (phase > 2.0 * Math.PI) phase -= 2.0 * Math.PI;
                } else {
                    buffer[i] = 0;
                }
                globalSample++;
            }
            try { audioTrack.write(buffer, 0, buffer.length); } catch (Exception e) { break; }
        }
        fadeOutAndRelease(buffer, audioTrack);
    }


    /** 海浪声：白噪声 + 极低频率包络 */
    private void runOceanTone() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        short[] buffer = new short[bufferSize / 2];
        Random random = new Random();
        float filtered = 0;
        double envPhase = 0;
        int globalSample = 0;
        while (isPlaying) {
            // Smoothing factor from half the target frequency: 2000 Hz at a 4000 Hz target gives
            // about 0.285.
            float rc = (float) (2.0 * Math.PI * targetFreq * 0.5 / SAMPLE_RATE);
            double envInc = 2.0 * Math.PI * 0.15 / SAMPLE_RATE;
            for (int i = 0; i < buffer.length; i++) {
                float env = globalSample < FADE_SAMPLES ? (float) globalSample / FADE_SAMPLES : 1.0f;
                float white = random.nextFloat() * 2f - 1f;
                filtered += rc * (white - filtered);
                double slow = 0.5 + 0.5 * Math.sin(envPhase); // 0.15Hz ≈ 6.7s period
                // The gain 0.3 + 0.7·slow keeps a 30% floor between waves and peaks at 1.0.
                double v = filtered * (0.3 + 0.7 * slow);
                buffer[i] = (short) (v * Short.MAX_VALUE * targetVolume * 2.0 * env);
                envPhase += envInc;
                globalSample++;
                if (envPhase > 2.0 * Math.PI) envPhase -= 2.0 * Math.PI;
            }
            try { audioTrack.write(buffer, 0, buffer.length); } catch (Exception e) { break; }
        }
        fadeOutAndRelease(buffer, audioTrack);
    }

    /** 蜂鸣声：基频+2/3次谐波 + 颤音 + 调幅 */
    private void runBeeTone() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        short[] buffer = new short[bufferSize / 2];
        double p1 = 0, p2 = 0, p3 = 0, amPhase = 0, lfoPhase = 0;
        int globalSample = 0;
        while (isPlaying) {
            // Vibrato is sampled once per buffer, so the ±2% pitch wobble moves in buffer-sized
            // steps even though lfoPhase advances every sample.
            double vibrato = 1.0 + 0.02 * Math.sin(lfoPhase);
            double c1 = 2.0 * Math.PI * targetFreq * vibrato / SAMPLE_RATE;
            // Harmonics use exact multiples of the fundamental step, so their phases stay locked
            // to it.
            double c2 = c1 * 2, c3 = c1 * 3;
            // 25 Hz amplitude flutter, and a 3.5 Hz vibrato rate on the next line.
            double aInc = 2.0 * Math.PI * 25.0 / SAMPLE_RATE;
            double lInc = 2.0 * Math.PI * 3.5 / SAMPLE_RATE;
            for (int i = 0; i < buffer.length; i++) {
                float env = globalSample < FADE_SAMPLES ? (float) globalSample / FADE_SAMPLES : 1.0f;
                // am spans 0.4 to 1.0.
                double am = 0.7 + 0.3 * Math.sin(amPhase);
                // The weights sum to 1.0, so the mix cannot exceed full scale before the volume is
                // applied.
                double v = 0.6 * Math.sin(p1) + 0.27 * Math.sin(p2) + 0.13 * Math.sin(p3);
                buffer[i] = (short) (v / 1.0 * am * Short.MAX_VALUE * targetVolume * env);
                p1 += c1; p2 += c2; p3 += c3;
                amPhase += aInc; lfoPhase += lInc;
                globalSample++;
                if (p1 > 2.0 * Math.PI) p1 -= 2.0 * Math.PI;
                if (p2 > 2.0 * Math.PI) p2 -= 2.0 * Math.PI;
                if (p3 > 2.0 * Math.PI) p3 -= 2.0 * Math.PI;
                if (amPhase > 2.0 * Math.PI) amPhase -= 2.0 * Math.PI;
                if (lfoPhase > 2.0 * Math.PI) lfoPhase -= 2.0 * Math.PI;
            }
            try { audioTrack.write(buffer, 0, buffer.length); } catch (Exception e) { break; }
        }
        fadeOutAndRelease(buffer, audioTrack);
    }

    /** 雨声：粉红噪声（1/f频谱）+ 缓慢起伏 */
    private void runRainTone() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        short[] buffer = new short[bufferSize / 2];
        Random random = new Random();
        // Five random rows; their sum is the pink-noise value.
        long[] rows = new long[5];
        // Holds the sum of rows, updated by removing one row's old value and adding its
        // replacement, so no full re-sum is needed.
        long running = 0;
        float lpOut = 0;
        double envPhase = 0;
        int counter = 0;
        int globalSample = 0;
        while (isPlaying) {
            // The cutoff is 60% of the target frequency, capped at 7000 Hz.
            float rc = (float) (2.0 * Math.PI * Math.min(targetFreq * 0.6f, 7000) / SAMPLE_RATE);
            double envInc = 2.0 * Math.PI * 0.25 / SAMPLE_RATE;
            for (int i = 0; i < buffer.length; i++) {
                float env = globalSample < FADE_SAMPLES ? (float) globalSample / FADE_SAMPLES : 1.0f;
                // Voss-McCartney pink noise
                counter++;
                // The row is picked by trailing zero bits: odd counters update row 0, and counter
                // 12 (binary 1100) updates row 2, so each higher row changes half as often.
                int rowIdx = Integer.numberOfTrailingZeros(counter);
                // Rows above 4 all share row 4, including the 32 returned when counter wraps to
                // zero.
                if (rowIdx > 4) rowIdx = 4;
                // Uniform value from −16383 to 16384.
                long sample = (random.nextInt() & 0x7FFF) - 0x3FFF;
                running -= rows[rowIdx];
                rows[rowIdx] = sample;
                running += sample;
                // Five rows sum to at most about ±81920, so dividing by 4 and by 32767 scales the
                // result to roughly ±0.63.
                double pinkSample = running / 4.0 / 32767.0;
                // low-pass mix
                float white = random.nextFloat() * 2f - 1f;
                lpOut += rc * (white - lpOut);
                // slow runs from 0.4 to 1.0 over a 4 s period at 0.25 Hz.
                double slow = 0.7 + 0.3 * Math.sin(envPhase);
                double v = (pinkSample * 0.75 + lpOut * 0.25) * slow;
                buffer[i] = (short) (v * Short.MAX_VALUE * targetVolume * 1.6f * env);
                envPhase += envInc;
                globalSample++;
                if (envPhase > 2.0 * Math.PI) envPhase -= 2.0 * Math.PI;
            }
            try { audioTrack.write(buffer, 0, buffer.length); } catch (Exception e) { break; }
        }
        fadeOutAndRelease(buffer, audioTrack);
    }

    /** 风声：双级低通噪声 + 缓慢阵风调制 */
    private void runWindTone() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        short[] buffer = new short[bufferSize / 2];
        Random random = new Random();
        float raw = 0, lp = 0;
        double modPhase = 0;
        int globalSample = 0;
        while (isPlaying) {
            // 30% of the target frequency clamped to 200 to 600 Hz: 4000 Hz gives 600, 500 Hz
            // gives 200.
            float cutoff = Math.min(Math.max(targetFreq * 0.3f, 200), 600);
            float rc = (float) (2.0 * Math.PI * cutoff / SAMPLE_RATE);
            // 0.12 Hz gust cycle, about 8.3 s.
            double modInc = 2.0 * Math.PI * 0.12 / SAMPLE_RATE;
            for (int i = 0; i < buffer.length; i++) {
                float env = globalSample < FADE_SAMPLES ? (float) globalSample / FADE_SAMPLES : 1.0f;
                float white = random.nextFloat() * 2f - 1f;
                raw += rc * (white - raw);
                // Two cascaded one-pole stages share the same coefficient.
                lp += rc * (raw - lp);
                double gust = 0.5 + 0.5 * Math.sin(modPhase);
                // The gust gain ranges from 0.35 to 1.0.
                double v = lp * (0.35 + 0.65 * gust);
                buffer[i] = (short) (v * Short.MAX_VALUE * targetVolume * 2.8f * env);
                modPhase += modInc;
                globalSample++;
                if (modPhase > 2.0 * Math.PI) modPhase -= 2.0 * Math.PI;
            }
            try { audioTrack.write(buffer, 0, buffer.length); } catch (Exception e) { break; }
        }
        fadeOutAndRelease(buffer, audioTrack);
    }

    /** 钟声：多泛音正弦 + 指数衰减 */
    private void runChimeTone() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        short[] buffer = new short[bufferSize / 2];
        // Inharmonic partial ratios; 4000 Hz gives partials at 4000, 8000, 11320, 16800 and 21680
        // Hz.
        double[] ratios = {1.0, 2.0, 2.83, 4.2, 5.42};
        // The amplitudes sum to 1.0.
        double[] amps = {0.5, 0.25, 0.13, 0.07, 0.05};
        double[] phases = new double[5];
        int globalSample = 0;
        while (isPlaying) {
            // Recomputed each buffer so frequency changes apply at buffer boundaries.
            double[] incs = new double[5];
            for (int h = 0; h < 5; h++)
                incs[h] = 2.0 * Math.PI * targetFreq * ratios[h] / SAMPLE_RATE;
            for (int i = 0; i < buffer.length; i++) {
                float env = globalSample < FADE_SAMPLES ? (float) globalSample / FADE_SAMPLES : 1.0f;
                float t = (float) (globalSample % 114659) / 114659; // ~2.6s decay
                // 114659 samples over 44100 per second; within each period exp(−2.2t) falls from 1
                // to about 0.11 before t restarts at 0.
                float decay = (float) Math.exp(-2.2 * t);
                double evFactor = 0.18f + 0.82f * decay; // decays to an 18% floor
                double v = 0;
                for (int h = 0; h < 5; h++) {
                    // Each partial already carries decay and evFactor applies it again, so the
                    // total gain at the end of a strike is about 0.11·0.27 ≈ 0.03.
                    v += Math.sin(phases[h]) * amps[h] * decay;
                    phases[h] += incs[h];
                    if (phases[h] > 2.0 * Math.PI) phases[h] -= 2.0 * Math.PI;
                }
                buffer[i] = (short) (v * evFactor * Short.MAX_VALUE * targetVolume * env);
                globalSample++;
            }
            try { audioTrack.write(buffer, 0, buffer.length); } catch (Exception e) { break; }
        }
        fadeOutAndRelease(buffer, audioTrack);
    }

    /** 虫鸣声：高频啁啾脉冲串 + 周期间歇 */
    private void runCricketTone() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        short[] buffer = new short[bufferSize / 2];
        int globalSample = 0;
        double phase = 0;
        int chirpLen = SAMPLE_RATE / 70;                // ~14ms
        int chirpPeriod = chirpLen * 2;                 // chirp + equal gap
        int burstLen = SAMPLE_RATE * 180 / 1000;        // 180ms burst
        int cycleLen = SAMPLE_RATE / 2;                 // 0.5s cycle
        while (isPlaying) {
            // Pitch is floored at 3000 Hz, so lower targets still chirp at 3000.
            double inc = 2.0 * Math.PI * Math.max(targetFreq, 3000) / SAMPLE_RATE;
            for (int i = 0; i < buffer.length; i++) {
                // In each 22050-sample cycle the first 7938 samples form a burst and the rest are
                // silent.
                int posInCycle = globalSample % cycleLen;
                float env = globalSample < FADE_SAMPLES ? (float) globalSample / FADE_SAMPLES : 1.0f;
                double v = 0;
                if (posInCycle < burstLen) {
                    // Inside a burst chirps repeat every 1260 samples, 630 on and 630 off,
                    // starting at 0, 1260 … 7560; the last chirp is cut after 378 samples when the
                    // burst ends.
                    int posInChirp = posInCycle % chirpPeriod;
                    if (posInChirp < chirpLen) {
                        // Level falls linearly from 1.0 to 0.7 across each 630-sample chirp.
                        float chirpEnv = 1.0f - (float) posInChirp / chirpLen * 0.3f;
                        v = Math.sin(phase) * chirpEnv;
                    }
                    // phase keeps running through the gaps within a burst
                    phase += inc;
                    if (phase > 2.0 * Math.PI) phase -= 2.0 * Math.PI;
                }
                // v stays 0 between chirps and between bursts, giving silence there.
                buffer[i] = (short) (v * Short.MAX_VALUE * targetVolume * env);
                globalSample++;
            }
            try { audioTrack.write(buffer, 0, buffer.length); } catch (Exception e) { break; }
        }
        fadeOutAndRelease(buffer, audioTrack);
    }

    /** 蒸汽声：低通噪声 + 0.8Hz缓慢起伏 */
    private void runSteamTone() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        short[] buffer = new short[bufferSize / 2];
        Random random = new Random();
        float raw = 0;
        double bgPhase = 0;
        int globalSample = 0;
        while (isPlaying) {
            // The cutoff is 40% of the target frequency, capped at 6000 Hz.
            float rc = (float) (2.0 * Math.PI * Math.min(targetFreq * 0.4f, 6000) / SAMPLE_RATE);
            for (int i = 0; i < buffer.length; i++) {
                float env = globalSample < FADE_SAMPLES ? (float) globalSample / FADE_SAMPLES : 1.0f;
                float white = random.nextFloat() * 2f - 1f;
                raw += rc * (white - raw);
                // A 0.8 Hz sine plus its 1.6 Hz harmonic around 0.55; the two terms keep bg
                // between about 0.1 and 1.0.
                double bg = 0.55 + 0.3 * Math.sin(bgPhase)
                        + 0.15 * Math.sin(bgPhase * 2); // 0.8Hz modulation
                double v = raw * bg;
                buffer[i] = (short) (v * Short.MAX_VALUE * targetVolume * 1.8f * env);
                // The step is computed per sample as 2π·0.8/44100.
                bgPhase += 2.0 * Math.PI * 0.8 / SAMPLE_RATE;
                if (bgPhase > 2.0 * Math.PI) bgPhase -= 2.0 * Math.PI;
                globalSample++;
            }
            try { audioTrack.write(buffer, 0, buffer.length); } catch (Exception e) { break; }
        }
        fadeOutAndRelease(buffer, audioTrack);
    }

    // ========== helpers ==========

    public void updateFrequency(float freq) { this.targetFreq = freq; }
    /**
     * Same cap as play; running generators read the new value per sample.
     */
    public void updateVolume(float vol) { this.targetVolume = Math.min(vol, MAX_VOLUME); }
    /**
     * Only runPureTone reads it, and its channel layout is set when its track is created.
     */
    public void setEar(int ear) { this.targetEar = ear; }
    /**
     * Reports the stop flag, which play sets before starting the thread and stop clears; it does
     * not query the track.
     */
    public boolean isPlaying() { return isPlaying; }

    /**
     * Waits for the play thread to end, including its fade-out, before the reference is dropped.
     */
    public void stop() {
        // Clearing the flag first lets the generator leave its loop after its current write, so
        // the join below can end.
        isPlaying = false;
        if (playThread != null) {
            // An interrupt ends the wait early and is discarded; the reference is cleared either
            // way.
            try { playThread.join(); } catch (InterruptedException e) {}
            playThread = null;
        }
    }

    /**
     * Only stops; each generator releases its own track on the way out.
     */
    public void release() { stop(); }

    /** 对最后一个缓冲区线性淡出后写入，再停止并释放 AudioTrack */
    private void fadeOutAndRelease(short[] buffer, AudioTrack track) {
        try {
            // Tracks that failed to initialize are skipped.
            if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
                for (int i = 0; i < buffer.length; i++) {
                    // Linear ramp over the whole buffer: with 1000 shorts, index 500 is scaled by
                    // 0.5 and the last sample by 0.001.
                    float env = Math.max(0.0f, 1.0f - (float) i / buffer.length);
                    buffer[i] = (short) (buffer[i] * env);
                }
                // The faded copy repeats the last chunk written, so about one more buffer of audio
                // plays while dropping to silence.
                track.write(buffer, 0, buffer.length);
                // In streaming mode stop lets the queued data finish before playback halts, so the
                // faded buffer is heard before release.
                track.stop();
                track.release();
            }
        } catch (Exception ignored) {
        }
    }

    /** Maps Chinese type name to SoundType; null or unknown names map to PURE_TONE */
    public static SoundType fromTypeName(String name) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (name == null) return SoundType.PURE_TONE;
        // Exact, case-sensitive match; "纯音" and any name not listed fall to the default,
        // PURE_TONE.
        switch (name) {
            case "嗡嗡声":  return SoundType.HUM;
            case "哨声":   return SoundType.WHISTLE;
            case "脉冲声":  return SoundType.PULSE;
            case "白噪音":  return SoundType.NOISE;
            case "蝉鸣声":  return SoundType.CICADA;
            case "电流声":  return SoundType.ELECTRIC;
            case "嘶嘶声":  return SoundType.HISSING;
            case "铃声":   return SoundType.RINGING;
            case "轰鸣声":  return SoundType.ROARING;
            case "咔嗒声":  return SoundType.CLICKING;
            case "海浪声":  return SoundType.OCEAN;
            case "蜂鸣声":  return SoundType.BEE;
            case "雨声":   return SoundType.RAIN;
            case "风声":   return SoundType.WIND;
            case "钟声":   return SoundType.CHIME;
            case "虫鸣声":  return SoundType.CRICKET;
            case "蒸汽声":  return SoundType.STEAM;
            default:      return SoundType.PURE_TONE;
        }
    }

    /** Maps SoundType back to Chinese type name */
    public static String toTypeName(SoundType t) {
        // A null argument throws NullPointerException from the enum switch; PURE_TONE has no case
        // and returns "纯音" through the default, so every name returned here maps back through
        // fromTypeName to the same constant.
        switch (t) {
            case HUM:       return "嗡嗡声";
            case WHISTLE:   return "哨声";
            case PULSE:     return "脉冲声";
            case NOISE:     return "白噪音";
            case CICADA:    return "蝉鸣声";
            case ELECTRIC:  return "电流声";
            case HISSING:   return "嘶嘶声";
            case RINGING:   return "铃声";
            case ROARING:   return "轰鸣声";
            case CLICKING:  return "咔嗒声";
            case OCEAN:     return "海浪声";
            case BEE:       return "蜂鸣声";
            case RAIN:      return "雨声";
            case WIND:      return "风声";
            case CHIME:     return "钟声";
            case CRICKET:   return "虫鸣声";
            case STEAM:     return "蒸汽声";
            default:        return "纯音";
        }
    }
}
