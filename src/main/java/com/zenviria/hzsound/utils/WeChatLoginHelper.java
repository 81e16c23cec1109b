/*
 * Shows a confirmation dialog with links to the user agreement and privacy pages, and asks the
 * WeChat SDK to start an authorization request only after the user confirms. The confirm handler
 * dismisses the dialog and then calls launchWeChatLogin. That method checks that the client is
 * installed, builds a SendAuth request, and reports the outcome through toasts and its boolean
 * result.
 */
package com.zenviria.hzsound.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.PrivacyActivity;
import com.zenviria.hzsound.ui.UserXIEYIActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信 SDK 登录入口：使用 SendAuth 拉起微信授权。
 */
public final class WeChatLoginHelper {

    /**
     * 先弹出用户协议与隐私政策确认框，点击确认后再拉起微信。
     */
    public static void showConfirmDialogThenLaunchWeChatLogin(Activity activity) {
        // A finishing activity cannot host a dialog, so nothing is shown in that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Inflated with a null parent because the AlertDialog supplies the container, and every id
        // looked up below must exist in this layout.
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_wechat_login_confirm, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(root).create();
        dialog.setCanceledOnTouchOutside(true);

        root.findViewById(R.id.tv_link_user_agreement).setOnClickListener(
                v -> activity.startActivity(new Intent(activity, UserXIEYIActivity.class)));
        root.findViewById(R.id.tv_link_privacy).setOnClickListener(
                v -> activity.startActivity(new Intent(activity, PrivacyActivity.class)));
        root.findViewById(R.id.tv_wechat_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        root.findViewById(R.id.tv_wechat_dialog_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            launchWeChatLogin(activity);
        });
        dialog.show();
        // The window is fetched only after show, and it is made transparent so that only the
        // layout's own background is visible.
        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static boolean launchWeChatLogin(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // Without the client the request cannot be sent, so the user is told and false is returned
        // before any request is built.
        if (!api.isWXAppInstalled()) {
            ToastNativeLayoutUtils.toast(context, "您还未安装微信客户端");
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_login_hzsound";
        ToastNativeLayoutUtils.toast(context, "正在拉起微信授权...");
        // The returned flag only says whether the SDK accepted the request for dispatch, and it
        // becomes this method's result.
        boolean ok = api.sendReq(req);
        if (!ok) {
            ToastNativeLayoutUtils.toast(context, "拉起微信失败");
        }
        return ok;
    }
}
