/*
 * Drives a side-menu list: each row shows a title and icon from two parallel lists, and its
 * selected flag comes from a copy of the static AppConstant.SLIDER_SELECTED array. A tap is routed
 * by the row's position and the user type to a screen: teachers in TTP mode, other teachers (whose
 * result also depends on tablet or phone), and students. Most taps go through changeFragment,
 * which swaps the dashboard container, adds the change to the back stack and asks the dashboard to
 * close its drawer. Up and down D-pad keys on the list move a focused row and dim the others.
 * setSelected keeps the last selected position in the "slider" preferences file so the next call
 * can clear it.
 */
package com.garronor.extramarks.ctp.adapters;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RenviVex.utils.UrlConstants;
import com.garronor.extramarks.ctp.Asynctask.FetchAllClassGroupDetail;
import com.garronor.extramarks.ctp.Asynctask.FetchAllSchoolBasedUser;
import com.garronor.extramarks.ctp.Asynctask.Logout;
import com.garronor.extramarks.ctp.MyAttandance.MyAttandanceLandingFrag;
import com.garronor.extramarks.ctp.attandance.AttandanceLandingPage;
import com.garronor.extramarks.ctp.attandance.AttendanceCalender;
import com.garronor.extramarks.ctp.attandance.TLEAttendanceLandingScreen;
import com.garronor.extramarks.ctp.content.AssessmentCenter;
import com.garronor.extramarks.ctp.dailydiary.DailyDiaryLandingPage;
import com.garronor.extramarks.ctp.dailydiary.StudentDiaryLandingPage;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.examination.ExaminationLandingPage;
import com.garronor.extramarks.ctp.group.GroupLandingPage;
import com.garronor.extramarks.ctp.group.GroupsPageStudent;
import com.garronor.extramarks.ctp.home.HomeLandingPage;
import com.garronor.extramarks.ctp.home.TeacherNoticesDashboard;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.notes.LandingPageNotes;
import com.garronor.extramarks.ctp.notes.StudentNotesLandingPage;
import com.garronor.extramarks.ctp.notices_circullar.LandingPageNotices;
import com.garronor.extramarks.ctp.polls.StudentPollsLandingPage;
import com.garronor.extramarks.ctp.polls.TeacherPollsLandingPage;
import com.garronor.extramarks.ctp.screenmonitoring.ScreenMonitoringLandingScreen;
import com.garronor.extramarks.ctp.settings.Settings;
import com.garronor.extramarks.ctp.student.LandingPageStudent;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.ChangePasswordTeacher;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.ETLTeacherHomework;
import com.garronor.extramarks.homework.LandingPage;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Positions are used as menu ids, so the order of titles handed in must match the switch cases in
 * onClick for the current user type and mode.
 */
public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SlideViewHolder> {
    /**
     * Index of the row focused by the D-pad. It starts at 0 and is changed only by
     * tryMoveSelection, which keeps it between 0 and getItemCount() - 1.
     */
    private int focusedItem = 0;
    /**
     * Set by the first D-pad move. Until then no row is dimmed, so a touch-only menu stays as it is.
     */
    private boolean focusMoved = false;
    /**
     * Dashboard context passed to the constructor; it is later cast to FragmentActivity,
     * ActionBarActivity and MainDashBord.
     */
    Context _mContext;
    DBhelper helper;
    /**
     * Read once from AppConstant.USER_TYPE at construction, so a later change to that static field
     * does not affect this adapter.
     */
    String userType;
    SharedPrefUtil prefUtil;
    /**
     * Private "slider" preferences file; its only key here is "position", the last index passed to
     * setSelected.
     */
    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;
    /**
     * Drawable resource ids, read by the same position as name_list, so this list must be at least
     * as long as name_list.
     */
    ArrayList<Integer> image_list = new ArrayList<>();
    ArrayList<String> name_list = new ArrayList<>();
    /**
     * Copy of the static selection flags. onBindViewHolder reads it for every row but the last, so
     * it must cover every index below the last one.
     */
    ArrayList<Boolean> selectedList;
    /**
     * Read from preferences once at construction and used by the student attendance row. A later
     * class or section change is not seen until a new adapter is built.
     */
    String classId = "", sectionId = "";
    /**
     * Holds the popup that is currently shown, so its button listener can dismiss it.
     */
    Dialog dialog;

    /**
     * Copies the titles and icon ids into this adapter's own lists, so later changes to the
     * caller's list or array do not reach it.
     */
    public SliderAdapter(List<String> list, int sLIDER_IMAGE[], MainDashBord context) {
        name_list.addAll(list);
        selectedList = new ArrayList<>();
        for(int i=0;i<AppConstant.SLIDER_SELECTED.length;i++)
            selectedList.add(AppConstant.SLIDER_SELECTED[i]);
        for (int i = 0; i < sLIDER_IMAGE.length; i++)
            image_list.add(sLIDER_IMAGE[i]);
        this._mContext = context;
        helper = DBhelper.getInstance();
        userType = AppConstant.USER_TYPE;
        prefUtil = new SharedPrefUtil(_mContext);

        // One editor is created here and reused for every write in setSelected; commit() writes
        // synchronously.
        mPref = _mContext.getSharedPreferences("slider", Context.MODE_PRIVATE);
        mEditor = mPref.edit();
        // Both ids come from the class and section selection preferences.
        classId = prefUtil.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
        sectionId = prefUtil.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
    }

    /**
     * Moves the selection mark to row i and rebinds every row. Example: with "position" stored as
     * 3, setSelected(5) clears flag 3, stores 5, clears flag 0 and its static slot, sets flag 5
     * and notifies. If i is out of range, set() throws after the preference may already be
     * written; the exception is caught and printed, and the rows are not rebound.
     */
    public void setSelected(int i) {
        try {
            // unmark the previously stored position and remember the new one
            if (selectedList.size() > 1) {
                // The position to clear comes from preferences, not from selectedList, so it holds
                // across adapter instances. It defaults to 0 when nothing has been stored yet.
                selectedList.set(mPref.getInt("position", 0), false);
                mEditor.putInt("position", i);
                mEditor.commit();
            }
            // Row 0 is the only flag also cleared in the static array. Flags for other rows change
            // only in this adapter's list.
            if (i != 0) {
                selectedList.set(0, false);
                AppConstant.SLIDER_SELECTED[0] = false;
            }
            selectedList.set(i, true);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();


                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //Down key
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        return tryMoveSelection(lm, 1);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        //Up key
                        return tryMoveSelection(lm, -1);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Returns whether the move happened. Example: with 10 rows and focus at 9, a move of +1 tries
     * 10, which is out of range, so it returns false and nothing changes. With focus at 2, +1
     * rebinds row 2 dimmed, rebinds row 3 at full opacity and scrolls to row 3.
     */
    private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {
        int tryFocusItem = focusedItem + direction;
        // If still within valid bounds, move the selection, notify to redraw, and scroll
        if (tryFocusItem >= 0 && tryFocusItem < getItemCount()) {
            // The old row and the new row are both notified so each is rebound with its new state.
            // The first move dims every other row, so then all rows are rebound.
            if (!focusMoved) {
                focusMoved = true;
                notifyDataSetChanged();
            }
            // Notified before focusedItem changes, so the row being rebound is the old one.
            notifyItemChanged(focusedItem);
            focusedItem = tryFocusItem;


            notifyItemChanged(focusedItem);

            // Scrolling makes sure the newly focused row is on screen when it is off the visible
            // part of the list.
            lm.scrollToPosition(focusedItem);
            return true;

        }
        return false;

    }

    /**
     * Uses the presence of a launch intent for packageName as the install check, then starts
     * activity_name in that package with an explicit MAIN/LAUNCHER intent. NEW_TASK is set because
     * the start goes through _mContext, not the context argument, which is used only for its
     * package manager. When the package has no launch intent, a long toast is shown on the
     * dashboard's current activity instead.
     */
    public void startNewActivity(Context context, String packageName, String activity_name) {

        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);

        if (intent != null) {
            ComponentName componentName = new ComponentName(packageName, activity_name);
            // Only logs a path built from static fields; the launch does not use it.
            Log.d("path is===", AppConstant.SdCardPath + "/Extramarks/" + AppConstant.EMBEDDED_LAUNCH_PATH);
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            i.setComponent(componentName);
            _mContext.startActivity(i);


        } else {
            Toast.makeText(MainDashBord.currentActivity, MainDashBord.currentActivity.getResources().getString(R.string.install_extamarks_live), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts background loads for the screens that need school data. The teacher list loads only
     * when online. The class students load only when online and a non-blank class-teacher section
     * id is stored. Class group details load for every teacher, online or not. Both user requests
     * go through the same FetchAllSchoolBasedUser instance.
     */
    private void fetchAllNeededData() {
        FetchAllSchoolBasedUser async = new FetchAllSchoolBasedUser(_mContext, "");
        if (AppConstant.IS_ONLINE) {
            // The auth token is read from the "shared_pre_auth" preferences and appended as a
            // query parameter.
            String urlFetchAllTeacherOfSchool = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.FETCH_ALL_SCHOOL_TEACHER_LSIT + "token=" + prefUtil.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
            async.fetchAllSchoolTeacher(urlFetchAllTeacherOfSchool);
        }
        // trim() means a section id made only of spaces counts as empty, so the student fetch is
        // skipped.
        if (AppConstant.IS_ONLINE && prefUtil.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_SECTION_ID).trim().length() > 0) {
            // class teacher section known, fetch all students in class
            String urlFetchAllStudentOfTeacher = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.STUDENT_LIST;
            async.fetchAllSchoolStudent(urlFetchAllStudentOfTeacher, prefUtil.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_SECTION_ID));
        }


        if (userType.equalsIgnoreCase("TEACHER")) {
            FetchAllClassGroupDetail asyncTask = new FetchAllClassGroupDetail(_mContext);
            asyncTask.execute("");
        }
    }


    private void changeFragment(Fragment frag, int id, String tag) {
        // replace() removes whatever fragment is in the container. addToBackStack lets the back
        // button bring that fragment back.
        FragmentTransaction ft = MainDashBord.currentActivity.getSupportFragmentManager().beginTransaction().
                addToBackStack(null).
                replace(R.id.container, frag, tag);
        ft.commit();
        // Called right after commit(), which is asynchronous, so the drawer may start closing
        // before the new fragment is attached. The menu id and user type are passed so the
        // dashboard can react to the item.
        MainDashBord.currentActivity.closeDrawer(id, userType);
    }

    @Override
    public int getItemCount() {
        // The row count comes only from the titles; image_list and selectedList are indexed by it
        // without their own size checks.
        return name_list.size();
    }

    @Override
    public void onBindViewHolder(SlideViewHolder holder, int position) {
        // Each clickable view is tagged with its position so onClick can recover the row index
        // whichever of the three views was tapped.
        holder.icon.setImageResource(image_list.get(position));
        holder.title.setText(name_list.get(position));
        holder.linearLay.setTag(position);
        holder.icon.setTag(position);
        holder.title.setTag(position);
        // Before the first D-pad move every row is drawn at full opacity; afterwards only the
        // focused row is.
        holder.bind(!focusMoved || position == focusedItem);
        // The last row always gets a white background and never takes the selected or unselected
        // text color; it keeps the layout's own text color.
        if(position == name_list.size()-1)
        {
            // The color is read through the context cast to FragmentActivity, so the adapter needs
            // an activity context.
            holder.linearLay.setBackgroundColor(((FragmentActivity) _mContext).getResources().getColor(R.color.white));
            holder.title.setTextColor(holder.defaultTextColors);
        }
        else {
            // Holders are recycled, and one that showed the last row may still have a white
            // background. The default background captured at creation is therefore restored on
            // every other row.
            holder.linearLay.setBackgroundDrawable(holder.defaultBackground);
            if (selectedList.get(position)) {
                // Selected rows get black text.
                holder.title.setTextColor(((FragmentActivity) _mContext).getResources().getColor(R.color.Black));
            } else {

                // This test is true for every title, because no text equals both words. Each
                // unselected row other than the last therefore gets the unselected color.
                if(!holder.title.getText().toString().equals("Home")||!holder.title.getText().toString().equals("Homework")){
                    holder.title.setTextColor(((FragmentActivity) _mContext).getResources().getColor(R.color.text_unselcetd));
                }
            }
        }
    }

    @Override
    public SlideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params
        // while leaving attachment to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_slider, parent, false);
        // Return a new holder instance
        SlideViewHolder viewHolder = new SlideViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Caches the row's three views and handles clicks on any of them. The defaults captured in the
     * constructor are used to undo per-row styling when the holder is reused.
     */
    class SlideViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView title;
        LinearLayout linearLay;
        Drawable defaultBackground;
        ColorStateList defaultTextColors;

        public SlideViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.titile);
            linearLay = (LinearLayout) itemView.findViewById(R.id.lay);
            // Both defaults are captured before any bind changes the views, so they hold the
            // layout's own look.
            defaultBackground = linearLay.getBackground();
            defaultTextColors = title.getTextColors();
            // The same listener is set on the row, icon and title, so a tap on any part of the row
            // reaches onClick.
            linearLay.setOnClickListener(this);
            icon.setOnClickListener(this);
            title.setOnClickListener(this);

        }
        /**
         * Dims a row to 40 percent opacity when it is not selected. A selected row is shown at
         * full opacity.
         */
        public void bind(boolean selected) {
            if(!selected)
            {
                // Opacity is set on the row layout, so the icon and title dim together.
                linearLay.setAlpha(0.4f);
            }
            else
            {
                linearLay.setAlpha(1f);
            }
        }
        @Override
        public void onClick(View v) {

            prefUtil.insert_boolean_Value_In_SPF(AppConstant.NOTIFICATION_PREF, AppConstant.FROM_NOTIFICATION_DRAWER, false);
            Singleton.getInstance().backStackCount = 0;
            String tag = "";
            Log.d("tag", v.getTag().toString());
            int id = Integer.parseInt(v.getTag().toString());
            ((ActionBarActivity) _mContext).getSupportActionBar().show();
            // Only "TEACHER" and "Student" are handled, case-insensitively; any other user type
            // leads to no navigation.
            if (userType.equalsIgnoreCase ("TEACHER")) {

                // TTP teachers get a fixed nine-item menu that does not depend on screen size.
                if (AppConstant.FOR_TTP) {
                    switch (id) {
                        case 0:
                            HomeLandingPage home_lp = new HomeLandingPage();
                            tag = "home";
                            changeFragment(home_lp, id, tag);
                            break;
                        case 1:
                            // Each screen stores its menu position in its own static AppConstant
                            // field before the fragment is created.
                            AppConstant.ASSIGNMENT_SLIDER_POSITION = id;
                            tag = "homework";
                            LandingPage lp = new LandingPage();
                            changeFragment(lp, id, tag);
                            break;
                        case 2:
                            AppConstant.DIARY_SLIDER_POSITION = id;
                            tag = "diary";
                            DailyDiaryLandingPage diary = new DailyDiaryLandingPage();
                            changeFragment(diary, id, tag);
                            break;
                        case 3:
                            AppConstant.GROUP_SLIDER_POSITION = id;
                            tag = "group";
                            GroupLandingPage groups = new GroupLandingPage();
                            changeFragment(groups, id, tag);
                            break;
                        case 4:
                            AppConstant.ATTENDANCE_SLIDER_POSITION = id;
                            tag = "attendance";
                            // The student search flag and the dashboard's student label are reset,
                            // and the data loads are started, before the attendance screen is
                            // built, so it opens with no student chosen.
                            AttandanceLandingPage.isStudentSearch = false;
                            MainDashBord.studentName.setText("Select student");
                            fetchAllNeededData();
                            AttandanceLandingPage attandance = new AttandanceLandingPage();
                            changeFragment(attandance, id, tag);
                            break;
                        case 5:
                            AppConstant.MyAttendance_SLIDER_POSITION=id;
                            tag= "MyAttendance";
                            AttandanceLandingPage.isStudentSearch = false;
                            MainDashBord.studentName.setText("Select student");
                            fetchAllNeededData();
                            MyAttandanceLandingFrag myAttandanceLandingFrag = new MyAttandanceLandingFrag();
                            changeFragment(myAttandanceLandingFrag, id, tag);
                            break;
                        case 6:
                            AppConstant.EXAMINATION_SLIDER_POSITION = id;
                            tag = "examination_tag";
                            ExaminationLandingPage examination_frag = new ExaminationLandingPage();
                            changeFragment(examination_frag, id, tag);
                            break;
                        case 7:
                            AppConstant.SETTINGS_SLIDER_POSITION = id;
                            tag = "settings";
                            Settings settingsFrag = new Settings();
                            changeFragment(settingsFrag, id, tag);
                            break;
                        case 8:
                            // This logout path calls Logout directly and does not go through
                            // changeFragment, so it makes no fragment change and no closeDrawer
                            // call.
                            AppConstant.LOGOUT_SLIDER_POSITION = id;
                            Logout logout = new Logout();
                            logout.logout("");

                            break;
                    }
                } else {
                    // Positions mean different screens on tablets and phones. For example,
                    // position 2 opens the diary on a tablet but attendance on a phone, and
                    // position 7 opens groups on a tablet but starts another app on a phone.
                    switch (id) {
                        case 0:
                            HomeLandingPage home_lp = new HomeLandingPage();
                            tag = "home";
                            changeFragment(home_lp, id, tag);
                            break;
                        case 1:
                            AppConstant.ASSIGNMENT_SLIDER_POSITION = id;
                            tag = "homework";

                            // Both form factors start the data loads first; the tablet then gets
                            // LandingPage and the phone ETLTeacherHomework.
                            if (AppConstant.isTablet(_mContext)) {


                                fetchAllNeededData();
                                LandingPage lp = new LandingPage();
                                changeFragment(lp, id, tag);
                            } else {

                                fetchAllNeededData();
                                ETLTeacherHomework lp = new ETLTeacherHomework();
                                changeFragment(lp, id, tag);
                            }
                            break;
                        case 2:
                            if (AppConstant.isTablet(_mContext)) {
                                AppConstant.DIARY_SLIDER_POSITION = id;
                                tag = "diary";
                                // The diary is told it was not opened from the dashboard, and its
                                // static mode is set to "inbox" before the fragment is created, so
                                // it opens in inbox mode.
                                prefUtil.insert_boolean_Value_In_SPF("DAILY_DIARY_SPF", AppConstant.IS_DASHBOARD, false);
                                DailyDiaryLandingPage.sentOrDraft = "inbox";
                                DailyDiaryLandingPage diary = new DailyDiaryLandingPage();
                                changeFragment(diary, id, tag);
                            } else {
                                AppConstant.ATTENDANCE_SLIDER_POSITION = id;
                                tag = "attendance";
                                TLEAttendanceLandingScreen attandance = new TLEAttendanceLandingScreen();
                                changeFragment(attandance, id, tag);
                            }
                            break;

                        case 3:
                            if (AppConstant.isTablet(_mContext)) {

                            } else {
                                // On phones, positions 3, 9, 11 and 13 only show the popup dialog.
                                showPopup();
                            }
                            break;
                        case 4:
                            if (AppConstant.isTablet(_mContext)) {
                                AppConstant.NOTES_SLIDER_POSITION = id;
                                fetchAllNeededData();
                                changeFragment(new LandingPageNotes(), id, "notes");
                            } else {
                                AppConstant.DIARY_SLIDER_POSITION = id;
                                tag = "diary";
                                fetchAllNeededData();
                                prefUtil.insert_boolean_Value_In_SPF("DAILY_DIARY_SPF", AppConstant.IS_DASHBOARD, false);
                                DailyDiaryLandingPage.sentOrDraft = "inbox";
                                DailyDiaryLandingPage diary = new DailyDiaryLandingPage();
                                changeFragment(diary, id, tag);

                            }

                            break;
                        case 5:
                            if (AppConstant.isTablet(_mContext)) {
                                AppConstant.NOTICES_SLIDER_POSITION = id;
                                tag = "notices";
                                LandingPageNotices notices = new LandingPageNotices();
                                changeFragment(notices, id, tag);
                            } else {
                                // The start-class button is hidden and the notices screen is given
                                // "from" = "slider". tag is still "" here, so this fragment is
                                // added with an empty tag.
                                MainDashBord.start_class.setVisibility(View.GONE);
                                TeacherNoticesDashboard notice = new   TeacherNoticesDashboard();
                                Bundle b = new Bundle();
                                b.putString("from","slider");
                                notice.setArguments(b);
                                changeFragment(notice, id, tag);
                            }

                            break;
                        case 6:
                            if (AppConstant.isTablet(_mContext)) {
                                // The same DailyDiaryLandingPage class opens in activity-plan mode
                                // because the static sentOrDraft is set to "Activity" before the
                                // fragment is created.
                                DailyDiaryLandingPage.sentOrDraft = "Activity";
                                fetchAllNeededData();
                                changeFragment(new DailyDiaryLandingPage(), id, "activity_plan");
                            } else {
                                AppConstant.GROUP_SLIDER_POSITION = id;
                                tag = "group";
                                GroupLandingPage groups = new GroupLandingPage();
                                changeFragment(groups, id, tag);
                            }


                            break;
                        case 7:
                            if (AppConstant.isTablet(_mContext)) {
                                AppConstant.GROUP_SLIDER_POSITION = id;
                                tag = "group";
                                GroupLandingPage groups = new GroupLandingPage();
                                changeFragment(groups, id, tag);

                            } else {
                                PackageManager pm = MainDashBord.currentActivity.getPackageManager();

                                // The other app is started through its launcher intent with an
                                // extra marking the call as coming from this dashboard.
                                Intent intent = pm.getLaunchIntentForPackage("com.Extramarks.Smartstudy");
                                if (intent != null) {
                                    intent.putExtra("KEY_DATA_EXTRA_FROM_ERP", "yes_dashboard");
                                    MainDashBord.currentActivity. startActivity(intent);
                                } else {
                                    // app not installed, open its store page
                                    try {
                                        // When the app has no launch intent, its store page is
                                        // opened with ACTION_VIEW. The try catches a failure to
                                        // start that view, such as no activity being able to
                                        // handle it.
                                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.Extramarks.Smartstudy"));
                                        MainDashBord.currentActivity.startActivity(intent1);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                            break;

                        case 8:
                            if (AppConstant.isTablet(_mContext)) {
                                AppConstant.ATTENDANCE_SLIDER_POSITION = id;
                                tag = "attendance";
                                AttandanceLandingPage.isStudentSearch = false;
                                MainDashBord.studentName.setText("Select student");
                                fetchAllNeededData();
                                AttandanceLandingPage attandance = new AttandanceLandingPage();
                                changeFragment(attandance, id, tag);

                            } else {
                                AppConstant.NOTES_SLIDER_POSITION = id;
                                fetchAllNeededData();
                                changeFragment(new LandingPageNotes(), id, "notes");
                            }
                            break;
                        case 9:
                            if (AppConstant.isTablet(_mContext)) {
                                // The static apkExistsOrNot flag decides between an install prompt
                                // toast and launching the other app.
                                if (!AppConstant.apkExistsOrNot)
                                    Toast.makeText(MainDashBord.currentActivity, MainDashBord.currentActivity.getResources().getString(R.string.install_extamarks_live), Toast.LENGTH_LONG).show();
                                else {
                                    Intent LaunchIntent = MainDashBord.currentActivity.getPackageManager()
                                            .getLaunchIntentForPackage("com.ExtramarksLive");
                                    MainDashBord.currentActivity.startActivity(LaunchIntent);
                                }
                            } else {
                                showPopup();
                            }
                            break;

                        case 10:
                            if (AppConstant.isTablet(_mContext)) {
                                AppConstant.POLL_SLIDER_POSITION = id;
                                fetchAllNeededData();
                                changeFragment(new TeacherPollsLandingPage(), id, "pool_tag");
                            } else {
                                DailyDiaryLandingPage.sentOrDraft = "Activity";
                                fetchAllNeededData();
                                changeFragment(new DailyDiaryLandingPage(), id, "activity_plan");
                            }
                            break;

                        case 11:
                            if (AppConstant.isTablet(_mContext)) {
                                changeFragment(new ScreenMonitoringLandingScreen(), id, "screen_monitoring");
                            } else {
                                showPopup();
                            }
                            break;
                        case 12:
                            if (AppConstant.isTablet(_mContext)) {
                                AppConstant.SETTINGS_SLIDER_POSITION = id;
                                tag = "settings";
                                Settings settingsFrag = new Settings();
                                changeFragment(settingsFrag, id, tag);

                            } else {
                                // The phone variant opens change-password but still stores its
                                // position in SETTINGS_SLIDER_POSITION.
                                AppConstant.SETTINGS_SLIDER_POSITION = id;
                                tag = "change_pass";
                                ChangePasswordTeacher cFrag = new ChangePasswordTeacher();
                                changeFragment(cFrag, id, tag);
                            }
                            break;
                        case 13:
                            if (AppConstant.isTablet(_mContext)) {
                                AppConstant.LOGOUT_SLIDER_POSITION = id;
                                Logout logout = new Logout();
                                // After logging out, the drawer is closed with the logout position
                                // through the context cast to MainDashBord.
                                logout.logout("");
                                ((MainDashBord) _mContext).closeDrawer(AppConstant.LOGOUT_SLIDER_POSITION, userType);
                            } else {
                                showPopup();
                            }
                            break;
                         case 14:

                                // Position 14 logs out on both tablets and phones.
                                AppConstant.LOGOUT_SLIDER_POSITION = id;
                                Logout logout = new Logout();
                                logout.logout("");
                                ((MainDashBord) _mContext).closeDrawer(AppConstant.LOGOUT_SLIDER_POSITION, userType);



                            break;
                            
                    }
                    // After any non-TTP teacher tap, a class that has already started keeps its
                    // button label as "Continue Class".
                    if (AppConstant.IS_CLASS_START) {
                        MainDashBord.start_class.setText("Continue Class");
                    }
                }

            }else

            {
                //code for student
                if (userType.equalsIgnoreCase("Student")) {

                    switch (id) {
                        case 0:
                            tag = "home";
                            HomeLandingPage home_lp = new HomeLandingPage();
                            changeFragment(home_lp, id, tag);
                            break;
                        case 1:
                            AppConstant.ASSIGNMENT_SLIDER_POSITION = id;
                            tag = "homework";
                            LandingPageStudent lp = new LandingPageStudent();
                            changeFragment(lp, id, tag);
                            break;

                        case 2:
                            AppConstant.DIARY_SLIDER_POSITION = id;
                            tag = "diary";

                            prefUtil.insert_boolean_Value_In_SPF("DAILY_DIARY_SPF", AppConstant.IS_DASHBOARD, false);
                            StudentDiaryLandingPage diary = new StudentDiaryLandingPage();
                            changeFragment(diary, id, tag);
                            break;

                        case 3:
                            AppConstant.NOTES_SLIDER_POSITION = id;
                            tag = "notes";
                            fetchAllNeededData();
                            StudentNotesLandingPage notes = new StudentNotesLandingPage();
                            changeFragment(notes, id, tag);

                            break;

                        case 4:
                            AppConstant.NOTICES_SLIDER_POSITION = id;
                            tag = "notices";
                            LandingPageNotices notices = new LandingPageNotices();
                            changeFragment(notices, id, tag);

                            break;
                        case 5:
                            AppConstant.ASSESSMENT_SLIDER_POSITION = id;
                            tag = "assessment";
                            AssessmentCenter assessmentCenter = new AssessmentCenter();
                            changeFragment(assessmentCenter, id, tag);
                            break;
                        case 6:
                            AppConstant.GROUP_SLIDER_POSITION = id;
                            tag = "group";
                            GroupsPageStudent groups = new GroupsPageStudent();
                            changeFragment(groups, id, tag);

                            break;
                        case 7:
                            AppConstant.ATTENDANCE_SLIDER_POSITION = id;
                            tag = "attendance";
                            // The static isClassTeacher flag is cleared and the user type is
                            // passed as an argument, so the calendar opens in student mode.
                            Fragment attandance = new AttendanceCalender();
                            AttendanceCalender.isClassTeacher = false;
                            Bundle b = new Bundle();
                            b.putString("user_type", "student");
                            // The selected ids are stored as "class:section:0". For example, class
                            // "12" and section "4" give "12:4:0". The ids are the ones read when
                            // this adapter was built.
                            prefUtil.insert_Single_Value_In_SPF(AppConstant.ATTENDANCE_ID_PREF, AppConstant.SELECTED_ATTENDANCE_IDS, classId + ":" + sectionId + ":0");
                            attandance.setArguments(b);
                            changeFragment(attandance, id, tag);

                            break;
                        case 8:
                            // Only logs a path built from static fields; the launch does not use
                            // it.
                            Log.d("path is===", AppConstant.SdCardPath + "/Extramarks/" + AppConstant.EMBEDDED_LAUNCH_PATH);
                            if (!AppConstant.apkExistsOrNot)
                                Toast.makeText(MainDashBord.currentActivity, MainDashBord.currentActivity.getResources().getString(R.string.install_extamarks_live), Toast.LENGTH_LONG).show();
                            else {
                                Intent LaunchIntent = MainDashBord.currentActivity.getPackageManager()
                                        .getLaunchIntentForPackage("com.ExtramarksLive");
                                MainDashBord.currentActivity.startActivity(LaunchIntent);
                            }
                            break;

                        case 9:
                            AppConstant.POLL_SLIDER_POSITION = id;
                            tag = "pool_tag";
                            StudentPollsLandingPage setting = new StudentPollsLandingPage();
                            changeFragment(setting, id, tag);

                            break;


                        case 10:
                            AppConstant.SETTINGS_SLIDER_POSITION = id;
                            tag = "settings";
                            Settings settingsFrag = new Settings();
                            changeFragment(settingsFrag, id, tag);


                            break;

                        case 11:
                            AppConstant.LOGOUT_SLIDER_POSITION = id;
                            Logout logout = new Logout();
                            logout.logout("");
                            // Students log out through both Logout and this adapter's own LogOut
                            // task, then the drawer is closed with the row id.
                            new LogOut().execute();
                            ((MainDashBord) _mContext).closeDrawer(id, userType);
                            break;

                    }
                }
            }
        }
    }

    /**
     * Each call builds a new dialog and overwrites the field, so the button listener dismisses the
     * dialog created in that same call.
     */
    private void showPopup() {
        dialog = new Dialog(_mContext);
        dialog.setContentView(R.layout.alert_popup);
        dialog.setTitle("Hi");
        dialog.show();
        // The button is looked up inside the dialog's layout, so the dialog must have its content
        // set first, as above.
        Button btn = (Button) dialog.findViewById(R.id.btn_save_draft);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Callback shape for closing the drawer with a menu id and user type, matching the closeDrawer
     * calls made on MainDashBord in this class.
     */
    public interface Closedrawer {
        void closeDrawer(int id, String userType);
    }
    /**
     * Sends a logout request for the teacher id stored in the database. The URL is built on the UI
     * thread in onPreExecute, then fetched off the main thread in doInBackground. The parsed reply
     * is kept in jobj, and nothing is done with it after the fetch.
     */
    private class LogOut extends AsyncTask<Object, Object, Object> {


        JSONObject jobj;
        String Request;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            try {
                // This reassigns the adapter's own helper field to the same singleton.
                helper = DBhelper.getInstance();
                // The URL is built only when the stored teacher id is non-empty; otherwise Request
                // keeps its default.
                if (!helper.readTeacherId().equals("")) {
                    Request = "http://erp.school.example/schoolerp/mobileapp/services/web_services.php?action=logout&userID=" + helper.readTeacherId();
                }

                System.out.println("=====" + Request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            try {

                UrlConstants urlConstant = new UrlConstants();
                // Any failure during the request is caught and printed, so the task always
                // finishes.
                jobj = urlConstant.getJSONFromUrl(Request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The input arguments are returned as the result; onPostExecute takes no further
            // action on them.
            return arg0;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }

    }
}
