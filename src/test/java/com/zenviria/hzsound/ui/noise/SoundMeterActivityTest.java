/*
 * Covers the noise-meter screen. With microphone permission granted, a non-member who opens it
 * sees the members dialog and the lock card, no level card, a placeholder average and no
 * permission request. A second test checks which noise band is chosen at the edges of the dB
 * scale.
 */
package com.zenviria.hzsound.ui.noise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenviria.hzsound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SoundMeterActivityTest {

    /** Members only (id 6): a non-member gets the members dialog and the lock card, and nothing is measured. */
    @Test
    public void nonMemberSeesMembersDialogAndNoMeasuring() {
        // Granting the permission first shows that the lack of measuring comes from the membership
        // gate, not from a denied permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        SoundMeterActivity activity = Robolectric.buildActivity(SoundMeterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SoundMeterActivity.class)).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vip_lock_card).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.noise_level_card).getVisibility());
        assertEquals("--", ((TextView) activity.findViewById(R.id.tv_stat_avg)).getText().toString());
        // Null means the screen never asked for any permission.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        dialog.dismiss();
        // Once the first dialog is dismissed, the unlock button opens another one.
        activity.findViewById(R.id.btn_unlock_vip).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Each band's upper bound belongs to it: 60 dB is normal, 60.5 noisy; below zero is the quietest band. */
    @Test
    public void noiseBandBounds() {
        assertEquals("极静", NoiseLevelBand.Companion.bandFor(-5f).getTitle());
        assertEquals("正常", NoiseLevelBand.Companion.bandFor(60f).getTitle());
        assertEquals("吵闹", NoiseLevelBand.Companion.bandFor(60.5f).getTitle());
        assertEquals("危险", NoiseLevelBand.Companion.bandFor(130f).getTitle());
        // NaN falls into the loudest band, the same as 130 dB.
        assertEquals("危险", NoiseLevelBand.Companion.bandFor(Float.NaN).getTitle());
    }
}
