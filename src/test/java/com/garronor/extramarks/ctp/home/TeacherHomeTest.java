/*
 * Signs a teacher in through the app's own screens, then checks the home screen as the window's
 * texts, read with StartApp.texts(). It then drives the home filter by tapping visible labels
 * only. The test runs on a narrow, very tall screen configuration, and StartApp.up and
 * StartApp.down bracket it.
 */
package com.garronor.extramarks.ctp.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garronor.extramarks.homework.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import host.StartApp;

/** A teacher's home screen, from the sign-in, and its class and section filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TeacherHomeTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test; the matching down in tearDown runs after it, even when an
        // assertion has failed.
        StartApp.up();
    }

    @After
    public void tearDown() {
        StartApp.down();
    }

    @Test
    public void homeListsHomeworkMessagesAndNoticesAndTheFilterNarrowsThem() throws Exception {
        Screens.signIn("asha.verma", "Teach@2024");
        List<String> home = StartApp.texts();
        assertTrue(home.toString(), home.containsAll(Arrays.asList("Fractions worksheet", "Plant cell diagram",
                "Linear equations", "Riya's worksheet", "Annual sports day", "Winter timings")));
        // Of the listed notices, only those still running appear; this one has ended, so it must
        // be absent.
        assertFalse("an ended notice", home.contains("Science fair registration"));

        // Section is tapped before any class is picked, so the filter refuses with a toast and
        // stays open, and the class and section chosen next are in that same filter.
        Screens.tap("Filter");
        Screens.tap("Section");
        assertTrue("a section before its class", org.robolectric.shadows.ShadowToast.showedToast("Please select class first."));
        Screens.tap("Class");
        Screens.tap("VII");
        Screens.tap("Section");
        Screens.tap("VII-A");
        Screens.tap("Apply");
        // Re-read after Apply, because the earlier list still holds every class's items.
        home = StartApp.texts();
        assertTrue(home.toString(), home.containsAll(Arrays.asList("Fractions worksheet", "Plant cell diagram")));
        assertFalse("VIII-A's homework", home.contains("Linear equations"));
    }
}
