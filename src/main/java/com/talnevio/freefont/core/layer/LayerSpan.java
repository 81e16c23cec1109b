/*
 * Draws the characters [start, end) in place of the text, taking the same position and line
 * arguments as ReplacementSpan.draw.
 */
package com.talnevio.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 字符图层：代替文字本身绘制 [start, end) 的字符
 */
public interface LayerSpan {

    void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint);
}
