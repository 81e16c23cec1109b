/*
 * Sends create, list, detail, update and delete requests for anniversary records to the server and
 * returns each result on the main thread. Every public method first reads the login token from
 * UserManager. When the token is null or empty it reports "请先登录" and sends nothing; otherwise auth
 * adds a bearer header and the call is queued on the shared OkHttp client. Replies arrive on an
 * OkHttp background thread. There parseSingle, parseList or the delete handler turn the body into
 * data, and postSuccess or postError move the result onto mainHandler so callers can update views
 * directly.
 */
package com.zenviria.hzsound.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.zenviria.hzsound.model.Anniversary;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.LogUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 纪念日/生日 API Client
 * 封装 CRUD 接口请求
 */
public class AnniversaryApiClient {

    private static final String TAG = "Sming AnniversaryApi";

    /**
     * Request body type; create and update serialize the whole Anniversary with Gson into this
     * JSON body.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built client.
     */
    private static volatile AnniversaryApiClient instance;

    private final OkHttpClient client;
    /**
     * Bound to the main looper, so every ApiCallback method runs on the UI thread, whichever
     * OkHttp thread delivered the response.
     */
    private final Handler mainHandler;
    private final Gson gson;

    public AnniversaryApiClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new ApiLoggingInterceptor(TAG))
                .build();
        mainHandler = new Handler(Looper.getMainLooper());
        gson = new Gson();
    }

    /**
     * Lazily builds one shared client. The second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static AnniversaryApiClient getInstance() {
        if (instance == null) {
            synchronized (AnniversaryApiClient.class) {
                if (instance == null) {
                    instance = new AnniversaryApiClient();
                }
            }
        }
        return instance;
    }

    // ===== 工具方法 =====

    private String getToken() {
        return UserManager.getInstance().getToken();
    }

    /**
     * Adds "Authorization: Bearer <token>" only when a token exists. It reads the token again
     * rather than reusing the caller's check, so a token cleared in between gives a request
     * without the header.
     */
    private Request.Builder auth(Request.Builder builder) {
        String token = getToken();
        if (token != null && !token.isEmpty()) {
            builder.addHeader("Authorization", "Bearer " + token);
        }
        return builder;
    }

    // ===== 回调接口 =====

    public interface ApiCallback<T> {
        /**
         * Called on the main thread through postSuccess or postError; the callback passed in may
         * be null, because both posters check for null before calling it.
         */
        void onSuccess(T data);
        void onError(String msg);
    }

    // ===== API 方法 =====

    /**
     * 创建纪念日/生日
     */
    public void create(Anniversary anniversary, final ApiCallback<Anniversary> callback) {
        // The token is checked before the request is built, so a logged-out user gets an onError
        // with no network traffic.
        String token = getToken();
        if (token == null || token.isEmpty()) {
            postError(callback, "请先登录");
            return;
        }
        String jsonBody = gson.toJson(anniversary);
        Request request = auth(new Request.Builder())
                .url(ApiConstants.baseUrl() + "/api/anniversaries")
                .addHeader("Content-Type", "application/json")
                .post(RequestBody.create(JSON, jsonBody))
                .build();
        // parseSingle unwraps the {code, message, data} envelope into an Anniversary.
        client.newCall(request).enqueue(parseSingle(callback, Anniversary.class));
    }

    /**
     * 获取列表
     * @param type 可选筛选，null 或空表示全部
     */
    public void getList(String type, final ApiCallback<List<Anniversary>> callback) {
        String url = ApiConstants.baseUrl() + "/api/anniversaries";
        if (type != null && !type.isEmpty()) {
            // The type value is appended as given; for example, type "abc" gives
            // ".../api/anniversaries?type=abc", while null or empty lists every record.
            url += "?type=" + type;
        }
        String token = getToken();
        if (token == null || token.isEmpty()) {
            postError(callback, "请先登录");
            return;
        }
        Request request = auth(new Request.Builder())
                .url(url)
                .get()
                .build();
        // The anonymous TypeToken subclass keeps the List<Anniversary> element type at runtime, so
        // Gson builds Anniversary objects rather than maps.
        Type listType = new TypeToken<List<Anniversary>>(){}.getType();
        client.newCall(request).enqueue(parseList(callback, listType));
    }

    /**
     * 获取详情
     */
    public void getDetail(long id, final ApiCallback<Anniversary> callback) {
        // The id is appended as a path segment; for example, id 42 gives
        // ".../api/anniversaries/42". update and delete build the same URL.
        String url = ApiConstants.baseUrl() + "/api/anniversaries/" + id;
        String token = getToken();
        if (token == null || token.isEmpty()) {
            postError(callback, "请先登录");
            return;
        }
        Request request = auth(new Request.Builder())
                .url(url)
                .get()
                .build();
        client.newCall(request).enqueue(parseSingle(callback, Anniversary.class));
    }

    /**
     * 更新纪念日/生日
     */
    public void update(long id, Anniversary anniversary, final ApiCallback<Anniversary> callback) {
        String url = ApiConstants.baseUrl() + "/api/anniversaries/" + id;
        String token = getToken();
        if (token == null || token.isEmpty()) {
            postError(callback, "请先登录");
            return;
        }
        String jsonBody = gson.toJson(anniversary);
        Request request = auth(new Request.Builder())
                .url(url)
                .addHeader("Content-Type", "application/json")
                .put(RequestBody.create(JSON, jsonBody))
                .build();
        client.newCall(request).enqueue(parseSingle(callback, Anniversary.class));
    }

    /**
     * 删除纪念日/生日
     */
    public void delete(long id, final ApiCallback<Void> callback) {
        String url = ApiConstants.baseUrl() + "/api/anniversaries/" + id;
        String token = getToken();
        if (token == null || token.isEmpty()) {
            postError(callback, "请先登录");
            return;
        }
        Request request = auth(new Request.Builder())
                .url(url)
                .delete()
                .build();
        // Delete returns no payload, so it has its own handler. parseSingle would report an error
        // here, because it treats code 200 with null data as a failure.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.Sming("Delete failed", e);
                postError(callback, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                try {
                    // Only code and message are read. Success means code 200 in the body, or a 2xx
                    // HTTP status with a body that Gson turns into null, such as an empty body.
                    ApiListResponse resp = gson.fromJson(responseBody, ApiListResponse.class);
                    if (resp != null && resp.code == 200) {
                        mainHandler.post(() -> { if (callback != null) callback.onSuccess(null); });
                    } else if (resp == null && response.isSuccessful()) {
                        mainHandler.post(() -> { if (callback != null) callback.onSuccess(null); });
                    } else {
                        // A parsed body with a code other than 200 reports the server's message,
                        // which may itself be null.
                        String msg = resp != null ? resp.message : "删除失败";
                        postError(callback, msg);
                    }
                } catch (Exception e) {
                    // When the body is not JSON of the expected shape, the HTTP status alone
                    // decides between success and "删除失败".
                    if (response.isSuccessful()) {
                        mainHandler.post(() -> { if (callback != null) callback.onSuccess(null); });
                    } else {
                        postError(callback, "删除失败");
                    }
                }
            }
        });
    }

    // ===== 通用解析 =====

    private <T> Callback parseSingle(ApiCallback<T> callback, final Class<T> dataClass) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.Sming("Request failed", e);
                postError(callback, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                try {
                    // getParameterized builds ApiDataResponse<dataClass> at runtime. T is erased,
                    // so without this Gson would leave data as a generic map.
                    Type type = com.google.gson.reflect.TypeToken
                            .getParameterized(ApiDataResponse.class, dataClass).getType();
                    ApiDataResponse<T> resp = gson.fromJson(responseBody, type);
                    if (resp != null) {
                        if (resp.code == 200 && resp.data != null) {
                            postSuccess(callback, resp.data);
                        } else {
                            String msg = (resp.message != null) ? resp.message : "请求失败";
                            postError(callback, msg);
                        }
                    } else {
                        // 直接解析为目标类型
                        T direct = gson.fromJson(responseBody, dataClass);
                        if (direct != null) postSuccess(callback, direct);
                        else postError(callback, "解析失败");
                    }
                } catch (Exception e) {
                    try {
                        T direct = gson.fromJson(responseBody, dataClass);
                        if (direct != null) postSuccess(callback, direct);
                        else postError(callback, "解析失败");
                    } catch (Exception e2) {
                        LogUtils.Sming("Parse error", e2);
                        postError(callback, "解析失败");
                    }
                }
            }
        };
    }

    /**
     * List counterpart of parseSingle. The envelope is read with data typed as Object; code 200
     * succeeds, and null data is turned into an empty list rather than null. A bare array such as
     * "[{...}]" makes the envelope parse throw, so the outer catch reads it as the list directly.
     */
    private <T> Callback parseList(ApiCallback<List<T>> callback, final Type listType) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.Sming("List request failed", e);
                postError(callback, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                try {
                    // 先尝试 {data: [...]} 格式
                    ApiDataListResponse wrapped = gson.fromJson(responseBody, ApiDataListResponse.class);
                    if (wrapped != null && wrapped.code == 200) {
                        List<T> list = null;
                        if (wrapped.data != null) {
                            // Round-tripping through toJsonTree converts the maps and lists that
                            // Gson produced for Object into typed elements of listType.
                            list = gson.fromJson(gson.toJsonTree(wrapped.data), listType);
                        }
                        postSuccess(callback, list != null ? list : Collections.emptyList());
                        return;
                    }
                    // 退化：直接解析为 List
                    List<T> rawList;
                    try {
                        rawList = gson.fromJson(responseBody, listType);
                    } catch (Exception e3) {
                        rawList = null;
                    }
                    if (rawList != null) {
                        postSuccess(callback, rawList);
                    } else {
                        // For a non-200 envelope such as {"code":401,"message":"m"}, the list
                        // parse of an object throws, rawList stays null, and the server message
                        // "m" is reported. An empty body gives "获取列表失败".
                        postError(callback, wrapped != null ? wrapped.message : "获取列表失败");
                    }
                } catch (Exception e) {
                    try {
                        List<T> rawList = gson.fromJson(responseBody, listType);
                        // A bare JSON null body parses to null here and is reported as an empty
                        // list.
                        postSuccess(callback, rawList != null ? rawList : Collections.emptyList());
                    } catch (Exception e2) {
                        LogUtils.Sming("Parse list error", e2);
                        postError(callback, "解析失败");
                    }
                }
            }
        };
    }

    /**
     * Both posters check for a null callback inside the runnable, so a caller may pass null to
     * ignore the result.
     */
    private <T> void postSuccess(final ApiCallback<T> callback, final T data) {
        mainHandler.post(() -> { if (callback != null) callback.onSuccess(data); });
    }

    private void postError(final ApiCallback<?> callback, final String msg) {
        mainHandler.post(() -> { if (callback != null) callback.onError(msg); });
    }

    // ===== 响应模型 =====

    private static class ApiDataResponse<T> {
        /**
         * code is an int, so a missing field reads as 0, which never matches the 200 success code.
         */
        @SerializedName("code") int code;
        @SerializedName("message") String message;
        @SerializedName("data") T data;
    }

    private static class ApiListResponse {
        @SerializedName("code") int code;
        /**
         * Used only by delete, which needs just the status fields; any other content in the body
         * is ignored.
         */
        @SerializedName("message") String message;
    }

    private static class ApiDataListResponse {
        @SerializedName("code") int code;
        @SerializedName("message") String message;
        /**
         * Typed as Object so the envelope accepts whatever JSON data holds; parseList then
         * converts it to the requested list type.
         */
        @SerializedName("data") Object data;
    }
}
