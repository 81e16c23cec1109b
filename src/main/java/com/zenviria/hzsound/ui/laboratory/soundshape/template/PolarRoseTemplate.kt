/*
 * Draws rose curves r = |cos(kθ)|, where k comes from the summed band energies. drawLive draws one
 * rose scaled by volume that turns at 0.3 rad/s. drawFinal nests up to 12 roses from sampled
 * frames with growing radius.
 */
package com.zenviria.hzsound.ui.laboratory.soundshape.template

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path

import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioFeature

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * 极坐标玫瑰：r = cos(kθ)，花瓣数 k 随声音能量变化。
 */
class PolarRoseTemplate : ShapeTemplate {

    override val name = "极坐标玫瑰"
    override val description = "数学玫瑰曲线，花瓣随声音变化"

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2.5f
    }

    override fun drawLive(canvas: Canvas, centerX: Float, centerY: Float, radius: Float, feature: AudioFeature, timeMs: Long) {
        drawRose(canvas, centerX, centerY, radius * (0.6f + feature.volume * 0.35f), feature, timeMs / 1000f * 0.3f, 230)
    }

    override fun drawFinal(canvas: Canvas, centerX: Float, centerY: Float, radius: Float, features: List<AudioFeature>) {
        if (features.isEmpty()) return
        val layers = minOf(features.size, 12)
        val step = maxOf(1, features.size / layers)
        for (layer in 0 until layers) {
            val f = features[minOf(layer * step, features.size - 1)]
            // Layer radii run from 0.4 + 0.55/layers up to 0.95 of radius; e.g. 12 layers start
            // near 0.446.
            drawRose(canvas, centerX, centerY, radius * (0.4f + 0.55f * (layer + 1) / layers), f, layer * 0.2f, 140)
        }
    }

    private fun drawRose(canvas: Canvas, cx: Float, cy: Float, r: Float, feature: AudioFeature, rotation: Float, alpha: Int) {
        // 花瓣参数 k = 2..7
        val k = 2 + (feature.lowEnergy + feature.midEnergy + feature.highEnergy).coerceIn(0f, 1f) * 5
        val steps = 360
        val path = Path()
        // 361 points, so the last point lands back on the first at 2π.
        for (i in 0..steps) {
            val theta = i * 2.0 * PI / steps
            // abs keeps the radius non-negative, so an integer k draws 2k petals.
            val rr = r * abs(cos(k * theta)).toFloat()
            val x = cx + (cos(theta + rotation) * rr).toFloat()
            val y = cy + (sin(theta + rotation) * rr).toFloat()
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        // Hue is k * 50 mod 360, so k = 2 gives 100 and k = 7 gives 350.
        paint.color = Color.HSVToColor(alpha, floatArrayOf((k * 50f) % 360f, 0.6f, 1f))
        canvas.drawPath(path, paint)
    }
}
