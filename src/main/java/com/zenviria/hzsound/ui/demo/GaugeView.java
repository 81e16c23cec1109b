/*
 * Draws a semicircular gauge: a pale background arc, a gradient arc whose sweep is proportional to
 * currentValue over maxValue, eleven labelled ticks, and the current value in large text above the
 * μT unit. Values come in through setCurrentValue and setMaxValue. Each stores its value and calls
 * invalidate, so onDraw repaints from the fields. Sizes set in init are raw pixels, not scaled by
 * screen density.
 */
package com.zenviria.hzsound.ui.demo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class GaugeView extends View {

    private Paint arcPaint;
    private Paint tickPaint;
    private Paint tickLabelPaint;
    private Paint textPaint;
    private Paint unitPaint;
    private Paint valuePaint;

    /**
     * setCurrentValue keeps this at or below maxValue; no lower bound is applied.
     */
    private int currentValue = 0;
    private int maxValue = 200;

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(18);
        arcPaint.setColor(Color.parseColor("#E0F0EF"));
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(2);
        tickPaint.setColor(Color.parseColor("#B0C4C2"));

        tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickLabelPaint.setColor(Color.parseColor("#8FAEAC"));
        tickLabelPaint.setTextSize(22);
        tickLabelPaint.setTextAlign(Paint.Align.CENTER);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#26A69A"));
        textPaint.setTextSize(54);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);

        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(Color.parseColor("#8FAEAC"));
        unitPaint.setTextSize(18);
        unitPaint.setTextAlign(Paint.Align.CENTER);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeCap(Paint.Cap.ROUND);
        valuePaint.setStrokeWidth(18);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // The centre sits at 85% of the height so the upper half circle fits. The radius is 78% of
        // the smaller of half the width and the full height: a 400×200 view gives cx 200, cy 170
        // and radius 156.
        float cx = width / 2f;
        float cy = height * 0.85f;
        float radius = Math.min(width / 2f, height) * 0.78f;

        // The bounds are the full circle's square. Both arcs start at 180°, the left end, and run
        // clockwise over the top.
        RectF arcRect = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        // 背景弧 - 180°
        canvas.drawArc(arcRect, 180, 180, false, arcPaint);

        // 彩色进度弧
        float sweepAngle = (float) currentValue / maxValue * 180;
        // Value 50 with a max of 200 gives 50 / 200 × 180 = 45°. Zero or negative values skip the
        // progress arc entirely.
        if (sweepAngle > 0) {
            // The gradient spans the circle's full width horizontally, so the colour follows the
            // arc's x position rather than its angle.
            LinearGradient gradient = new LinearGradient(
                    cx - radius, cy, cx + radius, cy,
                    new int[]{0xFF26A69A, 0xFF4DD0C8, 0xFF80E8DE},
                    new float[]{0f, 0.6f, 1f},
                    Shader.TileMode.CLAMP
            );
            valuePaint.setShader(gradient);
            canvas.drawArc(arcRect, 180, sweepAngle, false, valuePaint);
        }

        // 刻度线与数字
        drawTicks(canvas, cx, cy, radius);

        // 大数字
        canvas.drawText(String.valueOf(currentValue), cx, cy - 16, textPaint);

        // μT 单位
        canvas.drawText("μT", cx, cy + 18, unitPaint);
    }

    /**
     * Draws eleven ticks, i from 0 to 10, 18° apart from 180° to 360°. Each tick runs from 32 px
     * to 12 px inside the radius, and its label sits 52 px inside, shifted down 6 px.
     */
    private void drawTicks(Canvas canvas, float cx, float cy, float radius) {
        int tickCount = 10;
        // Fractional step: a max of 200 gives labels 0, 20 … 200. A max of 125 gives a step of
        // 12.5, labels are rounded, and the last label reads 125.
        float step = maxValue / (float) tickCount;
        for (int i = 0; i <= tickCount; i++) {
            double angle = 180 + (180f / tickCount) * i;
            float startX = (float) (cx + (radius - 32) * Math.cos(Math.toRadians(angle)));
            float startY = (float) (cy + (radius - 32) * Math.sin(Math.toRadians(angle)));
            float endX = (float) (cx + (radius - 12) * Math.cos(Math.toRadians(angle)));
            float endY = (float) (cy + (radius - 12) * Math.sin(Math.toRadians(angle)));
            canvas.drawLine(startX, startY, endX, endY, tickPaint);

            // 刻度标签
            String label = String.valueOf(Math.round(i * step));
            float labelX = (float) (cx + (radius - 52) * Math.cos(Math.toRadians(angle)));
            float labelY = (float) (cy + (radius - 52) * Math.sin(Math.toRadians(angle)));
            canvas.drawText(label, labelX, labelY + 6, tickLabelPaint);
        }
    }

    /**
     * Clamps only the top, so the arc stops at 180° and a larger value shows the max number as its
     * text.
     */
    public void setCurrentValue(int value) {
        this.currentValue = Math.min(value, maxValue);
        invalidate();
    }

    /**
     * The stored currentValue is not re-clamped here; the next setCurrentValue applies the new
     * ceiling.
     */
    public void setMaxValue(int max) {
        this.maxValue = max;
        invalidate();
    }
}
