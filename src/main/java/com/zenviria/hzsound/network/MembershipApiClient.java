/*
 * Wraps the membership, WeChat payment and referral HTTP endpoints in asynchronous calls that
 * report back through small per-operation callback interfaces. Each public method delegates to a
 * private Internal variant with isRetry false; that variant checks its input and the stored login
 * token, builds an OkHttp request and enqueues it on the shared client. Responses arrive on
 * OkHttp's background thread and are checked for a JWT error; on the first attempt only, the token
 * is refreshed and the same Internal method runs again with isRetry true. The body is then parsed
 * with Gson or org.json, and every outcome goes to a helper that runs the callback on the main
 * looper and skips it when the callback is null. The OkHttpClient, main-thread Handler and Gson
 * instance are shared by all calls, normally through the lazily created singleton.
 */
package com.zenviria.hzsound.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.model.VipPlan;
import com.zenviria.hzsound.model.WeChatPrepayResponse;
import com.zenviria.hzsound.utils.LogUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 会员套餐/支付 API 客户端
 */
public class MembershipApiClient {
    /**
     * Log tag handed to the logging interceptor and used by the one direct Log.w call in the
     * confirm flow.
     */
    private static final String TAG = "Sming";
    
    /**
     * Media type for every POST body built here; the charset parameter makes OkHttp encode the
     * JSON string as UTF-8.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    
    /**
     * Volatile so that a thread reading it without the lock in getInstance sees a fully
     * constructed client, not a partly published one.
     */
    private static volatile MembershipApiClient instance;
    
    /**
     * One OkHttpClient for all requests, so they share its connection pool, dispatcher and
     * interceptor.
     */
    private final OkHttpClient client;
    /**
     * Bound to the main looper; every callback in this class is delivered through it, so UI code
     * can touch views from inside onSuccess and onError.
     */
    private final Handler mainHandler;
    /**
     * Stateless Gson reused for all response parsing; it is only read after construction, so
     * sharing it across OkHttp threads needs no locking.
     */
    private final Gson gson;

    /**
     * The constructor is public, so code can create extra instances besides the singleton; each
     * one gets its own OkHttpClient and therefore its own connection pool.
     */
    public MembershipApiClient() {
        // Both timeouts are 15 seconds; a connect or read that exceeds them ends in onFailure with
        // an IOException and the caller sees the network-failure message.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new ApiLoggingInterceptor(TAG))
                .build();
        mainHandler = new Handler(Looper.getMainLooper());
        gson = new Gson();
    }

    /**
     * Double-checked lazy creation: the unlocked check keeps the common path free of locking, and
     * the second check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static MembershipApiClient getInstance() {
        if (instance == null) {
            synchronized (MembershipApiClient.class) {
                if (instance == null) {
                    instance = new MembershipApiClient();
                }
            }
        }
        return instance;
    }

    // ====================================================================
    // 套餐列表接口
    // ====================================================================

    public interface PlansCallback {
        /**
         * Called on the main thread with the list exactly as parsed; it can be null if the
         * response had no plan list.
         */
        void onSuccess(List<VipPlan> plans);
        void onError(String message);
    }

    /**
     * 获取会员套餐列表
     */
    public void fetchMembershipPlans(String appId, PlansCallback callback) {
        // Entry point; the first attempt is always marked as not a retry so that one token refresh
        // is allowed.
        fetchMembershipPlansInternal(appId, callback, false);
    }

    /**
     * This is the only endpoint that works without a login: the token is attached when present and
     * otherwise the request is sent anonymously.
     */
    private void fetchMembershipPlansInternal(String appId, PlansCallback callback, boolean isRetry) {
        // A null or empty appId fails fast through the main-thread error path, with no request
        // made.
        if (appId == null || appId.isEmpty()) {
            postPlansError(callback, "appId 无效");
            return;
        }

        // HttpUrl.parse returns null when the configured base URL is not a valid http or https
        // URL, which is reported as a configuration error rather than thrown.
        HttpUrl url = HttpUrl.parse(ApiConstants.baseUrl() + "/api/app-membership/plans");
        if (url == null) {
            postPlansError(callback, "接口地址配置错误");
            return;
        }
        // The query parameter is added through the builder, so characters in appId that need
        // escaping are percent-encoded.
        HttpUrl urlWithAppId = url.newBuilder()
                .addQueryParameter("appId", appId)
                .build();

        Request.Builder requestBuilder = new Request.Builder()
                .url(urlWithAppId)
                .get();

        // The token is read again on every attempt, so a retry after a refresh picks up the new
        // token from UserManager.
        String token = UserManager.getInstance().getToken();
        if (token != null && !token.isEmpty()) {
            requestBuilder.addHeader("Authorization", "Bearer " + token);
        }

        // enqueue runs the request on OkHttp's dispatcher thread; both callback methods below also
        // run there, never on the main thread.
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.Sming("fetchMembershipPlans failed", e);
                postPlansError(callback, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string before any branch; a
                // missing body becomes an empty string.
                String body = response.body() != null ? response.body().string() : "";
                // Non-2xx statuses are reported before the JWT check, so a JWT error is only
                // detected inside a 2xx body; for example a 401 produces "服务器错误(401)" and no
                // refresh is tried.
                if (!response.isSuccessful()) {
                    postPlansError(callback, "服务器错误(" + response.code() + ")");
                    return;
                }

                // The isRetry flag limits recovery to a single refresh: on the second pass a JWT
                // error body skips this block and falls through to normal parsing.
                if (TokenRefreshHelper.isJwtError(body) && !isRetry) {
                    LogUtils.Sming("fetchMembershipPlans: JWT 失效，尝试刷新 token");
                    // tryRefreshToken is called synchronously on the OkHttp thread and its boolean
                    // decides the path; a false result ends the call with the expired-login
                    // message.
                    if (TokenRefreshHelper.tryRefreshToken()) {
                        // Recursion with isRetry true rebuilds the request from scratch, picking
                        // up the refreshed token, and the callback is handed on, so the caller
                        // still gets exactly one reply.
                        fetchMembershipPlansInternal(appId, callback, true);
                        return;
                    }
                    postPlansError(callback, "登录已过期，请重新登录");
                    return;
                }

                try {
                    // A body that is not valid JSON or does not match the response class throws
                    // and lands in the catch below as a parse error; an empty body makes fromJson
                    // return null.
                    MembershipPlansResponse plansResp = gson.fromJson(body, MembershipPlansResponse.class);
                    if (plansResp != null && plansResp.isSuccess()) {
                        List<VipPlan> plans = plansResp.getPlans();
                        postPlansSuccess(callback, plans);
                    } else {
                        // The server's message is used only when it is non-null and non-empty;
                        // otherwise the fixed fallback text is sent, so the caller never receives
                        // a null or blank error.
                        String msg = plansResp != null && plansResp.getMessage() != null && !plansResp.getMessage().isEmpty() 
                                ? plansResp.getMessage() : "获取套餐失败";
                        postPlansError(callback, msg);
                    }
                } catch (Exception e) {
                    LogUtils.Sming("Parse membership plans error", e);
                    postPlansError(callback, "解析数据异常");
                }
            }
        });
    }

    // ====================================================================
    // 微信预支付接口
    // ====================================================================

    public interface PrepayCallback {
        /**
         * Receives the whole parsed prepay response, so the caller reads the payment parameters
         * from it.
         */
        void onSuccess(WeChatPrepayResponse result);
        void onError(String message);
    }

    /**
     * 创建微信预支付订单
     */
    public void createWeChatPrepay(int planId, String referralCode, PrepayCallback callback) {
        // Starts the prepay flow with retry allowed once; referralCode may be null or empty, in
        // which case it is left out of the body.
        createWeChatPrepayInternal(planId, referralCode, callback, false);
    }

    private void createWeChatPrepayInternal(int planId, String referralCode, PrepayCallback callback, boolean isRetry) {
        String token = UserManager.getInstance().getToken();
        // Only whether a token exists is logged, not the token itself.
        LogUtils.Sming(" createWeChatPrepayInternal hasToken =" + (token != null && !token.isEmpty()));
        // A logged-in token is required; without one the caller gets the login prompt and no
        // request is sent.
        if (token == null || token.isEmpty()) {
            postPrepayError(callback, "请先登录");
            return;
        }

        // org.json put methods declare a checked JSONException, which is why the body is built
        // inside a try and mapped to a parameter error.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("planId", planId);
            jsonBody.put("appId", "YOUR_WECHAT_APP_ID");
            // The referral code field is only present when non-empty, so the server can tell no
            // code apart from an empty one.
            if (referralCode != null && !referralCode.isEmpty()) {
                jsonBody.put("referralCode", referralCode);
            }
        } catch (Exception e) {
            postPrepayError(callback, "参数错误");
            return;
        }

        // The Authorization header carries the token read at the start of this attempt, which
        // after a refresh is the new one.
        Request request = new Request.Builder()
                .url(ApiConstants.baseUrl() + "/api/app-membership/wechat/prepay")
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("Content-Type", "application/json")
                .post(RequestBody.create(JSON, jsonBody.toString()))
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.Sming("Prepay failed", e);
                postPrepayError(callback, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Unlike the plan and referral calls, this handler does not examine the HTTP
                // status; the body alone decides the outcome, whatever the status code.
                String body = response.body().string();

                // 检测 JWT 失效
                if (TokenRefreshHelper.isJwtError(body) && !isRetry) {
                    // Same one-time refresh as the other endpoints; the retry passes the original
                    // planId and referralCode unchanged.
                    LogUtils.Sming("createWeChatPrepay: JWT 失效，尝试刷新 token");
                    if (TokenRefreshHelper.tryRefreshToken()) {
                        // 使用新 token 重新发起请求
                        createWeChatPrepayInternal(planId, referralCode, callback, true);
                        return;
                    }
                    postPrepayError(callback, "登录已过期，请重新登录");
                    return;
                }

                try {
                    // Parsed straight into the public response model, which is also what the
                    // success callback receives.
                    WeChatPrepayResponse payResp = gson.fromJson(body, WeChatPrepayResponse.class);
                    if (payResp != null && payResp.isSuccess()) {
                        postPrepaySuccess(callback, payResp);
                    } else {
                        // The server's message is passed on as is, so the error text can be null
                        // or empty when the response object has no message.
                        postPrepayError(callback, payResp != null ? payResp.getMessage() : "获取支付信息失败");
                    }
                } catch (Exception e) {
                    LogUtils.Sming("Parse prepay error", e);
                    postPrepayError(callback, "解析数据异常");
                }
            }
        });
    }

    // ====================================================================
    // 微信订单确认接口
    // ====================================================================

    public interface ConfirmCallback {
        /**
         * Takes no data; on success the user profile has already been asked to refresh before this
         * runs.
         */
        void onSuccess();
        void onError(String message);
    }

    /**
     * 确认微信订单支付成功
     */
    public void confirmOrder(String orderNo, String transactionId, ConfirmCallback callback) {
        confirmOrderInternal(orderNo, transactionId, callback, false);
    }

    /**
     * Confirms a paid order; orderNo is sent as given and transactionId defaults to an empty
     * string when null.
     */
    private void confirmOrderInternal(String orderNo, String transactionId, ConfirmCallback callback, boolean isRetry) {
        String token = UserManager.getInstance().getToken();
        if (token == null || token.isEmpty()) {
            postConfirmError(callback, "请先登录");
            return;
        }

        // With Android's JSONObject, putting a null value removes the key, so a null orderNo means
        // the field is simply absent from the body.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("orderNo", orderNo);
            // transactionId is normalised to an empty string so the key is always present even
            // when the payment SDK gave no id.
            jsonBody.put("transactionId", transactionId != null ? transactionId : "");
        } catch (Exception e) {
            postConfirmError(callback, "参数错误");
            return;
        }

        // Built per attempt with the current token, like the other authenticated calls.
        Request request = new Request.Builder()
                .url(ApiConstants.baseUrl() + "/api/membership/wechat/confirm")
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("Content-Type", "application/json")
                .post(RequestBody.create(JSON, jsonBody.toString()))
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.Sming("Confirm failed", e);
                postConfirmError(callback, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // As in the prepay call, the status code is not examined here; the JSON body
                // decides success or failure.
                String body = response.body().string();

                // 检测 JWT 失效
                if (TokenRefreshHelper.isJwtError(body) && !isRetry) {
                    LogUtils.Sming("confirmOrder: JWT 失效，尝试刷新 token");
                    if (TokenRefreshHelper.tryRefreshToken()) {
                        // 使用新 token 重新发起请求
                        confirmOrderInternal(orderNo, transactionId, callback, true);
                        return;
                    }
                    postConfirmError(callback, "登录已过期，请重新登录");
                    return;
                }

                try {
                    // Parsed with org.json rather than Gson, so only the code and message fields
                    // are read from the response.
                    JSONObject respJson = new JSONObject(body);
                    // Missing fields get defaults: no code counts as 500 and no message as an
                    // unknown error, so a body like {} is reported as failure with the
                    // unknown-error text.
                    int code = respJson.optInt("code", 500);
                    String message = respJson.optString("message", "未知错误");
                    
                    // Only an exact code of 200 means success; any other value, including other
                    // 2xx values, goes to the error callback with the server message.
                    if (code == 200) {
                        // 确认成功后，刷新 UserManager 中的用户信息
                        WeChatApiClient.getInstance().refreshUserProfile(new WeChatApiClient.RefreshProfileCallback() {
                            @Override
                            public void onSuccess() {
                                // The profile callback may arrive on a background thread, so
                                // success is posted to the main handler like every other callback.
                                mainHandler.post(() -> {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                });
                            }

                            @Override
                            public void onError(String errorMessage) {
                                // 刷新失败也不影响支付成功通知，仅记录日志
                                Log.w(TAG, "Refresh UserManager after confirm failed: " + errorMessage + ", still notifying success");
                                // A failed profile refresh is only logged; the caller is still
                                // told the payment was confirmed, since the server already
                                // accepted the order.
                                mainHandler.post(() -> {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                });
                            }
                        });
                    } else {
                        // Carries the server message, or the unknown-error default when the body
                        // had none.
                        postConfirmError(callback, message);
                    }
                } catch (Exception e) {
                    LogUtils.Sming("Parse confirm error", e);
                    postConfirmError(callback, "解析数据异常");
                }
            }
        });
    }

    // ====================================================================
    // 主线程回调辅助方法
    // ====================================================================

    private void postPrepaySuccess(PrepayCallback callback, WeChatPrepayResponse payResp) {
        // Each of these helpers posts the callback to the main thread and checks for null inside
        // the posted runnable, so passing a null callback quietly discards the result.
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onSuccess(payResp);
            }
        });
    }

    private void postPrepayError(PrepayCallback callback, String message) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onError(message);
            }
        });
    }

    private void postConfirmError(ConfirmCallback callback, String message) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onError(message);
            }
        });
    }

    /**
     * Hands on the plan list as parsed, with no copy and no null replacement.
     */
    private void postPlansSuccess(PlansCallback callback, List<VipPlan> plans) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onSuccess(plans);
            }
        });
    }

    private void postPlansError(PlansCallback callback, String message) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onError(message);
            }
        });
    }

    // ====================================================================
    // 推荐码相关接口
    // ====================================================================

    public interface ReferralCodeCallback {
        /**
         * Receives the referral code exactly as the response object returns it.
         */
        void onSuccess(String referralCode);
        void onError(String message);
    }

    /**
     * 获取我的推荐码
     */
    public void fetchReferralCode(ReferralCodeCallback callback) {
        fetchReferralCodeInternal(callback, false);
    }

    /**
     * Fetches the logged-in user's referral code; follows the same status, JWT and parse steps as
     * the plan list but requires a token.
     */
    private void fetchReferralCodeInternal(ReferralCodeCallback callback, boolean isRetry) {
        String token = UserManager.getInstance().getToken();
        if (token == null || token.isEmpty()) {
            postReferralCodeError(callback, "请先登录");
            return;
        }

        // A plain GET with no body; the token identifies whose code to return.
        Request request = new Request.Builder()
                .url(ApiConstants.baseUrl() + "/api/referral/my-code")
                .get()
                .addHeader("Authorization", "Bearer " + token)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.Sming("fetchReferralCode failed", e);
                postReferralCodeError(callback, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read before the status check because the body stream can be consumed only once.
                String body = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    postReferralCodeError(callback, "服务器错误(" + response.code() + ")");
                    return;
                }

                // Reached only for 2xx responses; a JWT error body triggers at most one refresh
                // and retry.
                if (TokenRefreshHelper.isJwtError(body) && !isRetry) {
                    LogUtils.Sming("fetchReferralCode: JWT 失效，尝试刷新 token");
                    if (TokenRefreshHelper.tryRefreshToken()) {
                        fetchReferralCodeInternal(callback, true);
                        return;
                    }
                    postReferralCodeError(callback, "登录已过期，请重新登录");
                    return;
                }

                try {
                    // A parse failure or an empty body ends in the catch or the else branch, never
                    // in a success with no response.
                    ReferralCodeResponse codeResp = gson.fromJson(body, ReferralCodeResponse.class);
                    if (codeResp != null && codeResp.isSuccess()) {
                        postReferralCodeSuccess(callback, codeResp.getReferralCode());
                    } else {
                        // Falls back to the fixed text unless the server gave a non-empty message.
                        String msg = codeResp != null && codeResp.getMessage() != null && !codeResp.getMessage().isEmpty()
                                ? codeResp.getMessage() : "获取推荐码失败";
                        postReferralCodeError(callback, msg);
                    }
                } catch (Exception e) {
                    LogUtils.Sming("Parse referral code error", e);
                    postReferralCodeError(callback, "解析数据异常");
                }
            }
        });
    }

    /**
     * Redeeming returns no data; success means the server accepted the code.
     */
    public interface RedeemCallback {
        void onSuccess();
        void onError(String message);
    }

    /**
     * 兑换推荐码
     */
    public void redeemReferralCode(String code, RedeemCallback callback) {
        redeemReferralCodeInternal(code, callback, false);
    }

    /**
     * Needs both a login token and a non-blank code, checked in that order, so a logged-out user
     * sees the login prompt even with an empty code.
     */
    private void redeemReferralCodeInternal(String code, RedeemCallback callback, boolean isRetry) {
        String token = UserManager.getInstance().getToken();
        if (token == null || token.isEmpty()) {
            postRedeemError(callback, "请先登录");
            return;
        }

        // Whitespace-only input counts as empty; for example "   " is rejected before any request
        // is built.
        if (code == null || code.trim().isEmpty()) {
            postRedeemError(callback, "请输入推荐码");
            return;
        }

        JSONObject jsonBody = new JSONObject();
        try {
            // The trimmed value is sent, so " AB12 " goes to the server as "AB12"; a retry passes
            // the untrimmed code and trims it again, giving the same value.
            jsonBody.put("code", code.trim());
        } catch (Exception e) {
            postRedeemError(callback, "参数错误");
            return;
        }

        // Authenticated POST with the JSON body, built fresh on each attempt.
        Request request = new Request.Builder()
                .url(ApiConstants.baseUrl() + "/api/referral/redeem")
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("Content-Type", "application/json")
                .post(RequestBody.create(JSON, jsonBody.toString()))
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.Sming("redeemReferralCode failed", e);
                postRedeemError(callback, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body becomes an empty string, which then fails parsing and is reported
                // as an error rather than crashing.
                String body = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    postRedeemError(callback, "服务器错误(" + response.code() + ")");
                    return;
                }

                if (TokenRefreshHelper.isJwtError(body) && !isRetry) {
                    LogUtils.Sming("redeemReferralCode: JWT 失效，尝试刷新 token");
                    if (TokenRefreshHelper.tryRefreshToken()) {
                        // Retries once with the original code and callback after a successful
                        // refresh.
                        redeemReferralCodeInternal(code, callback, true);
                        return;
                    }
                    postRedeemError(callback, "登录已过期，请重新登录");
                    return;
                }

                try {
                    // Success depends only on isSuccess; no data from the response is passed on.
                    RedeemReferralResponse redeemResp = gson.fromJson(body, RedeemReferralResponse.class);
                    if (redeemResp != null && redeemResp.isSuccess()) {
                        postRedeemSuccess(callback);
                    } else {
                        // The server's message is used as is here, with no empty-string fallback,
                        // so it may be null.
                        String msg = redeemResp != null ? redeemResp.getMessage() : "兑换失败";
                        postRedeemError(callback, msg);
                    }
                } catch (Exception e) {
                    LogUtils.Sming("Parse redeem referral error", e);
                    postRedeemError(callback, "解析数据异常");
                }
            }
        });
    }

    /**
     * Delivers the referral code on the main thread.
     */
    private void postReferralCodeSuccess(ReferralCodeCallback callback, String referralCode) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onSuccess(referralCode);
            }
        });
    }

    private void postReferralCodeError(ReferralCodeCallback callback, String message) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onError(message);
            }
        });
    }

    private void postRedeemSuccess(RedeemCallback callback) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    private void postRedeemError(RedeemCallback callback, String message) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onError(message);
            }
        });
    }

    // ====================================================================
    // 推广账户相关接口
    // ====================================================================

    public interface ReferralAccountCallback {
        /**
         * Receives only the inner data object, which is checked to be non-null before this is
         * called.
         */
        void onSuccess(ReferralAccountResponse.DataBean data);
        void onError(String message);
    }

    /**
     * 获取我的推广信息
     */
    public void fetchReferralAccount(ReferralAccountCallback callback) {
        fetchReferralAccountInternal(callback, false);
    }

    /**
     * Fetches the user's referral account details; login is required and the usual single
     * refresh-and-retry applies.
     */
    private void fetchReferralAccountInternal(ReferralAccountCallback callback, boolean isRetry) {
        String token = UserManager.getInstance().getToken();
        if (token == null || token.isEmpty()) {
            postReferralAccountError(callback, "请先登录");
            return;
        }

        // GET request; the account is chosen by the bearer token, not by any parameter.
        Request request = new Request.Builder()
                .url(ApiConstants.baseUrl() + "/api/referral/my-account")
                .get()
                .addHeader("Authorization", "Bearer " + token)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.Sming("fetchReferralAccount failed", e);
                postReferralAccountError(callback, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    postReferralAccountError(callback, "服务器错误(" + response.code() + ")");
                    return;
                }

                if (TokenRefreshHelper.isJwtError(body) && !isRetry) {
                    LogUtils.Sming("fetchReferralAccount: JWT 失效，尝试刷新 token");
                    if (TokenRefreshHelper.tryRefreshToken()) {
                        fetchReferralAccountInternal(callback, true);
                        return;
                    }
                    postReferralAccountError(callback, "登录已过期，请重新登录");
                    return;
                }

                try {
                    ReferralAccountResponse accountResp = gson.fromJson(body, ReferralAccountResponse.class);
                    // A success flag alone is not enough: a response with no data object is
                    // treated as a failure, so onSuccess never receives null.
                    if (accountResp != null && accountResp.isSuccess() && accountResp.getData() != null) {
                        postReferralAccountSuccess(callback, accountResp.getData());
                    } else {
                        String msg = accountResp != null && accountResp.getMessage() != null && !accountResp.getMessage().isEmpty()
                                ? accountResp.getMessage() : "获取推广信息失败";
                        postReferralAccountError(callback, msg);
                    }
                } catch (Exception e) {
                    LogUtils.Sming("Parse referral account error", e);
                    postReferralAccountError(callback, "解析数据异常");
                }
            }
        });
    }

    /**
     * Both methods carry a message; on success it is the server's message, which may be null.
     */
    public interface WithdrawCallback {
        void onSuccess(String message);
        void onError(String message);
    }

    /**
     * 申请提现
     */
    public void requestWithdraw(double amount, String accountType, String accountNo, String accountName, WithdrawCallback callback) {
        requestWithdrawInternal(amount, accountType, accountNo, accountName, callback, false);
    }

    /**
     * Submits a withdrawal request with the given amount and payout account; the values are not
     * checked here apart from what JSONObject enforces.
     */
    private void requestWithdrawInternal(double amount, String accountType, String accountNo, String accountName, WithdrawCallback callback, boolean isRetry) {
        String token = UserManager.getInstance().getToken();
        if (token == null || token.isEmpty()) {
            postWithdrawError(callback, "请先登录");
            return;
        }

        JSONObject jsonBody = new JSONObject();
        try {
            // JSONObject rejects NaN and infinite doubles with JSONException, so an amount like
            // Double.NaN ends in the parameter-error callback and no request is sent.
            jsonBody.put("amount", amount);
            jsonBody.put("accountType", accountType);
            jsonBody.put("accountNo", accountNo);
            jsonBody.put("accountName", accountName);
        } catch (Exception e) {
            postWithdrawError(callback, "参数错误");
            return;
        }

        Request request = new Request.Builder()
                .url(ApiConstants.baseUrl() + "/api/referral/withdraw")
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("Content-Type", "application/json")
                .post(RequestBody.create(JSON, jsonBody.toString()))
                .build();

        // The same callback and parameters are kept for a possible retry, so a refreshed retry
        // submits the identical request once more.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.Sming("requestWithdraw failed", e);
                postWithdrawError(callback, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Body is read before the status check, as the stream can be consumed only once.
                String body = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    postWithdrawError(callback, "服务器错误(" + response.code() + ")");
                    return;
                }

                if (TokenRefreshHelper.isJwtError(body) && !isRetry) {
                    LogUtils.Sming("requestWithdraw: JWT 失效，尝试刷新 token");
                    if (TokenRefreshHelper.tryRefreshToken()) {
                        requestWithdrawInternal(amount, accountType, accountNo, accountName, callback, true);
                        return;
                    }
                    postWithdrawError(callback, "登录已过期，请重新登录");
                    return;
                }

                try {
                    WithdrawResponse withdrawResp = gson.fromJson(body, WithdrawResponse.class);
                    // On success the server's message, not a fixed text, is passed to the caller,
                    // so it can be null.
                    if (withdrawResp != null && withdrawResp.isSuccess()) {
                        postWithdrawSuccess(callback, withdrawResp.getMessage());
                    } else {
                        // Falls back to the fixed text only when parsing yields no object;
                        // otherwise the server's message is used as is.
                        String msg = withdrawResp != null ? withdrawResp.getMessage() : "提现申请失败";
                        postWithdrawError(callback, msg);
                    }
                } catch (Exception e) {
                    LogUtils.Sming("Parse withdraw error", e);
                    postWithdrawError(callback, "解析数据异常");
                }
            }
        });
    }

    /**
     * Delivers the non-null account data on the main thread.
     */
    private void postReferralAccountSuccess(ReferralAccountCallback callback, ReferralAccountResponse.DataBean data) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onSuccess(data);
            }
        });
    }

    private void postReferralAccountError(ReferralAccountCallback callback, String message) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onError(message);
            }
        });
    }

    /**
     * Delivers the server's success message on the main thread; it is not replaced when null.
     */
    private void postWithdrawSuccess(WithdrawCallback callback, String message) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onSuccess(message);
            }
        });
    }

    /**
     * Error path for every withdrawal failure, including login, parameter, network, status, token
     * and parse errors.
     */
    private void postWithdrawError(WithdrawCallback callback, String message) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onError(message);
            }
        });
    }
}
