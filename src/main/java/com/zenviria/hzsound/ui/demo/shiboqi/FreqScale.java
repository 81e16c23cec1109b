/*
 * Draws the frequency ruler for the spectrum view. It places one tick per kilohertz from 0 up to
 * half of sample, spread linearly across the view width. The kilohertz number is printed under
 * every second tick.
 */
package com.zenviria.hzsound.ui.demo.shiboqi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 频谱上方的频率刻度：0 到 sample / 2 线性排开，每 1 kHz 一个刻度并标出千赫数。
 */
public class FreqScale extends View {

    protected int sample = 22050;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FreqScale(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(android.R.color.holo_blue_light));
        paint.setStrokeWidth(2f);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setTextSize(height * 2 / 3f);
        float nyquist = sample / 2f;
        for (int khz = 0; khz * 1000 <= nyquist; khz++) {
            // Frequency maps linearly to pixels. With sample 22050 the right edge is 11025 Hz, so
            // on a 1100-pixel view 1 kHz lands at about x = 99.8. The loop stops after 11 kHz
            // because 12000 exceeds nyquist.
            float x = khz * 1000 * width / nyquist;
            canvas.drawLine(x, 0, x, height / 3f, paint);
            // Only even kilohertz values get a label, so 0, 2, 4 … 10 are printed.
            if (khz % 2 == 0) {
                canvas.drawText(String.valueOf(khz), x, height - height / 6f, paint);
            }
        }
    }
}
