/*
 * Draws a filled heart above an ECG-style zigzag line. drawLive sizes the heart from the frame's
 * volume plus a once-per-second pulse and draws the line from 64 spectrum samples. drawFinal sizes
 * it from the average volume and draws one point per recorded frame, up to 120. Both go through
 * drawHeart and drawEcg.
 */
package com.zenviria.hzsound.ui.laboratory.soundshape.template

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path

import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioFeature

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

/**
 * 心跳律动：随音量跳动的心形，下方是心电图线。
 */
class HeartbeatTemplate : ShapeTemplate {

    override val name = "心跳律动"
    override val description = "心形随声音跳动，心电图记录律动"

    private val heartPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#FF4D6D")
    }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.parseColor("#69F0AE")
    }

    override fun drawLive(canvas: Canvas, centerX: Float, centerY: Float, radius: Float, feature: AudioFeature, timeMs: Long) {
        // One full sine cycle per second changes the heart scale by ±0.03 of the radius.
        val beat = sin(timeMs / 1000f * 2 * PI.toFloat()) * 0.03f
        // The heart sits 0.2 radius above the centre, and the ECG line sits 0.6 radius below it.
        drawHeart(canvas, centerX, centerY - radius * 0.2f, radius * (0.35f + feature.volume * 0.2f + beat), 230)
        val fft = feature.fftMagnitudes
        drawEcg(canvas, centerX, centerY + radius * 0.6f, radius, 64) { i ->
            if (fft.isNotEmpty()) fft[i * (fft.size - 1) / 64] else 0f
        }
    }

    override fun drawFinal(canvas: Canvas, centerX: Float, centerY: Float, radius: Float, features: List<AudioFeature>) {
        if (features.isEmpty()) return
        // The mean volume over all frames sets one fixed heart size.
        val avg = features.fold(0f) { acc, f -> acc + f.volume } / features.size
        drawHeart(canvas, centerX, centerY - radius * 0.2f, radius * (0.35f + avg * 0.2f), 230)
        // 心电图：每个点取一帧的幅度
        val points = minOf(features.size, 120)
        drawEcg(canvas, centerX, centerY + radius * 0.6f, radius, points) { i ->
            features[i * (features.size - 1) / maxOf(1, points)].amplitude
        }
    }

    private fun drawHeart(canvas: Canvas, cx: Float, cy: Float, size: Float, alpha: Int) {
        val path = Path()
        val steps = 100
        for (i in 0..steps) {
            val t = i * 2.0 * PI / steps
            // Parametric heart curve. Its x extent is ±16 and its lowest y is -17, so dividing by
            // 17 keeps the shape within size of the centre.
            val x = 16 * sin(t).pow(3)
            val y = 13 * cos(t) - 5 * cos(2 * t) - 2 * cos(3 * t) - cos(4 * t)
            val px = cx + (x / 17.0 * size).toFloat()
            // y is subtracted because canvas y grows downward, which puts the heart's point at the
            // bottom.
            val py = cy - (y / 17.0 * size).toFloat()
            if (i == 0) path.moveTo(px, py) else path.lineTo(px, py)
        }
        path.close()
        heartPaint.alpha = alpha
        canvas.drawPath(path, heartPaint)
    }

    private fun drawEcg(canvas: Canvas, cx: Float, baseY: Float, radius: Float, points: Int, value: (Int) -> Float) {
        val path = Path()
        for (i in 0..points) {
            // points + 1 vertices span from cx - radius to cx + radius, and maxOf prevents a
            // division by zero.
            val x = cx - radius + i * (2 * radius / maxOf(1, points))
            // 偶数点向上、奇数点向下，形成心电图的尖峰
            val sign = if (i % 2 == 0) -1f else 1f
            // The last vertex reuses index points - 1, so value() is never called with points. The
            // coerce keeps the index at 0 when points is 0.
            val y = baseY + sign * value(minOf(i, points - 1).coerceAtLeast(0)) * radius * 0.3f
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, linePaint)
    }
}
