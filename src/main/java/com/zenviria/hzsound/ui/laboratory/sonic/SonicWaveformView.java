/*
 * Draws one window of samples as a polyline across the view's width, with a blue and a red
 * vertical marker at two sample indices. updateData keeps the array reference and the indices,
 * then requests a redraw. onDraw maps sample i to x = i·width/length and a value v to y = centre −
 * v·height/2, so values in −1..1 fill the height. Marker indices outside the buffer, such as -1,
 * are skipped.
 */
package com.zenviria.hzsound.ui.laboratory.sonic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SonicWaveformView extends View {

    private Paint wavePaint;
    private Paint t0Paint;
    private Paint t1Paint;
    private Path path;
    
    private float[] buffer;
    /**
     * -1 means no marker is drawn.
     */
    private int t0Index = -1;
    private int t1Index = -1;

    public SonicWaveformView(Context context) {
        super(context);
        init();
    }

    public SonicWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        wavePaint = new Paint();
        wavePaint.setColor(Color.parseColor("#90CAF9")); // Light Blue
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(3f);
        wavePaint.setAntiAlias(true);

        t0Paint = new Paint();
        t0Paint.setColor(Color.BLUE);
        t0Paint.setStrokeWidth(4f);
        
        t1Paint = new Paint();
        t1Paint.setColor(Color.RED);
        t1Paint.setStrokeWidth(4f);

        path = new Path();
    }

    /**
     * invalidate() must run on the UI thread, so callers on other threads need to post this call
     * there.
     */
    public void updateData(float[] data, int t0, int t1) {
        this.buffer = data;
        this.t0Index = t0;
        this.t1Index = t1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if (buffer == null || buffer.length == 0) return;

        int w = getWidth();
        int h = getHeight();
        int centerY = h / 2;

        path.reset();
        // For example, 2048 samples across 1080 px gives a step of about 0.527 px per sample.
        float xStep = (float) w / buffer.length;
        
        path.moveTo(0, centerY);

        for (int i = 0; i < buffer.length; i++) {
            // Values are not clamped, so samples beyond ±1 are drawn outside the view.
            float y = centerY - (buffer[i] * h / 2f); // Scale Y
            path.lineTo(i * xStep, y);
        }

        canvas.drawPath(path, wavePaint);

        // Draw Markers
        if (t0Index >= 0 && t0Index < buffer.length) {
            // Uses the same step as the waveform, so the line falls on the marked sample.
            float x = t0Index * xStep;
            canvas.drawLine(x, 0, x, h, t0Paint);
        }
        
        if (t1Index >= 0 && t1Index < buffer.length) {
            float x = t1Index * xStep;
            canvas.drawLine(x, 0, x, h, t1Paint);
        }
    }
}
