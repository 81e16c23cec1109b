/*
 * Shows one topic page: it reads the index passed under "KEY_INT", sets the toolbar to the
 * matching about_hz_N title and loads about_hz_N.html from the assets into a WebView. An index
 * outside 0 to 10 keeps the generic title and leaves the WebView blank.
 */
package com.zenviria.hzsound.ui.what_hz;

import android.os.Bundle;
import android.webkit.WebView;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;

public class AboutHZItemActivity extends BaseUIActivity {

    /**
     * Stays 0 when the intent has no extras, so a bare launch shows topic 0.
     */
    private int intValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_item_hz);
        // The generic title is replaced in the branch below whenever the index is between 0 and
        // 10.
        needToolbar(getString(R.string.shemeshihz));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            intValue = bundle.getInt("KEY_INT", 0);
        WebView webView = findViewById(R.id.about_item_hz_webview);
        if (intValue == 0) {
            needToolbar(getString(R.string.about_hz_0));
            webView.loadUrl("file:///android_asset/about_hz_0.html");
        } else if (intValue == 1) {
            needToolbar(getString(R.string.about_hz_1));
            webView.loadUrl("file:///android_asset/about_hz_1.html");
        } else if (intValue == 2) {
            needToolbar(getString(R.string.about_hz_2));
            webView.loadUrl("file:///android_asset/about_hz_2.html");
        } else if (intValue == 3) {
            needToolbar(getString(R.string.about_hz_3));
            webView.loadUrl("file:///android_asset/about_hz_3.html");
        } else if (intValue == 4) {
            needToolbar(getString(R.string.about_hz_4));
            webView.loadUrl("file:///android_asset/about_hz_4.html");
        } else if (intValue == 5) {
            needToolbar(getString(R.string.about_hz_5));
            webView.loadUrl("file:///android_asset/about_hz_5.html");
        } else if (intValue == 6) {
            needToolbar(getString(R.string.about_hz_6));
            webView.loadUrl("file:///android_asset/about_hz_6.html");
        } else if (intValue == 7) {
            needToolbar(getString(R.string.about_hz_7));
            webView.loadUrl("file:///android_asset/about_hz_7.html");
        } else if (intValue == 8) {
            needToolbar(getString(R.string.about_hz_8));
            webView.loadUrl("file:///android_asset/about_hz_8.html");
        } else if (intValue == 9) {
            needToolbar(getString(R.string.about_hz_9));
            webView.loadUrl("file:///android_asset/about_hz_9.html");
        } else if (intValue == 10) {
            needToolbar(getString(R.string.about_hz_10));
            webView.loadUrl("file:///android_asset/about_hz_10.html");
        }
    }
}
