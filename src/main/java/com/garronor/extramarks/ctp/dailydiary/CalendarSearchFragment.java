/*
 * Lets the user pick a start day and an end day on a month calendar, and turns the pair into
 * year-month-day strings for filtering. Tapping the two header panels switches a mode between
 * start and end. A day tap fills the active panel's day, month and weekday fields, and in end mode
 * it first checks that the end is not before the start. An accepted range sets a static flag and
 * writes both strings to a shared singleton. Day, month and year are all cut out of Date.toString
 * text, and the month label above the calendar is rebuilt the same way after each month change.
 */
package com.garronor.extramarks.ctp.dailydiary;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarSearchFragment extends Fragment {

  private static final String TAG                  = "MainActivity";
  private CompactCalendarView compactCalendarView;
  /**
   * Used only to format the tapped date for the debug log.
   */
  private SimpleDateFormat    dateFormatForDisplaying = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a",
                                                                                 Locale.getDefault());
  private TextView            tvi_Date_Year;
  /**
   * Flipped by the show and hide listeners; it starts false, so the first toggle hides the
   * calendar.
   */
  private boolean             shouldShow              = false;
  private TextView            from_datee, from_month, from_day, to_date, to_month, to_day;
  private TextView            from_txt;
  LinearLayout                from_layout, to_layout;
  View                        line_to, line_from;
  /**
   * Mode flags, each 0 or 1: from == 1 means taps set the start date and to == 1 means they set
   * the end date. Both start at 0, which the first day tap treats as start mode.
   */
  int                         from                    = 0,
      to                      = 0;
  /**
   * Static, so it is shared by every instance of this fragment; it is set to 1 once a range is
   * accepted and is never reset here.
   */
  public static int           do_filter               = 0;
  /**
   * Built as year-month-day strings such as "2015-01-05" and copied to the Singleton once an end
   * date is accepted.
   */
  public String               from_filter_date        = "", to_filter_date = "";
  Date                        from_date;
  SimpleDateFormat            spf                     = new SimpleDateFormat("dd-MM-yyyy");
  /**
   * Four-digit years parsed from Date.toString for the start and end taps; the month and day are
   * kept only as the text shown in the panels.
   */
  int fromYear                                        = 0, toYear = 0;

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
  ) {
    View v = inflater.inflate(R.layout.fragment_calendar_search, container, false);
    List<String> mutableBookings = new ArrayList<>();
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

    from_layout = (LinearLayout) v.findViewById(R.id.from_layout);
    from_layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Choosing the start panel clears the end date on screen, so an end must be picked again
        // against the new start. The filter strings already stored stay as they are until a new
        // end is accepted.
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
      @Override
      public void onClick(View v) {
        // A non-empty start day is what shows that a start date exists. Without this check, end
        // mode could start with an empty start day, which the end checks would then try to parse.
        if (!from_datee.getText().toString().equals("")) {
          from = 0;
          to = 1;
          line_from.setVisibility(View.INVISIBLE);
          line_to.setVisibility(View.VISIBLE);
        } else {
          Toast.makeText(MainDashBord.currentActivity, "Please first select the starting date",
                         Toast.LENGTH_SHORT
          ).show();
        }
      }
    });

    ImageView showPreviousMonthBut = (ImageView) v.findViewById(R.id.prev_Month);
    ImageView showNextMonthBut = (ImageView) v.findViewById(R.id.next_Month);
    new ArrayAdapter<>(MainDashBord.currentActivity,
                       android.R.layout.simple_list_item_1,
                       mutableBookings
    );

    compactCalendarView = (CompactCalendarView) v.findViewById(R.id.compactcalendar_view);
    // Month and year are cut out of Date.toString(); the year's position depends on the time zone text length
    String _month = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(4, 7);
    String _year;
    // Example: "Mon Jan 05 10:00:00 GMT+05:30 2015" is 34 characters long, so the year sits at 30
    // to 34. With a short zone such as "IST" the text is 28 long, and the last four characters are
    // the year.
    if (compactCalendarView.getFirstDayOfCurrentMonth().toString().length() > 29) {
      _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(30, 34);
    } else {
      _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(compactCalendarView.getFirstDayOfCurrentMonth().toString().length() - 4);
    }
    tvi_Date_Year.setText(_month + " " + _year);
    compactCalendarView.setUseThreeLetterAbbreviation(false);
    // Weeks start on Monday; invalidate redraws the view with the new settings.
    compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);
    compactCalendarView.invalidate();

    compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
      @Override
      public void onDayClick(Date dateClicked) {
        // The selection colours are applied before any check. A rejected end date resets them to
        // black on white further down.
        compactCalendarView
            .setCurrentSelectedDayBackgroundColor(getResources().getColor(R.color.Attenance_screen_primary));
        compactCalendarView.setCurrentSelectedDayTextColor(getResources().getColor(R.color.white));
        List<Event> dayEvents = compactCalendarView.getEvents(dateClicked);
        Log.d(TAG,
              "inside onclick " + dateFormatForDisplaying
                  .format(dateClicked)
        );
        try {
          // A first tap made before either panel is chosen counts as a start date.
          if (from == 0 && to == 0) {
            from = 1;
          }
          if (from == 1) {
            compactCalendarView.setCurrentSelectedDayTextColor(Color.WHITE);
            compactCalendarView.addEvents(dayEvents);
            // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 4 to 7 are
            // the English month abbreviation and 8 to 10 are the two-digit day, e.g. "Jan" and
            // "05".
            from_datee.setText("" + dateClicked.toString().substring(8, 10));
            from_month.setText("" + dateClicked.toString().substring(4, 7));
            // getDay returns 0 for Sunday through 6 for Saturday, which GetDayofWeek turns into a
            // name.
            String day_of_week = GetDayofWeek(dateClicked.getDay());
            from_day.setText("" + day_of_week);
            compactCalendarView
                .setCurrentSelectedDayBackgroundColor(getResources().getColor(R.color.Attenance_screen_primary));
            compactCalendarView.setCurrentSelectedDayTextColor(getResources().getColor(R.color.white));
            // Same year rule as the month label: the characters after the time zone, or else the
            // last four characters.
            if (dateClicked.toString().length() > 29) {
              fromYear = Integer.parseInt(dateClicked.toString().substring(30, 34));
            } else {
              fromYear = Integer.parseInt(dateClicked.toString().substring(dateClicked.toString().length() - 4));
            }
            // from stays 1 after this, so later taps keep replacing the start until the end panel
            // is chosen.
            from_date = dateClicked;
          }
          // to is 1 only after the end panel was chosen, and that also set from to 0, so a single
          // tap never sets both dates.
          if (to == 1) {
            if (dateClicked.toString().length() > 29) {
              toYear = Integer.parseInt(dateClicked.toString().substring(30, 34));
            } else {
              toYear = Integer.parseInt(dateClicked.toString().substring(dateClicked.toString().length() - 4));
            }
            // The start month is read back from its displayed abbreviation. It is compared with
            // getMonth, which is zero-based, hence the + 1.
            int mon_value = GetMonthIntegerValue(from_month.getText().toString());
            // Same year and same month: only the days are compared. With a start of 05, a tap on
            // 03 is rejected and a tap on 05 is accepted, so a one-day range is allowed.
            if (toYear == fromYear && mon_value == dateClicked.getMonth() + 1) {

              if (Integer.parseInt(from_datee.getText().toString()) <=
                  Integer.parseInt(dateClicked.toString().substring(8, 10) + "")) {
                compactCalendarView.setCurrentSelectedDayTextColor(Color.WHITE);
                compactCalendarView.addEvents(dayEvents);
                to_date.setText("" + dateClicked.toString().substring(8, 10));
                to_month.setText("" + dateClicked.toString().substring(4, 7));
                String day_of_week = GetDayofWeek(dateClicked.getDay());
                to_day.setText("" + day_of_week);
                compactCalendarView
                    .setCurrentSelectedDayBackgroundColor(getResources().getColor(R.color.Attenance_screen_primary));
                compactCalendarView.setCurrentSelectedDayTextColor(getResources().getColor(R.color.white));
              } else {
                Toast.makeText(MainDashBord.currentActivity,
                               "Please select end date greater than from date", Toast.LENGTH_SHORT
                ).show();

                // Black on white undoes the selected look set at the top of the tap. Returning
                // leaves the end fields and the filter strings unchanged.
                compactCalendarView.setCurrentSelectedDayTextColor(Color.BLACK);
                compactCalendarView.setCurrentSelectedDayBackgroundColor(Color.WHITE);
                return;
              }

            } else if (toYear >= fromYear && mon_value < dateClicked.getMonth() + 1) {
              // A later month in the same or a later year is accepted with no day check, e.g. 28
              // Jan to 02 Feb.
              compactCalendarView.setCurrentSelectedDayTextColor(Color.WHITE);
              compactCalendarView.addEvents(dayEvents);
              to_date.setText("" + dateClicked.toString().substring(8, 10));
              to_month.setText("" + dateClicked.toString().substring(4, 7));
              String day_of_week = GetDayofWeek(dateClicked.getDay());
              to_day.setText("" + day_of_week);
              compactCalendarView
                  .setCurrentSelectedDayBackgroundColor(getResources().getColor(R.color.Attenance_screen_primary));
              compactCalendarView.setCurrentSelectedDayTextColor(getResources().getColor(R.color.white));
            } else {
              // Any other end month (earlier or the same, or any month of an earlier year) is
              // accepted only when the end year is later.
              if (toYear > fromYear) {
                compactCalendarView.setCurrentSelectedDayTextColor(Color.WHITE);
                compactCalendarView.addEvents(dayEvents);
                to_date.setText("" + dateClicked.toString().substring(8, 10));
                to_month.setText("" + dateClicked.toString().substring(4, 7));
                String day_of_week = GetDayofWeek(dateClicked.getDay());
                to_day.setText("" + day_of_week);

              } else {
                Toast.makeText(MainDashBord.currentActivity,
                               "Please select end month greater than from month",
                               Toast.LENGTH_SHORT
                ).show();
                // Same rejection path as the day check: colours go back to black on white, and the
                // earlier range stays in place.
                compactCalendarView.setCurrentSelectedDayTextColor(Color.BLACK);
                compactCalendarView.setCurrentSelectedDayBackgroundColor(Color.WHITE);
                return;
              }
            }

            // This runs only when the end date above was accepted; a rejected one returns
            // above and leaves the earlier filter dates.
            do_filter = 1;
            // Both months come from their panel text, so each one is 1 to 12 whenever the panel
            // holds a Date.toString abbreviation.
            int from_get = GetMonthIntegerValue(from_month.getText().toString());
            int to_get = GetMonthIntegerValue(to_month.getText().toString());
            // Months below 10 get a leading zero, and the day text is already two digits, so the
            // result reads as yyyy-MM-dd. Example: fromYear 2015, "Jan" and "05" give
            // "2015-01-05".
            if (from_get < 10) {
              from_filter_date =
                  fromYear +
                      "-0" +
                      from_get +
                      "-" +
                      from_datee.getText().toString();
            } else {
              from_filter_date =
                  fromYear +
                      "-" +
                      from_get +
                      "-" +
                      from_datee.getText().toString();
            }
            // The start string is stored first, then the end string, in the same tap.
            Singleton.getInstance().fromDate = from_filter_date;

            if (to_get < 10) {
              to_filter_date =
                  toYear +
                      "-0" +
                      to_get +
                      "-" +
                      to_date.getText().toString();
            } else {
              to_filter_date =
                  toYear +
                      "-" +
                      to_get +
                      "-" +
                      to_date.getText().toString();
            }
            Singleton.getInstance().toDate = to_filter_date;
          }

        } catch (Exception e) {
          // Any exception, such as a failed year or day parse, is printed and the rest of the tap
          // is dropped. Fields that were already updated keep their new values.
          e.printStackTrace();
        }
      }

      @Override
      public void onMonthScroll(Date firstDayOfNewMonth) {

        try {
          String _month = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(4, 7);
          String _year;
          if (compactCalendarView.getFirstDayOfCurrentMonth().toString().length() > 29) {
            _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(30, 34);
          } else {
            _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(compactCalendarView.getFirstDayOfCurrentMonth().toString().length() - 4);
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
        // The view moves first, so getFirstDayOfCurrentMonth below returns the month now on
        // screen.
        compactCalendarView.showPreviousMonth();
        try {
          String _month = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(4, 7);
          String _year;
          if (compactCalendarView.getFirstDayOfCurrentMonth().toString().length() > 29) {
            _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(30, 34);
          } else {
            _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(compactCalendarView.getFirstDayOfCurrentMonth().toString().length() - 4);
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
        // Same order as the previous-month button: move the view, then rebuild the label from it.
        compactCalendarView.showNextMonth();
        try {
          String _month = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(4, 7);
          String _year;
          if (compactCalendarView.getFirstDayOfCurrentMonth().toString().length() > 29) {
            _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(30, 34);
          } else {
            _year = compactCalendarView.getFirstDayOfCurrentMonth().toString().substring(compactCalendarView.getFirstDayOfCurrentMonth().toString().length() - 4);
          }
          tvi_Date_Year.setText(_month + " " + _year);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    getCalendarExposeLis();

    // Both animation callbacks are empty, so nothing runs when the calendar opens or closes.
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

  //To get the convert the day of the week
  public String GetDayofWeek(int day) {
    String Day;
    if (day == 1) {
      Day = "Monday";
    } else if (day == 2) {
      Day = "Tuesday";
    } else if (day == 3) {
      Day = "Wednesday";
    } else if (day == 4) {
      Day = "Thursday";
    } else if (day == 5) {
      Day = "Friday";
    } else if (day == 6) {
      Day = "Saturday";
    } else {
      Day = "Sunday";
    }
    return Day;
  }

  @SuppressWarnings("Unused")
  @NonNull
  private View.OnClickListener getCalendarShowLis() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // A toggle is ignored while the view is animating, so shouldShow flips only when a show or
        // hide actually starts.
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
  public void onStop() {
    super.onStop();
  }

  //Find the integer values of months.
  public int GetMonthIntegerValue(String day) {
    int Months = -1;
    if (day.equals("Jan")) {
      Months = 1;
    } else if (day.equals("Feb")) {
      Months = 2;
    } else if (day.equals("Mar")) {
      Months = 3;
    } else if (day.equals("Apr")) {
      Months = 4;
    } else if (day.equals("May")) {
      Months = 5;
    } else if (day.equals("Jun")) {
      Months = 6;
    } else if (day.equals("Jul")) {
      Months = 7;
    } else if (day.equals("Aug")) {
      Months = 8;
    } else if (day.equals("Sep")) {
      Months = 9;
    } else if (day.equals("Oct")) {
      Months = 10;
    } else if (day.equals("Nov")) {
      Months = 11;
    } else if (day.equals("Dec")) {
      Months = 12;
    }

    // The -1 from unmatched text reaches the date checks as an ordinary number. In the same-month
    // check it never equals getMonth() + 1, which is at least 1.
    return Months;
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
