/*
 * Lets the user pick a start and end day on a month calendar shown inside a parent search dialog,
 * and turns that choice into date strings for a message search. Tapping the start or end panel
 * sets the from and to flags. Those flags decide whether the next calendar tap fills the start
 * fields, or is checked and stored as the end. The dialog's OK button, wired here, checks that a
 * date range or a recipient was chosen, dismisses the dialog, rebuilds year-month-day strings and
 * opens one of two result fragments. The outcome is left in the public static fields do_filter,
 * from_filter_date and to_filter_date, and dates are read by slicing fixed positions of
 * Date.toString().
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RenviVex.extramarks.tle.Communication;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.extramarks.solitaire.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the chosen start and end as text in six TextViews, and those texts are what the OK handler
 * and the end-date check read back.
 */
public class CalendarSearch extends Fragment {

    private CompactCalendarView compactCalendarView;
    /**
     * Used only to format the tapped date for the debug log in onDayClick.
     */
    private SimpleDateFormat dateFormatForDisplaying =
            new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a", Locale.getDefault());
    /**
     * Toggled by the show and hide listeners; it starts false, so the first accepted click hides
     * the calendar.
     */
    private boolean shouldShow = false;
    private static final String TAG = "MainActivity";
    private TextView tvi_Date_Year, from_txt;
    private TextView from_month, from_day, from_datee, to_month, to_day, to_date;
    /**
     * Set to 1 once an end date is accepted or the OK button passes validation; being static, its
     * value outlives this fragment instance.
     */
    public static int do_filter = 0;
    /**
     * Search bounds as year-month-day text, for example 2024-03-05; written when an end date is
     * accepted and again when OK is pressed with a full range.
     */
    public static String from_filter_date = "";
    public static String to_filter_date = "";
    LinearLayout from_layout, to_layout;
    View line_from, line_to;
    /**
     * Selection mode: from == 1 means the next calendar tap fills the start panel, and to == 1
     * means it is checked as the end; both stay 0 until a panel is tapped.
     */
    int from = 0, to = 0;
    /**
     * These years are parsed from the tapped dates and are compared before the month numbers when
     * an end date is checked.
     */
    int fromYear = 0, toYear = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calendar_search, container, false);
        final List<String> mutableBookings = new ArrayList<>();
        // The date panels hold the selection only as text; later steps parse these views back
        // rather than keeping Date objects.
        from_txt = (TextView) v.findViewById(R.id.from_txt);
        tvi_Date_Year = (TextView) v.findViewById(R.id.tvi_Date_Year);
        from_datee = (TextView) v.findViewById(R.id.from_datee);
        from_month = (TextView) v.findViewById(R.id.from_month);
        from_day = (TextView) v.findViewById(R.id.from_day);
        to_date = (TextView) v.findViewById(R.id.to_date);
        to_month = (TextView) v.findViewById(R.id.to_month);
        to_day = (TextView) v.findViewById(R.id.to_day);
        line_from = v.findViewById(R.id.line_from);
        line_to = v.findViewById(R.id.line_to);


        // btnOk is a static view of the parent dialog and must already exist when this view is
        // created, or this line throws a NullPointerException. The handler validates, closes the
        // dialog, builds the filter strings and opens the result screen, in that order.
        MessageSearchDialogFrag.btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // An empty from_month means no start date was chosen; with no recipient either,
                // there is nothing to search on.
                if (from_month.getText().toString().equals("") && MessageSearchDialogFrag.ArrRecepientID.size()==0)
                {
                    MDToast mdToast = MDToast.makeText(DashBoardActivity._mContext, "Please first select any user or date range", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                    mdToast.show();
                }
                else if (!from_month.getText().toString().equals("") && to_date.getText().toString().equals("")) {
                    MDToast mdToast = MDToast.makeText(DashBoardActivity._mContext, "Please select end date", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                    mdToast.show();
                }
                else {
                    try {
                        // The flag is set before the dialog is dismissed, so it is 1 even if
                        // dismissal or fragment removal throws.
                        do_filter = 1;
                        ((MessageSearchDialogFrag) getParentFragment()).dismiss();
                        getFragmentManager().beginTransaction().remove(CalendarSearch.this).commit();
                        try {
                            // Kept in its own try so a failed back-stack pop is logged without
                            // skipping the search steps that follow.
                            getFragmentManager().popBackStackImmediate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!from_month.getText().toString().equals("")) {
                            if (!to_date.getText().toString().equals("")) {
                                // Months come back as 1 to 12 from the three-letter text, and
                                // below 10 a 0 is prepended to keep two digits. Example: fromYear
                                // 2024, Mar and 05 give 2024-03-05, while Nov and 21 give
                                // 2024-11-21; the day is already two digits because it was sliced
                                // from Date.toString().
                                int from_get = GetMonthIntegerValue(from_month.getText().toString());
                                int to_get = GetMonthIntegerValue(to_month.getText().toString());
                                if (GetMonthIntegerValue(from_month.getText().toString()) < 10)
                                    from_filter_date = fromYear + "-" + "0" + from_get + "-" + from_datee.getText().toString();
                                else
                                    from_filter_date = fromYear + "-" + from_get + "-" + from_datee.getText().toString();
                                if (GetMonthIntegerValue(to_month.getText().toString()) < 10)
                                    to_filter_date = toYear + "-" + "0" + to_get + "-" + to_date.getText().toString();
                                else
                                    to_filter_date = toYear + "-" + to_get + "-" + to_date.getText().toString();
                                // IsSentSearch picks the result screen: 1 opens SendInfoSearch and
                                // any other value opens CommunicationFrag1. Either one is added
                                // over R.id.main of the dashboard activity and put on the back
                                // stack, so Back returns to the previous screen.
                                if (Communication.IsSentSearch == 1) {
                                    try {
                                        android.support.v4.app.Fragment mFrag = new com.RenviVex.Adapter.SendInfoSearch();
                                        android.support.v4.app.FragmentTransaction mFragTransaction = ((DashBoardActivity) DashBoardActivity._mContext).getSupportFragmentManager().beginTransaction();
                                        mFragTransaction.add(R.id.main, mFrag);
                                        mFragTransaction.addToBackStack(null);
                                        mFragTransaction.commit();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        android.support.v4.app.Fragment mFrag = new com.RenviVex.Adapter.CommunicationFrag1();
                                        android.support.v4.app.FragmentTransaction mFragTransaction = ((DashBoardActivity) DashBoardActivity._mContext).getSupportFragmentManager().beginTransaction();
                                        mFragTransaction.add(R.id.main, mFrag);
                                        mFragTransaction.addToBackStack(null);
                                        mFragTransaction.commit();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                MDToast mdToast = MDToast.makeText(DashBoardActivity._mContext, "Please select end date", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                                mdToast.show();
                            }
                        } else if (MessageSearchDialogFrag.ArrRecepientID.size() > 0) {
                            if (Communication.IsSentSearch == 1) {
                                try {
                                    android.support.v4.app.Fragment mFrag = new com.RenviVex.Adapter.SendInfoSearch();
                                    android.support.v4.app.FragmentTransaction mFragTransaction = ((DashBoardActivity) DashBoardActivity._mContext).getSupportFragmentManager().beginTransaction();
                                    mFragTransaction.add(R.id.main, mFrag);
                                    mFragTransaction.addToBackStack(null);
                                    mFragTransaction.commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    android.support.v4.app.Fragment mFrag = new com.RenviVex.Adapter.CommunicationFrag1();
                                    android.support.v4.app.FragmentTransaction mFragTransaction = ((DashBoardActivity) DashBoardActivity._mContext).getSupportFragmentManager().beginTransaction();
                                    mFragTransaction.add(R.id.main, mFrag);
                                    mFragTransaction.addToBackStack(null);
                                    mFragTransaction.commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            MDToast mdToast = MDToast.makeText(DashBoardActivity._mContext, "Please first select the starting date", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                            mdToast.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });


        from_layout = (LinearLayout) v.findViewById(R.id.from_layout);
        // Tapping the start panel switches to start mode and clears the end panel, so an end date
        // has to be picked again after the start changes.
        from_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                from = 1;
                to = 0;
                line_to.setVisibility(View.INVISIBLE);
                line_from.setVisibility(View.VISIBLE);
                to_day.setText("");
                to_month.setText("");
                to_date.setText("");
            }
        });

        to_layout = (LinearLayout) v.findViewById(R.id.to_layout);
        to_layout.setOnClickListener(new View.OnClickListener() {
            // End mode is allowed only once a start day exists, because the end check in
            // onDayClick compares against the start day, month and year.
            public void onClick(View v) {
                if (!from_datee.getText().toString().equals("")) {
                    compactCalendarView.showCalendarWithAnimation();
                    // The selected-day highlight is reset to black on white so the start day no
                    // longer looks selected while the end is being picked.
                    compactCalendarView.setCurrentSelectedDayBackgroundColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.white));
                    compactCalendarView.setCurrentSelectedDayTextColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.black));
                    from = 0;
                    to = 1;
                    line_from.setVisibility(View.INVISIBLE);
                    line_to.setVisibility(View.VISIBLE);
                } else {
                    MDToast mdToast = MDToast.makeText(DashBoardActivity._mContext, "Please first select the starting date", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                    mdToast.show();
                }

            }
        });

        final ImageView showPreviousMonthBut = (ImageView) v.findViewById(R.id.prev_Month);
        final ImageView showNextMonthBut = (ImageView) v.findViewById(R.id.next_Month);
        ArrayAdapter adapter = new ArrayAdapter<>(DashBoardActivity._mContext, android.R.layout.simple_list_item_1, mutableBookings);
        compactCalendarView = (CompactCalendarView) v.findViewById(R.id.compactcalendar_view);
        // The year sits at a different offset of Date.toString() depending on the length of the time zone name
        String _month = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(4, 7);
        String _year;
        // The greedy pattern ".* " removes everything through the last space and leaves the year,
        // for example 2024. The header then reads "Mar 2024", and onDayClick later slices it from
        // 4 to 8 to get the year.
        if (compactCalendarView.getFirstDayOfCurrentMonth().toString().length() > 29) {
            _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().replaceAll(".* ", "");
        } else {
            _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().replaceAll(".* ", "");
        }
        tvi_Date_Year.setText(_month + " " + _year);
        // Full weekday names are turned off and weeks start on Monday; invalidate() then redraws
        // the calendar with those settings.
        compactCalendarView.setUseThreeLetterAbbreviation(false);
        compactCalendarView.setFirstDayOfWeek(java.util.Calendar.MONDAY);
        compactCalendarView.invalidate();

        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // The highlight is set to the accent colour on every tap, before the mode is
                // known; a rejected end tap resets it below.
                compactCalendarView.setCurrentSelectedDayBackgroundColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.Attenance_screen_primary));
                compactCalendarView.setCurrentSelectedDayTextColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.white));

                List<Event> dayEvents = compactCalendarView.getEvents(dateClicked);
                Log.d(TAG, "inside onclick " + dateFormatForDisplaying.format(dateClicked));
                try {
                    // With neither mode chosen, the first tap is taken as a start date, and later
                    // taps keep overwriting the start until the end panel is tapped.
                    if (from == 0 && to == 0)
                        from = 1;
                    if (from == 1) {
                        compactCalendarView.setCurrentSelectedDayTextColor(Color.WHITE);
                        compactCalendarView.addEvents(dayEvents);
                        // Day and month are sliced from Date.toString(): for "Tue Mar 05 00:00:00
                        // GMT 2024", characters 8 to 10 give 05 and 4 to 7 give Mar.
                        from_datee.setText("" + dateClicked.toString().substring(8, 10));
                        from_month.setText("" + dateClicked.toString().substring(4, 7));
                        String day_of_week = GetDayofWeek(dateClicked.getDay());
                        from_day.setText("" + day_of_week);
                        compactCalendarView.setCurrentSelectedDayBackgroundColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.Attenance_screen_primary));
                        compactCalendarView.setCurrentSelectedDayTextColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.white));
                        if (dateClicked.toString().length() > 29) {
                            // The year is the last space-separated token of Date.toString(). If
                            // parseInt throws, the catch at the end of this method skips the rest
                            // of the tap handling.
                            fromYear = Integer.parseInt(dateClicked.toString().replaceAll(".* ", ""));
                        } else {
                            fromYear = Integer.parseInt(dateClicked.toString().replaceAll(".* ", ""));
                        }
                    }
                    if (to == 1) {
                        // mon_value is the start month as 1 to 12, read back from the start panel.
                        // It is compared with getMonth() + 1 because Date.getMonth() counts from
                        // 0.
                        int mon_value = GetMonthIntegerValue(from_month.getText().toString());
                        if (dateClicked.toString().length() > 29) {
                            toYear = Integer.parseInt(dateClicked.toString().replaceAll(".* ", ""));
                        } else {
                            toYear = Integer.parseInt(dateClicked.toString().replaceAll(".* ", ""));
                        }

                        // The end date is accepted in three cases: the same month and year with a
                        // day on or after the start day, a later month number in the same year,
                        // or any month when the end year is greater than the start year. In every
                        // other case the day is rejected.
                        if (toYear == fromYear && mon_value == dateClicked.getMonth() + 1) {
                            // Same month and year: the two-digit day strings are compared as
                            // numbers, so start 05 with end 05 passes and end 04 is refused.
                            if (Integer.parseInt(from_datee.getText().toString()) <= Integer.parseInt("" + dateClicked.toString().substring(8, 10))) {
                                compactCalendarView.setCurrentSelectedDayTextColor(Color.WHITE);
                                compactCalendarView.addEvents(dayEvents);
                                to_date.setText("" + dateClicked.toString().substring(8, 10));
                                to_month.setText("" + dateClicked.toString().substring(4, 7));
                                String day_of_week = GetDayofWeek(dateClicked.getDay());
                                to_day.setText("" + day_of_week);
                                compactCalendarView.setCurrentSelectedDayBackgroundColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.Attenance_screen_primary));
                                compactCalendarView.setCurrentSelectedDayTextColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.white));
                            } else {
                                // On a rejected end, the highlight goes back to black on white,
                                // and the return leaves the end fields and filter strings
                                // unchanged.
                                MDToast mdToast = MDToast.makeText(DashBoardActivity._mContext, "Please select end date greater than from date", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                                mdToast.show();
                                compactCalendarView.setCurrentSelectedDayTextColor(Color.BLACK);
                                compactCalendarView.setCurrentSelectedDayBackgroundColor(Color.WHITE);
                                return;
                            }
                        } else if (toYear > fromYear || (toYear == fromYear && mon_value < dateClicked.getMonth() + 1)) {
                            compactCalendarView.setCurrentSelectedDayTextColor(Color.WHITE);
                            compactCalendarView.addEvents(dayEvents);
                            to_date.setText("" + dateClicked.toString().substring(8, 10));
                            to_month.setText("" + dateClicked.toString().substring(4, 7));
                            String day_of_week = GetDayofWeek(dateClicked.getDay());
                            to_day.setText("" + day_of_week);
                            compactCalendarView.setCurrentSelectedDayBackgroundColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.Attenance_screen_primary));
                            compactCalendarView.setCurrentSelectedDayTextColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.white));
                        } else {
                            if (toYear > fromYear) {
                                compactCalendarView.setCurrentSelectedDayTextColor(Color.WHITE);
                                compactCalendarView.addEvents(dayEvents);
                                to_date.setText("" + dateClicked.toString().substring(8, 10));
                                to_month.setText("" + dateClicked.toString().substring(4, 7));
                                String day_of_week = GetDayofWeek(dateClicked.getDay());
                                to_day.setText("" + day_of_week);
                            } else {
                                // As above, the tapped day is shown unselected and the method
                                // returns before any filter state is touched.
                                MDToast mdToast = MDToast.makeText(DashBoardActivity._mContext, "Please select end month greater than from month", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                                mdToast.show();
                                compactCalendarView.setCurrentSelectedDayTextColor(Color.BLACK);
                                compactCalendarView.setCurrentSelectedDayBackgroundColor(Color.WHITE);
                                return;
                            }

                        }
                        // Only an accepted end date sets the filter state; a rejected one returns
                        // above.
                        do_filter = 1;
                        // These strings take the year from the header text; for example "Apr 2024"
                        // sliced from 4 to 8 gives 2024. When OK is pressed with a full range,
                        // they are rebuilt from fromYear and toYear.
                        int from_get = GetMonthIntegerValue(from_month.getText().toString());
                        int to_get = GetMonthIntegerValue(to_month.getText().toString());
                        from_filter_date = tvi_Date_Year.getText().toString().substring(4, 8) + "-" + "0" + from_get + "-" + from_datee.getText().toString();
                        to_filter_date = tvi_Date_Year.getText().toString().substring(4, 8) + "-" + "0" + to_get + "-" + to_date.getText().toString();
                    }
                } catch (Exception e) {
                    // Any exception in the tap handling is logged, and the tap ends with whatever
                    // panel text had already been set.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {

                try {
                    String _month = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(4, 7);
                    String _year;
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
                // The calendar moves first, so getFirstDayOfCurrentMonth() below already returns
                // the new month for the header.
                compactCalendarView.showPreviousMonth();
                try {
                    String _month = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(4, 7);
                    String _year;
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
                // Same as the previous-month button, one month forward.
                compactCalendarView.showNextMonth();
                try {
                    String _month = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(4, 7);
                    String _year;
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

        getCalendarExposeLis();

        // Both animation callbacks are empty, so opening or closing the calendar triggers nothing
        // here.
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
     * Follows the numbering of Date.getDay(), which is 0 for Sunday through 6 for Saturday: 1 to 6
     * become Monday to Saturday, and every other value, including 0, becomes Sunday.
     */
    public String GetDayofWeek(int day) {
        String Day;
        if (day == 1)
            Day = "Monday";
        else if (day == 2)
            Day = "Tuesday";
        else if (day == 3)
            Day = "Wednesday";
        else if (day == 4)
            Day = "Thursday";
        else if (day == 5)
            Day = "Friday";
        else if (day == 6)
            Day = "Saturday";
        else
            Day = "Sunday";
        return Day;
    }

    @NonNull
    private View.OnClickListener getCalendarShowLis() {
        // Builds a click listener that flips the calendar between shown and collapsed without
        // animation. Clicks during an animation are ignored, so shouldShow flips only when a show
        // or hide call was made.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Same toggle as getCalendarShowLis, but it uses the animated show and hide calls.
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
        // The dashboard's calendar tip icon is a static view of DashBoardActivity and is hidden
        // whenever this fragment stops.
        DashBoardActivity.imgCalendartip.setVisibility(View.GONE);
    }

    /**
     * Maps an English three-letter month abbreviation, as sliced from Date.toString(), to 1 to 12.
     * Matching is case-sensitive, and any other text, including an empty string, gives -1.
     */
    public int GetMonthIntegerValue(String day) {
        int Months = -1;
        if (day.equals("Jan"))
            Months = 1;
        else if (day.equals("Feb"))
            Months = 2;
        else if (day.equals("Mar"))
            Months = 3;
        else if (day.equals("Apr"))
            Months = 4;
        else if (day.equals("May"))
            Months = 5;
        else if (day.equals("Jun"))
            Months = 6;
        else if (day.equals("Jul"))
            Months = 7;
        else if (day.equals("Aug"))
            Months = 8;
        else if (day.equals("Sep"))
            Months = 9;
        else if (day.equals("Oct"))
            Months = 10;
        else if (day.equals("Nov"))
            Months = 11;
        else if (day.equals("Dec"))
            Months = 12;
        return Months;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
