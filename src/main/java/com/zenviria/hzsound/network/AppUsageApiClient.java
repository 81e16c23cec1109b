/*
 * Reports one app-launch event to the server as a POST whose outcome is never returned.
 * recordAppLaunch builds a JSON body with the current epoch-millisecond time, a fixed app name and
 * the distribution channel, then queues it on a client with 10-second timeouts. The reply is
 * closed without being read. Build errors and network failures are only logged, so the caller's
 * flow never depends on this call.
 */
package com.zenviria.hzsound.network;

import android.content.Context;

import com.zenviria.hzsound.UnitConverterApplication;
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
 * App 使用记录 API Client
 * 封装 POST /api/app-usage/record 接口，用于记录 App 启动日志
 */
public class AppUsageApiClient {

    private static final String TAG = "Sming AppUsage";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * volatile so the double-checked locking in getInstance publishes only a fully built client.
     */
    private static volatile AppUsageApiClient instance;

    private final OkHttpClient client;

    public AppUsageApiClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new ApiLoggingInterceptor(TAG))
                .build();
    }

    /**
     * The second null check inside the lock stops two racing threads from each creating a client.
     */
    public static AppUsageApiClient getInstance() {
        if (instance == null) {
            synchronized (AppUsageApiClient.class) {
                if (instance == null) {
                    instance = new AppUsageApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * 记录 App 启动使用日志。
     * 失败仅打印日志，不影响主流程。
     */
    public void recordAppLaunch(Context context) {
        if (context == null) return;
        context.getApplicationContext();
        try {
            JSONObject body = new JSONObject();
            // For example, with a null channel the body is
            // {"timestamp":<now>,"appName":"声音频率器","channel":""}.
            body.put("timestamp", System.currentTimeMillis());
            body.put("appName", "声音频率器");
            // A null channel is sent as "", so the key is always present.
            body.put("channel", UnitConverterApplication.channel != null ? UnitConverterApplication.channel : "");

            Request request = new Request.Builder()
                    .url(ApiConstants.baseUrl() + "/api/app-usage/record")
                    .addHeader("Content-Type", "application/json")
                    .post(RequestBody.create(JSON, body.toString()))
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.Sming("app-usage/record failed", e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Closing releases the connection. The status is never checked, so server-side
                    // errors go unreported.
                    response.close();
                }
            });
        } catch (Exception e) {
            // Catches JSONException from put and any error while building the request, so a
            // failure here never reaches the caller.
            LogUtils.Sming("app-usage/record build failed", e);
        }
    }
}
