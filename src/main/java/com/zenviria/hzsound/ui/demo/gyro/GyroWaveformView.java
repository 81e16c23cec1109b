/*
 * Draws three waveform traces (indexes 0, 1, 2 for X, Y, Z) over a faint grid, scaling each trace
 * on its own so its largest absolute sample nearly reaches the top or bottom edge. Callers push
 * arrays with setData and optionally setOverlayData, and each call asks for a redraw. onDraw
 * paints the grid, then the primary traces, then the semi-transparent overlay traces on top. One
 * set of visibility flags serves both layers, so hiding an axis hides its primary and overlay
 * traces together.
 */
package com.zenviria.hzsound.ui.demo.gyro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class GyroWaveformView extends View {

    // 三轴颜色：使用柔和的有机色调
    private static final int COLOR_X = 0xFFEF5350;  // 温暖红 - X轴
    private static final int COLOR_Y = 0xFF66BB6A;  // 清新绿 - Y轴
    private static final int COLOR_Z = 0xFF42A5F5;  // 柔和蓝 - Z轴

    /**
     * setColors and setOverlayColors replace these Paint objects, so they pick up the current
     * lineWidth or overlayLineWidth field rather than any width set on the old paints.
     */
    private final Paint[] axisPaints = new Paint[3];
    private final Paint[] overlayPaints = new Paint[3];
    private final Paint gridPaint = new Paint();
    private final Paint zeroLinePaint = new Paint();

    /**
     * Expected shape is [3][n]; onDraw skips the layer if there are fewer than 3 rows, and
     * drawAxis skips a row with fewer than 2 samples.
     */
    private float[][] axisData;
    private float[][] overlayData;

    private float lineWidth = 1.5f;
    private float overlayLineWidth = 2f;

    private final boolean[] axisVisible = new boolean[]{true, true, true};

    public GyroWaveformView(Context context) {
        super(context);
        init();
    }

    public GyroWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GyroWaveformView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setColors(COLOR_X, COLOR_Y, COLOR_Z);
        // 覆盖线使用半透明版本的对应颜色
        setOverlayColors(0x66EF5350, 0x6666BB6A, 0x6642A5F5);

        gridPaint.setColor(0x1A5E35B1);
        gridPaint.setStrokeWidth(0.5f);
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);

        zeroLinePaint.setColor(0x335E35B1);
        zeroLinePaint.setStrokeWidth(1f);
        zeroLinePaint.setAntiAlias(true);
        zeroLinePaint.setStyle(Paint.Style.STROKE);
    }

    public void setColors(int color1, int color2, int color3) {
        int[] colors = new int[]{color1, color2, color3};
        for (int i = 0; i < 3; i++) {
            axisPaints[i] = new Paint();
            axisPaints[i].setColor(colors[i]);
            axisPaints[i].setStrokeWidth(lineWidth);
            axisPaints[i].setAntiAlias(true);
            axisPaints[i].setStyle(Paint.Style.STROKE);
            axisPaints[i].setStrokeJoin(Paint.Join.ROUND);
            axisPaints[i].setStrokeCap(Paint.Cap.ROUND);
        }
    }

    public void setOverlayColors(int color1, int color2, int color3) {
        int[] colors = new int[]{color1, color2, color3};
        for (int i = 0; i < 3; i++) {
            overlayPaints[i] = new Paint();
            overlayPaints[i].setColor(colors[i]);
            overlayPaints[i].setStrokeWidth(overlayLineWidth);
            overlayPaints[i].setAntiAlias(true);
            overlayPaints[i].setStyle(Paint.Style.STROKE);
            overlayPaints[i].setStrokeJoin(Paint.Join.ROUND);
            overlayPaints[i].setStrokeCap(Paint.Cap.ROUND);
        }
    }

    /**
     * Changes the existing paints in place without invalidate, so the new width appears at the
     * next redraw.
     */
    public void setLineWidth(float width) {
        this.lineWidth = width;
        for (Paint p : axisPaints) {
            p.setStrokeWidth(width);
        }
    }

    public void setOverlayLineWidth(float width) {
        this.overlayLineWidth = width;
        for (Paint p : overlayPaints) {
            p.setStrokeWidth(width);
        }
    }

    /**
     * Out-of-range indexes are ignored and trigger no redraw.
     */
    public void setAxisVisible(int index, boolean visible) {
        if (index >= 0 && index < 3) {
            axisVisible[index] = visible;
            invalidate();
        }
    }

    public boolean isAxisVisible(int index) {
        if (index >= 0 && index < 3) {
            return axisVisible[index];
        }
        // Unknown indexes report as visible.
        return true;
    }

    public void setData(float[][] data) {
        this.axisData = data;
        invalidate();
    }

    public void setOverlayData(float[][] data) {
        this.overlayData = data;
        invalidate();
    }

    /**
     * Each call scales its own array, so an axis's primary and overlay traces can end up on
     * different scales. Example: data {-2, 1, 4} at height 200 gives centerY 100, maxVal 4, scale
     * (100-8)/4 = 23, y values 146, 77, 8, and points at x = 0, width/2, width.
     */
    public void drawAxis(Canvas canvas, float[] data, Paint paint, float centerY, int width, int height) {
        if (data == null || data.length < 2) return;

        // 按本组数据的最大绝对值缩放
        float maxVal = 0.001f;
        for (float v : data) {
            float av = Math.abs(v);
            if (av > maxVal) maxVal = av;
        }
        // Leaves an 8 px margin so the peak does not touch the edge.
        float scale = (centerY - 8f) / maxVal;

        Path path = new Path();

        float xStep = (float) width / (data.length - 1);
        for (int i = 0; i < data.length; i++) {
            float x = i * xStep;
            float y = Math.max(2, Math.min(height - 2, centerY - data[i] * scale));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn before layout gives the view a size.
        if (width <= 0 || height <= 0) return;

        float centerY = height / 2f;

        canvas.drawLine(0, centerY, width, centerY, zeroLinePaint);

        // 绘制横向网格线
        for (int i = 1; i < 4; i++) {
            float y = centerY + (float) i * centerY / 4f;
            canvas.drawLine(0, y, width, y, gridPaint);
            y = centerY - (float) i * centerY / 4f;
            canvas.drawLine(0, y, width, y, gridPaint);
        }

        // 绘制垂直网格线（固定8格）
        for (int i = 1; i < 8; i++) {
            // Seven interior lines split the width into eight columns.
            float x = width * i / 8f;
            canvas.drawLine(x, 0, x, height, gridPaint);
        }

        // 绘制原始数据
        if (axisData != null && axisData.length >= 3) {
            for (int i = 0; i < 3; i++) {
                if (axisVisible[i]) {
                    drawAxis(canvas, axisData[i], axisPaints[i], centerY, width, height);
                }
            }
        }

        // 绘制叠加数据
        if (overlayData == null || overlayData.length < 3) return;
        for (int i = 0; i < 3; i++) {
            if (axisVisible[i]) {
                drawAxis(canvas, overlayData[i], overlayPaints[i], centerY, width, height);
            }
        }
    }
}
