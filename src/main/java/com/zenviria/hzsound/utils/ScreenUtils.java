/*
 * Converts dp values to pixels using the device density.
 */
package com.zenviria.hzsound.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 28px.
        return (int) (dpValue * scale + 0.5f);
    }
}
