/*
 * Computes at construction how many blank cells come before the 1st and how many days the month
 * has. From these it lays out a fixed run of positions: seven weekday headers, the blanks, then
 * days 1 to N. getItem turns a position into its text, getView styles that text, and colourOf
 * picks a day's colour by checking the status lists one after another.
 */
package com.RenviVex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Month calendar of one month (1-12) for a GridView of seven columns: a row of weekday names, blank
 * cells up to the weekday of the 1st, then one cell per day. The lists hold days of that month as
 * text ("07" or "7"); a day is coloured by the first list that holds it, in the order absent, leave,
 * holiday, event, present, week off. The day equal to currentDate (yyyy-MM-dd) is shown bold.
 */
public class GridCellAdapter extends BaseAdapter {

    private static final String[] WEEKDAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    private final Context context;
    /**
     * Id of the TextView inside each inflated cell layout.
     */
    private final int textViewResourceId;
    private final int month, year;
    private final String currentDate;
    private final ArrayList<String> weekOffs, present, absent, leave, holidays, events;
    private final int leadingBlanks, daysInMonth;

    public GridCellAdapter(Context context, int textViewResourceId, int month, int year, String currentDate,
                           ArrayList<String> weekOffs, ArrayList<String> present, ArrayList<String> absent,
                           ArrayList<String> leave, ArrayList<String> holidays, ArrayList<String> events) {
        this.context = context;
        this.textViewResourceId = textViewResourceId;
        this.month = month;
        this.year = year;
        this.currentDate = currentDate;
        this.weekOffs = weekOffs;
        this.present = present;
        this.absent = absent;
        this.leave = leave;
        this.holidays = holidays;
        this.events = events;
        // The calendar is cleared before set, so no time-of-day field from now affects the result;
        // month is shifted from 1-12 to Calendar's 0-11.
        Calendar first = Calendar.getInstance(Locale.getDefault());
        first.clear();
        first.set(year, month - 1, 1);
        // SUNDAY is 1, so a month starting on Sunday gets 0 blanks and one starting on Wednesday
        // (4) gets 3.
        leadingBlanks = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getCount() {
        // A 31-day month starting on Wednesday has 7 + 3 + 31 = 41 cells.
        return WEEKDAYS.length + leadingBlanks + daysInMonth;
    }

    /** The cell's text: a weekday name, "" for a blank cell, else the day of the month. */
    @Override
    public String getItem(int position) {
        if (position < WEEKDAYS.length) {
            return WEEKDAYS[position];
        }
        // With 3 blanks, position 10 gives day 10 - 7 - 3 + 1 = 1, and position 8 gives -1, which
        // becomes a blank cell.
        int day = position - WEEKDAYS.length - leadingBlanks + 1;
        return day < 1 ? "" : String.valueOf(day);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.screen_gridcell, parent, false);
        }
        TextView cell = (TextView) row.findViewById(textViewResourceId);
        String text = getItem(position);
        cell.setText(text);
        cell.setClickable(false);
        // Recycled cells keep earlier styling, so typeface and colours are reset before this
        // cell's own styling is applied.
        cell.setTypeface(null, Typeface.NORMAL);
        cell.setTextColor(Color.BLACK);
        cell.setBackgroundColor(Color.TRANSPARENT);
        if (position >= WEEKDAYS.length && text.length() > 0) {
            int day = Integer.parseInt(text);
            int colour = colourOf(day);
            if (colour != Color.TRANSPARENT) {
                cell.setBackgroundColor(colour);
                cell.setTextColor(Color.WHITE);
            }
            // Month and day are zero-padded, so day 7 of month 3 compares as "yyyy-03-07";
            // currentDate must use exactly this form to be matched.
            if (String.format(Locale.US, "%04d-%02d-%02d", year, month, day).equals(currentDate)) {
                cell.setTypeface(null, Typeface.BOLD);
            }
        } else if (position < WEEKDAYS.length) {
            // Weekday headers are always bold; blank cells keep the reset plain style.
            cell.setTypeface(null, Typeface.BOLD);
        }
        return row;
    }

    private int colourOf(int day) {
        if (holds(absent, day)) {
            return Color.parseColor("#F44336");
        } else if (holds(leave, day)) {
            return Color.parseColor("#d98606");
        } else if (holds(holidays, day)) {
            return Color.parseColor("#f93bfd");
        } else if (holds(events, day)) {
            return Color.parseColor("#22a6b5");
        } else if (holds(present, day)) {
            return Color.parseColor("#4CAF50");
        } else if (holds(weekOffs, day)) {
            return Color.GRAY;
        }
        // TRANSPARENT means no list holds the day, and getView then leaves the cell uncoloured
        // with black text.
        return Color.TRANSPARENT;
    }

    private static boolean holds(ArrayList<String> days, int day) {
        if (days != null) {
            for (String d : days) {
                // Entries are trimmed and must be all digits, so " 07" counts as day 7, while null
                // entries, non-numeric entries and null lists never match.
                if (d != null && d.trim().matches("\\d+") && Integer.parseInt(d.trim()) == day) {
                    return true;
                }
            }
        }
        return false;
    }
}
