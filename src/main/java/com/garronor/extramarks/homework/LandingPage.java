/*
 * Shows a teacher's homework as a two-column grid, loaded from the local database and filtered by
 * the class, section, subject and date kept in shared preferences. Rows are sorted newest
 * submission first, then split into checked, unchecked and draft buckets; the tab labels show each
 * bucket's count. GetTeacherAssignmentListParser posts the same filters to the server, inserts any
 * returned rows into the database and then re-reads the database, so the screen is always drawn
 * from local rows. A NetworkCheck service reports back through NetworkReceiver, which either sends
 * queued local deletions to an upload service or starts a server refresh. The filter strings, the
 * lists and the pending-delete ids are fields shared by the click handler, the callbacks and the
 * background task.
 */
package com.garronor.extramarks.homework;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.Asynctask.FetchAllClassGroupDetail;
import com.garronor.extramarks.ctp.Asynctask.FetchAllSchoolBasedUser;
import com.garronor.extramarks.ctp.adapters.HomeworkListAdapter;
import com.garronor.extramarks.ctp.cutomviews.FloatingActionButton;
import com.garronor.extramarks.ctp.cutomviews.RippleView;
import com.garronor.extramarks.ctp.cutomviews.SlideDateTimeListener;
import com.garronor.extramarks.ctp.cutomviews.SlideDateTimePicker;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.DeleteContentDialog;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkTableInfo;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.services.UploadOfflineDataService;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.ClassDetailUtil;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import dmax.dialog.SpotsDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the dashboard's refresh target, the swipe-to-refresh listener and the delete dialog's
 * callback, so all three entry points reload the same shared list fields.
 */
public class LandingPage extends Fragment implements MainDashBord.RefreshList, SwipeRefreshLayout.OnRefreshListener, DeleteContentDialog.UpdateDeleteRecord {
    /**
     * Root of the inflated layout; initViews finds every child view through it, so it must be set
     * before initViews runs.
     */
    View view;
    private DBhelper helper;

    RippleView all_lay, unchecked_lay, checked_lay, draft_lay;
    /**
     * Full list shown under the ALL HOMEWORK tab. Most reloads assign a new list here rather than
     * mutating the old one.
     */
    public ArrayList<TeacherHomeworkTableInfo> getTeacherAssignments,
            fetchAllAssignmentList;
    /**
     * Buckets filled by filterList from the full list. They are cleared on every call, and a draft
     * row can also appear in the checked or unchecked bucket.
     */
    public ArrayList<TeacherHomeworkTableInfo> getCheckedAssignments,
            getUncheckedAssignments, getDraftAssignments;
    RecyclerView listHomework;
    JSONArray id_array;
    TextView subjectName, noData, checked_heading,
            checked_homwork_count, unchecked_heading, unchecked_homwork_count,
            all_heading, all_homwork_count, draft_heading, draft_count;

    TextView allCount;
    static TextView filterSubjectName;
    static ClassDetailUtil fetchValueFromDB;
    FloatingActionButton create_homework;
    SharedPrefUtil prefUtils;
    ImageView class_drop_down;
    Context _mContext;
    /**
     * Set to an empty list when a server task starts, then replaced with the rows parsed from the
     * server reply.
     */
    ArrayList<TeacherHomeworkTableInfo> resultList;
    LogFileWriter logWriter;
    static RelativeLayout lay_subject_filter, selectedDateFilter;
    ImageView cancle_subject_filter, cancleDate;
    TextView selectedDatetext;
    /**
     * An empty string means no filter on that field; getPrefrence maps a stored "0" to "".
     */
    String classId = "";
    String sectionId = "";
    String subjectId = "";
    /**
     * getPrefrence loads both ends of the range from the same stored date, so the default is a
     * single day. Only refreshListData widens it to the Singleton range.
     */
    String dateFrom = "";
    String dateTo = "";
    String showDataFor = "";
    String status = "";
    /**
     * Label of the tab last selected. onPostExecute reads it after a swipe refresh to show the
     * same bucket again; the values used are ALL HOMEWORK, CHECKED HOMEWORK, UNCHECKED HOMEWORK
     * and DRAFT.
     */
    String refreshDataListOf = "ALL HOMEWORK";
    SwipeRefreshLayout refreshableView;

    private SimpleDateFormat mFormatter = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * Points at the dialog of the most recently started task.
     */
    SpotsDialog progressBar;


    /**
     * Comma-separated ids deleted locally but not yet sent to the server. For example, deleting 12
     * and then 34 gives "12,34". NetworkReceiver empties it after starting one upload service per
     * id.
     */
    String idToDelete = "";

    /**
     * Order matters here. initViews needs the inflated view, settingClicksOnView needs the views
     * initViews found, and getPrefrence must fill the filters before the first database read.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.landing_page, container, false);
        Log.d("Landing page", "onresume");
        helper = DBhelper.getInstance();
        ((ActionBarActivity) getActivity()).getSupportActionBar().show();
        fetchValueFromDB = new ClassDetailUtil(AppController.mInstance);
        prefUtils = new SharedPrefUtil(AppController.mInstance);
        _mContext = getActivity();
        logWriter = LogFileWriter.getInstance();
        initViews();
        settingClicksOnView();
        getPrefrence();

        getTeacherAssignments = new ArrayList<TeacherHomeworkTableInfo>();


        try {
            // The first paint comes only from the database, sorted by latest submission date with
            // the newest first. The server is contacted later, once the network check replies.
            getTeacherAssignments.addAll(sortHomeworkList(helper.fetchDataFromDb(classId, sectionId, subjectId, dateFrom, dateTo, status)));
            // With rows, the counts and the ALL tab are filled in; with none, only the empty-state
            // label is shown.
            if (getTeacherAssignments.size() > 0) {
                filterList(getTeacherAssignments);
                setAdapter("ALL HOMEWORK", getTeacherAssignments);
                showDataFor = "refresh";
            } else {
                noData.setVisibility(View.VISIBLE);
                showDataFor = "all data";
            }

            // check network state; the result arrives in NetworkReceiver
            NetworkReceiver myResultReceiver = new NetworkReceiver(null);
            Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
            msgIntent.putExtra("receiver", myResultReceiver);
            getActivity().startService(msgIntent);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return view;
    }

    /**
     * Reloads the filter fields from preferences. This overwrites any date range set earlier with
     * the single stored date, but leaves status untouched.
     */
    private void getPrefrence() {

        classId = prefUtils.fetch_Single_Value_From_SPF(
                AppConstant.CLASS_SECTION_SELECTION_DETAILS,
                AppConstant.SELECTED_CLASS_ID);
        sectionId = prefUtils.fetch_Single_Value_From_SPF(
                AppConstant.CLASS_SECTION_SELECTION_DETAILS,
                AppConstant.SELECTED_SECTION_ID);
        subjectId = prefUtils.fetch_Single_Value_From_SPF(
                AppConstant.CLASS_SECTION_SELECTION_DETAILS,
                AppConstant.SELECTED_SUBJECT_ID);

        dateFrom = prefUtils.fetch_Single_Value_From_SPF(
                AppConstant.CLASS_SECTION_SELECTION_DETAILS,
                AppConstant.SELECTED_DATE);
        dateTo = prefUtils.fetch_Single_Value_From_SPF(
                AppConstant.CLASS_SECTION_SELECTION_DETAILS,
                AppConstant.SELECTED_DATE);
        // A stored "0" means all classes, sections or subjects. Clearing it to "" lets the
        // database query and the server request treat the field as no filter.
        if (classId.equals("0")) {
            classId = "";
        }

        if (sectionId.equals("0")) {
            sectionId = "";
        }

        if (subjectId.equals("0")) {
            subjectId = "";
        }
    }

    /**
     * The picker callbacks only log. onDateTimeSet ignores its date argument and prints the range
     * already held in Singleton, without changing filters or reloading.
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {

            Log.e("from date", Singleton.getInstance().fromDate + "--To date" + Singleton.getInstance().toDate);

        }

        @Override
        public void onDateTimeCancel() {
            Log.e("On cancel", "cancel");
            // Overriding onDateTimeCancel() is optional.
        }
    };


    /**
     * Every tab, the create button and the subject-filter cancel share one listener that branches
     * on view id. The date-filter cancel is wired in initViews.
     */
    private void settingClicksOnView() {

        all_lay.setOnClickListener(onclick);
        unchecked_lay.setOnClickListener(onclick);
        checked_lay.setOnClickListener(onclick);
        draft_lay.setOnClickListener(onclick);
        create_homework.setOnClickListener(onclick);
        cancle_subject_filter.setOnClickListener(onclick);
        // Blocks the parent views from intercepting touches on the button, so a press is not taken
        // over by scrolling or swipe-refresh. Returning false lets the normal click handling still
        // run.
        create_homework.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }


    /**
     * Creates the bucket lists before any filterList call, binds every view and wires the swipe
     * and scroll behaviour.
     */
    private void initViews() {

        getCheckedAssignments = new ArrayList<TeacherHomeworkTableInfo>();
        getUncheckedAssignments = new ArrayList<TeacherHomeworkTableInfo>();
        id_array = new JSONArray();
        id_array.put(0);
        getDraftAssignments = new ArrayList<TeacherHomeworkTableInfo>();

        listHomework = (RecyclerView) view.findViewById(R.id.homework_list);
        // GridLayoutManager extends LinearLayoutManager, which is why the scroll listener can cast
        // to LinearLayoutManager and read positions.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        listHomework.setLayoutManager(layoutManager);
        listHomework.setItemAnimator(new DefaultItemAnimator());


        noData = (TextView) view.findViewById(R.id.no_data);
        noData.setVisibility(View.GONE);
        subjectName = (TextView) view.findViewById(R.id.subject_filter);

        all_lay = (RippleView) view.findViewById(R.id.all_lay);
        checked_lay = (RippleView) view.findViewById(R.id.checked_lay);
        unchecked_lay = (RippleView) view.findViewById(R.id.unchecked_lay);
        draft_lay = (RippleView) view.findViewById(R.id.draft_lay);

        allCount = (TextView) view.findViewById(R.id.title_homwork_type);

        all_heading = (TextView) view.findViewById(R.id.all_heading);
        all_homwork_count = (TextView) view
                .findViewById(R.id.all_homwork_count);
        checked_heading = (TextView) view.findViewById(R.id.checked_heading);
        checked_homwork_count = (TextView) view
                .findViewById(R.id.checked_homwork_count);
        unchecked_heading = (TextView) view
                .findViewById(R.id.unchecked_heading);
        unchecked_homwork_count = (TextView) view
                .findViewById(R.id.unchecked_homwork_count);
        draft_heading = (TextView) view.findViewById(R.id.draft_heading);
        draft_count = (TextView) view.findViewById(R.id.draft_count);

        create_homework = (FloatingActionButton) view
                .findViewById(R.id.create_homework);
        selectedDateFilter = (RelativeLayout) view
                .findViewById(R.id.lay_date_filter);
        cancleDate = (ImageView) view.findViewById(R.id.cancle_date_filter);
        filterSubjectName = (TextView) view
                .findViewById(R.id.subject_name_filter);
        cancle_subject_filter = (ImageView) view
                .findViewById(R.id.cancle_subject_filter);
        lay_subject_filter = (RelativeLayout) view
                .findViewById(R.id.lay_subject_filter);
        selectedDatetext = (TextView) view
                .findViewById(R.id.selected_date_text);


        refreshableView = (SwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
        refreshableView.setColorSchemeResources(R.color.homework_header);
        refreshableView.setOnRefreshListener(this);

        cancleDate.setOnClickListener(onclick);

        listHomework.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int firstPos = 0;
                    // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully
                    // visible. That value falls into the else branch and keeps swipe-refresh
                    // enabled.
                    firstPos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                    // pull-to-refresh is only allowed when the list is scrolled to the top
                    if (firstPos > 0) {
                        // Any position above 0 means the grid is scrolled down, so a downward pull
                        // must scroll the grid rather than start a refresh.
                        refreshableView.setEnabled(false);
                    } else {
                        refreshableView.setEnabled(true);
                        // While a refresh is running, a drag at the top stops the grid's own
                        // scroll.
                        if (listHomework.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && refreshableView.isRefreshing()) {
                            listHomework.stopScroll();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });


    }

    /**
     * Rebuilds the three buckets and writes all four counts from one list; the ALL count is simply
     * the list size.
     */
    private void filterList(ArrayList<TeacherHomeworkTableInfo> result) {

        getCheckedAssignments.clear();
        getUncheckedAssignments.clear();
        getDraftAssignments.clear();

        all_homwork_count.setText("" + result.size());
        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                int recived = 0, checked = 0;
                // The submission count is read as slash-separated fields, with part 1 as received
                // and part 2 as checked. "30/12/12" gives 12 and 12, so the row is checked;
                // "30/12/5" gives unchecked. "30/0/0", or fewer than three parts, puts the row in
                // neither bucket.
                String[] count = result.get(i).getSubmissionCount()
                        .split("/");
                if (count.length > 2) {
                    // A non-numeric part throws NumberFormatException. filterList does not catch
                    // it; only the onCreateView caller does.
                    recived = Integer.parseInt(count[1]);
                    checked = Integer.parseInt(count[2]);
                    if (recived != 0) {
                        if (recived == checked) {
                            getCheckedAssignments.add(result.get(i));

                        } else {
                            getUncheckedAssignments.add(result.get(i));

                        }
                    }
                }


                // Draft status is separate from the checked test: any row whose status is not
                // "Yes", ignoring case, is also added to drafts.
                String assign_status = result.get(i).getAssignment_Status();
                if (!assign_status.equalsIgnoreCase("Yes")) {
                    getDraftAssignments.add(result.get(i));
                }

            }

        }
        // Bucket counts are written after the loop, so an empty or skipped list shows 0 for each
        // bucket.
        draft_count.setText("" + getDraftAssignments.size());
        checked_homwork_count.setText("" + getCheckedAssignments.size());
        unchecked_homwork_count.setText("" + getUncheckedAssignments.size());
    }

    /**
     * Each tab case highlights its own heading and count, turns the other six labels black, shows
     * its bucket and records the tab in refreshDataListOf for later refreshes.
     */
    View.OnClickListener onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.date_filter_lay:

                    new SlideDateTimePicker.Builder(getChildFragmentManager()).setListener(
                            listener)
                            .setInitialDate(new Date()).build()
                            .show("teacher_homework");

                    break;

                // setAdapter already clears the old adapter, so this case needs no separate
                // setAdapter(null).
                case R.id.all_lay:
                    all_heading
                            .setTextColor(MainDashBord.currentActivity.getResources()
                                    .getColor(R.color.selected_text));
                    all_homwork_count
                            .setTextColor(MainDashBord.currentActivity.getResources()
                                    .getColor(R.color.selected_text));
                    ChangeSelectedUnselectdeColor(unchecked_homwork_count,
                            unchecked_heading, draft_count, draft_heading,
                            checked_heading, checked_homwork_count);
                    setAdapter("ALL HOMEWORK", getTeacherAssignments);
                    refreshDataListOf = "ALL HOMEWORK";
                    break;

                // Opening the create screen also drops a visible date filter. It hides the label,
                // clears the Singleton date flag and resets the dashboard date text, but dateFrom
                // and dateTo are not changed here.
                case R.id.create_homework:
                    if (selectedDateFilter.getVisibility() == View.VISIBLE) {
                        selectedDateFilter.setVisibility(View.GONE);
                        Singleton.getInstance().isDateSelection = false;
                        MainDashBord.date.setText(DeviceCurrentDate
                                .deviceCurrentDate());

                    }

                    // Marks that the create flow started and turns off the cached search flag
                    // before the screen opens.
                    AppConstant.IS_HOMEWORK_CREATED = true;
                    prefUtils
                            .insert_boolean_Value_In_SPF(
                                    AppConstant.Teacher_HW_CACHE,
                                    AppConstant.is_search_enabled, false);

                    openCreateHomework();
                    break;
                case R.id.checked_lay:
                    checked_heading
                            .setTextColor(MainDashBord.currentActivity.getResources()
                                    .getColor(R.color.selected_text));
                    checked_homwork_count
                            .setTextColor(MainDashBord.currentActivity.getResources()
                                    .getColor(R.color.selected_text));
                    ChangeSelectedUnselectdeColor(unchecked_homwork_count,
                            unchecked_heading, all_heading, all_homwork_count,
                            draft_heading, draft_count);

                    // The grid is cleared first, so an empty bucket shows the no-data label
                    // instead of the previous tab's items. In that empty case the title text is
                    // not updated, because setAdapter is not called.
                    listHomework.setAdapter(null);
                    if (getCheckedAssignments.size() > 0) {

                        setAdapter("CHECKED HOMEWORK", getCheckedAssignments);

                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }
                    refreshDataListOf = "CHECKED HOMEWORK";
                    break;

                case R.id.unchecked_lay:
                    unchecked_heading
                            .setTextColor(MainDashBord.currentActivity.getResources()
                                    .getColor(R.color.selected_text));
                    unchecked_homwork_count
                            .setTextColor(MainDashBord.currentActivity.getResources()
                                    .getColor(R.color.selected_text));
                    ChangeSelectedUnselectdeColor(draft_count, draft_heading,
                            all_heading, all_homwork_count, checked_heading,
                            checked_homwork_count);

                    listHomework.setAdapter(null);
                    if (getUncheckedAssignments.size() > 0) {
                        setAdapter("UNCHECKED HOMEWORK",
                                getUncheckedAssignments);

                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }
                    refreshDataListOf = "UNCHECKED HOMEWORK";
                    break;

                case R.id.draft_lay:
                    draft_heading
                            .setTextColor(MainDashBord.currentActivity.getResources()
                                    .getColor(R.color.selected_text));
                    draft_count
                            .setTextColor(MainDashBord.currentActivity.getResources()
                                    .getColor(R.color.selected_text));
                    ChangeSelectedUnselectdeColor(unchecked_homwork_count,
                            unchecked_heading, all_heading, all_homwork_count,
                            checked_heading, checked_homwork_count);
                    listHomework.setAdapter(null);

                    if (getDraftAssignments.size() > 0) {
                        setAdapter("DRAFT", getDraftAssignments);

                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }
                    refreshDataListOf = "DRAFT";
                    break;

                // Removing the date filter restores the preference filters, clears the status
                // filter and shows the ALL tab again. refreshDataListOf is not changed.
                case R.id.cancle_date_filter:
                    if (selectedDateFilter.getVisibility() == View.VISIBLE) {

                        selectedDateFilter.setVisibility(View.GONE);
                        selectedDatetext.setText("");
                        // getPrefrence brings dateFrom and dateTo back to the single stored date,
                        // replacing the range set by refreshListData.
                        getPrefrence();
                        status = "";
                        MainDashBord.date.setText(DeviceCurrentDate
                                .deviceCurrentDate());

                        // This reload adds rows in the order the database returns them, without
                        // passing through sortHomeworkList.
                        getTeacherAssignments = new ArrayList<TeacherHomeworkTableInfo>();
                        getTeacherAssignments.clear();
                        getTeacherAssignments
                                .addAll(helper.fetchDataFromDb(classId,
                                        sectionId, subjectId, dateFrom, dateTo,
                                        status));
                        filterList(getTeacherAssignments);
                        Singleton.getInstance().isDateSelection = false;
                        setAdapter("ALL HOMEWORK", getTeacherAssignments);



                    }
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * openCreateHomework() this method is use to initiate create homework
     * screen
     */
    private void openCreateHomework() {
        // Clears the file selections held in Singleton so the new screen starts with none
        // attached.
        Singleton.getInstance().AllSelectedFiles.clear();
        Singleton.getInstance().AllSelectedSaveFileName.clear();
        // The create screen only opens when a specific class, section and subject are chosen. A
        // stored name containing "All" in any of the three shows the toast instead.
        if (prefUtils
                .fetch_Single_Value_From_SPF(
                        AppConstant.CLASS_SECTION_SELECTION_DETAILS,
                        AppConstant.SELECTED_CLASS_NAME).contains("All")
                || prefUtils
                .fetch_Single_Value_From_SPF(
                        AppConstant.CLASS_SECTION_SELECTION_DETAILS,
                        AppConstant.SELECTED_SECTION_NAME).contains("All")
                || prefUtils
                .fetch_Single_Value_From_SPF(
                        AppConstant.CLASS_SECTION_SELECTION_DETAILS,
                        AppConstant.SELECTED_SUBJECT_NAME).contains("All")) {
            MDToast.makeText(
                    getActivity(),
                    "Select " + AppConstant.IS_CLASS_OR_GRADE
                            + ", Section and Subject to proceed.",
                    MDToast.LENGTH_SHORT).show();

        } else {

            // The "comming_from" argument tells CreateHomework this is a new homework.
            Bundle b = new Bundle();
            b.putString("comming_from", "create");

            final CreateHomework cH = new CreateHomework();

            cH.setArguments(b);

            // This fragment is set as the target so the create screen can report back to it.
            cH.setTargetFragment(LandingPage.this, 8);

            // The create screen is added on top of this one with a back-stack entry instead of
            // replacing it, so Back returns to this list with its state in place.
            FragmentTransaction ft = getFragmentManager()
                    .beginTransaction().addToBackStack(null)
                    .add(R.id.container, cH);
            ft.commit();


        }
    }

    /**
     * ChangeSelectedUnselectdeColor() this method is use to change color on
     * selection and deselection
     */
    private void ChangeSelectedUnselectdeColor(TextView arrayText2,
                                               TextView countText2, TextView arrayText1, TextView countText1,
                                               TextView arrayText3, TextView countText3) {
        // All six labels get the same colour, so the order the arguments are passed in has no
        // effect.
        arrayText1.setTextColor(MainDashBord.currentActivity.getResources().getColor(
                R.color.black));
        arrayText2.setTextColor(MainDashBord.currentActivity.getResources().getColor(
                R.color.black));
        arrayText3.setTextColor(MainDashBord.currentActivity.getResources().getColor(
                R.color.black));

        countText2.setTextColor(MainDashBord.currentActivity.getResources().getColor(
                R.color.black));
        countText1.setTextColor(MainDashBord.currentActivity.getResources().getColor(
                R.color.black));
        countText3.setTextColor(MainDashBord.currentActivity.getResources().getColor(
                R.color.black));
    }

    /**
     * Sets the title to the tab name plus the row count, for example "DRAFT (3)". It then always
     * builds a new adapter, passing this fragment in, or shows the empty label for zero rows.
     */
    void setAdapter(String title, ArrayList<TeacherHomeworkTableInfo> result) {
        Log.d("getTeacherAssignments", "" + result.size());
        allCount.setText(title + " (" + result.size() + ")");
        listHomework.setVisibility(View.VISIBLE);
        listHomework.setAdapter(null);
        if (result.size() > 0) {
            noData.setVisibility(View.GONE);
            HomeworkListAdapter adapter = new HomeworkListAdapter(getActivity(), "homework", result,LandingPage.this,"homework");
            listHomework.setAdapter(adapter);

        } else {
            noData.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Only class_Id is read from the arguments, and only as a "created" marker. The other ids and
     * dates come from preferences and Singleton, and all work is posted to the UI thread because
     * callers may be on another thread.
     */
    @Override
    public void refreshListData(final String class_Id, final String section_Id, final String subject_Id, final String from_date, final String to_date) {
        MainDashBord.currentActivity.runOnUiThread(new Runnable() {
            public void run() {

                String val = "";
                // Preferences are read first, so the date range applied below replaces the single
                // stored date, not the other way round.
                getPrefrence();

                // When a range is chosen, the label shows both ends as dd-MM-yyyy. The query dates
                // are converted by changeDateFromat, and the status filter takes the Singleton
                // homework date type.
                if (Singleton.getInstance().isDateSelection) {
                    selectedDateFilter.setVisibility(View.VISIBLE);
                    selectedDatetext.setText(DeviceCurrentDate
                            .getPrintableDate(
                                    Singleton.getInstance().fromDate,
                                    "dd-MM-yyyy")
                            + " to "
                            + DeviceCurrentDate
                            .getPrintableDate(
                                    Singleton.getInstance().toDate,
                                    "dd-MM-yyyy"));

                    dateFrom = DeviceCurrentDate
                            .changeDateFromat(Singleton.getInstance().fromDate);
                    dateTo = DeviceCurrentDate
                            .changeDateFromat(Singleton.getInstance().toDate);
                    status = Singleton.getInstance().homeworkDateType;
                }
                getTeacherAssignments = new ArrayList<TeacherHomeworkTableInfo>();
                getTeacherAssignments.clear();
                getTeacherAssignments
                        .addAll(sortHomeworkList(helper.fetchDataFromDb(classId,
                                sectionId, subjectId, dateFrom, dateTo,
                                status)));
                Log.e("getTeacherAssignments", "" + getTeacherAssignments.size());
                filterList(getTeacherAssignments);
                setAdapter("ALL HOMEWORK", getTeacherAssignments);

                // The mode passed to the task is "created" after a create and "refresh" otherwise.
                // Either way onPostExecute shows the ALL tab.
                if (class_Id.equalsIgnoreCase("created")) {
                    val = class_Id;
                } else {
                    val = "refresh";
                }

                // The server refresh runs only while the app's online flag is set; otherwise the
                // database reload above is all that happens.
                if (AppConstant.IS_ONLINE) {
                    try {
                        GetTeacherAssignmentListParser getTeacherAssignmentListParser = new GetTeacherAssignmentListParser(
                                val);
                        // From Honeycomb on, plain execute runs tasks one at a time on a shared
                        // serial executor. The thread pool lets this task run alongside the other
                        // tasks started by this screen.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            getTeacherAssignmentListParser
                                    .executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR,
                                            new String[0]);
                        } else {
                            getTeacherAssignmentListParser.execute(new String[0]);
                        }
                    } catch (Exception e) {
                        System.out.print("Exception....");
                    }

                }
            }
        });
    }


    /**
     * Swipe-to-refresh entry point. Its "onrefresh" mode makes onPostExecute show the same tab
     * again instead of switching to ALL.
     */
    @Override
    public void onRefresh() {
        // The full list starts empty until the task finishes and onPostExecute replaces it with
        // the reloaded rows.
        getTeacherAssignments = new ArrayList<TeacherHomeworkTableInfo>();

        // Re-reading preferences here drops a chosen date range in favour of the stored single
        // date, while the status filter keeps its last value.
        getPrefrence();
        if (AppConstant.IS_ONLINE) {
            try {
                GetTeacherAssignmentListParser getTeacherAssignmentListParser = new GetTeacherAssignmentListParser(
                        "onrefresh");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    getTeacherAssignmentListParser
                            .executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR,
                                    new String[0]);
                } else {
                    getTeacherAssignmentListParser.execute(new String[0]);
                }
            } catch (Exception e) {
                System.out.print("Exception....");
            }

        } else {
            // When offline, nothing is reloaded; the spinner is simply stopped so the gesture does
            // not hang.
            refreshableView.setRefreshing(false);
        }
    }

    /**
     * Only the subject array is stored. The class, section and subject-list arguments are ignored,
     * and no reload happens.
     */
    @Override
    public void refreshListDataWithMultipleSubject(String classId,
                                                   String sectionId, JSONArray subjectId,
                                                   ArrayList<SearchItemMetaData> listofSubjects) {
        id_array = subjectId;

    }


    /**
     * Runs in three steps: onPreExecute on the UI thread, doInBackground on a worker thread
     * reading the fragment's filter fields, and onPostExecute back on the UI thread redrawing the
     * grid. fetchDataFor selects how the result is shown.
     */
    public class GetTeacherAssignmentListParser extends
            AsyncTask<String, String, ArrayList<TeacherHomeworkTableInfo>> {
        private String fetchDataFor = "";
        private String response = "";
        private String Url = "";
        private SpotsDialog dialog;

        /**
         * The mode string is stored as given; onPreExecute and onPostExecute compare it without
         * regard to case.
         */
        public GetTeacherAssignmentListParser(String fetchFor) {
            fetchDataFor = fetchFor;
            Log.e("fetchDataFor", fetchDataFor);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each run starts with an empty result list for the parsed server rows.
            resultList = new ArrayList<TeacherHomeworkTableInfo>();
            // Each run opens its own blocking dialog, which onPostExecute dismisses.
            dialog = new SpotsDialog(_mContext, "Please wait...");
            progressBar = dialog;
            progressBar.show();
            if (getTeacherAssignments.size() > 0) {

            } else {
                if (fetchDataFor.equalsIgnoreCase("refresh")
                        || fetchDataFor.equalsIgnoreCase("onrefresh")) {
                    getTeacherAssignments.clear();
                }
            }
            // The empty label is hidden while loading; onPostExecute shows it again if no rows
            // come back.
            noData.setVisibility(View.GONE);
        }

        @Override
        protected ArrayList<TeacherHomeworkTableInfo> doInBackground(
                String... params) {
            ArrayList<TeacherHomeworkTableInfo> dbRows = new ArrayList<TeacherHomeworkTableInfo>();
            helper.createTeacherHomeworkDetail_Table();

            // The online flag is checked again on the worker thread. If it is false, only the
            // database is re-read below.
            if (AppConstant.IS_ONLINE) {

                helper.readTeacherId();
                try {
                    // The endpoint is built from the server URL, application folder and
                    // homework-list path constants.
                    Url = JsonConstants.SERVER_URL
                            + JsonConstants.APPLICATION_FOLDER_PATH
                            + JsonConstants.GET_HOMEWORK_LIST;

                    // The request carries the session, school, user, user type, auth token and the
                    // current filters. Empty strings are sent for filters that are not set.
                    JSONObject object = new JSONObject();
                    object.put("session_id", AppConstant.SESSION);
                    object.put("class_id", classId);
                    object.put("section_id", sectionId);
                    object.put("subject_id", subjectId);
                    object.put("from_date", dateFrom);
                    object.put("school_id", AppConstant.SCHOOL_IDD);
                    object.put("end_date", dateTo);
                    object.put("user_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID));
                    object.put("user_type", AppConstant.USER_TYPE);
                    object.put("token",prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth","auth_access_token"));

                    HttpConnector httpConnector = new HttpConnector(Url,
                            AppController.mInstance);

                    // A null reply skips parsing, and the database is re-read unchanged.
                    response = httpConnector.postData(object, Url);

                    if (response != null) {
                        JSONObject response_object = new JSONObject(response);
                        // This local status holds the reply code and hides the status filter field
                        // only inside this block. Rows are parsed only when the code is "200".
                        String status = JsonConstants.getResponseCode(response_object.optJSONObject("response_status"));
                        if (status != null && status.equalsIgnoreCase("200")) {
                            JSONObject inner_object = response_object.optJSONObject("response");
                            resultList = new JsonParsing(_mContext).parseTeacherHomeWorkLisitingData(inner_object.optJSONArray("homework"), "MainThread");
                            // Parsed rows are written to the homework table in insert mode before
                            // the database is re-read, so new server rows appear in the returned
                            // list. An empty parse writes nothing.
                            if (resultList != null && resultList.size() > 0) {

                                long l = DBhelper
                                        .getInstance()
                                        .insertIntoTeacherHomeWork_Table(
                                                resultList,
                                                "Teacher_Home_Work",
                                                "insert");
                                System.out.println("offline data row inserting::" + l);
                            }
                        }

                    }
                    Log.e("called", "called");

                } catch (Exception e) {
                    // Any failure here is printed and, when logging is on, written to the homework
                    // log file. That includes a network error, bad JSON or a missing response
                    // object.
                    e.printStackTrace();

                    if (AppConstant.IS_WRITE_LOG)
                        logWriter.writeExceptionFile(
                                "exception while fetching homework list====="
                                        + LandingPage.this.getClass().getName(),
                                e, AppConstant.HOMEWORK_LOG_FILE);
                }
            }
            // This runs whether or not the server call succeeded, so the returned list always
            // holds the sorted database rows for the current filters. The status used here is
            // the field, not the response code declared inside the try block.
            dbRows
                    .addAll(sortHomeworkList(helper.fetchDataFromDb(classId,
                            sectionId, subjectId, dateFrom, dateTo,
                            status)));
            // Returns the list reloaded from the database; onPostExecute shows the empty state
            // only when the database holds no rows for the current filters.
            return dbRows;

        }

        /**
         * Always stops the swipe spinner and closes this run's dialog before redrawing.
         */
        @Override
        protected void onPostExecute(ArrayList<TeacherHomeworkTableInfo> result) {
            refreshableView.setRefreshing(false);
            dialog.dismiss();
            // A copy is taken because the swipe-refresh path below clears and refills result with
            // a bucket; without the copy, the full ALL list would be replaced by that bucket.
            getTeacherAssignments = new ArrayList<TeacherHomeworkTableInfo>(result);
            if (result != null && result.size() > 0) {
                listHomework.setAdapter(null);
                noData.setVisibility(View.GONE);
                listHomework.setVisibility(View.VISIBLE);
                if (result.size() > 0) {
                    filterList(result);
                    // After a swipe refresh the previous tab is shown again. For example, with
                    // DRAFT selected, result is refilled from the new draft bucket and the title
                    // reads "DRAFT (n)"; with ALL HOMEWORK selected, result is left as is.
                    if (fetchDataFor.equalsIgnoreCase("onrefresh")) {
                        if (refreshDataListOf.equalsIgnoreCase("DRAFT")) {
                            result.clear();
                            result.addAll(getDraftAssignments);
                        } else if (refreshDataListOf
                                .equalsIgnoreCase("UNCHECKED HOMEWORK")) {
                            result.clear();
                            result.addAll(getUncheckedAssignments);
                        } else if (refreshDataListOf
                                .equalsIgnoreCase("CHECKED HOMEWORK")) {
                            result.clear();
                            result.addAll(getCheckedAssignments);
                        }

                        setAdapter(refreshDataListOf, result);

                    } else {
                        setAdapter("ALL HOMEWORK",result);

                    }
                }
            } else {
                // With no rows the grid is hidden, and filterList is not called, so the tab counts
                // keep their earlier values.
                listHomework.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }

            super.onPostExecute(result);

        }
    }


    /**
     * Sorts the given list in place, with the latest submission date first, and returns the same
     * list. Lists of zero or one item come back unchanged.
     */
    ArrayList<TeacherHomeworkTableInfo> sortHomeworkList(
            ArrayList<TeacherHomeworkTableInfo> tempData) {

        try {
            if (tempData != null && tempData.size() > 1) {
                Collections.sort(tempData,
                        new Comparator<TeacherHomeworkTableInfo>() {

                            @Override
                            public int compare(TeacherHomeworkTableInfo r1,
                                               TeacherHomeworkTableInfo r2) {

                                // A new formatter is built on every comparison, so no
                                // SimpleDateFormat instance is shared.
                                SimpleDateFormat sdf = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss", Locale.US);
                                int compareTo = 0;
                                try {
                                    // Comparing r2 to r1 reverses the natural order, so later
                                    // timestamps sort first.
                                    compareTo = (sdf.parse(r2
                                            .getLatest_submission_date()))
                                            .compareTo(sdf.parse(r1
                                                    .getLatest_submission_date()));

                                } catch (ParseException e) {
                                    // A date that cannot be parsed leaves compareTo at 0, so that
                                    // pair counts as equal. Other exceptions leave the comparator,
                                    // are caught by the outer catch, and the list is returned as
                                    // the sort left it.
                                    e.printStackTrace();
                                }
                                return compareTo;
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return tempData;
    }

    /**
     * Called when the delete dialog confirms a removal. The row is deleted locally first, and the
     * server delete waits until a network check reports the connection live.
     */
    @Override
    public void deleteTile(final String id, final String tablet_id) {

        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // Appends to the pending-delete queue. For example, "" plus 12 gives "12", and
                // "12" plus 34 gives "12,34".
                idToDelete = idToDelete.trim().length() > 0 ? idToDelete + "," + id : id;
                // Deletes by both tablet id and id, then re-reads the sorted list so all counts
                // reflect the removal.
                helper.deleteHomeWork(tablet_id, id);
                getTeacherAssignments = new ArrayList<TeacherHomeworkTableInfo>();
                getTeacherAssignments.clear();
                getTeacherAssignments
                        .addAll(sortHomeworkList(helper.fetchDataFromDb(classId,
                                sectionId, subjectId, dateFrom, dateTo,
                                status)));
                Log.e("getTeacherAssignments", "" + getTeacherAssignments.size());
                filterList(getTeacherAssignments);
                // Always shows the draft bucket after a delete, without changing
                // refreshDataListOf.
                setAdapter("DRAFT", getDraftAssignments);

                // check network state; the result arrives in NetworkReceiver
                NetworkReceiver myResultReceiver = new NetworkReceiver(null);
                // The network check's reply sends the queued ids if the connection is live.
                Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
                msgIntent.putExtra("receiver", myResultReceiver);
                getActivity().startService(msgIntent);
            }
        });


    }

    /**
     * Handles the network-check reply stored under the "reponse" key. It holds either "0" or a
     * JSON object whose response.live value decides what runs next.
     */
    private class NetworkReceiver extends ResultReceiver {
        public NetworkReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            Log.d("onReceiveResult", "onReceiveResult===" + resultData.toString() + "==" + resultData.getString("reponse"));

            try {
                // A missing reply or "0" does nothing at all.
                if (resultData.getString("reponse") != null && !resultData.getString("reponse").equalsIgnoreCase("0")) {
                    JSONObject jObj = new JSONObject(resultData.getString("reponse"));

                    // A reply without a response object throws here and ends in the outer catch,
                    // with nothing else done.
                    String resonsecode = jObj.optJSONObject("response").optString("live");
                    // When live and deletions are pending, only the uploads run; the list refresh
                    // and the directory fetches happen on a later live reply with an empty queue.
                    if (resonsecode.equals("1") && idToDelete.trim().length() > 0) {
                        // One service start per queued id; "12,34" starts two.
                        for (String pendingId : idToDelete.split(",")) {
                            Intent serviceIntent = new Intent(MainDashBord.currentActivity,
                                    UploadOfflineDataService.class);
                            serviceIntent.putExtra("type", 16);//delete homework
                            serviceIntent.putExtra("user", AppConstant.USER_TYPE);
                            serviceIntent.putExtra("id", pendingId);
                            getActivity().startService(serviceIntent);
                        }
                        // The queue is cleared only after every start succeeds. If a start throws,
                        // the catch skips this line, and all ids are sent again on the next live
                        // reply.
                        idToDelete = "";
                    } else if (resonsecode.equals("1")) {

                        // The tasks are created and started on the main thread, because AsyncTask
                        // has to be started from the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {

                                try {
                                    // An empty mode neither clears the list in onPreExecute nor
                                    // restores a tab, so the result shows under ALL HOMEWORK.
                                    GetTeacherAssignmentListParser assignmentListTask = new GetTeacherAssignmentListParser("");
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                                        assignmentListTask.executeOnExecutor(
                                                AsyncTask.THREAD_POOL_EXECUTOR,
                                                new String[0]);
                                    } else {
                                        assignmentListTask.execute(new String[0]);
                                    }

                                } catch (Exception e) {
                                    System.out.print("Exception....");

                                }

                                try {
                                    // Class-group details are fetched on each live reply that has
                                    // no pending deletions.
                                    FetchAllClassGroupDetail classGroupTask = new FetchAllClassGroupDetail(_mContext);
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                                        classGroupTask.executeOnExecutor(
                                                AsyncTask.THREAD_POOL_EXECUTOR,
                                                new String[0]);
                                    } else {
                                        classGroupTask.execute(new String[0]);
                                    }
                                } catch (Exception e) {
                                    System.out.print("Exception....");

                                }

                                FetchAllSchoolBasedUser fetchSchoolBasedUser = new FetchAllSchoolBasedUser(_mContext, "");
                                // The school teacher list is requested only when the local table
                                // has none, with the school id and access token sent as query
                                // parameters.
                                if (helper.fetchTeacherListFromDB("all_school_teacher_detail", AppConstant.USER_TYPE_TEACHER).size() <= 0) {
                                    fetchSchoolBasedUser.fetchAllSchoolTeacher(JsonConstants.SERVER_URL
                                            + JsonConstants.APPLICATION_FOLDER_PATH
                                            + JsonConstants.FETCH_ALL_SCHOOL_TEACHER_LSIT
                                            + "school_id=" + AppConstant.SCHOOL_IDD
                                            + "&access_token=" + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
                                }
                            }
                        });

                    } else {

                        // Any live value other than "1" shows a network toast on the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                AppConstant.showtoast("Netowrk problem.");

                            }
                        });
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


}
