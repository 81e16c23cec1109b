/*
 * Per-sample stereo effects: a cross-fed delay and a mono reverb made of four damped combs feeding
 * two diffusers, both added on top of the dry input. The caller calls process once per frame and
 * then reads outL and outR. Every buffer is allocated once in the constructor at its maximum
 * length, and presets only change the active lengths and gains. A reverb preset change first fades
 * the wet level to near zero and only then resets the buffers, so the old tail is never cut off in
 * the middle.
 */
package com.zenviria.hzsound.ui.membership.chakra;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

final class ChakraEffectsProcessor {

    private static final int COMBS = 4;
    /**
     * Comb and delay buffers are sized from these limits; at 48000 Hz that is 4608 and 33600
     * samples.
     */
    private static final float MAX_COMB_MS = 96f;
    private static final float MAX_DELAY_MS = 700f;
    /**
     * Per-sample smoothing factor: wet levels move 0.06% of the way to their target each sample,
     * which gives a time constant of about 1667 samples.
     */
    private static final float WET_SMOOTH = 0.0006f;

    private final int sampleRate;
    private final float[][] combBuf = new float[COMBS][];
    private final int[] combLen = new int[COMBS];
    private final int[] combPos = new int[COMBS];
    private final float[] combLp = new float[COMBS];
    private final float[] allpassBuf1;
    private final float[] allpassBuf2;
    private int allpassLen1;
    private int allpassLen2;
    private int allpassPos1;
    private int allpassPos2;

    private final float[] delayBufL;
    private final float[] delayBufR;
    private int delayLen;
    private int delayPos;
    private float delayFeedback;
    private float delayWetTarget;
    private float delayWet;

    private float reverbFeedback;
    private float reverbDamping;
    private float reverbWetTarget;
    private float reverbWet;
    private ChakraEffects.ReverbPreset appliedReverb = ChakraEffects.ReverbPreset.NONE;
    private ChakraEffects.ReverbPreset pendingReverb;

    /**
     * Output of the most recent process call, overwritten on every call.
     */
    float outL;
    float outR;

    ChakraEffectsProcessor(int sampleRate) {
        this.sampleRate = sampleRate;
        int maxCombLen = (int) (MAX_COMB_MS / 1000f * sampleRate);
        for (int i = 0; i < COMBS; i++) {
            combBuf[i] = new float[maxCombLen];
            combLen[i] = maxCombLen;
        }
        // Fixed diffuser lengths of 6 ms and 2.3 ms, for example 288 and 110 samples at 48000 Hz.
        allpassBuf1 = new float[(int) (0.006f * sampleRate)];
        allpassBuf2 = new float[(int) (0.0023f * sampleRate)];
        allpassLen1 = allpassBuf1.length;
        allpassLen2 = allpassBuf2.length;
        delayBufL = new float[(int) (MAX_DELAY_MS / 1000f * sampleRate)];
        delayBufR = new float[delayBufL.length];
        // Starts with reverb and delay at wet 0. delayLen is still 0 here, so setDelayPreset
        // always sets the length on this first call.
        applyReverbParamsNow(ChakraEffects.reverbParams(ChakraEffects.ReverbPreset.NONE));
        setDelayPreset(ChakraEffects.DelayPreset.NONE);
    }

    void requestReverbPreset(@Nullable ChakraEffects.ReverbPreset preset) {
        if (preset == null) {
            return;
        }
        // Asking again for the preset already in use cancels any pending switch and sends the wet
        // level back toward that preset's level.
        if (preset == appliedReverb) {
            pendingReverb = null;
            reverbWetTarget = ChakraEffects.reverbParams(appliedReverb).wet;
            return;
        }
        pendingReverb = preset;
        // The new preset waits until process sees the wet level fade below 0.002.
        reverbWetTarget = 0f;
    }

    void setDelayPreset(@Nullable ChakraEffects.DelayPreset preset) {
        ChakraEffects.DelayParams params = ChakraEffects.delayParams(
                preset == null ? ChakraEffects.DelayPreset.NONE : preset);
        // The delay in samples is clamped to 1 .. buffer length; 430 ms at 48000 Hz gives 20640.
        int nextLen = Math.min(delayBufL.length,
                Math.max(1, (int) ((params.delayMs / 1000f) * sampleRate)));
        // Buffers are cleared only when the length changes, so a change that only affects the wet
        // level keeps the existing echoes.
        if (nextLen != delayLen) {
            Arrays.fill(delayBufL, 0f);
            Arrays.fill(delayBufR, 0f);
            delayPos = 0;
            delayLen = nextLen;
        }
        delayFeedback = params.feedback;
        delayWetTarget = params.wet;
    }

    /**
     * Resets all comb and diffuser state. It is called only from the constructor and once the wet
     * level is near silent, so the reset is not audible.
     */
    private void applyReverbParamsNow(@NonNull ChakraEffects.ReverbParams params) {
        for (int i = 0; i < COMBS; i++) {
            int nextLen = Math.min(combBuf[i].length,
                    Math.max(1, (int) ((params.combDelaysMs[i] / 1000f) * sampleRate)));
            combLen[i] = nextLen;
            combPos[i] = 0;
            combLp[i] = 0f;
            Arrays.fill(combBuf[i], 0f);
        }
        allpassPos1 = 0;
        allpassPos2 = 0;
        Arrays.fill(allpassBuf1, 0f);
        Arrays.fill(allpassBuf2, 0f);
        reverbFeedback = params.feedback;
        reverbDamping = params.damping;
        // The target is the new preset's wet, so after a switch the reverb fades back in from near
        // zero.
        reverbWetTarget = params.wet;
    }

    void process(float inputL, float inputR) {
        // Swap reverb settings only once the previous tail has faded out.
        if (pendingReverb != null && reverbWet < 0.002f) {
            appliedReverb = pendingReverb;
            pendingReverb = null;
            applyReverbParamsNow(ChakraEffects.reverbParams(appliedReverb));
        }

        // Smoothing both wet levels avoids clicks when presets change.
        reverbWet += (reverbWetTarget - reverbWet) * WET_SMOOTH;
        delayWet += (delayWetTarget - delayWet) * WET_SMOOTH;

        float left = inputL;
        float right = inputR;
        // The delay line is skipped when it is both silent and switched off; its buffer is then
        // not advanced.
        if (delayWet > 0.0005f || delayWetTarget > 0f) {
            float delayedL = delayBufL[delayPos];
            float delayedR = delayBufR[delayPos];
            // Each side is fed back from the other side's delayed sample, so echoes alternate
            // between left and right.
            delayBufL[delayPos] = inputL + delayedR * delayFeedback;
            delayBufR[delayPos] = inputR + delayedL * delayFeedback;
            delayPos++;
            if (delayPos >= delayLen) {
                delayPos = 0;
            }
            left += delayedL * delayWet;
            right += delayedR * delayWet;
        }

        if (reverbWet > 0.0005f || reverbWetTarget > 0f) {
            float mono = (inputL + inputR) * 0.5f;
            float combSum = 0f;
            for (int i = 0; i < COMBS; i++) {
                float[] buffer = combBuf[i];
                int pos = combPos[i];
                float value = buffer[pos];
                // One-pole low-pass inside the comb loop; with damping 0.35 it moves 65% of the
                // way toward the new sample each step, and higher damping removes more high
                // frequencies from the tail.
                combLp[i] += (value - combLp[i]) * (1f - reverbDamping);
                buffer[pos] = mono + combLp[i] * reverbFeedback;
                pos++;
                if (pos >= combLen[i]) {
                    pos = 0;
                }
                combPos[i] = pos;
                combSum += value;
            }
            // Averages the four combs before they pass through both diffusers in series.
            float diffused = combSum * 0.25f;
            diffused = allpass(allpassBuf1, allpassLen1, diffused, true);
            diffused = allpass(allpassBuf2, allpassLen2, diffused, false);
            left += diffused * reverbWet;
            right += diffused * reverbWet;
        }

        outL = left;
        outR = right;
    }

    private float allpass(float[] buffer, int length, float input, boolean first) {
        int pos = first ? allpassPos1 : allpassPos2;
        float delayed = buffer[pos];
        // Output is the stored sample minus the input; the buffer keeps the input plus half the
        // stored sample for the next pass.
        float output = -input + delayed;
        buffer[pos] = input + delayed * 0.5f;
        pos++;
        if (pos >= length) {
            pos = 0;
        }
        if (first) {
            allpassPos1 = pos;
        } else {
            allpassPos2 = pos;
        }
        return output;
    }
}
