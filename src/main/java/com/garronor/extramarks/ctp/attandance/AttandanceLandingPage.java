/*
 * Shows a teacher's attendance history in a three-column grid, and lets them start taking
 * attendance for the current class, section and subject selection. A saved class-teacher class and
 * section that match the selection switch the screen into class mode; any other selection gives
 * period (subject) mode. Every load goes through executeAsyncTask, which starts the NetworkCheck
 * service with a NetworkReceiver. When the service answers, the receiver runs
 * TeacherAttendanceHisotryList, which reads from the server when AppConstant.IS_ONLINE is set and
 * from DBhelper otherwise, then binds one of three adapters. Views, selection ids, dates and
 * result lists are static fields, so the static task and receiver can reach them; each
 * onCreateView points them at the newest instance.
 */
package com.garronor.extramarks.ctp.attandance;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.AttandanceAdapter;
import com.garronor.extramarks.ctp.adapters.ClassTeacherAttendanceAdapter;
import com.garronor.extramarks.ctp.adapters.StudentAttendanceAdapter;
import com.garronor.extramarks.ctp.cutomviews.FloatingActionButton;
import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.AttendanceClassDetailsMetadata;
import com.garronor.extramarks.ctp.metadata.ClassTeacherMetaData;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.metadata.StudentAttendanceHistoryMetadata;
import com.garronor.extramarks.ctp.metadata.TeacherAttendanceHistoryListMetadata;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

/**
 * Also serves as the dashboard's RefreshList callback, so the dashboard can reload this list with
 * new ids, dates or a single student.
 */
public class AttandanceLandingPage extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MainDashBord.RefreshList
{

    /**
     * Created only by getPrefrence, so getPrefrence must run before anything reads preferences
     * through it, including initViews.
     */
    private static SharedPrefUtil prefUtils;

    /**
     * Taken in initViews; the background task uses it for every offline read and for the
     * class-mode online load.
     */
    static DBhelper helper;

    FloatingActionButton take_attendance;

    static ProgressBarCircularIndeterminate progressBar;
    static SwipeRefreshLayout refreshableView;
    static RecyclerView attandance_list;
    static TextView no_data;
    View view;

    static MakeHTTPConnection http_Conn;
    /**
     * Set first in onCreateView because getPrefrence, executeAsyncTask and the NetworkReceiver
     * cast to Activity all depend on it.
     */
    static Context _mContext;

    /**
     * Class-mode rows; onPostExecute shows them only when periodAttendanceList is empty.
     */
    static ArrayList<ClassTeacherMetaData> classAttendanceList;
    /**
     * Period-mode rows; checked before the class rows when the result is bound.
     */
    static ArrayList<TeacherAttendanceHistoryListMetadata> periodAttendanceList;
    /**
     * Filled only by a class teacher's single-student search, and preferred over periodModelList
     * when both hold rows.
     */
    static ArrayList<AttendanceClassDetailsMetadata> modelList;
    static ArrayList<StudentAttendanceHistoryMetadata> periodModelList;

    /**
     * date and toDate bound the range sent to the server and the database; getPrefrence makes them
     * equal (a one-day range), and the refresh handlers can widen them.
     */
    static String classId, date, sectionId, subjectId, userId = "", className = "", sectionName = "", subjectName = "", toDate;
    /**
     * studentUserId is set by refreshListDataWithMultipleSubject; a non-blank sessionId switches
     * the student URL to path segments.
     */
    static String studentUserId = "", studentName = "", sessionId = "";

    /**
     * isClassTecher picks class or period loading; isStudentSearch turns a load into one student's
     * history; isBothOptionEnable is passed to TakeAttendance as "is_both_option".
     */
    public static boolean isClassTecher = false, isBothOptionEnable = false, isStudentSearch = false;
    static SpotsDialog progressDialog;
    /**
     * Latest instance, handed to AttandanceAdapter and to TakeAttendance.newInstance.
     */
    static Fragment currentFragment;
    RelativeLayout layDateFilter;
    ImageView buttonDateCancle;
    static TextView dateName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.attandance_landing_page, container, false);
        _mContext = getActivity();
        // Must follow the context assignment because SharedPrefUtil is built from _mContext.
        getPrefrence();
        http_Conn = new MakeHTTPConnection(_mContext);
        currentFragment = this;
        // Runs after getPrefrence because it reads sessionId through prefUtils.
        initViews();

        String classTeacherSectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_SECTION_ID);
        String classTeacherClassId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_CLASS_ID);

        // For example, a teacher whose saved class-teacher class and section are 5 and 2, viewing
        // class 5 section 2, gets class mode; viewing class 5 section 3 gives period mode.
        if(classTeacherClassId.equalsIgnoreCase(classId) && classTeacherSectionId.equalsIgnoreCase(sectionId))
        {
            isClassTecher = true;
        }
        else
        {
            isClassTecher = false;
        }

        // A blank class-teacher class id shows the message and starts no load, even though period
        // mode does not use that id.
        if(classTeacherClassId.trim().length() > 0)
        {
            no_data.setVisibility(View.GONE);
            executeAsyncTask();
        }
        else
        {
            no_data.setVisibility(View.VISIBLE);
            no_data.setText("You are not a class teacher.");
        }

        return view;
    }

    private void initViews()
    {
        helper = DBhelper.getInstance();
        attandance_list = view.findViewById(R.id.attandance_list);

        take_attendance = view.findViewById(R.id.take_attendance);
        take_attendance.setOnClickListener(onClick);

        // GridLayoutManager extends LinearLayoutManager, which lets the scroll listener below cast
        // it.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),3);
        attandance_list.setLayoutManager(layoutManager);

        no_data = view.findViewById(R.id.no_data);
        no_data.setVisibility(View.GONE);

        refreshableView = view.findViewById(R.id.refreshable_view);
        refreshableView.setOnRefreshListener(this);

        // Gives the list a value before the first task runs; onPreExecute replaces it on every
        // load.
        classAttendanceList = new ArrayList<>();

        /*Date View*/
        buttonDateCancle = view.findViewById(R.id.cancle_subject_filter);
        dateName = view.findViewById(R.id.subject_name_filter);
        layDateFilter = view.findViewById(R.id.lay_subject_filter);
        buttonDateCancle.setOnClickListener(onClick);

        refreshableView.setColorSchemeResources(R.color.attandance_header_color);

        // Read once here; only gettingStudentAttendance uses it, to pick the URL form.
        sessionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.SELECTED_SESSION_ID);

        // Pull-to-refresh is only enabled while the list is scrolled to the top
        attandance_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                try
                {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Returns -1 when no item is fully visible, which also enables refresh; any
                    // exception from the cast or lookup is ignored.
                    int firstPos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                    if (firstPos > 0)
                    {
                        refreshableView.setEnabled(false);
                    }
                    else
                    {
                        refreshableView.setEnabled(true);
                        // The AbsListView constant equals 1, the same value as RecyclerView's
                        // dragging state, so a drag that starts while the refresh spinner shows is
                        // stopped.
                        if (attandance_list.getScrollState() == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && refreshableView.isRefreshing())
                        {
                            attandance_list.stopScroll();
                        }
                    }
                }
                catch (Exception e){
                }
            }
        });
    }

    /**
     * Reloads the selection from preferences, overwriting any widened date range or ids set by the
     * refresh handlers. The cancel-filter and take-attendance taps use it to return to the saved
     * selection.
     */
    private static void getPrefrence()
    {
        prefUtils = new SharedPrefUtil(_mContext);
        classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
        sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
        subjectId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);
        className = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_NAME);
        sectionName = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_NAME);
        subjectName = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_NAME);
        date = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);
        userId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID);
        // Defaults the range to the single selected day.
        toDate = date;
        Log.d("date",date);
    }



    /**
     * Loads one screen of results; each execute starts from new lists, and onPostExecute chooses
     * which list to show.
     */
    public static class TeacherAttendanceHisotryList extends AsyncTask<String, Void, String>
    {
        private SpotsDialog taskDialog;

        @Override
        protected void onPreExecute()
        {
            no_data.setVisibility(View.GONE);
            // New lists on every run mean an adapter bound by an earlier run keeps its own list
            // object instead of seeing this run's additions.
            classAttendanceList = new ArrayList<>();
            classAttendanceList.clear();
            periodAttendanceList = new ArrayList<>();
            periodAttendanceList.clear();
            modelList = new ArrayList<>();
            modelList.clear();
            periodModelList = new ArrayList<>();
            periodModelList.clear();
            // The dialog is built on the dashboard activity, not on _mContext; progressDialog
            // keeps a shared reference to it.
            taskDialog = new SpotsDialog(MainDashBord.currentActivity);
            progressDialog = taskDialog;
            taskDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {
            if (AppConstant.IS_ONLINE)
            {
                try
                {

                    Log.e("print is class teacher", String.valueOf(isClassTecher));
                    // A student search fills modelList for a class teacher and periodModelList
                    // otherwise; see gettingStudentAttendance.
                    if (isStudentSearch)
                    {
                        gettingStudentAttendance();
                    } else
                    {
                        periodModelList.clear();
                        modelList.clear();
                        if (isClassTecher)
                        {
                            helper.createClassAttendanceData();
                            // The same order (school, class, section, from, to, class name,
                            // section name) is used for the offline class read, so both sources
                            // take the same array.
                            String param_Arr[] = new String[]{AppConstant.SCHOOL_IDD, classId, sectionId, date, toDate, className, sectionName};
                            classAttendanceList.addAll(JsonParsing.fetchingClassAttendanceData(param_Arr));
                            // Emptying the other list matters because onPostExecute checks the
                            // period list first and would show it over the class rows.
                            periodAttendanceList.clear();
                        } else
                        {
                            String[] param_Arr = new String[]{AppConstant.SCHOOL_IDD, "TEACHER", userId, classId, sectionId, subjectId, date, toDate};
                            periodAttendanceList.addAll(JsonParsing.fetchingPeriodAttendanceData(param_Arr));
                            classAttendanceList.clear();
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    // onPostExecute still runs with a null result; it shows whatever rows were
                    // added before the failure, or the empty-state text.
                    return null;
                }
            } else if (isStudentSearch)
            {
                // The date column must fall between the two bounds, inclusive (SQL BETWEEN);
                // results always go to periodModelList, whatever the mode.
                String query = "Select * from student_attendance_record where class_id='" + classId + "' AND section_id='" + sectionId + "' " +
                        "AND subject_id='" + subjectId + "' AND date between '" + date + "' AND '" + toDate + "' AND student_id='" + studentUserId + "'";
                periodModelList.addAll(helper.readStudentAttendanceData(query));
            } else if (!isClassTecher)
            {
                String[] param_Arr = new String[]{AppConstant.SCHOOL_IDD, "TEACHER", userId, classId, sectionId, subjectId, date, toDate};
                periodAttendanceList.clear();
                classAttendanceList.clear();
                periodAttendanceList.addAll(helper.readPeriodAttendanceData(param_Arr));
            } else
            {
                periodAttendanceList.clear();
                String[] param_Arr = new String[]{AppConstant.SCHOOL_IDD, classId, sectionId, date, toDate, className, sectionName};
                classAttendanceList.addAll(helper.readClassAttendanceData(param_Arr));
            }
            // The result value is not read; onPostExecute decides from the list sizes alone.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            taskDialog.dismiss();
            refreshableView.setRefreshing(false);
            // Two adapter constructors: the class-teacher detail list is labelled with "className
            // sectionName", the period list with the student's name.
            if (isStudentSearch)
            {
                if (modelList.size() > 0)
                {
                    StudentAttendanceAdapter adapter = new StudentAttendanceAdapter(_mContext, modelList, date, className + " " + sectionName);
                    attandance_list.setAdapter(adapter);
                }
                else if(periodModelList.size() > 0)
                {
                    StudentAttendanceAdapter adapter = new StudentAttendanceAdapter(periodModelList,_mContext,date,studentName);
                    attandance_list.setAdapter(adapter);
                }
                else
                {
                    attandance_list.setAdapter(null);
                    no_data.setVisibility(View.VISIBLE);
                }

            }
            else
            {
                if (periodAttendanceList.size() > 0)
                {
                    settingPriodAdapter(periodAttendanceList);
                }
                else if (classAttendanceList.size() > 0)
                {
                    settingClassAdapter(classAttendanceList);

                } else
                {
                    // Clearing the adapter removes rows from an earlier load before the
                    // empty-state text appears.
                    attandance_list.setAdapter(null);
                    no_data.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Runs on the task's background thread and adds to the lists created in onPreExecute. A class
     * teacher queries the full-range endpoint with query parameters; otherwise the ETL history
     * endpoint is used. All exceptions are caught, leaving the lists as filled so far.
     */
    private static void gettingStudentAttendance()
    {
        try
        {
            if (isClassTecher)
            {
                String url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.STUDENT_FULL_MONTH_ATTENDANCE + "?class_id="
                        + classId + "&section_id=" + sectionId + "&from_date=" + date + "&to_date=" + toDate + "&student_id="
                        + studentUserId + "&school_id=" + AppConstant.SCHOOL_IDD + "&access_token=" + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
                String response = http_Conn.makeHTTPGetRequest(url);
                modelList.addAll(JsonParsing.fetchingClassAttendanceDetails(response, "main"));
                // Splitting at "&access_token=" and keeping the first part logs the URL without
                // the token.
                Log.d("url", url.split("&access_token=")[0]);
                Log.d("response", response);
            }
            else
            {
                // The query sends the subject id as a JSON array, so "12" goes in as "[12]"; a path
                // segment takes the id itself ("[" is not allowed in a URL path). A non-numeric or
                // empty subjectId makes parseInt throw, and the outer catch then leaves
                // periodModelList empty.
                JSONArray array = new JSONArray();
                array.put(Integer.parseInt(subjectId));
                String userType = "STUDENT";
                String url = "";
                // A non-blank session id selects the path-segment form; otherwise the query form
                // is used, which also sends user_type STUDENT.
                if (sessionId.trim().length() > 0)
                {
                    url = "/school_id/" + AppConstant.SCHOOL_IDD + "/user_id/" + studentUserId + "/class_id/" + classId
                            + "/section_id/" + sectionId + "/subject_id/" + array.opt(0) + "/from_date/" + date + "/to_date/"
                            + toDate + "?access_token=" + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
                }
                else
                {
                    url = "?school_id=" + AppConstant.SCHOOL_IDD + "&user_type=" + userType + "&user_id=" + studentUserId + "&class_id=" + classId + "&section_id=" +
                            sectionId + "&subject_id=" + array + "&from_date=" + date + "&to_date="
                            + toDate + "&access_token=" + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
                }
                // Each constant is cut at its first "/soap/", and the part before it is kept;
                // "a/b/soap/c" becomes "a/b". A constant with no "/soap/" is used whole.
                String response = http_Conn.makeHTTPGetRequest(JsonConstants.SERVER_URL.split("/soap/")[0] + JsonConstants.APPLICATION_FOLDER_PATH.split("/soap/")[0] + JsonConstants.TEACHER_ATTENDANCE_HISTORY_LIST_ETL + url);
                // The character class matches both forms, since the token follows "?" in the path
                // form and "&" in the query form.
                Log.d("url", url.split("[?&]access_token=")[0]);
                Log.d("response", response);
                if (response != null)
                {
                    periodModelList.addAll(JsonParsing.fetchingPeriodAttendanceDetails(response, studentUserId));
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static void settingPriodAdapter(ArrayList<TeacherAttendanceHistoryListMetadata> result) {
        // Passes the fragment so the adapter has a reference back to this screen.
        AttandanceAdapter adapter = new AttandanceAdapter(_mContext, result, currentFragment);
        attandance_list.setAdapter(adapter);
    }

    private static void settingClassAdapter(ArrayList<ClassTeacherMetaData> result) {

        ClassTeacherAttendanceAdapter adapter = new ClassTeacherAttendanceAdapter(_mContext, result);
        attandance_list.setAdapter(adapter);
    }

    /**
     * Only stops the spinner; a pull does not reload data.
     */
    @Override
    public void onRefresh()
    {
        refreshableView.setRefreshing(false);
    }

    /**
     * Built with a null Handler, so Android delivers onReceiveResult on an arbitrary thread; the
     * result is therefore posted to the UI thread before the AsyncTask starts.
     */
    public static class NetworkReceiver extends ResultReceiver
    {

        public NetworkReceiver(Handler handler)
        {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData)
        {
            // resultCode and resultData are not read; every callback starts a new load.
            super.onReceiveResult(resultCode, resultData);
            ((Activity) _mContext).runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    TeacherAttendanceHisotryList async = new TeacherAttendanceHisotryList();
                    async.execute();

                }
            });

        }
    }

    /**
     * The load starts only when NetworkCheck reports back through the receiver; IS_ONLINE is read
     * later, in doInBackground.
     */
    public static void executeAsyncTask()
    {
        NetworkReceiver myResultReceiver = new NetworkReceiver(null);
        Intent msgIntent = new Intent(_mContext, NetworkCheck.class);
        msgIntent.putExtra("receiver", myResultReceiver);
        _mContext.startService(msgIntent);
    }

    View.OnClickListener onClick=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.cancle_subject_filter:
                    // Acts only while the date-filter bar is showing: it clears the shared date
                    // range, hides the bar, restores the saved one-day range through getPrefrence,
                    // and reloads.
                    if(layDateFilter.getVisibility()==View.VISIBLE)
                    {
                        Singleton.getInstance().isDateSelection=false;
                        Singleton.getInstance().fromAttendanceDate="";
                        Singleton.getInstance().toAttendenceDate="";
                        layDateFilter.setVisibility(View.GONE);
                        getPrefrence();
                        executeAsyncTask();
                    }
                    break;

                case R.id.take_attendance:
                    // Disabled against repeat taps; both Take* methods enable it again once their
                    // dialog is shown.
                    take_attendance.setEnabled(false);
                    take_attendance.setClickable(false);
                    Singleton.getInstance().isDateSelection=false;
                    Singleton.getInstance().fromAttendanceDate="";
                    Singleton.getInstance().toAttendenceDate="";
                    getPrefrence();
                    MainDashBord.studentName.setText("Select student");
                    String selected = MainDashBord.attendanceText.getText().toString().trim();
                    // The dashboard label picks the flow: text equal, ignoring case and outer
                    // spaces, to IS_CLASS_OR_GRADE plus " Attendance" opens class attendance; any
                    // other label opens period attendance.
                    if (selected.equalsIgnoreCase(AppConstant.IS_CLASS_OR_GRADE + " Attendance"))
                    {
                        TakeClassAttndanceFragment();
                    }
                    else
                    {
                        TakePeriodAttndanceFragment("e_attendance");
                    }

                    break;
            }
        }
    };

    /**
     * Set to true only when the dialog is confirming a valid selection. The OK handler reads it and,
     * in period mode, resets it after opening the screen.
     */
    public static boolean create_student=  false;
    /**
     * Class and section must both be specific. A name containing "All" anywhere (case-sensitive)
     * counts as the all-option; for example "All" with "A" gets the warning, and "5" with "A" gets
     * the confirmation. The same dialog method shows both, and create_student decides whether OK
     * opens the screen.
     */
    private void TakeClassAttndanceFragment() {
        create_student=false;
        if(className.contains("All") && sectionName.contains("All"))
        {
            showWrongSelectionAlert(MainDashBord.currentActivity.getResources().getString(R.string.take_class_attendence_wrong_breadcrum_selection));
        }
        else if (!className.contains("All") && !sectionName.contains("All"))
        {
            create_student=true;
            showWrongSelectionAlert("You are going to mark "+ AppConstant.IS_CLASS_OR_GRADE.toLowerCase() +" attendance of "
                    + className + "-" + sectionName + ".");
        }
        else
        {
            showWrongSelectionAlert(MainDashBord.currentActivity.getResources().getString(R.string.take_class_attendence_wrong_breadcrum_selection));
        }
        take_attendance.setEnabled(true);
        take_attendance.setClickable(true);
    }

    /**
     * Writes "create" as the save/edit mode before any check. When offline, only a message is
     * shown. Online, any of class, section or subject containing "All" gives the warning, so only
     * a fully specific selection sets create_student and gets the confirmation.
     */
    private void TakePeriodAttndanceFragment(String commingfrom) {

        create_student=false;
        prefUtils.insert_Single_Value_In_SPF("CLASS_SECTION_DETAILS_ATTENDENCE", AppConstant.SAVE_EDIT_DATE, "create");

        if (AppConstant.IS_ONLINE)
        {
            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
            Log.d("currentDate",currentDate);

            if (className.contains("All") && subjectName.contains("All") && sectionName.contains("All"))
            {
                showWrongSelectionAlert(MainDashBord.currentActivity.getResources().getString(R.string.take_attendence_wrong_breadcrum_selection));
            } else if (className.contains("All") && sectionName.contains("All"))
            {
                showWrongSelectionAlert(MainDashBord.currentActivity.getResources().getString(R.string.take_attendence_wrong_breadcrum_selection));
            } else if (className.contains("All") && subjectName.contains("All"))
            {
                showWrongSelectionAlert(MainDashBord.currentActivity.getResources().getString(R.string.take_attendence_wrong_breadcrum_selection));
            } else if (subjectName.contains("All") && sectionName.contains("All"))
            {
                showWrongSelectionAlert(MainDashBord.currentActivity.getResources().getString(R.string.take_attendence_wrong_breadcrum_selection));
            } else if (className.contains("All"))
            {
                showWrongSelectionAlert(MainDashBord.currentActivity.getResources().getString(R.string.take_attendence_wrong_breadcrum_selection));
            } else if (subjectName.contains("All"))
            {
                showWrongSelectionAlert(MainDashBord.currentActivity.getResources().getString(R.string.take_attendence_wrong_breadcrum_selection));
            } else if (sectionName.contains("All"))
            {
                showWrongSelectionAlert(MainDashBord.currentActivity.getResources().getString(R.string.take_attendence_wrong_breadcrum_selection));
            } else
            {
                try
                {
                    create_student=true;
                    showWrongSelectionAlert("You are going to mark attendance of " + className + "-" + sectionName + " for " + subjectName + ".");

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        } else
        {
            showWrongSelectionAlert(MainDashBord.currentActivity.getResources().getString(R.string.take_attendence_offline_selection));
        }
        take_attendance.setEnabled(true);
        take_attendance.setClickable(true);
    }

    /**
     * Shows both warnings and confirmations; the OK button opens TakeAttendance only when
     * create_student is true, and CANCLE only closes the dialog.
     */
    private void showWrongSelectionAlert(String msg) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(_mContext, R.style.MyDialogTheme);

        // Setting Dialog Title
        alertDialog.setTitle("Alert...");

        // Setting Dialog Message
        alertDialog.setMessage(msg);

        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.ic_groups);

        // Setting Positive "OK" Button
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_DETAILS_ATTENDENCE, AppConstant.SAVE_EDIT_DATE, "create");
                // The dashboard label, not the flow that opened the dialog, decides the "from"
                // argument: a label containing IS_CLASS_OR_GRADE sends "Class Attendance", and any
                // other confirmed case sends "e_attendance".
                if(MainDashBord.attendanceText.getText().toString().contains(AppConstant.IS_CLASS_OR_GRADE) && create_student)
                {
                    Fragment frag = TakeAttendance.newInstance(currentFragment);
                    // Request code 5 targets this fragment, so TakeAttendance can return a result
                    // here.
                    frag.setTargetFragment(AttandanceLandingPage.this, 5);
                    Bundle bundle = new Bundle();
                    bundle.putString("from","Class Attendance");
                    bundle.putBoolean("is_both_option",isBothOptionEnable);
                    frag.setArguments(bundle);

                    // add rather than replace keeps this list under the new screen; the back stack
                    // entry returns to it.
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, frag);
                    ft.commit();
                }
                else if(create_student)
                {
                    // Clears the EAttendance_From marker before opening period attendance.
                    prefUtils.insert_Single_Value_In_SPF("EAttendance_From","From_Which_Screen","");

                    Fragment frag = TakeAttendance.newInstance(currentFragment);
                    frag.setTargetFragment(AttandanceLandingPage.this, 5);
                    Bundle bundle = new Bundle();
                    bundle.putString("from","e_attendance");
                    bundle.putBoolean("is_both_option",isBothOptionEnable);
                    frag.setArguments(bundle);

                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, frag);
                    ft.commit();
                    // Reset after opening, so a later OK with no new confirmation does nothing.
                    create_student =false;
                }

                dialog.dismiss();
            }
        });

        // Setting Negative "CANCLE" Button
        alertDialog.setNegativeButton("CANCLE", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }
    /**
     * Reloads the list for new filters from the dashboard. A class_Id of "edit" re-reads all three
     * ids from preferences instead of taking the arguments. It always leaves student-search mode.
     */
    @Override
    public void refreshListData(String class_Id, String section_Id,String subject_Id, String from_date, String to_date)
    {
        try {
            Log.d("refresh", "On refresh");
            if (class_Id.equalsIgnoreCase("edit"))
            {
                classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
                sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
                subjectId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);

            } else
            {
                classId = class_Id;
                sectionId = section_Id;
                subjectId = subject_Id;
            }
            isStudentSearch = false;
            // The shared range is used only if date selection is on, the attendance date was
            // picked, and the poll date was not; otherwise the passed dates are used and the
            // filter bar is hidden.
            if(Singleton.getInstance().isDateSelection && Singleton.getInstance().isAttendanceDateSelected && !Singleton.getInstance().isPollDateSelected)
            {
                date = DeviceCurrentDate.changeDateFromat(Singleton.getInstance().fromAttendanceDate);
                toDate = DeviceCurrentDate.changeDateFromat(Singleton.getInstance().toAttendenceDate);
                layDateFilter.setVisibility(View.VISIBLE);
                dateName.setText(DeviceCurrentDate.getPrintableDate(Singleton.getInstance().fromAttendanceDate,"dd-MM-yyy")+" to "+DeviceCurrentDate.getPrintableDate(Singleton.getInstance().toAttendenceDate,"dd-MM-yyy"));
            }
            else
            {
                date = from_date;
                toDate = to_date;
                layDateFilter.setVisibility(View.GONE);
            }

            // The adapter is cleared and the reload started on the UI thread; any exception in
            // this method is caught and ignored.
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    attandance_list.setAdapter(null);
                    no_data.setVisibility(View.GONE);
                    executeAsyncTask();
                }
            });
        }catch (Exception e)
        {

        }
    }

    /**
     * Loads one student's history, or the normal list again when the name contains "All".
     * getPrefrence first resets the ids and the one-day range; the shared range then replaces the
     * dates if date selection is on. The subjectId and listofSubjects arguments are not read here.
     */
    @Override
    public void refreshListDataWithMultipleSubject(String student_name , String studentid, JSONArray subjectId, ArrayList<SearchItemMetaData> listofSubjects)
    {

        getPrefrence();
        attandance_list.setAdapter(null);
        studentName = student_name;
        if(Singleton.getInstance().isDateSelection)
        {
            date = DeviceCurrentDate.changeDateFromat(Singleton.getInstance().fromAttendanceDate);
            toDate = DeviceCurrentDate.changeDateFromat(Singleton.getInstance().toAttendenceDate);
            layDateFilter.setVisibility(View.VISIBLE);
            dateName.setText(DeviceCurrentDate.getPrintableDate(Singleton.getInstance().fromAttendanceDate,"dd-MM-yyy")+" to "+DeviceCurrentDate.getPrintableDate(Singleton.getInstance().toAttendenceDate,"dd-MM-yyy"));
        }
        else
        {
            layDateFilter.setVisibility(View.GONE);
        }

      // Class teachers are identified by the filter's student id, other teachers by its student
      // user id, matching the two requests in gettingStudentAttendance.
      if (isClassTecher)
        {
            studentUserId = AppConstant.FILTER_STUDENT_ID;
        } else
        {
            studentUserId = AppConstant.FILTER_STUDENT_USER_ID;
        }
        Log.e("studentUserId",studentUserId);
        // For example, a name such as "All Students" clears the search, and a single student's
        // name turns it on.
        if(studentName.contains("All"))
        {
            isStudentSearch = false;
        }
        else
        {
            isStudentSearch = true;
        }
        no_data.setVisibility(View.GONE);
        executeAsyncTask();
    }

}
