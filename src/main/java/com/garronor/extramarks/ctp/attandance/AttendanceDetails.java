/*
 * Shows one saved attendance record as a fragment, either a whole class's attendance
 * (class-teacher mode) or a single period's, with all, present and absent counts above a list of
 * rows. onCreateView picks the mode from the "from" argument and then starts the NetworkCheck
 * service with a NetworkReceiver. The receiver either runs TeacherAttendanceHistory to fetch and
 * parse server data or reads the local database. Parsed rows go into shared list fields, which
 * setPeriodAttendanceData or setClassAttendanceData split into all, present and absent lists. The
 * tab click listener later swaps the RecyclerView adapter between those lists.
 */
package com.garronor.extramarks.ctp.attandance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.AttendanceDetailsAdapter;
import com.garronor.extramarks.ctp.cutomviews.RippleView;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.AttendanceClassDetailsMetadata;
import com.garronor.extramarks.ctp.metadata.PresesntStudentListMetada;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.extramarks.solitaire.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All screen state lives in fields shared by the click listener, the background task and the
 * network receiver, and each of these touches views only on the UI thread.
 */
public class AttendanceDetails extends Fragment {

    /**
     * The subject and time layouts are shown or hidden by mode, and the main row's weight sum is
     * set to match the number of visible columns.
     */
    RelativeLayout subjectLayout, timeLayout, classLayout;
    View view;

    TextView time,titleAl;
    TextView date;
    TextView classSection;
    ImageView editAttandance;
    TextView subjectName;
    TextView allStudentCount,noData;
    TextView presentStudentCount;
    TextView absentStudentCount;
    RippleView all_lay, presentLay, absentLay;
    TextView presentHeading,classSectiontitle;
    TextView absentHeading;
    TextView allHeading;

    /**
     * Read from the attendance preference file in InitiViews when arguments exist; it is used as
     * the query parameter for the period request and passed to TakeAttendance as
     * "attendance_master_id". It stays empty when the arguments bundle is empty.
     */
    String masterId = "";
    /**
     * Holds the "from" argument: "class_atten" (case-insensitive) selects class mode and any other
     * value selects period mode; onCreateView and InitiViews call methods on it, so the argument
     * must be present.
     */
    String comming_from;
    String ids = "";
    Context context;
    MakeHTTPConnection httpConnection;
    DBhelper helper;
    RecyclerView viewList;
    AttendanceDetailsAdapter adapter;
    SharedPrefUtil prefUtils;
    TextView class_attendance_title, period_attendance_title, title_subject;

    LinearLayout student_headings, MainLayout;
    /**
     * Set in onCreateView only after InitiViews has run, so InitiViews decides by comming_from
     * instead; the listener, the task and the offline loader all branch on this flag.
     */
    boolean classTeacherOrNot = false;

    /**
     * Period-mode lists: periodAttendanceDetails holds the parsed rows, and the other three are
     * filled from it by setPeriodAttendanceData for the three tabs.
     */
    ArrayList<PresesntStudentListMetada> absentStidentsList;
    ArrayList<PresesntStudentListMetada> presentStudentList;
    ArrayList<PresesntStudentListMetada> allStudentList;
    ArrayList<PresesntStudentListMetada> periodAttendanceDetails;

    /**
     * Class-mode counterparts of the tab lists, filled by setClassAttendanceData.
     */
    ArrayList<AttendanceClassDetailsMetadata> presentClassList;
    ArrayList<AttendanceClassDetailsMetadata> absentClassList;
    ArrayList<AttendanceClassDetailsMetadata> allClassList;

    /**
     * Receives parsed class rows from either the server task or the database, and is replaced with
     * a fresh list in onPreExecute.
     */
    ArrayList<AttendanceClassDetailsMetadata> classDetailsMetaData;

    /**
     * Each tab case colours its own heading and count, clears the adapter, then builds a new
     * adapter over the matching list for the current mode; an empty list leaves the RecyclerView
     * blank. The edit icon case opens the attendance-taking screen.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.all_lay:

                    // The first two arguments are the heading and count to highlight; the other
                    // four are painted black.
                    ChangeSelectedUnselectdeColor(allHeading, allStudentCount, absentStudentCount, absentHeading,
                            presentHeading, presentStudentCount);
                    // Clearing first ensures the old rows vanish even when the chosen list turns
                    // out empty.
                    viewList.setAdapter(null);

                    if (classTeacherOrNot) {
                        if (allClassList.size() > 0) {
                            // The adapter has two constructors: the list comes first for class
                            // rows and the activity comes first for student rows, and the mode
                            // flag is passed along as well.
                            adapter = new AttendanceDetailsAdapter(allClassList, getActivity(), classTeacherOrNot);
                            viewList.setAdapter(adapter);
                        } else {
                            viewList.setAdapter(null);
                        }
                    } else {
                        if (allStudentList.size() > 0) {
                            adapter = new AttendanceDetailsAdapter(getActivity(), allStudentList, classTeacherOrNot);
                            viewList.setAdapter(adapter);
                        } else {
                            viewList.setAdapter(null);
                        }
                    }

                    break;
                case R.id.submited_lay:

                    ChangeSelectedUnselectdeColor(presentHeading, presentStudentCount, allHeading, allStudentCount,
                            absentStudentCount, absentHeading);
                    viewList.setAdapter(null);

                    if (classTeacherOrNot) {
                        if (presentClassList.size() > 0) {
                            adapter = new AttendanceDetailsAdapter(presentClassList, getActivity(), classTeacherOrNot);
                            viewList.setAdapter(adapter);
                        } else {
                            viewList.setAdapter(null);
                        }
                    } else {
                        if (presentStudentList.size() > 0) {
                            adapter = new AttendanceDetailsAdapter(getActivity(), presentStudentList,
                                    classTeacherOrNot);
                            viewList.setAdapter(adapter);
                        } else {
                            viewList.setAdapter(null);
                        }
                    }

                    break;
                case R.id.not_submitted_lay:
                    ChangeSelectedUnselectdeColor(absentStudentCount, absentHeading, allHeading, allStudentCount,
                            presentHeading, presentStudentCount);
                    viewList.setAdapter(null);

                    if (classTeacherOrNot) {
                        if (absentClassList.size() > 0) {
                            adapter = new AttendanceDetailsAdapter(absentClassList, getActivity(), classTeacherOrNot);
                            viewList.setAdapter(adapter);
                        } else {
                            viewList.setAdapter(null);
                        }
                    } else {
                        if (absentStidentsList.size() > 0) {
                            adapter = new AttendanceDetailsAdapter(getActivity(), absentStidentsList, classTeacherOrNot);
                            viewList.setAdapter(adapter);
                        } else {
                            viewList.setAdapter(null);
                        }
                    }

                    break;
                case R.id.button_homework:

                    // Before the edit screen opens, "edit" is stored under SAVE_EDIT_DATE in the
                    // class-section preferences, and "From_Which_Screen" is blanked in the
                    // "EAttendance_From" file.
                    prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_DETAILS_ATTENDENCE, AppConstant.SAVE_EDIT_DATE, "edit");
                    prefUtils.insert_Single_Value_In_SPF("EAttendance_From", "From_Which_Screen", "");

                    // The factory receives this fragment's own target fragment, and the new
                    // fragment's target is then set to this fragment with request code 5 so
                    // results can come back here.
                    Fragment frag = TakeAttendance.newInstance(getTargetFragment());

                    frag.setTargetFragment(AttendanceDetails.this, 5);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "e_attendance");
                    bundle.putBoolean("is_both_option", false);
                    bundle.putString("attendance_master_id", masterId);
                    frag.setArguments(bundle);

                    // Added rather than replaced and put on the back stack, so this fragment stays
                    // underneath and is shown again on back.
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction()
                            .addToBackStack(null).add(R.id.container, frag);
                    ft.commit();

                    break;
            }
        }
    };

    public AttendanceDetails() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.attendatnce_details, container, false);
        // getArguments() must not be null here; a missing "from" value gives null and fails on the
        // equalsIgnoreCase calls that follow.
        comming_from = getArguments().getString("from");

        InitiViews();

        settingList();

        // Class mode hides the subject title and time column and uses three weight units; period
        // mode shows four columns.
        if (comming_from.equalsIgnoreCase("class_atten")) {
            title_subject.setVisibility(View.GONE);
            // This runs after InitiViews has blanked subjectName in class mode, so the final text
            // is the class-or-grade label followed by " Attendance".
            subjectName.setText(AppConstant.IS_CLASS_OR_GRADE+" Attendance");
            MainLayout.setWeightSum(3f);
            timeLayout.setVisibility(View.GONE);
            classTeacherOrNot = true;
        } else {
            title_subject.setVisibility(View.VISIBLE);
            subjectLayout.setVisibility(View.VISIBLE);
            classLayout.setGravity(Gravity.LEFT);
            MainLayout.setWeightSum(4f);
            timeLayout.setVisibility(View.VISIBLE);
            classTeacherOrNot = false;
        }

        // check network connectivity; the receiver loads the data online or offline
        NetworkReceiver myResultReceiver = new NetworkReceiver(null);
        Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
        msgIntent.putExtra("receiver", myResultReceiver);
        getActivity().startService(msgIntent);

        return view;

    }

    /**
     * Binds every view, creates the HTTP and database helpers, fills the header from the
     * attendance preference file, decides whether the edit icon is shown, and creates the tab
     * lists. It must run after the view is inflated and comming_from is set.
     */
    private void InitiViews() {
        context = getActivity();
        httpConnection = new MakeHTTPConnection(context);
        helper = DBhelper.getInstance();

        ((CreateHomework.HideShowToolBarView) getActivity()).hideFilterView();

        classSectiontitle=(TextView)view.findViewById(R.id.title_class);
        editAttandance = (ImageView) view.findViewById(R.id.button_homework);
        title_subject = (TextView) view.findViewById(R.id.title_subject);

        viewList = (RecyclerView) view.findViewById(R.id.attendance_list_details);

        date = (TextView) view.findViewById(R.id.submission_date);
        time = (TextView) view.findViewById(R.id.submission_time);
        subjectName = (TextView) view.findViewById(R.id.subject_name);
        classSection = (TextView) view.findViewById(R.id.class_name);

        allStudentCount = (TextView) view.findViewById(R.id.all_students_count);
        presentStudentCount = (TextView) view.findViewById(R.id.submitted_homwork_count);
        absentStudentCount = (TextView) view.findViewById(R.id.notsubmitted_homwork_count);

        all_lay = (RippleView) view.findViewById(R.id.all_lay);
        presentLay = (RippleView) view.findViewById(R.id.submited_lay);
        absentLay = (RippleView) view.findViewById(R.id.not_submitted_lay);

        presentHeading = (TextView) view.findViewById(R.id.submitted_heading);
        absentHeading = (TextView) view.findViewById(R.id.not_submitted_heading);
        allHeading = (TextView) view.findViewById(R.id.all_heading);

        prefUtils = new SharedPrefUtil(context);

        period_attendance_title = (TextView) view.findViewById(R.id.period_attendance_title);
        class_attendance_title = (TextView) view.findViewById(R.id.class_attendance_title);
        student_headings = (LinearLayout) view.findViewById(R.id.student_headings);
        MainLayout = (LinearLayout) view.findViewById(R.id.homework_info_lay);
        subjectLayout = (RelativeLayout) view.findViewById(R.id.subject_layout);
        classLayout = (RelativeLayout) view.findViewById(R.id.class_layout);
        timeLayout = (RelativeLayout) view.findViewById(R.id.time_layout);
        noData=(TextView) view.findViewById(R.id.no_data);

        // Only the three tabs get the listener here; the edit icon gets it later, and only when
        // editing is still allowed.
        all_lay.setOnClickListener(onClick);
        presentLay.setOnClickListener(onClick);
        absentLay.setOnClickListener(onClick);

        titleAl=(TextView)view.findViewById(R.id.student_name);
        classDetailsMetaData = new ArrayList<>();

        titleAl.setText("ALL STUDENTS");
        // The header labels are built from AppConstant.IS_CLASS_OR_GRADE, so they follow whatever
        // class-or-grade wording that constant holds.
        period_attendance_title.setText("Attended "+AppConstant.IS_CLASS_OR_GRADE);
        class_attendance_title.setText(AppConstant.IS_CLASS_OR_GRADE+" Teacher Attendance");
        classSectiontitle.setText(AppConstant.IS_CLASS_OR_GRADE+" - Section:");

        // The header values come from the attendance preference file rather than from the
        // arguments; only ids is read from the arguments bundle.
        if (getArguments().size() > 0) {
            masterId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.ATTENDANCE_PREF_NAME,
                    AppConstant.SLECTED_ATTENDANCE_MASTER_ID);
            date.setText(prefUtils.fetch_Single_Value_From_SPF(AppConstant.ATTENDANCE_PREF_NAME,
                    AppConstant.SELECTED_ATTENDANCE_DATE));
            if (comming_from.equalsIgnoreCase("class_atten")) {
                time.setText("");
                subjectName.setText("");
                editAttandance.setVisibility(View.GONE);

            } else {

                // Editing is allowed within a day window. The selected date is converted with
                // getSeverTypeDate, parsed as yyyy-MM-dd (midnight), and subtracted from now. For
                // example, a date two days back viewed at 10:00 gives 58 hours, which is 2 days;
                // with limit "3" the icon is shown, and with "1" it is hidden.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                try {

                    Date date = formatter.parse(
                            DeviceCurrentDate.getSeverTypeDate(prefUtils.fetch_Single_Value_From_SPF(AppConstant.ATTENDANCE_PREF_NAME,
                                    AppConstant.SELECTED_ATTENDANCE_DATE)));

                    Calendar cal = Calendar.getInstance();
                    Date currentDate = cal.getTime();
                    // Integer division truncates partial days, and a future date yields a negative
                    // count that always passes the limit test.
                    int dayesDifference = (int) ((currentDate.getTime() - date.getTime()) / (1000 * 60 * 60 * 24));

                    // When the limit is null or blank, the icon keeps its layout visibility and
                    // never gets the click listener.
                    if (AppConstant.E_ATTENDANCE_EDIT_LIMIT != null
                            && !AppConstant.E_ATTENDANCE_EDIT_LIMIT.trim().equalsIgnoreCase("")) {
                        if (dayesDifference <= Integer.parseInt(AppConstant.E_ATTENDANCE_EDIT_LIMIT)) {
                            editAttandance.setVisibility(View.VISIBLE);
                            editAttandance.setOnClickListener(onClick);
                        } else {
                            editAttandance.setVisibility(View.GONE);
                        }
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                time.setText(prefUtils.fetch_Single_Value_From_SPF(AppConstant.ATTENDANCE_PREF_NAME,
                        AppConstant.SELECTED_ATTENDANCE_TIME));
                subjectName.setText(prefUtils.fetch_Single_Value_From_SPF(AppConstant.ATTENDANCE_PREF_NAME,
                        AppConstant.SELECTED_ATTENDANCE_SUBJECT));

            }
            classSection.setText(prefUtils.fetch_Single_Value_From_SPF(AppConstant.ATTENDANCE_PREF_NAME,
                    AppConstant.SELECTED_ATTENDANCE_CLASS));
            // The ids string taken from the arguments is copied into ATTENDANCE_ID_PREF under the
            // same key.
            ids = getArguments().getString(AppConstant.SELECTED_ATTENDANCE_IDS);

            Log.e("ids", ids);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.ATTENDANCE_ID_PREF,
                    AppConstant.SELECTED_ATTENDANCE_IDS, ids);
        }

        // The lists are created at the end, before any tab click or network result can arrive,
        // because both of those run later on the UI thread.
        periodAttendanceDetails = new ArrayList<>();
        allStudentList = new ArrayList<>();
        presentStudentList = new ArrayList<>();
        absentStidentsList = new ArrayList<>();

        allClassList = new ArrayList<>();
        presentClassList = new ArrayList<>();
        absentClassList = new ArrayList<>();
    }

    // while app is in offline mode.....we will fetch data from dB
    private void fetchDataInOfflineMode() {

        if (classTeacherOrNot) {
            classDetailsMetaData = new ArrayList<>();
            classDetailsMetaData.clear();
            classDetailsMetaData.addAll(helper.fetchAllStudentsForClassAttendance(DeviceCurrentDate.getAttendanceDate(
                    prefUtils.fetch_Single_Value_From_SPF(AppConstant.ATTENDANCE_PREF_NAME,
                            AppConstant.SELECTED_ATTENDANCE_DATE)), "All Students", "", ""));

            if (classDetailsMetaData != null && classDetailsMetaData.size() > 0) {
                noData.setVisibility(View.GONE);
                setClassAttendanceData(classDetailsMetaData);
            } else {
                noData.setVisibility(View.VISIBLE);
            }

        } else {

            periodAttendanceDetails = new ArrayList<>();
            periodAttendanceDetails.clear();

            if (periodAttendanceDetails.size() > 0) {
                noData.setVisibility(View.GONE);

            } else {
                noData.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * The selected heading and count take the header colour and the other four take black. The
     * colours are read through the static MainDashBord.currentActivity, which must be set while
     * this screen is visible.
     */
    private void ChangeSelectedUnselectdeColor(TextView arrayText2, TextView countText2, TextView arrayText1,
                                               TextView countText1, TextView arrayText3, TextView countText3) {

        arrayText1.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
        arrayText2.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.attandance_header_color));
        arrayText3.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));

        countText2.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.attandance_header_color));
        countText1.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
        countText3.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
    }

    /**
     * RecyclerView lays out nothing without a layout manager, so this must run before any adapter
     * is set.
     */
    private void settingList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewList.setLayoutManager(layoutManager);

    }

    // parsing of class attendance data
    private ArrayList<AttendanceClassDetailsMetadata> fetchingClassAttendanceDetails(String response) {

        ArrayList<AttendanceClassDetailsMetadata> temp_list = new ArrayList<>();

        if (response != null && response.trim().length() > 0) {

            JSONObject jObject;

            try {

                jObject = new JSONObject(response);
                if (jObject != null) {
                    // The status is taken from the nested "response_status" object through
                    // JsonConstants.getResponseCode and compared as the string "200".
                    String status = JsonConstants
                            .getResponseCode(jObject.optJSONObject("response_status"));

                    if (status != null && status.equalsIgnoreCase("200")) {

                        // The top-level "attendance_id" is copied into every row as its master id.
                        String id = jObject.optString("attendance_id");
                        JSONObject response_object = jObject
                                .optJSONObject("response");

                        if (response_object.optJSONArray("student_attendance_detail") != null) {

                            JSONArray j_Array = response_object.getJSONArray("student_attendance_detail");

                            // Each row is parsed inside its own try, so an element that fails is
                            // skipped and the rest are still collected.
                            for (int i = 0; i < j_Array.length(); i++) {
                                AttendanceClassDetailsMetadata metaData;
                                JSONObject innerObject;
                                try {
                                    innerObject = j_Array.optJSONObject(i);
                                    metaData = new AttendanceClassDetailsMetadata();

                                    metaData.setAttendance_date(innerObject.optString("attendance_date"));
                                    metaData.setAttendance_master_id(id);
                                    // "class_attend" fills both the attendance status and the
                                    // status; setClassAttendanceData later tests the status
                                    // against "P".
                                    metaData.setAttendance_status(innerObject.optString("class_attend"));
                                    metaData.setClass_id(innerObject.optString("class_id"));
                                    metaData.setFname(innerObject.optString("name"));
                                    metaData.setId(innerObject.optString("id"));
                                    metaData.setLname(innerObject.optString(""));
                                    metaData.setMname(innerObject.optString(""));
                                    metaData.setRemark(innerObject.optString("remark"));
                                    metaData.setRoll_no(innerObject.optString("roll_no"));
                                    metaData.setSchool_auto_id(innerObject.optString("school_auto_id"));
                                    metaData.setSection_id(innerObject.optString("section_id"));
                                    metaData.setSession_id(innerObject.optString("session_id"));
                                    metaData.setStaff_id(innerObject.optString("staff_id"));
                                    metaData.setStatus(innerObject.optString("class_attend"));
                                    metaData.setStudent_id(innerObject.optString("student_id"));
                                    metaData.setUser_id(innerObject.optString("user_id"));
                                    metaData.setLeaveapprove(innerObject.optString("leaveapprove"));
                                    temp_list.add(metaData);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return temp_list;
    }

    // parsing of period attendance data
    private ArrayList<PresesntStudentListMetada> fetchingPeriodAttendanceDetails(String response) {

        ArrayList<PresesntStudentListMetada> result_List = new ArrayList<>();
        PresesntStudentListMetada metaData;
        JSONArray j_Array;
        JSONObject object, j_Object;

        if (response != null && response.trim().length() > 0) {

            try {
                object = new JSONObject(response);
                if (object != null) {

                    // getString throws when "status" is absent; the outer catch then returns the
                    // empty list.
                    String status = object.getString("status");

                    if (status != null && status.equalsIgnoreCase("1")) {

                        int attendanceCounter = 0;

                        if (object.optJSONArray("contents") != null) {

                            j_Array = object.getJSONArray("contents");

                            for (int i = 0; i < j_Array.length(); i++) {
                                try {
                                    metaData = new PresesntStudentListMetada();
                                    j_Object = j_Array.getJSONObject(i);
                                    metaData.setSttudent_ID(j_Object.getString("student_id"));
                                    metaData.setSttudent_Fname(j_Object.getString("student_fname"));
                                    metaData.setSttudent_Lname(j_Object.getString("student_lname"));

                                    String attendance = j_Object.getString("attend");

                                    // Only the exact value "1" (case-insensitive) counts as
                                    // present and adds to the running counter; any other value is
                                    // stored unchanged.
                                    if (attendance != null && attendance.equalsIgnoreCase("1")) {
                                        metaData.setAttendece_Status("1");

                                        attendanceCounter++;
                                    } else {
                                        metaData.setAttendece_Status(attendance);
                                    }

                                    metaData.setUser_id(j_Object.getString("user_id"));
                                    metaData.setJoin_Status(j_Object.getString("joined"));
                                    metaData.setRoll_No(j_Object.getString("roll_no"));
                                    metaData.setClass_attendance(j_Object.optString("class_attend"));
                                    // The present count is stored only on the last parsed row.
                                    // With 5 rows of which 3 have attend "1", the last row
                                    // carries "3".
                                    if (i == (j_Array.length() - 1)) {
                                        metaData.setAttendanceRecord("" + attendanceCounter);
                                    }
                                    result_List.add(metaData);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                    }

                }
                // Rows are written to the database only when at least one parsed, so an empty or
                // failed response leaves the stored table as it was. This runs on the background
                // thread, since doInBackground calls this parser.
                if (result_List != null && result_List.size() > 0) {
                    helper.createTableClassStudentDetail();
                    helper.SetAllStudentInformation(result_List);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return result_List;

    }

    // #################### set data to UI =>period attendance data

    private void setPeriodAttendanceData(ArrayList<PresesntStudentListMetada> result) {

        // A non-empty "class_attend" on the first row adds the class attendance column and makes
        // the heading row four weight units wide instead of three.
        if (!result.get(0).getClass_attendance().equalsIgnoreCase("")
                && !result.get(0).getClass_attendance().equalsIgnoreCase("")) {
            class_attendance_title.setVisibility(View.VISIBLE);
            student_headings.setVisibility(View.VISIBLE);
            student_headings.setWeightSum(4f);

        } else {
            class_attendance_title.setVisibility(View.GONE);
            student_headings.setVisibility(View.VISIBLE);
            student_headings.setWeightSum(3f);
        }
        // At first the list shows every row, matching the "all" tab.
        adapter = new AttendanceDetailsAdapter(getActivity(), result, classTeacherOrNot);
        viewList.setAdapter(adapter);

        int totalCount = result.size();
        // The present total is counted in the loop below from the rows that survived parsing.
        int presentTotal = 0;

        for (int i = 0; i < result.size(); i++) {
            allStudentList.add(result.get(i));

            // Any status other than "1", such as "0" or an empty string, puts the row in the
            // absent list.
            if (result.get(i).getAttendece_Status().equalsIgnoreCase("1")) {
                presentTotal++;
                presentStudentList.add(result.get(i));
            } else {
                absentStidentsList.add(result.get(i));
            }
        }
        String presentCount = "" + presentTotal;
        presentStudentCount.setText(presentCount);

        // Absent is total minus present: 30 rows of which 24 are present show 6 absent.
        int absCount = (totalCount) - Integer.parseInt(presentCount);
        absentStudentCount.setText("" + absCount);
        allStudentCount.setText("" + totalCount);
    }

    // ####################### set data to UI ========> class attendance data
    private void setClassAttendanceData(ArrayList<AttendanceClassDetailsMetadata> result) {

        period_attendance_title.setVisibility(View.GONE);
        student_headings.setVisibility(View.VISIBLE);
        student_headings.setWeightSum(3f);

        // Class rows use the constructor that takes the list first.
        adapter = new AttendanceDetailsAdapter(result, getActivity(), classTeacherOrNot);
        viewList.setAdapter(adapter);

        int count = 0;
        for (int i = 0; i < result.size(); i++) {
            // Rows are appended to the class tab lists, which the tab listener reads when a tab is
            // chosen.
            allClassList.add(result.get(i));

            if (result.get(i).getStatus().equalsIgnoreCase("P")) {
                count++;
                presentClassList.add(result.get(i));
            } else {
                absentClassList.add(result.get(i));
            }
        }
        presentStudentCount.setText("" + presentClassList.size());

        int absCount = (result.size()) - count;
        absentStudentCount.setText("" + absentClassList.size());
        allStudentCount.setText("" + (result.size()));
    }

    /**
     * onPreExecute resets the shared lists on the UI thread, doInBackground does the request and
     * parsing off it and writes into the fields, and onPostExecute renders those fields. The
     * declared result is always null, so nothing travels through the return value.
     */
    public class TeacherAttendanceHistory
            extends AsyncTask<String, Void, ArrayList<PresesntStudentListMetada>> {

        @Override
        protected void onPreExecute() {
            // These are cleared because setPeriodAttendanceData appends to them instead of
            // replacing them.
            allStudentList.clear();
            presentStudentList.clear();
            absentStidentsList.clear();
            periodAttendanceDetails = new ArrayList<>();
            periodAttendanceDetails.clear();
            classDetailsMetaData = new ArrayList<>();
            classDetailsMetaData.clear();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<PresesntStudentListMetada> doInBackground(String... params) {

            try {
                // In class mode a JSON body is posted with session, class and section ids from the
                // class-teacher preferences, the date from the "date" argument, the school id and
                // the auth token.
                if (classTeacherOrNot) {
                    periodAttendanceDetails.clear();
                    String ids = getArguments().getString(AppConstant.SELECTED_ATTENDANCE_IDS);
                    String[] attendance_ids = ids.split(":");

                    String date = getArguments().getString("date");

                    // The URL is SERVER_URL with the first match of the regex "/?:3000/api/"
                    // replaced by "/", followed by ATTENDANCE_LIST_URL.
                    String Url = JsonConstants.SERVER_URL.replaceFirst("/?:3000/api/", "/") + JsonConstants.ATTENDANCE_LIST_URL;

                    JSONObject object = new JSONObject();
                    object.put("session_id", AppConstant.SESSION);
                    object.put("class_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS,
                            AppConstant.CLASS_TEACHER_CLASS_ID));
                    object.put("section_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS,
                            AppConstant.CLASS_TEACHER_SECTION_ID));

                    object.put("attendance_date", date);
                    object.put("school_id", AppConstant.SCHOOL_IDD);
                    object.put("token",
                            prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));

                    HttpConnector httpConnector = new HttpConnector(Url, AppController.mInstance);
                    String response = httpConnector.postData(object, Url);

                    // A null response skips parsing and leaves the list empty.
                    if (response != null) {
                        classDetailsMetaData.addAll(fetchingClassAttendanceDetails(response));
                    }

                } else {

                    // In period mode this sends a GET request with the master id and the access
                    // token as query parameters.
                    classDetailsMetaData.clear();

                    String response = httpConnection.makeHTTPGetRequest(JsonConstants.SERVER_URL
                            + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.TEACHER_ATTENDANCE_HISTORY_INFO
                            + "?attendence_master_id=" + masterId
                            + "&access_token="
                            + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));

                    Log.e("res", "======details student lis" + response);

                    // The parser never returns null, so addAll is safe even when the request
                    // fails.
                    periodAttendanceDetails.addAll(fetchingPeriodAttendanceDetails(response));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The results are already in periodAttendanceDetails or classDetailsMetaData, so null
            // is returned.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<PresesntStudentListMetada> result) {
            super.onPostExecute(result);
            try {
                // Only the list filled for the current mode is non-empty, so at most one of these
                // renders. When both are empty, the counts, the list and the no-data text are left
                // unchanged.
                if (periodAttendanceDetails != null && periodAttendanceDetails.size() > 0) {
                    setPeriodAttendanceData(periodAttendanceDetails);
                }

                if (classDetailsMetaData != null && classDetailsMetaData.size() > 0) {
                    setClassAttendanceData(classDetailsMetaData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Ignores resultCode and resultData and decides online or offline from the static
     * AppConstant.IS_ONLINE.
     */
    private class NetworkReceiver extends ResultReceiver {

        public NetworkReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // A fragment detached before the service answers has no activity, so the result is
            // dropped.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // The task is created and started on the UI thread, and the offline path updates
            // views, so both need the main thread.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if (AppConstant.IS_ONLINE) {

                        try {
                            TeacherAttendanceHistory teacherAttendanceHistory = new TeacherAttendanceHistory();
                            // From HONEYCOMB on, plain execute runs tasks one at a time, so the
                            // thread pool lets this fetch run beside other tasks; older versions
                            // use execute.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                                teacherAttendanceHistory.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

                            } else {
                                teacherAttendanceHistory.execute(new String[0]);
                            }
                        } catch (Exception e) {
                            // A failure to start the task only prints a message, and the screen
                            // stays empty.
                            System.out.print("Exception....");
                        }

                    } else {
                        // here for offline mode application
                        fetchDataInOfflineMode();

                    }
                }
            });

        }
    }

}
