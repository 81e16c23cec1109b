/*
 * Shows a sign-in guide whose title, subtitle and single button depend on whether UserManager
 * reports a logged-in user at creation time. A logged-in user is sent on to
 * MembershipBenefitsActivity; otherwise the button starts the WeChat login confirmation flow. A
 * receiver registered in onCreate and released in onDestroy waits for the WeChat login success
 * action, then opens the membership page with the subscribe tip flag and closes this screen.
 */
package com.zenviria.hzsound.ui.membership;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.WeChatLoginHelper;

/**
 * 登录引导页：已登录 → 引导前往会员中心；未登录 → 引导微信登录，成功后进入会员中心。
 */
public class LoginGuideActivity extends AppCompatActivity {

    /**
     * Created by registerLoginSuccessReceiver and kept so onDestroy can unregister the same
     * instance.
     */
    private BroadcastReceiver loginSuccessReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_guide);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvSubtitle = findViewById(R.id.tv_subtitle);
        TextView btnWechatLogin = findViewById(R.id.btn_wechat_login);

        // Login state is read once here; if it changes while this screen is open, the texts and
        // button action stay as set, and only the broadcast receiver reacts.
        if (UserManager.getInstance().isLoggedIn()) {
            // 已登录：引导前往会员中心
            tvTitle.setText(R.string.login_guide_go_membership_title);
            tvSubtitle.setText(R.string.login_guide_go_membership_desc);
            btnWechatLogin.setText(R.string.vip_only_go_subscribe);
            btnWechatLogin.setOnClickListener(v -> {
                startActivity(new Intent(this, MembershipBenefitsActivity.class));
                // Finishing drops this guide from the back stack, so Back from the membership page
                // skips it.
                finish();
            });
        } else {
            // 未登录：引导微信登录
            tvTitle.setText(R.string.login_guide_wechat_title);
            tvSubtitle.setText(R.string.login_guide_wechat_desc);
            btnWechatLogin.setText(R.string.wechat_login);
            btnWechatLogin.setOnClickListener(v ->
                    WeChatLoginHelper.showConfirmDialogThenLaunchWeChatLogin(this));
        }

        registerLoginSuccessReceiver();
    }

    private void registerLoginSuccessReceiver() {
        loginSuccessReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!"com.zenviria.hzsound.WECHAT_LOGIN_SUCCESS".equals(intent.getAction())) {
                    return;
                }
                // A broadcast arriving after finish() has started would otherwise launch the
                // membership page from a closing screen.
                if (isFinishing()) {
                    return;
                }
                Toast.makeText(LoginGuideActivity.this, R.string.login_guide_login_success_tip, Toast.LENGTH_SHORT).show();
                Intent intentVip = new Intent(LoginGuideActivity.this, MembershipBenefitsActivity.class);
                // The extra makes MembershipBenefitsActivity show its login-success toast on
                // creation.
                intentVip.putExtra(MembershipBenefitsActivity.EXTRA_SHOW_SUBSCRIBE_TIP, true);
                startActivity(intentVip);
                finish();
            }
        };
        IntentFilter filter = new IntentFilter("com.zenviria.hzsound.WECHAT_LOGIN_SUCCESS");
        // RECEIVER_NOT_EXPORTED is only available from API 33; with it, broadcasts from other apps
        // are not delivered to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginSuccessReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginSuccessReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered; any exception is swallowed
        // so teardown continues.
        try {
            if (loginSuccessReceiver != null) {
                unregisterReceiver(loginSuccessReceiver);
            }
        } catch (Exception ignored) {
        }
    }
}
