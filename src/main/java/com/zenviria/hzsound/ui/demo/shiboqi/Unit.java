/*
 * A view that draws a unit label: a short vertical tick at the right edge, with centred text
 * picked from scale. The text is "freq" when scale is zero, "ms" below 100, and "sec" otherwise.
 * onSizeChanged stores the size that onDraw uses, so drawing depends on a layout pass having
 * already run.
 */
package com.zenviria.hzsound.ui.demo.shiboqi;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenviria.hzsound.R;

public class Unit extends View {

    private int width;
    private int height; 

    /**
     * The only input to the label choice in onDraw. It starts at 1, so the view shows "ms" until a
     * subclass or same-package code changes it.
     */
    protected float scale;
    private Paint paint;
    private int textColour;

    public Unit(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources resources = getResources();
        TypedArray app = context.obtainStyledAttributes(attrs, R.styleable.Scope);

        textColour = resources.getColor(android.R.color.holo_blue_light);
        app.recycle();

        paint = new Paint();
        scale = 1f;
    }

    @Override
    protected void onSizeChanged(int newW, int newH, int oldW, int oldH) {
        super.onSizeChanged(newW, newH, oldW, oldH);

        width = newW;
        height = newH;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStrokeWidth(2);
        paint.setColor(textColour);
        canvas.drawLine(width, 0, width, height / 3, paint);
        paint.setAntiAlias(true);
        // Size and baseline use integer math. For a height of 30, the text size is 20 and the
        // baseline is at 30 - 5 = 25 px.
        paint.setTextSize(height * 2 / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        if( scale == 0.0 ){
            // Only the "freq" case adds a horizontal line along the top edge, from one third of
            // the width to the right edge.
            canvas.drawLine(width/3, 0, width, 0, paint);
            canvas.drawText("freq", width, height-height/6, paint);
        }else if( scale < 100.0 ){
            canvas.drawText("ms", width, height-height/6, paint);
        }else{
            canvas.drawText("sec", width, height-height/6, paint);
        }
    }
}
