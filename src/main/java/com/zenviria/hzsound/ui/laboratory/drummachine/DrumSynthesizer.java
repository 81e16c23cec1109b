/*
 * Renders drum hits as 16-bit PCM arrays at 44100 Hz from sines and random noise, without stored
 * samples. generate sizes the buffer from the decay time and lets one fill routine per drum type
 * write a raw waveform. It then applies a shared exponential fade, the velocity gain and tanh soft
 * clipping. Noise comes from Math.random, so two renders with the same arguments differ.
 */
package com.zenviria.hzsound.ui.laboratory.drummachine;

/**
 * Hz Drum Machine — 纯合成鼓声引擎
 *
 * 8 种音色，纯数学合成（正弦 + 噪声 + 包络），
 * 无需外部 PCM 采样文件。
 *
 * 采样率固定为 44100。
 */
public class DrumSynthesizer {

    private static final int SAMPLE_RATE = 44100;

    /**
     * 合成一声鼓
     *
     * @param type        音色类型（KICK/SNARE/HIHAT_CLOSED/HIHAT_OPEN/TOM_HIGH/TOM_LOW/CLAP/RIM）
     * @param velocity    力度 0~1
     * @param pitchShift  音高偏移（半音）
     * @param decayTime   衰减时间（秒），决定样本长度
     * @param noiseMix    噪声混合比例 0~1（仅 Snare 使用）
     * @param filterFreq  滤波频率 Hz（未使用）
     * @return 16-bit PCM 数组
     */
    public static short[] generate(int type, float velocity,
                                   float pitchShift, float decayTime,
                                   float noiseMix, float filterFreq) {
        // A decay of 0.25 s gives 11025 samples; anything under 100 samples, including a zero or
        // negative decay, is raised to 100.
        int numSamples = (int)(decayTime * SAMPLE_RATE);
        if (numSamples < 100) numSamples = 100;

        float[] buf = new float[numSamples];
        // Converts semitones to a frequency ratio: +12 doubles every pitch and -12 halves it.
        float pitchMult = (float) Math.pow(2.0, pitchShift / 12.0);

        // A type outside the eight known values leaves the buffer at zero, which produces a silent
        // render.
        switch (type) {
            case DrumTrack.KICK:
                fillKick(buf, pitchMult);
                break;
            case DrumTrack.SNARE:
                fillSnare(buf, pitchMult, noiseMix);
                break;
            case DrumTrack.HIHAT_CLOSED:
                fillHiHat(buf, pitchMult, 0.08f);
                break;
            case DrumTrack.HIHAT_OPEN:
                fillHiHat(buf, pitchMult, 0.4f);
                break;
            case DrumTrack.TOM_HIGH:
                fillTom(buf, 300f, 150f, pitchMult);
                break;
            case DrumTrack.TOM_LOW:
                fillTom(buf, 200f, 80f, pitchMult);
                break;
            case DrumTrack.CLAP:
                fillClap(buf);
                break;
            case DrumTrack.RIM:
                fillRim(buf, pitchMult);
                break;
        }

        // 应用包络 + 力度
        short[] out = new short[numSamples];
        for (int i = 0; i < numSamples; i++) {
            // Falls from 1 to e^-3 ≈ 0.05 at the last sample, on top of each type's own envelope.
            float env = (float) Math.exp(-3.0 * i / numSamples);
            float val = buf[i] * velocity * env;
            // A raw value of 1 at full velocity becomes tanh(0.9) × 32767 ≈ 23470, so the output
            // stays below full scale.
            out[i] = (short) (Math.tanh(val * 0.9) * 32767.0);  // 软限幅
        }
        return out;
    }

    // ── Kick：俯冲正弦波 + 起始噪声 ──
    private static void fillKick(float[] buf, float pitchMult) {
        float startFreq = 150f * pitchMult;
        float endFreq = 50f * pitchMult;
        for (int i = 0; i < buf.length; i++) {
            float t = (float) i / buf.length;
            // Frequency decays from startFreq + endFreq, which is 200 Hz at pitch 0, toward about
            // 53 Hz at the end, while amplitude falls linearly to 0.
            float freq = startFreq * (float) Math.exp(-4 * t) + endFreq;
            buf[i] = (float) Math.sin(2 * Math.PI * freq * (i / (float) SAMPLE_RATE)) * (1f - t);
            // 起始 10ms 添加少量噪声增加击打感
            if (i < SAMPLE_RATE * 0.01) {
                buf[i] += (float)(Math.random() * 2 - 1) * 0.3 * (1.0 - i / (SAMPLE_RATE * 0.01));
            }
        }
    }

    // ── Snare：正弦基础 + 白噪声 ──
    private static void fillSnare(float[] buf, float pitchMult, float noiseMix) {
        for (int i = 0; i < buf.length; i++) {
            float t = (float) i / buf.length;
            float env = 1f - t;
            // noiseMix trades tone for noise. At the snare default of 0.6, the 200 Hz tone peaks
            // at 0.24 and the noise at 0.48.
            float tone = (float) Math.sin(2 * Math.PI * 200 * pitchMult * (i / (float) SAMPLE_RATE)) * 0.6f * (1f - noiseMix);
            float noise = (float)(Math.random() * 2 - 1) * 0.8f * noiseMix;
            buf[i] = (tone + noise) * env;
        }
    }

    // ── HiHat：经正弦调制的白噪声 ──
    private static void fillHiHat(float[] buf, float pitchMult, float decayTime) {
        // The gate length comes from the decayTime argument, not the buffer length: 0.08 s is 3528
        // samples for the closed hat and 0.4 s is 17640 for the open one. Samples past the gate
        // stay silent.
        int samples = (int)(decayTime * SAMPLE_RATE);
        for (int i = 0; i < buf.length; i++) {
            float env = (i < samples) ? (float) Math.exp(-8.0 * i / samples) : 0f;
            float noise = (float)(Math.random() * 2 - 1);
            float freq = 8000f * pitchMult;
            // Noise is multiplied by a sine at 8000 Hz × pitchMult shifted into 0..1, then by an
            // exponential fall that reaches e^-8 at the end of the gate.
            buf[i] = noise * ((float) Math.sin(2 * Math.PI * freq * (i / (float) SAMPLE_RATE)) * 0.5f + 0.5f) * env;
        }
    }

    // ── Tom：正弦波带轻微俯冲 ──
    private static void fillTom(float[] buf, float startFreq, float endFreq, float pitchMult) {
        for (int i = 0; i < buf.length; i++) {
            float t = (float) i / buf.length;
            float start = startFreq * pitchMult;
            // A linear glide from startFreq to endFreq, both scaled by pitchMult, such as 300 →
            // 150 Hz for the high tom; amplitude falls from 1 to 0.2.
            float freq = start + (endFreq * pitchMult - start) * t;
            buf[i] = (float) Math.sin(freq * 2 * Math.PI * (i / (float) SAMPLE_RATE)) * (1f - t * 0.8f);
        }
    }

    // ── Clap：三支短噪声脉冲 ──
    private static void fillClap(float[] buf) {
        // Three overlapping pulses, each a quarter of the buffer long and starting half a pulse
        // apart. With 8820 samples they start at 0, 1102 and 2204.
        int pulseLen = buf.length / 4;
        for (int p = 0; p < 3; p++) {
            int start = p * (pulseLen / 2);
            for (int i = 0; i < pulseLen && (start + i) < buf.length; i++) {
                float env = (float) Math.exp(-6.0 * i / pulseLen);
                buf[start + i] += (float)(Math.random() * 2 - 1) * env * 0.6f;
            }
        }
        // 尾音
        for (int i = 0; i < buf.length; i++) {
            float env = (float) Math.exp(-4.0 * i / buf.length);
            // Only samples the pulses left at exactly zero get tail noise, which in practice means
            // those after the last pulse, from sample 4409 in the example above.
            if (buf[i] == 0) buf[i] = (float)(Math.random() * 2 - 1) * env * 0.3f;
        }
    }

    // ── Rim Shot：短促正弦脉冲 ──
    private static void fillRim(float[] buf, float pitchMult) {
        float freq = 800f * pitchMult;
        for (int i = 0; i < buf.length; i++) {
            float t = (float) i / buf.length;
            float env = 1f - t;
            buf[i] = (float) Math.sin(2 * Math.PI * freq * (i / (float) SAMPLE_RATE)) * env;
            // 叠加高次谐波
            buf[i] += (float) Math.sin(2 * Math.PI * freq * 1.5 * (i / (float) SAMPLE_RATE)) * 0.3f * env;
        }
    }

    /**
     * DrumSequencerEngine takes its stream and buffer rate from here, so the two rates agree.
     */
    public static int getSampleRate() {
        return SAMPLE_RATE;
    }
}
