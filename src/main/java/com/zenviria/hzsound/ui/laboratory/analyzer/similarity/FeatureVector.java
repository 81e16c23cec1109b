package com.zenviria.hzsound.ui.laboratory.analyzer.similarity;

/**
 * 特征向量 - 从音频中提取的完整特征集
 */
public class FeatureVector {

    // ====== 频谱特征 ======
    /** 频谱重心（Hz）- 音色指纹 */
    public float spectralCentroid;
    /** 频谱带宽（Hz）- 音色扩展 */
    public float spectralBandwidth;
    /** 各频带能量 [sub, low, lowMid, mid, highMid, high, veryHigh] */
    public float[] bandEnergy = new float[BAND_COUNT];
    /** MFCC 倒谱系数 */
    public float[] mfcc = new float[MFCC_COUNT];
    /** 整段平均频谱 [dB] */
    public float[] avgSpectrumDb;

    // ====== 时域特征 ======
    /** 包络曲线（RMS） */
    public float[] rmsEnvelope;
    /** RMS 均值 */
    public float rmsMean;
    /** 基频估计 */
    public float fundamentalFreq;
    /** 过零率均值 */
    public float zcrMean;
    /** 波形点 */
    public short[] waveform;

    /**
     * Sets the length of bandEnergy. computeBandEnergy reads BAND_FREQS at indexes 0 to
     * BAND_COUNT-1, so the two must match.
     */
    public static final int BAND_COUNT = 7;
    /**
     * Sets the length of mfcc.
     */
    public static final int MFCC_COUNT = 13;

    /** 频带边界频率 */
    public static final float[] BAND_FREQS = {
            63f, 125f, 250f, 500f, 1000f, 2000f, 4000f
    };
}
