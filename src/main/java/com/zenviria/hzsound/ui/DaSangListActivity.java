/*
 * Opens the reward list in a WebView with JavaScript enabled, taking its address from
 * ApiConstants.rewardListUrl() and reusing privacy_layout.
 */
package com.zenviria.hzsound.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.network.ApiConstants;

public class DaSangListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_layout);
        WebView wv = findViewById(R.id.wv_prorocol);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(ApiConstants.rewardListUrl());

        Toolbar toolbar = findViewById(R.id.mToolBar);
        // The title is set straight on the Toolbar, which is never made the support action bar
        // here, and the navigation click simply finishes the activity.
        toolbar.setTitle(getString(R.string.dashangliebiao));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
