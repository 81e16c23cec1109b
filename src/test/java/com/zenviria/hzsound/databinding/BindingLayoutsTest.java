/*
 * Checks every generated binding class in the directory holding LibraryDialogBaseBinding.class.
 * Each class whose file name ends in "Binding.class" is loaded and its static
 * inflate(LayoutInflater) is called with an inflater from a set-up AppCompatActivity. A failure
 * inside inflate is recorded with its cause rather than ending the loop, so one run lists every
 * broken layout. The test then requires an empty failure list and at least one binding checked.
 */
package com.zenviria.hzsound.databinding;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /** Every binding class in the build inflates its layout, and bind() finds each of its views. */
    @Test
    public void everyBindingFindsAllItsViews() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // new File(URI) accepts only a file: URI, so the compiled binding classes must sit in a
        // directory on disk.
        File dir = new File(LibraryDialogBaseBinding.class.getResource("LibraryDialogBaseBinding.class")
                .toURI()).getParentFile();
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> type = Class.forName("com.zenviria.hzsound.databinding." + name.replace(".class", ""));
            try {
                ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class)
                        .invoke(null, inflater);
                assertTrue(binding.getRoot() != null);
                checked++;
            } catch (InvocationTargetException e) {
                // getCause() is the exception inflate itself threw, such as a view missing from
                // the layout.
                failures.add(type.getSimpleName() + ": " + e.getCause());
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // This keeps an empty or unreadable directory from passing with nothing checked.
        assertTrue(checked > 0);
    }
}
