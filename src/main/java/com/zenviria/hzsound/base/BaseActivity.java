/*
 * Adds runtime permission handling and an optional full-screen layout on top of the toolbar base
 * activity. Android's permission results are passed to EasyPermissions, which calls back
 * onPermissionsGranted or onPermissionsDenied on this activity. A denial that includes a
 * permanently denied permission opens a dialog that points to the app settings. In onCreate,
 * subclasses that return true from needFullScreen get a full-screen decor view, and from Android P
 * on they also lay out into the short-edge display cutout.
 */
package com.zenviria.hzsound.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.utils.JsonUtils;
import com.zenviria.hzsound.utils.LogUtils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends BaseToolBarActivity implements EasyPermissions.PermissionCallbacks {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Calling super first keeps the framework's own result handling, then EasyPermissions
        // splits the arrays into granted and denied lists and calls back into this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 交给 EasyPermissions 处理，结果回调到当前 activity
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtils.Sming(" onPermissionsGranted 获取成功的权限  $perms" + JsonUtils.toJson(perms));
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        StringBuilder buffer = new StringBuilder();
        for (String perm : perms) {
            buffer.append(perm);
            buffer.append("\n");
        }
        // Drops the final newline so the list sits cleanly inside the rationale text, e.g. denied
        // A and B build "A\nB\n", which is trimmed to "A\nB".
        buffer.replace(buffer.length() - 1, buffer.length(), "");
        // 判断是否是永久拒绝，如果是，则弹出对话框
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Only a permanently denied permission gets this dialog, because the system no longer
            // shows its own prompt for it; an ordinary denial just returns.
            new AppSettingsDialog.Builder(this)
                    .setRationale(getString(R.string.xuyaoquxian) + buffer + getString(R.string.xuyaoquxian_1))
                    .setPositiveButton(getString(R.string.qushezhi))
                    .setNegativeButton(getString(R.string.guanbitanchuan))
                    .build().show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 若需全屏处理，在子Activity重写该方法返回true即可
        if (needFullScreen()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
            // 全面屏适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The attributes are read, changed and written back with setAttributes, because
                // the window only picks up the new cutout mode through that call.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; // 允许在短边方向使用刘海区域
                getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * 是否启用全屏模式，默认不启用
     *
     * @return true表示启用全屏
     */
    protected boolean needFullScreen() {
        return false;
    }
}
