/*
 * Tracks whether the fragment is showing and runs the onFragmentVisible hook, which here only logs
 * and can be overridden by subclasses, when the fragment is shown again through onHiddenChanged or
 * resumes while the flag is set. The flag is set on attach and cleared on pause and on hide.
 */
package com.zenviria.hzsound.home;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zenviria.hzsound.utils.LogUtils;

public class BaseFragment extends Fragment {

    // 布尔变量用于跟踪Fragment是否可见
    private boolean isFragmentVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 在Fragment被附加到Activity时设置Fragment可见性初始值
        isFragmentVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // 在Fragment暂停时标记Fragment为不可见
        isFragmentVisible = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Fragment被隐藏
            isFragmentVisible = false;
        } else {
            // Fragment显示时执行相关操作
            isFragmentVisible = true;
            onFragmentVisible();
        }
    }

    protected void onFragmentVisible() {
        LogUtils.Sming(" onFragmentVisible  " + getClass().getSimpleName() );
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.Sming(" onResume  " + getClass().getSimpleName() );
        // Because onPause clears the flag, a plain pause and resume skips the hook; only the first
        // resume after attach, or a resume after an unhide, reaches it.
        if (isFragmentVisible) {
            // 只有在Fragment可见时才处理onResume()事件
            onFragmentVisible();
        }
    }

}
