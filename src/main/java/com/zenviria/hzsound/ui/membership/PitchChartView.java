/*
 * Plots a pitch line in hertz on a fixed 50 to 300 Hz scale, over shaded male and female reference
 * bands, grid lines and Y-axis labels. addPitch smooths each sample and appends it to a history
 * capped at 200 entries, addSilence appends a negative gap marker, and reset clears both. Each
 * requests a redraw, and onDraw spreads the whole history across the chart width.
 */
package com.zenviria.hzsound.ui.membership;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 音高折线图，用 Canvas 直接绘制。
 * 功能：
 * - 绘制音高折线（基频）
 * - 背景网格线
 * - 男声（85-180）和女声（165-255）参考区域
 * - Y 轴刻度标签
 */
public class PitchChartView extends View {

    private static final int MAX_POINTS = 200;
    private static final float CHART_FREQ_MIN = 50f;
    private static final float CHART_FREQ_MAX = 300f;
    private static final float MALE_RANGE_MIN = 85f;
    private static final float MALE_RANGE_MAX = 180f;
    private static final float FEMALE_RANGE_MIN = 165f;
    private static final float FEMALE_RANGE_MAX = 255f;
    /**
     * Weight of the new sample: each step moves 30 percent of the way from the previous smoothed
     * value.
     */
    private static final float SMOOTH_FACTOR = 0.3f; // 低通滤波系数

    private final List<Float> pitchHistory = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maleRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint femaleRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    /**
     * Last smoothed value; -1 means no previous sample, so the next pitch is used unfiltered.
     */
    private float lastPitch = -1f;

    public PitchChartView(Context context) {
        super(context);
        init();
    }

    public PitchChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint.setColor(0xFF5B7FFF);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);

        maleRangePaint.setColor(0x224A90D9);
        maleRangePaint.setStyle(Paint.Style.FILL);

        femaleRangePaint.setColor(0x22E8729A);
        femaleRangePaint.setStyle(Paint.Style.FILL);

        gridPaint.setColor(0xFFE0E0E0);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1f);

        labelPaint.setColor(0xFF666666);
        labelPaint.setTextSize(24f);
    }

    public void addPitch(float pitch) {
        // 低通滤波平滑
        float smoothed;
        if (lastPitch < 0) {
            smoothed = pitch;
        } else {
            // Example: lastPitch 100 and pitch 200 give 100 + 100 * 0.3 = 130, and another 200
            // then gives 151.
            smoothed = lastPitch + (pitch - lastPitch) * SMOOTH_FACTOR;
        }
        // A non-positive result, such as a pitch of 0 right after a reset, stores the raw value,
        // which onDraw treats as a gap.
        if (smoothed > 0) {
            lastPitch = smoothed;
        } else {
            lastPitch = pitch;
        }

        pitchHistory.add(lastPitch);
        if (pitchHistory.size() > MAX_POINTS) {
            pitchHistory.remove(0);
        }
        postInvalidate();
    }

    /**
     * 添加静音点，在数据间断处断开折线
     */
    public void addSilence() {
        // The history is empty only initially or after reset, where lastPitch is already -1, so
        // returning early loses nothing.
        if (pitchHistory.isEmpty()) return;
        // 仅当上一个点有音高时才添加隔断点
        if (pitchHistory.get(pitchHistory.size() - 1) > 0) {
            pitchHistory.add(-1f); // 负值作为间断标记
        }
        if (pitchHistory.size() > MAX_POINTS) {
            pitchHistory.remove(0);
        }
        // Clearing lastPitch makes the first pitch after silence start fresh instead of being
        // pulled toward the value before the gap.
        lastPitch = -1f;
        postInvalidate();
    }

    public void reset() {
        pitchHistory.clear();
        lastPitch = -1f;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;

        float padLeft = 50f;
        float padRight = 20f;
        float padTop = 30f;
        float padBottom = 40f;

        float chartW = w - padLeft - padRight;
        // Frequency f maps to y = padTop + chartH * (1 - (f - 50) / 250); the male band spans 48
        // to 86 percent of chart height from the top.
        float chartH = h - padTop - padBottom;

        // 绘制男声/女声参考区域
        canvas.drawRect(padLeft,
                padTop + chartH * (1 - (MALE_RANGE_MAX - CHART_FREQ_MIN) / (CHART_FREQ_MAX - CHART_FREQ_MIN)),
                padLeft + chartW,
                padTop + chartH * (1 - (MALE_RANGE_MIN - CHART_FREQ_MIN) / (CHART_FREQ_MAX - CHART_FREQ_MIN)),
                maleRangePaint);
        // The female band spans 18 to 54 percent from the top, so the two translucent fills
        // overlap between 165 and 180 Hz.
        canvas.drawRect(padLeft,
                padTop + chartH * (1 - (FEMALE_RANGE_MAX - CHART_FREQ_MIN) / (CHART_FREQ_MAX - CHART_FREQ_MIN)),
                padLeft + chartW,
                padTop + chartH * (1 - (FEMALE_RANGE_MIN - CHART_FREQ_MIN) / (CHART_FREQ_MAX - CHART_FREQ_MIN)),
                femaleRangePaint);

        // 绘制水平网格线
        for (int i = 1; i <= 4; i++) {
            // Lines at fifths of the height; with a 250 Hz span each fifth is 50 Hz, matching the
            // labels.
            float y = padTop + chartH * i / 5f;
            canvas.drawLine(padLeft, y, padLeft + chartW, y, gridPaint);
        }

        // 绘制垂直网格线
        for (int i = 1; i <= 4; i++) {
            float x = padLeft + chartW * i / 5f;
            canvas.drawLine(x, padTop, x, padTop + chartH, gridPaint);
        }

        // Y 轴标签
        String[] labels = {"50", "100", "150", "200", "250", "300"};
        for (int i = 0; i <= 5; i++) {
            // Label i sits i fifths up from the bottom, so "50" is at the bottom edge and "300" at
            // the top; +6 lowers the baseline toward the line.
            float y = padTop + chartH * (1 - i / 5f);
            canvas.drawText(labels[i] + " Hz", 4, y + 6, labelPaint);
        }

        // 绘制音高折线
        if (pitchHistory.size() >= 2) {
            path.reset();
            boolean firstValidPoint = true;
            for (int i = 0; i < pitchHistory.size(); i++) {
                float pitch = pitchHistory.get(i);

                // Markers and any non-positive value end the current subpath; the next valid point
                // starts a new one with moveTo.
                if (pitch <= 0) {
                    // 间断点：跳过
                    firstValidPoint = true;
                    continue;
                }

                // x comes from the index, so gap markers still take a slot; for example, with 5
                // entries index 2 lands at half the chart width.
                float x = padLeft + chartW * i / Math.max(1, pitchHistory.size() - 1);
                float y = padTop + chartH * (1 - (pitch - CHART_FREQ_MIN) / (CHART_FREQ_MAX - CHART_FREQ_MIN));
                // Out-of-range pitches are pinned to the edge; 400 Hz maps above the top and is
                // drawn at padTop.
                y = Math.max(padTop, Math.min(padTop + chartH, y));
                if (firstValidPoint) {
                    path.moveTo(x, y);
                    firstValidPoint = false;
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, linePaint);
        }
    }
}
