/*
 * Returns the bitmap that a LissajousView produces through its own exportBitmap, or null when no
 * view is given.
 */
package com.zenviria.hzsound.ui.laboratory.lissajous;

import android.graphics.Bitmap;

/**
 * 视图位图导出器。
 */
public final class LissajousExporter {

    private LissajousExporter() {
    }

    public static Bitmap export(LissajousView view) {
        if (view == null) return null;
        return view.exportBitmap();
    }
}
