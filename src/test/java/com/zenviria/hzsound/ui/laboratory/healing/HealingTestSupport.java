/*
 * Does the system's side of binding for the healing service. It creates the service, takes its
 * binder and registers that binder with Robolectric, so that an activity's bindService call
 * connects to this instance. The instance is returned so the test can deliver Intents to it.
 */
package com.zenviria.hzsound.ui.laboratory.healing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Plays the system's part in bindService for the healing player's service. */
public final class HealingTestSupport {

    private HealingTestSupport() {
    }

    public static HealingForegroundService systemBindsHealingService() {
        // Creates the service through its lifecycle, so onCreate has run before onBind.
        HealingForegroundService service = Robolectric.buildService(HealingForegroundService.class).create().get();
        IBinder binder = service.onBind(new Intent(RuntimeEnvironment.getApplication(), HealingForegroundService.class));
        // Registers the binder for the service's component name, so any bindService for that
        // component receives it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), HealingForegroundService.class), binder);
        return service;
    }
}
