/*
 * Draws a flower with 16 petals whose lengths come from the low end of the FFT magnitudes. The
 * petals sit over a volume-tinted glow, and the glow and petal ring turn together at 8 degrees per
 * second. A gradient core is then drawn unrotated on top. drawLive keeps nothing between calls
 * beyond its reused paints, so each frame depends only on its feature and timeMs. drawFinal stacks
 * up to 8 sampled frames as scaled, translucent layers, then draws one opaque frame from the
 * averaged features over them.
 */
package com.zenviria.hzsound.ui.laboratory.soundshape.template

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.Shader

import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioFeature

import kotlin.math.sin

/**
 * 声纹花朵 — 声音绽放花朵
 *
 * 花瓣长度随频谱能量变化，整体随时间缓慢旋转
 */
class PetalBloomTemplate : ShapeTemplate {

    override val name = "声纹花朵"
    override val description = "花瓣随声音绽放，声纹生成独特花朵"

    /**
     * Sets both the number of petals and the step between them, 360/16 = 22.5 degrees.
     */
    private val petalCount = 16
    private val petalColors = intArrayOf(
        Color.parseColor("#FF6B9D"),
        Color.parseColor("#C850C0"),
        Color.parseColor("#FF6B6B"),
        Color.parseColor("#FFA07A"),
        Color.parseColor("#E8729A"),
        Color.parseColor("#B388FF"),
    )

    private val petalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f
        color = Color.parseColor("#FFFFFF")
        alpha = 60
    }

    private val corePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        maskFilter = BlurMaskFilter(25f, BlurMaskFilter.Blur.NORMAL)
    }

    override fun drawLive(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radius: Float,
        feature: AudioFeature,
        timeMs: Long
    ) {
        val timeSec = timeMs / 1000f
        // Swings between -0.01 and 0.05, added to each petal length as a fraction of radius.
        val pulseFactor = 0.02f + 0.03f * sin(timeSec * 1.2).toFloat()

        // 旋转角度 (随时间缓慢旋转)
        val rotationAngle = timeSec * 8f

        // Only the glow and petals are rotated; the matching restore after the petal loop leaves
        // the core upright.
        canvas.save()
        canvas.rotate(rotationAngle, centerX, centerY)

        // 外层光晕
        glowPaint.shader = RadialGradient(
            centerX, centerY,
            radius * 0.8f,
            intArrayOf(
                Color.argb((30 + 40 * feature.volume).toInt().coerceIn(10, 70), 200, 80, 192),
                Color.TRANSPARENT
            ),
            floatArrayOf(0.3f, 1f),
            Shader.TileMode.CLAMP
        )
        // Glow alpha is 30 + 40·volume clamped to 10..70, so volume 0.5 gives 50; the gradient
        // holds solid to 30% of 0.8·radius, then fades.
        canvas.drawCircle(centerX, centerY, radius * 0.8f, glowPaint)

        // 绘制花瓣
        val fftMag = feature.fftMagnitudes
        val angleStep = 360f / petalCount

        for (i in 0 until petalCount) {
            val petalAngle = angleStep * i
            val angleRad = Math.toRadians(petalAngle.toDouble())

            // 每个花瓣对应低段频谱中的一个频率分量
            val fftIdx = if (fftMag.isEmpty()) 0
            else (i.toFloat() / petalCount * fftMag.size * 0.3f).toInt().coerceIn(0, fftMag.size - 1)
            // With 512 magnitudes, petal i reads index floor(i/16·512·0.3), so petals read 0, 9,
            // 19… up to 144 for petal 15. Only the first 30% of the spectrum is sampled, and an
            // empty array gives every petal energy 0.
            val energy = if (fftMag.isNotEmpty()) fftMag[fftIdx] else 0f

            // Example: energy 0.5, amplitude 0.2 and pulse 0 give 0.25 + 0.2 + 0.03 = 0.48·radius.
            val petalLength = radius * (0.25f + energy * 0.4f + feature.amplitude * 0.15f + pulseFactor)
            val petalWidth = radius * (0.08f + feature.volume * 0.04f)
            val colorIdx = i % petalColors.size
            petalPaint.color = petalColors[colorIdx]
            // Energy 0 gives alpha 180 and energy 1 gives 255.
            petalPaint.alpha = ((energy * 75).toInt() + 180).coerceIn(100, 255)

            // This per-petal rotation nests inside the global one; the restore after each petal
            // keeps the angles from adding up across the loop.
            canvas.save()
            canvas.rotate(petalAngle, centerX, centerY)

            val offsetX = 0f
            // Petals start 0.18·radius above the center, leaving a gap around the core.
            val offsetY = -radius * 0.18f

            // Two quadratic curves run from base to tip and back, with control points petalWidth
            // to the left and right at 60% of the length. This gives a symmetric leaf pointing up
            // before rotation.
            val path = Path()
            path.moveTo(centerX + offsetX, centerY + offsetY)
            // 左侧控制点
            path.quadTo(
                centerX + offsetX - petalWidth,
                centerY + offsetY - petalLength * 0.6f,
                centerX + offsetX,
                centerY + offsetY - petalLength
            )
            // 右侧控制点
            path.quadTo(
                centerX + offsetX + petalWidth,
                centerY + offsetY - petalLength * 0.6f,
                centerX + offsetX,
                centerY + offsetY
            )
            path.close()

            canvas.drawPath(path, petalPaint)
            // The same path is outlined with the translucent white stroke.
            canvas.drawPath(path, strokePaint)
            canvas.restore()
        }

        canvas.restore()

        // 花心
        val coreRadius = radius * 0.12f * (1f + feature.volume * 0.2f)
        // The gradient center sits 0.3·core above the circle center with radius 1.5·core, so the
        // top reads as lit.
        corePaint.shader = RadialGradient(
            centerX, centerY - coreRadius * 0.3f,
            coreRadius * 1.5f,
            intArrayOf(
                Color.parseColor("#FFF8E1"),
                Color.parseColor("#FFD54F"),
                Color.parseColor("#FF8F00")
            ),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )
        canvas.drawCircle(centerX, centerY, coreRadius, corePaint)

        // 花心高光
        val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            alpha = 120
        }
        // A small translucent spot up and to the left of the core center.
        canvas.drawCircle(
            centerX - coreRadius * 0.2f,
            centerY - coreRadius * 0.3f,
            coreRadius * 0.3f,
            highlightPaint
        )
    }

    override fun drawFinal(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radius: Float,
        features: List<AudioFeature>
    ) {
        if (features.isEmpty()) return

        // 重放前面几帧以展示花朵生长过程
        val steps = features.size.coerceAtMost(8)
        // With 20 features, steps is 8 and stepSize is 2, so frames 0, 2, …, 14 are used.
        val stepSize = (features.size / steps).coerceAtLeast(1)

        for (i in 0 until steps) {
            val feature = features[(i * stepSize).coerceAtMost(features.size - 1)]
            // Layers grow from 0.85 to 0.99 scale while their alpha drops from 120 to 50 at i = 7.
            val scaleFactor = 0.85f + i * 0.02f

            canvas.save()
            canvas.scale(scaleFactor, scaleFactor, centerX, centerY)

            val paintAlpha = (120 - i * 10).coerceIn(30, 120)
            // The whole drawLive output is composited at paintAlpha; the two restores below pop
            // this layer and then the scale.
            canvas.saveLayerAlpha(null, paintAlpha)

            // Timestamps 500 ms apart turn each layer 4 degrees further than the last.
            drawLive(canvas, centerX, centerY, radius, feature, i * 500L)
            canvas.restore()
            canvas.restore()
        }

        // 最终完整花朵
        val avgFeature = averageFeatures(features)
        // timeMs 0 means no rotation and a pulse of 0.02.
        drawLive(canvas, centerX, centerY, radius, avgFeature, 0L)
    }

    /**
     * Averages the five scalar fields and takes fftMagnitudes and durationMs from the last frame;
     * drawFinal only calls it on a non-empty list, so n is never 0.
     */
    private fun averageFeatures(features: List<AudioFeature>): AudioFeature {
        val n = features.size.toFloat()
        var amplitude = 0f
        var volume = 0f
        var lowEnergy = 0f
        var midEnergy = 0f
        var highEnergy = 0f
        for (feature in features) {
            amplitude += feature.amplitude
            volume += feature.volume
            lowEnergy += feature.lowEnergy
            midEnergy += feature.midEnergy
            highEnergy += feature.highEnergy
        }
        return AudioFeature(
            amplitude = amplitude / n,
            volume = volume / n,
            lowEnergy = lowEnergy / n,
            midEnergy = midEnergy / n,
            highEnergy = highEnergy / n,
            fftMagnitudes = features.last().fftMagnitudes,
            durationMs = features.last().durationMs
        )
    }
}
