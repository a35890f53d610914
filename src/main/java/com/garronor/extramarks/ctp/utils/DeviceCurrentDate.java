package com.garronor.extramarks.ctp.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The device's current date and time in the forms the app stores and sends, and conversions of
 * server dates ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss") into the forms that screens show. A date
 * that is empty or cannot be read converts to "".
 */
public class DeviceCurrentDate {

    /** Server and database date. */
    private static final String SERVER_DATE = "yyyy-MM-dd";
    /** Server and database date with time. */
    private static final String SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /** Date shown next to homework and attendance, and typed back by getSeverTypeDate. */
    private static final String DISPLAY_DATE = "dd MMM,yyyy";
    /** Date shown in summaries and date-range labels. */
    private static final String PRINTABLE_DATE = "dd MMM yyyy";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /** Reads value with the first pattern that fits its start; null when none does. */
    private static Date parse(String value, String... patterns) {
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        for (String pattern : patterns) {
            SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.ENGLISH);
            parser.setLenient(false);
            try {
                return parser.parse(value.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /** Converts a server date, with or without time, into pattern. */
    private static String fromServer(String value, String pattern) {
        Date date = parse(value, SERVER_DATE_TIME, "yyyy-MM-dd HH:mm", SERVER_DATE);
        return date == null ? "" : format(pattern, date);
    }

    // ------------------------------------------------------------ the device clock

    /** Now as "yyyy-MM-dd hh:mm:ss a" (12-hour clock), for logs and event records. */
    public static String deviceCurrentTime() {
        return format("yyyy-MM-dd hh:mm:ss a", new Date());
    }

    /** Now as "yyyy-MM-dd HH:mm:ss": the date and the time are split on the space by callers. */
    public static String deviceCurrentTime24HrsFormat() {
        return format(SERVER_DATE_TIME, new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String deviceCurrentDateInNumbers() {
        return format(SERVER_DATE, new Date());
    }

    /** Today as shown in the dashboard header, e.g. "05 Mar,2024". */
    public static String deviceCurrentDate() {
        return format(DISPLAY_DATE, new Date());
    }

    /** Today with its weekday, e.g. "Tuesday, 05 Mar 2024". */
    public static String deviceCurrentDateAndDay() {
        return format("EEEE, " + PRINTABLE_DATE, new Date());
    }

    /** Milliseconds since the epoch, as text; makes local record ids unique. */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    // ------------------------------------------------------------ server date -> screen

    /** "2024-03-05" -> "05 Mar,2024". */
    public static String getDateMonthYear(String date) {
        return fromServer(date, DISPLAY_DATE);
    }

    /** "2024-03-05" -> "05 Mar". */
    public static String getDateMonth(String date) {
        return fromServer(date, "dd MMM");
    }

    /** "2024-03-05 10:30:00" -> "05 Mar": day and month, split on the space by callers. */
    public static String getDatewithMonth(String date) {
        return fromServer(date, "dd MMM");
    }

    /** The day a member joined a group, e.g. "05 Mar 2024". */
    public static String getGroupDateMonth(String date) {
        return fromServer(date, PRINTABLE_DATE);
    }

    /** "2024-03-05" -> "05-03-2024". */
    public static String getDateDDMMYYYY(String date) {
        return fromServer(date, "dd-MM-yyyy");
    }

    /**
     * "2024-03-05 14:30:00" -> "Tue,05 Mar 2024  02:30 PM". Callers split it on ',' (weekday, then
     * day, month and year, then the time after two spaces) and on the two spaces (the time).
     */
    public static String getDateWithTime(String date) {
        return fromServer(date, "EEE,dd MMM yyyy  hh:mm a");
    }

    /** "2024-03-05 14:30:00" -> "05 Mar 02:30 PM", for chat messages. */
    public static String getDatewithtimeWithoutyear(String date) {
        return fromServer(date, "dd MMM hh:mm a");
    }

    /** "2024-03-05" -> "05 Mar 2024". */
    public static String getPrintableDate(String date) {
        return fromServer(date, PRINTABLE_DATE);
    }

    /** A date written in pattern (e.g. "dd-MM-yyyy" from the date pickers) -> "05 Mar 2024". */
    public static String getPrintableDate(String date, String pattern) {
        Date parsed = parse(date, pattern);
        return parsed == null ? "" : format(PRINTABLE_DATE, parsed);
    }

    /** "14:30" or "14:30:00" -> "02:30 PM". */
    public static String timeInAmPm(String time) {
        Date parsed = parse(time, "HH:mm");
        return parsed == null ? "" : format("hh:mm a", parsed);
    }

    // ------------------------------------------------------------ screen / picker date -> server

    /** A shown date "05 Mar,2024" (see getDateMonthYear) -> "2024-03-05". */
    public static String getSeverTypeDate(String date) {
        Date parsed = parse(date, DISPLAY_DATE, PRINTABLE_DATE, SERVER_DATE);
        return parsed == null ? "" : format(SERVER_DATE, parsed);
    }

    /** The selected attendance date as shown ("05 Mar,2024") -> the stored attendance date "2024-03-05". */
    public static String getAttendanceDate(String date) {
        return getSeverTypeDate(date);
    }

    /** A date picker's "dd-MM-yyyy" -> "yyyy-MM-dd", for database filters and requests. */
    public static String changeDateFromat(String date) {
        return dbFilterDate(date, "dd-MM-yyyy");
    }

    /** A date written in pattern -> "yyyy-MM-dd", for database filters and comparisons. */
    public static String dbFilterDate(String date, String pattern) {
        Date parsed = parse(date, pattern);
        return parsed == null ? "" : format(SERVER_DATE, parsed);
    }

    // ------------------------------------------------------------ messages

    /** The confirmation shown after a class control command of type succeeded. */
    public static String returnEventMesages(String type, Context context) {
        if (type == null) {
            return "";
        }
        if (type.equalsIgnoreCase("MUTE")) {
            return "Students' tablets are muted.";
        } else if (type.equalsIgnoreCase("UNMUTE")) {
            return "Students' tablets are unmuted.";
        } else if (type.equalsIgnoreCase("LOCK")) {
            return "Students' tablets are locked.";
        } else if (type.equalsIgnoreCase("UNLOCK")) {
            return "Students' tablets are unlocked.";
        } else if (type.equalsIgnoreCase("BLOCK")) {
            return "Students' screens are blacked out.";
        } else if (type.equalsIgnoreCase("UNBLOCK")) {
            return "Students' screens are back on.";
        }
        return type + " sent to the class.";
    }
}
