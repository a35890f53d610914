/*
 * Fragment showing a month calendar with a header label naming the month and year on screen, arrow
 * buttons to move between months, and a button that closes the fragment. onCreateView wires
 * everything: the label is first filled from the calendar's first day of the current month, then
 * rebuilt the same way after each arrow click and each swipe reported through onMonthScroll.
 * Tapping a day recolours the selected-day highlight and logs the date. Two helpers convert a day
 * number to an English weekday name and a three-letter month abbreviation to 1-12, and onStop
 * hides a tip image held by DashBoardActivity.
 */
package com.RenviVex.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.extramarks.solitaire.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalenderTeacher extends Fragment {

    private static final String TAG = "MainActivity";
    private CompactCalendarView compactCalendarView;
    Button btn_ok_filter;

    private TextView tvi_Date_Year;
    private Calendar currentCalender = Calendar.getInstance(Locale.getDefault());
    /**
     * Pattern uses a 12-hour clock (hh) plus an AM/PM marker (a); it is used only to format the
     * day-click log message.
     */
    private SimpleDateFormat dateFormatForDisplaying = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a",Locale.getDefault());
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());


    /**
     * Visibility toggle read and flipped by the two click listeners built below; because it starts
     * false, the first handled click hides the calendar.
     */
    private boolean shouldShow = false;

    public static String date_selected = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_calender_teacher, container, false);

        List<String> mutableBookings = new ArrayList<>();

        tvi_Date_Year=(TextView) v.findViewById(R.id.tvi_Date_Year);
        btn_ok_filter=(Button) v.findViewById(R.id.btn_ok_filter);
        // Closing the panel: commit schedules removal of this fragment, then popBackStackImmediate
        // synchronously pops the top back-stack entry. Each step has its own catch, so a failure
        // is only logged and the click does not crash.
        btn_ok_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    android.support.v4.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.remove(CalenderTeacher.this).commit();
                    try{
                        getFragmentManager().popBackStackImmediate();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        final ImageView showPreviousMonthBut = (ImageView) v.findViewById(R.id.prev_Month);
        final ImageView showNextMonthBut = (ImageView) v.findViewById(R.id.next_Month);

        new ArrayAdapter<>(DashBoardActivity._mContext, android.R.layout.simple_list_item_1, mutableBookings);

        compactCalendarView = (CompactCalendarView) v.findViewById(R.id.compactcalendar_view);
        // Month and year are cut out of Date.toString() of the first day of the shown month
        String _month = compactCalendarView.getFirstDayOfCurrentMonth().toString(). substring(4,7);
        String _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().replaceAll(".* ", "");
        // The label is month then year separated by one space, the same text the three
        // month-change handlers rebuild.
        tvi_Date_Year.setText(_month+" "+_year);



        // Full day names in the header, and weeks laid out starting on Monday.
        compactCalendarView.setUseThreeLetterAbbreviation(false);
        compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);
        compactCalendarView.showCalendarWithAnimation();
        compactCalendarView.invalidate();
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {


                // Selected-day colours are applied again on every tap, using the activity's static
                // context to resolve the colour resources.
                compactCalendarView.setCurrentSelectedDayBackgroundColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.Attenance_screen_primary));
                compactCalendarView.setCurrentSelectedDayTextColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.white));

                compactCalendarView.getEvents(dateClicked);
                Log.d(TAG, "inside onclick " + dateFormatForDisplaying.format(dateClicked));
            }


            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                try{
                    String _month = compactCalendarView.getFirstDayOfCurrentMonth().toString(). substring(4,7);
                    String _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().replaceAll(".* ", "");
                    tvi_Date_Year.setText(_month+" "+_year);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        });



        showPreviousMonthBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month is changed before the label is rebuilt, so the text shows the month
                // now on screen rather than the one just left.
                compactCalendarView.showPreviousMonth();

                try{
                    String _month = compactCalendarView.getFirstDayOfCurrentMonth().toString(). substring(4,7);
                    String _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().replaceAll(".* ", "");
                    tvi_Date_Year.setText(_month+" "+_year);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        showNextMonthBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the previous-month arrow, one month forward.
                compactCalendarView.showNextMonth();


                try{
                    String _month = compactCalendarView.getFirstDayOfCurrentMonth().toString(). substring(4,7);
                    String _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().replaceAll(".* ", "");
                    tvi_Date_Year.setText(_month+" "+_year);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


        });


        getCalendarExposeLis();

        compactCalendarView.setAnimationListener(new CompactCalendarView.CompactCalendarAnimationListener() {
            @Override
            public void onOpened() {
            }

            @Override
            public void onClosed() {
            }
        });

        return v;
    }



    /**
     * Maps 1 to Monday through 6 to Saturday; every other value, including 0, 7 and negatives,
     * falls through to Sunday.
     */
    public String GetDayofWeek(int day) {
        String Day;
        if(day==1)
        {
            Day="Monday";
        }
        else if(day==2)
        {
            Day="Tuesday";
        }
        else if(day==3)
        {
            Day="Wednesday";
        }
        else if(day==4)
        {
            Day="Thrusday";
        }
        else if(day==5)
        {
            Day="Friday";
        }
        else if(day==6)
        {
            Day="Saturday";
        }
        else
        {
            Day="Sunday";
        }

        return Day;


    }


    /**
     * Toggles the calendar between shown and hidden without animation, flipping shouldShow after
     * each call.
     */
    @NonNull
    private View.OnClickListener getCalendarShowLis() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive while an animation runs are dropped, and shouldShow is
                // flipped only when a show or hide call is actually made.
                if (!compactCalendarView.isAnimating()) {
                    if (shouldShow) {
                        compactCalendarView.showCalendar();
                    } else {
                        compactCalendarView.hideCalendar();
                    }
                    shouldShow = !shouldShow;
                }

            }
        };
    }

    /**
     * Same toggle as getCalendarShowLis but with the animated show and hide calls; both listeners
     * share the single shouldShow flag.
     */
    @NonNull
    private View.OnClickListener getCalendarExposeLis() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!compactCalendarView.isAnimating()) {
                    if (shouldShow) {
                        compactCalendarView.showCalendarWithAnimation();

                    } else {
                        compactCalendarView.hideCalendarWithAnimation();


                    }
                    shouldShow = !shouldShow;
                }
            }
        };
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the activity's static calendar tip image each time this fragment stops.
        DashBoardActivity.imgCalendartip.setVisibility(View.GONE);
    }

    /**
     * Matches exact, case-sensitive English abbreviations "Jan" to "Dec" to 1 to 12. Any other
     * text, such as "JAN" or "March", returns -1, and a null argument throws NullPointerException
     * at the first equals call.
     */
    public int GetMonthIntegerValue(String day) {
        int Months=-1;
        if(day.equals("Jan"))
        {
            Months=1;
        }
        else if(day.equals("Feb"))
        {
            Months=2;
        }
        else if(day.equals("Mar"))
        {
            Months=3;
        }
        else if(day.equals("Apr"))
        {
            Months=4;
        }
        else if(day.equals("May"))
        {
            Months=5;
        }
        else if(day.equals("Jun"))
        {
            Months=6;
        }
        else if(day.equals("Jul"))
        {
            Months=7;
        }
        else if(day.equals("Aug"))
        {
            Months=8;
        }
        else if(day.equals("Sep"))
        {
            Months=9;
        }
        else if(day.equals("Oct"))
        {
            Months=10;
        }

        else if(day.equals("Nov"))
        {
            Months=11;
        }

        else if(day.equals("Dec"))
        {
            Months=12;
        }

        return Months;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
