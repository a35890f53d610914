package com.RenviVex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Re-formats a date string from one pattern to another. */
public class Dateformat {

    /** inputDate read with inputFormat and written with outputFormat; "" when it can't be read. */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        if (inputDate == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(outputFormat, Locale.ENGLISH)
                    .format(new SimpleDateFormat(inputFormat, Locale.ENGLISH).parse(inputDate.trim()));
        } catch (ParseException e) {
            return "";
        }
    }
}
