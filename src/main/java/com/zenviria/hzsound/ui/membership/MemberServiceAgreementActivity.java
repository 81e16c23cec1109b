/*
 * Displays the member service agreement from a bundled HTML asset in a WebView with JavaScript
 * enabled, under a toolbar whose title comes from resources and whose navigation button closes the
 * screen.
 */
package com.zenviria.hzsound.ui.membership;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;

/**
 * 会员服务协议
 */
public class MemberServiceAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the privacy layout, which supplies the WebView and toolbar looked up below.
        setContentView(R.layout.privacy_layout);

        WebView web = findViewById(R.id.wv_prorocol);
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl("file:///android_asset/member_service_agreement.html");

        Toolbar mToolbar = findViewById(R.id.mToolBar);
        mToolbar.setTitle(R.string.membership_service_agreement_title);
        mToolbar.setNavigationOnClickListener(v -> finish());
    }
}
