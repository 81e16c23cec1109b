package com.zenviria.hzsound.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.constants.Constants;
import com.zenviria.hzsound.constants.SharedPreferenceConstants;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    private AppCompatActivity startScreen() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    /** "立即开通" sends the membership broadcast to this app and closes the screen it was shown on. */
    @Test
    public void vipOnlySubscribeSendsMembershipBroadcast() {
        AppCompatActivity activity = startScreen();
        shadowOf(activity).setIsTaskRoot(false);
        DialogUtils.showVipOnlyDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_vip_subscribe).performClick();

        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(Constants.ACTION_SWITCH_AND_SHOW_MEMBERSHIP, sent.get(0).getAction());
        assertEquals(activity.getPackageName(), sent.get(0).getPackage());
        assertTrue(!dialog.isShowing() && activity.isFinishing());
    }

    /** The channel dialog saves 0 stereo, 1 mono, 2 left, 3 right and then calls back. */
    @Test
    public void channelChoiceIsSavedAsItsCode() {
        AppCompatActivity activity = startScreen();
        boolean[] called = {false};
        DialogUtils.showChoiceIsMONODialog(activity, v -> called[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();

        ((RadioButton) dialog.findViewById(R.id.rb_right)).performClick();
        dialog.findViewById(R.id.tv_goto_door).performClick();

        assertEquals(3, SharedPreferencesUtils.get(activity, SharedPreferenceConstants.shen_dao_choice, 0));
        assertTrue(called[0]);
    }
}
