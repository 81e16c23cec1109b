/*
 * Draws a scrolling line chart of recent cent offsets, clamped to ±50, over a fixed grid with a
 * shaded band around zero. addPoint writes into a 100-slot circular buffer and invalidates. onDraw
 * then walks the buffer from oldest to newest, so the newest point always sits at the right edge.
 * The line colour depends only on whether the latest value is within 10 cents, flat or sharp.
 */
package com.zenviria.hzsound.ui.laboratory.tuner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 历史音准曲线 — 折线图显示最近 100 个点的 cents 偏差
 * <p>使用 ring buffer 存储数据点</p>
 */
public class PitchHistoryView extends View {

    private static final int MAX_POINTS = 100;

    /**
     * head is the slot the next point goes into and count the number of valid points, at most
     * MAX_POINTS; once the buffer is full, each write replaces the oldest value.
     */
    private final float[] ringBuffer = new float[MAX_POINTS];
    private int head = 0;
    private int count = 0;

    private final Paint linePaint;
    private final Paint gridPaint;
    private final Paint centerLinePaint;
    private final Paint zonePaint;
    private final Paint textPaint;
    private final Path path;

    /**
     * Pixel sizes derived from the screen density, computed once on the first draw.
     */
    private float dp2, dp4, dp9, dp12, dp24;
    private float dpDensity = 1f;
    private boolean dpCached = false;

    public PitchHistoryView(Context context) {
        this(context, null);
    }

    public PitchHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PitchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dpDensity = context.getResources().getDisplayMetrics().density;

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xFF43A047);
        linePaint.setStrokeWidth(2f * dpDensity);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(0x207F8C8D);
        gridPaint.setStrokeWidth(0.5f * dpDensity);

        centerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerLinePaint.setColor(0x4443A047);
        centerLinePaint.setStrokeWidth(1f * dpDensity);

        zonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        zonePaint.setColor(0x1143A047);
        zonePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF7F8C8D);
        textPaint.setTextSize(9f * dpDensity);

        path = new Path();
    }

    private void cacheDp() {
        if (dpCached) return;
        dpCached = true;
        dp2 = 2f * dpDensity;
        dp4 = 4f * dpDensity;
        dp9 = 9f * dpDensity;
        dp12 = 12f * dpDensity;
        dp24 = 24f * dpDensity;
    }

    public void addPoint(float cents) {
        // Values outside ±50 are clamped so the line stays within the plot; 72 is stored as 50.
        ringBuffer[head] = Math.max(-50f, Math.min(50f, cents));
        head = (head + 1) % MAX_POINTS;
        if (count < MAX_POINTS) count++;
        invalidate();
    }

    public void clear() {
        // Only the indices reset; old values stay in the array but are never read, because drawing
        // goes by count.
        count = 0;
        head = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return;

        cacheDp();

        float padLeft = dp24;
        float padTop = dp4;
        float padRight = w - dp4;
        float centerY = h / 2f;
        // usableH is half the height minus the top pad, so +50 cents maps to y = padTop and −50 to
        // h − padTop.
        float usableH = centerY - padTop;

        // The band spans 20% of the half-height, which is ±10 cents on the 50-cent scale, the same
        // limit used for the line colour.
        float zoneH = usableH * 0.2f;
        canvas.drawRect(padLeft, centerY - zoneH, padRight, centerY + zoneH, zonePaint);

        canvas.drawLine(padLeft, centerY, padRight, centerY, centerLinePaint);

        float[] levels = {-50f, -25f, 25f, 50f};
        for (float v : levels) {
            float y = centerY - (v / 50f) * usableH;
            canvas.drawLine(padLeft, y, padRight, y, gridPaint);
        }

        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("+50", padLeft - dp4, dp12, textPaint);
        canvas.drawText("0", padLeft - dp4, centerY + dp4, textPaint);
        canvas.drawText("-50", padLeft - dp4, h - dp2, textPaint);

        // A line needs two points; with fewer, only the grid and labels are drawn.
        if (count < 2) return;

        // Spacing always assumes 100 points; startOffset shifts a partial history right, so with
        // count 30 the first point lands in slot 70 and the newest at padRight.
        float xStep = (padRight - padLeft) / (MAX_POINTS - 1);
        int startOffset = MAX_POINTS - count;

        path.reset();

        // Index of the oldest point: before the buffer wraps, head equals count and the walk
        // starts at 0; once full, it starts at head, the slot written longest ago.
        int start = ((head - count) + MAX_POINTS) % MAX_POINTS;
        float lastVal = 0f;
        for (int i = 0; i < count; i++) {
            int dataIdx = (start + i) % MAX_POINTS;
            float val = ringBuffer[dataIdx];
            lastVal = val;
            float x = padLeft + (startOffset + i) * xStep;
            float y = centerY - (val / 50f) * usableH;
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }

        float absVal = Math.abs(lastVal);
        // Only the last value picks the colour: one colour within ±10 cents, another for flat
        // (negative) values and a third for sharp ones.
        if (absVal <= 10f) {
            linePaint.setColor(0xFF43A047);
        } else if (lastVal < 0) {
            linePaint.setColor(0xFF1E88E5);
        } else {
            linePaint.setColor(0xFFE53935);
        }

        canvas.drawPath(path, linePaint);
    }
}
