/*
 * Holds the parameters of one frequency sweep and offers ready-made presets. The setters clamp
 * frequencies to 20–20000 Hz, duration to 1–120 s and volume to 0–1. The full constructor and the
 * presets store their values as given. The player reads the range through getActualStartFrequency
 * and getActualEndFrequency, which order the two frequencies by direction, so they need not be
 * entered in ascending order.
 */
package com.zenviria.hzsound.ui.laboratory.sweep;

public class SweepConfig {
    
    private float startFrequency = 100f;
    
    private float endFrequency = 1000f;
    
    private long durationMs = 10000;
    
    private SweepMode mode = SweepMode.LINEAR;
    
    private SweepDirection direction = SweepDirection.LOW_TO_HIGH;
    
    private boolean loopEnabled = false;
    
    private float volume = 0.6f;
    
    public SweepConfig() {}
    
    public SweepConfig(float startFreq, float endFreq, long durationMs, 
                       SweepMode mode, SweepDirection direction, boolean loop, float volume) {
        this.startFrequency = startFreq;
        this.endFrequency = endFreq;
        this.durationMs = durationMs;
        this.mode = mode;
        this.direction = direction;
        this.loopEnabled = loop;
        this.volume = volume;
    }
    
    public float getStartFrequency() {
        return startFrequency;
    }
    
    public void setStartFrequency(float startFrequency) {
        // Clamps to 20–20000 Hz, so 10 becomes 20 and 25000 becomes 20000.
        this.startFrequency = clampFrequency(startFrequency);
    }
    
    public float getEndFrequency() {
        return endFrequency;
    }
    
    public void setEndFrequency(float endFrequency) {
        this.endFrequency = clampFrequency(endFrequency);
    }
    
    public long getDurationMs() {
        return durationMs;
    }
    
    public void setDurationMs(long durationMs) {
        // Clamps to 1000–120000 ms, so 500 becomes 1000 and 200000 becomes 120000.
        this.durationMs = Math.max(1000, Math.min(120000, durationMs));
    }
    
    public SweepMode getMode() {
        return mode;
    }
    
    public void setMode(SweepMode mode) {
        this.mode = mode;
    }
    
    public SweepDirection getDirection() {
        return direction;
    }
    
    public void setDirection(SweepDirection direction) {
        this.direction = direction;
    }
    
    public boolean isLoopEnabled() {
        return loopEnabled;
    }
    
    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }
    
    public float getVolume() {
        return volume;
    }
    
    public void setVolume(float volume) {
        // Clamps to 0–1; the player passes this value to the audio track's gain.
        this.volume = Math.max(0f, Math.min(1f, volume));
    }
    
    /**
     * Direction overrides field order: start 1000 and end 100 still sweep 100→1000 with
     * LOW_TO_HIGH, and 1000→100 with HIGH_TO_LOW.
     */
    public float getActualStartFrequency() {
        if (direction == SweepDirection.HIGH_TO_LOW) {
            return Math.max(startFrequency, endFrequency);
        }
        return Math.min(startFrequency, endFrequency);
    }
    
    public float getActualEndFrequency() {
        if (direction == SweepDirection.HIGH_TO_LOW) {
            return Math.min(startFrequency, endFrequency);
        }
        return Math.max(startFrequency, endFrequency);
    }
    
    private float clampFrequency(float frequency) {
        return Math.max(20f, Math.min(20000f, frequency));
    }
    
    /**
     * Counts whole seconds only, truncating: 90000 ms gives 1分30秒, 120000 ms gives 2分钟 and 1500 ms
     * gives 1秒.
     */
    public String getDurationText() {
        long seconds = durationMs / 1000;
        if (seconds >= 60) {
            long minutes = seconds / 60;
            long remainingSecs = seconds % 60;
            if (remainingSecs == 0) {
                return minutes + "分钟";
            }
            return minutes + "分" + remainingSecs + "秒";
        }
        return seconds + "秒";
    }
    
    public static SweepConfig createDefault() {
        // Holds the same values as presetBasic.
        return new SweepConfig(100f, 1000f, 10000, SweepMode.LINEAR, SweepDirection.LOW_TO_HIGH, false, 0.6f);
    }
    
    public static SweepConfig presetBasic() {
        return new SweepConfig(100f, 1000f, 10000, SweepMode.LINEAR, SweepDirection.LOW_TO_HIGH, false, 0.6f);
    }
    
    public static SweepConfig presetLowFreq() {
        return new SweepConfig(20f, 200f, 10000, SweepMode.LINEAR, SweepDirection.LOW_TO_HIGH, false, 0.6f);
    }
    
    public static SweepConfig presetHighFreq() {
        return new SweepConfig(2000f, 12000f, 8000, SweepMode.LOG, SweepDirection.LOW_TO_HIGH, false, 0.6f);
    }
    
    public static SweepConfig presetFullRange() {
        // Covers the whole clamped range. With LOG mode, equal spans of time cover equal frequency
        // ratios.
        return new SweepConfig(20f, 20000f, 20000, SweepMode.LOG, SweepDirection.LOW_TO_HIGH, false, 0.6f);
    }
    
    public static SweepConfig presetPingPong() {
        // PING_PONG goes back and forth without end in the player; this is the only preset with
        // the loop flag set.
        return new SweepConfig(100f, 3000f, 6000, SweepMode.PING_PONG, SweepDirection.LOW_TO_HIGH, true, 0.6f);
    }
}
