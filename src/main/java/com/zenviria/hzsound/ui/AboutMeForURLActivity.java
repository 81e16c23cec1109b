/*
 * Shows the about page from a remote address in a WebView with JavaScript enabled, reusing the
 * shared privacy_layout. The toolbar becomes the support action bar with an up arrow and a title,
 * and tapping navigation closes the screen.
 */
package com.zenviria.hzsound.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;

public class AboutMeForURLActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_layout);
        WebView wv = findViewById(R.id.wv_prorocol);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("http://www.aboutpage.example");

        Toolbar toolbar = findViewById(R.id.mToolBar);
        setSupportActionBar(toolbar);
        setDisplayHomeAsUpEnabled(true);
        setToolbarTitle(getString(R.string.guanyuwo));
        // Registered after setSupportActionBar, so this listener replaces the one the action bar
        // setup installs and the arrow finishes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
