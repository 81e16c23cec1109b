/*
 * Template activity whose onCreate sets the layout from layoutId and then calls initData and
 * initListener, in that order.
 */
package com.zenviria.hzsound.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 先设置 layoutId() 的布局，再依次调用 initData() 与 initListener()
 */
public abstract class BaseKTActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set first so that initData and initListener can look up views in it.
        setContentView(layoutId());
        initData();
        initListener();
    }

    protected abstract int layoutId();

    protected abstract void initData();

    protected abstract void initListener();
}
