/*
 * Shows one student's attendance for a month as a calendar grid with present, absent, leave and
 * total counters, opened either by the student or by a teacher. onCreateView reads the caller's
 * arguments and stored preferences, fixes the month and year to today's, then asks the
 * NetworkCheck service to run. Its ResultReceiver answer, moved to the UI thread, either starts
 * StudentAttendanceDetail to fetch the month from the server or reads the local database. Both
 * paths fill modelList (class-teacher records) or periodModelList (period or student records);
 * printMonth then turns these into the dash-separated cell strings in list, which the counters and
 * CalenderGridAdapter read. The arrows change month and year and repeat the whole load, and the
 * identity and date-range fields are static, so every instance of this fragment shares them.
 */
package com.garronor.extramarks.ctp.attandance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.CalenderGridAdapter;
import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.AttendanceClassDetailsMetadata;
import com.garronor.extramarks.ctp.metadata.StudentAttendanceHistoryMetadata;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class AttendanceCalender extends Fragment {
    /**
     * Pattern for the month heading: the full month name followed by the four-digit year.
     */
    private static final String dateTemplate = "MMMM yyyy";
    /**
     * Static, so it holds the activity from the most recent onCreateView for every instance;
     * loadDataFromServer, the receiver and the async task all read it.
     */
    static Context _mContext;
    /**
     * Filled in initView from the arguments for a teacher, or from the logged-in user id for a
     * student, and read by the request URLs and the list entries; being static, a second instance
     * overwrites the first one's value.
     */
    public static String studentId = "";
    /**
     * fromDate and toDate bound the visible grid, first cell to last. The online path stores them
     * as unpadded day-month-year, while the offline class-teacher path stores zero-padded
     * year-month-day, so the format depends on which path ran last.
     */
    public static String fromDate = "";
    public static String toDate = "";
    public static String studentUserId = "";
    /**
     * True only when a teacher opens the screen with class_teacher set. It selects modelList and
     * the full-month class endpoint instead of periodModelList and the period history endpoint.
     */
    public static boolean isClassTeacher;
    @SuppressLint("NewApi")
    private TextView currentMonth, titleSubject;
    private ImageView prevMonth;
    private ImageView nextMonth;
    private GridView calendarView;
    private CalenderGridAdapter adapter;
    private Calendar _calendar;
    /**
     * month is 1-based (January is 1), unlike Calendar.MONTH; onClick, printMonth and getDate all
     * rely on this.
     */
    private int month, year;
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * Added when numbering the leading previous-month cells so that the last of them lands on the
     * final day of that month.
     */
    private static final int DAY_OFFSET = 1;
    TextView allStudentCount, absentStudentCount, presentStudentCount, leaveStudentCount;
    private final String[] weekdays = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    private final String[] months = {"January", "February", "March",
            "April", "May", "June", "July", "August", "September",
            "October", "November", "December"};
    /**
     * February is stored as 28; printMonth and getDate add the leap day themselves.
     */
    private final int[] daysOfMonth = {31, 28, 31, 30, 31, 30, 31, 31,
            30, 31, 30, 31};
    private int daysInMonth;
    private int currentDayOfMonth;
    private int currentWeekDay;
    View view;
    private Button gridcell;
    private TextView num_events_per_day;
    private HashMap<String, Integer> eventsPerMonthMap;
    private Button selectedDayMonthYearButton;
    @SuppressLint("NewApi")
    private TextView Date, classSection, subjectName, studentName, Time, preMonthText, nextMonthText;
    RelativeLayout subjectLayout, classLayout, timeLayout;
    /**
     * Class-teacher records. printMonth matches each record's date string against zero-padded
     * year-month-day keys and reads a P, A or L status code.
     */
    ArrayList<AttendanceClassDetailsMetadata> modelList;
    /**
     * Records for students and for teachers who are not class teachers, matched against the grid
     * by getDate() in the same way.
     */
    ArrayList<StudentAttendanceHistoryMetadata> periodModelList;
    SharedPrefUtil shred_pref, prefUtils;
    DBhelper dbhelper;
    String usertype;
    /**
     * Grid cells in display order, stored as dash-separated strings; index 5 after splitting on
     * '-' is the status word that setPeriodCount counts.
     */
    private List<String> list;
    LinearLayout headingLayout, calender_layout;
    /**
     * Unpadded day-month-year strings, one for every grid cell, built by getDate; only the first
     * and last entries are used, to derive fromDate and toDate.
     */
    private List<String> listDate;
    MakeHTTPConnection httpConnection;
    ProgressBarCircularIndeterminate progressBarCircularIndetermininate;
    private boolean undo = false;
    String tag = "CALENDER";
    /**
     * True until the first arrow tap. While it is true the adapter is set without touching the
     * heading; after a tap, setGridCellAdapterToDate also rewrites the month heading.
     */
    boolean isOne = true;
    /**
     * Selected session id; when it is non-blank, the period history request uses path segments
     * instead of a query string.
     */
    String sessionId = "";
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.attendance_calender, container, false);
        _mContext = getActivity();
        dbhelper = DBhelper.getInstance();
        // Order matters: initView sets usertype and the static ids read later, and
        // setCustomResourceForDates sets month, year and calendarView before any load result can
        // arrive.
        initView();
        setCustomResourceForDates();
        // Starts the first load for the current month; the grid stays hidden until a load produces
        // cells.
        loadDataFromServer();
        return view;
    }
    private void initView() {
        list = new ArrayList<>();
        prefUtils = new SharedPrefUtil(_mContext);
        titleSubject = (TextView) view.findViewById(R.id.title_subject);
        subjectLayout = (RelativeLayout) view.findViewById(R.id.subject_layout);
        classLayout = (RelativeLayout) view.findViewById(R.id.class_layout);
        timeLayout = (RelativeLayout) view.findViewById(R.id.time_layout);
        subjectName = (TextView) view.findViewById(R.id.subject_name);
        classSection = (TextView) view.findViewById(R.id.class_name);
        Date = (TextView) view.findViewById(R.id.submission_date);
        studentName = (TextView) view.findViewById(R.id.student_name);
        Time = (TextView) view.findViewById(R.id.submission_time);
        headingLayout = (LinearLayout) view.findViewById(R.id.homework_info_lay);
        httpConnection = new MakeHTTPConnection(_mContext);
        shred_pref = new SharedPrefUtil(_mContext);
        // getArguments() must be non-null and must carry user_type, because the value is
        // dereferenced straight away below.
        usertype = getArguments().getString("user_type");
        periodModelList = new ArrayList<>();
        ((TextView) view.findViewById(R.id.title_class)).setText(AppConstant.IS_CLASS_OR_GRADE + " - Section:");
        sessionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.SELECTED_SESSION_ID);
        // Teachers get the heading with the student's name and the stored date and class. Students
        // see no heading and use their own user id as both studentId and studentUserId.
        if (usertype.equalsIgnoreCase("teacher")) {
            headingLayout.setVisibility(View.VISIBLE);
            studentId = getArguments().getString("student_id");
            studentUserId = getArguments().getString("student_user_id");
            isClassTeacher = getArguments().getBoolean("class_teacher");
            studentName.setText(getArguments().getString("student_name"));
            Date.setText(prefUtils.fetch_Single_Value_From_SPF(AppConstant.ATTENDANCE_PREF_NAME, AppConstant.SELECTED_ATTENDANCE_DATE));
            classSection.setText(prefUtils.fetch_Single_Value_From_SPF(AppConstant.ATTENDANCE_PREF_NAME, AppConstant.SELECTED_ATTENDANCE_CLASS));
            // A class teacher sees attendance for the whole day, so the time row and subject title
            // are hidden and the subject slot is relabelled as class attendance.
            if (isClassTeacher) {
                headingLayout.setWeightSum(3);
                classLayout.setPadding(30, 0, 0, 0);
                timeLayout.setVisibility(View.GONE);
                titleSubject.setVisibility(View.GONE);
                subjectName.setText(AppConstant.IS_CLASS_OR_GRADE + " Attendance");
                subjectLayout.setVisibility(View.VISIBLE);
            } else {
                titleSubject.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.VISIBLE);
                subjectLayout.setVisibility(View.VISIBLE);
                Time.setText(prefUtils.fetch_Single_Value_From_SPF(AppConstant.ATTENDANCE_PREF_NAME, AppConstant.SELECTED_ATTENDANCE_TIME));
                subjectName.setText(prefUtils.fetch_Single_Value_From_SPF(AppConstant.ATTENDANCE_PREF_NAME, AppConstant.SELECTED_ATTENDANCE_SUBJECT));
            }
        } else {
            headingLayout.setVisibility(View.GONE);
            studentName.setVisibility(View.GONE);
            studentId = shred_pref.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID);
            studentUserId = studentId;
            isClassTeacher = false;
        }
        list = new ArrayList<>();
        modelList = new ArrayList<>();
        periodModelList = new ArrayList<>();
    }
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The month wraps at both ends: from January (1) back to December (12) of the previous
            // year, and from December to January of the next year. month is changed before the
            // reload, so the new task captures the new value.
            switch (v.getId()) {
                case R.id.prevMonth:
                    // Records that navigation happened, so later results go through
                    // setGridCellAdapterToDate, which also updates the heading.
                    isOne = false;
                    if (month <= 1) {
                        month = 12;
                        year--;
                    } else {
                        month--;
                    }
                    loadDataFromServer();
                    break;
                case R.id.nextMonth:
                    isOne = false;
                    if (month > 11) {
                        month = 1;
                        year++;
                    } else {
                        month++;
                    }
                    loadDataFromServer();
                    break;
            }
        }
    };
    private void setCustomResourceForDates() {
        // Today's date fixes the initial month and year, and also the day number that printMonth
        // colours BLUE.
        _calendar = Calendar.getInstance(Locale.getDefault());
        month = _calendar.get(Calendar.MONTH) + 1;
        year = _calendar.get(Calendar.YEAR);
        setCurrentDayOfMonth(_calendar.get(Calendar.DAY_OF_MONTH));
        setCurrentWeekDay(_calendar.get(Calendar.DAY_OF_WEEK));
        calendarView = (GridView) view.findViewById(R.id.calendar);
        prevMonth = (ImageView) view.findViewById(R.id.prevMonth);
        prevMonth.setOnClickListener(onClick);
        currentMonth = (TextView) view.findViewById(R.id.currentMonth);
        currentMonth.setText(DateFormat.format(dateTemplate, _calendar.getTime()));
        nextMonth = (ImageView) view.findViewById(R.id.nextMonth);
        nextMonth.setOnClickListener(onClick);
        preMonthText = (TextView) view.findViewById(R.id.preMonthText);
        nextMonthText = (TextView) view.findViewById(R.id.nextMonthText);
        presentStudentCount = (TextView) view.findViewById(R.id.submitted_homwork_count);
        absentStudentCount = (TextView) view.findViewById(R.id.notsubmitted_homwork_count);
        allStudentCount = (TextView) view.findViewById(R.id.all_students_count);
        leaveStudentCount = (TextView) view.findViewById(R.id.leave_count);
        calender_layout = (LinearLayout) view.findViewById(R.id.calender_layout);
        // Hidden until a load produces at least one cell.
        calender_layout.setVisibility(View.GONE);
        // The adapter receives this map of event counts, which stays empty.
        eventsPerMonthMap = findNumberOfEventsPerMonth(month, year);
    }
    public void loadDataFromServer() {
        // No Handler is given, so onReceiveResult runs on whichever thread delivers the result;
        // the receiver therefore posts its own work to the UI thread.
        NetworkReceiver myResultReceiver = new NetworkReceiver(null);
        // Each call starts the service with a new receiver, so rapid taps start overlapping
        // checks. Stale online results are filtered later, in onPostExecute.
        Intent msgIntent = new Intent(_mContext, NetworkCheck.class);
        msgIntent.putExtra("receiver", myResultReceiver);
        _mContext.startService(msgIntent);
    }
    public class NetworkReceiver extends ResultReceiver {
        public NetworkReceiver(Handler handler) {
            super(handler);
        }
        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Views and lists are touched only on the UI thread, reached through the activity held
            // in MainDashBord.currentActivity.
            MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // The branch depends on the shared AppConstant.IS_ONLINE flag; resultCode and
                    // resultData are not read.
                    if (AppConstant.IS_ONLINE) {
                        // The task records month and year when it is created, so onPostExecute can
                        // tell whether the user has since moved to another month.
                        StudentAttendanceDetail async = new StudentAttendanceDetail(month, year);
                        async.execute();
                    } else {
                        // Offline student path: the whole local attendance table is loaded, and
                        // printMonth picks out the rows whose date falls on a visible cell.
                        if (!usertype.equalsIgnoreCase("teacher")) {
                            periodModelList.clear();
                            list.clear();
                            String query = "Select * from student_attendance_record";
                            periodModelList.addAll(dbhelper.readStudentAttendanceData(query));
                            Log.e("list size", "size========" + periodModelList.size());
                            // printMonth appends to list, which was cleared just above; it must
                            // run before the counters and the adapter read list.
                            printMonth(month, year);
                            if (periodModelList.size() > 0) {
                                Log.e("si", list.toString());
                                if (list.size() > 0) {
                                    setPeriodCount();
                                    calender_layout.setVisibility(View.VISIBLE);
                                }
                                // First load: the adapter is set directly. After navigation, the
                                // heading also needs rewriting.
                                if (isOne) {
                                    adapter = new CalenderGridAdapter(_mContext, R.id.calendar_day_gridcell, month, year, eventsPerMonthMap, list);
                                    adapter.notifyDataSetChanged();
                                    calendarView.setAdapter(adapter);
                                } else {
                                    setGridCellAdapterToDate(month, year);
                                }
                            } else {
                                Log.e("si", list.toString());
                                if (list.size() > 0) {
                                    setPeriodCount();
                                    calender_layout.setVisibility(View.VISIBLE);
                                    setGridCellAdapterToDate(month, year);
                                }
                            }
                        } else {
                            // Offline class-teacher path: getDate computes the visible range,
                            // which is reformatted and passed with the student id to
                            // fetchAllStudentsForClassAttendance.
                            if (isClassTeacher) {
                                getDate(month, year);
                                if (listDate.size() > 0) {
                                    calender_layout.setVisibility(View.VISIBLE);
                                    String[] day_color = listDate.get(0).split("-");
                                    String theday;
                                    // One-digit day and month parts are padded, so day 5 and month
                                    // 9 become 05 and 09; the result is ordered year-month-day.
                                    if (Integer.parseInt(day_color[0]) <= 9) {
                                        theday = "0" + day_color[0];
                                    } else {
                                        theday = day_color[0];
                                    }
                                    String themonth;
                                    if (Integer.parseInt(day_color[1]) <= 9) {
                                        themonth = "0" + day_color[1];
                                    } else {
                                        themonth = day_color[1];
                                    }
                                    String theyear = day_color[2];
                                    fromDate = theyear + "-" + themonth + "-" + theday;
                                    // The last grid cell, which may fall in the next month, gives
                                    // toDate.
                                    String[] day_color2 = listDate.get(listDate.size() - 1).split("-");
                                    String theday2;
                                    if (Integer.parseInt(day_color2[0]) <= 9) {
                                        theday2 = "0" + day_color2[0];
                                    } else {
                                        theday2 = day_color2[0];
                                    }
                                    String themonth2;
                                    if (Integer.parseInt(day_color2[1]) <= 9) {
                                        themonth2 = "0" + day_color2[1];
                                    } else {
                                        themonth2 = day_color2[1];
                                    }
                                    String theyear2 = day_color2[2];
                                    toDate = theyear2 + "-" + themonth2 + "-" + theday2;
                                }
                                modelList = new ArrayList<>();
                                modelList.clear();
                                list.clear();
                                modelList.addAll(dbhelper.fetchAllStudentsForClassAttendance(fromDate, "Single", studentId, toDate));
                                printMonth(month, year);
                                // Counters are refreshed only when rows exist; with none, the
                                // previous counts stay on screen.
                                if (modelList.size() > 0) {
                                    setCountIntoView();
                                }
                                if (isOne) {
                                    adapter = new CalenderGridAdapter(_mContext, R.id.calendar_day_gridcell, month, year, eventsPerMonthMap, list);
                                    adapter.notifyDataSetChanged();
                                    calendarView.setAdapter(adapter);
                                } else {
                                    setGridCellAdapterToDate(month, year);
                                }
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * Fetches one month for the current student. onPreExecute, on the UI thread, reads the stored
     * class, section and subject ids and builds listDate. doInBackground calls one of two
     * endpoints and parses the reply into task-local lists. onPostExecute installs those lists
     * only if the user is still on the same month.
     */
    private class StudentAttendanceDetail extends AsyncTask<Void, String, Void> {
        String[] ids;
        String class_id, section_id, subject_id;
        int currentMonth;
        int currentYear;
        /**
         * Results are parsed into lists owned by the task, so the background thread never writes
         * to the fields the UI reads; they are swapped in only in onPostExecute.
         */
        final ArrayList<AttendanceClassDetailsMetadata> taskModelList = new ArrayList<>();
        final ArrayList<StudentAttendanceHistoryMetadata> taskPeriodList = new ArrayList<>();
        StudentAttendanceDetail(int mm, int yy) {
            currentMonth = mm;
            currentYear = yy;
        }
        @Override
        protected void onPreExecute() {
            try {
                // The shared lists are replaced with empty ones before the request; the cells
                // already shown stay in list until onPostExecute rebuilds it.
                modelList = new ArrayList<>();
                modelList.clear();
                periodModelList = new ArrayList<>();
                periodModelList.clear();
                shred_pref = new SharedPrefUtil(_mContext);
                // Stored as colon-separated class, section and subject ids; doInBackground takes
                // parts 0, 1 and 2.
                ids = shred_pref.fetch_Single_Value_From_SPF(AppConstant.ATTENDANCE_ID_PREF, AppConstant.SELECTED_ATTENDANCE_IDS).split(":");
                getDate(currentMonth, currentYear);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            try {
                httpConnection = new MakeHTTPConnection(_mContext);
                // A stored value with fewer than three colon-separated parts throws at index 1 or
                // 2. The catch below then skips the request, and both task lists stay empty.
                if (ids.length > 0) {
                    class_id = ids[0];
                    section_id = ids[1];
                    subject_id = ids[2];
                }
                // The range runs from the first to the last grid cell and keeps getDate's unpadded
                // day-month-year form.
                if (listDate.size() > 0) {
                    String[] day_color = listDate.get(0).split("-");
                    String theday = day_color[0];
                    String themonth = day_color[1];
                    String theyear = day_color[2];
                    fromDate = theday + "-" + themonth + "-" + theyear;
                    String[] day_color2 = listDate.get(listDate.size() - 1).split("-");
                    String theday2 = day_color2[0];
                    String themonth2 = day_color2[1];
                    String theyear2 = day_color2[2];
                    toDate = theday2 + "-" + themonth2 + "-" + theyear2;
                }
                String url;
                String url2;
                String response;
                // Class teachers request the whole range for one student with query parameters.
                // The access token is appended last, so the log line below can cut the URL off
                // before it.
                if (isClassTeacher) {
                    url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.STUDENT_FULL_MONTH_ATTENDANCE + "?class_id="
                            + class_id + "&section_id=" + section_id + "&from_date=" + fromDate + "&to_date=" + toDate + "&student_id=" + studentId + "&school_id=" + AppConstant.SCHOOL_IDD
                            + "&access_token=" + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
                    // The request runs on this background thread; its reply is parsed with the
                    // "Cal" mode into class attendance records.
                    response = httpConnection.makeHTTPGetRequest(url);
                    taskModelList.addAll(JsonParsing.fetchingClassAttendanceDetails(response, "Cal"));
                    // Keep the access token out of the log
                    Log.d("url", url.split("&access_token=")[0]);
                    Log.d("response", response);
                } else {
                    // Only the query-string form sends the subject, as a one-element JSON array
                    // such as [12]. A non-numeric subject id throws here and is caught below.
                    JSONArray array = new JSONArray();
                    array.put(Integer.parseInt(subject_id));
                    String userType = "STUDENT";
                    // With a session id, the parameters go into the path as name/value segments;
                    // without one, they go into a query string that also carries user_type and
                    // subject_id.
                    if (sessionId.trim().length() > 0) {
                        url2 = "school_id/"
                                + AppConstant.SCHOOL_IDD
                                + "/user_id/"
                                + studentUserId
                                + "/class_id/"
                                + class_id
                                + "/section_id/"
                                + section_id
                                + "/from_date/"
                                + fromDate + "/to_date/" + toDate;
                    } else {
                        url2 = "?school_id=" + AppConstant.SCHOOL_IDD + "&user_type=" + userType + "&user_id=" + studentUserId
                                + "&class_id=" + class_id + "&section_id=" + section_id + "&subject_id=" + array + "&from_date="
                                + fromDate + "&to_date=" + toDate;
                    }
                    // Both base parts are cut at the first "/soap/"; split leaves a string without
                    // that marker whole, so only a base that contains it is shortened.
                    response = httpConnection.makeHTTPGetRequest(JsonConstants.SERVER_URL.split("/soap/")[0] +
                            JsonConstants.APPLICATION_FOLDER_PATH.split("/soap/")[0]
                            + JsonConstants.TEACHER_ATTENDANCE_HISTORY_LIST_ETL + url2);
                    Log.d("url", url2);
                    Log.d("response", response);
                    // A null response is not parsed, which leaves taskPeriodList empty.
                    if (response != null) {
                        taskPeriodList.addAll(JsonParsing.fetchingPeriodAttendanceDetails(response, studentUserId));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The user may have tapped an arrow while the request ran. A result for any month
            // other than the one now shown is discarded, leaving the screen to the newer task's
            // result.
            if (currentMonth != month || currentYear != year) {
                return;
            }
            modelList = taskModelList;
            periodModelList = taskPeriodList;
            // list is cleared and then replaced with a new object, so the adapter built below is
            // given a list separate from the one the previous adapter held.
            list.clear();
            list = new ArrayList<>();
            // printMonth reads modelList or periodModelList, so those must be swapped in before
            // this call.
            printMonth(currentMonth, currentYear);
            // Class-teacher counts come from the raw records; all other counts come from the built
            // cells.
            if (isClassTeacher) {
                setCountIntoView();
            } else {
                setPeriodCount();
            }
            Log.e("", list.toString());
            if (list.size() > 0) {
                calender_layout.setVisibility(View.VISIBLE);
            }
            if (isOne) {
                adapter = new CalenderGridAdapter(_mContext, R.id.calendar_day_gridcell, month, year, eventsPerMonthMap, list);
                adapter.notifyDataSetChanged();
                calendarView.setAdapter(adapter);
            } else {
                setGridCellAdapterToDate(month, year);
            }
        }
    }
    /**
     * Counts cells by the status word at index 5 of the dash-split string (day, colour, month,
     * year, event, status). NO DATA placeholders match none of the three tests, and the total is
     * the sum of the three counts, so placeholders are left out. Grey cells from neighbouring
     * months inside the grid are counted too. If any entry throws, the catch leaves the counters
     * as they were.
     */
    private void setPeriodCount() {
        int pCount = 0, aCount = 0, lCount = 0, allCount;
        try {
            for (int k = 0; k < list.size(); k++) {
                Log.e("list", "" + list.get(k).split("-")[5]);
                if (list.get(k).split("-")[5].equalsIgnoreCase("PRESENT")) {
                    pCount += 1;
                } else if (list.get(k).split("-")[5].equalsIgnoreCase("ABSENT")) {
                    aCount += 1;
                } else if (list.get(k).split("-")[5].equalsIgnoreCase("LEAVE")) {
                    lCount += 1;
                }
            }
            allCount = pCount + aCount + lCount;
            allStudentCount.setText("" + allCount);
            leaveStudentCount.setText("" + lCount);
            absentStudentCount.setText("" + aCount);
            presentStudentCount.setText("" + pCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The total is the number of records, so a record whose status is not P, A or L is counted in
     * the total but in no other counter. The records cover the whole fromDate to toDate range,
     * including days from neighbouring months.
     */
    private void setCountIntoView() {
        int pCount = 0, aCount = 0, lCount = 0, allCount;
        allCount = modelList.size();
        for (int k = 0; k < modelList.size(); k++) {
            if (modelList.get(k).getAttendance_status().equalsIgnoreCase("P")) {
                pCount += 1;
            } else if (modelList.get(k).getAttendance_status().equalsIgnoreCase("A")) {
                aCount += 1;
            } else if (modelList.get(k).getAttendance_status().equalsIgnoreCase("L")) {
                lCount += 1;
            }
        }
        allStudentCount.setText("" + allCount);
        leaveStudentCount.setText("" + lCount);
        absentStudentCount.setText("" + aCount);
        presentStudentCount.setText("" + pCount);
    }
    /**
     * month is 1-based, while Calendar months are 0-based. The day of month is set to 1 so the
     * date stays within that month.
     */
    private void setGridCellAdapterToDate(int month, int year) {
        // A new adapter is made on every call, so it gets the current list object, which
        // onPostExecute may have replaced.
        adapter = new CalenderGridAdapter(getActivity(), R.id.calendar_day_gridcell, month, year, eventsPerMonthMap, list);
        _calendar.set(year, month - 1, 1);
        // Unlike the isOne path, this rewrites the heading to the month now shown.
        currentMonth.setText(DateFormat.format(dateTemplate, _calendar.getTime()));
        adapter.notifyDataSetChanged();
        calendarView.setAdapter(adapter);
    }
    // Fills the grid cells as "day-colour-month-year-event-status[-extra]" entries
    private void printMonth(int mm, int yy) {
        int trailingSpaces;
        int daysInPrevMonth;
        try {
            // Converted to 0-based to index the daysOfMonth table and to build the
            // GregorianCalendar.
            int currentMonth = mm - 1;
            getMonthAsString(currentMonth);
            daysInMonth = getNumberOfDaysOfMonth(currentMonth);
            GregorianCalendar cal = new GregorianCalendar(yy, currentMonth, 1);
            int prevMonth;
            int prevYear;
            int nextMonth;
            int nextYear;
            // Neighbouring months wrap at the ends of the year: December's next month is January
            // of yy+1, and January's previous month is December of yy-1.
            if (currentMonth == 11) {
                prevMonth = currentMonth - 1;
                daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
                nextMonth = 0;
                prevYear = yy;
                nextYear = yy + 1;
            } else if (currentMonth == 0) {
                prevMonth = 11;
                prevYear = yy - 1;
                nextYear = yy;
                daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
                nextMonth = 1;
            } else {
                prevMonth = currentMonth - 1;
                nextMonth = currentMonth + 1;
                nextYear = yy;
                prevYear = yy;
                daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
            }
            // Grid weeks start on Monday. DAY_OF_WEEK minus 2 gives Monday 0 through Saturday 5,
            // and Sunday's -1 becomes 6; for example, a month starting on a Wednesday (4) gets 2
            // leading cells.
            int currentWeekDay = cal.get(Calendar.DAY_OF_WEEK) - 2;
            if (currentWeekDay == -1) {
                trailingSpaces = 6;
            } else {
                trailingSpaces = currentWeekDay;
            }
            Log.d("trailingSpaces", "trailingSpaces====" + trailingSpaces);
            // Leap day: in a leap year, February gets 29 days, and when March is shown the leading
            // cells count back from 29 instead of 28. The else pairs with the inner if.
            if (cal.isLeapYear(cal.get(Calendar.YEAR)))
                if (mm == 2)
                    ++daysInMonth;
                else if (mm == 3)
                    ++daysInPrevMonth;
            for (int i = 0; i < trailingSpaces; i++) {
                String dd, mnth;
                // Leading cells count up to the last day of the previous month; with 2 leading
                // cells and a 31-day previous month, h runs 30, 31.
                int h = daysInPrevMonth - trailingSpaces + DAY_OFFSET + i;
                if (h < 10) {
                    dd = ("0" + String.valueOf(h));
                } else {
                    dd = String.valueOf(h);
                }
                int mmm = prevMonth + 1;
                if (mmm < 10) {
                    mnth = ("0" + String.valueOf(mmm));
                } else {
                    mnth = String.valueOf(mmm);
                }
                // Zero-padded year-month-day key, compared case-insensitively with each record's
                // date string.
                String date = prevYear + "-" + mnth + "-" + dd;
                if (isClassTeacher) {
                    int ch = 0;
                    Log.e("date", date);
                    if (modelList != null && modelList.size() > 0) {
                        // Every matching record is offered, not just the first, so a day can get
                        // one cell per distinct status. addClassDataIntoList skips exact
                        // duplicates and sets ch to 1 once it adds something.
                        for (int k = 0; k < modelList.size(); k++) {
                            if (modelList.get(k).getAttendance_date().equalsIgnoreCase(date)) {
                                ch = addClassDataIntoList(ch, String.valueOf(daysInPrevMonth - trailingSpaces + DAY_OFFSET + i), modelList.get(k).getAttendance_status(), "" + (prevMonth + 1), "" + prevYear, "event", "GREY", studentId);
                            }
                        }
                    }
                    // When no record produced a cell, a NO DATA placeholder is added, without the
                    // trailing extra field used in the other branch.
                    if (ch == 0) {
                        list.add(String.valueOf(daysInPrevMonth - trailingSpaces + DAY_OFFSET + i) + "-GREY-" + (prevMonth + 1) + "-" + prevYear + "-noevent-NO DATA");
                    }
                } else {
                    int ch = 0;
                    if (periodModelList != null && periodModelList.size() > 0) {
                        for (int k = 0; k < periodModelList.size(); k++) {
                            if (periodModelList.get(k).getDate().equalsIgnoreCase(date)) {
                                // Teachers who are not class teachers get the period status
                                // through addDataIntoList, ending in 0; students get the class
                                // status with the student id appended.
                                if (usertype.equalsIgnoreCase("teacher")) {
                                    ch = addDataIntoList(ch, String.valueOf(daysInPrevMonth - trailingSpaces + DAY_OFFSET + i), periodModelList.get(k).getAttendanceStatus(), "" + (prevMonth + 1), "" + prevYear, "event", "GRAY", 0);
                                } else
                                    ch = addClassDataIntoList(ch, String.valueOf(daysInPrevMonth - trailingSpaces + DAY_OFFSET + i), periodModelList.get(k).getClass_attend(), "" + (prevMonth + 1), "" + prevYear, "event", "GREY", studentId);
                                // In this branch, only the first matching record is used for each
                                // day.
                                break;
                            }
                        }
                    }
                    if (ch == 0) {
                        // The placeholder here ends in -0, so it has the same number of fields as
                        // the cells addDataIntoList builds.
                        list.add(String.valueOf(daysInPrevMonth - trailingSpaces + DAY_OFFSET + i) + "-GREY-" + (prevMonth + 1) + "-" + prevYear + "-noevent-NO DATA-0");
                    }
                }
            }
            // Current-month days are numbered 1 to daysInMonth, padded to two digits for the key
            // and the cell string.
            for (int i = 1; i <= daysInMonth; i++) {
                String hh, mnth;
                if (i < 10) {
                    hh = ("0" + String.valueOf(i));
                } else {
                    hh = String.valueOf(i);
                }
                int mmm = currentMonth + 1;
                if (mmm < 10) {
                    mnth = ("0" + String.valueOf(mmm));
                } else {
                    mnth = String.valueOf(mmm);
                }
                // The cell whose day number equals today's day of month is coloured BLUE, in
                // whichever month is shown; other days of the month are WHITE, and
                // neighbouring-month cells are GREY.
                if (i == getCurrentDayOfMonth()) {
                    String s = yy + "-" + mnth + "-" + hh;
                    if (isClassTeacher) {
                        int ch = 0;
                        if (modelList != null && modelList.size() > 0) {
                            for (int jj = 0; jj < modelList.size(); jj++) {
                                if (modelList.get(jj).getAttendance_date().equalsIgnoreCase(s)) {
                                    ch = addClassDataIntoList(ch, "" + hh, modelList.get(jj).getAttendance_status(), "" + (currentMonth + 1), "" + yy, "event", "BLUE", studentId);
                                }
                            }
                        }
                        if (ch == 0) {
                            list.add(hh + "-BLUE-" + (currentMonth + 1) + "-" + yy + "-noevent-NO DATA");
                        }
                    } else {
                        int ch = 0;
                        if (periodModelList != null && periodModelList.size() > 0) {
                            for (int jj = 0; jj < periodModelList.size(); jj++) {
                                if (periodModelList.get(jj).getDate().equalsIgnoreCase(s)) {
                                    if (usertype.equalsIgnoreCase("teacher")) {
                                        ch = addDataIntoList(ch, "" + hh, periodModelList.get(jj).getAttendanceStatus(), "" + (currentMonth + 1), "" + yy, "event", "BLUE", 0);
                                    } else
                                        ch = addClassDataIntoList(ch, "" + hh, periodModelList.get(jj).getClass_attend(), "" + (currentMonth + 1), "" + yy, "event", "BLUE", studentId);
                                    break;
                                }
                            }
                        }
                        if (ch == 0) {
                            list.add(hh + "-BLUE-" + (currentMonth + 1) + "-" + yy + "-noevent-NO DATA-0");
                        }
                    }
                } else {
                    String s = yy + "-" + mnth + "-" + hh;
                    if (isClassTeacher) {
                        int ch = 0;
                        if (modelList != null && modelList.size() > 0) {
                            for (int jj = 0; jj < modelList.size(); jj++) {
                                if (modelList.get(jj).getAttendance_date().equalsIgnoreCase(s)) {
                                    ch = addClassDataIntoList(ch, "" + hh, modelList.get(jj).getAttendance_status(), "" + (currentMonth + 1), "" + yy, "event", "WHITE", studentId);
                                }
                            }
                        }
                        if (ch == 0) {
                            list.add(hh + "-WHITE-" + (currentMonth + 1) + "-" + yy + "-noevent-NO DATA");
                        }
                    } else {
                        int ch = 0;
                        if (periodModelList != null && periodModelList.size() > 0) {
                            for (int jj = 0; jj < periodModelList.size(); jj++) {
                                if (periodModelList.get(jj).getDate().equalsIgnoreCase(s)) {
                                    if (usertype.equalsIgnoreCase("teacher")) {
                                        ch = addDataIntoList(ch, "" + hh, periodModelList.get(jj).getAttendanceStatus(), "" + (currentMonth + 1), "" + yy, "event", "WHITE", 0);
                                    } else
                                        ch = addClassDataIntoList(ch, "" + hh, periodModelList.get(jj).getClass_attend(), "" + (currentMonth + 1), "" + yy, "event", "WHITE", studentId);
                                    break;
                                }
                            }
                        }
                        if (ch == 0) {
                            list.add(hh + "-WHITE-" + (currentMonth + 1) + "-" + yy + "-noevent-NO DATA-0");
                        }
                    }
                }
            }
            // The bound is re-read after each added cell, so when each pass adds one cell the loop
            // stops as soon as the row is full. For example, 31 cells (remainder 3) get 4 more to
            // reach 35, and a count already divisible by 7 gets none.
            for (int i = 0; i < list.size() % 7; i++) {
                String hh, mnth;
                if (i + 1 < 10) {
                    hh = ("0" + String.valueOf(i + 1));
                } else {
                    hh = String.valueOf(i + 1);
                }
                // Next-month cells are numbered from 1, using the month and year computed by the
                // wrap logic above.
                int mmm = nextMonth + 1;
                if (mmm < 10) {
                    mnth = ("0" + String.valueOf(mmm));
                } else {
                    mnth = String.valueOf(mmm);
                }
                String s = nextYear + "-" + mnth + "-" + hh;
                if (isClassTeacher) {
                    int ch = 0;
                    if (modelList != null && modelList.size() > 0) {
                        for (int jj = 0; jj < modelList.size(); jj++) {
                            if (modelList.get(jj).getAttendance_date().equalsIgnoreCase(s)) {
                                ch = addClassDataIntoList(ch, "" + hh, modelList.get(jj).getAttendance_status(), "" + (nextMonth + 1), "" + nextYear, "event", "GREY", studentId);
                            }
                        }
                    }
                    if (ch == 0) {
                        list.add(hh + "-GREY-" + (nextMonth + 1) + "-" + nextYear + "-noevent-NO DATA");
                    }
                } else {
                    int ch = 0;
                    if (periodModelList != null && periodModelList.size() > 0) {
                        for (int jj = 0; jj < periodModelList.size(); jj++) {
                            if (periodModelList.get(jj).getDate().equalsIgnoreCase(s)) {
                                if (usertype.equalsIgnoreCase("teacher")) {
                                    ch = addDataIntoList(ch, "" + hh, periodModelList.get(jj).getAttendanceStatus(), "" + (nextMonth + 1), "" + nextYear, "event", "GREY", 0);
                                } else
                                    ch = addClassDataIntoList(ch, "" + hh, periodModelList.get(jj).getClass_attend(), "" + (nextMonth + 1), "" + nextYear, "event", "GREY", studentId);
                                break;
                            }
                        }
                    }
                    if (ch == 0) {
                        list.add(hh + "-GREY-" + (nextMonth + 1) + "-" + nextYear + "-noevent-NO DATA-0");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private String getMonthAsString(int i) {
        return months[i];
    }
    private int getNumberOfDaysOfMonth(int i) {
        return daysOfMonth[i];
    }
    /**
     * Today's day of month, fixed in setCustomResourceForDates; printMonth compares every day of
     * the shown month against it.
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
    /**
     * Returns a new empty map on every call; neither argument is read.
     */
    private HashMap<String, Integer> findNumberOfEventsPerMonth(int year, int month) {
        return new HashMap<>();
    }
    /**
     * Rebuilds listDate with the same layout as printMonth: Monday-first leading cells, the
     * month's days, then cells to finish the last row. Each entry is an unpadded day-month-year
     * string, so day 5 of month 9 begins "5-9-". Callers take the first and last entries as
     * fromDate and toDate. It also overwrites daysInMonth.
     */
    private void getDate(int mm, int yy) {
        int prevMonth;
        int prevYear;
        int nextMonth;
        int nextYear;
        int daysInPrevMonth;
        listDate = new ArrayList<>();
        listDate.clear();
        int currentMonth = mm - 1;
        getMonthAsString(currentMonth);
        daysInMonth = getNumberOfDaysOfMonth(currentMonth);
        GregorianCalendar cal = new GregorianCalendar(yy, currentMonth, 1);
        if (currentMonth == 11) {
            prevMonth = currentMonth - 1;
            daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
            nextMonth = 0;
            prevYear = yy;
            nextYear = yy + 1;
        } else if (currentMonth == 0) {
            prevMonth = 11;
            prevYear = yy - 1;
            nextYear = yy;
            daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
            nextMonth = 1;
        } else {
            prevMonth = currentMonth - 1;
            nextMonth = currentMonth + 1;
            nextYear = yy;
            prevYear = yy;
            daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
        }
        int trailingSpaces;
        int currentWeekDay = cal.get(Calendar.DAY_OF_WEEK) - 2;
        if (currentWeekDay == -1) {
            trailingSpaces = 6;
        } else {
            trailingSpaces = currentWeekDay;
        }
        Log.d("trailingSpaces", "trailingSpaces====" + trailingSpaces);
        if (cal.isLeapYear(cal.get(Calendar.YEAR)))
            if (mm == 2)
                ++daysInMonth;
            else if (mm == 3)
                ++daysInPrevMonth;
        for (int i = 0; i < trailingSpaces; i++) {
            listDate.add(String.valueOf(daysInPrevMonth - trailingSpaces + DAY_OFFSET + i) + "-" + (prevMonth + 1) + "-" + prevYear);
        }
        for (int i = 1; i <= daysInMonth; i++) {
            // Both branches add the same string; today's day gets no marker in listDate.
            if (i == getCurrentDayOfMonth()) {
                listDate.add(String.valueOf(i) + "-" + (currentMonth + 1) + "-" + yy);
            } else {
                listDate.add(String.valueOf(i) + "-" + (currentMonth + 1) + "-" + yy);
            }
        }
        // Exactly one cell is added per pass, so the re-read bound tops listDate up to a multiple
        // of 7.
        for (int i = 0; i < listDate.size() % 7; i++) {
            listDate.add(String.valueOf(i + 1) + "-" + (nextMonth + 1) + "-" + nextYear);
        }
    }
    /**
     * Maps the period status codes P, A, N and L to words and appends the cell, ending in
     * countOfDateRepeat. A string already in list is not added again. Returns 1 once a cell is
     * added, otherwise the count passed in, which tells the caller whether to add a placeholder.
     */
    private int addDataIntoList(int count, String day, String status, String month, String year, String event, String color, int countOfDateRepeat) {
        String val = null;
        if (status.equalsIgnoreCase("P")) {
            val = day + "-" + color + "-" + month + "-" + year + "-" + event + "-PRESENT-" + countOfDateRepeat;
        } else if (status.equalsIgnoreCase("A")) {
            val = day + "-" + color + "-" + month + "-" + year + "-" + event + "-ABSENT-" + countOfDateRepeat;
        } else if (status.equalsIgnoreCase("N")) {
            val = day + "-" + color + "-" + month + "-" + year + "-" + event + "-NO DATA-" + countOfDateRepeat;
        } else if (status.equalsIgnoreCase("L")) {
            val = day + "-" + color + "-" + month + "-" + year + "-" + event + "-LEAVE-" + countOfDateRepeat;
        }
        if (!list.contains(val)) {
            Log.e("if", "if");
            count = 1;
            list.add(val);
        }
        Log.e("list", list.toString());
        return count;
    }
    /**
     * Same cell format, with the student id as the last field. A status outside P, A, L and N
     * leaves val null and nothing is added, so the caller's count stays 0 and a NO DATA
     * placeholder follows.
     */
    private int addClassDataIntoList(int count, String day, String status, String month, String year, String event, String color, String studentId) {
        String val = null;
        if (status.equalsIgnoreCase("P")) {
            val = day + "-" + color + "-" + month + "-" + year + "-" + event + "-PRESENT-" + studentId;
        }
        if (status.equalsIgnoreCase("A")) {
            val = day + "-" + color + "-" + month + "-" + year + "-" + event + "-ABSENT-" + studentId;
        }
        if (status.equalsIgnoreCase("L")) {
            val = day + "-" + color + "-" + month + "-" + year + "-" + event + "-LEAVE-" + studentId;
        }
        if (status.equalsIgnoreCase("N")) {
            val = day + "-" + color + "-" + month + "-" + year + "-" + event + "-NO DATA-" + studentId;
        }
        // The contains check keeps the same cell from being added twice when several records share
        // a day and a status.
        if (!list.contains(val)) {
            if (val != null) {
                count = 1;
                list.add(val);
            }
        }
        return count;
    }
}
