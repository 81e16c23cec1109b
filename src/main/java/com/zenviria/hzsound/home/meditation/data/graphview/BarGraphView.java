/*
 * Draws a GraphView series as vertical bars of equal width, one per data point, scaled to the plot
 * area.
 */
package com.zenviria.hzsound.home.meditation.data.graphview;

import android.content.Context;
import android.graphics.Canvas;

public class BarGraphView extends GraphView {
    public BarGraphView(Context context, String title) {
        super(context, title);
    }

    @Override
    public void drawSeries(Canvas canvas, GraphView.GraphViewData[] values, float graphwidth, float graphheight, float border, double minX, double minY, double diffX, double diffY, float horstart) {
        // Width minus both borders splits evenly: 300 wide, border 10, 4 values gives 70 per bar.
        float colwidth = (graphwidth-2*border) / values.length;

        for (int i=0; i<values.length; i++) {
            float valY = (float) (values[i].valueY - minY);
            float ratY = (float) (valY / diffY);
            float h = graphheight * ratY;

            float left = horstart + i*colwidth;
            // Top sits h above the bottom edge; right ends one pixel short, leaving gaps.
            float top = (border - h) + graphheight;
            float right = horstart + i*colwidth + (colwidth-1);
            float bottom = graphheight + border-1;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
