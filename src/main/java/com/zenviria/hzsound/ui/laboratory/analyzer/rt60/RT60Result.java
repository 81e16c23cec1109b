/*
 * Holds one reverberation measurement: RT60, EDT, T20 and T30 for six octave bands, optional
 * per-band quality metrics, overall values, decay curves and metadata. The four main band arrays
 * are allocated once, and their setters copy into them in place, truncating longer input. The
 * metric arrays and validity flags may be null, in which case getters return fresh zero arrays or
 * validity derived from the RT60 values. Overall validity works the same way, falling back to
 * overallRT60 > 0 while unset.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.rt60;

/**
 * RT60 / T20 / T30 / EDT 多方法测量结果。
 * 包含六个倍频程带各方法的混响时间、衰减曲线与质量指标。
 */
public class RT60Result {

    /** 六个倍频程中心频率（Hz）：125, 250, 500, 1k, 2k, 4kHz */
    public static final float[] BAND_FREQS = {125f, 250f, 500f, 1000f, 2000f, 4000f};
    /**
     * Every band array is sized by this constant, which must match the length of BAND_FREQS.
     */
    public static final int BAND_COUNT = 6;

    private long timestamp;

    // 各倍频程结果 [6]
    private float[] bandRT60 = new float[BAND_COUNT];
    private float[] bandEDT = new float[BAND_COUNT];
    private float[] bandT20 = new float[BAND_COUNT];
    private float[] bandT30 = new float[BAND_COUNT];
    /**
     * These stay null until set; getters then return a new zero array on each call, so writing
     * into that array has no effect.
     */
    private float[] bandSnrDb;
    private float[] bandNoiseFloorDb;
    private float[] bandDynamicRangeDb;
    private float[] bandRSquared;
    private boolean[] bandValid;

    // 总体结果
    private float overallRT60;
    private float overallEDT;
    private float overallT20;
    private float overallT30;

    private float noiseFloorDb;

    // 衰减曲线
    private float[] decayCurveDb;
    private int decayCurveHopSamples;
    private float[] schroederCurveDb;

    private int sampleRate;
    private String roomType = "";
    private String notes = "";
    private int bestMethod;
    /**
     * Boxed so that null means "never set", which lets isOverallValid fall back to overallRT60 >
     * 0.
     */
    private Boolean overallValid;

    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    // --- 各带 ---
    public float[] getBandRT60() { return bandRT60; }
    /**
     * Copies in place: null changes nothing, and a 4-element input overwrites indices 0–3 while
     * keeping the previous 4–5. The getter returns the internal array, so callers that write into
     * it modify this result.
     */
    public void setBandRT60(float[] bandRT60) {
        if (bandRT60 != null) System.arraycopy(bandRT60, 0, this.bandRT60, 0, Math.min(bandRT60.length, BAND_COUNT));
    }

    public float[] getBandEDT() { return bandEDT; }
    public void setBandEDT(float[] bandEDT) {
        if (bandEDT != null) System.arraycopy(bandEDT, 0, this.bandEDT, 0, Math.min(bandEDT.length, BAND_COUNT));
    }

    public float[] getBandT20() { return bandT20; }
    public void setBandT20(float[] bandT20) {
        if (bandT20 != null) System.arraycopy(bandT20, 0, this.bandT20, 0, Math.min(bandT20.length, BAND_COUNT));
    }

    public float[] getBandT30() { return bandT30; }
    public void setBandT30(float[] bandT30) {
        if (bandT30 != null) System.arraycopy(bandT30, 0, this.bandT30, 0, Math.min(bandT30.length, BAND_COUNT));
    }

    public float[] getBandSnrDb() { return arrayOrDefault(bandSnrDb); }
    public void setBandSnrDb(float[] bandSnrDb) { this.bandSnrDb = copy(bandSnrDb); }

    public float[] getBandNoiseFloorDb() { return arrayOrDefault(bandNoiseFloorDb); }
    public void setBandNoiseFloorDb(float[] bandNoiseFloorDb) { this.bandNoiseFloorDb = copy(bandNoiseFloorDb); }

    public float[] getBandDynamicRangeDb() { return arrayOrDefault(bandDynamicRangeDb); }
    public void setBandDynamicRangeDb(float[] bandDynamicRangeDb) { this.bandDynamicRangeDb = copy(bandDynamicRangeDb); }

    public float[] getBandRSquared() { return arrayOrDefault(bandRSquared); }
    public void setBandRSquared(float[] bandRSquared) { this.bandRSquared = copy(bandRSquared); }

    /**
     * Stored flags are returned directly. Otherwise they are derived fresh on each call, for
     * example bandRT60 {0.5, 0, …} gives {true, false, …}, and writes to that derived array are
     * lost.
     */
    public boolean[] getBandValid() {
        if (bandValid != null) return bandValid;
        boolean[] result = new boolean[BAND_COUNT];
        for (int i = 0; i < BAND_COUNT; i++) {
            result[i] = bandRT60[i] > 0f;
        }
        return result;
    }

    /**
     * Null clears explicit flags and reverts to derivation. A shorter input leaves the trailing
     * bands false, not derived.
     */
    public void setBandValid(boolean[] bandValid) {
        if (bandValid == null) {
            this.bandValid = null;
            return;
        }
        this.bandValid = new boolean[BAND_COUNT];
        System.arraycopy(bandValid, 0, this.bandValid, 0, Math.min(bandValid.length, BAND_COUNT));
    }

    // --- 总体 ---
    public float getOverallRT60() { return overallRT60; }
    public void setOverallRT60(float overallRT60) { this.overallRT60 = overallRT60; }

    public float getOverallEDT() { return overallEDT; }
    public void setOverallEDT(float overallEDT) { this.overallEDT = overallEDT; }

    public float getOverallT20() { return overallT20; }
    public void setOverallT20(float overallT20) { this.overallT20 = overallT20; }

    public float getOverallT30() { return overallT30; }
    public void setOverallT30(float overallT30) { this.overallT30 = overallT30; }

    public float getNoiseFloorDb() { return noiseFloorDb; }
    public void setNoiseFloorDb(float noiseFloorDb) { this.noiseFloorDb = noiseFloorDb; }

    public float[] getDecayCurveDb() { return decayCurveDb; }
    public void setDecayCurveDb(float[] decayCurveDb) { this.decayCurveDb = decayCurveDb; }

    public int getDecayCurveHopSamples() {
        // While no hop is set (0 or less), it is derived from the sample rate with integer
        // division. For 44100 Hz: 44100/100 = 441, max(256, 441) = 441, halved to 220, then
        // max(128, 220) = 220. For 16000 Hz the result is 128, and with no sample rate it is 1.
        if (decayCurveHopSamples > 0) return decayCurveHopSamples;
        if (sampleRate > 0) {
            return Math.max(128, Math.max(256, sampleRate / 100) / 2);
        }
        return 1;
    }
    public void setDecayCurveHopSamples(int decayCurveHopSamples) { this.decayCurveHopSamples = decayCurveHopSamples; }

    public float[] getSchroederCurveDb() { return schroederCurveDb; }
    public void setSchroederCurveDb(float[] schroederCurveDb) { this.schroederCurveDb = schroederCurveDb; }

    public int getSampleRate() { return sampleRate; }
    public void setSampleRate(int sampleRate) { this.sampleRate = sampleRate; }

    public String getRoomType() { return roomType; }
    public void setRoomType(String roomType) { this.roomType = roomType; }

    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }

    public int getBestMethod() { return bestMethod; }
    public void setBestMethod(int bestMethod) { this.bestMethod = bestMethod; }

    public boolean isOverallValid() {
        if (overallValid != null) return overallValid;
        return overallRT60 > 0f;
    }

    public void setOverallValid(boolean overallValid) {
        this.overallValid = overallValid;
    }

    private float[] copy(float[] source) {
        if (source == null) return null;
        // Always allocates BAND_COUNT slots, padding short input with zeros and truncating long
        // input, so later index loops up to BAND_COUNT stay in bounds.
        float[] target = new float[BAND_COUNT];
        System.arraycopy(source, 0, target, 0, Math.min(source.length, BAND_COUNT));
        return target;
    }

    private float[] arrayOrDefault(float[] source) {
        return source != null ? source : new float[BAND_COUNT];
    }
}
