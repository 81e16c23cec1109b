/*
 * Shows short toasts in the platform's default toast layout, from either text or a string resource
 * id.
 */
package com.zenviria.hzsound.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 使用系统原生布局的 Toast
 */
public class ToastNativeLayoutUtils {

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
