package com.zenviria.hzsound.ui.membership.metronome;

import java.util.ArrayList;
import java.util.List;

/**
 * Tap tempo detection helper
 * Records tap timestamps and calculates BPM
 */
public class TapTempoHelper {

    private static final int MAX_TAPS = 8;
    private static final long RESET_TIMEOUT = 2000; // Auto-reset after 2 seconds of no taps

    private final List<Long> tapTimes = new ArrayList<>();

    /**
     * Record a tap
     * @return Calculated BPM, or -1 if insufficient data
     */
    public int tap() {
        long now = System.currentTimeMillis();

        // Auto-reset if timeout
        if (!tapTimes.isEmpty() && now - tapTimes.get(tapTimes.size() - 1) > RESET_TIMEOUT) {
            tapTimes.clear();
        }

        tapTimes.add(now);

        // Limit stored taps
        if (tapTimes.size() > MAX_TAPS) {
            // Keeps at most 8 taps, so the average covers the last 7 intervals.
            tapTimes.remove(0);
        }

        // A single tap has no interval yet.
        if (tapTimes.size() < 2) return -1;

        // Calculate average interval using only the most recent taps
        long totalInterval = 0;
        for (int i = 1; i < tapTimes.size(); i++) {
            totalInterval += tapTimes.get(i) - tapTimes.get(i - 1);
        }
        double avgInterval = (double) totalInterval / (tapTimes.size() - 1);
        // Taps 500 ms apart give 60000 / 500 = 120 bpm; the clamp below matches the engine's
        // 20–300 range.
        int bpm = (int) Math.round(60000.0 / avgInterval);

        // Clamp to valid range
        return Math.max(20, Math.min(300, bpm));
    }

    public void reset() {
        tapTimes.clear();
    }

    public int getTapCount() {
        return tapTimes.size();
    }
}
