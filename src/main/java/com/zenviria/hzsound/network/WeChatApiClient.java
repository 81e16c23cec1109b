/*
 * Client for account endpoints: WeChat OAuth code login, loading the user profile and deleting the
 * account. Each call builds a request on the shared OkHttp client of a lazily created singleton,
 * runs it with enqueue, and posts the outcome to the main thread through a Handler. The profile
 * and delete calls take the bearer token from UserManager and fail immediately when it is empty.
 * Profile loading recognises JWT errors in the reply, performs one blocking refresh through
 * TokenRefreshHelper, then retries once with the renewed token.
 */
package com.zenviria.hzsound.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zenviria.hzsound.model.LoginData;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.model.WeChatLoginResponse;
import com.zenviria.hzsound.model.WeChatUserInfo;
import com.zenviria.hzsound.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录 API 客户端
 */
public class WeChatApiClient {

    private static final String TAG = "Sming WeChatApiClient";

    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares one
     * client and one handler.
     */
    private static WeChatApiClient instance;
    /**
     * 15-second connect and read timeouts. Every request passes through ApiLoggingInterceptor with
     * this class's tag.
     */
    private OkHttpClient client;
    /**
     * Bound to the main looper, so every callback runs on the UI thread regardless of which OkHttp
     * thread finished the call.
     */
    private Handler mainHandler;
    private final Gson gson = new Gson();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /** 登录回调 */
    public interface LoginCallback {
        void onSuccess(LoginData loginData);
        void onError(String errorMsg);
    }

    private WeChatApiClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new ApiLoggingInterceptor(TAG))
                .build();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two racing threads from each building a client.
     */
    public static WeChatApiClient getInstance() {
        if (instance == null) {
            synchronized (WeChatApiClient.class) {
                if (instance == null) {
                    instance = new WeChatApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * 微信授权码登录
     * @param context 上下文
     * @param code 微信返回的 OAuth 授权码
     * @param callback 登录回调
     */
    public void loginWithWeChatCode(Context context, String code, LoginCallback callback) {
        // 1. 获取动态设备信息
        String appVersion = "1.0.0";
        // These defaults are sent when the package lookup throws.
        String packageName = "com.zenviria.hzsound";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            // use defaults
        }

        // Produces text of the form "<model> / Android <release>" from the Build fields.
        String deviceInfo = Build.MODEL + " / Android " + Build.VERSION.RELEASE;

        // 2. 构建 JSON 请求体
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("appId", "YOUR_WECHAT_APP_ID");
            jsonBody.put("code", code);
            jsonBody.put("platform", "Android");
            jsonBody.put("appVersion", appVersion);
            jsonBody.put("channel", "HZSound");
            jsonBody.put("packageName", packageName);
            jsonBody.put("deviceInfo", deviceInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(JSON, jsonBody.toString());

        // 3. 构建请求
        Request request = new Request.Builder()
                .url(ApiConstants.baseUrl() + "/api/auth/wechat/login")
                .post(requestBody)
                .build();

        // 4. 异步执行请求
        client.newCall(request).enqueue(new Callback() {
            // Fires for connection errors, timeouts and cancellation. Every such case reaches the
            // caller as one generic message.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.Sming("Login request failed", e);
                postError(callback, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses are reported with their status code and never parsed. The
                // response is closed here because its body is not read.
                if (!response.isSuccessful()) {
                    LogUtils.Sming("Login HTTP error: " + response.code());
                    postError(callback, "服务异常, HTTP状态码: " + response.code());
                    response.close();
                    return;
                }

                // string() reads the whole body and closes it. The success path therefore needs no
                // explicit close.
                String responseData = response.body().string();
                try {
                    WeChatLoginResponse loginResponse = gson.fromJson(responseData, WeChatLoginResponse.class);
                    // Success is decided by WeChatLoginResponse.isSuccess. Its data is forwarded
                    // as is, even if null.
                    if (loginResponse != null && loginResponse.isSuccess()) {
                        postSuccess(callback, loginResponse.getData());
                    } else {
                        // The server message is forwarded even when it is null. Only an
                        // unparseable or null reply gets the fallback text.
                        String msg = loginResponse != null ? loginResponse.getMessage() : "未知错误";
                        postError(callback, msg);
                    }
                } catch (Exception e) {
                    LogUtils.Sming("JSON parsing error", e);
                    postError(callback, "解析数据异常");
                }
            }
        });
    }

    /**
     * A null callback is tolerated. The error reaches the caller later on the main thread, after
     * this network thread has returned.
     */
    private void postError(LoginCallback callback, String errorMsg) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(errorMsg);
                }
            });
        }
    }

    private void postSuccess(LoginCallback callback, LoginData loginData) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(loginData);
                }
            });
        }
    }

    // 刷新用户资料回调
    public interface RefreshProfileCallback {
        void onSuccess();
        void onError(String errorMsg);
    }

    public interface DeleteAccountCallback {
        void onSuccess();
        void onError(String errorMsg);
    }

    /**
     * 刷新用户资料（头像、昵称等）
     */
    public void refreshUserProfile(RefreshProfileCallback callback) {
        refreshUserProfileInternal(callback, false);
    }

    /**
     * 内部方法：带刷新重试标记的用户资料刷新
     * @param callback 回调
     * @param isRetry 是否已经是重试请求（防止无限递归）
     */
    private void refreshUserProfileInternal(RefreshProfileCallback callback, boolean isRetry) {
        // Without a stored token, the call ends with an error and no network request is made.
        String token = UserManager.getInstance().getToken();
        if (token == null || token.isEmpty()) {
            if (callback != null) mainHandler.post(() -> callback.onError("未登录"));
            return;
        }

        Request request = new Request.Builder()
                .url(ApiConstants.baseUrl() + "/api/user/info")
                .addHeader("Authorization", "Bearer " + token)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.Sming("Refresh profile failed", e);
                if (callback != null) mainHandler.post(() -> callback.onError("网络请求失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Unlike deleteAccount, this assumes a non-null body. The JWT check below runs on
                // the body text regardless of the HTTP status.
                String bodyStr = response.body().string();

                // JWT 过期时用 refreshToken 自动刷新
                if (TokenRefreshHelper.isJwtError(bodyStr) && !isRetry) {
                    LogUtils.Sming("refreshUserProfile: JWT 失效，尝试刷新 token");
                    if (TokenRefreshHelper.tryRefreshToken()) {
                        refreshUserProfileInternal(callback, true);
                        return;
                    } else {
                        if (callback != null) mainHandler.post(() -> callback.onError("登录已过期，请重新登录"));
                        return;
                    }
                }

                try {
                    UserInfoApiResponse userInfoResponse = gson.fromJson(bodyStr, UserInfoApiResponse.class);
                    // Requires code 200 and a data object. Only then is the profile stored in
                    // UserManager, before onSuccess is posted.
                    if (userInfoResponse != null && userInfoResponse.code == 200 && userInfoResponse.data != null) {
                        UserManager.getInstance().updateUserInfo(userInfoResponse.data);
                        if (callback != null) mainHandler.post(() -> callback.onSuccess());
                    } else {
                        if (callback != null) mainHandler.post(() -> callback.onError("获取用户信息失败"));
                    }
                } catch (Exception e) {
                    LogUtils.Sming("Parse refresh profile error", e);
                    if (callback != null) mainHandler.post(() -> callback.onError("解析失败"));
                }
            }
        });
    }

    /**
     * 注销账号：通知后端删除账号。
     * DELETE /api/user/account，Header: Authorization: Bearer &lt;token&gt;
     */
    public void deleteAccount(DeleteAccountCallback callback) {
        // Same guard as the profile call: with no token, the method posts an error and sends
        // nothing.
        String token = UserManager.getInstance().getToken();
        if (token == null || token.isEmpty()) {
            if (callback != null) mainHandler.post(() -> callback.onError("未登录"));
            return;
        }

        Request request = new Request.Builder()
                .url(ApiConstants.baseUrl() + "/api/user/account")
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("Content-Type", "application/json")
                .delete()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.Sming("Delete account failed", e);
                if (callback != null) mainHandler.post(() -> callback.onError("网络请求失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Null-safe body read. Gson returns null for an empty string, which the branches
                // below depend on.
                String bodyStr = "";
                if (response.body() != null) {
                    bodyStr = response.body().string();
                }
                try {
                    // Decision order: a body with code 200 means success whatever the HTTP status.
                    // A 2xx reply with an empty body also means success. Anything else is an error
                    // with the server message or the default text. Example: HTTP 204 with no body
                    // leaves r null and takes the second branch. HTTP 200 with
                    // {"code":500,"message":"x"} reports "x".
                    SimpleCodeResponse r = gson.fromJson(bodyStr, SimpleCodeResponse.class);
                    if (r != null && r.code == 200) {
                        if (callback != null) mainHandler.post(callback::onSuccess);
                    } else if (response.isSuccessful()
                            && (bodyStr == null || bodyStr.trim().isEmpty())) {
                        // 无 Body 的成功响应
                        if (callback != null) mainHandler.post(callback::onSuccess);
                    } else {
                        String msg = r != null && r.message != null ? r.message : "注销失败";
                        if (callback != null) {
                            String m = msg;
                            mainHandler.post(() -> callback.onError(m));
                        }
                    }
                } catch (Exception e) {
                    LogUtils.Sming("Parse delete account response", e);
                    // A body that is not valid JSON, such as plain text, still counts as success
                    // when the HTTP status is 2xx.
                    if (response.isSuccessful()) {
                        if (callback != null) mainHandler.post(callback::onSuccess);
                    } else if (callback != null) {
                        mainHandler.post(() -> callback.onError("注销失败"));
                    }
                }
            }
        });
    }

    /**
     * A missing code parses as 0, which the caller treats as failure.
     */
    private static class UserInfoApiResponse {
        @SerializedName("code")
        int code;
        @SerializedName("data")
        WeChatUserInfo data;
    }

    /**
     * Only code and message are read from the delete reply. Any other fields are ignored.
     */
    private static class SimpleCodeResponse {
        @SerializedName("code")
        int code;
        @SerializedName("message")
        String message;
    }
}
