/*
 * Renews the session token. tryRefreshToken reads the stored login JSON from SharedPreferences,
 * posts its refresh token to the refresh endpoint, and on success writes the new tokens back to
 * both preferences and UserManager. isJwtError classifies response text as a token failure; this
 * helper uses it, and so do callers such as WeChatApiClient when deciding whether to attempt a
 * refresh. When the server rejects the refresh token itself, local login state is cleared through
 * logout. The request runs synchronously with OkHttp's execute, so tryRefreshToken blocks its
 * caller and must run off the main thread.
 */
package com.zenviria.hzsound.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zenviria.hzsound.UnitConverterApplication;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Token 刷新助手。
 */
public final class TokenRefreshHelper {

    private static final String TAG = "TokenRefresh";
    private static final String SP_NAME = "user_manager";

    private static final MediaType JSON_MEDIA = MediaType.get("application/json; charset=utf-8");
    private static final Gson gson = new Gson();
    /**
     * Separate client with 10-second connect and read timeouts and no interceptors. A refresh can
     * therefore block for about 20 seconds in the worst case.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private TokenRefreshHelper() {
    }

    public interface OnTokenRefreshed {
        /**
         * 刷新结果回调。
         *
         * @param newToken 新 token
         * @param newRefreshToken 新 refreshToken
         */
        void onRefreshed(String newToken, String newRefreshToken);
    }

    /**
     * 判断返回内容是否为 JWT 失效。
     */
    public static boolean isJwtError(String responseBody) {
        if (responseBody == null) {
            return false;
        }
        // Case-insensitive substring match, so any text mentioning "jwt" anywhere counts. Example:
        // {"message":"JWT expired"} returns true.
        String lower = responseBody.toLowerCase();
        return lower.contains("jwt")
                || lower.contains("token expired")
                || lower.contains("signature does not match")
                || lower.contains("invalid token")
                || lower.contains("token is no longer valid")
                || lower.contains("expired or invalid");
    }

    /**
     * 尝试用 refreshToken 获取新的 token，并同步到 SharedPreferences / UserManager。
     *
     * @return true 表示刷新成功，可重试原请求；false 表示刷新失败。
     */
    public static boolean tryRefreshToken() {
        // Requires the application's global context to be initialized before the first call.
        Context appCtx = UnitConverterApplication.getGlobalContext().getApplicationContext();
        SharedPreferences sp = appCtx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String loginDataJson = sp.getString("login_data", "");
        // A missing key falls back to the empty default, which is treated the same as no login.
        if (loginDataJson.isEmpty()) {
            LogUtils.Sming(TAG + ": LoginData 为空，无法刷新");
            return false;
        }

        LoginDataDto loginData;
        try {
            // Only token and refreshToken are read from the stored JSON. Any other fields in it
            // are ignored here.
            loginData = gson.fromJson(loginDataJson, LoginDataDto.class);
        } catch (Exception e) {
            LogUtils.Sming(TAG + ": 解析 LoginData 失败", e);
            return false;
        }

        String refreshToken = loginData.refreshToken;
        if (refreshToken == null || refreshToken.isEmpty()) {
            LogUtils.Sming(TAG + ": refreshToken 为空");
            return false;
        }

        // The refresh token itself is sent as the bearer credential, with an empty JSON-typed POST
        // body.
        String url = ApiConstants.baseUrl() + "/api/auth/token/refresh";
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", "Bearer " + refreshToken)
                .post(RequestBody.create(JSON_MEDIA, ""))
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                String errBody = "";
                try {
                    errBody = response.body() != null ? response.body().string() : "";
                } catch (Exception ignored) {
                }
                LogUtils.Sming(TAG + ": 刷新接口 HTTP " + response.code() + " body=" + errBody);
                // refreshToken 已失效时清空本地登录态
                if (response.code() == 401 || isJwtError(errBody)) {
                    onRefreshTokenInvalid("HTTP " + response.code());
                }
                return false;
            }

            String body = response.body() != null ? response.body().string() : "";
            RefreshResponse refreshResponse = gson.fromJson(body, RefreshResponse.class);
            // Business success needs code 200 and a data object. A missing code parses as 0.
            if (refreshResponse == null || refreshResponse.code != 200 || refreshResponse.data == null) {
                LogUtils.Sming(TAG + ": 刷新业务失败 " + (refreshResponse != null ? refreshResponse.message : "未知"));
                // 业务层返回 JWT 相关错误时清空本地登录态
                String msg = refreshResponse != null ? refreshResponse.message : "未知";
                // Both the message and the full body are checked, because the JWT wording may
                // appear in either.
                if (isJwtError(msg) || isJwtError(body)) {
                    onRefreshTokenInvalid(msg);
                }
                return false;
            }

            String newToken = refreshResponse.data.token;
            String newRefreshToken = refreshResponse.data.refreshToken;

            // Empty or null new values keep the previous ones in the stored JSON. UserManager at
            // the update call still receives the server values unfiltered.
            if (newToken != null && !newToken.isEmpty()) {
                loginData.token = newToken;
            }
            if (newRefreshToken != null && !newRefreshToken.isEmpty()) {
                loginData.refreshToken = newRefreshToken;
            }

            // The entry is rewritten from LoginDataDto, so afterwards it holds only the token and
            // refreshToken fields. apply writes to disk asynchronously, but later reads through
            // SharedPreferences see the new value at once.
            sp.edit().putString("login_data", gson.toJson(loginData)).apply();
            UserManager.getInstance().updateToken(newToken, newRefreshToken);
            LogUtils.Sming(TAG + ": Token 刷新成功");

            return true;
        } catch (Exception e) {
            LogUtils.Sming(TAG + ": 刷新请求异常", e);
            return false;
        }
    }

    /**
     * refreshToken 本身已过期/失效时：清空本地登录态。
     */
    private static void onRefreshTokenInvalid(String reason) {
        // Exceptions from logout are swallowed, so the caller still just sees false from
        // tryRefreshToken.
        LogUtils.Sming(TAG + ": refreshToken 已过期/失效(" + reason + ")，清理本地登录态，需重新登录");
        try {
            UserManager.getInstance().logout();
        } catch (Exception ignore) {
        }
    }

    // ------------------------------------------------------------------
    // 内部 DTO
    // ------------------------------------------------------------------

    private static class LoginDataDto {
        @SerializedName("token")
        String token;

        @SerializedName("refreshToken")
        String refreshToken;
    }

    private static class RefreshResponse {
        @SerializedName("code")
        int code;

        @SerializedName("message")
        String message;

        @SerializedName("data")
        RefreshData data;
    }

    private static class RefreshData {
        @SerializedName("token")
        String token;

        @SerializedName("refreshToken")
        String refreshToken;
    }

}
