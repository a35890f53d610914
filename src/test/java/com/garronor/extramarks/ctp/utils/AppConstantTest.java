/*
 * Checks two AppConstant helpers under a plain Application. The first builds a "yyyy-MM-dd" date
 * from a picker's 0-based month, and the second decides from the screen-size qualifier whether the
 * device is a tablet.
 */
package com.garronor.extramarks.ctp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppConstantTest {

    @Test
    public void pickedBirthDateIsTheOneRegistrationReadsBack() {
        // DatePicker months count from 0; Registration parses the text with "yyyy-MM-dd".
        assertEquals("2010-01-05", AppConstant.getDispFormatedtDate(2010, 0, 5));
        // Month 11 becomes 12, which gives December 31.
        assertEquals("2009-12-31", AppConstant.getDispFormatedtDate(2009, 11, 31));
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenIsATablet() {
        // A large screen counts as a tablet.
        assertTrue(AppConstant.isTablet(RuntimeEnvironment.getApplication()));
    }

    @Test
    @Config(qualifiers = "normal")
    public void phoneScreenIsNot() {
        // A normal-size screen does not count as a tablet.
        assertFalse(AppConstant.isTablet(RuntimeEnvironment.getApplication()));
    }
}
