/*
 * Draws a particle field for each live audio frame. Each call may spawn a burst of particles at
 * the center, moves every particle outward by its speed and drops those that reach the edge, then
 * paints a pulsing core, the particles and three fading rings. The particle list and lastSpawnTime
 * persist between calls, so the picture depends on the whole sequence of drawLive calls and not
 * only on the current feature. drawFinal clears that state and replays up to 15 sampled frames
 * onto one canvas with synthetic timestamps.
 */
package com.zenviria.hzsound.ui.laboratory.soundshape.template

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader

import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioFeature

import kotlin.math.cos
import kotlin.math.sin

/**
 * 粒子扩散 — 声音粒子化
 *
 * 多粒子从中心扩散，大小随随机频段能量变化，速度随振幅变化
 */
class ParticleDiffusionTemplate : ShapeTemplate {

    override val name = "粒子扩散"
    override val description = "声音化为粒子从中心扩散"

    /**
     * Cap on live particles: once the list holds this many, a burst adds nothing, while existing
     * particles keep moving.
     */
    private val maxParticles = 200
    private val particles = mutableListOf<Particle>()
    /**
     * timeMs of the last burst; drawFinal resets it to 0 before replaying.
     */
    private var lastSpawnTime = 0L

    /**
     * angle is in radians and distance is measured from the center, so a particle travels along a
     * straight ray; alpha is recomputed from distance on every update.
     */
    private data class Particle(
        var angle: Float,
        var distance: Float,
        var size: Float,
        var color: Int,
        var speed: Float,
        var alpha: Int = 255
    )

    private val particleColors = intArrayOf(
        Color.parseColor("#00E5FF"),
        Color.parseColor("#536DFE"),
        Color.parseColor("#7C4DFF"),
        Color.parseColor("#E040FB"),
        Color.parseColor("#FF4081"),
        Color.parseColor("#FFD740"),
        Color.parseColor("#69F0AE"),
    )

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        maskFilter = BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL)
    }

    private val corePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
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
        // Swings between -0.01 and 0.03 as timeSec advances, which makes the core radius pulse
        // slightly.
        val pulseFactor = 0.01f + 0.02f * sin(timeSec * 1.2).toFloat()

        // 根据音量生成新粒子
        val spawnRate = (feature.volume * 15 + 2).toInt()
        // Bursts happen at most once per 30 ms of timeMs. The update and drawing below still run
        // on every call. A timeMs below lastSpawnTime means a new session restarted the clock.
        if (timeMs - lastSpawnTime > 30 || timeMs < lastSpawnTime) {
            lastSpawnTime = timeMs
            // A burst is 15·volume + 2 particles capped at 8; for example, volume 0.2 gives 5 and
            // volume 0.6 gives 11, cut to 8.
            for (i in 0 until spawnRate.coerceAtMost(8)) {
                if (particles.size < maxParticles) {
                    val angle = (Math.random() * 2 * Math.PI).toFloat()
                    val colorIdx = (Math.random() * particleColors.size).toInt()
                    // 随机选取低/中/高频段能量决定粒子大小
                    val band = (Math.random() * 3).toInt()
                    val energy = when (band) {
                        0 -> feature.lowEnergy
                        1 -> feature.midEnergy
                        else -> feature.highEnergy
                    }
                    // New particles start at 5% of radius. Size is 2 + 5·energy plus up to 3 at
                    // random, and speed is 0.5 + 3·amplitude plus up to 1.5 at random. Speed is
                    // added to distance once per drawLive call, so motion is per frame rather than
                    // per millisecond.
                    particles.add(
                        Particle(
                            angle = angle,
                            distance = radius * 0.05f,
                            size = 2f + (energy * 5f) + (Math.random() * 3f).toFloat(),
                            color = particleColors[colorIdx],
                            speed = 0.5f + feature.amplitude * 3f + (Math.random() * 1.5f).toFloat()
                        )
                    )
                }
            }
        }

        // 更新粒子
        val iter = particles.iterator()
        while (iter.hasNext()) {
            val p = iter.next()
            p.distance += p.speed
            // Alpha fades linearly with distance: at half the radius it is 127 (255·0.5
            // truncated).
            p.alpha = (255 * (1f - p.distance / radius)).toInt().coerceIn(0, 255)

            if (p.distance > radius || p.alpha <= 0) {
                // Removing through the iterator is what allows deleting while the loop walks the
                // list.
                iter.remove()
            }
        }

        // 中心核心发光
        val coreRadius = radius * 0.08f * (1f + feature.volume * 0.5f + pulseFactor)
        // Outer halo three times the core radius, fading through the 0.3 stop to transparent at
        // the edge.
        corePaint.shader = RadialGradient(
            centerX, centerY,
            coreRadius * 3f,
            intArrayOf(
                Color.argb(100, 255, 255, 255),
                Color.argb(40, 124, 77, 255),
                Color.TRANSPARENT
            ),
            floatArrayOf(0f, 0.3f, 1f),
            Shader.TileMode.CLAMP
        )
        canvas.drawCircle(centerX, centerY, coreRadius * 3f, corePaint)

        // The shader on the same paint is replaced here, so the halo must already be drawn; the
        // inner core shades from white at the center to the edge color.
        corePaint.shader = RadialGradient(
            centerX, centerY,
            coreRadius,
            intArrayOf(Color.WHITE, Color.parseColor("#7C4DFF")),
            null,
            Shader.TileMode.CLAMP
        )
        canvas.drawCircle(centerX, centerY, coreRadius, corePaint)

        // 绘制粒子
        particles.forEach { p ->
            val px = centerX + cos(p.angle) * p.distance
            val py = centerY + sin(p.angle) * p.distance

            // 粒子光晕
            glowPaint.color = p.color
            // The glow is 40% of the particle's alpha, capped at 100; a particle at 255 gets 102,
            // cut to 100.
            glowPaint.alpha = (p.alpha * 0.4f).toInt().coerceIn(0, 100)
            canvas.drawCircle(px, py, p.size * 1.8f, glowPaint)

            // 粒子核心
            paint.color = p.color
            paint.alpha = p.alpha
            canvas.drawCircle(px, py, p.size, paint)
        }

        // 能量波纹
        val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 1.5f
        }
        for (ring in 0 until 3) {
            // Base ring radii are 0.15, 0.27 and 0.39 of radius, each scaled by 1 + 0.3·amplitude.
            val ringRadius = radius * (0.15f + ring * 0.12f) * (1f + feature.amplitude * 0.3f)
            // A sawtooth that wraps every 2/3 s, with each ring offset by 0.8. For timeSec 0.5 and
            // ring 1, the phase is 1.55 % 1 = 0.55, giving alpha 36 and a drawn radius of
            // 0.775·ringRadius.
            val ringPhase = ((timeSec * 1.5f + ring * 0.8f) % 1f)
            ringPaint.color = Color.parseColor("#536DFE")
            ringPaint.alpha = ((1f - ringPhase) * 80).toInt().coerceIn(0, 80)
            canvas.drawCircle(centerX, centerY, ringRadius * (0.5f + ringPhase * 0.5f), ringPaint)
        }
    }

    override fun drawFinal(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radius: Float,
        features: List<AudioFeature>
    ) {
        // An empty list draws nothing and leaves the particle state untouched.
        if (features.isEmpty()) return

        // 清空粒子后按采样帧重放
        particles.clear()
        lastSpawnTime = 0L
        val steps = features.size.coerceAtMost(15)
        // Integer division: with 40 features, steps is 15 and stepSize is 2, so frames 0, 2, …, 28
        // are used.
        val stepSize = (features.size / steps).coerceAtLeast(1)

        for (i in 0 until steps) {
            val feature = features[(i * stepSize).coerceAtMost(features.size - 1)]
            // The timestamps 0, 400, 800… are always more than 30 ms apart, so every step spawns a
            // burst; all steps paint onto the same canvas, layering the field as it grows.
            drawLive(canvas, centerX, centerY, radius, feature, i * 400L)
        }
    }
}
