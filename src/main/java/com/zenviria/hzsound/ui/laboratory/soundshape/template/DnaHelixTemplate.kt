/*
 * Draws audio features as a vertical double helix that spins over time. drawLive places 30 node
 * pairs down a column 1.6×radius tall. Each pair sits on opposite sides of centerX, and its width
 * depends on one FFT bin plus volume. The strands are joined by rungs and by segments that
 * recompute the previous node's position. drawFinal stacks up to eight drawLive passes over
 * sampled features, each at a different fixed time so the helices appear rotated against one
 * another.
 */
package com.zenviria.hzsound.ui.laboratory.soundshape.template

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioFeature
import kotlin.math.PI
import kotlin.math.cos

/**
 * 声纹DNA双螺旋模板 - "声音编码生命"
 *
 * 将声纹频谱映射为DNA双螺旋结构，两条互绕的链随时间旋转，
 * 旋转速度随振幅变化。
 *
 * 视觉特点：
 * - 横向连杆（碱基对）的长度随频谱与音量浮动
 * - 链A为青色系，链B为紫色系，节点带柔和光晕
 */
class DnaHelixTemplate : ShapeTemplate {
    override val name = "声纹DNA"
    override val description = "双螺旋结构，声音编码生命律动"

    private val nodePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val linkPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f
        color = Color.parseColor("#37474F")
        alpha = 100
    }
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
    }
    private val chainPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        strokeCap = Paint.Cap.ROUND
    }

    /** 链A颜色 */
    private val strandAColors = intArrayOf(
        Color.parseColor("#00E5FF"), Color.parseColor("#00BCD4"),
        Color.parseColor("#26C6DA")
    )
    /** 链B颜色 */
    private val strandBColors = intArrayOf(
        Color.parseColor("#E040FB"), Color.parseColor("#CE93D8"),
        Color.parseColor("#AB47BC")
    )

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
        val helixHeight = radius * 1.6f
        val startY = centerY - helixHeight / 2f
        // progress runs 0..29/30, so the last node sits one step above the bottom of helixHeight.
        val nodeCount = 30
        // This is in radians per second. Amplitude raises it from a base of 2.
        val rotateSpeed = 2f + feature.amplitude * 3f

        for (i in 0 until nodeCount) {
            val progress = i.toFloat() / nodeCount
            val y = startY + progress * helixHeight

            // 获取频谱
            val fftIdx = if (fft.isNotEmpty()) {
                (progress * fft.size * 0.5f).toInt().coerceIn(0, fft.size - 1)
            } else 0
            val spec = if (fft.isNotEmpty()) fft[fftIdx] else 0f

            // 螺旋角度
            val angle = progress * PI.toFloat() * 6f + t * rotateSpeed
            val linkLength = radius * 0.25f + spec * radius * 0.15f + feature.volume * radius * 0.05f

            // 两条链的X坐标
            val xA = centerX + cos(angle) * linkLength
            // Adding π mirrors strand B about centerX, so xB = 2*centerX - xA.
            val xB = centerX + cos(angle + PI.toFloat()) * linkLength

            // 碱基对连线
            linkPaint.alpha = (60 + spec * 80).toInt().coerceIn(30, 140)
            canvas.drawLine(xA, y, xB, y, linkPaint)

            // 节点大小
            val nodeSize = 3f + spec * 5f + feature.amplitude * 2f

            // 链A节点
            val colorA = strandAColors[i % strandAColors.size]
            glowPaint.color = colorA
            glowPaint.alpha = (20 + spec * 60).toInt().coerceIn(10, 80)
            canvas.drawCircle(xA, y, nodeSize * 2.5f, glowPaint)

            nodePaint.color = colorA
            nodePaint.alpha = 220
            canvas.drawCircle(xA, y, nodeSize, nodePaint)

            // 链B节点
            val colorB = strandBColors[i % strandBColors.size]
            glowPaint.color = colorB
            glowPaint.alpha = (20 + spec * 60).toInt().coerceIn(10, 80)
            canvas.drawCircle(xB, y, nodeSize * 2.5f, glowPaint)

            nodePaint.color = colorB
            nodePaint.alpha = 220
            canvas.drawCircle(xB, y, nodeSize, nodePaint)

            // 链的连线（将每个节点连成螺旋线）
            if (i > 0) {
                // These lines repeat the node formulas for i-1 rather than caching the previous
                // node. Any change to angle, fftIdx or linkLength above must be mirrored here, or
                // the chain segments will detach from the nodes.
                val prevProgress = (i - 1).toFloat() / nodeCount
                val prevAngle = prevProgress * PI.toFloat() * 6f + t * rotateSpeed
                val prevFftIdx = if (fft.isNotEmpty()) {
                    (prevProgress * fft.size * 0.5f).toInt().coerceIn(0, fft.size - 1)
                } else 0
                val prevSpec = if (fft.isNotEmpty()) fft[prevFftIdx] else 0f
                val prevLinkLen = radius * 0.25f + prevSpec * radius * 0.15f + feature.volume * radius * 0.05f

                // 链A线
                val prevXA = centerX + cos(prevAngle) * prevLinkLen
                chainPaint.color = colorA
                chainPaint.alpha = 120
                canvas.drawLine(prevXA, startY + prevProgress * helixHeight, xA, y, chainPaint)

                // 链B线
                val prevXB = centerX + cos(prevAngle + PI.toFloat()) * prevLinkLen
                chainPaint.color = colorB
                chainPaint.alpha = 120
                canvas.drawLine(prevXB, startY + prevProgress * helixHeight, xB, y, chainPaint)
            }
        }
    }

    override fun drawFinal(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radius: Float,
        features: List<AudioFeature>
    ) {
        if (features.isEmpty()) return
        val maxLayers = minOf(features.size, 8)
        // Features are sampled at a stride. With 20 features, maxLayers is 8 and step is 2, so
        // indices 0,2,…,14 are drawn and later features are skipped. With fewer than 8 features,
        // every one is drawn.
        val step = maxOf(1, features.size / maxLayers)
        for (i in 0 until maxLayers) {
            val fi = minOf(i * step, features.size - 1)
            // Each layer's time advances by 600 ms, rotating it by 0.6*rotateSpeed radians
            // relative to the previous layer. Every layer is drawn at drawLive's full alpha.
            drawLive(canvas, centerX, centerY, radius, features[fi], (i.toLong() * 600))
        }
    }
}
