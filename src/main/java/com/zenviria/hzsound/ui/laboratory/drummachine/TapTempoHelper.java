/*
 * Turns taps into a tempo: a gap over two seconds starts a new series, only the last eight taps
 * are kept, and their average gap gives a bpm clamped to 40–300, or -1 before there are two taps.
 */
package com.zenviria.hzsound.ui.laboratory.drummachine;

import java.util.LinkedList;

public class TapTempoHelper {
    private static final long TAP_TIMEOUT = 2000;
    private final LinkedList<Long> tapTimes = new LinkedList<>();

    public int tap() {
        long now = System.currentTimeMillis();
        if (!tapTimes.isEmpty() && (now - tapTimes.getLast()) > TAP_TIMEOUT) {
            tapTimes.clear();
        }
        tapTimes.add(now);
        while (tapTimes.size() > 8) tapTimes.removeFirst();
        if (tapTimes.size() < 2) return -1;
        long totalInterval = tapTimes.getLast() - tapTimes.getFirst();
        int count = tapTimes.size() - 1;
        if (count <= 0 || totalInterval <= 0) return -1;
        // For example, taps at 0, 500 and 1000 ms average 500 ms apart, which gives 120 bpm.
        float avgInterval = (float)totalInterval / count;
        int bpm = Math.round(60000.0f / avgInterval);
        return Math.max(40, Math.min(300, bpm));
    }

    public void reset() { tapTimes.clear(); }
}
