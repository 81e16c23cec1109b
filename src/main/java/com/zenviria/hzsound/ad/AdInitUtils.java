/*
 * Ad setup entry points whose init methods have empty bodies, so calling them has no effect;
 * isCanShowAd always returns true.
 */
package com.zenviria.hzsound.ad;

import android.content.Context;

/**
 * 替身：广告 SDK 初始化的封装。广告网络没有重建：初始化什么也不做，不联网、不加载广告；
 * 广告页面都是本包里的占位页。
 */
public class AdInitUtils {

    public static void init(Context context) {
    }

    public static void init(String appName, String appId, String slotId1, String slotId2, String extra) {
    }

    /**
     * 是否可以展示广告：占位广告总是可以展示
     */
    public static boolean isCanShowAd() {
        return true;
    }
}
