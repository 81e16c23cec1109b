/*
 * Keeps one app-wide partial wake lock in a static field so the CPU keeps running with the screen
 * off; acquire and release pair up, and isHeld reports the current state.
 */
package com.zenviria.hzsound.home.meditation.data;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockHelper {
    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context) {
        if (wakeLock == null || !wakeLock.isHeld()) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YourApp:WakeLock");
                // Not reference counted, so one release frees it however often acquire ran.
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire();
            }
        }
    }

    public static void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    public static boolean isHeld() {
        return wakeLock != null && wakeLock.isHeld();
    }
}
