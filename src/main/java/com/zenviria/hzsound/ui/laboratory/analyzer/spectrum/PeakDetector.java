/*
 * Finds local maxima in a dB spectrum, refines each one with parabolic interpolation, and returns
 * the n loudest as frequencies in Hz for 44.1 kHz, strongest first.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.spectrum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 在 dB 幅度谱中找出最强的若干个局部峰值（44.1 kHz，抛物线插值求频率）。
 */
public class PeakDetector {

    private static final int SAMPLE_RATE = 44100;
    private static final float DB_FLOOR = -90f;

    public static class Peak {
        public final float frequency;
        final float db;

        Peak(float frequency, float db) {
            this.frequency = frequency;
            this.db = db;
        }
    }

    public static List<Peak> detectTopPeaks(float[] mag, int fftSize, int n) {
        List<Peak> peaks = new ArrayList<>();
        // The first and last bins are never peaks, because each lacks a neighbour on one side.
        for (int i = 1; i < mag.length - 1; i++) {
            float a = mag[i - 1], b = mag[i], c = mag[i + 1];
            // Skips bins at or below the floor. On a flat top the first bin of the plateau counts,
            // because a tie is allowed only on the right.
            if (b <= DB_FLOOR || b <= a || b < c) continue;
            float denom = a - 2 * b + c;
            // Offset of the vertex of the parabola through the three points. For example, a=-20,
            // b=-10, c=-14 gives 0.214, so bin 10 at fftSize 4096 reads about 110 Hz.
            float delta = denom != 0 ? 0.5f * (a - c) / denom : 0f;
            peaks.add(new Peak((i + delta) * SAMPLE_RATE / fftSize, b));
        }
        Collections.sort(peaks, (p, q) -> Float.compare(q.db, p.db));
        return peaks.size() > n ? new ArrayList<>(peaks.subList(0, n)) : peaks;
    }
}
