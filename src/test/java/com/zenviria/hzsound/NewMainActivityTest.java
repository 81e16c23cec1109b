package com.zenviria.hzsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenviria.hzsound.ad.MediationRewardActivity;
import com.zenviria.hzsound.adapter.UnitDataBean;
import com.zenviria.hzsound.ui.PrivacyActivity;
import com.zenviria.hzsound.ui.UserXIEYIActivity;
import com.zenviria.hzsound.ui.fasong.DingPinHzActivity;
import com.zenviria.hzsound.ui.fasong.JingBaoShengActivity;
import com.zenviria.hzsound.utils.NewHomeDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    /** 像桌面图标那样启动：清单里的 LAUNCHER 入口 */
    static ActivityController<NewMainActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(NewMainActivity.class.getName(), found.get(0).activityInfo.name);
        ActivityController<NewMainActivity> c = Robolectric.buildActivity(NewMainActivity.class, main).setup();
        idle();
        return c;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void acceptConsent() {
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_goto_door).performClick();
        idle();
    }

    static void selectTab(NewMainActivity a, int index) {
        TabLayout tabs = a.findViewById(R.id.layout_shopping_list_tab_layout);
        tabs.getTabAt(index).select();
        idle();
    }

    /** 找到网格里 id 为 unitId 的那一格 */
    static View cell(View root, int gridId, int unitId) {
        RecyclerView grid = root.findViewById(gridId);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            int pos = grid.getChildAdapterPosition(child);
            UnitDataBean bean = itemsOf(grid).get(pos);
            if (bean.getUnitID() == unitId) {
                return child;
            }
        }
        throw new AssertionError("no cell " + unitId);
    }

    @SuppressWarnings("unchecked")
    static List<UnitDataBean> itemsOf(RecyclerView grid) {
        return (List<UnitDataBean>) org.robolectric.util.ReflectionHelpers.getField(grid.getAdapter(), "unitDataBeans");
    }

    static int pref(String key, int def) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp_file_name", Context.MODE_PRIVATE)
                .getInt(key, def);
    }

    /** 首次启动：同意协议后，打开实验室，点一个工具，它的页面打开 */
    @Test
    public void firstStartConsentThenLaboratoryToolOpens() {
        NewMainActivity a = launch().get();
        assertEquals(0, pref("first_start", 0));
        acceptConsent();
        assertEquals(1, pref("first_start", 0));
        assertTrue(!a.isFinishing());

        selectTab(a, 2);
        View lab = a.getLaboratoryFragment().requireView();
        cell(lab, R.id.changyong_RecyclerView, 23).findViewById(R.id.layout).performClick();

        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(DingPinHzActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(11, pref("tip_look_ad", 12));
        DingPinHzActivity tool = Robolectric.buildActivity(DingPinHzActivity.class, started).setup().get();
        assertTrue(tool.getWindow().getDecorView().isShown());
    }

    /** 协议弹窗里的《隐私政策》《用户协议》各打开随包的页面 */
    @Test
    public void consentLinksOpenBundledPages() throws Exception {
        NewMainActivity a = launch().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_finish).performClick();
        assertEquals("隐私政策", pageTitle(PrivacyActivity.class, shadowOf(a).getNextStartedActivity()));
        consent.findViewById(R.id.tv_yonghuxieyi).performClick();
        assertEquals("用户协议", pageTitle(UserXIEYIActivity.class, shadowOf(a).getNextStartedActivity()));
    }

    private static String pageTitle(Class<? extends Activity> screen, Intent started) throws Exception {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(screen, started).setup().get();
        return AccountTestSupport.assetPageTitle(page.findViewById(R.id.wv_prorocol));
    }

    /** 不同意就退出 */
    @Test
    public void declineConsentFinishes() {
        NewMainActivity a = launch().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish_exit).performClick();
        assertTrue(a.isFinishing());
        assertEquals(0, pref("first_start", 0));
    }

    /** 先看过“我的”，再在实验室长按添加到首页，首页网格出现它，点它直接打开（不扣激励次数） */
    @Test
    public void pinnedToolShowsOnHomeGridAndOpens() {
        NewMainActivity a = launch().get();
        acceptConsent();
        selectTab(a, 3);
        selectTab(a, 2);
        View lab = a.getLaboratoryFragment().requireView();
        cell(lab, R.id.changyong_RecyclerView, 21).findViewById(R.id.layout).performLongClick();
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.tv_confirm_add).performClick();
        idle();

        assertEquals(21, NewHomeDataHelper.loadItems().get(0).getUnitID());
        selectTab(a, 0);
        View home = a.findViewById(R.id.new_home_recycler_view);
        assertEquals(View.VISIBLE, ((View) home.getParent()).getVisibility());
        RecyclerView grid = (RecyclerView) home;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(a.getString(R.string.jingbaosheng),
                ((TextView) grid.getChildAt(0).findViewById(R.id.mTitle)).getText().toString());
        grid.getChildAt(0).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        // 首页新布局第一次出现时先弹出说明，再打开工具
        assertEquals(JingBaoShengActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(12, pref("tip_look_ad", 12));
    }

    /** 激励次数用完：弹出提示，确认后打开占位广告，关掉广告次数重置为 10 */
    @Test
    public void rewardCounterAtZeroShowsTipAndAdResetsIt() {
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_file_name", Context.MODE_PRIVATE)
                .edit().putInt("first_start", 1).putInt("tip_look_ad", 0).commit();
        NewMainActivity a = launch().get();
        selectTab(a, 2);
        View lab = a.getLaboratoryFragment().requireView();
        cell(lab, R.id.changyong_RecyclerView, 23).findViewById(R.id.layout).performClick();

        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertNull(shadowOf(a).peekNextStartedActivity());
        tip.findViewById(R.id.mSureCardView).performClick();
        assertEquals(2, pref("tip_look_ad", 0));
        Intent ad = shadowOf(a).getNextStartedActivity();
        assertEquals(MediationRewardActivity.class.getName(), ad.getComponent().getClassName());

        ActivityController<MediationRewardActivity> adScreen = Robolectric.buildActivity(MediationRewardActivity.class, ad).setup();
        adScreen.get().finish();
        adScreen.pause().stop().destroy();
        assertEquals(10, pref("tip_look_ad", 0));
        assertNotNull(a.getLaboratoryFragment());
    }
}
