package com.zenviria.hzsound.ui.laboratory;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.zenviria.hzsound.utils.FunctionNavigator;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Opens a laboratory screen as a tap on its grid item does: FunctionNavigator.navigate(id). */
public final class LabBNav {

    private LabBNav() {
    }

    /** The Intent that FunctionNavigator.navigate started for the item id. */
    public static Intent intentFor(int id) {
        // FileProvider keeps the roots of the first test's data dir; each test has a new one
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(FunctionNavigator.navigate(host, id, null));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("navigator started nothing for " + id, intent);
        return intent;
    }

    /** Starts the screen that item id opens, with the navigator's Intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(int id, Class<T> screen) {
        Intent intent = intentFor(id);
        assertTrue(intent.getComponent().getClassName(),
                intent.getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
