/*
 * Draws a circular countdown timer. update(remaining, total) sets the remaining fraction, the
 * mm:ss text and whether the last ten seconds have begun. onDraw then draws a grey track, a
 * colored arc running clockwise from the top that shrinks as time runs out, a dot at the arc's
 * end, and the time in the center. setPhaseColor fades the arc color to a new value over 1.5
 * seconds. During the last ten seconds a fixed override color replaces it, and each update starts
 * a short ObjectAnimator pulse that scales the text through the pulseScale accessors.
 */
package com.zenviria.hzsound.ui.laboratory.pomodoro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class CountdownRingView extends View {

    private Paint ringBgPaint;
    private Paint ringPaint;
    private Paint textPaint;
    private Paint dotPaint;

    /**
     * Fraction of time remaining; 1 draws a full ring and 0 draws no arc.
     */
    private float progress = 1f;
    /**
     * Shown until the first update() call replaces it.
     */
    private String timeText = "25:00";
    private int phaseColor = Color.parseColor("#43A047");
    private boolean isPaused = false;
    private boolean isLastTen = false;
    private float pulseScale = 1f;
    private android.animation.ValueAnimator colorAnimator;

    public CountdownRingView(Context c, AttributeSet a) { super(c, a); init(); }
    public CountdownRingView(Context c, AttributeSet a, int d) { super(c, a, d); init(); }

    private void init() {
        ringBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringBgPaint.setStyle(Paint.Style.STROKE);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    @Override protected void onDraw(Canvas cv) {
        int w = getWidth();
        int h = getHeight();
        int cx = w / 2;
        int cy = h / 2;

        // Radius is 88% of half the smaller side, which leaves room for the stroke and tip dot; a
        // 300x400 view gives 132px.
        float radius = Math.min(cx, cy) * 0.88f;
        float strokeW = dp(8);

        // Background ring
        ringBgPaint.setStrokeWidth(strokeW);
        ringBgPaint.setColor(0xFFE0E0E0);
        cv.drawCircle(cx, cy, radius, ringBgPaint);

        // Progress ring
        int color = isLastTen ? Color.parseColor("#FF3B30") : phaseColor;
        ringPaint.setStrokeWidth(strokeW);
        ringPaint.setColor(color);
        float sweep = 360f * progress;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at -90°, the top of the ring; progress 0.25 sweeps 90°, ending at the 3 o'clock
        // position.
        if (sweep > 0) cv.drawArc(oval, -90f, sweep, false, ringPaint);

        // Glow dot at progress tip
        if (sweep > 0) {
            // Converts the arc's end angle to a point; sweep 90 gives 0 rad, placing the dot at
            // (cx + radius, cy).
            double rad = Math.toRadians(sweep - 90);
            float dx = cx + (float)Math.cos(rad) * radius;
            float dy = cy + (float)Math.sin(rad) * radius;
            dotPaint.setColor(color);
            cv.drawCircle(dx, dy, strokeW * 0.9f, dotPaint);
        }

        // Time text
        float textAlpha = isPaused ? 0.5f : 1f;
        textPaint.setAlpha((int)(255 * textAlpha));
        textPaint.setTextSize(radius * 0.45f);
        textPaint.setColor(Color.parseColor("#2E7D32"));
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        cv.save();
        // The pulse scales around the center and only while counting down in the last ten seconds.
        if (isLastTen && !isPaused) {
            cv.scale(pulseScale, pulseScale, cx, cy);
        }
        // Moves the baseline down by 16% of the radius so the digits sit visually centered in the
        // ring.
        cv.drawText(timeText, cx, cy + radius * 0.16f, textPaint);
        cv.restore();
    }

    public void update(long remaining, long total) {
        // A non-positive total yields an empty ring instead of dividing by zero.
        progress = total > 0 ? (float) remaining / total : 0f;
        // Integer division floors, so 59,999 ms displays as "00:59".
        long sec = remaining / 1000;
        timeText = String.format("%02d:%02d", sec / 60, sec % 60);
        // The final ten seconds include exactly 10,000 ms but exclude 0, so a finished timer drops
        // the override color.
        isLastTen = (remaining <= 10000 && remaining > 0);
        // Each qualifying update starts a new pulse: 500 ms up to 1.06x and 500 ms back.
        if (isLastTen && !isPaused) {
            // drive pulse via animation
            android.animation.ObjectAnimator pulseAnim = android.animation.ObjectAnimator.ofFloat(this, "pulseScale", 1f, 1.06f);
            pulseAnim.setDuration(500);
            pulseAnim.setRepeatMode(android.animation.ValueAnimator.REVERSE);
            pulseAnim.setRepeatCount(1);
            // setPulseScale does not redraw, so each pulse frame invalidates here instead.
            pulseAnim.addUpdateListener(animation -> invalidate());
            pulseAnim.start();
        }
        invalidate();
    }

    public void setPhaseColor(int color) {
        // Cancels any running fade so two animators never write phaseColor at once; the new fade
        // starts from the current, possibly mid-fade, color.
        if (colorAnimator != null) colorAnimator.cancel();
        colorAnimator = android.animation.ValueAnimator.ofArgb(phaseColor, color);
        colorAnimator.setDuration(1500);
        colorAnimator.addUpdateListener(animation -> {
            phaseColor = (int) animation.getAnimatedValue();
            invalidate();
        });
        colorAnimator.start();
    }

    public void setPaused(boolean paused) {
        this.isPaused = paused;
        invalidate();
    }

    // Property accessor for ObjectAnimator
    public void setPulseScale(float scale) {
        this.pulseScale = scale;
    }
    public float getPulseScale() {
        return pulseScale;
    }

    private float dp(float v) { return v * getResources().getDisplayMetrics().density; }
}
