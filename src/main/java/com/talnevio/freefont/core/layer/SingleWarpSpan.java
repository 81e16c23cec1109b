/*
 * ReplacementSpan that keeps the covered text's normal width and line metrics while handing all
 * drawing to a LayerSpan.
 */
package com.talnevio.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * 包住单个字符的 LayerSpan：按原字宽占位，由图层绘制该字符
 */
public class SingleWarpSpan extends ReplacementSpan {

    private final LayerSpan layer;

    public SingleWarpSpan(LayerSpan layer) {
        this.layer = layer;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Filling fm with the paint's own metrics keeps the line height the same as for
            // normally drawn text.
            paint.getFontMetricsInt(fm);
        }
        // Width is the measured text width rounded to whole pixels, e.g. 12.6 becomes 13.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        layer.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }
}
