/*
 * Shows a staff member's monthly attendance as a calendar grid, a sideways row of daily in and out
 * times, summary counts, and a list of dated holidays, events and leaves. When the view is
 * created, GetCurrentDate posts the stored user id, school id and access token with an empty date.
 * It takes the month and year from the server's currentDate, builds the grid, and then starts
 * GetAttendenceData for that month. Each GetAttendenceData run posts the same fields plus the
 * first day of the chosen month, refills the shared day lists, and rebuilds the grid, the counts
 * and the activity list. The previous and next arrows step the month and year fields, keep the
 * month spinner in step, and stop at the edges of the academic year read from the session name.
 */
package com.garronor.extramarks.ctp.MyAttandance;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.RenviVex.Adapter.AttendanceLeaveHolidayEventList;
import com.RenviVex.Adapter.GridCellAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Model.Timing;
import com.RenviVex.extramarks.tle.InternetStatus;
import com.RenviVex.utils.AppConstants;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.garronor.extramarks.ctp.adapters.DaywiseTimeAdapter;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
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

public class MyAttendanceFrag extends Fragment implements View.OnClickListener {

    LinearLayout linearLayout,fromdatelayout,tolayout,leavelayout;
    /**
     * Endpoint set in each task's onPreExecute and read in doInBackground; GetAttendenceData also
     * writes it into the optional log file.
     */
    String Request = "";
    public static LinearLayout leaveDeatilsListHeader;
    public static LinearLayout leaveDetailsHeading;
    LinearLayout daylayout;
    LinearLayout presentlayout,presentlayout1,presentdayslayout;
    /**
     * Last parsed response, shared by both tasks. Each onPostExecute reads this field rather than
     * its result argument, so it holds whatever the most recent doInBackground stored.
     */
    JSONObject jobj;
    SharedPrefUtil prefUtils;
    TextView txtTotalleaveOnPay, txtTotalPaidDays, txtTotalShortfall;
    ProgressDialog progressDialog;
    TextView TotalAbsent, TotalPresnt, TotalLeave;
    FrameLayout calendareventf;
    LinearLayout totalattendancelayout;
    /**
     * Day-of-month strings handed to GridCellAdapter. These list objects are cleared and refilled
     * in place, and every new adapter receives the same instances.
     */
    ArrayList<String> listweekoffList = new ArrayList<String>();
    InternetStatus Internetobj;
    ArrayList<String> listattendanceListss = new ArrayList<String>();
    ArrayList<String> listabsentlist = new ArrayList<String>();
    ArrayList<String> listeventlist = new ArrayList<String>();
    ArrayList<String> listleavelist = new ArrayList<String>();
    ArrayList<String> listHoliday = new ArrayList<String>();
    /**
     * After a 200 response, holds present rows plus leave entries with status "Approved" plus
     * absent entries. For example, 20 + 1 + 2 gives 23.
     */
    int i;

    RecyclerView recycler_timing;

    /**
     * Static, so it is shared across instances: the two-digit month part of the server's
     * currentDate, updated after each attendance load.
     */
    public static String CurrentMonth;


    public MyAttendanceFrag() {
        // Required empty public constructor
    }

    private GridCellAdapter adapter;
    private Calendar _calendar;
    /**
     * month runs 1 to 12 (not zero-based). Together with year, it names the month that is shown
     * and loaded next.
     */
    private int month, year;

    /**
     * Both parameters are ignored, and a plain fragment is returned.
     */
    public static MyAttendanceFrag newInstance(String param1, String param2) {
        return new MyAttendanceFrag();
    }

    TextView tviDateYear;

    private ImageView prevMonth;
    private ImageView nextMonth;

    private ImageView imgcalendar,profiledialog;
    /**
     * Month names from R.array.arr_month, indexed by month - 1, so January reads index 0.
     */
    private String[] arrMonth;

    private GridView gvCalendar;
    TextView calandermonth;

    LinearLayout currentlayout;

    ListView lstActivities;

    Spinner spMonth;
    TextView tvSelectedMonthSpinner;

    private int selectedStudentPos = 0;
    private Calendar calendar;


    /**
     * Parallel lists for the activity list: entry k of each describes one row (date, description,
     * colour hex). They must always grow together.
     */
    ArrayList<String> lstDate = new ArrayList<>();
    ArrayList<String> lstColor = new ArrayList<>();
    ArrayList<String> lstAboutDay = new ArrayList<>();

    private RecyclerView.LayoutManager mLayoutManager;

    String Current_date;

    /**
     * Only the year part of currentDate is stored here. GetAttendenceData passes this to
     * GridCellAdapter, whereas GetCurrentDate passes the full date string.
     */
    String Current_Date;

    ScrollView mainScroll;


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

        View view=inflater.inflate(R.layout.fragment_my_attendance, container, false);
        // Created before getIds and before any task, because both tasks read the user id, school
        // id and token through it in doInBackground.
        prefUtils = new SharedPrefUtil(MainDashBord._mContext);
        getIds(view);

        // Starts the load chain: the server date comes first, and its onPostExecute then starts
        // the month's attendance load.
        new GetCurrentDate().execute();
        mainScroll.setVisibility(View.VISIBLE);


        return  view;
    }

    @Override
    public void onClick(View v) {

        // Month stepping is bounded by an academic year taken from the stored session name. A
        // stored text of "null" counts as no session, which leaves the arrows unbounded.
        String currentyearvalue = "";
        final String currentyear;

        if(!SaveSharedPreference.getsession_name(MainDashBord._mContext).equals("null"))
        {
            currentyear =  SaveSharedPreference.getsession_name(MainDashBord._mContext);
        }
        else
        {
            currentyear = "";
        }



        if(!currentyear.equals(""))
        {
            // Characters 5 to 8 are read as the closing year of the session. April of the year
            // before is the first month, and March of this year is the last.
            currentyearvalue = currentyear.substring(5,9);
        }

        try {

            switch (v.getId()) {

                case R.id.prevMonth:

                    // With a closing year of 2024, pressing previous at April 2023 matches year
                    // 2023 and month 4 < 5. The arrow is hidden, a toast is shown, and break
                    // leaves the switch before the month changes. At May 2023 the test fails, so
                    // the month steps back to April.
                    if(!currentyearvalue.equals(""))
                    {
                        if (year == Integer.valueOf(currentyearvalue) - 1 && month < 5) {
                            prevMonth.setVisibility(View.INVISIBLE);
                            prevMonth.setClickable(false);
                            Toast.makeText(MainDashBord._mContext,
                                    "April is first month of this academic year",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            nextMonth.setVisibility(View.VISIBLE);
                            nextMonth.setClickable(true);
                        }
                    }



                    // Wraps January back to December of the previous year. Every other month just
                    // decrements.
                    if (month <= 1) {
                        month = 12;
                        year--;
                    } else {
                        month--;
                    }

                    // The spinner lists months in academic order from April. April to December map
                    // to 0 to 8 (month - 4), and January to March map to 9 to 11 (month + 8). For
                    // example, month 2 gives index 10.
                    if(month>=4) {
                        spMonth.setSelection((month - 4) % 12);
                        tvSelectedMonthSpinner.setText(arrMonth[month - 1]);

                        // Only these two lists are cleared before the request. The absent, leave
                        // and event lists are cleared later, in onPostExecute.
                        listweekoffList.clear();
                        listattendanceListss.clear();

                        new GetAttendenceData(month, year).execute();
                    }
                    else
                    {
                        spMonth.setSelection( month+8);
                        tvSelectedMonthSpinner.setText(arrMonth[month - 1]);

                        listweekoffList.clear();
                        listattendanceListss.clear();

                        new GetAttendenceData(month, year).execute();
                    }


                    break;
                case R.id.nextMonth:


                    // With a closing year of 2024, pressing next at March 2024 matches year 2024
                    // and month 3 > 2, so the arrow is hidden and the month stays. At February
                    // 2024 it steps to March.
                    if(!currentyearvalue.equals(""))
                    {
                        if (year == Integer.valueOf(currentyearvalue) && month > 2) {
                            nextMonth.setVisibility(View.INVISIBLE);
                            nextMonth.setClickable(false);
                            Toast.makeText(MainDashBord._mContext, "March is last month of this academic year", Toast.LENGTH_LONG).show();
                            break;
                        } else {
                            prevMonth.setVisibility(View.VISIBLE);
                            prevMonth.setClickable(true);
                        }
                    }



                    // Wraps December to January of the next year. Otherwise the month increments.
                    if (month > 11) {
                        month = 1;
                        year++;
                    } else {
                        month++;
                    }

                    // Same academic-order spinner mapping as the previous-month branch. For
                    // example, month 11 gives index 7.
                    if(month>=4) {
                        spMonth.setSelection((month - 4) % 12);
                        tvSelectedMonthSpinner.setText(arrMonth[month - 1]);

                        listweekoffList.clear();
                        listattendanceListss.clear();

                        new GetAttendenceData(month, year).execute();
                    }
                    else
                    {
                        spMonth.setSelection( month+8);
                        tvSelectedMonthSpinner.setText(arrMonth[month - 1]);

                        listweekoffList.clear();
                        listattendanceListss.clear();

                        new GetAttendenceData(month, year).execute();
                    }
                    break;

            }



        } catch (Exception e) {
            // Also catches a NumberFormatException from Integer.valueOf when the session
            // characters are not digits.
            e.printStackTrace();
        }
    }

    /**
     * Get ID's of Components
     */
    private void getIds(View view) {

        // Binds views, registers this fragment for both arrows, and seeds month and year from the
        // device clock. GetCurrentDate later replaces them with the server's date.
        mainScroll = (ScrollView) view.findViewById(R.id.mainScroll);

        TotalAbsent = (TextView) view.findViewById(R.id.txtTotalAbsent);
        TotalPresnt = (TextView) view.findViewById(R.id.txtTotalPresnt);
        TotalLeave = (TextView) view.findViewById(R.id.txtTotalLeave);
        TotalEvent = (TextView) view.findViewById(R.id.txtTotalEvent);
        calendareventf = (FrameLayout) view.findViewById(R.id.calendareventf);
        daylayout= (LinearLayout) view.findViewById(R.id.daypicker);
        calandermonth = (TextView) view.findViewById(R.id.tvSelectedMonth);
        txtTotalleaveOnPay = (TextView) view.findViewById(R.id.txtTotalleaveOnPay);
        txtTotalPaidDays = (TextView) view.findViewById(R.id.txtTotalPaidDays);
        txtTotalShortfall = (TextView) view.findViewById(R.id.txtTotalShortfall);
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
        // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 range used by month.
        month = _calendar.get(Calendar.MONTH) + 1;
        year = _calendar.get(Calendar.YEAR);
        lstActivities = (ListView) view.findViewById(R.id.lstActivities);

        calendar = Calendar.getInstance(Locale.getDefault());

        // Reads the selectedStudentPos extra from the host activity's intent, keeping 0 when the
        // extra is absent.
        if (getActivity().getIntent() != null)
            selectedStudentPos = getActivity().getIntent().getIntExtra("selectedStudentPos", 0);

        recycler_timing = (RecyclerView) view.findViewById(R.id.recycler_timing);


        // The horizontal manager lays the daily timing cards out in one row that scrolls sideways.
        mLayoutManager = new LinearLayoutManager(MainDashBord._mContext, LinearLayoutManager.HORIZONTAL, false);
        recycler_timing.setHasFixedSize(true);
        recycler_timing.setLayoutManager(mLayoutManager);


    }




    /**
     * Shows a non-cancelable, full-width message dialog whose single button dismisses it.
     */
    private void showAlert1(String string) {
        final Dialog dialog = new Dialog(MainDashBord._mContext, R.style.custom_dialog_theme);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Requested before setContentView, which Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialog_login);
        LinearLayout linearbg =  (LinearLayout) dialog.findViewById(R.id.alertbgcolor);
        linearbg.setBackgroundColor(getResources().getColor(R.color.white));


        Button yesoperation = (Button) dialog.findViewById(R.id.yesbutton);
        TextView messagevalue = (TextView) dialog.findViewById(R.id.value);
        messagevalue.setText(string);

        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        Window window = dialog.getWindow();


        // Copies the window's current attributes, then widens the window to the screen width while
        // keeping its height to the content.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        lp.gravity = Gravity.CENTER;
        dialog.show();

        yesoperation.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }
    TextView TotalEvent;

    /**
     * Async task to get the current date from the server.
     */
    private class GetCurrentDate extends AsyncTask<String, String, JSONObject> {
        /**
         * Loading indicator shown in onPreExecute and dismissed first thing in onPostExecute.
         */
        SpotsDialog pDialog;

        int MonthSelected = 0;
        int yearSelected = 0;
        String data[] = new String[0];

        @Override
        protected void onPreExecute() {
            pDialog = new SpotsDialog(MainDashBord._mContext, R.style.LodingData);
            pDialog.show();

            Request = "https://erp.school.example/schoolerp/erpapi/staff/myattendance";

        }

        @Override
        protected JSONObject doInBackground(String... params) {

            UrlConstants urlConstant = new UrlConstants();

            // Request fields in order: user id, school id, date, access token. The date is left
            // empty here, while GetAttendenceData sends the first day of a month.
            data = new String[]{prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID),
                    prefUtils.fetch_Single_Value_From_SPF("school_details", "school_id"),
                    "", prefUtils.fetch_Single_Value_From_SPF
                    ("shared_pre_auth", "auth_access_token")};


            try {

                // On JSONException, jobj keeps its previous value, because this task does not
                // reset it.
                jobj = urlConstant.postTeacherMyAttendanceAllData(Request, data);

            } catch (JSONException e) {
                e.printStackTrace();

            }

            return jobj;
        }


        @Override
        protected void onPostExecute(JSONObject result) {

            // Dismissed before parsing, so the indicator closes even when the response is
            // unusable.
            pDialog.dismiss();

            try {

                if (jobj != null) {

                    // responseCode is compared as text. Any other code leaves the grid unset and
                    // starts no attendance load.
                    if (jobj.getString("responseCode").equals("200")) {
                        String current_date = jobj.getString("currentDate");
                        // currentDate is read as yyyy-MM-dd. For example, "2024-03-15" gives month
                        // 3 and year 2024.
                        month = Integer.parseInt(current_date.substring(5, 7));
                        year = Integer.parseInt(current_date.substring(0, 4));

                        adapter = new GridCellAdapter(getActivity(), R.id.calendar_day_gridcell, month, year, current_date,
                                listweekoffList, listattendanceListss, listabsentlist, listleavelist, listHoliday, listeventlist);

                        adapter.notifyDataSetChanged();
                        gvCalendar.setAdapter(adapter);

                        // Chained here so the first attendance load uses the server's month rather
                        // than the device clock.
                        new GetAttendenceData(month, year).execute();
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();

            }


        }
    }


    /**
     * Loads one month's attendance for the given month and year and rebuilds every view that
     * depends on it. A new instance runs for each month change, and all instances write the same
     * shared lists and jobj.
     */
    private class GetAttendenceData extends AsyncTask<String, String, JSONObject> {
        SpotsDialog pDialog;

        int MonthSelected = 0;
        int yearSelected = 0;
        String data[] = new String[0];

        /**
         * Constructor of the class, set the param to the respective variables.
         *
         * @param MonthSelected The current selection month.
         * @param yearSelected  The current selection year.
         */

        GetAttendenceData(int MonthSelected, int yearSelected) {
            this.MonthSelected = MonthSelected;
            this.yearSelected = yearSelected;
        }


        @Override
        protected void onPreExecute() {
            pDialog = new SpotsDialog(MainDashBord._mContext, R.style.LodingData);
            pDialog.show();

            Request = "https://erp.school.example/schoolerp/erpapi/staff/myattendance";


        }


        @Override
        protected JSONObject doInBackground(String... params) {

            // Month 3 of 2024 is sent as "2024-03-01", and month 11 as "2024-11-01". The zero is
            // prefixed only below 10.
            UrlConstants urlConstant = new UrlConstants();

            // Request date in yyyy-MM-01 form
            data = new String[]{prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID),
                    prefUtils.fetch_Single_Value_From_SPF("school_details", "school_id"),
                    yearSelected + "-" + (MonthSelected < 10 ? "0" : "") + MonthSelected + "-" + "01", prefUtils.fetch_Single_Value_From_SPF
                    ("shared_pre_auth", "auth_access_token")};

            // Reset first, so a failed request leaves jobj null and onPostExecute skips every
            // update instead of reshowing an older response.
            jobj = null;

            try {

                jobj = urlConstant.postTeacherMyAttendanceAllData(Request, data);

            } catch (JSONException e) {
                e.printStackTrace();

            }

            return jobj;
        }


        @Override
        protected void onPostExecute(JSONObject result) {

            pDialog.dismiss();

            // A null response changes nothing: the grid, counts and lists keep their previous
            // contents.
            if (jobj != null) {


                try {
                    // When the log preference is "yes", the endpoint and raw response are written
                    // to Attendance.txt. This has its own catch, so a logging failure does not
                    // stop parsing.
                    if (SaveSharedPreference.getLogWrite(MainDashBord._mContext).equals("yes")) {
                        String newLine = System.getProperty("line.separator");
                        System.out.println("line 1"+newLine+"line2");
                        LogWrite.generateNoteOnSD(MainDashBord._mContext, "Attendance.txt",
                                "Attendance" + newLine + "  " + Request + newLine+newLine+"Response"+newLine+jobj.toString());
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }



                try {

                    // getString and getJSONArray throw when a key is missing. Because
                    // responseCode, currentDate and staffAttnDetails are read before the code is
                    // checked, a reply lacking any of them ends the update in the outer catch.
                    String ResponseCode = jobj.getString("responseCode");


                    String current_date = jobj.getString("currentDate");

                    jobj.optString("totalNoOfDays");

                    JSONArray jarrAttendanceList = jobj.getJSONArray("staffAttnDetails");

                    try {

                        ArrayList<Timing> arrayList = new ArrayList<>();

                        // One Timing per staffAttnDetails entry. optString yields an empty string
                        // for a missing key, so a partial entry still produces a card.
                        for (int i = 0; i < jarrAttendanceList.length(); i++) {
                            Timing timing = new Timing();

                            JSONObject jobjAttendance = jarrAttendanceList.getJSONObject(i);


                            timing.setCurrentDay(jobjAttendance.optString("date"));
                            timing.setDay(jobjAttendance.optString("day"));

                            timing.setInTime(jobjAttendance.optString("in_time"));


                            timing.setOutTime(jobjAttendance.optString("out_time"));

                            timing.setWeeklyOff(jobjAttendance.optString("weekly_off"));


                            timing.setOnLeave(jobjAttendance.optString("leave_status"));
                            arrayList.add(timing);
                        }

                        // When the month has no attendance rows, the timing row is hidden.
                        if(arrayList.size()>0)
                        {


                            // A new adapter is built on every load, which replaces the previous
                            // month's cards.
                            DaywiseTimeAdapter daywiseTimeAdapter = new DaywiseTimeAdapter(arrayList);

                            recycler_timing.setAdapter(daywiseTimeAdapter);
                            recycler_timing.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            recycler_timing.setVisibility(View.GONE);
                        }




                    } catch (Exception e) {

                        // Errors in the timing row are caught here, so the shortfall, grid and
                        // counts still update.
                        e.printStackTrace();
                    }

                    /*Update Leave, Paid Days and Short Fall Data*/
                    JSONObject jarrShortFall = jobj.getJSONObject("shortfall");
                    // optString fills the three shortfall fields with an empty string when lwp,
                    // pdays or totalshortfall is missing.
                    if (jarrShortFall != null) {
                        txtTotalleaveOnPay.setText(jarrShortFall.optString("lwp"));
                        txtTotalPaidDays.setText(jarrShortFall.optString("pdays"));
                        txtTotalShortfall.setText(jarrShortFall.optString("totalshortfall"));
                    }

                    // For "2024-03-15", Current_Date becomes "2024" and CurrentMonth becomes "03".
                    // A date with no hyphen throws at index 1 and ends the update in the outer
                    // catch.
                    if(current_date.split("-")[0].length()>0){
                        Current_Date = current_date.split("-")[0];
                    }

                    if(current_date.split("-")[1].length()>0){
                        CurrentMonth = current_date.split("-")[1];

                    }

                    // The header date is built unpadded, so month 3 of 2024 is passed as
                    // "01-3-2024".
                    tviDateYear.setText(AppConstants.parseDateMonthYear("01" + "-" + MonthSelected + "-" + yearSelected));
                    int leaves = 0;
                    if (ResponseCode.equals("200")) {
                        // All five arrays are required; getJSONArray throws on any missing one,
                        // which skips the rest of the update.
                        JSONArray jarrHolidaysList = jobj.getJSONArray("holidayList");
                        JSONArray jarrattendanceListss = jobj.getJSONArray("staffAttnDetails");
                        JSONArray jarrleaveList = jobj.getJSONArray("leaveList");
                        JSONArray jarrabsentList = jobj.getJSONArray("absentList");
                        JSONArray jarrEventList = jobj.getJSONArray("eventList");


                        // Refilled in the order holidays, events, then leaves, so the activity
                        // list shows rows grouped in that order.
                        lstDate.clear();
                        lstAboutDay.clear();
                        lstColor.clear();

                        if (jarrHolidaysList != null) {

                            for (int l = 0; l < jarrHolidaysList.length(); l++) {
                                JSONObject jobjHolidayoff = jarrHolidaysList.getJSONObject(l);

                                // Holidays with a non-empty date go only into the activity list,
                                // in magenta; no grid day list is filled from them here.
                                if (jobjHolidayoff.getString("holiday_date").length() > 0) {
                                    lstDate.add(jobjHolidayoff.getString("holiday_date").toString());
                                    lstAboutDay.add(jobjHolidayoff.getString("holiday_remark"));
                                    lstColor.add("#f93bfd");
                                }
                            }
                        }

                        if ((jarrabsentList != null)) {
                            listabsentlist.clear();
                            for (int l = 0; l < jarrabsentList.length(); l++) {
                                JSONObject jobjabsentoff = jarrabsentList.getJSONObject(l);

                                if (jobjabsentoff.getString("absent_date").length() > 0) {
                                    // Keeps the text after the second hyphen, so "2024-03-07" is
                                    // stored as "07".
                                    listabsentlist.add(jobjabsentoff.getString("absent_date").split("-")[2]);
                                }


                            }
                        }

                        if ((jarrEventList != null)) {
                            listeventlist.clear();
                            for (int l = 0; l < jarrEventList.length(); l++){
                                JSONObject jobEvent = jarrEventList.getJSONObject(l);

                                // The date, name and color of an event are added together, so
                                // the parallel lists stay aligned. An empty name gives an empty
                                // description.
                                if (jobEvent.getString("event_date").length() > 0) {
                                    listeventlist.add(jobEvent.getString("event_date").split("-")[2]);
                                    lstDate.add(jobEvent.getString("event_date"));
                                    lstAboutDay.add(jobEvent.getString("event_name"));
                                    lstColor.add("#22a6b5");
                                }

                            }
                        }


                        if ((jarrleaveList != null)) {
                            listleavelist.clear();
                            int fromDate = 0;
                            int toDate = 0;
                            int totalcount;
                            for (int l = 0; l < jarrleaveList.length(); l++) {
                                JSONObject jobleave = jarrleaveList.getJSONObject(l);
                                fromDate = 0;
                                toDate = 0;

                                // Only entries whose status is exactly "Granted" reach the
                                // activity list and listleavelist.
                                if (jobleave.getString("status").toString().equals("Granted")) {

                                    if (jobleave.getString("from_date").length() > 0) {
                                        // Day-of-month numbers. For example, "2024-03-05" gives 5.
                                        // An empty date leaves the value at 0.
                                        fromDate = Integer.parseInt(jobleave.getString("from_date").split("-")[2]);
                                    }

                                    if (jobleave.getString("to_date").length() > 0) {
                                        toDate = Integer.parseInt(jobleave.getString("to_date").split("-")[2]);
                                    }
                                    // Equal day numbers are treated as a single-day leave and
                                    // produce exactly one activity row.
                                    if(toDate-fromDate==0)
                                    {
                                        lstDate.add(jobleave.getString("from_date").toString());

                                        if(jobleave.getString("reason")!=null && !jobleave.getString("reason").equals("null"))
                                        {
                                            lstAboutDay.add(jobleave.getString("reason").toString());
                                        }
                                        else
                                        {
                                            lstAboutDay.add("");
                                        }



                                        lstColor.add("#d98606");
                                    }
                                    else
                                    {
                                        // Spans are counted in calendar days between from_date and
                                        // to_date, so a leave may continue into the next month. From
                                        // day 5 to day 8 gives totalcount 3 and four entries, days
                                        // 5 through 8.
                                        totalcount = toDate-fromDate;
                                        try {
                                            SimpleDateFormat spanFormat = new SimpleDateFormat("yyyy-MM-dd");
                                            // Recomputes the span from full dates: milliseconds
                                            // divided by 86400000 and rounded, so an hour's
                                            // daylight-saving shift does not change the count. For
                                            // example, 2024-03-30 to 2024-04-02 gives 3. If
                                            // parsing fails, the day-number difference is kept.
                                            totalcount = (int) Math.round((spanFormat.parse(jobleave.getString("to_date")).getTime()
                                                    - spanFormat.parse(jobleave.getString("from_date")).getTime()) / 86400000d);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        String startDate = jobleave.getString("from_date").toString();
                                        // Inclusive loop that adds totalcount + 1 dates, each with
                                        // the same reason and the leave colour.
                                        for(int i=0;i<=totalcount;i++)
                                        {
                                            String dt = startDate;  // Start date
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                            Calendar c = Calendar.getInstance();
                                            try {
                                                c.setTime(sdf.parse(dt));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            // Calendar.add rolls the month and year over. For
                                            // example, 2024-03-31 plus 1 day formats as
                                            // 2024-04-01.
                                            c.add(Calendar.DATE, i);  // number of days to add
                                            String output = sdf.format(c.getTime());

                                            lstDate.add(output);

                                            if(jobleave.getString("reason")!=null && !jobleave.getString("reason").equals("null"))
                                            {
                                                lstAboutDay.add(jobleave.getString("reason").toString());
                                            }
                                            else
                                            {
                                                lstAboutDay.add("");
                                            }

                                            lstColor.add("#d98606");
                                        }
                                    }

                                }


                                // Adds each day from fromDate to toDate as plain numbers, so day 7
                                // is stored as "7". Attendance and absent days instead keep the
                                // text after the second hyphen, for example "07". fromDate and
                                // toDate are reset for each entry and set only for granted leaves.
                                // A fromDate of 0 means no from_date has been parsed for this
                                // entry, and nothing is added.
                                for (int z = fromDate; z <= toDate; z++) {

                                    if (fromDate != 0) {
                                        listleavelist.add(String.valueOf(z));
                                    }
                                }
                            }
                        }


                        jobj.getJSONArray("eventList");

                        if ((jarrattendanceListss != null)) {
                            listattendanceListss.clear();
                            for (int c = 0; c < jarrattendanceListss.length(); c++) {
                                JSONObject jobjattendancelist = jarrattendanceListss.getJSONObject(c);
                                // Each attendance entry adds the day part of fix_date, for example
                                // "07". The list size becomes the present count.
                                if (jobjattendancelist.getString("fix_date").length() > 0) {
                                    listattendanceListss.add(jobjattendancelist.getString("fix_date").split("-")[2]);
                                }

                            }
                        }

                        if (jarrleaveList != null) {
                            // Counts entries whose status is "Approved". The result feeds only i,
                            // not the leave count shown on screen.
                            for (int j = 0; j < jarrleaveList.length(); j++) {
                                JSONObject jobjLeaves = jarrleaveList.getJSONObject(j);
                                String status = jobjLeaves.getString("status");

                                if (status.equals("Approved")) {
                                    leaves++;
                                }

                            }
                        }
                        i = jarrattendanceListss.length() + leaves + jarrabsentList.length();

                    } else {
                        // On a non-200 code the absent, leave and event lists are cleared, so
                        // the grid below shows none of them, and so is the activity list.
                        listabsentlist.clear();
                        listleavelist.clear();
                        listeventlist.clear();
                        lstDate.clear();
                        lstAboutDay.clear();
                        lstColor.clear();
                        try {

                            // The dialog shows responseMessage. If that key is missing, the
                            // JSONException is caught here, and the grid and counts below still
                            // rebuild.
                            final Dialog dialog = new Dialog(MainDashBord._mContext);
                            dialog.setContentView(R.layout.alertdialogwrongmessage);
                            dialog.setCancelable(true);
                            TextView tviMessage = (TextView) dialog.findViewById(R.id.tviMessage);
                            Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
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

                    // Built from the month and year fields rather than MonthSelected and
                    // yearSelected. They agree because onClick and GetCurrentDate set the fields
                    // before starting a load.
                    adapter = new GridCellAdapter(getActivity(), R.id.calendar_day_gridcell, month, year, Current_Date,
                            listweekoffList, listattendanceListss, listabsentlist, listleavelist, listHoliday, listeventlist);
                    adapter.notifyDataSetChanged();
                    gvCalendar.setAdapter(adapter);

                    // Counts are list sizes. For example, a granted leave from day 5 to day 8 adds
                    // 4 to TotalLeave, and each attendance entry adds 1 to TotalPresnt.
                    TotalPresnt.setText(listattendanceListss.size() + "");
                    TotalEvent.setText(listeventlist.size() + "");
                    TotalAbsent.setText(listabsentlist.size() + "");
                    TotalLeave.setText(listleavelist.size() + "");



                    AttendanceLeaveHolidayEventList attendanceLeaveHolidayEventList;
                    // Rebuilt from the three parallel lists on every load, so it always matches
                    // the latest month.
                    attendanceLeaveHolidayEventList = new AttendanceLeaveHolidayEventList(MainDashBord._mContext, lstDate, lstAboutDay, lstColor);
                    lstActivities.setAdapter(attendanceLeaveHolidayEventList);


                } catch (Exception e) {
                    // Any parsing error here leaves the views partly updated: the steps already
                    // done stay, and the rest keep their old values.
                    e.printStackTrace();
                }
            }

        }

    }

}
