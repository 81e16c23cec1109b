/*
 * Activity that inflates its layout, titles the toolbar and makes the back arrow finish the page.
 * When it is destroyed while finishing, it calls ObserverManager.notifyDone, so every registered
 * listener learns that the page was closed.
 */
package com.zenviria.hzsound.ad;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.databinding.DouyinVideoLayoutBinding;

/**
 * 替身：短视频广告页。广告网络没有重建，只显示占位内容；关闭本页即算看完，
 * 通过 ObserverManager 通知观察者。
 */
public class DouYinVideoADActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DouyinVideoLayoutBinding binding = DouyinVideoLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Toolbar toolbar = (Toolbar) binding.toolbar;
        toolbar.setTitle(R.string.ad_standin_title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭（而不是旋转屏幕重建）才算看完
        if (isFinishing()) {
            // notifyDone calls each listener synchronously on the main thread, after the
            // activity's own teardown.
            ObserverManager.getInstance().notifyDone();
        }
    }
}
