/*
 * Receives WeChat Pay results from the SDK and, on success, confirms the purchase with the backend
 * before closing. Intents reach the SDK through onCreate and onNewIntent, and onResp sends
 * successful pay responses to handlePaySuccess. That method reads the returnKey and checks pending
 * state in the shared PaymentManager. A pending batch goes to BatchPurchaseApiClient through
 * handleBatchConfirm; otherwise the pending single order goes to MembershipApiClient. A success
 * sends a broadcast. Every batch outcome, success or failure, opens BatchPurchaseActivity on its
 * code-list tab.
 */
package com.zenviria.hzsound.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zenviria.hzsound.model.PaymentManager;
import com.zenviria.hzsound.network.BatchPurchaseApiClient;
import com.zenviria.hzsound.network.MembershipApiClient;
import com.zenviria.hzsound.ui.batch.BatchPurchaseActivity;
import com.zenviria.hzsound.utils.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调 Activity
 *
 * <p>支付成功后在此调用后台确认接口完成开通。</p>
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "Sming WXPayEntry";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: WXPayEntryActivity started");

        // Unlike onNewIntent, this first handleIntent call is guarded, so a bad launch intent is
        // logged and the activity stays open.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            Log.e(TAG, "handleIntent error", e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivered intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "onReq: " + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onResp type: " + resp.getType() + " errCode: " + resp.errCode);

        // 非支付回调直接关闭
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish();
            return;
        }

        // Only pay responses reach this switch. Cancel, denial and any unknown code each show a
        // toast and close without contacting the backend.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                handlePaySuccess(resp);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "用户取消支付", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, "支付被拒绝", Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                Toast.makeText(this, "支付失败: " + resp.errCode, Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    private void handlePaySuccess(BaseResp resp) {
        // 取出微信回传的 returnKey，随确认请求提交给后台
        String rawData = "";
        // rawData stays empty when resp is not a PayResp or when returnKey is null, so the confirm
        // request is always sent a non-null string.
        try {
            if (resp instanceof PayResp) {
                PayResp payResp = (PayResp) resp;
                rawData = payResp.returnKey != null ? payResp.returnKey : "";
            }
        } catch (Exception ignored) {}

        // The batch check comes first. If both a batch and a single order are pending, the batch
        // is confirmed and the single order is neither read nor cleared.
        PaymentManager pm = PaymentManager.getInstance();

        // ── 批量购买分支 ──────────────────────────────────────────
        if (pm.hasPendingBatch()) {
            // batchNo is final so the confirm callbacks can capture it for logging.
            final String batchNo = pm.getPendingBatchNo();
            handleBatchConfirm(batchNo, rawData);
            return;
        }

        // ── 单次购买分支 ──────────────────────────────────────────
        final String orderNo = pm.getPendingOrderNo();
        // clearPending runs before the confirm request is sent, so it runs whatever that request's
        // outcome is.
        pm.clearPending();

        // With no order number, the user just sees a success toast and no backend call is made.
        if (orderNo == null || orderNo.isEmpty()) {
            // 没有待确认订单，直接提示成功
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Both callbacks post their work to the UI thread before touching toasts, broadcasts or
        // finish.
        MembershipApiClient.getInstance().confirmOrder(orderNo, rawData,
                new MembershipApiClient.ConfirmCallback() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(() -> {
                            LogUtils.Sming( " 开通会员成功 " );
                            Toast.makeText(WXPayEntryActivity.this,
                                    "会员开通成功", Toast.LENGTH_SHORT).show();
                            // Other screens listen for this broadcast to react to the new
                            // membership. It is sent only after the backend confirms.
                            sendBroadcast(new Intent("com.zenviria.hzsound.VIP_PURCHASE_SUCCESS"));
                            finish();
                        });
                    }

                    @Override
                    public void onError(String message) {
                        runOnUiThread(() -> {
                            Toast.makeText(WXPayEntryActivity.this,
                                    "开通失败: " + message, Toast.LENGTH_LONG).show();
                            finish();
                        });
                    }
                });
    }

    /**
     * 调用批量购买确认接口，成功后跳转到兑换码列表 Tab（Tab 1）展示生成的兑换码。
     */
    private void handleBatchConfirm(String batchNo, String wxData) {
        // This toast appears at once, before the network request, so the user gets feedback while
        // the codes are generated.
        Toast.makeText(this, "正在生成兑换码...", Toast.LENGTH_SHORT).show();

        // wxData is the returnKey, or an empty string, taken from handlePaySuccess.
        BatchPurchaseApiClient.getInstance().confirmBatch(batchNo, wxData,
                new BatchPurchaseApiClient.ConfirmCallback() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(() -> {
                            LogUtils.Sming( " 批量购买确认成功，兑换码已生成 batchNo=" + batchNo );
                            // The pending batch is cleared only after a successful confirm. After
                            // a failure it stays until the next purchase (batch or single) replaces it.
                            PaymentManager.getInstance().clearPendingBatch();
                            Toast.makeText(WXPayEntryActivity.this,
                                    "支付成功，兑换码已生成", Toast.LENGTH_SHORT).show();

                            // 广播通知
                            sendBroadcast(new Intent("com.zenviria.hzsound.BATCH_PURCHASE_SUCCESS"));

                            // 跳转到兑换码列表 Tab
                            Intent intent = new Intent(WXPayEntryActivity.this,
                                    BatchPurchaseActivity.class);
                            // Tab index 1 is passed as the extra_initial_tab extra that
                            // BatchPurchaseActivity reads.
                            intent.putExtra("extra_initial_tab", 1);
                            // CLEAR_TOP removes activities above an existing BatchPurchaseActivity
                            // instance in its task. NEW_TASK allows the start from this
                            // short-lived callback activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        });
                    }

                    @Override
                    public void onError(String message) {
                        runOnUiThread(() -> {
                            LogUtils.Sming( " 批量购买确认失败: " + message );
                            Toast.makeText(WXPayEntryActivity.this,
                                    "兑换码生成失败: " + message + "（可在「批量购买-我的兑换码」查看）",
                                    Toast.LENGTH_LONG).show();
                            // 即使失败也跳转到兑换码 Tab
                            Intent intent = new Intent(WXPayEntryActivity.this,
                                    BatchPurchaseActivity.class);
                            // The extra and flags are identical to the success path, so the user
                            // lands on the code list whether or not the confirm succeeded.
                            intent.putExtra("extra_initial_tab", 1);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        });
                    }
                });
    }
}
