/*
 * Draws a neon city skyline from one audio frame: a ground line, one building per spectrum slot
 * standing on it, lit windows on tall buildings and a faint reflection below. drawSpectrum does
 * all the drawing. drawLive calls it once at full opacity. drawFinal first layers up to six
 * sampled frames as fading ghosts, then one averaged frame on top. Every Paint and the single
 * RectF are fields reused on each call, so each call sets colour and alpha again before drawing.
 */
package com.zenviria.hzsound.ui.laboratory.soundshape.template

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioFeature
import kotlin.math.sin

/**
 * 城市天际线：频谱条形像城市天际线，底部是地面，窗口灯光。
 */
class SkylineTemplate : ShapeTemplate {
    override val name = "城市天际线"
    override val description = "声谱化作霓虹城市天际线"

    /**
     * Bar colours, taken in turn by bar index, so bar 5 uses the first colour again.
     */
    private val palette = intArrayOf(
        Color.parseColor("#00E5FF"), Color.parseColor("#536DFE"),
        Color.parseColor("#7C4DFF"), Color.parseColor("#FF6D00"), Color.parseColor("#00BFA5")
    )
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { maskFilter = BlurMaskFilter(6f, BlurMaskFilter.Blur.NORMAL) }
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val capPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val windowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val groundGlowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { maskFilter = BlurMaskFilter(4f, BlurMaskFilter.Blur.NORMAL); style = Paint.Style.STROKE }
    private val groundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val reflectionPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Scratch rectangle reused for every rectangle drawn, so no RectF is allocated per bar.
     */
    private val tmpRect = RectF()

    override fun drawLive(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radius: Float,
        feature: AudioFeature,
        timeMs: Long
    ) {
        drawSpectrum(canvas, centerX, centerY, radius, feature, timeMs, 1f)
    }

    override fun drawFinal(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radius: Float,
        features: List<AudioFeature>
    ) {
        if (features.isEmpty()) return
        // Ghost layers use alpha multipliers 0.6, 0.51, 0.42, 0.33, 0.24 and 0.15. The 0.15 floor
        // only matters past six layers.
        sampleFrames(features, 6).forEachIndexed { i, feature ->
            drawSpectrum(canvas, centerX, centerY, radius, feature, 0L, maxOf(0.15f, 0.6f - i * 0.09f))
        }
        // Drawn last at full alpha so the averaged skyline sits on top of the ghosts.
        val avgFeature = averageFeatures(features)
        drawSpectrum(canvas, centerX, centerY, radius, avgFeature, 0L, 1f)
    }

    /**
     * Both pieces of geometry hang off radius. The ground sits 0.55·radius below the centre, and
     * the skyline spans 1.8·radius centred on centerX. alphaMul scales every alpha set here, which
     * lets drawFinal reuse this for faded layers.
     */
    private fun drawSpectrum(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radius: Float,
        feature: AudioFeature,
        timeMs: Long,
        alphaMul: Float
    ) {
        val t = timeMs / 1000f
        val groundY = centerY + radius * 0.55f
        val spanW = radius * 0.9f * 2
        val leftX = centerX - spanW / 2
        val rightX = centerX + spanW / 2
        val totalW = rightX - leftX

        val fft = feature.fftMagnitudes
        // With 64 FFT bins there are 48 bars (capped). With no bins there are 24 bars driven by
        // volume and amplitude instead.
        val barCount = if (fft.isNotEmpty()) minOf(fft.size, 48) else 24
        val barWidth = totalW / barCount
        // Drawn width of each building; the rest of the slot is the gap
        val buildingW = barWidth * 0.7f

        // Swings between −0.01·radius and 0.05·radius over time and is added to every bar. With
        // timeMs 0 it is a steady 0.02·radius.
        val breathAmount = (sin(t * 1.5f) * 0.03f + 0.02f) * radius

        // The blurred wide stroke goes first so the sharp 2px ground line draws over its glow.
        groundGlowPaint.color = Color.parseColor("#536DFE")
        groundGlowPaint.alpha = (80 * alphaMul).toInt()
        groundGlowPaint.strokeWidth = 4f
        canvas.drawLine(leftX, groundY, rightX, groundY, groundGlowPaint)

        groundPaint.color = Color.parseColor("#536DFE")
        groundPaint.alpha = (255 * alphaMul).toInt()
        groundPaint.strokeWidth = 2f
        canvas.drawLine(leftX, groundY, rightX, groundY, groundPaint)

        gradientPaint.alpha = (255 * alphaMul).toInt()
        capPaint.color = Color.WHITE
        capPaint.alpha = (255 * alphaMul).toInt()
        capPaint.strokeWidth = 1f
        windowPaint.color = Color.WHITE
        windowPaint.alpha = (180 * alphaMul).toInt()

        for (i in 0 until barCount) {
            val barH = (if (fft.isNotEmpty()) {
                // Maps bars onto only the lowest 70% of the bins. With 64 bins and 48 bars, bar 47
                // reads bin (47/48·64·0.7) = 43.
                val fi = (i.toFloat() / barCount * fft.size * 0.7f).toInt().coerceIn(0, fft.size - 1)
                fft[fi] * radius * 1.0f + feature.amplitude * radius * 0.05f + radius * 0.02f
            } else {
                (feature.volume + feature.amplitude * 0.5f) * radius * 0.6f + sin(i + t * 3f) * radius * 0.05f
            }) + breathAmount

            // Bars with zero or negative height, possible once the breathing offset goes negative,
            // are skipped entirely.
            if (barH <= 0f) continue

            val bx = leftX + i * barWidth
            val by = groundY - barH
            val barColor = palette[i % palette.size]

            glowPaint.color = barColor
            glowPaint.alpha = (80 * alphaMul).toInt()
            // The glow rectangle extends 2px past the building on the left, right and top, so the
            // blur shows as a halo behind the body.
            tmpRect.set(bx - 2f, by - 2f, bx + buildingW + 2f, groundY)
            canvas.drawRect(tmpRect, glowPaint)

            // Vertical gradient from white at the roof to the bar colour at the ground. The shader
            // is cleared after use so it does not stay on the shared paint.
            val grad = LinearGradient(0f, by, 0f, groundY, Color.WHITE, barColor, Shader.TileMode.CLAMP)
            gradientPaint.shader = grad
            tmpRect.set(bx, by, bx + buildingW, groundY)
            canvas.drawRect(tmpRect, gradientPaint)
            gradientPaint.shader = null

            canvas.drawLine(bx, by, bx + buildingW, by, capPaint)

            if (barH > radius * 0.3f) {
                // Gives 1, 2, 3 window rows repeating across bars (i = 0, 1, 2 → 1, 2, 3). Windows
                // appear only on bars taller than 0.3·radius.
                val windowRows = (i * 7) % 3 + 1
                for (w in 0 until windowRows) {
                    // Rows sit at 25%, 45% and 65% of the bar height above the ground, centred
                    // horizontally.
                    val wy = groundY - barH * (0.25f + w * 0.2f)
                    if (wy >= by) {
                        canvas.drawCircle(bx + buildingW * 0.5f, wy, 1.5f, windowPaint)
                    }
                }
            }

            reflectionPaint.color = barColor
            reflectionPaint.alpha = (40 * alphaMul).toInt()
            // The reflection hangs below the ground at 40% of the bar height, in the bar colour at
            // low alpha.
            val refH = barH * 0.4f
            tmpRect.set(bx, groundY, bx + buildingW, groundY + refH)
            canvas.drawRect(tmpRect, reflectionPaint)
        }
    }

    /**
     * Picks count frames evenly. For 20 frames and count 6 the step is 3.33, giving indices 0, 3,
     * 6, 10, 13 and 16. Lists no longer than count are returned as they are.
     */
    private fun sampleFrames(features: List<AudioFeature>, count: Int): List<AudioFeature> {
        if (features.size <= count) return features
        val step = features.size.toFloat() / count
        return (0 until count).map { features[(it * step).toInt().coerceIn(0, features.size - 1)] }
    }

    /**
     * Averages the five scalar fields over all frames but takes the spectrum and duration from the
     * last frame. An empty list yields an all-zero feature with an empty spectrum.
     */
    private fun averageFeatures(features: List<AudioFeature>): AudioFeature {
        if (features.isEmpty()) return AudioFeature(0f, 0f, 0f, 0f, 0f, floatArrayOf(), 0)
        var a = 0f; var v = 0f; var lo = 0f; var mi = 0f; var hi = 0f
        features.forEach { f -> a += f.amplitude; v += f.volume; lo += f.lowEnergy; mi += f.midEnergy; hi += f.highEnergy }
        val n = features.size.toFloat()
        val last = features.last()
        return AudioFeature(a / n, v / n, lo / n, mi / n, hi / n, last.fftMagnitudes, last.durationMs)
    }
}
