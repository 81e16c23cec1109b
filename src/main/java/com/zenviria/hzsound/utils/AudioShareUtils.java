/*
 * Shares one audio file through the system share sheet: the file becomes a content URI from the
 * app's FileProvider and is sent with temporary read permission, and any failure ends in a log
 * line and a toast.
 */
package com.zenviria.hzsound.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 通过 FileProvider 分享音频文件
 */
public class AudioShareUtils {

    public static void shareAudioFile(Context context, File file) {
        try {
            // The authority built here must equal the provider authority declared for this app, or
            // getUriForFile throws and the catch below runs.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("audio/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, "分享音频");
            // A non-Activity context has no task to launch into, so the chooser needs a new task.
            if (!(context instanceof android.app.Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        } catch (Exception e) {
            LogUtils.Sming("shareAudioFile failed", e);
            ToastNativeLayoutUtils.toast(context, "未找到可分享的应用");
        }
    }
}
