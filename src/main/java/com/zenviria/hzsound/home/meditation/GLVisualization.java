/*
 * Visualization rendered through OpenGL ES 1.1, with setup, redraw and dispose hooks that each
 * receive the GL11 context and, except dispose, the surface size.
 */
package com.zenviria.hzsound.home.meditation;

import javax.microedition.khronos.opengles.GL11;

public interface GLVisualization extends Visualization {
    void redraw(GL11 gl11, int width, int height, float amplitude, float pointInset);
    void setup(GL11 gl11, int width, int height);
    void dispose(GL11 gl11);
}
