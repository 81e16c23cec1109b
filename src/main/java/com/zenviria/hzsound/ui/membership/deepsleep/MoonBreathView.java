/*
 * Draws an animated night-sky scene centred in the view: a twinkling star field, a soft glow, a
 * shaded moon with surface spots and a faint rim ring. All sizes scale from r, half the smaller
 * view dimension. The constructor seeds the stars and starts a self-rescheduling twinkle timer.
 * Calling onBreath plays one four-second swell that enlarges and shrinks the glow and moon
 * together through breathScale.
 */
package com.zenviria.hzsound.ui.membership.deepsleep;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Random;

public class MoonBreathView extends View {

    private final Paint moonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float breathScale = 1f;
    private float starTwinkle = 0f;
    private ValueAnimator breathAnimator;
    /**
     * Each star is {x, y, radius}, with x and y as fractions of r from the centre, so the field
     * keeps its layout when the view is resized.
     */
    private final float[][] stars = new float[18][3];
    /**
     * The fixed seed gives every instance the same star layout.
     */
    private final Random rng = new Random(7);

    public MoonBreathView(Context ctx) { this(ctx, null); }
    public MoonBreathView(Context ctx, AttributeSet attrs) { this(ctx, attrs, 0); }

    public MoonBreathView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        init();
    }

    private void init() {
        glowPaint.setStyle(Paint.Style.FILL);
        moonPaint.setStyle(Paint.Style.FILL);
        starPaint.setStyle(Paint.Style.FILL);
        starPaint.setColor(Color.parseColor("#E0E0FF"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2f);

        for (int i = 0; i < stars.length; i++) {
            // Offsets fall in [-0.9, 0.9), which keeps star centres inside 90% of r. Sizes fall in
            // [1, 3.5) pixels.
            stars[i][0] = (rng.nextFloat() * 2 - 1) * 0.9f;
            stars[i][1] = (rng.nextFloat() * 2 - 1) * 0.9f;
            stars[i][2] = rng.nextFloat() * 2.5f + 1f;
        }

        // Twinkle loop: the first run is after 1 s. Each run picks a new brightness and reposts
        // itself 800 to 1999 ms later, so it keeps firing for as long as the view's handler runs
        // it.
        postDelayed(new Runnable() {
            @Override public void run() {
                starTwinkle = rng.nextFloat();
                invalidate();
                postDelayed(this, rng.nextInt(1200) + 800);
            }
        }, 1000);
    }

    /**
     * Cancelling first keeps two animators from writing breathScale at once, so a new call
     * restarts the breath from scale 1.
     */
    public void onBreath() {
        if (breathAnimator != null) breathAnimator.cancel();
        // Swells to 108%, dips to 97% and settles at 100%; the four values split the 4000 ms
        // evenly before interpolation.
        breathAnimator = ValueAnimator.ofFloat(1f, 1.08f, 0.97f, 1f);
        breathAnimator.setDuration(4000);
        breathAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        breathAnimator.addUpdateListener(a -> {
            breathScale = (float) a.getAnimatedValue();
            invalidate();
        });
        breathAnimator.start();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 2f;

        // Stars
        for (int i = 0; i < stars.length; i++) {
            float sx = cx + stars[i][0] * r;
            float sy = cy + stars[i][1] * r;
            float ss = stars[i][2];
            // The per-star base alpha cycles 80, 120, 160 by index, and starTwinkle adds up to 60
            // more to every star at once.
            int alpha = (int) (80 + 40 * (i % 3) + 60 * starTwinkle);
            starPaint.setAlpha(Math.min(255, alpha));
            canvas.drawCircle(sx, sy, ss, starPaint);
        }

        // Outer glow
        float glowR = r * 0.85f * breathScale;
        // The same hue fades to fully transparent at glowR, so the glow has no hard edge.
        glowPaint.setShader(new RadialGradient(cx, cy, glowR,
                new int[]{
                        Color.parseColor("#335C6BC0"),
                        Color.parseColor("#1A5C6BC0"),
                        Color.parseColor("#005C6BC0")
                }, new float[]{0f, 0.6f, 1f}, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, glowR, glowPaint);
        glowPaint.setShader(null);

        // Moon body
        float mr = r * 0.32f * breathScale;
        // The highlight centre sits up and to the left of the moon centre, and the radius is 1.3x,
        // so the light edge is top-left. A null positions array spaces the three colours evenly.
        moonPaint.setShader(new RadialGradient(
                cx - mr * 0.3f, cy - mr * 0.3f, mr * 1.3f,
                new int[]{
                        Color.parseColor("#E8EAF6"),
                        Color.parseColor("#C5CAE9"),
                        Color.parseColor("#9FA8DA")
                }, null, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, mr, moonPaint);
        moonPaint.setShader(null);

        // Surface details
        starPaint.setAlpha(30);
        canvas.drawCircle(cx - mr * 0.2f, cy - mr * 0.1f, mr * 0.12f, starPaint);
        canvas.drawCircle(cx + mr * 0.25f, cy + mr * 0.15f, mr * 0.08f, starPaint);
        canvas.drawCircle(cx - mr * 0.1f, cy + mr * 0.3f, mr * 0.06f, starPaint);
        starPaint.setAlpha(255);

        // Rim ring
        ringPaint.setColor(Color.parseColor("#225C6BC0"));
        // The ring uses the fixed r, not breathScale, so it stays still while the moon breathes.
        canvas.drawCircle(cx, cy, r * 0.92f, ringPaint);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (breathAnimator != null) breathAnimator.cancel();
    }
}
