/*
 * Draws the amplitude ruler beside the oscilloscope, symmetric about the vertical middle, with
 * longer ticks every 100 pixels.
 */
package com.zenviria.hzsound.ui.demo.shiboqi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 示波器左侧的幅度刻度：以中线为零，每 20 像素一短刻度，每 100 像素一长刻度。
 */
public class YScale extends View {

    private final Paint paint = new Paint();

    public YScale(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(android.R.color.holo_blue_dark));
        paint.setStrokeWidth(2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Moves the origin to the middle so each tick at distance l can be drawn above and below
        // in one loop.
        canvas.translate(0, height / 2f);
        for (int l = 0; l < height / 2; l += 20) {
            // Every 100 pixels the tick starts at one third of the width instead of two thirds,
            // making it twice as long. l = 0 gives the long centre tick.
            float x = (l % 100 == 0) ? width / 3f : width * 2 / 3f;
            canvas.drawLine(x, l, width, l, paint);
            canvas.drawLine(x, -l, width, -l, paint);
        }
    }
}
