/*
 * Shows a web page whose URL comes from a string resource, in a WebView with JavaScript and DOM
 * storage turned on. A progress bar follows loading. Back presses walk the WebView history first
 * and leave the activity only when there is nothing to go back to. The WebView is destroyed
 * together with the activity.
 */
package com.zenviria.hzsound.ui.other;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.databinding.YunyougugongLayoutBinding;

/**
 * 云游故宫：在 WebView 中打开故宫全景网页，加载时顶部显示进度条
 */
public class YunYouGuGongActivity extends BaseActivity {
    private YunyougugongLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = YunyougugongLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页内链接仍在本页打开
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again whenever a later load
                // reports less.
                binding.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        binding.webView.loadUrl(getString(R.string.yunyougugong_url));
    }

    @Override
    public void onBackPressed() {
        // Pages already visited inside the WebView are revisited before the activity closes.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources when the activity ends.
        binding.webView.destroy();
        super.onDestroy();
    }
}
