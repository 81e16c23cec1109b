/*
 * Paints an animated aurora of five translucent wavy bands plus twenty white dots onto a canvas
 * whose full size is taken as twice the given center. Each band's top edge sums two time-driven
 * sine waves, scaled by one of the low, mid or high energy values and shifted by FFT samples. The
 * band is closed with an offset bottom edge, filled with a vertical gradient and outlined along
 * the top. The two paints are shared fields whose shader, color and alpha are overwritten for each
 * band. drawFinal stacks several drawLive frames over sampled features.
 */
package com.zenviria.hzsound.ui.laboratory.soundshape.template

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader

import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioFeature

import kotlin.math.PI
import kotlin.math.sin

/**
 * 声音极光 (Sound Aurora Borealis)
 * - 声音高低驱动流动的极光波带
 * - 多层渐变带交错飘动
 * - 适配任意分辨率
 */
class AuroraBorealisTemplate : ShapeTemplate {

    override val name = "声音极光"
    override val description = "声音化为流动极光帘幕"

    // Number of aurora bands
    private val bandCount = 5

    // Points per band
    private val pointsPerBand = 60

    // Rich gradient color pairs for each band
    private val bandColors = arrayOf(
        intArrayOf(Color.parseColor("#00E676"), Color.parseColor("#69F0AE")),  // green
        intArrayOf(Color.parseColor("#00BCD4"), Color.parseColor("#80DEEA")),  // teal
        intArrayOf(Color.parseColor("#7C4DFF"), Color.parseColor("#B388FF")),  // purple
        intArrayOf(Color.parseColor("#E040FB"), Color.parseColor("#F48FB1")),  // pink
        intArrayOf(Color.parseColor("#FFAB40"), Color.parseColor("#FFE082")),  // amber
    )

    private val bandPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val shimmerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f
    }

    /**
     * Draws one frame whose output depends only on the feature and timeMs, so drawFinal can replay
     * it with fixed times.
     */
    override fun drawLive(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radius: Float,
        feature: AudioFeature,
        timeMs: Long
    ) {
        // Time-based animation
        val t = timeMs / 1000f

        // Treats the center as the canvas midpoint, so every band spans the full width from x 0 to
        // fullW; radius only scales wave heights.
        val fullW = centerX * 2f
        val fullH = centerY * 2f

        // Get FFT data
        val fft = feature.fftMagnitudes

        // Draw multiple aurora bands
        for (bandIdx in 0 until bandCount) {
            // Band vertical position (evenly distributed)
            val baseY = fullH * (0.2f + bandIdx * 0.12f)
            // Band vertical amplitude
            val bandAmplitude = fullH * (0.06f + feature.volume * 0.04f)
            // Band colors
            val colors = bandColors[bandIdx % bandColors.size]

            // Frequency data for this band
            val freqIdx = bandIdx % 3
            // Bands cycle through three energies: bands 0 and 3 follow lowEnergy, bands 1 and 4
            // midEnergy, and band 2 highEnergy.
            val bandFreq = when (freqIdx) {
                0 -> feature.lowEnergy
                1 -> feature.midEnergy
                else -> feature.highEnergy
            }

            // Draw aurora band with flowing edges
            val topPath = Path()
            val bottomPath = Path()

            val topPoints = mutableListOf<Pair<Float, Float>>()
            val bottomPoints = mutableListOf<Pair<Float, Float>>()

            // The range is inclusive, so there are 61 points and the last x lands exactly on
            // fullW.
            for (j in 0..pointsPerBand) {
                val x = fullW * j.toFloat() / pointsPerBand

                // Multi-layered wave for flowing effect
                val fftIdx = if (fft.isNotEmpty())
                    ((fft.size.toFloat() * j.toFloat() / pointsPerBand * 0.4f + fft.size * bandIdx * 0.1f)).toInt()
                        .coerceIn(0, fft.size - 1) else 0
                // Each band reads a window spanning 40% of the spectrum, shifted 10% further per
                // band. With 512 bins, band 2 at j 30 gives 102.4 + 102.4, so index 204. The clamp
                // keeps band 4's far end inside the array, and an empty spectrum yields 0.
                val fftVal = if (fft.isNotEmpty()) fft[fftIdx] else 0f

                // Across the width wave1 covers 1.5 cycles and wave2 covers 2.5 cycles at 0.4
                // weight; higher bands move faster and start at a shifted phase.
                val wave1 = sin(3f * PI * j / pointsPerBand + t * (1.2f + bandIdx * 0.3f) + bandIdx * 0.5f).toFloat()
                val wave2 = sin(5f * PI * j / pointsPerBand + t * (0.8f + bandIdx * 0.2f)).toFloat() * 0.4f

                // Height modulation from audio
                val heightMod = 1f + bandFreq * 1f
                val freqMod = fftVal * radius * 0.08f

                // Example: radius 400 and bandFreq 0.5 give heightMod 1.5, so the summed waves (at
                // most ±1.4) move the edge by up to 100.8 px before freqMod adds fftVal times 32.
                val yOffset = (wave1 + wave2) * radius * 0.12f * heightMod + freqMod
                val cy = baseY + yOffset

                topPoints.add(Pair(x, cy))
                // The bottom edge copies the top edge's wave, so the band's thickness is
                // bandAmplitude plus half of it times fftVal.
                bottomPoints.add(Pair(x, cy + bandAmplitude + fftVal * bandAmplitude * 0.5f))
            }

            // Build top edge path
            val closedPath = Path()
            // Walking the top edge left to right and the bottom edge right to left makes one
            // outline that closes back at the left end.
            for ((i, pt) in topPoints.withIndex()) {
                if (i == 0) closedPath.moveTo(pt.first, pt.second)
                else closedPath.lineTo(pt.first, pt.second)
            }
            // Close with bottom edge (reversed)
            for (pt in bottomPoints.reversed()) {
                closedPath.lineTo(pt.first, pt.second)
            }
            closedPath.close()

            // Draw the band with gradient
            bandPaint.shader = LinearGradient(
                0f, baseY - radius * 0.1f,
                0f, baseY + bandAmplitude + radius * 0.1f,
                intArrayOf(
                    Color.argb(0, Color.red(colors[0]), Color.green(colors[0]), Color.blue(colors[0])),
                    Color.argb(
                        (80 + bandFreq * 80).toInt().coerceIn(40, 160),
                        Color.red(colors[0]), Color.green(colors[0]), Color.blue(colors[0])
                    ),
                    Color.argb(
                        (60 + bandFreq * 60).toInt().coerceIn(30, 120),
                        Color.red(colors[1]), Color.green(colors[1]), Color.blue(colors[1])
                    ),
                    Color.argb(0, Color.red(colors[1]), Color.green(colors[1]), Color.blue(colors[1])),
                ),
                floatArrayOf(0f, 0.3f, 0.7f, 1f),
                Shader.TileMode.CLAMP
            )
            // The gradient is anchored at baseY, not at the waving edge. It is transparent at both
            // ends and peaks at 30% with colors[0] at alpha 80 + 80·bandFreq, clamped to 40..160
            // (for example 120 when bandFreq is 0.5). It then reaches colors[1] at 70%.
            canvas.drawPath(closedPath, bandPaint)

            // Draw bright shimmer line at top edge
            shimmerPaint.color = colors[1]
            // Alpha is set after the color because setting the color also replaces the paint's
            // alpha.
            shimmerPaint.alpha = (40 + bandFreq * 60).toInt().coerceIn(20, 100)
            val shimmerPath = Path()
            for ((i, pt) in topPoints.withIndex()) {
                if (i == 0) shimmerPath.moveTo(pt.first, pt.second)
                else shimmerPath.lineTo(pt.first, pt.second)
            }
            canvas.drawPath(shimmerPath, shimmerPaint)
        }

        // Draw some "star-like" particles in the aurora
        val starPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
        // Star x spans the full width and drifts slowly over time. Star y stays between 55% and
        // 85% of the height with no time term, so each star only slides sideways. Size ranges
        // 0.3..1.3 and is floored at 0.5; alpha ranges 20..140.
        val starCount = 20
        for (i in 0 until starCount) {
            val seed = i.toDouble()
            val sx = centerX * 2f * (0.5f + 0.5f * sin(seed * 7.3 + t * 0.1).toFloat())
            val sy = centerY * 2f * (0.7f + 0.15f * sin(seed * 3.7 + 0.5).toFloat())
            val starSize = 0.8f + 0.5f * sin(t * 2f + i)
            starPaint.alpha = (80 + sin(t * 3f + seed * 1.5).toFloat() * 60).toInt().coerceIn(20, 160)
            canvas.drawCircle(sx, sy, starSize.coerceAtLeast(0.5f), starPaint)
        }
    }

    override fun drawFinal(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radius: Float,
        features: List<AudioFeature>
    ) {
        // With no features, nothing is drawn.
        if (features.isEmpty()) return
        val layers = minOf(features.size, 6)
        // Example: 20 features give 6 layers at step 3, using indices 0, 3, ..., 15; 4 features
        // give 4 layers at step 1.
        val step = maxOf(1, features.size / layers)
        for (layer in 0 until layers) {
            val fi = (layer * step).coerceAtMost(features.size - 1)
            // Each layer gets a time 800 ms later, so its waves and stars sit at another phase.
            // Layers are painted over one another with no extra alpha, stars included.
            drawLive(canvas, centerX, centerY, radius, features[fi], timeMs = layer * 800L)
        }
    }
}
