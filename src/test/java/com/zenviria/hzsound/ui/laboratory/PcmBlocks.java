package com.zenviria.hzsound.ui.laboratory;

import java.util.function.BooleanSupplier;

/** Reads PcmTrack's samples for sounds that are more than one steady tone (chords, beats, drum steps). */
public final class PcmBlocks {

    private PcmBlocks() {
    }

    /** At least n samples written since PcmTrack.clear() to tracks of that many channels, waiting up to ~10 s. */
    public static short[] samples(int channels, int n) {
        await(() -> PcmTrack.samples(channels).length >= n);
        return PcmTrack.samples(channels);
    }

    /** Amplitude (full scale 1.0) of the hz part of one channel in frames from..to (Goertzel). */
    public static double amplitude(short[] pcm, int from, int to, int sampleRate, int channels, int channel, double hz) {
        double w = 2 * Math.PI * hz / sampleRate, c = 2 * Math.cos(w), s1 = 0, s2 = 0;
        for (int f = from; f < to; f++) {
            double s0 = pcm[f * channels + channel] / 32768.0 + c * s1 - s2;
            s2 = s1;
            s1 = s0;
        }
        double re = s1 - s2 * Math.cos(w), im = s2 * Math.sin(w);
        return 2 * Math.sqrt(re * re + im * im) / (to - from);
    }

    /** Polls the condition (off the main looper) for up to ~10 s. */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }
}
