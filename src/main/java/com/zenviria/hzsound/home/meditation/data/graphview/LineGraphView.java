/*
 * Draws each series as a polyline inside the frame set up by GraphView. It can also fill the area
 * under the curve from the left edge up to drawBackgroundLimit, marking played progress. The fill
 * uses its own translucent paint; the line uses the shared paint with its style switched to stroke
 * and then restored.
 */
package com.zenviria.hzsound.home.meditation.data.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 折线图。打开背景后，曲线下方从起点到 drawBackgroundLimit（x 值）的部分被填充，表示已播放的进度。
 */
public class LineGraphView extends GraphView {
    /**
     * Uses the same hue as the line with partial alpha, so the stroke stays visible over the fill.
     */
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawBackground;
    private double drawBackgroundLimit;

    public LineGraphView(Context context, String title) {
        super(context, title);
        backgroundPaint.setColor(0x447C4DFF);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
        invalidate();
    }

    /**
     * Takes an X value in data units, not pixels; drawSeries converts it with the same mapping as
     * the points.
     */
    public void setDrawBackgroundLimit(double limit) {
        this.drawBackgroundLimit = limit;
        invalidate();
    }

    @Override
    public void drawSeries(Canvas canvas, GraphViewData[] values, float graphwidth, float graphheight, float border,
                           double minX, double minY, double diffX, double diffY, float horstart) {
        // An empty array draws nothing, including no progress fill.
        if (values.length == 0) {
            return;
        }
        float bottom = border + graphheight;
        Path line = new Path();
        Path area = new Path();
        for (int i = 0; i < values.length; i++) {
            // Maps the point into pixels with the formula shared with GraphView; x values outside
            // the viewport land off-plot and are clipped.
            float x = horstart + (float) ((values[i].valueX - minX) / diffX) * graphwidth;
            float y = bottom - (float) ((values[i].valueY - minY) / diffY) * graphheight;
            // The area path starts on the baseline under the first point, so the fill has a
            // vertical left edge.
            if (i == 0) {
                line.moveTo(x, y);
                area.moveTo(x, bottom);
            }
            line.lineTo(x, y);
            area.lineTo(x, y);
            // Drops to the baseline under the last point and closes the path, giving a closed
            // shape under the curve.
            if (i == values.length - 1) {
                area.lineTo(x, bottom);
                area.close();
            }
        }
        if (drawBackground) {
            // Example: with minX 0, diffX 1200, a limit of 300 and graphwidth 800, the fill ends
            // at horstart + 200 px.
            float limitX = horstart + (float) ((drawBackgroundLimit - minX) / diffX) * graphwidth;
            canvas.save();
            // Clipping to the limit fills only the played part; a limit left of the first point
            // shows no fill.
            canvas.clipRect(horstart, border, limitX, bottom);
            canvas.drawPath(area, backgroundPaint);
            canvas.restore();
        }
        // Switches the paint to stroke for the line, then back to fill so that GraphView's text in
        // later frames is drawn filled.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
