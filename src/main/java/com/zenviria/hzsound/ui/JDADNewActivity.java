/*
 * Shows a fixed campaign page in a WebView and routes link taps through the Kepler SDK instead of
 * letting the WebView follow them. The custom WebViewClient intercepts every navigation. On newer
 * API levels it opens the same fixed page via KeplerApiManagerUtils. It keeps the returned task in
 * mKelperTask so the next tap can cancel it first.
 */
package com.zenviria.hzsound.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.kepler.jd.sdk.bean.KelperTask;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.utils.KeplerApiManagerUtils;
import com.zenviria.hzsound.utils.LogUtils;

public class JDADNewActivity extends AppCompatActivity {
    /**
     * Last task returned by openJDUrlPage; null until the first intercepted tap.
     */
    KelperTask mKelperTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tehuibaoping_layout);
        WebView wv = findViewById(R.id.wv_prorocol);
        wv.getSettings().setJavaScriptEnabled(true);

        wv.setWebViewClient(new MyWebViewClient());
        wv.loadUrl("https://jingfen.jd.com/item?u_act_p=union-activity&union_page_id=269997&utm_campaign=t_1001517474");

        Toolbar toolbar = findViewById(R.id.mToolBar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtils.Sming("URL Click Time", "URL clicked at: " + System.currentTimeMillis());
            // 任何点击都通过 Kepler SDK 打开固定的活动页

            try {
                // Cancelling the previous task keeps at most one open pending; if the call below
                // throws, the field still holds that cancelled task.
                if(mKelperTask!=null){
                    mKelperTask.setCancel(true);
                }

                mKelperTask = KeplerApiManagerUtils.openJDUrlPage("https://jingfen.jd.com/item?u_act_p=union-activity&union_page_id=269997&utm_campaign=t_1001517474",JDADNewActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.Sming("URL printStackTrace "+e.toString()); // 记录异常
            }
            LogUtils.Sming("URL", "URL: " + request.getUrl().toString());
            // Returning true stops the WebView from loading the tapped address itself; that
            // address is only logged.
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.Sming("URL Click Time", "URL clicked at: " + System.currentTimeMillis());
            LogUtils.Sming("URL", "URL: " + url);
            view.loadUrl(url);
            return true;
        }
    }
}
