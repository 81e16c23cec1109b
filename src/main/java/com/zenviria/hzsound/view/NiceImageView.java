/*
 * An ImageView that draws a rectangular border over its image, 2dp wide and transparent until
 * setBorderColor gives it a colour.
 */
package com.zenviria.hzsound.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 带描边的 ImageView：setBorderColor 改变描边颜色（默认透明），用来标出选中项。
 */
public class NiceImageView extends AppCompatImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float borderWidth;

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderWidth = 2 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border is drawn after the image so it sits on top.
        super.onDraw(canvas);
        // Insetting the rectangle by half the stroke keeps the whole stroke inside the view
        // instead of half of it being clipped.
        float half = borderWidth / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
    }
}
