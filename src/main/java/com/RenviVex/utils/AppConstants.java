package com.RenviVex.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared values and conversions of the parent side: the server's dates shown to the user, and
 * the MD5 checksum that the progress report requests carry.
 */
public class AppConstants {

    /** Secret appended to the progress report checksum (placeholder, like the API key beside it). */
    public static final String SALT = "YOUR_SALT";

    /** Set false when a message or notice detail page opens. */
    public static boolean COMMUNTICATION_FLAG = false;

    /**
     * A server date "yyyy-MM-dd" (any time part after it is ignored) as "dd-MMM-yyyy", e.g.
     * "2018-03-05 14:07:00" gives "05-Mar-2018": callers take characters 0-1 (day) and 3-5 (month)
     * or replace the dashes. A value that isn't such a date is returned as it is.
     */
    public static String parseDateToddMMyyyy(String time) {
        if (time == null) {
            return null;
        }
        String day = time.trim();
        if (day.length() > 10) {
            day = day.substring(0, 10);
        }
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        input.setLenient(false);
        try {
            Date date = input.parse(day);
            return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /** "dd-M-yyyy" (e.g. "01-3-2018", the first of a month) as the month's title "March 2018"; other text as it is. */
    public static String parseDateMonthYear(String time) {
        if (time == null) {
            return null;
        }
        SimpleDateFormat input = new SimpleDateFormat("dd-M-yyyy", Locale.ENGLISH);
        input.setLenient(false);
        try {
            Date date = input.parse(time.trim());
            return new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /** The MD5 digest of the text's UTF-8 bytes as 32 lowercase hex digits. */
    public static String getMD5EncryptedString(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                hex.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 is not available", e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8 is not available", e);
        }
    }
}
