/*
 * Wraps the batch-purchase and redeem-code HTTP endpoints in asynchronous methods that report back
 * through per-endpoint callback interfaces on the Android main thread. Each public method
 * delegates to a private internal variant carrying an isRetry flag. That variant reads the login
 * token, builds an authorized request and enqueues it on the shared OkHttpClient. Responses are
 * read on an OkHttp background thread and checked for a JWT error, which triggers one token
 * refresh and a re-run. They are then parsed with Gson or org.json, and the outcome, including a
 * missing token, goes to a post helper that hops to the main looper.
 */
package com.zenviria.hzsound.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zenviria.hzsound.model.BatchCodeResponse;
import com.zenviria.hzsound.model.BatchConfigResponse;
import com.zenviria.hzsound.model.BatchOrderResponse;
import com.zenviria.hzsound.model.BatchPrepayResponse;
import com.zenviria.hzsound.model.UserManager;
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

import org.json.JSONObject;

/**
 * 批量采购 API 客户端
 */
public class BatchPurchaseApiClient {

    private static final String TAG = "Sming";
    /**
     * Media type for the three POST bodies (prepay, confirm, redeem); its utf-8 charset decides
     * how the JSON string is encoded into bytes.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * One client shared by every request of an instance, so all calls share its timeouts, logging
     * interceptor and connection pool.
     */
    private final OkHttpClient client;
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread instead
     * of on OkHttp's dispatcher thread.
     */
    private final Handler mainHandler;
    private final Gson gson;
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance, not a partly initialised one.
     */
    private static volatile BatchPurchaseApiClient instance;

    /**
     * 获取单例实例
     */
    public static BatchPurchaseApiClient getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (BatchPurchaseApiClient.class) {
                if (instance == null) {
                    instance = new BatchPurchaseApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Being public, the constructor also allows instances besides the shared one from getInstance,
     * each with its own client and handler. After the 15-second connect or read timeout, OkHttp
     * reports an IOException to onFailure, which callers see as the network failure message.
     */
    public BatchPurchaseApiClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new ApiLoggingInterceptor("Sming"))
                .build();
        mainHandler = new Handler(Looper.getMainLooper());
        gson = new Gson();
    }

    // ==================== 回调接口 ====================

    public interface ConfigCallback {
        /**
         * onSuccess receives the parsed response only when its success flag is set; onError
         * receives either a fixed message or the server's own message text.
         */
        void onSuccess(BatchConfigResponse configResponse);
        void onError(String errorMessage);
    }

    public interface PrepayCallback {
        void onSuccess(BatchPrepayResponse prepayResponse);
        void onError(String errorMessage);
    }

    public interface OrdersCallback {
        void onSuccess(BatchOrderResponse orderResponse);
        void onError(String errorMessage);
    }

    public interface CodesCallback {
        void onSuccess(BatchCodeResponse codeResponse);
        void onError(String errorMessage);
    }

    /**
     * Carries no payload on success; success means only that the reply's code field was 200.
     */
    public interface ConfirmCallback {
        void onSuccess();
        void onError(String errorMessage);
    }

    public interface RedeemCallback {
        /**
         * planName and durationDays come from the reply's data object and fall back to an empty
         * string and 0 when absent.
         */
        void onSuccess(String planName, int durationDays);
        void onError(String errorMessage);
    }

    // ==================== 工具方法 ====================

    private String requireToken(Callbacks.Error errorCallback) {
        // The token is read again on every call, so a retry after a refresh picks up the new
        // token. A null or empty token runs the supplied not-logged-in action and returns null.
        // Each caller uses that action to post its own "please log in" error and stops before
        // sending anything.
        String token = UserManager.getInstance().getToken();
        if (token == null || token.isEmpty()) {
            if (errorCallback != null) {
                errorCallback.onNotLoggedIn();
            }
            return null;
        }
        return token;
    }

    /**
     * A single-method interface, so each caller passes a lambda that forwards to its own error
     * helper.
     */
    private interface Callbacks {
        interface Error {
            void onNotLoggedIn();
        }
    }

    /**
     * The path is appended as-is to ApiConstants.baseUrl() with a Bearer header. The builder is
     * returned unbuilt, and the caller must call build().
     */
    private Request.Builder authGet(String path, String token) {
        return new Request.Builder()
                .url(ApiConstants.baseUrl() + path)
                .addHeader("Authorization", "Bearer " + token)
                .get();
    }

    /**
     * Same as authGet, but also sets a JSON Content-Type header and attaches the given body as a
     * POST.
     */
    private Request.Builder authPost(String path, String token, RequestBody body) {
        return new Request.Builder()
                .url(ApiConstants.baseUrl() + path)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("Content-Type", "application/json")
                .post(body);
    }

    // ==================== API 方法 ====================

    /**
     * GET /api/batch/config
     * 获取批量采购配置
     */
    public void fetchConfig(ConfigCallback callback) {
        // Public entry points always start with isRetry false, which permits exactly one
        // refresh-and-retry round.
        fetchConfigInternal(callback, false);
    }

    private void fetchConfigInternal(ConfigCallback callback, boolean isRetry) {
        // The lambda runs only when no token is stored, turning that case into an ordinary error
        // callback.
        String token = requireToken(() -> postConfigError(callback, "请先登录"));
        if (token == null) return;

        Request request = authGet("/api/batch/config", token).build();
        // enqueue returns at once; both callback methods below run on an OkHttp worker thread,
        // never on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached for connection errors, timeouts and cancellation; no response body
                // exists here.
                LogUtils.Sming("fetchBatchConfig failed", e);
                postConfigError(callback, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes and closes the body, so it is read exactly once into a local
                // before any check. A missing body becomes an empty string.
                String body = response.body() != null ? response.body().string() : "";
                // A non-2xx status is reported with its code, for example 502 gives "服务器错误(502)",
                // and no token refresh is attempted for it.
                if (!response.isSuccessful()) {
                    postConfigError(callback, "服务器错误(" + response.code() + ")");
                    return;
                }

                // A JWT error in a 2xx reply calls tryRefreshToken synchronously on this worker
                // thread. If the refresh succeeds, the whole call re-runs with isRetry true and a
                // freshly read token. If that retry also returns a JWT error, this branch is
                // skipped and the body falls through to normal parsing, so one call sends at most
                // two requests.
                if (TokenRefreshHelper.isJwtError(body) && !isRetry) {
                    boolean refreshed = TokenRefreshHelper.tryRefreshToken();
                    if (refreshed) {
                        fetchConfigInternal(callback, true);
                    } else {
                        postConfigError(callback, "登录已过期，请重新登录");
                    }
                    return;
                }

                try {
                    // Gson yields null for an empty body, which lands in the fallback-message
                    // branch; malformed JSON throws and is caught below.
                    BatchConfigResponse resp = gson.fromJson(body, BatchConfigResponse.class);
                    if (resp != null && resp.isSuccess()) {
                        postConfigSuccess(callback, resp);
                    } else {
                        postConfigError(callback, (resp != null) ? resp.getMessage() : "获取配置失败");
                    }
                } catch (Exception e) {
                    LogUtils.Sming("Parse batch config error", e);
                    postConfigError(callback, "解析数据异常");
                }
            }
        });
    }

    /**
     * POST /api/batch/prepay
     * 创建批量采购预下单
     */
    public void prepay(int planId, int quantity, PrepayCallback callback) {
        // Starts with isRetry false so one refresh-and-retry is allowed.
        prepayInternal(planId, quantity, callback, false);
    }

    private void prepayInternal(int planId, int quantity, PrepayCallback callback, boolean isRetry) {
        String token = requireToken(() -> postPrepayError(callback, "请先登录"));
        if (token == null) return;

        // The catch turns any failure while building the body into a parameter error before any
        // request is sent.
        JSONObject json = new JSONObject();
        try {
            json.put("planId", planId);
            json.put("quantity", quantity);
            json.put("appId", "YOUR_WECHAT_APP_ID");
        } catch (Exception e) {
            postPrepayError(callback, "参数错误");
            return;
        }

        // The JSON text is encoded with the charset from the JSON media type.
        RequestBody body = RequestBody.create(JSON, json.toString());
        Request request = authPost("/api/batch/prepay", token, body).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.Sming("batch prepay failed", e);
                postPrepayError(callback, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is not examined here. A non-2xx body still goes through the JWT
                // check and parsing, so the server's own message can reach the caller.
                String resBody = response.body() != null ? response.body().string() : "";
                if (TokenRefreshHelper.isJwtError(resBody) && !isRetry) {
                    boolean refreshed = TokenRefreshHelper.tryRefreshToken();
                    if (refreshed) {
                        prepayInternal(planId, quantity, callback, true);
                    } else {
                        postPrepayError(callback, "登录已过期，请重新登录");
                    }
                    return;
                }

                try {
                    BatchPrepayResponse resp = gson.fromJson(resBody, BatchPrepayResponse.class);
                    // Success also requires a non-null data block; a success reply without data is
                    // reported as an error carrying the server's message.
                    if (resp != null && resp.isSuccess() && resp.getData() != null) {
                        postPrepaySuccess(callback, resp);
                    } else {
                        postPrepayError(callback, (resp != null) ? resp.getMessage() : "预下单失败");
                    }
                } catch (Exception e) {
                    LogUtils.Sming("Parse batch prepay error", e);
                    postPrepayError(callback, "解析数据异常");
                }
            }
        });
    }

    /**
     * POST /api/batch/confirm
     * 支付成功后确认订单
     */
    public void confirmBatch(String batchNo, String transactionId, ConfirmCallback callback) {
        // Starts with isRetry false so one refresh-and-retry is allowed.
        confirmBatchInternal(batchNo, transactionId, callback, false);
    }

    private void confirmBatchInternal(String batchNo, String transactionId,
            ConfirmCallback callback, boolean isRetry) {
        String token = requireToken(() -> postConfirmError(callback, "请先登录"));
        if (token == null) return;

        JSONObject json = new JSONObject();
        try {
            json.put("batchNo", batchNo);
            // A null transactionId is sent as an empty string. org.json's put with a null value
            // removes the key, so this keeps the field present.
            json.put("transactionId", transactionId != null ? transactionId : "");
        } catch (Exception e) {
            postConfirmError(callback, "参数错误");
            return;
        }

        RequestBody body = RequestBody.create(JSON, json.toString());
        Request request = authPost("/api/batch/confirm", token, body).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.Sming("batch confirm failed", e);
                postConfirmError(callback, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // As with prepay, the status code is not checked; the body alone decides the
                // outcome.
                String resBody = response.body() != null ? response.body().string() : "";
                if (TokenRefreshHelper.isJwtError(resBody) && !isRetry) {
                    boolean refreshed = TokenRefreshHelper.tryRefreshToken();
                    if (refreshed) {
                        confirmBatchInternal(batchNo, transactionId, callback, true);
                    } else {
                        postConfirmError(callback, "登录已过期，请重新登录");
                    }
                    return;
                }

                try {
                    // Only code and message are read, straight from org.json. A non-JSON body,
                    // including an empty one, throws and is caught below.
                    org.json.JSONObject json = new org.json.JSONObject(resBody);
                    // A reply without a code field defaults to 500 and counts as failure. Only
                    // exactly 200 is success, and message falls back to "确认失败".
                    int code = json.optInt("code", 500);
                    String message = json.optString("message", "确认失败");
                    if (code == 200) {
                        postConfirmSuccess(callback);
                    } else {
                        postConfirmError(callback, message);
                    }
                } catch (Exception e) {
                    LogUtils.Sming("Parse batch confirm error", e);
                    postConfirmError(callback, "解析数据异常");
                }
            }
        });
    }

    /**
     * GET /api/batch/my-orders?page=&size=
     * 获取批量采购订单列表
     */
    public void fetchMyOrders(int page, int size, OrdersCallback callback) {
        fetchMyOrdersInternal(page, size, callback, false);
    }

    /**
     * Shares the JWT retry and 2xx check flow of fetchConfigInternal; only the URL building
     * differs.
     */
    private void fetchMyOrdersInternal(int page, int size, OrdersCallback callback, boolean isRetry) {
        String token = requireToken(() -> postOrdersError(callback, "请先登录"));
        if (token == null) return;

        // HttpUrl.parse returns null for a malformed URL, for example a base URL without a scheme.
        // In that case a configuration error is posted instead of sending anything.
        okhttp3.HttpUrl baseUrl = okhttp3.HttpUrl.parse(ApiConstants.baseUrl() + "/api/batch/my-orders");
        if (baseUrl == null) {
            postOrdersError(callback, "接口地址配置错误");
            return;
        }
        // The builder encodes the query values. For example, page 1 and size 20 give
        // ".../api/batch/my-orders?page=1&size=20". Zero or negative values are sent unchanged.
        okhttp3.HttpUrl url = baseUrl.newBuilder()
                .addQueryParameter("page", String.valueOf(page))
                .addQueryParameter("size", String.valueOf(size))
                .build();

        // Built directly instead of through authGet, because authGet takes a string path, not an
        // HttpUrl.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", "Bearer " + token)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.Sming("fetchMyOrders failed", e);
                postOrdersError(callback, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resBody = response.body() != null ? response.body().string() : "";
                // A non-2xx status is reported with its code and skips the token refresh.
                if (!response.isSuccessful()) {
                    postOrdersError(callback, "服务器错误(" + response.code() + ")");
                    return;
                }

                // Same single-retry rule: a second JWT error during the retry falls through to
                // parsing.
                if (TokenRefreshHelper.isJwtError(resBody) && !isRetry) {
                    boolean refreshed = TokenRefreshHelper.tryRefreshToken();
                    if (refreshed) {
                        fetchMyOrdersInternal(page, size, callback, true);
                    } else {
                        postOrdersError(callback, "登录已过期，请重新登录");
                    }
                    return;
                }

                try {
                    // Gson yields null for an empty body, which lands in the fallback-message
                    // branch.
                    BatchOrderResponse resp = gson.fromJson(resBody, BatchOrderResponse.class);
                    if (resp != null && resp.isSuccess()) {
                        postOrdersSuccess(callback, resp);
                    } else {
                        postOrdersError(callback, (resp != null) ? resp.getMessage() : "获取订单失败");
                    }
                } catch (Exception e) {
                    LogUtils.Sming("Parse my orders error", e);
                    postOrdersError(callback, "解析数据异常");
                }
            }
        });
    }

    /**
     * GET /api/batch/my-codes?page=&size=
     * 获取兑换码列表
     */
    public void fetchMyCodes(int page, int size, CodesCallback callback) {
        // Starts with isRetry false so one refresh-and-retry is allowed.
        fetchMyCodesInternal(page, size, callback, false);
    }

    private void fetchMyCodesInternal(int page, int size, CodesCallback callback, boolean isRetry) {
        String token = requireToken(() -> postCodesError(callback, "请先登录"));
        if (token == null) return;

        // Same URL handling as fetchMyOrdersInternal, with a null parse result reported as a
        // configuration error.
        okhttp3.HttpUrl baseUrl = okhttp3.HttpUrl.parse(ApiConstants.baseUrl() + "/api/batch/my-codes");
        if (baseUrl == null) {
            postCodesError(callback, "接口地址配置错误");
            return;
        }
        // Encodes page and size as query values, for example page 2 and size 10 give
        // "?page=2&size=10".
        okhttp3.HttpUrl url = baseUrl.newBuilder()
                .addQueryParameter("page", String.valueOf(page))
                .addQueryParameter("size", String.valueOf(size))
                .build();

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", "Bearer " + token)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.Sming("fetchMyCodes failed", e);
                postCodesError(callback, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resBody = response.body() != null ? response.body().string() : "";
                // A non-2xx status is reported with its code and skips the token refresh.
                if (!response.isSuccessful()) {
                    postCodesError(callback, "服务器错误(" + response.code() + ")");
                    return;
                }

                // A JWT error triggers one synchronous refresh; the retry, if any, runs with
                // isRetry true.
                if (TokenRefreshHelper.isJwtError(resBody) && !isRetry) {
                    boolean refreshed = TokenRefreshHelper.tryRefreshToken();
                    if (refreshed) {
                        fetchMyCodesInternal(page, size, callback, true);
                    } else {
                        postCodesError(callback, "登录已过期，请重新登录");
                    }
                    return;
                }

                try {
                    BatchCodeResponse resp = gson.fromJson(resBody, BatchCodeResponse.class);
                    if (resp != null && resp.isSuccess()) {
                        postCodesSuccess(callback, resp);
                    } else {
                        postCodesError(callback, (resp != null) ? resp.getMessage() : "获取兑换码失败");
                    }
                } catch (Exception e) {
                    LogUtils.Sming("Parse my codes error", e);
                    postCodesError(callback, "解析数据异常");
                }
            }
        });
    }

    /**
     * POST /api/redeem/exchange
     * 兑换批量采购码
     */
    public void redeemCode(String code, RedeemCallback callback) {
        // Starts with isRetry false so one refresh-and-retry is allowed.
        redeemCodeInternal(code, callback, false);
    }

    private void redeemCodeInternal(String code, RedeemCallback callback, boolean isRetry) {
        String token = requireToken(() -> postRedeemError(callback, "请先登录"));
        if (token == null) return;

        JSONObject json = new JSONObject();
        try {
            // A null code makes org.json drop the key, so the body sent is "{}".
            json.put("code", code);
        } catch (Exception e) {
            postRedeemError(callback, "参数错误");
            return;
        }

        RequestBody body = RequestBody.create(JSON, json.toString());
        Request request = authPost("/api/redeem/exchange", token, body).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.Sming("redeem failed", e);
                postRedeemError(callback, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resBody = response.body() != null ? response.body().string() : "";
                // The status code is not checked; the body alone decides the outcome.
                if (TokenRefreshHelper.isJwtError(resBody) && !isRetry) {
                    boolean refreshed = TokenRefreshHelper.tryRefreshToken();
                    if (refreshed) {
                        redeemCodeInternal(code, callback, true);
                    } else {
                        postRedeemError(callback, "登录已过期，请重新登录");
                    }
                    return;
                }

                try {
                    org.json.JSONObject json = new org.json.JSONObject(resBody);
                    // A missing code defaults to -1, so only an explicit 200 counts as success.
                    int code = json.optInt("code", -1);
                    String message = json.optString("message", "兑换失败");
                    if (code == 200) {
                        // For example, a reply of {"code":200} with no data still succeeds, with
                        // planName "" and durationDays 0.
                        org.json.JSONObject data = json.optJSONObject("data");
                        String planName = data != null ? data.optString("planName", "") : "";
                        int durationDays = data != null ? data.optInt("durationDays", 0) : 0;
                        postRedeemSuccess(callback, planName, durationDays);
                    } else {
                        postRedeemError(callback, message);
                    }
                } catch (Exception e) {
                    LogUtils.Sming("Parse redeem error", e);
                    postRedeemError(callback, "解析数据异常");
                }
            }
        });
    }

    // ==================== 主线程回调 ====================

    private void postConfigSuccess(ConfigCallback callback, BatchConfigResponse response) {
        // Posting hands the result from the OkHttp worker thread to the main thread.
        mainHandler.post(() -> callback.onSuccess(response));
    }

    private void postConfigError(ConfigCallback callback, String msg) {
        // With a null callback the error is dropped; the request itself has still been sent.
        if (callback == null) return;
        mainHandler.post(() -> callback.onError(msg));
    }

    private void postPrepaySuccess(PrepayCallback callback, BatchPrepayResponse response) {
        mainHandler.post(() -> callback.onSuccess(response));
    }

    private void postPrepayError(PrepayCallback callback, String msg) {
        if (callback == null) return;
        mainHandler.post(() -> callback.onError(msg));
    }

    private void postOrdersSuccess(OrdersCallback callback, BatchOrderResponse response) {
        mainHandler.post(() -> callback.onSuccess(response));
    }

    private void postOrdersError(OrdersCallback callback, String msg) {
        if (callback == null) return;
        mainHandler.post(() -> callback.onError(msg));
    }

    private void postCodesSuccess(CodesCallback callback, BatchCodeResponse response) {
        mainHandler.post(() -> callback.onSuccess(response));
    }

    private void postCodesError(CodesCallback callback, String msg) {
        if (callback == null) return;
        mainHandler.post(() -> callback.onError(msg));
    }

    private void postConfirmSuccess(ConfirmCallback callback) {
        // With a null callback the request completes with no notification.
        if (callback == null) return;
        // onSuccess takes no arguments, so the method reference itself serves as the posted
        // Runnable.
        mainHandler.post(callback::onSuccess);
    }

    private void postConfirmError(ConfirmCallback callback, String msg) {
        if (callback == null) return;
        mainHandler.post(() -> callback.onError(msg));
    }

    private void postRedeemSuccess(RedeemCallback callback, String planName, int durationDays) {
        // planName and durationDays are captured by the lambda and delivered together on the main
        // thread.
        mainHandler.post(() -> callback.onSuccess(planName, durationDays));
    }

    private void postRedeemError(RedeemCallback callback, String msg) {
        if (callback == null) return;
        // Posted so the callback runs on the main thread; a null callback is dropped earlier.
        mainHandler.post(() -> callback.onError(msg));
    }
}
