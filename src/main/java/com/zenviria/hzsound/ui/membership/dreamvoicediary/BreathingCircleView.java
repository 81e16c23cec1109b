/*
 * Draws a filled circle whose radius follows a progress value from 0 to 1, with a line of phase
 * text centered on it. Callers set the text and call animatePhase with a start progress, an end
 * progress and a duration. Each animation frame stores the new progress and requests a redraw.
 * Only one animator runs at a time, and both reset and detaching from the window cancel it.
 */
package com.zenviria.hzsound.ui.membership.dreamvoicediary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/** 4-7-8 呼吸圆：吸气放大、呼气缩小，中间显示阶段文字 */
public class BreathingCircleView extends View {

    /**
     * Smallest radius as a fraction of half the view size, so at progress 0 the circle still fills
     * 45% of the available radius.
     */
    private static final float MIN_SCALE = 0.45f;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /** 0 = 最小，1 = 最大 */
    private float progress;
    private String phaseText = "";

    public BreathingCircleView(Context context) {
        this(context, null);
    }

    public BreathingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(0x669D8DF1);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().density);
    }

    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        phaseText = "";
        invalidate();
    }

    public void setPhaseText(String text) {
        phaseText = text == null ? "" : text;
        invalidate();
    }

    /**
     * Any running animation is cancelled first so that two animators never write progress at once.
     * The new animation starts from the given value, not from the current progress.
     */
    public void animatePhase(float from, float to, long durationMs) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(durationMs);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxR = Math.min(cx, cy);
        // The radius interpolates between MIN_SCALE and full size: in a 200 by 300 view maxR is
        // 100, so progress 0 gives 45 and progress 0.5 gives 72.5.
        canvas.drawCircle(cx, cy, maxR * (MIN_SCALE + (1f - MIN_SCALE) * progress), circlePaint);
        // Moving the baseline down by a third of the text size puts the text roughly at the
        // vertical center.
        canvas.drawText(phaseText, cx, cy + textPaint.getTextSize() / 3, textPaint);
    }
}
