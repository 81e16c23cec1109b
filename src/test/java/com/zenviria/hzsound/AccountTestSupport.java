package com.zenviria.hzsound;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zenviria.hzsound.model.UserManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * Test helpers for the account part: the server stand-in (one per test JVM, on a free local
 * port, the app pointed at it), fresh singletons per test, WeChat's side of a callback, and the
 * test-only way to make the signed-in user a member.
 */
public final class AccountTestSupport {

    private static final String KEY = "hzsound.base_url";

    private AccountTestSupport() {
    }

    /** Starts the stand-in once, points ApiConstants at it, and clears the account singletons. */
    public static void setUp() throws Exception {
        synchronized (System.class) {
            if (System.getProperty("hzsound.test_server") == null) {
                System.setProperty("hzsound.test_server", ApiServer.start(0).baseUrl());
            }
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

    /** Test-only: the server never makes anyone a member, so a test flips the cached flag. */
    public static void makeMember() {
        UserManager.getInstance().getUserInfo().setVip(true);
    }
}
