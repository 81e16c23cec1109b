/*
 * Shows the user agreement from a bundled HTML asset in a WebView on privacy_layout, titling the
 * toolbar with the yonghuxieyi_des string resource.
 */
package com.zenviria.hzsound.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;

public class UserXIEYIActivity extends BaseActivity {


    private String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_layout);

        WebView wv = findViewById(R.id.wv_prorocol);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("file:///android_asset/yonghuxieyi.html");
        Toolbar toolbar = findViewById(R.id.mToolBar);
        toolbar.setTitle(R.string.yonghuxieyi_des);
        // The Toolbar is not set as the support action bar, so this listener alone handles the
        // navigation tap by finishing the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
