// 替身：代替京东开普勒 SDK 的初始化与打开页面（该 SDK 不在任何仓库中提供），供
// com.zenviria.hzsound.utils.KeplerApiManagerUtils 调用。
// 装有京东 App 时交给它打开链接，否则用 ACTION_VIEW 交给浏览器打开网页。
package com.kepler.jd.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.kepler.jd.sdk.bean.KelperTask;

public class Kepler {
    public static final String JD_PACKAGE = "com.jingdong.app.mall";

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static KelperTask openUrl(Context context, String url) {
        KelperTask task = new KelperTask();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (isAppInstalled(context, JD_PACKAGE)) {
            intent.setPackage(JD_PACKAGE);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return task;
    }
}
