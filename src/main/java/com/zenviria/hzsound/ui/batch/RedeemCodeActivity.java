/*
 * Lets a logged-in user enter a redemption code and sends it to the batch purchase API. On success
 * it refreshes the user profile and shows a result dialog. The redeeming flag ties the steps
 * together: it blocks repeat clicks and stops the text watcher from re-enabling the button while a
 * request is in flight, and both redeem callbacks clear it. A successful redemption ends in a
 * success dialog whose dismissal finishes the activity, even when the profile refresh fails,
 * unless the activity is already finishing. A failed one shows a fail dialog and keeps the screen
 * open for another try.
 */
package com.zenviria.hzsound.ui.batch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.network.BatchPurchaseApiClient;
import com.zenviria.hzsound.network.WeChatApiClient;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.ToastNativeLayoutUtils;
import com.zenviria.hzsound.view.BaseDialog;

public class RedeemCodeActivity extends BaseActivity {

    private EditText etRedeemCode;
    private View btnRedeem;
    private boolean redeeming = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_code);
        View ivBack = findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> finish());
        }
        bindRedeemUi();
    }

    private void bindRedeemUi() {
        etRedeemCode = findViewById(R.id.et_redeem_code);
        btnRedeem = findViewById(R.id.btn_redeem);

        btnRedeem.setOnClickListener(v -> onRedeemClick());
        // The button starts disabled until the watcher sees non-blank text.
        refreshRedeemButton(false);

        etRedeemCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (redeeming) {
                    return;
                }
                // Whitespace-only input counts as empty, so "  " leaves the button disabled.
                String value = s != null ? s.toString().trim() : "";
                refreshRedeemButton(!value.isEmpty());
            }
        });
    }

    /**
     * The enabled state and the look change together. Ready uses the raised background with 6 dp
     * elevation; otherwise the flat background with no elevation.
     */
    private void refreshRedeemButton(boolean ready) {
        btnRedeem.setEnabled(ready);
        if (ready) {
            btnRedeem.setBackgroundResource(R.drawable.bg_batch_purchase_ready);
            btnRedeem.setElevation(dp(6));
        } else {
            btnRedeem.setBackgroundResource(R.drawable.bg_batch_primary_btn);
            btnRedeem.setElevation(0);
        }
    }

    /**
     * The checks run in order: an in-flight request, then login, then blank input. Only when all
     * pass is the flag set and the button disabled before the network call.
     */
    private void onRedeemClick() {
        if (redeeming) {
            return;
        }
        if (!ensureLoggedIn()) {
            return;
        }
        String code = etRedeemCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastNativeLayoutUtils.toast(this, R.string.batch_redeem_input_empty);
            return;
        }

        redeeming = true;
        refreshRedeemButton(false);
        ToastNativeLayoutUtils.toast(this, R.string.batch_redeeming);
        hideKeyboard(etRedeemCode);

        BatchPurchaseApiClient.getInstance().redeemCode(code, new BatchPurchaseApiClient.RedeemCallback() {
            @Override
            public void onSuccess(String planName, int batchCount) {
                redeeming = false;
                // redeeming is cleared first, so clearing the field runs the watcher with an empty
                // value. That leaves the button disabled while the profile refresh and the dialog
                // follow.
                etRedeemCode.setText("");
                ToastNativeLayoutUtils.toast(RedeemCodeActivity.this, R.string.batch_redeem_success_refreshing);
                refreshMembershipAfterRedeem(planName, batchCount);
            }

            @Override
            public void onError(String message) {
                redeeming = false;
                String inputText = etRedeemCode.getText().toString().trim();
                // Re-enables the button only if the field still holds non-blank text, matching
                // what the watcher would show.
                refreshRedeemButton(!inputText.isEmpty());
                // An empty or null server message falls back to the batch_redeem_input_empty
                // string.
                showRedeemFailDialog(message != null && !message.isEmpty() ? message : getString(R.string.batch_redeem_input_empty));
            }
        });
    }

    /**
     * 兑换成功后拉一次用户信息（含 VIP 信息），再弹成功弹窗。
     */
    private void refreshMembershipAfterRedeem(String planName, int batchCount) {
        // Both callbacks move to the UI thread before touching views or sending the broadcast.
        WeChatApiClient.getInstance().refreshUserProfile(new WeChatApiClient.RefreshProfileCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    // Sends the same broadcast action as a VIP purchase, so any receiver of that
                    // action also runs after a redemption.
                    sendBroadcast(new Intent("com.zenviria.hzsound.VIP_PURCHASE_SUCCESS"));
                    UserManager userManager = UserManager.getInstance();
                    String expireTime = userManager.getVipExpireTime();
                    // The plan name from the redeem response wins. If it is blank, the refreshed
                    // profile's plan name is used, and if that is null too, the literal default.
                    String displayPlan = planName;
                    if (displayPlan == null || displayPlan.isEmpty()) {
                        displayPlan = userManager.getVipPlanName() != null ? userManager.getVipPlanName() : "会员";
                    }

                    String message;
                    // The message includes the expiry only when the profile has a non-empty one.
                    if (expireTime != null && !expireTime.isEmpty()) {
                        message = getString(R.string.batch_redeem_success_vip, displayPlan, expireTime);
                    } else {

                        message = getString(R.string.batch_redeem_success_vip_no_expire, displayPlan);
                    }
                    showRedeemSuccessDialog(message);
                });
            }

            @Override
            public void onError(String message) {
                runOnUiThread(() -> {
                    LogUtils.Sming(" 兑换后刷新会员状态失败: " + message);
                    // 拉取失败也要弹窗告知用户已兑换成功
                    showRedeemSuccessDialog(getString(R.string.batch_redeem_success_status_fail));
                });
            }
        });
    }

    /**
     * Does nothing once the activity is finishing. Back and outside touches cannot cancel the
     * dialog, so the OK button is the exit. Both the button and the dismiss listener finish the
     * activity, and the isFinishing checks keep finish from being called again.
     */
    private void showRedeemSuccessDialog(String message) {
        if (isFinishing()) {
            return;
        }
        BaseDialog dialog = new BaseDialog(this).setCustomerContent(R.layout.dialog_batch_redeem_success);
        dialog.setIsCancelable(false);
        dialog.setCanCancelOutside(false);

        TextView tvMessage = dialog.getContainerView().findViewById(R.id.tv_redeem_success_message);
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
        View btnOk = dialog.getContainerView().findViewById(R.id.btn_redeem_success_ok);
        if (btnOk != null) {
            btnOk.setOnClickListener(view -> {
                dialog.dismiss();
                if (!isFinishing()) {
                    finish();
                }
            });
        }
        dialog.setOnDismissListener(d -> {
            if (!isFinishing()) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Uses the same non-cancellable setup as the success dialog, but dismissing it leaves the
     * activity open so the code can be edited.
     */
    private void showRedeemFailDialog(String message) {
        if (isFinishing()) {
            return;
        }
        BaseDialog dialog = new BaseDialog(this).setCustomerContent(R.layout.dialog_batch_redeem_fail);
        dialog.setIsCancelable(false);
        dialog.setCanCancelOutside(false);

        TextView tvMessage = dialog.getContainerView().findViewById(R.id.tv_redeem_fail_message);
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
        View btnOk = dialog.getContainerView().findViewById(R.id.btn_redeem_fail_ok);
        if (btnOk != null) {
            btnOk.setOnClickListener(view -> dialog.dismiss());
        }
        dialog.show();
    }

    /**
     * Shows a toast and returns false when no user is logged in, so the redeem request is not
     * sent.
     */
    private boolean ensureLoggedIn() {
        if (UserManager.getInstance().isLoggedIn()) {
            return true;
        }
        ToastNativeLayoutUtils.toast(this, "请先登录");
        return false;
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: at density 2.75, dp(6) is 6 × 2.75 +
     * 0.5 = 17, cast to 17 px.
     */
    private int dp(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
