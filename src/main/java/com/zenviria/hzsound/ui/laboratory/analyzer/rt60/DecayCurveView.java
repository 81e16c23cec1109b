/*
 * Draws a decay curve as a dB-versus-time chart on a fixed background, with a dB grid, an optional
 * dashed straight fit line, dashed reference levels and time labels along the bottom. The setData
 * overloads store arrays and fit parameters in fields and call invalidate, and onDraw rebuilds the
 * whole chart from those fields on every pass, so nothing is cached between draws. The vertical
 * scale runs from at least 5 dB down to at least -80 dB and widens to take in the extremes of the
 * stored curves. Horizontal position comes from the point index.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.rt60;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 衰減曲線視圖
 * X軸: 時間(秒)
 * Y軸: dB (0dB~-80dB)
 */
public class DecayCurveView extends View {

    private static final int COLOR_BG = 0xFFFFFAF0;
    private static final int COLOR_GRID = 0xFFE2DAC9;
    private static final int COLOR_TEXT2 = 0xFF675F50;
    private static final int COLOR_CURVE = 0xFF78630A;
    private static final int COLOR_FIT = 0xFF9A7D12;
    private static final int COLOR_MARKER = 0xFFA65D45;  // 參考線
    private final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Level per point in dB; null or fewer than two points leaves only the background drawn.
     */
    private float[] decayCurveDb;
    /**
     * Only used to push the lower end of the dB scale down in onDraw; it is not drawn as a path.
     */
    private float[] schroederCurveDb;
    private int sampleRate;
    /**
     * Fit line in curve-index units: the level at index i is i * fitSlope + fitIntercept dB, and a
     * slope of exactly zero hides the line.
     */
    private float fitSlope, fitIntercept;
    private int fitStartIdx, fitEndIdx;
    private float peakDb;
    /**
     * Samples between consecutive curve points, used only for the time-axis length; the
     * eight-argument setData leaves it at its last value.
     */
    private int hopSamples = 1;

    public DecayCurveView(Context context) {
        super(context);
        init();
    }

    public DecayCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DecayCurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(3f);
        curvePaint.setColor(COLOR_CURVE);
        fitPaint.setStyle(Paint.Style.STROKE);
        fitPaint.setStrokeWidth(2f);
        fitPaint.setColor(COLOR_FIT);
        fitPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        gridPaint.setColor(COLOR_GRID);
        gridPaint.setStrokeWidth(1f);
        textPaint.setColor(COLOR_TEXT2);
        textPaint.setTextSize(22f);
        markerPaint.setColor(COLOR_MARKER);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(1f);
        markerPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        markerTextPaint.setColor(COLOR_MARKER);
        markerTextPaint.setTextSize(20f);
    }

    /**
     * Set analyzer result data.
     */
    public void setData(float[] decayCurve, float[] schroederCurve, int sampleRate,
            float slope, float intercept,
            int fitStart, int fitEnd,
            float peakDb) {
        this.decayCurveDb = decayCurve;
        this.schroederCurveDb = schroederCurve;
        this.sampleRate = sampleRate;
        this.fitSlope = slope;
        this.fitIntercept = intercept;
        this.fitStartIdx = fitStart;
        this.fitEndIdx = fitEnd;
        this.peakDb = peakDb;
        invalidate();
    }

    /**
     * Set raw decay curve only.
     */
    public void setData(float[] curveDb, int sampleRate) {
        setData(curveDb, sampleRate, 1);
    }

    /**
     * Set raw decay curve with explicit hop size.
     */
    public void setData(float[] curveDb, int sampleRate, int hopSamples) {
        this.decayCurveDb = curveDb;
        this.sampleRate = sampleRate;
        // Values below 1 become 1, which keeps the time-axis length above zero for a positive
        // sample rate.
        this.hopSamples = Math.max(1, hopSamples);
        // Clearing the Schroeder curve and zeroing the slope removes both from the next draw,
        // while the stored fit indices and peak stay as they were.
        this.schroederCurveDb = null;
        this.fitSlope = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(COLOR_BG);
        if (decayCurveDb == null || decayCurveDb.length < 2) return;
        int w = getWidth();
        int h = getHeight();
        float padLeft = 65;
        float padRight = 20;
        float padTop = 30;
        float padBottom = 50;
        float chartW = w - padLeft - padRight;
        float chartH = h - padTop - padBottom;
        float maxDb = 0;
        float minDb = -80;
        for (float v : decayCurveDb) {
            if (v < minDb) minDb = v;
            if (v > maxDb) maxDb = v;
        }
        if (schroederCurveDb != null) {
            for (float v : schroederCurveDb) {
                if (v < minDb) minDb = v;
            }
        }
        maxDb = Math.max(maxDb, 5f);
        // The scale spans at least 5 dB to -80 dB even for short, shallow curves; for example,
        // values from 0 to -60 dB give maxDb 5, minDb -80 and dbRange 85.
        minDb = Math.min(minDb, -80f);
        float dbRange = maxDb - minDb;
        // Duration from point count and hop: 101 points with hopSamples 480 at 48000 Hz give 100 *
        // 480 / 48000 = 1.0 s.
        float totalDuration = (float) Math.max(1, decayCurveDb.length - 1) * hopSamples / sampleRate;
        // Grid lines (horizontal - dB)
        for (float db = 0; db >= minDb; db -= 10) {
            // dB maps linearly to y with maxDb at the top; with maxDb 5, dbRange 85 and chartH
            // 300, 0 dB lands at 30 + 5 / 85 * 300 ≈ 47.6.
            float y = padTop + (maxDb - db) / dbRange * chartH;
            canvas.drawLine(padLeft, y, w - padRight, y, gridPaint);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(String.valueOf((int) db), padLeft - 6, y + 7, textPaint);
        }
        // "dB" label at top-left
        canvas.save();
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("dB", padLeft - 6, padTop - 10, textPaint);
        canvas.restore();
        // Decay curve
        Path curvePath = new Path();
        for (int i = 0; i < decayCurveDb.length; i++) {
            // x uses i / length, so the last point sits one step short of the chart's right edge.
            float x = padLeft + (float) i / decayCurveDb.length * chartW;
            float y = padTop + (maxDb - decayCurveDb[i]) / dbRange * chartH;
            // Pins the point vertically to the plot area so the path never runs into the padding.
            y = Math.max(padTop, Math.min(padTop + chartH, y));
            if (i == 0) {
                curvePath.moveTo(x, y);
            } else {
                curvePath.lineTo(x, y);
            }
        }
        canvas.drawPath(curvePath, curvePaint);
        // Fit line
        if (fitSlope != 0 && fitEndIdx > fitStartIdx) {
            // Both endpoints use the same index-to-x mapping as the curve, so the line sits over
            // the points it was fitted to.
            Path fitPath = new Path();
            float x1 = padLeft + (float) fitStartIdx / decayCurveDb.length * chartW;
            float y1 = padTop + (maxDb - (fitStartIdx * fitSlope + fitIntercept)) / dbRange * chartH;
            float x2 = padLeft + (float) fitEndIdx / decayCurveDb.length * chartW;
            float y2 = padTop + (maxDb - (fitEndIdx * fitSlope + fitIntercept)) / dbRange * chartH;
            // Endpoints are clamped like curve points, so a steep fit is flattened at the chart
            // edges rather than drawn outside them.
            y1 = Math.max(padTop, Math.min(padTop + chartH, y1));
            y2 = Math.max(padTop, Math.min(padTop + chartH, y2));
            fitPath.moveTo(x1, y1);
            fitPath.lineTo(x2, y2);
            canvas.drawPath(fitPath, fitPaint);
        }
        // Reference markers
        float[] markerLevels = {-5f, -25f, -35f};
        for (float mDb : markerLevels) {
            // Reference levels at -5, -25 and -35 dB; the bounds check drops any level that maps
            // outside the plot area, and each label sits 55 px left of the right padding.
            float my = padTop + (maxDb - mDb) / dbRange * chartH;
            if (my >= padTop && my <= padTop + chartH) {
                canvas.drawLine(padLeft, my, w - padRight, my, markerPaint);
                markerTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText((int) mDb + "dB", w - padRight - 55, my - 5, markerTextPaint);
            }
        }
        // X-axis labels
        textPaint.setColor(COLOR_TEXT2);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Labels every 0.5 s from 0 up to the duration; for 1.0 s that gives 0.0, 0.5 and 1.0.
        for (float t = 0; t <= totalDuration; t += 0.5f) {
            float x = padLeft + t / totalDuration * chartW;
            canvas.drawText(String.format("%.1f", t), x, h - padBottom + 25, textPaint);
        }
    }
}
