/*
 * Draws four rounded bars along the bottom of the view. While running, each bar's height fraction
 * animates back and forth between IDLE_FRACTION and 1 with its own duration and start delay, so
 * the bars move out of step. start creates one repeating animator per bar whose updates write into
 * fractions and request a redraw, and stop cancels them and clears the fractions. onDraw reads
 * running and fractions to size each bar, and detaching from the window stops the animation.
 */
package com.zenviria.hzsound.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zenviria.hzsound.R;

/**
 * 播放状态：四根条在不同节奏下「一直缩放」（高度在下限与满高之间来回过渡），模拟均衡器呼吸跳动。
 */
public class AnimEqualizerView extends View {

    private static final int BAR_COUNT = 4;
    /**
     * This is the lowest animated fraction and also the share of the height every bar keeps, even
     * when stopped.
     */
    private static final float IDLE_FRACTION = 0.22f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private final ValueAnimator[] animators = new ValueAnimator[BAR_COUNT];
    private final float[] fractions = new float[BAR_COUNT];
    /**
     * These timings are indexed like animators, so both arrays need BAR_COUNT entries.
     */
    private final long[] durations = {520, 680, 830, 610};
    private final long[] delays = {0, 160, 320, 90};

    private boolean running;

    public AnimEqualizerView(Context context) {
        this(context, null);
    }

    public AnimEqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimEqualizerView);
        int color = a.getColor(R.styleable.AnimEqualizerView_eq_bar_color, 0xFFFFFFFF);
        a.recycle();
        barPaint.setColor(color);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void start() {
        // Repeated calls are ignored, so no second set of infinite animators is created.
        if (running) {
            return;
        }
        running = true;
        for (int i = 0; i < BAR_COUNT; i++) {
            ValueAnimator va = ValueAnimator.ofFloat(IDLE_FRACTION, 1f);
            va.setDuration(durations[i]);
            va.setStartDelay(delays[i]);
            va.setRepeatCount(ValueAnimator.INFINITE);
            va.setRepeatMode(ValueAnimator.REVERSE);
            va.setInterpolator(new LinearInterpolator());
            // The loop index is copied into a final local so that each listener writes only its
            // own bar's slot.
            final int index = i;
            va.addUpdateListener(animation -> {
                fractions[index] = (float) animation.getAnimatedValue();
                invalidate();
            });
            va.start();
            animators[i] = va;
        }
        invalidate();
    }

    public void stop() {
        running = false;
        for (int i = 0; i < BAR_COUNT; i++) {
            if (animators[i] != null) {
                animators[i].cancel();
                animators[i] = null;
            }
            // Clearing the fractions means a later start begins from the idle height and not from
            // stale values.
            fractions[i] = 0f;
        }
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gapPx = Math.max(2f, getWidth() / 32f);
        // For example, a width of 128 gives gap = max(2, 4) = 4 and barW = (128 - 12) / 4 = 29.
        float barW = (getWidth() - gapPx * (BAR_COUNT - 1)) / BAR_COUNT;
        float minH = getHeight() * IDLE_FRACTION;
        for (int i = 0; i < BAR_COUNT; i++) {
            // A delayed animator has not written its fraction yet, so max lifts it to
            // IDLE_FRACTION. At height 100 that gives 22 + 0.22 * 78 ≈ 39 pixels, a fraction of 1
            // gives 100, and a stopped bar gives 22.
            float f = running ? Math.max(fractions[i], IDLE_FRACTION) : 0f;
            float barH = minH + f * (getHeight() - minH);
            float left = i * (barW + gapPx);
            float top = getHeight() - barH;
            barRect.set(left, top, left + barW, getHeight());
            // Using half the bar width as the corner radius fully rounds each end.
            float radius = barW / 2f;
            canvas.drawRoundRect(barRect, radius, radius, barPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling first stops the infinite animators from invalidating a view that has left the
        // window.
        stop();
        super.onDetachedFromWindow();
    }
}
