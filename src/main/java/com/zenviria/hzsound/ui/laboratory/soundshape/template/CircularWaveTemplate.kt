package com.zenviria.hzsound.ui.laboratory.soundshape.template

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.Shader

import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioFeature

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * 圆环声波 (Circular Wave)
 * 
 * Pure circular soundwave visualization.
 * - A soft gradient circle as the "core"
 * - Multiple concentric rings pulse outward with audio
 * - Final mode: layered accumulation of sampled frames plus an averaged frame
 */
class CircularWaveTemplate : ShapeTemplate {

    override val name = "圆环声波"
    override val description = "中心圆形，外围根据声音起伏变化"

    /**
     * The ring index picks both the color and the energy source: low, mid, high, then overall
     * amplitude.
     */
    private val ringColors = intArrayOf(
        Color.parseColor("#7C4DFF"), // Purple
        Color.parseColor("#536DFE"), // Indigo
        Color.parseColor("#00BFA5"), // Teal
        Color.parseColor("#FF6D00"), // Orange
    )

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        maskFilter = BlurMaskFilter(20f, BlurMaskFilter.Blur.NORMAL)
    }

    override fun drawLive(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radius: Float,
        feature: AudioFeature,
        timeMs: Long
    ) {
        val t = timeMs / 1000f

        // Slow time-based pulse shared by all elements
        val pulse = sin(t * 1.5).toFloat() * 0.02f + 0.01f

        // --- Outer glow ---
        val glowRadius = radius * (feature.volume * 0.5f + 0.9f + pulse)
        // For example, volume 0.5 gives 24, clamped to 5..80.
        val glowAlpha = (40 * (feature.volume + 0.1f)).toInt().coerceIn(5, 80)
        // The glow is solid out to 40% of glowRadius and fades to transparent at its edge.
        glowPaint.shader = RadialGradient(
            centerX, centerY, glowRadius,
            intArrayOf(Color.argb(glowAlpha, 0x7C, 0x4D, 0xFF), Color.TRANSPARENT),
            floatArrayOf(0.4f, 1f),
            Shader.TileMode.CLAMP
        )
        // The glow is drawn first so the core and the rings paint over it.
        canvas.drawCircle(centerX, centerY, glowRadius, glowPaint)

        // Base circle pulse from overall amplitude
        val baseRadius = (feature.amplitude * 0.15f + 1f + pulse) * (0.28f * radius)

        // --- Core circle with gradient ---
        fillPaint.shader = RadialGradient(
            centerX, centerY - baseRadius * 0.3f, baseRadius,
            intArrayOf(Color.parseColor("#E0E0FF"), Color.parseColor("#7C4DFF")),
            null, Shader.TileMode.CLAMP
        )
        // The gradient center sits above the circle's center, so the highlight falls toward the
        // top.
        canvas.drawCircle(centerX, centerY, baseRadius, fillPaint)

        // --- Multiple rings radiating outward ---
        val numSegments = 120 // For smooth circle
        val fft = feature.fftMagnitudes

        for ((ring, color) in ringColors.withIndex()) {
            // Each ring starts at a slightly different base radius
            val ringOffset = (ring * 0.15f + 0.35f) * radius
            paint.color = color
            paint.strokeWidth = 2.5f - ring * 0.3f
            // This is set after the color, because setting the color resets the alpha. The rings
            // get alphas of 200, 175, 150 and 125.
            paint.alpha = (200 - ring * 25).coerceIn(80, 255)

            // Select audio data per ring
            val ringAmplitude = when (ring) {
                0 -> feature.lowEnergy
                1 -> feature.midEnergy
                2 -> feature.highEnergy
                else -> feature.amplitude
            }

            val path = Path()
            // Point 120 is at angle 2π, the same spot as point 0, so the outline meets itself
            // before close().
            for (i in 0..numSegments) {
                val angleRad = (i * 2.0 * PI / numSegments).toFloat()

                // Get FFT index for this angle
                val fftIndex = if (fft.isNotEmpty()) {
                    (i.toFloat() / numSegments * (fft.size) * 0.5f).toInt()
                        .coerceIn(0, fft.size - 1)
                } else 0
                // Only the lower half of the spectrum is spread around the circle. For example,
                // with size 256, i = 60 reads index 64.
                val fftVal = if (fft.isNotEmpty()) fft[fftIndex] else 0f

                // Combine audio data for ring radius modulation
                val audioMod = fftVal * radius * 0.15f * (ringAmplitude + 1f)
                val baseMod = pulse * radius * 0.5f
                // Wave modulation to make it look organic
                val waveMod = sin((ring + 3) * angleRad + (ring * 0.5f + 2f) * t) * radius * 0.02f
                // Rings rest at 0.35, 0.5, 0.65 and 0.8 of radius before audio, pulse and wave are
                // added.
                val ringRadius = audioMod + baseMod + waveMod + ringOffset

                val x = centerX + cos(angleRad) * ringRadius
                val y = centerY + sin(angleRad) * ringRadius

                if (i == 0) path.moveTo(x, y)
                else path.lineTo(x, y)
            }
            path.close()
            canvas.drawPath(path, paint)
        }
    }

    override fun drawFinal(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radius: Float,
        features: List<AudioFeature>
    ) {
        if (features.isEmpty()) return

        // Draw sampled layers with decreasing alpha
        val avgFeature = averageFeatures(features)
        // Up to 12 sampled frames are drawn. Their alpha falls by 12 per layer down to a floor of
        // 40; layer 11 gets 48.
        val layers = minOf(features.size, 12)
        val step = maxOf(1, features.size / layers)

        for (layer in 0 until layers) {
            val fi = layer * step
            // This stops before indexing past the end of the list.
            if (fi >= features.size) break
            val alpha = (180 - layer * 12).coerceIn(40, 180)
            drawLiveWithAlpha(canvas, centerX, centerY, radius, features[fi], layer * 800L, alpha)
        }
        // Draw the averaged feature on top
        drawLive(canvas, centerX, centerY, radius, avgFeature, 0L)
    }

    private fun drawLiveWithAlpha(
        canvas: Canvas, cx: Float, cy: Float, radius: Float,
        feature: AudioFeature, timeMs: Long, alpha: Int
    ) {
        // drawLive sets each ring's own alpha, so the layer alpha is applied to the whole frame
        val origAlpha = paint.alpha
        paint.alpha = alpha
        val saveCount = canvas.saveLayerAlpha(null, alpha)
        drawLive(canvas, cx, cy, radius, feature, timeMs)
        canvas.restoreToCount(saveCount)
        paint.alpha = origAlpha
    }

    /**
     * The caller must pass a non-empty list, since n = 0 would divide by zero and last() would
     * throw. The scalar fields are averaged; the spectrum and duration are copied from the last
     * frame.
     */
    private fun averageFeatures(features: List<AudioFeature>): AudioFeature {
        val n = features.size.toFloat()
        return AudioFeature(
            amplitude = features.fold(0f) { acc, f -> acc + f.amplitude } / n,
            volume = features.fold(0f) { acc, f -> acc + f.volume } / n,
            lowEnergy = features.fold(0f) { acc, f -> acc + f.lowEnergy } / n,
            midEnergy = features.fold(0f) { acc, f -> acc + f.midEnergy } / n,
            highEnergy = features.fold(0f) { acc, f -> acc + f.highEnergy } / n,
            fftMagnitudes = features.last().fftMagnitudes,
            durationMs = features.last().durationMs
        )
    }
}
