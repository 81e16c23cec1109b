/*
 * Opens every id from the laboratory grids' data lists through FunctionNavigator.navigate on a
 * running NewMainActivity and checks that each one lands on an activity the manifest declares. The
 * open helper clears recorded starts, calls navigate, runs the main looper and taps the confirm
 * button of any new ad prompt before it reads the next started intent. Ids in MIC, and id 35, must
 * first stop at a permission explanation dialog; the test then grants the declared permissions,
 * opens the id again and revokes them. Id 24 is checked on its own, as a view intent handed to the
 * JD package. Wrong ids are gathered into one list, so a failing run reports all of them together.
 */
package com.zenviria.hzsound.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.zenviria.hzsound.NewMainActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.adapter.UnitDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FunctionNavigatorTest {

    /** FunctionNavigator 里先要录音权限的 id */
    private static final List<Integer> MIC = Arrays.asList(27, 33, 34, 38, 47, 49, 50, 51, 1008, 1012, 1013,
            1014, 1016, 1018, 1021, 1030, 1035, 1036, 1037, 1039);
    /**
     * These are the permissions that allow() grants and that the loop revokes again after each
     * permission-gated id.
     */
    private static final String[] PERMS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    private static void idle() {
        // Runs the queued main-looper tasks, so dialogs and activity starts that navigate posts
        // are finished before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 用户点“允许”：设备只给清单里声明了的权限 */
    private static void allow(Context app) throws Exception {
        // GET_PERMISSIONS is needed for requestedPermissions to be filled in. A permission missing
        // from the manifest stays denied even after "allow".
        List<String> declared = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        for (String p : PERMS) {
            if (declared.contains(p)) shadowOf((Application) app).grantPermissions(p);
        }
    }

    /** 像点网格那样打开；弹出广告提示时点“确定” */
    private static Intent open(NewMainActivity a, UnitDataBean bean) {
        // Clearing first means getNextStartedActivity returns only what this navigate call
        // started, or null if it started nothing.
        shadowOf(a).clearNextStartedActivities();
        // Keeping the newest dialog from before the call lets the check below tell a dialog this
        // call opened from one left over from an earlier id.
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue("id " + bean.getUnitID(), FunctionNavigator.navigate(a, bean.getUnitID(), bean.getUnitName()));
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a new, showing dialog that has an mSureCardView is treated as the ad prompt and
        // confirmed. Any other dialog, such as the permission tip, stays open for the caller to
        // inspect.
        if (d != before && d.isShowing() && d.findViewById(R.id.mSureCardView) != null) {
            d.findViewById(R.id.mSureCardView).performClick();
            idle();
        }
        return shadowOf(a).getNextStartedActivity();
    }

    /** 实验室各网格里的每个 id 都打开清单里声明的页面；录音类先弹权限说明 */
    @Test
    public void everyLaboratoryIdOpensDeclaredActivity() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("sp_file_name", Context.MODE_PRIVATE).edit().putInt("first_start", 1).commit();
        // Registers a package under the JD app's name, so the Kepler stub's isAppInstalled finds
        // it and openUrl targets that package. The id 24 check below depends on this.
        PackageInfo jd = new PackageInfo();
        jd.packageName = "com.jingdong.app.mall";
        shadowOf(app.getPackageManager()).installPackage(jd);
        NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        idle();

        // The lists are concatenated as they are, so an id that appears in more than one grid is
        // opened and checked once for each appearance.
        List<UnitDataBean> beans = new ArrayList<>(LaboratoryFragmentUtils.getChangyongData());
        beans.addAll(LaboratoryFragmentUtils.getAllData());
        beans.addAll(LaboratoryFragmentUtils.getADData(a));
        beans.addAll(LaboratoryFragmentUtils.getHzFunctionDataList());
        beans.addAll(LaboratoryFragmentUtils.getVipExclusiveData());

        List<String> wrong = new ArrayList<>();
        int micSeen = 0;
        for (UnitDataBean bean : beans) {
            int id = bean.getUnitID();
            Intent started = open(a, bean);
            // The first open of a gated id must start nothing and leave the explanation dialog on
            // top. Id 35's tip must contain tenxundead, while the others must contain
            // luyingquanxian.
            if (MIC.contains(id) || id == 35) {
                assertNull("id " + id, started);
                Dialog ask = ShadowDialog.getLatestDialog();
                String tip = ((TextView) ask.findViewById(R.id.quanxianshuoming_tips)).getText().toString();
                assertTrue(tip, tip.contains(a.getString(id == 35 ? R.string.tenxundead : R.string.luyingquanxian)));
                ask.dismiss();
                micSeen++;
                allow(a.getApplication());
                started = open(a, bean);
                // Revoking the permissions restores the starting state, so the next gated id again
                // meets its permission dialog on the first open.
                shadowOf(a.getApplication()).denyPermissions(PERMS);
            }
            if (id == 24) {
                // 领优惠券：经开普勒替身交给京东 App 打开推广链接
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals("com.jingdong.app.mall", started.getPackage());
                continue;
            }
            // A missing intent, or one without an explicit component, counts as wrong. So does one
            // whose component resolves to no declared activity or to a different class.
            ResolveInfo found = started == null || started.getComponent() == null ? null
                    : a.getPackageManager().resolveActivity(started, 0);
            if (found == null || !found.activityInfo.name.equals(started.getComponent().getClassName())) {
                wrong.add(id + "→" + started);
            }
        }
        assertEquals(wrong.toString(), 0, wrong.size());
        // These lower bounds stop the test from passing when the lists come back nearly empty or
        // when no permission-gated id is reached.
        assertTrue(beans.size() > 100);
        assertTrue(micSeen >= 10);
    }
}
