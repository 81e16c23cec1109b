/*
 * Draws a rotating spiral galaxy. Two blurred nebula blobs drift in the background, four arms of
 * star dots spin around the centre, and a bright core is drawn last. drawLive draws one frame. The
 * arms are drawn inside a canvas save/rotate/restore pair, so only they spin while the nebula and
 * core stay unrotated. drawFinal overlays up to ten sampled frames by calling drawLive with
 * staggered times.
 */
package com.zenviria.hzsound.ui.laboratory.soundshape.template

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioFeature
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin

/**
 * 螺旋星系：四条星臂围绕亮核旋转，背景有动态星云。
 */
class SpiralGalaxyTemplate : ShapeTemplate {
    override val name = "螺旋星系"
    override val description = "声音化为旋转星系，壮丽浩瀚"

    /**
     * Arms are spaced 360/armCount degrees apart, 90° for four arms. Each arm has dotsPerArm
     * stars.
     */
    private val armCount = 4
    private val dotsPerArm = 60

    private val starColors = intArrayOf(
        Color.parseColor("#B388FF"), Color.parseColor("#82B1FF"), Color.parseColor("#80D8FF"),
        Color.parseColor("#A7FFEB"), Color.parseColor("#CCFF90"), Color.parseColor("#FFE57F"),
        Color.parseColor("#FF8A80")
    )

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        maskFilter = BlurMaskFilter(6f, BlurMaskFilter.Blur.NORMAL)
    }
    private val corePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val nebulaPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        maskFilter = BlurMaskFilter(40f, BlurMaskFilter.Blur.NORMAL)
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
        val fft = feature.fftMagnitudes

        // Rotation in degrees grows with time at 15°/s when silent, up to 55°/s at amplitude 1.
        val globalSpin = t * (feature.amplitude * 40f + 15f)
        val breathPhase = sin(t * 0.8).toFloat()
        // Ranges from −0.01 to 0.03 and scales both the arm radius and the core size.
        val breathAmount = 0.01f + 0.02f * breathPhase

        drawNebula(canvas, centerX, centerY, radius, feature, t)

        canvas.save()
        canvas.rotate(globalSpin, centerX, centerY)

        for (arm in 0 until armCount) {
            val armAngleOffset = (360f / armCount) * arm
            for (i in 0 until dotsPerArm) {
                val progress = i.toFloat() / dotsPerArm
                // Each arm winds 2.5π radians, 1.25 turns, from centre to tip, offset by its own
                // arm angle.
                val baseAngle = progress * 2.5f * PI.toFloat() + Math.toRadians(armAngleOffset.toDouble()).toFloat()
                // The exponent simplifies to progress·1.25. Distance grows from 0.06·radius at the
                // first star to about 0.205·radius at the last (progress 59/60).
                val baseDistance = radius * 0.06f * exp(progress * 0.5f * 2.5f * PI.toFloat() / PI.toFloat())

                // Stars along an arm read only the lower half of the bins, moving up in frequency
                // toward the tip.
                val fi = if (fft.isNotEmpty()) (fft.size * progress * 0.5f).toInt().coerceIn(0, fft.size - 1) else 0
                val fftValue = if (fft.isNotEmpty()) fft[fi] else 0f
                val fftOffset = fftValue * radius * 0.06f + feature.volume * radius * 0.03f

                // A small angular wobble (±0.1 rad) that travels along the arm over time.
                val wobble = sin(progress * 6 + t * 0.5f) * 0.1f
                val angle = baseAngle + wobble

                val dist = baseDistance * (1f + breathAmount) + fftOffset

                val x = centerX + cos(angle) * dist
                val y = centerY + sin(angle) * dist

                // Stars shrink from 3px at the core to about 1px at the tip, and louder bins
                // enlarge them.
                val starSize = (3f - progress * 2f).coerceAtLeast(0.8f) + fftValue * 2f
                // Colour steps every few stars and is shifted two places per arm. For example, arm
                // 1, star 10 gives (3 + 2) % 7 = 5.
                val colorIdx = (i * 0.3f + arm * 2).toInt() % starColors.size
                val baseColor = starColors[colorIdx]
                // Base alpha fades from 200 at the core to about 100 at the tip, is boosted by the
                // bin value, and is clamped to 30–255.
                val alpha = ((200 - progress * 100).toInt() + (fftValue * 55).toInt()).coerceIn(30, 255)

                glowPaint.color = baseColor
                glowPaint.alpha = (alpha * 0.3f).toInt().coerceIn(5, 80)
                canvas.drawCircle(x, y, starSize * 2f, glowPaint)

                dotPaint.color = baseColor
                dotPaint.alpha = alpha
                canvas.drawCircle(x, y, starSize, dotPaint)
            }
        }

        // The rotation ends here so the core gradient below stays centred and upright.
        canvas.restore()

        val coreR = radius * 0.10f * (feature.volume * 0.3f + 1f + breathAmount)
        // The gradient centre is nudged up by 0.2·coreR, and it fades to transparent at 1.5·coreR,
        // the drawn radius.
        val coreGrad = RadialGradient(
            centerX, centerY - coreR * 0.2f, coreR * 1.5f,
            intArrayOf(Color.WHITE, Color.parseColor("#B388FF"), Color.parseColor("#7C4DFF"), Color.TRANSPARENT),
            floatArrayOf(0f, 0.2f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )
        corePaint.shader = coreGrad
        canvas.drawCircle(centerX, centerY, coreR * 1.5f, corePaint)
    }

    /**
     * Two heavily blurred circles drift on slow, unrelated sine and cosine paths. Low-band energy
     * brightens the violet blob (alpha 5–40), and high-band energy brightens the teal one (alpha
     * 5–30).
     */
    private fun drawNebula(canvas: Canvas, cx: Float, cy: Float, radius: Float, feature: AudioFeature, t: Float) {
        val offsetX = sin(t * 0.3).toFloat() * radius * 0.15f
        val offsetY = cos(t * 0.2).toFloat() * radius * 0.1f
        nebulaPaint.color = Color.parseColor("#7C4DFF")
        nebulaPaint.alpha = (15 + feature.lowEnergy * 25).toInt().coerceIn(5, 40)
        canvas.drawCircle(cx + offsetX, cy + offsetY, radius * 0.5f, nebulaPaint)

        val off2X = cos(t * 0.25).toFloat() * radius * 0.12f
        val off2Y = sin(t * 0.35).toFloat() * radius * 0.15f
        nebulaPaint.color = Color.parseColor("#00BFA5")
        nebulaPaint.alpha = (10 + feature.highEnergy * 20).toInt().coerceIn(5, 30)
        canvas.drawCircle(cx + off2X, cy + off2Y, radius * 0.4f, nebulaPaint)
    }

    override fun drawFinal(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radius: Float,
        features: List<AudioFeature>
    ) {
        if (features.isEmpty()) return
        // With 25 frames, sampleCount is 10 and step is 2, so frames 0, 2, …, 18 are drawn. Each
        // gets time i·500 ms, which gives it a different spin angle and phase.
        val sampleCount = minOf(features.size, 10)
        val step = maxOf(1, features.size / sampleCount)
        for (i in 0 until sampleCount) {
            val idx = (i * step).coerceAtMost(features.size - 1)
            drawLive(canvas, centerX, centerY, radius, features[idx], (i * 500L))
        }
    }
}
