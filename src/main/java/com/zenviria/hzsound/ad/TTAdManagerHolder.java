/*
 * Singleton whose getSDKVersion always returns the same fixed string.
 */
package com.zenviria.hzsound.ad;

/**
 * 替身：广告 SDK 管理器的持有者。广告网络没有重建，只报告替身的版本。
 */
public class TTAdManagerHolder {
    private static final TTAdManagerHolder INSTANCE = new TTAdManagerHolder();

    public static TTAdManagerHolder get() {
        return INSTANCE;
    }

    public String getSDKVersion() {
        return "stand-in";
    }
}
