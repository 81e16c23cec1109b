package com.zenviria.hzsound;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.wxapi.WXPayEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * Test helpers for the account part: the server stand-in (one per test JVM, on a free local
 * port, the app pointed at it), fresh singletons per test, WeChat's side (installed, the requests
 * handed to it, its callbacks), and the test-only way to make the signed-in user a member.
 */
public final class AccountTestSupport {

    private static final String KEY = "hzsound.base_url";
    private static String before;

    private AccountTestSupport() {
    }

    /** Starts the stand-in once, points ApiConstants at it, and clears the account singletons. */
    public static void setUp() throws Exception {
        synchronized (System.class) {
            if (System.getProperty("hzsound.test_server") == null) {
                System.setProperty("hzsound.test_server", ApiServer.start(0).baseUrl());
            }
            String now = System.getProperty(KEY);
            if (!System.getProperty("hzsound.test_server").equals(now)) before = now;
            System.setProperty(KEY, System.getProperty("hzsound.test_server"));
        }
        for (String name : new String[]{"model.UserManager", "model.PaymentManager",
                "network.WeChatApiClient", "network.MembershipApiClient", "network.BatchPurchaseApiClient",
                "network.AnniversaryApiClient", "network.AppUpdateChecker", "network.AppUsageApiClient"}) {
            Field f = Class.forName("com.zenviria.hzsound." + name).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Points the app back where it pointed before setUp, so later tests in this JVM don't reach the stand-in. */
    public static void tearDown() {
        if (before == null) System.clearProperty(KEY); else System.setProperty(KEY, before);
    }

    /** Idles the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Intent WeChat sends to the app's wxapi activities with its response. */
    public static Intent weChatIntent(Class<?> target, BaseResp resp) throws Exception {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), target);
        intent.putExtras(bundle);
        String pkg = "com.tencent.mm";
        int sdk = 638058496;
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_appPackage", pkg);
        intent.putExtra("_mmessage_sdkVersion", sdk);
        intent.putExtra("_wxapi_command_type", resp.getType());
        String sum = (sdk + pkg + "mMcShCsTr").substring(1, 9);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sum.getBytes(StandardCharsets.UTF_8));
        String hex = String.format("%032x", new BigInteger(1, md5));
        intent.putExtra("_mmessage_checksum", hex.getBytes(StandardCharsets.UTF_8));
        return intent;
    }

    /**
     * WeChat installed on the device, as OpenSDK checks it: its package signed with the signature
     * the SDK expects, naming a pay entry in its meta-data.
     */
    public static void installWeChat() throws Exception {
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) sig.get(null))};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** The PayReq the app last handed to WeChat (the Intent OpenSDK started in WeChat's package). */
    public static PayReq payReqSentToWeChat() {
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (sent == null || !"com.tencent.mm".equals(sent.getComponent().getPackageName())) {
            throw new AssertionError("no request to WeChat: " + sent);
        }
        PayReq req = new PayReq();
        req.fromBundle(sent.getExtras());
        return req;
    }

    /** WeChat answers that the payment went through: its Intent to WXPayEntryActivity. */
    public static void answerPaid() throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatIntent(WXPayEntryActivity.class, resp)).setup();
    }

    /** The heading of the bundled page a WebView loaded (fails when the asset is missing). */
    public static String assetPageTitle(WebView web) throws IOException {
        String url = shadowOf(web).getLastLoadedUrl();
        try (InputStream in = web.getContext().getAssets().open(url.substring("file:///android_asset/".length()))) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return page.substring(page.indexOf("<h3>") + 4, page.indexOf("</h3>"));
        }
    }

    /** Test-only: the server never makes anyone a member, so a test flips the cached flag. */
    public static void makeMember() {
        UserManager.getInstance().getUserInfo().setVip(true);
    }
}
