// 替身：代替友盟统计 SDK 的 com.umeng.analytics.MobclickAgent（该 SDK 不在任何仓库中提供）。
// 只含本应用调用的成员；事件不记录、不联网。
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId, String label) {
    }
}
