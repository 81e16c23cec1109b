/*
 * Draws three concentric rings that grow from the centre and fade out. A repeating 1.5 s linear
 * animator updates phase and invalidates the view, and nothing is drawn while no animator exists.
 */
package com.zenviria.hzsound.health.hearingtest;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** 播放纯音时的扩散波纹动画 */
public class PulseWaveView extends View {

    private static final int RINGS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public PulseWaveView(Context context) {
        this(context, null);
    }

    public PulseWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Converts a 4 dp stroke width to pixels.
        paint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF1E88E5);
    }

    public void startPulse() {
        // A second call while the animation is running keeps the existing animation.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopPulse() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resetting phase and invalidating clears the rings, because onDraw returns early once
        // animator is null.
        phase = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach ends the infinite animator, so it no longer invalidates a view that
        // is off screen.
        stopPulse();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The maximum radius is half the smaller side, so the rings stay inside the view.
        float maxR = Math.min(cx, cy);
        for (int i = 0; i < RINGS; i++) {
            // Rings are a third of a cycle apart: at phase 0.5 they sit at 0.5, 0.83 and 0.17 of
            // maxR.
            float p = (phase + i / (float) RINGS) % 1f;
            // Opacity falls as a ring grows and reaches 0 at full radius.
            paint.setAlpha((int) (255 * (1f - p)));
            canvas.drawCircle(cx, cy, maxR * p, paint);
        }
    }
}
