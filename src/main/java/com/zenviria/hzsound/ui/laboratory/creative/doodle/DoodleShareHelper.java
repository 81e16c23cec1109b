/*
 * Sends a recorded WAV file to WeChat through Android's share intents. shareToWeChat checks that
 * the file exists and that WeChat is installed, copies the file into the app cache, and turns the
 * copy into a content URI under the authority package name + ".fileprovider". It first targets
 * WeChat directly and falls back to the system chooser if that launch throws. Every failure shows
 * a toast and returns false, except a null argument or a failed chooser launch after a successful
 * copy. True only means an activity launch was requested, not that sharing finished.
 */
package com.zenviria.hzsound.ui.laboratory.creative.doodle;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zenviria.hzsound.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class DoodleShareHelper {
    private static final String TAG = "DoodleShareHelper";
    /**
     * Package name used both for the install check and to target the direct share intent.
     */
    private static final String WECHAT_PKG = "com.tencent.mm";

    private DoodleShareHelper() {}

    /**
     * 分享WAV音频到微信（会话列表）
     * 优先级：FileProvider + 直接分享 → FileProvider + createChooser 兜底
     */
    public static boolean shareToWeChat(Context context, File wavFile) {
        // Null inputs return false with no toast.
        if (context == null || wavFile == null) return false;
        if (!wavFile.exists()) {
            Toast.makeText(context, "音频文件不存在", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!isWeChatInstalled(context)) {
        Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 先复制到 cacheDir/share/ 再分享
        File shareFile = copyToCache(context, wavFile);
        if (shareFile == null) {
            Toast.makeText(context, "音频准备失败", Toast.LENGTH_SHORT).show();
            return false;
        }

        try {
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths, which the first catch below reports separately.
            Uri fileUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", shareFile);

            // 第一次尝试：直接指定微信包名
            Intent directIntent = new Intent(Intent.ACTION_SEND);
            directIntent.setType("audio/x-wav");
            directIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            // The read grant lets the receiving app open the content URI without needing storage
            // access of its own.
            directIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            directIntent.setPackage(WECHAT_PKG);

            try {
                // With setPackage the intent can only resolve inside WeChat; if no WeChat activity
                // accepts audio/x-wav, startActivity throws, the error is logged, and the chooser
                // path runs.
                context.startActivity(directIntent);
                return true;
            } catch (Exception directEx) {
                LogUtils.Sming("DoodleShareHelper: direct WX share failed, fallback to chooser", directEx);
            }

            // 兜底：退化为 createChooser
            Intent chooserBase = new Intent(Intent.ACTION_SEND);
            chooserBase.setType("audio/x-wav");
            chooserBase.putExtra(Intent.EXTRA_STREAM, fileUri);
            chooserBase.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(chooserBase, "分享音频");
            // A failure here is caught below as a general share failure.
            context.startActivity(chooser);
            return true;

        } catch (IllegalArgumentException e) {
            Toast.makeText(context, "文件路径无法分享", Toast.LENGTH_SHORT).show();
            LogUtils.Sming("DoodleShareHelper: FileProvider failed", e);
            return false;
        } catch (Exception e) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            LogUtils.Sming("DoodleShareHelper: share failed", e);
            return false;
        }
    }

    private static File copyToCache(Context context, File source) {
        File shareDir = new File(context.getCacheDir(), "share");
        // The result of mkdirs is not checked; if the folder cannot be made, opening the output
        // stream throws and the copy returns null.
        if (!shareDir.exists()) shareDir.mkdirs();
        // The copy keeps the source file name, so sharing another file with the same name
        // overwrites the earlier copy.
        File target = new File(shareDir, source.getName());
        try {
            try (FileInputStream in = new FileInputStream(source);
                 FileOutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) > 0) out.write(buf, 0, len);
                out.flush();
            }
            return target;
        } catch (Exception e) {
            LogUtils.Sming("DoodleShareHelper: copyToCache failed", e);
            return null;
        }
    }

    private static boolean isWeChatInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not visible to this
            // app, which is treated as not installed.
            context.getPackageManager().getPackageInfo(WECHAT_PKG, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
