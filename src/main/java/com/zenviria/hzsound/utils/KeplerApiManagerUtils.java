/*
 * Thin static wrapper over the JD Kepler SDK for initialisation, an installed-app check and
 * opening links, each passed straight to Kepler.
 */
package com.zenviria.hzsound.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.kepler.jd.sdk.Kepler;
import com.kepler.jd.sdk.bean.KelperTask;
import com.zenviria.hzsound.ui.ad.AD;

/**
 * 京东开普勒 SDK 的封装：初始化、判断是否安装了某个 App、打开京东链接。
 */
public class KeplerApiManagerUtils {

    public static void asyncInitSdk(Application application) {
        Kepler.init(application);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return Kepler.isAppInstalled(context, packageName);
    }

    /**
     * 打开京东链接，返回本次任务，调用方可在下次打开前取消它
     */
    public static KelperTask openJDUrlPage(String url, Activity activity) {
        return Kepler.openUrl(activity, url);
    }

    /**
     * 领优惠券：随机打开一个京东推广链接
     */
    public static void openJDYouhuiquan(Activity activity) {
        // The link comes from AD.getADUrl, and the returned task is discarded, so this open cannot
        // be cancelled through it.
        openJDUrlPage(AD.getADUrl(), activity);
    }
}
