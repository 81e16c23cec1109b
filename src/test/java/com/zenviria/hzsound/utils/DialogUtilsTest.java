/*
 * Tests two DialogUtils helpers on a bare AppCompatActivity that uses the app theme. The first is
 * the members-only dialog, checked for the size of its buttons and for the broadcast and screen
 * change its subscribe button causes. The second is the channel dialog, checked for the code it
 * saves and for its callback. AccountTestSupport sets up account state and polls until the main
 * screen shows its plans dialog.
 */
package com.zenviria.hzsound.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.AccountTestSupport;
import com.zenviria.hzsound.NewMainActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.constants.Constants;
import com.zenviria.hzsound.constants.SharedPreferenceConstants;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    /**
     * Runs only create, then applies the app theme so dialogs built from this context pick up its
     * styles.
     */
    private AppCompatActivity startScreen() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    /**
     * On a phone-size screen the members dialog's buttons have a tappable size; "立即开通" sends
     * the membership broadcast to this app, closes the screen it was shown on, and the main screen
     * then shows the membership plans.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void vipOnlySubscribeOpensMembershipPlans() throws Exception {
        AccountTestSupport.setUp();
        // Stores first_start = 1 in the sp_file_name preferences before the main screen is built,
        // so its startup runs with that flag already set.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_file_name", Context.MODE_PRIVATE)
                .edit().putInt("first_start", 1).commit();
        // The main screen is set up first so it is alive to receive the broadcast and show the
        // plans.
        Robolectric.buildActivity(NewMainActivity.class).setup();
        AppCompatActivity activity = startScreen();
        // Marks the tested screen as not the task root; the test later expects it to be finishing.
        shadowOf(activity).setIsTaskRoot(false);
        DialogUtils.showVipOnlyDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The minimum is 88 by 44 dp. The qualifiers give xhdpi, where density is 2, so the
        // buttons need at least 176 by 88 px.
        float density = activity.getResources().getDisplayMetrics().density;
        for (int id : new int[]{R.id.tv_vip_cancel, R.id.tv_vip_subscribe}) {
            View button = dialog.findViewById(id);
            assertTrue(button.getWidth() >= 88 * density && button.getHeight() >= 44 * density);
        }

        dialog.findViewById(R.id.tv_vip_subscribe).performClick();

        // Exactly one broadcast is expected. It must carry the membership action and be limited to
        // this app's package.
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(Constants.ACTION_SWITCH_AND_SHOW_MEMBERSHIP, sent.get(0).getAction());
        assertEquals(activity.getPackageName(), sent.get(0).getPackage());
        assertTrue(!dialog.isShowing() && activity.isFinishing());
        // Polls until any showing dialog contains the rv_plans list.
        AccountTestSupport.waitFor(() -> plansShown() != null);
        RecyclerView plans = plansShown();
        // Expects three plans and a nonzero width and row height, which shows the list was really
        // laid out.
        assertEquals(3, plans.getAdapter().getItemCount());
        assertTrue(plans.getWidth() > 0 && plans.getChildAt(0).getHeight() > 0);
    }

    /**
     * Scans every dialog shown so far and returns the rv_plans list of the first one still
     * showing, or null if there is none.
     */
    private static RecyclerView plansShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.rv_plans) != null) {
                return d.findViewById(R.id.rv_plans);
            }
        }
        return null;
    }

    /** The channel dialog saves 0 stereo, 1 mono, 2 left, 3 right and then calls back. */
    @Test
    public void channelChoiceIsSavedAsItsCode() {
        AppCompatActivity activity = startScreen();
        boolean[] called = {false};
        // The one-element array lets the lambda record the callback, because a local captured by a
        // lambda must be effectively final.
        DialogUtils.showChoiceIsMONODialog(activity, v -> called[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();

        ((RadioButton) dialog.findViewById(R.id.rb_right)).performClick();
        dialog.findViewById(R.id.tv_goto_door).performClick();

        // Reading with a default of 0 means a missing save would read as stereo and fail the
        // check.
        assertEquals(3, SharedPreferencesUtils.get(activity, SharedPreferenceConstants.shen_dao_choice, 0));
        assertTrue(called[0]);
    }
}
