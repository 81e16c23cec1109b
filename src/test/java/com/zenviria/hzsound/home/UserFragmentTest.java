/*
 * Tests UserFragment hosted in a bare AppCompatActivity. One group covers the profile header for
 * logged-out, signed-in and member accounts, and where its buttons lead. Another covers three
 * "about" rows: the feedback dialog's bundled page, the version screen, and the donation list page
 * served over HTTP. AccountTestSupport is set up and torn down around each test. Rows are found by
 * their visible title, and the click goes to the nearest ancestor that has a click listener.
 */
package com.zenviria.hzsound.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenviria.hzsound.AccountTestSupport;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.DaSangListActivity;
import com.zenviria.hzsound.ui.hz.about.AboutAppActivity;
import com.zenviria.hzsound.ui.membership.MembershipBenefitsActivity;
import com.zenviria.hzsound.ui.membership.UserProfileDetailActivity;
import com.zenviria.hzsound.wxapi.WeChatEntryTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    /**
     * Set by open(). clickRow and the assertions read it, so open() must run first in each test.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        // Account setup runs first, then the preference is written before any fragment exists to
        // read it.
        AccountTestSupport.setUp();
        // 小程序引导只弹一次：视为已弹过，免得盖住页面
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("mini_program_guide_shown", true).commit();
    }

    @After
    public void tearDown() {
        AccountTestSupport.tearDown();
    }

    private View open() {
        // commitNow attaches the fragment synchronously. idle() then runs the work it posted, so
        // the header already reflects the account state.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new UserFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host.findViewById(R.id.profileWrapper);
    }

    /** 点“关于我们”里标题为 title 的那一行 */
    private void clickRow(String title) {
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the title, and the first match is
        // used. found.get(0) throws when no view shows the title.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        host.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ideasDialogLoadsBundledPage() throws Exception {
        open();
        clickRow(host.getString(R.string.niyouidea));
        // The latest dialog is the one the click just opened.
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        assertEquals("意见与建议", AccountTestSupport.assetPageTitle(page));
    }

    /** 关于本应用：版本号来自清单 */
    @Test
    public void aboutAppShowsVersion() {
        open();
        clickRow(host.getString(R.string.about_app_title));
        // The recorded start intent is passed on, so AboutAppActivity is built exactly as the
        // click asked.
        Activity about = Robolectric.buildActivity(AboutAppActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("版本 1.0.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
    }

    /** 打赏列表：页面来自服务器替身（同一地址设置），列出数据文件里的打赏 */
    @Test
    public void donationListLoadsServerPage() throws Exception {
        open();
        clickRow(host.getString(R.string.dashangliebiao));
        Intent next = shadowOf(host).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(DaSangListActivity.class, next).setup().get();
        // The WebView's last loaded URL is fetched again with OkHttp to inspect the HTML, because
        // a Robolectric WebView renders nothing.
        String url = shadowOf((WebView) list.findViewById(R.id.wv_prorocol)).getLastLoadedUrl();
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, page.code());
            assertTrue(page.body().string().contains("<td>微信用户A</td><td>¥6.66</td>"));
        }
    }

    @Test
    public void loggedOutHeaderAsksForWeChatSignIn() throws Exception {
        View profile = open();
        assertEquals("未登录", ((TextView) host.findViewById(R.id.profileName)).getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.btnOpenMembershipWrapper).getVisibility());

        // Clicking the logged-out header shows a confirm dialog, and its confirm button starts
        // WeChat sign-in.
        profile.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_wechat_dialog_confirm).performClick();
        // 这里没有微信：OpenSDK 报告未安装
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInHeaderShowsNameAndOpenMembershipRow() throws Exception {
        // The user signs in before open(), so the header is built in the signed-in state.
        WeChatEntryTest.signIn("code-user-tab");
        open();
        TextView name = host.findViewById(R.id.profileName);
        assertEquals(com.zenviria.hzsound.model.UserManager.getInstance().getNickname(), name.getText().toString());
        assertEquals("已登录", ((TextView) host.findViewById(R.id.profileSubtitle)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.btnOpenMembershipWrapper).getVisibility());

        host.findViewById(R.id.profileSettingsBtn).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        // Each getNextStartedActivity call takes one recorded intent, so the next call sees the
        // membership screen's intent.
        assertEquals(UserProfileDetailActivity.class.getName(), next.getComponent().getClassName());
        host.findViewById(R.id.membershipItemWrapper).performClick();
        assertEquals(MembershipBenefitsActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberHeaderShowsPlanBadgeAndHidesOpenMembership() throws Exception {
        WeChatEntryTest.signIn("code-user-vip");
        AccountTestSupport.makeMember();
        // Plan name and expiry are set after makeMember and before open(). The subtitle shows only
        // the date part of the expiry, without the time of day.
        com.zenviria.hzsound.model.UserManager.getInstance().getUserInfo().setVipPlanName("年度会员");
        com.zenviria.hzsound.model.UserManager.getInstance().getUserInfo().setVipExpireTime("2030-01-02T03:04:05");
        open();
        assertEquals("年度会员", ((TextView) host.findViewById(R.id.profileVipBadgeText)).getText().toString());
        assertEquals("年度会员 · 到期：2030-01-02",
                ((TextView) host.findViewById(R.id.profileSubtitle)).getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.btnOpenMembershipWrapper).getVisibility());
        assertNotNull(host.findViewById(R.id.profileVipBadge));
    }
}
