package com.zenviria.hzsound.ui.membership;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabScreens;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;
import com.zenviria.hzsound.ui.laboratory.PcmTrack;
import com.zenviria.hzsound.utils.FunctionNavigator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The members' screens as FunctionNavigator starts them, for a non-member unless a test says. */
public final class MemberScreens {

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private MemberScreens() {
    }

    /** FunctionNavigator.navigate(id) from a host screen, then the screen it started. */
    public static <T extends Activity> ActivityController<T> open(int id, Class<T> screen) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionNavigator.navigate(host, id, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        ActivityController<T> screenController = Robolectric.buildActivity(screen, started).setup();
        OPEN.add(screenController);
        return screenController;
    }

    /** Opens the screen of item id and taps the view: the members dialog shows. */
    public static void assertTapAsksToJoin(int id, Class<? extends Activity> screen, int view) {
        open(id, screen).get().findViewById(view).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /** LabScreens that also closes the screens open() opened, so their sound threads end with the test. */
    public static LabScreens closing() {
        return new LabScreens() {
            @Override
            protected void after() {
                for (ActivityController<?> c : OPEN) c.pause().stop().destroy();
                OPEN.clear();
                super.after();
            }
        };
    }

    /** Runs the main looper until the code has handed at least frames frames of that many channels to AudioTrack. */
    public static short[] awaitSamples(int channels, int frames) {
        for (int i = 0; i < 1000 && PcmTrack.samples(channels).length < frames * channels; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        return PcmTrack.samples(channels);
    }

    /** Microphone screens go through the permission request; the user has allowed it. */
    public static void allowMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** The microphone hears a note of hz; the screen of item id opens and its start button is pressed. */
    public static <T extends Activity> T listening(double hz, int id, Class<T> screen) {
        LabTestSupport.microphoneHears(hz, 44100);
        T a = open(id, screen).get();
        a.findViewById(R.id.btn_start_stop).performClick();
        return a;
    }

    /** Amplitude of the hz component in mono samples. */
    public static double level(short[] pcm, double hz, int sampleRate) {
        return level(pcm, 1, 0, 0, pcm.length, hz, sampleRate);
    }

    /** Amplitude of the hz component in one channel of interleaved samples, frames from to to. */
    public static double level(short[] pcm, int channels, int channel, int from, int to, double hz, int sampleRate) {
        double re = 0, im = 0;
        for (int f = from; f < to; f++) {
            double w = 2 * Math.PI * hz * f / sampleRate;
            re += pcm[f * channels + channel] * Math.cos(w);
            im += pcm[f * channels + channel] * Math.sin(w);
        }
        return 2 * Math.hypot(re, im) / Math.max(1, to - from);
    }
}
