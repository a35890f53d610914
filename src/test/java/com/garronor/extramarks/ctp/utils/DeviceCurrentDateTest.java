package com.garronor.extramarks.ctp.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceCurrentDateTest {

    @Test
    public void shownDateGoesBackToTheServerDate() {
        // A homework's target date is shown, then read back from the same text when it is saved.
        assertEquals("29 Feb,2024", DeviceCurrentDate.getDateMonthYear("2024-02-29"));
        assertEquals("2024-02-29", DeviceCurrentDate.getSeverTypeDate("29 Feb,2024"));
        // Year change; a date with its time shows the same day.
        assertEquals("31 Dec,2023", DeviceCurrentDate.getDateMonthYear("2023-12-31 23:59:59"));
        assertEquals("2024-01-01", DeviceCurrentDate.getAttendanceDate("01 Jan,2024"));
        // The date pickers' "dd-MM-yyyy" becomes the filter date.
        assertEquals("2023-12-31", DeviceCurrentDate.changeDateFromat("31-12-2023"));
        assertEquals("2024-03-01", DeviceCurrentDate.dbFilterDate("01-03-2024", "dd-MM-yyy"));
        assertEquals("01 Mar 2024", DeviceCurrentDate.getPrintableDate("01-03-2024", "dd-MM-yyyy"));
    }

    @Test
    public void dateWithTimeSplitsTheWayTheScreensCutIt() {
        String shown = DeviceCurrentDate.getDateWithTime("2024-03-05 14:30:00");
        assertEquals("Tue,05 Mar 2024  02:30 PM", shown);
        assertEquals("02:30 PM", shown.split("  ")[1]);
        String[] day = shown.split(",")[1].split(" ");
        assertEquals("05", day[0]);
        assertEquals("Mar", day[1]);
        String[] dayMonth = DeviceCurrentDate.getDatewithMonth("2024-03-05 00:00:00").split(" ");
        assertEquals("05", dayMonth[0]);
        assertEquals("Mar", dayMonth[1]);
        assertEquals("12:15 AM", DeviceCurrentDate.timeInAmPm("00:15:00"));
    }

    @Test
    public void missingOrImpossibleDatesShowNothing() {
        // Lists show a target date only when this is not empty.
        assertEquals("", DeviceCurrentDate.getDateMonth(""));
        assertEquals("", DeviceCurrentDate.getDateMonth(null));
        assertEquals("", DeviceCurrentDate.getDateMonth("0000-00-00"));
        assertEquals("", DeviceCurrentDate.getDateMonthYear("2023-02-30"));
        assertEquals("", DeviceCurrentDate.getSeverTypeDate("tomorrow"));
    }
}
