/*
 * Displays the privacy policy bundled as an HTML asset in a WebView with JavaScript enabled,
 * inside the shared privacy_layout. The toolbar gets no title here, and its navigation click just
 * finishes the activity.
 */
package com.zenviria.hzsound.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_layout);
        WebView wv = findViewById(R.id.wv_prorocol);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("file:///android_asset/shengyinpinglvqi_yisi.html");

        Toolbar toolbar = findViewById(R.id.mToolBar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
