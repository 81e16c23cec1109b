/*
 * Draws an orb filled with a radial gradient, three faint rings and 28 twinkling star dots.
 * setBreath maps a breath phase and its progress to the orb's scale. setRunning starts or stops a
 * repeating animator whose updates force redraws and add a small pulse to that scale. onDraw
 * derives star brightness and ring wobble from the uptime clock on each frame. Frames are drawn
 * only after an invalidate call, so while the animator is stopped the stars and rings hold still
 * between updates.
 */
package com.zenviria.hzsound.ui.membership.meditation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * 柔和光球与星空点，随呼吸相位缩放；不依赖第三方库。
 */
public class MeditationVisualizerView extends View {

    private final Paint orbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int starCount = 28;
    /**
     * Positions are fractions 0–1 of the drawing area, fixed once in init so the stars stay in
     * place across frames.
     */
    private float[] starX;
    private float[] starY;
    /**
     * A random offset added to the clock in each star's twinkle sine, so the stars do not pulse in
     * step.
     */
    private float[] starPhase;
    private final Random rnd = new Random();

    /**
     * The orb radius factor; setBreath keeps it between 0.62 and 1.0.
     */
    private float breathScale = 0.72f;
    private boolean running;
    private ValueAnimator idleAnimator;
    /**
     * Only the value 1 changes anything, and it switches the ring colour.
     */
    private int ambientVisual = 0;

    public MeditationVisualizerView(Context context) {
        super(context);
        init();
    }

    public MeditationVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(1.2f));
        ringPaint.setColor(0x33AABBEE);

        starPaint.setColor(0x55E0E8FF);
        starX = new float[starCount];
        starY = new float[starCount];
        starPhase = new float[starCount];
        for (int i = 0; i < starCount; i++) {
            starX[i] = rnd.nextFloat();
            starY[i] = rnd.nextFloat();
            starPhase[i] = rnd.nextFloat() * 360f;
        }
    }

    public void setAmbientVisual(int ambientKindIndex) {
        ambientVisual = ambientKindIndex;
        invalidate();
    }

    /**
     * @param progress 0~1 本相位经过比例
     */
    public void setBreath(BreathPhase phase, float progress) {
        // Progress is clamped, so 1.3 acts as 1 and -0.2 as 0.
        progress = Math.max(0f, Math.min(1f, progress));
        switch (phase) {
            case INHALE:
                // For example, inhaling at progress 0.5 gives 0.62 + 0.38 × 0.5 = 0.81.
                breathScale = lerp(0.62f, 1.0f, progress);
                break;
            case HOLD_IN:
                breathScale = 1.0f;
                break;
            case EXHALE:
                breathScale = lerp(1.0f, 0.62f, progress);
                break;
            // Any other phase holds the orb at its smallest size.
            default:
                breathScale = 0.62f;
                break;
        }
        invalidate();
    }

    public void setRunning(boolean running) {
        this.running = running;
        if (running) {
            startIdlePulse();
        } else {
            stopIdlePulse();
        }
        invalidate();
    }

    private void startIdlePulse() {
        // This guard keeps repeated setRunning(true) calls from stacking animators.
        if (idleAnimator != null && idleAnimator.isRunning()) return;
        idleAnimator = ValueAnimator.ofFloat(0f, 1f);
        // Ramps from 0 to 1 over 4.8 s, then back, without end; each update only invalidates, and
        // onDraw reads the value.
        idleAnimator.setDuration(4800);
        idleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        idleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        idleAnimator.setInterpolator(new LinearInterpolator());
        idleAnimator.addUpdateListener(a -> invalidate());
        idleAnimator.start();
    }

    private void stopIdlePulse() {
        if (idleAnimator != null) {
            idleAnimator.cancel();
            idleAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator when the view leaves its window; setRunning(true) is needed
        // again to restart the pulse.
        stopIdlePulse();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float cx = w * 0.5f;
        float cy = h * 0.52f;
        // The orb radius at scale 1 is 22% of the shorter side, for example 88 px in a 400 × 600
        // view. The centre sits slightly below the middle.
        float base = Math.min(w, h) * 0.22f;

        long t = SystemClock.uptimeMillis();
        float idle = idleAnimator != null ? (float) idleAnimator.getAnimatedValue() : 0f;
        for (int j = 0; j < starCount; j++) {
            // The stars spread over 92% of the width and 85% of the height, centred on the orb.
            float sx = (starX[j] - 0.5f) * w * 0.92f + cx;
            float sy = (starY[j] - 0.5f) * h * 0.85f + cy;
            float twinkle = (float) (0.5 + 0.5 * Math.sin((t + starPhase[j]) * 0.002));
            // Alpha runs from 40 to 120 as the twinkle value goes from 0 to 1.
            int a = (int) (40 + twinkle * 80);
            starPaint.setAlpha(a);
            // The radius cycles through three sizes by index: 1.1, 1.45 and 1.8 dp.
            canvas.drawCircle(sx, sy, dp(1.1f) + (j % 3) * dp(0.35f), starPaint);
        }

        // Running adds up to 0.04 to the scale: with breathScale 1.0 and idle 1, r = 88 × 1.04 ≈
        // 91.5 px.
        float pulse = running ? idle * 0.04f : 0f;
        float scale = breathScale + pulse;
        float r = base * scale;

        orbPaint.setShader(new RadialGradient(cx, cy - r * 0.08f, r * 1.15f, 0xFF6A7BFF, 0xFF2A3A66, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, orbPaint);
        // The shader is removed after drawing; the gradient is rebuilt each frame to fit the
        // current radius.
        orbPaint.setShader(null);

        float ringA = 0.22f + 0.12f * (float) Math.sin(t * 0.0018);
        // Ring alpha swings between about 0.10 and 0.34 of full, that is roughly 25 to 86 out of
        // 255.
        ringPaint.setAlpha((int) (255 * ringA));
        for (int k = 1; k <= 3; k++) {
            // The rings sit 18, 36 and 54 dp outside the orb, each wobbling by up to 3 dp on its
            // own phase.
            float extra = dp(18f) * k + r + (float) Math.sin(t * 0.0012 + k) * dp(3f);
            canvas.drawCircle(cx, cy, extra, ringPaint);
        }

        // The colour set here applies to the rings drawn on the next frame. setColor also resets
        // alpha, which the setAlpha call above replaces on each frame.
        if (ambientVisual == 1) {
            ringPaint.setColor(0x2244AAFF);
        } else {
            ringPaint.setColor(0x33AABBEE);
        }
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
