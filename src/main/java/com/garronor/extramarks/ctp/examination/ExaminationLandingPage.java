/*
 * Loads and shows exam results for the class and section picked elsewhere in the app. onCreateView
 * inflates the layout, binds the views, reads the selected ids from shared preferences, and then
 * starts GetExaminationListParser. In the background that task fetches from the server when the
 * app is online, then reads the local table and sorts the rows by student name. Back on the UI
 * thread, it builds one heading per exam from the first record and attaches the list adapter. A
 * scroll listener allows pull-to-refresh only when the top row is fully visible.
 */
package com.garronor.extramarks.ctp.examination;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.ExaminationListAdapter;
import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.etl.schoolapp.MainDashBord.RefreshList;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;

public class ExaminationLandingPage extends Fragment implements OnRefreshListener, RefreshList {
    /**
     * Root of the inflated layout; every findViewById in initView searches it, so it must be set
     * before initView runs.
     */
    View view;
    /**
     * Filter values for the database and server queries. They hold empty strings until
     * getPrefrence overwrites the class, section and subject ids.
     */
    String classId = "", sectionId = "", subjectId = "", sessionId = "";
    SwipeRefreshLayout refreshLayout;
    RecyclerView examinationList;
    ExaminationListAdapter adapter;
    TextView textNoData, textSessionYear;
    ProgressBarCircularIndeterminate progressBar;
    DBhelper dbHelper;
    Context context;
    LayoutInflater inflater;
    LogFileWriter logWriter;
    SharedPrefUtil prefUtils;
    LinearLayout headingLay, examLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {

        // Inflation has to come first because initView looks up child views through this field.
        view = inflater.inflate(R.layout.examination_landing_screen, container, false);


        // The Activity is kept as context for SharedPrefUtil and for the JsonParsing call made
        // later in the background thread.
        context = getActivity();
        prefUtils = new SharedPrefUtil(context);
        initView();
        // Preferences are read before the task starts because doInBackground reads classId and
        // sectionId straight from these fields.
        getPrefrence();
        new GetExaminationListParser().execute();
        return view;


    }

    private void initView() {
        inflater = LayoutInflater.from(getActivity());
        dbHelper = DBhelper.getInstance();
        logWriter = LogFileWriter.getInstance();
        headingLay = (LinearLayout) view.findViewById(R.id.heading_lay);
        // The exam heading row stays hidden until a non-empty result arrives in onPostExecute.
        headingLay.setVisibility(View.GONE);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
        examinationList = (RecyclerView) view.findViewById(R.id.homework_list);
        textSessionYear = (TextView) view.findViewById(R.id.title_session);
        textNoData = (TextView) view.findViewById(R.id.no_data);
        examLayout = (LinearLayout) view.findViewById(R.id.exam_layout);
        textNoData.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        refreshLayout.setColorSchemeResources(R.color.homework_header);
        // The fragment itself handles the pull gesture through onRefresh.
        refreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        examinationList.setLayoutManager(layoutManager);

        examinationList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // The value is 0 when the first row is fully shown and -1 when no row is fully
                    // visible. For example, if the top row is half scrolled off, this returns 1
                    // and pull-to-refresh is disabled, so a downward drag scrolls the list
                    // instead.
                    int firstPos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                    if (firstPos > 0) {
                        refreshLayout.setEnabled(false);
                    } else {
                        refreshLayout.setEnabled(true);
                        // A drag that starts while
                        // the refresh spinner is showing is stopped.
                        if (examinationList.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING)
                            if (refreshLayout.isRefreshing()) {
                                examinationList.stopScroll();
                            }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void getPrefrence() {
        // All three ids are read from the same preference group, CLASS_SECTION_SELECTION_DETAILS.
        classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
        sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
        subjectId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);


    }


    /**
     * Runs synchronously on the calling thread and changes view visibility, so it must run on the
     * UI thread; NetworkReceiver posts it there. Unlike onPostExecute, it does not add exam
     * heading views, and it does not hide examLayout when the list is empty.
     */
    ArrayList<ExaminationListModel> fetchDataFromDB() {
        ArrayList<ExaminationListModel> examinationDataList;
        examinationDataList = new ArrayList<ExaminationListModel>();
        // sortList sorts in place and returns the same list, whose rows are then copied into a new
        // list.
        examinationDataList.addAll(sortList(dbHelper.fetchExaminationDataFromDb(classId, sectionId, sessionId)));
        if (examinationDataList.size() > 0) {
            examLayout.setVisibility(View.VISIBLE);
            headingLay.setVisibility(View.VISIBLE);
            examinationList.setVisibility(View.VISIBLE);
            textNoData.setVisibility(View.GONE);
            adapter = new ExaminationListAdapter(MainDashBord.currentActivity, examinationDataList);
            examinationList.setAdapter(adapter);
        } else {
            headingLay.setVisibility(View.GONE);
            examinationList.setVisibility(View.GONE);
            textNoData.setVisibility(View.VISIBLE);
        }

        return examinationDataList;

    }

    /**
     * Sorts the given list in place by student name and returns the same reference. Lists that are
     * null or hold fewer than two rows are returned untouched.
     */
    ArrayList<ExaminationListModel> sortList(ArrayList<ExaminationListModel> tempData) {
        try {
            if (tempData != null && tempData.size() > 1) {
                Collections.sort(tempData, new Comparator<ExaminationListModel>() {
                    public int compare(ExaminationListModel m1, ExaminationListModel m2) {
                        int value = 0;
                        try {
                            // Case-insensitive order, so "amit" sorts before "Bhavna". If a name
                            // is null, the exception is caught and 0 is returned, and the pair
                            // counts as equal.
                            value = m1.getStudent_name().compareToIgnoreCase(m2.getStudent_name());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return value;
                    }
                });
            }
        } catch (Exception e) {
            // Any failure during the sort is printed, and the list is returned in whatever order
            // it has reached.
            e.printStackTrace();
        }


        return tempData;

    }


    @Override
    public void onRefresh() {
        // A pull only clears the spinner. The data is loaded by GetExaminationListParser, started
        // in onCreateView.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void refreshListData(String classId, String sectionId, String subjectId, String fromDate, String toDate) {
        // The title changes only when CURRENT_SESSION has non-blank text; otherwise the text
        // already shown stays.
        if (AppConstant.CURRENT_SESSION.trim().length() > 0) {
            textSessionYear.setText("SESSION " + AppConstant.CURRENT_SESSION);
        }

    }

    @Override
    public void refreshListDataWithMultipleSubject(String classId, String sectionId, JSONArray subjectId, ArrayList<SearchItemMetaData> listofSubjects) {
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
     * thread. The list created in onPreExecute is filled in the background and handed to
     * onPostExecute as result.
     */
    public class GetExaminationListParser extends AsyncTask<String, Void, ArrayList<ExaminationListModel>> {
        ArrayList<ExaminationListModel> examinationDataList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            examinationDataList = new ArrayList<>();
        }

        @Override
        protected void onPostExecute(ArrayList<ExaminationListModel> result) {
            super.onPostExecute(result);
            // The teacher may have left the screen while the fetch ran; its views are gone then.
            if (!isAdded()) return;
            // result is never null, because doInBackground always returns the list made in
            // onPreExecute. That list is empty if nothing was read or if an exception came first.
            if (result.size() > 0) {
                headingLay.setVisibility(View.VISIBLE);
                examinationList.setVisibility(View.VISIBLE);
                textNoData.setVisibility(View.GONE);
                // The first student's exam names become the column headings for every row.
                if (result.get(0).getExamsName().size() > 0) {
                    int count = result.get(0).getExamsName().size();
                    // The weight sum equals the number of exams, and each heading has weight 1, so
                    // with 4 exams each heading takes a quarter of the width.
                    examLayout.setWeightSum(Float.parseFloat(count + ""));
                    for (int i = 0; i < result.get(0).getExamsName().size(); i++) {
                        TextView tv = new TextView(getActivity());
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        tv.setGravity(Gravity.LEFT);
                        tv.setLayoutParams(param);
                        tv.setTextColor(getResources().getColor(R.color.detail_heading_color));
                        tv.setTypeface(null, Typeface.BOLD);
                        tv.setText(result.get(0).getExamsName().get(i));
                        examLayout.addView(tv);

                    }
                }
                // The adapter is given MainDashBord.currentActivity rather than getActivity().
                adapter = new ExaminationListAdapter(MainDashBord.currentActivity, result);
                examinationList.setAdapter(adapter);
            } else {
                headingLay.setVisibility(View.GONE);
                examinationList.setVisibility(View.GONE);
                textNoData.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected ArrayList<ExaminationListModel> doInBackground(String... params) {
            try {
                // Online, the class's results are fetched first; the parser stores them in the
                // local table that is read below.
                if (AppConstant.IS_ONLINE) {
                    // The teacher id is read from the local database and sent with the class,
                    // section and session filters.
                    new JsonParsing(context).fetchingExaminationListFromServer(dbHelper.readTeacherId(), classId, sectionId, sessionId);
                }
                // This runs whether or not the app is online, so offline the screen shows the rows
                // stored before.
                examinationDataList.addAll(sortList(dbHelper.fetchExaminationDataFromDb(classId, sectionId, sessionId)));
            } catch (Exception e) {
                e.printStackTrace();
                // The exception is written to the examination log file only when IS_WRITE_LOG is
                // set. The message names the fragment class.
                if (AppConstant.IS_WRITE_LOG) {
                    logWriter.writeExceptionFile("exception while fetching homework list=====" + ExaminationLandingPage.this.getClass().getName(), e, AppConstant.EXAMINATION_LOG_FILE);
                }
            }
            // If an exception occurred, this returns only the rows added before it was thrown.
            return examinationDataList;
        }
    }


    /**
     * This NetworkReceiver has been used as the method to implement the result
     * receiver.
     */
    private class NetworkReceiver extends ResultReceiver {

        /**
         * Building the receiver at once posts fetchDataFromDB to the UI thread, so getActivity()
         * must return an Activity at that point.
         */
        public NetworkReceiver(Handler handler) {
            super(handler);

            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    fetchDataFromDB();
                }
            });
        }
    }
}
