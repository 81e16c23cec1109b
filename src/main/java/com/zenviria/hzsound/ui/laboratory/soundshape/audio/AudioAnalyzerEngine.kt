/*
 * Turns one block of 16-bit mono PCM into an AudioFeature holding peak amplitude, RMS loudness
 * mapped from dB, a Hann-windowed magnitude spectrum normalized to its loudest bin, and low, mid
 * and high band averages of that spectrum. Each value then passes through an exponential moving
 * average whose state lives in the instance. Successive analyze calls must therefore come from one
 * stream in order, and reset clears that history.
 */
package com.zenviria.hzsound.ui.laboratory.soundshape.audio

import com.zenviria.hzsound.fftpack.RealDoubleFFT
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * 音频特征提取引擎。
 *
 * 输入 PCM ShortArray（单声道 44100Hz），输出 [AudioFeature] 特征包。
 * 内部维护帧间状态用于平滑处理。
 *
 * 最终值经一阶低通平滑（exponential moving average）。
 */
class AudioAnalyzerEngine(private val fftSize: Int = 1024) {

    private val fft = RealDoubleFFT(fftSize)

    // ── 预分配缓冲区 ──
    private val fftBuffer = DoubleArray(fftSize)
    private val magnitudes = FloatArray(fftSize / 2)

    // ── 帧间平滑状态 ──
    private var smoothAmplitude = 0f
    private var smoothVolume = 0f
    private var smoothLow = 0f
    private var smoothMid = 0f
    private var smoothHigh = 0f
    /**
     * Null until the first analyze and after reset; the first frame is copied in unsmoothed, and
     * later frames blend into it.
     */
    private var smoothMagnitudes: FloatArray? = null
    /**
     * Weight given to the new value: a steady input of 1 gives 0.3, 0.51, 0.657 over three frames.
     */
    private val smoothFactor = 0.3f  // EMA 系数，越小越平滑

    // ── 频段边界（bin 索引，对应 44100Hz 采样率）──
    // 每个 bin ≈ 44100 / fftSize = 43Hz at fftSize=1024
    private val lowBinEnd = 7     // ~300Hz: 低频（贝斯、鼓）
    /**
     * Inclusive upper bins: low is 0..7 and mid is 8..46; bin k sits near k × 43 Hz, so 46 is
     * about 1980 Hz.
     */
    private val midBinEnd = 46    // ~2000Hz: 中频（人声、乐器）
    // bin 47+ = 高频（镲片、高音）

    fun analyze(
        pcmData: ShortArray,
        readCount: Int,
        durationMs: Long
    ): AudioFeature {
        // 1. Amplitude: 峰值采样 / 最大幅值，归一化到 [0,1]
        val maxAmp = run {
            var peak = 0
            for (i in 0 until readCount) {
                val a = abs(pcmData[i].toInt())
                if (a > peak) peak = a
            }
            peak
        }
        // Divides by full scale, so a peak of 16384 gives 0.5.
        val amplitude = (maxAmp / 32768f).coerceIn(0f, 1f)

        // 2. Volume: RMS 转 dB
        val rms = run {
            var sum = 0.0
            for (i in 0 until readCount) {
                val s = pcmData[i].toDouble()
                sum += s * s
            }
            sqrt(sum / readCount)
        }
        val rmsDb = if (rms > 0) 20.0 * log10(rms / 32768.0) else -100.0
        // Maps -96..0 dB onto 0..1: an RMS of 128 is about -48 dB and gives 0.5, and silence uses
        // -100 and clamps to 0.
        val volume = ((rmsDb + 96.0) / 96.0).toFloat().coerceIn(0f, 1f)

        // 3. FFT (with Hann window)
        val n = min(readCount, fftSize)
        for (i in 0 until fftSize) {
            fftBuffer[i] = if (i < n) {
                // Hann taper spanning only the n real samples, 0 at both ends and 1 at the centre;
                // the zero padding past n stays 0.
                val window = 0.5 * (1.0 - cos(2.0 * PI * i / (n - 1)))
                pcmData[i].toDouble() * window / 32768.0
            } else {
                0.0
            }
        }

        fft.ft(fftBuffer)

        // 4. 提取幅度谱（归一化到 [0,1]）
        val halfBins = fftSize / 2
        var maxMag = 0f
        for (i in 0 until halfBins) {
            // Reads the packed real-FFT layout the code expects: slot 0 holds the DC term with no
            // imaginary part, then bin i's real and imaginary parts sit at 2i-1 and 2i.
            val re = fftBuffer[if (i == 0) 0 else i * 2 - 1]
            val im = if (i == 0) 0.0 else fftBuffer[i * 2]
            val m = sqrt(re * re + im * im).toFloat()
            magnitudes[i] = m
            if (m > maxMag) maxMag = m
        }

        // Normalize: 将谱归一化到 [0,1]
        if (maxMag > 0.001f) {
            // Dividing by the loudest bin makes the spectrum shape independent of level; frames
            // whose peak is at or below 0.001 keep their raw values.
            for (i in 0 until halfBins) {
                magnitudes[i] /= maxMag
            }
        }

        // 5. 频段能量
        var lowSum = 0f
        var midSum = 0f
        var highSum = 0f
        for (i in 0 until halfBins) {
            val m = magnitudes[i]
            when {
                i <= lowBinEnd -> lowSum += m
                i <= midBinEnd -> midSum += m
                else -> highSum += m
            }
        }
        // Each band becomes a mean of normalized magnitudes; low divides by its 8 bins and mid by
        // 39.
        val low = (lowSum / max(1, lowBinEnd + 1)).coerceIn(0f, 1f)
        val mid = (midSum / max(1, midBinEnd - lowBinEnd)).coerceIn(0f, 1f)
        val high = (highSum / max(1, halfBins - midBinEnd)).coerceIn(0f, 1f)

        // 6. 帧间平滑（EMA）
        smoothAmplitude = ema(smoothAmplitude, amplitude)
        smoothVolume = ema(smoothVolume, volume)
        smoothLow = ema(smoothLow, low)
        smoothMid = ema(smoothMid, mid)
        smoothHigh = ema(smoothHigh, high)

        // 平滑 FFT magnitudes
        val mags = smoothMagnitudes
        if (mags != null && mags.size == halfBins) {
            for (i in 0 until halfBins) {
                mags[i] = ema(mags[i], magnitudes[i])
            }
        } else {
            smoothMagnitudes = magnitudes.copyOf()
        }

        // The smoothed spectrum is copied so later frames cannot change an instance already
        // returned.
        return AudioFeature(
            amplitude = smoothAmplitude,
            volume = smoothVolume,
            lowEnergy = smoothLow,
            midEnergy = smoothMid,
            highEnergy = smoothHigh,
            fftMagnitudes = smoothMagnitudes!!.copyOf(),
            durationMs = durationMs
        )
    }

    /** 一阶指数移动平均。smoothFactor 越小越平滑。 */
    private fun ema(old: Float, new: Float): Float {
        return old + smoothFactor * (new - old)
    }

    fun reset() {
        smoothAmplitude = 0f
        smoothVolume = 0f
        smoothLow = 0f
        smoothMid = 0f
        smoothHigh = 0f
        smoothMagnitudes = null
    }
}
