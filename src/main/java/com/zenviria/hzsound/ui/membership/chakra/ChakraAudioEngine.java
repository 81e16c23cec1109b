/*
 * Synthesizes a continuous stereo tone on its own audio thread and streams it as 16-bit PCM at 48
 * kHz into an Android AudioTrack. Setters may be called from any thread and only write volatile
 * fields, which the render thread reads at block or sample boundaries. The render loop takes no
 * lock. Each 1024-frame block first applies any pending timbre change or strike. It then renders,
 * per sample, either a struck voice (decaying sine partials plus a noise burst, restruck once they
 * fade) or a sustained voice (a harmonic buzz through band-pass formants), pans it, adds an
 * optional binaural pair, runs the effects processor and mixes ambience in last. start() lazily
 * creates the track and thread, and release() is final.
 */
package com.zenviria.hzsound.ui.membership.chakra;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Process;
import android.os.SystemClock;

import java.util.Random;

/**
 * 脉轮臻境的独立合成引擎。
 */
public final class ChakraAudioEngine {
    /**
     * All phase increments, one-pole coefficients and sample counts below are derived from this
     * rate, and the AudioTrack is opened at it too.
     */
    public static final int SAMPLE_RATE = 48000;
    private static final int CHANNELS = 2;
    /**
     * Capacity of the per-voice arrays; a model with more partials or formants has the extras
     * ignored.
     */
    private static final int MAX_PARTIALS = 12;
    private static final int MAX_FORMANTS = 4;
    private static final double TWO_PI = Math.PI * 2.0;

    /**
     * Guards creation and teardown of track and renderThread; the render loop itself never takes
     * it.
     */
    private final Object stateLock = new Object();
    private final Random random = new Random();

    private AudioTrack track;
    private Thread renderThread;
    /**
     * Written by caller threads and read by the render thread without locking; strikeRequested is
     * a one-shot signal that render clears.
     */
    private volatile boolean playing;
    private volatile boolean paused;
    private volatile boolean released;
    private volatile boolean fadeOutRequested;
    private volatile boolean strikeRequested;

    /**
     * Targets from the public setters. Render snapshots most of them once per block, but reads
     * targetFrequency and targetVolume every frame.
     */
    private volatile float targetFrequency = 639f;
    private volatile float targetVolume = 0.48f;
    private volatile float overtoneStrength = 0.50f;
    private volatile float spaceAmount = 0.35f;
    private volatile ChakraCatalog.Timbre requestedTimbre = ChakraCatalog.Timbre.SINGING_BOWL;
    private volatile ChakraCatalog.SpaceMode spaceMode = ChakraCatalog.SpaceMode.STILL;
    private volatile ChakraEffects.ReverbPreset reverbPreset = ChakraEffects.ReverbPreset.NONE;
    private volatile ChakraEffects.DelayPreset delayPreset = ChakraEffects.DelayPreset.NONE;
    private volatile ChakraEffects.BinauralMode binauralMode = ChakraEffects.BinauralMode.OFF;
    private volatile ChakraEffects.RhythmMode rhythmMode = ChakraEffects.RhythmMode.MEDIUM;
    /**
     * One bit per Ambience value at 1 << ordinal, so ordinal 2 is the value 4.
     */
    private volatile int ambienceMask;
    private volatile float ambienceVolume = 0.50f;

    /**
     * Fields from here down are read and written only on the render thread once it runs, so they
     * need no volatile.
     */
    private float smoothFrequency = 639f;
    private float envelope;
    private long sampleClock;
    private double vibratoPhase;
    private double amPhase;
    private double buzzPhase;

    private ChakraTimbreModel model;
    private ChakraCatalog.Timbre appliedTimbre;
    /**
     * Oscillator state indexed like model.partials: phase and per-sample increment in radians,
     * current amplitude, and the per-sample decay multiplier.
     */
    private final double[] partialPhase = new double[MAX_PARTIALS];
    private final double[] partialInc = new double[MAX_PARTIALS];
    private final float[] partialAmp = new float[MAX_PARTIALS];
    private final float[] partialDecay = new float[MAX_PARTIALS];
    private int partialCount;
    private float attackEnv;
    private float attackCoeff = 0.01f;
    private float struckBaseHz = 639f;
    private float strikePitchMul = 1f;
    private float glideEnv;
    private float glideCoeff;
    private float transientAmp;
    private float transientDecay;
    private float transientLpState;
    /**
     * Samples left before an automatic restrike may fire; set by scheduleRestrike and counted down
     * only by the struck voice.
     */
    private int restrikeCountdown;

    /**
     * Formant bank: normalized biquad coefficients (b1 is always zero, so it has no array), a gain
     * per filter, and each filter's last two inputs and outputs.
     */
    private final float[] fB0 = new float[MAX_FORMANTS];
    private final float[] fB2 = new float[MAX_FORMANTS];
    private final float[] fA1 = new float[MAX_FORMANTS];
    private final float[] fA2 = new float[MAX_FORMANTS];
    private final float[] fGain = new float[MAX_FORMANTS];
    private final float[] fX1 = new float[MAX_FORMANTS];
    private final float[] fX2 = new float[MAX_FORMANTS];
    private final float[] fY1 = new float[MAX_FORMANTS];
    private final float[] fY2 = new float[MAX_FORMANTS];
    private int formantCount;

    private final ChakraEffectsProcessor effects = new ChakraEffectsProcessor(SAMPLE_RATE);
    private final ChakraAmbienceSynth ambience = new ChakraAmbienceSynth(SAMPLE_RATE);
    private double binauralPhaseL;
    private double binauralPhaseR;
    private float binauralGain;
    /**
     * Last delay preset and ambience mask pushed to the processors, so these are reconfigured only
     * when the requested value changes.
     */
    private ChakraEffects.DelayPreset appliedDelay = ChakraEffects.DelayPreset.NONE;
    private int appliedAmbienceMask;

    /**
     * Non-finite input is dropped. Otherwise the pitch is clamped to 80–2000 Hz and a strike is
     * flagged so the next block restrikes at it.
     */
    public void setFrequency(float hz) {
        if (!Float.isFinite(hz)) return;
        targetFrequency = clamp(hz, 80f, 2000f);
        strikeRequested = true;
    }

    /**
     * The model swap itself happens on the render thread in applyTimbreIfNeeded at the next block.
     */
    public void setTimbre(ChakraCatalog.Timbre timbre) {
        if (timbre == null) return;
        requestedTimbre = timbre;
        strikeRequested = true;
    }

    public void setSpaceMode(ChakraCatalog.SpaceMode mode) {
        if (mode != null) spaceMode = mode;
    }

    public void setVolume(float volume) {
        targetVolume = clamp(volume, 0f, 0.85f);
    }

    public void setOvertoneStrength(float amount) {
        overtoneStrength = clamp(amount, 0f, 1f);
    }

    public void setSpaceAmount(float amount) {
        spaceAmount = clamp(amount, 0f, 1f);
    }

    public void setReverbPreset(ChakraEffects.ReverbPreset preset) {
        if (preset != null) reverbPreset = preset;
    }

    public void setDelayPreset(ChakraEffects.DelayPreset preset) {
        if (preset != null) delayPreset = preset;
    }

    public void setBinauralMode(ChakraEffects.BinauralMode mode) {
        if (mode != null) binauralMode = mode;
    }

    public void setRhythmMode(ChakraEffects.RhythmMode mode) {
        if (mode != null) rhythmMode = mode;
    }

    public void setAmbienceEnabled(ChakraEffects.Ambience ambience, boolean enabled) {
        if (ambience == null) return;
        int bit = 1 << ambience.ordinal();
        ambienceMask = enabled ? (ambienceMask | bit) : (ambienceMask & ~bit);
    }

    public void setAmbienceVolume(float volume) {
        ambienceVolume = clamp(volume, 0f, 1f);
    }

    public boolean isPlaying() {
        // False while paused, but stays true during a fade-out until the envelope has decayed and
        // render clears playing.
        return playing && !paused;
    }

    public void start() {
        synchronized (stateLock) {
            // released is never cleared, so a released engine cannot start again.
            if (released) return;
            ensureTrackLocked();
            playing = true;
            paused = false;
            fadeOutRequested = false;
            // Forces a strike on the first block so playback opens with an attack.
            strikeRequested = true;
            try {
                // An IllegalStateException from play() is swallowed and the flags stay set.
                if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) track.play();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void pause() {
        // Only the flag changes. The render loop idles and its write loop stops, but the
        // AudioTrack is not paused and synth state is kept, so resume continues from the same
        // point.
        paused = true;
    }

    public void resume() {
        // Has no effect before start or after a fade has finished, since both leave playing false.
        if (!playing || released) return;
        paused = false;
    }

    public void stopWithFade() {
        // Clearing paused keeps the render loop running so the envelope can fall. Render sets
        // playing to false once it drops below 0.001, about 0.2 s later.
        fadeOutRequested = true;
        paused = false;
    }

    public void release() {
        synchronized (stateLock) {
            // Setting released first makes renderLoop exit at its next check. The interrupt is
            // raised while holding the lock, so renderThread cannot be replaced meanwhile.
            released = true;
            playing = false;
            paused = false;
            Thread oldThread = renderThread;
            if (oldThread != null) oldThread.interrupt();
        }
        // The join runs outside the lock so other callers are not held for up to a second. It is
        // skipped on the render thread itself, which cannot wait for its own end.
        Thread oldThread = renderThread;
        if (oldThread != null && oldThread != Thread.currentThread()) {
            try {
                oldThread.join(1000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (stateLock) {
            renderThread = null;
            // The track is torn down only after the thread stops or the wait times out. Each call
            // is wrapped separately so one failure does not skip the rest.
            AudioTrack old = track;
            if (old != null) {
                try { old.pause(); } catch (Exception ignored) {}
                try { old.flush(); } catch (Exception ignored) {}
                try { old.release(); } catch (Exception ignored) {}
                track = null;
            }
        }
    }

    /**
     * Caller must hold stateLock. The track is created once, while a new render thread is started
     * whenever none is alive.
     */
    private void ensureTrackLocked() {
        if (track == null) {
            int channelMask = AudioFormat.CHANNEL_OUT_STEREO;
            // At least 8192 bytes, which for 16-bit stereo is 2048 frames, about 43 ms at 48 kHz.
            int minBuffer = Math.max(
                    AudioTrack.getMinBufferSize(
                            SAMPLE_RATE,
                            channelMask,
                            AudioFormat.ENCODING_PCM_16BIT
                    ),
                    8192
            );
            track = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .setAudioFormat(new AudioFormat.Builder()
                            .setSampleRate(SAMPLE_RATE)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setChannelMask(channelMask)
                            .build())
                    .setBufferSizeInBytes(minBuffer)
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
                    .build();
        }
        if (renderThread == null || !renderThread.isAlive()) {
            renderThread = new Thread(this::renderLoop, "ChakraSynth");
            renderThread.start();
        }
    }

    private void renderLoop() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
        // Blocks are 1024 stereo frames (2048 shorts), about 21 ms each. While stopped or paused
        // the loop sleeps 15 ms per check instead of spinning.
        short[] buffer = new short[1024 * CHANNELS];
        while (!released) {
            if (!playing || paused) {
                SystemClock.sleep(15L);
                continue;
            }
            render(buffer);
            // Copied to a local because release can null the field at any moment.
            AudioTrack current = track;
            if (current == null || released) continue;
            int offset = 0;
            // A blocking write may take fewer shorts than offered, so the remainder is resent. On
            // a zero or error result, or once playback stops, the rest of the block is dropped.
            while (offset < buffer.length && !released && playing && !paused) {
                int written = current.write(buffer, offset, buffer.length - offset, AudioTrack.WRITE_BLOCKING);
                if (written <= 0) break;
                offset += written;
            }
        }
    }

    private void render(short[] out) {
        // Timbre changes and strikes are applied only at block starts, so a new pitch or timbre is
        // heard up to one block later. After setTimbre both calls strike, and the second one
        // restarts the voice again.
        applyTimbreIfNeeded();
        if (strikeRequested) {
            strikeRequested = false;
            performStrike(true);
        }
        // Snapshotted once so every frame of the block uses the same model and space settings.
        ChakraTimbreModel m = model;
        ChakraCatalog.SpaceMode mode = spaceMode;
        float overtones = overtoneStrength;
        float spatial = spaceAmount;

        // The reverb preset is handed over every block, while delay and ambience are reconfigured
        // only on change.
        effects.requestReverbPreset(reverbPreset);
        ChakraEffects.DelayPreset wantedDelay = delayPreset;
        if (wantedDelay != appliedDelay) {
            appliedDelay = wantedDelay;
            effects.setDelayPreset(wantedDelay);
        }
        int wantedAmbience = ambienceMask;
        if (wantedAmbience != appliedAmbienceMask) {
            appliedAmbienceMask = wantedAmbience;
            for (ChakraEffects.Ambience item : ChakraEffects.Ambience.values()) {
                ambience.setEnabled(item, (wantedAmbience & (1 << item.ordinal())) != 0);
            }
        }
        ChakraEffects.BinauralMode binaural = binauralMode;
        float ambienceLevel0 = ambienceVolume;

        for (int frame = 0; frame < out.length / CHANNELS; frame++) {
            // One-pole glide that closes 0.08% of the gap per sample, a time constant of 1250
            // samples (about 26 ms). Only the sustained voice and the binaural tones follow it.
            smoothFrequency += (targetFrequency - smoothFrequency) * 0.0008f;
            float envelopeTarget = fadeOutRequested ? 0f : 1f;
            // The envelope rises with a time constant of about 2857 samples (60 ms) and falls
            // twice as fast. From 1, a fade reaches 0.001 after about 9870 samples, roughly 0.21
            // s.
            float envelopeSlew = fadeOutRequested ? 0.0007f : 0.00035f;
            envelope += (envelopeTarget - envelope) * envelopeSlew;
            // This clears playing mid-block. renderLoop's write loop checks playing, so it does
            // not write this final block.
            if (fadeOutRequested && envelope < 0.001f) {
                playing = false;
                fadeOutRequested = false;
                envelope = 0f;
            }

            float voice = m.sustained
                    ? renderSustainedSample(m, overtones)
                    : renderStruckSample(m, overtones);

            double timeSeconds = sampleClock / (double) SAMPLE_RATE;
            // LEFT_RIGHT sweeps pan with a 4 s period and ORBIT with 8 s, both scaled by
            // spaceAmount. NEAR_FAR leaves pan centred and instead swings gain between 0.24 and
            // 1.0 over 7 s.
            float pan = calculatePan(mode, timeSeconds, spatial);
            float nearFar = 1f;
            if (mode == ChakraCatalog.SpaceMode.NEAR_FAR) {
                nearFar = 0.62f + 0.38f * (float) Math.sin(TWO_PI * timeSeconds / 7.0);
            }
            // Opposite-sign offset between the channels, at most 0.03 × spaceAmount. It is driven
            // by buzzPhase, which advances only in the sustained voice.
            float widthWobble = 0.03f * spatial * (float) Math.sin(buzzPhase * (1.0 + spatial * 0.008));
            float voiceGain = targetVolume * envelope * nearFar * 0.72f;
            float left = (voice - widthWobble) * equalPowerLeft(pan) * voiceGain;
            float right = (voice + widthWobble) * equalPowerRight(pan) * voiceGain;

            // The binaural pair fades in and out with a 0.0004 per-sample step instead of
            // switching. Its phases advance only while it is audible.
            float binauralTarget = binaural.beatHz > 0f ? 1f : 0f;
            binauralGain += (binauralTarget - binauralGain) * 0.0004f;
            if (binauralGain > 0.001f) {
                // Left and right sit half the beat below and above the smoothed pitch. At 639 Hz
                // with a 10 Hz beat, that is 634 Hz and 644 Hz.
                double half = binaural.beatHz / 2.0;
                binauralPhaseL += TWO_PI * (smoothFrequency - half) / SAMPLE_RATE;
                if (binauralPhaseL >= TWO_PI) binauralPhaseL -= TWO_PI;
                binauralPhaseR += TWO_PI * (smoothFrequency + half) / SAMPLE_RATE;
                if (binauralPhaseR >= TWO_PI) binauralPhaseR -= TWO_PI;
                float beat = binauralGain * 0.12f * targetVolume * envelope;
                left += (float) Math.sin(binauralPhaseL) * beat;
                right += (float) Math.sin(binauralPhaseR) * beat;
            }

            effects.process(left, right);

            // 氛围音在效果器之后混入，不经过延迟/混响。
            ambience.render();
            // Ambience is scaled by the envelope, so it fades in and out with the voice.
            float ambienceLevel = envelope * ambienceLevel0 * 0.55f;
            left = effects.outL + ambience.outL * ambienceLevel;
            right = effects.outR + ambience.outR * ambienceLevel;

            int outputIndex = frame * CHANNELS;
            out[outputIndex] = toPcm(left);
            out[outputIndex + 1] = toPcm(right);
            sampleClock++;
        }
    }

    /**
     * Struck voice: sine partials tuned from struckBaseHz, each decaying exponentially, plus a
     * noise transient. It restrikes itself once the countdown has run out and the partials have
     * faded.
     */
    private float renderStruckSample(ChakraTimbreModel m, float overtones) {
        float frequencyMultiplier = strikePitchMul;
        // During a glide the pitch starts at (1 + pitchGlideDepth) times the strike pitch and
        // decays toward it. The increments are recomputed every sample until glideEnv drops below
        // 0.0001.
        if (m.pitchGlideDepth > 0f && glideEnv > 0.0001f) {
            frequencyMultiplier = strikePitchMul * (1f + m.pitchGlideDepth * glideEnv);
            glideEnv *= glideCoeff;
            refreshPartialInc(m, frequencyMultiplier);
        }

        attackEnv += (1f - attackEnv) * attackCoeff;
        float body = 0f;
        float energy = 0f;
        for (int index = 0; index < partialCount; index++) {
            ChakraTimbreModel.Partial partial = m.partials[index];
            float amp = partialAmp[index];
            // Overtone partials are scaled by overtoneStrength. energy sums the unscaled
            // amplitudes, so the restrike test ignores that setting.
            float mix = partial.overtone ? overtones : 1f;
            body += (float) Math.sin(partialPhase[index]) * amp * mix;
            energy += amp;
            partialPhase[index] += partialInc[index];
            if (partialPhase[index] >= TWO_PI) partialPhase[index] -= TWO_PI;
            partialAmp[index] *= partialDecay[index];
        }
        float out = body * (attackEnv * 0.60f);

        // 经一阶低通的噪声，作为短暂的起音瞬态。
        if (transientAmp > 0.00005f) {
            float raw = random.nextFloat() * 2f - 1f;
            // A coefficient of 0.55 makes this a one-pole low-pass. The noise stops once its
            // amplitude falls below 0.00005.
            transientLpState += (raw - transientLpState) * 0.55f;
            out += transientLpState * transientAmp;
            transientAmp *= transientDecay;
        }

        // A restrike needs both conditions: the countdown must be spent and the summed amplitudes
        // must be below 0.02. If the voice still rings after the gap, the strike waits until it
        // decays.
        if (restrikeCountdown > 0) {
            restrikeCountdown--;
        } else if (energy < 0.020f) {
            performStrike(false);
        }
        return out;
    }

    /**
     * Sustained voice: a harmonic buzz at the smoothed pitch, fed through parallel band-pass
     * formants, with optional vibrato and amplitude modulation.
     */
    private float renderSustainedSample(ChakraTimbreModel m, float overtones) {
        attackEnv += (1f - attackEnv) * attackCoeff;
        // Vibrato depth is relative, so 0.01 bends the pitch by ±1%.
        double vibrato = m.vibratoDepth > 0f ? m.vibratoDepth * Math.sin(vibratoPhase) : 0.0;
        vibratoPhase += TWO_PI * m.vibratoHz / SAMPLE_RATE;
        if (vibratoPhase >= TWO_PI) vibratoPhase -= TWO_PI;
        double fundamentalHz = smoothFrequency * m.baseOctave * (1.0 + vibrato);

        buzzPhase += TWO_PI * fundamentalHz / SAMPLE_RATE;
        if (buzzPhase >= TWO_PI) buzzPhase -= TWO_PI;
        float source = 0f;
        // Harmonic n has amplitude 1/n, and harmonics above the first are scaled between 0.4 and
        // 1.0 by overtoneStrength. Harmonics above 21600 Hz, below the 24 kHz Nyquist limit, are
        // left out; for a 639 Hz fundamental the sum stops at harmonic 33 (21087 Hz).
        for (int harmonic = 1; harmonic <= m.buzzHarmonics; harmonic++) {
            if (harmonic * fundamentalHz > 21600.0) break;
            float harmonicAmp = 1f / harmonic;
            if (harmonic > 1) {
                harmonicAmp *= (0.4f + 0.6f * overtones);
            }
            source += harmonicAmp * (float) Math.sin(buzzPhase * harmonic);
        }
        source *= 0.25f;

        float acoustic = 0f;
        for (int f = 0; f < formantCount; f++) {
            // Direct-form biquad with b1 = 0. All formants filter the same source in parallel, and
            // their outputs are summed with each formant's gain.
            float resonance = fB0[f] * source
                    + fB2[f] * fX2[f]
                    - fA1[f] * fY1[f]
                    - fA2[f] * fY2[f];
            fX2[f] = fX1[f];
            fX1[f] = source;
            fY2[f] = fY1[f];
            fY1[f] = resonance;
            acoustic += resonance * fGain[f];
        }

        float amount = attackEnv;
        // Amplitude modulation swings the gain between 1 and 1 − amDepth.
        if (m.amDepth > 0f) {
            amount *= 1f - m.amDepth * (0.5f + 0.5f * (float) Math.sin(amPhase));
            amPhase += TWO_PI * m.amHz / SAMPLE_RATE;
            if (amPhase >= TWO_PI) amPhase -= TWO_PI;
        }
        return acoustic * amount;
    }

    /**
     * Rebuilds the voice on the first block (model is null) or when the requested timbre differs
     * from the applied one; otherwise it returns at once.
     */
    private void applyTimbreIfNeeded() {
        ChakraCatalog.Timbre wanted = requestedTimbre;
        if (model != null && wanted == appliedTimbre) return;
        appliedTimbre = wanted;
        model = ChakraTimbreModel.forTimbre(wanted);
        attackCoeff = onePoleCoeff(model.attackSeconds);
        // Per-sample multiplier for glideEnv. It is 0 when the model has no glide time, which ends
        // any glide after one sample.
        glideCoeff = model.pitchGlideSeconds > 0f
                ? (float) Math.exp(-1.0 / (model.pitchGlideSeconds * SAMPLE_RATE))
                : 0f;
        partialCount = Math.min(MAX_PARTIALS, model.partials.length);
        formantCount = Math.min(MAX_FORMANTS, model.formants.length);
        configureFormants(model);
        // A forced strike starts the new model from its own attack instead of the previous voice's
        // state.
        performStrike(true);
    }

    /**
     * Coefficients for a band-pass biquad with unity gain at its centre. Q is centre over
     * bandwidth, with bandwidth floored at 1 Hz and Q at 0.5; an 800 Hz centre with 100 Hz
     * bandwidth gives Q = 8.
     */
    private void configureFormants(ChakraTimbreModel m) {
        for (int i = 0; i < formantCount; i++) {
            ChakraTimbreModel.Formant formant = m.formants[i];
            double w0 = TWO_PI * formant.centerHz / SAMPLE_RATE;
            double qEstimate = Math.max(0.50, formant.centerHz / Math.max(1f, formant.bandwidthHz));
            double alpha = Math.sin(w0) / (2.0 * qEstimate);
            double cosine = Math.cos(w0);
            double a0 = 1.0 + alpha;
            fB0[i] = (float) (alpha / a0);
            fB2[i] = (float) (-alpha / a0);
            fA1[i] = (float) (-2.0 * cosine / a0);
            fA2[i] = (float) ((1.0 - alpha) / a0);
            fGain[i] = formant.gain;
            // Filter history is cleared so ringing from the previous timbre cannot leak into the
            // new one.
            fX1[i] = fX2[i] = fY1[i] = fY2[i] = 0f;
        }
    }

    /**
     * force matters only for sustained voices, where it restarts the attack ramp. Struck voices
     * always reset partials, attack, transient and glide.
     */
    private void performStrike(boolean force) {
        ChakraTimbreModel m = model;
        if (m == null) return;
        if (m.sustained) {
            if (force) attackEnv = 0f;
            scheduleRestrike(m);
            return;
        }

        float velocity = 1f;
        strikePitchMul = 1f;
        // With tube ratios, each strike picks one at random as the pitch multiplier and a random
        // velocity from 0.55 to 1.0. Otherwise both are 1.
        if (m.tubeRatios != null && m.tubeRatios.length > 0) {
            strikePitchMul = m.tubeRatios[random.nextInt(m.tubeRatios.length)];
            velocity = 0.55f + random.nextFloat() * 0.45f;
        }
        // The base pitch is frozen at strike time, at the pitch asked for. A ringing struck voice
        // keeps its tuning until the next strike, even while smoothFrequency moves.
        struckBaseHz = targetFrequency * m.baseOctave;
        refreshPartialInc(m, strikePitchMul);
        for (int i = 0; i < partialCount; i++) {
            ChakraTimbreModel.Partial partial = m.partials[i];
            partialAmp[i] = partial.amplitude * velocity;
            partialDecay[i] = partialDecayCoeff(m, partial.ratio);
            // 每次撞击给分音一个极小的随机初相。
            partialPhase[i] = random.nextFloat() * 0.020;
        }
        attackEnv = 0f;
        transientAmp = m.noiseAmp * velocity;
        // The noise decay time is floored at 0.0001 s so the exponent stays finite.
        transientDecay = (float) Math.exp(-1.0 / (Math.max(0.0001f, m.noiseDecaySeconds) * SAMPLE_RATE));
        transientLpState = 0f;
        glideEnv = m.pitchGlideDepth > 0f ? 1f : 0f;
        scheduleRestrike(m);
    }

    private void scheduleRestrike(ChakraTimbreModel m) {
        // The gap comes from the rhythm mode and the model's own gap, and jitter shifts it by up
        // to ±restrikeJitter/2. A 4 s gap with jitter 0.2 gives 3.6 to 4.4 s, or 172800 to 211200
        // samples, with at least one sample enforced.
        float gap = ChakraEffects.rhythmGapSeconds(rhythmMode, m.restrikeGapSeconds, random.nextFloat());
        float jitter = (random.nextFloat() * 2f - 1f) * m.restrikeJitter * 0.5f;
        int samples = (int) (gap * (1f + jitter) * SAMPLE_RATE);
        restrikeCountdown = Math.max(1, samples);
    }

    private void refreshPartialInc(ChakraTimbreModel m, float pitchMultiplier) {
        // Increments are in radians per sample. With a 639 Hz base, ratio 2 and detune 0.01, a
        // partial sits at 1290.78 Hz and advances about 0.169 rad per sample.
        float base = struckBaseHz * pitchMultiplier;
        for (int i = 0; i < partialCount; i++) {
            ChakraTimbreModel.Partial partial = m.partials[i];
            double hz = base * partial.ratio * (1.0 + partial.detune);
            partialInc[i] = TWO_PI * hz / SAMPLE_RATE;
        }
    }

    private float partialDecayCoeff(ChakraTimbreModel m, double ratio) {
        // Higher partials decay faster: highLoss grows by highDamping per unit of ratio above 1
        // (ratio floored at 0.25). The decay time is body time over highLoss, and the 0.2 floor
        // caps it at five times longer. With 8 s body decay, damping 0.5 and ratio 3, highLoss is
        // 2 and the partial falls by 1/e in 4 s.
        double highLoss = 1.0 + m.highDamping * (Math.max(0.25, ratio) - 1.0);
        double seconds = m.bodyDecaySeconds / Math.max(0.20, highLoss);
        return (float) Math.exp(-1.0 / (seconds * SAMPLE_RATE));
    }

    /**
     * Per-sample step for a one-pole follower with this time constant; 0 or less returns 1, an
     * immediate jump. For example, 0.01 s gives about 0.00208.
     */
    private static float onePoleCoeff(float seconds) {
        if (seconds <= 0f) return 1f;
        return (float) (1.0 - Math.exp(-1.0 / (seconds * SAMPLE_RATE)));
    }

    private static float calculatePan(ChakraCatalog.SpaceMode mode, double seconds, float amount) {
        switch (mode) {
            case LEFT_RIGHT:
                return (float) Math.sin(TWO_PI * seconds / 4.0) * amount;
            case ORBIT:
                return (float) Math.sin(TWO_PI * seconds / 8.0) * amount;
            default:
                return 0f;
        }
    }

    /**
     * Equal-power pan law: pan −1..1 maps to an angle of 0..π/2. Centre gives 0.707 on both sides,
     * and −1 gives full left.
     */
    private static float equalPowerLeft(float pan) {
        return (float) Math.cos((pan + 1f) * Math.PI / 4.0);
    }

    private static float equalPowerRight(float pan) {
        return (float) Math.sin((pan + 1f) * Math.PI / 4.0);
    }

    /**
     * tanh keeps the output in range: 0.5 maps to about 15142, and large inputs saturate toward
     * ±32767.
     */
    private static short toPcm(float value) {
        return (short) ((float) Math.tanh(value) * 32767f);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
