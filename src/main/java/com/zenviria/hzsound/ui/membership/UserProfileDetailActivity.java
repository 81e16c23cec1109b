/*
 * Shows the logged-in user's profile card and the account actions. onCreate and every onResume
 * first check the login state and close the screen if the user is logged out. bindUi then fills
 * the nickname, ID, VIP state, last login time, avatar ring and avatar from UserManager. Two
 * optional rows open the redeem-code and batch-purchase screens. Logout and account deletion each
 * go through a confirm dialog. Deletion calls WeChatApiClient, and a flag blocks a second request
 * while one is pending.
 */
package com.zenviria.hzsound.ui.membership;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.model.WeChatUserInfo;
import com.zenviria.hzsound.network.WeChatApiClient;
import com.zenviria.hzsound.ui.batch.BatchPurchaseActivity;
import com.zenviria.hzsound.ui.batch.RedeemCodeActivity;
import com.zenviria.hzsound.utils.ToastNativeLayoutUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * 用户名片 — 用户信息详情页
 */
public class UserProfileDetailActivity extends BaseActivity {

    /**
     * Set when deletion is confirmed and cleared in both the success and error callbacks. It is
     * volatile so the cleared value is seen on the UI thread, whichever thread the callbacks run
     * on.
     */
    private volatile boolean deleteAccountInProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs before setContentView, so a logged-out user gets only the toast and the
        // screen closes without binding any views.
        if (!UserManager.getInstance().isLoggedIn()) {
            ToastNativeLayoutUtils.toast(this, R.string.login_guide_prompt);
            finish();
            return;
        }
        setContentView(R.layout.activity_user_profile_detail);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.row_logout).setOnClickListener(v -> showLogoutDialog());
        findViewById(R.id.row_delete_account).setOnClickListener(v -> showDeleteAccountDialog());
        // The redeem and batch rows are null-checked, so the layout may leave them out. The back,
        // logout and delete rows are not checked and must exist in the layout.
        View redeemRow = findViewById(R.id.row_redeem_code);
        if (redeemRow != null) {
            redeemRow.setOnClickListener(v -> startActivity(new Intent(this, RedeemCodeActivity.class)));
        }
        View batchRow = findViewById(R.id.row_batch_purchase);
        if (batchRow != null) {
            batchRow.setOnClickListener(v -> startActivity(new Intent(this, BatchPurchaseActivity.class)));
        }
        // bindUi also runs in onResume, which follows onCreate, so the first display binds twice.
        // Data changed while another screen was in front is shown again on return.
        bindUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen if the user logged out while another screen was in front.
        if (!UserManager.getInstance().isLoggedIn()) {
            finish();
            return;
        }
        bindUi();
    }

    private void bindUi() {
        UserManager um = UserManager.getInstance();
        // info may be null. The nickname and avatar come straight from UserManager, so they still
        // show when info is null, while ID, VIP and login time fall back to the empty text.
        WeChatUserInfo info = um.getUserInfo();
        ImageView avatar = findViewById(R.id.iv_detail_avatar);
        TextView nickname = findViewById(R.id.tv_detail_nickname);
        TextView idValue = findViewById(R.id.tv_user_id_value);
        TextView vipValue = findViewById(R.id.tv_vip_value);
        TextView loginTime = findViewById(R.id.tv_login_time_value);
        FrameLayout avatarRing = findViewById(R.id.fl_avatar_ring);

        String nick = um.getNickname();
        nickname.setText(TextUtils.isEmpty(nick) ? getString(R.string.user_profile_empty) : nick);

        if (info != null) {
            idValue.setText(String.valueOf(info.getUserId()));
            vipValue.setText(getString(info.isVip() ? R.string.user_profile_vip_yes_display : R.string.user_profile_vip_no_display));
            loginTime.setText(formatLastLoginTime(info.getLastLoginTime()));
        } else {
            idValue.setText(R.string.user_profile_empty);
            vipValue.setText(R.string.user_profile_empty);
            loginTime.setText(R.string.user_profile_empty);
        }

        // Avatar ring
        if (um.isVip()) {
            avatarRing.setBackgroundResource(R.drawable.bg_avatar_vip_ring);
        } else {
            avatarRing.setBackgroundResource(R.drawable.bg_avatar_soft_ring);
        }

        String url = um.getAvatarUrl();
        // An empty or null URL loads the app icon instead, so the view never keeps a stale avatar;
        // both are cropped to a circle.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).circleCrop().into(avatar);
        } else {
            Glide.with(this).load(R.mipmap.new_app_icon).circleCrop().into(avatar);
        }
    }

    /**
     * Tries a strict ISO local date-time parse and reprints it as "yyyy-MM-dd HH:mm:ss", which
     * drops fractional seconds. ISO_LOCAL_DATE_TIME rejects a trailing "Z" or offset, so those
     * values fall into the string-cutting fallback.
     */
    private String formatLastLoginTime(String raw) {
        if (TextUtils.isEmpty(raw)) return getString(R.string.user_profile_empty);
        try {
            LocalDateTime dt = LocalDateTime.parse(raw, DateTimeFormatter.ISO_LOCAL_DATE_TIME);
            return dt.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
        } catch (Exception e) {
            // The fallback splits at the first 'T' and cuts the time part at the first '.', 'Z' or
            // '+'. For example, a value whose time part reads "08:30:15.123Z" becomes the date, a
            // space, then "08:30:15".
            if (raw.contains("T")) {
                int t = raw.indexOf('T');
                String date = raw.substring(0, t);
                String time = raw.substring(t + 1);
                int dot = time.indexOf('.');
                if (dot > 0) time = time.substring(0, dot);
                int z = time.indexOf('Z');
                if (z > 0) time = time.substring(0, z);
                int plus = time.indexOf('+');
                if (plus > 0) time = time.substring(0, plus);
                return date + " " + time;
            }
            // A value with no 'T' that also failed to parse is shown unchanged.
            return raw;
        }
    }

    private void showLogoutDialog() {
        BaseDialog dialog = new BaseDialog(this).setCustomerContent(R.layout.dialog_logout);
        View btnCancel = dialog.findViewById(R.id.tv_cancel);
        View btnConfirm = dialog.findViewById(R.id.tv_confirm);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        // The dialog is dismissed before logout and finish, so it is not left attached to a
        // finishing activity.
        btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            UserManager.getInstance().logout();
            ToastNativeLayoutUtils.toast(this, "已退出登录");
            finish();
        });
        dialog.show();
    }

    private void showDeleteAccountDialog() {
        // Keeps a new dialog from opening while a deletion request is still pending.
        if (deleteAccountInProgress) return;
        BaseDialog dialog = new BaseDialog(this).setCustomerContent(R.layout.dialog_delete_account);
        View btnCancel = dialog.findViewById(R.id.tv_cancel);
        View btnConfirm = dialog.findViewById(R.id.tv_confirm);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            // Checked again because a dialog opened before the flag was set can still be
            // confirmed.
            if (deleteAccountInProgress) return;
            deleteAccountInProgress = true;
            ToastNativeLayoutUtils.toast(this, "正在注销…");
            WeChatApiClient.getInstance().deleteAccount(new WeChatApiClient.DeleteAccountCallback() {
                @Override
                public void onSuccess() {
                    // The flag is cleared before logout and finish, so the state stays consistent
                    // even though the screen then closes.
                    deleteAccountInProgress = false;
                    UserManager.getInstance().logout();
                    ToastNativeLayoutUtils.toast(UserProfileDetailActivity.this, R.string.account_delete_success);
                    finish();
                }

                @Override
                public void onError(String msg) {
                    // On failure the screen stays open and the user can retry. The server message
                    // is shown when present, otherwise the generic failure text.
                    deleteAccountInProgress = false;
                    ToastNativeLayoutUtils.toast(UserProfileDetailActivity.this,
                            TextUtils.isEmpty(msg) ? getString(R.string.account_delete_failed) : msg);
                }
            });
        });
        dialog.show();
    }
}
