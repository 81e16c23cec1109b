/*
 * Builds an info screen. It sets the layout, adds a titled toolbar through needToolbar, loads a
 * bundled HTML page into a WebView with JavaScript enabled, and attaches a click listener to the
 * Github button.
 */
package com.meldenix.voicetest;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.meldenix.BaseUIActivity;

public class InfoActivity extends BaseUIActivity {
    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before needToolbar and the findViewById calls, since they look up views in
        // this layout.
        setContentView(R.layout.activity_info);
        needToolbar(getString(R.string.title_activity_info));
        WebView wv = findViewById(R.id.wv_prorocol);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("file:///android_asset/testshuoming.html");
        Button buttonGithub = findViewById(R.id.Github);
        buttonGithub.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
            }
        });
    }
}
