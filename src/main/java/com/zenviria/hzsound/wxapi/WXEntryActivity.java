/*
 * Receives WeChat login authorization results from the WeChat SDK, exchanges a successful auth
 * code for a backend login, and then closes itself. Both onCreate and onNewIntent hand the
 * incoming intent to the SDK's handleIntent, which calls back onReq or onResp on this activity. In
 * onResp, the code from a successful SendAuth response goes to WeChatApiClient. On backend
 * success, UserManager receives the login data and a WECHAT_LOGIN_SUCCESS broadcast tells other
 * screens. Every other outcome finishes the activity, most of them after a toast.
 */
package com.zenviria.hzsound.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zenviria.hzsound.model.LoginData;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.network.WeChatApiClient;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权回调（登录）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "Sming WXEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: WXEntryActivity Started");

        // The api field is created here and reused by onNewIntent, which relies on onCreate having
        // already run.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        try {
            Intent intent = getIntent();
            // Exceptions from parsing the launch intent are only printed, so a malformed intent
            // leaves the activity open with no callback.
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent rather than the one that
        // first launched the activity.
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

        // A success code with a type other than SendAuth falls to the else branch below and just
        // closes.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // ✅ 微信授权成功，拿到 code
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    // The cast is valid only because the type was just checked to be
                    // COMMAND_SENDAUTH.
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    String code = authResp.code;
                    Log.i(TAG, "WeChat Auth Code received");
                    Toast.makeText(this, "微信授权成功，正在登录...", Toast.LENGTH_SHORT).show();

                    // 携带 code 向自己的后端换取 token
                    WeChatApiClient.getInstance().loginWithWeChatCode(
                        this, code,
                        new WeChatApiClient.LoginCallback() {
                            @Override
                            public void onSuccess(LoginData data) {
                                Log.i(TAG, "Backend login success.");
                                // The user manager is updated before the UI work is posted, so the
                                // login data has already been handed over when the broadcast goes
                                // out.
                                UserManager.getInstance().onLoginSuccess(data);
                                runOnUiThread(() -> {
                                    Toast.makeText(WXEntryActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                    // 发送全局广播，通知调用方更新 UI
                                    Intent intent = new Intent("com.zenviria.hzsound.WECHAT_LOGIN_SUCCESS");
                                    sendBroadcast(intent);
                                    // The activity finishes only after the broadcast, on the UI
                                    // thread.
                                    finish();
                                });
                            }

                            @Override
                            public void onError(String message) {
                                Toast.makeText(WXEntryActivity.this, "登录失败: " + message, Toast.LENGTH_LONG).show();
                                Log.e(TAG, "Backend login error: " + message);
                                finish();
                            }
                        }
                    );
                } else {
                    // Non-login success responses carry no auth code, so there is nothing to send
                    // to the backend.
                    finish();
                }
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "用户取消授权", Toast.LENGTH_SHORT).show();
                finish();
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, "用户拒绝授权", Toast.LENGTH_SHORT).show();
                finish();
                break;

            default:
                Toast.makeText(this, "未知的返回码: " + resp.errCode, Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }
}
