/*
 * Debug logging gated by one static flag: every method does nothing until init(true), and all
 * output goes under the one fixed tag.
 */
package com.zenviria.hzsound.utils;

import android.util.Log;

/**
 * 日志工具，只有 init(true) 之后才输出日志
 */
public class LogUtils {

    private static final String TAG = "Sming";

    private static boolean isDebug = false;

    public static void init(boolean debug) {
        isDebug = debug;
    }

    public static void Sming(String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into the text "null" rather than failing.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void Sming(String tag, String msg) {
        if (isDebug) {
            // The tag argument is only prefixed to the message; the log tag stays fixed.
            Log.d(TAG, tag + " " + msg);
        }
    }

    public static void Sming(String msg, Throwable tr) {
        if (isDebug) {
            Log.d(TAG, String.valueOf(msg), tr);
        }
    }

    public static void SmingE(String msg) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
