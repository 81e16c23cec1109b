/*
 * Draws a 16×16 dot grid that rises toward the viewer with the spectrum, a ripple spreading out
 * from the centre and the overall amplitude. drawLive first computes every cell height into a 0–1
 * array. A first pass uses that array to connect neighbours with faint lines, and a second pass
 * draws the dots over them, coloured from cold to warm by height. drawFinal draws a single
 * averaged frame at time zero.
 */
package com.zenviria.hzsound.ui.laboratory.soundshape.template

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioFeature
import kotlin.math.PI
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Every surface on the canvas is drawn in drawLive; drawFinal only supplies averaged input.
 */
class WaveMatrixTemplate : ShapeTemplate {
    override val name = "声波矩阵"
    override val description = "点阵网格随声音波动"

    private val gridSize = 16
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 0.8f
    }

    private val coldColor = Color.parseColor("#00E5FF")
    private val warmColor = Color.parseColor("#FF6D00")
    private val midColor = Color.parseColor("#7C4DFF")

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

        val totalSize = radius * 1.6f
        // The grid covers a 1.6·radius square, so each cell is 0.1·radius wide.
        val cellSize = totalSize / gridSize
        val startX = centerX - totalSize / 2
        val startY = centerY - totalSize / 2

        val heights = Array(gridSize) { row ->
            FloatArray(gridSize) { col ->
                val fi = if (fft.isNotEmpty()) { ((row * gridSize + col).toFloat() / (gridSize * gridSize) * fft.size * 0.5f).toInt().coerceIn(0, fft.size - 1) } else 0
                val fftVal = if (fft.isNotEmpty()) fft[fi] else 0f
                // Normalised distance from the grid centre: 1 at the middle of an edge, √2 at a
                // corner.
                val distCenter = sqrt(((col - gridSize / 2f) / (gridSize / 2f)).let { it * it } + ((row - gridSize / 2f) / (gridSize / 2f)).let { it * it })
                // The ripple crest sits where d·3π = 3t, so it moves outward as time increases.
                val wave = sin(distCenter * PI.toFloat() * 3f - t * 3f)
                (fftVal * 0.6f + wave * 0.2f + feature.amplitude * 0.2f).coerceIn(0f, 1f)
            }
        }

        for (row in 0 until gridSize) {
            for (col in 0 until gridSize) {
                val h = heights[row][col]
                val px = startX + col * cellSize + cellSize / 2
                val py = startY + row * cellSize + cellSize / 2
                // Height lifts a dot upward by up to 1.5 cells, giving the pseudo-3D surface.
                val liftY = py - h * cellSize * 1.5f

                // Links go only right and down, so each neighbour pair is connected once. Vertical
                // links are slightly fainter.
                if (col < gridSize - 1) {
                    val h2 = heights[row][col + 1]
                    val avgH = (h + h2) / 2f
                    linePaint.color = lerpColor(coldColor, warmColor, avgH)
                    linePaint.alpha = 50
                    canvas.drawLine(px, liftY, startX + (col + 1) * cellSize + cellSize / 2, py - h2 * cellSize * 1.5f, linePaint)
                }
                if (row < gridSize - 1) {
                    val h2 = heights[row + 1][col]
                    val avgH = (h + h2) / 2f
                    linePaint.color = lerpColor(coldColor, warmColor, avgH)
                    linePaint.alpha = 40
                    canvas.drawLine(px, liftY, px, startY + (row + 1) * cellSize + cellSize / 2 - h2 * cellSize * 1.5f, linePaint)
                }
            }
        }

        // A separate pass so every dot is drawn over all lines.
        for (row in 0 until gridSize) {
            for (col in 0 until gridSize) {
                val h = heights[row][col]
                val px = startX + col * cellSize + cellSize / 2
                val py = startY + row * cellSize + cellSize / 2
                val liftY = py - h * cellSize * 1.5f

                dotPaint.color = lerpColor(coldColor, warmColor, h)
                dotPaint.alpha = (100 + h * 155).toInt().coerceIn(60, 255)
                // Radius grows from 1.5px when flat to 5px at full height.
                val dotR = 1.5f + h * 3.5f
                canvas.drawCircle(px, liftY, dotR, dotPaint)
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
        val avgFeature = averageFeatures(features)
        drawLive(canvas, centerX, centerY, radius, avgFeature, 0L)
    }

    /**
     * Callers must pass a non-empty list, since n would otherwise be zero. drawFinal checks this
     * first. Scalars are averaged, and the spectrum and duration come from the last frame.
     */
    private fun averageFeatures(features: List<AudioFeature>): AudioFeature {
        val n = features.size.toFloat()
        var amp = 0f; var vol = 0f; var low = 0f; var mid = 0f; var high = 0f
        features.forEach { f -> amp += f.amplitude; vol += f.volume; low += f.lowEnergy; mid += f.midEnergy; high += f.highEnergy }
        return AudioFeature(amp / n, vol / n, low / n, mid / n, high / n, features.last().fftMagnitudes, features.last().durationMs)
    }

    /**
     * Blends each RGB channel linearly, so t = 0.5 gives the channel midpoints. The result is
     * opaque, so callers set alpha after assigning it.
     */
    private fun lerpColor(c1: Int, c2: Int, t: Float): Int {
        val tClamped = t.coerceIn(0f, 1f)
        val r = (Color.red(c1) * (1 - tClamped) + Color.red(c2) * tClamped).toInt()
        val g = (Color.green(c1) * (1 - tClamped) + Color.green(c2) * tClamped).toInt()
        val b = (Color.blue(c1) * (1 - tClamped) + Color.blue(c2) * tClamped).toInt()
        return Color.rgb(r, g, b)
    }
}
