/*
 * Draws a star-field visualisation of audio features, either live from one feature or as a final
 * composite of a feature list. Both drawLive and drawFinal go through drawConstellation. That
 * method paints a radial background, places stars on a golden-angle spiral with brightness taken
 * from the FFT, then links nearby bright stars. The starX, starY and starB arrays are instance
 * state that each drawConstellation call fills for its own stars before the linking pass reads
 * them. The Paint objects are reused, and their shader, colour and alpha are set again before each
 * draw.
 */
package com.zenviria.hzsound.ui.laboratory.soundshape.template

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioFeature
import kotlin.math.cos
import kotlin.math.sin

/**
 * 星海连线模板 - "声波化作星辰"
 *
 * 视觉风格：
 * - 星星按黄金角螺旋分布，亮度取自频谱并随时间闪烁
 * - 声音能量越大星星越亮
 * - 相近亮星之间自动连线形成星座
 * - 中心径向渐变星空背景，透明度随音量变化
 */
class ConstellationTemplate : ShapeTemplate {
    override val name = "星海连线"
    override val description = "声波化作星辰，亮星彼此连成星座"

    // 背景绘制
    private val bgPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    // 星星外层光晕
    private val glowPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        maskFilter = BlurMaskFilter(5f, BlurMaskFilter.Blur.NORMAL)
    }

    // 星星核心点
    private val corePaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    // 星座连线
    private val linePaint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeWidth = 0.8f
    }

    // 缓存的星星位置和亮度
    private val starX = FloatArray(60)
    private val starY = FloatArray(60)
    private val starB = FloatArray(60)

    override fun drawLive(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radius: Float,
        feature: AudioFeature,
        timeMs: Long
    ) {
        drawConstellation(canvas, centerX, centerY, radius, feature, timeMs, 1f)
    }

    override fun drawFinal(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radius: Float,
        features: List<AudioFeature>
    ) {
        // With no features, nothing is drawn, not even the averaged layer.
        if (features.isEmpty()) return

        // 半透明叠加历史帧
        val limit = minOf(features.size, 6)
        for (i in 0 until limit) {
            val idx = features.size - limit + i
            if (idx < 0) continue
            val f = features[idx]
            // The oldest kept frame is faintest. With limit 6, alphaMul runs from 1/7*0.4≈0.057
            // for i=0 up to 6/7*0.4≈0.343 for i=5, so ghosts never reach full opacity.
            val alphaMul = (i + 1f) / (limit + 1) * 0.4f
            drawConstellation(canvas, centerX, centerY, radius, f, f.durationMs, alphaMul)
        }
        // 平均特征完整绘制
        val avgFeature = averageFeatures(features)
        // The full-opacity top layer uses averaged scalars but the last frame's spectrum and
        // duration; see averageFeatures.
        drawConstellation(canvas, centerX, centerY, radius, avgFeature, features.last().durationMs, 1f)
    }

    private fun drawConstellation(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radius: Float,
        feature: AudioFeature,
        timeMs: Long,
        alphaMul: Float
    ) {
        val fft = feature.fftMagnitudes
        // Without FFT data, a fixed 40 stars are drawn and their brightness falls back to volume.
        val starCount = if (fft.isNotEmpty()) minOf(fft.size, 60) else 40
        val t = timeMs / 1000.0

        // 星空背景
        val bgRadius = radius * 1.3f
        if (bgRadius > 0f) {
            val bgShader = RadialGradient(
                centerX, centerY, bgRadius,
                intArrayOf(0xFF1A2A5C.toInt(), 0x001A2A5C.toInt()),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
            )
            bgPaint.shader = bgShader
            // Alpha scales with volume and the layer multiplier and is clamped to 0..255. The
            // gradient fades from opaque at the centre to fully transparent at bgRadius.
            bgPaint.alpha = (160 * feature.volume * 1.0f * alphaMul).toInt().coerceIn(0, 255)
            canvas.drawCircle(centerX, centerY, bgRadius, bgPaint)
        }

        // 计算每个星星的位置和亮度
        for (i in 0 until starCount) {
            // 黄金角螺旋分布
            val angle = Math.toRadians(137.5 * i)
            // The fraction (i*13%100)/100 lies in 0..0.99, so dist spans 0.2..0.893 of radius. For
            // example, i=3 gives 39, so 0.2+0.39*0.7=0.473*radius. The sin/cos terms add a slow
            // time-driven drift of at most 2% of radius.
            val dist = (0.2f + (i * 13 % 100) / 100f * 0.7f) * radius
            val sx = (centerX + dist * cos(angle) + sin(t * 0.3 + i) * radius * 0.02).toFloat()
            val sy = (centerY + dist * sin(angle) + cos(t * 0.25 + i * 0.7) * radius * 0.02).toFloat()

            // 亮度：基于频谱 + 闪烁
            val spec = if (fft.isNotEmpty()) fft[i % fft.size] else feature.volume * (0.5f + (i * 7 % 10) / 20f)
            // The twinkle factor oscillates between 0.4 and 1.0.
            val twinkle = (0.7f + 0.3f * sin(t * 2.0 + i * 1.3).toFloat())
            val b = (spec * twinkle).coerceIn(0f, 1f)
            // The floor keeps silent stars faintly visible. Only drawing uses it; linking uses the
            // raw b.
            val bright = maxOf(b, 0.08f)

            starX[i] = sx; starY[i] = sy; starB[i] = b

            val starSize = 1.5f + bright * 3.5f

            // 星星颜色：亮星暖黄，其余淡蓝白
            val starColor = if (bright > 0.7f) 0xFFFFE082.toInt() else 0xFFE0E0FF.toInt()

            // 外层光晕
            glowPaint.color = starColor
            glowPaint.alpha = ((40 + bright * 120f) * alphaMul).toInt().coerceIn(0, 255)
            canvas.drawCircle(sx, sy, starSize * 1.7f, glowPaint)

            // 核心
            corePaint.color = starColor
            corePaint.alpha = ((150 + bright * 105f) * alphaMul).toInt().coerceIn(0, 255)
            canvas.drawCircle(sx, sy, starSize, corePaint)
        }

        // 绘制星座连线
        val lc = minOf(starCount, 30)
        val threshold = radius * 0.22f
        // Comparing squared distances avoids a square root. The guard skips linking when radius is
        // zero or negative.
        val threshSq = threshold * threshold
        if (threshSq > 0f) {
            linePaint.color = 0xFF536DFE.toInt()
            linePaint.strokeWidth = 0.8f

            for (i in 0 until lc) {
                if (starB[i] <= 0.35f) continue
                for (j in i + 1 until lc) {
                    if (starB[j] <= 0.35f) continue
                    val dx = starX[i] - starX[j]
                    val dy = starY[i] - starY[j]
                    if (dx * dx + dy * dy < threshSq) {
                        // Both stars exceed 0.35 brightness here, so the base alpha lies between
                        // 50+0.35*120=92 and the cap of 160.
                        val a = (50 + minOf(starB[i], starB[j]) * 120).toInt().coerceAtMost(160)
                        linePaint.alpha = (a * alphaMul).toInt().coerceIn(0, 255)
                        canvas.drawLine(starX[i], starY[i], starX[j], starY[j], linePaint)
                    }
                }
            }
        }
    }

    private fun averageFeatures(features: List<AudioFeature>): AudioFeature {
        // Field order in the constructor calls matches the sums below: amplitude, volume, low,
        // mid, high, FFT, duration.
        if (features.isEmpty()) return AudioFeature(0f, 0f, 0f, 0f, 0f, FloatArray(0), 0)
        var sa = 0f; var sv = 0f; var sl = 0f; var sm = 0f; var sh = 0f
        var tb = 0L
        // tb is overwritten on each pass, so it ends as the last feature's durationMs rather than
        // a total.
        for (f in features) { sa += f.amplitude; sv += f.volume; sl += f.lowEnergy; sm += f.midEnergy; sh += f.highEnergy; tb = f.durationMs }
        val n = features.size.toFloat()
        return AudioFeature(sa / n, sv / n, sl / n, sm / n, sh / n, features.last().fftMagnitudes, tb)
    }
}
