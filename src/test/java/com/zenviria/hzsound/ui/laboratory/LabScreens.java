package com.zenviria.hzsound.ui.laboratory;

import android.app.Activity;
import android.widget.TextView;

import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * A laboratory test's frame: it starts as a non-member with nothing written to AudioTrack; after
 * it, the screens it opened are closed (so their sound threads end), the microphone is quiet and
 * nobody is a member.
 */
public class LabScreens extends ExternalResource {

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private boolean microphone;

    /** For screens that record: the user has allowed the microphone, which hears silence. */
    public LabScreens withMicrophone() {
        microphone = true;
        return this;
    }

    @Override
    protected void before() {
        MemberTestSupport.leaveMembership();
        PcmTrack.clear();
        if (microphone) LabTestSupport.grantMicrophone();
    }

    /** Starts a screen as LabTestSupport.open does; it is closed after the test. */
    public <T extends Activity> ActivityController<T> open(Class<T> screen) {
        return keep(LabTestSupport.open(screen));
    }

    /** A screen the test started otherwise, closed after it unless the test has destroyed it. */
    public <T extends Activity> ActivityController<T> keep(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    @Override
    protected void after() {
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        ShadowAudioRecord.clearSource();
        MemberTestSupport.leaveMembership();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
