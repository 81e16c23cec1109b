/*
 * Activity that shows its layout with a tip text and closes on a tap. Finishing leads to
 * onDestroy, where ObserverManager.notifyDone informs all registered listeners.
 */
package com.zenviria.hzsound.ad;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.databinding.MediationActivitySplashBinding;

/**
 * 替身：开屏广告页。广告网络没有重建，只显示占位内容；点按或返回即关闭，关闭即算看完，
 * 通过 ObserverManager 通知观察者。
 */
public class JuHeMediationSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediationActivitySplashBinding binding = MediationActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ApTip.setText(R.string.ad_standin_splash_tip);
        // A tap anywhere on the root view closes the page, which then reports through notifyDone.
        binding.getRoot().setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭（而不是旋转屏幕重建）才算看完
        if (isFinishing()) {
            ObserverManager.getInstance().notifyDone();
        }
    }
}
