/*
 * Synthesizes a set of binaural voices as PCM samples. setVoices fixes the voice count and resets
 * phases. setBeats updates the beat of each voice. fill advances every voice's two phases one
 * frame at a time and writes the summed, scaled samples. All three methods are synchronized on
 * this object, so a beat change never lands partway through a buffer.
 */
package com.zenviria.hzsound.home.meditation.voice;

import com.zenviria.hzsound.home.meditation.BinauralBeatVoice;

import java.util.List;

/**
 * 多个双耳节拍声音的混合：每个声音左耳 载波-节拍/2，右耳 载波+节拍/2，平均混合成
 * 16 位小端交错立体声 PCM。冥想播放器和双耳演示共用。
 */
public class BinauralVoiceMix {

    // 以下数组在 setVoices 中整体替换，合成时读取同一组
    private float[] pitches = new float[0];
    private float[] voiceVolumes = new float[0];
    private float[] beats = new float[0];
    private double[] phaseL = new double[0];
    private double[] phaseR = new double[0];

    /**
     * Phases restart at zero and each beat starts at the voice's freqStart, so a later setBeats is
     * needed to follow a ramp.
     */
    public synchronized void setVoices(List<BinauralBeatVoice> voices) {
        int n = voices.size();
        pitches = new float[n];
        voiceVolumes = new float[n];
        beats = new float[n];
        phaseL = new double[n];
        phaseR = new double[n];
        for (int i = 0; i < n; i++) {
            BinauralBeatVoice v = voices.get(i);
            pitches[i] = v.pitch;
            voiceVolumes[i] = v.volume;
            beats[i] = v.freqStart;
        }
    }

    /** 各声音当前的节拍频率（与 setVoices 的顺序一致） */
    public synchronized void setBeats(float[] freqs) {
        // Copies only as many values as both arrays have; extra values are ignored, and voices
        // without a value keep their current beat.
        for (int i = 0; i < beats.length && i < freqs.length; i++) {
            beats[i] = freqs[i];
        }
    }

    /** 填满 pcm（每帧 4 字节）；left / right 为两耳音量，1 即满幅 */
    public synchronized void fill(byte[] pcm, int rate, float left, float right) {
        int n = pitches.length;
        // Dividing by the voice count keeps the sum within range. Example: two voices at volume 1
        // with left = 1 give a gain of about 16383, and the peak sum of 2 scales to 32767. An
        // empty mix uses a divisor of 1 and writes silence.
        float gl = left * Short.MAX_VALUE / Math.max(1, n);
        float gr = right * Short.MAX_VALUE / Math.max(1, n);
        // Each frame is 4 bytes, so any trailing bytes beyond a multiple of 4 are left unchanged.
        for (int f = 0; f < pcm.length / 4; f++) {
            double l = 0;
            double r = 0;
            for (int i = 0; i < n; i++) {
                l += voiceVolumes[i] * Math.sin(phaseL[i]);
                r += voiceVolumes[i] * Math.sin(phaseR[i]);
                // Example: pitch 200 and beat 10 give 195 Hz in the left ear and 205 Hz in the
                // right, which differ by the 10 Hz beat.
                phaseL[i] += 2 * Math.PI * (pitches[i] - beats[i] / 2) / rate;
                phaseR[i] += 2 * Math.PI * (pitches[i] + beats[i] / 2) / rate;
            }
            // The cast to short assumes voice volumes stay within 1; larger values would wrap
            // instead of clipping.
            short sl = (short) (l * gl);
            short sr = (short) (r * gr);
            // Writes little-endian: the low byte comes first, then the high byte, for the left
            // channel and then the right.
            pcm[4 * f] = (byte) sl;
            pcm[4 * f + 1] = (byte) (sl >> 8);
            pcm[4 * f + 2] = (byte) sr;
            pcm[4 * f + 3] = (byte) (sr >> 8);
        }
        // Wrapping the phases once per buffer keeps them small, so sin() stays precise over long
        // sessions.
        for (int i = 0; i < n; i++) {
            phaseL[i] %= 2 * Math.PI;
            phaseR[i] %= 2 * Math.PI;
        }
    }
}
