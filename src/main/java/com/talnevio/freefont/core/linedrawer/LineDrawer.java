/*
 * Callback called for each line a span covers, with that line's horizontal extent, vertical bounds
 * and baseline.
 */
package com.talnevio.freefont.core.linedrawer;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 按行绘制的 span：对 span 在每一行覆盖的区域调用一次 draw
 */
public interface LineDrawer {

    void draw(Canvas canvas, Paint paint, float left, int top, float right, int bottom, int baseline);
}
