package com.zenviria.hzsound.ui.membership;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.LoginData;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.model.WeChatUserInfo;

import org.robolectric.shadows.ShadowDialog;

/** Test-only: member switch and the members dialog check for the members' tools. */
public final class MemberTestSupport {

    private MemberTestSupport() {
    }

    /** Only tests make a member: a signed-in user whose cached info says VIP. */
    public static void makeMember() {
        WeChatUserInfo info = new WeChatUserInfo();
        info.setVip(true);
        LoginData data = new LoginData();
        data.setUserInfo(info);
        UserManager.getInstance().onLoginSuccess(data);
    }

    /** UserManager is a singleton that outlives one test: sign out again. */
    public static void leaveMembership() {
        UserManager.getInstance().logout();
    }

    /** The latest dialog is the members dialog (DialogUtils.showVipOnlyDialog). */
    public static void assertMembersDialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        assertNotNull("not the members dialog", d.findViewById(R.id.tv_vip_subscribe));
    }
}
