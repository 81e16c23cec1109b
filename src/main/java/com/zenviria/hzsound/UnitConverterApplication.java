/*
 * Application subclass that keeps a static context, reads the distribution channel from manifest
 * metadata and sets up SDKs before any activity starts. Analytics, ad, crash-report, WeChat and
 * launch-recording setup run only when first_start is non-zero, meaning the consent dialog in
 * NewMainActivity was accepted on an earlier launch; before that only analytics pre-initialisation
 * runs. The meditation data manager and the database are initialised on every launch. A lifecycle
 * callback counts started activities so the logged-in user's profile is refreshed whenever the app
 * comes back to the foreground.
 */
package com.zenviria.hzsound;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zenviria.hzsound.ad.AdInitUtils;
import com.zenviria.hzsound.ad.TTAdManagerHolder;
import com.zenviria.hzsound.dao.GreenDaoHelper;
import com.zenviria.hzsound.home.meditation.MeditationDataManager;
import com.zenviria.hzsound.network.AppUsageApiClient;
import com.zenviria.hzsound.utils.KeplerApiManagerUtils;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.SPUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

public class UnitConverterApplication extends Application {

    /**
     * Assigned in onCreate; getGlobalContext throws NullPointerException if called before that.
     */
    public static Context context;
    /**
     * Holds the manifest's UMENG_CHANNEL value, or empty when the package lookup fails;
     * NewMainActivity passes it to analytics init after consent.
     */
    public static String channel;
    public static final String youmengID = "YOUR_UMENG_APP_KEY";

    public static Context getGlobalContext() {
        return context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        boolean isDeBug = false;
        LogUtils.init(isDeBug);

        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null when the UMENG_CHANNEL key is absent.
            channel = info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            channel = "";
        }


        // Runs on every launch; the full UMConfigure.init below waits until consent has been
        // stored.
        UMConfigure.preInit(this, youmengID, channel);


        AdInitUtils.init(context);


        AdInitUtils.init(context);


        AdInitUtils.init(context);


        AdInitUtils.init(context);


        AdInitUtils.init(context);


        AdInitUtils.init(context);


        AdInitUtils.init(context);

        // The same flag that NewMainActivity's accept button sets to 1.
        int first_start = SPUtils.getInt("sp_file_name", "first_start", 0);
        LogUtils.Sming(" firstStart " + first_start);
        if (first_start != 0) {
            UMConfigure.init(this, youmengID, channel, UMConfigure.DEVICE_TYPE_PHONE, "");

            LogUtils.Sming("  AdInitUtils.isCanShowAd() " + AdInitUtils.isCanShowAd());
            if (AdInitUtils.isCanShowAd()) {
                AdInitUtils.init("声音频率器", "YOUR_AD_APP_ID", "YOUR_AD_SLOT_ID_1", "YOUR_AD_SLOT_ID_2", "个好运");
            }

            String strategyAppName = "YOUR_BUGLY_APP_ID";
            boolean isDebug = false;

            CrashReport.initCrashReport(this, strategyAppName, isDebug);

            LogUtils.Sming("穿山甲SDK版本: " + TTAdManagerHolder.get().getSDKVersion());

            KeplerApiManagerUtils.asyncInitSdk(this);

            boolean isRegistered = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).registerApp("YOUR_WECHAT_APP_ID");
            LogUtils.Sming(" WeChat SDK registration: " + isRegistered);
            
            // Record app launch
            AppUsageApiClient.getInstance().recordAppLaunch(this);
        }

        MeditationDataManager.getInstance().init(this);

        GreenDaoHelper.getInstance().initDatabase(this);

        
        // Auto-refresh user profile when app comes to foreground
        registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            // Rises in onStart and falls in onStop, so a change from 0 to 1 marks a return to the
            // foreground. Moving between this app's own activities keeps the count at 1 or above,
            // because Android starts the next activity before stopping the previous one. A profile
            // refresh is requested only at that step and only for a logged-in user.
            private int activityCount = 0;
            
            @Override
            public void onActivityCreated(android.app.Activity activity, android.os.Bundle savedInstanceState) {}
            
            @Override
            public void onActivityStarted(android.app.Activity activity) {
                activityCount++;
                if (activityCount == 1 && com.zenviria.hzsound.model.UserManager.getInstance().isLoggedIn()) {
                    com.zenviria.hzsound.network.WeChatApiClient.getInstance().refreshUserProfile(new com.zenviria.hzsound.network.WeChatApiClient.RefreshProfileCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtils.Sming(" 用户信息已刷新");
                        }
                        
                        @Override
                        public void onError(String error) {
                            LogUtils.Sming(" 刷新用户信息失败 " + error);
                        }
                    });
                }
            }
            
            @Override
            public void onActivityResumed(android.app.Activity activity) {}
            
            @Override
            public void onActivityPaused(android.app.Activity activity) {}
            
            @Override
            public void onActivityStopped(android.app.Activity activity) {
                activityCount--;
            }
            
            @Override
            public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle outState) {}
            
            @Override
            public void onActivityDestroyed(android.app.Activity activity) {}
        });
    }

    private static int getChannel() {
        String Huawei = "huawei";
        String xiaomi = "xiaomi";
        String oppo = "oppo";
        String vivo = "vivo";
        String tencent = "tencent";
        String rongyao = "rongyao";

        int channel = 1;
        if (Huawei.equals(channel)) {
            channel = 8;
        }

        if (xiaomi.equals(channel)) {
            channel = 10;
        }

        if (oppo.equals(channel)) {
            channel = 6;
        }

        if (vivo.equals(channel)) {
            channel = 7;
        }
        if (tencent.equals(channel)) {
            channel = 9;
        }

        if (rongyao.equals(channel)) {
            channel = 1;
        }


        return channel;
    }

}
