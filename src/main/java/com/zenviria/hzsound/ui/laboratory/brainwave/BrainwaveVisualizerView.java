/*
 * Animates a background that depends on the brainwave mode: a radial gradient, plus rings, a
 * pulsing core or drifting particles chosen by the mode. The tick runnable starts when the view is
 * attached. It invalidates the view and posts itself again, at a faster rate while playing, until
 * the view is detached. onDraw computes one time value from elapsed real time and passes it to a
 * per-mode draw routine. That routine sets shared Paint objects before each circle.
 * setBrainwaveMode and setPlaying only change state and request a redraw.
 */
package com.zenviria.hzsound.ui.laboratory.brainwave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lightweight GPU-ish visualizer using Canvas + time-based animation.
 * Modes: Alpha = expanding rings; Beta = pulse core; Theta = slow drift particles.
 */
public class BrainwaveVisualizerView extends View {

    private BrainwaveMode mode = BrainwaveMode.ALPHA;
    private BrainwaveTheme theme = BrainwaveTheme.forMode(mode);
    private boolean playing;
    /**
     * This is fixed when the view is constructed, so the animation phase keeps going across mode
     * and play changes.
     */
    private final long startMs = SystemClock.elapsedRealtime();

    private final Paint paintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintRing = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintGlow = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDot = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // It reposts about every 32 ms while playing and every 220 ms when idle. A change to
            // playing takes effect on the next repost.
            postDelayed(this, playing ? 32 : 220);
        }
    };

    public BrainwaveVisualizerView(Context context) {
        super(context);
        init();
    }

    public BrainwaveVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrainwaveVisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paintRing.setStyle(Paint.Style.STROKE);
        paintGlow.setStyle(Paint.Style.STROKE);
        paintDot.setStyle(Paint.Style.FILL);
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    public void setBrainwaveMode(BrainwaveMode newMode) {
        if (newMode == null) newMode = BrainwaveMode.ALPHA;
        this.mode = newMode;
        this.theme = BrainwaveTheme.forMode(newMode);
        invalidate();
    }

    public void setPlaying(boolean playing) {
        if (this.playing == playing) return;
        this.playing = playing;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first means that attaching again never starts a second tick chain, which would
        // double the redraw rate.
        removeCallbacks(tick);
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Views of zero or one pixel are skipped so the gradient always gets a positive radius.
        if (w < 2 || h < 2) return;

        float cx = w * 0.5f;
        float cy = h * 0.48f;
        // r is the shorter side of the view, and each size below is a fraction of it. With
        // 1080×1920, r is 1080 and the gradient radius is 810.
        float r = Math.min(w, h);

        // A new gradient is created on every frame because the center and radius follow the
        // current size. The shader is cleared afterwards so paintBg keeps no reference to it.
        RadialGradient bg = new RadialGradient(cx, cy, r * 0.75f,
                theme.backgroundCenter, theme.backgroundEdge, Shader.TileMode.CLAMP);
        paintBg.setShader(bg);
        canvas.drawRect(0, 0, w, h, paintBg);
        paintBg.setShader(null);

        // Clock-driven from view creation, never reset. Idle runs at 35% speed. Example: with visualSpeed 1 while
        // playing, an alpha ring advances 0.9 × 0.00012 per ms, one cycle per ~9.3 s.
        float time = (SystemClock.elapsedRealtime() - startMs) * 0.00012f * (mode.visualSpeed * (playing ? 1f : 0.35f));

        switch (mode) {
            case BETA:
                drawBeta(canvas, cx, cy, r, time, playing);
                break;
            case THETA:
                drawTheta(canvas, cx, cy, r, time, playing);
                break;
            default:
                drawAlpha(canvas, cx, cy, r, time, playing);
                break;
        }
    }

    private void drawAlpha(Canvas canvas, float cx, float cy, float r, float time, boolean isPlaying) {
        paintRing.setStrokeWidth(Math.max(2f, r * 0.008f));
        for (int i = 0; i < 5; i++) {
            // The five rings are spaced 0.2 apart in phase. Each grows from 0.12r to 0.54r and
            // then wraps back to the center.
            float phase = (time * 0.9f + i * 0.2f) % 1f;
            float radius = r * (0.12f + phase * 0.42f);
            // Alpha fades from 125 at phase 0 to 55 at phase 1 while playing. When idle the peak
            // is 90. The RGB of ringPrimary is kept and its alpha is replaced.
            int alpha = (int) (55 + (1f - phase) * 70f * (isPlaying ? 1f : 0.5f));
            paintRing.setColor((alpha << 24) | (theme.ringPrimary & 0x00FFFFFF));
            canvas.drawCircle(cx, cy, radius, paintRing);
        }
        drawCenterBreath(canvas, cx, cy, r * 0.1f, time, isPlaying, 0.04f);
    }

    private void drawBeta(Canvas canvas, float cx, float cy, float r, float time, boolean isPlaying) {
        // The absolute sine pulses twice per sine period. The core radius swings between 0.18r and
        // 0.24r.
        float pulse = (float) Math.abs(Math.sin(time * 6.2f));
        float coreR = r * (0.18f + pulse * 0.06f);
        paintGlow.setStrokeWidth(Math.max(3f, r * 0.014f));
        // Glow alpha runs from 90 to 190 while playing and from 90 to 135 when idle. The four
        // outer rings run from 120 down to 40 alpha as they expand from 0.22r to 0.60r.
        int ga = (int) (90 + pulse * 100 * (isPlaying ? 1f : 0.45f));
        paintGlow.setColor((ga << 24) | (theme.glow & 0x00FFFFFF));
        canvas.drawCircle(cx, cy, coreR, paintGlow);

        paintRing.setStrokeWidth(Math.max(2f, r * 0.007f));
        for (int i = 0; i < 4; i++) {
            float phase = (time * 1.2f + i * 0.25f) % 1f;
            int alpha = (int) (40 + (1f - phase) * 80);
            paintRing.setColor((alpha << 24) | (theme.ringSecondary & 0x00FFFFFF));
            canvas.drawCircle(cx, cy, r * (0.22f + phase * 0.38f), paintRing);
        }
    }

    private void drawTheta(Canvas canvas, float cx, float cy, float r, float time, boolean isPlaying) {
        // The sine is mapped from [-1,1] to [0,1], so the central circle drifts between 0.14r and
        // 0.34r in radius. Trailing rings extend up to 0.35r beyond it.
        float slow = (float) ((Math.sin(time * 1.8f) + 1.0) * 0.5);
        float drift = r * (0.14f + slow * 0.2f);
        paintGlow.setStrokeWidth(Math.max(4f, r * 0.02f));
        int ga = (int) (50 + slow * 90 * (isPlaying ? 1f : 0.5f));
        paintGlow.setColor((ga << 24) | (theme.ringPrimary & 0x00FFFFFF));
        canvas.drawCircle(cx, cy, drift, paintGlow);

        paintRing.setStrokeWidth(Math.max(2f, r * 0.006f));
        for (int i = 0; i < 3; i++) {
            float phase = (time * 0.35f + i * 0.33f) % 1f;
            int alpha = (int) (30 + (1f - phase) * 55);
            paintRing.setColor((alpha << 24) | (theme.ringSecondary & 0x00FFFFFF));
            canvas.drawCircle(cx, cy, drift + r * phase * 0.35f, paintRing);
        }
        drawParticles(canvas, w(), h(), time * 0.3f, isPlaying);
    }

    /**
     * These return at least 1 so the particle positions and sizes never use a zero dimension.
     */
    private int w() {
        return Math.max(1, getWidth());
    }

    private int h() {
        return Math.max(1, getHeight());
    }

    /**
     * All 18 particles share paintDot. The color sets the RGB, and the alpha is then overwritten
     * for each dot.
     */
    private void drawParticles(Canvas canvas, int w, int h, float time, boolean isPlaying) {
        paintDot.setColor(theme.particle);
        int count = 18;
        float maxR = Math.min(w, h);
        for (int i = 0; i < count; i++) {
            float t = i / (float) count;
            // The multipliers 7.3 and 5.1 scatter the dots by index. Positions wrap within 15–85%
            // of the width and 20–80% of the height.
            float px = w * (0.15f + (float) ((t * 7.3f + time) % 1f) * 0.7f);
            float py = h * (0.2f + (float) ((t * 5.1f + time * 0.7f) % 1f) * 0.6f);
            // While playing, a runs from 40 to 120. When idle it runs from 40 to 72.
            float a = 40 + (isPlaying ? 1f : 0.4f) * 80 * (0.5f + 0.5f * (float) Math.sin(t * 6f + time));
            paintDot.setAlpha((int) clamp(a, 20, 180));
            // The index modulo 3 gives three dot sizes: 0.004, 0.007 and 0.010 of the shorter
            // side.
            float pr = maxR * (0.004f + (i % 3) * 0.003f);
            canvas.drawCircle(px, py, pr, paintDot);
        }
    }

    private void drawCenterBreath(Canvas canvas, float cx, float cy, float base, float time, boolean isPlaying, float amp) {
        // With the amp of 0.04 passed by drawAlpha, the scale swings between 0.96 and 1.04 while
        // playing, and between 0.98 and 1.02 when idle.
        float breath = 1f + amp * (float) Math.sin(time * 2.6f) * (isPlaying ? 1f : 0.5f);
        paintGlow.setStrokeWidth(Math.max(2.5f, base * 0.15f));
        paintGlow.setColor(theme.glow);
        // Alpha is 150 while playing and 106 when idle, replacing the alpha of theme.glow.
        paintGlow.setAlpha((int) (70 + 80 * (isPlaying ? 1f : 0.45f)));
        canvas.drawCircle(cx, cy, base * breath, paintGlow);
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
