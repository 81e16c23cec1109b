/*
 * Sets up the status bar and the action bar for activities. onCreate, and again every onResume,
 * force a white status bar with dark icons. The helpers install the layout's R.id.toolbar as the
 * support action bar, set its title and show the up button, and selecting that up button finishes
 * the activity. showNeedPermissionsDialog shows a custom dialog whose close and exit buttons
 * finish the activity and whose go button runs the caller's listener. The toolbar helpers must run
 * after the content view is set, since they look the toolbar up in it.
 */
package com.zenviria.hzsound.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.view.BaseDialog;

/**
 * 可以启用标题栏的Activity 这个类只修改标题栏相关修改
 */
public class BaseToolBarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置浅色状态栏（黑色字体）
        applyLightStatusBar();

    }

    /**
     * Asks for a white bar with dark icons in three ways: the window color, the insets controller,
     * and the legacy light flag. The flag is ORed into the current flags so earlier ones stay in
     * place, such as the full-screen flags BaseActivity sets after this class's onCreate.
     */
    protected void applyLightStatusBar() {
        // Any exception from these calls is caught and dropped, so onCreate and onResume carry on
        // without the light status bar.
        try {
            // 方法1：设置状态栏颜色
            getWindow().setStatusBarColor(Color.WHITE);

            // 方法2：设置浅色状态栏
            WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                    .setAppearanceLightStatusBars(true);

            // 方法3：针对沉浸式布局的特殊处理
            getWindow().getDecorView().setSystemUiVisibility(
                    getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } catch (Exception err) {

        }
    }

    /**
     * Runs again on every resume, after onCreate's call, with the same flag update as in
     * applyLightStatusBar.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 设置浅色状态栏（黑色字体）
        applyLightStatusBar();
        // Logs the concrete subclass name, not this base class, on each resume.
        LogUtils.Sming("onResume  " + getClass().getSimpleName());
    }

    /**
     * @param title 标题栏与标题内容
     */
    protected void needToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBarAll(toolbar, title);
    }


    /**
     * @param id              提示文字资源id
     * @param okTipDoorClick1 确定回调
     */
    protected void showNeedPermissionsDialog(int id, View.OnClickListener okTipDoorClick1) {
        // The content comes from need_perimisson_layout, and the tip text and all three buttons
        // are looked up inside its container view, so that layout must keep these ids.
        BaseDialog baseDialog = new BaseDialog(BaseToolBarActivity.this).setCustomerContent(R.layout.need_perimisson_layout);
        View mIvCloseDialog = baseDialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        TextView need_perimisson_layout_btn = baseDialog.getContainerView().findViewById(R.id.tv_goto_door);
        View need_perimisson_layout_btn1 = baseDialog.getContainerView().findViewById(R.id.tv_finish_exit);
        TextView need_perimisson_layout_tip = baseDialog.getContainerView().findViewById(R.id.need_perimisson_layout_tip);
        need_perimisson_layout_tip.setText(id);
        baseDialog.setCanceledOnTouchOutside(true);
        baseDialog.setCancelable(false);
        baseDialog.show();
        // The close icon and the exit button both dismiss the dialog and then finish the activity,
        // so refusing leaves the screen that needed the permission.
        mIvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
                //  关闭Activiy或者说是 退出(finish) 当前Activity
                BaseToolBarActivity.this.finish();
            }
        });
        need_perimisson_layout_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  关闭Activiy或者说是 退出(finish) 当前Activity
                baseDialog.dismiss();
                BaseToolBarActivity.this.finish();
            }
        });
        // Only the go button keeps the activity open; the dialog is dismissed before the caller's
        // listener runs, and the listener receives the clicked view.
        need_perimisson_layout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
                okTipDoorClick1.onClick(v);
            }
        });
    }

    /**
     * 设置toolbar标题和返回按钮
     *
     * @param toolbar toolbar实例
     */
    protected void setSupportActionBarAll(Toolbar toolbar, String title) {
        // The order matters: the next two calls work through getSupportActionBar, which stays null
        // until setSupportActionBar has run, and then they would do nothing.
        setSupportActionBar(toolbar);
        setDisplayHomeAsUpEnabled(true);
        setToolbarTitle(title);
    }

    protected void setDisplayHomeAsUpEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /**
     * 设置是否显示返回按钮
     *
     * @param enabled 是否显示返回按钮
     */
    protected void setToolbarHomeNavigation(boolean enabled) {
        // Same body as setDisplayHomeAsUpEnabled; both do nothing while no action bar is
        // installed.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /**
     * 设置Toolbar标题
     *
     * @param resId 标题资源id
     */
    protected void setToolbarTitle(int resId) {
        // Does nothing when no action bar is installed yet, like the String overload below.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(resId);
        }
    }

    /**
     * 处理返回按钮点击
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // android.R.id.home is the id of the action bar's up button, so pressing it finishes this
        // activity; any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 设置Toolbar标题
     *
     * @param title 标题文本
     */
    protected void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * 初始化Toolbar
     */
    protected void setupToolbar() {
        // Unlike needToolbar, this only installs the toolbar and leaves the title and the up
        // button at their defaults.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
