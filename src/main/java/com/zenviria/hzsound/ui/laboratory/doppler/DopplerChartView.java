/*
 * Plots a series of frequency samples as a line chart whose vertical scale is fitted to the data.
 * The series is split at the first drop in frequency into a red rising part and a blue falling
 * part, each with a translucent fill. updateData stores the array by reference, recomputes the
 * scale from its first size entries and schedules a redraw. onDraw then reads those fields to draw
 * the grid labels, a dashed line at the source frequency, the two curve parts, the current value
 * and a legend. Samples are spread evenly across the chart width, with index 0 at the left edge
 * and index size - 1 at the right.
 */
package com.zenviria.hzsound.ui.laboratory.doppler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 多普勒效应频率曲线图。
 * <p>
 * Canvas 绘制包含网格、频率曲线（靠近段红色/远离段蓝色）、
 * 原始频率参考线、实时数值标记。
 * </p>
 */
public class DopplerChartView extends View {

    // ==================== Constants ====================

    private static final int COLOR_BG = Color.parseColor("#FFFFFF");
    private static final int COLOR_GRID = Color.parseColor("#F0F2F5");
    private static final int COLOR_APPROACH = Color.parseColor("#E53935");
    private static final int COLOR_RECEDE = Color.parseColor("#1E88E5");
    private static final int COLOR_ORIGINAL = Color.parseColor("#888888");
    private static final int COLOR_TEXT = Color.parseColor("#888888");
    private static final int COLOR_CYAN = Color.parseColor("#00838F");

    // ==================== Data ====================

    private float[] frequencyData;
    private int dataSize;
    private float sourceFrequency = 400f;
    private float currentFreq;
    private boolean approaching;

    /**
     * Vertical scale bounds. They start at 0 to 1000 and change only when updateData is called
     * with data, so a call with null or empty data keeps the previous scale.
     */
    private float maxFreq = 1000f;
    private float minFreq = 0f;

    // ==================== Paints ====================

    private final Paint paintGrid = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCurve = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOriginalLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFillApproach = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFillRecede = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DopplerChartView(Context context) {
        super(context);
        init();
    }

    public DopplerChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DopplerChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paintGrid.setStyle(Paint.Style.STROKE);
        paintGrid.setStrokeWidth(1f);
        paintGrid.setColor(COLOR_GRID);
        paintCurve.setStyle(Paint.Style.STROKE);
        paintCurve.setStrokeWidth(2.5f);
        paintCurve.setStrokeCap(Paint.Cap.ROUND);
        paintCurve.setStrokeJoin(Paint.Join.ROUND);
        paintOriginalLine.setStyle(Paint.Style.STROKE);
        paintOriginalLine.setStrokeWidth(1f);
        paintOriginalLine.setColor(COLOR_ORIGINAL);
        paintOriginalLine.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
        paintText.setColor(COLOR_TEXT);
        paintText.setTextSize(sp(10));
        paintFillApproach.setStyle(Paint.Style.FILL);
        paintFillApproach.setColor(Color.parseColor("#33E53935"));
        paintFillRecede.setStyle(Paint.Style.FILL);
        paintFillRecede.setColor(Color.parseColor("#331E88E5"));
    }

    // ==================== Public API ====================

    public void updateData(float[] freqData, int size, float sourceFreq,
                           float currentFreq, boolean approaching) {
        this.frequencyData = freqData;
        this.dataSize = size;
        this.sourceFrequency = sourceFreq;
        this.currentFreq = currentFreq;
        this.approaching = approaching;
        // Finds the range of the used samples and pads it by 15% on each side. For samples from
        // 380 to 420 the margin is 6, giving a scale of 374 to 426. The lower bound never goes
        // below 0 Hz. If every sample is equal the margin is 0 and max equals min, and onDraw then
        // skips the reference line and the curves.
        if (freqData != null && size > 0) {
            float localMax = 0f, localMin = Float.MAX_VALUE;
            for (int i = 0; i < size; i++) {
                if (freqData[i] > localMax) localMax = freqData[i];
                if (freqData[i] < localMin) localMin = freqData[i];
            }
            float margin = (localMax - localMin) * 0.15f;
            this.maxFreq = localMax + margin;
            this.minFreq = Math.max(0, localMin - margin);
        }
        postInvalidateOnAnimation();
    }

    // ==================== Drawing ====================

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;

        canvas.drawColor(COLOR_BG);

        // The left padding is wider to leave room for the right-aligned frequency labels next to
        // the horizontal grid lines.
        float paddingLeft = dp(40);
        float paddingRight = dp(16);
        float paddingTop = dp(30);
        float paddingBottom = dp(28);

        float chartW = w - paddingLeft - paddingRight;
        float chartH = h - paddingTop - paddingBottom;

        // ---- 网格系统 ----
        paintGrid.setColor(COLOR_GRID);
        // Five horizontal lines split the height into quarters, labelled from maxFreq at the top
        // to minFreq at the bottom. With a scale of 374 to 426 the labels read 426, 413, 400, 387,
        // 374.
        for (int i = 0; i <= 4; i++) {
            float y = paddingTop + chartH * i / 4f;
            canvas.drawLine(paddingLeft, y, w - paddingRight, y, paintGrid);
            float freq = maxFreq - (maxFreq - minFreq) * i / 4f;
            paintText.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(String.format("%.0f", freq), paddingLeft - dp(6), y + dp(4), paintText);
        }
        // The vertical lines, which divide the width into fifths, appear only once there are at
        // least two samples to spread across the width.
        if (dataSize > 1) {
            for (int i = 0; i <= 5; i++) {
                float x = paddingLeft + chartW * i / 5f;
                canvas.drawLine(x, paddingTop, x, paddingTop + chartH, paintGrid);
            }
        }

        // ---- 原始频率参考线 ----
        float freqRange = maxFreq - minFreq;
        if (freqRange > 0) {
            // Maps a frequency to y, with minFreq at the bottom of the chart and maxFreq at the
            // top. The reference line and its label are drawn only when the source frequency lies
            // inside the current scale.
            float origY = paddingTop + chartH * (1f - (sourceFrequency - minFreq) / freqRange);
            if (origY >= paddingTop && origY <= paddingTop + chartH) {
                canvas.drawLine(paddingLeft, origY, w - paddingRight, origY, paintOriginalLine);
                paintText.setTextAlign(Paint.Align.LEFT);
                paintText.setColor(COLOR_ORIGINAL);
                canvas.drawText(String.format("%.0fHz", sourceFrequency), paddingLeft + dp(4), origY - dp(6), paintText);
            }
        }

        // The text colour is reset from the reference-line grey before the early returns, so the
        // next frame's grid labels start with COLOR_TEXT.
        paintText.setColor(COLOR_TEXT);
        if (frequencyData == null || dataSize < 2) return;
        if (freqRange <= 0) return;

        // ---- 找转折点 ----
        int turnIdx = dataSize;
        for (int i = 1; i < dataSize; i++) {
            if (frequencyData[i] < frequencyData[i - 1]) {
                turnIdx = i;
                break;
            }
        }

        // ---- 填充区域 ----
        if (turnIdx > 1) {
            Path fill = new Path();
            float x0 = paddingLeft;
            float y0 = paddingTop + chartH * (1f - (frequencyData[0] - minFreq) / freqRange);
            fill.moveTo(x0, paddingTop + chartH);
            fill.lineTo(x0, y0);
            for (int i = 1; i < turnIdx && i < dataSize; i++) {
                float x = paddingLeft + chartW * i / (dataSize - 1);
                float y = paddingTop + chartH * (1f - (frequencyData[i] - minFreq) / freqRange);
                fill.lineTo(x, y);
            }
            fill.lineTo(paddingLeft + chartW * (Math.min(turnIdx - 1, dataSize - 1)) / (dataSize - 1), paddingTop + chartH);
            fill.close();
            canvas.drawPath(fill, paintFillApproach);
        }
        // The falling fill starts at the split index itself and needs at least one sample after
        // it. In the five-sample example it covers indexes 3 and 4.
        if (turnIdx < dataSize - 1) {
            Path fill = new Path();
            float x0 = paddingLeft + chartW * turnIdx / (dataSize - 1);
            float y0 = paddingTop + chartH * (1f - (frequencyData[turnIdx] - minFreq) / freqRange);
            fill.moveTo(x0, paddingTop + chartH);
            fill.lineTo(x0, y0);
            for (int i = turnIdx + 1; i < dataSize; i++) {
                float x = paddingLeft + chartW * i / (dataSize - 1);
                float y = paddingTop + chartH * (1f - (frequencyData[i] - minFreq) / freqRange);
                fill.lineTo(x, y);
            }
            // chartW * (dataSize - 1) / (dataSize - 1) equals chartW, so this point is the right
            // edge of the chart, where the last sample sits.
            fill.lineTo(paddingLeft + chartW * (dataSize - 1) / (dataSize - 1), paddingTop + chartH);
            fill.close();
            canvas.drawPath(fill, paintFillRecede);
        }

        // ---- 靠近段曲线 ----
        paintCurve.setColor(COLOR_APPROACH);
        // The shadow layer gives the stroke a glow in the curve's own colour. The shadow is
        // cleared after the second curve is drawn.
        paintCurve.setShadowLayer(6f, 0, 0, COLOR_APPROACH);
        Path approachPath = new Path();
        // The rising curve covers indexes 0 to turnIdx - 1; the falling curve starts a new path at
        // turnIdx.
        for (int i = 0; i < turnIdx && i < dataSize; i++) {
            float x = paddingLeft + chartW * i / (dataSize - 1);
            float y = paddingTop + chartH * (1f - (frequencyData[i] - minFreq) / freqRange);
            if (i == 0) approachPath.moveTo(x, y);
            else approachPath.lineTo(x, y);
        }
        canvas.drawPath(approachPath, paintCurve);

        // ---- 远离段曲线 ----
        paintCurve.setColor(COLOR_RECEDE);
        paintCurve.setShadowLayer(6f, 0, 0, COLOR_RECEDE);
        Path recedePath = new Path();
        for (int i = turnIdx; i < dataSize; i++) {
            float x = paddingLeft + chartW * i / (dataSize - 1);
            float y = paddingTop + chartH * (1f - (frequencyData[i] - minFreq) / freqRange);
            if (i == turnIdx) recedePath.moveTo(x, y);
            else recedePath.lineTo(x, y);
        }
        canvas.drawPath(recedePath, paintCurve);
        paintCurve.setShadowLayer(0, 0, 0, 0);

        // ---- 当前数值文字 ----
        float curX = paddingLeft + chartW * (dataSize - 1) / (dataSize - 1);
        float curY = paddingTop + chartH * (1f - (currentFreq - minFreq) / freqRange);
        curY = Math.max(paddingTop, Math.min(paddingTop + chartH, curY));
        // The current value is drawn as text above the plot area, near its right edge. Its colour
        // comes from the direction flag passed to updateData, not from which part of the curve
        // comes last.
        int tagColor = approaching ? COLOR_APPROACH : COLOR_RECEDE;
        paintText.setColor(tagColor);
        paintText.setTextAlign(Paint.Align.LEFT);
        paintText.setTextSize(sp(12));
        canvas.drawText(String.format("%.0f Hz", currentFreq), curX - dp(50), paddingTop - dp(6), paintText);

        // ---- 底部图例 ----
        paintText.setTextSize(sp(10));
        paintText.setTextAlign(Paint.Align.LEFT);
        paintText.setColor(COLOR_APPROACH);
        // The legend sits under the plot, with one entry at the left and the other starting at the
        // horizontal middle.
        canvas.drawText("● 接近（频率升高）", paddingLeft + dp(8), paddingTop + chartH + dp(18), paintText);
        paintText.setColor(COLOR_RECEDE);
        canvas.drawText("● 远离（频率降低）", paddingLeft + chartW / 2f, paddingTop + chartH + dp(18), paintText);
        paintText.setColor(COLOR_TEXT);
    }

    private float sp(int s) {
        return s * getResources().getDisplayMetrics().scaledDensity;
    }

    private float dp(int d) {
        return d * getResources().getDisplayMetrics().density;
    }
}
