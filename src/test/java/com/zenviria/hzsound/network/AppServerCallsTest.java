/*
 * Checks the server calls made at launch, with AccountTestSupport preparing and restoring the
 * environment around each test. setUp stores first_start = 1 in sp_file_name, so the app takes the
 * path of a launch after the agreement was accepted. One test waits for the update dialog and
 * checks its dismiss button. The other starts a local ApiServer, points the app at it through the
 * hzsound.base_url system property and reruns Application.onCreate to see the launch recorded.
 */
package com.zenviria.hzsound.network;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenviria.hzsound.AccountTestSupport;
import com.zenviria.hzsound.NewMainActivity;
import com.zenviria.hzsound.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppServerCallsTest {

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.setUp();
        prefs().edit().putInt("first_start", 1).apply(); // 已同意过协议的再次启动
    }

    @After
    public void tearDown() {
        AccountTestSupport.tearDown();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp_file_name", Context.MODE_PRIVATE);
    }

    /**
     * The latest dialog counts only if it contains the version view. Other dialogs return null, so
     * waitFor keeps polling.
     */
    private static Dialog updateDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.findViewById(R.id.tvUpdateVersion) != null ? d : null;
    }

    /** 再次启动：服务器发布了本渠道（tencent）的新版本 → 更新弹窗；“不再提示”记下该版本号 */
    @Test
    public void newerReleaseShowsDialogAndDontRemindStoresVersion() throws Exception {
        Robolectric.buildActivity(NewMainActivity.class).setup();
        // The dialog appears only after an asynchronous server reply, so the test polls instead of
        // asserting right after setup.
        AccountTestSupport.waitFor(() -> updateDialog() != null);

        Dialog d = updateDialog();
        assertEquals("v1.1.0", ((TextView) d.findViewById(R.id.tvUpdateVersion)).getText().toString());
        assertEquals("新版本", ((TextView) d.findViewById(R.id.tvUpdateNotes)).getText().toString());
        d.findViewById(R.id.btnDismissUpdate).performClick();
        // The stored value is "2", not the displayed v1.1.0, so the dismiss key holds a version
        // value separate from the shown name.
        assertEquals("2", prefs().getString("update_dismissed_version", ""));
    }

    /** 已同意协议的启动：Application 把这次启动记到服务器上 */
    @Test
    public void launchIsRecordedOnServer() throws Exception {
        // Port 0 lets the server take any free port, and baseUrl() reports the one chosen.
        ApiServer server = ApiServer.start(0);
        // The previous property value is kept and put back in finally, so later tests see the
        // original base URL.
        String before = System.getProperty("hzsound.base_url");
        System.setProperty("hzsound.base_url", server.baseUrl());
        try {
            // Calling onCreate again repeats the launch work, this time against the local server.
            RuntimeEnvironment.getApplication().onCreate();
            // The server's usage list is read by reflection and then polled, because the launch
            // report arrives asynchronously.
            List<JsonObject> usage = ReflectionHelpers.getField(server, "usage");
            AccountTestSupport.waitFor(() -> usage.size() == 1);

            assertEquals(1, usage.size());
            assertEquals("声音频率器", usage.get(0).get("appName").getAsString());
            assertEquals("tencent", usage.get(0).get("channel").getAsString());
        } finally {
            System.setProperty("hzsound.base_url", before);
            server.stop();
        }
    }
}
