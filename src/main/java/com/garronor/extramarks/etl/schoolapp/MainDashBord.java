package com.garronor.extramarks.etl.schoolapp;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronor.cls.ctpapppextramarks.pushnotification.BackgroundNotificationHandler;
import com.garronor.cls.ctpapppextramarks.pushnotification.NotificationFullView;
import com.garronor.extramarks.ctp.home.DashboardFilterFrag;
import com.garronor.extramarks.ctp.Asynctask.CheckStudentAttendClassAsync;
import com.garronor.extramarks.ctp.Asynctask.StudentControlOption;
import com.garronor.extramarks.ctp.Asynctask.TeacherStartStopClassUtility;
import com.garronor.extramarks.ctp.adapters.SliderAdapter;
import com.garronor.extramarks.ctp.attandance.AttandanceLandingPage;
import com.garronor.extramarks.ctp.content.LaunchClassOptionDialog;
import com.garronor.extramarks.ctp.dailydiary.DailyDiaryLandingPage;
import com.garronor.extramarks.ctp.dailydiary.DiarySearch;
import com.garronor.extramarks.ctp.dailydiary.MessageSearchDialogFragment;
import com.garronor.extramarks.ctp.dailydiary.StudentDiaryLandingPage;
import com.garronor.extramarks.ctp.dialogs.AssignGroupDialog;
import com.garronor.extramarks.ctp.dialogs.ContinueClass;
import com.garronor.extramarks.ctp.dialogs.StudentDialog;
import com.garronor.extramarks.ctp.home.HomeLandingPage;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.notes.LandingPageNotes;
import com.garronor.extramarks.ctp.notes.NotesSearch;
import com.garronor.extramarks.ctp.notes.StudentNotesLandingPage;
import com.garronor.extramarks.ctp.services.AutoDeleteFiles;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.NetworkReceiver;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.student.LandingPageStudent;
import com.garronor.extramarks.homework.CreateHomework;
import com.garronor.extramarks.homework.ETLTeacherHomework;
import com.garronor.extramarks.homework.HomeworkSearch;
import com.garronor.extramarks.homework.LandingPage;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;

/**
 * The teacher's (and student's) main screen: a toolbar whose views the screens set through the
 * statics below, the screens in R.id.container, and the side menu (SliderAdapter), whose rows open
 * each part's landing screen. The home screen comes first.
 */
public class MainDashBord extends ActionBarActivity implements SliderAdapter.Closedrawer,
        CreateHomework.HideShowToolBarView, FetchValue {

    /** Lists that show data for a class, section and subject; refreshed by filters and dialogs. */
    public interface RefreshList {
        void refreshListData(String classId, String sectionId, String subjectId, String fromDate, String toDate);

        void refreshListDataWithMultipleSubject(String classId, String sectionId, JSONArray subjectId,
                                                ArrayList<SearchItemMetaData> listofSubjects);
    }

    public static MainDashBord currentActivity;
    public static Context _mContext;
    public static SharedPrefUtil prefUtils;
    public static Toolbar toolbar;
    public static TextView toolbarTitle, date, txtAllNotifiCount, notificationCount, studentName, attendanceText;
    public static ImageView toolbar_icon, notificationBell, filterButton, buttonSearchDiary, onlineOffline;
    public static Button start_class, buttonMute, buttonLock, buttonBackIn, buttonSync;
    public static View filterToolbar;
    public static DrawerLayout drawerLayout;
    /** Subjects picked in a multiple-subject search, index-aligned with its chips. */
    public static ArrayList<SearchItemMetaData> seachList = new ArrayList<SearchItemMetaData>();
    public static int notifyCount = 0;
    /** The side-menu row last opened from a dashboard panel. */
    public static int position = 0;

    public Timer timer = new Timer();
    public Handler handler = new Handler();
    final NetworkReceiver networkReceiver = new NetworkReceiver();
    SliderAdapter sliderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        _mContext = this;
        prefUtils = new SharedPrefUtil(this);
        setContentView(R.layout.main_dash_bord);
        if (AppConstant.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (AppConstant.USER_TYPE.equals("")) {
            AppConstant.USER_TYPE = prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.User_Type);
        }
        AppConstant.IS_USER_LOGGINED = true;
        // the lists show today and, until a filter chooses, every class, section and subject ("0")
        prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE,
                DeviceCurrentDate.deviceCurrentDateInNumbers());
        for (String key : new String[]{AppConstant.SELECTED_CLASS_ID, AppConstant.SELECTED_SECTION_ID, AppConstant.SELECTED_SUBJECT_ID}) {
            if (prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, key).isEmpty()) {
                prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, key, "0");
            }
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar_icon = (ImageView) findViewById(R.id.toolbar_icon);
        date = (TextView) findViewById(R.id.date);
        notificationBell = (ImageView) findViewById(R.id.notification_bell);
        txtAllNotifiCount = (TextView) findViewById(R.id.txt_all_notifi_count);
        filterButton = (ImageView) findViewById(R.id.filter_button);
        buttonSearchDiary = (ImageView) findViewById(R.id.button_search_diary);
        onlineOffline = (ImageView) findViewById(R.id.online_offline);
        start_class = (Button) findViewById(R.id.start_class);
        buttonMute = (Button) findViewById(R.id.button_mute);
        buttonLock = (Button) findViewById(R.id.button_lock);
        buttonBackIn = (Button) findViewById(R.id.button_back_in);
        buttonSync = (Button) findViewById(R.id.button_sync);
        filterToolbar = findViewById(R.id.toolbar_filter);
        studentName = (TextView) findViewById(R.id.student_name);
        attendanceText = (TextView) findViewById(R.id.attendance_text);
        notificationCount = (TextView) findViewById(R.id.notification_count);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        date.setText(DeviceCurrentDate.deviceCurrentDate());
        // the attendance history's mode, as AssignGroupDialog's "attendance" rows name it (the class one
        // first); a tap chooses it there, and a tap on the student the history's student (StudentDialog)
        attendanceText.setText(AppConstant.IS_CLASS_OR_GRADE + " Attendance");
        attendanceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(new AssignGroupDialog(), "attendance", attendanceText);
            }
        });
        studentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(new StudentDialog(), "student", studentName);
            }
        });
        onlineOffline.setImageResource(AppConstant.IS_ONLINE ? R.drawable.online : R.drawable.offline);
        start_class.setText(AppConstant.IS_CLASS_START ? "Continue Class" : "Start Class");
        start_class.setVisibility(AppConstant.USER_TYPE.equalsIgnoreCase("Teacher") ? View.VISIBLE : View.GONE);
        start_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrStopClass();
            }
        });

        // the filter (a tablet's toolbar; a phone's home has its own button): class, section and subject
        // chosen in DashboardFilterFrag for the screen shown
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("selected", "All Classes:All Sections:All Subjects");
                b.putString("from", "class");
                Fragment frag = new DashboardFilterFrag();
                frag.setArguments(b);
                frag.setTargetFragment(shown(), 0);
                getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, frag).commit();
            }
        });

        // the bell opens the notifications: a student's and a tablet teacher's (the school server's,
        // NotificationFullView: polls, groups, homework) in the right-hand drawer that its adapter closes;
        // a phone teacher's (the ERP's, whose menu that phone shows) in TeacherNotificationFrag, which marks them read
        notificationBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConstant.USER_TYPE.equalsIgnoreCase("Student") || AppConstant.isTablet(MainDashBord.this)) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.notification_drawer, new NotificationFullView()).commit();
                    drawerLayout.openDrawer(GravityCompat.END);
                    return;
                }
                getSupportFragmentManager().beginTransaction().addToBackStack(null)
                        .replace(R.id.container, new TeacherNotificationFrag(), "notification").commit();
            }
        });

        // the search: the diary's, the notes' or the homework's search by words; a tap on the date: the diary's
        // search by people and dates
        buttonSearchDiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shown() instanceof DailyDiaryLandingPage) {
                    new MessageSearchDialogFragment().show(getSupportFragmentManager(), "diary_search");
                }
            }
        });
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment shown = shown();
                buttonSearchDiary.setVisibility(shown instanceof DailyDiaryLandingPage || shown instanceof StudentDiaryLandingPage
                        || shown instanceof LandingPageNotes || shown instanceof StudentNotesLandingPage
                        || shown instanceof ETLTeacherHomework || shown instanceof LandingPage || shown instanceof LandingPageStudent
                        ? View.VISIBLE : View.GONE);
            }
        });

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        RecyclerView sliderList = (RecyclerView) findViewById(R.id.slider_list);
        sliderList.setLayoutManager(new LinearLayoutManager(this));
        sliderAdapter = new SliderAdapter(menuTitles(), menuIcons(), this);
        sliderList.setAdapter(sliderAdapter);

        if (savedInstanceState == null) {
            // the filter shows on a tablet teacher's screens, which read its class, section and subject
            setToolBarViews(4, 0, AppConstant.isTablet(this) && AppConstant.USER_TYPE.equalsIgnoreCase("Teacher") ? 0 : 8,
                    0, 8, 0, 0, "", R.color.login_header);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new HomeLandingPage(), "home").commit();
        }

        // a running class: the teacher's controls of the students' tablets
        buttonLock.setOnClickListener(new StudentControlClick("LOCK"));
        buttonBackIn.setOnClickListener(new StudentControlClick("BLOCK"));
        buttonMute.setOnClickListener(new StudentControlClick("MUTE"));
        // the background work of the signed-in user: on each network change the pending uploads
        // and the push messages' consumer (NetworkReceiver); old downloads go; a student joins
        // the class that is running
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        startService(new Intent(this, AutoDeleteFiles.class));
        if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
            new CheckStudentAttendClassAsync(this, "LoginScreen").execute();
        }
    }

    /** Sends LOCK, BLOCK or MUTE to the class, or its undoing when it is on. */
    class StudentControlClick implements View.OnClickListener {
        final String control;

        StudentControlClick(String control) {
            this.control = control;
        }

        @Override
        public void onClick(View v) {
            boolean on;
            if (control.equals("LOCK")) {
                on = AppConstant.LOCK = !AppConstant.LOCK;
            } else if (control.equals("BLOCK")) {
                on = AppConstant.BLOCK = !AppConstant.BLOCK;
            } else {
                on = AppConstant.MUTE = !AppConstant.MUTE;
            }
            new StudentControlOption().execute(on ? control : "UN" + control);
        }
    }

    /** The student's notification states are kept while the app is in the background. */
    @Override
    protected void onStop() {
        new BackgroundNotificationHandler(this, getFragmentManager()).storeStudentNotificationStatusWhenApplicatinGoesBG();
        super.onStop();
    }

    /**
     * The side menu's rows, in the order SliderAdapter's onClick switches on for this user type
     * and device: the TTP teacher menu, the tablet or phone teacher menu, or the student menu.
     */
    List<String> menuTitles() {
        String classOrGrade = AppConstant.IS_CLASS_OR_GRADE;
        if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
            return Arrays.asList("Home", "Homework", "Daily Diary", "Notes", "Notices", "Assessment Center",
                    "Groups", "Attendance", "Extramarks Live", "Polls", "Settings", "Logout");
        }
        if (AppConstant.FOR_TTP) {
            return Arrays.asList("Home", "Homework", "Daily Diary", "Groups", "Attendance", "My Attendance",
                    "Examination", "Settings", "Logout");
        }
        if (AppConstant.isTablet(this)) {
            return Arrays.asList("Home", "Homework", "Daily Diary", "", "Notes", "Notices", "Activity Plan",
                    "Groups", "Attendance", "Extramarks Live", "Polls", "Screen Monitoring", "Settings", "Logout", "Exit");
        }
        return Arrays.asList("Home", "Homework", "Attendance", "Start " + classOrGrade, "Daily Diary", "Notices",
                "Groups", "Smart Study", "Notes", "Polls", "Activity Plan", "Examination", "Change Password",
                "Settings", "Logout");
    }

    int[] menuIcons() {
        int[] icons = {R.drawable.h_view_profile, R.drawable.h_homework, R.drawable.h_attendance, R.drawable.start_class,
                R.drawable.ic_diary_notification, R.drawable.ic_notice, R.drawable.ic_groups, R.drawable.h_study,
                R.drawable.ic_notes_notification, R.drawable.ic_save_poll, R.drawable.h_study_plan, R.drawable.examination,
                R.drawable.h_change_password, R.drawable.setting, R.drawable.h_log_out};
        List<String> names = Arrays.asList("Home", "Homework", "Attendance", "Start " + AppConstant.IS_CLASS_OR_GRADE,
                "Daily Diary", "Notices", "Groups", "Smart Study", "Notes", "Polls", "Activity Plan", "Examination",
                "Change Password", "Settings", "Logout");
        List<String> titles = menuTitles();
        int[] menu = new int[titles.size()];
        for (int i = 0; i < menu.length; i++) {
            int at = names.indexOf(titles.get(i));
            menu[i] = at < 0 ? 0 : icons[at];
        }
        return menu;
    }

    /**
     * Shows (0 = VISIBLE, 4 = INVISIBLE, 8 = GONE) the toolbar's icon, title, filter button, date,
     * search, notification bell and start-class button, sets the title and the toolbar's colour.
     */
    public static void setToolBarViews(int icon, int title, int filter, int dateView, int search, int bell,
                                       int startClass, String titleText, int color) {
        toolbar_icon.setVisibility(icon);
        toolbarTitle.setVisibility(title);
        filterButton.setVisibility(filter);
        date.setVisibility(dateView);
        buttonSearchDiary.setVisibility(search);
        notificationBell.setVisibility(bell);
        if (AppConstant.USER_TYPE.equalsIgnoreCase("Teacher")) {
            start_class.setVisibility(startClass);
        }
        toolbarTitle.setText(titleText);
        toolbar.setBackgroundColor(currentActivity.getResources().getColor(color));
    }

    /**
     * A running class is continued ("Continue Class": checkClassSession opens its screen) or stopped;
     * otherwise the teacher picks how to launch one.
     */
    void startOrStopClass() {
        Bundle b = new Bundle();
        if (start_class.getText().toString().equals("Continue Class")) {
            new TeacherStartStopClassUtility(this, "startclass").checkClassSession();
        } else if (AppConstant.IS_CLASS_START) {
            ContinueClass dialog = new ContinueClass();
            b.putString("title", getResources().getString(AppConstant.IS_CLASS_OR_GRADE.contains("Class")
                    ? R.string.stop_class_message : R.string.stop_grade_message));
            b.putString("button_left", "Stop");
            b.putString("button_right", "Cancel");
            dialog.setArguments(b);
            dialog.show(getSupportFragmentManager(), "continue_class");
        } else {
            LaunchClassOptionDialog dialog = new LaunchClassOptionDialog();
            b.putString("title", "Start " + AppConstant.IS_CLASS_OR_GRADE);
            b.putString("button_left", "LMS");
            b.putString("button_right", "Whiteboard");
            dialog.setArguments(b);
            dialog.show(getSupportFragmentManager(), "launch_class");
        }
    }

    /** Marks the opened menu row and closes the side menu. */
    @Override
    public void closeDrawer(int id, String userType) {
        position = id;
        if (sliderAdapter != null) {
            sliderAdapter.setSelected(id);
        }
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void showfilterView() {
        filterToolbar.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFilterView() {
        filterToolbar.setVisibility(View.GONE);
    }

    /** The launch option chosen in LaunchClassOptionDialog starts the class. */
    @Override
    public void changeValOfPos(String value, int adapterPosition) {
        AppConstant.IS_WHITEBOARD_CLICKED = "Whiteboard".equalsIgnoreCase(value);
        new TeacherStartStopClassUtility(this, "startclass").checkClassSession();
    }

    /** The words search of the diary or the notes, over the list that is showing. */
    void openSearch() {
        Fragment shown = shown();
        Fragment search = shown instanceof LandingPageNotes || shown instanceof StudentNotesLandingPage
                ? new NotesSearch() : shown instanceof ETLTeacherHomework || shown instanceof LandingPage
                || shown instanceof LandingPageStudent ? new HomeworkSearch() : new DiarySearch();
        search.setTargetFragment(shown, 0);
        getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, search).commit();
    }

    /** Opens the dialog of choices (from) with the label's text as the chosen one; it answers returnValueFromDialog. */
    void choose(DialogFragment dialog, String from, TextView label) {
        Bundle b = new Bundle();
        b.putString("from", from);
        b.putString("selected", label.getText().toString());
        dialog.setArguments(b);
        dialog.show(getSupportFragmentManager(), from);
    }

    /** The screen on top in the container. */
    Fragment shown() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** A dialog's answer goes on to the screen that is showing; a search's ("value date") refreshes its list. */
    @Override
    public void returnValue(String value) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof FetchValue) {
            ((FetchValue) fragment).returnValue(value);
        } else if (fragment instanceof RefreshList && "value date".equals(value)) {
            ((RefreshList) fragment).refreshListData("", "", "", "search", "");
        }
    }

    @Override
    public void returnValueFromDialog(String value, String value2) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if ("attendance".equals(value2)) {
            attendanceText.setText(value);
            return;
        }
        if ("student".equals(value2) && fragment instanceof AttandanceLandingPage) {
            studentName.setText(value);
            ((RefreshList) fragment).refreshListDataWithMultipleSubject(value, "", null, null);
            return;
        }
        if (fragment instanceof FetchValue) {
            ((FetchValue) fragment).returnValueFromDialog(value, value2);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkReceiver);
        timer.cancel();
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }
}
