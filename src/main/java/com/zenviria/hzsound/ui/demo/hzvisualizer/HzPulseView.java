/*
 * Animates a glow whose radius and opacity follow a sine wave at the set frequency, plus ring
 * ripples emitted at that rate, capped at MAX_RIPPLES per second. setPlaying(true) resets the time
 * origin and the ripple list. While playing, onDraw reads the elapsed seconds from System.nanoTime
 * and schedules the next frame with postInvalidateOnAnimation. Each frame draws the glow, the
 * fixed outer ring, the ripples and then the bright core. All radii derive from viewMaxR.
 */
package com.zenviria.hzsound.ui.demo.hzvisualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class HzPulseView extends View {

    private float frequency = 10.0f;
    private boolean playing = false;

    private long startNanos = 0;

    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint corePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static final int COLOR_CORE = 0xFFFFFFFF;
    private static final int COLOR_MID  = 0xFF7C4DFF;
    private static final int COLOR_EDGE = 0x007C4DFF;
    private static final int COLOR_RING = 0x557C4DFF;

    private final List<Ripple> ripples = new ArrayList<>();
    private static final int MAX_RIPPLES   = 12;
    /**
     * Elapsed-seconds time at which the next ripple is due.
     */
    private double nextRippleTime = 0.0;

    private float viewMaxR = 0f;

    private static class Ripple {
        float radius;
        float maxRadius;
        float alpha;
    }

    public HzPulseView(Context context) {
        this(context, null);
    }

    public HzPulseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HzPulseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(2f));
        ringPaint.setColor(COLOR_RING);

        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setStrokeWidth(dp(2.5f));
        ripplePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Clamped to at least 0.1 Hz; with no invalidate, it takes effect on the next frame.
     */
    public void setFrequency(float hz) {
        frequency = Math.max(0.1f, hz);
    }

    public void setPlaying(boolean play) {
        // Only the false-to-true transition resets the clock, so calling it again while playing
        // keeps the current phase.
        if (play && !playing) {
            startNanos = System.nanoTime();
            nextRippleTime = 0.0;
            ripples.clear();
        }
        playing = play;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewMaxR = Math.min(w, h) / 2f * 0.84f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        // Fallback for a draw that arrives before onSizeChanged has set the radius.
        if (viewMaxR <= 0) {
            viewMaxR = Math.min(cx, cy) * 0.84f;
        }
        float maxR = viewMaxR;

        float t = 0f;
        if (playing) {
            t = (System.nanoTime() - startNanos) / 1_000_000_000f;
        }

        float pulse = 0.5f;
        if (playing) {
            // Maps the sine to 0..1. At 10 Hz and t = 0.025 s, sin(π/2) = 1, so pulse = 1,
            // glowRadius = maxR and alpha = 200. When stopped, pulse 0.5 gives 0.75·maxR.
            pulse = (float) (Math.sin(2.0 * Math.PI * frequency * t) + 1.0) / 2.0f;
        }

        float glowRadius = maxR * (0.5f + 0.5f * pulse);
        glowPaint.setShader(new RadialGradient(
                cx, cy, Math.max(glowRadius, 1f),
                new int[]{COLOR_MID, COLOR_EDGE},
                new float[]{0.35f, 1f},
                Shader.TileMode.CLAMP));
        glowPaint.setAlpha((int) (40 + 160 * pulse));
        canvas.drawCircle(cx, cy, glowRadius, glowPaint);

        canvas.drawCircle(cx, cy, maxR, ringPaint);

        if (playing) {
            emitRipples(t);
            updateRipples();
        }
        drawRipples(canvas, cx, cy);

        // 绘制中心核心
        float coreRadius = glowRadius * 0.8f;
        corePaint.setShader(new RadialGradient(
                cx - coreRadius * 0.25f, cy - coreRadius * 0.25f,
                Math.max(coreRadius, 1f),
                COLOR_CORE, COLOR_MID, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, coreRadius, corePaint);

        if (playing) {
            postInvalidateOnAnimation();
        }
    }

    private void emitRipples(float t) {
        // Example: frequency 40 gives rate 12 and an interval of about 0.083 s.
        double rate = Math.min(frequency, MAX_RIPPLES);
        if (rate <= 0) return;

        double interval = 1.0 / rate;
        // Catches up after a delayed frame by emitting every overdue ripple at once. The oldest
        // ripple is dropped to keep the list at MAX_RIPPLES.
        while (nextRippleTime <= t) {
            if (ripples.size() >= MAX_RIPPLES) {
                ripples.remove(0);
            }
            Ripple r = new Ripple();
            r.radius = maxStartR();
            r.maxRadius = viewMaxR * 1.25f;
            r.alpha = 1f;
            ripples.add(r);
            nextRippleTime += interval;
        }
    }

    private float maxStartR() {
        return viewMaxR * 0.35f;
    }

    private void updateRipples() {
        // A fixed step per frame, not the measured frame time, so ripple speed follows the frame
        // rate. Each frame adds 1.1/60 of viewMaxR to the radius. From 0.35 to 1.25 of viewMaxR
        // that takes about 49 frames, before alpha reaches zero at about 55, so the radius limit
        // removes the ripple.
        float dt = 1f / 60f;
        // 整体波速
        float speed = viewMaxR * 1.10f;
        float fade  = 1.1f;

        // Walks backwards so that removing an entry does not skip the next one.
        for (int i = ripples.size() - 1; i >= 0; i--) {
            Ripple r = ripples.get(i);
            r.radius += speed * dt;
            r.alpha -= fade * dt;
            if (r.alpha <= 0f || r.radius >= r.maxRadius) {
                ripples.remove(i);
            }
        }
    }

    private void drawRipples(Canvas canvas, float cx, float cy) {
        for (Ripple r : ripples) {
            // 使用固定的中间色
            ripplePaint.setColor(COLOR_MID);
            ripplePaint.setStrokeWidth(dp(2.5f));
            // Maps ripple alpha 0..1 onto paint alpha 0..180, with negatives clamped to 0.
            ripplePaint.setAlpha((int) (180 * Math.max(0f, r.alpha)));
            canvas.drawCircle(cx, cy, r.radius, ripplePaint);
        }
    }

    /**
     * Converts dp to pixels using the display density.
     */
    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }
}
