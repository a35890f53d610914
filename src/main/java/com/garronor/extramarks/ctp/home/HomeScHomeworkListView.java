/*
 * Shows the dashboard's homework list for the signed-in user and keeps it in step with the local
 * database and the server. onCreateView reads the user type and the class, section, subject and
 * date selection from shared preferences. Students get rows from the database. If a "data"
 * argument holds JSON, it is parsed as teacher rows, stored in the teacher homework table and
 * shown. Swipe refresh, deletes and the dashboard's refresh callback each start the NetworkCheck
 * service with a NetworkCheckReceiver, whose answer decides whether pending deletes are uploaded
 * or one of the two AsyncTasks reloads the list. Teacher rows appear in a RecyclerView on tablets
 * and as hand-inflated cards on phones, and tapping a card saves its fields in preferences before
 * opening the detail fragment.
 */
package com.garronor.extramarks.ctp.home;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.Asynctask.FetchAllClassGroupDetail;
import com.garronor.extramarks.ctp.Asynctask.FetchAllSchoolBasedUser;
import com.garronor.extramarks.ctp.adapters.HomeworkListAdapter;
import com.garronor.extramarks.ctp.adapters.StudentHomewrokListAdapter;
import com.garronor.extramarks.ctp.db.CreateQueryAccSelection;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.DeleteContentDialog;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.metadata.StudentHomeworkMetadata;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkTableInfo;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.services.UploadOfflineDataService;
import com.garronor.extramarks.ctp.student.LandingPageStudent;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.ClassDetailUtil;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.ETLHomeworkDetail;
import com.garronor.extramarks.homework.ETLTeacherHomework;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the dashboard's refresh target, the swipe-to-refresh listener and the delete callback;
 * this is passed to both list adapters as that callback.
 */
public class HomeScHomeworkListView extends Fragment implements MainDashBord.RefreshList, SwipeRefreshLayout.OnRefreshListener, DeleteContentDialog.UpdateDeleteRecord {
    /**
     * Set in initViews to MainDashBord.currentActivity and later cast to both FragmentActivity and
     * MainDashBord when fragments are switched, so it must hold that activity.
     */
    Context _mContext;
    TextView no_data;
    /**
     * Per-card view references that setAdapter reassigns for each inflated phone card, so after
     * the loop they point only at the last card's views.
     */
    TextView subject_title, target_date, sub_date, topic_title, class_name, checked_count, receive_count, total_receive_count,
            submission_title, total_checked_count, text_drft;
    ImageView image_synced;
    RecyclerView listView;
    View view;
    RelativeLayout headerLayout, count_layout, color_layout;
    LinearLayout linearLayoutList;
    LinearLayout main_layout;
    RelativeLayout tabletLayout, buttonLayout, listLayout;
    TextView  buttonOverdue, buttonPending;
    CardView mobileLayout;
    SpotsDialog progressBar;
    LayoutInflater inflater;
    public ArrayList<TeacherHomeworkTableInfo> fetchAllAssignmentList;
    /**
     * Teacher rows currently shown; onCreateView, refreshListData, onRefresh and the teacher
     * task's onPostExecute replace it wholesale, and its size steers the dialog handling in that
     * task's onPreExecute.
     */
    public ArrayList<TeacherHomeworkTableInfo> getTeacherAssignments;
    /**
     * Student rows; the student task clears this list on the UI thread in onPreExecute and then
     * assigns a new one on the background thread in doInBackground.
     */
    public ArrayList<StudentHomeworkMetadata> getstudentassignments;
    static ClassDetailUtil fetchValueFromDB;
    /**
     * Holds the one element added in initViews; it is sent to both server fetches, and its
     * bracket-stripped string is used as the first filter of the student database query.
     */
    JSONArray id_array;
    private SharedPrefUtil prefUtils;
    /**
     * Selection filters stay empty strings until getPrefrence runs. fetchDataFor is set to
     * "created", "refresh" or "onrefresh" before a network check and later handed to the teacher
     * task. idToDelete collects comma-joined ids of deleted tiles until the receiver uploads them.
     * server_data keeps the raw "data" argument.
     */
    String classId = "", sectionId = "", subjectId = "", dateFrom = "", dateTo = "",
            subjectName = "", sectionName = "", className = "",fetchDataFor="all data",
            idToDelete = "",server_data="";
    String TAG=getClass().getName();
    private DBhelper helper;
    SwipeRefreshLayout refreshableView;
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews must run first, because it creates helper, prefUtils, the lists and the
        // progress dialog and sets _mContext, all of which are used below.
        view = inflater.inflate(R.layout.homesc_leftview, container, false);
        initViews();
        // Needs listView, which initViews has just looked up.
        settingList();
        // Must come before the student query below, which reads subjectId, dateFrom and dateTo.
        getPrefrence();
        // Stored in the shared AppConstant field so that the click handlers, the receiver and
        // fetchAllNeededData can read it later; the role test below compares it with "Student",
        // ignoring case.
        AppConstant.USER_TYPE = prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.User_Type);
        Log.e(TAG, AppConstant.USER_TYPE);
        // setAdapter uses listLayout and linearLayoutList, so it must not be called before these
        // lookups.
        buttonLayout = (RelativeLayout) view.findViewById(R.id.due_button_layout);
        buttonOverdue = (TextView) view.findViewById(R.id.overdue_button);
        buttonPending = (TextView) view.findViewById(R.id.pending_button);
        listLayout = (RelativeLayout) view.findViewById(R.id.list_layout);
        linearLayoutList = (LinearLayout) view.findViewById(R.id.linear_layout_list);
        listView.setVisibility(View.VISIBLE);

        // Replaces the list initViews already created; the argument path below replaces it again
        // if data is present.
        getTeacherAssignments = new ArrayList<TeacherHomeworkTableInfo>();

        // Kept for setAdapter, which inflates the phone cards with it.
        this.inflater = LayoutInflater.from(_mContext);
        if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
            // Students see rows from the local table filtered by the selected subject and dates;
            // no network fetch starts here, and the due buttons are hidden.
            getstudentassignments.addAll(helper.fetchStudentHomeworkDataFromDb(subjectId, dateFrom, dateTo, ""));
            setStudentAdapter(getstudentassignments);
            buttonLayout.setVisibility(View.GONE);
        }
        try {
            // A "data" argument that is present and not blank is parsed as a JSON array of teacher
            // homework. The check does not depend on the user type, and a bad string only prints
            // its exception and leaves the list empty.
            if(getArguments()!=null && getArguments().containsKey("data")) {
                server_data=getArguments().getString("data");
                if (server_data != null && server_data.trim().length() > 0 ) {
                    getTeacherAssignments.clear();
                    // Parses the argument again rather than reusing server_data; both hold the
                    // same string.
                    getTeacherAssignments = new JsonParsing(_mContext).parseTeacherHomeWorkLisitingData(new JSONArray(getArguments().getString("data")), "MainThread");
                    if (getTeacherAssignments != null && getTeacherAssignments.size() > 0) {
                        // Rows are written into the Teacher_Home_Work table in "insert" mode
                        // before display, so later database reloads include them; the returned
                        // count is only printed.
                        long l = helper.insertIntoTeacherHomeWork_Table(getTeacherAssignments, "Teacher_Home_Work", "insert");
                        System.out.println("offline data row inserting::" + l);
                        setAdapter(getTeacherAssignments);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Closes the progress dialog whether or not anything showed it.
        progressBar.dismiss();
        return view;
    }

    /**
     * Reloads the selection from the class/section preference group; dateFrom and dateTo are read
     * from the same SELECTED_DATE key, so they always hold the same value.
     */
    private void getPrefrence() {

        classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
        sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
        subjectId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);
        dateFrom = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);
        dateTo = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);
        className = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_NAME);
        sectionName = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_NAME);
        subjectName = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_NAME);
    }


    /**
     * Replaces whatever sits in R.id.container with frag and records the change on the back stack,
     * so Back returns to this list; the dashboard then closes its drawer for item id and the
     * current user type.
     */
    private void changeFragment(Fragment frag, int id) {

        FragmentTransaction ft = ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction()
                .addToBackStack(null).replace(R.id.container, frag);
        ft.commit();
        ((MainDashBord) _mContext).closeDrawer(id,AppConstant.USER_TYPE);

    }

    /**
     * Sets up the helpers, the header click, the progress dialog, swipe refresh and the scroll
     * guard; it runs before getPrefrence, so nothing here may depend on the selection fields.
     */
    private void initViews() {
        helper = DBhelper.getInstance();
        tabletLayout = (RelativeLayout) view.findViewById(R.id.tablet_layout);

        listView = (RecyclerView) view.findViewById(R.id.home_list_one);
        // Hidden during setup and shown again by onCreateView once setup has finished.
        listView.setVisibility(RecyclerView.GONE);
        prefUtils = new SharedPrefUtil(MainDashBord.currentActivity);
        no_data = (TextView) view.findViewById(R.id.no_data);

        fetchValueFromDB = new ClassDetailUtil(AppController.mInstance);
        _mContext = MainDashBord.currentActivity;

        getstudentassignments = new ArrayList<StudentHomeworkMetadata>();
        getTeacherAssignments = new ArrayList<TeacherHomeworkTableInfo>();


        headerLayout = (RelativeLayout) view.findViewById(R.id.relative_layout_cerculer_header);
        headerLayout.setVisibility(View.VISIBLE);
        // Students go to their landing page. Teachers first start the background loads in
        // fetchAllNeededData, then open the teacher homework screen; 1 is the drawer item passed
        // on to changeFragment.
        headerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Fragment lp;
                if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
                    lp = new LandingPageStudent();
                } else {
                    fetchAllNeededData();
                    lp = new ETLTeacherHomework();
                }
                changeFragment(lp, 1);
            }
        });
        // Needs _mContext, which is only set a few lines above.
        progressBar = new SpotsDialog(_mContext, "Please wait...");
        refreshableView = (SwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
        refreshableView.setColorSchemeResources(R.color.homework_header);
        refreshableView.setOnRefreshListener(this);
        // id_array gets exactly one element here and is not changed anywhere in this class.
        id_array = new JSONArray();
        id_array.put(0);
        // The cast assumes the LinearLayoutManager set in settingList; any other manager makes it
        // throw, the catch absorbs the error, and the refresh state stays unchanged.
        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                try {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int firstPos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                    // pull-to-refresh only when the list is at its top
                    if (firstPos > 0)
                        refreshableView.setEnabled(false);
                    else {
                        refreshableView.setEnabled(true);
                        // When a refresh is already running and the user drags at the top, the
                        // scroll is stopped so the list stays put under the spinner.
                        if (listView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && refreshableView.isRefreshing()) {
                            listView.stopScroll();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Starts three background loads for the teacher screens. One FetchAllSchoolBasedUser serves
     * both URL calls, and both of them need AppConstant.IS_ONLINE. The class-group task runs only
     * when the user type equals "TEACHER", ignoring case. The teacher URL ends with the stored
     * auth token, while the student call passes the class teacher's section id as a separate
     * argument.
     */
    private void fetchAllNeededData() {
        FetchAllSchoolBasedUser async = new FetchAllSchoolBasedUser(_mContext, "");
        if (AppConstant.IS_ONLINE) {
            String urlFetchAllTeacherOfSchool =JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.FETCH_ALL_SCHOOL_TEACHER_LSIT
                    + "token=" + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
            async.fetchAllSchoolTeacher(urlFetchAllTeacherOfSchool);
        }
        if (AppConstant.IS_ONLINE) {
            String urlFetchAllStudentOfTeacher =JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.STUDENT_LIST;
            async.fetchAllSchoolStudent(urlFetchAllStudentOfTeacher, prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_SECTION_ID));
        }
        if (AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER")) {
            try {
                FetchAllClassGroupDetail fetchAllClassGroupDetail = new FetchAllClassGroupDetail(_mContext);
                // From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread
                // pool executor lets this task run alongside others; older platforms fall back to
                // execute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    fetchAllClassGroupDetail.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                else
                    fetchAllClassGroupDetail.execute("");
            } catch (Exception e) {
                System.out.print("Exception....");
            }

        }
    }
    /**
     * Gives the RecyclerView a vertical LinearLayoutManager, which the scroll listener in
     * initViews casts to.
     */
    private void settingList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(MainDashBord.currentActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
    }

    /**
     * Shows teacher rows: tablets use HomeworkListAdapter in the RecyclerView, and phones get one
     * inflated card per row in linearLayoutList. An empty list hides the phone list, clears the
     * adapter and shows no_data. result must not be null, and calls must be made on the UI thread
     * after onCreateView has looked up the layouts.
     */
    void setAdapter(final ArrayList<TeacherHomeworkTableInfo> result) {
        if (result.size() > 0) {
            no_data.setVisibility(View.GONE);

            // The tablet check uses the dashboard's static context, not _mContext.
            if (AppConstant.isTablet(MainDashBord._mContext)){
                linearLayoutList.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                // Passing this as the callback sends deletes made from tablet rows to deleteTile
                // below.
                HomeworkListAdapter adapter = new HomeworkListAdapter(MainDashBord.currentActivity, "homework", result, this,"dashboard");
                listView.setAdapter(adapter);
            }else {
                listView.setVisibility(View.GONE);
                linearLayoutList.setVisibility(View.VISIBLE);
                // Clearing first keeps repeated calls from stacking duplicate cards.
                linearLayoutList.removeAllViews();

                for (int position = 0; position < result.size(); position++) {
                    // Inflated without a parent, so the card's layout params, with 5-pixel
                    // margins, are set explicitly below.
                    View itemView = inflater.inflate(R.layout.inflate_homework_list, null);

                    text_drft = (TextView) itemView.findViewById(R.id.text_drft);
                    color_layout = (RelativeLayout) itemView.findViewById(R.id.color_layout);
                    count_layout = (RelativeLayout) itemView.findViewById(R.id.count_layout);
                    main_layout = (LinearLayout) itemView.findViewById(R.id.main_layout);
                    subject_title = (TextView) itemView.findViewById(R.id.subject_title);
                    sub_date = (TextView) itemView.findViewById(R.id.sub_date);
                    class_name = (TextView) itemView.findViewById(R.id.class_name);
                    topic_title = (TextView) itemView.findViewById(R.id.topic_title);
                    target_date = (TextView) itemView.findViewById(R.id.target_date);
                    total_receive_count = (TextView) itemView.findViewById(R.id.total_receive_count);
                    checked_count = (TextView) itemView.findViewById(R.id.checked_count);
                    receive_count = (TextView) itemView.findViewById(R.id.receive_count);
                    submission_title = (TextView) itemView.findViewById(R.id.submission_title);
                    total_checked_count = (TextView) itemView.findViewById(R.id.total_checked_count);
                    image_synced = (ImageView) itemView.findViewById(R.id.image_synced);


                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(5, 5, 5, 5);
                    CardView card_view = (CardView) itemView.findViewById(R.id.card_layout);

                    card_view.setLayoutParams(params);
                    // The index is stored as a tag because the loop variable changes on every pass
                    // and so cannot be captured by the listener.
                    main_layout.setTag(position);
                    main_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Copies the tapped row's fields into the homework-details and teacher
                            // cache preference groups. It then adds ETLHomeworkDetail over this
                            // fragment with request code 5 and switches the toolbar to the
                            // "Homework" title.
                            int position = Integer.parseInt( arg0.getTag().toString());

                            // The second part of the count becomes total_recipient: "30/12/5"
                            // gives "12", and a count with no slash keeps "0".
                            String[] count = result.get(position).getSubmissionCount().split("/");
                            String total_recipient = "0";
                            if (count.length > 1) {
                                total_recipient = count[1];
                            }
                            String assignment_id = result.get(position).getAssignment_master_id();
                            Log.e("master_id", assignment_id);
                            Singleton.getInstance().backStackCount = 0;
                            prefUtils.insert_boolean_Value_In_SPF(AppConstant.NOTIFICATION_PREF, AppConstant.FROM_NOTIFICATION_DRAWER, false);
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_TITLE, result.get(position).getTitle());
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_MASTER_ID, assignment_id);
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUB_DATE, result.get(position).getTarget_Date());
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_TARGET_DATE_TIME, result.get(position).getDateTime());
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_ADDED_DATE, result.get(position).getDate());
                            // Every "null" substring is removed from the group name and id before
                            // saving, so a stored "null" becomes an empty string.
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_GROUP_NAME, result.get(position).getGroupName().replace("null", ""));
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_GROUP_ID, result.get(position).getGroupID().replace("null", ""));
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_CLASS_NAME, result.get(position).getClass_Name());
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SECTION_NAME, result.get(position).getSection_Name());
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBJECT_NAME, result.get(position).getSubject_Name());
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_INCREMENT_ID, result.get(position).getAuto_Increment_Key());
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_CLASS_ID, result.get(position).getClass_st());
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SECTION_ID, result.get(position).getSection());
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBJECT_ID, result.get(position).getSubjectId());
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBMISSION_COUNT, result.get(position).getSubmissionCount());

                            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.DESCRIPTION, result.get(position).getContent());
                            prefUtils.insert_boolean_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.is_search_enabled, false);
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, "tablet_homework_id", result.get(position).getTablet_homework_id());
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, "assignment_id", assignment_id);
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.AUTO_ID, result.get(position).getAuto_Increment_Key());

                            ETLHomeworkDetail detailfragment = new ETLHomeworkDetail();
                            detailfragment.setTargetFragment(HomeScHomeworkListView.this, 5);
                            // Using add rather than replace keeps this fragment's view under the
                            // detail screen, and the back stack entry lets Back remove the detail.
                            FragmentTransaction transaction = ((FragmentActivity) _mContext)
                                    .getSupportFragmentManager().beginTransaction().addToBackStack(null)
                                    .add(R.id.container, detailfragment);
                            transaction.commit();

                            MainDashBord.toolbar_icon.setVisibility(View.GONE);
                            MainDashBord.notificationBell.setVisibility(View.GONE);
                            MainDashBord.toolbarTitle.setVisibility(View.VISIBLE);
                            MainDashBord.toolbarTitle.setText("Homework");
                            // The transaction runs after the current message, so this flag is
                            // already stored by the time the detail fragment is created.
                            prefUtils.insert_boolean_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.IS_DASHBOARD, true);
                        }
                    });

                    try {

                        // submission count is "total/received/checked"
                        String[] count = result.get(position).getSubmissionCount().split("/");
                        count_layout.setVisibility(View.VISIBLE);
                        text_drft.setVisibility(View.GONE);

                        // For "30/12/5", received is 12 and checked is 5: both are non-zero, so
                        // the card shows 5, 12 and "/30" with the checked_less colour. "30/12/12"
                        // gives all_checked, "30/12/0" gives zero_checked and "30/0/0" gives
                        // zero_recieved. When checked exceeds received, no colour is set. Fewer
                        // than three parts shows zeros, and a non-numeric part jumps to the catch,
                        // skipping the remaining fields.
                        if (count.length > 2) {
                            int recived = Integer.parseInt(count[1]);
                            int checked = Integer.parseInt(count[2]);
                            if (recived != 0 && checked != 0) {
                                if (count[0].length() > 0)
                                    total_receive_count.setText("/" + count[0]);
                                checked_count.setText(count[2]);
                                receive_count.setText(count[1]);
                                if (recived == checked) {
                                    color_layout.setBackgroundResource(R.color.all_checked);
                                } else if (recived > checked) {
                                    color_layout.setBackgroundResource(R.color.checked_less);
                                }
                            } else {
                                if (checked == 0 && recived != 0) {
                                    color_layout.setBackgroundResource(R.color.zero_checked);
                                    receive_count.setText(count[1]);
                                    checked_count.setText("0");
                                    total_receive_count.setText("/" + count[0]);
                                } else {
                                    color_layout.setBackgroundResource(R.color.zero_recieved);
                                    checked_count.setText("0");
                                    receive_count.setText("0");
                                    total_receive_count.setText("/" + count[0]);
                                }
                            }
                        } else {
                            checked_count.setText("0");
                            receive_count.setText("0");
                        }
                        image_synced.setVisibility(View.GONE);
                        // The sync icon follows a server-sync flag of "1", but the view stays
                        // hidden in both cases.
                        if (result.get(position).getServerSync().equalsIgnoreCase("1")) {
                            image_synced.setImageResource(R.drawable.ic_sync);
                        } else {
                            image_synced.setImageResource(R.drawable.ic_not_synced);
                        }

                        // getAttachment should hold an integer string. A value like "2" adds the
                        // attachment icon to sub_date, and "0" or anything else removes it.
                        int attachments = 0;
                        try {
                            attachments = Integer.parseInt(result.get(position).getAttachment().trim());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (attachments > 0) {
                            sub_date.setCompoundDrawablesWithIntrinsicBounds(R.drawable.attach, 0, 0, 0);
                        } else {
                            sub_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }

                        subject_title.setText(result.get(position).getSubject_Name());
                        topic_title.setText(result.get(position).getTitle());
                        // A group id that is blank or only "null" shows class and section instead,
                        // so "7" and "B" give "7 B".
                        if (result.get(position).getGroupID().trim().replaceAll("null", "").length() > 0) {
                            class_name.setText(result.get(position).getGroupName());
                        } else {
                            class_name.setText(result.get(position).getClass_Name() + " " + result.get(position).getSection_Name());
                        }
                        // The target date shows only when DeviceCurrentDate can make a non-empty
                        // day and month from it; otherwise both labels turn INVISIBLE and keep
                        // their space.
                        if (DeviceCurrentDate.getDateMonth(result.get(position).getTarget_Date()).length() > 0) {
                            target_date.setVisibility(View.VISIBLE);
                            submission_title.setVisibility(View.VISIBLE);
                            target_date.setText(DeviceCurrentDate.getDateMonthYear(result.get(position).getTarget_Date()));
                        } else {
                            target_date.setVisibility(View.INVISIBLE);
                            submission_title.setVisibility(View.INVISIBLE);
                        }
                        sub_date.setText(DeviceCurrentDate.getDateMonthYear(result.get(position).getDate()));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The card is added even when filling it threw, so a bad row still appears
                    // with partly filled fields.
                    linearLayoutList.addView(itemView);
                }
            }

        } else {
            // Switches back to the RecyclerView area so no_data is visible and any old phone cards
            // are hidden.
            linearLayoutList.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            listView.setAdapter(null);
            no_data.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the SQL from the selection with CreateQueryAccSelection and reads rows through the
     * helper; any failure returns what was collected so far, normally an empty list.
     */
    private ArrayList<TeacherHomeworkTableInfo> fetchDataFromDb(String class_id, String section_id, String subject_id, String date, String toDate) {

        ArrayList<TeacherHomeworkTableInfo> tempListData = new ArrayList<TeacherHomeworkTableInfo>();
        try {
            tempListData.clear();
            helper.readTeacherId();
            String fetchquery = CreateQueryAccSelection.createExecutableQueryAccordingToBreadCrumb(class_id, section_id, subject_id, date, toDate, "");
            Cursor cursor = helper.fetchData(fetchquery);
            tempListData = helper.fetchHomeworkFromCursor(cursor);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tempListData;
    }

    /**
     * Reads key from the private preference file pref; it returns "" when the key is absent or the
     * read throws, for example while _mContext is still null.
     */
    public String fetch_ID_FROM_SPF(String pref, String key) {
        String string = "";
        try {
            string = _mContext.getSharedPreferences(pref, Context.MODE_PRIVATE).getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Dismisses the dialog and shows result through StudentHomewrokListAdapter, or clears the
     * adapter and shows no_data when the list is empty; result must not be null.
     */
    private void setStudentAdapter(ArrayList<StudentHomeworkMetadata> result) {

        progressBar.dismiss();
        DeviceCurrentDate.deviceCurrentDateInNumbers();
        if (result.size() > 0) {
            no_data.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            StudentHomewrokListAdapter adapter = new StudentHomewrokListAdapter(MainDashBord.currentActivity, "homework", result, this,"dashboard");
            listView.setAdapter(adapter);
        } else {
            listView.setAdapter(null);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshListData(String classId,String sectionId, String subjectId, String from_date, String to_date) {
        try {
            getPrefrence();
            getTeacherAssignments = new ArrayList<TeacherHomeworkTableInfo>();
            getTeacherAssignments.clear();
            getTeacherAssignments.addAll(helper.fetchDataFromDb(this.classId, this.sectionId, this.subjectId, dateFrom, dateTo, ""));
            setAdapter(getTeacherAssignments);
            if(classId.equalsIgnoreCase("created")) {
                fetchDataFor = classId;
            }
            else {
                fetchDataFor = "refresh";
            }
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    NetworkCheckReceiver myResultReceiver = new NetworkCheckReceiver(null);
                    Intent msgIntent = new Intent(MainDashBord.currentActivity, NetworkCheck.class);
                    msgIntent.putExtra("receiver", myResultReceiver);
                    MainDashBord.currentActivity.startService(msgIntent);
                }
            });
        }catch (Exception e){}
    }

    /**
     * Left empty, so a multi-subject refresh leaves the list as it is.
     */
    @Override
    public void refreshListDataWithMultipleSubject(String classId, String sectionId, JSONArray subjectId, ArrayList<SearchItemMetaData> listofSubjects) {

    }

    @Override
    public void onRefresh() {
        getTeacherAssignments = new ArrayList<TeacherHomeworkTableInfo>();
        getstudentassignments = new ArrayList<StudentHomeworkMetadata>();
        getPrefrence();
        fetchDataFor = "onrefresh";
        NetworkCheckReceiver myResultReceiver = new NetworkCheckReceiver(null);
        Intent msgIntent = new Intent(MainDashBord.currentActivity, NetworkCheck.class);
        msgIntent.putExtra("receiver", myResultReceiver);
        MainDashBord.currentActivity.startService(msgIntent);

    }

    @Override
    public void deleteTile(final String id, final String tablet_id) {
        MainDashBord.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                idToDelete = idToDelete.trim().length() > 0 ? idToDelete + "," + id : id;
                helper.deleteHomeWork(tablet_id, id);
                // This local list shadows the field, so the field getTeacherAssignments keeps its
                // old contents.
                ArrayList<TeacherHomeworkTableInfo> getTeacherAssignments = new ArrayList<TeacherHomeworkTableInfo>();
                getTeacherAssignments.clear();
                getTeacherAssignments.addAll(fetchDataFromDb(classId,sectionId, subjectId, dateFrom, dateTo));

                Log.e("getTeacherAssignments",""+getTeacherAssignments.size());
                setAdapter(getTeacherAssignments);

                NetworkCheckReceiver myResultReceiver = new NetworkCheckReceiver(null);
                Intent msgIntent = new Intent(MainDashBord.currentActivity, NetworkCheck.class);
                msgIntent.putExtra("receiver", myResultReceiver);
                MainDashBord.currentActivity.startService(msgIntent);
            }
        });
    }

    // Handles the connectivity check: uploads a pending delete or reloads the list when online
    class NetworkCheckReceiver extends ResultReceiver {
        /**
         * Built with a null handler, so onReceiveResult runs on whatever thread the service sends
         * from; the body therefore posts its work to the UI thread.
         */
        public NetworkCheckReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {

            MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    try {

                        if (resultData.getString("reponse") != null && !resultData.getString("reponse").equalsIgnoreCase("0")) {
                            JSONObject jObject = new JSONObject(resultData.getString("reponse"));
                            String resonsecode = jObject.optJSONObject("response").optString("live");
                            if (resonsecode.equals("1") && idToDelete.trim().length() > 0) {
                                // Each id gets its own UploadOfflineDataService start with type 18
                                // and the user type. The list is then emptied so a later check
                                // does not send the same ids again, and no list reload happens on
                                // this path.
                                for (String pendingId : idToDelete.split(",")) {
                                    Intent serviceIntent = new Intent(MainDashBord.currentActivity, UploadOfflineDataService.class);
                                    serviceIntent.putExtra("type", 18);
                                    serviceIntent.putExtra("user", AppConstant.USER_TYPE);
                                    serviceIntent.putExtra("id", pendingId);
                                    MainDashBord.currentActivity.startService(serviceIntent);
                                }
                                idToDelete = "";
                                if(refreshableView.isRefreshing()){
                                    refreshableView.setRefreshing(false);
                                }
                                progressBar.dismiss();
                            } else if (resonsecode.equals("1")) {
                                // The user type chooses the task: students reload through
                                // GetStudentHomeworkList, and every other type uses the teacher
                                // parser.
                                if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
                                    try {
                                        GetStudentHomeworkList getStudentHomeworkList = new GetStudentHomeworkList();
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                            getStudentHomeworkList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        else
                                            getStudentHomeworkList.execute();
                                    } catch (Exception e) {
                                        System.out.print("Exception....");
                                    }
                                } else {
                                    try {
                                        // fetchDataFor is read at this moment, so whichever caller
                                        // set it last before the check decides how the dialog is
                                        // handled.
                                        GetTeacherAssignmentListParser getTeacherAssignmentListParser = new GetTeacherAssignmentListParser(fetchDataFor);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                            getTeacherAssignmentListParser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        else
                                            getTeacherAssignmentListParser.execute();
                                    } catch (Exception e) {
                                        System.out.print("Exception....");
                                    }
                                }

                            } else {
                                if(refreshableView.isRefreshing()){
                                    refreshableView.setRefreshing(false);
                                }
                                progressBar.dismiss();
                            }
                        } else {
                            if(refreshableView.isRefreshing()){
                                refreshableView.setRefreshing(false);
                            }
                           progressBar.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });
        }
    }

    /**
     * Reloads student homework. When IS_ONLINE, it first pulls data from the server using the
     * selection and id_array; in every case the result is then replaced by rows read from the
     * local table.
     */
    private class GetStudentHomeworkList extends AsyncTask<String, String, ArrayList<StudentHomeworkMetadata>> {

        String studentID = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getstudentassignments.clear();

        }

        @Override
        protected void onPostExecute(ArrayList<StudentHomeworkMetadata> result) {
            // The spinner stops before a non-empty result goes to setStudentAdapter; an empty or
            // null result shows no_data but keeps the old adapter.
            if (refreshableView.isRefreshing()) {
                refreshableView.setRefreshing(false);
            }
            super.onPostExecute(result);
            progressBar.dismiss();

            if (result != null && result.size() > 0) {
                no_data.setVisibility(View.GONE);

                setStudentAdapter(result);

            } else {
                no_data.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected ArrayList<StudentHomeworkMetadata> doInBackground(String... params) {

            // A fresh list is assigned off the UI thread and returned to onPostExecute, which
            // displays it.
            getstudentassignments = new ArrayList<StudentHomeworkMetadata>();
            if (AppConstant.IS_ONLINE) {
                studentID = prefUtils.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Student_id");

                try {
                    getstudentassignments.addAll(JsonParsing.fetchingStudentHomeworkFromServer(studentID, classId, sectionId, id_array, dateFrom, dateTo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.d("array", id_array.toString());
            // The array string "[0]" becomes "0", and that goes where onCreateView passes
            // subjectId.
            String ids = id_array.toString().trim().replace("[", "").replace("]", "");
            getstudentassignments.clear();
            getstudentassignments.addAll(helper.fetchStudentHomeworkDataFromDb(ids, dateFrom, dateTo, ""));
            try {
                // Runs in its own try, so a failure here still returns the loaded rows.
                DBhelper.getInstance().readAlreadyInsertedIds("Student_Homework", "assignment_master_id", "sync");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return getstudentassignments;
        }
    }

    /**
     * Teacher counterpart of the student task. The constructor's fetchFor controls the dialog in
     * onPreExecute. doInBackground makes sure the detail table exists, runs the server fetch when
     * IS_ONLINE, and then reads rows back through fetchDataFromDb. onPostExecute makes the result
     * the current list.
     */
    public class GetTeacherAssignmentListParser extends AsyncTask<String, String, ArrayList<TeacherHomeworkTableInfo>> {


        /**
         * Shadows the fragment field of the same name, so later changes to the fragment's value do
         * not affect a task that is already running.
         */
        private String fetchDataFor = "";

        public GetTeacherAssignmentListParser(String fetchFor) {
            fetchDataFor = fetchFor;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A list already on screen means no dialog; "refresh" (any case) empties the list;
            // only an exact "created" shows the dialog.
            if (getTeacherAssignments.size() > 0) {
                progressBar.dismiss();

            } else if (fetchDataFor.equalsIgnoreCase("refresh")) {
                getTeacherAssignments.clear();
                progressBar.dismiss();

            } else if (fetchDataFor.equals("created")) {
                progressBar.show();

            } else {
                progressBar.dismiss();
            }
            no_data.setVisibility(View.GONE);
        }

        @Override
        protected ArrayList<TeacherHomeworkTableInfo> doInBackground(String... params) {

            String teacherID = "";
            try {
                helper.createTeacherHomeworkDetail_Table();

                if (AppConstant.IS_ONLINE) {

                    teacherID = helper.readTeacherId();

                    // What is displayed comes only from the database query below, not from this
                    // call's return value.
                    new JsonParsing(MainDashBord.currentActivity).fetchingTeacherHomeworkFromServer(teacherID, classId, sectionId, id_array, dateFrom, dateTo);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Read even when offline or when the server step threw, so the list falls back to
            // stored rows.
            ArrayList<TeacherHomeworkTableInfo> loaded = new ArrayList<TeacherHomeworkTableInfo>();
            loaded.addAll(fetchDataFromDb(classId, sectionId, subjectId, dateFrom, dateTo));

            return loaded;
        }

        @Override
        protected void onPostExecute(ArrayList<TeacherHomeworkTableInfo> result) {
            super.onPostExecute(result);
            refreshableView.setRefreshing(false);
            progressBar.dismiss();
            // doInBackground always returns a list, so result is never null here; an empty one
            // leaves the old cards or adapter in place and shows no_data.
            getTeacherAssignments = result;
            if (result != null && result.size() > 0) {
                headerLayout.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                if (result.size() > 0)
                    setAdapter(result);
            } else {
                no_data.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
