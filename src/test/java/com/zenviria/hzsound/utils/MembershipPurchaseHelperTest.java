/*
 * Walks MembershipPurchaseHelper's plan dialog from sign-in to a failed confirmation, with
 * AccountTestSupport set up before and torn down after each test. It signs in through
 * WeChatEntryTest.signIn and checks that the dialog lists three plans, the first being 年度会员. It
 * then taps that plan twice: first without WeChat installed, then with it.
 */
package com.zenviria.hzsound.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zenviria.hzsound.AccountTestSupport;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.PaymentManager;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.wxapi.WeChatEntryTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MembershipPurchaseHelperTest {

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.setUp();
    }

    @After
    public void tearDown() {
        AccountTestSupport.tearDown();
    }

    @Test
    public void planDialogListsServerPlansAndPayGoesToWeChatThenServerSaysUnpaid() throws Exception {
        WeChatEntryTest.signIn("code-plans");
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MembershipPurchaseHelper.showPlanDialog(a);
        // The dialog appears only after showPlanDialog's work completes, not during the call, so
        // the test polls for it instead of checking right away.
        AccountTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv_plans);
        assertEquals(3, rv.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out. The 1000×3000
        // box is meant to fit the rows, so that getChildAt(0) exists.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        assertEquals("年度会员", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_plan_name)).getText().toString());

        rv.getChildAt(0).performClick();
        Dialog debug = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) debug.findViewById(R.id.tv_pay_debug_title)).getText().toString().contains("未安装微信"));
        // With no WeChat installed, the tap must stop at the debug dialog without keeping any
        // pending order number.
        assertEquals("", PaymentManager.getInstance().getPendingOrderNo());

        // 装了微信：服务器的预下单字段齐全，请求交给微信；微信回来后向服务器确认，仍未支付
        AccountTestSupport.installWeChat();
        rv.getChildAt(0).performClick();
        // The toast ending in sent=true is the signal the test waits on to know the pay request
        // was handed to WeChat.
        AccountTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast().endsWith("sent=true"));
        PayReq req = AccountTestSupport.payReqSentToWeChat();
        // checkArgs is the WeChat SDK's own check that the PayReq's required fields are set, so
        // the prepay reply must have supplied every one of them.
        assertTrue(req.checkArgs());
        assertEquals("1000000001", req.partnerId);
        // VO is the prefix that ApiServer.prepay gives membership order numbers, so the stored
        // pending order came from that prepay reply.
        assertTrue(PaymentManager.getInstance().getPendingOrderNo().startsWith("VO"));

        // Even when WeChat reports the payment as done, membership depends on the server's
        // confirmation. The server's 订单未支付 reply must surface as the 开通失败 toast, and isVip must
        // stay false.
        AccountTestSupport.answerPaid();
        AccountTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("开通失败"));
        assertEquals("开通失败: 订单未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isVip());
    }
}
