/*
 * Draws a six-bar chart of per-band values, with a shaded target band, a dashed line at the mean
 * of the valid bands, a bar-growth animation and tap selection. setBandData copies the values,
 * works out which bands are valid, resizes the value axis in updateScale, restarts the animation
 * and invalidates. onDraw lays out the chart, redraws itself every 16 ms until the animation ends,
 * and stores each band's touch area in hitRects. onTouchEvent reads those areas, so a band can
 * only be tapped after at least one draw.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.rt60;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenviria.hzsound.R;

public class RT60ResultView extends View {

    /**
     * Called on ACTION_UP inside a band's slot, with the band index 0–5 and that band's stored
     * value, snr, r2 and validity flag.
     */
    public interface OnBandSelectedListener {
        void onBandSelected(int index, float value, float snr, float r2, boolean valid);
    }

    private static final String[] BAND_LABELS = {"125", "250", "500", "1k", "2k", "4k"};

    private static final int COLOR_PRIMARY = 0xFF9A7D12;
    private static final int COLOR_AVERAGE = 0xFFA65D45;
    private static final int COLOR_VALID = 0xFF78630A;
    private static final int COLOR_INVALID = 0xFFB8B09E;
    private static final int COLOR_BG = 0xFFFFFAF0;
    private static final int COLOR_GRID = 0xFFE2DAC9;
    private static final int COLOR_TEXT = 0xFF302B20;
    private static final int COLOR_TEXT2 = 0xFF675F50;
    private static final int COLOR_TARGET = 0x339A7D12;

    /**
     * These parallel arrays share the index order of BAND_LABELS, and setBandData recomputes
     * bandValid every time it runs.
     */
    private float[] bandValues = new float[6];
    private float[] bandSnr = new float[6];
    private float[] bandR2 = new float[6];
    private boolean[] bandValid = new boolean[6];

    /**
     * The top of the value axis. updateScale sets it, and onDraw snaps it to a whole number of
     * grid steps.
     */
    private float maxRT60 = 2.0f;
    private float targetMin = 0.30f;
    private float targetMax = 0.80f;
    /**
     * A value of -1 means no band is selected.
     */
    private int selectedBand = -1;
    private long animStartTime;

    private OnBandSelectedListener bandSelectedListener;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint refPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private final RectF refRect = new RectF();
    /**
     * These rectangles are reused on every frame and filled by onDraw. They start empty, so
     * contains() rejects touches made before the first draw.
     */
    private final RectF[] hitRects = new RectF[6];

    public RT60ResultView(Context context) {
        super(context);
        init();
    }

    public RT60ResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RT60ResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        for (int i = 0; i < hitRects.length; i++) hitRects[i] = new RectF();

        barPaint.setStyle(Paint.Style.FILL);

        refPaint.setStyle(Paint.Style.FILL);
        refPaint.setColor(COLOR_TARGET);

        textPaint.setColor(COLOR_TEXT);
        textPaint.setTextSize(sp(11));
        textPaint.setTextAlign(Paint.Align.CENTER);

        gridPaint.setColor(COLOR_GRID);
        gridPaint.setStrokeWidth(dp(1));

        labelPaint.setColor(COLOR_TEXT2);
        labelPaint.setTextSize(sp(11));
        labelPaint.setTextAlign(Paint.Align.CENTER);

        valuePaint.setColor(COLOR_TEXT);
        valuePaint.setTextSize(sp(10));
        valuePaint.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBandValues(float[] values) {
        setBandValues(values, null);
    }

    public void setBandValues(float[] values, boolean[] validFlags) {
        setBandData(values, null, null, validFlags);
    }

    /**
     * A null array leaves that band's earlier data as it was. Longer arrays are cut to six
     * entries, and shorter ones overwrite only the leading entries. Without flags, a band is valid
     * when its value is finite and positive. With flags, the flag must also be true, and a band
     * beyond the end of the flags array is invalid. Example: values {0.5, NaN, 0} with null flags
     * gives valid true, false, false, while bands 3–5 keep their old values.
     */
    public void setBandData(float[] values, float[] snr, float[] r2, boolean[] validFlags) {
        if (values != null) System.arraycopy(values, 0, bandValues, 0, Math.min(values.length, 6));
        if (snr != null) System.arraycopy(snr, 0, bandSnr, 0, Math.min(snr.length, 6));
        if (r2 != null) System.arraycopy(r2, 0, bandR2, 0, Math.min(r2.length, 6));
        for (int i = 0; i < bandValid.length; i++) {
            bandValid[i] = validFlags == null
                    ? finitePositive(bandValues[i])
                    : i < validFlags.length && validFlags[i] && finitePositive(bandValues[i]);
        }
        updateScale();
        // Restarts the 800 ms growth animation from zero.
        animStartTime = System.currentTimeMillis();
        invalidate();
    }

    public void setTargetRange(float min, float max) {
        // Bad input (non-finite, negative min, or max not above min) is ignored silently, and the
        // previous range stays.
        if (!Float.isFinite(min) || !Float.isFinite(max) || min < 0f || max <= min) return;
        targetMin = min;
        targetMax = max;
        updateScale();
        invalidate();
    }

    public void setOnBandSelectedListener(OnBandSelectedListener listener) {
        bandSelectedListener = listener;
    }

    public void clearSelection() {
        selectedBand = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(COLOR_BG);

        final int w = getWidth();
        final int h = getHeight();
        final float padLeft = dp(48);
        final float padRight = dp(10);
        final float padTop = dp(30);
        final float padBottom = dp(46);
        final float chartW = w - padLeft - padRight;
        final float chartH = h - padTop - padBottom;
        final float slotW = chartW / 6f;
        final float barW = Math.min(dp(32), slotW * 0.58f);

        // Example: maxRT60 2.0 gets step 0.5, so there are 4 grid lines. Writing gridLines*step
        // back makes the top line match the top of the axis.
        float step = chooseStep(maxRT60);
        int gridLines = Math.max(1, Math.round(maxRT60 / step));
        maxRT60 = gridLines * step;
        for (int i = 0; i <= gridLines; i++) {
            float value = i * step;
            // Value 0 maps to the chart bottom (padTop+chartH) and maxRT60 maps to padTop.
            float y = padTop + chartH * (1f - value / maxRT60);
            canvas.drawLine(padLeft, y, w - padRight, y, gridPaint);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(formatAxis(value), padLeft - dp(6), y + sp(4), textPaint);
        }
        textPaint.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(getResources().getString(R.string.rt60_axis_rt60), padLeft, dp(18), textPaint);
        textPaint.setTypeface(android.graphics.Typeface.DEFAULT);

        // The higher value has the smaller y, so targetMax gives the top edge. yForValue clamps
        // both edges, so a range beyond the axis is clipped.
        float refTop = yForValue(targetMax, padTop, chartH);
        float refBottom = yForValue(targetMin, padTop, chartH);
        refRect.set(padLeft, refTop, w - padRight, refBottom);
        canvas.drawRect(refRect, refPaint);
        valuePaint.setTextAlign(Paint.Align.RIGHT);
        valuePaint.setColor(COLOR_PRIMARY);
        // The label is kept at least sp(10) below padTop, so it stays visible when the band
        // reaches the top of the chart.
        canvas.drawText(getResources().getString(R.string.rt60_target_range), w - padRight,
                Math.max(padTop + sp(10), refTop - dp(3)), valuePaint);

        // Cubic ease-out of the bar heights over 800 ms
        float linear = 1f - Math.min(1f, (System.currentTimeMillis() - animStartTime) / 800f);
        // Example: 400 ms after the data arrives, linear is 0.5 and enter is 1 - 0.125 = 0.875.
        float enter = 1f - linear * linear * linear;
        float avg = validAverage();
        // validAverage returns 0 when no band is valid, which hides the average line.
        if (avg > 0) {
            float avgY = yForValue(avg, padTop, chartH);
            // refPaint is switched to a dashed stroke only for this line and restored afterwards,
            // because the next frame uses it again to fill the target band.
            refPaint.setStyle(Paint.Style.STROKE);
            refPaint.setStrokeWidth(dp(1.5f));
            refPaint.setPathEffect(new DashPathEffect(new float[] {dp(6), dp(4)}, 0));
            refPaint.setColor(COLOR_AVERAGE);
            canvas.drawLine(padLeft, avgY, w - padRight, avgY, refPaint);
            refPaint.setPathEffect(null);
            refPaint.setStyle(Paint.Style.FILL);
            refPaint.setColor(COLOR_TARGET);
            valuePaint.setTextAlign(Paint.Align.LEFT);
            valuePaint.setColor(COLOR_AVERAGE);
            canvas.drawText(getResources().getString(R.string.rt60_average_line, avg), padLeft + dp(3), avgY - dp(3), valuePaint);
        }

        for (int i = 0; i < 6; i++) {
            float slotLeft = padLeft + i * slotW;
            float barX = slotLeft + (slotW - barW) / 2f;
            // Invalid bands get zero height, so only the grey stub and the × mark show.
            float displayValue = bandValid[i] ? bandValues[i] * enter : 0f;
            // Bars are capped at the chart height. Example: value 1.5 on a 2.0 axis with chartH
            // 300 gives barH 225.
            float barH = Math.min(chartH, chartH * displayValue / maxRT60);
            float top = padTop + chartH - barH;
            float bottom = padTop + chartH;
            barRect.set(barX, top, barX + barW, bottom);
            // The touch area covers the whole slot width from the chart top to 34dp below the
            // baseline, so taps on the label or above the bar also select the band.
            hitRects[i].set(slotLeft, padTop, padLeft + (i + 1) * slotW, bottom + dp(34));

            if (bandValid[i]) {
                int start = selectedBand == i ? 0xFFD6B83F : 0xFF9C821B;
                int end = selectedBand == i ? 0xFF6B5707 : COLOR_VALID;
                // Both gradient points share one y, so the colour runs horizontally across the
                // bar.
                barPaint.setShader(new LinearGradient(barX, top, barX + barW, top, start, end, Shader.TileMode.CLAMP));
                canvas.drawRoundRect(barRect, dp(6), dp(6), barPaint);
                barPaint.setShader(null);
                // A translucent white strip over the left part of the bar, drawn after the shader
                // is cleared.
                barPaint.setColor(0x55FFFFFF);
                canvas.drawRoundRect(new RectF(barX + dp(3), top + dp(3), barX + barW * 0.45f,
                        bottom - dp(3)), dp(4), dp(4), barPaint);
            } else {
                barPaint.setColor(COLOR_INVALID);
                canvas.drawRoundRect(new RectF(barX, bottom - dp(12), barX + barW, bottom), dp(4), dp(4), barPaint);
                valuePaint.setColor(0xFFB34832);
                valuePaint.setTextAlign(Paint.Align.CENTER);
                valuePaint.setTextSize(sp(14));
                canvas.drawText("×", barX + barW / 2f, bottom - dp(16), valuePaint);
                // The mark needs a larger text size, so the size is restored for the value labels
                // drawn later.
                valuePaint.setTextSize(sp(10));
            }

            // Invalid bands can be selected too. Their top equals the bottom, so the outline wraps
            // only the baseline area.
            if (selectedBand == i) {
                Paint sel = new Paint(Paint.ANTI_ALIAS_FLAG);
                sel.setStyle(Paint.Style.STROKE);
                sel.setStrokeWidth(dp(2));
                sel.setColor(COLOR_AVERAGE);
                canvas.drawRoundRect(new RectF(barX - dp(3), top - dp(3), barX + barW + dp(3),
                        bottom + dp(3)), dp(7), dp(7), sel);
            }
            labelPaint.setTypeface(selectedBand == i ? android.graphics.Typeface.DEFAULT_BOLD
                    : android.graphics.Typeface.DEFAULT);
            canvas.drawText(BAND_LABELS[i], barX + barW / 2f, h - padBottom + dp(20), labelPaint);
            // The label shows the final value, not the animated height, and appears once the bar
            // has any height.
            if (bandValid[i] && displayValue > 0) {
                valuePaint.setColor(COLOR_TEXT);
                valuePaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(String.format("%.2f", bandValues[i]), barX + barW / 2f,
                        Math.max(padTop + sp(10), top - dp(5)), valuePaint);
            }
        }

        labelPaint.setTypeface(android.graphics.Typeface.DEFAULT);
        labelPaint.setTextSize(sp(10));
        canvas.drawText(getResources().getString(R.string.rt60_axis_frequency), padLeft + chartW / 2f, h - dp(5), labelPaint);
        labelPaint.setTextSize(sp(11));
        // Schedules about 60 redraws per second until the animation reaches full height.
        if (enter < 1f) postInvalidateDelayed(16);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Selection happens on ACTION_UP only. Returning true for every event consumes
        // ACTION_DOWN, which is what lets the later ACTION_UP arrive here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < hitRects.length; i++) {
                if (hitRects[i].contains(event.getX(), event.getY())) {
                    selectedBand = i;
                    invalidate();
                    performClick();
                    if (bandSelectedListener != null) {
                        bandSelectedListener.onBandSelected(i, bandValues[i], bandSnr[i],
                                bandR2[i], bandValid[i]);
                    }
                    return true;
                }
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // Calls the base implementation so accessibility and click handling still run for taps.
        super.performClick();
        return true;
    }

    /**
     * Leaves about 18% headroom above the larger of the target maximum and the largest valid
     * value, with a floor of 1. Example: largest value 1.5 gives 1.77, step 0.5, ceil(3.54) = 4,
     * so the axis top is 2.0.
     */
    private void updateScale() {
        float requiredMax = targetMax;
        for (int i = 0; i < bandValues.length; i++) {
            if (bandValid[i]) requiredMax = Math.max(requiredMax, bandValues[i]);
        }
        maxRT60 = niceCeiling(Math.max(1f, requiredMax * 1.18f));
    }

    private float niceCeiling(float requiredMax) {
        float step = chooseStep(requiredMax);
        return (float) Math.ceil(requiredMax / step) * step;
    }

    /**
     * The step grows with the axis size, which keeps the number of grid lines small. A value up to
     * 1.2 uses steps of 0.2.
     */
    private float chooseStep(float value) {
        if (value <= 1.2f) return 0.2f;
        if (value <= 3f) return 0.5f;
        if (value <= 6f) return 1f;
        return 2f;
    }

    /**
     * Whole values print without decimals ("1"); other values get one decimal ("0.4").
     */
    private String formatAxis(float value) {
        float rounded = Math.round(value);
        return value == rounded ? String.format("%.0f", value) : String.format("%.1f", value);
    }

    private float yForValue(float value, float padTop, float chartH) {
        // The value is clamped to the range 0–maxRT60, so out-of-range input is pinned to the
        // chart edges.
        return padTop + chartH * (1f - Math.min(maxRT60, Math.max(0f, value)) / maxRT60);
    }

    private float validAverage() {
        float sum = 0;
        int count = 0;
        for (int i = 0; i < bandValues.length; i++) {
            if (bandValid[i]) {
                sum += bandValues[i];
                count++;
            }
        }
        // Returns 0 when no band is valid, and onDraw treats 0 as "no average".
        return count > 0 ? sum / count : 0f;
    }

    private boolean finitePositive(float value) {
        // Rejects NaN, infinities, zero and negative values.
        return Float.isFinite(value) && value > 0f;
    }

    private float dp(float value) {
        // Scales by display density only, so the result ignores the user's font scale.
        return value * getResources().getDisplayMetrics().density;
    }

    private float sp(float value) {
        // Uses scaledDensity, so the result follows the user's font-size setting.
        return value * getResources().getDisplayMetrics().scaledDensity;
    }
}
