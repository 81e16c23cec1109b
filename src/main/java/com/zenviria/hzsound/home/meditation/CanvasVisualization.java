/*
 * Visualization drawn onto an Android Canvas, given size, amplitude and point inset on each
 * redraw.
 */
package com.zenviria.hzsound.home.meditation;

import android.graphics.Canvas;

public interface CanvasVisualization extends Visualization {
    void redraw(Canvas canvas, int width, int height, float amplitude, float pointInset);
}
