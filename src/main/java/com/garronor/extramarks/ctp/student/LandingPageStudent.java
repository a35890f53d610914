/*
 * Shows a student's homework as a two-column grid with counts split by status, reading the local
 * database first and then, when online, asking the server and re-reading the database in a
 * background task. The full list lives in getstudentassignments; filterList splits it into
 * pending, draft, submitted, checked and unchecked lists and writes their counts, and
 * setDataIntoAdapter puts one list on screen. Tab clicks store the chosen tab in
 * refreshDataListOf, so a later load tagged "refresh" redraws that tab, while loads with any other
 * tag show the full list. Subject and date filters arrive through the MainDashBord.RefreshList
 * callbacks and are held in id_array, fromDate, toDate and status, which every database query
 * reads.
 */
package com.garronor.extramarks.ctp.student;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.MultipleSubjectListAdapter;
import com.garronor.extramarks.ctp.adapters.StudentHomewrokListAdapter;
import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.cutomviews.RippleView;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.metadata.StudentHomeworkMetadata;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

/**
 * Fragment that is also the swipe-refresh listener and the dashboard's filter callback target;
 * both adapters it creates are given this instance.
 */
public class LandingPageStudent extends Fragment implements SwipeRefreshLayout.OnRefreshListener,MainDashBord.RefreshList
{   View view;
    SwipeRefreshLayout refreshableView;
    RecyclerView listHomework;
    TextView noData,allCount,all_homwork_count,checked_homwork_count,unchecked_homwork_count,dateText,draft_count,submitted_homwork_count,notsubmitted_homwork_count;
    RippleView all_lay,all_lay_count,unchecked_lay,checked_lay,draft_lay;
    DBhelper helper;
    /**
     * The first list holds the currently loaded homework; the other five are rebuilt from it by
     * filterList and are only current right after that call.
     */
    public ArrayList<StudentHomeworkMetadata> getstudentassignments,getCheckedAssignments,getUncheckedAssignments,getDraftAssignments,getSubmittedAssignments,getPendingAssignments;
    StudentHomewrokListAdapter adapter;
    MakeHTTPConnection httpConn;
    static SharedPrefUtil prefUtils;
    Context _mContext;
    /**
     * Subject ids sent to the database and the server; it holds a single 0 when no subject is
     * picked, which becomes the id string "0".
     */
    JSONArray id_array;
   /**
    * The grid manager is created once in settingGrid and reapplied by every setDataIntoAdapter
    * call.
    */
   GridLayoutManager layoutManager;
    public static RecyclerView recyclerviewHorizontal;
    MultipleSubjectListAdapter horizontalAdapter;
    TextView checked_heading,all_heading,unchecked_heading,not_submitted_heading,submitted_heading,class_name,draft_heading;
    ProgressBarCircularIndeterminate progressBar;
    /**
     * studentID is only filled inside the background task, from preferences.
     */
    String classID = "",sectionID = "",studentID = "";
    /**
     * Label of the tab on screen. The click handler's values carry a trailing space (all but "ALL
     * HOMEWORK" and "DRAFT"), and filterListAndSetData compares against the same spaced strings,
     * so both places must change together.
     */
    String refreshDataListOf = "ALL HOMEWORK";
    static RelativeLayout subject_filter_lay,lay_date_filter;
    /**
     * Current filter passed to every database query: subject from preferences, a date range that
     * is a single day unless a range was picked, and a status that stays empty unless date
     * selection sets it. showDataFor is the load tag handed to the first network task.
     */
    String subjectId = "",subjectName = "",fromDate = "",toDate = "",showDataFor = "",status = "" ;
    ImageView cancle_date;

    public LandingPageStudent()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
            view = inflater.inflate(R.layout.landing_page_student, container, false);

        Log.d("Landing page","onresume");
        helper = DBhelper.getInstance();
        // prefUtils is static, so each view creation replaces the instance shared by all fragments
        // of this class.
        prefUtils = new SharedPrefUtil(AppController.mInstance);
            ((ActionBarActivity) getActivity()).getSupportActionBar().show();
        MainDashBord.toolbar.setBackgroundColor(MainDashBord.currentActivity.getResources().getColor(R.color.myPrimaryColor));
        _mContext =  getActivity();
         // Order matters: initViews must find the views and read _mContext, set just above, before
         // settingGrid and settingClicksOnView use them, and getPrefrence must fill the date
         // fields before fetchDataFromDb queries with them.
         initViews();
         getPrefrence();
        settingGrid();
        settingClicksOnView();
        try {
            // This first load is local only, with id_array still holding just 0 from initViews.
            getstudentassignments.addAll(fetchDataFromDb(id_array));

            adapter = new StudentHomewrokListAdapter(MainDashBord.currentActivity,"homework", getstudentassignments,this,"homework");
            listHomework.setAdapter(adapter);
            // With local rows the network load is tagged "refresh", so it redraws the tab on
            // screen (ALL at this point); with none it is tagged "all data", which
            // filterListAndSetData treats like any non-refresh tag and answers with the full list.
            if (getstudentassignments.size() > 0) {
                filterList(getstudentassignments);
                setDataIntoAdapter("ALL HOMEWORK", getstudentassignments);
                showDataFor = "refresh";
            }
            else {
                noData.setVisibility(View.VISIBLE);
                showDataFor = "all data";
            }
          // The receiver's constructor already starts the network load or the offline toast, so
          // that happens here, before the NetworkCheck service is started.
          NetworkReceiver myResultReceiver = new NetworkReceiver(null);
          Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
          msgIntent.putExtra("receiver", myResultReceiver);
          getActivity().startService(msgIntent);

        }catch (Exception e)
        {
            e.printStackTrace();
        }

           return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // These two fields are static, so clearing them keeps them from holding the destroyed
        // views.
        recyclerviewHorizontal = null;
        lay_date_filter = null;
    }


    /**
     * Reloads class, section, subject and date from the selection preferences. toDate copies
     * fromDate, so the default range is one day; status is not touched here.
     */
    private void getPrefrence()
    {
        classID = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_CLASS_ID);
        sectionID = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SECTION_ID);
        subjectId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SUBJECT_ID);
        subjectName = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SUBJECT_NAME);
        fromDate = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);
        toDate = fromDate;
    }

    /**
     * One shared listener handles all six tab areas and the date-cancel icon, dispatching on view
     * id.
     */
    private void settingClicksOnView()
    {
        all_lay.setOnClickListener(onclick);
        unchecked_lay.setOnClickListener(onclick);
        checked_lay.setOnClickListener(onclick);
        draft_lay.setOnClickListener(onclick);
        cancle_date.setOnClickListener(onclick);
        ((RelativeLayout)view.findViewById(R.id.submited_layout)).setOnClickListener(onclick);
        ((RelativeLayout)view.findViewById(R.id.not_submitted_lay)).setOnClickListener(onclick);
    }

    /**
     * Finds the views and creates the lists; the JSONArray starts as [0], meaning no subject
     * selection.
     */
    private void initViews()
        {   id_array = new JSONArray();
            id_array.put(0);
            getstudentassignments = new ArrayList<StudentHomeworkMetadata>();
            httpConn = new MakeHTTPConnection(_mContext);
             listHomework = (RecyclerView)view.findViewById(R.id.homework_list);
            noData = (TextView)view.findViewById(R.id.no_data);
            noData.setVisibility(View.GONE);
            allCount =(TextView)view.findViewById(R.id.title_homwork_count);
            dateText = (TextView)view.findViewById(R.id.date_name);
            all_lay = (RippleView)view.findViewById(R.id.all_lay);
            checked_lay = (RippleView)view.findViewById(R.id.checked_lay);
            unchecked_lay = (RippleView)view.findViewById(R.id.unchecked_lay);
            draft_lay = (RippleView)view.findViewById(R.id.draft_lay);
            all_heading = (TextView)view.findViewById(R.id.all_heading);
            all_homwork_count = (TextView)view.findViewById(R.id.all_students_count);
            checked_heading = (TextView)view.findViewById(R.id.checked_heading);
            checked_homwork_count  = (TextView)view.findViewById(R.id.checked_homwork_count);
            unchecked_heading = (TextView)view.findViewById(R.id.unchecked_heading);
            unchecked_homwork_count = (TextView)view.findViewById(R.id.unchecked_homwork_count);
            draft_heading = (TextView)view.findViewById(R.id.draft_heading);
            draft_count = (TextView)view.findViewById(R.id.draft_count);
            submitted_heading = (TextView)view.findViewById(R.id.submitted_heading);
            submitted_homwork_count = (TextView)view.findViewById(R.id.submitted_homwork_count);
            notsubmitted_homwork_count = (TextView)view.findViewById(R.id.notsubmitted_homwork_count);
            not_submitted_heading = (TextView)view.findViewById(R.id.not_submitted_heading);
            recyclerviewHorizontal = (RecyclerView) view.findViewById(R.id.recyclerviewHorizontal);
            lay_date_filter = (RelativeLayout) view.findViewById(R.id.lay_date_filter);
            cancle_date = (ImageView) view.findViewById(R.id.cancle_date);
            refreshableView = (SwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
            refreshableView.setColorSchemeResources(R.color.homework_header);
            refreshableView.setOnRefreshListener(this);
            refreshableView.setEnabled(true);
            // The five sub-lists are created once here and afterwards only cleared and refilled,
            // never reassigned.
            getCheckedAssignments =  new ArrayList<StudentHomeworkMetadata>();
            getUncheckedAssignments = new ArrayList<StudentHomeworkMetadata>();
            getSubmittedAssignments = new ArrayList<StudentHomeworkMetadata>();
            getPendingAssignments = new ArrayList<StudentHomeworkMetadata>();
            getDraftAssignments = new ArrayList<StudentHomeworkMetadata>();

            // Pull-to-refresh is only enabled while the list is scrolled to the top
            listHomework.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    try {
                        // GridLayoutManager extends LinearLayoutManager, so this cast holds for
                        // the grid set in settingGrid.
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        int firstPos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                        // findFirstCompletelyVisibleItemPosition gives -1 when no item is fully
                        // visible, which lands in the else branch and re-enables refresh.
                        if (firstPos > 0) {
                            refreshableView.setEnabled(false);
                        } else {
                            refreshableView.setEnabled(true);
                            // At the top, a drag made while a refresh is already running stops the
                            // list's scroll.
                            if (listHomework.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING
                                    && refreshableView.isRefreshing()) listHomework.stopScroll();
                        }
                    } catch (Exception e) {
                    }

                }
            });

        }

        /**
         * The homework list is a two-column grid; the subject strip scrolls horizontally.
         */
        private void settingGrid() {
            layoutManager = new GridLayoutManager(getActivity(), 2);
            listHomework.setLayoutManager(layoutManager);

            LinearLayoutManager layoutManagerHorizontal = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerviewHorizontal.setLayoutManager(layoutManagerHorizontal);
        }


    /**
     * Splits a list by status, ignoring case: "pending" and "Draft" get their own lists and every
     * other status counts as submitted; a submitted item is checked when its remark or marks text
     * is non-empty, otherwise unchecked. Example: five items, two pending, one draft and two
     * others of which one has marks "8" give all 5, pending 2, draft 1, submitted 2, checked 1,
     * unchecked 1. Checked plus unchecked always equals submitted.
     */
    private void filterList(ArrayList<StudentHomeworkMetadata> result) {
        // Clearing first makes each call replace, rather than add to, every sub-list.
        getCheckedAssignments.clear();
        getUncheckedAssignments.clear();
        getSubmittedAssignments.clear();
        getPendingAssignments.clear();
        getDraftAssignments.clear();
        if(result!=null && result.size()>0) {
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i).getStatus().equalsIgnoreCase("pending")) {
                    getPendingAssignments.add(result.get(i));
                } else if (result.get(i).getStatus().equalsIgnoreCase("Draft")) {
                    getDraftAssignments.add(result.get(i));
                } else {
                    getSubmittedAssignments.add(result.get(i));
                    String remarkText = result.get(i).getRemark();
                    String markText = result.get(i).getMarks();
                    if ((remarkText != null && remarkText.length() > 0) || (markText != null && markText.length() > 0))
                        getCheckedAssignments.add(result.get(i));
                    else {
                        getUncheckedAssignments.add(result.get(i));
                    }
                }
            }
        }
        // Counts are written after the loop, so an empty load resets every badge to 0.
        all_homwork_count.setText("" + result.size());
        submitted_homwork_count.setText("" + getSubmittedAssignments.size());
        checked_homwork_count.setText("" + getCheckedAssignments.size());
        unchecked_homwork_count.setText("" + getUncheckedAssignments.size());
        notsubmitted_homwork_count.setText("" + getPendingAssignments.size());
        draft_count.setText("" + getDraftAssignments.size());
    }



    /**
     * Reads one string from a private preferences file; a missing key or any exception gives "".
     */
    public String fetch_ID_FROM_SPF(String PREFERENCE_NAME, String url){
        try{
            SharedPreferences sp = _mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            return sp.getString(url, "");
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Applies a finished load: the list becomes the full list, sub-lists and counts are rebuilt,
     * and the grid shows the tab named by refreshDataListOf when fetch_for is "refresh", or the
     * full list for any other tag. An empty result instead sets the title and total to 0, hides
     * the grid and shows the no-data text, leaving the tab choice alone.
     */
    private void filterListAndSetData(ArrayList<StudentHomeworkMetadata> result,String fetch_for)
    {
        // The field now refers to the passed list itself, so later "ALL" clicks show this load.
        getstudentassignments = result;
        filterList(result);
        Log.e("size post",""+result.size());
        if(result!=null && result.size()>0) {
            all_homwork_count.setText("" + result.size());
            if (fetch_for.equalsIgnoreCase("refresh"))
             {
                 // These labels must match the click handler's strings exactly, trailing space
                 // included; if none matches, setDataIntoAdapter is not called and the grid keeps
                 // its previous adapter.
                 if (refreshDataListOf.equalsIgnoreCase("PENDING HOMEWORK ")) {
                     setDataIntoAdapter(refreshDataListOf, getPendingAssignments);
                 } else if (refreshDataListOf.equalsIgnoreCase("SUBMITTED HOMEWORK ")) {
                     setDataIntoAdapter(refreshDataListOf, getSubmittedAssignments);
                 } else if (refreshDataListOf.equalsIgnoreCase("UNCHECKED HOMEWORK ")) {
                     setDataIntoAdapter(refreshDataListOf, getUncheckedAssignments);

                 } else if (refreshDataListOf.equalsIgnoreCase("CHECKED HOMEWORK ")) {
                     setDataIntoAdapter(refreshDataListOf, getCheckedAssignments);

                 } else if (refreshDataListOf.equalsIgnoreCase("DRAFT")) {
                     setDataIntoAdapter(refreshDataListOf, getDraftAssignments);
                 }

             else if(refreshDataListOf.equalsIgnoreCase("ALL HOMEWORK"))
             {
                 setDataIntoAdapter("ALL HOMEWORK", getstudentassignments);
             }
             }
            else
             {
                 setDataIntoAdapter("ALL HOMEWORK", getstudentassignments);
             }
            noData.setVisibility(View.GONE);
            listHomework.setVisibility(View.VISIBLE);
        }
        else
         {
            allCount.setText("ALL HOMEWORK (0)");
            all_homwork_count.setText("0");
            allCount.setVisibility(View.VISIBLE);
            listHomework.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Each tab case clears the grid, gives the tapped heading and count the selected color, resets
     * the other ten views to black, shows that tab's list and title, and stores the label in
     * refreshDataListOf for later refreshes.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        Bundle b = new Bundle();
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.all_lay: {
                    listHomework.setAdapter(null);
                    all_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.selected_text));
                    all_homwork_count.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.selected_text));
                    ChangeSelectedUnselectdeColor(unchecked_homwork_count, unchecked_heading,draft_count, draft_heading, checked_heading, checked_homwork_count, submitted_heading, submitted_homwork_count, not_submitted_heading, notsubmitted_homwork_count);
                    allCount.setText("ALL HOMEWORK (" + getstudentassignments.size() + ")");
                    setDataIntoAdapter("ALL HOMEWORK", getstudentassignments);
                    refreshDataListOf = "ALL HOMEWORK";
                    break;
                }
                case R.id.not_submitted_lay: {
                    listHomework.setAdapter(null);
                    not_submitted_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.selected_text));
                    notsubmitted_homwork_count.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.selected_text));
                    ChangeSelectedUnselectdeColor(draft_count, draft_heading, all_heading, all_homwork_count, checked_heading, checked_homwork_count, submitted_heading, submitted_homwork_count, unchecked_heading, unchecked_homwork_count);
                    allCount.setText("PENDING HOMEWORK (" + getPendingAssignments.size() + ")");
                    setDataIntoAdapter("PENDING HOMEWORK ", getPendingAssignments);
                    // The stored label keeps its trailing space so the match in
                    // filterListAndSetData succeeds.
                    refreshDataListOf = "PENDING HOMEWORK ";
                    break;
                }
                case R.id.checked_lay: {
                    listHomework.setAdapter(null);
                    checked_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.selected_text));
                    checked_homwork_count.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.selected_text));
                    ChangeSelectedUnselectdeColor(unchecked_homwork_count, unchecked_heading, all_heading, all_homwork_count, draft_heading, draft_count, submitted_heading, submitted_homwork_count, not_submitted_heading, notsubmitted_homwork_count);
                    allCount.setText("CHECKED HOMEWORK (" + getCheckedAssignments.size() + ")");
                    setDataIntoAdapter("CHECKED HOMEWORK ", getCheckedAssignments);
                    refreshDataListOf = "CHECKED HOMEWORK ";
                    break;
                }
                case R.id.unchecked_lay: {
                    listHomework.setAdapter(null);
                    unchecked_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.selected_text));
                    unchecked_homwork_count.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.selected_text));
                    ChangeSelectedUnselectdeColor(draft_count, draft_heading, all_heading, all_homwork_count, checked_heading, checked_homwork_count, submitted_heading, submitted_homwork_count, not_submitted_heading, notsubmitted_homwork_count);
                    allCount.setText("UNCHECKED HOMEWORK (" + getUncheckedAssignments.size() + ")");
                    setDataIntoAdapter("UNCHECKED HOMEWORK ", getUncheckedAssignments);
                    refreshDataListOf = "UNCHECKED HOMEWORK ";
                    break;
                }
                case R.id.draft_lay: {
                    listHomework.setAdapter(null);
                    draft_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.selected_text));
                    draft_count.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.selected_text));
                    ChangeSelectedUnselectdeColor(unchecked_homwork_count, unchecked_heading, all_heading, all_homwork_count, checked_heading, checked_homwork_count, submitted_heading, submitted_homwork_count, not_submitted_heading, notsubmitted_homwork_count);
                    allCount.setText("DRAFT (" + getDraftAssignments.size() + ")");
                    setDataIntoAdapter("DRAFT", getDraftAssignments);
                    refreshDataListOf = "DRAFT";
                    break;
                }
                case R.id.submited_layout: {
                    listHomework.setAdapter(null);
                    submitted_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.selected_text));
                    submitted_homwork_count.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.selected_text));
                    ChangeSelectedUnselectdeColor(draft_count, draft_heading, all_heading, all_homwork_count, checked_heading, checked_homwork_count, unchecked_heading, unchecked_homwork_count, not_submitted_heading, notsubmitted_homwork_count);
                    allCount.setText("SUBMITTED HOMEWORK (" + getSubmittedAssignments.size() + ")");
                    setDataIntoAdapter("SUBMITTED HOMEWORK ", getSubmittedAssignments);
                    refreshDataListOf = "SUBMITTED HOMEWORK ";
                    break;
                }
                // Clears a date filter, acting only while the date bar is visible: it restores the
                // preferred single-day range, empties status, resets the subject ids to [0],
                // empties the subject strip, reloads from the local database and shows the full
                // list.
                case R.id.cancle_date:{
                    // getPrefrence also resets subjectId and subjectName to the stored selection.
                    getPrefrence();
                    if (lay_date_filter.getVisibility() == View.VISIBLE) {
                        fromDate = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);
                        toDate = fromDate;
                        status = "";
                        id_array = new JSONArray();
                        id_array.put(0);
                        lay_date_filter.setVisibility(View.GONE);
                        Log.d("array", id_array.toString());
                        // The bracket stripping turns "[0]" into "0"; ids [3,7] would give "3,7".
                        String ids = id_array.toString().trim().replace("[", "").replace("]", "");
                        getstudentassignments.clear();
                        getstudentassignments.addAll(helper.fetchStudentHomeworkDataFromDb(ids, fromDate, toDate, status));
                        recyclerviewHorizontal.setAdapter(null);
                        filterList(getstudentassignments);
                        setDataIntoAdapter("ALL HOMEWORK", getstudentassignments);
                        // The dashboard's date label goes back to the current device date.
                        MainDashBord.date.setText(DeviceCurrentDate.deviceCurrentDate());
                    }
                }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows one list in the grid under the label from. Each call builds a fresh adapter and
     * reapplies the grid manager, so nothing depends on the previous adapter. Example: "DRAFT"
     * with three items gives the title "DRAFT (3)"; an empty list stops the refresh spinner, hides
     * the grid and shows "DRAFT (0)" with the no-data text.
     */
    private void setDataIntoAdapter(String from,ArrayList<StudentHomeworkMetadata> result )
        {
            allCount.setVisibility(View.VISIBLE);
            listHomework.setAdapter(null);
            Log.e("size post",""+result.size());
            LogFileWriter f = LogFileWriter.getInstance();
            // The list size goes to the homework log file only when IS_WRITE_LOG is true.
            if(AppConstant.IS_WRITE_LOG){
                f.writeFile(getClass().getName()+"total data size in list====" + result.size(), new Date().toString(), AppConstant.HOMEWORK_LOG_FILE);
            }
            if (result.size() > 0)
                {
                    allCount.setText(from + " (" + result.size() + ")");
                    listHomework.setVisibility(View.VISIBLE);
                    adapter = new StudentHomewrokListAdapter(MainDashBord.currentActivity,"homework", result,this,"homework");
                    listHomework.setLayoutManager(layoutManager);
                    listHomework.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    noData.setVisibility(View.GONE);

                } else
                {   refreshableView.setRefreshing(false);
                    listHomework.setVisibility(View.GONE);
                    listHomework.setAdapter(null);
                    allCount.setText(from + " (0)");
                    noData.setVisibility(View.VISIBLE);
                }


        }

    /**
     * Paints all ten given views black. Every view gets the same color, so argument order does not
     * matter; callers pass the ten views of the five tabs that were not tapped.
     */
    private void ChangeSelectedUnselectdeColor(TextView arrayText2,TextView countText2,TextView arrayText1,TextView arraytext4,TextView arrayText5,TextView countText1,TextView arrayText3,TextView countText3,TextView countText4 ,TextView countText5)
    {

            arrayText1.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
            arrayText2.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
            arrayText3.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
            arraytext4.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
            arrayText5.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
            countText2.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
            countText1.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
            countText3.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
            countText4.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
            countText5.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));

    }


    /**
     * Swipe-down handler: starts a background load tagged "refresh", so the result redraws the tab
     * on screen, and onPostExecute stops the spinner.
     */
    @Override
    public void onRefresh()
    {
        getstudentassignments= new ArrayList<StudentHomeworkMetadata>();
        new GetStudentHomeworkList("refresh").execute();

    }




    /**
     * Called by the dashboard when the selection changes. Its parameters are not read; the filter
     * comes from preferences and from the Singleton's date selection. The work is posted to the UI
     * thread because it touches views. A local load is shown at once, and when online a load
     * tagged "filter" follows, which shows the full list.
     */
    @Override
    public void refreshListData(String classId, String sectionId, String subjectId, final String from_Date, final String to_Date)
    {
        MainDashBord.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    getPrefrence();
                    noData.setVisibility(View.GONE);
                    // With a date range picked, the bar shows the printable range, the query dates
                    // take their database form, and status takes the Singleton's date type.
                    // Without one, the bar is hidden and the single day from getPrefrence stays.
                    if (Singleton.getInstance().isDateSelection)
                    {
                        lay_date_filter.setVisibility(View.VISIBLE);
                        dateText.setText(DeviceCurrentDate.getPrintableDate(Singleton.getInstance().fromDate, "dd-MM-yyy") + " to " + DeviceCurrentDate.getPrintableDate(Singleton.getInstance().toDate, "dd-MM-yyy"));
                        fromDate = DeviceCurrentDate.dbFilterDate(Singleton.getInstance().fromDate, "dd-MM-yyy");
                        toDate = DeviceCurrentDate.dbFilterDate(Singleton.getInstance().toDate, "dd-MM-yyy");
                        status = Singleton.getInstance().homeworkDateType;


                    } else {
                        lay_date_filter.setVisibility(View.GONE);
                    }
                    // Subject ids chosen earlier in refreshListDataWithMultipleSubject still apply
                    // here.
                    String ids = id_array.toString().trim().replace("[", "").replace("]", "");
                    // The field is replaced here, so the "ALL" tab shows this same list.
                    getstudentassignments = new ArrayList<StudentHomeworkMetadata>();
                    getstudentassignments.addAll(helper.fetchStudentHomeworkDataFromDb(ids, fromDate, toDate, status));
                    filterList(getstudentassignments);
                    setDataIntoAdapter("ALL HOMEWORK", getstudentassignments);
                    if (AppConstant.IS_ONLINE) {
                        new GetStudentHomeworkList("filter").execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Applies a multi-subject selection. With subjects, id_array takes the caller's array and the
     * strip shows an adapter over the list; without, ids go back to [0] and the strip is emptied
     * but left visible. The local load is tagged "refresh" so the current tab is kept, and a
     * network load follows when online. Unlike refreshListData, this runs on the calling thread.
     */
    @Override
    public void refreshListDataWithMultipleSubject(String classId, String sectionId, JSONArray subjectId,ArrayList<SearchItemMetaData> listofSubjects)
    {   Log.d("list",""+listofSubjects.size());
        noData.setVisibility(View.GONE);
        if(listofSubjects.size()>0)
        {       id_array = null;
                id_array = new JSONArray();
                // The field ends up holding the caller's own array object, which every later query
                // reads.
                id_array = subjectId;
                recyclerviewHorizontal.setVisibility(View.VISIBLE);
                horizontalAdapter =  new MultipleSubjectListAdapter(this,listofSubjects,classID,sectionID);
                horizontalAdapter.notifyDataSetChanged();
                recyclerviewHorizontal.setAdapter(horizontalAdapter);

        }
        else
        {       id_array = null;
                id_array = new JSONArray();
                id_array.put(0);
                recyclerviewHorizontal.setVisibility(View.VISIBLE);
                recyclerviewHorizontal.setAdapter(null);
        }
        filterListAndSetData(fetchDataFromDb(id_array),"refresh");
        if (AppConstant.IS_ONLINE) {
            new GetStudentHomeworkList("refresh").execute();
        }
    }

    /**
     * Loads homework for the given subject ids with the fragment's current dates and status. The
     * ids are the JSON text with brackets removed, so [3,7] gives "3,7" and the default [0] gives
     * "0". A new list is returned each time.
     */
    private ArrayList<StudentHomeworkMetadata> fetchDataFromDb(JSONArray id_array2) {
        ArrayList<StudentHomeworkMetadata> tempData = new ArrayList<StudentHomeworkMetadata>();
        String ids = id_array2.toString().trim().replace("[", "").replace("]", "");
        tempData.addAll(helper.fetchStudentHomeworkDataFromDb(ids, fromDate, toDate, status));
        return tempData;
    }


    /**
     * Background load tagged with fetch_for, which filterListAndSetData reads on completion:
     * "refresh" redraws the current tab, any other tag shows the full list. It reads the
     * fragment's filter fields while running, not when created.
     */
    private class GetStudentHomeworkList extends AsyncTask<String,String,ArrayList<StudentHomeworkMetadata>>
        {
            String fetch_for = "";
            public GetStudentHomeworkList(String string)
            {
                fetch_for = string;
            }

            @Override
            protected void onPreExecute()
                {
                    super.onPreExecute();
                    if(fetch_for.equalsIgnoreCase("refresh"))
                    {
                    }
                }

            /**
             * Runs on the UI thread after the load, so it may stop the spinner and update views.
             */
            @Override
            protected void onPostExecute(ArrayList<StudentHomeworkMetadata> result)
                {
                    super.onPostExecute(result);
                    refreshableView.setRefreshing(false);
                    filterListAndSetData(result,fetch_for);
                }

            /**
             * When online, asks the server with the student id from preferences and the current
             * class, section, subject ids and dates; any exception is only printed. The server's
             * returned items are then cleared and the list refilled from the local database with
             * the same filter plus status, so only the database read reaches onPostExecute.
             */
            @Override
            protected ArrayList<StudentHomeworkMetadata> doInBackground(String... params)
                {   ArrayList<StudentHomeworkMetadata> getstudentassignments= new ArrayList<StudentHomeworkMetadata>();
                    if (AppConstant.IS_ONLINE)
                    {
                        studentID =prefUtils.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO","Student_id");
                        try
                        {
                            String s = AppConstant.X_FACTOR_TIME_FOR_HOMEWORK;
                           getstudentassignments.addAll(JsonParsing.fetchingStudentHomeworkFromServer(studentID,   classID, sectionID, id_array, fromDate, toDate));
                            Log.e("size exact",""+getstudentassignments.size());

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    // The list shown is always the one read back from the local database
                    Log.d("array", id_array.toString());
                    String ids = id_array.toString().trim().replace("[", "").replace("]", "");
                    getstudentassignments.clear();
                    getstudentassignments.addAll(helper.fetchStudentHomeworkDataFromDb(ids, fromDate, toDate, status));
                    Log.e("size background",""+getstudentassignments.size());
                    return getstudentassignments;
                }
            }


    /**
     * Receiver handed to the NetworkCheck service. All its behavior is in the constructor: online,
     * it starts a load tagged with showDataFor; offline, it disables pull-to-refresh and shows a
     * toast.
     */
    private class NetworkReceiver extends ResultReceiver {

        public NetworkReceiver(Handler handler) {
            super(handler);
            if(AppConstant.IS_ONLINE){
                new GetStudentHomeworkList(showDataFor).execute();
            }else{
                // The view change and the toast are posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(refreshableView.isEnabled()){
                            refreshableView.setEnabled(false);
                        }
                        AppConstant.showtoast("Netowrk problem.");
                    }
                });


            }
        }
    }

    }
