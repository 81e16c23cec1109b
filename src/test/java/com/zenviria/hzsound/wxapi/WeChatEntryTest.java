/*
 * Feeds WXEntryActivity the SendAuth responses WeChat would deliver and checks the account state
 * that results. A successful response must sign the user in, persist the login under user_manager
 * and send the WECHAT_LOGIN_SUCCESS broadcast. A cancelled one must only show a toast. signIn is
 * public and static so that other tests, such as MembershipPurchaseHelperTest, can start from a
 * signed-in user.
 */
package com.zenviria.hzsound.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenviria.hzsound.AccountTestSupport;
import com.zenviria.hzsound.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest {

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.setUp();
    }

    @After
    public void tearDown() {
        AccountTestSupport.tearDown();
    }

    /** WeChat hands back an auth code: the app signs in at the server and announces it. */
    public static void signIn(String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_login_hzsound";
        Intent intent = AccountTestSupport.weChatIntent(WXEntryActivity.class, resp);
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        // Login completes after the activity has been set up, not during setup, so the helper
        // polls isLoggedIn before returning.
        AccountTestSupport.waitFor(() -> UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void signInWithWeChatCodeStoresUserAndBroadcasts() throws Exception {
        signIn("code-sign-in");

        UserManager um = UserManager.getInstance();
        assertTrue(um.isLoggedIn());
        // 微信用户 followed by the user id is the nickname ApiServer.login gives to a user it creates
        // for a new code.
        assertTrue(um.getNickname().startsWith("微信用户"));
        assertFalse(um.isVip());
        Application app = RuntimeEnvironment.getApplication();
        // The stored login_data must contain the current token, which shows the session was
        // written to preferences and not only held in memory.
        assertTrue(app.getSharedPreferences("user_manager", 0).getString("login_data", "").contains(um.getToken()));
        // get(0) relies on the login broadcast being the first broadcast the application sent
        // during this test.
        assertEquals("com.zenviria.hzsound.WECHAT_LOGIN_SUCCESS",
                shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void cancelledAuthLeavesUserLoggedOut() throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Robolectric.buildActivity(WXEntryActivity.class,
                AccountTestSupport.weChatIntent(WXEntryActivity.class, resp)).setup();
        // The response carries no code or state, so the activity has to decide from errCode alone,
        // show the cancel toast and not sign anyone in.
        assertEquals("用户取消授权", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
