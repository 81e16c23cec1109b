package com.zenviria.hzsound.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.AccountTestSupport;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.PaymentManager;
import com.zenviria.hzsound.wxapi.WeChatEntryTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MembershipPurchaseHelperTest {

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.setUp();
    }

    @Test
    public void planDialogListsServerPlansRecommendedFirstAndPayNeedsWeChat() throws Exception {
        WeChatEntryTest.signIn("code-plans");
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MembershipPurchaseHelper.showPlanDialog(a);
        AccountTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv_plans);
        assertEquals(3, rv.getAdapter().getItemCount());
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        assertEquals("年度会员", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_plan_name)).getText().toString());

        rv.getChildAt(0).performClick();
        Dialog debug = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) debug.findViewById(R.id.tv_pay_debug_title)).getText().toString().contains("未安装微信"));
        assertEquals("", PaymentManager.getInstance().getPendingOrderNo());
    }
}
