/*
 * Lets the user pick a start and an end date on a CompactCalendarView and turns them into
 * yyyy-MM-dd filter strings. The from and to flags decide whether the next day tap fills the start
 * labels or the end labels. onDayClick writes the day, month and weekday labels and the fromYear
 * and toYear fields, and it checks the end date against the start. The OK button reads those
 * labels back, builds from_filter_date and to_filter_date, sets do_filter to 1 and adds
 * HomeworkBaseFrag on top. The month header is refreshed in the same way on scroll and on each
 * arrow tap.
 */
package com.RenviVex.Adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.HomeworkBaseFrag;
import com.extramarks.solitaire.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarFilterFrag extends Fragment {

    private static final String TAG = "MainActivity";

    private CompactCalendarView compactCalendarView;
    /**
     * Used only for the debug log line in onDayClick.
     */
    private SimpleDateFormat dateFormatForDisplaying = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a", Locale.getDefault());
    /**
     * Shared by both toggle listeners. It flips after each toggle that runs, so the next tap does
     * the opposite action.
     */
    private boolean shouldShow = false;
    private TextView from_datee,from_txt,from_month,from_day,to_day,to_month;
    View line_to,line_from;
    private TextView to_date,tvi_Date_Year;
    LinearLayout from_layout,to_layout;
    /**
     * Selection mode. from=1 means the next day tap sets the start, and to=1 means it sets the
     * end. The two are always set together as 1/0 or 0/1, and both start at 0.
     */
    int from=0,to=0;
    Button btn_ok_filter;
/**
 * The public static results, written only by the OK button when both dates are present. Other code
 * can read them after HomeworkBaseFrag is shown.
 */
public static String from_filter_date="";
public static int do_filter=0;
    public static String to_filter_date="";
    /**
     * Parsed from the tapped Date's text in onDayClick. They are read by the end-date checks and
     * by the OK button when it builds the filter strings.
     */
    int fromYear=0;
    int toYear=0;

    public CalendarFilterFrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calendar_filter, container, false);

        final List<String> mutableBookings = new ArrayList<>();

        from_txt=v.findViewById(R.id.from_txt);
        tvi_Date_Year = v.findViewById(R.id.tvi_Date_Year);
        from_datee=v.findViewById(R.id.from_datee);
        from_month=v.findViewById(R.id.from_month);
        from_day=v.findViewById(R.id.from_day);
        to_date=v.findViewById(R.id.to_date);
        to_month=v.findViewById(R.id.to_month);
        to_day=v.findViewById(R.id.to_day);
        line_from=v.findViewById(R.id.line_from);
        line_to=v.findViewById(R.id.line_to);
        btn_ok_filter=v.findViewById(R.id.btn_ok_filter);

        btn_ok_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Start and end must both be chosen. from_month is empty until a start tap,
                    // and to_date is cleared whenever the start area is tapped again.
                    if(!from_month.getText().toString().equals("")) {
                    if(!to_date.getText().toString().equals("")) {
                        Fragment fragment = new HomeworkBaseFrag();
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.add(R.id.main, fragment);
                        ft.addToBackStack(null);
                        ft.commit();

                        DashBoardActivity.imgCalendartip.setVisibility(View.GONE);
                        do_filter=1;
                        int from_get=GetMonthIntegerValue(from_month.getText().toString());
                        int to_get=GetMonthIntegerValue(to_month.getText().toString());

                        // Pads single-digit months with a zero. For example, fromYear 2019 with
                        // "Mar" gives 3, which is below 10, so the result is "2019-03-" plus the
                        // day label "07", giving "2019-03-07". The day label is already two digits
                        // because it comes from Date.toString.
                        if(GetMonthIntegerValue(from_month.getText().toString())<10){
                            from_filter_date= fromYear+"-0"+from_get+"-"+from_datee.getText().toString();
                        }else {
                            from_filter_date= fromYear+"-"+from_get+"-"+from_datee.getText().toString();
                        }
                        if(GetMonthIntegerValue(to_month.getText().toString())<10){
                            to_filter_date= toYear+"-0"+to_get+"-"+to_date.getText().toString();
                        }else {
                            to_filter_date= toYear+"-"+to_get+"-"+to_date.getText().toString();
                        }
                    }else {
                        MDToast.makeText(DashBoardActivity._mContext, "Please select end date", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                    }
                }else {
                    MDToast.makeText(DashBoardActivity._mContext, "Please first select the starting date", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
        from_layout=v.findViewById(R.id.from_layout);
        from_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        // Choosing the start again clears any end date, so an old end cannot stay paired with a
        // new start.
        from=1;
        to=0;
        line_to.setVisibility(View.INVISIBLE);
        line_from.setVisibility(View.VISIBLE);
        to_day.setText("");
        to_month.setText("");
        to_date.setText("");
            }
        });
        to_layout=v.findViewById(R.id.to_layout);
        to_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end can only be chosen once a start day exists. The calendar is reopened,
                // and the selected-day colours are set to black on white before the end tap.
                if(!from_datee.getText().toString().equals("")) {

                    compactCalendarView.showCalendarWithAnimation();
                    compactCalendarView.setCurrentSelectedDayBackgroundColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.white));
                    compactCalendarView.setCurrentSelectedDayTextColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.black));
                    from = 0;
                    to = 1;
                    line_from.setVisibility(View.INVISIBLE);
                    line_to.setVisibility(View.VISIBLE);
                }else {
                    MDToast.makeText(DashBoardActivity._mContext, "Please first select the starting date", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();

                }
            }
        });

        ImageView showPreviousMonthBut = v.findViewById(R.id.prev_Month);
        ImageView showNextMonthBut = v.findViewById(R.id.next_Month);

        ArrayAdapter adapterBookings = new ArrayAdapter<>(DashBoardActivity._mContext, android.R.layout.simple_list_item_1, mutableBookings);


        compactCalendarView = v.findViewById(R.id.compactcalendar_view);

        // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 4 to 7 are the
        // three-letter month.
        String _month = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(4, 7);
        String _year = "";
        // The year is the last word of Date.toString, whatever the length of the zone's name.
        if (compactCalendarView.getFirstDayOfCurrentMonth().toString().length() > 29) {
            // The greedy ".* " removes everything up to the last space. For example, "Fri Mar 01
            // 00:00:00 GMT+05:30 2019" leaves "2019".
            _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().replaceAll(".* ", "");
        } else {
            _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().replaceAll(".* ", "");
        }
        tvi_Date_Year.setText(_month + " " + _year);

        compactCalendarView.setUseThreeLetterAbbreviation(false);
        compactCalendarView.setFirstDayOfWeek(2);

        compactCalendarView.showCalendarWithAnimation();
        compactCalendarView.invalidate();

        // Each day tap is handled here. Any exception, such as a failed year parse, is caught at
        // the end and leaves the labels unchanged from that point on.
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                compactCalendarView.setCurrentSelectedDayBackgroundColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.Attenance_screen_primary));
                compactCalendarView.setCurrentSelectedDayTextColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.white));
                List<Event> dayEvents = compactCalendarView.getEvents(dateClicked);
                Log.d(TAG, "inside onclick " + dateFormatForDisplaying.format(dateClicked));
                try {


            // If neither side was chosen first, the first tap is taken as the start.
            if(from==0&&to==0){
                from=1;
            }
                   if(from==1){
                       compactCalendarView.setCurrentSelectedDayTextColor(Color.WHITE);
                       compactCalendarView.addEvents(dayEvents);
                       // Characters 8 to 10 of Date.toString are the two-digit day of the month,
                       // and characters 4 to 7 are the month abbreviation. The OK button later
                       // maps that abbreviation back to a number.
                       from_datee.setText(""+dateClicked.toString().substring(8,10));
                       from_month.setText(""+dateClicked.toString().substring(4,7));
                       // Date.getDay counts from 0 for Sunday, which GetDayofWeek expects.
                       String day_of_week=(GetDayofWeek(dateClicked.getDay()));
                       from_day.setText(""+day_of_week);
                       compactCalendarView.setCurrentSelectedDayBackgroundColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.Attenance_screen_primary));
                       compactCalendarView.setCurrentSelectedDayTextColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.white));
                       if(dateClicked.toString().length()>29){
                           // The year is the last word of the string, parsed as an int. A
                           // non-numeric last word throws NumberFormatException, which the outer
                           // catch handles.
                           fromYear=Integer.parseInt(dateClicked.toString().replaceAll(".* ", ""));
                       }else {
                           fromYear=Integer.parseInt(dateClicked.toString().replaceAll(".* ", ""));
                       }

                   }
                   // End-date rules: the same month and year as the start needs an end day not
                   // before the start day; a later month in a year not before the start is
                   // accepted; any other month only with a later year.
                   if(to==1) {
                       // The start month is recovered from its label text, and getMonth is
                       // zero-based, hence the +1 in the comparisons. For example, with a start of
                       // 15 Mar 2019: a tap on 10 Mar 2019 is rejected by the day check, 02 Apr
                       // 2019 passes the month check, 05 Feb 2020 passes in the later-year branch,
                       // and 05 Feb 2019 is rejected.
                       int mon_value=GetMonthIntegerValue(from_month.getText().toString());
                       if(dateClicked.toString().length()>29){
                           toYear=Integer.parseInt(dateClicked.toString().replaceAll(".* ", ""));
                       }else {
                           toYear=Integer.parseInt(dateClicked.toString().replaceAll(".* ", ""));
                       }

                       if(toYear==fromYear && mon_value==dateClicked.getMonth()+ 1 ){
                           // Equal days are allowed, so a single-day range such as 15 to 15 is
                           // accepted.
                           if(Integer.parseInt(from_datee.getText().toString())<=Integer.parseInt(dateClicked.toString().substring(8, 10)+"")){
                               compactCalendarView.setCurrentSelectedDayTextColor(Color.WHITE);
                               compactCalendarView.addEvents(dayEvents);
                               to_date.setText(""+dateClicked.toString().substring(8, 10));
                               to_month.setText("" + dateClicked.toString().substring(4, 7));
                               String day_of_week=(GetDayofWeek(dateClicked.getDay()));
                               to_day.setText("" + day_of_week);
                   compactCalendarView.setCurrentSelectedDayBackgroundColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.Attenance_screen_primary));
                   compactCalendarView.setCurrentSelectedDayTextColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.white));

               }else {
                                MDToast.makeText(DashBoardActivity._mContext, "Please select end date greater than from date", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                                // On rejection, the highlight goes back to black on white and the
                                // end labels keep any earlier value.
                                compactCalendarView.setCurrentSelectedDayTextColor(Color.BLACK);
                                compactCalendarView.setCurrentSelectedDayBackgroundColor(Color.WHITE);

                            }
                        }
                        else if(toYear>=fromYear && mon_value<dateClicked.getMonth()+ 1) {
                            compactCalendarView.setCurrentSelectedDayTextColor(Color.WHITE);
                            compactCalendarView.addEvents(dayEvents);
                            to_date.setText(""+dateClicked.toString().substring(8, 10));
                            to_month.setText("" + dateClicked.toString().substring(4, 7));
                            String day_of_week=(GetDayofWeek(dateClicked.getDay()));
                            to_day.setText("" + day_of_week);
                            compactCalendarView.setCurrentSelectedDayBackgroundColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.Attenance_screen_primary));
                            compactCalendarView.setCurrentSelectedDayTextColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.white));
                        }else {
                            if(toYear>fromYear) {
                                compactCalendarView.setCurrentSelectedDayTextColor(Color.WHITE);
                                compactCalendarView.addEvents(dayEvents);
                                to_date.setText(""+dateClicked.toString().substring(8, 10));
                                to_month.setText("" + dateClicked.toString().substring(4, 7));
                                String day_of_week=(GetDayofWeek(dateClicked.getDay()));
                                to_day.setText("" + day_of_week);
                            }else {
                                MDToast.makeText(DashBoardActivity._mContext, "Please select end month greater than from month", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                                compactCalendarView.setCurrentSelectedDayTextColor(Color.BLACK);
                                compactCalendarView.setCurrentSelectedDayBackgroundColor(Color.WHITE);
                            }
                        }
                   }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                try {
                    String _month = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(4, 7);
                    String _year = "";
                    if (compactCalendarView.getFirstDayOfCurrentMonth().toString().length() > 29) {
                        _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().replaceAll(".* ", "");
                    } else {
                        _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().replaceAll(".* ", "");
                    }
                    tvi_Date_Year.setText(_month + " " + _year);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        showPreviousMonthBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The month is moved first, so the header below reads the newly shown month.
                compactCalendarView.showPreviousMonth();
                try {
                    String _month = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(4, 7);
                    String _year = "";
                    if (compactCalendarView.getFirstDayOfCurrentMonth().toString().length() > 29) {
                        _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().replaceAll(".* ", "");
                    } else {
                        _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().replaceAll(".* ", "");
                    }
                    tvi_Date_Year.setText(_month + " " + _year);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        showNextMonthBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compactCalendarView.showNextMonth();
                try {
                    String _month = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(4, 7);
                    String _year = "";
                    if (compactCalendarView.getFirstDayOfCurrentMonth().toString().length() > 29) {
                        _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().replaceAll(".* ", "");
                    } else {
                        _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().replaceAll(".* ", "");
                    }
                    tvi_Date_Year.setText(_month + " " + _year);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Builds the toggle listener without attaching it. The CompactCalendarView's open and
        // close callbacks below take no action.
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
     * Maps Date.getDay values to names. 1 to 6 give Monday to Saturday, and 0 or any other value
     * gives Sunday.
     */
    public String GetDayofWeek(int day){
        String Day;
        if(day==1){
            Day="Monday";
        }else if(day==2){
            Day="Tuesday";
        }else if(day==3){
            Day="Wednesday";
        }
        else if(day==4){
            Day="Thursday";
        }
        else if(day==5){
            Day="Friday";
        }
        else if(day==6){
            Day="Saturday";
        }
        else{
            Day="Sunday";
        }
        return Day;
    }



    @NonNull
    private View.OnClickListener getCalendarShowLis() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps during an animation are ignored, so shouldShow keeps matching what is on
                // screen. This version switches without animation, while getCalendarExposeLis
                // animates.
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
    public void onResume() {
        super.onResume();


    }
    @Override
    public void onStop() {
        super.onStop();
        // The calendar tip is also hidden here, so it does not stay visible after the fragment
        // stops, whether or not OK was pressed.
        DashBoardActivity.imgCalendartip.setVisibility(View.GONE);
    }

    /**
     * Matches only the exact English three-letter abbreviations that Date.toString produces. Any
     * other text, including an empty label, returns -1.
     */
    public int GetMonthIntegerValue(String day) {
        int Months = -1;
        if(day.equals("Jan")){
            Months=1;
        }
        else if (day.equals("Feb")){
            Months=2;
        }
        else if (day.equals("Mar")){
            Months=3;
        }
        else if (day.equals("Apr")){
            Months=4;
        }
        else if (day.equals("May")){
            Months=5;
        }  else if (day.equals("Jun")){
            Months=6;
        }  else if (day.equals("Jul")){
            Months=7;
        }  else if (day.equals("Aug")){
            Months=8;
        }  else if (day.equals("Sep")){
            Months=9;
        }  else if (day.equals("Oct")){
            Months=10;
        }  else if (day.equals("Nov")){
            Months=11;
        }  else if (day.equals("Dec")){
            Months=12;
        }
        return Months;
    }
}
