/*
 * Finds the generated view-binding classes by listing the folder that holds ActivityAdWebBinding's
 * class file, then calls each class's static inflate by reflection with a themed inflater and a
 * new FrameLayout parent. A failed inflate is recorded and the loop goes on, so one run reports
 * every failure.
 */
package com.ralnoto.v380pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import com.ralnoto.v380pro.databinding.ActivityAdWebBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/** Every layout that a view binding reads inflates, and the binding finds each view it binds. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingInflatesItsLayoutAndFindsItsViews() throws Exception {
        // new File(URI) needs a file: URI, so the classes must sit in a folder on disk.
        File dir = new File(ActivityAdWebBinding.class.getResource("ActivityAdWebBinding.class").toURI()).getParentFile();
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (String name : dir.list()) {
            // Also skips nested classes, whose names end in "Binding$….class".
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> binding = Class.forName("com.ralnoto.v380pro.databinding." + name.replace(".class", ""));
            FrameLayout parent = new FrameLayout(inflater.getContext());
            try {
                // Prefers the three-argument inflate; a binding without it has only the
                // two-argument form.
                try {
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException e) {
                    // a <merge> layout: its binding inflates into the parent it is given
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
                }
                bound++;
            } catch (InvocationTargetException e) {
                // The cause is the exception that inflate itself threw; other reflection errors
                // fail the test at once.
                failures.add(binding.getSimpleName() + ": " + e.getCause());
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        // Keeps an empty or wrong listing from passing with zero failures.
        assertTrue("no binding found", bound > 600);
    }
}
