/*
 * Robolectric tests for the voice training flow, the sign-in guide and the bundled agreement page.
 * AccountTestSupport sets up and tears down account state around each test. tearDown also clears
 * the fake microphone source and signs out, because both outlive one test. The recording test
 * feeds a synthetic 150 Hz voice into ShadowAudioRecord, then starts and stops training and saves.
 * Each later screen is built from the Intent the previous screen started, so it opens the way the
 * app opened it.
 */
package com.zenviria.hzsound.ui.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenviria.hzsound.AccountTestSupport;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.wxapi.WeChatEntryTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class VoiceAndGuideScreensTest {

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.setUp();
    }

    @After
    public void tearDown() {
        // Clearing the static fake microphone keeps it from feeding the next test. leaveMembership
        // undoes makeMember before AccountTestSupport tears down.
        ShadowAudioRecord.clearSource();
        MemberTestSupport.leaveMembership();
        AccountTestSupport.tearDown();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** FunctionNavigator id 1010 → 图表页 → “开始训练” 打开训练页 */
    private static ActivityController<VoiceGenderTrainingActivity> openTraining() {
        // The chart is built from an explicit Intent. The training screen is then built from the
        // Intent the start button actually sent, so any extras it carries reach training.
        Activity chart = Robolectric.buildActivity(VoiceGenderChartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VoiceGenderChartActivity.class)).setup().get();
        chart.findViewById(R.id.btn_start_training).performClick();
        // The controller is returned so a caller can destroy the activity; among these tests only
        // the recording test does.
        return Robolectric.buildActivity(VoiceGenderTrainingActivity.class,
                shadowOf(chart).getNextStartedActivity()).setup();
    }

    /** 非会员点“开始”：会员弹窗，不申请麦克风 */
    @Test
    public void voiceTrainingAsksNonMemberToJoin() {
        VoiceGenderTrainingActivity a = openTraining().get();
        a.findViewById(R.id.btn_start_stop).performClick();
        MemberTestSupport.assertMembersDialogShown();
        // No microphone permission may be requested once the members check has refused.
        assertNull(shadowOf(a).getLastRequestedPermission());
    }

    /** 会员：麦克风里 150Hz 的声音 → 中间声；保存后历史页列出这条记录 */
    @Test
    public void memberRecordsVoiceSavesAndHistoryListsIt() throws Exception {
        MemberTestSupport.makeMember();
        // Granting the permission up front lets start go straight to recording without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The sample counter sits in an array because the anonymous source can capture only
        // effectively final locals. It keeps the phase continuous across reads.
        final long[] n = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int off, int size, boolean blocking) {
                for (int i = 0; i < size; i++, n[0]++) { // 150Hz 基音加三个泛音，像人声
                    // t is the phase of the 150 Hz fundamental at sample n. For example, n = 294
                    // gives 2π × 1, one full cycle.
                    double t = 2 * Math.PI * 150 * n[0] / 44100.0;
                    // Four harmonics of amplitude 4000 add up to at most 16000, inside the short
                    // range of ±32767, so the cast cannot wrap.
                    data[off + i] = (short) (4000 * (Math.sin(t) + Math.sin(2 * t) + Math.sin(3 * t) + Math.sin(4 * t)));
                }
                // Every request is filled in full.
                return size;
            }
        });
        ActivityController<VoiceGenderTrainingActivity> c = openTraining();
        VoiceGenderTrainingActivity a = c.get();
        a.findViewById(R.id.btn_start_stop).performClick();
        // Waits until the average readout shows a value starting with the digit 1 before pressing
        // stop.
        AccountTestSupport.waitFor(() -> text(a, R.id.tv_avg_hz).startsWith("平均: 1"));
        a.findViewById(R.id.btn_start_stop).performClick();
        // Idling the main looper runs what stop left queued on the main thread before the result
        // views are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        String avg = text(a, R.id.tv_avg_hz);
        // All non-digits are stripped, so a readout holding 150 yields 150. Any other digit in the
        // text would be appended too.
        int hz = Integer.parseInt(avg.replaceAll("\\D", ""));
        assertTrue(avg, hz >= 145 && hz <= 155);
        assertEquals(a.getString(R.string.voice_training_result_middle), text(a, R.id.tv_result_label));
        assertEquals(a.getString(R.string.voice_training_start), text(a, R.id.btn_start_stop));

        a.findViewById(R.id.btn_save).performClick();
        assertEquals(a.getString(R.string.voice_training_save_success), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_view_history).performClick();
        Activity h = Robolectric.buildActivity(VoiceTrainingHistoryActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ListView list = h.findViewById(R.id.history_list);
        // Exactly one row is expected, so the history must start empty in each test.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("男声", ((TextView) row.findViewById(R.id.item_tv_target)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.item_tv_result)).getText().toString().startsWith("中间 · "));
        c.destroy();
    }

    /** 未登录的会员引导：微信登录确认框；微信登录成功后进入会员中心并提示 */
    @Test
    public void loginGuideSignsInWithWeChatThenOpensMembership() throws Exception {
        ActivityController<LoginGuideActivity> c = Robolectric.buildActivity(LoginGuideActivity.class).setup();
        LoginGuideActivity a = c.get();
        assertEquals(a.getString(R.string.login_guide_wechat_title), text(a, R.id.tv_title));
        a.findViewById(R.id.btn_wechat_login).performClick();
        // Tapping WeChat sign-in must show a confirmation dialog before any sign-in happens.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // WeChatEntryTest.signIn completes a sign-in with the given code. Idling then runs the
        // guide's reaction on the main thread.
        WeChatEntryTest.signIn("code-login-guide");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MembershipBenefitsActivity.class.getName(), next.getComponent().getClassName());
        // The guide must open the benefits screen with the subscribe-tip flag set, and then finish
        // itself.
        assertTrue(next.getBooleanExtra(MembershipBenefitsActivity.EXTRA_SHOW_SUBSCRIBE_TIP, false));
        assertTrue(a.isFinishing());
    }

    /** 会员服务协议：载入随包的协议页 */
    @Test
    public void memberServiceAgreementLoadsBundledPage() throws Exception {
        Activity a = Robolectric.buildActivity(MemberServiceAgreementActivity.class).setup().get();
        WebView web = a.findViewById(R.id.wv_prorocol);
        // The page must be loaded from the app assets through the android_asset file URL.
        assertEquals("file:///android_asset/member_service_agreement.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(a.getString(R.string.membership_service_agreement_title),
                ((Toolbar) a.findViewById(R.id.mToolBar)).getTitle().toString());
        // Reading the asset directly proves the file ships with the app and holds the agreement
        // title, not only that a load was requested.
        try (InputStream in = a.getAssets().open("member_service_agreement.html")) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("会员服务协议"));
        }
    }
}
