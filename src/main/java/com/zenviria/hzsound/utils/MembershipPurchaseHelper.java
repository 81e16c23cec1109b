/*
 * Runs the membership purchase flow with WeChat Pay. showPlanDialog fetches plans from
 * MembershipApiClient, showPlanDialogInternal lists them in a dialog, and a tap passes the chosen
 * plan to startVipPayment. startVipPayment asks the backend for a prepay order and hands the
 * resulting PayReq to the WeChat app through IWXAPI.sendReq. Plan and prepay results arrive in
 * callbacks, which recheck the activity before touching the UI, either directly or through
 * payDialog. Progress goes to logcat and to toasts through payLog, and failures are shown in a
 * dialog by payDialog.
 */
package com.zenviria.hzsound.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.adapter.VipPlanAdapter;
import com.zenviria.hzsound.model.PaymentManager;
import com.zenviria.hzsound.model.VipPlan;
import com.zenviria.hzsound.model.WeChatPrepayResponse;
import com.zenviria.hzsound.network.MembershipApiClient;
import com.zenviria.hzsound.view.BaseDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public final class MembershipPurchaseHelper {

    /**
     * Log tag for every logcat line this class writes, including those written by payLog and
     * payDialog.
     */
    private static final String PAY_TAG = "VipPay";

    /**
     * Sent with the plan request, given to WXAPIFactory when the API is created, and logged as the
     * local id; the appId placed in PayReq comes from the prepay response instead.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Returns false only when activity is null. Otherwise it returns true as soon as the request
     * is issued, before any plans arrive, so true does not mean a dialog was shown. A null or
     * empty plan list ends in a toast rather than an empty dialog.
     */
    public static boolean showPlanDialog(Activity activity) {
        if (activity == null) {
            return false;
        }
        ToastNativeLayoutUtils.toast(activity, "正在获取套餐信息...");
        String appId = WX_APP_ID;
        MembershipApiClient.getInstance().fetchMembershipPlans(appId,
                new MembershipApiClient.PlansCallback() {
                    @Override
                    public void onSuccess(List<VipPlan> plans) {
                        // The request is asynchronous, and the activity may be finishing by the
                        // time it answers, so nothing is shown on it then.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (plans == null || plans.isEmpty()) {
                            ToastNativeLayoutUtils.toast(activity, R.string.no_plans_available);
                            return;
                        }
                        showPlanDialogInternal(activity, plans);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        ToastNativeLayoutUtils.toast(activity, errorMsg);
                    }
                });
        return true;
    }

    /**
     * Sorts the caller's list in place. The comparator moves recommended plans ahead of the
     * others, and List.sort is stable, so the order within each group is kept: [A, B(recommended),
     * C] becomes [B, A, C].
     */
    private static void showPlanDialogInternal(Activity activity, List<VipPlan> plans) {
        // Recommended plans first
        plans.sort((first, second) -> Boolean.compare(second.isRecommended(), first.isRecommended()));

        final BaseDialog dialog = new BaseDialog(activity)
                .setCustomerContent(R.layout.dialog_membership_plans);
        RecyclerView rvPlans = dialog.findViewById(R.id.rv_plans);
        TextView tvEmptyPlans = dialog.findViewById(R.id.tv_empty_plans);
        TextView tvClose = dialog.findViewById(R.id.tv_close);

        rvPlans.setVisibility(View.VISIBLE);
        tvEmptyPlans.setVisibility(View.GONE);
        rvPlans.setLayoutManager(new LinearLayoutManager(activity));
        // Converts 10 dp to whole pixels, truncating, and gives each item half above and half
        // below. At density 2.75 spacingPx is 27, each side gets 13, and adjacent items sit 26 px
        // apart.
        final int spacingPx = (int) (activity.getResources().getDisplayMetrics().density * 10);
        rvPlans.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                outRect.top = spacingPx / 2;
                outRect.bottom = spacingPx / 2;
            }
        });

        VipPlanAdapter adapter = new VipPlanAdapter(plans);
        adapter.setOnPlanClickListener(new VipPlanAdapter.OnPlanClickListener() {
            @Override
            public void onPlanClick(VipPlan plan) {
                payLog(activity, "VipPay.click", "planId=" + (plan == null ? null : plan.getPlanId()));
                // Closes the list before payment starts; a null plan is still passed on, and
                // startVipPayment rejects it there.
                dialog.dismiss();
                startVipPayment(activity, plan);
            }
        });
        rvPlans.setAdapter(adapter);
        tvClose.setOnClickListener(v -> dialog.dismiss());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Checks the inputs and whether WeChat is installed, reads any saved referral code, then
     * requests a prepay order; the rest happens in the callback. A null activity is only logged, a
     * null plan is logged and toasted, and a missing WeChat app shows a dialog.
     */
    public static void startVipPayment(Activity activity, VipPlan plan) {
        payLog(activity, "VipPay.start", "activity=" + activity + " planId=" + (plan == null ? null : plan.getPlanId()));

        if (activity == null) {
            Log.e(PAY_TAG, "activity 为 null，直接返回");
            return;
        }
        if (plan == null) {
            payLog(activity, "VipPay.plan", "plan 为 null，无法下单");
            return;
        }

        // A new IWXAPI is created for each payment, and the prepay callback below captures this
        // instance for sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        boolean installed = api.isWXAppInstalled();
        payLog(activity, "VipPay.wx", "installed=" + installed
                + " supportApi=" + api.getWXAppSupportAPI()
                + " localAppId=" + WX_APP_ID);

        if (!installed) {
            payDialog(activity, "未安装微信", "isWXAppInstalled()=false\n请先安装微信客户端。");
            return;
        }

        ToastNativeLayoutUtils.toast(activity, "正在获取支付信息...");
        // Null when no referral code was saved; it is passed to the prepay call exactly as read.
        final String referralCode = activity.getSharedPreferences("referral_prefs", Context.MODE_PRIVATE)
                .getString("saved_referral_code", null);

        payLog(activity, "VipPay.prepay", "planId=" + plan.getPlanId() + " referralCode=" + referralCode);
        MembershipApiClient.getInstance().createWeChatPrepay(plan.getPlanId(), referralCode,
                new MembershipApiClient.PrepayCallback() {
                    @Override
                    public void onSuccess(WeChatPrepayResponse resp) {
                        payLog(activity, "VipPay.prepay.success", "resp=" + resp);
                        // Prepay runs over the network, so the activity is rechecked before any
                        // dialog or WeChat launch.
                        if (activity == null || activity.isFinishing()) {
                            Log.e(PAY_TAG, "prepay.onSuccess 时 activity 已销毁");
                            return;
                        }
                        WeChatPrepayResponse.DataBean data = resp.getData();
                        // orderNo is null whenever data is missing, so the next check also covers
                        // an absent data block.
                        final String orderNo = data != null ? data.getOrderNo() : null;
                        if (orderNo == null || orderNo.isEmpty()) {
                            payDialog(activity, "预下单失败",
                                    "resp=" + resp + "\n未返回订单号(orderNo)");
                            return;
                        }
                        if (data == null || data.getPrepayId() == null || data.getPrepayId().isEmpty()) {
                            payDialog(activity, "预下单失败",
                                    "orderNo=" + orderNo + "\n后端未返回 prepayId");
                            return;
                        }
                        // The top-level timestamp wins, and the one inside data is used only when
                        // that is null or empty. If both are missing, the order is abandoned with
                        // a dialog.
                        String timestamp = resp.getTimestampForPay();
                        if (timestamp == null || timestamp.isEmpty()) {
                            timestamp = data.getTimestamp();
                        }
                        if (timestamp == null || timestamp.isEmpty()) {
                            payDialog(activity, "预下单失败",
                                    "orderNo=" + orderNo + "\n后端未返回 timestamp");
                            return;
                        }

                        String packageValue = data.getPackageValue();
                        if (packageValue == null || packageValue.isEmpty()) {
                            // Falls back to the fixed package value that WeChat App Pay expects
                            // when the backend leaves it out.
                            packageValue = "Sign=WXPay";
                        }

                        // All fields except packageValue and timeStamp are copied as the server
                        // returned them, without null checks here.
                        PayReq req = new PayReq();
                        req.appId = data.getAppId();
                        req.partnerId = data.getPartnerId();
                        req.prepayId = data.getPrepayId();
                        req.packageValue = packageValue;
                        req.nonceStr = data.getNonceStr();
                        req.timeStamp = timestamp;
                        req.sign = data.getSign();

                        // Built only for the failure dialog shown when sendReq returns false.
                        StringBuilder reqDetail = new StringBuilder();
                        reqDetail.append("orderNo: ").append(orderNo).append("\n");
                        reqDetail.append("appId(local): ").append(WX_APP_ID).append("\n");
                        reqDetail.append("appId(pay): ").append(req.appId).append("\n");
                        reqDetail.append("partnerId: ").append(req.partnerId).append("\n");
                        reqDetail.append("prepayId: ").append(req.prepayId).append("\n");
                        reqDetail.append("nonceStr: ").append(req.nonceStr).append("\n");
                        reqDetail.append("timeStamp: ").append(req.timeStamp).append("\n");
                        reqDetail.append("packageValue: ").append(req.packageValue).append("\n");
                        reqDetail.append("sign: ").append(req.sign);

                        // The pending order is saved before sendReq opens WeChat. If sendReq
                        // returns false it is cleared, so no pending order is left for a request
                        // that never launched. A batch order left pending from an earlier
                        // purchase is dropped, so this pay callback confirms this order.
                        PaymentManager.getInstance().clearPendingBatch();
                        PaymentManager.getInstance().savePendingOrder(orderNo);
                        boolean sent = api.sendReq(req);
                        payLog(activity, "VipPay.sendReq", "sent=" + sent);
                        if (!sent) {
                            PaymentManager.getInstance().clearPending();
                            payDialog(activity, "调起失败", "api.sendReq(req)=false\n" + reqDetail);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // payDialog logs the error and then returns by itself when the activity is
                        // null or finishing.
                        payDialog(activity, "预下单接口错误", "errorMsg=" + errorMsg);
                    }
                });
    }

    /**
     * Produces "tag -> msg", or only the tag when msg is null, e.g. "VipPay.sendReq -> sent=true".
     * It always goes to logcat and is toasted only while the activity is alive.
     */
    private static void payLog(Activity activity, String tag, Object msg) {
        String full = tag + (msg == null ? "" : " -> " + msg);
        Log.i(PAY_TAG, full);
        if (activity != null && !activity.isFinishing()) {
            ToastNativeLayoutUtils.toast(activity, full);
        }
    }

    /**
     * Joins the title and detail with a blank line and logs the result first, so it is recorded
     * even when no dialog can be shown.
     */
    private static void payDialog(Activity activity, String title, String detail) {
        String full = title + (detail == null ? "" : "\n\n" + detail);
        Log.i(PAY_TAG, full);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            BaseDialog dialog = new BaseDialog(activity)
                    .setCustomerContent(R.layout.dialog_pay_debug)
                    .setIsCancelable(true)
                    .setCanCancelOutside(true);
            TextView tvTitle = dialog.findViewById(R.id.tv_pay_debug_title);
            if (tvTitle != null) {
                tvTitle.setText("微信支付调试 / " + title);
            }
            TextView tvMsg = dialog.findViewById(R.id.tv_pay_debug_message);
            if (tvMsg != null) {
                tvMsg.setText(full);
            }
            View btnOk = dialog.getContainerView().findViewById(R.id.btn_pay_debug_ok);
            if (btnOk != null) {
                btnOk.setOnClickListener(v -> dialog.dismiss());
            }
            dialog.show();
        } catch (Exception e) {
            Log.e(PAY_TAG, "payDialog 弹出失败", e);
        }
    }
}
