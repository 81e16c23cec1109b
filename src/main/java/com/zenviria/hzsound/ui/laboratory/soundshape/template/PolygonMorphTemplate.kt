/*
 * Draws closed polygons whose side count follows mid-band energy and whose vertices push outward
 * with spectrum magnitudes and amplitude. drawLive stacks three shrinking layers, one per colour,
 * with inner layers turning faster. drawFinal nests up to 24 layers from sampled frames and cycles
 * the colours. Both set the shared Paint before each drawPolygon call.
 */
package com.zenviria.hzsound.ui.laboratory.soundshape.template

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path

import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioFeature

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * 多边形变换：边数随中频能量变化，顶点随频谱起伏。
 */
class PolygonMorphTemplate : ShapeTemplate {

    override val name = "多边形变换"
    override val description = "多边形随声音变换边数与形态"

    private val colors = intArrayOf(
        Color.parseColor("#00E5FF"),
        Color.parseColor("#7C4DFF"),
        Color.parseColor("#FF4081"),
    )

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
    }

    override fun drawLive(canvas: Canvas, centerX: Float, centerY: Float, radius: Float, feature: AudioFeature, timeMs: Long) {
        val rotation = timeMs / 1000f * 0.4f
        for (layer in colors.indices) {
            paint.color = colors[layer]
            // alpha is set after color because assigning color also replaces alpha. The layers get
            // 220, 170 and 120.
            paint.alpha = 220 - layer * 50
            paint.strokeWidth = 3f - layer * 0.6f
            // Radii are 0.9, 0.68 and 0.46 of radius, and multiplying rotation by layer + 1 makes
            // inner layers spin faster.
            drawPolygon(canvas, centerX, centerY, radius * (0.9f - layer * 0.22f), feature, rotation * (layer + 1))
        }
    }

    override fun drawFinal(canvas: Canvas, centerX: Float, centerY: Float, radius: Float, features: List<AudioFeature>) {
        if (features.isEmpty()) return
        val layers = minOf(features.size, 24)
        val step = maxOf(1, features.size / layers)
        for (layer in 0 until layers) {
            val f = features[minOf(layer * step, features.size - 1)]
            paint.color = colors[layer % colors.size]
            paint.alpha = 160
            paint.strokeWidth = 1.5f
            // Layer radii grow from 0.3 + 0.65/layers to 0.95 of radius.
            drawPolygon(canvas, centerX, centerY, radius * (0.3f + 0.65f * (layer + 1) / layers), f, layer * 0.13f)
        }
    }

    private fun drawPolygon(canvas: Canvas, cx: Float, cy: Float, r: Float, feature: AudioFeature, rotation: Float) {
        // 边数 3..12
        val sides = (3 + feature.midEnergy.coerceIn(0f, 1f) * 9).toInt()
        val fft = feature.fftMagnitudes
        val path = Path()
        // There are sides + 1 vertices, and i % sides makes the last one land back on the first.
        for (i in 0..sides) {
            val angle = (i % sides) * 2.0 * PI / sides + rotation
            // Each vertex samples a spectrum bin, spread evenly from bin 0.
            val mag = if (fft.isNotEmpty()) fft[(i % sides) * (fft.size - 1) / sides] else 0f
            // Vertex radius is 0.7 of r plus an amplitude term and a magnitude term.
            val rr = r * (0.7f + feature.amplitude * 0.2f + mag * 0.3f)
            val x = cx + (cos(angle) * rr).toFloat()
            val y = cy + (sin(angle) * rr).toFloat()
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
        canvas.drawPath(path, paint)
    }
}
