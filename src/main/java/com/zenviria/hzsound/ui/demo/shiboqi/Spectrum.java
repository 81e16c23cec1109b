/*
 * Draws a magnitude spectrum: a black background with a 20-pixel green grid, a green line through
 * the bins in decibels, and the peak frequency in yellow at the top right. setData may be called
 * from the recording thread. The volatile fields hand the values over, and postInvalidate
 * schedules the redraw on the UI thread.
 */
package com.zenviria.hzsound.ui.demo.shiboqi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * 频谱视图：横轴为 0 到采样率一半（线性），纵轴为 -100 dB 到 0 dB，并标出峰值频率。
 */
public class Spectrum extends View {

    private static final double MIN_DB = -100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    volatile double[] mags;
    volatile double peakFreq;

    public Spectrum(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 可在录音线程调用。
     */
    public void setData(double[] mags, double peakFreq) {
        this.mags = mags;
        this.peakFreq = peakFreq;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(Color.BLACK);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.argb(255, 0, 63, 0));
        for (int x = 0; x < width; x += 20) {
            canvas.drawLine(x, 0, x, height, paint);
        }
        for (int y = 0; y < height; y += 20) {
            canvas.drawLine(0, y, width, y, paint);
        }

        // Reads the volatile field once so that a concurrent setData cannot swap the array during
        // the draw. Until the first data arrives, only the grid is drawn.
        double[] m = mags;
        if (m == null) {
            return;
        }
        path.rewind();
        for (int k = 0; k < m.length; k++) {
            // Magnitudes are floored at 1e-5 so that zero does not give -infinity. That floor is
            // exactly -100 dB, the bottom edge.
            double db = 20 * Math.log10(Math.max(m[k], 1e-5));
            // Bin k is placed at k/length of the width, so the last bin falls just short of the
            // right edge.
            float x = (float) k * width / m.length;
            // 0 dB maps to y = 0 and -100 dB to y = height. For example, a magnitude of 0.1 is -20
            // dB, one fifth of the way down.
            float y = (float) (height * db / MIN_DB);
            if (k == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        paint.setColor(0xFF00FF00);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFF00);
        paint.setTextSize(height / 12f);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(String.format(Locale.getDefault(), "%.1f Hz", peakFreq), width - 10, height / 10f, paint);
    }
}
