/*
 * Draws a beat-and-tick indicator: three gradient rings and an orange core that pulse on each
 * beat, four clock-style tick marks with one highlighted, and a brief flash on each tick. Callers
 * drive it with onBeat, which advances the highlighted tick and plays a short scale pulse, and
 * onTick, which sets tickGlow for 120 ms. onDraw reads pulseScale, tickGlow and beatTickIndex to
 * render the current state.
 */
package com.zenviria.hzsound.ui.membership.digitalcaffeine;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class CaffeinePulseView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint corePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float pulseScale = 1f;
    private float tickGlow = 0f;
    /**
     * Index into the four tick marks; 0 is the top and the order runs clockwise.
     */
    private int beatTickIndex = 0;
    private ValueAnimator pulseAnimator;

    public CaffeinePulseView(Context ctx) { this(ctx, null); }
    public CaffeinePulseView(Context ctx, AttributeSet attrs) { this(ctx, attrs, 0); }
    public CaffeinePulseView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6f);
        ringPaint.setColor(Color.parseColor("#FFB300"));
        corePaint.setStyle(Paint.Style.FILL);
        corePaint.setColor(Color.parseColor("#FF8F00"));
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(3f);
        tickPaint.setColor(Color.parseColor("#80FFB300"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#FFD54F"));
    }

    public void onBeat() {
        // Advances before drawing, so the first beat highlights index 1, the right tick, and the
        // sequence goes 1, 2, 3, 0.
        beatTickIndex = (beatTickIndex + 1) % 4;
        if (pulseAnimator != null) pulseAnimator.cancel();
        // Peaks at 145% and returns to 100% within 380 ms. The overshoot interpolator can push the
        // scale briefly past those values.
        pulseAnimator = ValueAnimator.ofFloat(1f, 1.45f, 1f);
        pulseAnimator.setDuration(380);
        pulseAnimator.setInterpolator(new OvershootInterpolator(2.5f));
        pulseAnimator.addUpdateListener(a -> {
            pulseScale = (float) a.getAnimatedValue();
            invalidate();
        });
        pulseAnimator.start();
    }

    /**
     * The flash lasts one 120 ms window per call. The delayed reset always sets tickGlow back to
     * 0, which also removes the corner dots.
     */
    public void onTick() {
        tickGlow = 1f;
        invalidate();
        postDelayed(() -> { tickGlow = 0f; invalidate(); }, 120);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 2f;

        // Outer pulse rings (multiple expanding circles)
        ringPaint.setShader(new LinearGradient(cx - r, cy, cx + r, cy,
                new int[]{Color.parseColor("#FF6F00"), Color.parseColor("#FFCA28")},
                null, Shader.TileMode.CLAMP));
        ringPaint.setAlpha(180);
        for (int i = 0; i < 3; i++) {
            // The radius is r * pulseScale * (0.28 + 0.14 * (i + 1)), giving 0.42r, 0.56r and
            // 0.70r at rest. Strokes thin from 6 to 3.2 px and alpha drops 200, 145, 90 outward.
            float ringR = r * 0.28f * pulseScale + r * 0.14f * (i + 1) * pulseScale;
            ringPaint.setStrokeWidth(6f - i * 1.4f);
            ringPaint.setAlpha(200 - i * 55);
            canvas.drawCircle(cx, cy, ringR, ringPaint);
        }
        ringPaint.setAlpha(255);
        ringPaint.setShader(null);

        // Inner core circle
        corePaint.setAlpha((int) (200 + 55 * tickGlow));
        canvas.drawCircle(cx, cy, r * 0.14f * pulseScale, corePaint);

        // Clock tick marks around edge
        float tickR = r * 0.92f;
        for (int i = 0; i < 4; i++) {
            // The angle starts at -pi/2, the top in screen coordinates where y grows downward, and
            // steps a quarter turn each time: top, right, bottom, left.
            double angle = -Math.PI / 2 + i * Math.PI / 2;
            // Each tick is a 14 px segment running inward from 0.92r.
            float x1 = cx + (float) Math.cos(angle) * (tickR - 14);
            float y1 = cy + (float) Math.sin(angle) * (tickR - 14);
            float x2 = cx + (float) Math.cos(angle) * tickR;
            float y2 = cy + (float) Math.sin(angle) * tickR;

            int color;
            if (i == beatTickIndex) {
                color = Color.parseColor("#FF6F00");
                tickPaint.setStrokeWidth(5f);
            } else {
                color = Color.parseColor("#66FFB300");
                tickPaint.setStrokeWidth(3f);
            }
            tickPaint.setColor(color);
            canvas.drawLine(x1, y1, x2, y2, tickPaint);
        }

        // Glowing dots at the four corners
        if (tickGlow > 0) {
            dotPaint.setAlpha((int) (255 * tickGlow));
            // The dots sit at (+/-0.7r, +/-0.7r), about 0.99r from the centre, just inside the
            // view's edge.
            float dr = r * 0.7f;
            canvas.drawCircle(cx - dr, cy - dr, 6, dotPaint);
            canvas.drawCircle(cx + dr, cy - dr, 6, dotPaint);
            canvas.drawCircle(cx - dr, cy + dr, 6, dotPaint);
            canvas.drawCircle(cx + dr, cy + dr, 6, dotPaint);
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pulseAnimator != null) pulseAnimator.cancel();
    }
}
