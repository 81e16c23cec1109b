/*
 * Tests BatchPurchaseActivity as reached from the profile screen, with AccountTestSupport
 * preparing the account, server and WeChat state in setUp and restoring it in tearDown.
 * openFromProfile signs in with a per-test code, clicks the profile's batch purchase row and
 * builds the activity from the Intent that click started, so the navigation is covered too. The
 * buy-tab test walks through pricing, clamping to the maximum and handing payment to WeChat. The
 * codes-tab test checks the empty state when no order is paid.
 */
package com.zenviria.hzsound.ui.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zenviria.hzsound.AccountTestSupport;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.membership.UserProfileDetailActivity;
import com.zenviria.hzsound.wxapi.WeChatEntryTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BatchPurchaseActivityTest {

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.setUp();
    }

    @After
    public void tearDown() {
        AccountTestSupport.tearDown();
    }

    /** 个人资料页的“批量购码”一行打开本页 */
    private static Activity openFromProfile(String wxCode) throws Exception {
        // Each test passes its own sign-in code, so the two tests use separate sign-ins.
        WeChatEntryTest.signIn(wxCode);
        Activity profile = Robolectric.buildActivity(UserProfileDetailActivity.class).setup().get();
        profile.findViewById(R.id.row_batch_purchase).performClick();
        // The Intent the profile started is used unchanged, so any extras it adds reach the
        // purchase activity.
        Intent started = shadowOf(profile).getNextStartedActivity();
        return Robolectric.buildActivity(BatchPurchaseActivity.class, started).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 购买页：服务器套餐与阶梯折扣算出总价，超上限裁剪；付款先要微信，装了微信后交给微信，服务器说未支付 */
    @Test
    public void buyTabPricesTiersAndPayGoesToWeChatThenServerSaysUnpaid() throws Exception {
        Activity a = openFromProfile("code-batch-buy");
        ViewGroup plans = a.findViewById(R.id.ll_plans_container);
        ViewGroup tiers = a.findViewById(R.id.ll_tiers);
        // Plans and discount tiers arrive asynchronously from the server, so the test waits for
        // three of each.
        AccountTestSupport.waitFor(() -> plans.getChildCount() == 3 && tiers.getChildCount() == 3);
        assertEquals("单次最多购买 100 张", text(a, R.id.tv_max_quantity));

        EditText qty = a.findViewById(R.id.tv_quantity);
        qty.setText("10"); // 默认选中第一个套餐：月度会员 ¥9.90，10 张 9 折
        assertEquals("9折", text(a, R.id.tv_discount));
        // 10 x ¥9.90 = ¥99.00, and 90% of that is ¥89.10.
        assertEquals("¥89.10", text(a, R.id.tv_total));

        qty.setText("500"); // 超过上限 100 → 裁剪为 100，7 折
        assertEquals("100", qty.getText().toString());
        // 100 x ¥9.90 = ¥990.00, and 70% of that is ¥693.00.
        assertEquals("¥693.00", text(a, R.id.tv_total));
        // Clamping also shows the limit as a toast.
        assertEquals("单次最多购买 100 张", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.btn_purchase).performClick();
        // Without WeChat installed, the purchase stops at this toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        AccountTestSupport.installWeChat();
        // With WeChat installed, the pending tip toast marks the point where a PayReq has been
        // handed to WeChat, which the test then reads back.
        a.findViewById(R.id.btn_purchase).performClick();
        String pending = a.getString(R.string.batch_purchase_pending_tip);
        AccountTestSupport.waitFor(() -> pending.equals(ShadowToast.getTextOfLatestToast()));
        PayReq req = AccountTestSupport.payReqSentToWeChat();
        // checkArgs is the payment SDK's own check that the request's required fields are filled
        // in.
        assertTrue(req.checkArgs());
        assertEquals("1000000001", req.partnerId);

        // Even after WeChat reports success, the server still reports the order unpaid, so code
        // generation fails with that message.
        AccountTestSupport.answerPaid();
        AccountTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("兑换码生成失败"));
        assertEquals("兑换码生成失败: 订单未支付（可在「批量购买-我的兑换码」查看）", ShadowToast.getTextOfLatestToast());
    }

    /** 我的兑换码：服务器上的订单从未支付，所以没有码，“全部分享”不可用 */
    @Test
    public void codesTabIsEmptyWhileNothingIsPaid() throws Exception {
        Activity a = openFromProfile("code-batch-codes");
        // Switching to the codes tab starts a load, and the spinner turning GONE marks its end.
        a.findViewById(R.id.tv_seg_codes).performClick();
        AccountTestSupport.waitFor(() -> a.findViewById(R.id.pb_codes).getVisibility() == View.GONE);

        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_codes_empty).getVisibility());
        assertEquals("共 0 个兑换码，未使用 0 个", text(a, R.id.tv_codes_count));
        assertFalse(a.findViewById(R.id.btn_share_all).isEnabled());
        // The purchase button is hidden while the codes tab is shown.
        assertEquals(View.GONE, a.findViewById(R.id.btn_purchase).getVisibility());
    }
}
