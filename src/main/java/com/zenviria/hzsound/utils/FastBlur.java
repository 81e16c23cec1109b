/*
 * Approximates a Gaussian blur on an ARGB bitmap by running a sliding box blur along rows, then
 * down columns, three times over, passing pixels back and forth between two arrays.
 */
package com.zenviria.hzsound.utils;

import android.graphics.Bitmap;

/**
 * 图片模糊：横向、纵向各做三次盒式模糊，近似高斯模糊
 */
public class FastBlur {

    /**
     * @param sentBitmap       原图
     * @param radius           模糊半径，小于 1 时返回 null
     * @param canReuseInBitmap true 时直接在原图上模糊（原图须可修改）
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        // Only a mutable bitmap can be blurred in place; otherwise a mutable ARGB_8888 copy is
        // made and the original stays untouched.
        if (canReuseInBitmap && sentBitmap.isMutable()) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (radius < 1) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // Each pass writes pix into tmp by rows, then tmp back into pix by columns, so the final
        // result always lands in pix.
        for (int i = 0; i < 3; i++) {
            boxBlur(pix, tmp, w, h, radius, true);
            boxBlur(tmp, pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 一维盒式模糊，horizontal 为 true 时按行，否则按列；边缘像素重复
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            // The first window is primed around position 0 with indexes clamped to the line, so
            // edge pixels count several times; with r = 2 it sums five samples and the divisor is
            // 5.
            for (int k = -r; k <= r; k++) {
                int c = src[index(line, Math.min(Math.max(k, 0), len - 1), w, horizontal)];
                a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[index(line, i, w, horizontal)] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                // After writing position i, the window slides by one: the sample at i-r leaves and
                // the one at i+r+1 enters, both clamped, so each line costs the same whatever r
                // is.
                int out = src[index(line, Math.max(i - r, 0), w, horizontal)];
                int in = src[index(line, Math.min(i + r + 1, len - 1), w, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int index(int line, int pos, int w, boolean horizontal) {
        return horizontal ? line * w + pos : pos * w + line;
    }
}
