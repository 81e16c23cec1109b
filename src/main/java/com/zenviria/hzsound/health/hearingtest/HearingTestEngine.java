/*
 * Holds one frequency's threshold search as state. A caller plays at getCurrentVolume, reports
 * onHeard or onNotHeard, and repeats while CONTINUE is returned, then calls reset before the next
 * frequency. Levels stay within −10 to 80 dB HL.
 */
package com.zenviria.hzsound.health.hearingtest;

import java.util.HashMap;
import java.util.Map;

/**
 * 单个频率的听阈搜索（简化 Hughson-Westlake：听到降 10 dB，听不到升 5 dB，
 * 上升过程中同一音量听到 2 次即为听阈；快速模式 1 次即可）。
 */
public class HearingTestEngine {

    public enum StepResult {
        CONTINUE,
        THRESHOLD_FOUND,
        MAX_VOLUME_REACHED
    }

    private static final int MIN_DB = -10;
    private static final int MAX_DB = 80;
    private static final int START_DB = 40;
    private static final int QUICK_START_DB = 30;
    private static final int STEP_DOWN = 10;
    private static final int STEP_UP = 5;

    private final boolean quick;
    private int currentDb;
    private boolean ascending;
    private Integer thresholdDb;
    /**
     * Counts heard responses per level during ascents. The counts survive descents, so hits at the
     * same level from separate ascents add up.
     */
    private final Map<Integer, Integer> ascendingHits = new HashMap<>();

    public HearingTestEngine(boolean quick) {
        this.quick = quick;
        reset();
    }

    public void reset() {
        currentDb = quick ? QUICK_START_DB : START_DB;
        ascending = false;
        thresholdDb = null;
        ascendingHits.clear();
    }

    public StepResult onHeard() {
        // A response at the floor counts even without an ascent, since the level cannot go lower.
        if (ascending || currentDb <= MIN_DB) {
            int hits = ascendingHits.containsKey(currentDb) ? ascendingHits.get(currentDb) + 1 : 1;
            ascendingHits.put(currentDb, hits);
            // Normal trace: 40 heard→30, heard→20, not heard→25, heard (1 hit)→15, not heard→20,
            // not heard→25, heard (2 hits), so the threshold is 25.
            if (hits >= (quick ? 1 : 2)) {
                thresholdDb = currentDb;
                return StepResult.THRESHOLD_FOUND;
            }
        }
        ascending = false;
        currentDb = Math.max(MIN_DB, currentDb - STEP_DOWN);
        return StepResult.CONTINUE;
    }

    public StepResult onNotHeard() {
        // At 80 the level stays unchanged and the threshold is cleared, so calling again returns
        // the same result.
        if (currentDb >= MAX_DB) {
            thresholdDb = null;
            return StepResult.MAX_VOLUME_REACHED;
        }
        ascending = true;
        currentDb = Math.min(MAX_DB, currentDb + STEP_UP);
        return StepResult.CONTINUE;
    }

    /** 当前音量（dB HL） */
    public int getCurrentDbHl() {
        return currentDb;
    }

    /** 当前音量对应的播放增益（80 dB HL = 满幅） */
    public float getCurrentVolume() {
        // 80 dB HL gives a gain of 1.0 and 40 gives 0.01; each 20 dB drop divides the gain by 10.
        return (float) Math.pow(10.0, (currentDb - MAX_DB) / 20.0);
    }

    /** 听阈（dB HL），未找到为 null */
    public Integer getThresholdDbHl() {
        return thresholdDb;
    }
}
