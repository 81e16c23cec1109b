/*
 * Asks the server's release list whether a newer published build exists for this app's
 * distribution channel, and if so shows an update dialog that cannot be cancelled. checkUpdate
 * filters the query by app id and upper-cased channel. On the OkHttp thread it takes the first
 * entry with status 1, a matching channel and a version code above the installed one, then posts
 * the dialog to the main thread. The dialog's buttons either open a store page through goToMarket
 * or save that version code to preferences, so later checks skip only that version.
 */
package com.zenviria.hzsound.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.UnitConverterApplication;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.SPUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 版本更新检查工具
 * - 调用 checkUpdate() 检查服务器最新版本
 * - 若有更新且状态为已发布，弹出更新对话框
 * - 用户可选择"去更新"或"不再提示"
 * - "不再提示"仅跳过当前版本，下次有新版本仍会弹出
 */
public class AppUpdateChecker {

    private static final String TAG = "AppUpdateChecker";

    /**
     * volatile so the double-checked locking in getInstance publishes only a fully built checker.
     */
    private static volatile AppUpdateChecker instance;

    private static final String UPDATE_API_PATH = "/api/app-release/list";
    private static final String SP_KEY_UPDATE_DISMISSED = "update_dismissed_version";

    private final Handler mainHandler;
    private final OkHttpClient client;

    /**
     * Private, so getInstance is the only way to obtain the checker and its single OkHttp client.
     */
    private AppUpdateChecker() {
        mainHandler = new Handler(Looper.getMainLooper());
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new ApiLoggingInterceptor(TAG))
                .build();
    }

    public static AppUpdateChecker getInstance() {
        if (instance == null) {
            synchronized (AppUpdateChecker.class) {
                if (instance == null) {
                    instance = new AppUpdateChecker();
                }
            }
        }
        return instance;
    }

    /**
     * 检查是否有新版本
     */
    public void checkUpdate(final Activity activity) {
        // A finishing activity is skipped, since the dialog needs a live window.
        if (activity == null || activity.isFinishing()) return;

        String marketKey = UnitConverterApplication.channel;
        // A null channel becomes "", so toUpperCase cannot fail and only release entries whose
        // market is also empty will match.
        if (marketKey == null) marketKey = "";

        // addQueryParameter encodes the values; for example, channel "abc" sends market=ABC.
        HttpUrl url = HttpUrl.parse(ApiConstants.baseUrl() + UPDATE_API_PATH).newBuilder()
                .addQueryParameter("appId", ApiConstants.WECHAT_OPEN_APP_ID)
                .addQueryParameter("market", marketKey.toUpperCase())
                .build();

        LogUtils.Sming(TAG + " check update url: " + url.toString());

        Request request = new Request.Builder().url(url).get().build();

        // Keeps the original case for the callback; the later comparison ignores case anyway.
        final String currentMarket = marketKey;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.Sming(TAG + " check update failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx replies close the response and end the check with only a log line; the
                // user sees nothing.
                if (!response.isSuccessful()) {
                    LogUtils.Sming(TAG + " check update HTTP error: " + response.code());
                    response.close();
                    return;
                }
                try {
                    String body = response.body() != null ? response.body().string() : "";
                    JSONObject json = new JSONObject(body);
                    int code = json.optInt("code", -1);
                    // A missing code reads as -1; any code other than 200 ends the check silently.
                    if (code != 200) return;

                    JSONArray data = json.optJSONArray("data");
                    if (data == null || data.length() == 0) return;

                    // Read once per response. It is -1 if the package cannot be found, and then
                    // any entry whose version code is 0 or more counts as newer.
                    int localVersionCode = getAppVersionCode(activity);

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.optJSONObject(i);
                        if (item == null) continue;

                        int versionCode = item.optInt("versionCode", 0);
                        String market = item.optString("market", "");
                        int status = item.optInt("status", 0);

                        // Worked example: the installed code is 12 and the channel is "abc". The
                        // entry {status 1, market "ABC", versionCode 13} passes; versionCode 12,
                        // status 0 or market "xyz" is skipped.
                        if (status != 1 || !currentMarket.equalsIgnoreCase(market) || versionCode <= localVersionCode) {
                            continue;
                        }

                        String releaseNotes = item.optString("releaseNotes", "");
                        String versionName = item.optString("versionName", "");

                        // 检查是否已选择"不再提示"该版本（仅跳过当前版本，后续有新版本仍会弹出）
                        String dismissedVersion = SPUtils.getString("sp_file_name", SP_KEY_UPDATE_DISMISSED, "");
                        // The saved value is the version code as text, so only that exact version
                        // is suppressed: after dismissing 13, a later 14 still prompts. break
                        // stops the scan, so no older qualifying entry further down the list is
                        // shown instead.
                        if (dismissedVersion.equals(String.valueOf(versionCode))) {
                            LogUtils.Sming(TAG + " user dismissed this version: " + versionCode);
                            break;
                        }

                        // 弹出更新对话框
                        mainHandler.post(() -> showUpdateDialog(activity, versionName, releaseNotes, versionCode));
                        break; // 只处理第一条匹配的
                    }
                } catch (Exception e) {
                    LogUtils.Sming(TAG + " parse update response error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * 获取当前 App 的版本号
     */
    private int getAppVersionCode(Context context) {
        // Uses the integer versionCode field of PackageInfo so it can be compared directly with
        // the server's versionCode.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * 显示更新弹窗
     */
    private void showUpdateDialog(final Activity activity, String versionName, String releaseNotes, final int versionCode) {
        // Checked again because the activity may have finished while the request was in flight.
        if (activity == null || activity.isFinishing()) return;

        final BaseDialog dialog = new BaseDialog(activity);
        dialog.setCustomerContent(R.layout.dialog_app_update);
        // Outside taps and the back key are both disabled, so only the dialog's buttons close it.
        dialog.setCanCancelOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        View container = dialog.getContainerView();
        // Each view lookup is null-checked, so a layout missing an id still shows the other parts.
        if (container == null) return;

        // 版本号
        TextView tvVersion = container.findViewById(R.id.tvUpdateVersion);
        if (tvVersion != null) {
            // For example, versionName "1.2.0" shows "v1.2.0", and an empty name shows just "v".
            tvVersion.setText("v" + versionName);
        }

        // 更新说明
        TextView tvNotes = container.findViewById(R.id.tvUpdateNotes);
        if (tvNotes != null) {
            tvNotes.setText(releaseNotes);
        }

        // "去更新"按钮
        View btnGoUpdate = container.findViewById(R.id.btnGoUpdate);
        if (btnGoUpdate != null) {
            btnGoUpdate.setOnClickListener(v -> {
                dialog.dismiss();
                goToMarket(activity);
            });
        }

        // "不再提示"按钮
        View btnDismiss = container.findViewById(R.id.btnDismissUpdate);
        if (btnDismiss != null) {
            btnDismiss.setOnClickListener(v -> {
                dialog.dismiss();
                // Only this button writes the dismissed version. The close button leaves
                // preferences untouched, so the same version prompts again on the next check.
                SPUtils.saveValue("sp_file_name", SP_KEY_UPDATE_DISMISSED, String.valueOf(versionCode));
            });
        }

        // 关闭按钮
        View btnClose = container.findViewById(R.id.btnCloseUpdate);
        if (btnClose != null) {
            btnClose.setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * 跳转到应用市场
     */
    private void goToMarket(Activity activity) {
        String market = UnitConverterApplication.channel;
        String packageName = activity.getPackageName();

        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            switch (market.toLowerCase()) {
                case "xiaomi":
                    intent.setData(Uri.parse("mimarket://details?id=" + packageName));
                    intent.setPackage("com.xiaomi.market");
                    break;
                case "huawei":
                    intent.setData(Uri.parse("appmarket://details?id=" + packageName));
                    intent.setPackage("com.huawei.appmarket");
                    break;
                case "tencent":
                    intent.setData(Uri.parse("market://details?id=" + packageName + "&sdkId=1107700937"));
                    intent.setPackage("com.tencent.android.qqdownloader");
                    break;
                case "oppo":
                    intent.setData(Uri.parse("oppomarket://details?packagename=" + packageName));
                    intent.setPackage("com.heytap.market");
                    break;
                case "vivo":
                    intent.setData(Uri.parse("vivomarket://details?id=" + packageName));
                    intent.setPackage("com.bbk.appstore");
                    break;
                case "baidu":
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                    intent.setPackage("com.baidu.appsearch");
                    break;
                case "rongyao":
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                    intent.setPackage("com.hihonor.appmarket");
                    break;
                default:
                    // 其他渠道：通用应用市场
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                    break;
            }
        } catch (Exception e) {
            LogUtils.Sming(TAG + " goToMarket failed: " + e.getMessage());
            return;
        }

        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // 降级：通用应用市场
            try {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent fallback = new Intent(Intent.ACTION_VIEW, uri);
                fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(fallback);
            } catch (Exception ex) {
                // 最后降级：浏览器
                try {
                    Uri marketUri = Uri.parse("https://www.baidu.com/s?wd=" + packageName + " 下载");
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(browserIntent);
                } catch (Exception e2) {
                    LogUtils.Sming(TAG + " goToMarket failed: " + e2.getMessage());
                }
            }
        }
    }
}
