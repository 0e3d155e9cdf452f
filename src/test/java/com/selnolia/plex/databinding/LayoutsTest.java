/*
 * Inflates every layout listed in R.layout inside a themed Robolectric activity. A layout with a
 * generated binding goes through that binding's static inflate, so any view the binding requires
 * must exist in it; a layout without one goes through LayoutInflater. A failure carries the
 * layout's field name as its message.
 */
package com.selnolia.plex.databinding;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;

import com.selnolia.plex.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    // Every layout inflates, and each binding class finds all of its views in its layout.
    @Test
    public void everyLayoutInflatesAndBinds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before any inflation, so layouts that use its attributes can resolve
        // them.
        activity.setTheme(R.style.Theme_ZdPlex);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Field field : R.layout.class.getFields()) {
            StringBuilder name = new StringBuilder();
            // Turns the field name into the binding class name by capitalising each
            // underscore-separated part; for example, activity_plex_main becomes ActivityPlexMain,
            // and the lookup then tries ActivityPlexMainBinding.
            for (String part : field.getName().split("_")) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            Class<?> binding;
            try {
                binding = Class.forName("com.selnolia.plex.databinding." + name + "Binding");
            } catch (ClassNotFoundException e) {
                // No binding class exists for this layout, so it is inflated directly with no
                // parent.
                assertNotNull(field.getName(), inflater.inflate(field.getInt(null), null));
                continue;
            }
            // The static inflate(LayoutInflater) is invoked with a null receiver.
            assertNotNull(field.getName(), binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater));
        }
    }
}
