/*
 * Draws an animated alarm graphic. The layers, from back to front, are a radial glow, two rotating
 * triangular beams, a faint ring, expanding ripples, and a core sphere with optional centre text;
 * a waveform band is drawn near the bottom. Each onDraw computes elapsed seconds t from startNanos
 * and derives a pulse level and a red/orange colour phase from it. It paints the layers in order,
 * then requests the next animation frame, so the view redraws continuously. Calling
 * setPlaying(true) speeds up the pulse, beams and waveform and turns on ripple emission. Entering
 * play resets the clock and clears the ripples. The ripples, nextRippleTime and beamRotation carry
 * state from one frame to the next.
 */
package com.zenviria.hzsound.ui.fasong;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 警报发光体 + 警报波形：
 * - 中心球明暗脉动，两束旋转光束，红橙渐变，周期性扩散波纹
 * - 播放中：脉动与波形加速
 */
public class AlertPulseView extends View {

    private static final int COLOR_CORE_BRIGHT = 0xFFFFE0B2;
    private static final int COLOR_ORANGE = 0xFFFFAB00;
    private static final int COLOR_RED = 0xFFFF1744;
    /**
     * This is COLOR_RED with zero alpha, so gradients ending here fade to transparent red.
     */
    private static final int COLOR_EDGE = 0x00FF1744;

    /**
     * Upper bound on live ripples; when it is reached, emitRipples drops the oldest one.
     */
    private static final int MAX_RIPPLES = 16;
    /**
     * Beams are spaced 360 / BEAM_COUNT degrees apart, so two beams point in opposite directions.
     */
    private static final int BEAM_COUNT = 2;

    private boolean playing = false;
    /**
     * Origin of the animation clock t, in nanoseconds.
     */
    private long startNanos = 0L;
    private String centerText = "";
    private String centerSubText = "";

    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint corePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint waveGlowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerSubPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<Ripple> ripples = new ArrayList<>();
    /**
     * Time of the next ripple, in seconds on the same clock as t.
     */
    private double nextRippleTime = 0.0;
    /**
     * Zero until the view is sized; onDraw computes it itself if it is still zero.
     */
    private float viewMaxR = 0f;
    /**
     * Degrees added once per frame, so the spin speed follows the frame rate.
     */
    private float beamRotation = 0f;

    public AlertPulseView(Context context) {
        this(context, null);
    }

    public AlertPulseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertPulseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(1.5f));
        ringPaint.setColor(0x44FFAB00);

        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setStrokeWidth(dp(2.5f));
        ripplePaint.setStrokeCap(Paint.Cap.ROUND);

        beamPaint.setStyle(Paint.Style.FILL);

        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeCap(Paint.Cap.ROUND);
        wavePaint.setStrokeWidth(dp(2.5f));
        waveGlowPaint.setStyle(Paint.Style.STROKE);
        waveGlowPaint.setStrokeCap(Paint.Cap.ROUND);
        waveGlowPaint.setStrokeWidth(dp(7f));

        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setFakeBoldText(true);
        centerSubPaint.setTextAlign(Paint.Align.CENTER);
        // Starting the clock here gives the idle animation a time base before setPlaying is ever
        // called.
        startNanos = System.nanoTime();
    }

    public void setPlaying(boolean playing) {
        // The reset happens only on a switch from stopped to playing, so repeated setPlaying(true)
        // calls keep the clock and ripples running. With nextRippleTime at 0, the next frame emits
        // the first ripple.
        if (playing && !this.playing) {
            startNanos = System.nanoTime();
            nextRippleTime = 0.0;
            ripples.clear();
        }
        this.playing = playing;
        invalidate();
    }

    public void setCenterText(String text, String subtext) {
        // A null argument becomes an empty string, and the isEmpty checks in onDraw then skip
        // drawing it.
        centerText = text == null ? "" : text;
        centerSubText = subtext == null ? "" : subtext;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: for a 400 by 600 view, 400 / 2 * 0.82 gives a radius of 164.
        viewMaxR = Math.min(w, h) / 2f * 0.82f;
        centerTextPaint.setTextSize(dp(22f));
        centerSubPaint.setTextSize(dp(12f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        // The centre sits at 40% of the height, above the waveform band, which spans 74% to 92%.
        float cy = getHeight() * 0.40f;
        if (viewMaxR <= 0) {
            viewMaxR = Math.min(getWidth(), getHeight()) / 2f * 0.82f;
        }
        float maxR = viewMaxR;

        // Elapsed seconds since startNanos.
        float t = (System.nanoTime() - startNanos) / 1_000_000_000f;
        float pulse;
        if (playing) {
            // At 5π rad/s the pulse period is 0.4 s. The 1.5 power sharpens the peaks and
            // keeps the range 0..1. The idle pulse below stays within 0.15..0.45 with a 2 s
            // period.
            pulse = (float) Math.pow((Math.sin(t * (5 * Math.PI)) + 1.0) / 2.0, 1.5);
        } else {
            pulse = 0.15f + (float) (Math.sin(t * Math.PI) + 1.0) / 2f * 0.30f;
        }
        // midPhase goes up by one every 0.4 s. For example, t = 0.5 gives 1, which selects orange,
        // and t = 0.9 gives 2, which selects red.
        int midPhase = (int) (t * 2.5);
        boolean colorAlt = (midPhase % 2) == 0;
        int midColor = colorAlt ? COLOR_RED : COLOR_ORANGE;
        int edgeColor = colorAlt ? COLOR_EDGE : 0x00FFAB00;

        // The core radius ranges from 0.36 to 0.54 of maxR; with maxR 164 and pulse 1, it is about
        // 88.6.
        float coreR = maxR * (0.36f + 0.18f * pulse);

        // RadialGradient rejects a radius that is not positive, so the radius is clamped to at
        // least 1.
        glowPaint.setShader(new RadialGradient(cx, cy, Math.max(maxR * 1.2f, 1f),
                new int[]{midColor, edgeColor},
                new float[]{0.25f, 1.0f},
                Shader.TileMode.CLAMP));
        // Alpha runs from 25 to 115 as pulse goes from 0 to 1.
        glowPaint.setAlpha((int) (25 + pulse * 90));
        canvas.drawCircle(cx, cy, maxR * 1.05f, glowPaint);

        beamRotation += playing ? 2.8f : 0.7f;
        drawBeams(canvas, cx, cy, maxR, midColor, pulse);

        ringPaint.setColor(colorAlt ? 0x44FF1744 : 0x44FFAB00);
        canvas.drawCircle(cx, cy, maxR * 0.92f, ringPaint);

        // Ripples are only created and moved while playing. drawRipples still runs when stopped,
        // so any remaining ripples stay on screen without moving.
        if (playing) {
            emitRipples(t);
            updateRipples();
        }
        drawRipples(canvas, cx, cy, colorAlt);

        // The gradient centre is shifted up and left by 20% of coreR, so the bright colour sits
        // off-centre. Alpha runs from 160 to 255.
        corePaint.setShader(new RadialGradient(cx - coreR * 0.2f, cy - coreR * 0.2f, Math.max(coreR, 1f),
                COLOR_CORE_BRIGHT, midColor,
                Shader.TileMode.CLAMP));
        corePaint.setAlpha((int) (160 + pulse * 95));
        canvas.drawCircle(cx, cy, coreR, corePaint);

        if (!centerText.isEmpty()) {
            centerTextPaint.setColor(0xFFFFFFFF);
            centerTextPaint.setAlpha((int) (170 + pulse * 85));
            // The baseline is 8dp below the centre, and the subtext baseline is 24dp below it.
            canvas.drawText(centerText, cx, cy + dp(8f), centerTextPaint);
        }
        if (!centerSubText.isEmpty()) {
            centerSubPaint.setColor(0xCCFFFFFF);
            canvas.drawText(centerSubText, cx, cy + dp(24f), centerSubPaint);
        }

        drawAlertWaveform(canvas, t);

        // This schedules the next frame on every draw, including while idle.
        postInvalidateOnAnimation();
    }

    /**
     * Each beam is a triangle from the centre to a base 40dp wide at beamLength. It is built along
     * +x and turned by canvas.rotate. save and restore keep that rotation from affecting the next
     * beam or the later layers.
     */
    private void drawBeams(Canvas canvas, float cx, float cy, float maxR,
                           int midColor, float pulse) {
        float beamLength = maxR * 1.1f;
        float beamHalf = dp(20f);
        for (int i = 0; i < BEAM_COUNT; i++) {
            float angle = beamRotation + i * (360f / BEAM_COUNT);
            canvas.save();
            canvas.rotate(angle, cx, cy);
            Path tri = new Path();
            tri.moveTo(cx, cy);
            tri.lineTo(cx + beamLength, cy - beamHalf);
            tri.lineTo(cx + beamLength, cy + beamHalf);
            tri.close();
            beamPaint.setShader(new LinearGradient(cx, cy, cx + beamLength, cy,
                    new int[]{midColor, 0x00FFAB00},
                    new float[]{0f, 1.0f},
                    Shader.TileMode.CLAMP));
            // The alpha is set after the shader and runs from 35 to 90.
            beamPaint.setAlpha((int) (35 + pulse * 55));
            canvas.drawPath(tri, beamPaint);
            canvas.restore();
        }
    }

    /**
     * Catches up on missed time by emitting one ripple for every 0.5 s that nextRippleTime lags
     * behind t. For example, a 2 s stall adds four ripples in one frame. When the list is full,
     * index 0, the oldest ripple, is removed before each new one is added.
     */
    private void emitRipples(float t) {
        while (nextRippleTime <= t) {
            if (ripples.size() >= MAX_RIPPLES) {
                ripples.remove(0);
            }
            Ripple r = new Ripple();
            r.radius = viewMaxR * 0.35f;
            r.maxRadius = viewMaxR * 1.3f;
            r.alpha = 1.0f;
            ripples.add(r);
            nextRippleTime += 0.5;
        }
    }

    /**
     * Uses a fixed step of 1/60 s per call rather than the real frame time. Each call grows a
     * ripple's radius by about 0.0183 * viewMaxR and lowers its alpha by about 0.0133. Going from
     * 0.35 to 1.3 viewMaxR takes 52 calls, when alpha is still about 0.31, so the radius limit
     * removes the ripple first. The loop runs backwards so that remove(i) does not skip any
     * element.
     */
    private void updateRipples() {
        float speed = viewMaxR * 1.1f;
        float dt = 1f / 60f;
        float dAlpha = 0.8f * dt;
        for (int i = ripples.size() - 1; i >= 0; i--) {
            Ripple r = ripples.get(i);
            r.radius += speed * dt;
            r.alpha -= dAlpha;
            if (r.alpha <= 0 || r.radius >= r.maxRadius) {
                ripples.remove(i);
            }
        }
    }

    private void drawRipples(Canvas canvas, float cx, float cy, boolean colorAlt) {
        int col = colorAlt ? COLOR_RED : COLOR_ORANGE;
        for (Ripple r : ripples) {
            ripplePaint.setColor(col);
            // Clamping at 0 keeps the paint alpha in the range 0 to 150.
            ripplePaint.setAlpha((int) (Math.max(0, r.alpha) * 150));
            canvas.drawCircle(cx, cy, r.radius, ripplePaint);
        }
    }

    /**
     * The wave spans three cycles (6π) across the width between 24dp margins and is sampled at 101
     * points. signum(sin) gives a square step weighted 0.7. asin(sin(2s)) * 2 / π is a triangle
     * wave in -1..1 at twice the frequency, weighted 0.3. The combined value nx stays within -1..1
     * and is scaled to 0.7 of the half-height. The phase moves at 3π rad/s while playing and π
     * rad/s when idle.
     */
    private void drawAlertWaveform(Canvas canvas, float t) {
        float y0 = getHeight() * 0.74f;
        float y1 = getHeight() * 0.92f;
        float cy = (y0 + y1) / 2f;
        float amp = (y1 - y0) / 2f;
        float x0 = dp(24f);
        float x1 = getWidth() - dp(24f);
        float width = x1 - x0;

        float speed = playing ? 3.0f : 1.0f;
        float phase = t * speed * (float) Math.PI;

        Path path = new Path();
        int steps = 100;
        for (int i = 0; i <= steps; i++) {
            float fraction = i / (float) steps;
            float x = x0 + width * fraction;
            float s = fraction * 6f * (float) Math.PI + phase;
            float sin1 = (float) Math.sin(s);
            float nx = (float) Math.signum(sin1) * 0.7f
                    + (float) Math.asin(Math.sin(s * 2f)) * (2f / (float) Math.PI) * 0.3f;
            float y = cy - amp * 0.7f * nx;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }

        wavePaint.setShader(new LinearGradient(x0, 0f, x1, 0f,
                COLOR_ORANGE, COLOR_RED, Shader.TileMode.CLAMP));
        waveGlowPaint.setShader(new LinearGradient(x0, 0f, x1, 0f,
                0x33FFAB00, 0x33FF1744, Shader.TileMode.CLAMP));
        // The wide, faint glow stroke is drawn first so the 2.5dp main stroke lies on top of it.
        waveGlowPaint.setAlpha(playing ? 110 : 40);
        canvas.drawPath(path, waveGlowPaint);
        canvas.drawPath(path, wavePaint);
    }

    /**
     * Converts dp to pixels using the screen density; for example, 20dp at density 2 is 40px.
     */
    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    /**
     * Mutable per-ripple state. radius and maxRadius are in pixels, and alpha starts at 1 and
     * falls toward 0.
     */
    private static class Ripple {
        float radius;
        float maxRadius;
        float alpha;
    }
}
