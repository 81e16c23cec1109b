/*
 * Draws the oscilloscope's time ruler: short ticks every 20 pixels and taller, labelled ticks
 * every 100 pixels. Each label is the time at that pixel for the current scale, shifted by start.
 */
package com.zenviria.hzsound.ui.demo.shiboqi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * 示波器上方的时间刻度：每 20 像素一短刻度，每 100 像素一长刻度并标出时间
 * （与 Scope 光标读数同一换算：每像素 scale / 200 毫秒，scale 达到 100 时以秒计）。
 */
public class XScale extends View {

    protected float scale = 1f;
    /**
     * Offset added before the conversion, in the same units as x * scale.
     */
    protected float start;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XScale(Context context, AttributeSet attrs) {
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
        for (int x = 0; x < width; x += 20) {
            canvas.drawLine(x, 0, x, height / 4f, paint);
        }
        for (int x = 0; x < width; x += 100) {
            canvas.drawLine(x, 0, x, height / 3f, paint);
            String str;
            if (scale < 100) {
                // Labels are in milliseconds. For example, scale 2 at x = 100 reads 200 / 200 =
                // 1.00. Fewer decimals are shown as scale grows.
                str = String.format(Locale.getDefault(), scale < 1 ? "%3.3f" : scale < 10 ? "%3.2f" : "%3.1f",
                        (start + x * scale) / 200.0f);
            } else {
                // From scale 100 up, the label switches to seconds. At x = 100 it reads 10000 /
                // 200000 = 0.050.
                str = String.format(Locale.getDefault(), "%3.3f", (start + x * scale) / 200000.0f);
            }
            canvas.drawText(str, x, height - height / 6f, paint);
        }
    }
}
