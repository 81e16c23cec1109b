/*
 * Activity base that can keep the screen on, decided once in onCreate by asking needKeepScreenOn.
 */
package com.zenviria.hzsound.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

/**
 * 界面Activity基类，在 BaseActivity 之上增加屏幕常亮
 */
public abstract class BaseUIActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 若需屏幕常亮，在子Activity重写该方法返回true即可
        if (needKeepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 是否保持屏幕常亮，默认不保持
     *
     * @return true表示保持常亮
     */
    protected boolean needKeepScreenOn() {
        return false;
    }
}
