/*
 * Builds a month attendance grid: seven weekday labels first, then one cell per string in the
 * list, each string split on "-" into day, colour, month, year, status and an optional count.
 * getView turns those parts into the cell's text, text colour, background and clickability, and
 * writes a tag of the form "position:year-mm-day". The adapter itself is every cell's click
 * listener; onClick reads the date part of the tag and opens OneDayAttendanceDetail for that date
 * and the student id held in AttendanceCalender. The constructor only records today's day and
 * weekday and copies the list.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garronor.extramarks.ctp.attandance.AttendanceCalender;
import com.garronor.extramarks.ctp.attandance.OneDayAttendanceDetail;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.extramarks.solitaire.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Acting as the OnClickListener lets one instance serve every cell, so onClick must learn which
 * cell was pressed from its tag.
 */
public class CalenderGridAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String tag = "GridCellAdapter";
    private static final int DAY_OFFSET = 1;
    private final String[] weekdays = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    private final String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September",
            "October", "November", "December"};
    private final int[] daysOfMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    /**
     * Reassigned in every getView, so it only points at the view of the cell most recently bound.
     */
    private TextView num_events_per_day;
    private int daysInMonth;
    private int currentDayOfMonth;
    private int currentWeekDay;
    private Button gridcell;
    /**
     * Kept by reference, not copied, and keyed by the day text exactly as it appears in an entry.
     */
    private HashMap<String, Integer> eventsPerMonthMap;
    private SimpleDateFormat dateFormatter = new SimpleDateFormat(
            "dd-MMM-yyyy");
    /**
     * Positions 0 to 6 show these labels, so the first column is Monday.
     */
    String days[] = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    private Context _context;
    private List<String> list;

    // Constructor
    public CalenderGridAdapter(Context context, int textViewResourceId,
                               int month, int year, HashMap<String, Integer> eventsPerMonthMap, List<String> list) {
        super();

        this._context = context;

        this.list = new ArrayList<String>();


        Log.d(tag, "==> Passed in Date FOR Month: " + month + " "
                + "Year: " + year);
        // Calendar.getInstance gives the current time in the default zone, so the stored values
        // are today's, whatever month was passed in.
        Calendar calendar = Calendar.getInstance();
        setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
        setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));

        Log.d(tag, "New Calendar:= " + calendar.getTime().toString());
        Log.d(tag, "CurrentDayOfWeek :" + getCurrentWeekDay());
        Log.d(tag, "CurrentDayOfMonth :" + getCurrentDayOfMonth());

        this.eventsPerMonthMap = eventsPerMonthMap;

        // Copies the entries so later changes to the caller's list do not reach the grid; a null
        // list makes addAll throw.
        this.list = new ArrayList<String>();
        this.list.addAll(list);

    }

    @Override
    public String getItem(int position) {
        // Positions below 7 give a label, the rest are shifted by seven: position 9 gives
        // list.get(2).
        return position < 7 ? days[position] : list.get(position - 7);
    }


    @Override
    public int getCount() {
        // The seven extra cells are the weekday labels.
        return list.size() + 7;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row,
                        ViewGroup parent) {


        // A recycled row is reused, so every property set below must be set again or it keeps the
        // old cell's value.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.screen_gridcell, parent, false);
        }


        num_events_per_day = (TextView) row.findViewById(R.id.num_events_per_day);
        gridcell = (Button) row.findViewById(R.id.calendar_day_gridcell);
        // Header cells get the listener too; their tags carry nothing after the colon, so onClick
        // ignores them.
        gridcell.setOnClickListener(this);


        Log.e("position", "position===" + position);


        try {
            // The first row holds the weekday headers
            if (position < 7) {
                gridcell.setText(days[position]);
                // Split on ":", the tag "3:" yields only one part because Java drops trailing
                // empty strings, which is what makes onClick skip it.
                gridcell.setTag(position + ":");
            } else {
                Log.d(tag, "Current Day: " + getCurrentDayOfMonth());

                // Entry format: day-color-month-year-?-status[-count]
                String[] day_color = list.get(position - 7).split("-");
                Log.d("values==", "values====" + day_color.toString());
                // An entry with fewer than six parts throws here; the catch below prints it and
                // the cell keeps its recycled content.
                String theday = day_color[0];
                String themonth = day_color[2];
                String theyear = day_color[3];
                String status = day_color[5];

                // Only the text is written here; the view's visibility is not touched.
                if ((eventsPerMonthMap != null) && (!eventsPerMonthMap.isEmpty()) && (eventsPerMonthMap.containsKey(theday))) {
                    num_events_per_day = (TextView) row.findViewById(R.id.num_events_per_day);
                    Integer numEvents = eventsPerMonthMap.get(theday);
                    num_events_per_day.setText(numEvents.toString());
                }


                gridcell.setText(theday);


                String dd = theday;
                String mm;
                // Months up to 9 are padded, so "3" becomes "03" while "11" stays; the day is not
                // padded, and a month that is not a number throws and is caught.
                if (Integer.parseInt(themonth) <= 9) {
                    mm = "0" + themonth;
                } else {
                    mm = themonth;
                }


                // The part before the colon is the position, the part after is the date that
                // onClick passes on.
                gridcell.setTag(position + ":" + theyear + "-" + mm + "-" + dd);
                Log.d(tag, "Setting GridCell " + theday + "-" + themonth + "-"
                        + theyear + "---" + status);



                // Any colour name other than these three leaves the text colour set by an earlier
                // bind.
                if (day_color[1].equals("GREY")) {

                    gridcell.setTextColor(_context.getResources().getColor(R.color.Gray));
                }
                if (day_color[1].equals("WHITE")) {
                    gridcell.setTextColor(_context.getResources().getColor(R.color.black));
                }
                if (day_color[1].equals("BLUE")) {
                    gridcell.setTextColor(_context.getResources().getColor(R.color.white));
                }
                // A PRESENT day is clickable when a seventh part exists; otherwise teacher users
                // get a disabled cell and everyone else an enabled one.
                if (day_color[5].equals("PRESENT")) {

                    gridcell.setBackgroundColor(_context.getResources().getColor(R.color.present_background));
                    if (day_color.length == 7) {
                        gridcell.setEnabled(true);
                        gridcell.setClickable(true);
                    } else {
                        if (AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER")) {
                            gridcell.setEnabled(false);
                            gridcell.setClickable(false);
                        } else {
                            gridcell.setEnabled(true);
                            gridcell.setClickable(true);
                        }
                    }
                } else if (day_color[5].equals("ABSENT")) {
                    // Only class teachers and non-teacher users can open an ABSENT day; for other
                    // teachers only clickability is turned off, and the enabled state stays as
                    // before.
                    if (AttendanceCalender.isClassTeacher || !AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER")) {
                        gridcell.setEnabled(true);
                        gridcell.setClickable(true);
                    } else {
                        gridcell.setClickable(false);
                    }
                    gridcell.setBackgroundColor(_context.getResources().getColor(R.color.absent_background));
                } else if (day_color[5].equals("LEAVE")) {
                    gridcell.setClickable(false);
                    gridcell.setBackgroundColor(_context.getResources().getColor(R.color.leave_background));
                } else if (day_color[5].equals("NO DATA")) {
                    // (position + 1) % 7 == 0 marks the last column, for example position 13,
                    // where 14 % 7 == 0; with the Monday-first labels that is Sunday.
                    if ((position + 1) % 7 == 0) {
                        gridcell.setClickable(false);
                    } else {
                        gridcell.setClickable(true);
                    }
                    gridcell.setBackgroundColor(_context.getResources().getColor(R.color.no_attendance_background));
                }

                if (day_color.length > 6) {
                    if (day_color[6].equalsIgnoreCase("0")) {
                        num_events_per_day.setVisibility(View.GONE);
                    } else {
                        num_events_per_day.setVisibility(View.GONE);
                        num_events_per_day.setText("" + day_color[6]);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return row;
    }

    @Override
    public void onClick(View view) {
        // A tag such as "12:<year>-03-5" splits into the position and the date string.
        String val[] = view.getTag().toString().split(":");
        if (val.length > 1) {
            String date_month_year = val[1];

            Log.e("Selected date", date_month_year);
            try {
                Bundle b = new Bundle();
                b.putString("date_selected", date_month_year);
                // The student id is read from AttendanceCalender's static field when the cell is
                // clicked, not when the adapter is built.
                b.putString("student_id", AttendanceCalender.studentUserId);
                OneDayAttendanceDetail frag = new OneDayAttendanceDetail();
                frag.setArguments(b);
                ((FragmentActivity) _context).getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, frag).commit();


            } catch (Exception e1) {

                e1.printStackTrace();
            }
        }
    }


    /**
     * This value and the weekday below describe the moment the adapter was built.
     */
    public int getCurrentDayOfMonth() {
        return currentDayOfMonth;
    }

    private void setCurrentDayOfMonth(int currentDayOfMonth) {
        this.currentDayOfMonth = currentDayOfMonth;
    }

    public void setCurrentWeekDay(int currentWeekDay) {
        this.currentWeekDay = currentWeekDay;
    }

    public int getCurrentWeekDay() {
        return currentWeekDay;
    }


}
