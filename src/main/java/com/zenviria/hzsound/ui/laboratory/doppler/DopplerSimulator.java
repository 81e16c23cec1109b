/*
 * Simulates a sound source moving at constant speed along a straight line past an observer, and
 * reports the Doppler-shifted frequency it hears. The observer sits at x = 0, a perpendicular
 * distance away from the track. The source runs from -startOffset to +startOffset. The caller
 * picks parameters or a preset, calls setRunning(true), then calls step once per frame. Each step
 * updates shared output fields and appends to a fixed-size frequency history; reset() starts a new
 * pass. generateSample is a stateless helper that turns a phase into a waveform sample.
 */
package com.zenviria.hzsound.ui.laboratory.doppler;

/**
 * 多普勒效应仿真引擎
 *
 * 物理模型:
 *   v_relative = SPEED_OF_SOUND - radialVelocity
 *   observedFrequency = sourceFrequency × SPEED_OF_SOUND / v_relative
 *   其中 radialVelocity = sourceSpeed × cos(angle)
 *   angle = 声源相对于观察者的方位角
 *
 * 波形类型:
 *   SINE — 正弦波
 *   SQUARE — 方波
 *   TRIANGLE — 三角波
 */
public class DopplerSimulator {

    /** 音速 m/s */
    public static final double SPEED_OF_SOUND = 343.0;

    /** 预设参数 */
    public enum Preset {
        /**
         * Arguments are display name, speed in m/s, source frequency in Hz, waveform and the free
         * flag.
         */
        AMBULANCE  ("救护车",    25,  800, WaveType.SINE, true),
        HIGH_SPEED_TRAIN("高铁",  80,  400, WaveType.SINE, true),
        FIRE_TRUCK ("消防车",    30,  700, WaveType.SINE, false),
        POLICE_CAR ("警车",      35,  600, WaveType.SINE, false),
        MOTORCYCLE ("摩托车",    45,  250, WaveType.SINE, false),
        RACE_CAR   ("赛车",     100,  200, WaveType.SINE, false),
        HELICOPTER ("直升机",    60,  350, WaveType.TRIANGLE, false),
        AIRPLANE   ("飞机",     250,  300, WaveType.SINE, false),
        SHIP       ("轮船",      15,  150, WaveType.TRIANGLE, false),
        BICYCLE    ("自行车铃",   5, 2000, WaveType.SINE, false);

        public final String name;
        public final double speed;
        public final double frequency;
        public final WaveType waveType;
        /**
         * The free flag is only stored; nothing in this class reads it.
         */
        public final boolean free;
        Preset(String n, double s, double f, WaveType w, boolean free) {
            name = n; speed = s; frequency = f; waveType = w; this.free = free;
        }
    }

    /** 波形类型 */
    public enum WaveType { SINE, SQUARE, TRIANGLE }

    // ── 配置参数 ──
    private double sourceSpeed = 80.0;
    private double sourceFrequency = 400.0;
    private double observerDistance = 20.0;
    private WaveType waveType = WaveType.SINE;

    // ── 运行状态 ──
    private double sourcePositionX;
    /**
     * Half the track length; the pass starts at -startOffset and ends once the source is beyond
     * +startOffset.
     */
    private double startOffset;
    private double elapsedTime;
    private boolean running;

    // ── 输出状态 ──
    private double observedFrequency;
    private double distanceToObserver;
    private double radialVelocity;
    private double amplitude;
    private double frequencyRatio;

    // ── 频率历史 ──
    private float[] frequencyHistory;
    private int historySize;
    private int historyIndex;

    public DopplerSimulator() {
        reset();
    }

    public void reset() {
        // With the default speed of 80 this gives max(100, 160) = 160 m, so faster sources get a
        // longer track.
        startOffset = Math.max(100.0, sourceSpeed * 2.0);
        sourcePositionX = -startOffset;
        elapsedTime = 0.0;
        running = false;
        observedFrequency = sourceFrequency;
        // At the start the perpendicular offset is ignored; the first step replaces this with the
        // true distance.
        distanceToObserver = startOffset;
        radialVelocity = 0.0;
        amplitude = 0.0;
        frequencyRatio = 1.0;
        frequencyHistory = new float[600];
        historyIndex = 0;
        historySize = 0;
    }

    /**
     * 推进仿真
     * @return 声源已越过终点时返回 true
     */
    public boolean step(double deltaTime) {
        // Nothing advances until setRunning(true), so frames before that leave the outputs
        // unchanged.
        if (!running) return false;

        elapsedTime += deltaTime;
        sourcePositionX += sourceSpeed * deltaTime;

        double sourceToObserverX = -sourcePositionX;
        double distance = Math.sqrt(sourceToObserverX * sourceToObserverX
                + observerDistance * observerDistance);
        distanceToObserver = distance;

        if (distance > 0.1) {
            // Projects the speed onto the source-to-observer line (speed × cos angle); it is
            // positive while approaching and negative after passing.
            radialVelocity = sourceSpeed * sourceToObserverX / distance;
        } else {
            radialVelocity = sourceSpeed;
        }

        double relativeSpeed = SPEED_OF_SOUND - radialVelocity;
        // Keeps the divisor at least 1 in magnitude, so a source near the speed of sound cannot
        // cause division by zero.
        if (Math.abs(relativeSpeed) < 1.0) {
            relativeSpeed = relativeSpeed < 0 ? -1.0 : 1.0;
        }

        // Default example at x = -160: vr ≈ 79.4, so 400 × 343 / 263.6 ≈ 520.5 Hz. At x = 0 it is
        // 400 Hz, and at x = +160 it is ≈ 324.8 Hz.
        observedFrequency = sourceFrequency * SPEED_OF_SOUND / relativeSpeed;
        frequencyRatio = observedFrequency / sourceFrequency;
        amplitude = 1.0 / Math.max(distanceToObserver, 1.0);

        // After 600 steps the history is full and later frequencies are no longer recorded.
        if (historyIndex < frequencyHistory.length) {
            frequencyHistory[historyIndex] = (float) observedFrequency;
            historyIndex++;
            historySize = historyIndex;
        }

        // Returns true only after the source has passed the far end. The step that returns true
        // still updates every output.
        return sourcePositionX > startOffset;
    }

    // ── Getters ──
    public double getObservedFrequency() { return observedFrequency; }
    public double getDistanceToObserver() { return distanceToObserver; }
    public double getRadialVelocity() { return radialVelocity; }
    public double getAmplitude() { return amplitude; }
    public double getFrequencyRatio() { return frequencyRatio; }
    public double getSourcePositionX() { return sourcePositionX; }
    public double getElapsedTime() { return elapsedTime; }
    public double getStartOffset() { return startOffset; }
    public boolean isRunning() { return running; }
    public float[] getFrequencyHistory() { return frequencyHistory; }
    public int getHistorySize() { return historySize; }
    /**
     * Gives -1 at the start, 0 abeam of the observer and 1 at the end.
     */
    public float getNormalizedPosition() { return (float)(sourcePositionX / startOffset); }
    public boolean isApproaching() { return sourcePositionX < 0; }

    // ── Setters ──
    public void setSourceSpeed(double v) { sourceSpeed = Math.max(1, Math.min(v, 340)); recalcStartOffset(); }
    public void setSourceFrequency(double v) { sourceFrequency = Math.max(100, Math.min(v, 2000)); }
    public void setObserverDistance(double v) { observerDistance = Math.max(5, Math.min(v, 50)); }
    public void setWaveType(WaveType t) { waveType = t; }
    public WaveType getWaveType() { return waveType; }
    public double getSourceSpeed() { return sourceSpeed; }
    public double getSourceFrequency() { return sourceFrequency; }
    public double getObserverDistance() { return observerDistance; }
    public void setRunning(boolean v) { running = v; }

    /**
     * Preset values are applied directly, without the clamping the setters perform.
     */
    public void applyPreset(Preset p) {
        sourceSpeed = p.speed;
        sourceFrequency = p.frequency;
        waveType = p.waveType;
        recalcStartOffset();
    }

    private void recalcStartOffset() {
        startOffset = Math.max(100.0, sourceSpeed * 2.0);
    }

    /**
     * 生成当前波形在指定相位处的采样值
     * @param type 波形类型
     * @param phase 相位 (弧度)
     * @return 归一化的采样值 (-1~1)
     */
    public static double generateSample(WaveType type, double phase) {
        // Java's % keeps the sign of the dividend, so negative phases need the correction below to
        // land in [0, 2π).
        double p = phase % (2 * Math.PI);
        if (p < 0) p += 2 * Math.PI;

        switch (type) {
            case SINE:
                // Math.sin is periodic, so the unwrapped phase gives the same result as p.
                return Math.sin(phase);

            case SQUARE:
                return p < Math.PI ? 1.0 : -1.0;

            case TRIANGLE:
                // The three segments start at 0 and rise to 1 at π/2. They fall to -1 at 3π/2 and
                // return to 0 at 2π, so the wave stays in phase with the sine.
                if (p < Math.PI / 2) {
                    return p / (Math.PI / 2);  // 0 → 1
                } else if (p < 3 * Math.PI / 2) {
                    return 1.0 - (p - Math.PI / 2) / (Math.PI / 2);  // 1 → -1
                } else {
                    return (p - 3 * Math.PI / 2) / (Math.PI / 2) - 1.0;  // -1 → 0
                }

            default:
                return Math.sin(phase);
        }
    }
}
