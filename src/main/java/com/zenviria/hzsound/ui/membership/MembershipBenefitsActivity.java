/*
 * Runs the membership center: it shows either a subscribe call-to-action or an already-VIP block,
 * plus a referral area that differs by membership. Visibility is recomputed by
 * refreshSubscribeSection on every onResume and when the VIP purchase broadcast arrives while the
 * screen is started. VIP users see their own referral code, fetched through MembershipApiClient
 * and then cached in a field; non-VIP users enter a code that is only saved to local
 * SharedPreferences and can be edited back. Subscribing requires login, and a pending flag carries
 * the request to open the plan dialog across the WeChat login round trip.
 */
package com.zenviria.hzsound.ui.membership;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.network.MembershipApiClient;
import com.zenviria.hzsound.ui.anniversary.AnniversaryListActivity;
import com.zenviria.hzsound.utils.MembershipPurchaseHelper;
import com.zenviria.hzsound.utils.ToastNativeLayoutUtils;
import com.zenviria.hzsound.utils.WeChatLoginHelper;

/**
 * 会员中心：展示会员权益，非会员显示开通会员按钮，会员显示“已是VIP会员”并隐藏按钮。
 */
public class MembershipBenefitsActivity extends BaseActivity {

    /** 登录成功后进入时显示提示 */
    public static final String EXTRA_SHOW_SUBSCRIBE_TIP = "extra_show_subscribe_tip";

    /**
     * Preferences file and key for the code a non-VIP user entered; written by saveReferralCode,
     * removed by editReferralCode and read by getSavedReferralCode.
     */
    private static final String SP_NAME = "referral_prefs";
    private static final String KEY_SAVED_REFERRAL_CODE = "saved_referral_code";

    /**
     * Set when subscribe is tapped while logged out; onResume consumes it once a login is detected
     * and then opens the plan dialog.
     */
    private boolean pendingOpenPlanAfterLogin;
    private View llSubscribeCta;
    private View llAlreadyVip;
    private View btnSubscribe;
    // 自己的推荐码区域
    private View llReferralCodeArea;
    private TextView tvReferralCode;
    private View tvCopyReferralCode;
    private ProgressBar pbReferralLoading;
    /**
     * Own referral code from the last successful fetch; null or empty means
     * refreshSubscribeSection must fetch it, and it is cleared whenever the user is seen as
     * non-VIP.
     */
    private String cachedReferralCode;
    // 非会员：使用推荐码区域
    private View llReferralCard;
    private View llReferralInputArea;
    private EditText etReferralCode;
    private View btnRedeemReferral;
    private View llReferralSavedArea;
    private TextView tvSavedReferralCode;
    private View btnEditReferral;

    /** 开通会员成功广播 */
    private final BroadcastReceiver vipPurchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zenviria.hzsound.VIP_PURCHASE_SUCCESS".equals(intent.getAction())) {
                refreshSubscribeSection();
                ToastNativeLayoutUtils.toast(MembershipBenefitsActivity.this, "开通成功，感谢您的支持！");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_benefits);

        // LoginGuideActivity sets this extra to true after it receives the login success
        // broadcast.
        if (getIntent() != null && getIntent().getBooleanExtra(EXTRA_SHOW_SUBSCRIBE_TIP, false)) {
            ToastNativeLayoutUtils.toast(this, R.string.login_guide_login_success_tip);
        }

        // Views looked up here are null-checked before listeners are attached, so a layout lacking
        // one simply gets no listener for it.
        View ivBack = findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> finish());
        }

        llSubscribeCta = findViewById(R.id.ll_subscribe_cta);
        llAlreadyVip = findViewById(R.id.ll_already_vip);
        btnSubscribe = findViewById(R.id.btn_subscribe);
        llReferralCodeArea = findViewById(R.id.ll_referral_code_area);
        tvReferralCode = findViewById(R.id.tv_referral_code);
        tvCopyReferralCode = findViewById(R.id.tv_copy_referral_code);
        pbReferralLoading = findViewById(R.id.pb_referral_loading);
        llReferralCard = findViewById(R.id.ll_referral_card);
        llReferralInputArea = findViewById(R.id.ll_referral_input_area);
        etReferralCode = findViewById(R.id.et_referral_code);
        btnRedeemReferral = findViewById(R.id.btn_redeem_referral);
        llReferralSavedArea = findViewById(R.id.ll_referral_saved_area);
        tvSavedReferralCode = findViewById(R.id.tv_saved_referral_code);
        btnEditReferral = findViewById(R.id.btn_edit_referral);
        View tvMemberAgreement = findViewById(R.id.tv_member_service_agreement);
        if (tvMemberAgreement != null) {
            tvMemberAgreement.setOnClickListener(v -> startActivity(new Intent(this, MemberServiceAgreementActivity.class)));
        }

        if (btnSubscribe != null) {
            btnSubscribe.setOnClickListener(v -> onSubscribeClick());
        }
        if (tvCopyReferralCode != null) {
            tvCopyReferralCode.setOnClickListener(v -> copyReferralCode());
        }
        if (btnRedeemReferral != null) {
            btnRedeemReferral.setOnClickListener(v -> saveReferralCode());
        }
        if (btnEditReferral != null) {
            btnEditReferral.setOnClickListener(v -> editReferralCode());
        }
        View btnReferralStats = findViewById(R.id.btn_referral_stats);
        if (btnReferralStats != null) {
            btnReferralStats.setOnClickListener(v -> startActivity(new Intent(this, ReferralStatsActivity.class)));
        }
        // 纪念日入口
        View llAnniversaryEntry = findViewById(R.id.ll_anniversary_entry);
        if (llAnniversaryEntry != null) {
            llAnniversaryEntry.setOnClickListener(v -> {
                // The anniversary list needs a logged-in user; otherwise a prompt is shown and the
                // login guide opened instead.
                if (!UserManager.getInstance().isLoggedIn()) {
                    ToastNativeLayoutUtils.toast(this, R.string.login_guide_prompt);
                    startActivity(new Intent(this, LoginGuideActivity.class));
                    return;
                }
                startActivity(new Intent(this, AnniversaryListActivity.class));
            });
        }
        // 联系方式：复制邮箱和微信号
        View btnCopyEmail = findViewById(R.id.btn_copy_email);
        if (btnCopyEmail != null) {
            btnCopyEmail.setOnClickListener(v -> copyToClipboard(getString(R.string.membership_contact_email)));
        }
        View btnCopyWechat = findViewById(R.id.btn_copy_wechat);
        if (btnCopyWechat != null) {
            btnCopyWechat.setOnClickListener(v -> copyToClipboard(getString(R.string.membership_contact_wechat)));
        }
    }

    /**
     * The confirmation toast is shown even when the clipboard service is unavailable.
     */
    private void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("contact", text));
        }
        ToastNativeLayoutUtils.toast(this, R.string.membership_contact_copied);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits purchase updates to while the
        // activity is started; a purchase completed while stopped is picked up by the refresh in
        // onResume.
        IntentFilter vipFilter = new IntentFilter("com.zenviria.hzsound.VIP_PURCHASE_SUCCESS");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(vipPurchaseReceiver, vipFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(vipPurchaseReceiver, vipFilter);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any exception from unregisterReceiver, such as for a receiver that is not registered, is
        // ignored.
        try {
            unregisterReceiver(vipPurchaseReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so VIP state changed elsewhere is reflected.
        refreshSubscribeSection();
        // If the login did not complete, the flag stays set and a later resume with a logged-in
        // user still opens the dialog.
        if (pendingOpenPlanAfterLogin && UserManager.getInstance().isLoggedIn()) {
            pendingOpenPlanAfterLogin = false;
            MembershipPurchaseHelper.showPlanDialog(this);
        }
    }

    private void onSubscribeClick() {
        // Logged out: remember the request and start the WeChat login; the plan dialog then opens
        // from onResume after returning.
        if (!UserManager.getInstance().isLoggedIn()) {
            pendingOpenPlanAfterLogin = true;
            WeChatLoginHelper.showConfirmDialogThenLaunchWeChatLogin(this);
            return;
        }
        MembershipPurchaseHelper.showPlanDialog(this);
    }

    /** 根据是否会员切换“去开通”与“已是VIP会员”区块；会员时隐藏使用推荐码卡片并展示自己的推荐码，非会员时显示使用推荐码卡片 */
    private void refreshSubscribeSection() {
        // Only these two containers are required; without them nothing is refreshed.
        if (llSubscribeCta == null || llAlreadyVip == null) {
            return;
        }
        boolean isVip = UserManager.getInstance().isVip();
        llSubscribeCta.setVisibility(isVip ? View.GONE : View.VISIBLE);
        llAlreadyVip.setVisibility(isVip ? View.VISIBLE : View.GONE);

        if (isVip) {
            if (llReferralCard != null) {
                llReferralCard.setVisibility(View.GONE);
            }
            // Example: the first resume as VIP has no cache, so loadReferralCode shows the area
            // with a spinner and fetches; after a success, later resumes reuse cachedReferralCode
            // without a request.
            if (cachedReferralCode == null || cachedReferralCode.isEmpty()) {
                loadReferralCode();
            } else {
                if (llReferralCodeArea != null) {
                    llReferralCodeArea.setVisibility(View.VISIBLE);
                }
                if (pbReferralLoading != null) {
                    pbReferralLoading.setVisibility(View.GONE);
                }
                if (tvReferralCode != null) {
                    tvReferralCode.setText(cachedReferralCode);
                }
            }
        } else {
            // Dropping the cache means a user who becomes VIP later fetches the code afresh
            // instead of reusing an older one.
            cachedReferralCode = null;
            if (llReferralCard != null) {
                llReferralCard.setVisibility(View.VISIBLE);
            }
            refreshNonVipReferralSection();
        }
    }

    /** 非会员：切换「输入推荐码」与「已保存推荐码」视图（仅本地存储，不请求接口） */
    private void refreshNonVipReferralSection() {
        String saved = getSavedReferralCode();
        // Null and empty both count as nothing saved, which shows the input area.
        boolean hasSaved = saved != null && !saved.isEmpty();

        if (llReferralInputArea != null) {
            llReferralInputArea.setVisibility(hasSaved ? View.GONE : View.VISIBLE);
        }
        if (llReferralSavedArea != null) {
            llReferralSavedArea.setVisibility(hasSaved ? View.VISIBLE : View.GONE);
        }
        if (hasSaved && tvSavedReferralCode != null) {
            tvSavedReferralCode.setText(saved);
        }
    }

    /** 会员：调用接口拉取自己的推荐码并展示，支持复制 */
    private void loadReferralCode() {
        // The area is shown before the request so the spinner is visible while loading.
        if (llReferralCodeArea != null) {
            llReferralCodeArea.setVisibility(View.VISIBLE);
        }
        if (pbReferralLoading != null) {
            pbReferralLoading.setVisibility(View.VISIBLE);
        }
        MembershipApiClient.getInstance().fetchReferralCode(new MembershipApiClient.ReferralCodeCallback() {
            @Override
            public void onSuccess(String referralCode) {
                // Results arriving after the activity starts finishing are ignored, so no views
                // are updated.
                if (isFinishing()) return;
                if (pbReferralLoading != null) {
                    pbReferralLoading.setVisibility(View.GONE);
                }
                // A null code leaves the previous text and keeps the cache empty, so the next
                // refresh requests it again.
                if (tvReferralCode != null && referralCode != null) {
                    cachedReferralCode = referralCode;
                    tvReferralCode.setText(referralCode);
                }
            }

            @Override
            public void onError(String message) {
                // On error only the spinner is hidden; the cache stays empty, so the next
                // refreshSubscribeSection retries the fetch.
                if (isFinishing()) return;
                if (pbReferralLoading != null) {
                    pbReferralLoading.setVisibility(View.GONE);
                }
            }
        });
    }

    private void copyReferralCode() {
        if (tvReferralCode == null) return;
        CharSequence text = tvReferralCode.getText();
        // Nothing is copied and no toast is shown while the code text is still empty, for example
        // before the fetch completes.
        if (text == null || text.length() == 0) return;
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("referral_code", text));
        }
        ToastNativeLayoutUtils.toast(this, R.string.referral_code_copied);
    }

    private void saveReferralCode() {
        if (etReferralCode == null) return;
        // The input is trimmed, so a code of only spaces counts as empty and triggers the hint
        // toast.
        String code = etReferralCode.getText().toString().trim();
        if (code.isEmpty()) {
            ToastNativeLayoutUtils.toast(this, R.string.referral_input_hint);
            return;
        }
        // 收起键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etReferralCode.getWindowToken(), 0);
        }

        // The code is only stored locally with apply(), which writes asynchronously; no request is
        // made here.
        getSharedPreferences(SP_NAME, MODE_PRIVATE).edit().putString(KEY_SAVED_REFERRAL_CODE, code).apply();
        // 登录用户：禁用兑换按钮
        if (UserManager.getInstance().isLoggedIn()) {
            // For logged-in users the redeem button stays disabled until editReferralCode
            // re-enables it.
            btnRedeemReferral.setEnabled(false);
        }
        refreshNonVipReferralSection();
        ToastNativeLayoutUtils.toast(this, R.string.referral_redeem_success);
    }

    private void editReferralCode() {
        // Read before removal so the previous code can be put back into the input for editing.
        String saved = getSavedReferralCode();
        // 清除已保存的，切回输入态
        getSharedPreferences(SP_NAME, MODE_PRIVATE).edit().remove(KEY_SAVED_REFERRAL_CODE).apply();
        if (llReferralInputArea != null) {
            llReferralInputArea.setVisibility(View.VISIBLE);
        }
        if (btnRedeemReferral != null) {
            btnRedeemReferral.setEnabled(true);
        }
        if (llReferralSavedArea != null) {
            llReferralSavedArea.setVisibility(View.GONE);
        }
        if (etReferralCode != null) {
            etReferralCode.setText(saved != null ? saved : "");
            // Places the cursor after the restored text before focusing and showing the keyboard.
            etReferralCode.setSelection(etReferralCode.getText().length());
            etReferralCode.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(etReferralCode, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Returns null when no code has been saved.
     */
    private String getSavedReferralCode() {
        return getSharedPreferences(SP_NAME, MODE_PRIVATE).getString(KEY_SAVED_REFERRAL_CODE, null);
    }
}
