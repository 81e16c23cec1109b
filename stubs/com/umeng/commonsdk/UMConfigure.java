// 替身：代替友盟统计 SDK 的 com.umeng.commonsdk.UMConfigure（该 SDK 不在任何仓库中提供）。
// 只含本应用调用的成员；不收集、不发送任何数据。
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    /**
     * The body is empty here, whereas the Umeng SDK's init sets the SDK up with this key, channel
     * and device type.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
