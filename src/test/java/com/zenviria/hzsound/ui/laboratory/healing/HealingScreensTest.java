/*
 * Checks the frequency healing screens together with their foreground service. The real service is
 * bound by hand in setUp, and each Intent the screens start is delivered to it by hand. This lets
 * the test see its notification, its timer text and its stop path. A second test runs a journey
 * past its first step by advancing the main looper, then reads the engine and the notification.
 */
package com.zenviria.hzsound.ui.laboratory.healing;

import static com.zenviria.hzsound.ui.laboratory.LabScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabScreens;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;
import com.zenviria.hzsound.ui.laboratory.PcmTrack;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Frequency healing (1033): the hub, its player with the foreground service, and the journeys. */
@RunWith(RobolectricTestRunner.class)
public class HealingScreensTest {

    @Rule
    public final LabScreens screens = new LabScreens();
    /**
     * A fresh service is bound for each test, and the test drives it directly.
     */
    private HealingForegroundService service;

    /**
     * Runs before any screen opens, so the player's bindService finds this service.
     */
    @Before
    public void setUp() {
        service = HealingTestSupport.systemBindsHealingService();
    }

    /**
     * Reads the healing notification that the shadow NotificationManager holds under id 1002,
     * which both tests check.
     */
    private Notification healingNotification() {
        NotificationManager nm = (NotificationManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(1002);
    }

    /** The system hands the started Intent to the service, as it does after startForegroundService. */
    private void deliverStartedService(Activity a) {
        // Robolectric only records started services. The test takes the next recorded Intent and
        // runs onStartCommand itself.
        Intent started = shadowOf(a).getNextStartedService();
        assertEquals(HealingForegroundService.class.getName(), started.getComponent().getClassName());
        service.onStartCommand(started, 0, 1);
    }

    /**
     * id 1033: 136 Hz (a free cell) plays a 136 Hz tone in the foreground; the timer counts down in
     * the notification; the favourite and, on leaving while playing, the history are kept;
     * locked cells, custom Hz and the rich waveform ask to join.
     */
    @Test
    public void hubOpensPlayerThatPlaysTheFrequency() {
        HealingPlayerActivity h = screens.open(HealingPlayerActivity.class).get();
        ViewGroup grid = h.findViewById(R.id.grid_frequencies);
        // The fourth cell is locked, so a tap opens the members dialog.
        grid.getChildAt(3).performClick();
        MemberTestSupport.assertMembersDialogShown();
        // Each dialog is dismissed so that the next members-dialog check sees a new one.
        ShadowDialog.getLatestDialog().dismiss();
        h.findViewById(R.id.btn_custom_hz).performClick();
        MemberTestSupport.assertMembersDialogShown();
        ShadowDialog.getLatestDialog().dismiss();
        // The first cell is the free 136 Hz cell, which starts the player activity with the
        // frequency in the "freq" extra.
        grid.getChildAt(0).performClick();
        Intent toPlayer = shadowOf(h).getNextStartedActivity();
        assertEquals(HealingPlayActivity.class.getName(), toPlayer.getComponent().getClassName());
        assertEquals(136, toPlayer.getIntExtra("freq", 0));

        // The player is built from the recorded Intent, so it reads the same extra.
        ActivityController<HealingPlayActivity> c = Robolectric.buildActivity(HealingPlayActivity.class, toPlayer).setup();
        HealingPlayActivity a = c.get();
        assertEquals("136 Hz · OM频率", text(a, R.id.tv_freq_title));
        // Opening the player starts the service once, and that Intent must be delivered before the
        // foreground notification exists.
        deliverStartedService(a);
        assertTrue(shadowOf(service).getLastForegroundNotification() != null);

        a.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(136, PcmTrack.frequency(44100, 2, 0), 1);
        // Pressing play starts the service again, and that second Intent is delivered as well.
        deliverStartedService(a);

        a.findViewById(R.id.btn_timer_set).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_timer_5).performClick();
        // A 5-minute timer has started counting down once the display shows 04:xx.
        assertTrue(LabTestSupport.waitFor(() -> text(a, R.id.tv_timer).startsWith("⏱ 04:")));
        Notification n = healingNotification();
        assertEquals("136 Hz · OM频率", n.extras.getString(Notification.EXTRA_TITLE));
        // The notification text ends with the same mm:ss countdown.
        assertTrue(n.extras.getString(Notification.EXTRA_TEXT).matches(".* · 04:\\d\\d"));

        a.findViewById(R.id.btn_favorite).performClick();
        // The favourites must hold 136 exactly once.
        assertEquals(Collections.singletonList(136), HealingFavorite.getFavorites());

        a.findViewById(R.id.btn_wave_rich).performClick();
        MemberTestSupport.assertMembersDialogShown();

        // Leaving while playing records the frequency in history and sends a stop Intent to the
        // service.
        c.pause().stop().destroy();
        assertEquals(136, (int) HealingFavorite.getHistory().get(0));
        List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        // The stop Intent is the last service start recorded by the application.
        Intent stop = started.get(started.size() - 1);
        assertEquals(HealingForegroundService.ACTION_STOP, stop.getAction());
        service.onStartCommand(stop, 0, 2);
        // The service stops itself once it handles the stop action.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** The first journey plays 174 Hz, and after its 5 minutes 285 Hz, told in the notification. */
    @Test
    public void journeyStepsThroughItsFrequencies() {
        HealingJourneyActivity a = screens.open(HealingJourneyActivity.class).get();
        ViewGroup list = a.findViewById(R.id.ll_journey_list);
        // The first journey in the list is the one that starts at 174 Hz.
        list.getChildAt(0).findViewById(R.id.btn_journey_start).performClick();
        deliverStartedService(a);
        // Checks 174 Hz within 10 Hz on channel 0 of the stereo output.
        assertEquals(174, PcmTrack.frequency(44100, 2, 0), 10);

        // Advances the main looper through the first step's 5 minutes so the journey moves to step
        // two.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        // Reads the activity's private engine field to check its state directly.
        HealingAudioEngine engine = ReflectionHelpers.getField(a, "engine");
        assertTrue(engine.isPlaying());
        assertEquals(285, engine.getFrequency(), 0);
        Notification n = healingNotification();
        assertEquals("疗愈之旅：基础疗愈", n.extras.getString(Notification.EXTRA_TITLE));
        // The notification names the current step and its place, 2 of 3.
        assertEquals("285Hz 组织修复 (2/3)", n.extras.getString(Notification.EXTRA_TEXT));
    }
}
