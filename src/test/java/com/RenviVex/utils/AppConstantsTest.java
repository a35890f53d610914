package com.RenviVex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConstantsTest {

    @Test
    public void serverDatesBecomeTheLayoutTheListsCut() {
        String shown = AppConstants.parseDateToddMMyyyy("2018-03-05 14:07:00");
        assertEquals("05-Mar-2018", shown);
        // The message and homework lists show characters 3-5 then 0-1.
        assertEquals("Mar 05", shown.substring(3, 6) + " " + shown.substring(0, 2));
        // Leave dates come without a time; the homework page replaces the dashes.
        assertEquals("31 Dec 2018", AppConstants.parseDateToddMMyyyy("2018-12-31").replaceAll("-", " "));
        // Text that is no date stays as it is.
        assertEquals("not given", AppConstants.parseDateToddMMyyyy("not given"));
        // The attendance screens' month title from "01-<month>-<year>".
        assertEquals("March 2018", AppConstants.parseDateMonthYear("01-3-2018"));
        assertEquals("November 2019", AppConstants.parseDateMonthYear("01-11-2019"));
    }

    @Test
    public void md5ChecksumIsLowercaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AppConstants.getMD5EncryptedString("abc"));
        String checksum = AppConstants.getMD5EncryptedString("15:124:32:YOUR_API_KEY:" + AppConstants.SALT);
        assertEquals(32, checksum.length());
        assertEquals(checksum, checksum.toLowerCase());
    }
}
