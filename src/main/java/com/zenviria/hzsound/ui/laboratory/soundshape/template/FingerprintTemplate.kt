/*
 * Draws concentric rings, each taller than it is wide. Each ring is an open arc whose radius
 * wobbles with spectrum magnitudes and amplitude. drawLive draws 14 rings from one frame that turn
 * with time, and drawFinal gives each ring a different recorded frame. drawRidge builds every ring
 * and changes the colour of one shared Paint for each ring.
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
 * 声纹指纹：一圈圈纵向椭圆纹路，纹路的起伏来自声音。
 */
class FingerprintTemplate : ShapeTemplate {

    override val name = "声纹指纹"
    override val description = "声音刻画出独一无二的指纹纹路"

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2.5f
        strokeCap = Paint.Cap.ROUND
    }

    override fun drawLive(canvas: Canvas, centerX: Float, centerY: Float, radius: Float, feature: AudioFeature, timeMs: Long) {
        val rings = 14
        for (ring in 1..rings) {
            drawRidge(canvas, centerX, centerY, radius * ring / rings, feature, ring + timeMs / 1000f, ring)
        }
    }

    override fun drawFinal(canvas: Canvas, centerX: Float, centerY: Float, radius: Float, features: List<AudioFeature>) {
        if (features.isEmpty()) return
        val rings = minOf(features.size, 20)
        // Spreads the ring frames over the recording; e.g. 100 frames give 20 rings using frames
        // 0, 5, …, 95, and 7 frames give 7 rings.
        val step = maxOf(1, features.size / rings)
        for (ring in 1..rings) {
            drawRidge(canvas, centerX, centerY, radius * ring / rings, features[minOf((ring - 1) * step, features.size - 1)], ring.toFloat(), ring)
        }
    }

    private fun drawRidge(canvas: Canvas, cx: Float, cy: Float, r: Float, feature: AudioFeature, phase: Float, ring: Int) {
        val fft = feature.fftMagnitudes
        val points = 90
        val path = Path()
        // 每条纹路留一个缺口，像指纹的断纹
        val gap = 6 + ring % 5
        // Starting at gap rather than 0 leaves 6 to 10 of the 90 steps undrawn.
        for (i in gap..points) {
            val angle = i * 2.0 * PI / points + phase * 0.1
            // The index i * (fft.size - 1) / points spreads the steps across the spectrum and
            // reaches the last bin at i = points.
            val mag = if (fft.isNotEmpty()) fft[i * (fft.size - 1) / points] else 0f
            val rr = r * (1f + mag * 0.12f + sin(angle * 3 + phase).toFloat() * feature.amplitude * 0.05f)
            // Scaling x by 0.78 makes each ring an upright ellipse.
            val x = cx + (cos(angle) * rr * 0.78f).toFloat()
            val y = cy + (sin(angle) * rr).toFloat()
            if (i == gap) path.moveTo(x, y) else path.lineTo(x, y)
        }
        // % binds before +, so red is 0x80 plus ring*5 mod 127, which stays within 128..254.
        paint.color = Color.argb(230, 0x80 + ring * 5 % 0x7F, 0xB0, 0xFF)
        canvas.drawPath(path, paint)
    }
}
