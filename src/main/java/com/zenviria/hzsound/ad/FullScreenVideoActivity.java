/*
 * Activity that inflates its layout, titles the toolbar and makes the back arrow finish the page.
 * When it is destroyed while finishing, it calls ObserverManager.notifyDone for every registered
 * listener. MediationRewardActivity extends it without changes and behaves the same way.
 */
package com.zenviria.hzsound.ad;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.databinding.ActivityFullScreenVideoBinding;

/**
 * 替身：全屏视频广告页。广告网络没有重建，只显示占位内容；关闭本页即算看完，
 * 通过 ObserverManager 通知观察者。
 */
public class FullScreenVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFullScreenVideoBinding binding = ActivityFullScreenVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.handleWriteLayoutToolBar.setTitle(R.string.ad_standin_title);
        binding.handleWriteLayoutToolBar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        binding.handleWriteLayoutToolBar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭（而不是旋转屏幕重建）才算看完
        if (isFinishing()) {
            // Listeners run synchronously here on the main thread, after the activity's own
            // teardown.
            ObserverManager.getInstance().notifyDone();
        }
    }
}
