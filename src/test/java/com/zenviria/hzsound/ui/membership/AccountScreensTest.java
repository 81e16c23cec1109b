/*
 * Exercises account-backed screens under Robolectric: code redemption, referral stats, account
 * deletion, token refresh and the members-only anniversary list. AccountTestSupport.setUp and
 * tearDown wrap each test. Each test signs in through WeChatEntryTest.signIn with its own code
 * string before touching any screen. Server replies arrive asynchronously, so each step polls with
 * AccountTestSupport.waitFor for a dialog, a text, a login state or a callback result before
 * asserting.
 */
package com.zenviria.hzsound.ui.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.AccountTestSupport;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.LoginData;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.network.WeChatApiClient;
import com.zenviria.hzsound.ui.anniversary.AnniversaryEditActivity;
import com.zenviria.hzsound.ui.anniversary.AnniversaryListActivity;
import com.zenviria.hzsound.ui.batch.RedeemCodeActivity;
import com.zenviria.hzsound.wxapi.WeChatEntryTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each sign-in starts from the shared test setup.
        AccountTestSupport.setUp();
    }

    @After
    public void tearDown() {
        AccountTestSupport.tearDown();
    }

    @Test
    public void redeemCodeIsRefusedByServer() throws Exception {
        // Each test signs in with a distinct code string.
        WeChatEntryTest.signIn("code-redeem");
        Activity a = Robolectric.buildActivity(RedeemCodeActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_redeem_code)).setText("FREE-VIP-2024");
        a.findViewById(R.id.btn_redeem).performClick();
        // The redeem reply is asynchronous, so the test waits until any dialog appears and then
        // reads the latest one.
        AccountTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        Dialog d = ShadowDialog.getLatestDialog();
        // The failure dialog must carry the server's refusal message, and membership must not have
        // been granted.
        assertEquals("兑换码无效", ((TextView) d.findViewById(R.id.tv_redeem_fail_message)).getText().toString());
        assertFalse(UserManager.getInstance().isVip());
    }

    @Test
    public void referralStatsShowNoBalanceAndWithdrawIsOff() throws Exception {
        WeChatEntryTest.signIn("code-referral");
        Activity a = Robolectric.buildActivity(ReferralStatsActivity.class).setup().get();
        TextView balance = a.findViewById(R.id.tv_stats_balance);
        // The balance text is empty until the stats load, so the test waits for any text at all.
        AccountTestSupport.waitFor(() -> balance.getText().length() > 0);

        assertEquals("¥0.00", balance.getText().toString());
        assertEquals("20", ((TextView) a.findViewById(R.id.tv_stats_rate)).getText().toString());
        // Withdrawal is shown as a disabled button labelled with the referral_withdraw_disabled
        // string.
        assertFalse(a.findViewById(R.id.btn_withdraw).isEnabled());
        assertEquals(a.getString(R.string.referral_withdraw_disabled),
                ((TextView) a.findViewById(R.id.btn_withdraw)).getText().toString());
    }

    @Test
    public void deleteAccountLogsOutAndServerForgetsToken() throws Exception {
        WeChatEntryTest.signIn("code-delete");
        // Saved so the test can show, after deletion, that the server no longer accepts this
        // token.
        String oldToken = UserManager.getInstance().getToken();
        Activity a = Robolectric.buildActivity(UserProfileDetailActivity.class).setup().get();
        a.findViewById(R.id.row_delete_account).performClick();
        // Confirming in the latest dialog starts the deletion, and the logout happens
        // asynchronously.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AccountTestSupport.waitFor(() -> !UserManager.getInstance().isLoggedIn());

        assertFalse(UserManager.getInstance().isLoggedIn());
        // 旧 token 在服务器上已失效：用它刷新资料会失败
        LoginData stale = new LoginData();
        // Restores the old token as if it came from a fresh login, with empty user info, so
        // refreshUserProfile sends it to the server.
        stale.setToken(oldToken);
        stale.setUserInfo(new com.zenviria.hzsound.model.WeChatUserInfo());
        UserManager.getInstance().onLoginSuccess(stale);
        // Holds "ok" or the error message; it stays null until either callback runs, which is what
        // waitFor polls on.
        AtomicReference<String> err = new AtomicReference<>();
        WeChatApiClient.getInstance().refreshUserProfile(new WeChatApiClient.RefreshProfileCallback() {
            @Override
            public void onSuccess() {
                err.set("ok");
            }

            @Override
            public void onError(String errorMsg) {
                err.set(errorMsg);
            }
        });
        AccountTestSupport.waitFor(() -> err.get() != null);
        // The rejection must reach the callback as the expired-login message, not as success.
        assertEquals("登录已过期，请重新登录", err.get());
    }

    @Test
    public void expiredTokenIsRefreshedOnceAndRequestRetried() throws Exception {
        WeChatEntryTest.signIn("code-refresh");
        UserManager um = UserManager.getInstance();
        // Saved so the test can check that the refresh token was replaced too.
        String refresh = um.getRefreshToken();
        // Swaps in an access token the server will not accept, so the next request has to go
        // through the refresh path.
        um.updateToken("expired-token", null);
        AtomicReference<String> result = new AtomicReference<>();
        WeChatApiClient.getInstance().refreshUserProfile(new WeChatApiClient.RefreshProfileCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onError(String errorMsg) {
                result.set(errorMsg);
            }
        });
        AccountTestSupport.waitFor(() -> result.get() != null);

        // Success with both tokens changed shows that the request was retried with a newly issued
        // pair.
        assertEquals("ok", result.get());
        assertFalse("expired-token".equals(um.getToken()));
        assertFalse(refresh.equals(um.getRefreshToken()));
    }

    @Test
    public void anniversaryAddIsForMembersAndSavedItemsListAndDelete() throws Exception {
        WeChatEntryTest.signIn("code-anniversary");
        ActivityController<AnniversaryListActivity> list = Robolectric.buildActivity(AnniversaryListActivity.class).setup();
        // As a non-member, the add button shows a dialog with the subscribe view and starts no
        // activity.
        list.get().findViewById(R.id.fab_add).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_vip_subscribe));
        assertNull(shadowOf(list.get()).getNextStartedActivity());

        // After becoming a member, the same tap must start AnniversaryEditActivity.
        AccountTestSupport.makeMember();
        list.get().findViewById(R.id.fab_add).performClick();
        Intent started = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(AnniversaryEditActivity.class.getName(), started.getComponent().getClassName());

        // The edit screen is built from the exact intent the list started, so any extras it
        // carries are kept.
        ActivityController<AnniversaryEditActivity> edit = Robolectric.buildActivity(AnniversaryEditActivity.class, started).setup();
        AnniversaryEditActivity e = edit.get();
        ((EditText) e.findViewById(R.id.et_title)).setText("相识");
        ((EditText) e.findViewById(R.id.et_target_date)).setText("2020-05-20");
        e.findViewById(R.id.btn_save).performClick();
        // Saving is asynchronous; the screen must finish with RESULT_OK.
        AccountTestSupport.waitFor(e::isFinishing);
        assertTrue(e.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());

        // Cycles the list through pause and resume, then polls the adapter until the saved entry
        // appears.
        list.pause().resume();
        RecyclerView rv = list.get().findViewById(R.id.recycler_anniversary);
        AccountTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // Measuring and laying out at 1000×2000 makes the RecyclerView create its child views, so
        // getChildAt(0) returns a row.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        TextView title = rv.getChildAt(0).findViewById(R.id.item_tv_title);
        assertEquals("相识", title.getText().toString());
        // The subtitle of the saved entry must begin with 还有.
        assertTrue(((TextView) rv.getChildAt(0).findViewById(R.id.item_tv_sub)).getText().toString().startsWith("还有"));

        // A long press opens a dialog whose delete button removes the entry; the list must empty
        // and a 已删除 toast must appear.
        rv.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        AccountTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
    }
}
