/*
 * Holds the outcome of comparing two recordings: a timestamp, an overall score, seven
 * per-dimension scores, the two FeatureVector inputs and a report string. It is a plain mutable
 * holder filled through setters, with no checks on ranges or consistency between fields.
 * SimilarityReportHelper reads it to build report and share text. That helper also serializes the
 * timestamp and the eight scores, but not the feature vectors or report text, into its JSON
 * history.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.similarity;

/**
 * 相似度对比结果数据类 — 包含整体相似度、各维度分项和差异报告。
 */
public class SimilarityResult {

    /**
     * Equals the length of the array returned by getAllDimensionSimilarities; the label arrays in
     * SimilarityReportHelper follow that same order.
     */
    public static final int DIM_COUNT = 7;

    /**
     * Stored exactly as the caller sets it and copied into the history JSON under "timestamp".
     */
    private long timestamp;

    // 总体相似度 0-100
    private float overallSimilarity;

    // 各维度相似度 0-1
    private float spectralSimilarity;
    private float brightnessSimilarity;
    private float octaveSimilarity;
    private float mfccSimilarity;
    private float loudnessSimilarity;
    private float pitchSimilarity;
    private float zcrSimilarity;

    // 两个特征向量
    private FeatureVector featuresA;
    private FeatureVector featuresB;

    // 生成的纯文本报告
    private String reportText;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public float getOverallSimilarity() {
        return overallSimilarity;
    }

    public void setOverallSimilarity(float overallSimilarity) {
        this.overallSimilarity = overallSimilarity;
    }

    public float getSpectralSimilarity() {
        return spectralSimilarity;
    }

    public void setSpectralSimilarity(float spectralSimilarity) {
        this.spectralSimilarity = spectralSimilarity;
    }

    public float getBrightnessSimilarity() {
        return brightnessSimilarity;
    }

    public void setBrightnessSimilarity(float brightnessSimilarity) {
        this.brightnessSimilarity = brightnessSimilarity;
    }

    public float getOctaveSimilarity() {
        return octaveSimilarity;
    }

    public void setOctaveSimilarity(float octaveSimilarity) {
        this.octaveSimilarity = octaveSimilarity;
    }

    public float getMfccSimilarity() {
        return mfccSimilarity;
    }

    public void setMfccSimilarity(float mfccSimilarity) {
        this.mfccSimilarity = mfccSimilarity;
    }

    public float getLoudnessSimilarity() {
        return loudnessSimilarity;
    }

    public void setLoudnessSimilarity(float loudnessSimilarity) {
        this.loudnessSimilarity = loudnessSimilarity;
    }

    public float getPitchSimilarity() {
        return pitchSimilarity;
    }

    public void setPitchSimilarity(float pitchSimilarity) {
        this.pitchSimilarity = pitchSimilarity;
    }

    public float getZcrSimilarity() {
        return zcrSimilarity;
    }

    public void setZcrSimilarity(float zcrSimilarity) {
        this.zcrSimilarity = zcrSimilarity;
    }

    public FeatureVector getFeaturesA() {
        return featuresA;
    }

    public void setFeaturesA(FeatureVector featuresA) {
        this.featuresA = featuresA;
    }

    public FeatureVector getFeaturesB() {
        return featuresB;
    }

    public void setFeaturesB(FeatureVector featuresB) {
        this.featuresB = featuresB;
    }

    public String getReportText() {
        return reportText;
    }

    public void setReportText(String reportText) {
        this.reportText = reportText;
    }

    /**
     * 获取所有维度相似度的数组（7个维度，顺序固定）。
     */
    public float[] getAllDimensionSimilarities() {
        // A new array is built from the current fields on every call, so changing the returned
        // array does not change this object. The order is spectral, brightness, octave, mfcc,
        // loudness, pitch, zcr.
        return new float[]{
                spectralSimilarity, brightnessSimilarity, octaveSimilarity,
                mfccSimilarity, loudnessSimilarity, pitchSimilarity, zcrSimilarity
        };
    }
}
