/*
 * Draws a scrolling pitch-history line chart on a fixed logarithmic 80–800 Hz axis. Callers push
 * one value per detection result: addPitch appends a frequency, addSilence appends -1, and each
 * drops the oldest entry once more than 150 are held, then requests a redraw. onDraw lays out the
 * grid and dashed reference lines for three notes. It then walks the stored values left to right,
 * breaking both the line and its gradient fill at every non-positive value, and finally marks the
 * newest point when it is a pitch.
 */
package com.zenviria.hzsound.ui.membership.pitchdetector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 音高趋势图 —— VIP 专属功能
 * 显示最近 150 个点的音高历史折线图
 * 纵轴为固定频率范围的对数刻度
 */
public class PitchHistoryChartView extends View {

    /**
     * Caps the list and also fixes the horizontal spacing: slots are always spaced for 150 points,
     * so a short history fills only the left part of the chart.
     */
    private static final int MAX_POINTS = 150;

    /** 显示窗口最小/最大频率（即刻度尺范围，固定不变） */
    private static final double DISPLAY_MIN_HZ = 80.0;
    private static final double DISPLAY_MAX_HZ = 800.0;

    /**
     * Holds frequencies in Hz, with -1 as the silence marker; the oldest entry is at index 0.
     */
    private final List<Double> pitchHistory = new ArrayList<>();

    private Paint bgPaint;
    private Paint linePaint;
    private Paint fillPaint;
    private Paint gridPaint;
    private Paint refLinePaint; // 参考线
    private Paint textPaint;
    private Paint dotPaint;     // 最新点高亮

    private final Path linePath = new Path();
    private final Path fillPath = new Path();

    // 颜色 —— 紫色主题
    private static final int COLOR_BG         = Color.parseColor("#FFFFFF");
    private static final int COLOR_LINE       = Color.parseColor("#7E57C2");  // 中紫
    private static final int COLOR_FILL_TOP   = Color.parseColor("#407E57C2"); // 渐变顶部
    private static final int COLOR_FILL_BOTTOM= Color.parseColor("#007E57C2"); // 渐变底部
    private static final int COLOR_GRID       = Color.parseColor("#CE93D8");  // 淡紫网格
    private static final int COLOR_REF_LINE   = Color.parseColor("#337E57C2");
    private static final int COLOR_TEXT       = Color.parseColor("#9E9E9E");

    // 声区参考线
    private static final String[] REF_NOTES = {"C3", "C4", "C5"};
    /**
     * Parallel to REF_NOTES by index; all three fall inside the display range, so all three are
     * drawn.
     */
    private static final double[] REF_FREQS = {130.81, 261.63, 523.25};

    public PitchHistoryChartView(Context context) { this(context, null); }
    public PitchHistoryChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public PitchHistoryChartView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        bgPaint = new Paint();
        bgPaint.setColor(COLOR_BG);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        linePaint.setColor(COLOR_LINE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1f);
        gridPaint.setColor(COLOR_GRID);

        refLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        refLinePaint.setStyle(Paint.Style.STROKE);
        refLinePaint.setStrokeWidth(1f);
        refLinePaint.setColor(COLOR_REF_LINE);
        refLinePaint.setPathEffect(new android.graphics.DashPathEffect(new float[]{8, 6}, 0));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(COLOR_TEXT);
        textPaint.setTextSize(22f);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#43A047"));
    }

    public void addPitch(double freq) {
        pitchHistory.add(freq);
        // Only one entry is added per call, so one removal brings the size back to MAX_POINTS.
        if (pitchHistory.size() > MAX_POINTS) pitchHistory.remove(0);
        invalidate();
    }

    public void addSilence() {
        pitchHistory.add(-1.0);
        if (pitchHistory.size() > MAX_POINTS) pitchHistory.remove(0);
        invalidate();
    }

    public void reset() {
        pitchHistory.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The wide left padding leaves room for the right-aligned reference labels, drawn 8 px
        // left of the plot area.
        float leftPad  = 60f;
        float rightPad = 16f;
        float topPad   = 16f;
        float botPad   = 20f;
        float chartW = w - leftPad - rightPad;
        float chartH = h - topPad - botPad;

        // 背景
        canvas.drawRect(0, 0, w, h, bgPaint);

        // 水平网格线（与刻度尺范围完全对齐）
        int hGridCount = 4;
        for (int i = 0; i <= hGridCount; i++) {
            // Five lines at i = 0..4 split the plot into quarters, e.g. 50 px apart for a 200 px
            // plot height. They are evenly spaced in pixels, not in Hz.
            float y = topPad + chartH * i / hGridCount;
            canvas.drawLine(leftPad, y, w - rightPad, y, gridPaint);
        }

        // 参考线（声区参考）
        for (int ri = 0; ri < REF_FREQS.length; ri++) {
            double freq = REF_FREQS[ri];
            float y = frequencyToY(freq, topPad, chartH);
            if (y >= topPad && y <= topPad + chartH) {
                canvas.drawLine(leftPad, y, w - rightPad, y, refLinePaint);
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(REF_NOTES[ri], leftPad - 8, y + 6, textPaint);
            }
        }

        int size = pitchHistory.size();
        // At least two values are needed before any line is drawn; the grid and reference lines
        // still show.
        if (size < 2) return;

        // 绘制折线 + 渐变填充（静音段处断开折线）
        linePath.reset();
        fillPath.reset();

        // Example: a 600 px plot width gives dx = 600 / 149 ≈ 4.03 px per slot.
        float dx = chartW / (MAX_POINTS - 1);
        boolean started = false;
        // The list never grows past MAX_POINTS, so startIdx is 0 and actualSize equals size.
        int startIdx = Math.max(0, size - MAX_POINTS);
        int actualSize = size - startIdx;

        for (int i = 0; i < actualSize; i++) {
            double freq = pitchHistory.get(i + startIdx);
            // A silence closes the open fill segment down to the baseline at the previous slot's
            // x. The line path gets a fresh moveTo at the next pitch, which leaves a gap.
            if (freq <= 0) {
                // 静音断点
                if (started) {
                    fillPath.lineTo(leftPad + (i - 1) * dx, topPad + chartH);
                    fillPath.close();
                    started = false;
                }
                continue;
            }
            float x = leftPad + i * dx;
            float y = frequencyToY(freq, topPad, chartH);
            // 确保点在图表范围内
            y = Math.max(topPad, Math.min(topPad + chartH, y));

            if (!started) {
                linePath.moveTo(x, y);
                fillPath.moveTo(x, topPad + chartH);
                fillPath.lineTo(x, y);
                started = true;
            } else {
                linePath.lineTo(x, y);
                fillPath.lineTo(x, y);
            }
        }
        // A segment still open at the end is closed down to the baseline at the last slot's x.
        if (started) {
            fillPath.lineTo(leftPad + (actualSize - 1) * dx, topPad + chartH);
            fillPath.close();
        }

        // 填充渐变区域
        if (!fillPath.isEmpty()) {

            // The gradient spans the full plot height wherever the fill sits, so the fill under
            // low pitches is fainter at its top.
            LinearGradient gradient = new LinearGradient(
                0, topPad, 0, topPad + chartH,
                COLOR_FILL_TOP, COLOR_FILL_BOTTOM,
                Shader.TileMode.CLAMP);
            fillPaint.setShader(gradient);
            canvas.drawPath(fillPath, fillPaint);
        }

        // 折线
        canvas.drawPath(linePath, linePaint);

        // 最新点高亮
        if (actualSize > 0) {
            // Reads the last list entry, which sits at slot actualSize - 1 because actualSize
            // equals the list size.
            double lastFreq = pitchHistory.get(pitchHistory.size() - 1);
            if (lastFreq > 0) {
                float lx = leftPad + (actualSize - 1) * dx;
                float ly = frequencyToY(lastFreq, topPad, chartH);
                ly = Math.max(topPad, Math.min(topPad + chartH, ly));
                // 光晕
                dotPaint.setAlpha(60);
                canvas.drawCircle(lx, ly, 10f, dotPaint);
                dotPaint.setAlpha(255);
                canvas.drawCircle(lx, ly, 5f, dotPaint);
            }
        }
    }

    /**
     * 频率映射到 Y 坐标（对数刻度）
     * 始终用固定的 [DISPLAY_MIN_HZ, DISPLAY_MAX_HZ] 范围映射。
     */
    private float frequencyToY(double freq, float topPad, float chartH) {
        double logMin = Math.log(DISPLAY_MIN_HZ);
        double logMax = Math.log(DISPLAY_MAX_HZ);
        // Frequencies are clamped into 80–800 Hz before the log, so out-of-range pitches stick to
        // the chart edges. Example: 253 Hz gives ratio ln(253/80) / ln(10) ≈ 0.50, which places it
        // at mid-height, and 800 Hz maps to topPad.
        double logFreq = Math.log(Math.max(DISPLAY_MIN_HZ, Math.min(DISPLAY_MAX_HZ, freq)));
        float ratio = (float) ((logFreq - logMin) / (logMax - logMin));
        return topPad + chartH * (1 - ratio);
    }
}
