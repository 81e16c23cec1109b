/*
 * Draws a logarithmic frequency ruler that scrolls with the knob value. A frequency f sits at
 * position 200 * (log10(f) - 1), so 10 Hz is at 0, 100 Hz at 200 and 1 kHz at 400. Marks at 1, 2
 * and 5 per decade, from 10 Hz up to 50 kHz, are placed relative to the red centre line, which
 * stands for the current value.
 */
package com.zenviria.hzsound.siggen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 对数频率刻度，随旋钮移动；中线处为当前频率。每 200 个旋钮单位为十倍频程，起点 10 Hz。
 */
public class Scale extends View {

    private static final int[] MARKS = {1, 2, 5};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float value;

    public Scale(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // 一屏显示 400 个单位
        float pixels = width / 400f;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2f);
        paint.setTextSize(height / 3f);
        for (int decade = 10; decade <= 10000; decade *= 10) {
            for (int mark : MARKS) {
                int f = decade * mark;
                float x = width / 2f + (float) (200 * (Math.log10(f) - 1) - value) * pixels;
                canvas.drawLine(x, 0, x, height / 3f, paint);
                // Integer division labels 2000 as 2k and 50000 as 50k.
                canvas.drawText(f >= 1000 ? f / 1000 + "k" : String.valueOf(f), x, height * 0.8f, paint);
            }
        }
        paint.setColor(Color.RED);
        canvas.drawLine(width / 2f, 0, width / 2f, height, paint);
    }
}
