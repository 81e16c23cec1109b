/*
 * Draws an ADSR envelope as a filled and outlined polygon inside an 8dp inset. The line rises from
 * the baseline to the top over attack, falls to the sustain level over decay, holds for a fixed
 * width, then returns to the baseline over release. setAdsr stores the four values and
 * invalidates. onDraw rebuilds all geometry from the current size on every pass, reusing a single
 * Path.
 */
package com.zenviria.hzsound.ui.membership.synthlab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * ADSR 包络可视化。
 */
public class AdsrView extends View {

    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sustainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    /**
     * Sustain is a height fraction (0 at the baseline, 1 at the top); the other three are
     * durations that matter only relative to each other.
     */
    private float attack = 0.02f;
    private float decay = 0.2f;
    private float sustain = 0.7f;
    private float release = 0.3f;

    public AdsrView(Context context) {
        super(context);
        init();
    }

    public AdsrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdsrView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All three constructors route here, so the paints are set up the same way however the view is
     * created.
     */
    private void init() {
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(1f);
        axisPaint.setColor(0x33FFFFFF);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setColor(0xFFFFFFFF);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0x33667EEA);

        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(0xFFFFB347);

        sustainPaint.setStyle(Paint.Style.STROKE);
        sustainPaint.setStrokeWidth(1.5f);
        sustainPaint.setColor(0x66FFFFFF);
    }

    /**
     * Values are stored exactly as given, and the redraw picks them up on the next onDraw.
     */
    public void setAdsr(float a, float d, float s, float r) {
        this.attack = a;
        this.decay = d;
        this.sustain = s;
        this.release = r;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Before layout the size can be zero, and then nothing is drawn.
        if (w <= 0 || h <= 0) {
            return;
        }

        float pad = dp(8f);
        float left = pad;
        float top = pad;
        float right = w - pad;
        float bottom = h - pad;

        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        canvas.drawLine(left, top, left, bottom, axisPaint);

        // For example, with h = 200px and density 2, pad = 16, top = 16 and bottom = 184, so
        // sustain 0.7 gives susY = 184 - 168·0.7 = 66.4.
        float susY = bottom - (bottom - top) * sustain;
        canvas.drawLine(left, susY, right, susY, sustainPaint);

        // The sustain plateau gets a fixed 0.4 share. With the defaults, total = 0.92, so the
        // breakpoints fall at about 2.2%, 23.9%, 67.4% and 100% of usableW; with positive total,
        // xR lands on right.
        float sustainDuration = 0.4f;
        float total = attack + decay + release + sustainDuration;
        float usableW = right - left;

        float xA = left + usableW * (attack / total);
        float xD = xA + usableW * (decay / total);
        float xS = xD + usableW * (sustainDuration / total);
        float xR = xS + usableW * (release / total);

        // The first path is closed along the baseline for the fill, and the second path is left
        // open so the stroke does not run along the baseline.
        path.reset();
        path.moveTo(left, bottom);
        path.lineTo(xA, top);
        path.lineTo(xD, susY);
        path.lineTo(xS, susY);
        path.lineTo(xR, bottom);
        path.lineTo(left, bottom);
        path.close();
        canvas.drawPath(path, fillPaint);

        path.reset();
        path.moveTo(left, bottom);
        path.lineTo(xA, top);
        path.lineTo(xD, susY);
        path.lineTo(xS, susY);
        path.lineTo(xR, bottom);
        canvas.drawPath(path, linePaint);

        // Dots mark the peak and both ends of the sustain plateau, with none at the end of
        // release.
        canvas.drawCircle(xA, top, dp(3.5f), dotPaint);
        canvas.drawCircle(xD, susY, dp(3.5f), dotPaint);
        canvas.drawCircle(xS, susY, dp(3.5f), dotPaint);
    }

    /**
     * Converts dp to pixels using the display density.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
