/*
 * Draws a spectrum-shaped wedge eight times around the centre, flipping every other copy.
 * drawPattern builds the wedge along the positive x axis and places each copy with canvas
 * save/translate/rotate/restore. drawLive turns the pattern 10 degrees per second, and drawFinal
 * layers up to 10 frames, each turned 4.5 degrees further.
 */
package com.zenviria.hzsound.ui.laboratory.soundshape.template

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path

import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioFeature

/**
 * 万花筒：一个扇区的频谱图案按 8 重对称镜像旋转。
 */
class KaleidoscopeTemplate : ShapeTemplate {

    override val name = "万花筒"
    override val description = "声音图案八重对称，如万花筒般绚丽"

    private val segments = 8

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }

    override fun drawLive(canvas: Canvas, centerX: Float, centerY: Float, radius: Float, feature: AudioFeature, timeMs: Long) {
        drawPattern(canvas, centerX, centerY, radius, feature, timeMs / 1000f * 10f, 230)
    }

    override fun drawFinal(canvas: Canvas, centerX: Float, centerY: Float, radius: Float, features: List<AudioFeature>) {
        if (features.isEmpty()) return
        val layers = minOf(features.size, 10)
        val step = maxOf(1, features.size / layers)
        for (layer in 0 until layers) {
            drawPattern(canvas, centerX, centerY, radius, features[minOf(layer * step, features.size - 1)], layer * 4.5f, 150)
        }
    }

    private fun drawPattern(canvas: Canvas, cx: Float, cy: Float, radius: Float, feature: AudioFeature, rotationDeg: Float, alpha: Int) {
        val fft = feature.fftMagnitudes
        val path = Path()
        val points = 16
        for (i in 0..points) {
            val mag = if (fft.isNotEmpty()) fft[i * (fft.size - 1) / points] else 0f
            // The wedge runs from the centre out to radius along x.
            val x = radius * i / points
            // (1 - i / points) makes the height fade to zero at the outer tip.
            val y = radius * (mag * 0.35f + feature.amplitude * 0.1f) * (1f - i.toFloat() / points)
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        // Hue follows low-band energy, shifted by the rotation angle and wrapped below 360.
        val hue = (feature.lowEnergy * 360f + rotationDeg) % 360f
        paint.color = Color.HSVToColor(alpha, floatArrayOf(hue, 0.7f, 1f))
        for (s in 0 until segments) {
            // Each copy is wrapped in save/restore, so transforms do not stack from one copy to
            // the next.
            canvas.save()
            canvas.translate(cx, cy)
            // Copies sit 45 degrees apart.
            canvas.rotate(rotationDeg + s * 360f / segments)
            // 奇数扇区镜像
            if (s % 2 == 1) canvas.scale(1f, -1f)
            canvas.drawPath(path, paint)
            canvas.restore()
        }
    }
}
