/*
 * Draws the frame shared by its subclasses: a title, five horizontal grid lines with Y labels, X
 * labels under them, and a clipped area for the series. onDraw computes the X range from the
 * viewport (or from 0 to the largest X) and the Y range from manual bounds (or from 0 to the
 * largest Y). It then calls the subclass's drawSeries once per series with those ranges. When
 * scrolling is on, horizontal drags move viewportStart within [0, max X − viewportSize]. Setters
 * invalidate so the next frame uses the new values.
 */
package com.zenviria.hzsound.home.meditation.data.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 折线/柱状图的公共部分：坐标范围、视口、横纵轴标签和标题，具体图形由子类的 drawSeries 画出。
 * 视口为 [viewportStart, viewportStart + viewportSize]，可滚动时左右拖动改变起点。
 */
public abstract class GraphView extends View {

    /**
     * A single (x, y) point in data units.
     */
    public static class GraphViewData {
        public final double valueX;
        public final double valueY;

        public GraphViewData(double valueX, double valueY) {
            this.valueX = valueX;
            this.valueY = valueY;
        }
    }

    /**
     * Keeps the array it is given without copying, so later changes to that array show up on the
     * next redraw.
     */
    public static class GraphViewSeries {
        final GraphViewData[] values;

        public GraphViewSeries(GraphViewData[] values) {
            this.values = values;
        }
    }

    /**
     * The label loop runs from 0 to NUM_LABELS inclusive, so 4 gives five grid lines and five
     * labels on each axis.
     */
    private static final int NUM_LABELS = 4;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String title;
    private final ArrayList<GraphViewSeries> series = new ArrayList<>();
    private double viewportStart;
    private double viewportSize;
    private boolean manualYAxis;
    private double manualMaxY;
    private double manualMinY;
    private boolean scrollable;
    private float lastTouchX;

    public GraphView(Context context, String title) {
        super(context);
        this.title = title;
        // A minimum height of 200 dp; onMeasure uses it as the suggested height.
        setMinimumHeight((int) (200 * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Maps data to pixels as x = horstart + (valueX − minX)/diffX·graphwidth and y = border +
     * graphheight − (valueY − minY)/diffY·graphheight; the canvas is already clipped to the plot
     * width.
     */
    public abstract void drawSeries(Canvas canvas, GraphViewData[] values, float graphwidth, float graphheight,
                                    float border, double minX, double minY, double diffX, double diffY, float horstart);

    public void addSeries(GraphViewSeries s) {
        series.add(s);
        invalidate();
    }

    /**
     * Once set, automatic Y scaling stays off; the arguments are max first, then min.
     */
    public void setManualYAxisBounds(double max, double min) {
        manualMaxY = max;
        manualMinY = min;
        manualYAxis = true;
        invalidate();
    }

    /**
     * A size of 0 or less makes onDraw show the whole range from start to the largest X, and it
     * also turns off dragging.
     */
    public void setViewPort(double start, double size) {
        viewportStart = start;
        viewportSize = size;
        invalidate();
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Gives one decimal place for both axes; subclasses can override it for other units.
     */
    protected String formatLabel(double value, boolean isValueX) {
        return String.format("%.1f", value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height uses resolveSize, so a wrap_content layout gets
        // the 200 dp minimum.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events go to the default View handling unless scrolling is on and a viewport size is
        // set.
        if (!scrollable || viewportSize <= 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A drag is converted to data units. Example: a viewport of 600 on a 1000 px view,
            // with the finger moving 100 px left, gives dx = +60, so the window shifts right.
            double dx = (lastTouchX - event.getX()) * viewportSize / getWidth();
            // The start is clamped to [0, maxX − size]; when the data is shorter than the
            // viewport, maxStart is 0 and the view stays pinned.
            double maxStart = Math.max(0, getMaxX() - viewportSize);
            viewportStart = Math.max(0, Math.min(maxStart, viewportStart + dx));
            invalidate();
        }
        // Updated on every event, including ACTION_DOWN, so the first move is measured from where
        // the finger touched.
        lastTouchX = event.getX();
        return true;
    }

    /**
     * Starts at 0, so negative X values never lower the result, and an empty graph gives 0.
     */
    private double getMaxX() {
        double max = 0;
        for (GraphViewSeries s : series) {
            for (GraphViewData d : s.values) {
                max = Math.max(max, d.valueX);
            }
        }
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        // Density scales the margins: 20 dp on the top, right and bottom, and a 40 dp left gutter
        // for the Y labels.
        float border = 20 * density;
        float horstart = 40 * density;
        float graphwidth = getWidth() - horstart - border;
        float graphheight = getHeight() - 2 * border;
        // Skips drawing while the view is too small to leave any plot area.
        if (graphwidth <= 0 || graphheight <= 0) {
            return;
        }

        double minX = viewportStart;
        // With no viewport, the range is 0 to the largest X, with at least 1 so the division by
        // diffX never divides by zero.
        double diffX = viewportSize > 0 ? viewportSize : Math.max(1, getMaxX());
        // The automatic Y range always starts at 0 and only grows from the largest value; negative
        // Y values end up below the plot.
        double minY = 0;
        double maxY = 0;
        if (manualYAxis) {
            minY = manualMinY;
            maxY = manualMaxY;
        } else {
            for (GraphViewSeries s : series) {
                for (GraphViewData d : s.values) {
                    maxY = Math.max(maxY, d.valueY);
                }
            }
        }
        // A flat or inverted range falls back to 1 to avoid division by zero in drawSeries.
        double diffY = maxY - minY > 0 ? maxY - minY : 1;

        paint.setTextSize(11 * density);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        if (title != null) {
            canvas.drawText(title, horstart + graphwidth / 2, border - 6 * density, paint);
        }
        for (int i = 0; i <= NUM_LABELS; i++) {
            // Example: with graphheight 300 and border 20, i = 0 gives y = 320 (bottom) and i = 4
            // gives y = 20 (top).
            float y = border + graphheight - graphheight * i / NUM_LABELS;
            canvas.drawLine(horstart, y, horstart + graphwidth, y, paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(formatLabel(minY + diffY * i / NUM_LABELS, false), horstart - 4 * density, y + 4 * density, paint);
            float x = horstart + graphwidth * i / NUM_LABELS;
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(formatLabel(minX + diffX * i / NUM_LABELS, true), x, border + graphheight + 14 * density, paint);
        }

        // Clips to the plot columns so that a scrolled series does not draw over the Y labels;
        // restore undoes the clip afterwards.
        canvas.save();
        canvas.clipRect(horstart, 0, horstart + graphwidth, getHeight());
        for (GraphViewSeries s : series) {
            // Color and stroke are reset for each series because drawSeries may change the shared
            // paint.
            paint.setColor(0xFF7C4DFF);
            paint.setStrokeWidth(3 * density);
            drawSeries(canvas, s.values, graphwidth, graphheight, border, minX, minY, diffX, diffY, horstart);
        }
        canvas.restore();
    }
}
