/*
 * Draws a bar chart of a hearing test, with one bar per frequency and bar height rising linearly
 * with frequency. Callers push state through updateResults or reset, which store the frequency
 * list, the heard flags and the current and highest indices, then call invalidate. onDraw lays out
 * a padded chart area and picks each bar's style in a fixed order: the bar being tested, then
 * heard, then untested, then not heard. It then marks the highest heard bar with an arrow and a
 * kHz label. The frequency list starts as HearingTestResult.FREQUENCIES until a caller passes
 * another one.
 */
package com.zenviria.hzsound.ui.laboratory.hearingage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * 听力年龄测试结果展示图表
 * <p>
 * 功能：
 * - 频率条形图（条高随频率线性增长）
 * - 已听见：渐变绿色
 * - 未听见：灰色 | 未测试频率：浅灰
 * - 最高可听频率标注
 * - 当前正在测试的频率高亮
 * - 底部频率标签与顶部测试范围说明
 */
public class HearingChartView extends View {

    // ====== 配色方案 ======
    private static final int COLOR_BG           = Color.parseColor("#FFFFFF");
    private static final int COLOR_BORDER       = Color.parseColor("#C8E6C9");
    private static final int COLOR_GRID         = Color.parseColor("#E8F5E9");
    // 已听见：渐变绿色
    private static final int COLOR_HEARD_TOP    = Color.parseColor("#66BB6A");
    private static final int COLOR_HEARD_BOTTOM = Color.parseColor("#2E7D32");
    // 未听见：灰色
    private static final int COLOR_NOT_HEARD    = Color.parseColor("#BDBDBD");
    // 未测试：浅灰
    private static final int COLOR_UNTESTED     = Color.parseColor("#E0E0E0");
    // 正在测试：暖橙高亮
    private static final int COLOR_CURRENT_TOP  = Color.parseColor("#FFE082");
    private static final int COLOR_CURRENT_BOT  = Color.parseColor("#FF8F00");
    // 标题 & 标签
    private static final int COLOR_TITLE        = Color.parseColor("#2E7D32");
    private static final int COLOR_LABEL        = Color.parseColor("#43A047");
    // 最高听见指示
    private static final int COLOR_INDICATOR    = Color.parseColor("#1B5E20");

    /**
     * These paints are set up once in init, except currentBarPaint and barPaint, which get a new
     * gradient shader for each bar in onDraw.
     */
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint notHeardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint untestedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * One flag per frequency index. It can be shorter than frequencies after updateResults swaps
     * in a longer list; onDraw then treats the missing entries as not heard.
     */
    private boolean[] heard;
    /**
     * -1 means no frequency is under test, and in that case no bar counts as untested.
     */
    private int currentFrequencyIndex = -1;
    /**
     * -1 means nothing was heard; the arrow is drawn only when the index falls in [0,
     * frequencies.length).
     */
    private int highestHeardIndex = -1;
    private int[] frequencies;

    public HearingChartView(Context context) {
        super(context);
        init();
    }

    public HearingChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HearingChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This must run before any draw, because onDraw reads frequencies.length and heard.length.
        frequencies = HearingTestResult.FREQUENCIES;
        heard = new boolean[frequencies.length];

        bgPaint.setColor(COLOR_BG);
        bgPaint.setStyle(Paint.Style.FILL);

        borderPaint.setColor(COLOR_BORDER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);

        gridPaint.setColor(COLOR_GRID);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1f);

        notHeardPaint.setColor(COLOR_NOT_HEARD);
        notHeardPaint.setStyle(Paint.Style.FILL);

        untestedPaint.setColor(COLOR_UNTESTED);
        untestedPaint.setStyle(Paint.Style.FILL);

        titlePaint.setColor(COLOR_TITLE);
        titlePaint.setTextSize(26f);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        labelPaint.setColor(COLOR_LABEL);
        labelPaint.setTextSize(20f);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        indicatorPaint.setColor(COLOR_INDICATOR);
        indicatorPaint.setTextSize(22f);
        indicatorPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        linePaint.setColor(COLOR_BORDER);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f);

        glowPaint.setColor(Color.parseColor("#33FF8F00"));
        glowPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 更新测试结果（边测边更新）
     */
    public void updateResults(boolean[] heardResults, int currentFreqIndex, int highestIndex) {
        updateResults(heardResults, currentFreqIndex, highestIndex, null);
    }

    /**
     * A null or empty frequencies argument keeps the current list, and a null heardResults keeps
     * the previous flags. The indices are stored without range checks. The clone means later edits
     * to the caller's array do not show until the next update.
     */
    public void updateResults(boolean[] heardResults, int currentFreqIndex, int highestIndex, int[] frequencies) {
        if (frequencies != null && frequencies.length > 0) {
            this.frequencies = frequencies;
        }
        if (heardResults != null) {
            this.heard = heardResults.clone();
        }
        this.currentFrequencyIndex = currentFreqIndex;
        this.highestHeardIndex = highestIndex;
        invalidate();
    }

    /**
     * 重置图表
     */
    public void reset() {
        reset(HearingTestResult.FREQUENCIES);
    }

    public void reset(int[] frequencies) {
        if (frequencies != null && frequencies.length > 0) {
            this.frequencies = frequencies;
        }
        // heard is resized to the list that was kept or passed in, so reset(null) keeps the
        // current frequencies but clears every flag.
        heard = new boolean[this.frequencies.length];
        currentFrequencyIndex = -1;
        highestHeardIndex = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn before layout has given the view a size.
        if (width == 0 || height == 0) return;

        // The top padding holds the title, and the bottom padding holds the frequency labels drawn
        // 16dp below the baseline.
        float paddingLeft = dp(24);
        float paddingRight = dp(24);
        float paddingTop = dp(40);
        float paddingBottom = dp(42);

        float chartLeft = paddingLeft;
        float chartRight = width - paddingRight;
        float chartTop = paddingTop;
        float chartBottom = height - paddingBottom;
        float chartWidth = chartRight - chartLeft;
        float chartHeight = chartBottom - chartTop;

        // 背景
        canvas.drawRoundRect(new RectF(0, 0, width, height), 20f, 20f, bgPaint);
        canvas.drawRoundRect(new RectF(0, 0, width, height), 20f, 20f, borderPaint);

        // 标题
        titlePaint.setTextSize(sp(13));
        // The title baseline sits 10dp above chartTop, inside the top padding.
        canvas.drawText("📊 频率范围 (kHz)", width / 2f, paddingTop - dp(10), titlePaint);

        // 水平网格线
        for (int i = 1; i <= 3; i++) {
            // Three lines at 1/4, 1/2 and 3/4 of the chart height; the top and bottom edges get no
            // line.
            float y = chartTop + (chartHeight * i / 4f);
            canvas.drawLine(chartLeft, y, chartRight, y, gridPaint);
        }

        // 频率条形图
        int count = frequencies.length;
        // Each bar gets an equal slot, with a gap of 18% of the slot (at least 1dp) on each side,
        // so the bar fills about 64% of it. Example: chartWidth 640 and 10 frequencies give a slot
        // of 64, a gap of 11.52 and a bar width of 40.96.
        float barWidth = chartWidth / count;
        float barGap = Math.max(dp(1), barWidth * 0.18f);
        float actualBarWidth = barWidth - barGap * 2;

        int minFreq = Integer.MAX_VALUE;
        int maxFreq = 0;
        for (int frequency : frequencies) {
            maxFreq = Math.max(maxFreq, frequency);
            minFreq = Math.min(minFreq, frequency);
        }
        // Math.max(1, …) avoids dividing by zero when all frequencies are equal or there is only
        // one; every bar is then half the chart height.
        float freqRange = Math.max(1, maxFreq - minFreq);

        for (int i = 0; i < count; i++) {
            float cx = chartLeft + i * barWidth + barWidth / 2f;
            float barLeft = cx - actualBarWidth / 2f;
            // The height fraction runs linearly from 0.5 at the lowest frequency to 0.95 at the
            // highest. Example: min 8000 and max 20000 give 0.5 + 0.45 × 6000 / 12000 = 0.725 for
            // 14000.
            float normalizedHeight = 0.5f + 0.45f * (frequencies[i] - minFreq) / freqRange;
            float barHeight = chartHeight * normalizedHeight;
            boolean isCurrent = (i == currentFrequencyIndex);
            boolean isHeard = (i < heard.length && heard[i]);
            // Only bars to the right of the current index count as untested. While
            // currentFrequencyIndex is -1, every bar that is not heard is drawn gray.
            boolean isUntested = (currentFrequencyIndex >= 0 && i > currentFrequencyIndex);

            // 正在测试的频率：发光背景
            if (isCurrent) {
                // The glow is 2.4 times the bar width and reaches 6dp above the bar top and 4dp
                // below the baseline. It is drawn before the bar so the bar sits on top.
                RectF glowRect = new RectF(
                        cx - actualBarWidth * 1.2f, chartBottom - barHeight - dp(6),
                        cx + actualBarWidth * 1.2f, chartBottom + dp(4));
                canvas.drawRoundRect(glowRect, dp(8), dp(8), glowPaint);
            }

            RectF rect = new RectF(barLeft, chartBottom - barHeight, barLeft + actualBarWidth, chartBottom);

            // The current bar is orange even when it was heard. Because of this, the highest-heard
            // dot appears only when that bar is not the current one.
            if (isCurrent) {
                LinearGradient grad = new LinearGradient(barLeft, chartBottom - barHeight,
                        barLeft, chartBottom, COLOR_CURRENT_TOP, COLOR_CURRENT_BOT, Shader.TileMode.CLAMP);
                currentBarPaint.setShader(grad);
                currentBarPaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(rect, dp(4), dp(4), currentBarPaint);
            } else if (isHeard) {
                LinearGradient grad = new LinearGradient(barLeft, chartBottom - barHeight,
                        barLeft, chartBottom, COLOR_HEARD_TOP, COLOR_HEARD_BOTTOM, Shader.TileMode.CLAMP);
                barPaint.setShader(grad);
                barPaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(rect, dp(4), dp(4), barPaint);

                // The dot needs both a heard flag and a match with highestHeardIndex. The arrow
                // further down checks only the index range.
                if (i == highestHeardIndex) {
                    drawHighestIndicator(canvas, cx, chartBottom - barHeight);
                }
            } else if (isUntested) {
                canvas.drawRoundRect(rect, dp(4), dp(4), untestedPaint);
            } else {
                canvas.drawRoundRect(rect, dp(4), dp(4), notHeardPaint);
            }
        }

        canvas.drawLine(chartLeft, chartBottom, chartRight, chartBottom, linePaint);
        drawFrequencyLabels(canvas, chartLeft, chartBottom, barWidth, actualBarWidth, count);

        // This recomputes the slot centre and bar height with the same formulas as the loop. It
        // runs after all bars are drawn, so the arrow and label sit above any neighbouring glow.
        if (highestHeardIndex >= 0 && highestHeardIndex < count) {
            float cx = chartLeft + highestHeardIndex * barWidth + barWidth / 2f;
            float barHeight = chartHeight * (0.5f + 0.45f * (frequencies[highestHeardIndex] - minFreq) / freqRange);
            // The arrow tip is 6dp above the bar top, its base another 8dp up, and the label
            // baseline 11dp above the tip.
            float iy = chartBottom - barHeight - dp(6);

            Path arrow = new Path();
            arrow.moveTo(cx, iy);
            arrow.lineTo(cx - dp(5), iy - dp(8));
            arrow.lineTo(cx + dp(5), iy - dp(8));
            arrow.close();
            indicatorPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(arrow, indicatorPaint);

            // Integer division truncates, so 12500 Hz is labelled "12 kHz".
            String freqLabel = (frequencies[highestHeardIndex] / 1000) + " kHz";
            indicatorPaint.setTextSize(sp(11));
            canvas.drawText(freqLabel, cx, iy - dp(11), indicatorPaint);
        }
    }

    private void drawHighestIndicator(Canvas canvas, float cx, float barTop) {
        float radius = dp(4);
        // New paints are created on every call, that is, once per draw in which the highest bar is
        // heard.
        Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(COLOR_HEARD_BOTTOM);
        dotPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, barTop - radius, radius, dotPaint);

        Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(Color.parseColor("#404CAF50"));
        ringPaint.setStyle(Paint.Style.FILL);
        // The larger circle (2.5 × the radius) is drawn after the dot, on the same centre.
        canvas.drawCircle(cx, barTop - radius, radius * 2.5f, ringPaint);
    }

    private void drawFrequencyLabels(Canvas canvas, float chartLeft, float chartBottom,
                                      float barWidth, float actualBarWidth, int count) {
        // The step thins the labels: every 4th label above 16 bars, every 3rd for 13–16, every 2nd
        // for 9–12, otherwise all. The first and last bars are always labelled. Example: 20 bars
        // give labels at indices 0, 4, 8, 12, 16 and 19.
        int step = count > 16 ? 4 : (count > 12 ? 3 : (count > 8 ? 2 : 1));
        float labelY = chartBottom + dp(16);

        // This copies labelPaint so that changing the text size here leaves the shared paint
        // unchanged.
        Paint smallLabel = new Paint(labelPaint);
        smallLabel.setTextSize(sp(10));

        for (int i = 0; i < count; i++) {
            if (i != 0 && i != count - 1 && i % step != 0) continue;
            float cx = chartLeft + i * barWidth + barWidth / 2f;
            // Labels show whole kHz, truncated by integer division.
            canvas.drawText(String.valueOf(frequencies[i] / 1000), cx, labelY, smallLabel);
        }
    }

    /**
     * dp scales by screen density; sp uses scaledDensity, so text sizes also follow the user's
     * font scale.
     */
    private float dp(int value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float sp(int value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }
}
