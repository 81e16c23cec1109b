package com.zenviria.hzsound.ui.what_hz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.zenviria.hzsound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutHZItemActivityTest {

    /** AboutHZActivity 传入 KEY_INT，页面加载对应的 asset 文章并以其标题为标题。 */
    @Test
    public void opensArticleOfGivenIndex() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutHZItemActivity.class);
        // Index 10 is used here, while the second test covers the case with no extra at all.
        intent.putExtra("KEY_INT", 10);
        AboutHZItemActivity a = Robolectric.buildActivity(AboutHZItemActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.about_item_hz_webview);
        assertEquals("file:///android_asset/about_hz_10.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(a.getString(R.string.about_hz_10), a.getSupportActionBar().getTitle().toString());
    }

    /** 没有 KEY_INT 时打开第0篇。 */
    @Test
    public void withoutExtraOpensFirstArticle() {
        // The activity is built without an intent, so the default value of the extra alone decides
        // which page loads.
        AboutHZItemActivity a = Robolectric.buildActivity(AboutHZItemActivity.class).setup().get();
        WebView web = a.findViewById(R.id.about_item_hz_webview);
        assertEquals("file:///android_asset/about_hz_0.html", shadowOf(web).getLastLoadedUrl());
    }
}
