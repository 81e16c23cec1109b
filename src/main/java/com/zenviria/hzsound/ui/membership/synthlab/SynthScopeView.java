/*
 * Draws an oscilloscope-style trace of an audio sample buffer. Each call to updateFrame stores the
 * array and requests a redraw. onDraw draws a centre line and seven grid lines, then strokes the
 * samples as one connected path, first with a wide translucent paint and then with a narrow opaque
 * one on top. With no samples it strokes a flat line at mid-height instead. The paints and the
 * path are built once and reused on every frame.
 */
package com.zenviria.hzsound.ui.membership.synthlab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class SynthScopeView extends View {
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    /**
     * Held by reference, not copied, so a caller that rewrites the same array between frames
     * changes what the next draw shows.
     */
    private float[] samples;
    private float animPhase;

    public SynthScopeView(Context context) { super(context); init(); }
    public SynthScopeView(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public SynthScopeView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(); }

    private void init() {
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1f);
        gridPaint.setColor(0x22FFFFFF);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(4.5f);
        wavePaint.setStrokeCap(Paint.Cap.ROUND);
        wavePaint.setStrokeJoin(Paint.Join.ROUND);
        wavePaint.setColor(0xFFFFFFFF);
        // glowPaint copies every setting of wavePaint, including stroke style and round cap and
        // join, and then overrides only width and colour, so it must run after the wavePaint
        // setup.
        glowPaint.set(wavePaint);
        glowPaint.setStrokeWidth(11f);
        glowPaint.setColor(0x55FFFFFF);
        glowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        centerPaint.setStyle(Paint.Style.STROKE);
        centerPaint.setStrokeWidth(1f);
        centerPaint.setColor(0x33FFFFFF);
    }

    /**
     * invalidate only schedules a redraw, so several calls before the next frame end up in one
     * onDraw that uses the latest array.
     */
    public void updateFrame(float[] newSamples) { samples = newSamples; invalidate(); }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = Math.max(w, h) * 0.6f;
        RadialGradient bg = new RadialGradient(w * 0.5f, h * 0.5f, radius,
                new int[]{0x33667EEA, 0x14764BA2, 0x00000000}, null, Shader.TileMode.CLAMP);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;
        float mid = h * 0.5f;
        canvas.drawLine(0, mid, w, mid, centerPaint);

        int rows = 8;
        // Starting at 1 and stopping before 8 draws only the seven interior lines; for h = 400
        // they fall at y = 50, 100, ..., 350.
        for (int i = 1; i < rows; i++) {
            float y = h * i / (float) rows;
            canvas.drawLine(0, y, w, y, gridPaint);
        }

        if (samples == null || samples.length == 0) {
            wavePath.reset();
            wavePath.moveTo(0, mid);
            wavePath.lineTo(w, mid);
            canvas.drawPath(wavePath, wavePaint);
            return;
        }

        wavePath.reset();
        int n = samples.length;
        // A sample of 1 lands 42% of the height above centre, leaving a margin for values in about
        // -1..1; larger values are not clamped and can draw off the view.
        float amp = h * 0.42f;
        for (int i = 0; i < n; i++) {
            // Spreads samples evenly from x = 0 to x = w; with 5 samples and w = 400, x = 0, 100,
            // 200, 300, 400.
            float x = i / (float) (n - 1) * w;
            float y = mid - samples[i] * amp;
            if (i == 0) wavePath.moveTo(x, y); else wavePath.lineTo(x, y);
        }
        // The glow is drawn first so the thinner wave stroke sits on top of it.
        canvas.drawPath(wavePath, glowPaint);
        canvas.drawPath(wavePath, wavePaint);
    }
}
