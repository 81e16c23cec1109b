/*
 * Draws an animated, gradient-stroked wave built from three summed sines. A Choreographer frame
 * callback runs only while the view is attached, advancing two phase counters and invalidating
 * every frame. onDraw turns the current phase, level and active flag into sampled heights, then
 * smooths them into a path. setLevel supplies the amplitude while active; when inactive, the wave
 * breathes slowly on idlePhase.
 */
package com.zenviria.hzsound.ui.membership.dreamvoicediary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.View;

/**
 * 录音波形动画视图。
 * <p>
 * 使用叠加正弦波 + 渐变描边生成流动波纹。
 * 外部通过 {@link #setLevel(float)} 推送麦克风能量 (0..1)；空闲时保持轻微呼吸波。
 */
public class WaveformView extends View {

    private static final int COLOR_TOP = 0xFF6FE7C7;
    private static final int COLOR_BOTTOM = 0xFF7B8CFF;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();

    private float level = 0f;
    private boolean active = false;
    private float phase = 0f;
    private float idlePhase = 0f;

    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (!attached) return;
            // phase drives the wave's sideways motion and idlePhase the idle breathing; both keep
            // advancing every frame whether or not the view is active.
            phase += 0.12f;
            idlePhase += 0.03f;
            invalidate();
            // Reposting from inside the callback keeps it firing once per frame until detach sets
            // attached to false and removes it.
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    private boolean attached = false;

    public WaveformView(Context context) {
        super(context);
        init();
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveformView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(6f);
        wavePaint.setStrokeCap(Paint.Cap.ROUND);
        wavePaint.setStrokeJoin(Paint.Join.ROUND);
        wavePaint.setAntiAlias(true);

        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeWidth(14f);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);
        glowPaint.setAntiAlias(true);
    }

    /** 外部推送麦克风能量 (0..1)。 */
    public void setLevel(float value) {
        // Clamps to [0, 1], so amplitude math in onDraw never exceeds its designed range.
        level = value < 0f ? 0f : (value > 1f ? 1f : value);
    }

    /** 设置是否处于录音态。 */
    public void setActive(boolean active) {
        this.active = active;
        // Clearing the level makes a later setActive(true) start from the quiet baseline rather
        // than the last pushed value.
        if (!active) level = 0f;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        Choreographer.getInstance().removeFrameCallback(frameCallback);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        // One horizontal gradient spans the full width and is shared by both paints, so it is
        // rebuilt only when the size changes.
        Shader shader = new LinearGradient(0, 0, w, 0,
                new int[]{COLOR_TOP, COLOR_BOTTOM}, null, Shader.TileMode.CLAMP);
        wavePaint.setShader(shader);
        glowPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;

        float centerY = h * 0.5f;
        wavePath.reset();

        final float amp;
        final float ampScale;
        final int waves;
        if (active) {
            // 录音态：振幅跟随能量，叠加高频细节
            amp = h * 0.12f + h * 0.28f * level;
            ampScale = 0.4f + level * 0.6f;
            waves = 6;
        } else {
            // 空闲态：微弱呼吸波
            amp = h * 0.05f * (0.6f + 0.4f * (float) (0.5 + 0.5 * Math.sin(idlePhase)));
            ampScale = 0.25f;
            waves = 5;
        }
        // Eight samples per primary cycle keeps the smoothed curve round at either wave count.
        final int segments = waves * 8;

        // 采样波形点
        float[] ys = new float[segments + 1];
        for (int i = 0; i <= segments; i++) {
            float x = (float) i / segments;
            double t = x * Math.PI * 2.0;
            double y = Math.sin(waves * t + phase) * 0.6
                    + Math.sin(2.3f * waves * t + phase * 1.7) * 0.25
                    + Math.sin(t * (waves * 0.5f) + phase * 0.5) * 0.15;
            ys[i] = centerY + (float) y * amp * ampScale;
        }

        // 构造平滑曲线
        wavePath.moveTo(0, ys[0]);
        for (int i = 1; i < segments; i++) {
            float x = (float) i / segments * w;
            float x0 = (float) (i - 1) / segments * w;
            float x1 = (float) (i + 1) / segments * w;
            float y = ys[i];
            float y0 = ys[i - 1];
            float y1 = ys[i + 1];
            float mx0 = (x0 + x) / 2f;
            float mx1 = (x + x1) / 2f;
            float my0 = (y0 + y) / 2f;
            float my1 = (y + y1) / 2f;
            if (i == 1) wavePath.lineTo(mx0, my0);
            wavePath.cubicTo(mx0, my0, x, y, mx1, my1);
        }

        // 外发光（低 alpha 全宽）
        glowPaint.setAlpha(60);
        canvas.drawPath(wavePath, glowPaint);
        // 主波形
        wavePaint.setAlpha(255);
        canvas.drawPath(wavePath, wavePaint);
    }
}
