/*
 * Draws a Lissajous figure, with x = sin(nx·t + phase + timePhase) and y = sin(ny·t + timePhase),
 * as a blurred glow stroke with a sharp line stroke on top, coloured by a theme. The setters clamp
 * each parameter and request a redraw. The theme's sweep gradient depends on the view size, so it
 * is built in onSizeChanged and rebuilt whenever the theme changes after layout. onDraw rotates
 * that gradient by timePhase, rebuilds the whole path from the current fields, and paints it. The
 * caller drives the motion by calling setAnimatedProgress or addTimePhase and reads speed back to
 * choose the step size.
 */
package com.zenviria.hzsound.ui.laboratory.lissajous;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class LissajousView extends View {

    /**
     * Number of segments per figure; the loop emits STEPS + 1 points so the last one lands back on
     * t = 2π.
     */
    private static final int STEPS = 2600;

    private float freqX = 3f;
    private float freqY = 2f;
    private float phase = 0.5f;
    private float amplitude = 0.85f;
    private float strokeWidthPx = 4f;
    private float speed = 1f;
    private float timePhase = 0f;
    private LissajousTheme theme = LissajousTheme.CYBER_BLUE;

    private final Path path = new Path();
    private final Paint paintGlow = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix gradientMatrix = new Matrix();
    /**
     * Stays null when the theme has fewer than two stroke colours; onDraw then uses a solid colour
     * and skips the rotation.
     */
    private SweepGradient sweepGradient;

    public LissajousView(Context context) {
        super(context);
        init();
    }

    public LissajousView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LissajousView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // BlurMaskFilter, used for the glow in onDraw, is not supported by hardware-accelerated
        // canvases, so this view is drawn in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paintGlow.setStyle(Paint.Style.STROKE);
        paintGlow.setStrokeCap(Paint.Cap.ROUND);
        paintGlow.setStrokeJoin(Paint.Join.ROUND);
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeCap(Paint.Cap.ROUND);
        paintLine.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setFreqX(float freqX) {
        this.freqX = clamp(freqX, 1f, 12f);
        invalidate();
    }

    public void setFreqY(float freqY) {
        this.freqY = clamp(freqY, 1f, 12f);
        invalidate();
    }

    public void setPhase(float phase) {
        // Limits the phase to one full turn, 0 to 2π radians.
        this.phase = clamp(phase, 0f, (float) (2 * Math.PI));
        invalidate();
    }

    public void setAmplitude(float amplitude) {
        this.amplitude = clamp(amplitude, 0.4f, 1f);
        invalidate();
    }

    public void setStrokeWidthPx(float strokeWidthPx) {
        this.strokeWidthPx = clamp(strokeWidthPx, 2f, 12f);
        invalidate();
    }

    /**
     * onDraw never reads speed, so no redraw is requested; the value is only kept for callers
     * through getSpeed.
     */
    public void setSpeed(float speed) {
        this.speed = clamp(speed, 0.2f, 3f);
    }

    public float getSpeed() {
        return speed;
    }

    public void setTheme(LissajousTheme theme) {
        if (theme == null) {
            return;
        }
        this.theme = theme;
        // Cleared first so that onDraw does not rotate the old theme's gradient; before layout
        // (width 0) onSizeChanged builds the new one.
        sweepGradient = null;
        if (getWidth() > 0) {
            rebuildGradient(getWidth(), getHeight());
        }
        invalidate();
    }

    public LissajousTheme getTheme() {
        return theme;
    }

    /**
     * Fase temporal que hace “viajar” la figura.
     */
    public void setAnimatedProgress(float timePhase) {
        this.timePhase = timePhase;
        invalidate();
    }

    /**
     * timePhase is never wrapped, so it keeps growing; the sines and the gradient rotation both
     * repeat every 2π anyway.
     */
    public void addTimePhase(float delta) {
        timePhase += delta;
        invalidate();
    }

    public float getTimePhase() {
        return timePhase;
    }

    public float getFreqX() {
        return freqX;
    }

    public float getFreqY() {
        return freqY;
    }

    public float getPhase() {
        return phase;
    }

    public float getAmplitude() {
        return amplitude;
    }

    public float getStrokeWidthPx() {
        return strokeWidthPx;
    }

    /**
     * Captures the shape and theme but leaves out speed and timePhase.
     */
    public LissajousSnapshot createSnapshot() {
        return new LissajousSnapshot(freqX, freqY, phase, amplitude, strokeWidthPx, theme);
    }

    /**
     * Restores the same defaults as the field initializers, including speed and the animation
     * phase.
     */
    public void reset() {
        freqX = 3f;
        freqY = 2f;
        phase = 0.5f;
        amplitude = 0.85f;
        strokeWidthPx = 4f;
        speed = 1f;
        timePhase = 0f;
        theme = LissajousTheme.CYBER_BLUE;
        sweepGradient = null;
        if (getWidth() > 0) {
            rebuildGradient(getWidth(), getHeight());
        }
        invalidate();
    }

    /**
     * Bitmap del contenido actual.
     */
    @Nullable
    public Bitmap exportBitmap() {
        // Returns null before layout; otherwise the full draw, background included, runs into an
        // offscreen bitmap the same size as the view.
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuildGradient(w, h);
    }

    private void rebuildGradient(int w, int h) {
        // Centro en píxeles enteros
        float cx = w / 2;
        float cy = h / 2;
        int[] colors = theme.strokeColors;
        if (colors.length >= 3) {
            // Three stops at 0, 0.45 and 1 around the centre, paired with the theme's colours.
            sweepGradient = new SweepGradient(
                    cx,
                    cy,
                    colors,
                    new float[]{0f, 0.45f, 1f}
            );
            paintLine.setShader(sweepGradient);
        } else if (colors.length == 2) {
            sweepGradient = new SweepGradient(cx, cy, colors[0], colors[1]);
            paintLine.setShader(sweepGradient);
        } else {
            sweepGradient = null;
            paintLine.setShader(null);
            paintLine.setColor(colors[0]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // A view under 2 px in either direction draws nothing, not even the background.
        if (w < 2 || h < 2) {
            return;
        }

        canvas.drawColor(theme.backgroundColor);

        if (sweepGradient != null) {
            // Turns the gradient 0.35 radians per radian of timePhase; for example, timePhase 2π
            // gives 0.7π rad, which is 126°.
            gradientMatrix.setRotate(
                    (float) Math.toDegrees(timePhase * 0.35f),
                    w / 2f,
                    h / 2f
            );
            sweepGradient.setLocalMatrix(gradientMatrix);
        }

        float cx = w / 2f;
        float cy = h / 2f;
        // Leaves a 12% margin before amplitude scales the figure; for example, a 1080×800 view at
        // amplitude 0.85 gives 400 × 0.88 × 0.85 = 299.2 px.
        float radius = Math.min(w, h) / 2f * 0.88f * amplitude;

        // Rounding to whole numbers keeps the curve closed over one 2π period; for example, freqX
        // 3.6 draws as 4. The bounds also cover presets, which are applied without clamping.
        int nx = Math.max(1, Math.min(12, Math.round(freqX)));
        int ny = Math.max(1, Math.min(12, Math.round(freqY)));

        // With integer frequencies the figure closes after one period, so t runs over 2π across
        // the STEPS segments.
        double maxT = 2 * Math.PI;
        float phi = phase;
        float timePhase = this.timePhase;

        path.reset();
        boolean first = true;
        for (int i = 0; i <= STEPS; i++) {
            double t = (i / (double) STEPS) * maxT;
            float x = (float) (cx + radius * Math.sin(nx * t + phi + timePhase));
            // Subtracted because screen y grows downward, so a positive sine moves the point up.
            float y = (float) (cy - radius * Math.sin(ny * t + timePhase));
            if (first) {
                path.moveTo(x, y);
                first = false;
            } else {
                path.lineTo(x, y);
            }
        }

        // Raises the glow colour's alpha by 40, capped at 255, and keeps its RGB; for example,
        // alpha 128 becomes 168.
        int glowAlpha = (theme.glowColor >>> 24) & 0xFF;
        int glowRgb = theme.glowColor & 0x00FFFFFF;
        paintGlow.setColor((Math.min(255, glowAlpha + 40) << 24) | glowRgb);
        // The glow is 2.4 times the line width and blurred by 1.4 times it, so it stays
        // proportional as the stroke width changes.
        paintGlow.setStrokeWidth(strokeWidthPx * 2.4f);
        paintGlow.setMaskFilter(new BlurMaskFilter(
                strokeWidthPx * 1.4f,
                BlurMaskFilter.Blur.NORMAL
        ));
        canvas.drawPath(path, paintGlow);

        // Clears the blur after the glow pass, so the filter is set fresh on each draw.
        paintGlow.setMaskFilter(null);
        paintLine.setStrokeWidth(strokeWidthPx);
        // Without a gradient, the line takes the theme's first stroke colour.
        if (sweepGradient == null) {
            paintLine.setColor(theme.strokeColors[0]);
        }
        canvas.drawPath(path, paintLine);
    }

    /**
     * Aplica los datos de un preset.
     */
    public void applyPreset(LissajousPreset preset) {
        if (preset == null) {
            return;
        }
        this.freqX = preset.freqX;
        this.freqY = preset.freqY;
        this.phase = preset.phase;
        this.speed = preset.speed;
        this.strokeWidthPx = preset.strokeWidth;
        this.amplitude = preset.amplitude;
        this.theme = preset.theme;
        sweepGradient = null;
        if (getWidth() > 0) {
            rebuildGradient(getWidth(), getHeight());
        }
        invalidate();
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private static int gcd(int a, int b) {
        a = Math.abs(a);
        b = Math.abs(b);
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        return Math.max(1, a);
    }

    private static int lcm(int a, int b) {
        return (a * b) / gcd(a, b);
    }
}
