/*
 * Shows one student's attendance for a month as a calendar grid, four summary counts and a list of
 * dated activities, and lets the user step month by month inside one academic session.
 * onCreateView binds the views through getIds, which also sets month and year to today, then
 * starts a GetAttendenceData task when a connection is available. The previous and next arrows
 * move month and year, keep the month spinner and label in step, and start a new task for the new
 * month. Each task builds a request from the stored student and school, fetches JSON off the main
 * thread, then refills the fragment's shared day lists and rebuilds both adapters from them.
 */
package com.RenviVex.Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.InternetStatus;
import com.RenviVex.utils.AppConstants;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AttendanceFrag1#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AttendanceFrag1 extends Fragment implements View.OnClickListener {
    String Request = "";
    JSONObject jobj;
    /**
     * First dash-separated segment of the server's current_date, written by each task and passed
     * to GridCellAdapter with every rebuild.
     */
    String Current_Date;
    /**
     * Second dash-separated segment of the server's current_date; public and static, so code
     * outside this fragment can read the latest value.
     */
    public static String CurrentMonth;
    /**
     * Each of these six lists holds day-of-month strings (the third dash-separated segment of a
     * date) for the month now shown. onPostExecute fills them, GridCellAdapter receives them, and
     * the sizes of four of them become the totals.
     */
    ArrayList<String> listweekoffList = new ArrayList<>();
    ArrayList<String> listattendanceListss = new ArrayList<>();
    ArrayList<String> listabsentlist = new ArrayList<>();
    ArrayList<String> listeventlist = new ArrayList<>();
    ArrayList<String> listleavelist = new ArrayList<>();
    ArrayList<String> listHoliday = new ArrayList<>();

    LinearLayout presentlayout, tolayout, fromdatelayout, leavelayout, currentlayout, daylayout,
            presentdayslayout, presentlayout1, totalattendancelayout, linearLayout;
    FrameLayout calendareventf;
    InternetStatus Internetobj;
    public static LinearLayout leaveDetailsHeading;
    public static LinearLayout leaveDeatilsListHeader;
    ListView lstActivities;
    private int selectedStudentPos = 0;
    /**
     * Three parallel lists for the activity list: index n in each gives the same entry's full
     * date, description and hex colour. Every branch that adds to one also adds to the other two,
     * so they stay the same length.
     */
    ArrayList<String> lstDate = new ArrayList<>();
    ArrayList<String> lstColor = new ArrayList<>();
    ArrayList<String> lstAboutDay = new ArrayList<>();

    private GridView gvCalendar;
    private Calendar _calendar;
    /**
     * month runs 1 to 12 and year is the full calendar year; getIds sets both to today, onClick
     * moves them, and each task takes a copy when constructed.
     */
    private int month, year;
    private GridCellAdapter adapter;
    private Calendar calendar;
    int i;
    TextView TotalPresnt, TotalAbsent, TotalLeave, TotalEvent;
    Spinner spMonth;
    private ImageView imgcalendar, profiledialog;

    /**
     * Read by calendar month as arrMonth[month - 1].
     */
    private String[] arrMonth;
    private ImageView prevMonth;
    private ImageView nextMonth;

    TextView tvSelectedMonthSpinner;

    ScrollView mainScroll;
    TextView tviDateYear;
    ProgressDialog progressDialog;
    TextView calandermonth;

    public AttendanceFrag1() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment. The parameters are not used.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AttendanceFrag1.
     */
    public static AttendanceFrag1 newInstance(String param1, String param2) {
        AttendanceFrag1 fragment = new AttendanceFrag1();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_attendance_frag1, container, false);

        // getIds has to run first: it binds the views used below and sets month and year, which
        // would otherwise still be 0 when the task is built.
        getIds(view);
        Internetobj = new InternetStatus(DashBoardActivity._mContext);
        if (Internetobj.isConnectingToInternet()) {

            new GetAttendenceData(month, year).execute();

            mainScroll.setVisibility(View.VISIBLE);
        } else {
            // With no connection no request is made, and the scroll area is hidden so an empty
            // calendar is not shown.
            showAlert1(getString(R.string.seems_like_you_are_not_connected));
            mainScroll.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {

        String session = "";
        String currentYearValue = "";
        // A stored value equal to the text "null" is treated the same as no session, which leaves
        // currentYearValue empty and switches off the range checks below.
        if (!SaveSharedPreference.getsession_name(DashBoardActivity._mContext).equals("null")) {
            session = SaveSharedPreference.getsession_name(DashBoardActivity._mContext);
        }

        if (!session.equals("")) {
            // Takes the characters at indexes 5 to 8 as the session's closing year, so a value
            // like "2023-2024" gives "2024".
            currentYearValue = session.substring(5, 9);
        }


        try {

            switch (v.getId()) {
                case R.id.prevMonth:

                    if (!currentYearValue.equals("")) {
                        // With a closing year of 2024, the arrow stops at 2023 with month below 5.
                        // Trace: May 2023 passes the check and moves back to April; pressing again
                        // at April trips it, so April of the opening year is the first month
                        // reachable.
                        if (year == Integer.valueOf(currentYearValue) - 1 && month < 5) {
                            prevMonth.setVisibility(View.INVISIBLE);
                            prevMonth.setClickable(false);
                            Toast.makeText(DashBoardActivity._mContext, "April is first month of this academic year",
                                    Toast.LENGTH_SHORT).show();
                            // This break leaves the switch, so month and year stay as they are and
                            // no request is sent.
                            break;
                        } else {
                            // Going back always leaves a later month to return to, so the next
                            // arrow is shown again in case it was hidden at the end of the
                            // session.
                            nextMonth.setVisibility(View.VISIBLE);
                            nextMonth.setClickable(true);
                        }
                    }

                    // January wraps to December of the previous year; every other month just
                    // decrements.
                    if (month <= 1) {

                        month = 12;
                        year--;
                    } else {
                        month--;
                    }

                    // The spinner runs April to March: April gives (4-4)%12 = 0 and December gives
                    // 8, while the else branch maps January to 1+8 = 9 and March to 11.
                    if (month>=4) {
                        int newPosForSpinner = (month-4) % 12;
                        spMonth.setSelection(newPosForSpinner);
                        tvSelectedMonthSpinner.setText(arrMonth[month - 1]);
                        // Only these two lists are cleared before the request; the others are
                        // cleared when the response is parsed.
                        listweekoffList.clear();
                        listattendanceListss.clear();
                        Internetobj = new InternetStatus(DashBoardActivity._mContext);
                        if (Internetobj.isConnectingToInternet()) {
                            new GetAttendenceData(month, year).execute();
                        } else {
                            showAlert1(getString(R.string.seems_like_you_are_not_connected));
                        }
                    }
                    else
                    {
                        int newPosForSpinner = (month+8) ;
                        spMonth.setSelection(newPosForSpinner);
                        tvSelectedMonthSpinner.setText(arrMonth[month - 1]);
                        listweekoffList.clear();
                        listattendanceListss.clear();
                        Internetobj = new InternetStatus(DashBoardActivity._mContext);
                        if (Internetobj.isConnectingToInternet()) {
                            new GetAttendenceData(month, year).execute();
                        } else {
                            showAlert1(getString(R.string.seems_like_you_are_not_connected));
                        }
                    }


                    break;
                case R.id.nextMonth:
                    if (!currentYearValue.equals("")) {
                        // With a closing year of 2024, February 2024 passes and moves to March;
                        // pressing again at March (month 3 > 2) trips the check, so March of the
                        // closing year is the last month reachable.
                        if (year == Integer.valueOf(currentYearValue) && month > 2) {
                            nextMonth.setVisibility(View.INVISIBLE);
                            nextMonth.setClickable(false);
                            Toast.makeText(DashBoardActivity._mContext, "March is last month of this academic year",
                                    Toast.LENGTH_LONG).show();
                            // Leaves the switch without changing month or year and without sending
                            // a request.
                            break;
                        } else {
                            // Moving forward always leaves an earlier month, so the previous arrow
                            // is shown again.
                            prevMonth.setVisibility(View.VISIBLE);
                            prevMonth.setClickable(true);
                        }
                    }

                    // December wraps to January of the next year; every other month just
                    // increments.
                    if (month > 11) {

                        month = 1;
                        year++;
                    } else {
                        month++;
                    }

                    // Same spinner mapping as for the previous arrow, e.g. October gives 6 and
                    // February gives 10.
                    if (month>=4) {
                        int newPosForSpinner = (month-4) % 12;
                        spMonth.setSelection(newPosForSpinner);
                        tvSelectedMonthSpinner.setText(arrMonth[month - 1]);
                        listweekoffList.clear();
                        listattendanceListss.clear();
                        Internetobj = new InternetStatus(DashBoardActivity._mContext);
                        if (Internetobj.isConnectingToInternet()) {
                            new GetAttendenceData(month, year).execute();
                        } else {
                            showAlert1(getString(R.string.seems_like_you_are_not_connected));
                        }
                    }
                    else
                    {
                        int newPosForSpinner = (month+8) ;
                        spMonth.setSelection(newPosForSpinner);
                        tvSelectedMonthSpinner.setText(arrMonth[month - 1]);
                        listweekoffList.clear();
                        listattendanceListss.clear();
                        Internetobj = new InternetStatus(DashBoardActivity._mContext);
                        if (Internetobj.isConnectingToInternet()) {
                            new GetAttendenceData(month, year).execute();
                        } else {
                            showAlert1(getString(R.string.seems_like_you_are_not_connected));
                        }
                    }

                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds the layout's views, attaches this fragment as the click listener for both arrows,
     * loads the month names, and sets month and year from a calendar in the default locale.
     */
    private void getIds(View view) {
        mainScroll = (ScrollView) view.findViewById(R.id.mainScroll);
        TotalAbsent = (TextView) view.findViewById(R.id.txtTotalAbsent);
        TotalPresnt = (TextView) view.findViewById(R.id.txtTotalPresnt);
        TotalLeave = (TextView) view.findViewById(R.id.txtTotalLeave);
        TotalEvent = (TextView) view.findViewById(R.id.txtTotalEvent);
        calendareventf = (FrameLayout) view.findViewById(R.id.calendareventf);
        daylayout = (LinearLayout) view.findViewById(R.id.daypicker);
        calandermonth = (TextView) view.findViewById(R.id.tvSelectedMonth);
        gvCalendar = (GridView) view.findViewById(R.id.gvCalendar);

        tviDateYear = (TextView) view.findViewById(R.id.tviDateYear);
        profiledialog = (ImageView) view.findViewById(R.id.profile);


        prevMonth = (ImageView) view.findViewById(R.id.prevMonth);
        nextMonth = (ImageView) view.findViewById(R.id.nextMonth);
        prevMonth.setOnClickListener(this);
        nextMonth.setOnClickListener(this);
        arrMonth = getResources().getStringArray(R.array.arr_month);

        tvSelectedMonthSpinner = (TextView) view.findViewById(R.id.tvSelectedMonthSpinner);
        spMonth = (Spinner) view.findViewById(R.id.spMonth);

        _calendar = Calendar.getInstance(Locale.getDefault());

        // Calendar.MONTH counts from 0, so 1 is added to match the 1-to-12 months used in requests
        // and in arrMonth.
        month = _calendar.get(Calendar.MONTH) + 1;

        year = _calendar.get(Calendar.YEAR);

        lstActivities = (ListView) view.findViewById(R.id.lstActivities);
        calendar = Calendar.getInstance(Locale.getDefault());


        // Reads the student position from the hosting activity's intent, defaulting to 0 when the
        // extra is missing.
        if (getActivity().getIntent() != null) {
            selectedStudentPos = getActivity().getIntent().getIntExtra("selectedStudentPos", 0);
        }


    }

    /**
     * Shows a full-width message dialog with one button that dismisses it.
     */
    private void showAlert1(String string) {
        final Dialog dialog2 = new Dialog(DashBoardActivity._mContext, R.style.custom_dialog_theme);
        dialog2.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.alertdialog_login);

        LinearLayout linearbg = (LinearLayout) dialog2.findViewById(R.id.alertbgcolor);
        linearbg.setBackgroundColor(getResources().getColor(R.color.white));

        Button yesoperation = (Button) dialog2.findViewById(R.id.yesbutton);


        TextView messagevalue = (TextView) dialog2.findViewById(R.id.value);

        messagevalue.setText(string);
        // The dialog cannot be cancelled with back or an outside tap, so the button is the only
        // way to close it.
        dialog2.setCancelable(false);

        WindowManager.LayoutParams lp = dialog2.getWindow().getAttributes();
        Window window = dialog2.getWindow();
        lp.copyFrom(window.getAttributes());
        // The window width is set to match the screen, and its height fits the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        lp.gravity = Gravity.CENTER;
        dialog2.show();

        yesoperation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog2.dismiss();

            }
        });

        dialog2.show();
    }

    /**
     * Fetches and applies one month's attendance. onPreExecute builds the request on the main
     * thread, doInBackground fetches the JSON off it, and onPostExecute parses the JSON into the
     * fragment's lists and adapters on the main thread.
     */
    private class GetAttendenceData extends AsyncTask<String, String, JSONObject> {
        /**
         * Month and year are fixed when the task is constructed, so later arrow presses do not
         * change which month a running task requests or draws.
         */
        int MonthSelected = 0, yearSelected = 0;
        SpotsDialog pDialog;
        String Request = "";
        /**
         * These shadow the fragment fields of the same names; the task reads and writes only its
         * own copies.
         */
        JSONObject jobj;

        GetAttendenceData(int months, int years) {
            this.MonthSelected = months;
            this.yearSelected = years;

        }

        @Override
        protected void onPreExecute() {
            // The loading dialog is shown before the background work starts and dismissed first
            // thing in onPostExecute.
            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            // showing the SpotsDialog
            pDialog.show();
            Request = "";
            // A non-empty ProfileuserAdapter.StudentID is used as the student; otherwise the
            // request falls back to the first user id in preferences. The school id comes from
            // preferences in both cases.
            if (ProfileuserAdapter.StudentID != null && !ProfileuserAdapter.StudentID.equals("")) {
                Request = "https://erp.campus.example/schoolerp/mobileapp/services/web_services.php?action=getMonthlyAttendance&month=" + MonthSelected + "&year="
                        + yearSelected + "&student_id=" + ProfileuserAdapter.StudentID + "&school_id=" + SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext);
                System.out.println("=====" + Request);
            } else {
                Request = "https://erp.campus.example/schoolerp/mobileapp/services/web_services.php?action=getMonthlyAttendance&month=" + MonthSelected + "&year="
                        + yearSelected + "&student_id=" + SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext)
                        + "&school_id=" + SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext);
                System.out.println("=====" + Request);
            }

        }

        @Override
        protected JSONObject doInBackground(String... params) {
            UrlConstants urlConstant = new UrlConstants();
            // The result is kept in the task's jobj, which onPostExecute reads instead of its
            // result parameter; both hold the same object.
            jobj = urlConstant.getJSONFromUrl(Request);
            return jobj;

        }

        @Override
        protected void onPostExecute(JSONObject result) {

            pDialog.dismiss();
            // When the fetch returned null, nothing after the dismiss runs, so the calendar and
            // totals keep the previous month's data.
            if (jobj != null) {

                try {
                    // Writes the request and the raw response to a file only when the log
                    // preference is "yes"; it has its own try so a logging failure does not stop
                    // the parsing below.
                    if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {
                        String newLine = System.getProperty("line.separator");
                        System.out.println("line 1" + newLine + "line2");
                        LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "Attendance.txt", "Attendance" + newLine + "  " + Request + newLine + newLine + "Response" + newLine + jobj.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    // Any key missing from here on throws JSONException into the catch at the end,
                    // which skips every later UI update.
                    String ResponseCode = jobj.getString("responseCode");
                    String current_date = jobj.getString("current_date");

                    // If current_date has no dash, split gives one segment and the index 1 read
                    // below throws into the outer catch.
                    if (current_date.split("-")[0].length() > 0) {
                        Current_Date = current_date.split("-")[0];
                    }

                    if (current_date.split("-")[1].length() > 0) {
                        CurrentMonth = current_date.split("-")[1];
                    }

                    // The header always shows the first day of the requested month, not the server
                    // date.
                    tviDateYear.setText(AppConstants.parseDateMonthYear("01-" + MonthSelected + "-" + yearSelected));
                    int leaves = 0;
                    if (ResponseCode.equals("200")) {
                        // org.json's getJSONArray throws instead of returning null, so all six
                        // arrays must be present for a 200 response to be drawn.
                        JSONArray jarrWeekOffList = jobj.getJSONArray("WeekOffList");
                        JSONArray jarrHolidaysList = jobj.getJSONArray("HolidaysList");
                        JSONArray jarrattendanceListss = jobj.getJSONArray("attendanceListss");
                        JSONArray jarrleaveList = jobj.getJSONArray("leaveList");
                        JSONArray jarrabsentList = jobj.getJSONArray("absentList");
                        JSONArray jarrEventList = jobj.getJSONArray("eventList");

                        // Holidays, events and leaves all append to these three lists, so they are
                        // cleared once here and not in each section.
                        lstDate.clear();
                        lstAboutDay.clear();
                        lstColor.clear();
                        // HolidaysList
                        if (jarrHolidaysList != null) {
                            listHoliday.clear();
                            for (int l = 0; l < jarrHolidaysList.length(); l++) {
                                JSONObject jobjHolidayoff = jarrHolidaysList.getJSONObject(l);
                                if (jobjHolidayoff.getString("holiday_date").length() > 0) {
                                    // The third dash-separated segment of a date such as
                                    // "2024-03-08" is "08", which is what the grid and the totals
                                    // use.
                                    listHoliday.add(jobjHolidayoff.getString("holiday_date").split("-")[2]);
                                    lstDate.add(jobjHolidayoff.getString("holiday_date").toString());
                                    lstAboutDay.add(jobjHolidayoff.getString("remark"));
                                    lstColor.add("#f93bfd");
                                }
                            }
                        }
                        // absentList

                        if (jarrabsentList != null) {
                            listabsentlist.clear();
                            for (int l = 0; l < jarrabsentList.length(); l++) {
                                JSONObject jobjabsentoff = jarrabsentList.getJSONObject(l);
                                if (jobjabsentoff.getString("absent_date").length() > 0) {
                                    // Absences go only to the grid and the absent total; they
                                    // never go into the activity list.
                                    listabsentlist.add(jobjabsentoff.getString("absent_date").split("-")[2]);
                                }
                            }
                        }
                        //eventList

                        if (jarrEventList != null) {
                            listeventlist.clear();


                            for (int l = 0; l < jarrEventList.length(); l++) {
                                JSONObject jobEvent = jarrEventList.getJSONObject(l);
                                // The two checks below test the same condition so that date,
                                // description and colour are added together and the lists stay
                                // aligned.
                                if (jobEvent.getString("event_date").length() > 0) {
                                    listeventlist.add(jobEvent.getString("event_date").split("-")[2]);
                                    lstDate.add(jobEvent.getString("event_date"));
                                }
                                if (jobEvent.getString("event_date").length() > 0) {
                                    lstAboutDay.add(jobEvent.getString("event_name"));
                                    lstColor.add("#22a6b5");
                                }
                            }
                        }

                        //leaveList
                        if (jarrleaveList != null) {
                            listleavelist.clear();
                            // begin and end hold the day numbers of one leave and are reset for
                            // each entry, so an entry that is not "Granted" keeps both at 0.
                            int begin = 0, end = 0, totalcount = 0;
                            for (int l = 0; l < jarrleaveList.length(); l++) {
                                JSONObject jobleave = jarrleaveList.getJSONObject(l);
                                begin = 0;
                                end = 0;

                                // Only entries whose status is "Granted" produce activity rows or
                                // leave days.
                                if (jobleave.getString("leave_status").toString().equals("Granted")) {


                                    if (jobleave.getString("from_date").length() > 0)
                                        begin = Integer.parseInt(jobleave.getString("from_date").split("-")[2]);
                                    if (jobleave.getString("to_date").length() > 0)
                                        end = Integer.parseInt(jobleave.getString("to_date").split("-")[2]);
                                    totalcount = end - begin;
                                    // A one-day leave adds a single row dated from_date.
                                    if (totalcount == 0) {
                                        lstDate.add(jobleave.getString("from_date").toString());

                                        // A reason stored as the text "null" is shown as an empty
                                        // description.
                                        if (jobleave.getString("reason") != null && !jobleave.getString("reason").equals("null"))
                                            lstAboutDay.add(jobleave.getString("reason").toString());
                                        else
                                            lstAboutDay.add("");
                                        lstColor.add("#d98606");
                                    } else {

                                        totalcount = end - begin;
                                        String dt = jobleave.getString("from_date").toString();

                                        // A leave from the 10th to the 12th gives totalcount 2, so
                                        // the loop runs for i = 0, 1 and 2 and adds one row each
                                        // for the 10th, 11th and 12th.
                                        for (int i = 0; i <= totalcount; i++) {
                                            // dt is parsed as yyyy-MM-dd, one day is added through
                                            // Calendar, and the result is formatted back, so each
                                            // pass moves to the next date and Calendar handles
                                            // month ends.
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                            Calendar c = Calendar.getInstance();
                                            try {
                                                c.setTime(sdf.parse(dt));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            lstDate.add(dt);
                                            c.add(Calendar.DAY_OF_MONTH, 1);  // number of days to add
                                            dt = sdf.format(c.getTime());  // dt is now the new date
                                            if (jobleave.getString("reason") != null && !jobleave.getString("reason").equals("null"))
                                                lstAboutDay.add(jobleave.getString("reason").toString());
                                            else
                                                lstAboutDay.add("");
                                            lstColor.add("#d98606");
                                        }


                                    }
                                }
                                // Adds every day from begin to end as a string, e.g. "10", "11"
                                // and "12". The begin != 0 check keeps entries that are not
                                // granted, or that have an empty from_date, out of the list.
                                for (int z = begin; z <= end; z++) {
                                    if (begin != 0) {
                                        listleavelist.add(String.valueOf(z));
                                    }
                                }

                            }
                        }


                        jobj.getJSONArray("eventList");

                        if (jarrWeekOffList != null) {


                            listweekoffList.clear();
                            for (int l = 0; l < jarrWeekOffList.length(); l++) {
                                JSONObject jobjweekoff = jarrWeekOffList.getJSONObject(l);
                                // The value is trimmed before the length check, so a value made
                                // only of spaces is skipped.
                                if (jobjweekoff.getString("Weekly_off").trim().length() > 0)
                                    listweekoffList.add(jobjweekoff.getString("Weekly_off").split("-")[2]);

                            }

                        }
                        if (jarrattendanceListss != null) {
                            listattendanceListss.clear();
                            for (int c = 0; c < jarrattendanceListss.length(); c++) {

                                JSONObject jobjattendancelist = jarrattendanceListss.getJSONObject(c);
                                if (jobjattendancelist.getString("present_date").length() > 0)
                                    listattendanceListss.add(jobjattendancelist.getString("present_date").split("-")[2]);

                            }
                        }

                        if (jarrleaveList != null) {
                            for (int j = 0; j < jarrleaveList.length(); j++) {
                                JSONObject jobjLeaves = jarrleaveList.getJSONObject(j);

                                if (jobjLeaves.getString("leave_status").equals("Approved")) {
                                    leaves++;
                                }
                            }
                        }

                        i = jarrattendanceListss.length() + leaves + jarrabsentList.length();


                    } else {

                        // For a response code other than 200, every list is emptied so the grid,
                        // totals and activity list below show an empty month.
                        listabsentlist.clear();
                        listeventlist.clear();
                        listleavelist.clear();
                        listHoliday.clear();
                        listweekoffList.clear();
                        listattendanceListss.clear();
                        lstDate.clear();
                        lstAboutDay.clear();
                        lstColor.clear();

                        try {
                            final Dialog dialog = new Dialog(DashBoardActivity._mContext);
                            dialog.setContentView(R.layout.alertdialogwrongmessage);
                            dialog.setCancelable(true);

                            final TextView tviMessage = (TextView) dialog.findViewById(R.id.tviMessage);
                            Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                            // A missing responseMessage throws JSONException, which is caught
                            // right here, so the grid and totals below are still rebuilt.
                            tviMessage.setText(jobj.getString("responseMessage"));
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // This runs for both success and error responses; the adapter is recreated
                    // from the current lists rather than updated in place.
                    adapter = new GridCellAdapter(getActivity(), R.id.calendar_day_gridcell, MonthSelected, yearSelected,
                            Current_Date, listweekoffList, listattendanceListss, listabsentlist, listleavelist, listHoliday, listeventlist);
                    adapter.notifyDataSetChanged();
                    gvCalendar.setAdapter(adapter);

                    // Each total is the size of its day list, so leave counts days and not
                    // requests; one granted leave from the 10th to the 12th adds 3.
                    TotalPresnt.setText("" + listattendanceListss.size());
                    TotalEvent.setText("" + listeventlist.size());
                    TotalAbsent.setText("" + listabsentlist.size());
                    TotalLeave.setText("" + listleavelist.size());

                    // The three parallel lists are passed in together, one row per index.
                    AttendanceLeaveHolidayEventList attendanceLeaveHolidayEventList = new AttendanceLeaveHolidayEventList(DashBoardActivity._mContext, lstDate, lstAboutDay, lstColor);
                    lstActivities.setAdapter(attendanceLeaveHolidayEventList);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }


}
