package com.zenviria.hzsound.ui.laboratory.soundshape.template

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path

import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioFeature

import kotlin.math.sin

/**
 * 声波地形：频谱化作层叠起伏的山脉线。
 */
class WaveTerrainTemplate : ShapeTemplate {

    override val name = "声波地形"
    override val description = "频谱化作层层起伏的山峦"

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }

    override fun drawLive(canvas: Canvas, centerX: Float, centerY: Float, radius: Float, feature: AudioFeature, timeMs: Long) {
        val rows = 12
        val t = timeMs / 1000f
        for (row in 0 until rows) {
            val y = centerY - radius + row * (2 * radius / (rows - 1))
            // 中间行起伏最大
            val weight = 1f - kotlin.math.abs(row - rows / 2f) / (rows / 2f)
            drawLine(canvas, centerX, y, radius, feature, weight, t + row * 0.3f, 255 - row * 12)
        }
    }

    override fun drawFinal(canvas: Canvas, centerX: Float, centerY: Float, radius: Float, features: List<AudioFeature>) {
        if (features.isEmpty()) return
        val rows = minOf(features.size, 30)
        val step = maxOf(1, features.size / rows)
        for (row in 0 until rows) {
            val f = features[minOf(row * step, features.size - 1)]
            val y = centerY - radius + row * (2 * radius / maxOf(1, rows - 1))
            drawLine(canvas, centerX, y, radius, f, 1f, row * 0.3f, 200)
        }
    }

    private fun drawLine(canvas: Canvas, cx: Float, baseY: Float, radius: Float, feature: AudioFeature, weight: Float, t: Float, alpha: Int) {
        val fft = feature.fftMagnitudes
        val points = 64
        val path = Path()
        for (i in 0..points) {
            val x = cx - radius + i * (2 * radius / points)
            val mag = if (fft.isNotEmpty()) fft[i * (fft.size - 1) / points] else 0f
            val wave = sin(i * 0.25f + t) * radius * 0.01f
            val y = baseY - (mag * 0.25f + feature.amplitude * 0.1f) * radius * weight + wave
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        paint.color = Color.argb(alpha.coerceIn(40, 255), 0x00, 0xE5, 0xB0)
        canvas.drawPath(path, paint)
    }
}
