/*
 * Draws a sound shape on a full-view radial gradient background: either a live frame from the
 * template, using the current feature and the time since animation began, or a static shape from a
 * stored feature list. startAnimation registers a Choreographer frame callback that invalidates
 * the view and re-posts itself on every frame while isAnimating stays true. stopAnimation and
 * detaching from the window end that loop. showFinalShape ends the loop, switches to final mode
 * and redraws once.
 */
package com.zenviria.hzsound.ui.laboratory.soundshape.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.Choreographer
import android.view.View
import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioFeature
import com.zenviria.hzsound.ui.laboratory.soundshape.template.CircularWaveTemplate
import com.zenviria.hzsound.ui.laboratory.soundshape.template.ShapeTemplate

/**
 * 声音形状画布：
 *   - 实时渲染：动画期间每帧重绘，由模板绘制动态形状
 *   - 最终形状：停止动画后由模板一次绘制静态形状
 *
 * 背景为深紫蓝径向渐变。
 */
class SoundShapeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr), Choreographer.FrameCallback {

    /**
     * Setting a new template redraws at once, so a static final shape picks up the new template
     * without restarting animation.
     */
    var template: ShapeTemplate = CircularWaveTemplate()
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Assigning this does not invalidate; a new value appears only on the next animated frame or
     * other redraw.
     */
    var currentFeature: AudioFeature = AudioFeature()

    /** 最终形状模式下使用的完整特征列表 */
    private var finalFeatures: List<AudioFeature> = emptyList()

    private var isAnimating = false
    /**
     * Selects the onDraw branch; startAnimation clears it and showFinalShape sets it.
     */
    private var isFinalMode = false
    private var startTimeMs: Long = 0L

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun startAnimation() {
        // Without this guard a second call would post the same callback again and reset the
        // elapsed-time origin.
        if (isAnimating) return
        isAnimating = true
        isFinalMode = false
        startTimeMs = System.currentTimeMillis()
        Choreographer.getInstance().postFrameCallback(this)
    }

    fun stopAnimation() {
        isAnimating = false
        // Removing the callback drops a pending frame, and the flag makes any frame already
        // running return without re-posting.
        Choreographer.getInstance().removeFrameCallback(this)
    }

    fun showFinalShape(features: List<AudioFeature>) {
        // Stopping first keeps a queued live frame from redrawing over the final shape.
        stopAnimation()
        isFinalMode = true
        finalFeatures = features
        invalidate()
    }

    override fun doFrame(frameTimeNanos: Long) {
        // Returning without posting again ends the per-frame loop.
        if (!isAnimating) return
        invalidate()
        Choreographer.getInstance().postFrameCallback(this)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For 1000x700 the radius is 1000/1.4 ≈ 714.3; a zero-size view gives 0, raised to 1
        // because RadialGradient rejects a radius that is not positive.
        val radius = (maxOf(w, h) / 1.4f).coerceAtLeast(1f)
        bgPaint.shader = RadialGradient(
            w / 2f, h / 2f, radius,
            intArrayOf(Color.parseColor("#2D265C"), Color.parseColor("#0E0F26")),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP,
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bgPaint)
        val cx = width / 2f
        val cy = height / 2f
        // For 1080x720 this is 720/2·0.85 = 306, keeping the shape inside the shorter side.
        val baseRadius = minOf(width, height) / 2f * 0.85f
        if (isFinalMode) {
            template.drawFinal(canvas, cx, cy, baseRadius, finalFeatures)
        } else {
            // Wall-clock milliseconds since the last startAnimation, so live templates can animate
            // over time.
            val elapsed = System.currentTimeMillis() - startTimeMs
            template.drawLive(canvas, cx, cy, baseRadius, currentFeature, elapsed)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }
}
