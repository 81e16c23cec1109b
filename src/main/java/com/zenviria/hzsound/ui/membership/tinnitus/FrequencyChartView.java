/*
 * Draws a tinnitus frequency chart in two bands. The upper band has a logarithmic 200 Hz to 20 kHz
 * axis with coloured zones, ticks and an optional marker for the matched frequency. The lower band
 * plots the matched frequency of up to ten history records as a line with dots.
 * setMatchedFrequency and setHistory only store their value and trigger a redraw, and onDraw reads
 * both on each pass. Every horizontal position in the upper band goes through freqToX, so ticks,
 * zones and marker share one scale.
 */
package com.zenviria.hzsound.ui.membership.tinnitus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 频率对数坐标图：上半部分是频率轴，下半部分是历史频率记录趋势。
 */
public class FrequencyChartView extends View {

    /**
     * Ticks and FREQ_LABELS are paired by index, so both arrays must keep the same length and
     * order.
     */
    private static final float[] FREQ_TICKS = {250, 500, 1000, 2000, 4000, 8000, 16000};
    private static final String[] FREQ_LABELS = {"250", "500", "1k", "2k", "4k", "8k", "16k"};

    private static final int COLOR_HIGH = 0xFFFFB347;
    private static final int COLOR_MID  = 0xFFA8EDEA;
    private static final int COLOR_LOW  = 0xFF4FC3F7;
    private static final int COLOR_VERY_HIGH = 0xFFFF6B6B; // ≥ 8kHz

    /**
     * Zero or less hides the matched-frequency marker and its label.
     */
    private float matchedFreq = 0f;
    /**
     * The first item is drawn as the newest; null or fewer than two records suppresses the trend
     * chart.
     */
    private List<TinnitusRecord> history;

    private Paint paintAxis;
    private Paint paintLabel;
    private Paint paintMarker;
    private Paint paintLine;
    private Paint paintDot;
    private Paint paintFill;
    private Paint paintDash;

    public FrequencyChartView(Context ctx) { super(ctx); init(); }
    public FrequencyChartView(Context ctx, AttributeSet attrs) { super(ctx, attrs); init(); }

    private void init() {
        paintAxis = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintAxis.setColor(0xFF3A4560);
        paintAxis.setStrokeWidth(1.5f);

        paintLabel = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLabel.setColor(0xFF607B96);
        paintLabel.setTextSize(dp(10));
        paintLabel.setTextAlign(Paint.Align.CENTER);

        paintMarker = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintMarker.setColor(0xFF7C83FD);
        paintMarker.setStrokeWidth(dp(2));

        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setColor(COLOR_MID);
        paintLine.setStrokeWidth(dp(2));
        paintLine.setStyle(Paint.Style.STROKE);

        paintDot = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintDot.setColor(COLOR_MID);
        paintDot.setStyle(Paint.Style.FILL);

        paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintFill.setStyle(Paint.Style.FILL);

        paintDash = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintDash.setColor(0x407C83FD);
        paintDash.setStrokeWidth(dp(1));
        paintDash.setStyle(Paint.Style.STROKE);
        paintDash.setPathEffect(new DashPathEffect(new float[]{dp(4), dp(4)}, 0));
    }

    public void setMatchedFrequency(float freqHz) {
        this.matchedFreq = freqHz;
        invalidate();
    }

    public void setHistory(List<TinnitusRecord> records) {
        this.history = records;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return;

        float padLeft   = dp(36);
        float padRight   = dp(16);
        float padTop     = dp(12);
        // The upper band takes 40% of the height; the trend band starts 16 dp below it and is
        // given half the view height.
        float axisHeight = h * 0.40f;
        float labelH     = dp(28);

        // One plotting width for both bands keeps their left and right edges aligned.
        float plotW = w - padLeft - padRight;

        // 上半部分：频率轴
        drawFrequencyAxis(canvas, padLeft, padTop, plotW, axisHeight);

        // 下半部分：历史记录趋势图
        if (history != null && history.size() > 1) {
            float trendTop = padTop + axisHeight + dp(16);
            float trendH   = h * 0.5f;
            drawHistoryChart(canvas, padLeft, trendTop, plotW, trendH);
        }
    }

    private void drawFrequencyAxis(Canvas canvas, float left, float top, float w, float h) {
        // The axis sits 60% of the way down the band, leaving room above it for zone fills, the
        // dashed marker line and the frequency label.
        float axisY = top + h * 0.6f;
        canvas.drawLine(left, axisY, left + w, axisY, paintAxis);

        // 绘制频率区间着色（低→高）
        for (int i = 0; i < FREQ_TICKS.length - 1; i++) {
            float x1 = left + freqToX(FREQ_TICKS[i], w);
            float x2 = left + freqToX(FREQ_TICKS[i + 1], w);
            paintFill.setColor(getZoneColor(FREQ_TICKS[i]));
            // setAlpha after setColor replaces the colour's own alpha; doing it in the other order
            // would lose the faint tint.
            paintFill.setAlpha(30);
            canvas.drawRect(x1, top + dp(4), x2, axisY, paintFill);
        }

        // 绘制刻度和标签
        for (int i = 0; i < FREQ_TICKS.length; i++) {
            float x = left + freqToX(FREQ_TICKS[i], w);
            canvas.drawLine(x, axisY - dp(4), x, axisY + dp(4), paintAxis);
            canvas.drawText(FREQ_LABELS[i], x, axisY + dp(16), paintLabel);
        }

        // 匹配频率标记线
        if (matchedFreq > 0) {
            // freqToX clamps to 200-20000 Hz, so an out-of-range match is pinned to an axis edge
            // while the label still shows the raw value.
            float mx = left + freqToX(matchedFreq, w);
            canvas.drawLine(mx, top, mx, axisY, paintDash);

            // 三角形标记
            Path tri = new Path();
            tri.moveTo(mx, axisY - dp(6));
            tri.lineTo(mx - dp(5), axisY + dp(2));
            tri.lineTo(mx + dp(5), axisY + dp(2));
            tri.close();
            paintMarker.setStyle(Paint.Style.FILL);
            canvas.drawPath(tri, paintMarker);

            // 频率标签
            Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG);
            tp.setColor(0xFF7C83FD);
            tp.setTextSize(dp(13));
            tp.setTextAlign(Paint.Align.CENTER);
            tp.setFakeBoldText(true);
            // Rounds to whole hertz, so 4123.6 is shown as "4124 Hz".
            canvas.drawText(String.format("%.0f Hz", matchedFreq), mx, top + dp(10), tp);
        }
    }

    private void drawHistoryChart(Canvas canvas, float left, float top, float w, float h) {
        if (history == null || history.size() < 2) return;

        // 找最小/最大频率确定 y 轴范围
        float minF = Float.MAX_VALUE, maxF = Float.MIN_VALUE;
        for (TinnitusRecord r : history) {
            minF = Math.min(minF, r.matchedFrequency);
            maxF = Math.max(maxF, r.matchedFrequency);
        }
        // Pads each side by 15% of the spread, with a 100 Hz minimum, so equal frequencies still
        // give a non-zero span; for 3000-5000 Hz the pad is 300, giving 2700-5300.
        float range = Math.max((maxF - minF) * 0.15f, 100f);
        minF -= range;
        maxF += range;

        // 标题
        Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG);
        tp.setColor(0xFF607B96);
        tp.setTextSize(dp(10));
        canvas.drawText("频率趋势", left, top, tp);
        // The title's baseline is the original top; the plot starts 8 dp lower and gives up 16 dp
        // of height.
        top += dp(8);
        h -= dp(16);

        // Only the first ten records are drawn; the guard above ensures n is at least 2, so n - 1
        // is never zero.
        int n = Math.min(history.size(), 10);
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            // The index is reversed so the first list item lands at the right edge: with n = 3, i
            // = 0 draws item 2 at the left and i = 2 draws item 0 at the right.
            TinnitusRecord r = history.get(n - 1 - i); // 最新在右
            float x = left + (float) i / (n - 1) * w;
            // minF maps to the bottom and maxF to the top, because screen y grows downward.
            float y = top + h - (r.matchedFrequency - minF) / (maxF - minF) * h;

            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
            // Dots are drawn before the line is stroked, so the line passes over them.
            canvas.drawCircle(x, y, dp(3), paintDot);
        }
        canvas.drawPath(path, paintLine);
    }

    // 频率转为 x 坐标（对数刻度）
    private float freqToX(float freq, float width) {
        // The axis spans two decades, so 2000 Hz sits at exactly half the width, since log10(2000)
        // is midway between log10(200) and log10(20000).
        float logMin = (float) Math.log10(200);
        float logMax = (float) Math.log10(20000);
        float logF = (float) Math.log10(Math.max(200, Math.min(20000, freq)));
        return (logF - logMin) / (logMax - logMin) * width;
    }

    private int getZoneColor(float freq) {
        if (freq < 1000) return COLOR_LOW;
        if (freq < 4000) return COLOR_MID;
        if (freq < 8000) return COLOR_HIGH;
        return COLOR_VERY_HIGH;
    }

    private float dp(float v) {
        // Converts dp to pixels with the screen density; at density 2, dp(10) returns 20.
        return v * getResources().getDisplayMetrics().density;
    }
}
